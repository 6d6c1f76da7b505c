/*
 * Swing dialog that collects filters for a listing of tagged patrimonial items with insurance
 * data, then hands the resulting SQL to RptTomboSeguro to print or preview. The insurer can be
 * entered by id or by name prefix. The two focus-lost handlers look it up in SEGURADORA and keep
 * the id and name fields in step, using ult_seguro and ult_seguro_str to skip repeated queries. On
 * print, preview, F6 or F7, ok builds a WHERE clause from the current stock id, insurer, expiry
 * range, policy number and item status, adds an ORDER BY from the selected radio button, runs the
 * report and disposes the dialog. Only the Acesso constructor builds the components, so it is the
 * one that gives a working dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import relatorio.RptTomboSeguro;

/**
 *
 * Dialog para o relatorio de bens patrimoniais por seguro.
 *
 */
public class DlgRptTomboSeguro extends HotkeyDialog{

    /**
     * Database access handle from the constructor. Both buscarSeguro lookups query through
     * getMatrizPura on it, and the report receives it as well. It stays null unless the Acesso
     * constructor runs, so the lookups depend on that constructor.
     */
    private Acesso acesso;

    // Construtor padrão
    public DlgRptTomboSeguro(java.awt.Frame parent, boolean modal) {
        // Only calls the superclass and builds no components, so every form field stays null when
        // the dialog is created through this constructor alone.
        super(parent,modal);

    }

    /**
     * The usable constructor: it builds the form, keeps the access handle for later queries and
     * places the cursor in the insurer id field.
     */
    public DlgRptTomboSeguro( Acesso acesso ) {
        // Chains to the other constructor with no owner frame and modal set to true.
        this((java.awt.Frame)null,true);

        // Must run before anything touches a form field, including the focus request below. acesso
        // is stored afterwards, which works because it is read only from event handlers and ok,
        // never during construction.
        initComponents();

        this.acesso = acesso;

        tipo=tipo;
        // Asks for focus on the insurer id field so typing can start there.
        txtCodSeguro.requestFocus();
    }

    /**
     * Hotkey - F5
     */
    protected void eventoF5() {
        // Cancels without building a report, the same path as the Cancelar button and EventoF5.
        fechar();
    }

    /**
     * Hotkey - F6
     */
    protected void eventoF6() {
        // Prints directly: ok receives false as the preview flag, the same path as the Imprimir
        // button and EventoF6.
        ok( false );
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok( true );
    }

    /**
     * Fecha a dialog
     */
    private void fechar() {
        // Releases the window. ok calls this after the report returns, and DISPOSE_ON_CLOSE gives
        // the window's close box the same effect.
        dispose();
    }

    /**
     * Executa
     */
    private void ok( Boolean visualizar ){
        // Every query is limited to the stock id held in Global.id_estoque. Because the clause
        // starts with this condition, each filter below is appended with AND and the WHERE is
        // never empty.
        String where = "WHERE T.ID_ESTOQUE = "+Global.id_estoque;
        // periodo, param_rel, param_rel2 and ativo stay empty unless their filter applies; they go
        // to the report as header text describing the filters in use.
        String periodo="";

        String param_rel="";
        String param_rel2="";
        String ativo="";
        String sql_join = "";

        int opcao_foto = 0;
        if (chkFoto.isSelected()) opcao_foto = 1;

        //Seguradora
        if (txtCodSeguro.getText().length()!=0) {
            where = where + " AND T.ID_SEGURO = "+txtCodSeguro.getText();
            // The AND T.ID_SEGURO condition takes the id text as typed; the field accepts integers
            // only. The header pairs id and name, e.g. id 12 with name ALFA gives 'SEGURADORA: 12
            // - ALFA'. An empty id field means no insurer filter at all.
            param_rel = "SEGURADORA: "+txtCodSeguro.getText()+" - "+txtSeguro.getText();
        }

        //Vencimento do seguro
        if (cbData.isSelected()) {
            // The expiry range applies only when cbData is checked, and then both fields must pass
            // Util.isDate. Each date is converted with Util.brToJavaDate and quoted before going
            // into BETWEEN, which includes both end dates.
            if( Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())){
                where = where + " AND T.DT_TERMINO_SEGURO BETWEEN "+Util.quotarStr(Util.brToJavaDate(txtData1.getText()))+" AND "+Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
                // The header keeps the dates exactly as typed, not the converted form used in the
                // query.
                periodo="Período: "+txtData1.getText()+" à " +txtData2.getText();
            }
            else
            {
                // A bad or incomplete range stops here. An alert is shown and the method returns
                // before any report is built, so the dialog stays open for correction.
                Util.mensagemAlerta("Selecione o período corretamente!");
                return;
            }
        }

