/*
 * Looks up one AUDESP sub-group, either by the numeric code typed in or by a name prefix, and
 * lists the patrimony tombos in the current stock that are registered to it, with their summed
 * value. It owns a read-only connection opened in the constructor and closed by eventoF12 or
 * finalize. The code lookup, the table fill and the per-row status checks all use that connection.
 * Each lookup sets the shared grupo_encontrado flag and the three group fields, and
 * preencherTabela then reads that flag and the code field to decide whether to query and for which
 * code. The two checkboxes change the ATIVO filter and refill the table, and excluded or baixado
 * rows take the text color of the matching checkbox.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgLista;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import patrimonio.DlgRptTomboSubGrupo;
import patrimonio.Global;

/**
 * @description Consulta de grupos, com link para todos os tombos de patrimônio.
 */
public class PsqSubGrupo extends HotkeyPanel {

    /**
     * Model shown by tblPrincipal. It is built once by iniciarTabela, then emptied and refilled on
     * every preencherTabela call.
     */
    private EddyTableModel eddyModel;
    /**
     * Shared result of the last lookup. buscarGrupo, buscarGrupo_ and the list callback set it,
     * and emptying the code field clears it. preencherTabela queries only while it is true.
     */
    private boolean grupo_encontrado = false;
    /**
     * Connection from acesso.novaTransacao(), marked read-only. The name search goes through
     * acesso.getMatrizPura instead of this connection.
     */
    private Connection transacao;
    /**
     * Kept for the name search and handed to the report dialog.
     */
    private Acesso acesso;
    /**
     * Run once from eventoF12 after the panel has detached itself; when it is null, nothing is
     * notified.
     */
    private Callback callback;
    /**
     * -1 means no code has been looked up, so any typed code differs from it. buscarGrupo_ resets
     * it to -1, so the next focus loss on the code field runs the code lookup again.
     */
    private int ultCodigo = -1; // testar se o grupo foi modificado no Leave.
    /**
     * ID_GRUPO_AUDESP from the last code lookup, or -1 after a miss. The name search does not
     * update it, and the table query binds the code field's text instead.
     */
    private int id_grupo = -1;

