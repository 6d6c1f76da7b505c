/*
 * Builds a side panel of legends inside a BorderLayout, with the header " Legendas" and one entry,
 * "Inativo". initComponents creates the nested panels and lays them out with the swing-layout
 * GroupLayout. The constructor must call it first, before exibirLegenda or fechar are used.
 * exibirLegenda shows or hides the entry panel at run time. fechar detaches the whole panel from
 * whatever container holds it. The stored Acesso and Callback are kept for the owner and are not
 * read by any method shown here.
 */
package patrimonio;

import componente.Acesso;

public class MaterialMnu  extends javax.swing.JPanel { 
 
    /**
     * Nested callback type, distinct from componente.Callback. Its acao returns an int, while the
     * one used by the other screens returns nothing.
     */
    public static abstract class Callback { 
        public abstract int   acao();
    } 
    private Callback                   callback;
    private Acesso           acesso;
            
    
    /**
     * Components are built before the fields are set, so pnlLegenda already exists when a caller
     * toggles it right after construction.
     */
    public MaterialMnu(Acesso acesso, Callback callback) {
        initComponents();
        this.acesso   = acesso;   
        this.callback = callback;
       
   }

    /**
     * Only the entry panel is toggled. The " Legendas" header and the top band stay visible either
     * way.
     */
    public void exibirLegenda(boolean exibir) {   pnlLegenda.setVisible(exibir); }
    
    /**
     * Nothing happens when the panel was never added. Otherwise it removes itself, and the parent
     * keeps its other children.
     */
    public void fechar() {   
      if (getParent() != null) 
             getParent().remove(this);        
    } 
    private void jPanel2MouseClicked(java.awt.event.MouseEvent evt) { } 

    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        pnlLegenda = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        jPanel2.setRequestFocusEnabled(false);
        jPanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel2MouseClicked(evt);
            }
        });

        // jPanel10 and jPanel8 use the same background color, so the top band and the header read
        // as one strip.
        jPanel10.setBackground(new java.awt.Color(230, 225, 216));

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        // Minimum width 0, preferred width 126, unbounded maximum: this band sets the panel's
        // preferred width and stretches horizontally.
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 126, Short.MAX_VALUE)
        );
        // Preferred and minimum height are both 0, so the band takes no vertical space unless the
        // layout gives it some.
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        pnlLegenda.setOpaque(false);

        // Style 0 is Font.PLAIN at 11 points. The header below uses style 1, Font.BOLD.
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 11)); 
        jLabel4.setForeground(new java.awt.Color(153, 153, 0));
        // The icon is loaded from the classpath at /img/leg_3.png, so that resource must be
        // packaged with the application.
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/leg_3.png"))); 
        jLabel4.setText("Inativo");
        jLabel4.setToolTipText("RCMS não concluído");

        org.jdesktop.layout.GroupLayout pnlLegendaLayout = new org.jdesktop.layout.GroupLayout(pnlLegenda);
        pnlLegenda.setLayout(pnlLegendaLayout);
        // A growing container gap sits before the label, which is fixed at 80 pixels wide, so
        // extra width pushes the label to the right edge.
        pnlLegendaLayout.setHorizontalGroup(
            pnlLegendaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, pnlLegendaLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The trailing gap grows vertically, so the label stays at the top of the entry panel.
        pnlLegendaLayout.setVerticalGroup(
            pnlLegendaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlLegendaLayout.createSequentialGroup()
                .add(jLabel4)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8.setBackground(new java.awt.Color(230, 225, 216));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 11)); 
        jLabel5.setText(" Legendas");

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The band stretches across the full width. Header and entry keep their preferred widths,
        // each followed by a container gap.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(jPanel2Layout.createSequentialGroup()
                .add(pnlLegenda, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Top to bottom: band, related gap, header, related gap, entry. The final gap grows to
        // take any extra height, so the items stay at the top.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlLegenda,   org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))       );

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }          
    private javax.swing.JPanel jPanel2;  
    private javax.swing.JPanel jPanel8;  
    private javax.swing.JPanel jPanel10; 
    private javax.swing.JLabel jLabel4;  
    private javax.swing.JLabel jLabel5;  
 
    private javax.swing.JPanel pnlLegenda;  
}
