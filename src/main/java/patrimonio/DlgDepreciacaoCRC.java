/*
 * A modal Swing dialog that runs monthly depreciation of assets in PATRIMONIO_TOMBAMENTO and
 * records each run in PATRIMONIO_DEPRECIACAO. It can work on one plate, on every active asset of
 * one material, or on every active asset. The constructor builds the form and shows the latest
 * DATA already stored. The Executar button and eventoF6 call ok(), which sends the work to
 * depreciacaoMensal unless Global.depreAnual is set. depreciacaoMensal checks each asset against
 * the chosen month and year and computes a monthly amount from base value, residual and useful
 * life. It then updates the asset, has inserirDepreciacao write the history row, and commits once
 * on a single connection at the end. The plate and material fields, with their lookups and search
 * dialogs, fill cod_placa and txtCodMaterial, and the calculation reads its selection from those
 * two.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.DlgBuscaPatrimonio;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Extends HotkeyDialog and overrides its eventoF5 and eventoF6 hooks, so the F5 and F6 keys behave
 * like the Sair and Executar buttons.
 */
public class DlgDepreciacaoCRC extends HotkeyDialog {

    private String ult_setorS_str = "";
    private int ult_setorS = -1;
    private int ult_grupo = -1;
    private String ult_subgrupo_str = "";
    private int ult_subgrupo = -1;

    /**
     * Only calls the superclass; it does not build components or set acesso. The Acesso
     * constructor chains through it with a null parent and modal true and then does all the setup,
     * so using this constructor alone leaves every form field null.
     */
    public DlgDepreciacaoCRC(Frame parent, boolean modal) {
        super(parent, modal);
        
        
    }

