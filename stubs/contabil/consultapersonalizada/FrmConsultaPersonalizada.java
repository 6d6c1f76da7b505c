// Replacement for the outside library class contabil.consultapersonalizada.FrmConsultaPersonalizada (not available): own code, written from its callers.
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Writes the custom queries of an application (CONSULTA_PERSONALIZADA: NOME, ID_CONSULTA_MENU,
 * SQL_CONSULTA): a list of the saved ones, and a form with the name, the submenu (CONSULTA_MENU) and
 * the SQL, which may use the parameters :EXERCICIO, :MES, :ORGAO and :LOGIN. The menu of the main
 * window is built at start, so when this window closes after a change the callback runs (the caller
 * offers a logoff).
 */
public class FrmConsultaPersonalizada extends JFrame {

    private final Acesso acesso;
    private final String id_aplicativo;
    private Callback callback;
    private boolean alterado;

    /** ID_CONSULTA of the query in the form; 0 for a new one. */
    private int id_consulta;

    /**
     * Opens the query id_consulta (none when -1), else a new query with the given SQL text.
     */
    public FrmConsultaPersonalizada(comum.modelo.FrmPrincipal frame, Acesso acesso, int exercicio, String id_aplicativo,
            String login, int id_consulta, String sql, String id_orgao) {
        this.acesso = acesso;
        this.id_aplicativo = id_aplicativo;
        initComponents();
        carregarMenus();
        carregarConsultas();
        novo();
        txtSql.setText(sql);
        for (int i = 0; i < lstConsultas.getModel().getSize(); i++) {
            if (((Opcao) lstConsultas.getModel().getElementAt(i)).id == id_consulta) {
                lstConsultas.setSelectedIndex(i);
            }
        }
        setLocationRelativeTo(frame);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void carregarMenus() {
        cmbMenu.removeAllItems();
        cmbMenu.addItem(new Opcao(0, ""));
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT ID_CONSULTA_MENU, NOME FROM CONSULTA_MENU ORDER BY NOME");
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    cmbMenu.addItem(new Opcao(rs.getInt(1), rs.getString(2)));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os menus de consulta.", ex);
        }
    }

    private void carregarConsultas() {
        DefaultListModel m = (DefaultListModel) lstConsultas.getModel();
        m.clear();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT ID_CONSULTA, NOME FROM CONSULTA_PERSONALIZADA WHERE ID_APLICATIVO = ? ORDER BY NOME");
            try {
                ps.setString(1, id_aplicativo);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    m.addElement(new Opcao(rs.getInt(1), rs.getString(2)));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler as consultas.", ex);
        }
    }

    private void novo() {
        lstConsultas.clearSelection();
        id_consulta = 0;
        txtNome.setText("");
        cmbMenu.setSelectedIndex(0);
        txtSql.setText("");
        txtNome.requestFocusInWindow();
    }

    private void exibir() {
        Opcao o = (Opcao) lstConsultas.getSelectedValue();
        if (o == null) {
            return;
        }
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT NOME, ID_CONSULTA_MENU, SQL_CONSULTA FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?");
            try {
                ps.setInt(1, o.id);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    id_consulta = o.id;
                    txtNome.setText(rs.getString(1));
                    cmbMenu.setSelectedIndex(0);
                    for (int i = 0; i < cmbMenu.getItemCount(); i++) {
                        if (((Opcao) cmbMenu.getItemAt(i)).id == rs.getInt(2)) {
                            cmbMenu.setSelectedIndex(i);
                        }
                    }
                    txtSql.setText(rs.getString(3));
                    txtSql.setCaretPosition(0);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler a consulta.", ex);
        }
    }

