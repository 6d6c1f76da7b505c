/*
 * A search screen over ESTOQUE_MATERIAL. It joins each material to its stock balances and group,
 * and when the user has an estoque it narrows the list to that estoque and audesp group 8. The
 * first column is masked, and after each load, rows for materials that Funcao.materialInativo
 * reports as inactive are recoloured. Insert and alter swap the grid for a MaterialCad panel whose
 * callback restores and reloads the grid. A MaterialMnu submenu receives the selected material id.
 * Removal is refused when the material appears in PATRIMONIO_TOMBAMENTO or ESTOQUE_MOVIMENTO_ITEM;
 * antesRemover deletes the material's balance row for the current estoque.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import comum.Funcao;
import comum.cadastro.MaterialCad;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.JOptionPane;

public class Material extends ModeloAbstratoBusca {
   private Callback callback;
   private Acesso acesso;
   /**
    * A value of -1 means the user has no estoque. It drops the estoque clauses from every query
    * here and blocks insertion.
    */
   private int id_estoque;
   private String usuario;
   private boolean administrador = false;
   private boolean exige_incorp_grupo = false;
   
   public Material(Acesso acesso, Callback callback, int estoque, boolean administrador, String usuario, boolean exige_incorp_grupo) {
     super(acesso,"Itens do Estoque");
     this.acesso=acesso;
     this.callback=callback;
     this.id_estoque=estoque;
     this.usuario = usuario;
     this.administrador = administrador;
     this.exige_incorp_grupo = exige_incorp_grupo;
    // Modifica a apresentação das grades como se fosse usado DBGrid
    super.setExibirItensParcialmente(true);
    super.addExternalFilter(new EddyTableModel.ExternalFilter() {   
        @Override
        public Object filter(EddyTableModel eddyModel, Object val, int row, int col) {
          if (col==0){
            // Only column 0 is masked. val.toString() requires that column to be non-null.
            return Util.mascarar("###.####",val.toString());
          }
          return val;
        }
    });
    final Acesso acesso_=acesso;
    // For each loaded key, the index i is used as the table row, so the key list must follow row
    // order. Inactive materials get foreground colour (153,153,0), and the row update is fired so
    // the table repaints it.
    super.setCalcularGrid(new CalcularGrid() {
          @Override
          public void calcular(EddyTableModel eddyModel, List chaves) {
            for (int i=0;i<chaves.size();i++){
              String[] c = (c=(String[]) chaves.get(i));
              String id_material = c[0];
              if (Funcao.materialInativo(getTransacao(), id_material)){
                 eddyModel.getRow(i).setRowForeground(new Color(153,153,0));
                 eddyModel.fireTableRowsUpdated(i,i);                  
              }
            }
          }
    });
     // The grid is filled only after the mask and row colouring are installed, so the first load
     // uses both.
     preencherGrid();
    
     // Incluir um submenu especifico do cadastro
     MaterialMnu mnu = new MaterialMnu(acesso, new MaterialMnu.Callback() {
        @Override
        public int acao() {
          // Gives the submenu the selected material id, or -1 when no row is selected; the first
          // key column must parse as an int.
          String[] c=null;
          if ((c=getChaveSelecao())!=null){
            return Integer.parseInt(c[0]);
          }
          return -1;
        }
     });
     addSubmenu(mnu);   
   }
   
   @Override
   protected String condicoesSqlGrid() {
     // For example, id_estoque 3 yields " S.ID_ESTOQUE = 3 AND G.ID_GRUPOAUDESP IN (8)". With -1
     // there is no condition, and because of the inner join to ESTOQUE_SALDO a material appears
     // once per balance row.
     if (id_estoque!=-1){
        return " S.ID_ESTOQUE = "+id_estoque + " AND G.ID_GRUPOAUDESP IN (8)";
     }
     return null;
  }
  
private boolean materialmovimentadopatrimonio(String chave) {  
    // Returns true, after warning the user, when any tombamento of this estoque (of any estoque
    // when the user has none) uses the material.
    String sql="SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_TOMBAMENTO WHERE "+(this.id_estoque!=-1 ? "ID_ESTOQUE = "+this.id_estoque+" AND " : "")+"ID_MATERIAL = "+chave;
    // The aggregate query returns a single row, so next() positions on it before the count is
    // read.
    EddyDataSource.Query qry = this.acesso.newQuery(sql);
    qry.next();
    if (qry.getInt("COUNT") > 0)
    {
       JOptionPane.showMessageDialog(null, "Este material não pode ser alterado ou excluído, pois já está sendo usado no patrimônio!", "Atenção", JOptionPane.WARNING_MESSAGE);
       return true;
    }
    return false;
}

