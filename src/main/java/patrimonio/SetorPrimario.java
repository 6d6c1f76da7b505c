/*
 * Lists PATRIMONIO_SETOR rows whose TIPO_SETOR is 'P' through the ModeloAbstratoBusca search
 * hooks. Column 0 is formatted by a cell filter registered before the first fill. Inserting and
 * editing both go through cadastro, which hides the grid and places a SetorPrimarioCad form in the
 * panel. The form's callback removes it, shows the grid again and refills it. Deletion asks for
 * confirmation, then runs a DELETE on the transaction, commits and refreshes the grid.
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

public class SetorPrimario extends ModeloAbstratoBusca { 

    private Callback callback;
    private Acesso acesso;

    public SetorPrimario(Acesso acesso, Callback callback) {
        super(acesso, "Setor Primário");
        this.callback = callback;
        this.acesso = acesso;
        System.out.println("00000");
        // Only column 0 (the id) is passed through Util.extrairInteiro and Util.formatarDecimal
        // with the pattern "00000". Name and telephone are shown unchanged.
        super.addExternalFilter( new EddyTableModel.ExternalFilter(){

              @Override
              public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                  if (coluna == 0)
                      return Util.formatarDecimal( "00000" , Util.extrairInteiro(object));
                  return object;
              }
        });
        preencherGrid();
    }

    @Override
    protected String condicoesSqlGrid() {
        // Restricts the grid to sectors with TIPO_SETOR 'P'. Sectors of any other type are stored
        // in the same table but not listed here.
        return "TIPO_SETOR = 'P'";
    }

    @Override
    protected void inserir() {
        cadastro(ModeloCadastro.TipoOperacao.insercao, null);
    }
    
    @Override
    protected void alterar() {
        // Editing delegates to cadastro with the selected key. Without a selection, only an
        // information message is shown.
        String chave[] = getChaveSelecao();
        if ( chave == null ) {
            Util.mensagemInformacao("Selecione um item!");
        } else { 
            cadastro(ModeloCadastro.TipoOperacao.alteracao, chave);
        }
    }
    
    @Override
    protected void cadastro( ModeloCadastro.TipoOperacao operacao, String[] chave ){
        // For an insertion the key is cleared, so SetorPrimarioCad opens empty. For an alteration
        // it receives the selected ID_SETOR.
        if ( operacao == ModeloCadastro.TipoOperacao.insercao )
            chave = null; 
            final SetorPrimarioCad cad =
            new SetorPrimarioCad(acesso, chave);
            // On completion the form is removed, the grid is shown again and reloaded so the saved
            // sector appears.
            cad.setCallback( new Callback (){
                @Override
                public void acao() {
                    SetorPrimario.this.remove(cad);
                    SetorPrimario.this.exibirGrid(true); 
                    SetorPrimario.this.preencherGrid();
                }
             });
             exibirGrid(false);
             add(cad);
             cad.setVisible(true); 
             cad.requestFocus();
    }

    @Override
    protected String getTabela() {
        return "PATRIMONIO_SETOR";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[] {   "Código/Id.", "Nome", "Telefone" };
    }

    @Override
    protected String getGridSql() {
        return "SELECT ID_SETOR, NOME, TELEFONE " +
               "FROM PATRIMONIO_SETOR";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[] { 50, 450, 50 }; 
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[] { "ID_SETOR", "NOME", "TELEFONE" };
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
        return new String[] { "ID_SETOR" };
    }

    @Override
    protected boolean remover(String chave[]) {
        int selecao = super.getPosicaoSelecao();
        EddyTableModel.Row linha = super.getEddyTableModel().getRow(selecao);
        // The prompt shows cells 0 to 2 of the selected row: id, name and telephone.
        if (Util.confirmado("Deseja remover setor ''" + linha.getCell(0).getData() +
                "  -  " + linha.getCell(1).getData() + " " +linha.getCell(2).getData() + "''")) {

            // chave[0] holds the ID_SETOR value, the single key declared in getChavePrimaria.
            String sql = "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR = " + chave[0];
            try {
                Statement stmt = getTransacao().createStatement();
                try {
                    stmt.executeUpdate(sql);
                } finally {
                    stmt.close();
                }
                // Commit runs only after executeUpdate succeeds, and the statement is closed in
                // finally either way. An SQLException is rethrown as a RuntimeException.
                getTransacao().commit();
                atualizarGrid();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        // Returns false whether or not the sector was deleted. Refreshing is done above through
        // atualizarGrid.
        return false; 
    }
    
    @Override
    protected void aoFechar() {
        // Notifies the owner on close only when a callback was supplied.
        if (callback != null)
            callback.acao();
    }
}
