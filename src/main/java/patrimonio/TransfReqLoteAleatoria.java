/*
 * Lists transfer requests from PATRIMONIO_TRANSFERENCIA that have been sent (ENVIADO = 'S'), with
 * a side panel from TransfReqLoteAleatoriaMnu for printing and listings. For non-administrators
 * the list is limited to transfers leaving or entering the user's sector. After each load, a grid
 * calculation reads ENVIADO and RECEBIDO for every row and colours it. New requests go through
 * TransfReqLoteAleatoriaCad, which takes the grid's place until its callback reloads the grid.
 * Editing and removal are refused, and the constructor callback runs on close.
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
import java.util.List;

import javax.swing.JPanel;

public class TransfReqLoteAleatoria extends ModeloAbstratoBusca {

  private Callback callback;
  private Acesso acesso;

  public TransfReqLoteAleatoria(Acesso acesso_,Callback callback_)
  {
    super(acesso_,"Requisição de Transferência de Bens - Aleatória");
    callback = callback_;
    acesso = acesso_;
    super.setExibirItensParcialmente(true);

    // The menu receives this instance so it can read the selected rows and their keys when
    // printing.
    final JPanel mnu = new TransfReqLoteAleatoriaMnu(acesso,this);
    super.addSubmenu(mnu);
    mnu.setVisible(true);

    System.out.println("00000");
    super.addExternalFilter(new EddyTableModel.ExternalFilter() {

      public Object filter(EddyTableModel eddyModel, Object data, int row, int column) {
        if(column != 0 && column != 1) {
          return data;
        } else {
          return Util.formatarDecimal("00000",Util.extrairInteiro(data));
        }
      }

    });

    // Colore as linhas conforme a situação de envio/recebimento da transferência
    super.setCalcularGrid(new CalcularGrid() {

      // Row i of the model is coloured from chaves.get(i), so the key list must follow the grid's
      // row order. chv[0] is ID_TRANSFERENCIA, the only primary-key column.
      public void calcular(EddyTableModel eddyModel, List chaves) {
        for(int i = 0; i < chaves.size(); i++) {
          String chv[] = (String[]) chaves.get(i);
          int id_transf = Integer.parseInt(chv[0]);
          String sql_cor = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA "
                         + " WHERE ID_TRANSFERENCIA = " + id_transf;

          EddyDataSource.Query qry_cor = acesso_.newQuery(sql_cor);
          qry_cor.next();

          if(qry_cor.getString("ENVIADO").equals("S")) {
            eddyModel.getRow(i).setRowForeground(new Color(204,0,0));
            eddyModel.fireTableRowsUpdated(i,i);
          }

          // This is checked after ENVIADO, so a transfer that is both sent and received ends up
          // blue (46,79,116) rather than red. Since the grid lists only ENVIADO = 'S', every
          // listed row is at least red.
          if(qry_cor.getString("RECEBIDO").equals("S")) {
            eddyModel.getRow(i).setRowForeground(new Color(46,79,116));
            eddyModel.fireTableRowsUpdated(i,i);
          }
        }
      }

    });

    preencherGrid();
  }

  protected String condicoesSqlGrid()
  {
    String sql_where = "";

    // For a user in sector 7 this yields "(E.ID_SETOR_ANTERIOR = 7 OR E.ID_SETOR_DEPOIS = 7) AND
    // ENVIADO = 'S'". Administrators see every sent transfer.
    if(!Global.administrador) {
      sql_where = "("
                    + "E.ID_SETOR_ANTERIOR = " + Global.Usuario.id_setor
                    + " OR "
                    + "E.ID_SETOR_DEPOIS = " + Global.Usuario.id_setor
                    + ")"
                    + " AND ENVIADO = 'S'";
    } else {
      sql_where = "ENVIADO = 'S'";
    }

    return(sql_where);
  }

  protected void inserir()
  {
    cadastro(ModeloCadastro.TipoOperacao.insercao,null);
  }

  protected void alterar()
  {
    Util.mensagemAlerta("Não é possivel alterar transferência por Lote - Aleatória!");
  }

  protected void cadastro(ModeloCadastro.TipoOperacao operacao,String chave[])
  {
    // An insertion always opens an empty form, whatever key the caller passed.
    if(operacao == ModeloCadastro.TipoOperacao.insercao) chave = null;
    final TransfReqLoteAleatoriaCad cad = new TransfReqLoteAleatoriaCad(acesso,chave);
    // On completion the form is removed, and the grid is redisplayed and refilled.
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
    return("PATRIMONIO_TRANSFERENCIA");
  }

  protected String[] getGridColunas()
  {
    String colunas[] = {"Código/Id.", "Placa","Patrimônio","Data"};
    return(colunas);
  }

  protected String getGridSql()
  {
    return(  " SELECT E.ID_TRANSFERENCIA, T.PLACA, M.NOME, E.DATA " +
             " FROM PATRIMONIO_TRANSFERENCIA E " +
             " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
             " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " );
  }

  protected int[] getGridColunasTamanho()
  {
    int tam[] = {50,50,400,60};
    return(tam);
  }

  protected String[] getFiltrarNomes()
  {
    return(getGridColunas());
  }

  protected String[] getFiltrarCampos()
  {
    String campos[] = {"E.ID_TRANSFERENCIA","T.PLACA","M.NOME","E.DATA"};
    return(campos);
  }

  protected int[] getFiltrarTipo()
  {
    return(null);
  }

  protected String[] getOrdenarNomes()
  {
    // These display names are parallel by index to the fields in getOrdenarCampos.
    String campos_ordenar[] = {"Código/Id.", "Placa","Patrimônio","Data"};
    return(campos_ordenar);
  }

  protected String[] getOrdenarCampos()
  {
    // Every ordering option sorts descending, so choosing "Data" lists the newest dates first.
    String campos_ordenar[] = {"E.ID_TRANSFERENCIA DESC","T.PLACA DESC","M.NOME DESC","E.DATA DESC"};
    return(campos_ordenar);
  }

  protected String[] getChavePrimaria()
  {
    String chave[] = {"ID_TRANSFERENCIA"};
    return(chave);
  }

  protected boolean remover(String chave[])
  {
    // Requests are never removed from this screen; false is returned without touching the table.
    Util.mensagemAlerta("Não é possível remover uma requisição pelo modo aleatório!");

    return(false);
  }

  protected void aoFechar()
  {
    if(callback != null) callback.acao();
  }

}
