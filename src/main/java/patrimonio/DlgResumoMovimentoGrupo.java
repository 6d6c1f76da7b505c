/*
 * Builds a modal Swing dialog that collects the options for the movement summary report and passes
 * them to RptResumoMovimentoGrupo. The constructor that takes an Acesso lays out the components,
 * seeds the year and month from Global and loads the órgão check list. From then on, four mutually
 * exclusive modes (one sub-group, all sub-groups, one material group, all groups) decide which SQL
 * text ok() assembles. The code and name fields for sub-group and group fill each other in on
 * focus loss through the buscar methods, which query through acesso and open a modal pick list
 * when a name matches several rows. Cached last values keep a field that loses focus unchanged
 * from querying again.
 */
package patrimonio;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgLista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import org.jdesktop.layout.GroupLayout;

import static org.jdesktop.layout.GroupLayout.BASELINE;
import static org.jdesktop.layout.GroupLayout.LEADING;
import static org.jdesktop.layout.GroupLayout.TRAILING;
import static org.jdesktop.layout.LayoutStyle.RELATED;
import static org.jdesktop.layout.LayoutStyle.UNRELATED;

import relatorio.RptResumoMovimentoGrupo;

/**
 * Extends HotkeyDialog, which routes the F7 key to eventoF7. The F5 and F6 labels on the other
 * buttons have no handler in this class, so those buttons work only by click or mnemonic here.
 */
public class DlgResumoMovimentoGrupo extends HotkeyDialog {

