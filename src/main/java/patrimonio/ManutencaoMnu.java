/*
 * A side menu for the maintenance screen with two links built by initComponents. "Imprimir
 * Manutenção" checks that the Manutencao screen has a selection. It then collects the keys of
 * every selected table row and hands them to RptManutencao. "Listagem" opens a DlgRptManutencao
 * dialog. The Manutencao instance given to the constructor is the only source of selection and
 * keys.
 */
package patrimonio;

import componente.Acesso;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import relatorio.RptManutencao;

public class ManutencaoMnu extends javax.swing.JPanel {
    private Acesso acesso;
    /**
     * Read only when a link is clicked; supplies the listing table and row keys for printing.
     */
    private Manutencao manutencao;

    public ManutencaoMnu(Acesso acesso, Manutencao manutencao){
       // Components are built before the fields are set, which works because the listeners only
       // read acesso and manutencao at click time.
       initComponents();
       this.acesso = acesso;
       this.manutencao = manutencao;
    }

   private void labListagemMouseClicked(java.awt.event.MouseEvent evt) {                                         
      DlgRptManutencao dlg = new DlgRptManutencao(acesso);
      // The top-level ancestor is cast to Frame, so this panel must sit inside a Frame when the
      // link is clicked.
      dlg.setLocationRelativeTo((java.awt.Frame) this.getTopLevelAncestor());
      dlg.setVisible(true);
   }                                        
   
   /**
    * Builds the id list from every selected row of the listing, not just the one getChaveSelecao
    * returns. The first key column of each row must be numeric, or Integer.parseInt throws. For
    * example, selected rows 0 and 2 with keys "15" and "40" yield [15, 40].
    */
   public void imprimirEntradaSimples(){
     ArrayList<Integer> selecao = new ArrayList();
     for (int i:manutencao.getTabelaListagem().getSelectedRows()){
        selecao.add(Integer.parseInt(manutencao.getChaveNaPosicao(i)[0]));
     }
     // The report receives the ids in selection order.
     RptManutencao rpt = new RptManutencao(acesso,true,selecao,this);  
     rpt.exibirRelatorio();
  }

    /**
     * Lays out a header strip holding the "Opções" label, with the print and listing links stacked
     * below it, using the org.jdesktop.layout GroupLayout.
     */
    private void initComponents() {

        jPanel9 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        labImprimir1 = new componente.EddyLinkLabel();
        labListagem = new componente.EddyLinkLabel();

        // Background colour of the header strip only; the links sit on the panel itself.
        jPanel9.setBackground(new java.awt.Color(230, 225, 216));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel6.setText("Opções");

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel6)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        // The icon is loaded from the classpath, so /img/imprimir_16.png must be packaged with the
        // application.
        labImprimir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        labImprimir1.setText("Imprimir Manutenção");
        labImprimir1.setFont(new java.awt.Font("Dialog", 0, 11));
        // Clicks are routed to labImprimir1MouseClicked, which checks for a selection before
        // printing.
        labImprimir1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labImprimir1MouseClicked(evt);
            }
        });

        // Same classpath requirement for /img/listagem_16.png.
        labListagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/listagem_16.png")));
        labListagem.setText("Listagem");
        labListagem.setFont(new java.awt.Font("Dialog", 0, 11));
        labListagem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labListagemMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        // The header spans the full width. The print link is indented 10 px and stretches. The
        // listing link keeps its preferred size, followed by a flexible gap of at least 57 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(labImprimir1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(labListagem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 57, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The header, print link and listing link are stacked with related gaps; the final
        // container gap absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labImprimir1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labListagem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }                        

    private void labImprimir1MouseClicked(java.awt.event.MouseEvent evt) {                                          
        // With no selection a warning is shown and no report is built.
        if (manutencao.getChaveSelecao()==null){
            JOptionPane.showMessageDialog(null, "Selecione uma manutenção!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            imprimirEntradaSimples();
        }
    }                                         
   // Variables declaration - do not modify                     
    private javax.swing.JLabel jLabel6;
    /**
     * Header strip that holds jLabel6.
     */
    private javax.swing.JPanel jPanel9;
    private componente.EddyLinkLabel labImprimir1;
    private componente.EddyLinkLabel labListagem;
  
}
