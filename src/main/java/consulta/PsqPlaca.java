/*
 * Looks up asset records in PATRIMONIO_TOMBAMENTO, joined to ESTOQUE_MATERIAL, for the stock in
 * Global.id_estoque, and lists the matching rows with their summed value. A code typed in
 * txtCodPlaca is searched when the field loses focus, through buscarTombo. The search button runs
 * buscarTombo_, a name-prefix search that opens a DlgLista picker when more than one row matches.
 * Both paths set placa_encontrada and the two text fields, and then preencherTabela reloads the
 * table for the plate in txtCodPlaca. The table queries run on one read-only connection opened in
 * the constructor, and that connection stays open until eventoF12 or finalize closes it.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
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

import patrimonio.DlgRptTomboPlaca;
import patrimonio.Global;

/**
 * A panel that reacts to hotkeys. F12, and the Fechar button that calls the same method, closes
 * the connection, removes the panel from its parent and reports back through the Callback.
 */
public class PsqPlaca extends HotkeyPanel {
    /**
     * This replaces the placeholder DefaultTableModel that initComponents installs.
     * preencherTabela clears and refills it on every search.
     */
    private EddyTableModel eddyModel;
    /**
     * Both search paths set this flag. preencherTabela reads it, so when it is false the table is
     * left empty.
     */
    private boolean placa_encontrada = false;
    /**
     * One connection per panel, taken from acesso.novaTransacao() and marked read-only. Every
     * query in buscarTombo and preencherTabela, and the Funcao status checks, use it. After
     * finalizarTransacao closes it, further searches fail.
     */
    private Connection transacao;
    private Acesso acesso;
    private Callback callback;
    /**
     * The last code searched from a focus loss, with -1 meaning none. For example, if 15 was
     * searched, leaving the field again with 15 runs no query. The value is stored even when the
     * lookup found nothing.
     */
    private int ultCodigo = -1;
    /**
     * Holds the PLACA column read back by buscarTombo, or -1 after a miss.
     */
    private int id_placa = -1;
    
