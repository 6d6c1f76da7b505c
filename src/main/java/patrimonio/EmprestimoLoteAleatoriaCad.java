/*
 * Swing registration form for lending several patrimony items at once. The header (loan date,
 * destination sector, receiver, role, location type, condition on loan, notes) is filled once, and
 * a three-column grid collects the items, each chosen through a DlgBuscaPatrimonio search. Adding
 * a row goes through preencherItem, which checks the header, builds the grid on first use, appends
 * a row and fills it from the search dialog and a follow-up query on PATRIMONIO_TOMBAMENTO. Saving
 * goes through salvarItem. For every grid row it resolves the placa to its active tombamento,
 * checks PATRIMONIO_EMPRESTIMO for a loan with the same tombamento, origin sector, date and
 * destination, and issues an INSERT or an UPDATE. The grid methods share posicaoEdicao (the row
 * being worked on), statusGrid and chaveValorItem, whose entries follow grid row indexes, while
 * the sector code and sector name fields fill each other through PATRIMONIO_SETOR lookups when
 * they lose focus.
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
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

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
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

/**
 * Registration screen bound to the PATRIMONIO_EMPRESTIMO table through the ModeloCadastro base
 * class. The constructor must run initComponents before iniciarCadastro. dadosItem and tblItem are
 * assigned only in iniciarTabela, which runs on the first preencherItem call that passes the
 * header checks, so both stay null until then.
 */
public class EmprestimoLoteAleatoriaCad extends ModeloCadastro {

