/*
 * Builds a modal dialog that takes a start date, an end date and a sort choice, then turns them
 * into a SQL listing of PATRIMONIO_MANUTENCAO rows and passes it to RptListaManutencao to print or
 * preview. initComponents lays out three panels on the content pane: a header, a form with the
 * dates and order options, and a button bar. The Imprimir and Visualizar buttons and the F6/F7
 * hooks all call ok with false or true, while Cancelar and F5 call fechar. ok is the only code
 * that reads the form, and it runs the report and disposes the dialog only when both date fields
 * pass Util.isDate.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

import relatorio.RptListaManutencao;

public class DlgRptManutencao extends HotkeyDialog  {
    /**
     * Holds the four order radio buttons, so selecting one clears the others and at most one is
     * selected when ok reads them.
     */
    private ButtonGroup GroupOrdem;    
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbData;
    private JRadioButton rbFornecedor;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    /**
     * Start and end of the period; ok reads both, through getText, only after Util.isDate accepts
     * them.
     */
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;

    /**
     * Creates every widget, sets its text, colours and fonts, and arranges the header (NORTH),
     * form (CENTER) and button bar (SOUTH). It must run before any other method touches a field,
     * since the fields stay null until here.
     */
    private void initComponents() {
        GroupOrdem = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        btnImprimir = new JButton();
        jSeparator3 = new JSeparator();
        btnVisualizar = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        jLabel3 = new JLabel();
        jSeparator6 = new JSeparator();
        jLabel5 = new JLabel();
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbData = new JRadioButton();
        rbFornecedor = new JRadioButton();
        txtData1 = new EddyFormattedTextField();
        jLabel4 = new JLabel();
        txtData2 = new EddyFormattedTextField();

        // Closing the window disposes the dialog rather than hiding it, the same outcome as
        // fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        // In these Font calls the style argument 1 means bold and 0 means plain, so the title is
        // 14 point bold.
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");
        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        // In the org.jdesktop layout calls below, -1 stands for default size and -2 for preferred
        // size, so add(labTitulo, -2, 132, -2) fixes the title width at 132.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The text labels stack at the left and the icon sits at the right, with a stretchable gap
        // of at least 49 between them.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel2).add(labTitulo, -2, 132, -2)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 49, Short.MAX_VALUE).add(jLabel6).addContainerGap()));

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel6, -1, -1, Short.MAX_VALUE).add(jPanel1Layout.createSequentialGroup().add(labTitulo).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel2))).addContainerGap()));

        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));
        btnVisualizar.setFont(new Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });


        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The leading 2 is trailing alignment, so the three buttons are pushed to the right edge
        // after a gap of at least 20, while the separator spans the full width above them.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jPanel4Layout.createSequentialGroup().addContainerGap(20, Short.MAX_VALUE).add(btnImprimir).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnVisualizar).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnCancelar).addContainerGap()).add(jSeparator3, -1, 333, Short.MAX_VALUE));

        // Visualizar and Cancelar are fixed at 25 high, while Imprimir may grow to fill the row.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jPanel4Layout.createSequentialGroup().add(jSeparator3, -2, 10, -2).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(btnVisualizar, -2, 25, -2).add(btnCancelar, -2, 25, -2).add(btnImprimir, -1, -1, Short.MAX_VALUE)).addContainerGap()));

        jPanel2.add(jPanel4, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Digite o Período");
        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");
        rbPlaca.setBackground(new Color(247, 247, 220));
        // Each radio button is added to GroupOrdem, and Placa starts selected, so ok finds an
        // order option chosen on first use.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new Insets(0, 0, 0, 0));
        rbNome.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setMargin(new Insets(0, 0, 0, 0));
        rbData.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbData);
        rbData.setText("Data");
        rbData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbData.setMargin(new Insets(0, 0, 0, 0));
        rbFornecedor.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbFornecedor);
        rbFornecedor.setText("Fornecedor");
        rbFornecedor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbFornecedor.setMargin(new Insets(0, 0, 0, 0));
        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        // The mask makes the user type two digits, two digits and four digits separated by
        // slashes, and getText returns that masked text.
        txtData1.setMask("##/##/####");
        txtData1.setName("");
        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("à");
        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The date fields are each 67 wide around the 6-wide "à" label. The order options form two
        // columns, Placa and Nome on the left and Fornecedor and Data on the right, separated by a
        // 59 gap.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator6, -1, 323, Short.MAX_VALUE).addContainerGap()).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING).add(jLabel3).add(txtData1, -2, 67, -2)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel4, -2, 6, -2).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(txtData2, -2, 67, -2).add(143, 143, 143)).add(2, jSeparator1, -1, 333, Short.MAX_VALUE).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel5).add(pnlCorpoLayout.createSequentialGroup().add(26, 26, 26).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rbPlaca).add(rbNome)).add(59, 59, 59).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rbFornecedor).add(rbData)))).addContainerGap(120, Short.MAX_VALUE)));

        // Vertically the rows are the separator, the "Digite o Período" label, the date row, a
        // second separator, the order label, then the rows Placa/Data and Nome/Fornecedor, with 18
        // of space at the bottom.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1, -2, 4, -2).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel3).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(txtData1, -2, 21, -2).add(jLabel4).add(txtData2, -2, 21, -2)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jSeparator6, -2, 2, -2).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel5).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(rbPlaca).add(rbData)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(rbNome).add(rbFornecedor)).add(18, 18, 18)));

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes set above, so these layouts decide its initial
        // dimensions.
        pack();
    }



    /**
     * Preview path: ok(true) hands true to the report as the visualizar flag.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {                                              
        ok(true) ;
    }                                             

    private void btnCancelarActionPerformed(ActionEvent evt) {                                            
        fechar() ;
    }                                           

    /**
     * Print path: same query as preview, but with visualizar false.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {                                            
        ok(false) ;        
    }


    // Eventos do teclado
    protected void eventoF5() {
      // Same effect as the Cancelar button: the dialog is disposed without building a report.
      fechar();
    }

    protected void eventoF6() {
      // Same as pressing the Imprimir button.
      ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
      ok(true);
    }


    /** Evento da tecla F3 */
    private class EventoF3 extends AbstractAction {
      /**
       * Bound to F3 by configurarAtalhos; the body is empty, so the key is consumed with no
       * effect.
       */
      public void actionPerformed(ActionEvent e) {
      }
    }

    /** Evento da tecla F4 */
    private class EventoF4 extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
      }
    }

    /** Evento da tecla F5 */
    private class EventoF5 extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
        // Reached through the F5 binding on pnlCorpo, and leads to the same dispose as the
        // Cancelar button.
        fechar();
      }
    }

    /** Evento da tecla F6 */
    private class EventoF6 extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
        // Reached through the F6 binding on pnlCorpo, and prints the same way as the Imprimir
        // button.
        ok(false);
      }
    }

    /** Evento da tecla F12 */
    private class EventoF12 extends AbstractAction {
      /**
       * Empty, like F3 and F4, so F12 does nothing in this dialog.
       */
      public void actionPerformed(ActionEvent e) {
      }
    }

    /** Evento da tecla ENTER */
    private class EventoENTER extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
          // Makes Enter move to the next field. The test compares the exact class, so when a plain
          // JButton has focus, Enter leaves focus there.
          Component c = getFocusOwner();
          if(c.getClass() != JButton.class) {
              c.transferFocus();
          }
      }
    }


    /**
     * Single shared action instances; configurarAtalhos puts these same objects into pnlCorpo's
     * action map.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    private String tipo ;
    private String anula ;


    /**
     * Each key is bound through pnlCorpo's WHEN_IN_FOCUSED_WINDOW map, so it fires whichever
     * component in the dialog has focus. F7 has no entry here.
     */
    private void configurarAtalhos() {
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "F3");
      pnlCorpo.getActionMap().put("F3", evF3);
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_F4,0), "F4");
      pnlCorpo.getActionMap().put("F4", evF4);
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_F5,0), "F5");
      pnlCorpo.getActionMap().put("F5", evF5);
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_F6,0), "F6");
      pnlCorpo.getActionMap().put("F6", evF6);
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_F12,0), "F12");
      pnlCorpo.getActionMap().put("F12", evF12);
      pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), "ENTER");
      pnlCorpo.getActionMap().put("ENTER", evENTER);
    }



    private boolean grupo_encontrado = false ;





    /**
     * Stored only to be passed to RptListaManutencao when a report is built.
     */
    private Acesso acesso ;
    private int n_tent = 0 ;


    /**
     * Only sets the owner and modality. This form creates no widgets, so the public constructor
     * below calls it and then initComponents.
     */
    public DlgRptManutencao(Frame parent, boolean modal) {
        super(parent, modal);
    }


    public DlgRptManutencao(Acesso acesso) {    
        // Opens as a modal dialog with no owner frame, so showing it blocks input to other windows
        // until it is disposed.
        this(null, true);
        initComponents();

        this.acesso = acesso ;
        this.tipo = tipo ;

        // Asks for focus on the start date so typing begins there.
        txtData1.requestFocus();
    }


    /**
     * Releases the window; every path that ends the dialog, including a successful report, goes
     * through here.
     */
    private void fechar() {
        dispose() ;
    }


    private void ok(Boolean visualizar) {
            // Both dates must be valid; if either fails, control skips to the alert at the end and
            // the dialog stays open for correction.
            if (Util.isDate(txtData1.getText()) && (Util.isDate(txtData2.getText()))) {
               // Each masked date is passed through Util.brToJavaDate and then Util.quotarStr
               // before being placed in the BETWEEN range on MT.DATA, so the period includes both
               // end dates.
               String where = "WHERE MT.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) ;
               String ord = "" ;
               // Inner joins keep only maintenance rows whose tombamento and material exist. The
               // supplier is a left join matched on both ID_FORNECEDOR and ID_ORGAO, so a row with
               // no such supplier is still listed with FORNECEDOR null.
               String sql   = " SELECT T.PLACA, M.NOME, MT.ID_FORNECEDOR, F.NOME AS FORNECEDOR,  "
                            + "        MT.DESCRICAO, MT.VALOR, MT.DATA "
                            + " FROM PATRIMONIO_MANUTENCAO MT "
                            + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = MT.ID_TOMBAMENTO "
                            + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                            + " LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = MT.ID_FORNECEDOR "
                            + " AND F.ID_ORGAO = MT.ID_ORGAO ";

                // Each selected option overwrites ord, and the button group lets only one be
                // selected. For example, with Data selected, ord becomes " ORDER BY MT.DATA" and
                // the statement ends with it after the WHERE clause.
                if (rbPlaca.isSelected()) ord = " ORDER BY T.PLACA" ;
                if (rbNome.isSelected()) ord = " ORDER BY M.NOME" ;
                if (rbFornecedor.isSelected()) ord = " ORDER BY F.NOME" ;
                if (rbData.isSelected()) ord = " ORDER BY MT.DATA" ;
                    // The header text uses the dates exactly as typed, not the converted form used
                    // in the query.
                    String periodo = "PERÍODO: " + txtData1.getText() + " À " + txtData2.getText() ;
                    // Writes the complete statement to standard output before the report runs.
                    System.out.println(sql + where + ord);
                    // Passes the access handle, the preview flag, the full SQL, the period label
                    // and this dialog to the report.
                    RptListaManutencao rpt = new RptListaManutencao(acesso, visualizar, sql + where + ord, periodo, this) ;
                    rpt.exibirRelatorio() ;

              // Fechar
              fechar() ;

              // Returning here stops the alert below from showing after a successful run.
              return ;
            }

            // Reached when either date is invalid; nothing is built and the dialog is not closed.
            Util.mensagemAlerta("Selecione correntamente a data inicial e final!") ;
        }






}
