/*
 * Tests for the asset reports, each opened from its menu, filtered to the fixture and previewed as
 * text. bens() builds the fixture once for the whole class, so every test shares it and none
 * changes it. bem() inserts an asset with common defaults, and single UPDATEs then add insurance,
 * commitment, write-off or exclusion. lista() checks, for each of plates 36001-36006, that it
 * appears exactly when expected, plus the count line and the total. Expected totals are sums of
 * the fixture's values.
 */
package patrimonio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * R10-R27 Relatório > Bens Patrimoniais (and Q1's print, Consultar > Tombamentos > Por Material >
 * Imprimir): each dialog, opened from its menu item, filtered to the fixture and previewed with
 * F7 - Visualizar, lists the fixture's plates and the count and sum of their values; and the rules
 * of the filters. Fixture ids and plates 36001-36009.
 */
public class RelatorioBensTest extends TesteBase {

    /**
     * Sectors 36001 (primário) > 36002, 36003; supplier, insurer, sub-groups 123113601 (móveis) and
     * 123113602 (imóveis), material groups 36001 / 36002 (codes 36101 / 36102), a commitment with its purchase order and
     * liquidation. Assets (plate = id; value / current value):
     * 36001 A móvel 1500,00 / 1200,50 setor 36002, compra, bom, seguro, sala 1, empenho;
     * 36002 A móvel 800,00 / 799,50 setor 36002, doação, excelente, sala 1, empenho;
     * 36003 A imóvel 50000,00 / 50000,00 setor 36002;
     * 36004 B móvel 300,00 / 250,00 setor 36002, baixado 14/07/2021, sala 1, seguro;
     * 36005 E móvel 100,00 / 100,00 setor 36002;
     * 36006 A móvel 400,00 / 400,00 setor 36003, permuta, regular.
     * Incorporated in 2011 (36006 in 04/2011, outside the first quarter); exercise 2026. 36001 was
     * depreciated in 06/2011 from 1400,00 to 1300,00 (200,00 depreciated in all).
     */
    @BeforeClass
    public static void bens() throws Exception {
        // The order keeps references valid: depreciation before its asset, assets before stock
        // balance, material and group, and liquidation before commitment before purchase.
        String[] apagar = {"DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_DEPRECIACAO = 36001",
            "DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 36001 AND 36009",
            "DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL IN ('3601001', '3602001')",
            "DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL IN ('3601001', '3602001')",
            "DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO IN (36001, 36002)",
            "DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP IN (36001, 36002)",
            "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 36001 AND 36003",
            "DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 36001", "DELETE FROM SEGURADORA WHERE ID_SEGURO = 36001",
            "DELETE FROM CONTABIL_LIQUIDACAO WHERE ID_REGEMPENHO = 36009",
            "DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 36009", "DELETE FROM COMPRA WHERE ID_COMPRA = 36009"};
        for (String s : apagar) {
            sql(s);
        }
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, RESPONSAVEL) VALUES (36001, 'RJB SECRETARIA DE OBRAS', 'P', 'RJB CHEFE')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (36002, 'RJB ALMOXARIFADO OBRAS', 'S', 36001)");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (36003, 'RJB GARAGEM', 'S', 36001)");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (36001, '01', 'RJB FORNECEDOR LTDA')");
        sql("INSERT INTO SEGURADORA (ID_SEGURO, NOME) VALUES (36001, 'RJB SEGURADORA')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (36001, '123113601', 'RJB MOVEIS E UTENSILIOS', 'M')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (36002, '123113602', 'RJB TERRENOS', 'I')");
        // The material groups are typed in the dialogs by ID_REAL (36101 / 36102), not by
        // ID_GRUPO. Material 3601001 is displayed as 360.1001.
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (36001, 36101, 1, 'RJB MOBILIARIO', 8)");
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (36002, 36102, 1, 'RJB IMOVEIS', 8)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE, INATIVO) VALUES ('3601001', 36001, 'RJB MESA DE REUNIAO', 'UND', 'N')");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE, INATIVO) VALUES ('3602001', 36002, 'RJB TERRENO CENTRO', 'UND', 'N')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '3601001')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '3602001')");
        // Assets 36001 and 36002 get this purchase and commitment 36009, so Por Empenho lists
        // them: 1200,50 + 799,50 = 2000,00.
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR) VALUES (36009, 2026, '01', 36001)");
        sql("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, ID_EXERCICIO, ID_ORGAO, ID_COMPRA, ID_FORNECEDOR, VALOR) "
                + "VALUES (36009, 36009, 2026, '01', 36009, 36001, 2300)");
        sql("INSERT INTO CONTABIL_LIQUIDACAO (ID_LIQUIDACAO, ID_REGEMPENHO, DATA, VALOR) VALUES (36009, 36009, '2026-02-20', 2300)");
        bem(36001, "A", "3601001", 36002, 36001, "1", "2", "2011-02-15", "1500.00", "1200.50");
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ID_SEGURO = 36001, N_APOLICE = 'AP36001', DT_TERMINO_SEGURO = '2026-06-30', "
                + "ID_EMPENHO = 36009, ID_COMPRA = 36009, NUMERO_SERIE = 'SN36001' WHERE ID_TOMBAMENTO = 36001");
        // Depreciation of 36001 in June 2011: from 1400 to 1300, with 200 depreciated. Modelo 02
        // and the updated total read this row.
        sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, ANO, MES, REFERENCIA, VALOR_ANTERIOR, VALOR_NOVO, "
                + "VALOR_NOVO_DEPRECIADO) VALUES (36001, 36001, 2011, 6, 'JUN/2011', 1400, 1300, 200)");
        bem(36002, "A", "3601001", 36002, 36001, "3", "1", "2011-01-10", "800.00", "799.50");
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ID_EMPENHO = 36009, ID_COMPRA = 36009 WHERE ID_TOMBAMENTO = 36002");
        bem(36003, "A", "3602001", 36002, 36002, "1", "2", "2011-03-01", "50000.00", "50000.00");
        // With the location cleared on 36003 and 36006, RJB SALA 1 holds only 36001, 36002 and
        // 36004.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET LOCALIZACAO = NULL WHERE ID_TOMBAMENTO = 36003");
        bem(36004, "B", "3601001", 36002, 36001, "1", "5", "2011-01-20", "300.00", "250.00");
        // VALOR_DEPRECIADO 50 is what the sub-group write-off report shows between VALOR 300 and
        // VALOR_ATUAL 250.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET DT_BAIXA = '2021-07-14', MOTIVO = 'RJB QUEBRADO', ID_SEGURO = 36001, "
                + "N_APOLICE = 'AP36004', VALOR_DEPRECIADO = 50 WHERE ID_TOMBAMENTO = 36004");
        bem(36005, "E", "3601001", 36002, 36001, "1", "2", "2011-02-01", "100.00", "100.00");
        // 36005 is the only asset with ATIVO 'E' and an exclusion date.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET DT_EXCLUSAO = '2021-07-15' WHERE ID_TOMBAMENTO = 36005");
        bem(36006, "A", "3601001", 36003, 36001, "2", "3", "2011-04-01", "400.00", "400.00");
        // 36006 is the only asset whose ID_EXERCICIO is 2011; bem() gives the others 2026.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET LOCALIZACAO = NULL, ID_EXERCICIO = 2011 WHERE ID_TOMBAMENTO = 36006");
    }

    /**
     * Plate equals id. DT_CADASTRO and DT_AQUISICAO both take data. Values arrive as dot-decimal
     * strings and are converted to BigDecimal, so cents are exact. DOCUMENTO is "NF" plus the
     * plate, and location and brand are the same for every asset.
     */
    private static void bem(int placa, String ativo, String material, int setor, int subGrupo, String aquisicao,
            String conservacao, String data, String valor, String valorAtual) throws Exception {
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_EXERCICIO, ID_MATERIAL, ID_SETOR, "
                + "ID_GRUPO_AUDESP, ID_FORNECEDOR, ATIVO, AQUISICAO, CONSERVACAO, DT_CADASTRO, DT_AQUISICAO, VALOR, VALOR_ATUAL, "
                + "DOCUMENTO, LOCALIZACAO, MARCA) VALUES (?, ?, '01', 1, 2026, ?, ?, ?, 36001, ?, ?, ?, ?, ?, ?, ?, ?, 'RJB SALA 1', 'RJB MARCA')",
                placa, placa, material, setor, subGrupo, ativo, aquisicao, conservacao, java.sql.Date.valueOf(data),
                java.sql.Date.valueOf(data), new java.math.BigDecimal(valor), new java.math.BigDecimal(valorAtual), "NF" + placa);
    }

    /** Asserts the report lists exactly these of the fixture's plates (a line each), their count and the sum. */
    private static void lista(String t, int[] placas, String total) {
        // Only the six fixture plates are checked; other rows in the database may appear. A plate
        // counts as listed when it stands on a line of its own, plain or with a leading zero. The
        // "\n" prefix lets a plate on the first line match. For example, with {36004}, 36001 on a
        // line fails the test.
        for (int p = 36001; p <= 36006; p++) {
            boolean esperado = false;
            for (int placa : placas) {
                esperado |= placa == p;
            }
            boolean listada = ("\n" + t).contains("\n" + p + "\n") || t.contains("\n0" + p + "\n");
            assertTrue(p + " em\n" + t, listada == esperado);
        }
        // The count must equal the number of expected plates, and the total is matched anywhere in
        // the text.
        assertTrue(t, t.contains("Total de bens: " + placas.length));
        assertTrue(t, t.contains(total));
    }


    /** Único Exercício is the option when the year is typed (without it the query lacked its WHERE). */
    @Test
    public void porExercicio() throws Exception {
        // Exercise 2026 with sector 36002 lists the active movable assets 36001 and 36002 (36003
        // is real estate, 36004 written off, 36005 excluded): 1200,50 + 799,50 = 2000,00.
        DlgRptTomboExercicio dlg = dialogo("itmRptTomboExercicio", DlgRptTomboExercicio.class);
        digitar(dlg, "txtExercicio", "2026");
        digitar(dlg, "txtCodSetor", "36002");
        digitar(dlg, "txtSetor", "RJB ALMOXARIFADO OBRAS");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("LISTAGEM DE BENS PATRIMONIAIS ATIVOS MÓVEIS - EXERCÍCIO: 2026"));
        // The row shows VALOR 1500,00 followed by VALOR_ATUAL 1200,50.
        assertTrue(t, t.contains("36001\nRJB MESA DE REUNIAO\nSN36001\nRJB ALMOXARIFADO OBRAS\n15/02/2011\n15/02/2011\nCOMPRA\nBOM\n"
                + dinheiro(1500) + "\n" + dinheiro(1200.50)));
        lista(t, new int[]{36001, 36002}, dinheiro(2000));
    }

    /** Baixados (of every type: "Todos") of the year of the write-off only when ticked; imóveis only when chosen. */
    @Test
    public void porExercicioBaixadosOuImoveis() throws Exception {
        DlgRptTomboExercicio dlg = dialogo("itmRptTomboExercicio", DlgRptTomboExercicio.class);
        // 2021 is the year of 36004's write-off; the total 250,00 is its VALOR_ATUAL.
        digitar(dlg, "txtExercicio", "2021");
        clicar(dlg, "rbBaixado");
        clicar(dlg, "cbTodos");
        digitar(dlg, "txtCodSetor", "36002");
        digitar(dlg, "txtSetor", "RJB ALMOXARIFADO OBRAS");
        lista(visualizar(dlg), new int[]{36004}, dinheiro(250));
        fecharJanelas();

        dlg = dialogo("itmRptTomboExercicio", DlgRptTomboExercicio.class);
        digitar(dlg, "txtExercicio", "2026");
        // Real estate in 2026 in sector 36002 is only 36003: 50000,00.
        clicar(dlg, "rbImoveis");
        digitar(dlg, "txtCodSetor", "36002");
        digitar(dlg, "txtSetor", "RJB ALMOXARIFADO OBRAS");
        lista(visualizar(dlg), new int[]{36003}, dinheiro(50000));
    }

    @Test
    public void porPlaca() throws Exception {
        DlgRptTomboPlaca dlg = dialogo("itmRptTomboPlaca", DlgRptTomboPlaca.class);
        digitar(dlg, "txtPlacaI", "36001");
        digitar(dlg, "txtPlacaF", "36006");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("36001 - RJB MOVEIS E UTENSILIOS") && t.contains("36001 - RJB FORNECEDOR LTDA"));
        // Active assets of every kind in the plate range: 1200,50 + 799,50 + 50000,00 + 400,00 =
        // 52400,00. 36004 and 36005 are left out.
        lista(t, new int[]{36001, 36002, 36003, 36006}, dinheiro(52400));
    }

    /** Por Placa: Baixados lists only the written-off plate, Imóveis only the real estate. */
    @Test
    public void porPlacaBaixadosOuImoveis() throws Exception {
        DlgRptTomboPlaca dlg = dialogo("itmRptTomboPlaca", DlgRptTomboPlaca.class);
        digitar(dlg, "txtPlacaI", "36001");
        digitar(dlg, "txtPlacaF", "36006");
        clicar(dlg, "rbBaixado");
        lista(visualizar(dlg), new int[]{36004}, dinheiro(250));
        fecharJanelas();

        dlg = dialogo("itmRptTomboPlaca", DlgRptTomboPlaca.class);
        digitar(dlg, "txtPlacaI", "36001");
        digitar(dlg, "txtPlacaF", "36006");
        clicar(dlg, "rbImovel");
        lista(visualizar(dlg), new int[]{36003}, dinheiro(50000));
    }

    @Test
    public void porEmpenho() throws Exception {
        DlgRptTomboOF dlg = dialogo("itmRptOF", DlgRptTomboOF.class);
        final JSpinner ano = campo(dlg, "spiExercicio");
        // The spinner is set on the event thread to 2026, the commitment's exercise.
        naEdt(new Callable<Object>() {
            public Object call() {
                ano.setValue(2026);
                return null;
            }
        });
        digitar(dlg, "txtEmpI", "36009");
        digitar(dlg, "txtEmpF", "36009");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("36001 - RJB SECRETARIA DE OBRAS") && t.contains("36002 - RJB ALMOXARIFADO OBRAS"));
        lista(t, new int[]{36001, 36002}, dinheiro(2000));
    }

    @Test
    public void porSetorPrimarioESecundario() throws Exception {
        DlgRptTomboSetorP p = dialogo("itmRptTomboSetorP", DlgRptTomboSetorP.class);
        digitar(p, "txtCodSetor", "36001");
        digitar(p, "txtSetor", "RJB SECRETARIA DE OBRAS");
        String t = visualizar(p);
        assertTrue(t, t.contains("SETOR PRIMÁRIO: 36001 - RJB SECRETARIA DE OBRAS"));
        // Primary sector 36001 takes in both of its secondary sectors: 52400,00. Secondary 36002
        // leaves out 36006 of 36003: 52400,00 − 400,00 = 52000,00.
        lista(t, new int[]{36001, 36002, 36003, 36006}, dinheiro(52400));
        fecharJanelas();

        DlgRptTomboSetorS s = dialogo("itmRptTomboSetorS", DlgRptTomboSetorS.class);
        digitar(s, "txtCodSetor", "36002");
        digitar(s, "txtSetor", "RJB ALMOXARIFADO OBRAS");
        t = visualizar(s);
        assertTrue(t, t.contains("SETOR SECUNDÁRIO: 36002 - RJB ALMOXARIFADO OBRAS"));
        lista(t, new int[]{36001, 36002, 36003}, dinheiro(52000));
    }

    @Test
    public void porLocalizacao() throws Exception {
        DlgRptTomboLocalizacao dlg = dialogo("itmRptTomboLocalizacao", DlgRptTomboLocalizacao.class);
        escolher((JComboBox) campo(dlg, "cmbLocalizacao"), "RJB SALA 1");
        digitar(dlg, "txtCodSetor", "36002");
        digitar(dlg, "txtSetor", "RJB ALMOXARIFADO OBRAS");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("LOCALIZAÇÃO: RJB SALA 1"));
        lista(t, new int[]{36001, 36002}, dinheiro(2000));
    }

    @Test
    public void porSubGrupo() throws Exception {
        DlgRptTomboSubGrupo dlg = dialogo("itmRptTomboSubGrupo", DlgRptTomboSubGrupo.class);
        // The sub-group is typed by its ID_AUDESP code, not by ID_GRUPO_AUDESP 36001. Its active
        // assets 36001, 36002 and 36006 sum to 2400,00.
        digitar(dlg, "txtCodGrupo", "123113601");
        digitar(dlg, "txtGrupo", "RJB MOVEIS E UTENSILIOS");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("SUB-GRUPO: 123113601 - RJB MOVEIS E UTENSILIOS"));
        lista(t, new int[]{36001, 36002, 36006}, dinheiro(2400));
    }

    @Test
    public void porFornecedor() throws Exception {
        DlgRptTomboFornecedor dlg = dialogo("itmRptTomboFornecedor", DlgRptTomboFornecedor.class);
        digitar(dlg, "txtCodFornecedor", "36001");
        digitar(dlg, "txtFornecedor", "RJB FORNECEDOR LTDA");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("LISTAGEM BENS PATRIMONIAIS POR FORNECEDOR") && t.contains("FORNECEDOR: 36001 - RJB FORNECEDOR LTDA"));
        // Every active asset has supplier 36001, so the total matches Por Placa: 52400,00.
        lista(t, new int[]{36001, 36002, 36003, 36006}, dinheiro(52400));
    }

    @Test
    public void porGrupoDeMaterial() throws Exception {
        DlgRptTomboGrupoMaterial dlg = dialogo("itmRptTomboGrupoMaterial", DlgRptTomboGrupoMaterial.class);
        // Group 36101 holds material 3601001; its active assets 36001, 36002 and 36006 sum to
        // 2400,00. 36003 belongs to group 36102.
        digitar(dlg, "txtCodGrupo", "36101");
        digitar(dlg, "txtGrupo", "RJB MOBILIARIO");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("GRUPO DE MATERIAL: 36101 - RJB MOBILIARIO"));
        lista(t, new int[]{36001, 36002, 36006}, dinheiro(2400));
    }

    /** Por Seguro: the active insured asset; the written-off one only with Baixados ticked. */
    @Test
    public void porSeguro() throws Exception {
        DlgRptTomboSeguro dlg = dialogo("itmRptTomboSeguro", DlgRptTomboSeguro.class);
        digitar(dlg, "txtCodSeguro", "36001");
        digitar(dlg, "txtSeguro", "RJB SEGURADORA");
        String t = visualizar(dlg);
        // Among the active assets only 36001 is insured; its policy and end date 2026-06-30 show
        // as AP36001 and 30/06/2026.
        assertTrue(t, t.contains("SEGURADORA: 36001 - RJB SEGURADORA") && t.contains("AP36001") && t.contains("30/06/2026"));
        lista(t, new int[]{36001}, dinheiro(1200.50));
        fecharJanelas();

        dlg = dialogo("itmRptTomboSeguro", DlgRptTomboSeguro.class);
        digitar(dlg, "txtCodSeguro", "36001");
        clicar(dlg, "rbBaixado");
        lista(visualizar(dlg), new int[]{36004}, dinheiro(250));
    }

    /** Aquisição / Conservação lists every asset of the stock with that pair (DOAÇÃO, EXCELENTE). */
    @Test
    public void porAquisicaoEConservacao() throws Exception {
        DlgRptTomboTipoAquisicao dlg = dialogo("itmRptTomboTipoAquisicao", DlgRptTomboTipoAquisicao.class);
        // Only stock 1 narrows this report, so other database rows may share the pair. Count and
        // sum are therefore taken from the database with the same conditions, instead of from
        // lista().
        escolher((JComboBox) campo(dlg, "txtAquisicao"), "DOACAO");
        escolher((JComboBox) campo(dlg, "txtConservacao"), "EXCELENTE");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("TIPO DE AQUISIÇÃO: 3 - DOACAO") && t.contains("CONSERVAÇÃO: 1 - EXCELENTE"));
        assertTrue(t, t.contains("36002\nRJB MESA DE REUNIAO") && !t.contains("36001\n") && !t.contains("36003\n"));
        String filtro = " FROM PATRIMONIO_TOMBAMENTO WHERE ID_ESTOQUE = 1 AND AQUISICAO = '3' AND CONSERVACAO = '1' AND ATIVO = 'A' "
                + "AND ID_SETOR IN (SELECT ID_SETOR FROM PATRIMONIO_SETOR) AND ID_MATERIAL IN (SELECT ID_MATERIAL FROM ESTOQUE_MATERIAL)";
        assertTrue(t, t.contains("Total de bens: " + valor("SELECT COUNT(*)" + filtro)));
        assertTrue(t, t.contains(dinheiro(((Number) valor("SELECT SUM(VALOR_ATUAL)" + filtro)).doubleValue())));
    }

    @Test
    public void bensConsolidado() throws Exception {
        DlgRptMaterialConsolidado dlg = dialogo("itmRptTomboConsolidado", DlgRptMaterialConsolidado.class);
        digitar(dlg, "txtCodGrupo1", "36101");
        digitar(dlg, "txtCodGrupo2", "36101");
        String t = visualizar(dlg);
        // One material line: code 360.1001, unit UND, 3 active assets and 2400,00.
        assertTrue(t, t.contains("360.1001\nRJB MESA DE REUNIAO\nUND\n3\n" + dinheiro(2400)));
        assertTrue(t, t.contains("Total de materiais: 1"));
    }

    /**
     * Por Data de Aquisição / Outros, by secondary sector: the asset written off after the period
     * is listed with value 0; "Modelo 02" shows each value at the period's end (36001 depreciated).
     */
    @Test
    public void porDataDeAquisicaoESetor() throws Exception {
        // The period 2011 for sector 36002 takes 36001-36004. 36004 counts as 0, so 1200,50 +
        // 799,50 + 50000,00 = 52000,00.
        String t = porDataDeAquisicao(false);
        assertTrue(t, t.contains("LISTAGEM DE BENS PATRIMONIAIS POR SETOR SECUNDÁRIO") && t.contains("BENS ATIVOS"));
        lista(t, new int[]{36001, 36002, 36003, 36004}, dinheiro(52000));
        fecharJanelas();

        t = porDataDeAquisicao(true);
        // 52600,00 equals 1500 + 800 + 50000 + 300 (the four VALOR amounts). 52400,00 is the same
        // sum with 36001 at 1300.
        assertTrue(t, t.contains("36001\nRJB MESA DE REUNIAO") && t.contains(dinheiro(1500) + "\n" + dinheiro(200) + "\n" + dinheiro(1300)));
        lista(t, new int[]{36001, 36002, 36003, 36004}, dinheiro(52400));
        assertTrue(t, t.contains(dinheiro(52600)));
    }

    /**
     * Period 2011, filtered by secondary sector 36002. Modelo 02 is ticked only when asked for.
     */
    private static String porDataDeAquisicao(boolean modelo2) throws Exception {
        DlgRptTomboOpcao dlg = dialogo("itmRptTomboOpcao", DlgRptTomboOpcao.class);
        digitar(dlg, "txtData1", "01/01/2011");
        digitar(dlg, "txtData2", "31/12/2011");
        clicar(dlg, "rbSetorS");
        digitar(dlg, "txtCodSetorS", "36002");
        digitar(dlg, "txtSetorS", "RJB ALMOXARIFADO OBRAS");
        if (modelo2) {
            clicar(dlg, "cbModelo2");
        }
        return visualizar(dlg);
    }

    @Test
    public void baixadosPorDataESubGrupo() throws Exception {
        DlgRptTomboBaixa dlg = dialogo("itmRptTomboBaixa", DlgRptTomboBaixa.class);
        digitar(dlg, "txtData1", "14/07/2021");
        digitar(dlg, "txtData2", "14/07/2021");
        String t = visualizar(dlg);
        // Single-day window 14/07/2021. The row shows acquisition 20/01/2011, the write-off date
        // and its reason, and the total is 36004's 250,00.
        assertTrue(t, t.contains("36004\nRJB MESA DE REUNIAO\nRJB ALMOXARIFADO OBRAS\n20/01/2011\n14/07/2021\nRJB QUEBRADO"));
        assertTrue(t, t.contains("Total de bens baixados: 1") && t.contains(dinheiro(250)));
        fecharJanelas();

        DlgRptGrupoAudespBaixa g = dialogo("itmRptGrupoAudespBaixa", DlgRptGrupoAudespBaixa.class);
        digitar(g, "txtData1", "14/07/2021");
        digitar(g, "txtData2", "14/07/2021");
        t = visualizar(g);
        // The sub-group code appears dotted. Columns: count 1, VALOR 300, depreciated 50, current
        // 250.
        assertTrue(t, t.contains("1.2.3.1.1.36.01\nRJB MOVEIS E UTENSILIOS\n1\n" + dinheiro(300) + "\n" + dinheiro(50) + "\n" + dinheiro(250)));
        assertTrue(t, t.contains("Total de sub-grupos: 1"));
    }

    /**
     * Listagem Geral (móveis incorporated in the period): the written-off asset counts until its
     * write-off; with "totalização atualizada" 36001 is worth what it was before the depreciation
     * after the period (1400,00). Excluídos lists the excluded asset of the period.
     */
    @Test
    public void listagemGeral() throws Exception {
        // The first quarter of 2011 takes in 36001 (Feb), 36002 and 36004 (Jan), but not 36006
        // (April) or 36003 (real estate): 1200,50 + 799,50 + 250,00 = 2250,00. Updated, 36001
        // counts 1400: 1400 + 799,50 + 250 = 2449,50.
        lista(listagemGeral(false, "rbMoveis"), new int[]{36001, 36002, 36004}, dinheiro(2250));
        fecharJanelas();
        String t = listagemGeral(true, "rbMoveis");
        assertTrue(t, t.contains("NF36001\n15/02/2011\nCOMPRA\nBOM\n" + dinheiro(1400)));
        lista(t, new int[]{36001, 36002, 36004}, dinheiro(2449.50));
        fecharJanelas();
        // 36005 was incorporated on 01/02/2011, inside the period; the total line reads 0,00.
        lista(listagemGeral(false, "rbExcluido"), new int[]{36005}, dinheiro(0));
    }

    private static String listagemGeral(boolean atualizada, String opcao) throws Exception {
        // A static setting read by the report; it is restored in finally so later tests see the
        // previous value.
        boolean antes = Global.totalizacaoAtualizada;
        Global.totalizacaoAtualizada = atualizada;
        try {
            DlgRptTombamento dlg = dialogo("itmRptListagemGeral", DlgRptTombamento.class);
            digitar(dlg, "txtData1", "01/01/2011");
            digitar(dlg, "txtData2", "31/03/2011");
            clicar(dlg, opcao);
            return visualizar(dlg);
        } finally {
            Global.totalizacaoAtualizada = antes;
        }
    }

    @Test
    public void somaDeItensPorMaterial() throws Exception {
        DlgRptSomaItensPorMaterial dlg = dialogo("itmSomaItens", DlgRptSomaItensPorMaterial.class);
        digitar(dlg, "txtCodMaterial", "360.1001");
        digitar(dlg, "txtMaterial", "RJB MESA DE REUNIAO");
        String t = visualizar(dlg);
        // Three items of 360.1001: VALOR 1500 + 800 + 400 = 2700,00 and current 2400,00. The
        // written-off 36004 is left out.
        assertTrue(t, t.contains("Quantidade de itens: 3") && t.contains(dinheiro(2700)) && t.contains(dinheiro(2400)));
        assertTrue(t, t.contains("36001") && t.contains("36002") && t.contains("36006") && !t.contains("36004"));
    }

    /** Bens Selecionados: two plates picked with Inserir (F9 search) are listed. */
    @Test
    public void bensSelecionados() throws Exception {
        DlgRptBensSelecionados dlg = dialogo("itmBensSelecionados", DlgRptBensSelecionados.class);
        for (String placa : new String[]{"36001", "36003"}) {
            clicarMouse(dlg, "lblInserir");
            comum.DlgBuscaPatrimonio busca = esperarJanela(comum.DlgBuscaPatrimonio.class);
            digitar(busca, "txtBusca", placa);
            clicar(busca, "btnOk");
            // Waits up to 5 s (50 × 100 ms) for the search dialog to close before the next plate
            // is inserted.
            for (int i = 0; i < 50 && busca.isShowing(); i++) {
                dormir(100);
            }
        }
        // 1200,50 + 50000,00 = 51200,50.
        lista(visualizar(dlg), new int[]{36001, 36003}, dinheiro(51200.50));
    }

    /** A required filter left empty is refused with the dialog's message and nothing is shown. */
    @Test
    public void recusaFiltrosVazios() throws Exception {
        // Each dialog is closed before the next opens, so each message comes from the dialog under
        // test.
        DlgRptTomboSetorS s = dialogo("itmRptTomboSetorS", DlgRptTomboSetorS.class);
        clicar(s, "btnVisualizar");
        esperarMensagem("Selecione o setor!");
        fecharJanelas();

        DlgRptTomboFornecedor f = dialogo("itmRptTomboFornecedor", DlgRptTomboFornecedor.class);
        clicar(f, "btnVisualizar");
        esperarMensagem("Selecione o fornecedor!");
        fecharJanelas();

        DlgRptTomboOF o = dialogo("itmRptOF", DlgRptTomboOF.class);
        clicar(o, "btnVisualizar");
        esperarMensagem("Selecione o nº. de empenho inicial e final!");
        fecharJanelas();

        DlgRptTomboSubGrupo g = dialogo("itmRptTomboSubGrupo", DlgRptTomboSubGrupo.class);
        digitar(g, "txtCodGrupo", "123113601");
        // With Baixados ticked and no write-off period typed, the sub-group dialog refuses the
        // preview.
        clicar(g, "rbBaixado");
        clicar(g, "btnVisualizar");
        esperarMensagem("Selecione o período de baixa corretamente!");
        fecharJanelas();

        DlgRptTomboLocalizacao l = dialogo("itmRptTomboLocalizacao", DlgRptTomboLocalizacao.class);
        clicar(l, "btnVisualizar");
        esperarMensagem("Selecione a localização!");
        // After the refusal the dialog stays open, and no failure message has been shown.
        assertTrue(l.isShowing());
        assertFalse(mensagens(), mensagens().contains("Falha"));
    }
}
