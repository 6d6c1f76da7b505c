/*
 * Tests for the revaluation screen, driven through its GUI as a user would. Before each test,
 * bens() rebuilds the fixture: two sectors, a supplier, a material and three assets. incluir and
 * item fill the form. The tests then read back PATRIMONIO_REAVALIACAO and
 * PATRIMONIO_REAVALIACAO_ITEM, and one of them the R46 report text. The form only shows an asset's
 * values after its lookup has run, which is why buscarPatrimonio is called before any value is
 * typed.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * M18 Movimento > Reavaliação de Bens: a revaluation made and changed through ReavaliacaoCad as
 * the browse panel opens it (Incluir / Alterar), read back from PATRIMONIO_REAVALIACAO(_ITEM) and
 * in R46 Inventário para Reavaliação; then the rules of the form. Fixture ids and plates
 * 43001-43009, processes RJB-43...
 */
public class ReavaliacaoTest extends TesteBase {

    /** Active assets 43001 (value now 720) and 43002 (650) of sector 43002; 43003 written off. */
    @Before
    public void bens() throws Exception {
        // Rows are removed before the rows they point to: items before their revaluation and
        // asset, and assets before their material, supplier and sector. Any such reference stays
        // valid at each step.
        sql("DELETE FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_TOMBAMENTO BETWEEN 43001 AND 43009");
        sql("DELETE FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO STARTING WITH 'RJB-43'");
        // A closed April 2026 would refuse saves dated in that month, so every test starts with
        // the month open.
        sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 4");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 43001 AND 43009");
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4300001'");
        sql("DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 43001");
        sql("DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 43001 AND 43002");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (43001, 'RJB SEC EDUCACAO', 'P')");
        // 43002 is a secondary sector ('S') under primary 43001; all three assets are placed in
        // 43002.
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (43002, 'RJB ESCOLA', 'S', 43001)");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (43001, '01', 'RJB MOVEIS ESCOLARES')");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE) VALUES ('4300001', 'RJB CARTEIRA', 'UND')");
        // Plate equals id for 43001-43003. 43003 gets ATIVO 'B' (written off) and the others 'A'.
        // VALOR is 800 for all three, but VALOR_ATUAL is 720 for 43001 and 650 otherwise, so the
        // form's previous value can be told apart from VALOR.
        for (int placa = 43001; placa <= 43003; placa++) {
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_SETOR, ID_FORNECEDOR, ATIVO, "
                    + "CONSERVACAO, VALOR, VALOR_ATUAL, DT_CADASTRO) VALUES (?, ?, '01', 1, '4300001', 43002, 43001, ?, '3', 800, ?, '2026-01-10')",
                    placa, placa, placa == 43003 ? "B" : "A", placa == 43001 ? 720 : 650);
        }
    }

    /** Incluir: the form of a new revaluation with its process and date. */
    private static ReavaliacaoCad incluir(String processo, String data) throws Exception {
        // The panel comes from the menu item, and the form opens from its Incluir label and is
        // found inside that panel, the same path as a click by the user.
        Reavaliacao pan = abrir("itmReavaliacao", Reavaliacao.class);
        clicarMouse(pan, "lblIncluir");
        ReavaliacaoCad cad = procurar(pan, ReavaliacaoCad.class);
        digitar(cad, "txtProcesso", processo);
        digitar(cad, "txtData", data);
        return cad;
    }

    /** Types a plate (leaving the field looks it up), its revalued value, and Incluir Item. */
    private static void item(ReavaliacaoCad cad, String placa, String valor) throws Exception {
        digitar(cad, "txtCodTombo", placa);
        // The lookup is run directly instead of waiting on a focus change, so the description and
        // previous value are loaded before the revalued value is typed.
        chamar(cad, "buscarPatrimonio");
        digitar(cad, "txtVlReavaliacao", valor);
        clicar(cad, "btnIncluirItem");
    }


    /**
     * Casting to Number makes integer and decimal columns comparable as double. A null result
     * makes the cast call throw and so fails the test.
     */
    private static double numero(String sql, Object... valores) throws Exception {
        return ((Number) valor(sql, valores)).doubleValue();
    }

    /**
     * Template for one item column: %s is the column name, and the two parameters are the plate,
     * then the revaluation id.
     */
    private static final String ITEM = "SELECT %s FROM PATRIMONIO_REAVALIACAO_ITEM WHERE PLACA = ? AND ID_REAVALIACAO = ?";

    @Test
    public void novaReavaliacao() throws Exception {
        // The first item is typed field by field so its RCMS number, RCMS date and first quote are
        // also filled; the second one uses item().
        ReavaliacaoCad cad = incluir("RJB-43001", "10/03/2026");
        digitar(cad, "txtCodTombo", "43001");
        chamar(cad, "buscarPatrimonio");
        assertEquals("RJB CARTEIRA", ((JTextField) campo(cad, "txtTombo")).getText());
        // 720,00 is VALOR_ATUAL, not VALOR (800), written with a comma decimal.
        assertEquals("720,00", ((JTextField) campo(cad, "txtVlAnterior")).getText());
        // Typed with a dot for thousands and a comma for decimals; it is stored as 1250 (checked
        // below).
        digitar(cad, "txtVlReavaliacao", "1.250,00");
        digitar(cad, "txtRcms", "430");
        digitar(cad, "txtDataRcms", "01/03/2026");
        digitar(cad, "txtCotacao1", "1.200,00");
        clicar(cad, "btnIncluirItem");
        item(cad, "43002", "700,00");
        assertEquals(2, ((JTable) campo(cad, "tblItem")).getRowCount());
        clicar(cad, "btnSalvarFechar");
        // An empty message list, "[]", means the save raised no dialog.
        dormir(500);
        assertEquals("[]", mensagens());

        Object id = valor("SELECT ID_REAVALIACAO FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO = 'RJB-43001'");
        // The typed date 10/03/2026 is stored as 2026-03-10. USUARIO is the logged-in user's name.
        assertEquals("2026-03-10", String.valueOf(valor("SELECT DATA FROM PATRIMONIO_REAVALIACAO WHERE ID_REAVALIACAO = ?", id)));
        assertEquals("ADMINISTRADOR", valor("SELECT USUARIO FROM PATRIMONIO_REAVALIACAO WHERE ID_REAVALIACAO = ?", id));
        assertEquals(720, numero(String.format(ITEM, "VL_ANTERIOR"), 43001, id), 0.001);
        assertEquals(1250, numero(String.format(ITEM, "VL_REAVALIACAO"), 43001, id), 0.001);
        assertEquals(430, numero(String.format(ITEM, "ID_RCMS"), 43001, id), 0);
        assertEquals("2026-03-01", String.valueOf(valor(String.format(ITEM, "DATA_RCMS"), 43001, id)));
        assertEquals(1200, numero(String.format(ITEM, "RCMS_COTACAO1"), 43001, id), 0.001);
        // Asset id, material and supplier are copied from the asset into the item row.
        assertEquals(43001, numero(String.format(ITEM, "ID_TOMBAMENTO"), 43001, id), 0);
        assertEquals("4300001", valor(String.format(ITEM, "ID_MATERIAL"), 43001, id));
        assertEquals(43001, numero(String.format(ITEM, "ID_FORNECEDOR"), 43001, id), 0);
        assertEquals(650, numero(String.format(ITEM, "VL_ANTERIOR"), 43002, id), 0.001);
        assertEquals(700, numero(String.format(ITEM, "VL_REAVALIACAO"), 43002, id), 0.001);
        fecharJanelas();

        // R46 of the process
        clicar(abrirPrincipal(), "itmRptReavaliacao");
        DlgRptReavaliacao rpt = esperarJanela(DlgRptReavaliacao.class);
        digitar(rpt, "txtProcesso", "RJB-43001");
        clicar(rpt, "rbReavaliados");
        clicar(rpt, "btnVisualizar");
        String t = texto(esperarRelatorio());
        // R46 lines: the plate is padded to six digits (043001), the material shows as code and
        // name, DT_CADASTRO 2026-01-10 shows as 10/01/2026, and conservation '3' shows as REGULAR.
        assertTrue(t, t.contains("043001\n4300001 - RJB CARTEIRA\n43001\n43002\n10/01/2026\nREGULAR\n"));
        assertTrue(t, t.contains("043002\n4300001 - RJB CARTEIRA\n43001\n43002\n10/01/2026\nREGULAR\n"));
        assertTrue(t, t.contains("Total de bens: 2"));
    }

    /** Alterar: the saved revaluation comes back with its item, which is changed in place; a second item joins. */
    @Test
    public void alteraReavaliacao() throws Exception {
        // The id is MAX+1 over the table, so the row is found afterwards by its process.
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, PROCESSO, DATA, USUARIO) "
                + "SELECT COALESCE(MAX(ID_REAVALIACAO), 0) + 1, 'RJB-43002', '2026-03-05', 'ADMINISTRADOR' FROM PATRIMONIO_REAVALIACAO");
        Object id = valor("SELECT ID_REAVALIACAO FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO = 'RJB-43002'");
        sql("INSERT INTO PATRIMONIO_REAVALIACAO_ITEM (ID_REAVALIACAO_ITEM, ID_REAVALIACAO, ID_TOMBAMENTO, PLACA, ID_MATERIAL, "
                + "ID_FORNECEDOR, USUARIO, VL_ANTERIOR, VL_REAVALIACAO) SELECT COALESCE(MAX(ID_REAVALIACAO_ITEM), 0) + 1, ?, 43001, 43001, "
                + "'4300001', 43001, 'ADMINISTRADOR', 720, 1000 FROM PATRIMONIO_REAVALIACAO_ITEM", id);
        // Kept to prove below that editing the line for 43001 updates this same row and does not
        // add a new one.
        Object idItem = valor("SELECT ID_REAVALIACAO_ITEM FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_REAVALIACAO = ?", id);

        final Reavaliacao pan = abrir("itmReavaliacao", Reavaliacao.class);
        final String chave = String.valueOf(id);
        // Swing tables are changed on the event thread. The row whose first key equals the id,
        // compared as text, is selected so that Alterar opens it.
        naEdt(new Callable<Object>() {
            public Object call() {
                JTable grade = pan.getTabelaListagem();
                for (int i = 0; i < grade.getRowCount(); i++) {
                    if (pan.getChaveNaPosicao(i)[0].equals(chave)) {
                        grade.setRowSelectionInterval(i, i);
                    }
                }
                return null;
            }
        });
        clicarMouse(pan, "lblAlterar");
        ReavaliacaoCad cad = procurar(pan, ReavaliacaoCad.class);
        assertEquals("RJB-43002", ((JTextField) campo(cad, "txtProcesso")).getText());
        assertEquals(1, ((JTable) campo(cad, "tblItem")).getRowCount());
        digitar(cad, "txtProcesso", "RJB-43003");
        // 43001 is already a line: typing it again replaces its value, so the row count reaches 2
        // and not 3, and the item id stays the same.
        item(cad, "43001", "1.100,00");
        item(cad, "43002", "600,00");
        clicar(cad, "btnSalvarFechar");
        dormir(500);
        assertEquals("[]", mensagens());

        assertEquals("RJB-43003", valor("SELECT PROCESSO FROM PATRIMONIO_REAVALIACAO WHERE ID_REAVALIACAO = ?", id));
        assertEquals(2, numero("SELECT COUNT(*) FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_REAVALIACAO = ?", id), 0);
        assertEquals(idItem, valor(String.format(ITEM, "ID_REAVALIACAO_ITEM"), 43001, id));
        assertEquals(1100, numero(String.format(ITEM, "VL_REAVALIACAO"), 43001, id), 0.001);
        assertEquals(600, numero(String.format(ITEM, "VL_REAVALIACAO"), 43002, id), 0.001);
    }

    /**
     * Refused, nothing written: no process, no asset, an asset without its value or written off,
     * a date in a closed month; and Excluir.
     */
    @Test
    public void recusaReavaliacaoIncompletaOuEmMesEncerrado() throws Exception {
        // The checks fire one at a time in this order: the process, then at least one item, then
        // the revalued value, then a valid asset.
        ReavaliacaoCad cad = incluir("", "10/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário digitar o processo!");
        digitar(cad, "txtProcesso", "RJB-43004");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Inclua ao menos um bem patrimonial na reavaliação!");
        digitar(cad, "txtCodTombo", "43001");
        chamar(cad, "buscarPatrimonio");
        clicar(cad, "btnIncluirItem");
        esperarMensagem("É necessário digitar o valor reavaliado!");
        // 43003 is written off, so the lookup leaves no asset selected and the line is refused;
        // the table stays empty.
        item(cad, "43003", "100,00");
        esperarMensagem("Selecione o Bem Patrimonial!");
        assertEquals(0, ((JTable) campo(cad, "tblItem")).getRowCount());

        // The finally block reopens April 2026 even if the assertion fails, so the row cannot
        // block other tests.
        sql("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES ('01', 2026, 4)");
        try {
            // A valid line is added first, so that the earlier checks pass and the save reaches
            // the closed-month check with the date 10/04/2026.
            item(cad, "43001", "900,00");
            digitar(cad, "txtData", "10/04/2026");
            clicar(cad, "btnSalvarFechar");
            esperarMensagem("Mês encerrado! Contate o administrador do Patrimônio.");
        } finally {
            sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 4");
        }
        assertEquals(0, numero("SELECT COUNT(*) FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO = 'RJB-43004'"), 0);
        assertEquals(0, numero("SELECT COUNT(*) FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_TOMBAMENTO BETWEEN 43001 AND 43003"), 0);
        fecharJanelas();

        // Gives the browse panel at least one row for row 0 to select.
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, PROCESSO, DATA, USUARIO) "
                + "SELECT COALESCE(MAX(ID_REAVALIACAO), 0) + 1, 'RJB-43005', '2026-03-05', 'ADMINISTRADOR' FROM PATRIMONIO_REAVALIACAO");
        final Reavaliacao pan = abrir("itmReavaliacao", Reavaliacao.class);
        naEdt(new Callable<Object>() {
            public Object call() {
                pan.getTabelaListagem().setRowSelectionInterval(0, 0);
                return null;
            }
        });
        // The count goes through its text into BigDecimal, so the comparison does not depend on
        // the integer type the driver returns.
        BigDecimal antes = new BigDecimal(String.valueOf(valor("SELECT COUNT(*) FROM PATRIMONIO_REAVALIACAO")));
        clicarMouse(pan, "lblExcluir");
        esperarMensagem("Não é possivel excluir a reavaliação de Bens Patrimoniais!");
        assertEquals(antes, new BigDecimal(String.valueOf(valor("SELECT COUNT(*) FROM PATRIMONIO_REAVALIACAO"))));
    }
}
