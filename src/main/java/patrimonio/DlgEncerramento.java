/*
 * A modal dialog closes one month of an organ's exercise and, when the month is December, the
 * whole exercise. On opening it reads the highest month already closed for the organ and year,
 * shows it, and proposes the month after it. On confirmation it checks that the chosen month is
 * still open and asks the user. It then records the month and, for December, rebuilds the year's
 * asset snapshot, all in one transaction that is committed together or rolled back together.
 * Afterwards it reads the last closed month again so the display follows the database.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Month closing of the organ's exercise. The chosen month is recorded in
 * PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES), which comum.Funcao.mesEncerradoPatrimonio reads
 * to refuse movements in it. Closing December also closes the exercise: PATRIMONIO_ENCERRAMENTO
 * gets (again) the year's snapshot of the organ's active assets incorporated up to 31/12, with
 * their current value, which DlgRptEncerramento reports.
 */
public class DlgEncerramento extends HotkeyDialog {

    /**
     * Source of both connections used here: the shared one for the read in localizaUltEncerramento
     * and a fresh transaction for the writes in ok.
     */
    private Acesso acesso;
    /**
     * Organ key bound into every query and insert, so each closing and each snapshot belongs to
     * this organ only.
     */
    private String id_orgao;
    /**
     * Year of the exercise being closed; it is bound as ANO in every statement and is also the
     * year of the 31/12 cut-off in the snapshot.
     */
    private int exercicio;

    /**
     * Builds only the dialog shell, without components. The three-argument constructor chains here
     * with no owner and modal set to true.
     */
    public DlgEncerramento(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Order matters here. initComponents must run before localizaUltEncerramento, which writes to
     * txtUltimo and cbMes. The three fields must also be set before that query, which binds
     * id_orgao and exercicio.
     */
    public DlgEncerramento(Acesso acesso, String id_orgao, int exercicio) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.id_orgao = id_orgao;
        this.exercicio = exercicio;
        // The exercise is fixed for the dialog's lifetime; the field is read-only and not
        // focusable.
        txtExercicio.setText(String.valueOf(exercicio));
        localizaUltEncerramento();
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
        btnEncerrar = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel7 = new javax.swing.JLabel();
        txtExercicio = new javax.swing.JTextField();
        lbMes = new javax.swing.JLabel();
        cbMes = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        txtUltimo = new javax.swing.JTextField();

        // Closing the window disposes it just as fechar does, so neither path saves anything.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Encerramento");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("ENCERRAMENTO MENSAL E ANUAL");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Dezembro encerra também o exercício");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/checkbox_48.png"))); // NOI18N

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
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Sair");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnEncerrar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnEncerrar.setMnemonic('O');
        btnEncerrar.setText("F6 - Encerrar");
        btnEncerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEncerrarActionPerformed(evt);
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
                .add(btnEncerrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6))
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnEncerrar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel7.setText("Exercício:");

        txtExercicio.setEditable(false);
        txtExercicio.setFocusable(false);
        txtExercicio.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

        lbMes.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        lbMes.setText("Mês:");

        // The order of these twelve items is load-bearing. Index 0 to 11 is month 1 to 12: ok adds
        // 1 to the selected index, and localizaUltEncerramento subtracts 1 to find a month's name.
        cbMes.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO" }));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(204, 0, 0));
        // This label and txtUltimo are red, set apart from the editable month choice.
        jLabel5.setText("Último mês encerrado:");

