/*
 * Lists the rows of PATRIMONIO_REAVALIACAO through the search-screen hooks of ModeloAbstratoBusca:
 * table, grid SQL, columns, widths, filter and sort fields, and primary key. Inserting or editing
 * hides the grid and places a ReavaliacaoCad form in this panel. The form's callback removes it,
 * shows the grid again and refills it. Deletion is refused. On close, the owner's callback, if one
 * was given, is fired.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

public class Reavaliacao extends ModeloAbstratoBusca   { 
    private final Callback callback;
    private final Acesso acesso;
    public Reavaliacao(final Acesso acesso, Callback callback) {
    super(acesso, "Reavaliação de Bens Patrimoniais");
       this.callback = callback;
       this.acesso   = acesso;
       // The grid is filled at construction time, so it shows rows as soon as the screen appears.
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
        // Without a selected row, only an information message is shown.
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!"); 
        } else { 
            final ReavaliacaoCad cad = new ReavaliacaoCad(acesso, chave);
            // Runs when the form finishes: removes the form, shows the grid again and reloads it
            // so saved changes appear.
            cad.setCallback( new Callback() {
                @Override
                public void acao() {
                    Reavaliacao.this.remove(cad);
                    Reavaliacao.this.exibirGrid(true); 
                    Reavaliacao.this.preencherGrid();
                }
            });
            // The grid is hidden before the form is added, so only the form is visible in this
            // panel while editing.
            exibirGrid(false);
            add(cad);
            cad.setVisible(true); 
            cad.requestFocus();
        }
    }
 
     
    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // An insertion always opens an empty form, even if a key was passed.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) 
            chave = null; 
        final ReavaliacaoCad cad = new ReavaliacaoCad(acesso, chave);
        cad.setCallback( new Callback() {
            @Override
            public void acao() {
                Reavaliacao.this.remove(cad);
                Reavaliacao.this.exibirGrid(true); 
                Reavaliacao.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true); 
        cad.requestFocus();
    }

                              
    @Override
    protected String getTabela() {
        return "PATRIMONIO_REAVALIACAO";
    }

    @Override
    protected String[] getGridColunas() {
        // Four labels, matching the four columns of getGridSql and the four widths of
        // getGridColunasTamanho in order.
        return new String[] { "Processo", "Data", "Usuário", "Id." };
    }

    @Override
    protected String getGridSql() {
        return " SELECT PROCESSO, DATA, USUARIO, ID_REAVALIACAO "+ 
               " FROM PATRIMONIO_REAVALIACAO ";                
    }
    
    @Override
    protected int[] getGridColunasTamanho() {
        return new int[] {  50, 50, 70, 40 };
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        // Listed in the same order as getGridColunas, which getFiltrarNomes reuses as labels for
        // these fields.
        return new String[] { "PROCESSO", "DATA", "USUARIO", "ID_REAVALIACAO" }; 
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
        return new String[] { "ID_REAVALIACAO" };
    }


     @Override
    protected boolean remover(String[] chave) { 
        Util.mensagemAlerta("Não é possivel excluir a reavaliação de Bens Patrimoniais!");
        return false;
    }
 
    @Override
    protected void aoFechar() {
        if (callback != null)
            callback.acao(); 
    }  
 
 
}
