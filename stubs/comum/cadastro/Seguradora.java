// Replacement for the outside library class comum.cadastro.Seguradora (not available): own code, written from its callers.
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
 * List of the insurers (SEGURADORA): Incluir and Alterar open SeguradoraCad in this panel, Excluir
 * removes an insurer that no asset uses.
 */
public class Seguradora extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;

    public Seguradora(Acesso acesso, Callback callback) {
        super(acesso, "Seguradoras");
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
        final SeguradoraCad cad = new SeguradoraCad(acesso, operacao == ModeloCadastro.TipoOperacao.insercao ? null : chave);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                Seguradora.this.remove(cad);
                Seguradora.this.exibirGrid(true);
                Seguradora.this.preencherGrid();
            }
        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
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
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"ID_SEGURO", "NOME", "CONTATO", "TELEFONE"};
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
        return new String[]{"ID_SEGURO"};
    }

    /** An insurer of assets stays. */
    @Override
    protected boolean remover(String[] chave) {
        String sql = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_SEGURO = ?";
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                ps.setInt(1, Integer.parseInt(chave[0]));
                ResultSet rs = ps.executeQuery();
                rs.next();
                if (rs.getInt(1) > 0) {
                    Util.mensagemAlerta("Esta seguradora não pode ser excluída, pois já está sendo usada no patrimônio!");
                    return false;
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao verificar a seguradora.", ex);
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
