/*
 * A modal Swing dialog that applies a percentage depreciation to active fixed-asset rows in
 * PATRIMONIO_TOMBAMENTO and logs each change in PATRIMONIO_DEPRECIACAO. The user types a
 * whole-number rate and picks one scope with a radio button: one asset plate, one material, a
 * material group, a secondary sector, a sub-group, or every active asset. Each scope has a code
 * field and a name field that fill each other from the database on focus loss, through prefix
 * searches with a pick list, or through search dialogs. On execute, ok() opens one transaction,
 * rewrites VALOR_ATUAL and VALOR_DEPRECIADO of each matching row, calls inserirDepreciacao for a
 * matching log row, advances the progress bar and commits at the end. The constructor must receive
 * the access object before localizaUltDepreciacao reads the date of the latest logged run.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.DlgBuscaPatrimonio;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Dialog for the depreciation run; its F5 and F6 hooks close the window and start the calculation,
 * the same actions as the two footer buttons.
 */
public class DlgDepreciacao extends HotkeyDialog {

    // <editor-fold defaultstate="collapsed" desc=" INÍCIO - INICIALIZAÇÃO DE COMPONENTES ">
    private void initComponents() {

        // GroupOrdem receives no buttons in this method; only GroupTipo is given members below.
        GroupOrdem = new javax.swing.ButtonGroup();
        // GroupTipo holds the six scope radio buttons, so selecting one deselects the rest; ok()
        // relies on this to run at most one calculation branch.
        GroupTipo = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator5 = new javax.swing.JSeparator();
        txtCodSubGrupo = new componente.EddyNumericField();
        txtSubGrupo = new javax.swing.JTextField();
        jSeparator7 = new javax.swing.JSeparator();
        txtCodGrupo = new componente.EddyNumericField();
        txtGrupo = new javax.swing.JTextField();
        jSeparator9 = new javax.swing.JSeparator();
        txtCodSetorS = new componente.EddyNumericField();
        txtSetorS = new javax.swing.JTextField();
        rbSubGrupo = new javax.swing.JRadioButton();
        rbGrupo = new javax.swing.JRadioButton();
        rbSetorS = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        txtPlaca = new javax.swing.JTextField();
        txtCodPlaca = new componente.EddyNumericField();
        rbPlaca = new javax.swing.JRadioButton();
        txtTaxa = new componente.EddyNumericField();
        rbMaterial = new javax.swing.JRadioButton();
        txtCodMaterial = new componente.EddyNumericField();
        txtMaterial = new javax.swing.JTextField();
        jSeparator10 = new javax.swing.JSeparator();
        btPlaca = new javax.swing.JButton();
        btMaterial = new javax.swing.JButton();
        jSeparator11 = new javax.swing.JSeparator();
        rbGeral = new javax.swing.JRadioButton();
        jSeparator12 = new javax.swing.JSeparator();
        pbProgresso = new javax.swing.JProgressBar();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        txtData = new componente.EddyFormattedTextField();

        // Closing the window disposes it, the same effect fechar() has when the user presses F5 or
        // the Sair button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Window title as set here; the heading label below carries the depreciation text.
        setTitle("Imprimir");

        // The header and the form panel share this background colour, and every scope radio button
        // is given it too so they blend into the form.
        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        // Style 1 is java.awt.Font.BOLD, style 0 is PLAIN, as with every Font built in this
        // method.
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("C\u00c1LCULO DE DEPRECIA\u00c7\u00c3O DE BENS");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Informe as op\u00e7\u00f5es para o c\u00e1lculo");

        // The icon is loaded from the classpath; getResource returns null if the image is missing
        // from the resources folder.
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/calculadora_48.png"))); // NOI18N

        // Header layout: title and subtitle stacked on the left, the icon 62 pixels to their
        // right, and the trailing gap grows with the window width.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .add(62, 62, 62)
                .add(jLabel6)
                .addContainerGap(33, Short.MAX_VALUE))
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

