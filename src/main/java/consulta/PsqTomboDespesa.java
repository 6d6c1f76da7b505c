/*
 * Shows a searchable table of PATRIMONIO_TOMBAMENTO records for one exercise, joined to their
 * supplier, 'EMO' empenho, expense ficha, despesa, compra and RCMS, and keeps the sum of their
 * values. The constructor opens one read-only transaction. Every query made here runs on that
 * transaction, and it stays open until eventoF12 or finalize closes it. The Consultar button and
 * the two status checkboxes all rebuild the table through preencherTabela, which reads the filter
 * fields, the status checkboxes and the sort radio buttons at the moment it runs. The supplier
 * code and name fields fill each other in when focus leaves them. Fechar closes the transaction,
 * detaches the panel and then runs the caller's callback.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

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
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import patrimonio.DlgRptTomboSetorS;
import patrimonio.Global;

/**
 * Subclass of HotkeyPanel. eventoF12 overrides its protected hook, and the "F12 - Fechar" button
 * calls the same method, so both ways of closing the panel share one path.
 */
public class PsqTomboDespesa extends HotkeyPanel
{

    /**
     * Table model with 13 columns built by iniciarTabela. preencherTabela writes cells by index 0
     * to 12, so the column order here and the setCellData indices must change together.
     */
    private EddyTableModel eddyModel;
    /**
     * Set to true by the supplier lookups when a supplier is found and to false when it is not. It
     * is written only; the query reads the code field instead.
     */
    private boolean fornecedor_encontrado = false;
    /**
     * Read-only connection opened in the constructor. The search and the per-row status checks in
     * Funcao all run on it, and it is closed in finalizarTransacao.
     */
    private Connection transacao;
    private Acesso acesso;
    /**
     * Run by eventoF12 after the panel has been removed; it may be null, in which case nothing is
     * notified.
     */
    private Callback callback;
    private int ultCodigo = -1;
    private int id_setor = -1;
    private JButton btnFechar;
    private JButton btnImprimir1;
    private ButtonGroup buttonGroup1;
    private JCheckBox ckExibirBaixa;
    private JCheckBox ckExibirExcluido;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel51;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JRadioButton rbCompra;
    private JRadioButton rbEmpenho;
    private JRadioButton rbPlaca;
    private JRadioButton rbRcms;
    private JSpinner spiExercicio;
    private JTable tblPrincipal;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtEmpenho;
    private JTextField txtFornecedor;
    private EddyNumericField txtOF;
    private EddyNumericField txtRCMS;
    private EddyNumericField txtTotal;
    private EddyNumericField txtTotalEmpenhado;

    /**
     * The steps run in a fixed order. The transaction must be read-only before any query,
     * initComponents must create tblPrincipal before iniciarTabela installs the model, and the
     * spinner must exist before it gets the default exercise.
     */
    public PsqTomboDespesa(Callback callback, Acesso acesso)
    {
        this.callback = callback;
        this.acesso = acesso;
        transacao = acesso.novaTransacao();
        try
        {
            // A failure to switch to read-only aborts construction with an unchecked exception, so
            // no panel is built on a writable transaction.
            transacao.setReadOnly(true);
        }
        catch (SQLException ex)
        {
            throw new RuntimeException(ex);
        }
        initComponents();
        iniciarTabela();

        // Starts on the current exercise from Global, so a search can run without touching the
        // spinner. A value of 0 would be rejected by preencherTabela.
        spiExercicio.setValue(Global.exercicio);
        spiExercicio.requestFocus();
    }

