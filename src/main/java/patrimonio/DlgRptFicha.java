/*
 * Builds a modal Swing dialog that collects a plate range, an asset-type choice and an image
 * option, then turns them into one SQL query that RptFicha uses to print or preview a report. The
 * Acesso constructor runs initComponents to build the header, body and button panels, and then
 * stores the access object that the query later needs. The buttons, the F5/F6/F7 methods and the
 * key-bound actions all end in either ok(boolean) or fechar(). ok checks that both plate fields
 * are filled and appends the WHERE range, the optional type filter and ORDER BY 1 to a fixed
 * SELECT. It then hands the text to RptFicha together with the checkbox state and closes the
 * dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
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
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptFicha;

/**
 * Every widget field is created only in initComponents, so each one stays null until that method
 * has run.
 */
public class DlgRptFicha extends HotkeyDialog {

    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JCheckBox chkImagem;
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
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbGeral;
    private JRadioButton rbImovel;
    private JRadioButton rbMovel;
    /**
     * The two plate fields are the ends of the range, and their raw text is placed directly into
     * the BETWEEN clause built in ok.
     */
    private EddyNumericField txtPlacaF;
    private EddyNumericField txtPlacaI;
    
    /**
     * Creates every widget, lays out three areas and packs the window. The header goes to NORTH,
     * the form body to CENTER and the button bar to SOUTH. It must run before anything reads a
     * widget field or before configurarAtalhos binds keys on pnlCorpo.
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
        txtPlacaI = new EddyNumericField();
        txtPlacaF = new EddyNumericField();
        jLabel7 = new JLabel();
        jSeparator2 = new JSeparator();
        jLabel4 = new JLabel();
        rbGeral = new JRadioButton();
        rbMovel = new JRadioButton();
        rbImovel = new JRadioButton();
        chkImagem = new JCheckBox();

        // Closing the window by its frame button disposes it, which has the same effect as fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        // The icon is loaded from the root of the classpath, so the image must ship inside the
        // application's resources.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        // Stacks the title and the subtitle on the left. A flexible gap of at least 39 pixels then
        // pushes the printer icon to the right edge as the header grows wider.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 39, Short.MAX_VALUE)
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

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button only forwards to a private handler. The same three outcomes (cancel, print,
        // preview) are also reachable from the F-key methods below.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // A flexible leading gap keeps the three buttons right-aligned in the order Imprimir,
        // Visualizar, Cancelar. The separator sits in a parallel branch, so it spans the full
        // width of the bar.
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
        // Vertically, a separator fixed at 10 pixels sits above one baseline-aligned row of
        // buttons. Visualizar and Cancelar are fixed at 25 pixels high, while Imprimir may
        // stretch.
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
        jLabel3.setText("Placa Inicial:");

        txtPlacaI.setHorizontalAlignment(SwingConstants.LEFT);
        txtPlacaI.setDecimalFormat("");
        txtPlacaI.setFont(new java.awt.Font("Dialog", 1, 11));
        txtPlacaI.setIntegerOnly(true);
        txtPlacaI.setName("ID_FORNECEDOR");
        // The action, focus and key listeners on both plate fields call handlers whose bodies are
        // empty, so typing or leaving a field triggers nothing yet.
        txtPlacaI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlacaIActionPerformed(evt);
            }
        });
        txtPlacaI.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaIFocusLost(evt);
            }
        });
        txtPlacaI.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtPlacaIKeyReleased(evt);
            }
        });

        txtPlacaF.setHorizontalAlignment(SwingConstants.LEFT);
        txtPlacaF.setDecimalFormat("");
        txtPlacaF.setFont(new java.awt.Font("Dialog", 1, 11));
        txtPlacaF.setIntegerOnly(true);
        txtPlacaF.setName("ID_FORNECEDOR");
        txtPlacaF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPlacaFActionPerformed(evt);
            }
        });
        txtPlacaF.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPlacaFFocusLost(evt);
            }
        });
        txtPlacaF.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtPlacaFKeyReleased(evt);
            }
        });

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("Placa Final:");

        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Tipo do Bem Patrimonial:");

        rbGeral.setBackground(new java.awt.Color(247, 247, 220));
        rbGeral.setSelected(true);
        rbGeral.setText("Geral");
        rbGeral.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGeral.setMargin(new Insets(0, 0, 0, 0));

        rbMovel.setBackground(new java.awt.Color(247, 247, 220));
        rbMovel.setText("Móveis");
        rbMovel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbMovel.setMargin(new Insets(0, 0, 0, 0));

        rbImovel.setBackground(new java.awt.Color(247, 247, 220));
        rbImovel.setText("Imóveis");
        rbImovel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbImovel.setMargin(new Insets(0, 0, 0, 0));

        chkImagem.setBackground(new java.awt.Color(247, 247, 220));
        chkImagem.setText("Exibir imagem do bem");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The two labels are right-aligned in a TRAILING group so their colons line up. The fields
        // share a non-resizable group, which gives both the same width with a 52-pixel preference
        // from txtPlacaI. The image checkbox sits 18 pixels to the right of the fields, and the
        // radio buttons form their own row indented by 10 pixels.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(rbGeral)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(rbMovel)
                        .add(56, 56, 56)
                        .add(rbImovel)
                        .add(48, 48, 48))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel3)
                                    .add(jLabel7))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(txtPlacaF, 0, 1, Short.MAX_VALUE)
                                    .add(txtPlacaI, GroupLayout.DEFAULT_SIZE, 52, Short.MAX_VALUE))
                                .add(18, 18, 18)
                                .add(chkImagem))
                            .add(jLabel4))
                        .addContainerGap(41, Short.MAX_VALUE)))
            )
            .add(jSeparator2)
        );
        // From top to bottom the body shows a 4-pixel separator, the initial-plate row with the
        // checkbox on the same baseline, the final-plate row, a second separator, the type label,
        // and then the three radio buttons on one baseline.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtPlacaI, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(chkImagem))
                .add(11, 11, 11)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtPlacaF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbGeral)
                    .add(rbMovel)
                    .add(rbImovel))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes that the group layouts computed above, so
        // no explicit window size is set anywhere.
        pack();
    }

    /**
     * This method does nothing, but the KeyAdapter added in initComponents still calls it.
     * Deleting it therefore also requires removing that listener.
     */
    private void txtPlacaFKeyReleased(KeyEvent evt) {
    }

