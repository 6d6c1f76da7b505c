/*
 * Builds a modal dialog that collects a date range, an optional user name, an optional plate or
 * sector number and a sort order. It turns them into one SQL query over the USUARIO_ROTINA audit
 * rows of the PATRIMONIO system and hands that query to RptAuditoria1. Buttons, the eventoF5 to
 * eventoF7 hooks and the key actions all lead to two private methods: fechar disposes the dialog,
 * and ok(visualizar) checks the dates, builds the WHERE clause, ordering and caption labels, runs
 * the report and then closes. The Acesso given to the constructor is kept for the plate lookup
 * query and passed on to the report. initComponents must run before any handler, since every
 * handler reads the fields and buttons it creates.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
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
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptAuditoria1;

/**
 * Extends HotkeyDialog and overrides its eventoF5, eventoF6 and eventoF7 hooks, so the function
 * keys reuse the same methods as the buttons.
 */
public class DlgAuditoria extends HotkeyDialog {

    /**
     * Holds the three ordering radio buttons so only one sort column can be chosen; rbData is
     * preselected in initComponents, which makes ORDER BY UR.HORARIO the default.
     */
    private ButtonGroup GroupOrdem;
    /**
     * Holds cbPlaca and cbSetor; a ButtonGroup makes these checkboxes exclude each other, so ok
     * applies at most one of the plate and sector filters.
     */
    private ButtonGroup buttonGroup1;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JCheckBox cbPlaca;
    private JCheckBox cbSetor;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbAlvo;
    private JRadioButton rbData;
    private JRadioButton rbUsuario;
    /**
     * Start and end of the period; both must pass Util.isDate before ok builds any query.
     */
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    /**
     * Plate number, read only while cbPlaca is checked and the text is not empty.
     */
    private JTextField txtPlaca;
    /**
     * Sector number, read only while cbSetor is checked and the text is not empty.
     */
    private JTextField txtSetor;
    /**
     * Exact user name to filter by; when empty, no user condition is added.
     */
    private JTextField txtUsuario;

