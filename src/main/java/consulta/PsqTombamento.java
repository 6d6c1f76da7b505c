/*
 * Swing panel that lists the tombamentos of one material from the current stock
 * (Global.id_estoque), shows their total value and can print them as a report. The user picks a
 * material in one of two ways: by code, through buscarMaterial when the code field loses focus, or
 * by name prefix and the search button, through buscarMaterial_, which may open DlgBuscaMaterial.
 * Either path sets material_encontrado and the code and name fields, then calls preencherTabela.
 * preencherTabela reads the code field back, adds the status filter from the two check boxes,
 * fills the grid, sums Valor into txtTotal and keeps the final SQL in sqlGlobal for
 * visualizarRelatorio. All queries share one read-only connection, opened in the constructor and
 * closed on F12/Fechar or in finalize.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import comum.DlgBuscaMaterial;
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

import patrimonio.Global;

import relatorio.RptTomboMaterial;

/**
 * Extends HotkeyPanel and overrides its eventoF12 hook, so the F12 key and the Fechar button close
 * the panel the same way.
 */
public class PsqTombamento extends HotkeyPanel {
   
    /**
     * Grid model built once in iniciarTabela; its rows are cleared and rebuilt on every
     * preencherTabela call.
     */
    private EddyTableModel        eddyModel;
    /**
     * Set by both lookups and by the dialog callback; preencherTabela queries only while it is
     * true and otherwise just empties the grid.
     */
    private boolean               material_encontrado = false; 
    /**
     * Read-only connection opened in the constructor and used by every query here, by
     * DlgBuscaMaterial and by the Funcao status checks; finalizarTransacao closes it, and queries
     * fail after that.
     */
    private Connection            transacao;
    /**
     * Source of the transaction, of getMatrizPura for name searches and of the report's data
     * access.
     */
    private Acesso                acesso;
    /**
     * Run once, after the panel has removed itself from its parent in eventoF12; may be null.
     */
    private Callback              callback;
    /**
     * Code text of the last lookup by code; while the field still holds this text, a focus loss
     * does not repeat the query, and buscarMaterial_ resets it to "" to force the next one.
     */
    private String                ultCodigo = "";
    /**
     * Material id found by buscarMaterial, or -1 after a miss.
     */
    private int                   id_material = -1;
    /**
     * SQL of the last filled grid, handed to the report; it stays null until preencherTabela has
     * run a query once.
     */
    private String                sqlGlobal;
 
    /**
     * Opens the panel's own connection before the components exist, so the UI never runs without
     * one.
     */
    public PsqTombamento(Callback callback, Acesso acesso){
        this.callback = callback;
        this.acesso = acesso;    
        this.transacao = acesso.novaTransacao();
        try {
            // A failure to switch to read-only is rethrown unchecked, so construction aborts
            // instead of leaving a writable connection.
            this.transacao.setReadOnly(true);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }    
        // initComponents must run first because iniciarTabela installs its model on tblPrincipal,
        // which initComponents creates.
        initComponents();
        iniciarTabela();
    }

    /**
     * Defines six columns: Placa, Setor, Conservação, Nota Fiscal, Data Aquisição and Valor. Their
     * order must match the cell indexes 0 to 5 that preencherTabela writes.
     */
    private void iniciarTabela(){
        eddyModel = new EddyTableModel();
        EddyTableModel.Column c;

        c = new EddyTableModel.Column();
        c.setColumn("Placa");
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
        
        // Replaces the placeholder DefaultTableModel that initComponents set on the table.
        tblPrincipal.setModel(eddyModel);

        // Preferred widths by column index; the loop reads tamanhoColunas[i] for every column, so
        // this array needs at least as many entries as columns were added.
        int[] tamanhoColunas = new int[]{80, 200, 100, 80, 80, 80};

        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }

