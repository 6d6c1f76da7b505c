// Part of the replacements of the outside library's print dialogs (not available): own code, shared by them.
package comum;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * What the print dialogs share: the title bar, the buttons Imprimir (F6), Visualizar (F7) and
 * Cancelar (F5) around the dialog's own panel, the organ's name and coat of arms, and the report
 * filled from its template and printed or previewed.
 */
abstract class DlgImprimir extends HotkeyDialog {

    protected Acesso acesso;
    protected String id_orgao;

    DlgImprimir(Acesso acesso, String id_orgao) {
        super(null, true);
        this.acesso = acesso;
        this.id_orgao = id_orgao;
    }

    /** Prints (false) or previews (true) the report. */
    protected abstract void imprimir(boolean visualizar);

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

    /** The parameters orgao and brasao (the coat of arms) of the organ. */
    protected void lerOrgao(Map<String, Object> parametros) throws SQLException {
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
    }

    /** Fills the template with the rows, closes the dialog and prints or previews the report. */
    protected void emitir(String modelo, Map<String, Object> parametros, List<Map<String, ?>> linhas, boolean visualizar) {
        try {
            JasperPrint impressao = JasperFillManager.fillReport(getClass().getResourceAsStream(modelo),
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

    /** Lays the dialog out: the title bar (IMPRIMIR and the subtitle), pnlCorpo, the buttons. */
    protected void montar(String titulo, String subtitulo, JPanel pnlCorpo) {
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        lblSubtitulo = new JLabel();
        lblIcone = new JLabel();
        pnlBotoes = new JPanel();
        jSeparator2 = new JSeparator();
        btnImprimir = new JButton();
        btnVisualizar = new JButton();
        btnCancelar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(titulo);

        pnlTopo.setBackground(new Color(247, 247, 220));
        pnlTopo.setPreferredSize(new Dimension(100, 65));
        lblTitulo.setFont(new Font("Dialog", 1, 14));
        lblTitulo.setText("IMPRIMIR");
        lblSubtitulo.setFont(new Font("Dialog", 0, 12));
        lblSubtitulo.setText(subtitulo);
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
    private JSeparator jSeparator2;
    private JLabel lblIcone;
    private JLabel lblSubtitulo;
    private JLabel lblTitulo;
    private JPanel pnlBotoes;
    private JPanel pnlTopo;
}
