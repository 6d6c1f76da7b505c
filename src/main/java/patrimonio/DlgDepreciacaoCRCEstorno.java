/*
 * The user picks a year, a month and a scope, and ok() runs estornoAnual or estornoMensal
 * according to Global.depreAnual, the flag that also hides the month controls on opening. For one
 * asset the scope value is cod_placa, set by the lookup dialog or by buscarCodPatrimonio; for a
 * material it is the text of the code field. estornoMensal checks input, closed month, later
 * depreciations and row count before asking for confirmation. All its queries go through
 * consultar, which binds ano, mes, stock, orgão and the optional scope value in that order.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import java.awt.Frame;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cancels (estorno) a monthly run of DlgDepreciacaoCRC for the chosen ANO/MES and scope (one asset,
 * one material or all): each PATRIMONIO_DEPRECIACAO row of that month is deleted and the asset's
 * VALOR_ATUAL and VALOR_DEPRECIADO go back to the VALOR_ANTERIOR and VALOR_ANTERIOR_DEPRECIADO
 * that the run stored. A closed month, or a month after which an asset was already depreciated,
 * is refused.
 */
public class DlgDepreciacaoCRCEstorno extends HotkeyDialog {

    /**
     * Source of every connection: novaTransacao() for the cancellation and the date lookup, and
     * getConexao() for the asset and material lookups. It must be set before
     * localizaUltDepreciacao runs.
     */
    private Acesso acesso;
    /**
     * Placa of the asset confirmed by the lookup dialog or by buscarCodPatrimonio; empty means
     * none. estornoMensal checks this field rather than the text box, so a code that has been
     * typed but not yet validated does not count.
     */
    private String cod_placa = "";