    /**
     * Closes the shared connection. An SQLException is only printed, so closing never throws to
     * the caller.
     */
    private void finalizarTransacao(){
        try{
            transacao.close();
        }catch(SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the connection before anything else, then hides the panel, detaches it from its
     * parent and finally notifies the owner through the callback.
     */
    @Override
    protected void eventoF12() {
        finalizarTransacao();
        setVisible(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
        if(callback != null){
            callback.acao();
        }
    }

    /**
     * Looks up the typed code in the current stock and fills the name and masked code on a hit,
     * clearing both on a miss. A hit needs a row in ESTOQUE_SALDO for Global.id_estoque and a
     * group whose ID_GRUPOAUDESP is 8. Only a hit leads to preencherTabela.
     */
    private void buscarMaterial(){
        // An empty code field means no lookup at all; the caller clears the name and total in that
        // case.
        if(txtCodMaterial.getText().length() == 0) return;
        String sql=" SELECT"+
                   "    M.NOME, M.ID_MATERIAL"+
                   " FROM ESTOQUE_MATERIAL M"+
                   " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL"+
                   " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO"+
                   " WHERE M.ID_MATERIAL = "+Util.quotarStr( Util.desmascarar( "###.####" , txtCodMaterial.getText() ) )+
                   " AND S.ID_ESTOQUE = "+Global.id_estoque+
                   " AND G.ID_GRUPOAUDESP IN (8) ";

        try(Statement st=transacao.createStatement()){
            ResultSet rs=st.executeQuery(sql);
            // Only the first row is used; the code is an equality match, so at most one material
            // is expected.
            if(rs.next()){
                material_encontrado = true;
                txtMaterial.setText( rs.getString(1) );
                txtCodMaterial.setText( "" );
                txtCodMaterial.setText( Util.mascarar( "###.####", rs.getString(2) ) );
                id_material = rs.getInt(2);
             }else{
                material_encontrado = false;
                txtCodMaterial.setText( "" );
                txtMaterial.setText( "" );
                id_material = -1;
             }
            rs.getStatement().close();
        }catch(SQLException ex){
            ex.printStackTrace();
            material_encontrado = false;
        }
        if(material_encontrado) preencherTabela();
   }
   /**
    * Written by the dialog callback in buscarMaterial_ and read right after the dialog returns; an
    * empty name together with an empty code means no material was chosen.
    */
   String nome_material = "";
   String cod_material = "";
   String unidade = "";
   
    /**
     * Searches materials of the current stock and of group ID_GRUPOAUDESP 8 whose upper-cased name
     * starts with nome. With several matches it opens DlgBuscaMaterial, with one it fills the
     * fields directly, and with none it clears them. For example, nome "cad" becomes LIKE 'CAD%',
     * and an empty nome, as the search button passes, matches every material of the group.
     */
    private void buscarMaterial_(String nome){
       
        String sql = " SELECT"+
                     " M.ID_MATERIAL, M.NOME, M.UNIDADE"+
                     " FROM ESTOQUE_MATERIAL M"+
                     " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL"+
                     " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO"+
                     " WHERE S.ID_ESTOQUE = "+Global.id_estoque+
                     " AND G.ID_GRUPOAUDESP IN (8) "+
                     " AND UPPER(M.NOME) LIKE "+Util.quotarStr(nome.toUpperCase()+'%');
        // Rows come back sorted by name; with one match, row 0 is that material, read as id, name
        // and unit.
        sql+=" ORDER BY M.NOME";
        System.out.println( sql );
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql,matriz);
        // More than one match needs a choice made in the dialog; the callback below records it in
        // nome_material and cod_material.
        if(matriz.size() > 1){
            EddyListModel mdl = new EddyListModel();
            for(int i=0;i<matriz.size();i++){
                mdl.addElement( (((Object[])matriz.get(i))[1].toString() ));
            }
            // Puts the chosen material, or empty text when the dialog returns null, into the
            // fields and into nome_material and cod_material, which the code after setVisible
            // reads.
            DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
                        @Override
                        public void acao(DlgBuscaMaterial.Material material) {
                            if(material!=null){
                                material_encontrado = true;                                
                                txtCodMaterial.setText(Util.mascarar( "###.####",material.getId_material()));
                                txtMaterial.setText(material.getNome().trim());
                                nome_material = material.getNome();
                                cod_material = Util.mascarar( "###.####",material.getId_material());
                            }else{
                                material_encontrado = false;
                                txtCodMaterial.setText( "" );
                                txtMaterial.setText("");
                                nome_material = "";
                                cod_material = "";
                            }
                        }
            };
            // Gets the shared transaction, the current stock, exercise and organ from Global, plus
            // a callback that fills this panel's fields.
            DlgBuscaMaterial dlg = new DlgBuscaMaterial( transacao, Global.id_estoque, -1,  false, callback, Global.exercicio, Global.Orgao.id, false, true,"",false, false );
            dlg.requestFocus();
            dlg.setVisible(true);
            // Decides the outcome from what the callback stored: empty name and empty code
            // together mean nothing was picked, so the fields are cleared and the grid is not
            // filled.
            if( nome_material.equals("") && cod_material.equals("") ){
                material_encontrado = false;
                txtCodMaterial.setText( "" );
                txtMaterial.setText("");
            }else{
                material_encontrado = true;   
                txtCodMaterial.setText( cod_material );
                txtMaterial.setText( nome_material.trim() );
            }
        }else if(matriz.size() == 1){
                material_encontrado = true;
                Object[] lin=(Object[])matriz.get(0);
                txtCodMaterial.setText(Util.mascarar( "###.####", Util.extrairStr(lin[0])));
                txtMaterial.setText(Util.extrairStr(lin[1]).trim());
        }else{
                material_encontrado = false;
                txtCodMaterial.setText( "" );
                txtMaterial.setText("");
       }       
       // Clearing ultCodigo makes the next focus loss on the code field run buscarMaterial again,
       // even for the same text.
       ultCodigo = "";
       if(material_encontrado) preencherTabela(); //preenchendo a tabela com os dados
    }
        
    /**
     * Rebuilds the grid for the material in the code field, adds up Valor into txtTotal and saves
     * the SQL it ran in sqlGlobal. Rows are tied to PATRIMONIO_SETOR for the sector name and to
     * ESTOQUE_SALDO for the current stock.
     */
    private void preencherTabela(){
       // The grid is emptied first, so when no material is selected the result is an empty grid;
       // txtTotal and sqlGlobal then keep their previous values.
       eddyModel.clearRows(true);
       double total = 0;
       if(material_encontrado){
        String sql = ""+
            " SELECT "+
            " T.PLACA, S.NOME,"+
            " T.CONSERVACAO, T.DOCUMENTO,"+
            " T.DT_AQUISICAO, T.VALOR,"+
            " T.ID_TOMBAMENTO"+
            " FROM PATRIMONIO_TOMBAMENTO T"+
            " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR"+
            " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL"+
            " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL"+
            " WHERE SA.ID_ESTOQUE = "+Global.id_estoque+""+
            " AND T.ID_MATERIAL = "+Util.quotarStr( Util.desmascarar( "###.#####" , txtCodMaterial.getText() ) );            
            // Status filter from the two check boxes. The last matching assignment wins: only
            // "baixados" leaves out ATIVO 'E', only "excluídos" leaves out ATIVO 'B', both boxes
            // remove the filter, and neither box keeps only ATIVO 'A'.
            String sql_ativo = "";
            if(ckExibirBaixa.isSelected())sql_ativo = " AND ATIVO <> 'E' ";
            if(ckExibirExcluido.isSelected())sql_ativo = " AND ATIVO <> 'B' ";
            // This test must come after the two single-box tests so that it overrides them when
            // both boxes are ticked.
            if(ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected())sql_ativo = "";
            if(!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected())sql_ativo = "AND ATIVO = 'A' ";
            String sql_order  = "ORDER BY T.PLACA";
            System.out.println(sql+sql_ativo+sql_order);
            try(Statement st= transacao.createStatement()){
                ResultSet qry= st.executeQuery(sql+sql_ativo+sql_order);
                while(qry.next()){

                    // Valor is read once as a double, used both for the formatted cell and for the
                    // running total.
                    double valor = qry.getDouble("VALOR");
                    EddyTableModel.Row r = eddyModel.addRow();
                    // The plate number is read as an integer and formatted with the pattern "0000"
                    // before it goes into column 0.
                    r.setCellData(0,Util.formatarDecimal("0000", qry.getInt("PLACA")));
                    r.setCellData(1,qry.getString("NOME"));

                    // Maps the stored code to a label: "1" EXCELENTE, "2" BOM, "3" REGULAR, "4"
                    // RUIM, "5" INSERVÍVEL. Null or any other value shows "?", so a code of "3"
                    // shows REGULAR.
                    String conservacao = qry.getString("CONSERVACAO");
                    if      (conservacao == null)conservacao = "?";
                    else if (conservacao.equals("1"))conservacao = "EXCELENTE";
                    else if (conservacao.equals("2"))conservacao = "BOM";
                    else if (conservacao.equals("3"))conservacao = "REGULAR";
                    else if (conservacao.equals("4"))conservacao = "RUIM";
                    else if (conservacao.equals("5"))conservacao = "INSERVÍVEL";
                    else conservacao = "?";

                    r.setCellData(2,conservacao);
                    r.setCellData(3,qry.getString("DOCUMENTO"));
                    r.setCellData(4,Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
                    r.setCellData(5,Util.parseSqlToBrFloat(valor));
                    // Every fetched row counts toward the total, including baixados and excluídos
                    // when their boxes let them through.
                    total += valor;

                    // The row's index is needed to refresh just that row after its foreground
                    // colour changes.
                    int idx = eddyModel.getRowIndex(r);

                    // A tombamento reported as excluído by Funcao gets the olive colour of the
                    // "excluídos" check box, and continue skips the baixado check, so the excluído
                    // colour wins when both apply.
                    if (Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(153, 153, 0));
                        eddyModel.fireTableRowsInserted(idx, idx);
                        continue;
                    }

                    // A baixado tombamento gets the grey of the "baixados" check box.
                    if (Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO"))) {
                        r.setRowForeground(new Color(102, 102, 102));
                        eddyModel.fireTableRowsInserted(idx, idx);
                    }
             }
            qry.getStatement().close();    
            // The total is shown only after every row has been read; an exception in the loop
            // leaves txtTotal unchanged.
            this.txtTotal.setValue(total);    
            // Kept for the report, with the same status filter and order as the grid.
            sqlGlobal = sql+sql_ativo+sql_order;
            }catch(Exception e){
                throw new RuntimeException(e);
            }               
            // One full refresh after the loop shows all the added rows at once.
            eddyModel.fireTableDataChanged();            
            }           
          }    
    
        private void imprimir(){
            visualizarRelatorio();
        }
        
    /**
     * Opens the report with the SQL saved by preencherTabela, so the report shows the same
     * filtered rows as the grid. The subtitle is built from the current code and name fields,
     * which may have changed since the grid was filled.
     */
    private void visualizarRelatorio(){
        
        String titulo = "LISTAGEM BENS PATRIMONIAIS POR MATERIAL";
        String subtitulo = "CÓDIGO: "+txtCodMaterial.getText()+" - "+txtMaterial.getText();
        RptTomboMaterial rpt = new RptTomboMaterial(acesso, true, sqlGlobal, titulo, subtitulo, "", null);
        rpt.exibirRelatorio();
        
    }
   
    /**
     * Closes the connection when the panel is garbage-collected, in case eventoF12 never ran.
     */
    @Override
    protected void finalize() throws Throwable {
        finalizarTransacao();
        super.finalize();    
    }

    /**
     * Turns Enter into a move to the next focusable component. The panel must sit inside a Window,
     * because the top-level ancestor is cast to Window.
     */
    private void proximoFoco(char tecla){
        if(tecla == '\n'){
            Component c = ((Window)this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        tblPrincipal = new JTable();
        jPanel1 = new JPanel();
        jLabel25 = new JLabel();
        txtCodMaterial = new EddyNumericField();
        txtMaterial = new JTextField();
        jButton1 = new JButton();
        btnFechar = new JButton();
        txtTotal = new EddyNumericField();
        jLabel26 = new JLabel();
        txtTotalEmpenhado = new EddyNumericField();
        btnImprimir = new JButton();
        ckExibirBaixa = new JCheckBox();
        ckExibirExcluido = new JCheckBox();

        setBackground(new Color(255, 255, 255));
        // Focus that lands on the panel itself is passed on to the code field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        tblPrincipal.setFont(new Font("Dialog", 0, 11));
        // Placeholder model with four empty rows and no columns; iniciarTabela replaces it right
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
        jLabel25.setText("Selecione o Material");

        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new Font("Dialog", 1, 11));
        txtCodMaterial.setIntegerOnly(true);
        txtCodMaterial.setName("ID_FORNECEDOR");
        // Losing focus on the code field starts the lookup by code; Enter moves focus on through
        // proximoFoco, so Enter also starts the lookup.
        txtCodMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });
        txtCodMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodMaterialKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtCodMaterialKeyReleased(evt);
            }
        });

        txtMaterial.setFont(new Font("Dialog", 1, 11));
        // Losing focus on the name field with text in it starts the name-prefix search.
        txtMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });
        txtMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMaterialKeyPressed(evt);
            }
        });

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(txtCodMaterial, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtMaterial, GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel25))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel25)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodMaterial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtMaterial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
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

        // Read-only field laid out below with width 0, so it takes no visible space.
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
        // Each check box change reruns preencherTabela with the new status filter.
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

        // The layout stacks the material picker panel, then the grid, then the buttons, the check
        // boxes and the total at the bottom; only the grid grows vertically.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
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

    private void ckExibirExcluidoActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    private void ckExibirBaixaActionPerformed(ActionEvent evt) {
        preencherTabela();
    }

    /**
     * Enter in the name field moves focus on, which fires its focus-lost search.
     */
    private void txtMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void formFocusGained(FocusEvent evt) {
        txtCodMaterial.requestFocus();
    }

    private void txtCodMaterialKeyPressed(KeyEvent evt) {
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
     * Same path as the F12 key: close the connection, detach the panel, run the callback.
     */
    private void btnFecharActionPerformed(ActionEvent evt) {
        eventoF12();
    }

    /**
     * An empty prefix lists every material of the group, so the user always gets the dialog or the
     * single match.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        buscarMaterial_("");
    }

    /**
     * Text left in the name field is searched as a prefix; an empty field starts no search.
     */
    private void txtMaterialFocusLost(FocusEvent evt) {
        if (txtMaterial.getText().length() != 0) {
            buscarMaterial_(txtMaterial.getText());
        }
    }

    private void txtCodMaterialKeyReleased(KeyEvent evt) {
        
    }

    /**
     * With text in the code field, the lookup runs only when the text differs from the last code
     * looked up.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {
        if(txtCodMaterial.getText().length() != 0){
            String cod = txtCodMaterial.getText();
            // ultCodigo is set after the lookup from the text read before buscarMaterial could
            // rewrite the field.
            if(!cod.equals(ultCodigo)){
                buscarMaterial();
                ultCodigo = cod;
            }
        }else{
            // Clearing the code clears the name and sets the total to 0, but leaves the grid rows
            // as they were.
            txtMaterial.setText("");
            txtTotal.setValue(0L);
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
  private EddyNumericField txtCodMaterial;
  private JTextField txtMaterial;
  private EddyNumericField txtTotal;
  private EddyNumericField txtTotalEmpenhado;

}
