/*
 * Lists the rows of PATRIMONIO_EMPRESTIMO in a search grid and opens an edit panel to insert or
 * change one. It supplies the hooks of ModeloAbstratoBusca: table name, grid SQL, column titles
 * and widths, filter and sort fields, and the primary key. The constructor attaches the
 * EmprestimoMnu submenu, installs a display filter and loads the grid. inserir and alterar lead to
 * cadastro, which hides the grid while an EmprestimoCad panel is shown and reloads the grid when
 * that panel calls back. remover deletes the selected row after confirmation, and aoFechar passes
 * the close on to the caller's callback.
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

public class Emprestimo extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;

    public Emprestimo(Acesso acesso, final Callback callback) {
        super(acesso, "Empréstimo de Bens");

        this.callback = callback;
        this.acesso = acesso;

     
        JPanel mnu = new EmprestimoMnu(acesso, this);
        super.addSubmenu(mnu);
        mnu.setVisible(true);
        System.out.println("00000");
     

        // Display-only filter: columns 0 (id) and 1 (placa) are turned into integers and formatted
        // with the pattern 00000, so a stored 42 appears as 00042. Other columns pass through
        // unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                if (coluna == 0 || coluna == 1) {
                    return Util.formatarDecimal("00000", Util.extrairInteiro(object));

                } else {
                    return object;
                }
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

    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // An insert never carries a key, even if one was passed in, so EmprestimoCad starts empty.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            chave = null;
        }

        final EmprestimoCad cad = new EmprestimoCad(acesso, chave);
        cad.setCallback(new Callback() {

            // Runs when the edit panel finishes. The panel is removed before the grid is shown
            // again and reloaded, so changes made there appear in the list.
            public void acao() {
                remove(cad);
                exibirGrid(true);
                preencherGrid();
            }
        });

        // The grid is hidden before the panel is added, so only one of them is visible at a time.
        exibirGrid(false);

        add(cad);

        cad.setVisible(true);
        cad.requestFocus();
    }

    /**
     * Nome da tabela do banco de dados a qual este modelo de busca acessa.
     */
    protected String getTabela() {
        return "PATRIMONIO_EMPRESTIMO";
    }

    /**
     * Nome das colunas exibidas na grade de busca.
     */
    protected String[] getGridColunas() {
        return new String[]{"Código/Id.", "Placa", "Patrimônio", "Data Empréstimo"};

    }

    /**
     * SQL que gera os dados da grade de busca.
     */
    protected String getGridSql() {
        return " SELECT E.ID_EMPRESTIMO, T.PLACA, M.NOME, E.DT_EMPRESTIMO " +
                " FROM PATRIMONIO_EMPRESTIMO E " +
                " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO " +
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
    }

    protected int[] getGridColunasTamanho() {
        return new int[]{50, 50, 350, 100};
    }

    /**
     * Nomes de cada campo utilizado pelo componente de filtro avançado
     */
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    /**
     * Campos filtráveis
     */
    protected String[] getFiltrarCampos() {
        return new String[]{"E.ID_EMPRESTIMO", "T.PLACA", "M.NOME", "E.DT_EMPRESTIMO"};
    }

    /**
     * Tipos dos campos filtráveis.  Informe null para assumir texto (padrão).
     */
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
        return new String[]{"ID_EMPRESTIMO"};
    }

    protected boolean remover(String[] chave) {
        // The confirmation text uses the id and placa cells of the selected grid row, while the
        // DELETE uses chave[0].
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
        if (Util.confirmado("Deseja remover emprestimo ''" + linha.getCell(0).getData() +"  -  " + linha.getCell(1).getData() + "''")) {
            String sql = "DELETE FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = " + chave[0];
            try {
                Statement stmt = getTransacao().createStatement();
                try {
                    // The statement is closed in finally before the commit, and the grid is
                    // refreshed only after a successful commit. Any SQLException is rethrown
                    // unchecked.
                    stmt.executeUpdate(sql);
                } finally {
                    stmt.close();
                }
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * Notifies whoever opened the screen, if a callback was given.
     */
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }
}
