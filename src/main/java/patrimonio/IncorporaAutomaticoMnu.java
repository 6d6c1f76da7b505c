/*
 * Builds the side panel shown with the automatic incorporation grid. It stacks three sections from
 * top to bottom: a plain coloured band, a bold "Opções Adicionais" header, and a transparent
 * legend panel holding the "Incorporar por Lote" checkbox. The constructor calls initComponents,
 * which creates and lays out the components. The checkbox is a public field, so code holding this
 * panel can read or set it. exibirLegenda shows or hides the legend around the checkbox, and
 * fechar detaches the whole panel from its container.
 */
package patrimonio;

public class IncorporaAutomaticoMnu extends javax.swing.JPanel {

    /**
     * The checkbox is pnlLegenda's only child, so hiding the legend hides the checkbox too.
     */
    public void exibirLegenda(boolean exibir) {
        pnlLegenda.setVisible(exibir);
    }
    
    public IncorporaAutomaticoMnu() {
        initComponents();
    }
    
    public void fechar() {
        // Does nothing if the panel was never added or has already been removed.
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    private void exibirRCMS() {
        
    }
    
    /**
     * GroupLayout here comes from org.jdesktop.layout. Each add(min, pref, max) call sets a
     * component's size range, and Short.MAX_VALUE lets it grow without limit.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        pnlLegenda = new javax.swing.JPanel();
        cbUsaLote = new javax.swing.JCheckBox();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        jPanel2.setRequestFocusEnabled(false);
        jPanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel2MouseClicked(evt);
            }
        });

        // jPanel10 and jPanel8 share this background colour. pnlLegenda is set non-opaque below,
        // so jPanel2's background shows through it.
        jPanel10.setBackground(new java.awt.Color(230, 225, 216));

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // The band prefers a width of 125 and a height of 0. It has no content, so at its
        // preferred size it widens the panel without taking vertical space.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 125, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        pnlLegenda.setOpaque(false);

        cbUsaLote.setText("Incorporar por Lote");
        cbUsaLote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUsaLoteActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlLegendaLayout = new org.jdesktop.layout.GroupLayout(pnlLegenda);
        pnlLegenda.setLayout(pnlLegendaLayout);
        pnlLegendaLayout.setHorizontalGroup(
            pnlLegendaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlLegendaLayout.createSequentialGroup()
                .add(cbUsaLote)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The flexible gap above the checkbox pushes it to the bottom of the legend panel whenever
        // the panel is taller than the checkbox.
        pnlLegendaLayout.setVerticalGroup(
            pnlLegendaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlLegendaLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(cbUsaLote))
        );

        jPanel8.setBackground(new java.awt.Color(230, 225, 216));

        // Style 1 is Font.BOLD.
        jLabel5.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel5.setText("Opções Adicionais");

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // The trailing gap, with preferred size 23 and no maximum, lets the header row stretch to
        // the panel's width while the label keeps its own width.
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jLabel5)
                .addContainerGap(23, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // All three sections stretch to jPanel2's full width. The panel's preferred width is the
        // widest of them, so it is at least 125 from jPanel10.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pnlLegenda, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Each section is held at its preferred height, with related gaps between them. The final
        // flexible gap takes up any extra height, so the content stays at the top; jPanel8
        // therefore keeps the label's preferred height of 25.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlLegenda, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }

    private void jPanel2MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * The checkbox and mouse handlers have empty bodies, so clicking or toggling changes no state
     * here beyond the checkbox's own selection.
     */
    private void cbUsaLoteActionPerformed(java.awt.event.ActionEvent evt) {
    }


    /**
     * Public, so code holding this panel can call isSelected or setSelected on the checkbox
     * directly.
     */
    public javax.swing.JCheckBox cbUsaLote;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel pnlLegenda;

}
