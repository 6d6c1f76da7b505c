/*
 * Shows the same joined list of PATRIMONIO_EMPRESTIMO loans as the lot screen, but with no side
 * menu and with editing disabled, so only insertion and deletion change data. Insertion replaces
 * the grid with an EmprestimoLoteAleatoriaCad form, and its callback restores and reloads the grid
 * when the form is done. The callback passed to the constructor is fired from aoFechar when the
 * screen closes.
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

public class EmprestimoLoteAleatoria extends  ModeloAbstratoBusca {

    private Callback callback;
    private Acesso   acesso;

    public EmprestimoLoteAleatoria(Acesso acesso, Callback callback) {
        super(acesso, "Empréstimo de Bens");
        this.callback = callback;
        this.acesso   = acesso;
        super.setExibirItensParcialmente(true);
        /* mascaras */
        System.out.println("00000");
        // Columns 0 and 1 (id and plate) are converted to integers and shown through the shared
        // code mask; the other columns pass through unchanged.
        super.addExternalFilter(new EddyTableModel.ExternalFilter(){
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                if (coluna == 0||coluna == 1) {
                    return Util.formatarDecimal(Global.maskara_codigo_geral, Util.extrairInteiro(object));
                }
                return object;
            }
        });
        preencherGrid();
    }

    
    @Override
    protected String condicoesSqlGrid() {
        return null;
    }

    @Override
    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao,null);
    }

    @Override
    protected void alterar() {
        // Editing is refused for every selection; an existing loan can only be removed here.
        Util.mensagemAlerta("Não é possivel alterar empréstimo por Lote - Aleatória!");
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // An insertion always opens the form without a key, ignoring any key the caller passed.
        if (operacao==ModeloCadastro.TipoOperacao.insercao) chave=null;
        EmprestimoLoteAleatoriaCad cad = new EmprestimoLoteAleatoriaCad(acesso, chave);
        // Detaches the form, shows the grid again and reloads it, so the inserted loan appears.
        cad.setCallback(new Callback() { public void acao() {
                EmprestimoLoteAleatoria.this.remove(cad);
                EmprestimoLoteAleatoria.this.exibirGrid(true);
                EmprestimoLoteAleatoria.this.preencherGrid();
            } });
        exibirGrid(false);
        add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected String getTabela() {
        return "PATRIMONIO_EMPRESTIMO";
    }

    @Override
    protected String[] getGridColunas() { return new String[]{"Código/Id.","Placa","Patrimônio", "Data"}; }

    @Override
    protected String getGridSql() {
        // Inner joins leave out loans whose tombamento or material row is missing. The columns
        // match getGridColunas and getFiltrarCampos by position.
        return " SELECT E.ID_EMPRESTIMO, T.PLACA, M.NOME, E.DT_EMPRESTIMO "+
                " FROM PATRIMONIO_EMPRESTIMO E "+
                " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO "+
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL ";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{50, 50,400,60};
    }

    @Override
    protected String[] getFiltrarNomes() { return getGridColunas(); }

    @Override
    protected String[] getFiltrarCampos() { return new String[]{"E.ID_EMPRESTIMO", "T.PLACA","M.NOME","E.DT_EMPRESTIMO"}; }

    @Override
    protected int[] getFiltrarTipo() { return null; }

    @Override
    protected String[] getOrdenarNomes() { return getFiltrarNomes(); }

    @Override
    protected String[] getOrdenarCampos() { return getFiltrarCampos(); }

    @Override
    protected String[] getChavePrimaria() {
        // Matches grid column 0; remover uses its value as chave[0] in the DELETE.
        return new String[]{"ID_EMPRESTIMO"};
    }

    @Override
    protected boolean remover(String[] chave) {
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);

        // The prompt shows the selected row's id and plate from cells 0 and 1.
        if (Util.confirmado("Deseja remover o empréstimo''"+linha.getCell(0).getData()+"  -  "+linha.getCell(1).getData()+"''")){

            String sql = " DELETE FROM PATRIMONIO_EMPRESTIMO "+
                         " WHERE ID_EMPRESTIMO = " + chave[0];
            try {
                // Closing in finally releases the statement even when executeUpdate throws, before
                // commit is reached.
                Statement stmt = getTransacao().createStatement();
                try {
                    stmt.executeUpdate(sql);
                } finally {
                    stmt.close();
                }
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                // Any SQLException from the delete, the close or the commit is rethrown unchecked,
                // and atualizarGrid is then skipped.
                throw new RuntimeException(e);
            }
        }
        // Returns false on every path; refreshing the grid is done above by atualizarGrid.
        return false;
    }
    @Override
    protected void aoFechar() {
        // Notifies the owner only if a callback was supplied at construction.
        if (callback!=null) callback.acao();
    }

}
