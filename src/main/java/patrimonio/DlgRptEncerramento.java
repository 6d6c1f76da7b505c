/*
 * Collects report options in a modal dialog and turns them into a SQL query over
 * PATRIMONIO_ENCERRAMENTO, which is handed to one of two Jasper report classes. initComponents
 * builds the header, body and button panels, and the public constructor must run it before storing
 * the Acesso and focusing the first date field. The Imprimir and Visualizar buttons and the F6 and
 * F7 hotkeys call ok with a preview flag, while Cancelar and F5 dispose the dialog. ok reads the
 * selection state of the body controls: the asset-type group sets the TIPO_AUDESP filter, the
 * period or year box adds date filters, and the consolidated or analytic choice picks the column
 * list and report template.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptEncerraAnalitico;
import relatorio.RptEncerraConsolidado;

public class DlgRptEncerramento extends HotkeyDialog {

    /**
     * Creates every widget and lays it out on a BorderLayout content pane: the header panel goes
     * NORTH, the button bar SOUTH and the option body CENTER. Every field that ok reads is null
     * until this runs, so a constructor must call it before any handler can fire.
     */
    private void initComponents() {

        // Three exclusive selection groups are used. GroupOrdem holds the asset-type choices,
        // GroupTipo holds the period and year check boxes, and buttonGroup1 holds consolidated
        // versus analytic.
        GroupOrdem = new javax.swing.ButtonGroup();
        GroupTipo = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        btnImprimir = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        txtData1 = new componente.EddyFormattedTextField();
        jLabel3 = new javax.swing.JLabel();
        txtData2 = new componente.EddyFormattedTextField();
        jSeparator2 = new javax.swing.JSeparator();
        rbMovel = new javax.swing.JRadioButton();
        rbImovel = new javax.swing.JRadioButton();
        jLabel7 = new javax.swing.JLabel();
        spiExercicio = new javax.swing.JSpinner();
        jSeparator4 = new javax.swing.JSeparator();
        cbAno = new javax.swing.JCheckBox();
        cbPeriodo = new javax.swing.JCheckBox();
        rbMovel1 = new javax.swing.JRadioButton();
        jSeparator5 = new javax.swing.JSeparator();
        rbConsolidado = new javax.swing.JRadioButton();
        rbAnalitico = new javax.swing.JRadioButton();

        // Closing the window frees it the same way fechar does, so the window close button and
        // Cancelar end the dialog alike.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        // The header shares its background colour with the body panel, so both read as one surface
        // above the button bar.
        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Selecione as opções para a impressão");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        // The title and subtitle stack on the left and the printer icon sits on the right. The
        // flexible gap between them absorbs any extra width when the dialog is resized.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(labTitulo, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 25, Short.MAX_VALUE)
                .add(jLabel6)
                .add(23, 23, 23))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(labTitulo, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jLabel2)))
                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        // The button bar has a fixed preferred height of 50. Its inner panel is made transparent
        // so the bar shows the dialog's default background.
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        // Each button's label names the function key that HotkeyDialog maps to the same handler,
        // so the mouse and the keyboard reach identical code.
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        // The three buttons are right-aligned by a stretchable leading container gap, and the
        // separator spans the full width above them.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3)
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

        // jPanel4 fills the CENTER of jPanel2, so it takes the whole fixed-height strip at the
        // bottom of the dialog.
        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        // The mask "##/##/####" limits input to digits in that slash pattern. ok still checks the
        // text with Util.isDate, because a masked field can hold an incomplete or impossible date.
        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel3.setText("à");

        // This is the end of the period. Its year also becomes the ANO filter when the period
        // option is used.
        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N

        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        // Radio buttons take the body colour so they blend into pnlCorpo instead of drawing their
        // default background.
        rbMovel.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbMovel);
        rbMovel.setText("Bens Móveis");

        rbImovel.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbImovel);
        rbImovel.setText("Bens Imóveis");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel7.setText("Ano:");

        // The year spinner accepts whole years from 1850 to 2030 in steps of 1. ok reads its value
        // with Util.extrairInteiro for the filter and with Util.extrairStr for the report heading.
        spiExercicio.setModel(new javax.swing.SpinnerNumberModel(2013, 1850, 2030, 1));
        spiExercicio.setOpaque(false);

        jSeparator4.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator4.setForeground(new java.awt.Color(183, 206, 228));

        // The two check boxes are placed in one ButtonGroup, so they behave like radio buttons.
        // Exactly one stays selected, and the year mode is the default.
        cbAno.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(cbAno);
        cbAno.setSelected(true);
        cbAno.setText("Selecione o ano de referência");

        cbPeriodo.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(cbPeriodo);
        cbPeriodo.setText("Selecione o período de data de Incorporação");

        // "Geral" is preselected and has no branch of its own in ok. Leaving it selected keeps the
        // default filter that accepts both 'M' and 'I'.
        rbMovel1.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbMovel1);
        rbMovel1.setSelected(true);
        rbMovel1.setText("Geral");

        jSeparator5.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator5.setForeground(new java.awt.Color(183, 206, 228));

        // The consolidated layout is preselected. Because buttonGroup1 keeps exactly one choice,
        // ok runs exactly one of its two report branches.
        rbConsolidado.setBackground(new java.awt.Color(247, 247, 220));
        buttonGroup1.add(rbConsolidado);
        rbConsolidado.setSelected(true);
        rbConsolidado.setText("Consolidado Sub-Grupo");

        rbAnalitico.setBackground(new java.awt.Color(247, 247, 220));
        buttonGroup1.add(rbAnalitico);
        rbAnalitico.setText("Analítico");

        // The body stacks period, year, report style and asset type, with a separator between each
        // pair. The date and year inputs are indented 21 pixels under their check boxes.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1)
            .add(jSeparator2)
            .add(jSeparator4)
            .add(jSeparator5)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(cbPeriodo)
                    .add(cbAno)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtData1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtData2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel7)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(spiExercicio, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbMovel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbMovel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbImovel))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbConsolidado)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(rbAnalitico)))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbPeriodo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(cbAno)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(spiExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbAnalitico)
                    .add(rbConsolidado))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbMovel)
                    .add(rbImovel)
                    .add(rbMovel1))
                .addContainerGap(15, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes just set. It has to come after all panels
        // are added, or the window would be sized for an empty content pane.
        pack();
    }

    /**
     * The preview button passes true, so the report is shown on screen rather than sent to the
     * printer.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {                                              
        ok(true);
    }                                             

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        fechar();
    }                                           

    /**
     * Passing false makes the report go to print rather than preview.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {                                            
        ok(false);
    }                                           
    /**
     * F5 mirrors the Cancelar button and disposes the dialog without running a report.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }
    /**
     * F6 mirrors the Imprimir button.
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

    private class EventoF3 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            ok(false);
        }
    }

    private class EventoF12 extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoENTER extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();

            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    private final EventoF3 evF3 = new EventoF3();
    private final EventoF4 evF4 = new EventoF4();
    private final EventoF5 evF5 = new EventoF5();
    private final EventoF6 evF6 = new EventoF6();
    private final EventoF12 evF12 = new EventoF12();
    private final EventoENTER evENTER = new EventoENTER();

    private String tipo;

    private Acesso acesso;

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
     * This constructor only sets the owner and modality. It does not build the widgets, so it is
     * not usable on its own.
     */
    public DlgRptEncerramento(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Opens as a modal dialog with no owner frame, so ok runs only after the dialog is shown and
     * the user acts.
     */
    public DlgRptEncerramento(Acesso acesso) {
        this(null, true);
        // Must come before txtData1.requestFocus, since the field does not exist until
        // initComponents creates it.
        initComponents();

        // The access object is kept for ok, which passes it to whichever report class is built.
        this.acesso = acesso;
        txtData1.requestFocus();
    }

    /**
     * Releases the dialog's window resources. It is called after a report runs and on cancel.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Builds the WHERE clause and column list from the current selections, shows or prints the
     * report, then closes the dialog. The visualizar flag chooses preview (true) or print (false).
     * Example: with Bens Móveis, Consolidado and year mode at value N, the query ends with " WHERE
     * TIPO_AUDESP = 'M' AND ANO <= N GROUP BY 1,2 ".
     */
    private void ok(Boolean visualizar) {

        // ano stays 0 only if neither date mode adds a filter. The consolidated report receives it
        // as an argument.
        int ano = 0;
        // The default accepts both asset types. The two checks below replace, not append to, this
        // clause, so at most one TIPO_AUDESP condition is ever present.
        String where = " WHERE TIPO_AUDESP IN ('M', 'I')";
        
        if (rbMovel.isSelected()) {
            where = " WHERE TIPO_AUDESP = 'M'";
        }

        if (rbImovel.isSelected()) {
            where = " WHERE TIPO_AUDESP = 'I'";
        }

        // The consolidated branch groups rows per sub-group. Its date filters therefore end with
        // GROUP BY, which works only because the FROM text comes directly before this WHERE
        // string.
        if (rbConsolidado.isSelected()) {
        
        
            // In period mode, rows must fall between the two dates and also match the end date's
            // year exactly. For example, a period whose dates lie in two different years still
            // matches only ANO equal to the later year.
            if (cbPeriodo.isSelected()) {
                // Any invalid date stops here with an alert. Returning before fechar leaves the
                // dialog open so the user can correct the dates.
                if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText())) {
                    Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
                    return;
                }
                // The year comes from the end date only. The start date affects DT_CADASTRO but
                // never ANO.
                ano = Util.getAno(Util.extrairDate(txtData2.getText()));
                where = where + " AND DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + " AND ANO = " + ano + " GROUP BY 1,2 ";
            }

            // Year mode in the consolidated report uses ANO <= the chosen year, so it totals every
            // year up to and including the one picked.
            if (cbAno.isSelected()) {
                ano = Util.extrairInteiro(spiExercicio.getValue());
                
                where = where + " AND ANO <= " + ano + " GROUP BY 1,2 ";
            }

            // GROUP BY 1,2 refers to ID_AUDESP and NOME_AUDESP, the first two columns here. COUNT
            // and SUM are then computed per sub-group.
            String sql = "SELECT ID_AUDESP, NOME_AUDESP, COUNT(PLACA) AS QUANTIDADE, SUM(VL_FINAL) AS VL_FINAL \n"
                    + "FROM PATRIMONIO_ENCERRAMENTO \n";

            // periodo is only the text printed on the report. It is either the raw masked dates
            // joined by " à " or "Exercício: " followed by the spinner value.
            String periodo = "";
            if (cbPeriodo.isSelected()) {
                periodo = txtData1.getText() + " à " + txtData2.getText();
            } else if (cbAno.isSelected()) {
                periodo = "Exercício: " + Util.extrairStr(spiExercicio.getValue());
            }

            // The classpath template for the consolidated layout. The query's column aliases have
            // to line up with the fields this report expects.
            String tipo_rel = "/rpt/encerramento1.jasper";
            // Only the consolidated report receives ano separately. The dialog itself is passed as
            // well.
            RptEncerraConsolidado rpt = new RptEncerraConsolidado(acesso, visualizar, sql + where, periodo, tipo_rel, ano, this);
            rpt.exibirRelatorio();
        }
        
        // The analytic branch lists one row per asset. It adds no GROUP BY, since no column is
        // aggregated.
        if (rbAnalitico.isSelected()) {
        
            // The same date check and end-date year rule as the consolidated branch, without the
            // trailing GROUP BY.
            if (cbPeriodo.isSelected()) {
                if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText())) {
                    Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
                    return;
                }
                // As in the consolidated branch, the start date plays no part in choosing ANO.
                ano = Util.getAno(Util.extrairDate(txtData2.getText()));
                where = where + " AND DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + " AND ANO = " + ano ;
            }

            // Unlike the consolidated branch, year mode here keeps only the selected year (ANO =),
            // not every year up to it.
            if (cbAno.isSelected()) {
                ano = Util.extrairInteiro(spiExercicio.getValue());
                
                where = where + " AND ANO = " + ano;
            }

            // These columns are the per-asset fields read by the analytic template below.
            String sql = "SELECT PLACA, NOME_BEM, SETOR, DT_CADASTRO, CONSERVACAO, VL_FINAL \n"
                    + "FROM PATRIMONIO_ENCERRAMENTO \n";

            String periodo = "";
            if (cbPeriodo.isSelected()) {
                periodo = txtData1.getText() + " à " + txtData2.getText();
            } else if (cbAno.isSelected()) {
                periodo = "Exercício: " + Util.extrairStr(spiExercicio.getValue());
            }

            // The second template is paired with the analytic column list. Swapping it would
            // mismatch the query fields.
            String tipo_rel = "/rpt/encerramento2.jasper";
            // Takes no ano argument. The year filter reaches the report only through the WHERE
            // text.
            RptEncerraAnalitico rpt = new RptEncerraAnalitico(acesso, visualizar, sql + where, periodo, tipo_rel, this);
            rpt.exibirRelatorio();
        }

        // Runs after the report call returns, whether the report was previewed or printed. Only
        // the validation returns above skip it.
        fechar();
    }

    // Variables declaration - do not modify                     
    private ButtonGroup GroupOrdem;
    /**
     * Makes cbPeriodo and cbAno mutually exclusive. ok relies on this to choose a single date
     * mode.
     */
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    /**
     * Holds rbConsolidado and rbAnalitico, so exactly one report branch in ok runs.
     */
    private ButtonGroup buttonGroup1;
    /**
     * When selected, filters by the spinner year. This is the default mode.
     */
    private JCheckBox cbAno;
    private JCheckBox cbPeriodo;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbAnalitico;
    private JRadioButton rbConsolidado;
    private JRadioButton rbImovel;
    private JRadioButton rbMovel;
    /**
     * The "Geral" option. Its selection means no type-specific filter replaces the default.
     */
    private JRadioButton rbMovel1;
    /**
     * Source of the year for year mode and for the "Exercício" heading.
     */
    private JSpinner spiExercicio;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    // End of variables declaration                   
}
