/*
 * Lists asset records in a grid for incorporation by batch, optionally restricted to one stock,
 * with the same plate formatting and row colouring as IncorporaImovel. Only insertion is possible:
 * it swaps the grid for an IncorporaLoteCad form, while alterar and remover just show alerts. A
 * submenu receives a callback that returns the selected record's id, or -1 when no row is
 * selected.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.util.List;

public class IncorporaLote extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;
    /**
     * -1 lists records of every stock; any other value restricts the grid to that ID_ESTOQUE.
     */
    private int id_estoque;

    public IncorporaLote( Acesso acesso, Callback callback, int id_estoque) {
        super(acesso, "Incorporação por Lote");
        this.callback = callback;
        this.acesso = acesso;
        this.id_estoque = id_estoque;

        super.setExibirItensParcialmente(true);
        System.out.println("00000");
        // Column 0 (PLACA) is converted to an integer and shown with the "00000" pattern; other
        // columns are unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
               @Override
               public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                  if (coluna == 0) {
                     return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                  }
                  return object;
               }
            });

        // Same colour rule as IncorporaImovel: c[0] is the row's ID_TOMBAMENTO, and excluded is
        // tested before written off, so the excluded colour wins when both apply.
        super.setCalcularGrid(new CalcularGrid() {
            @Override
            public void calcular(EddyTableModel eddyModel, List chaves) {
                for (int i = 0; i < chaves.size(); i++) {

                    String[] c = (String[]) chaves.get(i);
                    int id_tombamento = Integer.parseInt(c[0]);
                    if (Funcao.patrimonioExcluido(getTransacao(), id_tombamento)) {
                       (eddyModel.getRow(i)).setRowForeground(new Color(153,153,0));
                       eddyModel.fireTableRowsUpdated(i, i);

                    } else if (Funcao.patrimonioBaixado(getTransacao(), id_tombamento)) {
                       (eddyModel.getRow(i)).setRowForeground(new Color(102,102,255));
                       eddyModel.fireTableRowsUpdated(i, i);
                    }

                };
            }
        });

        preencherGrid();

        // Returns the selected ID_TOMBAMENTO, or -1 when getChaveSelecao gives null.
        Incorporamnu mnu = new Incorporamnu(acesso, new Incorporamnu.Callback() {
                    @Override
                    public int acao() {
                        String[] c = getChaveSelecao();
                        if (c != null) {
                            return Integer.parseInt(c[0]);
                        }
                        return -1;
                    }
                }, Global.Orgao.id, Global.exercicio);

        addSubmenu(mnu);
    }

    @Override
    protected String condicoesSqlGrid() {
        // For example, id_estoque 7 gives " T.ID_ESTOQUE = 7", while -1 returns null and adds no
        // stock condition here.
        if (id_estoque != -1) {
            return " T.ID_ESTOQUE = " + id_estoque;
        }

        return null;
    }

    @Override
    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    @Override
    protected void alterar() {
        // Batch records cannot be edited here; only an alert is shown.
        Util.mensagemAlerta("Em incorporação por lote, não é possível alterar patrimônios!");
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }

        // When the form finishes, its callback removes it, shows the grid again and reloads it.
        final IncorporaLoteCad cad = new IncorporaLoteCad(acesso, chave);
        cad.setCallback(new Callback() {
            public void acao() {
                remove(cad);

                exibirGrid(true);
                preencherGrid();
            }
        });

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
        // Five headers in the same order as the five SELECT columns and the five filter fields.
        return new String[]{"Placa", "Material", "Aquisição", "Setor", "Id."};
    }

    @Override
    protected String getGridSql() {
        // Both joins are INNER, so records without a sector or without a matching material are not
        // listed.
        return " SELECT T.PLACA, M.NOME AS MATERIAL, T.DT_AQUISICAO, S.NOME AS SETOR, "+
               " T.ID_TOMBAMENTO " +
               " FROM PATRIMONIO_TOMBAMENTO T " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
               " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR ";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{40, 250, 80, 170, 40, 30};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"T.PLACA", "M.NOME", "T.DT_AQUISICAO", "S.NOME", "T.ID_TOMBAMENTO"};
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
        return getFiltrarCampos();
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_TOMBAMENTO"};
    }

    @Override
    protected boolean remover(String[] chave) {

        // Removal is refused with an alert, and false is returned without touching the database.
        Util.mensagemAlerta("Em incorporação por lote, não é possível excluir patrimônios!");
        return false;
    }

    @Override
    protected void aoFechar() {
        // Tells the opener that the screen closed; a null callback is skipped.
        if (callback != null) {
            callback.acao();
        }
    }
}
