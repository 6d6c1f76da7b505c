/*
 * Collects filters for a report of patrimony items belonging to one sub-group, builds a single SQL
 * query from them and hands it to RptTomboOpcao to preview or print. The sub-group is picked
 * either by numeric code or by a name prefix. Focus-lost handlers query the group table and keep
 * the code and name fields in step, remembering the last looked-up values so an unchanged field is
 * not queried again. The ok method validates the form and appends conditions for the stock in
 * Global.id_estoque, the sub-group code, the incorporation or baixa period and the item status,
 * then adds grouping and ordering. The dialog closes after the report call returns, or on cancel.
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

import relatorio.RptTomboOpcao;

/**
 * Only the constructor taking Acesso builds the components. Every lookup and report call reads the
 * acesso field, so a dialog made with the frame/modal constructor alone has no widgets and no
 * database access.
 */
public class DlgRptTomboSubGrupo extends HotkeyDialog {

    private boolean grupo_encontrado = false;

    /**
     * Only passes parent and modality to the superclass; initComponents is not called here, so no
     * widgets exist after this constructor alone.
     */
    public DlgRptTomboSubGrupo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Chains to the other constructor with no parent and modal true, then builds the form before
     * storing acesso and touching any widget, because the widget fields are null until
     * initComponents runs.
     */
    public DlgRptTomboSubGrupo(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        txtCodGrupo.requestFocus();
        // Baixados starts unchecked, so the baixa period panel starts hidden; pack already ran
        // inside initComponents, so the window size was computed with this panel included.
        pnBaixa.setVisible(false);
    }

    /**
     * Shared exit path for the Cancelar button, F5 and the end of a successful ok call; dispose
     * releases the dialog.
     */
    private void fechar() {
        dispose();
    }

