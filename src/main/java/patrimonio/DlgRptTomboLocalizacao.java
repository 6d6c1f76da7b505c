/*
 * Shows a modal dialog that prints or previews a listing of patrimony items (PATRIMONIO_TOMBAMENTO
 * rows) for one chosen location. At construction the location combo is filled from the distinct
 * LOCALIZACAO values. An optional secondary sector can be resolved from its numeric code, or from
 * a name prefix with a pick list when several names match. Focus-lost handlers keep the code
 * field, the name field and the cached ult_setor/ult_setor_str in step, so a lookup repeats only
 * when the input changes. Print, preview and the F5/F6/F7 keys all lead to ok or fechar; ok builds
 * the SQL from the options, hands it to RptTomboOpcao and then disposes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;
import eddydata.sql.Valor;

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
import javax.swing.JComboBox;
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

/**
 * Holds the sector lookup caches and the report option widgets; acesso is the only route to the
 * database and must be set before any of the query methods run.
 */
public class DlgRptTomboLocalizacao extends HotkeyDialog {

    /**
     * Builds three regions: the header (jPanel1) at NORTH, the option body (pnlCorpo) at CENTER
     * and the button bar (jPanel2 wrapping jPanel4) at SOUTH, then packs. Every button and text
     * field is wired to its private handler here, so the handlers below only fire once this has
     * run.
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
        txtCodSetor = new EddyNumericField();
        txtSetor = new JTextField();
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        jLabel3 = new JLabel();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        jLabel52 = new JLabel();
        cmbLocalizacao = new JComboBox<>();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        labTitulo.setFont(new Font("Dialog", Font.BOLD, 14));
        labTitulo.setText("IMPRIMIR");
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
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
                                .addPreferredGap(LayoutStyle.RELATED, 67, Short.MAX_VALUE)
                                .add(jLabel6)
                                .addContainerGap()));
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
                                .addContainerGap()));
        getContentPane().add(jPanel1, BorderLayout.NORTH);
        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());
        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        btnImprimir.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });
        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));
        btnVisualizar.setFont(new Font("Dialog", Font.PLAIN, 11));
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
                                .addContainerGap(38, Short.MAX_VALUE)
                                .add(btnImprimir)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnVisualizar)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnCancelar)
                                .addContainerGap())
                        .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));
        jPanel2.add(jPanel4, BorderLayout.CENTER);
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        rbPlaca.setBackground(new Color(247, 247, 220));
        // All four ordering buttons share GroupOrdem and rbPlaca starts selected, so one ordering
        // choice is active from the start and clicking another replaces it; ok relies on this to
        // pick a single ORDER BY.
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
        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel4.setText("Ordem de Impressão");
        jLabel51.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel51.setText("Setor Secundário:");
        txtCodSetor.setBackground(new Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The code field accepts integers only; ok appends its text as-is to the WHERE clause, and
        // txtCodSetorFocusLost converts its parsed value to int.
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_SETOR");
        // Leaving the code field resolves the sector name by id; leaving the name field resolves
        // the id by name prefix. Both paths write the same two caches.
        txtCodSetor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorFocusLost(evt);
            }
        });
        txtCodSetor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorKeyPressed(evt);
            }
        });
        txtSetor.setBackground(new Color(250, 250, 250));
        txtSetor.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtSetor.setName("");
        txtSetor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorKeyPressed(evt);
            }
        });
        // rbExcluido and rbBaixado are not added to any ButtonGroup, so they behave as independent
        // toggles; ok maps their four on/off combinations to the T.ATIVO filter.
        rbExcluido.setBackground(new Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBaixado.setBackground(new Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel3.setText("Imprimir Bens...");
        jLabel52.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel52.setText("Localização:");
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jSeparator8, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, jSeparator7, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, jSeparator6, GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                .add(txtSetor, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
                                                        .add(cmbLocalizacao, 0, 331, Short.MAX_VALUE)
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                                        .add(jLabel51)
                                                                        .add(jLabel52)
                                                                        .add(jLabel3)
                                                                        .add(jLabel4)
                                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                                .add(10, 10, 10)
                                                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                                                .add(rbExcluido)
                                                                                                .add(35, 35, 35)
                                                                                                .add(rbBaixado))
                                                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                                                                        .add(rbPlaca)
                                                                                                        .add(rbNome))
                                                                                                .add(51, 51, 51)
                                                                                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                                                                                        .add(rbSetor)
                                                                                                        .add(rbDtAquisicao))))))
                                                                .add(0, 0, Short.MAX_VALUE)))))
                                .addContainerGap()));
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel51)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(txtCodSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(txtSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel52)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(cmbLocalizacao, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .add(8, 8, 8)
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(rbExcluido)
                                        .add(rbBaixado))
                                .addPreferredGap(LayoutStyle.RELATED)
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
                                        .add(rbNome))
                                .addContainerGap(58, Short.MAX_VALUE)));
        getContentPane().add(pnlCorpo, BorderLayout.CENTER);
        // pack sizes the dialog from the preferred sizes set above, such as the 100x65 header and
        // the 100x50 button bar.
        pack();
    }

    private void txtSetorKeyPressed(KeyEvent evt) {
    }

    /**
     * Last name text that was searched for or resolved; txtSetorFocusLost compares the field
     * against it so unchanged text does not trigger another search.
     */
    private String ult_setor_str = "";