    /**
     * Lays out the dialog: a white header in NORTH with the title, subtitle and icon, the button
     * bar in SOUTH, and pnlCorpo in CENTER with the mode choices, the stock and contábil
     * checkboxes, the year spinner and the month combo. It must run before any code that reads or
     * sets these fields, because each one is null until it is created here.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        labSubTitulo = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jSeparator3 = new JSeparator();
        btnImprimir = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        labMes = new JLabel();
        labMes1 = new JLabel();
        spiAno = new JSpinner();
        comboMes = new JComboBox<>();
        rbSubGrupo = new JRadioButton();
        txtCodSubGrupo = new EddyNumericField();
        txtSubGrupo = new JTextField();
        jSeparator7 = new JSeparator();
        txtGrupo = new JTextField();
        jSeparator8 = new JSeparator();
        rbGrupo = new JRadioButton();
        txtCodGrupo = new EddyNumericField();
        cbSubGrupoTodos = new JCheckBox();
        cbGrupoTodos = new JCheckBox();
        jSeparator9 = new JSeparator();
        cbEstoque = new JCheckBox();
        cbResumoContabil = new JCheckBox();

        // DISPOSE_ON_CLOSE makes the window's close box behave like fechar(). The dialog is
        // released and is not reused.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Balancetes");

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("RESUMO DE MOVIMENTO");

        labSubTitulo.setFont(new Font("Dialog", 0, 11));
        labSubTitulo.setText("Selecione o mês e ano");

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout.createParallelGroup(LEADING)
                                        .add(labTitulo)
                                        .add(labSubTitulo))
                                .addPreferredGap(RELATED, 171, Short.MAX_VALUE)
                                .add(jLabel6)
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel1Layout.createParallelGroup(LEADING)
                                        .add(jPanel1Layout.createSequentialGroup()
                                                .add(labTitulo)
                                                .addPreferredGap(RELATED)
                                                .add(labSubTitulo, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                                        .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        jButton3.setFont(new Font("Dialog", 0, 11));
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Dialog", 0, 11));
        jButton2.setMnemonic('O');
        jButton2.setText("F7 - Visualizar");
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(LEADING)
                        .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                        .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap(103, Short.MAX_VALUE)
                                .add(btnImprimir)
                                .addPreferredGap(RELATED)
                                .add(jButton2)
                                .addPreferredGap(RELATED)
                                .add(jButton3)
                                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(LEADING)
                        .add(jPanel4Layout.createSequentialGroup()
                                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .add(3, 3, 3)
                                .add(jPanel4Layout.createParallelGroup(BASELINE)
                                        .add(jButton3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                        .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(btnImprimir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        pnlCorpo.setBackground(new Color(250, 250, 250));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        labMes.setFont(new Font("Dialog", 0, 11));
        labMes.setText("Selecione um mês:");

        labMes1.setFont(new Font("Dialog", 0, 11));
        labMes1.setText("Exercício:");

        spiAno.setFont(new Font("Dialog", 1, 11));

        comboMes.setEditable(false);
        // Items are in calendar order, so index 0..11 maps to month 1..12 through the "+ 1" in
        // ok() and mesEncerrado(). For example, index 2 is "MARÇO" and is sent as month 3. The
        // constructor relies on the same order when it selects Global.Competencia.mes - 1.
        comboMes.setModel(new DefaultComboBoxModel<>(new String[]{"JANEIRO", "FEVEREIRO", "MARÇO", "ABRIL", "MAIO", "JUNHO", "JULHO", "AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO"}));

        rbSubGrupo.setBackground(new Color(255, 255, 255));
        // rbSubGrupo, rbGrupo, cbSubGrupoTodos and cbGrupoTodos all join buttonGroup1, so at most
        // one of the four is selected at a time. Because rbSubGrupo starts selected, one mode is
        // always set when ok() runs, and that lets ok() test the modes one after another.
        buttonGroup1.add(rbSubGrupo);
        rbSubGrupo.setSelected(true);
        rbSubGrupo.setText("Por Sub-Grupo");
        rbSubGrupo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSubGrupo.setMargin(new Insets(0, 0, 0, 0));
        rbSubGrupo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbSubGrupoActionPerformed(evt);
            }
        });

        // With an empty decimal format and integer-only input, the field holds a whole-number
        // code. The focus-loss handler then turns that code into an int for the lookup.
        txtCodSubGrupo.setDecimalFormat("");
        txtCodSubGrupo.setFont(new Font("Dialog", 1, 11));
        txtCodSubGrupo.setIntegerOnly(true);
        txtCodSubGrupo.setName("ID_FORNECEDOR");
        txtCodSubGrupo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtCodSubGrupoActionPerformed(evt);
            }
        });
        // The sub-group code is resolved on focus loss, not on Enter; the action and key handlers
        // do nothing.
        txtCodSubGrupo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodSubGrupoFocusLost(evt);
            }
        });
        txtCodSubGrupo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtCodSubGrupoKeyReleased(evt);
            }
        });

        txtSubGrupo.setFont(new Font("Dialog", 1, 11));
        // Leaving the name field runs a prefix search by name. That search fills in both the code
        // and the name.
        txtSubGrupo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSubGrupoFocusLost(evt);
            }
        });

        txtGrupo.setFont(new Font("Dialog", 1, 11));
        txtGrupo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });

        rbGrupo.setBackground(new Color(255, 255, 255));
        buttonGroup1.add(rbGrupo);
        rbGrupo.setText("Por Grupo de Material");
        rbGrupo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbGrupo.setMargin(new Insets(0, 0, 0, 0));
        rbGrupo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rbGrupoActionPerformed(evt);
            }
        });

        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new Font("Dialog", 1, 11));
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_FORNECEDOR");
        txtCodGrupo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtCodGrupoActionPerformed(evt);
            }
        });
        txtCodGrupo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtCodGrupoKeyReleased(evt);
            }
        });

        cbSubGrupoTodos.setBackground(new Color(250, 250, 250));
        buttonGroup1.add(cbSubGrupoTodos);
        cbSubGrupoTodos.setText("Todos os Sub-Grupos");
        cbSubGrupoTodos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbSubGrupoTodosActionPerformed(evt);
            }
        });

        cbGrupoTodos.setBackground(new Color(250, 250, 250));
        buttonGroup1.add(cbGrupoTodos);
        cbGrupoTodos.setText("Todos os Grupos de Materiais");
        cbGrupoTodos.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbGrupoTodosActionPerformed(evt);
            }
        });

        // When unchecked, ok() limits the query to Global.id_estoque and passes estoque = true.
        // When checked, no stock filter is added.
        cbEstoque.setBackground(new Color(250, 250, 250));
        cbEstoque.setFont(new Font("Tahoma", 0, 12));
        cbEstoque.setText("Todos os Estoques");

        // This option counts only in the sub-group modes. The rb and cb mode handlers enable or
        // disable it, and ok() checks the mode again on its own.
        cbResumoContabil.setBackground(new Color(250, 250, 250));
        cbResumoContabil.setFont(new Font("Tahoma", 0, 12));
        cbResumoContabil.setText("Resumo Contábil");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(LEADING)
                        .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(LEADING)
                                        .add(jSeparator8, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                                        .add(jSeparator9, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, jSeparator7, GroupLayout.DEFAULT_SIZE, 416, Short.MAX_VALUE)
                                        .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                                .add(10, 10, 10)
                                                .add(pnlCorpoLayout.createParallelGroup(LEADING)
                                                        .add(rbGrupo)
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .add(17, 17, 17)
                                                                .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(RELATED)
                                                                .add(txtGrupo, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)))
                                                .addPreferredGap(RELATED, 20, Short.MAX_VALUE))
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(pnlCorpoLayout.createParallelGroup(LEADING)
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(pnlCorpoLayout.createParallelGroup(LEADING)
                                                                        .add(rbSubGrupo)
                                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                                .add(17, 17, 17)
                                                                                .add(txtCodSubGrupo, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(RELATED)
                                                                                .add(txtSubGrupo, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE))))
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(cbSubGrupoTodos))
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(cbGrupoTodos))
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .addContainerGap()
                                                                .add(pnlCorpoLayout.createParallelGroup(TRAILING)
                                                                        .add(labMes)
                                                                        .add(labMes1))
                                                                .addPreferredGap(RELATED)
                                                                .add(pnlCorpoLayout.createParallelGroup(LEADING)
                                                                        .add(spiAno, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                                                                        .add(comboMes, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)))
                                                        .add(pnlCorpoLayout.createSequentialGroup()
                                                                .add(52, 52, 52)
                                                                .add(cbEstoque)
                                                                .add(41, 41, 41)
                                                                .add(cbResumoContabil)))
                                                .add(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(LEADING)
                        .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(RELATED)
                                .add(rbSubGrupo)
                                .addPreferredGap(RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(BASELINE)
                                        .add(txtSubGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(txtCodSubGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .add(5, 5, 5)
                                .add(cbSubGrupoTodos)
                                .addPreferredGap(RELATED)
                                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(UNRELATED)
                                .add(rbGrupo)
                                .addPreferredGap(RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(BASELINE)
                                        .add(txtGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(txtCodGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(RELATED)
                                .add(cbGrupoTodos)
                                .add(10, 10, 10)
                                .add(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(4, 4, 4)
                                .add(pnlCorpoLayout.createParallelGroup(BASELINE)
                                        .add(cbEstoque)
                                        .add(cbResumoContabil))
                                .addPreferredGap(UNRELATED)
                                .add(jSeparator8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(UNRELATED)
                                .add(pnlCorpoLayout.createParallelGroup(BASELINE)
                                        .add(spiAno, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(labMes1))
                                .addPreferredGap(RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(BASELINE)
                                        .add(comboMes, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                        .add(labMes))
                                .addContainerGap(15, Short.MAX_VALUE))
        );

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // pack() sizes the dialog from the GroupLayout preferred sizes above. It must come after
        // every component is added.
        pack();
    }

    /**
     * The F6 button prints directly: ok(false) sends visualizar = false to the report.
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {
        ok(false);
    }

    /**
     * Cancelling only disposes the dialog. No report is built and no option is saved.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * The "F7 - Visualizar" button previews the report, the same as the F7 key through eventoF7.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        ok(true);
    }

    /**
     * F7 previews the report, matching jButton2, the "F7 - Visualizar" button.
     */
    protected void eventoF7() {
        ok(true);
    }

