/*
 * Builds a modal dialog that collects filters for the asset depreciation report, turns them into
 * SQL text and hands that text to a report class. The user picks a period (month and year, or a
 * date range), one scope from the GroupTipo radios, a sort order and optional model and inclusion
 * checkboxes. Each code/name field pair is kept in step by focus-lost handlers that query through
 * acesso.getMatrizPura, and the ult_* fields remember the last value looked up so that leaving a
 * field unchanged does not query again. ok then builds a WHERE clause, an optional UNION ALL of
 * items with no matching depreciation rows, and an ORDER BY. It passes the result to
 * RptDepreciacaoMensal or RptDepreciacaoCRC and disposes the dialog. Only the constructor that
 * takes an Acesso builds the widgets and sets acesso, so every handler depends on that constructor
 * having run.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.DlgBuscaPatrimonio;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.YearMonth;
import java.util.Calendar;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

import relatorio.RptDepreciacaoCRC;
import relatorio.RptDepreciacaoMensal;

/**
 * Report-filter dialog on top of HotkeyDialog; the F5, F6 and F7 hooks overridden below map to
 * cancel, print and preview, the same actions as the three buttons at the bottom.
 */
public class DlgRptDepreciacao extends HotkeyDialog
{

	/**
	 * Creates every widget, wires each listener to its handler method and lays the dialog out as
	 * three regions: a title header (NORTH), the filter body pnlCorpo (CENTER) and the button bar
	 * (SOUTH). The three ButtonGroups each keep one radio selected from the start: rbPlaca for
	 * scope, rbOrdemPlaca for order and rbMes for the period. ok relies on those defaults, so a
	 * fresh dialog asks for a plate before it will print. Every field below stays null until this
	 * method runs.
	 */
	private void initComponents()
	{
		// GroupOrdem, GroupTipo and GroupPeriodo make their radios mutually exclusive, which is
		// why ok can test the scope and order radios with independent ifs and still only one
		// branch of each set applies.
		this.GroupOrdem = new javax.swing.ButtonGroup();
		this.GroupTipo = new javax.swing.ButtonGroup();
		this.GroupPeriodo = new javax.swing.ButtonGroup();
		this.jPanel1 = new javax.swing.JPanel();
		this.labTitulo = new javax.swing.JLabel();
		this.jLabel2 = new javax.swing.JLabel();
		this.jLabel6 = new javax.swing.JLabel();
		this.jPanel2 = new javax.swing.JPanel();
		this.jPanel4 = new javax.swing.JPanel();
		this.jSeparator3 = new javax.swing.JSeparator();
		this.btnImprimir = new javax.swing.JButton();
		this.btnVisualizar = new javax.swing.JButton();
		this.btnCancelar = new javax.swing.JButton();
		this.pnlCorpo = new javax.swing.JPanel();
		this.jSeparator1 = new javax.swing.JSeparator();
		this.jSeparator5 = new javax.swing.JSeparator();
		this.txtCodSubGrupo = new EddyNumericField();
		this.txtSubGrupo = new javax.swing.JTextField();
		this.jSeparator7 = new javax.swing.JSeparator();
		this.txtCodGrupo = new EddyNumericField();
		this.txtGrupo = new javax.swing.JTextField();
		this.jSeparator9 = new javax.swing.JSeparator();
		this.txtCodSetorS = new EddyNumericField();
		this.txtSetorS = new javax.swing.JTextField();
		this.rbSubGrupo = new javax.swing.JRadioButton();
		this.rbGrupo = new javax.swing.JRadioButton();
		this.rbSetorS = new javax.swing.JRadioButton();
		this.jSeparator8 = new javax.swing.JSeparator();
		this.txtPlaca = new javax.swing.JTextField();
		this.txtCodPlaca = new EddyNumericField();
		this.rbPlaca = new javax.swing.JRadioButton();
		this.rbMaterial = new javax.swing.JRadioButton();
		this.txtCodMaterial = new EddyNumericField();
		this.txtMaterial = new javax.swing.JTextField();
		this.jSeparator10 = new javax.swing.JSeparator();
		this.btPlaca = new javax.swing.JButton();
		this.btMaterial = new javax.swing.JButton();
		this.jSeparator11 = new javax.swing.JSeparator();
		this.rbGeral = new javax.swing.JRadioButton();
		this.jSeparator12 = new javax.swing.JSeparator();
		this.rbOrdemPlaca = new javax.swing.JRadioButton();
		this.rbOrdemNome = new javax.swing.JRadioButton();
		this.rbOrdemData = new javax.swing.JRadioButton();
		this.rbOrdemLogin = new javax.swing.JRadioButton();
		this.jLabel3 = new javax.swing.JLabel();
		this.jLabel4 = new javax.swing.JLabel();
		this.txtData1 = new EddyFormattedTextField();
		this.jLabel5 = new javax.swing.JLabel();
		this.txtData2 = new EddyFormattedTextField();
		this.chkModelo = new javax.swing.JCheckBox();
		this.chkModelo1 = new javax.swing.JCheckBox();
		this.cbMes = new javax.swing.JComboBox<>();
		this.rbMes = new javax.swing.JRadioButton();
		this.rbPeriodo = new javax.swing.JRadioButton();
		this.txtExercicio = new EddyNumericField();
		this.chkTodos = new javax.swing.JCheckBox();
		// Closing from the title bar disposes the window, the same effect as fechar(), so no
		// report is produced on that path.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("Imprimir");
		this.jPanel1.setBackground(new java.awt.Color(247, 247, 220));
		this.jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
		this.labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
		this.labTitulo.setText("IMPRIMIR");
		this.jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
		this.jLabel2.setText("Selecione as op\u00e7\u00f5es para a impress\u00e3o");
		// The icon is loaded from the classpath at /img/imprimir_48.png; getResource returns null
		// when the resource is absent, so the image must be packaged with the application for
		// construction to complete.
		this.jLabel6.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/img/imprimir_48.png")));
		final GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup()
				.addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(this.labTitulo).add(this.jLabel2))
				.addPreferredGap(0, 211, Short.MAX_VALUE).add(this.jLabel6).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(this.labTitulo)
						.addPreferredGap(0).add(this.jLabel2)).add(2, this.jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE))
				.addContainerGap()));
		this.getContentPane().add(this.jPanel1, java.awt.BorderLayout.NORTH);
		this.jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
		this.jPanel2.setLayout(new java.awt.BorderLayout());
		this.jPanel4.setBackground(new java.awt.Color(237, 237, 237));
		this.jPanel4.setOpaque(false);
		this.jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
		this.jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
		this.btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
		this.btnImprimir.setMnemonic('O');
		this.btnImprimir.setText("F6 - Imprimir");
		// Imprimir calls ok(false) and Visualizar calls ok(true); the flag only reaches the report
		// constructor, and the query built is the same in both cases.
		this.btnImprimir.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.btnImprimirActionPerformed(evt);
				}
			});
		this.btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
		this.btnVisualizar.setMnemonic('O');
		this.btnVisualizar.setText("F7 - Visualizar");
		this.btnVisualizar.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.btnVisualizarActionPerformed(evt);
				}
			});
		this.btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
		this.btnCancelar.setMnemonic('C');
		this.btnCancelar.setText("F5 - Cancelar");
		this.btnCancelar.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.btnCancelarActionPerformed(evt);
				}
			});
		final GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
		this.jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(this.jSeparator3, GroupLayout.DEFAULT_SIZE,
				500, Short.MAX_VALUE).add(2,
						jPanel4Layout.createSequentialGroup().addContainerGap(181, Short.MAX_VALUE).add(this.btnImprimir).addPreferredGap(0)
								.add(this.btnVisualizar).addPreferredGap(0).add(this.btnCancelar).addContainerGap()));
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup()
				.add(this.jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(0)
				.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(this.btnVisualizar).add(this.btnCancelar,
						GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(this.btnImprimir, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.add(14, 14, 14)));
		this.jPanel2.add(this.jPanel4, java.awt.BorderLayout.CENTER);
		this.getContentPane().add(this.jPanel2, java.awt.BorderLayout.SOUTH);
		this.pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));
		this.jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
		this.jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
		// The code fields are integer-only numeric fields with no decimal format, so their text
		// can be appended directly into the SQL that ok and the lookup methods build.
		this.txtCodSubGrupo.setDecimalFormat("");
		this.txtCodSubGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodSubGrupo.setIntegerOnly(true);
		this.txtCodSubGrupo.setName("ID_FORNECEDOR");
		// Leaving the sub-group code field resolves its name through txtCodSubGrupoFocusLost; the
		// key listener below routes to an empty handler.
		this.txtCodSubGrupo.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtCodSubGrupoFocusLost(evt);
				}
			});
		this.txtCodSubGrupo.addKeyListener(new java.awt.event.KeyAdapter()
			{
				@Override
				public void keyReleased(final java.awt.event.KeyEvent evt)
				{
					DlgRptDepreciacao.this.txtCodSubGrupoKeyReleased(evt);
				}
			});
		this.txtSubGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
		// Leaving the name field runs a prefix search that fills the code as well, or opens a
		// chooser when several names match.
		this.txtSubGrupo.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtSubGrupoFocusLost(evt);
				}
			});
		this.txtCodGrupo.setDecimalFormat("");
		this.txtCodGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodGrupo.setIntegerOnly(true);
		this.txtCodGrupo.setName("ID_FORNECEDOR");
		this.txtCodGrupo.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtCodGrupoFocusLost(evt);
				}
			});
		this.txtGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtGrupo.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtGrupoFocusLost(evt);
				}
			});
		this.txtCodSetorS.setDecimalFormat("");
		this.txtCodSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodSetorS.setIntegerOnly(true);
		this.txtCodSetorS.setName("ID_FORNECEDOR");
		this.txtCodSetorS.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtCodSetorSFocusLost(evt);
				}
			});
		this.txtSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtSetorS.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtSetorSFocusLost(evt);
				}
			});
		// The six scope radios (sub-group, group, secondary sector, plate, material, all) share
		// GroupTipo, so exactly one scope filter is added in ok.
		this.rbSubGrupo.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbSubGrupo);
		this.rbSubGrupo.setText("Por Sub-Grupo");
		this.rbSubGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbGrupo.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbGrupo);
		this.rbGrupo.setText("Por Grupo de Material");
		this.rbGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbSetorS.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbSetorS);
		this.rbSetorS.setText("Por Setor Secund\u00e1rio");
		this.rbSetorS.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The plate name is display-only; it is filled only by the plate lookup or the search
		// dialog, so the plate code field is what drives the filter.
		this.txtPlaca.setEditable(false);
		this.txtPlaca.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodPlaca.setDecimalFormat("");
		this.txtCodPlaca.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodPlaca.setIntegerOnly(true);
		this.txtCodPlaca.setName("ID_FORNECEDOR");
		this.txtCodPlaca.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtCodPlacaFocusLost(evt);
				}
			});
		this.rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbPlaca);
		// Plate scope is the default, so pressing print without choosing a plate shows the alert
		// in ok and returns without building a report.
		this.rbPlaca.setSelected(true);
		this.rbPlaca.setText("Por Bem Patrimonial");
		this.rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbMaterial.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbMaterial);
		this.rbMaterial.setText("Por Material");
		this.rbMaterial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.txtCodMaterial.setDecimalFormat("");
		this.txtCodMaterial.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtCodMaterial.setIntegerOnly(true);
		this.txtCodMaterial.setName("ID_FORNECEDOR");
		this.txtCodMaterial.addFocusListener(new java.awt.event.FocusAdapter()
			{
				@Override
				public void focusLost(final java.awt.event.FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtCodMaterialFocusLost(evt);
				}
			});
		// Like txtPlaca, the material name is display-only and filled by buscarMaterial or the
		// material search dialog.
		this.txtMaterial.setEditable(false);
		this.txtMaterial.setFont(new java.awt.Font("Dialog", 1, 11));
		this.btPlaca.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/img/localizar_16.png")));
		this.btPlaca.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.btPlacaActionPerformed(evt);
				}
			});
		this.btMaterial.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/img/localizar_16.png")));
		this.btMaterial.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.btMaterialActionPerformed(evt);
				}
			});
		this.rbGeral.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupTipo.add(this.rbGeral);
		this.rbGeral.setText("Todos os Bens Patrimoniais");
		this.rbGeral.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Sort radios map to SELECT column positions in ok: Placa to column 1, Nome to 2, Data to
		// 9 and Usuario Login to 11, each followed by column 5 descending.
		this.rbOrdemPlaca.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupOrdem.add(this.rbOrdemPlaca);
		this.rbOrdemPlaca.setSelected(true);
		this.rbOrdemPlaca.setText("Placa");
		this.rbOrdemPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbOrdemNome.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupOrdem.add(this.rbOrdemNome);
		this.rbOrdemNome.setText("Nome");
		this.rbOrdemNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbOrdemData.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupOrdem.add(this.rbOrdemData);
		this.rbOrdemData.setText("Data");
		this.rbOrdemData.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbOrdemLogin.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupOrdem.add(this.rbOrdemLogin);
		this.rbOrdemLogin.setText("Usuario Login");
		this.rbOrdemLogin.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
		this.jLabel3.setText("Ordem de Impress\u00e3o");
		this.jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
		this.jLabel4.setText("Selecione o per\u00edodo em que foi realizado a deprecia\u00e7\u00e3o");
		this.txtData1.setForeground(new java.awt.Color(0, 0, 255));
		this.txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
		// Both date fields use a day/month/year mask; ok checks each with Util.isDate and converts
		// it with Util.brToJavaDate before quoting it into the BETWEEN.
		this.txtData1.setMask("##/##/####");
		this.txtData1.setName("");
		this.jLabel5.setFont(new java.awt.Font("Dialog", 0, 11));
		this.jLabel5.setText("\u00e0");
		this.txtData2.setForeground(new java.awt.Color(0, 0, 255));
		this.txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
		this.txtData2.setMask("##/##/####");
		this.txtData2.setName("");
		this.chkModelo.setBackground(new java.awt.Color(247, 247, 220));
		// Model checkboxes are not grouped, so both can be ticked; ok tests chkModelo first for
		// the report choice, while a ticked chkModelo1 still replaces the sort order with column
		// 22.
		this.chkModelo.setText("Modelo 2");
		this.chkModelo1.setBackground(new java.awt.Color(247, 247, 220));
		this.chkModelo1.setText("Modelo 3");
		this.chkModelo1.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.chkModelo1ActionPerformed(evt);
				}
			});
		// Months are listed January to December, so the selected index 0..11 becomes month 1..12
		// once ok adds one.
		this.cbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]
		{
			"JANEIRO", "FEVEREIRO", "MAR\u00c7O", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO"
		}));
		this.rbMes.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupPeriodo.add(this.rbMes);
		// Month/year is the default period; txtExercicio is preset by the constructor to
		// Global.exercicio, so a fresh dialog filters on the current month chosen in cbMes of that
		// year.
		this.rbMes.setSelected(true);
		this.rbMes.setText("M\u00eas/Ano");
		this.rbMes.setToolTipText("");
		this.rbMes.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.rbPeriodo.setBackground(new java.awt.Color(247, 247, 220));
		this.GroupPeriodo.add(this.rbPeriodo);
		this.rbPeriodo.setText("Per\u00edodo");
		this.rbPeriodo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.txtExercicio.setDecimalFormat("");
		this.txtExercicio.setFont(new Font("Dialog", 1, 11));
		this.txtExercicio.setIntegerOnly(true);
		this.txtExercicio.setName("ID_FORNECEDOR");
		this.txtExercicio.addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusLost(final FocusEvent evt)
				{
					DlgRptDepreciacao.this.txtExercicioFocusLost(evt);
				}
			});
		this.txtExercicio.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent evt)
				{
					DlgRptDepreciacao.this.txtExercicioActionPerformed(evt);
				}
			});
		this.txtExercicio.addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyReleased(final KeyEvent evt)
				{
					DlgRptDepreciacao.this.txtExercicioKeyReleased(evt);
				}
			});
		this.chkTodos.setBackground(new java.awt.Color(247, 247, 220));
		// When ticked, ok appends a UNION ALL that also lists active items without a depreciation
		// row matching the current filters.
		this.chkTodos.setText("Incluir bens n\u00e3o depreciados");
		this.chkTodos.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent evt)
				{
					DlgRptDepreciacao.this.chkTodosActionPerformed(evt);
				}
			});
		final GroupLayout pnlCorpoLayout = new GroupLayout(this.pnlCorpo);
		this.pnlCorpo.setLayout(pnlCorpoLayout);
		pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(this.jSeparator1)
				.add(pnlCorpoLayout.createSequentialGroup()
						.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(2, this.jSeparator7).add(2, this.jSeparator9)
								.add(2, this.jSeparator10).add(2, this.jSeparator8).add(this.jSeparator5).add(this.jSeparator12)
								.add(this.jSeparator11).add(pnlCorpoLayout.createSequentialGroup()
										.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
												.add(pnlCorpoLayout.createSequentialGroup().add(10, 10, 10).add(this.rbSetorS))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.rbSubGrupo))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.rbGrupo))
												.add(pnlCorpoLayout.createSequentialGroup().add(10, 10, 10).add(this.rbMaterial))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.rbPlaca))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.jLabel3))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap()
														.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(this.rbOrdemNome).add(this.rbOrdemPlaca)).add(71, 71, 71)
														.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(this.rbOrdemData)
																.add(this.rbOrdemLogin)))
												.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.rbGeral)
														.add(18, 18, 18).add(this.chkModelo).addPreferredGap(1).add(this.chkModelo1)))
										.add(0, 0, Short.MAX_VALUE))
								.add(pnlCorpoLayout.createSequentialGroup().addContainerGap()
										.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
												.add(2,
														pnlCorpoLayout
																.createSequentialGroup()
																.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
																		.add(pnlCorpoLayout.createSequentialGroup()
																				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
																						.add(this.txtCodSetorS, GroupLayout.PREFERRED_SIZE, 42,
																								GroupLayout.PREFERRED_SIZE)
																						.add(this.txtCodSubGrupo, GroupLayout.PREFERRED_SIZE, 44,
																								GroupLayout.PREFERRED_SIZE)
																						.add(this.txtCodGrupo, GroupLayout.PREFERRED_SIZE, 44,
																								GroupLayout.PREFERRED_SIZE))
																				.addPreferredGap(0)
																				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(this.txtGrupo)
																						.add(this.txtSubGrupo).add(this.txtSetorS)))
																		.add(pnlCorpoLayout.createSequentialGroup()
																				.add(this.txtCodPlaca, GroupLayout.PREFERRED_SIZE, 73,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(0).add(this.txtPlaca).addPreferredGap(0)
																				.add(this.btPlaca, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
																		.add(pnlCorpoLayout.createSequentialGroup()
																				.add(this.txtCodMaterial, GroupLayout.PREFERRED_SIZE, 75,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(0).add(this.txtMaterial).addPreferredGap(0)
																				.add(this.btMaterial, GroupLayout.PREFERRED_SIZE, 25,
																						GroupLayout.PREFERRED_SIZE)))
																.add(8, 8, 8))
												.add(pnlCorpoLayout.createSequentialGroup()
														.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
																.add(this.jLabel4)
																.add(pnlCorpoLayout.createSequentialGroup()
																		.add(this.rbPeriodo).addPreferredGap(0).add(this.txtData1, GroupLayout.PREFERRED_SIZE, 67,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(0).add(this.jLabel5, GroupLayout.PREFERRED_SIZE, 6,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(0).add(this.txtData2, GroupLayout.PREFERRED_SIZE, 67,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(0).add(this.rbMes).addPreferredGap(0).add(this.txtExercicio,
																				GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(0).add(this.cbMes, GroupLayout.PREFERRED_SIZE, 105,
																				GroupLayout.PREFERRED_SIZE)))
														.add(0, 0, Short.MAX_VALUE)))))
								.addContainerGap())
						.add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(this.chkTodos).addContainerGap(-1, Short.MAX_VALUE)));
		// Forces the group, secondary-sector and sub-group code fields to share one width so their
		// name fields line up.
		pnlCorpoLayout.linkSize(new java.awt.Component[]
		{
			this.txtCodGrupo, this.txtCodSetorS, this.txtCodSubGrupo
		}, GroupLayout.HORIZONTAL);
		pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup()
				.add(this.jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(0)
				.add(this.jLabel4).add(9, 9, 9)
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.add(this.txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(this.jLabel5).add(this.cbMes, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(this.rbMes).add(this.rbPeriodo).add(this.txtExercicio, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(0).add(this.jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(0)
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
						.add(pnlCorpoLayout.createSequentialGroup().add(this.rbPlaca).addPreferredGap(0).add(
								pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.txtCodPlaca, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
										.add(this.txtPlaca, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
						.add(this.btPlaca))
				.addPreferredGap(0).add(this.jSeparator8, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(0)
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
						.add(pnlCorpoLayout.createSequentialGroup().add(this.rbMaterial).addPreferredGap(0).add(
								pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.txtCodMaterial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(this.txtMaterial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
						.add(this.btMaterial))
				.addPreferredGap(0).add(this.jSeparator10, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(0).add(this.rbGrupo)
				.addPreferredGap(0).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(this.txtCodGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(this.txtGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(0).add(this.jSeparator9, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(0).add(this.rbSubGrupo)
				.addPreferredGap(0).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(this.txtCodSubGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.add(this.txtSubGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(0).add(this.jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(0).add(this.rbSetorS)
				.addPreferredGap(0).add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.txtCodSetorS, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.add(this.txtSetorS, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.add(11, 11, 11)
				.add(this.jSeparator11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(0)
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(this.rbGeral).add(this.chkModelo, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.add(this.chkModelo1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
				.add(7, 7, 7)
				.add(this.jSeparator12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(this.chkTodos, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(this.jLabel3).addPreferredGap(0)
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
						.add(pnlCorpoLayout.createSequentialGroup().add(this.rbOrdemPlaca).addPreferredGap(0).add(this.rbOrdemNome))
						.add(pnlCorpoLayout.createSequentialGroup().add(this.rbOrdemData).addPreferredGap(0).add(this.rbOrdemLogin)))
				.addContainerGap()));
		this.getContentPane().add(this.pnlCorpo, java.awt.BorderLayout.CENTER);
		// Sizes the dialog to the preferred sizes computed by the three layouts.
		this.pack();
	}

	/**
	 * Last secondary-sector name that was searched or filled from a code lookup; comparing against
	 * it stops a focus change with unchanged text from searching again.
	 */
	private String ult_setorS_str = "";

	/**
	 * An empty name always searches: the pattern becomes '%' alone, so LIKE '%' matches every
	 * secondary sector and the chooser opens whenever more than one exists.
	 */
	private void txtSetorSFocusLost(final java.awt.event.FocusEvent evt)
	{
		if (this.txtSetorS.getText().length() == 0 || !this.txtSetorS.getText().equals(this.ult_setorS_str))
		{
			// The remembered text is updated before the search, so a cancelled chooser still
			// counts as searched for that text.
			this.ult_setorS_str = this.txtSetorS.getText();
			this.buscarSetorS(this.txtSetorS.getText());
		}
	}

	/**
	 * Last secondary-sector code looked up; it starts at -1 so the first focus-lost always
	 * queries.
	 */
	private int ult_setorS = -1;

	private void txtCodSetorSFocusLost(final java.awt.event.FocusEvent evt)
	{
		// The text is read as a double and the cast truncates it to int before it is compared and
		// put into the query.
		final int setorS_ = (int) Util.tentarExtrairDouble(this.txtCodSetorS.getText());
		// Only a changed code queries; for example typing 12, leaving, and leaving again with 12
		// runs the query once.
		if (this.ult_setorS != setorS_)
		{
			this.ult_setorS = setorS_;
			// buscarSetorS(int) returns null when no row has TIPO_SETOR 'S' with that id, and then
			// both fields are cleared; ult_setorS keeps the code that was tried.
			final String setorS = this.buscarSetorS(setorS_);
			if (setorS != null)
			{
				this.txtSetorS.setText(setorS);
				// Syncing the remembered name stops txtSetorSFocusLost from re-searching the name
				// that this lookup just wrote.
				this.ult_setorS_str = setorS;
			}
			else
			{
				this.txtCodSetorS.setText("");
				this.txtSetorS.setText("");
			}
		}
	}

	/**
	 * Unlike the sector and sub-group name fields, the group name field has no remembered text, so
	 * every focus-lost runs the prefix search again.
	 */
	private void txtGrupoFocusLost(final java.awt.event.FocusEvent evt)
	{
		this.buscarGrupo(this.txtGrupo.getText());
	}

	private int ult_grupo = -1;

	private void txtCodGrupoFocusLost(final java.awt.event.FocusEvent evt)
	{
		// Util.isInteger guards Integer.parseInt; any other text clears both fields. A valid
		// number with no matching group leaves the code and sets the name to null, which
		// JTextField shows as empty text.
		if (Util.isInteger(this.txtCodGrupo.getText()))
		{
			this.txtGrupo.setText(this.buscarGrupo(Integer.parseInt(this.txtCodGrupo.getText())));
		}
		else
		{
			this.txtGrupo.setText("");
			this.txtCodGrupo.setText("");
		}
	}

	/**
	 * Last sub-group name searched or filled from a code lookup, used the same way as
	 * ult_setorS_str.
	 */
	private String ult_subgrupo_str = "";

	private void txtSubGrupoFocusLost(final java.awt.event.FocusEvent evt)
	{
		// As with the sector name, empty text always searches and, through the pattern '%', lists
		// every sub-group when more than one exists.
		if (this.txtSubGrupo.getText().length() == 0 || !this.txtSubGrupo.getText().equals(this.ult_subgrupo_str))
		{
			this.ult_subgrupo_str = this.txtSubGrupo.getText();
			this.buscarSubGrupo(this.txtSubGrupo.getText());
		}
	}

	private void txtCodSubGrupoKeyReleased(final java.awt.event.KeyEvent evt)
	{}

	/**
	 * Last sub-group code looked up, -1 at start so the first focus-lost queries;
	 * buscarSubGrupo(String) also writes it when a name is chosen.
	 */
	private int ult_subgrupo = -1;
	private javax.swing.ButtonGroup GroupOrdem;
	private javax.swing.ButtonGroup GroupPeriodo;
	private javax.swing.ButtonGroup GroupTipo;
	private javax.swing.JButton btMaterial;
	private javax.swing.JButton btPlaca;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnImprimir;
	private javax.swing.JButton btnVisualizar;
	private javax.swing.JComboBox cbMes;
	private javax.swing.JCheckBox chkModelo;
	private javax.swing.JCheckBox chkModelo1;
	private javax.swing.JCheckBox chkTodos;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator10;
	private javax.swing.JSeparator jSeparator11;
	private javax.swing.JSeparator jSeparator12;
	private javax.swing.JSeparator jSeparator3;
	private javax.swing.JSeparator jSeparator5;
	private javax.swing.JSeparator jSeparator7;
	private javax.swing.JSeparator jSeparator8;
	private javax.swing.JSeparator jSeparator9;
	private javax.swing.JLabel labTitulo;
	private javax.swing.JPanel pnlCorpo;
	private javax.swing.JRadioButton rbGeral;
	private javax.swing.JRadioButton rbGrupo;
	private javax.swing.JRadioButton rbMaterial;
	private javax.swing.JRadioButton rbMes;
	private javax.swing.JRadioButton rbOrdemData;
	private javax.swing.JRadioButton rbOrdemLogin;
	private javax.swing.JRadioButton rbOrdemNome;
	private javax.swing.JRadioButton rbOrdemPlaca;
	private javax.swing.JRadioButton rbPeriodo;
	private javax.swing.JRadioButton rbPlaca;
	private javax.swing.JRadioButton rbSetorS;
	private javax.swing.JRadioButton rbSubGrupo;
	private EddyNumericField txtCodGrupo;
	private EddyNumericField txtCodMaterial;
	private EddyNumericField txtCodPlaca;
	private EddyNumericField txtCodSetorS;
	private EddyNumericField txtCodSubGrupo;
	private EddyFormattedTextField txtData1;
	private EddyFormattedTextField txtData2;
	private EddyNumericField txtExercicio;
	private javax.swing.JTextField txtGrupo;
	private javax.swing.JTextField txtMaterial;
	private javax.swing.JTextField txtPlaca;
	private javax.swing.JTextField txtSetorS;
	private javax.swing.JTextField txtSubGrupo;

	/**
	 * Same flow as txtCodSetorSFocusLost, against PATRIMONIO_GRUPO_AUDESP: a changed code queries,
	 * a found name is written and remembered, a missing one clears both fields.
	 */
	private void txtCodSubGrupoFocusLost(final java.awt.event.FocusEvent evt)
	{
		final int subgrupo_ = (int) Util.tentarExtrairDouble(this.txtCodSubGrupo.getText());
		if (this.ult_subgrupo != subgrupo_)
		{
			this.ult_subgrupo = subgrupo_;
			final String subgrupo = this.buscarSubGrupo(subgrupo_);
			if (subgrupo != null)
			{
				this.txtSubGrupo.setText(subgrupo);
				this.ult_subgrupo_str = subgrupo;
			}
			else
			{
				this.txtCodSubGrupo.setText("");
				this.txtSubGrupo.setText("");
			}
		}
	}

	/**
	 * Re-validates the typed plate against the current stock each time focus leaves the field.
	 */
	private void txtCodPlacaFocusLost(final java.awt.event.FocusEvent evt)
	{
		this.buscarCodPatrimonio();
	}

	/**
	 * Re-validates the typed material code each time focus leaves the field; an empty code keeps
	 * whatever name is shown.
	 */
	private void txtCodMaterialFocusLost(final java.awt.event.FocusEvent evt)
	{
		this.buscarMaterial();
	}

	/**
	 * Opens the asset search on its own connection from acesso.novaTransacao(); the callback fills
	 * the plate code and name, or clears both when it receives null. The connection is closed once
	 * setVisible returns, so the search dialog has to be finished with it by then, and a close
	 * failure is only logged.
	 */
	private void btPlacaActionPerformed(final java.awt.event.ActionEvent evt)
	{
		final Connection c = this.acesso.novaTransacao();
		final DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
		{
			@Override
			public void acao(final DlgBuscaPatrimonio.Patrimonio patrimonio)
			{
				if (patrimonio != null)
				{
					DlgRptDepreciacao.this.txtCodPlaca.setText(patrimonio.getPlaca());
					DlgRptDepreciacao.this.txtPlaca.setText(patrimonio.getNome().trim());
					DlgRptDepreciacao.this.nome_placa = patrimonio.getNome();
					DlgRptDepreciacao.this.cod_placa = patrimonio.getPlaca();
				}
				else
				{
					DlgRptDepreciacao.this.txtCodPlaca.setText("");
					DlgRptDepreciacao.this.txtPlaca.setText("");
					DlgRptDepreciacao.this.nome_placa = "";
					DlgRptDepreciacao.this.cod_placa = "";
				}
			}
		};
		// Passes the organ id and stock id from Global, and 0, as the dialog expects.
		final DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(c, callback, Global.Orgao.id, Global.id_estoque, 0);
		dlg.requestFocus();
		dlg.setVisible(true);
		// Focus goes back to the code field, so the next focus-lost runs buscarCodPatrimonio and
		// checks the chosen plate against the current stock again.
		this.txtCodPlaca.requestFocus();
		try
		{
			c.close();
		}
		catch (final SQLException ex)
		{
			Logger.getLogger(DlgRptDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Any SQLException from the material search, including the one from closing its connection, is
	 * logged and the dialog stays open.
	 */
	private void btMaterialActionPerformed(final java.awt.event.ActionEvent evt)
	{
		try
		{
			this.pesquisarMaterial();
		}
		catch (final SQLException ex)
		{
			Logger.getLogger(DlgRptDepreciacao.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private void btnImprimirActionPerformed(final java.awt.event.ActionEvent evt)
	{
		this.ok(false);
	}

	private void btnVisualizarActionPerformed(final java.awt.event.ActionEvent evt)
	{
		this.ok(true);
	}

	private void btnCancelarActionPerformed(final java.awt.event.ActionEvent evt)
	{
		this.fechar();
	}

	private void txtExercicioFocusLost(final FocusEvent evt)
	{
	}

	private void txtExercicioActionPerformed(final ActionEvent evt)
	{
	}

	private void txtExercicioKeyReleased(final KeyEvent evt)
	{
	}

	private void chkModelo1ActionPerformed(final ActionEvent evt)
	{}

	private void chkTodosActionPerformed(final ActionEvent evt)
	{}

	/**
	 * HotkeyDialog hooks: F5 closes, F6 prints and F7 previews, matching the three buttons.
	 */
	@Override
	protected void eventoF5()
	{
		this.fechar();
	}

	@Override
	protected void eventoF6()
	{
		this.ok(false);
	}

	/**
	 * F7 previews the report, matching btnVisualizar.
	 */
	@Override
	protected void eventoF7()
	{
		this.ok(true);
	}
	/**
	 * F3, F4 and F12 actions are bound by configurarAtalhos but do nothing, so those keys are
	 * swallowed inside the window.
	 */
	private class EventoF3 extends AbstractAction
	{
		public EventoF3()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{}
	}

	private class EventoF4 extends AbstractAction
	{
		public EventoF4()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{}
	}

	/**
	 * Same effect as eventoF5, for the key binding set up in configurarAtalhos.
	 */
	private class EventoF5 extends AbstractAction
	{
		public EventoF5()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{
			DlgRptDepreciacao.this.fechar();
		}
	}

	/**
	 * Same effect as eventoF6, printing without preview.
	 */
	private class EventoF6 extends AbstractAction
	{
		public EventoF6()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{
			DlgRptDepreciacao.this.ok(false);
		}
	}

	private class EventoF12 extends AbstractAction
	{
		public EventoF12()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{}
	}

	/**
	 * ENTER moves focus to the next component unless a JButton has focus. The check compares the
	 * exact class, so a subclass of JButton would still pass focus on instead of staying put.
	 */
	private class EventoENTER extends AbstractAction
	{
		public EventoENTER()
		{}

		@Override
		public void actionPerformed(@SuppressWarnings("unused") final ActionEvent evt)
		{
			final Component c = DlgRptDepreciacao.this.getFocusOwner();
			if (c.getClass() != JButton.class)
			{
				c.transferFocus();
			}
		}
	}

	/**
	 * One shared action instance per key; configurarAtalhos puts these into pnlCorpo's action map
	 * under the names used in its input map.
	 */
	private EventoF3 evF3 = new EventoF3();
	private EventoF4 evF4 = new EventoF4();
	private EventoF5 evF5 = new EventoF5();
	private EventoF6 evF6 = new EventoF6();
	private EventoF12 evF12 = new EventoF12();
	private EventoENTER evENTER = new EventoENTER();
	private String tipo;
	private String titulo;

	/**
	 * Binds the keys with WHEN_IN_FOCUSED_WINDOW on pnlCorpo, so they fire whichever component in
	 * the dialog has focus; each key name in the input map must match an action map entry.
	 */
	private void configurarAtalhos()
	{
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
		this.pnlCorpo.getActionMap().put("F3", this.evF3);
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
		this.pnlCorpo.getActionMap().put("F4", this.evF4);
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
		this.pnlCorpo.getActionMap().put("F5", this.evF5);
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
		this.pnlCorpo.getActionMap().put("F6", this.evF6);
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
		this.pnlCorpo.getActionMap().put("F12", this.evF12);
		this.pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
		this.pnlCorpo.getActionMap().put("ENTER", this.evENTER);
	}

	/**
	 * Only sets parent and modality; no widgets are created and acesso stays null, so this
	 * constructor alone leaves the dialog unusable. The Acesso constructor calls it and then
	 * builds everything.
	 */
	public DlgRptDepreciacao(final java.awt.Frame parent, final boolean modal)
	{
		super(parent, modal);
	}

	private Acesso acesso;
	private int id_placa = -1;
	private String nome_placa = "", cod_placa = "";

	/**
	 * Makes a modal dialog with no parent frame. initComponents has to run before the fields are
	 * touched, and acesso must be set before any handler queries.
	 */
	public DlgRptDepreciacao(final Acesso acesso)
	{
		this(null, true);
		this.initComponents();
		this.acesso = acesso;
		this.txtData1.requestFocus();
		// Presets the year used by the month/year filter and by the UNION's cut-off date.
		this.txtExercicio.setText(Global.exercicio + "");

	}

	private void fechar()
	{
		this.dispose();
	}

	/**
	 * Assembles the report query from the dialog state in four steps: the period filter, the scope
	 * filter (returning early with an alert when the chosen scope has no code), the optional UNION
	 * ALL and the ORDER BY. It then creates the report with the visualizar flag and disposes the
	 * dialog. periodo and opcao_rel are the header texts passed alongside the SQL.
	 */
	private void ok(final Boolean visualizar)
	{
		String periodo_sql = "";
		// Base filter kept for every report: only items with a positive ID_TOMBAMENTO and ATIVO
		// 'A' or 'B'. Later clauses are appended with AND.
		String where = "\nWHERE T.ID_TOMBAMENTO > 0 AND T.ATIVO IN ('A', 'B')";
		// Default header text for a date range; the month/year branch replaces it. In period mode
		// with an invalid date, this text is still used while no date filter is added.
		String periodo = "Per\u00edodo: " + this.txtData1.getText() + " \u00e0 " + this.txtData2.getText();

		if (this.rbPeriodo.isSelected())
		{
			// The date filter is added when both fields hold a date, and both fields go into the
			// BETWEEN.
			if (Util.isDate(this.txtData1.getText()) && Util.isDate(this.txtData2.getText()))
			{
				where += "\nAND D.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(this.txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(this.txtData2.getText()));
				// Same range against alias R, kept as a separate string that only
				// RptDepreciacaoMensal receives; alias R is not part of the query built here.
				periodo_sql = "\nAND R.DATA BETWEEN " + Util.quotarStr(Util.brToJavaDate(this.txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(this.txtData2.getText()));
			}
		}
		else if (this.rbMes.isSelected())
		{
			// cbMes index 0..11 becomes month 1..12, for example MARCO at index 2 gives mes = 3.
			final int mes = this.cbMes.getSelectedIndex() + 1;
			// If the year text does not hold a positive number up to Global.exercicio, the else
			// branch below filters on Global.exercicio instead.
			final int ano = Util.extrairInteiro(this.txtExercicio.getText());
			// A year from 1 up to Global.exercicio filters on REFERENCIA. That text is the first
			// three characters of the name from Util.getNomeMes in capitals (as DlgDepreciacaoCRC
			// writes it, e.g. MAR/2026), a slash and the year. Any other year falls back to the
			// month of D.DATA within Global.exercicio.
			if (ano > 0 && ano <= Global.exercicio)
			{
				String descricao_mes = Util.getNomeMes((byte) mes);
				where += "  AND D.REFERENCIA = '" + descricao_mes.substring(0, 3).toUpperCase() + '/' + ano + "'";
				// The header shows the full month name with the typed year, while the filter uses
				// only its three-letter prefix.
				periodo = "Per\u00edodo: " + Util.getNomeMes((byte) mes) + "/" + ano;
			}
			else
			{
				where += "\nAND EXTRACT(MONTH FROM D.DATA) = " + mes + "\nAND EXTRACT(YEAR FROM D.DATA) = " + Global.exercicio;
				// Fallback example: with mes = 3 and a year above Global.exercicio, rows are
				// filtered by month 3 of D.DATA in Global.exercicio and the header shows that
				// year.
				periodo = "Per\u00edodo: " + Util.getNomeMes((byte) mes) + "/" + Global.exercicio;
			}
			// This is built with the same year as the filter above.
			periodo_sql = "\nAND EXTRACT(MONTH FROM R.DATA) = " + mes + "\nAND EXTRACT(YEAR FROM R.DATA) = " + (ano > 0 && ano <= Global.exercicio ? ano : Global.exercicio);
		}
		// Scope description for the report header; it stays empty only if no scope radio is
		// selected, which GroupTipo prevents after initComponents.
		String opcao_rel = "";

		// Each scope branch returns before any report is built when its code field is empty, so
		// the dialog stays open for the user to fill it in.
		if (this.rbPlaca.isSelected())
		{
			if (this.txtCodPlaca.getText().length() == 0)
			{
				Util.mensagemAlerta("Selecione um bem patrimonial para a impress\u00e3o!");
				return;
			}
			where += "\nAND T.PLACA = " + this.txtCodPlaca.getText();
			opcao_rel = "BEM PATRIMONIAL: " + this.txtCodPlaca.getText() + " - " + this.txtPlaca.getText();
		}
		if (this.rbMaterial.isSelected())
		{
			if (this.txtCodMaterial.getText().length() == 0)
			{
				Util.mensagemAlerta("Selecione um material para a impress\u00e3o!");
				return;
			}
			where += "\nAND T.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", this.txtCodMaterial.getText()));
			opcao_rel = "MATERIAL: " + this.txtCodMaterial.getText() + " - " + this.txtMaterial.getText();
		}
		if (this.rbGrupo.isSelected())
		{
			if (this.txtCodGrupo.getText().length() == 0)
			{
				Util.mensagemAlerta("Selecione um Grupo de Material para a impress\u00e3o!");
				return;
			}
			where += "\nAND M.ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL = " + this.txtCodGrupo.getText() + " AND ID_GRUPOAUDESP IN (8))";
			opcao_rel = "GRUPO: " + this.txtCodGrupo.getText() + " - " + this.txtGrupo.getText();
		}
		if (this.rbSubGrupo.isSelected())
		{
			if (this.txtCodSubGrupo.getText().length() == 0)
			{
				Util.mensagemAlerta("Selecione um Sub-Grupo para a impress\u00e3o!");
				return;
			}
			where += "\nAND T.ID_GRUPO_AUDESP = " + this.txtCodSubGrupo.getText();
			opcao_rel = "SUB-GRUPO: " + this.txtCodSubGrupo.getText() + " - " + this.txtSubGrupo.getText();
		}
		if (this.rbSetorS.isSelected())
		{
			if (this.txtCodSetorS.getText().length() == 0)
			{
				Util.mensagemAlerta("Selecione um setor secund\u00e1rio para a impress\u00e3o!");
				return;
			}
			where += "\nAND T.ID_SETOR = " + this.txtCodSetorS.getText();
			opcao_rel = "SETOR: " + this.txtCodSetorS.getText() + " - " + this.txtSetorS.getText();
		}
		// All-items scope adds no scope filter; only the base and period clauses apply.
		if (this.rbGeral.isSelected())
		{
			opcao_rel = "TODAS AS DEPRECIA\u00c7\u00d5ES";
		}

		// Column order matters in three places: the ORDER BY positions below, the UNION ALL branch
		// (which must supply 25 columns in the same order) and the reports reading the result.
		// Positions used: 1 PLACA, 2 MATERIAL, 5 VALOR_ANTERIOR, 9 DATA, 11 USUARIO_LOGIN and 22
		// ID_AUDESP.
		String sql = "SELECT "
				+ "T.PLACA, "
				+ "M.NOME AS MATERIAL, "
				+ "D.INDICE, "
				+ "D.VALOR_DEPRECIADO, "
				+ "D.VALOR_ANTERIOR, \n"
				+ "D.VALOR_NOVO, "
				+ "D.VALOR_ANTERIOR_DEPRECIADO, "
				+ "D.VALOR_NOVO_DEPRECIADO, "
				+ "D.DATA, "
				+ "D.HORA, \n"
				+ "D.USUARIO_LOGIN, "
				+ "D.USUARIO_NOME, "
				+ "D.QTDE_DEPRECIADA, "
				+ "D.VIDA_UTIL, "
				+ "D.VALOR_RESIDUAL, "
				+ "T.VALOR, \n"
				+ "T.PORC_RESIDUAL, "
				+ "D.TIPO, "
				+ "D.REFERENCIA, "
				+ "T.DT_AQUISICAO, "
				+ "D.ID_TOMBAMENTO, "
				+ "GA.ID_AUDESP, "
				+ "GA.NOME AS GRUPO_AUDESP, "
				+ "T.VIDA_UTIL, "
				+ "T.VL_BASE_DEPRECIACAO "
				+ " \nFROM PATRIMONIO_DEPRECIACAO D "
				+ "\nINNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
				+ "\nINNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
				+ "\nLEFT JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
				;
		// Ids of items that do have depreciation rows; it shares the main query's FROM and joins
		// so the same where text can be appended, and the UNION uses it to exclude those items.
		String notin = "SELECT D.ID_TOMBAMENTO\n"
				+ "FROM PATRIMONIO_DEPRECIACAO D "
				+ "\nINNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
				+ "\nINNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
				+ "\nLEFT JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
				;

		String union = "";
		// UNION ALL keeps duplicate rows; the NOT IN subquery is what prevents an item appearing
		// in both branches.
		if (this.chkTodos.isSelected())
		{
			union += "\n UNION ALL";

			// Rows for items without matching depreciation: zero indices and amounts, blank date,
			// time, user, type and reference, VALOR_ATUAL as both previous and new value and
			// T.VALOR_DEPRECIADO as the new depreciated value. This branch drops ATIVO 'B' and
			// 'E', while the main query keeps 'B'.
			union += " \nSELECT T.PLACA, M.NOME AS MATERIAL, 0 AS INDICE,0.0 AS VALOR_DEPRECIADO,t.VALOR_ATUAL AS VALOR_ANTERIOR, \n"
					+ "t.VALOR_ATUAL AS VALOR_NOVO,0.0 AS VALOR_ANTERIOR_DEPRECIADO,T.VALOR_DEPRECIADO AS VALOR_NOVO_DEPRECIADO,'' AS  DATA, '' AS HORA, \n"
					+ "'   ' AS USUARIO_LOGIN, '   ' AS USUARIO_NOME, 0 AS QTDE_DEPRECIADA, T.VIDA_UTIL, T.VALOR_RESIDUAL, T.VALOR, \n"
					+ "T.PORC_RESIDUAL, '   ' AS TIPO, '   ' AS REFERENCIA, T.DT_AQUISICAO, T.ID_TOMBAMENTO, GA.ID_AUDESP, GA.NOME AS GRUPO_AUDESP,"
					+ "T.VIDA_UTIL, T.VL_BASE_DEPRECIACAO \n"
					+ "FROM PATRIMONIO_TOMBAMENTO T "
					+ "\nINNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
					+ "\nLEFT JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP \n"
					+ " where t.ativo <> 'B' and t.ativo <> 'E' \n"
					+ " and t.id_tombamento not in( "
					+ notin + where + ")";
			if (this.rbPeriodo.isSelected())
			{
				// In period mode, only items registered on or before the end date (txtData2) are
				// added.
				union += "\nand t.dt_cadastro<=" + Util.quotarStr(Util.brToJavaDate(this.txtData2.getText()));
			}
			// Month mode adds only items registered up to the last day of the chosen month, using
			// the typed year as it stands rather than the Global.exercicio fallback the main
			// filter applies.
			if (this.rbMes.isSelected())
			{
				final int mes = this.cbMes.getSelectedIndex() + 1;
				final int ano = Util.extrairInteiro(this.txtExercicio.getText());
				final Calendar calendar = Calendar.getInstance();

				calendar.set(Calendar.MONTH, mes);

				// lengthOfMonth gives the last day; for example February of a leap year gives 29,
				// so data becomes 29/2/ followed by the year.
				final YearMonth anoMes = YearMonth.of(ano, mes);

				final int diasNoMes = anoMes.lengthOfMonth();
				final String data = String.valueOf(diasNoMes) + "/" + mes + "/" + ano;

				// This clause starts with no line break; the text before it ends with a closing
				// parenthesis followed by a space or newline, so the SQL stays well-formed.
				union += "and t.dt_cadastro <= " + Util.quotarStr(Util.brToJavaDate(data));
			}
			// The UNION branch has its own WHERE, so each scope filter is repeated here with the
			// same T and M aliases; the empty-code checks above have already passed.
			if (this.rbPlaca.isSelected())
			{
				union += "\nAND T.PLACA = " + this.txtCodPlaca.getText();
			}
			if (this.rbMaterial.isSelected())
			{
				union += "\nAND T.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", this.txtCodMaterial.getText()));
			}
			if (this.rbGrupo.isSelected())
			{
				union += "\nAND M.ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL = " + this.txtCodGrupo.getText() + " AND ID_GRUPOAUDESP IN (8))";
			}
			if (this.rbSubGrupo.isSelected())
			{
				union += "\nAND T.ID_GRUPO_AUDESP = " + this.txtCodSubGrupo.getText();
			}
			if (this.rbSetorS.isSelected())
			{
				union += "\nAND T.ID_SETOR = " + this.txtCodSetorS.getText();
			}
		}

		// The ifs run in order and the last match wins. Only one sort radio is selected, but a
		// ticked chkModelo1 replaces any of them with column 22 (ID_AUDESP), with column 5
		// descending still breaking ties.
		String ord = "";
		if (this.rbOrdemPlaca.isSelected())
		{
			ord = "\nORDER BY 1, 5 desc";
		}
		if (this.rbOrdemNome.isSelected())
		{
			ord = "\nORDER BY 2, 5 desc";
		}
		if (this.rbOrdemData.isSelected())
		{
			ord = "\nORDER BY 9, 5 desc";
		}
		if (this.rbOrdemLogin.isSelected())
		{
			ord = "\nORDER BY 11, 5 desc";
		}
		if (this.chkModelo1.isSelected())
		{
			ord = "\nORDER BY 22,5 desc";
		}
		// Logs the query to standard output without the UNION part.
		System.out.println(sql + where + ord);
		// Model 2 passes 1 and model 3 passes 2 to RptDepreciacaoMensal; periodo_sql is sent only
		// when a scope other than all items is selected. With neither box ticked,
		// RptDepreciacaoCRC receives the query without periodo_sql.
		if (this.chkModelo.isSelected())
		{
			final RptDepreciacaoMensal rpt = new RptDepreciacaoMensal(this.acesso, visualizar, sql + where + union + ord, periodo, opcao_rel, (!this.rbGeral.isSelected() ? periodo_sql
					: ""), 1, this);
			rpt.exibirRelatorio();

		}
		else if (this.chkModelo1.isSelected())
		{
			final RptDepreciacaoMensal rpt = new RptDepreciacaoMensal(this.acesso, visualizar, sql + where + union + ord, periodo, opcao_rel, (!this.rbGeral.isSelected() ? periodo_sql
					: ""), 2, this);
			rpt.exibirRelatorio();
		}
		else
		{
			final RptDepreciacaoCRC rpt = new RptDepreciacaoCRC(this.acesso, visualizar, sql + where + union + ord, periodo, opcao_rel, this);
			rpt.exibirRelatorio();

		}

		// The dialog is disposed after the report's exibirRelatorio returns, for both print and
		// preview.
		this.fechar();
	}

	/**
	 * Returns the name of the group whose ID_REAL matches and whose ID_GRUPOAUDESP is 8, or null
	 * when there is no row; with several rows the first is used.
	 */
	private String buscarGrupo(final int id_grupo)
	{
		final String sql = "SELECT NOME FROM ESTOQUE_GRUPO \n"
				+ "WHERE ID_REAL = " + id_grupo
				+ "\nAND ID_GRUPOAUDESP IN (8)";
		final Vector v = this.acesso.getMatrizPura(sql);
		if (v.isEmpty())
		{
			return null;
		}
		return Util.extrairStr(((Object[]) v.get(0))[0]);
	}

	/**
	 * Case-insensitive prefix search: nome is upper-cased and suffixed with '%', so "mov" becomes
	 * the pattern 'MOV%'. No row returns null and one row returns {ID_REAL, NOME} directly. More
	 * rows open a modal DlgLista of names, and the chosen index reads the matching row because the
	 * list follows the query's ORDER BY NOME.
	 */
	public String[] buscarGrupo_(final String nome)
	{
		final String sql = "SELECT ID_REAL, NOME FROM ESTOQUE_GRUPO\n"
				+ "WHERE ID_GRUPOAUDESP IN (8) \n"
				+ "AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%') + "\n"
				+ "ORDER BY NOME ";
		final Vector matriz = this.acesso.getMatrizPura(sql);
		if (matriz.size() > 1)
		{
			final EddyListModel mdl = new EddyListModel();
			for (int i = 0; i < matriz.size(); i++)
			{
				mdl.addElement(((Object[]) matriz.get(i))[1].toString());
			}
			// The one-element-per-column array lets the anonymous callback hand back the choice to
			// this method.
			final String[] saida = new String[2];
			final DlgLista.Callback callback = new DlgLista.Callback()
			{
				@Override
				public void acao(final int indice)
				{
					if (indice == -1)
					{
						saida[0] = null;
						saida[1] = null;
					}
					else
					{
						final Object[] lin = (Object[]) matriz.get(indice);
						saida[0] = lin[0].toString();
						saida[1] = lin[1].toString();
					}
				}
			};
			final DlgLista lista = new DlgLista(null, true, mdl, callback, "Grupos de Materiais Similares");
			lista.setVisible(true);
			// Both entries stay null when the user cancels (index -1) and also when the list
			// closes without calling the callback; either way the caller receives null.
			if (saida[0] == null && saida[1] == null)
			{
				return null;
			}
			return saida;
		}
		else if (matriz.size() == 1)
		{
			final Object[] lin = (Object[]) matriz.get(0);
			return new String[]
			{
				Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
			};
		}
		return null;
	}

	/**
	 * Fills both group fields from the search, and ult_grupo, or clears both fields when nothing
	 * was chosen or found; Integer.parseInt expects ID_REAL text to be a whole number.
	 */
	private void buscarGrupo(final String nome)
	{
		final String[] grupo = this.buscarGrupo_(nome);
		if (grupo != null)
		{
			this.txtCodGrupo.setText(grupo[0]);
			this.ult_grupo = Integer.parseInt(grupo[0]);
			this.txtGrupo.setText(grupo[1]);
		}
		else
		{
			this.txtCodGrupo.setText("");
			this.txtGrupo.setText("");
		}
	}

	/**
	 * Looks up the name of a secondary sector (TIPO_SETOR 'S'); returns null when no row matches,
	 * which makes the caller clear both fields.
	 */
	private String buscarSetorS(final int id_setor)
	{
		final String sql = "SELECT NOME FROM PATRIMONIO_SETOR \n"
				+ "WHERE TIPO_SETOR = 'S' \n"
				+ "AND ID_SETOR = " + id_setor;
		final Vector v = this.acesso.getMatrizPura(sql);
		if (v.isEmpty())
		{
			return null;
		}
		return Util.extrairStr(((Object[]) v.get(0))[0]);
	}

	/**
	 * Same prefix search and chooser flow as buscarGrupo_, against PATRIMONIO_SETOR rows with
	 * TIPO_SETOR 'S', returning {ID_SETOR, NOME} or null.
	 */
	public String[] buscarSetorS_(final String nome)
	{
		final String sql = "SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR\n"
				+ "WHERE TIPO_SETOR = 'S' \n"
				+ "AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%') + "\n"
				+ "ORDER BY NOME";
		final Vector matriz = this.acesso.getMatrizPura(sql);
		if (matriz.size() > 1)
		{
			final EddyListModel mdl = new EddyListModel();
			for (int i = 0; i < matriz.size(); i++)
			{
				mdl.addElement(((Object[]) matriz.get(i))[1].toString());
			}
			final String[] saida = new String[2];
			final DlgLista.Callback callback = new DlgLista.Callback()
			{
				@Override
				public void acao(final int indice)
				{
					if (indice == -1)
					{
						saida[0] = null;
						saida[1] = null;
					}
					else
					{
						final Object[] lin = (Object[]) matriz.get(indice);
						saida[0] = lin[0].toString();
						saida[1] = lin[1].toString();
					}
				}
			};
			final DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
			lista.setVisible(true);
			if (saida[0] == null && saida[1] == null)
			{
				return null;
			}
			return saida;
		}
		else if (matriz.size() == 1)
		{
			final Object[] lin = (Object[]) matriz.get(0);
			return new String[]
			{
				Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
			};
		}
		return null;
	}

	/**
	 * Writes the chosen id and name and stores the id in ult_setorS, so the code field's next
	 * focus-lost does not look up the same sector again.
	 */
	private void buscarSetorS(final String nome)
	{
		final String[] setorS = this.buscarSetorS_(nome);
		if (setorS != null)
		{
			this.txtCodSetorS.setText(setorS[0]);
			this.ult_setorS = Integer.parseInt(setorS[0]);
			this.txtSetorS.setText(setorS[1]);
		}
		else
		{
			this.txtCodSetorS.setText("");
			this.txtSetorS.setText("");
		}
	}

	/**
	 * Returns the name for an ID_GRUPO_AUDESP, or null when absent; unlike the group lookup there
	 * is no ID_GRUPOAUDESP restriction.
	 */
	private String buscarSubGrupo(final int id_grupoaudesp)
	{
		final String sql = "SELECT NOME FROM PATRIMONIO_GRUPO_AUDESP \n"
				+ "WHERE ID_GRUPO_AUDESP = " + id_grupoaudesp;
		final Vector v = this.acesso.getMatrizPura(sql);
		if (v.isEmpty())
		{
			return null;
		}
		return Util.extrairStr(((Object[]) v.get(0))[0]);
	}

	/**
	 * Same prefix search and chooser flow over every row of PATRIMONIO_GRUPO_AUDESP, returning
	 * {ID_GRUPO_AUDESP, NOME} or null.
	 */
	public String[] buscarSubGrupo_(final String nome)
	{
		final String sql = "SELECT ID_GRUPO_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP\n"
				+ "WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%') + "\n"
				+ "ORDER BY NOME";
		final Vector matriz = this.acesso.getMatrizPura(sql);
		if (matriz.size() > 1)
		{
			final EddyListModel mdl = new EddyListModel();
			for (int i = 0; i < matriz.size(); i++)
			{
				mdl.addElement(((Object[]) matriz.get(i))[1].toString());
			}
			final String[] saida = new String[2];
			final DlgLista.Callback callback = new DlgLista.Callback()
			{
				@Override
				public void acao(final int indice)
				{
					if (indice == -1)
					{
						saida[0] = null;
						saida[1] = null;
					}
					else
					{
						final Object[] lin = (Object[]) matriz.get(indice);
						saida[0] = lin[0].toString();
						saida[1] = lin[1].toString();
					}
				}
			};
			final DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
			lista.setVisible(true);
			if (saida[0] == null && saida[1] == null)
			{
				return null;
			}
			return saida;
		}
		else if (matriz.size() == 1)
		{
			final Object[] lin = (Object[]) matriz.get(0);
			return new String[]
			{
				Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
			};
		}
		return null;
	}

	/**
	 * Writes the chosen sub-group into both fields and ult_subgrupo, or clears both fields when
	 * nothing was chosen or matched.
	 */
	private void buscarSubGrupo(final String nome)
	{
		final String[] subgrupo = this.buscarSubGrupo_(nome);
		if (subgrupo != null)
		{
			this.txtCodSubGrupo.setText(subgrupo[0]);
			this.ult_subgrupo = Integer.parseInt(subgrupo[0]);
			this.txtSubGrupo.setText(subgrupo[1]);
		}
		else
		{
			this.txtCodSubGrupo.setText("");
			this.txtSubGrupo.setText("");
		}
	}

	/**
	 * Checks the typed material code: it must exist, have an ESTOQUE_SALDO row in
	 * Global.id_estoque and belong to a group with ID_GRUPOAUDESP 8. Otherwise both fields are
	 * cleared. When several saldo rows match, the first row's name is shown.
	 */
	private void buscarMaterial()
	{
		// An empty code returns at once, so a previously shown name is left in place.
		if (this.txtCodMaterial.getText().length() == 0)
		{
			return;
		}
		final String sql = "SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE FROM ESTOQUE_MATERIAL M \n"
				+ "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL \n"
				+ "INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO \n"
				+ "WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", this.txtCodMaterial.getText())) + "\n"
				+ "AND S.ID_ESTOQUE = " + Global.id_estoque + "\n"
				+ "AND G.ID_GRUPOAUDESP IN (8) "
		;
		final Vector v = this.acesso.getMatrizPura(sql);
		if (v.isEmpty())
		{
			this.txtCodMaterial.setText("");
			this.txtMaterial.setText("");
		}
		else
		{
			this.txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
		}
	}
	String nome_material = "", cod_material = "", unidade = "";

	/**
	 * Opens the material search on its own connection. A chosen material has its id masked as
	 * ###.#### into the code field and its name shown; a null result leaves both fields as they
	 * were. The connection is closed once setVisible returns, and a close failure propagates to
	 * btMaterialActionPerformed.
	 */
	private void pesquisarMaterial() throws SQLException
	{
		final Connection c = this.acesso.novaTransacao();
		final DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback()
		{
			@Override
			public void acao(final DlgBuscaMaterial.Material material)
			{
				if (material != null)
				{
					DlgRptDepreciacao.this.txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
					DlgRptDepreciacao.this.txtMaterial.setText(material.getNome());
				}
			}
		};

		// The arguments pass the current stock, Global.exercicio and the organ id, along with
		// fixed flags the search dialog expects.
		final DlgBuscaMaterial dlg = new DlgBuscaMaterial(c,
				Global.id_estoque,
				-1,
				false,
				callback,
				Global.exercicio,
				Global.Orgao.id,
				false,
				true,
				"",
				false,
				false);

		dlg.requestFocus();
		dlg.setVisible(true);
		// Returning focus to the code field means the next focus-lost runs buscarMaterial and
		// re-checks the chosen code.
		this.txtCodMaterial.requestFocus();
		c.close();
	}

	/**
	 * Checks that the typed plate belongs to an item in Global.id_estoque whose material has a
	 * saldo row, then shows its trimmed name. Otherwise it clears the fields and resets id_placa
	 * to -1. With several joined rows, the first one is used.
	 */
	private void buscarCodPatrimonio()
	{
		if (this.txtCodPlaca.getText().length() == 0)
		{
			return;
		}
		final String sql = "SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T \n"
				+ "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL \n"
				+ "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL \n"
				+ "WHERE T.ID_ESTOQUE = " + Global.id_estoque + "\n"
				+ "AND T.PLACA = " + this.txtCodPlaca.getText();
		final Vector v = this.acesso.getMatrizPura(sql);
		if (v.isEmpty())
		{
			this.txtCodPlaca.setText("");
			this.txtPlaca.setText("");
			this.id_placa = -1;
		}
		else
		{
			this.txtPlaca.setText(Util.extrairStr(((Object[]) v.get(0))[1]).trim());
			// id_placa takes the PLACA column of the first row, not an item id.
			this.id_placa = Util.extrairInteiro(((Object[]) v.get(0))[0]);
		}
	}
}