    /**
     * Creates and lays out every component: the title band in the north, the button bar in the
     * south and the filter form in the center. It then packs the dialog to the preferred sizes;
     * the Acesso constructor calls this before anything reads the fields.
     */
    private void initComponents() {
        GroupOrdem = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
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
        jLabel3 = new JLabel();
        jSeparator6 = new JSeparator();
        jLabel5 = new JLabel();
        rbData = new JRadioButton();
        rbUsuario = new JRadioButton();
        rbAlvo = new JRadioButton();
        txtData1 = new EddyFormattedTextField();
        jLabel4 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        txtUsuario = new JTextField();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        txtPlaca = new JTextField();
        jSeparator9 = new JSeparator();
        txtSetor = new JTextField();
        cbPlaca = new JCheckBox();
        cbSetor = new JCheckBox();
        // Closing through the window frame disposes the dialog, the same end state that fechar
        // reaches.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        // The same cream color is set on pnlCorpo and on each radio button and checkbox, so those
        // controls blend into the panels behind them.
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        // In the java.awt.Font constructor, style 1 is bold and style 0 is plain.
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");
        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel2)
                                        .add(labTitulo, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED, 61, Short.MAX_VALUE)
                                .add(jLabel6)
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(jPanel1Layout.createSequentialGroup()
                                                .add(labTitulo)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(jLabel2)))
                                .addContainerGap())
        );
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());
        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The key named in each button label matches an eventoF override below, so the mouse path
        // and the keyboard path call the same method.
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));
        btnVisualizar.setFont(new Font("Dialog", 0, 11));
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
                                .addContainerGap(32, Short.MAX_VALUE)
                                .add(btnImprimir)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnVisualizar)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnCancelar)
                                .addContainerGap())
                        .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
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
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Digite o Período:");
        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");
        rbData.setBackground(new Color(247, 247, 220));
        // Preselecting rbData means a fresh dialog sorts by time unless the user picks another
        // order.
        GroupOrdem.add(rbData);
        rbData.setSelected(true);
        rbData.setText("Data");
        rbData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbData.setMargin(new Insets(0, 0, 0, 0));
        rbUsuario.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbUsuario);
        rbUsuario.setText("Usuario");
        rbUsuario.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbUsuario.setMargin(new Insets(0, 0, 0, 0));
        rbAlvo.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbAlvo);
        rbAlvo.setText("Alvo");
        rbAlvo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbAlvo.setMargin(new Insets(0, 0, 0, 0));
        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        txtData1.setMask("##/##/####");
        txtData1.setName("");
        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("à");
        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");
        jLabel7.setFont(new Font("Dialog", 0, 12));
        jLabel7.setText("Selecione o nome do Usuário:");
        txtUsuario.setFont(new Font("Dialog", 1, 11));
        txtPlaca.setFont(new Font("Dialog", 1, 11));
        txtSetor.setFont(new Font("Dialog", 1, 11));
        cbPlaca.setBackground(new Color(247, 247, 220));
        buttonGroup1.add(cbPlaca);
        cbPlaca.setFont(new Font("Dialog", 0, 12));
        cbPlaca.setText("Selecione o Nº. da Placa:");
        cbPlaca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbPlacaActionPerformed(evt);
            }
        });
        cbSetor.setBackground(new Color(247, 247, 220));
        buttonGroup1.add(cbSetor);
        cbSetor.setFont(new Font("Dialog", 0, 12));
        cbSetor.setText("Selecione o Nº. do Setor:");
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(jLabel3)
                                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtData2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .add(143, 143, 143))
                        .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(jLabel7)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtUsuario, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(53, Short.MAX_VALUE))
                        .add(jSeparator8, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(cbPlaca, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(txtPlaca, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(55, Short.MAX_VALUE))
                        .add(GroupLayout.TRAILING, jSeparator9, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jLabel5)
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .add(10, 10, 10)
                                                                .add(rbData)
                                                                .addPreferredGap(LayoutStyle.UNRELATED)
                                                                .add(rbUsuario)
                                                                .add(10, 10, 10)
                                                                .add(rbAlvo)))
                                                .addPreferredGap(LayoutStyle.RELATED, 172, Short.MAX_VALUE))
                                        .add(GroupLayout.TRAILING, jSeparator7, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE))
                                .addContainerGap())
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(cbSetor)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(txtSetor, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(59, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel4)
                                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel7)
                                        .add(txtUsuario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator8, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(txtPlaca, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(cbPlaca))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator9, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(cbSetor)
                                        .add(txtSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
                                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .add(8, 8, 8)
                                .add(jLabel5)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(rbData)
                                        .add(rbUsuario)
                                        .add(rbAlvo))
                                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);
        // pack must come after the layouts are set, because it measures the preferred sizes those
        // GroupLayouts declare.
        pack();
    }

    /**
     * Visualizar passes true to ok and Imprimir passes false; ok forwards the flag unchanged to
     * RptAuditoria1.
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

    private void cbPlacaActionPerformed(ActionEvent evt) {

    }

    /**
     * F5 closes the dialog, like btnCancelar.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 runs ok(false), like btnImprimir.
     */
    @Override
    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    @Override
    protected void eventoF7() {
        ok(true);
    }

    /**
     * The Evento classes are Swing actions that configurarAtalhos binds to keys; EventoF3,
     * EventoF4 and EventoF12 have empty bodies, so their keys do nothing in this dialog.
     */
    private class EventoF3
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {

        }
    }

    private class EventoF4
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {

        }
    }

    /**
     * Repeats what eventoF5 does, for the binding installed on pnlCorpo.
     */
    private class EventoF5
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }

    }

    /**
     * Repeats what eventoF6 does, for the binding installed on pnlCorpo.
     */
    private class EventoF6 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            ok(false);
        }

    }

    private class EventoF12
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {

        }
    }

    /**
     * Makes ENTER act like TAB on input fields, moving focus to the next component, but leaves
     * focus in place on a button.
     */
    private class EventoENTER extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The check compares exact classes, so only a plain JButton keeps focus; a subclass of
            // JButton would still pass focus on.
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * Each action is created once per dialog and is the object that the action map hands back for
     * its key name.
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
     * Maps each key to a name in pnlCorpo's input map and each name to an action in its action
     * map. WHEN_IN_FOCUSED_WINDOW makes the keys work while any component in this window has
     * focus, not only pnlCorpo itself.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
    private boolean grupo_encontrado = false;
    /**
     * Database access handed in by the constructor; ok uses it for the plate lookup and passes it
     * to the report.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Creates new form DlgAuditoria
     */
    public DlgAuditoria(Frame parent, boolean modal) {
        // Does not call initComponents; the Acesso constructor chains here first and then builds
        // the components itself.
        super(parent, modal);
    }

    public DlgAuditoria(Acesso acesso) {
        // Creates a modal dialog with no parent frame; the components are built next, and acesso
        // is stored for ok.
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        // Requests focus on the start date so typing begins there.
        txtData1.requestFocus();
    }

    private void fechar() {
        // Disposes the dialog; reached from cancel, F5 and the end of a successful ok.
        dispose();
    }

    /**
     * Checks both dates, then builds the query from a fixed SELECT, a WHERE string that grows with
     * each filled-in filter, and one ORDER BY, and passes it with the caption texts to
     * RptAuditoria1. When a date is invalid it only shows an alert, and the dialog stays open so
     * the dates can be corrected.
     */
    private void ok(Boolean visualizar) {
        if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())) {
            // opcao_rel1 and opcao_rel2 are caption lines for the report. They fill in order, so
            // the first active filter among user, plate and sector goes into opcao_rel1 and the
            // next one into opcao_rel2.
            String opcao_rel1 = "";
            String opcao_rel2 = "";
            // The base filter keeps only PATRIMONIO rows whose target is not USUARIO_SISTEMA and
            // that record a value. Together, the two ANTES/DEPOIS tests drop rows where ANTES is
            // empty and DEPOIS is empty or '0.00': a row with ANTES '' and DEPOIS '0.00' passes
            // the first test but fails the second. Casting HORARIO to DATE makes BETWEEN cover
            // whole days, so equal start and end dates match every time on that one day.
            String where = " WHERE UR.ALVO <> 'USUARIO_SISTEMA'"
                    + " AND UR.ID_SISTEMA = 'PATRIMONIO'"
                    + " AND (UR.ANTES <> '' OR UR.DEPOIS <> '')"
                    + " AND (UR.ANTES <> ''  OR UR.DEPOIS <> '0.00')"
                    + " AND CAST(UR.HORARIO AS DATE) BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                    + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
            // Matches the user by exact name, quoted through Util.quotarStr, and records the first
            // caption.
            if (txtUsuario.getText().length() > 0) {
                where += " AND U.NOME = " + Util.quotarStr(txtUsuario.getText());
                opcao_rel1 = "USUÁRIO: " + txtUsuario.getText();
            }
            // Needs both the checkbox and a non-empty plate. The plate is first resolved to
            // tombamento ids, because audit rows are matched on UR.ID in a key form built from
            // those ids.
            if (cbPlaca.isSelected() && txtPlaca.getText().length() > 0) {
                String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.quotarStr(txtPlaca.getText());
                EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
                // i is only a flag: it becomes 1 on the first row, which opens the parenthesis,
                // and is never raised after that. For ids 7 and 9 the clause reads AND (UR.ID =
                // '<pk><ID_TOMBAMENTO>7</ID_TOMBAMENTO></pk>' OR UR.ID =
                // '<pk><ID_TOMBAMENTO>9</ID_TOMBAMENTO></pk>').
                int i = 0;
                while (qry_tombo.next()) {
                    if (i == 0) {
                        where += " AND (UR.ID = '<pk><ID_TOMBAMENTO>"
                                + qry_tombo.getString(1) + "</ID_TOMBAMENTO></pk>'";
                        i++;
                    } else {
                        where += " OR UR.ID = '<pk><ID_TOMBAMENTO>"
                                + qry_tombo.getString(1) + "</ID_TOMBAMENTO></pk>'";
                    }
                }
                // The parenthesis is closed only if the first row opened it. When the plate
                // matches no row, a condition that no row satisfies is appended instead.
                if (i > 0) {
                    where += ")";
                } else {
                    where += " AND 1 = 0";
                }
                // The plate caption goes to the first free slot, which is opcao_rel2 when a user
                // caption was already set.
                if (opcao_rel1.equals("")) {
                    opcao_rel1 = "Nº PLACA: " + txtPlaca.getText();
                } else {
                    opcao_rel2 = "Nº PLACA: " + txtPlaca.getText();
                }
            }
            // Matches the sector number directly in the '<pk><ID_SETOR>…</ID_SETOR></pk>' key
            // form, with each single quote doubled so it stays inside the SQL literal.
            if (cbSetor.isSelected() && txtSetor.getText().length() > 0) {
                where += " AND UR.ID = '<pk><ID_SETOR>" + txtSetor.getText().replace("'", "''") + "</ID_SETOR></pk>'";
                // A sector caption reaches opcao_rel2 only while that slot is still empty. Because
                // cbPlaca and cbSetor exclude each other, the slot is free whenever a user caption
                // is the only one before it.
                if (opcao_rel1.equals("")) {
                    opcao_rel1 = "Nº SETOR: " + txtSetor.getText();
                } else {
                    if (opcao_rel2.equals("")) {
                        opcao_rel2 = "Nº SETOR: " + txtSetor.getText();
                    }
                }
            }
            String ord = "";
            // DISTINCT merges audit rows that are identical in all eight selected columns. The
            // join supplies the user name used both by the U.NOME filter and as the USUARIO
            // column.
            String sql = " SELECT DISTINCT UR.ALVO, UR.CAMPO, UR.ANTES, UR.DEPOIS, UR.HORARIO, UR.ID, U.NOME AS USUARIO, UR.OPERACAO "
                    + " FROM USUARIO_ROTINA UR "
                    + " INNER JOIN USUARIO U ON U.ID_USUARIO = UR.ID_USUARIO";
            // Each of the three checks overwrites ord. GroupOrdem allows at most one selection, so
            // at most one check applies; with none selected, ord stays empty and no ORDER BY is
            // added.
            if (rbData.isSelected()) {
                ord = " ORDER BY UR.HORARIO";
            }
            if (rbUsuario.isSelected()) {
                ord = " ORDER BY U.NOME";
            }
            if (rbAlvo.isSelected()) {
                ord = " ORDER BY UR.ALVO";
            }
            // The period caption uses the dates as typed, not the converted values used in the
            // WHERE clause.
            String periodo = "PERÍODO: " + txtData1.getText() + " À " + txtData2.getText();
            // Prints the full query to standard output before the report runs.
            System.out.println(sql + where + ord);
            // Passes this dialog as the report's owner window; the dialog is disposed as soon as
            // exibirRelatorio returns.
            RptAuditoria1 rpt = new RptAuditoria1(acesso, visualizar, sql + where + ord, periodo, this, opcao_rel1, opcao_rel2);
            rpt.exibirRelatorio();
            fechar();
        } else {
            // Shown when either date fails Util.isDate; nothing is queried and the dialog stays
            // open.
            Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
        }
    }
}