    private void txtCodSubGrupoActionPerformed(ActionEvent evt) {
    }

    /**
     * Holds the last sub-group code looked up from txtCodSubGrupo. It starts at -1, so the first
     * focus loss always runs a query. buscarSubGrupo(String) also sets it after a name search so
     * that leaving the code field afterwards does not query again.
     */
    private int ult_subgrupo = -1;

    /**
     * The text is read as a double and truncated to int, so typing "12" looks up id 12. The cached
     * code is stored before the lookup, so the same code on the next focus loss skips the query
     * whether or not it matched. On a match, the name goes into txtSubGrupo and into
     * ult_subgrupo_str, so leaving the name field unchanged will not start a name search. On no
     * match, both fields are cleared.
     */
    private void txtCodSubGrupoFocusLost(FocusEvent evt) {
        int subgrupo_ = (int) Util.tentarExtrairDouble(txtCodSubGrupo.getText());
        if (ult_subgrupo != subgrupo_) {
            ult_subgrupo = subgrupo_;
            String subgrupo = buscarSubGrupo(subgrupo_);
            if (subgrupo != null) {
                txtSubGrupo.setText(subgrupo);
                ult_subgrupo_str = subgrupo;
            } else {
                txtCodSubGrupo.setText("");
                txtSubGrupo.setText("");
            }
        }
    }

