/*
 * A modal dialog that gathers a secondary sector, a status filter and a sort order, builds a SQL
 * query over PATRIMONIO_TOMBAMENTO joined with PATRIMONIO_SETOR and ESTOQUE_MATERIAL, and hands it
 * to RptTomboOpcao to print or preview before disposing itself. The sector can be chosen by code,
 * where leaving the code field looks up its name, or by name prefix, where leaving the name field
 * searches and may open a DlgLista chooser. The fields ult_setor and ult_setor_str cache the last
 * resolved code and name, so a lookup runs only when the text changes, and each lookup path writes
 * both caches to keep the two fields in step. Only the constructor taking Acesso builds the
 * components, so it is the one to use.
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTomboOpcao;

/**
 * Dialog with hotkeys: the eventoF5, eventoF6 and eventoF7 methods below map close, print and
 * preview to the function keys shown on the buttons.
 */
public class DlgRptTomboSetorS extends HotkeyDialog {

    /**
     * Builds three regions: a header in the north, a button bar in the south, and pnlCorpo in the
     * centre with the sector fields, status checks and sort radios. pack() runs last so the window
     * is sized from every component's preferred size.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GroupOrdem = new ButtonGroup();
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
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        jSeparator6 = new JSeparator();
        jLabel4 = new JLabel();
        jLabel51 = new JLabel();
        txtCodSetor = new EddyNumericField();
        txtSetor = new JTextField();
        rbExcluido = new JRadioButton();
        jLabel3 = new JLabel();
        rbBaixado = new JRadioButton();
        jSeparator7 = new JSeparator();

        // Closing the window disposes it, with the same effect as fechar().
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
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
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(labTitulo).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED, 171, Short.MAX_VALUE).add(jLabel6).addContainerGap()));

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(labTitulo).addPreferredGap(LayoutStyle.RELATED).add(jLabel2)).add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE)).addContainerGap()));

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
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().addContainerGap(142, Short.MAX_VALUE).add(btnImprimir).addPreferredGap(LayoutStyle.RELATED).add(btnVisualizar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar).addContainerGap()).add(jSeparator3, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE));
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        rbPlaca.setBackground(new Color(247, 247, 220));
        // Only the four sort radios belong to GroupOrdem, so exactly one is selected at any time,
        // and rbPlaca starts selected. This means ok() always finds an ORDER BY clause.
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
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbDtAquisicao.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rbDtAquisicaoActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impressão");
        jLabel51.setFont(new Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secundário:");
        txtCodSetor.setBackground(new Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new Font("Dialog", 0, 11));
        // Integer-only input keeps the text parseable as a sector id in txtCodSetorFocusLost and
        // ok().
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
        // rbExcluido and rbBaixado are in no ButtonGroup, so they toggle independently and can
        // both be selected, a case that ok() handles on its own.
        rbExcluido.setBackground(new Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Imprimir Bens...");
        rbBaixado.setBackground(new Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 455, Short.MAX_VALUE).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(26, 26, 26).add(rbExcluido).add(61, 61, 61).add(rbBaixado)).add(pnlCorpoLayout.createSequentialGroup().add(27, 27, 27).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(rbPlaca).add(rbNome)).add(77, 77, 77).add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(rbSetor).add(rbDtAquisicao))).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(jLabel3)).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(jLabel4)).add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false).add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator6).add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator7).add(org.jdesktop.layout.GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(10, 10, 10).add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(txtSetor, GroupLayout.PREFERRED_SIZE, 331, GroupLayout.PREFERRED_SIZE)).add(jLabel51))))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel51).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(txtSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)).add(7, 7, 7).add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(jLabel3).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(rbExcluido).add(rbBaixado)).add(8, 8, 8).add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(10, 10, 10).add(jLabel4).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(rbPlaca).add(rbSetor)).addPreferredGap(LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(rbNome).add(rbDtAquisicao)).add(55, 55, 55)));
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void txtSetorKeyPressed(KeyEvent evt)
	{//GEN-FIRST:event_txtSetorKeyPressed
	}//GEN-LAST:event_txtSetorKeyPressed

    private String ult_setor_str = "";
	private void txtSetorFocusLost(FocusEvent evt)
	{//GEN-FIRST:event_txtSetorFocusLost
		// A lookup runs when the name differs from the last resolved one, or when the field is
		// empty. An empty name becomes the pattern '%' in buscarSetor_, which matches every
		// secondary sector, so the chooser may open. Text that was resolved earlier is skipped, so
		// leaving the field again does not search again.
		if (txtSetor.getText().length() == 0 || !txtSetor.getText().equals(ult_setor_str))
		{
			// The typed text is cached first. On a match buscarSetor overwrites the cache with the
			// full name; on no match the typed text stays cached while both fields are cleared.
			ult_setor_str = txtSetor.getText();
			buscarSetor(txtSetor.getText());
		}
	}//GEN-LAST:event_txtSetorFocusLost

	private void txtCodSetorKeyPressed(KeyEvent evt)
	{//GEN-FIRST:event_txtCodSetorKeyPressed
	}//GEN-LAST:event_txtCodSetorKeyPressed

    /**
     * A value of -1 means no sector is resolved. Resetting it to -1 forces the next focus loss on
     * the code field to look the code up again.
     */
    private int ult_setor = -1;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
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
    private JRadioButton rbBaixado;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    private EddyNumericField txtCodSetor;
    private JTextField txtSetor;

