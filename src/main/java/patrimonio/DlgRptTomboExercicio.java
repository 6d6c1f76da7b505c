/*
 * Collects the filters for a listing of patrimonial assets and turns them into one SQL query that
 * is handed, with a title, to RptTomboOpcao for printing or preview. The user picks either a
 * single exercise or an exercise range, an asset status, an asset type, an optional secondary
 * sector and a sort order, and ok folds these into a WHERE clause, a VALOR_ATUAL aggregate, a
 * GROUP BY and an ORDER BY. The sector code and name fields are kept in step by focus-lost
 * handlers that query PATRIMONIO_SETOR through acesso, and ult_setor and ult_setor_str remember
 * the last lookup so an unchanged field is not queried again. The Acesso constructor has to be
 * used, because it builds the components and supplies the connection every query needs. A
 * successful print or preview ends by disposing the dialog, as cancel does.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyListModel;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.KeyStroke;

import relatorio.RptTomboOpcao;

/**
 * Report dialog whose body is built by initComponents. Printing, preview and cancel go through ok
 * and fechar, from the buttons or from the F5, F6 and F7 handlers further down.
 */
public class DlgRptTomboExercicio extends HotkeyDialog
{
    /**
     * Builds the window in three parts: header panel NORTH, button bar SOUTH and the filter body
     * pnlCorpo CENTER. It wires every listener to the handler methods below and ends with pack.
     * Every component field is null until this runs, so any method that touches a field needs it
     * to have run first.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        // Four exclusive groups: GroupOrdem for the sort order, buttonGroup1 for the status,
        // buttonGroup2 for the exercise mode and buttonGroup3 for the asset type. Each group gets
        // a default selection below, so ok always finds one choice per group.
        GroupOrdem = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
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
        txtExercicio = new componente.EddyNumericField();
        jSeparator7 = new javax.swing.JSeparator();
        jLabel4 = new javax.swing.JLabel();
        rbAtivo = new javax.swing.JRadioButton();
        rbExcluido = new javax.swing.JRadioButton();
        rbBaixado = new javax.swing.JRadioButton();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();
        rbPlaca = new javax.swing.JRadioButton();
        rbNome = new javax.swing.JRadioButton();
        rbSetor = new javax.swing.JRadioButton();
        rbDtAquisicao = new javax.swing.JRadioButton();
        jSeparator8 = new javax.swing.JSeparator();
        jSeparator9 = new javax.swing.JSeparator();
        jLabel7 = new javax.swing.JLabel();
        txtExercicio1 = new componente.EddyNumericField();
        txtExercicio2 = new componente.EddyNumericField();
        jLabel8 = new javax.swing.JLabel();
        cbExercicioSeq = new javax.swing.JCheckBox();
        cbExercicio = new javax.swing.JCheckBox();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();
        rbMoveis = new javax.swing.JRadioButton();
        rbImoveis = new javax.swing.JRadioButton();
        rbNaoLocalizados = new javax.swing.JRadioButton();
        jSeparator10 = new javax.swing.JSeparator();
        jLabel9 = new javax.swing.JLabel();
        cbTodos = new javax.swing.JRadioButton();

        // Closing the window disposes it, the same end that fechar reaches from the Cancel button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(237, 237, 237));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");
        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");
        // The icon is read from the classpath. If /img/imprimir_48.png is absent, getResource
        // returns null and building the ImageIcon fails, so the resource must ship with the
        // classes.
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png")));
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(labTitulo)
            .add(jLabel2))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 134, Short.MAX_VALUE)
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
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setBackground(new java.awt.Color(245, 245, 245));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The button captions name F5, F6 and F7; eventoF5, eventoF6 and eventoF7 and the EventoF5
        // and EventoF6 actions map those keys to the same calls.
        btnCancelar.setText("F5 - Cancelar");
        // Cancel calls fechar; Imprimir calls ok(false) and Visualizar calls ok(true), and that
        // flag is passed on unchanged to RptTomboOpcao.
        btnCancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });
        btnImprimir.setBackground(new java.awt.Color(245, 245, 245));
        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnImprimirActionPerformed(evt);
            }
        });
        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
        btnVisualizar.setBackground(new java.awt.Color(245, 245, 245));
        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnVisualizarActionPerformed(evt);
            }
        });
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .addContainerGap(105, Short.MAX_VALUE)
            .add(btnImprimir)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btnVisualizar)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btnCancelar)
            .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(btnVisualizar)
            .add(btnCancelar)
            .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);
        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);
        pnlCorpo.setBackground(new java.awt.Color(255, 255, 255));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Selecione o Exercício:");
        txtExercicio.setDecimalFormat("");
        txtExercicio.setFont(new java.awt.Font("Dialog", 1, 11));
        txtExercicio.setIntegerOnly(true);
        txtExercicio.setName("ID_FORNECEDOR");
        // The listeners on the exercise fields lead to empty handlers. The exercise values are
        // read only when ok runs.
        txtExercicio.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtExercicioFocusLost(evt);
            }
        });
        txtExercicio.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtExercicioActionPerformed(evt);
            }
        });
        txtExercicio.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                txtExercicioKeyReleased(evt);
            }
        });
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Imprimir Bens...");
        rbAtivo.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rbAtivo);
        // rbAtivo starts selected, so one status is always chosen and the status chain in ok
        // always appends a condition and a title word.
        rbAtivo.setSelected(true);
        rbAtivo.setText("Ativo");
        rbAtivo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbAtivo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                rbAtivoActionPerformed(evt);
            }
        });
        rbExcluido.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rbExcluido);
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBaixado.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rbBaixado);
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");
        rbPlaca.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbPlaca);
        // rbPlaca is the default sort, so an untouched dialog orders the report by T.PLACA.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetor.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbDtAquisicao.setBackground(new java.awt.Color(255, 255, 255));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data incorporação");
        rbDtAquisicao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("Selecione o intervalo de Exercício:");
        txtExercicio1.setDecimalFormat("");
        txtExercicio1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtExercicio1.setIntegerOnly(true);
        txtExercicio1.setName("ID_FORNECEDOR");
        txtExercicio1.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtExercicio1FocusLost(evt);
            }
        });
        txtExercicio1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtExercicio1ActionPerformed(evt);
            }
        });
        txtExercicio1.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                txtExercicio1KeyReleased(evt);
            }
        });
        txtExercicio2.setDecimalFormat("");
        txtExercicio2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtExercicio2.setIntegerOnly(true);
        txtExercicio2.setName("ID_FORNECEDOR");
        txtExercicio2.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtExercicio2FocusLost(evt);
            }
        });
        txtExercicio2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtExercicio2ActionPerformed(evt);
            }
        });
        txtExercicio2.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                txtExercicio2KeyReleased(evt);
            }
        });
        jLabel8.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel8.setText("à");
        cbExercicioSeq.setBackground(new java.awt.Color(255, 255, 255));
        // cbExercicioSeq and cbExercicio are check boxes, but sharing buttonGroup2 makes them
        // exclusive choices. cbExercicio (whose field takes the focus first) starts checked, so the
        // query always gets its WHERE.
        buttonGroup2.add(cbExercicioSeq);
        cbExercicioSeq.setText("Intervalo de Exercícios");
        cbExercicio.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup2.add(cbExercicio);
        // With cbExercicio selected at start, ok validates txtExercicio and uses the
        // single-exercise branch unless the user switches to the range.
        cbExercicio.setSelected(true);
        cbExercicio.setText("Único Exercício");
        cbExercicio.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbExercicioActionPerformed(evt);
            }
        });
        jLabel51.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secundário:");
        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_SETOR");
        // txtCodSetor resolves a typed code to a sector name on focus loss. The key listener leads
        // to an empty handler.
        txtCodSetor.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtCodSetorFocusLost(evt);
            }
        });
        txtCodSetor.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtCodSetorKeyPressed(evt);
            }
        });
        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setName("");
        txtSetor.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtSetorActionPerformed(evt);
            }
        });
        // txtSetor resolves a typed name prefix to a sector on focus loss, which can open a list
        // of matches.
        txtSetor.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtSetorKeyPressed(evt);
            }
        });
        rbMoveis.setBackground(new java.awt.Color(254, 254, 254));
        buttonGroup3.add(rbMoveis);
        // rbMoveis starts selected, so by default ok restricts the report to G.TIPO = 'M'.
        rbMoveis.setSelected(true);
        rbMoveis.setText("Móveis");
        rbMoveis.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbImoveis.setBackground(new java.awt.Color(254, 254, 254));
        buttonGroup3.add(rbImoveis);
        rbImoveis.setText("Imóveis");
        rbImoveis.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNaoLocalizados.setBackground(new java.awt.Color(254, 254, 254));
        // rbNaoLocalizados is created beside the type buttons but joins buttonGroup1, so it
        // excludes Ativo, Excluídos and Baixados rather than Móveis or Imóveis.
        buttonGroup1.add(rbNaoLocalizados);
        rbNaoLocalizados.setText("Não Localizados");
        rbNaoLocalizados.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel9.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel9.setText("Tipo de Bens:");
        cbTodos.setBackground(new java.awt.Color(255, 255, 255));
        // cbTodos is a radio button in buttonGroup3 despite its prefix. Choosing it makes ok
        // accept both type codes 'I' and 'M'.
        buttonGroup3.add(cbTodos);
        cbTodos.setText("Todos");
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator1)
            .add(jSeparator7)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(11, 11, 11)
            .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(txtSetor))
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(23, 23, 23)
            .add(jLabel7)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(txtExercicio1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel8)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(txtExercicio2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(cbExercicioSeq)
            .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel3)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(txtExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(cbExercicio)
            .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(jLabel51))
            .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(rbPlaca)
            .add(18, 18, 18)
            .add(rbSetor)
            .add(18, 18, 18)
            .add(rbNome)
            .add(18, 18, 18)
            .add(rbDtAquisicao)))
            .add(0, 0, Short.MAX_VALUE)))
            .addContainerGap())
            .add(jSeparator8)
            .add(jSeparator6)
            .add(jSeparator9)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator10)
            .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(jLabel5)
            .add(281, 290, Short.MAX_VALUE))
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(rbAtivo)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(rbExcluido)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(rbBaixado)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(rbNaoLocalizados))
            .add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 176, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 176, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(pnlCorpoLayout.createSequentialGroup()
            .add(rbMoveis)
            .add(18, 18, 18)
            .add(rbImoveis)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(cbTodos)))
            .add(0, 0, Short.MAX_VALUE))))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(cbExercicio)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(jLabel3)
            .add(txtExercicio, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(cbExercicioSeq)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(txtExercicio1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jLabel8)
            .add(txtExercicio2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jLabel7))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel51)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel4)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(rbAtivo)
            .add(rbBaixado)
            .add(rbExcluido)
            .add(rbNaoLocalizados))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(jSeparator10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel9)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(rbMoveis)
            .add(rbImoveis)
            .add(cbTodos))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jLabel5)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(rbDtAquisicao)
            .add(rbNome)
            .add(rbPlaca)
            .add(rbSetor))
            .addContainerGap())
        );
        // The body goes in CENTER, so it takes the space left between the header and the button
        // bar.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);
        pack();
    }//GEN-END:initComponents

    /**
     * These handlers are wired in initComponents and are empty. They exist only as targets of the
     * generated listeners.
     */
    private void txtExercicioActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtExercicioActionPerformed
    {//GEN-HEADEREND:event_txtExercicioActionPerformed
    }//GEN-LAST:event_txtExercicioActionPerformed