    private void txtCodSubGrupoKeyReleased(KeyEvent evt) {
    }

    /**
     * Holds the last sub-group name searched for, or the name filled in from a code lookup. It
     * keeps txtSubGrupoFocusLost from searching again when the name has not changed.
     */
    private String ult_subgrupo_str = "";

    /**
     * A search runs when the text changed since the last search, and also whenever the field is
     * empty. An empty text becomes the pattern '%' in buscarSubGrupo_, which matches every
     * sub-group, so several rows open the pick list.
     */
    private void txtSubGrupoFocusLost(FocusEvent evt) {
        if (txtSubGrupo.getText().length() == 0
                || !txtSubGrupo.getText().equals(ult_subgrupo_str)) {
            ult_subgrupo_str = txtSubGrupo.getText();
            buscarSubGrupo(txtSubGrupo.getText());
        }
    }

    /**
     * This is the group counterpart of ult_subgrupo_str. It is compared in txtGrupoFocusLost and
     * set by txtCodGrupoFocusLost on a successful code lookup.
     */
    private String ult_grupo_str = "";

    /**
     * Follows the same rule as txtSubGrupoFocusLost: search when the name changed or the field is
     * empty, and let buscarGrupo(String) fill in or clear both group fields.
     */
    private void txtGrupoFocusLost(FocusEvent evt) {
        if (txtGrupo.getText().length() == 0
                || !txtGrupo.getText().equals(ult_grupo_str)) {
            ult_grupo_str = txtGrupo.getText();
            buscarGrupo(txtGrupo.getText());
        }
    }

    private void txtCodGrupoActionPerformed(ActionEvent evt) {
    }

    /**
     * Holds the last material group code looked up. Starting at -1 forces the first lookup, and
     * buscarGrupo(String) updates it after a name search.
     */
    private int ult_grupo = -1;
    private JButton btnImprimir;
    private ButtonGroup buttonGroup1;
    private JCheckBox cbEstoque;
    private JCheckBox cbGrupoTodos;
    private JCheckBox cbResumoContabil;
    private JCheckBox cbSubGrupoTodos;
    private JComboBox comboMes;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JLabel labMes;
    private JLabel labMes1;
    private JLabel labSubTitulo;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbGrupo;
    private JRadioButton rbSubGrupo;
    private JSpinner spiAno;
    private EddyNumericField txtCodGrupo;
    private EddyNumericField txtCodSubGrupo;
    private JTextField txtGrupo;
    private JTextField txtSubGrupo;

    /**
     * Holds the database access set by the second constructor. Every query in this class goes
     * through it, so it must be set before preencherOrgao and the buscar methods run.
     */
    private Acesso acesso;

    /**
     * Mirrors txtCodSubGrupoFocusLost for material groups. The code is truncated to int and
     * compared with ult_grupo, and the cache is updated before buscarGrupo(int) runs. A found name
     * fills txtGrupo and ult_grupo_str; a miss clears both group fields.
     */
    private void txtCodGrupoFocusLost(FocusEvent evt) {
        int grupo_ = (int) Util.tentarExtrairDouble(txtCodGrupo.getText());
        if (ult_grupo != grupo_) {
            ult_grupo = grupo_;
            String grupo = buscarGrupo(grupo_);
            if (grupo != null) {
                txtGrupo.setText(grupo);
                ult_grupo_str = grupo;
            } else {
                txtCodGrupo.setText("");
                txtGrupo.setText("");
            }
        }
    }

    private void txtCodGrupoKeyReleased(KeyEvent evt) {
    }

    /**
     * Group mode has no contábil summary, so the checkbox is disabled. ok() also forces
     * resumoContabil to false whenever subgrupo is false.
     */
    private void rbGrupoActionPerformed(ActionEvent evt) {
        cbResumoContabil.setEnabled(false);
    }

    /**
     * Returning to a sub-group mode enables the contábil summary again. Its checked state was kept
     * while it was disabled.
     */
    private void rbSubGrupoActionPerformed(ActionEvent evt) {
        cbResumoContabil.setEnabled(true);
    }

