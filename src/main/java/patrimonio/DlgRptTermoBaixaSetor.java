/*
 * Collects a filter and sort order for a report of assets whose ATIVO flag is 'B', then passes a
 * SQL WHERE/ORDER BY fragment to RptTermoBaixa for printing or preview. A secondary sector can be
 * chosen by typing its numeric code, which is looked up by id, or part of its name, which is
 * matched as a prefix and resolved through a chooser when several rows match. The focus-lost
 * handlers of the two fields keep each other in step through ult_setor and ult_setor_str, so an
 * unchanged value is not queried again. Only the Acesso constructor runs initComponents and stores
 * the database access that the lookups and the report use. The buttons and the F5, F6 and F7 hooks
 * all end in ok or fechar, and ok disposes the dialog once the report has been shown.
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

import relatorio.RptTermoBaixa;

/**
 * Modal print-options dialog whose hotkey handling builds on HotkeyDialog through the eventoF5,
 * eventoF6 and eventoF7 hooks and the key bindings further down.
 */
public class DlgRptTermoBaixaSetor extends HotkeyDialog {

    /**
     * Only calls the superclass and builds no components, so the fields stay null until
     * initComponents runs; the Acesso constructor chains here and then calls it.
     */
    public DlgRptTermoBaixaSetor(Frame parent, boolean modal) {
        super(parent, modal);

    }

    /**
     * Builds three regions: a header at NORTH, the button bar at SOUTH and the body with the
     * sector fields and ordering options at CENTER. It also wires every listener to the handler
     * methods below and must run before any field is touched.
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
        rbPlaca = new javax.swing.JRadioButton();
        rbNome = new javax.swing.JRadioButton();
        rbSetor = new javax.swing.JRadioButton();
        rbDtAquisicao = new javax.swing.JRadioButton();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();

        // Closing the window disposes it, which has the same effect as fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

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
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(2, jLabel6))
                .addContainerGap())
        );
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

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
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .addContainerGap(105, Short.MAX_VALUE)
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
            .add(2, jPanel4Layout.createSequentialGroup()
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
        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbPlaca);
        // Plate order is the default, so one of the four ordering buttons is always selected when
        // ok runs.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbSetor.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetor.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Aquisicao");
        rbDtAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbDtAquisicao.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impressão");
        jLabel51.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secundário:");
        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        // Restricts the code field to whole numbers, so the value ok and the focus handler read is
        // an integer sector id.
        txtCodSetor.setIntegerOnly(true);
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

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel51)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 331, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(27, 27, 27)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rbPlaca)
                            .add(rbNome))
                        .add(77, 77, 77)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(rbSetor)
                            .add(rbDtAquisicao)))
                    .add(jLabel4))
                .addContainerGap(170, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 13, Short.MAX_VALUE)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbPlaca)
                    .add(rbSetor))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbNome)
                    .add(rbDtAquisicao))
                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the window from the preferred sizes set above; the layouts are only final after
        // this call.
        pack();
    }//GEN-END:initComponents

    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed
    }//GEN-LAST:event_txtSetorKeyPressed
    /**
     * Last name text that was searched for or filled in. txtSetorFocusLost compares against it so
     * that leaving the name field unchanged does not start a new search.
     */
    private String ult_setor_str = "";
    /**
     * Runs a name search when the field is empty or its text differs from ult_setor_str. An empty
     * field therefore always searches, and its pattern '%' matches every secondary sector.
     */
    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        if (txtSetor.getText().length() == 0 || !txtSetor.getText().equals(ult_setor_str)) {
            // Recorded before the search, so a search that finds nothing is not repeated for the
            // same text.
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtCodSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorKeyPressed
    }//GEN-LAST:event_txtCodSetorKeyPressed

