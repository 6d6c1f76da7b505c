/*
 * A modal dialog collects a sector and some report options, then launches one of two sector asset
 * reports. The user sets the sector by typing its numeric code, looked up by ID when the field
 * loses focus, or a name prefix, matched case-insensitively and settled through a selection list
 * when several sectors match. Both lookup paths keep the code field, the name field, ult_setor and
 * ult_setor_str in step, so leaving an unchanged field runs no query. The print and preview
 * buttons and F6/F7 call ok, which needs a non-empty code, builds the asset query and a loan
 * query, hands them to RptTermoKit or RptTermo and then disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Frame;
import java.util.Vector;

import relatorio.RptTermo;
import relatorio.RptTermoKit;

/**
 * Extends HotkeyDialog, whose eventoF5, eventoF6 and eventoF7 hooks are overridden below so the
 * function keys do the same as the three buttons.
 */
public class DlgRptTermo extends HotkeyDialog {
    private boolean grupo_encontrado = false;
    /**
     * Database handle from the Acesso constructor, used by both sector lookups and passed to
     * either report; it stays null if only the two-argument constructor runs.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only calls the superclass. It neither builds the components nor sets acesso, so a usable
     * dialog comes only from the Acesso constructor, which chains here first.
     */
    public DlgRptTermo(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Creates a modal dialog with no owner frame, then builds the components and stores the access
     * object. initComponents must run before txtCodSetor is touched, because that field is created
     * there.
     */
    public DlgRptTermo(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        // Starts with the caret in the code field, so the usual entry path is typing a sector ID.
        txtCodSetor.requestFocus();
    }

    /**
     * Builds three regions: a header with title and icon at NORTH, the button bar at SOUTH and the
     * options body at CENTER, then packs the window to its preferred size. The listeners
     * registered here send button clicks and focus loss on the two sector fields to the handlers
     * below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jLabel4 = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();
        jSeparator7 = new javax.swing.JSeparator();
        jSeparator8 = new javax.swing.JSeparator();
        cbKit = new javax.swing.JCheckBox();
        ckRetrato = new javax.swing.JCheckBox();

        // Closing the window only disposes it, the same as Cancel, so no report runs.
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The header goes in the north region, the button bar in the south region and the options
        // body in the centre.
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
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(12, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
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

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        // Putting both radio buttons in one ButtonGroup makes the plate and name orderings
        // mutually exclusive, so ok applies one ORDER BY.
        GroupOrdem.add(rbPlaca);
        // Plate ordering is preselected, so a report is ordered by plate unless the user picks
        // name.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impress\u00e3o");

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel51.setText("Setor:");

        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        // Set for whole numbers, matching the integer sector IDs that the focus handler and ok
        // read back from this field's text.
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_SETOR");
        // The code lookup runs on focus loss, not per keystroke; the key handler registered next
        // is empty.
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
        // The name lookup likewise runs only when focus leaves the field.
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

        cbKit.setBackground(new java.awt.Color(247, 247, 220));
        // When ticked, ok builds the kit report instead of the standard term report.
        cbKit.setText("Listagem de Kits");

        ckRetrato.setBackground(new java.awt.Color(247, 247, 220));
        // The portrait flag reaches only RptTermo; it has no effect when the kit listing is
        // chosen.
        ckRetrato.setText("Gerar em modo retrato");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
            .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
            .add(jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel51)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSetor))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rbPlaca)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(rbNome))
                                    .add(jLabel4)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(cbKit)
                                .add(18, 18, 18)
                                .add(ckRetrato)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel51))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cbKit)
                    .add(ckRetrato))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbPlaca)
                    .add(rbNome))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty; name lookups happen on focus loss instead.
     */
    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed

    }//GEN-LAST:event_txtSetorKeyPressed
    /**
     * Name shown after the last successful lookup, compared on focus loss so that leaving an
     * unchanged name field does not query again.
     */
    private String ult_setor_str = "";
    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        // Queries when the field is empty or differs from the last name. Example: after code 12
        // shows "Sala A", tabbing through the name field runs nothing. Clearing it queries with
        // the prefix "%", which matches every type 'S' sector and opens the list when more than
        // one exists.
        if (txtSetor.getText().length() == 0 ||  !txtSetor.getText().equals(ult_setor_str)) {
            // Stored before the lookup. On success buscarSetor(String) overwrites it with the
            // chosen name; on failure it keeps the text as typed.
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtCodSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorKeyPressed

    }//GEN-LAST:event_txtCodSetorKeyPressed

