/*
 * Provides a Swing form for adding or editing a secondary sector row in PATRIMONIO_SETOR that
 * points to a primary sector (TIPO_SETOR 'P') through the ID_PARENTE field. The constructor builds
 * the widgets, registers the table, key and internal fields with ModeloCadastro, and in edit mode
 * fills the form and resolves the primary sector's name. The primary sector is picked either by
 * code (focus leaving txtCodSetor) or by name prefix (focus leaving txtSetor, with a pick dialog
 * when several match); ult_setor and ult_setor_str remember the last lookup so repeated focus
 * changes skip the query. Saving checks the required fields, gives new rows MAX(ID_SETOR)+1 and
 * type 'S', and commits only when exactly one row was touched, then either clears the form or
 * closes it and fires the callback.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.CampoValor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class SetorSecundarioCad extends ModeloCadastro {

    /**
     * Builds the three panels that the constructor relies on: pnlTopo (header), pnlCentro (data
     * fields) and pnlBaixo (buttons), placed NORTH, CENTER and SOUTH of a BorderLayout. The name
     * given to each data field, such as NOME, SIGLA or ID_PARENTE, matches a column of
     * PATRIMONIO_SETOR, and pnlCentro is later passed to addContainer; txtCodigo and txtSetor get
     * empty names.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pnlTopo = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator6 = new javax.swing.JSeparator();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnSalvarFechar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        btnSalvarNovo = new javax.swing.JButton();
        pnlCentro = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtNome = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtNome1 = new javax.swing.JTextField();
        txtNome2 = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtNome3 = new javax.swing.JTextField();
        txtNome4 = new javax.swing.JTextField();
        txtNome5 = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtNome6 = new javax.swing.JTextField();
        txtNome7 = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        txtCodSetor = new componente.EddyNumericField();
        txtSetor = new javax.swing.JTextField();
        txtNome8 = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();

        // Whenever the form itself gains focus, focus is passed on to the name field, so typing
        // starts in the one field that must be filled besides the primary sector.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel8.setText("Dados do Setor Secundário");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        // Header layout: the bold title sits at the top and the green separator stretches along
        // the bottom edge, growing with the panel width.
        org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(337, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, java.awt.BorderLayout.NORTH);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator5.setForeground(new java.awt.Color(0, 102, 0));

        btnSalvarFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarFechar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Both save buttons call the same salvarRegistro; only the flag differs, which decides
        // whether the form is cleared for another insert or closed.
        btnSalvarFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarNovo.setFont(new java.awt.Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        // Button row: a separator 2 pixels high above the three buttons, laid left to right as
        // Salvar & Novo, Salvar & Fechar, Cancelar, with the spare width pushed to the right.
        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(157, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel3.setText("Código:");

        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new java.awt.Dimension(128, 21));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel5.setText("Nome:");

        txtNome.setName("NOME");
        txtNome.setPreferredSize(new java.awt.Dimension(67, 21));

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("Sigla:");

        txtNome1.setName("SIGLA");
        txtNome1.setPreferredSize(new java.awt.Dimension(67, 21));

        txtNome2.setName("TELEFONE");
        txtNome2.setPreferredSize(new java.awt.Dimension(67, 21));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel7.setText("Fone:");

        txtNome3.setName("ENDERECO");
        txtNome3.setPreferredSize(new java.awt.Dimension(67, 21));

        txtNome4.setName("BAIRRO");
        txtNome4.setPreferredSize(new java.awt.Dimension(67, 21));

        txtNome5.setName("CEP");
        txtNome5.setPreferredSize(new java.awt.Dimension(67, 21));

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel9.setText("CEP:");

        txtNome6.setName("RESPONSAVEL");
        txtNome6.setPreferredSize(new java.awt.Dimension(67, 21));

        txtNome7.setName("CARGO");
        txtNome7.setPreferredSize(new java.awt.Dimension(67, 21));

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel10.setText("Endereço:");

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Bairro:");

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel12.setText("Responsável:");

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel13.setText("Cargo:");

        jLabel51.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel51.setText("Setor Primário:");

        // The primary sector code field takes integers only and has an empty decimal format; its
        // text is what txtCodSetorFocusLost parses and permitirSalvar checks for emptiness.
        txtCodSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetor.setDecimalFormat("");
        txtCodSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodSetor.setIntegerOnly(true);
        txtCodSetor.setName("ID_PARENTE");
        // Leaving the code field resolves the primary sector's name by id; leaving the name field
        // (below) resolves the id by name prefix, so either field can be used to choose the
        // sector.
        txtCodSetor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorFocusLost(evt);
            }
        });
        txtCodSetor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSetorKeyPressed(evt);
            }
        });

        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setName("");
        txtSetor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSetorKeyPressed(evt);
            }
        });

        // The email field is the only one with blue text; it has no label row of its own in the
        // horizontal group other than jLabel14 and stretches to the full field width.
        txtNome8.setForeground(new java.awt.Color(0, 0, 255));
        txtNome8.setName("EMAIL");
        txtNome8.setPreferredSize(new java.awt.Dimension(67, 21));

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel14.setText("Email:");

        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // Labels form one right-aligned column and fields a second left-aligned column; txtCodigo
        // and txtCodSetor share a non-resizable parallel group so both code boxes get the same
        // width, with txtSetor taking the rest of that row.
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel13)
                    .add(jLabel12)
                    .add(jLabel11)
                    .add(jLabel10)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel6)
                    .add(jLabel51)
                    .add(jLabel14))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(txtNome4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 265, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(jLabel9)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtNome5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                    .add(txtNome3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .add(txtNome6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .add(txtNome7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(txtNome1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 263, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtNome2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                    .add(txtNome, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(txtCodSetor, 0, 1, Short.MAX_VALUE)
                            .add(txtCodigo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtSetor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE))
                    .add(txtNome8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows from top to bottom: code, primary sector, name, sigla plus phone, address, bairro
        // plus CEP, responsável, cargo and email, each aligned on the text baseline.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtCodigo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel51)
                    .add(txtCodSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txtNome, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jLabel6)
                    .add(txtNome1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtNome2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtNome3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(jLabel11)
                    .add(txtNome4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtNome5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(txtNome6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(txtNome7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(txtNome8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        add(pnlCentro, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorKeyPressed
 }//GEN-LAST:event_txtSetorKeyPressed

    /**
     * Last text searched for in txtSetor; a focus loss with the same non-empty text skips the
     * search, so tabbing through the field does not reopen the pick dialog.
     */
    private String ult_setor_str = "";
    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorFocusLost
        // An empty field always triggers a search, which builds the pattern '%' and so matches
        // every primary sector; with more than one of them the pick dialog is shown. For example
        // typing "adm" searches for names starting with ADM.
        if(txtSetor.getText().length() == 0 || !txtSetor.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetor.getText();
            buscarSetor(txtSetor.getText());
        }
 }//GEN-LAST:event_txtSetorFocusLost

    private void txtCodSetorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorKeyPressed
    }//GEN-LAST:event_txtCodSetorKeyPressed

    /**
     * Last primary sector id looked up by code; -1 marks that no valid id is remembered, so the
     * next focus loss always queries.
     */
    private int ult_setor = -1;
    private void txtCodSetorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorFocusLost
        // The text is parsed as a number and truncated to int, so the lookup runs only when the
        // resulting id differs from the last one looked up.
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetor.getText());
        if(ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            // On a hit the name is shown and also stored in ult_setor_str, so leaving txtSetor
            // right after does not search again for the same name.
            if(setor != null) {
                txtSetor.setText(setor);
                ult_setor_str = setor;
            } else {
                // An unknown id clears both boxes and resets the remembered id to -1, so retyping
                // the same wrong code queries again instead of being skipped.
                txtCodSetor.setText("");
                txtSetor.setText("");
                ult_setor = -1;
            }

        }

    }//GEN-LAST:event_txtCodSetorFocusLost

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtNome.requestFocus();

    }//GEN-LAST:event_formFocusGained

    /**
     * Receiver notified by fechar after the form closes, whether through Cancelar or a save
     * followed by close; it stays null unless setCallback is called.
     */
    private Callback callback;

    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarNovoActionPerformed
        salvarRegistro(true);
    }//GEN-LAST:event_btnSalvarNovoActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
        salvarRegistro(false);
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

    /*
     * Declaração de variáveis
     */
    private Acesso acesso;
    /**
     * insercao when the form was opened without a key or after novoRegistro, alteracao when it was
     * opened with a key; salvarRegistro chooses the SQL by this value.
     */
    private TipoOperacao operacao;
    /**
     * Internal field holding the integer ID_SETOR written on insert; it is set from
     * MAX(ID_SETOR)+1 just before the insert SQL is generated.
     */
    CampoValor campoId_chave;
    /**
     * Internal field for TIPO_SETOR; secondary sectors are saved with "S", while lookups of
     * primary sectors filter on 'P'.
     */
    CampoValor campoTipoSetor;

    /** Creates a new instance of SetorSecundarioCad */
    public SetorSecundarioCad(Acesso acesso, String[] valorChavePrimaria) {
        // The order matters: the widgets must exist before iniciarCadastro registers pnlCentro and
        // fills its fields. The code box is read-only because the code is assigned on insert and
        // comes from the key on edit.
        super(acesso);
        this.acesso = acesso;
        initComponents();
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
    }

    private void iniciarCadastro(String[] valorChavePrimaria) {

        // Registers the table, a VARCHAR primary key ID_SETOR with the given key values, and the
        // two internal fields, then hands pnlCentro to the base class and attaches the uppercase
        // listener.
        super.setTabela("PATRIMONIO_SETOR");

        super.getChavePrimaria().addCampo("ID_SETOR", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_SETOR", Types.INTEGER, null);
        campoTipoSetor = super.addCampoInterno("TIPO_SETOR", Types.VARCHAR, null);

        super.addContainer(pnlCentro);
        iniciarCases();

        // A null key array means a new record; otherwise the stored row is loaded into the fields,
        // its key is shown in the code box, and the code handler is called directly with a null
        // event (it does not read the event) so the primary sector's name appears beside the code
        // in txtSetor.
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);
            
            txtCodigo.setText(valorChavePrimaria[0]);
            txtCodSetorFocusLost(null);
        }
    }

    /**
     * After each key release the whole text of the source field is turned to upper case; the cast
     * means it may only be attached to JTextField instances, and iniciarCases attaches it to
     * txtNome alone.
     */
    private KeyListener maiusculo = new KeyListener() {
        public void keyPressed(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    // <editor-fold defaultstate="collapsed" desc="Variáveis">                          
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private componente.EddyNumericField txtCodSetor;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNome1;
    private javax.swing.JTextField txtNome2;
    private javax.swing.JTextField txtNome3;
    private javax.swing.JTextField txtNome4;
    private javax.swing.JTextField txtNome5;
    private javax.swing.JTextField txtNome6;
    private javax.swing.JTextField txtNome7;
    private javax.swing.JTextField txtNome8;
    private javax.swing.JTextField txtSetor;
    // </editor-fold>                        
    private void iniciarCases() {
        txtNome.addKeyListener(maiusculo);
    }

    /**
     * Cancelling only closes the form through fechar, which still runs the callback.
     */
    private void cancelar() {

        fechar();
    }

    /**
     * When inserirNovo is true, the form is cleared for another insert. When it is false, the form
     * is closed. This happens only after a commit; on failure the form stays open for a retry.
     */
    public void salvarRegistro(boolean inserirNovo) {

        // Nothing is written when the primary sector or the name is missing; the check is a plain
        // length test, so a name of spaces passes.
        if(!permitirSalvar())
            return;

        int registrosAfetados = 0;

        try {
            
            switch (operacao) {
                case insercao:
                    
                    // The new id is the largest ID_SETOR in the table plus one, read in a separate
                    // query before the insert; with 41 as the current maximum the new row gets 42.
                    String sql_ultimo = "SELECT MAX(ID_SETOR) AS ULTIMO FROM PATRIMONIO_SETOR";
                    EddyDataSource.Query qry;
                    qry = acesso.newQuery(sql_ultimo);

                    qry.next();
                    int ultimo = qry.getInt("ULTIMO") + 1;
                    campoId_chave.setValor(ultimo);
                    campoTipoSetor.setValor("S");
                    
                    // The insert and update SQL come from the base class built from the registered
                    // fields, and both run in the form's current transaction, so nothing is
                    // visible until the commit below.
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
            }

            // Exactly one affected row commits; zero raises an error, and more than one rolls back
            // and raises an error, so in both failure cases control reaches the catch block.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.", null);

            } else if (registrosAfetados == 1) {
                getTransacao().commit();

            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }


        } catch (Exception e) {

            // The catch rolls back again (a failed rollback is only printed), shows the error, and
            // starts a new transaction so a retry does not reuse the failed one; returning here
            // keeps the form open with the entered data.
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            novaTransacao();
            return;
        }

        // Only reached after a successful commit.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Switches back to insert mode, clears the stored key and every field in pnlCentro, and opens
     * a new transaction so the next save does not reuse the committed one. The cached ult_setor
     * and ult_setor_str values are kept.
     */
    private void novoRegistro() {

        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();

        txtNome.requestFocus();
    }

    /**
     * The base class closes first, then the callback, if any, is told the form has gone.
     */
    public void fechar() {
        super.fechar();
        if(callback != null) {
            callback.acao();
        }
    }

    /*
     * Se é cadastro de novo registro, verifica se o código é
     * único, se é alteração, verifica se o código também é
     * unico, levando em consideração se foi alterada a chave primária,
     *
     */
    private boolean isUnico() {
        // In insert mode the count query always runs; in edit mode the query is skipped and true
        // is returned when the stored key equals the code text after Util.quotarStr. Otherwise it
        // counts rows with that ID_SETOR and returns true only when the count is zero, wrapping
        // any SQL failure in a RuntimeException.
        boolean verificar = false;
        String chave = Util.quotarStr(txtCodigo.getText().trim());

        if (operacao == TipoOperacao.insercao) {
            verificar = true;
        } else {
            if (super.getValor()[0].equals(chave)) {
                return true;
            } else {
                verificar = true;
            }
        }

        if (verificar) {
            String sql;
            ResultSet qry;

            try {
                sql = "select count(*) from PATRIMONIO_SETOR where ID_SETOR = " + chave;
                qry = super.getTransacao().createStatement().executeQuery(sql);
                qry.next();
                return qry.getInt(1) == 0;

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return true;
    }

    private boolean permitirSalvar() {

        // Both checks show an alert and stop at the first missing value, primary sector first,
        // then name.
        if(txtCodSetor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar um setor primário!");
            return false;
        }

        if(txtNome.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nome para o setor!");
            return false;
        }

        return true;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Looks up the name of the primary sector (TIPO_SETOR 'P') with the given id; it returns null
     * when no row matches, and otherwise the first column of the first row.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'P' AND ID_SETOR = "+(id_setor);
        Vector v = acesso.getMatrizPura(sql);
        if(v.size() == 0)
            return null;
        return Util.extrairStr(((Object[])v.get(0))[0]);
    }

    /**
     * Searches primary sectors whose upper-cased name starts with the upper-cased input, ordered
     * by name, and returns {id, name} as strings, or null when nothing matches or the user picks
     * nothing.
     */
    public String[] buscarSetor_(String nome) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'P' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        // With several matches, only the names are listed in the dialog; list positions follow the
        // query's row order, so the index given back maps straight to the matching row of matriz.
        if(matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) (matriz.get(i)))[1].toString());
            }

            final String[] saida = new String[2];
            // The dialog callback writes into the final array saida; -1 means the list was
            // dismissed without a choice and leaves both entries null.
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {

                    if(indice == -1) {
                        saida[0] = null;
                        saida[1] = null;

                    } else {
                        Object[] lin = (Object[])matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            // The dialog is created modal, so setVisible blocks until a choice is made and saida
            // is filled when the next line reads it.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if(saida[0] == null && saida[1] == null)
                return null;
            return saida;
        }

        // A single match is returned directly with no dialog; zero matches fall through to null.
        if(matriz.size() == 1) {
            Object[] lin = (Object[])matriz.get(0);
            return new String[] { Util.extrairStr(lin[0]), Util.extrairStr(lin[1]) };
        }

        return null;
    }

    /**
     * Fills the code and name boxes from the name search, or clears both when there is no result.
     * Setting ult_setor to the found id makes the next focus loss on the code box skip a second
     * query for the same sector.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if(setor != null) {
            txtCodSetor.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetor.setText(setor[1]);
        } else {
            txtCodSetor.setText("");
            txtSetor.setText("");
        }
    }
}
