/*
 * Lists stock groups in a searchable grid and opens a GrupoCad form to add or edit one. The base
 * search class builds the grid from the hooks overridden here: the SQL and its extra condition,
 * the column titles and widths, the filter and sort fields, and the primary key. inserir and
 * alterar hide the grid and add the form to this same panel. They give the form a callback that
 * removes it, shows the grid again and reloads it. aoFechar passes the close on to the caller's
 * callback.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;

import comum.cadastro.GrupoCad;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class Grupo extends ModeloAbstratoBusca {

    private Callback callback;

    private Acesso acesso;
    
    private String id_estoque, id_orgao;
    
    private boolean cadgrupo;
    
    private int id_exercicio;

    public Grupo(Acesso acesso, Callback callback, String estoque, boolean cadgrupo, String id_orgao, int id_exercicio) {
        super(acesso, "Grupos de Estoque");
        
        // When cadgrupo is false, the include and delete labels are hidden. The same flag is also
        // passed on to every GrupoCad opened from here.
        if(!cadgrupo)
        {
            lblExcluir.setVisible(false);
            lblIncluir.setVisible(false);
        }

        this.acesso = acesso;
        this.callback = callback;
        id_estoque = estoque;
        this.cadgrupo = cadgrupo;
        this.id_orgao = id_orgao;
        this.id_exercicio = id_exercicio;
        
        preencherGrid();
    }

    /**
     * Busca o id do cadastro selecionado na grade de resultados
     * @return id do cadastro
     */
    public int getIdSelecao() {
        // Returns -1 when nothing is selected. Otherwise it parses the first key value, which is
        // ID_GRUPO per getChavePrimaria; Integer.parseInt throws NumberFormatException if that
        // value isn't an integer.
        if (getChaveSelecao() == null) {
            return -1;
        }
        return Integer.parseInt(getChaveSelecao()[0]);
    }
    
/*Override*/
    @Override
    protected String condicoesSqlGrid() {
        // Limits the listing to groups whose ID_GRUPOAUDESP is 8.
        return "G.ID_GRUPOAUDESP IN (8)";
    }
    
    @Override
    protected void inserir() {            
        final Grupo self = this;
        // A null key opens the form for a new record, while alterar passes the selected key
        // instead.
        final GrupoCad cad = new GrupoCad(acesso, null, cadgrupo, true, id_exercicio);

        cad.setCallback(new Callback() {

            @Override
            public void acao() {
                self.remove(cad);
                self.exibirGrid(true);
                preencherGrid();
            }
        });

        // The grid is hidden before the form is added, so the form takes its place. The callback
        // reverses this and reloads the rows the form may have changed.
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected void alterar() {
        final String[] chave = getChaveSelecao();
        if (chave == null) {
            JOptionPane.showMessageDialog(this, "Selecione um item!",
                    "Atenção", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final Grupo self = this;
        final GrupoCad cad = new GrupoCad(acesso, chave, cadgrupo, true, id_exercicio);
        cad.setCallback(new Callback() {

            @Override
            public void acao() {
                self.remove(cad);
                self.exibirGrid(true);
                preencherGrid();
            }
        });

        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected boolean remover(String[] chave) {
        return true;
    }

    @Override
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }
    
    @Override
    protected void aposRemover(String[] chave) {
        //empty method
    }

    @Override
    protected String getTabela() {
        return "ESTOQUE_GRUPO";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Código", "Descrição Material", "Grupo Padrão", "Id."};
    }

    @Override
    protected String getGridSql() {
        // The third column joins the standard group's id and name, so id 8 and name N give "8 -
        // N". The inner join leaves out any group with no matching ESTOQUE_GRUPO_AUDESP row.
        return "SELECT G.ID_REAL, G.NOME, GP.ID_GRUPOAUDESP||' - '||GP.NOME AS AUDESP,  G.ID_GRUPO FROM ESTOQUE_GRUPO G " +
               " INNER JOIN ESTOQUE_GRUPO_AUDESP GP ON GP.ID_GRUPOAUDESP = G.ID_GRUPOAUDESP";
    }

    @Override
    protected String[] getGridColunasExtras() {
        return null;
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{50, 500, 220, 30};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        // Filter fields follow the order of getGridColunas, so filter name i applies to field i.
        // getFiltrarTipo supplies no types for them.
        return new String[]{"G.ID_REAL", "G.NOME", "GP.ID_GRUPOAUDESP", "G.ID_GRUPO"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return new int[0];
    }

    @Override
    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    @Override
    protected String[] getOrdenarCampos() {
        // Ordering uses SELECT positions 1 to 4: code, name, standard group and id.
        return new String[]{"1", "2", "3", "4"};
    }
    
    @Override
    protected String[] getChavePrimaria() {
        return new String[] {"ID_GRUPO"};
    }
}