    private void cbGrupoTodosActionPerformed(ActionEvent evt) {
        cbResumoContabil.setEnabled(false);
    }

    private void cbSubGrupoTodosActionPerformed(ActionEvent evt) {
        cbResumoContabil.setEnabled(true);
    }

    /**
     * Only calls the superclass and creates no components. A dialog built this way has null
     * component fields until initComponents runs, which the Acesso constructor does.
     */
    public DlgResumoMovimentoGrupo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    private int n_tent = 0;
    /**
     * Holds the órgão check list's model, which preencherOrgao sets. Each element is a
     * CheckableItem whose checked state reflects the user's clicks.
     */
    ListModel model;

    /**
     * The order matters. initComponents must create spiAno, comboMes and labTitulo before they are
     * set, and acesso must be assigned before preencherOrgao queries through it. The month index
     * is Global.Competencia.mes - 1, so a competência month of 1 selects JANEIRO.
     */
    public DlgResumoMovimentoGrupo(Acesso acesso, String titulo) {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        spiAno.setValue(Global.exercicio);
        comboMes.setSelectedIndex(Global.Competencia.mes - 1);
        labTitulo.setText(titulo);
        preencherOrgao();
    }

    /**
     * Disposes the dialog. Cancel uses it, and ok() uses it after the report is shown.
     */
    private void fechar() {
        this.dispose();
    }

