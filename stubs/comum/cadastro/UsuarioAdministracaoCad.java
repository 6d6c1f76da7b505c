// Replacement for the outside library class comum.cadastro.UsuarioAdministracaoCad (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.EddyNumericField;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The data this module keeps per user and exercício (ADMINISTRACAO_USUARIO): the user's stock
 * (estoque), unit and secondary sector, which the login reads. It is the extra panel of the user
 * dialog (eddydata.usuario.v2.DlgUsuario), which calls carregar when a user is chosen and salvar
 * in the transaction that saves the user.
 */
public class UsuarioAdministracaoCad extends JPanel {

    private final Acesso acesso;
    private final int exercicio;

    /** The órgão is not a column of ADMINISTRACAO_USUARIO; it is taken and not used. */
    public UsuarioAdministracaoCad(Acesso acesso, int exercicio, String id_orgao) {
        this.acesso = acesso;
        this.exercicio = exercicio;
        initComponents();
        preencher(cmbEstoque, "SELECT ID_ESTOQUE, NOME FROM ESTOQUE ORDER BY NOME");
        preencher(cmbSetor, "SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' ORDER BY NOME");
    }

    /** Shows the row of the user for the exercício; empty fields when there is none (id 0: new user). */
    public void carregar(int id_usuario) {
        selecionar(cmbEstoque, null);
        selecionar(cmbSetor, null);
        txtUnidade.setText("");
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO FROM ADMINISTRACAO_USUARIO "
                    + "WHERE ID_USUARIO = ? AND ID_EXERCICIO = ?");
            try {
                ps.setInt(1, id_usuario);
                ps.setInt(2, exercicio);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    selecionar(cmbEstoque, (Integer) rs.getObject(1));
                    txtUnidade.setText(rs.getObject(2) == null ? "" : rs.getString(2));
                    selecionar(cmbSetor, (Integer) rs.getObject(3));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Writes the row of the user for the exercício in the caller's transaction. */
    public void salvar(Connection transacao, int id_usuario) throws SQLException {
        PreparedStatement ps = transacao.prepareStatement(
                "UPDATE OR INSERT INTO ADMINISTRACAO_USUARIO "
                + "(ID_USUARIO, ID_EXERCICIO, ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO) "
                + "VALUES (?, ?, ?, ?, ?) MATCHING (ID_USUARIO, ID_EXERCICIO)");
        try {
            ps.setInt(1, id_usuario);
            ps.setInt(2, exercicio);
            ps.setObject(3, ((Opcao) cmbEstoque.getSelectedItem()).id, Types.INTEGER);
            String unidade = txtUnidade.getText().trim();
            ps.setObject(4, unidade.isEmpty() ? null : Integer.valueOf(unidade), Types.INTEGER);
            ps.setObject(5, ((Opcao) cmbSetor.getSelectedItem()).id, Types.INTEGER);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private void preencher(JComboBox combo, String sql) {
        combo.addItem(new Opcao(null, ""));
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    combo.addItem(new Opcao(rs.getInt(1), rs.getInt(1) + " - " + rs.getString(2)));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static void selecionar(JComboBox combo, Integer id) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            Integer item = ((Opcao) combo.getItemAt(i)).id;
            if (id == null ? item == null : id.equals(item)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        combo.setSelectedIndex(0);
    }

    /** One choice of a combo: the id kept in the table and the text shown. */
    private static class Opcao {

        final Integer id;
        final String texto;

        Opcao(Integer id, String texto) {
            this.id = id;
            this.texto = texto;
        }

        @Override
        public String toString() {
            return texto;
        }
    }

    private void initComponents() {
        lblEstoque = new JLabel();
        cmbEstoque = new JComboBox();
        lblUnidade = new JLabel();
        txtUnidade = new EddyNumericField();
        lblSetor = new JLabel();
        cmbSetor = new JComboBox();

        setBorder(BorderFactory.createTitledBorder(null, "Patrimônio - exercício " + exercicio,
                0, 0, new Font("Dialog", 1, 11)));

        lblEstoque.setFont(new Font("Dialog", 0, 11));
        lblEstoque.setText("Estoque:");
        cmbEstoque.setFont(new Font("Dialog", 0, 11));
        cmbEstoque.setName("ID_ESTOQUE");

        lblUnidade.setFont(new Font("Dialog", 0, 11));
        lblUnidade.setText("Unidade:");
        txtUnidade.setFont(new Font("Dialog", 0, 11));
        txtUnidade.setName("ID_UNIDADE");
        txtUnidade.setDecimalFormat("");
        txtUnidade.setIntegerOnly(true);

        lblSetor.setFont(new Font("Dialog", 0, 11));
        lblSetor.setText("Setor secundário:");
        cmbSetor.setFont(new Font("Dialog", 0, 11));
        cmbSetor.setName("ID_SETOR_SECUNDARIO");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblEstoque)
                    .add(lblUnidade)
                    .add(lblSetor))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cmbEstoque, 0, 300, Short.MAX_VALUE)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(cmbSetor, 0, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblEstoque)
                    .add(cmbEstoque, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblUnidade)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSetor)
                    .add(cmbSetor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JComboBox cmbEstoque;
    private JComboBox cmbSetor;
    private JLabel lblEstoque;
    private JLabel lblSetor;
    private JLabel lblUnidade;
    private EddyNumericField txtUnidade;
}
