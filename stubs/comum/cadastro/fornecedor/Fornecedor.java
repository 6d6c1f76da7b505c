// Replacement for the outside library class comum.cadastro.fornecedor.Fornecedor (not available): own code, written from its callers.
package comum.cadastro.fornecedor;

import comum.cadastro.BuscaPadrao;
import comum.cadastro.CadastroPadrao;

import componente.Acesso;
import componente.Callback;
import componente.Util;

/**
 * List of the organ's suppliers (FORNECEDOR): Incluir and Alterar open FornecedorCad in this panel,
 * Excluir removes a supplier.
 */
public class Fornecedor extends BuscaPadrao {

    private String id_orgao;

    /** competencia: the month of the login; the supplier rows do not depend on it. */
    public Fornecedor(Callback callback, Acesso acesso, String id_orgao, int competencia) {
        super(acesso, "Fornecedores", callback);
        this.id_orgao = id_orgao;
        preencherGrid();
    }

    @Override
    protected String condicoesSqlGrid() {
        return "ID_ORGAO = " + Util.quotarStr(id_orgao);
    }

    @Override
    protected CadastroPadrao novoCadastro(String[] chave) {
        return new FornecedorCad(acesso, id_orgao, chave);
    }

    @Override
    protected String getTabela() {
        return "FORNECEDOR";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Código", "Nome"};
    }

    @Override
    protected String getGridSql() {
        return "SELECT ID_FORNECEDOR, NOME, ID_ORGAO FROM FORNECEDOR";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{60, 500};
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_FORNECEDOR", "NOME"};
    }

    @Override
    protected String[] getChavePrimaria() {
        return new String[]{"ID_FORNECEDOR", "ID_ORGAO"};
    }
}
