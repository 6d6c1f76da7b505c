/*
 * Records a batch transfer of patrimony items to one destination sector. The header fields
 * (destination sector, receiver, date, notes) apply to every item, and each grid row names one
 * item by its placa. Saving a grid row inserts or updates a PATRIMONIO_TRANSFERENCIA row holding
 * the item's previous and new sector, then rewrites the item's ID_SETOR in PATRIMONIO_TOMBAMENTO;
 * removing a row reverses that sector change and deletes the transfer. All these statements run on
 * the base class's transaction, which the save buttons commit and Cancelar rolls back. Grid state
 * lives in statusGrid, posicaoEdicao and the chaveValorItem list kept parallel to the grid rows,
 * while a ModeloTeclas instance routes key and link-label actions to the item methods.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Relies on ModeloCadastro for the database transaction (getTransacao, novaTransacao), the bound
 * table and primary key, and closing the form.
 */
public class TransferenciaLoteAleatoriaCad extends ModeloCadastro {
   

    /**
     * Builds three stacked panels in a BorderLayout: a title bar with a red message label, the
     * central form with the header fields and item grid, and a bottom bar with the save and cancel
     * buttons. Each listener only forwards to a private handler below. The header fields get names
     * matching PATRIMONIO_TRANSFERENCIA columns (RECEBEDOR, DATA, ID_SETOR_DEPOIS, OBS), and
     * pnlCentro is later handed to the base class through addContainer.
     */
    private void initComponents() {

        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        lblMsg = new JLabel();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        btnSalvar = new JButton();
        pnlCentro = new JPanel();
        txtRecebedor = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        txtData = new EddyFormattedTextField();
        jLabel6 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel15 = new JLabel();
        scrlItem = new JScrollPane();
        jLabel9 = new JLabel();
        lblRemover = new EddyLinkLabel();
        lblCancelar = new EddyLinkLabel();
        lblSalvar = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblInserir = new EddyLinkLabel();

        // Whenever the form itself receives focus, focus is passed on to the destination sector
        // code, the first field of the header.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados da Transferência por Lote - Aleatória");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        // lblMsg keeps its placeholder text only until iniciarCadastro, which either replaces it
        // with the primary-sector warning or hides it for administrators.
        lblMsg.setFont(new Font("Dialog", 1, 11));
        lblMsg.setForeground(new Color(204, 0, 0));
        lblMsg.setHorizontalAlignment(SwingConstants.RIGHT);
        lblMsg.setText("Msg");

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(lblMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(lblMsg))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        // Cancelar rolls back the whole transaction, undoing every saved grid row and sector
        // change, then closes the form.
        btnCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        // Both save buttons go through salvarRegistro; this one commits and then clears the form
        // for another transfer, while Salvar & Fechar commits and closes.
        btnSalvarNovo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        btnSalvar.setBackground(new Color(204, 204, 204));
        btnSalvar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(btnSalvar)
                        .add(btnSalvarNovo))
                    .add(btnCancelar))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        txtRecebedor.setFont(new Font("Dialog", 0, 11));
        txtRecebedor.setName("RECEBEDOR"); // NOI18N
        txtRecebedor.setPreferredSize(new Dimension(67, 21));
        // Enter moves to the next field; a second key listener added by iniciarCases forces the
        // text to upper case.
        txtRecebedor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        // The mask fixes the day/month/year layout that Util.isDate checks in preencherItem,
        // salvar and salvarItem before Util.parseSqlDate turns the value into SQL.
        txtData.setMask("##/##/####");
        txtData.setName("DATA"); // NOI18N
        txtData.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Setor Destino:");

        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11));
        // Integer-only, so the text is a whole sector id, which salvarItem writes both as
        // ID_SETOR_DEPOIS and as the item's new ID_SETOR.
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DEPOIS"); // NOI18N
        // Leaving the code field looks the sector up by id, and leaving the name field below runs
        // a prefix search by name. The two handlers keep each other in step through ult_setor and
        // ult_setor_str.
        txtCodSetorD.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtCodSetorDFocusLost(evt);
            }
        });
        txtCodSetorD.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCodSetorDKeyPressed(evt);
            }
        });

        txtSetorD.setFont(new Font("Dialog", 0, 11));
        txtSetorD.setName(""); // NOI18N
        txtSetorD.setPreferredSize(new Dimension(67, 21));
        txtSetorD.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                txtSetorDFocusLost(evt);
            }
        });
        txtSetorD.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtSetorDKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS"); // NOI18N
        // Focus gained scrolls the notes area into view; focus lost sends focus back to the sector
        // code, closing the header's tab cycle.
        jtaObservacao.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        scrlItem.setBackground(new Color(250, 250, 250));

        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setForeground(new Color(51, 0, 0));
        jLabel9.setText("Bens a serem transferidos");

        lblRemover.setBackground(new Color(255, 255, 255));
        // Icons are loaded from the classpath under /img when the form is built.
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png"))); // NOI18N
        lblRemover.setText("Remover");
        lblRemover.setFont(new Font("Dialog", 0, 11));
        lblRemover.setName(""); // NOI18N
        lblRemover.setOpaque(false);
        // The five link labels act on the grid through modeloTeclas, which iniciarTabela creates;
        // their enabled states are switched by modeloTeclas.setStatusTabela.
        lblRemover.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new Color(255, 255, 255));
        lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png"))); // NOI18N
        lblCancelar.setText("Cancelar");
        lblCancelar.setFont(new Font("Dialog", 0, 11));
        lblCancelar.setName(""); // NOI18N
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        lblSalvar.setText("Salvar");
        lblSalvar.setFont(new Font("Dialog", 0, 11));
        lblSalvar.setName(""); // NOI18N
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblAlterar.setBackground(new Color(255, 255, 255));
        lblAlterar.setIcon(new ImageIcon(getClass().getResource("/img/alterar_16.png"))); // NOI18N
        lblAlterar.setText("Alterar");
        lblAlterar.setFont(new Font("Dialog", 0, 11));
        lblAlterar.setName(""); // NOI18N
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png"))); // NOI18N
        lblInserir.setText("Inserir");
        lblInserir.setFont(new Font("Dialog", 0, 11));
        lblInserir.setName(""); // NOI18N
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // Labels sit right-aligned in one column beside their fields. The code field is fixed at
        // 53 pixels next to a stretching name field, while the grid and the row of action labels
        // span the full width.
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel15)
                            .add(GroupLayout.TRAILING, jLabel11)
                            .add(GroupLayout.TRAILING, jLabel10)
                            .add(GroupLayout.TRAILING, jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtSetorD, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE))
                            .add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                            .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                            .add(scpObservacao, GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, scrlItem, GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel9)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the header rows stack above the grid label, the grid (fixed at 121 pixels
        // high) and the action labels.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlItem, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblAlterar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        add(pnlCentro, BorderLayout.CENTER);
    }

    private int ult_setorA = -1; 
    /**
     * True when the grid row at posicaoEdicao has been written by salvarItem, or before any row
     * exists. preencherItem then appends a new row before searching; otherwise it reuses the
     * unsaved row.
     */
    private boolean itemSalvo = true;
    /**
     * True until the first preencherItem call, which rebuilds the grid once before the first item
     * is chosen.
     */
    private boolean inicioItem = true;
    /**
     * Each keyPressed handler in the header forwards the typed character to proximoFoco, so Enter
     * acts like Tab.
     */
    private void txtSetorDKeyPressed(KeyEvent evt) {                                     
        proximoFoco(evt.getKeyChar());
    }                                    

    /**
     * Last name text that triggered a search. It is also set to the name found by code, so leaving
     * the name field after a code lookup does not search again.
     */
    private String ult_setor_str = "";
    /**
     * Searches when the text changed or is empty. For example, typing ALMOX and leaving searches
     * names starting with ALMOX; leaving again without editing does nothing. An empty field is
     * searched every time it loses focus, and it matches every sector name the filters allow,
     * which with several sectors opens the choice list.
     */
    private void txtSetorDFocusLost(FocusEvent evt) {                                    
        if(txtSetorD.getText().length() == 0 || 
                !txtSetorD.getText().equals(ult_setor_str)){
            ult_setor_str = txtSetorD.getText();
            buscarSetor(txtSetorD.getText());
        }
    }                                   

    private void txtCodSetorDKeyPressed(KeyEvent evt) {                                        
        proximoFoco(evt.getKeyChar());
    }                                       

    /**
     * Last sector code looked up; -1 marks that no code is currently accepted.
     */
    private int ult_setor = -1;
    private void txtCodSetorDFocusLost(FocusEvent evt) {                                       
        // The text is read as a number and truncated to int, so "12" gives 12. The lookup runs
        // only when that differs from ult_setor, so tabbing through an unchanged code costs no
        // query.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorD.getText());
        if(ult_setor != setor_){
            ult_setor = setor_;
            String setor =  buscarSetor(setor_) ;
            // On success the name is stored in ult_setor_str too, which keeps txtSetorDFocusLost
            // from searching for the name just filled in.
            if(setor != null){
                txtSetorD.setText(setor);
                ult_setor_str = setor;
            }else{
                // Unknown or disallowed code: both fields are cleared and ult_setor is reset, so
                // entering the same code again is looked up again instead of being skipped.
                ult_setor = -1;
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }                                      

    private void txtRecebedorKeyPressed(KeyEvent evt) {                                        
        proximoFoco(evt.getKeyChar());
    }                                       

    private String ult_setorA_str = "";
    /**
     * Optional hook run by fechar after the base class closes the form, on both the save-and-close
     * and the cancel paths.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Set to insercao for a new record here and in novoRegistro.
     */
    private TipoOperacao operacao;

    private void txtDataKeyPressed(KeyEvent evt) {                                   
        proximoFoco(evt.getKeyChar());
    }                                  

    
    private void jtaObservacaoKeyPressed(KeyEvent evt) {                                         
        proximoFoco(evt.getKeyChar());
    }                                        

    /**
     * Any loss of focus, including a click on another component, sends focus to the sector code
     * field.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {                                        
        txtCodSetorD.requestFocus();
    }                                       

    /**
     * getBounds is relative to each component's parent. The first rectangle is therefore in the
     * viewport's coordinates, and the second, the scroll pane's bounds, is the one measured in
     * pnlCentro's coordinates.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {                                          
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }                                         

    private void formFocusGained(FocusEvent evt) {                                 
        txtCodSetorD.requestFocus();
    }                                

    private void btnCancelarActionPerformed(ActionEvent evt) {                                            
        cancelar();
    }                                           

    /**
     * The labels call the same ModeloTeclas actions as the grid keys, so the key model's status
     * and the label states stay in step with mouse use.
     */
    private void lblRemoverMouseClicked(MouseEvent evt) {     
        modeloTeclas.invocarRemover();
    }                                        

    private void lblCancelarMouseClicked(MouseEvent evt) {                                         
        modeloTeclas.invocarCancelar();
    }                                        

    private void lblSalvarMouseClicked(MouseEvent evt) {                                       
        modeloTeclas.invocarSalvar();
    }                                      

    private void lblAlterarMouseClicked(MouseEvent evt) {                                        
        modeloTeclas.invocarAlterar();
    }                                       

    private void lblInserirMouseClicked(MouseEvent evt) {                                        
        modeloTeclas.invocarInserir();
    }                                       

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {                                              
        salvarRegistro(true);
    }                                             

    private void btnSalvarActionPerformed(ActionEvent evt) {                                          
        salvarRegistro(false);
    }                                         
      
    /**
     * Validates the header before letting the user pick an item, in this order: destination code
     * present, date valid, receiver present, receiver at least 15 characters. Only the first
     * failure is reported; a receiver of 4 characters, for example, stops at the length rule. On
     * success it rebuilds the grid on first use, appends a row if the previous one was saved, and
     * opens the patrimony search for row posicaoEdicao.
     */
    private void preencherItem() {                                   
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o setor de destino para transferência!");

        }else if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Selecione uma data válida para transferência!");

        }else if (txtRecebedor.getText().length() == 0) {
            Util.mensagemAlerta("Selecione uma recebedor para transferência!");

        }else if(txtRecebedor.getText().length() > 0 && txtRecebedor.getText().length()  < 15) {
            Util.mensagemAlerta("É necessário, no mínimo, 15 caracteres para o recebedor!");

        }else {
               // First call only: iniciarTabela replaces the JTable, its model and the key model,
               // so the rows created by the constructor's call are discarded.
               if (inicioItem) {
                iniciarTabela();
             }          
                // A previous unsaved row is reused rather than leaving a second empty row behind.
                if (itemSalvo) {
                    inserirItem(true);
                }
               pesquisarPatrimonio();
               // Both flags drop here; itemSalvo returns to true only when salvarItem succeeds.
               inicioItem = false;
               itemSalvo = false;
        }  
    } 

    /**
     * When set, inserirItem, alterarItem, removerItem and salvarItem return the current status
     * without touching the grid or the database.
     */
    private boolean somenteLeitura = false;
    private String setor_primario_origem = "";
    /**
     * Internal fields registered with the base class for ID_TRANSFERENCIA and ID_TOMBAMENTO.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;
   
    
    /**
     * Shows the given reason followed by a read-only note, then blocks grid changes through
     * somenteLeitura.
     */
    public void setSomenteLeitura(String msg){
        JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        somenteLeitura = true;
    }
    
    /**
     * Order matters: initComponents creates the widgets, iniciarTabela needs scrlItem and the link
     * labels, and iniciarCadastro registers pnlCentro with the base class and sets the header
     * message. A null key means a new transfer.
     */
    public TransferenciaLoteAleatoriaCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        
        initComponents();
        iniciarTabela();
        iniciarCadastro(valorChavePrimaria);
    }

    /**
     * Binds the form to PATRIMONIO_TRANSFERENCIA keyed by ID_TRANSFERENCIA and loads the given key
     * values through setValor.
     */
    private void iniciarCadastro(String[] valorChavePrimaria){
        super.setTabela("PATRIMONIO_TRANSFERENCIA");
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", 4, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", 4, null);
        super.addContainer(pnlCentro);
       
     
      iniciarCases(); 
      if(valorChavePrimaria == null) {
          operacao = TipoOperacao.insercao;
      }
    
     // Non-administrators see a standing warning because buscarSetor limits their destination
     // sectors to children of Global.id_setorPrimario.
     if (!Global.administrador) {
        lblMsg.setText( "*** Transferências permitidas somente entre o Setor Primário! ***");
     }else {
        lblMsg.setVisible(false);
     }
    } 
    
    /**
     * Upper-cases the whole field after every key release; for example, typing joão leaves JOÃO.
     * The source is cast to JTextField, so this listener may only be attached to text fields.
     */
    private KeyListener maiusculo = new KeyListener(){
        public void keyPressed(KeyEvent e) {}
        public void keyTyped(KeyEvent e)   {}
        public void keyReleased(KeyEvent e)
        {
            JTextField source = (JTextField)e.getSource();
            
            String data = source.getText();
            source.setText("");
            source.validate();
            
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };
    
     /**
      * Only the receiver field gets the upper-case listener.
      */
     private void iniciarCases(){
     
        txtRecebedor.addKeyListener(maiusculo);
          
     }
    
    /**
     * Rollback discards every grid change issued on the transaction, including the sector moves in
     * PATRIMONIO_TOMBAMENTO and the reverts done by removal. A failed rollback is rethrown
     * unchecked and the form stays open.
     */
    private void cancelar(){
        try {
            getTransacao().rollback();
            
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        fechar();
    }
    
    /**
     * Checks that the first grid row names an item. If a row is still being inserted or altered,
     * it saves that row and stops unless the save returned NAVEGACAO. Only then is the transaction
     * committed, and a failed commit is rethrown unchecked before the form is reset or closed.
     */
    protected void salvarRegistro(boolean inserirNovo) {
      if (!podeSalvarItem())
                return;
        if (modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO
                && salvarItem() != StatusTabela.NAVEGACAO)
             return;

        try {
            getTransacao().commit();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }

        if (inserirNovo)
            novoRegistro();
        else
            fechar();
    }

    /**
     * Starts another transfer: clears the key and the header fields in pnlCentro, opens a fresh
     * transaction for the next set of statements and returns focus to the sector code.
     */
    private void novoRegistro(){
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        
        novaTransacao();
        txtCodSetorD.requestFocus();
    }
    
    /**
     * Runs the callback, if one is set, after the base class has closed the form.
     */
    @Override
    public void fechar(){
        super.fechar();
        if(callback != null)
            callback.acao();
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    /*
     * muda o foco para o próximo campo quando enter é pressionado
     */
    private void proximoFoco(char tecla) {
        // VK_ENTER is 10, the same value as the '\n' character that getKeyChar reports for Enter,
        // so this tests for Enter. Focus then moves from the window's focus owner to the next
        // component, which requires the form's top-level ancestor to be a Window.
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window)getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }
    /**
     * Mutable holder, so the anonymous search callback, which can only capture final locals, can
     * hand the chosen placa back to pesquisarPatrimonio.
     */
    private class Carregar {

        public String val;
    }
    /**
     * Opens the patrimony search dialog for Global.Orgao.id and Global.id_estoque and fills row
     * posicaoEdicao from the choice.
     */
    private void pesquisarPatrimonio() {
        
        final Carregar mat = new Carregar();
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    // Writing column 0 goes through dadosItem.setValueAt, which already looks the
                    // placa up; the dialog's name and sector are then written over that result.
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
        // Once setVisible returns, the chosen placa is looked up again so columns 1 and 2 hold the
        // database values. If nothing was chosen, mat.val is null, the query compares PLACA with
        // NULL and matches no row, and the row is left as it was.
        String[] vl = buscarPatrimonio(mat.val);
        if (vl != null) {
            dadosItem.setValueAt(vl[0], posicaoEdicao, 1);
            dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
            dadosItem.setValueAt(vl[1], posicaoEdicao, 2);
            dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
        }
    }
    
    /**
     * Empties the grid before the base class loads the record's field values, then marks the grid
     * as browsing.
     */
    @Override
    public void inserirValoresCampos() {
        dadosItem.clearRows(false);
        super.inserirValoresCampos();

        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    
    private String grid_sql =
            " SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO "
            + " FROM PATRIMONIO_TOMBAMENTO T "
            + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
            + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
            + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
            + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";

    /**
     * Key column list; its length sizes each key array stored in chaveValorItem.
     */
    private String[] chaveItem = {"ID_TRANSFERENCIA"};
    private EddyTableModel dadosItem;
    private JTable tblItem;
    /**
     * Runs parallel to the grid rows: entry i holds the ID_TRANSFERENCIA of grid row i as a
     * one-element String array. salvarItem adds the entry when a row is first saved, and
     * removerItem removes it together with the row, so both lists must keep the same order.
     */
    private Vector chaveValorItem = new Vector();
    /**
     * Cell editors for the three grid columns, installed in iniciarTabela and prefilled by
     * alterarItem.
     */
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtNome = new JTextField();
    private final JTextField edtSetorO = new JTextField();
    /**
     * Index of the row being inserted or altered, or of the last such row; -1 until a row is first
     * inserted or altered.
     */
    private int posicaoEdicao = -1;
    /**
     * Decides in salvarItem whether to INSERT or UPDATE, and in cancelarItem whether to drop the
     * row or restore it.
     */
    private StatusGrid statusGrid;
    /**
     * Copy of the row's cell data, taken by alterarItem and written back by cancelarItem.
     */
    private EddyTableModel.Row linhaAntiga;
    /**
     * Key and action dispatcher for the grid; it is replaced whenever iniciarTabela runs.
     */
    private ModeloTeclas modeloTeclas;
     private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JButton btnSalvarNovo;
     
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JTextArea jtaObservacao;
    
    public EddyLinkLabel lblAlterar;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblInserir;
    private javax.swing.JLabel lblMsg;
    public EddyLinkLabel lblRemover;
    public EddyLinkLabel lblSalvar;
    
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane scpObservacao;
    private JScrollPane scrlItem;
    
   private EddyNumericField txtCodSetorD;
    
    private EddyFormattedTextField txtData;
     private javax.swing.JTextField txtRecebedor;
     private javax.swing.JTextField txtSetorD;
    
     /**
      * Grid edit state, kept separately from the StatusTabela held by ModeloTeclas.
      */
     enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * Creates a new JTable and model with three columns (placa, item name, origin sector), their
     * widths and text editors, then the key model that routes insert, alter, save, cancel and
     * remove. The width array holds one entry per column, so adding a column needs a width here
     * too.
     */
    private void iniciarTabela() {
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        

        tblItem = new JTable();
        tblItem.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlItem.setViewportView(tblItem);
      
        iniciarEddyModel();
        edtPlaca.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtNome.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtSetorO.setFont(new Font("Dialog", Font.PLAIN, 11));
     EddyTableModel.Column c ;
            
        c = new EddyTableModel.Column();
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
        int[] tamanhoColunas = {80, 250, 200};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // Edits in column 0 are committed through dadosItem.setValueAt, which fills the other two
        // columns from the database.
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));
         
        modeloTeclas = new ModeloTeclas() {
            @Override
            public StatusTabela inserir() {
                return inserirItem();
            }

            @Override
            public StatusTabela salvar() {
                return salvarItem();
            }

            @Override
            public StatusTabela cancelar() {
                return cancelarItem();
            }

            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            @Override
            public StatusTabela alterar() {
                return alterarItem();
            }

            @Override
            public StatusTabela personalizado(KeyEvent e) {
                // F9 opens the item search only while a row is being inserted or altered; other
                // custom keys leave the status unchanged.
                if (e.getKeyCode() == KeyEvent.VK_F9 && modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) {
                    pesquisarPatrimonio();
                }
                return getStatusTabela();
            }

            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                // Only a real change touches the labels. During insertion or alteration only
                // Salvar and Cancelar are enabled; while browsing only Inserir, Alterar and
                // Remover are.
                if (statusTabela != getStatusTabela()) {
                    switch (statusTabela) {
                        case INSERCAO:
                        case ALTERACAO:
                            lblInserir.setEnabled(false);
                            lblAlterar.setEnabled(false);
                            lblRemover.setEnabled(false);
                            lblCancelar.setEnabled(true);
                            lblSalvar.setEnabled(true);
                            

                            break;
                        case NAVEGACAO:
                            lblInserir.setEnabled(true);
                            lblAlterar.setEnabled(true);
                            lblRemover.setEnabled(true);
                            lblCancelar.setEnabled(false);
                            lblSalvar.setEnabled(false);
                            

                            break;
                    }
                    super.setStatusTabela(statusTabela);
                }
            }
        };
        // Hooks the key model onto the table so its keys reach the methods above.
        modeloTeclas.instalar(tblItem);
    }

    /**
     * Overrides column 0 writes so that entering a placa looks the item up. A found placa fills
     * columns 1 and 2. A placa with no active tombamento clears the placa itself (object becomes
     * null) and both other columns. An empty value clears the other two columns. Writes to other
     * columns pass straight through.
     */
    private void iniciarEddyModel() {
        dadosItem = new EddyTableModel() {
            @Override
            public void setValueAt(Object object, int linha, int coluna) {
                if (coluna == 0) {//PLACA
                    String id_patrimonio = Util.extrairStr(object).trim();
                    if (id_patrimonio.length() != 0) {
                        String[] dados = buscarPatrimonio(id_patrimonio);
                        if (dados != null) {
                            getCellAt(linha, 1).setData(dados[0]);
                            getCellAt(linha, 2).setData(dados[1]);
                          } else {
                            object = null;
                            getCellAt(linha, 1).setData(null);
                            getCellAt(linha, 2).setData(null);
                            dadosItem.fireTableCellUpdated(linha, 2);
                        }
                    } else {
                        getCellAt(linha, 1).setData(null);
                        getCellAt(linha, 2).setData(null);
                    }
                    dadosItem.fireTableCellUpdated(linha, 1);
                    dadosItem.fireTableCellUpdated(linha, 2);
                }
                super.setValueAt(object, linha, coluna);
            }
        };
    }
    
    /**
     * Looks up the active (ATIVO = 'A') tombamento with the given placa, joined to its material,
     * stock balance and current sector. Returns {material name, sector name} from the first row,
     * or null when none matches. The statement is closed through the result set in the finally
     * block, including on the null return, and SQL errors are rethrown unchecked.
     */
    private String[] buscarPatrimonio(String id) {
        try {
            String[] out = new String[2];
            String sql = "SELECT M.NOME, S.NOME FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
                + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE " 
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " WHERE T.PLACA = ? AND T.ATIVO = 'A'";
            
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            try {
                if (!rs.next()) {
                    return null;
                }
                out[0] = Util.extrairStr(rs.getString(1));
                out[1] = Util.extrairStr(rs.getString(2));
                return out;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Saves the row being edited in the grid.
     */
    protected void eventoF6() {
        salvarItem();
    }

    /**
     * Runs the validated header check and item search of preencherItem.
     */
    protected void eventoF9() {
        preencherItem();
    }
    
    /**
     * Keyboard rules for the grid, tested in this order so the first match wins: Down on the last
     * row while browsing appends a row; Up or Down on the edited row saves it; Escape cancels an
     * edit; Delete while browsing is ignored; most other keys while browsing a non-empty grid
     * start altering the selected row; F9 fills and F5 saves.
     */
    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO) {
            inserirItem();
        } else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO) && posicaoEdicao == tblItem.getSelectedRow()) {
            salvarItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
            cancelarItem();
        } else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && dadosItem.getRowCount() > 0) {
            // Delete while browsing does nothing here
        } else if (statusGrid == StatusGrid.NAVEGACAO && dadosItem.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT )        {
            alterarItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            preencherItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            salvarItem();  
        }
    }
    
    /**
     * Asks for confirmation, then undoes the selected transfer in two statements on the current
     * transaction. First the item's ID_SETOR is set back to the transfer's ID_SETOR_ANTERIOR, then
     * the transfer row is deleted. The update must come first because both of its subqueries read
     * the transfer row that the delete removes.
     */
    private StatusTabela removerItem() {
        if (somenteLeitura) {
            return modeloTeclas.getStatusTabela();
        }
        if (tblItem.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return modeloTeclas.getStatusTabela();
        }
        String[] opcoes = {"Sim", "Não"};
        if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {
               int posicaoEdicao = tblItem.getSelectedRow();
               int itensAfetados;
               // The key comes from chaveValorItem at the selected index, which requires that the
               // grid row has been saved and that the two lists are aligned.
               String[] chave = (String[]) chaveValorItem.get(posicaoEdicao = tblItem.getSelectedRow());
               try {
                   PreparedStatement ps = getTransacao().prepareStatement("UPDATE PATRIMONIO_TOMBAMENTO SET ID_SETOR = "
                          + "(SELECT ID_SETOR_ANTERIOR FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?)"
                          + " WHERE ID_TOMBAMENTO = (SELECT ID_TOMBAMENTO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?)");
                   try {
                       ps.setString(1, chave[0]);
                       ps.setString(2, chave[0]);
                       ps.executeUpdate();
                   } finally {
                       ps.close();
                   }
               } catch (SQLException ex) {
                   throw new RuntimeException(ex);
               }
               String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "
                      + chave[0];
              // The delete runs through Acesso.executarUpdate, whose returned count is checked
              // below.
              itensAfetados = acesso.executarUpdate(getTransacao(), sql);

            // Exactly one deleted row is expected; with zero or several, the grid is left
            // unchanged and an error is shown.
            if (itensAfetados == 0) {
                Util.mensagemErro("Nenhum item removido!");
                return modeloTeclas.getStatusTabela();
            }
            if (itensAfetados > 1) {
                Util.mensagemErro("Múltiplos itens afetados!");
                return modeloTeclas.getStatusTabela();
            }

            // Key and row are removed at the same index to keep chaveValorItem aligned with the
            // grid.
            chaveValorItem.remove(posicaoEdicao);
            dadosItem.removeRow(posicaoEdicao);
            dadosItem.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);
            // An emptied grid immediately gets a fresh row in insertion mode.
            if (dadosItem.isEmpty()) {
                modeloTeclas.setStatusTabela(inserirItem(true));
            }
        }

        return modeloTeclas.getStatusTabela();
    }
    
    /**
     * Snapshots the selected row into linhaAntiga, copies its three values into the cell editors,
     * unlocks its cells and enters alteration mode. With no row selected it warns and keeps the
     * current status.
     */
    private StatusTabela alterarItem() {
        if (somenteLeitura) {
            return modeloTeclas.getStatusTabela();
        }
        //com alterarItem usa linhaAntiga
        if (tblItem.getSelectedRow() != -1) {
            EddyTableModel.Row row = dadosItem.getRow(tblItem.getSelectedRow());
            posicaoEdicao = tblItem.getSelectedRow();
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }
            edtPlaca.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
            edtNome.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 1)));
            edtSetorO.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 2)));
            row.setRowForeground(Color.BLACK);
            editarLinha(true);
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblItem.requestFocus();
            return StatusTabela.ALTERACAO;
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
            return modeloTeclas.getStatusTabela();
        }
    }
    
    /**
     * Only records the grid state; every case is empty, so no widgets change here.
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            case INSERCAO:
                
                break;
            case ALTERACAO:
                
                break;
            case NAVEGACAO:
                
                break;
        }
    }
    
    /**
     * Ends an insertion or alteration. editCellAt(-1, -1) first stops any active cell editor, as
     * JTable does before rejecting the invalid index, so the edited value is written before being
     * discarded. An inserted row is removed outright, which needs no chaveValorItem change because
     * unsaved rows have no key. An altered row gets its snapshot back and is locked again.
     */
    private StatusTabela cancelarItem() {

        //com cancelarItem usa linhaAntiga
       
        tblItem.editCellAt(-1, -1);
        if (statusGrid != StatusGrid.ALTERACAO) {
            dadosItem.removeRow(posicaoEdicao);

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

        // An empty grid gets a new insertion row.
        if (dadosItem.getRowCount() == 0) {
            inserirItem(true);
        }
        
        return StatusTabela.NAVEGACAO;
    }

    /**
     * Checks only row 0: its placa must be non-null and non-blank.
     */
    private boolean podeSalvarItem() {
        if (dadosItem.getValueAt(0, 0) == null || dadosItem.getValueAt(0, 0).toString().trim().length() == 0) {
            Util.mensagemAlerta("Selecione um Bem Patrimonial");
            return false;
        }
        return true;
    }
    
    
    /**
     * Form-level validation: only the date is checked.
     */
    public boolean salvar() {
        if(!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Data inválida!");
            return false;
        }
        
        return true;
    }
   
   /**
    * During insertion, the form must pass salvar before items can be added, and the base class's
    * invisible fields are cleared. When not inserting, items are allowed without checks.
    */
   public boolean permitirCadastroItem() {
        if(isInsercao()){
            if(salvar()){
                super.limparCamposInvisiveis();
                return true;
            } else
                return false;
        } else {
            return true;
        }
    }
    
    private StatusTabela inserirItem() {
      return inserirItem(false);
    }
    
    /**
     * Appends an empty row, records it as posicaoEdicao, selects it on column 0, unlocks its cells
     * and enters insertion mode. In read-only mode nothing is added.
     */
    private StatusTabela inserirItem(boolean forcado) {
        if (somenteLeitura) {
            return modeloTeclas.getStatusTabela();
        }

               EddyTableModel.Row row = dadosItem.addRow();
            posicaoEdicao = dadosItem.getRowCount() - 1;
            dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
            row.setRowForeground(Color.BLACK);
              tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
            editarLinha(true);
            tblItem.setEditingRow(posicaoEdicao);
            alterarStatusGrid(StatusGrid.INSERCAO);
            tblItem.setColumnSelectionInterval(0, 0);
            return StatusTabela.INSERCAO;
    }
    
    /**
     * Locks or unlocks the three cells of row posicaoEdicao; the count matches the columns built
     * in iniciarTabela.
     */
    private void editarLinha(boolean editar) {
        for (int i = 0; i < 3; i++) {
            dadosItem.getCellAt(posicaoEdicao, i).setEditable(editar);
        }
    }
    
    /**
     * Persists row posicaoEdicao: validates the row and the date, reads the item's active
     * tombamento, writes the transfer row, then moves the item to the destination sector. Each
     * early return keeps the current status, so the row stays in edit.
     */
    private StatusTabela salvarItem() {
        try {
            // Commits any value still in a cell editor; getCellEditor returns null when nothing is
            // being edited, and the resulting exception is ignored.
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        try {
            if (somenteLeitura) {
                return modeloTeclas.getStatusTabela();
            }
            if (!podeSalvarItem()) {
                return modeloTeclas.getStatusTabela();
        }
        // salva no banco (cria também a chaveValor na primeira insercao)
        String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
        if (placa.equals("") || placa == null) {
            Util.mensagemErro("Por favor selecione um item com uma placa valido!");
            return modeloTeclas.getStatusTabela();
        }
        String setor_primario_destino = "0";
        // Reads the parent of the item's current sector into setor_primario_destino.
        String sql_setor =
               " SELECT S.ID_PARENTE FROM PATRIMONIO_SETOR S "
             + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_SETOR = S.ID_SETOR "
             + " WHERE T.ATIVO = 'A' AND T.PLACA = " + placa;
        EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
        if( qry_setor.next()){
            setor_primario_destino = qry_setor.getString(1);
        }
        // The next id is the highest existing ID_TRANSFERENCIA plus one: with ids up to 41 this
        // gives 42, and an empty table gives 0 + 1 = 1. It is computed before knowing whether the
        // row is inserted or updated.
        String sql = "select coalesce(max(ID_TRANSFERENCIA), 0) + 1 from PATRIMONIO_TRANSFERENCIA";   
        ResultSet rs = getTransacao().createStatement().executeQuery(sql);   
        rs.next();
        int id_item = rs.getInt(1);
        rs.getStatement().close(); 
        String setorO = "";
        String conservacao = "";
        String id_tombamento = "";

            String data =txtData.getText() ;
            if (!Util.isDate(data)) {
                Util.mensagemAlerta("Selecione uma Data Válida!");
                return modeloTeclas.getStatusTabela();
            }
            // The active tombamento supplies the id, the current sector (stored as
            // ID_SETOR_ANTERIOR) and the conservation state. With no active record the method
            // returns without saving or warning.
            String sql_tombo = "SELECT ID_TOMBAMENTO, ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = "
                 + placa + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            if(qry_tombo.next()) {
                id_tombamento = qry_tombo.getString(1);
                setorO = qry_tombo.getString(2);
                conservacao = qry_tombo.getString(3);
            } else
                return modeloTeclas.getStatusTabela();
            // The grid status picks the statement: insertion adds a transfer with the new id,
            // while alteration rewrites the transfer whose key sits at posicaoEdicao in
            // chaveValorItem.
            if (statusGrid == StatusGrid.INSERCAO) {
                 // An empty conservation state concatenates Java null, which appears in the text
                 // as null and so stores SQL NULL.
                 sql = "INSERT INTO PATRIMONIO_TRANSFERENCIA"
                        + " (ID_TRANSFERENCIA, ID_TOMBAMENTO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS,"
                         + " DATA, RECEBEDOR, CONSERVACAO, OBS)"
                    + " VALUES ("
                    + id_item
                    + ", " + id_tombamento 
                    + ", " + setorO
                    + ", " + txtCodSetorD.getText()
                    + ", " + Util.parseSqlDate(data)
                    + ", " + Util.quotarStr(txtRecebedor.getText()) 
                    + ", " + (conservacao.equals("") ? null : Util.quotarStr(conservacao))
                    + ", " + Util.quotarStr(jtaObservacao.getText())
                    + ")";    
                System.out.println("SQL para inserir item: " + sql);
                String[] chave = new String[chaveItem.length];
                chave[0] = id_item + "";
                // The key is recorded at the row's index before the INSERT executes, keeping
                // chaveValorItem in the grid's row order.
                chaveValorItem.add(posicaoEdicao, chave);
                Statement s = getTransacao().createStatement();
                s.executeUpdate(sql);
                s.close();
            } else if (statusGrid == StatusGrid.ALTERACAO) {
                String[] chave = (String[]) chaveValorItem.get(posicaoEdicao);
                sql = "UPDATE PATRIMONIO_TRANSFERENCIA SET "
                    + "ID_TOMBAMENTO = " + id_tombamento 
                    + ",  ID_SETOR_ANTERIOR = " + setorO
                    + ",  ID_SETOR_DEPOIS = " + txtCodSetorD.getText()
                    + ",  DATA = " + Util.parseSqlDate(data)
                    + ",  RECEBEDOR = " + Util.quotarStr(txtRecebedor.getText())
                    + ",  CONSERVACAO = " + (conservacao.equals("") ? null : Util.quotarStr(conservacao))
                    + ",  OBS = " + Util.quotarStr(jtaObservacao.getText())
                    + " WHERE ID_TRANSFERENCIA = " + chave[0];
                chaveValorItem.set(posicaoEdicao, chave);
                System.out.println("SQL para alterar item: " + sql);
                Statement s = getTransacao().createStatement();
                s.executeUpdate(sql);
                s.close();
            }
            // This update is what actually moves the item; removerItem reverses it using
            // ID_SETOR_ANTERIOR.
            sql = "UPDATE PATRIMONIO_TOMBAMENTO"
             + " SET ID_SETOR = " + Util.parseSqlStr(txtCodSetorD.getText())
             + "\nWHERE ID_TOMBAMENTO = " + Util.parseSqlStr(id_tombamento);
            
            System.out.println("SQL setor modificado: " + sql);
            Statement s = getTransacao().createStatement();
            s.executeUpdate(sql);
            s.close();
           
                   
        // Success locks the row and marks it saved, so preencherItem appends a fresh row next
        // time.
        editarLinha(false);
        itemSalvo = true;
            return StatusTabela.NAVEGACAO;
    } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }
   
    /**
     * Returns the name of sector id_setor if it is of type 'S', or null. For a non-administrator
     * whose Global.id_setorPrimario is, say, 3, the query adds ID_PARENTE = 3, so only child
     * sectors of the primary sector are found.
     */
    private String buscarSetor(int id_setor) {
       String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
            + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
       if (Global.id_setorPrimario > 0 && !Global.administrador) {
           sql += " AND ID_PARENTE = " + Global.id_setorPrimario;
       }
       Vector v = acesso.getMatrizPura(sql);
       if(v.size() == 0)
           return null;
       return Util.extrairStr(((Object[]) v.get(0))[0]);
    }
    
    /**
     * Case-insensitive prefix search over type 'S' sector names, with the same primary-sector
     * filter, ordered by name. Several matches open a list dialog whose index maps straight into
     * matriz, because both follow the query order. One match is returned directly as {id, name}.
     * No match, or a dialog closed without a choice, gives null.
     */
    public String[] buscarSetor_(String nome ) { 
        // BUSCA SIMILAR
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " +
                Util.quotarStr( nome.toUpperCase() + '%');
        if(Global.id_setorPrimario > 0 && !Global.administrador)
            sql += " AND ID_PARENTE = "+Global.id_setorPrimario;
        sql +=" ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            
            // Holder the callback fills; both entries stay null unless a row was picked.
            final String[] saida = new String[2];

            DlgLista.Callback callback = new DlgLista.Callback() {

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

            if (saida[0] == null && saida[1] == null)
                return null;

            return saida;
        }

        if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }

        return null;
    } 
    
    /**
     * Applies a name search to the header: fills the code and name and sets ult_setor, so leaving
     * the code field next does not repeat the lookup. No match clears both fields.
     */
    private void buscarSetor(String nome) { 
        //BUSCA SETOR SIMILAR
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorD.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        }else {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }
    
    /**
     * Lets callers set the grid status, which also switches the link labels.
     */
    public void setStatusTabela(StatusTabela statusTabela) {
        modeloTeclas.setStatusTabela(statusTabela);
    }
}
