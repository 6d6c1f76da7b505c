/*
 * Collects a write-off date range and a choice of movable or immovable assets, then produces the
 * report of written-off assets per sub-group. F6 or "Imprimir" calls ok(false) and F7 or
 * "Visualizar" calls ok(true). ok validates both dates, builds the grouped SQL and titles, hands
 * them to RptGrupoAudespBaixa and then disposes the dialog. F5, "Cancelar" or closing the window
 * only disposes it. The report receives the dialog itself as its last argument.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import relatorio.RptGrupoAudespBaixa;

/**
 * Dialog para o relatorio de bens baixados por sub-grupo (grupo AUDESP), pela data de baixa.
 */
public class DlgRptGrupoAudespBaixa extends HotkeyDialog {

    /**
     * Passed unchanged to RptGrupoAudespBaixa; this dialog never queries with it directly.
     */
    private Acesso acesso;

    /**
     * Modal, with no owner frame. Focus is requested on the start date so typing begins there.
     */
    public DlgRptGrupoAudespBaixa(Acesso acesso) {
        super((java.awt.Frame) null, true);
        initComponents();
        this.acesso = acesso;
        txtData1.requestFocus();
    }

    /**
     * Hotkey - F5
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * Hotkey - F6
     */
    protected void eventoF6() {
        // Passes false, the same value the "Imprimir" button passes.
        ok(false);
    }

    /**
     * Hotkey - F7
     */
    protected void eventoF7() {
        // Passes true, the same value the "Visualizar" button passes.
        ok(true);
    }

    /**
     * Fecha a dialog
     */
    private void fechar() {
        dispose();
    }

    /**
     * Builds the SQL that sums, per AUDESP sub-group of the chosen type (móvel/imóvel), the
     * written-off items (ATIVO 'B') of the orgão whose DT_BAIXA lies in the period, with the
     * columns RptGrupoAudespBaixa reads, and runs the report. An invalid date leaves the dialog
     * open.
     */
    private void ok(Boolean visualizar) {
        // A bad start or end date returns before any SQL is built, and the dialog stays open so
        // the user can correct it.
        if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText())) {
            Util.mensagemAlerta("Selecione corretamente a data inicial e final!");
            return;
        }

        // Only rbImovel is tested. Any other state, including the initial one where rbMovel is
        // selected, gives "M".
        String tipo = rbImovel.isSelected() ? "I" : "M";

        // One row per AUDESP sub-group of the chosen type, limited to the current orgão
        // (Global.Orgao.id). BETWEEN includes both end dates. COUNT(DISTINCT T.PLACA) counts each
        // plate once while the SUMs add every row. Example: rows with plates 001, 001 and 002 and
        // values 100, 100 and 50 give QUANTIDADE 2 and VALOR_INICIAL 250.
        String sql = " SELECT G.ID_GRUPO_AUDESP, G.ID_AUDESP, G.NOME, COUNT(DISTINCT T.PLACA) AS QUANTIDADE, "
                + " SUM(T.VALOR) AS VALOR_INICIAL, SUM(T.VALOR_ATUAL) AS VALOR, SUM(T.VALOR_DEPRECIADO) AS VALOR_DEPRECIADO "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + " WHERE G.TIPO = " + Util.quotarStr(tipo) + " AND T.ATIVO = 'B' AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                + " AND T.DT_BAIXA BETWEEN " + Util.parseSqlDate(txtData1.getText()) + " AND " + Util.parseSqlDate(txtData2.getText())
                + " GROUP BY G.ID_GRUPO_AUDESP, G.ID_AUDESP, G.NOME "
                + " ORDER BY G.ID_AUDESP";

        // Reads the same radio button as tipo, so the title always names the type that was
        // queried.
        String titulo = "BENS BAIXADOS POR SUB-GRUPO - " + (rbImovel.isSelected() ? "BENS IMÓVEIS" : "BENS MÓVEIS");
        // Shows both dates exactly as typed in the fields.
        String periodo = "Período: " + txtData1.getText() + " à " + txtData2.getText();

        System.out.println(sql);

        // visualizar is true from F7 and "Visualizar" and false from F6 and "Imprimir". Both paths
        // build the same SQL and titles.
        RptGrupoAudespBaixa rpt = new RptGrupoAudespBaixa(acesso, visualizar, sql, titulo, periodo, this);
        rpt.exibirRelatorio();

        // Runs after exibirRelatorio returns, so the dialog closes on every path that gets past
        // the date check.
        fechar();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Groups the two radio buttons so only one type can be selected at a time.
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
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        jSeparator2 = new javax.swing.JSeparator();
        rbMovel = new javax.swing.JRadioButton();
        rbImovel = new javax.swing.JRadioButton();

        // Closing the window disposes it the same way fechar does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(217, 217, 217));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Bens baixados por sub-grupo");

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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 60, Short.MAX_VALUE)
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

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The F5/F6/F7 labels match the eventoF5/F6/F7 overrides, so keys and buttons share the
        // same paths.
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
                .addContainerGap(40, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar)
                    .add(btnCancelar)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(254, 254, 254));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel5.setText("Data da baixa entre:");

        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Both date fields use the dd/mm/yyyy mask, and ok checks their text with Util.isDate.
        txtData1.setMask("##/##/####");
        txtData1.setName("");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel7.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");

        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        rbMovel.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbMovel);
        // Movable assets are the default, so tipo is "M" unless the user picks "Bens Imóveis".
        rbMovel.setSelected(true);
        rbMovel.setText("Bens Móveis");

        rbImovel.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbImovel);
        rbImovel.setText("Bens Imóveis");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The date pair is indented 10 pixels under its label, with the radio buttons aligned on
        // the left below it.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
            .add(jSeparator2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbMovel)
                        .add(18, 18, 18)
                        .add(rbImovel)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks the label, the date row, a separator and the radio row from top to bottom.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbMovel)
                    .add(rbImovel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Same as F7: opens the report with visualizar true.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
        ok(true);
    }

    /**
     * Same as F5: disposes without building a report.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Same as F6: runs the report with visualizar false.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
        ok(false);
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup GroupTipo;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Its state alone decides both the SQL type filter and the title.
     */
    private javax.swing.JRadioButton rbImovel;
    private javax.swing.JRadioButton rbMovel;
    /**
     * Start of the write-off period, the lower bound of BETWEEN.
     */
    private componente.EddyFormattedTextField txtData1;
    /**
     * End of the write-off period, the upper bound of BETWEEN and included in it.
     */
    private componente.EddyFormattedTextField txtData2;
    // End of variables declaration
}
