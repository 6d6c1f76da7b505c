// Replacement for the outside library class comum.cadastro.Estoque (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * List of the stocks (ESTOQUE): Incluir and Alterar open EstoqueCad in this panel, Excluir removes
 * a stock.
 */
public class Estoque extends BuscaPadrao {

    /** id_orgao: ESTOQUE has no organ column, so every stock is listed. */
    public Estoque(Acesso acesso, Callback callback, String id_orgao) {
        super(acesso, "Estoques", callback);
        preencherGrid();
    }

    @Override
    protected CadastroPadrao novoCadastro(String[] chave) {
        return new EstoqueCad(acesso, chave);
    }

    @Override
    protected String getTabela() {
        return "ESTOQUE";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Código", "Nome"};
    }

    @Override
    protected String getGridSql() {
        return "SELECT ID_ESTOQUE, NOME FROM ESTOQUE";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{60, 500};
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_ESTOQUE", "NOME"};
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_ESTOQUE"};
    }
}
