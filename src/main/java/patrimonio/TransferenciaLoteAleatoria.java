/*
 * Lists transfers for the random-batch mode in a searchable grid that adds the tombamento serial
 * number as a fifth column, and opens TransferenciaLoteAleatoriaCad for new entries. Unlike the
 * other transfer screens it attaches no side menu. The constructor pads the id and placa columns
 * and fills the grid, and the form's callback swaps the grid back and reloads it. Editing is
 * refused with an alert, and removal deletes by ID_TRANSFERENCIA after confirmation and commits,
 * rethrowing SQL errors unchecked.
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

public class TransferenciaLoteAleatoria extends ModeloAbstratoBusca {

  /**
   * Fired by aoFechar when the screen closes, if one was supplied.
   */
  private Callback  callback;
  /**
   * Reused to build each TransferenciaLoteAleatoriaCad.
   */
  private Acesso    acesso;

  public TransferenciaLoteAleatoria(Acesso acesso, Callback callback) {
    super(acesso, "Transferência de Bens");
    this.callback = callback;
    this.acesso = acesso;
    super.setExibirItensParcialmente(true);
    System.out.println("00000");
    // Código e placa exibidos com zeros à esquerda
    super.addExternalFilter(new EddyTableModel.ExternalFilter()
    {
			@Override
			public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna)
			{
        // The serial number in column 4 is not padded, because only indexes 0 and 1 are formatted.
        // For example, placa 315 shows as 00315.
        if(coluna != 0 && coluna != 1)
          return object;
        return Util.formatarDecimal("00000", Util.extrairInteiro(object));
			}      
    });
    // Loads rows only after the padding filter exists.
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
    // Shows an alert instead of opening a form, so existing records cannot be edited from this
    // screen.
    Util.mensagemAlerta("Não é possivel alterar transferência por Lote - Aleatória!");
  }
  
  protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
    // A new record always gets a null key, whatever the caller passed.
    if (operacao == ModeloCadastro.TipoOperacao.insercao)
      chave = null;
    final TransferenciaLoteAleatoriaCad cad = new TransferenciaLoteAleatoriaCad(acesso, chave);
    // Restores the grid and reloads it once the form signals completion.
    cad.setCallback(new Callback() {
      @Override
      public void acao() {
        remove(cad);
        exibirGrid(true);
        preencherGrid();
      }
    });
    // The grid stays hidden while the form is shown.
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
    // Five headers here must match the five SELECT columns, the five widths and the five filter
    // fields.
    return new String[] { "Código/Id.", "Placa", "Patrimônio", "Data", "Nº.Série" };
  }

  @Override
  protected String getGridSql() {
    // T.NUMERO_SERIE is appended last, which keeps indexes 0 and 1 for the id and placa that the
    // filter pads.
    String sql = " SELECT E.ID_TRANSFERENCIA, T.PLACA, M.NOME, E.DATA, T.NUMERO_SERIE" +                 
                 "  FROM PATRIMONIO_TRANSFERENCIA E" +
                 "  INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO" +
                 "  INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
    return sql;
  }

  @Override
   protected int[] getGridColunasTamanho() {
    // The widths add up to 550, with the material name taking 350 of them.
    return new int[] { 50, 50, 350, 50, 50 };
  }

  @Override
   protected String[] getFiltrarNomes() {
    return getGridColunas();
  }

  @Override
   protected String[] getFiltrarCampos() {
    return new String[] { "E.ID_TRANSFERENCIA", "T.PLACA", "M.NOME", "E.DATA", "T.NUMERO_SERIE" };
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
    // The prompt quotes the first two cells of the selected row.
    EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
    if (Util.confirmado("Deseja remover a transferência''" + 
            linha.getCell(0).getData() + "  -  " + linha.getCell(1).getData() + "''")) {
      String sql = "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "+chave[0];
      try {
        Statement stmt = getTransacao().createStatement();
        try {
          stmt.executeUpdate(sql);
        } finally {
          // Released in finally whether or not the update succeeds.
          stmt.close();
        }
        getTransacao().commit();
        atualizarGrid();
      } catch (SQLException e) {
        // Wraps any failure from the delete or the commit as unchecked.
        throw (new RuntimeException(e));
      }
    }
    // Returns false even when a row is deleted; the refresh was already done by atualizarGrid.
    return false;
  }

  @Override
  protected void aoFechar() {
    if (callback != null)
      callback.acao();
  }
  
}
