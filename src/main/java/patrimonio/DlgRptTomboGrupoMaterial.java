/*
 * A modal Swing dialog lets the user pick a material group, a status filter and a sort order, then
 * builds a SQL query over PATRIMONIO_TOMBAMENTO and hands it to RptTomboOpcao to print or preview.
 * The two group fields are resolved against ESTOQUE_GRUPO when they lose focus. A code looks up
 * its name, and a name runs a prefix search that may open a DlgLista to choose among matches.
 * ult_grupo and ult_grupo_str remember the last resolved values, so a field left unchanged is not
 * queried again. ok() reads the final field state, checks the code again, builds the query, runs
 * the report and disposes the dialog. Buttons and F-key hooks all end in ok(true), ok(false) or
 * fechar().
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTomboOpcao;

public class DlgRptTomboGrupoMaterial extends HotkeyDialog {

    /**
     * Builds three regions: a header at NORTH, the button bar at SOUTH and the options body at
     * CENTER, each laid out with GroupLayout; pack() comes last so the dialog is sized from the
     * preferred sizes of everything added before it.
     */
    private void initComponents() {

        GroupOrdem = new ButtonGroup();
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
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        jSeparator6 = new JSeparator();
        jLabel4 = new JLabel();
        jLabel51 = new JLabel();
        txtCodGrupo = new EddyNumericField();
        txtGrupo = new JTextField();
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        jLabel3 = new JLabel();
        jSeparator7 = new JSeparator();

        // Closing the window disposes it, which is the same effect fechar() has.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 81, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button only delegates: Cancelar goes to fechar(), Imprimir to ok(false) and
        // Visualizar to ok(true).
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));    

        btnVisualizar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(62, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(247, 247, 220));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        rbPlaca.setBackground(new Color(247, 247, 220));
        // The four order buttons share GroupOrdem and Placa starts selected, so one of them is
        // always selected and ok() always appends an ORDER BY.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel4.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel4.setText("Ordem de Impressão");

        jLabel51.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel51.setText("Grupo de Material:");

        txtCodGrupo.setBackground(new Color(250, 250, 250));
        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        // Integer-only input; on focus loss the text is parsed with tentarExtrairDouble, and ok()
        // concatenates it into the group query.
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_SETOR"); // NOI18N
        // Lookups run on focus loss; the key handlers attached next have empty bodies.
        txtCodGrupo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodGrupoKeyPressed(evt);
            }
        });

        txtGrupo.setBackground(new Color(250, 250, 250));
        txtGrupo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtGrupo.setName(""); // NOI18N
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

        // rbExcluido and rbBaixado are not in GroupOrdem, so they toggle independently and ok()
        // maps all four on/off combinations to a status filter.
        rbExcluido.setBackground(new Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel3.setText("Imprimir Bens...");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator6)
                    .add(jSeparator7))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jLabel3)
                    .add(jLabel51)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(rbPlaca)
                                    .add(rbNome))
                                .add(61, 61, 61)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(rbDtAquisicao)
                                    .add(rbSetor)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(rbExcluido)
                                .add(45, 45, 45)
                                .add(rbBaixado))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtGrupo, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbBaixado)
                    .add(rbExcluido))
                .addPreferredGap(LayoutStyle.RELATED, 48, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbSetor)
                    .add(rbPlaca))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbDtAquisicao)
                    .add(rbNome)))
        );

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();

    }
    
    private void txtGrupoKeyPressed(KeyEvent evt) {
    }
    /**
     * Name last shown or searched in txtGrupo; txtGrupoFocusLost compares against it to skip a
     * search when the text has not changed.
     */
    private String ult_grupo_str = "";
    private void txtGrupoFocusLost(FocusEvent evt) {
        // Non-empty unchanged text skips the search. Empty text always searches: buscarGrupo_("")
        // builds LIKE '%', so every group passing the ID_GRUPOAUDESP filter is offered when more
        // than one exists.
        if (txtGrupo.getText().length() == 0 || !txtGrupo.getText().equals(ult_grupo_str)) {
            ult_grupo_str = txtGrupo.getText();
            buscarGrupo(txtGrupo.getText());
            // buscarGrupo rewrites txtGrupo with the chosen name or clears it, so recording
            // afterwards makes the next focus loss compare against what is displayed; typing "MOV"
            // and picking "MOVEIS" stores "MOVEIS".
            ult_grupo_str = txtGrupo.getText();
        }
    }

    private void txtCodGrupoKeyPressed(KeyEvent evt) {
    }
    /**
     * Last group code looked up; -1 until the first lookup and reset to -1 when a name search
     * fails, so the next code focus loss queries again.
     */
    private int ult_grupo = -1;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbBaixado;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    private EddyNumericField txtCodGrupo;
    private JTextField txtGrupo;

    private void txtCodGrupoFocusLost(FocusEvent evt) {
        // The text is read as a double and truncated to int before comparing.
        int grupo_ = (int) Util.tentarExtrairDouble(txtCodGrupo.getText());
        // If the code equals the last one looked up, nothing is queried and both fields keep their
        // text.
        if (ult_grupo != grupo_) {
            ult_grupo = grupo_;
            String grupo = buscarGrupo(grupo_);
            if (grupo != null) {
                txtGrupo.setText(grupo);
                // Recording the filled-in name keeps txtGrupo's own focus loss from searching
                // again for the same text.
                ult_grupo_str = grupo;
            } else {
                // An unknown code clears both fields rather than leaving a code without a name.
                txtCodGrupo.setText("");
                txtGrupo.setText("");
            }
        }
    }

    private void btnVisualizarActionPerformed(ActionEvent evt) {
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    /**
     * F5 closes, F6 prints and F7 previews, matching the three buttons.
     */
    protected void eventoF5() {
        fechar();
    }

    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok(true);
    }

    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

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
     * Moves focus to the next component unless the focus owner's class is exactly JButton; the
     * exact-class test means a JButton subclass would still pass focus on.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * Action instances that configurarAtalhos binds to keys by name.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;

    /**
     * Binds on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so the keys fire whichever component in the
     * dialog holds focus; each string key links an InputMap entry to its ActionMap entry.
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
    private boolean grupo_encontrado = false;
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only forwards the parent and modality to HotkeyDialog; it does not call initComponents, so
     * the component fields stay null with this constructor alone.
     */
    public DlgRptTomboGrupoMaterial(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * this(null, true) gives a modal dialog with no owner frame. initComponents must run before
     * requestFocus because it creates txtCodGrupo; acesso is stored afterwards and is only read by
     * handlers that fire later.
     */
    public DlgRptTomboGrupoMaterial(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        txtCodGrupo.requestFocus();
    }

    private void fechar() {
        dispose();
    }

    /**
     * visualizar true previews and false prints; the flag is passed unchanged to RptTomboOpcao.
     */
    private void ok(Boolean visualizar) {

        String where = "";
        String join = "";
        int opcao_foto = 0;

        // The typed code is an ID_REAL, and this query turns it into the ID_GRUPO compared with
        // ESTOQUE_MATERIAL. An empty field and a code with no row both show the same alert and
        // return with the dialog still open.
        if (txtCodGrupo.getText().length() != 0) {
            String sql_grupo = "SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL = " + txtCodGrupo.getText();
            EddyDataSource.Query qry_grupo = acesso.newQuery(sql_grupo);
            if (!qry_grupo.next()) {
                Util.mensagemAlerta("Selecione o sub-grupo!");
                return;
            }
            where = " WHERE M.ID_GRUPO = " + qry_grupo.getInt(1);
        } else {
            Util.mensagemAlerta("Selecione o sub-grupo!");
            return;
        }

        // Status filter: neither box gives ATIVO 'A', only Baixados gives 'B', only Excluídos
        // gives 'E', and both add just a space, so there is no ATIVO condition. Each clause starts
        // with AND because where already holds the group condition.
        if (rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " ";
        }
        if (!rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'B' ";
        }
        if (rbExcluido.isSelected() && !rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'E' ";
        }
        if (!rbExcluido.isSelected() && !rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'A' ";
        }

        String ord = "";
        join = " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

        // VALOR_ATUAL per group row: rows with ATIVO 'A' or 'B' add valor_atual, then 'B' rows
        // subtract it again, so only 'A' rows count. An 'A' row of 100 gives 100, a 'B' row of 100
        // gives 100 − 100 = 0, and an 'E' row gives 0.
        String sql = " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO AS NOTA_FISCAL,"
                + "T.CONSERVACAO, \n"
                + "S.NOME AS SETOR, M.NOME AS MATERIAL, T.NUMERO_SERIE, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO, "
                + "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL"
                + " FROM PATRIMONIO_TOMBAMENTO T " + join;

        // Only one of these fires because of GroupOrdem; "Data Incorporação" sorts by
        // T.DT_CADASTRO, not T.DT_AQUISICAO.
        if (rbPlaca.isSelected()) {
            ord = " ORDER BY T.PLACA";
        }
        if (rbNome.isSelected()) {
            ord = " ORDER BY M.NOME";
        }
        if (rbSetor.isSelected()) {
            ord = " ORDER BY S.NOME";
        }
        if (rbDtAquisicao.isSelected()) {
            ord = " ORDER BY T.DT_CADASTRO";
        }

        String titulo = "LISTAGEM BENS PATRIMONIAIS POR GRUPO DE MATERIAL";

        String param_rel = "GRUPO DE MATERIAL: " + txtCodGrupo.getText() + " - " + txtGrupo.getText();
        // Lists every selected column that is not aggregated; it is inserted before ord because
        // SQL requires GROUP BY ahead of ORDER BY.
        String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO,"
                + " T.CONSERVACAO, S.NOME, M.NOME, T.NUMERO_SERIE, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO";

        // The query is assembled as select plus joins, then where, group and order. The dialog is
        // disposed after exibirRelatorio returns, for printing and previewing alike.
        RptTomboOpcao rpt = new RptTomboOpcao(acesso, visualizar, sql + where + group + ord, titulo, param_rel, "", this);
        rpt.exibirRelatorio();

        fechar();
    }

    /**
     * Returns the NOME of the first group whose ID_REAL matches and whose ID_GRUPOAUDESP is 8, or
     * null when no row matches.
     */
    private String buscarGrupo(int id_grupo) {
        String sql = " SELECT NOME FROM ESTOQUE_GRUPO "
                + " WHERE ID_GRUPOAUDESP IN (8) AND ID_REAL = " + id_grupo;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Case-insensitive prefix search ordered by name. Zero rows return null, one row returns
     * {ID_REAL, NOME} without asking, and more rows open a list for the user to pick from.
     */
    public String[] buscarGrupo_(String nome) {
        String sql = " SELECT ID_REAL, NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPOAUDESP IN (8) AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // saida starts as two nulls and only the callback fills it; index -1 writes nulls
            // explicitly, so a cancelled list and a callback that never ran both make the method
            // return null.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        // The index lines up with matriz because mdl was filled from matriz in the
                        // same order.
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
            }
            return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Applies a name-search result to both fields; grupo[0] goes through Integer.parseInt, so
     * ID_REAL must be numeric text. With no result, both fields are cleared and ult_grupo returns
     * to -1.
     */
    private void buscarGrupo(String nome) {
        String[] grupo = buscarGrupo_(nome);
        if (grupo != null) {
            txtCodGrupo.setText(grupo[0]);
            ult_grupo = Integer.parseInt(grupo[0]);
            txtGrupo.setText(grupo[1]);
        } else {
            txtCodGrupo.setText("");
            txtGrupo.setText("");
            ult_grupo = -1;
        }
    }
}