        // A non-blank policy number is matched exactly as quoted text; blank adds no policy
        // filter.
        if( txtApolice.getText().length()>0 ) {
            where = where + " AND T.N_APOLICE = " + Util.quotarStr(txtApolice.getText());
            param_rel2 = "Nº. APÓLICE: "+ txtApolice.getText();
        }
        
        // rbExcluido and rbBaixado belong to no ButtonGroup, so all four on/off combinations can
        // occur and exactly one of these four tests matches. With both checked, no ATIVO condition
        // is added: items of every status are listed and ativo stays empty.
        if ( rbExcluido.isSelected() && rbBaixado.isSelected() ){
            where = where + " ";
        }
        // Only Baixados checked limits the list to ATIVO 'B'; only Excluídos checked, tested next,
        // limits it to 'E'.
        if ( !rbExcluido.isSelected() && rbBaixado.isSelected()){
            where = where + " AND T.ATIVO = 'B' ";
            ativo = "SOMENTE BENS BAIXADOS";
        }
        if ( rbExcluido.isSelected() && !rbBaixado.isSelected()){
            where = where + " AND T.ATIVO = 'E' ";
            ativo = "SOMENTE BENS EXCLUÍDOS";
        }
        // Neither box is checked after initComponents, so unless the user ticks one the report
        // lists only ATIVO 'A' items.
        if ( !rbExcluido.isSelected() && !rbBaixado.isSelected()){
            where = where + " AND T.ATIVO = 'A' ";
            ativo = "SOMENTE BENS ATIVOS";
        }

        // ord stays empty if no ordering radio is on. GroupOrdem starts with rbPlaca selected and
        // allows at most one of the four to be on, so the tests below set at most one ORDER BY.
        String ord="";
        //Juncoes
        sql_join = " LEFT JOIN SEGURADORA S ON S.ID_SEGURO = T.ID_SEGURO"
                        + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

        // The LEFT JOIN to SEGURADORA keeps items without an insurer, whose SEGURADORA column is
        // then null. The INNER JOIN to ESTOQUE_MATERIAL drops items whose ID_MATERIAL has no
        // material row. The trailing space lets the WHERE text be appended directly.
        String sql =  " SELECT T.PLACA, T.DT_TERMINO_SEGURO, T.N_APOLICE, T.CONSERVACAO, T.VALOR_ATUAL,  S.NOME AS SEGURADORA, M.NOME AS MATERIAL "
                        + " FROM PATRIMONIO_TOMBAMENTO T "
                        + " LEFT JOIN SEGURADORA S ON S.ID_SEGURO = T.ID_SEGURO"
                        + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " ;

        // Each test overwrites ord, so only one ORDER BY ends up in the statement.
        if(rbPlaca.isSelected())  ord = " ORDER BY T.PLACA";
        if(rbNome.isSelected())  ord = " ORDER BY M.NOME";
        // rbSetor sorts by S.NOME, the insurer name from the joined SEGURADORA table.
        if(rbSetor.isSelected())  ord = " ORDER BY S.NOME";
        // Sorts on T.DT_AQUISICAO, a tag-table column that the select list does not return.
        if(rbDtAquisicao.isSelected())  ord = " ORDER BY T.DT_AQUISICAO";

