/*
 * Swing form, built on ModeloCadastro and bound to the PATRIMONIO_MANUTENCAO table, that records
 * one event (sent for maintenance, theft or robbery, or sent for write-off) for a batch of asset
 * plates at once. The header fields (date, type, purchase order, supplier, responsible, value,
 * document, BO number and BO date) are shared by every row in the grid. The type combo decides,
 * through BloqueiaCampos, which of those fields are enabled and, through preencherItem, which ones
 * are required. The first preencherItem call creates the item grid; each call then opens the asset
 * search dialog and writes the chosen plate into the row at posicaoEdicao. In insertion state,
 * salvarItem turns that row into one INSERT built from the header fields. Row methods share
 * statusGrid, posicaoEdicao and linhaAntiga to move the grid between NAVEGACAO, INSERCAO and
 * ALTERACAO, while leaving the purchase-order field runs ImportaOF to validate the order and fill
 * supplier and value.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.Util;

import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class ManutencaoAleatLoteCad extends ModeloCadastro {

    private int ult_setorA = -1;
    /**
     * Becomes true once salvarItem finishes without a database error (or had no SQL to run), and
     * false after each search; preencherItem reads it to decide whether the next search gets a
     * fresh row or overwrites the current one.
     */
    private boolean itemSalvo = true;
    /**
     * True until the first valid preencherItem call; the grid, its model and its editors are only
     * created then, so before that dadosItem and tblItem are still null.
     */
    private boolean inicioItem = true;
    private String ult_setor_str = "";
    private int ult_setor = -1;
    private String ult_setorA_str = "";
    private boolean fornecedor_encontrado = false;
    /**
     * Set by salvarItem from the combo index plus one (index 0 gives 1, index 1 gives 2, index 2
     * gives 3) and written into the TIPO column of each inserted row.
     */
    private int TipoManu = 0;
    /**
     * Run by fechar after the form closes, so the caller can refresh its own view; may stay null.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Set to insercao or alteracao by iniciarCadastro, and back to insercao by novoRegistro.
     */
    private TipoOperacao operacao;

    /**
     * Enter in the date field moves focus to the next component through proximoFoco; any other key
     * is ignored here.
     */
    private void txtDataKeyPressed(KeyEvent evt) {
        this.proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        this.proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoFocusLost(FocusEvent evt) {
    }

    /**
     * Scrolls the center panel so that the description area's scroll pane is visible when the area
     * receives focus.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void formFocusGained(FocusEvent evt) {
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnAdicionarActionPerformed(ActionEvent evt) {
        preencherItem();
    }

    /**
     * Validates the header for the selected type before any grid work. Index 0 needs supplier,
     * responsible, value and document; index 1 needs responsible, BO number and a valid BO date;
     * index 2 needs only the date. The first failing rule shows its alert and returns, so the grid
     * is left untouched.
     */
    private void preencherItem() {

        // The maintenance date is checked first and applies to every type, because salvarItem
        // writes it into the DATA column of each insert.
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário a data da manutenção!");
            return;

        } else if (txtTipo.getSelectedIndex() == 0
                && txtCodFornecedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário um fornecedor para a manutenção!");
            return;

        } else if (txtTipo.getSelectedIndex() == 0
                && txtResponsavel.getText().length() == 0) {
            Util.mensagemAlerta("É necessário preencher o responsável!");
            return;

        } else if (txtTipo.getSelectedIndex() == 0
                && txtValor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o valor da manutenção!");
            return;

        } else if (txtTipo.getSelectedIndex() == 0
                && txtDocumento.getText().length() == 0) {
            Util.mensagemAlerta("É necessário preencher o Documento!");
            return;

        } else if (txtTipo.getSelectedIndex() == 1
                && txtResponsavel.getText().length() == 0) {
            Util.mensagemAlerta("É necessário preencher o Responsável!");
            return;

        } else if (txtTipo.getSelectedIndex() == 1
                && txtBO.getText().length() == 0) {
            Util.mensagemAlerta("É necessário preencher o Boletim de Ocorrência!");
            return;

        } else if (txtTipo.getSelectedIndex() == 1
                && !Util.isDate(txtDataBO.getText())) {
            Util.mensagemAlerta("É necessário preencher a data do Boletim de Ocorrência!");
            return;

        } else {

            // The first valid call builds the grid; in insertion mode iniciarTabela already adds
            // one editable row, so no second row is added here.
            if (inicioItem) {
                iniciarTabela();
            }

            // Trace: first search, inicioItem true, the table is built with row 0 and the search
            // fills it. After salvarItem succeeds, itemSalvo is true and a second search appends
            // row 1. Searching again without saving leaves itemSalvo false, so the search
            // overwrites the same row.
            if (itemSalvo && !inicioItem) {
                inserirItem(true);
            }

            // The search writes into the row at posicaoEdicao, which the calls above have just set
            // to the newest row.
            pesquisarPatrimonio();
            inicioItem = false;
            itemSalvo = false;
        }
    }

    private void btnAdicionar1ActionPerformed(ActionEvent evt) {
        salvarItem();
    }

    private void txtTipoActionPerformed(ActionEvent evt) {

        // Any change of the type combo re-enables and clears the header fields to match the new
        // type.
        BloqueiaCampos();

    }

    private void txtTipoKeyPressed(KeyEvent evt) {
        this.proximoFoco(evt.getKeyChar());
    }

    private void txtOFFocusLost(FocusEvent evt) {

        // Leaving the purchase-order field validates the order and, when it passes, fills the
        // supplier and the value from it.
        ImportaOF();

    }

    private void txtOFKeyPressed(KeyEvent evt) {
    }

    private void txtCodFornecedorFocusLost(FocusEvent evt) {
        // A numeric code is resolved to a name. When no supplier matches, buscarFornecedor clears
        // fornecedor_encontrado and the code is erased as well, so the two fields never keep an
        // unmatched code.
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
            if (!fornecedor_encontrado) txtCodFornecedor.setText("");
        } else {
            // Non-numeric or empty text clears both supplier fields.
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }
    }

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {
    }

    private void txtFornecedorFocusLost(FocusEvent evt) {
        // Leaving the name field runs a search by similar names, which replaces both code and name
        // or clears both.
        buscarFornecedor(txtFornecedor.getText());
    }

    private void txtFornecedorKeyPressed(KeyEvent evt) {
    }

    private void txtResponsavelKeyPressed(KeyEvent evt) {
    }

    private void txtValorActionPerformed(ActionEvent evt) {
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        this.proximoFoco(evt.getKeyChar());
    }

    private void txtDocumentoKeyPressed(KeyEvent evt) {
        this.proximoFoco(evt.getKeyChar());
    }

    private void txtBOKeyPressed(KeyEvent evt) {
    }

    private void txtDataBOKeyPressed(KeyEvent evt) {
    }
    /**
     * Once set, inserirItem adds no rows and salvarItem writes nothing, while the rest of the form
     * stays usable.
     */
    private boolean somenteLeitura = false;
    private String setor_primario_origem = "";
    /**
     * Internal fields registered with the base class for ID_MANUTENCAO and ID_TOMBAMENTO, kept so
     * the class can refer to them directly.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;

    public void setSomenteLeitura(String msg) {
        // The message passed in is shown with a read-only suffix before the flag is set; nothing
        // re-enables editing afterwards.
        JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        somenteLeitura = true;
    }

    /**
     * Creates new form ManutencaoAleatLoteCad
     *
     * @param acesso
     * @param valorChavePrimaria
     */
    public ManutencaoAleatLoteCad(Acesso acesso, String[] valorChavePrimaria) {
        // initComponents must run before iniciarCadastro, because the latter uses pnlCentro,
        // txtData and txtTipo, which only exist after the components are built.
        super(acesso);
        this.acesso = acesso;
        initComponents();
        iniciarCadastro(valorChavePrimaria);

    }

    private void iniciarCadastro(String[] valorChavePrimaria) {
        // Binds the form to PATRIMONIO_MANUTENCAO with ID_MANUTENCAO as key; a null key array
        // means a new record.
        super.setTabela("PATRIMONIO_MANUTENCAO");
        super.getChavePrimaria().addCampo("ID_MANUTENCAO", Types.VARCHAR,
                null);
        super.setValor(valorChavePrimaria);

        campoId_chave = super.addCampoInterno("ID_MANUTENCAO", Types.INTEGER,
                null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER,
                null);
        // The center panel is handed to the base class; the components in it are named after table
        // columns in initComponents (DATA, TIPO, ID_COMPRA, ID_FORNECEDOR, RESPONSAVEL, VALOR,
        // DOCUMENTO, BO_NUM, BO_DATA, DESCRICAO).
        super.addContainer(pnlCentro);

        iniciarCases();
        // The combo is filled here, after initComponents, so its items exist before the user can
        // pick a type.
        preencherTipo();

        // definindo a operação inicial
        if (valorChavePrimaria == null) {
            // A new record starts in insertion mode with the cursor on the date field.
            operacao = TipoOperacao.insercao;
            txtData.requestFocus();
        } else {
            // An existing record is loaded through the base class, and its date is locked so it
            // cannot be changed.
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);
            txtData.setEnabled(false);
        }
    }

    /**
     * Key listener that turns the text of its JTextField source to upper case on every key
     * release.
     */
    private KeyListener maiusculo = new KeyListener() {
        public void keyPressed(KeyEvent e) {
        }

        public void keyTyped(KeyEvent e) {
        }

        // The text is read, cleared and written back in upper case, so typed lower-case letters
        // are replaced as soon as each key is released.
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

    private void cancelar() {
        fechar();
    }

    public void salvarRegistro(boolean inserirNovo) {
    }

    /**
     * Limpar os campos do cadastro para permitir a inserção de um novo registro.
     */
    private void novoRegistro() {
        // Resets to insertion mode: clears the key value and every field in the center panel,
        // opens a new transaction through the base class and puts focus back on the date.
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtData.requestFocus();
    }

    /**
     * Fecha o cadastro e, se houver, executa o callback registrado.
     */
    @Override
    public void fechar() {
        // The base class closes first, and only then is the callback run, so the callback sees the
        // form already closed.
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
     * Determina qual o componente obterá foco caso o enter seja teclado
     *
     * @param tecla
     */
    // FOCO PADRÃO ENTRE COMPONENTES
    private void proximoFoco(char tecla) {
        // Only the newline character, sent by Enter, moves focus; it is passed from the window's
        // current focus owner to the next component in the focus cycle.
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    // Guarda a placa escolhida no diálogo de busca
    private class Carregar {

        /**
         * Mutable holder for the chosen plate, so the anonymous dialog callback can hand a value
         * back to pesquisarPatrimonio through a final local.
         */
        public String val;
    }

    ;

    /**
     * Opens the asset search dialog for the current body and stock, then re-reads the chosen plate
     * from the database to refresh the name and sector columns of the editing row.
     */
    private void pesquisarPatrimonio() {
        final Carregar mat = new Carregar();
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {

            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                // A null result leaves the row and mat.val as they were.
                if (patrimonio != null) {
                    // Plate, name and sector go to columns 0, 1 and 2 of the row at posicaoEdicao,
                    // each followed by a cell-updated event so the table repaints.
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
        // The dialog is scoped by the current Global.Orgao.id and Global.id_estoque, with a
        // trailing 0 passed as its last argument.
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(),
                callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        // The lookup reads mat.val, so it sees the chosen plate only if the callback has run by
        // the time setVisible returns. With no plate chosen, buscarPatrimonio queries PLACA =
        // NULL, finds no row and writes empty strings into columns 1 and 2.
        String[] vl = buscarPatrimonio(mat.val);
        dadosItem.setValueAt(vl[1], posicaoEdicao, 1);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
        dadosItem.setValueAt(vl[2], posicaoEdicao, 2);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 2);

    }

    /**
     * Buscar o nome do fornecedor com base no código.
     *
     * @param id_fornecedor Código do fornecedor.
     * @return Retorna o nome do fornecedor ou vazio se não encontrado.
     */
    private String buscarFornecedor(int id_fornecedor) {
        // Besides returning the name, this sets fornecedor_encontrado, which
        // txtCodFornecedorFocusLost reads right after the call; a null name yields an empty string
        // and false.
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        } else {
            fornecedor_encontrado = false;
            return "";
        }
    }

    /**
     * Buscar o fornecedor com base no nome.
     *
     * @param nome Nome a ser considerado.
     */
    private void buscarFornecedor(String nome) {
        // Uses "Fornecedores similares" as the description passed along with the search.
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Buscar o fornecedor com base no nome.
     *
     * @param nome Nome a ser considerado.
     * @param descricao
     */
    private void buscarFornecedor(String nome, String descricao) {
        // The search returns the supplier as code at index 0 and name at index 1, or null when
        // nothing was chosen.
        String[] fornecedor = Funcao.buscarFornecedor(acesso,
                Global.Orgao.id,
                nome,
                descricao,
                false);
        // Both fields are written together and the flag follows, so code, name and
        // fornecedor_encontrado stay consistent with each other.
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

    @Override
    public void inserirValoresCampos() {
        // Grid rows are cleared before the base class loads field values, and the grid is put back
        // to navigation afterwards so no stale edit state survives.
        dadosItem.clearRows(false);
        super.inserirValoresCampos();
        // Voltando o grid ao modo de navegação.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    /* ***************************** MODULO DA TABELA ITEM ****************************************
     */
    // Código SQL a ser utlizado para consultar o grid no Banco de Dados.
    private String grid_sql = " SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO "
            + " FROM PATRIMONIO_TOMBAMENTO T "
            + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
            + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
            + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
            + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";
    // Chave da tabela de item
    private String chaveItem[] = {"ID_MANUTENCAO"};
    // Objeto para fazer a ligação entre os dados e a exibição no grid.
    private EddyTableModel dadosItem;
    // Tabela para exibição dos itens.
    private JTable tblItem;
    // Vetor que contem os valores dos campos chaves de cada item
    private Vector chaveValorItem = new Vector();
    // Editores do grid.
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    /**
     * Text editors for the name and origin-sector columns; edtNome also forwards its key presses
     * to teclaPrecionada, which edtPlaca does not.
     */
    private final JTextField edtNome = new JTextField();
    private final JTextField edtSetorO = new JTextField();
    // Armazenando a posição do item em edição.
    private int posicaoEdicao = -1;
    // Status do grid
    private StatusGrid statusGrid;
    // Armazenando a edição anterior
    private EddyTableModel.Row linhaAntiga;

    /**
     * Grid states: NAVEGACAO means no row is being edited, INSERCAO means the row at posicaoEdicao
     * is new and unsaved, ALTERACAO means an existing row is being changed and its old data is in
     * linhaAntiga.
     */
    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    };

    // Iniciar a tabela de itens.
    private void iniciarTabela() {
        // Configurar status.
        this.alterarStatusGrid(StatusGrid.NAVEGACAO);
        // Criando a tabela
        tblItem = new JTable();
        // Status was set to NAVEGACAO before the table exists, so the forced inserirItem further
        // down does not detour into cancelarItem, whose check against a null status would
        // otherwise trigger.
        tblItem.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Instalando a tabela no ScrollPane
        scrlItem.setViewportView(tblItem);

        // Configurar os dados
        dadosItem = new EddyTableModel();
        // The three column editors get the same small font as the table.
        edtPlaca.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtNome.setFont(new Font("Dialog", Font.PLAIN, 11));
        edtSetorO.setFont(new Font("Dialog", Font.PLAIN, 11));
        EddyTableModel.Column c;
        // Column 0 holds the plate, right aligned and typed NUMERIC; columns 1 and 2 hold the
        // asset name and its origin sector as text.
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
        // Configurando o dados
        tblItem.setModel(dadosItem);
        // Configurando o renderizador
        tblItem.setDefaultRenderer(Object.class,
                new EddyTableCellRenderer());

        // Widths are matched by index to the three columns; a new column needs its own width here,
        // or the loop runs past the array.
        int[] tamanhoColunas = {80, 250, 200};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
        // Carregando os combos
        preencherCombosItem();
        // Testar se é tipo de operação de inserção
        if (this.isInsercao()) {
            // Only insertion mode gets an initial blank editable row; in edit mode the grid starts
            // empty.
            inserirItem(true);
        }
        // Instalar os editores do grid.
        tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
        // Editors must be installed before instalarListenersEditores, which reads them back from
        // the columns and casts them.
        tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
        tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));
        // Instalando eventos em editores do grid.
        this.instalarListenersEditores();
    }

    // Este evento é executado para salvar o item no grid enquanto estiver editando.
    protected void eventoF6() {
        // Saves the row being edited, the same action as the save button.
        salvarItem();
    }

    // Este evento é executado para pesquisar um patrimônio e incluí-lo no grid.
    protected void eventoF9() {
        // Validates the header and searches for an asset, the same action as the search button.
        preencherItem();
    }

    // Capturar teclas digitadas no grid
    private void teclaPrecionada(KeyEvent evt) {
        // Se digitou setinha para baixo e chegou na última linha do grid,
        // inserir um novo item.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN
                && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1 && statusGrid == StatusGrid.NAVEGACAO) {
            // Down arrow on the last row while navigating delegates to the non-forced inserirItem.
            inserirItem();
        } // Se digitou setinha para cima ou para baixo estando em edição na linha editada, salvar o item.
        else if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP)
                && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO)
                && posicaoEdicao == tblItem.getSelectedRow()) {
            // Up or down arrow on the row being inserted or changed saves it before the selection
            // moves.
            salvarItem();
        } // Se digitou ESC e está com uma operação de alteração ou inserção pendente, cancelar a operação.
        else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
            // Escape discards the pending insert or restores the changed row through cancelarItem.
            cancelarItem();
        } // Se digitou DEL em navegação, nada é feito.
        else if (statusGrid == StatusGrid.NAVEGACAO
                && evt.getKeyCode() == KeyEvent.VK_DELETE && dadosItem.getRowCount() > 0) {
        } // Em NAVEGAÇÃO com itens no grid, qualquer tecla que não seja de navegação
        // entra na edição do item selecionado.
        else if (statusGrid == StatusGrid.NAVEGACAO && dadosItem.getRowCount() > 0
                && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP
                && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE
                && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT
                && evt.getKeyCode() != KeyEvent.VK_F9 && evt.getKeyCode() != KeyEvent.VK_F5) {
            // While navigating with rows present, any key other than Tab, arrows, Escape, F9 or F5
            // starts editing the selected row. F9 and F5 are excluded here so that they reach the
            // branches below.
            alterarItem();
            // Se F9 foi teclado, pesquisar um patrimônio.
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            // F9 searches for an asset from any grid state, after the header validation in
            // preencherItem.
            preencherItem();
            // Se F5 foi teclado, salvar o item em edição.
        } else if (evt.getKeyCode() == KeyEvent.VK_F5) {
            // F5 saves the row being edited, like F6.
            salvarItem();
        }
    }

    // Chamado ao fim da edição da coluna de placa; não há total a calcular.
    private void calcularTotal() {
    }

    /**
     * Looks up an active tombamento by plate and returns plate, asset name and sector name. The
     * result is always a three-element array: the first matching row's values, or three empty
     * strings when nothing matches.
     */
    private String[] buscarPatrimonio(String id) {
        String out[] = new String[3];
        String sql = "SELECT T.PLACA, M.NOME, S.NOME, T.CONSERVACAO " 
                + "FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL "
                + " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " WHERE T.PLACA = " + (id == null ? "NULL" : Util.quotarStr(id))
                 + " AND T.ATIVO = 'A'";

        // The plate is embedded in the SQL through Util.quotarStr; a null id becomes the literal
        // NULL, which never equals a plate, so the query returns no rows.
        Vector tb = acesso.getMatrizPura(sql);
        if (tb.size() > 0) {
            out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
            out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
            out[2] = Util.extrairStr(((Object[]) tb.get(0))[2]);

            return out;
        } else {
            out[0] = "";
            out[1] = "";
            out[2] = "";
            return out;
        }
    }

    // Instalar os listeners nos editores do grid. Ao fim da edição da coluna 1 os dados
    // do patrimônio são buscados pela placa e a linha fica não editável.
    private void instalarListenersEditores() {
        // Column 0's editor only calls the empty calcularTotal when editing stops.
        DefaultCellEditor ed0 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(0).getCellEditor();
        ed0.addCellEditorListener(new CellEditorListener() {

            public void editingStopped(ChangeEvent ce) {
                calcularTotal();
            }

            public void editingCanceled(ChangeEvent ce) {
            }
        });




        // When column 1's editor stops, the row is refreshed from the database using the plate
        // stored in column 0.
        DefaultCellEditor ed1 = (DefaultCellEditor) tblItem.getColumnModel().getColumn(1).getCellEditor();
        ed1.addCellEditorListener(new CellEditorListener() {

            public void editingStopped(ChangeEvent ce) {
                // Descobrir a descrição.
                String placa = Util.extrairStr(dadosItem.getRow(posicaoEdicao).getCell(0).getData()).trim();
                if (placa.length() != 0) {
                    // A plate that matches no active asset turns all three cells into empty
                    // strings.
                    String[] dados = buscarPatrimonio(placa);
                    dadosItem.getRow(posicaoEdicao).getCell(0).setData(dados[0]);
                    dadosItem.getRow(posicaoEdicao).getCell(1).setData(dados[1]);
                    dadosItem.getRow(posicaoEdicao).getCell(2).setData(dados[2]);
                   
                    // After a lookup the three cells of that row are locked against editing.
                    dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
                    dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);

                }
                // Atualizar a célula.
                dadosItem.getRow(posicaoEdicao);
                // The update events are fired even when the plate was empty, so the table repaints
                // the row either way.
                dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
            }

            public void editingCanceled(ChangeEvent ce) {
            }
        });

        // Grid keys are handled both in the name editor and in the table itself, so arrows, Escape
        // and function keys behave the same while a cell is being edited.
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

    /**
     * Preencher os combos do cadastro
     */
    private void preencherCombosItem() {
    }

    // Entra no ambiente de edição do item selecionado.
    private void alterarItem() {
        // Only an existing selection can be edited; with no row selected a warning is shown and
        // the state is unchanged.
        if (tblItem.getSelectedRow() != -1) {
            // Recuperar a linha selecionada e armazená-la.
            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao = tblItem.getSelectedRow());
            // Cell data is copied into a separate row so that cancelarItem can put the old values
            // back.
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }
            // Inserir valores nos editores
            edtPlaca.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
            edtNome.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 1)));
            edtSetorO.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 2)));

            // The edited row is highlighted the same way as a row being inserted.
            row.setRowBackground(Color.BLUE);
            row.setRowForeground(Color.BLACK);

            // Habilitar colunas
            editarLinha(true);
            // Right after editarLinha(true), all three cells are locked again, so in this state
            // the row is marked and snapshotted but no cell can be typed into.
            dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);

            // Definir status
            alterarStatusGrid(StatusGrid.ALTERACAO);
            tblItem.requestFocus();

        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    // Atualizar o status do grid.
    private void alterarStatusGrid(StatusGrid status) {
        // Only the field changes; every case in the switch is empty, so callers rely on statusGrid
        // alone.
        statusGrid = status;
        switch (status) {

            case ALTERACAO:

                break;
            case INSERCAO:

                break;
            case NAVEGACAO:

                break;
        }
    }

    // Configurar elementos de edição em uma linha
    private void editarLinha(boolean editarLinha) {
        // The loop covers exactly three columns, matching the three columns built in
        // iniciarTabela.
        for (int i = 0; i < 3; i++) {
            dadosItem.getCellAt(posicaoEdicao, i).setEditable(editarLinha);
        }
    }

    // Cancelar uma operação de alteração ou inserção pendente.
    private void cancelarItem() {
        // Parar qualquer edição em andamento
        tblItem.editCellAt(-1, -1);
        // A row that is not in alteration is a pending insert, so it is removed outright.
        if (statusGrid != StatusGrid.ALTERACAO) {
            dadosItem.removeRow(posicaoEdicao);
        } else {
            // Recuperar valores anteriores.
            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
            // Restores every cell from the snapshot taken by alterarItem, then clears the editable
            // flag and the highlight.
            for (int i = 0; i < this.linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            dadosItem.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }
        // Voltando ao modo de navegação.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        // The grid is never left empty: after the last row is discarded, a fresh editable row is
        // inserted.
        if (dadosItem.getRowCount() == 0) {
            inserirItem(true);
        }
    }

    // Verificar se o item pode ser salvo
    private boolean podeSalvarItem() {
        // Saving needs the grid to exist and a non-blank plate in column 0 of the editing row;
        // before the first search dadosItem is null and this shows the alert.
        if (dadosItem == null || dadosItem.getValueAt(posicaoEdicao, 0) == null || dadosItem.getValueAt(posicaoEdicao, 0).toString().trim().length() == 0) {
            Util.mensagemAlerta("Selecione um Bem Patrimonial");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the header date is checked here; the per-type field rules live in preencherItem.
     */
    public boolean salvar() {
        // Verificar se a data é válida
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Data inválida!");
            return false;
        }
        return true;
    }

    public boolean permitirCadastroItem() {
        // In insertion mode an item may be added only after the date passes; the base class then
        // clears its invisible fields.
        if (this.isInsercao()) {
            if (salvar()) {
                super.limparCamposInvisiveis();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    // Inserção não forçada: nenhuma linha é adicionada.
    private void inserirItem() {
        inserirItem(false);
    }

    private void preencherTipo() {

        // The three values and aliases are paired by index. Other methods test the selected index
        // (0, 1, 2) rather than the stored value, so reordering these arrays changes which rules
        // and SQL apply to each type.
        String[] siglaaquisicao = {"1", "2", "3",};
        String[] descricaoaquisicao = {"ENVIADO PARA MANUTENÇÃO", "SUBTRAÇÃO (FURTO OU ROUBO)", "ENVIADO PARA PROCESSO DE BAIXA",};

        for (int i = 0; i < descricaoaquisicao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtTipo.addItem(valor);
        }
    }

    // Adiciona ao grid uma nova linha em edição pronta para inserção.
    private void inserirItem(boolean forcado) {
        // Returns without adding anything when read-only or not forced; only the forced call adds
        // a row.
        if (somenteLeitura) {
            return;
        } else if (forcado == false) {
            return;
        } else if (statusGrid != StatusGrid.NAVEGACAO) {
            // A pending insert or alteration is resolved by cancelarItem before the new row is
            // added.
            cancelarItem();
        }
        // The new row is always appended, so its index is the new row count minus one; for
        // example, with two rows present it becomes row 2.
        EddyTableModel.Row row = dadosItem.addRow();
        posicaoEdicao = dadosItem.getRowCount() - 1;
        dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowBackground(Color.BLUE);
        row.setRowForeground(Color.BLACK);
        // The new row is selected, marked editable and set as the editing row, and column 0 is
        // selected so typing starts at the plate.
        tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        editarLinha(true);
        tblItem.setEditingRow(posicaoEdicao);
        // Definir o status.
        alterarStatusGrid(StatusGrid.INSERCAO);
        // Definir o foco para o campo principal
        tblItem.setColumnSelectionInterval(0, 0);
    }

    // Salvar a edição em uma linha de item
    private void salvarItem() {
        // Parar qualquer edição em andamento
        try {
            // getCellEditor returns null when no cell is being edited, and before the first search
            // tblItem itself is null; the exception is swallowed in both cases, so this only ends
            // an edit that is actually running.
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        if (!somenteLeitura) {

            // Stops here without touching the database when the row has no plate.
            if (!podeSalvarItem()) {
                return;
            } else {
                // Se for inserção, inserir um novo item no banco.
                String sql = null;
                // The plate is passed through Util.desmascarar with '.' before being used in the
                // queries below.
                String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));

                String setor_primario_destino = "0";
                /*
                 * VERIFICA O SETOR DE DESTINO
                 */
                String sql_setor = " SELECT S.ID_PARENTE "
                        + " FROM PATRIMONIO_SETOR S "
                        + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_SETOR = S.ID_SETOR "
                        + " LEFT JOIN PATRIMONIO_MANUTENCAO TR ON TR.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                        + " WHERE T.ATIVO = 'A' AND T.PLACA = " + Util.quotarStr(placa);
                // The query must return a row for the plate among tombamentos whose ATIVO is 'A';
                // when none is found the save stops with the message about inactive assets.
                EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
                if (qry_setor.next()) {
                    setor_primario_destino = qry_setor.getString(1);
                } else {
                    Util.mensagemAlerta("Não é possível dar manutenção em Bens Patrimoniais não ativos!");
                    return;
                }
                /*
                 * INSERÇÃO DE ITENS
                 */
                int id_item = acesso.gerarChave("PATRIMONIO_MANUTENCAO", "ID_MANUTENCAO", "");
                String setorO = "";
                String conservacao = "";
                String id_tombamento = "";

                // The date is checked again because the header can change between searching for an
                // asset and saving it.
                String data = txtData.getText();
                if (!Util.isDate(data)) {
                    Util.mensagemAlerta("Selecione uma Data Válida!");
                    return;

                }

                // The tombamento id is what the INSERT references; when no active tombamento
                // matches the plate, the method returns silently.
                String sql_tombo = "SELECT ID_TOMBAMENTO, ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.quotarStr(placa)
                        + " AND ATIVO = 'A'";
                EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
                if (qry_tombo.next()) {
                    id_tombamento = qry_tombo.getString(1);
                    setorO = qry_tombo.getString(2);
                    conservacao = qry_tombo.getString(3);

                } else {
                    return;
                }

                // Only a new row produces SQL; in alteration sql stays null, nothing is executed
                // and the row is simply closed.
                if (statusGrid == StatusGrid.INSERCAO) {

                   // Maps combo index to the TIPO code: index 0 gives 1, index 1 gives 2, index 2
                   // gives 3.
                   if(txtTipo.getSelectedIndex()==0){
                    TipoManu = 1;
                    }else if(txtTipo.getSelectedIndex()==1){
                    TipoManu = 2;
                    }else if (txtTipo.getSelectedIndex()==2){
                    TipoManu = 3;
                     }else if (txtTipo.getSelectedIndex()==3){
                    TipoManu = 4;
                    }

                    // Type 0 writes supplier, order, value, document and responsible.
                    // preencherItem is what guarantees the supplier code is not empty, because
                    // here it is concatenated into the SQL unquoted.
                    if (txtTipo.getSelectedIndex()== 0){
                    
                    // The BO columns are included for type 0 only when the BO date field holds a
                    // valid date; BloqueiaCampos clears that field when type 0 is selected.
                    if(Util.isDate(txtDataBO.getText())){
                    // Dates typed as dd/mm/yyyy are converted by Util.brToJavaDate and quoted, and
                    // the order number goes through Util.parseSqlInt.
                    sql = " INSERT INTO PATRIMONIO_MANUTENCAO "
                        + " (ID_MANUTENCAO, ID_TOMBAMENTO, ID_FORNECEDOR, ID_ORGAO, DATA, " 
                        + " DOCUMENTO, VALOR, TIPO, RESPONSAVEL, ID_COMPRA, BO_NUM, BO_DATA, DESCRICAO) VALUES ("
                        + id_item + ", " // ID_MANUTENCAO
                        + id_tombamento + ", " // ID_TOMBAMENTO
                        + txtCodFornecedor.getText() + ", " // ID_FORNECEDOR
                        + Util.quotarStr(Global.Orgao.id) + ", " // ID_ORGAO
                        + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", " // DATA
                        + Util.quotarStr(txtDocumento.getText()) + ", " // DOCUMENTO
                        + Util.parseSqlFloat(txtValor.getText()) + ", " + TipoManu + ", " // VALOR, TIPO
                        + Util.quotarStr(txtResponsavel.getText()) + ", " + Util.parseSqlInt(txtOF.getText()) + ", "
                        + Util.quotarStr(txtBO.getText()) + ", "
                        + Util.quotarStr(Util.brToJavaDate(txtDataBO.getText())) + ", "
                        + Util.quotarStr(jtaObservacao.getText()) + ")"; // DESCRICAO
                    }else{
                       // Same insert without BO_NUM and BO_DATA.
                       sql = " INSERT INTO PATRIMONIO_MANUTENCAO "
                        + " (ID_MANUTENCAO, ID_TOMBAMENTO, ID_FORNECEDOR, ID_ORGAO, DATA, "
                        + " DOCUMENTO, VALOR, TIPO, RESPONSAVEL, ID_COMPRA, DESCRICAO) VALUES ("
                        + id_item + ", " // ID_MANUTENCAO
                        + id_tombamento + ", " // ID_TOMBAMENTO
                        + txtCodFornecedor.getText() + ", " // ID_FORNECEDOR
                        + Util.quotarStr(Global.Orgao.id) + ", " // ID_ORGAO
                        + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", " // DATA
                        + Util.quotarStr(txtDocumento.getText()) + ", " // DOCUMENTO
                        + Util.parseSqlFloat(txtValor.getText()) + ", " + TipoManu + ", " // VALOR, TIPO
                        + Util.quotarStr(txtResponsavel.getText()) + ", " + Util.parseSqlInt(txtOF.getText()) + ", "
                        + Util.quotarStr(jtaObservacao.getText()) + ")"; // DESCRICAO
                    }

               }else if(txtTipo.getSelectedIndex()== 1){
                // Type 1 writes responsible and the BO number and date, with no supplier, order or
                // value columns.
                sql = " INSERT INTO PATRIMONIO_MANUTENCAO "
                        + " (ID_MANUTENCAO, ID_TOMBAMENTO, DATA, "
                        + " TIPO, RESPONSAVEL, BO_NUM, BO_DATA, DESCRICAO) VALUES ("
                        + id_item + ", " // ID_MANUTENCAO
                        + id_tombamento + ", " // ID_TOMBAMENTO
                        + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", " // DATA
                        + TipoManu + ", " // TIPO
                        + Util.quotarStr(txtResponsavel.getText()) + ", "
                        + Util.quotarStr(txtBO.getText()) + ", "
                        + Util.quotarStr(Util.brToJavaDate(txtDataBO.getText())) + ", "
                        + Util.quotarStr(jtaObservacao.getText()) + ")"; // DESCRICAO
               }else if (txtTipo.getSelectedIndex()==2){
                // Type 2 writes only key, tombamento, date, type and description.
                sql = " INSERT INTO PATRIMONIO_MANUTENCAO "
                        + " (ID_MANUTENCAO, ID_TOMBAMENTO, DATA, "
                        + " TIPO, DESCRICAO) VALUES ("
                        + id_item + ", " // ID_MANUTENCAO
                        + id_tombamento + ", " // ID_TOMBAMENTO
                        + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", " // DATA
                        + TipoManu + ", " // TIPO
                        + Util.quotarStr(jtaObservacao.getText()) + ")";
               }
                     
                    
                    System.out.println("SQL para inserir item: " + sql);
                    // The generated key is stored at the same index as the grid row, so
                    // chaveValorItem stays parallel to the rows.
                    String[] chave = new String[chaveItem.length];
                    chave[0] = id_item + "";
                    chaveValorItem.add(posicaoEdicao, chave);
                }

                // Executar SQL no servidor.e conferir.
                if (sql != null && !acesso.executarSQL(sql)) {
                    // On failure the database message is shown and itemSalvo stays false, so the
                    // next search reuses this row instead of adding one.
                    Util.erro("Falha ao salvar item.", acesso.getUltimaMensagem());
                } else {
                    // A successful insert, or a save with no SQL, marks the row saved so that the
                    // next preencherItem appends a new row.
                    itemSalvo = true;
                }
                // Tornar linha não-editável e configurar cores
                tiraEditor();
            }
        }
    }

    private void tiraEditor() {
        // Runs after every save attempt that reaches it, whatever the SQL result: the row is
        // locked, its colors are reset and the grid returns to navigation.
        EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);
        dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        // Voltando ao modo de navegação.
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    private void BloqueiaCampos() {

        // Type 0 (maintenance) enables supplier, order, responsible, value and document, and
        // disables and clears both BO fields.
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

            // Clearing the BO date matters because salvarItem picks the insert that includes the
            // BO columns whenever that field holds a valid date.
            txtBO.setEnabled(false);
            txtBO.setEditable(false);
            txtBO.setText("");
            txtDataBO.setEnabled(false);
            txtDataBO.setEditable(false);
            txtDataBO.setText("");

        } else if (txtTipo.getSelectedIndex() == 1) {
            // Type 1 (theft or robbery) enables the BO fields and responsible, and disables and
            // clears supplier, order, value and document.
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
            // Type 2 (write-off) disables and clears every optional field, including responsible;
            // date and description stay as they were.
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

    private void ImportaOF() {

        // An empty order field does nothing; a filled one needs a valid maintenance date first,
        // because the year for the lookup comes from that date.
        if (txtOF.getText().length() > 0) {
            double vl_of_anulado = 0;
            double vl_anulado = 0;
            if (!Util.isDate(txtData.getText())) {
                Util.mensagemAlerta("É necessário a data da manutenção!");
                return;
            }
            // For the dd/mm/yyyy mask, characters 6 to 9 are the four-digit year, used as
            // ID_EXERCICIO.
            String exercicio = txtData.getText().substring(6, 10);
            // The order must exist for that year and the current Global.Orgao.id; when it does
            // not, the field is cleared and focused again.
            String sql = "SELECT COUNT(ID_COMPRA) FROM COMPRA WHERE ID_COMPRA = "
                    + txtOF.getText() + " AND ID_EXERCICIO = "
                    + exercicio + " AND ID_ORGAO = "
                    + Util.quotarStr(Global.Orgao.id);
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            if (qry.getInt(1) == 0) {
                Util.mensagemAlerta("A OF digitada não existe!");
                txtOF.setText("");
                txtOF.requestFocus();
                return;
            } else {

                // An order whose EXCLUIDA is "S" is rejected the same way.
                sql = "SELECT EXCLUIDA FROM COMPRA WHERE ID_COMPRA = "
                        + txtOF.getText() + " AND ID_EXERCICIO = "
                        + exercicio + " AND ID_ORGAO = "
                        + Util.quotarStr(Global.Orgao.id);
                qry = acesso.newQuery(sql);
                if (qry.next() && qry.getString(1).equals("S")) {
                    Util.mensagemAlerta("A OF não pode ser importada, pois foi excluida!");
                    txtOF.setText("");
                    txtOF.requestFocus();
                    return;
                }
            }
            //verifica se é uma of de anulação parcial
            sql = " SELECT I.* "
                    + " FROM COMPRA_ITEM I "
                    + " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA "
                    + "  AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO "
                    + " WHERE C.ID_EXERCICIO = " + exercicio
                    + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                    + " AND C.ID_COMPRA = " + txtOF.getText()
                    + " AND I.VL_UNITARIO < 0 ";
            // An order with at least one item of negative unit price counts as annulled, and the
            // sum of all its item values decides whether the annulment is total or partial.
            qry = acesso.newQuery(sql);
            if (qry.next()) {
                //carrega o valor que foi anulado da OF
                String sql_vl = " SELECT SUM(I.VALOR) "
                        + " FROM COMPRA_ITEM I "
                        + " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA "
                        + "  AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO "
                        + " WHERE C.ID_EXERCICIO = " + exercicio
                        + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                        + " AND C.ID_COMPRA = " + txtOF.getText();

                EddyDataSource.Query qry_vl = acesso.newQuery(sql_vl);
                if (qry_vl.next()) {
                    vl_anulado = qry_vl.getDouble(1);
                }
                // Example: items of 500 and -500 sum to 0, so the order is rejected as fully
                // annulled; items of 500 and -200 sum to 300, so only the partial warning is
                // shown.
                if (vl_anulado == 0) { //anulação total

                    Util.mensagemAlerta("A OF não pode ser importada, pois foi anulada totalmente!");
                    txtOF.setText("");
                    txtOF.requestFocus();
                    return;
                }
                Util.mensagemAlerta("Ocorreu uma anulação parcial nesta OF!");
            }
            sql = " SELECT C.ID_FORNECEDOR, SUM(IC.VALOR) FROM COMPRA C "
                    + " INNER JOIN COMPRA_ITEM IC ON IC.ID_EXERCICIO = C.ID_EXERCICIO AND IC.ID_ORGAO = C.ID_ORGAO AND "
                    + " IC.ID_COMPRA = C.ID_COMPRA "
                    + " WHERE EXCLUIDA = 'N' AND C.ID_COMPRA = " + txtOF.getText()
                    + " AND C.ID_EXERCICIO = " + exercicio
                    + " AND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                    + " GROUP BY 1";
            // Reads the supplier and the summed item value of the order, limited to orders with
            // EXCLUIDA 'N' and grouped by supplier.
            qry = acesso.newQuery(sql);
            if (qry.next()) {
                txtCodFornecedor.setText(qry.getString(1));
                // The focus handler is called directly to turn the new supplier code into a name;
                // it does not use its event, so null is accepted.
                txtCodFornecedorFocusLost(null);
                // vl_of_anulado is still 0 here, so the value field receives the plain item sum,
                // for example 300 for items of 500 and -200.
                double valor = qry.getDouble(2) - vl_of_anulado;
                txtValor.setText(Util.extrairStr(valor));
            }
        }
    }

    /* ***************************** FIM MODULO DA TABELA ITEM ****************************************
     */
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the form: a title strip at the top, a close button at the bottom, and in the
        // center the header fields, the description, the item grid's scroll pane and the search
        // and save buttons.
        pnlTopo = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator6 = new javax.swing.JSeparator();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnCancelar = new javax.swing.JButton();
        pnlCentro = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        txtData = new componente.EddyFormattedTextField();
        scpObservacao = new javax.swing.JScrollPane();
        jtaObservacao = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        scrlItem = new javax.swing.JScrollPane();
        btnAdicionar = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        btnAdicionar1 = new javax.swing.JButton();
        lblAquisicao = new javax.swing.JLabel();
        txtTipo = new javax.swing.JComboBox();
        jLabel16 = new javax.swing.JLabel();
        txtOF = new componente.EddyNumericField();
        jLabel6 = new javax.swing.JLabel();
        txtCodFornecedor = new componente.EddyNumericField();
        txtFornecedor = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtResponsavel = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtValor = new componente.EddyNumericField();
        jLabel13 = new javax.swing.JLabel();
        txtDocumento = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtBO = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtDataBO = new componente.EddyFormattedTextField();

        // The form's focus handler has an empty body.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Manutenção por Lote - Aleatória");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap())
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

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setLabel("Fechar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(360, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        // Both date fields use the ##/##/#### mask, which gives the fixed positions that ImportaOF
        // relies on when it extracts the year.
        txtData.setMask("##/##/####");
        // Component names match PATRIMONIO_MANUTENCAO column names; the supplier name field is
        // given an empty name because it has no column of its own.
        txtData.setName("DATA"); // NOI18N
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("DESCRICAO"); // NOI18N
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

        scrlItem.setBackground(new java.awt.Color(250, 250, 250));

        btnAdicionar.setBackground(new java.awt.Color(255, 255, 255));
        btnAdicionar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnAdicionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/busca_material_16.png"))); // NOI18N
        btnAdicionar.setMnemonic('A');
        btnAdicionar.setText("Pesquisar Patrimônio - F9");
        btnAdicionar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionarActionPerformed(evt);
            }
        });

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel9.setForeground(new java.awt.Color(51, 0, 0));
        jLabel9.setText("Bens a serem manuseados");

        btnAdicionar1.setBackground(new java.awt.Color(255, 255, 255));
        btnAdicionar1.setFont(new java.awt.Font("Dialog", 0, 11));
        btnAdicionar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_16.png"))); // NOI18N
        btnAdicionar1.setMnemonic('A');
        btnAdicionar1.setText("Salvar Manutenção - F6");
        btnAdicionar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdicionar1ActionPerformed(evt);
            }
        });

        lblAquisicao.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAquisicao.setText("Tipo:");

        txtTipo.setFont(new java.awt.Font("Dialog", 0, 11));
        txtTipo.setName("TIPO"); // NOI18N
        txtTipo.setOpaque(false);
        // Every combo selection triggers BloqueiaCampos through txtTipoActionPerformed.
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

        jLabel16.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel16.setText("O.F.:");

        txtOF.setBackground(new java.awt.Color(250, 250, 250));
        txtOF.setDecimalFormat("");
        txtOF.setFont(new java.awt.Font("Dialog", 0, 11));
        txtOF.setIntegerOnly(true);
        txtOF.setName("ID_COMPRA"); // NOI18N
        // txtOF accepts integers only, and losing focus runs ImportaOF.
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

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("Fornecedor:");

        txtCodFornecedor.setBackground(new java.awt.Color(250, 250, 250));
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_FORNECEDOR"); // NOI18N
        // Losing focus on the supplier code resolves it to a name, or clears it.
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

        txtFornecedor.setName(""); // NOI18N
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

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel12.setText("Responsável:");

        txtResponsavel.setName("RESPONSAVEL"); // NOI18N
        txtResponsavel.setPreferredSize(new java.awt.Dimension(67, 21));
        txtResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtResponsavelKeyPressed(evt);
            }
        });

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel10.setText("Valor:");

        txtValor.setDecimalFormat("0.00");
        txtValor.setFont(new java.awt.Font("Dialog", 0, 11));
        txtValor.setName("VALOR"); // NOI18N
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

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel13.setText("Documento:");

        txtDocumento.setName("DOCUMENTO"); // NOI18N
        txtDocumento.setPreferredSize(new java.awt.Dimension(67, 21));
        txtDocumento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocumentoKeyPressed(evt);
            }
        });

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel14.setText("BO:");

        txtBO.setName("BO_NUM"); // NOI18N
        txtBO.setPreferredSize(new java.awt.Dimension(67, 21));
        txtBO.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBOKeyPressed(evt);
            }
        });

        jLabel17.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel17.setText("Data BO:");

        txtDataBO.setMask("##/##/####");
        txtDataBO.setName("BO_DATA"); // NOI18N
        txtDataBO.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataBOKeyPressed(evt);
            }
        });

        // Center layout: labels in a right-aligned column beside the fields, with date and type
        // sharing the first row, then the description, the grid caption, the grid and the two
        // action buttons.
        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(jLabel11)
                            .add(jLabel16)
                            .add(jLabel6)
                            .add(jLabel12)
                            .add(jLabel10)
                            .add(jLabel14)
                            .add(jLabel15))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel17)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtDataBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 104, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(txtResponsavel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 98, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel13)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtDocumento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 104, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(scpObservacao)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(txtData, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtFornecedor, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
                                        .add(51, 51, 51)
                                        .add(lblAquisicao)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 235, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(scrlItem)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel9)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(btnAdicionar)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(btnAdicionar1)))
                                .add(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(txtTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblAquisicao))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtOF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtResponsavel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtDocumento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtValor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(jLabel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtDataBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtBO, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scpObservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrlItem, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnAdicionar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnAdicionar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The center panel goes in the middle of the form's BorderLayout, between the title strip
        // and the close button.
        add(pnlCentro, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdicionar;
    private javax.swing.JButton btnAdicionar1;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel6;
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
    private javax.swing.JScrollPane scrlItem;
    private javax.swing.JTextField txtBO;
    private componente.EddyNumericField txtCodFornecedor;
    private componente.EddyFormattedTextField txtData;
    private componente.EddyFormattedTextField txtDataBO;
    private javax.swing.JTextField txtDocumento;
    private javax.swing.JTextField txtFornecedor;
    private componente.EddyNumericField txtOF;
    private javax.swing.JTextField txtResponsavel;
    private javax.swing.JComboBox txtTipo;
    private componente.EddyNumericField txtValor;
    // End of variables declaration//GEN-END:variables
}
