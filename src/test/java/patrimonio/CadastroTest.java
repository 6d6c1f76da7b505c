/*
 * Exercises the stock, insurer, supplier, group and material registers as the main menu opens
 * them, and checks every save in the database. Each test starts with limpar, which removes rows
 * left by earlier runs and puts back group 45001 in stock 1. The three registers with only a name
 * share incluirAlterarExcluir, while the group and material tests drive their own forms. The group
 * tests depend on Global.cadgrupo, which grupo sets and then restores. materialComBemNaoExclui
 * adds an asset that uses a material, so that material counts as in use.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import comum.cadastro.Estoque;
import comum.cadastro.EstoqueCad;
import comum.cadastro.GrupoCad;
import comum.cadastro.MaterialCad;
import comum.cadastro.Seguradora;
import comum.cadastro.SeguradoraCad;
import comum.cadastro.fornecedor.Fornecedor;
import comum.cadastro.fornecedor.FornecedorCad;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;
import eddydata.sql.Valor;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * C1, C4-C7 Cadastro menu: a record added, edited, listed and deleted through each register as
 * FrmPrincipal opens it, and the rules that keep a record in use. Fixture ids 45001-45099 (group
 * codes 450 and 451, materials 450.xxxx and 451.xxxx).
 */
public class CadastroTest extends TesteBase {