    /**
     * visualizar is passed unchanged to RptTomboOpcao, so true previews and false prints. The
     * query is assembled in the order SELECT plus joins, WHERE, GROUP BY, ORDER BY, which is the
     * order SQL requires.
     */
    private void ok(Boolean visualizar) {
        // where collects the filters and join is always extended by the same fixed inner joins
        // further down.
        String where = "",join="";
        // The checks run in this order, and each failure returns before anything is built or
        // closed, so the user can correct the form. Only a valid baixa period passes while
        // Baixados is checked. The user must be linked to a stock, and a sub-group code is
        // required.
        if(rbBaixado.isSelected()==true && (!Util.isDate(txtDtBaixa1.getText()) || !Util.isDate(txtDtBaixa2.getText()))){
            Util.mensagemAlerta("Selecione o período de baixa corretamente!");
            return;
        } else if(Global.id_estoque < 1){
            Util.mensagemAlerta("Usuário não vinculado a nenhum estoque!");
            return;
        } else if (txtCodGrupo.getText().length() != 0) {
            where =  " WHERE T.ID_ESTOQUE = "+Global.id_estoque+" AND PGA.ID_AUDESP = " + txtCodGrupo.getText();
        } else {
            // Reached only when both earlier checks passed and the code field is empty; an empty
            // code can happen after a failed lookup cleared the field.
            Util.mensagemAlerta("Selecione o sub-grupo!");
            return;
        }
        // The incorporation period is optional: if either end is not a valid date, no DT_CADASTRO
        // condition is added and every date passes. With Baixados checked this period is ignored
        // even when filled, and the baixa period is used instead.
        if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText()) && rbBaixado.isSelected() == false) {
            where += " AND T.DT_CADASTRO BETWEEN "
                    + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                    + " AND "
                    + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
        }
        // Status filter by the two independent checkboxes: both checked adds only a space, so
        // every ATIVO value passes, though the baixa period below still applies; only Baixados
        // keeps 'B'; only Excluídos keeps 'E'; neither keeps 'A'. Exactly one of these four blocks
        // matches.
        if(rbExcluido.isSelected()==true && rbBaixado.isSelected()==true){
            where += " ";
        }
        if(rbExcluido.isSelected()==false && rbBaixado.isSelected()==true){
            where += " AND T.ATIVO = 'B' ";
        }
        if(rbExcluido.isSelected()==true && rbBaixado.isSelected()==false){
            where += " AND T.ATIVO = 'E' ";
        }
        if(rbExcluido.isSelected()==false && rbBaixado.isSelected()==false){
            where += " AND T.ATIVO = 'A' ";
        }
        // This condition was checked in the first validation to hold valid dates, and both ends
        // are converted from the day/month/year mask before quoting.
        if(rbBaixado.isSelected()==true){            
            where += " AND T.DT_BAIXA BETWEEN "
                    + Util.quotarStr(Util.brToJavaDate(txtDtBaixa1.getText()))
                    + " AND "
                    + Util.quotarStr(Util.brToJavaDate(txtDtBaixa2.getText()));
        }
        // ord stays empty only if no order button is selected; rbPlaca starts selected and the
        // four buttons share one group, so normally one clause is chosen.
        String ord = "";        
        // All joins are inner, so an item drops out when it has no matching sector, material,
        // stock balance row for the same material and stock, or group row. The PGA join supplies
        // the ID_AUDESP column that the sub-group condition filters on.
        join = join + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
                + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP";
        // VALOR_ATUAL sums valor_atual over 'A' and 'B' rows and subtracts the 'B' rows, so the
        // result equals the sum over 'A' rows only. Example: a group with an 'A' row of 100 and a
        // 'B' row of 40 gives (100 + 40) - 40 = 100, and a group holding only 'B' or 'E' rows
        // gives 0.
        String sql = " SELECT DISTINCT T.PLACA, T.DT_CADASTRO, T.DOCUMENTO AS NOTA_FISCAL, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.VALOR, "
                + " S.NOME AS SETOR, M.NOME AS MATERIAL, T.NUMERO_SERIE, T.VALOR, T.ID_EMPENHO, T.ID_COMPRA,"
                + "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL"
                + " FROM PATRIMONIO_TOMBAMENTO T " + join;
        // The four order buttons belong to GroupOrdem, so at most one of these four ifs sets ord.
        if (rbPlaca.isSelected()) {
            ord = " ORDER BY T.PLACA";
        }
        if (rbNome.isSelected()) {
            ord = " ORDER BY M.NOME";
        }
        if (rbSetor.isSelected()) {
            ord = " ORDER BY S.NOME";
        }
        // The button labelled Data Incorporação orders by DT_CADASTRO, the same column the
        // incorporation period filters on.
        if (rbDtAquisicao.isSelected()) {
            ord = " ORDER BY T.DT_CADASTRO";
        }
        String titulo = "LISTAGEM BENS PATRIMONIAIS POR SUB-GRUPO";
        // Header line built from the two lookup fields, e.g. code 12 with name MOVEIS gives
        // "SUB-GRUPO: 12 - MOVEIS".
        String param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText();
        String periodo = "";
        // Lists every non-aggregated column of the SELECT so that the summed VALOR_ATUAL is
        // allowed; a column added to the SELECT must be added here too, or the query fails. The
        // leading newline only separates it from the WHERE text.
        String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.DOCUMENTO, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.VALOR,"
                + " S.NOME, M.NOME, T.NUMERO_SERIE, T.VALOR, T.ID_EMPENHO, T.ID_COMPRA";
        // The dialog itself is passed along with the full query text, title, empty period text and
        // header line.
        RptTomboOpcao rpt = new RptTomboOpcao(acesso, visualizar, sql + where + group + ord, titulo, periodo, param_rel, this);
        rpt.exibirRelatorio();
        // Runs after exibirRelatorio returns, so the form closes only once the report call has
        // finished.
        fechar();
    }

     /**
      * Looks up a group name by its ID_AUDESP code. getMatrizPura returns a Vector of Object[]
      * rows; no row gives null, and when several rows match only the first row's first column is
      * used.
      */
     private String buscarGrupo(int id_grupo){
        String sql = " SELECT NOME FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE ID_AUDESP = " + id_grupo;
        Vector v = acesso.getMatrizPura(sql);
        if(v.size() == 0)
            return null;
        return Util.extrairStr(((Object[])v.get(0))[0]);
     }

     /**
      * Case-insensitive prefix search on the group name, returning {code, name} or null. Typing
      * "mov" queries UPPER(NOME) LIKE 'MOV%'. Several matches open a picker list ordered by name,
      * one match is returned directly, none returns null. An empty name becomes '%' and matches
      * every row.
      */
     public String[] buscarGrupo_(String nome){
        String sql = " SELECT ID_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase()+'%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if(matriz.size() > 1){
            EddyListModel mdl = new EddyListModel();
            for(int i = 0; i < matriz.size(); ++i){
                mdl.addElement( ((Object[])matriz.get(i))[1].toString() );
            }
            // A final array lets the anonymous callback hand the chosen row back to this method;
            // both entries start null.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback(){
                public void acao(int indice){
                    // An index of -1 means the list closed without a choice, so both entries are
                    // set back to null.
                    if(indice == -1){
                        saida[0] = null;
                        saida[1] = null;
                    }else{
                        // The index points into matriz because the list model was filled from it
                        // in the same order.
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);
            // Both entries are still null when the user cancelled or when the callback never ran
            // before setVisible returned; either way the caller gets null, as for no match.
            if(saida[0] == null && saida[1] == null){
                return null;
            }else{
                return saida;
            }
        }else if(matriz.size() == 1){
            // A single match skips the picker; extrairStr converts each column to text.
            Object[] lin = (Object[])matriz.get(0);
            return new String[]{
                Util.extrairStr( lin[0]),
                Util.extrairStr( lin[1])
            };
        }else{
            return null;
        }
     }

     /**
      * Applies a name search to the form. On a match it fills both fields and sets ult_grupo to
      * the code, so the code field's focus-lost handler sees an unchanged code and does not query
      * again. No match or a cancelled picker clears both fields.
      */
     private void buscarGrupo(String nome){
        String[] grupo = buscarGrupo_(nome);
        if(grupo != null){
            txtCodGrupo.setText(grupo[0]);
            ult_grupo = Long.parseLong(grupo[0]);
            txtGrupo.setText(grupo[1]);
        } else {
            txtCodGrupo.setText("");
            txtGrupo.setText("");
        }

     }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        txtCodGrupo = new componente.EddyNumericField();
        txtGrupo = new javax.swing.JTextField();
        rbExcluido = new javax.swing.JRadioButton();
        rbBaixado = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        jSeparator8 = new javax.swing.JSeparator();
        jSeparator9 = new javax.swing.JSeparator();
        pnBaixa = new javax.swing.JPanel();
        txtDtBaixa1 = new componente.EddyFormattedTextField();
        lblBaixa2 = new javax.swing.JLabel();
        txtDtBaixa2 = new componente.EddyFormattedTextField();
        lblBaixa1 = new javax.swing.JLabel();

        // Closing the window disposes it just like fechar, without running a report.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 84, Short.MAX_VALUE)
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
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The header panel goes at the top, the button bar at the bottom and the filter body in
        // the center of the content pane.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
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
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        // All four order buttons join GroupOrdem, and rbPlaca starts selected, so ok always finds
        // an order unless code deselects it.
        GroupOrdem.add(rbPlaca);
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
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impressão");

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel51.setText("Sub-Grupo:");

        txtCodGrupo.setBackground(new java.awt.Color(250, 250, 250));
        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new java.awt.Font("Dialog", 0, 11));
        // The code field takes whole numbers only, which the sub-group condition in ok
        // concatenates straight into the WHERE text.
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_SETOR");
        // Leaving the code field triggers the lookup by code.
        txtCodGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodGrupoKeyPressed(evt);
            }
        });

        txtGrupo.setBackground(new java.awt.Color(250, 250, 250));
        txtGrupo.setFont(new java.awt.Font("Dialog", 0, 11));
        txtGrupo.setName("");
        // Leaving the name field triggers the lookup by name prefix.
        txtGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });
        txtGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGrupoKeyPressed(evt);
            }
        });

        // Excluídos and Baixados are not added to any button group, so each toggles on and off
        // independently, giving the four status cases handled in ok.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // The action listener fires on each toggle, including by keyboard, and passes a null event
        // because the handler never reads it.
        rbBaixado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbBaixadoMouseClicked(null);
            }
        });

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Imprimir Bens...");

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Selecione o período de data de Incorporação");

        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
        // The day/month/year mask here matches the form that Util.isDate and Util.brToJavaDate
        // receive in ok.
        txtData1.setMask("##/##/####");
        txtData1.setName("");
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel7.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");
        pnBaixa.setBackground(new java.awt.Color(247, 247, 220));
        txtDtBaixa1.setForeground(new java.awt.Color(0, 0, 255));
        txtDtBaixa1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtDtBaixa1.setMask("##/##/####");
        txtDtBaixa1.setName("");
        lblBaixa2.setFont(new java.awt.Font("Dialog", 0, 11));
        lblBaixa2.setText("à");

        txtDtBaixa2.setForeground(new java.awt.Color(0, 0, 255));
        txtDtBaixa2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtDtBaixa2.setMask("##/##/####");
        txtDtBaixa2.setName("");
        lblBaixa1.setFont(new java.awt.Font("Dialog", 0, 12));
        lblBaixa1.setText("Selecione o período de baixas");

        org.jdesktop.layout.GroupLayout pnBaixaLayout = new org.jdesktop.layout.GroupLayout(pnBaixa);
        pnBaixa.setLayout(pnBaixaLayout);
        pnBaixaLayout.setHorizontalGroup(
            pnBaixaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnBaixaLayout.createSequentialGroup()
                .add(8, 8, 8)
                .add(txtDtBaixa1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblBaixa2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txtDtBaixa2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(lblBaixa1)
        );
        pnBaixaLayout.setVerticalGroup(
            pnBaixaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnBaixaLayout.createSequentialGroup()
                .add(lblBaixa1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnBaixaLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtDtBaixa1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblBaixa2)
                    .add(txtDtBaixa2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator6)
                    .add(jSeparator7)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel51)
                                .add(275, 275, 275))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 242, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                    .add(jSeparator8)
                    .add(jSeparator9)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(jLabel5)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rbExcluido)
                                        .add(45, 45, 45)
                                        .add(rbBaixado))))
                            .add(pnBaixa, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(106, 106, 106)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(rbDtAquisicao)
                                    .add(rbSetor)))
                            .add(rbPlaca)
                            .add(rbNome))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbBaixado)
                    .add(rbExcluido))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnBaixa, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbPlaca)
                    .add(rbSetor))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbNome)
                    .add(rbDtAquisicao))
                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes of all panels, including the baixa panel, which
        // the constructor hides only afterwards.
        pack();
    }//GEN-END:initComponents

    private void txtGrupoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtGrupoKeyPressed
}//GEN-LAST:event_txtGrupoKeyPressed

    /**
     * Last name text searched, or the name filled in by a code lookup; it starts empty.
     */
    private String ult_grupo_str = "";

    private void txtGrupoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtGrupoFocusLost
        // Searches when the name field changed since the last search, or whenever it is empty. An
        // empty field searches with '%', so several groups bring up the full picker and none
        // clears both fields.
        if(txtGrupo.getText().length() == 0 || !txtGrupo.getText().equals(ult_grupo_str)){
            ult_grupo_str = txtGrupo.getText();
            buscarGrupo (txtGrupo.getText());
        }
    }//GEN-LAST:event_txtGrupoFocusLost

    private void txtCodGrupoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoKeyPressed
}//GEN-LAST:event_txtCodGrupoKeyPressed

    /**
     * Last code looked up; -1 means none yet, so the first focus loss from the code field always
     * queries.
     */
    private long ult_grupo = -1;

    private void txtCodGrupoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoFocusLost
        // The field text is converted by Util.extrairInteiro; when the result equals ult_grupo
        // nothing is queried, so tabbing through an unchanged code costs no query.
        int grupo_ = Util.extrairInteiro(txtCodGrupo.getText());
        if(ult_grupo != grupo_){
            // ult_grupo is updated before the query, so the same code is not queried again even
            // when it had no match.
            ult_grupo = grupo_;
            String grupo = buscarGrupo(grupo_);
            if( grupo != null ){
                txtGrupo.setText(grupo);
                // Recording the found name stops the name field's focus-lost handler from
                // searching the same text again.
                ult_grupo_str = grupo;
            }else{
                // An unknown code clears both fields, which makes ok refuse to run until a
                // sub-group is chosen again.
                txtCodGrupo.setText("");
                txtGrupo.setText("");
            }
        }
    }//GEN-LAST:event_txtCodGrupoFocusLost

    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * Shows the baixa period panel only while Baixados is checked; ok requires valid dates in that
     * panel only in the same state.
     */
    private void rbBaixadoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_rbBaixadoMouseClicked
        if(rbBaixado.isSelected()==true){
            pnBaixa.setVisible(true);
        } else {
            pnBaixa.setVisible(false);
        }
    }//GEN-LAST:event_rbBaixadoMouseClicked

    /**
     * Same action as the F5 - Cancelar button.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * Same action as the F6 - Imprimir button, printing without preview.
     */
    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok(true);
    }

    /**
     * Bound to F3 in configurarAtalhos; its body is empty, so the key has no effect in this
     * dialog.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            ok(false);
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Moves focus to the next component unless the focus owner's class is exactly JButton. The
     * exact class check means a subclass of JButton still passes focus on instead of keeping it.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * These actions are created during field initialization, before any constructor body runs, and
     * one instance per key is registered in the action map.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Binds each key on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so the keys act whichever child
     * inside the window has focus. Each key name put in the input map must match the name used in
     * the action map, or the key does nothing.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    /**
     * Database access used by both lookups and passed on to the report; set by the Acesso
     * constructor after initComponents and before any focus event can fire a lookup.
     */
    private Acesso acesso;
    private int n_tent = 0;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private String tipo;
    private String anula;
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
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
    private javax.swing.JLabel lblBaixa1;
    private javax.swing.JLabel lblBaixa2;
    private javax.swing.JPanel pnBaixa;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbBaixado;
    private javax.swing.JRadioButton rbDtAquisicao;
    private javax.swing.JRadioButton rbExcluido;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    private componente.EddyNumericField txtCodGrupo;
    private componente.EddyFormattedTextField txtData1;
    private componente.EddyFormattedTextField txtData2;
    private componente.EddyFormattedTextField txtDtBaixa1;
    private componente.EddyFormattedTextField txtDtBaixa2;
    private javax.swing.JTextField txtGrupo;
    // End of variables declaration//GEN-END:variables
}
