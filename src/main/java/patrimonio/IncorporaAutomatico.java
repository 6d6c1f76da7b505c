/*
 * Lists temporary asset records from PATRIMONIO_TOMBAMENTO_TEMP in a searchable grid and lets the
 * user edit one in IncorporaAutomaticoCad. Removing a record first copies it into
 * PATRIMONIO_TOMBAMENTO_EXCLUIDO. The base search class builds the grid from the overridden hooks,
 * and two external filters reformat the plate and material cells as they are shown. The
 * constructor creates one IncorporaAutomaticoMnu side panel, registers it as a submenu and hands
 * it to every edit form. Editing hides the grid, adds the form, and lets a callback restore and
 * reload the grid; removal writes the copy, deletes the original, commits and reloads.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Container;
import java.sql.SQLException;
import java.sql.Types;

@SuppressWarnings("serial")
public class IncorporaAutomatico extends ModeloAbstratoBusca {

    private Callback callback;

    private Acesso acesso;

    private int id_estoque;

    private boolean usaLote = false;

    private Container containerMenu;

    private IncorporaAutomaticoMnu menu;

    /**
     * Adds the shared menu panel to another container when one is given. If the panel already sits
     * in another container, Swing moves it, because a component has only one parent. A null
     * container leaves the menu where it is.
     */
    void setMenuContainer(Container container) {
        containerMenu = container;
        if (containerMenu != null) {
            containerMenu.add(menu);
            menu.setVisible(true);
        }
    }

    /**
     * Creates new form.
     * @param acesso banco de dados.
     * @param callback ação ao fechar.
     * @param id_estoque identificador do estoque.
     */
    public IncorporaAutomatico(Acesso acesso, Callback callback, int id_estoque) {
        super(acesso, "Incorporação Automática / Bens Temporários");
        this.callback = callback;
        this.acesso = acesso;
        this.id_estoque = id_estoque;
        
        // The menu must exist before alterar runs, because each edit form receives this same
        // instance.
        menu = new IncorporaAutomaticoMnu();
        super.addSubmenu(menu);
        menu.setVisible(true);
        super.setExibirItensParcialmente(true);

        System.out.println("00000");
        
        // Only the include label is hidden. inserir also refuses to create records, showing an
        // alert instead.
        super.lblIncluir.setVisible(false);
        
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                // Column 1 is ID_MATERIAL in the SELECT; its text is shown through the mask
                // ###.####. Cells in other columns pass through unchanged.
                if (coluna == 1) {
                    return Util.mascarar("###.####", Util.extrairStr(object));
                }
                return object;
            }
        });
        
        super.addExternalFilter(new EddyTableModel.ExternalFilter() {
            @Override
            public Object filter(EddyTableModel eddyTableModel, Object object, int linha, int coluna) {
                // Column 0 is PLACA; it is read as an integer and shown with the five-digit
                // pattern 00000.
                if (coluna == 0) {
                    return Util.formatarDecimal("00000", Util.extrairInteiro(object));
                }
                return object;
            }
        });
        preencherGrid();
    }

