/*
 * Registers and edits one real-estate asset row of PATRIMONIO_TOMBAMENTO in a three-tab Swing form
 * built on ModeloCadastro. The constructor lays out the widgets, and then iniciarCadastro picks
 * the mode from the primary key. With no key it prepares an insert with today's incorporation date
 * and, optionally, a proposed plate. With a key it loads the row, rebuilds every description by
 * replaying the field handlers, locks fields and fills the revaluation and depreciation tabs. Code
 * fields and name fields look each other up in the database, and the ult_* fields remember the
 * last value so unchanged input is not searched again. Saving runs permitirSalvar, copies derived
 * values into internal CampoValor fields, runs the generated insert or update plus the image
 * update in one transaction, and commits only when exactly one row was affected. The operacao
 * field decides throughout whether defaults apply, whether inactive materials are hidden and how
 * plate uniqueness is checked.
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Relies on ModeloCadastro for getTransacao, novaTransacao, addCampoInterno, preencherCampos,
 * gerarSqlInsercao, gerarSqlAlteracao and fechar, all configured in iniciarCadastro before the
 * user can act.
 */
public class IncorporaImovelCad extends ModeloCadastro
{
	
	/**
	 * Stays null until iniciarTabelaD runs, which happens only when an existing record is opened;
	 * preencherTabelaD clears and refills it.
	 */
	private EddyTableModel eddyModelD; // Depreciacao
	/**
	 * Created only in edit mode by iniciarTabelaR and refilled by preencherTabelaR.
	 */
	private EddyTableModel eddyModelR; // Reavaliacao
	/**
	 * Written by the pesquisarPlaca callback at row posicaoEdicao: column 1 takes the plate and
	 * column 2 the asset name, so the model must have at least three columns and that row must
	 * exist when the callback fires.
	 */
	private EddyTableModel eddyModelKit; // Kits

////////////////////////////////componentes do formulario/////////////////////////////////	
	
