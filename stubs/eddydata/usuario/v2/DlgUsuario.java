// Replacement for the outside library class eddydata.usuario.v2.DlgUsuario (not available): own code, written from its callers.
package eddydata.usuario.v2;

import comum.cadastro.UsuarioAdministracaoCad;

import componente.Acesso;
import componente.Util;

import eddydata.UsuarioPermissao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Users and permissions of a system. Tab "Usuários": the users (USUARIO: LOGIN, NOME, SENHA,
 * ID_PERFIL), a form to add or edit one and the system's extra panel (setInterfaceDadosExtra), saved
 * in the same transaction. Tab "Perfis": the profiles (USUARIO_PERFIL) and, for the chosen profile,
 * the menu items it may use (USUARIO_PERFIL_PERMISSAO of the system), from the permission tree that
 * UsuarioPermissao.getPermissao() gives. Profile 0 is the administrator: it may use every item and
 * has no row of its own.
 */
public class DlgUsuario extends JDialog {

    private static final String ADMINISTRADOR = "ADMINISTRADOR";

    private final Acesso acesso;
    private final String id_sistema;
    private UsuarioAdministracaoCad dadosExtra;

    /** ID_USUARIO of the user in the form; 0 for a new one. */
    private int id_usuario;
    /** ID_PERFIL of the profile in the form; 0 for a new one. */
    private int id_perfil;

    /** Permission items in tree order: name (USUARIO_PERFIL_PERMISSAO.ITEM) and depth. */
    private final List<String> itens = new ArrayList<String>();
    private final List<Integer> niveis = new ArrayList<Integer>();

    /**
     * The caller's profile, the órgão and the caller's login are taken and not used: users and
     * profiles are not kept per órgão.
     */
    public DlgUsuario(comum.modelo.FrmPrincipal frame, Acesso acesso, Object permissao, String id_sistema,
            int perfil, String id_orgao, String login) {
        super(frame, true);
        this.acesso = acesso;
        this.id_sistema = id_sistema;
        initComponents();
        montarItens((DefaultMutableTreeNode) permissao);
        carregarPerfis();
        carregarUsuarios();
        novoUsuario();
        novoPerfil();
        setLocationRelativeTo(frame);
    }

    public void setInterfaceDadosExtra(UsuarioAdministracaoCad dadosExtra) {
        this.dadosExtra = dadosExtra;
        pnlExtra.removeAll();
        pnlExtra.add(dadosExtra, BorderLayout.CENTER);
        dadosExtra.carregar(id_usuario);
        pnlExtra.revalidate();
    }

    // ------------------------------------------------------------------ users

