// Part of the replacements of the outside library's register lists (not available): own code, shared by them.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

/**
 * What the register lists share: Incluir and Alterar open the register's edit form (novoCadastro)
 * in this panel in place of the grid, the grid is filled again when the form closes; the grid's
 * columns are the filter and order choices.
 */
public abstract class BuscaPadrao extends ModeloAbstratoBusca {

    private Callback callback;
    protected Acesso acesso;

    protected BuscaPadrao(Acesso acesso, String titulo, Callback callback) {
        super(acesso, titulo);
        this.acesso = acesso;
        this.callback = callback;
    }

    /** The edit form of the key; null inserts. */
    protected abstract CadastroPadrao novoCadastro(String[] chave);

    @Override
    protected boolean remover(String[] chave) {
        return true;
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
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
        } else {
            cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
        }
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        final CadastroPadrao cad = novoCadastro(operacao == ModeloCadastro.TipoOperacao.insercao ? null : chave);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                BuscaPadrao.this.remove(cad);
                BuscaPadrao.this.exibirGrid(true);
                BuscaPadrao.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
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
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }
}
