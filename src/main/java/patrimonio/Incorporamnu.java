/*
 * Builds a side panel with the colour legend for the incorporation grid. Its "Baixada" blue
 * (102,102,255) and "Excluída" olive (153,153,0) match the row colours that IncorporaManual sets.
 * "Com foto" and "Sem foto" entries are shown only when Global.carregarImagemBusca is set. The
 * constructor stores the access object, organ, exercise and a Callback whose acao yields an int,
 * which IncorporaManual uses for the selected item's ID. exibirLegenda toggles the label block,
 * and fechar detaches the panel from its container.
 */
package patrimonio;

import componente.Acesso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Incorporamnu extends JPanel {

    private Callback callback;
    private Acesso acesso;
    private String id_orgao;
    private int id_exercicio;

    /**
     * Hides or shows only the label block; the " Legendas" heading stays visible.
     */
    public void exibirLegenda(boolean exibir) {
        pnlLegenda.setVisible(exibir);
    }

    /**
     * acao returns an int; in IncorporaManual it is the selected ID_TOMBAMENTO, or -1 when nothing
     * is selected.
     */
    public static abstract class Callback {

        public abstract int acao();
    }

    /**
     * initComponents must run first, because it creates the jLabel6 and jLabel7 that the
     * visibility step uses.
     */
    public Incorporamnu(Acesso acesso, Callback callback, String id_orgao, int id_exercicio) {
        initComponents();
        if (Global.carregarImagemBusca) {
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
        } else {
            jLabel6.setVisible(false);
            jLabel7.setVisible(false);
        }
        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        this.id_orgao = id_orgao;
        this.callback = callback;
    }

    /**
     * Does nothing when the panel has not been added to any container.
     */
    public void fechar() {
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    private void exibirRCMS() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
private void initComponents() {

    jPanel2 = new JPanel();
    jPanel10 = new JPanel();
    pnlLegenda = new JPanel();
    jLabel1 = new JLabel();
    jLabel4 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jPanel8 = new JPanel();
    jLabel5 = new JLabel();

    // The whole content is jPanel2, placed in CENTER at the end so it fills the panel.
    setLayout(new BorderLayout());

    jPanel2.setRequestFocusEnabled(false);
    jPanel2.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent evt) {
            jPanel2MouseClicked(evt);
        }
    });

    // jPanel10 holds nothing; its zero-minimum groups let it act as a beige band that stretches
    // across the top.
    jPanel10.setBackground(new Color(230, 225, 216));

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
            );
    jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
            );

    // Not opaque, so the background of jPanel2 shows behind the labels.
    pnlLegenda.setOpaque(false);

    // Font style 1 is Font.BOLD, at size 11, the same as the other legend labels.
    jLabel1.setFont(new Font("Dialog", 1, 11));
    jLabel1.setForeground(new Color(102, 102, 255));
    // Icons are loaded from /img on the classpath; if the resource is missing, getResource returns
    // null and building the ImageIcon fails.
    jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/leg_4.png")));
    jLabel1.setText("Baixada");

    jLabel4.setFont(new Font("Dialog", 1, 11));
    jLabel4.setForeground(new Color(153, 153, 0));
    jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/leg_3.png")));
    jLabel4.setText("Excluída");
    jLabel4.setToolTipText("RCMS não concluído");

    jLabel6.setFont(new Font("Dialog", 1, 11));
    jLabel6.setForeground(new Color(233, 26, 18));
    jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/leg_1.png")));
    jLabel6.setText("Com foto");
    jLabel6.setToolTipText("RCMS não concluído");

    jLabel7.setFont(new Font("Dialog", 1, 11));
    jLabel7.setForeground(new Color(38, 101, 38));
    jLabel7.setIcon(new ImageIcon(getClass().getResource("/img/leg_0.png")));
    jLabel7.setText("Sem foto");
    jLabel7.setToolTipText("RCMS não concluído");

    GroupLayout pnlLegendaLayout = new GroupLayout(pnlLegenda);
    pnlLegenda.setLayout(pnlLegendaLayout);
    // Both photo labels stretch to the panel width, while "Excluída" is fixed at 80 pixels and
    // shares a column with "Baixada".
    pnlLegendaLayout.setHorizontalGroup(
        pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jLabel7, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
            .add(pnlLegendaLayout.createSequentialGroup()
                .add(pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    // The labels stack from top to bottom as Baixada, Excluída, Com foto, Sem foto, with related
    // gaps, and the bottom gap takes any spare height.
    pnlLegendaLayout.setVerticalGroup(
        pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
        .add(pnlLegendaLayout.createSequentialGroup()
            .add(jLabel1)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel4)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel6)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel7)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The heading bar uses the same beige (230,225,216) as jPanel10.
    jPanel8.setBackground(new Color(230, 225, 216));

    jLabel5.setFont(new Font("Dialog", 1, 11));
    jLabel5.setText(" Legendas");

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
            );
    jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            );

    // jPanel10 spans the full width; below it, the heading and the legend keep their preferred
    // widths, aligned left.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pnlLegenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
            );
    // From the top come the band, the heading and then the legend, which absorbs extra height,
    // with a fixed 2-pixel gap at the bottom.
    jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlLegenda, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2))
            );

    add(jPanel2, BorderLayout.CENTER);
}// </editor-fold>                 

    private void jPanel2MouseClicked(MouseEvent evt) {
    }                          
    // Variables declaration
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel8;
    private JPanel pnlLegenda;
    // End of variables declaration                   
}
