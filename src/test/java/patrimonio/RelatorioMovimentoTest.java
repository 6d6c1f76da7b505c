/*
 * Runs the movement reports, each opened from its menu item with its filters typed in, and matches
 * rows and totals in the preview text. A fixture run before every test deletes and rebuilds
 * sectors, three assets, a kit, an open loan, a transfer and a repair. Each report therefore sees
 * the same rows whatever earlier tests did. Where other data in the database could add rows, such
 * as period counts and sums, the expected figure is queried with joins like the report's instead
 * of fixed. The last test covers the refusals: a missing filter must leave the dialog open with
 * its message.
 */
package patrimonio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * R31-R39 Relatório > KIT, Empréstimo de Bens (Por Período, Por Setor), Transferência de Bens,
 * Manutenção de Bens, Termo de Responsabilidade, Termo de Baixa (Por Tombo, Por Setor Secundário)
 * and Ficha de Bens Patrimoniais: each dialog as the menu opens it, its filters set, F7
 * Visualizar, and the rows and totals of the preview; then the filters each dialog requires.
 * Fixture ids and plates 40001-40009.
 */
public class RelatorioMovimentoTest extends TesteBase {

    /**
     * Sectors 40002 ARQUIVO and 40003 PROTOCOLO (of 40001); assets 40001 (1000,00) and 40002
     * (500,50) active in ARQUIVO, 40003 (250,00) written off there on 02/03/2026; kit 40001 =
     * 40001 + 40002; a loan of 40001 from ARQUIVO to PROTOCOLO on 05/03/2026 still open; 40002
     * transferred from PROTOCOLO to ARQUIVO on 06/03/2026; a repair of 40001 (150,25) on 07/03/2026.
     */
    @Before
    public void bens() throws Exception {
        // Rows that reference a tombamento (kit items, loan, transfer, repair) are deleted before
        // the tombamentos. Those go before the material, group, AUDESP group, supplier and sectors
        // they point to.
        String[] apagar = {"DELETE FROM PATRIMONIO_KIT WHERE ID_KIT = 40001",
            "DELETE FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = 40001",
            "DELETE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = 40001",
            "DELETE FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = 40001",
            "DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 40001 AND 40009",
            "DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4000001'",
            "DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 40001",
            "DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = 40001",
            "DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 40001",
            "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 40001 AND 40003"};
        for (String s : apagar) {
            sql(s);
        }
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (40001, 'RJB SECRETARIA', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE, RESPONSAVEL, CARGO) "
                + "VALUES (40002, 'RJB ARQUIVO', 'S', 40001, 'RJB CHEFE', 'RJB DIRETOR')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (40003, 'RJB PROTOCOLO', 'S', 40001)");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (40001, '01', 'RJB FORNECEDOR LTDA')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (40001, '123114001', 'RJB MOVEIS', 'M')");
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (40001, 40001, 1, 'RJB GRUPO', 8)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('4000001', 40001, 'RJB MESA', 'UND')");
        // All three assets share material, AUDESP group 40001, sector 40002 ARQUIVO and supplier
        // 40001. Values are 1000 for 40001, 500.5 for 40002 and 250 for 40003, and only 40003 gets
        // status "B". VALOR and VALOR_ATUAL are equal, so "Vl. Aquisição" and "Valor Atual" print
        // the same figure.
        for (int placa = 40001; placa <= 40003; placa++) {
            double valor = placa == 40001 ? 1000 : placa == 40002 ? 500.5 : 250;
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_GRUPO_AUDESP, ID_SETOR, "
                    + "ID_FORNECEDOR, ATIVO, CONSERVACAO, AQUISICAO, VALOR, VALOR_ATUAL, DT_CADASTRO, DT_AQUISICAO, DOCUMENTO, ID_EMPENHO) "
                    + "VALUES (?, ?, '01', 1, '4000001', 40001, 40002, 40001, ?, '2', '1', ?, ?, '2026-01-10', '2026-01-05', 'NF 4000', 400)",
                    placa, placa, placa == 40003 ? "B" : "A", valor, valor);
        }
        // Only the written-off asset gets a write-off date and reason; the termo de baixa rows
        // print both.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET DT_BAIXA = '2026-03-02', MOTIVO = 'RJB QUEBRADO' WHERE ID_TOMBAMENTO = 40003");
        sql("INSERT INTO PATRIMONIO_KIT (ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES (40001, 1, 40001)");
        sql("INSERT INTO PATRIMONIO_KIT (ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES (40001, 2, 40002)");
        // DEVOLUCAO 'N' keeps the loan open, which is what places it in the open-loan section of
        // the termo de responsabilidade. Its origin is ARQUIVO and its destination PROTOCOLO.
        sql("INSERT INTO PATRIMONIO_EMPRESTIMO (ID_EMPRESTIMO, ID_TOMBAMENTO, ID_SETOR, ID_SETOR_DESTINO, DT_EMPRESTIMO, "
                + "CONSERVACAO_EMPRESTIMO, RECEBEDOR, DEVOLUCAO) VALUES (40001, 40001, 40002, 40003, '2026-03-05', '2', 'RJB RECEBEDOR', 'N')");
        // The transfer runs from PROTOCOLO to ARQUIVO. A sector filter on 40003 finds it as the
        // previous sector, not the current one.
        sql("INSERT INTO PATRIMONIO_TRANSFERENCIA (ID_TRANSFERENCIA, ID_TOMBAMENTO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS, DATA) "
                + "VALUES (40001, 40002, 40003, 40002, '2026-03-06')");
        sql("INSERT INTO PATRIMONIO_MANUTENCAO (ID_MANUTENCAO, ID_TOMBAMENTO, ID_ORGAO, ID_FORNECEDOR, DATA, VALOR, DESCRICAO) "
                + "VALUES (40001, 40001, '01', 40001, '2026-03-07', 150.25, 'RJB TROCA DO TAMPO')");
    }

    /** F7 Visualizar refused with the message; the dialog stays open. */
    private static void recusado(Object dlg, String mensagem) throws Exception {
        clicar(dlg, "btnVisualizar");
        // Polls the captured messages up to 50 times, 100 ms apart, so roughly five seconds,
        // before failing. Passing mensagens() as the assertion message shows what was actually
        // captured.
        for (int i = 0; i < 50 && !mensagens().contains(mensagem); i++) {
            dormir(100);
        }
        assertTrue(mensagens(), mensagens().contains(mensagem));
        assertTrue(((java.awt.Window) dlg).isShowing());
    }

    /**
     * The plate followed by the material name, which is how each asset row starts in the preview
     * text; the row assertions append the remaining fields.
     */
    private static final String MESA1 = "40001\nRJB MESA\n";
    private static final String MESA2 = "40002\nRJB MESA\n";

    @Test
    public void kit() throws Exception {
        DlgKit dlg = dialogo("itmRptKit", DlgKit.class);
        digitar(dlg, "txtKit", "40001");
        String t = visualizar(dlg);
        // Each kit row reads kit, sequence, plate, material, sector and value, with sequence 1
        // (40001) before sequence 2 (40002).
        assertTrue(t, t.contains("40001\n1\n" + MESA1 + "RJB ARQUIVO\n" + dinheiro(1000) + "\n40001\n2\n" + MESA2 + "RJB ARQUIVO\n" + dinheiro(500.5)));
        // The kit total is 1000 + 500.5 = 1500.5.
        assertTrue(t, t.contains("Total de itens: 2\nValor total:\n" + dinheiro(1500.5)));
    }

    @Test
    public void emprestimoPorPeriodo() throws Exception {
        DlgRptEmprestimo dlg = dialogo("itmRptEmprestimo", DlgRptEmprestimo.class);
        digitar(dlg, "txtData1", "01/03/2026");
        digitar(dlg, "txtData2", "31/03/2026");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("PERÍODO: 01/03/2026 À 31/03/2026"));
        // After the receiver and loan date comes an empty field, then the conservação code '2',
        // which is expected to print as BOM.
        assertTrue(t, t.contains(MESA1 + "RJB RECEBEDOR\n05/03/2026\n\nBOM"));
        // The count is queried because any other loan dated in March 2026 is also listed. The
        // joins to tombamento and material match the rows the report can show.
        assertTrue(t, t.contains("Total de itens: " + valor("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO E "
                + "JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = E.ID_TOMBAMENTO JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + "WHERE E.DT_EMPRESTIMO BETWEEN '2026-03-01' AND '2026-03-31'")));
    }

    /**
     * R33: the loan is listed under its origin sector (named in the header, its responsible and
     * title signing) and, with "Setor Destino" chosen, under its destination.
     */
    @Test
    public void emprestimoPorSetor() throws Exception {
        DlgEmprestimoRpt dlg = dialogo("itmEmprestimoSetor", DlgEmprestimoRpt.class);
        digitar(dlg, "txtCodSetor", "40002");
        String t = visualizar(dlg);
        // A sector row reads date, origin, destination and the returned flag; DEVOLUCAO 'N' prints
        // as NÃO. The signature block uses the RESPONSAVEL and CARGO stored on sector 40002.
        assertTrue(t, t.contains(MESA1 + "05/03/2026\n40002 - RJB ARQUIVO\n40003 - RJB PROTOCOLO\nNÃO\nTotal de itens: 1"));
        assertTrue(t, t.contains("Setor: 40002 - RJB ARQUIVO") && t.contains("RJB CHEFE\nRJB DIRETOR\nResponsável"));
        fecharJanelas();

        dlg = dialogo("itmEmprestimoSetor", DlgEmprestimoRpt.class);
        digitar(dlg, "txtCodSetor", "40003");
        // With the destination option chosen, sector 40003 finds the same single loan that the
        // origin filter found for 40002.
        clicar(dlg, "rbCSetorDestino");
        t = visualizar(dlg);
        assertTrue(t, t.contains(MESA1 + "05/03/2026\n40002 - RJB ARQUIVO\n40003 - RJB PROTOCOLO\nNÃO\nTotal de itens: 1"));
    }

    @Test
    public void transferencia() throws Exception {
        DlgRptTransferencia dlg = dialogo("itmRptTransferencia", DlgRptTransferencia.class);
        digitar(dlg, "txtData1", "01/03/2026");
        digitar(dlg, "txtData2", "31/03/2026");
        String t = visualizar(dlg);
        // The row lists the previous sector before the new one.
        assertTrue(t, t.contains(MESA2 + "06/03/2026\n40003 - RJB PROTOCOLO\n40002 - RJB ARQUIVO\n"));
        assertTrue(t, t.contains("Total de itens: " + valor("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA TR "
                + "JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = TR.ID_TOMBAMENTO JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + "JOIN PATRIMONIO_SETOR SA ON SA.ID_SETOR = TR.ID_SETOR_ANTERIOR JOIN PATRIMONIO_SETOR SD ON SD.ID_SETOR = TR.ID_SETOR_DEPOIS "
                + "WHERE TR.DATA BETWEEN '2026-03-01' AND '2026-03-31'")));
        fecharJanelas();

        dlg = dialogo("itmRptTransferencia", DlgRptTransferencia.class);
        // The sector option needs both the code and the name. The header prints the name as typed,
        // and 40003 matches the transfer through its previous sector.
        clicar(dlg, "rbSetor");
        digitar(dlg, "txtCodSetorS", "40003");
        digitar(dlg, "txtSetorS", "RJB PROTOCOLO");
        t = visualizar(dlg);
        assertTrue(t, t.contains("SETOR - RJB PROTOCOLO"));
        assertTrue(t, t.contains(MESA2 + "06/03/2026\n40003 - RJB PROTOCOLO\n40002 - RJB ARQUIVO\nTotal de itens: 1"));
    }

    @Test
    public void manutencao() throws Exception {
        DlgRptManutencao dlg = dialogo("itmRptManutencao", DlgRptManutencao.class);
        digitar(dlg, "txtData1", "01/03/2026");
        digitar(dlg, "txtData2", "31/03/2026");
        String t = visualizar(dlg);
        assertTrue(t, t.contains(MESA1 + "40001 - RJB FORNECEDOR LTDA\n07/03/2026\nRJB TROCA DO TAMPO\n" + dinheiro(150.25)));
        // The FROM clause is shared by the count and the sum, so both figures cover the same March
        // repairs. With only the fixture, that is 1 item and 150.25.
        String periodo = " FROM PATRIMONIO_MANUTENCAO MT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = MT.ID_TOMBAMENTO "
                + "JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL WHERE MT.DATA BETWEEN '2026-03-01' AND '2026-03-31'";
        assertTrue(t, t.contains("Total de itens: " + valor("SELECT COUNT(*)" + periodo) + "\nValor total:\n"
                + dinheiro(((Number) valor("SELECT SUM(MT.VALOR)" + periodo)).doubleValue())));
    }

    /** R36: the sector's active assets (not the written-off one), its open loans and its responsável. */
    @Test
    public void termoDeResponsabilidade() throws Exception {
        DlgRptTermo dlg = dialogo("itmRptTermo", DlgRptTermo.class);
        digitar(dlg, "txtCodSetor", "40002");
        digitar(dlg, "txtSetor", "RJB ARQUIVO");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("BENS PATRIMONIAIS SOB RESPONSABILIDADE DO SETOR 40002 - RJB ARQUIVO"));
        // In this row an empty field follows the material. Then come supplier, document, empenho
        // 400, acquisition date, conservação '2' printed as BOM, and the value.
        assertTrue(t, t.contains(MESA1 + "\n40001 - RJB FORNECEDOR LTDA\nNF 4000\n400\n05/01/2026\nBOM\n" + dinheiro(1000)));
        assertTrue(t, t.contains(MESA2 + "\n40001 - RJB FORNECEDOR LTDA\nNF 4000\n400\n05/01/2026\nBOM\n" + dinheiro(500.5)));
        // 40003 sits in ARQUIVO too but has status "B", so the termo leaves it out. The total of 2
        // items and 1500.5 excludes it as well.
        assertFalse(t, t.contains("40003\nRJB MESA"));
        assertTrue(t, t.contains("Total de itens: 2\nValor total:\n" + dinheiro(1500.5)));
        // The open-loan section lists the loan of 40001 with its headings, after the asset list.
        assertTrue(t, t.contains("BENS EMPRESTADOS (EMPRÉSTIMOS EM ABERTO)\nPlaca\nDescrição\nDt. Empréstimo\nSetor de Origem\n"
                + "Setor de Destino\nDevolvido\n" + MESA1 + "05/03/2026\n40002 - RJB ARQUIVO\n40003 - RJB PROTOCOLO\nNÃO"));
        assertTrue(t, t.contains("RJB CHEFE\nRJB DIRETOR\nResponsável pelo Setor"));
    }

    @Test
    public void termoDeResponsabilidadeDosKits() throws Exception {
        DlgRptTermo dlg = dialogo("itmRptTermo", DlgRptTermo.class);
        digitar(dlg, "txtCodSetor", "40002");
        digitar(dlg, "txtSetor", "RJB ARQUIVO");
        clicar(dlg, "cbKit");
        String t = visualizar(dlg);
        assertTrue(t, t.contains("TERMO DE RESPONSABILIDADE - KITS"));
        assertTrue(t, t.contains("Kit: 40001\n"));
        // In the kit layout, each row starts with the kit sequence and has no empenho field,
        // unlike the plain termo rows.
        assertTrue(t, t.contains("1\n" + MESA1 + "40001 - RJB FORNECEDOR LTDA\nNF 4000\n05/01/2026\nBOM\n" + dinheiro(1000)
                + "\n2\n" + MESA2 + "40001 - RJB FORNECEDOR LTDA\nNF 4000\n05/01/2026\nBOM\n" + dinheiro(500.5)));
        assertTrue(t, t.contains("Itens do kit: 2\nValor total:\n" + dinheiro(1500.5)));
    }

    @Test
    public void termoDeBaixa() throws Exception {
        DlgRptTermoBaixa dlg = dialogo("itmRptTermoBaixa", DlgRptTermoBaixa.class);
        digitar(dlg, "txtPlacaI", "40003");
        String t = visualizar(dlg);
        // The row reads plate, material, sector, acquisition date, write-off date, reason and
        // value.
        assertTrue(t, t.contains("40003\nRJB MESA\n40002 - RJB ARQUIVO\n05/01/2026\n02/03/2026\nRJB QUEBRADO\n" + dinheiro(250)));
        assertTrue(t, t.contains("Total de itens: 1\nValor total:\n" + dinheiro(250)));
        fecharJanelas();

        DlgRptTermoBaixaSetor setor = dialogo("itmRptTermoBaixaSetor", DlgRptTermoBaixaSetor.class);
        digitar(setor, "txtCodSetor", "40002");
        t = visualizar(setor);
        assertTrue(t, t.contains("40003\nRJB MESA\n40002 - RJB ARQUIVO\n05/01/2026\n02/03/2026\nRJB QUEBRADO\n" + dinheiro(250)));
        // Filtering by sector 40002 lists only the written-off asset. Active 40001 in the same
        // sector stays out, so the count is 1.
        assertFalse(t, t.contains("40001\nRJB MESA"));
        assertTrue(t, t.contains("Total de itens: 1"));
    }

    @Test
    public void fichaDeBens() throws Exception {
        DlgRptFicha dlg = dialogo("itmRptFicha", DlgRptFicha.class);
        digitar(dlg, "txtPlacaI", "40001");
        digitar(dlg, "txtPlacaF", "40003");
        String t = visualizar(dlg);
        // The plate range 40001 to 40003 yields cards for the two active assets only; 40003,
        // written off, gets none.
        assertTrue(t, t.contains("Placa:\n40001\n"));
        assertTrue(t, t.contains("Placa:\n40002\n"));
        assertFalse(t, t.contains("Placa:\n40003\n"));
        assertTrue(t, t.contains("Material:\nRJB MESA\n"));
        assertTrue(t, t.contains("Sub-grupo:\n40001 - RJB MOVEIS\nSetor:\n40002 - RJB ARQUIVO\n"));
        // AQUISICAO '1' is expected to print as COMPRA. The 500.5 figures tie this match to the
        // card of 40002, since 40001's card shows 1000.
        assertTrue(t, t.contains("Fornecedor:\n40001 - RJB FORNECEDOR LTDA\nDocumento:\nNF 4000\nAquisição:\nCOMPRA\nConservação:\nBOM\n"
                + "Vl. Aquisição:\n" + dinheiro(500.5) + "\nValor Atual:\n" + dinheiro(500.5)));
    }

    /** The filters each dialog requires, and a termo de baixa of an asset still active. */
    @Test
    public void recusaFiltrosIncompletos() throws Exception {
        recusado(dialogo("itmRptKit", DlgKit.class), "Selecione o KIT!");
        fecharJanelas();
        DlgRptEmprestimo emprestimo = dialogo("itmRptEmprestimo", DlgRptEmprestimo.class);
        digitar(emprestimo, "txtData1", "01/03/2026");
        // Only the start date is filled, which is not enough for the period filter.
        recusado(emprestimo, "Selecione correntamente a data inicial e final!");
        fecharJanelas();
        recusado(dialogo("itmEmprestimoSetor", DlgEmprestimoRpt.class), "Selecione um Setor!");
        fecharJanelas();
        DlgRptTransferencia transferencia = dialogo("itmRptTransferencia", DlgRptTransferencia.class);
        clicar(transferencia, "rbSetor");
        recusado(transferencia, "Informe um setor!");
        fecharJanelas();
        recusado(dialogo("itmRptTermo", DlgRptTermo.class), "Selecione o setor!");
        fecharJanelas();
        DlgRptTermoBaixa baixa = dialogo("itmRptTermoBaixa", DlgRptTermoBaixa.class);
        digitar(baixa, "txtPlacaI", "40001");
        // The plate filter alone is accepted, but 40001 is still active, so the termo de baixa is
        // refused.
        recusado(baixa, "Bem patrimonial não baixado. Verifique!");
        fecharJanelas();
        DlgRptFicha ficha = dialogo("itmRptFicha", DlgRptFicha.class);
        digitar(ficha, "txtPlacaI", "40001");
        // An initial plate without a final one is refused.
        recusado(ficha, "Selecione a placa inicial e a placa final!");
    }
}
