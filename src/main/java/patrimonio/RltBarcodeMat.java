/*
 * Collects a range of asset plate numbers and a label model, builds a SQL query over the active
 * rows of patrimonio_tombamento in that range, and hands it to one of three barcode report classes
 * to print or preview. Buttons, the F5/F6/F7 hooks and the inner action classes all lead to
 * fechar() or ok(boolean); ok's flag is true for preview and false for print. Modelo 3 and Modelo
 * 4 each have their own report class, while Modelo 1, 2 and 5 share RptBarcodeMat with a model
 * code string. Modelo 4 also reads 24 position checkboxes, which are visible only while it is
 * selected. A successful report closes the dialog, and failed validation leaves it open.
 */
package patrimonio;

import componente.Acesso;
import componente.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import relatorio.RptBarcodeMat;
import relatorio.RptBarcodeMatModelo3;
import relatorio.RptBarcodeMatModelo4;

/**
 * Modal dialog built on HotkeyDialog. All report work happens in ok(), and the instance is
 * disposed after a report is produced or when the user cancels.
 */
public class RltBarcodeMat extends componente.HotkeyDialog {

    /**
     * Hotkey hook inherited from HotkeyDialog: F5 cancels by disposing the dialog, the same path
     * as btnCancelar.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 prints without preview, the same path as btnImprimir; only the boolean passed to ok()
     * separates printing from previewing.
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
     * The handler body is empty, so firing this action does nothing; EventoF4 and EventoF12 are
     * empty in the same way.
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

    /**
     * Action form of the F5 behaviour. It calls the same fechar() as the eventoF5 override, so
     * both routes dispose the dialog.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Action form of the F6 behaviour, calling ok(false) like eventoF6 and btnImprimir, so the
     * report is printed rather than previewed.
     */
    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            ok(false);
        }
    }

    /**
     * Empty like EventoF3: firing it has no effect on the dialog.
     */
    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Makes Enter move focus to the next component instead of acting on the current one, except
     * when a button has focus.
     */
    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Takes the component that holds focus inside this dialog at the moment Enter is
            // handled.
            Component c = getFocusOwner();
            // The test compares exact classes, so a plain JButton keeps focus and Enter is left to
            // it, while a subclass of JButton would still pass focus on.
            if (c.getClass() != javax.swing.JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * One instance of each action class, created together with the dialog.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo, anula;
    private boolean grupo_encontrado = false;
    /**
     * Access context received by the constructor and passed unchanged to whichever report class
     * ok() creates.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Builds only the bare dialog and never calls initComponents(), so every form field stays null
     * unless the Acesso constructor below runs it.
     */
    public RltBarcodeMat(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Cria um formulário para esta aplicação.
     */
    public RltBarcodeMat(Acesso acesso) {
        // Chains with no parent frame and modal set to true, so showing the dialog blocks input to
        // the other windows until it is closed.
        this(null, true);
        // Must run before the lines below, which use txtPlacaI and panelPosicoes; both are created
        // here, and calling them earlier would throw NullPointerException.
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        txtPlacaI.requestFocus();
        // Starts hidden because Modelo 3 is the initial radio selection and only the Modelo 4
        // branch of ok() reads the position checkboxes. The radio button listeners change
        // visibility afterwards.
        panelPosicoes.setVisible(false);
        // Runs after the pack() call at the end of initComponents, so the dialog already has its
        // final size when it is positioned.
        centralizar();
    }

    /**
     * Common exit: every cancel path and every successful report ends here. dispose() releases the
     * dialog's window, the same effect as DISPOSE_ON_CLOSE on the window frame.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Validates input, builds the query and sends it to a report class; visualizar is passed
     * straight to that class's constructor. It returns early and leaves the dialog open when a
     * plate field is empty, when Modelo 4 has no position checked, or when the Modelo 4 range and
     * position count differ.
     */
    private void ok(Boolean visualizar) {
        String where = "";
        // Both bounds are required. A blank field shows an alert and stops before any query text
        // is built, so the report classes never receive a half-built WHERE clause.
        if ((txtPlacaI.getText().length() == 0) || (txtPlacaF.getText().length() == 0)) {
            Util.mensagemAlerta("Selecione a placa inicial e a placa final!");
            return;
        } else {
            where = " WHERE T.ATIVO = 'A' AND T.PLACA BETWEEN " + txtPlacaI.getText() + " AND " + txtPlacaF.getText();
        }
        where += " order by t.placa";
        // Selects only active rows (ATIVO = 'A') whose placa lies in the BETWEEN range, sorted by
        // plate so labels come out in plate order. BETWEEN includes both ends, so fields 100 and
        // 103 select plates 100, 101, 102 and 103. A start greater than the end matches no rows.
        String sql = " SELECT T.PLACA, T.ID_SETOR, T.ID_ESTOQUE from patrimonio_tombamento T " + where;
        // Writes the finished SQL to standard output.
        System.out.println(sql);

        // Model code for RptBarcodeMat. It is read only in the last branch below, which runs for
        // Modelo 1, 2 or 5, so the fallback "2" corresponds to Modelo 2 in practice.
        String rel = "";
        if (rbModelo1.isSelected()) {
            rel = "1";
        } else if (rbModelo5.isSelected()) {
            rel = "5";
        } else {
            rel = "2";
        }


        // Modelo 3 needs no further input: its report runs on the query alone, and the dialog
        // closes afterwards.
        if (rbModelo3.isSelected()) {
            RptBarcodeMatModelo3 rpt = new RptBarcodeMatModelo3(acesso, visualizar, sql, this);
            rpt.exibirRelatorio();
            fechar();
        } else if (rbModelo4.isSelected()) {
            // Rejects Modelo 4 when all 24 position checkboxes are cleared. They all start
            // checked, so this fires only after the user unticks every box.
            if (!chk1.isSelected() && !chk2.isSelected() && !chk3.isSelected() && !chk4.isSelected() && !chk5.isSelected() && !chk6.isSelected() && !chk7.isSelected() && !chk8.isSelected() && !chk9.isSelected()
                    && !chk10.isSelected() && !chk11.isSelected() && !chk12.isSelected() && !chk13.isSelected() && !chk14.isSelected() && !chk15.isSelected() && !chk16.isSelected() && !chk17.isSelected() && !chk18.isSelected() && !chk19.isSelected() && !chk20.isSelected() && !chk21.isSelected() && !chk22.isSelected() && !chk23.isSelected() && !chk24.isSelected()) {
                Util.mensagemAlerta("Selecione as posições conforme o numero de etiquetas");
                return;
            }
            // Moves the numbers of the checked positions to the front of the array in ascending
            // order, with i counting them, and unused slots keep their default 0. Example: if only
            // 2, 5 and 9 are checked, posicoes begins 2, 5, 9, every later slot is 0, and i ends
            // at 3.
            int posicoes[] = new int[24];
            int i = 0;
            if (chk1.isSelected()) {
                posicoes[i] = 1;
                i++;
            }
            if (chk2.isSelected()) {
                posicoes[i] = 2;
                i++;
            }
            if (chk3.isSelected()) {
                posicoes[i] = 3;
                i++;
            }
            if (chk4.isSelected()) {
                posicoes[i] = 4;
                i++;
            }
            if (chk5.isSelected()) {
                posicoes[i] = 5;
                i++;
            }
            if (chk6.isSelected()) {
                posicoes[i] = 6;
                i++;
            }
            if (chk7.isSelected()) {
                posicoes[i] = 7;
                i++;
            }
            if (chk8.isSelected()) {
                posicoes[i] = 8;
                i++;
            }
            if (chk9.isSelected()) {
                posicoes[i] = 9;
                i++;
            }
            if (chk10.isSelected()) {
                posicoes[i] = 10;
                i++;
            }
            if (chk11.isSelected()) {
                posicoes[i] = 11;
                i++;
            }
            if (chk12.isSelected()) {
                posicoes[i] = 12;
                i++;
            }
            if (chk13.isSelected()) {
                posicoes[i] = 13;
                i++;
            }
            if (chk14.isSelected()) {
                posicoes[i] = 14;
                i++;
            }
            if (chk15.isSelected()) {
                posicoes[i] = 15;
                i++;
            }
            if (chk16.isSelected()) {
                posicoes[i] = 16;
                i++;
            }
            if (chk17.isSelected()) {
                posicoes[i] = 17;
                i++;
            }
            if (chk18.isSelected()) {
                posicoes[i] = 18;
                i++;
            }
            if (chk19.isSelected()) {
                posicoes[i] = 19;
                i++;
            }
            if (chk20.isSelected()) {
                posicoes[i] = 20;
                i++;
            }
            if (chk21.isSelected()) {
                posicoes[i] = 21;
                i++;
            }
            if (chk22.isSelected()) {
                posicoes[i] = 22;
                i++;
            }
            if (chk23.isSelected()) {
                posicoes[i] = 23;
                i++;
            }
            // The checks run from position 1 to 24 in order, which keeps the packed numbers
            // sorted. i can reach at most 24, the length of the array, so no index goes out of
            // bounds.
            if (chk24.isSelected()) {
                posicoes[i] = 24;
                i++;
            }

            // Counts the plates in the inclusive range as end minus start plus one: 100 to 107
            // gives 8. With the default of all 24 positions checked, the range must cover exactly
            // 24 plates, for example 100 to 123.
            int intervalo = 1 + (Util.extrairInteiro(txtPlacaF.getText()) - Util.extrairInteiro(txtPlacaI.getText()));
            // Each plate needs exactly one checked position. On a mismatch only an alert is shown
            // and the dialog stays open for changes. A start above the end gives zero or less,
            // which can never equal i here, because at least one position is known to be checked.
            if (intervalo != i) {
                Util.mensagemAlerta("O intervalo de etiquetas não corresponde ao número de posições selecionadas!");
            } else {
                // Passes the whole 24-slot array, including the trailing zero slots, along with
                // the same query used by the other models.
                RptBarcodeMatModelo4 rpt = new RptBarcodeMatModelo4(acesso, visualizar, sql, this, posicoes);
                rpt.exibirRelatorio();
                fechar();
            }
        } else {
            // Modelo 1, 2 and 5 share this report class, told apart only by the rel code chosen
            // above.
            RptBarcodeMat rpt = new RptBarcodeMat(acesso, visualizar, sql, rel, this);
            rpt.exibirRelatorio();
            fechar();
        }
    }

    /**
     * Este método é chamado de dentro do construtor para inicializar o form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form setup: the header panel goes north, the button bar south and the input body in the
        // center, and pack() then sizes the dialog to fit its content.
        GroupOrdem = new javax.swing.ButtonGroup();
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
        jLabel3 = new javax.swing.JLabel();
        txtPlacaI = new componente.EddyNumericField();
        txtPlacaF = new componente.EddyNumericField();
        jLabel7 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        panelPosicoes = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        chk24 = new javax.swing.JCheckBox();
        chk23 = new javax.swing.JCheckBox();
        chk22 = new javax.swing.JCheckBox();
        chk21 = new javax.swing.JCheckBox();
        chk20 = new javax.swing.JCheckBox();
        chk19 = new javax.swing.JCheckBox();
        chk18 = new javax.swing.JCheckBox();
        chk17 = new javax.swing.JCheckBox();
        chk9 = new javax.swing.JCheckBox();
        chk10 = new javax.swing.JCheckBox();
        chk11 = new javax.swing.JCheckBox();
        chk12 = new javax.swing.JCheckBox();
        chk13 = new javax.swing.JCheckBox();
        chk14 = new javax.swing.JCheckBox();
        chk15 = new javax.swing.JCheckBox();
        chk16 = new javax.swing.JCheckBox();
        chk8 = new javax.swing.JCheckBox();
        chk7 = new javax.swing.JCheckBox();
        chk6 = new javax.swing.JCheckBox();
        chk5 = new javax.swing.JCheckBox();
        chk4 = new javax.swing.JCheckBox();
        chk3 = new javax.swing.JCheckBox();
        chk2 = new javax.swing.JCheckBox();
        chk1 = new javax.swing.JCheckBox();
        rbModelo1 = new javax.swing.JRadioButton();
        rbModelo2 = new javax.swing.JRadioButton();
        rbModelo3 = new javax.swing.JRadioButton();
        rbModelo4 = new javax.swing.JRadioButton();
        rbModelo5 = new javax.swing.JRadioButton();

        // Closing from the window frame disposes the dialog, the same result as fechar() gives the
        // buttons and hotkeys.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14)); // NOI18N
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel2.setText("Selecione as opções para impressão...");

        // The icon is loaded from the classpath, so /img/imprimir_48.png must be packaged with the
        // application for the header to build.
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        // Header layout: title and subtitle are stacked on the left, and a stretchable gap pushes
        // the icon to the right edge.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(labTitulo)
                .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 184, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, Short.MAX_VALUE)
                .add(jPanel1Layout.createSequentialGroup()
                .add(labTitulo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)))
                .addContainerGap())
                );

        // The header panel occupies the top of the dialog's BorderLayout content pane.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        // Button captions show the key that does the same thing through eventoF5, eventoF6 and
        // eventoF7.
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        // Button bar: a separator on top, then Imprimir, Visualizar and Cancelar aligned right by
        // a leading gap of at least 157 that grows as the dialog widens.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(157, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
                .add(jSeparator3)
                );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        // The button bar occupies the bottom of the content pane, with the button panel filling
        // its center.
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel3.setText("Placa Inicial:");

        // Both plate fields are set the same way: integer-only, left-aligned and with no decimal
        // format. ok() reads only their text, both for the query and for the Modelo 4 range count.
        txtPlacaI.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPlacaI.setDecimalFormat("");
        txtPlacaI.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtPlacaI.setIntegerOnly(true);
        txtPlacaI.setName("ID_FORNECEDOR"); // NOI18N

        txtPlacaF.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtPlacaF.setDecimalFormat("");
        txtPlacaF.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtPlacaF.setIntegerOnly(true);
        txtPlacaF.setName("ID_FORNECEDOR"); // NOI18N

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        jLabel7.setText("Placa Final:");

        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        // Holds the Posições label and the 24 checkboxes that Modelo 4 uses. Its visibility is
        // switched by the radio button listeners.
        panelPosicoes.setBackground(new java.awt.Color(247, 247, 220));

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        jLabel8.setText("Posições:");

        // All 24 position boxes are created checked, so Modelo 4 starts out expecting a 24-plate
        // range unless the user unticks some.
        chk24.setBackground(new java.awt.Color(247, 247, 220));
        chk24.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk24.setSelected(true);
        chk24.setText("24");

        chk23.setBackground(new java.awt.Color(247, 247, 220));
        chk23.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk23.setSelected(true);
        chk23.setText("23");

        chk22.setBackground(new java.awt.Color(247, 247, 220));
        chk22.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk22.setSelected(true);
        chk22.setText("22");

        chk21.setBackground(new java.awt.Color(247, 247, 220));
        chk21.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk21.setSelected(true);
        chk21.setText("21");

        chk20.setBackground(new java.awt.Color(247, 247, 220));
        chk20.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk20.setSelected(true);
        chk20.setText("20");

        chk19.setBackground(new java.awt.Color(247, 247, 220));
        chk19.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk19.setSelected(true);
        chk19.setText("19");

        chk18.setBackground(new java.awt.Color(247, 247, 220));
        chk18.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk18.setSelected(true);
        chk18.setText("18");

        chk17.setBackground(new java.awt.Color(247, 247, 220));
        chk17.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk17.setSelected(true);
        chk17.setText("17");

        chk9.setBackground(new java.awt.Color(247, 247, 220));
        chk9.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk9.setSelected(true);
        chk9.setText("9");

        chk10.setBackground(new java.awt.Color(247, 247, 220));
        chk10.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk10.setSelected(true);
        chk10.setText("10");

        chk11.setBackground(new java.awt.Color(247, 247, 220));
        chk11.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk11.setSelected(true);
        chk11.setText("11");

        chk12.setBackground(new java.awt.Color(247, 247, 220));
        chk12.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk12.setSelected(true);
        chk12.setText("12");

        chk13.setBackground(new java.awt.Color(247, 247, 220));
        chk13.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk13.setSelected(true);
        chk13.setText("13");

        chk14.setBackground(new java.awt.Color(247, 247, 220));
        chk14.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk14.setSelected(true);
        chk14.setText("14");

        chk15.setBackground(new java.awt.Color(247, 247, 220));
        chk15.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk15.setSelected(true);
        chk15.setText("15");

        chk16.setBackground(new java.awt.Color(247, 247, 220));
        chk16.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk16.setSelected(true);
        chk16.setText("16");

        chk8.setBackground(new java.awt.Color(247, 247, 220));
        chk8.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk8.setSelected(true);
        chk8.setText("8");

        chk7.setBackground(new java.awt.Color(247, 247, 220));
        chk7.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk7.setSelected(true);
        chk7.setText("7");

        chk6.setBackground(new java.awt.Color(247, 247, 220));
        chk6.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk6.setSelected(true);
        chk6.setText("6");

        chk5.setBackground(new java.awt.Color(247, 247, 220));
        chk5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk5.setSelected(true);
        chk5.setText("5");

        chk4.setBackground(new java.awt.Color(247, 247, 220));
        chk4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk4.setSelected(true);
        chk4.setText("4");

        chk3.setBackground(new java.awt.Color(247, 247, 220));
        chk3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk3.setSelected(true);
        chk3.setText("3");

        chk2.setBackground(new java.awt.Color(247, 247, 220));
        chk2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk2.setSelected(true);
        chk2.setText("2");

        chk1.setBackground(new java.awt.Color(247, 247, 220));
        chk1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        chk1.setSelected(true);
        chk1.setText("1");

        // Positions are laid out as three rows of eight, numbered 1–8, 9–16 and 17–24 from left to
        // right. The first two rows share columns that pair n with n+8, while the third row is
        // placed on its own horizontal sequence.
        org.jdesktop.layout.GroupLayout panelPosicoesLayout = new org.jdesktop.layout.GroupLayout(panelPosicoes);
        panelPosicoes.setLayout(panelPosicoesLayout);
        panelPosicoesLayout.setHorizontalGroup(
                panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelPosicoesLayout.createSequentialGroup()
                .add(jLabel8)
                .add(0, 0, Short.MAX_VALUE))
                .add(org.jdesktop.layout.GroupLayout.TRAILING, panelPosicoesLayout.createSequentialGroup()
                .addContainerGap(24, Short.MAX_VALUE)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                .add(panelPosicoesLayout.createSequentialGroup()
                .add(chk17, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk18)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk19)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk21)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk22)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk23)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(chk24))
                .add(panelPosicoesLayout.createSequentialGroup()
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk9)
                .add(chk1))
                .add(8, 8, 8)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk10)
                .add(chk2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk11)
                .add(chk3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk12)
                .add(chk4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk13)
                .add(chk5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk14)
                .add(chk6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk15)
                .add(chk7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(chk8)
                .add(chk16))))
                .addContainerGap())
                );
        panelPosicoesLayout.setVerticalGroup(
                panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panelPosicoesLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(chk1)
                .add(chk2)
                .add(chk3)
                .add(chk4)
                .add(chk5)
                .add(chk6)
                .add(chk7)
                .add(chk8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(chk9)
                .add(chk10)
                .add(chk11)
                .add(chk12)
                .add(chk13)
                .add(chk14)
                .add(chk15)
                .add(chk16))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelPosicoesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(chk17)
                .add(chk18)
                .add(chk19)
                .add(chk20)
                .add(chk21)
                .add(chk22)
                .add(chk23)
                .add(chk24)))
                );

        // All five model radios join GroupOrdem, so selecting one clears the others. ok()
        // therefore sees exactly one model selected at a time.
        rbModelo1.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbModelo1);
        rbModelo1.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rbModelo1.setText("Modelo 1");
        rbModelo1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbModelo1ActionPerformed(evt);
            }
        });

        rbModelo2.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbModelo2);
        rbModelo2.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rbModelo2.setText("Modelo 2");
        rbModelo2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbModelo2ActionPerformed(evt);
            }
        });

        rbModelo3.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbModelo3);
        rbModelo3.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Modelo 3 is the initial choice, which is why the constructor hides the positions panel.
        rbModelo3.setSelected(true);
        rbModelo3.setText("Modelo 3");
        rbModelo3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbModelo3ActionPerformed(evt);
            }
        });

        rbModelo4.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbModelo4);
        rbModelo4.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rbModelo4.setText("Modelo 4");
        rbModelo4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbModelo4ActionPerformed(evt);
            }
        });

        rbModelo5.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbModelo5);
        rbModelo5.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        rbModelo5.setText("Modelo 5");
        rbModelo5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbModelo5ActionPerformed(evt);
            }
        });

        // Body layout: the plate labels and fields are at the top between two separators, then a
        // row with the five model radios, and the positions panel below them.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
                pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jSeparator1)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator2)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(66, 66, 66)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jLabel3)
                .add(jLabel7))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(txtPlacaI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                .add(txtPlacaF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelPosicoes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(rbModelo1)
                .add(18, 18, 18)
                .add(rbModelo2)
                .add(18, 18, 18)
                .add(rbModelo3)
                .add(18, 18, 18)
                .add(rbModelo4)
                .add(18, 18, 18)
                .add(rbModelo5)))
                .addContainerGap(45, Short.MAX_VALUE))
                );
        pnlCorpoLayout.setVerticalGroup(
                pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel3)
                .add(txtPlacaI, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel7)
                .add(txtPlacaF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(rbModelo1)
                .add(rbModelo2)
                .add(rbModelo3)
                .add(rbModelo4)
                .add(rbModelo5))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panelPosicoes, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(26, 26, 26))
                );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to the preferred sizes computed by the layouts above, so the frame fits
        // its content before the constructor positions it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Preview button: calls ok(true), the same as the F7 hook.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Cancel button: closes without producing a report.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print button: calls ok(false), the same as the F6 hook and EventoF6.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

/**
 * The listeners on Modelo 1, 2, 3 and 5 hide the positions panel when their own button becomes
 * selected. Each handler reads only the button that fired it, so visibility follows whichever
 * radio was clicked last.
 */
private void rbModelo3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbModelo3ActionPerformed
    panelPosicoes.setVisible(!rbModelo3.isSelected());
}//GEN-LAST:event_rbModelo3ActionPerformed

private void rbModelo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbModelo2ActionPerformed
    panelPosicoes.setVisible(!rbModelo2.isSelected());
}//GEN-LAST:event_rbModelo2ActionPerformed

