/*
 * Collects a supplier, an optional date range, an asset-status choice and a sort order, then
 * builds a SQL query over PATRIMONIO_TOMBAMENTO joined with sector and material names and hands it
 * to RptTomboOpcao to print or preview. The supplier code and name fields look each other up
 * through Funcao when they lose focus, filling both fields and setting fornecedor_encontrado.
 * Buttons, the HotkeyDialog F5/F6/F7 hooks and the inner key actions all end in either fechar or
 * ok. The Acesso constructor has to be used, since it builds the widgets and stores the access
 * handle that every lookup and the report rely on. ok validates the inputs, assembles SELECT,
 * WHERE, GROUP BY and ORDER BY, shows the report and closes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import relatorio.RptTomboOpcao;

/**
 * Overrides the eventoF5, eventoF6 and eventoF7 hooks of HotkeyDialog so that the function keys
 * behave like the Cancelar, Imprimir and Visualizar buttons.
 */
public class DlgRptTomboFornecedor extends HotkeyDialog {

    /**
     * Builds only the bare dialog, without calling initComponents, so no widget fields exist after
     * this constructor alone; the Acesso constructor chains here and then builds them.
     */
    public DlgRptTomboFornecedor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Opens with no parent frame and as a modal dialog; initComponents must run before the focus
     * request below because txtCodFornecedor is created there, and acesso is stored before any
     * user event can reach a lookup.
     */
    public DlgRptTomboFornecedor(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        tipo = tipo;
        
        // Puts the cursor on the supplier code field so the user starts by typing an id.
        txtCodFornecedor.requestFocus();
    }
    
    /**
     * F5 closes the dialog without producing a report, the same as the Cancelar button.
     */
    protected void eventoF5() {
        fechar();
    }
    
