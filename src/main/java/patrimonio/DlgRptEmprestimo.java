/*
 * Shows a dialog where the user enters a start and end date and picks a sort order, then builds a
 * SQL query over loan records and hands it to RptListaEmprestimo to print or preview. The Acesso
 * constructor builds the widgets through initComponents and keeps the Acesso for the report. The
 * print, preview and cancel buttons, and the F5/F6/F7 overrides, all route to either ok or fechar.
 * ok checks both dates, joins the fixed SELECT, a WHERE clause on the loan date and an ORDER BY
 * taken from the selected radio button, passes the text to the report and then disposes the
 * dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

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
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptListaEmprestimo;

public class DlgRptEmprestimo extends HotkeyDialog
{

        /**
         * Makes the four sort-order radio buttons mutually exclusive, so ok sees at most one of
         * them selected when it picks the ORDER BY clause.
         */
        private ButtonGroup GroupOrdem;
        private JButton btnCancelar;
        private JButton btnImprimir;
        private JButton btnVisualizar;
        private JLabel jLabel2;
        private JLabel jLabel3;
        private JLabel jLabel4;
        private JLabel jLabel5;
        private JLabel jLabel6;
        private JPanel jPanel1;
        private JPanel jPanel2;
        private JPanel jPanel4;
        private JSeparator jSeparator1;
        private JSeparator jSeparator3;
        private JSeparator jSeparator6;
        private JLabel labTitulo;
        private JPanel pnlCorpo;
        private JRadioButton rbDtDev;
        private JRadioButton rbDtEmp;
        private JRadioButton rbNome;
        private JRadioButton rbPlaca;
        /**
         * Start and end of the period; ok reads their raw text, so both must hold a full date in
         * the mask layout before a report is produced.
         */
        private EddyFormattedTextField txtData1;
        private EddyFormattedTextField txtData2;

        /**
         * Builds the widget tree in three BorderLayout regions: a header to the north, the button
         * bar to the south and the period and sort-order body in the center. Ends with pack, so
         * the dialog takes its size from the preferred sizes set here.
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
                jLabel3 = new JLabel();
                jSeparator6 = new JSeparator();
                jLabel5 = new JLabel();
                rbPlaca = new JRadioButton();
                rbNome = new JRadioButton();
                rbDtEmp = new JRadioButton();
                rbDtDev = new JRadioButton();
                txtData1 = new EddyFormattedTextField();
                jLabel4 = new JLabel();
                txtData2 = new EddyFormattedTextField();

                // Closing the window disposes the dialog, the same end state that fechar reaches
                // through the Cancel button.
                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                setTitle("Imprimir");
                jPanel1.setBackground(new java.awt.Color(247, 247, 220));
                jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
                labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
                labTitulo.setText("IMPRIMIR");
                jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
                jLabel2.setText("Selecione as opções para impressão...");
                jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(labTitulo)
                                .add(jLabel2))
                            .addPreferredGap(LayoutStyle.RELATED, 49, Short.MAX_VALUE)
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
                jPanel2.setLayout(new BorderLayout());
                jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
                jPanel4.setBackground(new java.awt.Color(237, 237, 237));
                jPanel4.setOpaque(false);
                btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
                btnCancelar.setMnemonic('C');
                btnCancelar.setText("F5 - Cancelar");
                // Each button listener only forwards to a private handler, so the click path and
                // the F-key overrides share the same ok and fechar logic.
                btnCancelar.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                            btnCancelarActionPerformed(evt);
                    }

                });
                btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
                btnImprimir.setMnemonic('O');
                btnImprimir.setText("F6 - Imprimir");
                btnImprimir.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                            btnImprimirActionPerformed(evt);
                    }

                });
                jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
                jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
                btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
                btnVisualizar.setMnemonic('O');
                btnVisualizar.setText("F7 - Visualizar");
                btnVisualizar.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(ActionEvent evt) {
                        btnVisualizarActionPerformed(evt);
                    }

                });
                // The button bar right-aligns Print, Preview and Cancel after a stretchable gap of
                // at least 20 pixels, with a separator across the full width above them.
                GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
                jPanel4.setLayout(jPanel4Layout);
                jPanel4Layout.setHorizontalGroup(
                    jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addContainerGap(20, Short.MAX_VALUE)
                            .add(btnImprimir)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(btnVisualizar)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(btnCancelar)
                            .addContainerGap())
                            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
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
                pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));
                jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
                jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
                jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
                jLabel3.setText("Digite o Período");
                jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
                jLabel5.setText("Ordem de Impressão");
                rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
                GroupOrdem.add(rbPlaca);
                // Placa starts selected, so a sort order is already chosen when the dialog opens
                // even if the user never touches the radio buttons.
                rbPlaca.setSelected(true);
                rbPlaca.setText("Placa");
                rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                rbPlaca.setMargin(new Insets(0, 0, 0, 0));
                rbNome.setBackground(new java.awt.Color(247, 247, 220));
                GroupOrdem.add(rbNome);
                rbNome.setText("Nome");
                rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                rbNome.setMargin(new Insets(0, 0, 0, 0));
                rbDtEmp.setBackground(new java.awt.Color(247, 247, 220));
                GroupOrdem.add(rbDtEmp);
                rbDtEmp.setText("Data de Emprestimo");
                rbDtEmp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                rbDtEmp.setMargin(new Insets(0, 0, 0, 0));
                rbDtDev.setBackground(new java.awt.Color(247, 247, 220));
                GroupOrdem.add(rbDtDev);
                rbDtDev.setText("Data de Devolução");
                rbDtDev.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                rbDtDev.setMargin(new Insets(0, 0, 0, 0));
                txtData1.setForeground(new java.awt.Color(0, 0, 255));
                txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
                // The mask gives two digits, two digits, then four digits, separated by slashes;
                // ok passes this text to Util.isDate and Util.brToJavaDate, which must accept this
                // layout.
                txtData1.setMask("##/##/####");
                txtData1.setName("");
                jLabel4.setFont(new java.awt.Font("Dialog", 0, 11));
                jLabel4.setText("à");
                txtData2.setForeground(new java.awt.Color(0, 0, 255));
                txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
                txtData2.setMask("##/##/####");
                txtData2.setName("");
                GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
                pnlCorpo.setLayout(pnlCorpoLayout);
                // The body lays out the two date fields with the "à" label between them, then the
                // sort options in two columns: Placa and Nome on the left, the two date orders on
                // the right.
                pnlCorpoLayout.setHorizontalGroup(
                    pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                        .addContainerGap())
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
                            .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(jLabel5)
                        .add(pnlCorpoLayout.createSequentialGroup()
                            .add(26, 26, 26)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(rbPlaca)
                .add(rbNome))
                            .add(59, 59, 59)
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                .add(rbDtDev)
                .add(rbDtEmp))))
                .addContainerGap(80, Short.MAX_VALUE))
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
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(rbPlaca)
            .add(rbDtEmp))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(rbNome)
            .add(rbDtDev))
            .add(18, 18, 18))
            );
            // Adding the body last to CENTER lets it take whatever space the header and button bar
            // leave; pack then fixes the final window size.
            getContentPane().add(pnlCorpo, BorderLayout.CENTER);
            pack();
        }

    /**
     * Preview path: ok(true) asks the report to display on screen instead of printing.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        ok(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Print path: ok(false) sends the report without a preview.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    @Override
    protected void eventoF5() {
        this.fechar();
    }

    @Override
    protected void eventoF6() {
        this.ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    @Override
    protected void eventoF7() {
        this.ok(true);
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
     * Makes Enter act like Tab: focus moves to the next component unless the focused component's
     * class is exactly JButton. Because the test compares classes, a JButton subclass would still
     * pass focus on instead of keeping it.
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
     * Shared action instances, created by field initializers before any constructor body runs, so
     * configurarAtalhos can register them at any point after the components exist.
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
     * Registers F3, F4, F5, F6, F12 and Enter on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so the keys
     * fire whichever child of the dialog holds focus. The F3, F4 and F12 actions have empty bodies
     * and do nothing when pressed. Must run after initComponents, because pnlCorpo is null before
     * then.
     */
    private void configurarAtalhos() {
        //ATALHOS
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
    private boolean grupo_encontrado = false;
    /**
     * Passed unchanged to RptListaEmprestimo in ok; the dialog itself makes no other use of it.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only calls the HotkeyDialog constructor and builds no widgets; initComponents runs only
     * through the Acesso constructor, so the text fields and radio buttons exist only on that
     * path.
     */
    public DlgRptEmprestimo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Creates a modal dialog with no owner frame, builds the widgets, stores the Acesso for ok,
     * and asks the start-date field for focus so typing begins there.
     */
    public DlgRptEmprestimo(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;


        this.tipo = this.tipo;
        txtData1.requestFocus();
    }

    private void fechar() {

        this.dispose();
    }

    /**
     * Produces the report only when both date texts pass Util.isDate; otherwise it shows an alert
     * and leaves the dialog open for correction. The visualizar flag is passed straight to the
     * report: true from Preview and F7, false from Print and F6.
     */
    private void ok(Boolean visualizar) {

        if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())) {
            // The period filter always applies to E.DT_EMPRESTIMO, whichever sort order is chosen.
            // SQL BETWEEN includes both ends, so loans dated on either boundary day are listed.
            // Each date text is converted by Util.brToJavaDate and wrapped by Util.quotarStr
            // before it is joined in.
            String where = "WHERE E.DT_EMPRESTIMO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                    + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
            String ord = "";
            // Each loan row is joined to its tombamento record by ID_TOMBAMENTO and then to the
            // material by ID_MATERIAL. Because both joins are INNER JOINs, a loan whose tombamento
            // or material row is missing is left out of the report.
            String sql = " SELECT T.PLACA, M.NOME, E.DT_EMPRESTIMO, E.CONSERVACAO_EMPRESTIMO, "
                    + " E.RECEBEDOR, E.DT_DEVOLUCAO, E.CONSERVACAO_DEVOLUCAO "
                    + " FROM PATRIMONIO_EMPRESTIMO E "
                    + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

            // Four separate ifs instead of an else chain; with the ButtonGroup at most one
            // matches, so exactly one ORDER BY is kept. For example, if Data de Devolução is
            // selected, ord becomes " ORDER BY E.DT_DEVOLUCAO". If none were selected, ord would
            // stay empty and the query would have no ORDER BY.
            if (rbPlaca.isSelected()) {
                ord = " ORDER BY T.PLACA";
            }
            if (rbNome.isSelected()) {
                ord = " ORDER BY M.NOME";
            }
            if (rbDtEmp.isSelected()) {
                ord = " ORDER BY E.DT_EMPRESTIMO";
            }
            if (rbDtDev.isSelected()) {
                ord = " ORDER BY E.DT_DEVOLUCAO";
            }


            // The heading text uses the dates exactly as typed in the masked fields, not the
            // converted forms used in the WHERE clause, so it reads as "PERÍODO: " + start text +
            // " À " + end text.
            String periodo = "PERÍODO: " + txtData1.getText() + " À " + txtData2.getText();

            System.out.println(sql + where + ord);
            // The query is the fixed SELECT followed by the WHERE clause and the ORDER BY. Every
            // fragment starts with a space, so plain concatenation keeps the keywords apart. The
            // dialog is passed as this for the report to use.
            RptListaEmprestimo rpt = new RptListaEmprestimo(acesso, visualizar, sql + where + ord, periodo, this);
            rpt.exibirRelatorio();
            // The dialog is disposed as soon as exibirRelatorio returns, so each successful run
            // produces one report and ends the dialog; return skips the alert below.
            fechar();
            return;
        }
        // Reached when either field fails Util.isDate, including a field left blank or only partly
        // filled in the mask.
        Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
    }
}
