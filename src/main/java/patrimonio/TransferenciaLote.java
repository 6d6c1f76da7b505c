/*
 * Lists transfers entered in batches, from the same joined query and four columns, and opens a
 * TransferenciaLoteCad form for new entries. The constructor attaches a TransferenciaLoteMnu side
 * menu, pads the id and placa columns to five digits and fills the grid. alterar only shows an
 * alert and never calls cadastro, so records are added or removed but not edited here. Removal
 * confirms with the user, deletes by ID_TRANSFERENCIA, commits, refreshes the grid, and wraps any
 * SQLException in a RuntimeException.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JPanel;

public class TransferenciaLote extends ModeloAbstratoBusca {

  /**
   * Invoked by aoFechar when the screen closes; skipped when null.
   */
  private Callback  callback;
  /**
   * Handed to every TransferenciaLoteCad built in cadastro.
   */
  private Acesso    acesso;

  public TransferenciaLote(Acesso acesso, Callback callback) {
    super(acesso, "Transferência de Bens");
    this.callback = callback;
    this.acesso = acesso;
    super.setExibirItensParcialmente(true);
    // The menu keeps this reference to read the current selection when printing a term.
    JPanel mnu = new TransferenciaLoteMnu(acesso, this);
		super.addSubmenu(mnu);
		mnu.setVisible(true);
    System.out.println("00000");
    // Código e placa exibidos com zeros à esquerda
    super.addExternalFilter(new EddyTableModel.ExternalFilter()
    {
			@Override
			public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna)
			{
        // Columns other than 0 and 1 are returned as is. For example, an id of 7 becomes 00007
        // under the pattern 00000.
        if(coluna != 0 && coluna != 1)
          return object;
        return Util.formatarDecimal("00000", Util.extrairInteiro(object));
			}      
    });
    // Called after the filter is added, so the first load is already padded.
    preencherGrid();
  }
  
  @Override
   protected String condicoesSqlGrid() {
    return null;
   }
  
  protected void inserir() {
    cadastro(ModeloCadastro.TipoOperacao.insercao, null);
  }

  protected void alterar() {
    // Refuses editing outright, whether or not a row is selected.
    Util.mensagemAlerta("Não é possível alterar transferências por lote!");
  }
  
  protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
    // For insertion the key is forced to null, so the form starts a new batch.
    if (operacao == ModeloCadastro.TipoOperacao.insercao)
      chave = null;
    final TransferenciaLoteCad cad = new TransferenciaLoteCad(acesso, chave);
    // When the form finishes, it is removed, the grid is shown again and then reloaded so that the
    // new rows appear.
    cad.setCallback(new Callback() {
      @Override
      public void acao() {
        remove(cad);
        exibirGrid(true);
        preencherGrid();
      }
    });
    // Hiding the grid first leaves the form as the only visible content.
    exibirGrid(false);
    add(cad);
    cad.setVisible(true);
    cad.requestFocus();
  }
  
  @Override
  protected String getTabela() {
    return "PATRIMONIO_TRANSFERENCIA";
  }

  @Override
   protected String[] getGridColunas() {
    // Order must match the SELECT list and the four widths in getGridColunasTamanho.
    return new String[] { "Código/Id.", "Placa", "Patrimônio", "Data" };
  }

  @Override
  protected String getGridSql() {
    String sql = " SELECT E.ID_TRANSFERENCIA, T.PLACA, M.NOME, E.DATA" +                 
                 "  FROM PATRIMONIO_TRANSFERENCIA E" +
                 "  INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO" +
                 "  INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
    return sql;
  }

  @Override
   protected int[] getGridColunasTamanho() {
    return new int[] { 50, 50, 400, 60 };
  }

  @Override
   protected String[] getFiltrarNomes() {
    return getGridColunas();
  }

  @Override
   protected String[] getFiltrarCampos() {
    // These are the qualified columns from getGridSql, in header order, and sorting uses them too.
    return new String[] { "E.ID_TRANSFERENCIA", "T.PLACA", "M.NOME", "E.DATA" };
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
    return new String[] { "ID_TRANSFERENCIA" };
  }
  
  @Override
  protected boolean remover(String[] chave) {
    int selecao = super.getPosicaoSelecao();
    // The selected row supplies the id and placa shown in the confirmation prompt.
    EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
    if (Util.confirmado("Deseja remover a transferência''" + 
            linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''")) {
      String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "+chave[0];
      try {
        Statement stmt = getTransacao().createStatement();
        try {
          stmt.executeUpdate(sql);
        } finally {
          // Closed in finally, so the statement is released even if the DELETE fails.
          stmt.close();
        }
        getTransacao().commit();
        atualizarGrid();
      } catch (SQLException e) {
        // Any SQL error, from the delete or the commit, surfaces as an unchecked exception.
        throw (new RuntimeException(e));
      }
    }
    // The caller gets false even after a successful delete, because the grid was refreshed here.
    return false;
  }

  @Override
  protected void aoFechar() {
    if (callback != null)
      callback.acao();
  }
  
}
