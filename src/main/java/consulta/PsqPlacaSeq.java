/*
 * Lists the tombos of the stock in Global.id_estoque whose placa falls in a typed range, in a
 * six-column grid with a value total, inside a hotkey panel. The constructor opens one read-only
 * connection and then builds the widgets and the grid model. The Consultar button and both display
 * checkboxes call preencherTabela, which rebuilds the grid; the bound fields' own listeners do
 * nothing. preencherTabela runs one parameterized query on that connection and, for each row, two
 * further Funcao checks that pick the row colour. eventoF12, which Fechar also reaches, closes the
 * connection, removes the panel and then runs the callback.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import patrimonio.DlgRptTomboPlaca;
import patrimonio.Global;

public class PsqPlacaSeq extends componente.HotkeyPanel
{
    /**
     * Built once by iniciarTabela after initComponents and then reused: each query clears its rows
     * instead of creating a new model, so the column setup and renderers stay in place.
     */
    private EddyTableModel eddyModel;
    private boolean setor_encontrado = false;
    /**
     * One connection per panel, obtained from acesso.novaTransacao() and set read-only in the
     * constructor. The main query and the per-row Funcao checks all run on it. eventoF12 and
     * finalize close it, so no query can run once the panel is closed.
     */
    private Connection transacao;
    private Acesso acesso;
    /**
     * May be null; eventoF12 checks for null and calls it only after the panel has left its
     * parent.
     */
    private Callback callback;
    private int ultCodigo = -1;
    private int id_setor = -1;


    /**
     * Order matters here. The connection is opened before the widgets. iniciarTabela must follow
     * initComponents, because it installs its model on tblPrincipal, which initComponents creates.
     * A failure to set read-only is rethrown unchecked, so the constructor throws instead of
     * returning a panel on a writable connection.
     */
    public PsqPlacaSeq(Callback callback, Acesso acesso)
    {
        this.callback = callback;
        this.acesso = acesso;
        this.transacao = acesso.novaTransacao();
        try
        {
            transacao.setReadOnly(true);
        }
        catch (SQLException ex)
        {
            throw new RuntimeException(ex);
        }

        initComponents();
        iniciarTabela();
    }

    /**
     * Defines the six columns in the order preencherTabela fills cells 0 to 5. Placa, Material,
     * Conservação and Nota Fiscal are left-aligned text, Data Aquisição is a centred date and
     * Valor is a right-aligned number. Each column then gets a new EddyTableCellRenderer and a
     * preferred width.
     */
    private void iniciarTabela()
    {
        eddyModel = new EddyTableModel();

        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(javax.swing.SwingConstants.LEFT);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(javax.swing.SwingConstants.LEFT);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);


        c = new EddyTableModel.Column();
        c.setColumn("Conservação");
        c.setAlign(javax.swing.SwingConstants.LEFT);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nota Fiscal");
        c.setAlign(javax.swing.SwingConstants.LEFT);
        c.setDataType(java.sql.Types.VARCHAR);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Aquisição");
        c.setAlign(javax.swing.SwingConstants.CENTER);
        c.setDataType(java.sql.Types.DATE);
        eddyModel.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor");
        c.setAlign(javax.swing.SwingConstants.RIGHT);
        c.setDataType(java.sql.Types.NUMERIC);
        eddyModel.addColumn(c);

        // Replaces the placeholder model set in initComponents. With Swing's default
        // auto-creation, the columns are rebuilt from eddyModel, which is why the loop below reads
        // the column count after this call.
        tblPrincipal.setModel(eddyModel);

        // One width per column, in column order. The loop walks the table's column count, so
        // adding a column above without adding a width here would index past the end of this
        // array.
        int[] tamanhoColunas = {80, 200, 100, 80, 80, 80};
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++)
        {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * Close errors are only printed. This also runs from finalize, so it can run twice; closing an
     * already closed JDBC connection has no effect.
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
     * Closes the connection first, then hides the panel and detaches it from its parent if it has
     * one. The callback runs last, so it sees the panel already gone. After this call any further
     * query on the panel would fail, because its connection is closed.
     */
    protected void eventoF12()
    {
        finalizarTransacao();
        this.setVisible(false);
        if (this.getParent() != null)
            this.getParent().remove(this);
        if (callback != null)
            callback.acao();
    }

    /**
     * Rebuilds the grid from the two bound fields. It resets rows and total, checks that neither
     * bound is blank, and builds the query with a status filter taken from the checkboxes. It then
     * adds one row per tombo with a conservation label and a colour, and writes the sum of VALOR
     * to txtTotal.
     */
    private void preencherTabela()
    {
        eddyModel.clearRows(true);
        txtTotal.setValue(0.0);

        // Runs after the table was cleared at 129, so a blank bound leaves the grid empty.
        // txtTotal was reset to 0 with it, so no earlier total is left either.
        if (txtPlacaI.getText().equals("") || txtPlacaF.getText().equals(""))
            Util.mensagemAlerta("Selecione as datas corretamente!");
        else
        {
            // The placa bounds go in as parameters 1 and 2, and the stock id is joined into the
            // text. BETWEEN includes both ends, so 10 to 20 returns placas 10 through 20, and a
            // start above the end returns no rows. The inner joins keep only tombos whose material
            // has a saldo row for the same stock.
            String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR, "
                    + " T.ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL AND S.ID_ESTOQUE = T.ID_ESTOQUE "
                    + " WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND T.PLACA BETWEEN ? AND ? ";

            // Filtro pela situação do tombo conforme as opções de exibição marcadas
            String sql_ativo = "";
            // Each later test overrides the earlier ones, which gives four outcomes. Neither box
            // checked keeps only ATIVO = 'A'. Only Exibir baixados drops 'E'. Only Exibir
            // excluídos drops 'B'. Both checked drops the filter entirely.
            if (ckExibirBaixa.isSelected())
                sql_ativo = " AND T.ATIVO <> 'E' ";
            if (ckExibirExcluido.isSelected())
                sql_ativo = " AND T.ATIVO <> 'B' ";
            if (ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected())
                sql_ativo = "";
            if (!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected())
                sql_ativo = "AND T.ATIVO = 'A' ";

            // Every non-empty filter ends in a space and the base text ends in a space, so the
            // three pieces join into valid SQL without extra separators.
            String sql_order = "ORDER BY T.PLACA";

            // Prints the final statement to standard output; the bound placa values show only as
            // placeholders.
            System.out.println(sql + sql_ativo + sql_order);

            // Summed as doubles from getDouble and written to txtTotal only after the loop.
            double total = 0;
            // Declared outside the try so the finally block can close it.
            PreparedStatement stmt = null;
            try
            {
                // The statement is closed at 205 through qry.getStatement() after the loop, and
                // again in the finally block whatever the outcome.
                stmt = transacao.prepareStatement(sql + sql_ativo + sql_order);
                // The trimmed texts are parsed as BigDecimal. Text that does not parse throws
                // NumberFormatException, which the catch below rethrows wrapped in a
                // RuntimeException.
                stmt.setBigDecimal(1, new BigDecimal(txtPlacaI.getText().trim()));
                stmt.setBigDecimal(2, new BigDecimal(txtPlacaF.getText().trim()));
                ResultSet qry = stmt.executeQuery();
                while (qry.next())
                {
                    // getDouble returns 0 for a NULL VALOR, so such a row adds nothing to the
                    // total. The same double is shown and summed: rows of 100.50 and 49.50 give a
                    // total of 150.0.
                    double valor = qry.getDouble("VALOR");

                    // The row enters the model before its cells are set, which lets getRowIndex
                    // find its position for the colour notice below.
                    EddyTableModel.Row r = eddyModel.addRow();
                    // Cells are set by index 0 to 5, matching the column order from iniciarTabela.
                    // The placa is read as an int and formatted with the pattern "0000".
                    r.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));
                    r.setCellData(1, qry.getString("NOME"));

                    String conservacao =  qry.getString("CONSERVACAO");

                    // A NULL CONSERVACAO shows "?". Codes 1 to 5 map to labels, and any other
                    // non-null code shows "?".
                    if(conservacao == null)
                        conservacao = "?";
                    else if(conservacao.equals("1"))
                        conservacao = "EXCELENTE";
                    else if(conservacao.equals("2"))
                        conservacao = "BOM";
                    else if(conservacao.equals("3"))
                        conservacao = "REGULAR";
                    else if(conservacao.equals("4"))
                        conservacao = "RUIM";
                    else if(conservacao.equals("5"))
                        conservacao = "INSERVÍVEL";
                    else
                        conservacao = "?";

                    r.setCellData(2, conservacao);
                    r.setCellData(3, qry.getString("DOCUMENTO"));                    
                    // Read with getObject, so a NULL date reaches parseSqlToBrDate as null.
                    r.setCellData(4, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
                    r.setCellData(5, Util.parseSqlToBrFloat(valor));

                    // Every returned row is summed, including baixados and excluídos when the
                    // checkboxes let them through.
                    total += valor;

                    // Excluded is tested first, so a tombo for which both checks hold gets the
                    // excluded colour. Each colour matches the label colour of the corresponding
                    // checkbox. Rows for which neither check holds keep the renderer's default
                    // colour. Each test is one more call on the same connection for every row.
                    int idx = eddyModel.getRowIndex(r);
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO")))
                    {
                        r.setRowForeground(new Color(153, 153, 0));
                        // Notifies the table about row idx after its foreground changes.
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
                    else if(Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO")))
                    {
                        r.setRowForeground(new Color(102, 102, 102));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
                }
                qry.getStatement().close();

                // Set only after every row was read, so an exception partway leaves the total at
                // the 0 set above next to a partly filled grid.
                txtTotal.setValue(total);
            }
            catch (Exception e)
            {
                // Any failure, whether SQL or parsing, is rethrown unchecked. The code after the
                // finally block then does not run, and txtTotal keeps 0.
                throw new RuntimeException(e);
            }
            finally
            {
                try
                {
                    // stmt is null only if prepareStatement itself threw.
                    if (stmt != null)
                        stmt.close();
                }
                catch (SQLException ex)
                {
                    ex.printStackTrace();
                }
            }
            // Reached only when the query completed, since the catch rethrows; it refreshes the
            // whole grid after all rows are in.
            eddyModel.fireTableDataChanged();
        }
    }

    /**
     * Opens the report dialog with the same Acesso, placed relative to this panel. It passes
     * neither the grid's rows nor the typed bounds.
     */
    private void imprimir()
    {
        DlgRptTomboPlaca dlg = new DlgRptTomboPlaca(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Closes the connection when the panel is collected, so a panel dropped without reaching
     * eventoF12 still releases it.
     */
    @Override
    protected void finalize() throws Throwable
    {
        finalizarTransacao();
        super.finalize();
    }

    /**
     * Moves focus to the next component only for Enter ('\n'); any other key does nothing. The
     * panel must sit inside a Window with a focused component, because the code casts the
     * top-level ancestor and calls transferFocus on the focus owner.
     */
    private void proximoFoco(char tecla)
    {
        if (tecla == '\n')
        {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Creates and lays out every widget and wires each listener to a handler further down.
     * tblPrincipal gets a placeholder model with four empty rows and no columns, which
     * iniciarTabela later replaces.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrincipal = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel25 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        btnImprimir1 = new javax.swing.JButton();
        txtPlacaI = new componente.EddyNumericField();
        txtPlacaF = new componente.EddyNumericField();
        jLabel3 = new javax.swing.JLabel();
        btnFechar = new javax.swing.JButton();
        txtTotal = new componente.EddyNumericField();
        jLabel26 = new javax.swing.JLabel();
        txtTotalEmpenhado = new componente.EddyNumericField();
        btnImprimir = new javax.swing.JButton();
        ckExibirBaixa = new javax.swing.JCheckBox();
        ckExibirExcluido = new javax.swing.JCheckBox();

        setBackground(new java.awt.Color(255, 255, 255));
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new java.awt.Font("Dialog", 0, 11));
        tblPrincipal.setModel(new javax.swing.table.DefaultTableModel(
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

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        jLabel25.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel25.setText("Selecione o intervalo de placas");

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel5.setText("à");

        btnImprimir1.setBackground(new java.awt.Color(204, 204, 204));
        btnImprimir1.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btnImprimir1.setMnemonic('F');
        btnImprimir1.setText("Consultar");
        // This Consultar button is what runs the query from the bound fields.
        btnImprimir1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimir1ActionPerformed(evt);
            }
        });

        txtPlacaI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPlacaI.setDecimalFormat("");
        txtPlacaI.setFont(new java.awt.Font("Dialog", 1, 11));
        // Both bound fields accept integers only, and preencherTabela reads their raw text, not a
        // numeric value.
        txtPlacaI.setIntegerOnly(true);
        txtPlacaI.setName("ID_FORNECEDOR"); // NOI18N
        txtPlacaI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaIActionPerformed(evt);
            }
        });
        txtPlacaI.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPlacaIFocusLost(evt);
            }
        });
        txtPlacaI.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPlacaIKeyReleased(evt);
            }
        });

        txtPlacaF.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPlacaF.setDecimalFormat("");
        txtPlacaF.setFont(new java.awt.Font("Dialog", 1, 11));
        txtPlacaF.setIntegerOnly(true);
        txtPlacaF.setName("ID_FORNECEDOR"); // NOI18N
        txtPlacaF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaFActionPerformed(evt);
            }
        });
        txtPlacaF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPlacaFFocusLost(evt);
            }
        });
        txtPlacaF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtPlacaFKeyReleased(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Placa:");

        // The top panel places the title above the Placa label and the two bound fields, with the
        // "à" label between them. A stretching gap pushes Consultar to the right.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtPlacaI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(8, 8, 8)
                        .add(txtPlacaF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 71, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jLabel25))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 305, Short.MAX_VALUE)
                .add(btnImprimir1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel25)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtPlacaI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtPlacaF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel5))
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(btnImprimir1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );

        btnFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnFechar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // A read-only field that only preencherTabela fills, with the sum of VALOR.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new java.awt.Color(0, 0, 204));
        txtTotal.setFont(new java.awt.Font("Dialog", 1, 11));
        txtTotal.setName("ID_FORNECEDOR"); // NOI18N
        txtTotal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTotalFocusLost(evt);
            }
        });
        txtTotal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTotalKeyReleased(evt);
            }
        });

        jLabel26.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel26.setForeground(new java.awt.Color(0, 0, 204));
        jLabel26.setText("Valor Total");

        // The layout gives this field a fixed width of 0, so it takes no space next to txtTotal.
        txtTotalEmpenhado.setEditable(false);
        txtTotalEmpenhado.setForeground(new java.awt.Color(204, 0, 0));
        txtTotalEmpenhado.setFont(new java.awt.Font("Dialog", 1, 11));
        txtTotalEmpenhado.setName("ID_FORNECEDOR"); // NOI18N
        txtTotalEmpenhado.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTotalEmpenhadoFocusLost(evt);
            }
        });
        txtTotalEmpenhado.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtTotalEmpenhadoKeyReleased(evt);
            }
        });

        btnImprimir.setBackground(new java.awt.Color(204, 204, 204));
        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        btnImprimir.setMnemonic('F');
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        ckExibirBaixa.setFont(new java.awt.Font("Dialog", 0, 11));
        // The same grey used for baixado rows in the grid; the excluded checkbox below uses the
        // excluded-row colour.
        ckExibirBaixa.setForeground(new java.awt.Color(102, 102, 102));
        ckExibirBaixa.setText("Exibir tombos baixados");
        ckExibirBaixa.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);
        // Toggling either checkbox reruns the query at once with the new filter. If a bound is
        // empty, this includes the blank-bound alert.
        ckExibirBaixa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckExibirBaixaActionPerformed(evt);
            }
        });

        ckExibirExcluido.setFont(new java.awt.Font("Dialog", 0, 11));
        ckExibirExcluido.setForeground(new java.awt.Color(153, 153, 0));
        ckExibirExcluido.setText("Exibir tombos excluídos");
        ckExibirExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirExcluido.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ckExibirExcluido.setOpaque(false);
        ckExibirExcluido.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckExibirExcluidoActionPerformed(evt);
            }
        });

        // The bound panel sits on top and the grid stretches in the middle. Below it, Imprimir,
        // Fechar and the two checkboxes sit on the left and the total with its label on the right.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnFechar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 107, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(ckExibirBaixa)
                        .add(15, 15, 15)
                        .add(ckExibirExcluido)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 239, Short.MAX_VALUE)
                .add(txtTotalEmpenhado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 101, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel26))
                .addContainerGap())
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel26)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtTotalEmpenhado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(btnFechar)
                            .add(btnImprimir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(ckExibirBaixa)
                            .add(ckExibirExcluido))))
                .addContainerGap())
        );
    }

    private void ckExibirExcluidoActionPerformed(java.awt.event.ActionEvent evt)
    {
        preencherTabela();
    }

    private void ckExibirBaixaActionPerformed(java.awt.event.ActionEvent evt)
    {
        preencherTabela();
    }

    /**
     * An empty handler: gaining focus triggers nothing.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt)
    {
    }

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt)
    {
        imprimir();
    }

    private void txtTotalEmpenhadoKeyReleased(java.awt.event.KeyEvent evt)
    {
    }

    private void txtTotalEmpenhadoFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    private void txtTotalKeyReleased(java.awt.event.KeyEvent evt)
    {
    }

    private void txtTotalFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    /**
     * Fechar takes the same path as the F12 hotkey, including closing the connection.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt)
    {
        eventoF12();
    }

    private void btnImprimir1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        preencherTabela();
    }

    /**
     * These bound-field listeners are empty, so pressing Enter, losing focus or typing in either
     * field starts no query; only Consultar or a checkbox does.
     */
    private void txtPlacaIActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void txtPlacaIFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    private void txtPlacaIKeyReleased(java.awt.event.KeyEvent evt)
    {
    }

    private void txtPlacaFActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    private void txtPlacaFFocusLost(java.awt.event.FocusEvent evt)
    {
    }

    private void txtPlacaFKeyReleased(java.awt.event.KeyEvent evt)
    {
    }


    /**
     * The widgets created in initComponents. txtPlacaI and txtPlacaF hold the range bounds,
     * txtTotal holds the sum, and tblPrincipal shows eddyModel.
     */
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnImprimir1;
    private javax.swing.JCheckBox ckExibirBaixa;
    private javax.swing.JCheckBox ckExibirExcluido;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblPrincipal;
    private componente.EddyNumericField txtPlacaF;
    private componente.EddyNumericField txtPlacaI;
    private componente.EddyNumericField txtTotal;
    private componente.EddyNumericField txtTotalEmpenhado;
}
