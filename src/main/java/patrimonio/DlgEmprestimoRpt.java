/*
 * A modal dialog that builds the SQL for an asset-loan report and hands it to RptEmprestimo,
 * either for preview or for printing. The user picks one sector, either by typing its code into
 * txtCodSetor or the start of its name into txtSetor. When either field loses focus, the dialog
 * looks the sector up and fills in the other field. The ult_setor and ult_setor_str fields hold
 * the last resolved code and name, so leaving a field without changing it runs no new query. ok()
 * validates the sector, adds the origin or destination filter and the chosen sort order, runs the
 * report and then disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptEmprestimo;

/**
 * Every database query goes through the acesso field, so it must be set before the sector fields
 * can lose focus.
 */
public class DlgEmprestimoRpt extends HotkeyDialog {
    /**
     * The name text from the last name lookup. If txtSetor still holds this text when it loses
     * focus, the query is skipped.
     */
    private String ult_setor_str = "";
    /**
     * The last sector code that was resolved, or -1 when none is known. The code-field and
     * name-field handlers both reset it, so neither handler queries again for a sector the other
     * has just filled in.
     */
    private int ult_setor = -1;
    /**
     * This constructor builds no components. Only the Acesso constructor calls initComponents.
     */
    public DlgEmprestimoRpt(Frame parent, boolean modal) {
        super(parent, modal);
    }
    public DlgEmprestimoRpt(Acesso acesso) {
	this(null,true);
        // The components must exist before acesso is stored and before focus is requested. No
        // lookup can run before acesso is set, because lookups are only started by focus events
        // that come later.
        initComponents();
        this.acesso = acesso;
        tipo = tipo;
        // Focus starts on the code field, so its focus-lost lookup runs as soon as the user moves
        // on.
        txtCodSetor.requestFocus();
    }
    /**
     * Used by Cancelar, F5 and after every report. The dialog is disposed rather than hidden.
     */
    private void fechar(){
        dispose();
    }
    /**
     * When visualizar is true the report is shown on screen, and when false it is printed. For
     * example, code 12 with Setor Origem and Placa selected gives " WHERE E.ID_SETOR = 12 ORDER BY
     * T.PLACA".
     */
    private void ok(Boolean visualizar){
        // With an empty code the user is only warned. The method returns before any query, and the
        // dialog stays open.
        if (txtCodSetor.getText().length() == 0){
            Util.mensagemAlerta("Selecione um Setor!");
            return;
        }
        String where = "";        
        // Setor Origem is selected in initComponents and shares GroupSetor with Setor Destino. The
        // destination filter is therefore used only when the user switches to Setor Destino.
        if (rbCSetorOrigem.isSelected()){
            where = " WHERE E.ID_SETOR = "+ txtCodSetor.getText();            
        } else{
            where = " WHERE E.ID_SETOR_DESTINO = "+ txtCodSetor.getText();
        }
        // The three sort buttons share GroupOrdem, so at most one ORDER BY is appended. None of
        // them is selected at start, so with no choice the query has no ORDER BY.
        if (rbPlaca.isSelected())
            where += " ORDER BY T.PLACA";
        if (rbNome.isSelected())
            where += " ORDER BY M.NOME";
        if (rbData.isSelected())
            where += " ORDER BY E.DT_EMPRESTIMO";
        // The inner joins drop loans whose item or material row is missing. The left joins keep a
        // loan even if a sector row is absent, and in that case the concatenated sector column
        // depends on how the database treats a null operand.
        String sql = " SELECT T.PLACA, M.NOME AS MATERIAL, E.DT_EMPRESTIMO, " +
                     "E.ID_SETOR||' - '||SO.NOME AS SETOR_ORIGEM, E.ID_SETOR_DESTINO||' - '||SD.NOME AS SETOR_DESTINO, E.DEVOLUCAO " +
                     " FROM PATRIMONIO_EMPRESTIMO E " +
                     " INNER JOIN patrimonio_tombamento T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
                     " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                     " LEFT JOIN PATRIMONIO_SETOR SO ON SO.ID_SETOR = E.ID_SETOR " +
                     " LEFT JOIN PATRIMONIO_SETOR SD ON SD.ID_SETOR = E.ID_SETOR_DESTINO ";
        System.out.println(sql+where);
        // The sector code is passed again as an integer next to the finished SQL, for
        // RptEmprestimo's own use.
        RptEmprestimo rpt = new RptEmprestimo(acesso,visualizar,sql+where,Util.extrairInteiro(txtCodSetor.getText()),this);
        rpt.exibirRelatorio();
        // The dialog closes once exibirRelatorio returns, so each dialog produces a single report.
        fechar();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

	GroupOrdem = new ButtonGroup();
	GroupSetor = new ButtonGroup();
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
	rbCSetorDestino = new JRadioButton();
	rbCSetorOrigem = new JRadioButton();
	jLabel5 = new JLabel();
	jSeparator7 = new JSeparator();
	txtSetor = new JTextField();
	txtCodSetor = new EddyNumericField();
	jLabel51 = new JLabel();
	jLabel4 = new JLabel();
	rbPlaca = new JRadioButton();
	jSeparator6 = new JSeparator();
	rbData = new JRadioButton();
	rbNome = new JRadioButton();

	// Closing the window disposes it just as fechar does, and no report is produced.
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Imprimir");

	jPanel1.setBackground(new Color(247, 247, 220));
	jPanel1.setPreferredSize(new Dimension(100, 65));

	labTitulo.setFont(new Font("Dialog", 1, 14));
	labTitulo.setText("IMPRIMIR");

	jLabel2.setFont(new Font("Dialog", 0, 12));
	jLabel2.setText("Selecione as opções para impressão...");

	jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
	        .addContainerGap()
	        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	            .add(labTitulo)
	            .add(jLabel2))
	        .addPreferredGap(LayoutStyle.RELATED, 134, Short.MAX_VALUE)
	        .add(jLabel6)
	        .addContainerGap())
	);
	jPanel1Layout.setVerticalGroup(
	    jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(jPanel1Layout.createSequentialGroup()
	        .addContainerGap()
	        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
	            .add(jPanel1Layout.createSequentialGroup()
	                .add(labTitulo)
	                .addPreferredGap(LayoutStyle.RELATED)
	                .add(jLabel2))
	            .add(2, jLabel6))
	        .addContainerGap())
	);

	getContentPane().add(jPanel1, BorderLayout.NORTH);

	jPanel2.setPreferredSize(new Dimension(100, 50));
	jPanel2.setLayout(new BorderLayout());

	jPanel4.setBackground(new Color(237, 237, 237));
	jPanel4.setOpaque(false);

	btnCancelar.setFont(new Font("Dialog", 0, 11));
	btnCancelar.setMnemonic('C');
	btnCancelar.setText("F5 - Cancelar");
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
	    jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(2, jPanel4Layout.createSequentialGroup()
	        .addContainerGap(105, Short.MAX_VALUE)
	        .add(btnImprimir)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(btnVisualizar)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(btnCancelar)
	        .addContainerGap())
	    .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
	);
	jPanel4Layout.setVerticalGroup(
	    jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
	    .add(2, jPanel4Layout.createSequentialGroup()
	        .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
	            .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
	            .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
	            .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
	        .addContainerGap())
	);

	jPanel2.add(jPanel4, BorderLayout.CENTER);

	getContentPane().add(jPanel2, BorderLayout.SOUTH);

	pnlCorpo.setBackground(new Color(247, 247, 220));

	jSeparator1.setBackground(new Color(239, 243, 231));
	jSeparator1.setForeground(new Color(183, 206, 228));

	rbCSetorDestino.setBackground(new Color(247, 247, 220));
	rbCSetorDestino.setText("Setor Destino");
	rbCSetorDestino.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	rbCSetorDestino.setMargin(new Insets(0, 0, 0, 0));
	rbCSetorDestino.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		rbCSetorDestinoActionPerformed(evt);
	    }
	});

	rbCSetorOrigem.setBackground(new Color(247, 247, 220));
	// This default is what ok() relies on when neither radio button has been touched.
	rbCSetorOrigem.setSelected(true);
	rbCSetorOrigem.setText("Setor Origem");
	rbCSetorOrigem.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	rbCSetorOrigem.setMargin(new Insets(0, 0, 0, 0));

	jLabel5.setFont(new Font("Dialog", 0, 12));
	jLabel5.setText("Consulta por:");

	txtSetor.setBackground(new Color(250, 250, 250));
	txtSetor.setFont(new Font("Dialog", 0, 11));
	txtSetor.setName("");
	txtSetor.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		txtSetorActionPerformed(evt);
	    }
	});
	txtSetor.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		txtSetorFocusLost(evt);
	    }
	});
	txtSetor.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent evt) {
		txtSetorKeyPressed(evt);
	    }
	});

	txtCodSetor.setBackground(new Color(250, 250, 250));
	// With integer-only input the code can be passed through Util.extrairInteiro and joined into
	// the WHERE clause as a number.
	txtCodSetor.setDecimalFormat("");
	txtCodSetor.setFont(new Font("Dialog", 0, 11));
	txtCodSetor.setIntegerOnly(true);
	txtCodSetor.setName("ID_SETOR");
	txtCodSetor.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent evt) {
		txtCodSetorFocusLost(evt);
	    }
	});
	txtCodSetor.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent evt) {
		txtCodSetorKeyPressed(evt);
	    }
	});

	jLabel51.setFont(new Font("Dialog", 0, 12));
	jLabel51.setText("Setor Secundário:");

	jLabel4.setFont(new Font("Dialog", 0, 12));
	jLabel4.setText("Ordem de Impressão");

	rbPlaca.setBackground(new Color(247, 247, 220));
	rbPlaca.setText("Placa");
	rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	rbPlaca.setMargin(new Insets(0, 0, 0, 0));

	rbData.setBackground(new Color(247, 247, 220));
	rbData.setText("Data Empréstimo");
	rbData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	rbData.setMargin(new Insets(0, 0, 0, 0));
	rbData.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		rbDataActionPerformed(evt);
	    }
	});

	rbNome.setBackground(new Color(247, 247, 220));
	rbNome.setText("Nome");
	rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	rbNome.setMargin(new Insets(0, 0, 0, 0));

	// apenas uma ordem de impressão por vez
	GroupOrdem.add(rbPlaca);
	GroupOrdem.add(rbNome);
	GroupOrdem.add(rbData);

	// setor de origem ou de destino
	GroupSetor.add(rbCSetorOrigem);
	GroupSetor.add(rbCSetorDestino);

	GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
	pnlCorpo.setLayout(pnlCorpoLayout);
	pnlCorpoLayout.setHorizontalGroup(
	    pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
	    .add(2, jSeparator1)
	    .add(2, pnlCorpoLayout.createSequentialGroup()
	        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(pnlCorpoLayout.createSequentialGroup()
	                .add(10, 10, 10)
	                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
	                    .add(pnlCorpoLayout.createSequentialGroup()
	                        .add(10, 10, 10)
	                        .add(rbCSetorOrigem)
	                        .add(32, 32, 32)
	                        .add(rbCSetorDestino))
	                    .add(pnlCorpoLayout.createSequentialGroup()
	                        .add(27, 27, 27)
	                        .add(rbPlaca)
	                        .add(18, 18, 18)
	                        .add(rbNome)
	                        .add(18, 18, 18)
	                        .add(rbData))
	                    .add(jLabel4)
	                    .add(jLabel5)))
	            .add(jLabel51)
	            .add(pnlCorpoLayout.createSequentialGroup()
	                .add(10, 10, 10)
	                .add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(LayoutStyle.RELATED)
	                .add(txtSetor, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)))
	        .addContainerGap())
	    .add(jSeparator6)
	    .add(jSeparator7)
	);
	pnlCorpoLayout.setVerticalGroup(
	    pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
	    .add(pnlCorpoLayout.createSequentialGroup()
	        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(jLabel5)
	        .add(9, 9, 9)
	        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
	            .add(rbCSetorOrigem)
	            .add(rbCSetorDestino))
	        .addPreferredGap(LayoutStyle.UNRELATED)
	        .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(jLabel51)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
	            .add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
	            .add(txtSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
	        .addPreferredGap(LayoutStyle.UNRELATED)
	        .add(jLabel4)
	        .addPreferredGap(LayoutStyle.RELATED)
	        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
	            .add(rbPlaca)
	            .add(rbData)
	            .add(rbNome)))
	);

	getContentPane().add(pnlCorpo, BorderLayout.CENTER);

	pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Preview path: ok(true).
 */
