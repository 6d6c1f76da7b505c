package patrimonio;
import eddydata.modelo.ModeloCadastro;

import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Form panel titled "Dados do Bem Patrimonial Temporário", with an Incorporar / Cancelar bar at
 * the bottom. Each listener attached here forwards to a handler of this class named after the
 * component and event, for example a focus loss on txtPlaca goes to txtPlacaFocusLost.
 */
public class IncorporaAutomaticoCad extends ModeloCadastro
{
	/**
	 * Creates every component first, then configures each one, then builds the layouts. The layout
	 * code refers to all of the components, so each must exist before its group is built.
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

		// Fires when this panel itself gains focus, not when one of its fields does.
		addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		// The header strip goes NORTH, the button bar SOUTH and the scrolling form CENTER. CENTER
		// gets whatever height is left, so the buttons stay visible while the fields scroll.
		setLayout(new java.awt.BorderLayout());

		pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
		// NORTH uses only the preferred height, so 23 fixes the header height; the width of 100 is
		// ignored and the strip spans the panel.
		pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

		// Font style 1 is Font.BOLD; the 0 used on most other components is Font.PLAIN.
		jLabel8.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		jLabel8.setText("Dados do Bem Patrimonial Temporário");

		jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

		// This is the GroupLayout from the swing-layout library (org.jdesktop.layout), not
		// javax.swing.GroupLayout. Its builders use add(...) and its own constants, so JDK
		// GroupLayout code does not drop in unchanged.
		org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
		pnlTopo.setLayout(pnlTopoLayout);
		// The separator prefers 704 px with no maximum, so it spans the strip. The trailing gap
		// (preferred 458, growing) takes the leftover width and keeps the heading at the left.
		pnlTopoLayout.setHorizontalGroup(
				pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
				.add(pnlTopoLayout.createSequentialGroup()
						.add(jLabel8)
						.addContainerGap(458, Short.MAX_VALUE))
				);
		// TRAILING alignment with a stretching gap between heading and separator pushes the
		// separator to the bottom of the 23 px strip.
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
		// Alt+F triggers the Incorporar action.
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
		// Alt+C triggers Cancelar.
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
		// Cancelar is held at 95 px, and the trailing gap (preferred 514, growing) absorbs extra
		// width, so both buttons stay left-aligned.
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
		// The separator is held at 2 px high, and BASELINE lines up the text of the two buttons.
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

		// BorderLayout.CENTER asks this scroll pane, not pnlCentro, for its preferred size, so the
		// window requests 600x500 and a larger form scrolls inside it.
		sclDados.setPreferredSize(new java.awt.Dimension(600, 500));

		pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
		pnlCentro.setAutoscrolls(true);

		jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel3.setText("Placa Nº.:");

		// Swing paints text in the disabled colour only when the field is disabled with
		// setEnabled(false). setEditable(false) keeps the normal foreground, so this black applies
		// only to disabled fields.
		txtPlaca.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtPlaca.setName("PLACA");
		// The centre panel's layout fixes this field at 86 px wide and 21 px high, so change its
		// size there.
		txtPlaca.setPreferredSize(new java.awt.Dimension(128, 21));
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
		txtCodSetorS.setDecimalFormat("");
		txtCodSetorS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtCodSetorS.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtCodSetorS.setIntegerOnly(true);
		txtCodSetorS.setName("ID_SETOR");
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

		// Neither editable nor focusable: the user cannot type into it, and Tab skips it.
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
		// Not focusable, so the user cannot type into it and Tab passes over it. The same holds
		// for every field set non-focusable below: Fornecedor, Sub-Grupo, Valor Inicial,
		// Aquisição, Nota Fiscal, Dt. Incorporação, Valor Atual, Total Depreciado, Empenho and Dt.
		// Liquidação.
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

		// getResource returns null when /img/localizar_16.png is not on the classpath, and new
		// ImageIcon with a null URL throws NullPointerException, so initComponents fails without
		// this image.
		btMaterial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
		// Because the button cannot take focus, clicking it leaves focus in the field being
		// edited. That field's focusLost does not fire on the click, and Tab skips the button.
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

		lblPlacaFinal.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		lblPlacaFinal.setText("Placa Final:");

		txtPlacaFinal.setName("");
		// Like Placa Nº., this field is fixed at 86 by 21 in the centre panel's layout.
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

		txtDestino.setEditable(false);
		txtDestino.setBackground(new java.awt.Color(250, 250, 250));
		txtDestino.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		txtDestino.setForeground(new java.awt.Color(0, 102, 0));
		// The disabled colour matches the green foreground, so the destination looks the same
		// whether the field is enabled or disabled.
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

		// As a java.text.DecimalFormat pattern, "0.00" keeps at least one integer digit and
		// exactly two decimals: 1234.5 reads 1234.50 and 0.5 reads 0.50. Valor Residual, Vida
		// Útil, Vl. Residual (%), Valor Atual and Total Depreciado use the same pattern.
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
		// The mask has two, two and four digit slots separated by slashes. Dt. Incorporação, Dt.
		// Liquidação and Vcto. Garantia use the same mask.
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
		// The Nota Fiscal field carries the component name DOCUMENTO.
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
		// The component name is DT_CADASTRO, not one taken from the Dt. Incorporação label; search
		// for that name.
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
		// keyPressed runs before the typed character reaches the text, and keyReleased runs after
		// it. So a handler reading the field's value sees the new character only in keyReleased.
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
		// Years with two decimals, so 2.50 means two and a half years.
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
		// Same timing as on Valor Residual: by keyReleased the typed character is already in the
		// text.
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
		// Vertically the layout gives scpObservacao a preferred 29 px and lets it grow. The 5 rows
		// set on the text area therefore size only the scrollable content, not the visible height.
		scpObservacao.setViewportView(jtaObservacao);

		jLabel12.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel12.setForeground(new java.awt.Color(204, 0, 51));
		jLabel12.setText("Observação:");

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

		comboTipo.setModel(new DefaultComboBoxModel<>(new String[]{"Móvel", "Imóvel"}));
		// Index -1 starts the combo with nothing selected, so getSelectedItem() returns null until
		// the user picks Móvel (index 0) or Imóvel (index 1).
		comboTipo.setSelectedIndex(-1);

		jLabel16.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		jLabel16.setText("Tipo:");

		txtExercicioEmp.setBackground(new java.awt.Color(250, 250, 250));
		txtExercicioEmp.setHorizontalAlignment(SwingConstants.LEFT);
		txtExercicioEmp.setDecimalFormat("");
		txtExercicioEmp.setDisabledTextColor(new java.awt.Color(0, 0, 0));
		txtExercicioEmp.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
		txtExercicioEmp.setIntegerOnly(true);
		txtExercicioEmp.setName("EXERCICIO_EMPENHO");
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

		org.jdesktop.layout.GroupLayout pnlCampoLayout = new org.jdesktop.layout.GroupLayout(pnlCampo);
		pnlCampo.setLayout(pnlCampoLayout);
		// Groups built with a false second argument cannot resize: each member stretched with
		// DEFAULT_SIZE and Short.MAX_VALUE takes the width of the widest preferred member. In the
		// right-hand stack this makes txtValorDepreciado, txtVidaUtil, txtNotaFiscal, txtMarca and
		// txtDtAquisicao equal in width. In the lower block, txtMedida's preferred 112 sets the
		// width of txtNSerie, txtProcesso and txtEmpenho too, since those prefer only 67, 67 and
		// 1. The fixed 476 gap after the Dt. Incorporação and Aquisição fields sets a floor on the
		// panel width. That floor is 16 + label column + gap + 176 + 476, so at least 668 px plus
		// the labels. Below that width the scroll pane scrolls sideways instead of squeezing the
		// fields.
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
		// The left rows (Dt. Incorporação, Aquisição, Valor Inicial, Valor Residual, Valor Atual)
		// and the right rows (Dt. Aquisição with Cod. Grupo Audesp, Marca with Tipo, Nota Fiscal,
		// Vida Útil with Vl. Residual, Total Depreciado) are two separate sequences in one
		// TRAILING group. Their bottoms line up, and the rows from Localização down start below
		// whichever column is taller. Members of one BASELINE group share a text baseline, so
		// moving a field to another group moves it to another line.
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

		org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
		pnlCentro.setLayout(pnlCentroLayout);
		// pnlCampo is added to the outermost parallel group, outside the container gaps that
		// indent the rows above, so it spans the full width of pnlCentro.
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
		// pnlCampo comes last in the vertical sequence with a Short.MAX_VALUE maximum, so all
		// spare height goes to it while the rows above keep their preferred heights.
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

		// The form scrolls because pnlCentro sits in the viewport rather than being added
		// directly. Its group layout's preferred size decides when scrollbars appear.
		sclDados.setViewportView(pnlCentro);

		add(sclDados, java.awt.BorderLayout.CENTER);
	}


	/**
	 * Assigned in initComponents; they stay null until it runs.
	 */
	private javax.swing.JButton btMaterial;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnSalvarFechar;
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

}
