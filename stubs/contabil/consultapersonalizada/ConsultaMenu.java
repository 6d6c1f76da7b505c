// Replacement for the outside library class contabil.consultapersonalizada.ConsultaMenu (not available): own code, written from its callers.
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The submenus of the custom queries (CONSULTA_MENU): list, add, rename, and remove one. The menus
 * are shared by the applications (CONSULTA_MENU has no application column); the list shows
 * how many queries of this application each one holds. Fechar runs the callback.
 */
public class ConsultaMenu extends JPanel {

    private final Acesso acesso;
    private final Callback callback;
    private final String id_aplicativo;

    /** ID_CONSULTA_MENU of the menu in the form; 0 for a new one. */
    private int id_menu;

    public ConsultaMenu(Acesso acesso, Callback callback, String id_aplicativo) {
        this.acesso = acesso;
        this.callback = callback;
        this.id_aplicativo = id_aplicativo;
        initComponents();
        carregar();
        novo();
    }

    private void carregar() {
        DefaultTableModel m = (DefaultTableModel) tblMenus.getModel();
        m.setRowCount(0);
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT M.ID_CONSULTA_MENU, M.NOME, "
                    + "(SELECT COUNT(*) FROM CONSULTA_PERSONALIZADA C "
                    + "WHERE C.ID_CONSULTA_MENU = M.ID_CONSULTA_MENU AND C.ID_APLICATIVO = ?) "
                    + "FROM CONSULTA_MENU M ORDER BY M.NOME");
            try {
                ps.setString(1, id_aplicativo);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    m.addRow(new Object[]{rs.getInt(1), rs.getString(2), rs.getInt(3)});
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os menus de consulta.", ex);
        }
    }

    private void novo() {
        id_menu = 0;
        tblMenus.clearSelection();
        txtNome.setText("");
        txtNome.requestFocusInWindow();
    }

    private void exibir() {
        int linha = tblMenus.getSelectedRow();
        if (linha < 0) {
            return;
        }
        id_menu = (Integer) tblMenus.getValueAt(linha, 0);
        txtNome.setText((String) tblMenus.getValueAt(linha, 1));
    }

    private void salvar() {
        String nome = txtNome.getText().trim();
        if (nome.isEmpty()) {
            Util.mensagemAlerta("Informe o nome do menu!");
            return;
        }
        int id = id_menu == 0 ? acesso.gerarChave("CONSULTA_MENU", "ID_CONSULTA_MENU", "") : id_menu;
        String sql = id_menu == 0
                ? "INSERT INTO CONSULTA_MENU (NOME, ID_CONSULTA_MENU) VALUES (?, ?)"
                : "UPDATE CONSULTA_MENU SET NOME = ? WHERE ID_CONSULTA_MENU = ?";
        if (executar(sql, nome, id)) {
            carregar();
            novo();
        }
    }

    private void excluir() {
        if (id_menu == 0) {
            Util.mensagemInformacao("Selecione um menu!");
            return;
        }
        if (Util.confirmado("Excluir o menu " + txtNome.getText() + "?")
                && executar("DELETE FROM CONSULTA_MENU WHERE ID_CONSULTA_MENU = ?", id_menu)) {
            carregar();
            novo();
        }
    }

    /** Runs one statement with its parameters in a transaction of its own. */
    private boolean executar(String sql, Object... parametros) {
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps = c.prepareStatement(sql);
            for (int i = 0; i < parametros.length; i++) {
                ps.setObject(i + 1, parametros[i]);
            }
            ps.executeUpdate();
            ps.close();
            c.commit();
            return true;
        } catch (SQLException ex) {
            Util.erro("Falha ao gravar o menu.", ex);
            return false;
        } finally {
            try {
                c.rollback();
                c.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initComponents() {
        tblMenus = new JTable();
        JScrollPane scrMenus = new JScrollPane(tblMenus);
        lblNome = new JLabel();
        txtNome = new JTextField();
        btnNovo = new JButton();
        btnSalvar = new JButton();
        btnExcluir = new JButton();
        btnFechar = new JButton();
        Font fonte = new Font("Dialog", 0, 11);

        tblMenus.setModel(new DefaultTableModel(new Object[]{"Código", "Nome", "Consultas"}, 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblMenus.setFont(fonte);
        tblMenus.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblMenus.getColumnModel().getColumn(1).setPreferredWidth(400);
        tblMenus.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    exibir();
                }
            }
        });

        lblNome.setFont(fonte);
        lblNome.setText("Nome:");
        txtNome.setFont(fonte);

        btnNovo.setFont(fonte);
        btnNovo.setText("Novo");
        btnNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novo();
            }
        });
        btnSalvar.setFont(fonte);
        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvar();
            }
        });
        btnExcluir.setFont(fonte);
        btnExcluir.setText("Excluir");
        btnExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluir();
            }
        });
        btnFechar.setFont(fonte);
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                callback.acao();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrMenus, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(lblNome)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtNome, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnNovo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExcluir)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrMenus, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNome)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnNovo)
                    .add(btnSalvar)
                    .add(btnExcluir)
                    .add(btnFechar))
                .addContainerGap())
        );
    }

    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnNovo;
    private JButton btnSalvar;
    private JLabel lblNome;
    private JTable tblMenus;
    private JTextField txtNome;
}
