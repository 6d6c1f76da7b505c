/*
 * Builds a legend panel for the asset grid. A "Legendas" header bar sits above two bold labels,
 * "Baixada" and "Excluída", coloured like the rows that IncorporaImovel recolours, next to a
 * stretching filler panel. The constructor lays everything out through initComponents before
 * storing its access, organ and exercise values. The owner can hide the legend block with
 * exibirLegenda or detach the whole panel with fechar.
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

public class IncorporaImovelmnu extends JPanel {
    private Acesso acesso;
    private String id_orgao;
    private int id_exercicio;

    /**
     * Only the legend block is toggled; the header bar and the filler stay visible.
     */
    public void exibirLegenda(boolean exibir) {
        pnlLegenda.setVisible(exibir);
    }

    /**
     * Abstract hook whose single method returns an int.
     */
    public static abstract class Callback {
        public abstract int acao();
    }
    /** Creates new form IncorporaImovelmnu */
    public IncorporaImovelmnu(Acesso acesso, String id_orgao, int id_exercicio) {
        // Components are built first; the field assignments that follow do not affect the layout.
        initComponents();

        this.acesso = acesso;
        this.id_exercicio = id_exercicio;
        this.id_orgao = id_orgao;
    }

    /**
     * Detaches the panel from its container; nothing happens when it was never added.
     */
    public void fechar() {
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    private void exibirRCMS() {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        jPanel10 = new JPanel();
        pnlLegenda = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();

        // BorderLayout with jPanel2 in the centre, so the content fills the whole panel.
        setLayout(new BorderLayout());

        jPanel2.setRequestFocusEnabled(false);
        jPanel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jPanel2MouseClicked(evt);
            }
        });

        // Same beige as the header bar jPanel8.
        jPanel10.setBackground(new Color(230, 225, 216));

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // Zero minimum and preferred size with Short.MAX_VALUE as maximum, so the filler has no
        // size of its own and only takes leftover space.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        pnlLegenda.setOpaque(false);

        // Style 1 is Font.BOLD.
        jLabel1.setFont(new Font("Dialog", 1, 11));
        // Same RGB as the written-off row colour in IncorporaImovel's grid hook.
        jLabel1.setForeground(new Color(102, 102, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/img/leg_4.png")));
        jLabel1.setText("Baixada");

        jLabel4.setFont(new Font("Dialog", 1, 11));
        // Same RGB as the excluded row colour in IncorporaImovel's grid hook.
        jLabel4.setForeground(new Color(153, 153, 0));
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/leg_3.png")));
        jLabel4.setText("Excluída");
        jLabel4.setToolTipText("RCMS não concluído");

        GroupLayout pnlLegendaLayout = new GroupLayout(pnlLegenda);
        pnlLegenda.setLayout(pnlLegendaLayout);
        // Both labels share one leading-aligned column, with Excluída fixed at an 80-pixel
        // preferred width. A trailing gap of at least 20 pixels can grow.
        pnlLegendaLayout.setHorizontalGroup(
            pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlLegendaLayout.createSequentialGroup()
                .add(pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addContainerGap(20, Short.MAX_VALUE))
        );
        // Baixada sits above Excluída with a related gap, and the trailing gap absorbs any extra
        // height.
        pnlLegendaLayout.setVerticalGroup(
            pnlLegendaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlLegendaLayout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8.setBackground(new Color(230, 225, 216));

        jLabel5.setFont(new Font("Dialog", 1, 11));
        jLabel5.setText(" Legendas");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // The header label stretches across the bar, leaving a container gap on the right.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally: an inset, the legend at its preferred size, an 18-pixel gap, then the
        // filler stretching. The header spans the full width in parallel.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(pnlLegenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically: the header on top, then the legend after a related gap, while in parallel
        // the filler is pushed 50 pixels down.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(50, 50, 50)
                        .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlLegenda, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel2, BorderLayout.CENTER);
    }

    private void jPanel2MouseClicked(MouseEvent evt) {
    }

    private JPanel jPanel2;
    private JPanel pnlLegenda;

    private JPanel jPanel8;
    private JPanel jPanel10;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;

}