/*Override*/
    @Override
    protected String condicoesSqlGrid() {
        // No extra condition is returned, so every temporary record that survives the joins in
        // getGridSql is listed.
        return null;
    }

    @Override
    protected void inserir() {
        Util.mensagemAlerta("Não é possível inserir um bem temporário!");
    }

    @Override
    protected void alterar() {
        final String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        
        final IncorporaAutomaticoCad cad = new IncorporaAutomaticoCad(acesso, chave, menu);
        cad.setCallback(new Callback() {
            @Override
            public void acao() {
                IncorporaAutomatico.this.remove(cad);
                IncorporaAutomatico.this.exibirGrid(true);
                IncorporaAutomatico.this.preencherGrid();
            }
        });

        exibirGrid(false);
        IncorporaAutomatico.this.add(cad);
        cad.setVisible(true);
        cad.requestFocus();
    }

    @Override
    protected void aoFechar() {
        if (callback != null) {
            callback.acao();
        }
    }

    @Override
    protected String getTabela() {
        return "PATRIMONIO_TOMBAMENTO_TEMP";
    }

    @Override
    protected String[] getGridColunas() {
        return new String[]{"Placa", "Codigo", "Nome do Material", "Fornecedor", "Empenho", "Documento", "Valor", "Estoque", "Lançado Estoque", "Id."};
    }

    @Override
    protected String getGridSql() {
        // The inner joins hide any temporary record whose material is missing, or whose supplier
        // is missing for the same ID_ORGAO. The last column, ID_TOMBO_TEMP, is the primary key
        // that alterar and remover receive.
        return " SELECT TPT.PLACA, TPT.ID_MATERIAL, M.NOME AS MATERIAL, F.NOME, TPT.ID_EMPENHO, TPT.DOCUMENTO, TPT.VALOR, TPT.ID_ESTOQUE, TPT.DT_LANCADO_ALMOX, TPT.ID_TOMBO_TEMP " +
               " FROM PATRIMONIO_TOMBAMENTO_TEMP TPT " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = TPT.ID_MATERIAL " +
               " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = TPT.ID_FORNECEDOR AND F.ID_ORGAO = TPT.ID_ORGAO";
    }

    @Override
    protected int[] getGridColunasTamanho() {
        return new int[]{70, 80, 180, 140, 60, 70, 60, 20, 60, 30};
    }

    @Override
    protected String[] getFiltrarNomes() {
        return getGridColunas();
    }

    @Override
    protected String[] getFiltrarCampos() {
        return new String[]{"TPT.PLACA", "TPT.ID_MATERIAL", "M.NOME", "F.NOME", "TPT.ID_EMPENHO", "TPT.DOCUMENTO", "TPT.VALOR", "TPT.ID_ESTOQUE", "TPT.DT_LANCADO_ALMOX", "TPT.ID_TOMBO_TEMP"};
    }

    @Override
    protected int[] getFiltrarTipo() {
        // One java.sql.Types entry per filter field, in the same order as getFiltrarCampos,
        // marking each as integer, text, decimal or date.
        return new int[]{Types.INTEGER, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.DOUBLE, Types.INTEGER, Types.DATE, Types.INTEGER};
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
        return new String[]{"ID_TOMBO_TEMP"};
    }

    @Override
    protected boolean remover(String[] chave) {
        // If the user declines the confirmation, nothing is changed and false is returned.
        if(Util.confirmado("Deseja remover o patrimônio temporário?")) {
            int ultimo = 0;
            String sql;
            EddyDataSource.Query qry;
            String sql_max = "SELECT MAX(ID_TOMBO_EXCLUIDO) FROM PATRIMONIO_TOMBAMENTO_EXCLUIDO";
            qry = acesso.newQuery(sql_max);

            // The next excluded-record id is the current maximum plus one; for example, a maximum
            // of 41 gives 42. If the query returns no row, the id is 1.
            if (qry.next()) {
                ultimo = qry.getInt("MAX")+1;
            } else {
                ultimo = 1;
            }
            
            // chave[0] is the ID_TOMBO_TEMP of the selected grid row, placed directly into the
            // WHERE clause.
            sql = " SELECT PLACA, ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR, ID_MATERIAL,  ID_EMPENHO, AQUISICAO, CONSERVACAO, " +
                  " DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO,  DT_LANCADO_ALMOX, DT_LIQUIDACAO, ID_ESTOQUE " +
                  " FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = " + chave[0];
            
            qry = acesso.newQuery(sql);
            // If no temporary row matches the key, no copy is written and nothing is deleted.
            if(qry.next()) {
                String insert = "";
                // Both INSERT statements copy the same fields, except that DT_LIQUIDACAO is listed
                // and filled only when the stored value is non-empty. The exclusion columns are
                // filled from the user's login, Global.id_estoque and today's date converted by
                // Util.brToJavaDate.
                if(qry.getString("DT_LIQUIDACAO").length() > 0) {
                    insert = "INSERT INTO PATRIMONIO_TOMBAMENTO_EXCLUIDO (ID_TOMBO_EXCLUIDO, PLACA, ID_EXERCICIO, ID_ORGAO,  " +
                             "ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL,  " +
                             "DT_CADASTRO, ATIVO, DT_LANCADO_ALMOX, DT_LIQUIDACAO, USUARIO_EXCLUSAO, ID_ESTOQUE, DT_EXCLUSAO) VALUES ( " + 
                             ultimo + ", " + qry.getInt("PLACA") + ", "+ qry.getInt("ID_EXERCICIO") + ", " + Util.quotarStr(qry.getString("ID_ORGAO")) +
                             ", " + qry.getInt("ID_FORNECEDOR") + ", " + Util.quotarStr(qry.getString("ID_MATERIAL")) + ", " +
                             qry.getInt("ID_EMPENHO") + ", " + Util.quotarStr(qry.getString("AQUISICAO")) + ", " + Util.quotarStr(qry.getString("CONSERVACAO")) + 
                             ", " + Util.quotarStr(qry.getString("DOCUMENTO")) + ", " + qry.getDouble("VALOR") + ", " + qry.getDouble("VALOR_ATUAL") + 
                             ", " + Util.quotarStr(qry.getString("DT_CADASTRO")) + ", " + Util.quotarStr(qry.getString("ATIVO")) + ", " +
                             Util.quotarStr(qry.getString("DT_LANCADO_ALMOX")) + ", " + Util.quotarStr(qry.getString("DT_LIQUIDACAO")) + ", " +
                             Util.quotarStr(Global.Usuario.login) + ", " + Global.id_estoque + ", " + Util.quotarStr(Util.brToJavaDate(Util.hoje())) + ") ";
                } else {
                    insert = "INSERT INTO PATRIMONIO_TOMBAMENTO_EXCLUIDO (ID_TOMBO_EXCLUIDO, PLACA, ID_EXERCICIO, ID_ORGAO,  " +
                             "ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL,  " +
                             "DT_CADASTRO, ATIVO, DT_LANCADO_ALMOX, USUARIO_EXCLUSAO, ID_ESTOQUE, DT_EXCLUSAO) VALUES ( " + 
                             ultimo + ", " + qry.getInt("PLACA") + ", "+ qry.getInt("ID_EXERCICIO") + ", " + Util.quotarStr(qry.getString("ID_ORGAO")) +
                             ", " + qry.getInt("ID_FORNECEDOR") + ", " + Util.quotarStr(qry.getString("ID_MATERIAL")) + ", " +
                             qry.getInt("ID_EMPENHO") + ", " + Util.quotarStr(qry.getString("AQUISICAO")) + ", " + Util.quotarStr(qry.getString("CONSERVACAO")) + 
                             ", " + Util.quotarStr(qry.getString("DOCUMENTO")) + ", " + qry.getDouble("VALOR") + ", " + qry.getDouble("VALOR_ATUAL") + 
                             ", " + Util.quotarStr(qry.getString("DT_CADASTRO")) + ", " + Util.quotarStr(qry.getString("ATIVO")) + ", " +
                             Util.quotarStr(qry.getString("DT_LANCADO_ALMOX")) + ", " + Util.quotarStr(Global.Usuario.login) + ", " + 
                             Global.id_estoque + ", " + Util.quotarStr(Util.brToJavaDate(Util.hoje())) + ") ";
                }
                // The copy is written through acesso.executarSQL, outside getTransacao(). If it
                // fails, the error is shown with the last database message and the temporary row
                // stays in place.
                if (!acesso.executarSQL(insert)) {
                    Util.erro("Falha ao gerar item excluido", acesso.getUltimaMensagem());
                } else {
                    String delete = "DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = " + chave[0];
                    
                    // The delete runs inside getTransacao(), so it only takes effect with the
                    // commit below.
                    acesso.executarUpdate(getTransacao(), delete);
                }
            }

            // Commit runs whatever happened above, including when the key matched no row, and the
            // grid is then reloaded. A commit failure rolls the transaction back and is reported.
            try {
                getTransacao().commit();
                preencherGrid();
            } catch (SQLException ex) {
                ex.printStackTrace();
                try {
                    getTransacao().rollback();
                } catch (SQLException ex2) {
                    ex2.printStackTrace();
                }
                Util.erro("Falha ao remover o patrimônio temporário", ex.getMessage());
                preencherGrid();
            }
        }
        // False is returned on every path, even after a successful delete; the grid reload above
        // is what shows the removal.
        return false;
    }
}
