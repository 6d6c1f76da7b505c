/*
 * Collects, in a dialog, the filters for a report of asset transfers and passes the resulting SQL
 * to RptListaTransferencia. The user picks one of two filter modes, a date range or a secondary
 * sector (TIPO_SETOR 'S'), plus one sort column; the mode radio handlers enable the matching input
 * fields. The sector code and name fields look each other up on focus loss and share ult_setor and
 * ult_setor_str, so an unchanged value is not queried twice. Print, preview and the F6 and F7
 * hooks call ok, which validates the active mode, builds WHERE and ORDER BY, runs the report and
 * disposes the dialog; cancel and F5 only dispose.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.janela.DlgLista;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptListaTransferencia;

/** P/ SELECIONAR PARAMETROS DE SAIDA DO RELATORIO LISTA DE TRANSFERENCIAS
 * 
 */
public class DlgRptTransferencia extends HotkeyDialog {

    
    /**
     * Builds every widget, its listeners and its GroupLayout, then packs the dialog. It must run
     * before any field is read, which is why the Acesso constructor calls it before touching
     * txtData1 or the sector fields.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        txtSetorS = new JTextField();
        txtCodSetorS = new EddyNumericField();
        jLabel51 = new JLabel();
        rbPeriodo = new JRadioButton();
        rbSetor = new JRadioButton();

        // Closing through the window frame disposes the dialog, the same end state fechar reaches
        // from the cancel button and F5.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new Color(247, 247, 220));
        jPanel1.setPreferredSize(new Dimension(100, 65));
        labTitulo.setFont(new Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new Font("Dialog", 0, 12));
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
        // The content pane uses BorderLayout: the header goes North, the button bar South and
        // pnlCorpo Center, so the body is the part that takes extra space.
        getContentPane().add(jPanel1, "North");

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Cancel runs the same fechar as the F5 hook, so both paths dispose the dialog without
        // running the report.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        // Print and preview share ok and differ only in the flag, false here and true for
        // btnVisualizar, which RptListaTransferencia receives as its visualizar argument.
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
        jPanel2.add(jPanel4, "Center");

        getContentPane().add(jPanel2, "South");

        pnlCorpo.setBackground(new Color(247, 247, 220));
        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));
        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("Digite o Período");

        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("Ordem de Impressão");

        rbPlaca.setBackground(new Color(247, 247, 220));
        // GroupOrdem keeps the five sort buttons mutually exclusive. rbPlaca starts selected, and
        // a ButtonGroup cannot be emptied by clicking, so ok always finds exactly one order.
        GroupOrdem.add(rbPlaca);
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
        // The mask limits typing to the "##/##/####" shape. That text is later checked by
        // Util.isDate and converted by Util.brToJavaDate in ok.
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
        txtSetorS.setBackground(new Color(250, 250, 250));
        txtSetorS.setFont(new Font("Dialog", 0, 11));
        txtSetorS.setDisabledTextColor(new Color(0, 0, 0));
        txtSetorS.setName("");
        // Losing focus on the name field runs a prefix search by name, which can open a chooser
        // list when several sectors match.
        txtSetorS.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });

        txtCodSetorS.setBackground(new Color(250, 250, 250));
        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setDisabledTextColor(new Color(0, 0, 0));
        txtCodSetorS.setFont(new Font("Dialog", 0, 11));
        // Integer-only input keeps the code field usable by Util.extrairInteiro in
        // txtCodSetorSFocusLost and in the sector WHERE clause.
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName("ID_SETOR");
        txtCodSetorS.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });

        jLabel51.setFont(new Font("Dialog", 0, 12));
        jLabel51.setText("Setor Secundário:");
        rbPeriodo.setBackground(new Color(247, 247, 220));
        // GroupTipo chooses the filter mode. rbPeriodo starts selected, which matches the
        // constructor disabling the two sector fields, so the date fields are the ones active on
        // opening.
        GroupTipo.add(rbPeriodo);
        rbPeriodo.setSelected(true);
        rbPeriodo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbPeriodo.setMargin(new Insets(0, 0, 0, 0));
        // These radio buttons have no text; the labels "Digite o Período" and "Setor Secundário:"
        // above them name the two modes.
        rbPeriodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbPeriodoActionPerformed(evt);
            }
        });

        rbSetor.setBackground(new Color(247, 247, 220));
        GroupTipo.add(rbSetor);
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetor.setMargin(new Insets(0, 0, 0, 0));
        rbSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rbSetorActionPerformed(evt);
            }
        });

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(rbSetor)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtSetorS, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)))
                .addContainerGap())
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jLabel3)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(rbPeriodo)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(txtData1, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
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
                                .add(rbData))))
                    .add(jLabel51))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(rbPeriodo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtData1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel4)
                        .add(txtData2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel51)
                .add(4, 4, 4)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(rbSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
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
        getContentPane().add(pnlCorpo, "Center");

        // pack sizes the dialog to the preferred sizes of the three panels, for example the
        // 333-pixel default widths given to the separators.
        pack();
    }//GEN-END:initComponents

    /**
     * Preview path: ok(true).
     */
    private void btnVisualizarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Print path: ok(false).
     */
    private void btnImprimirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed


    
    /**
     * Holds the last sector name that was looked up or filled in, so leaving the name field
     * without editing it does not repeat the search.
     */
    private String ult_setor_str="";
    private void txtSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorSFocusLost
        // An empty field always triggers a lookup, even when ult_setor_str is also empty. The
        // search pattern is then just the wildcard, so every secondary sector matches and a
        // chooser list opens when more than one exists.
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }        
    }//GEN-LAST:event_txtSetorSFocusLost

    /**
     * Holds the last code that was resolved; -1 means no sector is currently resolved. Both lookup
     * paths reset it to -1 when nothing is found.
     */
    private int ult_setor=-1;
    private ButtonGroup GroupOrdem;
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel51;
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
    private JRadioButton rbPeriodo;
    private JRadioButton rbPlaca;
    private JRadioButton rbSaldoAnt;
    private JRadioButton rbSaldoAtual;
    private JRadioButton rbSetor;
    private EddyNumericField txtCodSetorS;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    private JTextField txtSetorS;

    private void txtCodSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorSFocusLost
        // The typed code is read as an int, and only that number is compared with ult_setor.
        int setor_ = Util.extrairInteiro(txtCodSetorS.getText());
        
        // The database is queried only when the code changed. For example, if ult_setor is 12 and
        // the field still reads 12, tabbing through does nothing.
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetorS.setText(setor);
                // Recording the name keeps the name field's focus handler from searching again for
                // the text just filled in.
                ult_setor_str = setor;
            }
            else {
                // An unknown code clears both fields and resets ult_setor to -1, so typing the
                // same wrong code again is looked up again.
                txtCodSetorS.setText("");
                txtSetorS.setText("");
                ult_setor = -1;
            }
        }
        
    }//GEN-LAST:event_txtCodSetorSFocusLost

    /**
     * Period mode: the date fields become editable and the sector fields are disabled. Their
     * contents are kept, but ok ignores them in this mode.
     */
    private void rbPeriodoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbPeriodoActionPerformed
        if (rbPeriodo.isSelected()) {
            txtData1.setEnabled(true);
            txtData2.setEnabled(true);
            txtCodSetorS.setEnabled(false);
            txtSetorS.setEnabled(false);
        }
        
    }//GEN-LAST:event_rbPeriodoActionPerformed

    /**
     * Sector mode is the mirror of rbPeriodoActionPerformed: the date fields are disabled and the
     * code and name fields enabled.
     */
    private void rbSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbSetorActionPerformed
        if (rbSetor.isSelected()) {
            txtData1.setEnabled(false);
            txtData2.setEnabled(false);
            txtCodSetorS.setEnabled(true);
            txtSetorS.setEnabled(true);
        }

    }//GEN-LAST:event_rbSetorActionPerformed


    /**
     * The F5 hook closes without a report, like btnCancelar.
     */
    protected void eventoF5() {
        fechar();
    }
    
    /**
     * The F6 hook prints, like btnImprimir.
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
     * Action bound to F3 by configurarAtalhos; its body is empty, so pressing F3 has no effect
     * here. EventoF4 and EventoF12 are the same.
     */
    private class EventoF3 extends AbstractAction {public void actionPerformed(ActionEvent e) {
    }}
    private class EventoF4 extends AbstractAction {public void actionPerformed(ActionEvent e) {
    }}
    /**
     * Action bound to F5 in configurarAtalhos; it disposes the dialog through fechar.
     */
    private class EventoF5 extends AbstractAction {public void actionPerformed(ActionEvent e) {
        fechar();
    }}
    /**
     * Action bound to F6 in configurarAtalhos; it prints through ok(false).
     */
    private class EventoF6 extends AbstractAction {public void actionPerformed(ActionEvent e) {
       ok(false);
    }}
    private class EventoF12 extends AbstractAction {public void actionPerformed(ActionEvent e) {
    }}

    
    
    //busca setor pelo id
    private String buscarSetor(int id_setor) {
        // Only sectors of type 'S' resolve. The id is an int, so the text joined into the SQL is
        // always a plain number.
        String sql=" SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' "
                + "AND ID_SETOR = "+id_setor;
        Vector v = acesso.getMatrizPura(sql);
        
        // No row means the code is not a secondary sector. The caller then clears both fields.
        if (v.isEmpty()) return null;
        
        // Takes the first column (NOME) of the first row, converted with Util.extrairStr.
        return Util.extrairStr(((Object[])v.get(0))[0]);
        
    }    

      /**
       * Resolves a typed name to a sector and writes the code, the name and both ult_ fields
       * together, so the code field's focus handler sees an unchanged code and does not query
       * again.
       */
      private void buscarSetor(String nome) {

      String[] setor=buscarSetor_(nome);
            if (setor != null) {
                txtCodSetorS.setText(setor[0]);
                // Assumes the id text from buscarSetor_ is a plain integer; Integer.parseInt
                // throws NumberFormatException otherwise.
                ult_setor = Integer.parseInt(setor[0]);
                txtSetorS.setText(setor[1]);
                ult_setor_str = setor[1];
                
            } else {
                // No match, or the chooser list gave no choice: both fields are cleared and
                // ult_setor goes back to -1. ult_setor_str keeps the typed text, so an unchanged
                // empty field still searches again.
                txtCodSetorS.setText("");
                txtSetorS.setText("");
                ult_setor = -1;
            }
          
  
    }
 
    //buscar setor com base em Nome
    public String[] buscarSetor_(String nome) {//buscar um setor com base em um nome

        // Prefix search that ignores case: the text is upper-cased and followed by %, and
        // UPPER(NOME) is compared with it. For example, typing "alm" builds the pattern 'ALM%'.
        String sql=" SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "+ Util.quotarStr(nome.toUpperCase()+'%');
        // Sorting by name makes the chooser list alphabetical. Its row order also matches matriz,
        // which the callback indexes into.
        sql+=" ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
                        
        // Several matches: the names (column 1) are added to the list model in matriz order, so a
        // list index is also a matriz row index.
        if (matriz.size()>1) {
            EddyListModel mdl = new EddyListModel();                                    
            for (int i = 0; i < matriz.size(); i++) {                                            
                mdl.addElement( ((Object[])matriz.get(i))[1].toString() );                    
            }                            
            
            // A final two-element array lets the anonymous callback hand its result back to this
            // method after the modal list closes.
            final String[] saida = new String[2];
            
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {
                    // An index of -1 means nothing was chosen, and both slots are set to null.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object []lin = ((Object[])matriz.get(indice));
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
             
            // DlgLista is created modal (true), so setVisible blocks until the user chooses or
            // closes it. The callback has run by the time the next line reads saida.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            
            // Both slots still null, because the choice was cancelled or the callback never ran,
            // means no sector.
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            
            return saida;
        } else if (matriz.size()==1) {
            Object []lin = ((Object[])matriz.get(0));
            return new String[] {Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }        
        // No rows match the prefix.
        return null;
    }
        
    
    /**
     * Enter moves focus to the next component, so Enter can step through the fields.
     */
    private class EventoENTER extends AbstractAction {public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // The check compares the exact class, so only a plain JButton keeps focus on Enter;
            // any subclass of JButton is still passed over.
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
    }}

    /**
     * Each action is created once per dialog and registered in pnlCorpo's ActionMap by
     * configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo, anula;
    
    /**
     * Maps F3, F4, F5, F6, F12 and Enter to the Evento actions through pnlCorpo's input and action
     * maps. F7 is not among them.
     */
    private void configurarAtalhos() {
        // WHEN_IN_FOCUSED_WINDOW makes the keys fire while focus is anywhere in this dialog's
        // window, not only while it is on pnlCorpo.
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
    private int n_tent=0;
    
    /**
     * Only passes the parent and modality to HotkeyDialog; it builds no components and sets no
     * acesso.
     */
    public DlgRptTransferencia(Frame parent, boolean modal) {
        super(parent, modal);
    }

    
    /**
     * Opens a modal dialog with no parent frame. acesso is set right after initComponents, before
     * the dialog is shown, so the focus-loss lookups always have a connection to query.
     */
    public DlgRptTransferencia(Acesso acesso) {
        this(null, true);
        initComponents();
        
        this.acesso = acesso;
        this.tipo=tipo;
        
        txtData1.requestFocus();
        // The sector fields start disabled to match rbPeriodo being preselected;
        // rbSetorActionPerformed enables them later.
        txtCodSetorS.setEnabled(false);
        txtSetorS.setEnabled(false);
    }


    //Funcoes
    private void fechar() {
        // Disposes the dialog. Each way out, cancel, F5 and the end of ok, goes through here.
        this.dispose();
    }
    
    /**
     * Runs the report with visualizar=true for preview and false for print. If validation fails,
     * it warns and returns, leaving the dialog open.
     */
    private void ok(Boolean visualizar){
        
        // periodo is the heading text passed to the report; where stays empty unless a filter mode
        // is selected.
        String where="", periodo="";
        
        if (rbPeriodo.isSelected()) {
            // Period mode needs both dates valid per Util.isDate; one bad date stops the run.
            if (!Util.isDate(txtData1.getText())||!Util.isDate(txtData2.getText())){
                Util.mensagemAlerta("Selecione correntamente a data inicial e final!");
                return;
            }
        } else if (rbSetor.isSelected()) {
            // Sector mode needs both the name and the code filled. A sector that failed lookup has
            // both fields cleared, so it is rejected here.
            if (txtSetorS.getText().equals("")||txtCodSetorS.getText().equals("")) {
                Util.mensagemAlerta("Informe um setor!");
                return;
            }
        }
        // The period filter uses BETWEEN, which includes both ends. The sector filter matches
        // transfers whose previous sector (ID_SETOR_ANTERIOR) is the chosen one, not transfers
        // into it.
        if (rbPeriodo.isSelected()) {
            //filtra de acordo com período digitado
            periodo="PERÍODO: "+txtData1.getText()+" À "+txtData2.getText();
            where="\nWHERE TR.DATA BETWEEN "+ Util.quotarStr(Util.brToJavaDate(txtData1.getText()))+" AND "+Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
            
        } else if(rbSetor.isSelected()) {
            //filtra de acordo com o setor anterior digitado
            periodo="SETOR - "+txtSetorS.getText();
            where="\nWHERE TR.ID_SETOR_ANTERIOR = "+Util.extrairInteiro(txtCodSetorS.getText());
            
        }
        
        //ORDEM DE IMPRESSAO
        String ord="";
        
        // Every join is INNER, so a transfer is listed only when its tombamento, its material, and
        // both its previous and new sector rows exist.
        String sql=" SELECT T.PLACA, M.NOME, TR.DATA, TR.ID_SETOR_ANTERIOR, TR.ID_SETOR_DEPOIS, \n"+
"SA.NOME AS SETOR_ANTERIOR, SD.NOME AS SETOR_ATUAL \n"+
"FROM PATRIMONIO_TRANSFERENCIA TR \n"+
"INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = TR.ID_TOMBAMENTO \n"+
"INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL \n"+
"INNER JOIN PATRIMONIO_SETOR SA ON SA.ID_SETOR = TR.ID_SETOR_ANTERIOR \n"+
"INNER JOIN PATRIMONIO_SETOR SD ON SD.ID_SETOR = TR.ID_SETOR_DEPOIS ";

        // The conditions are separate ifs, not else-ifs, but GroupOrdem allows one selection, so
        // only one assigns ord. "Setor Anterior" sorts by SA.NOME and "Setor Atual" by SD.NOME.
        if (rbPlaca.isSelected()) {
            ord=" ORDER BY T.PLACA";
        } if (rbNome.isSelected()) {
            ord=" ORDER BY M.NOME";
        } if (rbSaldoAnt.isSelected()) {
            ord=" ORDER BY SA.NOME";
        } if (rbSaldoAtual.isSelected()) {
            ord=" ORDER BY SD.NOME";
        } if (rbData.isSelected()) {
            ord=" ORDER BY TR.DATA"; 
        }
        
        // Writes the full query to standard output before running the report.
        System.out.println(sql+where+ord);
        // The report gets the connection, the print or preview flag, the finished SQL, the heading
        // text and this dialog.
        RptListaTransferencia rpt = new RptListaTransferencia(acesso, visualizar, sql+where+ord, periodo, this);
        rpt.exibirRelatorio();

        // The dialog closes after the report call returns, for both print and preview.
        this.fechar();
    }

}
