// Replacement for the outside library class comum.cadastro.Estoque (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * List of the stocks (ESTOQUE): Incluir and Alterar open EstoqueCad in this panel, Excluir removes
 * a stock that no material balance nor asset uses.
 */
public class Estoque extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;

    /** id_orgao: ESTOQUE has no organ column, so every stock is listed. */
    public Estoque(Acesso acesso, Callback callback, String id_orgao) {
        super(acesso, "Estoques");
        this.acesso = acesso;
        this.callback = callback;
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
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
        } else {
            cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
        }
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        final EstoqueCad cad = new EstoqueCad(acesso, operacao == ModeloCadastro.TipoOperacao.insercao ? null : chave);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                Estoque.this.remove(cad);
                Estoque.this.exibirGrid(true);
                Estoque.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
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
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_ESTOQUE", "NOME"};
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
        return new String[]{"ID_ESTOQUE"};
    }

    /** A stock with material balances or assets stays. */
    @Override
    protected boolean remover(String[] chave) {
        String sql = "SELECT (SELECT COUNT(*) FROM ESTOQUE_SALDO WHERE ID_ESTOQUE = ?) + "
                + "(SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_ESTOQUE = ?) FROM RDB$DATABASE";
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                ps.setInt(1, Integer.parseInt(chave[0]));
                ps.setInt(2, Integer.parseInt(chave[0]));
                ResultSet rs = ps.executeQuery();
                rs.next();
                if (rs.getInt(1) > 0) {
                    Util.mensagemAlerta("Este estoque não pode ser excluído, pois já tem materiais ou bens patrimoniais!");
                    return false;
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao verificar o estoque.", ex);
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
