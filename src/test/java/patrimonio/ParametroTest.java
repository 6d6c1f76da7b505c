/*
 * Opens the system parameter dialog from the main window, ticks boxes or types values, and checks
 * what lands in the PATRIMONIO_PARAMETRO row of exercise 2026, órgão '01', and in the static
 * Global fields read from that row. That row and Global are shared by every test, so @Before
 * copies the listed columns into antes, and @After writes them back by index and re-reads Global
 * through Main.inicializarGlobal. Two tests run the dialog's batch jobs on their own assets: the
 * depreciation base, and the useful life and residual update.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * S2 Manutenção > Parâmetros do sistema (DlgParametro): the flags saved in PATRIMONIO_PARAMETRO
 * and read back into Global, "Executar" (VL_BASE_DEPRECIACAO) and "Continuar"
 * (DlgParamConservaVidaUtil: useful life and residual from the stock group). The parameter row of órgão
 * '01' / 2026 is shared by every test: it is put back after each test. Fixture ids 30031-30039.
 */
public class ParametroTest extends TesteBase {

    /**
     * Each name is concatenated into SELECT and UPDATE text, so only fixed column names belong
     * here; antes holds their values at the same indexes.
     */
    private static final String[] COLUNAS = {"CAD_GRUPO", "PLACA_AUTOMATICA", "DEPRECIACAO_ANUAL", "BLOQUEIO_INCORP_MANUAL",
        "BLOQUEIO_INCORP_LOTE", "BLOQUEIO_AQUISICAO_COMPRA", "BLOQUEIO_ESTOQUE_DIFERENTE", "DEPRECIACAO_DT_REAVALIACAO",
        "CONTROLE_CONSERVACAO", "RESPONSAVEL", "CARGO_RESPONSAVEL", "CARREGAR_IMAGEM_BUSCA", "ALTERAR_SUBGRUPO",
        "INCORPORACAO_SEM_EMPENHO", "TOTALIZACAO_ATUALIZADA", "DEPRECIACAO_DIA15", "DESCRICAO_TERMO"};
    private final Object[] antes = new Object[COLUNAS.length];

    @Before
    public void guardarParametros() throws Exception {
        for (int i = 0; i < COLUNAS.length; i++) {
            antes[i] = parametro(COLUNAS[i]);
        }
    }

    @After
    public void restaurarParametros() throws Exception {
        for (int i = 0; i < COLUNAS.length; i++) {
            // Each saved value goes back to the same row as a bound parameter.
            sql("UPDATE PATRIMONIO_PARAMETRO SET " + COLUNAS[i] + " = ? WHERE ID_EXERCICIO = 2026 AND ID_ORGAO = '01'", antes[i]);
        }
        // These two flags are cleared by hand before Global is re-read. They have no column in
        // COLUNAS, and salvaOsParametrosELeNoGlobal ticks chkSecundario and asserts
        // Global.grupoSecundario.
        Global.grupoSecundario = false;
        Global.incorporaIndividual = false;
        // Re-reading Global from the restored row undoes the values that the save and the test put
        // into memory.
        Main.inicializarGlobal(acesso.getConexao());
    }

    private static Object parametro(String coluna) throws Exception {
        return valor("SELECT " + coluna + " FROM PATRIMONIO_PARAMETRO WHERE ID_EXERCICIO = 2026 AND ID_ORGAO = '01'");
    }


    /** Opens Manutenção > Parâmetros do sistema. */
    private static DlgParametro abrir() throws Exception {
        clicar(abrirPrincipal(), "itemParametros");
        return esperarJanela(DlgParametro.class);
    }

