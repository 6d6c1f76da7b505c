/*
 * Drives the asset-transfer screens through their Swing forms and checks each outcome against the
 * PATRIMONIO_TRANSFERENCIA and PATRIMONIO_TOMBAMENTO tables. Every test works on plates
 * 26001-26005, which start in sector 26002 (shown as "J15B ORIGEM") and are sent to sector 26003
 * ("J15B DESTINO"). Immediate transfers move the asset as soon as the form saves. Requests write a
 * row marked sent but not received, leave the asset where it is, and move it only when the
 * receiving side checks Recebido. Most flows end by opening the printed termo of the saved row and
 * checking the plate and sector or recipient appear in it.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs M8-M13 (Movimento > Transferência de Bens and Requisição de Transferência): the asset moves
 * to the destination sector, at once or when the request is received. Fixture ids and plates
 * 26000-26999.
 */
public class TransferenciaTest extends MovimentoTesteBase {

    /** The transfer requests compare the typed year with the server's year. */
    private static final String ANO = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    @Before
    public void fixture() throws Exception {
        criarBens(26000, 5);
    }

    /** M8: one asset moved to the destination sector with the chosen conservation, and its termo. */
    @Test
    public void transferenciaIndividual() throws Exception {
        // Opens the list through its menu item, then calls its inserir to get the entry form that
        // the remaining steps fill in.
        Transferencia pan = abrir("itmTransferencia", Transferencia.class);
        chamar(pan, "inserir");
        TransferenciaCad cad = esperar(pan, TransferenciaCad.class);
        digitar(cad, "txtCodTombo", "26001");
        sair(cad, "txtCodTombo");
        // Leaving the plate field is what fills the origin sector, so sair must come before this
        // check: plate 26001 sits in sector 26002, shown as "J15B ORIGEM".
        assertEquals("J15B ORIGEM", TesteBase.<JTextField>campo(cad, "txtSetorA").getText());
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        digitar(cad, "txtData", "15/03/2026");
        // Conservation is picked by list index, and index 2 is stored as "3" on both the transfer
        // row and the asset, as the checks below show.
        escolher(cad, "txtConservacao", 2);
        clicar(cad, "btnSalvarFechar");
        // Polls for the new row's id, since the save may still be writing when the click returns;
        // every later query keys on that id.
        Object id = esperarValor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26001");
        assertEquals(26002, valor("SELECT ID_SETOR_ANTERIOR FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals(26003, valor("SELECT ID_SETOR_DEPOIS FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals("3", valor("SELECT CONSERVACAO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        // An immediate transfer rewrites the asset itself: its sector becomes 26003 and its
        // conservation "3", the same values as the transfer row.
        assertEquals(26003, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));
        assertEquals("3", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));

        // The new row must appear in the list before it can be selected, and the print label acts
        // on the selected row.
        esperarLinha(pan, id);
        selecionar(pan, id);
        clicarMouse(procurar(pan, TransferenciaMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("26001") && termo.contains("J15B CADEIRA GIRATORIA") && termo.contains("CARLOS ALBERTO"));
    }

    /** M8 rules: empty fields and a destination equal to the origin are refused; nothing moves. */
    @Test
    public void transferenciaIndividualRegras() throws Exception {
        Transferencia pan = abrir("itmTransferencia", Transferencia.class);
        chamar(pan, "inserir");
        TransferenciaCad cad = esperar(pan, TransferenciaCad.class);
        // The first save runs with every field empty, so the messages below show the order of
        // checks: recipient, then asset, then destination, then the same-sector rule.
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário digitar o recebedor da tranferência!");
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário o patrimônio para a transferência!");
        digitar(cad, "txtCodTombo", "26001");
        sair(cad, "txtCodTombo");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário selecionar o setor de destino do patrimônio!");
        // Destination 26002 is the sector 26001 already sits in, which trips the last rule even
        // with every other field valid.
        digitar(cad, "txtCodSetorD", "26002");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtData", "15/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Setor de destino igual ao setor atual. Verifique!");
        // None of the four refused saves may leave a transfer row or move the asset.
        assertNull(valor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26001"));
        assertEquals(26002, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));
    }

    /**
     * M9: a refused or failed save takes its "Aguarde..." away and lets the next save run; a plate
     * range moved at once, one transfer row per active asset, and the termo.
     */
    @Test
    public void transferenciaLoteSequencial() throws Exception {
        // Writing off 26003 leaves a hole in the range 26002-26004, so the lot should move only
        // 26002 and 26004.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 26003");
        TransferenciaLote pan = abrir("itmTransfLoteSequencial", TransferenciaLote.class);
        chamar(pan, "inserir");
        TransferenciaLoteCad cad = esperar(pan, TransferenciaLoteCad.class);
        digitar(cad, "txtCodTomboInicial", "26002");
        sair(cad, "txtCodTomboInicial");
        digitar(cad, "txtCodTomboFinal", "26004");
        sair(cad, "txtCodTomboFinal");
        // After the range is entered, the sector field shows the range's sector, still "J15B
        // ORIGEM".
        assertEquals("J15B ORIGEM", TesteBase.<JTextField>campo(cad, "txtSetorFinal").getText());
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário digitar o recebedor da tranferência!");
        // The "Aguarde..." progress window is fetched from the form so the test can see whether
        // the refused save hid it again.
        Window aguarde = campo(cad, "progress");
        // Waits up to 50 × 100 ms, about 5 seconds, for the window to hide before asserting; a
        // window still showing would block the later saves.
        for (int i = 0; i < 50 && aguarde.isShowing(); i++) {
            dormir(100);
        }
        assertFalse(aguarde.isShowing());
        // A recipient of 120 zeros ("%0120d" of 0) is the input that sends this save down its
        // failure path, as the awaited "Falha ao incorporar!" shows.
        digitar(cad, "txtRecebedor", String.format("%0120d", 0));
        digitar(cad, "txtData", "16/03/2026");
        // Index 0 is stored as conservation '1', which the counts below expect on both tables.
        escolher(cad, "txtConservacao", 0);
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Falha ao incorporar!");
        // With a normal recipient the same form saves; none of the earlier refused or failed
        // attempts may have left rows, since the count below is exactly 2.
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Transferência realizada com sucesso!");
        esperarFechar(pan, TransferenciaLoteCad.class);
        // The summary counts 2 assets: 26002 and 26004, with written-off 26003 skipped.
        assertTrue(mensagens(), mensagens().contains("Um total de 2 bens patrimoniais"));
        // The range is widened to 26001-26005 so that a stray row from the failed save or for
        // 26003 would raise the count above 2.
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005 "
                + "AND ID_SETOR_ANTERIOR = 26002 AND ID_SETOR_DEPOIS = 26003 AND CONSERVACAO = '1' AND DATA = '2026-03-16' "
                + "AND RECEBEDOR = 'CARLOS ALBERTO'"));
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO IN (26002, 26004) "
                + "AND ID_SETOR = 26003 AND CONSERVACAO = '1'"));
        // The written-off asset stays in its original sector.
        assertEquals(26002, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26003"));

        // The save has already been confirmed, so a plain lookup is enough for the id of 26004's
        // row.
        Object id = valor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26004");
        esperarLinha(pan, id);
        selecionar(pan, id);
        clicarMouse(procurar(pan, TransferenciaLoteMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("26004") && termo.contains("J15B DESTINO"));
    }

    /** M10: the first asset picked with F9 on the new form, the next typed into the grid, each saved, then all committed together. */
    @Test
    public void transferenciaLoteAleatoria() throws Exception {
        TransferenciaLoteAleatoriaCad cad = loteAleatorioDoisItens();
        // Row 1 of the grid is the second item, typed plate 26005; column 1 holds its description.
        assertEquals("J15B CADEIRA GIRATORIA", ((JTable) campo(cad, "tblItem")).getValueAt(1, 1));
        // Saving the whole form is what commits the items to their destination, so the check waits
        // for 26005 to reach 26003.
        clicar(cad, "btnSalvar");
        esperarValor("SELECT 1 FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26005 AND ID_SETOR = 26003");
        // Both items get rows with the form's date (17/03/2026) and conservation '2', although no
        // conservation was chosen on this form.
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO IN (26001, 26005) "
                + "AND ID_SETOR_ANTERIOR = 26002 AND ID_SETOR_DEPOIS = 26003 AND DATA = '2026-03-17' AND CONSERVACAO = '2'"));
        assertEquals(26003, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));
        // Plate 26002 was never added to the lot, so it stays in 26002.
        assertEquals(26002, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26002"));
    }

    /** M10: a saved item removed before the form is saved: its asset goes back to its sector, no transfer row stays. */
    @Test
    public void transferenciaLoteAleatoriaItemRemovido() throws Exception {
        TransferenciaLoteAleatoriaCad cad = loteAleatorioDoisItens();
        JTable grade = campo(cad, "tblItem");
        // Selects row 1, the 26005 item, which was already saved into the grid by the helper.
        selecionar(grade, 1);
        clicarMouse(cad, "lblRemover");
        // Removal waits for a confirmation dialog, which has to be answered before the grid
        // shrinks.
        esperarMensagemRespondida("Deseja remover o item selecionado?");
        // The grid must drop to one row before saving, or the removed item could still be
        // committed.
        esperarLinhas(grade, 1);
        clicar(cad, "btnSalvar");
        esperarValor("SELECT 1 FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001 AND ID_SETOR = 26003");
        // The removed item's asset is back in 26002 and only 26001's transfer row remains, hence
        // the count of 1.
        assertEquals(26002, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26005"));
        assertEquals(1, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005"));
    }

    /** The M10 form with the destination filled: 26001 picked with F9 and 26005 typed into the grid, each saved. */
    private static TransferenciaLoteAleatoriaCad loteAleatorioDoisItens() throws Exception {
        TransferenciaLoteAleatoria pan = abrir("itmTransfLoteAleatoria", TransferenciaLoteAleatoria.class);
        chamar(pan, "inserir");
        TransferenciaLoteAleatoriaCad cad = esperar(pan, TransferenciaLoteAleatoriaCad.class);
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO DE SOUZA");
        digitar(cad, "txtData", "17/03/2026");
        // Triggers the F9 asset search on the form; escolherPatrimonio then picks plate 26001 in
        // it.
        depois(cad, "eventoF9", 0);
        escolherPatrimonio("26001");
        JTable grade = campo(cad, "tblItem");
        // Each item is saved into the grid on its own (lblSalvar) before the next row is inserted
        // and typed.
        clicarMouse(cad, "lblSalvar");
        clicarMouse(cad, "lblInserir");
        celula(grade, "26005");
        clicarMouse(cad, "lblSalvar");
        return cad;
    }

    /** M11: the giving sector sends the request (asset stays), the other receives it (asset moves). */
    @Test
    public void requisicaoIndividualEnviadaERecebida() throws Exception {
        TransfRequisicao pan = abrir("itmTransRequisicao", TransfRequisicao.class);
        chamar(pan, "inserir");
        TransfRequisicaoCad cad = esperar(pan, TransfRequisicaoCad.class);
        digitar(cad, "txtCodTombo", "26001");
        sair(cad, "txtCodTombo");
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        // Requests compare the typed year with the server's, so the date uses ANO rather than a
        // fixed year.
        digitar(cad, "txtData", "18/03/" + ANO);
        // Leaving the date field runs its check, the same step that reports a closed month in a
        // later test.
        sair(cad, "txtData");
        clicar(cad, "btnSalvarFechar");
        Object id = esperarValor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26001");
        // A saved request is only sent: ENVIADO 'S', RECEBIDO 'N', with the logged-in user
        // recorded as the giving user.
        assertEquals("S", valor("SELECT ENVIADO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals("N", valor("SELECT RECEBIDO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals("ADMINISTRADOR", valor("SELECT USUARIO_CEDENTE FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        // The asset has not moved yet and stays in 26002 until the request is received.
        assertEquals(26002, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));

        esperarLinha(pan, id);
        selecionar(pan, id);
        // Receiving is done by reopening the same row with alterar; the form reference is replaced
        // by the new one.
        chamar(pan, "alterar");
        cad = esperar(pan, TransfRequisicaoCad.class);
        clicar(cad, "btnSalvarFechar");
        // Receiving refuses to save without a recipient, the same message as on the immediate
        // transfer.
        esperarMensagem("É necessário digitar o recebedor da tranferência!");
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        clicar(cad, "cbRecebido");
        clicar(cad, "btnSalvarFechar");
        // Checking cbRecebido and saving marks the row received, records the receiving user and
        // recipient, and moves the asset to 26003.
        esperarValor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ? AND RECEBIDO = 'S'", id);
        assertEquals("ADMINISTRADOR", valor("SELECT USUARIO_RECEBEDOR FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals("CARLOS ALBERTO", valor("SELECT RECEBEDOR FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
        assertEquals(26003, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));

        esperarLinha(pan, id);
        selecionar(pan, id);
        // The termo of a received request names the destination sector.
        clicarMouse(procurar(pan, TransfRequisicaoMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("26001") && termo.contains("J15B DESTINO"));
        fecharRelatorio();

        selecionar(pan, id);
        // Deletion is attempted on the now completed request; it must be refused and the row must
        // survive, as the next check shows.
        chamar(pan, "excluir");
        esperarMensagem("Não é possível remover uma transferência concluída!");
        assertEquals(id, valor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ?", id));
    }

    /** M11: a sent request of an INSERVÍVEL asset (conservation 5) is received: the asset moves. */
    @Test
    public void requisicaoInservivelRecebida() throws Exception {
        // Conservation '5' is the INSERVÍVEL state named in the test's comment; the request row is
        // written directly with the same value.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET CONSERVACAO = '5' WHERE ID_TOMBAMENTO = 26001");
        // The new id is the highest existing ID_TRANSFERENCIA plus 1, or 1 on an empty table
        // thanks to COALESCE; the row is sent ('S') but not received ('N').
        sql("INSERT INTO PATRIMONIO_TRANSFERENCIA (ID_TRANSFERENCIA, ID_TOMBAMENTO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS, "
                + "CONSERVACAO, DATA, ENVIADO, RECEBIDO, USUARIO_CEDENTE) SELECT COALESCE(MAX(ID_TRANSFERENCIA), 0) + 1, "
                + "26001, 26002, 26003, '5', '" + ANO + "-03-18', 'S', 'N', 'ADMINISTRADOR' FROM PATRIMONIO_TRANSFERENCIA");
        Object id = valor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26001");
        TransfRequisicao pan = abrir("itmTransRequisicao", TransfRequisicao.class);
        esperarLinha(pan, id);
        selecionar(pan, id);
        chamar(pan, "alterar");
        TransfRequisicaoCad cad = esperar(pan, TransfRequisicaoCad.class);
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        clicar(cad, "cbRecebido");
        clicar(cad, "btnSalvarFechar");
        esperarValor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = ? AND RECEBIDO = 'S'", id);
        // Receiving still moves the asset even in that conservation state.
        assertEquals(26003, valor("SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 26001"));
    }

    /**
     * M11/M12 rules: a date in a closed month is refused (and cleared, so the save asks for it),
     * and a written-off asset can't be requested.
     */
    @Test
    public void requisicaoMesEncerradoEBemBaixado() throws Exception {
        // Writes off 26002 so the request form refuses that plate.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 26002");
        // Removes any February row for ANO first so the insert below starts from none; ANO is
        // passed as an Integer for the numeric ANO column.
        sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = ? AND MES = 2", Integer.valueOf(ANO));
        // Closes February of the current year for organ '01', the period both forms are then given
        // dates in.
        sql("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES ('01', ?, 2)", Integer.valueOf(ANO));
        // The finally block reopens February whatever the outcome, so later tests using
        // current-year dates are not refused.
        try {
            TransfRequisicao pan = abrir("itmTransRequisicao", TransfRequisicao.class);
            chamar(pan, "inserir");
            TransfRequisicaoCad cad = esperar(pan, TransfRequisicaoCad.class);
            digitar(cad, "txtCodTombo", "26002");
            sair(cad, "txtCodTombo");
            // The refused plate is replaced by 26001, which the form accepts.
            esperarMensagem("O Bem não pertence ao setor do usuário ou está inativo!");
            digitar(cad, "txtCodTombo", "26001");
            sair(cad, "txtCodTombo");
            digitar(cad, "txtCodSetorD", "26003");
            sair(cad, "txtCodSetorD");
            digitar(cad, "txtData", "10/02/" + ANO);
            sair(cad, "txtData");
            // The February date is refused on leaving the field and cleared, so the next save asks
            // for a date instead of saving.
            esperarMensagem("Mês encerrado! Contate o administrador do Patrimônio.");
            clicar(cad, "btnSalvarFechar");
            esperarMensagem("É necessário a data da transferência!");

            TransfRequisicaoLote lote = abrir("itmTransfReqLote", TransfRequisicaoLote.class);
            chamar(lote, "inserir");
            TransfRequisicaoLoteCad cadLote = esperar(lote, TransfRequisicaoLoteCad.class);
            digitar(cadLote, "txtCodTombo", "26003");
            sair(cadLote, "txtCodTombo");
            digitar(cadLote, "txtCodTomboFinal", "26004");
            sair(cadLote, "txtCodTomboFinal");
            digitar(cadLote, "txtCodSetorD", "26003");
            sair(cadLote, "txtCodSetorD");
            // Clearing the collected messages keeps the "Mês encerrado!" text from the individual
            // form from satisfying the next wait.
            limparMensagens();
            digitar(cadLote, "txtData", "11/02/" + ANO);
            sair(cadLote, "txtData");
            esperarMensagem("Mês encerrado! Contate o administrador do Patrimônio.");
            clicar(cadLote, "btnSalvarFechar");
            esperarMensagem("É necessário a data da transferência!");
            // Neither form may have written a row for any fixture asset.
            assertNull(valor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005"));
        } finally {
            sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = ? AND MES = 2", Integer.valueOf(ANO));
        }
    }

    /** M12: a plate range requested (sent), then received by lot: the assets move. */
    @Test
    public void requisicaoLoteSequencial() throws Exception {
        TransfRequisicaoLote pan = abrir("itmTransfReqLote", TransfRequisicaoLote.class);
        chamar(pan, "inserir");
        TransfRequisicaoLoteCad cad = esperar(pan, TransfRequisicaoLoteCad.class);
        // Plates 26001 to 26003 form the requested range, giving three request rows.
        digitar(cad, "txtCodTombo", "26001");
        sair(cad, "txtCodTombo");
        digitar(cad, "txtCodTomboFinal", "26003");
        sair(cad, "txtCodTomboFinal");
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtData", "19/03/" + ANO);
        sair(cad, "txtData");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Transferência realizada com sucesso!");
        esperarFechar(pan, TransfRequisicaoLoteCad.class);
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26003 "
                + "AND ENVIADO = 'S' AND RECEBIDO = 'N' AND ID_SETOR_ANTERIOR = 26002 AND ID_SETOR_DEPOIS = 26003"));
        // Sending moves nothing: no fixture asset is in 26003 yet.
        assertEquals(0, contar("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005 AND ID_SETOR = 26003"));

        Object id = valor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26001");
        esperarLinha(pan, id);
        selecionar(pan, id);
        // Reopening one row of the lot with alterar is where the lot is received.
        chamar(pan, "alterar");
        cad = esperar(pan, TransfRequisicaoLoteCad.class);
        // The final plate is typed again so the receipt covers the same three-plate range.
        digitar(cad, "txtCodTomboFinal", "26003");
        sair(cad, "txtCodTomboFinal");
        digitar(cad, "txtRecebedor", "CARLOS ALBERTO");
        // Without this the earlier "Transferência realizada com sucesso!" would already satisfy
        // the next wait.
        limparMensagens();
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Transferência realizada com sucesso!");
        esperarFechar(pan, TransfRequisicaoLoteCad.class);
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26003 "
                + "AND RECEBIDO = 'S' AND USUARIO_RECEBEDOR = 'ADMINISTRADOR' AND RECEBEDOR = 'CARLOS ALBERTO'"));
        // All three assets of the range now sit in 26003, while 26004 and 26005 are outside it.
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005 AND ID_SETOR = 26003"));

        esperarLinha(pan, id);
        selecionar(pan, id);
        clicarMouse(procurar(pan, TransfRequisicaoLoteMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("26001") && termo.contains("J15B DESTINO"));
    }

    /**
     * M13: chosen assets requested one by one (sent, not yet received: the assets stay); a
     * written-off asset is refused.
     */
    @Test
    public void requisicaoLoteAleatoria() throws Exception {
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 26005");
        TransfReqLoteAleatoria pan = abrir("itmTransfReqLoteAleatoria", TransfReqLoteAleatoria.class);
        chamar(pan, "inserir");
        TransfReqLoteAleatoriaCad cad = esperar(pan, TransfReqLoteAleatoriaCad.class);
        // Adding an item before a destination is chosen is refused.
        clicar(cad, "btnAdicionar");
        esperarMensagem("Selecione o setor de destino para transferência!");
        digitar(cad, "txtCodSetorD", "26003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtData", "20/03/" + ANO);
        clicar(cad, "btnAdicionar");
        // Plate 26005 was written off above, so adding it is refused and it never gets a row, as
        // checked below.
        escolherPatrimonio("26005");
        clicar(cad, "btnAdicionar1");
        esperarMensagem("Bens Patrimoniais não ativos, não podem ser transferidos!");
        clicar(cad, "btnAdicionar");
        escolherPatrimonio("26002");
        clicar(cad, "btnAdicionar1");
        // Each accepted item is written at once as a sent request, which is why the test waits for
        // its row right after the add.
        esperarValor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26002");
        clicar(cad, "btnAdicionar");
        escolherPatrimonio("26004");
        clicar(cad, "btnAdicionar1");
        esperarValor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26004");
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO IN (26002, 26004) "
                + "AND ENVIADO = 'S' AND RECEBIDO = 'N' AND USUARIO_CEDENTE = 'ADMINISTRADOR' AND ID_SETOR_DEPOIS = 26003"));
        // The two requests are sent but not received, so neither asset has moved.
        assertEquals(0, contar("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 26001 AND 26005 AND ID_SETOR = 26003"));
        assertNull(valor("SELECT 1 FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26005"));
        // Cancelling the form leaves the already written rows in place; one of them is then
        // printed from the list.
        clicar(cad, "btnCancelar");

        Object id = valor("SELECT ID_TRANSFERENCIA FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TOMBAMENTO = 26004");
        esperarLinha(pan, id);
        selecionar(pan, id);
        clicarMouse(procurar(pan, TransfReqLoteAleatoriaMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("26004") && termo.contains("J15B DESTINO"));
    }

    /** Types a plate into the grid's editing row, as the cell editor hands it over. */
    private static void celula(final JTable grade, final String placa) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                // Writes the plate into column 0 of the grid's last row, the one lblInserir just
                // added; the write runs inside a Callable given to naEdt rather than directly on
                // the test thread.
                grade.setValueAt(placa, grade.getRowCount() - 1, 0);
                return null;
            }
        });
    }
}