    private void txtExercicioFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtExercicioFocusLost
    {//GEN-HEADEREND:event_txtExercicioFocusLost
    }//GEN-LAST:event_txtExercicioFocusLost

    private void txtExercicioKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtExercicioKeyReleased
    {//GEN-HEADEREND:event_txtExercicioKeyReleased
    }//GEN-LAST:event_txtExercicioKeyReleased

    /**
     * Preview path: ok builds the query with visualizar set to true.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnVisualizarActionPerformed
    {//GEN-HEADEREND:event_btnVisualizarActionPerformed
        this.ok( true );
    }//GEN-LAST:event_btnVisualizarActionPerformed

    /**
     * Closes without building a query or validating anything.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancelarActionPerformed
    {//GEN-HEADEREND:event_btnCancelarActionPerformed
        this.fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print path: the same query as preview, with visualizar set to false.
     */
    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnImprimirActionPerformed
    {//GEN-HEADEREND:event_btnImprimirActionPerformed
        this.ok( false );
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void rbAtivoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_rbAtivoActionPerformed
    {//GEN-HEADEREND:event_rbAtivoActionPerformed
    }//GEN-LAST:event_rbAtivoActionPerformed

    private void txtExercicio1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtExercicio1ActionPerformed
    {//GEN-HEADEREND:event_txtExercicio1ActionPerformed
    }//GEN-LAST:event_txtExercicio1ActionPerformed

    private void txtExercicio1FocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtExercicio1FocusLost
    {//GEN-HEADEREND:event_txtExercicio1FocusLost
    }//GEN-LAST:event_txtExercicio1FocusLost

    private void txtExercicio1KeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtExercicio1KeyReleased
    {//GEN-HEADEREND:event_txtExercicio1KeyReleased
    }//GEN-LAST:event_txtExercicio1KeyReleased

    private void txtExercicio2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtExercicio2ActionPerformed
    {//GEN-HEADEREND:event_txtExercicio2ActionPerformed
    }//GEN-LAST:event_txtExercicio2ActionPerformed

    private void txtExercicio2FocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtExercicio2FocusLost
    {//GEN-HEADEREND:event_txtExercicio2FocusLost
    }//GEN-LAST:event_txtExercicio2FocusLost

    private void txtExercicio2KeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtExercicio2KeyReleased
    {//GEN-HEADEREND:event_txtExercicio2KeyReleased
    }//GEN-LAST:event_txtExercicio2KeyReleased
    /**
     * Code of the last sector looked up by either sector handler, or -1 when none is known. An
     * equal code on the next focus loss skips the database query.
     */
    private int ult_setor = -1;

    /**
     * Looks up the name for the typed code only when the code differs from ult_setor. For example,
     * typing 12 and leaving the field queries once and fills txtSetor. Leaving it again with 12
     * does nothing, because ult_setor is already 12.
     */
    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_txtCodSetorFocusLost
    {//GEN-HEADEREND:event_txtCodSetorFocusLost
        // The cast truncates the parsed double toward zero, so a value of 12.9 becomes 12 before
        // the comparison and the lookup.
        int setor_ = (int) Util.tentarExtrairDouble( txtCodSetor.getText() );

        if ( ult_setor != setor_ ) {
            this.ult_setor = setor_;
            // buscarSetor(int) matches only rows with TIPO_SETOR = 'S', so a code of another kind
            // of sector is treated as unknown.
            String setor = this.buscarSetor( setor_ );
            if ( setor != null ) {
                this.txtSetor.setText( setor );
                // Recording the displayed name lets txtSetorFocusLost see the name field as
                // unchanged and skip a name search when the user tabs through it.
                this.ult_setor_str = setor;
            } else {
                // An unknown code clears both fields, so a name never stays next to a code it does
                // not belong to. ult_setor is reset, so the same code is looked up again.
                this.txtCodSetor.setText( "" );
                this.txtSetor.setText( "" );
                this.ult_setor = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorFocusLost

    private void txtCodSetorKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_txtCodSetorKeyPressed
    {//GEN-HEADEREND:event_txtCodSetorKeyPressed
    }//GEN-LAST:event_txtCodSetorKeyPressed

    private void txtSetorActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_txtSetorActionPerformed
    {//GEN-HEADEREND:event_txtSetorActionPerformed
    }//GEN-LAST:event_txtSetorActionPerformed
    /**
     * Last name shown in txtSetor after a lookup, or the raw text just typed. txtSetorFocusLost
     * compares against it to decide whether to search.
     */
    private String ult_setor_str = "";
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnVisualizar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    /**
     * Exactly one of cbExercicio and cbExercicioSeq is selected, through buttonGroup2; ok and the
     * sumValor expression branch on cbExercicio alone.
     */
    private javax.swing.JCheckBox cbExercicio;
    private javax.swing.JCheckBox cbExercicioSeq;
    private javax.swing.JRadioButton cbTodos;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private javax.swing.JRadioButton rbAtivo;
    private javax.swing.JRadioButton rbBaixado;
    private javax.swing.JRadioButton rbDtAquisicao;
    private javax.swing.JRadioButton rbExcluido;
    private javax.swing.JRadioButton rbImoveis;
    private javax.swing.JRadioButton rbMoveis;
    private javax.swing.JRadioButton rbNaoLocalizados;
    private javax.swing.JRadioButton rbNome;
    private javax.swing.JRadioButton rbPlaca;
    private javax.swing.JRadioButton rbSetor;
    /**
     * Sector code field. ok adds the sector filter only while both this field and txtSetor hold
     * text, which the lookup handlers keep true only after a successful match.
     */
    private componente.EddyNumericField txtCodSetor;
    private componente.EddyNumericField txtExercicio;
    private componente.EddyNumericField txtExercicio1;
    private componente.EddyNumericField txtExercicio2;
    private javax.swing.JTextField txtSetor;
    // End of variables declaration//GEN-END:variables

    private void txtSetorFocusLost( java.awt.event.FocusEvent evt ) {//GEN-FIRST:event_txtSetorFocusLost
        // Searches when the field is empty or differs from the last known name. An empty field
        // also searches: buscarSetor_ then builds the pattern from just '%', which matches every
        // sector of type 'S'.
        if ( txtSetor.getText().length() == 0
                || !txtSetor.getText().equals( ult_setor_str ) ) {
            // This stores the typed text. buscarSetor replaces it with the full name it writes
            // back into txtSetor, so leaving the field again does not search once more.
            this.ult_setor_str = this.txtSetor.getText();
            // Fills both sector fields with the match, or clears both when nothing is found or the
            // chooser is cancelled.
            this.buscarSetor( txtSetor.getText() );
        }
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtSetorKeyPressed( java.awt.event.KeyEvent evt ) {//GEN-FIRST:event_txtSetorKeyPressed
    }//GEN-LAST:event_txtSetorKeyPressed

    /**
     * Empty; cbExercicio is read only when ok runs.
     */
    private void cbExercicioActionPerformed( java.awt.event.ActionEvent evt ) {//GEN-FIRST:event_cbExercicioActionPerformed
    }//GEN-LAST:event_cbExercicioActionPerformed
    //********* Tratamento de Eventos de Teclado *********//

    protected void eventoF5() {
        // F5 closes the dialog, the same as the Cancel button.
        fechar();
    }

    /**
     * F6 prints, the same as the Imprimir button.
     */
    protected void eventoF6() {
        ok( false );
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok( true );
    }

    /**
     * EventoF3, EventoF4 and EventoF12 have empty bodies. configurarAtalhos binds F3, F4 and F12
     * to them, so those keys trigger no dialog action.
     */
    private class EventoF3 extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
        }
    };

    private class EventoF4 extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
        }
    };

    /**
     * Same effect as eventoF5: disposes the dialog.
     */
    private class EventoF5 extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
            fechar();
        }
    };

    /**
     * Same effect as eventoF6: runs ok(false).
     */
    private class EventoF6 extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
            ok( false );
        }
    };

    private class EventoF12 extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
        }
    };

    /**
     * Enter moves the focus to the next component, which lets the user step through the fields
     * with Enter.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed( ActionEvent e ) {
            Component c = getFocusOwner();
            // The test compares the exact class, so the focus stays put only when the owner is a
            // plain JButton. A JButton subclass would still pass the focus on.
            if ( c.getClass() != JButton.class ) {
                c.transferFocus();
            }
        }
    };
    
    /**
     * The actions are held in fields so configurarAtalhos registers these same instances in the
     * ActionMap.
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
     * Each key stroke is mapped to a name in the InputMap, and the name is mapped to an action in
     * the ActionMap; both entries are needed for the key to fire. WHEN_IN_FOCUSED_WINDOW makes the
     * keys work while any component of the window has focus, not only pnlCorpo.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F3, 0 ), "F3" );
        pnlCorpo.getActionMap().put( "F3", evF3 );
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F4, 0 ), "F4" );
        pnlCorpo.getActionMap().put( "F4", evF4 );
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0 ), "F5" );
        pnlCorpo.getActionMap().put( "F5", evF5 );
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F6, 0 ), "F6" );
        pnlCorpo.getActionMap().put( "F6", evF6 );
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_F12, 0 ), "F12" );
        pnlCorpo.getActionMap().put( "F12", evF12 );
        pnlCorpo.getInputMap( javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), "ENTER" );
        pnlCorpo.getActionMap().put( "ENTER", evENTER );
    }
    private boolean grupo_encontrado = false;
    /**
     * Database access used by every sector lookup and passed to RptTomboOpcao. It is set only by
     * the Acesso constructor.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only forwards the owner and modality to HotkeyDialog. It builds no components, so it is
     * usable only through the Acesso constructor, which calls initComponents afterwards.
     */
    public DlgRptTomboExercicio( java.awt.Frame parent, boolean modal ) {
        super( parent, modal );

    }

    /**
     * Creates a modal dialog with no owner frame, builds the components and stores acesso.
     */
    public DlgRptTomboExercicio( Acesso acesso ) {
        this( null, true );
        // initComponents must come before requestFocus, because txtExercicio does not exist until
        // it runs.
        this.initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        // Starts with the single-exercise field, matching cbExercicio being selected by default.
        this.txtExercicio.requestFocus();

    }

    /**
     * Disposes the window. Cancel, F5 and the end of a successful ok all come here.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Returns the field as integer digits for SQL, or "" for an empty field. Going through long
     * keeps the text from getting the ".0" that String.valueOf gives for a double.
     */
    private String valorInteiro( componente.EddyNumericField campo ) {
        if ( campo.getText().length() == 0 ) {
            return "";
        }
        // For example, a parsed value of 7.0 becomes 7L and then "7". A fractional value such as
        // 7.6 is truncated to "7".
        return String.valueOf( (long) Util.tentarExtrairDouble( campo.getText() ) );
    }

    /**
     * Builds the full query from the current selections, opens the report with it, then closes the
     * dialog. Any failed validation shows an alert and returns, so the dialog stays open for
     * correction.
     */
    private void ok( Boolean visualizar ) {
        String where = "";
        String sql = "";
        String param_rel = "";
        String titulo = "LISTAGEM DE BENS PATRIMONIAIS";
        // All three exercise values are computed up front because the sumValor expression below
        // uses either the single value or the range, depending on cbExercicio.
        String exercicio = valorInteiro( txtExercicio );
        String exercicio1 = valorInteiro( txtExercicio1 );
        String exercicio2 = valorInteiro( txtExercicio2 );
        if ( cbExercicio.isSelected() ) {
            // Validation checks the raw text only. A non-empty field passes and its integer form
            // from valorInteiro goes into the SQL.
            if ( txtExercicio.getText().length() == 0 ) {
                Util.mensagemAlerta( "Selecione o exercício!" );
                return;
            }

            // param_rel uses the typed text as shown, not the integer form, and it is reused in
            // the title and passed to the report.
            param_rel = "EXERCÍCIO: " + txtExercicio.getText();
            // The status decides which column the exercise matches: ID_EXERCICIO for Ativo and Não
            // Localizados, the year of DT_BAIXA for Baixados and the year of DT_EXCLUSAO for
            // Excluídos.
            if ( rbAtivo.isSelected() || rbNaoLocalizados.isSelected() ) {
                where += " WHERE T.ID_EXERCICIO = " + exercicio;
            } else if ( rbBaixado.isSelected() ) {
                where += " WHERE EXTRACT (YEAR FROM T.DT_BAIXA) = " + exercicio;
            } else if ( rbExcluido.isSelected() ) {
                where += " WHERE EXTRACT (YEAR FROM T.DT_EXCLUSAO) = " + exercicio;
            }
        } else if ( cbExercicioSeq.isSelected() ) {
            // In range mode both bounds must be filled, and the start bound is checked first, so
            // its alert is the one shown when both are empty.
            if ( txtExercicio1.getText().length() == 0 ) {
                Util.mensagemAlerta( "Selecione o exercício inicial!" );
                return;
            }
            if ( txtExercicio2.getText().length() == 0 ) {
                Util.mensagemAlerta( "Selecione o exercício final!" );
                return;
            }
            // With 10 and 12 typed, param_rel reads "EXERCÍCIO: 10 à 12" and the WHERE becomes,
            // for Ativo, " WHERE T.ID_EXERCICIO BETWEEN 10 AND 12".
            param_rel = "EXERCÍCIO: " + txtExercicio1.getText() + " à " + txtExercicio2.getText();
            if ( rbAtivo.isSelected() || rbNaoLocalizados.isSelected() ) {
                where += " WHERE T.ID_EXERCICIO BETWEEN " + exercicio1 + " AND " + exercicio2;
            } else if ( rbBaixado.isSelected() ) {
                where += " WHERE EXTRACT (YEAR FROM T.DT_BAIXA) BETWEEN " + exercicio1 + " AND " + exercicio2;
            } else if ( rbExcluido.isSelected() ) {
                where += " WHERE EXTRACT (YEAR FROM T.DT_EXCLUSAO) BETWEEN " + exercicio1 + " AND " + exercicio2;
            }
        }
        
        // Each status adds an AND to the WHERE from above and a word to the title. For example,
        // Ativo with Móveis and exercise 10 gives the title "LISTAGEM DE BENS PATRIMONIAIS ATIVOS
        // MÓVEIS - EXERCÍCIO: 10".
        if ( rbAtivo.isSelected() ) {
            titulo += " ATIVOS";
            where += " AND T.ATIVO in ('A')";
        } else if ( rbBaixado.isSelected() ) {
            titulo += " BAIXADOS";
            where += " AND T.ATIVO = 'B'";
        } else if ( rbExcluido.isSelected() ) {
            titulo += " EXCLUÍDOS";
            where += " AND T.ATIVO = 'E'";
        } else if ( rbNaoLocalizados.isSelected() ) {
            // Não Localizados filters on the NAO_LOCALIZADO flag instead of ATIVO, so it can list
            // items of any ATIVO value for the chosen exercise.
            titulo += " NÃO LOCALIZADOS";
            where += " AND T.NAO_LOCALIZADO = 'S'";
        }
        
        if ( rbMoveis.isSelected() ) {
            titulo += " MÓVEIS";
            where += " AND G.TIPO = 'M'"; 
        } else if (rbImoveis.isSelected()) {
            titulo += " IMÓVEIS";
            where += " AND G.TIPO = 'I'"; 
        } else if (cbTodos.isSelected()) {
            titulo += " GERAL";
            where += " AND G.TIPO IN ('I','M')";
        }
        

        // The sector filter needs both fields filled. The lookup handlers clear both on a failed
        // match, so a code without a resolved name never reaches the query.
        if ( txtCodSetor.getText().length() > 0 && txtSetor.getText().length() > 0 ) {
            where += " AND T.ID_SETOR = " + valorInteiro( txtCodSetor );
        }

        // The title ends with the exercise text, which holds either the single exercise or the
        // range.
        titulo = titulo + " - " + param_rel;
        String ord = "";
        // VALOR_ATUAL for an item is its value while ATIVO is 'A' or 'B', minus that value again
        // when it was written off inside the chosen exercise or range. For example, a 'B' item
        // worth 100 written off in the range gives 100 - 100 = 0, one written off outside it gives
        // 100, and an 'E' item gives 0.
        String sumValor = "" +
        "\nsum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - " +
        "sum(case when T.ATIVO = 'B' and EXTRACT(YEAR FROM T.DT_BAIXA) " + (cbExercicio.isSelected() 
        ? "= " + exercicio 
        : "BETWEEN " + exercicio1 + " AND " + exercicio2) + 
        " then t.valor_atual else 0.0 end) as VALOR_ATUAL ";
        
        // For the Baixados listing only the written-off part is summed, so the same 'B' item worth
        // 100 written off in the range shows 100 instead of 0.
        if (rbBaixado.isSelected()) sumValor = 
            "sum(case when T.ATIVO = 'B' and EXTRACT(YEAR FROM T.DT_BAIXA) " + (cbExercicio.isSelected() 
            ? "= " + exercicio 
            : "BETWEEN " + exercicio1 + " AND " + exercicio2) + 
            " then t.valor_atual else 0.0 end) as VALOR_ATUAL ";
        
        // The INNER JOINs keep only items that have a matching setor, material and group row.
        // Items missing any of them never appear, whatever filter is chosen.
        sql = " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.CONSERVACAO, T.NUMERO_SERIE, \n" +
                " S.NOME AS SETOR, M.NOME AS MATERIAL, T.VALOR, \n" +
                " T.DOCUMENTO AS NOTA_FISCAL, T.ID_COMPRA, T.ID_EMPENHO, " + sumValor +
                "\nFROM PATRIMONIO_TOMBAMENTO T \n" +
                "INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR \n" +
                "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL \n" +
                "INNER JOIN PATRIMONIO_GRUPO_AUDESP G ON G.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
        // GroupOrdem leaves exactly one sort button selected, so only one of these independent ifs
        // assigns ord.
        if ( rbPlaca.isSelected() ) {
            ord = " ORDER BY T.PLACA";
        }
        if ( rbNome.isSelected() ) {
            ord = " ORDER BY M.NOME";
        }
        if ( rbSetor.isSelected() ) {
            ord = " ORDER BY S.NOME";
        }
        // "Data incorporação" sorts by T.DT_CADASTRO, not by T.DT_AQUISICAO.
        if ( rbDtAquisicao.isSelected() ) {
            ord = " ORDER BY T.DT_CADASTRO";
        }
        

        // Every non-aggregated SELECT column is listed here, as SQL requires once SUM appears.
        // Items are therefore grouped by these columns and VALOR_ATUAL is summed within each
        // group.
        String group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.CONSERVACAO, T.NUMERO_SERIE, S.NOME, M.NOME, T.VALOR, T.DOCUMENTO, T.ID_COMPRA, T.ID_EMPENHO";
        // The parts are joined in the order SQL demands: SELECT and joins, then WHERE, GROUP BY
        // and ORDER BY. The empty string and this dialog are passed to the report as given.
        RptTomboOpcao rpt = new RptTomboOpcao( acesso, visualizar, sql + where + group + ord, titulo, param_rel, "", this );
        rpt.exibirRelatorio();

        // The dialog is disposed only after exibirRelatorio returns.
        fechar();
    }

    /**
     * Returns the name of the 'S'-type sector with this id, or null when no row matches.
     */
    private String buscarSetor( int id_setor ) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        // Each element of the returned Vector is read as an Object[] holding one row's columns in
        // SELECT order.
        Vector v = acesso.getMatrizPura( sql );
        if ( v.size() == 0 ) {
            return null;
        }
        // Takes the first column of the first row, which is NOME, the only selected column.
        return Util.extrairStr( ( (Object[]) v.get( 0 ) )[ 0 ] );
    }

    /**
     * Finds 'S'-type sectors whose upper-cased name starts with the given text. It returns {id,
     * name} for the match or the user's choice, or null when nothing matches or the chooser is
     * cancelled.
     */
    public String[] buscarSetor_( String nome ) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr( nome.toUpperCase() + '%' );
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura( sql );
        // More than one match opens a chooser instead of guessing. The rows are sorted by NOME, so
        // the list and matriz share the same order.
        if ( matriz.size() > 1 ) {
            EddyListModel mdl = new EddyListModel();
            for ( int i = 0; i < matriz.size(); i++ ) {
                Object[] registro = (Object[]) matriz.get( i );
                // The list shows names only. The index the callback receives points back into
                // matriz, where the id sits in column 0.
                mdl.addElement( registro[ 1 ].toString() );
            }
            // The anonymous callback cannot assign local variables, so it writes its result into
            // this final two-slot array.
            final String[] saida = new String[ 2 ];
            DlgLista.Callback callback = new DlgLista.Callback() {

                public void acao( int indice ) {
                    // An index of -1 means no choice, and both slots become null.
                    if ( indice == -1 ) {
                        saida[ 0 ] = null;
                        saida[ 1 ] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get( indice );
                        saida[ 0 ] = lin[0].toString();
                        saida[ 1 ] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista( null, true, mdl, callback, "setores similares" );
            lista.setVisible( true );
            // saida is read right after setVisible returns. If the callback never ran, both slots
            // are still null and the method returns null, as for a cancel.
            if ( saida[ 0 ] == null && saida[ 1 ] == null ) {
                return null;
            } else {
                return saida;
            }
        } else if ( matriz.size() == 1 ) {
            Object[] lin = (Object[]) matriz.get( 0 );
            return new String[]{Util.extrairStr( lin[ 0 ] ), Util.extrairStr( lin[ 1 ] )};
        } else {
            return null;
        }
    }

    /**
     * Applies the name search to the form: a match fills code and name together, anything else
     * clears both.
     */
    private void buscarSetor( String nome ) {
        String[] setor = buscarSetor_( nome );
        if ( setor != null ) {
            this.txtCodSetor.setText( setor[ 0 ] );
            // Setting ult_setor and ult_setor_str to the match means that leaving either sector
            // field unchanged later does not query again.
            ult_setor = Integer.parseInt(setor[ 0 ]);
            this.txtSetor.setText( setor[ 1 ] );
            this.ult_setor_str = setor[ 1 ];
        } else {
            // Clearing both fields and resetting ult_setor to -1 keeps ok from adding a sector
            // filter and makes the next code entry be looked up afresh.
            this.txtCodSetor.setText( "" );
            this.txtSetor.setText( "" );
            this.ult_setor = -1;
        }

    }
}
