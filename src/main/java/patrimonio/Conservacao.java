/*
 * Shows a searchable grid of conservation-status changes, joining each PATRIMONIO_CONSERVACAO row
 * to its tombamento plate and material name. Inserting or editing hides the grid and shows a
 * ConservacaoCad form in the same container. The form's callback removes it, shows the grid again
 * and refills it. Removal is always refused. Closing the screen runs the optional callback given
 * to the constructor.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

public class Conservacao extends ModeloAbstratoBusca {

	private Callback callback;
	private Acesso acesso;

	public Conservacao(Acesso acesso, Callback callback) {
		super(acesso, "Alteração na Conservação dos Bens/Baixas");
		this.callback = callback;
		this.acesso = acesso;
		super.setExibirItensParcialmente(true);
		System.out.println("00000");
		// Grid columns 0 and 1 (id and plate) are shown through the "00000" pattern after integer
		// extraction; the other columns pass through unchanged.
		super.addExternalFilter(new EddyTableModel.ExternalFilter() {
			public Object filter(EddyTableModel m, Object valor, int linhaModelo, int colunaModelo) {
				if (colunaModelo == 0 || colunaModelo == 1) {
					return Util.formatarDecimal("00000", Util.extrairInteiro(valor));
				}
				return valor;
			}
		});
		preencherGrid();
	}

	protected String condicoesSqlGrid() {
		return null;
	}

	protected void inserir() {
		cadastro(ModeloCadastro.TipoOperacao.insercao, null);
	}

	protected void alterar() {
		String[] chave = getChaveSelecao();
		if (chave == null) {
			Util.mensagemInformacao("Selecione um item!");
		} else {
			cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
		}
	}

	/**
	 * An insertion forces the key to null, so the form opens empty even if a key was passed in.
	 */
	protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
		if (operacao == ModeloCadastro.TipoOperacao.insercao) {
			chave = null;
		}
		final ConservacaoCad cad = new ConservacaoCad(acesso, chave);
		cad.setCallback(new Callback() {
			public void acao() {
				remove(cad);
				// Showing the grid and then refilling it lets the saved or edited record appear as
				// soon as the form closes.
				exibirGrid(true);
				preencherGrid();
			}
		});
		// The grid is hidden before the form is added, so only one of the two is visible at a
		// time.
		exibirGrid(false);
		add(cad);
		cad.setVisible(true);
		cad.requestFocus();
	}

	protected String getTabela() {
		return "PATRIMONIO_CONSERVACAO";
	}

	protected String[] getGridColunas() {
		return new String[] { "Código/Id.", "Placa", "Patrimônio", "Data" };
	}

	protected String getGridSql() {
		return " SELECT C.ID_CONSERVA, T.PLACA, M.NOME, C.DATA, C.CONSERVACAO_ANTES, C.CONSERVACAO_DEPOIS "
		+ " FROM PATRIMONIO_CONSERVACAO C "
		+ " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = C.ID_TOMBAMENTO "
		+ " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
	}

	protected int[] getGridColunasTamanho() {
		return new int[] { 50, 50, 300, 50, 70, 70 };
	}

	protected String[] getFiltrarNomes() {
		return getGridColunas();
	}

	/**
	 * These SQL fields match the grid labels index by index, and the sort lists reuse them, so
	 * filter, sort and column positions stay aligned.
	 */
	protected String[] getFiltrarCampos() {
		return new String[] { "C.ID_CONSERVA", "T.PLACA", "M.NOME", "C.DATA" };
	}

	protected int[] getFiltrarTipo() {
		return null;
	}

	protected String[] getOrdenarNomes() {
		return getFiltrarNomes();
	}

	protected String[] getOrdenarCampos() {
		return getFiltrarCampos();
	}

	protected String[] getChavePrimaria() {
		return new String[] { "ID_CONSERVA" };
	}

	/**
	 * Always returns false after the alert, so no conservation record is ever deleted from this
	 * screen.
	 */
	protected boolean remover(String[] chave) {
		Util.mensagemAlerta("Não é possível remover alteração de status de conservação!");
		return false;
	}

	protected void aoFechar() {
		if (callback != null) {
			callback.acao();
		}
	}

}
