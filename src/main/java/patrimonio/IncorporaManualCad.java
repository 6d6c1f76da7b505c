package patrimonio;
import componente.EddyFormattedTextField;
import componente.EddyImagem;
import componente.EddyLinkLabel;
import componente.EddyNumericField;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Cadastro de incorporação manual de bens patrimoniais.
 */
public class IncorporaManualCad extends ModeloCadastro {

    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JCheckBox chkNaoLocalizado;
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
     * The link labels of the Kit and Documentos tabs are public, so code outside this class can
     * reach them directly. Every other component here is private.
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
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSeguro;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtBaixa;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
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
     * These four table models get no value in initComponents and are null until assigned
     * elsewhere.
     */
    private EddyTableModel eddyModelD;
    private EddyTableModel eddyModelR;
    private EddyTableModel eddyModelKit;
    private EddyTableModel eddyModelDoc;
    private final EddyFormattedTextField edtSequencia = new EddyFormattedTextField();
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtDescricao = new JTextField();

    /**
     * The unchecked warning comes from passing a typed DefaultComboBoxModel to setModel on the raw
     * comboTipo field, and from storing diamond JComboBox instances in raw fields. Dropping the
     * annotation brings those warnings back.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Construction only. No property, listener or layout is touched until every field holds an
        // instance, so the configuration blocks below may refer to any component regardless of
        // order.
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

        // This fires only when the container itself receives focus. Focus moving into one of its
        // child fields does not trigger formFocusGained.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        // In every Font here, style 1 is Font.BOLD and style 0 is Font.PLAIN. The tab titles use
        // bold Tahoma 11, and most labels and fields use plain Dialog 11.
        jtpPrincipal.setFont(new Font("Tahoma", 1, 11)); // NOI18N

        pn1.setLayout(new BorderLayout());

        sclDados.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        pnlCentro.setBackground(new Color(255, 255, 255));

        lblPlaca.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblPlaca.setText("Placa Nº.:");

        // Black disabled text keeps the value readable while the field is disabled. Without it the
        // look-and-feel paints disabled text in a faded color. Most data fields on this form
        // repeat this setting.
        txtPlaca.setDisabledTextColor(new Color(0, 0, 0));
        // The name "PLACA" is also given to txtKit on the Kit tab, so two components under this
        // panel carry the same name. Changing one does not change the other.
        txtPlaca.setName("PLACA"); // NOI18N
        // The horizontal layout fixes this field at 86 pixels wide (PREFERRED_SIZE, 86,
        // PREFERRED_SIZE), so the width of 128 set here is not used there. Vertically the layout
        // takes the preferred size, so the height of 21 is what applies.
        txtPlaca.setPreferredSize(new Dimension(128, 21));
        txtPlaca.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });
        // keyPressed fires before the character reaches the document, so txtPlacaKeyPressed sees
        // the field's text as it was before that key.
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });

        jSeparator6.setForeground(new Color(0, 102, 0));

        lblValorInicial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial.setText("Valor Inicial:");

        // Horizontally the layout uses DEFAULT_SIZE for the minimum, so the minimum width of 6 set
        // here lets the field shrink almost completely. Vertically the layout pins the field to
        // its preferred height of 21, so the minimum height of 100 does not take effect.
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

        // The code fields share this setup: light gray background, an empty decimal format and
        // integer-only input. The money and life fields use "0.00" instead. A new code field
        // should copy the first pattern, and a new value field the second.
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

        // Not editable and not focusable, so the user can neither type here nor reach it with Tab.
        // Its content is set only by code.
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

        // Not editable, but setFocusable is left at its default, so Tab traversal still stops
        // here. setRequestFocusEnabled(false) is a hint that mouse clicks honor and keyboard
        // traversal does not. A click does not move focus in, but Tab does.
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

        // Unlike txtMaterial, this field is both non-focusable and click-proof, so neither the
        // keyboard nor the mouse can focus it. Its text changes only from code.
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

        // Every date field here uses the same ##/##/#### mask: incorporação, aquisição, baixa,
        // vencimento do seguro, garantia and liquidação. A new date field keeps entry uniform only
        // if it uses it too.
        txtDtIncorporacao.setDisabledTextColor(new Color(0, 0, 0));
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

        // The component name is "ID_COMPRA", not the OF wording of its label and field name.
        txtOF.setName("ID_COMPRA"); // NOI18N
        txtOF.setPreferredSize(new Dimension(67, 21));
        // On a JTextField the action event fires when Enter is pressed, so Enter reaches both
        // handlers. Key listeners run before the key binding that raises the action, so
        // txtOFKeyPressed runs first. If that handler consumes the event, txtOFActionPerformed
        // does not run for that Enter.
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
        // A JComboBox fires actionPerformed on every selection change, including setSelectedItem
        // or setSelectedIndex called from code. Filling the form can therefore run
        // txtConservacaoActionPerformed without any user action.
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

        // Display-only, like txtGrupo. Its fixed width of 32 in the layout leaves room for a short
        // text only.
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
        pnlMotivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Blue bold text sets the baixa date and motivo apart from the rest of the form. jLabel4
        // and jLabel16 use the same blue, so all four read as one group.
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

        // One row: label, baixa date at a fixed 76 pixels, label, then txtMotivo taking all
        // remaining width.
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

        // The flexible container gap at the top pushes the row to the bottom of pnlMotivo when the
        // panel is taller than the row. Alignment 2 is TRAILING.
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

        // 20 columns by 5 rows gives the text area its own preferred size. In pnlObs the enclosing
        // scroll pane has a preferred height of 89 and may grow, so that height, not the row
        // count, decides how much text shows.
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
        // The image area prefers 117 by 96 pixels. Both axes may shrink to 0 or grow without
        // limit, so the layout may give the image a different size than this.
        pnlFotoLayout.setHorizontalGroup(pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 117, Short.MAX_VALUE)
        );
        pnlFotoLayout.setVerticalGroup(pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 96, Short.MAX_VALUE)
        );

        eddyLinkLabel2.setText("Limpar");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel2.setOpaque(false);
        // A completed click on "Limpar" runs both handlers: eddyLinkLabel2MouseReleased first,
        // then eddyLinkLabel2MouseClicked. If the pointer moves between press and release, the
        // click event may not be delivered while the release still is. One gesture can therefore
        // reach one handler or both.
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
        // "Trocar" reacts only on release. Swing delivers the release to the component where the
        // press happened, so the handler runs even if the pointer has left the label before the
        // button comes up.
        eddyLinkLabel1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel1MouseReleased(evt);
            }
        });

        // The observation text spans the width. Below it, the photo sits beside its Trocar and
        // Limpar links, each fixed at 40 pixels wide. pnlMotivo is added with alignment 2
        // (TRAILING) and stretches across the full width at the top.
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
        // Top to bottom: pnlMotivo at its preferred height, the observation label, the text area
        // starting at 89 pixels tall and growing, then the image label and the photo row. The
        // photo row takes the remaining height.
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

        // getResource returns null when /img/localizar_16.png is not on the classpath, and new
        // ImageIcon with a null URL throws NullPointerException. A missing icon therefore aborts
        // initComponents before the form is laid out. The same holds for every icon loaded below:
        // incluir_16, alterar_16, salvar_16, cancelar_16, excluir_16 and save_new.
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

        // The total depreciated is display-only: not editable and not focusable. txtValorAtual on
        // the same row is not made read-only, so the user can still type into it.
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

        // txtVlResidual also listens for keyReleased. keyPressed runs before the typed character
        // enters the document, so txtVlResidualKeyPressed sees the old text. By keyReleased the
        // character is already in the field, so txtVlResidualKeyReleased sees the updated value.
        txtVlResidual.setDecimalFormat("0.00");
        txtVlResidual.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtVlResidual.setName("VALOR_RESIDUAL"); // NOI18N
        txtVlResidual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtVlResidualActionPerformed(evt);
            }
        });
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
        // As with txtVlResidual, keyPressed sees the text before the key takes effect and
        // keyReleased sees it after. Any recalculation that depends on the new percentage belongs
        // in the release handler.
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

        // The liquidação date is read-only for the user. In the layout it shares a column with
        // txtExercicioEmp, and that column takes the larger of the two widths.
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
        // A JComboBox ItemListener gets two events for one change: DESELECTED for the old item,
        // then SELECTED for the new one. It also fires when the selection is set from code, such
        // as while a record is being loaded. A handler that must act once per change has to filter
        // on evt.getStateChange().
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

        // The white background matches pnlCentro, which is also 255, 255, 255. Otherwise the
        // checkbox would show its default background as a patch on the white form.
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
        // A HierarchyListener fires when this field or any ancestor is added, removed, shown or
        // hidden. txtGrupoAHierarchyChanged can therefore run while the form is being assembled
        // and displayed, not only after user input. Code in it cannot assume other fields are
        // already filled.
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

        // Disabled, so the user cannot change it. Unlike the other code fields it gets no black
        // disabled text color, so the look-and-feel's faded disabled color applies to its value.
        txtCodGrupoAudesp.setBackground(new Color(250, 250, 250));
        txtCodGrupoAudesp.setDecimalFormat("");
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
        // Dark red text distinguishes the sub-grupo code from the gray-on-black style of the other
        // code fields.
        txtCodGrupoA.setForeground(new Color(102, 0, 0));
        txtCodGrupoA.setDecimalFormat("");
        txtCodGrupoA.setDisabledTextColor(new Color(0, 0, 0));
        // With drag enabled, the user can drag selected text out of this code field.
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

        // Item order is part of the contract for any code that reads or sets comboTipo by index: 0
        // is "Móvel", 1 is "Imóvel".
        comboTipo.setModel(new DefaultComboBoxModel<>(new String[] { "Móvel", "Imóvel" }));
        // Index -1 leaves nothing selected, so getSelectedItem returns null until a value is set.
        // The combo is disabled just below, so only code can change the selection.
        comboTipo.setSelectedIndex(-1);
        comboTipo.setEnabled(false);

        jLabel18.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel18.setText("Tipo:");

        lblDtLiquidacao1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtLiquidacao1.setText("Exercício Emp.:");

        // Empenho and its exercício are both left-aligned integer fields. They share one layout
        // row, each fixed at a height of 21.
        txtExercicioEmp.setBackground(new Color(250, 250, 250));
        txtExercicioEmp.setHorizontalAlignment(SwingConstants.LEFT);
        txtExercicioEmp.setDecimalFormat("");
        txtExercicioEmp.setDisabledTextColor(new Color(0, 0, 0));
        txtExercicioEmp.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtExercicioEmp.setIntegerOnly(true);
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

        // In the label column every label is TRAILING-aligned, so labels end at the same x next to
        // their fields, whatever their text length.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // In these layout calls, -1 is GroupLayout.DEFAULT_SIZE, -2 is PREFERRED_SIZE, 1 is
        // LEADING and 2 is TRAILING. add(comp, -2, n, -2) fixes a component at n pixels. add(comp,
        // -1, -1, Short.MAX_VALUE) lets it stretch to fill the column. Every component placed in
        // this horizontal group also appears in the vertical group below, and GroupLayout requires
        // both. A new field has to be added to both groups.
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
        // Rows from top to bottom: title, separator, placa and série, material, grupo, sub-grupo,
        // setor secundário, setor primário, fornecedor, incorporação and aquisição dates,
        // aquisição, tipo and marca, valor inicial and nota fiscal, residual and vida útil, valor
        // atual and total depreciado, localização, separator, seguradora, apólice and vencimento,
        // separator, empenho and cor, conservação, medida and liquidação, garantia, processo and
        // OF, then pnlObs. Most rows align on text baseline so labels and fields of different
        // heights line up.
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

        // pnlCentro sits in a scroll pane, so every row remains reachable when the window is
        // shorter than the layout's preferred height.
        sclDados.setViewportView(pnlCentro);

        // The scroll pane takes the CENTER of pn1 and pnlBaixo takes SOUTH. BorderLayout keeps the
        // south panel at its preferred height, so the save and cancel buttons stay visible while
        // the data form scrolls.
        pn1.add(sclDados, BorderLayout.CENTER);

        // Set after the add above, so accessibility tools report pn1 as the scroll pane's parent.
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
        // Alt+C, Alt+F and Alt+O trigger the three buttons. Swing underlines the first matching
        // letter in the text, so 'O' marks the first o of "Novo", since "Salvar & " contains none.
        // The three mnemonics must stay distinct within the window, or one key would match two
        // buttons.
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        // Preferred widths: the separator 982, then the buttons at 101, their own preferred width
        // and 95. A trailing container gap of 650 that can grow takes up any extra width, so the
        // buttons stay at the left edge.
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
        // The buttons sit below a 2-pixel separator. The flexible gap at the bottom absorbs extra
        // height, so the buttons stay near the top of pnlBaixo.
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

        // "Dados" is the first tab added, so it is index 0 and the tab selected when the panel
        // first appears.
        jtpPrincipal.addTab("Dados", pn1);

        tblKit.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // This model has four rows and no columns, so the Kit table shows nothing until a model
        // with columns is set. The Reavaliação, Depreciação and Documentos tables start with the
        // same empty model.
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

        // Display-only: not editable and not focusable, so the kit number is set only from code.
        txtKit.setEditable(false);
        txtKit.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        txtKit.setDisabledTextColor(new Color(0, 0, 0));
        txtKit.setFocusable(false);
        // Shares the name "PLACA" with txtPlaca on the Dados tab.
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

        // Kit tab: the kit number is at the top, the table takes all spare space (preferred 958 by
        // 803), and the Inserir, Alterar, Salvar, Cancelar and Remover links run along the bottom
        // in that order.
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

        // The title is padded with spaces, which widens the tab header. indexOfTab only finds this
        // tab when given the same padded string.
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
        // The gap of 0 to 982 sets this panel's preferred width. With a 12-pixel container gap on
        // each side, the scroll pane's preferred 958 fills it exactly: 958 + 12 + 12 = 982. The
        // vertical group does the same with 852 + 12 + 12 = 876.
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
        // Same sizing as the Reavaliação tab: a 982 by 876 preferred area, with the table's scroll
        // pane at 958 by 852 inside the container gaps.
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

        // Documentos tab: the table fills the space above a row with Inserir, Remover and Baixar
        // Documento. Those links are separated by unrelated-size gaps and pushed left by a
        // flexible trailing gap.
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
        // The table prefers 818 pixels of height, followed by a fixed 18-pixel gap before the link
        // row.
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

        // The tabbed pane fills this panel. There are container gaps on the left and right, but
        // none vertically, so it touches the top and bottom edges.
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
}
