/*
 * Swing dialog for the asset reevaluation report. The user enters a process number, picks a sector
 * filter (all sectors, one primary sector or one secondary sector), chooses reevaluated or
 * non-reevaluated assets and a sort column, and ok builds a SQL SELECT that RptReavaliacao then
 * shows or prints. Focus-lost handlers keep each sector's code and name fields in step by looking
 * them up in PATRIMONIO_SETOR, and the ult_* fields cache the last value so an unchanged entry is
 * not queried again. A separate path, exportar, ignores the process number and runs its own query
 * over assets whose ATIVO is not 'E', using the same sector filter and sort. It writes them with
 * Apache POI into one or more numbered .xls files, sharing the workbook, sheet, style and
 * row-counter fields that criarWorkbook sets up. F5, F6 and F7 close, print and preview through
 * HotkeyDialog hooks.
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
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
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import relatorio.RptReavaliacao;

/**
 * Modal report dialog built on HotkeyDialog. Create it with DlgRptReavaliacao(Acesso), which lays
 * out the components and stores the Acesso that every lookup, the report and the export go
 * through. All state lives in instance fields: the Swing components, the last-looked-up sector
 * caches and the POI workbook objects reused during one export.
 */
public class DlgRptReavaliacao extends HotkeyDialog {

    //<editor-fold defaultstate="collapsed" desc=" Códido gerado pelo Editor de formulários ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // GroupOrdem makes the eight sort radios mutually exclusive, and buttonGroup1 does the
        // same for the three filter checkboxes cbGeral, cbSetorP and cbSetorS. As a result at most
        // one sort is active, and exactly one filter is active once cbGeral starts selected.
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
        rbSetorP = new JRadioButton();
        rbSetorS = new JRadioButton();
        jLabel4 = new JLabel();
        txtCodSetor = new EddyNumericField();
        txtSetor = new JTextField();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        txtSetorP = new JTextField();
        txtCodSetorP = new EddyNumericField();
        cbSetorP = new JCheckBox();
        cbSetorS = new JCheckBox();
        rbDtIncorp = new JRadioButton();
        rbCodigo = new JRadioButton();
        rbConservacao = new JRadioButton();
        rbVlAtual = new JRadioButton();
        jSeparator9 = new JSeparator();
        cbGeral = new JCheckBox();
        jSeparator10 = new JSeparator();
        txtCaminho = new JTextField();
        jLabel7 = new JLabel();
        jSeparator11 = new JSeparator();
        btnExportar = new JButton();
        pbProgresso = new JProgressBar();
        jSeparator2 = new JSeparator();
        jLabel10 = new JLabel();
        txtProcesso = new JTextField();
        rbReavaliados = new JRadioButton();
        rbNaoAvaliados = new JRadioButton();

