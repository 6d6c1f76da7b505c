// Replacement for the outside library class comum.consulta.DlgConsultaRotinaUsuario (not available): own code, written from its callers.
package comum.consulta;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.Util;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Audit query: the user actions of one system logged in USUARIO_ROTINA (one row a changed column:
 * table, field, record key, value before and after) in a period, of every user or of one. The
 * period starts as the whole exercício.
 */
public class DlgConsultaRotinaUsuario extends JDialog {

    private static final String[] OPERACOES = {"INSERÇÃO", "ALTERAÇÃO", "EXCLUSÃO"};

    private final Acesso acesso;
    private final String id_sistema;

    public DlgConsultaRotinaUsuario(comum.modelo.FrmPrincipal frame, Acesso acesso, String id_sistema, int exercicio) {
        super(frame, true);
        this.acesso = acesso;
        this.id_sistema = id_sistema;
        initComponents();
        txtData1.setText("01/01/" + exercicio);
        txtData2.setText("31/12/" + exercicio);
        cmbUsuario.addItem(new Usuario(null, "TODOS"));
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT ID_USUARIO, NOME FROM USUARIO ORDER BY NOME");
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    cmbUsuario.addItem(new Usuario(rs.getInt(1), rs.getString(2)));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        setLocationRelativeTo(frame);
    }

    private void consultar() {
        Date inicio = Util.parseBrStrToDate(txtData1.getText());
        Date fim = Util.parseBrStrToDate(txtData2.getText());
        if (inicio == null || fim == null) {
            Util.mensagemAlerta("Informe um período válido!");
            return;
        }
        DefaultTableModel m = (DefaultTableModel) tblRotinas.getModel();
        m.setRowCount(0);
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            // the last day counts whole: HORARIO before the day after it
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT UR.HORARIO, U.NOME, UR.OPERACAO, UR.ALVO, UR.CAMPO, UR.ID, UR.ANTES, UR.DEPOIS "
                    + "FROM USUARIO_ROTINA UR LEFT JOIN USUARIO U ON U.ID_USUARIO = UR.ID_USUARIO "
                    + "WHERE UR.ID_SISTEMA = ? AND UR.HORARIO >= ? AND UR.HORARIO < DATEADD(1 DAY TO CAST(? AS DATE)) "
                    + "AND (CAST(? AS INTEGER) IS NULL OR UR.ID_USUARIO = ?) "
                    + "ORDER BY UR.HORARIO");
            try {
                Integer usuario = ((Usuario) cmbUsuario.getSelectedItem()).id;
                ps.setString(1, id_sistema);
                ps.setDate(2, new java.sql.Date(inicio.getTime()));
                ps.setDate(3, new java.sql.Date(fim.getTime()));
                ps.setObject(4, usuario, Types.INTEGER);
                ps.setObject(5, usuario, Types.INTEGER);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    int operacao = rs.getInt(3);
                    m.addRow(new Object[]{
                        formato.format(rs.getTimestamp(1)),
                        rs.getString(2),
                        operacao >= 0 && operacao < OPERACOES.length ? OPERACOES[operacao] : String.valueOf(operacao),
                        rs.getString(4),
                        rs.getString(5),
                        rs.getString(6),
                        rs.getString(7),
                        rs.getString(8)});
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao consultar a auditoria.", ex);
        }
        lblTotal.setText(m.getRowCount() + " registro(s)");
    }

    /** A user in the combo; a null id means every user. */
    private static class Usuario {

        final Integer id;
        final String nome;

        Usuario(Integer id, String nome) {
            this.id = id;
            this.nome = nome;
        }

        @Override
        public String toString() {
            return nome;
        }
    }

    private void initComponents() {
        lblPeriodo = new JLabel();
        txtData1 = new EddyFormattedTextField();
        lblA = new JLabel();
        txtData2 = new EddyFormattedTextField();
        lblUsuario = new JLabel();
        cmbUsuario = new JComboBox();
        btnConsultar = new JButton();
        tblRotinas = new JTable();
        JScrollPane scrRotinas = new JScrollPane(tblRotinas);
        lblTotal = new JLabel();
        btnFechar = new JButton();
        Font fonte = new Font("Dialog", 0, 11);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auditoria");

        lblPeriodo.setFont(fonte);
        lblPeriodo.setText("Período:");
        txtData1.setFont(fonte);
        txtData1.setMask("##/##/####");
        lblA.setFont(fonte);
        lblA.setText("a");
        txtData2.setFont(fonte);
        txtData2.setMask("##/##/####");
        lblUsuario.setFont(fonte);
        lblUsuario.setText("Usuário:");
        cmbUsuario.setFont(fonte);

        btnConsultar.setFont(fonte);
        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                consultar();
            }
        });

        tblRotinas.setModel(new DefaultTableModel(
                new Object[]{"Horário", "Usuário", "Operação", "Tabela", "Campo", "Registro", "Antes", "Depois"}, 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblRotinas.setFont(fonte);
        tblRotinas.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblRotinas.getColumnModel().getColumn(5).setPreferredWidth(180);

        lblTotal.setFont(fonte);
        btnFechar.setFont(fonte);
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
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
                        .add(lblPeriodo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblA)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(lblUsuario)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cmbUsuario, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(btnConsultar))
                    .add(scrRotinas, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(lblTotal)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnFechar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblPeriodo)
                    .add(txtData1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblA)
                    .add(txtData2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblUsuario)
                    .add(cmbUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnConsultar))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(scrRotinas, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblTotal)
                    .add(btnFechar))
                .addContainerGap())
        );
        pack();
    }

    private JButton btnConsultar;
    private JButton btnFechar;
    private JComboBox cmbUsuario;
    private JLabel lblA;
    private JLabel lblPeriodo;
    private JLabel lblTotal;
    private JLabel lblUsuario;
    private JTable tblRotinas;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
}
