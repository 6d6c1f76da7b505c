/*
 * Builds a modal Swing dialog that filters and then prints or previews the contábil
 * reclassification report. The user may tick a date period and/or a user-name prefix. The Imprimir
 * and Visualizar buttons, their F6/F7 key hooks and the F6 key action all lead to ok(), which
 * differ only in the preview flag they pass. ok() checks the dates, appends optional WHERE/AND
 * clauses to a fixed SELECT, and hands the full SQL to RptReclassificacaoContabil before disposing
 * the dialog. Cancel and F5 only dispose it.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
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
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptReclassificacaoContabil;

/**
 * Every Swing field stays null until initComponents runs, and only the (Acesso, String)
 * constructor calls it, so build dialogs through that constructor before any handler or shortcut
 * can fire.
 */
public class DlgRptReclassificacaoContabil extends HotkeyDialog {
        
    /**
     * Builds three areas on the content pane: a header in the north, a button bar in the south and
     * the filter body at line start; the sizes set here are what pack() uses at the end.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        GroupOrdem = new ButtonGroup();
        GroupFornecedor = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        btnImprimir = new JButton();
        btnVisualizar = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        jSeparator9 = new JSeparator();
        jLabel1 = new JLabel();
        txtData1 = new EddyFormattedTextField();
        txtData2 = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        chkPeriodo = new JCheckBox();
        chkUsuario = new JCheckBox();
        txtUsuario = new JTextField();

        // Closing the window with the title-bar button disposes it just as fechar() does, so no
        // report is run on that path.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir"); // NOI18N

        jPanel1.setBackground(new Color(250, 250, 250));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR"); // NOI18N

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão"); // NOI18N

        // The icon is loaded from the classpath at /img/imprimir_48.png; the dialog cannot be
        // built if that resource is absent.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Title and subtitle stack at the left while the icon is pushed to the right edge by a gap
        // that prefers 175 pixels and may grow without limit as the dialog widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 175, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(2, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // "North", like "Center" and "South" below, is the string value of the matching
        // BorderLayout constant, which a JDialog content pane uses by default.
        getContentPane().add(jPanel1, "North");

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The F5/F6/F7 prefixes in these captions only describe the shortcuts; the keys work
        // through eventoF5-7 and the key bindings, not through the captions.
        btnCancelar.setText("F5 - Cancelar"); // NOI18N
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir"); // NOI18N
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        btnVisualizar.setFont(new Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar"); // NOI18N
        btnVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // A leading gap of at least 204 pixels that can stretch keeps the three buttons packed
        // against the right edge in the order Imprimir, Visualizar, Cancelar.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .addContainerGap(204, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
        );
        // A fixed 16-pixel spacer sits above the button row, and the row aligns on text baseline
        // so the buttons of different heights still line up.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel4Layout.createSequentialGroup()
                .add(16, 16, 16)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, "Center");

        getContentPane().add(jPanel2, "South");

        pnlCorpo.setBackground(new Color(255, 255, 255));
        // This 491 by 300 preferred size sets the body's width and height after pack(), because
        // the panel sits at LINE_START and not in the stretching centre.
        pnlCorpo.setPreferredSize(new Dimension(491, 300));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        jSeparator9.setBackground(new Color(239, 243, 231));
        jSeparator9.setForeground(new Color(183, 206, 228));

        jLabel1.setFont(new Font("Dialog", 0, 11));
        jLabel1.setText("Selecione a opção de filtro:"); // NOI18N

        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        // The mask accepts only two digits, slash, two digits, slash, four digits; ok() still runs
        // Util.isDate on the text, because a full mask can hold an impossible day or month.
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("à"); // NOI18N

        // The checkboxes are not linked to their text fields: the fields stay editable when
        // unticked, and ok() simply ignores their contents unless the box is ticked.
        chkPeriodo.setBackground(new Color(254, 254, 254));
        chkPeriodo.setFont(new Font("Dialog", 0, 12));
        chkPeriodo.setText("Período:");

        chkUsuario.setBackground(new Color(254, 254, 254));
        chkUsuario.setFont(new Font("Dialog", 0, 12));
        chkUsuario.setText("Usuário:");

        txtUsuario.setFont(new Font("Dialog", 0, 12));

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // Each filter row is a checkbox followed by an 18-pixel gap and fixed-width inputs (82 and
        // 81 pixels for the dates, 339 for the user), while both separators span the full panel
        // width.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jSeparator1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
            .add(jSeparator9, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(chkPeriodo)
                        .add(18, 18, 18)
                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel7)
                        .add(11, 11, 11)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(chkUsuario)
                        .add(18, 18, 18)
                        .add(txtUsuario, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the separator, prompt label, period row, user row and lower separator are
        // stacked, with 18-pixel gaps around the period row and an elastic gap of at least 23
        // pixels at the bottom.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtData1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel7))
                    .add(chkPeriodo))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(chkUsuario)
                    .add(txtUsuario, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(23, Short.MAX_VALUE))
        );

        // pack() must come last so the window is sized from the preferred sizes of all three areas
        // already added.
        getContentPane().add(pnlCorpo, BorderLayout.LINE_START);

        pack();
    }
    
    
// <editor-fold defaultstate="collapsed" desc=" Botões "> 
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        // Visualizar passes true to ok() to preview the report; Imprimir below passes false.
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        // Cancel only disposes the dialog; no query is built or run.
        fechar();
    }

    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }
    
    private int ult_setorP1 = -1;
    private String ult_setorP1_str = "";
    private int ult_setorP2 = -1;
    private String ult_setorP2_str = "";
    private int ult_setor = -1;
    private String ult_setor_str = "";

    private ButtonGroup GroupFornecedor;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private ButtonGroup buttonGroup;
    private JCheckBox chkPeriodo;
    private JCheckBox chkUsuario;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator9;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    private JTextField txtUsuario;

    
// </editor-fold>

    protected void eventoF5() {
        // Mirrors btnCancelar: closes without running the report.
        fechar();
    }

    protected void eventoF6() {
        // Mirrors btnImprimir: runs ok(false).
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok(true);
    }

// <editor-fold defaultstate="collapsed" desc=" Atalhos ">
    // Eventos Atalhos
    private class EventoF3 extends AbstractAction {

        /**
         * F3, F4 and F12 are bound in configurarAtalhos but their actions have empty bodies, so
         * pressing them does nothing.
         */
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // Same effect as btnCancelar.
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

