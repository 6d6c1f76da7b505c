/*
 * Lists stock-to-stock transfers of tagged assets in a search grid, joining each
 * PATRIMONIO_TRANSF_ESTOQUE row to its asset tag, material name and the before and after stock
 * names. New transfers are entered through TransfLoteAleatoriaEstoqueCad, which takes the grid's
 * place until its callback restores and reloads the grid. Editing and deletion are refused with an
 * alert. The optional constructor callback runs when the screen closes.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

public class TransfLoteAleatoriaEstoque extends ModeloAbstratoBusca {

  private Callback callback;
  private Acesso acesso;

  public TransfLoteAleatoriaEstoque(Acesso acesso_,Callback callback_) {
    super(acesso_,"Transferência de Estoque de Bens");
    callback = callback_;
    acesso = acesso_;

    System.out.println("00000");
    // Columns 0 (id) and 1 (placa) go through Util.extrairInteiro and are then formatted with the
    // "00000" pattern; every other column is shown unchanged.
    super.addExternalFilter(new EddyTableModel.ExternalFilter() {

      public Object filter(EddyTableModel eddyModel, Object data, int row, int column) {
        if(column != 0 && column != 1) {
          return data;
        } else {
          return Util.formatarDecimal("00000",Util.extrairInteiro(data));
        }
      }

    });

    preencherGrid();
  }

  protected String condicoesSqlGrid()
  {
    // Unlike the transfer-request listings, no sector or ENVIADO restriction is built for this
    // screen.
    return(null);
  }

  protected void inserir()
  {
    cadastro(ModeloCadastro.TipoOperacao.insercao,null);
  }

  protected void alterar()
  {
    Util.mensagemAlerta("Não é possivel alterar transferência de estoque");
  }

  protected void cadastro(ModeloCadastro.TipoOperacao operacao,String chave[])
  {
    // An insertion always opens the form without a key, even if one was passed.
    if(operacao == ModeloCadastro.TipoOperacao.insercao) chave = null;
    final TransfLoteAleatoriaEstoqueCad cad = new TransfLoteAleatoriaEstoqueCad(acesso,chave);
    // When the form finishes, it is removed, and the grid is shown again and reloaded so the new
    // transfer appears.
    cad.setCallback(new Callback() {
      
      @Override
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

  protected String getTabela()
  {
    return("PATRIMONIO_TRANSF_ESTOQUE");
  }

  protected String[] getGridColunas()
  {
    // Six headings, in the same order as the six SELECT columns in getGridSql and the six widths
    // in getGridColunasTamanho.
    String colunas[] = {"Código/Id.", "Placa","Patrimônio","Data","Estoque Antes","Estoque Depois"};
    return(colunas);
  }

  protected String getGridSql()
  {
    return(  " SELECT E.ID_TRANSF_ESTOQUE, T.PLACA, M.NOME, E.DATA, EA.NOME, ED.NOME " +
             " FROM PATRIMONIO_TRANSF_ESTOQUE E " +
             " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
             " INNER JOIN ESTOQUE EA ON EA.ID_ESTOQUE = E.ID_ESTOQUE_ANTES " +
             " INNER JOIN ESTOQUE ED ON ED.ID_ESTOQUE = E.ID_ESTOQUE_DEPOIS " +
             " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " );
  }

  protected int[] getGridColunasTamanho()
  {
    int tam[] = {90,50,100,60,80,80};
    return(tam);
  }

  protected String[] getFiltrarNomes()
  {
    return(getGridColunas());
  }

  protected String[] getFiltrarCampos()
  {
    // These fields are parallel to getFiltrarNomes by index: the heading at position n filters on
    // the field at position n, so both arrays must change together.
    String campos[] = {"E.ID_TRANSF_ESTOQUE","T.PLACA","M.NOME","E.DATA","EA.NOME","ED.NOME" };
    return(campos);
  }

  protected int[] getFiltrarTipo()
  {
    return(null);
  }

  protected String[] getOrdenarNomes()
  {
    return(getFiltrarNomes());
  }

  protected String[] getOrdenarCampos()
  {
    return(getFiltrarCampos());
  }

  protected String[] getChavePrimaria()
  {
    String chave[] = {"ID_TRANSF_ESTOQUE"};
    return(chave);
  }

  protected boolean remover(String chave[])
  {
    Util.mensagemAlerta("Não é possivel exluir transferência de estoque!");
    return(false);
  }

  protected void aoFechar()
  {
    if(callback != null) callback.acao();
  }

}
