/*
 * Lets the user pick one secondary sector, by code or by name, and prints or previews barcode
 * labels for the active patrimony items in it. The code field and the name field each look the
 * sector up when they lose focus and fill in the other field. They keep the last resolved id in
 * ult_setor and the last name in ult_setor_str, so leaving an unchanged field does not query
 * again. A name that matches several sectors opens a list for the user to choose from. The buttons
 * and the F5 to F7 hooks all end in ok or fechar; ok builds the item query from the code field,
 * passes it to one of two report classes picked by the model boxes, and closes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.KeyStroke;

import relatorio.RptBarcodeMat;
import relatorio.RptBarcodeMatModelo3;

public class DlgBarcodeSetor extends HotkeyDialog {

    /**
     * Only runs the HotkeyDialog constructor and creates no components, so the Acesso constructor
     * calls initComponents right after it.
     */
    public DlgBarcodeSetor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
    /**
     * Builds three areas in the content pane: a header at NORTH, the sector fields and model
     * choices at CENTER, and the button bar at SOUTH. The buttons are wired to the handlers below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GroupOrdem = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();
        cbModel1 = new javax.swing.JCheckBox();
        cbModel2 = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        cbModel3 = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");
        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as op\u00e7\u00f5es para impress\u00e3o...");
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 134, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2)))
                .addContainerGap())
        );
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
        btnVisualizar.setMnemonic('V');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(107, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        jLabel51.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secund\u00e1rio:");
        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        // The code field accepts integers only, and the lookups expect that when they cast its
        // text to int.
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_SETOR");
        // Leaving the code field resolves the sector name through buscarSetor(int).
        txtCodSetor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorFocusLost(evt);
            }
        });
        txtCodSetor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSetorKeyPressed(evt);
            }
        });

        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setName("");
        txtSetor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSetorActionPerformed(evt);
            }
        });
        // Leaving the name field resolves the sector through the name search, which may open a
        // choice list.
        txtSetor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSetorKeyPressed(evt);
            }
        });

        cbModel1.setBackground(new java.awt.Color(247, 247, 220));
        // All three model boxes join GroupOrdem, so only one can be selected at a time. Modelo 1
        // starts selected, so ok always finds one choice set.
        GroupOrdem.add(cbModel1);
        cbModel1.setSelected(true);
        cbModel1.setText("Modelo 1");
        cbModel2.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(cbModel2);
        cbModel2.setText("Modelo 2");
        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));
        cbModel3.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(cbModel3);
        cbModel3.setText("Modelo 3");
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
            .add(jSeparator2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(54, 54, 54)
                .add(cbModel1)
                .add(39, 39, 39)
                .add(cbModel2)
                .add(31, 31, 31)
                .add(cbModel3)
                .addContainerGap())
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 331, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(jLabel51))
                    .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(79, 79, 79)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cbModel2)
                    .add(cbModel1)
                    .add(cbModel3))
                .addContainerGap())
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(24, 24, 24)
                    .add(jLabel51)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(62, Short.MAX_VALUE)))
        );
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes set above before centralizar places it.
        pack();
    }//GEN-END:initComponents

    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        // true asks the report for an on-screen preview rather than direct printing.
        ok(true);
        
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        // false sends the report straight to printing with no preview.
        ok(false);
        
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Id of the sector last resolved from either field; -1 means none, so any typed code differs
     * from it and is looked up.
     */
    private int ult_setor = -1;
    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The text is converted to a number and cast to int, which drops any fraction; for example
        // 12.0 becomes 12.
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetor.getText());
        if(ult_setor!=setor_) {
           // Recorded before the lookup; set back to -1 when no sector is found, so typing the
           // same code again repeats the lookup.
           ult_setor = setor_;
           // Only sectors of type 'S' are found, so a code of any other sector type counts as not
           // found.
           String setor = buscarSetor(setor_);
           if(setor!=null) {
              txtSetor.setText(setor);
              ult_setor_str= setor;
           }
           else {
              // Both fields are cleared on an unknown code, which also makes ok refuse to print
              // until a valid sector is entered.
              txtCodSetor.setText("");
              txtSetor.setText("");
              ult_setor = -1;
           }
        }
    }//GEN-LAST:event_txtCodSetorFocusLost

    private void txtCodSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorKeyPressed
        
    }//GEN-LAST:event_txtCodSetorKeyPressed

    private void txtSetorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSetorActionPerformed
        
    }//GEN-LAST:event_txtSetorActionPerformed

    /**
     * Name last resolved or typed in the name field. It is compared on focus loss so that tabbing
     * through an unchanged name does not search again.
     */
    private String ult_setor_str = "";

    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        // An empty field always searches, even when the cache is empty too. The search pattern
        // then becomes just "%", which lists every secondary sector.
        if(txtSetor.getText().length()==0 || !txtSetor.getText().equals(ult_setor_str)) {
            // This stores the typed text; buscarSetor replaces it with the name finally chosen.
            ult_setor_str =txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed
        
    }//GEN-LAST:event_txtSetorKeyPressed
    
    /**
     * F5 closes the dialog, the same as the Cancel button.
     */
    protected void eventoF5() {
        fechar();
    }
    
    /**
     * F6 prints directly, the same as the Print button.
     */
    protected void eventoF6() {
        ok(false);
    }
    
    /**
     * F7 previews the report, just like the Preview button.
     */
    protected void eventoF7() {
        ok(true);
    }
    
    /**
     * Bound to F3 by configurarAtalhos; triggering it does nothing.
     */
    private class EventoF3 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    /**
     * Bound to F4; triggering it does nothing.
     */
    private class EventoF4 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    /**
     * Bound to F5; closes the dialog through fechar.
     */
    private class EventoF5 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }
    
    /**
     * Bound to F6; prints directly through ok(false).
     */
    private class EventoF6 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            ok(false);
        }
    }
    
    /**
     * Bound to F12; triggering it does nothing.
     */
    private class EventoF12 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    
    /**
     * Makes Enter act like Tab: focus moves to the next component. A focused button keeps the
     * Enter key instead.
     */
    private class EventoENTER extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The test compares the exact class, so only plain JButton instances are excluded; a
            // subclass of JButton would still pass focus on.
            if(c.getClass()!= JButton.class)
                c.transferFocus();
        }
    }
    
    /**
     * One action instance per key, stored in fields so configurarAtalhos can place them in the
     * body panel's ActionMap.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;
    
    /**
     * Each key is put in the InputMap under a string name, and the ActionMap maps that name to an
     * action. WHEN_IN_FOCUSED_WINDOW makes the keys fire whichever component inside the window has
     * focus.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),"F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),"F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),"F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0),"F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0),"F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(pnlCorpo.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.JCheckBox cbModel1;
    private javax.swing.JCheckBox cbModel2;
    private javax.swing.JCheckBox cbModel3;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private componente.EddyNumericField txtCodSetor;
    private javax.swing.JTextField txtSetor;
    // End of variables declaration//GEN-END:variables
    
    private boolean grupo_encontrado = false;
    private Acesso acesso;
    private int n_tent = 0;
    /** Creates a new instance of DlgBarcodeSetor */
    public DlgBarcodeSetor(Acesso acesso){
        this((java.awt.Frame)null, true);
        initComponents();
        this.acesso = acesso;
        tipo = tipo;
        // Asks for focus on the code field, so typing starts there when the dialog opens.
        txtCodSetor.requestFocus();
        // Centers the dialog after pack has fixed its size.
        centralizar();
    }
    
    /**
     * dispose releases the window; every closing path goes through here, including the end of ok.
     */
    private void fechar() {
        dispose();
    }
    
    /**
     * Needs a non-empty code field. The item query filters on the sector id in that field, not on
     * the name field, so the code is the only input to the report.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        // The id is concatenated as an int, so only a number ever reaches the SQL. Example: text
        // "12" gives " WHERE T.ATIVO = 'A' AND T.ID_SETOR = 12". Only active items (ATIVO 'A') are
        // selected.
        if (txtCodSetor.getText().length() != 0)
            where = " WHERE  T.ATIVO = 'A' AND T.ID_SETOR = " + (int)Util.tentarExtrairDouble(txtCodSetor.getText());
        else {
            // Returning here leaves the dialog open so the user can pick a sector and try again.
            Util.mensagemAlerta("Selecione o setor para impressão!");
            return;
        }
        
        where = where + " ORDER BY T.PLACA";
        // The join with PATRIMONIO_SETOR drops items whose sector id has no sector row. The report
        // receives PLACA, ID_SETOR and ID_ESTOQUE per item.
        String sql = " SELECT T.PLACA, T.ID_SETOR, T.ID_ESTOQUE from PATRIMONIO_TOMBAMENTO T " +
                     " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " + where;

        // Writes the final query to standard output before the report runs.
        System.out.println(sql);
        String rel = "";
        // Modelo 1 gives "1"; Modelo 2 and Modelo 3 give "2". That value reaches only
        // RptBarcodeMat, because Modelo 3 takes the other branch.
        if (cbModel1.isSelected())
           rel = "1";
        else
           rel = "2";

        // Modelo 3 uses its own report class, which takes no model code; the other two models
        // share RptBarcodeMat and differ only by rel.
        if (cbModel3.isSelected())
        {
            RptBarcodeMatModelo3 rpt = new RptBarcodeMatModelo3(acesso, visualizar, sql, this);
            rpt.exibirRelatorio();
            // The dialog closes once exibirRelatorio returns, whether the report was previewed or
            // printed.
            fechar();            
        }else
        {
            RptBarcodeMat rpt = new RptBarcodeMat(acesso, visualizar, sql, rel, this);
            rpt.exibirRelatorio();
            fechar();
        }
        
    }
    
    /**
     * Looks up a secondary sector ('S') by id; returns its name, or null when no row matches.
     */
    private String buscarSetor(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " +
                     " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor ;
        // getMatrizPura returns one Object[] per row, in the order of the SELECT columns.
        Vector v = acesso.getMatrizPura(sql);
        if(v.size()==0)
            return null;
        // Only the first row is read; column 0 is NOME.
        return Util.extrairStr(((Object[])v.get(0))[0]);
    }
    
    /**
     * Searches secondary sectors by case-insensitive name prefix. It returns {id, name}, or null
     * when nothing matches or the user makes no choice.
     */
    public String[] buscarSetor_(String nome)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR" +
                     " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%') ;
        // Name order sets the row order, and the list indexes match the rows of matriz because of
        // it.
        sql = sql + " ORDER BY NOME ";
        Vector matriz = acesso.getMatrizPura(sql);
        // With several matches, the user chooses from a list of names. Each list index points to
        // the row at the same position in matriz.
        if(matriz.size()>1) {
            EddyListModel mdl = new EddyListModel();
            for(int i=0; i<matriz.size(); i++)
                mdl.addElement(((Object[])matriz.get(i))[1].toString());
            // A final array lets the callback hand back the chosen id and name. Both slots start
            // null and stay null if the callback never runs.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {
                    // Index -1 means no row was chosen, so both slots are set to null.
                    if(indice==-1){
                        saida[0] = null;
                        saida[1] = null;
                    }else{
                        Object[] lin = (Object[])matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            // saida is read right after setVisible, so this relies on the list dialog blocking
            // until the user closes it.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            // Both slots null means no choice was made, and the caller then clears both fields.
            if(saida[0]==null && saida[1]==null)
                return null;
            else
                return saida;
        }else {
            // A single match is taken directly, with no list shown; zero matches return null.
            if(matriz.size()==1) {
                Object[] lin = (Object[])matriz.get(0);
                return new String[] {Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
            }else
                return null;
        }
    }
    
    /**
     * Applies the name search to the form. On success it fills both fields and both caches, so the
     * next focus loss on either field does not search again.
     */
    private void buscarSetor(String nome) {
        final String[] setor = buscarSetor_(nome);
        if(setor!=null) {
            txtCodSetor.setText(setor[0]);
            // The id comes from setor[0]; Integer.parseInt throws NumberFormatException if that
            // text is not a plain integer.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        }else {
            // Clearing the code and setting ult_setor to -1 makes the next code entry search again
            // and keeps ok from printing a stale sector.
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }
    
    
}
