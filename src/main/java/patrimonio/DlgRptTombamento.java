/*
 * Modal dialog that gathers options for the asset listing report (a category filter, an
 * acquisition period and a sort order), builds one SQL query string from them and hands it to
 * RptTombamento to print or preview. The Cancelar, Imprimir and Visualizar buttons, the F5, F6 and
 * F7 hooks and the F5 and F6 key actions all call one of two private methods. fechar disposes the
 * dialog, and ok takes a flag that chooses preview over print. ok reads the radio buttons and date
 * fields, joins the SELECT, WHERE, GROUP BY and ORDER BY texts in that order, and closes the
 * dialog after the report call returns. Global.totalizacaoAtualizada switches both the date column
 * and the way the VALOR column is computed.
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
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTombamento;

/**
 * Its Swing components are created only by initComponents, so a constructor path that skips that
 * call leaves every component field null.
 */
public class DlgRptTombamento extends HotkeyDialog {

    /**
     * Holds the six sort-order radio buttons, so at most one ORDER BY column is chosen at a time.
     */
    private ButtonGroup GroupOrdem;
    /**
     * Holds the five category radio buttons; ok tests them in a fixed order and applies only the
     * first selected one as an extra WHERE condition.
     */
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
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
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbBaixado;
    private JRadioButton rbConservacao;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbImoveis;
    private JRadioButton rbMoveis;
    private JRadioButton rbNaoLocalizados;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    private JRadioButton rbTipoAquisicao;
    /**
     * Start of the acquisition period; ok requires both this field and txtData2 to pass
     * Util.isDate before it builds any query.
     */
    private EddyFormattedTextField txtData1;
    /**
     * End of the period; besides bounding DT_CADASTRO it also bounds the write-off date and
     * supplies the year and month compared with the depreciation rows.
     */
    private EddyFormattedTextField txtData2;

