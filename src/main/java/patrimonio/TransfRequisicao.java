/*
 * Manages transfer requests in PATRIMONIO_TRANSFERENCIA through a search grid that shows sent
 * requests, limited for non-administrators to the user's sector. Each row is coloured from its
 * ENVIADO and RECEBIDO flags, and TransfRequisicaoMnu is attached as a side panel. Insert and edit
 * both open TransfRequisicaoCad in place of the grid, passing the selected key when editing; the
 * form's callback removes it and reloads the grid. Removal re-reads the request and deletes it in
 * the screen's transaction only if it has not been received. The constructor callback runs on
 * close.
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

public class TransfRequisicao extends ModeloAbstratoBusca {

  private Callback callback;
  private Acesso acesso;

  public TransfRequisicao(Acesso acesso_,Callback callback_)
  {
    super(acesso_,"Requisição de Transferência de Bens");
    callback = callback_;
    acesso = acesso_;
    super.setExibirItensParcialmente(true);

    final JPanel mnu = new TransfRequisicaoMnu(acesso,this);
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

      // One query runs per listed row. The row turns red when sent, then blue when received, and
      // the later check wins.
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

    // Non-administrators see only sent transfers whose previous or new sector is their own;
    // administrators see every sent transfer.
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
    // Editing needs a selected row; if none is selected, an information message is shown and no
    // form opens.
    String chave[] = getChaveSelecao();
    if(chave == null) {
      Util.mensagemInformacao("Selecione um item!");
    } else {
      cadastro(ModeloCadastro.TipoOperacao.alteracao,chave);
    }
  }

  protected void cadastro(ModeloCadastro.TipoOperacao operacao,String chave[])
  {
    // An insertion discards any key so the form starts empty; alteration keeps the selected key.
    if(operacao == ModeloCadastro.TipoOperacao.insercao) chave = null;
    final TransfRequisicaoCad cad = new TransfRequisicaoCad(acesso,chave);
    // After saving or cancelling, the form is removed and the grid is shown and refilled.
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
    String campos_ordenar[] = {"Código/Id.", "Placa","Patrimônio","Data"};
    return(campos_ordenar);
  }

  protected String[] getOrdenarCampos()
  {
    // Every sort field is descending, so the highest id or the latest date comes first.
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
    // The flags are read from the database rather than from the grid, so the check uses the
    // current RECEBIDO value.
    String sql_cor = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA "
                   + " WHERE ID_TRANSFERENCIA = " + chave[0];

    EddyDataSource.Query qry_cor = acesso.newQuery(sql_cor);
    qry_cor.next();

    // A received transfer is never deleted; only the alert is shown.
    if(qry_cor.getString("RECEBIDO").equals("S")) {
      Util.mensagemAlerta("Não é possível remover uma transferência concluída!");
    } else {
      // The confirmation text uses the first two cells of the selected grid row (id and placa as
      // displayed), not the chave argument.
      int selecao = super.getPosicaoSelecao();
      final EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);

      if (Util.confirmado("Deseja remover a transferência''" + linha.getCell(0).getData() + "  -  "
                                                             + linha.getCell(1).getData() + "''")) {
        String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = " + chave[0];

        try
        {
          // The statement is closed in finally, so it is released even if executeUpdate throws. On
          // an SQLException the commit is skipped and the error is rethrown unchecked.
          Statement stmt = getTransacao().createStatement();
          try {
            stmt.executeUpdate(sql);
          } finally {
            stmt.close();
          }
          getTransacao().commit();
          // The grid is refreshed here, right after the commit.
          atualizarGrid();    
        }
        catch(SQLException e)
        {
          throw new RuntimeException(e);
        }
      }
    }

    // False is returned whether the row was deleted, refused or declined by the user.
    return(false);
  }

  protected void aoFechar()
  {
    if(callback != null) callback.acao();
  }

}
