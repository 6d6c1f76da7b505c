/*
 * Provides a Swing form for a batch transfer request of patrimony items: the user chooses a
 * destination sector, by code or by name, and a date, then adds items one at a time. Each saved
 * item becomes its own PATRIMONIO_TRANSFERENCIA row, marked sent and not received. preencherItem
 * (button or F9) checks the header and builds the item grid on first use. It then makes sure an
 * editable row exists and opens DlgBuscaPatrimonio, whose callback fills that row. salvarItem
 * (button, F6, F5 or arrow keys while editing) looks up the active tombamento for the row's placa
 * and inserts the transfer. The grid methods share posicaoEdicao, statusGrid and the
 * inicioItem/itemSalvo flags to track which row is being edited and whether a new row is needed.
 * When an existing transfer is opened, the header fields are locked and the checkboxes mirror its
 * ENVIADO/RECEBIDO flags, and closing the form runs an optional callback.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TransfReqLoteAleatoriaCad extends ModeloCadastro {

    /**
     * Lays out three panels under a BorderLayout: a title strip at the top, a close button at the
     * bottom, and in the centre the sector, date and observation fields, the item grid's scroll
     * pane, the two action buttons and the status checkboxes. The item table itself isn't created
     * here; scrlItem stays empty until iniciarTabela runs.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnCancelar = new JButton();
        pnlCentro = new JPanel();
        jLabel11 = new JLabel();
        txtData = new EddyFormattedTextField();
        jLabel6 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel15 = new JLabel();
        scrlItem = new JScrollPane();
        btnAdicionar = new JButton();
        jLabel9 = new JLabel();
        btnAdicionar1 = new JButton();
        cbRecebido = new JCheckBox();
        cbEnviado = new JCheckBox();

        // Focus landing on the form panel itself is handed straight to the sector code field, so
        // that field is where typing starts.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Requisição de Transferência por Lote - Aleatória");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);

        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap())
        );

        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Fechar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);

        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(421, Short.MAX_VALUE))
        );

        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        // The mask only constrains the shape to two, two and four digits; whether the text is a
        // real date is checked later with Util.isDate in preencherItem, salvar and salvarItem.
        txtData.setMask("##/##/####");
        // DATA, ID_SETOR_DEPOIS and OBS match column names of PATRIMONIO_TRANSFERENCIA, the table
        // this form is bound to in iniciarCadastro.
        txtData.setName("DATA");
        txtData.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Setor Destino:");

        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11));
        // Integer-only input means the code converts cleanly to an int sector id in
        // txtCodSetorDFocusLost, and it is concatenated as a bare number into the item insert.
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DEPOIS");
        // Leaving the code field resolves the code to a sector name.
        txtCodSetorD.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorDFocusLost(evt);
            }
        });
        txtCodSetorD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorDKeyPressed(evt);
            }
        });

        txtSetorD.setFont(new Font("Dialog", 0, 11));
        txtSetorD.setName("");
        txtSetorD.setPreferredSize(new Dimension(67, 21));
        // Leaving the name field runs a prefix search by name, which may open a selection list
        // when several sectors match.
        txtSetorD.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorDFocusLost(evt);
            }
        });
        txtSetorD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorDKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS");
        jtaObservacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        scrlItem.setBackground(new Color(250, 250, 250));

        btnAdicionar.setBackground(new Color(255, 255, 255));
        btnAdicionar.setFont(new Font("Dialog", 0, 11));
        // The icon is loaded from /img on the classpath, so the image has to be present there when
        // the form is built.
        btnAdicionar.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
        btnAdicionar.setMnemonic('A');
        btnAdicionar.setText("Pesquisar Patrimônio - F9");
        btnAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setForeground(new Color(51, 0, 0));
        jLabel9.setText("Bens a serem transferidos");

        btnAdicionar1.setBackground(new Color(255, 255, 255));
        btnAdicionar1.setFont(new Font("Dialog", 0, 11));
        btnAdicionar1.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
        btnAdicionar1.setMnemonic('A');
        btnAdicionar1.setText("Salvar Transferência - F6");
        btnAdicionar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionar1ActionPerformed(evt);
            }
        });

        cbRecebido.setBackground(new Color(255, 255, 255));
        cbRecebido.setFont(new Font("Tahoma", 1, 11));
        // In insertion mode this checkbox is disabled by iniciarCadastro; only an existing
        // transfer can show it enabled.
        cbRecebido.setText("Recebido/Autorizado");

        cbEnviado.setBackground(new Color(255, 255, 255));
        cbEnviado.setFont(new Font("Tahoma", 1, 11));
        // Preselected in insertion mode, matching the 'S' that salvarItem writes to ENVIADO for
        // every new item.
        cbEnviado.setText("Enviado");

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);

        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, jLabel15)
                                    .add(GroupLayout.TRAILING, jLabel11)
                                    .add(GroupLayout.TRAILING, jLabel6))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtSetorD, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE))
                                    .add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                    .add(scpObservacao, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)))
                            .add(GroupLayout.TRAILING, scrlItem, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                            .add(jLabel9)))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(btnAdicionar)
                                .add(14, 14, 14)
                                .add(btnAdicionar1))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(cbEnviado, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                .add(28, 28, 28)
                                .add(cbRecebido)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(19, 19, 19)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlItem, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnAdicionar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(btnAdicionar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cbRecebido)
                    .add(cbEnviado)))
        );

        add(pnlCentro, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private int ult_setorA = -1;
    
    /**
     * Enter moves focus to the next component; other keys pass through untouched.
     */
    private void txtSetorDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorDKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorDKeyPressed
    
    /**
     * Holds the last name text that was searched or resolved, so leaving the name field unchanged
     * doesn't repeat the query.
     */
    private String ult_setor_str = "";
    /**
     * An empty field always triggers a search. The prefix then becomes just "%", which matches
     * every 'S' sector visible to the user, so with more than one match the selection list opens.
     */
    private void txtSetorDFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorDFocusLost
        if (txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorD.getText();
            buscarSetor(txtSetorD.getText());
        }
    }//GEN-LAST:event_txtSetorDFocusLost
    
    private void txtCodSetorDKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorDKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorDKeyPressed
    
    /**
     * Holds the last sector code that was looked up; -1 means none, which also forces the next
     * lookup to run.
     */
    private int ult_setor = -1;
    /**
     * The event isn't used, so iniciarCadastro can call this with null. The text is parsed as a
     * double and truncated, so "12" gives 12. The query runs only when the code differs from
     * ult_setor. An unknown code clears both fields and resets ult_setor to -1, so retyping the
     * same code searches again.
     */
    private void txtCodSetorDFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorDFocusLost
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetorD.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetorD.setText(setor);
                // Syncing ult_setor_str stops the name field's own focus-lost handler from
                // searching again for the name just filled in.
                ult_setor_str = setor;
            }else{
                ult_setor = -1;
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorDFocusLost
    
    private String ult_setorA_str = "";
    /**
     * Notified after the form closes; see fechar.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Set in iniciarCadastro to insercao for a new record or alteracao when a key is given;
     * iniciarTabela and novoRegistro read or reset it.
     */
    private TipoOperacao operacao;
    
    private void txtDataKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDataKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDataKeyPressed
    
    private void jtaObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jtaObservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_jtaObservacaoKeyPressed
    
    /**
     * Leaving the observation area sends focus back to the sector code field, so focus keeps
     * cycling through the header fields.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusLost
        txtCodSetorD.requestFocus();
    }//GEN-LAST:event_jtaObservacaoFocusLost
    
    /**
     * Scrolls the centre panel so that both the text area and its scroll pane are in view when the
     * observation gains focus.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusGained
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }//GEN-LAST:event_jtaObservacaoFocusGained
    
    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtCodSetorD.requestFocus();
    }//GEN-LAST:event_formFocusGained
    
    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed
    
    private void btnAdicionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAdicionarActionPerformed
        preencherItem();
    }//GEN-LAST:event_btnAdicionarActionPerformed
    
    /**
     * Requires a sector code and a valid date first. On the first call inicioItem is true, so the
     * grid is built, and building it already adds the first editable row. On later calls a fresh
     * row is added only if the previous item was saved. Trace: first F9 builds the grid with row 0
     * and searches into it; F6 saves and sets itemSalvo; the next F9 appends row 1. Pressing F9
     * again without saving reuses the current row, because itemSalvo was cleared below.
     */
    private void preencherItem() {
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o setor de destino para transferência!");
        } else if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Selecione uma data válida para transferência!");
        } else {
            if (inicioItem) {
                iniciarTabela();
            }
            if (itemSalvo && !inicioItem){
                inserirItem(true);
            }
            pesquisarPatrimonio();
            inicioItem = false;
            itemSalvo = false;
        }
    }
    
    private void btnAdicionar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAdicionar1ActionPerformed
        salvarItem();
    }//GEN-LAST:event_btnAdicionar1ActionPerformed
    
    /**
     * When true, inserirItem and salvarItem return at once, so no rows can be added or persisted.
     */
    private boolean somenteLeitura = false;
    private String setor_primario_origem = "";
    /**
     * Internal fields registered with the base model for the two id columns, next to the visible
     * named components.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;
    
    /**
     * Shows the given message with a read-only suffix, then blocks item changes; rows already in
     * the grid stay visible.
     */
    public void setSomenteLeitura(String msg) {
        JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        somenteLeitura = true;
    }
    
    /**
     * Creates new form TransfReqLoteAleatoriaCad
     */
    public TransfReqLoteAleatoriaCad(Acesso acesso, String[] valorChavePrimaria) {
        // initComponents must run before iniciarCadastro, which registers pnlCentro with the base
        // model and changes the checkboxes and fields it creates.
        super(acesso);
        this.acesso = acesso;
        initComponents();
        
        iniciarCadastro(valorChavePrimaria);
    }
    
    /**
     * Binds the form to PATRIMONIO_TRANSFERENCIA keyed by ID_TRANSFERENCIA. A null key means a new
     * request: Enviado is checked and Recebido disabled. Otherwise the record is loaded through
     * the base class and the sector name resolved. The date and sector fields are then locked,
     * because the destination and date of an existing transfer can't be edited here, and the
     * status flags are read from the database.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        super.setTabela("PATRIMONIO_TRANSFERENCIA");
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        
        super.addContainer(pnlCentro);
        iniciarCases();
        
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            cbEnviado.setSelected(true);
            cbRecebido.setEnabled(false);
        } else {
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);
            // ult_setor starts at -1, so this direct call looks up the loaded code unless that
            // code itself parses to -1.
            txtCodSetorDFocusLost(null);
            txtData.setEnabled(false);
            txtCodSetorD.setEnabled(false);
            txtSetorD.setEnabled(false);
            // Only the first element of the key array is used, as the transfer id in the status
            // query.
            verificaStatus(valorChavePrimaria[0]);
        }
    }
    
      /**
       * Reads the two flags of one transfer. ENVIADO 'S' locks Enviado as checked. RECEBIDO 'S'
       * locks both boxes as checked and disables the observation. When no row matches, the
       * checkboxes keep their current state.
       */
      private void verificaStatus(String id_transf) {
        String sql = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = " + id_transf;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (qry.getString("ENVIADO").equals("S")) {
                cbEnviado.setEnabled(false);
                cbEnviado.setSelected(true);
            }
            
            if (qry.getString("RECEBIDO").equals("S")) {
                cbRecebido.setEnabled(false);
                cbEnviado.setEnabled(false);
                cbRecebido.setSelected(true);
                cbEnviado.setSelected(true);
                jtaObservacao.setEnabled(false);
            }
        }
    }
    
    /**
     * Key listener that upper-cases a text field's whole content on each key release. It casts the
     * event source to JTextField, so it only fits components of that type.
     */
    private KeyListener maiusculo = new KeyListener() {
        
        @Override
        public void keyPressed(KeyEvent e) {
        }
        
        @Override
        public void keyTyped(KeyEvent e) {
        }
        
        @Override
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

    private void iniciarCases() {
    }
    
    /**
     * Closing goes through fechar, so the callback also runs when the user presses Fechar.
     */
    private void cancelar() {
        fechar();
    }
    
    /**
     * The body is empty, so no header record is written from here; each item is persisted on its
     * own by salvarItem.
     */
    public void salvarRegistro(boolean inserirNovo) {
    }
    
    /**
     * Puts the form back into insertion mode: clears the key value and every field in the centre
     * panel, starts a new base-class transaction and returns focus to the sector code.
     */
    private void novoRegistro() {
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtCodSetorD.requestFocus();
    }
    
    /**
     * The base close runs first, so the callback is notified only after the form has been closed.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }
    
    public Callback getCallback() {
        return callback;
    }
    
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    /**
     * Enter's key char equals VK_ENTER (10), so comparing the char works. The form must sit inside
     * a Window, because the focus owner is taken from the top-level ancestor.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
//        ENTRADA/SAIDA
    // guarda a placa escolhida no diálogo de busca
    private class Carregar {
        
        /**
         * Mutable holder, because the anonymous callback can't assign a captured local; val stays
         * null when the dialog closes without a choice.
         */
        public String val;
    }
    
    /**
     * The search dialog is scoped by Global.Orgao.id and Global.id_estoque. Its callback writes
     * placa, name and origin sector into row posicaoEdicao. The code after setVisible reads
     * mat.val, so it relies on the dialog having finished by then. Name and sector are then
     * fetched again by placa. If no placa was chosen, or it isn't an active tombamento, columns 1
     * and 2 become empty strings while column 0 keeps what the callback wrote.
     */
    private void pesquisarPatrimonio() {
        final Carregar mat = new Carregar();
        final DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    dadosItem.setValueAt(patrimonio.getPlaca(), posicaoEdicao, 0);
                    mat.val = patrimonio.getPlaca();
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
                    dadosItem.setValueAt(patrimonio.getNome(), posicaoEdicao, 1);
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                    dadosItem.setValueAt(patrimonio.getNomeSetor(), posicaoEdicao, 2);
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
                }
            }
        };
        
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        String[] vl = buscarPatrimonio(mat.val);
        dadosItem.setValueAt(vl[1], posicaoEdicao, 1);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
        dadosItem.setValueAt(vl[2], posicaoEdicao, 2);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
    }
    
    /**
     * Existing grid rows are cleared before the base class refills the fields, and the grid
     * returns to navigation, so no edit state carries over between records.
     */
    @Override
    public void inserirValoresCampos() {
        dadosItem.clearRows(false);
        super.inserirValoresCampos();
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    /**
     * Same joins as buscarPatrimonio without a placa filter. The inner join on ESTOQUE_SALDO keeps
     * only tombamentos that have a saldo row for the same material and stock.
     */
    private String grid_sql = " SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO  FROM PATRIMONIO_TOMBAMENTO T "
            + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
            + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
            + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
            + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";
    /**
     * Its length sizes the per-row key arrays built in salvarItem; it holds a single column.
     */
    private String[] chaveItem = {"ID_TRANSFERENCIA"};
    ////////////////////////////////////////////////////////////////////////////
//        LISTA
    private EddyTableModel dadosItem;
    private JTable tblItem;
    /**
     * Per-row key arrays, inserted at the same index as the grid row they belong to.
     */
    private Vector chaveValorItem = new Vector();
    /**
     * Shared editor components for the three columns; alterarItem also copies the selected row's
     * values into them.
     */
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtNome = new JTextField();
    private final JTextField edtSetorO = new JTextField();
    /**
     * Index of the row being inserted or edited; -1 before the first row exists.
     */
    private int posicaoEdicao = -1;
    private StatusGrid statusGrid;
    /**
     * Snapshot of a row taken when ALTERACAO starts; cancelarItem copies it back on Escape.
     */
    private EddyTableModel.Row linhaAntiga;
    
    /**
     * INSERCAO marks a new row being filled, ALTERACAO an existing row being edited, and NAVEGACAO
     * no row in edit.
     */
    enum StatusGrid {
        
        INSERCAO, ALTERACAO, NAVEGACAO
    };

    ////////////////////////////////////////////////////////////////////////////
    private void iniciarTabela() {
        // Setting NAVEGACAO first matters: statusGrid starts null, and inserirItem would otherwise
        // call cancelarItem against a model that doesn't exist yet.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        
        tblItem = new JTable();
        tblItem.setFont(new Font("Dialog", 0, 11));
        scrlItem.setViewportView(tblItem);
        
        dadosItem = new EddyTableModel();
        edtPlaca.setFont(new Font("Dialog", 0, 11));
        edtNome.setFont(new Font("Dialog", 0, 11));
        edtSetorO.setFont(new Font("Dialog", 0, 11));

        
        // Columns in order: Placa as a right-aligned number, then material name and origin sector
        // as text. Every other method refers to them by index 0, 1 and 2.
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        dadosItem.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Bem Patrimonial");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosItem.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Setor Origem");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosItem.addColumn(c);
        
        tblItem.setModel(dadosItem);
        tblItem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());
        
        // One width per column, indexed like the columns, so the array must have as many entries
        // as the table (three).
        int[] tamanhoColunas = {80, 250, 200};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        preencherCombosItem();
        
        // operacao is set to one of these two values in iniciarCadastro, so the grid opens with an
        // editable row whenever the form isn't read-only.
        if (isInsercao() || operacao == TipoOperacao.alteracao) {
            inserirItem(true);
        }
        
        // The editors are installed before instalarListenersEditores, which reads them back from
        // the column model to attach its listeners.
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));
        
        instalarListenersEditores();
    }
    
    /**
     * F6 does the same as the "Salvar Transferência" button.
     */
    protected void eventoF6() {
        salvarItem();
    }
    
    /**
     * F9 does the same as the "Pesquisar Patrimônio" button.
     */
    protected void eventoF9() {
        preencherItem();
    }
    
    /**
     * Branches are tested in order and the first match wins. Down on the last row while navigating
     * calls inserirItem(), which passes false and returns without adding a row. Up or Down while
     * the edited row is selected saves it. Escape while editing cancels. Delete while navigating
     * is ignored. In navigation with rows present, any other non-navigation key enters ALTERACAO
     * on the selected row. Because that branch comes before the F9 and F5 checks, those two keys
     * reach their own branches only while editing or when the grid is empty.
     */
    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO) {
            inserirItem();
        } else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblItem.getSelectedRow()) {
            salvarItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
            cancelarItem();
        } else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && dadosItem.getRowCount() > 0) {
            // DELETE na navegação não faz nada
        } else if (statusGrid == StatusGrid.NAVEGACAO && dadosItem.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT) {
            alterarItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            preencherItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            salvarItem();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
//        OPERACOES COM ITENS
    private void calcularTotal() {
        
    }
    
    /**
     * Trims and parses the text as a BigDecimal, returning it in plain notation, or null for null
     * or non-numeric text. For example " 0012 " gives "12", "1.5E3" gives "1500" and "12a" gives
     * null. The value later placed into the WHERE clauses is therefore always a plain number.
     */
    private String placaNumerica(String placa) {
        if (placa == null) {
            return null;
        }
        try {
            return new BigDecimal(placa.trim()).toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Returns placa, material name and sector name of the first active tombamento with that placa.
     * When the placa isn't numeric or no row matches, it returns three empty strings rather than
     * null.
     */
    private String[] buscarPatrimonio(String id) {
        String[] out = new String[3];
        String placa = placaNumerica(id);
        if (placa != null) {
            String sql = "SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO "
                    + "FROM PATRIMONIO_TOMBAMENTO T "
                    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
                    + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
                    + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                    + " WHERE T.PLACA = " + placa + " AND T.ATIVO = 'A'";
            // Each result row is an Object[] in SELECT order, so indexes 0 to 2 are placa,
            // material name and sector name.
            Vector tb = acesso.getMatrizPura(sql);
            if (tb.size() > 0) {
                out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
                out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
                out[2] = Util.extrairStr(((Object[]) tb.get(0))[2]);
                return out;
            }
        }
        out[0] = "";
        out[1] = "";
        out[2] = "";
        return out;
    }
    
    /**
     * Column 0's listener calls calcularTotal, whose body is empty. Column 1's listener reloads
     * the edited row from the database by placa. Keys pressed in the table or in the name editor
     * go to teclaPrecionada.
     */
    private void instalarListenersEditores() {
        javax.swing.DefaultCellEditor ed0 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(0).getCellEditor();
        ed0.addCellEditorListener(new CellEditorListener() {
            
            @Override
            public void editingStopped(ChangeEvent e) {
                calcularTotal();
            }
            
            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });
        
        javax.swing.DefaultCellEditor ed1 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(1).getCellEditor();
        ed1.addCellEditorListener(new CellEditorListener() {
            
            @Override
            public void editingStopped(ChangeEvent e) {
                // The placa is read from the model's column 0 at posicaoEdicao, not from the
                // editor that just stopped.
                String placa = Util.extrairStr(dadosItem.getRow(posicaoEdicao).getCell(0).getData()).trim();

                if (placa.length() != 0) {
                    String[] dados = buscarPatrimonio(placa);
                    // When the placa doesn't match an active tombamento, all three cells become
                    // empty strings, because buscarPatrimonio returns blanks instead of null.
                    dadosItem.getRow(posicaoEdicao).getCell(0).setData(dados[0]);
                    dadosItem.getRow(posicaoEdicao).getCell(1).setData(dados[1]);
                    dadosItem.getRow(posicaoEdicao).getCell(2).setData(dados[2]);
                    // Once a placa has been looked up, the row's cells are locked so the loaded
                    // data can't be retyped.
                    dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);
                }
                EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
            }
            
            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        // Key events from the name editor also go to teclaPrecionada, so arrows and Escape keep
        // working while that cell is being edited.
        edtNome.addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });
        
        tblItem.addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });
    }
    
    private void preencherCombosItem() {
    }

    ////////////////////////////////////////////////////////////////////////////
