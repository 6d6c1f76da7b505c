/*
 * A search screen over PATRIMONIO_MANUTENCAO listing maintenance records with placa, material and
 * supplier, used for sequential-lot entry. Only insertion works: alterar and remover only warn the
 * user to use the individual module. Inserting swaps the grid for a ManutencaoSeqLoteCad panel,
 * whose callback removes the panel, shows the grid and reloads it. Ordering options reuse the
 * filter arrays. Closing the screen fires the callback given to the constructor.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

public class ManutencaoSeqLote extends ModeloAbstratoBusca{
   private Callback callback;
   private Acesso acesso;   
   
   public ManutencaoSeqLote(Acesso acesso, Callback callback){
     super(acesso,"Manutenção dos Bens - Por Lote Sequêncial");
     this.callback=callback;
     this.acesso=acesso;
     // Inclui formatação a coluna de placa
     System.out.println("00000");
     // The first two columns (id and placa) go through Util.formatarDecimal with "00000"; other
     // columns pass unchanged. The filter is added before the first preencherGrid.
     super.addExternalFilter(new EddyTableModel.ExternalFilter() {
         @Override
         public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
           if (coluna!=0 && coluna!=1) return object;
           return Util.formatarDecimal("00000", Util.extrairInteiro(object));
         }
     });
     preencherGrid();
   }
 
   @Override
   protected String condicoesSqlGrid() {
     // Returns null, so this screen adds no condition to the grid query.
     return null;
   }
  
  protected void inserir(){
     this.cadastro(ModeloCadastro.TipoOperacao.insercao,null);
  }
  
  protected void alterar(){
     Util.mensagemAlerta("Somente é possível alterar manutenções pelo módulo individual!");
  }
  
@Override
  protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave){
      // Insertion always opens an empty form, discarding any key passed in.
      if (operacao==ModeloCadastro.TipoOperacao.insercao){
        chave=null;
      }
      final ManutencaoSeqLoteCad cad = new ManutencaoSeqLoteCad(acesso,chave);
      // The panel's callback is what brings the grid back, so it must be set before the panel is
      // shown.
      cad.setCallback(new Callback() {
            @Override
            public void acao() {
               // Remover painel de cadastro e restaura grid
               remove(cad);
               // Reloading after the grid reappears shows records just saved by the form.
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
       // Inner joins require a matching tombamento and material; the supplier is optional and
       // matched on both id and ID_ORGAO.
       return " SELECT E.ID_MANUTENCAO, T.PLACA, E.DATA, M.NOME, F.NOME " +
               " FROM PATRIMONIO_MANUTENCAO E " +
               " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " + 
               " LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = E.ID_FORNECEDOR  AND F.ID_ORGAO = E.ID_ORGAO " ;
    }
    
    @Override
    protected int[] getGridColunasTamanho(){
      return new int[]{50,100,60,260,260};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"E.ID_MANUTENCAO","T.PLACA","E.DATA","M.NOME","F.NOME"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return null;
    }

    @Override
    protected String[] getOrdenarNomes() {
        // Reusing the filter arrays keeps the ordering labels and fields aligned index by index
        // with the grid columns.
        return getFiltrarNomes();
    }

    @Override
    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_MANUTENCAO"};
    }

   @Override
    protected boolean remover(String[] chave) {
      // Always refuses, so deletion is only possible elsewhere.
      Util.mensagemAlerta("Somente é possível remover manutenções pelo módulo individual!");
      return false;
   }
   
    @Override
  protected void aoFechar() {
      // Skipped when no callback was supplied.
      if (callback!=null){
        callback.acao();
      }
   }
   
}
