/*
 * A modal Swing dialog collects a range of plate numbers, a status filter, an asset type and a
 * sort order. From these it builds a SELECT over PATRIMONIO_TOMBAMENTO joined to the material,
 * sector, supplier, AUDESP group and stock tables, and hands it to RptLivro to print or preview.
 * The Acesso constructor builds every widget through initComponents. After that, the Print and
 * Preview buttons, the F5/F6/F7 hooks and the key actions all lead to either ok or fechar. ok
 * reads the widget states at call time. On a bad plate range it shows an alert, returns and leaves
 * the dialog open; otherwise it runs the report and disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptLivro;

/**
 * Every report parameter lives in the widgets rather than in fields, so the defaults set in
 * initComponents (Placa order, Geral type, no status box ticked) decide what a report run with no
 * changes looks like.
 */
public class DlgRptTomboPlaca extends HotkeyDialog {
    
    // ############################## ATALHOS ###############################
    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e){
        }
    }
    
    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Closes the dialog through fechar, the same path as the Cancel button and eventoF5.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Runs the report with visualizar false, the same as the Print button and eventoF6.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
           ok(false);
        }
    }  

    private class EventoF12 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Makes Enter move focus to the next component, like Tab, so the user can step from the
     * initial plate to the final plate.
     */
    private class EventoENTER extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The class is compared exactly, so only a plain JButton keeps focus here; any other
            // component, including a JButton subclass, passes focus on.
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }    
    
    /**
     * One instance of each action is created with the dialog and registered by configurarAtalhos
     * under the string key that its InputMap entry names.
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
     * Each key is bound in two steps: the InputMap maps the keystroke to a string name, and the
     * ActionMap maps that name to an action. Both maps must use the same string, because Swing
     * finds no action for a name missing from the ActionMap and the key then does nothing.
     * WHEN_IN_FOCUSED_WINDOW makes the keys fire while any component in the dialog's window has
     * focus, not only pnlCorpo itself.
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
        
        // Enter is bound in the same window-wide map, so it reaches EventoENTER even while focus
        // is inside one of the plate fields.
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);            
    }  
    
    private boolean grupo_encontrado = false;
    /**
     * Handed unchanged to RptLivro as its first argument when the report is built.
     */
    private Acesso acesso;   
    private int n_tent = 0;

    /** Creates new form DlgRptTomboPlaca */
    public DlgRptTomboPlaca(java.awt.Frame parent, boolean modal) {
        // Only forwards to the superclass. It never calls initComponents, so every widget field
        // stays null and ok would fail if used through this constructor alone.
        super(parent, modal);
    }

    /**
     * Chains to the other constructor with no owner frame and modal true. initComponents must run
     * before chkFoto and txtPlacaI are touched, because those fields are assigned only there.
     */
    public DlgRptTomboPlaca(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        chkFoto.setSelected(false);
        txtPlacaI.requestFocus();
        centralizar();
    }

    /**
     * Releases the dialog window. It is reached from Cancel, F5, eventoF5, the window close button
     * (through DISPOSE_ON_CLOSE) and the end of a successful ok.
     */
    private void fechar() {
    this.dispose();
    }


    /**
     * Builds the report SQL from the current widget states and runs it. visualizar is true for
     * Preview (btnVisualizar, eventoF7) and false for Print (btnImprimir, F6). The SQL is built in
     * a fixed order: plate range, status filter, joins and columns, asset type filter, then ORDER
     * BY, because each AND clause has to follow the WHERE.
     */
    private void ok(Boolean visualizar) {
       

       
      String where = "";
      String ordem = "";
      String sql_join = "";
      
      
      // The length check looks at the untrimmed text. So text of only spaces passes this test,
      // then fails Long.parseLong after trim and reaches the same alert through the catch.
      if ((txtPlacaI.getText().length() == 0) || (txtPlacaF.getText().length() == 0)) {
               Util.mensagemAlerta("Selecione a placa inicial e a placa final!");
               return;
        } else {
               long placaI;
               long placaF;
               // Parsing to long also rejects text that is not a whole number or is outside the
               // long range. For example, "100" and "250" give " WHERE T.PLACA BETWEEN 100 AND
               // 250". Under SQL BETWEEN the initial plate must not be larger than the final one,
               // or no rows match.
               try {
                   placaI = Long.parseLong(txtPlacaI.getText().trim());
                   placaF = Long.parseLong(txtPlacaF.getText().trim());
               } catch (NumberFormatException e) {
                   Util.mensagemAlerta("Selecione a placa inicial e a placa final!");
                   return;
               }
               where = " WHERE T.PLACA BETWEEN " + placaI + " AND " + placaF;
        }

      // rbExcluido and rbBaixado are in no ButtonGroup, so each toggles on its own and there are
      // four cases. With both ticked, no ATIVO condition is added and every status is listed.
      // Baixado alone adds 'B', Excluído alone adds 'E', and with neither ticked only 'A' rows are
      // kept. Exactly one of the four branches matches.
      if ((rbExcluido.isSelected()) && (rbBaixado.isSelected())) {
            where = where + " ";
        }
      if ((!rbExcluido.isSelected()) && (rbBaixado.isSelected())) {
            where = where + " AND T.ATIVO = 'B' ";
        }
       if ((rbExcluido.isSelected()) && (!rbBaixado.isSelected())) {
            where = where + " AND T.ATIVO = 'E' ";
        }
       if ((!rbExcluido.isSelected()) && (!rbBaixado.isSelected())) {
            where = where + " AND T.ATIVO = 'A' ";
        }
       
      
       // GroupOrdem allows at most one of the four order buttons to be selected. Because rbPlaca
       // starts selected, ordem is normally one of these four clauses and is never left empty.
       if (rbPlaca.isSelected()) {
           ordem = " ORDER BY T.PLACA";
       }
       
       if (rbNome.isSelected()) {
           ordem = " ORDER BY M.NOME";
       }
       
       if (rbSetor.isSelected()) {
           ordem = " ORDER BY S.NOME";
       }
       
       if (rbDtAquisicao.isSelected()) {
           ordem = " ORDER BY T.DT_AQUISICAO";
       }
       
       if (chkFoto.isSelected()) {
           
       }
       
      
      // These are inner joins, so a tombamento row is left out of the report when it has no
      // matching material, sector, AUDESP group or stock row. The supplier join also requires the
      // supplier to belong to the same ID_ORGAO as the asset.
      sql_join = " INNER JOIN ESTOQUE_MATERIAL M "
                  + "ON M.ID_MATERIAL = T.ID_MATERIAL "
                  + " INNER JOIN PATRIMONIO_SETOR S "
                  + "ON S.ID_SETOR = T.ID_SETOR "
                  + " INNER JOIN FORNECEDOR F "
                  + "ON F.ID_FORNECEDOR = T.ID_FORNECEDOR "
                  + "AND  F.ID_ORGAO = T.ID_ORGAO "
                  + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA "
                  + "ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                  + " INNER JOIN ESTOQUE E "
                  + "ON E.ID_ESTOQUE = T.ID_ESTOQUE ";
      
      
        
      // At this point the statement ends with the WHERE built above. For example, "... FROM
      // PATRIMONIO_TOMBAMENTO T INNER JOIN ... WHERE T.PLACA BETWEEN 100 AND 250 AND T.ATIVO = 'A'
      // ".
      String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, "
                + " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, "
                + " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, " 
                + " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, " 
                + " GA.NOME AS SUBGRUPO, E.NOME AS ESTOQUE, T.ID_ESTOQUE, T.MATRICULA "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + sql_join + where;
          
                 // The móvel/imóvel filter is added to sql below, before the ORDER BY (RptLivro
                 // applies its own tipo_bem argument only to the SQL it builds when given none). It
                 // begins with AND, so it only fits after an existing condition. Geral leaves it
                 // empty.
                 String tipo_bem = "";

                 if (rbMovel.isSelected()) {
                     
                      tipo_bem = " AND GA.TIPO = 'M' ";
                    

                 }else if(rbImovel.isSelected()) {
                      tipo_bem = " AND GA.TIPO = 'I' ";
                 }
                 // Continuing the example with Móveis and Setor order, the tail becomes "AND
                 // T.ATIVO = 'A'  AND GA.TIPO = 'M'  ORDER BY S.NOME". If the order were reversed,
                 // the AND would land after ORDER BY and the statement would be invalid.
                 sql += tipo_bem + ordem;

            System.out.println(sql);

             String titulo = "LISTAGEM DE BENS PATRIMONIAIS POR SEQUÊNCIA DE PLACAS";

             // The fourth argument is null. tipo_bem is also passed separately even though sql
             // already contains it. The last argument is the photo checkbox state, which is read
             // at this moment.
             RptLivro rpt = new RptLivro(acesso, visualizar, titulo, null, sql, tipo_bem, this, chkFoto.isSelected());
             rpt.exibirRelatorio();
            // Runs only after exibirRelatorio returns, so the dialog stays up while the report is
            // produced. The earlier validation returns skip this and keep the dialog open for
            // correction.
            fechar();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds three areas: a grey header (jPanel1) on the NORTH edge, the button bar (jPanel2
        // holding jPanel4) on the SOUTH edge, and the option panel pnlCorpo in the CENTER.
        GroupOrdem = new ButtonGroup();
        GroupTipo = new ButtonGroup();
        GroupAtivo = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        btnImprimir = new JButton();
        jSeparator3 = new JSeparator();
        btnVisualizar = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        jLabel3 = new JLabel();
        txtPlacaI = new EddyNumericField();
        txtPlacaF = new EddyNumericField();
        jLabel7 = new JLabel();
        jSeparator7 = new JSeparator();
        jLabel4 = new JLabel();
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        jLabel5 = new JLabel();
        jSeparator6 = new JSeparator();
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        jSeparator2 = new JSeparator();
        jLabel8 = new JLabel();
        rbGeral = new JRadioButton();
        rbMovel = new JRadioButton();
        rbImovel = new JRadioButton();
        chkFoto = new JCheckBox();

        // Closing through the window button disposes the dialog just as fechar does, without
        // running a report.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new Color(217, 217, 217));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Selecione as opções para impressão...");

        // The icon is loaded from the classpath. If /img/imprimir_48.png is absent, getResource
        // returns null and the ImageIcon(URL) constructor throws, so the resource must ship with
        // these classes.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 104, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)))
                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        // Each button's label names its function key, and each button calls the same method its
        // key hook uses.
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        // Preview shares the Print button's path through ok; the only difference is that it passes
        // visualizar true.
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, btnImprimir, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(254, 254, 254));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        jLabel3.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel3.setText("Placa Inicial:");

        // Both plate fields are configured the same way. ok still parses their text with
        // Long.parseLong and alerts on any value it cannot read.
        txtPlacaI.setHorizontalAlignment(JTextField.LEFT);
        txtPlacaI.setDecimalFormat("");
        txtPlacaI.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtPlacaI.setIntegerOnly(true);
        txtPlacaI.setName("ID_FORNECEDOR"); // NOI18N
        txtPlacaI.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaIFocusLost(evt);
            }
        });
        txtPlacaI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlacaIActionPerformed(evt);
            }
        });
        txtPlacaI.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtPlacaIKeyReleased(evt);
            }
        });

        txtPlacaF.setHorizontalAlignment(JTextField.LEFT);
        txtPlacaF.setDecimalFormat("");
        txtPlacaF.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtPlacaF.setIntegerOnly(true);
        txtPlacaF.setName("ID_FORNECEDOR"); // NOI18N
        txtPlacaF.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFFocusLost(evt);
            }
        });
        txtPlacaF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlacaFActionPerformed(evt);
            }
        });
        txtPlacaF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtPlacaFKeyReleased(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel7.setText("Placa Final:");

        jLabel4.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel4.setText("Imprimir Bens...");

        // Unlike the order and type buttons, these two are not added to a ButtonGroup, so they can
        // be ticked together or both cleared. ok relies on this to tell its four status cases
        // apart.
        rbExcluido.setBackground(new Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel5.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel5.setText("Ordem de Impressão");

        // The initial selection gives ORDER BY T.PLACA when the user changes nothing.
        rbPlaca.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Aquisicao");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jSeparator2.setBackground(new Color(239, 243, 231));

        jLabel8.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel8.setText("Tipo do Bem Patrimonial:");

        // Geral starts selected; it adds no GA.TIPO condition, so móveis and imóveis are both
        // listed.
        rbGeral.setBackground(new Color(247, 247, 220));
        GroupTipo.add(rbGeral);
        rbGeral.setSelected(true);
        rbGeral.setText("Geral");
        rbGeral.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbMovel.setBackground(new Color(247, 247, 220));
        GroupTipo.add(rbMovel);
        rbMovel.setText("Móveis");
        rbMovel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbImovel.setBackground(new Color(247, 247, 220));
        GroupTipo.add(rbImovel);
        rbImovel.setText("Imóveis");
        rbImovel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Starts disabled, and the constructor also unticks it, so the photo flag handed to
        // RptLivro is false unless something enables the box.
        chkFoto.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkFoto.setText("Imprimir Foto");
        chkFoto.setEnabled(false);

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The three separators span the full panel width. The plate fields sit in a non-resizable
        // parallel group, so txtPlacaI, despite its preferred width of 1, stretches to the group's
        // width, which comes from txtPlacaF's 52. This keeps the two fields equally wide.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(jSeparator6)
            .add(jSeparator7)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel5)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rbNome)
                                        .add(56, 56, 56)
                                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                            .add(rbDtAquisicao)
                                            .add(rbSetor)))
                                    .add(rbPlaca))))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jSeparator2))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel8)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(rbGeral)
                                .add(18, 18, 18)
                                .add(rbMovel)
                                .add(28, 28, 28)
                                .add(rbImovel)))
                        .addContainerGap(120, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(rbExcluido)
                                .add(45, 45, 45)
                                .add(rbBaixado))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(22, 22, 22)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel3)
                                    .add(jLabel7))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING,false)
                                    .add(txtPlacaF, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE)
                                    .add(txtPlacaI, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                            .add(chkFoto))
                        .add(0, 0, Short.MAX_VALUE))))
        );
        // From top to bottom: initial and final plate, status boxes, asset type row, photo box,
        // then the four order buttons in two rows of two (Placa/Setor, Nome/Data).
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtPlacaI, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtPlacaF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbBaixado)
                    .add(rbExcluido))
                .add(13, 13, 13)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbGeral)
                    .add(rbMovel)
                    .add(rbImovel))
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(74, 74, 74)
                        .add(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(chkFoto)
                        .add(18, 18, 18)
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(rbPlaca)
                            .add(rbSetor))
                        .add(9, 9, 9)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(rbNome)
                            .add(rbDtAquisicao))))
                .addContainerGap(30, Short.MAX_VALUE))
        );

        // pack runs after all three areas are added, so the dialog takes the combined preferred
        // size of the header, option panel and button bar.
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Preview: runs the report with visualizar true.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Closes without building any SQL.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print: runs the report with visualizar false.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtPlacaFKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtPlacaFKeyReleased
    }//GEN-LAST:event_txtPlacaFKeyReleased

    private void txtPlacaFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPlacaFActionPerformed
    }//GEN-LAST:event_txtPlacaFActionPerformed

    private void txtPlacaFFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaFFocusLost
    }//GEN-LAST:event_txtPlacaFFocusLost

    private void txtPlacaIKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtPlacaIKeyReleased
    }//GEN-LAST:event_txtPlacaIKeyReleased

    private void txtPlacaIActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPlacaIActionPerformed
    }//GEN-LAST:event_txtPlacaIActionPerformed

    private void txtPlacaIFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaIFocusLost
    }//GEN-LAST:event_txtPlacaIFocusLost

    /**
     * Same effect as the Cancel button.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * Same effect as the Print button and the EventoF6 action.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup GroupAtivo;
    /**
     * Holds the four order buttons, so the ORDER BY clause in ok comes from only one of them.
     */
    private ButtonGroup GroupOrdem;
    /**
     * Holds Geral, Móveis and Imóveis, so at most one GA.TIPO condition is added.
     */
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JCheckBox chkFoto;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JLabel labTitulo;
    /**
     * Besides laying out the options, this panel carries the InputMap and ActionMap entries that
     * configurarAtalhos fills.
     */
    private JPanel pnlCorpo;
    private JRadioButton rbBaixado;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbGeral;
    private JRadioButton rbImovel;
    private JRadioButton rbMovel;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    /**
     * The upper bound of the plate range that ok reads; it is paired with txtPlacaI.
     */
    private EddyNumericField txtPlacaF;
    /**
     * The lower bound of the plate range. The constructor gives it focus first.
     */
    private EddyNumericField txtPlacaI;
    // End of variables declaration//GEN-END:variables

}