    private void salvar() {
        String nome = txtNome.getText().trim();
        String sql = txtSql.getText().trim();
        if (nome.isEmpty() || sql.isEmpty()) {
            Util.mensagemAlerta("Informe o nome e o SQL da consulta!");
            return;
        }
        int menu = ((Opcao) cmbMenu.getSelectedItem()).id;
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps;
            int id = id_consulta;
            if (id == 0) {
                id = acesso.gerarChave("CONSULTA_PERSONALIZADA", "ID_CONSULTA", "");
                ps = c.prepareStatement("INSERT INTO CONSULTA_PERSONALIZADA "
                        + "(NOME, ID_CONSULTA_MENU, SQL_CONSULTA, ID_APLICATIVO, ID_CONSULTA) VALUES (?, ?, ?, ?, ?)");
                ps.setString(4, id_aplicativo);
                ps.setInt(5, id);
            } else {
                ps = c.prepareStatement("UPDATE CONSULTA_PERSONALIZADA SET NOME = ?, ID_CONSULTA_MENU = ?, SQL_CONSULTA = ? "
                        + "WHERE ID_CONSULTA = ?");
                ps.setInt(4, id);
            }
            ps.setString(1, nome);
            ps.setObject(2, menu == 0 ? null : menu, Types.INTEGER);
            ps.setString(3, sql);
            ps.executeUpdate();
            ps.close();
            c.commit();
            id_consulta = id;
        } catch (SQLException ex) {
            Util.erro("Falha ao salvar a consulta.", ex);
            return;
        } finally {
            fechar(c);
        }
        alterado = true;
        int salva = id_consulta;
        carregarConsultas();
        for (int i = 0; i < lstConsultas.getModel().getSize(); i++) {
            if (((Opcao) lstConsultas.getModel().getElementAt(i)).id == salva) {
                lstConsultas.setSelectedIndex(i);
            }
        }
        Util.mensagemInformacao("Consulta salva.");
    }

    private void excluir() {
        if (id_consulta == 0 || !Util.confirmado("Excluir a consulta " + txtNome.getText() + "?")) {
            return;
        }
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps = c.prepareStatement("DELETE FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?");
            ps.setInt(1, id_consulta);
            ps.executeUpdate();
            ps.close();
            c.commit();
        } catch (SQLException ex) {
            Util.erro("Falha ao excluir a consulta.", ex);
            return;
        } finally {
            fechar(c);
        }
        alterado = true;
        carregarConsultas();
        novo();
    }

    /** Rolls back what was not committed and closes the connection. */
    private static void fechar(Connection c) {
        try {
            c.rollback();
            c.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void sair() {
        dispose();
        if (alterado && callback != null) {
            callback.acao();
        }
    }

    /** A query of the list or a menu of the combo. */
    private static class Opcao {

        final int id;
        final String nome;

        Opcao(int id, String nome) {
            this.id = id;
            this.nome = nome;
        }

        @Override
        public String toString() {
            return nome;
        }
    }

    private void initComponents() {
        lstConsultas = new JList(new DefaultListModel());
        JScrollPane scrConsultas = new JScrollPane(lstConsultas);
        lblNome = new JLabel();
        txtNome = new JTextField();
        lblMenu = new JLabel();
        cmbMenu = new JComboBox();
        lblSql = new JLabel();
        txtSql = new JTextArea();
        JScrollPane scrSql = new JScrollPane(txtSql);
        lblParametros = new JLabel();
        btnNovo = new JButton();
        btnSalvar = new JButton();
        btnExcluir = new JButton();
        btnFechar = new JButton();
        Font fonte = new Font("Dialog", 0, 11);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Consulta Personalizada");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                sair();
            }
        });

        lstConsultas.setFont(fonte);
        lstConsultas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstConsultas.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    exibir();
                }
            }
        });

        lblNome.setFont(fonte);
        lblNome.setText("Nome:");
        txtNome.setFont(fonte);
        lblMenu.setFont(fonte);
        lblMenu.setText("Menu:");
        cmbMenu.setFont(fonte);
        lblSql.setFont(fonte);
        lblSql.setText("SQL:");
        txtSql.setFont(new Font("Monospaced", 0, 12));
        lblParametros.setFont(fonte);
        lblParametros.setText("Parâmetros: :EXERCICIO  :MES  :ORGAO  :LOGIN");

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
                sair();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(scrConsultas, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblNome)
                            .add(lblMenu))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtNome, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .add(cmbMenu, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
                    .add(lblSql)
                    .add(scrSql, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .add(lblParametros)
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
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scrConsultas, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lblNome)
                            .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lblMenu)
                            .add(cmbMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(lblSql)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scrSql, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblParametros)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnNovo)
                            .add(btnSalvar)
                            .add(btnExcluir)
                            .add(btnFechar))))
                .addContainerGap())
        );
        setSize(760, 520);
    }

    private JButton btnExcluir;
    private JButton btnFechar;
    private JButton btnNovo;
    private JButton btnSalvar;
    private JComboBox cmbMenu;
    private JLabel lblMenu;
    private JLabel lblNome;
    private JLabel lblParametros;
    private JLabel lblSql;
    private JList lstConsultas;
    private JTextArea txtSql;
    private JTextField txtNome;
}
