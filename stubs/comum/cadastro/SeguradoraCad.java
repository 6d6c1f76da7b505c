// Replacement for the edit form of the outside library's insurers (comum.cadastro.Seguradora, not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;

import java.sql.Types;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edit form of one SEGURADORA row (key ID_SEGURO; a null key inserts, the new id being the highest
 * plus one).
 */
public class SeguradoraCad extends CadastroPadrao {

    public SeguradoraCad(Acesso acesso, String[] chave) {
        super(acesso);
        initComponents();
        setTabela("SEGURADORA");
        getChavePrimaria().addCampo("ID_SEGURO", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_SEGURO", Types.INTEGER, null);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
    }

    @Override
    protected boolean salvar() {
        return preenchido(txtNome, "É necessário digitar um nome para a seguradora!");
    }

    @Override
    protected void antesInserir() {
        campoId.setValor(proximoId("SELECT COALESCE(MAX(ID_SEGURO), 0) + 1 FROM SEGURADORA"));
    }

    private void initComponents() {
        txtCodigo = new JTextField();
        txtNome = new JTextField();
        txtContato = new JTextField();
        txtTelefone = new JTextField();
        txtCodigo.setEditable(false);
        txtNome.setName("NOME");
        txtContato.setName("CONTATO");
        txtTelefone.setName("TELEFONE");
        montar("Dados da Seguradora", txtNome, new String[]{"Código:", "Nome:", "Contato:", "Telefone:"},
                new JComponent[]{txtCodigo, txtNome, txtContato, txtTelefone}, new int[]{78, 0, 0, 150});
    }

    private JTextField txtCodigo;
    private JTextField txtContato;
    private JTextField txtNome;
    private JTextField txtTelefone;
}
