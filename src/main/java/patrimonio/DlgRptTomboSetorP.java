/*
 * Shows a modal print dialog that lists patrimonial items (PATRIMONIO_TOMBAMENTO rows) grouped
 * under a primary sector and hands the finished SQL to RptTomboOpcao, either to print or to
 * preview. The user picks one primary sector or a range of sector codes, chooses which statuses to
 * include and picks a sort order. The sector code field and the name field fill each other in
 * through the buscarSetor lookups, and the fields ult_setor and ult_setor_str remember the last
 * confirmed pair so that leaving a field unchanged does not query again. The Acesso constructor
 * must run initComponents before any handler can fire. After ok has shown the report, the dialog
 * disposes itself.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import relatorio.RptTomboOpcao;

public class DlgRptTomboSetorP extends HotkeyDialog
{

    /**
     * Builds the whole Swing tree in three BorderLayout regions: a title header to the north, the
     * button bar to the south and the option panel pnlCorpo in the centre. Every listener
     * registered here only forwards to a private handler further down, so behaviour changes belong
     * in those handlers rather than in this layout code. The layout uses the org.jdesktop
     * GroupLayout, not javax.swing.GroupLayout, so its add/addPreferredGap calls follow that
     * library's API.
     */
    private void initComponents()
    {
        // GroupOrdem makes the four sort-order radio buttons mutually exclusive, and buttonGroup1
        // does the same for the two sector-mode checkboxes; the toggles are created here and only
        // added to the groups further down.
        GroupOrdem = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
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
        txtCodSetor1 = new EddyNumericField();
        jLabel52 = new JLabel();
        jLabel53 = new JLabel();
        txtCodSetor2 = new EddyNumericField();
        cbSetor = new JCheckBox();
        cbSetorSeq = new JCheckBox();


        // DISPOSE_ON_CLOSE makes the window close button release the dialog in the same way fechar
        // does, so no caller has to dispose it after a close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png"))); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 131, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The header goes NORTH, the button bar (jPanel2) SOUTH and pnlCorpo CENTER, so on a
        // resize only the option panel stretches.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // The button labels advertise F5/F6/F7; the same actions are reached from the keyboard
        // through eventoF5/eventoF6/eventoF7 and the key bindings, so a change to one path should
        // be made on the others too.
        btnCancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnVisualizarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(112, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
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

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        // GroupOrdem lets exactly one ordering stay selected, and ok relies on this because each
        // selected radio overwrites the ORDER BY clause it builds.
        GroupOrdem.add(rbPlaca);
        // Placa is selected at start-up, so a report is ordered by plate number unless the user
        // picks another order.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbSetor.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbDtAquisicao.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Ordem de Impressão");

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel51.setText("Setor Primário:");

        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor.setIntegerOnly(true);
        // The component name ID_SETOR matches the database column the field holds; the two range
        // fields below use the same name.
        txtCodSetor.setName("ID_SETOR");
        // Leaving the code field triggers the sector lookup by code (txtCodSetorFocusLost), which
        // fills txtSetor with the matching name.
        txtCodSetor.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetorFocusLost(evt);
            }
        });
        txtCodSetor.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetorKeyPressed(evt);
            }
        });

        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setName("");
        // Leaving the name field triggers a prefix search by name (txtSetorFocusLost), which may
        // open a list to choose from when several sectors match.
        txtSetor.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtSetorKeyPressed(evt);
            }
        });


        // rbExcluido and rbBaixado are added to no ButtonGroup, so they toggle independently and
        // ok treats their four on/off combinations as four status filters.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Imprimir Bens...");

        // txtCodSetor1 and txtCodSetor2 hold the first and last code of the range mode; no lookup
        // is tied to them, and ok checks them only when cbSetorSeq is selected.
        txtCodSetor1.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor1.setDecimalFormat("");
        txtCodSetor1.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor1.setIntegerOnly(true);
        txtCodSetor1.setName("ID_SETOR");
        txtCodSetor1.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetor1FocusLost(evt);
            }
        });
        txtCodSetor1.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetor1KeyPressed(evt);
            }
        });

        jLabel52.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel52.setText("Setor Primário Inicial:");

        jLabel53.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel53.setText("Setor Primário Final:");

        txtCodSetor2.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor2.setDecimalFormat("");
        txtCodSetor2.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor2.setIntegerOnly(true);
        txtCodSetor2.setName("ID_SETOR");
        txtCodSetor2.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                txtCodSetor2FocusLost(evt);
            }
        });
        txtCodSetor2.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                txtCodSetor2KeyPressed(evt);
            }
        });

        // Putting the two checkboxes into one ButtonGroup makes them behave like radio buttons:
        // with cbSetor selected at start, exactly one mode is always on, so ok always takes one of
        // its two sector branches.
        buttonGroup1.add(cbSetor);
        cbSetor.setSelected(true);
        cbSetor.setText("Único Setor");
        cbSetor.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbSetorActionPerformed(evt);
            }
        });

        buttonGroup1.add(cbSetorSeq);
        cbSetorSeq.setText("Intervalo de Setores");
        cbSetorSeq.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbSetorSeqActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The horizontal layout indents the single-sector fields by 10 and the range fields by 22
        // under their checkboxes; fixed widths of 51 keep the three code fields the same size.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1)
            .add(jSeparator7)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(cbSetor))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(22, 22, 22)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(jLabel53)
                                    .add(jLabel52))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txtCodSetor2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txtCodSetor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(cbSetorSeq)))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator6)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtSetor))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel4)
                                    .add(jLabel3)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(10, 10, 10)
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(rbPlaca)
                                                    .add(rbNome))
                                                .add(51, 51, 51)
                                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                    .add(rbSetor)
                                                    .add(rbDtAquisicao)))
                                            .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(rbExcluido)
                                                .add(50, 50, 50)
                                                .add(rbBaixado))))
                                    .add(jLabel51))
                                .add(129, 129, 129)))))
                .addContainerGap())
        );
        // The vertical order puts the single-sector block first, then the range block, then the
        // status toggles and the sort options; the gap of 52 before cbSetorSeq is the only one
        // that grows when the dialog is stretched.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbSetor)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel51)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 52, Short.MAX_VALUE)
                .add(cbSetorSeq)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel52))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel53)
                    .add(txtCodSetor2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbBaixado)
                    .add(rbExcluido))
                .add(11, 11, 11)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbSetor)
                    .add(rbPlaca))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbDtAquisicao)
                    .add(rbNome)))
        );

        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes set above, so it has to stay the last
        // step after every component has been added.
        pack();
    }

    private void txtSetorKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtSetorKeyPressed
    {//GEN-HEADEREND:event_txtSetorKeyPressed

    }//GEN-LAST:event_txtSetorKeyPressed

    /**
     * Last sector name that was confirmed or searched for; txtSetorFocusLost compares against it
     * so that leaving an unchanged name does not repeat the search and pop up the list dialog
     * again.
     */
    private String ult_setor_str = "";

    /**
     * Searches when the name differs from the last one, or whenever the field is empty; an empty
     * name becomes the pattern made of the wildcard alone, which matches every primary sector, so
     * more than one such sector brings up the choice list.
     */
    private void txtSetorFocusLost(FocusEvent evt)//GEN-FIRST:event_txtSetorFocusLost
    {//GEN-HEADEREND:event_txtSetorFocusLost
        if ((txtSetor.getText().length() == 0) || (!txtSetor.getText().equals(ult_setor_str)))
        {
            // The remembered name is updated before the search so that the comparison holds the
            // typed text even if buscarSetor then replaces the field with the chosen sector's full
            // name.
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }

    }//GEN-LAST:event_txtSetorFocusLost

    private void txtCodSetorKeyPressed(KeyEvent evt)//GEN-FIRST:event_txtCodSetorKeyPressed
    {//GEN-HEADEREND:event_txtCodSetorKeyPressed

    }//GEN-LAST:event_txtCodSetorKeyPressed

    /**
     * Last confirmed sector code, with -1 meaning none; txtCodSetorFocusLost compares the parsed
     * field value against it to skip repeated lookups.
     */
    private int ult_setor = -1;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private ButtonGroup buttonGroup1;
    private JCheckBox cbSetor;
    private JCheckBox cbSetorSeq;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel53;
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
    private EddyNumericField txtCodSetor1;
    private EddyNumericField txtCodSetor2;
    private JTextField txtSetor;

    /**
     * Parses the code field, truncates it to an int and looks the code up only if it differs from
     * ult_setor; for example, typing 12 while ult_setor is -1 runs the query, and if sector 12 is
     * named ADM the name field shows ADM and ult_setor becomes 12, so leaving the field again with
     * 12 does nothing.
     */
    private void txtCodSetorFocusLost(FocusEvent evt)//GEN-FIRST:event_txtCodSetorFocusLost
    {//GEN-HEADEREND:event_txtCodSetorFocusLost
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
        if (ult_setor != setor_)
        {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null)
            {
                txtSetor.setText(setor);
                // Setting ult_setor_str to the name that was found keeps the name field's
                // focus-lost handler from starting a needless name search when the user tabs
                // through it next.
                ult_setor_str = setor;
            } else
            {
                // An unknown code clears both the code and the name, and ult_setor is reset to -1
                // so the same code is looked up again.
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorFocusLost

    /**
     * Preview and print share the single routine ok; the flag passed is forwarded to RptTomboOpcao
     * as its visualizar argument (true here, false for print).
     */
    private void btnVisualizarActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnVisualizarActionPerformed
    {//GEN-HEADEREND:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnCancelarActionPerformed
    {//GEN-HEADEREND:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnImprimirActionPerformed
    {//GEN-HEADEREND:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtCodSetor1FocusLost(FocusEvent evt)//GEN-FIRST:event_txtCodSetor1FocusLost
    {//GEN-HEADEREND:event_txtCodSetor1FocusLost
    }//GEN-LAST:event_txtCodSetor1FocusLost

    private void txtCodSetor1KeyPressed(KeyEvent evt)//GEN-FIRST:event_txtCodSetor1KeyPressed
    {//GEN-HEADEREND:event_txtCodSetor1KeyPressed
    }//GEN-LAST:event_txtCodSetor1KeyPressed

    private void txtCodSetor2FocusLost(FocusEvent evt)//GEN-FIRST:event_txtCodSetor2FocusLost
    {//GEN-HEADEREND:event_txtCodSetor2FocusLost
    }//GEN-LAST:event_txtCodSetor2FocusLost

    private void txtCodSetor2KeyPressed(KeyEvent evt)//GEN-FIRST:event_txtCodSetor2KeyPressed
    {//GEN-HEADEREND:event_txtCodSetor2KeyPressed
    }//GEN-LAST:event_txtCodSetor2KeyPressed

    private void cbSetorActionPerformed(ActionEvent evt)//GEN-FIRST:event_cbSetorActionPerformed
    {//GEN-HEADEREND:event_cbSetorActionPerformed
    }//GEN-LAST:event_cbSetorActionPerformed

    private void cbSetorSeqActionPerformed(ActionEvent evt)//GEN-FIRST:event_cbSetorSeqActionPerformed
    {//GEN-HEADEREND:event_cbSetorSeqActionPerformed
    }//GEN-LAST:event_cbSetorSeqActionPerformed
    /**
     * Ação do botão F5, após ser clicado
     */
    protected void eventoF5()
    {
        fechar();
    }

    /**
     * Ação do botão F6, após ser clicado
     */
    protected void eventoF6()
    {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7()
    {
        ok(true);
    }

    /**
     * Bound to F3 by configurarAtalhos; its body is empty, so F3 has no effect in this dialog;
     * EventoF4 and EventoF12 below behave the same way for their keys.
     */
    private class EventoF3 extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        }
    }

    private class EventoF4 extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        }
    }

    /**
     * F5 closes through the outer instance's fechar, the same path btnCancelar and eventoF5 use.
     */
    private class EventoF5 extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            DlgRptTomboSetorP.this.fechar();
        }
    }

    /**
     * F6 starts printing with ok(false), matching btnImprimir and eventoF6.
     */
    private class EventoF6 extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ok(false);
        }
    }

    private class EventoF12 extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
        }
    }

    /**
     * Enter moves focus to the next component, so the user can step through the fields with it. It
     * does so only when the focused component's class is exactly JButton; the comparison is by
     * class, so a subclass of JButton still passes focus on.
     */
    private class EventoENTER extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class)
            {
                c.transferFocus();
            }
        }
    }
    /**
     * One shared instance of each key action, registered in pnlCorpo's ActionMap by
     * configurarAtalhos.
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
     * Maps F3, F4, F5, F6, F12 and Enter onto the actions above through pnlCorpo's input map.
     * WHEN_IN_FOCUSED_WINDOW makes the keys fire while any component of the dialog has focus, not
     * only pnlCorpo itself. Each keystroke is tied to an action name, and each name to the
     * matching action instance.
     */
    private void configurarAtalhos()
    {
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(JPanel.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);

    }
    private boolean grupo_encontrado = false;
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Creates new form DlgRptTomboSetorP
     *
     * @param parent
     * @param modal
     */
    public DlgRptTomboSetorP(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);

    }

    /**
     * Working constructor: the delegate call runs the superclass set-up with no parent frame and
     * modal set to true, and only then are the components built. acesso must be stored before any
     * lookup or report runs, because every query in this class goes through it.
     */
    public DlgRptTomboSetorP(Acesso acesso)
    {
        this(null, true);
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;

        // Asks for focus on the sector code field so that typing starts there once the dialog is
        // shown.
        txtCodSetor.requestFocus();
    }

    private void fechar()
    {
        dispose();
    }

    /**
     * Builds the report SQL in pieces (select list, joins, WHERE, GROUP BY, ORDER BY), also builds
     * the header text param_rel, and passes everything to RptTomboOpcao. Any failed validation
     * shows an alert and returns early, which leaves the dialog open for a correction. After the
     * report is shown the dialog is always closed.
     */
    private void ok(Boolean visualizar)
    {
        String where = "";
        String param_rel = "";
        String join = "";
        // Single-sector mode filters on P.ID_SETOR, the parent of each item's sector, and uses the
        // code and name now in the fields as the header text; for example code 12 named ADM gives
        // the header SETOR PRIMÁRIO: 12 - ADM.
        if (cbSetor.isSelected())
        {
            if (txtCodSetor.getText().length() != 0)
            {
                where = " WHERE P.ID_SETOR = " + txtCodSetor.getText();
                param_rel = "SETOR PRIMÁRIO: " + txtCodSetor.getText() + " - " + txtSetor.getText();
            } else
            {
                Util.mensagemAlerta("Selecione o setor!");
                return;
            }
        } else if (cbSetorSeq.isSelected())
        {

            // The range mode needs both ends filled in and the first not greater than the last;
            // for example 10 to 3 is rejected with an alert, while 3 to 10 gives the filter
            // P.ID_SETOR BETWEEN 3 AND 10.
            if (txtCodSetor1.getText().length() == 0)
            {
                Util.mensagemAlerta("Selecione o setor inicial!");
                return;
            }

            if (txtCodSetor2.getText().length() == 0)
            {
                Util.mensagemAlerta("Selecione o setor final!");
                return;
            }

            String setInicial = txtCodSetor1.getText();
            String setFinal = txtCodSetor2.getText();
            if (Util.extrairInteiro(setInicial) > Util.extrairInteiro(setFinal))
            {
                Util.mensagemAlerta("Código do setor inicial não pode ser maior que o código do setor final!");
                return;
            }

            String nomeSetor1 = "";
            String nomeSetor2 = "";

            where = " WHERE P.ID_SETOR BETWEEN " + txtCodSetor1.getText() + " AND " + txtCodSetor2.getText();
            // Each end of the range is looked up separately only to show its name in the report
            // header; a code that is not a primary sector (TIPO_SETOR 'P') leaves its name empty
            // without stopping the report.
            String sql_setor = "SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + txtCodSetor1.getText();
            EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
            if (qry_setor.next())
            {
                nomeSetor1 = qry_setor.getString(1) + " - " + qry_setor.getString(2);
            }

            sql_setor = "SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + txtCodSetor2.getText();
            qry_setor = acesso.newQuery(sql_setor);
            if (qry_setor.next())
            {
                nomeSetor2 = qry_setor.getString(1) + " - " + qry_setor.getString(2);
            }

            param_rel = "SETOR PRIMÁRIO: " + nomeSetor1 + "    À    " + nomeSetor2;
        }

        // The status filter depends on the two independent toggles: both on adds no status
        // condition, only Baixados keeps ATIVO 'B', only Excluídos keeps ATIVO 'E', and neither
        // keeps the active items ATIVO 'A'. Each condition starts with AND, so it relies on the
        // WHERE clause that one of the two sector branches has already written.
        if ((rbExcluido.isSelected() && rbBaixado.isSelected()))
        {
            where = where + " ";
        } else if (!rbExcluido.isSelected() && rbBaixado.isSelected())
        {
            where = where + " AND T.ATIVO = 'B' ";
        } else if (rbExcluido.isSelected() && !rbBaixado.isSelected())
        {
            where = where + " AND T.ATIVO = 'E' ";
        } else if (!rbExcluido.isSelected() && !rbBaixado.isSelected())
        {
            where = where + " AND T.ATIVO = 'A' ";
        }

        String ord = "";

        // Joins each item to its own sector S, then S to its parent P through ID_PARENTE, and the
        // item to its material M. The sector filter works on P, so the report lists items whose
        // sector lies under the chosen primary sector, while the SETOR column shows the item's own
        // sector S.
        join = " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " INNER JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
        // VALOR_ATUAL adds the current value of rows in status A or B and then subtracts that of
        // rows in status B, which leaves the A rows only. For example, within one group an A row
        // worth 100 gives 100 - 0 = 100, a B row worth 50 gives 50 - 50 = 0, and an E row gives 0.
        String sql = " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO AS NOTA_FISCAL, T.CONSERVACAO, "
                + " S.NOME AS SETOR, M.NOME AS MATERIAL, T.NUMERO_SERIE, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO,"
                + " sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + join;

        // The four checks run in turn and each one overwrites ord, but GroupOrdem keeps only one
        // selected, so exactly one ORDER BY applies. The Data Incorporação option sorts by
        // T.DT_CADASTRO, not by T.DT_AQUISICAO.
        if (rbPlaca.isSelected())
        {
            ord = " ORDER BY T.PLACA";
        }

        if (rbNome.isSelected())
        {
            ord = " ORDER BY M.NOME";
        }

        if (rbSetor.isSelected())
        {
            ord = " ORDER BY S.NOME";
        }

        if (rbDtAquisicao.isSelected())
        {
            ord = " ORDER BY T.DT_CADASTRO";
        }

        String titulo = "LISTAGEM BENS PATRIMONIAIS POR SETOR PRIMÁRIO";
        // GROUP BY lists every non-aggregated column of the select list, as the SUM used for
        // VALOR_ATUAL requires; a column added to the SELECT must be added here too. The leading
        // newline only separates it from the WHERE text.
        String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO, T.CONSERVACAO, "
                + "S.NOME, M.NOME, T.NUMERO_SERIE, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO";

        // The pieces are joined in the order select, joins, WHERE, GROUP BY, ORDER BY, which SQL
        // requires; this dialog is passed in as well, as the last argument.
        RptTomboOpcao rpt = new RptTomboOpcao(acesso, visualizar, sql + where + group + ord, titulo, param_rel, "", this);
        rpt.exibirRelatorio();
        fechar();
    }

    /**
     * Looks up a primary sector's name by code and returns null when no row matches, which
     * txtCodSetorFocusLost treats as an unknown code and clears both fields. If several rows came
     * back, only the first one's name would be used.
     */
    private String buscarSetor(int id_setor)
    {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0)
        {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Searches primary sectors whose upper-cased name starts with the given text, sorted by name.
     * With several matches it shows a DlgLista and reads the callback's answer right after
     * setVisible, so it depends on the list being modal (true is passed as its second argument). A
     * single match is returned at once without a dialog, and no match returns null. The result is
     * a two-element array holding the code and the name.
     */
    public String[] buscarSetor_(String nome)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1)
        {
            EddyListModel mdl = new EddyListModel();

            for (int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];

            DlgLista.Callback callback = new DlgLista.Callback()
            {
                public void acao(int indice)
                {
                    // Index -1 means the user left the list without choosing; both slots are set
                    // to null, so the caller receives null just as for no match.
                    if (indice == -1)
                    {
                        saida[0] = null;
                        saida[1] = null;
                    } else
                    {
                        // The index refers to the same order as matriz because the list model was
                        // filled from matriz in order, so the chosen row can be read back by
                        // position.
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if ((saida[0] == null) && (saida[1] == null))
            {
                return null;
            } else
            {
                return saida;
            }

        } else if (matriz.size() == 1)
        {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]
            {
                Util.extrairStr(lin[0]), Util.extrairStr(lin[1])
            };
        } else
        {
            return null;
        }
    }

    /**
     * Applies a name search to the dialog: a match fills both fields and both remembered values,
     * so neither focus-lost handler searches again for the same sector. No match or a cancelled
     * choice clears both fields and resets ult_setor to -1, so the next code entered is always
     * looked up.
     */
    private void buscarSetor(String nome)
    {
        String[] setor = buscarSetor_(nome);
        if (setor != null)
        {
            txtCodSetor.setText(setor[0]);
            // The code comes back as text from the query, and parseInt turns it back into the int
            // that txtCodSetorFocusLost compares against.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            ult_setor_str = setor[1];
        } else
        {
            txtCodSetor.setText("");
            txtSetor.setText("");
            ult_setor = -1;
        }
    }
}