    /**
     * Builds the 13 typed columns, installs the model on tblPrincipal and gives every column the
     * shared renderer and a preferred width. Alignment follows the data: text is left, amounts are
     * right and dates are centered.
     */
    private void iniciarTabela()
    {
        eddyModel = new EddyTableModel();
        //adiciona colunas na tabela, necessário para ter os tipos de campos corretamente
        Column c = new Column();
        c.setColumn("Placa");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Incorporação");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Valor Patrimonio");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.DOUBLE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Nº Empenho");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Data Empenho");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Valor Empenho");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.DOUBLE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Nº OF");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Data OF");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Nº RCMS");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Data RCMS");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Fornecedor");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Despesa");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new Column();
        c.setColumn("Recurso");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);

        // Replaces the empty placeholder model that initComponents set, so the column model now
        // has exactly the 13 columns added above.
        tblPrincipal.setModel(eddyModel);

        // One width per column, in column order; for example "Placa" gets 60 and "Fornecedor" gets
        // 200. The loop below indexes this array by column, so a new column without a new width
        // here raises ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas =
        {
            60, 70, 70, 60, 70, 70, 60, 70, 60, 70, 200, 100, 100
        };

        // Gives each column its own new EddyTableCellRenderer instance and its preferred width.
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++)
        {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * Closes the shared transaction. A SQLException is only printed, so closing never stops
     * eventoF12 or finalize. Calling close on an already closed JDBC connection does nothing,
     * which lets both callers use this method.
     */
    private void finalizarTransacao()
    {
        try
        {
            transacao.close();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the panel. It closes the transaction first, then hides the panel and detaches it from
     * its parent, and only then calls the callback, so the caller reacts to a panel that is
     * already gone.
     */
    protected void eventoF12()
    {
        finalizarTransacao();
        setVisible(false);
        if (getParent() != null)
        {
            getParent().remove(this);
        }
        if (callback != null)
        {
            callback.acao();
        }
    }

    /**
     * Rebuilds the table from the current filters. The rows are cleared first, so a rejected
     * exercise or a failed query leaves no stale rows behind.
     */
    private void preencherTabela()
    {
        eddyModel.clearRows(true);

        // The spinner value is compared as text, so an exercise of 0 counts as "none chosen". In
        // that case the table stays empty and an alert is shown instead.
        if (!String.valueOf(spiExercicio.getValue()).equals("0"))
        {
            // Inner joins mean a record is listed only when its supplier, its 'EMO' empenho, the
            // ficha, despesa, compra and RCMS all exist within the same exercise and organ. The
            // estoque id, the exercise and the quoted organ id are written straight into the text;
            // only the optional filters below use placeholders.
            String sql = " SELECT P.ID_TOMBAMENTO, C.ID_COMPRA, C.ID_RCMS, D.ID_DESPESA, FD.ID_APLICACAO,  "
                    + " E.VALOR AS VL_EMPENHO, P.VALOR AS VL_TOMBO,  P.PLACA, P.ID_FORNECEDOR||' - '||F.NOME "
                    + "AS FORNECEDOR,    R.data AS DT_RCMS, C.DATA AS DT_COMPRA, E.ID_EMPENHO, E.DATA AS DT_EMPENHO, "
                    + "P.DT_CADASTRO AS DT_TOMBO  FROM PATRIMONIO_TOMBAMENTO P  INNER JOIN FORNECEDOR F ON "
                    + "F.ID_FORNECEDOR = P.ID_FORNECEDOR AND F.ID_ORGAO = P.ID_ORGAO  INNER JOIN CONTABIL_EMPENHO E "
                    + "ON E.ID_EMPENHO = P.ID_EMPENHO AND E.ID_EXERCICIO = P.ID_EXERCICIO AND E.ID_ORGAO = P.ID_ORGAO AND E.TIPO_DESPESA = 'EMO' "
                    + " INNER JOIN CONTABIL_FICHA_DESPESA FD ON FD.ID_FICHA = E.ID_FICHA AND FD.ID_EXERCICIO = "
                    + "E.ID_EXERCICIO AND FD.ID_ORGAO = E.ID_ORGAO  INNER JOIN CONTABIL_DESPESA D ON "
                    + "D.ID_REGDESPESA = E.ID_SUBELEMENTO  INNER JOIN COMPRA C ON C.ID_COMPRA = E.ID_COMPRA AND "
                    + "C.ID_EXERCICIO = E.ID_EXERCICIO AND C.ID_ORGAO = E.ID_ORGAO "
                    + " INNER JOIN RCMS R ON R.ID_RCMS = C.ID_RCMS AND R.ID_EXERCICIO = C.ID_EXERCICIO AND "
                    + "R.ID_ORGAO = C.ID_ORGAO  WHERE P.ID_ESTOQUE = "
                    + Global.id_estoque + " "
                    + "AND P.ID_EXERCICIO = "
                    + spiExercicio.getValue() + " "
                    + "AND P.ID_ORGAO = "
                    + Util.quotarStr(Global.Orgao.id);

            // Values for the "?" placeholders, added in the same order as the clauses are
            // appended: OF, RCMS, empenho, supplier. For example, OF 12 plus supplier 5 gives
            // "C.ID_COMPRA = ?" bound to 12 at position 1 and "P.ID_FORNECEDOR = ?" bound to 5 at
            // position 2.
            List<String> parametros = new ArrayList<String>();
            // An empty field adds no clause at all, so leaving every filter blank lists all
            // records for the exercise.
            if (!txtOF.getText().equals(""))
            {

                sql += " AND C.ID_COMPRA = ?";
                parametros.add(txtOF.getText());
            }
            if (!txtRCMS.getText().equals(""))
            {
                sql += " AND R.ID_RCMS = ?";
                parametros.add(txtRCMS.getText());
            }

            if (!txtEmpenho.getText().equals(""))
            {
                sql += " AND P.ID_EMPENHO = ?";
                parametros.add(txtEmpenho.getText());
            }

            if (!txtCodFornecedor.getText().equals(""))
            {
                sql += " AND P.ID_FORNECEDOR = ?";
                parametros.add(txtCodFornecedor.getText());
            }
            // Status filter from the two checkboxes. Each later if overwrites the earlier ones, so
            // the cases settle as follows: only "baixados" checked drops ATIVO 'E', only
            // "excluídos" checked drops 'B', both checked keeps every status, and neither checked
            // keeps only 'A'.
            String sql_ativo = "";
            if (ckExibirBaixa.isSelected())
            {
                sql_ativo = " AND P.ATIVO <> 'E' ";
            }
            if (ckExibirExcluido.isSelected())
            {
                sql_ativo = " AND P.ATIVO <> 'B' ";
            }
            // Checked after the single-box cases so that both boxes together clear whichever
            // filter was set above; both boxes start checked.
            if (ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected())
            {
                sql_ativo = "";
            }
            if (!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected())
            {
                sql_ativo = "AND P.ATIVO = 'A' ";
            }

            // The radio buttons share buttonGroup1 and Placa starts selected, so one ORDER BY is
            // chosen. Every option except Placa uses the plate number as a tie-breaker.
            String sql_order = "";
            if (rbPlaca.isSelected())
            {
                sql_order = "ORDER BY P.PLACA";
            }
            if (rbEmpenho.isSelected())
            {
                sql_order = "ORDER BY P.ID_EMPENHO, P.PLACA";
            }
            if (rbCompra.isSelected())
            {
                sql_order = "ORDER BY C.ID_COMPRA, P.PLACA";
            }
            if (rbRcms.isSelected())
            {
                sql_order = "ORDER BY R.ID_RCMS, P.PLACA";
            }

            // Prints the final SQL text to standard output before it is prepared.
            System.out.println(sql + sql_ativo + sql_order);
            // Running sum of the raw VL_TOMBO doubles, taken before formatting. For example, rows
            // of 100.50 and 200.00 leave 300.50 for txtTotal.
            double total = 0;
            // The statement is prepared on the shared read-only transaction, and
            // try-with-resources closes it even when reading fails.
            try (PreparedStatement stm = transacao.prepareStatement(sql + sql_ativo + sql_order))
            {
                // JDBC placeholders are 1-based, hence i + 1. Each value is trimmed and parsed as
                // a long, so text that is not a whole number makes Long.parseLong throw, and the
                // catch below rethrows it.
                for (int i = 0; i < parametros.size(); i++)
                {
                    stm.setLong(i + 1, Long.parseLong(parametros.get(i).trim()));
                }
                ResultSet qry = stm.executeQuery();
                while (qry.next())
                {
                    // Each row is read by column alias, so the order of the SELECT list does not
                    // matter, but the aliases must match the ones in the query.
                    int placa = qry.getInt("PLACA");
                    String dt_incorpora = qry.getString("DT_TOMBO");

                    double vl_tombo = qry.getDouble("VL_TOMBO");

                    int empenho = qry.getInt("ID_EMPENHO");
                    String dt_empenho = qry.getString("DT_EMPENHO");
                    double vl_empenho = qry.getDouble("VL_EMPENHO");

                    int compra = qry.getInt("ID_COMPRA");
                    String dt_compra = qry.getString("DT_COMPRA");

                    int rcms = qry.getInt("ID_RCMS");
                    String dt_rcms = qry.getString("DT_RCMS");

                    String fornecedor = qry.getString("FORNECEDOR");

                    String despesa = qry.getString("ID_DESPESA");
                    String recurso = qry.getString("ID_APLICACAO");

                    Row r = eddyModel.addRow();
                    // Cells 0 to 12 follow the column order from iniciarTabela. The plate goes
                    // through the "0000" pattern, the dates are converted from SQL form with
                    // parseSqlToBrDate, and the amounts with parseSqlToBrFloat.
                    r.setCellData(0, Util.formatarDecimal("0000", placa));
                    r.setCellData(1, Util.parseSqlToBrDate(dt_incorpora));
                    r.setCellData(2, Util.parseSqlToBrFloat(vl_tombo));
                    r.setCellData(3, empenho);
                    r.setCellData(4, Util.parseSqlToBrDate(dt_empenho));
                    r.setCellData(5, Util.parseSqlToBrFloat(vl_empenho));
                    r.setCellData(6, compra);
                    r.setCellData(7, Util.parseSqlToBrDate(dt_compra));
                    r.setCellData(8, rcms);
                    r.setCellData(9, Util.parseSqlToBrDate(dt_rcms));
                    r.setCellData(10, fornecedor);
                    // The despesa mask has 8 digit slots and the recurso mask has 9, and
                    // Util.mascarar spreads the stored code over them.
                    r.setCellData(11, Util.mascarar("#.#.##.##.##", despesa));
                    r.setCellData(12, Util.mascarar("##.###.####", recurso));

                    // Only the patrimony value enters the total; the empenho value is shown per
                    // row but not summed.
                    total += vl_tombo;

                    // The row index is needed to repaint just this row after its colour changes.
                    int idx = eddyModel.getRowIndex(r);

                    // Two extra lookups per row on the same transaction. The excluded check runs
                    // first, so a record that is both excluded and baixado gets the excluded
                    // colour (153,153,0), which is the same colour as the "excluídos" checkbox
                    // text. A baixado record gets the grey (102,102,102) of the "baixados"
                    // checkbox, and an active record keeps the default colour.
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO")))
                    {
                        r.setRowForeground(new Color(153, 153, 0));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
                    else if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO")))
                    {
                        r.setRowForeground(new Color(102, 102, 102));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }

                }
                // Closing the statement through the result set releases both. On a failure the
                // try closes the statement instead.
                qry.getStatement().close();
                // The total is written only after every row has been read, so a failure part-way
                // through leaves the previous total on screen.
                txtTotal.setValue(total);
            }
            catch (Exception e)
            {
                // Any SQL or parse failure is rethrown unchecked. The rows added so far stay in
                // the model, and the final fireTableDataChanged is skipped.
                throw new RuntimeException(e);
            }

            // Tells the table that the whole model changed, so the cleared and re-added rows are
            // redrawn together.
            eddyModel.fireTableDataChanged();
        }
        else
        {
            // Reached only when the exercise is 0. The table was already cleared above.
            Util.mensagemAlerta("Selecione o exercício da despesa! ");
        }
    }

    private void imprimir()
    {
        DlgRptTomboSetorS dlg = new DlgRptTomboSetorS(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Safety net for a panel that is garbage-collected without going through eventoF12. It closes
     * the transaction again, which does nothing if it is already closed.
     */
    @Override
    protected void finalize() throws Throwable
    {
        finalizarTransacao();
        super.finalize();
    }

    private void proximoFoco(char tecla)
    {
        if (tecla == KeyEvent.VK_ENTER)
        {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Looks up the name for a supplier code in the current organ. It returns the name, or an empty
     * string when Funcao finds nothing, and records which case happened in fornecedor_encontrado.
     */
    private String buscarFornecedor(int id_fornecedor)
    {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null)
        {
            fornecedor_encontrado = true;
            return saida;
        }
        fornecedor_encontrado = false;
        return "";
    }

    /**
     * Name search with the default title "Fornecedores similares", used when focus leaves the name
     * field.
     */
    private void buscarFornecedor(String nome)
    {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Funcao.buscarFornecedor returns a code and a name, or null. Either both fields are filled
     * from that pair or both are cleared, so the code field never keeps a supplier that no longer
     * matches the name.
     */
    private void buscarFornecedor(String nome, String descricao)
    {
        // The last argument is passed as false on every call made from this panel.
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null)
        {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        }
        else
        {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Creates all widgets before any of them is configured, because the layouts built further
        // down refer to each one.
        buttonGroup1 = new ButtonGroup();
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        txtFornecedor = new JTextField();
        txtRCMS = new EddyNumericField();
        jLabel6 = new JLabel();
        jLabel4 = new JLabel();
        spiExercicio = new JSpinner();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jLabel25 = new JLabel();
        txtOF = new EddyNumericField();
        txtEmpenho = new EddyNumericField();
        jLabel51 = new JLabel();
        txtCodFornecedor = new EddyNumericField();
        jLabel27 = new JLabel();
        rbPlaca = new JRadioButton();
        rbCompra = new JRadioButton();
        rbRcms = new JRadioButton();
        rbEmpenho = new JRadioButton();
        btnImprimir1 = new JButton();
        btnFechar = new JButton();
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();
        txtTotalEmpenhado = new EddyNumericField();
        ckExibirBaixa = new JCheckBox();
        ckExibirExcluido = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Placeholder model with four empty rows and no columns; iniciarTabela replaces it right
        // after the constructor calls this method.
        tblPrincipal.setModel(new DefaultTableModel(
                new Object[][]
                {
                    {},
                    {},
                    {},
                    {}
                },
                new String[]
                {

                }));
        jScrollPane1.setViewportView(tblPrincipal);

        jPanel1.setBackground(new Color(255, 255, 255));

        txtFornecedor.setBackground(new Color(250, 250, 250));
        txtFornecedor.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtFornecedor.setName(""); // NOI18N
        txtFornecedor.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtFornecedorFocusLost(evt);
            }
        });
        txtFornecedor.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtFornecedorKeyPressed(evt);
            }
        });

        // The RCMS, OF and empenho fields all accept integers only, with an empty decimal format.
        // This keeps their text suitable for the Long.parseLong done in preencherTabela.
        txtRCMS.setHorizontalAlignment(SwingConstants.LEFT);
        txtRCMS.setDecimalFormat("");
        txtRCMS.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtRCMS.setIntegerOnly(true);
        txtRCMS.setName("ID_FORNECEDOR"); // NOI18N
        txtRCMS.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtRCMSActionPerformed(evt);
            }
        });
        txtRCMS.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtRCMSFocusLost(evt);
            }
        });
        txtRCMS.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtRCMSKeyReleased(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel6.setText("RCMS:");

        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel4.setText("Exercício:");

        spiExercicio.setFont(new Font("Dialog", Font.PLAIN, 11));

        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel3.setText("Empenho:");

        jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel5.setText("OF.:");

        jLabel25.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel25.setText("Selecione os dados para consulta");

        txtOF.setHorizontalAlignment(SwingConstants.LEFT);
        txtOF.setDecimalFormat("");
        txtOF.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtOF.setIntegerOnly(true);
        txtOF.setName("ID_FORNECEDOR"); // NOI18N
        txtOF.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtOFActionPerformed(evt);
            }
        });
        txtOF.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtOFFocusLost(evt);
            }
        });
        txtOF.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtOFKeyReleased(evt);
            }
        });

        txtEmpenho.setHorizontalAlignment(SwingConstants.LEFT);
        txtEmpenho.setDecimalFormat("");
        txtEmpenho.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtEmpenho.setIntegerOnly(true);
        txtEmpenho.setName("ID_FORNECEDOR"); // NOI18N
        txtEmpenho.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtEmpenhoActionPerformed(evt);
            }
        });
        txtEmpenho.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtEmpenhoFocusLost(evt);
            }
        });
        txtEmpenho.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtEmpenhoKeyReleased(evt);
            }
        });

        jLabel51.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel51.setText("Fornecedor:");

        txtCodFornecedor.setBackground(new Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_SETOR"); // NOI18N
        txtCodFornecedor.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodFornecedorKeyPressed(evt);
            }
        });

        jLabel27.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel27.setText("Ordem:");

        rbPlaca.setBackground(new Color(255, 255, 255));
        // All four order buttons join buttonGroup1, so selecting one clears the others.
        buttonGroup1.add(rbPlaca);
        rbPlaca.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Placa is the default order, so a first search sorts by plate.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");

        rbCompra.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbCompra);
        rbCompra.setFont(new Font("Dialog", Font.PLAIN, 11));
        rbCompra.setText("Compra");

        rbRcms.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbRcms);
        rbRcms.setFont(new Font("Dialog", Font.PLAIN, 11));
        rbRcms.setText("Rcms");

        rbEmpenho.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbEmpenho);
        rbEmpenho.setFont(new Font("Dialog", Font.PLAIN, 11));
        rbEmpenho.setText("Empenho");

        btnImprimir1.setBackground(new Color(204, 204, 204));
        btnImprimir1.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btnImprimir1.setMnemonic('F');
        // Although named btnImprimir1, this button is labelled "Consultar" and runs the search,
        // not printing.
        btnImprimir1.setText("Consultar");
        btnImprimir1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnImprimir1ActionPerformed(evt);
            }
        });

        // Filter panel layout. Exercise, empenho, OF and RCMS are stacked on the left; the order
        // buttons, the Consultar button and the supplier code and name fields sit on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(40, 40, 40)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel4)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(spiExercicio, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .add(txtEmpenho, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel5)
                .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtRCMS, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .add(txtOF, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(54, 54, 54)
                .add(jLabel27)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, rbCompra)
                .add(GroupLayout.LEADING, rbPlaca))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(rbRcms)
                .add(rbEmpenho))
                .addPreferredGap(LayoutStyle.RELATED, 95, Short.MAX_VALUE)
                .add(btnImprimir1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createSequentialGroup()
                .add(34, 34, 34)
                .add(jLabel51)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtFornecedor, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))))
                .add(jLabel25))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jLabel25)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(spiExercicio)
                .add(jLabel51)
                .add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(txtFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtEmpenho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtOF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel6, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtRCMS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jLabel27, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                .add(rbPlaca)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(rbCompra)
                .add(rbRcms)
                .add(btnImprimir1)))
                .add(GroupLayout.LEADING, rbEmpenho)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnFecharActionPerformed(evt);
            }
        });

        // Read-only display; only preencherTabela writes to it, through setValue.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new Color(0, 0, 204));
        txtTotal.setFont(new Font("Dialog", Font.BOLD, 11));
        txtTotal.setName("ID_FORNECEDOR"); // NOI18N
        txtTotal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtTotalFocusLost(evt);
            }
        });
        txtTotal.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtTotalKeyReleased(evt);
            }
        });

        jLabel26.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel26.setForeground(new Color(0, 0, 204));
        jLabel26.setText("Valor Total");

        txtTotalEmpenhado.setEditable(false);
        txtTotalEmpenhado.setForeground(new Color(204, 0, 0));
        txtTotalEmpenhado.setFont(new Font("Dialog", Font.BOLD, 11));
        txtTotalEmpenhado.setName("ID_FORNECEDOR"); // NOI18N
        txtTotalEmpenhado.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtTotalEmpenhadoFocusLost(evt);
            }
        });
        txtTotalEmpenhado.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent evt)
            {
                txtTotalEmpenhadoKeyReleased(evt);
            }
        });

        ckExibirBaixa.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckExibirBaixa.setForeground(new Color(102, 102, 102));
        // Both status checkboxes start checked, which means the first query applies no ATIVO
        // filter at all.
        ckExibirBaixa.setSelected(true);
        ckExibirBaixa.setText("Exibir tombos baixados");
        ckExibirBaixa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);
        ckExibirBaixa.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckExibirBaixaActionPerformed(evt);
            }
        });

        ckExibirExcluido.setFont(new Font("Dialog", Font.PLAIN, 11));
        ckExibirExcluido.setForeground(new Color(153, 153, 0));
        // Its text colour matches the row colour given to excluded records in preencherTabela, so
        // the checkbox doubles as a legend.
        ckExibirExcluido.setSelected(true);
        ckExibirExcluido.setText("Exibir tombos excluídos");
        ckExibirExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirExcluido.setMargin(new Insets(0, 0, 0, 0));
        ckExibirExcluido.setOpaque(false);
        ckExibirExcluido.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ckExibirExcluidoActionPerformed(evt);
            }
        });

        // Outer layout: the filter panel on top, the results table in the middle, and Fechar with
        // the status checkboxes and the totals along the bottom.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(ckExibirBaixa)
                .add(15, 15, 15)
                .add(ckExibirExcluido))
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 222, Short.MAX_VALUE)
                .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtTotal, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                .add(jLabel26)))
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE))
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(btnFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(ckExibirBaixa)
                .add(ckExibirExcluido)))
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(layout.createSequentialGroup()
                .add(jLabel26)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtTotal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toggling either status checkbox re-runs the search at once with the new ATIVO filter.
     */
    private void ckExibirExcluidoActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckExibirExcluidoActionPerformed
    {//GEN-HEADEREND:event_ckExibirExcluidoActionPerformed
        preencherTabela();
    }//GEN-LAST:event_ckExibirExcluidoActionPerformed

    private void ckExibirBaixaActionPerformed(ActionEvent evt)//GEN-FIRST:event_ckExibirBaixaActionPerformed
    {//GEN-HEADEREND:event_ckExibirBaixaActionPerformed
        preencherTabela();
    }//GEN-LAST:event_ckExibirBaixaActionPerformed

    private void formFocusGained(FocusEvent evt)//GEN-FIRST:event_formFocusGained
    {//GEN-HEADEREND:event_formFocusGained
    }//GEN-LAST:event_formFocusGained

    private void txtTotalEmpenhadoKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtTotalEmpenhadoKeyReleased
    {//GEN-HEADEREND:event_txtTotalEmpenhadoKeyReleased
    }//GEN-LAST:event_txtTotalEmpenhadoKeyReleased

    private void txtTotalEmpenhadoFocusLost(FocusEvent evt)//GEN-FIRST:event_txtTotalEmpenhadoFocusLost
    {//GEN-HEADEREND:event_txtTotalEmpenhadoFocusLost
    }//GEN-LAST:event_txtTotalEmpenhadoFocusLost

    private void txtTotalKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtTotalKeyReleased
    {//GEN-HEADEREND:event_txtTotalKeyReleased
    }//GEN-LAST:event_txtTotalKeyReleased

    private void txtTotalFocusLost(FocusEvent evt)//GEN-FIRST:event_txtTotalFocusLost
    {//GEN-HEADEREND:event_txtTotalFocusLost
    }//GEN-LAST:event_txtTotalFocusLost

    /**
     * Same close path as the F12 key.
     */
    private void btnFecharActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnFecharActionPerformed
    {//GEN-HEADEREND:event_btnFecharActionPerformed
        eventoF12();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Resolves the typed name through the similar-supplier search whenever focus leaves the field,
     * then fills or clears both supplier fields.
     */
    private void txtFornecedorFocusLost(FocusEvent evt)//GEN-FIRST:event_txtFornecedorFocusLost
    {//GEN-HEADEREND:event_txtFornecedorFocusLost
        buscarFornecedor(txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost

    private void txtFornecedorKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtFornecedorKeyPressed
    {//GEN-HEADEREND:event_txtFornecedorKeyPressed
    }//GEN-LAST:event_txtFornecedorKeyPressed

    private void txtRCMSActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtRCMSActionPerformed
    {//GEN-HEADEREND:event_txtRCMSActionPerformed
    }//GEN-LAST:event_txtRCMSActionPerformed

    private void txtRCMSFocusLost(FocusEvent evt)//GEN-FIRST:event_txtRCMSFocusLost
    {//GEN-HEADEREND:event_txtRCMSFocusLost

    }//GEN-LAST:event_txtRCMSFocusLost

    private void txtRCMSKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtRCMSKeyReleased
    {//GEN-HEADEREND:event_txtRCMSKeyReleased
    }//GEN-LAST:event_txtRCMSKeyReleased

    /**
     * Runs the search with whatever filters are on screen.
     */
    private void btnImprimir1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnImprimir1ActionPerformed
    {//GEN-HEADEREND:event_btnImprimir1ActionPerformed
        preencherTabela();
    }//GEN-LAST:event_btnImprimir1ActionPerformed

    private void txtOFActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtOFActionPerformed
    {//GEN-HEADEREND:event_txtOFActionPerformed
    }//GEN-LAST:event_txtOFActionPerformed

    private void txtOFFocusLost(FocusEvent evt)//GEN-FIRST:event_txtOFFocusLost
    {//GEN-HEADEREND:event_txtOFFocusLost
    }//GEN-LAST:event_txtOFFocusLost

    private void txtOFKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtOFKeyReleased
    {//GEN-HEADEREND:event_txtOFKeyReleased
    }//GEN-LAST:event_txtOFKeyReleased

    private void txtEmpenhoActionPerformed(ActionEvent evt)//GEN-FIRST:event_txtEmpenhoActionPerformed
    {//GEN-HEADEREND:event_txtEmpenhoActionPerformed
    }//GEN-LAST:event_txtEmpenhoActionPerformed

    private void txtEmpenhoFocusLost(FocusEvent evt)//GEN-FIRST:event_txtEmpenhoFocusLost
    {//GEN-HEADEREND:event_txtEmpenhoFocusLost
    }//GEN-LAST:event_txtEmpenhoFocusLost

    private void txtEmpenhoKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtEmpenhoKeyReleased
    {//GEN-HEADEREND:event_txtEmpenhoKeyReleased
    }//GEN-LAST:event_txtEmpenhoKeyReleased

    /**
     * When focus leaves the code field, a whole number is looked up and its name shown. An unknown
     * code keeps the code but leaves the name blank, because buscarFornecedor returns an empty
     * string.
     */
    private void txtCodFornecedorFocusLost(FocusEvent evt)//GEN-FIRST:event_txtCodFornecedorFocusLost
    {//GEN-HEADEREND:event_txtCodFornecedorFocusLost
        if (Util.isInteger(txtCodFornecedor.getText()))
        {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        }
        else
        {
            // Text that is not an integer, including an empty field, clears both fields, so the
            // search will add no supplier filter.
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }
    }//GEN-LAST:event_txtCodFornecedorFocusLost

    private void txtCodFornecedorKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtCodFornecedorKeyPressed
    {//GEN-HEADEREND:event_txtCodFornecedorKeyPressed
    }//GEN-LAST:event_txtCodFornecedorKeyPressed
}
