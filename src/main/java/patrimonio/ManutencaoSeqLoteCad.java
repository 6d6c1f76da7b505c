/*
 * Swing form that records one maintenance event for every active asset whose plate lies in a range
 * the user enters, all written to PATRIMONIO_MANUTENCAO. The constructor builds the components,
 * registers the table, key and panel with the ModeloCadastro base, fills the type combo and, when
 * a key is given, loads an existing record. While the user edits, focus-lost handlers look up each
 * plate's description and sector, resolve supplier names, and import a purchase order (OF) to fill
 * supplier and value; changing the type enables and clears fields through BloqueiaCampos. Saving
 * validates the input and then runs a background thread that counts the assets, numbers new rows
 * from MAX(ID_MANUTENCAO)+1, inserts one row per asset in the form's transaction, commits and
 * closes the form.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.Util;

import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Finalidade: Cadastrar Manutenção de forma Sequencial em LOTE
 */


public class ManutencaoSeqLoteCad extends ModeloCadastro {

// <editor-fold defaultstate="collapsed" desc="Propriedades">    
    private Callback callback;
    /**
     * Kept in the subclass as well as passed to super because every lookup query and the batch
     * inserts in this form run through this reference.
     */
    private Acesso acesso;
    /**
     * insercao when the form opened without a key, alteracao otherwise; it decides whether saving
     * asks for confirmation and whether the worker thread inserts rows.
     */
    private ModeloCadastro.TipoOperacao operacao;
    // </editor-fold>

    public ManutencaoSeqLoteCad(Acesso acesso, String[] valorChavePrimaria) {
        // The base constructor must run first so the table, key and container calls in
        // iniciarCadastro have a ModeloCadastro to configure.
        super(acesso);
        this.acesso = acesso;
        // Components must exist before iniciarCadastro, which registers pnlCentro, fills txtTipo
        // and may write into the text fields; swapping these two calls would hit null fields.
        initComponents();
        // The manutenção number comes from the key or from MAX(ID_MANUTENCAO)+1 in the save
        // thread, never from typing, so the field stays read-only.
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
    }

