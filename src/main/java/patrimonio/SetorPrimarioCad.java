/*
 * Shows a Swing form that creates or edits one PATRIMONIO_SETOR row, written as a primary sector
 * by setting TIPO_SETOR to "P" on insert. The constructor builds the components first, then
 * iniciarCadastro registers the table, the key and two internal fields with the ModeloCadastro
 * base. It hands pnlCentro, whose text fields carry column names through setName, to the base, and
 * picks insert or update mode from whether a key was passed. Both save buttons go through
 * salvarRegistro, which checks the name and runs SQL built by the base on the base's transaction.
 * It commits only when one row changed, then either resets for another entry or closes and fires
 * the callback.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SetorPrimarioCad extends ModeloCadastro {

    /**
     * Called by fechar after the base has closed; while null, closing notifies no one. Set from
     * outside through setCallback.
     */
    private Callback callback;
    private Acesso acesso;

    /**
     * Chooses which SQL generator salvarRegistro uses; set once in iniciarCadastro and reset to
     * insercao by novoRegistro after each "save and new".
     */
    private ModeloCadastro.TipoOperacao operacao;

    /**
     * Internal field that receives the id computed in the insert branch of salvarRegistro just
     * before the insert SQL is generated.
     */
    CampoValor campoId_chave;
    /**
     * Written only in the insert branch of salvarRegistro, so an update does not assign it a value
     * here.
     */
    CampoValor campoTipoSetor;
    
    /**
     * A null valorChavePrimaria opens the form for a new record; otherwise its first element is
     * the key of the row to edit. initComponents must run before iniciarCadastro, because the
     * latter passes pnlCentro to the base and writes into txtCodigo.
     */
    public SetorPrimarioCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        // The code is never typed by the user: on insert it is computed from the table's maximum,
        // and on update it comes from the key.
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
    }

    /**
     * The order matters: the table and key are set before setValor, and the internal fields and
     * container are registered before preencherCampos reads the row into the fields.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        super.setTabela("PATRIMONIO_SETOR");
        super.getChavePrimaria().addCampo("ID_SETOR", Types.VARCHAR, null);
        // Stores the key array in the base, which is null in insert mode; isUnico later reads its
        // first element back through getValor.
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_SETOR", Types.INTEGER, null);
        campoTipoSetor = super.addCampoInterno("TIPO_SETOR", Types.VARCHAR, null);
        // Registers the centre panel with the base, so its named text fields (NOME, SIGLA,
        // TELEFONE and the rest) take part in loading and in SQL generation.
        super.addContainer(pnlCentro);

        iniciarCases();
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            // Loads the existing row into the registered fields. txtCodigo's component name is
            // empty, so the key is then copied into it directly.
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
        }
    }

    // Converts the typed text to upper case
    private KeyListener maiusculo = new KeyListener(){
        public void keyPressed(KeyEvent e) {}
        public void keyTyped(KeyEvent e) {}
        // Acts after every key release: the whole text is replaced with its upper-case copy, so
        // typing "ab" leaves "AB" in the field.
        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField)e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings(value = {"unchecked", "deprecation"})
    private void initComponents() {
        // Builds three panels on a BorderLayout: a title strip at the top, the save and cancel
        // buttons at the bottom, and the labelled data fields in the centre.
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtNome = new JTextField();
        jLabel6 = new JLabel();
        txtNome1 = new JTextField();
        txtNome2 = new JTextField();
        jLabel7 = new JLabel();
        txtNome3 = new JTextField();
        txtNome4 = new JTextField();
        txtNome5 = new JTextField();
        jLabel9 = new JLabel();
        txtNome6 = new JTextField();
        txtNome7 = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();

        setLayout(new BorderLayout());

        // Whenever the form itself gains focus, focus is passed on to the name field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados do Setor Primário");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(343, Short.MAX_VALUE))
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
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // "Salvar & Fechar" saves and closes (Alt+F); "Salvar & Novo" below saves and clears for
        // another entry (Alt+O); "Cancelar" closes without saving (Alt+C).
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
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
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(148, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("C\u00f3digo:");

        // The empty name keeps the code field apart from the column-named fields, so it is filled
        // by hand in iniciarCadastro.
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Nome:");

        // Each data field's component name matches a column of PATRIMONIO_SETOR. The txtNome1 to
        // txtNome7 fields hold sigla, telephone, address, neighbourhood, CEP, responsible person
        // and role, not names.
        txtNome.setName("NOME");
        txtNome.setPreferredSize(new Dimension(67, 21));

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Sigla:");

        txtNome1.setName("SIGLA");
        txtNome1.setPreferredSize(new Dimension(67, 21));

        txtNome2.setName("TELEFONE");
        txtNome2.setPreferredSize(new Dimension(67, 21));

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Fone:");

        txtNome3.setName("ENDERECO");
        txtNome3.setPreferredSize(new Dimension(67, 21));

        txtNome4.setName("BAIRRO");
        txtNome4.setPreferredSize(new Dimension(67, 21));

        txtNome5.setName("CEP");
        txtNome5.setPreferredSize(new Dimension(67, 21));

        jLabel9.setFont(new Font("Dialog", 0, 10));
        jLabel9.setText("CEP:");

        txtNome6.setName("RESPONSAVEL");
        txtNome6.setPreferredSize(new Dimension(67, 21));

        txtNome7.setName("CARGO");
        txtNome7.setPreferredSize(new Dimension(67, 21));

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Endere\u00e7o:");

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Bairro:");

        jLabel12.setFont(new Font("Dialog", 0, 10));
        jLabel12.setText("Respons\u00e1vel:");

        jLabel13.setFont(new Font("Dialog", 0, 10));
        jLabel13.setText("Cargo:");

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // Right-aligned labels form one column and the fields a second. Sigla shares a row with
        // Fone, and Bairro shares a row with CEP; the other fields stretch to fill the width.
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel13)
                    .add(jLabel12)
                    .add(jLabel11)
                    .add(jLabel10)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
                                .add(txtNome4, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                                .add(5, 5, 5)
                                .add(jLabel9)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtNome5, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                            .add(GroupLayout.LEADING, txtNome3, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtNome6, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, txtNome7, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(txtNome1, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel7)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtNome2, GroupLayout.DEFAULT_SIZE, 93, Short.MAX_VALUE))
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks seven baseline-aligned rows from top to bottom: code, name, sigla/fone, address,
        // bairro/CEP, responsible person and role.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jLabel6)
                    .add(txtNome1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtNome2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtNome3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(jLabel11)
                    .add(txtNome4, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtNome5, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(txtNome6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel13)
                    .add(txtNome7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlCentro, BorderLayout.CENTER);
    }

    /**
     * The target of the form's focus listener, which puts the cursor in the name field, the only
     * field that salvarRegistro requires.
     */
    private void formFocusGained(FocusEvent evt) {
        txtNome.requestFocus();
    }

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        salvarRegistro(false);
    }

    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtNome;
    private javax.swing.JTextField txtNome1;
    private javax.swing.JTextField txtNome2;
    private javax.swing.JTextField txtNome3;
    private javax.swing.JTextField txtNome4;
    private javax.swing.JTextField txtNome5;
    private javax.swing.JTextField txtNome6;
    private javax.swing.JTextField txtNome7;

    /**
     * Only the name field gets the upper-case listener; the other fields keep the case the user
     * types.
     */
    private void iniciarCases() {
        txtNome.addKeyListener(maiusculo);
    }

    /**
     * Closes through fechar, so the callback still runs; nothing is rolled back here.
     */
    private void cancelar() {
        fechar();
    }

    /**
     * Saves the form inside the current transaction and commits only when exactly one row was
     * affected. After the try block, the form is cleared or closed according to inserirNovo,
     * only when the save succeeded.
     */
    public void salvarRegistro(boolean inserirNovo) {
        // An empty name stops the save before any query runs or the transaction is touched.
        if (!permitirSalvar())
            return;
        int registrosAfetados = 0;
        try {
            switch (operacao) {
            case insercao:
                // New id is the current maximum plus one
                String sql_ultimo = "SELECT MAX(ID_SETOR) AS ULTIMO FROM PATRIMONIO_SETOR";
                // Reads the single aggregate row. With a maximum of 41, the new ID_SETOR becomes
                // 42.
                EddyDataSource.Query qry = acesso.newQuery(sql_ultimo);
                qry.next();
                int ultimo = qry.getInt("ULTIMO");
                ultimo += 1;
                campoId_chave.setValor(ultimo);
                // The primary-sector marker; SetorSecundario lists only rows whose TIPO_SETOR is
                // 'S'.
                campoTipoSetor.setValor("P");
                String sql = super.gerarSqlInsercao();
                registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                break;

            case alteracao:
                sql = super.gerarSqlAlteracao();
                registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                break;
            }
            // Zero rows throws, so the catch block rolls back. One row commits. More than one
            // rolls back and then throws, which sends it through the catch block as well.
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
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        // Runs only after a commit: true clears the form for the next entry, false closes it.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Sets the form up for a fresh insert after a commit: the mode goes back to insercao, the
     * stored key and the centre fields are cleared, and a new transaction replaces the one just
     * committed.
     */
    private void novoRegistro() {
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtNome.requestFocus();
    }

    /**
     * The base close runs first, then the callback, which lets the owning screen remove this form
     * and refresh.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null)
            callback.acao();
    }

    /**
     * Reports whether the typed code is free. On update, if the stored key equals the code as
     * quoted by Util.quotarStr, it is the row's own code and counts as unique. Otherwise the table
     * is counted for that ID_SETOR, and the result is true only when no row has it. A database
     * error is rethrown as a RuntimeException.
     */
    private boolean isUnico() {
        String codigo = txtCodigo.getText().trim();
        String chave = Util.quotarStr(codigo);
        boolean verificar = false;
        if (operacao == TipoOperacao.insercao)
            verificar = true;
        else {
            if (super.getValor()[0].equals(chave))
                return true;
            verificar = true;
        }
        if (verificar) {
            try {
                String sql = "select count(*) from PATRIMONIO_SETOR where ID_SETOR = ?";
                PreparedStatement stmt = getTransacao().prepareStatement(sql);
                stmt.setString(1, codigo);
                ResultSet qry = stmt.executeQuery();
                qry.next();
                return (qry.getInt(1) == 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }
    
    /**
     * The only rule checked before saving is a non-empty name. The text is not trimmed, so a name
     * made only of spaces still passes.
     */
    private boolean permitirSalvar() {
        if (txtNome.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nome para o setor!");
            return false;
        };
        return true;
    }
    
    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

}
