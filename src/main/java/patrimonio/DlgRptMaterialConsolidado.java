/*
 * Collects filters for a consolidated report of patrimony items per material, builds one SQL query
 * from them and hands it to RptMaterialConsolidado for preview or printing. Five mutually
 * exclusive check boxes choose the filter: group range, material range, primary-sector range, one
 * secondary sector, or all. Focus and key handlers resolve the code and name fields against the
 * database, and the sector handlers cache their last lookup. ok() validates the chosen filter,
 * appends WHERE, GROUP BY and ORDER BY, passes caption lines to the report and disposes the
 * dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.Funcao;

import eddydata.modelo.janela.DlgLista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptMaterialConsolidado;

/**
 * Modal report dialog built on HotkeyDialog. The protected eventoF5, eventoF6 and eventoF7 methods
 * below close it, print and preview. The (Acesso, String) constructor is the one that creates the
 * components and sets the database access used by every lookup.
 */
public class DlgRptMaterialConsolidado extends HotkeyDialog {

    /**
     * Creates every component, wires each listener to a named handler method, and lays out three
     * areas: the title panel in the north, the button bar in the south and the filter panel
     * pnlCorpo at the line start. It must run before any handler or ok() touches a field, since
     * all of them are first assigned here. The (Acesso, String) constructor calls it.
     */
    private void initComponents() {

        buttonGroup = new ButtonGroup();
        // GroupOrdem will hold the four ordering radio buttons, so exactly one ORDER BY column is
        // chosen in ok(). GroupFornecedor will hold the five filter check boxes, so that selecting
        // one filter deselects the previous one.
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
        jSeparator3 = new JSeparator();
        btnVisualizar = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        txtCodGrupo1 = new EddyNumericField();
        txtGrupo1 = new JTextField();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        rbCodigo = new JRadioButton();
        rbMaterial = new JRadioButton();
        jSeparator4 = new JSeparator();
        jLabel5 = new JLabel();
        txtCodGrupo2 = new EddyNumericField();
        txtGrupo2 = new JTextField();
        cbGrupo = new JCheckBox();
        jLabel8 = new JLabel();
        cbMaterial = new JCheckBox();
        jLabel9 = new JLabel();
        jSeparator5 = new JSeparator();
        cbTodos = new JCheckBox();
        jSeparator6 = new JSeparator();
        jButton1 = new JButton();
        txtCodMaterial1 = new JTextField();
        txtMaterial1 = new JTextField();
        jButton2 = new JButton();
        txtCodMaterial2 = new JTextField();
        txtMaterial2 = new JTextField();
        jSeparator7 = new JSeparator();
        cbSetorP = new JCheckBox();
        jLabel11 = new JLabel();
        txtCodSetorP1 = new EddyNumericField();
        txtSetorP1 = new JTextField();
        jLabel12 = new JLabel();
        txtCodSetorP2 = new EddyNumericField();
        txtSetorP2 = new JTextField();
        jSeparator8 = new JSeparator();
        cbSetorS = new JCheckBox();
        txtCodSetorS = new EddyNumericField();
        txtSetorS = new JTextField();
        rbQuantidade = new JRadioButton();
        rbValor = new JRadioButton();
        jSeparator9 = new JSeparator();
        cbTodosEstoques = new JCheckBox();

        // DISPOSE_ON_CLOSE makes the window close button release the dialog the same way fechar()
        // does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(250, 250, 250));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        // In the Font constructor, style 1 is Font.BOLD and 0 is Font.PLAIN. The same integers
        // recur throughout this method, and 3 further down is bold plus italic.
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão");

        // getResource resolves the icon on the classpath. The image file must be present there,
        // because the ImageIcon(URL) constructor cannot build an icon from a null URL.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Title and subtitle are stacked at the left edge. A stretchable gap with a preferred
        // width of 216 pushes the printer icon to the right edge as the dialog widens.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(labTitulo)
                .add(jLabel2))
            .addPreferredGap(LayoutStyle.RELATED, 216, Short.MAX_VALUE)
            .add(jLabel6)
            .addContainerGap())
        );
        // Vertically, the title sits above the subtitle. The icon is trailing-aligned and may
        // stretch to the full height of the header.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .add(labTitulo)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jLabel2))
                .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        // The header goes in the north region of the content pane, and the button bar and filter
        // panel are added to other regions below.
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        // Caption text carries the function key that performs the same action. Alt+C is the
        // mnemonic for cancel.
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each anonymous listener only forwards to a private handler. The behaviour lives in those
        // handlers, which the F-key methods also reuse.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));
        btnVisualizar.setFont(new Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The leading container gap of 188, which can grow, right-aligns the three buttons. The
        // separator above them spans the full width, with a minimum of 501.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .addContainerGap(188, Short.MAX_VALUE)
            .add(btnImprimir)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnVisualizar)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnCancelar)
            .addContainerGap())
        .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
        );
        // Vertically, the 10-pixel separator comes first, then the buttons on one baseline.
        // Preview and cancel are fixed at 25 pixels tall, while print may stretch.
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        // jPanel4 fills the center of jPanel2, and the whole bar is then placed south in the
        // dialog.
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(255, 255, 255));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        // The group code fields accept whole numbers only. This is why ok() and the key handlers
        // can parse their text with Integer.parseInt once Util.isInteger agrees.
        txtCodGrupo1.setDecimalFormat("");
        txtCodGrupo1.setFont(new Font("Dialog", 1, 11));
        txtCodGrupo1.setIntegerOnly(true);
        txtCodGrupo1.setName("ID_FORNECEDOR");
        // Three listeners are attached to the initial group code. The action handler does nothing.
        // Key release looks the name up on every keystroke. Focus loss clears both fields when the
        // latest lookup failed.
        txtCodGrupo1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodGrupo1ActionPerformed(evt);
            }
        });
        txtCodGrupo1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodGrupo1FocusLost(evt);
            }
        });
        txtCodGrupo1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodGrupo1KeyReleased(evt);
            }
        });
        txtGrupo1.setFont(new Font("Dialog", 1, 11));
        // Leaving the initial group name field runs a name search. That search can open a list of
        // similar groups and then overwrites both the code and the name.
        txtGrupo1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGrupo1FocusLost(evt);
            }
        });
        jLabel4.setFont(new Font("Dialog", 1, 11));
        jLabel4.setText("Grupo Inicial");
        jLabel7.setFont(new Font("Dialog", 1, 12));
        jLabel7.setText("Ordem da Impressão:");
        rbCodigo.setBackground(new Color(255, 255, 255));
        // The four ordering buttons share GroupOrdem. In ok() they map to positional ORDER BY
        // columns 1, 2, 4 and 5 of the SELECT.
        GroupOrdem.add(rbCodigo);
        rbCodigo.setText("Código");
        rbCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbCodigo.setMargin(new Insets(0, 0, 0, 0));
        rbMaterial.setBackground(new Color(255, 255, 255));
        GroupOrdem.add(rbMaterial);
        // Name order is preselected, so a report issued without touching the ordering options is
        // sorted by ORDER BY 2, which is M.NOME.
        rbMaterial.setSelected(true);
        rbMaterial.setText("Nome");
        rbMaterial.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMaterial.setMargin(new Insets(0, 0, 0, 0));
        jSeparator4.setBackground(new Color(239, 243, 231));
        jSeparator4.setForeground(new Color(183, 206, 228));
        jLabel5.setFont(new Font("Dialog", 1, 11));
        jLabel5.setText("Grupo Final");
        // The final group code repeats the setup of the initial one. Its focus-loss handler,
        // however, repeats the lookup instead of clearing unknown codes.
        txtCodGrupo2.setDecimalFormat("");
        txtCodGrupo2.setFont(new Font("Dialog", 1, 11));
        txtCodGrupo2.setIntegerOnly(true);
        txtCodGrupo2.setName("ID_FORNECEDOR");
        txtCodGrupo2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodGrupo2ActionPerformed(evt);
            }
        });
        txtCodGrupo2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodGrupo2FocusLost(evt);
            }
        });
        txtCodGrupo2.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodGrupo2KeyReleased(evt);
            }
        });
        txtGrupo2.setFont(new Font("Dialog", 1, 11));
        txtGrupo2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGrupo2FocusLost(evt);
            }
        });
        cbGrupo.setBackground(new Color(255, 255, 255));
        // Group-range filtering is the preselected option. Unless another box is picked, ok()
        // therefore requires both group codes before building the report.
        GroupFornecedor.add(cbGrupo);
        cbGrupo.setFont(new Font("Tahoma", 3, 11));
        cbGrupo.setForeground(new Color(51, 0, 0));
        cbGrupo.setSelected(true);
        cbGrupo.setText("Por Sequência de Grupo");
        cbGrupo.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbGrupoActionPerformed(evt);
            }
        });
        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Material Inicial");
        cbMaterial.setBackground(new Color(255, 255, 255));
        GroupFornecedor.add(cbMaterial);
        cbMaterial.setFont(new Font("Tahoma", 3, 11));
        cbMaterial.setForeground(new Color(51, 0, 0));
        cbMaterial.setText("Por Sequência de Material");
        // cbMaterial selects the material range. Its bounds come from the two material search
        // buttons, not from typing.
        cbMaterial.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbMaterialActionPerformed(evt);
            }
        });
        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setText("Material Final");
        jSeparator5.setBackground(new Color(239, 243, 231));
        jSeparator5.setForeground(new Color(183, 206, 228));
        cbTodos.setBackground(new Color(255, 255, 255));
        // cbTodos joins the same group. When it is chosen, ok() filters only on P.ATIVO and, if
        // applicable, the current stock.
        GroupFornecedor.add(cbTodos);
        cbTodos.setFont(new Font("Tahoma", 3, 11));
        cbTodos.setForeground(new Color(51, 0, 0));
        cbTodos.setText("Todos os Materiais");
        cbTodos.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTodosActionPerformed(evt);
            }
        });
        jSeparator6.setBackground(new Color(239, 243, 231));
        jSeparator6.setForeground(new Color(183, 206, 228));
        // The search button reacts to mouseClicked through a MouseListener, not through an
        // ActionListener. Pressing it with the keyboard therefore does not open the material
        // search.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });
        // The material code field cannot receive focus, so the user cannot type into it. It is
        // filled by the callback of the search dialog, with the code in the "###.####" mask.
        txtCodMaterial1.setFont(new Font("Dialog", 1, 11));
        txtCodMaterial1.setFocusable(false);
        txtCodMaterial1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodMaterial1FocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodMaterial1FocusLost(evt);
            }
        });
        // The material name is neither editable nor focusable. It only displays the trimmed name
        // returned by the search dialog.
        txtMaterial1.setEditable(false);
        txtMaterial1.setFont(new Font("Dialog", 1, 11));
        txtMaterial1.setFocusable(false);
        txtMaterial1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMaterial1FocusLost(evt);
            }
        });
        jButton2.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
        jButton2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton2MouseClicked(evt);
            }
        });
        // The final material fields mirror the initial ones and are filled by pesquisarMaterial2.
        txtCodMaterial2.setFont(new Font("Dialog", 1, 11));
        txtCodMaterial2.setFocusable(false);
        txtCodMaterial2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCodMaterial2FocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodMaterial2FocusLost(evt);
            }
        });
        txtMaterial2.setEditable(false);
        txtMaterial2.setFont(new Font("Dialog", 1, 11));
        txtMaterial2.setFocusable(false);
        txtMaterial2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMaterial2FocusLost(evt);
            }
        });
        jSeparator7.setBackground(new Color(239, 243, 231));
        jSeparator7.setForeground(new Color(183, 206, 228));
        // cbSetorP selects a range of primary sectors. ok() compares that range with SP.ID_SETOR,
        // the primary parent of each item's sector.
        cbSetorP.setBackground(new Color(255, 255, 255));
        GroupFornecedor.add(cbSetorP);
        cbSetorP.setFont(new Font("Tahoma", 3, 11));
        cbSetorP.setForeground(new Color(51, 0, 0));
        cbSetorP.setText("Por Sequência de Setores Primários");
        cbSetorP.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSetorPActionPerformed(evt);
            }
        });
        jLabel11.setFont(new Font("Dialog", 1, 11));
        jLabel11.setText("Setor Primário Inicial");
        // Primary sector codes are integer-only. Their focus-loss handler truncates the parsed
        // value to an int and caches it in ult_setorP1.
        txtCodSetorP1.setDecimalFormat("");
        txtCodSetorP1.setFont(new Font("Dialog", 1, 11));
        txtCodSetorP1.setIntegerOnly(true);
        txtCodSetorP1.setName("ID_FORNECEDOR");
        txtCodSetorP1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorP1ActionPerformed(evt);
            }
        });
        txtCodSetorP1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorP1FocusLost(evt);
            }
        });
        txtCodSetorP1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorP1KeyReleased(evt);
            }
        });
        txtSetorP1.setFont(new Font("Dialog", 1, 11));
        // Leaving the initial primary sector name runs a prefix search when the text is new or
        // empty. A successful search fills the code field as well.
        txtSetorP1.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorP1FocusLost(evt);
            }
        });
        jLabel12.setFont(new Font("Dialog", 1, 11));
        jLabel12.setText("Setor Primário Final");
        // The final primary sector fields repeat the initial ones. Their handlers use ult_setorP2
        // and ult_setorP2_str.
        txtCodSetorP2.setDecimalFormat("");
        txtCodSetorP2.setFont(new Font("Dialog", 1, 11));
        txtCodSetorP2.setIntegerOnly(true);
        txtCodSetorP2.setName("ID_FORNECEDOR");
        txtCodSetorP2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorP2ActionPerformed(evt);
            }
        });
        txtCodSetorP2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorP2FocusLost(evt);
            }
        });
        txtCodSetorP2.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorP2KeyReleased(evt);
            }
        });
        txtSetorP2.setFont(new Font("Dialog", 1, 11));
        txtSetorP2.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorP2FocusLost(evt);
            }
        });
        jSeparator8.setBackground(new Color(239, 243, 231));
        jSeparator8.setForeground(new Color(183, 206, 228));
        // cbSetorS filters on one secondary sector only, so there is a single code field, with no
        // range.
        cbSetorS.setBackground(new Color(255, 255, 255));
        GroupFornecedor.add(cbSetorS);
        cbSetorS.setFont(new Font("Tahoma", 3, 11));
        cbSetorS.setForeground(new Color(51, 0, 0));
        cbSetorS.setText("Por Setor Secundário");
        cbSetorS.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSetorSActionPerformed(evt);
            }
        });
        // The secondary sector code is resolved against rows with TIPO_SETOR 'S', through
        // buscarSetorS(int) on focus loss.
        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setFont(new Font("Dialog", 1, 11));
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName("ID_FORNECEDOR");
        txtCodSetorS.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorSActionPerformed(evt);
            }
        });
        txtCodSetorS.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });
        txtCodSetorS.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorSKeyReleased(evt);
            }
        });
        txtSetorS.setFont(new Font("Dialog", 1, 11));
        txtSetorS.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });
        // Quantity order sorts on column 4 (QTDE_ITENS) and value order on column 5 (VL_TOTAL).
        // Both use SQL's default ascending direction.
        rbQuantidade.setBackground(new Color(255, 255, 255));
        GroupOrdem.add(rbQuantidade);
        rbQuantidade.setText("Quantidade");
        rbQuantidade.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbQuantidade.setMargin(new Insets(0, 0, 0, 0));
        rbValor.setBackground(new Color(255, 255, 255));
        GroupOrdem.add(rbValor);
        rbValor.setText("Valor");
        rbValor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbValor.setMargin(new Insets(0, 0, 0, 0));
        jSeparator9.setBackground(new Color(239, 243, 231));
        jSeparator9.setForeground(new Color(183, 206, 228));
        cbTodosEstoques.setBackground(new Color(255, 255, 255));
        cbTodosEstoques.setFont(new Font("Tahoma", 3, 11));
        cbTodosEstoques.setForeground(new Color(51, 0, 0));
        cbTodosEstoques.setText("Todos os Estoques");
        cbTodosEstoques.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbTodosEstoquesActionPerformed(evt);
            }
        });
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // Horizontally, each separator stretches from a minimum of 380. Code fields are fixed at
        // 61 pixels, and the name fields beside them grow from 293. The material rows use
        // 28/29-pixel buttons and name fields that grow from 256.
        pnlCorpoLayout.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(txtCodGrupo1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtGrupo1, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
            .addContainerGap())
        .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel5)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(txtCodGrupo2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtGrupo2, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
            .addContainerGap())
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbGrupo)
            .addContainerGap())
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbMaterial)
            .addContainerGap())
        .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jLabel8)
                .add(GroupLayout.LEADING, jLabel9))
            .addContainerGap(292, Short.MAX_VALUE))
        .add(jSeparator4, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbTodos)
            .addContainerGap(249, Short.MAX_VALUE))
        .add(jSeparator7, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbSetorP)
            .addContainerGap())
        .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jLabel11)
                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                    .add(txtCodSetorP1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtSetorP1, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE))
                .add(GroupLayout.LEADING, jLabel12)
                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                    .add(txtCodSetorP2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtSetorP2, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)))
            .addContainerGap())
        .add(GroupLayout.TRAILING, jSeparator8, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbSetorS)
            .addContainerGap())
        .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtSetorS, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
            .addContainerGap())
        .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtCodMaterial1))
                .add(GroupLayout.LEADING, pnlCorpoLayout.createSequentialGroup()
                    .add(jButton2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(txtCodMaterial2, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(txtMaterial1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .add(txtMaterial2, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
            .add(11, 11, 11))
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(rbMaterial)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(rbCodigo)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(rbQuantidade)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(rbValor))
                        .add(jLabel7))
                    .addPreferredGap(LayoutStyle.RELATED, 128, Short.MAX_VALUE)))
            .addContainerGap())
        .add(jSeparator9, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbTodosEstoques)
            .addContainerGap())
        );
        // Vertically, the sections run top to bottom: group range, material range, primary-sector
        // range, secondary sector, all materials, all stocks, then ordering. Each text field is
        // fixed at 21 pixels and the separators at 2.
        pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
        .add(pnlCorpoLayout.createSequentialGroup()
            .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbGrupo)
            .add(4, 4, 4)
            .add(jLabel4)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtCodGrupo1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtGrupo1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .add(5, 5, 5)
            .add(jLabel5)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtCodGrupo2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtGrupo2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbMaterial)
            .add(4, 4, 4)
            .add(jLabel8)
            .add(5, 5, 5)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodMaterial1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtMaterial1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel9)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(jButton2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodMaterial2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtMaterial2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbSetorP)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel11)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtCodSetorP1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtSetorP1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .add(5, 5, 5)
            .add(jLabel12)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtCodSetorP2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtSetorP2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbSetorS)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .add(txtSetorS, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbTodos)
            .add(4, 4, 4)
            .add(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(9, 9, 9)
            .add(cbTodosEstoques)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel7)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(rbMaterial, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .add(rbCodigo)
                .add(rbQuantidade)
                .add(rbValor))
            .addContainerGap(18, Short.MAX_VALUE))
        );
        // The filter panel is placed at the line start of the content pane, so it sits between the
        // header and the button bar.
        getContentPane().add(pnlCorpo, BorderLayout.LINE_START);

        // pack() sizes the dialog to the preferred sizes computed by the three GroupLayouts.
        pack();
    }

    private void txtCodGrupo1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Delegates to the String overload of buscarEstoqueGrupo. It runs on every focus loss, even
     * when the text is unchanged, unlike the sector name fields, which compare with a cached value
     * first.
     */
    private void txtGrupo1FocusLost(FocusEvent evt) {
        buscarEstoqueGrupo(txtGrupo1.getText());
    }

    /**
     * Every keystroke that leaves an integer in the code field queries the group name. Typing "12"
     * queries id 1, then id 12. An unknown id yields "" and sets grupo_encontrado to false.
     * Non-integer or empty text blanks the name without a query.
     */
    private void txtCodGrupo1KeyReleased(KeyEvent evt) {
        if (Util.isInteger(txtCodGrupo1.getText())) {
            txtGrupo1.setText(buscarEstoqueGrupo(Integer.parseInt(txtCodGrupo1.getText())));
        } else {
            txtGrupo1.setText("");
        }
    }

    /**
     * Depends on grupo_encontrado from the most recent lookup, by code or by name. If that lookup
     * failed, leaving the field wipes both the code and the name. The flag starts false, so
     * leaving the field before any lookup also clears it.
     */
    private void txtCodGrupo1FocusLost(FocusEvent evt) {
        if (!grupo_encontrado) {
            txtCodGrupo1.setText("");
            txtGrupo1.setText("");
        }
    }

    /**
     * Preview passes true to ok(), print passes false. The same flag reaches
     * RptMaterialConsolidado as its visualizar argument.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    private void txtCodGrupo2ActionPerformed(ActionEvent evt) {
    }

    /**
     * On focus loss the final group code is looked up again. An unknown integer code keeps its
     * text with a blank name, so ok() still accepts it as a bound.
     */
    private void txtCodGrupo2FocusLost(FocusEvent evt) {
        if (Util.isInteger(txtCodGrupo2.getText())) {
            txtGrupo2.setText(buscarEstoqueGrupo2(Integer.parseInt(txtCodGrupo2.getText())));
        } else {
            txtGrupo2.setText("");
        }
    }

    /**
     * Same per-keystroke lookup as the initial group. It uses buscarEstoqueGrupo2, which records
     * its result in grupo2_encontrado.
     */
    private void txtCodGrupo2KeyReleased(KeyEvent evt) {
        if (Util.isInteger(txtCodGrupo2.getText())) {
            txtGrupo2.setText(buscarEstoqueGrupo2(Integer.parseInt(txtCodGrupo2.getText())));
        } else {
            txtGrupo2.setText("");
        }
    }

    /**
     * The name search for the final group fills or clears txtCodGrupo2 and txtGrupo2 through the
     * String overload of buscarEstoqueGrupo2.
     */
    private void txtGrupo2FocusLost(FocusEvent evt) {
        buscarEstoqueGrupo2(txtGrupo2.getText());
    }

    /**
     * The filter check boxes need no handler logic. GroupFornecedor already keeps a single one
     * selected, and ok() reads their state when the report is requested.
     */
    private void cbGrupoActionPerformed(ActionEvent evt) {
    }

    private void cbMaterialActionPerformed(ActionEvent evt) {
    }

    private void cbTodosActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens the material search for the lower bound. The result arrives asynchronously through the
     * callback in pesquisarMaterial.
     */
    private void jButton1MouseClicked(MouseEvent evt) {
        pesquisarMaterial();
    }

    private void txtCodMaterial1FocusGained(FocusEvent evt) {
    }

    private void txtCodMaterial1FocusLost(FocusEvent evt) {
    }

    private void txtMaterial1FocusLost(FocusEvent evt) {
    }

    /**
     * Opens the material search for the upper bound through pesquisarMaterial2.
     */
    private void jButton2MouseClicked(MouseEvent evt) {
        pesquisarMaterial2();
    }

    private void txtCodMaterial2FocusGained(FocusEvent evt) {
    }

    private void txtCodMaterial2FocusLost(FocusEvent evt) {
    }

    private void txtMaterial2FocusLost(FocusEvent evt) {
    }

    private void cbSetorPActionPerformed(ActionEvent evt) {
    }

    private void txtCodSetorP1ActionPerformed(ActionEvent evt) {
    }
    /**
     * The last primary-sector code resolved for the initial field. -1 means nothing is cached, so
     * the next focus loss will query.
     */
    private int ult_setorP1 = -1;

    /**
     * Converts the typed code to a number and truncates it to int, so "15" and "15.7" both become
     * 15. ult_setorP1 starts at -1, so the first focus loss always queries. After that, a code
     * equal to the last one found is not looked up again.
     */
    private void txtCodSetorP1FocusLost(FocusEvent evt) {
        int setorP1_ = (int) Util.tentarExtrairDouble(txtCodSetorP1.getText());
        if (ult_setorP1 != setorP1_) {
            ult_setorP1 = setorP1_;
            // buscarSetorP1(int) returns null when no primary sector has this id, which sends
            // control to the clearing branch.
            String setorP1 = buscarSetorP1(setorP1_);
            if (setorP1 != null) {
                txtSetorP1.setText(setorP1);
                // Storing the resolved name keeps the name field's cache in step. Leaving
                // txtSetorP1 right after a code lookup then finds equal text and does not start a
                // name search.
                ult_setorP1_str = setorP1;
            } else {
                // A code with no primary sector is cleared together with its name. ult_setorP1
                // is reset, so leaving the field again with the same value looks it up again.
                txtCodSetorP1.setText("");
                txtSetorP1.setText("");
                ult_setorP1 = -1;
            }
        }
    }

    private void txtCodSetorP1KeyReleased(KeyEvent evt) {
    }
    /**
     * The last name text searched or resolved for the initial primary sector. txtSetorP1FocusLost
     * compares with it to skip repeated searches.
     */
    private String ult_setorP1_str = "";

    private void txtSetorP1FocusLost(FocusEvent evt) {
        // An empty name always searches. The LIKE pattern built from an empty name is just "%",
        // which matches every primary sector. With more than one row, the choice list opens, and
        // cancelling it clears both fields.
        if (txtSetorP1.getText().length() == 0 || !txtSetorP1.getText().equals(ult_setorP1_str)) {
            // The cache is updated before the search, so the same text is not searched twice.
            // buscarSetorP1(String) then replaces it with the chosen name on success.
            ult_setorP1_str = txtSetorP1.getText();
            buscarSetorP1(txtSetorP1.getText());
        }
    }

    private void txtCodSetorP2ActionPerformed(ActionEvent evt) {
    }
    /**
     * The last code resolved for the final primary sector, with -1 forcing the next lookup.
     */
    private int ult_setorP2 = -1;

    /**
     * Same steps as the initial primary sector. The typed code is truncated to an int, skipped if
     * it equals ult_setorP2, and otherwise resolved. When it is not found, both fields are cleared
     * and the cache is reset.
     */
    private void txtCodSetorP2FocusLost(FocusEvent evt) {
        int setorP2_ = (int) Util.tentarExtrairDouble(txtCodSetorP2.getText());
        if (ult_setorP2 != setorP2_) {
            ult_setorP2 = setorP2_;
            String setorP2 = buscarSetorP2(setorP2_);
            if (setorP2 != null) {
                txtSetorP2.setText(setorP2);
                ult_setorP2_str = setorP2;
            } else {
                txtCodSetorP2.setText("");
                txtSetorP2.setText("");
                ult_setorP2 = -1;
            }
        }
    }

    private void txtCodSetorP2KeyReleased(KeyEvent evt) {
    }
    /**
     * The last name searched or resolved for the final primary sector, compared in
     * txtSetorP2FocusLost.
     */
    private String ult_setorP2_str = "";

    /**
     * Searches when the final primary sector name is empty or differs from the cached text. The
     * result fills both the code and the name.
     */
    private void txtSetorP2FocusLost(FocusEvent evt) {
        if (txtSetorP2.getText().length() == 0 || !txtSetorP2.getText().equals(ult_setorP2_str)) {
            ult_setorP2_str = txtSetorP2.getText();
            buscarSetorP2(txtSetorP2.getText());
        }
    }

    private void cbSetorSActionPerformed(ActionEvent evt) {
    }

    private void txtCodSetorSActionPerformed(ActionEvent evt) {
    }
    /**
     * The last secondary-sector code resolved, with -1 meaning no cache. It is shared by the code
     * handler and buscarSetorS(String).
     */
    private int ult_setor = -1;

    /**
     * Resolves the secondary sector code the same way as the primary ones, but against TIPO_SETOR
     * 'S'. An unknown code clears both fields and resets ult_setor so the next focus loss queries
     * again.
     */
    private void txtCodSetorSFocusLost(FocusEvent evt) {
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetorS(setor_);
            if (setor != null) {
                txtSetorS.setText(setor);
                ult_setor_str = setor;
            } else {
                txtCodSetorS.setText("");
                txtSetorS.setText("");
                ult_setor = -1;
            }
        }
    }

    private void txtCodSetorSKeyReleased(KeyEvent evt) {
    }
    /**
     * The last secondary-sector name searched or resolved. It is set by this handler's lookup and
     * by txtSetorSFocusLost.
     */
    private String ult_setor_str = "";
    private ButtonGroup GroupFornecedor;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private ButtonGroup buttonGroup;
    private JCheckBox cbGrupo;
    private JCheckBox cbMaterial;
    private JCheckBox cbSetorP;
    private JCheckBox cbSetorS;
    private JCheckBox cbTodos;
    private JCheckBox cbTodosEstoques;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbCodigo;
    private JRadioButton rbMaterial;
    private JRadioButton rbQuantidade;
    private JRadioButton rbValor;
    /**
     * The group and sector code fields are EddyNumericField set to integers. The material code
     * fields are plain JTextField holding a masked code, which ok() unmasks before parsing.
     */
    private EddyNumericField txtCodGrupo1;
    private EddyNumericField txtCodGrupo2;
    private JTextField txtCodMaterial1;
    private JTextField txtCodMaterial2;
    private EddyNumericField txtCodSetorP1;
    private EddyNumericField txtCodSetorP2;
    private EddyNumericField txtCodSetorS;
    private JTextField txtGrupo1;
    private JTextField txtGrupo2;
    private JTextField txtMaterial1;
    private JTextField txtMaterial2;
    private JTextField txtSetorP1;
    private JTextField txtSetorP2;
    private JTextField txtSetorS;

    /**
     * Runs the secondary-sector prefix search when the name is empty or new. The result fills
     * txtCodSetorS and both caches, or clears the fields.
     */
    private void txtSetorSFocusLost(FocusEvent evt) {
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetorS(txtSetorS.getText());
        }
    }

    private void cbTodosEstoquesActionPerformed(ActionEvent evt) {
    }

    /**
     * F5 closes the dialog without a report, like the cancel button.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints directly, passing false to ok() like the print button.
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
     * EventoF3, EventoF4 and EventoF12 have empty bodies. When configurarAtalhos binds those keys,
     * pressing them runs an action that changes nothing.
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
     * EventoF5 and EventoF6 repeat what eventoF5 and eventoF6 do, for the key bindings set up in
     * configurarAtalhos.
     */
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

    /**
     * Enter moves focus to the next component, which fires the focus-loss lookups of the field
     * being left. The exact class comparison means a focused JButton keeps focus, while a subclass
     * of JButton would still pass focus on.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    //CRIAR OBJETOS
    private EventoF3 evF3 = new EventoF3();
    /**
     * The action objects are created during field initialization, before the constructor body
     * runs, so they exist whenever configurarAtalhos registers them.
     */
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;
    private String titulo;

    /**
     * Binds F3, F4, F5, F6, F12 and Enter in pnlCorpo's WHEN_IN_FOCUSED_WINDOW input map. The keys
     * therefore work while any component of the dialog has focus. Each binding maps a keystroke to
     * a name, then the name to an action.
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
    /**
     * Result of the most recent initial-group lookup, by code or by name. txtCodGrupo1FocusLost
     * reads it to decide whether to clear the fields.
     */
    private boolean grupo_encontrado = false;
    /**
     * Database access used by every lookup, by the material search dialog and by the report. It is
     * only assigned in the (Acesso, String) constructor.
     */
    private Acesso acesso;

    /**
     * Chains to this(null, true) to get an ownerless modal dialog, then builds the components and
     * stores the database access. titulo replaces the header label text, while the window title
     * stays "Imprimir".
     */
    public DlgRptMaterialConsolidado(Acesso acesso, String titulo) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        labTitulo.setText(titulo);
    }
    private int n_tent = 0;

    /**
     * Passes owner and modality to HotkeyDialog. This constructor alone neither creates the
     * components nor sets acesso.
     */
    public DlgRptMaterialConsolidado(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Disposes the dialog. Cancel, F5 and the end of ok() all close it through here.
     */
    private void fechar() {
        dispose();
    }

    /**
     * The filter boxes are tested in a fixed order: group, material, primary sector, secondary
     * sector, all. Each branch validates its fields and returns after an alert on the first
     * failure, so no report is built.
     */
    private void ok(Boolean visualizar) {

        //VALIDACAO
        String where = "";
        // param1 and param2 become caption lines describing the lower and upper bound, and param3
        // notes when all stocks are included. Unused ones stay empty.
        String param1 = "";
        String param2 = "";
        String param3 = "";

        //GRUPOS
        if (cbGrupo.isSelected()) {
            // An empty code is checked before the integer test, but both give the same alert. Only
            // the wording differs between the initial and final fields.
            if (txtCodGrupo1.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o grupo inicial!");
                return;
            }
            if (txtCodGrupo2.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o grupo final!");
                return;
            }
            // Once both group codes are integers, the WHERE keeps items whose material belongs to
            // a group with ID_REAL in the range. Codes 3 and 7 produce "ID_REAL BETWEEN 3 AND 7".
            // A start greater than the end matches no group.
            if (!Util.isInteger(txtCodGrupo1.getText())) {
                Util.mensagemAlerta("Selecione o grupo inicial!");
                return;
            }
            if (!Util.isInteger(txtCodGrupo2.getText())) {
                Util.mensagemAlerta("Selecione o grupo final!");
                return;
            }
            where = " WHERE M.ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL BETWEEN " + Integer.parseInt(txtCodGrupo1.getText()) + " AND " + Integer.parseInt(txtCodGrupo2.getText()) + ") AND P.ATIVO = 'A'";
            // The captions combine code and name as shown in the fields, for example "Grupo
            // Inicial: 3 - " followed by the group name.
            param1 = "Grupo Inicial: " + txtCodGrupo1.getText() + " - " + txtGrupo1.getText();
            param2 = "Grupo Final: " + txtCodGrupo2.getText() + " - " + txtGrupo2.getText();

        } //MATERIAIS
        else if (cbMaterial.isSelected()) {
            if (txtCodMaterial1.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o material inicial!");
                return;
            }
            if (txtCodMaterial2.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o material final!");
                return;
            }
            // The material codes are shown with the "###.####" mask, so Util.desmascarar converts
            // them back before the integer check. The result goes through String.valueOf so it can
            // be tested as text.
            String idMaterial1 = String.valueOf(Util.desmascarar("###.####", txtCodMaterial1.getText()));
            String idMaterial2 = String.valueOf(Util.desmascarar("###.####", txtCodMaterial2.getText()));
            if (!Util.isInteger(idMaterial1)) {
                Util.mensagemAlerta("Selecione o material inicial!");
                return;
            }
            // Both unmasked ids are cast to INTEGER in the WHERE, which keeps active items with
            // P.ID_MATERIAL between them, inclusive.
            if (!Util.isInteger(idMaterial2)) {
                Util.mensagemAlerta("Selecione o material final!");
                return;
            }
            where = " WHERE P.ID_MATERIAL BETWEEN CAST(" + Integer.parseInt(idMaterial1) + " AS INTEGER) AND CAST(" + Integer.parseInt(idMaterial2) + " AS INTEGER) AND P.ATIVO = 'A'";
            // The material captions use the masked codes as displayed, not the unmasked ids used
            // in the query.
            param1 = "Material Inicial: " + txtCodMaterial1.getText() + " - " + txtMaterial1.getText();
            param2 = "Material Final:   " + txtCodMaterial2.getText() + " - " + txtMaterial2.getText();

        } //SETOR PRIMARIO
        else if (cbSetorP.isSelected()) {
            if (txtCodSetorP1.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o setor primário inicial!");
                return;
            }
            if (txtCodSetorP2.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o setor primário final!");
                return;
            }
            // For the primary-sector range, the WHERE compares SP.ID_SETOR, the primary parent
            // joined through each item's sector, with both bounds inclusive.
            if (!Util.isInteger(txtCodSetorP1.getText())) {
                Util.mensagemAlerta("Selecione o setor primário inicial!");
                return;
            }
            if (!Util.isInteger(txtCodSetorP2.getText())) {
                Util.mensagemAlerta("Selecione o setor primário final!");
                return;
            }
            where = " WHERE SP.ID_SETOR BETWEEN " + Integer.parseInt(txtCodSetorP1.getText()) + " AND " + Integer.parseInt(txtCodSetorP2.getText()) + " AND P.ATIVO = 'A'";
            param1 = "Setor Primário Inicial: " + txtCodSetorP1.getText() + " - " + txtSetorP1.getText();
            param2 = "Setor Primário Final: " + txtCodSetorP2.getText() + " - " + txtSetorP2.getText();
        } //SETOR SECUNDARIO
        else if (cbSetorS.isSelected()) {
            // The secondary-sector filter needs one integer code. The WHERE then matches items
            // whose own P.ID_SETOR equals it.
            if (txtCodSetorS.getText().length() == 0) {
                Util.mensagemAlerta("Selecione o Setor Secundário!");
                return;
            }
            if (!Util.isInteger(txtCodSetorS.getText())) {
                Util.mensagemAlerta("Selecione o Setor Secundário!");
                return;
            }
            where = " WHERE P.ID_SETOR = " + Integer.parseInt(txtCodSetorS.getText()) + " AND P.ATIVO = 'A'";
            // With a single sector there is no upper bound, so param2 stays empty.
            param1 = "Setor Secundário: " + txtCodSetorS.getText() + " - " + txtSetorS.getText();
        } //TODOS
        else if (cbTodos.isSelected()) {
            where = "WHERE P.ATIVO = 'A' ";
        }
        // Every filter branch ends its WHERE with the P.ATIVO condition, so appending " AND
        // P.ID_ESTOQUE = ..." extends it correctly. Choosing "all materials" sets WHERE to "WHERE
        // P.ATIVO = 'A' ". Unchecked, the query is limited to Global.id_estoque.
        if (!cbTodosEstoques.isSelected()) {
            where += " AND P.ID_ESTOQUE = " + Global.id_estoque;
        } else {
            param3 = "TODOS OS ESTOQUES";
        }

        //ORDEM DA IMPRESSAO
        String ord = "";
        // The SELECT yields one row per material, counting the matching rows of
        // patrimonio_tombamento as QTDE_ITENS and summing VALOR_ATUAL as VL_TOTAL.
        String sql = "";
        // Both sector joins are inner joins. In every filter mode, items whose sector has no
        // parent sector of TIPO_SETOR 'P' are left out of the totals.
        sql = " SELECT P.ID_MATERIAL, M.NOME, M.UNIDADE, "
                + "COUNT(P.ID_MATERIAL) AS QTDE_ITENS, "
                + "SUM(P.VALOR_ATUAL) AS VL_TOTAL "
                + "FROM patrimonio_tombamento P  "
                + "INNER JOIN estoque_material M ON M.ID_MATERIAL = P.ID_MATERIAL  "
                + "INNER JOIN patrimonio_setor SS ON SS.ID_SETOR = P.ID_SETOR  "
                + "INNER JOIN PATRIMONIO_SETOR SP ON SP.ID_SETOR = SS.ID_PARENTE AND SP.TIPO_SETOR = 'P' ";


        // Only one ordering button can be selected, so at most one of these assignments takes
        // effect. The numbers are column positions in the SELECT list.
        if (rbCodigo.isSelected()) {
            ord = " ORDER BY 1";
        }
        if (rbMaterial.isSelected()) {
            ord = " ORDER BY 2";
        }
        if (rbQuantidade.isSelected()) {
            ord = " ORDER BY 4";
        }
        if (rbValor.isSelected()) {
            ord = " ORDER BY 5";
        }
        // Grouping on positions 1, 2 and 3 (ID_MATERIAL, NOME, UNIDADE) makes COUNT and SUM
        // aggregate per material. The clauses are concatenated as sql, where, group, ord, because
        // SQL requires WHERE before GROUP BY and GROUP BY before ORDER BY.
        String group = " GROUP BY 1,2,3";
        // Writes the complete query to standard output before the report runs.
        System.out.println(sql + where + group + ord);
        // The grupo caption always comes from the initial group fields, whatever filter is chosen.
        // With those fields empty it becomes " - ".
        String grupo = txtCodGrupo1.getText() + " - " + txtGrupo1.getText();        
        // The report receives the access object, the preview flag, the finished query, the
        // captions and this dialog. exibirRelatorio then previews or prints it.
        RptMaterialConsolidado rpt = new RptMaterialConsolidado(acesso, visualizar, sql + where + group + ord, grupo, param1, param2, param3, this);
        rpt.exibirRelatorio();
        // The dialog is disposed after exibirRelatorio returns, so each request produces one
        // report and closes the filter window.
        fechar();
    }

    /**
     * Looks up the group name by its real id within Global.id_estoque. A null result is turned
     * into "" so callers can pass it straight to setText, and grupo_encontrado records the
     * outcome.
     */
    private String buscarEstoqueGrupo(int id_real) {
        String saida = Funcao.buscarNomeGrupo(acesso, Global.id_estoque, id_real);

        if (saida != null) {
            grupo_encontrado = true;
            return saida;
        } else {
            grupo_encontrado = false;
            return "";
        }
    }

    /**
     * Overload chosen by argument type: the name field passes a String, while the code handlers
     * pass an int. Funcao.buscarEstoqueGrupo returns code and name in positions 0 and 1, or null.
     * Null clears both initial group fields.
     */
    private void buscarEstoqueGrupo(String nome) {
        String[] grupo = Funcao.buscarEstoqueGrupo(acesso, nome, Global.id_estoque, "Grupos similares");
        if (grupo != null) {
            grupo_encontrado = true;
            txtCodGrupo1.setText(grupo[0]);
            txtGrupo1.setText(grupo[1]);
        } else {
            grupo_encontrado = false;
            txtCodGrupo1.setText("");
            txtGrupo1.setText("");
        }
    }

    /**
     * Keeps its found/not-found result in grupo2_encontrado, apart from the initial-group flag.
     */
    private String buscarEstoqueGrupo2(int id_real) {
        // Same lookup as the int overload of buscarEstoqueGrupo, applied to the final group code.
        String saida = Funcao.buscarNomeGrupo(acesso, Global.id_estoque, id_real);

        if (saida != null) {
            grupo2_encontrado = true;
            return saida;
        } else {
            grupo2_encontrado = false;
            return "";
        }
    }
    private boolean grupo2_encontrado = false;

    /**
     * Name search for the final group. It fills txtCodGrupo2 and txtGrupo2 from positions 0 and 1
     * of the result, or clears both and sets grupo2_encontrado to false.
     */
    private void buscarEstoqueGrupo2(String nome) {
        String[] grupo = Funcao.buscarEstoqueGrupo(acesso, nome, Global.id_estoque, "Grupos similares");
        if (grupo != null) {
            grupo2_encontrado = true;
            txtCodGrupo2.setText(grupo[0]);
            txtGrupo2.setText(grupo[1]);
        } else {
            grupo2_encontrado = false;
            txtCodGrupo2.setText("");
            txtGrupo2.setText("");
        }
    }

    /**
     * The callback only writes the fields when a material arrives. A null material leaves the
     * current lower bound unchanged. The code is masked with "###.####" before display, and ok()
     * unmasks it again.
     */
    private void pesquisarMaterial() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial1.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial1.setText(material.getNome().trim());
                }
            }
        };
        // The search dialog is limited to Global.id_estoque and also receives Global.exercicio and
        // Global.Orgao.id. It is shown after requestFocus, and its callback fills the initial
        // material fields.
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(acesso, Global.id_estoque, -1, callback, Global.exercicio, Global.Orgao.id, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
    }

    /**
     * Same as pesquisarMaterial, but the callback writes the upper-bound fields txtCodMaterial2
     * and txtMaterial2.
     */
    private void pesquisarMaterial2() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial2.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial2.setText(material.getNome().trim());
                }
            }
        };
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(acesso, Global.id_estoque, -1, callback, Global.exercicio, Global.Orgao.id, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
    }

    /**
     * Returns the name of the primary sector (TIPO_SETOR 'P') with this exact id, taken from the
     * first column of the first row. With no rows it returns null, and txtCodSetorP1FocusLost then
     * clears the fields.
     */
    private String buscarSetorP1(int id_setorP1) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + id_setorP1;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Searches primary sectors whose upper-cased name starts with the upper-cased text. Typing
     * "alm" gives the pattern "ALM%". Zero rows return null, and one row returns its id and name
     * directly. Several rows, ordered by name, open a modal choice list.
     */
    public String[] buscarSetorP1_(String nome) {
        //SELECT
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        //VETOR RESPOSTA
        final Vector matriz = acesso.getMatrizPura(sql);
        // The list shows names only. The callback maps the chosen index back to the same row of
        // matriz to recover the id.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // saida is a final array so the anonymous callback can write into it. Index -1 from
            // the list sets both entries to null.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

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
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores primários similares");
            // The list is modal, so setVisible blocks until it closes, and saida is read only
            // afterwards. If both entries are still null, because of a cancel or no callback, the
            // method returns null.
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else {
            if (matriz.size() == 1) {
                Object[] lin = (Object[]) matriz.get(0);
                return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
            } else {
                return null;
            }
        }
    }

    /**
     * On success it fills the code and name and sets both caches, so leaving either field again
     * with the same value does not query. The id is parsed with Integer.parseInt for ult_setorP1.
     * A null result clears both fields and resets the code cache.
     */
    private void buscarSetorP1(String nome) {
        String[] setorP1 = buscarSetorP1_(nome);

        if (setorP1 != null) {
            txtCodSetorP1.setText(setorP1[0]);
            ult_setorP1 = Integer.parseInt(setorP1[0]);
            txtSetorP1.setText(setorP1[1]);
            ult_setorP1_str = setorP1[1];
        } else {
            txtCodSetorP1.setText("");
            txtSetorP1.setText("");
            ult_setorP1 = -1;
        }

    }

    /**
     * Exact-id name lookup for the final primary sector. It matches buscarSetorP1(int) row for row
     * and returns null when no sector has that id.
     */
    private String buscarSetorP2(int id_setorP2) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + id_setorP2;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search for the final primary sector, with the same three outcomes as buscarSetorP1_.
     * Several matches open a choice list, one match returns directly and none returns null.
     */
    public String[] buscarSetorP2_(String nome) {
        //SELECT
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        //VETOR RESPOSTA
        final Vector matriz = acesso.getMatrizPura(sql);
        // With more than one match, the names are listed in query order. The modal list titled for
        // primary sectors lets the user pick one or cancel.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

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
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores primários similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else {
            if (matriz.size() == 1) {
                Object[] lin = (Object[]) matriz.get(0);
                return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
            } else {
                return null;
            }
        }
    }

    /**
     * Applies the search result to the final primary sector fields and to ult_setorP2 and
     * ult_setorP2_str, or clears the fields and resets the code cache.
     */
    private void buscarSetorP2(String nome) {
        String[] setorP2 = buscarSetorP2_(nome);

        if (setorP2 != null) {
            txtCodSetorP2.setText(setorP2[0]);
            ult_setorP2 = Integer.parseInt(setorP2[0]);
            txtSetorP2.setText(setorP2[1]);
            ult_setorP2_str = setorP2[1];
        } else {
            txtCodSetorP2.setText("");
            txtSetorP2.setText("");
            ult_setorP2 = -1;
        }

    }

    /**
     * Exact-id lookup restricted to TIPO_SETOR 'S'. An id that only exists as a primary sector
     * returns null, and the code field is then cleared.
     */
    private String buscarSetorS(int id_setorS) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setorS;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search over secondary sectors, case-insensitive through UPPER. Several matches open a
     * modal list titled for secondary sectors, one match returns directly and none returns null.
     */
    public String[] buscarSetorS_(String nome) {
        //SELECT
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        //VETOR RESPOSTA
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // Written by the list callback: the id and name of the chosen row, or both null when
            // the index is -1.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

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
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores secundários similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else {
            if (matriz.size() == 1) {
                Object[] lin = (Object[]) matriz.get(0);
                return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
            } else {
                return null;
            }
        }
    }

    /**
     * Fills txtCodSetorS, txtSetorS, ult_setor and ult_setor_str from the chosen secondary sector.
     * When nothing is chosen or found, it clears both fields and sets ult_setor back to -1.
     */
    private void buscarSetorS(String nome) {
        String[] setorS = buscarSetorS_(nome);

        if (setorS != null) {
            txtCodSetorS.setText(setorS[0]);
            ult_setor = Integer.parseInt(setorS[0]);
            txtSetorS.setText(setorS[1]);
            ult_setor_str = setorS[1];
        } else {
            txtCodSetorS.setText("");
            txtSetorS.setText("");
            ult_setor = -1;
        }

    }
}