    private void txtPlacaFFocusLost(FocusEvent evt) {
    }

    private void txtPlacaFActionPerformed(ActionEvent evt) {
    }

    private void txtPlacaIActionPerformed(ActionEvent evt) {
    }

    private void txtPlacaIFocusLost(FocusEvent evt) {
    }

    private void txtPlacaIKeyReleased(KeyEvent evt) {
    }

    /**
     * Preview and print share one path and differ only in the flag passed to ok: true here, false
     * for btnImprimir.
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
     * F5 closes without running a query, which matches btnCancelar and the EventoF5 action.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints directly, which matches btnImprimir and the EventoF6 action.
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
     * The F3, F4 and F12 actions have empty bodies. Once configurarAtalhos binds them, pressing
     * those keys inside the window has no visible effect.
     */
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
     * Enter acts like Tab: it moves focus to the next component. The check compares classes
     * exactly, so only a plain JButton keeps the focus, and any subclass of JButton would still
     * pass focus on. For example, Enter in txtPlacaI moves focus onward to the next component.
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
     * One instance of each action is created by field initializers, which run before the
     * constructor body. The instances therefore exist by the time configurarAtalhos stores them in
     * the action map.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo, anula;

    /**
     * The keys are registered in pnlCorpo's WHEN_IN_FOCUSED_WINDOW input map, so they fire
     * whichever child has focus. Each KeyStroke maps to a string name, and that name maps to an
     * action. This method dereferences pnlCorpo, so it must run after initComponents.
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
     * This constructor builds no components, and only the Acesso constructor calls initComponents.
     * A dialog made with this constructor alone therefore has null widget fields, and ok or
     * fechar-driven paths that touch them would fail.
     */
    public DlgRptFicha(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * The dialog is modal and has no parent frame. The components are built first, and the acesso
     * field is then set from the argument so that ok can pass it to RptFicha.
     */
    public DlgRptFicha(Acesso acesso) {
        this(null, true);
        this.initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        txtPlacaI.requestFocus();
    }
    
    /**
     * Dispose releases the dialog's window resources. The cancel, F5 and window-close paths all
     * end here, and ok also ends here after a report is shown.
     */
    private void fechar() {
        this.dispose();
    }

    /**
     * The flag comes from the caller: true (Visualizar, F7) previews the report and false
     * (Imprimir, F6) prints it. The query is built from scratch on every call, so no state carries
     * over between calls.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String tipo_bem = "";
        
        // Geral adds no filter. Otherwise the clause restricts rows to group type 'M' or 'I'. The
        // clause starts with AND so that it can follow the WHERE range directly.
        if (rbMovel.isSelected())
            tipo_bem = " AND G.TIPO = 'M' ";
        else if (rbImovel.isSelected())
            tipo_bem = " AND G.TIPO = 'I' ";
        
        // Inner joins link each asset row to its sector, material, supplier (matched on both
        // supplier id and organ id) and asset group. An asset missing any one of these matches is
        // left out of the report.
        String sql = " SELECT T.PLACA, T.DT_AQUISICAO, T.AQUISICAO, T.CONSERVACAO,  T.VALOR, T.VALOR_ATUAL, T.MARCA, T.DOCUMENTO, T.ID_EMPENHO,  T.COR, T.MEDIDA, T.LOCALIZACAO, T.OBS, T.ID_GRUPO_AUDESP, G.NOME AS SUBGRUPO,  T.ID_FORNECEDOR, F.NOME AS FORNECEDOR, T.ID_SETOR,  S.NOME AS SETOR, M.NOME AS MATERIAL, T.MATRICULA, T.CODIGO_INTERNO, T.IMAGEM  FROM PATRIMONIO_TOMBAMENTO T  INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR  INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR  AND F.ID_ORGAO = T.ID_ORGAO  INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
        
        // When either plate field is empty, an alert is shown and the method returns before
        // fechar, so the dialog stays open for correction. Otherwise only active rows ('A') are
        // kept. For example, a range of 100 to 150 with Móveis selected yields "... WHERE T.ATIVO
        // = 'A' AND T.PLACA BETWEEN 100 AND 150 AND G.TIPO = 'M' ORDER BY 1". BETWEEN includes
        // both ends, so a start value greater than the end value matches nothing.
        if (txtPlacaI.getText().length() == 0 || txtPlacaF.getText().length() == 0) {
            Util.mensagemAlerta("Selecione a placa inicial e a placa final!");
            return;
        } else
            where = " WHERE T.ATIVO = 'A' AND T.PLACA BETWEEN " + txtPlacaI.getText() + " AND " + txtPlacaF.getText();
        // Writes the exact final SQL text to standard output. This is the same string that is
        // passed to RptFicha on the next line.
        System.out.println(sql + where + tipo_bem + " ORDER BY 1");
        // ORDER BY 1 sorts by the first selected column, T.PLACA, so the report follows plate
        // order. The dialog itself and the checkbox state are passed along with the query.
        RptFicha rpt = new RptFicha(acesso, visualizar, 
                 sql + where + tipo_bem + " ORDER BY 1", this, chkImagem.isSelected());
        rpt.exibirRelatorio();
        
        // The dialog closes only after exibirRelatorio returns, and only on this successful path.
        fechar();
    }
}