    /**
     * Last sector code that was looked up; -1 means no sector is currently resolved.
     */
    private int ult_setor = -1;
    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The field text is read as a number and cast to int, which drops any fraction; for
        // example "12" becomes 12.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
        if (ult_setor != setor_) {
            // The code is recorded before the lookup and set back to -1 when it is unknown, so
            // typing the same code again repeats the lookup.
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            // On a hit the name is also stored in ult_setor_str, so tabbing through the name field
            // afterwards does not search again for the name that was just filled in.
            if (setor != null) {
                txtSetor.setText(setor);
                ult_setor_str = setor;
            } else {
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorFocusLost

    /**
     * Preview: ok(true) shows the report instead of printing it.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print: ok(false) sends the report straight to printing rather than preview.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtSetorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSetorActionPerformed
    }//GEN-LAST:event_txtSetorActionPerformed
    /**
     * F5 hook: closes the dialog like the Cancelar button.
     */
    protected void eventoF5() {
            fechar();
    }
    /**
     * F6 hook: prints without preview, like the Imprimir button.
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbDtAquisicao;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    private componente.EddyNumericField txtCodSetor;
    private javax.swing.JTextField txtSetor;
    // End of variables declaration//GEN-END:variables

    private class EventoF3 extends AbstractAction {
        public EventoF3() {
        }

        /**
         * F3 is bound in configurarAtalhos, but this action has an empty body, so pressing F3 does
         * nothing.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {
        public EventoF4() {
        }

        /**
         * Bound to F4 with an empty body.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {
        public EventoF5() {
        }

        public void actionPerformed(ActionEvent e) {
            // Same effect as eventoF5 and the Cancelar button.
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {
        public EventoF6() {
        }

        public void actionPerformed(ActionEvent e) {
            // Same effect as eventoF6 and the Imprimir button.
            ok(false);
        }
    }

    private class EventoF12 extends AbstractAction {
        public EventoF12() {
        }

        /**
         * Bound to F12 with an empty body.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {
        public EventoENTER() {
        }

        /**
         * Enter moves focus to the next component, so it works like Tab in the text fields. When
         * the focus owner is a JButton, the key is left to the button. The test compares exact
         * classes, so a subclass of JButton would still pass focus on.
         */
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * Created as instance fields, so they already exist when configurarAtalhos puts them into the
     * action map.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Uses WHEN_IN_FOCUSED_WINDOW on pnlCorpo, so these keys fire whichever component in the
     * dialog has focus. Each key is mapped to a string name in the input map, and that name is
     * mapped to its action in the action map. F7 is not bound here.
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
    private String tipo;
    private String anula;
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * The usable constructor. It chains to the modal constructor with no parent, builds the
     * components, keeps the database access for the lookups and the report, and puts the cursor in
     * the code field.
     */
    public DlgRptTermoBaixaSetor(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        // Must come after initComponents, because txtCodSetor is null before that.
        txtCodSetor.requestFocus();
    }

    private void fechar() {
        dispose();
    }

    /**
     * Builds the SQL clause from the form and hands it to RptTermoBaixa; visualizar true previews
     * and false prints. Example: code "12" with Nome selected gives " WHERE T.ID_SETOR = 12 AND
     * ATIVO = 'B' ORDER BY M.NOME".
     */
    private void ok(Boolean visualizar) {

        String where = "";
        // An empty code field drops the sector filter, so the report covers every asset with ATIVO
        // = 'B' in all sectors.
        if (txtCodSetor.getText().length() != 0) {
            int id_setor = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
            where = " WHERE T.ID_SETOR = " + id_setor + " AND ATIVO = 'B'";
        } else {
            where = " WHERE ATIVO = 'B' ";
        }
        // The four buttons share GroupOrdem and rbPlaca starts selected, so exactly one of these
        // four branches appends an ORDER BY.
        if (rbPlaca.isSelected()) {
            where += " ORDER BY T.PLACA";
        }
        if (rbNome.isSelected()) {
            where += " ORDER BY M.NOME";
        }
        if (rbSetor.isSelected()) {
            where += " ORDER BY S.NOME";
        }
        if (rbDtAquisicao.isSelected()) {
            where += " ORDER BY T.DT_AQUISICAO";
        }
        // Writes the finished clause to standard output before the report runs.
        System.out.println(where);
        // Receives the database access, the preview flag, the clause and this dialog.
        RptTermoBaixa rpt = new RptTermoBaixa(acesso, visualizar, where, this);
        rpt.exibirRelatorio();
        // Disposes the dialog after exibirRelatorio returns, so each report needs a new dialog.
        fechar();
    }
    /**
     * Looks up the name of the secondary sector (TIPO_SETOR = 'S') with the given id. Returns null
     * when no row matches; otherwise returns the first column of the first row.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " +
                " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        // Rows come back as a Vector of Object[], one array per row with columns in SELECT order,
        // as the cast below shows.
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Finds secondary sectors whose upper-cased name starts with the given text. For example, "al"
     * becomes the pattern 'AL%'. It returns {id, name}, or null when nothing matches or the user
     * picks nothing.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " +
                " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        // Sorting by name gives the chooser a stable order, and the list index then maps directly
        // back to the same row of matriz.
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        // With several matches the user chooses from a list of names built in the same order as
        // matriz, so the chosen index selects the matching row.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // A final array, because the anonymous callback can only write to captured locals
            // through an object it holds.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    // An index of -1 means the list was closed without a choice.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            // The result is read right after setVisible returns, which relies on the list dialog
            // blocking there. Both entries are still null when the callback reported -1 or never
            // ran, since a new String[2] starts with nulls.
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Fills both fields from the match chosen by name. When nothing is found or chosen, both
     * fields are cleared and ult_setor is reset to -1, while ult_setor_str keeps its value.
     */
    private void buscarSetor(String nome) {

        // Blank text is passed on as well, and its pattern '%' lists every secondary sector.
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetor.setText(setor[0]);
            // Keeps ult_setor equal to the id now shown, so the code field's focus-lost handler
            // does not query it again. This requires setor[0] to hold an integer string.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        } else {
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }


    }
}
