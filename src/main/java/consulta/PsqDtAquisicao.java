/*
 * Lists the asset records (PATRIMONIO_TOMBAMENTO rows) of the stock held in Global.id_estoque
 * whose acquisition date falls between two dates typed as dd/mm/yyyy, and shows their summed
 * value. The constructor opens one read-only connection, builds the Swing widgets and then
 * installs a six-column table model. The Consultar button and both checkboxes each call
 * preencherTabela, which rebuilds the rows, turns conservation codes into labels, tints rows
 * flagged by Funcao.patrimonioExcluido or Funcao.patrimonioBaixado, and writes the total. That
 * single connection serves every query until the close button or finalize shuts it, and the close
 * path also detaches the panel and fires the callback.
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
import java.sql.Types;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import patrimonio.DlgRptTomboOpcao;
import patrimonio.Global;

public class PsqDtAquisicao extends HotkeyPanel {

    /**
     * Holds the grid's rows. It is created by iniciarTabela at construction, then cleared and
     * refilled on every query.
     */
    private EddyTableModel eddyModel;
    private boolean setor_encontrado = false;
    /**
     * Read-only connection opened in the constructor and shared by the main query and the per-row
     * Funcao checks; finalizarTransacao closes it, after which no further query can run.
     */
    private Connection transacao;
    private Acesso acesso;
    /**
     * May be null; when present it is invoked only after the panel has closed its connection and
     * removed itself from its parent.
     */
    private Callback callback;
    private int ultCodigo = -1;
    private int id_setor = -1;

    /**
     * initComponents must run before iniciarTabela, because iniciarTabela installs its model on
     * tblPrincipal, which initComponents creates; in the reverse order tblPrincipal would still be
     * null.
     */
    public PsqDtAquisicao(Callback callback, Acesso acesso) {
        this.callback = callback;
        this.acesso = acesso;
        this.transacao = acesso.novaTransacao();
        // A failure to mark the connection read-only aborts construction with a RuntimeException
        // wrapping the SQLException.
        try {
            transacao.setReadOnly(true);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        initComponents();
        iniciarTabela();
    }

    /**
     * Defines the columns in the order preencherTabela fills them by index: 0 plate, 1 material
     * name, 2 conservation label, 3 invoice document, 4 acquisition date, 5 value. The model set
     * here replaces the empty placeholder model from initComponents.
     */
    private void iniciarTabela() {
        eddyModel = new EddyTableModel();
        EddyTableModel.Column c;

        c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Material");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Conservação");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Nota Fiscal");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Data Aquisição");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModel.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Valor");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);

        tblPrincipal.setModel(eddyModel);

        // Widths are matched to columns by position, so this array needs one entry per column
        // added above; adding a seventh column without a seventh width would make the loop throw
        // ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas = new int[]{80, 200, 100, 80, 80, 80};
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

   

    /**
     * Errors while closing are only printed, so callers carry on. Both eventoF12 and finalize call
     * this, so it can run twice; under JDBC, closing an already-closed Connection has no effect.
     */
    private void finalizarTransacao() {
        try {
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The connection is closed first, then the panel is hidden and detached, and only then does
     * the callback run, so the callback sees the panel already gone.
     */
    protected void eventoF12() {
        finalizarTransacao();
        setVisible(false);

        if (getParent() != null) {
            getParent().remove(this);
        }

        if (callback != null) {
            callback.acao();
        }
    }


    /**
     * The table and the total are reset before the dates are validated, so invalid dates leave an
     * empty grid, a total of 0 and an alert.
     */
    private void preencherTabela() {
        eddyModel.clearRows(true);
        txtTotal.setValue(0.0);
        // Each date must pass Util.isDate. Their order is not checked: with the start after the
        // end, BETWEEN matches no rows and the grid stays empty.
        if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText())) {
            Util.mensagemAlerta("Selecione as datas corretamente!");
        } else {
            // Both dates are converted from the masked text by Util.brToJavaDate and quoted into
            // the SQL; BETWEEN includes both end dates. The inner join to ESTOQUE_SALDO needs a
            // saldo row for the same material and stock, so a record without one is not listed.
            String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR,  T.ID_TOMBAMENTO "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL AND S.ID_ESTOQUE = T.ID_ESTOQUE "
                    + " WHERE T.ID_ESTOQUE = " + Global.id_estoque
                    + " AND T.DT_AQUISICAO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                    + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

            // Status filter from the two checkboxes, with later ifs overriding earlier ones:
            // neither checked gives ATIVO = 'A', only baixa gives ATIVO <> 'E', only excluído
            // gives ATIVO <> 'B', and both checked drop the filter. Example: with only excluído
            // checked, the first if is skipped, the second sets <> 'B', and the last two are
            // skipped.
            String sql_ativo = "";
            if (ckExibirBaixa.isSelected()) {
                sql_ativo = " AND T.ATIVO <> 'E' ";
            }
            if (ckExibirExcluido.isSelected()) {
                sql_ativo = " AND T.ATIVO <> 'B' ";
            }
            if (ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected()) {
                sql_ativo = "";
            }
            if (!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected()) {
                sql_ativo = "AND T.ATIVO = 'A' ";
            }

            String sql_order = "ORDER BY T.PLACA";
            // Prints the full statement to standard output before it runs.
            System.out.println(sql + sql_ativo + sql_order);
            double total = 0;

            Statement stmt = null;
            try {
                stmt = transacao.createStatement();
                ResultSet qry = stmt.executeQuery(sql + sql_ativo + sql_order);
                while (qry.next()) {
                    // The value is read once as a double and used for both the display and the
                    // sum, so the total adds raw values, not formatted strings.
                    double valor = qry.getDouble("VALOR");
                 EddyTableModel.Row r = eddyModel.addRow();
                    // The plate is read as an int and formatted with the pattern "0000".
                    r.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));
                    r.setCellData(1, qry.getString("NOME"));
                    // Codes "1" to "5" map to EXCELENTE, BOM, REGULAR, RUIM and INSERVÍVEL. A null
                    // or any other value becomes "?".
                    String conservacao = qry.getString("CONSERVACAO");
                    if (conservacao == null) {
                        conservacao = "?";
                    } else if (conservacao.equals("1")) {
                        conservacao = "EXCELENTE";
                    } else if (conservacao.equals("2")) {
                        conservacao = "BOM";
                    } else if (conservacao.equals("3")) {
                        conservacao = "REGULAR";
                    } else if (conservacao.equals("4")) {
                        conservacao = "RUIM";
                    } else if (conservacao.equals("5")) {
                        conservacao = "INSERVÍVEL";
                    } else {
                        conservacao = "?";
                    }
                    r.setCellData(2, conservacao);
                    r.setCellData(3, qry.getString("DOCUMENTO"));
                    r.setCellData(4, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
                    r.setCellData(5, Util.parseSqlToBrFloat(valor));

                    total += valor;

                    // The row index lets the model be told that this row changed, so the new
                    // colour is painted. The excluído check comes first, so a record for which
                    // both calls return true gets the olive colour (153,153,0) used on
                    // ckExibirExcluido. A row matching only the baixado check gets the gray
                    // (102,102,102) used on ckExibirBaixa. Each row costs up to two extra Funcao
                    // calls on the same connection.
                    int idx = eddyModel.getRowIndex(r);
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                    r.setRowForeground(new Color(153, 153, 0));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }else if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(102, 102, 102));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
                }

                // Closes the statement through the result set. The finally block closes stmt
                // again, which JDBC treats as having no effect on an already-closed statement.
                qry.getStatement().close();

                // The total is written only after every row has loaded. If an exception occurs,
                // the rows read so far stay in the table and the total stays at the 0 set above.
                txtTotal.setValue(total);
            } catch (Exception e) {
                // Any failure, including one from a Funcao call, reaches the Swing event thread as
                // a RuntimeException; the finally block still closes the statement.
                throw new RuntimeException(e);
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Reached only when the loop completes, because the catch block rethrows.
            eddyModel.fireTableDataChanged();
        }
    }

    /**
     * Opens the report options dialog with the same Acesso, positioned over this panel; it is
     * given none of the dates or filters from this panel.
     */
    private void imprimir() {
        DlgRptTomboOpcao dlg = new DlgRptTomboOpcao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Closes the connection when the garbage collector finalizes the panel, covering the case
     * where eventoF12 never ran.
     */
    @Override
    protected void finalize() throws Throwable {
        finalizarTransacao();
        super.finalize();
    }

    /**
     * On Enter, passes focus on from the current focus owner. It needs the panel to sit inside a
     * Window, since the top-level ancestor is cast to Window, and it needs that window to hold the
     * focus, since the focus owner is used directly.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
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
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();
        txtTotalEmpenhado = new EddyNumericField();
        btnImprimir = new JButton();
        ckExibirBaixa = new JCheckBox();
        ckExibirExcluido = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", 0, 11));
        // Placeholder with four empty rows and no columns; iniciarTabela's setModel call replaces
        // it.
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

        jLabel25.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel25.setText("Selecione o período de Data de Aquisição");

        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // The mask fixes the input to the ##/##/#### shape that Util.isDate and Util.brToJavaDate
        // then parse.
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N

        jLabel5.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel5.setText("à");

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N

        btnImprimir1.setBackground(new Color(204, 204, 204));
        btnImprimir1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btnImprimir1.setMnemonic('F');
        btnImprimir1.setText("Consultar");
        // This Consultar button runs the query through preencherTabela; it does not print.
        btnImprimir1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimir1ActionPerformed(evt);
            }
        });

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
                .addPreferredGap(LayoutStyle.RELATED, 287, Short.MAX_VALUE)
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
        btnFechar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        // Runs the same eventoF12 close path: the connection is closed, the panel is removed and
        // the callback fires.
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Not editable by the user; only preencherTabela writes it, first with 0 and then with the
        // sum once every row has loaded.
        txtTotal.setEditable(false);
        txtTotal.setForeground(new Color(0, 0, 204));
        txtTotal.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtTotal.setName("ID_FORNECEDOR"); // NOI18N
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

        jLabel26.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel26.setForeground(new Color(0, 0, 204));
        jLabel26.setText("Valor Total");

        // Laid out with a preferred width of 0 in the horizontal group and never given a value in
        // this class.
        txtTotalEmpenhado.setEditable(false);
        txtTotalEmpenhado.setForeground(new Color(204, 0, 0));
        txtTotalEmpenhado.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtTotalEmpenhado.setName("ID_FORNECEDOR"); // NOI18N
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

        btnImprimir.setBackground(new Color(204, 204, 204));
        btnImprimir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnImprimir.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png"))); // NOI18N
        btnImprimir.setMnemonic('F');
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        ckExibirBaixa.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckExibirBaixa.setForeground(new Color(102, 102, 102));
        ckExibirBaixa.setText("Exibir tombos baixados");
        ckExibirBaixa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);
        // Toggling re-runs the whole query at once, so changing a filter while a date is invalid
        // brings up the date alert again.
        ckExibirBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckExibirBaixaActionPerformed(evt);
            }
        });

        ckExibirExcluido.setFont(new Font("Dialog", 0, 11)); // NOI18N
        ckExibirExcluido.setForeground(new Color(153, 153, 0));
        ckExibirExcluido.setText("Exibir tombos excluídos");
        ckExibirExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirExcluido.setMargin(new Insets(0, 0, 0, 0));
        ckExibirExcluido.setOpaque(false);
        // Same immediate re-query as the baixa checkbox; the combined state of both boxes decides
        // the filter in preencherTabela.
        ckExibirExcluido.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckExibirExcluidoActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnFechar, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(ckExibirBaixa)
                        .add(15, 15, 15)
                        .add(ckExibirExcluido)))
                .addPreferredGap(LayoutStyle.RELATED, 239, Short.MAX_VALUE)
                .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE)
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
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel26)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(txtTotal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnFechar)
                            .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ckExibirBaixa)
                            .add(ckExibirExcluido))))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Any change to this box rebuilds the table.
     */
    private void ckExibirExcluidoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckExibirExcluidoActionPerformed
        preencherTabela();
    }//GEN-LAST:event_ckExibirExcluidoActionPerformed

    private void ckExibirBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ckExibirBaixaActionPerformed
        preencherTabela();
    }//GEN-LAST:event_ckExibirBaixaActionPerformed

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
    }//GEN-LAST:event_formFocusGained

    /**
     * This is the Imprimir button's handler; it opens the report dialog without touching the grid.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        imprimir();
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtTotalEmpenhadoKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtTotalEmpenhadoKeyReleased
    }//GEN-LAST:event_txtTotalEmpenhadoKeyReleased

    private void txtTotalEmpenhadoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtTotalEmpenhadoFocusLost
    }//GEN-LAST:event_txtTotalEmpenhadoFocusLost

    private void txtTotalKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtTotalKeyReleased
    }//GEN-LAST:event_txtTotalKeyReleased

    private void txtTotalFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtTotalFocusLost
    }//GEN-LAST:event_txtTotalFocusLost

    /**
     * Closing through the button ends this panel's use: the shared connection is closed, so no
     * further query can run on it.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        eventoF12();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * The handler name aside, this button only re-runs the query and never prints.
     */
    private void btnImprimir1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimir1ActionPerformed
        preencherTabela();
    }//GEN-LAST:event_btnImprimir1ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables

   
    private javax.swing.JButton btnFechar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnImprimir1;
    private javax.swing.JCheckBox ckExibirBaixa;
    private javax.swing.JCheckBox ckExibirExcluido;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblPrincipal;
    /**
     * Start of the acquisition date range; it must hold a valid date before any query runs.
     */
    private componente.EddyFormattedTextField txtData1;
    /**
     * End of the acquisition date range, included in the results because of BETWEEN.
     */
    private componente.EddyFormattedTextField txtData2;
    /**
     * Shows the sum of the VALOR column for the rows last loaded.
     */
    private componente.EddyNumericField txtTotal;
    private componente.EddyNumericField txtTotalEmpenhado;
    // End of variables declaration//GEN-END:variables

}
