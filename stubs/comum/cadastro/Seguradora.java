// Replacement for the outside library class comum.cadastro.Seguradora (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;

/**
 * List of the insurers (SEGURADORA): Incluir and Alterar open SeguradoraCad in this panel, Excluir
 * removes an insurer.
 */
public class Seguradora extends BuscaPadrao {

    public Seguradora(Acesso acesso, Callback callback) {
        super(acesso, "Seguradoras", callback);
        preencherGrid();
    }

    @Override
    protected CadastroPadrao novoCadastro(String[] chave) {
        return new SeguradoraCad(acesso, chave);
    }

    @Override
    protected String getTabela() {
        return "SEGURADORA";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Código", "Nome", "Contato", "Telefone"};
    }

    @Override
    protected String getGridSql() {
        return "SELECT ID_SEGURO, NOME, CONTATO, TELEFONE FROM SEGURADORA";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{60, 350, 200, 100};
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_SEGURO", "NOME", "CONTATO", "TELEFONE"};
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_SEGURO"};
    }
}