private void rbModelo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbModelo1ActionPerformed
    panelPosicoes.setVisible(!rbModelo1.isSelected());
}//GEN-LAST:event_rbModelo1ActionPerformed

private void rbModelo4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbModelo4ActionPerformed
    // The only listener that shows the panel, because only the Modelo 4 branch of ok() reads the
    // checkboxes.
    panelPosicoes.setVisible(rbModelo4.isSelected());
}//GEN-LAST:event_rbModelo4ActionPerformed

private void rbModelo5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbModelo5ActionPerformed
    panelPosicoes.setVisible(!rbModelo5.isSelected());
}//GEN-LAST:event_rbModelo5ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    /**
     * The three command buttons, whose listeners are wired in initComponents to fechar(),
     * ok(false) and ok(true).
     */
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    /**
     * chk1 to chk24 map to positions 1 to 24 in ok(). The declarations here are in alphabetical
     * order, not position order.
     */
    private javax.swing.JCheckBox chk1;
    private javax.swing.JCheckBox chk10;
    private javax.swing.JCheckBox chk11;
    private javax.swing.JCheckBox chk12;
    private javax.swing.JCheckBox chk13;
    private javax.swing.JCheckBox chk14;
    private javax.swing.JCheckBox chk15;
    private javax.swing.JCheckBox chk16;
    private javax.swing.JCheckBox chk17;
    private javax.swing.JCheckBox chk18;
    private javax.swing.JCheckBox chk19;
    private javax.swing.JCheckBox chk2;
    private javax.swing.JCheckBox chk20;
    private javax.swing.JCheckBox chk21;
    private javax.swing.JCheckBox chk22;
    private javax.swing.JCheckBox chk23;
    private javax.swing.JCheckBox chk24;
    private javax.swing.JCheckBox chk3;
    private javax.swing.JCheckBox chk4;
    private javax.swing.JCheckBox chk5;
    private javax.swing.JCheckBox chk6;
    private javax.swing.JCheckBox chk7;
    private javax.swing.JCheckBox chk8;
    private javax.swing.JCheckBox chk9;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    /**
     * Container for the position checkboxes. Its visibility alone decides whether the user can see
     * them, and ok() reads them only when Modelo 4 is selected.
     */
    private javax.swing.JPanel panelPosicoes;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Model selectors. Modelo 3 and 4 choose their own report classes, and 1, 2 and 5 choose the
     * rel code passed to RptBarcodeMat.
     */
    private javax.swing.JRadioButton rbModelo1;
    private javax.swing.JRadioButton rbModelo2;
    private javax.swing.JRadioButton rbModelo3;
    private javax.swing.JRadioButton rbModelo4;
    private javax.swing.JRadioButton rbModelo5;
    /**
     * Final and initial plate fields. ok() puts their text into the BETWEEN bounds and, for Modelo
     * 4, derives the plate count from them.
     */
    private componente.EddyNumericField txtPlacaF;
    private componente.EddyNumericField txtPlacaI;
    // End of variables declaration//GEN-END:variables
}
