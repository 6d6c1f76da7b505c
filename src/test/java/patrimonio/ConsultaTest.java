/*
 * Runs each asset query panel against one shared fixture and checks the grid text, the total field
 * and the window or report each print opens. The fixture holds sectors, materials, a sub-group, a
 * supplier, a budget chain and six assets. bens runs before every test but inserts only once per
 * database. sair fires a field's focus-lost handler through reflection, so lookups run as they do
 * after a user leaves the field. Expected strings use the Brazilian number and date formats the
 * panels display, while the printed reports use a point for decimals.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import consulta.DlgPsqBensPatrimoniais;
import consulta.PsqConferencia;
import consulta.PsqDtAquisicao;
import consulta.PsqDtIncorporacao;
import consulta.PsqPlaca;
import consulta.PsqPlacaSeq;
import consulta.PsqSetor;
import consulta.PsqSubGrupo;
import consulta.PsqTombamento;
import consulta.PsqTomboDespesa;

import eddydata.modelo.janela.DlgProgresso;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Q1-Q7, Q9-Q11 Consultar menu: each query through its own panel as FrmPrincipal opens it, on
 * assets made here, and the status rules the queries share. Fixture ids and plates 16001-16006.
 */
public class ConsultaTest extends TesteBase {

    /**
     * Sectors 16002 (A) and 16003 (B), materials 160.0001 and 160.0002, sub-group 16001, supplier
     * 16001 and the budget chain RCMS 16001 -> OFs 16001, 16002; OF 16001 -> empenhos 16001 (liquidated 1500) and
     * 16002 (liquidated 700); empenho 16003 (OF 16002, partly annulled, liquidated 600). Assets:
     * 16001 (1000) and 16002 (500) active on empenho 16001; 16003 (250) written off, 16004 (125)
     * excluded and 16005 (350, material 160.0002, sector B) active on empenho 16002; 16006 (600) on
     * empenho 16003.
     */
    @Before
    public void bens() throws Exception {
        // Supplier 16001 of organ '01' marks the fixture as present, so the inserts below run at
        // most once per database and never on a second test of the same run.
        if (valor("SELECT 1 FROM FORNECEDOR WHERE ID_FORNECEDOR = 16001 AND ID_ORGAO = '01'") != null) {
            return;
        }
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (16001, 'Q16 SECRETARIA', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (16002, 'Q16 SETOR A', 'S', 16001)");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (16003, 'Q16 SETOR B', 'S', 16001)");
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, ID_GRUPOAUDESP, ID_REAL, NOME) VALUES (16001, 1, 8, 16001, 'Q16 GRUPO')");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('1600001', 16001, 'Q16 CADEIRA', 'UND')");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('1600002', 16001, 'Q16 MESA', 'UND')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '1600001')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '1600002')");
        // Sub-group 16001 has the AUDESP code '123110101', which porSubGrupo shows formatted as
        // 1.2.3.1.1.01.01.
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (16001, '123110101', 'Q16 SUBGRUPO', 'M')");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (16001, '01', 'Q16 FORNECEDOR LTDA')");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_EXERCICIO, NOME) VALUES (16001, '449052', 2026, 'Q16 EQUIPAMENTOS')");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_EXERCICIO, NOME) VALUES (16002, '44905242000', 2026, 'Q16 MOBILIARIO')");
        sql("INSERT INTO CONTABIL_FICHA_DESPESA (ID_FICHA, ID_EXERCICIO, ID_ORGAO, ID_APLICACAO, ID_RECURSO, ID_REGDESPESA) "
                + "VALUES (16001, 2026, '01', '011100000', '01', 16001)");
        sql("INSERT INTO RCMS (ID_RCMS, ID_EXERCICIO, ID_ORGAO, DATA) VALUES (16001, 2026, '01', '2026-01-10')");
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, DATA, ID_FORNECEDOR, ID_RCMS) VALUES (16001, 2026, '01', '2026-01-20', 16001, 16001)");
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, DATA, ID_FORNECEDOR, ID_RCMS) VALUES (16002, 2026, '01', '2026-01-21', 16001, 16001)");
        empenho(16001, 16001, 16001, "EMO", 1500, 1500);
        empenho(16002, 16002, 16001, "EMO", 700, 700);
        // Empenho 16003 is worth 800 with 600 liquidated and belongs to OF 16002.
        empenho(16003, 16003, 16002, "EMO", 800, 600);
        // Register 16004 carries the same empenho number 16003 with type EOA, value -200 and no
        // liquidation, so empenho 16003 has an annulment row next to its original.
        empenho(16004, 16003, 16002, "EOA", -200, 0);
        // Status A is active, B written off and E excluded. The grids show conservation 2 as BOM,
        // 1 as EXCELENTE and 5 as INSERVÍVEL.
        bem(16001, "1600001", 16002, 16001, "A", "2", 16001, "2016-06-10", "2016-07-05", 1000);
        bem(16002, "1600001", 16002, 16001, "A", "1", 16001, "2016-06-10", "2016-07-05", 500);
        bem(16003, "1600001", 16002, 16001, "B", "5", 16002, "2016-06-11", "2016-07-06", 250);
        bem(16004, "1600001", 16002, 16001, "E", "3", 16002, "2016-06-11", "2016-07-06", 125);
        bem(16005, "1600002", 16003, 16001, "A", "2", 16002, "2016-05-25", "2016-07-07", 350);
        // Asset 16006 has no sub-group and hangs on empenho 16003, so porSubGrupo leaves it out
        // and only the OF 16002 queries find it.
        bem(16006, "1600002", 16003, null, "A", "2", 16003, "2015-01-01", "2015-01-02", 600);
    }

    /**
     * Inserts one empenho with register id reg and number numero, tied to OF compra, ficha 16001
     * and supplier 16001. A liquidation whose id equals reg is added only when liquidado is not
     * zero, so the annulment row gets none.
     */
    private static void empenho(int reg, int numero, int compra, String tipo, double valor, double liquidado) throws Exception {
        sql("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, DATA, ID_COMPRA, ID_EMPENHO, ID_EXERCICIO, ID_FICHA, ID_FORNECEDOR, "
                + "ID_ORGAO, ID_SUBELEMENTO, TIPO_DESPESA, VALOR) VALUES (?, '2026-02-01', ?, ?, 2026, 16001, 16001, '01', 16002, ?, ?)",
                reg, compra, numero, tipo, valor);
        if (liquidado != 0) {
            sql("INSERT INTO CONTABIL_LIQUIDACAO (ID_LIQUIDACAO, ID_REGEMPENHO, VALOR, ANULACAO, DATA) VALUES (?, ?, ?, 'N', '2026-02-15')",
                    reg, reg, liquidado);
        }
    }

    /**
     * The plate is also the tombamento id, and DOCUMENTO is 'NF' followed by the plate (NF16001
     * for plate 16001). The value fills both VALOR and VALOR_ATUAL.
     */
    private static void bem(int placa, String material, int setor, Integer subGrupo, String ativo, String conservacao,
            int empenho, String aquisicao, String cadastro, double valor) throws Exception {
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_MATERIAL, ID_SETOR, ID_GRUPO_AUDESP, ATIVO, CONSERVACAO, "
                + "ID_EMPENHO, DT_AQUISICAO, DT_CADASTRO, VALOR, VALOR_ATUAL, DOCUMENTO, ID_ESTOQUE, ID_ORGAO, ID_EXERCICIO, "
                + "ID_EXERCICIOEMP, ID_FORNECEDOR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'NF' || ?, 1, '01', 2026, 2026, 16001)",
                placa, placa, material, setor, subGrupo, ativo, conservacao, empenho, aquisicao, cadastro, valor, valor, placa);
    }

    /** Types the text into the field and leaves it, as the user does (its focusLost handler runs). */
    private static void sair(final Object pan, final String campo, String texto) throws Exception {
        digitar(pan, campo, texto);
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                // The handler is looked up as <field>FocusLost(FocusEvent) declared on the panel's
                // own class, so an inherited or differently named handler is not found. It is
                // called with a null event.
                Method m = pan.getClass().getDeclaredMethod(campo + "FocusLost", FocusEvent.class);
                // Needed because such handlers are usually private; it lets reflection invoke
                // them.
                m.setAccessible(true);
                return m.invoke(pan, (Object) null);
            }
        });
    }

    /** The rows of the grid held in the field, one line each, cells joined by " | ". */
    private static String grade(Object pan, String modelo) throws Exception {
        EddyTableModel m = campo(pan, modelo);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.getRowCount(); i++) {
            for (int j = 0; j < m.getColumnCount(); j++) {
                // Cells are joined by " | " with none before the first cell, and a null cell
                // prints as "null".
                sb.append(j == 0 ? "" : " | ").append(m.getValueAt(i, j));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The plates (first column) of the grid, joined by spaces. */
    private static String placas(Object pan) throws Exception {
        EddyTableModel m = campo(pan, "eddyModel");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.getRowCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(m.getValueAt(i, 0));
        }
        return sb.toString();
    }

    private static String total(Object pan) throws Exception {
        return ((JTextField) campo(pan, "txtTotal")).getText();
    }

    /**
     * Clearing the code forgets what was found: ticking a box then lists nothing and raises no
     * error, and the same code typed again is looked up again.
     */
    private static void limparCodigo(Object pan, String campoCodigo, String codigo, String campoNome, String nome) throws Exception {
        // Leaving the code field empty runs the lookup with no value.
        sair(pan, campoCodigo, "");
        final List<Throwable> erros = new ArrayList<Throwable>();
        // The default uncaught handler is replaced by one that records errors, so an exception the
        // click raises on the event thread shows up here. The previous handler is put back in
        // finally.
        Thread.UncaughtExceptionHandler antes = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                erros.add(e);
            }
        });
        try {
            clicar(pan, "ckExibirBaixa");
            // Waiting for the event thread before restoring the handler makes sure the click's
            // events ran while the recorder was installed.
            esperarEdt();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(antes);
        }
        assertTrue(erros.toString(), erros.isEmpty());
        assertEquals("", placas(pan));
        sair(pan, campoCodigo, codigo);
        assertEquals(nome, ((JTextField) campo(pan, campoNome)).getText());
    }

    @Test
    public void porMaterialListaOsBensEImprime() throws Exception {
        PsqTombamento pan = abrir("itmPsqTomboMaterial", PsqTombamento.class);
        sair(pan, "txtCodMaterial", "1600001");
        assertEquals("Q16 CADEIRA", ((JTextField) campo(pan, "txtMaterial")).getText());
        // Only the active assets of material 1600001, 16001 and 16002, are listed, and 1000 + 500
        // gives the total 1.500,00.
        assertEquals("16001 | Q16 SETOR A | BOM | NF16001 | 10/06/2016 | 1.000,00\n"
                + "16002 | Q16 SETOR A | EXCELENTE | NF16002 | 10/06/2016 | 500,00\n", grade(pan, "eddyModel"));
        assertEquals("1.500,00", total(pan));

        clicar(pan, "btnImprimir");
        String rel = texto(esperarRelatorio());
        // The printed report writes 1500 as 1,500.00, unlike the grid's 1.500,00.
        assertTrue(rel, rel.contains("CÓDIGO: 160.0001 - Q16 CADEIRA\n\nPlaca\nSetor\nNota Fiscal"));
        assertTrue(rel, rel.contains("16001") && rel.contains("16002") && rel.contains("1,500.00"));
        assertFalse("baixado e excluído não listados: " + rel, rel.contains("16003") || rel.contains("16004"));
    }

    /** Written-off and excluded assets join the grid, the total and the print only when their box is ticked. */
    @Test
    public void baixadosEExcluidosSoQuandoMarcados() throws Exception {
        PsqTombamento pan = abrir("itmPsqTomboMaterial", PsqTombamento.class);
        sair(pan, "txtCodMaterial", "1600001");
        assertEquals("16001 16002", placas(pan));
        clicar(pan, "ckExibirBaixa");
        // Ticking the written-off box adds 16003 (250): 1500 + 250 = 1750.
        assertEquals("16001 16002 16003", placas(pan));
        assertEquals("1.750,00", total(pan));
        EddyTableModel m = campo(pan, "eddyModel");
        // Row index 2 is the written-off 16003, drawn in grey text.
        assertEquals(new Color(102, 102, 102), campo(m.getRow(2), "foreground"));
        clicar(pan, "ckExibirExcluido");
        // Ticking the excluded box adds 16004 (125): 1750 + 125 = 1875.
        assertEquals("16001 16002 16003 16004", placas(pan));
        assertEquals("1.875,00", total(pan));

        clicar(pan, "btnImprimir");
        String rel = texto(esperarRelatorio());
        assertTrue(rel, rel.contains("16003") && rel.contains("16004") && rel.contains("1,875.00"));
    }

    @Test
    public void porSetor() throws Exception {
        PsqSetor pan = abrir("itmPsqTomboSetor", PsqSetor.class);
        sair(pan, "txtCodSetor", "16002");
        assertEquals("Q16 SETOR A", ((JTextField) campo(pan, "txtSetor")).getText());
        // Sector A holds assets 16001 to 16004, but only the active 16001 and 16002 are listed.
        assertEquals("16001 16002", placas(pan));
        assertEquals("1.500,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboSetorS.class);
        limparCodigo(pan, "txtCodSetor", "16002", "txtSetor", "Q16 SETOR A");
    }

    @Test
    public void porSubGrupo() throws Exception {
        PsqSubGrupo pan = abrir("itmPsqTomboSubGrupo", PsqSubGrupo.class);
        sair(pan, "txtCodGrupo", "16001");
        assertEquals("Q16 SUBGRUPO", ((JTextField) campo(pan, "txtGrupo")).getText());
        assertEquals("1.2.3.1.1.01.01", ((JTextField) campo(pan, "txtAudesp")).getText());
        assertEquals("16001 | Q16 CADEIRA | Q16 SETOR A | BOM | NF16001 | 10/06/2016 | 1.000,00\n"
                + "16002 | Q16 CADEIRA | Q16 SETOR A | EXCELENTE | NF16002 | 10/06/2016 | 500,00\n"
                + "16005 | Q16 MESA | Q16 SETOR B | BOM | NF16005 | 25/05/2016 | 350,00\n", grade(pan, "eddyModel"));
        // 1000 + 500 + 350 = 1850. Asset 16006 has no sub-group, and 16003 and 16004 are not
        // active.
        assertEquals("1.850,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboSubGrupo.class);
        limparCodigo(pan, "txtCodGrupo", "16001", "txtGrupo", "Q16 SUBGRUPO");
    }

    /** One plate in any status (its situation shown); a plate that is not there clears the fields. */
    @Test
    public void porPlaca() throws Exception {
        PsqPlaca pan = abrir("itmPsqTomboPlaca", PsqPlaca.class);
        // A plate with no asset clears the code, the name and the grid.
        sair(pan, "txtCodPlaca", "16999");
        assertEquals("", ((JTextField) campo(pan, "txtCodPlaca")).getText());
        assertEquals("", ((JTextField) campo(pan, "txtPlaca")).getText());
        assertEquals("", placas(pan));

        sair(pan, "txtCodPlaca", "16003");
        assertEquals("Q16 CADEIRA", ((JTextField) campo(pan, "txtPlaca")).getText());
        // A written-off plate is still found, and its situation shows as BAIXADO.
        assertEquals("16003 | Q16 CADEIRA | INSERVÍVEL | NF16003 | 11/06/2016 | BAIXADO | 250,00\n", grade(pan, "eddyModel"));
        assertEquals("250,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboPlaca.class);
        limparCodigo(pan, "txtCodPlaca", "16003", "txtPlaca", "Q16 CADEIRA");
    }

    @Test
    public void porSequenciaDePlaca() throws Exception {
        PsqPlacaSeq pan = abrir("itmPsqTomboPlacaSeq", PsqPlacaSeq.class);
        digitar(pan, "txtPlacaI", "16001");
        digitar(pan, "txtPlacaF", "16005");
        // btnImprimir1 runs the search and btnImprimir prints. Plates 16001-16005 give the active
        // 16001, 16002 and 16005: 1000 + 500 + 350 = 1850.
        clicar(pan, "btnImprimir1");
        assertEquals("16001 16002 16005", placas(pan));
        assertEquals("1.850,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboPlaca.class);
    }

    @Test
    public void porDataDeIncorporacao() throws Exception {
        PsqDtIncorporacao pan = abrir("itmPsqTomboDtIncorpora", PsqDtIncorporacao.class);
        digitar(pan, "txtData1", "05/07/2016");
        digitar(pan, "txtData2", "06/07/2016");
        clicar(pan, "btnImprimir1");
        // Incorporation dates 05/07 and 06/07/2016 cover assets 16001 to 16004, but only the
        // active two are listed; the incorporation date comes before the acquisition date.
        assertEquals("16001 | Q16 CADEIRA | BOM | NF16001 | 05/07/2016 | 10/06/2016 | 1.000,00\n"
                + "16002 | Q16 CADEIRA | EXCELENTE | NF16002 | 05/07/2016 | 10/06/2016 | 500,00\n", grade(pan, "eddyModel"));
        assertEquals("1.500,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboOpcao.class);
    }

    @Test
    public void porDataDeAquisicao() throws Exception {
        PsqDtAquisicao pan = abrir("itmPsqTomboDtAquisicao", PsqDtAquisicao.class);
        digitar(pan, "txtData1", "01/05/2016");
        digitar(pan, "txtData2", "31/05/2016");
        clicar(pan, "btnImprimir1");
        // Only 16005 was acquired in May 2016, on 25/05.
        assertEquals("16005", placas(pan));
        assertEquals("350,00", total(pan));
        clicar(pan, "btnImprimir");
        esperarJanela(DlgRptTomboOpcao.class);
    }

    /** A blank period or plate range is refused with the code's message and lists nothing. */
    @Test
    public void periodoOuFaixaEmBrancoRecusados() throws Exception {
        PsqDtAquisicao pan = abrir("itmPsqTomboDtAquisicao", PsqDtAquisicao.class);
        digitar(pan, "txtData1", "01/05/2016");
        clicar(pan, "btnImprimir1");
        // A fixed pause gives the refusal message time to appear, since this path has no wait
        // helper.
        dormir(500);
        assertTrue(mensagens(), mensagens().contains("Selecione as datas corretamente!"));
        assertEquals("", placas(pan));

        PsqPlacaSeq seq = abrir("itmPsqTomboPlacaSeq", PsqPlacaSeq.class);
        digitar(seq, "txtPlacaI", "16001");
        clicar(seq, "btnImprimir1");
        dormir(500);
        // Counts occurrences in the message log: "aMbMc" split on M with limit -1 gives 3 pieces,
        // so 2 occurrences. One is the period refusal above and one is this range refusal.
        assertEquals(2, mensagens().split("Selecione as datas corretamente!", -1).length - 1);
        assertEquals("", placas(seq));
    }

    /** Q9: each asset of the empenho with its budget chain (empenho, OF, RCMS, supplier, expense, resource). */
    @Test
    public void tombosDespesa() throws Exception {
        PsqTomboDespesa pan = abrir("itmPsqDespesa", PsqTomboDespesa.class);
        digitar(pan, "txtEmpenho", "16001");
        digitar(pan, "txtCodFornecedor", "16001");
        clicar(pan, "btnImprimir1");
        // The tail shared by both rows holds the empenho value, OF 16001 and its date, RCMS 16001
        // and its date, and the supplier. It also shows expense 44905242000 formatted as
        // 4.4.90.52.42 and application 011100000 as 01.110.0000.
        String linha = " | 1.500,00 | 16001 | 20/01/2026 | 16001 | 10/01/2026 | 16001 - Q16 FORNECEDOR LTDA | 4.4.90.52.42 | 01.110.0000\n";
        assertEquals("16001 | 05/07/2016 | 1.000,00 | 16001 | 01/02/2026" + linha
                + "16002 | 05/07/2016 | 500,00 | 16001 | 01/02/2026" + linha, grade(pan, "eddyModel"));
        assertEquals("1.500,00", total(pan));

        digitar(pan, "txtEmpenho", "");
        digitar(pan, "txtOF", "16001");
        clicar(pan, "btnImprimir1");
        // By OF 16001, every asset of empenhos 16001 and 16002 is listed whatever its status, so
        // the written-off 16003 and the excluded 16004 appear too.
        assertEquals("16001 16002 16003 16004 16005", placas(pan));

        // empenho 16003 has an annulment row: its asset is listed and counted once
        digitar(pan, "txtOF", "16002");
        clicar(pan, "btnImprimir1");
        assertEquals("16006", placas(pan));
        assertEquals("600,00", total(pan));
    }

    /** Q10: incorporated value against the liquidated value per empenho; a difference is shown in red. */
    @Test
    public void conferencia() throws Exception {
        PsqConferencia pan = abrir("itmPsqConferencia", PsqConferencia.class);
        clicar(pan, "cbEmpenhoOF");
        digitar(pan, "txtOF", "16001");
        clicar(pan, "btnConsultar");
        // The total waited for is the incorporated sum over both empenhos of OF 16001: 1500 + 600
        // = 2100.
        esperarTotal(pan, "2.100,00");
        // the excluded asset (125) is not counted: 350 + 250 = 600 against 700 liquidated
        assertEquals("1.500,00 | 1.500,00 | 16001 | 01/02/2026 | 16001 | 20/01/2026 | Q16 FORNECEDOR LTDA | 4.4.90.52 | 01.110.0000\n"
                + "600,00 | 700,00 | 16002 | 01/02/2026 | 16001 | 20/01/2026 | Q16 FORNECEDOR LTDA | 4.4.90.52 | 01.110.0000\n",
                grade(pan, "eddyModel"));
        EddyTableModel m = campo(pan, "eddyModel");
        // A row whose incorporated and liquidated values match keeps no background colour.
        assertNull(campo(m.getRow(0), "background"));
        assertEquals(new Color(240, 0, 0), campo(m.getRow(1), "background"));
        // Once the query finishes, no progress dialog may still be showing.
        for (Window w : Window.getWindows()) {
            assertFalse("progresso fechado", w instanceof DlgProgresso && w.isShowing());
        }
    }

    /** Q10 "Desconsiderar anulados" drops an empenho that has an annulment. */
    @Test
    public void conferenciaDesconsideraAnulados() throws Exception {
        PsqConferencia pan = abrir("itmPsqConferencia", PsqConferencia.class);
        clicar(pan, "cbEmpenhoOF");
        digitar(pan, "txtOF", "16002");
        clicar(pan, "btnConsultar");
        // Empenho 16003 has 600 incorporated against 600 liquidated.
        esperarTotal(pan, "600,00");
        assertTrue(grade(pan, "eddyModel"), grade(pan, "eddyModel").startsWith("600,00 | 600,00 | 16003 | "));
        clicar(pan, "chkDesconsiderarAnulados");
        // The total is blanked so that esperarTotal waits for the new query's value instead of
        // passing on the old 600,00.
        digitar(pan, "txtTotal", "");
        clicar(pan, "btnConsultar");
        esperarTotal(pan, "0,00");
        assertEquals("", grade(pan, "eddyModel"));
    }

    /**
     * Polls the total every 100 ms for at most 100 tries (about 10 s), then asserts it. It then
     * pauses 300 ms before the caller reads the grid.
     */
    private static void esperarTotal(Object pan, String esperado) throws Exception {
        for (int i = 0; i < 100 && !esperado.equals(total(pan)); i++) {
            dormir(100);
        }
        assertEquals(mensagens(), esperado, total(pan));
        dormir(300);
    }

    /** Q11: search by supplier name; active assets by default, written-off ones when that box is ticked. */
    @Test
    public void bensPatrimoniais() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmPsqBensPatrimoniais");
        final DlgPsqBensPatrimoniais dlg = esperarJanela(DlgPsqBensPatrimoniais.class);
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                ((JComboBox) campo(dlg, "txtBuscarPor")).setSelectedItem("Fornecedor");
                return null;
            }
        });
        // The lower-case partial text "q16 forn" must find "Q16 FORNECEDOR LTDA".
        digitar(dlg, "txtBusca", "q16 forn");
        chamar(dlg, "buscar");
        String grade = grade(dlg, "dadosMaterial");
        // Four lines, one per active asset of supplier 16001: 16001, 16002, 16005 and 16006. The
        // split drops the trailing empty piece.
        assertEquals(grade, 4, grade.split("\n").length);
        assertTrue(grade, grade.startsWith("16001 | 05/07/2016 | 1.000,00 | 16001 | 01/02/2026 | 1.500,00 | 16001 | 20/01/2026 | "
                + "16001 | 10/01/2026 | Q16 FORNECEDOR LTDA | 4.4.90.52.42.000 | 01 | 011100000\n16002 | "));
        assertTrue(grade, grade.contains("\n16005 | ") && grade.contains("\n16006 | "));

        clicar(dlg, "ckExibirBaixa");
        chamar(dlg, "buscar");
        // With the box ticked, the written-off asset 16003 comes first, with its incorporation
        // date and value 250,00.
        assertTrue(grade(dlg, "dadosMaterial"), grade(dlg, "dadosMaterial").startsWith("16003 | 06/07/2016 | 250,00 | 16002 | "));
    }
}
