/*
 * Edits a single row of PATRIMONIO_TRANSFERENCIA, which records an asset, found by its plate,
 * moving from an origin sector to a destination sector. The constructor declares the table and its
 * columns on the ModeloCadastro base. It then either prepares a blank record or loads a stored one
 * and locks fields according to its ENVIADO and RECEBIDO flags. Focus-lost handlers on the plate
 * and sector fields run lookups, and the ult_* fields cache the last value looked up. Saving
 * validates the form and inserts or updates in one transaction, and a first receipt also moves the
 * tombamento row to the destination sector.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource.Query;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JTextField;

/**
 * Screen class for one transfer. Its input components carry names such as RECEBEDOR, DATA,
 * CONSERVACAO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS and OBS that match column names, and pnlCentro
 * is handed to the superclass. Columns with no visible component, such as the flags and user
 * names, are declared as internal fields and set by salvarRegistro.
 */
public class TransfRequisicaoCad extends ModeloCadastro {

    /**
     * Set by the caller through setCallback; fechar runs its acao after the superclass closes the
     * screen, and a null value means nobody is notified.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Set to insercao for a new record, including after novoRegistro, and to alteracao when the
     * screen opens with a key. It picks the switch branch in salvarRegistro, whether the plate
     * lookup is limited to the user's sector, and whether the origin sector is filled in from the
     * plate.
     */
    private TipoOperacao operacao;
    /**
     * Receives the plate read by buscarPatrimonio when the asset is found, and -1 when the lookup
     * fails.
     */
    private int id_tombo = -1;
    /**
     * The flag is checked in txtCodTomboFocusLost together with operacao == insercao, so no origin
     * sector is filled from the plate until the constructor has set it to false.
     */
    private boolean iniciando = true;     // evita preencher o setor durante a inicialização
    /**
     * True after the last buscarPatrimonio call found no active asset; txtCodTomboFocusLost then
     * skips the query that fills the origin sector from the plate.
     */
    private boolean cancela_busca = false;
    /**
     * Holds ID_PARENTE of the origin sector as text, written by localizaSetorPrimarioOrigem, or
     * "0" when the origin sector has no matching row.
     */
    private String setor_primario_origem = "";

    // campos
    CampoValor campoId_chave;
    /**
     * campoId_tombo receives the ID_TOMBAMENTO found by plate at save time, while campoEnviado and
     * campoRecebido hold the "S"/"N" flags.
     */
    CampoValor campoId_tombo;
    CampoValor campoDevolucao;
    CampoValor campoEnviado;
    CampoValor campoRecebido;
    /**
     * Name of the user who marked the transfer as sent, taken from Global.Usuario.nome when the
     * sent flag is first stored.
     */
    CampoValor campoUserEnviado;
    /**
     * Name of the user who marked the transfer as received, stored together with RECEBIDO = "S"
     * the first time receipt is saved.
     */
    CampoValor campoUserRecebido;

    /**
     * Creates new form TransfRequisicaoCad
     */
    public TransfRequisicaoCad(final Acesso acesso, final String[] valorChavePrimaria) {
        // The superclass receives the same Acesso that this class keeps for its own queries and
        // updates.
        super(acesso);
        this.acesso = acesso;
        // Components must exist before iniciarCadastro, which registers pnlCentro and sets the
        // checkboxes and text fields.
        initComponents();
        txtCodigo.setEditable(false);
        iniciarCadastro(valorChavePrimaria);
        // Cleared only after a stored record has been fully loaded, so that later plate edits in
        // insert mode may fill the origin sector.
        iniciando = false;
    }