	private void txtCodSetorFocusLost(FocusEvent evt)
	{//GEN-FIRST:event_txtCodSetorFocusLost
		// Nothing is looked up when the parsed code equals the cached one. Example: ult_setor is
		// -1 and the user types 12. If buscarSetor(12) returns a name, the name is shown and
		// cached in ult_setor_str, so the next focus loss on txtSetor sees unchanged text and
		// skips the name search.
		int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
		if (ult_setor != setor_)
		{
			ult_setor = setor_;
			String setor = buscarSetor(setor_);
			if (setor != null)
			{
				txtSetor.setText(setor);
				ult_setor_str = setor;
			}
			else
			{
				// When the code is unknown, both fields are cleared and the cache is reset, so the
				// same code typed again is looked up again.
				txtCodSetor.setText("");
				txtSetor.setText("");
				ult_setor = -1;
			}
		}
		
	}//GEN-LAST:event_txtCodSetorFocusLost

	private void btnVisualizarActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnVisualizarActionPerformed
		// true requests a preview. The Imprimir button below passes false to print directly.
		ok(true);
	}//GEN-LAST:event_btnVisualizarActionPerformed

	private void btnCancelarActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnCancelarActionPerformed
		fechar();
		
	}//GEN-LAST:event_btnCancelarActionPerformed

	private void btnImprimirActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnImprimirActionPerformed
		ok(false);
	}//GEN-LAST:event_btnImprimirActionPerformed

	private void txtSetorActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_txtSetorActionPerformed
		
	}//GEN-LAST:event_txtSetorActionPerformed

	private void rbDtAquisicaoActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_rbDtAquisicaoActionPerformed
		
	}//GEN-LAST:event_rbDtAquisicaoActionPerformed

    /**
     * F5 closes the dialog, like the Cancel button.
     */
    protected void eventoF5()
    {
        fechar();
    }

    /**
     * F6 prints without preview, like btnImprimir.
     */
    protected void eventoF6()
    {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7()
    {
        ok(true);
    }

    /**
     * The F3, F4 and F12 actions are registered in configurarAtalhos but do nothing when fired.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Key-map action for F5: disposes the dialog.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Key-map action for F6: prints without preview. There is no matching action class for F7;
     * preview by key goes only through eventoF7.
     */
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
	 * Enter moves focus to the next component unless the focus owner's class is exactly JButton.
	 * Because the check compares classes exactly, a JButton subclass still passes focus on.
	 */
	private class EventoENTER extends AbstractAction
	{

		public void actionPerformed(ActionEvent e)
		{
			Component c = getFocusOwner();
			if (c.getClass() != JButton.class)
			{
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

    /**
     * WHEN_IN_FOCUSED_WINDOW makes these keys fire wherever focus sits inside the dialog, not only
     * when pnlCorpo has focus. Each key string in the InputMap must match its ActionMap key.
     */
    private void configurarAtalhos() {
        //Quadro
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
    private boolean grupo_encontrado = false;
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Calls only the superclass constructor and builds no components, so the widget fields stay
     * null until initComponents runs.
     */
    public DlgRptTomboSetorS(Frame parent, boolean modal)
    {
        super(parent, modal);
    }
	
    /**
     * Creates a parentless modal dialog and builds the widgets before storing acesso and
     * requesting focus. The focus request therefore refers to a component that already exists.
     * acesso is set before any user event can trigger a lookup that needs it.
     */
    public DlgRptTomboSetorS(Acesso acesso)
    {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
		txtCodSetor.requestFocus();
    }

    private void fechar()
    {
        dispose();
    }
	
    /**
     * Builds the clauses in the order the SQL requires: WHERE, then GROUP BY, then ORDER BY.
     * visualizar is passed straight to RptTomboOpcao to choose between preview and print.
     */
    private void ok(Boolean visualizar)
    {
		String where = "";
		String join = "";
		
		// A sector code is required. Without one an alert is shown and the method returns before
		// fechar(), so the dialog stays open for correction.
		if(txtCodSetor.getText().length() != 0)
		{
			where = "WHERE T.ID_SETOR = " + (int) Util.tentarExtrairDouble(txtCodSetor.getText());
		}
		else
		{
			Util.mensagemAlerta("Selecione o setor!");
			return;
		}
		// The four checks cover every combination exactly once. Neither box selected gives ATIVO
		// 'A', only Baixados gives 'B', only Excluídos gives 'E', and both selected adds only a
		// space, so no status filter applies.
		if((rbExcluido.isSelected() && rbBaixado.isSelected()))
		{
			where += " ";
		}
		if(!rbExcluido.isSelected() && rbBaixado.isSelected())
		{
			where += " AND T.ATIVO = 'B' ";
		}
		if(rbExcluido.isSelected() && !rbBaixado.isSelected())
		{
			where += " AND T.ATIVO = 'E' ";
		}
		if(!rbExcluido.isSelected() && !rbBaixado.isSelected())
		{
			where += " AND T.ATIVO = 'A' ";
		}
		
		String ord = "";
		// The trailing space on join keeps the FROM clause separate from the WHERE text appended
		// after sql.
		join = " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR  "
				+ "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
		// For each group, VALOR_ATUAL is the sum of valor_atual over rows with ATIVO 'A' or 'B',
		// minus the sum over 'B' rows. This leaves only the 'A' rows' total. Example: a group
		// holding one 'B' row with valor_atual 100 yields 100 − 100 = 0, and an 'E' row
		// contributes 0 to both sums.
		String sql = 	" SELECT T.PLACA, T.DT_CADASTRO, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.NUMERO_SERIE, "
						+ " S.NOME AS SETOR, M.NOME AS MATERIAL, T.VALOR, T.DOCUMENTO AS NOTA_FISCAL, T.ID_COMPRA, T.ID_EMPENHO, "
						+ "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - "
						+ "sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL "
						+ "FROM PATRIMONIO_TOMBAMENTO T " + join;
		
		// Exactly one of these ifs matches, because the radios share GroupOrdem. The "Data
		// Incorporação" option sorts by T.DT_CADASTRO.
		if(rbPlaca.isSelected())
		{
			ord = " ORDER BY T.PLACA";
		}
		if(rbNome.isSelected())
		{
			ord = " ORDER BY M.NOME";
		}
		if(rbSetor.isSelected())
		{
			ord = " ORDER BY S.NOME";
		}
		if(rbDtAquisicao.isSelected())
		{
			ord = " ORDER BY T.DT_CADASTRO";
		}
		String titulo = "LISTAGEM BENS PATRIMONIAIS POR SETOR SECUNDÁRIO";
		// The header uses the current texts of both sector fields, so it shows whatever is
		// displayed when the button is pressed.
		String param_rel = "SETOR SECUNDÁRIO: " + txtCodSetor.getText() + " - " + txtSetor.getText();
		
		// The leading newline separates GROUP BY from the status text. The list repeats every
		// selected column except the aggregated VALOR_ATUAL.
		String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.NUMERO_SERIE, "
						+ "S.NOME, M.NOME, T.VALOR, T.DOCUMENTO, T.ID_COMPRA, T.ID_EMPENHO";
		
        // Arguments, in order: acesso, the preview flag, the assembled SQL, the title, the
        // parameter line, an empty string, and this dialog.
        RptTomboOpcao rpt = new RptTomboOpcao(
			acesso, visualizar,
			sql + where + group + ord,
            titulo, param_rel, "", this);
        rpt.exibirRelatorio();

        // The dialog is disposed only after exibirRelatorio returns.
        fechar();
    }
	
	/**
	 * Only sectors with TIPO_SETOR 'S' qualify. The method returns null when no row matches;
	 * otherwise it returns NOME from the first row.
	 */
	private String buscarSetor(int id_setor)
	{
		String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
				+ " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
		Vector v = acesso.getMatrizPura(sql);
		if (v.size() == 0)
		{
			return null;
		}
		return Util.extrairStr(((Object[]) v.get(0))[0]);
	}
	
    /**
     * Matches secondary sectors whose upper-cased name starts with the upper-cased input, ordered
     * by name. It returns {id, name} as strings, or null. With one match it returns that row
     * directly; with none it returns null; with several it opens a chooser.
     */
    public String[] buscarSetor_(String nome)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
            + "WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1)
        {
            final EddyListModel mdl = new EddyListModel();
            // The list model is filled in matriz order, so the index the callback receives maps
            // back to the same row of matriz.
            for (int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback()
            {
                public void acao(int indice)
                {
                    // Index -1 sets both slots to null, which the check after setVisible turns
                    // into a null result.
                    if (indice == -1)
                    {
                        saida[0] = null;
                        saida[1] = null;
                    }
                    else
                    {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            // saida is read right after setVisible, so the result depends on the callback having
            // run by then, as it does when the list is modal.
            if (saida[0] == null && saida[1] == null)
            {
                return null;
            }
            return saida;
        }
        else
        {
            if (matriz.size() == 1)
            {
                Object[] lin = (Object[]) matriz.get(0);
                return new String[]
                {
                    Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
                };
            }
        }
        return null;
    }
	
    /**
     * Applies the buscarSetor_ result to both fields and both caches. Integer.parseInt needs
     * setor[0] to be the numeric ID_SETOR text. On no result the fields are cleared and ult_setor
     * is reset to -1.
     */
    private void buscarSetor(String nome)
    {
        String[] setor = buscarSetor_(nome);
        if (setor != null)
        {
			txtCodSetor.setText(setor[0]);
			ult_setor = Integer.parseInt(setor[0]);
			txtSetor.setText(setor[1]);
			ult_setor_str = setor[1];
        }
        else
        {
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }
}