    private void carregarUsuarios() {
        DefaultTableModel m = (DefaultTableModel) tblUsuarios.getModel();
        m.setRowCount(0);
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT U.ID_USUARIO, U.LOGIN, U.NOME, U.ID_PERFIL, P.NOME FROM USUARIO U "
                    + "LEFT JOIN USUARIO_PERFIL P ON P.ID_PERFIL = U.ID_PERFIL ORDER BY U.NOME");
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String perfil = rs.getInt(4) <= 0 ? ADMINISTRADOR : rs.getString(5);
                    m.addRow(new Object[]{rs.getInt(1), rs.getString(2), rs.getString(3), perfil});
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os usuários.", ex);
        }
    }

    private void novoUsuario() {
        id_usuario = 0;
        tblUsuarios.clearSelection();
        txtLogin.setText("");
        txtNome.setText("");
        txtSenha.setText("");
        cmbPerfil.setSelectedIndex(cmbPerfil.getItemCount() > 0 ? 0 : -1);
        if (dadosExtra != null) {
            dadosExtra.carregar(0);
        }
        txtLogin.requestFocusInWindow();
    }

    private void exibirUsuario() {
        int linha = tblUsuarios.getSelectedRow();
        if (linha < 0) {
            return;
        }
        id_usuario = (Integer) tblUsuarios.getValueAt(linha, 0);
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT LOGIN, NOME, ID_PERFIL FROM USUARIO WHERE ID_USUARIO = ?");
            try {
                ps.setInt(1, id_usuario);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    txtLogin.setText(rs.getString(1));
                    txtNome.setText(rs.getString(2));
                    txtSenha.setText("");
                    selecionarPerfil(rs.getInt(3));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler o usuário.", ex);
        }
        if (dadosExtra != null) {
            dadosExtra.carregar(id_usuario);
        }
    }

    /** Saves the user and the extra data in one transaction; an empty password keeps the old one. */
    private void salvarUsuario() {
        String login = txtLogin.getText().trim();
        String nome = txtNome.getText().trim();
        String senha = new String(txtSenha.getPassword());
        if (login.isEmpty() || nome.isEmpty()) {
            Util.mensagemAlerta("Informe o login e o nome do usuário!");
            return;
        }
        if (id_usuario == 0 && senha.isEmpty()) {
            Util.mensagemAlerta("Informe a senha do novo usuário!");
            return;
        }
        if (cmbPerfil.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o perfil do usuário!");
            return;
        }
        int perfil = ((Perfil) cmbPerfil.getSelectedItem()).id;
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps;
            if (id_usuario == 0) {
                int id = acesso.gerarChave("USUARIO", "ID_USUARIO", "");
                ps = c.prepareStatement("INSERT INTO USUARIO (ID_USUARIO, LOGIN, NOME, SENHA, ID_PERFIL) VALUES (?, ?, ?, ?, ?)");
                ps.setInt(1, id);
                ps.setString(2, login);
                ps.setString(3, nome);
                ps.setString(4, senha);
                ps.setInt(5, perfil);
                ps.executeUpdate();
                ps.close();
                dadosExtra.salvar(c, id);
                c.commit();
                id_usuario = id;
            } else {
                ps = c.prepareStatement("UPDATE USUARIO SET LOGIN = ?, NOME = ?, ID_PERFIL = ?, "
                        + "SENHA = COALESCE(?, SENHA) WHERE ID_USUARIO = ?");
                ps.setString(1, login);
                ps.setString(2, nome);
                ps.setInt(3, perfil);
                ps.setString(4, senha.isEmpty() ? null : senha);
                ps.setInt(5, id_usuario);
                ps.executeUpdate();
                ps.close();
                dadosExtra.salvar(c, id_usuario);
                c.commit();
            }
        } catch (Exception ex) {
            try {
                c.rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Util.erro("Falha ao salvar o usuário.", ex);
            return;
        } finally {
            try {
                c.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        int salvo = id_usuario;
        carregarUsuarios();
        for (int i = 0; i < tblUsuarios.getRowCount(); i++) {
            if (((Integer) tblUsuarios.getValueAt(i, 0)) == salvo) {
                tblUsuarios.setRowSelectionInterval(i, i);
            }
        }
        Util.mensagemInformacao("Usuário salvo.");
    }

    // ------------------------------------------------------------------ profiles

    /** Fills both profile combos: the user's (with the administrator) and the editable ones. */
    private void carregarPerfis() {
        cmbPerfil.removeAllItems();
        cmbPerfilEdicao.removeAllItems();
        cmbPerfil.addItem(new Perfil(0, ADMINISTRADOR));
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT ID_PERFIL, NOME FROM USUARIO_PERFIL WHERE ID_PERFIL > 0 ORDER BY NOME");
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Perfil p = new Perfil(rs.getInt(1), rs.getString(2));
                    cmbPerfil.addItem(p);
                    cmbPerfilEdicao.addItem(p);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os perfis.", ex);
        }
    }

    private void selecionarPerfil(int id) {
        for (int i = 0; i < cmbPerfil.getItemCount(); i++) {
            if (((Perfil) cmbPerfil.getItemAt(i)).id == id) {
                cmbPerfil.setSelectedIndex(i);
                return;
            }
        }
        cmbPerfil.setSelectedIndex(-1);
    }

    /** One row a named node of the permission tree, indented by its depth. */
    private void montarItens(DefaultMutableTreeNode raiz) {
        DefaultTableModel m = (DefaultTableModel) tblPermissoes.getModel();
        Enumeration e = raiz.preorderEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode no = (DefaultMutableTreeNode) e.nextElement();
            if (no == raiz) {
                continue;
            }
            UsuarioPermissao.Item item = (UsuarioPermissao.Item) no.getUserObject();
            int nivel = no.getLevel() - 1;
            itens.add(item.getNome());
            niveis.add(nivel);
            StringBuilder texto = new StringBuilder();
            for (int i = 0; i < nivel; i++) {
                texto.append("      ");
            }
            m.addRow(new Object[]{Boolean.FALSE, texto.append(item.getDescricao()).toString()});
        }
    }

    private void novoPerfil() {
        cmbPerfilEdicao.setSelectedIndex(-1);
        id_perfil = 0;
        txtNomePerfil.setText("");
        for (int i = 0; i < tblPermissoes.getRowCount(); i++) {
            tblPermissoes.setValueAt(Boolean.FALSE, i, 0);
        }
    }

    private void exibirPerfil() {
        Perfil p = (Perfil) cmbPerfilEdicao.getSelectedItem();
        if (p == null) {
            return;
        }
        id_perfil = p.id;
        txtNomePerfil.setText(p.nome);
        Set<String> permitidos = new HashSet<String>();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT ITEM FROM USUARIO_PERFIL_PERMISSAO WHERE ID_PERFIL = ? AND ID_SISTEMA = ?");
            try {
                ps.setInt(1, id_perfil);
                ps.setString(2, id_sistema);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    permitidos.add(rs.getString(1).trim());
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler as permissões do perfil.", ex);
        }
        for (int i = 0; i < itens.size(); i++) {
            tblPermissoes.getModel().setValueAt(permitidos.contains(itens.get(i)), i, 0);
        }
    }

    /** Saves the profile's name and replaces its permissions of this system in one transaction. */
    private void salvarPerfil() {
        String nome = txtNomePerfil.getText().trim();
        if (nome.isEmpty()) {
            Util.mensagemAlerta("Informe o nome do perfil!");
            return;
        }
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps;
            int id = id_perfil;
            if (id == 0) {
                id = acesso.gerarChave("USUARIO_PERFIL", "ID_PERFIL", "");
                ps = c.prepareStatement("INSERT INTO USUARIO_PERFIL (NOME, ID_PERFIL) VALUES (?, ?)");
            } else {
                ps = c.prepareStatement("UPDATE USUARIO_PERFIL SET NOME = ? WHERE ID_PERFIL = ?");
            }
            ps.setString(1, nome);
            ps.setInt(2, id);
            ps.executeUpdate();
            ps.close();
            ps = c.prepareStatement("DELETE FROM USUARIO_PERFIL_PERMISSAO WHERE ID_PERFIL = ? AND ID_SISTEMA = ?");
            ps.setInt(1, id);
            ps.setString(2, id_sistema);
            ps.executeUpdate();
            ps.close();
            ps = c.prepareStatement("INSERT INTO USUARIO_PERFIL_PERMISSAO (ID_PERFIL, ID_SISTEMA, ITEM) VALUES (?, ?, ?)");
            for (int i = 0; i < itens.size(); i++) {
                if (Boolean.TRUE.equals(tblPermissoes.getModel().getValueAt(i, 0))) {
                    ps.setInt(1, id);
                    ps.setString(2, id_sistema);
                    ps.setString(3, itens.get(i));
                    ps.executeUpdate();
                }
            }
            ps.close();
            c.commit();
            id_perfil = id;
        } catch (SQLException ex) {
            try {
                c.rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Util.erro("Falha ao salvar o perfil.", ex);
            return;
        } finally {
            try {
                c.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        int salvo = id_perfil;
        Perfil doUsuario = (Perfil) cmbPerfil.getSelectedItem();
        carregarPerfis();
        selecionarPerfil(doUsuario == null ? -1 : doUsuario.id);
        for (int i = 0; i < cmbPerfilEdicao.getItemCount(); i++) {
            if (((Perfil) cmbPerfilEdicao.getItemAt(i)).id == salvo) {
                cmbPerfilEdicao.setSelectedIndex(i);
            }
        }
        carregarUsuarios();
        Util.mensagemInformacao("Perfil salvo.");
    }

    /** A profile in the combos. */
    private static class Perfil {

        final int id;
        final String nome;

        Perfil(int id, String nome) {
            this.id = id;
            this.nome = nome;
        }

        @Override
        public String toString() {
            return nome;
        }
    }

    // ------------------------------------------------------------------ screen

    private void initComponents() {
        tabAbas = new JTabbedPane();
        pnlUsuarios = new JPanel();
        pnlPerfis = new JPanel();
        pnlExtra = new JPanel(new BorderLayout());
        tblUsuarios = new JTable();
        tblPermissoes = new JTable();
        lblLogin = new JLabel();
        txtLogin = new JTextField();
        lblNome = new JLabel();
        txtNome = new JTextField();
        lblSenha = new JLabel();
        txtSenha = new JPasswordField();
        lblPerfil = new JLabel();
        cmbPerfil = new JComboBox();
        btnNovoUsuario = new JButton();
        btnSalvarUsuario = new JButton();
        lblPerfilEdicao = new JLabel();
        cmbPerfilEdicao = new JComboBox();
        lblNomePerfil = new JLabel();
        txtNomePerfil = new JTextField();
        btnNovoPerfil = new JButton();
        btnSalvarPerfil = new JButton();
        btnFechar = new JButton();
        JScrollPane scrUsuarios = new JScrollPane(tblUsuarios);
        JScrollPane scrPermissoes = new JScrollPane(tblPermissoes);
        Font fonte = new Font("Dialog", 0, 11);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Usuários e permissões");

        tblUsuarios.setModel(new DefaultTableModel(new Object[]{"Código", "Login", "Nome", "Perfil"}, 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblUsuarios.setFont(fonte);
        tblUsuarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblUsuarios.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblUsuarios.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblUsuarios.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                if (!evt.getValueIsAdjusting()) {
                    exibirUsuario();
                }
            }
        });

        lblLogin.setFont(fonte);
        lblLogin.setText("Login:");
        txtLogin.setFont(fonte);
        lblNome.setFont(fonte);
        lblNome.setText("Nome:");
        txtNome.setFont(fonte);
        lblSenha.setFont(fonte);
        lblSenha.setText("Senha:");
        txtSenha.setFont(fonte);
        txtSenha.setToolTipText("Em branco mantém a senha atual");
        lblPerfil.setFont(fonte);
        lblPerfil.setText("Perfil:");
        cmbPerfil.setFont(fonte);

        btnNovoUsuario.setFont(fonte);
        btnNovoUsuario.setText("Novo");
        btnNovoUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novoUsuario();
            }
        });
        btnSalvarUsuario.setFont(fonte);
        btnSalvarUsuario.setText("Salvar");
        btnSalvarUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvarUsuario();
            }
        });

        GroupLayout lytUsuarios = new GroupLayout(pnlUsuarios);
        pnlUsuarios.setLayout(lytUsuarios);
        lytUsuarios.setHorizontalGroup(
            lytUsuarios.createParallelGroup(GroupLayout.LEADING)
            .add(lytUsuarios.createSequentialGroup()
                .addContainerGap()
                .add(lytUsuarios.createParallelGroup(GroupLayout.LEADING)
                    .add(scrUsuarios, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .add(lytUsuarios.createSequentialGroup()
                        .add(lytUsuarios.createParallelGroup(GroupLayout.LEADING)
                            .add(lblLogin)
                            .add(lblNome)
                            .add(lblSenha)
                            .add(lblPerfil))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lytUsuarios.createParallelGroup(GroupLayout.LEADING)
                            .add(txtLogin, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtNome, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                            .add(txtSenha, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(cmbPerfil, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
                    .add(pnlExtra, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, lytUsuarios.createSequentialGroup()
                        .add(btnNovoUsuario)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvarUsuario)))
                .addContainerGap())
        );
        lytUsuarios.setVerticalGroup(
            lytUsuarios.createParallelGroup(GroupLayout.LEADING)
            .add(lytUsuarios.createSequentialGroup()
                .addContainerGap()
                .add(scrUsuarios, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lytUsuarios.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblLogin)
                    .add(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lytUsuarios.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNome)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lytUsuarios.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSenha)
                    .add(txtSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lytUsuarios.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPerfil)
                    .add(cmbPerfil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlExtra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lytUsuarios.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnNovoUsuario)
                    .add(btnSalvarUsuario))
                .addContainerGap())
        );

        lblPerfilEdicao.setFont(fonte);
        lblPerfilEdicao.setText("Perfil:");
        cmbPerfilEdicao.setFont(fonte);
        cmbPerfilEdicao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exibirPerfil();
            }
        });
        lblNomePerfil.setFont(fonte);
        lblNomePerfil.setText("Nome:");
        txtNomePerfil.setFont(fonte);

        // Marking or unmarking an item does the same to the items below it in the menu.
        tblPermissoes.setModel(new DefaultTableModel(new Object[]{"Permitido", "Item do menu"}, 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return coluna == 0;
            }

            @Override
            public Class<?> getColumnClass(int coluna) {
                return coluna == 0 ? Boolean.class : String.class;
            }

            @Override
            public void setValueAt(Object valor, int linha, int coluna) {
                super.setValueAt(valor, linha, coluna);
                if (linha < niveis.size()) {
                    for (int i = linha + 1; i < niveis.size() && niveis.get(i) > niveis.get(linha); i++) {
                        super.setValueAt(valor, i, coluna);
                    }
                }
            }
        });
        tblPermissoes.setFont(fonte);
        tblPermissoes.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblPermissoes.getColumnModel().getColumn(0).setMaxWidth(70);

        btnNovoPerfil.setFont(fonte);
        btnNovoPerfil.setText("Novo");
        btnNovoPerfil.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novoPerfil();
            }
        });
        btnSalvarPerfil.setFont(fonte);
        btnSalvarPerfil.setText("Salvar");
        btnSalvarPerfil.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvarPerfil();
            }
        });

        GroupLayout lytPerfis = new GroupLayout(pnlPerfis);
        pnlPerfis.setLayout(lytPerfis);
        lytPerfis.setHorizontalGroup(
            lytPerfis.createParallelGroup(GroupLayout.LEADING)
            .add(lytPerfis.createSequentialGroup()
                .addContainerGap()
                .add(lytPerfis.createParallelGroup(GroupLayout.LEADING)
                    .add(lytPerfis.createSequentialGroup()
                        .add(lytPerfis.createParallelGroup(GroupLayout.LEADING)
                            .add(lblPerfilEdicao)
                            .add(lblNomePerfil))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lytPerfis.createParallelGroup(GroupLayout.LEADING)
                            .add(cmbPerfilEdicao, 0, 300, Short.MAX_VALUE)
                            .add(txtNomePerfil, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                    .add(scrPermissoes, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, lytPerfis.createSequentialGroup()
                        .add(btnNovoPerfil)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSalvarPerfil)))
                .addContainerGap())
        );
        lytPerfis.setVerticalGroup(
            lytPerfis.createParallelGroup(GroupLayout.LEADING)
            .add(lytPerfis.createSequentialGroup()
                .addContainerGap()
                .add(lytPerfis.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPerfilEdicao)
                    .add(cmbPerfilEdicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lytPerfis.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNomePerfil)
                    .add(txtNomePerfil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(scrPermissoes, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lytPerfis.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnNovoPerfil)
                    .add(btnSalvarPerfil))
                .addContainerGap())
        );

        tabAbas.setFont(fonte);
        tabAbas.addTab("Usuários", pnlUsuarios);
        tabAbas.addTab("Perfis", pnlPerfis);

        btnFechar.setFont(fonte);
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.add(btnFechar);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabAbas, BorderLayout.CENTER);
        getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
        pack();
    }

    private JButton btnFechar;
    private JButton btnNovoPerfil;
    private JButton btnNovoUsuario;
    private JButton btnSalvarPerfil;
    private JButton btnSalvarUsuario;
    private JComboBox cmbPerfil;
    private JComboBox cmbPerfilEdicao;
    private JLabel lblLogin;
    private JLabel lblNome;
    private JLabel lblNomePerfil;
    private JLabel lblPerfil;
    private JLabel lblPerfilEdicao;
    private JLabel lblSenha;
    private JPanel pnlExtra;
    private JPanel pnlPerfis;
    private JPanel pnlUsuarios;
    private JTabbedPane tabAbas;
    private JTable tblPermissoes;
    private JTable tblUsuarios;
    private JTextField txtLogin;
    private JTextField txtNome;
    private JTextField txtNomePerfil;
    private JPasswordField txtSenha;
}
