/*
 * Lists asset records from PATRIMONIO_TOMBAMENTO whose AUDESP group has TIPO 'I' in a searchable
 * grid built on ModeloAbstratoBusca. The screen also drives insertion, editing, exclusion and
 * reversal of those records. The base class builds its query from getGridSql plus
 * condicoesSqlGrid, and uses the column, filter, order and key arrays, which must stay aligned
 * index by index. Before an edit or removal, the record's registration and acquisition months are
 * read and checked against Funcao's closed-month rule for the current organ. Insert and edit swap
 * the grid for an IncorporaImovelCad form whose callback restores and reloads the grid, and a
 * legend submenu explains the row colours set by the grid hook.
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
import java.util.List;

public class IncorporaImovel extends ModeloAbstratoBusca {

    /**
     * Notified from aoFechar when the screen closes; it may be null.
     */
    private Callback callback;
    private Acesso acesso;
    private int id_estoque;

    public IncorporaImovel( Acesso acesso, Callback callback, int id_estoque) {
        super(acesso, "Incorporação Bens Imóveis");
        this.callback = callback;
        this.acesso = acesso;
        this.id_estoque = id_estoque;

        super.setExibirItensParcialmente(true);
        System.out.println("00000");
        // When Global.bloqIncorpManual is set, the base class's include link is hidden, so manual
        // insertion is not offered from this screen.
        if (Global.bloqIncorpManual) {
            super.lblIncluir.setVisible(false);
        };
        // Display formatting only: column 0 (PLACA) is converted to an integer and rendered with
        // the "00000" pattern, and every other column passes through unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
               @Override
               public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                  if (coluna == 0) {
                     return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                  }
                  return object;
               }
            });

        Acesso acesso_ = acesso;
        // Row-colour hook. It relies on chaves holding one primary-key array per grid row in the
        // same order as the model rows, so c[0] is that row's ID_TOMBAMENTO. Excluded is tested
        // first, so a record that is both excluded and written off gets the excluded colour. The
        // two colours match the labels shown in IncorporaImovelmnu.
        super.setCalcularGrid(new CalcularGrid() {
            @Override
            public void calcular(EddyTableModel eddyModel, List chaves) {
                for (int i = 0; i < chaves.size(); i++) {

                    String[] c = (String[]) chaves.get(i);
                    int id_tombamento = Integer.parseInt(c[0]);
                    if (Funcao.patrimonioExcluido(getTransacao(), id_tombamento)) {
                       (eddyModel.getRow(i)).setRowForeground(new Color(153,153,0));
                       // Notifies listeners for row i only, so just the recoloured row is
                       // repainted.
                       eddyModel.fireTableRowsUpdated(i, i);

                    } else if (Funcao.patrimonioBaixado(getTransacao(), id_tombamento)) {
                       (eddyModel.getRow(i)).setRowForeground(new Color(102,102,255));
                       eddyModel.fireTableRowsUpdated(i, i);
                    }

                };
            }
        });

        preencherGrid();

        // Legend panel for the row colours, given the current organ and exercise from Global.
        IncorporaImovelmnu mnu = new IncorporaImovelmnu(acesso, Global.Orgao.id, Global.exercicio);
        addSubmenu(mnu);
    }

    @Override
    protected String condicoesSqlGrid() {
        // The alias GA comes from the join in getGridSql, so renaming that alias there breaks this
        // condition.
        return " GA.TIPO = 'I' ";
    }

    @Override
    protected void inserir() {
        // Insertion starts the form with no key; cadastro also forces the key to null.
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    @Override
    protected void alterar() {
        // These zero defaults remain when no row is found for the key, and are passed to the month
        // check as they are.
        Integer ano_inc = 0;
        Integer mes_inc = 0;
        Integer mes_aq  = 0;
        Integer ano_aq  = 0;

        // Key of the selected row, or null when nothing is selected.
        String[] chave = getChaveSelecao();

        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
        } else {
            // Counts rows with ATIVO 'E' for the selected id; a count above zero marks the item as
            // excluded, and editing is refused.
            String sql = "SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_TOMBAMENTO " +
                         " WHERE ATIVO = 'E' AND ID_TOMBAMENTO = " + chave[0];
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            if (qry.getInt(1) > 0) {
                Util.mensagemAlerta("Não é possível alterar itens excluídos!");
            } else {
                // Reads month and year of both the registration date and the acquisition date,
                // because both feed the closed-month check.
                String sql_dt = "SELECT EXTRACT(MONTH FROM DT_CADASTRO) AS MES_INC, " +
                                    "EXTRACT(YEAR FROM DT_CADASTRO) AS ANO_INC, " +
                                    "EXTRACT(MONTH FROM DT_AQUISICAO) AS MES_AQ, " +
                                    "EXTRACT(YEAR FROM DT_AQUISICAO) AS ANO_AQ FROM PATRIMONIO_TOMBAMENTO " +
                                " WHERE ID_TOMBAMENTO = " + chave[0];
                EddyDataSource.Query qry_dt = acesso.newQuery(sql_dt);

                if (qry_dt.next()) {
                    mes_inc=qry_dt.getInt("MES_INC");
                    ano_inc=qry_dt.getInt("ANO_INC");
                    mes_aq =qry_dt.getInt("MES_AQ");
                    ano_aq =qry_dt.getInt("ANO_AQ");
                }
                // Editing is blocked only when both months are closed. For example, if
                // registration falls in a closed March and acquisition in an open May, the check
                // gives true AND false, and the edit goes ahead.
                if (!mesEncerradoAlteracao(mes_inc, ano_inc, mes_aq,ano_aq)) {
                    cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
                } else {
                    Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                }

            }
        }
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }

        // The form shares acesso. When it finishes, its callback removes it, shows the grid again
        // and reloads it so new or changed rows appear.
        final IncorporaImovelCad cad = new IncorporaImovelCad(acesso, chave);
        cad.setCallback(new Callback() {
            public void acao() {
                remove(cad);

                exibirGrid(true);
                preencherGrid();
            }
        });

        // The grid is hidden before the form is added, so only the form is visible in the same
        // container.
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected String getTabela() {
        return "PATRIMONIO_TOMBAMENTO";
    }

    @Override
    protected String[] getGridColunas() {
        // Six headers in the same order as the six SELECT columns, the six filter fields and the
        // six widths; a new column needs an entry in each.
        return new String[]{"Placa", "Material", "Aquisição", "Setor", "Cód. Interno", "Id."};
    }

    @Override
    protected String getGridSql() {
        // The LEFT JOIN keeps records without a sector, shown with an empty Setor. The INNER JOINs
        // drop records lacking a matching material, material group or AUDESP group.
        return " SELECT T.PLACA, M.NOME AS MATERIAL, T.DT_AQUISICAO, S.NOME AS SETOR, T.CODIGO_INTERNO, "+
               " T.ID_TOMBAMENTO " +
               " FROM PATRIMONIO_TOMBAMENTO T " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
               " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO " +
               " INNER JOIN PATRIMONIO_grupo_audesp GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP " +
               " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{40, 260, 55, 120, 40, 30};
    }

    @Override
    protected String[] getFiltrarNomes() {
        // Filtering reuses the grid headers, so filter names line up with getFiltrarCampos by
        // index.
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"T.PLACA", "M.NOME", "T.DT_AQUISICAO", "S.NOME", "T.CODIGO_INTERNO", "T.ID_TOMBAMENTO"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return null;
    }

    @Override
    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    @Override
    protected String[] getOrdenarCampos() {
        // Ordering reuses the filter fields, so order names and fields stay paired by index.
        return getFiltrarCampos();
    }

    @Override
    protected String[] getChavePrimaria() {
        // Single key column; its value arrives as chave[0] in alterar, remover and the colour
        // hook.
        return new String[]{"ID_TOMBAMENTO"};
    }

    @Override
    protected boolean remover(String[] chave) {

        Integer ano_inc = 0;
        Integer mes_inc = 0;

        // Only the registration month is checked here, whereas alterar also considers the
        // acquisition month.
        String sql_dt = "SELECT EXTRACT(MONTH FROM DT_CADASTRO) AS MES_INC, " +
                            "EXTRACT(YEAR FROM DT_CADASTRO) AS ANO_INC " +
                        " FROM PATRIMONIO_TOMBAMENTO " +
                        " WHERE ID_TOMBAMENTO = " + chave[0];
        EddyDataSource.Query qry_dt = acesso.newQuery(sql_dt);

        if (qry_dt.next()) {
            mes_inc=qry_dt.getInt("MES_INC");
            ano_inc=qry_dt.getInt("ANO_INC");
        }

        if (!mesEncerrado(mes_inc, ano_inc)) {

            // The row at the selected position supplies the plate and material for the
            // confirmation text, so chave is assumed to belong to that row.
            int selecao = super.getPosicaoSelecao();
            EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);

            // A positive ID_EXERCICIO is what triggers the commitment check below; with zero,
            // removal proceeds without it.
            String sql_exerc = "SELECT ID_EXERCICIO, ID_ORGAO, ID_EMPENHO FROM PATRIMONIO_TOMBAMENTO  WHERE ID_TOMBAMENTO = " + chave[0];
            EddyDataSource.Query qry_exerc = acesso.newQuery(sql_exerc);
            if (qry_exerc.next()) {
                if (qry_exerc.getInt(1) > 0) {
                    String exerc = qry_exerc.getString(1);
                    int id_empenho = qry_exerc.getInt(3);
                    // Verifica se empenho foi liquidado
                    String sql_liquidacao = " SELECT COUNT(*) FROM CONTABIL_EMPENHO E "+
                                            " INNER JOIN CONTABIL_LIQUIDACAO L ON L.ID_REGEMPENHO = E.ID_REGEMPENHO "+
                                            " WHERE E.ID_EMPENHO = "+ id_empenho +" AND E.ID_EXERCICIO = "+ exerc +" AND E.ID_ORGAO = "+ Util.quotarStr(Global.Orgao.id)+ " and "+
                                            "(select SUM(coalesce(lI.valor,0)) from CONTABIL_LIQUIDACAO lI where lI.id_regempenho = e.id_regempenho) > 0";


                    EddyDataSource.Query qry_liquidacao = acesso.newQuery(sql_liquidacao);
                    if (qry_liquidacao.next()) {
                        if (qry_liquidacao.getInt(1) > 0) {
                            if (!Util.confirmado("Empenho referente ao Bem Patrimonial selecionado, encontra-se liquidado. Continuar assim mesmo?")) {
                                return false;
                            }
                        }
                    }
                }
            }

            // ATIVO 'E' marks an excluded item and decides between reversal and exclusion below.
            String sql = "SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO = 'E' AND ID_TOMBAMENTO = " + chave[0];
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            // An already excluded item is restored: ATIVO goes back to 'A' and DT_EXCLUSAO and
            // MOTIVO are cleared. A failed commit is rolled back, the user is alerted and the grid is refreshed.
            if (qry.getInt(1) > 0) {
                // The prompt shows cells 0 and 1 of the selected row: the formatted plate and the
                // material.
                if (Util.confirmado("Deseja ESTORNAR o patrimônio ''" + linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''")) {
                    String update = "UPDATE PATRIMONIO_TOMBAMENTO SET  DT_EXCLUSAO = null , MOTIVO = '' , ATIVO = 'A' WHERE ID_TOMBAMENTO = " + chave[0];
                    // The update runs in the base transaction and becomes permanent only on the
                    // commit that follows.
                    acesso.executarUpdate(getTransacao(), update);
                    try {
                        getTransacao().commit();
                        atualizarGrid();
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                        try {
                            getTransacao().rollback();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        Util.mensagemAlerta("Não foi possível estornar o patrimônio!");
                        atualizarGrid();
                    }
                }
            } else {
                if (Util.confirmado("Deseja EXCLUIR o patrimônio ''" + linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''")) {
                    // Exclusion is delegated to DlgMotivoExclusao with the numeric id, and the
                    // grid is refreshed once setVisible returns.
                    DlgMotivoExclusao dlg = new DlgMotivoExclusao(acesso, Util.extrairInteiro(chave[0]));
                    dlg.setLocationRelativeTo(this);
                    dlg.setVisible(true);
                    atualizarGrid();
                }
            }
        } else {
            Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
        }
        return false;
    }

    @Override
    protected void aoFechar() {
        // Tells the opener that the screen closed; a null callback is skipped.
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * True only when both months are closed for Global.Orgao.id. Funcao takes the year before the
     * month, the reverse of this method's parameters.
     */
    private boolean mesEncerradoAlteracao(Integer mes_inc,
                                            Integer ano_inc, Integer mes_aq, Integer ano_aq) {
        if ((Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) &&
            (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_aq , mes_aq))
            )
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single-month variant, used by remover with the registration month.
     */
    private boolean mesEncerrado(Integer mes_inc,
                                            Integer ano_inc) {
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc))
        {
            return true;
        } else {
            return false;
        }
    }

}