    /** Group 45001 (code 450) of the stock 1, and rows left by an earlier run removed. */
    private static void limpar() throws Exception {
        // Rows are removed from the dependent tables first: the asset, the balances and the
        // materials go before the groups, and the group-stock links go before ESTOQUE_GRUPO. This
        // way no remaining row points at one that has been deleted.
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 45001");
        sql("DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL STARTING WITH '450' OR ID_MATERIAL STARTING WITH '451'");
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL STARTING WITH '450' OR ID_MATERIAL STARTING WITH '451'");
        sql("DELETE FROM ESTOQUE_GRUPO_ALMOXARIFADO WHERE ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL IN (450, 451))");
        sql("DELETE FROM ESTOQUE_GRUPO WHERE ID_REAL IN (450, 451)");
        sql("DELETE FROM ESTOQUE_SALDO WHERE ID_ESTOQUE = 45001");
        // Names beginning "TS CAD " are the ones the register tests type, so this clears whatever
        // a run that stopped early left behind.
        sql("DELETE FROM ESTOQUE WHERE NOME STARTING WITH 'TS CAD '");
        sql("DELETE FROM SEGURADORA WHERE NOME STARTING WITH 'TS CAD '");
        sql("DELETE FROM FORNECEDOR WHERE NOME STARTING WITH 'TS CAD '");
        // Group 45001, with code 450 and standard group 8 in stock 1, is the group the material
        // tests attach to and the one grupoRegras edits.
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, ID_GRUPOAUDESP, ID_REAL, NOME) VALUES (45001, 1, 8, 450, 'TS GRUPO MOVEIS')");
        sql("INSERT INTO ESTOQUE_GRUPO_ALMOXARIFADO (ID_GRUPO, ID_ESTOQUE) VALUES (45001, 1)");
    }

    /** Types the text in the grid's search box (first filter field) and fills the grid again. */
    private static void filtrar(final ModeloAbstratoBusca pan, String texto) throws Exception {
        digitar(pan, "txtBusca", texto);
        chamar(pan, "preencherGrid");
    }

    /** Chooses the combo item whose id (Valor.getValor) is the value. */
    private static void escolherValor(Object dono, String nome, final Object valor) throws Exception {
        // The combo's type comes from the assignment target, so a field holding another component
        // type fails with ClassCastException.
        final JComboBox cmb = campo(dono, nome);
        naEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < cmb.getItemCount(); i++) {
                    // Each item must be a Valor. The match uses equals, so an Integer 8 matches
                    // only an Integer id, not a Long with the same number.
                    if (valor.equals(((Valor) cmb.getItemAt(i)).getValor())) {
                        cmb.setSelectedIndex(i);
                        return null;
                    }
                }
                // When no item has that id, the step fails instead of leaving the current
                // selection in place.
                throw new AssertionError("item " + valor + " não está em " + nome);
            }
        });
    }

    /**
     * The common path of a register whose form has a name (txtNome): Incluir with the name typed,
     * Salvar & Fechar; the grid lists it; Alterar to the second name; Excluir, confirmed. The rows
     * are read in the table by the key column (and the organ, for a table kept per organ).
     */
    private static void incluirAlterarExcluir(ModeloAbstratoBusca pan, Class<? extends Container> cadastro,
            String tabela, String chave, String nome, String novoNome) throws Exception {
        // FORNECEDOR rows are kept per organ, so every lookup on that table also filters ID_ORGAO
        // = '01'; for other tables the suffix is empty.
        String orgao = tabela.equals("FORNECEDOR") ? " AND ID_ORGAO = '01'" : "";
        clicarMouse(pan, "lblIncluir");
        Container cad = esperar(pan, cadastro);
        digitar(cad, "txtNome", nome);
        clicar(cad, "btnSalvarFechar");
        // Waits until exactly one row has the name, so a doubled save fails. The count is compared
        // as text, so its numeric type does not matter.
        assertEquals(mensagens(), "1", String.valueOf(esperarResultado(1, "SELECT COUNT(*) FROM " + tabela + " WHERE NOME = ?" + orgao, nome)));
        // The key is captured once and used for the edit and delete lookups, because the name
        // changes after the edit.
        Object id = valor("SELECT " + chave + " FROM " + tabela + " WHERE NOME = ?" + orgao, nome);
        selecionar(pan.getTabelaListagem(), nome);

        String sqlNome = "SELECT NOME FROM " + tabela + " WHERE " + chave + " = ?" + orgao;
        clicarMouse(pan, "lblAlterar");
        cad = esperar(pan, cadastro);
        digitar(cad, "txtNome", novoNome);
        clicar(cad, "btnSalvarFechar");
        assertEquals(novoNome, esperarResultado(novoNome, sqlNome, id));
        selecionar(pan.getTabelaListagem(), novoNome);

        clicarMouse(pan, "lblExcluir");
        // The delete goes through the confirmation prompt with this text before the row can
        // disappear.
        esperarMensagem("Deseja remover o registro selecionado?");
        assertNull(esperarResultado(null, sqlNome, id));
    }

    @Test
    public void estoque() throws Exception {
        limpar();
        Estoque pan = abrir("mnuEstoque", Estoque.class);
        incluirAlterarExcluir(pan, EstoqueCad.class, "ESTOQUE", "ID_ESTOQUE", "TS CAD ESTOQUE", "TS CAD DEPOSITO");
    }

    @Test
    public void seguradora() throws Exception {
        limpar();
        Seguradora pan = abrir("itmSeguradora", Seguradora.class);
        incluirAlterarExcluir(pan, SeguradoraCad.class, "SEGURADORA", "ID_SEGURO", "TS CAD SEGUROS", "TS CAD SEGUROS GERAIS");
    }

    @Test
    public void fornecedor() throws Exception {
        limpar();
        Fornecedor pan = abrir("itmFornecedor", Fornecedor.class);
        incluirAlterarExcluir(pan, FornecedorCad.class, "FORNECEDOR", "ID_FORNECEDOR", "TS CAD COMERCIAL", "TS CAD COMERCIAL LTDA");
    }

    /** With CAD_GRUPO on, a group of code 451 added in the stock 1, edited, listed and deleted. */
    @Test
    public void grupo() throws Exception {
        limpar();
        // The current switch value is saved and restored in finally, so later tests see the value
        // they started with even if this one fails.
        boolean cadgrupo = Global.cadgrupo;
        Global.cadgrupo = true;
        try {
            Grupo pan = abrir("itemGrupo", Grupo.class);
            clicarMouse(pan, "lblIncluir");
            GrupoCad cad = esperar(pan, GrupoCad.class);
            digitar(cad, "txtIdReal", "451");
            digitar(cad, "txtNome", "TS GRUPO INFORMATICA");
            // Standard group 8 and stock 1 are chosen by id. The int literals box to Integer,
            // which must equal the ids the combos hold.
            escolherValor(cad, "cmbGrupoPadrao", 8);
            escolherValor(cad, "cmbEstoque", 1);
            clicar(cad, "btnSalvarFechar");
            assertEquals(mensagens(), "1", String.valueOf(esperarResultado(1, "SELECT COUNT(*) FROM ESTOQUE_GRUPO WHERE ID_REAL = 451")));
            Object id = valor("SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE ID_REAL = 451");
            assertEquals("TS GRUPO INFORMATICA", valor("SELECT NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPO = ?", id));
            assertEquals(Integer.valueOf(8), valor("SELECT ID_GRUPOAUDESP FROM ESTOQUE_GRUPO WHERE ID_GRUPO = ?", id));
            // The stock is stored in the group-stock link table, so it is checked there, apart
            // from ESTOQUE_GRUPO.
            assertEquals(Integer.valueOf(1), valor("SELECT ID_ESTOQUE FROM ESTOQUE_GRUPO_ALMOXARIFADO WHERE ID_GRUPO = ?", id));

            selecionar(pan.getTabelaListagem(), "TS GRUPO INFORMATICA");
            clicarMouse(pan, "lblAlterar");
            cad = esperar(pan, GrupoCad.class);
            digitar(cad, "txtNome", "TS GRUPO INFORMATICA E REDES");
            clicar(cad, "btnSalvarFechar");
            assertEquals("TS GRUPO INFORMATICA E REDES", esperarResultado("TS GRUPO INFORMATICA E REDES", "SELECT NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPO = ?", id));
            selecionar(pan.getTabelaListagem(), "TS GRUPO INFORMATICA E REDES");

            clicarMouse(pan, "lblExcluir");
            // Unlike incluirAlterarExcluir, this delete waits for no confirmation message before
            // the row is gone.
            assertNull(esperarResultado(null, "SELECT NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPO = ?", id));
        } finally {
            Global.cadgrupo = cadgrupo;
        }
    }

    /**
     * Without CAD_GRUPO a group is neither added nor deleted and keeps its code and name, its useful
     * life can be set.
     */
    @Test
    public void grupoRegras() throws Exception {
        limpar();
        Grupo pan = abrir("itemGrupo", Grupo.class);
        // With the switch as this test finds it, the screen must hide both the add and the delete
        // labels.
        assertFalse(((Component) campo(pan, "lblIncluir")).isVisible());
        assertFalse(((Component) campo(pan, "lblExcluir")).isVisible());
        selecionar(pan.getTabelaListagem(), "TS GRUPO MOVEIS");
        clicarMouse(pan, "lblAlterar");
        GrupoCad cad = esperar(pan, GrupoCad.class);
        // The code and the name are locked in the form, yet the useful life stays editable.
        assertFalse(((Component) campo(cad, "txtIdReal")).isEnabled());
        assertFalse(((Component) campo(cad, "txtNome")).isEnabled());
        digitar(cad, "txtVidaUtil", "10");
        clicar(cad, "btnSalvarFechar");
        // VIDA_UTIL is compared as a double with zero tolerance, whatever numeric type the column
        // returns.
        assertEquals(10.0, ((Number) esperarResultado(10.0, "SELECT VIDA_UTIL FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 45001")).doubleValue(), 0);
        assertEquals("TS GRUPO MOVEIS", valor("SELECT NOME FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 45001"));
    }

    /** A material of the group 450 gets the code 450.0001 and its balance in the stock 1. */
    @Test
    public void material() throws Exception {
        limpar();
        Material pan = abrir("itemMaterial", Material.class);
        clicarMouse(pan, "lblIncluir");
        MaterialCad cad = esperar(pan, MaterialCad.class);
        // Choosing group 45001 (code 450) makes the new material's code 4500001: the group code
        // followed by a four-digit sequence. The grid shows it as 450.0001.
        escolherValor(cad, "cmbGrupo", 45001);
        digitar(cad, "txtNome", "TS CADEIRA GIRATORIA");
        digitar(cad, "txtUnidade", "UND");
        clicar(cad, "btnSalvarFechar");
        assertEquals(mensagens(), "TS CADEIRA GIRATORIA", esperarResultado("TS CADEIRA GIRATORIA", "SELECT NOME FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4500001'"));
        assertEquals(Integer.valueOf(45001), valor("SELECT ID_GRUPO FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4500001'"));
        // Saving a material also creates its balance row in stock 1.
        assertEquals(Integer.valueOf(1), valor("SELECT ID_ESTOQUE FROM ESTOQUE_SALDO WHERE ID_MATERIAL = '4500001'"));

        // The filter takes the stored code, while the grid row is found by its dotted display
        // form.
        filtrar(pan, "4500001");
        selecionar(pan.getTabelaListagem(), "450.0001");
        clicarMouse(pan, "lblAlterar");
        cad = esperar(pan, MaterialCad.class);
        digitar(cad, "txtNome", "TS CADEIRA FIXA");
        clicar(cad, "btnSalvarFechar");
        assertEquals("TS CADEIRA FIXA", esperarResultado("TS CADEIRA FIXA", "SELECT NOME FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4500001'"));
        selecionar(pan.getTabelaListagem(), "TS CADEIRA FIXA");

        clicarMouse(pan, "lblExcluir");
        assertNull(esperarResultado(null, "SELECT NOME FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4500001'"));
        // Deleting the material also removes its balance row. valor returns null when no row is
        // found.
        assertNull(valor("SELECT ID_ESTOQUE FROM ESTOQUE_SALDO WHERE ID_MATERIAL = '4500001'"));
    }

    /** A material that an asset uses is not deleted, nor its balance. */
    @Test
    public void materialComBemNaoExclui() throws Exception {
        limpar();
        // Material 4500009 gets a balance in stock 1 and an active asset (tombamento 45001) that
        // points at it. limpar removes the asset first on the next run.
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('4500009', 45001, 'TS MESA', 'UND')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '4500009')");
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ATIVO, VALOR) "
                + "VALUES (45001, 45001, '01', 1, '4500009', 'A', 300)");
        Material pan = abrir("itemMaterial", Material.class);
        filtrar(pan, "4500009");
        selecionar(pan.getTabelaListagem(), "450.0009");
        clicarMouse(pan, "lblExcluir");
        esperarMensagem("Este material não pode ser alterado ou excluído, pois já está sendo usado no patrimônio!");
        // The confirmation prompt must never be shown, because the in-use check refuses the delete
        // before it.
        assertFalse(mensagens(), mensagens().contains("Deseja remover"));
        assertEquals("TS MESA", valor("SELECT NOME FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4500009'"));
        assertEquals(Integer.valueOf(1), valor("SELECT ID_ESTOQUE FROM ESTOQUE_SALDO WHERE ID_MATERIAL = '4500009'"));
    }
}
