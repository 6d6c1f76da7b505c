/*
 * Incorporates a batch of patrimonial assets by inserting one PATRIMONIO_TOMBAMENTO row for every
 * plate from the initial to the final number, all sharing the values typed once. Focus-lost
 * handlers turn typed codes or name prefixes for material, sector, supplier, sub-group, empenho
 * and OF into database lookups that fill dependent fields and lock or unlock them. The constructor
 * builds the widgets, then iniciarCadastro binds the table and either prepares a new batch or
 * reloads a saved record by replaying those handlers. Caches such as ult_grupoA and ult_setor skip
 * repeated lookups, and salvarRegistro validates, inserts each row with its photo in one
 * transaction and commits once.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyImagem;
import componente.EddyLinkLabel;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Builds on ModeloCadastro for the table binding, isInsercao, fechar and the transaction returned
 * by getTransacao; other database work goes through the Acesso given to the constructor.
 */
@SuppressWarnings("serial")
public class IncorporaLoteCad extends ModeloCadastro {

    /**
     * Sub-group code last looked up by txtCodGrupoAFocusLost, so that leaving the code field
     * without changing it does not query again. The value -1 means no lookup yet, so the first
     * focus loss always queries. buscarGrupoA(String) and novoRegistro also write it. Example:
     * after code 42 is resolved, a second focus loss with 42 still typed does nothing.
     */
    private long ult_grupoA = -1;
    /**
     * Sub-group name last used for a lookup. txtGrupoAFocusLost skips the name search while the
     * field still holds this text, and txtCodGrupoAFocusLost stores the name it found here, so
     * moving from the code to the name field does not start a second search.
     */
    private String ult_grupoA_str = "";

