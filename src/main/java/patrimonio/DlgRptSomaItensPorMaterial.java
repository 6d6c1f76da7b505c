/*
 * A modal Swing dialog where the user picks one material and then prints or previews a report of
 * the asset records of that material. The report query joins PATRIMONIO_TOMBAMENTO to setor and
 * material, and is filtered by a status choice and sorted by a chosen column. The user can set the
 * material by typing a code, which is looked up by id when the field loses focus, or by typing a
 * name prefix, which is searched when that field loses focus. A search button also opens the list;
 * when more than one row matches, DlgBuscaMaterial opens. The Acesso constructor builds the
 * widgets and opens a connection held in transacao. ok builds the SQL, hands it to
 * RptTomboOpcaoSomaItens and then calls fechar, which commits and closes that connection before
 * disposing the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;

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
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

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

import relatorio.RptTomboOpcaoSomaItens;

/**
 * Inherits from HotkeyDialog and overrides its eventoF5, eventoF6 and eventoF7 hooks so that those
 * keys match the Cancel, Print and Preview buttons.
 */
public class DlgRptSomaItensPorMaterial extends HotkeyDialog {

    /**
     * Builds every widget and fills three regions of the content pane: the header at the top, the
     * button bar at the bottom and the form in the centre. It must run before any other method
     * touches a widget field; the Acesso constructor calls it first.
     */
    private void initComponents() {
        GroupOrdem = new ButtonGroup();
        jButton1 = new JButton();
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
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        jLabel3 = new JLabel();
        jSeparator7 = new JSeparator();
        chkFoto = new JCheckBox();
        jButton3 = new JButton();
        txtMaterial = new JTextField();
        txtCodMaterial = new EddyNumericField();

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        // The search button's listener lists materials with an empty name prefix.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new Color(209, 209, 209));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR SOMA DE ITENS");

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        // The header puts the title and subtitle in a column on the left and the printer icon on
        // the right, with a stretchable gap between them.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(labTitulo).add(jLabel2)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 208, Short.MAX_VALUE).add(jLabel6).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(labTitulo).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel2)).add(2, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE)).addContainerGap()));

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // The Cancel, Print and Preview buttons lead to fechar, ok(false) and the empty-code check
        // followed by ok(true).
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

        // The three buttons sit right-aligned in one row under a thin separator. The separator
        // stretches across the full width of the bar.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jPanel4Layout.createSequentialGroup().addContainerGap(189, Short.MAX_VALUE).add(btnImprimir).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnVisualizar).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(btnCancelar).addContainerGap()).add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jPanel4Layout.createSequentialGroup().add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(254, 254, 254));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        rbPlaca.setBackground(new Color(254, 254, 254));
        // The four ordering radio buttons share GroupOrdem, so only one of them is selected at a
        // time. Placa starts selected, which makes ORDER BY T.PLACA the default in ok.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new Color(254, 254, 254));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new Color(254, 254, 254));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new Color(254, 254, 254));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel4.setBackground(new Color(254, 254, 254));
        jLabel4.setFont(new Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impressão");

        jLabel51.setBackground(new Color(254, 254, 254));
        jLabel51.setFont(new Font("Dialog", 0, 11));
        jLabel51.setText("Material:");

        // Excluídos and Baixados belong to no ButtonGroup, so they act as independent toggles and
        // both can be on. ok turns their four on/off combinations into a status filter.
        rbExcluido.setBackground(new Color(254, 254, 254));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new Color(254, 254, 254));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setBackground(new Color(254, 254, 254));
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Imprimir Bens...");

        chkFoto.setBackground(new Color(254, 254, 254));
        chkFoto.setFont(new Font("Dialog", 0, 11));
        chkFoto.setText("Imprimir Foto");
        // The photo option starts disabled, so the user cannot tick it while it stays so. ok reads
        // it to choose opcao_foto 1 and to add the title suffix.
        chkFoto.setEnabled(false);

        jButton3.setBackground(new Color(255, 255, 255));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        txtMaterial.setFont(new Font("Dialog", 1, 11));
        // When the name field loses focus with text in it, a prefix search runs. The search may
        // overwrite both the code and the name, or clear them.
        txtMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtMaterialFocusLost(evt);
            }
        });
        txtMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMaterialKeyPressed(evt);
            }
        });

        // The code field accepts integers only. It still shows the masked "###.####" text written
        // by buscarMaterial_, which is why the focus-loss handler strips the mask before parsing.
        txtCodMaterial.setDecimalFormat("");
        txtCodMaterial.setFont(new Font("Dialog", 1, 11));
        txtCodMaterial.setIntegerOnly(true);
        txtCodMaterial.setName("ID_FORNECEDOR");
        // When the code field loses focus, the material name is looked up by id.
        txtCodMaterial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodMaterialFocusLost(evt);
            }
        });
        txtCodMaterial.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodMaterialKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                txtCodMaterialKeyReleased(evt);
            }
        });

        // The code field (69 px), name field (343 px) and search button (22 px) share one row
        // under the "Material:" label. Below them come the status toggles, the photo option and
        // the ordering choices.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jSeparator1).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jSeparator6).add(jSeparator7).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jLabel3).add(jLabel51).add(chkFoto).add(jLabel4).add(pnlCorpoLayout.createSequentialGroup().add(10, 10, 10).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(rbExcluido).add(45, 45, 45).add(rbBaixado)).add(pnlCorpoLayout.createSequentialGroup().add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rbPlaca).add(rbNome)).add(61, 61, 61).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(rbDtAquisicao).add(rbSetor)))))).add(0, 0, Short.MAX_VALUE))).addContainerGap()).add(pnlCorpoLayout.createSequentialGroup().addContainerGap().add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 343, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(jButton3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel51).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(2, jButton3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(txtCodMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(txtMaterial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(9, 9, 9).add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jLabel3).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(rbBaixado).add(rbExcluido)).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(chkFoto).add(19, 19, 19).add(jLabel4).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(rbSetor).add(rbPlaca)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(rbDtAquisicao).add(rbNome)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(73, 73, 73)));

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes set up by the layouts above.
        pack();
    }

    private String ult_material_str = "";
    private int ult_material = -1;

    /**
     * Rejects an empty code before previewing and returns focus to the code field. ok repeats its
     * own empty-code check, which is what guards the Print button and the F6 and F7 hooks.
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {
        if (txtCodMaterial.getText().trim().length() == 0) {
            Util.mensagemAlerta("Selecione o material");
            txtCodMaterial.requestFocus();
        } else {
            ok(true);
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Goes straight to ok without a pre-check. ok itself alerts and returns when no material is
     * set.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    /**
     * An empty prefix makes the LIKE pattern match every material that passes the stock and group
     * filters. The picker therefore opens whenever more than one material qualifies.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        buscarMaterial_("");
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        buscarMaterial_("");
    }

    /**
     * An empty name triggers no search, so leaving the field blank keeps whatever code is already
     * there.
     */
    private void txtMaterialFocusLost(FocusEvent evt) {
        if (txtMaterial.getText().length() != 0) {
            buscarMaterial_(txtMaterial.getText());
        }
    }

    private void txtMaterialKeyPressed(KeyEvent evt) {
    }

    /**
     * The code field is compared against this value when it loses focus; an equal code returns
     * early without querying.
     */
    private String ultCodigo = "";

    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JCheckBox chkFoto;
    private JButton jButton1;
    private JButton jButton3;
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
    private EddyNumericField txtCodMaterial;
    private JTextField txtMaterial;

    /**
     * A code equal to ultCodigo skips the database lookup. An empty code clears both fields. When
     * the lookup finds no name or a blank one, txtMaterial is cleared.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {
        if (txtCodMaterial.getText().length() != 0) {
            String cod = txtCodMaterial.getText();
            if (cod.equals(ultCodigo)) {
                return;
            }
            // The code is unmasked with the same "###.####" pattern used to display it, then
            // turned into an int. That int is passed to buscarMaterialPorCodigo.
            String material = buscarMaterialPorCodigo(Util.extrairInteiro(Util.desmascarar("###.####", cod)));
            if (material != null && material.trim().length() > 0) {
                txtMaterial.setText(material);
            } else {
                txtMaterial.setText("");
            }
        } else {
            txtMaterial.setText("");
            txtCodMaterial.setText("");
        }
    }

    private void txtCodMaterialKeyPressed(KeyEvent evt) {
    }

    private void txtCodMaterialKeyReleased(KeyEvent evt) {
    }

    /**
     * Cancels the same way as btnCancelar: the transaction is committed and closed, then the
     * dialog is disposed.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * Prints without the empty-code pre-check that btnVisualizar does. ok rejects an empty or
     * unmatched material on its own.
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
     * The F3, F4 and F12 actions have empty bodies. Once bound by configurarAtalhos, those keys
     * are consumed and do nothing.
     */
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

    /**
     * Enter moves focus to the next component, so Enter steps through the form fields. The check
     * compares the exact class, so a plain JButton keeps focus and Enter does not step past it,
     * while JButton subclasses do pass focus on.
     */
    private class EventoENTER extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }

    /**
     * Each action instance is created once with the dialog, and configurarAtalhos binds these
     * instances to their keys.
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
     * Binds the keys on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so they fire wherever focus is
     * inside the dialog. Each key first maps to a string in the input map, and that string maps to
     * an action in the action map; the two keys must match for a binding to work.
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

    /**
     * Set true or false by buscarMaterial_, depending on whether its search ended with a material
     * in the fields.
     */
    private boolean material_encontrado = false;
    private Acesso acesso;
    /**
     * A connection opened by the Acesso constructor and passed to DlgBuscaMaterial. fechar commits
     * it, closes it and then disposes the dialog.
     */
    private Connection transacao;
    private int n_tent = 0;

    /**
     * Only calls the superclass constructor and builds no widgets. The Acesso constructor chains
     * here with a null parent and modal set to true.
     */
    public DlgRptSomaItensPorMaterial(Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * The order matters here. initComponents must create the fields first, and acesso must be set
     * before novaTransacao opens the connection that fechar later commits.
     */
    public DlgRptSomaItensPorMaterial(Acesso acesso) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        transacao = acesso.novaTransacao();
        this.tipo = tipo;
        // Puts the cursor in the code field so the user can type a material code right away.
        txtCodMaterial.requestFocus();
    }

    /**
     * Commits before closing, so work done on transacao is kept. Each SQLException is caught on
     * its own, so a failed commit still reaches close and dispose always runs. A null transaction
     * skips straight to dispose.
     */
    private void fechar() {
        if (transacao != null) {
            try {
                transacao.commit();
            } catch (SQLException e) {
            }
            try {
                transacao.close();
            } catch (SQLException e) {
            }
        }
        this.dispose();
    }

    /**
     * Builds the report SQL from four pieces: a fixed SELECT with its joins, a WHERE made of the
     * material and status filters, and an ORDER BY. It then runs the report and closes the dialog.
     * The visualizar flag is passed through unchanged: true from Preview/F7 and false from
     * Print/F6.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        String join = "";
        int opcao_foto = 0;
        if (txtCodMaterial.getText().length() != 0) {
            // The material id is taken from the name field and not from the code. The name is
            // upper-cased and must equal M.NOME exactly, so a name edited by hand to something
            // with no exact match stops here with an alert.
            String sql_material = "SELECT M.ID_MATERIAL FROM ESTOQUE_MATERIAL M WHERE M.NOME = " + Util.quotarStr(txtMaterial.getText().toUpperCase());
            EddyDataSource.Query qry_material = acesso.newQuery(sql_material);
            if (!qry_material.next()) {
                Util.mensagemAlerta("Selecione o material!");
                return;
            }
            where = " WHERE M.ID_MATERIAL = " + qry_material.getString(1);
        } else {
            Util.mensagemAlerta("Selecione o material!");
            return;
        }

        // The status filter maps four cases. Both toggles on adds no status condition, so all
        // states show. Only Baixados gives ATIVO = 'B', only Excluídos gives 'E', and neither
        // gives 'A'. Each extra condition starts with AND because WHERE already holds the material
        // condition.
        if ((rbExcluido.isSelected()) && (rbBaixado.isSelected())) {
            where += " ";
        }
        if ((!rbExcluido.isSelected()) && (rbBaixado.isSelected())) {
            where += " AND T.ATIVO = 'B' ";
        }
        if ((rbExcluido.isSelected()) && (!rbBaixado.isSelected())) {
            where += " AND T.ATIVO = 'E' ";
        }
        if ((!rbExcluido.isSelected()) && (!rbBaixado.isSelected())) {
            where += " AND T.ATIVO = 'A' ";
        }
        
        String ord = "";
        // The joins give the aliases S (setor) and M (material). The WHERE and ORDER BY clauses
        // depend on these aliases, so the join must stay in the query and in the join argument
        // passed to the report.
        join = " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " 
                +" INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
                
        String sql = " SELECT T.ID_TOMBAMENTO, T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.CONSERVACAO, T.VALOR_ATUAL, " 
                + " S.NOME AS SETOR, M.NOME AS MATERIAL, T.NUMERO_SERIE, T.VALOR, M.ID_MATERIAL FROM PATRIMONIO_TOMBAMENTO T " + join;

        // Because GroupOrdem keeps only one option selected, just one of these four assignments
        // takes effect. With Placa selected the clause is " ORDER BY T.PLACA".
        if (rbPlaca.isSelected()){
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

        String titulo = "CONTAGEM DE BENS PATRIMONIAIS POR  MATERIAL ";
        // The parameter line shown on the report reads " MATERIAL: " followed by the code as
        // displayed (masked), " - " and the name.
        String param_rel = " MATERIAL: "+txtCodMaterial.getText()+" - "+txtMaterial.getText();
        String periodo = "";

        // When the photo box is ticked, opcao_foto becomes 1 and the title ends in "COM FOTO".
        // Otherwise opcao_foto stays 0.
        if (chkFoto.isSelected() == true) {
            opcao_foto = 1;
            titulo += "COM FOTO";
        }

        // Prints the full SQL to standard output before the report runs.
        System.out.println(sql+where+ord);
        
        // The report receives the fully assembled SQL and also where, ord and join as separate
        // strings. Any change to how these pieces are built must keep both forms consistent.
        RptTomboOpcaoSomaItens rpt = new RptTomboOpcaoSomaItens(acesso, visualizar,sql+where+ord, titulo, periodo, param_rel, "", this, opcao_foto,where,ord,join);
        rpt.exibirRelatorio();
        // Runs after the report call, so each Print or Preview ends the dialog and commits its
        // transaction.
        fechar();
    }

    /**
     * Returns the trimmed-through-extrairStr NOME of the first row for that id, or null when no
     * row exists. The caller treats null and a blank name the same way.
     */
    private String buscarMaterialPorCodigo(int id_material) {
        String sql = " SELECT M.NOME FROM ESTOQUE_MATERIAL M WHERE M.ID_MATERIAL = " + id_material;
        EddyDataSource.Query qry_material = acesso.newQuery(sql);
        if (qry_material.next()) {
            return Util.extrairStr(qry_material.getString("NOME"));
        }
        return null;
    }

    /**
     * nome_material and cod_material are written by the DlgBuscaMaterial callback, with
     * cod_material in masked form. buscarMaterial_ reads them after setVisible returns, which
     * relies on setVisible returning only after the picker has called back. They are not cleared
     * before the picker opens.
     */
    String nome_material = "";
    String cod_material = "";
    String unidade = "";

    /**
     * Searches for materials whose upper-cased name starts with the given prefix. Only materials
     * with a row in ESTOQUE_SALDO for Global.id_estoque and a group with ID_GRUPOAUDESP 8 count.
     * The outcome depends on the row count. Zero rows clears both fields, one row fills them
     * directly, and more than one opens DlgBuscaMaterial and fills the fields from its answer.
     */
    private void buscarMaterial_(String nome) {
        String sql = " SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE S.ID_ESTOQUE = " + Global.id_estoque
                + " AND G.ID_GRUPOAUDESP IN (8) "
                + " AND UPPER(M.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        // Results are sorted by name. With several matches, this order decides which material
        // comes first.
        sql += " ORDER BY M.NOME";

        System.out.println(sql);

        // getMatrizPura fills matriz with one Object[] per row, in the selected column order:
        // ID_MATERIAL, NOME, UNIDADE.
        final Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // A non-null material fills both fields and the two cached strings, with the id masked
            // as "###.####". A null material clears all four.
            DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
                public void acao(DlgBuscaMaterial.Material material) {
                    if (material != null) {
                        material_encontrado = true;
                        txtCodMaterial.setText(Util.mascarar("###.####", material.getId_material()));
                        txtMaterial.setText(material.getNome().trim());
                        nome_material = material.getNome();
                        cod_material = Util.mascarar("###.####", material.getId_material());
                    } else {
                        material_encontrado = false;
                        txtCodMaterial.setText("");
                        txtMaterial.setText("");
                        nome_material = "";
                        cod_material = "";
                    }
                }
            };
            DlgBuscaMaterial dlg = new DlgBuscaMaterial(transacao, Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
            dlg.requestFocus();
            dlg.setVisible(true);
            // Two empty cached strings mean nothing was chosen, so both fields are cleared.
            // Otherwise the fields are rewritten from the cached values, the name being trimmed.
            if (nome_material.equals("") && cod_material.equals("")) {
                material_encontrado = false;
                txtCodMaterial.setText("");
                txtMaterial.setText("");
            } else {
                material_encontrado = true;
                txtCodMaterial.setText(cod_material);
                txtMaterial.setText(nome_material.trim());
            }
        } else if (matriz.size() == 1) {
            material_encontrado = true;
            Object[] lin = (Object[]) matriz.get(0);
            txtCodMaterial.setText(Util.mascarar("###.####", Util.extrairStr(lin[0])));
            txtMaterial.setText(Util.extrairStr(lin[1]).trim());
        } else {
            material_encontrado = false;
            txtCodMaterial.setText("");
            txtMaterial.setText("");
        }

    }

    /**
     * Runs the same prefix search as buscarMaterial_ but without the unit column. The result is a
     * two-element array {id, name}, or null when nothing matches or the user cancels the list.
     * With several matches, a DlgLista titled "Materiais Similares" shows the names in query
     * order, and the chosen index picks the row from matriz.
     */
    public String[] buscarMaterialPorNome(String nome) {
        String sql = " SELECT M.ID_MATERIAL, M.NOME"
                + " FROM ESTOQUE_MATERIAL M"
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE S.ID_ESTOQUE = " + Global.id_estoque
                + " AND G.ID_GRUPOAUDESP IN (8) "
                + " AND UPPER(M.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // saida is final so the anonymous callback can write into it. The method reads it
            // after lista.setVisible returns.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {
                    // Index -1 means the list was closed with no choice. Both slots then become
                    // null, and the method returns null.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();//id_material
                        saida[1] = lin[1].toString();//nome
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Materiais Similares");
            lista.setVisible(true);
            // Both slots being null means the list was cancelled, or closed without calling back,
            // because the array starts with nulls.
            if ((saida[0] == null) && (saida[1] == null)) {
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
     * Passes the name straight to buscarMaterial_, so it behaves the same way, including opening
     * the picker and changing the fields.
     */
    private void buscarMaterial(String nome) {
        buscarMaterial_(nome);

    }
}