    //<editor-fold defaultstate="collapsed" desc="iniciarCadastro">
    /**
     * Inicia o cadastro, estabelecendo a tabela, campos e os containers que
     * est&atilde;o contidos nele.
     *
     * @param valorChavePrimaria - Forma o valor da chave prim&aacute;ria.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {

        // All inserts built in salvarRegistro and the record loaded in edit mode use this table.
        super.setTabela("PATRIMONIO_MANUTENCAO");

        // The key column is declared here and filled from the caller's array on the next line; a
        // null array leaves it empty, which is the insertion case.
        super.getChavePrimaria().addCampo("ID_MANUTENCAO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        // These internal fields are not tied to a visible component; the CampoValor references are
        // kept in fields of this class.
        campoId_chave = super.addCampoInterno("ID_MANUTENCAO", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);

        // Components inside pnlCentro carry setName values such as DATA, VALOR, TIPO and DESCRICAO
        // that match column names of PATRIMONIO_MANUTENCAO.
        super.addContainer(pnlCentro);

        // The combo must hold its items before BloqueiaCampos reads the selected index at the end
        // of this method.
        preencherCombos();

        iniciarCases();

        // A null key array means a new batch; any array means an existing record whose first
        // element is the manutenção id.
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            // Loads the stored record into the named components before the lookups below, which
            // read the codes it filled in.
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
            // Finds the plate of the asset linked to this manutenção and fills the initial plate,
            // its description and sector.
            buscaPlaca(valorChavePrimaria[0]);
            // Resolves the supplier name for the code just loaded; passing null is enough because
            // the handler never reads its event.
            txtCodFornecedorFocusLost(null);
        }

        // Runs last so the enabled state and cleared fields match the type that is selected after
        // loading, whether new or existing.
        BloqueiaCampos();

    }
    // </editor-fold>

    private KeyListener maiusculo = new KeyListener() {

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // A ClassCastException follows if this listener is ever added to a component that is
            // not a JTextField.
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            // The text is cleared and validated before the upper-cased copy is set back, so the
            // field is repainted with the new content in two steps.
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    //<editor-fold defaultstate="collapsed" desc="Cases">
    private void iniciarCases() {
    }
    // </editor-fold>    

    // <editor-fold defaultstate="collapsed" desc="Cancelar">
    private void cancelar() {
        // Closing through fechar rather than super.fechar means the registered callback still runs
        // when the user cancels.
        fechar();
    }
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="salvarRegistro">
    public void salvarRegistro(boolean inserirNovo) {
        // The final plate must be strictly greater than the initial one: 100 to 150 passes, while
        // 150 to 100 or 100 to 100 shows the alert and stops before any other validation.
        if (Util.extrairInteiro(txtCodTomboFinal.getText()) <= Util.extrairInteiro(txtCodTomboInicial.getText())) {

            Util.mensagemAlerta("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
            return;
        }

        // TipoManu is the selected index plus one, matching the codes "1", "2" and "3" that
        // preencherTipo stores; for example index 1, the theft entry, gives TIPO 2 in the inserts.
        if (txtTipo.getSelectedIndex() == 0) {
            TipoManu = 1;
        } else if (txtTipo.getSelectedIndex() == 1) {
            TipoManu = 2;
        } else if (txtTipo.getSelectedIndex() == 2) {
            TipoManu = 3;
        } else if (txtTipo.getSelectedIndex() == 3) {
            TipoManu = 4;
        }

        // Field-level checks per type; the first missing value shows its own message and ends the
        // save.
        if (!permitirSalvar()) {
            return;
        }

        // Only a new batch asks for confirmation, because it may create many rows at once.
        if (operacao == TipoOperacao.insercao) {
            if (!Util.confirmado("Confirma Manutenção por Lote?")) {
                return;
            }
        }
        //Se chegou até aqui é porque foi aceito.

        if (threadExportar == null) {
            // The thread object is stored in threadExportar, so while it is set a second save
            // click skips this block and starts no second batch.
            threadExportar = new Thread() {
                // <editor-fold defaultstate="collapsed" desc="thread">

                @Override
                public void start() {
                    // start runs on the caller's thread, the button handler, so the progress
                    // dialog is created and shown before the worker begins; the top-level ancestor
                    // must be a Frame for this cast.
                    progress = new DlgProgresso((Frame) getTopLevelAncestor());
                    progress.getLabel().setText("Gerando manutenções por lote...");

                    progress.setVisible(true);
                    // Painting the dialog at once makes its label visible without waiting for a
                    // later repaint.
                    progress.update(progress.getGraphics());
                    progress.setIndeterminado(true);
                    // Only after the dialog is ready does the real thread start, which then
                    // executes run below.
                    super.start();
                }

                @Override
                public void run() {
                    // BETWEEN is inclusive, so plates 100 to 105 with all six active in the
                    // current stock give total_bens = 6; the same filter is used for the select
                    // that drives the inserts.
                    String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN " + txtCodTomboInicial.getText() + " AND " + txtCodTomboFinal.getText() + " AND ID_ESTOQUE = " + Global.id_estoque + " AND ATIVO = 'A'";
                    EddyDataSource.Query qry_count = acesso.newQuery(sql_count);
                    // The rest of the batch, including the commit, runs only when the count query
                    // returns a row.
                    if (qry_count.next()) {
                        total_bens = qry_count.getInt(1);

                        // New ids are assigned here instead of by the database: the highest
                        // existing ID_MANUTENCAO plus one is the first id of this batch.
                        String sql_ultimo = "SELECT MAX(ID_MANUTENCAO) FROM PATRIMONIO_MANUTENCAO";
                        EddyDataSource.Query qry_ultimo = acesso.newQuery(sql_ultimo);
                        qry_ultimo.next();
                        // For example, with 250 as the current maximum the first inserted row gets
                        // 251.
                        int ultimo = qry_ultimo.getInt(1) + 1;

                        // Rows are inserted only for a new batch; in edit mode the loop is skipped
                        // and only the commit below runs.
                        if (operacao == TipoOperacao.insercao) {
                            String sql_bens = "SELECT T.ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO T  "
                                    + "WHERE T.PLACA BETWEEN " + txtCodTomboInicial.getText() + " AND " + txtCodTomboFinal.getText() + " AND T.ID_ESTOQUE = " + Global.id_estoque
                                    + " AND T.ATIVO = 'A'";
                            // One iteration per asset matching the same range, stock and active
                            // filter used for the count.
                            EddyDataSource.Query qry_bens = acesso.newQuery(sql_bens);
                            while (qry_bens.next()) {
                                String insert = "";
                                //ENVIADO PARA MANUTENÇÃO - COM DADOS DO FORNECEDOR
                                if (txtTipo.getSelectedIndex() == 0) {
                                    // With a valid BO date the row also stores BO_NUM and BO_DATA;
                                    // otherwise those two columns are left out of the insert.
                                    // BloqueiaCampos clears the BO date for this type, so the
                                    // second form is the usual one.
                                    if (Util.isDate(txtDataBO.getText())) {
                                        insert = " INSERT INTO PATRIMONIO_MANUTENCAO "
                                                + " (ID_MANUTENCAO, ID_TOMBAMENTO, ID_FORNECEDOR, ID_ORGAO, DATA, "
                                                + " DOCUMENTO, VALOR, TIPO, RESPONSAVEL, ID_COMPRA, BO_NUM, BO_DATA, DESCRICAO) VALUES ("
                                                + ultimo + ", "
                                                + qry_bens.getInt(1) + ", "
                                                + txtCodFornecedor.getText() + ", "
                                                + Util.quotarStr(Global.Orgao.id) + ", "
                                                + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", "
                                                + Util.quotarStr(txtDocumento.getText()) + ", "
                                                + Util.parseSqlFloat(txtValor.getText()) + ", "
                                                + TipoManu + ", " // TIPO DE MANUTENÇÃO
                                                + Util.quotarStr(txtResponsavel.getText()) + ", " //RESPONSÁVEL PELA MANUTENÇÃO
                                                + Util.parseSqlInt(txtOF.getText()) + ", " //NUMERO DA COMPRA (OF)
                                                + Util.quotarStr(txtBO.getText()) + ", " // NUMERO DO BO
                                                + Util.quotarStr(Util.brToJavaDate(txtDataBO.getText())) + ", " // DATA DO BO
                                                + Util.quotarStr(jtaObservacao.getText()) + ") ";
                                    } else {
                                        // Same columns as above minus BO_NUM and BO_DATA, used
                                        // when the BO date field holds no valid date.
                                        insert = " INSERT INTO PATRIMONIO_MANUTENCAO "
                                                + " (ID_MANUTENCAO, ID_TOMBAMENTO, ID_FORNECEDOR, ID_ORGAO, DATA, "
                                                + " DOCUMENTO, VALOR, TIPO, RESPONSAVEL, ID_COMPRA, DESCRICAO) VALUES ("
                                                + ultimo + ", "
                                                + qry_bens.getInt(1) + ", "
                                                + txtCodFornecedor.getText() + ", "
                                                + Util.quotarStr(Global.Orgao.id) + ", "
                                                + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", "
                                                + Util.quotarStr(txtDocumento.getText()) + ", "
                                                + Util.parseSqlFloat(txtValor.getText()) + ", "
                                                + TipoManu + ", " // TIPO DE MANUTENÇÃO
                                                + Util.quotarStr(txtResponsavel.getText()) + ", " //RESPONSÁVEL PELA MANUTENÇÃO
                                                + Util.parseSqlInt(txtOF.getText()) + ", " //NUMERO DA COMPRA (OF)

                                                + Util.quotarStr(jtaObservacao.getText()) + ") ";
                                    }
                                } else if (txtTipo.getSelectedIndex() == 1) { //SUBTRAÇÃO (FURTO OU ROUBO) - INFORMAR O RESPONSÁVEL E O B.O.
                                    // Theft entries store the responsible person and the police
                                    // report but no supplier, OF, value or document, matching the
                                    // fields BloqueiaCampos enables for index 1.
                                    insert = " INSERT INTO PATRIMONIO_MANUTENCAO "
                                            + " (ID_MANUTENCAO, ID_TOMBAMENTO, DATA, "
                                            + " TIPO, RESPONSAVEL, BO_NUM, BO_DATA, DESCRICAO) VALUES ("
                                            + ultimo + ", "
                                            + qry_bens.getInt(1) + ", "
                                            + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", "
                                            + TipoManu + ", " // TIPO DE MANUTENÇÃO
                                            + Util.quotarStr(txtResponsavel.getText()) + ", " //RESPONSÁVEL PELA MANUTENÇÃO
                                            + Util.quotarStr(txtBO.getText()) + ", " // NUMERO DO BO
                                            + Util.quotarStr(Util.brToJavaDate(txtDataBO.getText())) + ", " // DATA DO BO
                                            + Util.quotarStr(jtaObservacao.getText()) + ") ";
                                } else if (txtTipo.getSelectedIndex() == 2) {//ENVIADO PARA PROCESSO DE BAIXA
                                    // Disposal entries store only the id, asset, date, type code
                                    // and description, since every optional field is disabled and
                                    // cleared for index 2.
                                    insert = " INSERT INTO PATRIMONIO_MANUTENCAO "
                                            + " (ID_MANUTENCAO, ID_TOMBAMENTO, DATA, "
                                            + " TIPO, DESCRICAO) VALUES ("
                                            + ultimo + ", "
                                            + qry_bens.getInt(1) + ", "
                                            + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", "
                                            + TipoManu + ", " // TIPO DE MANUTENÇÃO
                                            + Util.quotarStr(jtaObservacao.getText()) + ") ";
                                }
                                // Every insert runs inside the form's current transaction, so the
                                // whole batch becomes visible only through the commit after the
                                // loop.
                                acesso.executarUpdate(getTransacao(), insert);
                                System.out.println(insert);
                                // Keeps the ids consecutive: six assets starting at 251 receive
                                // 251 to 256.
                                ultimo++;
                            }
                        }
                        try {
                            // One commit covers all inserted rows; on success the dialog is
                            // disposed before the alert so it does not remain under the message,
                            // and fechar then notifies the callback.
                            getTransacao().commit();
                            progress.dispose();
                            Util.mensagemAlerta("Manutenções realizadas com sucesso!");
                            fechar();

                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            Util.mensagemAlerta("Falha ao executar!");
                            progress.dispose();
                        }
                    }
                }

// </editor-fold>

                @Override
                public void interrupt() {
                    // Clearing threadExportar lets a later save build a fresh thread, and the
                    // progress dialog is hidden.
                    super.interrupt();
                    threadExportar = null;
                    progress.setVisible(false);
                }
            };

            threadExportar.start();
        }

    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="preencherTipo">
    private void preencherTipo() {

        // The two arrays are paired by position: code "1" belongs to the first description, "2" to
        // the second, "3" to the third, and salvarRegistro's index-plus-one mapping depends on
        // this order.
        String[] siglaaquisicao = {"1", "2", "3"};
        String[] descricaoaquisicao = {"ENVIADO PARA MANUTENÇÃO", "SUBTRAÇÃO (FURTO OU ROUBO)",
            "ENVIADO PARA PROCESSO DE BAIXA"};

        for (int i = 0; i < descricaoaquisicao.length; i++) {
            // Each Valor shows its alias in the combo while holding the code as its value.
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtTipo.addItem(valor);
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="novoRegistro">
    private void novoRegistro() {
        // Prepares the form for another batch: insertion mode, no key, empty fields in pnlCentro,
        // a new transaction and focus on the date.
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        // A fresh transaction is needed because the previous one was already committed by the save
        // thread.
        novaTransacao();

        txtData.requestFocus();
    }
    // </editor-fold>    

    // <editor-fold defaultstate="collapsed" desc="fechar">
    @Override
    public void fechar() {
        // The base close happens first, then the caller is notified through the callback, if one
        // was set.
        super.fechar();

        if (callback != null) {
            callback.acao();
        }
    }
// </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="permitirSalvar">

    private boolean permitirSalvar() {
        // Checks run top to bottom and stop at the first failure with its message; every type
        // needs a valid date and both plates.
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário a data da manutenção!");
            return false;
        }

        // Only emptiness is checked here; the focus-lost lookups already clear a plate that
        // matches no active asset.
        if (txtCodTomboInicial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário informar o Patrimônio Inicial para a manutenção!");
            return false;
        }

        if (txtCodTomboFinal.getText().length() == 0) {
            Util.mensagemAlerta("É necessário informar o Patrimônio Final para a manutenção!");
            return false;
        }

        // Index 0, sent to maintenance, additionally needs supplier code, responsible person,
        // value and document, the fields BloqueiaCampos enables for it.
        if (txtTipo.getSelectedIndex() == 0) {
            if (txtCodFornecedor.getText().length() == 0) {
                Util.mensagemAlerta("É necessário um fornecedor para a manutenção!");
                return false;
            }
        }

        if (txtTipo.getSelectedIndex() == 0) {
            if (txtResponsavel.getText().length() == 0) {
                Util.mensagemAlerta("É necessário preencher o responsável!");
                return false;
            }
        }

        if (txtTipo.getSelectedIndex() == 0) {
            if (txtValor.getText().length() == 0) {
                Util.mensagemAlerta("É necessário digitar o valor da manutenção!");
                return false;
            }
        }

        if (txtTipo.getSelectedIndex() == 0) {
            if (txtDocumento.getText().length() == 0) {
                Util.mensagemAlerta("É necessário preencher o Documento!");
                return false;

            }
        }

        // Index 1, theft, needs responsible person, BO number and a valid BO date; index 2 needs
        // nothing beyond the common checks.
        if (txtTipo.getSelectedIndex() == 1) {
            if (txtResponsavel.getText().length() == 0) {
                Util.mensagemAlerta("É necessário preencher o Responsável!");
                return false;

            }
        }

        if (txtTipo.getSelectedIndex() == 1) {
            if (txtBO.getText().length() == 0) {
                Util.mensagemAlerta("É necessário preencher o Boletim de Ocorrência!");
                return false;

            }
        }

        if (txtTipo.getSelectedIndex() == 1) {
            if (!Util.isDate(txtDataBO.getText())) {
                Util.mensagemAlerta("É necessário preencher a data do Boletim de Ocorrência!");
                return false;
            }
        }

        return true;
    }
    // </editor-fold> 

    //<editor-fold defaultstate="collapsed" desc="comentário">
    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    // </editor-fold>    

    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            // The focused component is taken from the top-level window so the transfer starts from
            // whatever field currently owns focus.
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Shows the sector as "id - name", for example id 3 named X becomes "3 - X"; when no sector
     * row matches, the previous text stays.
     */
    private void preencherSetor(int id_setor) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR  " + " WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetor.setText(qry.getString(1) + " - " + qry.getString(2));
        }

    }

    /**
     * Same lookup as preencherSetor but written into the final plate's sector field.
     */
    private void preencherSetorF(int id_setor) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR  " + " WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorFinal.setText(qry.getString(1) + " - " + qry.getString(2));
        }

    }

    /**
     * Checks the initial plate against active assets of the current stock; a miss clears the plate
     * and its description and sets id_tombo to -1.
     */
    private void buscarPatrimonio() {
        if (txtCodTomboInicial.getText().length() == 0) {
            return;
        }

        // DISTINCT collapses the repeated rows the ESTOQUE_SALDO join can produce for one
        // material, so the first row is enough.
        String sql = " SELECT DISTINCT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T  "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  "
                + " WHERE T.ATIVO IN('A') "
                + " AND T.ID_ESTOQUE = " + Global.id_estoque
                + " AND T.PLACA = " + txtCodTomboInicial.getText();

        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTomboInicial.setText("");
            txtTomboInicial.setText("");
            id_tombo = -1;
        } else {
            // Column 1 is the material name shown next to the plate; column 0, the plate itself,
            // is what id_tombo receives.
            txtTomboInicial.setText(Util.extrairStr(((Object[]) v.get(0))[1]).trim());
            id_tombo = Util.extrairInteiro(((Object[]) v.get(0))[0]);
        }

    }

    /**
     * Counterpart of buscarPatrimonio for the final plate, writing txtTomboFinal and id_tomboF.
     */
    private void buscarPatrimonioF() {
        if (txtCodTomboFinal.getText().length() == 0) {
            return;
        }

        String sql = " SELECT DISTINCT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T  "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  "
                + " WHERE T.ATIVO IN('A') "
                + " AND T.PLACA = " + txtCodTomboFinal.getText();

        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTomboFinal.setText("");
            txtTomboFinal.setText("");
            id_tomboF = -1;
        } else {
            txtTomboFinal.setText(Util.extrairStr(((Object[]) v.get(0))[1]).trim());
            id_tomboF = Util.extrairInteiro(((Object[]) v.get(0))[0]);
        }

    }

    /**
     * Created in the worker thread's start and disposed or hidden when the batch ends or the
     * thread is interrupted.
     */
    private DlgProgresso progress;
    /**
     * Stays set after a batch has started, which blocks further batches from this form until
     * interrupt clears it.
     */
    private Thread threadExportar;
    private String ult_setor_str = "";
    private int id_tombo = -1;
    private int id_tomboF = -1;
    private int ult_setor;
    /**
     * Filled from the count query in the worker thread.
     */
    private int total_bens = 0;
    /**
     * Type code 1 to 3 written into the TIPO column of each insert.
     */
    private int TipoManu = 0;
    /**
     * Set by both buscarFornecedor overloads to record whether the last supplier lookup found a
     * match.
     */
    private boolean fornecedor_encontrado = false;

    CampoValor campoId_chave;
    CampoValor campoId_tombo;
    CampoValor campoId_orgao;

    /**
     * Updated by the initial plate search dialog's callback; empty strings when the dialog returns
     * no asset.
     */
    String nome_tombo = "";
    String cod_tombo = "";

    /**
     * Same pair for the final plate, updated by the final plate search dialog.
     */
    String nome_tomboF = "";
    String cod_tomboF = "";
    
    /**
     * Searches assets of the current stock whose material name starts with the text,
     * case-insensitively; "cad" becomes LIKE 'CAD%'. Results are ordered by name.
     */
    private void buscarPatrimonio(String nome) {

        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T  "
                + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  "
                + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  "
                + "WHERE T.ID_ESTOQUE = " + Global.id_estoque + " "
                + "AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY M.NOME";
        System.out.println(sql);

        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);

        // Several matches open the asset search dialog so the user picks one; its callback fills
        // plate, description and sector, or clears them when nothing is chosen.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
                @Override
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                    if (patrimonio != null) {
                        txtCodTomboInicial.setText(patrimonio.getPlaca());
                        txtTomboInicial.setText(patrimonio.getNome().trim());
                        preencherSetor(Util.extrairInteiro(patrimonio.getSetor()));
                        nome_tombo = patrimonio.getNome();
                        cod_tombo = patrimonio.getPlaca();
                    } else {
                        txtCodTomboInicial.setText("");
                        txtTomboInicial.setText("");
                        nome_tombo = "";
                        cod_tombo = "";
                    }
                }
            };
            // The dialog receives the connection, the current organisation and stock, so its
            // search is scoped like the query above.
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);

        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTomboInicial.setText(Util.extrairStr(lin[0]));
            txtTomboInicial.setText(Util.extrairStr(lin[1]).trim());
            preencherSetor(Util.extrairInteiro(lin[2]));
        } else {
            txtCodTomboInicial.setText("");
            txtTomboInicial.setText("");
        }

    }

    /**
     * Name search for the final plate, mirroring buscarPatrimonio(String) but writing the final
     * fields and sector.
     */
    private void buscarPatrimonioNomeF(String nome) {

        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T  "
                + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  "
                + "INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL  "
                + "WHERE T.ID_ESTOQUE = " + Global.id_estoque + " "
                + "AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY M.NOME";
        System.out.println(sql);

        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);

        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
                @Override
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                    if (patrimonio != null) {
                        txtCodTomboFinal.setText(patrimonio.getPlaca());
                        txtTomboFinal.setText(patrimonio.getNome().trim());
                        preencherSetorF(Util.extrairInteiro(patrimonio.getSetor()));
                        nome_tomboF = patrimonio.getNome();
                        cod_tomboF = patrimonio.getPlaca();
                    } else {
                        txtCodTomboFinal.setText("");
                        txtTomboFinal.setText("");
                        nome_tomboF = "";
                        cod_tomboF = "";
                    }
                }
            };
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);

        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTomboFinal.setText(Util.extrairStr(lin[0]));
            txtTomboFinal.setText(Util.extrairStr(lin[1]).trim());
            preencherSetorF(Util.extrairInteiro(lin[2]));
        } else {
            txtCodTomboFinal.setText("");
            txtTomboFinal.setText("");
        }

    }

    /**
     * Only the type combo is filled; it must happen before the selected index is read anywhere.
     */
    private void preencherCombos() {
        preencherTipo();
    }

    /**
     * Finds the plate of the asset linked to an existing manutenção through the join, then reuses
     * the initial plate's focus-lost handler to fill description and sector.
     */
    private void buscaPlaca(String id_manutencao) {
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_MANUTENCAO M ON M.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " WHERE M.ID_MANUTENCAO = " + id_manutencao;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTomboInicial.setText("");
        } else {
            txtCodTomboInicial.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }
        // Called even when the plate was not found; then the handler sees an empty plate and
        // returns without lookups.
        txtCodTomboInicialFocusLost(null);
    }

    /**
     * Returns the supplier name for the code in the current organisation, or "" when none is
     * found, and records the outcome in fornecedor_encontrado.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        }
        fornecedor_encontrado = false;
        return "";
    }

    /**
     * Uses "Fornecedores similares" as the default title passed to the supplier search.
     */
    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Funcao.buscarFornecedor yields code and name in positions 0 and 1, or null; null clears both
     * supplier fields so no code without a name remains.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    /**
     * Sets which fields each type uses; disabled fields are also emptied so a value typed under a
     * different type is neither validated nor written by the save.
     */
    private void BloqueiaCampos() {
        // Index 0, sent to maintenance: supplier, OF, responsible person, value and document open;
        // BO number and date closed and emptied.
        if (txtTipo.getSelectedIndex() == 0) {
            txtFornecedor.setEnabled(true);
            txtFornecedor.setEditable(true);
            txtOF.setEditable(true);
            txtOF.setEnabled(true);
            txtCodFornecedor.setEnabled(true);
            txtCodFornecedor.setEditable(true);
            txtResponsavel.setEnabled(true);
            txtResponsavel.setEditable(true);
            txtValor.setEnabled(true);
            txtValor.setEditable(true);
            txtDocumento.setEnabled(true);
            txtDocumento.setEditable(true);

            txtBO.setEnabled(false);
            txtBO.setEditable(false);
            // Emptying the BO date here means the type-0 insert normally takes the branch without
            // BO columns.
            txtBO.setText("");
            txtDataBO.setEnabled(false);
            txtDataBO.setEditable(false);
            txtDataBO.setText("");

        } else if (txtTipo.getSelectedIndex() == 1) {
            txtBO.setEnabled(true);
            txtBO.setEditable(true);
            txtDataBO.setEnabled(true);
            txtDataBO.setEditable(true);
            txtResponsavel.setEnabled(true);
            txtResponsavel.setEditable(true);

            txtFornecedor.setEnabled(false);
            txtFornecedor.setEditable(false);
            txtFornecedor.setText("");
            txtOF.setEditable(false);
            txtOF.setEnabled(false);
            txtOF.setText("");
            txtCodFornecedor.setEnabled(false);
            txtCodFornecedor.setEditable(false);
            txtCodFornecedor.setText("");
            txtValor.setEnabled(false);
            txtValor.setEditable(false);
            txtValor.setText("");
            txtDocumento.setEnabled(false);
            txtDocumento.setEditable(false);
            txtDocumento.setText("");

        } else if (txtTipo.getSelectedIndex() == 2) {

            txtBO.setEnabled(false);
            txtBO.setEditable(false);
            txtBO.setText("");
            txtDataBO.setEnabled(false);
            txtDataBO.setEditable(false);
            txtDataBO.setText("");

            txtFornecedor.setEnabled(false);
            txtFornecedor.setEditable(false);
            txtFornecedor.setText("");
            txtOF.setEditable(false);
            txtOF.setEnabled(false);
            txtOF.setText("");
            txtCodFornecedor.setEnabled(false);
            txtCodFornecedor.setEditable(false);
            txtCodFornecedor.setText("");
            txtValor.setEnabled(false);
            txtValor.setEditable(false);
            txtValor.setText("");
            txtDocumento.setEnabled(false);
            txtDocumento.setEditable(false);
            txtDocumento.setText("");
            txtResponsavel.setEnabled(false);
            txtResponsavel.setEditable(false);
            txtResponsavel.setText("");
        }

    }

    /**
     * Validates the OF typed for the year in the date field and copies its supplier and total into
     * the form; each rejection clears the OF, returns focus to it and stops.
     */
    private void ImportaOF() {
        if (txtOF.getText().length() > 0) {
            double vl_of_anulado = 0.0;
            double vl_anulado = 0.0;
            // Characters 6 to 10 of the masked dd/mm/yyyy text are the four-digit year, used as
            // ID_EXERCICIO; this relies on the date field holding the full mask.
            String exercicio = txtData.getText().substring(6, 10);

            String sql = "SELECT COUNT(ID_COMPRA) FROM COMPRA WHERE ID_COMPRA = " + txtOF.getText() + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            // A count of zero means no OF with this number exists for this year and organisation.
            if (qry.getInt(1) == 0)
            {
                Util.mensagemAlerta("A OF digitada não existe!");
                txtOF.setText("");
                txtOF.requestFocus();
                return;
            } else {
                sql = "SELECT EXCLUIDA FROM COMPRA WHERE ID_COMPRA = " + txtOF.getText() + " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    // An OF marked EXCLUIDA = 'S' cannot be imported.
                    if (qry.getString(1).equals("S")) {
                        Util.mensagemAlerta("A OF não pode ser importada, pois foi excluida!");
                        txtOF.setText("");
                        txtOF.requestFocus();
                        return;
                    }
                }

                // Any item with a negative unit price marks an annulment on the OF; only then is
                // the item total checked.
                sql = " SELECT I.* FROM COMPRA_ITEM I "
                        + " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA  "
                        + " AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO "
                        + " WHERE C.ID_EXERCICIO = " + exercicio
                        + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                        + " AND C.ID_COMPRA = " + txtOF.getText()
                        + " AND I.VL_UNITARIO < 0 ";
                qry = acesso.newQuery(sql);
                if (qry.next()) {
                    String sql_vl = " SELECT SUM(I.VALOR) FROM COMPRA_ITEM I "
                            + " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA  "
                            + " AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO "
                            + " WHERE C.ID_EXERCICIO = " + exercicio
                            + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                            + " AND C.ID_COMPRA = " + txtOF.getText();
                    EddyDataSource.Query qry_vl = acesso.newQuery(sql_vl);
                    // The sum includes the negative items, so it is the net amount: items of 500
                    // and -500 give 0 and the OF is rejected as fully annulled, while 500 and -200
                    // give 300 and only a partial-annulment warning is shown.
                    if (qry_vl.next()) {
                        vl_anulado = qry_vl.getDouble(1);

                    }

                    if (vl_anulado == 0) {
                        Util.mensagemAlerta("A OF não pode ser importada, pois foi anulada totalmente!");
                        txtOF.setText("");
                        txtOF.requestFocus();
                        return;
                    } else {
                        Util.mensagemAlerta("Ocorreu uma anulação parcial nesta OF!");
                    }
                }

                // Groups by the first column, ID_FORNECEDOR, returning the supplier and the net
                // item total of a non-deleted OF.
                sql = " SELECT C.ID_FORNECEDOR, SUM(IC.VALOR) FROM COMPRA C "
                        + " INNER JOIN COMPRA_ITEM IC ON IC.ID_EXERCICIO = C.ID_EXERCICIO "
                        + " AND IC.ID_ORGAO = C.ID_ORGAO AND "
                        + " IC.ID_COMPRA = C.ID_COMPRA "
                        + " WHERE EXCLUIDA = 'N' AND C.ID_COMPRA = " + txtOF.getText()
                        + " AND C.ID_EXERCICIO = " + exercicio
                        + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                        + " GROUP BY 1";
                qry = acesso.newQuery(sql);

                if (qry.next()) {
                    // Setting the code and calling its focus-lost handler fills the supplier name
                    // exactly as if the user had typed the code.
                    txtCodFornecedor.setText(qry.getString(1));
                    txtCodFornecedorFocusLost(null);
                    double valor = qry.getDouble(2) - vl_of_anulado;
                    // The value field receives the net total, for example 300 for items of 500 and
                    // -200.
                    txtValor.setText(Util.extrairStr(valor));

                }

            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Creator">

    //<editor-fold defaultstate="collapsed" desc="Variables Declaration">
    // Variables declaration - do not modify
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JButton btnTomboFinal;
    private javax.swing.JButton btnTomboInicial;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JTextArea jtaObservacao;
    private javax.swing.JLabel lblAquisicao;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane scpObservacao;
    private javax.swing.JTextField txtBO;
    /**
     * Integer-only numeric field whose text is written unquoted into the type-0 inserts as
     * ID_FORNECEDOR.
     */
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyNumericField txtCodTomboFinal;
    /**
     * The two plate fields bound the BETWEEN range used by the save thread.
     */
    private componente.EddyNumericField txtCodTomboInicial;
    private javax.swing.JTextField txtCodigo;
    private componente.EddyFormattedTextField txtData;
    private componente.EddyFormattedTextField txtDataBO;
    private javax.swing.JTextField txtDocumento;
    private javax.swing.JTextField txtFornecedor;
    private componente.EddyNumericField txtOF;
    private javax.swing.JTextField txtResponsavel;
    private javax.swing.JTextField txtSetor;
    private javax.swing.JTextField txtSetorFinal;
    /**
     * Type combo whose selected index drives BloqueiaCampos, permitirSalvar and the insert
     * branches.
     */
    private javax.swing.JComboBox txtTipo;
    private javax.swing.JTextField txtTomboFinal;
    private javax.swing.JTextField txtTomboInicial;
    private componente.EddyNumericField txtValor;
    // End of variables declaration                   
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {

        // Generated layout code: a white title panel at the top, the button panel at the bottom
        // and the form panel in the centre, with the handlers below wired to each component.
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
        txtTomboInicial = new javax.swing.JTextField();
        txtDocumento = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtData = new componente.EddyFormattedTextField();
        txtSetor = new javax.swing.JTextField();

        txtCodTomboInicial = new componente.EddyNumericField();
        jLabel6 = new javax.swing.JLabel();
        txtCodFornecedor = new componente.EddyNumericField();
        txtFornecedor = new javax.swing.JTextField();
        txtValor = new componente.EddyNumericField();
        jLabel9 = new javax.swing.JLabel();
        scpObservacao = new javax.swing.JScrollPane();
        jtaObservacao = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        btnTomboInicial = new javax.swing.JButton();
        txtTipo = new javax.swing.JComboBox();
        lblAquisicao = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        txtResponsavel = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtBO = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        txtOF = new componente.EddyNumericField();
        txtDataBO = new componente.EddyFormattedTextField();
        jLabel17 = new javax.swing.JLabel();
        txtCodTomboFinal = new componente.EddyNumericField();
        txtSetorFinal = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        txtTomboFinal = new javax.swing.JTextField();
        btnTomboFinal = new javax.swing.JButton();

        // Whenever the form itself gains focus it passes focus to the date field.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Manutenção - Por Lote");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
            .add(jLabel8)
            .addContainerGap(304, Short.MAX_VALUE))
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
        // Both save buttons go through salvarRegistro; Salvar & Novo passes true and Salvar &
        // Fechar false.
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

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
            .add(btnSalvarNovo)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btnSalvarFechar)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(162, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 481, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
            .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(9, 9, 9)
            .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
            .add(btnSalvarFechar)
            .add(btnCancelar)
            .add(btnSalvarNovo))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel3.setText("Nº Manutencão:");

        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new java.awt.Dimension(128, 21));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio Inicial:");

        txtTomboInicial.setEditable(false);
        txtTomboInicial.setFocusable(false);
        txtTomboInicial.setName("");
        txtTomboInicial.setPreferredSize(new java.awt.Dimension(67, 21));
        txtTomboInicial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTomboInicialFocusLost(evt);
            }
        });
        txtTomboInicial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTomboInicialKeyPressed(evt);
            }
        });

        // Names set on components match PATRIMONIO_MANUTENCAO columns; fields named "" have no
        // matching column.
        txtDocumento.setName("DOCUMENTO");
        txtDocumento.setPreferredSize(new java.awt.Dimension(67, 21));
        txtDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocumentoKeyPressed(evt);
            }
        });

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel10.setText("Documento");

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel7.setText("Setor:");

        // The ##/##/#### mask gives the fixed positions ImportaOF reads the year from.
        txtData.setMask("##/##/####");
        txtData.setName("DATA"); // NOI18N
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        txtSetor.setBackground(new java.awt.Color(250, 250, 250));
        txtSetor.setEditable(false);
        txtSetor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetor.setFocusable(false);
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

        txtCodTomboInicial.setBackground(new java.awt.Color(250, 250, 250));
        // An empty decimal format plus integer-only input keeps plate codes as whole numbers for
        // the numeric comparisons and SQL.
        txtCodTomboInicial.setDecimalFormat("");
        txtCodTomboInicial.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodTomboInicial.setIntegerOnly(true);
        txtCodTomboInicial.setName("");
        txtCodTomboInicial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodTomboInicialFocusLost(evt);
            }
        });
        txtCodTomboInicial.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodTomboInicialKeyPressed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("Fornecedor:");

        txtCodFornecedor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_FORNECEDOR");
        txtCodFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodFornecedorKeyPressed(evt);
            }
        });

        txtFornecedor.setName("");
        txtFornecedor.setPreferredSize(new java.awt.Dimension(67, 21));
        txtFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFornecedorFocusLost(evt);
            }
        });
        txtFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFornecedorKeyPressed(evt);
            }
        });

        // Value is shown with two decimals; salvarRegistro converts it with Util.parseSqlFloat.
        txtValor.setDecimalFormat("0.00");
        txtValor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtValor.setName("VALOR");
        txtValor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValorActionPerformed(evt);
            }
        });
        txtValor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorKeyPressed(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel9.setText("Valor:");

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("DESCRICAO");
        // Focus gained scrolls the description into view; focus lost sends focus back to the date
        // field, closing a focus cycle.
        jtaObservacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel15.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel15.setText("Descrição:");

        // Search icon loaded from the classpath; the button is not focusable so Enter-driven focus
        // moves skip it.
        btnTomboInicial.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btnTomboInicial.setFocusable(false);
        btnTomboInicial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTomboInicialActionPerformed(evt);
            }
        });

        txtTipo.setFont(new java.awt.Font("Dialog", 0, 11));
        txtTipo.setName("TIPO");
        txtTipo.setOpaque(false);
        // Every selection change reapplies the field rules of the chosen type.
        txtTipo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTipoActionPerformed(evt);
            }
        });
        txtTipo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoKeyPressed(evt);
            }
        });

        lblAquisicao.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAquisicao.setText("Tipo:");

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel12.setText("Responsável:");

        txtResponsavel.setName("RESPONSAVEL");
        txtResponsavel.setPreferredSize(new java.awt.Dimension(67, 21));
        txtResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtResponsavelKeyPressed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel13.setText("BO:");

        txtBO.setName("BO_NUM");
        txtBO.setPreferredSize(new java.awt.Dimension(67, 21));
        txtBO.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBOKeyPressed(evt);
            }
        });

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel14.setText("Data BO:");

        jLabel16.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel16.setText("O.F.:");

        txtOF.setBackground(new java.awt.Color(250, 250, 250));
        txtOF.setDecimalFormat("");
        txtOF.setFont(new java.awt.Font("Dialog", 0, 11));
        txtOF.setIntegerOnly(true);
        txtOF.setName("ID_COMPRA");
        // Leaving the OF field triggers the import and its checks.
        txtOF.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtOFFocusLost(evt);
            }
        });
        txtOF.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtOFKeyPressed(evt);
            }
        });

        txtDataBO.setMask("##/##/####");
        txtDataBO.setName("BO_DATA"); // NOI18N
        txtDataBO.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataBOKeyPressed(evt);
            }
        });

        jLabel17.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel17.setText("Setor:");

        txtCodTomboFinal.setBackground(new java.awt.Color(250, 250, 250));
        txtCodTomboFinal.setDecimalFormat("");
        txtCodTomboFinal.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodTomboFinal.setIntegerOnly(true);
        txtCodTomboFinal.setName("");
        // Leaving the final plate field validates it and fills its description and sector.
        txtCodTomboFinal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodTomboFinalFocusLost(evt);
            }
        });
        txtCodTomboFinal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodTomboFinalKeyPressed(evt);
            }
        });

        txtSetorFinal.setBackground(new java.awt.Color(250, 250, 250));
        txtSetorFinal.setEditable(false);
        txtSetorFinal.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSetorFinal.setFocusable(false);
        txtSetorFinal.setName("");
        txtSetorFinal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorFinalFocusLost(evt);
            }
        });
        txtSetorFinal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSetorFinalKeyPressed(evt);
            }
        });

        jLabel18.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel18.setText("Patrimônio Final:");

        txtTomboFinal.setEditable(false);
        txtTomboFinal.setFocusable(false);
        txtTomboFinal.setName("");
        txtTomboFinal.setPreferredSize(new java.awt.Dimension(67, 21));
        txtTomboFinal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTomboFinalFocusLost(evt);
            }
        });
        txtTomboFinal.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTomboFinalKeyPressed(evt);
            }
        });

        btnTomboFinal.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        btnTomboFinal.setFocusable(false);
        btnTomboFinal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTomboFinalActionPerformed(evt);
            }
        });

        // GroupLayout here comes from the org.jdesktop.layout package, not javax.swing.
        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jLabel5)
                .add(jLabel3)
                .add(jLabel7)
                .add(jLabel15)
                .add(jLabel18)
                .add(jLabel17)
                .add(lblAquisicao)
                .add(jLabel6)
                .add(jLabel12)
                .add(jLabel9)
                .add(jLabel13))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(pnlCentroLayout.createSequentialGroup()
                            .add(txtBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel14)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtDataBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 104, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(pnlCentroLayout.createSequentialGroup()
                            .add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel10)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtDocumento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 104, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(txtTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                    .add(jLabel16)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
                .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                        .add(txtSetor)
                        .add(pnlCentroLayout.createSequentialGroup()
                            .add(txtCodTomboInicial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtTomboInicial, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(btnTomboInicial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(org.jdesktop.layout.GroupLayout.LEADING, pnlCentroLayout.createSequentialGroup()
                            .add(txtCodigo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel11)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(10, 10, 10))
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(txtCodTomboFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(txtTomboFinal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(btnTomboFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(txtSetorFinal)
                    .addContainerGap())
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(txtFornecedor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(txtResponsavel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(scpObservacao)
                    .addContainerGap())))
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(39, 39, 39)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(pnlCentroLayout.createSequentialGroup()
                    .addContainerGap()
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtCodigo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel11))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtTomboInicial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(txtCodTomboInicial, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                    .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(txtSetor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(jLabel7)))
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(36, 36, 36)
                    .add(btnTomboInicial)))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodTomboFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtTomboFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(btnTomboFinal))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(txtSetorFinal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel17))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(txtTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel16)
                .add(lblAquisicao))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(txtFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel6))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(txtResponsavel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(txtDocumento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel9))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(txtBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(txtDataBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pnlCentroLayout.createSequentialGroup()
                    .add(jLabel15)
                    .add(0, 41, Short.MAX_VALUE))
                .add(scpObservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            .addContainerGap())
        );

        // These five components share one height so the first rows line up vertically.
        pnlCentroLayout.linkSize(new java.awt.Component[] {txtCodTomboInicial, txtCodigo, txtData, txtSetor, txtTomboInicial}, org.jdesktop.layout.GroupLayout.VERTICAL);

        add(pnlCentro, java.awt.BorderLayout.CENTER);

    }// </editor-fold>

    private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Leaving the description always returns focus to the date field at the top of the form.
     */
    private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {
        txtData.requestFocus();
    }

    /**
     * Both the text area's and the scroll pane's bounds are scrolled into view, so the whole
     * description block becomes visible.
     */
    private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void txtValorKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtValorActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtFornecedorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Leaving the supplier name field runs a name search, which fills or clears both supplier
     * fields.
     */
    private void txtFornecedorFocusLost(java.awt.event.FocusEvent evt) {
        buscarFornecedor(txtFornecedor.getText());
    }

    private void txtCodFornecedorKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * A whole-number code is resolved to its name, or "" when unknown; any other text, including
     * empty, clears both fields.
     */
    private void txtCodFornecedorFocusLost(java.awt.event.FocusEvent evt) {
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));

        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }

    }

    private void txtDocumentoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboInicialKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboInicialFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void txtCodTomboInicialKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());

    }

    /**
     * First validates the plate; only if it survived does it look up the sector of the active
     * asset with that plate.
     */
    private void txtCodTomboInicialFocusLost(java.awt.event.FocusEvent evt) {
        buscarPatrimonio();

        // buscarPatrimonio empties the field on a miss, so this check stops the sector lookup for
        // unknown plates.
        if (txtCodTomboInicial.getText().length() != 0) {
            String sql = " SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO "
                    + " WHERE ATIVO = 'A' "
                    + " AND PLACA = " + txtCodTomboInicial.getText();

            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                preencherSetor(qry.getInt(1));
            }
        }
    }

    private void txtSetorKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());

    }

    private void txtSetorFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());

    }

    /**
     * Gives the date field focus whenever the form receives it.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {
        txtData.requestFocus();
    }

    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {
        salvarRegistro(false);
    }

    /**
     * Opens the asset search for the initial plate; its callback fills plate and description or
     * clears them, then focus moves on to the final plate.
     */
    private void btnTomboInicialActionPerformed(java.awt.event.ActionEvent evt) {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTomboInicial.setText(patrimonio.getPlaca());
                    txtTomboInicial.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                } else {
                    txtCodTomboInicial.setText("");
                    txtTomboInicial.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTomboFinal.requestFocus();

    }

    private void txtTipoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());

    }

    private void txtResponsavelKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void txtBOKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Keeps enabled and cleared fields in step with the chosen type.
     */
    private void txtTipoActionPerformed(java.awt.event.ActionEvent evt) {

        BloqueiaCampos();
    }

    private void txtOFFocusLost(java.awt.event.FocusEvent evt) {
        ImportaOF();
    }

    private void txtOFKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void txtDataBOKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Same sequence as the initial plate: validate, then show the sector of the active asset with
     * that plate.
     */
    private void txtCodTomboFinalFocusLost(java.awt.event.FocusEvent evt) {
        buscarPatrimonioF();

        if (txtCodTomboFinal.getText().length() != 0) {
            String sql = " SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO "
                    + " WHERE ATIVO = 'A' "
                    + " AND PLACA = " + txtCodTomboFinal.getText();

            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                preencherSetorF(qry.getInt(1));
            }
        }
    }

    private void txtCodTomboFinalKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSetorFinalFocusLost(java.awt.event.FocusEvent evt) {

    }

    private void txtSetorFinalKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtTomboFinalFocusLost(java.awt.event.FocusEvent evt) {


    }

    private void txtTomboFinalKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Opens the asset search for the final plate; afterwards focus moves to the type combo, the
     * next step of the form.
     */
    private void btnTomboFinalActionPerformed(java.awt.event.ActionEvent evt) {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTomboFinal.setText(patrimonio.getPlaca());
                    txtTomboFinal.setText(patrimonio.getNome().trim());
                    nome_tomboF = patrimonio.getNome();
                    cod_tomboF = patrimonio.getPlaca();
                } else {
                    txtCodTomboFinal.setText("");
                    txtTomboFinal.setText("");
                    nome_tomboF = "";
                    cod_tomboF = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtTipo.requestFocus();

    }

}
