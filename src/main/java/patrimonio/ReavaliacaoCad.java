/*
 * Edits one revaluation header through the ModeloCadastro machinery and keeps its items in memory
 * until saved. A plate, typed or picked with F9, goes to buscarPatrimonio, which either loads an
 * active asset into itemAtual or points itemAtual at the grid item with that plate. incluirItem
 * copies the typed values into it and appends it to itens when it is new. The grid and itens share
 * one order, so a row index is a list index, and preencherTabela rebuilds all rows after each
 * change. On save permitirSalvar validates, the header is written, salvarItens replaces the item
 * rows, and one commit covers both.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form of a revaluation (PATRIMONIO_REAVALIACAO, keyed by ID_REAVALIACAO: process, date, user)
 * and of its items (PATRIMONIO_REAVALIACAO_ITEM: the asset, its value before, the revalued
 * value, the RCMS quotations and the stock entry). The items are kept in the grid and written in
 * the same transaction as the header; on an edit the revaluation's items are rewritten.
 */
@SuppressWarnings("serial")
public class ReavaliacaoCad extends ModeloCadastro {

    /**
     * Notified by fechar after the form closes, whether through Cancelar or Salvar & Fechar; while
     * null, nobody is told.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Chooses INSERT or UPDATE in salvarRegistro: insercao when the form opens without a key and
     * after novoRegistro, alteracao when it opens on an existing key.
     */
    private ModeloCadastro.TipoOperacao operacao;
    /**
     * Kept as a field because the key value can only be set at save time, long after the field is
     * registered in iniciarCadastro.
     */
    private CampoValor campoId_chave;

    /** The items shown in the grid, in the same order. */
    private final List<Item> itens = new ArrayList<Item>();
    /**
     * Model behind tblItem; its rows are derived from itens and never edited directly, so any
     * change goes through itens and then preencherTabela.
     */
    private EddyTableModel dadosItem;

    /** An item of the revaluation: the asset's data and the values typed for it. */
    private static class Item {
        int id_item;          // 0 = not yet saved
        int id_tombamento;
        int placa;
        String id_material;
        /**
         * Nullable: read with getObject, so an asset without a supplier keeps null and is written
         * back as SQL NULL.
         */
        Integer id_fornecedor;
        String nome;
        /**
         * Set to the logged-in user when the asset is found; items loaded from the database keep
         * the user stored with them.
         */
        String usuario;
        /**
         * Value before the revaluation: the asset's VALOR_ATUAL when it is found, or the stored
         * VL_ANTERIOR when the item is loaded.
         */
        Double vl_anterior;
        Double vl_reavaliacao;
        /**
         * This and the optional fields below stay null when their input was empty; salvarItens
         * writes the null numbers through setObject with an explicit type.
         */
        Integer id_rcms;
        java.sql.Date data_rcms;
        Double cotacao1;
        Double cotacao2;
        Double cotacao3;
        java.sql.Date data_almox;
        Double vl_almox;
    }

    /** The asset found for the typed plate (an Item not yet in the grid), or null. */
    private Item itemAtual;

