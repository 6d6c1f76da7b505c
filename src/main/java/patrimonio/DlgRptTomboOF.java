/*
 * Builds and launches a report of asset records (PATRIMONIO_TOMBAMENTO) filtered by exercise, by a
 * range of OF numbers or of liquidated empenhos, and by asset status. The Acesso constructor
 * builds the widgets through initComponents, stores the Acesso and seeds the exercise spinner from
 * Global.exercicio. The Print and Preview buttons and the F6/F7 hooks all funnel into ok, with
 * false or true respectively. ok reads the widgets, validates the chosen range, assembles the
 * WHERE and ORDER BY text into one SQL string, hands it with a title and labels to
 * relatorio.RptTomboOF, and then disposes the dialog. Cancel and the F5 hook dispose it directly.
 */
package patrimonio;

import componente.Acesso;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Modal print dialog on top of componente.HotkeyDialog. All state that matters to ok lives in the
 * Swing widgets created by initComponents, plus the Acesso passed on to the report.
 */
public class DlgRptTomboOF extends componente.HotkeyDialog {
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
    
    private class EventoENTER extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // evento acionado toda vez que se teclar ENTER
            // obtenho o component que possui o foco e
            Component c = getFocusOwner();
            // se este component nao for um JButton,
            // força a transferencia do foco para o proximo
            // component para que se possa digitar sem precisar
            // teclar TAB
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    
    
    private EventoF3 evF3 = new EventoF3();
    
    private EventoF4 evF4 = new EventoF4();
    
    private EventoF5 evF5 = new EventoF5();
    
    private EventoF6 evF6 = new EventoF6();
    
    private EventoF12 evF12 = new EventoF12();
    
    private EventoENTER evENTER = new EventoENTER();
    
