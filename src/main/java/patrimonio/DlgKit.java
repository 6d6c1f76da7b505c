/*
 * Shows a modal dialog for printing or previewing a kit report. The user picks one kit number or a
 * range of kit numbers, can narrow the report to one secondary sector, and chooses a sort order.
 * The sector can be typed as a code, which a query turns into its name, or as the start of its
 * name, which is resolved to a code directly or through a pick list when several sectors match.
 * ult_setor and ult_setor_str hold the last resolved code and name, so leaving a field unchanged
 * does not run the lookup again. ok turns the selections into one SQL string, hands it to RptKit
 * and then disposes the dialog; only the Acesso constructor builds the components this relies on.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import relatorio.RptKit;

/**
 * The eventoF5, eventoF6 and eventoF7 overrides below mirror the three buttons: F5 closes, F6
 * prints and F7 previews, the same keys the button captions show.
 */
public class DlgKit extends HotkeyDialog {

    /**
     * Builds the whole form in three regions: a grey header in NORTH, the button bar in SOUTH and
     * the white option body pnlCorpo in CENTER. pack then sizes the dialog to their preferred
     * sizes. Every field read by the handlers and by ok is created here, so this must run before
     * any of them is used.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GroupOrdem = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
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
        jLabel3 = new javax.swing.JLabel();
        txtKit = new componente.EddyNumericField();
        jSeparator7 = new javax.swing.JSeparator();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        rbPlaca = new javax.swing.JRadioButton();
        rbNome = new javax.swing.JRadioButton();
        rbSetor = new javax.swing.JRadioButton();
        rbKit = new javax.swing.JRadioButton();
        jSeparator8 = new javax.swing.JSeparator();
        jLabel7 = new javax.swing.JLabel();
        txtKit1 = new componente.EddyNumericField();
        txtKit2 = new componente.EddyNumericField();
        jLabel8 = new javax.swing.JLabel();
        cbKitSeq = new javax.swing.JCheckBox();
        cbKit = new javax.swing.JCheckBox();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();

        // Closing the window with its title-bar control disposes the dialog, the same outcome as
        // fechar and the Cancel button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        // The header icon is loaded from the classpath, so the image must be packaged under /img
        // for the header to show it.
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 125, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2)))
                .addContainerGap())
        );
        // The header panel goes into the content pane's NORTH region, above the options body and
        // the button bar added below.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setBackground(new java.awt.Color(245, 245, 245));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button listener only forwards to a private handler, so the real behaviour lives in
        // fechar and ok rather than in this generated wiring.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setBackground(new java.awt.Color(245, 245, 245));
        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
        btnVisualizar.setBackground(new java.awt.Color(245, 245, 245));
        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The leading container gap of at least 96 stretches with the window, which keeps the
        // three buttons pushed to the right edge while the separator spans the full width.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(96, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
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
        // The button row sits in the centre of jPanel2, and jPanel2 fills the SOUTH region, so the
        // buttons stay at the bottom whatever the dialog height.
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Selecione o nº do Kit:");

        txtKit.setDecimalFormat("");
        txtKit.setFont(new java.awt.Font("Dialog", 1, 11));
        txtKit.setIntegerOnly(true);
        txtKit.setName("ID_FORNECEDOR");
        // The action, focus and key listeners on the three kit fields lead to handlers with empty
        // bodies, so typing in these fields has only the default text-field effect; ok reads their
        // text when a button is pressed.
        txtKit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtKitActionPerformed(evt);
            }
        });

        txtKit.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtKitFocusLost(evt);
            }
        });

        txtKit.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtKitKeyReleased(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");
        rbPlaca.setBackground(new java.awt.Color(255, 255, 255));
        // GroupOrdem makes the four order buttons mutually exclusive, so the chain of checks in ok
        // finds exactly one of them selected once rbKit starts selected below.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPlacaActionPerformed(evt);
            }
        });

        rbNome.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetor.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbKit.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbKit);
        // Kit number is the default order, giving ORDER BY K.ID_KIT, K.SEQUENCIA unless the user
        // picks another option.
        rbKit.setSelected(true);
        rbKit.setText("Nº. Kit");
        rbKit.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("Selecione o intervalo de Kits:");
        txtKit1.setDecimalFormat("");
        txtKit1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtKit1.setIntegerOnly(true);
        txtKit1.setName("ID_FORNECEDOR");
        txtKit1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtKit1ActionPerformed(evt);
            }
        });

        txtKit1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtKit1FocusLost(evt);
            }
        });

        txtKit1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtKit1KeyReleased(evt);
            }
        });

        txtKit2.setDecimalFormat("");
        txtKit2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtKit2.setIntegerOnly(true);
        txtKit2.setName("ID_FORNECEDOR");
        txtKit2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtKit2ActionPerformed(evt);
            }
        });

        txtKit2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtKit2FocusLost(evt);
            }
        });

        txtKit2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtKit2KeyReleased(evt);
            }
        });

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel8.setText("à");
        cbKitSeq.setBackground(new java.awt.Color(255, 255, 255));
        // Putting both check boxes in buttonGroup2 turns them into an either-or choice. Clicking a
        // box that is already selected does not clear it, so one of the single-kit and range
        // branches in ok always applies.
        buttonGroup2.add(cbKitSeq);
        cbKitSeq.setText("Intervalo de Kits");
        cbKit.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(cbKit);
        // Single kit starts selected, so ok checks txtKit first until the user switches to the
        // range.
        cbKit.setSelected(true);
        cbKit.setText("Único Kit");
        cbKit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbKitActionPerformed(evt);
            }
        });

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secundário:");
        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor.setIntegerOnly(true);
        // On focus loss the code field is resolved into a sector name by txtCodSetorFocusLost; its
        // key handler has an empty body.
        txtCodSetor.setName("ID_SETOR");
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
        // On focus loss the name field is resolved into a sector code by txtSetorFocusLost; its
        // action and key handlers have empty bodies.
        txtSetor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSetorActionPerformed(evt);
            }
        });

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

        // The body stacks four sections divided by separators: the single kit, the kit range, the
        // secondary sector (code beside name) and the print order radio row. The fixed gaps keep
        // fields aligned under their check boxes.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(23, 23, 23)
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtKit1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtKit2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(105, Short.MAX_VALUE))
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(cbKitSeq)
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtKit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(223, 223, 223))
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(cbKit)
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtSetor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE)
                .addContainerGap())
            .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel51)
                .addContainerGap(301, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jLabel5)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(19, 19, 19)
                        .add(rbKit)
                        .add(18, 18, 18)
                        .add(rbPlaca)
                        .add(18, 18, 18)
                        .add(rbNome)
                        .add(18, 18, 18)
                        .add(rbSetor)))
                .addContainerGap(146, Short.MAX_VALUE))
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
        );
        // The vertical order here matches the horizontal groups. The text fields are fixed at 21
        // pixels high and the separators at 2 to 4, so only the trailing gap grows when the dialog
        // is resized.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbKit)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtKit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbKitSeq)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtKit1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(txtKit2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .add(11, 11, 11)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbNome, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(rbSetor)
                    .add(rbPlaca)
                    .add(rbKit))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        // The options body fills the CENTER region between the header and the button bar.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack must come after all three regions are added, or the dialog would be sized before
        // its contents existed.
        pack();
    }//GEN-END:initComponents

    /**
     * Preview: ok(true) builds the query and shows the report on screen, then closes the dialog.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Cancel only disposes the dialog; nothing is queried.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    } 
    
                                            
    /**
     * Print: ok(false) builds the same query as preview and sends the report to the printer path
     * of RptKit.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }

    /**
     * This and the following kit-field handlers are wired in initComponents but do nothing; the
     * fields are only read when ok runs.
     */
    private void txtKitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtKitActionPerformed
    }//GEN-LAST:event_txtKitActionPerformed

    private void txtKitFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtKitFocusLost
    }//GEN-LAST:event_txtKitFocusLost

    private void txtKitKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtKitKeyReleased
    }//GEN-LAST:event_txtKitKeyReleased

    private void txtKit1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtKit1ActionPerformed
    }//GEN-LAST:event_txtKit1ActionPerformed

    private void txtKit1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtKit1FocusLost
    }//GEN-LAST:event_txtKit1FocusLost

    private void txtKit1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtKit1KeyReleased
    }//GEN-LAST:event_txtKit1KeyReleased

    private void txtKit2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtKit2ActionPerformed
    }//GEN-LAST:event_txtKit2ActionPerformed

    private void txtKit2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtKit2FocusLost
    }//GEN-LAST:event_txtKit2FocusLost

    private void txtKit2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtKit2KeyReleased
    }//GEN-LAST:event_txtKit2KeyReleased

    /**
     * Code of the last sector resolved from the code field, or -1 when none is resolved; it is
     * compared on focus loss to skip repeat queries.
     */
    private int ult_setor = -1;
    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The field text goes through Util.tentarExtrairDouble and is then truncated by the int
        // cast, so "15" becomes 15.0 and then 15.
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetor.getText());
        // When the code has not changed since the last lookup, for example when the user tabs
        // through the field, no query is run and the displayed name is left as it is.
        if (ult_setor != setor_) {
            // The new code is stored before the query; if the lookup then finds nothing, the else
            // branch puts it back to -1.
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            // A match fills the name field and also caches the name, so the following focus loss
            // on txtSetor sees an unchanged name and does not search again.
            if (setor != null) {
                txtSetor.setText(setor);
                ult_setor_str = setor;
            }
            else {
                // With no secondary sector for that code, both fields are cleared, so ok's sector
                // filter, which needs both fields filled, is skipped.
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
     * Name of the last resolved sector, compared in txtSetorFocusLost to decide whether the name
     * field was edited.
     */
    private String ult_setor_str = "";
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox cbKit;
    private javax.swing.JCheckBox cbKitSeq;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbKit;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    private componente.EddyNumericField txtCodSetor;
    private componente.EddyNumericField txtKit;
    private componente.EddyNumericField txtKit1;
    private componente.EddyNumericField txtKit2;
    private javax.swing.JTextField txtSetor;
    // End of variables declaration//GEN-END:variables


    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        // An empty name always triggers a search, even when the cache is empty too. With an empty
        // name the LIKE pattern is just %, so every secondary sector matches and a pick list opens
        // if there are several.
        if (txtSetor.getText().length() == 0 || !txtSetor.getText().equals(ult_setor_str)) {
            // The typed text is cached before the search; a successful search then overwrites it
            // with the full sector name that was chosen.
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed
    }//GEN-LAST:event_txtSetorKeyPressed

    private void cbKitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbKitActionPerformed
    }//GEN-LAST:event_cbKitActionPerformed

    private void rbPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbPlacaActionPerformed
    }//GEN-LAST:event_rbPlacaActionPerformed


    /**
     * F5 closes the dialog without running a query, like the Cancel button.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints, running the same path as the Print button.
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

    /**
     * Key actions bound by configurarAtalhos. F3, F4 and F12 have empty bodies, while F5 and F6
     * repeat the Cancel and Print buttons.
     */
    private class EventoF3 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    private class EventoF4 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    private class EventoF5 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            fechar();

        }
    }
    private class EventoF6 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            ok(false);

        }
    }
    private class EventoF12 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {

        }
    }
    /**
     * Enter moves focus to the next component, so it works like Tab in the text fields. The
     * exact-class check leaves focus in place only on a plain JButton; a subclass of JButton would
     * still pass focus on.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (!(c.getClass() == JButton.class)) {
                c.transferFocus();
            }
        }
    }
    /**
     * One shared instance of each action, created with the dialog and registered in pnlCorpo's
     * ActionMap by configurarAtalhos.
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
     * Binds the keys in pnlCorpo's WHEN_IN_FOCUSED_WINDOW map, so they fire whichever child of the
     * dialog holds focus. Each string key links an InputMap entry to the ActionMap entry of the
     * same name.
     */
    private void configurarAtalhos() {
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
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only calls the superclass constructor. initComponents does not run here, so every component
     * field stays null and none of the handlers or ok can be used on an instance made this way.
     */
    public DlgKit(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * The working constructor makes a modal dialog with no owner frame, builds the components and
     * keeps acesso, which all the sector lookups and the report use.
     */
    public DlgKit(Acesso acesso) {
        this((Frame) null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = this.tipo;

        // Focus is requested for the single-kit field, which is the option selected by default.
        txtKit.requestFocus();

    }

    /**
     * Disposing frees the window; with a modal dialog this also lets the code that opened it carry
     * on.
     */
    private void fechar() {
        this.dispose();
    }

    /**
     * Builds the report query from the form and runs it. visualizar goes to RptKit unchanged: the
     * preview paths pass true, and the print paths pass false. A failed check shows an alert and
     * returns with the dialog still open so the user can correct the input.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String sql = "";
        String param_rel = "";
        String titulo = "";

        // Only one of the two kit branches can apply, because buttonGroup2 keeps exactly one box
        // selected. Each branch starts the WHERE clause that the sector filter below adds to.
        if(cbKit.isSelected())
        {    
            // An empty single-kit field stops here, before any SQL is built.
            if (txtKit.getText().length() == 0)
            {
                Util.mensagemAlerta("Selecione o KIT!");
                return;
            }    
            where = where + " WHERE K.ID_KIT = " + txtKit.getText();
        }
        
        else if(cbKitSeq.isSelected())
        {
            // Both range ends must be filled. With 3 and 7 the clause becomes " WHERE K.ID_KIT
            // BETWEEN 3 AND 7", and BETWEEN includes both ends.
            if (txtKit1.getText().length() == 0)
            {
                Util.mensagemAlerta("Selecione o KIT inicial!");
                return;
            }
            
            if (txtKit2.getText().length() == 0)
            {
                Util.mensagemAlerta("Selecione o KIT final!");
                return;
            }
            
            where = where + " WHERE K.ID_KIT BETWEEN " + txtKit1.getText() + " AND " + txtKit2.getText();
        }
        // The sector filter is added only when both the code and the name are filled. Since a
        // failed lookup clears both fields, a code with no matching sector is left out of the
        // query. The filter starts with AND, so it relies on the WHERE written by one of the kit
        // branches above.
        if (txtCodSetor.getText().length() > 0 && txtSetor.getText().length() > 0) {
            where = where + " AND T.ID_SETOR = " + txtCodSetor.getText();
        }
        String ord = "";
        {
            // Each kit row is joined to its tombamento, then to that item's material and sector.
            // Because the joins are inner joins, a kit row missing any of these partners does not
            // appear in the report.
            sql = " SELECT K.ID_KIT, K.SEQUENCIA, T.PLACA, M.NOME AS MATERIAL, T.ID_SETOR,  S.NOME AS SETOR, T.VALOR_ATUAL " +
                            "FROM PATRIMONIO_KIT K  " +
                            "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = K.ID_TOMBAMENTO  " +
                            "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  " +
                            "INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";

            // The checks run in sequence and the last true one wins. Since the radio group keeps
            // exactly one selected, only one ORDER BY is ever set. K.SEQUENCIA is always the
            // second sort key, so rows with equal first keys keep their sequence order within the
            // kit.
            if (rbPlaca.isSelected())
                ord = " ORDER BY T.PLACA, K.SEQUENCIA";
            
            if (rbNome.isSelected())
                ord = " ORDER BY M.NOME, K.SEQUENCIA";
            
            if (rbSetor.isSelected())
                ord = " ORDER BY S.NOME, K.SEQUENCIA";
            
            if (rbKit.isSelected())
                ord = " ORDER BY K.ID_KIT, K.SEQUENCIA";
                
        }
        System.out.println(sql + where + ord);
        // The query is passed as select, filter and order joined together, for example the select
        // followed by " WHERE K.ID_KIT = 5 ORDER BY K.ID_KIT, K.SEQUENCIA". The dialog is passed
        // as parent, and it is disposed once exibirRelatorio returns.
        RptKit rpt = new RptKit(acesso, visualizar, sql + where + ord, this);
        rpt.exibirRelatorio();
        fechar();
    }

    
    /**
     * Looks up the name of a secondary sector (TIPO_SETOR 'S') by its code. It returns null when
     * no row matches, and otherwise the first column of the first row.
     */
    private String buscarSetor(int id_setor )
    {
        
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " +
                     " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;

        // getMatrizPura returns the rows as a Vector of Object arrays; every caller in this file
        // indexes into it that way.
        Vector v  = acesso.getMatrizPura(sql);
        if (v.size() == 0)
           return null;
        
        // The single selected column is NOME, so index 0 of the first row holds the name.
        return Util.extrairStr(( ((Object[])v.get(0))[0] ));
    }
    
    // Busca setores secundários pelo início do nome; com mais de um
    // resultado, abre uma lista para o usuário escolher
    public String[] buscarSetor_(String nome) {
        // Both sides are upper-cased, so the match ignores case: typing "alm" gives the pattern
        // 'ALM%' and matches any secondary sector whose name starts with those letters.
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " +
                     " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);

        // With several matches, the names (column 1) go into the list model in the query's ORDER
        // BY NOME order. List index i therefore refers to row i of matriz, which the callback
        // relies on to map the choice back.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            // A final array lets the anonymous callback write the choice back into this method:
            // slot 0 holds the code and slot 1 the name.
            final String[] saida = new String[2];

            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    // An index of -1 means the list closed with nothing chosen, so both slots are
                    // set to null.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = ((Object[]) matriz.get(indice));
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();

                    }
                }
            };

            // The list is modal, so setVisible(true) blocks until it closes, and saida has been
            // filled by the callback by the time the next line reads it.
            DlgLista lista = new DlgLista((java.awt.Frame) null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            // If the callback never ran or reported -1, both slots are still null and the search
            // reports no match.
            if (saida[0] == null && saida[1] == null)
                return null;
            else {
                return saida;
            }
        } else {
            // Exactly one match is returned as code and name without showing a list; no match
            // returns null.
            if (matriz.size() == 1) {
                Object[] lin = ((Object[]) matriz.get(0));
                return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
            } else {
                return null;
            }
        }
    }
    
    /**
     * Applies a name search to the form. A match fills both fields and both caches, so the next
     * focus loss on either field sees no change and does not query again. No match clears both
     * fields and resets the code cache to -1.
     */
    private void buscarSetor(String nome)
    {
        String [] setor = buscarSetor_(nome);
        if (setor != null)
        {
            txtCodSetor.setText(setor[0]);
            // The code text is parsed back to int so txtCodSetorFocusLost compares it with the
            // same number and skips a repeat lookup.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        }
        else
        {       
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }

}