    public ReavaliacaoCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        // Must come first: it creates tblItem and the fields that the two calls below use.
        initComponents();
        // The code is generated at save time, so the user can only read it here.
        txtCodigo.setEditable(false);
        // Must run before iniciarCadastro, because carregarItens ends in preencherTabela, which
        // needs dadosItem to exist.
        iniciarTabela();
        iniciarCadastro(valorChavePrimaria);
    }

    private void iniciarCadastro(String[] valorChavePrimaria) {
        // Header table and integer key for the ModeloCadastro base; setValor gets null for a new
        // revaluation or the key array when editing.
        super.setTabela("PATRIMONIO_REAVALIACAO");
        super.getChavePrimaria().addCampo("ID_REAVALIACAO", Types.INTEGER, null);
        super.setValor(valorChavePrimaria);

        // The new key is given in salvarRegistro, just before the INSERT is generated.
        campoId_chave = super.addCampoInterno("ID_REAVALIACAO", Types.INTEGER, null);

        super.addContainer(pnlCentro);

        // maiusculo is declared further down, but as an instance field initializer it has already
        // run before this constructor body, so the listener is not null here.
        txtProcesso.addKeyListener(maiusculo);

        // A null key means a new revaluation with the current user, today's date and no items;
        // otherwise the key's first element is both shown in txtCodigo and used to read the stored
        // items.
        if (valorChavePrimaria == null) {
            txtUsuario.setText(Global.Usuario.nome);
            txtData.setText(Util.hoje());
            operacao = TipoOperacao.insercao;
        } else {
            operacao = TipoOperacao.alteracao;
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
            carregarItens(Util.extrairInteiro(valorChavePrimaria[0]));
        }
    }

    /**
     * Rewrites the whole text in upper case after each key release; it is attached only to
     * txtProcesso, so the process number is kept in capitals as it is typed.
     */
    private KeyAdapter maiusculo = new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            source.setText(source.getText().toUpperCase());
        }
    };

    /**
     * Enter in the process field moves to the next focusable component; see proximoFoco.
     */
    private void txtProcessoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDataKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Shared by every item field through teclaItem in initComponents.
     */
    private void txtItemKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * The lookup runs each time the plate field loses focus, even if the text did not change, and
     * each run resets itemAtual.
     */
    private void txtCodTomboFocusLost(FocusEvent evt) {
        buscarPatrimonio();
    }

    private void btnPatrimonioActionPerformed(ActionEvent evt) {
        pesquisarPatrimonio();
    }

    private void btnIncluirItemActionPerformed(ActionEvent evt) {
        incluirItem();
    }

    private void btnRemoverItemActionPerformed(ActionEvent evt) {
        removerItem();
    }

    private void tblItemMouseClicked(MouseEvent evt) {
        // The selected row is used as an index into itens, which holds because preencherTabela
        // adds rows in list order and no sorter is set on the table.
        int linha = tblItem.getSelectedRow();
        if (linha != -1) {
            exibirItem(itens.get(linha));
        }
    }

    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        // Saves and leaves the form ready for another revaluation.
        salvarRegistro(true);
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        // Saves and closes the form.
        salvarRegistro(false);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /** F9 opens the asset search. */
    @Override
    protected void eventoF9() {
        pesquisarPatrimonio();
    }

    private void pesquisarPatrimonio() {
        // The search dialog reports its choice through this callback: a chosen asset's plate goes
        // into txtCodTombo, no choice empties the field, and in both cases buscarPatrimonio runs
        // so that itemAtual matches the field.
        DlgBuscaPatrimonio.Callback cb = new DlgBuscaPatrimonio.Callback() {
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTombo.setText(patrimonio.getPlaca());
                } else {
                    txtCodTombo.setText("");
                }
                buscarPatrimonio();
            }
        };
        // Searches in the organ and stock kept in Global, the same ones the plate lookup filters
        // on.
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), cb, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        // Focus moves to the revalued value, the next value the user has to fill.
        txtVlReavaliacao.requestFocus();
    }

    /**
     * Looks up the typed plate. A plate already in the grid shows that item to be changed; any
     * other one must be an active asset of the organ's stock, whose current value becomes the
     * value before the revaluation. A plate not found is cleared.
     */
    private void buscarPatrimonio() {
        // Reset first, so an empty, unknown or failed lookup leaves nothing for incluirItem to
        // include.
        itemAtual = null;
        int placa = Util.extrairInteiro(txtCodTombo.getText());
        // An empty plate clears the item fields, and the number parsed just above is ignored.
        if (txtCodTombo.getText().trim().length() == 0) {
            limparItem();
            return;
        }
        // A plate already in the grid is not looked up again: the grid's own item is shown, so
        // including it afterwards edits that item instead of adding the same asset twice.
        for (Item i : itens) {
            if (i.placa == placa) {
                exibirItem(i);
                return;
            }
        }
        // Only an active asset (ATIVO 'A') of the current organ and stock qualifies; a written-off
        // plate or one from another stock counts as not found.
        String sql = "SELECT T.ID_TOMBAMENTO, T.PLACA, T.ID_MATERIAL, T.ID_FORNECEDOR, M.NOME, T.VALOR_ATUAL "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " WHERE T.PLACA = ? AND T.ATIVO = 'A' AND T.ID_ORGAO = ? AND T.ID_ESTOQUE = ?";
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ps.setInt(1, placa);
                ps.setString(2, Global.Orgao.id);
                ps.setInt(3, Global.id_estoque);
                ResultSet rs = ps.executeQuery();
                // Only the first row is used if more than one asset matches the plate.
                if (rs.next()) {
                    Item i = new Item();
                    i.id_tombamento = rs.getInt(1);
                    i.placa = rs.getInt(2);
                    i.id_material = rs.getString(3);
                    // getObject keeps NULL as null; the cast needs the driver to return an Integer
                    // for this column.
                    i.id_fornecedor = (Integer) rs.getObject(4);
                    i.nome = Util.extrairStr(rs.getString(5)).trim();
                    // getDouble returns 0 for SQL NULL, so an asset without a current value starts
                    // with a previous value of 0.
                    i.vl_anterior = rs.getDouble(6);
                    i.usuario = Global.Usuario.nome;
                    // limparItem also sets itemAtual to null, so it has to run before the fields
                    // are filled, and itemAtual is assigned last.
                    limparItem();
                    txtCodTombo.setText(String.valueOf(i.placa));
                    txtTombo.setText(i.nome);
                    txtVlAnterior.setText(Util.parseSqlToBrFloat(i.vl_anterior));
                    itemAtual = i;
                } else {
                    // itemAtual stays null, so incluirItem refuses until a valid plate is found.
                    limparItem();
                }
            } finally {
                // Closing the statement in finally also closes its ResultSet, on success and on
                // error.
                ps.close();
            }
        } catch (SQLException ex) {
            // The error is reported, and itemAtual stays null from the reset above.
            Util.erro("Falha ao buscar o bem patrimonial.", ex);
        }
    }

    /** Puts the item's data into the item fields. */
    private void exibirItem(Item i) {
        // When called from the grid or from the plate search, itemAtual is the very object held in
        // itens, so incluirItem later changes it in place.
        itemAtual = i;
        txtCodTombo.setText(String.valueOf(i.placa));
        txtTombo.setText(i.nome);
        // Null values show as empty fields through textoValor, and a null RCMS number likewise
        // shows as empty.
        txtVlAnterior.setText(textoValor(i.vl_anterior));
        txtVlReavaliacao.setText(textoValor(i.vl_reavaliacao));
        txtRcms.setText(i.id_rcms == null ? "" : String.valueOf(i.id_rcms));
        txtDataRcms.setText(Util.parseSqlToBrDate(i.data_rcms));
        txtCotacao1.setText(textoValor(i.cotacao1));
        txtCotacao2.setText(textoValor(i.cotacao2));
        txtCotacao3.setText(textoValor(i.cotacao3));
        txtDataAlmox.setText(Util.parseSqlToBrDate(i.data_almox));
        txtVlAlmox.setText(textoValor(i.vl_almox));
    }

    private void limparItem() {
        // Cleared before the fields, so nothing typed after a clear can be included without a new
        // lookup.
        itemAtual = null;
        Util.limparCampos(pnlItem);
    }

    /**
     * Puts the typed values into the item shown (a new asset is added to the grid, an item of
     * the grid is changed in place).
     */
    private void incluirItem() {
        if (itemAtual == null) {
            Util.mensagemAlerta("Selecione o Bem Patrimonial!");
            txtCodTombo.requestFocus();
            return;
        }
        // Only the revalued value is required; RCMS, quotations and stock entry may stay empty and
        // are then kept as null.
        if (txtVlReavaliacao.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o valor reavaliado!");
            txtVlReavaliacao.requestFocus();
            return;
        }
        // Either date may be left empty, but a partly typed or impossible date blocks the include;
        // see dataValida.
        if (!dataValida(txtDataRcms) || !dataValida(txtDataAlmox)) {
            Util.mensagemAlerta("Data inválida. Verifique!");
            return;
        }
        Item i = itemAtual;
        i.vl_reavaliacao = valor(txtVlReavaliacao.getText());
        // The RCMS number stays null when the field is empty; otherwise its integer value is
        // boxed.
        i.id_rcms = txtRcms.getText().trim().length() == 0 ? null : Integer.valueOf(Util.extrairInteiro(txtRcms.getText()));
        // data returns null for an empty field; dataValida above already rejected a typed invalid
        // date.
        i.data_rcms = data(txtDataRcms.getText());
        i.cotacao1 = valor(txtCotacao1.getText());
        i.cotacao2 = valor(txtCotacao2.getText());
        i.cotacao3 = valor(txtCotacao3.getText());
        i.data_almox = data(txtDataAlmox.getText());
        i.vl_almox = valor(txtVlAlmox.getText());
        // Item does not override equals, so contains compares references. A found asset is a new
        // object and is appended, while an item shown from the grid is the same object and is only
        // updated. Example: the grid holds plate 42; typing 42 again makes buscarPatrimonio show
        // that item, and including it changes the existing row rather than adding a second one.
        if (!itens.contains(i)) {
            itens.add(i);
        }
        // The grid is rebuilt, then the fields are cleared and the cursor returns to the plate for
        // the next item.
        preencherTabela();
        limparItem();
        txtCodTombo.requestFocus();
    }

    private void removerItem() {
        // Single selection mode makes this the only selected row, and its index is also the list
        // index.
        int linha = tblItem.getSelectedRow();
        if (linha == -1) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        // Removing from the list is enough: the row disappears when the grid is rebuilt, and
        // salvarItens deletes every saved item of the revaluation before inserting the remaining
        // ones.
        itens.remove(linha);
        preencherTabela();
        limparItem();
    }

    private void iniciarTabela() {
        dadosItem = new EddyTableModel();
        // The two arrays are parallel, one entry per column; text columns (the name and the two
        // dates shown as text) are left aligned, the others right aligned.
        String[] titulos = {"Placa", "Bem Patrimonial", "Valor Anterior", "Valor Reavaliado", "RCMS",
            "Data RCMS", "Cotação 1", "Cotação 2", "Cotação 3", "Data Almox.", "Vl. Almox."};
        int[] tipos = {Types.INTEGER, Types.VARCHAR, Types.DOUBLE, Types.DOUBLE, Types.INTEGER,
            Types.VARCHAR, Types.DOUBLE, Types.DOUBLE, Types.DOUBLE, Types.VARCHAR, Types.DOUBLE};
        for (int n = 0; n < titulos.length; n++) {
            EddyTableModel.Column c = new EddyTableModel.Column();
            c.setColumn(titulos[n]);
            c.setAlign(tipos[n] == Types.VARCHAR ? SwingConstants.LEFT : SwingConstants.RIGHT);
            c.setDataType(tipos[n]);
            dadosItem.addColumn(c);
        }
        tblItem.setModel(dadosItem);
        tblItem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());
        // Eleven widths, one per column in the order of titulos.
        int[] tamanhoColunas = {50, 200, 80, 80, 50, 70, 70, 70, 70, 70, 70};
        for (int n = 0; n < tamanhoColunas.length; n++) {
            tblItem.getColumnModel().getColumn(n).setPreferredWidth(tamanhoColunas[n]);
        }
    }

    private void preencherTabela() {
        // The grid is rebuilt from scratch each time, so row n always shows itens.get(n); money
        // values go through textoValor and dates through parseSqlToBrDate.
        dadosItem.clearRows();
        for (Item i : itens) {
            EddyTableModel.Row r = dadosItem.addRow();
            r.setCellData(0, i.placa);
            r.setCellData(1, i.nome);
            r.setCellData(2, textoValor(i.vl_anterior));
            r.setCellData(3, textoValor(i.vl_reavaliacao));
            r.setCellData(4, i.id_rcms == null ? "" : String.valueOf(i.id_rcms));
            r.setCellData(5, Util.parseSqlToBrDate(i.data_rcms));
            r.setCellData(6, textoValor(i.cotacao1));
            r.setCellData(7, textoValor(i.cotacao2));
            r.setCellData(8, textoValor(i.cotacao3));
            r.setCellData(9, Util.parseSqlToBrDate(i.data_almox));
            r.setCellData(10, textoValor(i.vl_almox));
        }
    }

    /** Reads the items of the revaluation being edited. */
    private void carregarItens(int id_reavaliacao) {
        // The LEFT JOIN keeps an item whose material is no longer found, and the ORDER BY gives
        // the grid the same order in which the items were numbered.
        String sql = "SELECT I.ID_REAVALIACAO_ITEM, I.ID_TOMBAMENTO, I.PLACA, I.ID_MATERIAL, I.ID_FORNECEDOR, M.NOME, "
                + " I.USUARIO, I.VL_ANTERIOR, I.VL_REAVALIACAO, I.ID_RCMS, I.DATA_RCMS, I.RCMS_COTACAO1, "
                + " I.RCMS_COTACAO2, I.RCMS_COTACAO3, I.DATA_ALMOX, I.ALMOX_VL_ENTRADA "
                + " FROM PATRIMONIO_REAVALIACAO_ITEM I "
                + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = I.ID_MATERIAL "
                + " WHERE I.ID_REAVALIACAO = ? ORDER BY I.ID_REAVALIACAO_ITEM";
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ps.setInt(1, id_reavaliacao);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Item i = new Item();
                    // The stored item id is kept, so salvarItens writes these items back with the
                    // same number.
                    i.id_item = rs.getInt(1);
                    i.id_tombamento = rs.getInt(2);
                    i.placa = rs.getInt(3);
                    i.id_material = rs.getString(4);
                    i.id_fornecedor = (Integer) rs.getObject(5);
                    i.nome = Util.extrairStr(rs.getString(6)).trim();
                    i.usuario = rs.getString(7);
                    // numero turns NULL into null rather than 0, unlike getDouble in
                    // buscarPatrimonio, so an empty saved value stays empty.
                    i.vl_anterior = numero(rs.getObject(8));
                    i.vl_reavaliacao = numero(rs.getObject(9));
                    i.id_rcms = (Integer) rs.getObject(10);
                    i.data_rcms = rs.getDate(11);
                    i.cotacao1 = numero(rs.getObject(12));
                    i.cotacao2 = numero(rs.getObject(13));
                    i.cotacao3 = numero(rs.getObject(14));
                    i.data_almox = rs.getDate(15);
                    i.vl_almox = numero(rs.getObject(16));
                    itens.add(i);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os itens da reavaliação.", ex);
        }
        // Runs after the try, so the grid shows whatever was read even if reading stopped with an
        // error.
        preencherTabela();
    }

    /**
     * Writes the header (INSERT or UPDATE) and then the items in the same transaction: the
     * revaluation's items are deleted and the grid's are inserted (those already saved keep their
     * ID_REAVALIACAO_ITEM). The commit happens only when exactly one header row was written.
     */
    public void salvarRegistro(boolean inserirNovo) {
        // A validation failure returns before any statement runs, leaving the transaction
        // untouched.
        if (!permitirSalvar()) {
            return;
        }
        int registrosAfetados = 0;
        try {
            int id_reavaliacao;
            switch (operacao) {
                case insercao:
                    // gerarChave supplies the number, and the same value is passed on to
                    // salvarItens as the items' revaluation key.
                    id_reavaliacao = acesso.gerarChave("PATRIMONIO_REAVALIACAO", "ID_REAVALIACAO", null);
                    campoId_chave.setValor(id_reavaliacao);
                    registrosAfetados = acesso.executarUpdate(getTransacao(), super.gerarSqlInsercao());
                    break;
                default:
                    // On an edit the key is read back from txtCodigo, where iniciarCadastro put
                    // it.
                    id_reavaliacao = Util.extrairInteiro(txtCodigo.getText());
                    registrosAfetados = acesso.executarUpdate(getTransacao(), super.gerarSqlAlteracao());
                    break;
            }
            // Zero rows means the header was not written; more than one means the statement
            // matched several rows. Both cases end in the catch, which rolls back and reports, so
            // no item is written without its header.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.");
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
            // Items go on the same transaction only after the header succeeded, so a failure here
            // is rolled back together with the header.
            salvarItens(getTransacao(), id_reavaliacao);
            getTransacao().commit();
        } catch (Exception e) {
            // A rollback failure is only printed, so the user still sees the original error.
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            // Returning keeps the form open with everything typed, so the user can correct it and
            // save again.
            return;
        }
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    private void salvarItens(Connection c, int id_reavaliacao) throws SQLException {
        // read before the delete, so a new item never takes the number of a kept one
        int proximo = 0;
        // MAX is taken over the items of all revaluations, not only this one, so a new number is
        // higher than every existing item id. On an empty table MAX is NULL, getInt gives 0 and
        // the first new item gets 1; with a maximum of 120, two new items get 121 and 122.
        PreparedStatement ult = c.prepareStatement("SELECT MAX(ID_REAVALIACAO_ITEM) FROM PATRIMONIO_REAVALIACAO_ITEM");
        try {
            ResultSet rs = ult.executeQuery();
            if (rs.next()) {
                proximo = rs.getInt(1);
            }
        } finally {
            ult.close();
        }
        // Every item of this revaluation is deleted, including those removed from the grid, and
        // the grid's items are then inserted again; for a new revaluation this deletes nothing.
        PreparedStatement del = c.prepareStatement("DELETE FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_REAVALIACAO = ?");
        try {
            del.setInt(1, id_reavaliacao);
            del.executeUpdate();
        } finally {
            del.close();
        }
        PreparedStatement ins = c.prepareStatement("INSERT INTO PATRIMONIO_REAVALIACAO_ITEM (ID_REAVALIACAO_ITEM, "
                + " ID_REAVALIACAO, ID_TOMBAMENTO, PLACA, ID_MATERIAL, ID_FORNECEDOR, USUARIO, VL_ANTERIOR, "
                + " VL_REAVALIACAO, ID_RCMS, DATA_RCMS, RCMS_COTACAO1, RCMS_COTACAO2, RCMS_COTACAO3, DATA_ALMOX, "
                + " ALMOX_VL_ENTRADA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        try {
            for (Item i : itens) {
                // Items read from the database keep their number; only new ones (id_item 0) take
                // the next one, and that number is stored back into the item.
                if (i.id_item == 0) {
                    i.id_item = ++proximo;
                }
                ins.setInt(1, i.id_item);
                ins.setInt(2, id_reavaliacao);
                ins.setInt(3, i.id_tombamento);
                ins.setInt(4, i.placa);
                ins.setString(5, i.id_material);
                // setObject with an explicit type writes a null Integer or Double as SQL NULL.
                ins.setObject(6, i.id_fornecedor, Types.INTEGER);
                ins.setString(7, i.usuario);
                ins.setObject(8, i.vl_anterior, Types.DOUBLE);
                ins.setObject(9, i.vl_reavaliacao, Types.DOUBLE);
                ins.setObject(10, i.id_rcms, Types.INTEGER);
                ins.setDate(11, i.data_rcms);
                ins.setObject(12, i.cotacao1, Types.DOUBLE);
                ins.setObject(13, i.cotacao2, Types.DOUBLE);
                ins.setObject(14, i.cotacao3, Types.DOUBLE);
                ins.setDate(15, i.data_almox);
                ins.setObject(16, i.vl_almox, Types.DOUBLE);
                // One INSERT per item; an SQLException ends the loop and propagates to
                // salvarRegistro, which rolls everything back.
                ins.executeUpdate();
            }
        } finally {
            ins.close();
        }
    }

    /**
     * Ready for another revaluation: fields and grid emptied, a new transaction (the previous one
     * has been committed).
     */
    private void novoRegistro() {
        // Back to insert mode, so the next save generates a new key instead of updating the
        // revaluation just saved.
        operacao = ModeloCadastro.TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        // The list is emptied before preencherTabela, so the grid comes out empty too.
        itens.clear();
        itemAtual = null;
        preencherTabela();
        txtUsuario.setText(Global.Usuario.nome);
        txtData.setText(Util.hoje());
        novaTransacao();
        txtProcesso.requestFocus();
    }

    @Override
    public void fechar() {
        // The base class closes the form first and the callback runs after it, also after Salvar &
        // Fechar, since salvarRegistro ends in fechar.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private boolean permitirSalvar() {
        // The checks run in order and stop at the first failure, with the cursor on the field to
        // correct: process, date, open month, at least one item.
        if (txtProcesso.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o processo!");
            txtProcesso.requestFocus();
            return false;
        }
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário o preenchimento da data!");
            txtData.requestFocus();
            return false;
        }
        // Parsed only after isDate passed; the year and month of this date decide whether
        // Funcao.mesEncerradoPatrimonio reports that month as closed for the organ, which blocks
        // the save.
        java.util.Date data = Util.parseBrStrToDate(txtData.getText());
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, Util.getAno(data), Util.getMes(data))) {
            Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
            txtData.requestFocus();
            return false;
        }
        // A revaluation cannot be saved without items, so salvarItens never runs on an empty list.
        if (itens.isEmpty()) {
            Util.mensagemAlerta("Inclua ao menos um bem patrimonial na reavaliação!");
            txtCodTombo.requestFocus();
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

    private void proximoFoco(char tecla) {
        // VK_ENTER is 10, the same value as the '\n' key char that Enter produces, so comparing
        // the key char works.
        if (tecla == KeyEvent.VK_ENTER) {
            // The focused component is taken from the window rather than from the event source;
            // the cast requires the form to be placed inside a Window.
            java.awt.Component c = ((java.awt.Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /** An empty date field (only the mask) is allowed; anything typed must be a date. */
    private static boolean dataValida(EddyFormattedTextField campo) {
        String texto = campo.getText();
        // Non-digits are stripped first, so a field holding only the mask's separators counts as
        // empty and is accepted; any digit sends the full text through Util.isDate.
        return texto.replaceAll("[^0-9]", "").length() == 0 || Util.isDate(texto);
    }

    private static java.sql.Date data(String texto) {
        // An invalid or empty text becomes null; a valid one becomes a java.sql.Date for the same
        // instant as the parsed java.util.Date.
        return Util.isDate(texto) ? new java.sql.Date(Util.parseBrStrToDate(texto).getTime()) : null;
    }

    private static Double valor(String texto) {
        // A blank field means null, not zero; otherwise the text goes through
        // Util.parseBrStrToDouble.
        return texto.trim().length() == 0 ? null : Double.valueOf(Util.parseBrStrToDouble(texto));
    }

    private static Double numero(Object valor) {
        // Accepts whatever Number the driver returns for a numeric column, for example a
        // BigDecimal, and keeps null as null.
        return valor == null ? null : Double.valueOf(((Number) valor).doubleValue());
    }

    private static String textoValor(Double valor) {
        // The display counterpart of valor: null shows as an empty field.
        return valor == null ? "" : Util.parseSqlToBrFloat(valor);
    }

    /** This method is called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarNovo = new JButton();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel10 = new JLabel();
        txtProcesso = new JTextField();
        jLabel11 = new JLabel();
        txtData = new EddyFormattedTextField();
        jLabel7 = new JLabel();
        txtUsuario = new JTextField();
        pnlItem = new JPanel();
        jLabel5 = new JLabel();
        txtCodTombo = new EddyNumericField();
        txtTombo = new JTextField();
        btnPatrimonio = new JButton();
        jLabel12 = new JLabel();
        txtVlAnterior = new JTextField();
        jLabel13 = new JLabel();
        txtVlReavaliacao = new EddyNumericField();
        jLabel14 = new JLabel();
        txtRcms = new EddyNumericField();
        jLabel15 = new JLabel();
        txtDataRcms = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtCotacao1 = new EddyNumericField();
        txtCotacao2 = new EddyNumericField();
        txtCotacao3 = new EddyNumericField();
        jLabel17 = new JLabel();
        txtDataAlmox = new EddyFormattedTextField();
        jLabel18 = new JLabel();
        txtVlAlmox = new EddyNumericField();
        btnIncluirItem = new JButton();
        btnRemoverItem = new JButton();
        scrlItem = new JScrollPane();
        tblItem = new JTable();

        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados da reavaliação de bens patrimoniais");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(2, 301, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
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
                .addContainerGap(185, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarNovo)
                    .add(btnSalvarFechar)
                    .add(btnCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("Código:");

        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(80, 21));

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Processo:");

        txtProcesso.setFont(new Font("Dialog", 0, 11));
        txtProcesso.setName("PROCESSO");
        txtProcesso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProcessoKeyPressed(evt);
            }
        });

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        txtData.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Usuário:");

        // Read-only; it holds the logged-in user set for a new revaluation, or the stored value
        // when editing.
        txtUsuario.setEditable(false);
        txtUsuario.setName("USUARIO");

        pnlItem.setBackground(new Color(255, 255, 255));
        // The border title advertises F9, which eventoF9 maps to the asset search.
        pnlItem.setBorder(BorderFactory.createTitledBorder(null, "Bem Patrimonial (F9 - Pesquisar)", 0, 0, new Font("Dialog", 1, 11)));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio:");

        // One listener instance shared by all item fields, so Enter moves through them one by one.
        KeyAdapter teclaItem = new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtItemKeyPressed(evt);
            }
        };

        txtCodTombo.setBackground(new Color(250, 250, 250));
        // Integer-only plate without decimal formatting, since buscarPatrimonio reads it as a
        // whole number.
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setFont(new Font("Dialog", 0, 11));
        txtCodTombo.setIntegerOnly(true);
        // Leaving the plate field runs the lookup; see txtCodTomboFocusLost.
        txtCodTombo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodTomboFocusLost(evt);
            }
        });
        txtCodTombo.addKeyListener(teclaItem);

        // Filled only by the lookup; it cannot take focus, so focus traversal passes over it.
        txtTombo.setEditable(false);
        txtTombo.setFont(new Font("Dialog", 0, 11));
        txtTombo.setFocusable(false);

        btnPatrimonio.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btnPatrimonio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPatrimonioActionPerformed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 10));
        jLabel12.setText("Valor Atual:");

        // Shows the value before the revaluation from the lookup; it cannot take focus, so Enter
        // goes on to the revalued value.
        txtVlAnterior.setEditable(false);
        txtVlAnterior.setFocusable(false);
        txtVlAnterior.setFont(new Font("Dialog", 0, 11));
        txtVlAnterior.setHorizontalAlignment(JTextField.RIGHT);

        jLabel13.setFont(new Font("Dialog", 1, 10));
        jLabel13.setText("Valor Reavaliado:");

        txtVlReavaliacao.setFont(new Font("Dialog", 1, 11));
        txtVlReavaliacao.setHorizontalAlignment(JTextField.RIGHT);
        txtVlReavaliacao.addKeyListener(teclaItem);

        jLabel14.setFont(new Font("Dialog", 0, 10));
        jLabel14.setText("Nº RCMS:");

        // RCMS number as integer only; incluirItem stores it as an Integer, or null when empty.
        txtRcms.setDecimalFormat("");
        txtRcms.setFont(new Font("Dialog", 0, 11));
        txtRcms.setIntegerOnly(true);
        txtRcms.addKeyListener(teclaItem);

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Data RCMS:");

        txtDataRcms.setMask("##/##/####");
        txtDataRcms.addKeyListener(teclaItem);

        jLabel16.setFont(new Font("Dialog", 0, 10));
        jLabel16.setText("Cotações:");

        txtCotacao1.setFont(new Font("Dialog", 0, 11));
        txtCotacao1.setHorizontalAlignment(JTextField.RIGHT);
        txtCotacao1.addKeyListener(teclaItem);
        txtCotacao2.setFont(new Font("Dialog", 0, 11));
        txtCotacao2.setHorizontalAlignment(JTextField.RIGHT);
        txtCotacao2.addKeyListener(teclaItem);
        txtCotacao3.setFont(new Font("Dialog", 0, 11));
        txtCotacao3.setHorizontalAlignment(JTextField.RIGHT);
        txtCotacao3.addKeyListener(teclaItem);

        jLabel17.setFont(new Font("Dialog", 0, 10));
        jLabel17.setText("Entrada Almox.:");

        txtDataAlmox.setMask("##/##/####");
        txtDataAlmox.addKeyListener(teclaItem);

        jLabel18.setFont(new Font("Dialog", 0, 10));
        jLabel18.setText("Valor Entrada:");

        txtVlAlmox.setFont(new Font("Dialog", 0, 11));
        txtVlAlmox.setHorizontalAlignment(JTextField.RIGHT);
        txtVlAlmox.addKeyListener(teclaItem);

        btnIncluirItem.setFont(new Font("Dialog", 0, 11));
        btnIncluirItem.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
        btnIncluirItem.setText("Incluir Item");
        btnIncluirItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnIncluirItemActionPerformed(evt);
            }
        });

        btnRemoverItem.setFont(new Font("Dialog", 0, 11));
        btnRemoverItem.setIcon(new ImageIcon(getClass().getResource("/img/excluir_16.png")));
        btnRemoverItem.setText("Remover Item");
        btnRemoverItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRemoverItemActionPerformed(evt);
            }
        });

        GroupLayout pnlItemLayout = new GroupLayout(pnlItem);
        pnlItem.setLayout(pnlItemLayout);
        pnlItemLayout.setHorizontalGroup(
            pnlItemLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlItemLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlItemLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel12)
                    .add(jLabel14)
                    .add(jLabel16)
                    .add(jLabel17))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtTombo, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnPatrimonio, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(txtVlAnterior, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel13)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtVlReavaliacao, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(txtRcms, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel15)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtDataRcms, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(txtCotacao1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCotacao2, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCotacao3, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(txtDataAlmox, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jLabel18)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtVlAlmox, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                    .add(pnlItemLayout.createSequentialGroup()
                        .add(btnIncluirItem)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnRemoverItem)))
                .addContainerGap())
        );
        pnlItemLayout.setVerticalGroup(
            pnlItemLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlItemLayout.createSequentialGroup()
                .add(pnlItemLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel5)
                    .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(btnPatrimonio))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(txtVlAnterior, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)
                    .add(txtVlReavaliacao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(txtRcms, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15)
                    .add(txtDataRcms, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel16)
                    .add(txtCotacao1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCotacao2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCotacao3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel17)
                    .add(txtDataAlmox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18)
                    .add(txtVlAlmox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItemLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnIncluirItem)
                    .add(btnRemoverItem))
                .addContainerGap())
        );

        tblItem.setFont(new Font("Dialog", 0, 11));
        // Single selection keeps removerItem and the click handler working on exactly one row.
        tblItem.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblItem.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblItemMouseClicked(evt);
            }
        });
        scrlItem.setViewportView(tblItem);

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel3)
                            .add(jLabel11))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtCodigo, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                            .add(txtData, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE))
                        .add(18, 18, 18)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel10)
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtProcesso, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(txtUsuario, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .add(pnlItem, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(scrlItem, GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10)
                    .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(txtUsuario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlItem, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(pnlCentro, BorderLayout.CENTER);
    }

    private JButton btnCancelar;
    private JButton btnIncluirItem;
    private JButton btnPatrimonio;
    private JButton btnRemoverItem;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlItem;
    private JPanel pnlTopo;
    private JScrollPane scrlItem;
    private JTable tblItem;
    private EddyNumericField txtCodTombo;
    private JTextField txtCodigo;
    private EddyNumericField txtCotacao1;
    private EddyNumericField txtCotacao2;
    private EddyNumericField txtCotacao3;
    private EddyFormattedTextField txtData;
    private EddyFormattedTextField txtDataAlmox;
    private EddyFormattedTextField txtDataRcms;
    private EddyNumericField txtRcms;
    private JTextField txtProcesso;
    private JTextField txtTombo;
    private JTextField txtUsuario;
    private EddyNumericField txtVlAlmox;
    private JTextField txtVlAnterior;
    private EddyNumericField txtVlReavaliacao;
}