    /**
     * Last sector code looked up, shared by both lookup paths. -1 marks that none was looked up
     * yet. It is set before the query runs and reset to -1 when no sector matched.
     */
    private int ult_setor = -1;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.JCheckBox cbKit;
    private javax.swing.JCheckBox ckRetrato;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private componente.EddyNumericField txtCodSetor;
    private javax.swing.JTextField txtSetor;
    // End of variables declaration//GEN-END:variables

    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The text is read as a double and truncated to int, and that value is compared with
        // ult_setor. Tabbing out of 12 twice therefore queries only once.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());        
        if (ult_setor != setor_) {
            ult_setor = setor_;
            // Returns the sector name, or null when no type 'S' sector has this ID.
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetor.setText(setor);
                // Syncing the name memory keeps a later pass through the name field from querying
                // again by name.
                ult_setor_str = setor;
            } else {
                // An unknown code clears both fields and resets ult_setor to -1, so entering the
                // same code again runs a new lookup instead of being skipped.
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorFocusLost

    /**
     * Preview: ok(true) passes visualizar through to the report.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Dismisses the dialog without building any query.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print: ok(false).
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * F5 cancels, matching btnCancelar.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints, matching btnImprimir.
     */
    @Override
    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    @Override
    protected void eventoF7() {
        ok(true);
    }

    /**
     * Single exit point, used by Cancel, F5 and ok after a report has been launched.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Builds the SQL from the current field values and gives it to a report object. visualizar
     * chooses preview over print, and the dialog is disposed only when a report was started.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        // An empty code shows a warning and returns with the dialog still open. Otherwise rows are
        // limited to the current órgão, active assets (ATIVO = 'A') and the typed sector. For code
        // 12 the clause ends "AND T.ID_SETOR = 12".
        if (txtCodSetor.getText().length() != 0) {
            where = "\nWHERE T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nAND T.ATIVO = 'A' \nAND T.ID_SETOR = "  + txtCodSetor.getText();
        } else {
            Util.mensagemAlerta("Selecione o setor!");
            return;
        }                

        // Stays empty unless a radio button is selected; the ButtonGroup leaves exactly one choice
        // in normal use.
        String ord = "";
        // The LEFT JOIN on PATRIMONIO_KIT keeps assets that belong to no kit, with null ID_KIT and
        // SEQUENCIA. The INNER JOINs drop assets with no matching sector row or material, or no
        // supplier under the same órgão. DISTINCT removes repeated rows.
        String sql = " SELECT DISTINCT T.PLACA, T.DT_AQUISICAO, T.DOCUMENTO, T.CONSERVACAO, T.VALOR_ATUAL, " +
                "\nT.NUMERO_SERIE, M.NOME AS MATERIAL, F.NOME AS FORNECEDOR, T.ID_FORNECEDOR, K.ID_KIT, " +
                "\nK.SEQUENCIA, T.ID_EMPENHO, T.VALOR_DEPRECIADO "+
        "\nFROM PATRIMONIO_TOMBAMENTO T " +
        "\nINNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "+                                
        "\nINNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
        "\nINNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND F.ID_ORGAO = T.ID_ORGAO " +
        "\nLEFT JOIN PATRIMONIO_KIT K ON K.ID_TOMBAMENTO = T.ID_TOMBAMENTO ";
        // Plate order sorts by T.PLACA; name order sorts by the material name M.NOME.
        if (rbPlaca.isSelected()) {
            ord = "\nORDER BY T.PLACA";
        }
        if (rbNome.isSelected()) {
            ord = "\nORDER BY M.NOME";
        }

        // Lists open loans (DEVOLUCAO = 'N') where the chosen sector is either origin or
        // destination. The LEFT JOINs on PATRIMONIO_SETOR keep a loan whose sector row is missing,
        // and each side is shown as "ID - NAME". ord is later appended here too, which works
        // because this query uses the same aliases T and M.
        String sqlSub = " SELECT T.PLACA, M.NOME AS MATERIAL, E.DT_EMPRESTIMO, E.ID_SETOR||' - '||SO.NOME AS SETOR_ORIGEM, E.ID_SETOR_DESTINO||' - '||SD.NOME AS SETOR_DESTINO, E.DEVOLUCAO " +
        "\nFROM PATRIMONIO_EMPRESTIMO E " +
        "\nINNER JOIN patrimonio_tombamento T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +        
        "\nINNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
        "\nLEFT JOIN PATRIMONIO_SETOR SO ON SO.ID_SETOR = E.ID_SETOR " +
        "\nLEFT JOIN PATRIMONIO_SETOR SD ON SD.ID_SETOR = E.ID_SETOR_DESTINO " +
        "\nWHERE (E.ID_SETOR = " + txtCodSetor.getText() + "\nOR E.ID_SETOR_DESTINO = " + txtCodSetor.getText() + ") AND E.DEVOLUCAO = 'N'";
        // Numeric sector ID handed to RptTermo; the kit branch parses its own copy.
        int setor = Util.extrairInteiro(txtCodSetor.getText());

        // Echoes the assembled asset query to standard output.
        System.out.println(sql + where + ord);
        // The kit report ignores the radio choice and orders by kit and then sequence, so items of
        // one kit print together. It gets no loan query and no portrait flag.
        if (cbKit.isSelected()) {
            String ord_kit = "\nORDER BY K.ID_KIT, K.SEQUENCIA";
            // Sector label for the report header, e.g. "12 - Sala A".
            String nome_setor = txtCodSetor.getText() + " - " + txtSetor.getText();
            int id_setor = Util.extrairInteiro(txtCodSetor.getText());
            RptTermoKit rpt = new RptTermoKit(acesso, visualizar, sql + where + ord_kit, id_setor, nome_setor, this);
            rpt.exibirRelatorio();            
        } else {
            // The standard term report gets the asset query, the loan query with the same
            // ordering, the sector ID and the portrait choice.
            RptTermo rpt = new RptTermo(acesso, visualizar, sql + where + ord, sqlSub + ord, setor, this, ckRetrato.isSelected());
            rpt.exibirRelatorio();
        }
        // Runs after exibirRelatorio returns, closing the options dialog.
        fechar();        
    }

    /**
     * Looks up a sector name by ID among type 'S' sectors only. It returns the NOME from the first
     * row, or null when no row comes back.
     */
    private String buscarSetor(int id_setor) {

        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " +
                "\nWHERE TIPO_SETOR = 'S' " +
                "\nAND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            return null;            
        }
        return Util.extrairStr(((Object[])v.get(0))[0]);
    }

