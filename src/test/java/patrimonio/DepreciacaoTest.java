/*
 * Drives the depreciation dialog end to end for one asset per run and checks the rows it writes or
 * refuses to write. `bem` rebuilds an asset row, and once per database its stock material, group
 * and balance, so every test starts from a known state. `depreciar` then opens the dialog from the
 * main window, picks the plate and the month, runs it and waits for the expected message. The
 * tests read back `PATRIMONIO_DEPRECIACAO` and `PATRIMONIO_TOMBAMENTO` to prove what was or was
 * not stored. `fecharJanelas` must run between two `depreciar` calls so the next one opens a fresh
 * dialog.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * M19 Movimento > Depreciação (DlgDepreciacaoCRC), "Por Bem Patrimonial": the month's share of one
 * asset stored in PATRIMONIO_DEPRECIACAO and the asset's VALOR_ATUAL / VALOR_DEPRECIADO updated,
 * and the rules that refuse a run. Fixture ids and plates 30001-30009.
 */
public class DepreciacaoTest extends TesteBase {

    /**
     * Asset of plate = id, value 12345,67, the given depreciation base (null: not computed yet),
     * 10% residual, useful life 5 years, incorporated on dtCadastro; depreciado: a
     * PATRIMONIO_DEPRECIACAO row already made for MAR/2026.
     */
    private static void bem(int placa, String base, String dtCadastro, boolean depreciado) throws Exception {
        // Deleting before inserting lets a test be rerun on the same database, since the asset and
        // its depreciation rows use fixed ids.
        sql("DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = ?", placa);
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ?", placa);
        // The shared material, group and balance are created only when material '30001' is
        // missing, so later calls reuse them instead of inserting duplicates.
        if (valor("SELECT 1 FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '30001'") == null) {
            sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (30001, '30001', 'J15C MOVEIS', 'M')");
            sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (30001, 1, 'J15C GRUPO', 8)");
            sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('30001', 30001, 'J15C MESA', 'UND')");
            sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '30001')");
        }
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_GRUPO_AUDESP, "
                + "ATIVO, CONSERVACAO, VALOR, VALOR_ATUAL, VALOR_DEPRECIADO, VL_BASE_DEPRECIACAO, PORC_RESIDUAL, VIDA_UTIL, DT_CADASTRO) "
                + "VALUES (?, ?, '01', 1, '30001', 30001, 'A', '2', 12345.67, 12345.67, 0, ?, 10, 5, ?)",
                placa, placa, base, java.sql.Date.valueOf(dtCadastro));
        if (depreciado) {
            // The depreciation id reuses the plate so the row stays inside the 30001-30009 fixture
            // range and is removed by the delete at the top.
            sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, REFERENCIA, ANO, MES, QTDE_DEPRECIADA, DATA) "
                    + "VALUES (?, ?, 'MAR/2026', 2026, 3, 1, '2026-03-31')", placa, placa);
        }
    }

    /** Opens the dialog from the menu, picks the asset and the month (0 = JANEIRO) and runs F6 - Executar. */
    private static DlgDepreciacaoCRC depreciar(String placa, final int mes, String mensagem) throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmDepreciacao");
        final DlgDepreciacaoCRC dlg = esperarJanela(DlgDepreciacaoCRC.class);
        clicar(dlg, "rbPlaca");
        digitar(dlg, "txtCodPlaca", placa);
        chamar(dlg, "buscarCodPatrimonio");
        final JComboBox cbMes = campo(dlg, "cbMes");
        // The combo box is changed through `naEdt`, which runs the Callable, so the selection
        // happens on the Swing event thread like a user's click.
        naEdt(new Callable<Object>() {
            public Object call() {
                cbMes.setSelectedIndex(mes);
                return null;
            }
        });
        clicar(dlg, "btnImprimir");
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, and stops as soon as the
        // expected text shows up among the captured messages.
        for (int i = 0; i < 100 && !mensagens().contains(mensagem); i++) {
            dormir(100);
        }
        // Passing all captured messages as the assertion text shows on failure what the dialog
        // actually said.
        assertTrue(mensagens(), mensagens().contains(mensagem));
        return dlg;
    }

    private static double numero(String sql, Object... valores) throws Exception {
        // Casting to Number lets both integer results such as COUNT(*) and decimal columns be
        // compared as double; a query with no row or a NULL value would fail here.
        return ((Number) valor(sql, valores)).doubleValue();
    }

    @Test
    public void depreciaOMesDeUmBem() throws Exception {
        bem(30001, "12345.67", "2026-01-10", false);
        // Month index 2 is MARÇO, which matches the MAR/2026 reference asserted below.
        depreciar("30001", 2, "Depreciação finalizada com sucesso!");

        // residual 10% of 12345,67 = 1234,56 (cut); (12345,67 - 1234,567) / (5 years * 12 months)
        // = 185,185... cut to 185,18; 12345,67 - 185,18 = 12160,49
        String d = "SELECT %s FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 30001";
        assertEquals(185.18, numero(String.format(d, "VALOR_DEPRECIADO")), 0.001);
        assertEquals(12345.67, numero(String.format(d, "VALOR_ANTERIOR")), 0.001);
        assertEquals(12160.49, numero(String.format(d, "VALOR_NOVO")), 0.001);
        assertEquals(1234.56, numero(String.format(d, "VALOR_RESIDUAL")), 0.001);
        assertEquals(5, numero(String.format(d, "VIDA_UTIL")), 0.001);
        assertEquals("MAR/2026", valor(String.format(d, "REFERENCIA")));
        assertEquals(3, numero(String.format(d, "MES")), 0);
        assertEquals(1, numero(String.format(d, "QTDE_DEPRECIADA")), 0);
        assertEquals("ADMIN", valor(String.format(d, "USUARIO_LOGIN")));
        // The asset's current value must equal the stored VALOR_NOVO, and its accumulated
        // depreciation the month's share, since it started at 0.
        assertEquals(12160.49, numero("SELECT VALOR_ATUAL FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30001"), 0.001);
        assertEquals(185.18, numero("SELECT VALOR_DEPRECIADO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30001"), 0.001);
    }

    @Test
    public void recusaMesJaDepreciadoOuAnterior() throws Exception {
        bem(30002, "12345.67", "2026-01-10", true);
        // The fixture already holds MAR/2026, so index 2 repeats that reference.
        depreciar("30002", 2, "Depreciação já efetuada para a referência selecionada (MAR/2026)!");
        fecharJanelas();
        // Index 1 is FEV/2026, before the last depreciated month 3/2026.
        depreciar("30002", 1, "Não é possível depreciar o bem patrimonial com referência anterior à 3/2026!");
        fecharJanelas();
        // a depreciation in a later year (JAN/2027) refuses DEZ/2026 too
        sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, REFERENCIA, ANO, MES, QTDE_DEPRECIADA, DATA) "
                + "VALUES (30009, 30002, 'JAN/2027', 2027, 1, 1, '2027-01-31')");
        // Index 11 is DEZ/2026, now before the latest reference 1/2027.
        depreciar("30002", 11, "Não é possível depreciar o bem patrimonial com referência anterior à 1/2027!");
        // Two rows are the MAR/2026 fixture and the JAN/2027 insert; no refused run added any, and
        // the asset value stayed untouched.
        assertEquals(2, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 30002"), 0);
        assertEquals(12345.67, numero("SELECT VALOR_ATUAL FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30002"), 0.001);
    }

    @Test
    public void recusaSemBemSemBaseOuIncorporadoDepois() throws Exception {
        // An empty plate leaves no asset selected, so the run stops before any calculation.
        depreciar("", 2, "Selecione o bem patrimonial para efetuar o cálculo!");
        fecharJanelas();
        // A null depreciation base triggers the parameters message instead of a calculation.
        bem(30003, null, "2026-01-10", false);
        depreciar("30003", 2, "Atenção, é necessário 'Atualizar Valor Base do cálculo para Depreciação', nos parâmetros do sistema!");
        fecharJanelas();
        // Incorporation on 02/04/2026 falls after the MAR/2026 reference.
        bem(30004, "12345.67", "2026-04-02", false);
        depreciar("30004", 2, "não pode ser depreciado pois sua data de incorporação(02/04/2026), é superior à referência selecionada!");
        // Neither refused asset may have a depreciation row.
        assertEquals(0, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO IN (30003, 30004)"), 0);
    }
}