        txtUltimo.setEditable(false);
        txtUltimo.setFocusable(false);
        txtUltimo.setForeground(new java.awt.Color(204, 0, 0));
        txtUltimo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel7)
                    .add(lbMes)
                    .add(jLabel5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cbMes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtUltimo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 140, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lbMes)
                    .add(cbMes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txtUltimo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void btnEncerrarActionPerformed(java.awt.event.ActionEvent evt) {
        ok();
    }

    /**
     * F5 does the same as the "F5 - Sair" button.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 does the same as the "F6 - Encerrar" button.
     */
    @Override
    protected void eventoF6() {
        ok();
    }

    /**
     * Both the Sair button and F5 end here; the dialog just disposes, with no database work.
     */
    private void fechar() {
        dispose();
    }

    /** Shows the last closed month of the exercise and proposes the next one. */
    private void localizaUltEncerramento() {
        // 0 means no month is closed yet. MAX over no rows returns one row holding SQL NULL, and
        // JDBC getInt reads NULL as 0, so an unclosed year and an empty table give the same
        // result.
        int mes = 0;
        try {
            // Uses the shared connection from acesso, which is not closed here; only the statement
            // is closed, in the inner finally.
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT MAX(MES) FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = ? AND ANO = ?");
            try {
                ps.setString(1, id_orgao);
                ps.setInt(2, exercicio);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    mes = rs.getInt(1);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            // On failure the error is only logged and mes stays 0, so the dialog shows no closed
            // month and proposes January.
            Logger.getLogger(DlgEncerramento.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (mes == 0) {
            txtUltimo.setText("");
            cbMes.setSelectedIndex(0);
        } else {
            // The month number is turned back into its name through the combo items: mes 3 reads
            // index 2, MARÇO, and shows "MARÇO/" followed by the exercise.
            txtUltimo.setText(cbMes.getItemAt(mes - 1) + "/" + exercicio);
            // The index of the last closed month is also the index of the next month: mes 3
            // selects index 3, ABRIL. When mes is 12, min caps the index at 11, so DEZEMBRO stays
            // selected because there is no month after it.
            cbMes.setSelectedIndex(Math.min(mes, 11));
        }
    }

    /** Closes the chosen month (and, for December, the exercise) in one transaction. */
    private void ok() {
        // Converts the 0-based combo index into the 1-based month stored in MES, for example index
        // 11 gives 12.
        int mes = cbMes.getSelectedIndex() + 1;
        String referencia = cbMes.getSelectedItem() + "/" + exercicio;

        // Checks before inserting, so an already closed month is reported and no second
        // PATRIMONIO_MES_ENCERRADO row is written.
        if (Funcao.mesEncerradoPatrimonio(acesso, id_orgao, exercicio, mes)) {
            Util.mensagemAlerta("O mês de " + referencia + " já está encerrado!");
            return;
        }
        String pergunta = "Confirma o encerramento do mês de " + referencia;
        // The question names the exercise too, because confirming December also triggers
        // encerrarExercicio.
        if (mes == 12) {
            pergunta += " e do exercício de " + exercicio;
        }
        if (!Util.confirmado(pergunta + "?")) {
            return;
        }

        // A separate connection from the shared one. The month row and the December snapshot below
        // are made permanent only by the commit below, or undone by the rollback in the catch.
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps = c.prepareStatement("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES (?, ?, ?)");
            try {
                ps.setString(1, id_orgao);
                ps.setInt(2, exercicio);
                ps.setInt(3, mes);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
            // Stays 0 for months other than December; it is only shown in the December success
            // message.
            int bens = 0;
            if (mes == 12) {
                bens = encerrarExercicio(c);
            }
            // The commit comes after both steps, so a failure while building the snapshot also
            // drops the month row and December stays open.
            c.commit();
            if (mes == 12) {
                Util.mensagemInformacao("Encerramento do mês de " + referencia + " e do exercício de " + exercicio
                        + " realizado com sucesso! (" + bens + " bens patrimoniais)");
            } else {
                Util.mensagemInformacao("Encerramento do mês de " + referencia + " realizado com sucesso!");
            }
        } catch (Exception e) {
            try {
                c.rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao encerrar o mês!", e);
        } finally {
            // The transaction connection is closed whether the commit succeeded or not; a failure
            // to close is only logged.
            try {
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(DlgEncerramento.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Runs after success and after failure. After a successful closing it shows the new last
        // month and proposes the next one.
        localizaUltEncerramento();
    }

    /**
     * The exercise's snapshot in PATRIMONIO_ENCERRAMENTO, replacing only the organ's own rows: one
     * row per active asset of the organ incorporated up to 31/12, with its organ, sub-group, name,
     * sector name, incorporation date, state of conservation (as its name) and current value.
     * Returns the number of assets.
     */
    private int encerrarExercicio(Connection c) throws SQLException {
        // Clears only this organ's rows for the year first, so building the snapshot again
        // replaces it rather than adding duplicates, and other organs' snapshots are left as they
        // are.
        PreparedStatement del = c.prepareStatement("DELETE FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = ? AND ID_ORGAO = ?");
        try {
            del.setInt(1, exercicio);
            del.setString(2, id_orgao);
            del.executeUpdate();
        } finally {
            del.close();
        }
        // The first placeholder sits in the select list, where the database has no column to infer
        // its type from, so CAST gives it INTEGER. The LEFT JOINs keep assets that have no group,
        // material or sector, with NULL in those name columns. The CASE turns conservation codes
        // '1' to '5' into names; any other code has no ELSE, so it gives NULL, and TRIM of NULL
        // stays NULL. Only assets with ATIVO 'A', of this organ, and with DT_CADASTRO on or before
        // the cut-off date are copied.
        String sql = "INSERT INTO PATRIMONIO_ENCERRAMENTO (ANO, ID_ORGAO, ID_AUDESP, NOME_AUDESP, TIPO_AUDESP, PLACA, NOME_BEM, "
                + " SETOR, DT_CADASTRO, CONSERVACAO, VL_FINAL) "
                + " SELECT CAST(? AS INTEGER), T.ID_ORGAO, G.ID_AUDESP, G.NOME, G.TIPO, T.PLACA, M.NOME, S.NOME, T.DT_CADASTRO, "
                + " TRIM(CASE T.CONSERVACAO WHEN '1' THEN 'EXCELENTE' WHEN '2' THEN 'BOM' WHEN '3' THEN 'REGULAR' "
                + " WHEN '4' THEN 'RUIM' WHEN '5' THEN 'INSERVÍVEL' END), T.VALOR_ATUAL "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " LEFT JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " WHERE T.ATIVO = 'A' AND T.ID_ORGAO = ? AND T.DT_CADASTRO <= ?";
        PreparedStatement ins = c.prepareStatement(sql);
        try {
            // Parameters bind in placeholder order: year for the CAST, then organ, then the
            // cut-off date.
            ins.setInt(1, exercicio);
            ins.setString(2, id_orgao);
            // Builds the last day of the exercise in the yyyy-mm-dd form that Date.valueOf parses.
            // Because the comparison is <=, assets incorporated on that day are included.
            ins.setDate(3, java.sql.Date.valueOf(exercicio + "-12-31"));
            // The insert's update count is the number of assets copied, which ok shows in the
            // December success message.
            return ins.executeUpdate();
        } finally {
            ins.close();
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnEncerrar;
    /**
     * Its selected index plus one is the month closed by ok.
     */
    private javax.swing.JComboBox cbMes;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JLabel lbMes;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JTextField txtExercicio;
    /**
     * Shows the last closed month as its name, a slash and the exercise, or stays empty when no
     * month is closed.
     */
    private javax.swing.JTextField txtUltimo;
    // End of variables declaration
}
