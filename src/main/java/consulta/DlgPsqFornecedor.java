/*
 * Runs a parameterised query on the connection the caller hands in and lists the matches in a
 * two-column table. Its model, dadosFornecedor, is built once by iniciarTabela after the
 * components exist. Each search clears that model, appends one row per result and then fires a
 * single data-changed event. Keystrokes in the search field drive the dialog: Enter calls buscar,
 * and Up and Down move the table selection without taking focus from the field. The shown code
 * only reads; it never commits or closes the connection it was given.
 */
package consulta;

import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import javax.swing.SwingConstants;

/**
 * Modal search of the suppliers (FORNECEDOR) of one orgão, by name (prefix) or by code. Enter in
 * the search field runs the search; F5 closes.
 */
public class DlgPsqFornecedor extends HotkeyDialog {

    /**
     * Backs tblPrincipal once iniciarTabela installs it. Column 0 holds the code as an integer and
     * column 1 the name, and buscar refills it on every search.
     */
    private EddyTableModel dadosFornecedor = new EddyTableModel();
    /**
     * Bound as the first parameter of every search, so only suppliers of this orgão can appear.
     */
    private String id_orgao;
    /**
     * Connection supplied by the caller and used for each query. This dialog neither commits nor
     * closes it, so its lifetime stays with the caller.
     */
    private Connection transacao;

    /**
     * The order matters. initComponents creates tblPrincipal, which iniciarTabela needs, and
     * setSize replaces the size that pack() chose at the end of initComponents. Passing null as
     * the first argument leaves the dialog without an owner window.
     */
    public DlgPsqFornecedor(Connection transacao, String id_orgao) {
        super(null, true);
        this.id_orgao = id_orgao;
        this.transacao = transacao;
        initComponents();
        setSize(700, 500);
        super.centralizar();
        iniciarTabela();
    }

    private void fechar() {
        dispose();
    }

    /**
     * Builds the two columns and swaps the table's empty placeholder model for dadosFornecedor.
     */
    private void iniciarTabela() {
        Column c = new Column();
        c.setColumn("Código");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.INTEGER);
        dadosFornecedor.addColumn(c);

        c = new Column();
        c.setColumn("Nome");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosFornecedor.addColumn(c);

        tblPrincipal.setModel(dadosFornecedor);

        // One width per column in model order: 80 for Código and 520 for Nome. A column added
        // without a width here makes the loop index past the end of the array.
        int[] tamanhoColunas = new int[]{80, 520};
        // Renderers and widths are set after setModel because setModel rebuilds the column model,
        // which would drop anything set on the old columns.
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * txtBuscarPor: 0 = Nome (prefix, case-insensitive), 1 = Código (whole number).
     */
    private void buscar() {
        // Empties the model first; the table is notified once, by fireTableDataChanged, after the
        // new rows are in.
        dadosFornecedor.clearRows(false);

        // The SQL is assembled from the combo's index, and the same index decides how parameter 2
        // is bound below, so the two branches must stay in step.
        String sql = "SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR \n"
                + "WHERE ID_ORGAO = ? \n";
        if (txtBuscarPor.getSelectedIndex() == 0) {
            // Both sides are upper-cased, here and when parameter 2 is bound, so typing "ab", "Ab"
            // or "AB" finds the same names.
            sql += "AND UPPER(NOME) LIKE ? \n";
        } else {
            sql += "AND ID_FORNECEDOR = ? \n";
        }
        sql += "ORDER BY NOME";

        try (PreparedStatement ps = transacao.prepareStatement(sql)) {
            ps.setString(1, id_orgao);
            if (txtBuscarPor.getSelectedIndex() == 0) {
                // Example: " ab" is sent as " AB%". Name mode does no trim, so the leading space
                // must match too. An empty field becomes "%" and lists every supplier of the orgão
                // whose name is not null.
                ps.setString(2, txtBusca.getText().toUpperCase() + '%');
            } else if (Util.isInteger(txtBusca.getText())) {
                // The text is trimmed before parseInt, so "42 " binds 42 whenever Util.isInteger
                // has accepted it.
                ps.setInt(2, Integer.parseInt(txtBusca.getText().trim()));
            } else {
                // a code that is not a whole number matches no supplier
                ps.setNull(2, Types.INTEGER);
            }
            // Each result becomes one model row, with the integer code in column 0 and the name in
            // column 1, matching the data types set in iniciarTabela.
            ResultSet qry = ps.executeQuery();
            while (qry.next()) {
                Row r = dadosFornecedor.addRow(false);
                r.setCellData(0, qry.getInt(1));
                r.setCellData(1, qry.getString(2));
            }
            ps.close();
        } catch (Exception e) {
            // Any database failure reaches the key handler as an unchecked exception, and
            // fireTableDataChanged below is skipped.
            throw new RuntimeException(e);
        }
        dadosFornecedor.fireTableDataChanged();
    }

