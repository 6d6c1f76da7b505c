package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.DecimalFormat;
import java.util.concurrent.Callable;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * M20 Movimento > Cancelamento de Depreciação (DlgDepreciacaoCRCEstorno) after an M19 run of
 * DlgDepreciacaoCRC, M21 Movimento > Encerramento do mês (DlgEncerramento: the closed month, the
 * December snapshot that R42 reads, a movement refused in a closed month), with the rules they
 * rest on. Fixture ids and plates 44001-44009. The months closed here (FEV and DEZ/2026) are opened again after each test.
 */
public class EncerramentoTest extends TesteBase {

    @Before
    @After
    public void abrirMeses() throws Exception {
        sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES IN (2, 12)");
        sql("DELETE FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = 2026");
    }

    /**
     * Asset of plate = id in sector 44002 OFICINA, sub-group 44001, value and depreciation base
     * 12000, 10% residual, useful life 5 years; its material's group 44001 has useful life 8 and 5%
     * residual.
     */
    private static void bem(int placa, String dtCadastro) throws Exception {
        sql("DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = ?", placa);
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ?", placa);
        if (valor("SELECT 1 FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4400001'") == null) {
            sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (44001, '123114401', 'RJB EQUIPAMENTOS', 'M')");
            sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, NOME, ID_GRUPOAUDESP, VIDA_UTIL, PORC_RESIDUAL) VALUES (44001, 1, 'RJB GRUPO EQUIP', 8, 8, 5)");
            sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('4400001', 44001, 'RJB GERADOR', 'UND')");
            sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '4400001')");
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (44001, 'RJB SEC OBRAS', 'P')");
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (44002, 'RJB OFICINA', 'S', 44001)");
        }
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_GRUPO_AUDESP, ID_SETOR, "
                + "ATIVO, CONSERVACAO, VALOR, VALOR_ATUAL, VALOR_DEPRECIADO, VL_BASE_DEPRECIACAO, PORC_RESIDUAL, VIDA_UTIL, DT_CADASTRO) "
                + "VALUES (?, ?, '01', 1, '4400001', 44001, 44002, 'A', '2', 12000, 12000, 0, 12000, 10, 5, ?)",
                placa, placa, java.sql.Date.valueOf(dtCadastro));
    }

    private static double numero(String sql, Object... valores) throws Exception {
        return ((Number) valor(sql, valores)).doubleValue();
    }

    /** M19 Movimento > Depreciação of one asset for the month, F6 Executar. */
    private void depreciar(String placa, int mes) throws Exception {
        clicar(abrirPrincipal(), "itmDepreciacao");
        DlgDepreciacaoCRC dlg = esperarJanela(DlgDepreciacaoCRC.class);
        clicar(dlg, "rbPlaca");
        digitar(dlg, "txtCodPlaca", placa);
        chamar(dlg, "buscarCodPatrimonio");
        escolher(dlg, "cbMes", mes);
        clicar(dlg, "btnImprimir");
        esperarMensagem("Depreciação finalizada com sucesso!");
        fecharJanelas();
    }

    /** M20 Movimento > Cancelamento de Depreciação of one asset ("" = none chosen) for the month, F6 Executar. */
    private static void cancelar(String placa, int mes, String mensagem) throws Exception {
        clicar(abrirPrincipal(), "itmCancelarDepreciacao");
        DlgDepreciacaoCRCEstorno dlg = esperarJanela(DlgDepreciacaoCRCEstorno.class);
        clicar(dlg, "rbPlaca");
        digitar(dlg, "txtCodPlaca", placa);
        chamar(dlg, "buscarCodPatrimonio");
        escolher(dlg, "cbMes", mes);
        clicar(dlg, "btnExecutar");
        esperarMensagem(mensagem);
    }

    /** M21 Movimento > Encerramento do mês for the month, F6 Encerrar. */
    private static DlgEncerramento encerrar(int mes, String mensagem) throws Exception {
        clicar(abrirPrincipal(), "itmEncerramento");
        DlgEncerramento dlg = esperarJanela(DlgEncerramento.class);
        escolher(dlg, "cbMes", mes);
        clicar(dlg, "btnEncerrar");
        esperarMensagem(mensagem);
        return dlg;
    }

    private static final String BEM = "SELECT %s FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ?";

    /** M20: the FEV/2026 run of M19 undone, the asset's values back to those before it. */
    @Test
    public void cancelaDepreciacao() throws Exception {
        bem(44001, "2026-01-10");
        depreciar("44001", 1);
        // (12000 - 10% residual) / (5 years * 12 months) = 180
        assertEquals(11820, numero(String.format(BEM, "VALOR_ATUAL"), 44001), 0.001);
        assertEquals(180, numero(String.format(BEM, "VALOR_DEPRECIADO"), 44001), 0.001);

        cancelar("44001", 1, "Cancelamento da depreciação finalizado com sucesso!");
        assertTrue(mensagens(), mensagens().contains("Confirma o cancelamento da depreciação da referência FEV/2026 (1 lançamento(s))?"));
        assertEquals(12000, numero(String.format(BEM, "VALOR_ATUAL"), 44001), 0.001);
        assertEquals(0, numero(String.format(BEM, "VALOR_DEPRECIADO"), 44001), 0.001);
        assertEquals(0, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 44001"), 0);
    }

    /** M20 cancels the current stock's month only: the same plate in another stock keeps its FEV/2026 depreciation. */
    @Test
    public void cancelaSoOEstoqueAtual() throws Exception {
        bem(44005, "2026-01-10");
        depreciar("44005", 1);
        bem(44006, "2026-01-10");
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET PLACA = 44005, ID_ESTOQUE = 2, VALOR_ATUAL = 11820, VALOR_DEPRECIADO = 180 WHERE ID_TOMBAMENTO = 44006");
        sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, REFERENCIA, ANO, MES, VALOR_ANTERIOR, VALOR_ANTERIOR_DEPRECIADO) "
                + "VALUES (44006, 44006, 'FEV/2026', 2026, 2, 12000, 0)");

        cancelar("44005", 1, "Cancelamento da depreciação finalizado com sucesso!");
        assertEquals(0, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 44005"), 0);
        assertEquals(1, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 44006"), 0);
        assertEquals(11820, numero(String.format(BEM, "VALOR_ATUAL"), 44006), 0.001);
    }

    /** M20 refused: no asset chosen, nothing in the month, an asset depreciated again in a later month. */
    @Test
    public void recusaCancelamento() throws Exception {
        cancelar("", 1, "Selecione o bem patrimonial para cancelar a depreciação!");
        fecharJanelas();
        bem(44002, "2026-01-10");
        cancelar("44002", 0, "Não há depreciação na referência JAN/2026 para cancelar!");
        fecharJanelas();
        depreciar("44002", 1);
        depreciar("44002", 2);
        cancelar("44002", 1, "Não é possível cancelar a referência FEV/2026, pois o bem patrimonial 44002 já foi depreciado na referência MAR/2026!");
        assertEquals(2, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 44002"), 0);
        assertEquals(12000 - 180 - 180, numero(String.format(BEM, "VALOR_ATUAL"), 44002), 0.001);
    }

    /**
     * M21 closes FEV/2026: the month is recorded, shown as the last one closed, cannot be closed
     * again, and a movement of that month (cancelling its depreciation) is refused.
     */
    @Test
    public void encerraMes() throws Exception {
        bem(44003, "2026-01-10");
        depreciar("44003", 1);
        DlgEncerramento dlg = encerrar(1, "Encerramento do mês de FEVEREIRO/2026 realizado com sucesso!");
        assertTrue(mensagens(), mensagens().contains("Confirma o encerramento do mês de FEVEREIRO/2026?"));
        assertEquals(1, numero("SELECT COUNT(*) FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 2"), 0);
        // the field is filled after the message is answered
        JTextField ultimo = campo(dlg, "txtUltimo");
        for (int i = 0; i < 50 && ultimo.getText().isEmpty(); i++) {
            dormir(100);
        }
        assertEquals("FEVEREIRO/2026", ultimo.getText());
        fecharJanelas();

        encerrar(1, "O mês de FEVEREIRO/2026 já está encerrado!");
        fecharJanelas();
        cancelar("44003", 1, "Mês encerrado! Contate o administrador do Patrimônio.");
        assertEquals(1, numero("SELECT COUNT(*) FROM PATRIMONIO_DEPRECIACAO WHERE ID_TOMBAMENTO = 44003"), 0);
        assertEquals(11820, numero(String.format(BEM, "VALOR_ATUAL"), 44003), 0.001);
    }

    /** M21 closes DEZ/2026 and so the exercise: the snapshot of the active assets, as R42 shows it. */
    @Test
    public void encerraExercicio() throws Exception {
        bem(44004, "2026-03-10");
        // another organ's snapshot of the same year stays
        sql("INSERT INTO PATRIMONIO_ENCERRAMENTO (ANO, ID_ORGAO, PLACA, TIPO_AUDESP, VL_FINAL) VALUES (2026, '02', 44009, 'M', 10)");
        encerrar(11, "Encerramento do mês de DEZEMBRO/2026 e do exercício de 2026 realizado com sucesso!");
        Object ativos = valor("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND ID_ORGAO = '01' AND DT_CADASTRO <= '2026-12-31'");
        assertTrue(mensagens(), mensagens().contains("(" + ativos + " bens patrimoniais)"));
        assertEquals(ativos, valor("SELECT COUNT(*) FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = 2026 AND ID_ORGAO = '01'"));
        assertEquals(1, numero("SELECT COUNT(*) FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = 2026 AND ID_ORGAO = '02'"), 0);
        String e = "SELECT %s FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = 2026 AND PLACA = 44004";
        assertEquals("RJB GERADOR", valor(String.format(e, "NOME_BEM")));
        assertEquals("RJB OFICINA", valor(String.format(e, "SETOR")));
        assertEquals("BOM", valor(String.format(e, "CONSERVACAO")));
        assertEquals("123114401", valor(String.format(e, "ID_AUDESP")));
        assertEquals("M", valor(String.format(e, "TIPO_AUDESP")));
        assertEquals(12000, numero(String.format(e, "VL_FINAL")), 0.001);
        fecharJanelas();

        clicar(abrirPrincipal(), "itmRptEncerramento");
        final DlgRptEncerramento rpt = esperarJanela(DlgRptEncerramento.class);
        final JSpinner ano = campo(rpt, "spiExercicio");
        naEdt(new Callable<Object>() {
            public Object call() {
                ano.setValue(2026);
                return null;
            }
        });
        clicar(rpt, "rbAnalitico");
        clicar(rpt, "btnVisualizar");
        String t = texto(esperarRelatorio());
        assertTrue(t, t.contains("44004\nRJB GERADOR\nRJB OFICINA\n10/03/2026\nBOM\n" + new DecimalFormat("#,##0.00").format(12000)));
        assertTrue(t, t.contains("Total de bens: " + valor("SELECT COUNT(*) FROM PATRIMONIO_ENCERRAMENTO WHERE ANO = 2026 AND TIPO_AUDESP IN ('M', 'I')")));
    }
}
