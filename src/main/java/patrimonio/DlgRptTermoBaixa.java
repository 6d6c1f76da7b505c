/*
 * Asks for an asset plate number and, once that plate is found in PATRIMONIO_TOMBAMENTO with ATIVO
 * = 'B', opens the RptTermoBaixa report for it, either printed or previewed. The Acesso
 * constructor builds the components and stores the database access object that ok later uses. The
 * Imprimir and Visualizar buttons, the eventoF6 and eventoF7 overrides and the EventoF6 action all
 * end in ok, differing only in the visualizar flag. Cancelar, eventoF5 and EventoF5 end in fechar.
 * ok checks that the field is not empty, confirms the plate with a query, then builds the WHERE
 * clause handed to the report and disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTermoBaixa;

public class DlgRptTermoBaixa extends HotkeyDialog{
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    /**
     * The only input of the dialog; its raw text is placed into both SQL strings built in ok.
     */
    private EddyNumericField txtPlacaI;
       
    /**
     * Builds three regions on the content pane: a header panel at the north, a button bar at the
     * south and the plate field in the centre. pack at the end sizes the dialog from their
     * preferred sizes.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        txtPlacaI = new EddyNumericField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as op\u00e7\u00f5es para impress\u00e3o...");

        // The icon is looked up on the classpath under /img, so the image has to be packaged with
        // the classes for the dialog to build.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 39, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)))
                .addContainerGap())
        );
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

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The leading container gap grows up to Short.MAX_VALUE, which pushes the three buttons to
        // the right edge, with the separator spanning the full width beneath them.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
        );
        // The separator is fixed at 10 px tall above the button row; the two 25 px buttons share a
        // baseline with Imprimir.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        // The button bar sits at the south with the 50 px preferred height set on jPanel2.
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Placa:");

        txtPlacaI.setHorizontalAlignment(SwingConstants.LEFT);
        // With an empty decimal format and integer-only input, the text is meant to be a plain
        // whole number, which ok writes into the SQL as an unquoted numeric literal.
        txtPlacaI.setDecimalFormat("");
        txtPlacaI.setFont(new Font("Dialog", 1, 11));
        txtPlacaI.setIntegerOnly(true);
        txtPlacaI.setName("ID_FORNECEDOR");
        txtPlacaI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlacaIActionPerformed(evt);
            }
        });
        txtPlacaI.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaIFocusLost(evt);
            }
        });
        txtPlacaI.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtPlacaIKeyReleased(evt);
            }
        });

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // Horizontally the row is a fixed 51 px indent, the label, then the field at a fixed 52 px
        // width, with a trailing gap that absorbs any extra width.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(51, 51, 51)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtPlacaI, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(182, Short.MAX_VALUE))
        );
        // Vertically the body is a 4 px separator, a 30 px gap, the label and field row with the
        // field fixed at 21 px, and a 49 px gap below.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .add(30, 30, 30)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtPlacaI, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .add(49, 49, 49))
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void txtPlacaIActionPerformed(ActionEvent evt) {
    }

    private void txtPlacaIFocusLost(FocusEvent evt) {
    }

    private void txtPlacaIKeyReleased(KeyEvent evt) {
    }

    /**
     * Passing true makes ok open the report as a preview instead of sending it to the printer.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        
        fechar();
    }

    /**
     * Passing false makes ok print the report directly.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        
        ok(false);
    }
    
    /**
     * Same outcome as the Cancelar button: the dialog is disposed without running any query.
     */
    protected void eventoF5() {
        
        fechar();
    }
    /**
     * Same outcome as the Imprimir button.
     */
    protected void eventoF6() {
        
        ok(false);
    }
    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        
        ok(true);
    }
    
    private class EventoF3 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    
    private class EventoF4 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    
    /**
     * Key-bound counterparts of eventoF5 and eventoF6, registered on pnlCorpo by
     * configurarAtalhos; they call the same fechar and ok(false).
     */
    private class EventoF5 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            fechar();
        }
    }
    
    private class EventoF6 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            ok(false);
        }
    }
    
    private class EventoF12 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
			
        }
    }
    
    /**
     * Enter acts like Tab in the body: focus moves to the next component, except when a button
     * holds focus, so the button keeps the key.
     */
    private class EventoENTER extends AbstractAction{
        public void actionPerformed(ActionEvent e){
			
            Component c = getFocusOwner();
            
            // The check compares the exact runtime class, so only a plain JButton is skipped; a
            // JButton subclass would have focus moved past it.
            if(c.getClass() != JButton.class) c.transferFocus();
            
            
        }
    }
    
    /**
     * The actions are created during field initialisation, before any constructor body runs, so
     * they exist whenever configurarAtalhos registers them.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    
    /**
     * Each key is first mapped to a string name in the input map, then that name to an action in
     * the action map. WHEN_IN_FOCUSED_WINDOW fires the binding wherever focus is inside the
     * dialog, not only on pnlCorpo.
     */
    private void configurarAtalhos(){
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
        
    } 
     
    private boolean grupo_encontrado = false;
    /**
     * Database access used by ok both for the plate check and as the connection handed to the
     * report; it must be set before ok runs.
     */
    private Acesso acesso;
    private int n_tent = 0;
    private String tipo,anula;
    
    /**
     * Passes owner and modality to HotkeyDialog; this constructor by itself does not create any
     * components, since initComponents is called only from the Acesso constructor.
     */
    public DlgRptTermoBaixa(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    public DlgRptTermoBaixa(Acesso acesso){
        // Chains to the frame constructor with no owner and modal set to true, so the caller
        // blocks while the dialog is shown.
        this(null,true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        // Puts the cursor in the plate field so the user can type right away.
        txtPlacaI.requestFocus();
       
    }

     /** Closes the dialog */
    private void fechar() {
        // Releases the dialog window; the DISPOSE_ON_CLOSE set in initComponents gives the same
        // result when the window is closed.
        dispose();
    }                   
  
    /**
     * visualizar selects preview (true) or print (false) and is passed on to the report unchanged.
     * For plate 1234 the check query becomes SELECT * FROM PATRIMONIO_TOMBAMENTO WHERE PLACA =
     * 1234 AND ATIVO = 'B', and the clause sent to the report becomes WHERE T.PLACA = 1234 AND
     * T.ATIVO = 'B'.
     */
    private void ok(Boolean visualizar) {
      String sql,where;
      where = "";
      // An empty field skips the query entirely and shows the alert in the else branch.
      if(txtPlacaI.getText().length() !=0){
  
         sql = "" +
            "SELECT * FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = "+ txtPlacaI.getText() + " AND ATIVO = 'B'";
         EddyDataSource.Query qry = acesso.newQuery(sql);
         
         // One matching row is enough to go on; no row means the plate is absent or not marked
         // 'B', and the dialog stays open.
         if (qry.next()){
             
             where = " WHERE T.PLACA = "+ txtPlacaI.getText() + " AND T.ATIVO = 'B'";
             
             // Echoes the generated clause to standard output before the report is built.
             System.out.println(where);
             RptTermoBaixa rpt;
                
             // Unlike the check query, the columns here are qualified with T; the dialog itself is
             // passed as the last argument.
             rpt = new RptTermoBaixa(acesso,visualizar, where, this);
            
            rpt.exibirRelatorio();
            
            // The dialog closes only after the report has been shown; on both alert paths it stays
            // open so the user can correct the plate.
            fechar();

        }else{
             Util.mensagemAlerta("Bem patrimonial n\u00e3o baixado. Verifique!");

        }     
      }else{
             Util.mensagemAlerta("Selecione a placa para impress\u00e3o!");
                
      }
    }
    
}
