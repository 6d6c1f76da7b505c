// Replacement for the outside library class eddydata.usuario.v2.UsuarioCad (not available): own code, written from its callers.
package eddydata.usuario.v2;

import componente.Acesso;
import componente.Util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The user's own record (USUARIO): giving his current password, he changes his name and, if he
 * types a new one, his password. The login stays as it is.
 */
public class UsuarioCad extends JDialog {

    private final Acesso acesso;
    private final int id_usuario;

    private UsuarioCad(comum.modelo.FrmPrincipal frame, Acesso acesso, int id_usuario) {
        super(frame, true);
        this.acesso = acesso;
        this.id_usuario = id_usuario;
        initComponents();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT LOGIN, NOME FROM USUARIO WHERE ID_USUARIO = ?");
            try {
                ps.setInt(1, id_usuario);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    txtLogin.setText(rs.getString(1));
                    txtNome.setText(rs.getString(2));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        setLocationRelativeTo(frame);
    }

    /**
     * Opens the record of the user id_usuario (an Integer) in a modal window. The system, órgão and
     * profile are taken and not used: the record is the same in every system.
     */
    public static void alterarCadastroUsuario(comum.modelo.FrmPrincipal frame, Acesso acesso, String id_sistema,
            String id_orgao, Object id_usuario, int perfil) {
        new UsuarioCad(frame, acesso, (Integer) id_usuario).setVisible(true);
    }

    private void salvar() {
        String nome = txtNome.getText().trim();
        String senhaAtual = new String(txtSenhaAtual.getPassword());
        String novaSenha = new String(txtNovaSenha.getPassword());
        if (nome.isEmpty()) {
            Util.mensagemAlerta("Informe o nome!");
            return;
        }
        if (!novaSenha.equals(new String(txtConfirmacao.getPassword()))) {
            Util.mensagemAlerta("A nova senha e a confirmação não conferem!");
            return;
        }
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT COUNT(*) FROM USUARIO WHERE ID_USUARIO = ? AND SENHA = ?");
            ps.setInt(1, id_usuario);
            ps.setString(2, senhaAtual);
            ResultSet rs = ps.executeQuery();
            rs.next();
            boolean confere = rs.getInt(1) == 1;
            ps.close();
            if (!confere) {
                Util.mensagemAlerta("Senha atual incorreta!");
                txtSenhaAtual.setText("");
                txtSenhaAtual.requestFocusInWindow();
                return;
            }
            ps = acesso.getConexao().prepareStatement(
                    "UPDATE USUARIO SET NOME = ?, SENHA = COALESCE(?, SENHA) WHERE ID_USUARIO = ?");
            ps.setString(1, nome);
            ps.setString(2, novaSenha.isEmpty() ? null : novaSenha);
            ps.setInt(3, id_usuario);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException ex) {
            Util.erro("Falha ao salvar o cadastro do usuário.", ex);
            return;
        }
        Util.mensagemInformacao("Cadastro alterado.");
        dispose();
    }

    private void initComponents() {
        lblLogin = new JLabel();
        txtLogin = new JTextField();
        lblNome = new JLabel();
        txtNome = new JTextField();
        lblSenhaAtual = new JLabel();
        txtSenhaAtual = new JPasswordField();
        lblNovaSenha = new JLabel();
        txtNovaSenha = new JPasswordField();
        lblConfirmacao = new JLabel();
        txtConfirmacao = new JPasswordField();
        btnSalvar = new JButton();
        btnCancelar = new JButton();
        Font fonte = new Font("Dialog", 0, 11);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro do usuário");
        setResizable(false);

        lblLogin.setFont(fonte);
        lblLogin.setText("Login:");
        txtLogin.setFont(fonte);
        txtLogin.setEditable(false);
        lblNome.setFont(fonte);
        lblNome.setText("Nome:");
        txtNome.setFont(fonte);
        lblSenhaAtual.setFont(fonte);
        lblSenhaAtual.setText("Senha atual:");
        txtSenhaAtual.setFont(fonte);
        lblNovaSenha.setFont(fonte);
        lblNovaSenha.setText("Nova senha:");
        txtNovaSenha.setFont(fonte);
        txtNovaSenha.setToolTipText("Em branco mantém a senha atual");
        lblConfirmacao.setFont(fonte);
        lblConfirmacao.setText("Confirmação:");
        txtConfirmacao.setFont(fonte);

        btnSalvar.setFont(fonte);
        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvar();
            }
        });
        btnCancelar.setFont(fonte);
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblLogin)
                            .add(lblNome)
                            .add(lblSenhaAtual)
                            .add(lblNovaSenha)
                            .add(lblConfirmacao))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtLogin, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtNome, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                            .add(txtSenhaAtual, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtNovaSenha, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .add(txtConfirmacao, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnSalvar)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblLogin)
                    .add(txtLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNome)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblSenhaAtual)
                    .add(txtSenhaAtual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNovaSenha)
                    .add(txtNovaSenha, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblConfirmacao)
                    .add(txtConfirmacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvar)
                    .add(btnCancelar))
                .addContainerGap())
        );
        pack();
    }

    private JButton btnCancelar;
    private JButton btnSalvar;
    private JLabel lblConfirmacao;
    private JLabel lblLogin;
    private JLabel lblNome;
    private JLabel lblNovaSenha;
    private JLabel lblSenhaAtual;
    private JPasswordField txtConfirmacao;
    private JTextField txtLogin;
    private JTextField txtNome;
    private JPasswordField txtNovaSenha;
    private JPasswordField txtSenhaAtual;
}
