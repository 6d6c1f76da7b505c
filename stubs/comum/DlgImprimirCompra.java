// Replacement for the outside library class comum.DlgImprimirCompra (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Prints (F6) or previews (F7) the purchase order (OF: COMPRA, not cancelled) of the organ and
 * exercise whose number is typed, with its supplier (FORNECEDOR) and items (COMPRA_ITEM), with the
 * template /rpt/compra.jasper; F5 closes.
 */
public class DlgImprimirCompra extends HotkeyDialog {

    private Acesso acesso;
    private String id_orgao;
    private int exercicio;
    private String login;

    /**
     * The three texts and six flags are options of the purchase order print that the patrimony
     * never sets (it passes "" and false): this print has none of them.
     */
    public DlgImprimirCompra(Acesso acesso, String id_orgao, int exercicio, String login, String texto1, String texto2,
            String texto3, boolean opcao1, boolean opcao2, boolean opcao3, boolean opcao4, boolean opcao5, boolean opcao6) {
        super(null, true);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.exercicio = exercicio;
        this.login = login;
        initComponents();
        setLocationRelativeTo(null);
    }

    @Override
    protected void eventoF5() {
        dispose();
    }

    @Override
    protected void eventoF6() {
        imprimir(false);
    }

    @Override
    protected void eventoF7() {
        imprimir(true);
    }

    private void imprimir(boolean visualizar) {
        int id_compra = Util.extrairInteiro(txtNumero.getText());
        Map<String, Object> parametros = new HashMap<String, Object>();
        List<Map<String, ?>> linhas = new ArrayList<Map<String, ?>>();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT C.DATA, C.ID_FORNECEDOR, F.NOME, C.ID_RCMS FROM COMPRA C "
                    + "LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR AND F.ID_ORGAO = C.ID_ORGAO "
                    + "WHERE C.ID_COMPRA = ? AND C.ID_EXERCICIO = ? AND C.ID_ORGAO = ? AND C.EXCLUIDA = 'N'");
            try {
                ps.setInt(1, id_compra);
                ps.setInt(2, exercicio);
                ps.setString(3, id_orgao);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    Util.mensagemAlerta("Ordem de fornecimento não encontrada!");
                    return;
                }
                parametros.put("data", rs.getDate(1));
                parametros.put("fornecedor", rs.getObject(2) == null ? null : rs.getInt(2) + " - " + Util.extrairStr(rs.getString(3)));
                parametros.put("rcms", rs.getObject(4) == null ? null : rs.getInt(4));
            } finally {
                ps.close();
            }
            ps = acesso.getConexao().prepareStatement("SELECT NOME, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?");
            try {
                ps.setString(1, id_orgao);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    parametros.put("orgao", rs.getString(1));
                    byte[] brasao = rs.getBytes(2);
                    parametros.put("brasao", brasao == null ? null : new ImageIcon(Toolkit.getDefaultToolkit().createImage(brasao)).getImage());
                }
            } finally {
                ps.close();
            }
            ps = acesso.getConexao().prepareStatement(
                    "SELECT VL_UNITARIO, VALOR FROM COMPRA_ITEM WHERE ID_COMPRA = ? AND ID_EXERCICIO = ? AND ID_ORGAO = ?");
            try {
                ps.setInt(1, id_compra);
                ps.setInt(2, exercicio);
                ps.setString(3, id_orgao);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Map<String, Object> linha = new HashMap<String, Object>();
                    linha.put("item", linhas.size() + 1);
                    linha.put("vl_unitario", rs.getDouble(1));
                    linha.put("valor", rs.getDouble(2));
                    linhas.add(linha);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler a ordem de fornecimento.", ex);
            return;
        }
        parametros.put("titulo", "Ordem de Fornecimento");
        parametros.put("exercicio", String.valueOf(exercicio));
        parametros.put("id_compra", id_compra);
        parametros.put("usuario_data", login + " - " + Util.parseSqlToBrDate(new Date()));
        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream("/rpt/compra.jasper"),
                    parametros, new JRMapCollectionDataSource(linhas));
            dispose();
            if (visualizar) {
                new JasperViewer(impressao, false).setVisible(true);
            } else {
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception ex) {
            Util.erro("Falha ao gerar relatório!", ex);
        }
    }

    private void initComponents() {
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        lblSubtitulo = new JLabel();
        lblIcone = new JLabel();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        lblNumero = new JLabel();
        txtNumero = new EddyNumericField();
        lblExercicio = new JLabel();
        pnlBotoes = new JPanel();
        jSeparator2 = new JSeparator();
        btnImprimir = new JButton();
        btnVisualizar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ordem de Fornecimento");

        pnlTopo.setBackground(new Color(247, 247, 220));
        pnlTopo.setPreferredSize(new Dimension(100, 65));
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        lblTitulo.setText("IMPRIMIR");
        lblSubtitulo.setFont(new Font("Dialog", 0, 12));
        lblSubtitulo.setText("Ordem de fornecimento (OF)");
        lblIcone.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblTitulo)
                    .add(lblSubtitulo))
                .addPreferredGap(LayoutStyle.RELATED, 39, Short.MAX_VALUE)
                .add(lblIcone)
                .addContainerGap())
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlTopoLayout.createSequentialGroup()
                        .add(lblTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblSubtitulo))
                    .add(GroupLayout.TRAILING, lblIcone, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );
        getContentPane().add(pnlTopo, BorderLayout.NORTH);

        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setForeground(new Color(183, 206, 228));
        lblNumero.setFont(new Font("Dialog", 0, 12));
        lblNumero.setText("Número da OF:");
        txtNumero.setIntegerOnly(true);
        txtNumero.setDecimalFormat("");
        lblExercicio.setFont(new Font("Dialog", 0, 12));
        lblExercicio.setText("/ " + exercicio);

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblNumero)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblExercicio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNumero)
                    .add(txtNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblExercicio))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        jSeparator2.setForeground(new Color(183, 206, 228));
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                imprimir(false);
            }
        });
        btnVisualizar.setFont(new Font("Dialog", 0, 11));
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                imprimir(true);
            }
        });
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        GroupLayout pnlBotoesLayout = new GroupLayout(pnlBotoes);
        pnlBotoes.setLayout(pnlBotoesLayout);
        pnlBotoesLayout.setHorizontalGroup(
            pnlBotoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlBotoesLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator2)
        );
        pnlBotoesLayout.setVerticalGroup(
            pnlBotoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlBotoesLayout.createSequentialGroup()
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBotoesLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        getContentPane().add(pnlBotoes, BorderLayout.SOUTH);

        pack();
    }

    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblIcone;
    private JLabel lblExercicio;
    private JLabel lblNumero;
    private JLabel lblSubtitulo;
    private JLabel lblTitulo;
    private JPanel pnlBotoes;
    private JPanel pnlCorpo;
    private JPanel pnlTopo;
    private EddyNumericField txtNumero;
}