        String titulo="LISTAGEM BENS PATRIMONIAIS - SEGUROS";

        // Writes the complete statement to standard output before the report runs.
        System.out.println(sql+where+ord);

        //Carrega o relatorio e exibe
        RptTomboSeguro rpt = new RptTomboSeguro( acesso, visualizar, sql+where+ord, titulo, periodo, param_rel, param_rel2, ativo, this, chkFoto.isSelected() );
        // The report receives the full SQL, the title and header texts built above, this dialog,
        // the chkFoto state and the visualizar flag: true previews, false prints directly.
        rpt.exibirRelatorio();

        // The dialog is disposed as soon as exibirRelatorio returns. Only the date check above
        // returns early and keeps it open.
        fechar();

    }


    /**
     * Busca um seguro pelo seu codigo
     */
    private String buscarSeguro( int id_seguro ){
        // Exact lookup by numeric id; the int is concatenated straight into the query.
        String sql = " SELECT NOME FROM SEGURADORA "
                    + " WHERE ID_SEGURO = "+id_seguro;
        // getMatrizPura yields one Object[] per row. The name is the first column of the first
        // row, and no row gives null, which makes txtCodSeguroFocusLost clear both fields.
        Vector v = acesso.getMatrizPura(sql);
        if( v.size()==0 ) return null;
        return Util.extrairStr( ((Object[])v.get(0))[0] );
    }

    /**
     * Busca seguradoras pelo nome; havendo mais de uma, exibe lista para escolha.
     */
    public String[] buscarSeguro_( String nome ){

        //Selecionar a partir de uma lista de nomes.
        String sql = " SELECT ID_SEGURO, NOME FROM SEGURADORA "
                + " WHERE UPPER(NOME) LIKE "+Util.quotarStr( nome.toUpperCase()+'%');
        // Case-insensitive prefix match: both sides are upper-cased and '%' is appended, so 'alf'
        // searches LIKE 'ALF%'. An empty name becomes just '%' and matches every insurer. Rows
        // come sorted by name, which is also the order shown in the selection list.
        sql+=" ORDER BY NOME ";

        // Declared final so the anonymous callback below can read it to turn the chosen list index
        // back into an id.
        final java.util.Vector matriz = acesso.getMatrizPura(sql);

        // Several matches open a selection list, a single match is returned without asking, and no
        // match returns null.
        if( matriz.size()>1 ){

            // Gerar o modelo com o nome das seguradoras encontradas
            EddyListModel mdl = new EddyListModel();
            // List position i holds the name from matriz row i; the callback relies on that to map
            // the chosen index back to a row.
            for( int i=0; i<matriz.size(); i++){
                mdl.addElement( ((Object[])matriz.get(i))[1].toString() );
            }

            // Dialog para selecionar uma das seguradoras
            final String[] saida = new String[2];
            // The callback receives the chosen index, with -1 treated as no choice, and writes id
            // and name into saida. saida is a final array so the inner class can set its slots.
            DlgLista.Callback callback = new DlgLista.Callback(){
                public void acao( int indice ) {
                    if( indice==-1 ){
                        saida[0] = null;
                        saida[1] = null;
                    }
                    else {
                        // Extrair o codigo da seguradora a partir da matriz
                        Object[] lin = (Object[])matriz.get( indice );
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            // Modal list with no owner frame. saida is read only after setVisible returns, so this
            // relies on that modal call blocking until the user has chosen and the callback has
            // run.
            DlgLista lista = new DlgLista( (java.awt.Frame)null, true, mdl, callback, "Seguradoras similares" );
            lista.setVisible( true );

            // Both slots null means the list was cancelled with index -1 or closed without the
            // callback running; the caller then clears the fields.
            if( saida[0]==null && saida[1]==null ) return null;
            return saida;

        }
        else if( matriz.size()==1 ){
            Object[] lin = (Object[])matriz.get( 0 );
            // A single match is taken directly as {id, name}, e.g. prefix 'ALF' with one row (7,
            // ALFA) returns {7, ALFA}.
            return new String[] {Util.extrairStr(lin[0]),Util.extrairStr(lin[1])};
        }
        return null;
    }

    /**
     * Busca uma seguradora pelo nome e preenche os campos
     */
    private void buscarSeguro( String nome ){
        // On success, fills both fields and sets ult_seguro to the id, so the next focus loss of
        // txtCodSeguro with that same id skips a repeated query. seguro[0] must parse as an int.
        // ult_seguro_str is not updated here, so it keeps the text that was searched, not the
        // filled-in name.
        String[] seguro = buscarSeguro_( nome );
        if( seguro!=null ){
            txtCodSeguro.setText( seguro[0] );
            ult_seguro = Integer.parseInt( seguro[0] );
            txtSeguro.setText( seguro[1] );
        }
        else {
            // No match or a cancelled choice empties both fields, so ok applies no insurer filter.
            txtCodSeguro.setText("");
            txtSeguro.setText("");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        // Groups the four ordering radio buttons so that only one of them can be selected.
        GroupOrdem = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        rbPlaca = new javax.swing.JRadioButton();
        rbNome = new javax.swing.JRadioButton();
        rbSetor = new javax.swing.JRadioButton();
        rbDtAquisicao = new javax.swing.JRadioButton();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        // Numeric field for the insurer id; it is restricted to integers further down.
        txtCodSeguro = new componente.EddyNumericField();
        txtSeguro = new javax.swing.JTextField();
        jSeparator7 = new javax.swing.JSeparator();
        rbExcluido = new javax.swing.JRadioButton();
        rbBaixado = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        jSeparator8 = new javax.swing.JSeparator();
        jSeparator9 = new javax.swing.JSeparator();
        txtApolice = new javax.swing.JTextField();
        jLabel52 = new javax.swing.JLabel();
        cbData = new javax.swing.JCheckBox();
        chkFoto = new javax.swing.JCheckBox();

        // Closing the window disposes it, with the same effect as fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(217, 217, 217));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        // Every panel is laid out with GroupLayout from the org.jdesktop.layout package, not
        // javax.swing.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 113, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The header panel goes NORTH, the button bar SOUTH and the filter body CENTER of the
        // content pane.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button calls the same method as a hotkey: Cancelar calls fechar, Imprimir calls
        // ok(false) and Visualizar calls ok(true).
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(84, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar)
                    .add(btnCancelar)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(254, 254, 254));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbPlaca);
        // Plate order is selected at start, so ok adds an ORDER BY even if the user never touches
        // the ordering options.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Aquisicao");
        rbDtAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel4.setText("Ordem de Impressão");

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel51.setText("Seguradora:");

        txtCodSeguro.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSeguro.setDecimalFormat("");
        txtCodSeguro.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSeguro.setIntegerOnly(true);
        txtCodSeguro.setName("ID_SETOR");
        // Leaving the id field starts the id lookup in txtCodSeguroFocusLost.
        txtCodSeguro.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSeguroFocusLost(evt);
            }
        });
        txtCodSeguro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSeguroKeyPressed(evt);
            }
        });

        txtSeguro.setBackground(new java.awt.Color(250, 250, 250));
        txtSeguro.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSeguro.setName("");
        // Leaving the name field starts the prefix search in txtSeguroFocusLost.
        txtSeguro.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSeguroFocusLost(evt);
            }
        });
        txtSeguro.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSeguroKeyPressed(evt);
            }
        });

        // Not added to GroupOrdem or any other group. Together with rbBaixado it works as one of
        // two independent toggles that ok reads to choose the status filter.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel3.setText("Imprimir Bens...");

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel5.setText("Seguros com vencimento entre:");

        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
        // The mask takes two digits, two digits and four digits separated by slashes. ok checks
        // the text with Util.isDate before using it.
        txtData1.setMask("##/##/####");
        txtData1.setName("");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel7.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");

        txtApolice.setBackground(new java.awt.Color(250, 250, 250));
        txtApolice.setFont(new java.awt.Font("Dialog", 0, 11));
        txtApolice.setName("");
        txtApolice.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtApoliceFocusLost(evt);
            }
        });
        txtApolice.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtApoliceKeyPressed(evt);
            }
        });

        jLabel52.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel52.setText("Nº. Apólice:");

        // Checking this is what makes ok read and validate the two date fields.
        cbData.setBackground(new java.awt.Color(247, 247, 220));
        cbData.setFont(new java.awt.Font("Dialog", 0, 11));
        cbData.setText("Por Vencimento do Seguro");

        chkFoto.setFont(new java.awt.Font("Dialog", 0, 11));
        chkFoto.setText("Imprimir Foto");
        // Starts disabled and unchecked; its state goes to the report as the photo option.
        chkFoto.setEnabled(false);

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(10, 10, 10)
                                        .add(txtApolice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 160, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(jLabel52)
                                    .add(cbData))
                                .add(0, 197, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(txtCodSeguro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel51))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtSeguro, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(rbExcluido)
                                                .add(64, 64, 64)
                                                .add(rbBaixado))
                                            .add(jLabel3))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(jLabel5)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(rbPlaca)
                                                    .add(rbNome))
                                                .add(81, 81, 81)
                                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(rbDtAquisicao)
                                                    .add(rbSetor)))
                                            .add(jLabel4))))
                                .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)))))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(chkFoto)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtCodSeguro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSeguro, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(jLabel52)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtApolice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(11, 11, 11)
                .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbData)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chkFoto)
                .add(5, 5, 5)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(52, 52, 52)
                        .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel5)
                            .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7))
                        .add(14, 14, 14)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(rbBaixado)
                            .add(rbExcluido))
                        .add(14, 14, 14)
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(rbSetor)
                            .add(rbPlaca))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(rbDtAquisicao)
                            .add(rbNome))))
                .add(24, 24, 24))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes computed by the layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler; key presses in the name field trigger nothing here.
     */
    private void txtSeguroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSeguroKeyPressed
        
    }//GEN-LAST:event_txtSeguroKeyPressed

    /**
     * Last text used for a name search, or the name found by an id lookup. It starts empty.
     */
    private String ult_seguro_str="";
    private void txtSeguroFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSeguroFocusLost
        // Searches when the text is empty or differs from the last search. Empty text searches
        // '%', matching every insurer and opening the list when there are several. ult_seguro_str
        // is set before the search, so the same text does not search again on the next focus loss.
        if( txtSeguro.getText().length()==0 || ( !txtSeguro.getText().equals(ult_seguro_str) )){
            ult_seguro_str = txtSeguro.getText();
            buscarSeguro( txtSeguro.getText() );
        }
    }//GEN-LAST:event_txtSeguroFocusLost

    private void txtCodSeguroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSeguroKeyPressed
        
    }//GEN-LAST:event_txtCodSeguroKeyPressed

    /**
     * Last insurer id looked up or picked through the name search. It starts at -1 so the first
     * focus loss with an ordinary id always queries.
     */
    private int ult_seguro = -1;
    private void txtCodSeguroFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSeguroFocusLost
        // The text passes through Util.tentarExtrairDouble and is cast to int, which drops any
        // fraction.
        int seguro_ = (int)Util.tentarExtrairDouble( txtCodSeguro.getText() );

        // Queries only when the id differs from the previous one, e.g. typing 12 and leaving the
        // field twice queries once. ult_seguro is set before the query, so an id that was not
        // found is not looked up again until a different value is entered.
        if( ult_seguro!=seguro_ ){
            ult_seguro = seguro_;

            String seguro = buscarSeguro( seguro_ );
            if( seguro!=null ){
                txtSeguro.setText( seguro );
                // Storing the found name keeps txtSeguroFocusLost from searching again for that
                // same name.
                ult_seguro_str = seguro;
            }
            else {
                // An unknown id clears both fields, so ok applies no insurer filter.
                txtCodSeguro.setText("");
                txtSeguro.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSeguroFocusLost

    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok( true );
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok( false );
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Empty handler; the policy number is read only when ok runs.
     */
    private void txtApoliceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtApoliceFocusLost
        
    }//GEN-LAST:event_txtApoliceFocusLost

    private void txtApoliceKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtApoliceKeyPressed
        
    }//GEN-LAST:event_txtApoliceKeyPressed