    /**
     * Only calls the superclass and builds no components. The Acesso constructor uses it as its
     * first step.
     */
    public DlgDepreciacaoCRCEstorno(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * The order matters. initComponents creates txtData and the month controls, acesso must be set
     * before localizaUltDepreciacao opens a transaction with it, and the spinner's starting year
     * is then replaced by Global.exercicio.
     */
    public DlgDepreciacaoCRCEstorno(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        localizaUltDepreciacao();

        // In annual mode no month is asked for, matching ok(), which then takes the annual path.
        if (Global.depreAnual) {
            cbMes.setVisible(false);
            lbMes.setVisible(false);
        }
        spiExercicio.setValue(Global.exercicio);
    }

    /** This method is called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        GroupTipo = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnExecutar = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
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
        setTitle("Cancelamento de Depreciação");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("CANCELAMENTO DE DEPRECIAÇÃO DE BENS");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Informe a referência e os bens do cancelamento");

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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 20, Short.MAX_VALUE)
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

        btnExecutar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnExecutar.setMnemonic('O');
        btnExecutar.setText("F6 - Executar");
        btnExecutar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExecutarActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnExecutar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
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
                    .add(btnExecutar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        txtPlaca.setEditable(false);
        txtPlaca.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        txtCodPlaca.setDecimalFormat("");
        txtCodPlaca.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtCodPlaca.setIntegerOnly(true);
        // Leaving the field validates the typed placa and sets or clears cod_placa.
        txtCodPlaca.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodPlacaFocusLost(evt);
            }
        });

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        // All three radio buttons share GroupTipo, so one scope is selected at a time.
        // estornoMensal treats anything other than rbPlaca or rbMaterial as all assets.
        GroupTipo.add(rbPlaca);
        rbPlaca.setText("Por Bem Patrimonial");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new java.awt.Insets(0, 0, 0, 0));

        rbMaterial.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbMaterial);
        rbMaterial.setText("Por Material");
        rbMaterial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMaterial.setMargin(new java.awt.Insets(0, 0, 0, 0));

        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtCodMaterial.setIntegerOnly(true);
        // Leaving the field looks up the material and clears the code when the current stock has
        // no such material.
        txtCodMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });

        // Read-only; the name is filled only by the lookups, never typed.
        txtMaterial.setEditable(false);
        txtMaterial.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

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
        // Selected from the start, so running without touching the scope cancels the month for
        // every asset of the current stock and orgão.
        rbGeral.setSelected(true);
        rbGeral.setText("Todos os Bens Patrimoniais");
        rbGeral.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGeral.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        jLabel5.setText("Último cálculo realizado em:");
        jLabel5.setFocusable(false);

        txtData.setEditable(false);
        txtData.setForeground(new java.awt.Color(204, 0, 0));
        txtData.setFocusable(false);
        txtData.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Display only; localizaUltDepreciacao writes the last date here under this mask.
        txtData.setMask("##/##/####");

        jSeparator6.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel4.setText("Selecione a Referência:                             ");

        // The order must stay as it is. estornoMensal uses index + 1 as MES and the first three
        // letters of the item in its messages; index 2 gives mes 3 and "MAR".
        cbMes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO" }));

        // The constructor overwrites this starting value with Global.exercicio, and the spinner
        // steps by 1 between its two bounds.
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
                        .addContainerGap())))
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
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btnExecutarActionPerformed(java.awt.event.ActionEvent evt) {
        ok();
    }

    private void txtCodPlacaFocusLost(java.awt.event.FocusEvent evt) {
        buscarCodPatrimonio();
    }

    private void txtCodMaterialFocusLost(java.awt.event.FocusEvent evt) {
        buscarMaterial();
    }

    private void btPlacaActionPerformed(java.awt.event.ActionEvent evt) {
        // The lookup returns through this callback. A chosen asset fills the code, the trimmed
        // name and cod_placa together, and a null result clears all three, so they never disagree.
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodPlaca.setText(patrimonio.getPlaca());
                    txtPlaca.setText(patrimonio.getNome().trim());
                    cod_placa = patrimonio.getPlaca();
                } else {
                    txtCodPlaca.setText("");
                    txtPlaca.setText("");
                    cod_placa = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        // Focus goes back to the code field, so leaving it afterwards runs buscarCodPatrimonio and
        // checks the chosen placa again against stock, orgão and status.
        txtCodPlaca.requestFocus();
    }

    private void btMaterialActionPerformed(java.awt.event.ActionEvent evt) {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
            @Override
            public void acao(DlgBuscaMaterial.Material material) {
                // Unlike the asset lookup, a null result keeps what was there. The id is shown
                // under the ###.#### mask, which estornoMensal and buscarMaterial strip again with
                // Util.desmascarar.
                if (material != null) {
                    txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                }
            }
        };
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(acesso.getConexao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    @Override
    protected void eventoF5() {
        fechar();
    }

    @Override
    protected void eventoF6() {
        // F6 does what btnExecutar does, so both reach ok().
        ok();
    }

    private void fechar() {
        this.dispose();
    }

    /** Shows the date of the last depreciation calculation. */
    private void localizaUltDepreciacao() {
        // Cleared first, so an empty table, where MAX returns null, or a failed query leaves the
        // field blank.
        txtData.setText("");
        try {
            Connection c = acesso.novaTransacao();
            try {
                // MAX(DATA) runs over the whole table, not only over the current stock or orgão.
                ResultSet qry = c.createStatement().executeQuery("SELECT MAX(DATA) FROM PATRIMONIO_DEPRECIACAO");
                if (qry.next() && qry.getObject(1) != null) {
                    txtData.setText(Util.parseSqlToBrDate(qry.getDate(1)));
                }
            } finally {
                // This transaction is only read from, and finally closes it also when the query
                // fails.
                c.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRCEstorno.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void ok() {
        // Only this flag chooses the path, so in annual mode the month selection plays no part.
        if (Global.depreAnual) {
            estornoAnual();
        } else {
            estornoMensal();
        }
    }

    /** The annual depreciation writes nothing yet (DlgDepreciacaoCRC), so there is nothing to cancel. */
    private void estornoAnual() {
        Util.mensagemAlerta("Em manutenção!");
    }

    /**
     * Cancels the chosen reference in one transaction. The rows are undone newest first, so an
     * asset ends with the values stored before the month's first run.
     */
    private void estornoMensal() {
        int ano = Util.extrairInteiro(spiExercicio.getValue());
        // Example: MARÇO is index 2, so mes = 3 and referencia is "MAR/" followed by the year.
        // referencia only feeds messages, never SQL.
        int mes = cbMes.getSelectedIndex() + 1;
        String referencia = cbMes.getSelectedItem().toString().substring(0, 3) + "/" + ano;

        // filtro and valorFiltro change together. consultar binds a fifth parameter only when
        // valorFiltro is not null, so with rbGeral both stay empty and the queries have four
        // placeholders.
        String filtro = "";
        Object valorFiltro = null;
        if (rbPlaca.isSelected()) {
            // cod_placa must be set, and it is filled only once a lookup has found the asset.
            if (cod_placa.length() == 0) {
                Util.mensagemAlerta("Selecione o bem patrimonial para cancelar a depreciação!");
                return;
            }
            filtro = " AND T.PLACA = ?";
            // The placa is bound as an integer, as in buscarCodPatrimonio.
            valorFiltro = Util.extrairInteiro(cod_placa);
        } else if (rbMaterial.isSelected()) {
            // Only the field's text is tested here. The digits, without the mask, are bound as the
            // fifth parameter through setObject.
            if (txtCodMaterial.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o material para cancelar a depreciação!");
                return;
            }
            filtro = " AND T.ID_MATERIAL = ?";
            valorFiltro = Util.desmascarar("###.####", txtCodMaterial.getText());
        }

        // Checked before the transaction is opened, so a closed month stops the run before
        // anything is read or written on it.
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano, mes)) {
            Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
            return;
        }

        // Every read and write below uses this one connection, so the commit at the end, or the
        // rollback in catch, covers all of them.
        Connection c = acesso.novaTransacao();
        try {
            // Appended after D.ANO and D.MES in both queries so its two placeholders land at
            // positions 3 and 4, where consultar binds stock and orgão.
            String escopo = " AND T.ID_ESTOQUE = ? AND T.ID_ORGAO = ?";
            // An asset already depreciated in a later reference keeps this one.
            String sql_posterior = "SELECT FIRST 1 T.PLACA, P.REFERENCIA FROM PATRIMONIO_DEPRECIACAO D "
                    + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " INNER JOIN PATRIMONIO_DEPRECIACAO P ON P.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " AND (P.ANO > D.ANO OR (P.ANO = D.ANO AND P.MES > D.MES)) "
                    + " WHERE D.ANO = ? AND D.MES = ?" + escopo + filtro
                    + " ORDER BY T.PLACA";
            // The self-join on ID_TOMBAMENTO finds, for an asset in scope, a row of a later month:
            // same ANO with a higher MES, or any higher ANO. Cancelling month 12 is blocked by a
            // row of month 1 of the next year. FIRST 1 with ORDER BY T.PLACA reports only the
            // lowest such placa.
            Vector posterior = consultar(c, sql_posterior, ano, mes, valorFiltro);
            if (!posterior.isEmpty()) {
                Object[] p = (Object[]) posterior.get(0);
                Util.mensagemAlerta("Não é possível cancelar a referência " + referencia + ", pois o bem patrimonial "
                        + Util.extrairStr(p[0]) + " já foi depreciado na referência " + Util.extrairStr(p[1]) + "!");
                // Returning inside try still runs the finally that closes c, but skips the date
                // refresh at the end.
                return;
            }

            String sql = "SELECT D.ID_DEPRECIACAO, D.ID_TOMBAMENTO, D.VALOR_ANTERIOR, D.VALOR_ANTERIOR_DEPRECIADO "
                    + " FROM PATRIMONIO_DEPRECIACAO D "
                    + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " WHERE D.ANO = ? AND D.MES = ?" + escopo + filtro
                    + " ORDER BY D.ID_DEPRECIACAO DESC";
            // Each row carries both ids and the two values stored before that run wrote, which the
            // loop below puts back.
            Vector linhas = consultar(c, sql, ano, mes, valorFiltro);
            if (linhas.isEmpty()) {
                // Nothing to undo for this month and scope, so the run stops before asking for
                // confirmation.
                Util.mensagemAlerta("Não há depreciação na referência " + referencia + " para cancelar!");
                return;
            }
            // The count in the question is of PATRIMONIO_DEPRECIACAO rows, not of assets.
            if (!Util.confirmado("Confirma o cancelamento da depreciação da referência " + referencia + " ("
                    + linhas.size() + " lançamento(s))?")) {
                return;
            }

            pbProgresso.setValue(0);
            // The bar runs from 0 to the row count, and mudarProgresso(i + 1) leaves it at the
            // maximum after the last row.
            pbProgresso.setMaximum(linhas.size());
            // Both statements are prepared once and reused for each row. The finally closes them
            // even when a row fails, before the outer catch rolls back.
            PreparedStatement upd = c.prepareStatement("UPDATE PATRIMONIO_TOMBAMENTO SET VALOR_ATUAL = ?, VALOR_DEPRECIADO = ? WHERE ID_TOMBAMENTO = ?");
            PreparedStatement del = c.prepareStatement("DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_DEPRECIACAO = ?");
            try {
                // Worked case: with rows 11 and 10 for one asset, row 11's stored values are
                // written first and row 10's then overwrite them, leaving the values saved before
                // row 10.
                for (int i = 0; i < linhas.size(); i++) {
                    Object[] l = (Object[]) linhas.get(i);
                    // The casts need the driver to return BigDecimal for these columns. Any other
                    // type throws ClassCastException, which the outer catch turns into a rollback.
                    upd.setBigDecimal(1, (BigDecimal) l[2]);
                    upd.setBigDecimal(2, (BigDecimal) l[3]);
                    upd.setInt(3, Util.extrairInteiro(l[1]));
                    upd.executeUpdate();
                    del.setInt(1, Util.extrairInteiro(l[0]));
                    del.executeUpdate();
                    mudarProgresso(i + 1);
                }
            } finally {
                upd.close();
                del.close();
            }
            // Nothing is permanent until this commit. Any exception before it lands in catch and
            // is rolled back.
            c.commit();
            Util.mensagemInformacao("Cancelamento da depreciação finalizado com sucesso!");
        } catch (Exception e) {
            try {
                // A failing rollback is only printed, so Util.erro still reports the first error.
                c.rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao cancelar depreciação !", e);
        } finally {
            try {
                // Runs on every path out of the try, including the early returns.
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(DlgDepreciacaoCRCEstorno.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Refreshes the last-calculation date after a commit or a failure; the early returns above
        // skip it.
        localizaUltDepreciacao();
    }

    /** Rows (Object[]) of a query whose parameters are ano, mes and, when not null, the scope's value. */
    private static Vector consultar(Connection c, String sql, int ano, int mes, Object valorFiltro) throws SQLException {
        // An empty Vector means no row matched, and callers test isEmpty().
        Vector linhas = new Vector();
        PreparedStatement ps = c.prepareStatement(sql);
        try {
            // The binding order is fixed. Every query passed in must place D.ANO, D.MES, stock,
            // orgão and then at most one filter placeholder, in that order.
            ps.setInt(1, ano);
            ps.setInt(2, mes);
            ps.setInt(3, Global.id_estoque);
            ps.setString(4, Global.Orgao.id);
            if (valorFiltro != null) {
                ps.setObject(5, valorFiltro);
            }
            ResultSet rs = ps.executeQuery();
            // Each row becomes an Object[] as wide as the select list, read with getObject, so
            // callers index by column position; estornoMensal reads positions 0 to 3.
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] linha = new Object[n];
                for (int i = 0; i < n; i++) {
                    linha[i] = rs.getObject(i + 1);
                }
                linhas.add(linha);
            }
        } finally {
            // Closing the statement also closes its ResultSet, as JDBC requires.
            ps.close();
        }
        return linhas;
    }

    private void mudarProgresso(final int progresso) {
        pbProgresso.setValue(progresso);
        // Paints the bar at once. The loop in estornoMensal runs on the event thread, so an
        // ordinary repaint would wait until the whole cancellation had finished.
        pbProgresso.update(pbProgresso.getGraphics());
    }

    private void buscarMaterial() {
        // An empty code returns early and leaves the name field as it was.
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        // The join with ESTOQUE_SALDO limits hits to materials that have a balance row in the
        // current stock; the first matching row supplies the name.
        String sql = " SELECT M.NOME FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = ? AND S.ID_ESTOQUE = ?";
        String nome = null;
        try {
            // Uses the shared connection from getConexao(), not a new transaction, and closes the
            // statement in finally.
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                // The ###.#### mask is removed, so the bare digits are bound as a string.
                ps.setString(1, Util.desmascarar("###.####", txtCodMaterial.getText()));
                ps.setInt(2, Global.id_estoque);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    nome = rs.getString(1);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRCEstorno.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Not found and query failure both leave nome null and clear the code and the name, so no
        // stale material stays shown.
        if (nome == null) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
        } else {
            txtMaterial.setText(nome.trim());
        }
    }

    private void buscarCodPatrimonio() {
        // An empty code also clears the name and cod_placa, so the scope check in estornoMensal
        // sees no asset.
        if (txtCodPlaca.getText().length() == 0) {
            txtPlaca.setText("");
            cod_placa = "";
            return;
        }
        // Only an asset of the current stock and orgão with ATIVO 'A' or 'B' is accepted; any
        // other placa is treated as not found.
        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = ? AND T.PLACA = ? AND T.ATIVO IN ('A', 'B') AND T.ID_ORGAO = ?";
        Object placa = null;
        Object nome = null;
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ps.setInt(1, Global.id_estoque);
                // The typed text is converted with Util.extrairInteiro before it is bound.
                ps.setInt(2, Util.extrairInteiro(txtCodPlaca.getText()));
                ps.setString(3, Global.Orgao.id);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    placa = rs.getObject(1);
                    nome = rs.getObject(2);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(DlgDepreciacaoCRCEstorno.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Not found or failed: all three values are cleared together. Found: cod_placa takes the
        // placa as the database returns it, and later filtering uses that value.
        if (placa == null) {
            txtCodPlaca.setText("");
            txtPlaca.setText("");
            cod_placa = "";
        } else {
            txtPlaca.setText(Util.extrairStr(nome).trim());
            cod_placa = Util.extrairStr(placa);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup GroupTipo;
    private javax.swing.JButton btMaterial;
    private javax.swing.JButton btPlaca;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnExecutar;
    /**
     * Read by index in estornoMensal and hidden in annual mode.
     */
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
    private javax.swing.JLabel labTitulo;
    private javax.swing.JLabel lbMes;
    /**
     * Progress of the cancellation loop, moved by mudarProgresso.
     */
    private javax.swing.JProgressBar pbProgresso;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbGeral;
    private javax.swing.JRadioButton rbMaterial;
    private javax.swing.JRadioButton rbPlaca;
    /**
     * Year of the reference, bound as ANO in every query of estornoMensal.
     */
    private javax.swing.JSpinner spiExercicio;
    private componente.EddyNumericField txtCodMaterial;
    private componente.EddyNumericField txtCodPlaca;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtMaterial;
    private javax.swing.JTextField txtPlaca;
    // End of variables declaration
}
