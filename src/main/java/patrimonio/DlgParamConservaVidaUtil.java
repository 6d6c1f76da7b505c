/*
 * Sets the useful life and residual values of incorporated assets in the database. The user types
 * a start date and presses F6 or "Executar", which calls executar. executar checks the date and
 * asks for confirmation. It then reads every matching asset together with its group's values into
 * memory, updates each asset in turn while the progress bar advances, and commits once at the end.
 * F5, "Sair" or closing the window disposes the dialog without touching the database.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * "Atualizar Vida Útil e Valor Residual dos Bens a partir da data de incorporação" (DlgParametro,
 * "Continuar"): the assets (ATIVO 'A' or 'B') incorporated on or after the given date get the
 * useful life and residual value of their material's group (ESTOQUE_GRUPO.VIDA_UTIL, VL_RESIDUAL,
 * PORC_RESIDUAL), as the incorporation forms fill them for a new asset. A value the group lacks
 * leaves the asset's; the residual value and percentage go together, since the forms keep only
 * one of them.
 */
public class DlgParamConservaVidaUtil extends HotkeyDialog {

    /**
     * Supplies the connection for executar's transaction. It is set only by the Acesso
     * constructor, after initComponents, so it stays null when the dialog is built through the
     * Frame constructor.
     */
    private Acesso acesso;