    /**
     * Creates and lays out every component in three regions of the content pane, then sizes the
     * dialog with pack; ok and configurarAtalhos read these fields, so this must run first.
     */
    private void initComponents() {

        GroupOrdem = new ButtonGroup();
        GroupTipo = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        btnImprimir = new JButton();
        jSeparator3 = new JSeparator();
        btnVisualizar = new javax.swing.JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        rbConservacao = new JRadioButton();
        rbTipoAquisicao = new JRadioButton();
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        rbMoveis = new JRadioButton();
        rbImoveis = new JRadioButton();
        jLabel5 = new JLabel();
        txtData1 = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        rbNaoLocalizados = new javax.swing.JRadioButton();

        // Closing through the window frame disposes the dialog, the same result fechar gives on
        // the Cancelar path.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        // Gray header strip holding the title, the subtitle and the printer icon.
        jPanel1.setBackground(new Color(217, 217, 217));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        // Font style 1 is Font.BOLD and style 0, used elsewhere here, is Font.PLAIN.
        labTitulo.setFont(new Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Selecione as opções para impressão...");

        // The image path starts with a slash, so getResource resolves it from the classpath root,
        // not from this class's package.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        // Title and subtitle stack on the left, and a gap with a preferred width of 241 pixels
        // that can grow without limit pushes the icon to the right edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 241, Short.MAX_VALUE)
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

        // Footer 50 pixels tall whose BorderLayout center holds the button row.
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Cancelar builds no report; its handler only disposes the dialog.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // Imprimir runs ok(false), the print path.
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

        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.setActionCommand("");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        // A leading gap with a preferred width of 188 that can grow keeps Imprimir, Visualizar and
        // Cancelar right-aligned, with a fixed 28-pixel margin after Cancelar; the separator spans
        // the whole width above them.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(188, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .add(28, 28, 28))
            .add(jSeparator3)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnCancelar)
                    .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnVisualizar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(254, 254, 254));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        // Placa starts selected, so a sort column is chosen even if the user never touches this
        // group.
        rbPlaca.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Aquisicao");
        rbDtAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbConservacao.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbConservacao);
        rbConservacao.setText("Conservação");
        rbConservacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbTipoAquisicao.setBackground(new java.awt.Color(254, 254, 254));
        GroupOrdem.add(rbTipoAquisicao);
        rbTipoAquisicao.setText("Tipo Aquisição");
        rbTipoAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbExcluido.setBackground(new java.awt.Color(254, 254, 254));
        // Excluídos shares GroupTipo with the other category buttons, so selecting it clears
        // Móveis, the default.
        GroupTipo.add(rbExcluido);
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbBaixado);
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel3.setText("Imprimir Bens...");

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel4.setText("Ordem de Impressão");

        rbMoveis.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbMoveis);
        // Móveis starts selected, so with no user input the report lists only assets whose group
        // has TIPO 'M'.
        rbMoveis.setSelected(true);
        rbMoveis.setText("Móveis");
        rbMoveis.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbImoveis.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbImoveis);
        rbImoveis.setText("Imóveis");
        rbImoveis.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel5.setText("Período de aquisição");

        // ok converts the text of both period fields twice, with Util.brToJavaDate for the SQL
        // literals and with Util.extrairDate for the year and month.
        txtData1.setForeground(new Color(0, 0, 255));
        txtData1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtData1.setMask("##/##/####");
        txtData1.setName(""); // NOI18N

        jLabel7.setFont(new Font("Dialog", 0, 11)); // NOI18N
        jLabel7.setText("à");

        txtData2.setForeground(new Color(0, 0, 255));
        txtData2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        txtData2.setMask("##/##/####");
        txtData2.setName(""); // NOI18N

        rbNaoLocalizados.setBackground(new java.awt.Color(254, 254, 254));
        GroupTipo.add(rbNaoLocalizados);
        rbNaoLocalizados.setText("Não Localizados");
        rbNaoLocalizados.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // From top to bottom: the separator, the category buttons on one row, the period fields,
        // then the sort buttons in three columns of two.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel3)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(rbExcluido)
                                .add(18, 18, 18)
                                .add(rbBaixado)
                                .add(18, 18, 18)
                                .add(rbMoveis)
                                .add(18, 18, 18)
                                .add(rbImoveis)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(rbNaoLocalizados)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel4)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(rbPlaca)
                                    .add(rbNome))
                                .add(51, 51, 51)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(rbSetor)
                                    .add(rbDtAquisicao))
                                .add(23, 23, 23)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(rbConservacao)
                                    .add(rbTipoAquisicao)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(txtData1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtData2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                        .add(0, 0, Short.MAX_VALUE))))
        );
        // The final container gap has a preferred height of 119 pixels, which leaves room under
        // the sort buttons when the dialog is packed.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbExcluido)
                    .add(rbBaixado)
                    .add(rbMoveis)
                    .add(rbImoveis)
                    .add(rbNaoLocalizados))
                .add(18, 18, 18)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(rbPlaca)
                            .add(rbSetor))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(rbNome))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbConservacao)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(rbTipoAquisicao)
                            .add(rbDtAquisicao))))
                .addContainerGap(119, Short.MAX_VALUE))
        );

        // The body fills BorderLayout's CENTER position. The header sits NORTH and the
        // buttons sit SOUTH.
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * false selects printing rather than preview.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    /**
     * true selects preview rather than printing.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * F5 hook that closes the dialog, like Cancelar.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 hook that prints, like Imprimir.
     */
    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok(true);
    }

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
     * Action bound to F5 by configurarAtalhos; closes the dialog like Cancelar.
     */
    private class EventoF5
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();

        }
    }

    /**
     * Action bound to F6 by configurarAtalhos; prints like Imprimir.
     */
    private class EventoF6
            extends AbstractAction {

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
     * Makes Enter move focus to the next component, as Tab does.
     */
    private class EventoENTER
            extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The test compares exact classes, so only a plain JButton keeps the focus; focus
            // still moves on from a component whose class extends JButton.
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * Field initializers run before any constructor body, so these actions exist before
     * configurarAtalhos binds them.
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
     * Binds with WHEN_IN_FOCUSED_WINDOW so each key works whichever component in the dialog has
     * focus; the input map turns a keystroke into a name and the action map turns that name into
     * an action, so each key needs both puts.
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
    /**
     * Access context that ok passes on to RptTombamento.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Creates new form DlgRptTombamento
     *
     * @param parent
     * @param modal
     */
    public DlgRptTombamento(java.awt.Frame parent, boolean modal) {
        // Sets only the parent and the modality; no components are built here.
        super(parent, modal);
    }

    public DlgRptTombamento(Acesso acesso) {
        // No parent frame and modal, so showing the dialog blocks the caller until it closes.
        this(null, true);
        // Builds the components before anything else, since ok reads them.
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
    }

    /**
     * Used on the Cancelar path and again after a report has been issued.
     */
    private void fechar() {
        this.dispose();
    }

    /**
     * Returns nothing; with two valid dates it hands the query, the title, this dialog and the
     * totalization flag to RptTombamento, where visualizar true previews and false prints.
     * Otherwise it only shows an alert.
     */
    private void ok(Boolean visualizar) {
        if (Util.isDate(txtData1.getText()) && Util.isDate(txtData2.getText())) {

            String titulo_complemento = "";
            // The period always filters on T.DT_CADASTRO, whichever date column the select shows.
            // Only rows with ATIVO 'A' or 'B' pass this base filter, except with Excluídos, and
            // every other condition is ANDed onto it.
            String where = " WHERE T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                    + " AND T.DT_CADASTRO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText()))
                    + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + (rbExcluido.isSelected() ? "" : " AND T.ATIVO IN ('A','B')");

            // Matches an asset written off on or before the period end; it is embedded in CASE
            // expressions so that such an asset adds zero to VALOR under the updated totalization.
            String filtroBaixa = " T.ATIVO = 'B' AND T.DT_BAIXA <=  " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));

            // The period texts are parsed again into Date values only to read their year and
            // month.
            Date referenciafin = Util.extrairDate(txtData2.getText());
            Date referenciaini = Util.extrairDate(txtData1.getText());
            String anoinicio = String.valueOf(Util.getAno(referenciaini));
            String anofim = String.valueOf(Util.getAno(referenciafin));
            // The month is zero-padded so that year and month join into a six-digit key: month 3
            // gives "03" and month 11 gives "11".
            String mesinicio = ((Util.getMes(referenciaini) < 10) ? "0" : "") + Util.getMes(referenciaini);
            String mesfim = ((Util.getMes(referenciafin) < 10) ? "0" : "") + Util.getMes(referenciafin);

            // The depreciation side builds the same key from D.ANO and the month padded by LPAD;
            // both bounds are inclusive, so with months 3 and 11 of one year every key from YYYY03
            // through YYYY11 passes.
            String filtroReferencia = " CAST(D.ANO || LPAD(mes,2,'0') as integer) >=" + anoinicio + mesinicio
                    + " AND CAST(D.ANO || LPAD(mes,2,'0') as integer) <=" + anofim + mesfim;

            // Baixados and Excluídos test T.ATIVO; Móveis and Imóveis test the group type from the
            // LEFT JOIN, so an asset with no group fails both of those; Não Localizados tests
            // T.NAO_LOCALIZADO.
            if (rbBaixado.isSelected()) {
                where += "\nAND T.ATIVO = 'B' ";
            } else if (rbExcluido.isSelected()) {
                where += "\nAND T.ATIVO = 'E' ";
            } else if (rbMoveis.isSelected()) {
                where += "\nAND G.TIPO = 'M' ";
            } else if (rbImoveis.isSelected()) {
                where += "\nAND G.TIPO = 'I' ";
            } else if (rbNaoLocalizados.isSelected()) {
                where += "\nAND T.NAO_LOCALIZADO = 'S' ";
            }

            String sumValor = "";
            // VALOR is an aggregate in both branches, which is why the query needs the GROUP BY
            // built below.
            if (Global.totalizacaoAtualizada) {
                // For each asset, VALOR is the lowest VALOR_NOVO among its depreciation rows
                // inside the period; with none, the highest VALOR_ANTERIOR among rows after the
                // period; with none either, T.VALOR_ATUAL. Each candidate drops to zero when
                // filtroBaixa holds. Example: period rows with VALOR_NOVO 900 and 800 give 800, or
                // 0 for an asset written off by the period end.
                sumValor = "\nsum(\n"
                        + "CASE WHEN (SELECT min(D.VALOR_NOVO) - (CASE WHEN " + filtroBaixa + " THEN min(D.VALOR_NOVO) ELSE 0 END)\n"
                        + "FROM patrimonio_depreciacao D WHERE D.id_tombamento = T.id_tombamento\n"
                        + "AND  T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                        + " AND \nT.ATIVO IN('A','B')\nAND " + filtroReferencia + " ) IS NULL \n"
                        + "THEN (\n"
                        + "case when (select max(d.valor_anterior) -(CASE WHEN " + filtroBaixa + " THEN max(D.valor_anterior) ELSE 0 END)\n"
                        + "from patrimonio_depreciacao D where D.id_tombamento = T.id_tombamento and\n"
                        + "T.ATIVO IN('A','B')\n"
                        + "AND CAST(D.ANO || LPAD(mes,2,'0') as integer) >" + anofim + mesfim + " ) IS NULL THEN\n"
                        + "T.VALOR_ATUAL - CASE WHEN " + filtroBaixa + " THEN T.VALOR_ATUAL ELSE 0 END else(\n"
                        + "select max(d.valor_anterior) -(CASE WHEN " + filtroBaixa + " THEN max(D.valor_anterior) ELSE 0 END)\n"
                        + "from patrimonio_depreciacao D where D.id_tombamento = T.id_tombamento and\n"
                        + "T.ATIVO IN('A','B')\n"
                        + "AND CAST(D.ANO || LPAD(mes,2,'0') as integer) >" + anofim + mesfim + " \n"
                        + ") END)\n"
                        + "ELSE\n"
                        + "(SELECT min(D.VALOR_NOVO) - (CASE WHEN " + filtroBaixa + " THEN min(D.VALOR_NOVO) ELSE 0 END)\n"
                        + "FROM patrimonio_depreciacao D WHERE D.id_tombamento = T.id_tombamento\n"
                        + "AND  T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND T.ATIVO IN('A','B')\n"
                        + "AND " + filtroReferencia + " ) "
                        + "END) as VALOR";

            } else {
                // VALOR_ATUAL counts for an active or written-off asset and is subtracted again
                // when its write-off date falls inside the period; any other ATIVO value gives 0.
                // Example: a value of 1000 written off within the period gives 1000 - 1000 = 0,
                // while a write-off before the period start leaves 1000.
                sumValor = "\nsum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - "
                        + "sum(case when T.ATIVO = 'B' and T.DT_BAIXA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + " then t.valor_atual else 0.0 end) as VALOR ";
            }

            // The two SELECT texts differ only in the second column, DT_CADASTRO or DT_AQUISICAO;
            // the GROUP BY and the date sort below switch on the same flag and must stay in step
            // with it.
            String sql = "";
            if (Global.totalizacaoAtualizada) {
                sql = "SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, S.NOME AS SETOR, \n"
                        + "M.NOME AS MATERIAL, T.DOCUMENTO AS NOTA_FISCAL, T.ID_TOMBAMENTO," + sumValor + "\n"
                        + "FROM PATRIMONIO_TOMBAMENTO T \n"
                        + "LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR\n"
                        + "LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL\n"
                        + "LEFT JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
            } else {
                sql = "SELECT T.PLACA, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, S.NOME AS SETOR, \n"
                        + "M.NOME AS MATERIAL, T.DOCUMENTO AS NOTA_FISCAL, T.ID_TOMBAMENTO," + sumValor + "\n"
                        + "FROM PATRIMONIO_TOMBAMENTO T \n"
                        + "LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR\n"
                        + "LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL\n"
                        + "LEFT JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
            }

            // rbPlaca starts selected and all six buttons share one group, so one branch normally
            // applies and ord is not left empty.
            String ord = "";
            if (rbPlaca.isSelected()) {
                ord = "\nORDER BY T.PLACA";
            } else if (rbNome.isSelected()) {
                ord = "\nORDER BY M.NOME";
            } else if (rbSetor.isSelected()) {
                ord = "\nORDER BY S.NOME";
            } else if (rbDtAquisicao.isSelected()) {
                // Sorts by whichever date column the SELECT shows under the current flag.
                if (Global.totalizacaoAtualizada) {
                    ord = "\nORDER BY T.DT_CADASTRO";
                } else {
                    ord = "\nORDER BY T.DT_AQUISICAO";
                }
            } else if (rbTipoAquisicao.isSelected()) {
                ord = "\nORDER BY T.AQUISICAO";
            } else if (rbConservacao.isSelected()) {
                ord = "\nORDER BY T.CONSERVACAO";
            }
            // Lists every plain column of the SELECT, including T.ID_TOMBAMENTO, so VALOR is
            // summed per asset together with its setor, material and document values.
            String group = "";
            if (Global.totalizacaoAtualizada) {
                group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, S.NOME, M.NOME, T.DOCUMENTO, T.ID_TOMBAMENTO";
            } else {
                group = "\nGROUP BY T.PLACA, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, S.NOME, M.NOME, T.DOCUMENTO, T.ID_TOMBAMENTO";
            }
            String titulo = "LISTAGEM GERAL DE BENS PATRIMONIAIS" + titulo_complemento;
            // The parts are joined in SQL order: SELECT, WHERE, GROUP BY, ORDER BY. Each later
            // part starts with a space or a line break, so the texts never run together.
            RptTombamento rpt = new RptTombamento(acesso, visualizar, sql + where + group + ord, titulo, this, Global.totalizacaoAtualizada);
            rpt.exibirRelatorio();

            // Disposes the dialog after exibirRelatorio returns, for both printing and preview.
            fechar();
        } else {
            // Reached when either date field fails Util.isDate; the dialog stays open so the dates
            // can be corrected.
            Util.mensagemAlerta("Informe o intervalo de datas para emissão do relatório");
        }
    }

}