// <editor-fold defaultstate="collapsed" desc="HOTKEYS">
    /* Eventos dos Hotkeys */
    private class EventoF3 extends AbstractAction{ public void actionPerformed(ActionEvent e){  }}
    /**
     * EventoF3, EventoF4 and EventoF12 do nothing, while EventoF5 and EventoF6 repeat the cancel
     * and print paths.
     */
    private class EventoF4 extends AbstractAction{ public void actionPerformed(ActionEvent e){  }}
    private class EventoF5 extends AbstractAction{ public void actionPerformed(ActionEvent e){ fechar(); }}
    private class EventoF6 extends AbstractAction{ public void actionPerformed(ActionEvent e){ ok(false); }}
    private class EventoF12 extends AbstractAction{ public void actionPerformed(ActionEvent e){  }}
    /**
     * Enter moves focus to the next component unless the focused component's class is exactly
     * JButton, in which case nothing happens here. The comparison is on the exact class, so a
     * JButton subclass still passes focus on.
     */
    private class EventoENTER extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            Component c = getFocusOwner();
            if(c.getClass()!=JButton.class) c.transferFocus();
        }
    }
    /**
     * One action instance per key, shared by the bindings in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    private String tipo;
    private String anula;

    /**
     * Aciona/recebe os eventos das teclas de atalho
     */
    private void configurarAtalhos(){

        // Bound in pnlCorpo's WHEN_IN_FOCUSED_WINDOW map, so each key fires wherever focus is
        // inside the dialog. Each key string links an InputMap entry to the ActionMap entry of the
        // same name.
        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 ), "F3" );
        pnlCorpo.getActionMap().put( "F3", evF3 );

        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F4, 0 ), "F4" );
        pnlCorpo.getActionMap().put( "F4", evF4 );

        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0 ), "F5" );
        pnlCorpo.getActionMap().put( "F5", evF5 );

        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F6, 0 ), "F6" );
        pnlCorpo.getActionMap().put( "F6", evF6 );

        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F12, 0 ), "F12" );
        pnlCorpo.getActionMap().put( "F12", evF12 );

        // Enter is bound to evENTER for moving from field to field.
        pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), "ENTER" );
        pnlCorpo.getActionMap().put( "ENTER", evENTER );

    }
// </editor-fold>

    private int n_tent=0;

    private boolean fornecedor_encontrado = false;


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    /**
     * Switches the expiry-date filter in ok on and off.
     */
    private javax.swing.JCheckBox cbData;
    private javax.swing.JCheckBox chkFoto;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbBaixado;
    private javax.swing.JRadioButton rbDtAquisicao;
    /**
     * Read together with rbBaixado in ok as independent flags that choose the ATIVO filter.
     */
    private javax.swing.JRadioButton rbExcluido;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    private javax.swing.JTextField txtApolice;
    /**
     * Holds the insurer id used as the ID_SEGURO filter; the lookups empty it when they fail.
     */
    private componente.EddyNumericField txtCodSeguro;
    private componente.EddyFormattedTextField txtData1;
    private componente.EddyFormattedTextField txtData2;
    /**
     * Holds the insurer name shown beside the id and copied into the report header.
     */
    private javax.swing.JTextField txtSeguro;
    // End of variables declaration//GEN-END:variables

}