private void btnVisualizarActionPerformed(ActionEvent evt) {
    ok(true);
}

private void btnCancelarActionPerformed(ActionEvent evt) {
    fechar();
}

/**
 * Print path: ok(false), the same as F6.
 */
private void btnImprimirActionPerformed(ActionEvent evt) {
    ok(false);
}

private void rbCSetorDestinoActionPerformed(ActionEvent evt) {
}

private void txtSetorActionPerformed(ActionEvent evt) {
}

/**
 * Also runs when the field is empty. Empty text becomes the pattern '%' in buscarSetor_, which
 * matches every sector of type 'S', so the user is offered a choice when more than one exists.
 */
private void txtSetorFocusLost(FocusEvent evt) {
    if (txtSetor.getText().length() == 0 || !txtSetor.getText().equals(ult_setor_str)){
        // Stores the text left in the field by the lookup, the full sector name when one is chosen.
        buscarSetor(txtSetor.getText());
        ult_setor_str = txtSetor.getText();
    }
}

private void txtSetorKeyPressed(KeyEvent evt) {
}

/**
 * Resolves the typed code to a sector name when focus leaves the code field.
 */
private void txtCodSetorFocusLost(FocusEvent evt) {
    // The parsed value is cast to int, so any fractional part is dropped. The result is compared
    // with the cached code so that the same code is not queried again.
    int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
    if (ult_setor != setor_){
        // Updated before the lookup. A code that was not found is forgotten again, so typing it
        // once more repeats the lookup.
        ult_setor = setor_;
        // This lookup is limited to sectors with TIPO_SETOR 'S', the same restriction the name
        // search uses.
        String setor = buscarSetor(setor_);
        // When the sector is found, its name is stored in ult_setor_str. As a result, leaving the
        // name field untouched later does not start a name search.
        if (setor != null){
            txtSetor.setText(setor);
            ult_setor_str = setor;
        } else {
            ult_setor = -1;
            txtCodSetor.setText("");
            txtSetor.setText("");   
        }
    }
}

