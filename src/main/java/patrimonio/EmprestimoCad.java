/*
 * Swing form, built on ModeloCadastro, that inserts a new row into PATRIMONIO_EMPRESTIMO or edits
 * an existing one; the superclass holds the table, the key, the internal fields and the
 * transaction. The constructor lays out the widgets, registers the table and fields, and fills the
 * combos. When a key is given, it also loads the stored row together with its asset plate, its
 * origin and destination sectors and its DEVOLUCAO state. Focus-lost handlers resolve an asset
 * plate against PATRIMONIO_TOMBAMENTO, and sector codes or name prefixes against PATRIMONIO_SETOR;
 * the ult_* fields remember the last lookup so that an unchanged value is not queried again.
 * Saving validates the input, resolves the plate to ID_TOMBAMENTO, may update the asset's
 * CONSERVACAO and runs the insert or update SQL, committing only when exactly one row changed; it
 * then either clears the form for a new entry or closes it and runs the optional callback.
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
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends ModeloCadastro and relies on its transaction handling (getTransacao, novaTransacao) and
 * on its SQL generation; the acesso field keeps the same data-access object that is passed to
 * super.
 */
public class EmprestimoCad extends ModeloCadastro {

    /**
     * A null valorChavePrimaria opens the form for insertion; otherwise element 0 is the
     * ID_EMPRESTIMO of the row to edit. initComponents must run before iniciarCadastro, because
     * iniciarCadastro hands pnlCentro to the superclass, fills the combos and may write into the
     * text fields.
     */
    public EmprestimoCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        // The number is never typed: on insert it comes from MAX(ID_EMPRESTIMO) + 1 at save time,
        // and on edit it is the key passed in.
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
    }

    private void iniciarCadastro(String[] valorChavePrimaria) {

        // Table and key are declared before setValor stores the key values and before
        // preencherCampos loads the row. The key column is declared here as VARCHAR, while the
        // same column is also added below as an INTEGER internal field.
        super.setTabela("PATRIMONIO_EMPRESTIMO");
        super.getChavePrimaria().addCampo("ID_EMPRESTIMO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        // Internal fields carry values that no widget holds: salvarRegistro sets campoId_chave on
        // insert, campoId_tombo from the plate lookup, and campoDevolucao to S or N from the
        // checkbox.
        campoId_chave = super.addCampoInterno("ID_EMPRESTIMO", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        campoDevolucao = super.addCampoInterno("DEVOLUCAO", Types.VARCHAR, null);
        super.addContainer(pnlCentro);
        // The combos are filled before any record is loaded, so they already hold their items when
        // loading selects a value in them, as preencherConservEmprestimo does by index.
        preencherCombos();
        iniciarCases();

        // Insert mode starts with the DEVOLUCAO panel hidden and the checkbox unticked (its
        // default), so a new record is saved with DEVOLUCAO = N unless the user ticks it.
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            pnlDevolucao.setVisible(false);
        } else {
            operacao = TipoOperacao.alteracao;
            // The steps after preencherCampos(true) read the code and sector fields, so they run
            // last. Because operacao is already alteracao at this point, the plate lookup keeps
            // the stored origin sector instead of replacing it with the asset's current one.
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
            // mostraDevolucao reads the stored DEVOLUCAO flag on its own and shows or hides the
            // panel and the checkbox to match it.
            mostraDevolucao(valorChavePrimaria[0]);
            // buscaPlaca receives the record key and finds the asset's plate through the
            // ID_TOMBAMENTO stored in this row; it then fills the asset name and the conservation
            // combo.
            buscaPlaca(valorChavePrimaria[0]);
            // Passing null is allowed because neither handler reads its event. ult_setorD and
            // ult_setorO start at -1, so a loaded code such as 12 differs from the cache and its
            // name is always looked up here.
            txtCodSetorDFocusLost(null);
            txtCodSetorOFocusLost(null);
        }
    }
    /**
     * Upper-cases the whole content of the field after each key release. It casts the event source
     * to JTextField, so it can only be attached to text fields.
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
            // The text is read before the field is cleared and is then written back upper-cased,
            // e.g. abc becomes ABC; validate() follows each change.
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    /**
     * Only txtRecebedor gets the upper-case listener; txtCargo and the text areas keep the case
     * that was typed.
     */
    private void iniciarCases() {
        txtRecebedor.addKeyListener(maiusculo);
    }

    /**
     * Closes without saving. fechar also runs the callback, so the caller is notified on cancel as
     * well.
     */
    private void cancelar() {
        fechar();
    }

    /**
     * Public entry used by both save buttons: inserirNovo true clears the form for another record
     * after a successful save, false closes it. Any validation failure returns before the database
     * is touched. A failure during the save is reported with Util.erro and leaves the form open
     * with its input.
     */
    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        // Set only when the DEVOLUCAO checkbox is ticked and its own checks pass; it decides
        // whether the asset's CONSERVACAO is overwritten from the return conservation combo.
        boolean atualiza_conservacao = false;
        if (CbDevolucao.isSelected()) {                                       //INSERE S OU N NO CAMPO DEVOLUCAO DE ACORDO COM O SELECIONADO
            if (!permitirSalvarDev()) {
                return;
            }
            campoDevolucao.setValor("S");
            atualiza_conservacao = true;
        } else {
            campoDevolucao.setValor("N");
        }
        // placaInformada() puts only a digit string or the literal NULL into the SQL. PLACA = NULL
        // matches no row, so non-numeric input finds nothing and campoId_tombo is not set here.
        // This lookup accepts ATIVO A or B, while the conservation update below only touches rows
        // with ATIVO = 'A'.
        String sql_loc = "SELECT ID_TOMBAMENTO, ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = "
                + placaInformada() + " AND ATIVO IN ('A', 'B')";
        EddyDataSource.Query qry_loc = acesso.newQuery(sql_loc);
        if (qry_loc.next()) { //CAMPOID_TOMBO RECEBE O ID_TOMBAMENTO RETORNADO DA QUERY
            // Only the first matching row is used; its ID_TOMBAMENTO becomes the internal field
            // written by the insert or update.
            campoId_tombo.setValor(qry_loc.getString(1));
            if (atualiza_conservacao) {         //SE HOUVER DEVOLUCAO, ALTERAR ESTADO CONSERVACAO DO TOMBAMENTO
                // The selected item is a Valor added by preencherConsDev, and its string form is
                // compared with the four descriptions; e.g. REGULAR gives id 3. A text that
                // matches none of them leaves id_cons empty.
                String nome_cons = txtConservDevolucao.getSelectedItem().toString();
                String id_cons = "";
                if (nome_cons.equals("EXCELENTE")) {
                    id_cons = "1";
                }
                if (nome_cons.equals("BOM")) {
                    id_cons = "2";
                }
                if (nome_cons.equals("REGULAR")) {
                    id_cons = "3";
                }
                if (nome_cons.equals("RUIM")) {
                    id_cons = "4";
                }
                // Runs on getTransacao(), the same transaction that saves the row below, so this
                // conservation change is committed or rolled back together with it.
                String update = "UPDATE PATRIMONIO_TOMBAMENTO SET CONSERVACAO = " + id_cons + " WHERE ID_TOMBAMENTO = "
                        + qry_loc.getString(1) + " AND ATIVO = 'A'";
                acesso.executarUpdate(getTransacao(), update);
                System.out.println(update);
            }
        }

        // Stays 0 when operacao is neither insercao nor alteracao, and the check below turns that
        // into the not-saved error.
        int registrosAfetados = 0;
        try {
            switch (operacao) {
                case insercao:
                    // The new key is the current maximum plus one, read through a separate query;
                    // with MAX(ID_EMPRESTIMO) = 41 the new row gets 42.
                    String sql_ultimo = "SELECT MAX(ID_EMPRESTIMO) AS ULTIMO FROM PATRIMONIO_EMPRESTIMO";
                    EddyDataSource.Query qry = acesso.newQuery(sql_ultimo);
                    qry.next();
                    int ultimo = qry.getInt("ULTIMO") + 1;
                    // The key is placed in the internal field before gerarSqlInsercao builds the
                    // statement, so it becomes part of the INSERT.
                    campoId_chave.setValor(ultimo);
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                case alteracao:
                    // Edits are written through gerarSqlAlteracao for the row whose key was given
                    // to setValor in iniciarCadastro.
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                default:
                    break;
            }
            // Exactly one affected row is the only case that commits. Zero rows throws; more than
            // one rolls back and throws. Either exception reaches the catch below, which rolls
            // back again and reports the error.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.", null);
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            try {
                // The rollback is wrapped so that a failure of its own is only printed, and the
                // user still sees the original error through Util.erro.
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // This runs only after a successful save; after a failure the form keeps what was typed.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Turns the form back into an empty insert: operacao and the key are reset, the widgets inside
     * pnlCentro are cleared by Util.limparCampos, and a fresh transaction replaces the committed
     * one. This method does not reset the ult_* lookup caches or the DEVOLUCAO panel's visibility.
     */
    private void novoRegistro() {
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        // A new transaction is needed because salvarRegistro committed the previous one before
        // calling this method.
        novaTransacao();
        txtCodTombo.requestFocus();
    }

    /**
     * Every close path goes through here, both from Cancelar and from Salvar & Fechar. The
     * callback, when one is set, runs after the superclass has closed the form.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing a single alert:
     * destination sector code, receiver, plate, then loan date. Only the length of the text fields
     * is checked, while the date must be accepted by Util.isDate.
     */
    private boolean permitirSalvar() {
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o Setor de Destino!");
            return false;
        }
        if (txtRecebedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um recebedor do empréstimo!");
            return false;
        }
        if (txtCodTombo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário um patrimônio para o empréstimo!");
            return false;
        }
        if (!Util.isDate(txtDtEmprestimo.getText())) {
            Util.mensagemAlerta("É necessário a data de empréstimo!");
            return false;
        }
        return true;
    }

    /**
     * Extra checks used only when the DEVOLUCAO checkbox is ticked. The return date must pass
     * Util.isDate, and a conservation must be chosen; getSelectedIndex() returns -1 when the combo
     * has no selection.
     */
    private boolean permitirSalvarDev() {
        if (!Util.isDate(txtDtDevolucao.getText())) {
            Util.mensagemAlerta("É necessário a data de devolução!");
            return false;
        }
        if (txtConservDevolucao.getSelectedIndex() == -1) {
            Util.mensagemAlerta("É necessário selcionar uma conservação para a devolução!");
            return false;
        }
        return true;
    }

    /**
     * The callback is optional, and fechar checks for null before calling it.
     */
    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Makes Enter move focus to the next focusable component. The key handlers pass getKeyChar(),
     * which is '\n' for Enter, and any other key is ignored. The panel must sit inside a Window,
     * because its top-level ancestor is cast to one to find the focus owner.
     */
    private void proximoFoco(final char tecla) {
        if (tecla == '\n') {
            final Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Fills the origin sector code and name from an ID, without the TIPO_SETOR filter that the
     * other sector lookups use. When no row matches, both fields keep their previous text.
     */
    private void preencherSetor(int id_setor) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR   WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtCodSetorO.setText(qry.getString(1));
            txtSetorO.setText(qry.getString(2));
        }
    }

    /**
     * The ids 1 to 4 map to combo indexes 0 to 3, the order in which preencherConsEmp adds the
     * items; e.g. CONSERVACAO 3 selects index 2. Any other value leaves the current selection
     * unchanged.
     */
    private void preencherConservEmprestimo(String id_cons) {     //PREENCHE COMBOBOX CONSERVACAO DO EMPRESTIMO
                                                                      //DE ACORDO COM A CONSERVACAO DO TOMBAMENTO
        if (id_cons.equals("1")) {
            txtConservEmprestimo.setSelectedIndex(0);
        }
        if (id_cons.equals("2")) {
            txtConservEmprestimo.setSelectedIndex(1);
        }
        if (id_cons.equals("3")) {
            txtConservEmprestimo.setSelectedIndex(2);
        }
        if (id_cons.equals("4")) {
            txtConservEmprestimo.setSelectedIndex(3);
        }
    }

    /**
     * Keeps the trimmed plate only if it is an optional minus sign followed by digits; otherwise
     * it returns the literal NULL, so the result can be placed straight into SQL. For example, '
     * 153 ' gives 153 and '15a' gives NULL. A comparison with NULL matches no row, so a bad plate
     * simply finds nothing.
     */
    private String placaInformada() {
        String placa = txtCodTombo.getText().trim();
        return placa.matches("-?\\d+") ? placa : "NULL";
    }

    /**
     * Resolves the typed plate to an active asset of the stock in Global.id_estoque. A hit shows
     * the material name and stores the PLACA read back in id_tombo. A miss clears the plate and
     * the name and sets id_tombo to -1. An empty plate skips the query. The join with
     * ESTOQUE_SALDO can return several rows, and only the first is read.
     */
    private void buscarPatrimonio() {
        if (txtCodTombo.getText().length() == 0) {
            return;
        }
        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T " +
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
                " WHERE T.ATIVO IN ('A') AND T.ID_ESTOQUE = " + Global.id_estoque +
                " AND T.PLACA = " + placaInformada();
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTombo.setText("");
            txtTombo.setText("");
            id_tombo = -1;
        } else {
            txtTombo.setText(Util.extrairStr(((Object[]) v.get(0))[1]).trim());
            id_tombo = Util.extrairInteiro(((Object[]) v.get(0))[0]);
        }
    }

    String nome_tombo = "";
    String cod_tombo = "";

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        sclDados = new JScrollPane();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtTombo = new JTextField();
        jLabel6 = new JLabel();
        txtRecebedor = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel7 = new JLabel();
        txtConservEmprestimo = new JComboBox<>();
        txtDtEmprestimo = new EddyFormattedTextField();
        jLabel13 = new JLabel();
        jSeparator7 = new JSeparator();
        CbDevolucao = new JCheckBox();
        pnlDevolucao = new JPanel();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        txtConservDevolucao = new JComboBox<>();
        jLabel14 = new JLabel();
        txtDtDevolucao = new EddyFormattedTextField();
        jLabel12 = new JLabel();
        jLabel15 = new JLabel();
        txtSetorO = new JTextField();
        txtCodTombo = new EddyNumericField();
        txtTipoLocal = new JComboBox<>();
        jButton2 = new JButton();
        scpObservacao1 = new JScrollPane();
        jtaObservacao1 = new JTextArea();
        jLabel16 = new JLabel();
        jLabel9 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        jLabel17 = new JLabel();
        txtCargo = new JTextField();
        txtCodSetorO = new EddyNumericField();

        // Whenever the panel itself receives focus it passes that focus on to the plate field, so
        // data entry starts there.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // BorderLayout places the header in NORTH, the buttons in SOUTH and the scrollable form in
        // CENTER.
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados do Empréstimo");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        // Layouts use GroupLayout from the org.jdesktop swing-layout library rather than the
        // javax.swing one; the numbers are component sizes and gaps in pixels.
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(355, Short.MAX_VALUE))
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

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Salvar & Fechar saves and closes, Salvar & Novo saves and clears the form, and Cancelar
        // closes without saving. The mnemonics F, O and C give keyboard shortcuts for them.
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(158, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel3.setText("Nº Empréstimo:");

        // txtCodigo and txtTombo are display-only: the number comes from the save or from the
        // passed key, and the asset name comes from the plate lookup.
        txtCodigo.setEditable(false);
        txtCodigo.setName(""); // NOI18N
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel5.setText("Patrimônio:");

        txtTombo.setEditable(false);
        txtTombo.setName(""); // NOI18N
        txtTombo.setPreferredSize(new Dimension(67, 21));
        txtTombo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTomboFocusLost(evt);
            }
        });
        txtTombo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTomboKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel6.setText("Tipo Local:");

        // setName gives each input a column-style identifier such as RECEBEDOR or DT_EMPRESTIMO,
        // while display and lookup fields such as txtCodigo, txtTombo and txtSetorO get an empty
        // name.
        txtRecebedor.setName("RECEBEDOR"); // NOI18N
        txtRecebedor.setPreferredSize(new Dimension(67, 21));
        txtRecebedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel11.setText("Data Empréstimo:");

        jLabel7.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel7.setText("Setor Origem:");

        txtConservEmprestimo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConservEmprestimo.setName("CONSERVACAO_EMPRESTIMO"); // NOI18N
        txtConservEmprestimo.setOpaque(false);
        // The action and focus handlers of the three combos are empty; only their key handlers do
        // anything, moving focus on Enter.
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

        // Both date fields use the mask ##/##/####, that is two, two and four digits;
        // permitirSalvar and permitirSalvarDev check the text with Util.isDate.
        txtDtEmprestimo.setMask("##/##/####");
        txtDtEmprestimo.setName("DT_EMPRESTIMO"); // NOI18N
        txtDtEmprestimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtEmprestimoKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel13.setText("Conservação Empréstimo:");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        CbDevolucao.setText("Devolução");
        CbDevolucao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        CbDevolucao.setMargin(new Insets(0, 0, 0, 0));
        // Ticking or unticking the checkbox only shows or hides pnlDevolucao; salvarRegistro reads
        // isSelected() to decide the DEVOLUCAO value.
        CbDevolucao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CbDevolucaoActionPerformed(evt);
            }
        });
        CbDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                CbDevolucaoKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS"); // NOI18N
        // Gaining focus scrolls this text area into view, and losing focus sends focus back to the
        // plate field.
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

        txtConservDevolucao.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtConservDevolucao.setName("CONSERVACAO_DEVOLUCAO"); // NOI18N
        txtConservDevolucao.setOpaque(false);
        txtConservDevolucao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservDevolucaoActionPerformed(evt);
            }
        });
        txtConservDevolucao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservDevolucaoFocusGained(evt);
            }
        });
        txtConservDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservDevolucaoKeyPressed(evt);
            }
        });

        jLabel14.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel14.setText("Conservação Devolução:");

        txtDtDevolucao.setMask("##/##/####");
        txtDtDevolucao.setName("DT_DEVOLUCAO"); // NOI18N
        txtDtDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtDevolucaoKeyPressed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel12.setText("Data Devolução:");

        jLabel15.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel15.setText("Observações:");

        // pnlDevolucao groups the return date, the return conservation and the observation. It is
        // the panel shown and hidden by the checkbox and by mostraDevolucao.
        GroupLayout pnlDevolucaoLayout = new GroupLayout(pnlDevolucao);
        pnlDevolucao.setLayout(pnlDevolucaoLayout);
        pnlDevolucaoLayout.setHorizontalGroup(
            pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlDevolucaoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel12)
                    .add(jLabel15))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDevolucaoLayout.createSequentialGroup()
                        .add(txtDtDevolucao, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .add(16, 16, 16)
                        .add(jLabel14)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtConservDevolucao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(scpObservacao)))
        );
        pnlDevolucaoLayout.setVerticalGroup(
            pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlDevolucaoLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDtDevolucao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(jLabel12)
                    .add(txtConservDevolucao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // txtSetorO is neither editable nor focusable, so its text changes only through code:
        // preencherSetor, txtCodSetorOFocusLost and buscarSetorO.
        txtSetorO.setBackground(new Color(250, 250, 250));
        txtSetorO.setEditable(false);
        txtSetorO.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSetorO.setFocusable(false);
        txtSetorO.setName(""); // NOI18N
        txtSetorO.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorOFocusLost(evt);
            }
        });
        txtSetorO.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorOKeyPressed(evt);
            }
        });

        // The plate field accepts integers only and has no decimal format; its focus-lost handler
        // runs the asset lookup.
        txtCodTombo.setBackground(new Color(250, 250, 250));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodTombo.setIntegerOnly(true);
        txtCodTombo.setName(""); // NOI18N
        txtCodTombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodTomboActionPerformed(evt);
            }
        });
        txtCodTombo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodTomboFocusLost(evt);
            }
        });
        txtCodTombo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodTomboKeyPressed(evt);
            }
        });

        // LOCAL_TIPO offers INTERNO or EXTERNO, the items added by preencherLocalTipo.
        txtTipoLocal.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtTipoLocal.setName("LOCAL_TIPO"); // NOI18N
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

        // The search button's icon is loaded from the classpath resource /img/localizar_16.png;
        // the button opens the asset search dialog.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jtaObservacao1.setColumns(20);
        jtaObservacao1.setRows(5);
        jtaObservacao1.setName("OBS_GERAL"); // NOI18N
        jtaObservacao1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaObservacao1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaObservacao1FocusLost(evt);
            }
        });
        jtaObservacao1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaObservacao1KeyPressed(evt);
            }
        });
        scpObservacao1.setViewportView(jtaObservacao1);

        jLabel16.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel16.setText("Observação:");

        jLabel9.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel9.setText("Setor Destino:");

        // Destination sector: the code field resolves a name on focus loss through
        // txtCodSetorDFocusLost, and the editable name field resolves a code from a name prefix
        // through txtSetorDFocusLost.
        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DESTINO"); // NOI18N
        txtCodSetorD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodSetorDActionPerformed(evt);
            }
        });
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

        txtSetorD.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtSetorD.setName(""); // NOI18N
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

        jLabel17.setFont(new Font("Dialog", 0, 10)); // NOI18N
        jLabel17.setText("Cargo:");

        txtCargo.setName("CARGO"); // NOI18N
        txtCargo.setPreferredSize(new Dimension(67, 21));
        txtCargo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCargoKeyPressed(evt);
            }
        });

        // The user cannot edit the origin sector code. It is set by preencherSetor when a plate is
        // found in insert mode, or loaded with the record when editing.
        txtCodSetorO.setBackground(new Color(250, 250, 250));
        txtCodSetorO.setEditable(false);
        txtCodSetorO.setDecimalFormat("");
        txtCodSetorO.setFont(new Font("Dialog", 0, 11)); // NOI18N
        txtCodSetorO.setIntegerOnly(true);
        txtCodSetorO.setName("ID_SETOR"); // NOI18N
        txtCodSetorO.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorOFocusLost(evt);
            }
        });
        txtCodSetorO.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorOKeyPressed(evt);
            }
        });

        // pnlCentro holds every data field and the DEVOLUCAO block; it is the container handed to
        // the superclass and the one that novoRegistro clears.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel7)
                            .add(jLabel5)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(txtCodigo, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodSetorO, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtSetorO))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlDevolucao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(CbDevolucao)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(GroupLayout.TRAILING, jSeparator7)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel16)
                                    .add(jLabel11)
                                    .add(jLabel9)
                                    .add(jLabel10)
                                    .add(jLabel17))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtSetorD, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(scpObservacao1)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .add(19, 19, 19)
                                        .add(jLabel13)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtConservEmprestimo, 0, 126, Short.MAX_VALUE))
                                    .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCargo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel6)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))))))
                .addContainerGap())
        );
        // Vertically the fields stack in rows: number, plate, origin, destination, receiver, cargo
        // with location type, date with conservation, observation, separator, checkbox, and
        // finally the 97-pixel DEVOLUCAO panel.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel5)
                                .add(txtTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                            .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(jButton2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSetorO, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorO, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(txtCargo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(jLabel13)
                    .add(txtConservEmprestimo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao1, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CbDevolucao)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucao, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .add(0, 23, Short.MAX_VALUE))
        );

        // pnlCentro sits inside a scroll pane, which is why jtaObservacaoFocusGained asks it to
        // scroll the return observation into view.
        sclDados.setViewportView(pnlCentro);

        add(sclDados, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void txtCodTomboActionPerformed(ActionEvent evt) {
    }

    /**
     * Enter in the checkbox moves focus on as it does in the other fields; the same one-line
     * handler is repeated for each input below.
     */
    private void CbDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRecebedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Hiding the panel does not clear the return date or conservation. With the box unticked, the
     * save writes DEVOLUCAO = N and skips the conservation update.
     */
    private void CbDevolucaoActionPerformed(ActionEvent evt) {
        if (CbDevolucao.isSelected()) {
            pnlDevolucao.setVisible(true);
        } else {
            pnlDevolucao.setVisible(false);
        }
    }

    private void txtTomboFocusLost(FocusEvent evt) {
    }

    private void txtTipoLocalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoLocalFocusGained(FocusEvent evt) {
    }

    private void txtTipoLocalActionPerformed(ActionEvent evt) {

    }

    private void txtCodTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Runs the plate lookup first, which clears the plate when no active asset of the stock
     * matches; only if a plate is still present does it read the asset's sector and conservation.
     * In insert mode the origin sector follows the asset, while in edit mode the stored one is
     * kept. The loan conservation combo is always set from the asset's current CONSERVACAO; e.g. 2
     * selects BOM.
     */
    private void txtCodTomboFocusLost(FocusEvent evt) {
        buscarPatrimonio();
        if (txtCodTombo.getText().length() != 0) {
            String sql = "SELECT ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND PLACA = "
                    + placaInformada();
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                if (operacao == TipoOperacao.insercao) {
                    preencherSetor(qry.getInt(1));
                }
                preencherConservEmprestimo(qry.getString(2));
            }
        }
    }

    private void txtSetorOKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Holds the last origin sector name searched; txtSetorOFocusLost skips the search when the
     * text is unchanged.
     */
    private String ult_setor_strO = "";

    /**
     * Searches by name when the text has changed or is empty. An empty text only resets the cache,
     * because buscarSetorO(String) does nothing for a blank name.
     */
    private void txtSetorOFocusLost(FocusEvent evt) {
        if ((txtSetorO.getText().length() == 0)
                || !txtSetorO.getText().equals(ult_setor_strO)) {
            ult_setor_strO = txtSetorO.getText();
            buscarSetorO(txtSetorO.getText());
        }
    }

    private void txtConservDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservDevolucaoFocusGained(FocusEvent evt) {
    }

    private void txtConservDevolucaoActionPerformed(ActionEvent evt) {

    }

    private void txtDtEmprestimoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservEmprestimoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservEmprestimoFocusGained(FocusEvent evt) {
    }

    private void txtConservEmprestimoActionPerformed(ActionEvent evt) {

    }

    private void txtDtDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Sends focus back to the plate field whenever the return observation loses focus, which makes
     * it the end of the focus order.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        txtCodTombo.requestFocus();
    }

    private void jtaObservacaoFocusGained(FocusEvent evt) {
        // Asks pnlCentro to scroll so that the area is visible, first using the text area's bounds
        // and then using its scroll pane's bounds.
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void formFocusGained(FocusEvent evt) {
        txtCodTombo.requestFocus();
    }

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        // Both save buttons go through salvarRegistro; the flag chooses what happens after a
        // successful save.
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        salvarRegistro(false);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // The callback copies the chosen plate and trimmed name into the fields, or clears them
        // when nothing is chosen. Focus then returns to the plate field, so leaving it runs
        // txtCodTomboFocusLost; that handler rechecks the plate, sets the conservation combo and,
        // in insert mode, fills the origin sector.
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTombo.setText(patrimonio.getPlaca());
                    txtTombo.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                } else {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        // Opens the asset search with the connection, the callback, Global.Orgao.id and
        // Global.id_estoque.
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id,
                Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTombo.requestFocus();
    }

    private void jtaObservacao1FocusGained(FocusEvent evt) {
    }

    private void jtaObservacao1FocusLost(FocusEvent evt) {
    }

    private void jtaObservacao1KeyPressed(KeyEvent evt) {
    }
    /**
     * Holds the last destination code looked up; its initial -1 makes the first lookup run for any
     * other code.
     */
    private int ult_setorD = -1;

    private void txtCodSetorDFocusLost(FocusEvent evt) {
        // The result of Util.tentarExtrairDouble is cast to int, dropping any fraction, so 12.0
        // becomes 12. A changed code is looked up with TIPO_SETOR = 'S'. A hit shows the name and
        // also caches it in ult_setor_strD, so txtSetorDFocusLost does not search it again; a miss
        // clears both code and name. An unchanged code does nothing.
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

    private void txtCodSetorDKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Holds the last destination name searched or resolved; it is compared with the name field on
     * focus loss.
     */
    private String ult_setor_strD = "";

    /**
     * Searches by name prefix when the text has changed or is empty. buscarSetorD(String) ignores
     * a blank name, so clearing the field only resets this cache.
     */
    private void txtSetorDFocusLost(FocusEvent evt) {
        if ((txtSetorD.getText().length() == 0)
                || !txtSetorD.getText().equals(ult_setor_strD)) {
            ult_setor_strD = txtSetorD.getText();
            buscarSetorD(txtSetorD.getText());
        }
    }

    private void txtSetorDKeyPressed(KeyEvent evt) {
    }

    private void txtCargoKeyPressed(KeyEvent evt) {
    }
    /**
     * Holds the last origin code looked up and is used the same way as ult_setorD.
     */
    private int ult_setorO = -1;
    /**
     * Optional listener that fechar runs after the form closes.
     */
    private Callback callback;
    /**
     * The same data-access object given to super, used for every query and update in this form.
     */
    private Acesso acesso;
    /**
     * Either insercao or alteracao; it decides the SQL in salvarRegistro and whether a plate
     * lookup overwrites the origin sector.
     */
    private ModeloCadastro.TipoOperacao operacao;

    /**
     * Same flow as txtCodSetorDFocusLost, but for the origin fields; the name comes from
     * buscarSetorD(int), whose query is the same as the one in buscarSetorO(int). iniciarCadastro
     * calls it when editing to show the loaded origin's name.
     */
    private void txtCodSetorOFocusLost(FocusEvent evt) {
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorO.getText());
        if (ult_setorO != setor_) {
            ult_setorO = setor_;
            String setor = buscarSetorD(setor_);
            if (setor != null) {
                txtSetorO.setText(setor);
                ult_setor_strO = setor;
            } else {
                txtCodSetorO.setText("");
                txtSetorO.setText("");
            }
        }
    }

    private void txtCodSetorOKeyPressed(KeyEvent evt) {

    }

    private void txtCodSetorDActionPerformed(ActionEvent evt) {

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox CbDevolucao;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JButton jButton2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTextArea jtaObservacao;
    private JTextArea jtaObservacao1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlDevolucao;
    private JPanel pnlTopo;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JScrollPane scpObservacao1;
    private JTextField txtCargo;
    private EddyNumericField txtCodSetorD;
    private EddyNumericField txtCodSetorO;
    /**
     * Plate entry; its text is the input for every asset lookup and for the save.
     */
    private EddyNumericField txtCodTombo;
    private JTextField txtCodigo;
    /**
     * Both conservation combos hold Valor items with ids 1 to 4; preencherConservEmprestimo and
     * salvarRegistro depend on their index order.
     */
    private JComboBox txtConservDevolucao;
    private JComboBox txtConservEmprestimo;
    private EddyFormattedTextField txtDtDevolucao;
    private EddyFormattedTextField txtDtEmprestimo;
    private JTextField txtRecebedor;
    private JTextField txtSetorD;
    private JTextField txtSetorO;
    private JComboBox txtTipoLocal;
    private JTextField txtTombo;

    /**
     * Searches assets of the current stock whose material name starts with the given text,
     * case-insensitively through UPPER and ordered by name, and prints the SQL to standard output.
     * Several matches open the asset search dialog, one match fills the plate and name directly,
     * and none clears them. In insert mode a chosen or single match also fills the origin sector.
     */
    private void buscarPatrimonio(String nome) {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND UPPER(NOME) LIKE "
                + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY M.NOME";
        System.out.println(sql);

        final Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        if (matriz.size() > 1) { //mais de 1 sugestao, listar na dialog
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // Unlike the callback of the search button, this one also fills the origin sector in
            // insert mode, taking the ID from patrimonio.getSetor().
            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
                @Override
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                    if (patrimonio != null) {
                        txtCodTombo.setText(patrimonio.getPlaca());
                        txtTombo.setText(patrimonio.getNome().trim());
                        if (operacao == TipoOperacao.insercao) {
                            preencherSetor(Util.extrairInteiro(patrimonio.getSetor()));
                        }
                        nome_tombo = patrimonio.getNome();
                        cod_tombo = patrimonio.getPlaca();
                    } else {
                        txtCodTombo.setText("");
                        txtTombo.setText("");
                        nome_tombo = "";
                        cod_tombo = "";
                    }
                }
            };
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id,
                    Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        } else if (matriz.size() == 1) {//uma sugestao, coloca direto nos campos
            // The columns are PLACA, NOME and ID_SETOR, in the order selected above.
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTombo.setText(Util.extrairStr(lin[0]));
            txtTombo.setText(Util.extrairStr(lin[1]).trim());
            if (operacao == TipoOperacao.insercao) {
                preencherSetor(Util.extrairInteiro(lin[2]));
            }
        } else {//nenhuma sugestao, limpa os campos
            txtCodTombo.setText("");
            txtTombo.setText("");
        }
    }

    /**
     * Parallel arrays: item i gets id siglaconsemp[i] and description descricaoconsemp[i], so
     * EXCELENTE, BOM, REGULAR and RUIM sit at indexes 0 to 3 with ids 1 to 4. Reordering them
     * would change what preencherConservEmprestimo selects.
     */
    private void preencherConsEmp() {
        String[] siglaconsemp = {"1", "2", "3", "4"};
        String[] descricaoconsemp = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};

        for (int i = 0; i < descricaoconsemp.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconsemp[i]);
            valor.setValor(siglaconsemp[i]);
            txtConservEmprestimo.addItem(valor);
        }
    }

    /**
     * Adds the same four entries as the loan combo; salvarRegistro turns the selected description
     * back into the id written to CONSERVACAO.
     */
    private void preencherConsDev() {
        String[] siglaconsdev = {"1", "2", "3", "4"};
        String[] descricaoconsdev = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};

        for (int i = 0; i < descricaoconsdev.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconsdev[i]);
            valor.setValor(siglaconsdev[i]);
            txtConservDevolucao.addItem(valor);
        }
    }

    /**
     * The stored value and the shown text are the same word for both location types.
     */
    private void preencherLocalTipo() {
        String[] siglalocaltipo = {"INTERNO", "EXTERNO"};
        String[] descricaolocaltipo = {"INTERNO", "EXTERNO"};

        for (int i = 0; i < descricaolocaltipo.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaolocaltipo[i]);
            valor.setValor(siglalocaltipo[i]);
            txtTipoLocal.addItem(valor);
        }
    }

    /**
     * Each helper appends items, so this runs once, from iniciarCadastro; novoRegistro does not
     * call it again.
     */
    private void preencherCombos() {
        preencherConsEmp();
        preencherConsDev();
        preencherLocalTipo();
    }

    //MOSTRA ABA DEVOLUCAO PARA ALTERACAO CONFORME O REGISTRO
    private void mostraDevolucao(String id_emprestimo) {        //RECEBE O ID_EMPRESTIMO
        // Reads DEVOLUCAO directly through a JDBC Statement. S shows the panel and ticks the
        // checkbox, any other value hides the panel and unticks it, and no row leaves both as they
        // are. The statement is closed through the result set on the normal path, and an
        // SQLException is only printed.
        String sql = " SELECT DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO "
                + " WHERE ID_EMPRESTIMO = " + id_emprestimo;
        try {
            ResultSet qry = acesso.createStatement().executeQuery(sql);
            if (qry.next()) {
                if (qry.getString(1).equals("S")) {
                    pnlDevolucao.setVisible(true);
                    CbDevolucao.setSelected(true);
                } else {
                    pnlDevolucao.setVisible(false);
                    CbDevolucao.setSelected(false);
                }
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the name of the sector with this ID and TIPO_SETOR = 'S', or null when none matches;
     * only the first column of the first row is read.
     */
    private String buscarSetorD(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        final Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search on sector names with TIPO_SETOR = 'S', returning {ID_SETOR, NOME} or null. One
     * match is returned directly. Several matches open DlgLista with the names; its callback
     * copies the chosen row into saida, or sets both entries to null on index -1, and saida is
     * read right after setVisible returns. For example, a prefix matching two sectors shows a list
     * of two.
     */
    public String[] buscarSetor_D(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "
                + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) { //mais de 1 sugestao, listar na dialog
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
                    if (indice == -1) {//cancelou, seta nulos
                        saida[0] = null;
                        saida[1] = null;
                    } else {//usuario selecionou um indice, coloca na saida
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {//uma sugestao, retorna valores
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {//nenhuma sugestao, retorna null
            return null;
        }
    }

    /**
     * Fills the destination code and name from a name search and caches the code in ult_setorD, so
     * leaving the code field afterwards does not look it up again. Integer.parseInt expects the ID
     * text to be an integer. A blank name does nothing; no match or a cancelled list clears both
     * fields.
     */
    private void buscarSetorD(String nome) {
        if ((nome != null) && !nome.trim().isEmpty()) {
            String[] setor = buscarSetor_D(nome);
            if (setor != null) {
                txtCodSetorD.setText(setor[0]);
                ult_setorD = Integer.parseInt(setor[0]);
                txtSetorD.setText(setor[1]);
            } else {
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }

    /**
     * Runs the same query as buscarSetorD(int), for an origin ID.
     */
    private String buscarSetorO(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        final Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Origin counterpart of buscarSetor_D, with the same query, dialog and null rules.
     */
    public String[] buscarSetor_O(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "
                + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) { //mais de 1 sugestao, listar na dialog
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                @Override
                public void acao(int indice) {
                    if (indice == -1) {//cancelou, seta nulos
                        saida[0] = null;
                        saida[1] = null;
                    } else {//usuario selecionou um indice, coloca na saida
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {//uma sugestao, retorna valores
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {//nenhuma sugestao, retorna null
            return null;
        }
    }

    /**
     * Origin counterpart of buscarSetorD(String): it fills txtCodSetorO and txtSetorO and caches
     * the code in ult_setorO.
     */
    private void buscarSetorO(String nome) {
        if ((nome != null) && !nome.trim().isEmpty()) {
            String[] setor = buscarSetor_O(nome);
            if (setor != null) {
                txtCodSetorO.setText(setor[0]);
                ult_setorO = Integer.parseInt(setor[0]);
                txtSetorO.setText(setor[1]);
            } else {
                txtCodSetorO.setText("");
                txtSetorO.setText("");
            }
        }
    }

    /**
     * Despite the parameter name, the value is matched against E.ID_EMPRESTIMO, so the join finds
     * the plate of the asset this record points to. The plate is shown, or cleared when not found,
     * and txtCodTomboFocusLost(null) then loads the asset name and conservation.
     */
    private void buscaPlaca(String id_tombamento) {
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_EMPRESTIMO E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " WHERE E.ID_EMPRESTIMO = " + id_tombamento;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTombo.setText("");
        } else {
            txtCodTombo.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }
        txtCodTomboFocusLost(null);
    }
    private String ult_setor_str = "";
    /**
     * Set by buscarPatrimonio to the PLACA of the matching asset, or to -1 when the plate found
     * nothing.
     */
    private int id_tombo = -1;
    private int ult_setor;
    /**
     * Internal fields created in iniciarCadastro: ID_EMPRESTIMO is set on insert, ID_TOMBAMENTO
     * comes from the plate lookup, and DEVOLUCAO is S or N from the checkbox.
     */
    CampoValor campoId_chave,
            campoId_tombo,
            campoDevolucao;
    // End of variables declaration//GEN-END:variables
}
