/*
 * Edits one row of PATRIMONIO_TOMBAMENTO, the register of a patrimonial asset, on a ModeloCadastro
 * screen. The asset is new when the constructor gets a null key and is loaded from the database
 * otherwise. The constructor builds the widgets, then iniciarCadastro declares the table, key and
 * internal fields, hands pnlCentro to the base class, fills the combos and, when editing, fills
 * the Kit, Reavaliação, Depreciação and Documentos tabs. salvarRegistro checks the form through
 * permitirSalvar and writes the row and its image in the form's transaction. Kit members and
 * documents are written from their own tabs by separate statements.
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
import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Cadastro de incorporação manual de bens patrimoniais.
 *
 * Form handlers for a ModeloCadastro screen. Code fields and name fields are kept in step by
 * lookups when focus leaves them, and the purchase data is filled in from an empenho.
 */
public class IncorporaManualCad extends ModeloCadastro {

    /**
     * Opens the material search. desabilitaCampos disables it for every opened asset, and
     * alteraCor also makes it unfocusable for non-administrators when an empenho is present.
     */
    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    /**
     * Stored as NAO_LOCALIZADO. salvarRegistro writes "S" when it is checked and "N" otherwise,
     * and selecionarCheck restores it when an existing asset is opened.
     */
    private JCheckBox chkNaoLocalizado;
    /**
     * Shows "Móvel" at index 0 and "Imóvel" at index 1. It stays disabled and is set only by code:
     * a grupo audesp TIPO of "M" selects index 0 and "I" selects index 1, in buscarContaContabil
     * and preencherSubGrupo.
     */
    private JComboBox comboTipo;
    private EddyLinkLabel eddyLinkLabel1;
    private EddyLinkLabel eddyLinkLabel2;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel69;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTextArea jtaObservacao;
    private JTabbedPane jtpPrincipal;
    /**
     * The five kit links and the three document links are public. alterarStatusGrid switches the
     * kit links as a group, and the constructor decides whether the document links start enabled.
     */
    public EddyLinkLabel labAlterar;
    public EddyLinkLabel labBaixarDoc;
    public EddyLinkLabel labCancelar;
    public EddyLinkLabel labInserir;
    public EddyLinkLabel labInserirDoc;
    public EddyLinkLabel labRemover;
    public EddyLinkLabel labRemoverDoc;
    public EddyLinkLabel labSalvar;
    private JLabel lblAquisicao;
    private JLabel lblDocumento;
    private JLabel lblDtAquisicao;
    private JLabel lblDtIncorporacao;
    private JLabel lblDtLiquidacao;
    private JLabel lblDtLiquidacao1;
    private JLabel lblEmpenho;
    private JLabel lblFornecedor;
    private JLabel lblGrupo;
    private JLabel lblGrupoA;
    private JLabel lblMaterial;
    private JLabel lblNApolice;
    private JLabel lblNSerie;
    private JLabel lblNSerie1;
    private JLabel lblOF;
    private JLabel lblPlaca;
    private JLabel lblPlaca1;
    private JLabel lblProcesso;
    private JLabel lblSeguro;
    private JLabel lblTitulo;
    private JLabel lblTotalDepreciado;
    private JLabel lblValorAtual;
    private JLabel lblValorInicial;
    private JLabel lblVctoGarantia;
    private JLabel lblVctoSeguro;
    private JLabel lblVidaUtil;
    private JLabel lblVlResidual;
    private JLabel lblVlResidualPorc;
    private JPanel pn1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlDepreciacao;
    private JPanel pnlDocumentos;
    /**
     * Holds the asset image as raw bytes. trocarFoto and limparFoto change only what is on screen;
     * atualizarFoto writes whatever the panel holds to IMAGEM when the record is saved.
     */
    private EddyImagem pnlFoto;
    private JPanel pnlKit;
    private JPanel pnlMotivo;
    private JPanel pnlObs;
    private JPanel pnlReavaliacao;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JTable tblDepreciacao;
    private JTable tblDoc;
    private JTable tblKit;
    private JTable tblReavaliacao;
    private JTextField txtApolice;
    /**
     * Acquisition combo, filled with Valor items by preencherCombos. Several handlers compare the
     * selected item's text with "COMPRA" to decide whether the sub-group must come from an empenho
     * or OF.
     */
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSeguro;
    private EddyNumericField txtCodSetorS;
    /**
     * Conservation combo. Index 4 is the fifth item added by preencherConservacao, INSERVÍVEL.
     * That state shows the write-off panel, makes the write-off date and motive mandatory and
     * saves the asset with ATIVO "B".
     */
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtBaixa;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    /**
     * Empenho number. Together with txtExercicioEmp and the órgão it identifies the
     * CONTABIL_EMPENHO row that supplies the liquidation date, the OF and, from exercise 2012 on,
     * the sub-group.
     */
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private EddyFormattedTextField txtGarantia;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtKit;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMedida;
    private JTextField txtMotivo;
    private JTextField txtNSerie;
    private JTextField txtNSerie1;
    private JTextField txtNotaFiscal;
    private JTextField txtOF;
    private JTextField txtPlaca;
    /**
     * Residual percentage. Its key-released handler clears txtVlResidual, and the residual value
     * field does the reverse, so after typing at most one of the two keeps text.
     */
    private EddyNumericField txtPorcResidual;
    private JTextField txtProcesso;
    private JTextField txtSeguro;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorDepreciado;
    private EddyFormattedTextField txtVctSeguro;
    private EddyNumericField txtVidaUtil;
    /**
     * Models for the depreciation, revaluation, kit and document tables. They are created only on
     * the edit path of iniciarCadastro, so eddyModelKit is still null while a new asset is being
     * entered; txtCodMaterialKeyPressed tests for that.
     */
    private EddyTableModel eddyModelD;
    private EddyTableModel eddyModelR;
    private EddyTableModel eddyModelKit;
    private EddyTableModel eddyModelDoc;
    /**
     * Cell editors for the kit table's three columns. iniciarTabelaKit disables the sequence and
     * description editors, so the plate is the only column a user types into.
     */
    private final EddyFormattedTextField edtSequencia = new EddyFormattedTextField();
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtDescricao = new JTextField();

