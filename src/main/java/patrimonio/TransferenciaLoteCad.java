/*
 * Provides a Swing form that moves each active asset of the current stock whose plate number lies
 * between a start plate and an end plate into one destination sector, writing one
 * PATRIMONIO_TRANSFERENCIA row per asset. The user enters the two plates, by typing or through
 * DlgBuscaPatrimonio, and their focus-lost handlers look up each asset's name and current sector;
 * the destination sector is chosen by code or by name prefix. Saving runs on a background thread
 * that counts the range, validates through permitirSalvar, inserts the rows and updates each
 * asset's sector and condition in the inherited transaction, then commits and closes. Fields such
 * as ult_setor, ult_setorA and ult_setorF, with their string twins, hold the last looked-up value
 * so a lookup repeats only when the value changes. The iniciando and cancela_busca flags decide
 * whether a plate lookup goes on to fill the origin sector.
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

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TransferenciaLoteCad extends ModeloCadastro
{
	/**
	 * Builds the three regions of the form. The top has a title and a message label, the bottom
	 * has the three action buttons, and the centre panel inside a scroll pane holds every data
	 * field. It also wires each listener to its handler method further down. The setName values
	 * RECEBEDOR, DATA, CONSERVACAO, OBS, ID_SETOR_ANTERIOR and ID_SETOR_DEPOIS match column names
	 * of PATRIMONIO_TRANSFERENCIA, and iniciarCadastro hands pnlCentro, which holds these fields,
	 * to the superclass through addContainer.
	 */
	private void initComponents()
	{
		// Every component is created before any is configured, because the GroupLayout blocks
		// below refer to many of them at once and each must already be non-null when added.
		pnlTopo = new JPanel();
		jLabel8 = new JLabel();
		jSeparator6 = new JSeparator();
		lblMsg = new JLabel();
		pnlBaixo = new JPanel();
		jSeparator5 = new JSeparator();
		btnSalvarFechar = new JButton();
		btnCancelar = new JButton();
		btnSalvarNovo = new JButton();
		sclDados = new JScrollPane();
		pnlCentro = new JPanel();
		jLabel3 = new JLabel();
		txtCodigo = new JTextField();
		jLabel5 = new JLabel();
		txtTomboInicial = new JTextField();
		txtRecebedor = new JTextField();
		jLabel10 = new JLabel();
		jLabel11 = new JLabel();
		jLabel7 = new JLabel();
		txtConservacao = new JComboBox<>();
		txtData = new EddyFormattedTextField();
		jLabel13 = new JLabel();
		txtSetorInicial = new JTextField();
		txtCodTomboInicial = new EddyNumericField();
		jLabel6 = new JLabel();
		txtCodSetorInicial = new EddyNumericField();
		txtSetorD = new JTextField();
		scpObservacao = new JScrollPane();
		jtaObservacao = new JTextArea();
		jLabel15 = new JLabel();
		jButton2 = new JButton();
		jLabel9 = new JLabel();
		txtCodTomboFinal = new EddyNumericField();
		txtTomboFinal = new JTextField();
		jButton3 = new JButton();
		jLabel12 = new JLabel();
		txtSetorFinal = new JTextField();
		txtCodSetorFinal = new EddyNumericField();
		txtCodSetorD = new EddyNumericField();
		pnlFoto = new EddyImagem();
		eddyLinkLabel2 = new EddyLinkLabel();
		eddyLinkLabel1 = new EddyLinkLabel();
		jLabel20 = new JLabel();

        // Whenever the form itself gains focus, focus goes on to the start plate field, so the
        // user can start typing a plate at once.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });

        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255,255,255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        // In the Font constructor a style of 1 is Font.BOLD and 0 is Font.PLAIN, so titles and
        // messages are bold while field labels and inputs are plain.
        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Transferência po Lote");

        jSeparator6.setBackground(new Color(238,238,238));
        jSeparator6.setForeground(new Color(0,102,0));

        lblMsg.setFont(new Font("Dialog", 1, 11));
        lblMsg.setForeground(new Color(204, 0, 0));
        // An alignment value of 4 is SwingConstants.RIGHT, so the message sits against the right
        // edge, across from the title.
        lblMsg.setHorizontalAlignment(4);
        // "Msg" is only a placeholder. At the end of iniciarCadastro the label is either given the
        // primary-sector warning, for non-administrators, or hidden.
        lblMsg.setText("Msg");

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlTopoLayout.createSequentialGroup()
                        .add(jLabel8)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(lblMsg)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, "North");

        pnlBaixo.setBackground(new Color(255,255,255));

        jSeparator5.setBackground(new Color(238,238,238));
        jSeparator5.setForeground(new Color(0,102,0));

        btnSalvarFechar.setBackground(new Color(204,204,204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204,204,204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204,204,204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(248, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, "South");

        pnlCentro.setBackground(new Color(255,255,255));

        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("Nº Transferência:");

        // The transfer number is display-only. It is filled only in edit mode, from the primary
        // key value passed to the constructor.
        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio Inicial:");

        // The start asset's name is not typed by the user. It is filled by buscarPatrimonioInicial
        // or by the search dialog callback, from the plate entered in txtCodTomboInicial.
        txtTomboInicial.setEditable(false);
        txtTomboInicial.setFont(new Font("Dialog", 0, 11));
        txtTomboInicial.setName("");
        txtTomboInicial.setPreferredSize(new Dimension(67, 21));
        txtTomboInicial.setSelectedTextColor(new Color(0,0,51));
        txtTomboInicial.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtTomboInicialFocusLost(evt);
            }
        });
        txtTomboInicial.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtTomboInicialKeyPressed(evt);
            }
        });

        txtRecebedor.setFont(new Font("Dialog", 0, 11));
        // The name matches the RECEBEDOR column. iniciarCases also adds the maiusculo listener, so
        // whatever is typed here ends up in upper case before it is saved.
        txtRecebedor.setName("RECEBEDOR");
        txtRecebedor.setPreferredSize(new Dimension(67, 21));
        txtRecebedor.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Setor Origem:");

        // The combo receives four Valor items from preencherConservacao. On save, its selected
        // index, not the item's value, is turned into the stored condition code.
        txtConservacao.setFont(new Font("Dialog", 0, 11));
        txtConservacao.setName("CONSERVACAO");
        txtConservacao.setOpaque(false);
        txtConservacao.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtConservacaoActionPerformed(evt);
            }
        });
        txtConservacao.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                txtConservacaoFocusGained(evt);
            }
        });
        txtConservacao.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtConservacaoKeyPressed(evt);
            }
        });

        // The mask forces day/month/year with a four-digit year. permitirSalvar checks the text
        // with Util.isDate, and the save converts it with Util.brToJavaDate before binding it.
        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        txtData.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtDataKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 10));
        jLabel13.setText("Conservação:");

        // Filled from the origin sector lookup of the start asset. Because it is neither editable
        // nor focusable, the user cannot type a sector name here.
        txtSetorInicial.setEditable(false);
        txtSetorInicial.setBackground(new Color(250,250,250));
        txtSetorInicial.setFont(new Font("Dialog", 0, 11));
        txtSetorInicial.setForeground(new Color(0,0,51));
        txtSetorInicial.setFocusable(false);
        txtSetorInicial.setName("");
        txtSetorInicial.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtSetorInicialFocusLost(evt);
            }
        });
        txtSetorInicial.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtSetorInicialKeyPressed(evt);
            }
        });

        // Integer-only plate entry for the first asset of the range. Leaving the field runs
        // txtCodTomboInicialFocusLost, which resolves the asset name and then its current sector.
        txtCodTomboInicial.setBackground(new Color(250,250,250));
        txtCodTomboInicial.setDecimalFormat("");
        txtCodTomboInicial.setFont(new Font("Dialog", 0, 11));
        txtCodTomboInicial.setIntegerOnly(true);
        txtCodTomboInicial.setName("");
        txtCodTomboInicial.setSelectedTextColor(new Color(0,0,51));
        txtCodTomboInicial.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodTomboInicialFocusLost(evt);
            }
        });
        txtCodTomboInicial.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodTomboInicialKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Setor Destino:");

        // Not editable: the origin sector code is set by preencherSetorInicial from the asset's
        // ID_SETOR and is then resolved to a name by txtCodSetorInicialFocusLost.
        txtCodSetorInicial.setEditable(false);
        txtCodSetorInicial.setBackground(new Color(250,250,250));
        txtCodSetorInicial.setForeground(new Color(0,0,51));
        txtCodSetorInicial.setDecimalFormat("");
        txtCodSetorInicial.setFont(new Font("Dialog", 0, 11));
        txtCodSetorInicial.setIntegerOnly(true);
        txtCodSetorInicial.setName("ID_SETOR_ANTERIOR");
        txtCodSetorInicial.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtCodSetorInicialActionPerformed(evt);
            }
        });
        txtCodSetorInicial.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetorInicialFocusLost(evt);
            }
        });
        txtCodSetorInicial.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetorInicialKeyPressed(evt);
            }
        });

        // Editable destination sector name. Leaving it starts a prefix search through
        // buscarSetor(String), which can open a list of similar sectors when more than one
        // matches.
        txtSetorD.setFont(new Font("Dialog", 0, 11));
        txtSetorD.setName("");
        txtSetorD.setPreferredSize(new Dimension(67, 21));
        txtSetorD.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtSetorDFocusLost(evt);
            }
        });
        txtSetorD.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtSetorDKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS");
        // Gaining focus scrolls the observation box into view. Losing focus sends focus back to
        // the start plate field, so tabbing out of the last field wraps to the first input.
        jtaObservacao.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt)
            {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        // This search button and jButton3 share one icon loaded from the classpath. getResource
        // returns null if the image is missing, and ImageIcon cannot be built from a null URL.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });
        jButton2.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                jButton2KeyPressed(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", 0, 10));
        jLabel9.setText("Patrimônio Final:");

        // Integer-only plate entry for the last asset of the range. Its focus-lost handler also
        // rejects an end plate that is not greater than the start plate.
        txtCodTomboFinal.setBackground(new Color(250,250,250));
        txtCodTomboFinal.setDecimalFormat("");
        txtCodTomboFinal.setFont(new Font("Dialog", 0, 11));
        txtCodTomboFinal.setIntegerOnly(true);
        txtCodTomboFinal.setName("");
        txtCodTomboFinal.setSelectedTextColor(new Color(51,0,0));
        txtCodTomboFinal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodTomboFinalFocusLost(evt);
            }
        });
        txtCodTomboFinal.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodTomboFinalKeyPressed(evt);
            }
        });

        txtTomboFinal.setEditable(false);
        txtTomboFinal.setFont(new Font("Dialog", 0, 11));
        txtTomboFinal.setName("");
        txtTomboFinal.setPreferredSize(new Dimension(67, 21));
        txtTomboFinal.setSelectedTextColor(new Color(51,0,0));
        txtTomboFinal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtTomboFinalFocusLost(evt);
            }
        });
        txtTomboFinal.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtTomboFinalKeyPressed(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });
        jButton3.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                jButton3KeyPressed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 10));
        jLabel12.setText("Setor Origem:");

        txtSetorFinal.setEditable(false);
        txtSetorFinal.setBackground(new Color(250,250,250));
        txtSetorFinal.setFont(new Font("Dialog", 0, 11));
        txtSetorFinal.setForeground(new Color(51,0,0));
        txtSetorFinal.setFocusable(false);
        txtSetorFinal.setName("");
        txtSetorFinal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtSetorFinalFocusLost(evt);
            }
        });
        txtSetorFinal.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtSetorFinalKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt)
            {
                txtSetorFinalKeyReleased(evt);
            }
        });

        // Not editable: the end asset's origin sector is set by preencherSetorFinal from the
        // asset's ID_SETOR and resolved to a name by txtCodSetorFinalFocusLost.
        txtCodSetorFinal.setEditable(false);
        txtCodSetorFinal.setBackground(new Color(250,250,250));
        txtCodSetorFinal.setForeground(new Color(51,0,0));
        txtCodSetorFinal.setDecimalFormat("");
        txtCodSetorFinal.setFont(new Font("Dialog", 0, 11));
        txtCodSetorFinal.setIntegerOnly(true);
        txtCodSetorFinal.setName("ID_SETOR_DEPOIS");
        txtCodSetorFinal.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtCodSetorFinalActionPerformed(evt);
            }
        });
        txtCodSetorFinal.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetorFinalFocusLost(evt);
            }
        });
        txtCodSetorFinal.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetorFinalKeyPressed(evt);
            }
        });

        // Editable destination sector code. Its value becomes ID_SETOR_DEPOIS of every inserted
        // transfer row and the new ID_SETOR of every moved asset.
        txtCodSetorD.setBackground(new Color(250,250,250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11));
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DEPOIS");
        txtCodSetorD.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                txtCodSetorDActionPerformed(evt);
            }
        });
        txtCodSetorD.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetorDFocusLost(evt);
            }
        });
        txtCodSetorD.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetorDKeyPressed(evt);
            }
        });

        // pnlFoto holds the image bytes shown for the record. The "Trocar" link loads them from a
        // file and the "Limpar" link clears them, while atualizarFoto writes them to the database.
        pnlFoto.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(122, 138, 153), new Color(255, 255, 255)));

        GroupLayout pnlFotoLayout = new GroupLayout(pnlFoto);
        pnlFoto.setLayout(pnlFotoLayout);
        pnlFotoLayout.setHorizontalGroup(
            pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 117, Short.MAX_VALUE)
        );
        pnlFotoLayout.setVerticalGroup(
            pnlFotoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 79, Short.MAX_VALUE)
        );

        eddyLinkLabel2.setText("Limpar");
        eddyLinkLabel2.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel2.setOpaque(false);
        eddyLinkLabel2.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                eddyLinkLabel2MouseClicked(evt);
            }
        });

        // This link reacts on mouseReleased, while "Limpar" reacts on mouseClicked. mouseClicked
        // is delivered only when press and release happen at the same spot.
        eddyLinkLabel1.setText("Trocar");
        eddyLinkLabel1.setFont(new Font("Dialog", 0, 11));
        eddyLinkLabel1.setOpaque(false);
        eddyLinkLabel1.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                eddyLinkLabel1MouseReleased(evt);
            }
        });

        jLabel20.setFont(new Font("Dialog", 0, 11));
        jLabel20.setText("Imagem do Bem Patrimonial:");

        // Horizontal layout: a right-aligned label column, a narrow column of code fields sized
        // together, and a wide column of names with the two search buttons, then the date,
        // condition, recebedor, observation and image rows spanning both field columns.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel7)
                    .add(jLabel3)
                    .add(jLabel9)
                    .add(jLabel5)
                    .add(jLabel12)
                    .add(jLabel6)
                    .add(jLabel10)
                    .add(jLabel11)
                    .add(jLabel15))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlFoto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(eddyLinkLabel2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                    .add(eddyLinkLabel1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
                            .add(jLabel20, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(txtData, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .add(59, 59, 59)
                        .add(jLabel13)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtConservacao, 0, 232, Short.MAX_VALUE))
                    .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtCodSetorFinal, 0, 1, Short.MAX_VALUE)
                            .add(txtCodTomboFinal, 0, 1, Short.MAX_VALUE)
                            .add(txtCodSetorInicial, 0, 1, Short.MAX_VALUE)
                            .add(txtCodTomboInicial, 0, 0, Short.MAX_VALUE)
                            .add(txtCodigo, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                            .add(txtCodSetorD, 0, 1, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                .add(txtTomboFinal, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                .add(txtTomboInicial, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.TRAILING, txtSetorFinal, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, txtSetorD, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                            .add(txtSetorInicial, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)))
                    .add(scpObservacao, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(7, 7, 7)
                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .add(txtCodSetorInicial, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(txtTomboInicial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(pnlCentroLayout.createSequentialGroup()
                                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(txtCodTomboInicial, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .add(pnlCentroLayout.createSequentialGroup()
                                    .add(23, 23, 23)
                                    .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtSetorInicial, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .add(9, 9, 9)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel9, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .add(txtCodTomboFinal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(txtTomboFinal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(jButton3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtSetorFinal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel12, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .add(txtCodSetorFinal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel10, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel11))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtConservacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel13, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel20)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(11, 11, 11)
                        .add(eddyLinkLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(eddyLinkLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlFoto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // pnlCentro sits inside sclDados so the form scrolls when the window is short.
        // jtaObservacaoFocusGained relies on this, since scrollRectToVisible on pnlCentro is
        // handed on to this scroll pane.
        sclDados.setViewportView(pnlCentro);

        add(sclDados, "Center");
    }

    /**
     * Last origin sector code resolved for the start asset. The value -1 means nothing is
     * resolved, so the next focus-lost of txtCodSetorInicial always queries again.
     */
    private int ult_setorA = -1;

    /**
     * Like every other key handler here, this hands the typed character to proximoFoco, which
     * moves focus only when the key is Enter.
     */
    private void txtSetorDKeyPressed(KeyEvent evt)
    {
    	proximoFoco(evt.getKeyChar());
}

/**
 * Holds the last destination name searched. The focus-lost handler searches again only when the
 * text differs from it or is empty. Worked example: typing "ALM" and tabbing away searches once;
 * tabbing through again with "ALM" unchanged does not. An empty field searches with the bare '%'
 * prefix, which matches every sector of type 'S' that passes the primary-sector filter.
 */
private String ult_setor_str = "";
private void txtSetorDFocusLost(FocusEvent evt)
{
    if (txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_str))
    {
        ult_setor_str = txtSetorD.getText();
        buscarSetor(txtSetorD.getText());
    }
}

private void txtCodSetorInicialKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

/**
 * Called on focus loss and also directly with a null event, which is ignored. The code field text
 * is turned into an int and resolved through buscarSetorInicial(int) only when it differs from
 * ult_setorA. A found name is shown and copied into ult_setorInicial_str so the name field will
 * not search again. A miss clears both fields and resets ult_setorA to -1. Worked example: if
 * ult_setorA is 12 and the field still reads 12, no query runs.
 */
private void txtCodSetorInicialFocusLost(FocusEvent evt)
{
    int setorA_ = (int) Util.tentarExtrairDouble(txtCodSetorInicial.getText());
    if (ult_setorA != setorA_)
    {
        ult_setorA = setorA_;
        String setorA = buscarSetorInicial(setorA_);
        if (setorA != null)
        {
            txtSetorInicial.setText(setorA);
            ult_setorInicial_str = setorA;
        }
        else
        {
            txtCodSetorInicial.setText("");
            txtSetorInicial.setText("");
            ult_setorA = -1;
        }
    }

}

private void txtRecebedorKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtTomboInicialKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtTomboInicialFocusLost(FocusEvent evt)
{
}

private void txtCodTomboInicialKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

/**
 * buscarPatrimonioInicial runs first and sets cancela_busca, so the flag read below comes from
 * this very lookup. The origin sector query then runs only once the constructor has finished, the
 * plate is non-empty and the lookup succeeded. The name lookup accepts ATIVO 'A' or 'B' but this
 * query requires 'A', so an asset with 'B' leaves the origin sector as it was. Example: plate 1500
 * found in the user's stock gives its name, then its ID_SETOR goes to preencherSetorInicial.
 */
private void txtCodTomboInicialFocusLost(FocusEvent evt)
{
    buscarPatrimonioInicial();

    if (!iniciando && txtCodTomboInicial.getText().length() != 0 && !cancela_busca)
    {
        String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE  ATIVO = 'A' AND PLACA = " + Util.extrairInteiro(txtCodTomboInicial.getText());

        EddyDataSource.Query qry = this.acesso.newQuery(sql);

        if (qry.next())
        {
            preencherSetorInicial(qry.getInt(1));
        }
    }

}

private void txtSetorInicialKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private String ult_setorInicial_str = "";
/**
 * When the guard holds, a prefix search runs on the text and fills both origin fields. The text is
 * remembered first, so a second focus loss with the same non-empty text does not search again.
 */
private void txtSetorInicialFocusLost(FocusEvent evt)
{
    if (txtSetorInicial.getText().length() == 0 || !txtSetorInicial.getText().equals(ult_setorInicial_str))
    {
        ult_setorInicial_str = txtSetorInicial.getText();
        buscarSetorInicial(txtSetorInicial.getText());
    }

}

private void txtDataKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtConservacaoKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtConservacaoFocusGained(FocusEvent evt)
{
}

private void txtConservacaoActionPerformed(ActionEvent evt)
{
}

private void jtaObservacaoKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

/**
 * Sends focus back to the start plate field whenever the observation area loses focus, including
 * when the user clicks another field. Tabbing forward from the last input therefore restarts at
 * the first one.
 */
private void jtaObservacaoFocusLost(FocusEvent evt)
{
	txtCodTomboInicial.requestFocus();
}

/**
 * scpObservacao's bounds are in pnlCentro's coordinates, so the second call brings the whole
 * observation box into the visible part of sclDados. Because it runs last, its scroll position is
 * the one that stays.
 */
private void jtaObservacaoFocusGained(FocusEvent evt)
{
	pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
	pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
}

private void formFocusGained(FocusEvent evt)
{
    txtCodTomboInicial.requestFocus();
}

/**
 * Both save buttons go through salvarRegistro. On success it commits, shows a message and calls
 * fechar; on a refused or failed save the form stays open.
 */
private void btnSalvarNovoActionPerformed(ActionEvent evt)
{
	salvarRegistro(true);
}

/**
 * Cancelling only closes the form through fechar, which also runs the registered callback. No
 * rollback is issued here.
 */
private void btnCancelarActionPerformed(ActionEvent evt)
{
    cancelar();
}

private void btnSalvarFecharActionPerformed(ActionEvent evt)
{
	salvarRegistro(false);
}

/**
 * Opens the asset search for the start plate. The callback writes only the plate, the name and the
 * cod_tombo/nome_tombo copies; a null result also clears the origin sector fields. Focus then goes
 * back to txtCodTomboInicial, so leaving it later runs txtCodTomboInicialFocusLost, which fills
 * the origin sector for the chosen plate.
 */
private void jButton2ActionPerformed(ActionEvent evt)
{

        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
        {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
            {
                if (patrimonio != null)
                {
                    txtCodTomboInicial.setText(patrimonio.getPlaca());
                    txtTomboInicial.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                }
                else
                {
                    txtCodTomboInicial.setText("");
                    txtTomboInicial.setText("");
                    txtCodSetorInicial.setText("");
                    txtSetorInicial.setText("");
                    nome_tombo = "";
                    cod_tombo = "";

                }
            }
        };

        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTomboInicial.requestFocus();

}

/**
 * Same lookup sequence as the start plate, using preencherSetorFinal, followed by an order check
 * once both plates are filled. Worked example: start 200 and end 150 or 200 shows the alert and
 * clears all four end fields, while start 200 and end 250 is kept. salvarRegistro repeats this
 * check, because either plate can change after this handler runs.
 */
private void txtCodTomboFinalFocusLost(FocusEvent evt)
{
  buscarPatrimonioFinal();

    if (!iniciando && txtCodTomboFinal.getText().length() != 0 && !cancela_busca)
    {
        String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE  ATIVO = 'A' AND PLACA = " + Util.extrairInteiro(txtCodTomboFinal.getText());

        EddyDataSource.Query qry = this.acesso.newQuery(sql);

        if (qry.next())
        {
            preencherSetorFinal(qry.getInt(1));
        }
    }
    if (txtCodTomboInicial.getText().length() != 0 && txtCodTomboFinal.getText().length() != 0)
     {
        int placaInicial = Util.extrairInteiro(txtCodTomboInicial.getText());
        int placaFinal = Util.extrairInteiro(txtCodTomboFinal.getText());
        if (placaInicial >= placaFinal)
        {
            Util.mensagemAlerta("Tombo Final não pode ser menor ou igual ao tombo Inicial!");
            txtCodTomboFinal.setText("");
            txtCodSetorFinal.setText("");
            txtTomboFinal.setText("");
            txtSetorFinal.setText("");
        }
     }
}

private void txtCodTomboFinalKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtTomboFinalFocusLost(FocusEvent evt)
{
}

private void txtTomboFinalKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

/**
 * Mirror of jButton2ActionPerformed for the end of the range. The result fills txtCodTomboFinal
 * and txtTomboFinal and the nome_tomboF/cod_tomboF copies, and a null result also clears the end
 * asset's sector fields.
 */
private void jButton3ActionPerformed(ActionEvent evt)
{
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
        {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
            {
                if (patrimonio != null)
                {
                    txtCodTomboFinal.setText(patrimonio.getPlaca());
                    txtTomboFinal.setText(patrimonio.getNome().trim());
                    nome_tomboF = patrimonio.getNome();
                    cod_tomboF = patrimonio.getPlaca();
                }
                else
                {
                    txtCodTomboFinal.setText("");
                    txtTomboFinal.setText("");
                    txtCodSetorFinal.setText("");
                    txtSetorFinal.setText("");
                    nome_tomboF = "";
                    cod_tomboF = "";
                }
            }
        };

        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTomboFinal.requestFocus();

}

private String ult_setorFinal_str = "";
/**
 * When the guard holds, buscarSetorFinalNome runs a prefix search on the text of txtSetorFinal and
 * fills the end asset's sector code and name. The text is recorded in ult_setorFinal_str before
 * the search.
 */
private void txtSetorFinalFocusLost(FocusEvent evt)
{
    if (txtSetorInicial.getText().length() == 0 || !txtSetorInicial.getText().equals(ult_setorFinal_str))
    {
        ult_setorFinal_str = txtSetorFinal.getText();
        buscarSetorFinalNome(txtSetorFinal.getText());
    }

}

private void txtSetorFinalKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtCodSetorInicialActionPerformed(ActionEvent evt)
{
}

private void txtCodSetorFinalActionPerformed(ActionEvent evt)
{
}
/**
 * Last origin sector code resolved for the end asset. The value -1 means nothing is resolved, so
 * the next focus-lost of txtCodSetorFinal queries again.
 */
private int ult_setorF = -1;
/**
 * Same caching as the start sector: a query runs through buscarSetorFinal(int) only when the code
 * changed since the last lookup. A hit records the name in ult_setorFinal_str. A miss clears code
 * and name and resets ult_setorF to -1, so the same code will be checked again next time.
 */
private void txtCodSetorFinalFocusLost(FocusEvent evt)
{
    int setorF_ = (int) Util.tentarExtrairDouble(txtCodSetorFinal.getText());
    if (ult_setorF != setorF_)
    {
        ult_setorF = setorF_;
        String setorF = buscarSetorFinal(setorF_);
        if (setorF != null)
        {
            txtSetorFinal.setText(setorF);
            ult_setorFinal_str = setorF;
        }
        else
        {
            txtCodSetorFinal.setText("");
            txtSetorFinal.setText("");
            ult_setorF = -1;
        }
    }


}

private void txtCodSetorFinalKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtCodSetorDActionPerformed(ActionEvent evt)
{
}

/**
 * Last destination code resolved. It is also set by buscarSetor(String) after a name search, so
 * the code field's next focus loss does not query again for the same id.
 */
private int ult_setor = -1;
/**
 * Resolves the destination code through buscarSetor(int). That query adds a parent filter for
 * non-administrators with a primary sector, so a code outside that primary sector is cleared.
 * Worked example: a non-administrator with primary sector 3 types 40, whose ID_PARENTE is 5; no
 * row comes back, both fields are cleared and ult_setor goes back to -1.
 */
private void txtCodSetorDFocusLost(FocusEvent evt)
{
    int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorD.getText());
    if (ult_setor != setor_)
    {
        ult_setor = setor_;

        String setor = buscarSetor(setor_);
        if (setor != null)
        {
            txtSetorD.setText(setor);
            ult_setor_str = setor;
        }
        else
        {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
            ult_setor = -1;
        }
    }


}

private void txtCodSetorDKeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void txtSetorFinalKeyReleased(KeyEvent evt)
{
}

private void jButton2KeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void jButton3KeyPressed(KeyEvent evt)
{
	proximoFoco(evt.getKeyChar());
}

private void eddyLinkLabel2MouseClicked(MouseEvent evt)
{
limparFoto();
}

/**
 * trocarFoto handles a missing file itself; any exception that still escapes is logged at SEVERE
 * under the logger named after IncorporaManualCad.
 */
private void eddyLinkLabel1MouseReleased(MouseEvent evt)
{
	try
	{
		trocarFoto();
	} catch (FileNotFoundException ex)
	{
		Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
	} catch (IOException ex)
	{
		Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
	}
}

    /**
     * Set by both plate lookups to column 1 of their query, which is T.PLACA, or to -1 after a
     * miss. One field serves both ends, so it reflects whichever lookup ran last.
     */
    private int id_tombo = -1;
    /**
     * Filled by the save thread with the number of active assets of the current stock in the plate
     * range. permitirSalvar shows it in the confirmation text, so the count must be set before
     * that call.
     */
    private int total_bens = 0;
	/**
	 * Stays true until the constructor has finished. Plate focus-lost handlers triggered while the
	 * record is loading then fill only the asset name and skip the origin sector query.
	 */
	private boolean iniciando = true;
	/**
	 * Shared by the start and end plate lookups. Each lookup sets it true on a miss or a
	 * foreign-stock asset and false on success, and leaves it untouched when its field is empty.
	 */
	private boolean cancela_busca = false;

    /**
     * Created and shown in the overridden start() of the save thread, then disposed by run() on
     * every path that reaches validation.
     */
    private DlgProgresso progress;
    private Thread threadExportar;
    /**
     * Filled by localizaSetorPrimarioOrigem1 and localizaSetorPrimarioOrigem2 with a sector's
     * ID_PARENTE, or with "0" when no sector of type 'S' matches.
     */
    private String setor_primario_origem1 = "";
    private String setor_primario_origem2 = "";
    CampoValor campoId_chave, campoId_tombo;

    /**
     * Order matters. initComponents must run before iniciarCadastro, which registers pnlCentro and
     * may load an existing record into its fields. iniciando is cleared only afterwards, so that
     * loading skips the plate-to-sector queries.
     */
    public TransferenciaLoteCad(Acesso acesso, String[] valorChavePrimaria)
    {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        txtCodigo.setEditable(false);

        iniciarCadastro(valorChavePrimaria);

		iniciando = false;

    }

    /**
     * Sets up the table and key, the internal id fields, the field container, the combo items and
     * the upper-case listener. Without a key it enters insert mode. With a key it loads the stored
     * fields, shows the transfer number, resolves a plate of this transfer and the three sector
     * codes already in their fields, and loads the image. The header message depends only on
     * Global.administrador.
     */
    private void iniciarCadastro(String[] valorChavePrimaria)
    {
        super.setTabela("PATRIMONIO_TRANSFERENCIA");
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        // campoId_chave supplies the id used by atualizarFoto, and campoId_tombo the one used by exibirFoto.
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        super.addContainer(pnlCentro);
        preencherCombos();

        iniciarCases();

        if (valorChavePrimaria == null)
        {
            // inclusäo
            operacao = TipoOperacao.insercao;
        }
        else
        {
            // alteraçäo
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);

            txtCodigo.setText(valorChavePrimaria[0]);
            buscaPlaca(valorChavePrimaria[0]);
            // Called with null events because none of these handlers reads its event. Each one
            // resolves whatever code the loaded record put into its field, since every ult_ cache
            // still holds -1 at this point.
            txtCodSetorInicialFocusLost(null);
            txtCodSetorFinalFocusLost(null);
            txtCodSetorDFocusLost(null);

            // pega imagem
            exibirFoto();

        }

		if (!Global.administrador)
			lblMsg.setText("*** Transferências permitidas somente entre o Setor Primário! ***");
		else
			lblMsg.setVisible(false);
	}

    /**
     * After every key release, including arrow and shift keys, this replaces the source field's
     * text with its upper-case form. Example: "joão" becomes "JOÃO". The cast requires that the
     * listener is attached only to JTextField instances.
     */
    private KeyListener maiusculo = new KeyListener()
    {
        public void keyPressed(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }

        public void keyReleased(KeyEvent e)
        {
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
     * Only txtRecebedor gets the upper-case conversion. The other text inputs keep what the user
     * types.
     */
    private void iniciarCases()
    {
        txtRecebedor.addKeyListener(maiusculo);
    }

    private void cancelar()
    {
        fechar();
    }

    /**
     * The inserirNovo flag is not read here. Whatever button was used, a successful save commits
     * and closes the form through fechar.
     */
    public void  salvarRegistro(boolean inserirNovo)
    {
        // a transferência roda em segundo plano enquanto o diálogo de progresso é exibido
if (threadExportar == null)
        {
            // threadExportar also serves as a guard. While it is non-null, further calls do
            // nothing, so a second click cannot start a parallel transfer. Each exit of a refused
            // or failed save, and interrupt(), set it back to null.
            threadExportar = new Thread()
            {

                // start() is overridden so that the progress dialog is built and shown on the
                // calling thread, normally the event thread, before the worker begins. The dialog
                // is made indeterminate because the number of assets is not known yet.
                public void start()
                {
                    progress = new DlgProgresso((Frame) getTopLevelAncestor());
                    progress.getLabel().setText("Transferindo bens patrimoniais...");
                    progress.setVisible(true);
                    progress.update(progress.getGraphics());
                    progress.setIndeterminado(true);

                    super.start();
                }

                // Reads the plates straight from the fields, counts the matching active assets of
                // the current stock, then validates with permitirSalvar. That method uses
                // total_bens in its confirmation text, which is why the count comes first. The
                // count and the later selection of assets use the same plate, stock and ATIVO
                // filter.
                public void run()
                {
                    int placaInicial = Util.extrairInteiro(txtCodTomboInicial.getText());
                    int placaFinal = Util.extrairInteiro(txtCodTomboFinal.getText());
                    String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE " +
                                    "PLACA BETWEEN " +
                                    placaInicial +
                                    " AND " + placaFinal +
                                    " AND ID_ESTOQUE = " + Global.id_estoque +
                                    " AND ATIVO = 'A'";

                    EddyDataSource.Query qry_count = acesso.newQuery(sql_count);
                    if (qry_count.next())
                    {
                        total_bens = qry_count.getInt(1);

                        if (!permitirSalvar())
                        {
                            progress.dispose();
                            threadExportar = null;
                            return;
                        }

                        // Repeats the order check from txtCodTomboFinalFocusLost, because the
                        // plates can be changed after that handler ran. Equal plates are rejected
                        // as well: start 300 and end 300 fails.
                        if (Util.extrairInteiro(txtCodTomboFinal.getText()) <= Util.extrairInteiro(txtCodTomboInicial.getText()))
                        {
                            Util.mensagemAlerta("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
                            progress.dispose();
                            threadExportar = null;
                            return;

                        }
                        // Maps the combo index to the stored code: index 0 gives 1, up to index 3
                        // giving 4. These match the siglacons values in preencherConservacao. With
                        // no selection the index is -1 and 0 is stored.
                        int Conservacao = 0;

                         if (txtConservacao.getSelectedIndex() == 0)
                           {
                             Conservacao = 1;
                           }
                         else if (txtConservacao.getSelectedIndex() == 1)
                           {
                             Conservacao = 2;
                           }
                         else if (txtConservacao.getSelectedIndex() == 2)
                           {
                             Conservacao = 3;
                           }
                         else if (txtConservacao.getSelectedIndex() == 3)
                           {
                             Conservacao = 4;
                           }


                        // The next id is MAX(ID_TRANSFERENCIA) + 1 and is then raised by one per
                        // asset, so each asset gets its own transfer id. Worked example: with MAX
                        // 57 and three assets in range, the rows get 58, 59 and 60. With an empty
                        // table getInt is expected to return 0 for the NULL maximum, giving a
                        // start of 1.
                        String sql_ultimo = "SELECT MAX(ID_TRANSFERENCIA) FROM PATRIMONIO_TRANSFERENCIA";
                        EddyDataSource.Query qry_ultimo = acesso.newQuery(sql_ultimo);
                        qry_ultimo.next();
                        int ultimo = qry_ultimo.getInt(1) + 1;

                        // Selects each asset's id, its current sector, that sector's parent and
                        // its plate. The INNER JOIN with PATRIMONIO_SETOR leaves out an asset
                        // whose sector row does not exist.
                        String sql_bens = "SELECT T.ID_TOMBAMENTO, T.ID_SETOR, S.ID_PARENTE, T.PLACA FROM PATRIMONIO_TOMBAMENTO T " + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " + " WHERE T.PLACA BETWEEN " + placaInicial + " AND " + placaFinal + " AND T.ID_ESTOQUE = " + Global.id_estoque + " AND T.ATIVO = 'A'";

                        EddyDataSource.Query qry_bens = acesso.newQuery(sql_bens);

                        int setorDestino = Util.extrairInteiro(txtCodSetorD.getText());
                        String insert = " INSERT INTO PATRIMONIO_TRANSFERENCIA " + " (ID_TRANSFERENCIA, " + "ID_TOMBAMENTO, " + "ID_SETOR_ANTERIOR, " + "ID_SETOR_DEPOIS, " + "DATA, " +
                            " RECEBEDOR, " + "CONSERVACAO, " + "OBS) " + "VALUES " + "(?, ?, ?, ?, ?, ?, ?, ?)";
                        String update = "UPDATE PATRIMONIO_TOMBAMENTO SET ID_SETOR = ?" +
                                        ", CONSERVACAO = ? WHERE ID_TOMBAMENTO = ? AND ATIVO = 'A'";

                        // Both statements are prepared on the superclass transaction, so the
                        // inserts and updates are committed or rolled back together below.
                        try
                        {
                            PreparedStatement pstmInsert = getTransacao().prepareStatement(insert);
                            PreparedStatement pstmUpdate = getTransacao().prepareStatement(update);

                            while (qry_bens.next())
                            {
                                pstmInsert.setInt(1, ultimo);
                                pstmInsert.setInt(2, qry_bens.getInt(1));
                                // ID_SETOR_ANTERIOR is each asset's own current sector from the
                                // query, not the origin field on the form. The origin fields only
                                // take part in validation.
                                pstmInsert.setInt(3, qry_bens.getInt(2));
                                pstmInsert.setInt(4, setorDestino);
                                pstmInsert.setString(5, Util.brToJavaDate(txtData.getText()));
                                pstmInsert.setString(6, txtRecebedor.getText());
                                pstmInsert.setInt(7, Conservacao);
                                pstmInsert.setString(8, jtaObservacao.getText());
                                pstmInsert.executeUpdate();

                                // The asset is moved to the destination sector and takes on the
                                // chosen condition. The ATIVO = 'A' filter matches the filter used
                                // to select the assets.
                                pstmUpdate.setInt(1, setorDestino);
                                pstmUpdate.setInt(2, Conservacao);
                                pstmUpdate.setInt(3, qry_bens.getInt(1));
                                pstmUpdate.executeUpdate();
                                ultimo++;
                            }

                            pstmInsert.close();
                            pstmUpdate.close();
                        }
                        catch (SQLException ex)
                        {
                            ex.printStackTrace();
                            try
                            {
                                getTransacao().rollback();
                            }
                            catch (SQLException ex2)
                            {
                                ex2.printStackTrace();
                            }
                            Util.mensagemAlerta("Falha ao incorporar!");
                            progress.dispose();
                            threadExportar = null;
                            return;
                        }

                        // The commit makes all inserts and updates permanent at once. After the
                        // success message the form closes through fechar, which also runs the
                        // registered callback.
                        try
                        {
                            getTransacao().commit();
                            progress.dispose();
						Util.mensagemAlerta("Transferência realizada com sucesso!");
                            fechar();
                        }
                        catch (SQLException ex)
                        {
                            ex.printStackTrace();
                            Util.mensagemAlerta("Falha ao incorporar!");
                            progress.dispose();
                            threadExportar = null;
                        }


                     return;
		}

                }

                // Clears the thread reference so another save can start, and hides the progress
                // dialog instead of disposing it.
                public void interrupt()
                {
                    super.interrupt();
                    threadExportar = null;
                    progress.setVisible(false);
                }
            };
            threadExportar.start();
        }
    }


    /**
     * Reads the chosen file fully into an array sized to the file length, copying 4096-byte chunks
     * at a growing offset. Worked example: a 10000-byte file is read as 4096, 4096 and 1808 bytes
     * at offsets 0, 4096 and 8192. The bytes only update pnlFoto; they reach the database only
     * when atualizarFoto runs.
     */
    private void trocarFoto() throws FileNotFoundException, IOException
    {
    	// Mostra o diálogo JFileChooser
    	JFileChooser arquivo = new JFileChooser();
    	if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION)
    	{
    		String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
    		FileInputStream arq;
    		try
    		{
    			File f = new File(cam);
    			arq = new FileInputStream(f);
    			byte[] buffer = new byte[4096];
    			byte[] bs = new byte[(int) f.length()];

    			try
    			{
    				int lastindex = 0;
    				int bread;
    				while ((bread = arq.read(buffer)) != -1)
    				{
    					System.arraycopy(buffer, 0, bs, lastindex, bread);
    					lastindex += bread;
    				}
    			}
    			catch (IOException ex)
    			{
    				JOptionPane.showMessageDialog(this, "Falha ao ler arquivo.", "Erro", JOptionPane.ERROR_MESSAGE);
    				bs = null;
    			}
    			if (bs != null)
    			{
    				pnlFoto.setImageBytes(bs);
    				pnlFoto.repaint();
    			}
    			else
    			{
    				JOptionPane.showMessageDialog(this, "Falha ao carregar imagem.", "Erro", JOptionPane.ERROR_MESSAGE);
    			}
    			try
    			{
    				arq.close();
    			}
    			catch (IOException ex)
    			{
    				System.out.println("Falha ao fechar arquivo. " + ex);
    			}
    		}
    		catch (FileNotFoundException ex)
    		{
    			JOptionPane.showMessageDialog(this, "Arquivo não encontrado!", "Erro", JOptionPane.ERROR_MESSAGE);
    		}
    	}
    }

    /**
     * Writes the current image bytes into IMAGEM of the PATRIMONIO_TOMBAMENTO row whose
     * ID_TOMBAMENTO equals campoId_chave's value. It runs on the superclass transaction, so it
     * takes effect with that transaction's commit. Errors are printed only, and the rest of the
     * save is not affected.
     */
    private void atualizarFoto()
    {
    	String sql = "UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
    	byte[] bytes = pnlFoto.getImageBytes();
    	try
    	{
    		PreparedStatement pstm = getTransacao().prepareStatement(sql);
    		pstm.setBytes(1, bytes);
    		pstm.execute();
    		pstm.close();
    	}
    	catch (SQLException ex)
    	{
    		System.out.println("Falha ao atualizar imagem. " + ex);
    	}
    }

    /**
     * Only clears the panel. The stored image changes only if atualizarFoto runs afterwards.
     */
    private void limparFoto()
    {
    	pnlFoto.setImageBytes(null);
    	pnlFoto.repaint();
    }

    /**
     * This shows the image stored for the row whose ID_TOMBAMENTO equals campoId_tombo. When no
     * row is found, pnlFoto is left unchanged. Errors are only printed.
     */
    private void exibirFoto()
    {
    	// campoId_tombo's value is written directly into the statement text. It is read here after
    	// preencherCampos has run in iniciarCadastro.
    	String sql = "SELECT IMAGEM FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + campoId_tombo.getValor();
    	ResultSet qry = acesso.getQuery(sql);
    	try
    	{
    		if (qry.next())
    		{
    			byte[] bytes = qry.getBytes(1);
    			pnlFoto.setImageBytes(bytes);
    			pnlFoto.invalidate();
    		}
    		qry.getStatement().close();
    	}
    	catch (Exception e)
    	{
    		System.out.println("Falha ao obter Imagem. " + e);
    		try
    		{
    			qry.getStatement().close();
    		}
    		catch (Exception e2)
    		{
    			System.out.println("Falha ao fechar consulta. " + e2);
    		}
    	}
    }

    /**
     * aposInserir and aposAlterar are the inherited post-save hooks. Both store the current image
     * through atualizarFoto.
     */
    protected void aposInserir()
    {
    	atualizarFoto();
    }

    protected void aposAlterar()
    {
    	atualizarFoto();
    }

    /**
     * Puts the form back into insert mode: it clears the key value and every field of pnlCentro,
     * starts a fresh transaction and returns focus to the start plate. The ult_ caches are not
     * reset, so an unchanged code typed again after this may not be looked up.
     */
    private void novoRegistro()
    {
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);

        novaTransacao();

        txtCodTomboInicial.requestFocus();
    }

    /**
     * Closes through the superclass first and then notifies the registered callback, if any, so a
     * listing that opened this form can refresh.
     */
    @Override
    public void fechar()
    {
        super.fechar();

        if (callback != null)
        {
            callback.acao();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false:
     * recebedor, both plates, both origin sectors, destination, date, then sector equality. Worked
     * example: origins 7 and 9 with destination 9 are refused. Only the two end assets' origins
     * are compared, not the assets in between. The irreversible-operation confirmation comes last,
     * so the user is asked only when every field is valid. It is called from the save thread.
     */
    private boolean permitirSalvar()
    {
        int setorA = Util.extrairInteiro(txtCodSetorInicial.getText());
        int setorB = Util.extrairInteiro(txtCodSetorFinal.getText());
        int setorC = Util.extrairInteiro(txtCodSetorD.getText());

        if (txtRecebedor.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário digitar o recebedor da tranferência!");
            return false;
        }
        if (txtCodTomboInicial.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário preencher o tombo inicial para a transferência!");
            return false;
        }
        if (txtCodTomboFinal.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário preencher o tombo final para a transferência!");
            return false;
        }
        if (txtCodSetorInicial.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário selecionar o setor atual do patrimônio inicial!");
            return false;
        }
        if (txtCodSetorFinal.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário selecionar o setor atual do patrimônio final!");
            return false;
        }
        if (txtCodSetorD.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário selecionar o setor de destino do patrimônio!");
            return false;
        }

        if (!Util.isDate(txtData.getText()))
        {
            Util.mensagemAlerta("É necessário a data da transferência!");
            return false;
        }
        if (setorA == setorC || setorB == setorC)
        {
            Util.mensagemAlerta("Setor de destino igual ao setor atual do bem Inicial ou Final. Verifique!");
            return false;
        }

        if (!Util.confirmado("Atenção! Esta operação é * * * IRREVERSÍVEL * * *. \n" +
                             "Um total de " + total_bens + " bens patrimoniais, entre as placas " +
                             txtCodTomboInicial.getText() + " e " + txtCodTomboFinal.getText() +
                             " terão o seu setor alterado. Deseja realmente continuar?"))
        {
            return false;
        }

        return true;
    }

    public Callback getCallback()
    {
        return callback;
    }

    /**
     * The callback set here is run by fechar after the form closes.
     */
    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

	/**
	 * Only Enter ('\n') moves focus, from the window's current focus owner to the next component
	 * in traversal order. Any other key is ignored. It requires the form to be inside a Window.
	 */
	private void proximoFoco(char tecla)
	{
		if (tecla == '\n')
		((Window) getTopLevelAncestor()).getFocusOwner().transferFocus();
	}

    /**
     * Puts the sector id read from PATRIMONIO_SETOR into the origin code field, then runs the code
     * field's focus-lost logic so the name and ult_setorA are updated. If no sector row exists,
     * the fields are left unchanged.
     */
    private void preencherSetorInicial(int id_setor)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " + "  WHERE ID_SETOR = " + id_setor;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next())
        {
            txtCodSetorInicial.setText(qry.getString(1));
            this.txtCodSetorInicialFocusLost(null);
        }
    }

    /**
     * Same as preencherSetorInicial but for the end asset, using txtCodSetorFinal and
     * txtCodSetorFinalFocusLost.
     */
    private void preencherSetorFinal(int id_setor)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " + "  WHERE ID_SETOR = " + id_setor;

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (qry.next())
        {
            txtCodSetorFinal.setText(qry.getString(1));
            this.txtCodSetorFinalFocusLost(null);
        }
    }

    /**
     * An empty plate returns at once and leaves cancela_busca as it was. A plate with no row
     * clears all four start fields, sets id_tombo to -1 and cancels the sector lookup. An asset of
     * another stock shows an alert, clears only the plate and refocuses it. An asset of the user's
     * stock shows its trimmed name and moves focus on to the end plate. The join with
     * ESTOQUE_SALDO can return several rows; only the first is read.
     */
    private void buscarPatrimonioInicial()
    {
        if (txtCodTomboInicial.getText().length() == 0)
        {
            return;
        }

        String sql = " SELECT T.PLACA, M.NOME, T.ID_ESTOQUE FROM PATRIMONIO_TOMBAMENTO T " + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " + " WHERE T.ATIVO IN ('A', 'B') " + " AND T.PLACA = " + Util.extrairInteiro(txtCodTomboInicial.getText());

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (!qry.next())
        {
            txtCodTomboInicial.setText("");
            txtTomboInicial.setText("");
            txtCodSetorInicial.setText("");
            txtSetorInicial.setText("");
            id_tombo = -1;
            cancela_busca = true;
            return;
        }
        else
        {
            if (Global.id_estoque == qry.getInt(3))
            {
                txtTomboInicial.setText(qry.getString(2).trim());
                id_tombo = Util.extrairInteiro(qry.getInt(1));
                txtCodTomboFinal.requestFocus();
                cancela_busca = false;
            }
            else
            {
                Util.mensagemAlerta("Bem Patrimonial não pertence ao seu estoque. Verifique!");
                cancela_busca = true;
                txtCodTomboInicial.setText("");
                txtCodTomboInicial.requestFocus();
            }

        }




    }

    /**
     * Same rules as buscarPatrimonioInicial applied to the end fields. On success focus moves on
     * to the destination code field, which follows the end plate in the form's order.
     */
    private void buscarPatrimonioFinal()
    {
        if (txtCodTomboFinal.getText().length() == 0)
        {
            return;
        }

        String sql = " SELECT T.PLACA, M.NOME, T.ID_ESTOQUE FROM PATRIMONIO_TOMBAMENTO T " + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " + " WHERE T.ATIVO IN ('A', 'B') AND T.PLACA = " + Util.extrairInteiro(txtCodTomboFinal.getText());

        EddyDataSource.Query qry = acesso.newQuery(sql);

        if (!qry.next())
        {
            txtCodTomboFinal.setText("");
            txtTomboFinal.setText("");
            txtCodSetorFinal.setText("");
            txtSetorFinal.setText("");
            id_tombo = -1;
            cancela_busca = true;

            return;
        }
        else
            if (Global.id_estoque == qry.getInt(3))
            {
                txtTomboFinal.setText(qry.getString(2).trim());
                id_tombo = Util.extrairInteiro(qry.getInt(1));
                txtCodSetorD.requestFocus();
                cancela_busca = false;
            }
            else
            {
                Util.mensagemAlerta("Bem Patrimonial não pertence ao seu estoque. Verifique!");
                cancela_busca = true;
                txtCodTomboFinal.setText("");
                txtCodTomboFinal.requestFocus();
            }

    }
    /**
     * Copies of the start asset's name and plate as returned by the search dialog, or empty
     * strings after a cancelled search.
     */
    String nome_tombo = "";
    String cod_tombo = "";
    /**
     * Prefix search by material name within the current stock, ordered by name, for the start of
     * the range. With no match it falls back to the full search dialog, whose callback fills the
     * start fields. With exactly one match it fills plate and name directly. With several matches
     * the fields stay as they are.
     */
    private void buscarPatrimonio(String nome)
    {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T  " + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  " + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  " + "WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY M.NOME";

        System.out.println(sql);

        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);

        if (matriz.size() == 0)
        {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
            {
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
                {
                    if (patrimonio != null)
                    {
                        txtCodTomboInicial.setText(patrimonio.getPlaca());
                        txtTomboInicial.setText(patrimonio.getNome().trim());
                        nome_tombo = patrimonio.getNome();
                        cod_tombo = patrimonio.getPlaca();
                    }
                    else
                    {
                        txtCodTomboInicial.setText("");
                        txtTomboInicial.setText("");
                        txtCodSetorInicial.setText("");
                        txtSetorInicial.setText("");
                        nome_tombo = "";
                        cod_tombo = "";

                    }
                }
            };

            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else
            if (matriz.size() == 1)
            {
                Object[] lin = (Object[]) matriz.get(0);
                txtCodTomboInicial.setText(Util.extrairStr(lin[0]));
                txtTomboInicial.setText(Util.extrairStr(lin[1]).trim());
            }

    }
    /**
     * Copies of the end asset's name and plate as returned by the search dialog, or empty strings
     * after a cancelled search.
     */
    String nome_tomboF = "";
    String cod_tomboF = "";
	private JButton btnCancelar;
	private JButton btnSalvarFechar;
	private JButton btnSalvarNovo;
	private EddyLinkLabel eddyLinkLabel1;
	private EddyLinkLabel eddyLinkLabel2;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel15;
	private JLabel jLabel20;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JSeparator jSeparator5;
	private JSeparator jSeparator6;
	private JTextArea jtaObservacao;
	private JLabel lblMsg;
	private JPanel pnlBaixo;
	private JPanel pnlCentro;
	private EddyImagem pnlFoto;
	private JPanel pnlTopo;
	private JScrollPane sclDados;
	private JScrollPane scpObservacao;
	private EddyNumericField txtCodSetorD;
	private EddyNumericField txtCodSetorFinal;
	private EddyNumericField txtCodSetorInicial;
	private EddyNumericField txtCodTomboFinal;
	private EddyNumericField txtCodTomboInicial;
	private JTextField txtCodigo;
	private JComboBox txtConservacao;
	private EddyFormattedTextField txtData;
	private JTextField txtRecebedor;
	private JTextField txtSetorD;
	private JTextField txtSetorFinal;
	private JTextField txtSetorInicial;
	private JTextField txtTomboFinal;
	private JTextField txtTomboInicial;

    /**
     * Same as buscarPatrimonio but writing the end-of-range fields and the nome_tomboF and
     * cod_tomboF copies.
     */
    private void buscarPatrimonioF(String nome)
    {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T  " +
                     "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  " +
                     "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  " +
                     "WHERE T.ID_ESTOQUE = " + Global.id_estoque +
                     " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY M.NOME";
        System.out.println(sql);

        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);

        if (matriz.size() == 0)
        {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
            {
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
                {
                    if (patrimonio != null)
                    {
                        txtCodTomboFinal.setText(patrimonio.getPlaca());
                        txtTomboFinal.setText(patrimonio.getNome().trim());
                        nome_tomboF = patrimonio.getNome();
                        cod_tomboF = patrimonio.getPlaca();
                    }
                    else
                    {
                        txtCodTomboFinal.setText("");
                        txtTomboFinal.setText("");
                        txtCodSetorFinal.setText("");
                        txtSetorFinal.setText("");
                        nome_tomboF = "";
                        cod_tomboF = "";
                    }
                }
            };

            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else
            if (matriz.size() == 1)
            {
                Object[] lin = (Object[]) matriz.get(0);
                txtCodTomboFinal.setText(Util.extrairStr(lin[0]));
                txtTomboFinal.setText(Util.extrairStr(lin[1]).trim());
            }

    }

    /**
     * Adds one Valor per condition, with the description as alias and "1" to "4" as value, in
     * matching array order. Worked example: "REGULAR" sits at index 2 with value "3", and the save
     * maps index 2 to 3, so the two agree as long as this order is kept.
     */
    private void preencherConservacao()
    {
        String[] siglacons = {"1", "2", "3", "4", };

        String[] descricaocons = {"EXCELENTE", "BOM", "REGULAR", "RUIM", };

      for (int i = 0; i < descricaocons.length; i++)
        {
            Valor valor = new Valor();
            valor.setAlias(descricaocons[i]);
            valor.setValor(siglacons[i]);
            txtConservacao.addItem(valor);
        }
    }


    private void preencherCombos()
    {
        preencherConservacao();
    }

    /**
     * Despite its parameter name, this receives a transfer id and finds the plate of an asset
     * recorded under that transfer; only the first row is used. It then runs the plate focus-lost
     * logic. Called from the constructor while iniciando is true, that logic fills the asset name
     * but not the sector.
     */
    private void buscaPlaca(String id_tombamento)
    {
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T " + " INNER JOIN PATRIMONIO_TRANSFERENCIA E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO" + " WHERE E.ID_TRANSFERENCIA = " + Util.extrairInteiro(id_tombamento);

        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty())
        {
            txtCodTomboInicial.setText("");
        }
        else
        {
            txtCodTomboInicial.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }

        txtCodTomboInicialFocusLost(null);
    }

    /**
     * Resolves a destination sector id to its name, limited to sectors of type 'S'.
     * Non-administrators with a primary sector greater than zero are further limited to its
     * children. It returns null when nothing matches.
     */
    private String buscarSetor(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;

        if (Global.id_setorPrimario > 0 && !Global.administrador)
        {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }

        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0)
        {
            return null;
        }

        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search over sector names with the same type and parent filter as buscarSetor(int),
     * ordered by name. Several matches open a DlgLista of names; a choice returns {id, name}, and
     * index -1 returns null. One match returns directly, and none returns null. saida is read
     * right after setVisible(true) returns, so this depends on the dialog blocking until a choice
     * is made; the second constructor argument is true.
     */
    public String[] buscarSetor_(String nome)
    {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR";

        sql += " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        if (Global.id_setorPrimario > 0 && !Global.administrador)
        {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }
        sql += " ORDER BY NOME ";

        Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1)
        {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback()
            {
                public void acao(int indice)
                {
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

            if (saida[0] == null && saida[1] == null)
            {
                return null;
            }

            return saida;
        }
        else
            if (matriz.size() == 1)
            {
                Object[] lin = (Object[]) matriz.get(0);
                String[] saida =
                {
                    Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
                };
                return saida;
            }

        return null;
    }

    /**
     * Fills the destination code and name from a prefix search and sets ult_setor to the id, so
     * the code field's next focus loss does not query again. The id comes from ID_SETOR as text
     * and is parsed with Integer.parseInt.
     */
    private void buscarSetor(String nome)
    {
        String[] setor = buscarSetor_(nome);

        if (setor != null)
        {
            txtCodSetorD.setText(setor[0]);
            this.ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        }
        else
        {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }

    /**
     * Same query as buscarSetor(int) but without the primary-sector filter, so origin sectors
     * outside the user's primary sector still resolve to a name.
     */
    private String buscarSetorInicial(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;

        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0)
        {
            return null;
        }

        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Fills the origin code and name of the start asset from a prefix search and records the id in
     * ult_setorA. A miss clears both fields but leaves ult_setorA unchanged.
     */
    private void buscarSetorInicial(String nome)
    {
        String[] setorA = buscarSetor_(nome);

        if (setorA != null)
        {
            txtCodSetorInicial.setText(setorA[0]);
            this.ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorInicial.setText(setorA[1]);
        }
        else
        {
            txtCodSetorInicial.setText("");
            txtSetorInicial.setText("");
        }
    }

    /**
     * Resolves the end asset's origin sector id to a name, limited to sectors of type 'S' and with
     * no primary-sector filter. It returns null when nothing matches.
     */
    private String buscarSetorFinal(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR " + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;

        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0)
        {
            return null;
        }

        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Fills the end asset's origin code and name from a prefix search, or clears both when nothing
     * is chosen or found.
     */
    private void buscarSetorFinalNome(String nome)
    {
        String[] setorA = buscarSetor_(nome);

        if (setorA != null)
        {
            txtCodSetorFinal.setText(setorA[0]);
            this.ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorFinal.setText(setorA[1]);
        }
        else
        {
            txtCodSetorFinal.setText("");
            txtSetorFinal.setText("");
        }
    }

    private Callback callback;
    /**
     * Kept here as well as passed to the superclass constructor. Every query in this form goes
     * through this reference.
     */
    private Acesso acesso;

    /**
     * Set to insercao or alteracao by iniciarCadastro, and back to insercao by novoRegistro.
     */
    private TipoOperacao operacao;

    /**
     * Stores the parent of a sector of type 'S' in setor_primario_origem1, or "0" when the id does
     * not match such a sector. Worked example: a sector whose ID_PARENTE is 3 stores "3".
     */
    private void localizaSetorPrimarioOrigem1(String id_setorO)
    {
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + Util.extrairInteiro(id_setorO);
        EddyDataSource.Query qry_setorS = this.acesso.newQuery(sql_setorS);
        if (qry_setorS.next())
        {
            setor_primario_origem1 = qry_setorS.getString(1);
        }
        else
        {
            setor_primario_origem1 = "0";
        }
    }

    /**
     * Same lookup as localizaSetorPrimarioOrigem1, storing into setor_primario_origem2 so two
     * origin sectors can be checked side by side.
     */
    private void localizaSetorPrimarioOrigem2(String id_setorO)
    {
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + Util.extrairInteiro(id_setorO);
        EddyDataSource.Query qry_setorS = this.acesso.newQuery(sql_setorS);
        if (qry_setorS.next())
        {
            setor_primario_origem2 = qry_setorS.getString(1);
        }
        else
        {
            setor_primario_origem2 = "0";
        }
    }
}
