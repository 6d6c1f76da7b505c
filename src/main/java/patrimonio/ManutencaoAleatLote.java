/*
 * A search screen over PATRIMONIO_MANUTENCAO that lists maintenance records with the asset's
 * placa, the material name and the supplier. Only insertion is allowed: alterar and remover only
 * show a warning. Inserting hides the grid and shows a ManutencaoAleatLoteCad panel in its place.
 * That panel's callback removes it, shows the grid again and reloads it. Closing the screen fires
 * the callback given to the constructor.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

public class ManutencaoAleatLote extends ModeloAbstratoBusca{
   private Callback callback;
   private Acesso acesso;   
   
   public ManutencaoAleatLote(Acesso acesso, Callback callback){
     super(acesso,"Manutenção dos Bens - Por Lote Aleatória");
     this.callback=callback;
     this.acesso=acesso;
     // Modifica a apresentação das grades como se fosse usado DBGrid
     super.setExibirItensParcialmente(true);
     // Inclui formatação a coluna de placa
     System.out.println("00000");
     // The filter runs the first two columns (id and placa) through Util.formatarDecimal with the
     // pattern "00000". It is registered before the first preencherGrid, so the initial load is
     // already formatted.
     super.addExternalFilter(new EddyTableModel.ExternalFilter() {
         @Override
         public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
           // Columns from index 2 on (data, patrimônio, fornecedor) pass through untouched.
           if (coluna!=0 && coluna!=1) return object;
           return Util.formatarDecimal("00000", Util.extrairInteiro(object));
         }
     });
     preencherGrid();
   }
 
  @Override
  protected String condicoesSqlGrid() {
     // An empty string contributes no condition of its own to the grid query.
     String sql_where = "";
     return sql_where;
  }
  
  protected void inserir(){
     this.cadastro(ModeloCadastro.TipoOperacao.insercao,null);
  }
  
  protected void alterar(){
     Util.mensagemAlerta("Não é possivel alterar manutenção por Lote - Aleatória!");
  }
  
@Override
  protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave){
      // On insertion the key is forced to null, so the form opens empty even if a caller passes a
      // key.
      if (operacao==ModeloCadastro.TipoOperacao.insercao){
        chave=null;
      }
      final ManutencaoAleatLoteCad cad = new ManutencaoAleatLoteCad(acesso,chave);
      // The callback is attached before the panel is shown, so finishing the form always returns
      // to a refreshed grid.
      cad.setCallback(new Callback() {
            @Override
            public void acao() {
               // Remover painel de cadastro e restaura grid
               remove(cad);
               // The grid is reloaded after being shown again so a newly saved record appears in
               // the list.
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
        return "PATRIMONIO_MANUTENCAO";
    }

   @Override
    protected String[] getGridColunas() {
       return new String[]{"Código/Id.","Placa","Data","Patrimônio","Fornecedor"}; 
    }

    @Override
    protected String getGridSql() {
       // The inner joins drop maintenance rows whose tombamento or material has no match. The left
       // join keeps rows without a supplier, leaving F.NOME null, and matches the supplier on both
       // id and ID_ORGAO.
       return  " SELECT E.ID_MANUTENCAO, T.PLACA, E.DATA, M.NOME, F.NOME " +
               " FROM PATRIMONIO_MANUTENCAO E " +
               " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " + 
               " LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = E.ID_FORNECEDOR  AND F.ID_ORGAO = E.ID_ORGAO " ;
    }
    
    @Override
    protected int[] getGridColunasTamanho(){
      // One width per grid column, in the same order as getGridColunas.
      return new int[]{50,100,60,260,260};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        // Paired by index with getFiltrarNomes, which reuses the grid labels, so entry i filters
        // the column labelled i.
        return new String[]{"E.ID_MANUTENCAO","T.PLACA","E.DATA","M.NOME","F.NOME"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return null;
    }

    @Override
    protected String[] getOrdenarNomes() {
        return new String[]{"Código/Id.","Placa","Data","Patrimônio","Fornecedor"};
    }

    @Override
    protected String[] getOrdenarCampos() {
        return new String[]{"E.ID_MANUTENCAO","T.PLACA","E.DATA","M.NOME","F.NOME"};
    }

    @Override
    protected String[] getChavePrimaria() {
        // ID_MANUTENCAO is the first column of the grid query.
        return new String[]{"ID_MANUTENCAO"};
    }

   @Override
    protected boolean remover(String[] chave) {
      // Always refuses, so no row is deleted from this screen.
      Util.mensagemAlerta("Não é possível remover uma manutenção pelo modo aleatório!");
      return false;
   }
   
    @Override
  protected void aoFechar() {
      // The callback is optional; a null callback makes closing a no-op.
      if (callback!=null){
        callback.acao();
      }
   }
   
}