    /**
     * The order matters here. initComponents must run first because localizaUltDepreciacao writes
     * into txtData. acesso must be assigned before localizaUltDepreciacao because that method
     * opens its transaction through acesso.
     */
    public DlgDepreciacaoCRC(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        localizaUltDepreciacao();

        // In annual mode the month combo and its label are hidden, because ok() then calls
        // depreciacaoAnual, which does not read a month.
        if (Global.depreAnual) {
            cbMes.setVisible(false);
            lbMes.setVisible(false);
        }
        // Replaces the spinner value set by the generated code with the current exercise year.
        // depreciacaoMensal reads this value as both the text and the integer year of the
        // reference.
        spiExercicio.setValue(Global.exercicio);


    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        GroupOrdem = new javax.swing.ButtonGroup();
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
        labAjuda2 = new componente.EddyLinkLabel();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator5 = new javax.swing.JSeparator();
        jSeparator8 = new javax.swing.JSeparator();
        txtPlaca = new javax.swing.JTextField();
        txtCodPlaca = new componente.EddyNumericField();
        rbPlaca = new javax.swing.JRadioButton();
        rbMaterial = new javax.swing.JRadioButton();
        txtCodMaterial = new componente.EddyNumericField();
        txtMaterial = new javax.swing.JTextField();
        btPlaca = new javax.swing.JButton();
        btMaterial = new javax.swing.JButton();
        jSeparator11 = new javax.swing.JSeparator();
        rbGeral = new javax.swing.JRadioButton();
        jSeparator12 = new javax.swing.JSeparator();
        pbProgresso = new javax.swing.JProgressBar();
        jLabel5 = new javax.swing.JLabel();
        txtData = new componente.EddyFormattedTextField();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        cbMes = new javax.swing.JComboBox();
        spiExercicio = new javax.swing.JSpinner();
        jLabel7 = new javax.swing.JLabel();
        lbMes = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("CÁLCULO DE DEPRECIAÇÃO DE BENS");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Informe as opções para o cálculo");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/calculadora_48.png"))); // NOI18N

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
                .addContainerGap(49, Short.MAX_VALUE))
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

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Sair");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Executar");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        labAjuda2.setBackground(new java.awt.Color(255, 255, 255));
        labAjuda2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/ajuda_16.png"))); // NOI18N
        labAjuda2.setText("Ajuda");
        labAjuda2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        labAjuda2.setName(""); // NOI18N
        labAjuda2.setOpaque(false);
        labAjuda2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labAjuda2MouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(labAjuda2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 160, Short.MAX_VALUE)
                .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6))
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(labAjuda2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        txtPlaca.setEditable(false);
        txtPlaca.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtPlaca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });

        // Integer-only code field. Losing focus runs buscarCodPatrimonio, which either fills
        // txtPlaca and cod_placa or clears all three.
        txtCodPlaca.setDecimalFormat("");
        txtCodPlaca.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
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
        // rbPlaca, rbMaterial and rbGeral share GroupTipo, so only one can be selected.
        // depreciacaoMensal tests each of them with its own if, so only the branch of the selected
        // mode does any work before the common commit.
        GroupTipo.add(rbPlaca);
        rbPlaca.setText("Por Bem Patrimonial");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbPlacaActionPerformed(evt);
            }
        });

        rbMaterial.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbMaterial);
        rbMaterial.setText("Por Material");
        rbMaterial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMaterial.setMargin(new java.awt.Insets(0, 0, 0, 0));

        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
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

        txtMaterial.setEditable(false);
        txtMaterial.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });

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

        rbGeral.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbGeral);
        // Whole-inventory mode is preselected. Pressing Executar without touching the radio
        // buttons therefore depreciates every active asset.
        rbGeral.setSelected(true);
        rbGeral.setText("Todos os Bens Patrimoniais");
        rbGeral.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGeral.setMargin(new java.awt.Insets(0, 0, 0, 0));
        rbGeral.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbGeralActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("Último cálculo realizado em:");
        jLabel5.setFocusable(false);

        txtData.setEditable(false);
        txtData.setForeground(new java.awt.Color(204, 0, 0));
        txtData.setFocusable(false);
        txtData.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Display-only field: it is neither editable nor focusable and shows the newest
        // depreciation date found by localizaUltDepreciacao in the mask format.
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

        jSeparator6.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel4.setText("Selecione a Referência:                             ");

        // Item order maps to the month number: depreciacaoMensal uses the selected index plus one
        // as the month and the first three letters of the text as the reference prefix. Reordering
        // or renaming items changes both the month written and the REFERENCIA strings that are
        // matched against stored rows.
        cbMes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO" }));

        // The model bounds the selectable year and steps by one. The value is overwritten by
        // Global.exercicio in the constructor.
        spiExercicio.setModel(new javax.swing.SpinnerNumberModel(2013, 1850, 2030, 1));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel7.setText("Ano:");

        lbMes.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        lbMes.setText("Mês:");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .add(jSeparator12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .add(jSeparator11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel4))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(14, 14, 14)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(spiExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 56, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(lbMes)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cbMes, 0, 94, Short.MAX_VALUE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(18, 18, 18)
                        .add(jLabel5)
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(50, 50, 50))))
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(rbMaterial))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(rbPlaca))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(rbGeral)))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtPlaca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtMaterial, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(8, 8, 8))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pbProgresso, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(spiExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7)
                            .add(lbMes)
                            .add(cbMes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbGeral)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(rbPlaca)
                .add(1, 1, 1)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtCodPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(btPlaca))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(rbMaterial)
                .add(1, 1, 1)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(btMaterial))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13)
                .add(pbProgresso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sair button; closes the dialog the same way as the F5 key.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Executar button; starts the same ok() path as the F6 key.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok();
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtCodPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodPlacaActionPerformed
    }//GEN-LAST:event_txtCodPlacaActionPerformed

    /**
     * Leaving the plate code field resolves it against the database, so cod_placa reflects what
     * was typed before Executar is pressed.
     */
    private void txtCodPlacaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodPlacaFocusLost
        buscarCodPatrimonio();
    }//GEN-LAST:event_txtCodPlacaFocusLost

    private void txtCodPlacaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodPlacaKeyReleased
    }//GEN-LAST:event_txtCodPlacaKeyReleased

    private void txtPlacaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPlacaFocusLost
    }//GEN-LAST:event_txtPlacaFocusLost

    private void rbPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbPlacaActionPerformed
    }//GEN-LAST:event_rbPlacaActionPerformed

    private void txtCodMaterialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodMaterialActionPerformed
    }//GEN-LAST:event_txtCodMaterialActionPerformed

    /**
     * Leaving the material code field looks the material up and clears the code if it is not found
     * within the current stock and group filter.
     */
    private void txtCodMaterialFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodMaterialFocusLost
        buscarMaterial();
    }//GEN-LAST:event_txtCodMaterialFocusLost

    private void txtCodMaterialKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodMaterialKeyReleased
    }//GEN-LAST:event_txtCodMaterialKeyReleased

    private void txtMaterialFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtMaterialFocusLost
    }//GEN-LAST:event_txtMaterialFocusLost

    /**
     * Opens the asset search with a fresh connection. The callback copies the chosen plate into
     * txtCodPlaca and cod_placa and the name into txtPlaca and nome_material, or clears all four
     * when nothing is chosen. The connection is closed after setVisible returns, and a failure to
     * close it is only logged.
     */
    private void btPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPlacaActionPerformed
        Connection c = acesso.novaTransacao();
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodPlaca.setText(patrimonio.getPlaca());
                    txtPlaca.setText(patrimonio.getNome().trim());
                    nome_material = patrimonio.getNome();
                    cod_placa = patrimonio.getPlaca();
                } else {
                    txtCodPlaca.setText("");
                    txtPlaca.setText("");
                    nome_material = "";
                    cod_placa = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(c, callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodPlaca.requestFocus();
        try {
            c.close();
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btPlacaActionPerformed

    /**
     * Any SQLException from opening or closing the material search is only logged, and the dialog
     * stays usable.
     */
    private void btMaterialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMaterialActionPerformed
        try {
            pesquisarMaterial();
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btMaterialActionPerformed

    private void rbGeralActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbGeralActionPerformed
    }//GEN-LAST:event_rbGeralActionPerformed

    private void txtDataFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDataFocusLost
    }//GEN-LAST:event_txtDataFocusLost

    private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataKeyPressed
    }//GEN-LAST:event_txtDataKeyPressed

    /**
     * Opens the help page for this screen through Util.abrirURL.
     */
    private void labAjuda2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_labAjuda2MouseClicked
        Util.abrirURL("http://ajuda.example/helpwiki/index.php/Patrimonio/Depreciação");
    }//GEN-LAST:event_labAjuda2MouseClicked

    /**
     * Hook from HotkeyDialog for F5; closes the dialog like the Sair button.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * Hook from HotkeyDialog for F6; runs the calculation like the Executar button.
     */
    @Override
    protected void eventoF6() {
        ok();
    }

    /**
     * This action has an empty body, as do EventoF4 and EventoF12, so the keys that
     * configurarAtalhos maps to them do nothing.
     */
    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Key action for F5 on the body panel; it closes the dialog like the button.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Key action for F6 on the body panel; it runs ok() like the button.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            ok();
        }
    }

    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Lets ENTER move focus to the next component, except when the focused component is a button.
     * The test compares the exact class, so an instance of a JButton subclass would still have its
     * focus moved on.
     */
    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            java.awt.Component c = getFocusOwner();
            if (c.getClass() != javax.swing.JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * One instance of each key action is created per dialog and shared with the panel's action
     * map.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;

    /**
     * Binds F3, F4, F5, F6, F12 and ENTER on pnlCorpo with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT.
     * These bindings only fire while focus is inside the body panel, not while it is on the bottom
     * button panel.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);

        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    /**
     * Plate chosen for single-asset mode; an empty string means none is chosen. It is set by
     * buscarCodPatrimonio and the search callback, and it is concatenated unquoted into the SELECT
     * and UPDATE text of depreciacaoMensal.
     */
    private String cod_placa = "";
    private Acesso acesso;
    /**
     * Next ID_DEPRECIACAO handed out by inserirDepreciacao. Zero means it has not yet been read
     * from the table. After the first read it is incremented in memory and keeps counting for the
     * life of this dialog.
     */
    int gen_depreciacao = 0;
    public final static String maskara_mes = "00";

    /**
     * Disposing matches the DISPOSE_ON_CLOSE setting, so closing by button, key or window frame
     * has the same effect.
     */
    private void fechar() {
        this.dispose();
    }

    /**
     * Reads the newest DATA over every row of PATRIMONIO_DEPRECIACAO, not per asset, and shows it
     * in txtData. When the table is empty, MAX returns null and the field is left as it was. SQL
     * errors are only logged.
     */
    private void localizaUltDepreciacao() {
        try {
            Connection c = acesso.novaTransacao();
            String sql = "SELECT MAX(DATA) FROM PATRIMONIO_DEPRECIACAO";
            ResultSet qry = c.createStatement().executeQuery(sql);
            if (qry.next()) {
                if (qry.getObject(1) != null) {
                    txtData.setText(Util.parseSqlToBrDate(qry.getDate(1)));
                }
            }
            c.close();
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs one monthly depreciation for the selected mode and reference month. Every write goes
     * through one transaction, c, which is committed once after the mode branch finishes. Any
     * return before that point, including a validation failure, goes through the finally block,
     * which rolls back whatever c has not committed and closes it. In single-plate mode a failed
     * check stops the run with a message. In material and whole-inventory modes most failed checks
     * only skip that asset.
     */
    private void depreciacaoMensal() {

        // These two are reassigned from each asset row before use. porc_residual, when positive,
        // also replaces vl_residual with a computed value for that asset only.
        double vl_residual = 0;
        double porc_residual = 0;
        Calendar cal;
        Date data_depreciacao;
        // The year is read twice from the spinner: as text for the reference label and as an int
        // for date arithmetic and SQL filters.
        String ano = Util.extrairStr(spiExercicio.getValue());
        int ano_ = Util.extrairInteiro(spiExercicio.getValue());
        String mes = cbMes.getSelectedItem().toString();
        // The combo index is zero-based, so the month number is index plus one; for example, MARÇO
        // at index 2 becomes 3.
        int mes_ = cbMes.getSelectedIndex() + 1;
        // GregorianCalendar months are zero-based, hence mes_ - 1. cal stays fixed at day 1 of the
        // chosen month and is reused later to get the month length for the pro-rata calculation.
        cal = new GregorianCalendar(ano_, mes_ - 1, 1);
        // Builds the last day of the chosen month as text day/month/year and parses it. For
        // FEVEREIRO in a leap year, mes_ is 2 and getActualMaximum gives 29, so the string is
        // 29/2/ followed by the year. Incorporation dates are compared against this date.
        data_depreciacao = Util.parseBrStrToDate(cal.getActualMaximum(Calendar.DAY_OF_MONTH) + "/" + mes_ + "/" + ano_);
        // Reference label stored in REFERENCIA and matched when checking for a repeated run; for
        // MARÇO the prefix is MAR, so the label is MAR/ followed by the year.
        String referencia = mes.substring(0, 3) + "/" + ano;
        String data_ref_baixa;
        // Cut-off used by the write-off checks below. For December it rolls over to 1/1 of the
        // next year; otherwise the string is 1, the chosen month and the year.
        if (mes_ == 12) {
            data_ref_baixa = "1/1/" + (ano_ + 1);
        } else {
            data_ref_baixa = "1/" + mes_ + "/" + ano_;
        }
        double vl_depreciado;
        double novo_valor;
        double novo_vl_depreciado;
        double vl_anterior;

        // Stays zero throughout and is passed to inserirDepreciacao as the INDICE value.
        int taxa = 0;

        // Declining the confirmation returns before any connection is opened, so nothing needs to
        // be rolled back.
        if (!Util.confirmado("Confirma a referência " + referencia + " para depreciação?")) {
            return;
        }
        // The connection is opened before the try so the finally block can always reach it.
        // Updates and history inserts from every mode share this transaction.
        Connection c = acesso.novaTransacao();
        try {
        // Single-asset mode: needs a plate resolved into cod_placa. When cod_placa is empty, only
        // an alert is shown and the code falls through to the commit with nothing written.
        if (rbPlaca.isSelected()) {
            if (cod_placa.length() != 0) {
                try {

                    // One asset means one progress step.
                    pbProgresso.setValue(0);
                    pbProgresso.setMaximum(1);

                    // Result columns by index: 1 VALOR, 2 VALOR_DEPRECIADO, 3 VALOR_RESIDUAL, 4
                    // VIDA_UTIL, 5 VALOR_ATUAL, 6 ID_TOMBAMENTO, 7 PORC_RESIDUAL, 8 DT_CADASTRO, 9
                    // CONSERVACAO, 10 VL_BASE_DEPRECIACAO, 11 DT_BAIXA, 12 ATIVO, 13 latest
                    // revaluation date, 14 group TIPO. Grouping by every column except 13
                    // collapses the revaluation joins to one row per asset, carrying its newest
                    // revaluation DATA. The inner join drops assets that have no AUDESP group.
                    String sql = "SELECT T.VALOR, T.VALOR_DEPRECIADO, T.VALOR_RESIDUAL, T.VIDA_UTIL, T.VALOR_ATUAL, "
                            + " T.ID_TOMBAMENTO, T.PORC_RESIDUAL, T.DT_CADASTRO, T.CONSERVACAO, T.VL_BASE_DEPRECIACAO, "
                            + " T.DT_BAIXA, T.ATIVO, MAX(R.DATA) AS DT_REAVALIACAO, G.TIPO FROM PATRIMONIO_TOMBAMENTO T "
                            + " INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                            + " LEFT JOIN PATRIMONIO_REAVALIACAO_ITEM RI ON RI.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                            + " LEFT JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = RI.ID_REAVALIACAO "
                            + " WHERE T.ATIVO IN ('A') "
                            + " AND T.PLACA = " + cod_placa
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,14";
                    ResultSet qry = c.createStatement().executeQuery(sql);
                    try {
                        // ------------------------< verifica se existe bem patrimonial para depreciar >-----------------------------------------------
                        if (qry.next()) {
                            // The cutoff test below uses DT_CADASTRO (column 8), while
                            // dt_incorpora prefers the latest revaluation date and falls back to
                            // DT_CADASTRO when column 13 is not a date. The amount is based on
                            // VL_BASE_DEPRECIACAO (column 10), not VALOR.
                            Date data_incorpora = qry.getDate(8);
                            double vl_patrimonio = qry.getDouble(10);
                            vl_residual = qry.getDouble(3);
                            porc_residual = qry.getDouble(7);
                            double vl_atual = qry.getDouble(5);
                            String dt_incorpora;
                            if (Util.isDate(qry.getString(13))) {
                                dt_incorpora = Util.parseSqlToBrDate(qry.getString(13));
                            } else {
                                dt_incorpora = Util.parseSqlToBrDate(qry.getString(8));
                            }

                            // Checks run in this order, and each failure ends the whole run
                            // through the outer finally, which rolls back. For an asset with no
                            // residual value and no residual percentage whose group TIPO is I, the
                            // run stops silently without an alert.
                            if (qry.getString("CONSERVACAO") == null) {
                                Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois sua conservação não foi preenchida!");
                                return;
                            } else if (qry.getString("VL_BASE_DEPRECIACAO") == null) {
                                Util.mensagemAlerta("Atenção, é necessário 'Atualizar Valor Base do cálculo para Depreciação', nos parâmetros do sistema!");
                                return;
                            } else if (vl_residual == 0 && porc_residual == 0) {
                                String tipo_audesp = qry.getString("TIPO");
                                if (!"I".equals(tipo_audesp)) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois não possui valor residual ou porcentagem residual");
                                }
                                return;
                            } else if (vl_residual > 0 && porc_residual > 0) {
                                Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois possui valor e porcentagem residual preenchidos.\nSelecione somente o valor ou porcentagem residual para continuar!");
                                return;
                            } else {

                                // A percentage is turned into a value from the depreciation base.
                                // For example, a base of 12000 at 10 percent gives 1200 before
                                // truncarValor with 2 is applied.
                                if (porc_residual > 0) {
                                    vl_residual = Util.truncarValor(vl_patrimonio * porc_residual / 100, 2);
                                }

                                // The asset must still be above its residual. A current value at
                                // or below it leaves nothing to depreciate, and each case gets its
                                // own message.
                                if (vl_atual < vl_residual) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois seu \n valor atual é menor do que o valor residual!");
                                    return;
                                } else if (vl_atual == vl_residual) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois seu \n valor atual é igual ao valor residual!");
                                    return;
                                }

                                // VIDA_UTIL is read as a string first because JDBC getDouble
                                // returns 0 for SQL NULL, so a null must be told apart from a
                                // stored zero before the zero test.
                                String vid_util = qry.getString(4);
                                if (vid_util == null) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois sua vida util é nula!");
                                    return;
                                }

                                double vida_util = qry.getDouble(4);
                                if (vida_util == 0) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois sua vida util é igual a zero!");
                                    return;
                                }
                                if (!Util.isDate(dt_incorpora)) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois não possui data de incorporação!");
                                    return;
                                }
                                // Incorporation must be strictly before the last day of the
                                // reference month. An equal time is refused as well.
                                if (data_incorpora.getTime() >= data_depreciacao.getTime()) {
                                    Util.mensagemAlerta("O bem " + cod_placa + " não pode ser depreciado pois sua data de incorporação(" + Util.parseSqlToBrDate(data_incorpora) + "), é superior à referência selecionada!");
                                    return;
                                }

                                // Fetches this asset's depreciations from the chosen year onward,
                                // newest year and month first. If the top row has a later year, or
                                // the same year with a later month, the run is refused. For
                                // example, choosing month 5 when month 7 of that year is already
                                // recorded is rejected.
                                String sql_pri_depre = "SELECT ANO, MES, MAX(MES)||'/'||MAX(ANO)  AS REF FROM PATRIMONIO_DEPRECIACAO  WHERE ID_TOMBAMENTO = " + qry.getInt(6) + " AND ANO >= " + ano_ + " GROUP BY 1,2 order by ANO desc, MES desc ";
                                ResultSet qry_pri_depre = c.createStatement().executeQuery(sql_pri_depre);
                                if (qry_pri_depre.next()) {
                                    if (qry_pri_depre.getString(3) != null) {
                                        if (qry_pri_depre.getInt(1) > ano_) {
                                            Util.mensagemAlerta("Não é possível depreciar o bem patrimonial com referência anterior à " + qry_pri_depre.getString(3) + "!");
                                            return;
                                        } else if (qry_pri_depre.getInt(2) > mes_) {
                                            Util.mensagemAlerta("Não é possível depreciar o bem patrimonial com referência anterior à " + qry_pri_depre.getString(3) + "!");
                                            return;
                                        }
                                    }
                                }
                                qry_pri_depre.getStatement().close();

                                // Refuses a second run for the same asset and REFERENCIA label.
                                // The comparison relies on the label built above matching the one
                                // stored by inserirDepreciacao.
                                String sql_ult_ref = "SELECT REFERENCIA FROM PATRIMONIO_DEPRECIACAO "
                                        + " WHERE ID_TOMBAMENTO = " + qry.getInt(6)
                                        + " AND REFERENCIA = " + Util.quotarStr(referencia);
                                ResultSet qry_ult_ref = c.createStatement().executeQuery(sql_ult_ref);
                                if ((qry_ult_ref.next()) && (qry_ult_ref.getString(1).equals(referencia))) {
                                    Util.mensagemErro("Depreciação já efetuada para a referência selecionada (" + referencia + ")!");
                                    return;
                                }
                                qry_ult_ref.getStatement().close();

                                // Groups the asset's history by year, month and reference and
                                // looks at the first row returned. That row's REFERENCIA must not
                                // be the chosen one. If its year and month equal today's, the user
                                // must confirm before going on, and declining ends the run.
                                String sql_ult_depre = "SELECT EXTRACT(YEAR FROM DATA), MAX(DATA), EXTRACT(MONTH FROM DATA), REFERENCIA "
                                        + "FROM PATRIMONIO_DEPRECIACAO "
                                        + " WHERE ID_TOMBAMENTO = " + qry.getInt(6)
                                        + " GROUP BY 1,3,4";
                                ResultSet qry_ult_depre = c.createStatement().executeQuery(sql_ult_depre);
                                if (qry_ult_depre.next()) {
                                    if (qry_ult_depre.getString(4).equals(referencia)) {
                                        Util.mensagemErro("Depreciação já efetuada para a referência selecionada (" + referencia + ")!");
                                        return;
                                    } else if (Util.getAno(Util.extrairDate(Util.hoje())) == qry_ult_depre.getInt(1)
                                            && Util.getMes(Util.extrairDate(Util.hoje())) == qry_ult_depre.getInt(3)
                                            && !Util.confirmado("Atenção! Ultima depreciação realizada para o bem patrimonial '" + cod_placa + "' foi em '" + Util.parseSqlToBrDate(qry_ult_depre.getDate(2)) + "'. \nContinuar assim mesmo?")) {
                                        return;
                                    }
                                }
                                qry_ult_depre.getStatement().close();

                                // Without the day-15 pro-rata option, an asset incorporated after
                                // the 15th of the chosen month is not depreciated in that month.
                                // Here the run ends without a message.
                                if (!Global.DepreciacaoDia15 && ano_ == Util.getAno(Util.extrairDate(dt_incorpora)) && mes_ == Util.getMes(Util.extrairDate(dt_incorpora)) && Util.getDia(Util.extrairDate(dt_incorpora)) > 15) {
                                    return;
                                }

                                // For an asset marked B, the write-off date is compared with
                                // data_ref_baixa. A date on or before the cut-off refuses the run.
                                // So does a later date that falls in the cut-off's own month and
                                // year on day 15 or earlier.
                                if ((qry.getString("ATIVO").equals("B")) && ((!qry.getString("DT_BAIXA").equals("")) || (qry.getString("DT_BAIXA") != null))) {
                                    int ano_baixa = Util.extrairInteiro(Util.getAno(qry.getDate("DT_BAIXA")));
                                    int mes_baixa = Util.extrairInteiro(Util.getMes(qry.getDate("DT_BAIXA")));
                                    int dia_baixa = Util.extrairInteiro(Util.getDia(qry.getDate("DT_BAIXA")));
                                    int ano_ref = Util.extrairInteiro((Util.getAno(Util.extrairDate(data_ref_baixa))));
                                    int mes_ref = Util.extrairInteiro(Util.getMes(Util.extrairDate(data_ref_baixa)));

                                    if ((qry.getDate("DT_BAIXA").getTime() <= Util.extrairDate(data_ref_baixa).getTime())) {
                                        Util.mensagemAlerta("O Bem Patrimonial baixado, não pode mais ser depreciado!");
                                        return;
                                    } else {
                                        if ((ano_baixa == ano_ref) && (mes_baixa == mes_ref) && (dia_baixa <= 15)) {
                                            Util.mensagemAlerta("O Bem Patrimonial baixado, não pode mais ser depreciado!");
                                            return;
                                        }
                                    }
                                }

                                // Monthly amount is (base minus residual) divided by useful life
                                // times 12. For example, a base of 12000, 10 percent residual and
                                // a life of 5 give (12000 - 1200) / 60 = 180 before truncarValor
                                // with 2 is applied. The percentage branch recomputes the residual
                                // from the percentage rather than using the truncated vl_residual.
                                if (porc_residual > 0) {
                                    vl_depreciado = Util.truncarValor((vl_patrimonio - ((vl_patrimonio * porc_residual) / 100)) / (vida_util * 12), 2);
                                } else {
                                    vl_depreciado = Util.truncarValor((vl_patrimonio - vl_residual) / (vida_util * 12), 2);
                                }

                                // With the day-15 option, the incorporation month is prorated by
                                // the days left in the month. Incorporated on day 10 of a 30-day
                                // month, diasdep is 20 and 180 becomes 20 × 180 / 30 = 120. This
                                // result is not truncated again.
                                if (Global.DepreciacaoDia15) {

                                    if ((ano_ == Util.getAno(Util.extrairDate(dt_incorpora))) && (mes_ == Util.getMes(Util.extrairDate(dt_incorpora)))) {
                                        int hoje = Util.getDia(Util.extrairDate(dt_incorpora));
                                        int ultimoDia = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                        int diasdep = ultimoDia - hoje;
                                        vl_depreciado = diasdep * (vl_depreciado / ultimoDia);
                                    }
                                }

                                // Caps the amount so the asset never goes below its residual. With
                                // a current value of 1250, a residual of 1200 and an amount of
                                // 180, 1250 - 180 falls under 1200, so the amount becomes 50 and
                                // the new value is exactly 1200.
                                if ((vl_atual - vl_depreciado) < vl_residual) {
                                    vl_depreciado = vl_atual - vl_residual;
                                }

                                // The new current value drops by the amount, and VALOR_DEPRECIADO
                                // (column 2) accumulates it. For example, 1000 already depreciated
                                // plus 180 gives 1180.
                                novo_valor = vl_atual - vl_depreciado;
                                novo_vl_depreciado = vl_depreciado + qry.getDouble(2);
                                vl_anterior = vl_atual;

                                // Writes the new totals by plate through c, so they are only kept
                                // if the final commit succeeds.
                                String update = " UPDATE PATRIMONIO_TOMBAMENTO "
                                        + " SET  VALOR_ATUAL = " + novo_valor + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                        + " WHERE PLACA = " + cod_placa;
                                c.createStatement().executeUpdate(update);

                                // Writes the history row on the same connection.
                                // inserirDepreciacao rethrows SQL errors as RuntimeException,
                                // which the catch below turns into a rollback and an error
                                // message.
                                inserirDepreciacao(c, Util.extrairInteiro(cod_placa), vl_depreciado, vl_anterior, novo_valor, qry.getDouble(2), novo_vl_depreciado, taxa, vida_util, vl_residual, porc_residual, "MENSAL", referencia, ano_, mes_);
                                mudarProgresso(pbProgresso.getValue() + 1);
                            }  // --------------------------------------------<  Fim verifica se tem bem  >------------------------------------------------
                        } else {
                            Util.mensagemAlerta("Bem Patrimonial não localizado. Verifique!");
                        }
                    } finally {
                        // Closes the main statement on every path out of the block, including the
                        // early validation returns.
                        qry.getStatement().close();
                    }
                } catch (Exception e) {
                    try {
                        c.rollback();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Util.erro("Falha ao executar depreciação !", e);
                    return;
                }

            } else {
                Util.mensagemAlerta("Selecione o bem patrimonial para efetuar o cálculo!");
            }
        }

        // Material mode: depreciates every active asset whose ID_MATERIAL matches the unmasked
        // code. Checks that fail here mostly skip the asset instead of ending the run.
        if (rbMaterial.isSelected()) {
            if (txtCodMaterial.getText().length() != 0) {
                try {               
                    //==================================< CONTA OS BENS PATRIMONIAIS >=======================================================
                    pbProgresso.setValue(0);             
                    // The count only sizes the progress bar. The code is unmasked with the same
                    // ###.#### pattern that pesquisarMaterial uses to mask it, so typed and
                    // searched codes both match.
                    String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                            + " WHERE T.ATIVO = 'A' AND T.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()));
                    ResultSet qry_count = c.createStatement().executeQuery(sql_count);
                    qry_count.next();
                    pbProgresso.setMaximum(qry_count.getInt(1));
                    qry_count.getStatement().close();                             
                    //================================< SELECIONA BENS PATRIMONIAIS >===================================================
                    String sql = "SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO, T.VALOR_RESIDUAL, T.VIDA_UTIL, "
                            + " T.VALOR_ATUAL, T.ID_TOMBAMENTO, T.PORC_RESIDUAL, T.DT_CADASTRO, T.CONSERVACAO, "
                            + " T.VL_BASE_DEPRECIACAO, T.DT_BAIXA, T.ATIVO, MAX(R.DATA) AS DT_REAVALIACAO,G.TIPO "
                            + " FROM PATRIMONIO_TOMBAMENTO T "
                            + " INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                            + " LEFT JOIN PATRIMONIO_REAVALIACAO_ITEM RI ON RI.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                            + " LEFT JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = RI.ID_REAVALIACAO "
                            + " WHERE T.ATIVO IN ('A') AND T.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,13,15 "
                            + " ORDER BY T.PLACA ";
                    ResultSet qry = c.createStatement().executeQuery(sql);
                    // =====================================< inicia depreciação para bens patrimoniais > ===========================
                    if (!qry.next()) {
                        Util.mensagemAlerta("Não foi localizado bens patrimoniais para este material. Verifique!");
                        return;
                    }
                    // Inside this do-while, continue jumps to the while (qry.next()) test, so a
                    // skipped asset moves straight on to the next row.
                    do {

                        // A missing depreciation base stops the whole run. The outer finally then
                        // rolls back the updates already made for earlier assets of this material.
                        if (qry.getString("VL_BASE_DEPRECIACAO") == null) {
                            Util.mensagemAlerta("Atenção, é necessário 'Atualizar Valor Base do cálculo para Depreciação', nos parâmetros do sistema!");
                            return;
                        }
                        mudarProgresso(pbProgresso.getValue() + 1);
                        Date data_incorpora = qry.getDate(9);
                        double vl_patrimonio = qry.getDouble(11);
                        vl_residual = qry.getDouble(4);
                        porc_residual = qry.getDouble(8);
                        double vl_atual = qry.getDouble(6);

                        String dt_incorpora;
                        if (Util.isDate(qry.getString(14))) {
                            dt_incorpora = Util.parseSqlToBrDate(qry.getString(14));
                        } else {
                            dt_incorpora = Util.parseSqlToBrDate(qry.getString(9));
                        }

                        // Per-asset outcomes in this mode are an alert and move on (no
                        // conservation, no residual unless TIPO is I, null or zero life, no date),
                        // or a silent skip (both residuals, value at or below residual,
                        // incorporation not before the cutoff).
                        if (qry.getString("CONSERVACAO") == null) {
                            Util.mensagemAlerta("O bem " + qry.getString(1) + " não pode ser depreciado pois sua conservação não foi preenchida!");
                        } else if (vl_residual == 0 && porc_residual == 0) {
                            String tipo_audesp = qry.getString("TIPO");
                            if (!"I".equals(tipo_audesp)) {
                                Util.mensagemAlerta("O bem " + qry.getString(1) + " não pode ser depreciado pois não possui valor residual ou porcentagem residual");
                            }
                        } else if (vl_residual > 0 && porc_residual > 0) {
                        } else {

                            if (porc_residual > 0) {
                                vl_residual = Util.truncarValor(vl_patrimonio * porc_residual / 100, 2);
                            }

                            if (vl_atual <= vl_residual) {
                            } else {
                                String vid_util = qry.getString(5);
                                if (vid_util == null) {
                                    Util.mensagemAlerta("O bem " + qry.getString(1) + " não pode ser depreciado pois sua vida util é nula!");
                                } else {
                                    double vida_util = qry.getDouble(5);
                                    if (vida_util == 0) {
                                        Util.mensagemAlerta("O bem " + qry.getString(1) + " não pode ser depreciado pois sua vida util é igual a zero!");
                                    } else if (dt_incorpora.equals("")) {
                                        Util.mensagemAlerta("O bem " + qry.getString(1) + " não pode ser depreciado pois não possui data de incorporação!");
                                    } else if (data_incorpora.getTime() < data_depreciacao.getTime()) {

                                        // segue is true when nothing is recorded from the chosen
                                        // year on, or the newest row is not past the chosen month.
                                        // Because the query only returns years from ano_ upward,
                                        // the year test passes only for the same year. For
                                        // example, choosing month 5 with month 3 recorded goes on,
                                        // and choosing it with month 7 recorded skips the asset.
                                        String sql_pri_depre = "SELECT ANO, MES, MAX(MES)||'/'||MAX(ANO)  AS REF FROM PATRIMONIO_DEPRECIACAO  WHERE ID_TOMBAMENTO = " + qry.getInt(7) + " AND ANO >= " + ano_ + " GROUP BY 1,2 order by ANO desc, MES desc ";
                                        ResultSet qry_pri_depre = c.createStatement().executeQuery(sql_pri_depre);
                                        // segue quando não há depreciação posterior à referência selecionada
                                        boolean segue = !qry_pri_depre.next() || qry_pri_depre.getString(3) == null
                                                || (qry_pri_depre.getInt(1) <= ano_ && qry_pri_depre.getInt(2) <= mes_);
                                        qry_pri_depre.getStatement().close();
                                        if (segue) {

                                            String sql_ult_ref = "SELECT REFERENCIA FROM PATRIMONIO_DEPRECIACAO "
                                                    + " WHERE ID_TOMBAMENTO = " + qry.getInt(7)
                                                    + " AND REFERENCIA = " + Util.quotarStr(referencia);
                                            ResultSet qry_ult_ref = c.createStatement().executeQuery(sql_ult_ref);
                                            // A repeated reference shows an error for this asset
                                            // and moves on to the next asset. The statement is
                                            // closed in both branches.
                                            if ((qry_ult_ref.next()) && (qry_ult_ref.getString(1).equals(referencia))) {
                                                Util.mensagemErro("Depreciação já efetuada para a referência selecionada (" + referencia + ")!");
                                                qry_ult_ref.getStatement().close();
                                            } else {
                                                qry_ult_ref.getStatement().close();

                                                String sql_ult_depre = "SELECT EXTRACT(YEAR FROM DATA), MAX(DATA), EXTRACT(MONTH FROM DATA), REFERENCIA "
                                                        + "FROM PATRIMONIO_DEPRECIACAO "
                                                        + " WHERE ID_TOMBAMENTO = " + qry.getInt(7)
                                                        + " GROUP BY 1,3,4";
                                                ResultSet qry_ult_depre = c.createStatement().executeQuery(sql_ult_depre);

                                                // If the first history row is from today's month,
                                                // each asset asks for confirmation. Declining skips
                                                // only that asset and does not end the run.
                                                boolean continua = !qry_ult_depre.next()
                                                        || Util.getAno(Util.extrairDate(Util.hoje())) != qry_ult_depre.getInt(1)
                                                        || Util.getMes(Util.extrairDate(Util.hoje())) != qry_ult_depre.getInt(3)
                                                        || Util.confirmado("Atenção! Última depreciação realizada para o bem patrimonial '" + qry.getString(1) + "' foi em '" + Util.parseSqlToBrDate(qry_ult_depre.getDate(2)) + "'. \nContinuar assim mesmo?");
                                                qry_ult_depre.getStatement().close();
                                                if (continua) {


                                                    // Without the day-15 option, an asset incorporated
                                                    // after the 15th of the chosen month is skipped
                                                    // silently here.
                                                    if (!Global.DepreciacaoDia15 && ano_ == Util.getAno(Util.extrairDate(dt_incorpora)) && mes_ == Util.getMes(Util.extrairDate(dt_incorpora)) && Util.getDia(Util.extrairDate(dt_incorpora)) > 15) {
                                                    } else {

                                                        // Same write-off cut-off rule as the plate mode, but
                                                        // a refusal skips only this asset.
                                                        if ((qry.getString("ATIVO").equals("B")) && ((!qry.getString("DT_BAIXA").equals("")) || (qry.getString("DT_BAIXA") != null))) {
                                                            int ano_baixa = Util.extrairInteiro(Util.getAno(qry.getDate("DT_BAIXA")));
                                                            int mes_baixa = Util.extrairInteiro(Util.getMes(qry.getDate("DT_BAIXA")));
                                                            int dia_baixa = Util.extrairInteiro(Util.getDia(qry.getDate("DT_BAIXA")));

                                                            int ano_ref = Util.extrairInteiro((Util.getAno(Util.extrairDate(data_ref_baixa))));
                                                            int mes_ref = Util.extrairInteiro(Util.getMes(Util.extrairDate(data_ref_baixa)));

                                                            if ((qry.getDate("DT_BAIXA").getTime() <= Util.extrairDate(data_ref_baixa).getTime())) {
                                                                continue;
                                                            } else {
                                                                if ((ano_baixa == ano_ref) && (mes_baixa == mes_ref) && (dia_baixa <= 15)) {
                                                                    continue;
                                                                }
                                                            }
                                                        }

                                                        ////////// calculo

                                                        if (porc_residual > 0) {
                                                            vl_depreciado = Util.truncarValor((vl_patrimonio - ((vl_patrimonio * porc_residual) / 100)) / (vida_util * 12), 2);
                                                        } else {
                                                            vl_depreciado = Util.truncarValor((vl_patrimonio - vl_residual) / (vida_util * 12), 2);
                                                        }

                                                        if (Global.DepreciacaoDia15) {

                                                            if ((ano_ == Util.getAno(Util.extrairDate(dt_incorpora))) && (mes_ == Util.getMes(Util.extrairDate(dt_incorpora)))) {
                                                                int hoje = Util.getDia(Util.extrairDate(dt_incorpora));
                                                                int ultimoDia = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                                                int diasdep = ultimoDia - hoje;
                                                                vl_depreciado = diasdep * (vl_depreciado / ultimoDia);
                                                            }
                                                        }
                                                        if ((vl_atual - vl_depreciado) < vl_residual) {
                                                            vl_depreciado = vl_atual - vl_residual;
                                                        }

                                                        novo_valor = vl_atual - vl_depreciado;
                                                        novo_vl_depreciado = vl_depreciado + qry.getDouble(3);
                                                        vl_anterior = vl_atual;

                                                        // The plate is taken as an int from column 1 for
                                                        // both the update and the history insert.
                                                        String update = " UPDATE PATRIMONIO_TOMBAMENTO "
                                                                + " SET VALOR_ATUAL = " + novo_valor + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                                                + " WHERE PLACA = " + qry.getInt(1);
                                                        c.createStatement().executeUpdate(update);
                                                        inserirDepreciacao(c,
                                                                qry.getInt(1), vl_depreciado, vl_anterior, novo_valor, qry.getDouble(3), novo_vl_depreciado,
                                                                taxa, vida_util, vl_residual, porc_residual, "MENSAL", referencia, ano_, mes_);
                                                        mudarProgresso(pbProgresso.getValue() + 1);

                                                    }

                                                }

                                            }

                                        }

                                    }
                                }

                            }
                        }
                    } while (qry.next());

                    // =====================================< fim da depreciação para bens patrimoniais > ===========================
                    Util.mensagemInformacao("Depreciação finalizada com sucesso!");
                    qry.getStatement().close();
                } catch (Exception e) {
                    try {
                        c.rollback();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Util.erro("Falha ao executar depreciação !", e);
                    return;
                }

            } else {
                Util.mensagemAlerta("Selecione o material para efetuar o cálculo!");
            }
        }

        // Whole-inventory mode: loads every qualifying asset into memory first, then updates them
        // one by one on c. Existing references are skipped silently, and most data problems are
        // either alerted or skipped.
        if (rbGeral.isSelected()) {

            // Upper bound for the incorporation and revaluation filters. For December it becomes
            // 1/1 of the next year; otherwise the string is the next month, 1 and the year.
            String data_ref = "";
            if (mes_ == 12) {
                data_ref = "1/1/" + (ano_ + 1);
            } else {
                data_ref = (mes_ + 1) + "/" + 1 + "/" + ano_;
            }


            try {

                pbProgresso.setValue(0);
                // Counts plates (one per revaluation row, since nothing is grouped) only to size
                // the progress bar. It has no group join, so its total can differ from the rows
                // processed.
                String sql_count = "SELECT COALESCE(COUNT(T.PLACA), 0) \n"
                        + "FROM PATRIMONIO_TOMBAMENTO T \n"
                        + "LEFT JOIN PATRIMONIO_REAVALIACAO_ITEM RI ON RI.ID_TOMBAMENTO = T.ID_TOMBAMENTO \n"
                        + "LEFT JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = RI.ID_REAVALIACAO \n"
                        + "WHERE T.ATIVO IN ('A') \n"
                        + "AND (T.DT_CADASTRO < " + Util.quotarStr(data_ref) + " OR R.DATA < " + Util.quotarStr(data_ref) + ") ";

                // The count runs through acesso.newQuery rather than through c.
                EddyDataSource.Query qry_count = acesso.newQuery(sql_count);
                Integer i = 0;
                if (qry_count.next()) {
                    i = qry_count.getInt(1);
                }
                pbProgresso.setMaximum(i);

                // ==================================< SELECIONA BENS PATRIMONIAIS >===================================================

                String sql = "SELECT T.PLACA, T.VALOR, T.VALOR_DEPRECIADO, T.VALOR_RESIDUAL, T.VIDA_UTIL, \n"
                        + "T.VALOR_ATUAL, T.ID_TOMBAMENTO, T.PORC_RESIDUAL, T.CONSERVACAO, T.VL_BASE_DEPRECIACAO, \n"
                        + "T.DT_BAIXA, T.ATIVO, COALESCE(MAX(R.DATA), MAX(T.DT_CADASTRO)), G.TIPO\n"
                        + "FROM PATRIMONIO_TOMBAMENTO T INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP\n"
                        + "LEFT JOIN PATRIMONIO_REAVALIACAO_ITEM RI ON RI.ID_TOMBAMENTO = T.ID_TOMBAMENTO \n"
                        + "LEFT JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = RI.ID_REAVALIACAO \n"
                        + "WHERE T.ATIVO IN ('A') \n"
                        + "AND (T.DT_CADASTRO < " + Util.quotarStr(data_ref) + " OR R.DATA < " + Util.quotarStr(data_ref) + ") \n"
                        + "GROUP BY 1,2,3,4,5,6,7,8,9,10,11,12,14 \n"
                        + "ORDER BY T.PLACA ";

                // The whole result is read into a Vector of Object[] rows before any update, so
                // the updates made below do not change what is iterated.
                Vector qry = acesso.getMatrizPura(sql);
                // =====================================< inicia depreciação para bens patrimoniais > ===========================

                for (int z=0; z < qry.size(); z++) {                    
                    Object itm[] = (Object[]) qry.get(z);
                    
                    // A missing depreciation base stops the run. The outer finally rolls back the
                    // assets already updated in this loop.
                    if (itm[9] == null) {
                        Util.mensagemAlerta("Atenção, é necessário 'Atualizar Valor Base do cálculo para Depreciação', nos parâmetros do sistema!");
                        return;
                    }
                    mudarProgresso(pbProgresso.getValue() + 1);
                    Integer placa = Util.extrairInteiro(itm[0]);
                    // In this mode both the cutoff date and the pro-rata date come from column 12:
                    // the newest revaluation when there is one, otherwise DT_CADASTRO.
                    Date data_incorpora = Util.extrairDate(itm[12]);
                    double vl_patrimonio = Util.extrairDouble(itm[9]);
                    vl_residual = Util.extrairDouble(itm[3]);
                    porc_residual = Util.extrairDouble(itm[7]);
                    double vl_atual = Util.extrairDouble(itm[5]);
                    String dt_incorpora = Util.parseSqlToBrDate(Util.extrairStr(itm[12]));
                    String conservacao = Util.extrairStr(itm[8]);
                    if (conservacao == null) {
                        Util.mensagemAlerta("O bem " + Util.extrairStr(itm[0]) + " não pode ser depreciado pois sua conservação não foi preenchida!");
                    } else {
                        String sql_ult_ref = "SELECT REFERENCIA FROM PATRIMONIO_DEPRECIACAO "
                                + " WHERE ID_TOMBAMENTO = " + Util.extrairInteiro(itm[6])
                                + " AND REFERENCIA = " + Util.quotarStr(referencia);
                        // An asset that already has this reference is skipped without any message,
                        // unlike the other two modes.
                        ResultSet qry_ult_ref = c.createStatement().executeQuery(sql_ult_ref);
                        boolean ref_depreciada = (qry_ult_ref.next()) && (qry_ult_ref.getString(1).equals(referencia));
                        qry_ult_ref.getStatement().close();
                        if (ref_depreciada) {
                        } else {
                            if (vl_residual == 0 && porc_residual == 0) {
                                String tipo_audesp = Util.extrairStr(itm[13]);
                                if (!"I".equals(tipo_audesp)) {
                                    Util.mensagemAlerta("O bem " + Util.extrairStr(itm[0]) + " não pode ser depreciado pois não possui valor residual ou porcentagem residual");
                                }
                            } else if (vl_residual > 0 && porc_residual > 0) {
                            } else {

                                if (porc_residual > 0) {
                                    vl_residual = Util.truncarValor(vl_patrimonio * porc_residual / 100, 2);
                                }

                                if (vl_atual <= vl_residual) {
                                } else {
                                    String vid_util = Util.extrairStr(itm[4]);
                                    if (vid_util == null) {
                                    } else {
                                        double vida_util = Util.extrairDouble(itm[4]);
                                        if (vida_util == 0) {
                                        } else if (dt_incorpora.equals("")) {
                                            Util.mensagemAlerta("O bem " + Util.extrairStr(itm[0]) + " não pode ser depreciado pois não possui data de incorporação!");
                                        } else if (data_incorpora.getTime() < data_depreciacao.getTime()) {
                                            int ano_placa = Util.extrairInteiro(itm[6]);
                                            String sql_pri_depre = "SELECT ANO, MES, MAX(MES)||'/'||MAX(ANO)  AS REF FROM PATRIMONIO_DEPRECIACAO  WHERE ID_TOMBAMENTO = " + Util.extrairInteiro(itm[6]) + " AND ANO >= " + ano_ + " GROUP BY 1,2 order by ANO desc, MES desc ";
                                            ResultSet qry_pri_depre = c.createStatement().executeQuery(sql_pri_depre);
                                            // segue quando não há depreciação posterior à referência selecionada
                                            boolean segue = !qry_pri_depre.next() || qry_pri_depre.getString(3) == null
                                                    || (qry_pri_depre.getInt(1) <= ano_ && qry_pri_depre.getInt(2) <= mes_);
                                            qry_pri_depre.getStatement().close();
                                            if (segue) {
                                                // Without the day-15 option, an asset incorporated
                                                // after the 15th of the chosen month is skipped
                                                // silently.
                                                if (!Global.DepreciacaoDia15 && ano_ == Util.getAno(Util.extrairDate(dt_incorpora)) && mes_ == Util.getMes(Util.extrairDate(dt_incorpora)) && Util.getDia(Util.extrairDate(dt_incorpora)) > 15) {
                                                } else {

                                                    // Write-off rule read from the array: index 11 is
                                                    // ATIVO and index 10 is DT_BAIXA. A write-off on or
                                                    // before the cut-off, or in the cut-off's own month
                                                    // on day 15 or earlier, skips the asset.
                                                    if ((itm[11].equals("B")) && ((itm[11] != null) || (!itm[10].equals("")))) {
                                                        int ano_baixa = Util.extrairInteiro(Util.getAno(Util.extrairDate(itm[10])));
                                                        int mes_baixa = Util.extrairInteiro(Util.getMes(Util.extrairDate(itm[10])));
                                                        int dia_baixa = Util.extrairInteiro(Util.getDia(Util.extrairDate(itm[10])));

                                                        int ano_ref = Util.extrairInteiro((Util.getAno(Util.extrairDate(data_ref_baixa))));
                                                        int mes_ref = Util.extrairInteiro(Util.getMes(Util.extrairDate(data_ref_baixa)));

                                                        if ((Util.extrairDate(itm[10]).getTime() <= Util.extrairDate(data_ref_baixa).getTime())) {
                                                            continue;
                                                        } else {
                                                            if ((ano_baixa == ano_ref) && (mes_baixa == mes_ref) && (dia_baixa <= 15)) {
                                                                continue;
                                                            }
                                                        }
                                                    }

                                                    ////////// calculo

                                                    if (porc_residual > 0) {
                                                        vl_depreciado = Util.truncarValor((vl_patrimonio - ((vl_patrimonio * porc_residual) / 100)) / (vida_util * 12), 2);
                                                    } else {
                                                        vl_depreciado = Util.truncarValor((vl_patrimonio - vl_residual) / (vida_util * 12), 2);
                                                    }

                                                    if (Global.DepreciacaoDia15) {

                                                        if ((ano_ == Util.getAno(Util.extrairDate(dt_incorpora))) && (mes_ == Util.getMes(Util.extrairDate(dt_incorpora)))) {
                                                            int hoje = Util.getDia(Util.extrairDate(dt_incorpora));
                                                            int ultimoDia = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                                                            int diasdep = ultimoDia - hoje;
                                                            vl_depreciado = diasdep * (vl_depreciado / ultimoDia);
                                                        }
                                                    }
                                                    if ((vl_atual - vl_depreciado) < vl_residual) {
                                                        vl_depreciado = vl_atual - vl_residual;
                                                    }

                                                    novo_valor = vl_atual - vl_depreciado;
                                                    novo_vl_depreciado = vl_depreciado + Util.extrairDouble(itm[2]);
                                                    vl_anterior = vl_atual;
                                                    
                                                    mudarProgresso(pbProgresso.getValue() + 1);
                                                    String update_material = " UPDATE PATRIMONIO_TOMBAMENTO "
                                                            + " SET VALOR_ATUAL = " + novo_valor + ", VALOR_DEPRECIADO = " + novo_vl_depreciado
                                                            + " WHERE PLACA = " + Util.extrairInteiro(itm[0]);
                                                    // The update goes through acesso.executarUpdate but
                                                    // on the same connection c, so it stays inside the
                                                    // transaction committed below.
                                                    acesso.executarUpdate(c, update_material);
                                                    inserirDepreciacao(c, Util.extrairInteiro(itm[0]), vl_depreciado, vl_anterior, novo_valor, Util.extrairDouble(itm[2]), novo_vl_depreciado, taxa, vida_util, vl_residual, porc_residual, "MENSAL", referencia, ano_, mes_);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // =====================================< fim da depreciação para bens patrimoniais > ===========================
            } catch (Exception e) {
                try {
                    c.rollback();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Util.erro("Falha ao executar depreciação !", e);
                return;
            }
        }
        // Reached only when the chosen branch did not return. A single commit makes every update
        // and history row of the run permanent. If commit fails, the error is only logged; close
        // is then skipped, and the finally block rolls back and closes.
        try {
            c.commit();
            c.close();
            Util.mensagemInformacao("Depreciação finalizada com sucesso!");            
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
        }
        } finally {
            // Runs after every exit from the outer try. When the commit path has already closed c
            // this does nothing; otherwise uncommitted work is rolled back and the connection
            // closed, with errors only logged.
            try {
                if (!c.isClosed()) {
                    c.rollback();
                    c.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Annual mode only shows an alert and changes no data.
     */
    private void depreciacaoAnual() {
        Util.mensagemAlerta("Em manutenção!");
    }

    /**
     * Chooses the calculation by the global annual flag. This is also the method the month
     * controls hidden in the constructor depend on.
     */
    private void ok() {
        if (Global.depreAnual) {
            depreciacaoAnual();
        } else {
            depreciacaoMensal();
        }
    }

    /**
     * Writes one history row for the asset with the given plate on connection cc. The id and
     * QTDE_DEPRECIADA are computed here, DATA is today's date and ANO and MES are the reference.
     * Any SQLException shows an error and is rethrown unchecked, so the caller's catch rolls back
     * the transaction.
     */
    private void inserirDepreciacao(Connection cc, int placa, double vl_depreciado, double vl_anterior, double novo_valor, double vl_anterior_depreciado, double vl_novo_depreciado, double indice, double vida_util, double vl_residual, double porc_residual, String tipo, String referencia, int ano, int mes) {

        try {
            // Resolves the plate to ID_TOMBAMENTO, accepting statuses A and B. If no row matches,
            // no history row is written, though gen_depreciacao has still been advanced.
            String sql = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B') AND PLACA = " + placa;
            ResultSet qry = cc.createStatement().executeQuery(sql);
            Date d = new Date();
            // The time comes from the deprecated Date getters joined without padding; for example,
            // 9 h 5 min 7 s gives 9:5:7.
            String hora = d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();
            int qtde_depreciada;
            // Only the first insert of this dialog reads the table maximum; later inserts add one
            // in memory. For example, with MAX 40 the first row gets 41 and the next 42, even
            // across separate runs of the same dialog. The read goes through acesso.newQuery, not
            // cc.
            if (gen_depreciacao == 0) {
                String sql_gen = " select MAX(ID_DEPRECIACAO) from PATRIMONIO_DEPRECIACAO ";
                EddyDataSource.Query qry_gen = acesso.newQuery(sql_gen);
                qry_gen.next();
                gen_depreciacao = qry_gen.getInt(1) + 1;
            } else {
                gen_depreciacao = gen_depreciacao + 1;
            }
            if (qry.next()) {
                // The sequence number is per asset: the current maximum plus one, so an asset with
                // 11 recorded runs gets 12. This also reads through acesso.newQuery rather than
                // cc.
                String sql_qtde = "select MAX(QTDE_DEPRECIADA) from PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = " + qry.getInt(1);
                EddyDataSource.Query qry_qtde = acesso.newQuery(sql_qtde);
                qry_qtde.next();
                qtde_depreciada = qry_qtde.getInt(1);
                qtde_depreciada = qtde_depreciada + 1;

                String insert = " INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, DATA, "
                        + " HORA, VALOR_DEPRECIADO, VALOR_ANTERIOR, VALOR_NOVO, VALOR_ANTERIOR_DEPRECIADO, "
                        + " VALOR_NOVO_DEPRECIADO, QTDE_DEPRECIADA, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, INDICE, "
                        + " USUARIO_LOGIN, USUARIO_NOME, TIPO, REFERENCIA, ANO, MES)  "
                        + " VALUES (" + gen_depreciacao + ", " + qry.getInt(1) + ", " + Util.parseSqlDate(Util.hoje())
                        + ", " + Util.quotarStr(hora) + ", " + vl_depreciado + ", " + vl_anterior + ", " + novo_valor
                        + ", " + vl_anterior_depreciado + ", " + vl_novo_depreciado + ", " + qtde_depreciada
                        + ", " + vida_util + ", " + vl_residual + ", " + porc_residual + ", " + indice + ", "
                        + Util.quotarStr(Global.Usuario.login) + ", " + Util.quotarStr(Global.Usuario.nome)
                        + ", " + Util.quotarStr(tipo) + "," + Util.quotarStr(referencia)+ ", " + ano + ", " + mes +")";


                Statement statement = cc.createStatement();
                statement.executeUpdate(insert);
                statement.close();
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            Util.erro("Erro ao inserir depreciação: ", ex);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Sets the value and paints the bar at once through its Graphics. The calculation runs inside
     * the action handler, so an ordinary repaint request would wait until the whole loop ended.
     */
    private void mudarProgresso(final int progresso) {
        pbProgresso.setValue(progresso);
        pbProgresso.update(pbProgresso.getGraphics());
    }

    /**
     * Validates the typed material code. It accepts only materials that have a balance row for
     * Global.id_estoque and whose group has ID_GRUPOAUDESP 8. An empty field is ignored; when
     * nothing is found, both code and name are cleared, and otherwise the first row's name is
     * shown.
     */
    private void buscarMaterial() {
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                + " AND S.ID_ESTOQUE = " + Global.id_estoque + " AND G.ID_GRUPOAUDESP IN (8) ";

        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) (Object[]) v.get(0))[0]).trim());
        }
    }
    /**
     * nome_material is written by the plate search callback; the other two are plain holders kept
     * with the dialog.
     */
    String nome_material = "";
    String cod_material = "";
    String unidade = "";

    /**
     * Opens the material search on a fresh connection. The callback writes the id masked as
     * ###.#### into the code field, so depreciacaoMensal can unmask it with the same pattern.
     * Choosing nothing leaves the fields as they were. The connection is closed after setVisible
     * returns, and close errors reach the caller.
     */
    private void pesquisarMaterial() throws SQLException {
        Connection c = acesso.novaTransacao();
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
            @Override
            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                }
            }
        };
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(c, Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();

        c.close();

    }

    /**
     * Resolves the typed plate within the current stock and órgão, accepting statuses A and B. On
     * success it shows the name and stores the plate in cod_placa. When nothing is found or the
     * query fails, all three are cleared, so a stale plate is never kept.
     */
    private void buscarCodPatrimonio() {
        if (txtCodPlaca.getText().length() == 0) {
            return;
        }
        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND T.PLACA = ?"
                + " AND T.ATIVO IN ('A', 'B') "
                + " AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        Object placa = null;
        Object nome = null;
        boolean encontrado = false;
        try {
            Connection c = acesso.novaTransacao();
            try {
                PreparedStatement ps = c.prepareStatement(sql);
                try {
                    // The plate is bound as an int parameter, unlike the depreciation queries,
                    // which concatenate cod_placa into the SQL text.
                    ps.setInt(1, Util.extrairInteiro(txtCodPlaca.getText()));
                    ResultSet rs = ps.executeQuery();
                    if (rs.next()) {
                        encontrado = true;
                        placa = rs.getObject(1);
                        nome = rs.getObject(2);
                    }
                } finally {
                    // Nested finally blocks close the statement and then the connection, whether
                    // or not a row was found or an exception was thrown.
                    ps.close();
                }
            } finally {
                c.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRC.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (!encontrado) {
            txtCodPlaca.setText("");
            txtPlaca.setText("");
            cod_placa = "";
        } else {
            txtPlaca.setText(Util.extrairStr(nome).trim());
            cod_placa = Util.extrairStr(placa);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.ButtonGroup GroupTipo;
    private javax.swing.JButton btMaterial;
    private javax.swing.JButton btPlaca;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JComboBox cbMes;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator8;
    public componente.EddyLinkLabel labAjuda2;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JLabel lbMes;
    /**
     * Shared by every mode. Each branch of depreciacaoMensal sets its maximum before the loop, and
     * mudarProgresso advances it.
     */
    private javax.swing.JProgressBar pbProgresso;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbGeral;
    private javax.swing.JRadioButton rbMaterial;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JSpinner spiExercicio;
    private componente.EddyNumericField txtCodMaterial;
    private componente.EddyNumericField txtCodPlaca;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtMaterial;
    private javax.swing.JTextField txtPlaca;
    // End of variables declaration//GEN-END:variables
}
