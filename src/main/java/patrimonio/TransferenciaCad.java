package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The base class is given the table name, the primary key, two internal fields and pnlCentro in
 * iniciarCadastro, and supplies the insert and update SQL, the transaction and the closing logic
 * used by salvarRegistro and fechar.
 */
public class TransferenciaCad extends ModeloCadastro {

    /**
     * Every component is created before any listener or layout refers to it; each anonymous
     * listener only forwards its event to the matching private handler further down. The result is
     * three panels in a BorderLayout: a title row with lblMsg at the top, the form in the centre
     * and the save and cancel buttons at the bottom.
     */
    private void initComponents()
    {
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        lblMsg = new JLabel();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtTombo = new JTextField();
        txtRecebedor = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel7 = new JLabel();
        txtConservacao = new JComboBox<>();
        txtData = new EddyFormattedTextField();
        jLabel13 = new JLabel();
        txtSetorA = new JTextField();
        txtCodTombo = new EddyNumericField();
        jLabel6 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel15 = new JLabel();
        txtCodSetorA = new EddyNumericField();
        jButton2 = new JButton();

        // Whenever the panel itself receives focus, formFocusGained passes it on to the plate code
        // field, so typing starts with the item.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent evt)
            {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        // Font style 1 is bold and style 0 is plain, following the java.awt.Font constants.
        jLabel8.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados da Transferência");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));
        lblMsg.setFont(new Font("Dialog", 1, 11)); // NOI18N
        lblMsg.setForeground(new Color(204, 0, 0));
        lblMsg.setHorizontalAlignment(SwingConstants.RIGHT);
        // "Msg" is never shown as is: iniciarCadastro either replaces it with the primary-sector
        // warning or hides the label for administrators.
        lblMsg.setText("Msg");

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(18, 18, 18)
                .add(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(2, 2, 2))
        );
        pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblMsg)
                    .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        lblMsg.getAccessibleContext().setAccessibleName("Msg");

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));
        jSeparator5.setBackground(new Color(238, 238, 238));
        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        // The mnemonics make Alt+F, Alt+C and Alt+O trigger Salvar & Fechar, Cancelar and Salvar &
        // Novo.
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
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

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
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
        pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(104, Short.MAX_VALUE))
            .add(2, jSeparator5, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
        );

        pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("Nº Transferencia:");

        // The transfer number is shown read-only; it is filled from the key only when an existing
        // record is opened, and new keys are computed in salvarRegistro.
        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));
        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio:");

        // The item name cannot be typed; it is filled by buscarPatrimonio or by the search dialog
        // callback from the plate number.
        txtTombo.setEditable(false);
        txtTombo.setFont(new Font("Dialog", 0, 11));
        txtTombo.setName("");
        txtTombo.setPreferredSize(new Dimension(67, 21));
        txtTombo.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtTomboFocusLost(evt);
            }
        });
        txtTombo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtTomboKeyPressed(evt);
            }
        });

        txtRecebedor.setFont(new Font("Dialog", 0, 11));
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

        // The mask accepts two, two and four digits separated by slashes; permitirSalvar later
        // rejects the text unless Util.isDate accepts it.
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

        // The origin name and code fields are neither editable nor focusable, so the origin is set
        // only by code: preencherSetor for new transfers and iniciarCadastro for loaded ones, both
        // of which call txtCodSetorAFocusLost directly.
        txtSetorA.setBackground(new Color(250, 250, 250));
        txtSetorA.setEditable(false);
        txtSetorA.setFont(new Font("Dialog", 0, 11));
        txtSetorA.setFocusable(false);
        txtSetorA.setName("");
        txtSetorA.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtSetorAFocusLost(evt);
            }
        });
        txtSetorA.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtSetorAKeyPressed(evt);
            }
        });

        txtCodTombo.setBackground(new Color(250, 250, 250));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setFont(new Font("Dialog", 0, 11));
        // The plate and sector code fields accept only integers, which the lookups then read back
        // with Util.extrairInteiro or Util.tentarExtrairDouble.
        txtCodTombo.setIntegerOnly(true);
        txtCodTombo.setName("");
        txtCodTombo.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodTomboFocusLost(evt);
            }
        });
        txtCodTombo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodTomboKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Setor Destino:");

        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11));
        txtCodSetorD.setIntegerOnly(true);
        // The destination code is named ID_SETOR_DEPOIS and the origin code ID_SETOR_ANTERIOR,
        // unlike the display-only fields, which get an empty name.
        txtCodSetorD.setName("ID_SETOR_DEPOIS");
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

        txtCodSetorA.setBackground(new Color(250, 250, 250));
        txtCodSetorA.setEditable(false);
        txtCodSetorA.setDecimalFormat("");
        txtCodSetorA.setFocusable(false);
        txtCodSetorA.setFont(new Font("Dialog", 0, 11));
        txtCodSetorA.setIntegerOnly(true);
        txtCodSetorA.setName("ID_SETOR_ANTERIOR");
        txtCodSetorA.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetorAFocusLost(evt);
            }
        });
        txtCodSetorA.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetorAKeyPressed(evt);
            }
        });

        // The icon is loaded from the class path at /img/localizar_16.png; the button opens the
        // patrimonial item search dialog.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        // Labels sit in a right-aligned column and the fields in a second column; the code fields
        // share one column next to the wider name fields, and the plate name row also holds the
        // search button.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel10)
                    .add(jLabel7)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel11)
                    .add(jLabel15)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .add(19, 19, 19)
                        .add(jLabel13)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtConservacao, 0, 147, Short.MAX_VALUE))
                    .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, txtCodigo, 0, 1, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtCodSetorD, 0, 1, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtCodSetorA, 0, 1, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtCodTombo, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, txtSetorA, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, txtSetorD, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                .add(txtTombo, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel5)
                                .add(txtTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(jButton2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSetorA, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorA, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(jLabel13)
                    .add(txtConservacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        add(pnlCentro, BorderLayout.CENTER);

    }

    /**
     * Pressing Enter in the field moves focus to the next component; proximoFoco ignores every
     * other key.
     */
    private void txtCodSetorAKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Last origin sector code looked up; -1 means none, so the next focus loss always runs the
     * query.
     */
    private int ult_setorA = -1;

    /**
     * Reads the code as a double and truncates it to int, returning at once if it equals the
     * cached code. For example, code 12 found as "ALMOX" fills txtSetorA with "ALMOX" and keeps
     * 12, so leaving the field again with 12 does no query. The event argument is never read,
     * because preencherSetor and iniciarCadastro call this with null.
     */
    private void txtCodSetorAFocusLost(FocusEvent evt)
    {
        int setorA_ = (int) Util.tentarExtrairDouble(txtCodSetorA.getText());
        if (ult_setorA == setorA_) return;
        // The code is cached before the lookup and reset to -1 when the lookup fails, so only an
        // unchanged code that was found skips the query.
        ult_setorA = setorA_;
        // Unlike buscarSetor(int), buscarSetorA(int) applies no ID_PARENTE filter, so the origin
        // may be any sector of type 'S'.
        String setorA = buscarSetorA(setorA_);
        if (setorA != null) {
            txtSetorA.setText(setorA);
            // Caching the found name keeps txtSetorAFocusLost from searching again by the same
            // name.
            ult_setorA_str = setorA;
            // Refreshes setor_primario_origem from the parent of the sector just accepted.
            localizaSetorPrimarioOrigem(txtCodSetorA.getText());
        } else {
            // When no sector matches, both origin fields are cleared and the cache is reset so
            // that the next attempt queries again.
            txtCodSetorA.setText("");
            txtSetorA.setText("");
            ult_setorA = -1;
        }
    }

    private void txtSetorDKeyPressed(KeyEvent evt)
    {
    }

    /**
     * Last destination name searched or found; an empty name is never treated as cached.
     */
    private String ult_setor_str = "";

    /**
     * Searches by name when the text is empty or differs from the cached name. An empty name
     * becomes LIKE '%' in buscarSetor_, which matches every type 'S' sector allowed for the user,
     * so it usually opens the choice list.
     */
    private void txtSetorDFocusLost(FocusEvent evt)
    {
        if (txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorD.getText();
            buscarSetor(txtSetorD.getText());
        }
    }

    private void txtCodSetorDKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Last destination sector code looked up; -1 means none. buscarSetor(String) also sets it when
     * a sector is picked by name.
     */
    private int ult_setor = -1;

    /**
     * Follows the same cache, lookup and clear pattern as the origin code handler, but
     * buscarSetor(int) applies the primary-sector filter and no parent lookup follows. For
     * example, if a non-administrator with primary sector 3 types a sector whose parent is 4, the
     * lookup returns null and both destination fields are cleared.
     */
    private void txtCodSetorDFocusLost(FocusEvent evt)
    {
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorD.getText());
        if (ult_setor == setor_) return;
        ult_setor = setor_;
        String setor = buscarSetor(setor_);
        if (setor != null) {
            txtSetorD.setText(setor);
            ult_setor_str = setor;
        } else {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
            ult_setor = -1;
        }
    }

    private void txtRecebedorKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboFocusLost(FocusEvent evt)
    {
    }

    private void txtCodTomboKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * buscarPatrimonio must run first, because it clears the plate text and sets cancela_busca
     * when the item is missing or belongs to another stock. The origin auto-fill then runs only
     * for a new transfer, after construction, with a plate still present and accepted.
     */
    private void txtCodTomboFocusLost(FocusEvent evt)
    {
        buscarPatrimonio();
        if (!iniciando && operacao == TipoOperacao.insercao && txtCodTombo.getText().length() != 0 && !cancela_busca) {
            // Only the active (ATIVO = 'A') tombamento row with this plate gives the current
            // sector; if no row is found, the origin fields are left as they are.
            String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE  ATIVO = 'A' AND PLACA = " + Util.extrairInteiro(txtCodTombo.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                preencherSetor(qry.getInt(1));
            }
        }
    }

    private void txtSetorAKeyPressed(KeyEvent evt)
    {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last origin name searched or found, set by txtCodSetorAFocusLost and txtSetorAFocusLost.
     */
    private String ult_setorA_str = "";
    /**
     * Notified by fechar after the form closes, when one has been set through setCallback.
     */
    private Callback callback;
    /**
     * Database access received by the constructor and used for every query and update in this
     * form.
     */
    private Acesso acesso;
    /**
     * Either insercao or alteracao. It is chosen in iniciarCadastro from whether a key was given,
     * reset to insercao by novoRegistro, and drives the switch in salvarRegistro.
     */
    private TipoOperacao operacao;

    /**
     * Searches by origin name when the text is empty or changed. This goes through buscarSetor_,
     * so unlike the code lookup it applies the primary-sector filter for non-administrators.
     */
    private void txtSetorAFocusLost(FocusEvent evt)
    {
        if (txtSetorA.getText().length() == 0 || !txtSetorA.getText().equals(ult_setorA_str)) {
            ult_setorA_str = txtSetorA.getText();
            buscarSetorA(txtSetorA.getText());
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
     * Whenever the observation area loses focus, focus is requested for the plate field, so moving
     * on from the last field goes back to the start of the form.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt)
    {
        txtCodTombo.requestFocus();
    }

    /**
     * Scrolls the centre panel so that the observation text and its scroll pane are inside the
     * visible area.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt)
    {
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void formFocusGained(FocusEvent evt)
    {
        txtCodTombo.requestFocus();
    }

    /**
     * Saves and then clears the form for another transfer instead of closing it.
     */
    private void btnSalvarNovoActionPerformed(ActionEvent evt)
    {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt)
    {
        cancelar();
    }

    /**
     * Saves and closes; if the save fails, salvarRegistro returns before closing.
     */
    private void btnSalvarFecharActionPerformed(ActionEvent evt)
    {
        salvarRegistro(false);
    }

    /**
     * Opens the patrimonial item search for Global.Orgao.id and Global.id_estoque. The callback
     * fills the plate and the trimmed name, or clears the plate, name and origin fields when no
     * item is chosen. Focus is then requested for the plate field, so leaving it later runs
     * txtCodTomboFocusLost with the chosen plate.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
            {
                if (patrimonio != null) {
                    txtCodTombo.setText(patrimonio.getPlaca());
                    txtTombo.setText(patrimonio.getNome().trim());
                    // nome_tombo keeps the name without trimming, and cod_tombo keeps the plate as
                    // returned by the dialog.
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                } else {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    txtCodSetorA.setText("");
                    txtSetorA.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTombo.requestFocus();
    }
    /**
     * Set by buscarPatrimonio to column 1 of its query, which is T.PLACA, or to -1 when the plate
     * is not found.
     */
    private int id_tombo = -1;
    /**
     * Stays true until the constructor has finished, so that loading a record through buscaPlaca
     * does not overwrite the stored origin with the item's current sector.
     */
    private boolean iniciando = true;
    /**
     * Set by buscarPatrimonio: true when the plate was not found or belongs to another stock,
     * false when it was accepted. It is left unchanged when the plate text is empty.
     */
    private boolean cancela_busca = false;
    /**
     * Holds the ID_PARENTE of the origin sector as text, or "0" when the origin is not a type 'S'
     * sector.
     */
    private String setor_primario_origem = "";
    /**
     * Internal base-class fields registered in iniciarCadastro; salvarRegistro sets their values
     * before it asks the base class to generate SQL.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;

    /**
     * The components must exist before iniciarCadastro hands pnlCentro to the base class and loads
     * values into the fields, and iniciando is cleared only after loading has finished.
     */
    public TransferenciaCad(Acesso acesso, String[] valorChavePrimaria)
    {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
        iniciando = false;

    }

    /**
     * Registers the table, the key column and the key value; a null array means a new record.
     * ID_TRANSFERENCIA and ID_TOMBAMENTO are added as internal fields, and the conservation combo
     * is filled before the alteracao branch loads the record into the fields.
     */
    private void iniciarCadastro(String[] valorChavePrimaria)
    {
        super.setTabela("PATRIMONIO_TRANSFERENCIA");
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        super.addContainer(pnlCentro);
        preencherCombos();
        iniciarCases();
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            // For an existing transfer, the stored values are loaded into the panel and every
            // field that defines the movement is locked, so only the recipient and observations
            // can be edited.
            super.preencherCampos(true);
            txtCodSetorD.setEditable(false);
            txtSetorD.setEditable(false);
            txtCodTombo.setEditable(false);
            txtData.setEditable(false);
            txtConservacao.setEnabled(false);
            txtCodigo.setText(valorChavePrimaria[0]);
            // The plate is recovered from the transfer row, then both sector handlers are run
            // directly. Because the caches start at -1, this resolves the names for the codes that
            // preencherCampos loaded.
            buscaPlaca(valorChavePrimaria[0]);
            txtCodSetorAFocusLost(null);
            txtCodSetorDFocusLost(null);
        }

        // Non-administrators see the primary-sector warning, which matches the ID_PARENTE filter
        // applied in buscarSetor and buscarSetor_.
        if (!Global.administrador) {
            lblMsg.setText("*** Transferências permitidas somente entre o Setor Primário! ***");
        } else {
            lblMsg.setVisible(false);
        }
    }

    // Converts the field's text to upper case as the user types
    private KeyListener maiusculo = new KeyListener() {
        public void keyPressed(KeyEvent e)
        {
        }

        public void keyTyped(KeyEvent e)
        {
        }

        // On each key release, the field's whole text is read, cleared and written back in upper
        // case.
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
     * Only the recipient field is given the upper-case listener.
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
     * Returns without touching the database when validation fails. On success it either clears the
     * form or closes it; on failure it shows the error, starts a new transaction and leaves the
     * form open.
     */
    public void salvarRegistro(boolean inserirNovo)
    {
        if (!permitirSalvar()) {
            return;
        }

        // Finds the tombamento key for the plate among rows with ATIVO 'A' or 'B'. If no row
        // matches, campoId_tombo keeps whatever value it had before.
        String sql_loc = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.extrairInteiro(txtCodTombo.getText()) + " AND ATIVO IN ('A', 'B')";
        EddyDataSource.Query qry_loc = acesso.newQuery(sql_loc);

        if (qry_loc.next()) {
            campoId_tombo.setValor(qry_loc.getString(1));
        }

        int registrosAfetados = 0;
        try {
            switch (operacao) {
                case insercao:
                    // The new key is the current maximum plus one; for example, MAX 41 gives 42.
                    String sql_ultimo = "SELECT MAX(ID_TRANSFERENCIA) AS ULTIMO FROM PATRIMONIO_TRANSFERENCIA ";
                    EddyDataSource.Query qry = acesso.newQuery(sql_ultimo);
                    qry.next();
                    int ultimo = qry.getInt("ULTIMO") + 1;
                    campoId_chave.setValor(ultimo);

                    // The tombamento row is moved only when no row with this plate is already in
                    // the destination sector.
                    String sql_loc2 = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.extrairInteiro(txtCodTombo.getText()) + " AND ID_SETOR = " + Util.extrairInteiro(txtCodSetorD.getText());
                    EddyDataSource.Query qry_loc2 = acesso.newQuery(sql_loc2);
                    if (!qry_loc2.next()) {
                        // The selected item's toString() is compared with the four labels that
                        // preencherConservacao added, and each label is mapped to the same code it
                        // was paired with there, EXCELENTE to 1 through RUIM to 4.
                        String nome_cons = txtConservacao.getSelectedItem().toString();
                        String id_cons = "";

                        if (nome_cons.equals("EXCELENTE")) {
                            id_cons = "1";
                        }
                        if (nome_cons.equals("BOM")) {
                            id_cons = "2";
                        }
                        if (nome_cons.equals("REGULAR")) {
                            id_cons = "3";
                        }
                        if (nome_cons.equals("RUIM")) {
                            id_cons = "4";
                        }
                        String update = " UPDATE PATRIMONIO_TOMBAMENTO SET ID_SETOR = " + Util.extrairInteiro(txtCodSetorD.getText()) + " , CONSERVACAO = " + id_cons + " WHERE PLACA = " + Util.extrairInteiro(txtCodTombo.getText()) + " AND ATIVO = 'A'";
                        // This update goes through the same getTransacao() as the insert below,
                        // but only the insert's row count decides the commit or rollback.
                        acesso.executarUpdate(getTransacao(), update);
                    }
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                default:
                    break;
            }
            // Exactly one affected row commits. A count of zero throws, and a count above one
            // rolls back and then throws; in both cases the catch block rolls back and reports the
            // error.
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
            Util.erro("Falha ao salvar registro.", e);
            // A fresh transaction replaces the rolled-back one, so that the next save attempt can
            // run.
            novaTransacao();
            return;
        }
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Returns the form to insertion with no key and empty fields. Clearing pnlCentro also empties
     * the transfer number. The lookup caches are reset so that typing the same codes or names
     * again still runs the queries.
     */
    private void novoRegistro()
    {
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        ult_setor = -1;
        ult_setorA = -1;
        ult_setor_str = "";
        ult_setorA_str = "";
        novaTransacao();
        txtCodTombo.requestFocus();

    }

    /**
     * Closes through the base class first, then notifies the callback if one has been set.
     */
    @Override
    public void fechar()
    {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. The sector codes are
     * parsed up front but compared only after both fields have been found non-empty; for example,
     * origin 7 and destination 7 are rejected.
     */
    private boolean permitirSalvar()
    {
        int setorA = Util.extrairInteiro(txtCodSetorA.getText());
        int setorB = Util.extrairInteiro(txtCodSetorD.getText());
        if (txtRecebedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o recebedor da tranferência!");
            return false;
        }
        if (txtCodTombo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário o patrimônio para a transferência!");
            return false;
        }
        if (txtCodSetorA.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor atual do patrimônio!");
            return false;
        }
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor de destino do patrimônio!");
            return false;
        }
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário a data da transferência!");
            return false;
        }
        if (setorA == setorB) {
            Util.mensagemAlerta("Setor de destino igual ao setor atual. Verifique!");
            return false;
        }
        return true;
    }

    public Callback getCallback()
    {
        return callback;
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    /**
     * Only the Enter character moves focus, to the next component in the traversal order after the
     * current focus owner of the containing window.
     */
    private void proximoFoco(char tecla)
    {
        if (tecla == '\n') {
            Window w = (Window) (getTopLevelAncestor());
            Component c = w.getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Writes the origin code only if the sector exists, then runs the origin focus-lost handler
     * directly to fill the name and the parent sector; a missing sector leaves the origin fields
     * unchanged.
     */
    private void preencherSetor(int id_setor)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "   WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {

            txtCodSetorA.setText(qry.getString(1));
            txtCodSetorAFocusLost(null);

        }
    }

    /**
     * Accepts the plate only if an active item with that plate exists, joined to its material and
     * stock balance, and its ID_ESTOQUE equals Global.id_estoque. With several matching balance
     * rows, only the first row is read.
     */
    private void buscarPatrimonio()
    {
        if (txtCodTombo.getText().length() == 0) {
            return;
        }
        String sql = " SELECT T.PLACA, M.NOME, T.ID_ESTOQUE "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ATIVO IN ('A') "
                + " AND T.PLACA = " + Util.extrairInteiro(txtCodTombo.getText());
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // When nothing matches, the plate, name and origin fields are cleared and later lookups
        // are blocked through cancela_busca.
        if (!qry.next()) {
            txtCodTombo.setText("");
            txtTombo.setText("");
            txtCodSetorA.setText("");
            txtSetorA.setText("");
            id_tombo = -1;
            cancela_busca = true;
        } else {
            // An item from this stock fills the name and id_tombo and moves focus to the
            // destination code; an item from another stock shows the alert and clears only the
            // plate before refocusing it.
            if (Global.id_estoque == qry.getInt(3)) {
                txtTombo.setText(qry.getString(2).trim());
                id_tombo = Util.extrairInteiro(qry.getInt(1));
                txtCodSetorD.requestFocus();
                cancela_busca = false;
            } else {
                Util.mensagemAlerta("Bem Patrimonial não pertence ao seu estoque. Verifique!");
                cancela_busca = true;
                txtCodTombo.setText("");
                txtCodTombo.requestFocus();
            }
        }
    }
    String nome_tombo = "";
    String cod_tombo = "";
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JButton jButton2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JLabel lblMsg;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JScrollPane scpObservacao;
    private EddyNumericField txtCodSetorA;
    private EddyNumericField txtCodSetorD;
    private EddyNumericField txtCodTombo;
    private JTextField txtCodigo;
    private JComboBox txtConservacao;
    private EddyFormattedTextField txtData;
    private JTextField txtRecebedor;
    private JTextField txtSetorA;
    private JTextField txtSetorD;
    private JTextField txtTombo;

    /**
     * Searches items of Global.id_estoque whose material name starts with the given text, ignoring
     * case, ordered by name. With no match it opens the DlgBuscaPatrimonio search with the same
     * callback as the search button; with exactly one match it fills the plate and the trimmed
     * name; with two or more it changes nothing.
     */
    private void buscarPatrimonio(String nome)
    {

        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR "
                + "FROM PATRIMONIO_TOMBAMENTO T "
                + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + "WHERE T.ID_ESTOQUE = " + Global.id_estoque + " "
                + "AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY M.NOME";
        System.out.println(sql);

        Vector matriz = new Vector<>();
        acesso.getMatrizPura(sql, matriz);
        if (matriz.size() == 0) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
                {
                    if (patrimonio != null) {
                        txtCodTombo.setText(patrimonio.getPlaca());
                        txtTombo.setText(patrimonio.getNome().trim());
                        nome_tombo = patrimonio.getNome();
                        cod_tombo = patrimonio.getPlaca();
                    } else {
                        txtCodTombo.setText("");
                        txtTombo.setText("");
                        txtCodSetorA.setText("");
                        txtSetorA.setText("");
                        nome_tombo = "";
                        cod_tombo = "";
                    }
                }
            };
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTombo.setText(Util.extrairStr(lin[0]));
            txtTombo.setText(Util.extrairStr(lin[1]).trim());
        }
    }

    /**
     * The two arrays are paired by index, so each label is stored as the alias and its code as the
     * value of one combo item.
     */
    private void preencherConservacao()
    {
        String[] siglacons = {"1", "2", "3", "4"};
        String[] descricaocons = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};
        for (int i = 0; i < descricaocons.length; i++) {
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
     * The argument is the transfer key and is used to find the plate of the transferred item, or
     * an empty plate when none is found. The plate handler is then run directly to load the item
     * name; since iniciando is still true here, the origin keeps its stored value.
     */
    private void buscaPlaca(String id_tombamento)
    {
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_TRANSFERENCIA E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " WHERE E.ID_TRANSFERENCIA = " + Util.extrairInteiro(id_tombamento);
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTombo.setText("");
        } else {
            txtCodTombo.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }
        txtCodTomboFocusLost(null);
    }

    /**
     * Returns the name of the type 'S' sector with this id, or null. Non-administrators with a
     * positive primary sector only find sectors whose ID_PARENTE is that primary sector.
     */
    private String buscarSetor(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;

        if (Global.id_setorPrimario > 0 && !Global.administrador) {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Matches type 'S' sectors by name prefix, ignoring case, with the same primary-sector
     * restriction, and returns {id, name} or null. Two or more matches open a list to choose from;
     * for example, "ALM" matching ALMOX and ALMOX2 shows both. The final array lets the callback
     * pass the choice back, and it is read right after setVisible returns.
     */
    public String[]/*setor[id.nome]*/ buscarSetor_(String nome)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' "
                + " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        if (Global.id_setorPrimario > 0 && !Global.administrador) {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }

        sql += " ORDER BY NOME ";
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice)
                {
                    // An index of -1 from the list is treated as no choice, so the method returns
                    // null.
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
     * Fills the destination fields from a name match and caches the id in ult_setor, so leaving
     * the code field afterwards does not query again. When there is no match, both fields are
     * cleared but the cache is left as it was.
     */
    private void buscarSetor(String nome)
    {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorD.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        } else {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }

    /**
     * Looks up a type 'S' sector by id with no primary-sector filter; this is the origin
     * counterpart of buscarSetor(int).
     */
    private String buscarSetorA(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Fills the origin fields from a name match through buscarSetor_ and caches the id in
     * ult_setorA; when there is no match, both origin fields are cleared.
     */
    private void buscarSetorA(String nome)
    {
        String[] setorA = buscarSetor_(nome);
        if (setorA != null) {
            txtCodSetorA.setText(setorA[0]);
            ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorA.setText(setorA[1]);
        } else {
            txtCodSetorA.setText("");
            txtSetorA.setText("");
        }
    }

    /**
     * Stores the origin sector's ID_PARENTE as text, or "0" when the code does not identify a type
     * 'S' sector.
     */
    private void localizaSetorPrimarioOrigem(String id_setorO)
    {
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + Util.extrairInteiro(id_setorO);
        EddyDataSource.Query qry_setorS = acesso.newQuery(sql_setorS);

        if (qry_setorS.next()) {
            setor_primario_origem = qry_setorS.getString(1);
        } else {
            setor_primario_origem = "0";
        }
    }
}
