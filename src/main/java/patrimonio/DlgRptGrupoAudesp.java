/*
 * Builds a modal print dialog that turns the user's choices into SQL text and hands it to one of
 * three report classes, which either print it or show a preview. Two exclusive check boxes pick
 * the mode. Incorporation mode filters items by a registration date range and sends the query to
 * RptGrupoAudespContabil, RptGrupoEstoque or RptGrupoAudesp. Depreciation mode builds a grouped
 * query over depreciation rows for a month, a year or a date range and sends it to RptGrupoAudesp.
 * The móvel/imóvel radio pair adds a group-type filter to the queries. The buttons and the F5, F6
 * and F7 keys all lead to ok(visualizar) or fechar(), and ok disposes the dialog once a report has
 * been shown.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptGrupoAudesp;
import relatorio.RptGrupoAudespContabil;
import relatorio.RptGrupoEstoque;

public class DlgRptGrupoAudesp extends HotkeyDialog {
    /**
     * Holds the móvel/imóvel radio pair; whichever is selected decides whether the queries filter
     * on group type 'M' or 'I'.
     */
    private ButtonGroup GroupOrdem;
    /**
     * Makes cbDepre and cbIncorp exclusive, so at most one of the two branches in ok() finds its
     * box selected and runs.
     */
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    /**
     * Makes cbContabil and cbGrupoEstoque exclusive; neither is selected at start, and with
     * neither chosen the incorporation mode falls through to the plain RptGrupoAudesp report.
     */
    private ButtonGroup buttonGroup1;
    private JCheckBox cbContabil;
    private JCheckBox cbDepre;
    private JCheckBox cbGrupoEstoque;
    private JCheckBox cbIncorp;
    /**
     * Holds thirteen entries: indexes 0 to 11 are the months and index 12 is ANUAL, which ok()
     * turns into mes 13 by adding one to the index.
     */
    private JComboBox cbMes;
    /**
     * Switches depreciation mode between a single month/year selection and an explicit date range
     * typed in txtPeriodoInicio and txtPeriodoFim.
     */
    private ButtonGroup grupoDepreciacao;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JLabel labTitulo;
    private JLabel lbMes;
    private JPanel pnlCorpo;
    private JRadioButton rbImovel;
    private JRadioButton rbMovel;
    private JRadioButton rdMesAno;
    private JRadioButton rdPeriodo;
    /**
     * Supplies the year for the Mês/Ano depreciation query; the constructor seeds it from
     * Global.exercicio.
     */
    private JSpinner spiExercicio;
    /**
     * Start of the incorporation date range, typed through the mask set in initComponents and read
     * as a Brazilian-format date by Util.brToJavaDate and Util.isDate.
     */
    private EddyFormattedTextField txtData1;
    /**
     * End of the incorporation date range; the contabil and estoque reports take their year and
     * end month from this field.
     */
    private EddyFormattedTextField txtData2;
    /**
     * End of the depreciation period; besides the range filter it supplies ano_fim and mes_fim
     * and, in Período mode, the day after it becomes dataLimite.
     */
    private EddyFormattedTextField txtPeriodoFim;
    /**
     * Start of the depreciation period; it is read only when txtPeriodoFim is also non-empty once
     * the mask is removed.
     */
    private EddyFormattedTextField txtPeriodoInicio;

    /**
     * Creates every control, sets texts, masks, fonts and default selections, and places three
     * panels in the content pane: a title banner in the north, the option body in the center and
     * the button bar in the south. The control fields are null until this runs, so any code that
     * touches them, including key bindings and habilitaBotoesDepreciacao, must come after it. The
     * final pack() sizes the dialog to the preferred sizes computed by the three layouts.
     */
    private void initComponents() {
        /**
         * This method is called from within the constructor to initialize the
         * form.
         */
        GroupOrdem = new ButtonGroup();
        GroupTipo = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        grupoDepreciacao = new ButtonGroup();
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
        txtData1 = new EddyFormattedTextField();
        jLabel3 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        jSeparator2 = new JSeparator();
        rbMovel = new JRadioButton();
        rbImovel = new JRadioButton();
        jLabel7 = new JLabel();
        spiExercicio = new JSpinner();
        lbMes = new JLabel();
        cbMes = new JComboBox<>();
        jSeparator4 = new JSeparator();
        cbDepre = new JCheckBox();
        cbIncorp = new JCheckBox();
        cbContabil = new JCheckBox();
        cbGrupoEstoque = new JCheckBox();
        rdMesAno = new JRadioButton();
        rdPeriodo = new JRadioButton();
        txtPeriodoInicio = new EddyFormattedTextField();
        jLabel4 = new JLabel();
        txtPeriodoFim = new EddyFormattedTextField();

        // Closing through the window frame disposes the dialog, which matches what fechar() does
        // for Cancelar and F5.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão");

        // The image is loaded from the classpath at this path, so it must ship with the
        // application for the dialog to be built.
        jLabel6.setIcon(new ImageIcon(
                getClass().getResource("/img/imprimir_48.png")));

        // Stacks the title above the subtitle on the left and pushes the icon to the right through
        // a stretchable gap, keeping a fixed 23-pixel margin after it.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout
                .setHorizontalGroup(jPanel1Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(
                                jPanel1Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel1Layout
                                                .createParallelGroup(
                                                        GroupLayout.LEADING)
                                                .add(jLabel2)
                                                .add(labTitulo,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        132,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(
                                                LayoutStyle.RELATED, 31,
                                                Short.MAX_VALUE).add(jLabel6)
                                        .add(23, 23, 23)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.LEADING).add(
                jPanel1Layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout
                                .createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel6, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .add(GroupLayout.TRAILING, jPanel1Layout
                                        .createSequentialGroup()
                                        .add(labTitulo,
                                                GroupLayout.PREFERRED_SIZE, 27,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE).add(jLabel2)))
                        .addContainerGap()));

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button listener only forwards to a private handler, so the work triggered by a
        // click matches what the equivalent hotkey action does.
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        btnVisualizar.setFont(new Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        // The visible key label matches the F7 binding that the Acesso constructor registers on
        // pnlCorpo.
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        // Right-aligns the three buttons in the order Imprimir, Visualizar, Cancelar, with a
        // stretchable gap of at least 77 pixels on the left and the separator spanning the full
        // width above them.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout
                .setHorizontalGroup(jPanel4Layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING,
                                jPanel4Layout
                                        .createSequentialGroup()
                                        .addContainerGap(77, Short.MAX_VALUE)
                                        .add(btnImprimir)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnVisualizar)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnCancelar).addContainerGap())
                        .add(jSeparator3));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(
                GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                jPanel4Layout
                        .createSequentialGroup()
                        .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout
                                .createParallelGroup(GroupLayout.BASELINE)
                                .add(btnVisualizar,
                                        GroupLayout.PREFERRED_SIZE, 25,
                                        GroupLayout.PREFERRED_SIZE)
                                .add(btnCancelar, GroupLayout.PREFERRED_SIZE,
                                        25, GroupLayout.PREFERRED_SIZE)
                                .add(btnImprimir, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)).addContainerGap()));

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(247, 247, 220));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        // The mask fixes the text to two digits, two digits and four digits separated by slashes;
        // the date helpers in ok() parse the text in that form.
        txtData1.setMask("##/##/####");
        txtData1.setName("");

        jLabel3.setFont(new Font("Dialog", 0, 11));
        jLabel3.setText("à");

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");

        jSeparator2.setBackground(new Color(239, 243, 231));
        jSeparator2.setForeground(new Color(183, 206, 228));

        rbMovel.setBackground(new Color(247, 247, 220));
        // Putting the pair in one group lets ok() test both radios in turn, and only the selected
        // one writes the type filter.
        GroupOrdem.add(rbMovel);
        // Selecting Móveis by default means a type filter, and with it the leading WHERE in the
        // incorporation queries, is present from the first click.
        rbMovel.setSelected(true);
        rbMovel.setText("Bens Móveis");

        rbImovel.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbImovel);
        rbImovel.setText("Bens Imóveis");

        jLabel7.setFont(new Font("Dialog", 0, 12));
        jLabel7.setText("Ano:");

        // The spinner steps one year at a time within fixed bounds; the constructor replaces the
        // initial value with Global.exercicio, which must lie within those bounds for setValue to
        // accept it.
        spiExercicio.setModel(new SpinnerNumberModel(2013, 1850, 2030, 1));

        lbMes.setFont(new Font("Dialog", 0, 12));
        lbMes.setText("Mês:");

        // The list order matters because ok() derives the month number from the selected index, so
        // inserting or reordering entries shifts every month.
        cbMes.setModel(new DefaultComboBoxModel<>(new String[]{
                "JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO",
                "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO",
                "DEZEMBRO", "ANUAL"}));

        jSeparator4.setBackground(new Color(239, 243, 231));
        jSeparator4.setForeground(new Color(183, 206, 228));

        cbDepre.setBackground(new Color(247, 247, 220));
        // Grouped with cbIncorp so that ticking one box clears the other, which is what makes the
        // handlers' use of cbDepre.isSelected() meaningful.
        GroupTipo.add(cbDepre);
        cbDepre.setText("Selecione o ano e mês da depreciação:");
        cbDepre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                cbDepreActionPerformed(evt);
            }
        });

        cbIncorp.setBackground(new Color(247, 247, 220));
        GroupTipo.add(cbIncorp);
        // The dialog opens in incorporation mode, which is why the constructor disables the
        // depreciation controls.
        cbIncorp.setSelected(true);
        cbIncorp.setText("Selecione o período de data de Incorporação");
        cbIncorp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                cbIncorpActionPerformed(evt);
            }
        });

        cbContabil.setBackground(new Color(247, 247, 220));
        // Ticking either of these boxes changes which report class and template the incorporation
        // branch uses.
        buttonGroup1.add(cbContabil);
        cbContabil.setFont(new Font("Tahoma", 0, 10));
        cbContabil.setText("Conciliação Contábil");

        cbGrupoEstoque.setBackground(new Color(247, 247, 220));
        buttonGroup1.add(cbGrupoEstoque);
        cbGrupoEstoque.setFont(new Font("Tahoma", 0, 10));
        cbGrupoEstoque.setText("Por Grupos de Estoque");

        rdMesAno.setBackground(new Color(247, 247, 220));
        grupoDepreciacao.add(rdMesAno);
        // Mês/Ano is the default depreciation scope, so the spinner and month combo drive the
        // query unless Período is picked.
        rdMesAno.setSelected(true);
        rdMesAno.setText("Mês/Ano");

        rdPeriodo.setBackground(new Color(247, 247, 220));
        grupoDepreciacao.add(rdPeriodo);
        rdPeriodo.setText("Período");

        txtPeriodoInicio.setForeground(new Color(0, 0, 255));
        txtPeriodoInicio.setFont(new Font("Dialog", 1, 11));
        txtPeriodoInicio.setMask("##/##/####");
        txtPeriodoInicio.setName("");

        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("à");

        txtPeriodoFim.setForeground(new Color(0, 0, 255));
        txtPeriodoFim.setFont(new Font("Dialog", 1, 11));
        txtPeriodoFim.setMask("##/##/####");
        txtPeriodoFim.setName("");

        // Lays out the body top to bottom as: separator, incorporation box with its date range,
        // contabil/estoque options, separator, depreciation box with the Mês/Ano row and the
        // Período row indented beneath it, separator, and finally the móvel/imóvel pair.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout
                .setHorizontalGroup(pnlCorpoLayout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jSeparator1)
                        .add(jSeparator2)
                        .add(pnlCorpoLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.LEADING)
                                        .add(pnlCorpoLayout
                                                .createSequentialGroup()
                                                .add(rbMovel)
                                                .add(18, 18, 18)
                                                .add(rbImovel)
                                                .add(0, 0, Short.MAX_VALUE))
                                        .add(pnlCorpoLayout
                                                .createSequentialGroup()
                                                .add(pnlCorpoLayout
                                                        .createParallelGroup(
                                                                GroupLayout.LEADING)
                                                        .add(cbDepre)
                                                        .add(cbIncorp)
                                                        .add(pnlCorpoLayout
                                                                .createSequentialGroup()
                                                                .add(cbContabil)
                                                                .addPreferredGap(
                                                                        LayoutStyle.UNRELATED)
                                                                .add(cbGrupoEstoque))
                                                        .add(pnlCorpoLayout
                                                                .createSequentialGroup()
                                                                .add(21, 21, 21)
                                                                .add(txtData1,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        67,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.RELATED)
                                                                .add(jLabel3,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        6,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        LayoutStyle.RELATED)
                                                                .add(txtData2,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        67,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                        .add(pnlCorpoLayout
                                                                .createSequentialGroup()
                                                                .add(12, 12, 12)
                                                                .add(pnlCorpoLayout
                                                                        .createParallelGroup(
                                                                                GroupLayout.LEADING)
                                                                        .add(rdPeriodo)
                                                                        .add(rdMesAno)
                                                                        .add(pnlCorpoLayout
                                                                                .createSequentialGroup()
                                                                                .add(12, 12, 12)
                                                                                .add(pnlCorpoLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.LEADING)
                                                                                        .add(pnlCorpoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(txtPeriodoInicio,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        67,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.RELATED)
                                                                                                .add(jLabel4,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        6,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.RELATED)
                                                                                                .add(txtPeriodoFim,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        67,
                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                                        .add(pnlCorpoLayout
                                                                                                .createSequentialGroup()
                                                                                                .add(jLabel7)
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.RELATED)
                                                                                                .add(spiExercicio,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        82,
                                                                                                        GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.RELATED)
                                                                                                .add(lbMes)
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.UNRELATED)
                                                                                                .add(cbMes,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        125,
                                                                                                        GroupLayout.PREFERRED_SIZE)))))))
                                                .addContainerGap(-1, Short.MAX_VALUE))))
                        .add(GroupLayout.TRAILING, jSeparator4));
        // The vertical order here mirrors the horizontal nesting; the 16-pixel stretchable gap
        // before the last separator absorbs extra height when the dialog grows.
        pnlCorpoLayout
                .setVerticalGroup(pnlCorpoLayout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(pnlCorpoLayout
                                .createSequentialGroup()
                                .add(jSeparator1, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cbIncorp)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(txtData1,
                                                GroupLayout.PREFERRED_SIZE, 21,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(txtData2,
                                                GroupLayout.PREFERRED_SIZE, 21,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel3))
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(cbContabil).add(cbGrupoEstoque))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator2, GroupLayout.PREFERRED_SIZE,
                                        2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED).add(cbDepre)
                                .addPreferredGap(LayoutStyle.RELATED).add(rdMesAno)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(jLabel7).add(spiExercicio,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(cbMes, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(lbMes))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(rdPeriodo)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(txtPeriodoInicio,
                                                GroupLayout.PREFERRED_SIZE, 21,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(txtPeriodoFim,
                                                GroupLayout.PREFERRED_SIZE, 21,
                                                GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel4))
                                .addPreferredGap(LayoutStyle.RELATED, 16,
                                        Short.MAX_VALUE)
                                .add(jSeparator4, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE)
                                        .add(rbMovel).add(rbImovel))
                                .add(26, 26, 26)));

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pack();
    }

    /**
     * Passing true asks the report class for an on-screen preview instead of printing.
     */
    private void btnVisualizarActionPerformed(final ActionEvent evt) {

        ok(true);

    }

    /**
     * Same action as the F5 key and the EventoF5 action.
     */
    private void btnCancelarActionPerformed(final ActionEvent evt) {
        fechar();
    }

    /**
     * Passing false asks the report class to print; the F6 key reaches the same call.
     */
    private void btnImprimirActionPerformed(final ActionEvent evt) {

        ok(false);

    }

    /**
     * Enables the depreciation controls exactly when the depreciation box is ticked.
     */
    private void cbDepreActionPerformed(final ActionEvent evt) {
        habilitaBotoesDepreciacao(cbDepre.isSelected());
    }

    /**
     * By the time this fires the shared button group has already cleared cbDepre, so this passes
     * false and disables the depreciation controls.
     */
    private void cbIncorpActionPerformed(final ActionEvent evt) {
        habilitaBotoesDepreciacao(cbDepre.isSelected());
    }

    /**
     * Hook inherited from HotkeyDialog; it closes the dialog, as the Cancelar button does.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * Hook inherited from HotkeyDialog; it prints through ok(false), as the Imprimir button does.
     */
    @Override
    protected void eventoF6() {
        ok(false);
    }

    /**
     * Empty action; binding it to F3 in configurarAtalhos makes the key do nothing while the
     * dialog has focus.
     */
    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
        }
    }

    /**
     * Empty action bound to F4 by configurarAtalhos.
     */
    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
        }
    }

    /**
     * Closes the dialog when F5 is bound through configurarAtalhos.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
            fechar();
        }
    }

    /**
     * Prints through ok(false) when F6 is bound through configurarAtalhos.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
            ok(false);
        }
    }

    /**
     * Empty action bound to F12 by configurarAtalhos.
     */
    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {
        }
    }

    /**
     * Makes ENTER move to the next focusable control, like TAB, except when a button has focus.
     */
    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(final ActionEvent e) {

            final Component c = getFocusOwner();

            // The exact-class test leaves plain JButton instances alone, so ENTER on a button is
            // not swallowed by a focus move; subclasses of JButton are still moved past.
            if (!c.getClass().equals(JButton.class)) {
                c.transferFocus();
            }

        }
    }
    /**
     * These action instances are created once with the dialog and shared by the bindings in
     * configurarAtalhos.
     */
    private final EventoF3 evF3 = new EventoF3();
    private final EventoF4 evF4 = new EventoF4();
    private final EventoF5 evF5 = new EventoF5();
    private final EventoF6 evF6 = new EventoF6();
    private final EventoF12 evF12 = new EventoF12();
    private final EventoENTER evENTER = new EventoENTER();

    /**
     * Access context passed unchanged to every report constructor in ok().
     */
    private Acesso acesso;

    /**
     * Binds F3 to F6, F12 and ENTER on pnlCorpo's WHEN_IN_FOCUSED_WINDOW input map, so the keys
     * work wherever focus sits inside the dialog. Each key name string links an input map entry to
     * its action map entry, so the two strings must match. It reads pnlCorpo, so it can only run
     * after initComponents.
     */
    private void configurarAtalhos() {

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);

        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);

    }

    /**
     * Creates new form DlgRptGrupoAudesp
     *
     * @param parent
     * @param modal
     */
    public DlgRptGrupoAudesp(java.awt.Frame parent, boolean modal) {
        // Only calls the HotkeyDialog constructor; controls are built by the Acesso constructor
        // below, which chains to this one first.
        super(parent, modal);
    }

    /**
     * Builds a modal dialog with no parent frame, creates the controls, binds F7 to preview,
     * stores the access context and sets the depreciation year. initComponents must run first
     * because every following step uses the controls it creates.
     */
    public DlgRptGrupoAudesp(Acesso acesso) {
        this(null, true);
        initComponents();
        // F7 is bound here with its own anonymous action calling ok(true), matching the Visualizar
        // button.
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "F7");
        pnlCorpo.getActionMap().put("F7", new AbstractAction() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                ok(true);
            }
        });
        this.acesso = acesso;
        txtData1.requestFocus();
        // Starts the depreciation year at the current working exercise instead of the spinner
        // model's initial value.
        spiExercicio.setValue(Global.exercicio);
        // Matches the initial selection of cbIncorp: with incorporation mode active, the
        // depreciation controls start disabled.
        habilitaBotoesDepreciacao(false);
    }

    private void habilitaBotoesDepreciacao(boolean habilitar) {
        // Toggles the six depreciation controls together; the incorporation date fields and the
        // móvel/imóvel pair are never touched here.
        rdMesAno.setEnabled(habilitar);
        spiExercicio.setEnabled(habilitar);
        cbMes.setEnabled(habilitar);
        rdPeriodo.setEnabled(habilitar);
        txtPeriodoInicio.setEnabled(habilitar);
        txtPeriodoFim.setEnabled(habilitar);
    }

    /**
     * Metodo que fecha esta janela.
     */
    private void fechar() {
        // Every path that ends the dialog goes through here: Cancelar, F5, the window frame
        // through DISPOSE_ON_CLOSE, and both report branches of ok().
        this.dispose();
    }

    /**
     * Builds the SQL for the selected mode, shows the report for preview when visualizar is true
     * or for printing when it is false, and then disposes the dialog. The incorporation branch
     * returns early, leaving the dialog open, when either date is invalid. Because cbIncorp and
     * cbDepre share a button group, at most one of the two branches below finds its box selected.
     */
    private void ok(Boolean visualizar) {

        // Incorporation mode: every query here filters items by their registration date,
        // DT_CADASTRO, within the txtData1 to txtData2 range.
        if (cbIncorp.isSelected()) {

            // Both dates must parse before any SQL is built; otherwise an alert is shown and the
            // dialog stays open so the user can correct them.
            if (!Util.isDate(txtData1.getText())
                    || !Util.isDate(txtData2.getText())) {
                Util.mensagemAlerta("Selecione corretamente a data inicial e final!");
                return;
            }

            String where = "";
            String where_baixa = "";

            String where_depre = "";

            // The type filter is the only place that opens the WHERE clause, so the AND conditions
            // appended next depend on one radio being selected.
            if (rbMovel.isSelected()) {
                where = " WHERE G.TIPO = 'M'";
                where_baixa = " WHERE G.TIPO = 'M'";
            }

            // Overwrites the Móveis filter when Imóveis is selected; since the two radios share a
            // group, only one of the two assignments takes effect.
            if (rbImovel.isSelected()) {
                where = " WHERE G.TIPO = 'I'";
                where_baixa = " WHERE G.TIPO = 'I'";
            }

            where += " AND T.ATIVO in ('A', 'B') AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND "
                    + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + " GROUP BY 1,2,3 ";

            // Unlike where, which keeps active and written-off items registered in the range and
            // ends with GROUP BY 1,2,3 over the three non-aggregated columns, this filter keeps
            // only written-off items whose registration and write-off dates both fall inside the
            // range. BETWEEN includes both end dates, and each date is converted from the
            // Brazilian text format and quoted by Util.quotarStr.
            where_baixa += " AND T.ATIVO = 'B' AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND "
                    + Util.quotarStr(Util.brToJavaDate(txtData2.getText()))
                    + " AND T.DT_BAIXA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND "
                    + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

            // Shared select for the incorporation reports: per AUDESP group it returns the group
            // id, plan id, a plan account name taken from the first matching row, the number of
            // distinct plates, and the sums of original, current and depreciated values. Counting
            // DISTINCT T.PLACA means items sharing a plate are counted once while their values are
            // still summed.
            String sql = " SELECT G.ID_GRUPO_AUDESP, G.id_audesp as ID_PLANO, "
                    + "(SELECT first 1 PC.NOME FROM CONTABIL_PLANO_CONTA PC WHERE PC.ID_PLANO = G.ID_AUDESP) as nome, COUNT(distinct T.PLACA) AS QUANTIDADE,  "
                    + "SUM(T.VALOR) AS VALOR_INICIAL, SUM(T.VALOR_ATUAL) AS VALOR, SUM(T.VALOR_DEPRECIADO) AS VALOR_DEPRECIADO  "
                    + "FROM PATRIMONIO_TOMBAMENTO T  "
                    + "INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";

            // The write-off query reuses the same select with only the write-off filter appended.
            String sql_baixa = sql + where_baixa;

            // Label shown in the report header, built from the raw masked text of both fields.
            String periodo = txtData1.getText() + " à " + txtData2.getText();
            // Default template, used by the plain RptGrupoAudesp report; the estoque branch swaps
            // it for its own template.
            String tipo_rel = "/rpt/grupo_audesp.jasper";

            // Contabil reconciliation takes the year from the end date and the months from both
            // ends; for example, a range from a day in month 2 to a day in month 5 gives mes_1 2
            // and mes_2 5, with ano taken from the end date only.
            if (cbContabil.isSelected()) {

                int ano = Util.getAno(Util.extrairDate(txtData2.getText()));
                int mes_1 = Util.getMes(Util.extrairDate(txtData1.getText()));
                int mes_2 = Util.getMes(Util.extrairDate(txtData2.getText()));

                // The report receives the active/written-off query and the written-off query
                // separately, together with the year and month bounds and this dialog.
                RptGrupoAudespContabil rpt = new RptGrupoAudespContabil(acesso,
                        visualizar,
                        sql + where,
                        periodo,
                        sql_baixa,
                        ano,
                        mes_1,
                        mes_2,
                        this);

                rpt.exibirRelatorio();

            } else {

                // Stock-group report: returns one row per item instead of one aggregated row per
                // AUDESP group.
                if (cbGrupoEstoque.isSelected()) {

                    String where_grupo = "";
                    String where_baixa_grupo = "";
                    // Header text for the stock-group report; it differs from periodo only by its
                    // prefix.
                    String referencia = "REFERÊNCIA: " + txtData1.getText() + " à " + txtData2.getText();
                    // Start and end years are taken separately here, unlike the contabil branch,
                    // and both are passed to RptGrupoEstoque along with the start and end months.
                    int ano_i = Util.getAno(Util.extrairDate(txtData1.getText()));
                    int ano_f = Util.getAno(Util.extrairDate(txtData2.getText()));
                    int mes_1 = Util.getMes(Util.extrairDate(txtData1.getText()));
                    int mes_2 = Util.getMes(Util.extrairDate(txtData2.getText()));

                    tipo_rel = "/rpt/grupo_audesp_estoque.jasper";

                    // Links each item to its stock group through its material, then to the AUDESP
                    // group through the stock group's ID_SUBGRUPO, then to the plan account and to
                    // the expense row with the same plan register and exercise, which supplies the
                    // name. Every join is inner, so an item missing any of those links yields no
                    // row. The lines are separated with newlines, so the filters below also start
                    // with a newline.
                    String sql_grupo = " SELECT G.id_grupo_audesp, PC.ID_PLANO AS ID_AUDESP, D.NOME, EG.ID_GRUPO AS COD_GRUPO, EG.NOME AS NOME_GRUPO, \n"
                            + "T.VALOR AS VALOR_INICIAL, T.VALOR_ATUAL AS VALOR, T.VALOR_DEPRECIADO AS VALOR_DEPRECIADO, T.ID_TOMBAMENTO \n"
                            + "FROM PATRIMONIO_TOMBAMENTO T \n"
                            + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL \n"
                            + "INNER JOIN ESTOQUE_GRUPO EG ON EG.ID_GRUPO = M.ID_GRUPO\n"
                            + "INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = EG.ID_SUBGRUPO \n"
                            + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_PLANO = G.ID_AUDESP\n"
                            + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGPLANO = PC.ID_REGPLANO\n"
                            + "AND D.ID_EXERCICIO = PC.ID_EXERCICIO";

                    // Sets the type filter for all three stock-group strings at once, each opening
                    // its own WHERE clause.
                    if (rbMovel.isSelected()) {
                        where_grupo = "\nWHERE G.TIPO = 'M'";
                        where_baixa_grupo = "\nWHERE G.TIPO = 'M'";
                        where_depre = "\nWHERE G.TIPO = 'M'";
                    }

                    if (rbImovel.isSelected()) {
                        where_grupo = "\nWHERE G.TIPO = 'I'";
                        where_baixa_grupo = "\nWHERE G.TIPO = 'I'";
                        where_depre = "\nWHERE G.TIPO = 'I'";
                    }

                    // Keeps active and written-off items registered within the range; the clause
                    // is completed below with the write-off condition and the ordering.
                    where_grupo += "\nAND T.ATIVO in ('A', 'B') AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                            + "\nAND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

                    // Keeps only items written off within the range that were also registered
                    // within it.
                    where_baixa_grupo += "\nAND T.ATIVO = 'B' "
                            + "\nAND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                            + "\nAND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()))
                            + "\nAND T.DT_BAIXA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + "\nAND "
                            + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

                    // The write-off query is assembled here, before where_grupo gets its final
                    // write-off condition and ORDER BY, so those additions apply only to the main
                    // query.
                    String sql_baixa_g = sql_grupo + where_baixa_grupo;

                    // Refers to a PD alias that no query in this file declares; the string is
                    // passed to RptGrupoEstoque unchanged. AND binds tighter than OR, so it reads
                    // (PD.ANO >= ano_f AND PD.MES > mes_2) OR PD.ANO > ano_f: with ano_f Y and
                    // mes_2 6, it keeps rows of year Y from month 7 on and every row of any later
                    // year.
                    where_depre += "\nAND T.ATIVO in ('A', 'B') "
                            + "\nAND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + "\nAND "
                            + Util.quotarStr(Util.brToJavaDate(txtData2.getText()))
                            + "\nAND (PD.ANO >= " + ano_f + "\nAND PD.MES > " + mes_2 + "\nOR PD.ANO > " + ano_f + ") ";

                    // Drops items written off on or before the end date while keeping those never
                    // written off; this comes last because ORDER BY 1, 4, which sorts by AUDESP
                    // group and then stock group code, must close the query.
                    where_grupo += "\nAND (T.DT_BAIXA >  " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + "\nOR T.DT_BAIXA IS NULL )\nORDER BY 1, 4";

                    // Receives the item query, both year bounds, both month bounds, the
                    // depreciation filter and the header text, along with the write-off query and
                    // the estoque template.
                    RptGrupoEstoque rpt = new RptGrupoEstoque(acesso, visualizar, sql_grupo + where_grupo, periodo,
                            sql_baixa_g, tipo_rel, ano_i, ano_f, mes_1, mes_2, where_depre, referencia, this);

                    rpt.exibirRelatorio();

                } else {

                    // Plain per-group report using the shared aggregated select with the default
                    // template.
                    RptGrupoAudesp rpt = new RptGrupoAudesp(acesso,
                            visualizar,
                            sql + where,
                            periodo,
                            sql_baixa,
                            tipo_rel,
                            this);

                    rpt.exibirRelatorio();
                }
            }

            // Reached only after a report has been shown; closing here also ends ok() in practice,
            // since cbDepre cannot be selected alongside cbIncorp.
            fechar();

        }

        // Depreciation mode: reads PATRIMONIO_DEPRECIACAO rows for the chosen month/year or for a
        // date range and totals them per AUDESP group.
        if (cbDepre.isSelected()) {

            // Converts the combo index into a month number: index 0 gives 1 and the ANUAL entry at
            // index 12 gives 13, which the code below treats as the whole year.
            int mes = cbMes.getSelectedIndex() + 1;
            // Util.extrairInteiro turns the spinner's Object value into an int year.
            int ano = Util.extrairInteiro(spiExercicio.getValue());
            // Upper bound, exclusive, for the union branch's registration and write-off tests. In
            // Mês/Ano mode it is the first day of the following month, for example index 2 gives
            // mes 3 and a limit on day 01 of month 04 of the chosen year. In Período mode it is
            // the day after the end date, formatted by Util.parseDateToXML.
            String dataLimite = rdMesAno.isSelected() ? ano + "-" + Util.Texto.strZero(mes + 1, 2) + "-01"
                    : Util.parseDateToXML(Util.addDay(Util.parseBrStrToDate(txtPeriodoFim.getText()), 1));
            String dt_inicio = !Util.desmascarar(txtPeriodoInicio.getMask(), txtPeriodoInicio.getText()).trim().isEmpty() ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(txtPeriodoInicio.getText()))) : "";
            String dt_fim = !Util.desmascarar(txtPeriodoFim.getMask(), txtPeriodoFim.getText()).trim().isEmpty() ? Util.quotarStr(Util.parseDateToXML(Util.parseBrStrToDate(txtPeriodoFim.getText()))) : "";

            // dezembro ou anual: o limite passa para o primeiro dia do ano seguinte
            if (rdMesAno.isSelected() && mes >= 12) {
                // Without this, strZero(mes + 1, 2) would write month 13 for December and month 14
                // for ANUAL.
                dataLimite = (ano + 1) + "-01-01";
            }

            String where = "";
            String where_ant = "";
            String where_baixa = "";

            // These filters use the GA alias and start with AND, because the depreciation query
            // already opens its WHERE with the órgão condition.
            if (rbMovel.isSelected()) {
                where = "    AND GA.TIPO = 'M'";
            }

            if (rbImovel.isSelected()) {
                where = "    AND GA.TIPO = 'I'";
            }

            // The range bounds stay 0 unless both period fields hold text; the Período subquery
            // and filter below are built from these values.
            int ano_inicio = 0;
            int ano_fim = 0;
            int mes_inicio = 0;
            int mes_fim = 0;

            // Each field is emptiness-tested on its text with the mask characters removed, so a
            // field holding only the mask counts as empty.
            if (!Util.desmascarar(txtPeriodoFim.getMask(), txtPeriodoFim.getText()).trim().isEmpty()
                    && !Util.desmascarar(txtPeriodoInicio.getMask(),
                            txtPeriodoInicio.getText()).trim().isEmpty()) {

                Calendar calendar_inicio = Calendar.getInstance();
                calendar_inicio.setTime(Util.extrairDate(txtPeriodoInicio.getText()));
                ano_inicio = calendar_inicio.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 gives the same numbering as D.MES and
                // the combo-derived mes.
                mes_inicio = calendar_inicio.get(Calendar.MONTH) + 1;

                Calendar calendar_fim = Calendar.getInstance();
                calendar_fim.setTime(Util.extrairDate(txtPeriodoFim.getText()));
                ano_fim = calendar_fim.get(Calendar.YEAR);
                mes_fim = calendar_fim.get(Calendar.MONTH) + 1;
            }

            // Keeps the type-only filter before the D.ANO/D.MES conditions are appended, because
            // the union branch reads only T and GA. Mês/Ano then adds D.ANO = ano and, unless mes
            // is 13, D.MES = mes; Período adds D.ANO = ano_fim and D.MES = mes_fim, so the
            // balances come from the end month's depreciation rows.
            where_ant = where;

            where += rdMesAno.isSelected() ? "    AND D.ANO = " + ano
                    + (mes == 13 ? "" : "    AND D.MES = " + mes) : "    AND D.ANO = " + ano_fim + "\n    AND D.MES =" + mes_fim + "\n";

            // Condition that marks a depreciation row as belonging to a written-off item, so the
            // CASE sums below can subtract it. In Mês/Ano mode it matches items written off in the
            // row's own year and month, also tied to the chosen month unless mes is 13; in Período
            // mode it matches any write-off in the row's year. The string starts and ends with a
            // space because it sits between WHEN and THEN.
            where_baixa += " T.ATIVO = 'B' " + (rdMesAno.isSelected() ?
                    (mes == 13 ? "" : " AND EXTRACT(MONTH FROM T.DT_BAIXA) = " + mes) + " AND EXTRACT(YEAR FROM T.DT_BAIXA) = D.ANO AND EXTRACT(MONTH FROM T.DT_BAIXA) = D.MES ": " AND EXTRACT(YEAR FROM T.DT_BAIXA) = D.ANO ");

            // The inner select groups by item, producing one row per item per AUDESP group with
            // its counts and balances minus those of written-off items, and the outer select sums
            // these rows per group. In Período mode the depreciated total comes from a correlated
            // subquery over the whole range. For example, with a start in month 5 of year Y and an
            // end in month 3 of year Y+2, it sums months 5 to 12 of Y, every month of Y+1 and
            // months 1 to 3 of Y+2; when both years match, only months mes_inicio to mes_fim of
            // that year qualify.
            String sql = "SELECT X.ID_GRUPO_AUDESP, X.ID_AUDESP AS ID_PLANO, X.NOME, \n"
                    + "          SUM(X.QUANTIDADE) AS QUANTIDADE, SUM(X.VALOR_INICIAL) AS VALOR_INICIAL, \n"
                    + "          SUM(X.VALOR_ANTERIOR) AS VALOR_ANTERIOR, \n"
                    + "          SUM(X.VALOR) AS VALOR, \n" + (rdMesAno.isSelected()
                    ? "          SUM(X.VALOR_DEPRECIADO) AS VALOR_DEPRECIADO \n"
                    : "          (SELECT SUM(D_.VALOR_DEPRECIADO) \n"
                    + "\t\t      FROM PATRIMONIO_DEPRECIACAO D_\n"
                    + "\t\t          INNER JOIN PATRIMONIO_TOMBAMENTO T_ ON T_.ID_TOMBAMENTO = D_.ID_TOMBAMENTO\n"
                    + "\t\t      WHERE D_.ANO BETWEEN " + ano_inicio + " AND " + ano_fim + "\n"
                    + "\t\t          AND ((D_.ANO = " + ano_inicio + " AND D_.MES >= " + mes_inicio + (ano_inicio == ano_fim ? " AND D_.MES <= " + mes_fim : "") + ")"
                    + (ano_inicio != ano_fim
                            ? " OR (D_.ANO = " + ano_fim + " AND D_.MES <= " + mes_fim + ")"
                            : "") + " OR (D_.ANO <> " + ano_inicio + " AND D_.ANO <> " + ano_fim + "))\n"
                    + "\t\t\t  AND T_.ID_GRUPO_AUDESP = X.ID_GRUPO_AUDESP) AS VALOR_DEPRECIADO \n")
                    + "FROM (SELECT GA.ID_GRUPO_AUDESP, GA.ID_AUDESP, GA.NOME, \n"
                    + "             COUNT(1) - SUM(CASE WHEN " + where_baixa
                    + "THEN 1 ELSE 0 END) AS QUANTIDADE, \n"
                    + "             SUM(T.VALOR) - SUM(CASE WHEN " + where_baixa + "THEN T.VALOR ELSE 0 END) AS VALOR_INICIAL, \n"
                    + "             SUM(D.VALOR_ANTERIOR) - SUM(CASE WHEN " + where_baixa + "THEN D.VALOR_ANTERIOR ELSE 0 END) AS VALOR_ANTERIOR, \n"
                    + "             SUM(D.VALOR_NOVO) - SUM(CASE WHEN " + where_baixa + "THEN D.VALOR_NOVO ELSE 0 END) AS VALOR \n"
                    + (rdMesAno.isSelected()
                            ? "             , SUM(D.VALOR_DEPRECIADO) - SUM(CASE WHEN " + where_baixa + "THEN D.VALOR_DEPRECIADO ELSE 0 END) AS VALOR_DEPRECIADO \n" : "")
                    + "      FROM PATRIMONIO_TOMBAMENTO T \n"
                    + "          INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP \n"
                    + "          INNER JOIN PATRIMONIO_DEPRECIACAO D ON D.ID_TOMBAMENTO = T.ID_TOMBAMENTO \n"
                    + "      WHERE T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                    + "          AND T.ATIVO IN('A','B') " + where + "      GROUP BY GA.ID_GRUPO_AUDESP, GA.ID_AUDESP, GA.NOME, T.ID_TOMBAMENTO \n";

            // The union branch is added only when Global.totalizacaoAtualizada is set; otherwise
            // the derived table X holds only items that have depreciation rows matching the
            // filter.
            if (Global.totalizacaoAtualizada) {

                // inclui os bens ainda sem depreciação lançada no período
                sql += "UNION ALL \n";

                // Columns must line up by position with the inner select above: group id, AUDESP
                // id, name, quantity, initial value, previous value, value and, under Mês/Ano only,
                // depreciated value (under Período the outer select reads it by its own subquery).
                // These items have no depreciation row for the chosen year/month. VALOR_ATUAL
                // therefore serves as both the previous and the current value, and the depreciated
                // value is 0.0. Only items registered before dataLimite enter, and those written
                // off before it are subtracted.
                sql += "SELECT GA.ID_GRUPO_AUDESP, GA.ID_AUDESP, GA.NOME, \n"
                        + "    COUNT(1) - SUM(CASE WHEN T.ATIVO = 'B' AND T.DT_BAIXA < " + Util.quotarStr(dataLimite)
                        + " THEN 1 ELSE 0 END) AS QUANTIDADE, \n"
                        + "    SUM(T.VALOR) - SUM(CASE WHEN T.ATIVO = 'B' AND T.DT_BAIXA < " + Util.quotarStr(dataLimite) + " THEN T.VALOR ELSE 0 END) AS VALOR_INICIAL, \n"
                        + "    SUM(T.VALOR_ATUAL) - SUM(CASE WHEN  T.ATIVO = 'B' AND T.DT_BAIXA < " + Util.quotarStr(dataLimite)
                        + " THEN T.VALOR_ATUAL ELSE 0 END) AS VALOR_ANTERIOR, \n"
                        + "    SUM(T.VALOR_ATUAL) - SUM(CASE WHEN  T.ATIVO = 'B' AND T.DT_BAIXA < " + Util.quotarStr(dataLimite)
                        + " THEN T.VALOR_ATUAL ELSE 0 END) AS VALOR \n"
                        + (rdMesAno.isSelected() ? "    , 0.0 AS VALOR_DEPRECIADO \n" : "")
                        + "FROM PATRIMONIO_TOMBAMENTO T \n"
                        + "    INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP \n"
                        + "WHERE T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                        + "    AND T.ATIVO IN('A','B') "
                        + where_ant
                        + " AND T.DT_CADASTRO < '" + dataLimite + "' \n"
                        + "    AND T.ID_TOMBAMENTO NOT IN(SELECT ID_TOMBAMENTO \n"
                        + "                               FROM PATRIMONIO_DEPRECIACAO \n"
                        + "                               WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                        + (rdMesAno.isSelected() ? "                                   AND ANO = " + ano + (mes == 13 ? "" : " AND MES = " + mes) + ") \n" : "                                   AND ANO = " + ano_fim + ") \n")
                        + "GROUP BY GA.ID_GRUPO_AUDESP, GA.ID_AUDESP, GA.NOME";
            }

            // Closes the derived table opened by FROM ( in the select, after the optional union,
            // so the outer GROUP BY merges the depreciation rows and the union rows of each group
            // into one line.
            sql += ") AS X \n"
                    + "GROUP BY X.ID_GRUPO_AUDESP, X.ID_AUDESP, X.nome";

            // Report header: in Mês/Ano mode it is the year, followed by the month number unless
            // ANUAL was chosen; in Período mode it is the two trimmed date texts.
            String periodo = rdMesAno.isSelected() ? "ANO: " + ano + (mes == 13 ? "" : "  MÊS: " + mes) : "De " + txtPeriodoInicio.getText().trim() + " à " + txtPeriodoFim.getText().trim();
            // Depreciation template; unlike the incorporation calls, the write-off query argument
            // is an empty string, since write-offs are already subtracted inside the main query.
            String tipo_rel = "/rpt/grupo_audesp_depre.jasper";

            RptGrupoAudesp rpt = new RptGrupoAudesp(acesso, visualizar, sql,
                    periodo, "", tipo_rel, this);
            rpt.exibirRelatorio();

            // Disposes the dialog once the depreciation report has been shown.
            fechar();
        }

    }
}