    private void txtSetorFocusLost(FocusEvent evt) {
        // An empty name always triggers a search: buscarSetor_ then builds LIKE '%', which matches
        // every sector of TIPO_SETOR 'S', so tabbing out of a blank name field offers the full
        // list when more than one such sector exists.
        if (this.txtSetor.getText().length() == 0 || !this.txtSetor.getText().equals(ult_setor_str)) {
            // The cache is set before the search; on success buscarSetor overwrites it with the
            // resolved name, so leaving the field again without edits does nothing.
            ult_setor_str = this.txtSetor.getText();
            buscarSetor(this.txtSetor.getText());
        }
    }

    private void txtCodSetorKeyPressed(KeyEvent evt) {
    }

    /**
     * Last sector id looked up; -1 means none resolved. Both lookup paths reset it to -1 on
     * failure, so the next focus loss queries again.
     */
    private int ult_setor = -1;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JComboBox cmbLocalizacao;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbBaixado;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbSetor;
    private EddyNumericField txtCodSetor;
    private JTextField txtSetor;

    /**
     * Looks up the typed code only when it differs from ult_setor. The cache is updated before the
     * lookup and reset to -1 when the id is not found, so the same id is queried again.
     */
    private void txtCodSetorFocusLost(FocusEvent evt) {
        // The text is parsed through a double and the int cast drops any fraction, so the value
        // compared with ult_setor is a whole number.
        int setor_ = (int) Util.tentarExtrairDouble(this.txtCodSetor.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                // On a hit the name field and its cache are updated together, so the following
                // txtSetorFocusLost sees unchanged text and does not run a name search.
                txtSetor.setText(setor);
                ult_setor_str = setor;
            } else {
                // An unknown id clears both fields so no stale name stays beside a code that did
                // not resolve.
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }
        }
    }

    /**
     * Preview and print differ only in the visualizar flag passed to ok: true here, false for the
     * Print button.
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

    /**
     * F5 closes without a report, the same as the Cancel button.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints directly, the same as the Print button.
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

    /**
     * Key actions bound in configurarAtalhos. EventoF3, EventoF4 and EventoF12 have empty bodies,
     * so pressing those keys does nothing in this dialog.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Same effect as eventoF5: disposes the dialog.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Same effect as eventoF6: builds the report in print mode.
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
     * Enter moves focus to the next component so the form can be filled from the keyboard.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The class comparison is exact: only a plain JButton keeps focus on Enter, while any
            // JButton subclass still passes focus on.
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;

    /**
     * Binds F3 to F6, F12 and Enter on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so they fire
     * whichever child of the dialog has focus. Each key name string links an InputMap entry to the
     * ActionMap entry of the same name.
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
     * Builds no components; only the Acesso constructor calls initComponents and fills the
     * location combo.
     */
    public DlgRptTomboLocalizacao(Frame parent, boolean modal) {
        super(parent, modal);
    }

    public DlgRptTomboLocalizacao(Acesso acesso) {
        // The dialog has no parent frame and is created modal.
        this(null, true);

        initComponents();
        // acesso must be assigned before preencherComboLocalizacao, which runs its query through
        // it.
        this.acesso = acesso;
        this.tipo = tipo;
        txtCodSetor.requestFocus();
        preencherComboLocalizacao();
    }

    private void fechar() {
        dispose();
    }

    /**
     * Builds and runs the report query. visualizar true previews and false prints; the flag
     * reaches RptTomboOpcao unchanged. After a report the dialog is disposed; with no location
     * picked it only warns and stays open.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String localizacao = "";
        String join = "";
        
        // An empty selection (-1) and the placeholder at index 0 are rejected.
        // preencherComboLocalizacao leaves the combo empty, so the user must pick a location
        // explicitly.
        if (cmbLocalizacao.getSelectedIndex() > 0) {
            // The text from the item's toString is what gets matched against T.LOCALIZACAO, quoted
            // through Util.quotarStr.
            localizacao = cmbLocalizacao.getSelectedItem().toString();
            
            where = " WHERE T.LOCALIZACAO = " + Util.quotarStr(localizacao);
            
            String param_rel = "";

            // A non-empty code narrows the listing to that sector and adds a 'SETOR SECUNDÁRIO'
            // subtitle built from the code and name fields as they currently read.
            if (this.txtCodSetor.getText().length() != 0) {
                where = where + " AND T.ID_SETOR = " + this.txtCodSetor.getText();
                param_rel = "SETOR SECUNDÁRIO: " + this.txtCodSetor.getText() + " - " + this.txtSetor.getText();
            }

            // With both toggles on, no status filter is added, so every ATIVO value for the
            // location is listed. Each other combination keeps one value: only Baixados gives 'B',
            // only Excluídos gives 'E', and neither gives 'A'.
            if (rbExcluido.isSelected() && rbBaixado.isSelected()) {
                where = where + " ";
            }

            if (!rbExcluido.isSelected() && rbBaixado.isSelected()) {
                where = where + " AND T.ATIVO = 'B' ";
            }

            if (rbExcluido.isSelected() && !rbBaixado.isSelected()) {
                where = where + " AND T.ATIVO = 'E' ";
            }

            if (!rbExcluido.isSelected() && !rbBaixado.isSelected()) {
                where = where + " AND T.ATIVO = 'A' ";
            }

            String ord = "";
            
            // These are inner joins, so an item is dropped when its sector, that sector's parent
            // (ID_PARENTE) or its material has no matching row. P supplies no column but still
            // filters out items whose sector has no parent row.
            join =
                " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
                " INNER JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE " +
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

            // VALOR_ATUAL is the sum over 'A' and 'B' rows minus the sum over 'B' rows, so only
            // 'A' rows contribute. For example, an active item worth 100 yields 100, a 'B' item
            // worth 80 yields 80 - 80 = 0, and an 'E' item yields 0.
            String sql =
                    " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO AS NOTA_FISCAL, T.CONSERVACAO, T.NUMERO_SERIE, "
                    + " S.NOME AS SETOR, M.NOME AS MATERIAL, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO, " +
                    "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL " +
                    " FROM PATRIMONIO_TOMBAMENTO T " + join;

            // If several branches matched, the last would win, but GroupOrdem keeps one selected.
            // The button labelled Data Incorporação orders by T.DT_CADASTRO.
            if (rbPlaca.isSelected()) {
                ord = " ORDER BY T.PLACA ";
            }

            if (rbNome.isSelected()) {
                ord = " ORDER BY M.NOME ";
            }

            if (rbSetor.isSelected()) {
                ord = " ORDER BY S.NOME ";
            }

            if (rbDtAquisicao.isSelected()) {
                ord = " ORDER BY T.DT_CADASTRO ";
            }

            String titulo = " LISTAGEM BENS PATRIMONIAIS POR LOCALIZAÇÃO ";
            String local = " LOCALIZAÇÃO: " + localizacao;
            // Every non-aggregated SELECT column is listed here by its table column, not by the
            // aliases NOTA_FISCAL, SETOR and MATERIAL. Any column added to the SELECT must be
            // added here too.
            String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO, T.CONSERVACAO, T.NUMERO_SERIE, S.NOME, M.NOME, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO";
            
            // Clauses are joined in the order SQL requires: WHERE, then GROUP BY, then ORDER BY.
            // The group string starts with a newline, which separates it from the trailing WHERE
            // text.
            RptTomboOpcao rpt = new RptTomboOpcao(this.acesso, visualizar, sql + where + group + ord, titulo, param_rel, local, this);
            
            rpt.exibirRelatorio();
            // The dialog is disposed after exibirRelatorio returns, whether the report was printed
            // or previewed.
            fechar();
        } else {
            Util.mensagemAlerta("Selecione a localização!");
        }
    }

    /**
     * Returns the name of the 'S'-type sector with this id, or null when no row matches. Only the
     * first column of the first row is read.
     */
    private String buscarSetor(int id_setor) {
        String sql =
                " SELECT NOME FROM PATRIMONIO_SETOR " + " WHERE TIPO_SETOR = 'S'"
                + " AND ID_SETOR = " + id_setor;

        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }

    }

    /**
     * Finds 'S'-type sectors whose upper-cased name starts with the given text and returns {id,
     * name}, or null. One match is returned directly. Several matches open a DlgLista of names in
     * NOME order. No match returns null.
     */
    public String[] buscarSetor_(String nome) {

        String[] saida = new String[2];
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " + " WHERE TIPO_SETOR = 'S'"
                + " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                // The list model is filled in matriz row order, so an index from the callback maps
                // straight back to its row.
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao(int indice) {
                    // An index of -1 means no sector was chosen; both slots are set to null so the
                    // check after setVisible returns null.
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

            // saida is read as soon as setVisible returns. Its slots start as null from new
            // String[2], so if the callback has not filled them, the method returns null.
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
     * Applies a name search to both fields and both caches; ult_setor is parsed from the returned
     * id string. With no result the fields are cleared and ult_setor goes back to -1, while
     * ult_setor_str keeps the searched text.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetor.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        } else {
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }

    /**
     * Index 0 holds a placeholder Valor with value -1 and no alias. The distinct locations follow
     * in LOCALIZACAO order, each with alias and value set to the same text.
     */
    public void preencherComboLocalizacao() {
        // Clearing first keeps repeated calls from stacking duplicate entries.
        cmbLocalizacao.removeAllItems();

        Valor v = new Valor();
        v.setValor(-1);
        cmbLocalizacao.addItem(v);

        try {

            EddyDataSource.Query qry = acesso.newQuery(
                    "SELECT DISTINCT LOCALIZACAO FROM PATRIMONIO_TOMBAMENTO"
                    + " ORDER BY LOCALIZACAO");

            while (qry.next()) {

                Valor valor = new Valor();
                valor.setAlias(qry.getString(1));
                valor.setValor(valor.getAlias());
                cmbLocalizacao.addItem(valor);

            }

        } catch (Exception e) {
            // A query failure is rethrown unchecked; when called from the constructor, this makes
            // construction fail.
            throw new RuntimeException(e);
        }

        // With index -1 nothing is selected, and ok treats that the same as the placeholder at
        // index 0.
        cmbLocalizacao.setSelectedIndex(-1);
    }
}