        // Header goes to the top of the content pane.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        // The button bar has a fixed preferred height of 50 pixels and lays its inner panel out
        // with BorderLayout.
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Sair");
        // The Sair button delegates to btnCancelarActionPerformed, which calls fechar(); the F5
        // label matches the eventoF5 hook and the F5 key binding.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Executar");
        // Despite the button's field name, this is the Executar button: its handler calls ok(),
        // which performs the depreciation and prints nothing.
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Buttons sit at the right edge with a gap that absorbs extra width; the separator spans
        // the full bar above them.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(202, Short.MAX_VALUE)
                .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6))
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The inner button panel fills the centre of the bar, and the bar goes to the bottom of
        // the dialog.
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        // Form panel background, matching the header.
        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        // Code fields are integer-only numeric fields with an empty decimal format, so they accept
        // whole ids. Their lookups run from the focus-lost handlers attached here; the action and
        // key handlers wired alongside do nothing.
        txtCodSubGrupo.setDecimalFormat("");
        txtCodSubGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodSubGrupo.setIntegerOnly(true);
        txtCodSubGrupo.setName("ID_FORNECEDOR"); // NOI18N
        // Pressing Enter in a code field fires this empty action handler; moving the focus with
        // Enter is done by the ENTER binding in configurarAtalhos, which makes the focus-lost
        // lookup run.
        txtCodSubGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSubGrupoActionPerformed(evt);
            }
        });
        txtCodSubGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSubGrupoFocusLost(evt);
            }
        });
        txtCodSubGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSubGrupoKeyReleased(evt);
            }
        });

        // The sub-group, group and sector name fields stay editable: typing the start of a name
        // and leaving the field starts a prefix search that fills the code beside it.
        txtSubGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtSubGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSubGrupoFocusLost(evt);
            }
        });

        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_FORNECEDOR"); // NOI18N
        txtCodGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodGrupoActionPerformed(evt);
            }
        });
        txtCodGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodGrupoKeyReleased(evt);
            }
        });

        txtGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });

        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName("ID_FORNECEDOR"); // NOI18N
        txtCodSetorS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorSActionPerformed(evt);
            }
        });
        txtCodSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });
        txtCodSetorS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorSKeyReleased(evt);
            }
        });

        txtSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
        txtSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });

        // All scope radio buttons get an empty border and zero margins so their text lines up with
        // the fields under them.
        rbSubGrupo.setBackground(new java.awt.Color(247, 247, 220));
        // Adding the button to GroupTipo makes it mutually exclusive with the other scopes.
        GroupTipo.add(rbSubGrupo);
        rbSubGrupo.setText("Por Sub-Grupo");
        rbSubGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSubGrupo.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbGrupo.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbGrupo);
        rbGrupo.setText("Por Grupo de Material");
        rbGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGrupo.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbSetorS.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbSetorS);
        rbSetorS.setText("Por Setor Secund\u00e1rio");
        rbSetorS.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorS.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbSetorS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSetorSActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel4.setText("Digite o \u00edndice de deprecia\u00e7\u00e3o (%):");

        // The plate description cannot be edited; it is filled by buscarCodPatrimonio or by the
        // search dialog callback in btPlacaActionPerformed.
        txtPlaca.setEditable(false);
        txtPlaca.setFont(new java.awt.Font("Dialog", 1, 11));
        txtPlaca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });

        txtCodPlaca.setDecimalFormat("");
        txtCodPlaca.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodPlaca.setIntegerOnly(true);
        txtCodPlaca.setName("ID_FORNECEDOR"); // NOI18N
        txtCodPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodPlacaActionPerformed(evt);
            }
        });
        txtCodPlaca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodPlacaFocusLost(evt);
            }
        });
        txtCodPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodPlacaKeyReleased(evt);
            }
        });

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbPlaca);
        // Plate scope starts selected, so a fresh dialog runs the single-asset branch of ok()
        // unless the user picks another scope.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Por Bem Patrimonial");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPlacaActionPerformed(evt);
            }
        });

        // The rate field is integer-only, so the percentage is a whole number: 10 means ten per
        // cent. ok() refuses to start while it is empty.
        txtTaxa.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtTaxa.setDecimalFormat("");
        txtTaxa.setFont(new java.awt.Font("Dialog", 1, 11));
        txtTaxa.setIntegerOnly(true);
        txtTaxa.setName("ID_FORNECEDOR"); // NOI18N
        txtTaxa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTaxaActionPerformed(evt);
            }
        });
        txtTaxa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTaxaFocusLost(evt);
            }
        });
        txtTaxa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTaxaKeyReleased(evt);
            }
        });

        rbMaterial.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbMaterial);
        rbMaterial.setText("Por Material");
        rbMaterial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMaterial.setMargin(new java.awt.Insets(0, 0, 0, 0));

        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodMaterial.setIntegerOnly(true);
        txtCodMaterial.setName("ID_FORNECEDOR"); // NOI18N
        txtCodMaterial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodMaterialActionPerformed(evt);
            }
        });
        txtCodMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });
        txtCodMaterial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodMaterialKeyReleased(evt);
            }
        });

        // Material description is read-only, written by buscarMaterial or by the material search
        // callback.
        txtMaterial.setEditable(false);
        txtMaterial.setFont(new java.awt.Font("Dialog", 1, 11));
        txtMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });

        // Both magnifier buttons open search dialogs: this one for assets, btMaterial for
        // materials.
        btPlaca.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPlacaActionPerformed(evt);
            }
        });

        btMaterial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btMaterial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMaterialActionPerformed(evt);
            }
        });

        // The all-assets option needs no code field; ok() only asks for confirmation before
        // processing every active row.
        rbGeral.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbGeral);
        rbGeral.setText("Todos os Bens Patrimoniais");
        rbGeral.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGeral.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbGeral.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbGeralActionPerformed(evt);
            }
        });

        // The vertical separator divides the rate column on the left from the last-run date column
        // on the right.
        jSeparator6.setOrientation(javax.swing.SwingConstants.VERTICAL);

        // The red label and the red date field below mark when the previous depreciation was
        // recorded.
        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("\u00daltimo c\u00e1lculo realizado em...");
        jLabel5.setFocusable(false);

        // The date field is read-only and cannot take focus, so Tab and Enter skip it; only
        // localizaUltDepreciacao writes into it.
        txtData.setEditable(false);
        txtData.setForeground(new java.awt.Color(204, 0, 0));
        txtData.setFocusable(false);
        txtData.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // The mask takes two digits, two digits and four digits separated by slashes, the shape
        // produced by Util.parseSqlToBrDate.
        txtData.setMask("##/##/####");
        txtData.setName("DT_CADASTRO"); // NOI18N
        txtData.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataFocusLost(evt);
            }
        });
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        // Top to bottom, the form shows the rate and the last-run date, the plate row with its
        // search button, the material row with its search button, group, sub-group, sector, the
        // all-assets option and the progress bar, with horizontal separators between the blocks.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(rbSetorS)
                .addContainerGap(282, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(rbSubGrupo)
                .addContainerGap(314, Short.MAX_VALUE))
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(rbGrupo)
                .addContainerGap(280, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(rbMaterial)
                .addContainerGap(326, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(rbPlaca)
                .addContainerGap(290, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(rbGeral)
                .addContainerGap(254, Short.MAX_VALUE))
            .add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txtCodSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txtGrupo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                                    .add(txtSubGrupo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                                    .add(txtSetorS, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtPlaca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtMaterial, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                        .add(8, 8, 8)))
                .add(0, 0, 0))
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pbProgresso, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel4))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(72, 72, 72)
                        .add(txtTaxa, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(10, 10, 10)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(52, 52, 52)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(jLabel5))))
        );
        // The three short code fields share one width, so the group, sub-group and sector name
        // fields start at the same x position.
        pnlCorpoLayout.linkSize(new java.awt.Component[] {txtCodGrupo, txtCodSetorS, txtCodSubGrupo}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        // The vertical order here must match the horizontal groups above: GroupLayout requires
        // every component to appear in both dimensions.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtTaxa, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbPlaca)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtCodPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(btPlaca))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbMaterial)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(btMaterial))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbGrupo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbSubGrupo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbSetorS)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jSeparator11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(rbGeral)
                .add(8, 8, 8)
                .add(jSeparator12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pbProgresso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // The form takes the centre of the dialog, between the header and the button bar.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack() sizes the window from the preferred sizes, so it has to come after every
        // component has been added.
        pack();
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Seção de funções (grupo SETORES SECUNDÁRIOS) ">
    private String ult_setorS_str = "";

    /**
     * Starts a name search when the sector name field is left empty or its text differs from
     * ult_setorS_str, the last name written by the code lookup. Leaving a name that is unchanged
     * therefore does not reopen the pick list. Empty text always searches, and because the prefix
     * pattern becomes '%' it matches every secondary sector, so with more than one the user
     * chooses from the full list.
     */
    private void txtSetorSFocusLost(java.awt.event.FocusEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setorS_str)) {
            // The text is stored before the search so the next focus loss compares against it.
            ult_setorS_str = txtSetorS.getText();
            buscarSetorS(txtSetorS.getText());
        }
        // </editor-fold> 
    }

    /**
     * Key releases on the sector code do nothing; the lookup waits until the field loses focus.
     */
    private void txtCodSetorSKeyReleased(java.awt.event.KeyEvent evt) {

    }

    /**
     * Last sector id looked up from the code field, -1 before any lookup. buscarSetorS(String)
     * also sets it after a name pick, so a later focus loss on the code field with that same id
     * sends no query.
     */
    private int ult_setorS = -1;

    /**
     * Looks up the name only when the typed id differs from ult_setorS. Example: the field holds
     * 12 and the last id was 12, so nothing happens; changing it to 15 queries, and if 15 is not a
     * secondary sector both fields are cleared.
     */
    private void txtCodSetorSFocusLost(java.awt.event.FocusEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        int setorS_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());
        if (ult_setorS != setorS_) {
            // The id is recorded before the query, whether or not the sector turns out to exist.
            ult_setorS = setorS_;
            String setorS = buscarSetorS(setorS_);
            if (setorS != null) {
                txtSetorS.setText(setorS);
                // The found name is recorded so the name field's focus-lost check treats it as
                // unchanged and starts no prefix search.
                ult_setorS_str = setorS;
            } else {
                // An unknown id clears both fields, so ok() then refuses the sector scope because
                // the code is empty.
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
        // </editor-fold> 
    }

    /**
     * Enter on the sector code does nothing here; focus moves through the ENTER binding and the
     * focus-lost lookup follows.
     */
    private void txtCodSetorSActionPerformed(java.awt.event.ActionEvent evt) {

    }
    // </editor-fold> 

    // <editor-fold defaultstate="collapsed" desc=" Seção de funções (grupo GRUPO DE MATERIAL) ">
    private void txtGrupoFocusLost(java.awt.event.FocusEvent evt) {
        // The group name search has no cache, unlike the sector and sub-group searches: it runs on
        // every focus loss, so with several matches the pick list opens each time the user leaves
        // the field.
        buscarGrupo(txtGrupo.getText());
    }

    private void txtCodGrupoKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * Set by buscarGrupo(String) after a name pick; the group code handler does not read it, so
     * the code lookup runs on every focus loss.
     */
    private int ult_grupo = -1;

    /**
     * The code lookup runs only for integer text. A valid integer that buscarGrupo(int) does not
     * find returns null, and setText(null) on a text component clears it, so the name empties
     * while the code stays. Non-integer text clears both fields.
     */
    private void txtCodGrupoFocusLost(java.awt.event.FocusEvent evt) {

        // <editor-fold defaultstate="collapsed" desc=" código ">
        if (Util.isInteger(txtCodGrupo.getText())) {
            // parseInt cannot fail here because Util.isInteger accepted the same text just before.
            txtGrupo.setText(buscarGrupo(Integer.parseInt(txtCodGrupo.getText())));
        } else {
            txtGrupo.setText("");
            txtCodGrupo.setText("");
        }
        // </editor-fold>

    }

    private void txtCodGrupoActionPerformed(java.awt.event.ActionEvent evt) {

    }
    // </editor-fold> 

    // <editor-fold defaultstate="collapsed" desc=" Seção de funções (grupo de SUB-GRUPO) ">
    private void txtCodSubGrupoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private String ult_subgrupo_str = "";

    private void txtSubGrupoFocusLost(java.awt.event.FocusEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        if (txtSubGrupo.getText().length() == 0 || !txtSubGrupo.getText().equals(ult_subgrupo_str)) {
            // Same caching rule as the sector name field: the text is stored before the search so
            // an unchanged name is not searched again.
            ult_subgrupo_str = txtSubGrupo.getText();
            buscarSubGrupo(txtSubGrupo.getText());
        }
        // </editor-fold> 
    }

    /**
     * Key releases on the sub-group code do nothing; the lookup runs on focus loss.
     */
    private void txtCodSubGrupoKeyReleased(java.awt.event.KeyEvent evt) {

    }

    /**
     * Last sub-group id looked up, -1 at first; written here and by buscarSubGrupo(String) after a
     * name pick.
     */
    private int ult_subgrupo = -1;
    /**
     * The component fields from here on are assigned only in initComponents.
     */
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.ButtonGroup GroupTipo;
    private javax.swing.JButton btMaterial;
    private javax.swing.JButton btPlaca;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JProgressBar pbProgresso;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbGeral;
    private javax.swing.JRadioButton rbGrupo;
    private javax.swing.JRadioButton rbMaterial;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetorS;
    private javax.swing.JRadioButton rbSubGrupo;
    private componente.EddyNumericField txtCodGrupo;
    private componente.EddyNumericField txtCodMaterial;
    private componente.EddyNumericField txtCodPlaca;
    private componente.EddyNumericField txtCodSetorS;
    private componente.EddyNumericField txtCodSubGrupo;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtGrupo;
    private javax.swing.JTextField txtMaterial;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextField txtSetorS;
    private javax.swing.JTextField txtSubGrupo;
    private componente.EddyNumericField txtTaxa;

    /**
     * Same rule as the sector code: the query runs only when the id differs from ult_subgrupo. A
     * found name is written and cached in ult_subgrupo_str; an unknown id clears both fields.
     */
    private void txtCodSubGrupoFocusLost(java.awt.event.FocusEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        int subgrupo_ = (int) Util.tentarExtrairDouble(txtCodSubGrupo.getText());

        // Example: ult_subgrupo is -1 and the user types 4, so the values differ and
        // buscarSubGrupo(4) runs; leaving the field again with 4 does nothing.
        if (ult_subgrupo != subgrupo_) {
            ult_subgrupo = subgrupo_;
            String subgrupo = buscarSubGrupo(subgrupo_);
            if (subgrupo != null) {
                txtSubGrupo.setText(subgrupo);
                ult_subgrupo_str = subgrupo;
            } else {
                txtCodSubGrupo.setText("");
                txtSubGrupo.setText("");
            }
        }
        // </editor-fold> 
    }

    /**
     * Sair closes the dialog through fechar(), the same path F5 takes.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        fechar();
        // </editor-fold> 
    }

    /**
     * Executar runs ok(). The whole calculation runs inside this event handler, on the Swing event
     * thread, which is why mudarProgresso paints the bar directly.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        ok();
        // </editor-fold> 
    }

    private void rbSetorSActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtCodPlacaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Leaving the plate code field checks the plate against PATRIMONIO_TOMBAMENTO and fills its
     * description through buscarCodPatrimonio.
     */
    private void txtCodPlacaFocusLost(java.awt.event.FocusEvent evt) {
        buscarCodPatrimonio();
    }

    private void txtCodPlacaKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txtPlacaFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void rbPlacaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtTaxaActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtTaxaFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void txtTaxaKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txtCodMaterialActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Leaving the material code field fetches the material name through buscarMaterial.
     */
    private void txtCodMaterialFocusLost(java.awt.event.FocusEvent evt) {
        buscarMaterial();
    }

    private void txtCodMaterialKeyReleased(java.awt.event.KeyEvent evt) {

    }

    private void txtMaterialFocusLost(java.awt.event.FocusEvent evt) {

    }

    /**
     * Opens a connection only for the asset search dialog and passes a callback that fills or
     * clears the plate fields together with nome_placa and cod_placa. The connection is closed
     * after setVisible returns. Focus then goes back to the code field, so leaving it later also
     * runs buscarCodPatrimonio on the chosen plate.
     */
    private void btPlacaActionPerformed(java.awt.event.ActionEvent evt) {

        // <editor-fold defaultstate="collapsed" desc=" código ">
        Connection c = acesso.novaTransacao();
        // A null asset from the dialog is handled as a cleared choice: both fields and both cached
        // strings go empty.
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodPlaca.setText(patrimonio.getPlaca());
                    // The name shown is trimmed, while nome_placa keeps the name exactly as the
                    // dialog returned it.
                    txtPlaca.setText(patrimonio.getNome().trim());
                    nome_placa = patrimonio.getNome();
                    cod_placa = patrimonio.getPlaca();
                } else {
                    txtCodPlaca.setText("");
                    txtPlaca.setText("");
                    nome_placa = "";
                    cod_placa = "";
                }
            }
        };

        // The search is limited by Global.Orgao.id and Global.id_estoque; the last argument is
        // passed unchanged.
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(c, callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        // Focus goes back to the code field so that the next focus loss runs the plate lookup on
        // the filled text.
        txtCodPlaca.requestFocus();

        // A failure to close the connection is only logged, and the chosen values stay in the
        // fields.
        try {
            c.close();
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
        }
        // </editor-fold> 
    }

    private void btMaterialActionPerformed(java.awt.event.ActionEvent evt) {
        // SQLException from pesquisarMaterial, including one from closing its connection, is only
        // logged; the user sees no message.
        try {
            // <editor-fold defaultstate="collapsed" desc=" código ">
            pesquisarMaterial();
            // </editor-fold> 
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void rbGeralActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtDataFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Protected hook that closes the dialog, the same as the Sair button.
     */
    protected void eventoF5() {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        fechar();
        // </editor-fold> 
    }

    /**
     * Protected hook that runs the calculation, the same as the Executar button.
     */
    protected void eventoF6() {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        ok();
        // </editor-fold> 
    }

    /**
     * F3, F4 and F12 are bound in configurarAtalhos to these actions, which do nothing when fired.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * F5 pressed anywhere in the window closes the dialog.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // <editor-fold defaultstate="collapsed" desc=" código ">
            fechar();
            // </editor-fold> 
        }
    }

    /**
     * F6 pressed anywhere in the window runs ok().
     */
    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // <editor-fold defaultstate="collapsed" desc=" código ">
            ok();
            // </editor-fold> 
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Enter moves focus to the next component, which makes a code field's focus-lost lookup run.
     * The check compares exact classes, so only a plain JButton keeps focus; a component of a
     * JButton subclass would still pass focus on.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // <editor-fold defaultstate="collapsed" desc=" código ">
            Component c = getFocusOwner();
            if (c.getClass() != javax.swing.JButton.class) {
                c.transferFocus();
            }
            // </editor-fold> 
        }
    }
    /**
     * One instance of each action is created with the dialog and shared by the action map entries
     * that configarAtalhos adds.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Binds each key twice: the input map turns the keystroke into a name, and the action map
     * turns that name into the action; without either step the key does nothing.
     * WHEN_IN_FOCUSED_WINDOW on pnlCorpo makes the keys fire whichever child holds focus.
     */
    private void configurarAtalhos() {

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);

        // Because this binding works across the whole window, Enter in any form field goes to
        // EventoENTER.
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    // </editor-fold>
    // Variaveis - início

    private String tipo;
    private String titulo;
    /**
     * Plate number of the last asset found by buscarCodPatrimonio, -1 when the lookup found none.
     */
    private int id_placa = -1;
    /**
     * nome_placa and cod_placa hold the last choice from the asset search dialog, or empty strings
     * after a cancelled one.
     */
    private String nome_placa = "";
    private String cod_placa = "";
    /**
     * Source of every connection through novaTransacao and of the direct lookups through
     * getMatrizPura; it has to be set before any lookup runs.
     */
    private Acesso acesso;
    // Variaveis - fim

    /**
     * Construtor base.
     */
    public DlgDepreciacao(Frame parent, boolean modal) {
        // Calls only the superclass constructor and builds no components; the other constructor
        // goes through here and then calls initComponents.
        super(parent, modal);
    }

    /**
     * Construtor.
     */
    public DlgDepreciacao(Acesso acesso) {
        // The dialog has no parent frame and is modal.
        this(null, true);
        // Components must exist before any field is touched below.
        initComponents();
        // acesso is set before localizaUltDepreciacao, which opens a transaction through it.
        this.acesso = acesso;
        this.tipo = tipo;
        // Asks for focus on the rate field, the first value the user has to enter.
        txtTaxa.requestFocus();
        // Fills the red last-run date when the dialog opens.
        localizaUltDepreciacao();
    }

    /**
     * Disposing releases the dialog; all the data work is done on connections that are opened and
     * closed inside each method.
     */
    private void fechar() {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        this.dispose();
        // </editor-fold> 
    }

    /**
     * Shows the most recent DATA in the log table. An aggregate without GROUP BY always returns
     * exactly one row, so the if only guards the cursor movement. The connection is read from and
     * closed without a commit. An SQLException is logged and leaves txtData as it was.
     */
    private void localizaUltDepreciacao() {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        try {
            Connection c = acesso.novaTransacao();
            String sql = "SELECT MAX(DATA) FROM PATRIMONIO_DEPRECIACAO";
            ResultSet qry = c.createStatement().executeQuery(sql);

            if (qry.next()) {
                // The SQL date is converted to the dd/mm/yyyy form that the field's mask expects.
                txtData.setText(Util.parseSqlToBrDate(qry.getDate(1)));
            }
            c.close();
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
        }
        // </editor-fold> 
    }

    /**
     * Checks the rate, opens one transaction and runs the block for the selected scope. Each block
     * asks for confirmation, sets the progress maximum from a COUNT, then updates each matching
     * active asset and logs it through inserirDepreciacao. A failure rolls back and shows an
     * error. At the end, the code commits and closes the connection unless a block returned early
     * because it found no rows.
     */
    private void ok() {
        // <editor-fold defaultstate="collapsed" desc=" código ">
        if (txtTaxa.getText().length() == 0) {
            // Without a rate the method returns before opening any connection.
            Util.mensagemAlerta("Informe o \u00edndice de deprecia\u00e7\u00e3o!");
            return;
        }
        // One connection carries every UPDATE and INSERT of the run, so the commit at the end
        // makes them permanent together and a rollback in a catch block drops them all.
        Connection c = acesso.novaTransacao();

        // GroupTipo leaves at most one button selected, so at most one of the six blocks below
        // runs.
        if (rbPlaca.isSelected()) {
            // An empty plate skips to the alert at the end of this block; the other blocks are
            // skipped too because their buttons are not selected.
            if (txtCodPlaca.getText().length() != 0) {
                // If the user declines, nothing is written and the method still reaches the final
                // commit and close.
                if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                    try {
                        pbProgresso.setValue(0);
                        // A single asset means one step, so the bar is full after the update.
                        pbProgresso.setMaximum(1);
                        // Only active rows (ATIVO = 'A') are read. VALOR is the base for the rate
                        // and VALOR_DEPRECIADO is the depreciation accumulated so far.
                        String sql = "SELECT VALOR, VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO "
                                + " WHERE ATIVO = 'A' AND PLACA = ?";
                        System.out.println(sql);
                        PreparedStatement ps = c.prepareStatement(sql);
                        ps.setString(1, txtCodPlaca.getText());
                        ResultSet qry = ps.executeQuery();
                        if (qry.next()) {
                            double vl_patrimonio = qry.getDouble(1);
                            double taxa = Util.extrairDouble(txtTaxa.getText());
                            // Worked example: VALOR 1000, rate 10 and 200 already depreciated give
                            // vl_depreciado 100, novo_valor 1000 - 100 - 200 = 700 and
                            // novo_vl_depreciado 300. The rate always applies to the original
                            // VALOR, so each run removes the same amount; a second run at 10 gives
                            // 600 and 400.
                            double vl_depreciado = (vl_patrimonio * taxa) / 100;
                            double novo_valor = qry.getDouble(1) - vl_depreciado - qry.getDouble(2);
                            double novo_vl_depreciado = vl_depreciado + qry.getDouble(2);

                            // The computed doubles are written into the SQL text with Java's
                            // default double-to-string conversion; only the plate is bound as a
                            // parameter.
                            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET "
                                    + " VALOR_ATUAL = " + novo_valor
                                    + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                    + " WHERE PLACA = ?";
                            System.out.println(update);
                            PreparedStatement upd = c.prepareStatement(update);
                            upd.setString(1, txtCodPlaca.getText());
                            upd.executeUpdate();
                            upd.close();

                            // The log call gets the plate converted to an int, the amount removed
                            // now, the previous and new current values, the previous and new
                            // accumulated amounts, and the rate.
                            inserirDepreciacao(
                                    c,
                                    Util.extrairInteiro(txtCodPlaca.getText()), vl_depreciado, qry.getDouble(1),
                                    novo_valor, qry.getDouble(2), novo_vl_depreciado, taxa);

                            mudarProgresso(pbProgresso.getValue() + 1);
                            Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");
                        } else {
                            // Not found covers a plate that does not exist and a plate whose row
                            // is inactive; nothing is written in either case.
                            Util.mensagemAlerta("Bem Patrimonial n\u00e3o localizado. Verifique!");
                        }
                        // Closing the result's statement releases the prepared query on the shared
                        // connection, which stays open for the commit.
                        qry.getStatement().close();
                    } catch (Exception e) {
                        // Any exception, including the RuntimeException that inserirDepreciacao
                        // throws, undoes every write on this connection before Util.erro reports
                        // the failure.
                        try {
                            c.rollback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                    }
                }
            } else {
                Util.mensagemAlerta("Selecione o bem patrimonial para efetuar o c\u00e1lculo!");
            }
        }

        // Material scope: the code field holds a masked id, and Util.desmascarar with the same
        // pattern that pesquisarMaterial applied gives the stored ID_MATERIAL, which is compared
        // as a quoted string.
        if (rbMaterial.isSelected()) {
            if (txtCodMaterial.getText().length() != 0) {
                if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                    try {
                        pbProgresso.setValue(0);

                        // The count uses the same filter as the row query below, so the bar
                        // reaches its maximum exactly when the last row has been processed.
                        String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_MATERIAL = "
                                + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()));

                        ResultSet qry_count = c.createStatement().executeQuery(sql_count);
                        qry_count.next();
                        // The COUNT result is the progress maximum; each processed row adds one
                        // step through mudarProgresso.
                        pbProgresso.setMaximum(qry_count.getInt(1));
                        qry_count.getStatement().close();

                        // PLACA comes first, so VALOR and VALOR_DEPRECIADO are columns 2 and 3
                        // here and in the other multi-row blocks. Ordering by plate fixes the
                        // processing order.
                        String sql = "SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_MATERIAL = "
                                + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                                + " ORDER BY T.PLACA ";
                        System.out.println(sql);
                        ResultSet qry = c.createStatement().executeQuery(sql);
                        // next() is called once here both to test for an empty result and to place
                        // the cursor on the first row for the loop.
                        if (!qry.next()) {
                            Util.mensagemAlerta("N\u00e3o foi localizado bens patrimoniais para este material. Verifique!");
                            // With no rows the connection is closed and ok() returns at once, so
                            // the final commit block is not reached for this run.
                            c.close();
                            return;
                        }
                        // A do-while is used because the first row is already current after the
                        // emptiness check; a plain while loop would skip it.
                        do {
                            double vl_patrimonio = qry.getDouble(2);
                            // The rate is read from the field again for each row; the field cannot
                            // change during the loop, so every row gets the same rate.
                            double taxa = Util.extrairDouble(txtTaxa.getText());
                            double vl_depreciado = (vl_patrimonio * taxa) / 100;
                            double novo_valor = qry.getDouble(2) - vl_depreciado - qry.getDouble(3);
                            double novo_vl_depreciado = vl_depreciado + qry.getDouble(3);

                            // Each row is updated by its own plate, read as an int and appended to
                            // the statement text.
                            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = " + novo_valor
                                    + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                    + " WHERE PLACA = " + qry.getInt(1);
                            System.out.println(update);
                            // A new statement without parameters is prepared for each row and
                            // closed right after it runs.
                            PreparedStatement upd = c.prepareStatement(update);
                            upd.executeUpdate();
                            upd.close();

                            // The log row is written inside the same transaction as this row's
                            // update.
                            inserirDepreciacao(
                                    c,
                                    qry.getInt(1), vl_depreciado, qry.getDouble(2),
                                    novo_valor, qry.getDouble(3), novo_vl_depreciado, taxa);

                            mudarProgresso(pbProgresso.getValue() + 1);
                        } while (qry.next());
                        // The success message appears only after every row has been updated and
                        // logged.
                        Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");
                        qry.getStatement().close();
                    } catch (Exception e) {
                        try {
                            c.rollback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                    }
                }
            } else {
                Util.mensagemAlerta("Selecione o material para efetuar o c\u00e1lculo!");
            }
        }

        // Group scope: assets are reached through their material's group, matched on G.ID_REAL,
        // the same id the group code field shows, since buscarGrupo(int) looks groups up by
        // ID_REAL.
        if (rbGrupo.isSelected()) {
            if (txtCodGrupo.getText().length() != 0) {
                if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                    try {
                        pbProgresso.setValue(0);

                        String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                                + " WHERE T.ATIVO = 'A' AND G.ID_REAL = ?";

                        PreparedStatement ps_count = c.prepareStatement(sql_count);
                        // The group code text is bound as a string parameter; the count and the
                        // row query use the same value.
                        ps_count.setString(1, txtCodGrupo.getText());
                        ResultSet qry_count = ps_count.executeQuery();
                        qry_count.next();
                        pbProgresso.setMaximum(qry_count.getInt(1));

                        qry_count.getStatement().close();

                        // Same column order as the material block: plate, base value and
                        // accumulated depreciation.
                        String sql = "SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO T "
                                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                                + " WHERE T.ATIVO = 'A' AND G.ID_REAL = ?"
                                + " ORDER BY T.PLACA ";
                        System.out.println(sql);
                        PreparedStatement ps = c.prepareStatement(sql);
                        ps.setString(1, txtCodGrupo.getText());
                        ResultSet qry = ps.executeQuery();
                        // An empty group returns after closing the connection, exactly as in the
                        // material block.
                        if (!qry.next()) {
                            Util.mensagemAlerta("N\u00e3o foi localizado bens patrimoniais para este grupo. Verifique!");
                            c.close();
                            return;
                        }
                        // The per-row arithmetic, update and log call are the same as in the other
                        // blocks.
                        do {
                            double vl_patrimonio = qry.getDouble(2);
                            double taxa = Util.extrairDouble(txtTaxa.getText());
                            double vl_depreciado = (vl_patrimonio * taxa) / 100;
                            double novo_valor = qry.getDouble(2) - vl_depreciado - qry.getDouble(3);
                            double novo_vl_depreciado = vl_depreciado + qry.getDouble(3);

                            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = " + novo_valor
                                    + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                    + " WHERE PLACA = " + qry.getInt(1);
                            System.out.println(update);
                            PreparedStatement upd = c.prepareStatement(update);
                            upd.executeUpdate();
                            upd.close();

                            inserirDepreciacao(
                                    c,
                                    qry.getInt(1), vl_depreciado, qry.getDouble(2),
                                    novo_valor, qry.getDouble(3), novo_vl_depreciado, taxa);

                            mudarProgresso(pbProgresso.getValue() + 1);
                        } while (qry.next());
                        Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");

                        qry.getStatement().close();
                    } catch (Exception e) {
                        {
                            try {
                                c.rollback();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                        }
                    }
                }
            } else {
                Util.mensagemAlerta("Selecione o grupo para efetuar o c\u00e1lculo!");
            }
        }

        // Sector scope matches T.ID_SETOR against the code. This query has no TIPO_SETOR
        // condition; that filter belongs to the code field's lookup.
        if (rbSetorS.isSelected()) {
            if (txtCodSetorS.getText().length() != 0) {
                if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                    try {
                        pbProgresso.setValue(0);

                        // The count and the row query share the same WHERE clause, so the progress
                        // maximum matches the number of rows processed.
                        String sql_count = " SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_SETOR = ?";

                        PreparedStatement ps_count = c.prepareStatement(sql_count);
                        ps_count.setString(1, txtCodSetorS.getText());
                        ResultSet qry_count = ps_count.executeQuery();
                        qry_count.next();
                        pbProgresso.setMaximum(qry_count.getInt(1));

                        qry_count.getStatement().close();

                        String sql = " SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_SETOR = ?"
                                + " ORDER BY T.PLACA ";
                        System.out.println(sql);
                        PreparedStatement ps = c.prepareStatement(sql);
                        ps.setString(1, txtCodSetorS.getText());
                        ResultSet qry = ps.executeQuery();
                        // An empty sector ends the method after closing the connection, with
                        // nothing written.
                        if (!qry.next()) {
                            Util.mensagemAlerta("N\u00e3o foi localizado bens patrimoniais para este setor. Verifique!");
                            c.close();
                            return;
                        }
                        do {
                            double vl_patrimonio = qry.getDouble(2);
                            double taxa = Util.extrairDouble(txtTaxa.getText());
                            double vl_depreciado = (vl_patrimonio * taxa) / 100;
                            double novo_valor = qry.getDouble(2) - vl_depreciado - qry.getDouble(3);
                            double novo_vl_depreciado = vl_depreciado + qry.getDouble(3);

                            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = " + novo_valor
                                    + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                    + " WHERE PLACA = " + qry.getInt(1);
                            System.out.println(update);
                            PreparedStatement upd = c.prepareStatement(update);
                            upd.executeUpdate();
                            upd.close();

                            inserirDepreciacao(
                                    c,
                                    qry.getInt(1), vl_depreciado, qry.getDouble(2),
                                    novo_valor, qry.getDouble(3), novo_vl_depreciado, taxa);

                            mudarProgresso(pbProgresso.getValue() + 1);
                        } while (qry.next());
                        Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");

                        qry.getStatement().close();
                    } catch (Exception e) {
                        {
                            try {
                                c.rollback();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                        }
                    }
                }
            } else {
                Util.mensagemAlerta("Selecione o setor para efetuar o c\u00e1lculo!");
            }
        }

        // Sub-group scope matches the asset's own ID_GRUPO_AUDESP column against the code field.
        if (rbSubGrupo.isSelected()) {
            if (txtCodSubGrupo.getText().length() != 0) {
                if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                    try {
                        pbProgresso.setValue(0);

                        // The count is used only to set the bar's maximum.
                        String sql_count = " SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_GRUPO_AUDESP = ?";

                        PreparedStatement ps_count = c.prepareStatement(sql_count);
                        ps_count.setString(1, txtCodSubGrupo.getText());
                        ResultSet qry_count = ps_count.executeQuery();
                        qry_count.next();
                        pbProgresso.setMaximum(qry_count.getInt(1));

                        qry_count.getStatement().close();

                        String sql = " SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO T "
                                + " WHERE T.ATIVO = 'A' AND T.ID_GRUPO_AUDESP = ?"
                                + " ORDER BY T.PLACA ";
                        System.out.println(sql);
                        PreparedStatement ps = c.prepareStatement(sql);
                        ps.setString(1, txtCodSubGrupo.getText());
                        ResultSet qry = ps.executeQuery();
                        if (!qry.next()) {
                            Util.mensagemAlerta("N\u00e3o foi localizado bens patrimoniais para este sub-grupo. Verifique!");
                            c.close();
                            return;
                        }
                        do {
                            double vl_patrimonio = qry.getDouble(2);
                            double taxa = Util.extrairDouble(txtTaxa.getText());
                            double vl_depreciado = (vl_patrimonio * taxa) / 100;
                            double novo_valor = qry.getDouble(2) - vl_depreciado - qry.getDouble(3);
                            double novo_vl_depreciado = vl_depreciado + qry.getDouble(3);

                            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = " + novo_valor
                                    + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                    + " WHERE PLACA = " + qry.getInt(1);
                            System.out.println(update);
                            PreparedStatement upd = c.prepareStatement(update);
                            upd.executeUpdate();
                            upd.close();

                            inserirDepreciacao(
                                    c,
                                    qry.getInt(1), vl_depreciado, qry.getDouble(2),
                                    novo_valor, qry.getDouble(3), novo_vl_depreciado, taxa);

                            mudarProgresso(pbProgresso.getValue() + 1);
                        } while (qry.next());
                        Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");

                        qry.getStatement().close();
                    } catch (Exception e) {
                        {
                            try {
                                c.rollback();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                        }
                    }
                }
            } else {
                Util.mensagemAlerta("Selecione o sub-grupo para efetuar o c\u00e1lculo!");
            }
        }

        // All-assets scope: no field is needed, only the confirmation, and every active row is
        // processed.
        if (rbGeral.isSelected()) {
            if (Util.confirmado("Esta opera\u00e7\u00e3o \u00e9 irrevers\u00edvel! Deseja Continuar?")) {
                try {
                    pbProgresso.setValue(0);

                    // The count covers every active row, which can be large; each row adds one
                    // step.
                    String sql_count = " SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                            + " WHERE T.ATIVO = 'A' ";

                    ResultSet qry_count = c.createStatement().executeQuery(sql_count);
                    qry_count.next();
                    pbProgresso.setMaximum(qry_count.getInt(1));

                    qry_count.getStatement().close();

                    String sql = "SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO T "
                            + " WHERE T.ATIVO = 'A' "
                            + " ORDER BY T.PLACA ";
                    System.out.println(sql);
                    ResultSet qry = c.createStatement().executeQuery(sql);
                    // When no active asset exists, the method closes the connection and returns.
                    if (!qry.next()) {
                        Util.mensagemAlerta("Bens Patrimoniais n\u00e3o localizados. Verifique!");
                        c.close();
                        return;
                    }
                    // The per-row work is the same as in the scoped blocks; only the WHERE clause
                    // differs.
                    do {
                        double vl_patrimonio = qry.getDouble(2);
                        double taxa = Util.extrairDouble(txtTaxa.getText());
                        double vl_depreciado = (vl_patrimonio * taxa) / 100;
                        double novo_valor = qry.getDouble(2) - vl_depreciado - qry.getDouble(3);
                        double novo_vl_depreciado = vl_depreciado + qry.getDouble(3);

                        String update = "UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = " + novo_valor
                                + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                + " WHERE PLACA = " + qry.getInt(1);
                        System.out.println(update);
                        PreparedStatement upd = c.prepareStatement(update);
                        upd.executeUpdate();
                        upd.close();

                        inserirDepreciacao(
                                c,
                                qry.getInt(1), vl_depreciado, qry.getDouble(2),
                                novo_valor, qry.getDouble(3), novo_vl_depreciado, taxa);

                        mudarProgresso(pbProgresso.getValue() + 1);
                    } while (qry.next());
                    Util.mensagemInformacao("Deprecia\u00e7\u00e3o finalizada com sucesso!");

                    qry.getStatement().close();
                } catch (Exception e) {
                    {
                        try {
                            c.rollback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Util.erro("Falha ao executar deprecia\u00e7\u00e3o !", e);
                    }
                }
            }
        }

        // Reached after whichever block ran, unless a block returned on an empty result. It is
        // also reached when a field was empty or the user declined, in which case the transaction
        // holds no writes; after a caught failure the rollback has already run.
        try {
            c.commit();
            c.close();
        } catch (SQLException ex) {
            // A failed commit or close is only logged; the success message may already have been
            // shown.
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
        }

        // </editor-fold> 
    }

    /**
     * Writes one log row for an asset already updated by ok(), using the caller's connection so
     * the insert commits or rolls back together with that update. Called once per processed asset.
     */
    private void inserirDepreciacao(
            Connection cc, int placa, double vl_depreciado, double vl_anterior,
            double novo_valor, double vl_anterior_depreciado,
            double vl_novo_depreciado, double indice) {
        // <editor-fold defaultstate="collapsed" desc=" código ">

        try {
            // Resolves the plate to its ID_TOMBAMENTO; if no row has that plate, nothing is
            // inserted and no error is raised.
            String sql = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO"
                    + " WHERE PLACA = " + placa;
            ResultSet qry = cc.createStatement().executeQuery(sql);

            Date d = new Date();
            // Hours, minutes and seconds are joined without zero padding: 9:05:07 is stored as the
            // text 9:5:7.
            String hora = d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();

            if (qry.next()) {
                // The next log id comes from the database generator GEN_PATRIMONIO_DEPRECIACAO,
                // incremented by one; rdb$database has a single row, so the query returns one
                // value.
                String sql_gen = "select GEN_ID(GEN_PATRIMONIO_DEPRECIACAO, 1) from rdb$database";
                ResultSet qry_gen = cc.createStatement().executeQuery(sql_gen);
                qry_gen.next();
                int gen_depreciacao = qry_gen.getInt(1);
                qry_gen.getStatement().close();

                // DATA comes from Util.hoje() and HORA from the Date above, so both describe the
                // moment of this call. The user columns come from Global.Usuario, and all numbers
                // are written into the text.
                String insert = " INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, DATA, "
                        + " HORA, VALOR_DEPRECIADO, VALOR_ANTERIOR, VALOR_NOVO, VALOR_ANTERIOR_DEPRECIADO, "
                        + " VALOR_NOVO_DEPRECIADO, INDICE, USUARIO_LOGIN, USUARIO_NOME) "
                        + " VALUES (" + gen_depreciacao + ", " + qry.getInt(1) + ", " + Util.parseSqlDate(Util.hoje()) + ", "
                        + Util.quotarStr(hora) + ", " + vl_depreciado + ", " + vl_anterior + ", " + novo_valor + ", "
                        + vl_anterior_depreciado + ", " + vl_novo_depreciado + ", " + indice + ", "
                        + Util.quotarStr(Global.Usuario.login) + ", " + Util.quotarStr(Global.Usuario.nome) + ")";
                System.out.println(insert);

                PreparedStatement ins = cc.prepareStatement(insert);
                ins.executeUpdate();
                ins.close();
            }
            // Closing the lookup statement, whether or not a row was found, releases it on the
            // shared connection.
            qry.getStatement().close();

        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
            // The SQLException is rethrown as unchecked so ok()'s catch(Exception) sees it and
            // rolls back the whole run; swallowing it would let the commit keep an update with no
            // log row.
            throw new RuntimeException(ex);
        }
        // </editor-fold> 
    }

    /**
     * ok() runs on the event dispatch thread, so a normal repaint request would wait until the
     * whole loop finished. update(getGraphics()) paints the bar at once so it moves while the rows
     * are processed.
     */
    private void mudarProgresso(int progresso) {
        pbProgresso.setValue(progresso);
        pbProgresso.update(pbProgresso.getGraphics());
    }

    /**
     * Looks a group up by ID_REAL among groups whose ID_GRUPOAUDESP is 8 and returns the first
     * NOME, or null when none matches.
     */
    private String buscarGrupo(int id_grupo) {
        String sql = " SELECT NOME FROM ESTOQUE_GRUPO "
                + " WHERE ID_REAL = " + id_grupo + " AND ID_GRUPOAUDESP IN (8)";
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);

    }

    /**
     * Case-insensitive prefix search among groups whose ID_GRUPOAUDESP is 8: the text cad becomes
     * LIKE 'CAD%'. One match returns {ID_REAL, NOME}, none returns null, and several open a modal
     * pick list whose choice is returned the same way.
     */
    public String[] buscarGrupo_(String nome) {
        String sql = " SELECT ID_REAL, NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPOAUDESP IN (8)"
                + " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        // Sorting by name makes the pick list alphabetical and keeps list positions equal to row
        // positions.
        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            // vários resultados: o usuário escolhe na lista
            EddyListModel mdl = new EddyListModel();
            // Names are added in the same order as the rows, so the index the list returns points
            // back at the right row.
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            // A final array, because the anonymous callback can only write into a variable it
            // captures by reference; it carries the choice out of the list dialog.
            final String[] saida = new String[2];

            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {

                    // An index of -1 counts as no choice, so both entries become null.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = ((Object[]) (matriz.get(indice)));
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "Grupos de Materiais Similares");

            // The list is modal, so setVisible blocks until it closes and saida already holds the
            // final choice on the next line.
            lista.setVisible(true);
            // Null when the user cancelled or the callback never ran, so the caller clears both
            // fields.
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }

        } else if (matriz.size() == 1) {
            // A single match skips the list and returns its id and name directly.
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Writes the chosen group into both fields and records its id in ult_grupo, or clears both
     * fields when the search returned null.
     */
    private void buscarGrupo(String nome) {

        String[] grupo = buscarGrupo_(nome);

        if (grupo != null) {
            txtCodGrupo.setText(grupo[0]);
            // ID_REAL arrives as text from the query; parseInt turns it back into the int stored
            // in ult_grupo.
            ult_grupo = Integer.parseInt(grupo[0]);
            txtGrupo.setText(grupo[1]);
        } else {
            txtCodGrupo.setText("");
            txtGrupo.setText("");
        }

    }

    /**
     * Looks up only secondary sectors (TIPO_SETOR = 'S') by id; null when none matches.
     */
    private String buscarSetorS(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);

    }

    /**
     * Same search and pick-list pattern as buscarGrupo_, limited to TIPO_SETOR 'S'; an empty name
     * lists every secondary sector.
     */
    public String[] buscarSetorS_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S'"
                + " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            // vários resultados: o usuário escolhe na lista
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // Receives the choice from the callback; it remains {null, null} if the list is closed
            // without a pick.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = ((Object[]) (matriz.get(indice)));
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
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
     * Fills code and name from the search and sets ult_setorS, so the next focus loss on the code
     * field with the same id sends no query.
     */
    private void buscarSetorS(String nome) {
        String[] setorS = buscarSetorS_(nome);
        if (setorS != null) {
            txtCodSetorS.setText(setorS[0]);
            ult_setorS = Integer.parseInt(setorS[0]);
            txtSetorS.setText(setorS[1]);
        } else {
            txtCodSetorS.setText("");
            txtSetorS.setText("");
        }
    }

    /**
     * Looks a sub-group up by id with no further filter; null when none matches.
     */
    private String buscarSubGrupo(int id_grupoaudesp) {
        String sql = " SELECT NOME FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE ID_GRUPO_AUDESP = " + id_grupoaudesp;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);

    }

    /**
     * Prefix search over every sub-group name; an empty name matches them all and opens the full
     * pick list when there is more than one.
     */
    public String[] buscarSubGrupo_(String nome) {
        String sql = " SELECT ID_GRUPO_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP WHERE"
                + " UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            // vários resultados: o usuário escolhe na lista
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = ((Object[]) (matriz.get(indice)));
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);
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
     * Fills code and name and records ult_subgrupo, or clears both fields when nothing was chosen.
     */
    private void buscarSubGrupo(String nome) {
        String[] subgrupo = buscarSubGrupo_(nome);
        if (subgrupo != null) {
            txtCodSubGrupo.setText(subgrupo[0]);
            ult_subgrupo = Integer.parseInt(subgrupo[0]);
            txtSubGrupo.setText(subgrupo[1]);
        } else {
            txtCodSubGrupo.setText("");
            txtSubGrupo.setText("");
        }
    }

    /**
     * Busca o material pelo código na BD.
     */
    private void buscarMaterial() {
        // <editor-fold defaultstate="collapsed" desc=" Código ">
        if (txtCodMaterial.getText().length() == 0) {
            // An empty code leaves the name as it is and sends no query.
            return;
        }

        /*
         * Procura o material no estoque.
         */
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                + " AND S.ID_ESTOQUE = " + Global.id_estoque + " AND G.ID_GRUPOAUDESP IN (8) ";

        // The material must have a stock balance row for Global.id_estoque and belong to a group
        // whose ID_GRUPOAUDESP is 8; any other material clears both fields.
        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");

        } else {
            // Only the first row's NOME is used, trimmed; the query's id and unit columns are not
            // read.
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
        }
        // </editor-fold>
    }

    String nome_material = "";
    String cod_material = "";
    String unidade = "";

    /**
     * Opens a connection for the material search dialog. The callback writes the id through the
     * ###.#### mask, which buscarMaterial and ok() remove again with the same pattern. A null
     * material leaves the fields unchanged. SQLException from closing the connection goes to
     * btMaterialActionPerformed.
     */
    private void pesquisarMaterial() throws SQLException {

        // <editor-fold defaultstate="collapsed" desc=" código ">
        Connection c = acesso.novaTransacao();
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {

                    // The mask here and the desmascarar calls elsewhere must use the same pattern,
                    // or the id sent to SQL would not match ID_MATERIAL.
                    txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                }
            }
        };

        // The dialog gets the current stock, exercise and Global.Orgao.id from Global; the other
        // arguments are passed unchanged.
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(c, Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        // Focus goes back to the code field, so leaving it later runs buscarMaterial and checks
        // the chosen id against the stock and group rules.
        txtCodMaterial.requestFocus();
        c.close();

        // </editor-fold> 
    }

    /**
     * Checks the typed plate against the current stock and shows the material name. An empty field
     * sends no query. This lookup does not check ATIVO, while ok() does, so a plate found here can
     * still be reported as not located when the calculation runs.
     */
    private void buscarCodPatrimonio() {
        if (txtCodPlaca.getText().length() == 0) {
            return;
        }

        /*
         * Procura o item no patrimonio pelo código.
         */
        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = " + Global.id_estoque
                + " AND T.PLACA = ?";

        // The query only reads; the connection is closed without a commit.
        try {
            Connection c = acesso.novaTransacao();
            PreparedStatement ps = c.prepareStatement(sql);
            // The plate is bound as a string parameter.
            ps.setString(1, txtCodPlaca.getText());
            ResultSet qry = ps.executeQuery();

            // Not found clears both fields and resets id_placa to -1.
            if (!qry.next()) {
                txtCodPlaca.setText("");
                txtPlaca.setText("");
                id_placa = -1;
            } else {
                // The join with the stock balance table can return several rows for one plate;
                // only the first is used.
                txtPlaca.setText(Util.extrairStr(qry.getObject(2)).trim());
                id_placa = Util.extrairInteiro(qry.getObject(1));
            }
            // Closing the prepared statement releases its result set before the connection closes.
            ps.close();
            c.close();
        } catch (SQLException ex) {
            // SQL failures are only logged, and the fields keep whatever they held before.
            Logger.getLogger(DlgDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}// Fim da classe DlgDepreciacao
