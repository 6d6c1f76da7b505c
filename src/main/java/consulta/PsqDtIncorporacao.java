/*
 * Lists the asset records of the current stock whose DT_CADASTRO falls inside a typed date range,
 * with their material, condition, document, dates and value, and a running value total. The
 * constructor opens one read-only connection from Acesso, builds the Swing form and then swaps in
 * a seven-column EddyTableModel. The Consultar button and both checkboxes all call
 * preencherTabela, which validates the dates, builds the SQL with an ATIVO filter from the
 * checkbox pair, and fills rows and total. The single connection is shared by every query and is
 * closed by eventoF12 or finalize, after which the parent container is left and the callback
 * fires.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import patrimonio.DlgRptTomboOpcao;
import patrimonio.Global;

public class PsqDtIncorporacao extends HotkeyPanel {

    /**
     * Model behind tblPrincipal, created in iniciarTabela; preencherTabela clears and refills it
     * on every query, so it always holds only the latest result.
     */
    private EddyTableModel eddyModel;

    private boolean setor_encontrado = false;

    /**
     * Read-only connection owned by this panel for its whole life; every query and every Funcao
     * check goes through it, and it is closed only in finalizarTransacao.
     */
    private Connection transacao;

    /**
     * Kept after construction because the print dialog is created with the same Acesso.
     */
    private Acesso acesso;

    /**
     * Notified once the panel has closed its connection and detached itself; may be null, in which
     * case closing just removes the panel.
     */
    private Callback callback;

    private int ultCodigo = -1;

    private int id_setor = -1;

    /**
     * The connection is created and marked read-only before initComponents, and a SQLException
     * there is rethrown unchecked, so no panel is built without a usable read-only connection.
     */
    public PsqDtIncorporacao(Callback callback, Acesso acesso) {

        this.callback = callback;

        this.acesso = acesso;

        this.transacao = acesso.novaTransacao();

        try {
            transacao.setReadOnly(true);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }

        // Must run before iniciarTabela, because tblPrincipal only exists after initComponents has
        // created it.
        initComponents();

        this.iniciarTabela();

    }

    /**
     * Replaces the empty placeholder model from initComponents with the seven result columns, in
     * the same order as the cell indexes 0 to 6 that preencherTabela writes.
     */
    private void iniciarTabela () {

        this.eddyModel = new EddyTableModel();

        EddyTableModel.Column c;

        c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(2);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(2);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Conservação");
        c.setAlign(2);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nota Fiscal");
        c.setAlign(2);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Incorporação");
        c.setAlign(0);
        c.setDataType(java.sql.Types.DATE);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Aquisição");
        c.setAlign(0);
        c.setDataType(java.sql.Types.DATE);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor");
        c.setAlign(4);
        c.setDataType(java.sql.Types.NUMERIC);
        eddyModel.addColumn(c);

        tblPrincipal.setModel(eddyModel);

        // One width per column, in column order; the loop below indexes this array up to the
        // table's column count, so adding a column without adding a width here throws
        // ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas = {80, 200, 100, 80, 80, 80, 80};

        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            // Every column gets its own EddyTableCellRenderer, which is what lets the per-row
            // foreground colors set in preencherTabela show up.
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

    }

    /**
     * A failure while closing is only printed, so teardown in eventoF12 and finalize always
     * continues past this call.
     */
    private void finalizarTransacao() {
        try {
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Teardown order matters: the connection is closed first, then the panel is hidden and removed
     * from its parent, and only then is the callback run, so the callback sees the panel already
     * gone; any later query on this panel would use the closed connection.
     */
    protected void eventoF12() {

        this.finalizarTransacao();

        setVisible(false);

        if (getParent() != null) {
            getParent().remove(this);
        }

        if (callback != null) {
            callback.acao();
        }

    }

    /**
     * Clearing rows and zeroing the total come before date validation, so an invalid date leaves
     * an empty table and a total of zero along with the alert.
     */
    private void preencherTabela () {

        this.eddyModel.clearRows(true);
        txtTotal.setValue(0.0);

        if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText()))
            Util.mensagemAlerta("Selecione as datas corretamente!");
        else {

            // Rows are limited to Global.id_estoque and to DT_CADASTRO between the two typed
            // dates, both ends included; the inner join on ESTOQUE_SALDO means an asset appears
            // only when its material has a saldo row in that same stock.
            String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR," +
                         " T.ID_TOMBAMENTO, T.DT_CADASTRO" +
                         " FROM PATRIMONIO_TOMBAMENTO T" +
                         " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL" +
                         " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL AND S.ID_ESTOQUE = T.ID_ESTOQUE" +
                         " WHERE T.ID_ESTOQUE = " + Global.id_estoque +
                         " AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) +
                         " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

            // The four checks below run in order and the later ones overwrite the earlier: only
            // baixa checked gives ATIVO <> 'E', only excluído checked gives ATIVO <> 'B', both
            // checked gives no ATIVO filter, and neither checked gives ATIVO = 'A'.
            String sql_ativo = "";

            if (ckExibirBaixa.isSelected()) {
                sql_ativo = " AND T.ATIVO <> 'E' ";
            }

            if (ckExibirExcluido.isSelected()) {
                sql_ativo = " AND T.ATIVO <> 'B' ";
            }

            // With both boxes ticked, the two single-box filters set above are discarded, so every
            // ATIVO value is listed.
            if (ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected()) {
                sql_ativo = "";
            }

            if (!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected()) {
                sql_ativo = "AND T.ATIVO = 'A' ";
            }

            // Placed after sql_ativo, which ends in a space in each non-empty case, so the clauses
            // join without running together.
            String sql_order = "ORDER BY T.PLACA";

            System.out.println (sql + sql_ativo + sql_order);

            // valor is the current row's VALOR and total accumulates it over all returned rows;
            // getDouble yields 0 for a SQL NULL, so such rows add nothing to the total.
            double valor = 0;
            double total = 0;

            Statement stmt = null;

            try {
                stmt = transacao.createStatement();
                ResultSet qry = stmt.executeQuery(sql + sql_ativo + sql_order);

                while (qry.next()) {
                    valor = qry.getDouble("VALOR");

                    EddyTableModel.Row r = eddyModel.addRow();

                    // The plate number is read as an integer and passed through the "0000" pattern
                    // before display.
                    r.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));

                    r.setCellData(1, qry.getString("NOME"));

                    // Condition codes "1" to "5" map to EXCELENTE, BOM, REGULAR, RUIM and
                    // INSERVÍVEL; a NULL or any other value is shown as "?".
                    String conservacao = qry.getString("CONSERVACAO");

                    if (conservacao == null) {
                        conservacao = "?";
                    }
                    else if (conservacao.equals("1")) {
                        conservacao = "EXCELENTE";
                    }
                    else if (conservacao.equals("2")) {
                        conservacao = "BOM";
                    }
                    else if (conservacao.equals("3")) {
                        conservacao = "REGULAR";
                    }
                    else if (conservacao.equals("4")) {
                        conservacao = "RUIM";
                    }
                    else if (conservacao.equals("5")) {
                        conservacao = "INSERVÍVEL";
                    }
                    else {
                        conservacao = "?";
                    }

                    r.setCellData(2, conservacao);
                    r.setCellData(3, qry.getString("DOCUMENTO"));
                    r.setCellData(4, Util.parseSqlToBrDate(qry.getObject("DT_CADASTRO")));
                    r.setCellData(5, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
                    // The cell gets the Brazilian-formatted value while the raw double goes into
                    // the total, so the total does not depend on the display formatting.
                    r.setCellData(6, Util.parseSqlToBrFloat(valor));

                    total = total + valor;

                    // The row index is needed to fire a repaint for just this row once its color
                    // is changed.
                    int idx = eddyModel.getRowIndex(r);

                    // Each row costs one or two extra lookups on the same connection; the
                    // exclusion check comes first, so a record that is both excluded and written
                    // off gets the excluded color, which matches the excluído checkbox color,
                    // while written-off rows get the gray of the baixa checkbox.
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO"))) {

                        r.setRowForeground(new Color (153, 153, 0));

                        eddyModel.fireTableRowsInserted(idx, idx);

                    }
                    else if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO"))) {

                        r.setRowForeground(new Color (102, 102, 102));

                        eddyModel.fireTableRowsInserted(idx, idx);

                    }

                }

                // Closes the statement through the result set on the normal path; the finally
                // block below closes stmt again, which covers the path where an exception is
                // thrown mid-loop.
                qry.getStatement().close();

                // The total is written only after every row has been read, so the field shows zero
                // until the query completes.
                txtTotal.setValue(total);

            }
            catch (Exception e) {
                // Any SQL or formatting failure escapes as an unchecked exception, which also
                // skips the final fireTableDataChanged below.
                throw new RuntimeException(e);
            }
            finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // One full refresh after the loop makes the table show all added rows at once.
            eddyModel.fireTableDataChanged();

        }

    }

    /**
     * Opens the report options dialog with the panel's Acesso, positioned over this panel; the
     * current table contents are not passed to it.
     */
    private void imprimir () {

        DlgRptTomboOpcao dlg = new DlgRptTomboOpcao(this.acesso);

        dlg.setLocationRelativeTo(this);

        dlg.setVisible(true);

    }

    /**
     * Closes the connection when the panel is collected without eventoF12 having run; if eventoF12
     * already closed it, JDBC treats a second close as a no-op.
     */
    @Override
    protected void finalize() throws Throwable {

        finalizarTransacao();

        super.finalize();

    }

    /**
     * Only Enter moves focus on to the next component after whatever currently owns focus in the
     * enclosing window; any other character is ignored. The top-level ancestor must be a Window
     * for the cast to hold.
     */
    private void proximoFoco(char tecla) {

        if (tecla == '\n') {

            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();

            c.transferFocus();

        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        jLabel25 = new JLabel();
        txtData1 = new EddyFormattedTextField();
        jLabel5 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        btnImprimir1 = new JButton();
        btnFechar = new JButton();
        btnImprimir = new JButton();
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();
        txtTotalEmpenhado = new EddyNumericField();
        ckExibirBaixa = new JCheckBox();
        ckExibirExcluido = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", 0, 11));
        // This empty model is a placeholder that iniciarTabela replaces right after initComponents
        // returns.
        tblPrincipal.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblPrincipal);

        jPanel1.setBackground(new Color(255, 255, 255));

        jLabel25.setFont(new Font("Dialog", 1, 11));
        jLabel25.setText("Selecione o período de Data de Incorporação");

        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        // Both date fields take a two-two-four digit mask, which is the text Util.isDate and
        // Util.brToJavaDate receive in preencherTabela.
        txtData1.setMask("##/##/####");
        txtData1.setName("");

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setText("à");

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");

        btnImprimir1.setBackground(new Color(204, 204, 204));
        btnImprimir1.setFont(new Font("Dialog", 0, 11));
        btnImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btnImprimir1.setMnemonic('F');
        btnImprimir1.setText("Consultar");
        // The Consultar button runs the query with the current dates and checkbox state.
        btnImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimir1ActionPerformed(evt);
            }
        });

        // Filter strip: heading above the two date fields joined by "à", with the Consultar button
        // pushed to the right edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel25)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED, 269, Short.MAX_VALUE)
                .add(btnImprimir1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel25)
                        .addPreferredGap(LayoutStyle.RELATED, 9, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel5)))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(btnImprimir1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        // Same teardown as eventoF12: the connection is closed and the panel removed.
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnImprimir.setBackground(new Color(204, 204, 204));
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        // Read-only display of the sum written by preencherTabela; the user cannot type into it.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new Color(0, 0, 204));
        txtTotal.setFont(new Font("Dialog", 1, 11));
        txtTotal.setName("ID_FORNECEDOR");
        txtTotal.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTotalFocusLost(evt);
            }
        });
        txtTotal.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtTotalKeyReleased(evt);
            }
        });

        jLabel26.setFont(new Font("Dialog", 1, 11));
        jLabel26.setForeground(new Color(0, 0, 204));
        jLabel26.setText("Valor Total");

        txtTotalEmpenhado.setEditable(false);
        txtTotalEmpenhado.setForeground(new Color(204, 0, 0));
        txtTotalEmpenhado.setFont(new Font("Dialog", 1, 11));
        txtTotalEmpenhado.setName("ID_FORNECEDOR");
        txtTotalEmpenhado.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTotalEmpenhadoFocusLost(evt);
            }
        });
        txtTotalEmpenhado.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtTotalEmpenhadoKeyReleased(evt);
            }
        });

        ckExibirBaixa.setFont(new Font("Dialog", 0, 11));
        ckExibirBaixa.setForeground(new Color(102, 102, 102));
        ckExibirBaixa.setText("Exibir tombos baixados");
        ckExibirBaixa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);
        // Ticking or unticking reruns the query at once, so with invalid dates a checkbox change
        // also raises the date alert.
        ckExibirBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckExibirBaixaActionPerformed(evt);
            }
        });

        ckExibirExcluido.setFont(new Font("Dialog", 0, 11));
        // This foreground matches the color preencherTabela gives excluded rows, so the checkbox
        // doubles as a legend; ckExibirBaixa does the same for written-off rows.
        ckExibirExcluido.setForeground(new Color(153, 153, 0));
        ckExibirExcluido.setText("Exibir tombos excluídos");
        ckExibirExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirExcluido.setMargin(new Insets(0, 0, 0, 0));
        ckExibirExcluido.setOpaque(false);
        ckExibirExcluido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckExibirExcluidoActionPerformed(evt);
            }
        });

        // Main layout: filter panel on top, the results table stretching in the middle, and
        // checkboxes, Imprimir, Fechar and the total field along the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(ckExibirBaixa)
                        .add(15, 15, 15)
                        .add(ckExibirExcluido)
                        .addPreferredGap(LayoutStyle.RELATED, 239, Short.MAX_VALUE)
                        .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtTotal, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel26))
                .addContainerGap())
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel26)
                            .add(btnFechar)
                            .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(txtTotal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(29, 29, 29)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ckExibirBaixa)
                            .add(ckExibirExcluido))))
                .addContainerGap())
        );

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reruns the query so the new ATIVO filter takes effect immediately.
     */
    private void ckExibirExcluidoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckExibirExcluidoActionPerformed
        this.preencherTabela();
    }//GEN-LAST:event_ckExibirExcluidoActionPerformed

    private void ckExibirBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckExibirBaixaActionPerformed
        this.preencherTabela();
    }//GEN-LAST:event_ckExibirBaixaActionPerformed

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
    }//GEN-LAST:event_formFocusGained

    private void txtTotalEmpenhadoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtTotalEmpenhadoKeyReleased
    }//GEN-LAST:event_txtTotalEmpenhadoKeyReleased

    private void txtTotalEmpenhadoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtTotalEmpenhadoFocusLost
    }//GEN-LAST:event_txtTotalEmpenhadoFocusLost

    private void txtTotalKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtTotalKeyReleased
    }//GEN-LAST:event_txtTotalKeyReleased

    private void txtTotalFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtTotalFocusLost
    }//GEN-LAST:event_txtTotalFocusLost

    /**
     * Closing by button goes through the same eventoF12 path, so the connection is closed and the
     * callback fires exactly as on the hotkey.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        this.eventoF12();
    }//GEN-LAST:event_btnFecharActionPerformed

    private void btnImprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

    /**
     * Handler for the Consultar button; it only triggers the query, and all validation happens in
     * preencherTabela.
     */
    private void btnImprimir1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimir1ActionPerformed
        this.preencherTabela();
    }//GEN-LAST:event_btnImprimir1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnFechar;
    private JButton btnImprimir;
    private JButton btnImprimir1;
    private JCheckBox ckExibirBaixa;
    private JCheckBox ckExibirExcluido;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Shows eddyModel after construction; its column order and widths are fixed in iniciarTabela.
     */
    private JTable tblPrincipal;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    /**
     * Holds the total from the last successful query, or zero after an invalid date or a fresh
     * clear.
     */
    private EddyNumericField txtTotal;
    private EddyNumericField txtTotalEmpenhado;
    // End of variables declaration//GEN-END:variables

}
