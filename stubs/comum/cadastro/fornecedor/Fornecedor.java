// Replacement for the outside library class comum.cadastro.fornecedor.Fornecedor (not available): own code, written from its callers.
package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * List of the organ's suppliers (FORNECEDOR): Incluir and Alterar open FornecedorCad in this panel,
 * Excluir removes a supplier that neither an asset nor a purchase order of the organ names.
 */
public class Fornecedor extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;
    private String id_orgao;

    /** competencia: the month of the login; the supplier rows do not depend on it. */
    public Fornecedor(Callback callback, Acesso acesso, String id_orgao, int competencia) {
        super(acesso, "Fornecedores");
        this.acesso = acesso;
        this.callback = callback;
        this.id_orgao = id_orgao;
        preencherGrid();
    }

    @Override
    protected String condicoesSqlGrid() {
        return "ID_ORGAO = " + Util.quotarStr(id_orgao);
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
        final FornecedorCad cad = new FornecedorCad(acesso, id_orgao, operacao == ModeloCadastro.TipoOperacao.insercao ? null : chave);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                Fornecedor.this.remove(cad);
                Fornecedor.this.exibirGrid(true);
                Fornecedor.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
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
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_FORNECEDOR", "NOME"};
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
        return new String[]{"ID_FORNECEDOR", "ID_ORGAO"};
    }

    /** A supplier of assets or purchase orders stays. */
    @Override
    protected boolean remover(String[] chave) {
        String sql = "SELECT (SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_FORNECEDOR = ? AND ID_ORGAO = ?) + "
                + "(SELECT COUNT(*) FROM COMPRA WHERE ID_FORNECEDOR = ? AND ID_ORGAO = ?) FROM RDB$DATABASE";
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                ps.setInt(1, Integer.parseInt(chave[0]));
                ps.setString(2, chave[1]);
                ps.setInt(3, Integer.parseInt(chave[0]));
                ps.setString(4, chave[1]);
                ResultSet rs = ps.executeQuery();
                rs.next();
                if (rs.getInt(1) > 0) {
                    Util.mensagemAlerta("Este fornecedor não pode ser excluído, pois já está sendo usado no patrimônio ou em compras!");
                    return false;
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao verificar o fornecedor.", ex);
            return false;
        }
        return true;
    }

    @Override
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }
}