    /**
     * Case-insensitive prefix search over type 'S' sectors, ordered by name, returning {ID, NAME}
     * as strings or null. Typing "sa" matches names starting with "SA". Several matches open a
     * pick list, one match returns at once and none returns null.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR" +
                "\nWHERE TIPO_SETOR = 'S' " +
                "\nAND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += "\nORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            // The list holds only names, in the same order as matriz, so the index the callback
            // receives picks the matching row.
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // A one-element-per-value array lets the anonymous callback hand results back, since
            // it cannot assign the method's locals.
            final String saida[] = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
                    // Index -1 means nothing was picked, so both outputs are cleared.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = (lin[0]).toString();
                        saida[1] = (lin[1]).toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");

            lista.setVisible(true);

            // If both entries are still null, whether from a -1 pick or because the callback never
            // ran, the search counts as a miss.
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {            
            // A single match is taken without showing the list.
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }

    }
    
    /**
     * Applies a name search to the form and to both memories, and clears everything on a miss or
     * cancel.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetor.setText(setor[0]);
            // Keeping ult_setor equal to the shown ID makes the next focus loss on the code field
            // see no change and skip its lookup.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        } else {
            // No match or a cancelled pick clears both fields and resets ult_setor, so the next
            // code typed is always looked up.
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }
}
