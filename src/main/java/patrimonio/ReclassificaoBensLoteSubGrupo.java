/*
 * Lists reclassifications joined to the tombamento's placa and its AUDESP group name, using the
 * ModeloAbstratoBusca search hooks. The constructor sets partial item display and registers a cell
 * filter before the first fill. Inserting or editing hides the grid and places a
 * ReclassificacaoBensLoteSubGrupoCad form in the panel. Its callback removes the form, shows the
 * grid again and refills it. Deleting asks for confirmation, runs a DELETE on the transaction,
 * commits and refreshes the grid.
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

import javax.swing.JOptionPane;

public class ReclassificaoBensLoteSubGrupo extends ModeloAbstratoBusca { 
     
    private Callback callback;
    private Acesso acesso;
    public ReclassificaoBensLoteSubGrupo(Acesso acesso, Callback callback) {
    super(acesso, "Reclassificação de Bens por Sub-Grupo");
       this.callback = callback;
       this.acesso = acesso;
       super.setExibirItensParcialmente(true);
       System.out.println("00000");
       // Registered before preencherGrid, so the first fill is already formatted. Columns 0 and 1
       // (id and placa) are passed through Util.extrairInteiro, then Util.formatarDecimal with the
       // pattern "00000". The name and date columns pass through unchanged.
       super.addExternalFilter( new EddyTableModel.ExternalFilter(){

            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                if ((coluna == 0) || (coluna == 1))
                    return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                return object;
            }
       });
       preencherGrid();
    } 




    @Override
    protected String condicoesSqlGrid() {
        return null;
    } 

    @Override
    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    @Override
    protected void alterar() {

        // Without a selection, a warning dialog is shown and nothing else happens.
        String chave[] = getChaveSelecao();
        if ( chave == null )
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE );
        else {
             chave = getChaveSelecao();
             // Editing passes true as the third constructor argument, while cadastro passes false.
             // The form receives a different flag depending on the entry path.
             final ReclassificacaoBensLoteSubGrupoCad cad = new ReclassificacaoBensLoteSubGrupoCad(acesso, chave, true);
             cad.setCallback( new Callback() {
                @Override
                public void acao() {
                    ReclassificaoBensLoteSubGrupo.this.remove(cad);
                    ReclassificaoBensLoteSubGrupo.this.exibirGrid(true); 
                    ReclassificaoBensLoteSubGrupo.this.preencherGrid();
                }
             });
             exibirGrid(false);
             add(cad);
             cad.setVisible(true); 
             cad.requestFocus();
        } 
    } 

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // An insertion discards any key, so the form starts empty.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }

        final ReclassificacaoBensLoteSubGrupoCad cad = new ReclassificacaoBensLoteSubGrupoCad(acesso, chave, false);
        cad.setCallback( new Callback() {
            @Override
            public void acao() {
                ReclassificaoBensLoteSubGrupo.this.remove(cad);
                ReclassificaoBensLoteSubGrupo.this.exibirGrid(true); 
                ReclassificaoBensLoteSubGrupo.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }



    @Override
    protected String getTabela() {
        return "PATRIMONIO_RECLASSIFICACAO";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[] { "Código/Id.", "Placa", "Patrimônio", "Data" };
    }

    @Override
    protected String getGridSql() {
        // Inner joins: a reclassification whose tombamento row or whose AUDESP group row is
        // missing does not appear in the grid.
        return " SELECT PR.ID_RECLASSIFICACAO, T.PLACA, PGA.NOME, PR.DATA FROM PATRIMONIO_RECLASSIFICACAO PR  " +
               " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = PR.ID_TOMBAMENTO  " +
               " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
    }
    
    @Override
    protected int[] getGridColunasTamanho() {
        return new int[] {   30,   30,  350,  30 }; 
    }

    @Override
    protected String[] getFiltrarNomes() {
            return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
            // Aliased fields in the same order as getGridColunas, which serve as their labels for
            // filtering and sorting.
            return new String[] { "PR.ID_RECLASSIFICACAO", "T.PLACA", "PGA.NOME", "PR.DATA" };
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
            return new String[] { "ID_RECLASSIFICACAO" };
    }


    @Override
    protected boolean remover(String chave[]) {
            // The confirmation text is read from cells 0 and 1 of the selected grid row, which are
            // the id and the placa.
            int selecao = super.getPosicaoSelecao();
            EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
            if (Util.confirmado("Deseja remover a reclassificacao'" + linha.getCell(0).getData() +
                      "  -  " + linha.getCell(1).getData() + "''"))
            {
                   // chave[0] is the ID_RECLASSIFICACAO value, the single key declared in
                   // getChavePrimaria.
                   String sql = "DELETE FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_RECLASSIFICACAO = "+ chave[0]; 
                   try{ 
                      Statement stmt = getTransacao().createStatement();
                      // The statement is closed in finally, so it is released even when
                      // executeUpdate throws.
                      try {
                          stmt.executeUpdate(sql); 
                      } finally {
                          stmt.close();
                      }
                      // Commit and grid refresh run only after the delete succeeds. Any
                      // SQLException leaves this method wrapped in a RuntimeException.
                      getTransacao().commit();
                      atualizarGrid(); 
                   } catch(SQLException e) {
                      throw new RuntimeException(e);
                   }
             }
             // Returns false on every path, whether the row was deleted or the user declined. The
             // grid is already refreshed above.
             return false;
        
    }
     
     


    @Override
    protected void aoFechar() {
        if (callback != null)
            callback.acao(); 
    }  
  
}
