/*
 * Lists the asset incorporations stored in PATRIMONIO_TOMBAMENTO in a search grid, by supplying
 * the table, SQL, columns, filter and order fields and key that ModeloAbstratoBusca asks for. The
 * constructor installs a formatter for the plate column and a pass that colours excluded and
 * written-off rows. It then loads the grid and attaches an Incorporamnu legend panel. Inserting or
 * altering hides the grid behind an IncorporaManualCad form, and the form's callback removes it
 * and reloads the grid. Removal either reverses an earlier exclusion or opens a dialog for the
 * exclusion reason, after the closed-month and liquidated-commitment checks.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IncorporaManual extends ModeloAbstratoBusca {

    /**
     * Creator's callback, run by aoFechar when the screen closes; it may be null.
     */
    private Callback callback;
    private Acesso acesso;
    private int id_estoque;
    private ArrayList chaveOF = new ArrayList();

    public IncorporaManual(Acesso acesso, Callback callback, int id_estoque) {
        super(acesso, "Incorporação Individual / Bens Incorporados");
        this.callback = callback;
        this.acesso = acesso;
        this.id_estoque = id_estoque;
        super.setExibirItensParcialmente(true);
        System.out.println("00000");
        // With Global.bloqIncorpManual set, the include label is hidden, so no new incorporation
        // can be started from this grid.
        if (Global.bloqIncorpManual) {
            super.lblIncluir.setVisible(false);
        }
        // Only column 0 (Placa) is rewritten: its value is taken as an integer and formatted with
        // the 00000 pattern. Every other column passes through unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                if (coluna == 0) {
                    return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                }
                return object;
            }
        });
        final Acesso acesso_ = acesso;
        // Runs over the loaded keys and assumes key i belongs to row i of the model. The exclusion
        // check comes first, so an item that is both excluded and written off is painted as
        // excluded. Rows in neither state keep their default colour.
        super.setCalcularGrid(new ModeloAbstratoBusca.CalcularGrid() {
            public void calcular(EddyTableModel eddyModel, List chaves) {
                for (int i = 0; i < chaves.size(); i++) {
                    String c[] = (String[]) chaves.get(i);
                    // c[0] is ID_TOMBAMENTO, the only primary-key column, and parseInt throws if
                    // it is not numeric.
                    int id_tombamento = Integer.parseInt(c[0]);
                    if (Funcao.patrimonioExcluido(getTransacao(), id_tombamento)) {
                        eddyModel.getRow(i).setRowForeground(new Color(153, 153, 0)); //Amarelo
                        eddyModel.fireTableRowsUpdated(i, i);
                    } else if (Funcao.patrimonioBaixado(getTransacao(), id_tombamento)) {
                        eddyModel.getRow(i).setRowForeground(new Color(102, 102, 255)); //Azul
                        eddyModel.fireTableRowsUpdated(i, i);
                    }
                }
            }
        });
        // Called after the filter and colour pass are installed, so the first load already uses
        // both.
        preencherGrid();

        // The legend's callback returns the ID_TOMBAMENTO of the selected row, or -1 when nothing
        // is selected.
        Incorporamnu mnu = new Incorporamnu(acesso, new Incorporamnu.Callback() {

            public int acao() {
                String c[] = getChaveSelecao();
                if (c != null) {
                    return Integer.parseInt(c[0]);
                } else {
                    return -1;
                }
            }
        }, Global.Orgao.id, Global.exercicio);
        addSubmenu(mnu);
    }

    protected String condicoesSqlGrid() {
        return null;
    }

    /**
     * Opens the form with no key.
     */
    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    /**
     * Editing is refused for excluded items, meaning rows with ATIVO = 'E'. Any other selected row
     * opens the form with its key.
     */
    protected void alterar() {
        Integer ano_inc = 0;
        Integer mes_inc = 0;
        Integer ano_aq = 0;
        Integer mes_aq = 0;
        String chave[] = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
        } else {
            String sql = "SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO = 'E' AND ID_TOMBAMENTO = " + chave[0];
            EddyDataSource.Query qry = acesso.newQuery(sql);
            // A COUNT without GROUP BY yields exactly one row, so next() is read without checking
            // its result.
            qry.next();
            if (qry.getInt(1) > 0) {
                Util.mensagemAlerta("Não é possível alterar itens excluídos!");
            } else {
                cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
            }
        }
    }

    /**
     * For an insertion the key is forced to null, so a key passed by mistake cannot turn the
     * insert into an edit.
     */
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String chave[]) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }
        final IncorporaManualCad cad = new IncorporaManualCad(acesso, chave);
        cad.setCallback(new componente.Callback() {

            // Runs when the form finishes: it takes the form out, shows the grid again and reloads
            // it so the change appears.
            public void acao() {
                remove(cad);
                exibirGrid(true);
                preencherGrid();
            }
        });
        // The grid is hidden before the form is added, so the form takes its place in this
        // container.
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    protected String getTabela() {
        return "PATRIMONIO_TOMBAMENTO";
    }

    /**
     * getFiltrarNomes and getOrdenarNomes reuse these titles, so their order must match
     * getFiltrarCampos and the SELECT list of getGridSql.
     */
    protected String[] getGridColunas() {
        return new String[]{"Placa", "Material", "Incorporação", "Setor", "Nº. Série", "Id.", "Aquisição", "Fornecedor", "Nota Fiscal", "Empenho"};
    }

    /**
     * The inner joins drop any item with no matching material, or no supplier of the same organ.
     * The left join keeps items with no sector, which show an empty Setor.
     */
    protected String getGridSql() {
        String sql;
        sql = "SELECT T.PLACA, M.NOME AS MATERIAL, T.DT_CADASTRO, S.NOME AS SETOR, T.NUMERO_SERIE,\n"
                + " T.ID_TOMBAMENTO, T.DT_AQUISICAO, F.NOME, T.DOCUMENTO, T.ID_EMPENHO\n"
                + " FROM PATRIMONIO_TOMBAMENTO T\n"
                + " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND F.ID_ORGAO = T.ID_ORGAO\n"
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL\n"
                + " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR";
        return sql;
    }

    protected int[] getGridColunasTamanho() {
        return new int[]{40, 260, 55, 120, 40, 30, 40};
    }

    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    protected String[] getFiltrarCampos() {
        return new String[]{"T.PLACA", "M.NOME", "T.DT_CADASTRO", "S.NOME", "T.NUMERO_SERIE", "T.ID_TOMBAMENTO", "T.DT_AQUISICAO", "F.NOME", "T.DOCUMENTO", "T.ID_EMPENHO"};
    }

    /**
     * When the first filter entry (Placa) is selected, " DESC" is added to the end of the base
     * query text. Any other choice uses the base query as it is.
     */
    @Override
    protected String getSql() {
        switch (super.txtFiltrar.getSelectedIndex()) {
            case 0:
                return super.getSql() + " DESC";

            default:
                return super.getSql();
        }
    }

    protected int[] getFiltrarTipo() {
        return null;
    }

    /**
     * Ordering reuses the filter names and fields, so the two lists stay aligned.
     */
    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    protected String[] getChavePrimaria() {
        return new String[]{"ID_TOMBAMENTO"};
    }

    /**
     * Returns false on every path; the grid is refreshed here through atualizarGrid instead.
     */
    protected boolean remover(String chave[]) {
        Integer ano_inc = 0;
        Integer mes_inc = 0;
        // If no row is found, the month and year both stay 0, and those zeros go to the
        // closed-month check.
        String sql_dt = "SELECT EXTRACT(MONTH FROM DT_CADASTRO) AS MES_INC, EXTRACT(YEAR FROM DT_CADASTRO) AS ANO_INC  FROM PATRIMONIO_TOMBAMENTO  WHERE ID_TOMBAMENTO = " + chave[0];
        EddyDataSource.Query qry_dt = acesso.newQuery(sql_dt);
        if (qry_dt.next()) {
            mes_inc = qry_dt.getInt("MES_INC");
            ano_inc = qry_dt.getInt("ANO_INC");
        }
        // A closed incorporation month blocks both reversal and exclusion.
        if (mesEncerrado(mes_inc, ano_inc)) {
            Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
        } else {
            //Verifica se o empenho do bem encontra-se liquidado
            int selecao = super.getPosicaoSelecao();
            EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);

            String sql_exerc = "SELECT ID_EXERCICIO, ID_ORGAO, ID_EMPENHO FROM PATRIMONIO_TOMBAMENTO  WHERE ID_TOMBAMENTO = " + chave[0];
            EddyDataSource.Query qry_exerc = acesso.newQuery(sql_exerc);
            // The commitment is checked only when ID_EXERCICIO is positive. It counts as
            // liquidated when a commitment with this number and exercise, under Global.Orgao.id,
            // has a positive sum of liquidations. The user may then cancel, which returns false.
            if (qry_exerc.next() && qry_exerc.getInt(1) > 0) {
                String exerc = qry_exerc.getString(1);
                int id_empenho = qry_exerc.getInt(3);
                String sql_liquidacao = " SELECT COUNT(*) FROM CONTABIL_EMPENHO E "
                        + " INNER JOIN CONTABIL_LIQUIDACAO L ON L.ID_REGEMPENHO = E.ID_REGEMPENHO "
                        + " WHERE E.ID_EMPENHO = " + id_empenho + " AND E.ID_EXERCICIO = " + exerc + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " and (select SUM(coalesce(lI.valor,0)) from CONTABIL_LIQUIDACAO lI where lI.id_regempenho = e.id_regempenho) > 0";
                EddyDataSource.Query qry_liquidacao = acesso.newQuery(sql_liquidacao);
                if (qry_liquidacao.next() && qry_liquidacao.getInt(1) > 0) {
                    if (!Util.confirmado("Empenho referente ao Bem Patrimonial selecionado, encontra-se liquidado. Continuar assim mesmo?")) {
                        return false;
                    }
                }
            }

            // A row comes back only for an item already excluded (ATIVO = 'E'). It is grouped by
            // plate so the plate is returned with the count, and that case leads to a reversal.
            String sql = "SELECT COUNT(ID_TOMBAMENTO), PLACA FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'E' AND ID_TOMBAMENTO = " + chave[0] + " GROUP BY 2 ";
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) { //Se ja foi excluido

                // A reversal is refused while an active item (ATIVO = 'A') holds the same plate,
                // so a plate appears on at most one active item.
                String sql_dupli = "SELECT PLACA FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND PLACA = " + Util.quotarStr(qry.getString(2));
                EddyDataSource.Query qry_dupli = acesso.newQuery(sql_dupli);

                if (qry_dupli.next()) {//Se existe patrimonio ativo com o mesmo numero de placa

                    Util.mensagemAlerta("Não é possível Estornar! Já existe Bem Patrimonial ativo "
                            + "para este número de placa.");

                } else {//Estorna BEM
                    if (Util.confirmado("Deseja ESTORNAR o patrimônio ''" + linha.getCell(0).getData()
                            + "  -  " + linha.getCell(1).getData() + "''")) {
                        // Clears the exclusion date and reason and reactivates the asset, then
                        // commits at once. If the commit fails, the change is rolled back and the
                        // user is warned.
                        String update = "UPDATE PATRIMONIO_TOMBAMENTO "
                                + "SET  DT_EXCLUSAO = null , MOTIVO = '' , ATIVO = 'A' "
                                + "WHERE ID_TOMBAMENTO = " + chave[0];
                        acesso.executarUpdate(getTransacao(), update);
                        try {
                            getTransacao().commit();
                            // The grid is refreshed only after a successful commit.
                            atualizarGrid();
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            try {
                                getTransacao().rollback();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            Util.mensagemAlerta("Não foi possível estornar o patrimônio: " + ex.getMessage());
                        }
                    }
                }


            } else { //Exclui
                if (Util.confirmado("Deseja EXCLUIR o patrimônio ''" + linha.getCell(0).getData()
                        + "  -  " + linha.getCell(1).getData() + "''")) {

                    // The dialog receives the item's ID, and the grid is refreshed once setVisible
                    // returns.
                    DlgMotivoExclusao dlg = new DlgMotivoExclusao(acesso, Util.extrairInteiro(chave[0]));
                    dlg.setLocationRelativeTo(this);
                    dlg.setVisible(true);
                    atualizarGrid();
                }
            }
        }
        return false;
    }

    /**
     * Hands control back to whoever opened this screen.
     */
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Returns true only when both the incorporation month and the acquisition month are closed for
     * Global.Orgao.id.
     */
    private boolean mesEncerradoAlteracao(Integer mes_inc, Integer ano_inc, Integer mes_aq, Integer ano_aq) {
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc) && Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_aq, mes_aq)) {
            return true;
        }
        return false;
    }

    /**
     * Passes year before month to Funcao.mesEncerradoPatrimonio, the reverse of this method's own
     * parameter order.
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {
            return true;
        }
        return false;
    }
}