    //preenche lista de orgaos
    private void preencherOrgao() {
        // Ordering by ID_ORGAO keeps the check list in code order. The array below is sized from
        // the query's row count before the rows are read.
        String sql = "SELECT ID_ORGAO, NOME FROM CONTABIL_ORGAO ORDER BY ID_ORGAO";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        Object orgao[] = new Object[qry.getRowCount()];
        int i = 0;
        while (qry.next()) {
            // Each entry pairs a label, the id masked as ##.##.## followed by a space and the
            // name, with the raw id as its value. The mask is eight characters wide, the same
            // width that createData compares.
            orgao[i] = new CampoValor(Util.mascarar("##.##.##", qry.getString(1)) + " " + qry.getString(2), qry.getString(1));
            i++;
        }

        // A custom renderer draws every row as a checkbox. Single selection covers only the list
        // highlight; the checked state is kept separately in each CheckableItem, so several órgãos
        // can be checked at once.
        JList lstOrgao = new JList(createData(orgao));
        lstOrgao.setFont(new Font("Dialog", Font.PLAIN, 11));
        lstOrgao.setCellRenderer(new CheckListRenderer());
        lstOrgao.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        Border margin = new EmptyBorder(0, 4, 0, 0);
        lstOrgao.setBorder(margin);

        // A click flips the checked state of the item under the pointer and repaints only that
        // cell's bounds. The renderer reads the state from the item, so without the repaint the
        // checkbox would show the old state.
        lstOrgao.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int index = lstOrgao.locationToIndex(e.getPoint());
                CheckableItem item = (CheckableItem) lstOrgao.getModel().getElementAt(index);
                item.setSelected(!item.isSelected());
                Rectangle rect = lstOrgao.getCellBounds(index, index);
                lstOrgao.repaint(rect);
            }
        });
        // Only the list's model is kept in a field. The checked items are reached through it.
        this.model = lstOrgao.getModel();

    }

    /**
     * Wraps each element's text in a CheckableItem, unchecked by default. An item starts checked
     * when the first eight characters of its text equal Global.Orgao.id. The substring call needs
     * text at least eight characters long and throws otherwise.
     */
    private CheckableItem[] createData(Object[] strs) {
        int n = strs.length;
        CheckableItem[] items = new CheckableItem[n];
        for (int i = 0; i < n; i++) {
            items[i] = new CheckableItem(strs[i].toString());
            if (strs[i].toString().substring(0, 8).equals(Global.Orgao.id)) {
                items[i].setSelected(true);
            }
        }
        return items;
    }

    /**
     * A list element that carries its own checked flag, separate from JList selection. toString
     * returns the label that the renderer shows.
     */
    class CheckableItem {

        private String str;
        private boolean isSelected;

        public CheckableItem(String str) {
            this.str = str;
            isSelected = false;
        }

        public void setSelected(boolean b) {
            isSelected = b;
        }

        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public String toString() {
            return str;
        }
    }

    /**
     * A single JCheckBox instance is reconfigured and returned for every row, which is the usual
     * Swing renderer pattern. The isSelected and hasFocus arguments are ignored, so rows show only
     * their checked state and no selection highlight.
     */
    class CheckListRenderer extends JCheckBox implements ListCellRenderer {

        public CheckListRenderer() {
            // Uses the look-and-feel list colours so the checkbox rows blend with a normal list
            // background.
            setBackground(UIManager.getColor("List.textBackground"));
            setForeground(UIManager.getColor("List.textForeground"));
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {

            setEnabled(list.isEnabled());
            // Casts each value to CheckableItem, so the list model must contain only CheckableItem
            // elements. createData builds the model that way.
            setSelected(((CheckableItem) value).isSelected());
            setFont(list.getFont());
            setText(value.toString());

            return this;
        }
    }

    /**
     * Asks Funcao.mesEncerradoEstoque whether the chosen month is closed for the current órgão,
     * year and stock. The year comes from the spinner as an integer, and the month is the combo
     * index plus one, so index 11 means month 12.
     */
    private boolean mesEncerrado() {
        if (Funcao.mesEncerradoEstoque(acesso,
                Global.Orgao.id, Util.extrairInteiro(spiAno.getValue().toString()),
                Global.id_estoque, comboMes.getSelectedIndex() + 1)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the report query from the selected mode, the stock option and the sort, then hands it
     * to RptResumoMovimentoGrupo and closes the dialog. visualizar tells the report to preview
     * when true and to print when false. The four mode checks run in sequence, but buttonGroup1
     * allows only one mode, so only one SELECT survives. When a single sub-group or group has an
     * empty name, an alert is shown and the method returns with the dialog still open.
     */
    private void ok(boolean visualizar) {
        RptResumoMovimentoGrupo rpt;
        String sql = "";
        boolean subgrupo = true;
        boolean geral = false;
        if (rbSubGrupo.isSelected()) {
            if (txtSubGrupo.getText().length() <= 0) {
                Util.mensagemAlerta("Selecione um Sub-Grupo para impressão!");
                return;
            }
            // The WHERE clause ends in a condition, so the stock filter added below can be
            // appended with AND. The code comes from txtCodSubGrupo, which the lookups keep in
            // step with the name field.
            sql = " SELECT DISTINCT T.ID_GRUPO_AUDESP, GA.NOME, GA.ID_AUDESP "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                    + "WHERE T.ATIVO IN ('A','B') AND T.ID_GRUPO_AUDESP = " + txtCodSubGrupo.getText();
        }
        if (cbSubGrupoTodos.isSelected()) {
            // This query has no id condition, and its WHERE clause still ends in a condition, so
            // the AND stock filter below fits. Only this mode gets the ORDER BY added later.
            sql = " SELECT DISTINCT T.ID_GRUPO_AUDESP, GA.NOME, GA.ID_AUDESP "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                    + "WHERE T.ATIVO IN ('A','B') ";
        }

        if (rbGrupo.isSelected()) {
            if (txtGrupo.getText().length() <= 0) {
                Util.mensagemAlerta("Selecione um Grupo de Material para impressão!");
                return;
            }
            // Group mode reaches the group through the material of each tombamento (T.ID_MATERIAL
            // to M.ID_GRUPO) and returns ID_GRUPO and NOME, not the sub-group columns. Setting
            // subgrupo to false tells the report which shape to expect.
            sql = " SELECT DISTINCT G.ID_GRUPO, G.NOME "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                    + "WHERE T.ATIVO IN ('A','B') AND G.ID_GRUPO = " + txtCodGrupo.getText();
            subgrupo = false;
        }
        if (cbGrupoTodos.isSelected()) {
            sql = " SELECT DISTINCT G.ID_GRUPO, G.NOME "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                    + "WHERE T.ATIVO IN ('A','B') ";
            subgrupo = false;
        }
        boolean estoque = false;
        if (!cbEstoque.isSelected()) {
            sql += " AND T.ID_ESTOQUE = " + Global.id_estoque;
            estoque = true;
        }
        // The ORDER BY names GA columns, which exist only in the sub-group queries, so it is
        // appended only in all-sub-groups mode. It comes after the stock filter because ORDER BY
        // must follow the WHERE clause.
        if (cbSubGrupoTodos.isSelected()) {
            sql += "\nORDER BY GA.ID_AUDESP, GA.ID_GRUPO_AUDESP";
        }

        // The contábil summary is requested only together with a sub-group request. That means the
        // sub-group or all-sub-groups mode is selected.
        boolean resumoContabil = false;
        if (subgrupo
                && cbResumoContabil.isSelected()) {
            resumoContabil = true;
        }
        String nomeMes = (String) comboMes.getSelectedItem();
        // The selected month is passed both as its number (index + 1) and as its name, which is
        // passed twice. The year is the spinner value as text, and this dialog is passed as the
        // last argument. fechar() runs after exibirRelatorio returns, so the dialog closes whether
        // the report was previewed or printed.
        rpt = new RptResumoMovimentoGrupo(acesso, visualizar, comboMes.getSelectedIndex() + 1, nomeMes, spiAno.getValue().toString(), comboMes.getSelectedItem().toString(), sql, subgrupo, estoque, resumoContabil, this);
        rpt.exibirRelatorio();
        fechar();
    }

    /**
     * Returns the NOME of the sub-group whose ID_GRUPO_AUDESP equals the given id, or null when no
     * row matches. Only the first row's first column is read.
     */
    private String buscarSubGrupo(int id_grupoaudesp) {
        String sql = " SELECT NOME "
                + "FROM PATRIMONIO_GRUPO_AUDESP "
                + " WHERE ID_GRUPO_AUDESP = " + id_grupoaudesp;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search by name that ignores case: "mov" becomes LIKE 'MOV%' and is quoted through
     * Util.quotarStr. It returns {id, name} as strings, or null. One match returns directly;
     * several matches open a modal list of names, sorted by NOME, for the user to pick from; no
     * match returns null.
     */
    public String[] buscarSubGrupo_(String nome) {
        String sql = " SELECT ID_GRUPO_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP "
                + "WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // The anonymous callback cannot assign local variables, so it writes the pick into
            // this final array. The index it receives lines up with matriz because the list model
            // was filled in the same row order.
            final String saida[] = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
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
            // The list is modal, so setVisible blocks until it closes, and only then is saida
            // read. An index of -1, or closing without a callback, leaves both slots null and the
            // method returns null.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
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
     * Applies a name search to the form: the id goes into txtCodSubGrupo and ult_subgrupo, and the
     * name goes into txtSubGrupo. When nothing is found or the pick is cancelled, both fields are
     * cleared. Integer.parseInt needs the id text to be a plain integer.
     */
    private void buscarSubGrupo(String nome) {
        String[] subgrupo = buscarSubGrupo_(nome);
        if (subgrupo != null) {
            txtCodSubGrupo.setText(subgrupo[0]);
            ult_subgrupo = Integer.parseInt(subgrupo[0]);
            txtSubGrupo.setText(subgrupo[1]);
        } else {
            txtCodSubGrupo.setText("");
            txtSubGrupo.setText("");
        }
    }

    /**
     * Returns the NOME of the material group with the given ID_GRUPO, limited by the same fixed
     * ID_GRUPOAUDESP condition that buscarGrupo_ uses, so code lookup and name search draw on the
     * same set of groups. It returns null when no row matches.
     */
    private String buscarGrupo(int id_grupo) {
        String sql = " SELECT NOME "
                + "FROM ESTOQUE_GRUPO "
                + " WHERE ID_GRUPOAUDESP = 8 AND ID_GRUPO = " + id_grupo;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Works like buscarSubGrupo_, but over ESTOQUE_GRUPO under the fixed ID_GRUPOAUDESP condition.
     * Several matches open the "Grupos de Materiais Similares" pick list, one match returns
     * {ID_GRUPO, NOME}, and none returns null.
     */
    public String[] buscarGrupo_(String nome) {
        String sql = " SELECT ID_GRUPO, NOME FROM ESTOQUE_GRUPO "
                + "WHERE ID_GRUPOAUDESP = 8 AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String saida[] = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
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
            // The modal list blocks until it closes. The callback has by then stored the chosen
            // row's id and name, or nulls on cancel, in saida.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Grupos de Materiais Similares");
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
     * Copies the search result into txtCodGrupo and txtGrupo and updates ult_grupo, so leaving the
     * code field does not query again. A null result clears both fields. The id must be a plain
     * integer for Integer.parseInt.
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
        }
    }

}
