/*
 * Side panel for the single-transfer screen Transferencia, offering two actions as clickable
 * labels. Imprimir Termo reads the selected key from that screen and shows an
 * RptTermoTransferencia for it, after a null check that warns when nothing is selected. Listagem
 * opens a DlgRptTransferencia centred on the enclosing frame. initComponents lays out a tinted
 * header with the Opções caption above the two links, using GroupLayout with stretchable gaps that
 * keep everything at the top.
 */
package patrimonio;

import componente.Acesso;

import java.awt.Frame;

import javax.swing.JOptionPane;

import relatorio.RptTermoTransferencia;

public class TransferenciaMnu extends javax.swing.JPanel
{
  /**
   * Shared with the report and the listing dialog.
   */
  private Acesso acesso;
  /**
   * Screen whose current selection decides which transfer gets printed.
   */
  private Transferencia transferencia;
	/** Creates new form TransferenciaMnu */
	public TransferenciaMnu(Acesso acesso, Transferencia transferencia)
	{
		// Builds the widgets first; the fields below are read only from click handlers, so they
		// are set before they are used.
		initComponents();
    this.acesso = acesso;
    this.transferencia = transferencia;
	}

  /**
   * Requires a selected row: the key array is read without a null check, which
   * labImprimir1MouseClicked performs beforehand. For example, the key "23" is parsed to 23 and
   * passed with true to the report constructor.
   */
  public void imprimirEntradaSimples() {
    int selecao = Integer.parseInt(transferencia.getChaveSelecao()[0]);
    RptTermoTransferencia rpt = new RptTermoTransferencia(acesso, true, selecao);
    rpt.exibirRelatorio();
  }
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
  private void initComponents()
  {

    jPanel9 = new javax.swing.JPanel();
    jLabel6 = new javax.swing.JLabel();
    labImprimir1 = new componente.EddyLinkLabel();
    labListagem = new componente.EddyLinkLabel();

    // Background for the header panel; the caption above it is bold 11-point Dialog.
    jPanel9.setBackground(new java.awt.Color(230, 225, 216));

    jLabel6.setFont(new java.awt.Font("Dialog", 1, 11));
    jLabel6.setText("Opções");

    org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    // The caption is left-aligned, with a trailing gap of preferred size 118 that may grow.
    jPanel9Layout.setHorizontalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
        .add(jLabel6)
        .addContainerGap(118, Short.MAX_VALUE))
    );
    // The header row is 25 tall by default and may grow.
    jPanel9Layout.setVerticalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
    );

    // Both icons come from /img on the classpath.
    labImprimir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_16.png")));
    labImprimir1.setText("Imprimir Termo");
    labImprimir1.setFont(new java.awt.Font("Dialog", 0, 11));
    // Any single click on the label runs the print handler.
    labImprimir1.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        labImprimir1MouseClicked(evt);
      }
    });

    labListagem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/listagem_16.png")));
    labListagem.setText("Listagem");
    labListagem.setFont(new java.awt.Font("Dialog", 0, 11));
    // Clicking Listagem opens the report dialog, regardless of the selection.
    labListagem.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        labListagemMouseClicked(evt);
      }
    });

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    // Both links sit under the full-width header: the print link is indented 10 with a default
    // width of 140, and the listing link uses its preferred width with a stretchable trailing gap
    // of 87.
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .add(10, 10, 10)
        .add(labImprimir1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
        .addContainerGap())
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(labListagem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(87, Short.MAX_VALUE))
    );
    // Items stack top to bottom with related spacing, and the bottom gap of 105 can grow to absorb
    // extra height.
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(labImprimir1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(labListagem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(105, Short.MAX_VALUE))
    );
  }

  private void labListagemMouseClicked(java.awt.event.MouseEvent evt)
  {
    DlgRptTransferencia dlg = new DlgRptTransferencia(acesso);
    // Positions the dialog over the top-level window; the cast expects that window to be a Frame.
    dlg.setLocationRelativeTo((Frame) getTopLevelAncestor());
    dlg.setVisible(true);
  }

  private void labImprimir1MouseClicked(java.awt.event.MouseEvent evt)
  {
    // Without a selection, a warning dialog appears and printing is skipped.
    if (transferencia.getChaveSelecao() == null)
    JOptionPane.showMessageDialog(null, "Selecione uma transferência!", "Atenção", JOptionPane.WARNING_MESSAGE); else
    imprimirEntradaSimples();
  }


	// Variables declaration
  private javax.swing.JLabel jLabel6;
  /**
   * Header container for the Opções caption.
   */
  private javax.swing.JPanel jPanel9;
  /**
   * The print link wired to labImprimir1MouseClicked.
   */
  private componente.EddyLinkLabel labImprimir1;
  /**
   * The listing link wired to labListagemMouseClicked.
   */
  private componente.EddyLinkLabel labListagem;

}