    /**
     * F6 sends the report straight to printing (visualizar false), the same as the Imprimir
     * button.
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
     * Bound to F3 by configurarAtalhos; its actionPerformed has no statements, so the key does
     * nothing in this dialog.
     */
    private class EventoF3 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    /**
     * Bound to F4 by configurarAtalhos; like EventoF3 its body has no statements.
     */
    private class EventoF4 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    /**
     * Key-binding counterpart of eventoF5: closes the dialog.
     */
    private class EventoF5 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }
    
    /**
     * Key-binding counterpart of eventoF6: prints without preview.
     */
    private class EventoF6 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            ok(false);
        }
    }
    
    /**
     * Bound to F12 by configurarAtalhos; its body has no statements.
     */
    private class EventoF12 extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }
    
    /**
     * Turns ENTER into a move to the next focusable component, so the form can be filled from the
     * keyboard.
     */
    private class EventoENTER extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // The focused component is read at the moment the key fires, so the move always starts
            // from wherever the cursor currently is.
            Component c = getFocusOwner();
            
            // ENTER moves focus to the next field, except on buttons
            if (c.getClass() != javax.swing.JButton.class) {
                // The check compares the exact runtime class, so a plain JButton keeps ENTER for
                // its own press, but a subclass of JButton would pass focus on instead.
                c.transferFocus();
            }
        }
    }
    
    /**
     * One action instance per key is created with the dialog and is shared through pnlCorpo's
     * ActionMap by the string keys registered in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    
    /**
     * Registers each key in pnlCorpo's WHEN_IN_FOCUSED_WINDOW input map, so the key fires wherever
     * focus is inside this window, not only when pnlCorpo itself has focus; each InputMap name
     * must match its ActionMap name exactly or the key resolves to no action.
     */
    private void configurarAtalhos() {
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
    pnlCorpo.getActionMap().put("F3", evF3);
    
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
    pnlCorpo.getActionMap().put("F4", evF4);
    
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
    pnlCorpo.getActionMap().put("F5", evF5);
    
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
    pnlCorpo.getActionMap().put("F6", evF6);
    
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
    pnlCorpo.getActionMap().put("F12", evF12);
    
    // Because ENTER is bound at window level, it also applies while typing in the text fields,
    // where it moves focus instead of being handled by the field.
    pnlCorpo.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
    pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    
    /**
     * Set to true after a supplier lookup finds a match and to false after a miss; both
     * buscarFornecedor variants write it.
     */
    private boolean fornecedor_encontrado = false;
    private String tipo;
    private String anula;
    private int ult_grupo = -1;
    
    /**
     * Database access handle passed to both supplier lookups and to RptTomboOpcao; it is stored by
     * the Acesso constructor.
     */
    private Acesso acesso;
    private int n_tent = 0;
    
    /**
     * dispose releases the window and its resources; the title-bar close does the same because of
     * DISPOSE_ON_CLOSE set in initComponents.
     */
    private void fechar() {
        dispose();
    }
    
    /**
     * Builds and runs the report query; visualizar true asks RptTomboOpcao for a preview and false
     * asks it to print. Any failed check shows an alert and returns with the dialog still open. A
     * successful run ends by closing the dialog.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String periodo = "";
        String join = "";
        
        // Only the code text is checked, not fornecedor_encontrado, so a code whose name lookup
        // failed still passes. The field is integer-only and its focus-lost handler blanks
        // non-numeric text, so the value appended to WHERE is a bare number. For example, code 42
        // gives " WHERE T.ID_FORNECEDOR = 42".
        if (txtCodFornecedor.getText().length() != 0) {
            where = " WHERE T.ID_FORNECEDOR = " + txtCodFornecedor.getText();
        } else {
            Util.mensagemAlerta("Selecione o fornecedor!");
            return;
        }
        
        // When Período is ticked, both dates must pass Util.isDate. Each date is converted from
        // the masked dd/MM/yyyy text by Util.brToJavaDate, then quoted and placed in an inclusive
        // BETWEEN on DT_CADASTRO. When the box is unticked, the date fields are ignored even if
        // they are filled in.
        if (cbPeriodo.isSelected()) {
            if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())) {            
                where += " AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
                // Text such as "Período: <start> à <end>" uses the dates exactly as typed, not the
                // converted values.
                periodo = "Período: " + txtData1.getText() + " à " + txtData2.getText();
            } else {
                // Either date failing validation stops the whole report, so a half-filled range
                // never produces a query.
                Util.mensagemAlerta("Seleione as datas corretamente!");
                return;
            }
        }        
        
        // rbExcluido and rbBaixado are outside GroupOrdem and toggle independently, giving four
        // combinations, of which exactly one of these blocks applies. Both ticked adds no status
        // filter. Only Baixados gives ATIVO 'B'. Only Excluídos gives ATIVO 'E'. Neither ticked
        // gives 'A'.
        if (rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " ";
        }
        if (!rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'B' ";
        }
        if (rbExcluido.isSelected() && !rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'E' ";
        }
        if (!rbExcluido.isSelected() && !rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'A' ";
        }
        
        String ord = "";
        join = 
            " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
            " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
        
        // The VALOR_ATUAL expression keeps valor_atual only for rows with ATIVO 'A'. For a 'B' row
        // worth 100, the first sum gives 100 and the second gives 100, so the result is 0. For an
        // 'E' row, both sums give 0. For an 'A' row worth 100, the result is 100. Rows that share
        // every GROUP BY column are merged, and their values are added together.
        String sql = 
            " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.CONSERVACAO, " + 
            " S.NOME AS SETOR, M.NOME AS MATERIAL, T.NUMERO_SERIE, T.VALOR, T.ID_COMPRA, " +
            " T.ID_EMPENHO, T.DOCUMENTO AS NOTA_FISCAL, T.DT_AQUISICAO, " +
            "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - " +
            "sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL " +
            " FROM PATRIMONIO_TOMBAMENTO T " + 
            " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
            " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
        
        // The four ordering buttons share GroupOrdem, so at most one is selected, and rbPlaca
        // starts selected. If none were selected, ord would stay empty and the query would have no
        // ORDER BY.
        if (rbPlaca.isSelected()) {
            ord = " ORDER BY T.PLACA";
        }        
        if (rbNome.isSelected()) {
            ord = " ORDER BY M.NOME";
        }        
        if (rbSetor.isSelected()) {
            ord = " ORDER BY S.NOME";
        }        
        // The button labelled Data Incorporação sorts by DT_CADASTRO, the same column the Período
        // filter uses, not by DT_AQUISICAO.
        if (rbDtAquisicao.isSelected()) {
            ord = " ORDER BY T.DT_CADASTRO";
        }  
        String titulo = "LISTAGEM BENS PATRIMONIAIS POR FORNECEDOR";
        // The report header shows the code and name as they currently appear in the two fields,
        // whichever lookup last filled them.
        String param_rel = "FORNECEDOR: " + txtCodFornecedor.getText() + " - " + txtFornecedor.getText();
        
        // Every non-aggregated column of the SELECT must appear here, written as the underlying
        // column and not as its alias; for example, T.DOCUMENTO stands for NOTA_FISCAL and S.NOME
        // for SETOR. Any column added to the SELECT must be added here too, or the query fails.
        // The leading newline keeps GROUP BY apart from the end of the WHERE text.
        String group = 
            "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.CONSERVACAO, " + 
            "S.NOME, M.NOME, T.NUMERO_SERIE, T.VALOR, " +
            "T.ID_COMPRA, T.ID_EMPENHO, T.DOCUMENTO, T.DT_AQUISICAO";        
        // The pieces are joined in SQL clause order: SELECT with joins, WHERE, GROUP BY, ORDER BY.
        // Each piece starts with whitespace, so the keywords never run together.
        RptTomboOpcao rpt = new RptTomboOpcao(acesso, visualizar, 
            sql + where + group + ord, titulo, param_rel, "", this);
        rpt.exibirRelatorio();
        // The dialog is disposed once exibirRelatorio returns, so each report needs the dialog
        // opened again.
        fechar();
    }
    
    /**
     * Looks up the supplier name by id within the current Global.Orgao.id. A null result becomes
     * an empty string and clears fornecedor_encontrado, so the caller can always set the text
     * without a null check.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        } else {
            fornecedor_encontrado = false;
            return "";
        }
    }
    
    /**
     * Uses "Fornecedores similares" as the description passed on to Funcao.buscarFornecedor.
     */
    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }
    
    /**
     * A non-null result is read as a pair, with index 0 as the code and index 1 as the name, and
     * both fields are filled. A null result blanks both fields, so a failed name search also
     * erases any code typed earlier.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        txtCodFornecedor = new componente.EddyNumericField();
        txtFornecedor = new javax.swing.JTextField();
        jSeparator7 = new javax.swing.JSeparator();
        rbExcluido = new javax.swing.JRadioButton();
        rbBaixado = new javax.swing.JRadioButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel7 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        jSeparator8 = new javax.swing.JSeparator();
        cbPeriodo = new javax.swing.JCheckBox();

        // DISPOSE_ON_CLOSE makes the window close button release the dialog the same way fechar
        // does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        // The header icon is loaded from the classpath resource path, so the image has to be
        // packaged with the application.
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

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
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Header at the top, buttons at the bottom (jPanel2, added below) and the option form in
        // the centre (pnlCorpo, added at the end).
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // Button captions name their function keys so the keyboard shortcuts handled by the event
        // methods are visible to the user.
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
        // Only the four ordering buttons go into GroupOrdem; rbPlaca is selected here, so a report
        // is sorted by plate unless the user chooses otherwise.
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
        jLabel51.setText("Fornecedor:");

        txtCodFornecedor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new java.awt.Font("Dialog", 0, 11));
        // Integer-only input keeps the code text numeric, which both the focus-lost lookup and the
        // WHERE clause in ok depend on.
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_SETOR"); // NOI18N
        // Leaving the code field triggers the lookup by id, which fills in the name.
        txtCodFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodFornecedorKeyPressed(evt);
            }
        });

        txtFornecedor.setBackground(new java.awt.Color(250, 250, 250));
        txtFornecedor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtFornecedor.setName(""); // NOI18N
        // Leaving the name field triggers the search by name, which can replace both the code and
        // the name.
        txtFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFornecedorFocusLost(evt);
            }
        });
        txtFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFornecedorKeyPressed(evt);
            }
        });

        // rbExcluido and rbBaixado are not added to any ButtonGroup, so each one can be switched
        // on and off by itself; ok reads them as two independent flags.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Imprimir Bens...");

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Selecione o período se aquisição");

        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
        // The dd/MM/yyyy mask is the format Util.brToJavaDate converts in ok.
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel7.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N

        cbPeriodo.setBackground(new java.awt.Color(247, 247, 240));
        cbPeriodo.setText("Período");
        // Ticking or unticking Período changes nothing on screen; ok reads cbPeriodo.isSelected
        // only when the report is requested.
        cbPeriodo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbPeriodoActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel51))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtFornecedor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(10, 10, 10)
                                        .add(rbExcluido)
                                        .add(64, 64, 64)
                                        .add(rbBaixado))
                                    .add(jLabel3))
                                .add(0, 181, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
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
                                    .add(jLabel4))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 134, Short.MAX_VALUE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jLabel5))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(cbPeriodo)
                .add(40, 318, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbPeriodo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbBaixado)
                    .add(rbExcluido))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbSetor)
                    .add(rbPlaca))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbDtAquisicao)
                    .add(rbNome))
                .add(55, 55, 55))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes of the layouts built above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void txtCodFornecedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodFornecedorKeyPressed

    }//GEN-LAST:event_txtCodFornecedorKeyPressed
    
    private void txtFornecedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFornecedorKeyPressed

    }//GEN-LAST:event_txtFornecedorKeyPressed
    
    /**
     * Runs every time the name field loses focus, even when the user just tabs through it. The
     * search result, or blanks on a miss, overwrites both the code and the name.
     */
    private void txtFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
        buscarFornecedor(txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost
    
    /**
     * Util.isInteger guards Integer.parseInt. For example, "42" shows the name of supplier 42, or
     * an empty name if none matches, while the code stays as typed. Empty or non-numeric text
     * clears both fields.
     */
    private void txtCodFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }
    }//GEN-LAST:event_txtCodFornecedorFocusLost
    
    /**
     * Visualizar previews the report (visualizar true), matching F7.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed
    
    /**
     * Cancelar closes without a report, matching F5.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed
    
    /**
     * Imprimir prints without a preview, matching F6.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed
    
    private void cbPeriodoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbPeriodoActionPerformed

    }//GEN-LAST:event_cbPeriodoActionPerformed
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    /**
     * Read only inside ok to decide whether the date range is applied.
     */
    private javax.swing.JCheckBox cbPeriodo;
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
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbBaixado;
    private javax.swing.JRadioButton rbDtAquisicao;
    private javax.swing.JRadioButton rbExcluido;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    /**
     * Supplier id whose text is appended directly to the WHERE clause in ok and parsed for the
     * lookup by id.
     */
    private componente.EddyNumericField txtCodFornecedor;
    /**
     * Start of the DT_CADASTRO range, kept as masked text and converted only in ok.
     */
    private componente.EddyFormattedTextField txtData1;
    /**
     * End of the DT_CADASTRO range; BETWEEN includes this day.
     */
    private componente.EddyFormattedTextField txtData2;
    /**
     * Supplier name, filled by either lookup and shown in the report header.
     */
    private javax.swing.JTextField txtFornecedor;
    // End of variables declaration//GEN-END:variables
    
}
