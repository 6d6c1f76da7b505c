/*
 * Shows a modal dialog that asks for a date range and a sort order, then hands a transfer-listing
 * query to RptListaTransfRequisicao to print or preview it. The Acesso constructor builds the
 * widgets with initComponents, stores the access object and puts focus on the start date. The
 * Imprimir and Visualizar buttons and the F6 and F7 hooks all lead to ok. ok checks both dates and
 * joins the fixed SELECT, a WHERE for sent transfers in the range and an ORDER BY taken from the
 * selected radio button. It then runs the report and disposes the dialog. F5, the Cancelar button
 * and closing the window all end in dispose.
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptListaTransfRequisicao;

public class DlgRptTransfRequisicao extends HotkeyDialog {

    /** Creates new form DlgRptTransfRequisicao */
    public DlgRptTransfRequisicao(java.awt.Frame parent, boolean modal) {
        // Builds no widgets by itself; callers that need the form go through the Acesso
        // constructor, which runs initComponents after this.
        super(parent, modal);
    }
    
    public DlgRptTransfRequisicao(Acesso acesso) {
        // Always modal with no owner frame. initComponents must run before the requestFocus call
        // below, because txtData1 is only created there.
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        txtData1.requestFocus();

    }

    /**
     * Single exit point for cancelling and for a finished report; dispose gives the same end state
     * as DISPOSE_ON_CLOSE on the window.
     */
    private void fechar() {
        dispose();
    }

    /**
     * visualizar is passed on unchanged to the report: the Visualizar button and F7 send true, the
     * Imprimir button and F6 send false. When either date fails Util.isDate, nothing is queried,
     * an alert is shown and the dialog stays open so the user can correct it.
     */
    private void ok(Boolean visualizar) {
        if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())) {
            // Dates are typed as dd/MM/yyyy through the field mask and converted with
            // Util.brToJavaDate before quoting. BETWEEN includes both ends, so a range from the
            // first to the last day of a month keeps transfers made on both of those days. Only
            // rows with ENVIADO = 'S' are listed.
            String where = "WHERE ENVIADO = 'S' AND TR.DATA BETWEEN " +
                    Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
            String ord = "";
            
            // The setor table is joined twice, as SA for the sector before the transfer and SD for
            // the sector after it. The WHERE and ORDER BY strings are appended after the last
            // join, so each piece starts with a space or keyword that keeps the joined text valid.
            String sql = " SELECT T.PLACA, M.NOME, TR.DATA, TR.ID_SETOR_ANTERIOR, TR.ID_SETOR_DEPOIS, " +
                    " SA.NOME AS SETOR_ANTERIOR, SD.NOME AS SETOR_ATUAL, TR.RECEBIDO " +
                    " FROM PATRIMONIO_TRANSFERENCIA TR " +
                    " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = TR.ID_TOMBAMENTO " +
                    " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                    " INNER JOIN PATRIMONIO_SETOR SA ON SA.ID_SETOR = TR.ID_SETOR_ANTERIOR " +
                    " INNER JOIN PATRIMONIO_SETOR SD ON SD.ID_SETOR = TR.ID_SETOR_DEPOIS ";

            // The radio buttons share GroupOrdem and rbPlaca starts selected, so one of these
            // tests matches and ord gets a value. For example, choosing Setor Anterior yields "
            // ORDER BY SA.NOME", and choosing Data sorts by TR.DATA.
            if (rbPlaca.isSelected()) {
                ord = " ORDER BY T.PLACA";
            }
            if (rbNome.isSelected()) {
                ord = " ORDER BY M.NOME";
            }
            if (rbSaldoAnt.isSelected()) {
                ord = " ORDER BY SA.NOME";
            }
            if (rbSaldoAtual.isSelected()) {
                ord = " ORDER BY SD.NOME";
            }
            if (rbData.isSelected()) {
                ord = " ORDER BY TR.DATA";
            }
           

            // Heading text for the report, built from the fields as typed, so it keeps the
            // dd/MM/yyyy form rather than the converted one used in the SQL.
            String periodo = "PERÍODO: " + txtData1.getText() + " À " + txtData2.getText();
            System.out.println(sql + where + ord);
            // The report receives the complete SQL, the heading and this dialog; the dialog is
            // disposed only after exibirRelatorio returns.
            RptListaTransfRequisicao rpt = new RptListaTransfRequisicao(acesso, visualizar, sql + where + ord, periodo, this);
            rpt.exibirRelatorio();
            fechar();
        } else {
            Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
        }
    }

    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Keyboard action for F5: closes the dialog, like the Cancelar button.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Keyboard action for F6: prints without preview, like the Imprimir button.
     */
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
     * Lets Enter move focus to the next component, so the user can step from the first date to the
     * second and onward by keyboard. When a JButton holds focus the key is left alone. The test
     * compares the exact class, so a JButton subclass would still pass focus on.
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
     * One shared instance per key, placed in pnlCorpo's action map by configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /** Configura os atalhos para teclas aceleradoras (Hotkeys)
     *
     */
    private void configurarAtalhos() {
        // Bindings use WHEN_IN_FOCUSED_WINDOW, so each key fires while any component inside this
        // window has focus, not only pnlCorpo. The string names link each KeyStroke in the input
        // map to its action in the action map.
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

    /**
     * Access context given to the constructor and passed on to the report.
     */
    private Acesso acesso;
    private int n_tent = 0;
    private String tipo;
    private String anula;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created first, before any is configured or laid out, because the
        // GroupLayout blocks below refer to several of them at once.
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
        rbSaldoAnt = new JRadioButton();
        rbSaldoAtual = new JRadioButton();
        txtData1 = new EddyFormattedTextField();
        jLabel4 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        rbData = new JRadioButton();

        // Closing the window with its frame button disposes it, the same end state as fechar.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        // The icon is read from the classpath resource /img/imprimir_48.png, so that image must be
        // packaged with the classes.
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

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The F5, F6 and F7 prefixes in the button labels name the keys whose hooks below do the
        // same as each button.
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

        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Digite o Período");

        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");

        rbPlaca.setBackground(new Color(247, 247, 220));
        // Adding each radio button to GroupOrdem makes the choices exclusive, so selecting one
        // clears the previous one.
        GroupOrdem.add(rbPlaca);
        // Preselecting Placa gives ok a sort order even if the user never touches the radio
        // buttons.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new Insets(0, 0, 0, 0));
        rbNome.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setMargin(new Insets(0, 0, 0, 0));
        rbSaldoAnt.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbSaldoAnt);
        rbSaldoAnt.setText("Setor Anterior");
        rbSaldoAnt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSaldoAnt.setMargin(new Insets(0, 0, 0, 0));
        rbSaldoAtual.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbSaldoAtual);
        rbSaldoAtual.setText("Setor Atual");
        rbSaldoAtual.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSaldoAtual.setMargin(new Insets(0, 0, 0, 0));
        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11));
        // The mask fixes the text to two digits, two digits and four digits separated by slashes,
        // the form that ok validates and converts.
        txtData1.setMask("##/##/####");
        txtData1.setName("");
        jLabel4.setFont(new Font("Dialog", 0, 11));
        jLabel4.setText("à");

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");
        rbData.setBackground(new Color(247, 247, 220));
        GroupOrdem.add(rbData);
        rbData.setText("Data");
        rbData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbData.setMargin(new Insets(0, 0, 0, 0));
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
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
                        .add(41, 41, 41)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(rbSaldoAtual)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(rbSaldoAnt)
                                .add(35, 35, 35)
                                .add(rbData)))))
                .addContainerGap(50, Short.MAX_VALUE))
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
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbPlaca)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbNome))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(rbSaldoAnt)
                            .add(rbData))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbSaldoAtual)))
                .add(18, 18, 18))
        );
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack must come after every component is added so the dialog takes the preferred sizes
        // set above.
        pack();
    }

/**
 * Button handlers only forward, keeping the report work in ok: Visualizar previews, Imprimir
 * prints and Cancelar closes.
 */
private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
    ok(true);
}

private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
    fechar();
}

private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
    ok(false);
}

/**
 * Key hooks matching the button labels: F5 closes and F6 prints.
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

    // Variables declaration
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
    private JRadioButton rbData;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSaldoAnt;
    private JRadioButton rbSaldoAtual;
    /**
     * Start and end of the report period, read as text by ok.
     */
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
}
