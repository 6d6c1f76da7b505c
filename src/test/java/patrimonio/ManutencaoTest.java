/*
 * Drives the maintenance and conservation-status screens as a user would, then checks the rows
 * written to PATRIMONIO_MANUTENCAO, PATRIMONIO_CONSERVACAO and PATRIMONIO_TOMBAMENTO. Before every
 * test the fixture rebuilds assets 27001-27005 (active, conservation '2', supplier 27000) and a
 * one-item O.F. 27001 worth 350. Each test opens a list screen, calls inserir to get its form,
 * fills fields, runs their focus-lost lookups with sair and saves. Saved rows are then polled with
 * esperarValor rather than read once. Global.controleConserv is a static flag that some tests
 * switch on, so it is switched off after each test.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs M14-M17 (Movimento > Manutenção and Alteração do Status de Conservação). Fixture ids and
 * plates 27000-27999; the O.F. 27001 of 2026 (supplier 27000, 350,00).
 */
public class ManutencaoTest extends MovimentoTesteBase {

    @Before
    public void fixture() throws Exception {
        // criarBens also deletes every maintenance and conservation row of ids 27000-27999, so the
        // counts below start from zero on each run.
        criarBens(27000, 5);
        // The O.F. is deleted and re-created because manutencaoOFAnulada adds negative items to
        // it; without this, those annulments would carry into later tests and runs and change the
        // imported value.
        sql("DELETE FROM COMPRA_ITEM WHERE ID_COMPRA = 27001");
        sql("DELETE FROM COMPRA WHERE ID_COMPRA = 27001");
        // The header ties O.F. 27001 to supplier 27000, whose name the form is expected to show
        // when the O.F. is imported.
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, DATA, EXCLUIDA, ID_FORNECEDOR) "
                + "VALUES (27001, 2026, '01', '2026-03-01', 'N', 27000)");
        // A single item of 350 makes the O.F. total 350: the value manutencaoIndividual expects,
        // and the base from which manutencaoOFAnulada subtracts.
        sql("INSERT INTO COMPRA_ITEM (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR, VL_UNITARIO) VALUES (27001, 2026, '01', 350, 350)");
    }

    @After
    public void controleConservacao() {
        // conservacaoRegras expects the conservation screen to be refused while this flag is off,
        // so a test that left it on would break that test, depending on run order.
        Global.controleConserv = false;
    }

    /** M14: a maintenance with the O.F. imported (supplier and value), and its print. */
    @Test
    public void manutencaoIndividual() throws Exception {
        Manutencao pan = abrir("itmManutencao", Manutencao.class);
        chamar(pan, "inserir");
        ManutencaoCad cad = esperar(pan, ManutencaoCad.class);
        digitar(cad, "txtData", "12/03/2026");
        digitar(cad, "txtCodTombo", "27001");
        // The plate is looked up by the field's focus-lost handling, which sair fires; that is how
        // the material name of asset 27001 reaches txtTombo.
        sair(cad, "txtCodTombo");
        assertEquals("J15B CADEIRA GIRATORIA", TesteBase.<JTextField>campo(cad, "txtTombo").getText());
        digitar(cad, "txtOF", "27001");
        // Leaving txtOF imports the O.F.: the supplier comes from the header's supplier 27000 and,
        // as the saved row shows below, the value 350 as well.
        sair(cad, "txtOF");
        assertEquals("J15B MOVEIS LTDA", TesteBase.<JTextField>campo(cad, "txtFornecedor").getText());
        digitar(cad, "txtResponsavel", "JOSE TECNICO");
        digitar(cad, "txtDocumento", "NF 123");
        digitar(cad, "jtaObservacao", "TROCA DO ASSENTO");
        clicar(cad, "btnSalvarFechar");
        // The returned ID_MANUTENCAO keys every later query and the grid row.
        Object id = esperarValor("SELECT ID_MANUTENCAO FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO = 27001");
        assertEquals(27000, valor("SELECT ID_FORNECEDOR FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));
        assertEquals(27001, valor("SELECT ID_COMPRA FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));
        // BigDecimal.equals also compares scale, so the column must come back as 350.00 with two
        // decimals; 350 would not match.
        assertEquals(new BigDecimal("350.00"), valor("SELECT VALOR FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));
        // TIPO "1" is stored although no type was picked on the form.
        assertEquals("1", valor("SELECT TIPO FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));
        assertEquals("01", valor("SELECT ID_ORGAO FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));
        assertEquals("TROCA DO ASSENTO", valor("SELECT DESCRICAO FROM PATRIMONIO_MANUTENCAO WHERE ID_MANUTENCAO = ?", id));

        // The new row may not be in the list grid yet, so esperarLinha polls until a row key
        // equals id as a string; selecionar then selects it, and the print acts on that selection.
        esperarLinha(pan, id);
        selecionar(pan, id);
        // Printing is a mouse click on a label of the ManutencaoMnu inside the list screen, hence
        // clicarMouse rather than clicar.
        clicarMouse(procurar(pan, ManutencaoMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("27001") && termo.contains("J15B MOVEIS LTDA"));
    }

    /** M14: an O.F. with a partial annulment imports its net value; one annulled in full is refused. */
    @Test
    public void manutencaoOFAnulada() throws Exception {
        // A negative item of 100 is a partial annulment: the O.F. nets 350 - 100 = 250, which is
        // the value imported into txtValor.
        sql("INSERT INTO COMPRA_ITEM (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR, VL_UNITARIO) VALUES (27001, 2026, '01', -100, -100)");
        Manutencao pan = abrir("itmManutencao", Manutencao.class);
        chamar(pan, "inserir");
        ManutencaoCad cad = esperar(pan, ManutencaoCad.class);
        digitar(cad, "txtData", "12/03/2026");
        digitar(cad, "txtOF", "27001");
        sair(cad, "txtOF");
        esperarMensagem("Ocorreu uma anulação parcial nesta OF!");
        assertEquals("250", TesteBase.<JTextField>campo(cad, "txtValor").getText());

        // A further item of -250 brings the net to 350 - 100 - 250 = 0, an O.F. annulled in full.
        sql("INSERT INTO COMPRA_ITEM (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR, VL_UNITARIO) VALUES (27001, 2026, '01', -250, -250)");
        digitar(cad, "txtOF", "27001");
        sair(cad, "txtOF");
        esperarMensagem("A OF não pode ser importada, pois foi anulada totalmente!");
        // A refused O.F. is cleared from the field, so it cannot be saved.
        assertEquals("", TesteBase.<JTextField>campo(cad, "txtOF").getText());
    }

    /**
     * M14 rules: the date, the asset and, for a theft, the police report are required; a
     * written-off asset is not found by plate.
     */
    @Test
    public void manutencaoIndividualRegras() throws Exception {
        // Asset 27002 is written off ('B'), so its plate lookup must fail.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 27002");
        Manutencao pan = abrir("itmManutencao", Manutencao.class);
        chamar(pan, "inserir");
        ManutencaoCad cad = esperar(pan, ManutencaoCad.class);
        // An empty form is checked for the date first.
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário a data da manutenção!");
        digitar(cad, "txtData", "12/03/2026");
        digitar(cad, "txtCodTombo", "27002");
        sair(cad, "txtCodTombo");
        // Plate 27002 was typed, yet the asset is still missing: a written-off plate leaves the
        // form with no asset.
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário um patrimônio para a manutenção!");
        digitar(cad, "txtCodTombo", "27001");
        sair(cad, "txtCodTombo");
        // Entry 1 of txtTipo is the one that makes the police report required.
        escolher(cad, "txtTipo", 1);
        digitar(cad, "txtResponsavel", "JOSE TECNICO");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário preencher o Boletim de Ocorrência!");
        // Counting the whole fixture range proves that none of the three refused saves wrote a
        // row.
        assertEquals(0, contar("SELECT COUNT(*) FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO BETWEEN 27001 AND 27005"));
    }

    /** M15: one maintenance row per active asset of a plate range (no O.F.: it is optional). */
    @Test
    public void manutencaoLoteSequencial() throws Exception {
        // 27003 is written off inside the range 27002-27004, so the lot must skip it.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 27003");
        ManutencaoSeqLote pan = abrir("itmManutencaoLote", ManutencaoSeqLote.class);
        chamar(pan, "inserir");
        ManutencaoSeqLoteCad cad = esperar(pan, ManutencaoSeqLoteCad.class);
        digitar(cad, "txtData", "13/03/2026");
        digitar(cad, "txtCodTomboInicial", "27002");
        sair(cad, "txtCodTomboInicial");
        digitar(cad, "txtCodTomboFinal", "27004");
        sair(cad, "txtCodTomboFinal");
        digitar(cad, "txtCodFornecedor", "27000");
        sair(cad, "txtCodFornecedor");
        digitar(cad, "txtResponsavel", "JOSE TECNICO");
        // The value is typed with a decimal comma; 80,50 is saved as 80.50.
        digitar(cad, "txtValor", "80,50");
        digitar(cad, "txtDocumento", "NF 124");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Manutenções realizadas com sucesso!");
        // The lot form closes from its worker thread and the grid is refilled afterwards;
        // esperarFechar waits for both before the database is checked.
        esperarFechar(pan, ManutencaoSeqLoteCad.class);
        // The range 27002-27004 yields exactly two rows, 27002 and 27004, each with the header
        // data; ID_COMPRA is null because no O.F. was given, and 13/03/2026 is stored as
        // 2026-03-13.
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO IN (27002, 27004) "
                + "AND ID_FORNECEDOR = 27000 AND VALOR = 80.50 AND TIPO = '1' AND DOCUMENTO = 'NF 124' AND DATA = '2026-03-13' "
                + "AND RESPONSAVEL = 'JOSE TECNICO' AND ID_COMPRA IS NULL AND ID_ORGAO = '01'"));
        assertNull(valor("SELECT 1 FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO = 27003"));
    }

    /** M16: chosen assets, each saved with the header's maintenance data (no O.F.); a written-off one is refused. */
    @Test
    public void manutencaoLoteAleatoria() throws Exception {
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 27003");
        ManutencaoAleatLote pan = abrir("itmManutencaoLoteAleatoria", ManutencaoAleatLote.class);
        chamar(pan, "inserir");
        ManutencaoAleatLoteCad cad = esperar(pan, ManutencaoAleatLoteCad.class);
        // Adding an asset before the header is filled is refused with the date message, so the
        // header must come first.
        clicar(cad, "btnAdicionar");
        esperarMensagem("É necessário a data da manutenção!");
        digitar(cad, "txtData", "14/03/2026");
        digitar(cad, "txtCodFornecedor", "27000");
        sair(cad, "txtCodFornecedor");
        digitar(cad, "txtResponsavel", "MARIA TECNICA");
        digitar(cad, "txtValor", "45,00");
        digitar(cad, "txtDocumento", "NF 125");
        // Each btnAdicionar opens the asset search dialog; escolherPatrimonio types the plate and
        // presses OK, and btnAdicionar1 then adds the chosen asset.
        clicar(cad, "btnAdicionar");
        escolherPatrimonio("27003");
        clicar(cad, "btnAdicionar1");
        esperarMensagem("Não é possível dar manutenção em Bens Patrimoniais não ativos!");
        clicar(cad, "btnAdicionar");
        escolherPatrimonio("27001");
        clicar(cad, "btnAdicionar1");
        // Each accepted asset is saved at once, so its row is polled right after it is added,
        // before the next one.
        esperarValor("SELECT 1 FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO = 27001");
        clicar(cad, "btnAdicionar");
        escolherPatrimonio("27005");
        clicar(cad, "btnAdicionar1");
        esperarValor("SELECT 1 FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO = 27005");
        // Both chosen assets got the header's supplier, value 45, document, responsible and date,
        // with TIPO "1" and no O.F.
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO IN (27001, 27005) "
                + "AND TIPO = '1' AND ID_FORNECEDOR = 27000 AND VALOR = 45 AND DOCUMENTO = 'NF 125' AND ID_COMPRA IS NULL "
                + "AND RESPONSAVEL = 'MARIA TECNICA' AND DATA = '2026-03-14'"));
        assertNull(valor("SELECT 1 FROM PATRIMONIO_MANUTENCAO WHERE ID_TOMBAMENTO = 27003"));
    }

    /**
     * M17: INSERVÍVEL writes the asset off; another state keeps it active with the new state; the
     * record saved after Salvar & Novo is stamped with the user too.
     */
    @Test
    public void conservacaoInservivelEBaixa() throws Exception {
        // Without this flag the conservation screen does not open, as conservacaoRegras shows.
        Global.controleConserv = true;
        Conservacao pan = abrir("itmConservacao", Conservacao.class);
        chamar(pan, "inserir");
        ConservacaoCad cad = esperar(pan, ConservacaoCad.class);
        digitar(cad, "txtCodTombo", "27004");
        sair(cad, "txtCodTombo");
        // Combo entry 4 is saved as CONSERVACAO_DEPOIS "5", and entry 3 below as "4": one above
        // the index. This one writes the asset off.
        escolher(cad, "txtConservacaoDepois", 4);
        digitar(cad, "txtData", "20/03/2026");
        // With the write-off state chosen, saving checks the write-off date before its reason, and
        // each refusal keeps the form open.
        clicar(cad, "btnSalvarNovo");
        esperarMensagem("É necessário digitar a data da Baixa!");
        digitar(cad, "txtDataBaixa", "20/03/2026");
        clicar(cad, "btnSalvarNovo");
        esperarMensagem("É necessário digitar o motivo da Baixa!");
        digitar(cad, "txtMotivo", "ESTRUTURA QUEBRADA");
        digitar(cad, "txtProcesso", "PROC 9/2026");
        clicar(cad, "btnSalvarNovo");
        Object id = esperarValor("SELECT ID_CONSERVA FROM PATRIMONIO_CONSERVACAO WHERE ID_TOMBAMENTO = 27004");
        // CONSERVACAO_ANTES is the asset's state before the change, the '2' that the fixture gives
        // every asset.
        assertEquals("2", valor("SELECT CONSERVACAO_ANTES FROM PATRIMONIO_CONSERVACAO WHERE ID_CONSERVA = ?", id));
        assertEquals("5", valor("SELECT CONSERVACAO_DEPOIS FROM PATRIMONIO_CONSERVACAO WHERE ID_CONSERVA = ?", id));
        assertEquals("ESTRUTURA QUEBRADA", valor("SELECT MOTIVO FROM PATRIMONIO_CONSERVACAO WHERE ID_CONSERVA = ?", id));
        assertEquals("ADMINISTRADOR", valor("SELECT USUARIO FROM PATRIMONIO_CONSERVACAO WHERE ID_CONSERVA = ?", id));
        // The write-off is applied to the asset row itself: made inactive, given the new state,
        // and given the write-off date and reason from the form.
        assertEquals("B", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27004"));
        assertEquals("5", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27004"));
        // DT_BAIXA comes back as a java.sql.Date, so it is compared with one built from the ISO
        // text.
        assertEquals(java.sql.Date.valueOf("2026-03-20"), valor("SELECT DT_BAIXA FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27004"));
        assertEquals("ESTRUTURA QUEBRADA", valor("SELECT MOTIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27004"));

        // Salvar & Novo leaves a fresh ConservacaoCad on the list screen, so the form is looked up
        // again instead of reusing cad.
        cad = esperar(pan, ConservacaoCad.class);
        digitar(cad, "txtCodTombo", "27005");
        sair(cad, "txtCodTombo");
        // Entry 3, saved as "4", changes CONSERVACAO but leaves the asset active.
        escolher(cad, "txtConservacaoDepois", 3);
        digitar(cad, "txtData", "21/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarValor("SELECT 1 FROM PATRIMONIO_CONSERVACAO WHERE ID_TOMBAMENTO = 27005 AND CONSERVACAO_DEPOIS = '4'");
        assertEquals("A", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27005"));
        assertEquals("4", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27005"));
        // Both records, the one from Salvar & Novo and the one from Salvar & Fechar, carry the
        // user and the stamp time.
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_CONSERVACAO WHERE ID_TOMBAMENTO IN (27004, 27005) "
                + "AND USUARIO = 'ADMINISTRADOR' AND USUARIO_DT IS NOT NULL"));

        esperarLinha(pan, id);
        selecionar(pan, id);
        // Deleting a conservation change is refused, and the next check shows the row is still
        // there.
        chamar(pan, "excluir");
        esperarMensagem("Não é possível remover alteração de status de conservação!");
        assertEquals(id, valor("SELECT ID_CONSERVA FROM PATRIMONIO_CONSERVACAO WHERE ID_CONSERVA = ?", id));
    }

    /**
     * M17 rules: the asset and the date are required, a write-off in another year is refused, and
     * without CONTROLE_CONSERVACAO the screen does not open.
     */
    @Test
    public void conservacaoRegras() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmConservacao");
        // With the flag off, the menu item only shows this message and adds no Conservacao panel.
        esperarMensagem("Utilize a tela de cadastro do Bem Patrimonial para alterar o status de conservação!");
        assertNull(procurar(frm, Conservacao.class));

        Global.controleConserv = true;
        clicar(frm, "itmConservacao");
        Conservacao pan = esperar(frm, Conservacao.class);
        chamar(pan, "inserir");
        ConservacaoCad cad = esperar(pan, ConservacaoCad.class);
        // The write-off state, reason and a 2025 write-off date are set before any asset, which
        // shows that the asset check comes first.
        escolher(cad, "txtConservacaoDepois", 4);
        digitar(cad, "txtDataBaixa", "20/03/2025");
        digitar(cad, "txtMotivo", "ESTRUTURA QUEBRADA");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Selecione o Bem Patrimonial!");
        digitar(cad, "txtCodTombo", "27004");
        sair(cad, "txtCodTombo");
        clicar(cad, "btnSalvarFechar");
        // Once the asset is set, a write-off date outside the current exercise is refused next.
        esperarMensagem("Atenção o exercício da data de baixa está diferente do exercício atual!");
        digitar(cad, "txtDataBaixa", "20/03/2026");
        clicar(cad, "btnSalvarFechar");
        // Only after that is the change date itself checked.
        esperarMensagem("É necessário o preenchimento da data!");
        assertNull(valor("SELECT 1 FROM PATRIMONIO_CONSERVACAO WHERE ID_TOMBAMENTO = 27004"));
        assertEquals("A", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 27004"));
    }
}
