/*
 * Rebuilds the fixture before every test: sectors, a supplier, two AUDESP sub-groups, a 2026 plan
 * account with its ledger and expense, a stock group and material, three assets through bem(), one
 * depreciation, the 2025 closing rows, a revaluation and a reclassification. Each test opens a
 * report dialog, sets its filters through typing, ticking, combo choice or ajustar, and previews
 * through visualizar. It then compares the preview's line-joined text, with money written through
 * valores. recusado waits for a message in the log and serves both refusals and the export's
 * success message. Global flags the tests change are put back in finally blocks.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import eddydata.modelo.ModeloCadastro;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.JSpinner;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

/**
 * R40-R43, R45-R48 Relatório > Totalização Sub-Grupo (its four layouts), Balanço do Patrimônio,
 * Relatório de Encerramento, Resumo de Movimento, Bens Depreciados, Inventário para Reavaliação
 * (preview and F8 Exportar XLS), Auditoria and Reclassificação Contábil por Sub-Grupo: each
 * dialog as the menu opens it, its filters set, F7 Visualizar, and the rows and totals of the
 * preview; then the filters the dialogs require. Fixture ids and plates 41001-41009.
 */
public class RelatorioContabilTest extends TesteBase {

    /**
     * Sub-group 41001 VEICULOS (plan account 1.2.3.1.1.41.01, ledger Feb/2026 debit 5000, credit
     * 1000), stock group 41001 FROTA of it; assets of sector 41002 GARAGEM: 41001 (3000, now 2900
     * after the FEV/2026 depreciation of 100), 41002 (1000, written off 20/02/2026) and 41003
     * (2000), all incorporated in Feb/2026; the 2025 closing of 41001 and 41003; revaluation
     * RJB-41001 of 41003 (2500); 41001 reclassified from sub-group 41002 MAQUINAS on 15/02/2026.
     */
    @Before
    public void bens() throws Exception {
        // Dependent rows go first: reclassification, revaluation items, depreciation and closings
        // before the assets, assets before their material and group, ledger and expense before the
        // plan account. The STARTING WITH 'RJB-41' delete also removes the RJB-41002 process that
        // auditoria saves.
        String[] apagar = {"DELETE FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_RECLASSIFICACAO = 41001",
            "DELETE FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_TOMBAMENTO BETWEEN 41001 AND 41009",
            "DELETE FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO STARTING WITH 'RJB-41'",
            "DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_DEPRECIACAO = 41001",
            "DELETE FROM PATRIMONIO_ENCERRAMENTO WHERE PLACA BETWEEN 41001 AND 41009",
            "DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 41001 AND 41009",
            "DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4100001'",
            "DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 41001",
            "DELETE FROM CONTABIL_RAZAO WHERE ID_REGPLANO = 41001",
            "DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA = 41001",
            "DELETE FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = 41001",
            "DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP BETWEEN 41001 AND 41002",
            "DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 41001",
            "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 41001 AND 41002"};
        for (String s : apagar) {
            sql(s);
        }
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (41001, 'RJB SEC FAZENDA', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (41002, 'RJB GARAGEM', 'S', 41001)");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (41001, '01', 'RJB VEICULOS LTDA')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (41001, '123114101', 'RJB VEICULOS', 'M')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (41002, '123114102', 'RJB MAQUINAS', 'M')");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_EXERCICIO, ID_PLANO, NIVEL, NOME) VALUES (41001, 2026, '123114101', 7, 'RJB CONTA VEICULOS')");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_EXERCICIO, ID_REGPLANO, NOME) VALUES (41001, '449052', 2026, 41001, 'RJB DESPESA VEICULOS')");
        // February's ledger nets 5000 - 1000 = 4000, the figure the conciliation layouts compare
        // against.
        sql("INSERT INTO CONTABIL_RAZAO (ID_EXERCICIO, ID_ORGAO, ID_REGPLANO, MES, VL_DEBITO, VL_CREDITO) VALUES (2026, '01', 41001, 2, 5000, 1000)");
        // ID_SUBGRUPO ties the stock group to sub-group 41001 for the Por Grupos de Estoque
        // layout.
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP, ID_SUBGRUPO) VALUES (41001, 41001, 1, 'RJB GRUPO FROTA', 8, 41001)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('4100001', 41001, 'RJB CAMINHONETE', 'UND')");
        // Arguments: plate, ATIVO, value, current value, depreciated, acquisition date,
        // registration date. 41001 is 3000 less 100 depreciated, which gives 2900.
        bem(41001, "A", 3000, 2900, 100, "2026-01-15", "2026-02-10");
        bem(41002, "B", 1000, 1000, 0, "2026-01-20", "2026-02-11");
        bem(41003, "A", 2000, 2000, 0, "2026-02-12", "2026-02-12");
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET DT_BAIXA = '2026-02-20', MOTIVO = 'RJB SINISTRO' WHERE ID_TOMBAMENTO = 41002");
        sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, ID_ORGAO, REFERENCIA, ANO, MES, QTDE_DEPRECIADA, DATA, "
                + "VALOR_ANTERIOR, VALOR_DEPRECIADO, VALOR_NOVO, VALOR_ANTERIOR_DEPRECIADO, VALOR_NOVO_DEPRECIADO, VALOR_RESIDUAL, VIDA_UTIL, "
                + "USUARIO_LOGIN, TIPO) VALUES (41001, 41001, '01', 'FEV/2026', 2026, 2, 1, '2026-02-28', 3000, 100, 2900, 0, 100, 300, 10, 'ADMIN', 'MENSAL')");
        // The step of 2 gives only plates 41001 and 41003. Their closing values, 2900 + 2000 =
        // 4900, are the consolidated total in encerramento.
        for (int placa = 41001; placa <= 41003; placa += 2) {
            sql("INSERT INTO PATRIMONIO_ENCERRAMENTO (ANO, ID_AUDESP, NOME_AUDESP, TIPO_AUDESP, PLACA, NOME_BEM, SETOR, DT_CADASTRO, "
                    + "CONSERVACAO, VL_FINAL) VALUES (2025, '123114101', 'RJB VEICULOS', 'M', ?, 'RJB CAMINHONETE', 'RJB GARAGEM', ?, 'BOM', ?)",
                    placa, java.sql.Date.valueOf(placa == 41001 ? "2025-02-10" : "2025-02-12"), placa == 41001 ? 2900 : 2000);
        }
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, PROCESSO, DATA, USUARIO) VALUES (41001, 'RJB-41001', '2026-02-25', 'ADMINISTRADOR')");
        // Item of process RJB-41001 for asset 41003, from 2000 to 2500, with a quotation of 2450
        // as printed in the R46 row.
        sql("INSERT INTO PATRIMONIO_REAVALIACAO_ITEM (ID_REAVALIACAO_ITEM, ID_REAVALIACAO, ID_TOMBAMENTO, PLACA, ID_MATERIAL, ID_FORNECEDOR, "
                + "VL_ANTERIOR, VL_REAVALIACAO, RCMS_COTACAO1) VALUES (41001, 41001, 41003, 41003, '4100001', 41001, 2000, 2500, 2450)");
        // Moves 41001 from sub-group 41002 to 41001. The R48 row prints these as their ID_AUDESP
        // codes, 123114102 then 123114101.
        sql("INSERT INTO PATRIMONIO_RECLASSIFICACAO (ID_RECLASSIFICACAO, ID_TOMBAMENTO, ID_SUBGRUPO_ANTERIOR, ID_SUBGRUPO_DEPOIS, DATA, "
                + "RESPONSAVEL, OBSERVACAO) VALUES (41001, 41001, 41002, 41001, '2026-02-15', 'RJB RESPONSAVEL', 'RJB ERA MAQUINA')");
    }

    /**
     * Inserts one asset whose ID_TOMBAMENTO and PLACA both equal placa. VL_BASE_DEPRECIACAO
     * repeats valor, PORC_RESIDUAL and VIDA_UTIL are fixed at 10, and all assets share material
     * 4100001, sub-group 41001, sector 41002 and supplier 41001.
     */
    private static void bem(int placa, String ativo, double valor, double atual, double depreciado, String aquisicao, String cadastro)
            throws Exception {
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_GRUPO_AUDESP, ID_SETOR, "
                + "ID_FORNECEDOR, ATIVO, CONSERVACAO, AQUISICAO, VALOR, VALOR_ATUAL, VALOR_DEPRECIADO, VL_BASE_DEPRECIACAO, PORC_RESIDUAL, "
                + "VIDA_UTIL, DT_AQUISICAO, DT_CADASTRO) VALUES (?, ?, '01', 1, '4100001', 41001, 41002, 41001, ?, '2', '1', ?, ?, ?, ?, 10, 10, ?, ?)",
                placa, placa, ativo, valor, atual, depreciado, valor, java.sql.Date.valueOf(aquisicao), java.sql.Date.valueOf(cadastro));
    }

    /** The Visualizar button (F7): the text of the preview. */
    private static String visualizar(Object dlg, String botao) throws Exception {
        clicar(dlg, botao);
        return texto(esperarRelatorio());
    }

    /**
     * Clicks, then polls the message log every 100 ms, at most 50 times, and fails unless the
     * message has shown up.
     */
    private static void recusado(Object dlg, String botao, String mensagem) throws Exception {
        clicar(dlg, botao);
        for (int i = 0; i < 50 && !mensagens().contains(mensagem); i++) {
            dormir(100);
        }
        assertTrue(mensagens(), mensagens().contains(mensagem));
    }

    /**
     * The spinner's value is set inside the Callable handed to naEdt. The locals are final because
     * the anonymous class captures them.
     */
    private static void ajustar(Object dlg, String spinner, final int valor) throws Exception {
        final JSpinner s = campo(dlg, spinner);
        naEdt(new Callable<Object>() {
            public Object call() {
                s.setValue(valor);
                return null;
            }
        });
    }

    /** Values as the templates print them (pattern #,##0.00), joined by line breaks. */
    private static String valores(double... v) {
        // DecimalFormat takes its separators from the JVM's default locale. Under pt_BR, for
        // example, valores(5000, 100) yields "5.000,00\n100,00". No break comes before the first
        // value, because the builder is still empty then.
        StringBuilder sb = new StringBuilder();
        for (double d : v) {
            sb.append(sb.length() == 0 ? "" : "\n").append(new DecimalFormat("#,##0.00").format(d));
        }
        return sb.toString();
    }

    /** Totalização Sub-Grupo, incorporations of Feb/2026 (the dialog's default layout before a box is ticked). */
    private static DlgRptGrupoAudesp totalizacao() throws Exception {
        DlgRptGrupoAudesp dlg = dialogo("itmRptGrupoAudesp", DlgRptGrupoAudesp.class);
        digitar(dlg, "txtData1", "01/02/2026");
        digitar(dlg, "txtData2", "28/02/2026");
        return dlg;
    }

    /** R40: 3 assets incorporated in the period less the one also written off in it. */
    @Test
    public void totalizacaoSubGrupo() throws Exception {
        String t = visualizar(totalizacao(), "btnVisualizar");
        // Count 2 and 5000 are 41001 (3000) plus 41003 (2000). 100 is the February depreciation,
        // and 4900 = 5000 - 100.
        assertTrue(t, t.contains("41001\n1.2.3.1.1.41.01\nRJB CONTA VEICULOS\n2\n" + valores(5000, 100, 4900)));
    }

    /** R40 Conciliação Contábil: value of the assets against the ledger's debit less credit of the months. */
    @Test
    public void totalizacaoConciliacaoContabil() throws Exception {
        DlgRptGrupoAudesp dlg = totalizacao();
        clicar(dlg, "cbContabil");
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("CONCILIAÇÃO CONTÁBIL"));
        // Assets 4900 against the ledger's 4000 gives 4000 - 4900 = -900.
        assertTrue(t, t.contains("41001\n1.2.3.1.1.41.01\nRJB CONTA VEICULOS\n" + valores(4900, 4000, -900)));
    }

    /** R40 Por Grupos de Estoque: the assets not written off by the end date, worth the last depreciation's value. */
    @Test
    public void totalizacaoPorGrupoDeEstoque() throws Exception {
        DlgRptGrupoAudesp dlg = totalizacao();
        clicar(dlg, "cbGrupoEstoque");
        String t = visualizar(dlg, "btnVisualizar");
        // Group row: 2 assets worth 5000. Sub-group total: 2, 5000, the ledger's 4000, and 4000 -
        // 5000 = -1000.
        assertTrue(t, t.contains("SUB-GRUPO: 1.2.3.1.1.41.01 - RJB DESPESA VEICULOS\n41001\nRJB GRUPO FROTA\n2\n" + valores(5000)
                + "\nBens do sub-grupo: 2\n2\n" + valores(5000, 4000, -1000)));
    }

    /** R40 Depreciação, Mês/Ano and Período: by Período with "totalização atualizada" the assets not depreciated join in. */
    @Test
    public void totalizacaoDaDepreciacao() throws Exception {
        DlgRptGrupoAudesp dlg = totalizacao();
        clicar(dlg, "cbDepre");
        ajustar(dlg, "spiExercicio", 2026);
        // Index 1 of cbMes is the month the header prints as MÊS: 2.
        escolher(dlg, "cbMes", 1);
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("Período: ANO: 2026  MÊS: 2"));
        // By Mês/Ano only 41001, the one asset with a February depreciation, is counted: 3000,
        // 3000, 100 and 2900.
        assertTrue(t, t.contains("41001\n1.2.3.1.1.41.01\nRJB VEICULOS\n1\n" + valores(3000, 3000, 100, 2900)));
        fecharJanelas();

        // The flag is saved and restored in finally, so a failing preview does not change it for
        // later tests. The assertions run after the restore.
        boolean atualizada = Global.totalizacaoAtualizada;
        Global.totalizacaoAtualizada = true;
        try {
            dlg = totalizacao();
            clicar(dlg, "cbDepre");
            clicar(dlg, "rdPeriodo");
            digitar(dlg, "txtPeriodoInicio", "01/01/2026");
            digitar(dlg, "txtPeriodoFim", "28/02/2026");
            t = visualizar(dlg, "btnVisualizar");
        } finally {
            Global.totalizacaoAtualizada = atualizada;
        }
        assertTrue(t, t.contains("Período: De 01/01/2026 à 28/02/2026"));
        // 41001 depreciated (3000 -> 2900) plus 41003 (2000) not depreciated; 41002 written off before 01/03
        assertTrue(t, t.contains("41001\n1.2.3.1.1.41.01\nRJB VEICULOS\n2\n" + valores(5000, 5000, 100, 4900)));
    }

    /** R41: the active assets incorporated up to 31/12 (the written-off one is left out), and the count. */
    @Test
    public void balanco() throws Exception {
        DlgRptBalanco dlg = dialogo("itmRptBalanco", DlgRptBalanco.class);
        digitar(dlg, "txtExercicio", "2026");
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("BALANÇO DO PATRIMÔNIO REFERENTE AO EXERCÍCIO DE 2026"));
        // The empty line is a field with no value between the material's name and the sector.
        assertTrue(t, t.contains("41001\nRJB CAMINHONETE\n\nRJB GARAGEM\n15/01/2026\n10/02/2026\nCOMPRA\nBOM\n" + valores(3000, 2900)));
        assertTrue(t, t.contains("41003\nRJB CAMINHONETE\n\nRJB GARAGEM\n12/02/2026\n12/02/2026\nCOMPRA\nBOM\n" + valores(2000, 2000)));
        assertFalse(t, t.contains("41002\nRJB CAMINHONETE"));
        // The expected count is live: assets active and registered by year end, or written off
        // after it, that have both a sector and a material row.
        assertTrue(t, t.contains("Total de bens: " + valor("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO T "
                + "JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + "WHERE (T.ATIVO = 'A' AND T.DT_CADASTRO <= '2026-12-31') OR (T.ATIVO = 'B' AND T.DT_BAIXA > '2026-12-31')")));
    }

    /** R42, Consolidado por Sub-Grupo and Analítico, of the 2025 closing. */
    @Test
    public void encerramento() throws Exception {
        DlgRptEncerramento dlg = dialogo("itmRptEncerramento", DlgRptEncerramento.class);
        // 2025 is the year of the fixture's closing rows.
        ajustar(dlg, "spiExercicio", 2025);
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("CONSOLIDADO POR SUB-GRUPO\nExercício: 2025"));
        assertTrue(t, t.contains("1.2.3.1.1.41.01\nRJB VEICULOS\n2\n" + valores(4900)));
        fecharJanelas();

        dlg = dialogo("itmRptEncerramento", DlgRptEncerramento.class);
        ajustar(dlg, "spiExercicio", 2025);
        // The analytic layout lists each plate with its closing registration date and value,
        // instead of the sub-group sum.
        clicar(dlg, "rbAnalitico");
        t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("41001\nRJB CAMINHONETE\nRJB GARAGEM\n10/02/2025\nBOM\n" + valores(2900)
                + "\n41003\nRJB CAMINHONETE\nRJB GARAGEM\n12/02/2025\nBOM\n" + valores(2000)));
    }

    /** R43 of FEVEREIRO/2026 for the sub-group: the month's acquisitions, write-offs and depreciation. */
    @Test
    public void resumoDeMovimento() throws Exception {
        DlgResumoMovimentoGrupo dlg = dialogo("itmRptResumoMovimento", DlgResumoMovimentoGrupo.class);
        digitar(dlg, "txtCodSubGrupo", "41001");
        digitar(dlg, "txtSubGrupo", "RJB VEICULOS");
        escolher(dlg, "comboMes", 1);
        ajustar(dlg, "spiAno", 2026);
        // jButton2 is the button this dialog previews with, as recusaFiltrosIncompletos also uses
        // it.
        String t = visualizar(dlg, "jButton2");
        assertTrue(t, t.contains("REFERÊNCIA: FEVEREIRO/2026"));
        assertTrue(t, t.contains("Saldo Bens JANEIRO\nAquisições no Mês\nBaixas no Mês\nSaldo Bens FEVEREIRO\n"
                + "Deprec. Acum. JANEIRO\nDepreciação do Mês\nDeprec. das Baixas\nDeprec. Acum. FEVEREIRO\nValor Líquido\n"));
        // Fields after the sub-group row, in header order: [1] opening balance, [2] acquisitions,
        // [3] write-offs, [4] closing balance, [5] opening accumulated depreciation, [6] month
        // depreciation. The expected values are 2000 (41003, acquired 12/02), 1000 (41002 written
        // off) and 100.
        String[] linha = t.substring(t.indexOf("41001 - RJB VEICULOS\n")).split("\n");
        assertEquals(valores(2000), linha[2]);
        assertEquals(valores(1000), linha[3]);
        assertEquals(valores(100), linha[6]);
        assertTrue(t, t.contains("Total de grupos: 1"));
    }

    /**
     * Sub-group 41001, exercise 2026 and month index 1, shared by both R45 tests.
     */
    private static DlgRptDepreciacao depreciados() throws Exception {
        DlgRptDepreciacao dlg = dialogo("itmRptDepreciacao", DlgRptDepreciacao.class);
        clicar(dlg, "rbSubGrupo");
        digitar(dlg, "txtCodSubGrupo", "41001");
        digitar(dlg, "txtSubGrupo", "RJB VEICULOS");
        digitar(dlg, "txtExercicio", "2026");
        escolher(dlg, "cbMes", 1);
        return dlg;
    }

    /** R45 of FEVEREIRO/2026 by sub-group: the depreciation row M19 wrote (reference FEV/2026). */
    @Test
    public void bensDepreciados() throws Exception {
        String t = visualizar(depreciados(), "btnVisualizar");
        assertTrue(t, t.contains("Período: Fevereiro/2026\nSUB-GRUPO: 41001 - RJB VEICULOS"));
        // 300, 3000, 100, 2900, 0 and 100 are the depreciation row's residual, previous,
        // depreciated, new, previous accumulated and new accumulated values.
        assertTrue(t, t.contains("41001\nRJB CAMINHONETE\nFEV/2026\nMENSAL\n10.00\n1\n" + valores(300, 3000, 100, 2900, 0, 100)
                + "\n28/02/2026 \nADMIN\nTotal de depreciações: 1"));
    }

    /** R45 Modelo 2 with "Incluir bens não depreciados", and Modelo 3 (by sub-group). */
    @Test
    public void bensDepreciadosMensal() throws Exception {
        DlgRptDepreciacao dlg = depreciados();
        clicar(dlg, "chkModelo");
        clicar(dlg, "chkTodos");
        Object conexoes = valor("SELECT COUNT(*) FROM MON$ATTACHMENTS");
        String t = visualizar(dlg, "btnVisualizar");
        // each row's revaluation is read without leaving a connection of its own open
        assertEquals(conexoes, valor("SELECT COUNT(*) FROM MON$ATTACHMENTS"));
        assertTrue(t, t.contains("DEPRECIAÇÃO MENSAL DE BENS\n"));
        // placa, bem, aquisição, valor, reavaliação, % ao mês, base, residual, depreciável, mês, acumulada, atual
        assertTrue(t, t.contains("41001\nRJB CAMINHONETE\n15/01/2026\n" + valores(3000, 0) + "\n0.8333\n" + valores(3000, 300, 2700, 100, 100, 2900)));
        assertTrue(t, t.contains("41003\nRJB CAMINHONETE\n12/02/2026\n" + valores(2000, 2500) + "\n0.8333\n" + valores(2500, 200, 2300, 0, 0, 2000)));
        assertTrue(t, t.contains("Total de bens: 2"));
        fecharJanelas();

        dlg = depreciados();
        // Modelo 3 lists by sub-group only 41001, the depreciated asset.
        clicar(dlg, "chkModelo1");
        t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("SUB-GRUPO: 1.2.3.1.1.41.01 RJB VEICULOS\n41001\nRJB CAMINHONETE\n15/01/2026\n"));
        assertTrue(t, t.contains("Bens do sub-grupo: 1\n"));
    }

    /** R46 of the process, and F8 Exportar XLS of the sector's assets (file <name>0.xls). */
    @Test
    public void inventarioParaReavaliacao() throws Exception {
        DlgRptReavaliacao dlg = dialogo("itmRptReavaliacao", DlgRptReavaliacao.class);
        digitar(dlg, "txtProcesso", "RJB-41001");
        clicar(dlg, "rbReavaliados");
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("041003\n4100001 - RJB CAMINHONETE\n41001\n41002\n12/02/2026\nBOM\n" + valores(2000) + "\n0\n\n"
                + valores(2450, 0, 0) + "\n41001\n\n" + valores(0, 2500)));
        assertTrue(t, t.contains("Total de bens: 1\n" + valores(2000, 2500)));
        fecharJanelas();

        File pasta = new File(System.getProperty("java.io.tmpdir"), "rjb_reavaliacao");
        pasta.mkdirs();
        File xls = new File(pasta, "Reavaliacao0.xls");
        xls.delete();
        dlg = dialogo("itmRptReavaliacao", DlgRptReavaliacao.class);
        clicar(dlg, "cbSetorS");
        digitar(dlg, "txtCodSetor", "41002");
        digitar(dlg, "txtCaminho", new File(pasta, "Reavaliacao.xls").getPath());
        // recusado only waits here, for the success message.
        recusado(dlg, "btnExportar", "Inventário para Reavaliação de Bens Exportado com Sucesso!");
        // Rows whose first cell starts with "4100" are the three fixture plates, written-off 41002
        // included. Cell 5 holds the sector, cell 6 the masked material code and cell 7 the name.
        HSSFSheet planilha = new HSSFWorkbook(new FileInputStream(xls)).getSheetAt(0);
        int linhas = 0;
        for (int i = 0; i <= planilha.getLastRowNum(); i++) {
            HSSFRow r = planilha.getRow(i);
            if (r != null && r.getCell(0).getStringCellValue().startsWith("4100")) {
                linhas++;
                assertEquals("410.0001", r.getCell(6).getStringCellValue());
                assertEquals("RJB CAMINHONETE", r.getCell(7).getStringCellValue());
                assertEquals(41002, r.getCell(5).getNumericCellValue(), 0);
            }
        }
        assertEquals(3, linhas);
    }

    /** R47 lists what a form saved (the audit trail of ModeloCadastro): a revaluation saved through M18. */
    @Test
    public void auditoria() throws Exception {
        // The audit trail records against this user id.
        ModeloCadastro.setId_usuario(1); // the user of the login, as Login2 sets it
        Reavaliacao pan = abrir("itmReavaliacao", Reavaliacao.class);
        clicarMouse(pan, "lblIncluir");
        ReavaliacaoCad cad = procurar(pan, ReavaliacaoCad.class);
        digitar(cad, "txtProcesso", "RJB-41002");
        digitar(cad, "txtData", "26/02/2026");
        digitar(cad, "txtCodTombo", "41001");
        chamar(cad, "buscarPatrimonio");
        digitar(cad, "txtVlReavaliacao", "3.100,00");
        clicar(cad, "btnIncluirItem");
        clicar(cad, "btnSalvarFechar");
        // Waits 500 ms before reading back the saved process.
        dormir(500);
        // The audit rows identify the record as "Reavaliação: <id>", so the generated id is read
        // back from the table.
        Object id = valor("SELECT ID_REAVALIACAO FROM PATRIMONIO_REAVALIACAO WHERE PROCESSO = 'RJB-41002'");
        fecharJanelas();

        SimpleDateFormat br = new SimpleDateFormat("dd/MM/yyyy");
        DlgAuditoria dlg = dialogo("itmRptAuditoria", DlgAuditoria.class);
        // Both ends are today, the day the revaluation above was saved.
        digitar(dlg, "txtData1", br.format(new Date()));
        digitar(dlg, "txtData2", br.format(new Date()));
        digitar(dlg, "txtUsuario", "ADMINISTRADOR");
        String t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains("USUÁRIO: ADMINISTRADOR"));
        // operação, tabela, campo, identificação, antes, depois
        assertTrue(t, t.contains("ADMINISTRADOR\nINSERÇÃO\nPATRIMONIO_REAVALIACAO\nPROCESSO\nReavaliação: " + id + "\n\nRJB-41002\n"));
        assertTrue(t, t.contains("ADMINISTRADOR\nINSERÇÃO\nPATRIMONIO_REAVALIACAO\nDATA\nReavaliação: " + id + "\n\n26/02/2026\n"));
    }

    @Test
    public void auditoriaSomenteAdministrador() throws Exception {
        // The flag is put back to true, not to a saved value.
        Global.administrador = false;
        try {
            clicar(abrirPrincipal(), "itmRptAuditoria");
            // Polls until the message log holds more than two characters, at most 50 × 100 ms.
            for (int i = 0; i < 50 && mensagens().length() <= 2; i++) {
                dormir(100);
            }
        } finally {
            Global.administrador = true;
        }
        assertTrue(mensagens(), mensagens().contains("Somente usuários administradores possuem permissão para emissão do relatório!"));
    }

    /** R48 of Feb/2026, and by the responsável typed in lower case. */
    @Test
    public void reclassificacaoContabil() throws Exception {
        DlgRptReclassificacaoContabil dlg = dialogo("itmRptReclassificacaoContabilSubGrupo", DlgRptReclassificacaoContabil.class);
        clicar(dlg, "chkPeriodo");
        digitar(dlg, "txtData1", "01/02/2026");
        digitar(dlg, "txtData2", "28/02/2026");
        String t = visualizar(dlg, "btnVisualizar");
        // Row: reclassification id, date, plate, material, old and new sub-group codes,
        // responsible, note.
        String linha = "41001\n15/02/2026\n41001\nRJB CAMINHONETE\n123114102\n123114101\nRJB RESPONSAVEL\nRJB ERA MAQUINA";
        assertTrue(t, t.contains(linha));
        fecharJanelas();

        dlg = dialogo("itmRptReclassificacaoContabilSubGrupo", DlgRptReclassificacaoContabil.class);
        clicar(dlg, "chkUsuario");
        // The typed "rjb resp" still matches "RJB RESPONSAVEL", so the filter matches part of the
        // name without regard to case.
        digitar(dlg, "txtUsuario", "rjb resp");
        t = visualizar(dlg, "btnVisualizar");
        assertTrue(t, t.contains(linha + "\nTotal de reclassificações: 1"));
    }

    /** The filters the dialogs require. */
    @Test
    public void recusaFiltrosIncompletos() throws Exception {
        // Each dialog gets the least input, then its refusal is checked. Here only the start date
        // is given.
        DlgRptGrupoAudesp totalizacao = dialogo("itmRptGrupoAudesp", DlgRptGrupoAudesp.class);
        digitar(totalizacao, "txtData1", "01/02/2026");
        recusado(totalizacao, "btnVisualizar", "Selecione corretamente a data inicial e final!");
        fecharJanelas();
        // The message is matched exactly as the dialog spells it.
        recusado(dialogo("itmRptBalanco", DlgRptBalanco.class), "btnVisualizar", "Selecione correntamente o exercício de referência!");
        fecharJanelas();
        DlgResumoMovimentoGrupo resumo = dialogo("itmRptResumoMovimento", DlgResumoMovimentoGrupo.class);
        recusado(resumo, "jButton2", "Selecione um Sub-Grupo para impressão!");
        fecharJanelas();
        DlgRptDepreciacao depreciacao = dialogo("itmRptDepreciacao", DlgRptDepreciacao.class);
        clicar(depreciacao, "rbSubGrupo");
        recusado(depreciacao, "btnVisualizar", "Selecione um Sub-Grupo para a impressão!");
        fecharJanelas();
        recusado(dialogo("itmRptReavaliacao", DlgRptReavaliacao.class), "btnVisualizar", "Selecione o número do Processo da reavaliação para continuar!");
        fecharJanelas();
        recusado(dialogo("itmRptAuditoria", DlgAuditoria.class), "btnVisualizar", "Selecione correntamente a data inicial e final!");
        fecharJanelas();
        DlgRptReclassificacaoContabil reclassificacao = dialogo("itmRptReclassificacaoContabilSubGrupo", DlgRptReclassificacaoContabil.class);
        clicar(reclassificacao, "chkPeriodo");
        // The period box is ticked but no date is typed.
        recusado(reclassificacao, "btnVisualizar", "Selecione uma data inicial válida!");
    }
}