private boolean materialmovimentadoalmoxarifado(String chave) {  
    // For example, id_estoque 3 and chave "17" give "... WHERE ID_ESTOQUE = 3 AND ID_MATERIAL =
    // 17". With -1 only the material condition remains. The warning is shown before true is
    // returned.
    String sql="SELECT COUNT(ID_MOVIMENTO) FROM ESTOQUE_MOVIMENTO_ITEM WHERE "+(this.id_estoque!=-1 ? "ID_ESTOQUE = "+this.id_estoque+" AND " : "")+"ID_MATERIAL = "+chave;
    EddyDataSource.Query qry = this.acesso.newQuery(sql);
    qry.next();
    if (qry.getInt("COUNT") > 0)
    {
       JOptionPane.showMessageDialog(null, "Este material não pode ser alterado ou excluído, pois já está sendo usado no almoxarifado!", "Atenção", JOptionPane.WARNING_MESSAGE);
       return true;
    }
    return false;
}

   @Override
   protected void inserir(){
      // Without an estoque there is nowhere to attach the new material, so insertion stops after
      // the warning.
      if (id_estoque==-1){
        Util.mensagemAlerta("O usuário não está vinculado a um estoque. Antes de prosseguir o vincule a um estoque no cadastro de usuários.");
        return;
      }   
      final Material self=this;
      // No key and a fifth argument of true, where alterar passes the selected key and false.
      final MaterialCad cad = new MaterialCad(acesso,null,id_estoque,this.administrador,true,this.usuario,this.exige_incorp_grupo);
      cad.setCallback(new Callback() {
            @Override
            public void acao() {
               // Remover painel de cadastro e restaura grid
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
  
   @Override
   protected void alterar(){
     // Editing needs a selected row; without one a warning is shown and nothing opens.
     String[] chave = getChaveSelecao();
     if (chave==null){
       JOptionPane.showMessageDialog(this,"Selecione um item!","Atenção",JOptionPane.WARNING_MESSAGE);
       return;
     }
     final Material self=this;
     final MaterialCad cad = new MaterialCad(acesso,chave,id_estoque,this.administrador,false,this.usuario,this.exige_incorp_grupo);
     cad.setCallback(new Callback() {
           @Override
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

   @Override
    protected String getTabela() {
        return "ESTOQUE_MATERIAL";
    }

   @Override
    protected String[] getGridColunas() {
        return new String[] {"Código/Id.","Descrição Material","Unidade"};
    }

    @Override    
    protected String getGridSql(){
         // Six columns are selected but only the first three are named in getGridColunas.
         // ID_MATERIAL comes first because it is the key.
         return " SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE, S.ID_ESTOQUE, M.ID_GRUPO, G.ID_REAL " +
                " FROM ESTOQUE_MATERIAL M " + 
                " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
                " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{50,500,60};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[] {"M.ID_MATERIAL", "M.NOME", "M.UNIDADE"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        return new int[]{};
    }

    @Override
    protected String[] getOrdenarNomes() {
        return getFiltrarNomes();
    }

    @Override
    protected String[] getOrdenarCampos() {
        // Kept in the same order as getOrdenarNomes, the grid labels.
        return new String[] {"M.ID_MATERIAL", "M.NOME", "M.UNIDADE"};
    }

    @Override
    protected String[] getChavePrimaria() {
        // The key is the material id, read as c[0] by the row colouring and the submenu.
        return new String[] {"ID_MATERIAL"};
    } 
    
    @Override
    protected void antesRemover(String[] chave) {
      // Deletes only the balance of this material in the current estoque and commits at once on
      // the screen transaction. A SQLException is reported through Util.erro and not rethrown. The
      // statement is closed in the finally block whether or not the update succeeds.
      try{            
            String sql = "delete from estoque_saldo where id_material=" + chave[0] + " and id_estoque=" + id_estoque;
            Statement s = super.getTransacao().createStatement();
            try {
              s.executeUpdate(sql);
              super.getTransacao().commit();
            } finally {
              s.close();
            }
       }catch(SQLException ex){
          Util.erro("Falha ao remover item!", ex);
       }   
    }
    
    @Override
    protected boolean remover(String[] chave){
        // The argument is replaced by the current selection, so a row must be selected. The
        // patrimony check runs first: when both usages exist, only the patrimony warning is shown.
        // True is returned only when neither table references the material.
        chave = getChaveSelecao();
        /*VERIFICA SE O MATERIAL PODE SER REMOVIDO O ALTERADO (PODE SIM, DESDE NÃO TENHA PATRIMÔNIO, OU ALMOXARIFADO)*/
        if (materialmovimentadopatrimonio(chave[0]))
            return false;
        if (materialmovimentadoalmoxarifado(chave[0]))
           return false;
        return true;
    }
    
    @Override
    protected void aoFechar(){
      // Closing only notifies when a callback was supplied.
      if (callback!=null){
         callback.acao();
      }
    }
}
