/*
 * A modal dialog that asks for a fiscal year and a sort order, then builds an SQL query over asset
 * records and hands it to RptBalanco to preview or print. The Acesso constructor builds the
 * widgets through initComponents, keeps the Acesso object and puts focus in the year field. The
 * Cancelar, Imprimir and Visualizar buttons, and the eventoF5 to eventoF7 hooks, all lead to
 * either fechar or ok. ok rejects an empty year, joins a SELECT, a year-based WHERE and an ORDER
 * BY into one query, passes it on with the preview flag, and then disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptBalanco;

public class DlgRptBalanco extends HotkeyDialog {

    private String tipo;
    /**
     * Set only by the Acesso constructor and passed unchanged to RptBalanco; with the Frame
     * constructor alone it stays null.
     */
    private Acesso acesso;
    /**
     * Holds the four sort radio buttons, so selecting one clears the others; rbPlaca starts
     * selected.
     */
    private ButtonGroup GroupOrdem;
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    /**
     * The year the report covers; its text is pasted into the query as the cutoff literal
     * 'Y-12-31'.
     */
    private EddyNumericField txtExercicio;
    
    /**
     * Only configures the HotkeyDialog base; initComponents is not called here, so every widget
     * field stays null unless the Acesso constructor runs it.
     */
    public DlgRptBalanco(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Chaining to (null, true) gives a modal dialog with no owner frame; initComponents must run
     * before requestFocus because txtExercicio is created there.
     */
    public DlgRptBalanco(Acesso acesso) {
        this(null, true);
        initComponents();
        
        this.acesso = acesso;
        txtExercicio.requestFocus();
        
    }
    
    /**
     * Builds a header panel (North), the options body (Center) and the button bar (South), then
     * pack sizes the window to their preferred sizes.
     */
    private void initComponents() {

        GroupOrdem = new ButtonGroup();
        GroupTipo = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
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
        jLabel5 = new JLabel();
        txtExercicio = new EddyNumericField();
        jLabel7 = new JLabel();
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        jSeparator2 = new JSeparator();

        // Closing the window disposes it, with the same effect as fechar.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão");

        // The path starts with a slash, so the image is looked up from the classpath root rather
        // than from this class's package.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(labTitulo, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE).add(jLabel6).add(23, 23, 23))
        );
        jPanel1Layout.setVerticalGroup(
        		jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(labTitulo, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel2))).addContainerGap())
        );

        getContentPane().add(jPanel1, "North");

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button delegates to a private handler that performs the same action as its matching
        // F-key hook.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        btnVisualizar.setFont(new Font("Dialog", 0, 11));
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
        		jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btnImprimir).addPreferredGap(LayoutStyle.RELATED).add(btnVisualizar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar).addContainerGap()).add(jSeparator3)
        );
        jPanel4Layout.setVerticalGroup(
        		jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );

        jPanel2.add(jPanel4, "Center");
        
        getContentPane().add(jPanel2, "South");
        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("Selecione o Exercício:");

        txtExercicio.setDecimalFormat("");
        txtExercicio.setFont(new Font("Dialog", 1, 11));
        txtExercicio.setIntegerOnly(true);
        txtExercicio.setName("ID_FORNECEDOR");
        // The three listeners forward to handlers with empty bodies, so Enter, key releases and
        // losing focus add no behaviour of their own.
        txtExercicio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtExercicioActionPerformed(evt);
            }
        });
        txtExercicio.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtExercicioFocusLost(evt);
            }
        });
        txtExercicio.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtExercicioKeyReleased(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 12));
        jLabel7.setText("Ordem de Impressão");

        rbPlaca.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbPlaca);
        
        // A default choice means ok finds one sort radio selected unless the selection is cleared
        // elsewhere.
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

        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jSeparator2.setBackground(new Color(239, 243, 231));
        jSeparator2.setForeground(new Color(183, 206, 228));

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // Both separators stretch to the full width, at least 323 px; the radios sit in two
        // columns 39 px apart, Placa and Nome on the left, Setor and Data Incorporação on the
        // right.
        pnlCorpoLayout.setHorizontalGroup(
        		pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE).add(jSeparator2, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jLabel5).addPreferredGap(LayoutStyle.RELATED).add(txtExercicio, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)).add(jLabel7).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(rbPlaca).add(rbNome)).add(39, 39, 39).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(rbDtAquisicao).add(rbSetor)))).addContainerGap())
        );
        // Top to bottom: separator, year row, a 15 px gap, a 2 px separator, the order label, then
        // the two radio columns side by side, with at least 24 px left below.
        pnlCorpoLayout.setVerticalGroup(
        		pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel5).add(txtExercicio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).add(15, 15, 15).add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel7).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(rbPlaca).addPreferredGap(LayoutStyle.RELATED).add(rbNome)).add(pnlCorpoLayout.createSequentialGroup().add(rbSetor).addPreferredGap(LayoutStyle.RELATED).add(rbDtAquisicao))).addContainerGap(24, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, "Center");

        pack();
    }

    /**
     * true requests an on-screen preview.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * false sends the report to print instead of preview.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    private void txtExercicioActionPerformed(ActionEvent evt) {
    }

    private void txtExercicioFocusLost(FocusEvent evt) {
    }

    private void txtExercicioKeyReleased(KeyEvent evt) {
    }

    /**
     * The F5 hook does the same as the Cancelar button.
     */
    protected void eventoF5() {
        fechar();
    }
    
    /**
     * The F6 hook does the same as the Imprimir button.
     */
    protected void eventoF6() {
       ok(false);
    }
    
    /**
     * F7 opens the preview like the Visualizar button, matching its label.
     */
    protected void eventoF7() {
       ok(true);
    }
    
    /**
     * Releases the dialog; called on cancel and after the report has been handed off.
     */
    private void fechar(){
        dispose();
    }
    
    /**
     * visualizar travels unchanged to RptBalanco: true comes from Visualizar and F7, false from
     * Imprimir and F6.
     */
    private void ok(Boolean visualizar){        
            
        // Only empty text is rejected here; the warning is shown and the early return keeps the
        // dialog open so the year can be entered.
        if(txtExercicio.getText().length() == 0){
            Util.mensagemAlerta("Selecione correntamente o exercício de referência!");
            return;
        }    
        
        // For year Y the cutoff is 'Y-12-31'. A row matches when it was registered on or before
        // the cutoff and either has ATIVO 'A', or has ATIVO 'B' with a DT_BAIXA later than the
        // cutoff. So an item written off after year Y still counts in Y's balance, while one
        // written off within Y or earlier does not.
        String where = " WHERE (T.ATIVO = 'A' AND T.DT_CADASTRO <= '" + txtExercicio.getText()+ "-12-31') OR " +
                       "(T.ATIVO = 'B' AND T.DT_CADASTRO  <= '"+ txtExercicio.getText()+ "-12-31' AND T.DT_BAIXA > '"+txtExercicio.getText()+"-12-31') ";  
        
        
        // The inner joins drop any asset whose setor or material row is missing, and they supply
        // the SETOR and MATERIAL name columns the report uses.
        String sql = " SELECT T.PLACA, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, T.NUMERO_SERIE,\n" +
        "S.NOME AS SETOR, M.NOME AS MATERIAL, T.VALOR, T.DT_CADASTRO \n" +
        "FROM PATRIMONIO_TOMBAMENTO T \n" + 
        "INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR \n" +
        "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

        // These are separate ifs rather than else-if, but the button group allows one selection,
        // so at most one assignment takes effect; if none is selected, ord stays empty and the
        // query has no ORDER BY.
        String ord = "";
        
         if (rbPlaca.isSelected()) ord = " ORDER BY T.PLACA";
         if (rbNome.isSelected()) ord = " ORDER BY M.NOME";
         if (rbSetor.isSelected()) ord = " ORDER BY S.NOME";
         // The radio labelled Data Incorporação orders by DT_CADASTRO, the same column the WHERE
         // clause tests, not DT_AQUISICAO.
         if (rbDtAquisicao.isSelected()) ord = " ORDER BY T.DT_CADASTRO";

// Writes the assembled query to standard output before the report runs.
System.out.println(sql+where+ord);
          // The title ends with the typed year; periodo and param_rel are passed as empty strings.
          String titul = "BALANÇO DO PATRIMÔNIO REFERENTE AO EXERCÍCIO DE "+txtExercicio.getText();
          String periodo = "";
          String param_rel = "";
          
          

        // The pieces must join in the order sql, where, ord: the WHERE has to follow the joins and
        // come before ORDER BY, or the statement is malformed. The dialog itself is passed as the
        // last argument.
        RptBalanco rpt = new RptBalanco(
                acesso, 
                visualizar, 
                sql+where+ord,
                titul, 
                periodo, 
                param_rel, 
                "",this);
        
        // fechar runs once exibirRelatorio returns, for both preview and print, so the dialog
        // closes after every report request.
        rpt.exibirRelatorio();
	fechar();
    }
}