//        INSERIR, SALVAR ITEM
    private void alterarItem() {
        // The selected row becomes posicaoEdicao and is copied into linhaAntiga for Escape. The
        // editors get the row's values and the row is highlighted. editarLinha(true) is
        // immediately followed by setting all three cells non-editable, so entering ALTERACAO
        // changes only the status and colours, not which cells can be typed into.
        if (tblItem.getSelectedRow() != -1) {
            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao = tblItem.getSelectedRow());
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }
            edtPlaca.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
            edtNome.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 1)));
            edtSetorO.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 2)));
            
            row.setRowBackground(Color.BLUE);
            row.setRowForeground(Color.BLACK);
            editarLinha(true);
            dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);
            alterarStatusGrid(StatusGrid.ALTERACAO);

            tblItem.requestFocus();
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
    }
    
    private void cancelarItem() {
        // JTable stops any active cell editor before it rejects the negative index, so this call
        // just ends editing.
        tblItem.editCellAt(-1, -1);
        // A row still in insertion is dropped. itemSalvo then becomes true only if rows remain, so
        // the next F9 appends a fresh row. An edited row instead gets its snapshot values back and
        // loses its highlight.
        if (statusGrid != StatusGrid.ALTERACAO) {
            dadosItem.removeRow(posicaoEdicao);
            itemSalvo = dadosItem.getRowCount() > 0;
        } else {
            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            dadosItem.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        // Keeps at least one editable row in the grid. No loop results, because the status is
        // already NAVEGACAO when inserirItem runs here.
        if (dadosItem.getRowCount() == 0) {
            inserirItem(true);
        }
    }
    
    /**
     * Needs the model to exist and a non-blank placa in column 0 of the edited row; otherwise it
     * warns and refuses.
     */
    private boolean podeSalvarItem() {
        if (dadosItem == null || dadosItem.getValueAt(posicaoEdicao, 0) == null || dadosItem.getValueAt(posicaoEdicao, 0).toString().trim().length() == 0) {
            Util.mensagemAlerta("Selecione um Bem Patrimonial");
            return false;
        }
        return true;
    }
    
    /**
     * Validates only the date; no data is written.
     */
    public boolean salvar() {
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Data inválida!");
            return false;
        }
        return true;
    }
    
    /**
     * For a new record the date must be valid, and hidden fields are then cleared through the base
     * class. For an existing record it always allows.
     */
    public boolean permitirCadastroItem() {
        
        if (isInsercao()) {
            if (salvar()) {
                super.limparCamposInvisiveis();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
    
    private void inserirItem() {
        inserirItem(false);
    }
    /**
     * Starts true so the first preencherItem doesn't append a second row after iniciarTabela has
     * added one.
     */
    private boolean itemSalvo = true;
    /**
     * True until the first successful preencherItem, which is when the grid gets built.
     */
    private boolean inicioItem = true;
    
    /**
     * Read-only mode and non-forced calls both return without changes. A pending edit is cancelled
     * first. The new row is appended at the end; with 2 rows the new posicaoEdicao is 2. It is
     * selected, made editable and highlighted, and the grid enters INSERCAO with column 0
     * selected.
     */
    private void inserirItem(boolean forcado) {
        if (somenteLeitura) {
            return;
        }
        if (!forcado) {
            return;
        }
        
        if (statusGrid != StatusGrid.NAVEGACAO) {
            cancelarItem();
        }
        
        EddyTableModel.Row row = dadosItem.addRow();
        posicaoEdicao = dadosItem.getRowCount() - 1;
        dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowBackground(Color.BLUE);
        row.setRowForeground(Color.BLACK);
        
        tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        
        editarLinha(true);
        tblItem.setEditingRow(posicaoEdicao);
        
        alterarStatusGrid(StatusGrid.INSERCAO);
        tblItem.setColumnSelectionInterval(0, 0);
    }
    
    /**
     * Always covers exactly three columns, matching the columns built in iniciarTabela.
     */
    private void editarLinha(boolean editar) {
        for (int i = 0; i < 3; i++) {
            dadosItem.getCellAt(posicaoEdicao, i).setEditable(editar);
        }
    }

    private void salvarItem() {
        // Commits any text still in a cell editor. When no cell is being edited, getCellEditor
        // returns null and the resulting exception is swallowed.
        try {
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        if (somenteLeitura) {
            return;
        }
        if (!podeSalvarItem()) {
            return;
        }
        // Only rows in INSERCAO reach the database; an ALTERACAO row just leaves edit mode.
        if (statusGrid != StatusGrid.INSERCAO) {
            tiraEditor();
            return;
        }
        
        // Strips "." from the placa text before parsing, so "1.234" becomes "1234".
        String placa = placaNumerica(Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0))));
        if (placa == null) {
            Util.mensagemAlerta("Bens Patrimoniais não ativos, não podem ser transferidos!");
            return;
        }
        String sql = null;
        int id_item = 0;
        String setor_primario_destino = "0";
        
        // Confirms that an active tombamento with this placa exists; if none does, the else branch
        // below shows the inactive-item warning. Only the first result row is read.
        String sql_setor = " SELECT S.ID_PARENTE, TR.ENVIADO, TR.RECEBIDO FROM PATRIMONIO_SETOR S "
                + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_SETOR = S.ID_SETOR "
                + " LEFT JOIN PATRIMONIO_TRANSFERENCIA TR ON TR.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " WHERE T.ATIVO = 'A' AND T.PLACA = " + placa;
        EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
        if (qry_setor.next()) {
            setor_primario_destino = qry_setor.getString(1);
            // A new transfer id is generated here, before the date is checked again below.
            id_item = acesso.gerarChave("PATRIMONIO_TRANSFERENCIA", "ID_TRANSFERENCIA", "");
            String setorO = "";
            String conservacao = "";
            String id_tombamento = "";
            String data = txtData.getText();

            if (!Util.isDate(data)) {
                Util.mensagemAlerta("Selecione uma Data Válida!");
                return;
            }

            // Reads the tombamento id, its current sector and its conservation state; these become
            // ID_TOMBAMENTO, ID_SETOR_ANTERIOR and CONSERVACAO in the insert.
            String sql_tombo = "SELECT ID_TOMBAMENTO, ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + placa + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            if (qry_tombo.next()) {
                id_tombamento = qry_tombo.getString(1);
                setorO = qry_tombo.getString(2);
                conservacao = qry_tombo.getString(3);
                
                if (statusGrid == StatusGrid.INSERCAO) {
                    // Builds the insert with ENVIADO 'S', RECEBIDO 'N', the destination code taken
                    // straight from txtCodSetorD, the observation, and the current user's name as
                    // USUARIO_CEDENTE.
                    sql = "INSERT INTO PATRIMONIO_TRANSFERENCIA (ID_TRANSFERENCIA, ID_TOMBAMENTO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS, DATA,  CONSERVACAO, OBS, ENVIADO, RECEBIDO, USUARIO_CEDENTE) "
                            + "VALUES (" + id_item + ", "
                            + id_tombamento + ", "
                            + setorO + ", "
                            + txtCodSetorD.getText() + ", "
                            + Util.parseSqlDate(data) + ", "
                            + conservacao + ", "
                            + Util.quotarStr(jtaObservacao.getText()) + ", 'S', 'N', "
                            + Util.quotarStr(Global.Usuario.nome) + ")";
                    
                    System.out.println("SQL para inserir item: " + sql);
                    
                    String[] chave = new String[chaveItem.length];
                    chave[0] = id_item + "";
                    // The key is stored at the same index as the grid row.
                    chaveValorItem.add(posicaoEdicao, chave);
                } 
                // itemSalvo becomes true only when the insert succeeds. On failure an error with
                // the database message is shown, but the row still leaves edit mode below.
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao salvar item.", acesso.getUltimaMensagem());
                } else {
                    itemSalvo = true;
                }
                tiraEditor();
            }
        } else {
            Util.mensagemAlerta("Bens Patrimoniais não ativos, não podem ser transferidos!");
            return;
        }
    }

    /**
     * Ends editing for posicaoEdicao: the row becomes read-only and loses its highlight, and the
     * grid returns to NAVEGACAO.
     */
    private void tiraEditor(){
        EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    
    /**
     * Only sectors with TIPO_SETOR 'S' are considered. A non-administrator whose primary sector is
     * greater than 0 is further limited to that sector's children. Returns the name of the first
     * match, or null when there is none.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        if (Global.id_setorPrimario > 0 && !Global.administrador) {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }
    
    /**
     * Case-insensitive prefix search with the same sector filters as the id lookup, ordered by
     * name; for example "adm" becomes LIKE 'ADM%'. With several matches a list dialog opens, and
     * the chosen id and name are returned, or null when the dialog reports -1. One match is
     * returned directly, and no match gives null.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        if (Global.id_setorPrimario > 0 && !Global.administrador) {
            sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
        }
        sql += " ORDER BY NOME ";
        
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                
                @SuppressWarnings("synthetic-access")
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
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            // saida stays null in both slots when the callback never ran or reported -1; either
            // way the caller gets null.
            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        }
        if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }
        return null;
    }
    
    /**
     * Fills both fields from the match and records its id in ult_setor, so the code field's
     * focus-lost handler doesn't look up the same code again. With no match both fields are
     * cleared.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorD.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        } else {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAdicionar;
    /**
     * Runs salvarItem, the same action as F6.
     */
    private JButton btnAdicionar1;
    private JButton btnCancelar;
    /**
     * Reflects and locks ENVIADO for an existing transfer; see verificaStatus.
     */
    private JCheckBox cbEnviado;
    private JCheckBox cbRecebido;
    private JLabel jLabel11;
    private JLabel jLabel15;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JScrollPane scpObservacao;
    private JScrollPane scrlItem;
    /**
     * Its text goes unchanged into the insert as ID_SETOR_DEPOIS, and preencherItem refuses to
     * proceed while it is empty.
     */
    private EddyNumericField txtCodSetorD;
    /**
     * Its text goes through Util.parseSqlDate into DATA and is validated by Util.isDate before any
     * item is searched or saved.
     */
    private EddyFormattedTextField txtData;
    private JTextField txtSetorD;
    // End of variables declaration//GEN-END:variables
    
}
