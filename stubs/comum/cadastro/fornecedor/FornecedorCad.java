// Replacement for the edit form of the outside library's suppliers (comum.cadastro.fornecedor.Fornecedor, not available): own code, written from its callers.
package comum.cadastro.fornecedor;

import comum.cadastro.CadastroPadrao;

import componente.Acesso;

import java.sql.Types;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edit form of one FORNECEDOR row of the organ (key ID_FORNECEDOR, ID_ORGAO; a null key inserts,
 * the new id being the organ's highest plus one).
 */
public class FornecedorCad extends CadastroPadrao {

    private String id_orgao;

    public FornecedorCad(Acesso acesso, String id_orgao, String[] chave) {
        super(acesso);
        this.id_orgao = id_orgao;
        initComponents();
        setTabela("FORNECEDOR");
        getChavePrimaria().addCampo("ID_FORNECEDOR", Types.VARCHAR, null);
        getChavePrimaria().addCampo("ID_ORGAO", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_FORNECEDOR", Types.INTEGER, null);
        addCampoInterno("ID_ORGAO", Types.VARCHAR, id_orgao);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
    }

    @Override
    protected boolean salvar() {
        return preenchido(txtNome, "É necessário digitar um nome para o fornecedor!");
    }

    @Override
    protected void antesInserir() {
        campoId.setValor(proximoId("SELECT COALESCE(MAX(ID_FORNECEDOR), 0) + 1 FROM FORNECEDOR WHERE ID_ORGAO = ?", id_orgao));
    }

    private void initComponents() {
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        txtCodigo.setEditable(false);
        txtNome.setName("NOME");
        montar("Dados do Fornecedor", txtNome, new String[]{"Código:", "Nome:"}, new JComponent[]{txtCodigo, txtNome}, new int[]{78, 0});
    }

    private JTextField txtCodigo;
    private JTextField txtNome;
}
