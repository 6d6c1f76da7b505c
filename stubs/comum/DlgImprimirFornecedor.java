// Replacement for the outside library class comum.DlgImprimirFornecedor (not available): own code, written from its callers.
package comum;

import componente.Acesso;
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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
 * Prints (F6) or previews (F7) the organ's suppliers (FORNECEDOR), ordered by code or by name,
 * with the template /rpt/fornecedor.jasper; F5 closes.
 */
public class DlgImprimirFornecedor extends HotkeyDialog {

    private Acesso acesso;
    private String id_orgao;
    private String usuario;
    private String rodape;
    private String exercicio;

    public DlgImprimirFornecedor(Acesso acesso, String id_orgao, String usuario, String rodape, String exercicio) {
        super(null, true);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.usuario = usuario;
        this.rodape = rodape;
        this.exercicio = exercicio;
        initComponents();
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
        Map<String, Object> parametros = new HashMap<String, Object>();
        List<Map<String, ?>> linhas = new ArrayList<Map<String, ?>>();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT NOME, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?");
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
            ps = acesso.getConexao().prepareStatement("SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR WHERE ID_ORGAO = ? ORDER BY "
                    + (rbNome.isSelected() ? "NOME" : "ID_FORNECEDOR"));
            try {
                ps.setString(1, id_orgao);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Map<String, Object> linha = new HashMap<String, Object>();
                    linha.put("id_fornecedor", rs.getInt(1));
                    linha.put("nome", rs.getString(2));
                    linhas.add(linha);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os fornecedores.", ex);
            return;
        }
        parametros.put("titulo", "Relação de Fornecedores");
        parametros.put("exercicio", exercicio);
        parametros.put("empresa", rodape);
        parametros.put("usuario_data", usuario + " - " + Util.parseSqlToBrDate(new Date()));
        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream("/rpt/fornecedor.jasper"),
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
        grpOrdem = new ButtonGroup();
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        lblSubtitulo = new JLabel();
        lblIcone = new JLabel();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        lblOrdem = new JLabel();
        rbCodigo = new JRadioButton();
        rbNome = new JRadioButton();
        pnlBotoes = new JPanel();
        jSeparator2 = new JSeparator();
        btnImprimir = new JButton();
        btnVisualizar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir Fornecedores");

        pnlTopo.setBackground(new Color(247, 247, 220));
        pnlTopo.setPreferredSize(new Dimension(100, 65));
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        lblTitulo.setText("IMPRIMIR");
        lblSubtitulo.setFont(new Font("Dialog", 0, 12));
        lblSubtitulo.setText("Relação de fornecedores");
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
        lblOrdem.setFont(new Font("Dialog", 0, 12));
        lblOrdem.setText("Ordenar por:");
        rbCodigo.setBackground(new Color(247, 247, 220));
        grpOrdem.add(rbCodigo);
        rbCodigo.setSelected(true);
        rbCodigo.setText("Código");
        rbNome.setBackground(new Color(247, 247, 220));
        grpOrdem.add(rbNome);
        rbNome.setText("Nome");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblOrdem)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(rbCodigo)
                        .add(30, 30, 30)
                        .add(rbNome)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblOrdem)
                .add(12, 12, 12)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbCodigo)
                    .add(rbNome))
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
    private ButtonGroup grpOrdem;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblIcone;
    private JLabel lblOrdem;
    private JLabel lblSubtitulo;
    private JLabel lblTitulo;
    private JPanel pnlBotoes;
    private JPanel pnlCorpo;
    private JPanel pnlTopo;
    private JRadioButton rbCodigo;
    private JRadioButton rbNome;
}