    /**
     * Builds the widget tree: pnlTopo with the heading goes north, pnlBaixo with the Fechar button
     * goes south, and pnlCentro, wrapped in the scroll pane sclDados, fills the centre. Each
     * anonymous listener only forwards to a private handler further down, so behaviour changes
     * belong in those handlers. Several names given with setName repeat the PATRIMONIO_EMPRESTIMO
     * column names that salvarItem writes, such as RECEBEDOR, DT_EMPRESTIMO, LOCAL_TIPO and CARGO.
     */
    private void initComponents() {

        pnlTopo = new javax.swing.JPanel();
        jSeparator6 = new javax.swing.JSeparator();
        jLabel8 = new javax.swing.JLabel();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnCancelar = new javax.swing.JButton();
        sclDados = new javax.swing.JScrollPane();
        pnlCentro = new javax.swing.JPanel();
        txtRecebedor = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtDtEmprestimo = new EddyFormattedTextField();
        scpObservacao = new javax.swing.JScrollPane();
        jtaObservacao = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        scrlItem = new javax.swing.JScrollPane();
        btnAdicionar = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        btnAdicionar1 = new javax.swing.JButton();
        txtTipoLocal = new javax.swing.JComboBox();
        jLabel6 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtConservEmprestimo = new javax.swing.JComboBox();
        txtCodSetorD = new EddyNumericField();
        jLabel12 = new javax.swing.JLabel();
        txtSetorD = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtCargo = new javax.swing.JTextField();
        lblInserir = new componente.EddyLinkLabel();
        lblCancelar = new componente.EddyLinkLabel();
        lblSalvar = new componente.EddyLinkLabel();
        lblRemover = new componente.EddyLinkLabel();

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // BorderLayout lets the top and bottom panels keep their preferred heights while the
        // scrolled centre takes the remaining space.
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        jLabel8.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel8.setText("Dados do Empréstimo");

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6)
            .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel8, GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
                .add(351, 351, 351))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Fechar");
        // Fechar goes through cancelar and then fechar, so the callback registered with
        // setCallback also runs when the form is closed this way.
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(873, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        txtRecebedor.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtRecebedor.setName("RECEBEDOR");
        txtRecebedor.setPreferredSize(new Dimension(67, 21));
        // Enter in the receiver field moves focus to the next component through proximoFoco.
        // iniciarCases adds a second key listener to this field that upper-cases the text on every
        // key release.
        txtRecebedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel11.setText("Data:");

        // The mask holds two digits, two digits and four digits split by slashes. preencherItem,
        // salvar and salvarItem check this text with Util.isDate, and salvarItem converts it with
        // Util.brToJavaDate before quoting it into SQL.
        txtDtEmprestimo.setMask("##/##/####");
        txtDtEmprestimo.setName("DT_EMPRESTIMO");
        txtDtEmprestimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtEmprestimoKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS");
        // Gaining focus scrolls the notes area into view inside the scrolled centre panel, which
        // matters when the window is shorter than pnlCentro.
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

        jLabel15.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel15.setText("Observações:");

        scrlItem.setBackground(new Color(250, 250, 250));
        scrlItem.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                scrlItemKeyPressed(evt);
            }
        });

        btnAdicionar.setBackground(new Color(255, 255, 255));
        btnAdicionar.setFont(new Font("Dialog", Font.PLAIN, 11));
        // getResource returns null when the image is missing from the classpath, and building the
        // ImageIcon then fails, so these icon paths must exist for the form to open.
        btnAdicionar.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
        btnAdicionar.setMnemonic('A');
        btnAdicionar.setText("Pesquisar Patrimônio - F9");
        // A mouse click on this button reaches preencherItem through this mouse listener, while
        // the action listener below forwards to btnAdicionarActionPerformed.
        btnAdicionar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnAdicionarMouseClicked(evt);
            }
        });
        btnAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        jLabel9.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel9.setForeground(new Color(51, 0, 0));
        jLabel9.setText("Bens a serem emprestados");

        btnAdicionar1.setBackground(new Color(255, 255, 255));
        btnAdicionar1.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnAdicionar1.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
        btnAdicionar1.setMnemonic('A');
        btnAdicionar1.setText("Salvar Empréstimo - F5");
        // The save button forwards straight to salvarItem, the same path used by the Salvar link,
        // the F5 key in the grid and eventoF6.
        btnAdicionar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAdicionar1ActionPerformed(evt);
            }
        });

        // Items are added later by preencherLocalTipo. salvarItem quotes the selected item into
        // the LOCAL_TIPO column on both insert and update.
        txtTipoLocal.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtTipoLocal.setName("LOCAL_TIPO");
        txtTipoLocal.setOpaque(false);
        txtTipoLocal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtTipoLocalActionPerformed(evt);
            }
        });
        txtTipoLocal.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtTipoLocalFocusGained(evt);
            }
        });
        txtTipoLocal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTipoLocalKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel6.setText("Tipo Local:");

        jLabel13.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel13.setText("Conservação Empréstimo:");

        // Filled by preencherConsEmp in a fixed order, because salvarItem derives the stored code
        // from the selected index rather than from the item value.
        txtConservEmprestimo.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtConservEmprestimo.setName("CONSERVACAO_EMPRESTIMO");
        txtConservEmprestimo.setOpaque(false);
        txtConservEmprestimo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservEmprestimoActionPerformed(evt);
            }
        });
        txtConservEmprestimo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservEmprestimoFocusGained(evt);
            }
        });
        txtConservEmprestimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservEmprestimoKeyPressed(evt);
            }
        });

        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Integer-only input keeps the destination sector code numeric, since salvarItem
        // concatenates this text directly into the INSERT and into the existence query.
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DESTINO");
        // Leaving the code field looks up the sector name by id. Leaving the name field runs the
        // reverse search by prefix, and each side writes its result into the other field.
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

        jLabel12.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel12.setText("Setor Destino:");

        txtSetorD.setFont(new Font("Dialog", Font.PLAIN, 11));
        txtSetorD.setName("");
        txtSetorD.setPreferredSize(new Dimension(67, 21));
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

        jLabel17.setFont(new Font("Dialog", Font.PLAIN, 10));
        jLabel17.setText("Cargo:");

        txtCargo.setName("CARGO");
        txtCargo.setPreferredSize(new Dimension(67, 21));
        txtCargo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCargoKeyPressed(evt);
            }
        });

        // The four link labels drive the grid. Inserir adds and fills a row, Salvar saves every
        // row, Cancelar drops or restores the selected row, and Remover deletes the selected loan.
        // Remover starts disabled in the constructor, is enabled after salvarItem and is disabled
        // again by inserirItem.
        lblInserir.setBackground(new Color(255, 255, 255));
        lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
        lblInserir.setText("Inserir");
        lblInserir.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblInserir.setName("");
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new Color(255, 255, 255));
        lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png")));
        lblCancelar.setText("Cancelar");
        lblCancelar.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblCancelar.setName("");
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new Color(255, 255, 255));
        lblSalvar.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
        lblSalvar.setText("Salvar");
        lblSalvar.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblSalvar.setName("");
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblRemover.setBackground(new Color(255, 255, 255));
        lblRemover.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
        lblRemover.setText("Remover");
        lblRemover.setFont(new Font("Dialog", Font.PLAIN, 11));
        lblRemover.setName("");
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        // Group layout for the centre panel: the header fields stack above the notes, followed by
        // the item heading, the grid scroll pane with a fixed height, and the row of action links
        // and buttons.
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
                                .add(11, 11, 11)
                                .add(jLabel10)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel12)
                                    .add(jLabel11))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .add(0, 0, Short.MAX_VALUE))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtSetorD, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(3, 3, 3)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, jLabel15)
                                    .add(GroupLayout.TRAILING, jLabel6))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jLabel13)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtConservEmprestimo, 0, 612, Short.MAX_VALUE))
                                    .add(scpObservacao)))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(jLabel9)
                                .add(0, 0, Short.MAX_VALUE))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(46, 46, 46)
                        .add(jLabel17)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtCargo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(scrlItem)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(btnAdicionar)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnAdicionar1)))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(txtCargo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(txtConservEmprestimo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrlItem, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblInserir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnAdicionar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(btnAdicionar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(lblSalvar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblRemover, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblCancelar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(83, 83, 83))
        );

        // The centre panel sits in a scroll pane so that jtaObservacaoFocusGained has a viewport
        // to scroll.
        sclDados.setViewportView(pnlCentro);

        add(sclDados, BorderLayout.CENTER);
    }

    private int ult_setorA = -1;

    /**
     * indica se o item foi salvo e é possível cadastrar um outro item
     */
    private boolean itemSalvo = true;
    /**
     * Stays true until preencherItem first gets past its header checks, and while it is true the
     * grid has not been built. On that first pass preencherItem calls iniciarTabela and skips its
     * own row insertion, because iniciarTabela already adds the first row in insert mode.
     */
    private boolean inicioItem = true;

    private String ult_setor_str = "";
    private int ult_setor = -1;
    /**
     * quantidade de linhas/itens
     */
    private int qtdeItens = 0;

    private String ult_setorA_str = "";

    /**
     * Enter moves focus on. Every other key is ignored here, so the field keeps its normal
     * editing.
     */
    private void txtRecebedorKeyPressed(java.awt.event.KeyEvent evt) {
      proximoFoco(evt.getKeyChar());
    }

    private void txtDtEmprestimoKeyPressed(java.awt.event.KeyEvent evt) {
      proximoFoco(evt.getKeyChar());
     
    }

    private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {
      proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * The text area's bounds are relative to its scroll pane viewport, while scpObservacao's
     * bounds are relative to pnlCentro. The second call is therefore the one expressed in
     * pnlCentro's coordinates.
     */
    private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {
    pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
    pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }



    private void formFocusGained(java.awt.event.FocusEvent evt) {
        
     
    }

    /**
     * Closing is delegated to fechar, which also notifies the callback.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        cancelar();
    }

  

    private void btnAdicionarActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Header checks run in order and stop at the first failure. The date must pass Util.isDate,
     * then the receiver must be non-empty, then it must hold at least 15 characters; a
     * three-letter receiver therefore gets the minimum-length alert. A grid row is prepared and
     * the search dialog opened only when all three checks pass.
     */
    private void preencherItem() {
    if (!Util.isDate(txtDtEmprestimo.getText())) {
                    Util.mensagemAlerta("Selecione uma data válida para o empréstimo!");
    }else if(txtRecebedor.getText().length() == 0){
       Util.mensagemAlerta("Selecione uma recebedor para o empréstimo!");  
    }else if (txtRecebedor.getText().length()>0 && txtRecebedor.getText().length() <15){
    Util.mensagemAlerta("É necessário, no mínimo, 15 caracteres para o recebedor!");
    }else {
    // On the first pass the grid is built. Because inicioItem is still true, the next test is
    // false and the row created by iniciarTabela is used instead of adding a second one. On later
    // passes a new row is appended while itemSalvo is true.
    if (this.inicioItem) {
            this.iniciarTabela();
        }
        if (this.itemSalvo && !this.inicioItem) {
            this.inserirItem(true);
        }
    // The search fills the row at posicaoEdicao, which the preceding inserirItem or iniciarTabela
    // left pointing at the new last row. inicioItem is cleared only after this call.
    pesquisarPatrimonio();
    this.inicioItem = false;
    }
        
    }
    
    
    
    /**
     * Same save path as the Salvar link.
     */
    private void btnAdicionar1ActionPerformed(java.awt.event.ActionEvent evt) {
        salvarItem();
    }

    private void txtTipoLocalActionPerformed(java.awt.event.ActionEvent evt) {
    
    }

    private void txtTipoLocalFocusGained(java.awt.event.FocusEvent evt) {
        
        
    }

    private void txtTipoLocalKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservEmprestimoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtConservEmprestimoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtConservEmprestimoKeyPressed(java.awt.event.KeyEvent evt) {
    proximoFoco(evt.getKeyChar());
    }

    private int ult_setorD = -1;

    /**
     * Converts the code text with Util.tentarExtrairDouble, truncates it to int and queries only
     * when the result differs from ult_setorD, so tabbing through an unchanged code costs no
     * query. A found name fills txtSetorD and ult_setor_strD, while an unknown code clears both
     * fields. For example, entering 7 and leaving queries once; leaving again with 7 still there
     * does nothing.
     */
    private void txtCodSetorDFocusLost(java.awt.event.FocusEvent evt) {
       int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorD.getText());
        if (ult_setorD != setor_) {
            ult_setorD = setor_;
            String setor = buscarSetorD(setor_);
            if (setor != null) {
                txtSetorD.setText(setor);
                ult_setor_strD = setor;
            } else {
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }

    private void txtCodSetorDKeyPressed(java.awt.event.KeyEvent evt) {
       proximoFoco(evt.getKeyChar());
    }

    /**
     * Name written by the last successful code lookup. txtSetorDFocusLost compares against it to
     * decide whether a new name search is needed.
     */
    private String ult_setor_strD = "";
     /**
      * Optional. When set, fechar calls its acao after the base class has closed the form.
      */
     private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * Connection wrapper used for every query, key generation and update in this form. The
     * constructor passes the same object to the base class.
     */
    private Acesso acesso;
    /**
     * Set to insercao when the form opens without a primary key value, and again by novoRegistro.
     */
    private TipoOperacao operacao;

    /**
     * Searches when the name field is empty or differs from ult_setor_strD. An empty name is
     * stored and passed on, but buscarSetorD(String) returns at once for blank text, so the code
     * field is left as it was.
     */
    private void txtSetorDFocusLost(java.awt.event.FocusEvent evt) {
        if (txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_strD)) {
            ult_setor_strD = txtSetorD.getText();
            buscarSetorD(txtSetorD.getText());
        }
    }

    private void txtSetorDKeyPressed(java.awt.event.KeyEvent evt) {
        
    }

    private void txtCargoKeyPressed(java.awt.event.KeyEvent evt) {
       
    }

    private void scrlItemKeyPressed(java.awt.event.KeyEvent evt) {
       
    }

    /**
     * Acts only when a row is selected. cancelarItem re-reads the selection and either drops the
     * row or restores it from linhaAntiga.
     */
    private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt) {
        posicaoEdicao = tblItem.getSelectedRow();
        if (posicaoEdicao != -1) {
            cancelarItem(true);
        }
    }

    private void lblInserirMouseClicked(java.awt.event.MouseEvent evt) {
        preencherItem();
    }

    private void lblSalvarMouseClicked(java.awt.event.MouseEvent evt) {
        salvarItem();
    }

    private void lblRemoverMouseClicked(java.awt.event.MouseEvent evt) {
        removerItem();
    }

    /**
     * Mouse clicks on the search button start the same path as the Inserir link and eventoF9.
     */
    private void btnAdicionarMouseClicked(java.awt.event.MouseEvent evt) {
        preencherItem();
    }


    /**
     * indica se os dados podem ser somente consultados
     * default = false
     */
    private boolean somenteLeitura = false;

    private String setor_primario_origem = "";
    
    /**
     * Shows the given message with a read-only note, then sets somenteLeitura, which makes
     * inserirItem, salvarItem and removerItem return without changes. No method in this class sets
     * the flag back to false.
     */
    public void setSomenteLeitura(String msg) {
        JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        this.somenteLeitura = true;
    
    }

    /**
     * Internal fields that iniciarCadastro registers with the base class for ID_EMPRESTIMO and
     * ID_TOMBAMENTO.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;
    
        
    /**
     * Order matters here. initComponents must create pnlCentro and the combos before
     * iniciarCadastro registers the panel and fills them. Remover is disabled last, so no delete
     * is offered before a save.
     */
    public EmprestimoLoteAleatoriaCad(Acesso acesso, String[] valorChavePrimaria) {
    super(acesso);
    this.acesso = acesso;
    initComponents();
    iniciarCadastro(valorChavePrimaria);
    lblRemover.setEnabled(false);
    
      }
    
    
    /**
     * Registers PATRIMONIO_EMPRESTIMO with ID_EMPRESTIMO as key and loads the given key values
     * (null means a new record). It then adds the internal ID fields, hands pnlCentro to the base
     * class, fills the combos and attaches the upper-case listener. Only a null key sets operacao
     * to insercao here.
     */
    private void iniciarCadastro(String[] valorChavePrimaria){
        super.setTabela("PATRIMONIO_EMPRESTIMO");
        super.getChavePrimaria().addCampo("ID_EMPRESTIMO", Types.VARCHAR, null);
        
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_EMPRESTIMO", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);

       
        
        super.addContainer(pnlCentro);
        preencherCombos();
        iniciarCases();
        if(valorChavePrimaria==null){
            operacao=TipoOperacao.insercao;
        }
    
    }
    
       /**
        * Rewrites the whole text in upper case after each key release. The cast means it may be
        * attached only to JTextField sources; on any other source the first key release throws
        * ClassCastException.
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
        
        
        /**
         * Only the receiver field gets the upper-case listener, so typed RECEBEDOR values reach
         * salvarItem in upper case.
         */
        private void iniciarCases() {
        
        
        this.txtRecebedor.addKeyListener(maiusculo);
        
    }
        
   private void cancelar() {
        fechar();
    }

    public void salvarRegistro(boolean inserirNovo) {
        
        
    
    }
    
     /**
      * Resets the form to a new insert: clears the key in the base class, empties every field in
      * pnlCentro and opens a new transaction, in that order.
      */
     private void novoRegistro(){
        operacao=TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        super.novaTransacao();

        }
    
     /**
      * The base class closes first and the callback runs afterwards, so the caller sees the form
      * already closed.
      */
     @Override
     public void fechar(){
        super.fechar();
        if(callback!=null){
            callback.acao();
        }
     
       
    }
    
    /**
     * Only a newline character acts. The top-level ancestor is cast to Window, so the form must be
     * shown inside a window. The focus owner is the component whose key handler called this
     * method, and transferFocus moves on to the next component in focus order.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            
            c.transferFocus();
            
           
        }
       
    }
    
    /**
     * Mutable holder that lets the anonymous dialog callback in pesquisarPatrimonio hand the
     * chosen placa back. A local variable captured by an inner class cannot be reassigned, so a
     * holder object is needed.
     */
    private class Carregar{
        public String val;
    
    }
    

        /**
         * Alias and value are the same words, so the displayed text and the value quoted into
         * LOCAL_TIPO coincide. The two arrays must have equal length because the loop indexes
         * both.
         */
        private void preencherLocalTipo(){
        String[] siglalocaltipo 
              = new String[]{  "INTERNO", "EXTERNO"  };
        
        String[] descricaolocaltipo 
              = new String[]{ "INTERNO", "EXTERNO" };
    
        for (int i = 0; i < descricaolocaltipo.length; i++) {
          Valor valor2 = new Valor()  ;
                
          valor2.setAlias(descricaolocaltipo[i]);
          valor2.setValor(siglalocaltipo[i]);
               
          txtTipoLocal.addItem(valor2)  ;
        }
    }
        
      /**
       * Codes 1 to 4 sit at indexes 0 to 3, matching the index mapping in salvarItem, so
       * reordering these entries changes what is stored.
       */
      private void preencherConsEmp(){
    /*CONSERVACAO_EMPRESTIMO:
	1 - EXCELENTE
        2 - BOM
        3 - REGULAR
        4 - RUIM
        */
        String[] siglaconsemp 
              = new String[]{ "1", "2", "3", "4" };

        
        String[] descricaoconsemp 
              = new String[]{ "EXCELENTE", "BOM", "REGULAR", "RUIM" };
    
        for (int i = 0; i < descricaoconsemp.length; i++) {
          Valor valor3 = new Valor()  ;
                
          valor3.setAlias(descricaoconsemp[i]);
          valor3.setValor(siglaconsemp[i]);
               
          txtConservEmprestimo.addItem(valor3);
        }
      }
      
      

        

    private void preencherCombos(){
    preencherConsEmp();
    preencherLocalTipo();
    }

   /**
    * Opens the patrimony search with the connection and the organ and stock ids from Global. When
    * a patrimony is chosen, the callback writes its placa, name and sector name into columns 0, 1
    * and 2 of row posicaoEdicao and records the placa in mat.val.
    */
   private void pesquisarPatrimonio() {
        final Carregar mat = new Carregar();
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {

            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonioSelecionado) {
                // A null selection leaves both the row and mat.val untouched.
                if (patrimonioSelecionado != null) {
                    /*material selecionado*/
                    dadosItem.setValueAt(patrimonioSelecionado.getPlaca(), posicaoEdicao, 0);//placa
                    mat.val = patrimonioSelecionado.getPlaca();
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
                    dadosItem.setValueAt(patrimonioSelecionado.getNome(), posicaoEdicao, 1);//nome
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                    dadosItem.setValueAt(patrimonioSelecionado.getNomeSetor(), posicaoEdicao, 2);//nome setor
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
                }
            }
        };
        // The code after setVisible reads mat.val, so it depends on setVisible returning only
        // after the dialog has closed and the callback has run.
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque,0);
        dlg.requestFocus();
        dlg.setVisible(true);
        // The placa is looked up again so that name and sector come from an active tombamento that
        // has a stock balance row. With no selection, mat.val is null and literalNumerico yields
        // null. buscarPatrimonio then fills all three entries with the same empty literal the test
        // compares against, so the else branch runs and cancelarItem drops the row.
        String[] vl = buscarPatrimonio(mat.val);
        if (vl[1] != "") {
            dadosItem.setValueAt(vl[1], posicaoEdicao, 1);
            dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
            dadosItem.setValueAt(vl[2], posicaoEdicao, 2);
            dadosItem.fireTableCellUpdated(posicaoEdicao, 2);

        } else {
            this.cancelarItem(true);
        }
    }

    /**
     * Empties the grid before the base class loads the record, then returns to navigation.
     * dadosItem must already have been created by iniciarTabela when this runs.
     */
    @Override
    public void inserirValoresCampos() {
        this.dadosItem.clearRows(false);
        super.inserirValoresCampos();
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    
    /*TABELA DE ITEM*/
    /**
     * Query principal das informações de itens de patrimônio
     */
    private String grid_sql =   
"" +
" SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO " +
" FROM PATRIMONIO_TOMBAMENTO T " +
" INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
" INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL " +
" AND SA.ID_ESTOQUE = T.ID_ESTOQUE " +
" INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
"" +
"";
    /**
     * Array de campos que são possuem chave primária
     */
    private String[] chaveItem = {"ID_EMPRESTIMO"};
    /**
     * Classe que contém dados e informações do grid de itens
     */
    private EddyTableModel dadosItem;
    /**
     * Tabela do grid de itens
     */
    private javax.swing.JTable tblItem;
    
    /**
     * Vetor que armazena as chaves primárias dos itens que são exibidos nessa tabela.
     * Uma linha do grid armazena um vetor de string dando os valores das chaves
     */
    private Vector chaveValorItem = new Vector();
    /**
     * Campo de edição em modo texto para a placa do patrimônio
     */
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    /**
     * Campo de edição em modo texto para o nome do bem patrimonial
     */
    private final JTextField edtNome = new JTextField();
    /**
     * Campo de edição em modo texto para setor origem
     */
    private final JTextField edtSetorO = new JTextField();
    /**
     * guarda a posição do item que esta sendo editado para ser possível consultar
     * o código da chave primária
     */
    private int posicaoEdicao = -1;
    /**
     * Indica qual é o estado atual do grid de itens
     */
    private StatusGrid statusGrid;
    /**
     * Indica uma linha em seu estado anterior, recebendo os dados da linha que está sendo editada
     */
    private EddyTableModel.Row linhaAntiga;
 
    private javax.swing.JTextField txtSetorD;
    private javax.swing.JButton btnAdicionar;
    private javax.swing.JButton btnAdicionar1;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JTextArea jtaObservacao;
    public componente.EddyLinkLabel lblCancelar;
    public componente.EddyLinkLabel lblInserir;
    public componente.EddyLinkLabel lblRemover;
    public componente.EddyLinkLabel lblSalvar;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane sclDados;
    private javax.swing.JScrollPane scpObservacao;
    private javax.swing.JScrollPane scrlItem;
    private javax.swing.JTextField txtCargo;
    private EddyNumericField txtCodSetorD;
    private javax.swing.JComboBox txtConservEmprestimo;
    private EddyFormattedTextField txtDtEmprestimo;
    private javax.swing.JTextField txtRecebedor;
    private javax.swing.JComboBox txtTipoLocal;

   
    
    /**
     * Estados possíveis do grid de itens
     */
    enum StatusGrid {

        /**
         * INSERCAO marks a row just appended by inserirItem, ALTERACAO a row prepared by
         * alterarItem that a cancel restores from linhaAntiga, and NAVEGACAO means no pending row.
         * salvarItem also sets the status from its existence query.
         */
        INSERCAO,
        ALTERACAO,
        NAVEGACAO,};

    /**
     * Monta o grid de itens
     */
    private void iniciarTabela() {
        // Builds a fresh table and model, so it must run only once; preencherItem guards it with
        // inicioItem. The status starts at NAVEGACAO and becomes INSERCAO if the first row is
        // added below.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        tblItem = new JTable();
        tblItem.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrlItem.setViewportView(tblItem);
        dadosItem = new EddyTableModel();
        edtPlaca.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtNome.setFont(new java.awt.Font("Dialog", 0, 11));
        edtSetorO.setFont(new java.awt.Font("Dialog", 0, 11));

        // Three columns are built: placa as a right-aligned numeric column, then the patrimony
        // name and the origin sector name. editarLinha, the widths array and the cell editors
        // below all assume exactly these three indexes.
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

        // Widths are applied by column index, so the array needs one entry per column; a fourth
        // column with no fourth width would run past the array's end.
        int tamanhoColunas[] = new int[]{80, 250, 200};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        this.preencherCombosItem();
        // In insert mode the first empty row is created here, before the editors exist, because
        // inserirItem needs only the model and the table.
        if (isInsercao()) {
            this.inserirItem(true);
        }
        // Editors must be installed before instalarListenersEditores, which casts each column's
        // editor to DefaultCellEditor.
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));
        
     
        instalarListenersEditores();

    }

    
     /**
      * F6 hook that saves all rows through salvarItem.
      */
     protected void eventoF6() {
        salvarItem();

    }

    /**
     * F9 hook that starts adding a patrimony through preencherItem.
     */
    protected void eventoF9() {
        preencherItem();
    }
    

    /**
     * trata teclas pressionadas no modo de edição do grid
     *
     * @param evt
     */
    private void teclaPressionada(java.awt.event.KeyEvent evt) {
        // Branches are tested in order and only the first match runs. Down on the last row in
        // NAVEGACAO calls inserirItem(), which passes false, so no row is added. Up or Down while
        // a row is in INSERCAO or ALTERACAO starts another search through preencherItem.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN
                && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1
                && statusGrid == StatusGrid.NAVEGACAO) {
            inserirItem();
        } else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP)
                && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO)) {
            preencherItem();
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
            // Escape outside navigation drops a new row or restores an edited one. Delete removes
            // the selected loan whenever the grid has rows.
            cancelarItem(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_DELETE && dadosItem.getRowCount() > 0) {
            removerItem();
        } else if (statusGrid == StatusGrid.NAVEGACAO
                && dadosItem.getRowCount() > 0
                && (((((evt.getKeyCode() != KeyEvent.VK_TAB)
                           && (evt.getKeyCode() != KeyEvent.VK_UP))
                          && (evt.getKeyCode() != KeyEvent.VK_DOWN))
                         && (evt.getKeyCode() != KeyEvent.VK_ESCAPE))
                        && (evt.getKeyCode() != KeyEvent.VK_LEFT))
                && (evt.getKeyCode() != KeyEvent.VK_RIGHT)) {
            // demais teclas em navegação não têm ação
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // This branch is reached only after the empty branch above. That branch absorbs every
            // other key, F5 included, when the grid is in NAVEGACAO and has rows. F5 therefore
            // saves only in INSERCAO or ALTERACAO or on an empty grid; for example, F5 on two rows
            // in navigation does nothing.
            salvarItem();
        }
    }

    private void calcularTotal() {
     }
 
    /**
     * @param id placa do patrimônio
     * @return placa, nome do bem e nome do setor; vazios se não encontrado
     */
    private String[] buscarPatrimonio(String id) {
        // Always returns three entries: placa, patrimony name and sector name. All three are empty
        // strings when the id is not numeric or no active tombamento matches.
        String[] out = new String[3];
        // The placa is normalized first, so an input of " 00123 " is queried as 123.
        String placa = literalNumerico(id);
        if (placa == null) {
            out[0] = "";
            out[1] = "";
            out[2] = "";
            return out;
        }
        // Finds only tombamentos with ATIVO = 'A' that also have a stock balance row for the same
        // material and stock; when several rows match, only the first is used.
        String sql = "SELECT T.PLACA, M.NOME, S.NOME"
                + "/*, T.CONSERVACAO*/ FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
                + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " WHERE T.PLACA = " + placa
                + " AND T.ATIVO = 'A'";
        Vector tb = acesso.getMatrizPura(sql);
        if (tb.size() > 0) {
            // Each result row is an array whose first three entries are the placa, material name
            // and sector name, converted to text with Util.extrairStr.
            out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
            out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
            out[2] = Util.extrairStr(((Object[]) tb.get(0))[2]);
            return out;
        } else {
            out[0] = "";
            out[1] = "";
            out[2] = "";
        }
        return out;
    }

    /**
     * @param valor placa informada
     * @return a placa como literal numérico, ou null se não for um número
     */
    private static String literalNumerico(String valor) {
        // Returns null for null or non-numeric text. Otherwise it trims and parses with
        // BigDecimal, so "00123" becomes "123" and "1.5E3" becomes "1500", while an empty string
        // fails parsing and also gives null. Callers splice the result into SQL, so only a plain
        // decimal literal reaches the WHERE clause.
        if (valor == null) {
            return null;
        }
        try {
            return new BigDecimal(valor.trim()).toPlainString();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Hooks editor stop events and key presses. The casts assume iniciarTabela installed a
     * DefaultCellEditor on columns 0 and 1; a missing editor would fail here.
     */
    private void instalarListenersEditores() {
        DefaultCellEditor editorPlaca = (DefaultCellEditor) tblItem.getColumnModel().getColumn(0).getCellEditor();
        editorPlaca.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                calcularTotal();
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                //Nada fazer
            }
        });
        DefaultCellEditor editorNome = (DefaultCellEditor) tblItem.getColumnModel().getColumn(1).getCellEditor();
        editorNome.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                // When editing of the name column stops, the placa in row posicaoEdicao is read
                // back and looked up. A non-empty placa overwrites all three cells with the lookup
                // result, which is blank when nothing active matches, and locks them against
                // further editing.
                String placa = Util.extrairStr(((EddyTableModel.Row) dadosItem.getRow(posicaoEdicao)).getCell(0).getData()).trim();
                if (placa.length() != 0) {
                    String[] dados = buscarPatrimonio(placa);
                    ((EddyTableModel.Row) dadosItem.getRow(posicaoEdicao)).getCell(0).setData(dados[0]);
                    ((EddyTableModel.Row) dadosItem.getRow(posicaoEdicao)).getCell(1).setData(dados[1]);
                    ((EddyTableModel.Row) dadosItem.getRow(posicaoEdicao)).getCell(2).setData(dados[2]);
                    dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);
                }
                dadosItem.getRow(posicaoEdicao);
                // All three cells are repainted whether or not the lookup ran.
                dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                //nada fazer
            }
        });
        // Key presses in the name editor and in the table both go to teclaPressionada, so the grid
        // shortcuts work while editing and while navigating.
        edtNome.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPressionada(evt);
            }
        });
        tblItem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPressionada(evt);
            }
        });
    }
     private void preencherCombosItem() {
    }
    /**
     * edita linha selecionada na tabela
     */
     private void alterarItem() {
        // Needs a selected row. The row's data is copied into linhaAntiga so that cancelarItem can
        // restore it, and the editors are preloaded with the row values.
        if (tblItem.getSelectedRow() != -1) {

            // The assignment inside getRow also moves posicaoEdicao to the selected row, which the
            // following steps and any later cancel rely on.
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
            // editarLinha(true) is followed by setting the same three cells non-editable, so the
            // row ends up locked, highlighted and in ALTERACAO.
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

    /** Método alterarStatusGrid
     * Método para setar o status do grid
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {
        // Only stores the new status; the switch has no case that acts on it.
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            default:
                break;
        }

    }
    /**
     * cancela o item da linha selecionada
     * @param item_vazio false para gerar uma linha vazia quando o grid ficar sem itens
     */
    private void cancelarItem(boolean item_vazio) {
        // The current selection, not the stored position, decides which row is cancelled, and
        // posicaoEdicao is moved to it.
        posicaoEdicao = tblItem.getSelectedRow();
        //fechar a edicao da celula caso o grid esteja em modo de edicao
        tblItem.editCellAt(-1, -1);
        // Outside ALTERACAO the row is removed from the model. In ALTERACAO each cell is copied
        // back from linhaAntiga, the row is made read-only and its colours are cleared.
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
        //caso seja cancelado e não há itens mas é necessário itens, é gerada uma linha vazia
        if (dadosItem.getRowCount() == 0 && item_vazio == false) {
            // A replacement empty row is added only when the grid becomes empty and item_vazio is
            // false. Every call in this class passes true, so an emptied grid stays empty.
            inserirItem(true);
        }
    }

    /**
     * indica se o item em edição pode ser salvo
     * @return true se tiver placa cadastrado
     */
    private boolean podeSalvarItem() {
        // Checks column 0 of row posicaoEdicao. Null or whitespace-only text shows the alert and
        // returns false.
        if (dadosItem.getValueAt(posicaoEdicao, 0) != null
                && dadosItem.getValueAt(posicaoEdicao, 0).toString().trim().length() != 0) {
            return true;
        }
        Util.mensagemAlerta("Selecione um Bem Patrimonial");
        return false;
    }
    
    /**
     * valida a data do cabeçalho do empréstimo
     * @return true se a data for válida
     */
    public boolean salvar() {
        // Validates only the loan date.
        if (!Util.isDate(txtDtEmprestimo.getText())) {
            Util.mensagemAlerta("Data inválida!");
            return false;
        }
        return true;
    }

    /**
     * confirma campos do cabeçalho antes de cadastrar itens
     * @return true se um item pode ser cadastrado
     */
    public boolean permitirCadastroItem() {
        // Outside insert mode, items can always be added. In insert mode the date must be valid,
        // and the invisible fields are cleared before returning true.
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
        // Passes false, so this overload never adds a row.
        inserirItem(false);
    }

    /**
     * cria uma nova linha para edição do item em um estado de inserção
     * @param forcado se false, nenhuma linha é criada
     */
    private void inserirItem(boolean forcado) {
        // Read-only mode and unforced calls both return before touching the grid.
        if (somenteLeitura) {
            return;
        }
        if (!forcado) {
            return;
        }

        // The new row becomes the edit position; with two rows already present it is index 2. It
        // is selected with column 0 focused, so the placa column is the starting cell.
        EddyTableModel.Row row = dadosItem.addRow();
        posicaoEdicao = dadosItem.getRowCount() - 1;

        dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowForeground(Color.BLACK);
        tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblItem.setEditingRow(posicaoEdicao);

        // The status becomes INSERCAO. Cancelar is enabled so the new row can be dropped, and
        // Remover is disabled until a save.
        alterarStatusGrid(StatusGrid.INSERCAO);
        tblItem.setColumnSelectionInterval(0, 0);
        lblCancelar.setEnabled(true);
        lblRemover.setEnabled(false);
   
    }

    /**
     * define se a linha selecionada pode ser editada ou não
     * @param editar
     */
    private void editarLinha(boolean editar) {
        // Three matches the column count built in iniciarTabela.
        for (int i = 0; i < 3; i++) {
            dadosItem.getCellAt(posicaoEdicao, i).setEditable(editar);
        }
    }
  
    /**
     * salva os itens do grid, inserindo ou alterando cada empréstimo
     */
    private void salvarItem() {
        // Every grid row is processed in order, each with its own statement through executarSQL.
        // Any failed check returns from the whole method, so rows before it stay saved and rows
        // after it are not attempted.
        qtdeItens = dadosItem.getRowCount();
        for (int i = 0; i < qtdeItens; i++) {
            // getCellEditor is null when no cell is being edited, and the resulting exception is
            // swallowed. Otherwise the pending edit is committed before the row is read.
            try {
                tblItem.getCellEditor().stopCellEditing(); //caso alguma celula esteja em modo de edição
            } catch (Exception ex) {
                //Nada fazer
            }
            if (somenteLeitura || !podeSalvarItem()) {
                return;
            }
            String sql;

            // Dots are stripped from the placa text of row i before it is normalized.
            String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(i, 0)));
            sql = null;
            // A new ID_EMPRESTIMO is generated for every row before it is known whether an insert
            // or an update follows.
            int id_item = acesso.gerarChave("PATRIMONIO_EMPRESTIMO", "ID_EMPRESTIMO", "");
            String setorO = "";
            String conservacao = "";
            String id_tombamento = "";
           String data = txtDtEmprestimo.getText();
            // Date and destination sector are rechecked on every row; a failure shows an alert and
            // stops the save.
            if(!Util.isDate(data)){
             Util.mensagemAlerta("Selecione uma Data Válida!");
             return;
            }
          if(txtCodSetorD.getText().length() == 0){
             Util.mensagemAlerta("Selecione um Setor de Destino!");
             return;
            }
           
           
            // A non-numeric placa, or one with no active tombamento, ends the save without a
            // message.
            String placaNumerica = literalNumerico(placa);
            if (placaNumerica == null) {
                return;
            }
            // Reads the tombamento id, its current sector (used as ID_SETOR) and its own
            // CONSERVACAO.
            String sql_tombo = "SELECT ID_TOMBAMENTO, ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + placaNumerica + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            if (qry_tombo.next()) {
                id_tombamento = qry_tombo.getString(1);
                setorO = qry_tombo.getString(2);
                conservacao = qry_tombo.getString(3);
            } else {
                return;
            }
            /*adicionando os campo CONSERVACAO_EMPRESTIMO
            1 - EXCELENTE
            2 - BOM
            3 - REGULAR
            4 - RUIM */
            int Conservacao = 0;
            // Maps the condition combo by position: indexes 0 to 3 become codes 1 to 4, so
            // choosing REGULAR at index 2 stores 3. With no selection the index is -1 and the code
            // stays 0.
            if (txtConservEmprestimo.getSelectedIndex() == 0) {
                Conservacao = 1;
            } else if (txtConservEmprestimo.getSelectedIndex() == 1) {
                Conservacao = 2;
            } else if (txtConservEmprestimo.getSelectedIndex() == 2) {
                Conservacao = 3;
            } else if (txtConservEmprestimo.getSelectedIndex() == 3) {
                Conservacao = 4;
            }
                 
             // Looks for an existing loan with the same tombamento, origin sector, converted date
             // and destination. A hit switches statusGrid to ALTERACAO and a miss to INSERCAO. If
             // the query throws, the error is logged and statusGrid keeps its earlier value.
             sql ="select * from PATRIMONIO_EMPRESTIMO PE\n" +
                   " where PE.ID_TOMBAMENTO = "+id_tombamento+" AND PE.id_setor = "+setorO+" AND PE.dt_emprestimo = "+Util.quotarStr(Util.brToJavaDate(txtDtEmprestimo.getText()))+" AND PE.id_setor_destino = "+txtCodSetorD.getText();
           
             try {
                 ResultSet rs = acesso.prepareStatement(sql).executeQuery();
               if(rs.next()){
                 this.statusGrid = StatusGrid.ALTERACAO;
               }else{
                 this.statusGrid = StatusGrid.INSERCAO;
               }
             } catch (SQLException ex) {
                 Logger.getLogger(EmprestimoLoteAleatoriaCad.class.getName()).log(Level.SEVERE, null, ex);
             }
             if (statusGrid == StatusGrid.INSERCAO) {
                 
                    // The insert writes the header values plus the new id, with DEVOLUCAO set to
                    // 'N'. The new key is stored in chaveValorItem at index i, shifting later
                    // entries, so key entries follow grid row indexes.
                    sql = " INSERT INTO PATRIMONIO_EMPRESTIMO " +
                            " (ID_EMPRESTIMO, ID_TOMBAMENTO, ID_SETOR, ID_SETOR_DESTINO, CARGO, LOCAL_TIPO, CONSERVACAO_EMPRESTIMO, DT_EMPRESTIMO, "
                            + " RECEBEDOR, OBS_GERAL, DEVOLUCAO) VALUES ("
                            + id_item + ", "
                            + id_tombamento + ", "
                            + setorO + ", "
                            + txtCodSetorD.getText() + ", "
                            + Util.quotarStr(txtCargo.getText()) + ", "
                            + Util.quotarStr(txtTipoLocal.getSelectedItem()) + ", "
                            + Conservacao + ", "
                            + Util.quotarStr(Util.brToJavaDate(txtDtEmprestimo.getText())) + ", "
                            + Util.quotarStr(txtRecebedor.getText()) + ", "
                            + Util.quotarStr(jtaObservacao.getText()) + ", "
                            + "'N')";
                    System.out.println("SQL para inserir item: " + sql);
                    String[] chave = new String[chaveItem.length];
                    chave[0] = id_item + "";
                    chaveValorItem.add(i, chave);
   
                 
                } else if (statusGrid == StatusGrid.ALTERACAO) {
                    // The update needs a key entry already stored at index i and uses it in the
                    // WHERE clause. It rewrites tombamento, sector, location type, date, receiver
                    // and notes, and sets CONSERVACAO_EMPRESTIMO from the tombamento's own value
                    // read above.
                    String[] chave = (String[]) chaveValorItem.get(i);
                    sql = "UPDATE PATRIMONIO_EMPRESTIMO SET ID_TOMBAMENTO = " + id_tombamento + ", "
                        + " ID_SETOR = " + setorO + ", "
                        + " LOCAL_TIPO = " + Util.quotarStr(txtTipoLocal.getSelectedItem()) + ", "
                        + " DT_EMPRESTIMO = " + Util.quotarStr(Util.brToJavaDate(txtDtEmprestimo.getText())) + ", "
                        + " RECEBEDOR = " + Util.quotarStr(txtRecebedor.getText()) + ", "
                        + " CONSERVACAO_EMPRESTIMO = " + conservacao + ", "
                        + " OBS_GERAL = " + Util.quotarStr(jtaObservacao.getText())
                        + " WHERE ID_EMPRESTIMO = " + chave[0];
                    chave[0] = id_item + "";
                    chaveValorItem.set(i, chave);
                    System.out.println("SQL para alterar item: " + sql);
                }

                // A failed statement shows the error with the last message from acesso, and the
                // loop carries on with the next row; success sets itemSalvo.
                if (!acesso.executarSQL(sql)) {
                    Util.erro("Falha ao salvar item.", acesso.getUltimaMensagem());
                } else {
                    itemSalvo = true;
                }
             // After each row, the row at posicaoEdicao loses its editing state and colours,
             // Remover is enabled and Cancelar is disabled.
             tiraEditor();
             lblRemover.setEnabled(true);
             lblCancelar.setEnabled(false);

        }
    }

    /**
     * remove o item selecionado
     */
    private void removerItem() {
        // Nothing is deleted in read-only mode. Otherwise a row must be selected and the removal
        // confirmed; option index 0 is Sim.
        if (somenteLeitura) {
            return;
        }
        if (tblItem.getSelectedRow() != -1) {
            String[] opcoes = {"Sim", "Não"};
            if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?",
                    "Confirmação", JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == 0) {
                String sql = "";
                String setorO = "";
                String id_tombamento = "";
                // This local shadows the field, so a removal does not move the stored edit
                // position.
                int posicaoEdicao = tblItem.getSelectedRow();
                String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
                /*capturando o id_emprestimo*/
                int id_emprestimo = 0;
                // The loan to delete is found the same way salvarItem chooses between insert and
                // update. The row's placa gives the active tombamento and its sector, which are
                // matched with the header date and destination.
                String placaNumerica = literalNumerico(placa);
                if (placaNumerica == null) {
                    return;
                }
                String sql_tombo = "SELECT ID_TOMBAMENTO, ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + placaNumerica + " AND ATIVO = 'A'";
                EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
                if (qry_tombo.next()) {
                  id_tombamento = qry_tombo.getString(1);
                  setorO = qry_tombo.getString(2);

                } else {
                  return;
                } 
             sql ="select * from PATRIMONIO_EMPRESTIMO PE\n" +
                   " where PE.ID_TOMBAMENTO = "+id_tombamento+" AND PE.id_setor = "+setorO+" AND PE.dt_emprestimo = "+Util.quotarStr(Util.brToJavaDate(txtDtEmprestimo.getText()))+" AND PE.id_setor_destino = "+txtCodSetorD.getText();
           
                try {
                 ResultSet rs = acesso.prepareStatement(sql).executeQuery();
                  if(rs.next()){
                     // If no loan matches, id_emprestimo stays 0 and the DELETE below runs with
                     // that value.
                     id_emprestimo = rs.getInt("id_emprestimo");
                  }
                } catch (SQLException ex) {
                      Logger.getLogger(EmprestimoLoteAleatoriaCad.class.getName()).log(Level.SEVERE, null, ex);
                   }
                sql = "DELETE FROM PATRIMONIO_EMPRESTIMO WHERE id_emprestimo = " + id_emprestimo;
                // The delete runs in the form's transaction through executarUpdate, and its
                // affected count only chooses which message to show. Whenever this point is
                // reached, the grid row and its chaveValorItem entry are removed.
                int itensAfetados = acesso.executarUpdate(this.getTransacao(), sql);
                if (itensAfetados == 0) {
                    Util.mensagemErro("Nenhum item removido!");
                } else if (itensAfetados > 1) {
                    Util.mensagemErro("Múltiplos itens afetados!");
                }
                chaveValorItem.remove(posicaoEdicao);
                dadosItem.removeRow(posicaoEdicao);
                dadosItem.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);
            }
        } else {
          Util.mensagemAlerta("Selecione um item!");
        }
    }

    /**
     * Retira o editor de uma linha após salvar um registro
     */
    private void tiraEditor() {
        // Clears the editability and colours of row posicaoEdicao and repaints it.
        EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);

    }

   
    /**
     * Returns the name of the sector with TIPO_SETOR = 'S' and the given id, or null when none
     * exists.
     */
    private String buscarSetorD(int id_setor) {
     String sql = " SELECT NOME FROM PATRIMONIO_SETOR " +
                  " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    
    
    }

   /**setor de destino*/
   public String[] buscarSetor_D(String nome) {
    
        // Case-insensitive prefix search over sectors of type 'S', sorted by name, so typing adm
        // matches every name starting with ADM.
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql +=" ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        
        // With several matches, the names are listed in a DlgLista in query order, so the chosen
        // index maps straight back to a matriz row. Cancelling gives index -1 and a null result.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();

            for (int i = 0; i < matriz.size(); ++i) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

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
                        
                    }
                }
            };
            // The result array is read right after setVisible, so this relies on the dialog
            // returning only after it has closed and the callback has run.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            // Util.extrairStr turns the raw id and name values into the two-element result of code
            // and name.
            return new String[]{Util.extrairStr(lin[0]),Util.extrairStr(lin[1])};
        }
        return null;
    }

 
    /**
     * Name-based overload of the id lookup above; blank names are ignored. A found sector writes
     * its id and name into the fields and sets ult_setorD by parsing the id, which must be plain
     * integer text. The next focus loss on the code field then sees no change and skips its own
     * query. No match clears both fields.
     */
    private void buscarSetorD(String nome) {
        if (nome == null || nome.trim().isEmpty()) {
            return;
        }
        String[] setor = buscarSetor_D(nome);
        if (setor != null) {
            this.txtCodSetorD.setText(setor[0]);
            ult_setorD = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        } else {
            this.txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }
    
    
}
