/*
 * Builds a Swing panel that compares the asset values incorporated (PATRIMONIO_TOMBAMENTO) for
 * each commitment against its latest non-annulled liquidation, listing the results in a table and
 * totalling the incorporated amount. The constructor lays out the form and then swaps the table's
 * placeholder model for a nine-column EddyTableModel. The Consultar button opens a progress dialog
 * and runs preencherTabela on a worker thread. That method builds one SQL union from the filter
 * widgets, reads it over a fresh transaction from Acesso, and posts every table update to the
 * event thread with invokeLater. Closing the progress dialog stops the worker, and F12 or Fechar
 * detaches the panel and fires the callback.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import patrimonio.Global;

public class PsqConferencia extends HotkeyPanel {

    /**
     * Model behind tblPrincipal. Columns are addressed by index in preencherTabela, so their order
     * here must match iniciarTabela.
     */
    private EddyTableModel eddyModel;
    /**
     * Source of the database transactions. preencherTabela opens a new one for every query and
     * closes it in its own finally block.
     */
    private final Acesso acesso;
    /**
     * Notified once the panel has closed itself in eventoF12. It may be null, in which case
     * closing only hides and detaches the panel.
     */
    private final Callback callback;
    private JButton btnConsultar;
    private JButton btnFechar;
    /**
     * Holds the four ordering radio buttons, so exactly one "order by" choice is active after the
     * default selection.
     */
    private ButtonGroup buttonGroup1;
    /**
     * Groups the two filter checkboxes, so checking "Por Período" unchecks "Por Empenho/OF" and
     * the other way round; only one filter mode applies at a time.
     */
    private ButtonGroup buttonGroup2;
    private JCheckBox cbEmpenhoOF;
    private JCheckBox cbPeriodo;
    private JCheckBox cbTodosEstoques;
    /**
     * When checked, rows whose commitment joined an 'EOA' record (non-blank ID_REGEMPENHO) are
     * dropped while reading, and they add nothing to the total.
     */
    private JCheckBox chkDesconsiderarAnulados;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JRadioButton rbCompra;
    private JRadioButton rbEmpenho;
    private JRadioButton rbVlEmpenho;
    private JRadioButton rbVlPatrimonio;
    /**
     * Exercise year. Zero blocks the query, and otherwise the value reaches the SQL only through
     * the Empenho/OF filter.
     */
    private JSpinner spiExercicio;
    private JTable tblPrincipal;
    private EddyFormattedTextField txtDataEmp1;
    private EddyFormattedTextField txtDataEmp2;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtOF;
    /**
     * Read-only field that shows the sum of the incorporated values of the rows added by the last
     * query.
     */
    private EddyNumericField txtTotal;

    /**
     * initComponents must run first because it creates tblPrincipal, which iniciarTabela then
     * configures; the spinner starts at the globally selected exercise.
     */
    public PsqConferencia(Callback callback, Acesso acesso) {
        this.callback = callback;
        this.acesso = acesso;
        initComponents();
        iniciarTabela();

        spiExercicio.setValue(Global.exercicio);
        spiExercicio.requestFocus();
    }

    /**
     * Defines the nine model columns in the order preencherTabela fills them: values at 0–1,
     * commitment number and date at 2–3, OF number and date at 4–5, then supplier, expense and
     * application.
     */
    private void iniciarTabela() {
        eddyModel = new EddyTableModel();

        EddyTableModel.Column column;

        column = new EddyTableModel.Column();
        column.setColumn("Valor Incorporado");
        column.setAlign(SwingConstants.RIGHT);
        column.setDataType(Types.DOUBLE);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Valor Liquidado");
        column.setAlign(SwingConstants.RIGHT);
        column.setDataType(Types.DOUBLE);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Nº Empenho");
        column.setAlign(SwingConstants.LEFT);
        column.setDataType(Types.VARCHAR);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Data Empenho");
        column.setAlign(SwingConstants.CENTER);
        column.setDataType(Types.DATE);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Nº OF");
        column.setAlign(SwingConstants.LEFT);
        column.setDataType(Types.VARCHAR);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Data OF");
        column.setAlign(SwingConstants.CENTER);
        column.setDataType(Types.DATE);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Fornecedor");
        column.setAlign(SwingConstants.LEFT);
        column.setDataType(Types.VARCHAR);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Despesa");
        column.setAlign(SwingConstants.LEFT);
        column.setDataType(Types.VARCHAR);
        eddyModel.addColumn(column);

        column = new EddyTableModel.Column();
        column.setColumn("Aplicação");
        column.setAlign(SwingConstants.LEFT);
        column.setDataType(Types.VARCHAR);
        eddyModel.addColumn(column);

        tblPrincipal.setModel(eddyModel);

        // Preferred widths are indexed by model column, so this array needs at least as many
        // entries as the columns added above, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        int tamanhoColunas[] = {70, 60, 70, 70, 60, 70, 200, 100, 100};

        // The renderers and widths are set while all nine columns are still in the column model;
        // the view column is removed only afterwards, so index i still lines up with
        // tamanhoColunas.
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // the first column stays in the model but is hidden from the view
        tblPrincipal.removeColumn(tblPrincipal.getColumnModel().getColumn(0));
    }

    /**
     * Close hook, also reached from the Fechar button. The panel is hidden and removed from its
     * container before the callback runs, so the callback sees it already detached.
     */
    protected void eventoF12() {
        setVisible(false);

        if (getParent() != null) {
            getParent().remove(this);
        }

        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Runs on the worker thread started by btnConsultarActionPerformed. It reads the widgets,
     * builds and runs the query, and hands every model change to the event thread; SQL errors
     * propagate to the caller after the transaction is closed.
     */
    private void preencherTabela() throws SQLException {
        Connection transacao = acesso.novaTransacao();

        try {
            // Queued before any row is added, and invokeLater runs tasks in order, so the old rows
            // are cleared before the new rows appear.
            SwingUtilities.invokeLater(() -> eddyModel.clearRows(true));

            // The spinner value is compared as text, so a year of 0 takes the alert branch and no
            // query runs.
            if (!"0".equals(String.valueOf(spiExercicio.getValue()))) {
                // Index 0 filters the liquidation date of the first union branch, and index 1
                // filters the tombamento registration date, used both in the value subquery and in
                // the second branch. Both are empty strings when "Por Período" is unchecked.
                String wherePeriodo[] = new String[]{
                    cbPeriodo.isSelected() ? "    and L.DATA between " + Util.parseSqlDate(txtDataEmp1.getText()) + " and " + Util.parseSqlDate(txtDataEmp2.getText()) + "\n" : "",
                    cbPeriodo.isSelected() ? " and T.DT_CADASTRO between " + Util.parseSqlDate(txtDataEmp1.getText()) + " and " + Util.parseSqlDate(txtDataEmp2.getText()) + "\n" : ""
                };

                // Used in both union branches. It adds the exercise year, plus the commitment and
                // OF numbers when those fields are not blank, only while "Por Empenho/OF" is
                // checked.
                String whereEmpOf = "";

                if (cbEmpenhoOF.isSelected()) {
                    whereEmpOf += "    and E.ID_EXERCICIO = " + spiExercicio.getValue() + "\n";

                    if (txtEmpenho.getText().trim().length() != 0) {
                        whereEmpOf += "    and E.ID_EMPENHO = " + Util.parseSqlInt(txtEmpenho.getText()) + "\n";
                    }

                    if (txtOF.getText().trim().length() != 0) {
                        whereEmpOf += "    and E.ID_COMPRA = " + Util.parseSqlInt(txtOF.getText()) + "\n";
                    }
                }

                // Unless every stock is requested, the tombamento values are restricted to the
                // current global stock, both inside the first branch's subquery and in the second
                // branch.
                String whereEstoque = cbTodosEstoques.isSelected() ? "" : "    and T.ID_ESTOQUE = " + Global.id_estoque + "\n";
                String orderBy = "";

                // The numbers are positions in the select list: 1 is VL_TOMBAMENTO, 2 is
                // VL_LIQUIDADO, 3 is ID_EMPENHO and 5 is ID_COMPRA. With no button selected the
                // union is left unordered.
                if (rbEmpenho.isSelected()) {
                    orderBy = "order by 3";
                } else if (rbCompra.isSelected()) {
                    orderBy = "order by 5";
                } else if (rbVlEmpenho.isSelected()) {
                    orderBy = "order by 2";
                } else if (rbVlPatrimonio.isSelected()) {
                    orderBy = "order by 1";
                }

                // First branch: one row per 'EMO'/'EOA' commitment of the current organ whose
                // ID_DESPESA has '52' at positions 5–6 and that has a liquidation. The liquidation
                // is the highest id_liquidacao whose anulacao is not 'S'. VL_TOMBAMENTO sums
                // tombamento values for the same commitment and exercise, excluding ativo 'E'.
                // DT_EMPENHO comes from the 'EMO' row, and A.ID_REGEMPENHO comes from a matching
                // 'EOA' row. Groups with zero summed commitment or liquidation value are dropped.
                // Second branch: tombamento totals whose commitment has no 'EMO'/'EOA' match, with
                // null liquidation columns; union also removes identical rows.
                String sql = "select sum((select sum(T.VALOR) \n"
                        + "            from PATRIMONIO_TOMBAMENTO T \n"
                        + "            where T.ID_EMPENHO = E.ID_EMPENHO \n"
                        + "                and T.ID_EXERCICIOEMP = E.ID_EXERCICIO \n"
                        + "                and (t.ativo <> 'E' or t.ativo is null) \n"
                        + "                and T.ID_ORGAO = E.ID_ORGAO" + whereEstoque + wherePeriodo[1] + ")) as VL_TOMBAMENTO, \n"
                        + "       sum(L.VALOR) as VL_LIQUIDADO, E.ID_EMPENHO, \n"
                        + "       max((select E__.DATA \n"
                        + "            from CONTABIL_EMPENHO E__ \n"
                        + "            where E__.ID_EMPENHO = E.ID_EMPENHO \n"
                        + "                and E__.ID_EXERCICIO = E.ID_EXERCICIO \n"
                        + "                and E__.ID_ORGAO = E.ID_ORGAO \n"
                        + "                and E__.TIPO_DESPESA = 'EMO')) as DT_EMPENHO, \n"
                        + "       E.ID_COMPRA, C.DATA as DT_COMPRA, F.NOME as FORNECEDOR, \n"
                        + "       D.ID_DESPESA, FD.ID_APLICACAO, A.ID_REGEMPENHO \n"
                        + "from CONTABIL_EMPENHO E \n"
                        + "    left join CONTABIL_EMPENHO A on A.ID_EMPENHO = E.ID_EMPENHO\n"
                        + "        and A.ID_ORGAO = E.ID_ORGAO\n"
                        + "        and A.ID_EXERCICIO = E.ID_EXERCICIO\n"
                        + "        and A.TIPO_DESPESA = 'EOA' \n"
                        + "    left join COMPRA C on C.ID_COMPRA = E.ID_COMPRA \n"
                        + "        and C.ID_ORGAO = E.ID_ORGAO \n"
                        + "        and C.ID_EXERCICIO = E.ID_EXERCICIO \n"
                        + "    inner join CONTABIL_FICHA_DESPESA FD on FD.ID_FICHA = E.ID_FICHA \n"
                        + "        and FD.ID_ORGAO = E.ID_ORGAO \n"
                        + "        and FD.ID_EXERCICIO = E.ID_EXERCICIO \n"
                        + "    inner join CONTABIL_DESPESA D on D.ID_REGDESPESA = FD.ID_REGDESPESA \n"
                        + "    inner join FORNECEDOR F on F.ID_FORNECEDOR = E.ID_FORNECEDOR \n"
                        + "        and F.ID_ORGAO = E.ID_ORGAO \n"
                        + "    left join CONTABIL_LIQUIDACAO L on L.ID_REGEMPENHO = E.ID_REGEMPENHO \n"
                        + "        and l.id_liquidacao = (select max(li.id_liquidacao) \n"
                        + "                               from contabil_liquidacao li \n"
                        + "                               where li.id_regempenho = e.id_regempenho \n"
                        + "                                   and li.anulacao <> 'S') \n"
                        + "where E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                        + "    and E.TIPO_DESPESA in ('EMO', 'EOA') \n"
                        + "    and substring(D.ID_DESPESA from 5 for 2) in ('52')" + whereEmpOf + wherePeriodo[0] + "\n"
                        + "    and l.id_liquidacao is not null \n"
                        + "group by 3, 5, 6, 7, 8, 9, 10 \n"
                        + "having sum(E.VALOR) <> 0 \n"
                        + "    and sum(L.VALOR) <> 0 \n"
                        + "union \n"
                        + "select sum(T.VALOR) as VL_TOMBAMENTO, null as VL_LIQUIDADO, \n"
                        + "       T.ID_EMPENHO, null as DT_EMPENHO, null as ID_COMPRA, \n"
                        + "       null as DT_COMPRA, F.NOME as FORNECEDOR, null as ID_DESPESA, \n"
                        + "       null as ID_APLICACAO, A.ID_REGEMPENHO \n"
                        + "from PATRIMONIO_TOMBAMENTO T\n"
                        + "    inner join FORNECEDOR F on F.ID_FORNECEDOR = T.ID_FORNECEDOR \n"
                        + "        and F.ID_ORGAO = T.ID_ORGAO \n"
                        + "    left join CONTABIL_EMPENHO E on E.ID_EMPENHO = T.ID_EMPENHO \n"
                        + "        and E.ID_ORGAO = T.ID_ORGAO \n"
                        + "        and E.ID_EXERCICIO = T.ID_EXERCICIOEMP \n"
                        + "        and E.TIPO_DESPESA in ('EMO', 'EOA')\n"
                        + "    left join CONTABIL_EMPENHO A on A.ID_EMPENHO = E.ID_EMPENHO\n"
                        + "        and A.ID_ORGAO = E.ID_ORGAO\n"
                        + "        and A.ID_EXERCICIO = E.ID_EXERCICIO\n"
                        + "        and A.TIPO_DESPESA = 'EOA' \n"
                        + "where T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                        + "    and E.ID_REGEMPENHO is null \n"
                        + whereEmpOf + whereEstoque + wherePeriodo[1]
                        + "\n"
                        + "group by 2, 3, 4, 5, 6, 7, 8, 9, 10\n "
                        + orderBy;

                // Accumulated on the worker thread from the rows that are kept. For example, kept
                // rows of 100.0 and 250.5 give 350.5.
                double total = 0;

                // The statement is created here and closed after the loop, but only if reading
                // completes; the finally block below always closes the transaction itself.
                ResultSet qry = transacao.createStatement().executeQuery(sql);

                while (qry.next()) {
                    // skip commitments that have an annulment record
                    if (chkDesconsiderarAnulados.isSelected() && qry.getString("ID_REGEMPENHO") != null && !qry.getString("ID_REGEMPENHO").trim().isEmpty()) {
                        continue;
                    }

                    // Each column is copied into a local before the lambda below captures it,
                    // because the ResultSet moves on to the next row before the event thread runs
                    // that lambda.
                    int empenho = qry.getInt("ID_EMPENHO");
                    String dt_empenho = Util.extrairStr(qry.getString("DT_EMPENHO"));
                    // getDouble and getInt return 0 for SQL NULL, so second-branch rows read as
                    // liquidated value 0.0 and OF number 0.
                    double vl_liquidado = qry.getDouble("VL_LIQUIDADO");
                    int compra = qry.getInt("ID_COMPRA");
                    String dt_compra = Util.extrairStr(qry.getString("DT_COMPRA"));
                    String despesa = qry.getString("ID_DESPESA");
                    String recurso = qry.getString("ID_APLICACAO");
                    double vl_tombo = qry.getDouble("VL_TOMBAMENTO");
                    String fornecedor = qry.getString("FORNECEDOR");

                    // Summed even though column 0 is hidden from the view, so the total reflects
                    // values the user cannot see in the grid.
                    total += vl_tombo;

                    // Each row is built on the event thread. Its position is read from the model
                    // only after it exists, so the index matches where the row actually landed.
                    SwingUtilities.invokeLater(() -> {
                        EddyTableModel.Row r = eddyModel.addRow();
                        r.setCellData(0, Util.parseSqlToBrFloat(vl_tombo));
                        r.setCellData(1, Util.parseSqlToBrFloat(vl_liquidado));
                        r.setCellData(2, empenho);
                        // A blank date string from the query becomes an empty cell instead of
                        // being passed to the date converter.
                        r.setCellData(3, dt_empenho.length() > 0 ? Util.parseSqlToBrDate(dt_empenho) : "");
                        r.setCellData(4, compra);
                        r.setCellData(5, dt_compra.length() > 0 ? Util.parseSqlToBrDate(dt_compra) : "");
                        r.setCellData(6, fornecedor);
                        // Second-branch rows have null expense and application codes, so they show
                        // blank cells instead of masked codes.
                        r.setCellData(7, despesa != null ? Util.mascarar("#.#.##.##.##", despesa) : "");
                        r.setCellData(8, recurso != null ? Util.mascarar("##.###.####", recurso) : "");

                        int idx = eddyModel.getRowIndex(r);

                        // highlight rows where the incorporated value differs from the liquidated value
                        if (vl_tombo != vl_liquidado) {
                            // The two doubles are compared exactly. For example, a second-branch
                            // row with 1500.0 incorporated against 0.0 liquidated turns red.
                            r.setRowBackground(new Color(240, 0, 0));
                            r.setRowForeground(Color.white);

                            // Fired only for recoloured rows, after their colours are set, so the
                            // table picks up the new background and foreground for that index.
                            eddyModel.fireTableRowsInserted(idx, idx);
                        }
                    });
                }

                qry.getStatement().close();

                // The running total is copied to a final local so the event-thread lambda can
                // capture it; the lambda also refreshes the whole table once after all row tasks
                // queued before it.
                final double totalGeral = total;
                SwingUtilities.invokeLater(() -> {
                    txtTotal.setValue(totalGeral);
                    eddyModel.fireTableDataChanged();
                });
            } else {
                Util.mensagemAlerta("Selecione o exercício da despesa! ");
            }
        } finally {
            // Reached on success, on the zero-year alert and on any SQLException, so every call
            // releases its transaction.
            transacao.close();
        }
    }

    /**
     * Builds and lays out the widgets. The table receives a throwaway model here that
     * iniciarTabela replaces, and the only listeners wired are the two buttons and a panel focus
     * handler.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        jLabel25 = new JLabel();
        jPanel2 = new JPanel();
        spiExercicio = new JSpinner();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        txtOF = new EddyNumericField();
        txtEmpenho = new EddyNumericField();
        cbEmpenhoOF = new JCheckBox();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        txtDataEmp1 = new EddyFormattedTextField();
        jLabel6 = new JLabel();
        txtDataEmp2 = new EddyFormattedTextField();
        cbPeriodo = new JCheckBox();
        jPanel5 = new JPanel();
        rbCompra = new JRadioButton();
        jLabel27 = new JLabel();
        rbVlPatrimonio = new JRadioButton();
        rbEmpenho = new JRadioButton();
        rbVlEmpenho = new JRadioButton();
        cbTodosEstoques = new JCheckBox();
        btnConsultar = new JButton();
        chkDesconsiderarAnulados = new JCheckBox();
        btnFechar = new JButton();
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();

        setBackground(new Color(255, 255, 255));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", 0, 11));
        // Placeholder with four empty rows and no columns; the constructor replaces it through
        // iniciarTabela right after this method returns.
        tblPrincipal.setModel(new DefaultTableModel(new Object [][] {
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
        jLabel25.setText("Informe os dados para consulta");

        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        spiExercicio.setFont(new Font("Dialog", 0, 11));

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("Exercício:");

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText("Empenho:");

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setText("OF.:");

        txtOF.setHorizontalAlignment(JTextField.LEFT);
        txtOF.setDecimalFormat("");
        txtOF.setFont(new Font("Dialog", 0, 11));
        // Integer-only input; preencherTabela still passes the text through Util.parseSqlInt
        // before putting it into the SQL.
        txtOF.setIntegerOnly(true);
        txtOF.setName("ID_FORNECEDOR");

        txtEmpenho.setHorizontalAlignment(JTextField.LEFT);
        txtEmpenho.setDecimalFormat("");
        txtEmpenho.setFont(new Font("Dialog", 0, 11));
        txtEmpenho.setIntegerOnly(true);
        txtEmpenho.setName("ID_FORNECEDOR");

        // Added to buttonGroup2 together with cbPeriodo, so this checkbox behaves as one of two
        // mutually exclusive options.
        buttonGroup2.add(cbEmpenhoOF);
        cbEmpenhoOF.setFont(new Font("Dialog", 1, 11));
        cbEmpenhoOF.setText("Por Empenho/OF");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // In the "-2, 72, -2" triples, -2 is GroupLayout.PREFERRED_SIZE, which pins the year,
        // commitment and OF fields at 72 pixels wide.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel3)
                                .add(jLabel5))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(txtEmpenho, -2, 72, -2)
                                .add(txtOF, -2, 72, -2)))
                        .add(jPanel2Layout.createSequentialGroup()
                            .add(jLabel4)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(spiExercicio, -2, 72, -2)))
                    .add(cbEmpenhoOF))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(cbEmpenhoOF)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(spiExercicio, -2, -1, -2)
                    .add(jLabel4, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtEmpenho, -2, -1, -2)
                    .add(jLabel3, -2, 21, -2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtOF, -2, -1, -2)
                    .add(jLabel5, -2, 21, -2))
                .add(6, 6, 6))
        );

        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 93, Short.MAX_VALUE)
        );

        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        txtDataEmp1.setForeground(new Color(0, 0, 255));
        txtDataEmp1.setFont(new Font("Dialog", 1, 11));
        // Both date fields use this mask, and their text is converted by Util.parseSqlDate when
        // the period filter is active.
        txtDataEmp1.setMask("##/##/####");
        txtDataEmp1.setName("");

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setText("à");

        txtDataEmp2.setForeground(new Color(0, 0, 255));
        txtDataEmp2.setFont(new Font("Dialog", 1, 11));
        txtDataEmp2.setMask("##/##/####");
        txtDataEmp2.setName("");

        buttonGroup2.add(cbPeriodo);
        cbPeriodo.setFont(new Font("Dialog", 1, 11));
        // The period filter is the default mode, so a first query without changes filters by the
        // typed dates instead of by commitment or OF.
        cbPeriodo.setSelected(true);
        cbPeriodo.setText("Por Período:");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(62, 62, 62)
                .add(cbPeriodo)
                .add(6, 6, 6)
                .add(txtDataEmp1, -2, 67, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel6, -2, 6, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtDataEmp2, -2, 67, -2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(25, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cbPeriodo)
                    .add(txtDataEmp1, -2, 21, -2)
                    .add(jLabel6)
                    .add(txtDataEmp2, -2, 21, -2))
                .add(22, 22, 22))
        );

        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        buttonGroup1.add(rbCompra);
        rbCompra.setFont(new Font("Dialog", 0, 11));
        rbCompra.setText("Compra");

        jLabel27.setFont(new Font("Dialog", 1, 11));
        jLabel27.setText("Ordem:");

        buttonGroup1.add(rbVlPatrimonio);
        rbVlPatrimonio.setFont(new Font("Dialog", 0, 11));
        rbVlPatrimonio.setText("Valor Patrimonio");

        buttonGroup1.add(rbEmpenho);
        rbEmpenho.setFont(new Font("Dialog", 0, 11));
        // Default ordering is by commitment number, the third select column.
        rbEmpenho.setSelected(true);
        rbEmpenho.setText("Empenho");

        buttonGroup1.add(rbVlEmpenho);
        rbVlEmpenho.setFont(new Font("Dialog", 0, 11));
        rbVlEmpenho.setText("Valor Empenho");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel27, -2, 41, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbEmpenho, -2, 69, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbCompra)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbVlPatrimonio)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(rbVlEmpenho))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbEmpenho)
                    .add(rbCompra)
                    .add(rbVlPatrimonio)
                    .add(rbVlEmpenho)
                    .add(jLabel27, -2, 23, -2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbTodosEstoques.setBackground(new Color(255, 255, 255));
        cbTodosEstoques.setFont(new Font("Dialog", 1, 11));
        cbTodosEstoques.setText("Todos Estoques");

        btnConsultar.setBackground(new Color(204, 204, 204));
        btnConsultar.setFont(new Font("Dialog", 0, 11));
        btnConsultar.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btnConsultar.setMnemonic('F');
        btnConsultar.setText("Consultar");
        btnConsultar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConsultarActionPerformed(evt);
            }
        });

        chkDesconsiderarAnulados.setBackground(new Color(255, 255, 255));
        chkDesconsiderarAnulados.setFont(new Font("Dialog", 1, 11));
        chkDesconsiderarAnulados.setText("Desconsiderar anulados");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Filter area: the period and ordering panels are stacked on the left, the Empenho/OF
        // panel is in the middle, and the stock, annulment and Consultar controls are on the
        // right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jPanel5, 0, -1, Short.MAX_VALUE)
                            .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(cbTodosEstoques)
                                .add(btnConsultar, -2, 107, -2))
                            .add(GroupLayout.TRAILING, chkDesconsiderarAnulados)))
                    .add(jLabel25))
                .addContainerGap())
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .add(308, 308, 308)
                    .add(jPanel3, -2, 0, -2)
                    .addContainerGap(375, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jLabel25)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                        .add(cbTodosEstoques, -2, 33, -2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkDesconsiderarAnulados, -2, 33, -2)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btnConsultar))
                    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel4, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel3, -2, -1, -2)
                    .addContainerGap(56, Short.MAX_VALUE)))
        );

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 12));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Display only; its value is written by the event-thread task at the end of
        // preencherTabela.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new Color(0, 0, 204));
        txtTotal.setFont(new Font("Dialog", 1, 11));
        txtTotal.setName("ID_FORNECEDOR");

        jLabel26.setFont(new Font("Dialog", 1, 11));
        jLabel26.setForeground(new Color(0, 0, 204));
        jLabel26.setText("Valor Total:");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnFechar, -2, 107, -2)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel26)
                            .add(txtTotal, -2, 95, -2)))
                    .add(GroupLayout.TRAILING, jScrollPane1))
                .addContainerGap())
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The table's scroll pane takes the spare vertical space (preferred 152) between the
        // filter panel on top and the total and Fechar row at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jPanel1, -2, -1, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel26)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtTotal, -2, 21, -2)
                    .add(btnFechar))
                .addContainerGap())
        );
    }

    private void formFocusGained(FocusEvent evt) {
    }

    /**
     * Shares the F12 close path, so the button and the hotkey end the same way.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {
        eventoF12();
    }

    /**
     * The dialog is created and shown, the cancel listener is attached, and only then does the
     * worker start. The worker disables Consultar while it runs and re-enables it in its finally
     * block.
     */
    private void btnConsultarActionPerformed(ActionEvent evt) {
        DlgProgresso dlg = new DlgProgresso((java.awt.Window) getTopLevelAncestor());
        dlg.setIndeterminado(true);
        dlg.getLabel().setText("Consultando... Aguarde...");
        dlg.setVisible(true);

        Thread thread = new Thread() {

            public void run() {
                btnConsultar.setEnabled(false);

                try {
                    preencherTabela();
                } catch (SQLException ex) {
                    Util.erro("Falha ao preencher tabela.", ex);
                } finally {
                    // The cancel listener added below is expected at index 0. Removing it before
                    // dispose keeps dispose's windowClosed event from stopping this thread and
                    // reopening the dialog.
                    dlg.removeWindowListener(dlg.getWindowListeners()[0]);
                    dlg.dispose();

                    btnConsultar.setEnabled(true);
                }
            }
        };

        // closing the progress dialog cancels the running query
        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                // Stopping the worker unwinds it through its finally block, which disposes the
                // dialog again and re-enables Consultar. The dialog is reshown here with a
                // cancelling message until that happens.
                thread.stop();
                dlg.getLabel().setText("Cancelando...");
                dlg.setVisible(true);
            }
        });

        // Started last, so the cancel listener is already in place by the time preencherTabela
        // begins.
        thread.start();
    }
}