    /**
     * @description Construtor padrão.
     */
    public PsqSubGrupo(Callback callback, Acesso acesso) {
        this.callback = callback;
        this.acesso = acesso;
        // inicia transação com read only
        transacao = acesso.novaTransacao();
        // Read-only mode is set before any component exists. If it fails, the SQLException is
        // rethrown unchecked and the panel is never built.
        try {
            transacao.setReadOnly(true);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        // Order matters: iniciarTabela installs its model on tblPrincipal, which exists only after
        // initComponents has run.
        initComponents();
        iniciarTabela();
    }

    /**
     * Defines seven columns in display order. Their indices 0 to 6 must match the setCellData
     * indices in preencherTabela and the entries of tamanhoColunas.
     */
    private void iniciarTabela() {
        eddyModel = new EddyTableModel();
        EddyTableModel.Column c = new EddyTableModel.Column();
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
        c.setColumn("Setor");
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
        // Replaces the placeholder DefaultTableModel installed by initComponents.
        tblPrincipal.setModel(eddyModel);
        // One width per column, indexed by column position. Adding a column without also adding a
        // width here throws ArrayIndexOutOfBoundsException in the loop below.
        int[] tamanhoColunas = {80, 200, 200, 100, 80, 80, 80}; // define o tamanho de cada coluna
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * Close failures are only printed, so eventoF12 still goes on to hide and detach the panel.
     * Calling it a second time from finalize is harmless, because closing an already closed JDBC
     * Connection has no effect.
     */
    private void finalizarTransacao() {
        try {
            // encerra sessão
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared close path for F12 and the Fechar button. It releases the connection first, then
     * hides the panel and removes it from its parent, and only then notifies the callback, so the
     * callback sees a container without this panel.
     */
    protected void eventoF12() {
        finalizarTransacao();
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
        /* invoca evento de retorno */
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Code lookup, run on the panel's transaction. An empty field returns before any query,
     * leaving the fields, the table and the total as they were.
     */
    private void buscarGrupo() {
        // valida campo de busca
        if (txtCodGrupo.getText().length() == 0) {
            return;
        }
        // seleciona descrição
        String sql = " SELECT NOME, ID_GRUPO_AUDESP, ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE ID_GRUPO_AUDESP = ? ";
        try {
            PreparedStatement ps = transacao.prepareStatement(sql);
            // The field is integer-only, so parseInt receives digits; the value is bound as a
            // statement parameter.
            ps.setInt(1, Integer.parseInt(txtCodGrupo.getText()));
            ResultSet rs = ps.executeQuery();
            // On a miss all three fields and id_grupo are reset, and the table and total are
            // cleared.
            if (rs.next()) {
                grupo_encontrado = true;
                txtGrupo.setText(rs.getString(1));
                id_grupo = rs.getInt(2);
                // ID_AUDESP is shown through the mask "#.#.#.#.#.##.##".
                txtAudesp.setText(Util.mascarar("#.#.#.#.#.##.##", rs.getString(3)));
            } else {
                grupo_encontrado = false;
                txtCodGrupo.setText("");
                txtGrupo.setText("");
                txtAudesp.setText("");
                id_grupo = -1;
            }
            // Closes the statement through its result set, since ps has no other close in this
            // method.
            rs.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
            // On a database error the flag is cleared, but the text fields keep whatever they held
            // before.
            grupo_encontrado = false;
        }
        // Runs on a hit and a miss alike. On a miss preencherTabela only clears the rows, so the
        // total has to be zeroed here.
        preencherTabela();
        if (!grupo_encontrado) {
            txtTotal.setValue(0L);
        }
    }
    String nome_grupo = "";
    String cod_grupo = "";

    /**
     * Name search: case-insensitive prefix match, ordered by name. For example, "mov" becomes the
     * pattern 'MOV%', and the empty string sent by the search button becomes '%', which matches
     * every group. Two or more matches open a pick list, exactly one match is applied directly,
     * and none clears the fields.
     */
    public void buscarGrupo_(String nome) {
        // Forgets the last code, so a later focus loss on the code field queries again even if the
        // chosen code equals the old one.
        ultCodigo = -1;
        String sql = " SELECT ID_GRUPO_AUDESP, NOME, ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        // ordena pelo nome
        sql += " ORDER BY NOME ";
        // Each element is an Object[] in SELECT order: code, name, AUDESP code.
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                // Only names go into the list, in matriz order, so the index the list reports
                // points straight back to the same row of matriz.
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // cria o callback
            DlgLista.Callback callback = new DlgLista.Callback() {

                // An index of -1 counts as no choice and clears the fields. Any other index copies
                // that row's code, name and masked AUDESP code, which is what sets
                // grupo_encontrado in this branch.
                public void acao(int indice) {
                    if (indice == -1) {
                        txtCodGrupo.setText("");
                        txtGrupo.setText("");
                        txtAudesp.setText("");
                        grupo_encontrado = false;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        txtCodGrupo.setText(lin[0].toString());
                        txtGrupo.setText(lin[1].toString());
                        txtAudesp.setText(Util.mascarar("#.#.#.#.#.##.##", lin[2].toString()));
                        grupo_encontrado = true;
                    }
                }
            };
            // Shows the matching names under the title "Sub-Grupos Similares", with the callback
            // above handling the choice.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);
        } else if (matriz.size() == 1) {
            // A single match is applied without asking the user.
            grupo_encontrado = true;
            Object[] lin = (Object[]) matriz.get(0);
            txtCodGrupo.setText(Util.extrairStr(lin[0]));
            txtGrupo.setText(Util.extrairStr(lin[1]));
            txtAudesp.setText(Util.mascarar("#.#.#.#.#.##.##", Util.extrairStr(lin[2])));
        } else {
            grupo_encontrado = false;
            txtCodGrupo.setText("");
            txtGrupo.setText("");
            txtAudesp.setText("");
        }
        // As in buscarGrupo, the table is refilled from whatever code the fields now hold, and the
        // total is zeroed when nothing was found.
        preencherTabela();
        if (!grupo_encontrado) {
            txtTotal.setValue(0L);
        }
    }

    /**
     * @description Preenche Tabela com os tombos do Sub-Grupo específico.
     */
    private void preencherTabela() {
        // Rows are always cleared first. With no group found, the table ends up empty and the
        // total is left untouched here.
        eddyModel.clearRows(true);
        if (grupo_encontrado) {
            // Joins each tombo with its sector, its material and the stock balance of that
            // material in the same stock. It is limited to Global.id_estoque and to the code later
            // bound from txtCodGrupo.
            String sql = " SELECT T.PLACA, M.NOME AS MATERIAL, SE.NOME AS SETOR, " +
                    " T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR, " +
                    " T.ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO T " +
                    " INNER JOIN PATRIMONIO_SETOR SE ON SE.ID_SETOR = T.ID_SETOR " +
                    " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                    " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
                    " AND S.ID_ESTOQUE = T.ID_ESTOQUE " +
                    " WHERE T.ID_ESTOQUE = " + Global.id_estoque +
                    " AND T.ID_GRUPO_AUDESP = ? ";

            // ATIVO filter, set by the four checks below in order. Neither box checked keeps only
            // 'A'; only baixados checked drops 'E'; only excluídos checked drops 'B'; both checked
            // adds no filter.
            String sql_ativo = "";

            if (ckExibirBaixa.isSelected()) {
                sql_ativo = " AND T.ATIVO <> " + "\'" + "E" + "\' ";
            }
            if (ckExibirExcluido.isSelected()) {
                sql_ativo = " AND T.ATIVO <> " + "\'" + "B" + "\' ";
            }
            if (ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected()) {
                sql_ativo = "";
            }
            if (!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected()) {
                sql_ativo = "AND T.ATIVO = " + "\'" + "A" + "\' ";
            }

            String sql_order = "ORDER BY T.PLACA";

            // Prints the full statement to standard output on every fill.
            System.out.println(sql + sql_ativo + sql_order);

            // Sum of VALOR over the listed rows. getDouble returns 0 for SQL NULL, so such rows
            // add nothing. For example, values 100.50 and 49.50 give a total of 150.0.
            double total = 0;
            try (PreparedStatement ps = transacao.prepareStatement(sql + sql_ativo + sql_order)) {
                ps.setInt(1, Integer.parseInt(txtCodGrupo.getText()));
                ResultSet qry = ps.executeQuery();
                while (qry.next()) {
                    double valor = qry.getDouble("VALOR");
                    EddyTableModel.Row r = eddyModel.addRow();
                    // PLACA is read as an int and formatted with the pattern "0000".
                    r.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));
                    r.setCellData(1, qry.getString("MATERIAL"));
                    r.setCellData(2, qry.getString("SETOR"));
                    String conservacao = qry.getString("CONSERVACAO");
                    // A NULL code becomes "?" first, so the equals calls below cannot throw. Codes
                    // "1" to "5" map to EXCELENTE, BOM, REGULAR, RUIM and INSERVÍVEL, and any
                    // other value shows "?"; for example, "3" shows REGULAR.
                    if (conservacao == null) {
                        conservacao = "?";
                    }
                    if (conservacao.equals("1")) {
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
                    r.setCellData(3, conservacao);
                    r.setCellData(4, qry.getString("DOCUMENTO"));
                    // Util helpers convert the date and the value to display form, while the raw
                    // double is kept for the sum.
                    r.setCellData(5, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
                    r.setCellData(6, Util.parseSqlToBrFloat(valor));
                    // acumula valor
                    total += valor;
                    // marcar se foi Baixado ou excluido
                    int idx = eddyModel.getRowIndex(r);
                    // Each row costs two more lookups on the same transaction. The excluded check
                    // runs first, so a tombo that is both excluded and baixado gets the excluded
                    // color. That color matches ckExibirExcluido's text, the grey matches
                    // ckExibirBaixa's, and active rows keep the default color.
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(153, 153, 0));
                        // Notifies listeners for just this row index after its color changes.
                        eddyModel.fireTableRowsInserted(idx, idx);
                    } else if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(102, 102, 102));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
                }
                // Closes the statement early. Try-with-resources closes it again when the block
                // ends, which JDBC allows.
                qry.getStatement().close();
                // preenche campo valor total.
                txtTotal.setValue(total);

            } catch (Exception e) {
                // Any failure, whether SQL or parsing, is rethrown unchecked. Rows already added
                // stay in the model and the total is not updated.
                throw new RuntimeException(e);
            }

            // One full refresh once all rows are in.
            eddyModel.fireTableDataChanged();
        }
    }

    /**
     * Opens the report dialog centered over this panel. The dialog receives only acesso, not the
     * selected group or this panel's transaction.
     */
    private void imprimir() {
        DlgRptTomboSubGrupo dlg = new DlgRptTomboSubGrupo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Runs only if the garbage collector finalizes the panel, covering panels dropped without
     * eventoF12. A second close is a no-op.
     */
    @Override
    protected void finalize() throws Throwable {
        // garante o encerramento da sessão
        finalizarTransacao();
        super.finalize();
    }

    /**
     * Enter moves focus to the next component: Enter's key char is '\n', numerically 10, which
     * equals KeyEvent.VK_ENTER. The panel must sit inside a Window, because the top-level ancestor
     * is cast to one.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c =
                    ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Every component is created before any is configured, because the listeners and layouts
        // below refer to several of them.
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        jLabel25 = new JLabel();
        txtCodGrupo = new EddyNumericField();
        txtGrupo = new JTextField();
        jButton1 = new JButton();
        txtAudesp = new JTextField();
        btnFechar = new JButton();
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();
        txtTotalEmpenhado = new EddyNumericField();
        btnImprimir = new JButton();
        ckExibirBaixa = new JCheckBox();
        ckExibirExcluido = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        // Focus arriving on the panel is passed on to the code field by formFocusGained.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", 0, 11));
        // Placeholder model with four empty rows and no columns, replaced by iniciarTabela.
        tblPrincipal.setModel(new DefaultTableModel(new Object[][] { {}, {}, {}, {} }, new String [] {

        }));
        jScrollPane1.setViewportView(tblPrincipal);

        jPanel1.setBackground(new Color(255, 255, 255));
        jLabel25.setFont(new Font("Dialog", 1, 11));
        jLabel25.setText("Selecione o Sub-Grupo");

        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new Font("Dialog", 1, 11));
        // Integer-only input keeps the Integer.parseInt calls in the lookups and the table fill
        // away from decimal text.
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_FORNECEDOR");
        // Leaving the code field runs the code lookup. Enter moves focus onward, which in turn
        // fires this focus loss.
        txtCodGrupo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtCodGrupoKeyReleased(evt);
            }
        });

        txtGrupo.setFont(new Font("Dialog", 1, 11));
        // Leaving the name field with text in it runs the prefix name search.
        txtGrupo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });
        txtGrupo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtGrupoKeyPressed(evt);
            }
        });

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        // The search button lists every group by searching with an empty prefix.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Read-only display of the masked AUDESP code, skipped by focus traversal.
        txtAudesp.setEditable(false);
        txtAudesp.setFont(new Font("Dialog", 1, 11));
        txtAudesp.setFocusable(false);
        txtAudesp.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtAudespFocusLost(evt);
            }
        });
        txtAudesp.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAudespKeyPressed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Top row: code, name (the only field that stretches), AUDESP code and the search button,
        // with the prompt label above.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtGrupo, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtAudesp, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(jLabel25))
            )
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel25)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtAudesp, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                )
                .add(26, 26, 26))
        );

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        // Shows the sum computed by preencherTabela; it is not editable.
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

        btnImprimir.setBackground(new Color(204, 204, 204));
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        btnImprimir.setMnemonic('F');
        btnImprimir.setText("Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        ckExibirBaixa.setFont(new Font("Dialog", 0, 11));
        ckExibirBaixa.setForeground(new Color(102, 102, 102));
        ckExibirBaixa.setText("Exibir tombos baixados");
        ckExibirBaixa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);
        // Checking or unchecking either box changes the ATIVO filter that preencherTabela builds.
        ckExibirBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckExibirBaixaActionPerformed(evt);
            }
        });

        ckExibirExcluido.setFont(new Font("Dialog", 0, 11));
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

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // Main layout: the group panel on top, the stretching table in the middle, and at the
        // bottom the buttons and checkboxes on the left with the total on the right.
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
                        .add(ckExibirExcluido))
                )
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
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel26)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtTotalEmpenhado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(txtTotal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    )
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btnFechar)
                            .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(ckExibirBaixa)
                            .add(ckExibirExcluido)))
                )
                .addContainerGap())
        );
    }// </editor-fold>

    private void txtAudespKeyPressed(KeyEvent evt) {
    }

    private void txtAudespFocusLost(FocusEvent evt) {
    }

    /**
     * Both checkboxes rebuild the whole table; with no group loaded, this only empties it.
     */
    private void ckExibirExcluidoActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    private void ckExibirBaixaActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    /**
     * Enter in the name field moves focus on, which fires txtGrupoFocusLost and so the name
     * search.
     */
    private void txtGrupoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void formFocusGained(FocusEvent evt) {
        txtCodGrupo.requestFocus();
    }

    private void txtCodGrupoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void btnImprimirActionPerformed(ActionEvent evt) {
        imprimir();
    }

    private void txtTotalEmpenhadoKeyReleased(KeyEvent evt) {
    }

    private void txtTotalEmpenhadoFocusLost(FocusEvent evt) {
    }

    private void txtTotalKeyReleased(KeyEvent evt) {
    }

    private void txtTotalFocusLost(FocusEvent evt) {
    }

    /**
     * The Fechar button and F12 share one close path.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {
        eventoF12();
    }

    /**
     * An empty prefix makes every group name match.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        buscarGrupo_("");
    }

    /**
     * An empty name field does nothing, so clearing the name keeps the code and the table.
     */
    private void txtGrupoFocusLost(FocusEvent evt) {
        if (txtGrupo.getText().length() != 0) {
            buscarGrupo_(txtGrupo.getText());
        }
    }

    private void txtCodGrupoKeyReleased(KeyEvent evt) {
    }

    /**
     * Queries again only when the typed code differs from ultCodigo. For example, type 12 and
     * leave: the query runs and ultCodigo becomes 12; come back and leave again with 12, and
     * nothing runs. ultCodigo is stored even when the lookup misses.
     */
    private void txtCodGrupoFocusLost(FocusEvent evt) {
        if (txtCodGrupo.getText().length() != 0) {
            // reabre o grupo se o cod. grupo tiver sido alterado
            int cod = Integer.parseInt(txtCodGrupo.getText());
            if (cod != ultCodigo) {
                buscarGrupo();
                ultCodigo = cod;
            }
        } else {
            // Clearing the code blanks the name, resets the total to zero and forgets the group.
            txtGrupo.setText("");
            txtTotal.setValue(0L);
            grupo_encontrado = false;
            ultCodigo = -1;
        }
    }
    private JButton btnFechar;
    private JButton btnImprimir;
    private JCheckBox ckExibirBaixa;
    private JCheckBox ckExibirExcluido;
    private JButton jButton1;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable tblPrincipal;
    private JTextField txtAudesp;
    /**
     * Together with txtGrupo and txtAudesp, holds the selected group's code, name and masked
     * AUDESP code; the table query binds this field's text.
     */
    private EddyNumericField txtCodGrupo;
    private JTextField txtGrupo;
    private EddyNumericField txtTotal;
    private EddyNumericField txtTotalEmpenhado;
// End of variables declaration
}