    private String tipo;
    private String anula;
    
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F4"), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F5"), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F6"), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F12"), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    
    private boolean grupo_encontrado = false;
    
    /**
     * Session access object received by the public constructor; ok passes it unchanged as the
     * first argument of the report.
     */
    private Acesso acesso;
    
    private int n_tent = 0;
    
    /**
     * Only forwards to the superclass, so every widget field stays null. Only the Acesso
     * constructor calls initComponents, so ok cannot run on a dialog made only through this
     * constructor.
     */
    public DlgRptTomboOF(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Chains to the two-argument constructor with no parent frame and modal set to true. The
     * widgets must exist before any of the later steps touch txtEmpI or spiExercicio, so
     * initComponents has to come first here.
     */
    public DlgRptTomboOF(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        
        
        this.tipo = tipo;
        // Focus starts on the initial empenho field because cbEmpenho is the preselected filter in
        // buttonGroup1.
        txtEmpI.requestFocus();
        
        this.centralizar();
        
        // The spinner value is later concatenated into the SQL as is. Seeding it here makes the
        // default report cover the exercise held in Global.exercicio.
        spiExercicio.setValue(Global.exercicio);
    }
    
    /**
     * Single exit path, shared by the Cancel button, the F5 hook and the end of a successful ok.
     * It releases the dialog through dispose.
     */
    private void fechar() {
        this.dispose();
    }
    
    /**
     * Trims surrounding blanks before parsing and turns any parse failure into null, so callers
     * test for null instead of catching exceptions. For example, " 42 " yields 42, while "4a" or a
     * blank-only "   " yields null.
     */
    private Long lerNumero(String texto) {
        try {
            return Long.valueOf(texto.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Assembles the report SQL from the widget states and runs the report. visualizar is passed
     * straight to RptTomboOF and is true from Preview/F7 and false from Print/F6. Any validation
     * failure shows an alert and returns before a report is built, so the dialog stays open for
     * correction. Only a completed run reaches fechar.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String ordem = "";
        String titulo = "";
        String param_rel = "";
        String ativo = "";
        String sql_opcao = "";
        String sql_foto = "";
        String campo = "";
        
        // Parameter line printed on the report. It shows the exercise exactly as the spinner holds
        // it.
        param_rel = "Exercício: " + spiExercicio.getValue();
        
        where += " WHERE CE.ID_EXERCICIO = " + spiExercicio.getValue() + " AND T.ID_ORGAO = " + componente.Util.quotarStr(Global.Orgao.id);
        
        // cbOF and cbEmpenho share buttonGroup1, so at most one of this branch and the empenho
        // branch runs. If neither box is selected, titulo stays empty and no range condition is
        // added.
        if (cbOF.isSelected()) {
            // An empty field fails here. A field holding only blanks passes this length test but
            // then fails in lerNumero, so both checks are needed before the numbers reach the SQL.
            if (txtOFI.getText().length() == 0 || txtOFF.getText().length() == 0) {
                componente.Util.mensagemAlerta("Selecione o nº. da OF. inicial e final!");
                return;
            }
            
            Long ofI = lerNumero(txtOFI.getText());
            Long ofF = lerNumero(txtOFF.getText());
            if (ofI == null || ofF == null) {
                componente.Util.mensagemAlerta("Selecione o nº. da OF. inicial e final!");
                return;
            }
            
            // The range is inclusive on both ends. With ofI = 10 and ofF = 12, the clause becomes
            // " AND T.ID_COMPRA BETWEEN 10 AND 12" and matches 10, 11 and 12. Because the values
            // are parsed Longs, only digits and an optional sign reach the SQL.
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR ORDEM DE FORNECIMENTO";
            
            where += " AND T.ID_COMPRA" + " BETWEEN " + ofI + " AND " + ofF;
            
        }
        
        // Same validation pattern as the OF branch, applied to the empenho pair. Here the filtered
        // column is T.ID_EMPENHO and an extra join is added.
        if (cbEmpenho.isSelected()) {
            if (txtEmpI.getText().length() == 0 || txtEmpF.getText().length() == 0) {
                componente.Util.mensagemAlerta("Selecione o nº. de empenho inicial e final!");
                return;
            }
            
            // Parsing after the length check catches input that is not empty but still not a whole
            // number, as in the OF branch.
            Long empI = lerNumero(txtEmpI.getText());
            Long empF = lerNumero(txtEmpF.getText());
            if (empI == null || empF == null) {
                componente.Util.mensagemAlerta("Selecione o nº. de empenho inicial e final!");
                return;
            }
            
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR EMPENHOS";
            
            where += " AND T.ID_EMPENHO" + " BETWEEN " + empI + " AND " + empF;
            
            
            // An inner join, so only assets whose empenho has a liquidation dated in the asset's
            // exercise survive. This join is what makes the report list only liquidated empenhos.
            // It is spliced in after the COMPRA join and before the WHERE text, because a JOIN
            // cannot follow a WHERE clause.
            sql_opcao = " INNER JOIN CONTABIL_LIQUIDACAO L ON L.ID_REGEMPENHO = CE.ID_REGEMPENHO "
                    + " AND EXTRACT(YEAR FROM L.DATA) = T.ID_EXERCICIO ";
        }


        
        // rbExcluido and rbBaixado are independent toggles, not grouped, so the four ifs cover the
        // four combinations and exactly one fires. Both selected adds no status filter. Only
        // Baixados gives 'B', only Excluídos gives 'E', and neither gives 'A'. Each case also sets
        // the status label passed to the report.
        if (this.rbExcluido.isSelected() && this.rbBaixado.isSelected()) {
            ativo = " ";
            where += " ";
        }
        
        if (!this.rbExcluido.isSelected() && this.rbBaixado.isSelected()) {
            ativo = "BENS BAIXADOS";
            where += " AND T.ATIVO = 'B' ";
        }
        
        if (this.rbExcluido.isSelected() && !this.rbBaixado.isSelected()) {
            ativo = "BENS EXCLUÍDOS";
            where += " AND T.ATIVO = 'E' ";
        }
        
        if (!this.rbExcluido.isSelected() && !this.rbBaixado.isSelected()) {
            ativo = "BENS ATIVOS";
            where += " AND T.ATIVO = 'A' ";
        }
        
        // GroupOrdem makes these six buttons exclusive, and rbPlaca starts selected, so exactly
        // one ORDER BY is chosen. The last matching if would win only if several were selected.
        if (rbPlaca.isSelected()) {
            ordem = " ORDER BY T.PLACA";
        }
        
        if (rbNome.isSelected()) {
            ordem = " ORDER BY M.NOME";
        }
        
        if (rbSetorS.isSelected()) {
            ordem = " ORDER BY S.NOME, M.NOME";
        }
        
        if (rbSetorP.isSelected()) {
            ordem = " ORDER BY SP.NOME, M.NOME";
        }
        
        if (rbOF.isSelected()) {
            ordem = " ORDER BY CE.ID_COMPRA, M.NOME";
        }
        
        if (rbEmpenho.isSelected()) {
            ordem = " ORDER BY T.ID_EMPENHO, M.NOME";
        }
        
        // Each asset row is joined to its material, its sector S, the parent sector SP through
        // S.ID_PARENTE, its empenho CE within the same órgão, and the purchase matched on id,
        // órgão and exercise. Every join is INNER, so assets whose sector has no parent, or whose
        // empenho has no purchase, are left out. DISTINCT collapses the repeats the liquidation
        // join produces when an empenho has several liquidations in the year. The pieces are
        // joined in SELECT, FROM/JOIN, optional join, WHERE, ORDER BY order, and each fragment
        // starts with a space so the words stay apart.
        String sql = " SELECT DISTINCT T.PLACA, CE.ID_COMPRA, T.ID_EMPENHO, T.ID_MATERIAL, M.NOME AS MATERIAL,  T.ID_SETOR AS ID_SETOR_SECUNDARIO,  S.NOME AS SETOR_SECUNDARIO, "
                + "SP.ID_SETOR AS ID_SETOR_PRIMARIO, SP.NOME AS SETOR_PRIMARIO,  T.DOCUMENTO, T.VALOR_ATUAL " + campo +
                " FROM PATRIMONIO_TOMBAMENTO T  INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR  INNER JOIN PATRIMONIO_SETOR SP ON SP.ID_SETOR = S.ID_PARENTE "
                + " INNER JOIN CONTABIL_EMPENHO CE ON CE.ID_EMPENHO = T.ID_EMPENHO " + sql_foto + " AND CE.ID_ORGAO = T.ID_ORGAO "
                + " INNER JOIN COMPRA C ON C.ID_COMPRA = CE.ID_COMPRA AND C.ID_ORGAO = CE.ID_ORGAO AND C.ID_EXERCICIO = CE.ID_EXERCICIO "
                + sql_opcao + where + ordem;
        
        
        System.out.println(sql);
        
        relatorio.RptTomboOF rpt = null;
        // The empty fifth argument and this dialog are passed along with the SQL, title, exercise
        // label and status label. The report receives the dialog as this last argument.
        rpt = new relatorio.RptTomboOF(this.acesso, visualizar, sql, titulo, "", param_rel, ativo, this);
        
        // The report is shown before the dialog disposes itself, so the dialog is still alive
        // while exibirRelatorio runs.
        rpt.exibirRelatorio();
        
        this.fechar();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Creates every widget before any property or layout call. The layout groups below
        // reference these fields and would fail on any that were still null.
        GroupOrdem = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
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
        jLabel3 = new javax.swing.JLabel();
        txtOFI = new componente.EddyNumericField();
        txtOFF = new componente.EddyNumericField();
        jLabel7 = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        rbExcluido = new javax.swing.JRadioButton();
        rbBaixado = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        jSeparator6 = new javax.swing.JSeparator();
        rbPlaca = new javax.swing.JRadioButton();
        rbNome = new javax.swing.JRadioButton();
        rbSetorS = new javax.swing.JRadioButton();
        rbSetorP = new javax.swing.JRadioButton();
        cbOF = new javax.swing.JCheckBox();
        cbEmpenho = new javax.swing.JCheckBox();
        jLabel8 = new javax.swing.JLabel();
        txtEmpF = new componente.EddyNumericField();
        jLabel9 = new javax.swing.JLabel();
        txtEmpI = new componente.EddyNumericField();
        jSeparator2 = new javax.swing.JSeparator();
        rbEmpenho = new javax.swing.JRadioButton();
        rbOF = new javax.swing.JRadioButton();
        jSeparator8 = new javax.swing.JSeparator();
        jLabel10 = new javax.swing.JLabel();
        spiExercicio = new javax.swing.JSpinner();

        // Closing through the window frame disposes the dialog, the same end state that fechar
        // reaches.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(217, 217, 217));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        // The image is looked up on the classpath under /img. If it is absent, getResource returns
        // null and building the ImageIcon fails, which aborts initComponents.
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 63, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2)))
                .addContainerGap())
        );
        // The layout is split three ways: the grey header panel goes NORTH, the button bar added
        // later goes SOUTH, and the filter body pnlCorpo goes CENTER.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button delegates to a named handler. The handlers hold the behaviour, and Cancel,
        // Print and Preview call fechar, ok(false) and ok(true).
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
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
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnVisualizar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btnCancelar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnImprimir))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(254, 254, 254));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("OF. Inicial:");

        txtOFI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtOFI.setDecimalFormat("");
        txtOFI.setFont(new java.awt.Font("Dialog", 1, 11));
        txtOFI.setIntegerOnly(true);
        txtOFI.setName("ID_FORNECEDOR");
        txtOFI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtOFIActionPerformed(evt);
            }
        });
        txtOFI.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtOFIFocusLost(evt);
            }
        });
        txtOFI.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtOFIKeyReleased(evt);
            }
        });

        txtOFF.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtOFF.setDecimalFormat("");
        txtOFF.setFont(new java.awt.Font("Dialog", 1, 11));
        txtOFF.setIntegerOnly(true);
        txtOFF.setName("ID_FORNECEDOR");
        txtOFF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtOFFActionPerformed(evt);
            }
        });
        txtOFF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtOFFFocusLost(evt);
            }
        });
        txtOFF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtOFFKeyReleased(evt);
            }
        });

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("OF. Final:");

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Imprimir Bens...");

        // The two status toggles are deliberately not added to any ButtonGroup. That lets both be
        // on at once, which ok reads as no status filter.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        // Joining GroupOrdem makes the sort choices mutually exclusive. Preselecting rbPlaca
        // guarantees that ok always finds one ORDER BY.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorS.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetorS);
        rbSetorS.setText("Setor Secundário");
        rbSetorS.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorP.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetorP);
        rbSetorP.setText("Setor Primário");
        rbSetorP.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbOF.setBackground(new java.awt.Color(247, 247, 220));
        // Putting both check boxes in buttonGroup1 makes the OF filter and the empenho filter
        // exclusive. Preselecting cbEmpenho makes the liquidated-empenho range the default mode.
        buttonGroup1.add(cbOF);
        cbOF.setText("Por OF.");
        cbEmpenho.setBackground(new java.awt.Color(247, 247, 220));
        buttonGroup1.add(cbEmpenho);
        // Because this box starts selected, a report run without further changes requires both
        // empenho fields to be filled.
        cbEmpenho.setSelected(true);
        cbEmpenho.setText("Por Empenho Liquidado");
        jLabel8.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel8.setText("Emp. Final:");

        txtEmpF.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtEmpF.setDecimalFormat("");
        txtEmpF.setFont(new java.awt.Font("Dialog", 1, 11));
        txtEmpF.setIntegerOnly(true);
        txtEmpF.setName("ID_FORNECEDOR");
        txtEmpF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEmpFActionPerformed(evt);
            }
        });
        txtEmpF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtEmpFFocusLost(evt);
            }
        });
        txtEmpF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtEmpFKeyReleased(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel9.setText("Emp. Inicial:");

        txtEmpI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtEmpI.setDecimalFormat("");
        txtEmpI.setFont(new java.awt.Font("Dialog", 1, 11));
        txtEmpI.setIntegerOnly(true);
        txtEmpI.setName("ID_FORNECEDOR");
        txtEmpI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEmpIActionPerformed(evt);
            }
        });
        txtEmpI.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtEmpIFocusLost(evt);
            }
        });
        txtEmpI.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtEmpIKeyReleased(evt);
            }
        });

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        rbEmpenho.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbEmpenho);
        rbEmpenho.setText("Empenho");
        rbEmpenho.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbOF.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbOF);
        rbOF.setText("OF.");
        rbOF.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel10.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel10.setText("Exercício da Aquisição/Empenho:");

        spiExercicio.setFont(new java.awt.Font("Dialog", 1, 11));
        // Component name for the exercise spinner. ok reads the spinner through its field, not by
        // this name.
        spiExercicio.setName("ID_EXERCICIOOF");
        spiExercicio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                spiExercicioKeyPressed(evt);
            }
        });

        // The body layout places the exercise spinner on top, then the empenho and OF range
        // columns side by side with a vertical separator, then the status toggles and the sort
        // choices. Changing which widgets appear here does not affect ok, which reads the fields
        // directly.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator8)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jSeparator6)
                    .add(jSeparator7)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(jLabel5)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rbExcluido)
                                        .add(45, 45, 45)
                                        .add(rbBaixado))
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(rbPlaca)
                                            .add(rbNome))
                                        .add(18, 18, 18)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(rbSetorS)
                                            .add(rbSetorP))
                                        .add(18, 18, 18)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(rbEmpenho)
                                            .add(rbOF)))))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(cbEmpenho)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(18, 18, 18)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                            .add(jLabel9)
                                            .add(jLabel8))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(txtEmpF, 0, 1, Short.MAX_VALUE)
                                            .add(txtEmpI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(cbOF)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                            .add(jLabel7)
                                            .add(jLabel3))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(txtOFF, 0, 1, Short.MAX_VALUE)
                                            .add(txtOFI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel10)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(spiExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(spiExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 59, Short.MAX_VALUE)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(cbEmpenho)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(jLabel9)
                                    .add(txtEmpI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(13, 13, 13)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(txtEmpF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(rbBaixado)
                            .add(rbExcluido))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(rbPlaca)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(rbNome))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(rbSetorS)
                                    .add(rbOF))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(rbSetorP)
                                    .add(rbEmpenho)))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(cbOF)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtOFI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(13, 13, 13)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtOFF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // The body is added last, after header and footer, into the CENTER region so it takes the
        // remaining space.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes set above. It must run after every
        // component is added, or the dialog would be measured incomplete.
        pack();
    }
    
    private void txtOFFKeyReleased(KeyEvent evt) {
    }
    
    private void txtOFFFocusLost(FocusEvent evt) {
    }
    
    private void txtOFFActionPerformed(ActionEvent evt) {
    }
    
    private void txtOFIActionPerformed(ActionEvent evt) {
    }
    
    private void txtOFIFocusLost(FocusEvent evt) {
    }
    
    private void txtOFIKeyReleased(KeyEvent evt) {
    }
    
    /**
     * Preview path: asks ok to open the report for viewing rather than sending it straight to
     * print.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        ok(true);
    }
    
    /**
     * Cancel button: closes the dialog without building any SQL.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }
    
    /**
     * Print path: identical to preview except that ok passes false to the report.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }
    
    private void txtEmpFActionPerformed(ActionEvent evt) {
    }
    
    private void txtEmpFFocusLost(FocusEvent evt) {
    }
    
    private void txtEmpFKeyReleased(KeyEvent evt) {
    }
    
    private void txtEmpIActionPerformed(ActionEvent evt) {
    }
    
    private void txtEmpIFocusLost(FocusEvent evt) {
    }
    
    private void txtEmpIKeyReleased(KeyEvent evt) {
    }
    
    private void spiExercicioKeyPressed(KeyEvent evt) {
    }
    
    /**
     * F5 hook, matching the "F5 - Cancelar" button label. It closes without running a report.
     */
    protected void eventoF5() {
        this.fechar();
    }
    
    /**
     * F6 hook, matching the "F6 - Imprimir" button label. It runs ok exactly as the Print button
     * does.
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
     * Holds the six sort radio buttons. Its single selection is what ok maps to an ORDER BY
     * clause.
     */
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    /**
     * Holds the two filter-mode check boxes, cbOF and cbEmpenho. It decides which range validation
     * and which SQL condition ok applies.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox cbEmpenho;
    private javax.swing.JCheckBox cbOF;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Independent status toggle. Together with rbExcluido, it selects one of the four ATIVO cases
     * in ok.
     */
    private javax.swing.JRadioButton rbBaixado;
    private javax.swing.JRadioButton rbEmpenho;
    private javax.swing.JRadioButton rbExcluido;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbOF;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetorP;
    private javax.swing.JRadioButton rbSetorS;
    /**
     * Exercise selector. Its value is used both in the WHERE clause and in the report's parameter
     * line.
     */
    private javax.swing.JSpinner spiExercicio;
    /**
     * Upper bound of the empenho range. It must parse as a whole number when cbEmpenho is
     * selected.
     */
    private componente.EddyNumericField txtEmpF;
    private componente.EddyNumericField txtEmpI;
    /**
     * Upper bound of the OF range. It must parse as a whole number when cbOF is selected.
     */
    private componente.EddyNumericField txtOFF;
    private componente.EddyNumericField txtOFI;
    
}