	// caixas de texto e formatados
	private final EddyFormattedTextField edtSequencia = new EddyFormattedTextField();
	private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
	private final JTextField edtDescricao = new JTextField();

	
    /**
     * Creates every widget, wires each listener to the private handler with the matching name, and
     * builds the three tabs with GroupLayout: asset data with the save buttons, revaluation and
     * depreciation. It must run before iniciarCadastro, because that method and all handlers use
     * the fields created here.
     */
    private void initComponents() {
    	jtpPrincipal = new JTabbedPane();
        pn1 = new JPanel();
        sclDados = new JScrollPane();
        pnlCentro = new JPanel();
        lblPlaca = new JLabel();
        txtPlaca = new JTextField();
        jSeparator6 = new JSeparator();
        lblValorInicial = new JLabel();
        txtMarca = new JTextField();
        jLabel7 = new JLabel();
        txtCor = new JTextField();
        txtDocumento = new JTextField();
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
        txtAquisicao = new JComboBox<>();
        lblAquisicao = new JLabel();
        lblDtIncorporacao = new JLabel();
        txtDtIncorporacao = new EddyFormattedTextField();
        txtDtAquisicao = new EddyFormattedTextField();
        lblDtAquisicao = new JLabel();
        txtMedida = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        txtLocalizacao = new JTextField();
        jLabel13 = new JLabel();
        txtConservacao = new JComboBox<>();
        txtValor = new EddyNumericField();
        txtUnidade = new JTextField();
        pnlObs = new JPanel();
        jLabel20 = new JLabel();
        pnlFoto = new EddyImagem();
        eddyLinkLabel2 = new EddyLinkLabel();
        eddyLinkLabel1 = new EddyLinkLabel();
        lblGrupoA = new JLabel();
        txtCodGrupoA = new EddyNumericField();
        txtGrupoA = new JTextField();
        txtEmpenho = new EddyNumericField();
        btMaterial = new JButton();
        txtValorDepreciado = new EddyNumericField();
        lblTotalDepreciado = new JLabel();
        lblValorAtual = new JLabel();
        txtValorAtual = new EddyNumericField();
        lblNSerie = new JLabel();
        txtCodInterno = new JTextField();
        lblVidaUtil = new JLabel();
        txtVidaUtil = new EddyNumericField();
        txtVlResidual = new EddyNumericField();
        lblVlResidual = new JLabel();
        lblNApolice = new JLabel();
        txtApolice = new JTextField();
        lblVctoSeguro = new JLabel();
        txtVctSeguro = new EddyFormattedTextField();
        lblSeguro = new JLabel();
        txtCodSeguro = new EddyNumericField();
        txtSeguro = new JTextField();
        lblVctoGarantia = new JLabel();
        txtGarantia = new EddyFormattedTextField();
        txtPorcResidual = new EddyNumericField();
        lblVlResidualPorc = new JLabel();
        lblDtLiquidacao = new JLabel();
        txtDtLiquidacao = new EddyFormattedTextField();
        lblTitulo = new JLabel();
        pnlMotivo = new JPanel();
        txtDtBaixa = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtMotivo = new JTextField();
        jLabel4 = new JLabel();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel12 = new JLabel();
        txtEmpenho1 = new EddyNumericField();
        jLabel11 = new JLabel();
        lblValorInicial1 = new JLabel();
        txtValor1 = new EddyNumericField();
        lblValorInicial2 = new JLabel();
        txtValor2 = new EddyNumericField();
        txtGarantia1 = new EddyFormattedTextField();
        txtValor3 = new EddyNumericField();
        lblVctoGarantia1 = new JLabel();
        lblValorInicial3 = new JLabel();
        lblValorInicial4 = new JLabel();
        txtValor4 = new EddyNumericField();
        lblValorInicial5 = new JLabel();
        txtMatricula = new JTextField();
        pnlBaixo = new JPanel();
        jSeparator7 = new JSeparator();
        btnCancelar = new JButton();
        btnSalvarFechar = new JButton();
        btnSalvarNovo = new JButton();
        pnlReavaliacao = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblReavaliacao = new JTable();
        pnlDepreciacao = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblDepreciacao = new JTable();

        // When the form itself gains focus, focus is passed on to the plate field, so keyboard
        // entry always starts there.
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

        // Black disabled text keeps the plate readable after desabilitaCampos or alteraCor disable
        // the field in edit mode.
        txtPlaca.setDisabledTextColor(new Color(0, 0, 0));
        txtPlaca.setName("PLACA"); // NOI18N
        txtPlaca.setPreferredSize(new Dimension(128, 21));
        // Leaving the plate field runs the duplicate check in txtPlacaFocusLost, which acts only
        // during an insert.
        txtPlaca.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFocusLost(evt);
            }
        });
        // As in most fields, Enter moves focus on through proximoFoco, so the form can be filled
        // without the mouse.
        txtPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtPlacaKeyPressed(evt);
            }
        });

        jSeparator6.setForeground(new Color(0, 102, 0));

        lblValorInicial.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial.setText("Valor Aquisição:");

        // Its text is forced to upper case by the maiusculo listener that iniciarCases adds later;
        // this KeyAdapter only handles Enter.
        txtMarca.setName("TOPOGRAFIA"); // NOI18N
        txtMarca.setPreferredSize(new Dimension(67, 21));
        txtMarca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("Topografia:");

        // Also uppercased by maiusculo; gaining focus scrolls it into view inside pnlCentro.
        txtCor.setName("BAIRRO"); // NOI18N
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

        txtDocumento.setDisabledTextColor(new Color(0, 0, 0));
        txtDocumento.setName("DOCUMENTO"); // NOI18N
        txtDocumento.setPreferredSize(new Dimension(67, 21));
        txtDocumento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDocumentoKeyPressed(evt);
            }
        });

        lblDocumento.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDocumento.setText("Nota Fiscal:");

        jLabel10.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel10.setText("Bairro:");

        lblEmpenho.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblEmpenho.setText("Empenho:");

        jLabel51.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel51.setText("Setor Secundário:");

        // Integer-only entry with an empty decimal format holds a plain sector id. Focus loss
        // resolves it to a name, and only sectors with TIPO_SETOR 'S' are found.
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

        // Typing a name prefix and leaving the field searches sectors by name. A single match
        // fills the code directly; several matches open a pick list.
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

        // Read-only and not focusable because preencheSetorP fills it with the parent of the
        // chosen secondary sector, shown as id, a dash and the name.
        txtSetorP.setBackground(new Color(250, 250, 250));
        txtSetorP.setEditable(false);
        txtSetorP.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSetorP.setDisabledTextColor(new Color(0, 0, 0));
        txtSetorP.setFocusable(false);
        txtSetorP.setName(""); // NOI18N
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

        // Shows the material code masked as ###.####. The component has an empty name; the value
        // reaches the record through campoId_material, which salvarRegistro fills from this text
        // after removing the mask.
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

        // Not editable; buscarMaterial or the material search dialog writes the name here, and
        // permitirSalvar refuses to save while it is empty.
        txtMaterial.setBackground(new Color(250, 250, 250));
        txtMaterial.setEditable(false);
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

        // Display only: preencherGrupo writes the stock group here as a ###-masked id, a dash and
        // its name.
        txtGrupo.setBackground(new Color(250, 250, 250));
        txtGrupo.setEditable(false);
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

        // Holds the supplier id. On focus loss a non-integer clears both supplier fields, and an
        // integer is looked up through buscarFornecedor(int).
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

        // Name search field for the supplier. Every focus loss runs buscarFornecedor(String), with
        // no cache of the previous text, unlike the sector, sub-group and insurer name fields.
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

        // Items are Valor objects added by preencherCombos; Global.BloqAquisCompra decides whether
        // the first option, code 1, is present.
        txtAquisicao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtAquisicao.setName("AQUISICAO"); // NOI18N
        txtAquisicao.setOpaque(false);
        txtAquisicao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtAquisicaoKeyPressed(evt);
            }
        });

        lblAquisicao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblAquisicao.setText("Aquisição:");

        lblDtIncorporacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblDtIncorporacao.setText("Dt. Incorporação:");

        // The ##/##/#### mask fixes the positions that verificaEncerramento, permitirSalvar,
        // salvarRegistro and desabilitaCampos read with substring: month at characters 3 and 4,
        // year at characters 6 to 9.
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

        // Its year, cut from characters 6 to 9, is stored as ID_EXERCICIOEMP by salvarRegistro;
        // permitirSalvar requires a valid date here.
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

        // Gaining focus scrolls the field into view inside pnlCentro.
        txtMedida.setName("COMPLEMENTO"); // NOI18N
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

        jLabel14.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel14.setText("Complemento:");

        jLabel15.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel15.setText("Endereço:");

        // Uppercased by maiusculo, and scrolled into view inside pnlCentro when it gains focus.
        txtLocalizacao.setName("ENDERECO"); // NOI18N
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

        // Selecting the fifth item, index 4, shows the write-off panel; salvarRegistro tests the
        // same index to store ATIVO as 'B'.
        txtConservacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConservacao.setName("CONSERVACAO"); // NOI18N
        txtConservacao.setOpaque(false);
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

        // Two-decimal acquisition value. During an insert, focus loss copies it into
        // txtValorAtual, and salvarRegistro also stores it as the depreciation base.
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

        // Neither editable nor focusable; it receives the material unit from buscarMaterial or
        // from the material search dialog.
        txtUnidade.setBackground(new Color(250, 250, 250));
        txtUnidade.setEditable(false);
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

        jLabel20.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel20.setText("Imagem do Bem Patrimonial:");

        // EddyImagem panel. exibirFoto loads its bytes, trocarFoto replaces them, limparFoto
        // clears them, and atualizarFoto writes them to the database after each save.
        pnlFoto.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(122, 138, 153), new Color(255, 255, 255)));

        GroupLayout pnlFotoLayout = new GroupLayout(pnlFoto);
        pnlFoto.setLayout(pnlFotoLayout);
        pnlFotoLayout.setHorizontalGroup(
            pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 117, Short.MAX_VALUE)
        );
        pnlFotoLayout.setVerticalGroup(
            pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        // The "Limpar" link clears the picture on mouse click; the change reaches the database
        // only when the record is saved.
        eddyLinkLabel2.setText("Limpar");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel2.setOpaque(false);
        eddyLinkLabel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                eddyLinkLabel2MouseClicked(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel2MouseReleased(evt);
            }
        });

        // The "Trocar" link opens the file chooser on mouse release; I/O exceptions that escape
        // trocarFoto are only logged.
        eddyLinkLabel1.setText("Trocar");
        eddyLinkLabel1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        eddyLinkLabel1.setOpaque(false);
        eddyLinkLabel1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                eddyLinkLabel1MouseReleased(evt);
            }
        });

		// Picture area: the image panel with the two link labels stacked beside it and a caption
		// above.
		GroupLayout pnlObsLayout = new GroupLayout(pnlObs);
		pnlObs.setLayout(pnlObsLayout);
				pnlObsLayout.setHorizontalGroup(pnlObsLayout.createParallelGroup(GroupLayout.LEADING).add(
						pnlObsLayout.createSequentialGroup().addContainerGap()
								.add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING).add(
										pnlObsLayout.createSequentialGroup().add(pnlFoto, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED)
												.add(pnlObsLayout.createParallelGroup(GroupLayout.LEADING).add(eddyLinkLabel1,
														GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).add(
														eddyLinkLabel2, GroupLayout.PREFERRED_SIZE, 40,
														GroupLayout.PREFERRED_SIZE))).add(jLabel20,
										GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)).addContainerGap(
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
				pnlObsLayout.setVerticalGroup(pnlObsLayout.createParallelGroup(GroupLayout.LEADING).add(
						pnlObsLayout.createSequentialGroup().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(
								pnlObsLayout.createParallelGroup(GroupLayout.LEADING).add(
										pnlObsLayout.createSequentialGroup().add(eddyLinkLabel1, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
												LayoutStyle.RELATED).add(eddyLinkLabel2, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 69,
												Short.MAX_VALUE)).add(pnlFoto, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)).addContainerGap()));

        lblGrupoA.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblGrupoA.setText("Sub-Grupo:");

        // Sub-group id field. Focus loss resolves the name, and permitirSalvar refuses to save
        // while this code is empty.
        txtCodGrupoA.setBackground(new Color(250, 250, 250));
        txtCodGrupoA.setDecimalFormat("");
        txtCodGrupoA.setDisabledTextColor(new Color(0, 0, 0));
        txtCodGrupoA.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodGrupoA.setIntegerOnly(true);
        txtCodGrupoA.setName("ID_GRUPO_AUDESP"); // NOI18N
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

        // Sub-group name search, following the same pattern as the sector name field and guarded
        // by ult_grupoA_str.
        txtGrupoA.setBackground(new Color(250, 250, 250));
        txtGrupoA.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtGrupoA.setDisabledTextColor(new Color(0, 0, 0));
        txtGrupoA.setName(""); // NOI18N
        txtGrupoA.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtGrupoAFocusLost(evt);
            }
        });
        txtGrupoA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtGrupoAKeyPressed(evt);
            }
        });

        // Commitment number. Leaving it looks up the liquidation date. preencherCombos disables it
        // when Global.BloqAquisCompra is set, and a filled value makes alteraCor lock the
        // purchase-related fields in edit mode.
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

        // Opens the material search through pesquisarMaterial; the icon is read from
        // /img/localizar_16.png on the classpath.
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

        // Read-only, non-focusable depreciation total with two decimals; its name is
        // VALOR_DEPRECIADO.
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

        // Current value. During an insert it is set from txtValor, and alteraCor locks it together
        // with the other purchase fields.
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

        lblNSerie.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblNSerie.setText("Cód. Interno(Próprio):");

        // Bold field for the asset's own internal code; alteraCor moves focus here after locking
        // the purchase fields.
        txtCodInterno.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtCodInterno.setName("CODIGO_INTERNO"); // NOI18N
        txtCodInterno.setPreferredSize(new Dimension(67, 21));
        txtCodInterno.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtCodInternoFocusGained(evt);
            }
        });
        txtCodInterno.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodInternoKeyPressed(evt);
            }
        });

        lblVidaUtil.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblVidaUtil.setText("Vida Útil (Anos):");

        // Useful life in years. preencherGrupo fills it from the stock group during an insert, and
        // desabilitaCampos disables it for non-administrators in edit mode.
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

        // Residual value. Its keyReleased handler and the one on the percentage field below keep
        // the two values mutually exclusive.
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

        lblVctoGarantia.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblVctoGarantia.setText("Data Construção:");

        txtGarantia.setFont(new Font("Bitstream Vera Sans", 0, 12)); // NOI18N
        txtGarantia.setMask("##/##/####");
        txtGarantia.setName("DT_TERRENO"); // NOI18N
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

        // Percentage alternative to the residual value; typing here clears txtVlResidual.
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

        // Starts read-only and unfocusable because txtEmpenhoFocusLost normally fills it; that
        // handler unlocks it only when no liquidation date is found.
        txtDtLiquidacao.setEditable(false);
        txtDtLiquidacao.setDisabledTextColor(new Color(0, 0, 0));
        txtDtLiquidacao.setFocusable(false);
        txtDtLiquidacao.setMask("##/##/####");
        txtDtLiquidacao.setName("DT_LIQUIDACAO"); // NOI18N
        txtDtLiquidacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtLiquidacaoKeyPressed(evt);
            }
        });

        lblTitulo.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblTitulo.setText("Dados da Incorporação de Bens Imóveis");

        // Write-off panel, shown only while the conservation combo is on index 4; see
        // txtConservacaoActionPerformed and iniciarCadastro.
        pnlMotivo.setBackground(new Color(255, 255, 255));
        pnlMotivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Write-off date. permitirSalvar requires it when conservation is index 4, and requires
        // its year to equal Global.exercicio whenever it holds a valid date.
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

        // Write-off reason; permitirSalvar requires it when conservation is index 4.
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
				pnlMotivoLayout.setHorizontalGroup(pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING).add(
						pnlMotivoLayout.createSequentialGroup().addContainerGap().add(jLabel4).add(6, 6, 6).add(txtDtBaixa,
								GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
								jLabel16).addPreferredGap(LayoutStyle.RELATED).add(txtMotivo).addContainerGap()));
				pnlMotivoLayout.setVerticalGroup(pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
						pnlMotivoLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
								pnlMotivoLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel16).add(txtMotivo,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(
										txtDtBaixa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(jLabel4)).addContainerGap()));

        // Leaving this field scrolls back to the top and returns focus to the plate, which closes
        // the keyboard cycle through the form.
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

        jLabel12.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel12.setText("Observação:");

        // Integer-only field named NUMERO, laid out right after the address field.
        txtEmpenho1.setBackground(new Color(250, 250, 250));
        txtEmpenho1.setHorizontalAlignment(SwingConstants.LEFT);
        txtEmpenho1.setDecimalFormat("");
        txtEmpenho1.setDisabledTextColor(new Color(0, 0, 0));
        txtEmpenho1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtEmpenho1.setIntegerOnly(true);
        txtEmpenho1.setName("NUMERO"); // NOI18N
        txtEmpenho1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtEmpenho1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtEmpenho1FocusLost(evt);
            }
        });
        txtEmpenho1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEmpenho1KeyPressed(evt);
            }
        });

        jLabel11.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel11.setText("Nº.:");

        lblValorInicial1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial1.setText("Valor Construção:");

        txtValor1.setDecimalFormat("0.00");
        txtValor1.setDisabledTextColor(new Color(0, 0, 0));
        txtValor1.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValor1.setName("VL_TERRENO"); // NOI18N
        txtValor1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValor1ActionPerformed(evt);
            }
        });
        txtValor1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtValor1FocusLost(evt);
            }
        });
        txtValor1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValor1KeyPressed(evt);
            }
        });

        lblValorInicial2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial2.setText("Área Construida:");

        txtValor2.setDecimalFormat("0.00");
        txtValor2.setDisabledTextColor(new Color(0, 0, 0));
        txtValor2.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValor2.setName("AREA_TERRENO"); // NOI18N
        txtValor2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValor2ActionPerformed(evt);
            }
        });
        txtValor2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtValor2FocusLost(evt);
            }
        });
        txtValor2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValor2KeyPressed(evt);
            }
        });

        txtGarantia1.setFont(new Font("Bitstream Vera Sans", 0, 12)); // NOI18N
        txtGarantia1.setMask("##/##/####");
        txtGarantia1.setName("DT_CONSTRUCAO"); // NOI18N
        txtGarantia1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtGarantia1FocusGained(evt);
            }
        });
        txtGarantia1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtGarantia1KeyPressed(evt);
            }
        });

        txtValor3.setDecimalFormat("0.00");
        txtValor3.setDisabledTextColor(new Color(0, 0, 0));
        txtValor3.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValor3.setName("VL_CONSTRUCAO"); // NOI18N
        txtValor3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValor3ActionPerformed(evt);
            }
        });
        txtValor3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtValor3FocusLost(evt);
            }
        });
        txtValor3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValor3KeyPressed(evt);
            }
        });

        lblVctoGarantia1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblVctoGarantia1.setText("Data Aq. Terreno:");

        lblValorInicial3.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial3.setText("Valor Aq. Terreno:");

        lblValorInicial4.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial4.setText("Área Terreno:");

        txtValor4.setDecimalFormat("0.00");
        txtValor4.setDisabledTextColor(new Color(0, 0, 0));
        txtValor4.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtValor4.setName("AREA_CONSTRUIDA"); // NOI18N
        txtValor4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtValor4ActionPerformed(evt);
            }
        });
        txtValor4.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtValor4FocusLost(evt);
            }
        });
        txtValor4.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValor4KeyPressed(evt);
            }
        });

        lblValorInicial5.setFont(new Font("Dialog", 0, 11)); // NOI18N
        lblValorInicial5.setText("Matrícula:");

        txtMatricula.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        txtMatricula.setName("MATRICULA"); // NOI18N
        txtMatricula.setPreferredSize(new Dimension(67, 21));
        txtMatricula.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMatriculaFocusGained(evt);
            }
        });
        txtMatricula.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMatriculaKeyPressed(evt);
            }
        });

		// Main data grid: a trailing-aligned column of labels, then the fields in rows. The
		// picture panel, title and write-off panel span the full width; the vertical group below
		// sets the row order.
		GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
		pnlCentro.setLayout(pnlCentroLayout);
		pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator6)
				.add(pnlCentroLayout.createSequentialGroup()
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup().add(12, 12, 12)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING).add(jLabel12).add(lblEmpenho).add(lblNApolice)
				.add(lblSeguro).add(jLabel14).add(jLabel10).add(jLabel15).add(lblValorAtual).add(lblVlResidual)
				.add(lblValorInicial).add(lblVctoGarantia).add(lblVctoGarantia1).add(lblDtIncorporacao)
				.add(lblFornecedor).add(lblAquisicao).add(jLabel52).add(jLabel51).add(lblGrupoA).add(lblGrupo)
				.add(lblMaterial).add(lblPlaca)).addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup()
						.add(txtValorAtual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(lblTotalDepreciado).addPreferredGap(LayoutStyle.RELATED)
						.add(txtValorDepreciado, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
				.add(pnlCentroLayout.createSequentialGroup()
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtCodGrupoA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtCodMaterial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(7, 7, 7)
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(pnlCentroLayout.createSequentialGroup().add(txtMaterial).addPreferredGap(LayoutStyle.RELATED)
										.add(txtUnidade, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(btMaterial, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).add(2, 2, 2))
								.add(txtFornecedor).add(txtGrupoA).add(txtSetorS)))
				.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
						.add(txtPlaca, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(lblNSerie).addPreferredGap(LayoutStyle.RELATED)
						.add(txtCodInterno, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
				.add(txtSetorP).add(txtGrupo)
				.add(pnlCentroLayout.createSequentialGroup()
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(pnlCentroLayout.createSequentialGroup()
										.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
												.add(txtGarantia1, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
												.add(txtGarantia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(GroupLayout.TRAILING, lblValorInicial2).add(GroupLayout.TRAILING, lblValorInicial4)))
								.add(pnlCentroLayout.createSequentialGroup()
										.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(txtAquisicao, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
												.add(txtDtIncorporacao, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
										.add(0, 0, Short.MAX_VALUE)))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING).add(jLabel7)
								.add(pnlCentroLayout.createSequentialGroup()
										.add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
												.add(txtValor2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(txtValor4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(txtMatricula, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
												.add(GroupLayout.TRAILING, lblValorInicial1).add(GroupLayout.TRAILING, lblValorInicial3)
												.add(GroupLayout.TRAILING, lblDtAquisicao))))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
								.add(txtValor3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(txtValor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(txtDtAquisicao, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
								.add(txtMarca, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)))
				.add(pnlCentroLayout.createSequentialGroup()
						.add(txtLocalizacao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED).add(jLabel11).addPreferredGap(LayoutStyle.RELATED)
						.add(txtEmpenho1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
				.add(txtCor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(txtMedida, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(pnlCentroLayout.createSequentialGroup()
						.add(txtCodSeguro, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(txtSeguro))
				.add(pnlCentroLayout.createSequentialGroup()
						.add(txtApolice, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(lblVctoSeguro).addPreferredGap(LayoutStyle.RELATED)
						.add(txtVctSeguro, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
				.add(pnlCentroLayout.createSequentialGroup()
						.add(txtEmpenho, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(lblDtLiquidacao).addPreferredGap(LayoutStyle.RELATED)
						.add(txtDtLiquidacao, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED).add(jLabel13).addPreferredGap(LayoutStyle.RELATED)
						.add(txtConservacao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.add(scpObservacao)
				.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(pnlCentroLayout.createSequentialGroup()
										.add(txtVlResidual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(lblVlResidualPorc, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(txtPorcResidual, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED, 64, Short.MAX_VALUE))
								.add(pnlCentroLayout.createSequentialGroup()
										.add(txtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(lblValorInicial5).add(105, 105, 105)))
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
										.add(lblVidaUtil).addPreferredGap(LayoutStyle.RELATED)
										.add(txtVidaUtil, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
								.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
										.add(lblDocumento).addPreferredGap(LayoutStyle.RELATED)
										.add(txtDocumento, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))))))
				.add(pnlCentroLayout.createSequentialGroup().add(10, 10, 10)
						.add(pnlObs, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.add(pnlCentroLayout.createSequentialGroup().add(10, 10, 10)
						.add(lblTitulo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.add(pnlCentroLayout.createSequentialGroup().addContainerGap()
						.add(pnlMotivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
				.addContainerGap()));
		// Rows from top to bottom: title, separator, plate and internal code, material, group,
		// sub-group, secondary and primary sector, supplier, dates, acquisition and topography,
		// land and construction rows, value and document, residual and useful life, current and
		// depreciated value, address, neighbourhood, complement, insurer, policy, commitment and
		// conservation, write-off panel, notes and picture.
		pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup().addContainerGap().add(lblTitulo).add(8, 8, 8)
				.add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
						.add(pnlCentroLayout.createSequentialGroup().add(10, 10, 10)
								.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(txtCodInterno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(lblNSerie)))
						.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED)
								.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(txtPlaca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(lblPlaca))))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
						.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(lblMaterial)
								.add(txtMaterial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtUnidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(txtCodMaterial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(btMaterial))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(lblGrupo)
						.add(txtGrupo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtGrupoA, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE).add(lblGrupoA)
						.add(txtCodGrupoA, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
				.add(6, 6, 6)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel51)
						.add(txtSetorS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(jLabel52)
						.add(txtSetorP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE).add(lblFornecedor)
						.add(txtFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtCodFornecedor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE, false).add(lblDtIncorporacao)
						.add(txtDtIncorporacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtDtAquisicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblDtAquisicao))
				.add(7, 7, 7)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtAquisicao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblAquisicao)
						.add(txtMarca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel7))
				.add(6, 6, 6)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtGarantia, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtValor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblVctoGarantia1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(lblValorInicial3)
						.add(txtValor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblValorInicial4))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtGarantia1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtValor3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblValorInicial1)
						.add(lblVctoGarantia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(txtValor4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblValorInicial2))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtValor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblValorInicial)
						.add(txtDocumento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblDocumento).add(lblValorInicial5)
						.add(txtMatricula, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtVlResidual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblVlResidual).add(lblVlResidualPorc)
						.add(txtPorcResidual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtVidaUtil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblVidaUtil))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtValorAtual, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblValorAtual)
						.add(txtValorDepreciado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblTotalDepreciado))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtLocalizacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtEmpenho1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel11).add(jLabel15))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtCor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel10))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtMedida, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel14))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtCodSeguro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblSeguro)
						.add(txtSeguro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtApolice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblNApolice)
						.add(txtVctSeguro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblVctoSeguro))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtEmpenho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(lblEmpenho).add(lblDtLiquidacao)
						.add(txtDtLiquidacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(jLabel13)
						.add(txtConservacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING).add(jLabel12)
						.add(scpObservacao, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(pnlObs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap()));

        // The whole data panel scrolls. The focus handlers call scrollRectToVisible on pnlCentro,
        // or move the viewport of sclDados, to keep the focused field visible.
        sclDados.setViewportView(pnlCentro);

        pn1.add(sclDados, BorderLayout.CENTER);

        sclDados.getAccessibleContext().setAccessibleParent(pn1);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        // Cancel closes without saving through cancelar and fechar; fechar also notifies the
        // callback.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Saves and closes, through salvarRegistro(false).
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        // Saves and then clears the form for another insert, through salvarRegistro(true).
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

		GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
		pnlBaixo.setLayout(pnlBaixoLayout);
				pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator7).add(
						pnlBaixoLayout.createSequentialGroup().addContainerGap().add(btnSalvarNovo,
								GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
								btnSalvarFechar).addPreferredGap(LayoutStyle.RELATED).add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95,
								GroupLayout.PREFERRED_SIZE).addContainerGap(287, Short.MAX_VALUE)));
				pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING).add(
						pnlBaixoLayout.createSequentialGroup().add(jSeparator7, GroupLayout.PREFERRED_SIZE,
								2, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(
								pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE).add(btnSalvarNovo,
										GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(btnSalvarFechar).add(
										btnCancelar)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        pn1.add(pnlBaixo, BorderLayout.SOUTH);

        jtpPrincipal.addTab(" Bens Imóveis", pn1);

        tblReavaliacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Placeholder model with four empty rows and no columns. iniciarTabelaR replaces it only
        // in edit mode, so for a new record this tab stays empty.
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
				pnlReavaliacaoLayout.setHorizontalGroup(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING).add(0, 616,
						Short.MAX_VALUE).add(
						pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING).add(
								pnlReavaliacaoLayout.createSequentialGroup().addContainerGap().add(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE).addContainerGap())));
				pnlReavaliacaoLayout.setVerticalGroup(pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING).add(0, 550,
						Short.MAX_VALUE).add(
						pnlReavaliacaoLayout.createParallelGroup(GroupLayout.LEADING).add(
								pnlReavaliacaoLayout.createSequentialGroup().addContainerGap().add(jScrollPane1,
										GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE).addContainerGap())));

        jtpPrincipal.addTab("Reavaliação", pnlReavaliacao);

        tblDepreciacao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Same placeholder; iniciarTabelaD swaps in the real depreciation model only for an
        // existing record.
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
				pnlDepreciacaoLayout.setHorizontalGroup(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING).add(0, 616,
						Short.MAX_VALUE).add(
						pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING).add(
								pnlDepreciacaoLayout.createSequentialGroup().addContainerGap().add(jScrollPane2,
										GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE).addContainerGap())));
				pnlDepreciacaoLayout.setVerticalGroup(pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING).add(0, 550,
						Short.MAX_VALUE).add(
						pnlDepreciacaoLayout.createParallelGroup(GroupLayout.LEADING).add(
								pnlDepreciacaoLayout.createSequentialGroup().addContainerGap().add(jScrollPane2,
										GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE).addContainerGap())));

        jtpPrincipal.addTab("Depreciação", pnlDepreciacao);

		// The tabbed pane fills the whole form vertically and horizontally.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
				layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jtpPrincipal));
				layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jtpPrincipal,
						GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE));

        jtpPrincipal.getAccessibleContext().setAccessibleName("");
    }

    /**
     * Runs only for a non-empty plate during an insert. In edit mode, uniqueness is checked at
     * save time by isUnico instead.
     */
    private void txtPlacaFocusLost(FocusEvent evt) {
        if (txtPlaca.getText().length() != 0 && operacao == TipoOperacao.insercao) {
            localizaPlaca(txtPlaca.getText());
        }
    }

    private void txtEmpenhoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Looks up the liquidation date for the typed commitment id within the current organ and the
     * exercise year of the incorporation date, so that date must be valid first. An empty
     * commitment just clears the liquidation date.
     */
    private void txtEmpenhoFocusLost(FocusEvent evt) {
        if (Util.isDate(txtDtIncorporacao.getText())) {
            if (txtEmpenho.getText().length() > 0) {
                // Joins CONTABIL_LIQUIDACAO to CONTABIL_EMPENHO by ID_REGEMPENHO. The year comes
                // from Util.getAno on the parsed incorporation date, and only the first returned
                // row is read.
                String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L " + " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO " + " WHERE E.ID_EMPENHO = " + txtEmpenho.getText() + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND E.ID_EXERCICIO = " + Util.getAno(Util.extrairDate(txtDtIncorporacao.getText()));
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
            } else {
                txtDtLiquidacao.setText("");
            }
        } else {
            // An invalid incorporation date prevents the lookup entirely and blanks any
            // liquidation date shown before.
            Util.mensagemAlerta("Selecione uma data de incorporação válida!");
            txtDtLiquidacao.setText("");
        }
    }

    private void txtGrupoAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last sub-group name searched; it stops a second search when focus leaves the name field with
     * the text unchanged.
     */
    private String ult_grupoA_str = "";
    /**
     * Empty text always searches, and its blank prefix matches every sub-group; non-empty text
     * searches only when it differs from the last search.
     */
    private void txtGrupoAFocusLost(FocusEvent evt) {
        if (txtGrupoA.getText().length() == 0 || !txtGrupoA.getText().equals(ult_grupoA_str)) {
            ult_grupoA_str = txtGrupoA.getText();
            buscarGrupoA(txtGrupoA.getText());
        }
    }

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
     /**
      * Last sub-group id resolved; starting at -1 makes the first focus loss always query.
      */
     private int ult_grupoA = - 1;
    /**
     * Turns the text into an int through tentarExtrairDouble and queries only when the id changed.
     * A found name also updates ult_grupoA_str so the name field will not search again, while an
     * unknown id clears both fields.
     */
    private void txtCodGrupoAFocusLost(FocusEvent evt) {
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
    }

    /**
     * Keeps the write-off fields visible inside their panel when they gain focus.
     */
    private void txtMotivoFocusGained(FocusEvent evt) {
    pnlMotivo.scrollRectToVisible(
            txtMotivo.getBounds()
            );
    }

    private void txtDtBaixaFocusGained(FocusEvent evt) {
        pnlMotivo.scrollRectToVisible(
            txtDtBaixa.getBounds()
            );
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
     * Index 4 is the fifth conservation item. Any other choice hides the write-off panel, but the
     * date and reason typed there stay in their fields.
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
     * The viewport is reset to the origin before focusing the plate, so the top of the form is
     * visible again.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlaca.requestFocus();
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Both the text area and its scroll pane are brought into view.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {
        pnlObs.scrollRectToVisible(
                jtaObservacao.getBounds()
                );
        pnlObs.scrollRectToVisible(
                scpObservacao.getBounds()
                );
    }

    /**
     * Scrolls pnlCentro so the combo is visible. The same pattern repeats for the complement,
     * neighbourhood, address, insurer, policy, commitment and construction-date fields.
     */
    private void txtConservacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(
                txtConservacao.getBounds()
                );
    }

    private void txtMedidaFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(
                txtMedida.getBounds()
                );
    }

    private void txtCorFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(
                txtCor.getBounds()

                );
    }

    private void txtLocalizacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtLocalizacao.getBounds()

                );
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

    private void txtDocumentoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLocalizacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMedidaKeyPressed(KeyEvent evt) {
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
     * Every focus loss runs a name search, even when the code lookup filled the text.
     */
    private void txtFornecedorFocusLost(FocusEvent evt) {
        buscarFornecedor(txtFornecedor.getText());
    }

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * isInteger guards parseInt, and a non-integer clears both fields. For an unknown integer,
     * buscarFornecedor(int) returns an empty name and leaves the code, which permitirSalvar then
     * rejects.
     */
    private void txtCodFornecedorFocusLost(FocusEvent evt) {
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(
                    buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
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

    private void txtCodMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
        teclaPrecionada(evt);
    }

    /**
     * buscarMaterial runs first and clears the code when the material is not valid for this stock,
     * so the group lookups run only for a material that passed.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
            // The sub-group is filled only during an insert, so loading an existing record keeps
            // its stored sub-group.
            if (operacao == TipoOperacao.insercao) {
                preencherSubGrupo(txtCodMaterial.getText());
            }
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
     * Last sector name searched, used to skip repeated searches from txtSetorS.
     */
    private String ult_setor_str = "";
    /**
     * Same guard as the sub-group name: empty text always searches, otherwise only changed text
     * does.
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
     * Last sector id resolved; -1 forces the first lookup.
     */
    private int ult_setor = - 1;
    /**
     * An unchanged id skips the query. A found sector also sets ult_setor_str and fills the
     * primary sector from its parent, while an unknown id clears code and name.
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

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        salvarRegistro(false);
    }

    /**
     * Rejects an incorporation date in a month already closed for the organ; see
     * verificaEncerramento.
     */
    private void txtDtIncorporacaoFocusLost(FocusEvent evt) {

        verificaEncerramento();
    }

    private void btMaterialActionPerformed(ActionEvent evt) {
        pesquisarMaterial();
    }

    private void txtValorDepreciadoActionPerformed(ActionEvent evt) {
    }

    private void txtValorDepreciadoKeyPressed(KeyEvent evt) {
    }

    private void txtValorAtualActionPerformed(ActionEvent evt) {
    }

    private void txtValorAtualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * The current value follows the acquisition value only during an insert; in edit mode the
     * stored current value is kept.
     */
    private void txtValorFocusLost(FocusEvent evt) {
        if (operacao == TipoOperacao.insercao) {
                txtValorAtual.setText(txtValor.getText());
        }
    }

    private void txtCodInternoFocusGained(FocusEvent evt) {
    }

    private void txtCodInternoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void eddyLinkLabel2MouseClicked(MouseEvent evt) {
        limparFoto();
    }

    private void eddyLinkLabel2MouseReleased(MouseEvent evt) {
    }

    /**
     * Checked exceptions declared by trocarFoto are only logged here; trocarFoto itself shows
     * dialogs for read failures and missing files.
     */
    private void eddyLinkLabel1MouseReleased(MouseEvent evt) {
        try {
            trocarFoto();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(IncorporaImovelCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(IncorporaImovelCad.class.getName()).log(Level.SEVERE, null, ex);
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
     * Last insurer id resolved; -1 forces the first lookup.
     */
    private int ult_seguro = - 1;
    /**
     * Same pattern as the sector code: query only when the id changes, record the name in
     * ult_seguro_str, and clear both fields for an unknown id.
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
     * Last insurer name searched, which txtSeguroFocusLost compares against to skip repeated
     * searches.
     */
    private String ult_seguro_str = "";
    /**
     * Optional listener that fechar notifies after the form closes; set through setCallback.
     */
    private Callback callback;
    /**
     * Data access for every query; the constructor hands the same object to ModeloCadastro.
     */
    private Acesso acesso;
    /**
     * insercao or alteracao. It is set in iniciarCadastro before the handlers first run, reset to
     * insercao by novoRegistro, and branched on by many lookups and checks.
     */
    private TipoOperacao operacao;
    /**
     * Calls the String overload, which searches by name prefix and fills both insurer fields.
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
     * Typing any residual value clears the percentage, so the user fills at most one of the two.
     */
    private void txtVlResidualKeyReleased(KeyEvent evt) {
        if (!txtVlResidual.getText().equals("")) {
            txtPorcResidual.setText("");
        }
    }

    /**
     * Mirror of the residual-value rule: a percentage clears the value.
     */
    private void txtPorcResidualKeyReleased(KeyEvent evt) {
        if (!txtPorcResidual.getText().equals("")) {
            txtVlResidual.setText("");
        }
    }

    private void txtPorcResidualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtLiquidacaoKeyPressed(KeyEvent evt) {
    }

    /**
     * Only warns. The save-time check in permitirSalvar is what blocks a write-off year other than
     * Global.exercicio; the year is read from characters 6 to 9 of the masked text.
     */
    private void txtDtBaixaFocusLost(FocusEvent evt) {
        int id_exerc = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
        }


    }

    private void txtEmpenho1FocusGained(FocusEvent evt) {
    }

    private void txtEmpenho1FocusLost(FocusEvent evt) {
    }

    private void txtEmpenho1KeyPressed(KeyEvent evt) {
    }

    private void txtValor1ActionPerformed(ActionEvent evt) {
    }

    private void txtValor1FocusLost(FocusEvent evt) {
    }

    private void txtValor1KeyPressed(KeyEvent evt) {
    }

    private void txtValor2ActionPerformed(ActionEvent evt) {
    }

    private void txtValor2FocusLost(FocusEvent evt) {
    }

    private void txtValor2KeyPressed(KeyEvent evt) {
    }

    private void txtGarantia1FocusGained(FocusEvent evt) {
    }

    private void txtGarantia1KeyPressed(KeyEvent evt) {
    }

    private void txtValor3ActionPerformed(ActionEvent evt) {
    }

    private void txtValor3FocusLost(FocusEvent evt) {
    }

    private void txtValor3KeyPressed(KeyEvent evt) {
    }

    private void txtValor4ActionPerformed(ActionEvent evt) {
    }

    private void txtValor4FocusLost(FocusEvent evt) {
    }

    private void txtValor4KeyPressed(KeyEvent evt) {
    }

    private void txtMatriculaFocusGained(FocusEvent evt) {
    }

    private void txtMatriculaKeyPressed(KeyEvent evt) {
    }

    /////Tabela de Kits///////////////////////////////////////
    private boolean msg = false;
    /**
     * Grid state for editing kit rows, alongside posicaoEdicao and linhaAntiga.
     */
    private StatusGrid statusGrid;
    /**
     * Row of eddyModelKit that the pesquisarPlaca callback writes to.
     */
    private int posicaoEdicao;
    private EddyTableModel.Row linhaAntiga;
    private Vector chaveValorItem = new Vector();
    private String[] chaveItem = {"ID_KIT", "SEQUENCIA", "ID_TOMBAMENTO"};
    /**
     * Referencia do campo interno "ID_TOMBAMENTO"
     */
    CampoValor campoId_chave;
    /**
     * Referencia do campo interno "ID_ORGAO"
     */
    CampoValor campoId_orgao;
    /**
     * Referencia do campo interno "ID_EXERCICIO"
     */
    CampoValor campoId_exercicio;
    /**
     * Referencia do campo interno "ID_EXERCICIOEMP"
     */
    CampoValor campoId_exercicioEmp;
    /**
     * Referencia do campo interno "ID_ESTOQUE"
     */
    CampoValor campoId_estoque;
    /**
     * Referencia do campo interno "ATIVO"
     */
    CampoValor campoAtivo;
    /**
     * Referencia do campo interno "ID_MATERIAL"
     */
    CampoValor campoId_material;
    /**
     * Referencia do campo interno "VL_BASE_DEPRECIACAO"
     */
    CampoValor campoVlBaseDepreciacao;

    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * A null valorChavePrimaria opens an empty insert form; any other value loads that
     * ID_TOMBAMENTO. initComponents must come first because iniciarCadastro fills and locks the
     * widgets it creates.
     */
    public IncorporaImovelCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        iniciarCadastro(valorChavePrimaria);

    }

    /**
     * Points the base class at PATRIMONIO_TOMBAMENTO and its key, declares the internal fields,
     * fills the combos and upper-case listeners, then branches on the key to set insert defaults
     * or to load and lock an existing row.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        super.setTabela("PATRIMONIO_TOMBAMENTO");
        super.getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        // The internal fields have no widget. salvarRegistro fills them just before generating
        // SQL; in edit mode campoId_material and campoId_chave are read back after
        // preencherCampos.
        campoId_chave = super
                .addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        campoId_estoque = super
                .addCampoInterno("ID_ESTOQUE", Types.INTEGER, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER,
                null);
        campoId_exercicioEmp = super.addCampoInterno("ID_EXERCICIOEMP",
                Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = super.addCampoInterno("ID_MATERIAL", Types.VARCHAR, null);
        campoAtivo = super.addCampoInterno("ATIVO", Types.VARCHAR, null);
        campoVlBaseDepreciacao = super.addCampoInterno("VL_BASE_DEPRECIACAO",
                Types.DOUBLE, null);
        super.addContainer(pnlCentro);
        // The combos are filled before the edit branch loads stored values.
        preencherCombos();
        iniciarCases();
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            // Today's date is checked at once against closed months, so a closed current month is
            // flagged as soon as the form opens.
            txtDtIncorporacao.setText(Util.hoje());
            verificaEncerramento();
            pnlMotivo.setVisible(false);
            // With automatic plates on, the next free plate number is proposed immediately.
            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
        } else {
            // Set before the replayed handlers run, so they take their edit branches: the
            // sub-group is not overwritten, no group defaults are copied, and inactive materials
            // are still found.
            operacao = TipoOperacao.alteracao;

            // After this call campoId_material is read and masked as ###.#### into the code field,
            // so the material lookup below can run on it.
            super.preencherCampos(true);
            txtCodMaterial.setText(Util.mascarar("###.####", (String) campoId_material.getValor()));
            // Each handler is called with a null event, which none of them reads. In turn they
            // resolve the sector and its parent, the material and group, the supplier, the
            // sub-group name and the insurer from the loaded codes.
            txtCodSetorSFocusLost(null);
            txtCodMaterialFocusLost(null);
            txtCodFornecedorFocusLost(null);
            txtCodGrupoAFocusLost(null);
            txtCodSeguroFocusLost(null);
            exibirFoto();
            // Matches the write-off panel to the stored conservation state.
            if (txtConservacao.getSelectedIndex() == 4) {
                pnlMotivo.setVisible(true);
            } else {
                pnlMotivo.setVisible(false);
            }

            // Fields are locked only after they have been filled; alteraCor then adds stricter
            // locking when a commitment number is present.
            desabilitaCampos();
            alteraCor();
            // The history tabs are built only for an existing record, because their queries filter
            // on campoId_chave.
            iniciarTabelaR();
            iniciarTabelaD();
        }
    }

    /**
     * Reads month and year from the masked incorporation date and, if that month is closed,
     * alerts, clears the date and sends focus back. An invalid date is ignored here, and
     * permitirSalvar catches it later.
     */
    private void verificaEncerramento() {
        Integer mes_inc = 0;
        Integer ano_inc = 0;
        if (Util.isDate(txtDtIncorporacao.getText())) {
            // Characters 3 and 4 give the month and 6 to 9 the year; the other mask positions are
            // the slashes and the day.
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
     * Delegates to Funcao.mesEncerradoPatrimonio for the current organ; note that the year is
     * passed before the month.
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {
            return true;
        }
        return false;

    }
    /**
     * Shared listener that rewrites the whole text in upper case after each key release;
     * iniciarCases attaches it. The event source is cast to JTextField, so it only fits text
     * fields.
     */
    private KeyListener maiusculo = new KeyListener() {

        public void keyPressed(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            // The text is replaced in two steps, emptied and then set to the uppercased copy, with
            // validate after each.
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };
    ////////////////////////////////////Tabela Reavaliação/////////////////////////////////

    private void iniciarTabelaR() {
        // Builds the five-column revaluation model, sets a renderer and width per column, then
        // loads rows; it runs only in edit mode.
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
        // Widths are indexed by column position, so this array needs one entry for each column
        // added above.
        int[] tamanhoColunas = {100, 80, 200, 80, 80};
        for (int i = 0; i < tblReavaliacao.getColumnModel().getColumnCount(); i++) {
            tblReavaliacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblReavaliacao.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        preencherTabelaR();

    }

    private void preencherTabelaR() {
        // Rows are cleared first so a refill never duplicates them; nothing loads while the plate
        // is empty.
        eddyModelR.clearRows(true);
        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());

            // The query starts from the asset and LEFT JOINs items and headers, so an asset with
            // no revaluation still yields one row with null revaluation columns, and that row is
            // added too. sql_order sorts by revaluation date, then by id.
            String sql = " select pr.processo, pr.data, pi.vl_anterior, pi.vl_reavaliacao, pi.usuario from patrimonio_tombamento t " +
                            " left join patrimonio_reavaliacao_item pi on pi.id_tombamento = t.id_tombamento " +
                            " left join patrimonio_reavaliacao pr on pr.id_reavaliacao = pi.id_reavaliacao " +
                            " where T.ID_TOMBAMENTO = " + campoId_chave.getValor();

            String sql_order = "ORDER BY pr.data, pr.id_reavaliacao";

            // Prints the final SQL to standard output before running it.
            System.out.println(sql + sql_order);
            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);
            // Column 0 gets the date, column 1 the process, column 2 the user, and columns 3 and 4
            // the previous and revalued amounts formatted by parseSqlToBrFloat.
            while (qry.next()) {
                double valor_a = qry.getDouble("VL_ANTERIOR");
                double valor_r = qry.getDouble("VL_REAVALIACAO");
                EddyTableModel.Row r = eddyModelR.addRow();
                r.setCellData(0, Util.parseSqlToBrDate(qry.getObject("DATA")));
                r.setCellData(1, qry.getString("PROCESSO"));
                r.setCellData(2, qry.getString("USUARIO"));
                r.setCellData(3, Util.parseSqlToBrFloat(valor_a));
                r.setCellData(4, Util.parseSqlToBrFloat(valor_r));
            }
            eddyModelR.fireTableDataChanged();
        }

    }
////////////////////////////////////Tabela Depreciação/////////////////////////////////

    private void iniciarTabelaD() {
        // Nine-column depreciation history; like the revaluation tab, it is built only for an
        // existing record.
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
        // Nine widths for nine columns; a new column also needs a width here.
        int[] tamanhoColunas = {60, 80, 80, 80, 80, 80, 80, 60, 60};
        for (int i = 0; i < tblDepreciacao.getColumnModel().getColumnCount(); i++) {
            tblDepreciacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblDepreciacao.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        preencherTabelaD();

    }

    /**
     * Clears and reloads the depreciation rows for campoId_chave when the plate is not empty, then
     * fires fireTableDataChanged so the JTable repaints.
     */
    private void preencherTabelaD() {
        eddyModelD.clearRows(true);
        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());
            // Selects from PATRIMONIO_DEPRECIACAO filtered on T.ID_TOMBAMENTO, so only existing
            // depreciation rows appear. With a single asset the PLACA sort key is constant, and
            // rows come out in QTDE_DEPRECIADA order.
            String sql = " SELECT D.VALOR_DEPRECIADO, D.VALOR_ANTERIOR,  D.VALOR_NOVO,  D.VALOR_ANTERIOR_DEPRECIADO, D.VALOR_NOVO_DEPRECIADO, D.DATA, D.HORA, "
                    + " D.USUARIO_LOGIN,  D.QTDE_DEPRECIADA, D.TIPO, D.REFERENCIA "
                    + " FROM PATRIMONIO_DEPRECIACAO D "
                    + " LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " WHERE T.ID_TOMBAMENTO = " + campoId_chave.getValor();
            String sql_order = "ORDER BY T.PLACA, D.QTDE_DEPRECIADA";
            System.out.println(sql + sql_order);
            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);
            // QTDE_DEPRECIADA fills column 0 as the sequence and REFERENCIA column 1. Columns 2 to
            // 6 get the depreciated amount, book value before and after, and accumulated
            // depreciation before and after. The execution date goes to column 7 and the login to
            // column 8.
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

    /**
     * Only the topography, address and neighbourhood fields get upper-case conversion.
     */
    private void iniciarCases() {
        txtMarca.addKeyListener(maiusculo);
        txtLocalizacao.addKeyListener(maiusculo);
        txtCor.addKeyListener(maiusculo);
    }

    /**
     * Proposes one more than the highest plate among rows with ATIVO 'A' or 'B' and in
     * PATRIMONIO_TOMBAMENTO_TEMP. For example, maxima of 120 and 125 give 126. Each maximum starts
     * at 0 when its query returns no row.
     */
    private void localizaUltPlaca() {
        int ultPlaca;
        int ultPlaca_temp;
        String sql = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        ultPlaca = 0;
        if (qry.next()) {
            ultPlaca = qry.getInt(1);
        }
        String sql_temp = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO_TEMP";
        EddyDataSource.Query qry_temp = acesso.newQuery(sql_temp);
        ultPlaca_temp = 0;
        if (qry_temp.next()) {
            ultPlaca_temp = qry_temp.getInt(1);
        }
        // Equal maxima take the first branch, which gives the same number as the second would.
        if (ultPlaca >= ultPlaca_temp) {
            String placa = Util.extrairStr(ultPlaca + 1);
            txtPlaca.setText(placa);
        } else {
            String placa = Util.extrairStr(ultPlaca_temp + 1);
            txtPlaca.setText(placa);
        }
    }

    /**
     * Opens the material search dialog. The callback fills the masked code, trimmed name and unit
     * when a material is chosen, and does nothing when none is.
     */
    private void pesquisarMaterial() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome().trim());
                    txtUnidade.setText(material.getUnidade());
                }
            }
        };
        // Passes the current transaction, stock, exercise and organ; the remaining literal
        // arguments are passed as they are.
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(getTransacao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);

        // Focus returns to the code field, so its focus-lost handler later validates the choice
        // and fills the group and sub-group.
        txtCodMaterial.requestFocus();
    }

    private void cancelar() {
        fechar();
    }

    /**
     * Lets the user pick a file and loads its bytes into pnlFoto. Read failures and a missing file
     * are reported in dialogs, and the bytes reach the database only on the next save.
     */
    private void trocarFoto() throws FileNotFoundException, IOException {
        JFileChooser arquivo = new JFileChooser();
        int retVal = arquivo.showOpenDialog(arquivo);
        if (retVal == JFileChooser.APPROVE_OPTION) {
            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
            try {
                File f = new File(cam);
                FileInputStream arq = new FileInputStream(f);
                byte[] buffer = new byte[4096];
                // The target array is sized from File.length, and the loop fills it in 4096-byte
                // chunks. For a 10000-byte file, reads of 4096, 4096 and 1808 bytes land at
                // offsets 0, 4096 and 8192.
                byte[] bs = new byte[(int) f.length()];
                try {
                    int lastindex = 0;
                    int bread;
                    while ((bread = arq.read(buffer)) != -1) {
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
     * Clears the in-memory picture; at the next save, atualizarFoto writes whatever pnlFoto then
     * holds.
     */
    private void limparFoto() {
        pnlFoto.setImageBytes(null);
        pnlFoto.repaint();
    }

    /**
     * Loads IMAGEM for the current key straight into pnlFoto and closes the statement behind the
     * ResultSet. Any failure is printed, and the form carries on without a picture.
     */
    private void exibirFoto() {
        String sql = "SELECT IMAGEM FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        ResultSet qry = acesso.getQuery(sql);
        try {
            if (qry.next()) {
                byte imagem[] = qry.getBytes(1);
                pnlFoto.setImageBytes(imagem);
                pnlFoto.invalidate();
            }
            qry.getStatement().close();
        } catch (Exception e) {
            System.out.println("Falha ao obter Imagem. " + e);
        }
    }

    /**
     * Hook called by salvarRegistro after the insert SQL and before commit, so the image update
     * belongs to the same transaction.
     */
    protected void aposInserir() {
        atualizarFoto();
    }

    /**
     * Same hook for the update path, also run before the commit decision.
     */
    protected void aposAlterar() {
        atualizarFoto();
    }

    /**
     * Writes the picture bytes through a PreparedStatement on the current transaction, keyed by
     * campoId_chave, which an insert has just set from the generator.
     */
    private void atualizarFoto() {
        String sql = "UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        byte[] bytes = pnlFoto.getImageBytes();
        PreparedStatement pstm;
        try {
            pstm = getTransacao().prepareStatement(sql);
            pstm.setBytes(1, bytes);
            pstm.execute();
            pstm.close();
        } catch (SQLException ex) {
            // A SQLException becomes a RuntimeException, which the catch in salvarRegistro turns
            // into a rollback and an error message.
            throw new RuntimeException("Falha ao atualizar imagem.", ex);
        }
    }

    /**
     * Método para salvar o registro
     *
     * @param inserirNovo se verdadeiro, o formulário será limpo depois da
     * inserção
     */
    public void salvarRegistro(boolean inserirNovo) {
        // Validation comes first; any failed check has already shown its message and moved focus.
        if (!permitirSalvar()) {
            return;
        }

        // ATIVO is derived from conservation: index 4 gives 'B', and every other index gives 'A'.
        if (txtConservacao.getSelectedIndex() == 4) {
            campoAtivo.setValor("B");
        } else {
            campoAtivo.setValor("A");
        }
        
        // The mask is removed, so the stored material id has no dot.
        campoId_material.setValor(Util.desmascarar("###.####", txtCodMaterial.getText()));

        // The acquisition value text becomes VL_BASE_DEPRECIACAO.
        campoVlBaseDepreciacao.setValor(txtValor.getText());

        // permitirSalvar has already confirmed both dates are valid, so these substrings see full
        // dd/mm/yyyy text; characters 6 to 9 give the four-digit year.
        String exercicio = txtDtIncorporacao.getText().substring(6, 10);
        campoId_exercicio.setValor(exercicio);

        String exercicioemp = txtDtAquisicao.getText().substring(6, 10);
        campoId_exercicioEmp.setValor(exercicioemp);

        int registrosAfetados = 0;
        try {

            // operacao picks the SQL; the key, stock and organ are set only for an insert.
            switch (operacao) {
                case insercao:
                    // A new ID_TOMBAMENTO comes from the GEN_PATRIMONIO_TOMBAMENTO generator on
                    // the raw connection, before the insert SQL is generated.
                    int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
                    campoId_chave.setValor(ultimo);
                    campoId_estoque.setValor(Global.id_estoque);
                    campoId_orgao.setValor(Global.Orgao.id);

                    // The SQL is generated after all internal fields are set, so it carries the
                    // new key, stock, organ and derived values.
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposInserir();
                    break;

                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposAlterar();
                    break;
            }
            // Exactly one affected row commits. Zero rows throws; more than one rolls back and
            // throws. Either exception reaches the catch, which rolls back and reports through
            // Util.erro, and the form stays open with its data.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.", null);
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            // A rollback failure is printed but does not hide the original error, which is
            // reported next.
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // Only after a successful commit does the form either reset for another insert or close.
        if (inserirNovo) {
            novoRegistro();


        } else {
            fechar();
        }
    }

    /**
     * Resets for another insert. It clears the key and every field in pnlCentro, removes the
     * picture, starts a new transaction and forgets the sector and sub-group caches so the next
     * entries query again.
     */
    private void novoRegistro() {

        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        limparFoto();
        novaTransacao();
        ult_grupoA_str = "";
        ult_setor_str = "";
        ult_grupoA = - 1;
        ult_setor = - 1;
        pnlMotivo.setVisible(false);
        txtPlaca.requestFocus();
    }

    /**
     * Closes through the base class and then notifies the optional callback, so a caller can react
     * after Cancel as well as after a save.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }

    }

    /**
     * Decides whether the typed plate is free among rows whose ATIVO is not 'E'; a SQL error
     * counts as not unique.
     */
    private boolean isUnico() {
        boolean verificar = false;
        msg = false;
        int chave = Util.extrairInteiro(campoId_chave.getValor());
        // An insert always counts duplicates. An edit first reads the stored plate, returns true
        // if the typed number equals it, and otherwise counts and sets msg so permitirSalvar asks
        // for confirmation.
        if (operacao == TipoOperacao.insercao) {
            verificar = true;
        } else {
            String sql_placa = "select PLACA from PATRIMONIO_TOMBAMENTO where ID_TOMBAMENTO = " + chave;
            EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
            qry_placa.next();

            // Both plates are compared as integers, so leading zeros in the text do not count as a
            // change.
            if (qry_placa.getInt(1) == Util.extrairInteiro(txtPlaca.getText())) {
                return true;
            } else {
                verificar = true;
                msg = true;
            }
        }

        if (verificar) {
            // The plate is bound as a string parameter, and a count of zero means the plate is
            // free.
            String sql = "select count(*) from PATRIMONIO_TOMBAMENTO WHERE ATIVO <> 'E' AND  PLACA = ?";
            try {
                PreparedStatement pstm = getTransacao().prepareStatement(sql);
                pstm.setString(1, txtPlaca.getText());
                ResultSet qry = pstm.executeQuery();
                qry.next();
                int count = qry.getInt(1);
                pstm.close();
                return count == 0;
            } catch (SQLException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return true;

    }

    /**
     * Runs the checks in form order and stops at the first failure, showing a message and usually
     * focusing the field concerned.
     */
    private boolean permitirSalvar() {
        int id_exercBaixa = 0;
        // The incorporation year is read before the date check. The write-off year stays 0 unless
        // its date is valid, and it is compared only in that case.
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));
        if (Util.isDate(txtDtBaixa.getText())) {
            id_exercBaixa = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        }

        if (txtPlaca.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa para o patrimônio!");
            txtPlaca.requestFocus();
            return false;
        }


        // On a duplicate, automatic plate mode proposes the next free number right away.
        if (!isUnico()) {
            Util.mensagemAlerta("Atenção! Este número de placa já existe!");
            txtPlaca.requestFocus();
            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
            return false;

        } else {
            // msg is set by isUnico when an existing record's plate was changed; declining the
            // question leaves the record unsaved.
            if (msg) {
                if (!Util.confirmado("Deseja alterar número da placa?")) {
                    return false;
                }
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

        // The write-off date and reason are required only for the fifth conservation state.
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

        if (txtValor.getText().equals("")) {
            Util.mensagemAlerta("É necessário inserir o valor do bem patrimonial!");
            txtValor.requestFocus();
            return false;
        }
        // Only new records must be incorporated in the current exercise; existing records may keep
        // older dates.
        if (operacao == TipoOperacao.insercao) {
            if (id_exerc != Global.exercicio) {
                Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
                return false;
            }
        }

        // Any valid write-off date must fall in the current exercise, for inserts and edits alike.
        if (Util.isDate(txtDtBaixa.getText())) {
            if (id_exercBaixa != Global.exercicio) {

                Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
                return false;
            }
        }
        // Saving is blocked when the user's stock id is above 1 and Global.bloqEstoqueDif is on;
        // otherwise, passing every check returns true.
        if (Global.id_estoque > 1) {
            if (Global.bloqEstoqueDif) {
                Util.mensagemAlerta("Atenção, o estoque do usuário é diferente do estoque padrão!");
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns the name of the secondary sector (TIPO_SETOR 'S') with that id, or null when there
     * is none; only the first row is read.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = (Vector) acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Prefix search: UPPER(NOME) LIKE the uppercased text plus '%', ordered by name. Several
     * matches open a pick list, one match returns its id and name, and no match returns null.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    if (indice == - 1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            // saida is read right after setVisible, so it holds the callback's choice only if the
            // dialog blocks until closed. A cancelled pick, index -1, leaves both entries null and
            // returns null.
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

    /**
     * Fills code, name and primary sector from the search and sets ult_setor, so leaving the code
     * field afterwards does not query again. No match clears code and name.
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
     * Validates the typed material against the current stock. It must have a saldo row in
     * Global.id_estoque and belong to a group whose ID_GRUPOAUDESP is 8. A miss clears code, name
     * and unit; a hit fills name and unit from the first row.
     */
    private void buscarMaterial() {

        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        String inativo = "";
        // Inactive materials are excluded only during an insert, so existing records that point to
        // them still load.
        if (operacao == TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque + " AND G.ID_GRUPOAUDESP IN (8) ";

        Vector v = (Vector) acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2]));
        }


    }
    String nome_material = "";
    String cod_material = "";
    String unidade = "";
    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private EddyLinkLabel eddyLinkLabel1;
    private EddyLinkLabel eddyLinkLabel2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTextArea jtaObservacao;
    private JTabbedPane jtpPrincipal;
    private JLabel lblAquisicao;
    private JLabel lblDocumento;
    private JLabel lblDtAquisicao;
    private JLabel lblDtIncorporacao;
    private JLabel lblDtLiquidacao;
    private JLabel lblEmpenho;
    private JLabel lblFornecedor;
    private JLabel lblGrupo;
    private JLabel lblGrupoA;
    private JLabel lblMaterial;
    private JLabel lblNApolice;
    private JLabel lblNSerie;
    private JLabel lblPlaca;
    private JLabel lblSeguro;
    private JLabel lblTitulo;
    private JLabel lblTotalDepreciado;
    private JLabel lblValorAtual;
    private JLabel lblValorInicial;
    private JLabel lblValorInicial1;
    private JLabel lblValorInicial2;
    private JLabel lblValorInicial3;
    private JLabel lblValorInicial4;
    private JLabel lblValorInicial5;
    private JLabel lblVctoGarantia;
    private JLabel lblVctoGarantia1;
    private JLabel lblVctoSeguro;
    private JLabel lblVidaUtil;
    private JLabel lblVlResidual;
    private JLabel lblVlResidualPorc;
    private JPanel pn1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlDepreciacao;
    private EddyImagem pnlFoto;
    private JPanel pnlMotivo;
    private JPanel pnlObs;
    private JPanel pnlReavaliacao;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JTable tblDepreciacao;
    private JTable tblReavaliacao;
    private JTextField txtApolice;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private JTextField txtCodInterno;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSeguro;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private JTextField txtDocumento;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtBaixa;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtEmpenho1;
    private JTextField txtFornecedor;
    private EddyFormattedTextField txtGarantia;
    private EddyFormattedTextField txtGarantia1;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMatricula;
    private JTextField txtMedida;
    private JTextField txtMotivo;
    private JTextField txtPlaca;
    private EddyNumericField txtPorcResidual;
    private JTextField txtSeguro;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValor1;
    private EddyNumericField txtValor2;
    private EddyNumericField txtValor3;
    private EddyNumericField txtValor4;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorDepreciado;
    private EddyFormattedTextField txtVctSeguro;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;

    /**
     * Moves focus to the next component when the key char equals Enter. The focus owner comes from
     * the top-level window, so the form must sit inside a Window.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Never returns null: a missing supplier becomes an empty string.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            return saida;
        } else {
            return "";
        }
    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * The descricao text is passed along with the name; a null result clears both supplier fields.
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
     * Returns the insurer name for that id, or null when none exists; only the first row is read.
     */
    private String buscarSeguro(int id_seguro) {
        String sql = " SELECT NOME FROM SEGURADORA "
                + " WHERE ID_SEGURO = " + id_seguro;
        Vector v = (Vector) acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Same prefix search as the sector version, run over SEGURADORA with no type filter.
     */
    public String[] buscarSeguro_(String nome) {
        String sql = " SELECT ID_SEGURO, NOME FROM SEGURADORA "
                + " WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    if (indice == - 1) {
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
     * Sets ult_seguro to the chosen id so that the code field will not repeat the lookup.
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

    /**
     * Each item pairs a display alias with the code at the same index, "1" to "7"; the two arrays
     * must stay the same length.
     */
    private void preencherAquisicao() {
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
     * Same list without code "1", the COMPRA option.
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
     * Codes "1" to "5". The fifth item, INSERVÍVEL, sits at index 4, the value several methods
     * test for the write-off case.
     */
    private void preencherConservacao() {
        String[] siglaconservacao = {"1", "2", "3", "4", "5"};
        String[] descricaoconservacao = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVÍVEL"};
        for (int i = 0; i < descricaoconservacao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[i]);
            valor.setValor(siglaconservacao[i]);
            txtConservacao.addItem(valor);
        }
    }

    /**
     * With Global.BloqAquisCompra set, the purchase option is left out and the commitment field is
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
     * Finds the sector whose ID_SETOR is the ID_PARENTE of the given sector and shows it as id, a
     * dash and the name. With no parent row, the previous text stays.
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
     * Reads ESTOQUE_GRUPO.ID_SUBGRUPO and its PATRIMONIO_GRUPO_AUDESP name for the material in the
     * current stock. Because that join is INNER, a group without a matching sub-group returns no
     * row, and the fields keep what they had.
     */
    private void preencherSubGrupo(String id_material) {
        String inativo = "";
        if (operacao == TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT G.ID_REAL, G.NOME, G.ID_SUBGRUPO, PGA.NOME AS SUBGRUPO FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material)) + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            // An empty sub-group id clears both fields, while a non-empty one fills code and name.
            if (!qry.getString(3).equals("")) {
                txtCodGrupoA.setText(qry.getString(3));
                txtGrupoA.setText(qry.getString(4));
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }

    }

    /**
     * Shows the material's stock group. Only during an insert does it copy the group's default
     * useful life, residual value and residual percentage.
     */
    private void preencherGrupo(String id_material) {
        String inativo = "";
        if (operacao == TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material)) + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            // The group id is masked as ### and placed before the group name.
            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));
            // Each default is copied only when its column text is not empty, so a value the group
            // leaves blank leaves the field as it was.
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
     * Locks the identity fields in edit mode. For non-administrators it also disables the
     * useful-life field.
     */
    private void desabilitaCampos() {
        txtPlaca.setEnabled(false);
        txtCodMaterial.setEnabled(false);
        btMaterial.setEnabled(false);
        txtMaterial.setEnabled(false);
        txtGrupo.setEnabled(false);
        txtUnidade.setEnabled(false);
        txtCodSetorS.setEnabled(false);
        txtSetorS.setEnabled(false);
        txtSetorP.setEnabled(false);
        int mes = Global.Competencia.mes;
        int ano = Global.Competencia.ano;
        String data = txtDtIncorporacao.getText();
        String mes_aq = data.substring(3, 5);
        String ano_aq = data.substring(6, 10);
        // The incorporation date is disabled only when both its month and its year differ from the
        // current competence. With competence month 5, a date in month 5 of an earlier year stays
        // editable, while month 4 of an earlier year is locked.
        if (!Global.administrador) {
            if (Util.extrairInteiro(mes_aq) != mes) {
                if (Util.extrairInteiro(ano_aq) != ano) {
                    txtDtIncorporacao.setEnabled(false);
                }
            }
            txtVidaUtil.setEnabled(false);
        }

    }

    /**
     * Returns the sub-group name for that id, or null when none exists; only the first row is
     * read.
     */
    private String buscarGrupoA(int id_grupoaudesp) {
        String sql = " SELECT NOME FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE ID_GRUPO_AUDESP = " + id_grupoaudesp;
        Vector v = (Vector) acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Prefix search over PATRIMONIO_GRUPO_AUDESP names, following the same pick-list rules as the
     * sector search.
     */
    public String[] buscarGrupoA_(String nome) {
        String sql = " SELECT ID_GRUPO_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP "
                + "WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    if (indice == - 1) {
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

    /**
     * Sets ult_grupoA to the chosen id so the code field will not repeat the lookup; no match
     * clears code and name.
     */
    private void buscarGrupoA(String nome) {
        String[] grupoA = buscarGrupoA_(nome);
        if (grupoA != null) {
            txtCodGrupoA.setText(grupoA[0]);
            ult_grupoA = Integer.parseInt(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
        } else {
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        }
    }

    /**
     * Checks a typed plate against PATRIMONIO_TOMBAMENTO rows whose ATIVO is not 'E', then against
     * PATRIMONIO_TOMBAMENTO_TEMP. Either hit alerts, clears the plate and refocuses it, and SQL
     * errors are only printed.
     */
    private void localizaPlaca(String placa) {

        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO "
                + " WHERE ATIVO <> 'E' and PLACA = ?";
        ResultSet qry;
        try {
            PreparedStatement pstm = getTransacao().prepareStatement(sql);
            pstm.setString(1, placa);
            qry = pstm.executeQuery();
            if (qry.next()) {
                Util.mensagemAlerta("Número de placa já existe!");
                txtPlaca.setText("");
                txtPlaca.requestFocus();
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // This query uses the plate passed in, so it still runs after the first check has cleared
        // the field.
        String sql_aut = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP "
                + " WHERE PLACA = ?";
        ResultSet qry_aut;
        try {
            PreparedStatement pstm_aut = getTransacao().prepareStatement(sql_aut);
            pstm_aut.setString(1, placa);
            qry_aut = pstm_aut.executeQuery();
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
     * When the record has a commitment number, the purchase-related fields are frozen, and focus
     * then goes to the internal code field. Without a commitment, nothing changes.
     */
    private void alteraCor() {
        if (txtEmpenho.getText().length() > 0) {
            if (Global.administrador == false) {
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
                txtCodGrupoA.setEnabled(false);
                txtGrupoA.setEnabled(false);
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
                txtDocumento.setEnabled(false);
                lblEmpenho.setEnabled(false);
                txtEmpenho.setEnabled(false);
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
                txtCodGrupoA.setFocusable(false);
                txtGrupoA.setFocusable(false);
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
                txtDocumento.setFocusable(false);
                lblEmpenho.setFocusable(false);
                txtEmpenho.setFocusable(false);
                lblDtLiquidacao.setFocusable(false);
                txtDtLiquidacao.setFocusable(false);

                btMaterial.setFocusable(false);
            } else {
                lblGrupoA.setForeground(Color.GRAY);
                txtCodGrupoA.setForeground(Color.GRAY);
                txtGrupoA.setForeground(Color.GRAY);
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
                txtDocumento.setForeground(Color.GRAY);
                lblEmpenho.setForeground(Color.GRAY);
                txtEmpenho.setForeground(Color.GRAY);
                lblDtLiquidacao.setForeground(Color.GRAY);
                txtDtLiquidacao.setForeground(Color.GRAY);

                btMaterial.setForeground(Color.GRAY);

            }
            txtCodInterno.requestFocus();
        }
    }

    private void teclaPrecionada(KeyEvent evt) {
    }

    ////////////////////////////////////Sub funções/////////////////////////////////
    private void pesquisarPlaca() {
        // Opens the asset search on the raw connection. When an asset is chosen, its plate goes as
        // an int into column 1 and its trimmed name into column 2 of row posicaoEdicao; a null
        // result leaves the row unchanged.
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {

            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    eddyModelKit.setValueAt(Util.parseSqlInt(patrimonio.getPlaca()), posicaoEdicao, 1);
                    eddyModelKit.setValueAt((patrimonio.getNome()).trim(), posicaoEdicao, 2);
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
    }

}
