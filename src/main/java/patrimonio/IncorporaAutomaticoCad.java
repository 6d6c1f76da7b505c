/*
 * Swing cadastro form that turns one PATRIMONIO_TOMBAMENTO_TEMP row, chosen by the key given to
 * the constructor, into a permanent PATRIMONIO_TOMBAMENTO row and then deletes the temporary row.
 * The constructor builds the widgets. iniciarCadastro then loads the temporary row, fills the
 * combos before selecting their items, calls the focus-loss lookups directly to resolve names, and
 * disables the loaded fields. While the user edits, focus-loss handlers query the database for
 * names, the liquidation date, the OF, the sub-group account and the grupo audesp; the caches
 * ult_setor and ult_grupoA keep an unchanged code from being queried twice. Incorporar reads
 * menu.cbUsaLote: when it is checked, salvarRegistroLote copies every temporary row between two
 * plates; otherwise salvarRegistro inserts one row and may add it to a kit.
 */
package patrimonio;
import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;
import comum.DlgBuscaMaterial;
import comum.Funcao;
import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Form panel titled "Dados do Bem Patrimonial Temporário", with an Incorporar / Cancelar bar at
 * the bottom. Each listener attached here forwards to a handler of this class named after the
 * component and event, for example a focus loss on txtPlaca goes to txtPlacaFocusLost.
 *
 * Entry form whose handlers fill related data from the database as each field loses focus. The
 * empenho brings the liquidation date, the OF and the group, and the codes bring names for
 * material, setor, fornecedor and group. Most KeyPressed handlers below only forward the typed
 * character to proximoFoco.
 *
 * Cadastro form that incorporates temporary patrimonial items from PATRIMONIO_TOMBAMENTO_TEMP into
 * PATRIMONIO_TOMBAMENTO over a range of plates. It also resolves the grupo audesp and the empenho
 * used in the insert.
 */