        // Closing the window from the title bar disposes the dialog, just as fechar does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para impressão...");

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 124, Short.MAX_VALUE)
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
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The header panel goes NORTH and the button bar (jPanel2 wrapping jPanel4) goes SOUTH;
        // the form body is added last, in the line-end region.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Cancel closes the dialog through fechar, the same action that the F5 hook and EventoF5
        // perform.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        // Print and preview both go through ok and differ only in the visualizar flag: false here,
        // true for btnVisualizar. ok passes the flag unchanged to RptReavaliacao.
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

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(95, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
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
        // Every ordering radio joins GroupOrdem, and none is selected at start. When none is
        // chosen, ok and exportar leave ord empty, so the SQL gets no ORDER BY.
        GroupOrdem.add(rbPlaca);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPlaca.setMargin(new Insets(0, 0, 0, 0));
        rbPlaca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbPlacaActionPerformed(evt);
            }
        });

        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setMargin(new Insets(0, 0, 0, 0));

        rbSetorP.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetorP);
        rbSetorP.setText("Setor Primário");
        rbSetorP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorP.setMargin(new Insets(0, 0, 0, 0));

        rbSetorS.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetorS);
        rbSetorS.setText("Setor Secundário");
        rbSetorS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorS.setMargin(new Insets(0, 0, 0, 0));

        jLabel4.setText("Ordem de Impressão");

        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        // An empty decimal format with integer-only input keeps the field to whole sector codes.
        // ok and exportar paste this text straight into the WHERE clause, and the focus handler
        // truncates its parsed value to int.
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_SETOR");
        // Leaving the code field triggers txtCodSetorFocusLost, which resolves the code to a
        // secondary sector name; the key handler wired below is empty.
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

        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setName("");
        txtSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSetorActionPerformed(evt);
            }
        });
        // Only focus loss does work on the name field: txtSetorFocusLost runs the prefix search,
        // while the action and key handlers are empty.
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

        txtSetorP.setBackground(new java.awt.Color(250, 250, 250));
        txtSetorP.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetorP.setName("");
        txtSetorP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSetorPActionPerformed(evt);
            }
        });
        // The primary-sector name field mirrors txtSetor and reaches buscarSetorP(String) through
        // txtSetorPFocusLost.
        txtSetorP.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorPFocusLost(evt);
            }
        });
        txtSetorP.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorPKeyPressed(evt);
            }
        });

        txtCodSetorP.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetorP.setDecimalFormat("");
        txtCodSetorP.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetorP.setIntegerOnly(true);
        txtCodSetorP.setName("ID_SETOR");
        // Focus loss on the primary code resolves it against sectors of type 'P' through
        // txtCodSetorPFocusLost.
        txtCodSetorP.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorPFocusLost(evt);
            }
        });
        txtCodSetorP.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorPKeyPressed(evt);
            }
        });

        cbSetorP.setBackground(new java.awt.Color(247, 247, 220));
        // These are checkboxes, but membership in buttonGroup1 makes them act like radio buttons:
        // selecting one clears the others.
        buttonGroup1.add(cbSetorP);
        cbSetorP.setText("Setor Primário");

        cbSetorS.setBackground(new java.awt.Color(247, 247, 220));
        buttonGroup1.add(cbSetorS);
        cbSetorS.setText("Setor Secundário");

        rbDtIncorp.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbDtIncorp);
        rbDtIncorp.setText("Data Incorporação");
        rbDtIncorp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbDtIncorp.setMargin(new Insets(0, 0, 0, 0));

        rbCodigo.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbCodigo);
        rbCodigo.setText("Código Material");
        rbCodigo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbCodigo.setMargin(new Insets(0, 0, 0, 0));

        rbConservacao.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbConservacao);
        rbConservacao.setText("Conservação");
        rbConservacao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbConservacao.setMargin(new Insets(0, 0, 0, 0));
        rbConservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbConservacaoActionPerformed(evt);
            }
        });

        rbVlAtual.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbVlAtual);
        rbVlAtual.setText("Valor Atual");
        rbVlAtual.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbVlAtual.setMargin(new Insets(0, 0, 0, 0));
        rbVlAtual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbVlAtualActionPerformed(evt);
            }
        });

        cbGeral.setBackground(new java.awt.Color(247, 247, 220));
        buttonGroup1.add(cbGeral);
        // cbGeral starts selected so that a filter is always chosen. ok and exportar test
        // cbSetorP, cbSetorS and cbGeral in that order, and only the selected one sets where.
        cbGeral.setSelected(true);
        cbGeral.setText("Todos os Setors");

        txtCaminho.setFont(new java.awt.Font("Dialog", 0, 11));
        // Default export path. exportar inserts the file number before the extension rather than
        // writing to this name, so the default first produces Reavaliacao0.xls in the same folder.
        txtCaminho.setText("C:\\Reavaliacao.xls");
        txtCaminho.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCaminhoActionPerformed(evt);
            }
        });

        jLabel7.setText("Caminho:");

        btnExportar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnExportar.setMnemonic('O');
        btnExportar.setText("F8 - Exportar XLS");
        // Export reads the path as typed each time, and ignores the process number and the
        // reavaliados choice; see exportar.
        btnExportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportarActionPerformed(evt);
            }
        });

        jSeparator2.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator2.setForeground(new java.awt.Color(183, 206, 228));

        jLabel10.setText("Processo:");

        // ok refuses to run while this field is empty; its text goes through Util.quotarStr before
        // it is placed in the R.PROCESSO condition.
        txtProcesso.setBackground(new java.awt.Color(250, 250, 250));
        txtProcesso.setFont(new java.awt.Font("Dialog", 0, 11));
        txtProcesso.setName("");
        txtProcesso.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProcessoActionPerformed(evt);
            }
        });
        txtProcesso.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtProcessoFocusLost(evt);
            }
        });
        txtProcesso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProcessoKeyPressed(evt);
            }
        });

        // rbReavaliados and rbNaoAvaliados have their own group, apart from the eight ordering
        // buttons, so one of the two and one ordering can be selected together.
        ButtonGroup grupoReavaliacao = new ButtonGroup();
        grupoReavaliacao.add(rbReavaliados);
        rbReavaliados.setText("Reavaliados");
        rbReavaliados.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        rbReavaliados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbReavaliadosActionPerformed(evt);
            }
        });

        // rbNaoAvaliados has no listener; ok reads its state when printing or previewing. Neither
        // radio is selected at start, and ok answers that case with an alert.
        grupoReavaliacao.add(rbNaoAvaliados);
        rbNaoAvaliados.setText("Não Reavaliados");
        rbNaoAvaliados.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jSeparator7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(jSeparator2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(jSeparator11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(cbGeral))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(cbSetorP))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(cbSetorS)))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtSetorP, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtSetor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                                .add(txtCaminho, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnExportar))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pbProgresso, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                        .add(pnlCorpoLayout.createSequentialGroup()
                                            .add(17, 17, 17)
                                            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(rbPlaca)
                                                .add(rbNome))
                                            .add(18, 18, 18)
                                            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(rbSetorP)
                                                .add(rbSetorS))
                                            .add(14, 14, 14)
                                            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(rbDtIncorp)
                                                .add(rbCodigo))
                                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                                            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(rbVlAtual)
                                                .add(rbConservacao)))
                                        .add(jLabel4))
                                    .add(jLabel7)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(jLabel10)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                        .add(rbReavaliados)
                                        .add(18, 18, 18)
                                        .add(rbNaoAvaliados)))
                                .add(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(0, 209, Short.MAX_VALUE)
                    .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(0, 209, Short.MAX_VALUE)))
        );
        // From top to bottom the body holds the process row, the filter checkboxes with the
        // primary and secondary sector fields, the sort radios in two rows of four, the export
        // path with its button, and the progress bar.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(rbReavaliados)
                    .add(rbNaoAvaliados))
                .add(5, 5, 5)
                .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbGeral)
                .add(6, 6, 6)
                .add(jSeparator11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cbSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(11, 11, 11)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbPlaca)
                    .add(rbSetorP)
                    .add(rbDtIncorp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(rbConservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbNome)
                    .add(rbSetorS)
                    .add(rbCodigo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(rbVlAtual, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCaminho, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnExportar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pbProgresso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(0, 193, Short.MAX_VALUE)
                    .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(0, 187, Short.MAX_VALUE)))
        );

        // BorderLayout.AFTER_LINE_ENDS is the same region as LINE_END; pack then sizes the dialog
        // from the preferred sizes of the group layouts.
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.AFTER_LINE_ENDS);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtSetorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed
    }//GEN-LAST:event_txtSetorKeyPressed
    /**
     * Last name text handled by txtSetorFocusLost or filled in by a lookup; an unchanged name can
     * then skip a repeat search.
     */
    private String ult_setor_str = "";
    private void txtSetorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        // An empty name always searches; buscarSetor_ turns it into LIKE '%', which matches every
        // secondary sector. Non-empty text searches only when it differs from the cached name:
        // typing 'ADM' after a lookup filled 'ADMINISTRACAO' runs a new search.
        if ((txtSetor.getText().length() == 0) || (!txtSetor.getText().equals(ult_setor_str))) {
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        } // if
    }//GEN-LAST:event_txtSetorFocusLost

    private void txtCodSetorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorKeyPressed
    }//GEN-LAST:event_txtCodSetorKeyPressed
    /**
     * Last secondary sector code looked up, or -1 for none. The name search also sets it, so the
     * code field does not query again afterwards.
     */
    private int ult_setor = -1;
    private void txtCodSetorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The code is parsed with Util.tentarExtrairDouble and truncated to int. ult_setor starts
        // at -1, so the first focus loss always looks up, and the same found code twice in a row
        // is looked up only once.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetor.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            // On success the resolved name also becomes ult_setor_str, so the name field's own
            // focus loss sees no change and starts no prefix search.
            if (setor != null) {
                txtSetor.setText(setor);
                ult_setor_str = setor;
            } else {
                // An unknown code clears both fields and resets the cache to -1, so whatever code
                // is typed next is looked up, even the one just rejected.
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }
        } // if
    }//GEN-LAST:event_txtCodSetorFocusLost

    private void btnVisualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void txtSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSetorActionPerformed
    }//GEN-LAST:event_txtSetorActionPerformed

    private void txtSetorPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSetorPActionPerformed
    }//GEN-LAST:event_txtSetorPActionPerformed
    /**
     * Last primary-sector name, with the same role for the P fields that ult_setor_str has for the
     * secondary ones.
     */
    private String ult_setor_strP = "";
    private void txtSetorPFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorPFocusLost
        // Same rule as the secondary name field: empty text lists every primary sector, and other
        // text searches only when it has changed.
        if ((txtSetorP.getText().length() == 0) || (!txtSetorP.getText().equals(ult_setor_strP))) {
            ult_setor_strP = txtSetorP.getText();
            buscarSetorP(txtSetorP.getText());
        } // if
    }//GEN-LAST:event_txtSetorPFocusLost

    private void txtSetorPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorPKeyPressed
    }//GEN-LAST:event_txtSetorPKeyPressed
    /**
     * Last primary-sector code, -1 for none; compared by txtCodSetorPFocusLost and set by
     * buscarSetorP(String).
     */
    private int ult_setorP = -1;
    private ButtonGroup GroupOrdem;
    private JButton btnCancelar;
    private JButton btnExportar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private ButtonGroup buttonGroup1;
    private JCheckBox cbGeral;
    private JCheckBox cbSetorP;
    private JCheckBox cbSetorS;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JLabel labTitulo;
    /**
     * pbProgresso counts exported rows: exportar sets its maximum from a row-count query and
     * advances it once per record.
     */
    private JProgressBar pbProgresso;
    private JPanel pnlCorpo;
    private JRadioButton rbCodigo;
    private JRadioButton rbConservacao;
    private JRadioButton rbDtIncorp;
    private JRadioButton rbNaoAvaliados;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbReavaliados;
    private JRadioButton rbSetorP;
    private JRadioButton rbSetorS;
    private JRadioButton rbVlAtual;
    private JTextField txtCaminho;
    private EddyNumericField txtCodSetor;
    private EddyNumericField txtCodSetorP;
    private JTextField txtProcesso;
    private JTextField txtSetor;
    private JTextField txtSetorP;

    /**
     * Primary-sector twin of txtCodSetorFocusLost. It parses the code, skips the query when the
     * code equals ult_setorP, and otherwise fills or clears both primary fields.
     */
    private void txtCodSetorPFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorPFocusLost
        int setor_P = (int) Util.tentarExtrairDouble(txtCodSetorP.getText());
        if (ult_setorP != setor_P) {
            ult_setorP = setor_P;
            String setorP = buscarSetorP(setor_P);
            if (setorP != null) {
                txtSetorP.setText(setorP);
                ult_setor_strP = setorP;
            } else {
                // No primary sector has that code, so both fields are cleared and ult_setorP is
                // reset; the next entry queries again.
                txtCodSetorP.setText("");
                txtSetorP.setText("");
                ult_setorP = -1;
            }
        } // if
    }//GEN-LAST:event_txtCodSetorPFocusLost

    private void txtCodSetorPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorPKeyPressed
    }//GEN-LAST:event_txtCodSetorPKeyPressed

    private void rbConservacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbConservacaoActionPerformed
    }//GEN-LAST:event_rbConservacaoActionPerformed

    private void rbVlAtualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbVlAtualActionPerformed
    }//GEN-LAST:event_rbVlAtualActionPerformed

    /**
     * Exports to the path typed in txtCaminho; exportar derives the final file names from it.
     */
    private void btnExportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExportarActionPerformed
        exportar(txtCaminho.getText());
    }//GEN-LAST:event_btnExportarActionPerformed

    private void txtCaminhoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCaminhoActionPerformed
    }//GEN-LAST:event_txtCaminhoActionPerformed

    private void txtProcessoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtProcessoActionPerformed
    }//GEN-LAST:event_txtProcessoActionPerformed

    private void txtProcessoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusLost
    }//GEN-LAST:event_txtProcessoFocusLost

    private void txtProcessoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProcessoKeyPressed
    }//GEN-LAST:event_txtProcessoKeyPressed

    private void rbReavaliadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbReavaliadosActionPerformed
    }//GEN-LAST:event_rbReavaliadosActionPerformed

    private void rbPlacaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbPlacaActionPerformed
    }//GEN-LAST:event_rbPlacaActionPerformed

    /**
     * HotkeyDialog hooks: F5 closes the dialog and F6 prints through ok(false); F7 below previews.
     */
    @Override
    protected void eventoF5() {
        fechar();
    }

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
     * The F3, F4 and F12 actions have empty bodies, so those keys do nothing when bound through
     * configurarAtalhos.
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
     * Same close action as eventoF5, for the key binding set up in configurarAtalhos.
     */
    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    /**
     * Same as eventoF6: prints without a preview.
     */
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
     * Enter moves focus to the next component unless the focus owner's class is exactly JButton.
     * The test compares classes, so a subclass of JButton still passes focus on.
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
     * One action instance per key, created with the dialog and registered in pnlCorpo's action map
     * by configurarAtalhos.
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
     * Binds F3, F4, F5, F6, F12 and Enter on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so each key
     * fires whichever component in the dialog has focus. Each key name maps through the action map
     * to the matching Evento instance.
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
     * Creates new form DlgRptReavaliacao
     */
    public DlgRptReavaliacao(java.awt.Frame parent, boolean modal) {
        // Runs only the HotkeyDialog constructor; the components are created by the Acesso
        // constructor, which chains here first.
        super(parent, modal);
    }

    /**
     * Creates new form DlgRptReavaliacao
     */
    public DlgRptReavaliacao(Acesso acesso) {
        this(null, true);
        // initComponents creates every component, so it must come before txtProcesso.requestFocus
        // below; the handlers use acesso only later, on user events.
        initComponents();
        this.acesso = acesso;
        this.tipo = tipo;
        // Focus starts on the process number, the first field ok requires.
        txtProcesso.requestFocus();
    }

    /**
     * Disposes the dialog; ok also calls this once the report has been handed to RptReavaliacao.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Builds the report SQL from the form and hands it to RptReavaliacao. visualizar is true for
     * preview (btnVisualizar, F7) and false for print (btnImprimir, F6). The query is sql + where
     * + ord: sql picks the row source from the reavaliados choice, where applies the process and
     * sector filter, and ord the chosen sort. A missing process number, a missing sector code or
     * no reavaliados choice shows an alert and returns without closing.
     */
    private void ok(Boolean visualizar) {

        String where = "";
        String param_rel = "";

        // Any non-empty process number proceeds; text made only of spaces counts as filled.
        if (txtProcesso.getText().length() > 0) {

            // Each selected filter below overwrites where. When Não Reavaliados is selected, a
            // later step replaces the process condition with the NOT IN clause, so the process
            // number does not filter that listing.
            if (cbSetorP.isSelected()) {
                // The primary filter matches through the sector's parent: S.ID_PARENTE must equal
                // the typed primary code, so every secondary sector under it is included.
                if (txtCodSetorP.getText().length() != 0) {
                    where = " WHERE R.PROCESSO = " + Util.quotarStr(txtProcesso.getText()) + " AND T.ATIVO <> 'E' AND S.ID_PARENTE = " + txtCodSetorP.getText();
                    param_rel = "SETOR PRIMÁRIO: " + txtCodSetorP.getText() + " - " + txtSetorP.getText();
                } else {
                    Util.mensagemAlerta("Selecione o setor primário!");
                    return;
                } // if   

            } // if

            // The secondary filter matches the asset's own sector, T.ID_SETOR, directly.
            if (cbSetorS.isSelected()) {
                if (txtCodSetor.getText().length() != 0) {
                    where = " WHERE R.PROCESSO = " + Util.quotarStr(txtProcesso.getText()) + " AND T.ATIVO <> 'E' AND T.ID_SETOR = " + txtCodSetor.getText();
                    param_rel = "SETOR SECUNDÁRIO: " + txtCodSetor.getText() + " - " + txtSetor.getText();
                } else {
                    Util.mensagemAlerta("Selecione o setor secundário!");
                    return;
                } // if
            } // if

            // Every branch builds where starting with R.PROCESSO and followed by ' AND T.ATIVO',
            // and the Não Reavaliados step relies on that order. With process 12 and secondary
            // sector 5, where is ' WHERE R.PROCESSO = ' + quoted 12 + ' AND T.ATIVO <> 'E' AND
            // T.ID_SETOR = 5'. For Não Reavaliados everything before ' AND T.ATIVO' is dropped and
            // the NOT IN condition takes its place. This step is needed because the
            // non-reevaluated query has no R alias.
            if (cbGeral.isSelected()) {
                where = " WHERE R.PROCESSO = " + Util.quotarStr(txtProcesso.getText()) + " AND T.ATIVO <> 'E'";
                param_rel = "TODOS OS SETORES";
            } // if

            //Reavaliados/ Não reavaliados
            if (rbNaoAvaliados.isSelected()) {
                where = " WHERE T.ID_TOMBAMENTO NOT IN(SELECT ID_TOMBAMENTO FROM PATRIMONIO_REAVALIACAO_ITEM)" + where.substring(where.lastIndexOf(" AND T.ATIVO"));
            }

            // ord stays empty when no sort radio is chosen; sql is filled by whichever reavaliados
            // branch runs.
            String ord = "";
            String sql = "";

            // Choosing neither Reavaliados nor Não Reavaliados stops here with an alert; the
            // filter checks above have already passed at this point.
            if (!rbReavaliados.isSelected() && !rbNaoAvaliados.isSelected()) {
                Util.mensagemAlerta("Selecione a opção reavaliados ou não reavalidos!");
                return;
            } else if (rbReavaliados.isSelected()) {

                // Reevaluated assets come from the reevaluation items, joined to their
                // reevaluation (for R.PROCESSO), asset, sector and material. Plate and material
                // are read from the item row.
                sql = " SELECT I.PLACA, T.dt_cadastro,  T.conservacao, T.valor_atual, T.id_setor AS SETOR_S,  S.ID_PARENTE AS SETOR_P, I.ID_MATERIAL,  M.NOME AS NOME_BEM,"
                        + " I.id_rcms, I.data_rcms, I.rcms_cotacao1, I.rcms_cotacao2,  I.rcms_cotacao3, I.data_almox, I.almox_vl_entrada,"
                        + " I.id_fornecedor, I.vl_reavaliacao, I.id_reavaliacao_item "
                        + " FROM PATRIMONIO_REAVALIACAO_ITEM I "
                        + " INNER JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = I.ID_REAVALIACAO "
                        + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.id_tombamento = I.id_tombamento "
                        + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.id_setor "
                        + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = I.ID_MATERIAL ";

            } else if (rbNaoAvaliados.isSelected()) {
                // Assets never reevaluated come from PATRIMONIO_TOMBAMENTO alone. The columns it
                // lacks are filled with NULL or 0.00 under the same names, so both branches give
                // RptReavaliacao the same column list.
                sql = " SELECT T.PLACA, T.dt_cadastro, T.conservacao, T.valor_atual, T.id_setor AS SETOR_S, S.ID_PARENTE AS SETOR_P, T.ID_MATERIAL,"
                        + " M.NOME AS NOME_BEM, NULL as ID_RCMS, NULL as DATA_RCMS, NULL AS RCMS_COTACAO1, NULL AS RCMS_COTACAO2,"
                        + " NULL AS RCMS_COTACAO3, NULL AS DATA_ALMOX, 0.00 as ALMOX_VL_ENTRADA, T.id_fornecedor, 0.00 AS VL_REAVALIACAO, "
                        + " null as ID_REAVALIACAO_ITEM"
                        + " FROM PATRIMONIO_TOMBAMENTO T"
                        + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.id_setor"
                        + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL";

            }

            // The sort checks overwrite ord in turn, but GroupOrdem allows only one selection, so
            // at most one ORDER BY is appended. Every column used (T, M and S aliases) exists in
            // both queries.
            if (rbPlaca.isSelected()) {
                ord = " ORDER BY T.PLACA";
            } // if
            if (rbNome.isSelected()) {
                ord = " ORDER BY M.NOME";
            } // if
            if (rbSetorP.isSelected()) {
                ord = " ORDER BY S.ID_PARENTE";
            } // if
            if (rbSetorS.isSelected()) {
                ord = " ORDER BY T.ID_SETOR";
            } // if
            if (rbDtIncorp.isSelected()) {
                ord = " ORDER BY T.DT_CADASTRO";
            } // if
            if (rbCodigo.isSelected()) {
                ord = " ORDER BY T.ID_MATERIAL";
            } // if
            if (rbConservacao.isSelected()) {
                ord = " ORDER BY T.CONSERVACAO";
            } // if
            if (rbVlAtual.isSelected()) {
                ord = " ORDER BY T.VALOR_ATUAL";
            } // if

            String periodo = "";

            System.out.println(sql + where + ord);
            RptReavaliacao rpt = new RptReavaliacao(acesso, visualizar, sql + where + ord, param_rel, this);
            rpt.exibirRelatorio();

            fechar();
        } else {
            // Empty process number: nothing is built and the dialog stays open.
            Util.mensagemAlerta("Selecione o número do Processo da reavaliação para continuar!");
        } // if
    }

    /**
     * Resolves a secondary-sector code (TIPO_SETOR 'S') to its name, or returns null when no such
     * row exists; the code field's focus handler uses it.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } // if
        // Only the single NOME column of the first row is used; Util.extrairStr turns that value
        // into the returned String.
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search over secondary-sector names that returns {ID_SETOR, NOME} as strings, or null.
     * The typed text is upper-cased, given a trailing %, and matched against UPPER(NOME) in name
     * order, so 'adm' becomes LIKE 'ADM%'. No match returns null, one match is returned directly,
     * and several open a list for the user to pick from.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        // Several matches: the names fill an EddyListModel in query order, so the index the user
        // picks equals the row index in matriz.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            } // for
            // The callback writes into this final array because an anonymous class can capture
            // only final locals. Index -1 stands for no choice and leaves both entries null.
            final String[] saida = new String[2];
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
                    } // if
                } // acao
            };
            // DlgLista is created modal, so setVisible(true) blocks until it closes, and saida
            // holds the callback's result when control returns. If the callback never runs, saida
            // keeps its initial nulls and the method returns null.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if ((saida[0] == null) && (saida[1] == null)) {
                return null;
            } // if
            return (saida);
        } // if
        // A single match is returned without asking the user.
        if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return (new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])});
        } // if
        return null;
    }

    /**
     * Applies a name search to the secondary fields. On a hit, both fields and both caches are
     * set, so neither focus handler repeats the lookup; with no result, both fields are cleared
     * and the code cache is reset to -1.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetor.setText(setor[0]);
            // The ID comes back as text; parsing it keeps ult_setor as the int that
            // txtCodSetorFocusLost compares against.
            this.ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
            this.ult_setor_str = setor[1];
        } else {
            txtCodSetor.setText("");
            txtSetor.setText("");
            this.ult_setor = -1;
        } // if
    }

// SETOR PRIMÁRIO
    private String buscarSetorP(int id_setorP) {
        // Primary-sector lookup by code, like buscarSetor(int) but limited to TIPO_SETOR 'P';
        // returns null when no row matches.
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + id_setorP;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } // if
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Primary-sector prefix search, with the same rules as buscarSetor_ but over TIPO_SETOR 'P'
     * and with its own list title.
     */
    public String[] buscarSetor_P(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            } // for
            final String[] saida = new String[2];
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
                    } // if
                } // acao
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores primários similares");
            lista.setVisible(true);
            if ((saida[0] == null) && (saida[1] == null)) {
                return null;
            } // if
            return (saida);
        } // if
        if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return (new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])});
        } // if
        return null;
    }

    /**
     * Applies a primary name search to txtCodSetorP, txtSetorP and their caches, mirroring
     * buscarSetor(String).
     */
    private void buscarSetorP(String nome) {
        String[] setorP = buscarSetor_P(nome);
        if (setorP != null) {
            txtCodSetorP.setText(setorP[0]);
            this.ult_setorP = Integer.parseInt(setorP[0]);
            txtSetorP.setText(setorP[1]);
            this.ult_setor_strP = setorP[1];
        } else {
            txtCodSetorP.setText("");
            txtSetorP.setText("");
            this.ult_setorP = -1;
        } // if 
    }

    /**
     * Writes one workbook to disk, inserting xlsNum before the extension of the chosen file name:
     * with caminho C:\Reavaliacao.xls and xlsNum 2, the file is C:\Reavaliacao2.xls. Failures set
     * falhaExportacao and are reported through Util.erro instead of being thrown, so exportar
     * carries on and only withholds its success message.
     */
    private void save(HSSFWorkbook workbook, String caminho, int xlsNum) {
        try {
            // The output path is rebuilt from the parent directory of the absolute path.
            File f = new File(caminho);
            String filename = f.getName();
            // split takes a regex, hence the escaped dot. A name without a dot gets the number
            // appended and no extension: 'saida' becomes 'saida0'.
            String[] tmp = filename.split("\\.");
            filename = tmp[0] + xlsNum + (tmp.length > 1 ? "." + tmp[1] : "");
            // getAbsoluteFile resolves a relative path against the working directory before the
            // parent folder is taken.
            caminho = new File(f.getAbsoluteFile().getParentFile(), filename).getAbsolutePath();
            // FileOutputStream replaces any existing file with that name; the inner finally closes
            // the stream even when the write fails.
            FileOutputStream saida = new FileOutputStream(caminho);
            try {
                workbook.write(saida);
            } finally {
                saida.close();
            }
        } catch (FileNotFoundException ex) {
            falhaExportacao = true;
            Util.erro("Falha ao criar arquivo.", ex);
        } catch (IOException ex2) {
            falhaExportacao = true;
            Util.erro("Falha ao escrever no arquivo.", ex2);
        } // try/catch
    }
    /**
     * Set by save and by exportar's catch. exportar clears it at the start and shows the success
     * message only while it stays false.
     */
    private boolean falhaExportacao = false;
    /**
     * Workbook objects shared by criarWorkbook, exportar and save for the export in progress;
     * criarWorkbook replaces them each time a new file is started.
     */
    private HSSFWorkbook workbook = null;
    private HSSFSheet sheet = null;
    private HSSFRow linha = null;
    /**
     * Three style families follow the same suffix scheme: a text style plus _c and _d variants
     * that differ in alignment, with _d also carrying the currency number format. exportar uses
     * the inservivel styles for conservation 5 rows and the sugerido styles for every other row.
     */
    private HSSFCellStyle style_inservivel = null;
    private HSSFFont font = null;
    private HSSFCellStyle style_inservivel_c = null;
    private HSSFCellStyle style_inservivel_d = null;
    private HSSFCellStyle style_sugerido = null;
    private HSSFCellStyle style_sugerido_c = null;
    private HSSFCellStyle style_sugerido_d = null;
    private HSSFCellStyle style_preenche = null;
    private HSSFCellStyle style_preenche_c = null;
    private HSSFCellStyle style_preenche_d = null;
    private HSSFCellStyle style_titulo_neg = null;
    /**
     * Despite its name, row holds the current cell; linha is the current row.
     */
    private HSSFCell row = null;
    /**
     * Next sheet row index. exportar resets it to 0 before the first criarWorkbook and again
     * before each new file, and criarWorkbook's header takes row 0.
     */
    private int r;

    /**
     * Starts a fresh workbook with one sheet, creates every cell style with its own font, and
     * writes the header row at index r. Callers must set r to 0 first so the header lands in row 0
     * and the data follow from row 1.
     */
    private void criarWorkbook() {
        workbook = new HSSFWorkbook();
        sheet = workbook.createSheet();
        linha = null;
        // Each style gets a newly created font; in POI a font changed later affects every style
        // that refers to it, so separate fonts keep the styles independent.
        style_inservivel = workbook.createCellStyle();
        this.font = workbook.createFont();
        font.setBoldweight((short) 700);
        this.font.setItalic(true);
        this.font.setColor((short) 55);
        style_inservivel.setFont(font);
        style_inservivel.setAlignment((short) 1);

        style_inservivel_c = workbook.createCellStyle();
        this.font = workbook.createFont();
        font.setBoldweight((short) 700);
        this.font.setItalic(true);
        this.font.setColor((short) 55);
        style_inservivel_c.setFont(font);
        style_inservivel.setLocked(true);
        style_inservivel_c.setAlignment((short) 2);

        //STYLE $$
        style_inservivel_d = workbook.createCellStyle();
        this.font = workbook.createFont();
        font.setBoldweight((short) 700);
        this.font.setItalic(true);
        this.font.setColor((short) 55);
        style_inservivel_d.setFont(font);
        style_inservivel_d.setAlignment((short) 3);
        // The currency format string is registered among the workbook's data formats, and the
        // returned index is stored in the style. _d cells receive numbers from getDouble, so the
        // format applies to them.
        style_inservivel_d.setDataFormat(workbook.createDataFormat().getFormat("($#,##0.00_);(R$#,##0.00)"));
        style_inservivel_d.setLocked(true);
        //Sugerido
        style_sugerido = workbook.createCellStyle();
        style_sugerido.cloneStyleFrom(style_sugerido);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_BOLD);
        this.font.setItalic(false);
        this.font.setColor((short) 10);
        style_sugerido.setAlignment((short) 1);
        style_sugerido.setFont(this.font);

        //style_sugerido_c
        style_sugerido_c = workbook.createCellStyle();
        style_sugerido_c.cloneStyleFrom(style_sugerido_c);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_BOLD);
        this.font.setItalic(false);
        this.font.setColor((short) 10);
        style_sugerido_c.setAlignment((short) 2);
        style_sugerido_c.setFont(this.font);

        //style_sugerido_d
        style_sugerido_d = workbook.createCellStyle();
        style_sugerido_d.cloneStyleFrom(style_sugerido_d);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_BOLD);
        this.font.setItalic(false);
        this.font.setColor((short) 10);
        style_sugerido_d.setAlignment((short) 3);
        style_sugerido_d.setFont(this.font);
        style_sugerido_d.setDataFormat(workbook.createDataFormat().getFormat("($#,##0.00_);(R$#,##0.00)"));

        //style_preenche
        style_preenche = workbook.createCellStyle();
        style_preenche.cloneStyleFrom(style_preenche);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_NORMAL);
        this.font.setItalic(false);
        this.font.setColor((short) 8);
        style_preenche.setFont(this.font);

        //style_preenche_c
        style_preenche_c = workbook.createCellStyle();
        style_preenche_c.cloneStyleFrom(style_preenche_c);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_NORMAL);
        this.font.setItalic(false);
        this.font.setColor((short) 8);
        style_preenche_c.setFont(this.font);
        style_preenche_c.setAlignment((short) 2);

        //style_preenche_d
        style_preenche_d = workbook.createCellStyle();
        style_preenche_d.cloneStyleFrom(style_preenche_d);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_NORMAL);
        this.font.setItalic(false);
        this.font.setColor((short) 8);
        style_preenche_d.setFont(this.font);
        style_preenche_d.setAlignment((short) 3);
        style_preenche_d.setDataFormat(workbook.createDataFormat().getFormat("($#,##0.00_);(R$#,##0.00)"));

        //Style Título Negrito
        style_titulo_neg = workbook.createCellStyle();
        style_titulo_neg.cloneStyleFrom(style_titulo_neg);
        this.font = workbook.createFont();
        this.font.setBoldweight(this.font.BOLDWEIGHT_BOLD);
        this.font.setItalic(true);
        this.font.setColor((short) 8);
        style_titulo_neg.setFont(this.font);
        style_titulo_neg.setAlignment((short) 2);
        style_titulo_neg.setBorderBottom((short) 2);

        // Header row: ten titled columns, each with style_titulo_neg and a fixed width in units of
        // 1/256 of a character, so 2800 is about 11 characters and 10000 about 39.
        linha = sheet.createRow(r++);
        row = linha.createCell(0);
        sheet.setColumnWidth(0, 2800);
        row.setCellValue("PLACA");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(1);
        sheet.setColumnWidth(1, 5000);
        row.setCellValue("DT. INCORPORAÇÃO");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(2);
        sheet.setColumnWidth(2, 4000);
        row.setCellValue("CONSERVAÇÃO");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(3);
        sheet.setColumnWidth(3, 4000);
        row.setCellValue("VALOR ATUAL");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(4);
        sheet.setColumnWidth(4, 3800);
        row.setCellValue("SETOR PRIM.");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(5);
        sheet.setColumnWidth(5, 3800);
        row.setCellValue("SETOR SEC.");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(6);
        sheet.setColumnWidth(6, 4000);
        row.setCellValue("CÓD. MATERIAL");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(7);
        sheet.setColumnWidth(7, 10000);
        row.setCellValue("DESCRIÇÃO");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(8);
        sheet.setColumnWidth(8, 4000);
        row.setCellValue("CÓD. FORNEC.");
        row.setCellStyle(style_titulo_neg);

        row = linha.createCell(9);
        sheet.setColumnWidth(9, 5000);
        row.setCellValue("VL. REAVALIADO");
        row.setCellStyle(style_titulo_neg);


    }

    /**
     * Exports the assets that match the sector filter (not the process number or the reavaliados
     * choice) to .xls files named from caminho. It counts the rows for the progress bar and runs
     * the same SQL on a read-only connection from acesso.novaTransacao. It then writes one row per
     * asset, with styles chosen by conservation, and starts a new numbered file when the row
     * counter passes 65000. It runs on the calling thread, which is the event thread when started
     * from btnExportar.
     */
    public void exportar(String caminho) {
        // The progress bar and the failure flag are reset so that a second export starts clean.
        pbProgresso.setValue(0);
        falhaExportacao = false;
        String where = "";
        String param_rel = "";

        // Same filter rules and alerts as ok, but the WHERE clause starts at T.ATIVO because this
        // query has no R alias.
        if (cbSetorP.isSelected()) {
            if (txtCodSetorP.getText().length() != 0) {
                where = " WHERE T.ATIVO <> 'E' AND S.ID_PARENTE = " + txtCodSetorP.getText();
                param_rel = "SETOR PRIMÁRIO: " + txtCodSetorP.getText() + " - " + txtSetorP.getText();
            } else {
                Util.mensagemAlerta("Selecione o setor primário!");
                return;
            } // if        
        } // if

        if (cbSetorS.isSelected()) {
            if (txtCodSetor.getText().length() != 0) {
                where = " WHERE T.ATIVO <> 'E' AND T.ID_SETOR = " + txtCodSetor.getText();
                param_rel = "SETOR SECUNDÁRIO: " + txtCodSetor.getText() + " - " + txtSetor.getText();
            } else {
                Util.mensagemAlerta("Selecione o setor secundário!");
                return;
            } // if
        } // if

        if (cbGeral.isSelected()) {
            where = " WHERE T.ATIVO <> 'E'";
            param_rel = "TODOS OS SETORES";
        } // if

        String ord = "";
        // Rows come from the assets joined to their sector and material; the description written
        // to the sheet is read from the NOME column.
        String sql_reav = " SELECT t.PLACA, T.dt_cadastro,  T.conservacao, T.valor_atual, T.id_setor AS SETOR_S,  S.ID_PARENTE AS SETOR_P, t.ID_MATERIAL, "
                + " M.NOME AS NOME_BEM,t.id_fornecedor,m.nome "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.id_setor "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";

        if (rbPlaca.isSelected()) {
            ord = " ORDER BY T.PLACA";
        } // if
        if (rbNome.isSelected()) {
            ord = " ORDER BY M.NOME";
        } // if
        if (rbSetorP.isSelected()) {
            ord = " ORDER BY S.ID_PARENTE";
        } // if
        if (rbSetorS.isSelected()) {
            ord = " ORDER BY T.ID_SETOR";
        } // if
        if (rbDtIncorp.isSelected()) {
            ord = " ORDER BY T.DT_CADASTRO";
        } // if
        if (rbCodigo.isSelected()) {
            // Here the material sort uses M.ID_MATERIAL, which the join makes equal to
            // T.ID_MATERIAL.
            ord = " ORDER BY M.ID_MATERIAL";
        } // if
        if (rbConservacao.isSelected()) {
            ord = " ORDER BY T.CONSERVACAO";
        } // if
        if (rbVlAtual.isSelected()) {
            ord = " ORDER BY T.VALOR_ATUAL";
        } // if

        String sql = sql_reav + where + ord;
        System.out.println("sql: " + sql);
        // This query only supplies the row count for the progress bar's maximum; the data are read
        // again below through a plain JDBC statement.
        EddyDataSource.Query qry = acesso.newQuery(sql_reav + where + ord);
        pbProgresso.setMaximum(qry.getRowCount());
        // conservacao is declared outside the loop and reset for each row.
        String conservacao = "";
        double vl_reavaliacao = 0.00d;
        // A separate connection does the reading, and the finally block closes it whether or not
        // the loop fails.
        Connection transacao = acesso.novaTransacao();
        try {
            // setReadOnly tells the JDBC driver that this connection will not write.
            transacao.setReadOnly(true);
            ResultSet query = transacao.createStatement().executeQuery(sql);
            int xlsNum = 0;
            // r must be 0 before criarWorkbook so that its header fills row 0; xlsNum numbers the
            // files from 0.
            r = 0;
            criarWorkbook();
            while (query.next()) {
                System.out.println(query.getString("PLACA"));
                mudarProgresso(pbProgresso.getValue() + 1);
                // Conservation codes '1' to '5' map to EXCELENTE, BOM, REGULAR, RUIM and
                // INSERVÍVEL. Any other non-null code leaves an empty string, and SQL NULL gives
                // EM BRANCO. The label is reset for each row, so none carries over from the
                // previous asset.
                if (query.getString("CONSERVACAO") != null) {
                    conservacao = "";
                    if (query.getString("CONSERVACAO").equals("1")) {
                        conservacao = "EXCELENTE";
                    } // if
                    if (query.getString("CONSERVACAO").equals("2")) {
                        conservacao = "BOM";
                    } // if
                    if (query.getString("CONSERVACAO").equals("3")) {
                        conservacao = "REGULAR";
                    } // if
                    if (query.getString("CONSERVACAO").equals("4")) {
                        conservacao = "RUIM";
                    } // if
                    if (query.getString("CONSERVACAO").equals("5")) {
                        conservacao = "INSERVÍVEL";
                    } // if
                } else {
                    conservacao = "EM BRANCO";
                }

                int fornecedor = 0;
                // getInt returns 0 for SQL NULL, so assets without a supplier show 0.
                fornecedor = query.getInt("ID_FORNECEDOR");

                // Bens inservíveis: linha com estilo próprio, sem checagem de quebra de arquivo
                if (conservacao.equals("INSERVÍVEL")) {
                    // Row layout matches the header: plate, date text from Util.parseSqlToBrDate,
                    // conservation label, current value, primary and secondary sector, masked
                    // material code, description, supplier and reevaluation value.
                    linha = sheet.createRow(r++);
                    row = linha.createCell(0);
                    row.setCellValue(query.getString("PLACA"));
                    row.setCellStyle(style_inservivel_c);
                    row = linha.createCell(1);
                    row.setCellValue(Util.parseSqlToBrDate(query.getDate("DT_CADASTRO")));
                    row.setCellStyle(style_inservivel_c);
                    row = linha.createCell(2);
                    row.setCellValue(conservacao);
                    row.setCellStyle(style_inservivel);
                    row = linha.createCell(3);
                    row.setCellValue(query.getDouble("VALOR_ATUAL"));
                    row.setCellStyle(style_inservivel_d);
                    row = linha.createCell(4);
                    row.setCellValue(query.getInt("SETOR_P"));
                    row.setCellStyle(style_inservivel_c);
                    row = linha.createCell(5);
                    row.setCellValue(query.getInt("SETOR_S"));
                    row.setCellStyle(style_inservivel_c);
                    row = linha.createCell(6);
                    // The material code is formatted as text with the mask ###.####. SETOR_P and
                    // SETOR_S are written as numbers, 0 when NULL.
                    row.setCellValue(Util.mascarar("###.####", query.getString("ID_MATERIAL")));
                    row.setCellStyle(style_inservivel_c);
                    row = linha.createCell(7);
                    row.setCellValue(query.getString("NOME"));
                    row.setCellStyle(style_inservivel);
                    row = linha.createCell(8);
                    row.setCellValue(fornecedor);
                    row.setCellStyle(style_inservivel_c);

                    // Inservível rows always get 0.00 in the reevaluation column.
                    vl_reavaliacao = 0.00;

                    row = linha.createCell(9);
                    row.setCellValue(vl_reavaliacao);
                    row.setCellStyle(style_inservivel_d);
                    continue;
                } // if

                // Every other asset is also written with 0.00, so the check below always holds and
                // each such row uses the sugerido styles.
                vl_reavaliacao = 0.00;

                // Demais bens
                if (vl_reavaliacao == 0.00) {
                    linha = sheet.createRow(r++);
                    row = linha.createCell(0);
                    row.setCellValue(query.getString("PLACA"));
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(1);
                    row.setCellValue(Util.parseSqlToBrDate(query.getDate("DT_CADASTRO")));
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(2);
                    row.setCellValue(conservacao);
                    row.setCellStyle(style_sugerido);
                    row = linha.createCell(3);
                    row.setCellValue(query.getDouble("VALOR_ATUAL"));
                    row.setCellStyle(style_sugerido_d);
                    row = linha.createCell(4);
                    row.setCellValue(query.getInt("SETOR_P"));
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(5);
                    row.setCellValue(query.getInt("SETOR_S"));
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(6);
                    row.setCellValue(Util.mascarar("###.####", query.getString("ID_MATERIAL")));
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(7);
                    row.setCellValue(query.getString("NOME"));
                    row.setCellStyle(style_sugerido);
                    row = linha.createCell(8);
                    row.setCellValue(fornecedor);
                    row.setCellStyle(style_sugerido_c);
                    row = linha.createCell(9);
                    row.setCellValue(vl_reavaliacao);
                    row.setCellStyle(style_sugerido_d);
                } // if

                // Rows are split across files to stay under the .xls limit of 65,536 rows per
                // sheet. With the header in row 0, writing data row 65000 makes r 65001. That file
                // is then saved holding 65,000 data rows, r is reset to 0, and a new workbook with
                // its own header is started under the next number.
                if (r > 65000) {
                    r = 0;
                    // save must receive the finished workbook before criarWorkbook replaces the
                    // shared field. xlsNum is incremented only afterwards, so the saved file keeps
                    // the current number.
                    save(workbook, caminho, xlsNum);
                    criarWorkbook();
                    xlsNum++;
                } // if
            } // while
            // criarWorkbook has just written its header, so r is at least 1 here. The last
            // workbook is therefore always saved, even when it holds only that header.
            if (r != 0) {
                save(workbook, caminho, xlsNum);
            }
            // Closing the statement also closes its ResultSet.
            query.getStatement().close();
        } catch (Exception e) {
            // Any failure in the query or the loop marks the export as failed and reports it;
            // files already saved stay on disk.
            falhaExportacao = true;
            Util.erro("Falha ao exportar inventário para reavaliação.", e);
        } finally {
            try {
                // A failure to close is only printed, so it neither sets falhaExportacao nor hides
                // the result message.
                transacao.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            } // try/catch
        } // try/catch/finally

        // The success message appears only when neither the loop nor any save has failed.
        if (!falhaExportacao) {
            Util.mensagemInformacao("Inventário para Reavaliação de Bens Exportado com Sucesso!");
        }
    }

    /**
     * Sets the bar and paints it at once through update(getGraphics()). When the export runs from
     * btnExportar, the loop holds the event thread, so a normal repaint would not appear until the
     * export ended.
     */
    private void mudarProgresso(int progresso) {
        pbProgresso.setValue(progresso);
        pbProgresso.update(pbProgresso.getGraphics());
    }
}