    /**
     * Creates every widget of the five tabs, sets the masks, formats and component names, lays
     * them out and connects each listener to its handler method. It only builds the interface, so
     * the constructor must call it before iniciarCadastro reads or fills any field.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jtpPrincipal = new JTabbedPane();
        pn1 = new JPanel();
        sclDados = new JScrollPane();
        pnlCentro = new JPanel();
        lblPlaca = new JLabel();
        txtPlaca = new JTextField();
        jSeparator6 = new JSeparator();
        lblValorInicial = new JLabel();
        txtCor = new JTextField();
        txtNotaFiscal = new JTextField();
        lblDocumento = new JLabel();
        jLabel10 = new JLabel();
        lblEmpenho = new JLabel();
        jLabel51 = new JLabel();
        txtCodSetorS = new EddyNumericField();
        txtSetorS = new JTextField();
        jLabel52 = new JLabel();
        txtSetorP = new JTextField();
        txtCodMaterial = new EddyNumericField();
        txtMaterial = new JTextField();
        lblMaterial = new JLabel();
        txtGrupo = new JTextField();
        lblGrupo = new JLabel();
        txtCodFornecedor = new EddyNumericField();
        txtFornecedor = new JTextField();
        lblFornecedor = new JLabel();
        lblDtIncorporacao = new JLabel();
        txtDtIncorporacao = new EddyFormattedTextField();
        txtDtAquisicao = new EddyFormattedTextField();
        lblDtAquisicao = new JLabel();
        txtOF = new JTextField();
        lblOF = new JLabel();
        jLabel15 = new JLabel();
        txtLocalizacao = new JTextField();
        jLabel13 = new JLabel();
        txtConservacao = new JComboBox<>();
        txtValor = new EddyNumericField();
        txtUnidade = new JTextField();
        pnlObs = new JPanel();
        jLabel12 = new JLabel();
        pnlMotivo = new JPanel();
        txtDtBaixa = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtMotivo = new JTextField();
        jLabel4 = new JLabel();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel20 = new JLabel();
        pnlFoto = new EddyImagem();
        eddyLinkLabel2 = new EddyLinkLabel();
        eddyLinkLabel1 = new EddyLinkLabel();
        lblGrupoA = new JLabel();
        txtEmpenho = new EddyNumericField();
        btMaterial = new JButton();
        txtValorDepreciado = new EddyNumericField();
        lblTotalDepreciado = new JLabel();
        lblValorAtual = new JLabel();
        txtValorAtual = new EddyNumericField();
        lblNSerie = new JLabel();
        txtNSerie = new JTextField();
        lblVidaUtil = new JLabel();
        txtVidaUtil = new EddyNumericField();
        txtVlResidual = new EddyNumericField();
        lblVlResidual = new JLabel();
        jSeparator1 = new JSeparator();
        lblNApolice = new JLabel();
        txtApolice = new JTextField();
        lblVctoSeguro = new JLabel();
        txtVctSeguro = new EddyFormattedTextField();
        lblSeguro = new JLabel();
        jSeparator2 = new JSeparator();
        txtCodSeguro = new EddyNumericField();
        txtSeguro = new JTextField();
        lblProcesso = new JLabel();
        lblVctoGarantia = new JLabel();
        txtGarantia = new EddyFormattedTextField();
        txtPorcResidual = new EddyNumericField();
        lblVlResidualPorc = new JLabel();
        lblDtLiquidacao = new JLabel();
        txtDtLiquidacao = new EddyFormattedTextField();
        lblTitulo = new JLabel();
        txtProcesso = new JTextField();
        txtAquisicao = new JComboBox<>();
        lblAquisicao = new JLabel();
        txtMarca = new JTextField();
        jLabel7 = new JLabel();
        lblNSerie1 = new JLabel();
        txtNSerie1 = new JTextField();
        chkNaoLocalizado = new JCheckBox();
        txtMedida = new JTextField();
        jLabel17 = new JLabel();
        txtGrupoA = new JTextField();
        txtCodGrupoAudesp = new EddyNumericField();
        jLabel69 = new JLabel();
        txtCodGrupoA = new EddyNumericField();
        comboTipo = new JComboBox<>();
        jLabel18 = new JLabel();
        lblDtLiquidacao1 = new JLabel();
        txtExercicioEmp = new EddyNumericField();
        pnlBaixo = new JPanel();
        jSeparator7 = new JSeparator();
        btnCancelar = new JButton();
        btnSalvarFechar = new JButton();
        btnSalvarNovo = new JButton();
        pnlKit = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblKit = new JTable();
        labInserir = new EddyLinkLabel();
        labAlterar = new EddyLinkLabel();
        labSalvar = new EddyLinkLabel();
        labCancelar = new EddyLinkLabel();
        labRemover = new EddyLinkLabel();
        lblPlaca1 = new JLabel();
        txtKit = new JTextField();
        pnlReavaliacao = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblReavaliacao = new JTable();
        pnlDepreciacao = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblDepreciacao = new JTable();
        pnlDocumentos = new JPanel();
        labInserirDoc = new EddyLinkLabel();
        jScrollPane4 = new JScrollPane();
        tblDoc = new JTable();
        labRemoverDoc = new EddyLinkLabel();
        labBaixarDoc = new EddyLinkLabel();

        // Whenever the panel itself gains focus, formFocusGained passes focus on to the plate
        // field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        jtpPrincipal.setFont(new Font("Tahoma", 1, 11)); // NOI18N

        pn1.setLayout(new BorderLayout());

        sclDados.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        pnlCentro.setBackground(new Color(255, 255, 255));

        lblPlaca.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblPlaca.setText("Placa Nº.:");

        txtPlaca.setDisabledTextColor(new Color(0, 0, 0));
        // Named after the PLACA column of PATRIMONIO_TOMBAMENTO, like the other named inputs of
        // pnlCentro, the panel passed to addContainer. Fields that only display a lookup result
        // get an empty name.
        txtPlaca.setName("PLACA"); // NOI18N
        txtPlaca.setPreferredSize(new Dimension(128, 21));
        txtPlaca.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });

        jSeparator6.setForeground(new Color(0, 102, 0));

        lblValorInicial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial.setText("Valor Inicial:");

        txtCor.setMinimumSize(new Dimension(6, 100));
        txtCor.setName("COR"); // NOI18N
        txtCor.setPreferredSize(new Dimension(67, 21));
        txtCor.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCorFocusGained(evt);
            }
        });
        txtCor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCorKeyPressed(evt);
            }
        });

        txtNotaFiscal.setDisabledTextColor(new Color(0, 0, 0));
        txtNotaFiscal.setName("DOCUMENTO"); // NOI18N
        txtNotaFiscal.setPreferredSize(new Dimension(67, 21));
        txtNotaFiscal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNotaFiscalKeyPressed(evt);
            }
        });

        lblDocumento.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDocumento.setText("Nota Fiscal:");

        jLabel10.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel10.setText("Cor:");

        lblEmpenho.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblEmpenho.setText("Empenho:");

        jLabel51.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel51.setText("Setor Secundário:");

        // Code fields use an empty decimal format and integer-only input, so they hold plain whole
        // numbers that the focus-lost lookups parse.
        txtCodSetorS.setBackground(new Color(250, 250, 250));
        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setDisabledTextColor(new Color(0, 0, 0));
        txtCodSetorS.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName("ID_SETOR"); // NOI18N
        txtCodSetorS.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });
        txtCodSetorS.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorSKeyPressed(evt);
            }
        });

        txtSetorS.setBackground(new Color(250, 250, 250));
        txtSetorS.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSetorS.setDisabledTextColor(new Color(0, 0, 0));
        txtSetorS.setName(""); // NOI18N
        txtSetorS.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });
        txtSetorS.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorSKeyPressed(evt);
            }
        });

        jLabel52.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel52.setText("Setor Primário:");

        // The primary setor is display-only. preencheSetorP writes the "id - name" of the parent
        // of the chosen secondary setor into it.
        txtSetorP.setEditable(false);
        txtSetorP.setBackground(new Color(250, 250, 250));
        txtSetorP.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSetorP.setDisabledTextColor(new Color(0, 0, 0));
        txtSetorP.setFocusable(false);
        txtSetorP.setName(""); // NOI18N
        txtSetorP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSetorPActionPerformed(evt);
            }
        });
        txtSetorP.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorPFocusLost(evt);
            }
        });
        txtSetorP.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorPKeyPressed(evt);
            }
        });

        txtCodMaterial.setBackground(new Color(250, 250, 250));
        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setDisabledTextColor(new Color(0, 0, 0));
        txtCodMaterial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodMaterial.setIntegerOnly(true);
        txtCodMaterial.setName(""); // NOI18N
        txtCodMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });
        txtCodMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodMaterialKeyPressed(evt);
            }
        });

        txtMaterial.setEditable(false);
        txtMaterial.setBackground(new Color(250, 250, 250));
        txtMaterial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtMaterial.setDisabledTextColor(new Color(0, 0, 0));
        txtMaterial.setName(""); // NOI18N
        txtMaterial.setRequestFocusEnabled(false);
        txtMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });
        txtMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMaterialKeyPressed(evt);
            }
        });

        lblMaterial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblMaterial.setText("Material:");

        txtGrupo.setEditable(false);
        txtGrupo.setBackground(new Color(250, 250, 250));
        txtGrupo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtGrupo.setDisabledTextColor(new Color(0, 0, 0));
        txtGrupo.setFocusable(false);
        txtGrupo.setName(""); // NOI18N
        txtGrupo.setRequestFocusEnabled(false);
        txtGrupo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });
        txtGrupo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtGrupoKeyPressed(evt);
            }
        });

        lblGrupo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblGrupo.setText("Grupo:");

        txtCodFornecedor.setBackground(new Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setDisabledTextColor(new Color(0, 0, 0));
        txtCodFornecedor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_FORNECEDOR"); // NOI18N
        txtCodFornecedor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodFornecedorKeyPressed(evt);
            }
        });

        txtFornecedor.setBackground(new Color(250, 250, 250));
        txtFornecedor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtFornecedor.setDisabledTextColor(new Color(0, 0, 0));
        txtFornecedor.setName(""); // NOI18N
        txtFornecedor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtFornecedorFocusLost(evt);
            }
        });
        txtFornecedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtFornecedorKeyPressed(evt);
            }
        });

        lblFornecedor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblFornecedor.setText("Fornecedor:");

        lblDtIncorporacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtIncorporacao.setText("Dt. Incorporação:");

        txtDtIncorporacao.setDisabledTextColor(new Color(0, 0, 0));
        // The ##/##/#### mask fixes the positions of day, month and year. Characters 3 and 4 are
        // the month and characters 6 to 9 the year, which is what the substring(3, 5) and
        // substring(6, 10) calls in this class read.
        txtDtIncorporacao.setMask("##/##/####");
        txtDtIncorporacao.setName("DT_CADASTRO"); // NOI18N
        txtDtIncorporacao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDtIncorporacaoFocusLost(evt);
            }
        });
        txtDtIncorporacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtIncorporacaoKeyPressed(evt);
            }
        });

        txtDtAquisicao.setDisabledTextColor(new Color(0, 0, 0));
        txtDtAquisicao.setMask("##/##/####");
        txtDtAquisicao.setName("DT_AQUISICAO"); // NOI18N
        txtDtAquisicao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtAquisicaoKeyPressed(evt);
            }
        });

        lblDtAquisicao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtAquisicao.setText("Dt. Aquisição:");

        // The Nº OF field is saved as ID_COMPRA. For a COMPRA acquisition, leaving it lets
        // txtOFFocusLost derive the empenho and, from 2012 on, the sub-group.
        txtOF.setName("ID_COMPRA"); // NOI18N
        txtOF.setPreferredSize(new Dimension(67, 21));
        txtOF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtOFActionPerformed(evt);
            }
        });
        txtOF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtOFFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtOFFocusLost(evt);
            }
        });
        txtOF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtOFKeyPressed(evt);
            }
        });

        lblOF.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblOF.setText("Nº OF:");

        jLabel15.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel15.setText("Localização:");

        txtLocalizacao.setName("LOCALIZACAO"); // NOI18N
        txtLocalizacao.setPreferredSize(new Dimension(67, 21));
        txtLocalizacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtLocalizacaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtLocalizacaoFocusLost(evt);
            }
        });
        txtLocalizacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtLocalizacaoKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel13.setText("Conservação:");

        txtConservacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConservacao.setName("CONSERVACAO"); // NOI18N
        txtConservacao.setOpaque(false);
        // Choosing a conservation state shows or hides the write-off panel through
        // txtConservacaoActionPerformed.
        txtConservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservacaoActionPerformed(evt);
            }
        });
        txtConservacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservacaoFocusGained(evt);
            }
        });
        txtConservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservacaoKeyPressed(evt);
            }
        });

        // Two-decimal money field. On a new asset, leaving it copies its text into Valor Atual; on
        // save its text also becomes VL_BASE_DEPRECIACAO.
        txtValor.setDecimalFormat("0.00");
        txtValor.setDisabledTextColor(new Color(0, 0, 0));
        txtValor.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValor.setName("VALOR"); // NOI18N
        txtValor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtValorFocusLost(evt);
            }
        });
        txtValor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        txtUnidade.setEditable(false);
        txtUnidade.setBackground(new Color(250, 250, 250));
        txtUnidade.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtUnidade.setDisabledTextColor(new Color(0, 0, 0));
        txtUnidade.setFocusable(false);
        txtUnidade.setName(""); // NOI18N
        txtUnidade.setRequestFocusEnabled(false);
        txtUnidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtUnidadeActionPerformed(evt);
            }
        });
        txtUnidade.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtUnidadeFocusLost(evt);
            }
        });
        txtUnidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtUnidadeKeyPressed(evt);
            }
        });

        pnlObs.setBackground(new Color(255, 255, 255));

        jLabel12.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel12.setText("Observação:");

        pnlMotivo.setBackground(new Color(255, 255, 255));
        // Write-off date and motive panel. It is visible only while conservation is at index 4,
        // and novoRegistro hides it again.
        pnlMotivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        txtDtBaixa.setForeground(new Color(0, 0, 255));
        txtDtBaixa.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtDtBaixa.setMask("##/##/####");
        txtDtBaixa.setName("DT_BAIXA"); // NOI18N
        txtDtBaixa.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDtBaixaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtDtBaixaFocusLost(evt);
            }
        });
        txtDtBaixa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtBaixaKeyPressed(evt);
            }
        });

        jLabel16.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel16.setForeground(new Color(0, 0, 255));
        jLabel16.setText("Motivo da Baixa:");

        txtMotivo.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtMotivo.setForeground(new Color(0, 0, 255));
        txtMotivo.setName("MOTIVO"); // NOI18N
        txtMotivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMotivoActionPerformed(evt);
            }
        });
        txtMotivo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMotivoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtMotivoFocusLost(evt);
            }
        });
        txtMotivo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMotivoKeyPressed(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel4.setForeground(new Color(0, 0, 255));
        jLabel4.setText("Data da Baixa:");

        GroupLayout pnlMotivoLayout = new GroupLayout(pnlMotivo);
        pnlMotivo.setLayout(pnlMotivoLayout);
        pnlMotivoLayout.setHorizontalGroup(pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlMotivoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .add(6, 6, 6)
                .add(txtDtBaixa, -2, 76, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel16)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtMotivo)
                .addContainerGap())
        );

        pnlMotivoLayout.setVerticalGroup(pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlMotivoLayout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .add(pnlMotivoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(txtMotivo, -2, -1, -2)
                    .add(txtDtBaixa, -2, -1, -2)
                    .add(jLabel4))
                .addContainerGap())
        );

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS"); // NOI18N
        jtaObservacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel20.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel20.setText("Imagem do Bem Patrimonial:");

        pnlFoto.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(122, 138, 153), new Color(255, 255, 255)));

        GroupLayout pnlFotoLayout = new GroupLayout(pnlFoto);
        pnlFoto.setLayout(pnlFotoLayout);
        pnlFotoLayout.setHorizontalGroup(pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 117, Short.MAX_VALUE)
        );
        pnlFotoLayout.setVerticalGroup(pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 96, Short.MAX_VALUE)
        );

        eddyLinkLabel2.setText("Limpar");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel2.setOpaque(false);
        // Limpar clears the picture through limparFoto; the Trocar link below loads a new one from
        // a file. Neither touches the database until the record is saved.
        eddyLinkLabel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                eddyLinkLabel2MouseClicked(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel2MouseReleased(evt);
            }
        });

        eddyLinkLabel1.setText("Trocar");
        eddyLinkLabel1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel1.setOpaque(false);
        eddyLinkLabel1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel1MouseReleased(evt);
            }
        });

        GroupLayout pnlObsLayout = new GroupLayout(pnlObs);
        pnlObs.setLayout(pnlObsLayout);
        pnlObsLayout.setHorizontalGroup(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlObsLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao)
                    .add(pnlObsLayout.createSequentialGroup()
                        .add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlObsLayout.createSequentialGroup()
                                .add(pnlFoto, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(eddyLinkLabel2, -2, 40, -2)
                                    .add(eddyLinkLabel1, -2, 40, -2)))
                            .add(jLabel12)
                            .add(jLabel20, -2, 141, -2))
                        .addContainerGap(-1, Short.MAX_VALUE))))
            .add(2, pnlMotivo, -1, -1, Short.MAX_VALUE)
        );
        pnlObsLayout.setVerticalGroup(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlObsLayout.createSequentialGroup()
                .add(pnlMotivo, -2, -1, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel12)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scpObservacao, -1, 89, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlObsLayout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(eddyLinkLabel1, -2, -1, -2)
                        .add(5, 5, 5)
                        .add(eddyLinkLabel2, -2, -1, -2)
                        .addContainerGap())
                    .add(pnlObsLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlFoto, -1, -1, Short.MAX_VALUE))))
        );

        lblGrupoA.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblGrupoA.setText("Sub-Grupo:");

        txtEmpenho.setBackground(new Color(250, 250, 250));
        txtEmpenho.setHorizontalAlignment(SwingConstants.LEFT);
        txtEmpenho.setDecimalFormat("");
        txtEmpenho.setDisabledTextColor(new Color(0, 0, 0));
        txtEmpenho.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmpenho.setIntegerOnly(true);
        // Stored as ID_EMPENHO. Leaving the field starts the checks and derivations in
        // txtEmpenhoFocusLost.
        txtEmpenho.setName("ID_EMPENHO"); // NOI18N
        txtEmpenho.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtEmpenhoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtEmpenhoFocusLost(evt);
            }
        });
        txtEmpenho.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEmpenhoKeyPressed(evt);
            }
        });

        btMaterial.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btMaterialActionPerformed(evt);
            }
        });
        btMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btMaterialKeyPressed(evt);
            }
        });

        // Read-only and unfocusable; the depreciated total is only displayed here.
        txtValorDepreciado.setEditable(false);
        txtValorDepreciado.setForeground(new Color(0, 0, 102));
        txtValorDepreciado.setDecimalFormat("0.00");
        txtValorDepreciado.setFocusable(false);
        txtValorDepreciado.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValorDepreciado.setName("VALOR_DEPRECIADO"); // NOI18N
        txtValorDepreciado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorDepreciadoActionPerformed(evt);
            }
        });
        txtValorDepreciado.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDepreciadoKeyPressed(evt);
            }
        });

        lblTotalDepreciado.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblTotalDepreciado.setForeground(new Color(0, 0, 102));
        lblTotalDepreciado.setText("Total Depreciado:");

        lblValorAtual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorAtual.setForeground(new Color(0, 0, 102));
        lblValorAtual.setText("Valor Atual:");

        txtValorAtual.setForeground(new Color(0, 0, 102));
        txtValorAtual.setDecimalFormat("0.00");
        txtValorAtual.setDisabledTextColor(new Color(0, 0, 0));
        txtValorAtual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValorAtual.setName("VALOR_ATUAL"); // NOI18N
        txtValorAtual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValorAtualActionPerformed(evt);
            }
        });
        txtValorAtual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorAtualKeyPressed(evt);
            }
        });

        lblNSerie.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblNSerie.setText("Nº. Série:");

        txtNSerie.setName("NUMERO_SERIE"); // NOI18N
        txtNSerie.setPreferredSize(new Dimension(67, 21));
        txtNSerie.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNSerieFocusGained(evt);
            }
        });
        txtNSerie.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNSerieKeyPressed(evt);
            }
        });

        lblVidaUtil.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblVidaUtil.setText("Vida Útil (Anos):");

        txtVidaUtil.setDecimalFormat("0.00");
        txtVidaUtil.setDisabledTextColor(new Color(0, 0, 0));
        txtVidaUtil.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtVidaUtil.setName("VIDA_UTIL"); // NOI18N
        txtVidaUtil.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtVidaUtilActionPerformed(evt);
            }
        });
        txtVidaUtil.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVidaUtilKeyPressed(evt);
            }
        });

        txtVlResidual.setDecimalFormat("0.00");
        txtVlResidual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtVlResidual.setName("VALOR_RESIDUAL"); // NOI18N
        txtVlResidual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtVlResidualActionPerformed(evt);
            }
        });
        // The percentage is cleared on key release rather than key press, so the typed character
        // is already in the text when the handler checks it.
        txtVlResidual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVlResidualKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtVlResidualKeyReleased(evt);
            }
        });

        lblVlResidual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblVlResidual.setText("Valor Residual:");

        lblNApolice.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblNApolice.setText("Nº. Apólice:");

        txtApolice.setFont(new Font("Bitstream Vera Sans", 0, 12)); // NOI18N
        txtApolice.setName("N_APOLICE"); // NOI18N
        txtApolice.setPreferredSize(new Dimension(67, 21));
        txtApolice.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtApoliceFocusGained(evt);
            }
        });
        txtApolice.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtApoliceKeyPressed(evt);
            }
        });

        lblVctoSeguro.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblVctoSeguro.setText("Vcto. Seguro:");

        txtVctSeguro.setFont(new Font("Bitstream Vera Sans", 0, 12)); // NOI18N
        txtVctSeguro.setMask("##/##/####");
        txtVctSeguro.setName("DT_TERMINO_SEGURO"); // NOI18N
        txtVctSeguro.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtVctSeguroFocusGained(evt);
            }
        });
        txtVctSeguro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtVctSeguroKeyPressed(evt);
            }
        });

        lblSeguro.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblSeguro.setText("Seguradora:");

        txtCodSeguro.setBackground(new Color(250, 250, 250));
        txtCodSeguro.setDecimalFormat("");
        txtCodSeguro.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodSeguro.setIntegerOnly(true);
        txtCodSeguro.setName("ID_SEGURO"); // NOI18N
        txtCodSeguro.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodSeguroFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtCodSeguroFocusLost(evt);
            }
        });
        txtCodSeguro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSeguroKeyPressed(evt);
            }
        });

        txtSeguro.setBackground(new Color(250, 250, 250));
        txtSeguro.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSeguro.setName(""); // NOI18N
        txtSeguro.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSeguroFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtSeguroFocusLost(evt);
            }
        });
        txtSeguro.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSeguroKeyPressed(evt);
            }
        });

        lblProcesso.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblProcesso.setText("Processo:");

        lblVctoGarantia.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblVctoGarantia.setText("Vcto. Garantia:");

        txtGarantia.setFont(new Font("Bitstream Vera Sans", 0, 12)); // NOI18N
        txtGarantia.setMask("##/##/####");
        txtGarantia.setName("DT_GARANTIA"); // NOI18N
        txtGarantia.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtGarantiaFocusGained(evt);
            }
        });
        txtGarantia.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtGarantiaKeyPressed(evt);
            }
        });

        txtPorcResidual.setDecimalFormat("0.00");
        txtPorcResidual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtPorcResidual.setName("PORC_RESIDUAL"); // NOI18N
        txtPorcResidual.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPorcResidualKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtPorcResidualKeyReleased(evt);
            }
        });

        lblVlResidualPorc.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblVlResidualPorc.setText("Vl. Residual ( %):");

        lblDtLiquidacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtLiquidacao.setText("Dt. Liquidação:");

        // The liquidation date normally comes from the empenho's liquidation. txtEmpenhoFocusLost
        // makes it editable and focusable only when no liquidation is found.
        txtDtLiquidacao.setEditable(false);
        txtDtLiquidacao.setDisabledTextColor(new Color(0, 0, 0));
        txtDtLiquidacao.setFocusable(false);
        txtDtLiquidacao.setMask("##/##/####");
        txtDtLiquidacao.setName("DT_LIQUIDACAO"); // NOI18N
        txtDtLiquidacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDtLiquidacaoActionPerformed(evt);
            }
        });
        txtDtLiquidacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtLiquidacaoKeyPressed(evt);
            }
        });

        lblTitulo.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblTitulo.setText("Dados da Incorporação Manual");

        txtProcesso.setName("PROCESSO"); // NOI18N
        txtProcesso.setPreferredSize(new Dimension(67, 21));
        txtProcesso.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtProcessoFocusGained(evt);
            }
        });
        txtProcesso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProcessoKeyPressed(evt);
            }
        });

        txtAquisicao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtAquisicao.setName("AQUISICAO"); // NOI18N
        txtAquisicao.setOpaque(false);
        // Item events fire on selection changes, including those made by code, and each one
        // re-applies the sub-group rule in verificacaoEmpenhoParametro.
        txtAquisicao.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                txtAquisicaoItemStateChanged(evt);
            }
        });
        txtAquisicao.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtAquisicaoFocusLost(evt);
            }
        });
        txtAquisicao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAquisicaoKeyPressed(evt);
            }
        });

        lblAquisicao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblAquisicao.setText("Aquisição:");

        txtMarca.setName("MARCA"); // NOI18N
        txtMarca.setPreferredSize(new Dimension(67, 21));
        txtMarca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("Marca:");

        lblNSerie1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblNSerie1.setText("Matrícula Imóvel:");

        txtNSerie1.setName("MATRICULA"); // NOI18N
        txtNSerie1.setPreferredSize(new Dimension(67, 21));
        txtNSerie1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNSerie1FocusGained(evt);
            }
        });
        txtNSerie1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNSerie1KeyPressed(evt);
            }
        });

        chkNaoLocalizado.setBackground(new Color(255, 255, 255));
        chkNaoLocalizado.setFont(new Font("Dialog", 0, 11)); // NOI18N
        chkNaoLocalizado.setText("Não Localizado");

        txtMedida.setName("MEDIDA"); // NOI18N
        txtMedida.setPreferredSize(new Dimension(67, 21));
        txtMedida.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMedidaFocusGained(evt);
            }
        });
        txtMedida.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMedidaKeyPressed(evt);
            }
        });

        jLabel17.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel17.setText("Medida:");

        txtGrupoA.setName(""); // NOI18N
        txtGrupoA.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent evt) {
                txtGrupoAHierarchyChanged(evt);
            }
        });
        txtGrupoA.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtGrupoAFocusLost(evt);
            }
        });
        txtGrupoA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtGrupoAActionPerformed(evt);
            }
        });

        txtCodGrupoAudesp.setBackground(new Color(250, 250, 250));
        txtCodGrupoAudesp.setDecimalFormat("");
        // The grupo audesp code starts disabled and is filled by lookups. When it is empty at save
        // time, salvarRegistro calls buscarContaContabil to resolve it.
        txtCodGrupoAudesp.setEnabled(false);
        txtCodGrupoAudesp.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodGrupoAudesp.setIntegerOnly(true);
        txtCodGrupoAudesp.setName("ID_GRUPO_AUDESP"); // NOI18N
        txtCodGrupoAudesp.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodGrupoAudespFocusLost(evt);
            }
        });
        txtCodGrupoAudesp.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoAudespKeyPressed(evt);
            }
        });

        jLabel69.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel69.setText("Cod. Grupo Audesp:");

        txtCodGrupoA.setBackground(new Color(250, 250, 250));
        txtCodGrupoA.setForeground(new Color(102, 0, 0));
        txtCodGrupoA.setDecimalFormat("");
        txtCodGrupoA.setDisabledTextColor(new Color(0, 0, 0));
        txtCodGrupoA.setDragEnabled(true);
        txtCodGrupoA.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodGrupoA.setIntegerOnly(true);
        txtCodGrupoA.setName(""); // NOI18N
        txtCodGrupoA.setOpaque(false);
        txtCodGrupoA.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodGrupoAFocusLost(evt);
            }
        });
        txtCodGrupoA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoAKeyPressed(evt);
            }
        });

        // Index 0 stands for tipo "M" and index 1 for tipo "I" in the lookups; index -1 leaves the
        // combo blank until a type is known.
        comboTipo.setModel(new DefaultComboBoxModel<>(new String[] { "Móvel", "Imóvel" }));
        comboTipo.setSelectedIndex(-1);
        comboTipo.setEnabled(false);

        jLabel18.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel18.setText("Tipo:");

        lblDtLiquidacao1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtLiquidacao1.setText("Exercício Emp.:");

        txtExercicioEmp.setBackground(new Color(250, 250, 250));
        txtExercicioEmp.setHorizontalAlignment(SwingConstants.LEFT);
        txtExercicioEmp.setDecimalFormat("");
        txtExercicioEmp.setDisabledTextColor(new Color(0, 0, 0));
        txtExercicioEmp.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtExercicioEmp.setIntegerOnly(true);
        // Exercise of the empenho. The empenho queries filter on this typed year, and
        // txtExercicioEmpFocusLost reruns the empenho checks after it changes.
        txtExercicioEmp.setName("ID_EXERCICIOEMP"); // NOI18N
        txtExercicioEmp.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtExercicioEmpFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtExercicioEmpFocusLost(evt);
            }
        });
        txtExercicioEmp.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtExercicioEmpKeyPressed(evt);
            }
        });

        // Labels sit in one right-aligned column and inputs are grouped per row. The -2 and -1
        // size arguments are the GroupLayout constants for preferred and default size.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6)
            .add(2, jSeparator2)
            .add(2, jSeparator1)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(lblValorAtual)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(txtProcesso, -2, 98, -2)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(lblNApolice)
                                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                                .add(pnlCentroLayout.createSequentialGroup()
                                                    .add(14, 14, 14)
                                                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                                        .add(lblVlResidual)
                                                        .add(lblValorInicial)
                                                        .add(lblPlaca)))
                                                .add(pnlCentroLayout.createSequentialGroup()
                                                    .add(27, 27, 27)
                                                    .add(jLabel15)))
                                            .add(lblEmpenho)
                                            .add(lblSeguro)
                                            .add(jLabel17))
                                        .add(GroupLayout.TRAILING, lblMaterial)
                                        .add(GroupLayout.TRAILING, lblGrupo)
                                        .add(GroupLayout.TRAILING, lblGrupoA)
                                        .add(GroupLayout.TRAILING, jLabel51)
                                        .add(GroupLayout.TRAILING, jLabel52)
                                        .add(GroupLayout.TRAILING, lblFornecedor)
                                        .add(GroupLayout.TRAILING, lblDtIncorporacao))
                                    .add(GroupLayout.TRAILING, lblAquisicao))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtEmpenho, -2, 98, -2)
                                    .add(txtMedida, -2, 98, -2))))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodFornecedor, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtFornecedor))
                            .add(txtSetorP)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtCodSetorS, -2, -1, -2)
                                    .add(txtCodGrupoA, -2, -1, -2))
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(16, 16, 16)
                                        .add(txtSetorS))
                                    .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                        .add(txtGrupoA, -2, 588, -2))))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtPlaca, -2, 86, -2)
                                .add(18, 18, 18)
                                .add(lblNSerie1)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtNSerie1, -2, 89, -2)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(chkNaoLocalizado, -2, 117, -2)
                                .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                .add(lblNSerie, -2, 46, -2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtNSerie, -2, 111, -2))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodMaterial, -2, -1, -2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtMaterial)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtUnidade, -2, 32, -2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btMaterial, -2, 32, -2)
                                .add(2, 2, 2))
                            .add(GroupLayout.TRAILING, txtLocalizacao, -1, -1, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                .add(txtApolice, -2, 175, -2)
                                .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                .add(lblVctoSeguro)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtVctSeguro, -2, 96, -2))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodSeguro, -2, 95, -2)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtSeguro))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(13, 13, 13)
                                .add(lblDtLiquidacao1)
                                .add(9, 9, 9)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(txtDtLiquidacao, -1, 95, Short.MAX_VALUE)
                                    .add(txtExercicioEmp, -2, 1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(2, jLabel13)
                                    .add(2, jLabel10))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtCor, -1, -1, Short.MAX_VALUE)
                                    .add(txtConservacao, 0, -1, Short.MAX_VALUE)))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                            .add(1, txtVlResidual, -1, -1, Short.MAX_VALUE)
                                            .add(txtValorAtual, -1, -1, Short.MAX_VALUE)
                                            .add(1, txtValor, -1, -1, Short.MAX_VALUE))
                                        .add(18, 18, 18)
                                        .add(lblVlResidualPorc)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtPorcResidual, -2, 35, -2)
                                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                            .add(lblTotalDepreciado)
                                            .add(lblVidaUtil)
                                            .add(lblDocumento)))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtDtIncorporacao, -2, 108, -2)
                                        .add(83, 83, 83)
                                        .add(jLabel69)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(txtCodGrupoAudesp, -2, 112, -2)
                                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                        .add(lblDtAquisicao)))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(txtValorDepreciado, -1, -1, Short.MAX_VALUE)
                                    .add(txtDtAquisicao, -1, -1, Short.MAX_VALUE)
                                    .add(txtNotaFiscal, -1, -1, Short.MAX_VALUE)
                                    .add(txtVidaUtil, -1, -1, Short.MAX_VALUE)))
                            .add(txtGrupo)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtAquisicao, -2, 158, -2)
                                .add(118, 118, 118)
                                .add(jLabel18)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(comboTipo, -2, 114, -2)
                                .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                                .add(jLabel7)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtMarca, -2, 109, -2))))
                    .add(lblTitulo, -1, -1, Short.MAX_VALUE)
                    .add(pnlObs, -1, -1, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(37, 37, 37)
                        .add(lblProcesso)
                        .add(138, 138, 138)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(lblDtLiquidacao)
                            .add(lblOF))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtOF, -2, 109, -2)
                        .addPreferredGap(LayoutStyle.RELATED, -1, Short.MAX_VALUE)
                        .add(lblVctoGarantia)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtGarantia, -2, 96, -2)))
                .addContainerGap())
        );
        // Vertical order of the rows: plate, material, group, sub-group, setores, supplier, dates,
        // acquisition, values, location, insurance, empenho data, then the observation panel.
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitulo)
                .add(8, 8, 8)
                .add(jSeparator6, -2, -1, -2)
                .add(9, 9, 9)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtNSerie1, -2, -1, -2)
                        .add(lblNSerie1))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtPlaca, -2, -1, -2)
                        .add(lblPlaca)
                        .add(txtNSerie, -2, -1, -2)
                        .add(lblNSerie)
                        .add(chkNaoLocalizado)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodMaterial, -2, -1, -2)
                    .add(lblMaterial)
                    .add(txtMaterial, -2, -1, -2)
                    .add(txtUnidade, -2, -1, -2)
                    .add(btMaterial))
                .add(1, 1, 1)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtGrupo, -2, -1, -2)
                    .add(lblGrupo))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblGrupoA)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtCodGrupoA, -2, 23, -2)
                        .add(txtGrupoA, -2, 23, -2)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorS, -2, -1, -2)
                    .add(txtSetorS, -2, -1, -2)
                    .add(jLabel51))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorP, -2, -1, -2)
                    .add(jLabel52))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodFornecedor, -2, -1, -2)
                    .add(txtFornecedor, -2, -1, -2)
                    .add(lblFornecedor))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtDtAquisicao, -2, -1, -2)
                        .add(lblDtAquisicao))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtDtIncorporacao, -2, -1, -2)
                        .add(lblDtIncorporacao)
                        .add(jLabel69)
                        .add(txtCodGrupoAudesp, -2, 21, -2)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtAquisicao, -2, -1, -2)
                        .add(lblAquisicao)
                        .add(jLabel18)
                        .add(comboTipo, -2, 23, -2))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtMarca, -2, -1, -2)
                        .add(jLabel7)))
                .add(5, 5, 5)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lblValorInicial)
                        .add(txtValor, -2, -1, -2))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(1, 1, 1)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtNotaFiscal, -2, -1, -2)
                            .add(lblDocumento))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtVlResidual, -1, -1, Short.MAX_VALUE)
                    .add(lblVlResidual)
                    .add(txtVidaUtil, -2, -1, -2)
                    .add(lblVidaUtil)
                    .add(lblVlResidualPorc)
                    .add(txtPorcResidual, -2, -1, -2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE, false)
                    .add(lblValorAtual)
                    .add(txtValorAtual, -2, -1, -2)
                    .add(txtValorDepreciado, -2, -1, -2)
                    .add(lblTotalDepreciado))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel15)
                    .add(txtLocalizacao, -2, -1, -2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator2, -2, 2, -2)
                .add(9, 9, 9)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSeguro, -2, -1, -2)
                    .add(txtCodSeguro, -2, -1, -2)
                    .add(lblSeguro))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtApolice, -2, -1, -2)
                    .add(txtVctSeguro, -2, -1, -2)
                    .add(lblVctoSeguro)
                    .add(lblNApolice))
                .add(10, 10, 10)
                .add(jSeparator1, -2, -1, -2)
                .add(8, 8, 8)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, pnlCentroLayout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtEmpenho, -2, 21, -2)
                            .add(lblDtLiquidacao1)
                            .add(lblEmpenho)
                            .add(txtExercicioEmp, -2, 21, -2)))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtCor, -2, -1, -2)
                        .add(jLabel10)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtConservacao, -2, -1, -2)
                    .add(jLabel13)
                    .add(txtMedida, -2, -1, -2)
                    .add(jLabel17)
                    .add(lblDtLiquidacao)
                    .add(txtDtLiquidacao, -2, 21, -2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtGarantia, -2, -1, -2)
                    .add(lblVctoGarantia)
                    .add(lblProcesso)
                    .add(txtProcesso, -2, -1, -2)
                    .add(lblOF)
                    .add(txtOF, -2, -1, -2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlObs, -2, -1, -2)
                .addContainerGap())
        );

        // The data panel scrolls inside sclDados; jtaObservacaoFocusLost resets that scroll
        // position to the top.
        sclDados.setViewportView(pnlCentro);

        pn1.add(sclDados, BorderLayout.CENTER);

        sclDados.getAccessibleContext().setAccessibleParent(pn1);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator7, -1, 982, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo, -2, 101, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, -2, 95, -2)
                .addContainerGap(650, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator7, -2, 2, -2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarNovo, -2, 23, -2)
                    .add(btnSalvarFechar)
                    .add(btnCancelar))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        pn1.add(pnlBaixo, BorderLayout.SOUTH);

        jtpPrincipal.addTab("Dados", pn1);

        tblKit.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Placeholder model. iniciarTabelaKit replaces it when an existing asset is opened; for a
        // new asset it stays as it is.
        tblKit.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(tblKit);

        labInserir.setBackground(new Color(255, 255, 255));
        labInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        labInserir.setText("Inserir");
        labInserir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labInserir.setName(""); // NOI18N
        labInserir.setOpaque(false);
        labInserir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labInserirMouseClicked(evt);
            }
        });

        labAlterar.setBackground(new Color(255, 255, 255));
        labAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        labAlterar.setText("Alterar");
        labAlterar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labAlterar.setName(""); // NOI18N
        labAlterar.setOpaque(false);
        labAlterar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labAlterarMouseClicked(evt);
            }
        });

        labSalvar.setBackground(new Color(255, 255, 255));
        labSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        labSalvar.setText("Salvar");
        labSalvar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labSalvar.setName(""); // NOI18N
        labSalvar.setOpaque(false);
        labSalvar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labSalvarMouseClicked(evt);
            }
        });

        labCancelar.setBackground(new Color(255, 255, 255));
        labCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        labCancelar.setText("Cancelar");
        labCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labCancelar.setName(""); // NOI18N
        labCancelar.setOpaque(false);
        labCancelar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labCancelarMouseClicked(evt);
            }
        });

        labRemover.setBackground(new Color(255, 255, 255));
        labRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        labRemover.setText("Remover");
        labRemover.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labRemover.setName(""); // NOI18N
        labRemover.setOpaque(false);
        labRemover.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRemoverMouseClicked(evt);
            }
        });

        lblPlaca1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblPlaca1.setText("Nº. KIT:");

        // The kit number is display-only. inserirKitSequencia and preencherTabelaKit fill it, and
        // the kit queries read it back.
        txtKit.setEditable(false);
        txtKit.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        txtKit.setDisabledTextColor(new Color(0, 0, 0));
        txtKit.setFocusable(false);
        txtKit.setName("PLACA"); // NOI18N
        txtKit.setPreferredSize(new Dimension(128, 21));
        txtKit.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtKitFocusLost(evt);
            }
        });
        txtKit.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtKitKeyPressed(evt);
            }
        });

        GroupLayout pnlKitLayout = new GroupLayout(pnlKit);
        pnlKit.setLayout(pnlKitLayout);
        pnlKitLayout.setHorizontalGroup(pnlKitLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlKitLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlKitLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, jScrollPane3, -1, 958, Short.MAX_VALUE)
                    .add(pnlKitLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(2, pnlKitLayout.createSequentialGroup()
                            .add(labInserir, -2, -1, -2)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(labAlterar, -2, -1, -2)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(labSalvar, -2, -1, -2)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(labCancelar, -2, -1, -2)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(labRemover, -2, -1, -2))
                        .add(pnlKitLayout.createSequentialGroup()
                            .add(lblPlaca1)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(txtKit, -2, 86, -2))))
                .addContainerGap())
        );
        pnlKitLayout.setVerticalGroup(pnlKitLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlKitLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlKitLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtKit, -2, -1, -2)
                    .add(lblPlaca1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, -1, 803, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlKitLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labRemover, -2, -1, -2)
                    .add(labCancelar, -2, -1, -2)
                    .add(labSalvar, -2, -1, -2)
                    .add(labAlterar, -2, -1, -2)
                    .add(labInserir, -2, -1, -2))
                .addContainerGap())
        );

        // The tabs after Dados are Kit, Reavaliação, Depreciação and Documentos. Their tables are
        // filled only on the edit path of iniciarCadastro.
        jtpPrincipal.addTab("       Kit        ", pnlKit);

        tblReavaliacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        tblReavaliacao.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblReavaliacao);

        GroupLayout pnlReavaliacaoLayout = new GroupLayout(pnlReavaliacao);
        pnlReavaliacao.setLayout(pnlReavaliacaoLayout);
        pnlReavaliacaoLayout.setHorizontalGroup(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 982, Short.MAX_VALUE)
            .add(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlReavaliacaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jScrollPane1, -1, 958, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        pnlReavaliacaoLayout.setVerticalGroup(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 876, Short.MAX_VALUE)
            .add(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlReavaliacaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jScrollPane1, -1, 852, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        jtpPrincipal.addTab("Reavaliação", pnlReavaliacao);

        tblDepreciacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        tblDepreciacao.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(tblDepreciacao);

        GroupLayout pnlDepreciacaoLayout = new GroupLayout(pnlDepreciacao);
        pnlDepreciacao.setLayout(pnlDepreciacaoLayout);
        pnlDepreciacaoLayout.setHorizontalGroup(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 982, Short.MAX_VALUE)
            .add(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDepreciacaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jScrollPane2, -1, 958, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        pnlDepreciacaoLayout.setVerticalGroup(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 876, Short.MAX_VALUE)
            .add(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(pnlDepreciacaoLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(jScrollPane2, -1, 852, Short.MAX_VALUE)
                    .addContainerGap()))
        );

        jtpPrincipal.addTab("Depreciação", pnlDepreciacao);

        labInserirDoc.setBackground(new Color(255, 255, 255));
        labInserirDoc.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        labInserirDoc.setText("Inserir");
        labInserirDoc.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labInserirDoc.setName(""); // NOI18N
        labInserirDoc.setOpaque(false);
        labInserirDoc.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labInserirDocMouseClicked(evt);
            }
        });

        tblDoc.setFont(new Font("Dialog", 0, 11)); // NOI18N
        tblDoc.setModel(new DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(tblDoc);

        labRemoverDoc.setBackground(new Color(255, 255, 255));
        labRemoverDoc.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        labRemoverDoc.setText("Remover");
        labRemoverDoc.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labRemoverDoc.setName(""); // NOI18N
        labRemoverDoc.setOpaque(false);
        labRemoverDoc.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRemoverDocMouseClicked(evt);
            }
        });

        // Saves the selected document's bytes into a folder chosen by the user, through baixarDoc.
        labBaixarDoc.setBackground(new Color(255, 255, 255));
        labBaixarDoc.setIcon(new ImageIcon(getClass().getResource("/img/save_new.png"))); // NOI18N
        labBaixarDoc.setText("Baixar Documento");
        labBaixarDoc.setFont(new Font("Dialog", 0, 11)); // NOI18N
        labBaixarDoc.setName(""); // NOI18N
        labBaixarDoc.setOpaque(false);
        labBaixarDoc.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labBaixarDocMouseClicked(evt);
            }
        });

        GroupLayout pnlDocumentosLayout = new GroupLayout(pnlDocumentos);
        pnlDocumentos.setLayout(pnlDocumentosLayout);
        pnlDocumentosLayout.setHorizontalGroup(pnlDocumentosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentosLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDocumentosLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane4, -1, 958, Short.MAX_VALUE)
                    .add(pnlDocumentosLayout.createSequentialGroup()
                        .add(labInserirDoc, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(labRemoverDoc, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(labBaixarDoc, -2, -1, -2)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlDocumentosLayout.setVerticalGroup(pnlDocumentosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlDocumentosLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane4, -1, 818, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(pnlDocumentosLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labRemoverDoc, -2, -1, -2)
                    .add(labInserirDoc, -2, -1, -2)
                    .add(labBaixarDoc, -2, -1, -2))
                .addContainerGap())
        );

        jtpPrincipal.addTab("Documentos", pnlDocumentos);

        // The tabbed pane fills this panel, with container gaps on the left and right only.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, layout.createSequentialGroup()
                .addContainerGap()
                .add(jtpPrincipal)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(jtpPrincipal)
        );

        jtpPrincipal.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Residual value. It is declared after initComponents but assigned there like the other
     * fields. Its key-released handler clears the percentage field.
     */
    private EddyNumericField txtVlResidual;