public class IncorporaAutomaticoCad extends ModeloCadastro
{
	/**
	 * Builds three regions on this panel's BorderLayout: a white title strip at the top, the
	 * Incorporar and Cancelar bar at the bottom, and a scroll pane in the centre holding
	 * pnlCentro, whose lower part is pnlCampo. Most setName strings match column names used in the
	 * PATRIMONIO_TOMBAMENTO inserts, such as PLACA, VALOR, DT_GARANTIA or ID_FORNECEDOR. Every
	 * field drawn in the red (204, 0, 51) foreground is one that desabilitaCampos leaves enabled,
	 * so on screen the red marks what the user can still change after loading.
	 */
	private void initComponents() {

		pnlTopo = new javax.swing.JPanel();
		jLabel8 = new javax.swing.JLabel();
		jSeparator6 = new javax.swing.JSeparator();
		pnlBaixo = new javax.swing.JPanel();
		jSeparator5 = new javax.swing.JSeparator();
		btnSalvarFechar = new javax.swing.JButton();
		btnCancelar = new javax.swing.JButton();
		sclDados = new javax.swing.JScrollPane();
		pnlCentro = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		txtPlaca = new javax.swing.JTextField();
		jLabel51 = new javax.swing.JLabel();
		txtCodSetorS = new componente.EddyNumericField();
		txtSetorS = new JTextField();
		jLabel52 = new javax.swing.JLabel();
		txtSetorP = new JTextField();
		txtCodMaterial = new componente.EddyNumericField();
		txtMaterial = new JTextField();
		jLabel53 = new javax.swing.JLabel();
		txtGrupo = new JTextField();
		jLabel54 = new javax.swing.JLabel();
		txtCodFornecedor = new componente.EddyNumericField();
		txtFornecedor = new JTextField();
		jLabel55 = new javax.swing.JLabel();
		txtUnidade = new JTextField();
		jLabel56 = new javax.swing.JLabel();
		txtCodGrupoA = new componente.EddyNumericField();
		txtGrupoA = new JTextField();
		btMaterial = new JButton();
		lblPlacaFinal = new javax.swing.JLabel();
		txtPlacaFinal = new JTextField();
		jLabel57 = new javax.swing.JLabel();
		txtDestino = new JTextField();
		pnlCampo = new JPanel();
		txtValor = new componente.EddyNumericField();
		txtAquisicao = new JComboBox();
		jLabel65 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		txtDtAquisicao = new componente.EddyFormattedTextField();
		jLabel66 = new javax.swing.JLabel();
		jLabel7 = new javax.swing.JLabel();
		txtMarca = new JTextField();
		jLabel6 = new javax.swing.JLabel();
		jLabel9 = new javax.swing.JLabel();
		txtNotaFiscal = new JTextField();
		txtDtIncorporacao = new componente.EddyFormattedTextField();
		jLabel22 = new javax.swing.JLabel();
		txtValorResidual = new componente.EddyNumericField();
		txtVidaUtil = new componente.EddyNumericField();
		jLabel21 = new javax.swing.JLabel();
		txtPorcResidual = new componente.EddyNumericField();
		jLabel23 = new javax.swing.JLabel();
		txtValorAtual = new componente.EddyNumericField();
		jLabel18 = new javax.swing.JLabel();
		txtValorDepreciado = new componente.EddyNumericField();
		jLabel17 = new javax.swing.JLabel();
		txtLocalizacao = new JTextField();
		jLabel15 = new javax.swing.JLabel();
		txtEmpenho = new componente.EddyNumericField();
		jLabel11 = new javax.swing.JLabel();
		txtCor = new JTextField();
		jLabel10 = new javax.swing.JLabel();
		txtDtLiquidacao = new componente.EddyFormattedTextField();
		jLabel68 = new javax.swing.JLabel();
		txtMedida = new JTextField();
		jLabel14 = new javax.swing.JLabel();
		txtConservacao = new JComboBox();
		jLabel13 = new javax.swing.JLabel();
		txtDtGarantia = new componente.EddyFormattedTextField();
		jLabel67 = new javax.swing.JLabel();
		txtProcesso = new JTextField();
		jLabel24 = new javax.swing.JLabel();
		txtNSerie = new JTextField();
		lblNSerie = new javax.swing.JLabel();
		txtKit = new JTextField();
		lblKit = new javax.swing.JLabel();
		scpObservacao = new javax.swing.JScrollPane();
		jtaObservacao = new javax.swing.JTextArea();
		jLabel12 = new javax.swing.JLabel();
		txtOF = new JTextField();
		lblOF = new javax.swing.JLabel();
		txtCodGrupoAudesp = new componente.EddyNumericField();
		jLabel69 = new javax.swing.JLabel();
		comboTipo = new JComboBox();
		jLabel16 = new javax.swing.JLabel();
		txtExercicioEmp = new componente.EddyNumericField();
		lblDtLiquidacao1 = new javax.swing.JLabel();

		// Focus that lands on the panel itself goes to formFocusGained, which passes it on to the
		// plate field or to the secondary sector code, depending on the automatic-plate setting.
		addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		// BorderLayout keeps the title strip and the button bar at their preferred heights, while
		// the scroll pane added at CENTER takes all the remaining space when the window is
		// resized.
		setLayout(new java.awt.BorderLayout());

		// The preferred height of 23 pixels holds the title strip to one line of text above its
		// separator; BorderLayout NORTH stretches the width of 100 to the full panel.
		pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
		pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

		jLabel8.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		jLabel8.setText("Dados do Bem Patrimonial Temporário");

		jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

		// This GroupLayout comes from the org.jdesktop.layout library, not from javax.swing. It
		// places the title label at the left and lets the separator span the full width below it.
		org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
		pnlTopo.setLayout(pnlTopoLayout);
		pnlTopoLayout.setHorizontalGroup(
				pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
				.add(pnlTopoLayout.createSequentialGroup()
						.add(jLabel8)
						.addContainerGap(458, Short.MAX_VALUE))
				);
		pnlTopoLayout.setVerticalGroup(
				pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
						.add(jLabel8)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				);

		add(pnlTopo, java.awt.BorderLayout.NORTH);

		pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

		btnSalvarFechar.setBackground(new java.awt.Color(204, 204, 204));
		btnSalvarFechar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		// Alt+F triggers Incorporar from the keyboard. The action goes to
		// btnSalvarFecharActionPerformed, which reads the lot checkbox of the menu to pick the
		// range save or the single-item save.
		btnSalvarFechar.setMnemonic(KeyEvent.VK_F);
		btnSalvarFechar.setText("Incorporar");
		btnSalvarFechar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSalvarFecharActionPerformed(evt);
			}
		});

		btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
		btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		// Alt+C runs Cancelar, which goes through cancelar to fechar, so the callback set by the
		// caller still runs when the user gives up.
		btnCancelar.setMnemonic(KeyEvent.VK_C);
		btnCancelar.setText("Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
		pnlBaixo.setLayout(pnlBaixoLayout);
		pnlBaixoLayout.setHorizontalGroup(
				pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
				.add(pnlBaixoLayout.createSequentialGroup()
						.addContainerGap()
						.add(btnSalvarFechar)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
						.add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(514, Short.MAX_VALUE))
				);
		pnlBaixoLayout.setVerticalGroup(
				pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlBaixoLayout.createSequentialGroup()
						.add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(btnSalvarFechar)
								.add(btnCancelar))
								.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		add(pnlBaixo, java.awt.BorderLayout.SOUTH);

		// The 600 by 500 preferred size makes the centre scroll: when the window is smaller,
		// sclDados shows scroll bars instead of squeezing pnlCentro, and the focus handlers scroll
		// fields into view.
		sclDados.setPreferredSize(new java.awt.Dimension(600, 500));

		pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
		pnlCentro.setAutoscrolls(true);

		jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel3.setText("Placa Nº.:");

		// Black disabled text keeps the plate readable when formFocusGained or desabilitaCampos
		// disable this field for non-administrators working with automatic plates.
		txtPlaca.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtPlaca.setName("PLACA");
		txtPlaca.setPreferredSize(new java.awt.Dimension(128, 21));
		// Leaving the plate field checks whether any permanent item already uses that plate; the
		// handler skips the query when the field is empty.
		txtPlaca.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtPlacaFocusLost(evt);
			}
		});
		txtPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPlacaKeyPressed(evt);
			}
		});

		jLabel51.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel51.setForeground(new java.awt.Color(204, 0, 51));
		jLabel51.setText("Setor Secundário:");

		txtCodSetorS.setBackground(new java.awt.Color(250, 250, 250));
		txtCodSetorS.setForeground(new java.awt.Color(204, 0, 51));
		// An empty decimal format together with integerOnly makes this a whole-number code field.
		// When focus leaves, the handler reads the code back with tentarExtrairDouble and casts it
		// to int.
		txtCodSetorS.setDecimalFormat("");
		txtCodSetorS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtCodSetorS.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodSetorS.setIntegerOnly(true);
		txtCodSetorS.setName("ID_SETOR");
		// Gaining focus scrolls the field into view. Losing focus looks up the secondary sector
		// name by code and, on success, fills the primary sector as well.
		txtCodSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtCodSetorSFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodSetorSFocusLost(evt);
			}
		});
		txtCodSetorS.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodSetorSKeyPressed(evt);
			}
		});

		txtSetorS.setBackground(new java.awt.Color(250, 250, 250));
		txtSetorS.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtSetorS.setForeground(new java.awt.Color(204, 0, 51));
		txtSetorS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtSetorS.setName("");
		// The name field also drives a search: leaving it with changed or empty text runs a prefix
		// search that may open a list of matching sectors.
		txtSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtSetorSFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtSetorSFocusLost(evt);
			}
		});
		txtSetorS.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtSetorSKeyPressed(evt);
			}
		});

		jLabel52.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel52.setText("Setor Primário:");

		// Read-only and unable to take focus, so its focus and key listeners do not fire from the
		// keyboard. preencheSetorP writes the parent sector here as "id - name".
		txtSetorP.setEditable(false);
		txtSetorP.setBackground(new java.awt.Color(250, 250, 250));
		txtSetorP.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtSetorP.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtSetorP.setFocusable(false);
		txtSetorP.setName("");
		txtSetorP.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtSetorPFocusLost(evt);
			}
		});
		txtSetorP.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtSetorPKeyPressed(evt);
			}
		});

		txtCodMaterial.setBackground(new java.awt.Color(250, 250, 250));
		txtCodMaterial.setDecimalFormat("");
		txtCodMaterial.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		// Not focusable, because the material code comes from the temporary row. Its focus-loss
		// handler still runs once, because iniciarCadastro calls txtCodMaterialFocusLost directly
		// with a null event.
		txtCodMaterial.setFocusable(false);
		txtCodMaterial.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodMaterial.setIntegerOnly(true);
		txtCodMaterial.setName("");
		txtCodMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodMaterialFocusLost(evt);
			}
		});
		txtCodMaterial.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodMaterialKeyPressed(evt);
			}
		});

		// Display-only material name. buscarMaterial or the callback of the material search dialog
		// fills it, along with the unit beside it.
		txtMaterial.setEditable(false);
		txtMaterial.setBackground(new java.awt.Color(250, 250, 250));
		txtMaterial.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtMaterial.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtMaterial.setFocusable(false);
		txtMaterial.setName("");
		txtMaterial.setRequestFocusEnabled(false);
		txtMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtMaterialFocusLost(evt);
			}
		});
		txtMaterial.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtMaterialKeyPressed(evt);
			}
		});

		jLabel53.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel53.setText("Material:");

		// Shows the stock group as its ID_REAL code masked to three digits, a dash and the group
		// name, as written by preencherGrupo.
		txtGrupo.setEditable(false);
		txtGrupo.setBackground(new java.awt.Color(250, 250, 250));
		txtGrupo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtGrupo.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtGrupo.setFocusable(false);
		txtGrupo.setName("");
		txtGrupo.setRequestFocusEnabled(false);
		txtGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtGrupoFocusLost(evt);
			}
		});
		txtGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtGrupoKeyPressed(evt);
			}
		});

		jLabel54.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel54.setText("Grupo:");

		txtCodFornecedor.setBackground(new java.awt.Color(250, 250, 250));
		txtCodFornecedor.setDecimalFormat("");
		txtCodFornecedor.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtCodFornecedor.setFocusable(false);
		txtCodFornecedor.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodFornecedor.setIntegerOnly(true);
		// Named ID_FORNECEDOR like the insert column. The code comes from the temporary row, and
		// iniciarCadastro resolves it to a name by calling txtCodFornecedorFocusLost directly.
		txtCodFornecedor.setName("ID_FORNECEDOR");
		txtCodFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodFornecedorFocusLost(evt);
			}
		});
		txtCodFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodFornecedorKeyPressed(evt);
			}
		});

		txtFornecedor.setBackground(new java.awt.Color(250, 250, 250));
		txtFornecedor.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtFornecedor.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtFornecedor.setFocusable(false);
		txtFornecedor.setName("");
		txtFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtFornecedorFocusLost(evt);
			}
		});
		txtFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFornecedorKeyPressed(evt);
			}
		});

		jLabel55.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel55.setText("Fornecedor:");

		// Unit of the material. buscarMaterial and the search dialog callback set it together with
		// the material name.
		txtUnidade.setEditable(false);
		txtUnidade.setBackground(new java.awt.Color(250, 250, 250));
		txtUnidade.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtUnidade.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtUnidade.setFocusable(false);
		txtUnidade.setName("");
		txtUnidade.setRequestFocusEnabled(false);
		txtUnidade.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtUnidadeActionPerformed(evt);
			}
		});
		txtUnidade.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtUnidadeFocusLost(evt);
			}
		});
		txtUnidade.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtUnidadeKeyPressed(evt);
			}
		});

		jLabel56.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel56.setText("Sub-Grupo:");

		// Holds the sub-group account code used by getGrupoAudesp, buscarGrupoA and
		// buscarContaContabil. iniciarCadastro first puts ESTOQUE_GRUPO.ID_SUBGRUPO here, and
		// preencherSubGrupo then replaces it with the matching ID_AUDESP when one exists. The dark
		// red sets it apart from the user-editable red fields.
		txtCodGrupoA.setBackground(new java.awt.Color(250, 250, 250));
		txtCodGrupoA.setForeground(new java.awt.Color(102, 0, 0));
		txtCodGrupoA.setDecimalFormat("");
		txtCodGrupoA.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtCodGrupoA.setFocusable(false);
		txtCodGrupoA.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodGrupoA.setIntegerOnly(true);
		txtCodGrupoA.setName("");
		txtCodGrupoA.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodGrupoAFocusLost(evt);
			}
		});
		txtCodGrupoA.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodGrupoAKeyPressed(evt);
			}
		});

		// Sub-group name, filled by the group lookups. Whether it can be typed in is switched on
		// and off with setEditable by the empenho, OF and acquisition handlers.
		txtGrupoA.setBackground(new java.awt.Color(250, 250, 250));
		txtGrupoA.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtGrupoA.setForeground(new java.awt.Color(102, 0, 0));
		txtGrupoA.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtGrupoA.setFocusable(false);
		txtGrupoA.setName("");
		txtGrupoA.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtGrupoAFocusLost(evt);
			}
		});
		txtGrupoA.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtGrupoAKeyPressed(evt);
			}
		});

		// Not focusable, so tabbing skips the search button. Clicking it opens the same material
		// search that F9 opens in the code field.
		btMaterial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
		btMaterial.setFocusable(false);
		btMaterial.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btMaterialActionPerformed(evt);
			}
		});
		btMaterial.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btMaterialKeyPressed(evt);
			}
		});

		// The Placa Final label and its field appear only in lot mode; the constructor hides both
		// when the menu's lot checkbox is unchecked.
		lblPlacaFinal.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblPlacaFinal.setText("Placa Final:");

		// End of the plate range for salvarRegistroLote, which requires this plate to exist in the
		// temporary table and to be greater than the start plate.
		txtPlacaFinal.setName("");
		txtPlacaFinal.setPreferredSize(new java.awt.Dimension(128, 21));
		txtPlacaFinal.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtPlacaFinalFocusLost(evt);
			}
		});
		txtPlacaFinal.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPlacaFinalKeyPressed(evt);
			}
		});

		jLabel57.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		jLabel57.setForeground(new java.awt.Color(0, 102, 0));
		jLabel57.setText("Destino Almox.:");
		jLabel57.setFocusable(false);

		// Read-only display of DESTINO_ALMOXARIFADO from the temporary row, bold green like its
		// label, and kept green when disabled.
		txtDestino.setEditable(false);
		txtDestino.setBackground(new java.awt.Color(250, 250, 250));
		txtDestino.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		txtDestino.setForeground(new java.awt.Color(0, 102, 0));
		txtDestino.setDisabledTextColor(new java.awt.Color(0, 102, 0));
		txtDestino.setFocusable(false);
		txtDestino.setName("");
		txtDestino.setRequestFocusEnabled(false);
		txtDestino.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtDestinoFocusLost(evt);
			}
		});
		txtDestino.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDestinoKeyPressed(evt);
			}
		});

		// Initial value with two decimals, loaded from VALOR of the temporary row. salvarRegistro
		// also writes it as VL_BASE_DEPRECIACAO, and its focus loss copies it into the current
		// value only while operacao is insercao.
		txtValor.setDecimalFormat("0.00");
		txtValor.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtValor.setFocusable(false);
		txtValor.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtValor.setName("VALOR");
		txtValor.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtValorActionPerformed(evt);
			}
		});
		txtValor.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtValorFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtValorFocusLost(evt);
			}
		});
		txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorKeyPressed(evt);
			}
		});

		// Acquisition combo of Valor items built by preencherAquisicao. Several handlers compare
		// the selected item's text with "COMPRA" to decide whether the sub-group comes from the
		// empenho or OF or is typed by hand.
		txtAquisicao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtAquisicao.setFocusable(false);
		txtAquisicao.setName("AQUISICAO");
		txtAquisicao.setOpaque(false);
		txtAquisicao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtAquisicaoFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtAquisicaoFocusLost(evt);
			}
		});
		txtAquisicao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtAquisicaoKeyPressed(evt);
			}
		});

		jLabel65.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel65.setText("Dt. Incorporação:");

		jLabel5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel5.setText("Aquisição:");

		txtDtAquisicao.setForeground(new java.awt.Color(204, 0, 51));
		// The ##/##/#### mask fixes the year at characters 6 to 9, which the save methods read
		// with substring(6, 10). For 15/03/2024 that gives 2024, saved as ID_EXERCICIOEMP.
		txtDtAquisicao.setMask("##/##/####");
		txtDtAquisicao.setName("DT_AQUISICAO");
		txtDtAquisicao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtDtAquisicaoFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtDtAquisicaoFocusLost(evt);
			}
		});
		txtDtAquisicao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDtAquisicaoKeyPressed(evt);
			}
		});

		jLabel66.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel66.setForeground(new java.awt.Color(204, 0, 51));
		jLabel66.setText("Dt. Aquisição:");

		jLabel7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel7.setForeground(new java.awt.Color(204, 0, 51));
		jLabel7.setText("Marca:");

		txtMarca.setForeground(new java.awt.Color(204, 0, 51));
		txtMarca.setName("MARCA");
		txtMarca.setPreferredSize(new java.awt.Dimension(67, 21));
		txtMarca.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtMarcaFocusGained(evt);
			}
		});
		txtMarca.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtMarcaKeyPressed(evt);
			}
		});

		jLabel6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel6.setText("Valor Inicial:");

		jLabel9.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel9.setText("Nota Fiscal:");

		txtNotaFiscal.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtNotaFiscal.setFocusable(false);
		txtNotaFiscal.setName("DOCUMENTO");
		txtNotaFiscal.setPreferredSize(new java.awt.Dimension(67, 21));
		txtNotaFiscal.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtNotaFiscalFocusGained(evt);
			}
		});
		txtNotaFiscal.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtNotaFiscalKeyPressed(evt);
			}
		});

		txtDtIncorporacao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtDtIncorporacao.setFocusable(false);
		txtDtIncorporacao.setMask("##/##/####");
		// Named DT_CADASTRO because the incorporation date is stored in that column. Its year,
		// also taken with substring(6, 10), becomes ID_EXERCICIO and must equal Global.exercicio
		// for permitirSalvar to pass.
		txtDtIncorporacao.setName("DT_CADASTRO");
		txtDtIncorporacao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtDtIncorporacaoFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtDtIncorporacaoFocusLost(evt);
			}
		});
		txtDtIncorporacao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDtIncorporacaoKeyPressed(evt);
			}
		});

		jLabel22.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel22.setForeground(new java.awt.Color(204, 0, 51));
		jLabel22.setText("Valor Residual:");

		txtValorResidual.setForeground(new java.awt.Color(204, 0, 51));
		txtValorResidual.setDecimalFormat("0.00");
		txtValorResidual.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtValorResidual.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		// Residual value and residual percent are kept exclusive by the keyReleased handlers:
		// typing into one clears the other.
		txtValorResidual.setName("VALOR_RESIDUAL");
		txtValorResidual.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtValorResidualActionPerformed(evt);
			}
		});
		txtValorResidual.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtValorResidualFocusGained(evt);
			}
		});
		txtValorResidual.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorResidualKeyPressed(evt);
			}
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				txtValorResidualKeyReleased(evt);
			}
		});

		txtVidaUtil.setForeground(new java.awt.Color(204, 0, 51));
		// Useful life in years with two decimals, defaulted from the material's stock group by
		// iniciarCadastro and again by preencherGrupo.
		txtVidaUtil.setDecimalFormat("0.00");
		txtVidaUtil.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtVidaUtil.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtVidaUtil.setName("VIDA_UTIL");
		txtVidaUtil.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtVidaUtilActionPerformed(evt);
			}
		});
		txtVidaUtil.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtVidaUtilFocusGained(evt);
			}
		});
		txtVidaUtil.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtVidaUtilKeyPressed(evt);
			}
		});

		jLabel21.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel21.setForeground(new java.awt.Color(204, 0, 51));
		jLabel21.setText("Vida Útil (Anos):");

		txtPorcResidual.setForeground(new java.awt.Color(204, 0, 51));
		txtPorcResidual.setDecimalFormat("0.00");
		txtPorcResidual.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtPorcResidual.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		// Residual percent, defaulted from ESTOQUE_GRUPO.PORC_RESIDUAL and saved as PORC_RESIDUAL
		// after parsing with the Brazilian number format.
		txtPorcResidual.setName("PORC_RESIDUAL");
		txtPorcResidual.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtPorcResidualActionPerformed(evt);
			}
		});
		txtPorcResidual.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtPorcResidualFocusGained(evt);
			}
		});
		txtPorcResidual.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtPorcResidualKeyPressed(evt);
			}
			@Override
			public void keyReleased(java.awt.event.KeyEvent evt) {
				txtPorcResidualKeyReleased(evt);
			}
		});

		jLabel23.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel23.setForeground(new java.awt.Color(204, 0, 51));
		jLabel23.setText("Vl. Residual ( %):");

		txtValorAtual.setForeground(new java.awt.Color(0, 0, 102));
		txtValorAtual.setDecimalFormat("0.00");
		txtValorAtual.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtValorAtual.setFocusable(false);
		txtValorAtual.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		// Current value, loaded from VALOR_ATUAL of the temporary row and written back unchanged
		// as VALOR_ATUAL by both save methods.
		txtValorAtual.setName("VALOR_ATUAL");
		txtValorAtual.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtValorAtualActionPerformed(evt);
			}
		});
		txtValorAtual.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtValorAtualFocusGained(evt);
			}
		});
		txtValorAtual.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorAtualKeyPressed(evt);
			}
		});

		jLabel18.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel18.setForeground(new java.awt.Color(0, 0, 102));
		jLabel18.setText("Valor Atual:");

		txtValorDepreciado.setEditable(false);
		txtValorDepreciado.setForeground(new java.awt.Color(0, 0, 102));
		txtValorDepreciado.setDecimalFormat("0.00");
		txtValorDepreciado.setFocusable(false);
		txtValorDepreciado.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtValorDepreciado.setName("VALOR_DEPRECIADO");
		txtValorDepreciado.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtValorDepreciadoActionPerformed(evt);
			}
		});
		txtValorDepreciado.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtValorDepreciadoFocusGained(evt);
			}
		});
		txtValorDepreciado.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtValorDepreciadoKeyPressed(evt);
			}
		});

		jLabel17.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel17.setForeground(new java.awt.Color(0, 0, 102));
		jLabel17.setText("Total Depreciado:");

		txtLocalizacao.setForeground(new java.awt.Color(204, 0, 51));
		txtLocalizacao.setName("LOCALIZACAO");
		txtLocalizacao.setPreferredSize(new java.awt.Dimension(67, 21));
		txtLocalizacao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtLocalizacaoFocusGained(evt);
			}
		});
		txtLocalizacao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtLocalizacaoKeyPressed(evt);
			}
		});

		jLabel15.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel15.setForeground(new java.awt.Color(204, 0, 51));
		jLabel15.setText("Localização:");

		txtEmpenho.setBackground(new java.awt.Color(250, 250, 250));
		txtEmpenho.setHorizontalAlignment(SwingConstants.LEFT);
		txtEmpenho.setDecimalFormat("");
		txtEmpenho.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtEmpenho.setFocusable(false);
		txtEmpenho.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtEmpenho.setIntegerOnly(true);
		// Empenho number, loaded from the temporary row and then disabled. Its focus loss runs the
		// liquidation-date and account lookups in txtEmpenhoFocusLost, which
		// txtExercicioEmpFocusLost also calls once the exercise is valid.
		txtEmpenho.setName("ID_EMPENHO");
		txtEmpenho.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtEmpenhoFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtEmpenhoFocusLost(evt);
			}
		});
		txtEmpenho.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtEmpenhoKeyPressed(evt);
			}
		});

		jLabel11.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel11.setText("Empenho:");

		txtCor.setForeground(new java.awt.Color(204, 0, 51));
		txtCor.setName("COR");
		txtCor.setPreferredSize(new java.awt.Dimension(67, 21));
		txtCor.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtCorFocusGained(evt);
			}
		});
		txtCor.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCorKeyPressed(evt);
			}
		});

		jLabel10.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel10.setForeground(new java.awt.Color(204, 0, 51));
		jLabel10.setText("Cor:");

		// The liquidation date starts locked. txtEmpenhoFocusLost unlocks it and requests focus
		// when no liquidation exists for the empenho, so the date can be typed by hand.
		txtDtLiquidacao.setEditable(false);
		txtDtLiquidacao.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtDtLiquidacao.setFocusable(false);
		txtDtLiquidacao.setMask("##/##/####");
		txtDtLiquidacao.setName("DT_LIQUIDACAO");
		txtDtLiquidacao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtDtLiquidacaoFocusGained(evt);
			}
		});
		txtDtLiquidacao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDtLiquidacaoKeyPressed(evt);
			}
		});

		jLabel68.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel68.setText("Dt. Liquidação:");

		txtMedida.setForeground(new java.awt.Color(204, 0, 51));
		txtMedida.setName("MEDIDA");
		txtMedida.setPreferredSize(new java.awt.Dimension(67, 21));
		txtMedida.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtMedidaFocusGained(evt);
			}
		});
		txtMedida.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtMedidaKeyPressed(evt);
			}
		});

		jLabel14.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel14.setForeground(new java.awt.Color(204, 0, 51));
		jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel14.setText("Medida:");

		txtConservacao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtConservacao.setForeground(new java.awt.Color(204, 0, 51));
		// Conservação combo of the four Valor items from preencherConservacao. salvarRegistro
		// stores the selected item's code, or "1" when nothing is selected.
		txtConservacao.setName("CONSERVACAO");
		txtConservacao.setOpaque(false);
		txtConservacao.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtConservacaoActionPerformed(evt);
			}
		});
		txtConservacao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtConservacaoFocusGained(evt);
			}
		});
		txtConservacao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtConservacaoKeyPressed(evt);
			}
		});

		jLabel13.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel13.setForeground(new java.awt.Color(204, 0, 51));
		jLabel13.setText("Conservação:");

		txtDtGarantia.setForeground(new java.awt.Color(204, 0, 51));
		// The warranty date is optional: both save methods add DT_GARANTIA to the insert only when
		// Util.isDate accepts this text.
		txtDtGarantia.setMask("##/##/####");
		txtDtGarantia.setName("DT_GARANTIA");
		txtDtGarantia.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtDtGarantiaFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtDtGarantiaFocusLost(evt);
			}
		});
		txtDtGarantia.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtDtGarantiaKeyPressed(evt);
			}
		});

		jLabel67.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel67.setForeground(new java.awt.Color(204, 0, 51));
		jLabel67.setText("Vcto. Garantia:");

		txtProcesso.setForeground(new java.awt.Color(204, 0, 51));
		txtProcesso.setName("PROCESSO");
		txtProcesso.setPreferredSize(new java.awt.Dimension(67, 21));
		txtProcesso.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtProcessoFocusGained(evt);
			}
		});
		txtProcesso.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtProcessoKeyPressed(evt);
			}
		});

		jLabel24.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel24.setForeground(new java.awt.Color(204, 0, 51));
		jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel24.setText("Processo:");

		txtNSerie.setForeground(new java.awt.Color(204, 0, 51));
		txtNSerie.setName("NUMERO_SERIE");
		txtNSerie.setPreferredSize(new java.awt.Dimension(67, 21));
		txtNSerie.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtNSerieFocusGained(evt);
			}
		});
		txtNSerie.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtNSerieKeyPressed(evt);
			}
		});

		lblNSerie.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblNSerie.setForeground(new java.awt.Color(204, 0, 51));
		lblNSerie.setText("Nº. Série:");

		txtKit.setForeground(new java.awt.Color(204, 0, 51));
		// Kit number, visible only outside lot mode. After a successful single insert,
		// salvarRegistro appends the new item to this kit in PATRIMONIO_KIT.
		txtKit.setName("NUMERO_SERIE");
		txtKit.setPreferredSize(new java.awt.Dimension(67, 21));
		txtKit.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtKitFocusGained(evt);
			}
		});
		txtKit.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtKitKeyPressed(evt);
			}
		});

		lblKit.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblKit.setForeground(new java.awt.Color(204, 0, 51));
		lblKit.setText("Nº.  Kit:");

		jtaObservacao.setColumns(20);
		jtaObservacao.setForeground(new java.awt.Color(204, 0, 51));
		jtaObservacao.setRows(5);
		jtaObservacao.setName("OBS");
		// Last field of the tab order: losing focus scrolls the view back to the top and sends
		// focus to the plate, so the cycle starts again.
		jtaObservacao.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				jtaObservacaoFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				jtaObservacaoFocusLost(evt);
			}
		});
		jtaObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jtaObservacaoKeyPressed(evt);
			}
		});
		scpObservacao.setViewportView(jtaObservacao);

		jLabel12.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel12.setForeground(new java.awt.Color(204, 0, 51));
		jLabel12.setText("Observação:");

		// OF number. Leaving it validates the OF and, for COMPRA when Global.exercicio is 2012 or
		// later, derives the sub-group account and the empenho from it.
		txtOF.setName("");
		txtOF.setPreferredSize(new java.awt.Dimension(67, 21));
		txtOF.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtOFActionPerformed(evt);
			}
		});
		txtOF.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtOFFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtOFFocusLost(evt);
			}
		});
		txtOF.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtOFKeyPressed(evt);
			}
		});

		lblOF.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblOF.setText("Nº OF:");

		txtCodGrupoAudesp.setBackground(new java.awt.Color(250, 250, 250));
		txtCodGrupoAudesp.setDecimalFormat("");
		txtCodGrupoAudesp.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodGrupoAudesp.setIntegerOnly(true);
		// Holds ID_GRUPO_AUDESP for the insert. The constructor hides it, so only code fills it,
		// mainly getGrupoAudesp right before each save.
		txtCodGrupoAudesp.setName("ID_GRUPO_AUDESP");
		txtCodGrupoAudesp.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtCodGrupoAudespFocusLost(evt);
			}
		});
		txtCodGrupoAudesp.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtCodGrupoAudespKeyPressed(evt);
			}
		});

		jLabel69.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel69.setText("Cod. Grupo Audesp:");

		// Index 0 is Móvel and index 1 is Imóvel, matching the types "M" and "I"; -1 means no type
		// is chosen, which stops buscarContaContabil() from inserting a grupo row.
		comboTipo.setModel(new DefaultComboBoxModel<>(new String[]{"Móvel", "Imóvel"}));
		comboTipo.setSelectedIndex(-1);

		jLabel16.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel16.setText("Tipo:");

		txtExercicioEmp.setBackground(new java.awt.Color(250, 250, 250));
		txtExercicioEmp.setHorizontalAlignment(SwingConstants.LEFT);
		txtExercicioEmp.setDecimalFormat("");
		txtExercicioEmp.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtExercicioEmp.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtExercicioEmp.setIntegerOnly(true);
		// Four-digit exercise of the empenho. The empenho, liquidation and OF lookups filter
		// CONTABIL_EMPENHO by this year.
		txtExercicioEmp.setName("ID_EXERCICIOEMP");
		txtExercicioEmp.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				txtExercicioEmpFocusGained(evt);
			}
			@Override
			public void focusLost(java.awt.event.FocusEvent evt) {
				txtExercicioEmpFocusLost(evt);
			}
		});
		txtExercicioEmp.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtExercicioEmpKeyPressed(evt);
			}
		});

		lblDtLiquidacao1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblDtLiquidacao1.setText("Exercício Emp.:");

		// pnlCampo holds the value, date and descriptive fields below the identification rows;
		// pnlCentro stretches it to the full width and gives it the remaining height.
		org.jdesktop.layout.GroupLayout pnlCampoLayout = new org.jdesktop.layout.GroupLayout(pnlCampo);
		pnlCampo.setLayout(pnlCampoLayout);
		pnlCampoLayout.setHorizontalGroup(
				pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlCampoLayout.createSequentialGroup()
						.add(16, 16, 16)
						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(jLabel65)
								.add(jLabel5))
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
										.add(txtDtIncorporacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(txtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 176, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(476, 476, 476))
						.add(pnlCampoLayout.createSequentialGroup()
								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
										.add(pnlCampoLayout.createSequentialGroup()
												.add(26, 26, 26)
												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
														.add(jLabel6)
														.add(jLabel18)
														.add(jLabel22)
														.add(jLabel15))
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																.add(txtLocalizacao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(pnlCampoLayout.createSequentialGroup()
																		.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																				.add(txtValorAtual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																				.add(txtValorResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																				.add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																				.add(18, 18, 18)
																				.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
																						.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCampoLayout.createSequentialGroup()
																								.add(jLabel23)
																								.add(10, 10, 10)
																								.add(txtPorcResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
																										.add(jLabel9)
																										.add(jLabel21)))
																										.add(pnlCampoLayout.createSequentialGroup()
																												.add(0, 0, Short.MAX_VALUE)
																												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
																														.add(jLabel69)
																														.add(jLabel16))
																														.add(18, 18, 18)
																														.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																.add(pnlCampoLayout.createSequentialGroup()
																																		.add(comboTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																		.add(79, 79, 79)
																																		.add(jLabel7))
																																		.add(pnlCampoLayout.createSequentialGroup()
																																				.add(txtCodGrupoAudesp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																				.add(46, 46, 46)
																																				.add(jLabel66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
																																				.add(pnlCampoLayout.createSequentialGroup()
																																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																						.add(jLabel17)))
																																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																																								.add(txtValorDepreciado, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																								.add(txtVidaUtil, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																								.add(txtNotaFiscal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																								.add(txtMarca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																								.add(pnlCampoLayout.createSequentialGroup()
																																										.add(1, 1, 1)
																																										.add(txtDtAquisicao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
																																										.add(pnlCampoLayout.createSequentialGroup()
																																												.add(37, 37, 37)
																																												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
																																														.add(lblNSerie)
																																														.add(jLabel12)
																																														.add(jLabel24)
																																														.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																																																.add(pnlCampoLayout.createSequentialGroup()
																																																		.add(10, 10, 10)
																																																		.add(jLabel14, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																																																		.add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11)))
																																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																		.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																																				.add(pnlCampoLayout.createSequentialGroup()
																																																						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
																																																								.add(txtMedida, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
																																																								.add(txtNSerie, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																																								.add(org.jdesktop.layout.GroupLayout.TRAILING, txtProcesso, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																																								.add(txtEmpenho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
																																																								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
																																																										.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCampoLayout.createSequentialGroup()
																																																												.add(2, 2, 2)
																																																												.add(lblDtLiquidacao1)
																																																												.add(9, 9, 9)
																																																												.add(txtExercicioEmp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 64, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																																												.add(19, 19, 19)
																																																												.add(jLabel10)
																																																												.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																												.add(txtCor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																																																												.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCampoLayout.createSequentialGroup()
																																																														.add(46, 46, 46)
																																																														.add(jLabel13)
																																																														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																														.add(txtConservacao, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
																																																														.add(pnlCampoLayout.createSequentialGroup()
																																																																.add(lblOF)
																																																																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																																.add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 109, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																																																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																																																.add(lblKit)
																																																																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																																.add(txtKit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																																																																.add(pnlCampoLayout.createSequentialGroup()
																																																																		.add(jLabel68)
																																																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																																		.add(txtDtLiquidacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																																																		.add(jLabel67)
																																																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																																																		.add(txtDtGarantia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
																																																																		.add(scpObservacao))))
																																																																		.addContainerGap())
				);
		pnlCampoLayout.setVerticalGroup(
				pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCampoLayout.createSequentialGroup()
						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(pnlCampoLayout.createSequentialGroup()
										.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
												.add(txtDtIncorporacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(jLabel65))
												.add(5, 5, 5)
												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
														.add(txtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(jLabel5))
														.add(6, 6, 6)
														.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																.add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																.add(jLabel6))
																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																		.add(txtValorResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(jLabel22))
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																				.add(jLabel18)
																				.add(txtValorAtual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																				.add(pnlCampoLayout.createSequentialGroup()
																						.addContainerGap()
																						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																								.add(jLabel66)
																								.add(txtDtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																								.add(txtCodGrupoAudesp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																								.add(jLabel69))
																								.add(4, 4, 4)
																								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																										.add(txtMarca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.add(jLabel7)
																										.add(comboTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.add(jLabel16))
																										.add(4, 4, 4)
																										.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																												.add(txtNotaFiscal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																												.add(jLabel9))
																												.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																														.add(txtVidaUtil, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																														.add(jLabel21)
																														.add(txtPorcResidual, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																														.add(jLabel23))
																														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																														.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																.add(txtValorDepreciado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																.add(jLabel17))))
																																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																		.add(txtLocalizacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																		.add(jLabel15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																		.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																				.add(txtEmpenho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																				.add(jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																				.add(jLabel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																																				.add(txtCor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																				.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																						.add(lblDtLiquidacao1)
																																						.add(txtExercicioEmp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
																																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																						.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																								.add(jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																								.add(jLabel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																								.add(txtConservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																								.add(txtMedida, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																																								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																								.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																										.add(txtDtGarantia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																										.add(jLabel67)
																																										.add(jLabel24)
																																										.add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																										.add(txtDtLiquidacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																										.add(jLabel68))
																																										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																										.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																																												.add(lblNSerie)
																																												.add(txtKit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																												.add(lblKit)
																																												.add(txtNSerie, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																												.add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																																												.add(lblOF))
																																												.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																																												.add(pnlCampoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																																														.add(jLabel12)
																																														.add(scpObservacao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE))
																																														.addContainerGap())
				);

		// pnlCentro stacks the plate row, material, group, sub-group, destination, secondary and
		// primary sectors and fornecedor, then pnlCampo at full width.
		org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
		pnlCentro.setLayout(pnlCentroLayout);
		pnlCentroLayout.setHorizontalGroup(
				pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup()
						.addContainerGap()
						.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(pnlCentroLayout.createSequentialGroup()
										.add(40, 40, 40)
										.add(jLabel3)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(txtPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(lblPlacaFinal)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(txtPlacaFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(pnlCentroLayout.createSequentialGroup()
										.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(jLabel52)
												.add(jLabel55)
												.add(jLabel51))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
														.add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(txtSetorS))
												.add(org.jdesktop.layout.GroupLayout.LEADING, txtSetorP)
												.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
														.add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(txtFornecedor))))
								.add(pnlCentroLayout.createSequentialGroup()
										.add(jLabel57)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(txtDestino))
								.add(pnlCentroLayout.createSequentialGroup()
										.add(31, 31, 31)
										.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(jLabel56)
												.add(jLabel54)
												.add(jLabel53))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
														.add(txtCodGrupoA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(txtGrupoA))
												.add(org.jdesktop.layout.GroupLayout.LEADING, txtGrupo)
												.add(org.jdesktop.layout.GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
														.add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(txtMaterial)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(txtUnidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(btMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))))
						.addContainerGap())
				.add(pnlCampo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		pnlCentroLayout.setVerticalGroup(
				pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
						.addContainerGap()
						.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
										.add(txtPlaca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(jLabel3)
										.add(txtPlacaFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(lblPlacaFinal))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
														.add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(jLabel53)
														.add(txtUnidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
														.add(btMaterial))
														.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
														.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																.add(txtGrupo)
																.add(jLabel54))
																.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																		.add(txtCodGrupoA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(txtGrupoA)
																		.add(jLabel56))
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																				.add(txtDestino)
																				.add(jLabel57))
																				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																				.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																						.add(jLabel51)
																						.add(txtCodSetorS, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																						.add(txtSetorS))
																						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																						.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																								.add(jLabel52)
																								.add(txtSetorP))
																								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																								.add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
																										.add(jLabel55)
																										.add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.add(txtFornecedor))
																										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(pnlCampo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);

		// The scroll pane views pnlCentro, so the scrollRectToVisible calls made by the focus
		// handlers move this viewport.
		sclDados.setViewportView(pnlCentro);

		add(sclDados, java.awt.BorderLayout.CENTER);
	}


	private javax.swing.JButton btMaterial;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnSalvarFechar;
	/**
	 * Type combo for the grupo audesp row. The constructor hides its label, and
	 * buscarContaContabil sets its index from the account type.
	 */
	private javax.swing.JComboBox comboTipo;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel12;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel15;
	private javax.swing.JLabel jLabel16;
	private javax.swing.JLabel jLabel17;
	private javax.swing.JLabel jLabel18;
	private javax.swing.JLabel jLabel21;
	private javax.swing.JLabel jLabel22;
	private javax.swing.JLabel jLabel23;
	private javax.swing.JLabel jLabel24;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel51;
	private javax.swing.JLabel jLabel52;
	private javax.swing.JLabel jLabel53;
	private javax.swing.JLabel jLabel54;
	private javax.swing.JLabel jLabel55;
	private javax.swing.JLabel jLabel56;
	private javax.swing.JLabel jLabel57;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel65;
	private javax.swing.JLabel jLabel66;
	private javax.swing.JLabel jLabel67;
	private javax.swing.JLabel jLabel68;
	private javax.swing.JLabel jLabel69;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JSeparator jSeparator5;
	private javax.swing.JSeparator jSeparator6;
	private javax.swing.JTextArea jtaObservacao;
	private javax.swing.JLabel lblDtLiquidacao1;
	private javax.swing.JLabel lblKit;
	private javax.swing.JLabel lblNSerie;
	private javax.swing.JLabel lblOF;
	private javax.swing.JLabel lblPlacaFinal;
	private javax.swing.JPanel pnlBaixo;
	private javax.swing.JPanel pnlCampo;
	private javax.swing.JPanel pnlCentro;
	private javax.swing.JPanel pnlTopo;
	private javax.swing.JScrollPane sclDados;
	private javax.swing.JScrollPane scpObservacao;
	private javax.swing.JComboBox txtAquisicao;
	private componente.EddyNumericField txtCodFornecedor;
	private componente.EddyNumericField txtCodGrupoA;
	private componente.EddyNumericField txtCodGrupoAudesp;
	private componente.EddyNumericField txtCodMaterial;
	private componente.EddyNumericField txtCodSetorS;
	private javax.swing.JComboBox txtConservacao;
	private javax.swing.JTextField txtCor;
	private javax.swing.JTextField txtDestino;
	private componente.EddyFormattedTextField txtDtAquisicao;
	private componente.EddyFormattedTextField txtDtGarantia;
	private componente.EddyFormattedTextField txtDtIncorporacao;
	private componente.EddyFormattedTextField txtDtLiquidacao;
	private componente.EddyNumericField txtEmpenho;
	private componente.EddyNumericField txtExercicioEmp;
	private javax.swing.JTextField txtFornecedor;
	private javax.swing.JTextField txtGrupo;
	private javax.swing.JTextField txtGrupoA;
	private javax.swing.JTextField txtKit;
	private javax.swing.JTextField txtLocalizacao;
	private javax.swing.JTextField txtMarca;
	private javax.swing.JTextField txtMaterial;
	private javax.swing.JTextField txtMedida;
	private javax.swing.JTextField txtNSerie;
	private javax.swing.JTextField txtNotaFiscal;
	private javax.swing.JTextField txtOF;
	private javax.swing.JTextField txtPlaca;
	private javax.swing.JTextField txtPlacaFinal;
	private componente.EddyNumericField txtPorcResidual;
	private javax.swing.JTextField txtProcesso;
	private javax.swing.JTextField txtSetorP;
	private javax.swing.JTextField txtSetorS;
	private javax.swing.JTextField txtUnidade;
	private componente.EddyNumericField txtValor;
	private componente.EddyNumericField txtValorAtual;
	private componente.EddyNumericField txtValorDepreciado;
	private componente.EddyNumericField txtValorResidual;
	private componente.EddyNumericField txtVidaUtil;
	// End of variables declaration


    private IncorporaAutomaticoMnu menu;
    /**
     * Account chosen for the grupo audesp. buscarContaContabil sets it to the level-6 ID_PLANO of
     * the current exercise, and txtCodGrupoAudespFocusLost sets it to the grupo id it confirmed.
     */
    private String cod_grupo_audesp;
    /**
     * Type of the current account, "M", "I" or null. buscarContaContabil(String) sets it from
     * PATRIMONIO_GRUPO_AUDESP.TIPO or from the account prefix.
     */
    private String tipo = null;

    /**
     * Database access from the constructor. Nearly every query and insert goes through it, while
     * localizaPlaca uses the statement of getTransacao instead.
     */
    private Acesso acesso;
	/**
	 * iniciarCadastro sets alteracao and novoRegistro sets insercao. Only insercao filters out
	 * inactive materials in the lookups and copies the initial value into the current value.
	 */
	private TipoOperacao operacao;
    /**
     * Run by fechar after the base class closes the form, whether the close came from Cancelar or
     * from a successful save.
     */
    private Callback callback;
    
    private void txtPlacaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaFocusLost
        if (txtPlaca.getText().length() != 0) {
            localizaPlaca(txtPlaca.getText());
        }
    }//GEN-LAST:event_txtPlacaFocusLost


    private void txtEmpenhoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEmpenhoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtEmpenhoKeyPressed

    /**
     * Runs only with a valid incorporation date and a four-digit empenho exercise. It checks that
     * the empenho exists and loads its liquidation date. When no OF is typed and the acquisition
     * is COMPRA, it fills the OF, and from 2012 on also the sub-group account and its grupo
     * audesp, locking the group fields. Existence is checked in the year of the incorporation
     * date, while the liquidation and account queries filter by txtExercicioEmp.
     */
    private void txtEmpenhoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusLost
    	
        String where = "";
        
        // All group fields are unlocked first, so each branch below decides again; an early return
        // or a failed lookup leaves them editable.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        txtOF.setEditable(true);
        
        if (Util.isDate(txtDtIncorporacao.getText())){
			// A blank exercise returns without a message; txtExercicioEmpFocusLost shows the alert
			// for that case.
			if (txtExercicioEmp.getText().trim().length() == 0){
				return;
			}else if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
				return;
			} else {
				// An empty empenho skips every lookup and clears the liquidation date in the else
				// branch at the end.
				if (txtEmpenho.getText().length() > 0) {
					if (!empenhoExiste(Util.extrairInteiro(txtEmpenho.getText()))) {
						Util.mensagemAlerta("Número de empenho inválido!");
						return;
					}
					
					String opcao = "";
					@SuppressWarnings("unused")
					String regplanos = "";
					// The liquidation joins to the empenho by ID_REGEMPENHO. With several
					// liquidations the first row returned is used, since the query has no ORDER
					// BY.
					String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L " + " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO " + " WHERE E.ID_EMPENHO = "
							+ Util.extrairInteiro(txtEmpenho.getText()) + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND E.ID_EXERCICIO = "
							+ Util.extrairInteiro(txtExercicioEmp.getText());

					EddyDataSource.Query qry = acesso.newQuery(sql);
					
					if (qry.next()) {
						// parseSqlToBrDate turns the SQL date into dd/mm/yyyy to fit the field's
						// mask.
						txtDtLiquidacao.setText(Util.parseSqlToBrDate(qry.getString(1)));
					} else {
						// No liquidation found: the field is cleared, unlocked, made focusable and
						// focused, so the date can be typed by hand.
						Util.mensagemAlerta("Data de liquidação não localizada. Verifique!");
						txtDtLiquidacao.setEditable(true);
						txtDtLiquidacao.setText("");
						txtDtLiquidacao.setFocusable(true);
						txtDtLiquidacao.requestFocus();
					}
					
					// From exercise 2012 on, the account is reached through the empenho's
					// sub-element in CONTABIL_DESPESA; before that only the OF is fetched.
					if (Global.exercicio >= 2012) {
						if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
							Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
							return;
						} else if (txtOF.getText().trim().length() == 0) {
							System.out.println(txtAquisicao.getSelectedItem());
							// "COMPRA" is the first description added by preencherAquisicao; the
							// test compares the selected item's text with it.
							opcao = txtAquisicao.getSelectedItem().toString();
							if (opcao.equals("COMPRA")) {
								// Empenho to sub-element expense to chart-of-accounts plan, all in
								// the empenho's exercise; the level filter is appended below.
								sql = "\nSELECT PC.ID_PLANO, D.ID_DESPESA, D.NOME, E.ID_COMPRA FROM CONTABIL_EMPENHO E\n" + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO \n"
										+ "AND e.id_exercicio = d.ID_EXERCICIO\n" + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO \n"
										+ "AND pc.ID_EXERCICIO = e.ID_EXERCICIO ";
								
								if (txtEmpenho.getText().trim().length() != 0) {
									where += "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
								} else {
									Util.mensagemAlerta("Informe o número do empenho!");
								}
								// The exercise comes from txtExercicioEmp, and only level-6
								// accounts qualify, the same level used by the other account
								// queries.
								sql += where + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
										+ " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nAND pc.nivel = 6" ;
								System.out.println(sql);
								regplanos = "";

								qry = null;
								try {
									qry = acesso.newQuery(sql);
									if (qry.next()) {
										// The order matters. The code must be in txtCodGrupoA
										// before buscarContaContabil, which reads that field to
										// find or create the PATRIMONIO_GRUPO_AUDESP row, and
										// getGrupoAudesp then looks that row up by the same code.
										txtGrupoA.setText(qry.getString("NOME"));
										txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));										
										buscarContaContabil(qry.getString("ID_PLANO"));
										txtOF.setText(qry.getString("ID_COMPRA"));
										txtCodGrupoA.setEditable(false);
										txtGrupoA.setEditable(false);
										getGrupoAudesp();
										txtCodGrupoAudesp.setEditable(false);
									}
								} catch (Exception ex) {
									// A failing query is only printed, and the fields stay
									// unlocked as set at the top.
									ex.printStackTrace();
								}

							}
						}
					} else {
						// Before 2012 the sub-group is typed by hand: only the OF comes from the
						// empenho, and the group fields are unlocked and made focusable.
						if (txtOF.getText().trim().length() == 0) {
							System.out.println(txtAquisicao.getSelectedItem());
							opcao = txtAquisicao.getSelectedItem().toString();
							if (opcao.equals("COMPRA")) {
								sql = "\nSELECT E.ID_COMPRA FROM CONTABIL_EMPENHO E";
								if (txtEmpenho.getText().trim().length() != 0) {
									where += "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
									sql += where + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
											+ " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

									System.out.println(sql);
									regplanos = "";

									qry = null;
									try {
										qry = acesso.newQuery(sql);
										if (qry.next()) {
											txtOF.setText(qry.getString("ID_COMPRA"));
											txtCodGrupoA.setEditable(true);
											txtCodGrupoA.setFocusable(true);
											txtGrupoA.setEditable(true);
											txtGrupoA.setEnabled(true);
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
						}
					}
				} else {
					txtDtLiquidacao.setText("");
				}

			}
        }else{
        	// Without a valid incorporation date nothing is looked up, and the liquidation date is
        	// cleared.
        	Util.mensagemAlerta("Selecione uma data de incorporação válida!");
        	txtDtLiquidacao.setText("");
        }
    }//GEN-LAST:event_txtEmpenhoFocusLost

    private void txtGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtGrupoAKeyPressed

    /**
     * Name returned by the last successful sub-group lookup; novoRegistro resets it to empty.
     */
    private String ult_grupoA_str = "";

    /**
     * Reads the code field, not the name typed here, so it behaves the same way as
     * txtCodGrupoAFocusLost.
     */
    private void txtGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtGrupoAFocusLost
        // The int cast only feeds the change check against ult_grupoA; buscarGrupoA reads the code
        // text from txtCodGrupoA itself.
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());
        // ult_grupoA takes the new code before the query, so a code that found nothing is not
        // queried again until it changes.
        if (ult_grupoA != grupoA_) {
            ult_grupoA = grupoA_;
            String grupoA = buscarGrupoA(grupoA_);
            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                // An unknown code clears both fields, so permitirSalvar later asks for a
                // sub-group.
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }

       
    }//GEN-LAST:event_txtGrupoAFocusLost

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodGrupoAKeyPressed
    /**
     * -1 means no code looked up yet. It is shared by both group focus handlers.
     * -1 means no group code has been found yet.
     */
    private long ult_grupoA = -1;

    /**
     * iniciarCadastro calls this directly with a null event, after txtCodMaterialFocusLost has had
     * the chance to replace the code through preencherSubGrupo.
     */
    private void txtCodGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoAFocusLost
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());

        if (ult_grupoA != grupoA_) {
            ult_grupoA = grupoA_;
            String grupoA = buscarGrupoA(grupoA_);

            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }

        }
    }//GEN-LAST:event_txtCodGrupoAFocusLost

    private void txtConservacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtConservacaoActionPerformed
    }//GEN-LAST:event_txtConservacaoActionPerformed

    private void jtaObservacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusLost
        // Moving the viewport back to (0, 0) brings the top rows into view before the plate gets
        // focus; when the plate is not focusable, the focus request has no effect.
        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlaca.requestFocus();
    }//GEN-LAST:event_jtaObservacaoFocusLost

    private void jtaObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jtaObservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_jtaObservacaoKeyPressed

    private void jtaObservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusGained
        // The bounds are relative to pnlCampo, the parent of these fields, so scrolling pnlCampo
        // brings the field into the viewport of sclDados.
        pnlCampo.scrollRectToVisible(jtaObservacao.getBounds());
    }//GEN-LAST:event_jtaObservacaoFocusGained

    private void txtConservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtConservacaoFocusGained
        pnlCampo.scrollRectToVisible(txtConservacao.getBounds());
    }//GEN-LAST:event_txtConservacaoFocusGained

    private void txtMedidaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtMedidaFocusGained
        pnlCampo.scrollRectToVisible(txtMedida.getBounds());
    }//GEN-LAST:event_txtMedidaFocusGained

    private void txtCorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCorFocusGained
        pnlCampo.scrollRectToVisible(txtCor.getBounds());
    }//GEN-LAST:event_txtCorFocusGained

    private void txtLocalizacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtLocalizacaoFocusGained
        pnlCampo.scrollRectToVisible(txtLocalizacao.getBounds());
    }//GEN-LAST:event_txtLocalizacaoFocusGained

    private void txtPlacaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPlacaKeyPressed

    private void txtAquisicaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAquisicaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtAquisicaoKeyPressed

    
    private void txtMarcaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMarcaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMarcaKeyPressed

    private void txtNotaFiscalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNotaFiscalKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtNotaFiscalKeyPressed

    private void txtLocalizacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtLocalizacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtLocalizacaoKeyPressed

    private void txtMedidaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMedidaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMedidaKeyPressed

    private void txtConservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtConservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtConservacaoKeyPressed

    private void txtCorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCorKeyPressed

    private void txtUnidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtUnidadeKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtUnidadeKeyPressed

    private void txtUnidadeFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusLost
    }//GEN-LAST:event_txtUnidadeFocusLost

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorActionPerformed
    }//GEN-LAST:event_txtValorActionPerformed

    private void txtDtAquisicaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtAquisicaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtAquisicaoKeyPressed

    private void txtDtIncorporacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtIncorporacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtIncorporacaoKeyPressed

    private void txtFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFornecedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtFornecedorKeyPressed

    private void txtFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
        // Name-based search through Funcao.buscarFornecedor, which fills both fornecedor fields
        // from the match or clears them.
        buscarFornecedor(txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodFornecedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodFornecedorKeyPressed

    private void txtCodFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
        // A numeric code is resolved to a name, "" when unknown, and the code is kept; any other
        // text clears both fields. For example "15" shows the name of fornecedor 15, while "abc"
        // empties both.
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }
    }//GEN-LAST:event_txtCodFornecedorFocusLost
    
    
    private void txtGrupoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtGrupoKeyPressed

    private void txtGrupoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtGrupoFocusLost
    }//GEN-LAST:event_txtGrupoFocusLost

    
    private void txtMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMaterialKeyPressed

    private void txtMaterialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtMaterialFocusLost
    }//GEN-LAST:event_txtMaterialFocusLost

    private void txtCodMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
        // After the Enter check, F9 in this field opens the material search through
        // teclaPrecionada.
        teclaPrecionada(evt);
    }//GEN-LAST:event_txtCodMaterialKeyPressed

    private void txtCodMaterialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodMaterialFocusLost
        // buscarMaterial runs first because it clears the code when the material has no balance in
        // the user's stock. The group and sub-group are then filled only for a code that survived.
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
            preencherSubGrupo(txtCodMaterial.getText());
        }
    }//GEN-LAST:event_txtCodMaterialFocusLost

    private void txtSetorPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorPKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorPKeyPressed

    private void txtSetorPFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorPFocusLost
    }//GEN-LAST:event_txtSetorPFocusLost

    private void txtSetorSKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorSKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorSKeyPressed
    private String ult_setor_str = "";

    private void txtSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorSFocusLost
        // Searches when the name changed or is empty. Empty text becomes the LIKE pattern '%',
        // which matches every secondary sector, so several sectors bring up the choice list.
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }
    }//GEN-LAST:event_txtSetorSFocusLost

    private void txtCodSetorSKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorSKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorSKeyPressed
    /**
     * -1 means no setor code looked up yet, so the first focus loss always searches.
     * Stays -1 until a sector search succeeds; it is never reset when a later search fails.
     */
    private int ult_setor = -1;

    private void txtCodSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorSFocusLost
        // The code text is cast to int both for the comparison with ult_setor and for the query.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());

        if (ult_setor != setor_) {
            // ult_setor takes the new code before the search, so a code with no sector is not
            // searched again while the field keeps it.
            ult_setor = setor_;
            String setor = buscarSetor(setor_);

            if (setor != null) {
                txtSetorS.setText(setor);
                ult_setor_str = setor;
                // The primary sector is filled only after a name was found, passing the code text
                // as typed.
                preencheSetorP(txtCodSetorS.getText());
            } else {
                // An unknown code clears both fields, which makes permitirSalvar reject the save
                // until a sector is given.
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorSFocusLost

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // With automatic plates, a non-administrator cannot change the plate and focus starts at
        // the secondary sector; without them, focus starts at the plate. desabilitaCampos applies
        // the same rule when the form loads.
        if (Global.placaAutomatica) {
            if (Global.administrador == false) {
                txtPlaca.setEnabled(false);
                txtPlaca.setFocusable(false);
            }
            txtCodSetorS.requestFocus();
        } else {
            txtPlaca.requestFocus();
        }
    }//GEN-LAST:event_formFocusGained
    /**
     * Maps an account to the patrimonial type by its first four characters: "1231..." gives "M"
     * (index 0 of comboTipo), "1232..." gives "I" (index 1), and anything else gives null. Text
     * shorter than four characters makes substring throw StringIndexOutOfBoundsException.
     */
    private String getTipoBemPatrimonial(String conta_contabil){
    	String tipo = null;

    	if (conta_contabil.substring(0,4).equals("1231")){
    		tipo =  "M";
    	}
    	if (conta_contabil.substring(0,4).equals("1232")){
    		tipo =  "I";
    	}
    	return tipo;
    }
    
    /**
     * Makes sure a PATRIMONIO_GRUPO_AUDESP row exists for the sub-group code in txtCodGrupoA. A
     * found row only sets the hidden grupo field. Otherwise the method collects the plan registers
     * of that account, takes the current exercise's level-6 account and the previous-plan account,
     * and inserts a new grupo row, but only when comboTipo has a selection.
     * txtCodGrupoAudespFocusLost calls it when the typed grupo id does not exist.
     */
    private void buscarContaContabil() {

        String regplanos = "";

        if (txtCodGrupoA.getText().trim().length() > 0) {

            String sql = "SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP " + "WHERE ID_AUDESP = " + Util.quotarStr(txtCodGrupoA.getText().trim());

            EddyDataSource.Query qry = null;
            try {
                qry = acesso.newQuery(sql);

                if (qry.next()) {
                    this.txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
                } else {//se NÃO HOUVER CADATRO
                    // Every register ever used for this account code, across all exercises, feeds
                    // the IN lists of the next queries.
                    sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC \n" + "WHERE PC.ID_PLANO = " + Util.quotarStr(txtCodGrupoA.getText().trim());
                    qry = acesso.newQuery(sql);
                    int i = 1;
                    while (qry.next()) {
                        if (regplanos.trim().length() == 0) {
                            regplanos = "(";
                        }
                        regplanos += Util.extrairStr(qry.getInt("ID_REGPLANO"));
                        // getRowCount tells which row is last, so no comma follows it: registers
                        // 10 and 20 give "(10, 20 )".
                        if (i != qry.getRowCount()) {
                            regplanos += ", ";
                        }
                        i++;
                    }
                    regplanos += " )";

                    // Among those registers, the first level-6 account of the current exercise
                    // becomes cod_grupo_audesp.
                    sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC \n" + "WHERE PC.ID_EXERCICIO = " + Global.exercicio
                            + "\nAND PC.NIVEL = 6" + "\nAND PC.ID_REGPLANO IN " + "\n" + regplanos;
                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        cod_grupo_audesp = qry.getString("ID_PLANO");
                    }

                    sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                    int id_grupo_audesp = 0;
                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        // Firebird names an unaliased MAX column MAX, which is why the column is
                        // read by that name. The new id is that maximum plus one, so 41 becomes
                        // 42.
                        id_grupo_audesp = qry.getInt("MAX");
                    }

                    String id_audesp_antigo = "";

                    // The account's code in the previous chart of accounts, found through
                    // CONTABIL_PLANO_CONTA_ANTERIOR; null when there is none.
                    sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                    	+ "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                        + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                        + "\nAND PC.NIVEL = 6" + "\nAND PC.ID_REGPLANO IN "
                        + regplanos;
                    qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        id_audesp_antigo = qry.getString("ID_PLANO");
                    } else {
                        id_audesp_antigo = null;
                    }

                    //INFORMAR EM QUAL ENTIDADE (IMOVEIS OU MOVEIS) DESEJA SALVAR O BEM
                    if (comboTipo.getSelectedIndex() > -1) {                    	
                        
                    	String tipo = null;
                    	// The type comes from the account prefix, and the combo is set to match,
                    	// so 1231 accounts select Móvel and 1232 accounts select Imóvel.
                    	tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    	
                    	if (tipo == "M") { //bem tipo móvel
                    		this.comboTipo.setSelectedIndex(0);
                        } else if (tipo == "I") { //bem tipo imóvel
                        	this.comboTipo.setSelectedIndex(1);
                        } else {
                        	this.comboTipo.setSelectedIndex(-1);
                        }

                        // New row: the next id, the account code, the sub-group name from
                        // txtGrupoA, the previous-plan code and the type.
                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES(" + (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", "
                                + Util.quotarStr(txtGrupoA.getText()) + ", "
                                + Util.quotarStr(id_audesp_antigo) + ", "
                                + Util.quotarStr(tipo) + ")";

                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", acesso.getUltimaMensagem());
                            
                        }
                    } else {
                        // With no type chosen nothing is inserted; the user is only warned.
                        Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // An empty sub-group code stops before any query.
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
    	// The lot checkbox is read from the menu at click time; the constructor read the same box
    	// to show either the plate-range field or the serial and kit fields.
    	if (menu.cbUsaLote.isSelected()){
    		salvarRegistroLote();
    	}else{
    		salvarRegistro(false);
    	}
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

   
    private void txtDtIncorporacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDtIncorporacaoFocusLost
    }//GEN-LAST:event_txtDtIncorporacaoFocusLost

    
    private void btMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMaterialActionPerformed
        pesquisarMaterial();
    }//GEN-LAST:event_btMaterialActionPerformed

    private void txtValorDepreciadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorDepreciadoActionPerformed
    }//GEN-LAST:event_txtValorDepreciadoActionPerformed

    private void txtValorDepreciadoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDepreciadoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorDepreciadoKeyPressed

    private void txtValorAtualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorAtualActionPerformed
    }//GEN-LAST:event_txtValorAtualActionPerformed

    private void txtValorAtualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAtualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorAtualKeyPressed

    private void txtValorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusLost
        // Only while inserting does the initial value seed the current value. This form loads in
        // alteracao, so VALOR_ATUAL keeps the value read from the temporary row.
        if (operacao == TipoOperacao.insercao) {
            txtValorAtual.setText(txtValor.getText());
        }
    }//GEN-LAST:event_txtValorFocusLost

    private void txtNSerieFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNSerieFocusGained
        pnlCampo.scrollRectToVisible(txtNSerie.getBounds());
    }//GEN-LAST:event_txtNSerieFocusGained

    private void txtNSerieKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNSerieKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtNSerieKeyPressed

    private void txtUnidadeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtUnidadeActionPerformed
    }//GEN-LAST:event_txtUnidadeActionPerformed

    private void txtVidaUtilActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtVidaUtilActionPerformed
    }//GEN-LAST:event_txtVidaUtilActionPerformed

    private void txtVidaUtilKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVidaUtilKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtVidaUtilKeyPressed

    private void txtValorResidualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorResidualActionPerformed
    }//GEN-LAST:event_txtValorResidualActionPerformed

    private void txtValorResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorResidualKeyPressed

    private void txtProcessoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusGained
        pnlCampo.scrollRectToVisible(txtProcesso.getBounds());
    }//GEN-LAST:event_txtProcessoFocusGained

    private void txtProcessoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProcessoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtProcessoKeyPressed

    private void btMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_btMaterialKeyPressed

    private void txtEmpenhoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusGained
        pnlCampo.scrollRectToVisible(txtEmpenho.getBounds());
    }//GEN-LAST:event_txtEmpenhoFocusGained

    private void txtDtGarantiaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtGarantiaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtGarantiaKeyPressed

    private void txtPorcResidualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPorcResidualActionPerformed
    }//GEN-LAST:event_txtPorcResidualActionPerformed

    private void txtPorcResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPorcResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPorcResidualKeyPressed

	private boolean msg = false;
	private int id_placa = 0;

	// Valor residual e percentual residual são excludentes
	private void txtValorResidualKeyReleased(java.awt.event.KeyEvent evt) {
		// Runs on key release, so the field already holds the new text: typing 5 here clears the
		// percent, while deleting the last character leaves the percent as it was.
		if (!txtValorResidual.getText().equals("")) {
			txtPorcResidual.setText("");
		}
	}

	private void txtPorcResidualKeyReleased(java.awt.event.KeyEvent evt) {
		// Mirror rule: a non-empty percent clears the residual value, so only one of the two
		// carries a value.
		if (!txtPorcResidual.getText().equals("")) {
			txtValorResidual.setText("");
		}

	}

	private void txtDtGarantiaFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtDtGarantia.getBounds());
	}

	private void txtDtLiquidacaoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtPlacaFinalFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtPlacaFinalKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtDtGarantiaFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDtAquisicaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtDtAquisicao.getBounds());
	}

	private void txtDtAquisicaoFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDestinoFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDestinoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtKitFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtKit.getBounds());
	}

	private void txtKitKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtCodSetorSFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtCodSetorS.getBounds());
	}

	private void txtSetorSFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtSetorS.getBounds());
	}

	private void txtDtIncorporacaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtDtIncorporacao.getBounds());
	}

	private void txtAquisicaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtAquisicao.getBounds());
	}

	private void txtMarcaFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtMarca.getBounds());
	}

	private void txtValorFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValor.getBounds());
	}

	private void txtNotaFiscalFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtNotaFiscal.getBounds());
	}

	private void txtValorResidualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorResidual.getBounds());
	}

	private void txtPorcResidualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtPorcResidual.getBounds());
	}

	private void txtVidaUtilFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtVidaUtil.getBounds());
	}

	private void txtValorAtualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorAtual.getBounds());
	}

	private void txtValorDepreciadoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorDepreciado.getBounds());
	}

	private void txtDtLiquidacaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtDtLiquidacao.getBounds());
	}

	private void txtOFActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void txtOFFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtOF.getBounds());

	}

	// Valida a OF informada e, para compras, preenche o grupo contábil a partir dela
	private void txtOFFocusLost(java.awt.event.FocusEvent evt) {

		// Reads the selected acquisition's text first. For COMPRA in exercise 2012 or later, the
		// OF alone finds the sub-group account and the empenho. Before 2012 it only checks that
		// the OF exists with an empenho. For other acquisitions it only requires an empenho or an
		// OF.
		String opcao = txtAquisicao.getSelectedItem().toString();
		String where = "";
		// Unlocks the group fields, so only a successful OF lookup locks them again.
		txtCodGrupoA.setEditable(true);
		txtCodGrupoAudesp.setEditable(true);
		txtGrupoA.setEditable(true);

		if (opcao.equals("COMPRA")) {

			if (Global.exercicio >= 2012) {
				// Leaving both empenho and OF empty warns and stops; a filled empenho with no OF
				// skips the lookup without a message.
				if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
					Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
					return;
				}

				if (txtOF.getText().trim().length() > 0) {
					String sql = "";
					if (txtOF.getText().length() > 0) {

						// OF to its sub-element expense to the plan account in the same exercise;
						// DISTINCT removes repeats when several rows lead to the same account.
						sql = " SELECT DISTINCT PC.ID_PLANO, D.ID_DESPESA, D.NOME FROM COMPRA C\n"
								+ "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO\n"
								+ "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO";

						// The OF filter applies whenever an OF is typed.
						if (txtOF.getText().trim().length() != 0) {
							where += "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
						}

						if (txtOF.getText().trim().length() == 0 && txtCodGrupoAudesp.getText().trim().length() != 0) {
							if (where.length() > 0) {
								where += "\nAND PGA.ID_GRUPO_AUDESP = " + Util.extrairInteiro(txtCodGrupoAudesp.getText());
							}
						}

						// The OF is filtered by Global.exercicio and the current orgão, and the
						// account by level 6.
						sql += where + "\nAND C.ID_EXERCICIO = " + Global.exercicio + "\nAND C.ID_ORGAO = "
								+ Util.quotarStr(Global.Orgao.id) + "\nAND pc.nivel = 6";

						System.out.println(sql);

						try {
							EddyDataSource.Query qry = acesso.newQuery(sql);
							if (qry.next()) {
								// The code is written before buscarContaContabil and
								// buscarEmpenhoPorOF, which read txtCodGrupoA and txtOF from the
								// fields, and the fields are locked only after both have run.
								txtGrupoA.setText(Util.extrairStr(qry.getString("NOME")));
								txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
								buscarContaContabil(qry.getString("ID_PLANO"));
								buscarEmpenhoPorOF();
								txtCodGrupoA.setEditable(false);
								txtGrupoA.setEditable(false);
								getGrupoAudesp();
								txtCodGrupoAudesp.setEditable(false);

							} else {
								// No match keeps the typed OF and leaves the group fields unlocked
								// for manual entry.
								Util.mensagemAlerta("Número de OF inválida!");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				}

			} else {
				// Before 2012 the OF is only validated: it must exist in this exercise and orgão
				// and have at least one empenho.
				txtCodGrupoA.setEditable(true);
				txtCodGrupoA.setEnabled(true);
				if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
					Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
					return;
				}

				if (txtOF.getText().trim().length() > 0) {
					String sql = "";

					if (txtOF.getText().length() > 0) {

						sql = " SELECT DISTINCT C.ID_COMPRA FROM COMPRA C\n"
								+ "INNER JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA\n" + "WHERE C.ID_COMPRA = "
								+ Util.extrairInteiro(txtOF.getText()) + "\nAND C.ID_EXERCICIO = " + Global.exercicio
								+ "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nORDER BY E.DATA DESC";

						try {
							EddyDataSource.Query qry = acesso.newQuery(sql);
							boolean encontrou = false;
							// Any row is enough; the loop only sets the flag and unlocks the
							// fields.
							while (qry.next()) {
								encontrou = true;
								txtCodGrupoA.setEditable(true);
								txtGrupoA.setEditable(true);

							}
							if (!encontrou) {

								// An invalid OF is cleared, and focus is sent back so it can be
								// retyped.
								Util.mensagemAlerta("Número de OF não é válido!");
								txtOF.setText("");
								txtOF.requestFocus(true);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				}

				// Whatever the result, the sub-group stays typeable and focusable before 2012.
				txtCodGrupoA.setEditable(true);
				txtGrupoA.setEditable(true);
				txtCodGrupoA.setFocusable(true);

			}
		} else {
			// For acquisitions other than COMPRA nothing is looked up; only the rule of having an
			// empenho or an OF is enforced.
			if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
				Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
				return;
			}
		}

	}

	private void txtOFKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtAquisicaoFocusLost(java.awt.event.FocusEvent evt) {
		String opcao = "";
		// No selection leaves the fields as they are. COMPRA locks the sub-group because it comes
		// from the empenho or OF, and other acquisitions unlock it for typing.
		if (txtAquisicao.getSelectedIndex() > -1) {
			opcao = txtAquisicao.getSelectedItem().toString();
			if (opcao.equals("COMPRA")) {
				txtGrupoA.setEditable(false);
				txtCodGrupoA.setEditable(false);
			} else {
				txtGrupoA.setEditable(true);
				txtCodGrupoA.setEditable(true);
			}
		}

	}

	/**
	 * Works from the hidden grupo id. An empty value warns. An existing id brings its account and,
	 * when a purchase of the current exercise uses that account, the sub-group code and name,
	 * which are then locked. An unknown id falls back to buscarContaContabil() to create the grupo
	 * row.
	 */
	private void txtCodGrupoAudespFocusLost(java.awt.event.FocusEvent evt) {

		if (txtCodGrupoAudesp.getText().length() == 0) {
			Util.mensagemAlerta("É necessário informar o número do grupo Audesp!");
			return;
		}
		if (txtCodGrupoAudesp.getText().trim().length() > 0) {
			// Reads the account code (ID_AUDESP) of the typed grupo id.
			String sql = "SELECT ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = "
					+ Util.extrairInteiro(txtCodGrupoAudesp.getText());

			try {
				EddyDataSource.Query qry = acesso.newQuery(sql);
				if (qry.next()) {
					String conta_contabil = qry.getString("ID_AUDESP");

					// Finds a current-exercise purchase whose level-6 expense account is that
					// grupo's account; the first row supplies the code, name and grupo id.
					sql = " SELECT PC.ID_PLANO, PGA.ID_GRUPO_AUDESP, D.NOME FROM COMPRA C\n"
							+ "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO"
							+ "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO"
							+ "\n" + "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
							+ "\nWHERE PGA.ID_AUDESP = " + conta_contabil + "\nAND C.ID_EXERCICIO = "
							+ Global.exercicio + "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
							+ "\nAND pc.nivel = 6";

					try {
						qry = acesso.newQuery(sql);
						if (qry.next()) {
							txtCodGrupoA.setText(qry.getString("ID_PLANO"));
							txtGrupoA.setText(qry.getString("NOME"));
							txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
							txtGrupoA.setEditable(false);
							txtCodGrupoA.setEditable(false);
							// cod_grupo_audesp keeps the grupo id that the query confirmed.
							cod_grupo_audesp = txtCodGrupoAudesp.getText().trim();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					buscarContaContabil();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	private void txtCodGrupoAudespKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtExercicioEmpFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void txtExercicioEmpFocusLost(java.awt.event.FocusEvent evt) {
		// Only matters when an empenho is filled: a blank exercise or a numeric one that is not
		// four digits, such as "24", warns, while a valid one such as "2024" reruns the empenho
		// lookup with this event.
		if (txtEmpenho.getText().trim().length() > 0) {
			if (txtExercicioEmp.getText().trim().length() == 0) {
				Util.mensagemAlerta("Informe o exercício do empenho!");
				return;
			} else if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
				Util.mensagemAlerta("Informe um exercício válido para o empenho!");
				return;
			} else {
				txtEmpenhoFocusLost(evt);
			}
		}
	}

	private void txtExercicioEmpKeyPressed(java.awt.event.KeyEvent evt) {

	}

	/**
	 * Internal columns registered on the base class in iniciarCadastro. They carry values that
	 * have no visible field, such as the temporary row's key, orgão, exercise and status.
	 */
	CampoValor campoId_chave;
	CampoValor campoId_orgao;
	CampoValor campoId_exercicio;
	CampoValor campoId_exercicioEmp;
	CampoValor campoId_estoque;
	CampoValor campoAtivo;
	CampoValor campoId_material;

	/**
	 * valorChavePrimaria[0] is the ID_TOMBO_TEMP of the temporary row to incorporate, and menu
	 * supplies the lot checkbox. The widgets must exist before iniciarCadastro fills them, and the
	 * lot-mode visibility is applied last.
	 */
	public IncorporaAutomaticoCad(Acesso acesso, String[] valorChavePrimaria, IncorporaAutomaticoMnu menu) {
		super(acesso);
		this.acesso = acesso;
		this.menu = menu;
		initComponents();

		// The grupo id and its type are resolved by code, so the grupo field and both labels are
		// hidden, and the grupo field cannot be typed in.
		txtCodGrupoAudesp.setEditable(false);
		txtCodGrupoAudesp.setVisible(false);

		jLabel69.setVisible(false);
		jLabel16.setVisible(false);

		txtCodGrupoAudesp.setVisible(false);

		// The type combo accepts only its two items, never free text.
		comboTipo.setEditable(false);

		iniciarCadastro(valorChavePrimaria);

		// Em lote informa-se a placa final; individualmente, série e kit
		if (menu.cbUsaLote.isSelected()) {
			txtNSerie.setVisible(false);
			lblNSerie.setVisible(false);
			txtKit.setVisible(false);
			lblKit.setVisible(false);
		} else {
			txtPlacaFinal.setVisible(false);
			lblPlacaFinal.setVisible(false);
		}
	}

    /**
     * Loads the temporary row, points the base class at PATRIMONIO_TOMBAMENTO keyed by
     * ID_TOMBAMENTO, warns when the user has no stock, registers the internal columns, fills
     * combos and fields, runs the lookups and locks the loaded fields. The user checks only warn;
     * loading goes on either way.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        int idUsuario = 0;
        // The key is concatenated as given, so it must be the numeric ID_TOMBO_TEMP.
        String sql = " SELECT ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO,  AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, PLACA, DESTINO_ALMOXARIFADO  FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE ID_TOMBO_TEMP = " + valorChavePrimaria[0];
        System.out.println(sql);
        componente.EddyDataSource.Query qry = acesso.newQuery(sql);
        // The single row stays in qry and is read after the base-class setup below.
        qry.next();

        // The base class gets the permanent table, its key column and the key value before the
        // internal columns are added.
        super.setTabela("PATRIMONIO_TOMBAMENTO");
        super.getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        campoId_chave = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);

        try {
            // The user id is found by both the login and the name of the logged user.
            sql = "SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = " + componente.Util.quotarStr(Global.Usuario.login) + " AND NOME = " + componente.Util.quotarStr(Global.Usuario.nome);
            java.sql.ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                idUsuario = rs.getInt("ID_USUARIO");
            }
            rs.getStatement().close();
            // Without a user id, the stock check is skipped after a warning.
            if (idUsuario == 0) {
                componente.Util.mensagemAlerta("Erro ao  realizar busca de usuário!");
            } else {
            // The user must be linked to a stock in the current exercise; an ID_ESTOQUE of 0 or a
            // missing row only warns.
            sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = " + idUsuario + " and ID_EXERCICIO = " + Global.exercicio;
            rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                rs.getInt("ID_ESTOQUE");
                if (rs.getInt("ID_ESTOQUE") == 0) {
                    componente.Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                            + "Para prosseguir deve ser selecionado um estoque para o usuário!");
                }
            } else {
                componente.Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                        + "Para prosseguir deve ser selecionado um estoque para o usuário!");
            }
            rs.getStatement().close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each addCampoInterno returns the CampoValor whose value is set later, either here or in
        // the save methods.
        campoId_estoque = super.addCampoInterno("ID_ESTOQUE", Types.INTEGER, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        campoId_exercicioEmp = super.addCampoInterno("ID_EXERCICIOEMP", Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = super.addCampoInterno("ID_MATERIAL", Types.VARCHAR, null);
        campoAtivo = super.addCampoInterno("ATIVO", Types.VARCHAR, null);

        // Hands pnlCentro to the base class as the container of this form's fields.
        super.addContainer(pnlCentro);

        // Combos are filled before any setSelectedIndex below, since JComboBox rejects an index
        // beyond its item count with IllegalArgumentException.
        preencherCombos();
        iniciarCases();
        // alteracao means buscarMaterial and the group lookups do not drop inactive materials, so
        // a temporary row pointing to an inactive material still loads.
        operacao = ModeloCadastro.TipoOperacao.alteracao;
        // When the temporary plate is zero and plates are automatic, the form takes the highest
        // plate among ATIVO 'A' and 'B' items plus one, so 1500 gives 1501. Otherwise the
        // temporary plate is shown.
        if (qry.getInt("PLACA") == 0) {
            if (Global.placaAutomatica) {
                String sql_placa = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
                componente.EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
                String ultPlaca = "";
                if (qry_placa.next()) {
                    ultPlaca = componente.Util.extrairStr(qry_placa.getInt(1) + 1);
                    txtPlaca.setText(ultPlaca);
                }
            }
        } else {
            txtPlaca.setText(qry.getString("PLACA"));
        }
        txtCodFornecedor.setText(qry.getString("ID_FORNECEDOR"));
        // The material id is shown with the ###.#### mask, and desmascarar strips the mask again
        // wherever the id is queried or saved.
        txtCodMaterial.setText(componente.Util.mascarar("###.####", qry.getString("ID_MATERIAL")));
        txtEmpenho.setText(qry.getString("ID_EMPENHO"));
        
        // "1" selects COMPRA and "3" selects DOACAO. Any other code leaves the first item, COMPRA,
        // which JComboBox selected by itself when that first item was added.
        if(qry.getString("AQUISICAO").equals("1")){
            txtAquisicao.setSelectedIndex(0);
        }
        else if(qry.getString("AQUISICAO").equals("3")){
            txtAquisicao.setSelectedIndex(2);
        }
        
        // Only "1" (EXCELENTE) is carried over; anything else leaves no selection, which
        // salvarRegistro saves as "1".
        if(qry.getString("CONSERVACAO").equals("1")) {
            txtConservacao.setSelectedIndex(0);
        } else {
            txtConservacao.setSelectedIndex(-1);
        }
        txtNotaFiscal.setText(qry.getString("DOCUMENTO"));
        txtValor.setText(componente.Util.parseSqlToBrFloat(qry.getDouble("VALOR")));
        txtValorAtual.setText(componente.Util.parseSqlToBrFloat(qry.getDouble("VALOR_ATUAL")));
        // The temporary DT_CADASTRO fills both the incorporation and liquidation dates; the
        // liquidation date changes only if the empenho lookup runs later.
        String dt_incorpora = componente.Util.parseSqlToBrDate(qry.getString("DT_CADASTRO"));
        txtDtIncorporacao.setText(dt_incorpora);
        txtDtLiquidacao.setText(dt_incorpora);
        txtDestino.setText(qry.getString("DESTINO_ALMOXARIFADO"));
        
        // The orgão, exercise, status and key of the temporary row go into internal columns;
        // campoId_chave later tells salvarRegistro which temporary row to delete.
        campoId_orgao.setValor(qry.getString("ID_ORGAO"));
        campoId_exercicio.setValor(qry.getString("ID_EXERCICIO"));
        campoAtivo.setValor(qry.getString("ATIVO"));
        campoId_chave.setValor(valorChavePrimaria[0]);

        // Defaults for useful life and residuals come from the material's stock group, only for an
        // active material with a balance in the user's stock.
        String sql_grupo = " SELECT G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL, G.ID_SUBGRUPO FROM ESTOQUE_GRUPO G " + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO " + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " + " WHERE M.ID_MATERIAL = " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", qry.getString("ID_MATERIAL"))) + " AND (M.INATIVO <> 'S' or M.INATIVO is null) " + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        componente.EddyDataSource.Query qry_grupo = acesso.newQuery(sql_grupo);
        if (qry_grupo.next()) {
            int id_subgrupo = qry_grupo.getInt(4);
            // Each default is copied only when its column text is not empty, so an unset group
            // value leaves the field blank.
            if (!qry_grupo.getString(1).equals("")) {
                double vida_util = qry_grupo.getDouble(1);
                txtVidaUtil.setText(componente.Util.parseSqlToBrFloat(vida_util));
            }
            if (!qry_grupo.getString(2).equals("")) {
                double vl_residual = qry_grupo.getDouble(2);
                txtValorResidual.setText(componente.Util.parseSqlToBrFloat(vl_residual));
            }
            if (!qry_grupo.getString(3).equals("")) {
                double porc_residual = qry_grupo.getDouble(3);
                txtPorcResidual.setText(componente.Util.parseSqlToBrFloat(porc_residual));
            }
            // ID_SUBGRUPO is a PATRIMONIO_GRUPO_AUDESP id; txtCodMaterialFocusLost below replaces
            // it with that grupo's ID_AUDESP when preencherSubGrupo finds one.
            txtCodGrupoA.setText(componente.Util.extrairStr(id_subgrupo));
        }
        // These handlers ignore their event, so they are called directly with null. The material
        // lookup runs before the sub-group one, so the sub-group lookup sees the final code.
        txtCodSetorSFocusLost(null);
        txtCodMaterialFocusLost(null);
        txtCodFornecedorFocusLost(null);
        txtCodGrupoAFocusLost(null);
        
        // Locking comes last, after every lookup has written into the fields.
        desabilitaCampos();
    }

    // Converte para maiúsculas o texto digitado no campo
    private KeyListener maiusculo = new KeyListener() {

        @Override
        public void keyPressed(KeyEvent ke) {
        }

        @Override
        public void keyTyped(KeyEvent ke) {
        }

        @Override
        public void keyReleased(KeyEvent ke) {

            // The cast limits this listener to JTextField sources; iniciarCases attaches it to
            // three of them.
            JTextField source = (JTextField) ke.getSource();
            String data = source.getText();
            // The whole text is replaced on every key release, so "abc" becomes "ABC".
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();

        }
    };

    private void iniciarCases() {
        // Marca, localização and cor are saved in capitals; the other text fields keep what was
        // typed.
        txtMarca.addKeyListener(maiusculo);
        txtLocalizacao.addKeyListener(maiusculo);
        txtCor.addKeyListener(maiusculo);
    }

    private void localizaUltPlaca() {
        // The next plate is the highest plate among items with ATIVO 'A' or 'B' plus one, the same
        // rule iniciarCadastro applies inline.
        String sql = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
        componente.EddyDataSource.Query qry = acesso.newQuery(sql);
        String ultPlaca = "";
        if (qry.next()) {
            ultPlaca = componente.Util.extrairStr(qry.getInt(1) + 1);
            txtPlaca.setText(ultPlaca);
        }
    }

    private void pesquisarMaterial() {
        // The callback fills the masked code, the name and the unit; a null material, such as when
        // the dialog closes without a choice, changes nothing.
        comum.DlgBuscaMaterial.Callback callback = new comum.DlgBuscaMaterial.Callback() {
            @Override
            public void acao(comum.DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial.setText(componente.Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                    txtUnidade.setText(material.getUnidade());
                }
            }
        };
        // The search is limited to the user's stock, the current exercise and the orgão, and it
        // runs in the base-class transaction.
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(getTransacao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    private void cancelar() {
        this.fechar();
    }

    protected void aposInserir() {
    }

    protected void aposAlterar() {
    }

    /**
     * Single-item save: validates the form, checks the plate again, builds an INSERT for
     * PATRIMONIO_TOMBAMENTO from the fields, adds the item to a kit when one is given, then
     * deletes the temporary row and closes the form.
     */
    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        // When localizaPlaca finds the plate already taken, it clears txtPlaca. Parsing the empty
        // plate below then throws, and the catch rolls back and reports the failure.
        localizaPlaca(txtPlaca.getText());
        // The status is "B" only for conservação index 4; otherwise it is "A".
        if (txtConservacao.getSelectedIndex() == 4) {
            campoAtivo.setValor("B");
        } else {
            campoAtivo.setValor("A");
        }
        campoId_material.setValor(componente.Util.desmascarar("###.####", txtCodMaterial.getText()));
        // Positions 6 to 9 of dd/mm/yyyy hold the year, so "15/03/2024" gives "2024" as
        // ID_EXERCICIO. The acquisition date's year is taken the same way for ID_EXERCICIOEMP.
        String exercicio = txtDtIncorporacao.getText().substring(6, 10);
        campoId_exercicio.setValor(exercicio);

        String exercicioemp = txtDtAquisicao.getText().substring(6, 10);
        campoId_exercicioEmp.setValor(exercicioemp);

        String id_grupo_audesp = "";
        // The grupo id is resolved from the sub-group account right before the insert and written
        // into it as raw text.
        txtCodGrupoAudesp.setText(getGrupoAudesp());

        int registrosAfetados = 0;
        try {
            // The Firebird generator provides the new ID_TOMBAMENTO, which the kit link below
            // reuses.
            int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
            // AQUISICAO is always saved as "1" here, whatever the combo shows.
            String aquisicao = "1";
            // Code of the selected conservação Valor, or "1" when nothing is selected.
            String conservacao = txtConservacao.getSelectedIndex() < 0 ? "1" : (String) ((Valor) txtConservacao.getSelectedItem()).getValor();
            double vl = componente.Util.parseBrStrToDouble(txtValor.getText());
            double vl_atual = componente.Util.parseBrStrToDouble(txtValorAtual.getText());
            double vida_util = componente.Util.parseBrStrToDouble(txtVidaUtil.getText());
            double vl_residual = componente.Util.parseBrStrToDouble(txtValorResidual.getText());
            double porc_residual = componente.Util.parseBrStrToDouble(txtPorcResidual.getText());
            // An empty empenho becomes the SQL literal null through string concatenation.
            String id_empenho = txtEmpenho.getText();
            if (id_empenho.length() == 0) {
                id_empenho = null;
            }
            long placa = Long.parseLong(txtPlaca.getText().trim());

            String insert = "";
            //Se existir data de garantia, inclui DT_GARANTIA no insert
            if (componente.Util.isDate(txtDtGarantia.getText())) {
                // The initial value is written both as VALOR and as VL_BASE_DEPRECIACAO, and the
                // incorporation date as DT_CADASTRO; dates go through parseSqlDate and texts
                // through quotarStr.
                insert = " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, DT_CADASTRO, ATIVO, OBS, "
                        + " COR, DT_AQUISICAO, LOCALIZACAO, MEDIDA, NUMERO_SERIE, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, "
                        + " PROCESSO, DT_GARANTIA, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                        + " ) VALUES "
                        + "(" + ultimo + ", " + Global.id_estoque + ", " + exercicio + ", " + componente.Util.quotarStr(Global.Orgao.id) + ", " + "" + txtCodGrupoAudesp.getText() + ", " + txtCodSetorS.getText() + ", " + txtCodFornecedor.getText() + ", " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", txtCodMaterial.getText())) + ", " + id_empenho + ", " + placa + ", " + componente.Util.quotarStr(aquisicao) + ", " + componente.Util.quotarStr(txtMarca.getText()) + ", " + componente.Util.quotarStr(conservacao) + ", " + componente.Util.quotarStr(txtNotaFiscal.getText()) + ", " + vl + ", " + vl_atual + ", " + vl + ", " + componente.Util.parseSqlDate(txtDtIncorporacao.getText()) + ", " + componente.Util.quotarStr(campoAtivo.getValor()) + ", " + componente.Util.quotarStr(jtaObservacao.getText()) + ", " + componente.Util.quotarStr(txtCor.getText()) + ", " + componente.Util.parseSqlDate(txtDtAquisicao.getText()) + ", " + componente.Util.quotarStr(txtLocalizacao.getText()) + ", " + componente.Util.quotarStr(txtMedida.getText()) + ", " + componente.Util.quotarStr(txtNSerie.getText()) + ", " + vida_util + ", " + vl_residual + ", " + porc_residual + ", " + componente.Util.quotarStr(txtProcesso.getText()) + ", " + componente.Util.parseSqlDate(txtDtGarantia.getText()) + ", " + componente.Util.parseSqlDate(txtDtLiquidacao.getText()) + ", " + exercicioemp + ") ";
            } else {
                // The same insert without DT_GARANTIA, used when the warranty date is not valid.
                insert = " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, DT_CADASTRO, ATIVO, OBS, COR, "
                        + " DT_AQUISICAO, LOCALIZACAO, MEDIDA, NUMERO_SERIE, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, "
                        + " PROCESSO, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                        + " ) VALUES "
                        + "(" + ultimo + ", " + Global.id_estoque + ", " + exercicio + ", " + componente.Util.quotarStr(Global.Orgao.id) + ", " + "" + txtCodGrupoAudesp.getText() + ", " + txtCodSetorS.getText() + ", " + txtCodFornecedor.getText() + ", " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", txtCodMaterial.getText())) + ", " + id_empenho + ", " + placa + ", " + componente.Util.quotarStr(aquisicao) + ", " + componente.Util.quotarStr(txtMarca.getText()) + ", " + componente.Util.quotarStr(conservacao) + ", " + componente.Util.quotarStr(txtNotaFiscal.getText()) + ", " + vl + ", " + vl_atual + ", " + vl + ", " + componente.Util.parseSqlDate(txtDtIncorporacao.getText()) + ", " + componente.Util.quotarStr(campoAtivo.getValor()) + ", " + componente.Util.quotarStr(jtaObservacao.getText()) + ", " + componente.Util.quotarStr(txtCor.getText()) + ", " + componente.Util.parseSqlDate(txtDtAquisicao.getText()) + ", " + componente.Util.quotarStr(txtLocalizacao.getText()) + ", " + componente.Util.quotarStr(txtMedida.getText()) + ", " + componente.Util.quotarStr(txtNSerie.getText()) + ", " + vida_util + ", " + vl_residual + ", " + porc_residual + ", " + componente.Util.quotarStr(txtProcesso.getText()) + ", " + componente.Util.parseSqlDate(txtDtLiquidacao.getText()) + ", " + exercicioemp + ") ";
            }
            System.out.println("Insert: " + insert);
            if (!acesso.executarSQL(insert)) {
                componente.Util.erro("Falha ao incorporar item!", acesso.getUltimaMensagem());
            } else {
                // A non-numeric kit becomes -1. The kit must already have items: a MAX(SEQUENCIA)
                // of 3 appends this item as sequence 4, while a maximum of 0 only warns, and the
                // incorporation still stands.
                if (txtKit.getText().length() > 0) {
                    long id_kit = -1;
                    try {
                        id_kit = Long.parseLong(txtKit.getText().trim());
                    } catch (NumberFormatException nfe) {
                        id_kit = -1;
                    }
                    String sql_kit = "SELECT MAX(SEQUENCIA) AS SEQUENCIA FROM PATRIMONIO_KIT WHERE ID_KIT = " + id_kit;
                    componente.EddyDataSource.Query qry_kit = acesso.newQuery(sql_kit);
                    qry_kit.next();
                    if (qry_kit.getInt(1) > 0) {
                        int seq = qry_kit.getInt(1) + 1;
                        String insert_kit = "INSERT INTO PATRIMONIO_KIT(ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES ( " + id_kit + ", " + seq + ", " + ultimo + ")";
                        if (!acesso.executarSQL(insert_kit)) {
                            componente.Util.erro("Falha ao inserir o item para o KIT Nº. " + txtKit.getText() + "!", acesso.getUltimaMensagem());
                        }
                    } else {
                        componente.Util.mensagemAlerta("O KIT não foi localizado. Faça a inserção manual!");
                    }
                }
                // The temporary row is deleted only after the insert succeeded, and the form
                // closes only when the delete also succeeded.
                String delete = "DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = " + campoId_chave.getValor();
                if (!acesso.executarSQL(delete)) {
                    componente.Util.erro("Falha ao excluir bem temporário!", acesso.getUltimaMensagem());
                } else {
                    this.fechar();
                }
            }

        } catch (Exception e) {
            try {
                // Any exception rolls back the base-class transaction and shows the error; the
                // form stays open.
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            componente.Util.erro("Falha ao salvar registro.", e);
        }
    }

    private void novoRegistro() {
        // Switches to insertion: clears the key and every field in pnlCentro, opens a new
        // transaction and resets the lookup caches, so the next focus loss queries again.
        operacao = ModeloCadastro.TipoOperacao.insercao;

        super.setValor(null);
        componente.Util.limparCampos(pnlCentro);
        this.novaTransacao();
        ult_grupoA_str = "";
        ult_setor_str = "";
        ult_grupoA = -1;
        ult_setor = -1;
        txtCodSetorS.requestFocus();
    }

    @Override
    public void fechar() {
        // The callback runs after the base close, so the caller is notified of every close,
        // whether cancel or save.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private boolean permitirSalvar() {
        // The year is taken before the checks, from characters 6 to 9 of the incorporation date.
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));
        // The checks run in a fixed order and stop at the first failure, focusing the field to
        // fix: plate, material, sub-group, sector, fornecedor, both dates, exercise and stock.
        if (txtPlaca.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa para o patrimônio!");
            txtPlaca.requestFocus();
            return false;
        }
        // When msg is true, the user must confirm the plate change before the checks below run.
        if (msg) {
            if (!Util.confirmado("Deseja alterar número da placa?")) {
                return false;
            }
        }
        if (txtMaterial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um material para o patrimônio!");
            txtCodMaterial.requestFocus();
            return false;
        }
        if (txtCodGrupoA.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um sub-grupo do material!");
            txtCodGrupoA.requestFocus();
            return false;
        }
        if (txtSetorS.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um setor para o patrimônio!");
            txtCodSetorS.requestFocus();
            return false;
        }
        if (txtFornecedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um fornecedor para o patrimônio!");
            txtCodFornecedor.requestFocus();
            return false;
        }
        if (!Util.isDate(txtDtIncorporacao.getText())) {
            Util.mensagemAlerta("É necessário digitar a data de Incorporação!");
            txtDtIncorporacao.requestFocus();
            return false;
        }
        if (!Util.isDate(txtDtAquisicao.getText())) {
            Util.mensagemAlerta("É necessário digitar a data de Aquisição!");
            txtDtAquisicao.requestFocus();
            return false;
        }
        // For example, 15/03/2024 passes only when Global.exercicio is 2024.
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            return false;
        }
        // A user stock greater than 1 blocks saving only when Global.bloqEstoqueDif is set; in
        // every other case the method returns true.
        if (Global.id_estoque > 1) {
            if (Global.bloqEstoqueDif) {
                Util.mensagemAlerta("Atenção, o estoque do usuário é diferente do estoque padrão!");
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only secondary sectors (TIPO_SETOR 'S') count. The method returns the first row's name, or
     * null when there is none.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    public String[] buscarSetor_(String nome) {
        // Case-insensitive prefix search through UPPER, so "alm" becomes the pattern 'ALM%'. One
        // match is returned directly, several open a list, and none gives null.
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            // The callback writes into a final array because the anonymous class cannot assign
            // local variables; index -1, a cancelled choice, leaves both entries null.
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            // saida is read right after setVisible, so the result depends on this dialog blocking
            // until a row is chosen.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    private void buscarSetor(String nome) {
        // A found sector sets ult_setor, so the code handler does not search it again, and fills
        // the primary sector; nothing found clears both fields.
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorS.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorS.setText(setor[1]);
            preencheSetorP(setor[0]);
        } else {
            txtCodSetorS.setText("");
            txtSetorS.setText("");
        }
    }

    private void buscarMaterial() {
        // An empty code has nothing to look up, so the fields are left as they are.
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        String inativo = "";
        // Inactive materials are excluded only when inserting.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        // The material must have a balance in the user's stock and belong to a group whose
        // ID_GRUPOAUDESP is 8.
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque
                + " AND G.ID_GRUPOAUDESP IN (8) ";
        Vector v = acesso.getMatrizPura(sql);
        // A material that is not available clears its code, name and unit, which stops
        // txtCodMaterialFocusLost from filling the group and sub-group.
        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2]));
        }
    }
    String nome_material = "",
            cod_material = "",
            unidade = "";

    private void teclaPrecionada(KeyEvent evt) {
        // F9 opens the material search
        if (evt.getKeyCode() == 120) {
            pesquisarMaterial();
        }
    }

    private String buscarFornecedor(int id_fornecedor) {
        // A missing fornecedor yields "" instead of null, so the name field is simply emptied.
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            return saida;
        }
        return "";
    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    private void buscarFornecedor(String nome, String descricao) {
        // The description string is passed on to Funcao.buscarFornecedor; a null result clears
        // both fornecedor fields.
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
        }
    }

    private void preencherAquisicao() {
        // Parallel arrays: position j pairs a code with its description, so code "1" (COMPRA) is
        // index 0 and "3" (DOACAO) is index 2, which iniciarCadastro relies on.
        String siglaaquisicao[] = {"1", "2", "3", "4", "5", "6", "7"};
        String descricaoaquisicao[] = {"COMPRA", "PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
        for (int j = 0; j < descricaoaquisicao.length; j++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[j]);
            valor.setValor(siglaaquisicao[j]);
            txtAquisicao.addItem(valor);
        }
    }

    private void preencherConservacao() {
        // Four items with codes "1" to "4"; salvarRegistro saves the code of the selected item.
        String siglaconservacao[] = {"1", "2", "3", "4"};
        String descricaoconservacao[] = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};
        for (int j = 0; j < descricaoconservacao.length; j++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[j]);
            valor.setValor(siglaconservacao[j]);
            txtConservacao.addItem(valor);
        }
    }

    private void preencherCombos() {
        preencherAquisicao();
        preencherConservacao();
    }

    private void preencheSetorP(String id_setor) {
        // The primary sector is the parent (ID_PARENTE) of the given secondary sector; when no row
        // exists, the field keeps its old text.
        String sql = " SELECT P.ID_SETOR, P.NOME FROM PATRIMONIO_SETOR P "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_PARENTE = P.ID_SETOR "
                + " WHERE S.ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorP.setText(qry.getString(1) + " - " + qry.getString(2));
        }

    }

    /**
     * With no matching row (no balance in this stock, no AUDESP group, or an inactive material
     * when inserting), both sub-group fields keep their old text. They are cleared only when a row
     * exists with an empty ID_AUDESP. The code field takes the AUDESP account (ID_AUDESP), which
     * getGrupoAudesp reads back when saving.
     */
    private void preencherSubGrupo(String id_material) {
        String inativo = "";
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        // ESTOQUE_GRUPO.ID_SUBGRUPO points at a PATRIMONIO_GRUPO_AUDESP row, whose account and
        // name become the sub-group.
        String sql = " SELECT G.ID_REAL, G.NOME, PGA.ID_AUDESP, PGA.NOME AS SUBGRUPO FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (!qry.getString(3).equals("")) {
                txtCodGrupoA.setText(qry.getString(3));
                txtGrupoA.setText(qry.getString(4));
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }
    }

    private void preencherGrupo(String id_material) {
        String inativo = "";
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        // Reads the material's stock group through its balance in the user's stock; inactive
        // materials are skipped only when inserting.
        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            // The group is shown as the masked ID_REAL, a dash and the name. The three defaults
            // after it are overwritten only when their columns are not empty.
            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));
            if (!qry.getString(3).equals("")) {
                double vida_util = qry.getDouble(3);
                txtVidaUtil.setText(Util.parseSqlToBrFloat(vida_util));
            }
            if (!qry.getString(4).equals("")) {
                double vl_residual = qry.getDouble(4);
                txtValorResidual.setText(Util.parseSqlToBrFloat(vl_residual));
            }
            if (!qry.getString(5).equals("")) {
                double porc_residual = qry.getDouble(5);
                txtPorcResidual.setText(Util.parseSqlToBrFloat(porc_residual));
            }
        }
    }

    private void desabilitaCampos() {
        // The same plate rule as formFocusGained, applied once when the form loads.
        if (Global.placaAutomatica) {
            if (!Global.administrador) {
                txtPlaca.setEnabled(false);
                txtPlaca.setFocusable(false);
            }
            txtCodSetorS.requestFocus();
        } else {
            txtPlaca.requestFocus();
        }
        // Every field filled from the temporary row or derived from it is disabled, leaving the
        // red fields, the OF and the empenho exercise for the user.
        txtCodMaterial.setEnabled(false);
        txtMaterial.setEnabled(false);
        txtGrupo.setEnabled(false);
        txtUnidade.setEnabled(false);
        txtSetorP.setEnabled(false);
        txtCodFornecedor.setEnabled(false);
        txtFornecedor.setEnabled(false);
        txtEmpenho.setEnabled(false);
        txtNotaFiscal.setEnabled(false);
        txtValor.setEnabled(false);
        txtValorAtual.setEnabled(false);
        txtCodGrupoA.setEnabled(false);
        txtGrupoA.setEnabled(false);
        txtDtIncorporacao.setEnabled(false);
        txtAquisicao.setEnabled(false);
    }

    /**
     * From exercise 2012 on, the name comes from CONTABIL_DESPESA filtered by the current
     * exercise and the code in txtCodGrupoA. Before that, it comes from the chart of accounts by
     * that code. Both return the first row's name, or null when there are no rows.
     */
    private String buscarGrupoA(int id_grupoaudesp) {
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT D.NOME FROM CONTABIL_DESPESA D "
                    + "\n\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO"
                    + "\n\nAND PC.ID_EXERCICIO = D.ID_EXERCICIO"
                    + "\n\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\n\nWHERE PC.ID_EXERCICIO = " + Global.exercicio + " AND pc.nivel = 6"
                    + " AND PC.ID_PLANO = " + Util.quotarStr(txtCodGrupoA.getText());
        } else {
            sql = "SELECT PC.NOME FROM CONTABIL_PLANO_CONTA PC "
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE PC.ID_PLANO = " + txtCodGrupoA.getText()
                    + "\nAND PC.NIVEL = 6 ";
        }
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    private void getNumeroOF(int idEmpenho) {
        // Finds the empenho's OF in the year of the incorporation date and the current orgão; when
        // nothing is found, txtOF is left as it was.
        String sql = "SELECT ID_COMPRA FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho
                + "\nAND ID_EXERCICIO = " + Util.getAno(Util.extrairDate(txtDtIncorporacao.getText()))
                + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        ResultSet rs;
        try {
            rs = acesso.createStatement().executeQuery(sql);

            if (rs.next()) {
                txtOF.setText(Util.extrairStr(rs.getInt("ID_COMPRA")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private boolean empenhoExiste(int idEmpenho) {
        // True when the empenho exists in the incorporation date's year for the current orgão; any
        // exception is printed and counts as not found.
        boolean result = false;
        String sql = "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho
                + "\nAND ID_EXERCICIO = " + Util.getAno(Util.extrairDate(txtDtIncorporacao.getText()))
                + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        ResultSet rs;
        try {
            rs = acesso.createStatement().executeQuery(sql);

            if (rs.next()) {
                result = true;
            }
            rs.getStatement().close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    public String[] buscarGrupoA_(String nome) {
        // Name search for sub-groups. From 2012 on it searches by expense name in the current
        // exercise at level 6; before that, by chart-of-accounts name. Only accounts with a
        // PATRIMONIO_GRUPO_AUDESP row match. Results behave like buscarSetor_: one match is
        // returned, several are chosen from a list, and none gives null.
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT PC.ID_PLANO, D.NOME FROM CONTABIL_DESPESA D "
                    + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO"
                    + "\nAND PC.ID_EXERCICIO = D.ID_EXERCICIO"
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                    + " AND UPPER(D.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%')
                    + " AND pc.nivel = 6";
            sql = sql + " ORDER BY D.NOME ";
        } else {
            sql = "SELECT DISTINCT PC.ID_PLANO, PC.NOME FROM CONTABIL_PLANO_CONTA PC "
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE UPPER(PC.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
            sql = sql + "ORDER BY PC.NOME";
        }
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    private void proximoFoco(char tecla) {
        // Only Enter moves on: the window's focus owner passes focus to the next component in
        // traversal order, and every other key is ignored.
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }




    private void buscarGrupoA(String nome) {
        // A chosen sub-group also updates ult_grupoA, so the code handler does not look it up
        // again; no choice clears both fields.
        String grupoA[] = buscarGrupoA_(nome);

        if(grupoA == null){
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        } else {
            txtCodGrupoA.setText(grupoA[0]);
            ult_grupoA = Long.parseLong(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
        }
    }


    /**verifica se já existe o mesmo nº de placa, cadastrado.*/
    private void localizaPlaca(String placa) {
        // Any plate not marked 'E' counts as taken, and the plate is compared as quoted text.
        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO <> 'E' and PLACA = "+Util.quotarStr(placa);

        try {
            // Runs on the base-class transaction, unlike the other queries, which go through
            // acesso.
            ResultSet qry = getTransacao().createStatement().executeQuery(sql);
            if(qry.next()) {
                // A duplicate clears the plate and refocuses it, but the caller carries on;
                // salvarRegistro then fails on the empty plate.
                Util.mensagemAlerta("Número de placa já existe!");
                this.txtPlaca.setText("");
                this.txtPlaca.requestFocus();
            }
            qry.getStatement().close();
        } catch(SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lot save: the start and end plates must both exist in the temporary table, the range must
     * rise, and it must hold no permanent item. Then every temporary row in the range becomes a
     * permanent row and is deleted. Per-row values come from each temporary row, while the
     * descriptive values from the form are the same for all rows.
     */
    private void salvarRegistroLote() {
        String dt_aquisicao = "";
        String marca = "";
        String localizacao = "";
        String cor = "";
        String medida = "";
        String status = "";
        String processo = "";
        String dt_garantia = "";
        String observacao = "";

        // The grupo id is resolved before any check, from the sub-group account currently on
        // screen.
        txtCodGrupoAudesp.setText(getGrupoAudesp());

        //VERIFICAR SE A PLACA EXISTE
        String sql_placa_i = " SELECT * FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA = "+Util.quotarStr(txtPlaca.getText());

        EddyDataSource.Query qry_placa_i = acesso.newQuery(sql_placa_i);

        // The start plate must name a temporary item; this is checked before the general
        // validation, so a wrong plate is reported first.
        if(!qry_placa_i.next()) {
            Util.mensagemAlerta("Não foi localizado o bem temporário de placa nº. "+this.txtPlaca.getText()+"! Verifique.");
            return;
        }

        if(!permitirSalvar()) {
            return;
        }

        if(!Util.isDate(txtDtAquisicao.getText())) {
            Util.mensagemAlerta("Selecione uma data de aquisição válida!");
            txtDtAquisicao.requestFocus();
            return;
        }
        // An empty end plate stops at the final alert.
        if(txtPlacaFinal.getText().length() > 0) {

            String sql_placa_f = " SELECT * FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA = "+Util.quotarStr(this.txtPlacaFinal.getText());
            EddyDataSource.Query qry_placa_f = acesso.newQuery(sql_placa_f);

            if(!qry_placa_f.next()) {
                Util.mensagemAlerta("Não foi localizado o bem temporário de placa nº. "+this.txtPlacaFinal.getText()+"! Verifique.");
                return;
            }

            int placa_inicial = Util.extrairInteiro(txtPlaca.getText());
            int placa_final = Util.extrairInteiro(txtPlacaFinal.getText());

            // Only a strictly rising range goes on; equal plates are handled like a reversed
            // range.
            if(placa_inicial < placa_final) {
                // Nothing is written unless the user confirms the range.
                if(Util.confirmado("Deseja incorporar por lote, os bens patrimoniais temporarios de placa nº "+txtPlaca.getText()+" à placa nº "+txtPlacaFinal.getText()+"?")) {
                    campoId_material.setValor(Util.desmascarar("###.####", txtCodMaterial.getText()));
                    if (txtConservacao.getSelectedIndex() == 4) {
                        status = "B";
                    } else {
                        status = "A";
                    }

                    String exercicio = this.txtDtIncorporacao.getText().substring(6, 10);
                    campoId_exercicio.setValor(exercicio);

                    String exercicioemp = this.txtDtAquisicao.getText().substring(6, 10);
                    campoId_exercicioEmp.setValor(exercicioemp);

                    //verifica se já existe o intervalo de placa
                    String sql_verifica = " SELECT * FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO <> 'E' AND PLACA BETWEEN "+Util.quotarStr(txtPlaca.getText())+" AND "+Util.quotarStr(txtPlacaFinal.getText());
                    // Any permanent item not marked 'E' whose plate falls in the range blocks the
                    // whole lot.
                    EddyDataSource.Query qry_verifica = acesso.newQuery(sql_verifica);

                    if(!qry_verifica.next()) {

                        // Temporary rows with plates in the numeric range, ordered by plate. Gaps
                        // in the numbering are simply skipped, so 100 to 105 with 103 missing
                        // incorporates five items.
                        String sql = " SELECT ID_TOMBO_TEMP, ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR, "
                                   + " ID_EMPENHO, AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, "
                                   + " DT_CADASTRO, ATIVO, DT_LANCADO_ALMOX, PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA BETWEEN "
                                   + Util.extrairInteiro(txtPlaca.getText()) +" AND " + Util.extrairInteiro(txtPlacaFinal.getText())+" ORDER BY PLACA";
                        EddyDataSource.Query qry = acesso.newQuery(sql);
                        boolean erro = false;

                        while (qry.next()) {
                            // Each row gets its own generator value as ID_TOMBAMENTO.
                            int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");

                            int setor_s = Util.extrairInteiro(txtCodSetorS.getText());



                            dt_aquisicao = txtDtAquisicao.getText();
                            marca = txtMarca.getText();
                            localizacao = txtLocalizacao.getText();
                            cor = txtCor.getText();
                            medida = txtMedida.getText();
                            processo = txtProcesso.getText();

                            dt_garantia = txtDtGarantia.getText();
                            observacao = jtaObservacao.getText();

                            String aquisicao = "1";
                            String conservacao = "1";

                            double vl = Util.parseBrStrToDouble(txtValor.getText());
                            double vl_atual = Util.parseBrStrToDouble(txtValorAtual.getText());
                            double vida_util = Util.parseBrStrToDouble(txtVidaUtil.getText());
                            double vl_residual = Util.parseBrStrToDouble(txtValorResidual.getText());
                            double porc_residual = Util.parseBrStrToDouble(txtPorcResidual.getText());

                            String id_empenho = txtEmpenho.getText();

                            if(id_empenho.length() == 0)
                                id_empenho = null;

                            String insert = "";

                            if(Util.isDate(txtDtGarantia.getText())) {
                                // From the temporary row: fornecedor, empenho, plate, acquisition,
                                // conservação, document and DT_CADASTRO, which is also used as
                                // DT_LIQUIDACAO. From the form: grupo, sector, material, values,
                                // dates and descriptive texts. ID_EXERCICIO here is
                                // Global.exercicio.
                                insert =  " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, OBS, COR, DT_AQUISICAO, LOCALIZACAO, "
                                        + " MEDIDA, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, PROCESSO, DT_GARANTIA, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                                        + " ) VALUES ("+
                                        ultimo+", "+
                                        Global.id_estoque +", "+
                                        Global.exercicio + ", "+
                                        Util.quotarStr(Global.Orgao.id) +", "+
                                        txtCodGrupoAudesp.getText()+", "+
                                        txtCodSetorS.getText()+", "+
                                        qry.getInt("ID_FORNECEDOR") +", "+
                                        Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) +", "+
                                        qry.getInt("ID_EMPENHO")+", "+
                                        qry.getInt("PLACA")+", "+
                                        Util.quotarStr(qry.getString("AQUISICAO")) +", "+
                                        Util.quotarStr(txtMarca.getText())+", "+
                                        Util.quotarStr(qry.getString("CONSERVACAO")) +", "+
                                        Util.quotarStr(qry.getString("DOCUMENTO"))+", "+
                                        vl+", "+vl_atual+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO"))+", "+
                                        Util.quotarStr(status)+", "+
                                        Util.quotarStr(jtaObservacao.getText())+", "+
                                        Util.quotarStr(txtCor.getText())+", "+
                                        Util.parseSqlDate(txtDtAquisicao.getText())+", "+
                                        Util.quotarStr(txtLocalizacao.getText())+", "+
                                        Util.quotarStr(txtMedida.getText())+", "+
                                        vida_util+", "+
                                        vl_residual+", "+
                                        porc_residual+", "+
                                        Util.quotarStr(txtProcesso.getText())+", "+
                                        Util.parseSqlDate(txtDtGarantia.getText())+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO")) +", " +
                                        exercicioemp +
                                        ") ";
                            } else {
                                insert =  " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, OBS, COR, DT_AQUISICAO, LOCALIZACAO, "
                                        + " MEDIDA, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, PROCESSO, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                                        + " ) VALUES ("+
                                        ultimo+", "+
                                        Global.id_estoque +", "+
                                        Global.exercicio + ", "+
                                        Util.quotarStr(Global.Orgao.id) +", "+
                                        txtCodGrupoAudesp.getText()+", "+
                                        txtCodSetorS.getText()+", "+
                                        qry.getInt("ID_FORNECEDOR") +", "+
                                        Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) +", "+
                                        qry.getInt("ID_EMPENHO")+", "+
                                        qry.getInt("PLACA")+", "+
                                        Util.quotarStr(qry.getString("AQUISICAO")) +", "+
                                        Util.quotarStr(txtMarca.getText())+", "+
                                        Util.quotarStr(qry.getString("CONSERVACAO")) +", "+
                                        Util.quotarStr(qry.getString("DOCUMENTO"))+", "+
                                        vl+", "+vl_atual+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO"))+", "+
                                        Util.quotarStr(status)+", "+
                                        Util.quotarStr(jtaObservacao.getText())+", "+
                                        Util.quotarStr(txtCor.getText())+", "+
                                        Util.parseSqlDate(txtDtAquisicao.getText())+", "+
                                        Util.quotarStr(txtLocalizacao.getText())+", "+
                                        Util.quotarStr(txtMedida.getText())+", "+
                                        vida_util+", "+
                                        vl_residual+", "+
                                        porc_residual+", "+
                                        Util.quotarStr(txtProcesso.getText())+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO")) +", " +
                                        exercicioemp +") ";
                            }

                            // A failed insert or delete is reported and flagged, but the loop goes
                            // on with the next plate, and rows already copied stay incorporated.
                            if(!acesso.executarSQL(insert)) {
                                Util.erro("Falha ao incorporar bem de placa nº "+qry.getString("PLACA")+"!", acesso.getUltimaMensagem());
                                erro = true;
                            } else { //EXCLUIR O BEM INCORPORADO.
                                // Column 1 is ID_TOMBO_TEMP, so only the row just copied is
                                // deleted.
                                String delete = "DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = "+qry.getInt(1);
                                if(!acesso.executarSQL(delete)) {
                                    Util.erro("Falha ao excluir bem temporário de placa nº "+qry.getString("PLACA")+"!", acesso.getUltimaMensagem());
                                    erro = true;
                                }
                            }
                        } // FIM WHILE
                        // The form closes only when every row succeeded; otherwise it stays open,
                        // and the rows that failed remain in the temporary table.
                        if(erro == false) {
                            fechar();
                        }

                    } else {
                            // A clash leaves everything unchanged and sends focus to the end
                            // plate.
                            Util.mensagemAlerta("Já existe um número de placa entre o intervalo de placas selecionado!");
                            txtPlacaFinal.requestFocus();
                    }
                }
            } else {
            Util.mensagemAlerta("Placa inicial não pode ser maior que placa final!");
            }
        } else {
            Util.mensagemAlerta("Selecione a Placa Final para continuar!");
        }
    }

    private void buscarEmpenhoPorOF() {
        //Permitir editar número do Empenho
        txtEmpenho.setEditable(true);

        // The OF is compared as quoted text. The first matching empenho for the current orgão and
        // the txtExercicioEmp year replaces txtEmpenho, and when there is no match the field keeps
        // its value.
        String where = "\nWHERE E.ID_COMPRA = "+Util.quotarStr(this.txtOF.getText()); //CONDIÇÃO PARA BUSCAR PELA O.F.
        String sql = "\nSELECT E.ID_EMPENHO FROM CONTABIL_EMPENHO E ";

        sql += where + " AND E.ID_ORGAO = "+ Util.quotarStr(Global.Orgao.id)
               +" AND E.ID_EXERCICIO = "+Util.extrairInteiro(txtExercicioEmp.getText()) ;
        System.out.println(sql);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                this.txtEmpenho.setText(qry.getString("ID_EMPENHO"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Validates the given account and makes sure a PATRIMONIO_GRUPO_AUDESP row exists for the code
     * in txtCodGrupoA, setting the hidden grupo id, tipo and the type combo. Unlike the version
     * without arguments, it creates the row whatever the combo shows, taking the type from the
     * account prefix.
     */
    private void buscarContaContabil(String conta) {
        String regplanos2 = "";

        if(txtCodGrupoA.getText().trim().length() > 0) {
            String conta_contabil = conta;

            // Only accounts starting with 1231 or 1232 pass. Any other account clears the
            // sub-group, OF and empenho and sends focus to the OF.
            if (conta_contabil.substring(0, 4).equals("1231")
                    || conta_contabil.substring(0, 4).equals("1232")) {
                String sql = "SELECT ID_GRUPO_AUDESP, TIPO, ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = "
                        + Util.quotarStr(txtCodGrupoA.getText().trim());

                try {
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        int id_grupo = 0;
                        id_grupo = qry.getInt("ID_GRUPO_AUDESP");

                        // A zero id leaves the hidden field and tipo unchanged.
                        if (id_grupo != 0) {
                            this.txtCodGrupoAudesp.setText(Util.extrairStr(id_grupo));
                            this.tipo = qry.getString("TIPO");
                        }

                        // A stored type sets the combo; without one, the type is derived from the
                        // account prefix.
                        if (this.tipo != null) {
                            if (tipo.equals("M")) {
                                this.comboTipo.setSelectedIndex(0);
                            } else if (tipo.equals("I")) {
                                this.comboTipo.setSelectedIndex(1);
                            }
                        } else {
                            tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                            if (tipo == null) {
                                return;
                            }
                        }
                    } else {
                        // The same steps as buscarContaContabil(): the registers of the account,
                        // the current level-6 account, the next grupo id as MAX plus one, the
                        // previous-plan account, then the insert.
                        sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_PLANO = "
                                + Util.quotarStr(txtCodGrupoA.getText().trim());
                        qry = acesso.newQuery(sql);
                        // verifica regplano
                        int i = 1;

                        while (qry.next()) {
                            if (regplanos2.trim().length() == 0)
                                regplanos2 = "(";

                            regplanos2 += Util
                                    .extrairStr(Integer.valueOf(qry.getInt("ID_REGPLANO")));

                            if (i != qry.getRowCount()) {
                                regplanos2 += ", ";
                            }
                            i++;
                        }

                        regplanos2 += " )";

                        sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_EXERCICIO = "
                                + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN \n" + regplanos2;

                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            cod_grupo_audesp = qry.getString("ID_PLANO");
                        }

                        sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";


                        int id_grupo_audesp = 0;
                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            id_grupo_audesp = qry.getInt("MAX");
                        }

                        String id_audesp_antigo = "";
                        sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                                + "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                                + "\nWHERE PC.ID_EXERCICIO = "
                                + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN " + regplanos2;

                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            id_audesp_antigo = qry.getString("ID_PLANO");
                        } else {
                            id_audesp_antigo = null;
                        }

                        tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());

                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES("
                                + (id_grupo_audesp + 1)
                                + ", "
                                + Util.quotarStr(txtCodGrupoA.getText().trim())
                                + ", "
                                + Util.quotarStr(txtGrupoA.getText())
                                + ", "
                                + Util.quotarStr(id_audesp_antigo)
                                + ", "
                                + Util.quotarStr(tipo) + ")";

                        // On success the user still gets the reminder to inform the type.
                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.",
                                    acesso.getUltimaMensagem());
                        } else {
                            Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        }
                    }

                    tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    if(tipo != null)
                        return;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Util.mensagemAlerta("Conta contábil é inválida para bem patrimoniais!");
                this.txtCodGrupoA.setText("");
                this.txtGrupoA.setText("");
                this.txtOF.setText("");
                this.txtEmpenho.setText("");
                this.txtOF.requestFocusInWindow();
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    /**
     * Finds the grupo id by the on-screen account code, joined through the chart of accounts to an
     * expense in the same exercise. No exercise filter applies, so the first match across all
     * exercises is taken. It returns "" when nothing is found or the query fails, and both save
     * methods write that result into their insert.
     */
    private String getGrupoAudesp() {
        String id_grupo_audesp = "";
        String sql = "SELECT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA"
                   + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_PLANO = PGA.ID_AUDESP"
                   + "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGPLANO = PC.ID_REGPLANO"
                   + "\nAND D.ID_EXERCICIO = PC.ID_EXERCICIO"
                   + "\nWHERE PC.ID_PLANO = "+Util.quotarStr(txtCodGrupoA.getText().trim());

        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next()) {
                id_grupo_audesp = qry.getString("ID_GRUPO_AUDESP");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id_grupo_audesp;
    }
}