    /**
     * F5 does the same as the "F5 - Sair" button.
     */
    protected void eventoF5() {
        // btnOkActionPerformed never reads its event argument, so null is passed.
        btnOkActionPerformed(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        pnlCentro = new javax.swing.JPanel();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        txtBusca = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtBuscarPor = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrincipal = new javax.swing.JTable();
        pnlBaixo = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        lblTexto = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        // Closing with the window's own button disposes the dialog, just as fechar does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Busca");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
        pnlCentro.setLayout(new java.awt.BorderLayout());

        pnlCorpo.setBackground(new java.awt.Color(250, 250, 250));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel1.setText("Busca:");

        txtBusca.setFont(new java.awt.Font("Dialog", 0, 11));
        // Every search key is handled in txtBuscaKeyPressed, so the table is driven from the text
        // field.
        txtBusca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBuscaKeyPressed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel2.setText("Buscar por:");

        txtBuscarPor.setFont(new java.awt.Font("Dialog", 0, 11));
        // Index 0 is Nome and index 1 is Código. buscar tests getSelectedIndex() == 0, so
        // reordering these entries swaps the two search modes.
        txtBuscarPor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Nome", "Código"}));

        tblPrincipal.setFont(new java.awt.Font("Dialog", 0, 11));
        // Empty placeholder model, replaced by dadosFornecedor in iniciarTabela.
        tblPrincipal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblPrincipal);

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(txtBuscarPor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 106, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtBusca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                            .add(jLabel1)))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtBuscarPor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtBusca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlCentro.add(pnlCorpo, java.awt.BorderLayout.CENTER);

        jPanel1.add(pnlCentro, java.awt.BorderLayout.CENTER);

        pnlBaixo.setBackground(new java.awt.Color(237, 237, 237));

        btnOk.setFont(new java.awt.Font("Dialog", 0, 11));
        btnOk.setMnemonic('O');
        btnOk.setText("F5 - Sair");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlBaixoLayout.createSequentialGroup()
                .addContainerGap(426, Short.MAX_VALUE)
                .add(btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnOk)
                .addContainerGap())
        );

        jPanel1.add(pnlBaixo, java.awt.BorderLayout.PAGE_END);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 65));

        lblTexto.setFont(new java.awt.Font("Dialog", 1, 14));
        lblTexto.setText("Busca de Fornecedores");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/eddydata/img/lupa_47.png"))); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTexto)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 267, Short.MAX_VALUE)
                .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(23, 23, 23)
                .add(lblTexto)
                .addContainerGap(23, Short.MAX_VALUE))
        );

        jPanel1.add(jPanel2, java.awt.BorderLayout.NORTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        // Puts the cursor in the search field each time the dialog appears, so the user can type
        // and press Enter at once.
        txtBusca.requestFocus();
    }//GEN-LAST:event_formComponentShown

    /**
     * Enter runs the search. Up and Down move the table selection while focus stays in the search
     * field.
     */
    private void txtBuscaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBuscaKeyPressed
        // Stays -1 unless Up or Down computes a new row. The scroll step below runs only for an
        // index in range, so Enter and other keys never scroll.
        int i = -1;
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                buscar();
                break;
            case KeyEvent.VK_UP:
                if (tblPrincipal.getModel().getRowCount() != 0) {
                    // With no selection, getSelectedRow() is -1, so Up gives -2 and does nothing.
                    // On row 0 it gives -1 and also stops.
                    i = tblPrincipal.getSelectedRow() - 1;
                    if (i >= 0) {
                        tblPrincipal.setRowSelectionInterval(i, i);
                    }
                }
                break;
            case KeyEvent.VK_DOWN:
                if (tblPrincipal.getModel().getRowCount() != 0) {
                    // With no selection, Down gives 0 and selects the first row. On the last of 3
                    // rows it gives 3, which fails the bound check, so the selection stays.
                    i = tblPrincipal.getSelectedRow() + 1;
                    if (i < tblPrincipal.getModel().getRowCount()) {
                        tblPrincipal.setRowSelectionInterval(i, i);
                    }
                }
                break;
        }
        if (i >= 0 && i < tblPrincipal.getModel().getRowCount()) {
            // Brings the newly selected row into view; passing true makes the rectangle include
            // the cell's spacing.
            Rectangle r = tblPrincipal.getCellRect(i, 0, true);
            tblPrincipal.scrollRectToVisible(r);
        }
    }//GEN-LAST:event_txtBuscaKeyPressed

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        // Nothing is handed back to the caller; the dialog only disposes itself.
        fechar();
    }//GEN-LAST:event_btnOkActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblTexto;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Shows dadosFornecedor once iniciarTabela has run. Up and Down in the search field move its
     * selection.
     */
    private javax.swing.JTable tblPrincipal;
    private javax.swing.JTextField txtBusca;
    /**
     * A combo box despite its prefix. Its selected index chooses the column searched and how the
     * value is bound.
     */
    private javax.swing.JComboBox txtBuscarPor;
    // End of variables declaration//GEN-END:variables
}