    /**
     * All boxes are set in one call through naEdt. Boxes are only ever ticked here, never
     * unticked, so every other box keeps the state the dialog loaded.
     */
    private static void marcar(final DlgParametro dlg, final String... checks) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                for (String c : checks) {
                    ((JCheckBox) campo(dlg, c)).setSelected(true);
                }
                return null;
            }
        });
    }

    @Test
    public void salvaOsParametrosELeNoGlobal() throws Exception {
        DlgParametro dlg = abrir();
        marcar(dlg, "chkPlacaAutomatica", "chkAlterarSubGrupo", "chkTotalizacaoAtualizada", "chkDepreciacaoDia15", "chkSecundario");
        digitar(dlg, "txtResponsavel", "J15C MARIA DA SILVA");
        digitar(dlg, "txtCargo", "DIRETORA DE PATRIMONIO");
        digitar(dlg, "jtaDescTermo", "J15C RECEBI OS BENS ABAIXO");
        // jButton2 saves and closes the dialog; the loop waits up to 50 tries for it to disappear.
        clicar(dlg, "jButton2");
        for (int i = 0; i < 50 && dlg.isShowing(); i++) {
            dormir(100);
        }
        assertFalse(dlg.isShowing());

        assertEquals("S", parametro("PLACA_AUTOMATICA"));
        assertEquals("S", parametro("ALTERAR_SUBGRUPO"));
        assertEquals("S", parametro("TOTALIZACAO_ATUALIZADA"));
        assertEquals("S", parametro("DEPRECIACAO_DIA15"));
        // CAD_GRUPO and DEPRECIACAO_ANUAL read "N" because their boxes were left as loaded, which
        // this assertion takes to be unticked.
        assertEquals("N", parametro("CAD_GRUPO"));
        assertEquals("N", parametro("DEPRECIACAO_ANUAL"));
        assertEquals("J15C MARIA DA SILVA", parametro("RESPONSAVEL"));
        assertEquals("DIRETORA DE PATRIMONIO", parametro("CARGO_RESPONSAVEL"));
        assertEquals("J15C RECEBI OS BENS ABAIXO", parametro("DESCRICAO_TERMO"));
        // The save itself already updates Global in memory, before any new login.
        assertTrue(Global.placaAutomatica && Global.alterarSubGrupo && Global.DepreciacaoDia15 && Global.grupoSecundario);
        assertEquals("J15C RECEBI OS BENS ABAIXO", Global.descTermo);

        // a new login reads them back
        Global.placaAutomatica = Global.alterarSubGrupo = Global.totalizacaoAtualizada = Global.DepreciacaoDia15 = false;
        Global.responsavel = Global.descTermo = null;
        Main.inicializarGlobal(acesso.getConexao());
        assertTrue(Global.placaAutomatica && Global.alterarSubGrupo && Global.totalizacaoAtualizada && Global.DepreciacaoDia15);
        // Boxes that were not ticked read back as false.
        assertFalse(Global.cadgrupo || Global.depreAnual || Global.bloqIncorpManual);
        assertEquals("J15C MARIA DA SILVA", Global.responsavel);
        assertEquals("DIRETORA DE PATRIMONIO", Global.cargo_responsavel);
        assertEquals("J15C RECEBI OS BENS ABAIXO", Global.descTermo);
        fecharJanelas();
        // ALTERAR_SUBGRUPO shows Movimento > Reclassificação de Bens; the dialog shows the saved values
        assertTrue(((JMenuItem) campo(abrirPrincipal(), "itmReclassificarBens")).isVisible());
        dlg = abrir();
        assertTrue(((JCheckBox) campo(dlg, "chkPlacaAutomatica")).isSelected());
        assertEquals("J15C RECEBI OS BENS ABAIXO", ((JTextArea) campo(dlg, "jtaDescTermo")).getText());
    }

    @Test
    public void limitaADescricaoDoTermo() throws Exception {
        final DlgParametro dlg = abrir();
        StringBuilder sb = new StringBuilder();
        // i % 26 cycles A to Z, so the 2600 characters are 100 alphabets; the first 2500 are 96
        // alphabets (2496 characters) followed by ABCD.
        for (int i = 0; i < 2600; i++) {
            sb.append((char) ('A' + i % 26));
        }
        digitar(dlg, "jtaDescTermo", sb.toString());
        // the area loses the focus
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // The private focus-lost handler is called by reflection with a null event, so it
                // must not use its argument; it shows exactly one warning about the 2500-character
                // limit.
                java.lang.reflect.Method m = DlgParametro.class.getDeclaredMethod("jtaDescTermoFocusLost", java.awt.event.FocusEvent.class);
                m.setAccessible(true);
                return m.invoke(dlg, (Object) null);
            }
        });
        assertEquals("[O tamanho do campo não pode exceder 2500 caracteres.]", mensagens());
        clicar(dlg, "jButton2");
        for (int i = 0; i < 50 && dlg.isShowing(); i++) {
            dormir(100);
        }
        // Only the first 2500 characters reach DESCRICAO_TERMO.
        assertEquals(sb.substring(0, 2500), parametro("DESCRICAO_TERMO"));
    }

    @Test
    public void executarRecalculaABaseDaDepreciacao() throws Exception {
        // Items are deleted before their reavaliação headers, and those before the assets, all in
        // 30031-30039, so each run starts clean.
        sql("DELETE FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_REAVALIACAO_ITEM BETWEEN 30031 AND 30039");
        sql("DELETE FROM PATRIMONIO_REAVALIACAO WHERE ID_REAVALIACAO BETWEEN 30031 AND 30039");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 30031 AND 30039");
        String bem = "INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ATIVO, VALOR) VALUES (?, ?, '01', 1, ?, ?)";
        sql(bem, 30031, 30031, "A", 1000);
        // 30032 is written off ('B'), yet as checked below it still gets a base; 30034 is 'E' and
        // gets none.
        sql(bem, 30032, 30032, "B", 2000);
        sql(bem, 30033, 30033, "A", 3000);
        sql(bem, 30034, 30034, "E", 4000);
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, DATA) VALUES (30031, '2026-01-10')");
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, DATA) VALUES (30032, '2026-02-20')");
        String item = "INSERT INTO PATRIMONIO_REAVALIACAO_ITEM (ID_REAVALIACAO_ITEM, ID_REAVALIACAO, ID_TOMBAMENTO, VL_REAVALIACAO) VALUES (?, ?, ?, ?)";
        // Asset 30032 has 2500 in reavaliação 30031 and 2700 in the later 30032, asset 30033 has a
        // reavaliação of 0, and asset 30031 has none.
        sql(item, 30031, 30031, 30032, 2500);
        sql(item, 30032, 30032, 30032, 2700);
        sql(item, 30033, 30031, 30033, 0);

        DlgParametro dlg = abrir();
        // jButton4 is Executar, which sets VL_BASE_DEPRECIACAO on the assets.
        clicar(dlg, "jButton4");
        esperarMensagem("Finalizado com sucesso!");
        // Exactly one message is shown.
        assertEquals("[Finalizado com sucesso!]", mensagens());
        String b = "SELECT VL_BASE_DEPRECIACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ?";
        assertEquals(new BigDecimal("1000.00"), valor(b, 30031));  // no reavaliação: VALOR
        assertEquals(new BigDecimal("2700.00"), valor(b, 30032));  // the latest reavaliação
        assertEquals(new BigDecimal("3000.00"), valor(b, 30033));  // reavaliação of 0: VALOR
        assertNull(valor(b, 30034));                               // excluded asset: untouched
    }

    @Test
    public void continuarAtualizaVidaUtilEResidual() throws Exception {
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 30035 AND 30036");
        // The stock group and material are created only when absent, so a rerun reuses them; the
        // group gives a useful life of 10 and a residual of 5 percent.
        if (valor("SELECT 1 FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 30031") == null) {
            sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, NOME, ID_GRUPOAUDESP, VIDA_UTIL, PORC_RESIDUAL) VALUES (30031, 1, 'J15C GRUPO VIDA UTIL', 8, 10, 5)");
            sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('30031', 30031, 'J15C ESTANTE', 'UND')");
        }
        // Both assets start with a useful life of 3 and a residual value of 100, so any change
        // shows that the job touched them.
        String bem = "INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ATIVO, VALOR, "
                + "VIDA_UTIL, VALOR_RESIDUAL, DT_CADASTRO) VALUES (?, ?, '01', 1, '30031', 'A', 900, 3, 100, ?)";
        // 30035 is incorporated after the cutoff typed below, and 30036 before it.
        sql(bem, 30035, 30035, java.sql.Date.valueOf("2026-02-01"));
        sql(bem, 30036, 30036, java.sql.Date.valueOf("2025-12-01"));

        // jButton1 is Continuar, which opens DlgParamConservaVidaUtil.
        clicar(abrir(), "jButton1");
        DlgParamConservaVidaUtil dlg = esperarJanela(DlgParamConservaVidaUtil.class);
        // Running without the incorporation date is refused, with that single message.
        clicar(dlg, "btnExecutar");
        esperarMensagem("Informe a data de incorporação!");
        assertEquals("[Informe a data de incorporação!]", mensagens());
        digitar(dlg, "txtData", "01/01/2026");
        clicar(dlg, "btnExecutar");
        esperarMensagem("Finalizado com sucesso!");
        String t = "SELECT %s FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ?";
        // incorporated after the date: the group's useful life and residual percentage
        assertEquals(10.0, (Double) valor(String.format(t, "VIDA_UTIL"), 30035), 0);
        assertEquals(5.0, (Double) valor(String.format(t, "PORC_RESIDUAL"), 30035), 0);
        // VALOR_RESIDUAL is emptied once the residual percentage is set.
        assertNull(valor(String.format(t, "VALOR_RESIDUAL"), 30035));
        // incorporated before: as it was
        assertEquals(3.0, (Double) valor(String.format(t, "VIDA_UTIL"), 30036), 0);
        assertEquals(new BigDecimal("100.00"), valor(String.format(t, "VALOR_RESIDUAL"), 30036));
    }
}
