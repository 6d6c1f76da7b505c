/*
 * Lists loan records from PATRIMONIO_EMPRESTIMO in a searchable grid built by the inherited search
 * model, with each loan's plate and material name pulled in by joins. Insert and edit replace the
 * grid with an EmprestimoLoteCad form. When the form finishes, its callback removes it and refills
 * the grid. An EmprestimoLoteMnu side menu is attached at construction and keeps this instance so
 * it can read the current selection. Deletion runs its own DELETE inside the inherited transaction
 * and commits it.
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

public class EmprestimoLote extends  ModeloAbstratoBusca {

    /**
     * Fired by aoFechar when the screen closes; may be null, in which case closing notifies no
     * one.
     */
    private Callback callback;
    private Acesso   acesso;

    public EmprestimoLote(Acesso acesso, Callback callback) {
        super(acesso, "Empréstimo de Bens por Lote");
        this.callback = callback;
        this.acesso   = acesso;
        super.setExibirItensParcialmente(true);
        // adicionar menu //
        JPanel mnu = new EmprestimoLoteMnu(acesso,this);
        // The menu was built with this instance, so its print link can call getChaveSelecao on
        // this grid when clicked.
        super.addSubmenu(mnu);
        mnu.setVisible(true);
        /* mascaras */
        System.out.println("00000");
        // Columns 0 and 1 (id and plate) are reduced to an integer and rendered through the shared
        // code mask; every other column passes through unchanged. It is registered before
        // preencherGrid, so it is already in place when the grid is first filled.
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
        // getChaveSelecao yields null when no row is selected, so editing is refused with a
        // message instead of opening a form without a key.
        String[] chave = getChaveSelecao();
        if (chave==null){ Util.mensagemInformacao("Selecione um item!"); }
        else { cadastro(ModeloCadastro.TipoOperacao.alteracao, chave); }
    }

    @Override
    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
        // An insertion never carries a key, whatever the caller passed, so the form always opens
        // blank for a new loan.
        if (operacao==ModeloCadastro.TipoOperacao.insercao) chave=null;
        EmprestimoLoteCad cad = new EmprestimoLoteCad(acesso, chave);
        // The callback is the only route back to the grid: it detaches the form, shows the grid
        // again and reloads it so a new or changed loan appears.
        cad.setCallback(new Callback() { public void acao() {
                EmprestimoLote.this.remove(cad);
                EmprestimoLote.this.exibirGrid(true);
                EmprestimoLote.this.preencherGrid();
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
        // Inner joins leave out any loan whose tombamento or material row is missing. The four
        // selected columns line up by position with getGridColunas, getGridColunasTamanho and
        // getFiltrarCampos.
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
        // Single key column, matching the first grid column; remover reads its value as chave[0].
        return new String[]{"ID_EMPRESTIMO"};
    }

    @Override
    protected boolean remover(String[] chave) {
        // The confirmation text shows cells 0 and 1 of the selected row, the id and the plate.
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);

        if (Util.confirmado("Deseja remover a empréstimo''"+linha.getCell(0).getData()+"  -  "+linha.getCell(1).getData()+"''")){

            String sql = " DELETE FROM PATRIMONIO_EMPRESTIMO "+
                         " WHERE ID_EMPRESTIMO = " + chave[0];
            try {
                // The statement is closed in finally before commit, so it is released even when
                // executeUpdate throws.
                Statement stmt = getTransacao().createStatement();
                try {
                    stmt.executeUpdate(sql);
                } finally {
                    stmt.close();
                }
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                // SQL failures undo the transaction and surface as unchecked exceptions.
                try {
                    // If rollback itself fails, its exception is attached to the original as
                    // suppressed, so neither error is lost.
                    getTransacao().rollback();
                } catch (SQLException ex) {
                    e.addSuppressed(ex);
                }
                throw new RuntimeException(e);
            }
        }
        // Returns false on every path, even after a successful delete; the grid is refreshed here
        // by atualizarGrid instead.
        return false;
    }
    @Override
    protected void aoFechar() {
        if (callback!=null) callback.acao();
    }

}
