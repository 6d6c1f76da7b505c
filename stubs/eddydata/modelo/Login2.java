// Replacement for the outside library class eddydata.modelo.Login2 (not available): own code, written from its callers.
package eddydata.modelo;

import componente.Acesso;
import componente.Propriedades;
import componente.Util;
import componente.Versao;

import eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Login window: user, password, an extra panel of the system (setExtra) and Entrar/Sair.
 * Order of the hooks: aposInstanciar() while the window is built; then the window connects to the
 * database named by the settings (new Acesso(propriedades)), runs the structure update and calls
 * aposConectar(acesso, connection), which ends with iniciarAnimacao() to let the user type; Entrar
 * checks the user and password in USUARIO, asks permitirLogar(), then calls aposLogar(acesso,
 * connection, id_usuario, id_perfil) and closes the window.
 */
public abstract class Login2 extends JFrame {

    private final Propriedades propriedades;
    private Acesso acesso;
    private String id_orgao;

    public Login2(String titulo, Propriedades propriedades, String id_sistema, Versao versao, Versao versaoMinima,
            ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd, String[] args) {
        this.propriedades = propriedades;
        initComponents();
        setTitle(titulo);
        lblVersao.setText("versão " + versao.getVersao());
        aposInstanciar();
        setVisible(true);
        try {
            acesso = new Acesso(propriedades);
        } catch (Exception ex) {
            Util.mensagemErro("Não foi possível conectar ao banco de dados.\n\nCausa: '" + ex.getMessage() + "'");
            return;
        }
        atualizarEstruturaBd.atualizar(acesso);
        aposConectar(acesso, acesso.getConexao());
    }

    /**
     * Runs once the window's components exist; lays the window out and centres it.
     */
    protected void aposInstanciar() {
        pack();
        setLocationRelativeTo(null);
    }

    public abstract void aposConectar(Acesso acesso, Connection transacao);

    public abstract boolean permitirLogar();

    public abstract void aposLogar(Acesso acesso, Connection transacao, int id_usuario, int id_perfil);

    /**
     * Makes the login ready for the user: Entrar enabled, the cursor in the user field.
     */
    public void iniciarAnimacao() {
        btnEntrar.setEnabled(true);
        txtUsuario.requestFocusInWindow();
    }

    public void setExtra(JPanel extra) {
        pnlExtra.removeAll();
        pnlExtra.add(extra, BorderLayout.CENTER);
    }

    public Propriedades getPropriedades() {
        return propriedades;
    }

    public void setId_orgao(String id_orgao) {
        this.id_orgao = id_orgao;
    }

    private void btnEntrarActionPerformed(ActionEvent evt) {
        Connection transacao = acesso.getConexao();
        int id_usuario;
        int id_perfil;
        try {
            PreparedStatement ps = transacao.prepareStatement(
                    "select ID_USUARIO, ID_PERFIL from USUARIO where LOGIN = ? and SENHA = ?");
            ps.setString(1, txtUsuario.getText().trim());
            ps.setString(2, new String(txtSenha.getPassword()));
            ResultSet rs = ps.executeQuery();
            boolean encontrado = rs.next();
            id_usuario = encontrado ? rs.getInt(1) : 0;
            id_perfil = encontrado ? rs.getInt(2) : 0;
            ps.close();
            if (!encontrado) {
                Util.mensagemAlerta("Usuário ou senha inválidos!");
                txtSenha.setText("");
                txtSenha.requestFocusInWindow();
                return;
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao verificar o usuário.", ex);
            return;
        }
        if (!permitirLogar()) {
            return;
        }
        ModeloCadastro.setId_usuario(id_usuario);
        aposLogar(acesso, transacao, id_usuario, id_perfil);
        dispose();
    }

    private void btnSairActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void initComponents() {

        lblUsuario = new JLabel();
        txtUsuario = new JTextField();
        lblSenha = new JLabel();
        txtSenha = new JPasswordField();
        pnlExtra = new JPanel();
        btnEntrar = new JButton();
        btnSair = new JButton();
        lblVersao = new JLabel();

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        lblUsuario.setFont(new Font("Dialog", 0, 11));
        lblUsuario.setText("Usuário:");

        txtUsuario.setFont(new Font("Dialog", 1, 11));

        lblSenha.setFont(new Font("Dialog", 0, 11));
        lblSenha.setText("Senha:");

        txtSenha.setFont(new Font("Dialog", 1, 11));

        pnlExtra.setLayout(new BorderLayout());

        btnEntrar.setFont(new Font("Dialog", 1, 11));
        btnEntrar.setText("Entrar");
        btnEntrar.setEnabled(false);
        btnEntrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEntrarActionPerformed(evt);
            }
        });

        btnSair.setFont(new Font("Dialog", 0, 11));
        btnSair.setText("Sair");
        btnSair.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSairActionPerformed(evt);
            }
        });

        lblVersao.setFont(new Font("Dialog", 0, 10));
        lblVersao.setText("versão 0.0.00");

        getRootPane().setDefaultButton(btnEntrar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblUsuario)
                    .add(txtUsuario, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                    .add(lblSenha)
                    .add(txtSenha, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))
                .addContainerGap())
            .add(pnlExtra, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblVersao)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnEntrar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSair)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblUsuario)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblSenha)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pnlExtra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnEntrar)
                    .add(btnSair)
                    .add(lblVersao))
                .addContainerGap())
        );
        pack();
    }

    private JButton btnEntrar;
    private JButton btnSair;
    private JLabel lblSenha;
    private JLabel lblUsuario;
    private JLabel lblVersao;
    private JPanel pnlExtra;
    private JPasswordField txtSenha;
    private JTextField txtUsuario;
}