    /**
     * Does not call initComponents, so every component field stays null; only the Acesso
     * constructor gives a dialog that can be shown and run.
     */
    public DlgParamConservaVidaUtil(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Builds a modal dialog with no owner frame. The form must exist before executar can read
     * txtData or move pbProgresso.
     */
    public DlgParamConservaVidaUtil(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
    }

    /** This method is called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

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
        jLabel4 = new javax.swing.JLabel();
        // Masked to dd/mm/yyyy. executar checks its text with Util.isDate and turns it into a date
        // with Util.parseBrStrToDate.
        txtData = new componente.EddyFormattedTextField();
        // Starts at 0. executar resets it and sets its maximum to the number of assets found, so
        // it fills exactly when the last update finishes.
        pbProgresso = new javax.swing.JProgressBar();

        // Closing the window disposes it the same way fechar does, with no database work.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Vida Útil e Valor Residual");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("VIDA ÚTIL E VALOR RESIDUAL DOS BENS");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Valores do grupo de estoque de cada material");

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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 40, Short.MAX_VALUE)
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

        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // The F5/F6 labels match the eventoF5/eventoF6 overrides below, so keys and buttons reach
        // the same methods.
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
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel4.setText("Bens incorporados a partir de:");

        txtData.setMask("##/##/####");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pbProgresso, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(12, 12, 12)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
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
        executar();
    }

    /**
     * HotkeyDialog's F5 hook, wired to the same path as the "Sair" button.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * HotkeyDialog's F6 hook, wired to the same path as the "Executar" button.
     */
    @Override
    protected void eventoF6() {
        executar();
    }

    private void fechar() {
        dispose();
    }

    /** Updates the assets in one transaction, committed at the end. */
    private void executar() {
        // Rejects a missing or invalid date before any prompt or connection, so nothing is read or
        // written.
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Informe a data de incorporação!");
            txtData.requestFocus();
            return;
        }
        // Answering no returns before a transaction is opened.
        if (!Util.confirmado("Confirma a atualização da vida útil e do valor residual dos bens incorporados a partir de "
                + txtData.getText() + "?")) {
            return;
        }
        // Converts to java.sql.Date so the date can be bound with setDate instead of being written
        // into the SQL text.
        java.sql.Date data = new java.sql.Date(Util.parseBrStrToDate(txtData.getText()).getTime());
        // The seven columns come in a fixed order that the loop indexes by position: 0 is the
        // asset id, 1 to 3 are the asset's current life, residual value and percentage, and 4 to 6
        // are the group's. Reordering them changes what gets written. Groups with all three values
        // null are filtered out because they would only write the asset's own values back.
        String sql = "SELECT T.ID_TOMBAMENTO, T.VIDA_UTIL, T.VALOR_RESIDUAL, T.PORC_RESIDUAL, "
                + " G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE T.ATIVO IN ('A', 'B') AND T.DT_CADASTRO >= ? "
                + " AND (G.VIDA_UTIL IS NOT NULL OR G.VL_RESIDUAL IS NOT NULL OR G.PORC_RESIDUAL IS NOT NULL) "
                + " ORDER BY T.ID_TOMBAMENTO";
        // Every update runs on this one connection and is committed only after the loop, so a
        // failure part way through leaves no asset changed.
        Connection c = acesso.novaTransacao();
        int total = 0;
        try {
            PreparedStatement sel = c.prepareStatement(sql);
            PreparedStatement upd = c.prepareStatement("UPDATE PATRIMONIO_TOMBAMENTO SET VIDA_UTIL = ?, VALOR_RESIDUAL = ?, PORC_RESIDUAL = ? WHERE ID_TOMBAMENTO = ?");
            try {
                sel.setDate(1, data);
                ResultSet rs = sel.executeQuery();
                // Copies all rows into memory first. This gives the row count needed for the
                // progress maximum before the first update, and no update runs while the result
                // set is still being read.
                java.util.List<Object[]> bens = new java.util.ArrayList<Object[]>();
                while (rs.next()) {
                    // getObject keeps SQL NULL as Java null, which the null tests below depend on;
                    // getDouble would turn NULL into 0.
                    Object[] b = new Object[7];
                    for (int i = 0; i < 7; i++) {
                        b[i] = rs.getObject(i + 1);
                    }
                    bens.add(b);
                }
                pbProgresso.setValue(0);
                pbProgresso.setMaximum(bens.size());
                for (Object[] b : bens) {
                    // The residual value and percentage are taken together. If the group has
                    // either one, both come from the group, even when one of them is null.
                    // Example: a group with VL_RESIDUAL 500 and PORC_RESIDUAL null, on an asset
                    // with 300 and 10, writes 500 and null. A group with both null keeps 300 and
                    // 10.
                    boolean residualGrupo = b[5] != null || b[6] != null;
                    // Useful life is chosen on its own: the group's value when it is not null,
                    // otherwise the asset's own value. setObject with a SQL type writes a null as
                    // SQL NULL.
                    upd.setObject(1, b[4] != null ? b[4] : b[1], Types.DOUBLE);
                    upd.setObject(2, residualGrupo ? b[5] : b[2], Types.NUMERIC);
                    upd.setObject(3, residualGrupo ? b[6] : b[3], Types.DOUBLE);
                    // The id goes through Number because the Java type getObject returns depends
                    // on the column's SQL type.
                    upd.setInt(4, ((Number) b[0]).intValue());
                    upd.executeUpdate();
                    // After a full run, total equals bens.size(), and that is the count the
                    // success message reports.
                    total++;
                    mudarProgresso(total);
                }
            } finally {
                // Both statements are closed before the commit or rollback that follows, including
                // when an update throws.
                sel.close();
                upd.close();
            }
            // Reached only if every update succeeded.
            c.commit();
            Util.mensagemInformacao("Finalizado com sucesso! " + total + " bem(ns) patrimonial(is) atualizado(s).");
        } catch (SQLException ex) {
            try {
                // Undoes every update made so far in this run, not only the one that failed; a
                // failing rollback is only printed before the error message is shown.
                c.rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Util.erro("Falha ao atualizar a vida útil e o valor residual dos bens.", ex);
        } finally {
            try {
                // Runs on success and on failure, so the connection from novaTransacao is always
                // closed.
                c.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called once per updated asset with the running total, which is never above the maximum set
     * in executar.
     */
    private void mudarProgresso(final int progresso) {
        pbProgresso.setValue(progresso);
        // Paints the bar at once. When executar runs from a button listener it is on the event
        // dispatch thread, so setValue alone would not show until the whole loop ended.
        pbProgresso.update(pbProgresso.getGraphics());
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnExecutar;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    /**
     * Its maximum is the number of assets selected in the last run.
     */
    private javax.swing.JProgressBar pbProgresso;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Holds the incorporation start date: rows with DT_CADASTRO on or after it are updated.
     */
    private componente.EddyFormattedTextField txtData;
    // End of variables declaration
}
