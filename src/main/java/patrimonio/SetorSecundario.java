/*
 * Lists PATRIMONIO_SETOR rows whose TIPO_SETOR is 'S', each with the name of its parent row found
 * through a self join on ID_PARENTE. The ModeloAbstratoBusca base calls these hooks for the SQL,
 * columns, widths, filter and sort fields and the key. Insert and edit hide the grid and show a
 * SetorSecundarioCad form in its place. That form's callback removes it, restores the grid and
 * reloads it. Removal deletes by key on the base's transaction after the user confirms.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SetorSecundario extends ModeloAbstratoBusca {

    private Callback callback;
    private Acesso acesso;
    
    public SetorSecundario(Acesso acesso, Callback callback) {
        super(acesso, "Setor Secundário");
        this.callback = callback;
        this.acesso = acesso;
        System.out.println("00000");
        // Only column 0, the id, is rewritten: its value goes through Util.extrairInteiro and is
        // then formatted with the "00000" pattern. All other cells are returned unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha,int coluna) {
                if (coluna == 0) {
                     return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                }
                return object;
            }
        });
        preencherGrid();
    }

    /**
     * Uses alias S, so it must stay consistent with the FROM clause in getGridSql.
     */
    protected String condicoesSqlGrid() { return "S.TIPO_SETOR = 'S'"; }

    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }

    protected void alterar() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
    }

    /**
     * An insert always passes a null key, whatever key the caller gave. The grid is hidden before
     * the form is added, and the callback undoes both steps when the form closes.
     */
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao)
            chave = null;
        final SetorSecundarioCad cad = new SetorSecundarioCad(acesso, chave);
        cad.setCallback(new Callback() {

            public void acao() {
                remove(cad);
                exibirGrid(true);
                preencherGrid();
            }

        });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    protected String getTabela() { return "PATRIMONIO_SETOR"; }

    protected String[] getGridColunas() {
        return new String[] {"Código/Id.", "Nome", "Telefone", "Setor Primário"};
    }

    /**
     * The LEFT JOIN keeps sectors that have no parent; for them the "Setor Primário" column is
     * empty.
     */
    protected String getGridSql() {
        return 
                " SELECT S.ID_SETOR, S.NOME, S.TELEFONE, P.NOME AS PRIMARIO " +
                " FROM PATRIMONIO_SETOR S " +
                " LEFT JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE";
    }
    
    /**
     * One width per grid column, in the same order as getGridColunas.
     */
    protected int[] getGridColunasTamanho() {
        return new int[] {50, 250, 50, 250};
    }

    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    protected String[] getFiltrarCampos() {
        return new String[] {"S.ID_SETOR", "S.NOME", "S.TELEFONE", "P.NOME"};
    }

    protected int[] getFiltrarTipo() { return null; }

    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    protected String[] getOrdenarCampos() {
        return getFiltrarCampos();
    }

    protected String[] getChavePrimaria() {
        return new String[] { "ID_SETOR" };
    }

    /**
     * The confirmation text is built from the first three cells of the selected row; the delete
     * uses chave[0]. After a commit the grid is refreshed here. An SQL error is rolled back and
     * rethrown unchecked. Every path returns false.
     */
    protected boolean remover(String[] chave) {
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
        if (Util.confirmado("Deseja remover setor ''" + linha.getCell(0).getData() + 
                "  -  " + linha.getCell(1).getData() + " " + linha.getCell(2).getData() + "''")) {
            String sql = "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR = ?";
            PreparedStatement stmt = null;
            try {
                stmt = getTransacao().prepareStatement(sql);
                stmt.setString(1, chave[0]);
                stmt.executeUpdate();
                stmt.close();
                // Setting stmt to null after closing it stops the finally block from closing it a
                // second time.
                stmt = null;
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                try {
                    getTransacao().rollback();
                } catch (SQLException ex) {
                }
                throw new RuntimeException(e);
            } finally {
                if (stmt != null) {
                    try {
                        stmt.close();
                    } catch (SQLException ex) {
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Notifies the owner, if any, when the list is closed.
     */
    protected void aoFechar() {
        if (callback != null)
            callback.acao();
    }
}