    private void iniciarCadastro(final String[] valorChavePrimaria) {
        // Every SQL built by gerarSqlInsercao and gerarSqlAlteracao targets this table.
        super.setTabela("PATRIMONIO_TRANSFERENCIA");
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);
        // A null array leaves the record without a key, which is the case that later selects
        // insert mode.
        super.setValor(valorChavePrimaria);
        // Holds the key value written on insert, computed as MAX(ID_TRANSFERENCIA) + 1 in
        // salvarRegistro.
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        campoEnviado = super.addCampoInterno("ENVIADO", Types.VARCHAR, null);
        campoRecebido = super.addCampoInterno("RECEBIDO", Types.VARCHAR, null);
        campoUserEnviado = super.addCampoInterno("USUARIO_CEDENTE", Types.VARCHAR, null);
        campoUserRecebido = super.addCampoInterno("USUARIO_RECEBEDOR", Types.VARCHAR, null);
        // Registers the center panel with the superclass, whose named components correspond to
        // table columns.
        super.addContainer(pnlCentro);
        // The conservation combo gets its five items before any stored record is loaded into the
        // form.
        preencherCombos();
        iniciarCases();
        // No key means a new transfer; a key array means an existing one, and its first element is
        // used as the transfer id.
        if (valorChavePrimaria == null) {
            // Novo Cadastro
            operacao = TipoOperacao.insercao;
            // A new transfer starts checked as sent, and receipt can't be ticked until the record
            // is saved and opened again.
            cbEnviado.setSelected(true);
            cbRecebido.setEnabled(false);
        } else {
            // Edição de Cadastro
            operacao = TipoOperacao.alteracao;
            // Loads the stored column values into the named components, which gives the sector
            // codes that the two handler calls below turn into names.
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
            // Looks up the plate tied to this transfer; the plate focus-lost handler then fills
            // the asset name and conservation.
            buscaPlaca(valorChavePrimaria[0]);
            // Both handlers are called directly with a null event; ult_setorA and ult_setor start
            // at -1, so the loaded codes differ from the cache and the name queries run.
            txtCodSetorAFocusLost(null);
            txtCodSetorDFocusLost(null);
            // Once a transfer exists, its date, asset, conservation and both sectors are locked,
            // leaving only the recebedor, the observations and the checkboxes editable.
            txtData.setEnabled(false);
            txtCodTombo.setEnabled(false);
            txtCodTombo.setEditable(false);
            spTombo.setEnabled(false);
            txtConservacao.setEnabled(false);
            txtRecebedor.requestFocus();
            txtCodSetorD.setEnabled(false);
            txtSetorD.setEnabled(false);
            txtCodSetorA.setEnabled(false);
            txtSetorA.setEnabled(false);
            // Runs last so that its disabling of the checkboxes, recebedor and observations is
            // applied on top of the locks set above.
            verificaStatus(valorChavePrimaria[0]);
        }
    }

    /**
     * Ao abrir uma transferência verificar o status : enviado, recebido ou
     * apenas aberto (se n tiver nenhum marcado). Se já estiver enviado
     * marcá-lo como enviado e bloqueá-lo, se estiver recebido marcá-lo como
     * recebido e bloqueá-lo. Se recebido bloquear a edição do recebedor e das
     * observações.
     *
     * @param id_transf
     */
    private void verificaStatus(String id_transf) {
        // The id is concatenated into the SQL as given; a missing row leaves every control as the
        // constructor set it.
        String sql = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = " + id_transf;
        Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            // ENVIADO = "S" alone checks and locks the sent box but keeps the recebedor and
            // observations editable, so the receiving side can still complete them.
            if (qry.getString("ENVIADO").equals("S")) {
                cbEnviado.setEnabled(false);
                cbEnviado.setSelected(true);
            }
            // A received transfer is read-only on this screen: both boxes are checked and
            // disabled, and the recebedor and observations can't be changed.
            if (qry.getString("RECEBIDO").equals("S")) {
                cbRecebido.setEnabled(false);
                cbEnviado.setEnabled(false);
                cbRecebido.setSelected(true);
                cbEnviado.setSelected(true);
                txtRecebedor.setEnabled(false);
                jtaObservacao.setEnabled(false);
            }
        }
    }

    /**
     * Registrador para caixa texto maiusculo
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
            // On each key release the whole text is read back, uppercased and written again, so
            // typed or pasted lowercase letters end up in capitals.
            JTextField source = (JTextField)e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    private void iniciarCases() {
        // The recebedor field is the only one that gets the uppercasing listener.
        txtRecebedor.addKeyListener(maiusculo);
    }

    /**
     * Closes without saving; because fechar is overridden, the registered callback still runs.
     */
    private void cancelar() {
        fechar();
    }

    /**
     * Entry point for both save buttons; inserirNovo is true for "Salvar & Novo" and false for
     * "Salvar & Fechar".
     */
    public void salvarRegistro(boolean inserirNovo) {
        // permitirSalvar shows its own alert, so a failed check simply returns with the form still
        // open.
        if (!permitirSalvar()) {
            return;
        }
        // pega o id do tombamento na tabela tombamento usando a placa do patrimônio
        String sql_loc = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + txtCodTombo.getText() + " AND ATIVO IN ('A', 'B')";
        Query qry_loc = acesso.newQuery(sql_loc);
        if (qry_loc.next()) {
            campoId_tombo.setValor(qry_loc.getString(1));
        }
        int registrosAfetados = 0;
        try {
            // Only insercao and alteracao write anything; any other mode leaves registrosAfetados
            // at 0, which the check after the switch reports as a failure.
            switch (operacao) {
                case insercao: {
                    // The next key is the current highest id plus one; for example, with 41 as the
                    // highest ID_TRANSFERENCIA the new row gets 42.
                    String sql_ultimo = "SELECT MAX(ID_TRANSFERENCIA) AS ULTIMO FROM PATRIMONIO_TRANSFERENCIA ";
                    Query qry = acesso.newQuery(sql_ultimo);
                    qry.next();
                    int ultimo = qry.getInt("ULTIMO") + 1;
                    // pega o ID-CHAVE, para poder atualizar a chave primaria
                    campoId_chave.setValor(ultimo);
                    // A new transfer is stored as not yet received, whatever the checkbox shows,
                    // since the box is disabled in insert mode.
                    campoRecebido.setValor("N");
                    if (cbEnviado.isSelected()) {
                        // se enviado, salva também o usuario cedente
                        campoEnviado.setValor("S");
                        campoUserEnviado.setValor(Global.Usuario.nome);
                    } else {
                        // se NÃO tiver enviado, apenas marca como não enviado
                        campoEnviado.setValor("N");
                    }
                    // The insert uses the named components and the internal fields just set, and
                    // runs on the open transaction without committing.
                    String sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                }
                case alteracao: {
                    // verifica se o tombamento do patrimonio já está no setor destino
                    String sql_loc2 = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + txtCodTombo.getText() + " AND ID_SETOR = " + txtCodSetorD.getText();
                    Query qry_loc2 = acesso.newQuery(sql_loc2);
                    String id_cons = "";
                    if (!qry_loc2.next()) {
                        // O codigo da tabela é 1, 2, 3, 4, 5 e o da tela é 1 - EXCELENTE, 2 - BOM , 3 - REGULAR, 4 - RUIM, 5 - INSERVIVEL
                        // logo compara a string do item selecionado com a string padrao para pegar o codigo
                        String nome_cons = txtConservacao.getSelectedItem().toString();
                        // Maps the combo text to its code; for example, "REGULAR" yields "3",
                        // which matches the order in preencherConservacao.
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
                        if (nome_cons.equals("INSERVIVEL")) {
                            id_cons = "5";
                        }
                    }
                    // verifica na tabela se a transferencia já foi recebida ou enviada
                    String sql_ = "SELECT RECEBIDO, ENVIADO FROM PATRIMONIO_TRANSFERENCIA "
                            + " WHERE ID_TRANSFERENCIA = " + txtCodigo.getText();
                    Query qry_ = acesso.newQuery(sql_);
                    qry_.next();
                    // Sent is recorded only on the change from not sent to sent; a transfer
                    // already stored as sent keeps its original USUARIO_CEDENTE.
                    if (cbEnviado.isSelected() && !"S".equals(qry_.getString(2))) {
                        // só registra o envio se ainda não estava enviada
                        campoEnviado.setValor("S");
                        campoUserEnviado.setValor(Global.Usuario.nome);
                    }
                    if (cbRecebido.isSelected()) {
                        // só registra o recebimento se ainda não estava recebida
                        if (!qry_.getString(1).equals("S")) {
                            campoUserRecebido.setValor(Global.Usuario.nome);
                            campoRecebido.setValor("S");
                            // atualiza a tabela tombamento com as novas informações do setor e conservação
                            String update = " UPDATE PATRIMONIO_TOMBAMENTO "
                                    + " SET ID_SETOR = " + txtCodSetorD.getText() + " "
                                    + (id_cons.isEmpty() ? "" : " , CONSERVACAO = " + id_cons + " ")
                                    + " WHERE PLACA = " + txtCodTombo.getText() + " AND ATIVO = 'A'";
                            // Runs on the same transaction as the transfer update, so a rollback
                            // below also undoes the sector and conservation change; its row count
                            // isn't checked.
                            acesso.executarUpdate(getTransacao(), update);
                        }
                    } else {
                        // se nao marcar o recebido apenas atualiza PENDENTE
                        campoRecebido.setValor("N");
                    }
                    String sql = super.gerarSqlAlteracao();
                    // Only the row count of this statement decides between commit and rollback
                    // below.
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    break;
                }
                default:
                    break;
            }
            // Exactly one affected row commits; zero throws, and more than one rolls back and
            // throws, and both failures reach the catch block.
            if (registrosAfetados == 0) {
                // The null second argument gives the exception a message with no cause.
                throw new Exception("O registro não foi salvo.", null);
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            // Rolls back everything done on the transaction, including the tombamento update; an
            // error during the rollback is only printed, so the user message still appears.
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            // After a failure the form stays open with its data, so the user can correct it and
            // save again.
            return;
        }
        // Reached only after a commit: either the form is reset for another transfer or the screen
        // is closed.
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Returns the form to the same state as a new transfer right after a successful save and
     * commit.
     */
    private void novoRegistro() {
        operacao = TipoOperacao.insercao;
        // Clearing the key makes the next save an insert with a freshly computed id.
        super.setValor(null);
        super.limparCamposInvisiveis();
        Util.limparCampos(pnlCentro);
        // Undoes the locks set for an edited record and those added by verificaStatus on a
        // received transfer.
        txtData.setEnabled(true);
        txtCodTombo.setEnabled(true);
        txtCodTombo.setEditable(true);
        spTombo.setEnabled(true);
        txtCodSetorD.setEnabled(true);
        txtSetorD.setEnabled(true);
        txtCodSetorA.setEnabled(true);
        txtSetorA.setEnabled(true);
        txtRecebedor.setEnabled(true);
        jtaObservacao.setEnabled(true);
        // Same defaults as the constructor's new-record branch: sent checked and editable,
        // received unchecked and disabled.
        cbEnviado.setEnabled(true);
        cbEnviado.setSelected(true);
        cbRecebido.setSelected(false);
        cbRecebido.setEnabled(false);
        // A new transaction is started because the previous one was committed by the save that led
        // here.
        novaTransacao();
        txtCodTombo.requestFocus();
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees a single alert
     * per save attempt.
     */
    private boolean permitirSalvar() {
        // Both sector codes are read before the checks but compared only at the end, after empty
        // fields have been rejected.
        int setorA = Util.extrairInteiro(txtCodSetorA.getText());
        int setorB = Util.extrairInteiro(txtCodSetorD.getText());
        // The recebedor is required only when an existing transfer is saved; a new transfer may be
        // stored without one.
        if (operacao == TipoOperacao.alteracao && txtRecebedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o recebedor da tranferência!");
            return false;
        }
        if (txtCodTombo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário o patrimônio para a transferência!");
            return false;
        }
        if (txtCodSetorA.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor atual do patrimônio!");
            return false;
        }
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor de destino do patrimônio!");
            return false;
        }
        // The date must be a valid date; verificaEncerramento may already have cleared it when the
        // month is closed or the year differs.
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário a data da transferência!");
            return false;
        }
        // An origin equal to the destination is rejected; for example, codes 12 and 12 give the
        // alert and the save is refused.
        if (setorA == setorB) {
            Util.mensagemAlerta("Setor de destino igual ao setor atual. Verifique!");
            return false;
        }
        return true;
    }

    /**
     * @return the callback
     */
    public Callback getCallback() {
        return callback;
    }

    /**
     * @param callback the callback to set
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Lets Enter act like Tab: the key char for Enter equals VK_ENTER, and the current focus owner
     * of the enclosing window passes focus to the next component.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            // getTopLevelAncestor is cast to Window, so this expects the form to sit inside a
            // window when a key is pressed.
            final Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Fills the origin code from a sector id found by plate; the query doesn't filter on
     * TIPO_SETOR, but buscarSetorA does, so a sector of another type is written here and then
     * cleared again by the handler.
     */
    private void preencherSetor(int id_setor) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR  "
                + "  WHERE ID_SETOR = " + id_setor;
        Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtCodSetorA.setText(qry.getString(1));
            // chama o FocusLost para atualizar as variaveis do sistema
            // ele obtem a informacao e continua o processo, preenchendo campo NOME SETOR
            txtCodSetorAFocusLost(null);
        }
    }

    /**
     * Se a data for em um mês já encerrado ou em exercício diferente do atual,
     * limpa a data.
     */
    private void verificaEncerramento() {
        // Runs when the date field loses focus; the mask ##/##/#### puts the month at characters
        // 4–5 and the year at characters 7–10, which the substrings below read.
        Integer mes_inc = 0;
        Integer ano_inc = 0;
        if (Util.isDate(txtData.getText())) {
            mes_inc = Util.extrairInteiro(txtData.getText().substring(3, 5));
            ano_inc = Util.extrairInteiro(txtData.getText().substring(6, 10));
            // A closed month is checked first; only an open month goes on to the exercise-year
            // check, and either failure clears the date and returns focus to it.
            if (mesEncerrado(mes_inc, ano_inc)) {
                Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                txtData.setText("");
                txtData.requestFocus();
            } else if (ano_inc != Util.getAno(acesso.getHorarioServidor())) {
                Util.mensagemAlerta("Atenção o exercício da data de transferência está diferente do exercício atual!");
                txtData.setText("");
                txtData.requestFocus();
            }
        }
    }

    /**
     * Retorna um booleano 'verdadeiro' se o mes estiver encerrado
     *
     * @param mes_inc
     * @param ano_inc
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {
        // Passes the organ id from Global with the year before the month, the order the Funcao
        // method takes its arguments in.
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the plate typed in txtCodTombo; an empty plate returns at once, leaving
     * cancela_busca and the other fields as they were.
     */
    private void buscarPatrimonio() {
        if (txtCodTombo.getText().length() == 0) {
            return;
        }
        // Only active ('A') tombamentos qualify, and DISTINCT collapses the repeated rows the join
        // with ESTOQUE_SALDO can produce for one material.
        String sql = " SELECT DISTINCT T.PLACA, M.NOME, T.ID_ESTOQUE, T.CONSERVACAO FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ATIVO IN ('A') "
                + " AND T.PLACA = " + txtCodTombo.getText();
        // Administrators search every sector; other users are limited to their own sector, and
        // only in insert mode, so an existing transfer from another sector still loads.
        if (!Global.administrador) {
            if (operacao == TipoOperacao.insercao) {
                // pesquisa restrita ao setor do usuário
                sql += " AND T.ID_SETOR = " + Global.Usuario.id_setor;
            }
        }
        Query qry = acesso.newQuery(sql);
        // A failed lookup clears the plate, the name and the origin sector, sets cancela_busca so
        // the origin auto-fill is skipped, and shows an alert.
        if (!qry.next()) {
            txtCodTombo.setText("");
            txtTombo.setText("");
            txtCodSetorA.setText("");
            txtSetorA.setText("");
            id_tombo = -1;
            cancela_busca = true;
            Util.mensagemAlerta("O Bem não pertence ao setor do usuário ou está inativo!");
        } else {
            txtTombo.setText(qry.getString(2).trim());
            // Column 1 of the query is PLACA, so id_tombo receives the plate number.
            id_tombo = Util.extrairInteiro(qry.getInt(1));
            txtCodSetorD.requestFocus();
            cancela_busca = false;
            // Conservation codes 1 to 5 select combo indexes 0 to 4, matching the order in
            // preencherConservacao; any other code leaves the current selection.
            if (qry.getInt("CONSERVACAO") == 1) {
                txtConservacao.setSelectedIndex(0);
            } else if (qry.getInt("CONSERVACAO") == 2) {
                txtConservacao.setSelectedIndex(1);
            } else if (qry.getInt("CONSERVACAO") == 3) {
                txtConservacao.setSelectedIndex(2);
            } else if (qry.getInt("CONSERVACAO") == 4) {
                txtConservacao.setSelectedIndex(3);
            } else if (qry.getInt("CONSERVACAO") == 5) {
                txtConservacao.setSelectedIndex(4);
            }
        }
    }

    /**
     * Searches assets by name prefix, case-insensitively, with the same sector rule for
     * non-administrators as the plate lookup.
     */
    private void buscarPatrimonio(final String nome) {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE  UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        if (!Global.administrador) {
            sql += " AND T.ID_SETOR = " + Global.Usuario.id_setor;
        }
        sql += " ORDER BY M.NOME";
        // The finished SQL is printed to standard output before it runs.
        System.out.println(sql);
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        // When no name matches, the full asset search dialog opens instead, and its callback fills
        // or clears the plate fields.
        if (matriz.size() == 0) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
                @Override
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio1) {
                    if (patrimonio1 != null) {
                        txtCodTombo.setText(patrimonio1.getPlaca());
                        txtTombo.setText(patrimonio1.getNome().trim());
                        nome_tombo = patrimonio1.getNome();
                        cod_tombo = patrimonio1.getPlaca();
                    } else {
                        txtCodTombo.setText("");
                        txtTombo.setText("");
                        txtCodSetorA.setText("");
                        txtSetorA.setText("");
                        nome_tombo = "";
                        cod_tombo = "";
                    }
                }
            };
            // Sector 0 is passed to the dialog for administrators, while other users get their own
            // sector.
            if (Global.administrador) {
                DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
                dlg.requestFocus();
                dlg.setVisible(true);
            } else {
                DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, Global.Usuario.id_setor);
                dlg.requestFocus();
                dlg.setVisible(true);
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTombo.setText(Util.extrairStr(lin[0]));
            txtTombo.setText(Util.extrairStr(lin[1]).trim());
        }
    }

    /**
     * Adds one Valor per conservation level, the alias being the label and the value its code;
     * index i holds code i+1, which the index-based selections elsewhere depend on.
     */
    private void preencherConservacao() {
        String siglacons[] = {"1", "2", "3", "4", "5"};
        String descricaocons[] = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVIVEL"};
        Valor valor;
        for (int i = 0; i < descricaocons.length; i++) {
            valor = new Valor();
            valor.setAlias(descricaocons[i]);
            valor.setValor(siglacons[i]);
            txtConservacao.addItem(valor);
        }
    }

    /**
     * Fills every combo of the form; conservation is the only one.
     */
    private void preencherCombos() {
        preencherConservacao();
    }

    /**
     * Busca a placa do tombamento da transferência informada e preenche o
     * campo do patrimônio.
     *
     * @param id_tombamento id da transferência
     */
    private void buscaPlaca(String id_tombamento) {
        // The argument is matched against ID_TRANSFERENCIA, and the join returns the plate of the
        // tombamento that the transfer points to.
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T"
                + " INNER JOIN PATRIMONIO_TRANSFERENCIA E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " WHERE E.ID_TRANSFERENCIA = " + id_tombamento;
        Vector v = acesso.getMatrizPura(sql);
        // With no matching row the plate is cleared, and the handler below then returns early on
        // the empty text.
        if (v.isEmpty()) {
            txtCodTombo.setText("");
        } else {
            txtCodTombo.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }
        // chama uma função para fazer as procuras necessarias de acordo com o codigo digitado
        txtCodTomboFocusLost(null);
    }
    /**
     * Name and plate of the asset last picked in a search dialog, or empty strings after the
     * dialog returns no choice.
     */
    String nome_tombo = "";
    String cod_tombo = "";

    /**
     * Retorna o nome do setor com o codigo informado, ou null se não existir.
     *
     * @param id_setor
     */
    private String buscarSetor(int id_setor) {
        // Looks up the destination sector by exact id, limited to TIPO_SETOR 'S'; null means no
        // such sector.
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search by sector name, limited to TIPO_SETOR 'S' and ordered by name; it returns {id,
     * name} as strings, or null.
     */
    public String[] buscarSetor_(final String nome) {
        String sql;
        sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);
        // Several matches open a list of names; the callback copies the chosen row's id and name
        // into saida, and index -1 (no choice) leaves both null.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // A final array lets the anonymous callback hand its result back to this method.
            final String saida[] = new String[2];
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
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            // saida is read as soon as setVisible returns; a null pair means no choice, for
            // example when the user closes the list.
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
            return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Busca o setor destino pelo nome e preenche os campos do setor destino.
     *
     * @param nome
     */
    private void buscarSetor(String nome) {
        // A blank name leaves the destination fields untouched.
        if (nome == null || nome.trim().isEmpty()) {
            return;
        }
        String setor[] = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorD.setText(setor[0]);
            // Caching the id keeps the destination code's own focus-lost handler from querying the
            // same sector again.
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        } else {
            // No match or no choice clears both destination fields.
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }

    /**
     * Retorna o nome do setor com o codigo informado, ou null se não existir.
     *
     * @param id_setor
     */
    private String buscarSetorA(int id_setor) {
        // Same lookup as the destination version, used for the origin code field.
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Same flow as the destination name search but fills the origin fields and their cache; there
     * is no check for a blank name here.
     */
    private void buscarSetorA(String nome) {
        String setorA[] = buscarSetor_(nome);
        if (setorA != null) {
            txtCodSetorA.setText(setorA[0]);
            ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorA.setText(setorA[1]);
        } else {
            txtCodSetorA.setText("");
            txtSetorA.setText("");
        }
    }

    /**
     * Takes the origin code as text and stores its ID_PARENTE; when no TIPO_SETOR 'S' row matches,
     * "0" is stored.
     */
    private void localizaSetorPrimarioOrigem(String id_setorO) {
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setorO;
        Query qry_setorS = acesso.newQuery(sql_setorS);
        if (qry_setorS.next()) {
            setor_primario_origem = qry_setorS.getString(1);
        } else {
            setor_primario_origem = "0";
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every Swing component first; properties and listeners are set further down.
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
        txtTombo = new javax.swing.JTextField();
        txtRecebedor = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtConservacao = new javax.swing.JComboBox<>();
        txtData = new EddyFormattedTextField();
        jLabel13 = new javax.swing.JLabel();
        txtSetorA = new javax.swing.JTextField();
        txtCodTombo = new EddyNumericField();
        jLabel6 = new javax.swing.JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new javax.swing.JTextField();
        scpObservacao = new javax.swing.JScrollPane();
        jtaObservacao = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        txtCodSetorA = new EddyNumericField();
        spTombo = new javax.swing.JButton();
        cbEnviado = new javax.swing.JCheckBox();
        cbRecebido = new javax.swing.JCheckBox();

        // Whenever the form itself gains focus, focus is passed to the plate field.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // Header at the top, the three buttons at the bottom, and the input fields in the center.
        setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados da Requisição de Transferência");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        // Layouts come from the org.jdesktop.layout GroupLayout rather than the javax.swing one.
        org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(2, 254, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The title panel goes in the north slot.
        add(pnlTopo, java.awt.BorderLayout.NORTH);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));

        btnSalvarFechar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarFechar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Saves and closes through salvarRegistro(false).
        btnSalvarFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        // Closes without saving through cancelar.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarNovo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        // Saves and resets for a new entry through salvarRegistro(true).
        btnSalvarNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        // Buttons are placed left to right as Salvar & Novo, Salvar & Fechar, Cancelar, with a gap
        // that absorbs extra width on the right.
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(145, Short.MAX_VALUE))
            .add(2, jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 464, Short.MAX_VALUE)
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

        // The button panel goes in the south slot.
        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        jLabel3.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel3.setText("Nº Transferencia:");

        // The transfer number is display only; it comes from the key passed in or is left empty
        // for a new record.
        txtCodigo.setEditable(false);
        txtCodigo.setName(""); // NOI18N
        txtCodigo.setPreferredSize(new java.awt.Dimension(128, 21));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel5.setText("Patrimônio:");

        // The asset name is display only and is filled by the plate lookups and the search dialog.
        txtTombo.setEditable(false);
        txtTombo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtTombo.setName(""); // NOI18N
        txtTombo.setPreferredSize(new java.awt.Dimension(67, 21));
        // Its focus-lost handler is empty; its key handler moves focus on Enter.
        txtTombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTomboFocusLost(evt);
            }
        });
        txtTombo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTomboKeyPressed(evt);
            }
        });

        txtRecebedor.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtRecebedor.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        // RECEBEDOR matches a column of the table, while components with an empty name carry no
        // column name.
        txtRecebedor.setName("RECEBEDOR"); // NOI18N
        txtRecebedor.setPreferredSize(new java.awt.Dimension(67, 21));
        // Enter moves to the next field, and the uppercasing listener is added separately in
        // iniciarCases.
        txtRecebedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel11.setText("Data:");

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel7.setText("Setor Origem:");

        txtConservacao.setBackground(new java.awt.Color(240, 240, 240));
        txtConservacao.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Disabled and unfocusable, so conservation can only be set by the plate lookups or the
        // search dialog.
        txtConservacao.setEnabled(false);
        txtConservacao.setFocusable(false);
        txtConservacao.setName("CONSERVACAO"); // NOI18N
        txtConservacao.setOpaque(false);
        txtConservacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtConservacaoActionPerformed(evt);
            }
        });
        txtConservacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtConservacaoFocusGained(evt);
            }
        });
        txtConservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtConservacaoKeyPressed(evt);
            }
        });

        txtData.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        // The mask fixes the positions that verificaEncerramento reads the month and year from.
        txtData.setMask("##/##/####");
        txtData.setName("DATA"); // NOI18N
        // Leaving the date field runs the closed-month and exercise-year checks.
        txtData.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDataFocusLost(evt);
            }
        });
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel13.setText("Conservação:");

        // The origin name is read-only and can't take focus, so normal keyboard navigation doesn't
        // reach its name-search handlers.
        txtSetorA.setEditable(false);
        txtSetorA.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtSetorA.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtSetorA.setFocusable(false);
        txtSetorA.setName(""); // NOI18N
        txtSetorA.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorAFocusLost(evt);
            }
        });
        txtSetorA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSetorAKeyPressed(evt);
            }
        });

        txtCodTombo.setBackground(new java.awt.Color(240, 240, 240));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtCodTombo.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        // Accepts whole numbers only, so the plate reaches the SQL as digits.
        txtCodTombo.setIntegerOnly(true);
        txtCodTombo.setName(""); // NOI18N
        // Leaving the plate field runs the asset lookup and, in insert mode, fills the origin
        // sector.
        txtCodTombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodTomboFocusLost(evt);
            }
        });
        txtCodTombo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodTomboKeyPressed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel6.setText("Setor Destino:");

        txtCodSetorD.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtCodSetorD.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtCodSetorD.setIntegerOnly(true);
        // ID_SETOR_DEPOIS matches the destination-sector column of the table.
        txtCodSetorD.setName("ID_SETOR_DEPOIS"); // NOI18N
        txtCodSetorD.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorDFocusLost(evt);
            }
        });
        txtCodSetorD.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSetorDKeyPressed(evt);
            }
        });

        txtSetorD.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtSetorD.setCursor(new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR));
        txtSetorD.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtSetorD.setName(""); // NOI18N
        txtSetorD.setPreferredSize(new java.awt.Dimension(67, 21));
        // Typing a destination sector name and leaving the field runs the prefix search in
        // buscarSetor(String).
        txtSetorD.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorDFocusLost(evt);
            }
        });
        txtSetorD.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSetorDKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        // OBS matches the observations column.
        jtaObservacao.setName("OBS"); // NOI18N
        // Gaining focus scrolls the observations into view, and losing it sends focus back to the
        // plate field.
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

        jLabel15.setFont(new java.awt.Font("Dialog", 0, 10)); // NOI18N
        jLabel15.setText("Observações:");

        // The origin code isn't editable or focusable; it's filled from the asset's tombamento or
        // from the stored record.
        txtCodSetorA.setEditable(false);
        txtCodSetorA.setDecimalFormat("");
        txtCodSetorA.setDisabledTextColor(new java.awt.Color(51, 51, 51));
        txtCodSetorA.setFocusable(false);
        txtCodSetorA.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        txtCodSetorA.setIntegerOnly(true);
        // ID_SETOR_ANTERIOR matches the origin-sector column of the table.
        txtCodSetorA.setName("ID_SETOR_ANTERIOR"); // NOI18N
        txtCodSetorA.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorAFocusLost(evt);
            }
        });
        txtCodSetorA.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSetorAKeyPressed(evt);
            }
        });

        // The icon is loaded from the classpath resource /img/localizar_16.png.
        spTombo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        // The search button opens the asset dialog, limited to the user's sector for
        // non-administrators.
        spTombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spTomboActionPerformed(evt);
            }
        });

        // The checkboxes have no component name; their state reaches the record only through
        // salvarRegistro, which writes it into campoEnviado and campoRecebido.
        cbEnviado.setBackground(new java.awt.Color(255, 255, 255));
        cbEnviado.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        cbEnviado.setText("Enviado");

        cbRecebido.setBackground(new java.awt.Color(255, 255, 255));
        cbRecebido.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        cbRecebido.setText("Recebido/Autorizado");

        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // Labels form a right-aligned column, and the input fields share the remaining width; the
        // checkboxes sit on their own row below.
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jLabel10)
                            .add(jLabel7)
                            .add(jLabel5)
                            .add(jLabel3)
                            .add(jLabel11)
                            .add(jLabel6)
                            .add(jLabel15))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtRecebedor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtCodigo, 0, 1, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtCodSetorD, 0, 59, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtCodSetorA, 0, 1, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtSetorA)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txtSetorD, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(18, 18, 18)
                                .add(jLabel13)
                                .add(5, 5, 5)
                                .add(txtConservacao, 0, 188, Short.MAX_VALUE))
                            .add(2, scpObservacao)
                            .add(2, pnlCentroLayout.createSequentialGroup()
                                .add(txtCodTombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtTombo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(spTombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 29, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(cbEnviado, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 74, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(68, 68, 68)
                        .add(cbRecebido)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: number, asset, origin, destination, date with conservation, recebedor,
        // observations, then the two checkboxes.
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtCodigo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jLabel5)
                            .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(txtCodTombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(txtTombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                    .add(spTombo))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSetorA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorA, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSetorD, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorD, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(txtConservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtRecebedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scpObservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .add(18, 18, 18)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cbRecebido)
                    .add(cbEnviado))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // The form panel takes the center slot.
        add(pnlCentro, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter moves focus on from the origin code.
     */
    private void txtCodSetorAKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorAKeyPressed
    /**
     * Last origin code looked up, or -1 after a failed lookup, so the next focus loss queries
     * again.
     */
    private int ult_setorA = -1;

    private void txtCodSetorAFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorAFocusLost
        // The text goes through a double and is truncated to int; for example, "12" gives 12.
        int setorA_ = (int) (Util.tentarExtrairDouble(txtCodSetorA.getText()));
        // The sector is queried only when the code differs from the cached one, so repeated focus
        // changes don't repeat the query.
        if (ult_setorA != setorA_) {
            ult_setorA = setorA_;
            String setorA = buscarSetorA(setorA_);     // busca o setor a partir do codigo do setor
            if (setorA != null) {
                txtSetorA.setText(setorA);
                // The name cache is kept in step, so txtSetorAFocusLost doesn't treat the filled
                // name as a new search.
                ult_setorA_str = setorA;
                // localiza o setor primario do setor origem
                localizaSetorPrimarioOrigem(txtCodSetorA.getText());
            } else {
                // An unknown code clears both origin fields and resets the cache to -1.
                txtCodSetorA.setText("");
                txtSetorA.setText("");
                ult_setorA = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorAFocusLost

    /**
     * Key presses in the destination name field need no handling.
     */
    private void txtSetorDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorDKeyPressed
    }//GEN-LAST:event_txtSetorDKeyPressed
    /**
     * Last destination name looked up, compared in txtSetorDFocusLost to avoid repeating the same
     * search.
     */
    private String ult_setor_str = "";

    private void txtSetorDFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorDFocusLost
        // Searches when the name is empty or differs from the cached one; for an empty name,
        // buscarSetor(String) returns without a query.
        if ((txtSetorD.getText().length() == 0) || !(txtSetorD.getText().equals(ult_setor_str))) {
            ult_setor_str = txtSetorD.getText();
            buscarSetor(txtSetorD.getText());
        }
    }//GEN-LAST:event_txtSetorDFocusLost

    /**
     * Enter moves focus on from the destination code.
     */
    private void txtCodSetorDKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorDKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorDKeyPressed
    /**
     * Last destination code looked up, or -1 after a failed lookup.
     */
    private int ult_setor = -1;

    /**
     * Same flow as the origin handler but for the destination fields; buscarSetor(int) fills only
     * the name, with no parent-sector lookup.
     */
    private void txtCodSetorDFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorDFocusLost
        int setor_ = (int) (Util.tentarExtrairDouble(txtCodSetorD.getText()));
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);     // busca o setor a partir do codigo do setor
            if (setor != null) {
                txtSetorD.setText(setor);
                ult_setor_str = setor;
            } else {
                // An unknown destination code clears both fields and resets the cache, so the same
                // code is queried again next time.
                txtCodSetorD.setText("");
                txtSetorD.setText("");
                ult_setor = -1;
            }
        }
    }//GEN-LAST:event_txtCodSetorDFocusLost

    /**
     * Enter moves focus on from the recebedor field.
     */
    private void txtRecebedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRecebedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtRecebedorKeyPressed

    /**
     * Enter moves focus on from the asset name field.
     */
    private void txtTomboKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTomboKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtTomboKeyPressed

    /**
     * Leaving the asset name needs no handling.
     */
    private void txtTomboFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTomboFocusLost
    }//GEN-LAST:event_txtTomboFocusLost

    /**
     * Enter moves focus on from the plate field.
     */
    private void txtCodTomboKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodTomboKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodTomboKeyPressed

    private void txtCodTomboFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodTomboFocusLost
        // The lookup runs in every mode; the origin auto-fill that follows needs the constructor
        // to be done and the screen in insert mode.
        buscarPatrimonio();
        // The origin sector is taken from the plate only for a plate that the last lookup
        // accepted; an empty plate or a failed lookup skips the query.
        if (iniciando == false && operacao == TipoOperacao.insercao) {
            // se o bem estiver pertecendo ao setor do usuário então preenche o setor
            if (txtCodTombo.getText().length() == 0) {
                // sem patrimônio informado: nada a buscar
            } else if (cancela_busca == false) {
                String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE "
                        + " ATIVO = 'A' AND PLACA = " + txtCodTombo.getText();
                Query qry = acesso.newQuery(sql);
                if (qry.next()) {
                    // preencherSetor writes the code and runs the origin handler, which fills the
                    // name and the parent sector.
                    preencherSetor(qry.getInt(1));
                }
            }
        }
    }//GEN-LAST:event_txtCodTomboFocusLost

    /**
     * Enter moves focus on from the origin name field.
     */
    private void txtSetorAKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSetorAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorAKeyPressed
    /**
     * Last origin name looked up, compared in txtSetorAFocusLost.
     */
    private String ult_setorA_str = "";

    /**
     * Searches the origin by name when the text is empty or changed; unlike the destination, an
     * empty name still goes through buscarSetor_.
     */
    private void txtSetorAFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorAFocusLost
        if ((txtSetorA.getText().length() == 0) || !(txtSetorA.getText().equals(ult_setorA_str))) {
            ult_setorA_str = txtSetorA.getText();
            buscarSetorA(txtSetorA.getText());
        }
    }//GEN-LAST:event_txtSetorAFocusLost

    /**
     * Enter moves focus on from the date field.
     */
    private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDataKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDataKeyPressed

    /**
     * Enter moves focus on from the conservation combo.
     */
    private void txtConservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtConservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtConservacaoKeyPressed

    /**
     * Gaining focus on the conservation combo needs no handling.
     */
    private void txtConservacaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtConservacaoFocusGained
    }//GEN-LAST:event_txtConservacaoFocusGained

    /**
     * Selecting a conservation level needs no handling.
     */
    private void txtConservacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtConservacaoActionPerformed
    }//GEN-LAST:event_txtConservacaoActionPerformed

    /**
     * Enter moves focus out of the observations.
     */
    private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jtaObservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_jtaObservacaoKeyPressed

    private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusLost
        // Whenever the observations lose focus, focus is requested for the plate field, so
        // keyboard navigation starts over at the plate.
        txtCodTombo.requestFocus();
    }//GEN-LAST:event_jtaObservacaoFocusLost

    private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusGained
        // Scrolls the panel so the text area and its scroll pane are visible when the observations
        // gain focus.
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }//GEN-LAST:event_jtaObservacaoFocusGained

    /**
     * The form passes any focus it receives to the plate field.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtCodTombo.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Saves and keeps the form open for a new transfer.
     */
    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarNovoActionPerformed
        salvarRegistro(true);
    }//GEN-LAST:event_btnSalvarNovoActionPerformed

    /**
     * Closes without saving.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Saves and closes the screen.
     */
    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
        salvarRegistro(false);
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

    /**
     * The dialog callback fills the plate, name and conservation from the chosen asset, mapping
     * codes "1" to "5" to combo indexes 0 to 4, and clears the plate and origin fields when
     * nothing is chosen.
     */
    private void spTomboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spTomboActionPerformed
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio1) {
                if (patrimonio1 != null) {
                    txtCodTombo.setText(patrimonio1.getPlaca());
                    txtTombo.setText(patrimonio1.getNome().trim());
                    nome_tombo = patrimonio1.getNome();
                    cod_tombo = patrimonio1.getPlaca();
                    if (patrimonio1.getConservacao().equals("1")) {
                        txtConservacao.setSelectedIndex(0);
                    } else if (patrimonio1.getConservacao().equals("2")) {
                        txtConservacao.setSelectedIndex(1);
                    } else if (patrimonio1.getConservacao().equals("3")) {
                        txtConservacao.setSelectedIndex(2);
                    } else if (patrimonio1.getConservacao().equals("4")) {
                        txtConservacao.setSelectedIndex(3);
                    } else if (patrimonio1.getConservacao().equals("5")) {
                        txtConservacao.setSelectedIndex(4);
                    }
                } else {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    txtCodSetorA.setText("");
                    txtSetorA.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };

        // Administrators see assets of every sector (sector 0); other users see only their own
        // sector.
        if (Global.administrador) {
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        } else {
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, Global.Usuario.id_setor);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        // Returning focus to the plate field means leaving it afterwards runs the normal lookup
        // and origin auto-fill for the chosen plate.
        txtCodTombo.requestFocus();
    }//GEN-LAST:event_spTomboActionPerformed

    private void txtDataFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDataFocusLost
        // Runs the closed-month and exercise-year checks.
        verificaEncerramento();
    }//GEN-LAST:event_txtDataFocusLost



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvarFechar;
    private javax.swing.JButton btnSalvarNovo;
    /**
     * Sent flag; saving it checked on a pending transfer stores ENVIADO = "S" and the current user
     * as cedente.
     */
    private javax.swing.JCheckBox cbEnviado;
    /**
     * Received flag; enabled only when editing a transfer not yet received, and saving it checked
     * moves the asset to the destination sector.
     */
    private javax.swing.JCheckBox cbRecebido;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JTextArea jtaObservacao;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane scpObservacao;
    private javax.swing.JButton spTombo;
    /**
     * Origin sector code, filled from the asset's tombamento or from the stored record.
     */
    private componente.EddyNumericField txtCodSetorA;
    /**
     * Destination sector code, typed or filled by the name search.
     */
    private componente.EddyNumericField txtCodSetorD;
    /**
     * Plate of the asset, the value every asset and tombamento query matches on.
     */
    private componente.EddyNumericField txtCodTombo;
    private javax.swing.JTextField txtCodigo;
    /**
     * Holds the five Valor items from preencherConservacao; salvarRegistro reads the selected
     * item's text and maps it to a code.
     */
    private javax.swing.JComboBox txtConservacao;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtRecebedor;
    private javax.swing.JTextField txtSetorA;
    private javax.swing.JTextField txtSetorD;
    private javax.swing.JTextField txtTombo;
    // End of variables declaration//GEN-END:variables
}
