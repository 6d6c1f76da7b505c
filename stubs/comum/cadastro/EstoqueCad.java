// Replacement for the edit form of the outside library's stocks (comum.cadastro.Estoque, not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;

import java.sql.Types;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edit form of one ESTOQUE row (key ID_ESTOQUE; a null key inserts, the new id being the highest
 * plus one).
 */
public class EstoqueCad extends CadastroPadrao {

    public EstoqueCad(Acesso acesso, String[] chave) {
        super(acesso);
        initComponents();
        setTabela("ESTOQUE");
        getChavePrimaria().addCampo("ID_ESTOQUE", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_ESTOQUE", Types.INTEGER, null);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
    }

    @Override
    protected boolean salvar() {
        return preenchido(txtNome, "É necessário digitar um nome para o estoque!");
    }

    @Override
    protected void antesInserir() {
        campoId.setValor(proximoId("SELECT COALESCE(MAX(ID_ESTOQUE), 0) + 1 FROM ESTOQUE"));
    }

    private void initComponents() {
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        txtCodigo.setEditable(false);
        txtNome.setName("NOME");
        montar("Dados do Estoque", txtNome, new String[]{"Código:", "Nome:"}, new JComponent[]{txtCodigo, txtNome}, new int[]{78, 0});
    }

    private JTextField txtCodigo;
    private JTextField txtNome;
}
