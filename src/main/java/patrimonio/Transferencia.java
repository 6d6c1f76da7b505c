/*
 * Lists asset transfers in a searchable grid built from PATRIMONIO_TRANSFERENCIA joined to its
 * tombamento and material rows, and swaps the grid for a TransferenciaCad form to insert or edit
 * one. The constructor attaches a TransferenciaMnu side menu, registers a display filter for the
 * first two columns and then fills the grid. The form's callback removes the form, shows the grid
 * again and refills it. Deletion asks for confirmation, runs a DELETE on the current transaction
 * and commits; on SQL failure it attempts a rollback and rethrows.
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

public class Transferencia extends ModeloAbstratoBusca {

  /**
   * Run from aoFechar when the screen closes; when it is null, closing notifies no one.
   */
  private Callback  callback;
  /**
   * Kept so that each TransferenciaCad opened by cadastro gets the same access object the
   * superclass received.
   */
  private Acesso    acesso;

  public Transferencia(Acesso acesso, Callback callback) {
    super(acesso, "Transferência de Bens");
    this.callback = callback;
    this.acesso = acesso;
    super.setExibirItensParcialmente(true);
    // The menu is given this instance so its print action can read the selected key through
    // getChaveSelecao.
    JPanel mnu = new TransferenciaMnu(acesso, this);
		super.addSubmenu(mnu);
		mnu.setVisible(true);
    System.out.println("00000");
    // Código e placa exibidos com zeros à esquerda
    super.addExternalFilter(new EddyTableModel.ExternalFilter()
    {
			@Override
			public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna)
			{
        // Only column 0 (ID_TRANSFERENCIA) and column 1 (PLACA) are reformatted, and every other
        // cell passes through unchanged. For example, a placa of 42 is extracted as an integer and
        // formatted with the pattern 00000, giving 00042.
        if(coluna != 0 && coluna != 1)
          return object;
        return Util.formatarDecimal("00000", Util.extrairInteiro(object));
			}      
    });
    // Runs last, so the menu and the filter are registered before the first rows load.
    preencherGrid();
  }
  
  @Override
   protected String condicoesSqlGrid() {
    // Returns null, which adds no condition of its own to the join in getGridSql.
    return null;
   }
  
  protected void inserir() {
    cadastro(ModeloCadastro.TipoOperacao.insercao, null);
  }

  protected void alterar() {
    // A null key means no row is selected: the user is told to pick one and no form opens.
    String[] chave = getChaveSelecao();
    if (chave == null) 
      Util.mensagemInformacao("Selecione um item!");
    else 
      cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
  }
  
  protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
    // Insertion discards any key passed in, so TransferenciaCad receives null for a new record.
    if (operacao == ModeloCadastro.TipoOperacao.insercao)
      chave = null;
    final TransferenciaCad cad = new TransferenciaCad(acesso, chave);
    // Undoes the swap made below: it detaches the form, brings the grid back and refills it so
    // that a saved change shows.
    cad.setCallback(new Callback() {
      @Override
      public void acao() {
        remove(cad);
        exibirGrid(true);
        preencherGrid();
      }
    });
    // The grid is hidden before the form is added, so only the form is visible until its callback
    // runs.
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
    // This order matches the SELECT list, the four widths and the filter fields, and the display
    // filter's indexes 0 and 1 depend on it.
    return new String[] { "Código/Id.", "Placa", "Patrimônio", "Data" };
  }

  @Override
  protected String getGridSql() {
    // The inner joins leave out any transfer whose tombamento or material row does not match.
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
    // The filter and sort labels reuse these headers, and they line up one to one with the
    // qualified fields below.
    return getGridColunas();
  }

  @Override
   protected String[] getFiltrarCampos() {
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
    // The confirmation text is built from the first two cells of the selected row, the id and the
    // placa.
    int selecao = super.getPosicaoSelecao();
    EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
    if (Util.confirmado("Deseja remover a transferência''" + 
            linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''")) {
      String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "+chave[0];
      try {
        Statement stmt = getTransacao().createStatement();
        try {
          stmt.executeUpdate(sql);
        } finally {
          // The statement is closed in finally even when executeUpdate throws, before the commit
          // or the catch runs.
          stmt.close();
        }
        getTransacao().commit();
        atualizarGrid();
      } catch (SQLException e) {
        try {
          // The rollback discards the failed change. If the rollback itself fails, that failure is
          // swallowed so that the first SQLException is the one rethrown.
          getTransacao().rollback();
        } catch (SQLException ex) {
          // the original error is reported below
        }
        throw (new RuntimeException(e));
      }
    }
    // Returns false in every path; when a row is deleted, atualizarGrid has already refreshed the
    // grid.
    return false;
  }

  @Override
  protected void aoFechar() {
    if (callback != null)
      callback.acao();
  }
  
}
