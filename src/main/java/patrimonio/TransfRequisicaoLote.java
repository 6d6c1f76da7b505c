/*
 * Lists transfer records from PATRIMONIO_TRANSFERENCIA on a search screen, joined to each
 * tombamento's plate and material name, and the base class reads its grid, filter and sort
 * settings from the get* methods here. The constructor adds a side menu panel, a cell formatter
 * for the first two columns and a row-colouring pass, then fills the grid, so these hooks are in
 * place before the first load. Inserting or editing swaps the grid for a TransfRequisicaoLoteCad
 * form until the form's callback restores and reloads the grid. Removal is refused for received
 * transfers; otherwise it deletes and commits on the base class transaction.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JPanel;

public class TransfRequisicaoLote extends ModeloAbstratoBusca {
    /**
     * Notified from aoFechar when the screen closes; may be null, in which case closing notifies
     * no one.
     */
    private Callback callback;
    private Acesso acesso;

    public TransfRequisicaoLote(Acesso acesso, Callback callback){
        super(acesso, "Requisição de Transferência - Por Lote Sequêncial");
        this.callback = callback;
        this.acesso = acesso;
        super.setExibirItensParcialmente(true);
        // The panel is given this screen so its print action can read the selected rows and their
        // keys.
        JPanel mnu = new TransfRequisicaoLoteMnu(acesso, this);
        super.addSubmenu(mnu);
        mnu.setVisible(true);

        System.out.println("00000");
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                // Only the code and plate columns are reformatted; every other cell passes through
                // unchanged.
                if(coluna != 0 && coluna != 1) return object;

                // Each of these cells is replaced by the integer extracted from it, formatted with
                // the "00000" pattern.
                return Util.formatarDecimal("00000", Util.extrairInteiro(object));
            }
        });

        final Acesso acesso_ = acesso;
        super.setCalcularGrid(new CalcularGrid() {
            @Override
            public void calcular(EddyTableModel eddyModel, List chaves) {
                // Runs one query per key, so chaves index i must line up with grid row i. c[0] is
                // ID_TRANSFERENCIA, the single key from getChavePrimaria, and must parse as an
                // int.
                for (int i = 0; i < chaves.size(); i++) {
                    String[] c = (String[]) chaves.get(i);
                    int id_transf = Integer.parseInt(c[0]);
                    String sql_cor = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA " +
                            " WHERE ID_TRANSFERENCIA = " + id_transf;
                    EddyDataSource.Query qry_cor = acesso_.newQuery(sql_cor);
                    qry_cor.next();
                    if (qry_cor.getString("ENVIADO").equals("S")) {
                        eddyModel.getRow(i).setRowForeground(new Color(204, 0, 0));
                        eddyModel.fireTableRowsUpdated(i, i);
                    }
                    // Checked after ENVIADO, so a row with both flags "S" ends blue: it is first
                    // set to (204,0,0), then overwritten with (46,79,116). These are the colours
                    // of the menu panel's legend. A row with neither flag keeps its default
                    // colour.
                    if (qry_cor.getString("RECEBIDO").equals("S")) {
                        eddyModel.getRow(i).setRowForeground(new Color(46, 79, 116));
                        eddyModel.fireTableRowsUpdated(i, i);
                    }
                }
            }
        });

        preencherGrid();
    }

    protected String condicoesSqlGrid() {
        String sql_where = "";

        // Both branches show only sent transfers. For a non-administrator in sector 7 this builds
        // "(E.ID_SETOR_ANTERIOR = 7 OR E.ID_SETOR_DEPOIS = 7) AND ENVIADO = 'S'". Without the
        // parentheses the AND would bind only to the second sector test.
        if (!Global.administrador) {
            sql_where = "(E.ID_SETOR_ANTERIOR = " + Global.Usuario.id_setor
                    + " OR E.ID_SETOR_DEPOIS = " + Global.Usuario.id_setor + ") AND ENVIADO = 'S'";
        } else {
            sql_where = "ENVIADO = 'S'";
        }

        return sql_where;
    }

    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    protected void alterar() {
        String[] chave = getChaveSelecao();
        if(chave==null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
    }
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // Forces a blank form on insertion, even if a key was passed in.
        if(operacao==ModeloCadastro.TipoOperacao.insercao) chave = null;
        final TransfRequisicaoLoteCad cad = new TransfRequisicaoLoteCad(acesso, chave);
        // The callback is the only way back to the list: it removes the form, shows the grid again
        // and reloads it so the edits appear.
        cad.setCallback(new Callback() {
            public void acao() {
                remove(cad);
                exibirGrid(true);
                preencherGrid();
            }
        });
        // The grid is hidden before the form is added, so the two are never shown together.
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    protected String getTabela() {
        return "PATRIMONIO_TRANSFERENCIA";
    }
    /**
     * The order matches the four columns selected in getGridSql, and by index also the widths and
     * the filter fields below.
     */
    protected String[] getGridColunas() {
        return new String[]{"Código/Id.", "Placa", "Patrimônio", "Data"};
    }
    protected String getGridSql() {
        return " SELECT E.ID_TRANSFERENCIA, T.PLACA, M.NOME, E.DATA " +
                " FROM PATRIMONIO_TRANSFERENCIA E " +
                " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
    }
    protected int[] getGridColunasTamanho() {
        return new int[]{50, 50, 400, 60};
    }
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }
    protected String[] getFiltrarCampos() {
        return new String[]{"E.ID_TRANSFERENCIA", "T.PLACA", "M.NOME", "E.DATA"};
    }
    protected int[] getFiltrarTipo() {
        return null;
    }

    protected String[] getOrdenarNomes() {
        return new String[]{"Código/Id.", "Placa", "Patrimônio", "Data"};
    }
    protected String[] getOrdenarCampos() {
        // Every sort option is descending.
        return new String[]{"E.ID_TRANSFERENCIA DESC", "T.PLACA DESC", "M.NOME DESC", "E.DATA DESC"};
    }
    protected String[] getChavePrimaria() {
        return new String[] {"ID_TRANSFERENCIA"};
    }

    protected boolean remover(String[] chave) {
        String sql_cor = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA " +
                " WHERE ID_TRANSFERENCIA = " + chave[0];
        EddyDataSource.Query qry_cor = acesso.newQuery(sql_cor);
        qry_cor.next();

        // A received transfer is never deleted; the method only shows a warning.
        if (qry_cor.getString("RECEBIDO").equals("S")) {
            Util.mensagemAlerta("Não é possível remover uma transferência concluída!");
        } else {

            int selecao = getPosicaoSelecao();
            EddyTableModel.Row linha = getEddyTableModel().getRow(selecao);
            // The message quotes the code and plate of the selected grid row, which is read by
            // position rather than from chave.
            String msg = "Deseja remover a transferência" + "''" + linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''";
            if(Util.confirmado(msg)) {
                String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "+chave[0];
                try {
                    //DELETA
                    Statement stmt = getTransacao().createStatement();
                    try {
                        stmt.executeUpdate(sql);
                    } finally {
                        stmt.close();
                    }
                    // Commits on the base class transaction before the grid reload, so the reload
                    // reads the deletion.
                    getTransacao().commit();

                    //ATUALIZA
                    atualizarGrid();
                } catch (SQLException e) {
                    // A failed rollback is swallowed so that the SQLException from the delete is
                    // the one rethrown, wrapped as unchecked.
                    try {
                        getTransacao().rollback();
                    } catch (SQLException ex) {
                        // keep the original failure
                    }
                    throw new RuntimeException(e);
                }
            }

        }

        // Returns false on every path; when a delete succeeds, the grid has already been refreshed
        // above with atualizarGrid.
        return false;
    }

    @Override
    protected void aoFechar() {
        if(callback!=null) {
            callback.acao();
        }
    }
}
