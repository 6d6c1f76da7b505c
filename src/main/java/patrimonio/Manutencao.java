/*
 * Search screen for the asset maintenance records in PATRIMONIO_MANUTENCAO, built on
 * ModeloAbstratoBusca. Its overrides supply the table, grid query, columns, widths, filter and
 * sort fields, and key. Insert and edit replace the grid with a ManutencaoCad form whose callback
 * removes the form and reloads the grid. Removal asks for confirmation, deletes by ID_MANUTENCAO
 * and commits at once. Closing runs the optional callback given by the creator.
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

import javax.swing.JPanel;

public class Manutencao extends ModeloAbstratoBusca{

	/**
	 * Supplied by the creator and run by aoFechar; it may be null.
	 */
	private Callback callback;
	private Acesso acesso;
	
	public Manutencao(Acesso acesso, Callback callback) {
		super(acesso, "Manutenção dos Bens");
		this.callback = callback;
		this.acesso = acesso;
		
		// The submenu panel receives this screen so it can act on it.
		JPanel mnu = new ManutencaoMnu(acesso, this);
		super.addSubmenu(mnu);
		mnu.setVisible(true);
		System.out.println("00000");
		
		//formatando ID e PLACA
		super.addExternalFilter(new EddyTableModel.ExternalFilter() {

            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                 if (coluna != 0 && coluna != 1) {
                     return object;
                 }
                 
                 return Util.formatarDecimal("00000", Util.extrairInteiro(object));	
            }
        });
		
		// The grid is filled only after the filter is registered, so the first load is already
		// formatted.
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
		// A null key means no row is selected, so an informational message is shown instead of
		// opening the form.
		String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
        } else {
            cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
        }
	}
	
	protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[]chave){
		// For an insertion, any key passed in is discarded so the form starts empty.
		if (operacao == ModeloCadastro.TipoOperacao.insercao) chave = null;

        final ManutencaoCad cad = new ManutencaoCad(acesso, chave);
        
        // When the form finishes, it is removed, the grid is shown again and reloaded so saved
        // changes appear.
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                Manutencao.this.remove(cad);
                Manutencao.this.exibirGrid(true);
                Manutencao.this.preencherGrid();
            }
        });

        // The grid is hidden before the form is added in its place.
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
	}

	@Override
	protected String getTabela() {
		return "PATRIMONIO_MANUTENCAO";
	}

	@Override
	protected String[] getGridColunas() {
		return new String[]{"Código/Id.","Placa", "Data", "Patrimônio", "Fornecedor"};
	}

	@Override
	protected String getGridSql() {
		// The inner joins leave out any maintenance whose asset or material row is missing. The
		// supplier is a left join limited to the same organ, so the supplier name is null when
		// none matches.
		return " SELECT E.ID_MANUTENCAO, T.PLACA, E.DATA, M.NOME, F.NOME " + 
               " FROM PATRIMONIO_MANUTENCAO E " +
               " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " + 
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
               " LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = E.ID_FORNECEDOR " +
               " AND F.ID_ORGAO = E.ID_ORGAO ";
	}

	@Override
	protected int[] getGridColunasTamanho() {
		// One width for each of the five grid columns, in the same order.
		return new int[]{50, 100, 60, 260, 260};
	}

	@Override
	protected String[] getFiltrarNomes() {
		return getGridColunas();
	}

	@Override
	protected String[] getFiltrarCampos() {
		// Filter expressions line up one-to-one with the grid column names, which also serve as
		// the filter and sort labels.
		return new String[]{"E.ID_MANUTENCAO", "T.PLACA", "E.DATA", "M.NOME", "F.NOME"};
	}

	@Override
	protected int[] getFiltrarTipo() {
		// No filter types are given.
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
		return new String[]{"ID_MANUTENCAO"};
	}
	
	@Override
    protected boolean remover(String[] chave) {
        // The confirmation text uses the selected row's id and plate, while the DELETE uses
        // chave[0].
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
        if (Util.confirmado("Deseja remover manutenção ''" + linha.getCell(0).getData() + "  -  "
                + linha.getCell(1).getData() + "''")) {
            String sql = "DELETE FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = " + chave[0];
            try {
                Statement stmt = getTransacao().createStatement();
                try {
                    stmt.executeUpdate(sql);
                } finally {
                    stmt.close();
                }
                // The deletion is committed on the screen's transaction immediately, and the grid
                // is refreshed here.
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Returns false in every path, including after a successful deletion.
        return false;
    }
	
	@Override
	protected void aoFechar() {
		if(callback != null){
			callback.acao();
		}
	}
	
}