            // Same effect as btnImprimir.
            ok(false);

        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // Enter acts like Tab, moving focus to the next component; the check compares the
            // exact class, so with focus on a plain JButton nothing moves, while a JButton
            // subclass is still treated as a field.
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }

    // Eventos declarados
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;
    private String titulo;

    /**
     * Binds the keys on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so they fire wherever focus sits
     * inside this dialog; F7 gets no binding here and F3, F4 and F12 map to no-op actions.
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
    // </editor-fold> 
    private boolean grupo_encontrado = false;

    private Acesso acesso;

    /**
     * Only configures the dialog through HotkeyDialog; it adds no components, so the filter fields
     * and buttons remain null after this constructor alone.
     */
    public DlgRptReclassificacaoContabil(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
     private int n_tent = 0;
     
     /**
      * Always modal with no owner frame; the title passed in replaces the "IMPRIMIR" header text
      * set in initComponents, and acesso is kept for the report that ok() creates.
      */
     public DlgRptReclassificacaoContabil(Acesso acesso, String titulo) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo=tipo;
                    
        labTitulo.setText(titulo);        
    }

    private void fechar() {
        dispose();
    }

    /**
     * Builds the SQL from three parts: a fixed SELECT, an optional filter string and a fixed ORDER
     * BY. If both boxes are ticked and the user field holds "abc", the filter becomes a BETWEEN on
     * PR.DATA followed by "AND PR.RESPONSAVEL LIKE 'ABC%'"; with neither ticked the query has no
     * WHERE and lists every reclassification.
     */
    private void ok(Boolean visualizar) {

        String where="";
        String ord="";
        
        // Both dates are checked before any SQL is built; a failed check shows an alert and
        // returns without disposing, so the user can correct the field and try again.
        if (chkPeriodo.isSelected()) 
        {
             if( Util.isDate(txtData1.getText())==false  )
            {
                Util.mensagemAlerta("Selecione uma data inicial válida!");
                return;
            }
            if( Util.isDate(txtData2.getText())==false  )
            {
                Util.mensagemAlerta("Selecione uma data final válida!");
                return;
            }
        
             where+="\nWHERE PR.DATA BETWEEN "+Util.quotarStr(Util.brToJavaDate(txtData1.getText()))+" AND "+Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
        }
        
        // A ticked box with a blank or space-only name is silently treated as no user filter. The
        // trim only serves the emptiness test, so any leading or trailing spaces stay in the LIKE
        // pattern.
        if (chkUsuario.isSelected() && txtUsuario.getText().trim().length() > 0) 
        {
            // aspas simples duplicadas para não quebrar o literal SQL
            String usuario = txtUsuario.getText().toUpperCase().replace("'", "''");
            // The user clause opens with WHERE only when the period clause has not already started
            // one; otherwise it is joined with AND.
            if( where.length()>0 )where+="\nAND PR.RESPONSAVEL LIKE '"+usuario+"%'";
            else where+="\nWHERE PR.RESPONSAVEL LIKE '"+usuario+"%'";
        }
        
        // The inner joins drop any reclassification whose tombamento, AUDESP group or material row
        // has no match, and DISTINCT removes duplicate rows the joins may produce.
        String sql="SELECT DISTINCT PGA.ID_AUDESP, PR.ID_SUBGRUPO_ANTERIOR, T.PLACA, PR.RESPONSAVEL, PR.DATA, PR.ID_RECLASSIFICACAO, PR.OBSERVACAO, M.NOME\n" +
        "FROM PATRIMONIO_RECLASSIFICACAO PR\n" +
        "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = PR.ID_TOMBAMENTO\n" +
        "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP\n" +
        "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL";
        // Rows come out in reclassification id order no matter which filters are applied.
        ord="\nORDER BY PR.ID_RECLASSIFICACAO";
        // Writes the full query to standard output each time a report is requested.
        System.out.println("\nSQL:"+sql+where+ord);
        // The report gets the session access object, the preview flag, the assembled SQL and this
        // dialog as its parent.
        RptReclassificacaoContabil rpt =new RptReclassificacaoContabil(acesso,visualizar,sql+where+ord,this);
        
        rpt.exibirRelatorio();
        // Disposal runs only after exibirRelatorio returns, so each report request closes the
        // dialog and a new one must be opened for the next run.
        fechar();
    }
}