    /** Creates new form PsqPlaca */
    public PsqPlaca(Callback callback, Acesso acesso) {
        this.callback = callback;
        this.acesso = acesso;
        // The connection is opened before the components are built. If setReadOnly fails, the
        // constructor throws and no panel is created.
        this.transacao = acesso.novaTransacao();
        try {
            transacao.setReadOnly(true);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        
        // This must run before iniciarTabela, because initComponents creates tblPrincipal, which
        // iniciarTabela configures.
        initComponents();
        
        iniciarTabela();
        // Both filter boxes start hidden. Their handlers only re-run preencherTabela.
        ckExibirBaixa.setVisible(false);
        ckExibirExcluido.setVisible(false);   
    }
    
    /**
     * Defines seven columns, and their order must match the cell indices 0 to 6 that
     * preencherTabela writes: plate, material, condition, document, acquisition date, status and
     * value.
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
        c.setColumn("Situação");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModel.addColumn(c);  
        c = new EddyTableModel.Column();
        c.setColumn("Valor");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModel.addColumn(c);         
        tblPrincipal.setModel(eddyModel);
        
        // There is one width for each column. The array must have at least as many entries as the
        // column model, which is seven here, or the loop runs past its end.
        int[] tamanhoColunas = {80, 200, 100, 80, 80, 80, 80};
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());                        
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }        
    }
    
    /**
     * Close failures are printed rather than thrown, so eventoF12 still hides the panel and
     * finalize still reaches super.finalize().
     */
    private void finalizarTransacao() {               
        try {
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The order matters. The connection is closed first, then the panel is hidden and detached,
     * and only then is the caller's callback run, so the callback sees the panel already gone.
     */
    protected void eventoF12() {
        finalizarTransacao();
        setVisible(false);                
        if (getParent()!=null)            
            getParent().remove(this);            
        
        if (callback != null) callback.acao();
    }           
    
    /**
     * Exact lookup by the code in txtCodPlaca. Empty text returns at once and changes nothing.
     * Only the first result row is used. A miss clears both fields, the rows and the total. An
     * SQLException clears only the flag and leaves the fields as they were.
     */
    private void buscarTombo() {
        if (txtCodPlaca.getText().length() == 0) return;        
                
        String sql = " SELECT DISTINCT M.NOME, T.PLACA FROM PATRIMONIO_TOMBAMENTO T"
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND T.PLACA = " + txtCodPlaca.getText();        
        
        try (Statement st = transacao.createStatement()) {
            ResultSet v = st.executeQuery(sql);
            if (v.next()){                                
                placa_encontrada = true;
                txtPlaca.setText(v.getString(1));    
                id_placa = v.getInt(2);
            } else {
                placa_encontrada = false;
                txtCodPlaca.setText("");
                txtPlaca.setText("");     
                id_placa = -1;
                eddyModel.clearRows(true);
                txtTotal.setValue(0L);
            }
            v.getStatement().close();            
        } catch (SQLException ex) {
            ex.printStackTrace();                            
            placa_encontrada = false;
        }
        // The table is reloaded only on a hit. A miss was already cleared in the else branch
        // above.
        if (placa_encontrada)
            preencherTabela();      
    }
    String nome_placa = "";
    String cod_placa = "";
    /**
     * Prefix search on the material name. The input is upper-cased, given a trailing '%' and
     * passed through Util.quotarStr, so "cad" is compared with UPPER(M.NOME) LIKE the quoted CAD%.
     * An empty name therefore matches every material in the stock. More than one row opens a
     * picker, exactly one fills the fields directly, and none clears everything.
     */
    public void buscarTombo_(String nome) {
        // Resets ultCodigo so that the next focus loss on txtCodPlaca searches again, even when
        // the code there equals the one searched before.
        ultCodigo = -1;
        String sql = 
        " SELECT DISTINCT T.PLACA, TRIM(M.NOME)||' - '||T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
        + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
        + " WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND UPPER(M.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() +'%');                      
        
       sql += " ORDER BY M.NOME ";
       
       // Runs through acesso.getMatrizPura rather than the panel's connection. Each element is
       // read as an Object[] holding the plate at index 0 and the "NAME - PLATE" label at index 1,
       // ordered by name.
       Vector matriz = acesso.getMatrizPura(sql);
        
        // The labels are added in matriz order, so the index the picker returns addresses the same
        // matriz row.
        if (matriz.size() > 1) {                              
            EddyListModel mdl = new EddyListModel();
            for (int i=0; i < matriz.size(); i++) {
                mdl.addElement( ((Object[])matriz.get(i))[1].toString() );
            }

            // Nome campo e id
            String[] saida = new String[2];
            
            // An index of -1 means nothing was chosen, which clears both fields and the flag. Any
            // other index copies the plate and its label from that matriz row into the two fields.
            DlgLista.Callback callback = new DlgLista.Callback() {
               public void acao(int indice) {
                   if (indice == -1) {
                       txtCodPlaca.setText("");
                       txtPlaca.setText("");
                       placa_encontrada = false;                       
                   } else {
                       Object[] lin = (Object[])matriz.get(indice);
                       txtCodPlaca.setText(lin[0].toString());
                       txtPlaca.setText(lin[1].toString());
                       placa_encontrada = true;
                   }
               }
            };
            
            // placa_encontrada is read right after setVisible returns. The table is filled only if
            // the callback has already set the flag by that time.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "tombos similares");
            lista.setVisible(true);            
        } else if (matriz.size() == 1) {
            // Exibe o campo com a placa            
            placa_encontrada = true;
            // With a single match there is no picker, and its plate and label go straight into the
            // fields.
            Object[] lin = (Object[])matriz.get(0);
            txtCodPlaca.setText(Util.extrairStr(lin[0]));
            txtPlaca.setText(Util.extrairStr(lin[1]));                           
        } else {
            placa_encontrada = false;
            txtCodPlaca.setText("");
            txtPlaca.setText("");
            eddyModel.clearRows(true);
            txtTotal.setValue(0L);
        }
        
        // Both picker and single-match hits reload the table, using the plate now in txtCodPlaca.
        if (placa_encontrada)
            preencherTabela();                       
    }              

    /**
     * Always clears the rows first. When no plate is found, the table stays empty and the total is
     * not touched.
     */
    private void preencherTabela() {                       
        eddyModel.clearRows(true);
                
        if (placa_encontrada) {
        
            // Rows come from every tombamento row with the plate in txtCodPlaca. The inner join on
            // ESTOQUE_SALDO keeps only materials that have a saldo row for the same stock.
            String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR, "
                       + " T.ID_TOMBAMENTO, T.ATIVO"
                       + " FROM PATRIMONIO_TOMBAMENTO T "
                       + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                       + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL AND S.ID_ESTOQUE = T.ID_ESTOQUE "
                       + " WHERE T.ID_ESTOQUE = " + Global.id_estoque
                       + " AND T.PLACA = " + txtCodPlaca.getText();

            String sql_ativo = "";           
            String sql_order = "ORDER BY T.PLACA";        

            // Prints the full query to standard output before running it.
            System.out.println(sql + sql_ativo + sql_order);

            double total = 0;
            Statement st = null;
            try {            
                st = transacao.createStatement();
                ResultSet qry = st.executeQuery(sql + sql_ativo + sql_order);
                // Each result row becomes one table row. VALOR is read once and used both for the
                // cell and for the running total.
                while (qry.next()) {
                    double valor = qry.getDouble("VALOR");                
                    EddyTableModel.Row r = eddyModel.addRow();

                    r.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));                
                    r.setCellData(1, qry.getString("NOME"));

                    String conservacao = qry.getString("CONSERVACAO");
                    // Codes 1 to 5 map to the condition names, and any other code or a null
                    // CONSERVACAO shows "?".
                    if (conservacao == null)
                        conservacao = "?";
                    else if (conservacao.equals("1"))
                        conservacao = "EXCELENTE";
                    else if (conservacao.equals("2"))
                        conservacao = "BOM";
                    else if (conservacao.equals("3"))
                        conservacao = "REGULAR";
                    else if (conservacao.equals("4"))
                        conservacao = "RUIM";
                    else if (conservacao.equals("5"))
                        conservacao = "INSERVÍVEL";
                    else
                        conservacao = "?";

                    r.setCellData(2, conservacao);
                    r.setCellData(3, qry.getString("DOCUMENTO"));                    
                    r.setCellData(4, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")) );                
                    // The status letters A, B and E become words, and any other letter is shown as
                    // it is. A null ATIVO makes equals throw, and the catch below rethrows that as
                    // a RuntimeException.
                    String ativo = qry.getString("ATIVO");
                    if (ativo.equals("A")) ativo = "ATIVO";
                    else if (ativo.equals("B")) ativo = "BAIXADO";
                    else if (ativo.equals("E")) ativo = "EXCLUIDO";
                    r.setCellData(5, ativo);                
                    r.setCellData(6, Util.parseSqlToBrFloat(valor) );

                    // Every row adds to the total whatever its status. For example, rows worth
                    // 100.00 and 50.50 give 150.50.
                    total += valor;
                    // Each row is checked against the same connection through Funcao. The excluded
                    // check comes first and wins over the baixado check, and only a row matching
                    // one of them gets the olive or grey text colour.
                    int idx = eddyModel.getRowIndex(r);
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(0x99, 0x99, 0x00));
                        // Fires an insert for this single index so the row repaints with its new
                        // colour.
                        eddyModel.fireTableRowsInserted(idx, idx); 
                    } else if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(0x66,0x66,0x66));
                        eddyModel.fireTableRowsInserted(idx, idx);                    
                    }
                }
                qry.getStatement().close();
                // The total is written only after every row has been read. If an exception is
                // raised, it keeps its old value.
                txtTotal.setValue(total);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Refreshes the whole table once, after all rows and colours are set.
            eddyModel.fireTableDataChanged();
        }
    }     

    /**
     * Opens the report dialog with the same Acesso. It does not depend on the current search.
     */
    private void imprimir() {              
        DlgRptTomboPlaca dlg = new DlgRptTomboPlaca(acesso);
        dlg.setLocationRelativeTo(this);                
        dlg.setVisible(true);                    
    }
    
    /**
     * Closes the connection if the panel is collected without going through eventoF12. Under JDBC,
     * closing an already closed Connection does nothing.
     */
    protected void finalize() throws Throwable {
        finalizarTransacao();
        super.finalize();
    }               

    /**
     * Only Enter moves focus. KeyEvent.VK_ENTER is 10, the same as the '\n' char reported for
     * Enter. The top-level ancestor is cast to Window to find the current focus owner. Moving
     * focus off txtCodPlaca fires its focusLost, which starts the code search.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
           Component c = ((Window)getTopLevelAncestor()).getFocusOwner();
           c.transferFocus();
        }          
    }
    
    /** Creates the form's components and lays them out. */
    private void initComponents() {
        // Builds and lays out the panel's components and wires each listener to its handler
        // method.
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        jLabel25 = new JLabel();
        txtCodPlaca = new EddyNumericField();
        txtPlaca = new JTextField();
        jButton1 = new JButton();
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
        // A placeholder model with four empty rows and no columns. iniciarTabela replaces it right
        // after initComponents.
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
        jLabel25.setText("Selecione o Bem Patrimonial");

        // Integer-only with an empty decimal format, so the text is plain digits that
        // txtCodPlacaFocusLost can pass to Integer.parseInt.
        txtCodPlaca.setDecimalFormat("");
        txtCodPlaca.setFont(new Font("Dialog", 1, 11));
        txtCodPlaca.setIntegerOnly(true);
        txtCodPlaca.setName("ID_FORNECEDOR");
        // Leaving the code field is what triggers the code search.
        txtCodPlaca.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodPlacaFocusLost(evt);
            }
        });
        txtCodPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodPlacaKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtCodPlacaKeyReleased(evt);
            }
        });

        txtPlaca.setFont(new Font("Dialog", 1, 11));
        txtPlaca.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });
        // Enter in the name field only moves focus on.
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        // The magnifier button runs the name search with an empty prefix.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel25)
                        .add(474, 474, 474))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(txtCodPlaca, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtPlaca, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel25)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodPlaca, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtPlaca, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        // Read-only display of the sum that preencherTabela computes.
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

        // This field is given width 0 in the layout below, so it takes no visible space.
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
        // Toggling either filter box reloads the table for the current plate.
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

        // The search panel is on top, the table fills the middle and stretches, and the buttons,
        // filter boxes and total sit along the bottom.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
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
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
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
    }

    /**
     * Reloads the table for the current plate.
     */
    private void ckExibirExcluidoActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    /**
     * Reloads the table for the current plate.
     */
    private void ckExibirBaixaActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    private void txtPlacaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Focus on the panel is passed to the code field, so typing can start at once.
     */
    private void formFocusGained(FocusEvent evt) {
        txtCodPlaca.requestFocus();
    }

    /**
     * Enter in the code field moves focus on, and that fires the focus-loss search.
     */
    private void txtCodPlacaKeyPressed(KeyEvent evt) {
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

    private void btnFecharActionPerformed(ActionEvent evt) {
        eventoF12();
    }

    /**
     * An empty prefix lists every material in the stock, in the picker when there is more than
     * one.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        buscarTombo_("");
    }

    private void txtPlacaFocusLost(FocusEvent evt) {

    }

    private void txtCodPlacaKeyReleased(KeyEvent evt) {
        
    }

    /**
     * Searches only when the code differs from ultCodigo. ultCodigo is updated after buscarTombo,
     * so a miss still records the code. A number too large for an int makes parseInt throw.
     */
    private void txtCodPlacaFocusLost(FocusEvent evt) {
        if (txtCodPlaca.getText().length() != 0) {            
            int cod = Integer.parseInt(txtCodPlaca.getText());
            if (cod != ultCodigo) {
                buscarTombo();
                ultCodigo = cod;
            }
        } else {
            // Emptying the code clears the name and total and forgets the plate, but the table rows
            // stay until the next search.
            txtPlaca.setText("");
            txtTotal.setValue(0L);
            placa_encontrada = false;
            ultCodigo = -1;
        }
    }
        
    /**
     * Components created in initComponents. txtCodPlaca, txtPlaca, txtTotal and tblPrincipal are
     * also read and written by the search methods.
     */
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
    private EddyNumericField txtCodPlaca;
    private JTextField txtPlaca;
    private EddyNumericField txtTotal;
    private EddyNumericField txtTotalEmpenhado;
    
}