private void txtCodSetorKeyPressed(KeyEvent evt) {
}

private void rbDataActionPerformed(ActionEvent evt) {
}

    // <editor-fold defaultstate="collapsed" desc="BTNEventos">
    protected void eventoF5(){
        // Closes the dialog without a report, like the Cancelar button.
        fechar();
    }
    
    /**
     * Prints directly, the same as the F6 - Imprimir button.
     */
    protected void eventoF6(){
        ok(false);       
    }

    /**
     * F7 shows the preview, matching the "F7 - Visualizar" button.
     */
    protected void eventoF7(){
        ok(true);
    }

    /**
     * The F3, F4 and F12 actions do nothing when triggered. They only occupy their bindings in
     * configurarAtalhos.
     */
    private class EventoF3 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    private class EventoF4 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    private class EventoF5 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            fechar();
        }
    }
    private class EventoF6 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            ok(false);
        }
    }
    private class EventoF12 extends AbstractAction{
        public void actionPerformed(ActionEvent e){
        }
    }
    /**
     * Makes Enter act like Tab on input fields.
     */
    private class EventoENTER extends AbstractAction{
        public void actionPerformed(ActionEvent e){
            Component c = getFocusOwner();
            // Compares exact classes, so a focused plain JButton keeps Enter for itself. Any other
            // component, including a JButton subclass, passes focus to the next component.
            if (c.getClass() != JButton.class){
                c.transferFocus();
            }
        }
    }
    /**
     * The action instances are created during field initialization. They therefore exist before
     * configurarAtalhos registers them.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    
    /**
     * Configura os atalhos de teclado
     */
    private void configurarAtalhos(){
        // The bindings use WHEN_IN_FOCUSED_WINDOW on pnlCorpo, so they fire wherever focus is in
        // the dialog. Each name string put in the InputMap is the key of its ActionMap entry. The
        // key codes are the java.awt.event.KeyEvent values for F3, F4, F5, F6, F12 and Enter.
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(114,0),"F3");
        pnlCorpo.getActionMap().put("F3",evF3);
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(115,0),"F4");
        pnlCorpo.getActionMap().put("F4",evF4);
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(116,0),"F5");
        pnlCorpo.getActionMap().put("F5",evF5);
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(117,0),"F6");
        pnlCorpo.getActionMap().put("F6",evF6);
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(123,0),"F12");
        pnlCorpo.getActionMap().put("F12",evF12);
        pnlCorpo.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(10,0),"ENTER");
        pnlCorpo.getActionMap().put("ENTER",evENTER);
    }
    // </editor-fold>
    private boolean grupo_encontrado = false;
    
    private Acesso acesso;
    private String tipo,anula;    
    private int n_tent = 0;

    /** Variables declaration - do not modify//GEN-BEGIN:variables */
    private ButtonGroup GroupOrdem;
    private ButtonGroup GroupSetor;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel51;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbCSetorDestino;
    private JRadioButton rbCSetorOrigem;
    private JRadioButton rbData;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private EddyNumericField txtCodSetor;
    private JTextField txtSetor;
    // End of variables declaration//GEN-END:variables

    private String buscarSetor(int id_setor){
        // Returns the sector's name, or null when no sector of type 'S' has this code.
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = "+id_setor;
        Vector matriz = acesso.getMatrizPura(sql);
        // The null tells txtCodSetorFocusLost to clear both fields and forget the code.
        if (matriz.size() == 0)
            return null;        
        // Only the first row's single column, NOME, is read.
        return (Util.extrairStr(((Object[])(matriz.get(0)))[0]));        
    }
    
    /**
     * Busca o setor pelo início do nome, e solicita escolha pelo usuário
     * em caso de múltiplas correspondências
     * @param nome String início do nome do setor
     */
    public String[] buscarSetor_(String nome){
        // Matches the name prefix without regard to case by upper-casing both sides. The pattern
        // is quoted through Util.quotarStr. For example, "adm" becomes the pattern 'ADM%'.
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"+
                     " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "+Util.quotarStr(nome.toUpperCase()+'%');
        // The list dialog shows the rows in this order, and a chosen index maps straight back to
        // the row.
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        // Several matches open a list of names for the user to pick from. Each matrix row is
        // {ID_SETOR, NOME}, and only column 1 is listed.
        if (matriz.size() > 1){
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++)
                mdl.addElement(((Object[])(matriz.get(i)))[1].toString());
            // The array is final so the callback can write into it. Index 0 holds the id and index
            // 1 the name.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback(){
                public void acao(int indice) {
                    // An index of -1 from the list means no choice was made, so the method returns
                    // null.
                    if (indice == -1){
                        saida[0] = null;
                        saida[1] = null;
                    } else{
                        Object[] lin = (Object[])matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            // The list dialog is opened as modal, so setVisible is expected to block until it
            // closes. The callback has then already filled saida.
            DlgLista lista = new DlgLista(null,true,mdl,callback,"setores similares");
            lista.setVisible(true);
            // Both entries stay null if the callback reported -1 or was never called.
            if (saida[0] == null && saida[1] == null)
                return null;
            return saida;
        } else if (matriz.size() == 1){
            Object[] lin = (Object[])matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]),Util.extrairStr(lin[1])};
        } 
        // When nothing matches, the method returns null and the caller clears both fields.
        return null;
    }
    
    /**
     * Busca o setor pelo início do nome e preenche os campos de código e nome,
     * limpando-os quando nenhum setor é escolhido
     * @param nome String início do nome do setor
     */
    private void buscarSetor(String nome){
        // Each call queries the database, and it may open the selection list.
        String[] setor = buscarSetor_(nome);
        if (setor != null){
            txtCodSetor.setText(setor[0]);
            // Keeping the code in sync means that a later focus loss on the code field finds the
            // same number and skips its lookup. The id comes from the row's text form, so it must
            // parse as an int.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);            
        } else {
            // If no sector was found or chosen, both fields are cleared and the cached code is
            // reset to -1.
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }
}