    /**
     * Only for a new asset: a typed plate is checked against active and temporary plates by
     * localizaPlaca, which empties the field when the plate is taken. An edited asset skips this
     * check and relies on isUnico at save time.
     */
    private void txtPlacaFocusLost(java.awt.event.FocusEvent evt) {
        if (!(txtPlaca.getText().length() == 0) && (operacao == ModeloCadastro.TipoOperacao.insercao)) {
            localizaPlaca(txtPlaca.getText());
        }
    }

    /**
     * Enter moves on to the next field through proximoFoco. Every other KeyPressed handler that
     * calls proximoFoco works the same way.
     */
    private void txtEmpenhoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Runs when the empenho field loses focus, and also through txtExercicioEmpFocusLost. It needs
     * a valid incorporation date and a four-digit exercise and checks that the empenho exists for
     * that exercise and órgão. It then fills the liquidation date and, for a COMPRA acquisition
     * with no OF yet, fills the OF and, from exercise 2012 on, the sub-group and grupo audesp.
     */
    private void txtEmpenhoFocusLost(FocusEvent evt) {
        String where = "";

        // The derived fields are unlocked first, so a lock left by an earlier lookup does not
        // survive a changed empenho; a successful derivation below locks them again.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        txtOF.setEditable(true);

        // Every lookup below depends on a valid incorporation date.
        if (Util.isDate(txtDtIncorporacao.getText())) {//Verifica se a data de incorporação é valida.

            // A blank exercise ends quietly here; the exercise field's own handler shows the
            // prompt.
            if (txtExercicioEmp.getText().trim().length() == 0) {
                return;
            }
            // The four-digit test applies only when the text parses as an integer. A three-digit
            // exercise returns here, while a four-digit one goes on.
            if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
                return;
            }
            // An empty empenho is not an error; it only clears the liquidation date further down.
            if (txtEmpenho.getText().length() > 0) {

                // The existence check uses the typed exercise and the current órgão, so an empenho
                // from another year counts as missing unless that year is typed.
                if (empenhoExiste(Util.extrairInteiro(txtEmpenho.getText()))) {

                    String opcao = "";

                    // The liquidation date comes from the first liquidation row joined to the
                    // empenho through ID_REGEMPENHO. The date is converted from SQL form to the
                    // Brazilian form that the masked field expects.
                    String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L " + " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO "
                            + " WHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText())
                            + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                            + " AND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText());

                    EddyDataSource.Query qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        txtDtLiquidacao.setText(Util.parseSqlToBrDate(qry.getString(1)));
                    } else {
                        Util.mensagemAlerta("Data de liquidação não localizada. Verifique!");
                        txtDtLiquidacao.setEditable(true);
                        txtDtLiquidacao.setText("");
                        txtDtLiquidacao.setFocusable(true);
                        txtDtLiquidacao.requestFocus();
                    }
                    // Global.exercicio selects the rule. From 2012 on, the sub-group is derived
                    // from the empenho's plan account; before that only the OF is copied and the
                    // sub-group stays editable.
                    if (Global.exercicio >= 2012) {
                        if (txtEmpenho.getText().length() != 0 || txtOF.getText().length() != 0) { //VERIFICA SE TEM EMPENHO OU NUM DE OF PREENCHIDOS
                            // The derivation runs only while the OF is empty, so an OF that was
                            // already typed or loaded is not overwritten from here.
                            if (txtOF.getText().trim().length() == 0) { //verifica se o número de OF é vazio
                                System.out.println(txtAquisicao.getSelectedItem());
                                opcao = txtAquisicao.getSelectedItem().toString(); // ATRIBUI O TIPO DE AQUISIÇÃO A VARIÁVEL

                                if (opcao.equals("COMPRA")) {
                                    // getNumeroOF writes the empenho's ID_COMPRA into the OF
                                    // field. The query below writes it again from E.ID_COMPRA of
                                    // the row it finds.
                                    getNumeroOF(Util.extrairInteiro(txtEmpenho.getText()));


                                    // Follows the empenho's sub-element to its expense and then to
                                    // that expense's plan account. The level-6 filter added below
                                    // picks the detailed account whose ID_PLANO becomes the
                                    // sub-group code.
                                    sql = "\nSELECT PC.ID_PLANO, D.ID_DESPESA, D.NOME, E.ID_COMPRA FROM CONTABIL_EMPENHO E"
                                            + "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO"
                                            + " \nAND e.id_exercicio = d.ID_EXERCICIO"
                                            + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO"
                                            + " \nAND pc.ID_EXERCICIO = e.ID_EXERCICIO ";

                                    if (txtEmpenho.getText().trim().length() != 0) {
                                        where = where + "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
                                    } else {
                                        Util.mensagemAlerta("Informe o número do empenho!");
                                    }
                                    sql = sql + where
                                            + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
                                            + " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                                            + "\nAND pc.nivel = 6";

                                    System.out.println(sql);

                                    String regplanos = "";
                                    try {
                                        qry = acesso.newQuery(sql);
                                        if (qry.next()) {
                                            // The code must be in txtCodGrupoA before
                                            // buscarContaContabil runs, because that method reads
                                            // the field, not its argument, in its queries.
                                            txtGrupoA.setText(qry.getString("NOME"));
                                            txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
                                            buscarContaContabil(qry.getString("ID_PLANO"));
                                            txtOF.setText(qry.getString("ID_COMPRA"));

                                            // Once the sub-group and grupo audesp are derived from
                                            // the empenho they are locked, so the saved values
                                            // match the accounting data.
                                            txtCodGrupoA.setEditable(false);
                                            txtGrupoA.setEditable(false);
                                            getGrupoAudesp();

                                            txtCodGrupoAudesp.setEditable(false);
                                        }
                                    } catch (Exception ex) {
                                        // Query failures are only printed; the fields keep
                                        // whatever had been set before the failure.
                                        ex.printStackTrace();
                                    }
                                }// fim validação da opção
                            }// fim if verifica se é vazio
                        }// fim if verifica empenho e OF vazios
                        else {
                            Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                            return;
                        }
                    } else {
                        // Before 2012, only the OF is copied from the empenho, and the sub-group
                        // fields are made editable and enabled for typing.
                        if (txtOF.getText().trim().length() == 0) { //verifica se o número de OF é vazio

                            System.out.println(txtAquisicao.getSelectedItem());
                            opcao = txtAquisicao.getSelectedItem().toString(); // ATRIBUI O TIPO DE AQUISIÇÃO A VARIÁVEL

                            if (opcao.equals("COMPRA")) {
                                sql = "\nSELECT E.ID_COMPRA FROM CONTABIL_EMPENHO E";

                                if (txtEmpenho.getText().trim().length() != 0) {
                                    where = where + "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
                                    sql = sql + where
                                            + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
                                            + " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

                                    System.out.println(sql);

                                    String regplanos = "";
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
                                } // fim if de verifica o empenho
                            }// fim validação da opção
                        }// fim if verifica se é vazio
                    }// fim if verifica exercicio
                }// fim if da vailidação do número de empenho.
                else {
                    // mensagem de empenho inválido.
                    Util.mensagemAlerta("Número de empenho inválido!");
                    return;
                }

            }// fim do if que verifica se o campo empenho esta vazio.
            else {
                txtDtLiquidacao.setText(""); //UMA VEZ QUE NÃO TEM EMPENHO, NÃO EXITE LIQUIDAÇÃO.

            }
        }// fim do if que verifica a data de incorporação.
        else {
            // Without a valid incorporation date nothing is looked up, and any liquidation date is
            // removed.
            Util.mensagemAlerta("Selecione uma data de incorporação válida!");
            txtDtLiquidacao.setText("");
        }
    }

    /**
     * Last sub-group name and code that were resolved. The focus-lost handlers skip a lookup when
     * nothing has changed; -1 means none yet, and novoRegistro resets both.
     */
    private String ult_grupoA_str = "";
    private long ult_grupoA = -1;

    /**
     * Keeps the focused field in view. These FocusGained handlers pass the field's bounds, which
     * are relative to its parent panel, to that panel's scrollRectToVisible.
     */
    private void txtMotivoFocusGained(FocusEvent evt) {
        pnlMotivo.scrollRectToVisible(txtMotivo.getBounds());
    }

    private void txtDtBaixaFocusGained(FocusEvent evt) {
        pnlMotivo.scrollRectToVisible(txtDtBaixa.getBounds());
    }

    private void txtMotivoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtBaixaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMotivoFocusLost(FocusEvent evt) {
    }

    private void txtMotivoActionPerformed(ActionEvent evt) {
    }

    /**
     * Index 4 is INSERVÍVEL, the fifth item added by preencherConservacao. Only that state shows
     * the write-off date and motive, which permitirSalvar then requires.
     */
    private void txtConservacaoActionPerformed(ActionEvent evt) {
        txtConservacao.getSelectedIndex();
        if (txtConservacao.getSelectedIndex() == 4) {
            pnlMotivo.setVisible(true);
        } else {
            pnlMotivo.setVisible(false);
        }
    }


    /**
     * Leaving the observation area scrolls back to the top and puts focus on the plate, so tabbing
     * out of the last field returns to the first one.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlaca.requestFocus();
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoFocusGained(FocusEvent evt) {
        pnlObs.scrollRectToVisible(jtaObservacao.getBounds());
        pnlObs.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void txtConservacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtConservacao.getBounds());
    }

    private void txtOFFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtOF.getBounds());
    }

    private void txtCorFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtCor.getBounds());
    }

    private void txtLocalizacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtLocalizacao.getBounds());
    }

    private void txtPlacaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAquisicaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMarcaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtNotaFiscalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLocalizacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtOFKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeFocusLost(FocusEvent evt) {
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtValorActionPerformed(ActionEvent evt) {
    }

    private void txtDtAquisicaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtIncorporacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Resolves a typed supplier name through Funcao.buscarFornecedor, which may offer similar
     * names. With no result, both the code and the name are cleared.
     */
    private void txtFornecedorFocusLost(FocusEvent evt) {
        buscarFornecedor(txtFornecedor.getText());
    }

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Only a non-blank integer code is looked up; anything else clears both fields. A code with no
     * supplier gets an empty name from buscarFornecedor(int) but keeps its digits, and
     * permitirSalvar then rejects the empty name.
     */
    private void txtCodFornecedorFocusLost(FocusEvent evt) {
        if (Util.isInteger(txtCodFornecedor.getText()) && (txtCodFornecedor.getText().trim().length() > 0)) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");

        }
    }

    private void txtGrupoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtGrupoFocusLost(FocusEvent evt) {
    }

    private void txtMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMaterialFocusLost(FocusEvent evt) {
    }

    /**
     * Enter still moves focus. teclaPrecionada runs when a kit model exists or the key is F9. With
     * a null model only F9 gets through, and because F9 is not the Down key, the first test in
     * teclaPrecionada short-circuits before it reads the model.
     */
    private void txtCodMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
        if (eddyModelKit != null || evt.getKeyCode() == KeyEvent.VK_F9) {
            teclaPrecionada(evt);
        }

    }

    /**
     * buscarMaterial empties the code when the material is not found, so the group and the
     * depreciation defaults are loaded only for a code that resolved.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
        }

    }

    private void txtSetorPKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSetorPFocusLost(FocusEvent evt) {
    }

    private void txtSetorSKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last secondary setor name that was searched or resolved.
     */
    private String ult_setor_str = "";

    /**
     * Searches when the name is blank or differs from the last one. A blank name becomes the
     * pattern '%' in buscarSetor_, which matches every secondary setor and can open the list of
     * choices.
     */
    private void txtSetorSFocusLost(FocusEvent evt) {
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }
    }

    private void txtCodSetorSKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last secondary setor code that was looked up; -1 forces the first lookup.
     */
    private int ult_setor = -1;

    /**
     * iniciarCadastro also calls this with a null event. The lookup runs only when the parsed code
     * has changed. A setor that is found fills the name, is remembered as the last name so the
     * name field does not search again, and loads the primary setor. An unknown code clears both
     * fields.
     */
    private void txtCodSetorSFocusLost(FocusEvent evt) {
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetorS.setText(setor);
                ult_setor_str = setor;
                preencheSetorP(txtCodSetorS.getText());
            } else {
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
    }

    private void formFocusGained(FocusEvent evt) {
        txtPlaca.requestFocus();
    }


    /**
     * Salvar & Novo keeps the form open for another asset; Salvar & Fechar closes it. Both do so
     * only after a successful save.
     */
    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {
        salvarRegistro(true);

    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        cancelar();

    }

    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {
        salvarRegistro(false);
    }

    /**
     * Every change of the incorporation date checks the month closing and the exercise again
     * through verificaEncerramento.
     */
    private void txtDtIncorporacaoFocusLost(java.awt.event.FocusEvent evt) {
        verificaEncerramento();
    }

    private void btMaterialActionPerformed(java.awt.event.ActionEvent evt) {
        pesquisarMaterial();

    }

    private void txtValorDepreciadoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtValorDepreciadoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtValorAtualActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtValorAtualKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Only a new record copies the initial value into Valor Atual; an edited asset keeps its
     * stored current value.
     */
    private void txtValorFocusLost(FocusEvent evt) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            txtValorAtual.setText(txtValor.getText());
        }
    }

    private void txtNSerieFocusGained(FocusEvent evt) {
    }

    private void txtNSerieKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void eddyLinkLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        limparFoto();
    }

    private void eddyLinkLabel2MouseReleased(MouseEvent evt) {


    }

    /**
     * trocarFoto shows its own dialogs for read errors. Any exception it still throws is only
     * logged.
     */
    private void eddyLinkLabel1MouseReleased(java.awt.event.MouseEvent evt) {
        try {
            trocarFoto();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void txtUnidadeActionPerformed(ActionEvent evt) {
    }

    private void txtVidaUtilActionPerformed(ActionEvent evt) {
    }

    private void txtVidaUtilKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtVlResidualActionPerformed(ActionEvent evt) {
    }

    private void txtVlResidualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtApoliceKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtVctSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last insurer code that was looked up; -1 forces the first lookup.
     */
    private int ult_seguro = -1;

    /**
     * Same pattern as the setor code: the lookup runs only when the code changed, a found name is
     * remembered as the last name, and an unknown code clears both fields.
     */
    private void txtCodSeguroFocusLost(FocusEvent evt) {
        int seguro_ = (int) Util.tentarExtrairDouble(txtCodSeguro.getText());
        if (ult_seguro != seguro_) {
            ult_seguro = seguro_;
            String seguro = buscarSeguro(seguro_);
            if (seguro != null) {
                txtSeguro.setText(seguro);
                ult_seguro_str = seguro;
            } else {
                txtCodSeguro.setText("");
                txtSeguro.setText("");
            }
        }
    }

    private void txtCodSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last insurer name searched or resolved; it lets txtSeguroFocusLost skip a repeated search.
     */
    private String ult_seguro_str = "";
    private Callback callback;                                                  // Interface com método de retorno ( public void acao() )
    /**
     * Database access given to the constructor; it is also passed to the base class.
     */
    private Acesso acesso;
    /**
     * Either insercao or alteracao. iniciarCadastro sets it from whether a key was given, and
     * novoRegistro sets it back to insercao. Lookups, defaults and save rules differ by it.
     */
    private ModeloCadastro.TipoOperacao operacao;

    /**
     * Runs the name search in buscarSeguro(String), which fills or clears both fields and records
     * the chosen code.
     */
    private void txtSeguroFocusLost(FocusEvent evt) {
        if (txtSeguro.getText().length() == 0 || !txtSeguro.getText().equals(ult_seguro_str)) {
            ult_seguro_str = txtSeguro.getText();
            buscarSeguro(txtSeguro.getText());
        }
    }

    private void txtSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLocalizacaoFocusLost(FocusEvent evt) {
    }

    private void txtCodSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtCodSeguro.getBounds());
    }

    private void txtSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtSeguro.getBounds());
    }

    private void txtApoliceFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtApolice.getBounds());
    }

    private void txtVctSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtVctSeguro.getBounds());
    }

    private void txtEmpenhoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtEmpenho.getBounds());
    }

    private void btMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtGarantiaFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtGarantia.getBounds());
    }

    private void txtGarantiaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * After each key release, a non-empty residual value clears the percentage. For example,
     * typing into Valor Residual while Vl. Residual (%) holds text empties the percentage field.
     */
    private void txtVlResidualKeyReleased(KeyEvent evt) {
        if (!txtVlResidual.getText().equals("")) {//possibilitando a integração entre os campos:"Vr residual" e "% Residual" 
            txtPorcResidual.setText("");
        }
    }

    private void txtPorcResidualKeyReleased(KeyEvent evt) {
        if (!txtPorcResidual.getText().equals("")) {//possibilitando a integração entre os campos:"Vr residual" e "% Residual" 
            txtVlResidual.setText("");
        }
    }

    private void txtPorcResidualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtLiquidacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtProcessoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtProcessoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void labInserirMouseClicked(MouseEvent evt) {
        inserirItem();
    }

    private void labAlterarMouseClicked(MouseEvent evt) {
        alterarItem();
    }

    private void labSalvarMouseClicked(MouseEvent evt) {
        salvarItem();
    }

    private void labCancelarMouseClicked(MouseEvent evt) {
        cancelarItem();
    }

    private void labRemoverMouseClicked(MouseEvent evt) {
        removerItem();
    }

    private void txtKitFocusLost(FocusEvent evt) {
    }

    private void txtKitKeyPressed(KeyEvent evt) {
    }

    /**
     * A write-off date in another exercise only produces a warning here; permitirSalvar refuses it
     * at save time. Positions 6 to 9 of the masked text hold the year.
     */
    private void txtDtBaixaFocusLost(FocusEvent evt) {
        if (!Util.isDate(txtDtBaixa.getText())) {
            return;
        }
        int id_exerc = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
        }
    }

    private void txtNSerie1FocusGained(FocusEvent evt) {
    }

    private void txtNSerie1KeyPressed(KeyEvent evt) {
    }

    /**
     * Acts only while the link is enabled, which the constructor allows on the edit path. The
     * checked exceptions from inserirDocumento are logged.
     */
    private void labInserirDocMouseClicked(MouseEvent evt) {
        if (labInserirDoc.isEnabled()) {
            try {
                inserirDocumento();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Acts only while the removal link is enabled; SQL errors from removerDoc are logged.
     */
    private void labRemoverDocMouseClicked(MouseEvent evt) {
        if (labRemoverDoc.isEnabled()) {
            try {
                removerDoc();
            } catch (SQLException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void labBaixarDocMouseClicked(MouseEvent evt) {
        if (labRemoverDoc.isEnabled()) {
            baixarDoc();
        }
    }

    private void txtMedidaFocusGained(FocusEvent evt) {
    }

    private void txtMedidaKeyPressed(KeyEvent evt) {
    }

    /**
     * Resolves the OF for a COMPRA acquisition. From exercise 2012 on, it reads the level-6
     * expense plan account of the OF to fill and lock the sub-group and grupo audesp, then copies
     * the OF's empenho. Before 2012 it only checks that the OF has an empenho and copies one.
     * Other acquisitions only need an empenho or an OF.
     */
    private void txtOFFocusLost(FocusEvent evt) {
        String opcao = txtAquisicao.getSelectedItem().toString();
        String sql = "";
        String where = "";
        // The derived fields start unlocked; a successful lookup locks them again.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);

        if (opcao.equals("COMPRA")) {

            if (Global.exercicio >= 2012) {
                // The first check fires only when both numbers are blank; an empenho alone lets
                // the method go on without an OF lookup.
                if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }

                if (txtOF.getText().trim().length() > 0) {
                    sql = "";
                    if (txtOF.getText().length() > 0) {
                        // DISTINCT keeps one row per plan account when the joins repeat it, and
                        // only the first row is used.
                        sql = " SELECT DISTINCT PC.ID_PLANO, D.ID_DESPESA, D.NOME FROM COMPRA C" +
                                "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO" +
                                "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO";

                        if (txtOF.getText().trim().length() != 0) {
                            where += "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
                        }
                        if (txtOF.getText().trim().length() == 0 && txtCodGrupoAudesp.getText().trim().length() != 0 && where.length() > 0) {
                            where += "\nAND PGA.ID_GRUPO_AUDESP = " + literalNumerico(txtCodGrupoAudesp.getText());
                        }

                        // The OF is looked up in Global.exercicio, not in the typed empenho
                        // exercise.
                        sql += where + "\nAND C.ID_EXERCICIO = " + Global.exercicio + "" +
                                "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) +
                                "\nAND pc.nivel = 6";

                        System.out.println(sql);
                        try {
                            EddyDataSource.Query qry = acesso.newQuery(sql);
                            if (qry.next()) {
                                txtGrupoA.setText(Util.extrairStr(qry.getString("NOME")));
                                txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));

                                // The order matters. The code is written before
                                // buscarContaContabil reads it, and buscarEmpenhoPorOF then fills
                                // the empenho from the same OF.
                                buscarContaContabil(qry.getString("ID_PLANO"));
                                buscarEmpenhoPorOF();
                                txtCodGrupoA.setEditable(false);
                                txtGrupoA.setEditable(false);
                                getGrupoAudesp();
                                txtCodGrupoAudesp.setEditable(false);
                            } else {
                                // When the OF has no level-6 plan account in this exercise, an
                                // alert is shown and the fields stay unlocked.
                                Util.mensagemAlerta("Número de OF inválida!");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                // Before 2012 the sub-group code stays editable whatever the outcome. The lines
                // after the lookup repeat the unlock.
                txtCodGrupoA.setEditable(true);
                txtCodGrupoA.setEnabled(true);
                if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }

                if (txtOF.getText().trim().length() > 0) {
                    sql = "";
                    if (txtOF.getText().length() > 0) {
                        // This lookup joins the purchase to its empenhos, ordered by E.DATA,
                        // newest first.
                        sql = " SELECT DISTINCT C.ID_COMPRA, E.ID_EMPENHO FROM COMPRA C" +
                                "\nINNER JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA" +
                                "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText()) +
                                "\nAND C.ID_EXERCICIO = " + Global.exercicio +
                                "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) +
                                "\nORDER BY E.DATA DESC";

                        try {
                            EddyDataSource.Query qry = acesso.newQuery(sql);
                            boolean encontrou = false;
                            // Every row overwrites the empenho field, so the value left is from
                            // the last row, the one with the oldest E.DATA. Any row at all counts
                            // as found.
                            while (qry.next()) {
                                txtEmpenho.setText(qry.getString("ID_EMPENHO"));
                                txtCodGrupoA.setEditable(true);
                                txtGrupoA.setEditable(true);
                                encontrou = true;
                            }
                            // An OF with no empenho is cleared and receives focus again.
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
        } else {
            // Acquisitions other than COMPRA need no derivation, but still need one of the two
            // numbers.
            if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                return;
            }
        }
    }

    private void txtOFActionPerformed(ActionEvent evt) {
        if (txtEmpenho.getText().trim().length() != 0) {
            return;
        }
    }

    /**
     * COMPRA makes the sub-group fields read-only because they come from the empenho or OF; every
     * other type makes them enabled and editable.
     */
    private void txtAquisicaoFocusLost(FocusEvent evt) {
        String opcao = "";
        if (txtAquisicao.getSelectedIndex() > -1) {
            opcao = txtAquisicao.getSelectedItem().toString();
            if (opcao.equals("COMPRA")) {
                txtGrupoA.setEditable(false);
                txtCodGrupoA.setEditable(false);
            } else {
                txtGrupoA.setEnabled(true);
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setEditable(true);
            }
        }
    }

    /**
     * Each selection change re-applies the incorporarSemEmpenho rule; a null item, as in an empty
     * combo, is skipped.
     */
    private void txtAquisicaoItemStateChanged(ItemEvent evt) {
        if (txtAquisicao.getSelectedItem() != null) {
            verificacaoEmpenhoParametro();
        }
    }

    private void txtGrupoAActionPerformed(ActionEvent evt) {
    }

    /**
     * A typed sub-group name is resolved through buscarGrupoA(String), which can show a list of
     * similar names.
     */
    private void txtGrupoAFocusLost(FocusEvent evt) {
        if (txtGrupoA.getText().length() > 0) {
            ult_grupoA_str = txtGrupoA.getText();
            buscarGrupoA(txtGrupoA.getText());
        }
    }

    private void txtCodGrupoAudespFocusLost(FocusEvent evt) {
    }

    /**
     * Makes the empenho field editable, then copies the first empenho linked to the OF in
     * Global.exercicio and the current órgão. With no match the field keeps its value.
     */
    private void buscarEmpenhoPorOF() {
        txtEmpenho.setEditable(true);
        if (txtOF.getText().trim().length() > 0) {
            String where = "";
            where = "\nWHERE E.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
            String sql = "";
            sql = "\nSELECT E.ID_EMPENHO FROM CONTABIL_EMPENHO E " +
                    "";
            // The exercise filter is Global.exercicio, not the typed empenho exercise.
            sql += where + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND E.ID_EXERCICIO = " + Global.exercicio;
            System.out.println(sql);
            try {
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (qry.next()) {
                    txtEmpenho.setText(qry.getString("ID_EMPENHO"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks that the sub-group account is patrimonial (prefix 1231 maps to tipo "M", 1232 to "I")
     * and finds its PATRIMONIO_GRUPO_AUDESP row, setting the grupo audesp code, the shared tipo
     * field and comboTipo. When no row exists it inserts one with the next id, the
     * previous-exercise code and the type. The argument is used only for the prefix test; the
     * queries read txtCodGrupoA.
     */
    private void buscarContaContabil(String conta) {
        String sql = "";
        String regplanos = "";
        // An empty sub-group code only produces an alert; nothing is looked up.
        if (txtCodGrupoA.getText().trim().length() > 0) {
            String conta_contabil = conta;
            // The account must be at least four characters long and start with 1231 or 1232; any
            // other account is rejected with an alert.
            if (conta_contabil.length() >= 4 && (conta_contabil.substring(0, 4).equals("1231") || conta_contabil.substring(0, 4).equals("1232"))) {
                sql = "SELECT ID_GRUPO_AUDESP, TIPO, ID_AUDESP " +
                        "\nFROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = " + literalNumerico(txtCodGrupoA.getText());
                try {
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        int id_grupo = 0;
                        id_grupo = qry.getInt("ID_GRUPO_AUDESP");
                        // A zero id leaves the audesp field and tipo as they were.
                        if (id_grupo != 0) {
                            txtCodGrupoAudesp.setText(Util.extrairStr(id_grupo));
                            tipo = qry.getString("TIPO");
                        }

                        // tipo keeps the value of earlier calls when this row gave none, so the
                        // combo may show the previous type. When tipo is still null, the type is
                        // worked out from the account prefix.
                        if (tipo != null) {
                            if (tipo.equals("M")) {
                                comboTipo.setSelectedIndex(0);
                            } else if (tipo.equals("I")) {
                                comboTipo.setSelectedIndex(1);
                            }

                        } else {
                            tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                            if (tipo == null) {
                                return;
                            }
                        }
                    } else {
                        // conta ainda não cadastrada no patrimônio: registra o grupo audesp
                        sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC " +
                                "\nWHERE PC.ID_PLANO = " + literalNumerico(txtCodGrupoA.getText());
                        // Collects every ID_REGPLANO of the account into an SQL list. For rows 10
                        // and 20 the loop builds "(10, 20 )", leaving out the comma after the row
                        // whose counter equals getRowCount.
                        qry = acesso.newQuery(sql);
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

                        // Of those plan records, the level-6 one in Global.exercicio supplies
                        // cod_grupo_audesp.
                        sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN \n" + regplanos;
                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            cod_grupo_audesp = qry.getString("ID_PLANO");
                        }
                        // The new id is the current maximum plus one, read through the aggregate's
                        // column label MAX; a maximum of 57 gives 58.
                        sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                        int id_grupo_audesp = 0;
                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            id_grupo_audesp = qry.getInt("MAX");
                        }

                        String id_audesp_antigo = "";
                        // The matching row of CONTABIL_PLANO_CONTA_ANTERIOR gives the account's
                        // previous code. With no such row, null is passed on as ID_AUDESP_ANTIGO.
                        sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                                + "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                                + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN " + regplanos;

                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            id_audesp_antigo = qry.getString("ID_PLANO");
                        } else {
                            id_audesp_antigo = null;
                        }
                        tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());

                        // Registers the account with the typed sub-group code and name. A
                        // successful insert still asks for the asset type, because comboTipo is
                        // not set on this path.
                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES(" + (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", " + Util.quotarStr(txtGrupoA.getText()) + ", " + Util.quotarStr(id_audesp_antigo) + ", " + Util.quotarStr(tipo) + ")";

                        // A false return from executarSQL is reported together with acesso's last
                        // message.
                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", acesso.getUltimaMensagem());
                        } else {
                            Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        }
                    }
                    // Every path that reaches this point recomputes the type from the prefix and
                    // overwrites tipo.
                    tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    if (tipo == null) {
                        return;
                    }

                    return;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

            } else {
                Util.mensagemAlerta("Conta contábil é inválida para bem patrimoniais!");
                return;
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
            return;

        }

    }

    /**
     * Turns a code into an SQL literal. Text made only of digits becomes a canonical number, so "
     * 0123 " gives 123; any other text, such as a code with dots, is quoted by Util.quotarStr.
     */
    private static String literalNumerico(String texto) {
        String valor = texto.trim();
        try {
            return String.valueOf(Long.parseLong(valor));
        } catch (NumberFormatException ex) {
            return Util.quotarStr(valor);
        }
    }

    /**
     * Maps the first four characters of the account to the asset type: "M" for 1231 and "I" for
     * 1232. Anything else produces an alert and returns null. The text must have at least four
     * characters, or substring throws.
     */
    private String getTipoBemPatrimonial(String conta_contabil) {
        String tipo = null;
        if (conta_contabil.substring(0, 4).equals("1231")) {
            tipo = "M";
        } else if (conta_contabil.substring(0, 4).equals("1232")) {
            tipo = "I";
        } else {
            Util.mensagemAlerta("Conta Contábil é inválida!");

        }
        return tipo;
    }

    /**
     * Writes the grupo audesp id that belongs to a sub-group code into its field. It is skipped
     * while the kit grid is inserting a row, and query errors are only printed.
     */
    private void atualizarIdGrupoAudesp(int id_audesp) {
        if (statusGrid != StatusGrid.INSERCAO) {

            String sql = "SELECT distinct PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA" +
                    "\nWHERE PGA.id_AUDESP = " + id_audesp;
            try {
                ResultSet rs = acesso.createStatement().executeQuery(sql);
                if (rs.next()) {
                    txtCodGrupoAudesp.setText(Util.extrairStr(rs.getInt("ID_GRUPO_AUDESP")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void txtCodGrupoAudespKeyPressed(KeyEvent evt) {
    }

    /**
     * Looks up only when the code has changed and is not zero. The grupo audesp id is refreshed
     * first because buscarGrupoA(int) filters on both the audesp field and the code field. An
     * unknown sub-group clears the code, the name and the audesp id.
     */
    private void txtCodGrupoAFocusLost(FocusEvent evt) {
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());
        if (ult_grupoA != grupoA_ && grupoA_ != 0) {
            ult_grupoA = grupoA_;
            atualizarIdGrupoAudesp(grupoA_);
            String grupoA = buscarGrupoA(grupoA_);
            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                Util.mensagemErro("Sub-grupo não encontrado");
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
                txtCodGrupoAudesp.setText("");
            }
        }
    }

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtLiquidacaoActionPerformed(ActionEvent evt) {
    }

    private void txtExercicioEmpFocusGained(FocusEvent evt) {
    }

    /**
     * With an empenho typed, the exercise must be non-blank and, if numeric, four digits long.
     * When it passes, the empenho checks run again with this event.
     */
    private void txtExercicioEmpFocusLost(FocusEvent evt) {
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

    private void txtExercicioEmpKeyPressed(KeyEvent evt) {
    }

    private void txtSetorPActionPerformed(ActionEvent evt) {
    }

    private void txtGrupoAHierarchyChanged(HierarchyEvent evt) {
    }

    /**
     * Set by isUnico when the plate of an edited asset was changed; permitirSalvar then asks the
     * user to confirm.
     */
    private boolean msg = false;
    /**
     * Kit grid state. It stays null until iniciarTabelaKit sets NAVEGACAO, so on a new asset it
     * matches none of the three states.
     */
    private StatusGrid statusGrid;
    /**
     * Model row index of the kit row being inserted or edited.
     */
    private int posicaoEdicao;
    /**
     * Copy of the kit row taken by alterarItem; cancelarItem and removerItem restore it when an
     * edit is abandoned.
     */
    private EddyTableModel.Row linhaAntiga;
    private Vector chaveValorItem = new Vector<>();
    private String[] chaveItem = {"ID_KIT", "SEQUENCIA", "ID_TOMBAMENTO"};
    /**
     * Set from the level-6 plan account in buscarContaContabil and from the audesp field in
     * salvarRegistro.
     */
    private String cod_grupo_audesp;                                            // Campos Controle
    /**
     * Asset type, "M" or "I", shared by buscarContaContabil and the getTipoBemPatrimonial calls;
     * it keeps its value between lookups.
     */
    private String tipo = null;
    private String id_audesp;
    /**
     * Internal fields registered by iniciarCadastro through addCampoInterno. They have no
     * component, and salvarRegistro sets their values before the SQL is generated.
     */
    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;
    CampoValor campoVlBaseDepreciacao;
    CampoValor campoNaoLocalizado;

    /**
     * Reloads the grupo audesp id for the current sub-group code. The field is cleared first, so
     * when no row exists it stays empty and editable. A found id is written and the field is
     * locked; after an exception, which is only printed, the field is locked as well.
     */
    private void getGrupoAudesp() {
        if (txtCodGrupoA.getText().trim().length() > 0) {
            txtCodGrupoAudesp.setEditable(true);
            txtCodGrupoAudesp.setText("");
            String sql = "SELECT DISTINCT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA" +
                    "\nWHERE PGA.ID_AUDESP = " + literalNumerico(txtCodGrupoA.getText());
            try {
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (!qry.next()) {
                    return;
                }
                txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            txtCodGrupoAudesp.setEditable(false);
        }
    }

    /**
     * Kit grid states: INSERCAO while a new row is open, ALTERACAO while an existing row is being
     * edited, NAVEGACAO otherwise.
     */
    enum StatusGrid {

        INSERCAO,
        ALTERACAO,
        NAVEGACAO
    }


    /**
     * A null key opens a new asset; otherwise the first element of the key is the ID_TOMBAMENTO to
     * edit. Widgets must exist before iniciarCadastro fills them, and verificacaoEmpenhoParametro
     * runs last so its enable state for the sub-group fields overrides the settings made earlier.
     */
    public IncorporaManualCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        txtCodGrupoA.setEditable(true);
        txtCodGrupoA.setEnabled(true);
        txtCodGrupoAudesp.setEditable(true);
        txtCodGrupoAudesp.setVisible(true);

        comboTipo.setEditable(false);

        iniciarCadastro(valorChavePrimaria);
        // statusGrid is set only on the edit path, by iniciarTabelaKit, so these lines enable the
        // document links for existing assets only.
        if (statusGrid == StatusGrid.ALTERACAO
                || statusGrid == StatusGrid.NAVEGACAO) {
            labInserirDoc.setEnabled(true);
            labRemoverDoc.setEnabled(true);
        }
        // The selected acquisition can be null when the combo is empty, so the text falls back to
        // an empty string.
        String opcao = txtAquisicao.getSelectedItem() != null ? txtAquisicao.getSelectedItem().toString() : "";

        // A new asset has no id for its documents yet, so the document links are disabled while
        // inserting; in edit mode they stay enabled.
        if (statusGrid == StatusGrid.INSERCAO && opcao.equals("COMPRA")) {


            // Global.alterarSubGrupo decides whether a new COMPRA asset may change its sub-group
            // by hand.
            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);

            } else {
                txtCodGrupoA.setEnabled(false);
                txtGrupoA.setEnabled(false);

            }


        } else if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            labInserirDoc.setEnabled(false);
            labRemoverDoc.setEnabled(false);

        }
        verificacaoEmpenhoParametro();
    }

    /**
     * Declares the PATRIMONIO_TOMBAMENTO table, its ID_TOMBAMENTO key and the internal fields, and
     * warns when the user has no stock. It then either prepares a blank record or loads an
     * existing one and fills the related tabs. The fields must be declared before preencherCampos
     * reads the row.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        String sql = "";
        int idUsuario = 0;
        super.setTabela("PATRIMONIO_TOMBAMENTO");
        super.getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_TOMBAMENTO",
                Types.INTEGER, null);

        campoId_estoque = super.addCampoInterno("ID_ESTOQUE", Types.INTEGER,
                null);
        // Finds the user's id by login and name. A missing user only produces an alert and skips
        // the stock check; saving then relies on Global.id_estoque.
        try {
            sql = "SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = "
                    + Util.quotarStr(Global.Usuario.login) + " AND NOME = "
                    + Util.quotarStr(Global.Usuario.nome);
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                idUsuario = rs.getInt("ID_USUARIO");

            }
            // getInt returns 0 both when no row matches and when the id is 0. In that case only
            // the stock lookup below is skipped.
            if (idUsuario == 0) {
                Util.mensagemAlerta("Erro ao  realizar busca de usuário!");
            } else {
            // The stock check only warns: a zero or missing ID_ESTOQUE for this user and exercise
            // produces an alert but does not stop the form.
            sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = "
                    + idUsuario + " and ID_EXERCICIO = " + Global.exercicio;
            rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                rs.getInt("ID_ESTOQUE");

                if (rs.getInt("ID_ESTOQUE") == 0) {
                    Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                            + "Para prosseguir deve ser selecionado um estoque para o usuário!");

                }
            } else {

                Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                        + "Para prosseguir deve ser selecionado um estoque para o usuário!");
            }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO",
                Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = super.addCampoInterno("ID_MATERIAL", Types.VARCHAR,
                null);
        campoAtivo = super.addCampoInterno("ATIVO", Types.VARCHAR, null);
        campoVlBaseDepreciacao = super.addCampoInterno("VL_BASE_DEPRECIACAO",
                Types.DOUBLE, null);
        campoNaoLocalizado = super.addCampoInterno("NAO_LOCALIZADO",
                Types.VARCHAR, null);

        // pnlCentro is the container handed to the base class; the internal fields above are
        // registered separately.
        super.addContainer(pnlCentro);

        // The upper-case filters are installed before any text is loaded.
        iniciarCases();

        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            // The combos are filled before anything selects from them. The incorporation date then
            // defaults to today and is checked at once, so a closed month clears it.
            preencherCombos();
            txtDtIncorporacao.setText(Util.hoje());
            verificaEncerramento();

            pnlMotivo.setVisible(false);

            // With automatic plates enabled, the next free plate number is proposed.
            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
            txtCodGrupoA.setEditable(true);
            txtCodGrupoA.setEnabled(true);



        } else {
            operacao = ModeloCadastro.TipoOperacao.alteracao;
            preencherCombos();
            // Loads the stored row into the fields; the lines after this resolve names from the
            // loaded codes.
            super.preencherCampos(true);

            // The material is stored without a mask and shown with the ###.#### mask, the form
            // that buscarMaterial strips again.
            txtCodMaterial.setText(Util.mascarar("###.####", (String) campoId_material.getValor()));

            // The focus handlers are reused with a null event, which they do not read, to fill the
            // setor, material and group, supplier, sub-group and insurer names.
            txtCodSetorSFocusLost(null);
            txtCodMaterialFocusLost(null);

            txtCodFornecedorFocusLost(null);
            txtCodGrupoAFocusLost(null);
            txtCodSeguroFocusLost(null);
            exibirFoto();
            // Index 4, INSERVÍVEL, shows the write-off panel for the stored state.
            if (txtConservacao.getSelectedIndex() == 4) {

                pnlMotivo.setVisible(true);
            } else {
                pnlMotivo.setVisible(false);
            }


            // Configuration can freeze the conservation and acquisition of an existing asset.
            if (Global.controleConserv) {
                txtConservacao.setEnabled(false);
                txtConservacao.setEditable(false);
            }

            if (Global.BloqAquisCompra) {
                txtAquisicao.setEnabled(false);
                txtAquisicao.setEditable(false);
            }
            // desabilitaCampos and alteraCor lock fields according to configuration and the
            // empenho; then the four tabs are built for this id.
            desabilitaCampos();
            alteraCor();
            iniciarTabelaR();
            iniciarTabelaD();
            iniciarTabelaKit();
            iniciarTabelaDoc((Integer) campoId_chave.getValor());
            // valorChavePrimaria[0] is the tombamento id passed by the caller.
            selecionarCheck(valorChavePrimaria[0]);
            preencherSubGrupo();
            // The empenho and OF are read separately from the stored row, filtered by
            // Global.exercicio and the órgão.
            preencherEmpenho(Util.extrairStr(campoId_chave.getValor()));
            preencherOF(Util.extrairStr(campoId_chave.getValor()));
            // The sub-group is read-only when editing unless Global.alterarSubGrupo allows
            // changing it.
            txtCodGrupoA.setEditable(false);
            txtGrupoA.setEditable(false);
            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEditable(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);
                txtCodGrupoA.setOpaque(false);
                txtGrupoA.setOpaque(false);


            }

        }
    }

    /**
     * When incorporating without an empenho is not allowed and the acquisition is COMPRA, the
     * sub-group fields are disabled because the empenho or OF supplies them. Every other case
     * enables them.
     */
    private void verificacaoEmpenhoParametro() {
        String valor = txtAquisicao.getSelectedItem() != null ? txtAquisicao.getSelectedItem().toString() : "";
        if (Global.incorporarSemEmpenho == false && valor.equals("COMPRA")) {

            txtCodGrupoA.setEnabled(false);
            txtGrupoA.setEnabled(false);
        } else {

            txtCodGrupoA.setEnabled(true);
            txtGrupoA.setEnabled(true);
        }
    }

    /**
     * Copies ID_EMPENHO from the stored row. With no row in Global.exercicio and the órgão, the
     * field keeps what preencherCampos put there.
     */
    private void preencherEmpenho(String id_chave) {
        String sql = "SELECT T.ID_EMPENHO FROM PATRIMONIO_TOMBAMENTO T WHERE T.ID_TOMBAMENTO = " + id_chave + "\n"
                + "AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                + "AND T.ID_EXERCICIO = " + Global.exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                txtEmpenho.setText(qry.getString("ID_EMPENHO"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works like preencherEmpenho, copying ID_COMPRA into the OF field.
     */
    private void preencherOF(String id_chave) {

        String sql = "SELECT T.ID_COMPRA FROM PATRIMONIO_TOMBAMENTO T WHERE T.ID_TOMBAMENTO = " + id_chave + "\n"
                + "AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                + "AND T.ID_EXERCICIO = " + Global.exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                txtOF.setText(qry.getString("ID_COMPRA"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the month of the incorporation date against the patrimony closing. A closed month
     * produces an alert, clears the date and gives it focus again; an open month in another
     * exercise only warns. An invalid date skips both checks.
     */
    private void verificaEncerramento() {

        Integer mes_inc = 0;
        Integer ano_inc = 0;

        if (Util.isDate(txtDtIncorporacao.getText())) {
            // The month and year are read from fixed positions of the dd/mm/yyyy mask.
            mes_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(3, 5));
            ano_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));

            if (mesEncerrado(mes_inc, ano_inc)) {
                Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                txtDtIncorporacao.setText("");
                txtDtIncorporacao.requestFocus();

            } else if (ano_inc != Global.exercicio) {
                Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            }
        }
    }

    /**
     * Delegates to Funcao.mesEncerradoPatrimonio for the current órgão and returns its answer.
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {

        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {

            return true;
        }
        return false;

    }
    private KeyListener maiusculo = new KeyListener() {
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
     * Builds the five-column revaluation model. tamanhoColunas is indexed by column, so the two
     * must keep the same length.
     */
    private void iniciarTabelaR() {
        eddyModelR = new EddyTableModel();
        EddyTableModel.Column c;
        c = new EddyTableModel.Column();
        c.setColumn("Data");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelR.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Usuário");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Reavaliado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelR.addColumn(c);

        tblReavaliacao.setModel(eddyModelR);

        int[] tamanhoColunas = {100, 80, 200, 80, 80};

        for (int i = 0; i < tblReavaliacao.getColumnModel().getColumnCount();
                i++) {
            tblReavaliacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblReavaliacao.getColumnModel().getColumn(i).
                    setPreferredWidth(tamanhoColunas[i]);
        }

        preencherTabelaR();

    }

    /**
     * Lists the revaluations of this asset, oldest first. The query starts from the tombamento
     * with left joins, so an asset with no revaluation still returns one row with empty
     * revaluation columns. Nothing is loaded while the plate is empty.
     */
    private void preencherTabelaR() {

        eddyModelR.clearRows(true);

        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());

            String sql = " select pr.processo, pr.data, pi.vl_anterior, pi.vl_reavaliacao, pi.usuario from "
                    + "patrimonio_tombamento t "
                    + " left join patrimonio_reavaliacao_item pi on pi.id_tombamento = t.id_tombamento "
                    + " left join patrimonio_reavaliacao pr on pr.id_reavaliacao = pi.id_reavaliacao "
                    + " where T.ID_TOMBAMENTO = " + campoId_chave.getValor();

            String sql_order = " ORDER BY pr.data, pr.id_reavaliacao";

            System.out.println(sql + sql_order);

            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);

            while (qry.next()) {

                double valor_a = qry.getDouble("VL_ANTERIOR");
                double valor_r = qry.getDouble("VL_REAVALIACAO");

                EddyTableModel.Row r = eddyModelR.addRow();

                // Dates are converted from SQL form and amounts to Brazilian number text before
                // display.
                r.setCellData(0, Util.parseSqlToBrDate(qry.getObject("DATA")));
                r.setCellData(1, qry.getString("PROCESSO"));
                r.setCellData(2, qry.getString("USUARIO"));
                r.setCellData(3, Util.parseSqlToBrFloat(valor_a));
                r.setCellData(4, Util.parseSqlToBrFloat(valor_r));

            }

            eddyModelR.fireTableDataChanged();
        }

    }

    /**
     * Nine columns and nine widths, matched by index.
     */
    private void iniciarTabelaD() {
        eddyModelD = new EddyTableModel();
        EddyTableModel.Column c;
        c = new EddyTableModel.Column();
        c.setColumn("Sequência");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Referência - Mês/Ano");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Contabil - Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Contabil - Posterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado - Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado - Posterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Execução");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Usuário");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);

        tblDepreciacao.setModel(eddyModelD);

        int[] tamanhoColunas = {60, 80, 80, 80, 80, 80, 80, 60, 60};

        for (int i = 0; i < tblDepreciacao.getColumnModel().getColumnCount();
                i++) {
            tblDepreciacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblDepreciacao.getColumnModel().getColumn(i).
                    setPreferredWidth(tamanhoColunas[i]);
        }

        preencherTabelaD();

    }

    /**
     * Depreciation history of this asset, ordered by QTDE_DEPRECIADA, which is shown as Sequência.
     * PLACA is the same for every row of one asset, so it does not change the order.
     */
    private void preencherTabelaD() {

        eddyModelD.clearRows(true);

        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());

            String sql = " SELECT D.VALOR_DEPRECIADO, D.VALOR_ANTERIOR, "
                    + " D.VALOR_NOVO, "
                    + " D.VALOR_ANTERIOR_DEPRECIADO, D.VALOR_NOVO_DEPRECIADO, D.DATA, D.HORA, "
                    + " D.USUARIO_LOGIN, "
                    + " D.QTDE_DEPRECIADA, D.TIPO, D.REFERENCIA "
                    + " FROM PATRIMONIO_DEPRECIACAO D "
                    + " LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " WHERE T.ID_TOMBAMENTO = " + campoId_chave.getValor();

            String sql_order = " ORDER BY T.PLACA, D.QTDE_DEPRECIADA";

            System.out.println(sql + sql_order);

            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);

            while (qry.next()) {

                double valor_depreciado = qry.getDouble("VALOR_DEPRECIADO");
                double valor_c_anterior = qry.getDouble("VALOR_ANTERIOR");
                double valor_c_posterior = qry.getDouble("VALOR_NOVO");
                double valor_d_anterior = qry.getDouble("VALOR_ANTERIOR_DEPRECIADO");
                double valor_d_posterior = qry.getDouble("VALOR_NOVO_DEPRECIADO");

                EddyTableModel.Row r = eddyModelD.addRow();

                r.setCellData(0, qry.getString("QTDE_DEPRECIADA"));
                r.setCellData(1, qry.getString("REFERENCIA"));
                r.setCellData(2, Util.parseSqlToBrFloat(valor_depreciado));
                r.setCellData(3, Util.parseSqlToBrFloat(valor_c_anterior));
                r.setCellData(4, Util.parseSqlToBrFloat(valor_c_posterior));
                r.setCellData(5, Util.parseSqlToBrFloat(valor_d_anterior));
                r.setCellData(6, Util.parseSqlToBrFloat(valor_d_posterior));
                r.setCellData(7, Util.parseSqlToBrDate(qry.getObject("DATA")));
                r.setCellData(8, qry.getString("USUARIO_LOGIN"));

            }

            eddyModelD.fireTableDataChanged();
        }

    }

    // Converte para maiúsculas todo texto digitado ou colado nesses campos
    private void iniciarCases() {
        // Marca, Localização and Cor are the only fields given this filter; every other field
        // keeps the case that was typed.
        for (JTextField tf : new JTextField[]{txtMarca, txtLocalizacao, txtCor,}) {
            DocumentFilter doc = new DocumentFilter() {
                @Override
                public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                    super.insertString(fb, offset, string.toUpperCase(), attr);
                }

                @Override
                public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                    super.replace(fb, offset, length, text.toUpperCase(), attrs);
                }
            };
            ((AbstractDocument) tf.getDocument()).setDocumentFilter(doc);
        }
    }
    
    /**
     * Opens the material search for the user's stock and exercise. A chosen material fills the
     * code (masked ###.####), the name and the unit. The group and depreciation defaults are not
     * loaded here; they come when the code field loses focus.
     */
    private void pesquisarMaterial() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material m) {
                if (m != null) {
                    txtCodMaterial.setText(Util.mascarar("###.####", m.getId_material()));
                    txtMaterial.setText(m.getNome().trim());
                    txtUnidade.setText(m.getUnidade());
                }
            }
        };
        DlgBuscaMaterial dlg
                = new DlgBuscaMaterial(getTransacao(), Global.id_estoque,
                -1, false, callback,
                Global.exercicio, Global.Orgao.id, false, true, "", false,false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    private void cancelar() {
        this.fechar();
    }

    /**
     * Proposes the plate after the highest one found in PATRIMONIO_TOMBAMENTO (status A or B) or
     * in PATRIMONIO_TOMBAMENTO_TEMP. For example, maxima of 120 and 95 give 121.
     */
    private void localizaUltPlaca() { //Localiza a última Placa cadastrada e soma + 1
        String sql = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        int ultPlaca = 0;
        if (qry.next()) {
            ultPlaca = qry.getInt(1);
        }
        String sql_temp = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO_TEMP";
        EddyDataSource.Query qry_temp = acesso.newQuery(sql_temp);
        int ultPlaca_temp = 0;
        if (qry_temp.next()) {
            ultPlaca_temp = qry_temp.getInt(1);
        }
        // On a tie the main table's maximum is used, which gives the same next plate.
        if (ultPlaca >= ultPlaca_temp) {
            String placa = Util.extrairStr(ultPlaca + 1);
            txtPlaca.setText(placa);
        } else {
            String placa = Util.extrairStr(ultPlaca_temp + 1);
            txtPlaca.setText(placa);
        }
    }
    
    //Função que permite trocar a imagem
    
    private void trocarFoto() throws FileNotFoundException, IOException{
        // Loads a user-chosen file into the photo panel. The array is sized from the file length
        // and filled in 4096-byte chunks at a running offset. The image reaches the database only
        // when the record is saved.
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
                    int bread;
                    while ((bread = arq.read(buffer)) != -1) {
                        System.arraycopy(buffer, 0, bs, lastindex,
                                bread);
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
    
    //Botão adicionar
    
    private void inserirDocumento() throws FileNotFoundException, IOException, SQLException {
        String so = System.getProperty("os.name");
        // On Linux the chooser starts in /home/; any other operating system name starts in c:\.
        String diretorioInicial = so.equals("Linux") ? "/home/" : "c:\\";
        JFileChooser arquivo = new JFileChooser(diretorioInicial);
        
        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
            // Stores the chosen file as a document of this asset. The file is read whole, and its
            // name, bytes and the server date are inserted into PATRIMONIO_BENS_DOC on the form's
            // transaction, which is committed at once, so the document does not wait for the
            // Salvar buttons.
            Integer idTomb = (Integer) campoId_chave.getValor();   

            try {
                File f = new File(cam);
                FileInputStream arq = new FileInputStream(f);
                byte[] bs = new byte[(int) f.length()];
                int numRead = 0;
                int offset = 0;

                // read can return fewer bytes than requested, so the loop advances the offset
                // until the array is full or the stream ends.
                while (offset < bs.length && (numRead = arq.read(bs, offset, bs.length - offset)) >= 0) {
                    offset += numRead;
                }

                //nome Doc

                String nomeDoc = f.getName();
                // The MAX(ID) result is used only to decide whether the document table is
                // refreshed below.
                String sqlId = "SELECT MAX(ID) FROM PATRIMONIO_BENS_DOC;";

                //Executar Inserção

                String sqlInsert = "INSERT INTO PATRIMONIO_BENS_DOC (ID_TOMBAMENTO, NOME_ARQUIVO, ARQUIVO, DT_INCLUSAO) VALUES (?,?,?,?);";
                // The inclusion date is the server's time as given by acesso, not the client
                // clock.
                Date horarioServidor = acesso.getHorarioServidor();
                try {
                    PreparedStatement pstm = getTransacao().prepareStatement(sqlInsert);
                    pstm.setInt(1, idTomb);
                    pstm.setString(2, nomeDoc);
                    pstm.setBytes(3, bs);
                    pstm.setDate(4, horarioServidor);
                    pstm.execute();
                    pstm.close();
                    getTransacao().commit();
                    Util.mensagemInformacao("Documento " + nomeDoc + " salvo com sucesso!");
                    ResultSet qryID = acesso.getQuery(sqlId);
                    
                    try {
                        if (qryID.next()) {
                            preencherTabDoc(idTomb);
                        }
                    } catch (Exception e) {
                        Util.mensagemInformacao("Falha ao salvar o documento " + nomeDoc + ": " + e);
                    }
                    
                } catch (Exception e) {
                    // Any failure during the insert rolls back the form's transaction and reports
                    // the message.
                    getTransacao().rollback();
                    Util.mensagemInformacao("Falha ao salvar o documento " + nomeDoc + ": " + e);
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

    //Iniciar tabela

    private void iniciarTabelaDoc(Integer idTomb) {
        
        // Four columns: a running item number, the document's database ID, its file name and its
        // inclusion date. removerDoc and baixarDoc read the ID from column 1.
        eddyModelDoc = new EddyTableModel();
        
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Item");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelDoc.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Num. Documento");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.INTEGER);
        eddyModelDoc.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Nome Documento");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelDoc.addColumn(c);
      
        c = new EddyTableModel.Column();
        c.setColumn("Data Inclusão");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelDoc.addColumn(c);
        
        tblDoc.setModel(eddyModelDoc);
        
        EddyTableCellRenderer cr = new EddyTableCellRenderer();
        // Widths by column index; there are four entries for the four columns.
        int[] t = {10,10, 100, 50};
        for(int i = 0; i < tblDoc.getColumnModel().getColumnCount(); i++){
            tblDoc.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblDoc.getColumn(tblDoc.getColumnName(i)).setPreferredWidth(t[i]);
        }
        
        preencherTabDoc(idTomb);
    }

    //preencher tabela
    
    private void preencherTabDoc(Integer idTomb) {
        
        // Rows are numbered from 1 in query order. The statement is closed after the loop, and SQL
        // errors are only printed.
        try {
            eddyModelDoc.clearRows();

            String sql
                    = "select pd.ID, pd.ID_TOMBAMENTO, pd.NOME_ARQUIVO, \n"
                    + "pd.DT_INCLUSAO\n"
                    + "from PATRIMONIO_BENS_DOC pd\n"
                    + "where pd.ID_TOMBAMENTO = " + idTomb;

            // Reads through the form's transaction, so documents just committed through it are
            // listed.
            java.sql.ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            int cont = 1;
            while (rs.next()) {
                EddyTableModel.Row r = eddyModelDoc.addRow();
                r.setCellData(0, cont++);
                r.setCellData(1, rs.getString("ID"));
                r.setCellData(2, rs.getString("NOME_ARQUIVO"));
                r.setCellData(3, Util.parseSqlToBrDate(rs.getDate("DT_INCLUSAO")));
                eddyModelDoc.fireTableDataChanged();
            }
            rs.getStatement().close();

        } catch (SQLException ex) {
            System.out.println("Erro no preebchimento da tabela de documentos: " + ex);
        }
        
    }

    
    //Botão Excluir
    
    private void removerDoc() throws SQLException{
        // A selected row is required. The delete matches both the document ID from column 1 and
        // this asset's id and commits the form's transaction at once. The item numbers of the
        // remaining rows are not renumbered until the table is filled again.
        if (tblDoc.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um documento!");
            return;
        }
        
        String  sqlDelete = "DELETE FROM PATRIMONIO_BENS_DOC WHERE ID=? AND ID_TOMBAMENTO=?;";
        
        // The model row is read at the view index; no sorter is installed on this table, so the
        // two indexes match.
        String stId = String.valueOf(eddyModelDoc.getValueAt(tblDoc.getSelectedRow(), 1));
        Integer id  = Integer.valueOf(stId);
        Integer idTomb = (Integer) campoId_chave.getValor();
        
        PreparedStatement ps = getTransacao().prepareStatement(sqlDelete);
        ps.setInt(1, id);
        ps.setInt(2, idTomb);
        ps.execute();
        ps.close();
        getTransacao().commit();

        eddyModelDoc.removeRow(tblDoc.getSelectedRow());                                    //Remove a Linha 
        eddyModelDoc.fireTableDataChanged();                                                //Atualiza o Model
        Util.mensagemInformacao("Documento excluído com sucesso!");
    }
    
    //DOWNLOAD
    private void baixarDoc() {
        // Writes the selected document into a folder chosen by the user. The stored name is cut
        // down to its last path element, and the resulting file's canonical parent must equal the
        // chosen folder's canonical path; otherwise an IOException is raised, printed, and nothing
        // is written.
        if (tblDoc.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um documento!");
            return;
        }

        // Chamada do JFile para escolher o caminho onde será salvo
        JFileChooser diretorio = new JFileChooser();
        // Only folders can be chosen; the file name comes from the database.
        diretorio.setCurrentDirectory(new File("."));
        diretorio.setDialogTitle("Escolha um Local Para Salvar o Arquivo");
        diretorio.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        diretorio.setAcceptAllFileFilterUsed(false);

        if (diretorio.showOpenDialog(diretorio) == JFileChooser.APPROVE_OPTION) {
            String cam = diretorio.getSelectedFile().toString();
            File f = null;

            String sqlBaixar = "SELECT * FROM PATRIMONIO_BENS_DOC WHERE ID=? AND ID_TOMBAMENTO=?;";
            String stId = String.valueOf(eddyModelDoc.getValueAt(tblDoc.getSelectedRow(), 1));
            Integer id = Integer.valueOf(stId);
            Integer idTomb = (Integer) campoId_chave.getValor();

            try {
                PreparedStatement ps = getTransacao().prepareStatement(sqlBaixar);
                ps.setInt(1, id);
                ps.setInt(2, idTomb);
                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    byte[] bytes = rs.getBytes("ARQUIVO");
                    String nome = rs.getString("NOME_ARQUIVO");
                    
                    File pasta = new File(cam);
                    f = new File(pasta, new File(nome).getName());
                    if (!f.getCanonicalFile().getParentFile().equals(pasta.getCanonicalFile())) {
                        throw new IOException("Nome de arquivo inválido: " + nome);
                    }
                    
                    // A file of the same name in that folder is overwritten.
                    FileOutputStream fos = new FileOutputStream(f);
                    fos.write(bytes);
                    fos.close();
                }

                rs.close();
                ps.close();

            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    //CHECKBOX

    private void selecionarCheck(String id_tombamento) {
        // Sets the Não Localizado check from the stored NAO_LOCALIZADO column; only "S" checks it.
        String sql = "SELECT NAO_LOCALIZADO FROM PATRIMONIO_TOMBAMENTO\n"
                + "WHERE ID_TOMBAMENTO = " + id_tombamento;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        boolean naoLocalizado = qry.getString(1).equals("S");
        chkNaoLocalizado.setSelected(naoLocalizado);
    }

    /**
     * Sets the panel's bytes to null, so the next save stores no image.
     */
    private void limparFoto() {
        pnlFoto.setImageBytes(null);
        pnlFoto.repaint();
    }

    /**
     * Reads IMAGEM for the loaded id and shows it. Read failures are printed and leave the panel
     * as it was.
     */
    private void exibirFoto() {
        String sql
                = "SELECT IMAGEM FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        java.sql.ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                byte[] bytes = qry.getBytes(1);
                pnlFoto.setImageBytes(bytes);
                pnlFoto.invalidate();
            }
            qry.getStatement().close();
        } catch (Exception e) {
            System.out.println("Falha ao obter Imagem. " + e);
        }
    }

    @Override
    protected void aposInserir() {
        // The photo is written by a separate UPDATE in the same transaction, before salvarRegistro
        // commits, so it is kept or discarded together with the record. A failure here throws,
        // so salvarRegistro rolls back and reports it.
        atualizarFoto();
    }

    @Override
    protected void aposAlterar() {
        // Same as after an insert: the image is written in the still-open transaction before the
        // commit.
        atualizarFoto();
    }

    /**
     * Writes the panel's bytes, possibly null, to IMAGEM of the current id on the form's
     * transaction. It must run after the row exists, because an UPDATE on a missing id changes
     * nothing. SQL errors become a RuntimeException so the whole save fails.
     */
    private void atualizarFoto() {
        String sql
                = "UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        byte[] bytes = pnlFoto.getImageBytes();
        try {
            PreparedStatement pstm = getTransacao().prepareStatement(sql);
            pstm.setBytes(1, bytes);
            pstm.execute();
            pstm.close();
        } catch (SQLException ex) {
            throw new RuntimeException("Falha ao atualizar imagem.", ex);
        }
    }

    /**
     * Validates the form, sets the internal fields from it, builds and runs the insert or update,
     * writes the image and commits. A new asset gets its id from the GEN_PATRIMONIO_TOMBAMENTO
     * generator. An empty grupo audesp is resolved through buscarContaContabil before the SQL is
     * built.
     */
    @Override
    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        // Conservation index 4, INSERVÍVEL, saves the asset as written off with ATIVO "B"; every
        // other state saves it as active with "A".
        if (txtConservacao.getSelectedIndex() == 4) {
            campoAtivo.setValor("B");
        } else {
            campoAtivo.setValor("A");
        }
        if (chkNaoLocalizado.isSelected()) { //NÃO LOCALIZADO
            campoNaoLocalizado.setValor("S");
        } else {
            campoNaoLocalizado.setValor("N");
        }
        
        // The material code is stored without its ###.#### mask.
        campoId_material.setValor(Util.desmascarar("###.####", txtCodMaterial.getText()));
        
        // The depreciation base is the text of the initial value.
        campoVlBaseDepreciacao.setValor(txtValor.getText()); //VALOR BASE DE DEPRECIAÇÃO
        
        // ID_EXERCICIO is the incorporation year, read from positions 6 to 9 of the date.
        String exercicio = this.txtDtIncorporacao.getText().substring(6, 10);
        campoId_exercicio.setValor(exercicio);

        exercicio = this.txtDtAquisicao.getText().substring(6, 10);
        //Pega Conta Cóntabeis de acordo com Grupo
        
        cod_grupo_audesp = txtCodGrupoAudesp.getText().trim();
        // Only an empty audesp field triggers the account lookup and, if needed, the registration
        // of a new grupo audesp.
        if (cod_grupo_audesp.equals("")) 
            buscarContaContabil(txtCodGrupoA.getText());
        

        int registrosAfetados = 0;
        try {
            String sql;
            switch (operacao) {
                case insercao:
                    // A new id is taken from the Firebird generator before the stock check below.
                    int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
                    campoId_chave.setValor(ultimo);

                    // A user with no stock cannot insert; the method returns without writing
                    // anything.
                    if (Global.id_estoque == 0) {
                        Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                                + "Para prosseguir deve ser selecionado um estoque para o usuário!\n"
                                + "O registro não será salvo.");
                        return;
                    }

                    campoId_estoque.setValor(Global.id_estoque);                        //id_estoque
                    campoId_orgao.setValor(Global.Orgao.id);

                    if (txtCodGrupoAudesp.getText().trim().equals("")) {
                        Util.mensagemAlerta("Selecione um grupo válido");
                        txtCodGrupoA.requestFocusInWindow();
                        sql = super.gerarSqlAlteracao();
                        registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                        aposAlterar();
                        break;
                    }

                    // Normal insert: the row first, then the image in the same transaction.
                    sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposInserir();
                    break;
                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposAlterar();
                    break;
            }
            // The transaction is committed only when exactly one row was affected; zero or several
            // rows throw, and the catch below rolls back. The form is reset or closed only
            // when saving succeeded.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.");
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Util.erro reports the exception, and the form stays open with what the user typed.
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // Reached only after a successful commit.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Prepares the form for another asset after Salvar & Novo. getGrupoAudesp runs first, while
     * the previous sub-group is still in the field. Then the key, fields and photo are cleared, a
     * new transaction is opened, and the cached setor and sub-group lookups are reset so the next
     * lookups run.
     */
    private void novoRegistro() {
        this.getGrupoAudesp(); //Pega o código do grupo do Audesp para gravar  
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        limparFoto();
        novaTransacao();
        ult_grupoA_str = "";
        ult_setor_str = "";
        ult_grupoA = -1l;
        ult_setor = -1;
        pnlMotivo.setVisible(false);
        txtPlaca.requestFocus();
    }

    /**
     * Closes through the base class and then calls the caller's callback, if one was set.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }
    private boolean verificaDesdobramento() {
        boolean validacao = false;
        String subelemento = txtCodGrupoA.getText().substring(0, 12);
        String sql
                = "SELECT D.ID_DESPESA FROM CONTABIL_EMPENHO E \n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO AND e.id_exercicio = d.ID_EXERCICIO\n"
                + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO AND pc.ID_EXERCICIO = e.ID_EXERCICIO \n"
                + "WHERE D.ID_DESPESA = " + Util.quotarStr(txtCodGrupoA.getText()) + " AND pc.nivel = 6";
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                this.txtCodGrupoA.setText(qry.getString("ID_DESPESA"));
                validacao = true;
            } else {
                Util.mensagemAlerta("O Cód. do subelemento não é válido " + subelemento);
                validacao = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return validacao;
    }

    /**
     * Decides whether the plate may be saved. A new asset needs a plate that no row with ATIVO
     * other than "E" uses. An edited asset whose stored plate is unchanged passes at once; a
     * changed plate sets msg and must also be unused. Plates are compared as integers.
     */
    private boolean isUnico() {
        boolean verificar = false;
        msg = false;
        int chave = Util.extrairInteiro(campoId_chave.getValor());
        if (operacao == TipoOperacao.insercao) {
            verificar = true;
        } else {
            String sql_placa = "select PLACA from PATRIMONIO_TOMBAMENTO where ID_TOMBAMENTO = " + chave;
            EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
            qry_placa.next();
            if (qry_placa.getInt(1) == Util.extrairInteiro(txtPlaca.getText())) { //Passa porque o Núemro d Placa é o mesmo
                return true;
            } else {
                verificar = true;
                msg = true;
            }

        }
        if (verificar) {
            // Placa convertida para inteiro para não concatenar texto livre no SQL
            String sql = "select count(*) from PATRIMONIO_TOMBAMENTO WHERE ATIVO <> 'E' AND  PLACA = " + Util.extrairInteiro(txtPlaca.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            int count = qry.getInt(1);
            return count == 0;
        } else {
            return true;
        }
    }

    /**
     * Runs the save checks in order and stops at the first failure, showing an alert and usually
     * focusing the field. The plate and its uniqueness come first, then acquisition, material,
     * empenho, sub-group, setor, supplier, dates, write-off data, value, exercise rules and stock.
     */
    private boolean permitirSalvar() {
        System.out.println("\nAquisição = " + txtAquisicao.getSelectedIndex());

        int id_exercBaixa = 0;
        // The year is read before the date is validated, so the incorporation date text must
        // already have the full mask.
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));

        if (Util.isDate(txtDtBaixa.getText())) {
            id_exercBaixa = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        }

        if (txtPlaca.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa para o patrimônio!");
            txtPlaca.requestFocus();
            return false;
        }
        // With automatic plates, a clash also proposes the next free plate.
        if (!isUnico()) {
            Util.mensagemAlerta("Atenção! Este número de placa já existe!");
            txtPlaca.requestFocus();
            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
            return false;
        }
        // When msg is set, the user must confirm the plate change before the checks below run.
        if (msg) {
            if (!Util.confirmado("Deseja alterar número da placa?")) {
                return false;
            }
        }

        // Index -1 means no acquisition type is selected.
        if (txtAquisicao.getSelectedIndex() < 0) {
            Util.mensagemAlerta("Atenção o tipo de aquisição do bem não foi selecionada!");
            return false;
        }
        if (txtMaterial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um material para o patrimônio!");
            txtCodMaterial.requestFocus();
            return false;
        }
        // With no empenho typed, only a COMPRA acquisition blocks saving, and only when
        // Global.incorporarSemEmpenho is off.
        if (txtEmpenho.getText().length() == 0) {
            // With no empenho typed, the empenho is demanded only for COMPRA and only when
            // Global.incorporarSemEmpenho is off.
            String valor = txtAquisicao.getSelectedItem().toString();
            if(valor.equals("COMPRA") && !Global.incorporarSemEmpenho ) {
                Util.mensagemAlerta("É necessário digitar um empenho!");
                txtEmpenho.requestFocus();
                return false;
            }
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
        // The write-off date and motive are required only for conservation index 4.
        if (txtConservacao.getSelectedIndex() == 4 && !Util.isDate(txtDtBaixa.getText())) {
            Util.mensagemAlerta("É necessário digitar a data da Baixa!");
            txtDtBaixa.requestFocus();
            return false;
        }
        if (txtConservacao.getSelectedIndex() == 4 && txtMotivo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o motivo da Baixa!");
            txtMotivo.requestFocus();
            return false;
        }
        // A blank value blocks saving; the test compares the raw text.
        if (txtValor.getText().equals("")) {
            Util.mensagemAlerta("É necessário inserir o valor do bem patrimonial!");
            txtValor.requestFocus();
            return false;
        }
        // A new asset must be incorporated in Global.exercicio; an edited one may keep a date from
        // another year.
        if (operacao == TipoOperacao.insercao && id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            return false;
        }
        if (Util.isDate(txtDtBaixa.getText()) && id_exercBaixa != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
            return false;
        }
        // A stock id above 1 counts as different from the default stock and blocks saving when
        // Global.bloqEstoqueDif is set.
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
     * Name of a secondary setor (TIPO_SETOR 'S') for an id, or null when none exists.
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

    /**
     * Case-insensitive prefix search over secondary setores, ordered by name. Several matches open
     * DlgLista; its callback writes the chosen id and name into saida, or nulls for index -1, and
     * saida is read once setVisible returns. One match is returned directly, and none returns
     * null.
     */
    public String[] buscarSetor_(String nome) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i <
                    matriz.size(); i++) {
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

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            // If the callback never ran, both entries are still null, which also returns null.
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

    /**
     * Fills the code and name from the search and records the code in ult_setor, so the code
     * field's focus-lost does not search again; then loads the primary setor. No result clears
     * both fields.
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
     * Resolves the typed material code. A new asset excludes inactive materials. The inner joins
     * also require a stock balance row and a group, so a material without them counts as not found
     * and clears the code, name and unit.
     */
    private void buscarMaterial() {
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }else {
        String inativo = "";
        if (operacao == TipoOperacao.insercao) {
           inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }

        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = "
                + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) + inativo ;

        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2] ));
        }
    }
    }
    String nome_material =  "";
    String cod_material =  "";
    String unidade =  "";

    /**
     * Enter, for which getKeyChar gives '\n', moves focus from the window's focus owner to the
     * next component; other keys do nothing. The panel must already be inside a Window.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Supplier name for an id, or an empty string when Funcao.buscarNomeFornecedor returns null.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);

        if (saida != null) {
            return saida;
        }
        return "";

    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Resolves a supplier by name through Funcao.buscarFornecedor with the given description. A
     * result gives the code and name; none clears both fields.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);

        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
        }
    }

    /**
     * Insurer name for an id, or null when none exists.
     */
    private String buscarSeguro(int id_seguro) {
        String sql = " SELECT NOME FROM SEGURADORA " + " WHERE ID_SEGURO = " + id_seguro;
        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Same search and list logic as buscarSetor_, over SEGURADORA.
     */
    public String[] buscarSeguro_(String nome) {

        String sql = " SELECT ID_SEGURO, NOME FROM SEGURADORA "
                + " WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i <
                    matriz.size(); i++) {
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

            DlgLista lista = new DlgLista(null, true, mdl, callback, "Seguradoras similares");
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

    /**
     * Fills the code and name and records the code in ult_seguro; no result clears both fields.
     */
    private void buscarSeguro(String nome) {
        String[] seguro = buscarSeguro_(nome);

        if (seguro != null) {
            txtCodSeguro.setText(seguro[0]);
            ult_seguro = Integer.parseInt(seguro[0]);
            txtSeguro.setText(seguro[1]);
        } else {
            txtCodSeguro.setText("");
            txtSeguro.setText("");
        }

    }

    private void preencherAquisicao() {
        // Each description is paired with its code by index, so COMPRA is "1" and REINTEGRAÇÃO
        // "7"; both arrays must keep the same length.
        String[] siglaaquisicao = {"1", "2", "3", "4", "5", "6", "7"};
        String[] descricaoaquisicao = {"COMPRA", "PERMUTA", "DOAÇÃO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
        for (int i = 0; i < descricaoaquisicao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtAquisicao.addItem(valor);
        }
    }
    /**
     * Used when Global.BloqAquisCompra is set. A new asset cannot choose COMPRA, while an edited
     * one gets the full list so a stored COMPRA can still be shown.
     */
    private void preencherAquisicaoBloq() {
        if (operacao == TipoOperacao.insercao) {
           String[] siglaaquisicao = {"2", "3", "4", "5", "6", "7"};
            String[] descricaoaquisicao = {"PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
            for (int i = 0; i < descricaoaquisicao.length; i++) {
                Valor valor = new Valor();
                valor.setAlias(descricaoaquisicao[i]);
                valor.setValor(siglaaquisicao[i]);
                txtAquisicao.addItem(valor);
            } 
        }else {
            String[] siglaaquisicao = {"1", "2", "3", "4", "5", "6", "7"};
            String[] descricaoaquisicao = {"COMPRA", "PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
            for (int i = 0; i < descricaoaquisicao.length; i++) {
                Valor valor = new Valor();
                valor.setAlias(descricaoaquisicao[i]);
                valor.setValor(siglaaquisicao[i]);
                txtAquisicao.addItem(valor);
            } 
        }
    }

    private void preencherConservacao() {
        // Codes 1 to 5 are paired with the descriptions by index; INSERVÍVEL is at index 4, the
        // index the write-off rules test.
        String[] siglaconservacao = {"1", "2", "3", "4", "5"};
        String[] descricaoconservacao = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVÍVEL"};

        for (int i = 0; i < descricaoconservacao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[i]);
            valor.setValor(siglaconservacao[i]);
            txtConservacao.addItem(valor);
        }
    }

    private void preencherCombos() {
        // Blocking COMPRA also disables the empenho field; conservation is filled the same way in
        // both cases.
        if (Global.BloqAquisCompra) {
           preencherAquisicaoBloq();
           txtEmpenho.setEnabled(false);
        }else {
           preencherAquisicao();  
        }
        preencherConservacao();

    }

    /**
     * Reloads the sub-group code, name and type from the grupo audesp id that preencherCampos
     * loaded; the type sets comboTipo.
     */
    private void preencherSubGrupo() {
        String s_sql = "SELECT ID_AUDESP, NOME, TIPO FROM PATRIMONIO_GRUPO_AUDESP PGA "
                + "\nWHERE PGA.ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText();
        try {
            EddyDataSource.Query qry = acesso.newQuery(s_sql);

            if (qry.next()) {
                txtCodGrupoA.setText(qry.getString("ID_AUDESP"));
                txtGrupoA.setText(qry.getString("NOME"));
                if (qry.getString("TIPO").equals("M")) {
                    comboTipo.setSelectedIndex(0);
                } else if (qry.getString("TIPO").equals("I")) {
                    comboTipo.setSelectedIndex(1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the parent of a secondary setor through ID_PARENTE and shows it as "id - name". With
     * no parent, the field keeps its text.
     */
    private void preencheSetorP(String id_setor) {
        String sql = " SELECT P.ID_SETOR, P.NOME "
                + "FROM PATRIMONIO_SETOR P "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_PARENTE = P.ID_SETOR "
                + " WHERE S.ID_SETOR = " + id_setor;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorP.setText(qry.getString(1) + " - " + qry.getString(2));
        }
    }

    /**
     * Shows the material's group for the user's stock as the ###-masked real id and name. On a new
     * asset it also copies the group's useful life, residual value and residual percentage, each
     * only when the column text is not empty; edited assets keep their stored values.
     */
    private void preencherGrupo(String id_material) {
        String inativo = "";
        if (operacao == TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }

        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + "\n LEFT JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material)) + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {

            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));

            if (operacao == TipoOperacao.insercao) {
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
    }

    /**
     * Copies the ID_COMPRA of the empenho for the typed exercise and órgão into the OF field;
     * errors are printed.
     */
    private void getNumeroOF(int idEmpenho) {
        String sql = "SELECT ID_COMPRA FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho +
                     "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) +
                     "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) txtOF.setText(Util.extrairStr(rs.getInt("ID_COMPRA")));
            rs.getStatement().close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when CONTABIL_EMPENHO has the empenho for the typed exercise and órgão. Query
     * errors are printed and count as missing.
     */
    private boolean empenhoExiste(int idEmpenho) {
        boolean result = false;

        String sql = "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho +
                     "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) +
                     "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) result = true;
            rs.getStatement().close();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Locks fields of an opened asset. The plate and material are always locked.
     * Global.incorporaIndividual also locks nearly all purchase data, leaving the sub-group open
     * only with alterarSubGrupo. Without grupoSecundario the secondary setor is locked. For
     * non-administrators, useful life and sometimes the incorporation date are locked as well.
     */
    private void desabilitaCampos() {
        txtPlaca.setEnabled(false);
        txtCodMaterial.setEnabled(false);
        btMaterial.setEnabled(false);
        txtMaterial.setEnabled(false);

        // Incorporação individual
        if (Global.incorporaIndividual) {
            txtGrupo.setEnabled(false);
            txtUnidade.setEnabled(false);
            txtSetorP.setEnabled(false);
            txtMaterial.setEnabled(false);
            txtUnidade.setEnabled(false);
            txtGrupo.setEnabled(false);
            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);
            } else {
                txtCodGrupoA.setEnabled(false);
                txtGrupoA.setEnabled(false);
            }
            txtCodFornecedor.setEnabled(false);
            txtFornecedor.setEnabled(false);
            txtDtIncorporacao.setEnabled(false);
            txtAquisicao.setEnabled(false);
            txtValor.setEnabled(false);
            txtValorAtual.setEnabled(false);
            txtDtAquisicao.setEnabled(false);
            txtNotaFiscal.setEnabled(false);
            txtValorDepreciado.setEnabled(false);
            txtCodSeguro.setEnabled(false);
            txtSeguro.setEnabled(false);
            txtEmpenho.setEnabled(false);
            txtExercicioEmp.setEnabled(false);
            txtDtLiquidacao.setEnabled(false);

            txtConservacao.setEnabled(false);
            txtOF.setEnabled(false);
            comboTipo.setEnabled(false);
        }

        // Grupo Secundário caso não esteja marcado
        if (!Global.grupoSecundario) {
            txtCodSetorS.setEnabled(false);
            txtSetorS.setEnabled(false);
        }

        // Lógica do campo dt.incorporação
        int mes = Global.Competencia.mes;
        int ano = Global.Competencia.ano;
        String data = txtDtIncorporacao.getText();
        String mes_aq = data.substring(3, 5);
        String ano_aq = data.substring(6, 10);

        if (!Global.administrador) {
            // Se a competência for diferente da data de incorporação
            if (Util.extrairInteiro(mes_aq) != mes && Util.extrairInteiro(ano_aq) != ano) {
                txtDtIncorporacao.setEnabled(false);
            }

            txtVidaUtil.setEnabled(false);
        }
    }

    /**
     * Name of the sub-group whose grupo audesp id and code match the two fields; the argument is
     * not used in the query. An empty code gives "" and no match gives null.
     */
    private String buscarGrupoA(int id_grupoaudesp) {
        String value = "";
        String sql = "";

        if (txtCodGrupoA.getText().trim().length() > 0) {
            sql = "SELECT PGA.NOME FROM PATRIMONIO_GRUPO_AUDESP PGA "
                    + "\nWHERE PGA.ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText() + ""
                    + "\nAND PGA.ID_AUDESP = " + txtCodGrupoA.getText();

            Vector<Object[]> v = acesso.getMatrizPura(sql);

            if (v.size() == 0) {
                value = null;
            } else {
                value = Util.extrairStr(v.get(0)[0]);
            }
        }

        return value;
    }

    /**
     * Prefix search over grupo audesp names from exercise 2012 on, returning the code, name and
     * grupo audesp id. Several matches open a list and a cancelled choice returns null; one match
     * fills the result directly; none returns null.
     */
    public String[] buscarGrupoA_(String nome) {
        String sql = "";
        String[] obj = new String[3];

        if (txtGrupoA.getText().trim().length() > 0) {
            if (Global.exercicio >= 2012) {
                sql = "SELECT PGA.ID_AUDESP, PGA.NOME,PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA "
                        + "\nWHERE UPPER(PGA.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
                sql += " ORDER BY PGA.NOME ";
            }

            final Vector<Object[]> matriz = acesso.getMatrizPura(sql);

            if (matriz.size() > 1) {
                EddyListModel mdl = new EddyListModel();
                for (int i = 0; i < matriz.size(); i++) {
                    mdl.addElement((matriz.get(i)[1]).toString());
                }
                final String[] saida = new String[3];

                DlgLista.Callback callback = new DlgLista.Callback() {
                    @Override
                    public void acao(int indice) {
                        if (indice == -1) {
                            saida[0] = null;
                            saida[1] = null;
                        } else {
                            Object[] lin = matriz.get(indice);
                            saida[0] = lin[0].toString();
                            saida[1] = lin[1].toString();
                            saida[2] = lin[2].toString();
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
                Object[] lin = matriz.get(0);
                obj[0] = Util.extrairStr(lin[0]);
                obj[1] = Util.extrairStr(lin[1]);
                obj[2] = Util.extrairStr(lin[2]);
            } else {
                return null;
            }
        }

        return obj;
    }

    /**
     * Fills the code, name and grupo audesp id from the search and records the code in ult_grupoA,
     * so the code field's focus-lost does not repeat the search. No result shows an error and
     * clears the code and name.
     */
    private void buscarGrupoA(String nome) {
        String[] grupoA = buscarGrupoA_(nome);
        String cod_grupo = "";

        if (grupoA != null) {
            txtCodGrupoA.setText(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
            cod_grupo = grupoA[0];
            ult_grupoA = Long.parseLong(cod_grupo);
            txtCodGrupoAudesp.setText(grupoA[2]);
        } else {
            Util.mensagemErro("Sub-grupo não encontrado");
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        }
    }

    /**
     * Rejects a plate used by an asset whose ATIVO is not "E" or by a temporary asset: it shows an
     * alert, clears the field and focuses it. Both checks run even when the first one fires.
     */
    private void localizaPlaca(String placa) {
        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO "
                + " WHERE ATIVO <> 'E' and PLACA = ?";
        try {
            java.sql.PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setString(1, placa);
            ResultSet qry = ps.executeQuery();
            if (qry.next()) {
                Util.mensagemAlerta("Número de placa já existe!");
                txtPlaca.setText("");
                txtPlaca.requestFocus();
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        String sql_aut = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP "
                + " WHERE PLACA = ?";
        try {
            java.sql.PreparedStatement ps_aut = getTransacao().prepareStatement(sql_aut);
            ps_aut.setString(1, placa);
            ResultSet qry_aut = ps_aut.executeQuery();
            if (qry_aut.next()) {
                Util.mensagemAlerta("Número de placa já existe em bens temporários!");
                txtPlaca.setText("");
                txtPlaca.requestFocus();
            }
            qry_aut.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For an asset linked to an empenho, protects the purchase data. Non-administrators get those
     * labels and fields disabled and unfocusable; administrators only see them greyed. The
     * sub-group stays open when alterarSubGrupo is set. Focus then goes to the serial number.
     */
    private void alteraCor() {
        // Caso empenho esteja preenchido entra no if
        if (txtEmpenho.getText().length() > 0) {

            if (!Global.administrador) {
                lblPlaca.setEnabled(false);
                txtPlaca.setEnabled(false);
                lblMaterial.setEnabled(false);
                txtCodMaterial.setEnabled(false);
                btMaterial.setEnabled(false);
                txtMaterial.setEnabled(false);
                txtUnidade.setEnabled(false);
                lblGrupo.setEnabled(false);
                txtGrupo.setEnabled(false);
                lblGrupoA.setEnabled(false);
                if (Global.alterarSubGrupo) {
                    txtCodGrupoA.setEnabled(true);
                    txtGrupoA.setEnabled(true);
                } else {
                    txtCodGrupoA.setEnabled(false);
                    txtGrupoA.setEnabled(false);
                }
                lblFornecedor.setEnabled(false);
                txtCodFornecedor.setEnabled(false);
                txtFornecedor.setEnabled(false);
                lblDtAquisicao.setEnabled(false);
                txtDtAquisicao.setEnabled(false);
                lblDtIncorporacao.setEnabled(false);
                txtDtIncorporacao.setEnabled(false);
                lblAquisicao.setEnabled(false);
                txtAquisicao.setEnabled(false);
                lblValorInicial.setEnabled(false);
                txtValor.setEnabled(false);
                lblValorAtual.setEnabled(false);
                txtValorAtual.setEnabled(false);
                lblDocumento.setEnabled(false);
                txtNotaFiscal.setEnabled(false);
                lblEmpenho.setEnabled(false);
                txtEmpenho.setEnabled(false);
                txtExercicioEmp.setEnabled(false);
                lblDtLiquidacao.setEnabled(false);
                txtDtLiquidacao.setEnabled(false);

                lblPlaca.setFocusable(false);
                txtPlaca.setFocusable(false);
                lblMaterial.setFocusable(false);
                txtCodMaterial.setFocusable(false);
                txtMaterial.setFocusable(false);
                txtUnidade.setFocusable(false);
                lblGrupo.setFocusable(false);
                txtGrupo.setFocusable(false);
                lblGrupoA.setFocusable(false);
                if (Global.alterarSubGrupo) {
                    txtCodGrupoA.setFocusable(true);
                    txtGrupoA.setFocusable(true);
                } else {
                    txtCodGrupoA.setFocusable(false);
                    txtGrupoA.setFocusable(false);
                }
                lblFornecedor.setFocusable(false);
                txtCodFornecedor.setFocusable(false);
                txtFornecedor.setFocusable(false);
                lblDtAquisicao.setFocusable(false);
                txtDtAquisicao.setFocusable(false);
                lblDtIncorporacao.setFocusable(false);
                txtDtIncorporacao.setFocusable(false);
                lblAquisicao.setFocusable(false);
                txtAquisicao.setFocusable(false);
                lblValorInicial.setFocusable(false);
                txtValor.setFocusable(false);
                lblValorAtual.setFocusable(false);
                txtValorAtual.setFocusable(false);
                lblDocumento.setFocusable(false);
                txtNotaFiscal.setFocusable(false);
                lblEmpenho.setFocusable(false);
                txtEmpenho.setFocusable(false);
                txtExercicioEmp.setFocusable(false);
                lblDtLiquidacao.setFocusable(false);
                txtDtLiquidacao.setFocusable(false);

                btMaterial.setFocusable(false);

            } else {
                lblGrupoA.setForeground(Color.GRAY);
                if (!Global.alterarSubGrupo) {
                    txtCodGrupoA.setForeground(Color.GRAY);
                    txtGrupoA.setForeground(Color.GRAY);
                }
                lblFornecedor.setForeground(Color.GRAY);
                txtCodFornecedor.setForeground(Color.GRAY);
                txtFornecedor.setForeground(Color.GRAY);
                lblDtAquisicao.setForeground(Color.GRAY);
                txtDtAquisicao.setForeground(Color.GRAY);
                lblDtIncorporacao.setForeground(Color.GRAY);
                txtDtIncorporacao.setForeground(Color.GRAY);
                lblAquisicao.setForeground(Color.GRAY);
                txtAquisicao.setForeground(Color.GRAY);
                lblValorInicial.setForeground(Color.GRAY);
                txtValor.setForeground(Color.GRAY);
                lblValorAtual.setForeground(Color.GRAY);
                txtValorAtual.setForeground(Color.GRAY);
                lblDocumento.setForeground(Color.GRAY);
                txtNotaFiscal.setForeground(Color.GRAY);
                lblEmpenho.setForeground(Color.GRAY);
                txtEmpenho.setForeground(Color.GRAY);
                txtExercicioEmp.setForeground(Color.GRAY);
                lblDtLiquidacao.setForeground(Color.GRAY);
                txtDtLiquidacao.setForeground(Color.GRAY);
                btMaterial.setForeground(Color.GRAY);

            }
            txtNSerie.requestFocus();
        }
    }

    /**
     * Routes keys from the kit table and its editors. Down on the last row while browsing opens a
     * new row. Up or Down on the row being edited saves it. Otherwise, Escape cancels an edit,
     * Delete removes while browsing, most other keys start an edit while browsing a non-empty
     * table, F9 searches materials on a new asset and F10 searches plates while editing.
     */
    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && ((eddyModelKit.getRowCount() == tblKit.getSelectedRow() + 1) && statusGrid == StatusGrid.NAVEGACAO)) {
            inserirItem();
        } else if ((evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_UP) || (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) || posicaoEdicao != tblKit.getSelectedRow()) {
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
                cancelarItem();
            } else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelKit.getRowCount() > 0) {
                removerItem();
            } else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelKit.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT) {
                alterarItem();
            } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
                if (operacao == TipoOperacao.insercao) {
                    pesquisarMaterial();
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_F10 && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO)) {
                pesquisarPlaca();
            }
        } else {
            salvarItem();
        }
    }

    /**
     * Plate search. The chosen asset's plate and name go into columns 1 and 2 of the row being
     * edited.
     */
    private void pesquisarPlaca() {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    // The plate is converted with Util.parseSqlInt for the integer Placa column.
                    eddyModelKit.setValueAt(Util.parseSqlInt(patrimonio.getPlaca()), posicaoEdicao, 1);
                    eddyModelKit.setValueAt(patrimonio.getNome().trim(), posicaoEdicao, 2);
                }
            }
        };

        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback,
                Global.Orgao.id,
                Global.id_estoque,
                0);
        dlg.requestFocus();
        dlg.setVisible(true);
    }

    private void inserirItem() {
        inserirItem(false);
    }

    /**
     * Opens a new kit row at the end. An edit in progress is cancelled first. The status passes
     * through ALTERACAO to INSERCAO, leaving the links in insert state; inserirKitSequencia then
     * fills the sequence, and editing starts on the plate column.
     */
    private void inserirItem(boolean forcado) {

        if (statusGrid != StatusGrid.NAVEGACAO) {
            cancelarItem();
        }

        // Adiciona Linha 
        EddyTableModel.Row row = eddyModelKit.addRow();
        posicaoEdicao = eddyModelKit.getRowCount() - 1;

        eddyModelKit.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowEditable(true);

        tblKit.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblKit.setEditingRow(posicaoEdicao);

        alterarStatusGrid(StatusGrid.ALTERACAO);
        row.setRowForeground(CorTabela.CorInsercao);

        eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        alterarStatusGrid(StatusGrid.INSERCAO);

        inserirKitSequencia();

        tblKit.requestFocus();
        tblKit.editCellAt(posicaoEdicao, 1);
    }

    /**
     * Numbers the new row. With a kit already known, the sequence is MAX(SEQUENCIA)+1 of that kit,
     * so 3 gives 4. With no kit, a new kit number MAX(ID_KIT)+1 is taken and the row becomes
     * sequence 1, holding this asset's own plate and material name, with all three cells locked.
     */
    private void inserirKitSequencia() {

        if (txtKit.getText().length() > 0) {
            String sql = "SELECT MAX(SEQUENCIA) FROM PATRIMONIO_KIT K "
                    + "WHERE ID_KIT = " + numeroSql(txtKit.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);

            int seq = 1;
            if (qry.next()) {
                seq = qry.getInt(1) + 1;
            }
            eddyModelKit.setValueAt(seq, posicaoEdicao, 0);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 0);
            eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);

        } else {
            String sql_kit = "SELECT MAX(ID_KIT) FROM PATRIMONIO_KIT K";
            EddyDataSource.Query qry_kit = acesso.newQuery(sql_kit);

            int id_kit = 1;
            if (qry_kit.next()) {
                id_kit = qry_kit.getInt(1) + 1;
            }

            txtKit.setText(Util.extrairStr(id_kit));

            eddyModelKit.setValueAt("1", posicaoEdicao, 0);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 0);
            eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);

            String placa = txtPlaca.getText();
            eddyModelKit.setValueAt(placa, posicaoEdicao, 1);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 1);
            eddyModelKit.getCellAt(posicaoEdicao, 1).setEditable(false);

            String sql = "SELECT M.NOME FROM ESTOQUE_MATERIAL M  "
                    + "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_MATERIAL = M.ID_MATERIAL "
                    + "WHERE ATIVO IN ('A', 'B') AND PLACA = " + numeroSql(placa);

            EddyDataSource.Query qry = acesso.newQuery(sql);

            String nome_placa = "";
            if (qry.next()) {
                nome_placa = qry.getString(1).trim();
            }
            eddyModelKit.setValueAt(nome_placa, posicaoEdicao, 2);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 2);
            eddyModelKit.getCellAt(posicaoEdicao, 2).setEditable(false);

        }

    }

    /**
     * Starts editing the selected kit row and keeps a copy in linhaAntiga so cancelarItem can
     * restore it. Without a selection it only shows a warning.
     */
    private void alterarItem() {
        if (tblKit.getSelectedRow() != -1) {
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao = tblKit.getSelectedRow());

            // Linha Antiga
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            // Altera Linha
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblKit.setEditingRow(posicaoEdicao);
            tblKit.requestFocus();

            alterarStatusGrid(StatusGrid.ALTERACAO);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Commits the open cell edit, refuses a plate that is already in another kit, then inserts or
     * updates the PATRIMONIO_KIT row. The plate is resolved to an active tombamento id, which is 0
     * when none exists. A failed statement is reported, and the row still leaves edit mode.
     */
    private void salvarItem() {

        try {
            // stopCellEditing throws when no editor is active; that case is ignored.
            tblKit.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        if (!isUnicoKit()) {
            return;
        }

        String sql = null;

        if (statusGrid == StatusGrid.INSERCAO) {

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            sql = "INSERT INTO PATRIMONIO_KIT (ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES ("
                    + numeroSql(id_kit) + ", "
                    + numeroSql(sequencia) + ", "
                    + id_tombo + ")";
            System.out.println("SQL para inserir kit: " + sql);

        } else if (statusGrid == StatusGrid.ALTERACAO) {

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            // An update keeps the kit and sequence and only changes which asset the row points to.
            sql = "UPDATE PATRIMONIO_KIT SET "
                    + "ID_TOMBAMENTO = " + id_tombo
                    + " WHERE ID_KIT = " + numeroSql(id_kit)
                    + " AND SEQUENCIA = " + numeroSql(sequencia);
            System.out.println("SQL para alterar kit: " + sql);
        }

        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar kit.", acesso.getUltimaMensagem());
        }

        EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);

        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);

        eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        alterarStatusGrid(StatusGrid.NAVEGACAO);

    }

    /**
     * Ends editing. In any state other than ALTERACAO the row at posicaoEdicao is dropped; an
     * edited row gets its copied values back. Either way the grid returns to browsing.
     */
    private void cancelarItem() {
        tblKit.editCellAt(-1, -1);

        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelKit.removeRow(posicaoEdicao);

        } else {
            // Cancela Alteração 
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModelKit.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }

        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    /**
     * While browsing, asks for confirmation and deletes the selected member by kit, sequence and
     * tombamento id. The row at posicaoEdicao is then dropped or restored, a fresh row is opened
     * when the model became empty, and finally the table is reloaded from the database.
     */
    private void removerItem() {

        if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) {

            String[] opcoes = new String[]{"Sim", "Não"};
            // Mostra mensagem ao usuário 
            if (JOptionPane.showOptionDialog(
                    this, // Janela atual
                    "Deseja remover o Bem Patrimonial do kit selecionado?", // mensagem exibida
                    "Confirmação", // título da mensagem 
                    JOptionPane.YES_NO_OPTION, // Tipos de opções 
                    JOptionPane.QUESTION_MESSAGE, // tipo de mensagem 
                    null, // Ícone padrão 
                    opcoes, // opções a serem mostradas ao usuário
                    opcoes[0] // opção a ser marcada como selecionada 
            ) != 0) {
                return; // Usuário selecionou Não ou encerrou pelo [x]
            }

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            String sql = "DELETE FROM PATRIMONIO_KIT WHERE "
                    + "ID_KIT = " + numeroSql(id_kit)
                    + " AND SEQUENCIA = " + numeroSql(sequencia)
                    + " AND ID_TOMBAMENTO = " + id_tombo;
            System.out.println("SQL para remover kit: " + sql);

            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao remover item do kit.", acesso.getUltimaMensagem());
            }

        }

        tblKit.editCellAt(-1, -1);

        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelKit.removeRow(posicaoEdicao);

        } else {
            // Cancela Alteração 
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);

            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }

            eddyModelKit.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }

        alterarStatusGrid(StatusGrid.NAVEGACAO);

        if (eddyModelKit.getRowCount() == 0) {
            inserirItem(true);
        }

        preencherTabelaKit();
    }

    /**
     * Stores the state and sets the kit links: Salvar and Cancelar only while a row is open,
     * Inserir, Alterar and Remover only while browsing. INSERCAO has no break and continues into
     * ALTERACAO, which applies the same settings.
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {

        this.statusGrid = statusGrid;

        switch (statusGrid) {

            case INSERCAO:
                labInserir.setEnabled(false);
                labAlterar.setEnabled(false);
                labSalvar.setEnabled(true);
                labCancelar.setEnabled(true);
                labRemover.setEnabled(false);

            case ALTERACAO:
                labInserir.setEnabled(false);
                labAlterar.setEnabled(false);
                labSalvar.setEnabled(true);
                labCancelar.setEnabled(true);
                labRemover.setEnabled(false);
                break;

            case NAVEGACAO:
                labInserir.setEnabled(true);
                labAlterar.setEnabled(true);
                labSalvar.setEnabled(false);
                labCancelar.setEnabled(false);
                labRemover.setEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the kit model with sequence, plate and name columns, installs their editors and
     * listeners, then loads the kit that contains this asset. The sequence and description editors
     * are disabled, so only the plate is typed.
     */
    private void iniciarTabelaKit() {
        eddyModelKit = new EddyTableModel();
        // The browsing state is set first so the links are in their browsing state before the
        // table is filled.
        alterarStatusGrid(StatusGrid.NAVEGACAO);

        edtSequencia.setFont(new Font("Dialog", 0, 11));
        edtPlaca.setFont(new Font("Dialog", 0, 11));
        edtDescricao.setFont(new Font("Dialog", 0, 11));

        // Cria o eddyModelKit conectado à tblKit
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Sequência");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelKit.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelKit.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome do Bem Patrimonial");
        c.setAlign(JLabel.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelKit.addColumn(c);

        tblKit.setModel(eddyModelKit);

        // Atribui CellRender às colunas
        int[] tamanhoColunas = new int[]{70, 120, 400};
        for (int i = 0; i < tblKit.getColumnModel().getColumnCount(); i++) {
            tblKit.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblKit.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // Atribui Editores às colunas 
        tblKit.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtSequencia));
        tblKit.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtPlaca));
        tblKit.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtDescricao));

        instalarListenersEditores();

        preencherTabelaKit();

        edtSequencia.setEnabled(false);
        edtDescricao.setEnabled(false);
    }

    /**
     * Finds the kit this asset belongs to and lists all its members by sequence, copying the kit
     * number into txtKit. Nothing is loaded while the plate is empty or when the asset is in no
     * kit; a load sets the grid straight to browsing.
     */
    private void preencherTabelaKit() {
        eddyModelKit.clearRows(true);

        if (this.txtPlaca.getText().length() > 0) {

            // LOCALIZA KIT PARA EXIBIR NA TABELA
            String sql_loc_kit = "SELECT ID_KIT FROM PATRIMONIO_KIT "
                    + " WHERE ID_TOMBAMENTO = " + this.campoId_chave.getValor();
            EddyDataSource.Query qry_loc_kit = acesso.newQuery(sql_loc_kit);

            if (qry_loc_kit.next()) {
                String sql
                        = " SELECT K.ID_KIT, K.SEQUENCIA, T.PLACA, M.NOME "
                        + " FROM PATRIMONIO_KIT K "
                        + " LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = K.ID_TOMBAMENTO "
                        + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                        + " WHERE K.ID_KIT = " + qry_loc_kit.getInt("ID_KIT");

                String sql_order = " ORDER BY K.SEQUENCIA ";
                System.out.println(sql + sql_order);

                EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);
                while (qry.next()) {

                    EddyTableModel.Row r = eddyModelKit.addRow();
                    this.txtKit.setText(qry.getString("ID_KIT"));

                    r.setCellData(0, qry.getInt("SEQUENCIA"));
                    r.setCellData(1, qry.getInt("PLACA"));
                    r.setCellData(2, qry.getString("NOME").trim());
                }

                eddyModelKit.fireTableDataChanged();
                this.statusGrid = StatusGrid.NAVEGACAO;
            }

        }

    }

    /**
     * When a plate edit stops, the name column is looked up among assets with ATIVO A or B, or
     * emptied when none matches. The sequence editor locks its cell when editing stops. Keys on
     * the table and on the description editor go to teclaPrecionada.
     */
    private void instalarListenersEditores() {

        DefaultCellEditor ed_seq = (DefaultCellEditor) tblKit.getColumnModel().getColumn(0).getCellEditor();
        ed_seq.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                EddyTableModel.Row r = eddyModelKit.getRow(posicaoEdicao);
                eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        DefaultCellEditor ed_bem = (DefaultCellEditor) tblKit.getColumnModel().getColumn(1).getCellEditor();
        ed_bem.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                EddyTableModel.Row r = eddyModelKit.getRow(posicaoEdicao);
                String placa = "";
                String nome_placa = "";
                placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));
                if (!placa.equals("")) { // RETORNA NOME DA PLACA CASO CAMPO PLACA TENHA SIDO PREENCHIDO
                    String sql = "SELECT M.NOME FROM ESTOQUE_MATERIAL M  "
                            + "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_MATERIAL = M.ID_MATERIAL "
                            + "WHERE ATIVO IN ('A', 'B') AND PLACA = " + numeroSql(placa);

                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        nome_placa = qry.getString(1).trim();
                    }
                }
                eddyModelKit.setValueAt(nome_placa, posicaoEdicao, 2);
                eddyModelKit.fireTableCellUpdated(posicaoEdicao, 2);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        edtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });

        tblKit.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });

    }

    /**
     * True unless the selected row's plate belongs to an active asset that is already in another
     * kit.
     */
    private boolean isUnicoKit() {

        String placa = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 1));
        String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
        EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
        if (qry_tombo.next()) {
            String sql = "SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_KIT "
                    + " WHERE ID_TOMBAMENTO =  " + qry_tombo.getInt("ID_TOMBAMENTO") + " AND ID_KIT <> " + numeroSql(this.txtKit.getText());

            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                if (qry.getInt(1) > 0) {
                    Util.mensagemAlerta("Bem Patrimonial já cadastrado para outro Kit. Verifique!");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Makes an SQL number literal. Null, or text that is not a whole number, becomes NULL;
     * anything else becomes its canonical long. For example " 42 " gives 42 and "4a" gives NULL.
     */
    private static String numeroSql(String valor) {
        if (valor == null) {
            return "NULL";
        }
        try {
            return String.valueOf(Long.parseLong(valor.trim()));
        } catch (NumberFormatException e) {
            return "NULL";
        }
    }
}