    /**
     * Creates every widget, wires each listener to its handler method below and lays out three
     * regions: a title in NORTH, the save and cancel bar in SOUTH and the scrollable data panel
     * pnlCentro in CENTER. It must run before iniciarCadastro, which fills the combos and reads
     * these fields.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        sclDados = new JScrollPane();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtPlacaInicial = new JTextField();
        jLabel6 = new JLabel();
        txtMarca = new JTextField();
        jLabel7 = new JLabel();
        txtCor = new JTextField();
        txtNotaFiscal = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel51 = new JLabel();
        txtCodSetorS = new EddyNumericField();
        txtSetorS = new JTextField();
        jLabel52 = new JLabel();
        txtSetorP = new JTextField();
        txtCodMaterial = new EddyNumericField();
        txtMaterial = new JTextField();
        jLabel53 = new JLabel();
        txtGrupo = new JTextField();
        jLabel54 = new JLabel();
        txtCodFornecedor = new EddyNumericField();
        txtFornecedor = new JTextField();
        jLabel55 = new JLabel();
        txtAquisicao = new JComboBox();
        jLabel5 = new JLabel();
        jLabel65 = new JLabel();
        txtDtIncorporacao = new EddyFormattedTextField();
        txtDtAquisicao = new EddyFormattedTextField();
        jLabel66 = new JLabel();
        txtMedida = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        txtLocalizacao = new JTextField();
        jLabel13 = new JLabel();
        txtConservacao = new JComboBox();
        txtValor = new EddyNumericField();
        txtUnidade = new JTextField();
        jLabel12 = new JLabel();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel4 = new JLabel();
        txtPlacaFinal = new JTextField();
        txtGrupoA = new JTextField();
        txtCodGrupoA = new EddyNumericField();
        jLabel56 = new JLabel();
        txtEmpenho = new EddyNumericField();
        btMaterial = new JButton();
        jLabel16 = new JLabel();
        txtVlResidual = new EddyNumericField();
        jLabel17 = new JLabel();
        txtVidaUtil = new EddyNumericField();
        txtProcesso = new JTextField();
        jLabel24 = new JLabel();
        jLabel67 = new JLabel();
        txtDtGarantia = new EddyFormattedTextField();
        txtPorcResidual = new EddyNumericField();
        jLabel25 = new JLabel();
        jLabel68 = new JLabel();
        txtDtLiquidacao = new EddyFormattedTextField();
        pnlFoto = new EddyImagem();
        eddyLinkLabel2 = new EddyLinkLabel();
        eddyLinkLabel1 = new EddyLinkLabel();
        jLabel20 = new JLabel();
        txtOF = new JTextField();
        lblOF = new JLabel();
        txtCodGrupoAudesp = new EddyNumericField();
        jLabel69 = new JLabel();
        jLabel18 = new JLabel();
        comboTipo = new JComboBox();
        txtExercicioEmp = new EddyNumericField();
        lblDtLiquidacao1 = new JLabel();
        // Whenever the form itself gains focus, formFocusGained forwards it to the initial plate
        // field, so data entry always starts there.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Incorporação por Lote");
        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        // Title layout: the label sits above a separator that stretches with the form width.
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator6, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE).add(pnlTopoLayout.createSequentialGroup().add(jLabel8).addContainerGap(625, Short.MAX_VALUE)));
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup().add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));
        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));
        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Save and close runs salvarRegistro, which performs the whole batch insert and closes the
        // form only when the commit succeeds.
        btnSalvarFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        // Cancel closes through cancelar, which calls the overridden fechar and therefore also
        // notifies the registered callback.
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator5, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE).add(pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnSalvarFechar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE).addContainerGap(613, Short.MAX_VALUE)));
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(pnlBaixoLayout.createSequentialGroup().add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvarFechar).add(btnCancelar)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Dialog", 1, 11));
        jLabel3.setForeground(new Color(0, 0, 102));
        jLabel3.setText("Placa Inicial:");
        txtPlacaInicial.setFont(new Font("Tahoma", 1, 11));
        txtPlacaInicial.setForeground(new Color(0, 0, 102));
        // An empty component name marks fields that carry no column name; the few fields named
        // after PATRIMONIO_TOMBAMENTO columns, such as ID_EMPENHO, are named explicitly further
        // down.
        txtPlacaInicial.setName(""); // NOI18N
        txtPlacaInicial.setPreferredSize(new Dimension(128, 21));
        txtPlacaInicial.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtPlacaInicialActionPerformed(evt);
            }
        });
        // Leaving a non-empty initial plate during insertion checks it against saved and temporary
        // assets through localizaPlaca.
        txtPlacaInicial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtPlacaInicialFocusLost(evt);
            }
        });
        txtPlacaInicial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPlacaInicialKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 11));
        jLabel6.setText("Valor:");
        txtMarca.setName(""); // NOI18N
        txtMarca.setPreferredSize(new Dimension(67, 21));
        txtMarca.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Marca:");
        txtCor.setMinimumSize(new Dimension(6, 100));
        txtCor.setName(""); // NOI18N
        txtCor.setPreferredSize(new Dimension(67, 21));
        txtCor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtCorFocusGained(evt);
            }
        });
        txtCor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCorKeyPressed(evt);
            }
        });

        txtNotaFiscal.setName(""); // NOI18N
        txtNotaFiscal.setPreferredSize(new Dimension(67, 21));
        txtNotaFiscal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtNotaFiscalKeyPressed(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", 0, 11));
        jLabel9.setText("Nota Fiscal:");
        jLabel10.setFont(new Font("Dialog", 0, 11));
        jLabel10.setText("Cor:");
        jLabel11.setFont(new Font("Dialog", 0, 11));
        jLabel11.setText("Empenho:");
        jLabel51.setFont(new Font("Dialog", 0, 11));
        jLabel51.setText("Setor Secundário:");
        // Secondary-sector code is integer-only with an empty decimal pattern; its focus-lost
        // handler resolves the code to a sector name and fills the primary sector.
        txtCodSetorS.setBackground(new Color(250, 250, 250));
        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setFont(new Font("Dialog", 0, 11));
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName(""); // NOI18N
        txtCodSetorS.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });
        txtCodSetorS.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodSetorSKeyPressed(evt);
            }
        });

        txtSetorS.setBackground(new Color(250, 250, 250));
        txtSetorS.setFont(new Font("Dialog", 0, 11));
        txtSetorS.setName(""); // NOI18N
        // Typing a sector name instead of a code starts a prefix search when focus leaves the
        // field.
        txtSetorS.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });
        txtSetorS.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSetorSKeyPressed(evt);
            }
        });

        jLabel52.setFont(new Font("Dialog", 0, 11));
        jLabel52.setText("Setor Primário:");
        // Primary sector is display only: it can be neither edited nor focused, and preencheSetorP
        // fills it from the parent of the chosen secondary sector.
        txtSetorP.setEditable(false);
        txtSetorP.setBackground(new Color(250, 250, 250));
        txtSetorP.setFont(new Font("Dialog", 0, 11));
        txtSetorP.setFocusable(false);
        txtSetorP.setName(""); // NOI18N
        txtSetorP.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSetorPFocusLost(evt);
            }
        });
        txtSetorP.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSetorPKeyPressed(evt);
            }
        });

        txtCodMaterial.setBackground(new Color(250, 250, 250));
        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new Font("Dialog", 0, 11));
        txtCodMaterial.setIntegerOnly(true);
        txtCodMaterial.setName(""); // NOI18N
        // Leaving the material code runs buscarMaterial, then fills the stock group and, during
        // insertion, the sub-group.
        txtCodMaterial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });
        // Key presses here advance focus on Enter and open the material search on F9.
        txtCodMaterial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodMaterialKeyPressed(evt);
            }
        });

        // Material name is filled only by lookups; it is not editable and refuses focus requests,
        // so the user enters a code or uses the search button.
        txtMaterial.setEditable(false);
        txtMaterial.setBackground(new Color(250, 250, 250));
        txtMaterial.setFont(new Font("Dialog", 0, 11));
        txtMaterial.setName(""); // NOI18N
        txtMaterial.setRequestFocusEnabled(false);
        txtMaterial.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtMaterialActionPerformed(evt);
            }
        });
        txtMaterial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });
        txtMaterial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMaterialKeyPressed(evt);
            }
        });

        jLabel53.setFont(new Font("Dialog", 0, 11));
        jLabel53.setText("Material:");
        // Group is display only; preencherGrupo fills it from the material's stock group.
        txtGrupo.setEditable(false);
        txtGrupo.setBackground(new Color(250, 250, 250));
        txtGrupo.setFont(new Font("Dialog", 0, 11));
        txtGrupo.setFocusable(false);
        txtGrupo.setName(""); // NOI18N
        txtGrupo.setRequestFocusEnabled(false);
        txtGrupo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });
        txtGrupo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGrupoKeyPressed(evt);
            }
        });

        jLabel54.setFont(new Font("Dialog", 0, 11));
        jLabel54.setText("Grupo:");
        txtCodFornecedor.setBackground(new Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new Font("Dialog", 0, 11));
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName(""); // NOI18N
        // Leaving the supplier code replaces it with the supplier name, or clears both fields when
        // the text is not a whole number.
        txtCodFornecedor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodFornecedorKeyPressed(evt);
            }
        });

        txtFornecedor.setBackground(new Color(250, 250, 250));
        txtFornecedor.setFont(new Font("Dialog", 0, 11));
        txtFornecedor.setName(""); // NOI18N
        txtFornecedor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtFornecedorFocusLost(evt);
            }
        });
        txtFornecedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFornecedorKeyPressed(evt);
            }
        });

        jLabel55.setFont(new Font("Dialog", 0, 11));
        jLabel55.setText("Fornecedor:");
        txtAquisicao.setFont(new Font("Dialog", 0, 11));
        txtAquisicao.setName(""); // NOI18N
        txtAquisicao.setOpaque(false);
        // Acquisition combo holds Valor items added by preencherAquisicao or
        // preencherAquisicaoBloq; several handlers compare the selected item's text with COMPRA to
        // decide whether the sub-group comes from the empenho or OF. Its item listener does
        // nothing.
        txtAquisicao.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                txtAquisicaoItemStateChanged(evt);
            }
        });
        // Leaving the acquisition combo locks or unlocks the sub-group fields according to the
        // choice.
        txtAquisicao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtAquisicaoFocusLost(evt);
            }
        });
        txtAquisicao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtAquisicaoKeyPressed(evt);
            }
        });

        jLabel5.setFont(new Font("Dialog", 0, 11));
        jLabel5.setText("Aquisição:");
        jLabel65.setFont(new Font("Dialog", 0, 11));
        jLabel65.setText("Dt. Incorporação:");
        // The ##/##/#### mask fixes the character positions that later code slices: characters 3
        // to 5 are read as the month and 6 to 10 as the year.
        txtDtIncorporacao.setMask("##/##/####");
        txtDtIncorporacao.setName(""); // NOI18N
        // Leaving the incorporation date checks whether its month is already closed and clears the
        // date if so.
        txtDtIncorporacao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtDtIncorporacaoFocusLost(evt);
            }
        });
        txtDtIncorporacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDtIncorporacaoKeyPressed(evt);
            }
        });

        txtDtAquisicao.setMask("##/##/####");
        txtDtAquisicao.setName(""); // NOI18N
        txtDtAquisicao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDtAquisicaoKeyPressed(evt);
            }
        });

        jLabel66.setFont(new Font("Dialog", 0, 11));
        jLabel66.setText("Dt. Aquisição:");
        txtMedida.setName(""); // NOI18N
        txtMedida.setPreferredSize(new Dimension(67, 21));
        txtMedida.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtMedidaFocusGained(evt);
            }
        });
        txtMedida.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtMedidaKeyPressed(evt);
            }
        });

        jLabel14.setFont(new Font("Dialog", 0, 11));
        jLabel14.setText("Medida:");
        jLabel15.setFont(new Font("Dialog", 0, 11));
        jLabel15.setText("Localização:");
        txtLocalizacao.setName(""); // NOI18N
        txtLocalizacao.setPreferredSize(new Dimension(67, 21));
        txtLocalizacao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtLocalizacaoFocusGained(evt);
            }
        });
        txtLocalizacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtLocalizacaoKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 11));
        jLabel13.setText("Conservação:");
        txtConservacao.setFont(new Font("Dialog", 0, 11));
        txtConservacao.setName(""); // NOI18N
        txtConservacao.setOpaque(false);
        txtConservacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtConservacaoActionPerformed(evt);
            }
        });
        txtConservacao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtConservacaoFocusGained(evt);
            }
        });
        txtConservacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtConservacaoKeyPressed(evt);
            }
        });

        // Value uses two decimal places; salvarRegistro reads it with Util.parseBrStrToDouble and
        // writes it to VALOR, VALOR_ATUAL and VL_BASE_DEPRECIACAO.
        txtValor.setDecimalFormat("0.00");
        txtValor.setFont(new Font("Dialog", 0, 11));
        txtValor.setName(""); // NOI18N
        txtValor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        // Unit is display only and is filled together with the material name.
        txtUnidade.setEditable(false);
        txtUnidade.setBackground(new Color(250, 250, 250));
        txtUnidade.setFont(new Font("Dialog", 0, 11));
        txtUnidade.setFocusable(false);
        txtUnidade.setName(""); // NOI18N
        txtUnidade.setRequestFocusEnabled(false);
        txtUnidade.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtUnidadeFocusLost(evt);
            }
        });
        txtUnidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 11));
        jLabel12.setText("Observação:");
        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName(""); // NOI18N
        // Entering the observation area scrolls it into view; leaving it jumps back to the top of
        // the form.
        jtaObservacao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });

        scpObservacao.setViewportView(jtaObservacao);
        jLabel4.setFont(new Font("Dialog", 1, 11));
        jLabel4.setForeground(new Color(0, 0, 102));
        jLabel4.setText("Placa Final:");
        txtPlacaFinal.setFont(new Font("Tahoma", 1, 11));
        txtPlacaFinal.setForeground(new Color(0, 0, 102));
        txtPlacaFinal.setName(""); // NOI18N
        txtPlacaFinal.setPreferredSize(new Dimension(128, 21));
        // Leaving a non-empty final plate during insertion runs the same duplicate check as the
        // initial plate.
        txtPlacaFinal.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtPlacaFinalFocusLost(evt);
            }
        });
        txtPlacaFinal.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPlacaFinalKeyPressed(evt);
            }
        });

        txtGrupoA.setBackground(new Color(250, 250, 250));
        txtGrupoA.setFont(new Font("Dialog", 0, 11));
        txtGrupoA.setForeground(new Color(102, 0, 0));
        txtGrupoA.setName(""); // NOI18N
        txtGrupoA.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtGrupoAActionPerformed(evt);
            }
        });
        // Leaving the sub-group name either disables it or runs a name search, depending on the
        // session exercise and the acquisition type.
        txtGrupoA.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtGrupoAFocusLost(evt);
            }
        });
        txtGrupoA.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtGrupoAKeyPressed(evt);
            }
        });

        txtCodGrupoA.setBackground(new Color(250, 250, 250));
        txtCodGrupoA.setForeground(new Color(102, 0, 0));
        txtCodGrupoA.setDecimalFormat("");
        txtCodGrupoA.setFont(new Font("Dialog", 0, 11));
        txtCodGrupoA.setIntegerOnly(true);
        txtCodGrupoA.setName(""); // NOI18N
        // Leaving the sub-group code resolves it to a name and an Audesp group id, unless it
        // equals the cached ult_grupoA.
        txtCodGrupoA.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodGrupoAFocusLost(evt);
            }
        });
        txtCodGrupoA.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoAKeyPressed(evt);
            }
        });

        jLabel56.setFont(new Font("Dialog", 0, 11));
        jLabel56.setForeground(new Color(102, 0, 0));
        jLabel56.setText("Sub-Grupo:");
        txtEmpenho.setBackground(new Color(250, 250, 250));
        txtEmpenho.setHorizontalAlignment(SwingConstants.LEFT);
        txtEmpenho.setDecimalFormat("");
        txtEmpenho.setFont(new Font("Dialog", 0, 11));
        txtEmpenho.setIntegerOnly(true);
        // Named after the ID_EMPENHO column that salvarRegistro fills from this field.
        txtEmpenho.setName("ID_EMPENHO"); // NOI18N
        // Leaving the empenho validates it and, for purchases, pulls the sub-group, OF and
        // liquidation date from the accounting tables.
        txtEmpenho.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtEmpenhoFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                txtEmpenhoFocusLost(evt);
            }
        });
        txtEmpenho.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtEmpenhoKeyPressed(evt);
            }
        });

        btMaterial.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btMaterial.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btMaterialActionPerformed(evt);
            }
        });
        btMaterial.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                btMaterialKeyPressed(evt);
            }
        });

        jLabel16.setFont(new Font("Dialog", 0, 11));
        jLabel16.setText("Valor Residual:");
        txtVlResidual.setDecimalFormat("0.00");
        txtVlResidual.setFont(new Font("Dialog", 0, 11));
        txtVlResidual.setName(""); // NOI18N
        txtVlResidual.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtVlResidualActionPerformed(evt);
            }
        });
        // Releasing a key in the residual value clears the residual percentage, so typing keeps
        // only one of the two.
        txtVlResidual.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtVlResidualKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtVlResidualKeyReleased(evt);
            }
        });

        jLabel17.setFont(new Font("Dialog", 0, 11));
        jLabel17.setText("Vida Útil (Anos):");
        txtVidaUtil.setDecimalFormat("0.00");
        txtVidaUtil.setFont(new Font("Dialog", 0, 11));
        txtVidaUtil.setName(""); // NOI18N
        txtVidaUtil.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtVidaUtilActionPerformed(evt);
            }
        });
        txtVidaUtil.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtVidaUtilKeyPressed(evt);
            }
        });

        // Named after the PROCESSO column; its text is quoted into that column on every inserted
        // row.
        txtProcesso.setName("PROCESSO"); // NOI18N
        txtProcesso.setPreferredSize(new Dimension(67, 21));
        txtProcesso.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtProcessoFocusGained(evt);
            }
        });
        txtProcesso.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtProcessoKeyPressed(evt);
            }
        });

        jLabel24.setFont(new Font("Dialog", 0, 11));
        jLabel24.setText("Processo:");
        jLabel67.setFont(new Font("Dialog", 0, 11));
        jLabel67.setText("Vcto. Garantia:");
        txtDtGarantia.setMask("##/##/####");
        txtDtGarantia.setName(""); // NOI18N
        txtDtGarantia.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDtGarantiaKeyPressed(evt);
            }
        });

        txtPorcResidual.setDecimalFormat("0.00");
        txtPorcResidual.setFont(new Font("Dialog", 0, 11));
        // Named after PORC_RESIDUAL; its key release clears the residual value, mirroring the
        // residual value field.
        txtPorcResidual.setName("PORC_RESIDUAL"); // NOI18N
        txtPorcResidual.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtPorcResidualKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                txtPorcResidualKeyReleased(evt);
            }
        });

        jLabel25.setFont(new Font("Dialog", 0, 11));
        jLabel25.setText("Vl. Residual ( %):");
        jLabel68.setFont(new Font("Dialog", 0, 11));
        jLabel68.setText("Dt. Liquidação:");
        // Liquidation date starts read-only and unfocusable; txtEmpenhoFocusLost fills it from the
        // accounting tables and unlocks it for typing only when no liquidation date is found.
        txtDtLiquidacao.setEditable(false);
        txtDtLiquidacao.setDisabledTextColor(new Color(0, 0, 0));
        txtDtLiquidacao.setFocusable(false);
        txtDtLiquidacao.setMask("##/##/####");
        txtDtLiquidacao.setName("DT_LIQUIDACAO"); // NOI18N
        txtDtLiquidacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDtLiquidacaoKeyPressed(evt);
            }
        });

        // Photo panel keeps the image bytes in memory; nothing reaches the database until
        // salvarRegistro calls atualizarFoto for each inserted row.
        pnlFoto.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(122, 138, 153), new Color(255, 255, 255)));
        org.jdesktop.layout.GroupLayout pnlFotoLayout = new org.jdesktop.layout.GroupLayout(pnlFoto);
        pnlFoto.setLayout(pnlFotoLayout);
        pnlFotoLayout.setHorizontalGroup(
            pnlFotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 117, Short.MAX_VALUE)
        );
        pnlFotoLayout.setVerticalGroup(
            pnlFotoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 114, Short.MAX_VALUE)
        );
        eddyLinkLabel2.setText("Limpar");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel2.setOpaque(false);
        // Limpar link clears the photo through limparFoto.
        eddyLinkLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                eddyLinkLabel2MouseClicked(evt);
            }
        });

        eddyLinkLabel1.setText("Trocar");
        eddyLinkLabel1.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel1.setOpaque(false);
        // Trocar link reacts on mouse release and loads a new photo from a file the user picks.
        eddyLinkLabel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel1MouseReleased(evt);
            }
        });

        jLabel20.setFont(new Font("Dialog", 0, 11));
        jLabel20.setText("Imagem do Bem Patrimonial:");
        txtOF.setName(""); // NOI18N
        txtOF.setPreferredSize(new Dimension(67, 21));
        txtOF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtOFActionPerformed(evt);
            }
        });
        // Leaving the OF looks the purchase up and, for purchases from exercise 2012 on, derives
        // the sub-group and empenho from it.
        txtOF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtOFFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                txtOFFocusLost(evt);
            }
        });
        txtOF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtOFKeyPressed(evt);
            }
        });

        lblOF.setFont(new Font("Dialog", 0, 11));
        lblOF.setText("Nº OF:");
        txtCodGrupoAudesp.setBackground(new Color(250, 250, 250));
        txtCodGrupoAudesp.setDecimalFormat("");
        txtCodGrupoAudesp.setFont(new Font("Dialog", 0, 11));
        txtCodGrupoAudesp.setIntegerOnly(true);
        // Named after ID_GRUPO_AUDESP; the constructor disables this field and lookups fill it.
        txtCodGrupoAudesp.setName("ID_GRUPO_AUDESP"); // NOI18N
        txtCodGrupoAudesp.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodGrupoAudespFocusLost(evt);
            }
        });
        txtCodGrupoAudesp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoAudespKeyPressed(evt);
            }
        });

        jLabel69.setFont(new Font("Dialog", 0, 11));
        jLabel69.setText("Cod. Grupo Audesp:");
        jLabel18.setFont(new Font("Dialog", 0, 11));
        jLabel18.setText("Tipo:");
        comboTipo.setModel(new DefaultComboBoxModel(new String[] { "Móvel", "Imóvel" }));
        comboTipo.setSelectedIndex(-1);
        txtExercicioEmp.setBackground(new Color(250, 250, 250));
        txtExercicioEmp.setHorizontalAlignment(SwingConstants.LEFT);
        txtExercicioEmp.setDecimalFormat("");
        txtExercicioEmp.setDisabledTextColor(new Color(0, 0, 0));
        txtExercicioEmp.setFont(new Font("Dialog", 0, 11));
        txtExercicioEmp.setIntegerOnly(true);
        // Named after ID_EXERCICIOEMP; its value is the exercise used by the empenho and OF
        // queries, and leaving it runs the empenho handler again.
        txtExercicioEmp.setName("ID_EXERCICIOEMP"); // NOI18N
        txtExercicioEmp.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtExercicioEmpFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                txtExercicioEmpFocusLost(evt);
            }
        });
        txtExercicioEmp.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtExercicioEmpKeyPressed(evt);
            }
        });

        lblDtLiquidacao1.setFont(new Font("Dialog", 0, 11));
        lblDtLiquidacao1.setText("Exercício Emp.:");
        // Center layout: a label column on the left with fields in rows to its right, then
        // observation, photo and its two links at the bottom.
        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(2, jLabel11)
                            .add(2, jLabel3)
                            .add(2, jLabel53)
                            .add(2, jLabel54)
                            .add(2, jLabel56)
                            .add(2, jLabel51)
                            .add(2, jLabel52)
                            .add(2, jLabel55)
                            .add(2, jLabel65)
                            .add(2, jLabel5)
                            .add(2, jLabel6)
                            .add(2, jLabel16)
                            .add(2, jLabel15)
                            .add(2, jLabel14)
                            .add(2, jLabel24))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(txtPlacaInicial, 0, 1, Short.MAX_VALUE)
                                    .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE))
                                .add(6, 6, 6)
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(txtMaterial)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtUnidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(btMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 26, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(jLabel4)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtPlacaFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txtCodGrupoA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txtGrupoA)
                                    .add(txtSetorS)))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtFornecedor))
                            .add(2, txtGrupo)
                            .add(2, txtSetorP)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(jLabel18))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtDtIncorporacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(jLabel69))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(pnlCentroLayout.createSequentialGroup()
                                                .add(txtVlResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(jLabel25)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(txtPorcResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 39, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                        .add(0, 112, Short.MAX_VALUE)))
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(pnlCentroLayout.createSequentialGroup()
                                                .add(135, 135, 135)
                                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                                    .add(jLabel17)
                                                    .add(jLabel9)))
                                            .add(2, pnlCentroLayout.createSequentialGroup()
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(jLabel7)))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                            .add(2, txtVidaUtil, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(2, txtNotaFiscal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                            .add(2, txtMarca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(pnlCentroLayout.createSequentialGroup()
                                                .add(comboTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .add(0, 0, Short.MAX_VALUE))
                                            .add(pnlCentroLayout.createSequentialGroup()
                                                .add(txtCodGrupoAudesp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 91, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(jLabel66)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(txtDtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
                            .add(2, txtLocalizacao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtEmpenho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(lblDtLiquidacao1)
                                        .add(9, 9, 9)
                                        .add(txtExercicioEmp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(pnlCentroLayout.createSequentialGroup()
                                            .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(lblOF)
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 109, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .add(pnlCentroLayout.createSequentialGroup()
                                            .add(txtMedida, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(jLabel68)
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                            .add(txtDtLiquidacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(jLabel67)
                                        .add(169, 169, 169))
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(jLabel13)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(txtConservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(txtDtGarantia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                    .add(2, pnlCentroLayout.createSequentialGroup()
                                        .add(jLabel10)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtCor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 212, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(jLabel12)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(pnlFoto, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(eddyLinkLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                            .add(eddyLinkLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                    .add(jLabel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 141, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(0, 0, Short.MAX_VALUE))
                            .add(scpObservacao)))))
        );
        // Vertical layout lists the same rows top to bottom, aligned on text baselines.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtPlacaFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtPlacaInicial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtUnidade, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtCodMaterial, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel53))
                    .add(btMaterial))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtGrupo)
                    .add(jLabel54, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtGrupoA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodGrupoA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel56, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel51, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(6, 6, 6)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSetorP)
                    .add(jLabel52, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel55, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtDtAquisicao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel66)
                            .add(txtCodGrupoAudesp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel69))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtMarca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel7)
                            .add(comboTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel18))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtNotaFiscal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel9))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtVidaUtil, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel17)))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jLabel65)
                            .add(txtDtIncorporacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel5)
                            .add(txtAquisicao))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtValor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel6))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(txtVlResidual, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel16)
                            .add(jLabel25)
                            .add(txtPorcResidual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtLocalizacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .add(7, 7, 7)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(lblDtLiquidacao1)
                        .add(txtExercicioEmp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtEmpenho, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel10)
                        .add(txtCor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jLabel68)
                        .add(txtDtLiquidacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtMedida, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                        .add(jLabel14))
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jLabel13)
                        .add(txtConservacao)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jLabel67)
                        .add(txtDtGarantia, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel24)
                        .add(lblOF)
                        .add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(22, 22, 22)
                        .add(jLabel12))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(scpObservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 46, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(eddyLinkLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(eddyLinkLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlFoto, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(25, 25, 25))
        );
        // pnlCentro sits inside a scroll pane; the scrollRectToVisible calls in the focus handlers
        // rely on this to bring lower fields into view.
        sclDados.setViewportView(pnlCentro);
        add(sclDados, BorderLayout.CENTER);

    }//GEN-END:initComponents

    /**
     * A non-empty final plate is checked for duplicates only during insertion; the F argument
     * tells localizaPlaca to clear and refocus the final field on a match.
     */
    private void txtPlacaFinalFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaFinalFocusLost
        if(txtPlacaFinal.getText().length()!=0 && (isInsercao())){
            localizaPlaca(txtPlacaFinal.getText(),"F");
        }
    }//GEN-LAST:event_txtPlacaFinalFocusLost

    private void txtPlacaInicialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaInicialFocusLost
        if(txtPlacaInicial.getText().length()!=0 && (isInsercao())){
            localizaPlaca(txtPlacaInicial.getText(),"I");
        }
    }//GEN-LAST:event_txtPlacaInicialFocusLost

    /**
     * Enter moves to the next component; most fields share this proximoFoco call.
     */
    private void txtEmpenhoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEmpenhoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtEmpenhoKeyPressed

    /**
     * Resolves the typed empenho. It needs a valid incorporation date and a four-digit empenho
     * exercise, checks that the empenho exists for the current organ, then fills the liquidation
     * date. If the acquisition is COMPRA and no OF is typed, from exercise 2012 on it derives
     * sub-group, OF and Audesp group from the empenho's expense sub-element; before 2012 it only
     * fetches the OF and reopens the sub-group fields.
     */
    private void txtEmpenhoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusLost
        // Collects the WHERE clause for the purchase queries below.
        String where = "";
        // Sub-group, Audesp group and OF are unlocked first, so a new empenho can replace values
        // an earlier lookup locked.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        txtOF.setEditable(true);
        // Without a valid incorporation date the liquidation date is cleared and nothing else
        // runs.
        if(!Util.isDate(txtDtIncorporacao.getText())){
            Util.mensagemAlerta("Selecione uma data de incorporação válida!");
            txtDtLiquidacao.setText("");
            return;
        }else{

            // An empty exercise returns silently; an integer exercise that is not four digits long
            // also returns. Example: 23 stops here while 2023 continues.
            if(txtExercicioEmp.getText().trim().length()==0){
                return;
            }else if(Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length()!=4){
                return;
            }else if(txtEmpenho.getText().length()>0){
                // Existence is checked for the same organ and the typed exercise before any other
                // query.
                if(!empenhoExiste(Util.extrairInteiro(txtEmpenho.getText()))){
                    Util.mensagemAlerta("Número de empenho inválido!");
                    return;
                }
                String opcao = "";
                // Liquidation date comes from a liquidation joined to this empenho through
                // ID_REGEMPENHO; when several exist, the first row returned wins.
                String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L "+
                        " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO "+
                        " WHERE E.ID_EMPENHO = "+txtEmpenho.getText()+
                        " AND E.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)+
                        " AND E.ID_EXERCICIO = "+Util.extrairInteiro(txtExercicioEmp.getText());
                EddyDataSource.Query qry = this.acesso.newQuery(sql);

                if (qry.next()) {
                    // Util.parseSqlToBrDate turns the SQL date into the form's ##/##/#### text.
                    txtDtLiquidacao.setText(Util.parseSqlToBrDate(qry.getString(1)));
                }else{
                    // With no liquidation found, the field is unlocked and focused so the user can
                    // type the date.
                    Util.mensagemAlerta("Data de liquidação não localizada. Verifique!");
                    txtDtLiquidacao.setEditable(true);
                    txtDtLiquidacao.setText("");
                    txtDtLiquidacao.setFocusable(true);
                    txtDtLiquidacao.requestFocus();
                }

                // From exercise 2012 on the sub-group is taken from the accounting plan linked to
                // the empenho; earlier exercises only fetch the OF.
                if(Global.exercicio >= 2012){
                    if(txtEmpenho.getText().length()==0 && txtOF.getText().length()==0){
                        Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                        return;
                    }else{
                        // Derivation only happens when no OF was typed; an existing OF is left to
                        // txtOFFocusLost.
                        if(txtOF.getText().trim().length()==0){
                            System.out.println(txtAquisicao.getSelectedItem());
                            // The selected acquisition item's text is compared with COMPRA, the
                            // alias of the first item preencherAquisicao adds.
                            opcao = txtAquisicao.getSelectedItem().toString();
                            if(opcao.equals("COMPRA")){
                                // Joins the empenho to its expense sub-element and from there to
                                // the accounting plan of the same exercise; the level 6 filter
                                // keeps plan rows of that level only.
                                sql = "\nSELECT PC.ID_PLANO, D.ID_DESPESA, D.NOME, E.ID_COMPRA FROM CONTABIL_EMPENHO E"+
                                    "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO \nAND e.id_exercicio = d.ID_EXERCICIO"+
                                    "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO \nAND pc.ID_EXERCICIO = e.ID_EXERCICIO ";
                                if(txtEmpenho.getText().trim().length()!=0)
                                    where += "\nWHERE E.ID_EMPENHO = "+txtEmpenho.getText();
                                else{
                                    Util.mensagemAlerta("Informe o número do empenho!");
                                }
                                // Restricts the join to the empenho exercise typed in
                                // txtExercicioEmp and to the current organ.
                                sql = sql+where+"\nAND E.ID_EXERCICIO = "+Util.extrairInteiro(txtExercicioEmp.getText())+" \nAND E.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)+"\nAND pc.nivel = 6";
                                System.out.println(sql);
                                String regplanos = "";
                                try{
                                    qry = this.acesso.newQuery(sql);
                                    // Only the first row is used: it sets sub-group name and code,
                                    // runs buscarContaContabil on the plan id to resolve or create
                                    // the Audesp group, fills the OF from ID_COMPRA and locks
                                    // sub-group and Audesp fields against edits.
                                    if(qry.next()){
                                        txtGrupoA.setText(qry.getString("NOME"));
                                        txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
                                        buscarContaContabil(qry.getString("ID_PLANO"));
                                        txtOF.setText(qry.getString("ID_COMPRA"));
                                        txtCodGrupoA.setEditable(false);
                                        txtGrupoA.setEditable(false);
                                        getGrupoAudesp();
                                        txtCodGrupoAudesp.setEditable(false);
                                    }
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }else{
                    // Before 2012 the user types the sub-group, so only the OF is fetched and the
                    // sub-group fields are reopened.
                    if(txtOF.getText().trim().length()==0){
                        System.out.println(txtAquisicao.getSelectedItem());
                        opcao = txtAquisicao.getSelectedItem().toString();
                        if(opcao.equals("COMPRA")){
                            sql = "\nSELECT E.ID_COMPRA FROM CONTABIL_EMPENHO E";
                            if(txtEmpenho.getText().trim().length()!=0){
                                where += "\nWHERE E.ID_EMPENHO = "+txtEmpenho.getText();
                                sql = sql+where+"\nAND E.ID_EXERCICIO = "+Util.extrairInteiro(txtExercicioEmp.getText())+" \nAND E.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id);
                                System.out.println(sql);
                                String regplanos = "";
                                try{
                                    qry = this.acesso.newQuery(sql);
                                    if(qry.next()){
                                        txtOF.setText(qry.getString("ID_COMPRA"));
                                        txtCodGrupoA.setEditable(true);
                                        txtCodGrupoA.setFocusable(true);
                                        txtGrupoA.setEditable(true);
                                        txtGrupoA.setEnabled(true);
                                    }
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }else{

                // An empty empenho clears any liquidation date left from an earlier lookup.
                txtDtLiquidacao.setText("");
            }
        }
    }//GEN-LAST:event_txtEmpenhoFocusLost

    private void txtPlacaInicialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPlacaInicialActionPerformed

    }//GEN-LAST:event_txtPlacaInicialActionPerformed

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodGrupoAKeyPressed

    /**
     * Resolves the sub-group code to its name. The text is parsed as a double, cast to int and
     * compared with ult_grupoA; a change updates the cache, refreshes the Audesp group through
     * atualizarIdGrupoAudesp and looks the name up. When no name is found all three sub-group
     * fields are cleared, yet the cache keeps the new code, so leaving the same code again does
     * not repeat the lookup.
     */
    private void txtCodGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoAFocusLost
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());
        if(ult_grupoA!=grupoA_){
            ult_grupoA = grupoA_;
            atualizarIdGrupoAudesp(grupoA_);
            String grupoA = buscarGrupoA(grupoA_);
            if(grupoA!=null){
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            }else{
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
                txtCodGrupoAudesp.setText("");
            }
        }
    }//GEN-LAST:event_txtCodGrupoAFocusLost

    private void txtGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtGrupoAKeyPressed

    /**
     * From 2012 on a COMPRA acquisition disables the name field, because the sub-group comes from
     * the empenho or OF; otherwise a name search runs when the field is empty or differs from
     * ult_grupoA_str. Before 2012 any non-empty name starts the search. getSelectedItem is read
     * first, so an acquisition item must be selected.
     */
    private void txtGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtGrupoAFocusLost
        String opcao = txtAquisicao.getSelectedItem().toString();
        if(Global.exercicio>=2012){
            if(opcao.equals("COMPRA")){
                txtGrupoA.setEnabled(false);
            }else{
                if(txtGrupoA.getText().length()==0 || !txtGrupoA.getText().equals(ult_grupoA_str)){
                    ult_grupoA_str = txtGrupoA.getText();
                    buscarGrupoA(txtGrupoA.getText());
                }
            }
        }else{
            if(txtGrupoA.getText().length()>0){
                ult_grupoA_str = txtGrupoA.getText();
                buscarGrupoA(txtGrupoA.getText());
            }
        }
    }//GEN-LAST:event_txtGrupoAFocusLost

    private void txtPlacaFinalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPlacaFinalKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPlacaFinalKeyPressed

    private void txtConservacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtConservacaoActionPerformed

    }//GEN-LAST:event_txtConservacaoActionPerformed

    /**
     * Leaving the last field resets the scroll to the top and sends focus to the initial plate,
     * closing the entry cycle.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusLost

        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlacaInicial.requestFocus();
    }//GEN-LAST:event_jtaObservacaoFocusLost

    private void jtaObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jtaObservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_jtaObservacaoKeyPressed

    /**
     * The text area's bounds are relative to the scroll pane's viewport, while scpObservacao's
     * bounds are in pnlCentro coordinates, so the second call is the one that places the box in
     * view.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusGained
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }//GEN-LAST:event_jtaObservacaoFocusGained

    /**
     * Disables sub-group code and name when the acquisition is COMPRA and
     * Global.incorporarSemEmpenho is false; any other combination enables both.
     */
    private void verificacaoEmpenhoParametro(){
        String valor = txtAquisicao.getSelectedItem().toString();
        if(!Global.incorporarSemEmpenho && valor.equals("COMPRA")){
            txtCodGrupoA.setEnabled(false);
            txtGrupoA.setEnabled(false);
        }else{
            txtCodGrupoA.setEnabled(true);
            txtGrupoA.setEnabled(true);
        }
    }

    /**
     * Scrolls the combo into view; its bounds are in pnlCentro coordinates because it is a direct
     * child of that panel.
     */
    private void txtConservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtConservacaoFocusGained
        pnlCentro.scrollRectToVisible(txtConservacao.getBounds());
    }//GEN-LAST:event_txtConservacaoFocusGained

    private void txtMedidaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtMedidaFocusGained
        pnlCentro.scrollRectToVisible(txtMedida.getBounds());
    }//GEN-LAST:event_txtMedidaFocusGained

    private void txtCorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCorFocusGained
        pnlCentro.scrollRectToVisible(txtCor.getBounds());
    }//GEN-LAST:event_txtCorFocusGained

    private void txtLocalizacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtLocalizacaoFocusGained
        pnlCentro.scrollRectToVisible(txtLocalizacao.getBounds());
    }//GEN-LAST:event_txtLocalizacaoFocusGained

    private void txtPlacaInicialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPlacaInicialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPlacaInicialKeyPressed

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

    /**
     * Searches suppliers by the typed name; a match fills code and name, no match clears both.
     */
    private void txtFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
        buscarFornecedor(txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodFornecedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodFornecedorKeyPressed

    /**
     * A whole-number code is replaced by the supplier's name, or by an empty name when not found;
     * any other text clears both fields. Example: code 12 with no match keeps 12 and an empty
     * name, which permitirSalvar then rejects.
     */
    private void txtCodFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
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

    /**
     * Handles Enter through proximoFoco and then F9 through teclaPrecionada.
     */
    private void txtCodMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
        teclaPrecionada(evt);
    }//GEN-LAST:event_txtCodMaterialKeyPressed

    /**
     * buscarMaterial runs first and clears the code when the material is not in the user's stock,
     * so the length test after it passes only for a resolved material. The sub-group is filled
     * only during insertion, so reloading a saved record keeps its stored sub-group.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodMaterialFocusLost
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
            if(operacao==TipoOperacao.insercao)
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
    /**
     * Secondary-sector name last searched; txtSetorSFocusLost skips the search while the field
     * still holds this text.
     */
    private String ult_setor_str = "";

    /**
     * Runs the name search when the field is empty or changed; with an empty text the search
     * pattern is just the % wildcard.
     */
    private void txtSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorSFocusLost
        if(txtSetorS.getText().length()==0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }
    }//GEN-LAST:event_txtSetorSFocusLost

    private void txtCodSetorSKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorSKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorSKeyPressed

    /**
     * Last secondary-sector code resolved; -1 before any lookup, and novoRegistro resets it.
     */
    private int ult_setor = -1;

    /**
     * Resolves the sector code: when it differs from ult_setor the name is fetched and, on
     * success, cached in ult_setor_str with the primary sector filled; on failure both fields are
     * cleared. Example: leaving 15 after 15 was resolved does nothing, while 16 queries again.
     */
    private void txtCodSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorSFocusLost
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetorS.getText());
        if(ult_setor!=setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if(setor!=null) {
                txtSetorS.setText(setor);
                ult_setor_str = setor;
                preencheSetorP(txtCodSetorS.getText());
            } else {
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorSFocusLost

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtPlacaInicial.requestFocus();
    }//GEN-LAST:event_formFocusGained

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
        salvarRegistro(false);
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

    /**
     * Search button opens the same material dialog as F9.
     */
    private void btMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMaterialActionPerformed
        pesquisarMaterial();
    }//GEN-LAST:event_btMaterialActionPerformed

    private void txtGrupoAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtGrupoAActionPerformed

    }//GEN-LAST:event_txtGrupoAActionPerformed

    private void txtMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtMaterialActionPerformed

    }//GEN-LAST:event_txtMaterialActionPerformed

    private void txtVlResidualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtVlResidualActionPerformed

    }//GEN-LAST:event_txtVlResidualActionPerformed

    private void txtVlResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVlResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtVlResidualKeyPressed

    private void txtVidaUtilActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtVidaUtilActionPerformed

    }//GEN-LAST:event_txtVidaUtilActionPerformed

    private void txtVidaUtilKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVidaUtilKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtVidaUtilKeyPressed

    private void txtProcessoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusGained
        pnlCentro.scrollRectToVisible(txtProcesso.getBounds());
    }//GEN-LAST:event_txtProcessoFocusGained

    private void txtProcessoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProcessoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtProcessoKeyPressed

    private void txtEmpenhoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusGained
        pnlCentro.scrollRectToVisible(txtEmpenho.getBounds());
    }//GEN-LAST:event_txtEmpenhoFocusGained

    private void btMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_btMaterialKeyPressed

    /**
     * Only scrolls the guarantee date into view; unlike most fields, Enter here does not call
     * proximoFoco.
     */
    private void txtDtGarantiaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtGarantiaKeyPressed
        pnlCentro.scrollRectToVisible(txtDtGarantia.getBounds());

    }//GEN-LAST:event_txtDtGarantiaKeyPressed

    /**
     * Any non-empty residual value clears the percentage. Example: typing 150,00 here empties a
     * previously typed 10,00 percentage, so only one residual figure reaches salvarRegistro from
     * typing.
     */
    private void txtVlResidualKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtVlResidualKeyReleased
        if (!txtVlResidual.getText().equals("")) {
            txtPorcResidual.setText("");
        }
    }//GEN-LAST:event_txtVlResidualKeyReleased

    /**
     * Mirror of the residual value rule: a non-empty percentage clears the residual value.
     */
    private void txtPorcResidualKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtPorcResidualKeyReleased
        if (!txtPorcResidual.getText().equals("")) {
            txtVlResidual.setText("");
        }
    }//GEN-LAST:event_txtPorcResidualKeyReleased

    private void txtPorcResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPorcResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPorcResidualKeyPressed

    private void txtDtLiquidacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtLiquidacaoKeyPressed
    }//GEN-LAST:event_txtDtLiquidacaoKeyPressed

    private void txtDtIncorporacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDtIncorporacaoFocusLost
        verificaEncerramento();
    }//GEN-LAST:event_txtDtIncorporacaoFocusLost

    private void eddyLinkLabel2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel2MouseClicked
        limparFoto();
    }//GEN-LAST:event_eddyLinkLabel2MouseClicked

    /**
     * trocarFoto reports read and missing-file errors itself; exceptions that still escape are
     * logged at SEVERE.
     */
    private void eddyLinkLabel1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_eddyLinkLabel1MouseReleased
        try {
            trocarFoto();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_eddyLinkLabel1MouseReleased

    private void txtOFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtOFActionPerformed

    }//GEN-LAST:event_txtOFActionPerformed

    private void txtOFFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtOFFocusGained
        pnlCentro.scrollRectToVisible(txtOF.getBounds());
    }//GEN-LAST:event_txtOFFocusGained

    /**
     * Resolves a typed OF. For COMPRA from 2012 on it fetches the sub-group plan and name through
     * the purchase's expense sub-element, resolves the Audesp group, fills the empenho and locks
     * those fields; before 2012 it only checks that the OF has an empenho and clears it otherwise.
     * Other acquisition types only require an empenho or an OF.
     */
    private void txtOFFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtOFFocusLost
        String opcao = txtAquisicao.getSelectedItem().toString();
        String where = "";
        // Unlocking first lets a new OF overwrite values locked by an earlier lookup.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        if (opcao.equals("COMPRA")) {
            if (Global.exercicio >= 2012) {
                if(txtEmpenho.getText().length()==0 && txtOF.getText().length()==0){
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }else{
                    if (txtOF.getText().trim().length() > 0) {
                        String sql = "";
                        if (txtOF.getText().length() > 0) {
                            // DISTINCT collapses repeated plan rows for one purchase; the joins
                            // keep expense and plan rows in the purchase's own exercise.
                            sql = " SELECT DISTINCT PC.ID_PLANO, D.ID_DESPESA, D.NOME FROM COMPRA C"+
                                    "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO"+
                                    "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO";
                            if (txtOF.getText().trim().length() != 0) {
                                where += "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
                            }
                            if (txtOF.getText().trim().length() == 0 && txtCodGrupoAudesp.getText().trim().length() != 0) {
                                if (where.length() > 0) {
                                    where += "\nAND PGA.ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText();
                                }
                            }
                            // Filters on the session exercise Global.exercicio rather than the
                            // empenho exercise, plus the current organ and plan level 6.
                            sql = sql + where + "\nAND C.ID_EXERCICIO = " + Global.exercicio + "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nAND pc.nivel = 6";
                            System.out.println(sql);
                            try {
                                EddyDataSource.Query qry = this.acesso.newQuery(sql);
                                // The first row fills sub-group name and code, then
                                // buscarContaContabil resolves the Audesp group,
                                // buscarEmpenhoPorOF fills the empenho and the fields are locked.
                                if (qry.next()) {
                                    txtGrupoA.setText(Util.extrairStr(qry.getString("NOME")));
                                    txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
                                    buscarContaContabil(qry.getString("ID_PLANO"));
                                    buscarEmpenhoPorOF();
                                    txtCodGrupoA.setEditable(false);
                                    txtGrupoA.setEditable(false);
                                    getGrupoAudesp();
                                    txtCodGrupoAudesp.setEditable(false);
                                } else {
                                    // No plan row for this purchase in the session exercise counts
                                    // as an invalid OF; fields stay as they were.
                                    Util.mensagemAlerta("Número de OF inválida!");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Before 2012 the user types the sub-group, so its code field is reopened.
                txtCodGrupoA.setEditable(true);
                txtCodGrupoA.setEnabled(true);
                if(txtEmpenho.getText().length()==0 && txtOF.getText().length()==0){
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }else{
                    if (txtOF.getText().trim().length() > 0) {
                        String sql = "";
                        if (txtOF.getText().length() > 0) {
                            // The inner join with CONTABIL_EMPENHO makes an OF valid only when at
                            // least one empenho references it in the session exercise and organ.
                            sql = " SELECT DISTINCT C.ID_COMPRA FROM COMPRA C"+
                                    "\nINNER JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA"+
                                    "\nWHERE C.ID_COMPRA = "+Util.extrairInteiro(txtOF.getText())+
                                    "\nAND C.ID_EXERCICIO = "+Global.exercicio+
                                    "\nAND C.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)+
                                    "\nORDER BY E.DATA DESC";
                            try {
                                EddyDataSource.Query qry = this.acesso.newQuery(sql);
                                boolean encontrou = false;
                                // The loop only sets encontrou and reopens the sub-group fields.
                                while (qry.next()) {
                                    encontrou = true;
                                    txtCodGrupoA.setEditable(true);
                                    txtGrupoA.setEditable(true);
                                }
                                // With no matching purchase the OF is cleared and focus is
                                // requested back on it.
                                if (!encontrou) {
                                    Util.mensagemAlerta("Número de OF não é válido!");
                                    txtOF.setText("");
                                    txtOF.requestFocus(true);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    txtCodGrupoA.setEditable(true);
                    txtGrupoA.setEditable(true);
                    txtCodGrupoA.setFocusable(true);
                }
            }
        } else {
            // For other acquisition types an empenho or an OF must be present; no lookup is made.
            if(txtEmpenho.getText().length()==0 && txtOF.getText().length()==0){
                Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                return;
            }

        }
        // Two focus requests are issued in a row; the later one, to txtMedida, is the last request
        // made.
        txtEmpenho.requestFocus();
        txtMedida.requestFocus();
    }//GEN-LAST:event_txtOFFocusLost

    /**
     * Fills the empenho from an empenho linked to the typed OF, for the current organ and the
     * exercise in txtExercicioEmp; with no match the field keeps its text.
     */
    private void buscarEmpenhoPorOF() {
        txtEmpenho.setEditable(true);
        String where = "\nWHERE E.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
        String sql = "\nSELECT DISTINCT E.ID_EMPENHO FROM CONTABIL_EMPENHO E ";
        sql = sql + where + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText());
        System.out.println(sql);
        try {
            EddyDataSource.Query qry = this.acesso.newQuery(sql);
            if (qry.next()) {
                txtEmpenho.setText(qry.getString("ID_EMPENHO"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resolves or creates the Audesp group for a sub-group plan. conta must have at least four
     * characters and start with 1231 or 1232, since substring(0, 4) is taken before any query. The
     * queries themselves read the code from txtCodGrupoA. A found group fills txtCodGrupoAudesp
     * and selects the Tipo item; a missing one is inserted with the next id, the previous-plan id
     * and the type derived from the prefix.
     */
    private void buscarContaContabil(String conta) {
        String regplanos = "";
        if (txtCodGrupoA.getText().trim().length() > 0) {
            String conta_contabil = conta;
            if (conta_contabil.substring(0, 4).equals("1231") || conta_contabil.substring(0, 4).equals("1232")) {
                // Looks for an existing Audesp group whose ID_AUDESP equals the sub-group code.
                String sql = "SELECT ID_GRUPO_AUDESP, TIPO, ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = " + txtCodGrupoA.getText();
                try {
                    EddyDataSource.Query qry = this.acesso.newQuery(sql);
                    if (qry.next()) {
                        int id_grupo = 0;
                        id_grupo = qry.getInt("ID_GRUPO_AUDESP");
                        // A zero id leaves the Audesp field untouched and tipo keeps its earlier
                        // value, which the next test then reads.
                        if (id_grupo != 0) {
                            txtCodGrupoAudesp.setText(Util.extrairStr(id_grupo));
                            tipo = qry.getString("TIPO");
                        }
                        if (tipo != null) {
                            if (tipo.equals("M")) {
                                comboTipo.setSelectedIndex(0);
                            } else if (tipo.equals("I")) {
                                comboTipo.setSelectedIndex(1);
                            }
                        } else {
                            tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                            if(tipo==null)
                                return;
                        }
                    } else {
                        // No group yet: every ID_REGPLANO of the plan code is collected into an IN
                        // list. Example: rows 15 and 27 build (15, 27 ); no comma follows the row
                        // whose position equals getRowCount.
                        sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC " +
                                "\nWHERE PC.ID_PLANO = " + txtCodGrupoA.getText();
                        qry = this.acesso.newQuery(sql);
                        int i = 1;
                        while (qry.next()) {
                            if (regplanos.trim().length() == 0) {
                                regplanos = "(";
                            }
                            regplanos += Util.extrairStr(qry.getInt("ID_REGPLANO"));

                            if (i != qry.getRowCount()) {
                                regplanos += ", ";
                            }
                            i++;
                        }
                        regplanos += " )";
                        // Keeps only regplanos of level 6 in the session exercise; the first plan
                        // id found becomes cod_grupo_audesp.
                        sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC " +
                                "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio +
                                "\nAND PC.NIVEL = 6" +
                                "\nAND PC.ID_REGPLANO IN \n" + regplanos;
                        qry = this.acesso.newQuery(sql);
                        if (qry.next()) {
                            cod_grupo_audesp = qry.getString("ID_PLANO");
                        }

                        // The new group id is the current maximum plus one. Example: highest id 41
                        // gives 42.
                        sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                        int id_grupo_audesp = 0;
                        qry = this.acesso.newQuery(sql);
                        if (qry.next()) {
                            id_grupo_audesp = qry.getInt("MAX");
                        }

                        String id_audesp_antigo = "";
                        // The previous-plan id comes from CONTABIL_PLANO_CONTA_ANTERIOR for the
                        // same regplanos; with no row it becomes null.
                        sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"+
                                "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"+
                                "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio +
                                "\nAND PC.NIVEL = 6" +
                                "\nAND PC.ID_REGPLANO IN " + regplanos;
                        qry = this.acesso.newQuery(sql);
                        if (qry.next()) {
                            id_audesp_antigo = qry.getString("ID_PLANO");
                        } else {
                            id_audesp_antigo = null;
                        }
                        // Type comes from the code prefix: 1231 gives M, 1232 gives I.
                        tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) \nVALUES("+
                                (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", "+Util.quotarStr(txtGrupoA.getText()) + ", " +
                                Util.quotarStr(id_audesp_antigo) + ", " + Util.quotarStr(tipo) + ")";
                        // A failed insert shows the last database message; a successful one asks
                        // the user to pick the type before saving.
                        if (!this.acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", this.acesso.getUltimaMensagem());
                        }else{
                            Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        }

                    }
                    // Type is derived again from the code prefix after either branch.
                    tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    if(tipo!=null)
                        return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Any other prefix is rejected: sub-group, OF and empenho are cleared and focus
                // goes back to the OF.
                Util.mensagemAlerta("Conta contábil é inválida para bem patrimoniais!");
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
                txtOF.setText("");
                txtEmpenho.setText("");
                txtOF.requestFocusInWindow();
            }
        } else {
            // Without a sub-group code nothing is looked up.
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    private void txtOFKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtOFKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtOFKeyPressed

    /**
     * Acts only when an item is selected: COMPRA makes sub-group code and name read-only, since
     * they come from the empenho or OF, while any other acquisition enables and unlocks both.
     */
    private void txtAquisicaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtAquisicaoFocusLost
        String opcao = "";
        if(txtAquisicao.getSelectedIndex()>-1) {
            opcao = txtAquisicao.getSelectedItem().toString();
            if(opcao.equals("COMPRA")){
                txtGrupoA.setEditable(false);
                txtCodGrupoA.setEditable(false);
            } else {
                txtGrupoA.setEnabled(true);
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setEditable(true);
            }
        }
    }//GEN-LAST:event_txtAquisicaoFocusLost

    /**
     * Resolves a typed Audesp group id. An empty field only alerts. A known group yields its
     * ID_AUDESP plan, which is looked up among purchases of the session exercise and organ to fill
     * sub-group code, name and group id, lock them and store cod_grupo_audesp. An unknown id falls
     * back to buscarContaContabil(), which works from the sub-group code instead.
     */
    private void txtCodGrupoAudespFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoAudespFocusLost
        if(txtCodGrupoAudesp.getText().length()==0) {
            Util.mensagemAlerta("É necessário informar o número do grupo Audesp!");
            return;
        }else{
            if (txtCodGrupoAudesp.getText().trim().length() > 0) {
                String sql = "SELECT ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText();
                try {
                    EddyDataSource.Query qry = this.acesso.newQuery(sql);
                    if (qry.next()) {
                        String conta_contabil = qry.getString("ID_AUDESP");
                        sql = " SELECT PC.ID_PLANO, PGA.ID_GRUPO_AUDESP, D.NOME FROM COMPRA C"+
                                "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO"+
                                "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO"+
                                "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"+
                                "\nWHERE PGA.ID_AUDESP = "+conta_contabil+
                                "\nAND C.ID_EXERCICIO = "+ Global.exercicio +
                                "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) +
                                "\nAND pc.nivel = 6";

                        try {
                            qry = this.acesso.newQuery(sql);
                            if (qry.next()) {
                                txtCodGrupoA.setText(qry.getString("ID_PLANO"));
                                txtGrupoA.setText(qry.getString("NOME"));
                                txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
                                txtGrupoA.setEditable(false);
                                txtCodGrupoA.setEditable(false);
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
    }//GEN-LAST:event_txtCodGrupoAudespFocusLost

    /**
     * No-argument variant used after a sub-group name search or an unknown Audesp id. With a
     * sub-group code present it reuses an existing Audesp group or inserts a new one like
     * buscarContaContabil(String), but without the 1231 or 1232 prefix test and taking the type
     * from the Tipo combo; the insert happens only when a type is selected.
     */
    private void buscarContaContabil() {
        String regplanos = "";
        if (txtCodGrupoA.getText().trim().length() > 0) {
            String sql = "SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = " + txtCodGrupoA.getText();
            try {
                EddyDataSource.Query qry = this.acesso.newQuery(sql);
                if (qry.next()) {
                    txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
                } else {
                    sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC "+
                            "\nWHERE PC.ID_PLANO = " +txtCodGrupoA.getText();
                    qry = this.acesso.newQuery(sql);
                    int i = 1;
                    while (qry.next()) {
                        if (regplanos.trim().length() == 0) {
                            regplanos = "(";
                        }
                        regplanos += Util.extrairStr(qry.getInt("ID_REGPLANO"));

                        if (i != qry.getRowCount()) {
                            regplanos += ", ";
                        }
                        i++;
                    }
                    regplanos += " )";
                    sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC "+
                            "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio +
                            "\nAND PC.NIVEL = 6" +
                            "\nAND PC.ID_REGPLANO IN \n" + regplanos;
                    qry = this.acesso.newQuery(sql);
                    if (qry.next()) {
                        cod_grupo_audesp = qry.getString("ID_PLANO");
                    }

                    sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                    int id_grupo_audesp = 0;
                    qry = this.acesso.newQuery(sql);
                    if (qry.next()) {
                        id_grupo_audesp = qry.getInt("MAX");
                    }
                    String id_audesp_antigo = "";
                    sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"+
                            "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"+
                            "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio +
                            "\nAND PC.NIVEL = 6" +
                            "\nAND PC.ID_REGPLANO IN " + regplanos;
                    qry = this.acesso.newQuery(sql);
                    if (qry.next()) {
                        id_audesp_antigo = qry.getString("ID_PLANO");
                    } else {
                        id_audesp_antigo = null;
                    }
                    // Index 0 (Móvel) maps to M, the other item to I.
                    if (comboTipo.getSelectedIndex() > -1) {
                        String tipo = comboTipo.getSelectedIndex() == 0 ? "M" : "I";
                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) \nVALUES("+
                                (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", "+Util.quotarStr(txtGrupoA.getText()) + ", " +
                                Util.quotarStr(id_audesp_antigo) + ", " + Util.quotarStr(tipo) + ")";
                        if (!this.acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", this.acesso.getUltimaMensagem());
                        }
                    } else {
                        Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    private void txtCodGrupoAudespKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoAudespKeyPressed
    }//GEN-LAST:event_txtCodGrupoAudespKeyPressed

    private void txtExercicioEmpFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtExercicioEmpFocusGained

    }//GEN-LAST:event_txtExercicioEmpFocusGained

    /**
     * Matters only when an empenho is typed: an empty exercise, or an integer that is not four
     * digits long, is reported; otherwise the empenho handler runs again with this event. Text
     * that is not an integer skips the length test and goes straight to the empenho handler.
     */
    private void txtExercicioEmpFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtExercicioEmpFocusLost
        if(txtEmpenho.getText().trim().length()>0){
            if(txtExercicioEmp.getText().trim().length()==0) {
                Util.mensagemAlerta("Informe o exercício do empenho!");
                return;
            } else if(Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length()!=4) {
                Util.mensagemAlerta("Informe um exercício válido para o empenho!");
                return;
            }else {
                txtEmpenhoFocusLost(evt);
            }
        }
    }//GEN-LAST:event_txtExercicioEmpFocusLost

    private void txtExercicioEmpKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtExercicioEmpKeyPressed
    }//GEN-LAST:event_txtExercicioEmpKeyPressed

    private void txtAquisicaoItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_txtAquisicaoItemStateChanged

    }//GEN-LAST:event_txtAquisicaoItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    /**
     * Tipo combo read by buscarContaContabil() and set by buscarContaContabil(String).
     */
    private JComboBox comboTipo;
    private EddyLinkLabel eddyLinkLabel1;
    private EddyLinkLabel eddyLinkLabel2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel20;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel53;
    private JLabel jLabel54;
    private JLabel jLabel55;
    private JLabel jLabel56;
    private JLabel jLabel6;
    private JLabel jLabel65;
    private JLabel jLabel66;
    private JLabel jLabel67;
    private JLabel jLabel68;
    private JLabel jLabel69;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JLabel lblDtLiquidacao1;
    private JLabel lblOF;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    /**
     * Photo holder; its bytes are written to IMAGEM for each inserted row.
     */
    private EddyImagem pnlFoto;
    private JPanel pnlTopo;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    /**
     * Acquisition combo; salvarRegistro maps its selected index to the AQUISICAO code.
     */
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    /**
     * Audesp group id written as ID_GRUPO_AUDESP on every inserted row; permitirSalvar requires
     * it.
     */
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtGarantia;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    /**
     * Empenho exercise; when filled it is also the ID_EXERCICIOEMP written on each row.
     */
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMedida;
    private JTextField txtNotaFiscal;
    /**
     * OF number, stored as ID_COMPRA through verificarOF.
     */
    private JTextField txtOF;
    private JTextField txtPlacaFinal;
    private JTextField txtPlacaInicial;
    private EddyNumericField txtPorcResidual;
    private JTextField txtProcesso;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;
    // End of variables declaration//GEN-END:variables
    private int id_material = -1;
    /**
     * Set true when a supplier lookup by code or name succeeds and false when it fails.
     */
    private boolean fornecedor_encontrado = false;
    /**
     * True while iniciarCadastro runs; set false at its end.
     */
    private boolean iniciando = true;

    /**
     * Resolves the typed material code within the user's stock. It returns early on an empty code
     * or when Global.id_estoque is 0. The join with ESTOQUE_SALDO limits the match to materials
     * with a balance row in Global.id_estoque. Not found clears code, name and unit and resets
     * id_material to -1; found takes name, id and unit from the first row.
     */
    private void buscarMaterial() {
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        if (Global.id_estoque == 0) {
            Util.mensagemAlerta("Não é possível realizar a busca de material, pois o usuário não está vinculado\n à nenhum estoque.");
            return;
        }
        String inativo = "";
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = "
                + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
            id_material = -1;
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            id_material = Util.extrairInteiro(((Object[]) v.get(0))[1]);
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2]));
        }
    }

    /**
     * Result slots written by the DlgBuscaMaterial callback in buscarMaterial(String) and read
     * once the dialog's setVisible call returns.
     */
    String nome_material = "";
    String cod_material = "";
    String unidade = "";

    /**
     * Prefix search on material names in the user's stock, limited to stock groups whose
     * ID_GRUPOAUDESP is in (8). Several matches open DlgBuscaMaterial, whose callback stores the
     * choice in nome_material, cod_material and unidade; a single match is used directly; none
     * clears the fields. Each path that finds a material also calls preencherGrupo.
     */
    private void buscarMaterial(String nome) {
        String sql = " SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE S.ID_ESTOQUE = " + Global.id_estoque
                + " AND G.ID_GRUPOAUDESP IN (8) "
                + " AND UPPER(M.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY M.NOME";
        System.out.println("" + sql);
        Vector matriz = new Vector();
        this.acesso.getMatrizPura(sql, matriz);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgBuscaMaterial.Callback callback = (new DlgBuscaMaterial.Callback() {

                @Override
                public void acao(DlgBuscaMaterial.Material material) {
                    if (material != null) {
                        txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                        txtMaterial.setText(material.getNome().trim());
                        txtUnidade.setText(material.getUnidade());
                        nome_material = material.getNome();
                        cod_material = Util.mascarar("###.####", material.getId_material());
                        unidade = material.getUnidade();
                        preencherGrupo(material.getId_material());
                    } else {
                        txtCodMaterial.setText("");
                        txtMaterial.setText("");
                        txtUnidade.setText("");
                        nome_material = "";
                        cod_material = "";
                        unidade = "";
                    }
                }
            });
            DlgBuscaMaterial dlg = new DlgBuscaMaterial(this.getTransacao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
            dlg.requestFocus();
            dlg.setVisible(true);

            // Both slots empty clears the material fields; otherwise they are filled from the
            // slots and the group is refreshed.
            if (nome_material.equals("") && cod_material.equals("")) {
                txtCodMaterial.setText("");
                txtMaterial.setText("");
                txtUnidade.setText("");
            } else {
                txtCodMaterial.setText(cod_material);
                txtMaterial.setText(nome_material.trim());
                txtUnidade.setText(unidade);
                preencherGrupo(cod_material);
            }
        } else if (matriz.size() == 1) {
            // A single match is masked with ###.#### and filled without showing the dialog.
            Object[] lin = (Object[]) matriz.get(0);
            txtCodMaterial.setText(Util.mascarar("###.####", Util.extrairStr(lin[0])));
            txtMaterial.setText(Util.extrairStr(lin[1]).trim());
            txtUnidade.setText(Util.extrairStr(lin[2]));
            preencherGrupo(Util.extrairStr(lin[0]));
        } else {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        }
    }

    /**
     * Internal fields registered with addCampoInterno in iniciarCadastro; campoId_chave holds the
     * record key read by exibirFoto and isUnico, and campoId_material supplies the material code
     * when a saved record is loaded.
     */
    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_exercicioEmp;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;

    /**
     * Notified by fechar after the form closes, when one was set through setCallback.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * insercao for a new batch, alteracao when a key was passed; txtCodMaterialFocusLost and
     * isUnico branch on it.
     */
    private ModeloCadastro.TipoOperacao operacao;
    /**
     * Grid states; atualizarIdGrupoAudesp skips its lookup only when statusGrid is INSERCAO.
     */
    enum StatusGrid {
        INSERCAO, ALTERACAO, NAVEGACAO
    }
    private StatusGrid statusGrid;
    /**
     * Progress dialog shown by salvarRegistro while rows are inserted and disposed after the
     * commit attempt.
     */
    private DlgProgresso progress;
    /**
     * Plan id found by the Audesp group lookups; written by both buscarContaContabil variants and
     * txtCodGrupoAudespFocusLost.
     */
    private String cod_grupo_audesp;
    /**
     * Asset type M or I, or null when unknown; shared between buscarContaContabil(String) and the
     * Tipo combo.
     */
    private String tipo = null;

    /**
     * Builds the widgets first, because iniciarCadastro fills combos and fields; a null
     * valorChavePrimaria opens a new batch and a key loads an existing record.
     */
    public IncorporaLoteCad(final Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        // The Audesp group id is not typed directly; lookups fill it.
        txtCodGrupoAudesp.setEnabled(false);
        txtCodGrupoAudesp.setEnabled(false);
        comboTipo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
    }

    /**
     * Binds the form to PATRIMONIO_TOMBAMENTO keyed by ID_TOMBAMENTO, checks that the logged user
     * is linked to a stock, registers internal fields, fills combos and then prepares insertion or
     * loads the saved record. The stock checks only alert; they never stop the setup.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {

        this.setTabela("PATRIMONIO_TOMBAMENTO");
        getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        setValor(valorChavePrimaria);
        campoId_chave = addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        String sql = "";
        int idUsuario = 0;
        try {
            // The user is matched by both login and name; when no row matches, idUsuario stays 0,
            // an alert is shown and the stock check is skipped.
            sql = "SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = " + Util.quotarStr(Global.Usuario.login) + " AND NOME = " + Util.quotarStr(Global.Usuario.nome);
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                idUsuario = rs.getInt("ID_USUARIO");
            }
            rs.getStatement().close();

            if (idUsuario == 0) {
                Util.mensagemAlerta("Erro ao  realizar busca de usuário!");
            } else {

            // The stock link is read per user and session exercise; a 0 stock id or a missing row
            // only alerts, while later code tests Global.id_estoque.
            sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = " + idUsuario + " and ID_EXERCICIO = " + Global.exercicio;
            rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                int estoque = rs.getInt("ID_ESTOQUE");
                if(rs.getInt("ID_ESTOQUE")==0){
                    Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \nPara prosseguir deve ser selecionado um estoque para o usuário!");
                }
            } else {
                Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \nPara prosseguir deve ser selecionado um estoque para o usuário!");
            }
            rs.getStatement().close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        campoId_estoque = addCampoInterno("ID_ESTOQUE", Types.INTEGER, null);
        campoId_exercicio = addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        campoId_exercicioEmp = addCampoInterno("ID_EXERCICIOEMP", Types.INTEGER, null);
        campoId_orgao = addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = addCampoInterno("ID_MATERIAL", Types.VARCHAR, null);
        campoAtivo = addCampoInterno("ATIVO", Types.VARCHAR, null);

        // pnlCentro, whose named fields carry table column names, is handed to the inherited
        // addContainer.
        super.addContainer(pnlCentro);

        // Combos are filled here, before any record is loaded or any handler reads the acquisition
        // choice.
        preencherCombos();
        iniciarCases();

        // New batch: today's date is proposed and checked at once against closed months, which
        // clears it when that month is closed.
        if (valorChavePrimaria == null) {
            operacao = ModeloCadastro.TipoOperacao.insercao;
            txtDtIncorporacao.setText(Util.hoje());
            verificaEncerramento();
        } else {
            // Existing record: fields are filled from the table, then the focus-lost handlers are
            // replayed with null events to turn the stored codes into names, sectors, groups and
            // the supplier. The material code is masked before txtCodMaterialFocusLost, and
            // ult_grupoA and ult_setor are still -1, so those lookups always run.
            operacao = ModeloCadastro.TipoOperacao.alteracao;
            super.preencherCampos(true);
            txtCodMaterial.setText(Util.mascarar("###.####", (String) campoId_material.getValor()));
            txtCodSetorSFocusLost(null);
            txtCodMaterialFocusLost(null);
            txtCodFornecedorFocusLost(null);
            txtCodGrupoAFocusLost(null);
            exibirFoto();
        }
        iniciando = false;

    }

    /**
     * Upper-cases a text field on every key release by reading, clearing and rewriting its text.
     * The source is cast to JTextField, so it is attached only to the plain text fields listed in
     * iniciarCases.
     */
    private KeyListener maiusculo = new java.awt.event.KeyListener() {
        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    /**
     * F9 in the material code opens the material search dialog.
     */
    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F9) {
            pesquisarMaterial();
        }
    }

    /**
     * Opens DlgBuscaMaterial for the user's stock; a chosen material fills code, name and unit.
     * Focus then returns to the code field, so leaving it afterwards runs buscarMaterial and
     * preencherGrupo for the chosen code.
     */
    private void pesquisarMaterial() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
            @Override
            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                    txtUnidade.setText(material.getUnidade());
                }
            }
        };
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(this.getTransacao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    /**
     * Brand, location and colour are forced to upper case as the user types.
     */
    private void iniciarCases() {
        txtMarca.addKeyListener(maiusculo);
        txtLocalizacao.addKeyListener(maiusculo);
        txtCor.addKeyListener(maiusculo);
    }

    private void cancelar() {
        fechar();
    }

    /**
     * Lets the user pick a file and loads its bytes into the photo panel. The array is sized from
     * the file length and filled in 4096-byte chunks at a running offset. Example: a 10,000-byte
     * file is copied as 4096 bytes at offset 0, 4096 at 4096 and 1808 at 8192. A read error or a
     * missing file shows an error dialog.
     */
    private void trocarFoto() throws FileNotFoundException, IOException {
        JFileChooser arquivo = new JFileChooser();

        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {

            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();

            try {
                File f = new File(cam);
                FileInputStream arq = new FileInputStream(f);

                byte[] buffer = new byte[4096];
                byte[] bs = new byte[(int) f.length()];
                try {
                    int lastindex = 0;
                    for (int bread; (bread = arq.read(buffer)) != -1;) {
                        System.arraycopy(buffer, 0, bs, lastindex, bread);
                        lastindex += bread;
                    }
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, "Falha ao ler arquivo.", "Erro", JOptionPane.ERROR_MESSAGE);
                }
                if (bs != null) {
                    pnlFoto.setImageBytes(bs);
                    pnlFoto.repaint();
                } else {
                    JOptionPane.showMessageDialog(this, "Falha ao carregar imagem.", "Erro", JOptionPane.ERROR_MESSAGE);
                }

                try {
                    arq.close();
                } catch (IOException ex) {
                    System.out.println("Falha ao fechar arquivo. " + ex);
                }
            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, "Arquivo não encontrado!", "Erro", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Clears the photo; a save after this passes null bytes to atualizarFoto for every row.
     */
    private void limparFoto() {
        pnlFoto.setImageBytes(null);
        pnlFoto.repaint();
    }

    /**
     * Loads IMAGEM of the record whose key is in campoId_chave into the photo panel; a missing row
     * leaves the panel unchanged and errors are only printed.
     */
    private void exibirFoto() {
        String sql = "SELECT IMAGEM FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                byte[] bytes = qry.getBytes(1);
                pnlFoto.setImageBytes(bytes);
                this.pnlFoto.invalidate();
            }
            qry.getStatement().close();
        } catch (Exception e) {
            System.out.println("Falha ao obter Imagem. " + e);
        }
    }

    /**
     * Writes the photo bytes to one row with a prepared statement on the form's transaction, so
     * the update is committed together with the batch inserts; an SQLException is printed and the
     * batch goes on.
     */
    private void atualizarFoto(int id_tombamento) {
        String sql = "UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = " + id_tombamento;
        byte[] bytes = this.pnlFoto.getImageBytes();
        PreparedStatement pstm;

        try {
            pstm = this.getTransacao().prepareStatement(sql);
            pstm.setBytes(1, bytes);
            pstm.execute();
            pstm.close();
        } catch (SQLException ex) {
            System.out.println("Falha ao atualizar imagem. " + ex);
        }
    }

    /**
     * Incorporates every plate from the initial to the final number inclusive. After the stock,
     * permitirSalvar and plate-order checks it maps combo indexes to codes, reads the shared
     * values, refuses the batch when any non-deleted asset already has a plate in the range, then
     * inserts one row per plate with a fresh generator id and the photo on the inherited
     * transaction, committing once at the end.
     */
    public void salvarRegistro(boolean inserirNovo) {
        int placa_inicial = Util.extrairInteiro(txtPlacaInicial.getText());
        int placa_final = Util.extrairInteiro(txtPlacaFinal.getText());
        // Progress maximum. Example: plates 100 to 104 give total_placa 4 while the loop inserts 5
        // rows, reporting progress 0 to 4.
        int total_placa = placa_final - placa_inicial;
        int i = 0;
        if(Global.id_estoque==0){
            Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \nPara prosseguir deve ser selecionado um estoque para o usuário!\nO registro não será salvo.");
            return;
        }
        if (!permitirSalvar()) {
            return;
        }
        // A batch needs at least two plates: a final plate equal to the initial one is rejected as
        // well.
        if(Util.extrairInteiro(txtPlacaFinal.getText()) <= Util.extrairInteiro(txtPlacaInicial.getText())){
            Util.mensagemAlerta("Número da placa final não pode ser menor ou igual à placa inicial!");
        }else{
            // Conservation code is the combo index plus one (EXCELENTE 1 to RUIM 4), or 0 with no
            // selection.
            int Conservacao = 0;
            if (txtConservacao.getSelectedIndex() == 0) {
                Conservacao = 1;
            } else if (txtConservacao.getSelectedIndex() == 1) {
                Conservacao = 2;
            } else if (txtConservacao.getSelectedIndex() == 2) {
                Conservacao = 3;
            } else if (txtConservacao.getSelectedIndex() == 3) {
                Conservacao = 4;
            }
            int Aquisicao = 0;

            // Without the COMPRA block, index 0 to 6 maps to codes 1 to 7. With
            // Global.BloqAquisCompra the list starts at PERMUTA, so index 0 maps to 2; both match
            // the sigla arrays used to fill the combo. No selection gives 0.
            if (!Global.BloqAquisCompra) {
                if (txtAquisicao.getSelectedIndex() == 0) {
                    Aquisicao = 1;
                } else if (txtAquisicao.getSelectedIndex() == 1) {
                    Aquisicao = 2;
                } else if (txtAquisicao.getSelectedIndex() == 2) {
                    Aquisicao = 3;
                } else if (txtAquisicao.getSelectedIndex() == 3) {
                    Aquisicao = 4;
                } else if (txtAquisicao.getSelectedIndex() == 4) {
                    Aquisicao = 5;
                } else if (txtAquisicao.getSelectedIndex() == 5) {
                    Aquisicao = 6;
                } else if (txtAquisicao.getSelectedIndex() == 6) {
                    Aquisicao = 7;
                }
            } else {
                if (txtAquisicao.getSelectedIndex() == 0) {
                    Aquisicao = 2;
                } else if (txtAquisicao.getSelectedIndex() == 1) {
                    Aquisicao = 3;
                } else if (txtAquisicao.getSelectedIndex() == 2) {
                    Aquisicao = 4;
                } else if (txtAquisicao.getSelectedIndex() == 3) {
                    Aquisicao = 5;
                } else if (txtAquisicao.getSelectedIndex() == 4) {
                    Aquisicao = 6;
                } else if (txtAquisicao.getSelectedIndex() == 5) {
                    Aquisicao = 7;
                }
            }

            double valor = 0;
            double vl_base_depre = 0;
            double valor_residual = 0;
            double porc_residual = 0;
            double vida_util = 0;

            valor = Util.parseBrStrToDouble(txtValor.getText());
            // Depreciation base starts equal to the acquisition value.
            vl_base_depre = valor;
            valor_residual = Util.parseBrStrToDouble(txtVlResidual.getText());
            porc_residual = Util.parseBrStrToDouble(txtPorcResidual.getText());
            vida_util = Util.parseBrStrToDouble(txtVidaUtil.getText());

            // Material id without the ###.#### mask, quoted into ID_MATERIAL.
            String id_material = Util.desmascarar("###.####", txtCodMaterial.getText());

            // Exercise is the year slice of the incorporation date. Example: 15/03/2024 gives
            // 2024. permitirSalvar has already required a valid date.
            String exercicio = txtDtIncorporacao.getText().substring(6, 10);
            // Empenho exercise falls back to the acquisition date's year when the field is blank;
            // permitirSalvar has validated that date too.
            String exercicioemp = txtExercicioEmp.getText().trim().length() > 0 ? txtExercicioEmp.getText().trim() : txtDtAquisicao.getText().substring(6, 10);
            // The range is checked as a whole: BETWEEN includes both ends and rows with ATIVO 'E'
            // are ignored. Example: an active plate 102 blocks the batch 100 to 104.
            String sql_verifica = " SELECT * FROM PATRIMONIO_TOMBAMENTO "
                    + " WHERE ATIVO <> 'E' AND PLACA BETWEEN " + placa_inicial + " AND " + placa_final;
            EddyDataSource.Query qry_verifica = acesso.newQuery(sql_verifica);
            if (!qry_verifica.next()) {
                // The top-level ancestor is cast to Frame to own the progress dialog.
                progress = new DlgProgresso((Frame) this.getTopLevelAncestor());
                progress.getLabel().setText("Incorporando bens patrimoniais...");
                progress.setMinProgress(0);
                progress.setVisible(true);
                // Paints the dialog at once, since the insert loop runs on the event thread from
                // the button handler.
                progress.update(progress.getGraphics());
                progress.setMaxProgress(total_placa);
                for (; placa_inicial <= placa_final;) {
                    // Each row takes its own id from the GEN_PATRIMONIO_TOMBAMENTO generator
                    // through the connection.
                    int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
                    int empenho = 0;
                    empenho = Util.extrairInteiro(txtEmpenho.getText());
                    String insert = "";
                    // The two insert forms differ only in DT_GARANTIA, included when the guarantee
                    // date is valid and left out otherwise. Dates are written with dots in place
                    // of slashes, sector, Audesp group and supplier codes go in unquoted, VALOR
                    // and VALOR_ATUAL both get the typed value, ATIVO is A and ID_COMPRA comes
                    // from verificarOF.
                    if (Util.isDate(txtDtGarantia.getText())) {
                        insert = " INSERT INTO PATRIMONIO_TOMBAMENTO "
                                + " (ID_TOMBAMENTO, PLACA, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                + " ID_SETOR, ID_GRUPO_AUDESP, ID_FORNECEDOR, ID_EMPENHO, ID_MATERIAL, "
                                + " DT_CADASTRO, DT_AQUISICAO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, "
                                + " MARCA, DOCUMENTO, LOCALIZACAO, "
                                + " COR, MEDIDA, AQUISICAO, CONSERVACAO, OBS, VALOR_RESIDUAL, PORC_RESIDUAL, "
                                + " VIDA_UTIL, PROCESSO, DT_GARANTIA, ID_EXERCICIOEMP, ATIVO,DT_LIQUIDACAO,ID_COMPRA) VALUES ("
                                + ultimo + ", " + placa_inicial + ", "
                                + Global.id_estoque + ", " + exercicio + ", " + Util.quotarStr(Global.Orgao.id) + ", "
                                + txtCodSetorS.getText() + ", " + txtCodGrupoAudesp.getText() + ", " + txtCodFornecedor.getText() + ", " + empenho + ", "
                                + Util.quotarStr(id_material) + ", "
                                + (Util.isDate(txtDtIncorporacao.getText()) ? Util.quotarStr(txtDtIncorporacao.getText().replace("/", ".")) : "NULL") + ", "
                                + (Util.isDate(txtDtAquisicao.getText()) ? Util.quotarStr(txtDtAquisicao.getText().replace("/", ".")) : "NULL") + ", "
                                + valor + ", " + valor + ", " + vl_base_depre + ", "
                                + Util.quotarStr(txtMarca.getText()) + ", " + Util.quotarStr(txtNotaFiscal.getText()) + ", " + Util.quotarStr(txtLocalizacao.getText()) + ", "
                                + Util.quotarStr(txtCor.getText()) + ", " + Util.quotarStr(txtMedida.getText()) + ", " + Aquisicao + ", " + Conservacao + ", "
                                + Util.quotarStr(jtaObservacao.getText()) + ", " + valor_residual + ", " + porc_residual + ", "
                                + vida_util + ", " + Util.quotarStr(txtProcesso.getText()) + ", " + (Util.isDate(txtDtGarantia.getText()) ? Util.quotarStr(txtDtGarantia.getText().replace("/", ".")) : "NULL") + ", "
                                + exercicioemp + ", 'A'," + (Util.isDate(txtDtLiquidacao.getText())?Util.quotarStr(txtDtLiquidacao.getText().replace("/", ".")):"NULL") + ", "+verificarOF(txtOF.getText())+")";
                    } else {
                        insert = " INSERT INTO PATRIMONIO_TOMBAMENTO "
                                + " (ID_TOMBAMENTO, PLACA, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                + " ID_SETOR, ID_GRUPO_AUDESP, ID_FORNECEDOR, ID_EMPENHO, ID_MATERIAL, "
                                + " DT_CADASTRO, DT_AQUISICAO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, "
                                + " MARCA, DOCUMENTO, LOCALIZACAO, "
                                + " COR, MEDIDA, AQUISICAO, CONSERVACAO, OBS, VALOR_RESIDUAL, PORC_RESIDUAL, "
                                + " VIDA_UTIL, PROCESSO, ID_EXERCICIOEMP, ATIVO,DT_LIQUIDACAO,ID_COMPRA) VALUES ("
                                + ultimo + ", " + placa_inicial + ", "
                                + Global.id_estoque + ", " + exercicio + ", " + Util.quotarStr(Global.Orgao.id) + ", "
                                + txtCodSetorS.getText() + ", " + txtCodGrupoAudesp.getText() + ", " + txtCodFornecedor.getText() + ", " + empenho + ", "
                                + Util.quotarStr(id_material) + ", "
                                + (Util.isDate(txtDtIncorporacao.getText()) ? Util.quotarStr(txtDtIncorporacao.getText().replace("/", ".")) : "NULL") + ", "
                                + (Util.isDate(txtDtAquisicao.getText()) ? Util.quotarStr(txtDtAquisicao.getText().replace("/", ".")) : "NULL") + ", "
                                + valor + ", " + valor + ", " + vl_base_depre + ", "
                                + Util.quotarStr(txtMarca.getText()) + ", " + Util.quotarStr(txtNotaFiscal.getText()) + ", " + Util.quotarStr(txtLocalizacao.getText()) + ", "
                                + Util.quotarStr(txtCor.getText()) + ", " + Util.quotarStr(txtMedida.getText()) + ", " + Aquisicao + ", " + Conservacao + ", "
                                + Util.quotarStr(jtaObservacao.getText()) + ", " + valor_residual + ", " + porc_residual + ", "
                                + vida_util + ", " + Util.quotarStr(txtProcesso.getText()) + ", "
                                + exercicioemp + ", 'A',"+(Util.isDate(txtDtLiquidacao.getText())?Util.quotarStr(txtDtLiquidacao.getText().replace("/", ".")):"NULL")+", "+verificarOF(txtOF.getText())+")";

                    }
                    System.out.println(insert);
                    // Every statement uses getTransacao, so the rows belong to the transaction
                    // committed below.
                    acesso.executarUpdate(getTransacao(), insert);
                    // The same photo bytes are stored on every row of the batch.
                    atualizarFoto(ultimo);
                    progress.setProgress(i);
                    placa_inicial++;
                    i++;
                }

                try {
                    // One commit covers all inserts and photo updates; fechar runs before the
                    // progress dialog is disposed. A commit failure only alerts and leaves the
                    // form open.
                    this.getTransacao().commit();
                    Util.mensagemAlerta("Incorporação realizada com sucesso!");
                    fechar();
                    progress.dispose();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                    Util.mensagemAlerta("Falha ao incorporar!");
                    progress.dispose();
                }
            } else {
                // An overlap refuses the whole batch and returns focus to the initial plate.
                Util.mensagemAlerta("Já existe um número de placa entre o intervalo de placas selecionado!");
                txtPlacaInicial.requestFocus();
            }
        }
    }
    /**
     * Empty OF text becomes the literal NULL; anything else is quoted. Example: 57 becomes a
     * quoted 57.
     */
    public String verificarOF(String valor){
        if(valor.equals("")){
            return "NULL";
        }else{
            return Util.quotarStr(valor);
        }
    }
    /**
     * Resets the form for another batch: insertion mode, no key, cleared fields, a new transaction
     * and all lookup caches back to their empty values, so the next focus loss always queries.
     */
    private void novoRegistro() {
        txtCodGrupoAudesp.setText(this.getGrupoAudesp());
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        this.novaTransacao();
        ult_grupoA = -1;
        ult_setor = -1;
        ult_grupoA_str = "";
        ult_setor_str = "";
        txtPlacaInicial.requestFocus();
    }

    /**
     * Closes through the parent, then notifies the callback, so both cancel and a successful save
     * reach it.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Checks that no row already uses the current key. During alteration a key equal to the loaded
     * one passes at once; otherwise rows with that ID_TOMBAMENTO are counted on the form's
     * transaction and the check passes only at zero. Query failures are rethrown as
     * RuntimeException.
     */
    private boolean isUnico() {
        boolean verificar = false;
        int chave = Util.extrairInteiro(campoId_chave.getValor());
        if (operacao == TipoOperacao.insercao) {
            verificar = true;
        } else {
            if (Util.extrairInteiro(getValor()[0]) == chave) {
                return true;
            }
            verificar = true;
        }
        if (verificar) {
            try {
                String sql = "select count(*) from PATRIMONIO_TOMBAMENTO "
                        + "where "
                        + "ID_TOMBAMENTO = " + chave;
                ResultSet qry = getTransacao().createStatement().executeQuery(sql);
                qry.next();
                int vl = qry.getInt(1);
                qry.getStatement().close();
                return vl == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /**
     * Validates in order: both plates, key uniqueness, material, Audesp group, secondary sector,
     * supplier, both dates, the incorporation year against Global.exercicio, then the stock rule.
     * The first failure alerts, usually moves focus and returns false. The year is sliced before
     * the date test, so the field must hold at least ten characters.
     */
    private boolean permitirSalvar() {
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));
        if (txtPlacaInicial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa inicial para a incorporação!");
            txtPlacaInicial.requestFocus();
            return false;
        }
        if (txtPlacaFinal.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa final para a incorporação!");
            txtPlacaFinal.requestFocus();
            return false;
        }
        if (!isUnico()) {
            Util.mensagemAlerta("Atenção! Este número de placa já existe!");
            txtPlacaInicial.requestFocus();
            return false;
        }
        if (txtMaterial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um material para o patrimônio!");
            txtCodMaterial.requestFocus();
            return false;
        }
        if (txtCodGrupoAudesp.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um sub-grupo do material!");
            txtCodGrupoAudesp.requestFocus();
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
            txtDtIncorporacao.requestFocus();
            Util.mensagemAlerta("É necessário digitar a data de Incorporação!");
            return false;
        }
        if (!Util.isDate(txtDtAquisicao.getText())) {
            txtDtAquisicao.requestFocus();
            Util.mensagemAlerta("É necessário digitar a data de Aquisição!");
            return false;
        }
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            return false;
        }
        //-------BLOQ.EST.DIF.--------//
        if (Global.id_estoque > 1) {
            // A stock id above 1 is refused only when Global.bloqEstoqueDif is set; stock 1 passes
            // this test.
            if (Global.bloqEstoqueDif) {
                Util.mensagemAlerta("Atenção, o estoque do usuário é diferente do estoque padrão!");
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Fills the OF with the ID_COMPRA of the given empenho in the empenho exercise and current
     * organ; with no row the field keeps its text.
     */
    private void getNumeroOF(int idEmpenho) {
        String sql = "SELECT ID_COMPRA FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho + "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                txtOF.setText(Util.extrairStr(rs.getInt("ID_COMPRA")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when the empenho exists for the exercise typed in txtExercicioEmp and the current
     * organ; a query error is printed and yields false.
     */
    private boolean empenhoExiste(int idEmpenho) {
        boolean result = false;
        String sql = "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho + "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                result = true;
            }
            rs.getStatement().close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Registers the listener that fechar notifies after closing.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Month and year are sliced from the incorporation date. Example: 15/03/2024 gives month 3 and
     * year 2024; when that month is closed the date is cleared and refocused. An invalid date
     * skips the check.
     */
    private void verificaEncerramento() {
        Integer mes_inc = 0;
        Integer ano_inc = 0;
        if (Util.isDate(txtDtIncorporacao.getText())) {
            mes_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(3, 5));
            ano_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));
            if (mesEncerrado(mes_inc, ano_inc)) {
                Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                txtDtIncorporacao.setText("");
                txtDtIncorporacao.requestFocus();
            }
        }
    }

    /**
     * True when Funcao.mesEncerradoPatrimonio reports that month of that year closed for the
     * current organ.
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {
            return true;
        }
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////
    // ---------------------------BUSCAR SETOR-------------------------------//
    ///////////////////////////////////////////////////////////////////////////
    private String buscarSetor(int id_setor) {
        // buscarSetor(int) returns the name of the secondary sector (TIPO_SETOR S) with that id,
        // or null when none exists.
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Prefix search on secondary-sector names, sorted by name. Several matches open DlgLista and
     * return the picked id and name, or null when the list reports -1; one match returns directly;
     * none returns null. Example: ADM matching two sectors shows the list.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "
                + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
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
                    // -1 from the list means no choice, which leaves both slots null.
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
            final DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if ((saida[0] == null) && (saida[1] == null)) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }
        return null;
    }

    /**
     * Fills code, name and primary sector from the search and caches the id in ult_setor, so a
     * later code focus loss with the same id does not query again; no result clears both fields.
     */
    private void buscarSetor(String nome) {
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

    /**
     * Enter arrives as the newline key char; the focus owner of the top-level window then passes
     * focus to the next component in traversal order. Other keys are ignored.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Looks up the supplier name for the current organ; not found returns an empty string and
     * clears fornecedor_encontrado.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        }

        fornecedor_encontrado = false;
        return "";
    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Searches suppliers by name through Funcao.buscarFornecedor with the given list title; a
     * result fills code and name, none clears both.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    /**
     * Fills the acquisition combo with seven Valor items whose codes are 1 to 7 in order, COMPRA
     * first; salvarRegistro relies on this order when mapping the index.
     */
    private void preencherAquisicao() {
        String[] siglaaquisicao = {"1", "2", "3", "4", "5", "6", "7"};
        String[] descricaoaquisicao = {"COMPRA", "PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};

        for (int i = 0; i < descricaoaquisicao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtAquisicao.addItem(valor);
        }
    }

    /**
     * Four conservation items with codes 1 to 4, in the order salvarRegistro maps.
     */
    private void preencherConservacao() {
        String[] siglaconservacao = {"1", "2", "3", "4"};
        String[] descricaoconservacao = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};

        for (int i = 0; i < descricaoconservacao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[i]);
            valor.setValor(siglaconservacao[i]);
            txtConservacao.addItem(valor);
        }
    }

    /**
     * With Global.BloqAquisCompra the acquisition list leaves out COMPRA and the empenho field is
     * disabled; conservation is always filled.
     */
    private void preencherCombos() {
        if (Global.BloqAquisCompra) {
            preencherAquisicaoBloq();
            txtEmpenho.setEnabled(false);
        } else {
            preencherAquisicao();
        }
        preencherConservacao();
    }

    /**
     * Same list without COMPRA, so index 0 is PERMUTA with code 2.
     */
    private void preencherAquisicaoBloq() {
        String[] siglaaquisicao = {"2", "3", "4", "5", "6", "7"};
        String[] descricaoaquisicao = {"PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};

        for (int i = 0; i < descricaoaquisicao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtAquisicao.addItem(valor);
        }
    }

    /**
     * Shows the parent of the given secondary sector as id - name, found through ID_PARENTE; with
     * no parent row the field keeps its old text.
     */
    private void preencheSetorP(String id_setor) {
        String sql = " SELECT P.ID_SETOR, P.NOME FROM PATRIMONIO_SETOR P "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_PARENTE = P.ID_SETOR "
                + " WHERE S.ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorP.setText(qry.getString(1) + " - " + qry.getString(2));
        }
    }

    /**
     * Takes the sub-group from the material's stock group: PGA.ID_AUDESP becomes the sub-group
     * code, the Audesp group name the sub-group name and G.ID_SUBGRUPO the Audesp group id. Only
     * active materials with a balance in the user's stock match; an empty ID_AUDESP clears code
     * and name, and no row leaves all fields untouched.
     */
    private void preencherSubGrupo(final String id_material) {
        String sql = " SELECT G.ID_REAL, G.NOME, PGA.ID_AUDESP, PGA.NOME AS SUBGRUPO, G.ID_SUBGRUPO FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + " AND (M.INATIVO <> 'S' or M.INATIVO is null) "
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (!qry.getString(3).equals("")) {
                txtCodGrupoA.setText(qry.getString(3));
                txtGrupoA.setText(qry.getString(4));
                txtCodGrupoAudesp.setText(qry.getString(5));
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }
    }

    /**
     * Shows the material's stock group as the ###-masked id and name, and copies the group's
     * useful life, residual value and residual percentage into the form when each is non-empty;
     * fields whose stored value is empty keep what they held. Both residual fields can be filled
     * here at once, since the exclusive clearing only reacts to typing.
     */
    private void preencherGrupo(final String id_material) {
        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + " AND (M.INATIVO <> 'S' or M.INATIVO is null) "
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));
            if (!qry.getString(3).equals("")) {
                double vida_util = qry.getDouble(3);
                txtVidaUtil.setText(Util.parseSqlToBrFloat(vida_util));
            }
            if (!qry.getString(4).equals("")) {
                double vl_residual = qry.getDouble(4);
                txtVlResidual.setText(Util.parseSqlToBrFloat(vl_residual));
            }
            if (!qry.getString(5).equals("")) {
                double porc_residual = qry.getDouble(5);
                txtPorcResidual.setText(Util.parseSqlToBrFloat(porc_residual));
            }
        }
    }

    /**
     * Looks up the sub-group name for the code in txtCodGrupoA. From 2012 on the name comes from
     * CONTABIL_DESPESA for the session exercise; before that from the plan itself. Both require an
     * Audesp group for the plan and level 6, and the first name found is returned, or null.
     */
    private String buscarGrupoA(int id_grupoaudesp) {
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT D.NOME " +
                "\nFROM CONTABIL_DESPESA D " +
                "\n    INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO " +
                "\n        AND PC.ID_EXERCICIO = D.ID_EXERCICIO " +
                "\n    INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO " +
                "\nWHERE PC.ID_EXERCICIO = "+Global.exercicio +
                "\n    AND pc.nivel = 6"+
                "    AND PC.ID_PLANO = "+txtCodGrupoA.getText();

        } else {
            sql = "SELECT PC.NOME FROM CONTABIL_PLANO_CONTA PC "+
                    "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"+
                    "\nWHERE PC.ID_PLANO = "+txtCodGrupoA.getText()+
                    "\nAND PC.NIVEL = 6 ";
        }
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);

        }
    }

    /**
     * Unless statusGrid is INSERCAO, fills the Audesp group id and sub-group name from the group
     * whose ID_AUDESP equals id_audesp and whose plan has expense rows at level 6; no row leaves
     * both fields unchanged.
     */
    private void atualizarIdGrupoAudesp(int id_audesp) {
        if(statusGrid!=StatusGrid.INSERCAO) {
            String sql = "SELECT DISTINCT PGA.ID_GRUPO_AUDESP, PGA.NOME FROM PATRIMONIO_GRUPO_AUDESP PGA"+
                    "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_PLANO = PGA.ID_AUDESP"+
                    "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGPLANO = PC.ID_REGPLANO"+
                    "\nAND D.ID_EXERCICIO = PC.ID_EXERCICIO"+
                    "\nWHERE PGA.ID_AUDESP = "+id_audesp+" AND pc.nivel = 6";
            ResultSet rs;
            try {
                rs = acesso.createStatement().executeQuery(sql);
                if(rs.next()) {
                    txtCodGrupoAudesp.setText(Util.extrairStr(rs.getInt("ID_GRUPO_AUDESP")));
                    txtGrupoA.setText(rs.getString("NOME"));
                }
                rs.getStatement().close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Prefix search on sub-group names: from 2012 on over expense names of the session exercise,
     * before that over plan names, both limited to plans with an Audesp group. Several matches
     * open DlgLista and return the chosen id and name; one returns directly; none, or a dismissed
     * list, returns null.
     */
    public String[] buscarGrupoA_(String nome) {
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT PC.ID_PLANO, D.NOME FROM CONTABIL_DESPESA D "+
                    "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO"+
                    "\nAND PC.ID_EXERCICIO = D.ID_EXERCICIO"+
                    "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"+
                    "\nWHERE PC.ID_EXERCICIO = "+Global.exercicio+" AND UPPER(D.NOME) LIKE "
                    + Util.quotarStr(nome.toUpperCase() + '%')+" AND pc.nivel = 6";
            sql += " ORDER BY D.NOME ";
        } else {
            sql = "SELECT DISTINCT PC.ID_PLANO, PC.NOME FROM CONTABIL_PLANO_CONTA PC "+
                    "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"+
                    "\nWHERE UPPER(PC.NOME) LIKE "
                    + Util.quotarStr(nome.toUpperCase() + '%');
            sql += "ORDER BY PC.NOME";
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
            final DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);

            if ((saida[0] == null) && (saida[1] == null)) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }
        return null;
    }

    /**
     * Applies a name search: fills code and name, caches the code in ult_grupoA so the code
     * handler does not repeat the lookup, and resolves the Audesp group through
     * buscarContaContabil(); no result clears both fields.
     */
    private void buscarGrupoA(String nome) {
        String[] grupoA = buscarGrupoA_(nome);
        if (grupoA != null) {
            txtCodGrupoA.setText(grupoA[0]);
            ult_grupoA = Long.parseLong(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
            buscarContaContabil();
        } else {
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        }
    }

    /**
     * Derives the asset type from the plan code prefix: 1231 gives M, 1232 gives I, anything else
     * null. Example: 1232010 gives I. The code must have at least four characters.
     */
    private String getTipoBemPatrimonial(String conta_contabil) {
        String tipo = null;

        if ("1231".equals(conta_contabil.substring(0, 4))) {
            tipo = "M";
        }
        if ("1232".equals(conta_contabil.substring(0, 4))) {
            tipo = "I";
        }
        return tipo;
    }

    /**
     * Returns the Audesp group id linked at level 6 to the sub-group code in txtCodGrupoA, or an
     * empty string when none matches or the query fails.
     */
    private String getGrupoAudesp() {
        String id_grupo_audesp = "";
        String sql = "SELECT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA"+
                "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_PLANO = PGA.ID_AUDESP"+
                "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGPLANO = PC.ID_REGPLANO"+
                "\nAND D.ID_EXERCICIO = PC.ID_EXERCICIO"+
                "\nWHERE PC.ID_PLANO = "+txtCodGrupoA.getText()+" AND pc.nivel = 6";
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

    private void localizaPlaca(String placa,String tipo) {
        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO "
                + " WHERE ATIVO <> 'E' AND PLACA = ?";
        try {
            PreparedStatement pstm = this.getTransacao().prepareStatement(sql);
            pstm.setString(1, placa);
            ResultSet qry = pstm.executeQuery();
            if (qry.next()) {
                Util.mensagemAlerta("Número de placa já existe!");
                if(tipo.equals("I")){
                    txtPlacaInicial.setText("");
                    txtPlacaInicial.requestFocus();
                }else{
                    txtPlacaFinal.setText("");
                    txtPlacaFinal.requestFocus();
                }
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        String sql_temp = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP "
                + " WHERE PLACA = ?";
        try {
            PreparedStatement pstm_temp = this.getTransacao().prepareStatement(sql_temp);
            pstm_temp.setString(1, placa);
            ResultSet qry_temp = pstm_temp.executeQuery();
            if (qry_temp.next()) {
                Util.mensagemAlerta("Número de placa já existe em bens temporários!");
                if(tipo.equals("I")){
                    txtPlacaInicial.setText("");
                    txtPlacaInicial.requestFocus();
                }else{
                    txtPlacaFinal.setText("");
                    txtPlacaFinal.requestFocus();
                }
            }
            qry_temp.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
