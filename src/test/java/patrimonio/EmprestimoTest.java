/*
 * Exercises loan and return of assets through the screens opened from the main window, reading the
 * results back from `PATRIMONIO_EMPRESTIMO` and `PATRIMONIO_TOMBAMENTO`. Before each test
 * `criarBens` sets up four assets from plate 25001; the assertions rely on their origin sector
 * 25002, a destination sector 25003, the description 'J15B CADEIRA GIRATORIA' and conservation
 * '2'. Each test opens a list panel, calls its `inserir` or `alterar` and waits for the edit
 * dialog, fills fields, saves, then waits for the database to change. Conservation combos store
 * the chosen index plus one: index 0 gives '1', index 3 gives '4'.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs M5-M7 (Movimento > Empréstimo de Bens): loan and return through the screens of FrmPrincipal.
 * Fixture ids and plates 25000-25999.
 */
public class EmprestimoTest extends MovimentoTesteBase {

    @Before
    public void fixture() throws Exception {
        // Runs before every test, so writes made by one test don't leak into the next.
        criarBens(25000, 4);
    }

    /** M5: a loan typed in the individual screen, its termo, then its return with the conservation. */
    @Test
    public void emprestimoIndividualEDevolucao() throws Exception {
        Emprestimo pan = abrir("itmEmprestimo", Emprestimo.class);
        chamar(pan, "inserir");
        EmprestimoCad cad = esperar(pan, EmprestimoCad.class);
        digitar(cad, "txtCodTombo", "25001");
        // Leaving the code field triggers the lookup that fills the description fields checked
        // below; `txtCodSetorD` needs the same step.
        sair(cad, "txtCodTombo");
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "JOAO DA SILVA");
        digitar(cad, "txtDtEmprestimo", "10/03/2026");
        assertEquals("J15B CADEIRA GIRATORIA", TesteBase.<JTextField>campo(cad, "txtTombo").getText());
        assertEquals("J15B ORIGEM", TesteBase.<JTextField>campo(cad, "txtSetorO").getText());
        clicar(cad, "btnSalvarFechar");
        // Waits for the saved row instead of reading at once, and keeps its id for the later
        // selections and queries.
        Object id = esperarValor("SELECT ID_EMPRESTIMO FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25001");
        assertEquals(25002, valor("SELECT ID_SETOR FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));
        assertEquals(25003, valor("SELECT ID_SETOR_DESTINO FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));
        assertEquals("N", valor("SELECT DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));
        // The loan conservation was never typed: it is the asset's conservation '2'.
        assertEquals("2", valor("SELECT CONSERVACAO_EMPRESTIMO FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));

        selecionar(pan, id);
        clicarMouse(procurar(pan, EmprestimoMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("25001") && termo.contains("J15B CADEIRA GIRATORIA") && termo.contains("JOAO DA SILVA"));
        fecharRelatorio();

        chamar(pan, "alterar");
        cad = esperar(pan, EmprestimoCad.class);
        clicar(cad, "CbDevolucao");
        digitar(cad, "txtDtDevolucao", "20/03/2026");
        // Index 3 is stored as '4', both in the loan and, on return, in the asset itself.
        escolher(cad, "txtConservDevolucao", 3);
        clicar(cad, "btnSalvarFechar");
        esperarValor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ? AND DEVOLUCAO = 'S'", id);
        assertEquals("4", valor("SELECT CONSERVACAO_DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));
        assertEquals(java.sql.Date.valueOf("2026-03-20"), valor("SELECT DT_DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO WHERE ID_EMPRESTIMO = ?", id));
        assertEquals("4", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 25001"));

        // After the return, the second print label gives the return termo of the same loan.
        selecionar(pan, id);
        clicarMouse(procurar(pan, EmprestimoMnu.class), "labImprimir2");
        termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("25001") && termo.contains("J15B CADEIRA GIRATORIA"));
    }

    /** M5 rules: each empty required field is refused with the screen's message, nothing is written. */
    @Test
    public void emprestimoIndividualCamposObrigatorios() throws Exception {
        Emprestimo pan = abrir("itmEmprestimo", Emprestimo.class);
        chamar(pan, "inserir");
        EmprestimoCad cad = esperar(pan, EmprestimoCad.class);
        // Each save is refused at the first empty field in a fixed order: destination sector,
        // recipient, asset, loan date, then the return date once the return box is checked.
        // Filling one field reveals the next message.
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário selecionar o Setor de Destino!");
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário digitar um recebedor do empréstimo!");
        digitar(cad, "txtRecebedor", "JOAO DA SILVA");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário um patrimônio para o empréstimo!");
        digitar(cad, "txtCodTombo", "25001");
        sair(cad, "txtCodTombo");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário a data de empréstimo!");
        clicar(cad, "CbDevolucao");
        digitar(cad, "txtDtEmprestimo", "10/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário a data de devolução!");
        // None of the refused saves may have written a loan.
        assertNull(valor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25001"));
    }

    /** M5 rule: a written-off asset (ATIVO 'B') is not found by plate, so it can't be lent. */
    @Test
    public void emprestimoIndividualBemBaixado() throws Exception {
        // With ATIVO 'B' the lookup finds nothing and clears the plate field, so the save fails as
        // if no asset were given.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 25002");
        Emprestimo pan = abrir("itmEmprestimo", Emprestimo.class);
        chamar(pan, "inserir");
        EmprestimoCad cad = esperar(pan, EmprestimoCad.class);
        digitar(cad, "txtCodTombo", "25002");
        sair(cad, "txtCodTombo");
        assertEquals("", TesteBase.<JTextField>campo(cad, "txtCodTombo").getText());
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "JOAO DA SILVA");
        digitar(cad, "txtDtEmprestimo", "10/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário um patrimônio para o empréstimo!");
        assertNull(valor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25002"));
    }

    /**
     * M6: a plate range lent at once (one row per active asset), its termo, then returned by lot;
     * the grid is refilled on the Swing thread after the lot save.
     */
    @Test
    public void emprestimoLoteSequencialEDevolucao() throws Exception {
        // Writing off 25003 makes the range 25001-25004 yield three loans and leave a gap in the
        // middle.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = 'B' WHERE ID_TOMBAMENTO = 25003");
        EmprestimoLote pan = abrir("itmEmpresLoteSequencial", EmprestimoLote.class);
        final AtomicBoolean foraDaEdt = new AtomicBoolean();
        // The listener latches true the first time any model change arrives off the event thread;
        // `compareAndSet(false, ...)` keeps a later on-thread change from resetting it.
        pan.getEddyTableModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                foraDaEdt.compareAndSet(false, !SwingUtilities.isEventDispatchThread());
            }
        });
        chamar(pan, "inserir");
        EmprestimoLoteCad cad = esperar(pan, EmprestimoLoteCad.class);
        digitar(cad, "txtCodTombo", "25001");
        sair(cad, "txtCodTombo");
        digitar(cad, "txtCodTomboF", "25004");
        sair(cad, "txtCodTomboF");
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "MARIA DE SOUZA");
        digitar(cad, "txtDtEmprestimo", "11/03/2026");
        escolher(cad, "txtConservEmprestimo", 1);
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Empréstimo de Bens, realizado com sucesso!");
        esperarFechar(pan, EmprestimoLoteCad.class);
        // Checked only after the dialog closed, so the refill after the lot save has already fired
        // its events.
        assertFalse(foraDaEdt.get());
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004"));
        assertNull(valor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25003"));
        // Conservation index 1 is stored as '2', and the origin sector comes from the assets, not
        // from the screen.
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004 "
                + "AND ID_SETOR = 25002 AND ID_SETOR_DESTINO = 25003 AND DEVOLUCAO = 'N' AND CONSERVACAO_EMPRESTIMO = '2' "
                + "AND RECEBEDOR = 'MARIA DE SOUZA' AND DT_EMPRESTIMO = '2026-03-11'"));

        Object id = valor("SELECT ID_EMPRESTIMO FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25001");
        // Waits for the refilled grid to show the new loan before selecting it.
        esperarLinha(pan, id);
        selecionar(pan, id);
        clicarMouse(procurar(pan, EmprestimoLoteMnu.class), "labImprimir1");
        String termo = texto(esperarRelatorio());
        assertTrue(termo, termo.contains("25001") && termo.contains("MARIA DE SOUZA"));
        fecharRelatorio();

        chamar(pan, "alterar");
        cad = esperar(pan, EmprestimoLoteCad.class);
        // The return is also made by lot: retyping the final plate covers the whole range, and
        // every returned loan and asset gets conservation '3' from index 2.
        digitar(cad, "txtCodTomboF", "25004");
        sair(cad, "txtCodTomboF");
        clicar(cad, "CbDevolucao");
        digitar(cad, "txtDtDevolucao", "21/03/2026");
        escolher(cad, "txtConservDevolucao", 2);
        clicar(cad, "btnSalvarFechar");
        esperarValor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25004 AND DEVOLUCAO = 'S'");
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004 "
                + "AND DEVOLUCAO = 'S' AND CONSERVACAO_DEVOLUCAO = '3' AND DT_DEVOLUCAO = '2026-03-21'"));
        esperarValor("SELECT 1 FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 25004 AND CONSERVACAO = '3'");
        assertEquals(3, contar("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004 AND CONSERVACAO = '3'"));
        // The written-off 25003 had no loan, so its conservation stays '2'.
        assertEquals("2", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 25003"));
    }

    /** M6 rule: a final plate not above the initial one is refused. */
    @Test
    public void emprestimoLoteSequencialFaixaInvalida() throws Exception {
        EmprestimoLote pan = abrir("itmEmpresLoteSequencial", EmprestimoLote.class);
        chamar(pan, "inserir");
        EmprestimoLoteCad cad = esperar(pan, EmprestimoLoteCad.class);
        // An empty screen is refused at the destination sector first.
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("É necessário selecionar um Setor de Destino!");
        digitar(cad, "txtCodTombo", "25003");
        // Final plate 25001 lies below initial 25003, so the range is refused before anything is
        // written.
        digitar(cad, "txtCodTomboF", "25001");
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        digitar(cad, "txtRecebedor", "MARIA DE SOUZA");
        digitar(cad, "txtDtEmprestimo", "11/03/2026");
        clicar(cad, "btnSalvarFechar");
        esperarMensagem("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
        assertEquals(0, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004"));
    }

    /** M7: assets picked with the search (F9) into the grid, saved as loans, one removed again. */
    @Test
    public void emprestimoLoteAleatorio() throws Exception {
        EmprestimoLoteAleatoria pan = abrir("itmEmpresLoteAleatoria", EmprestimoLoteAleatoria.class);
        chamar(pan, "inserir");
        EmprestimoLoteAleatoriaCad cad = esperar(pan, EmprestimoLoteAleatoriaCad.class);
        digitar(cad, "txtDtEmprestimo", "12/03/2026");
        digitar(cad, "txtRecebedor", "CURTO");
        clicarMouse(cad, "btnAdicionar");
        // 'CURTO' has 5 characters, below the 15 needed; 'ANTONIO CARLOS PEREIRA' has 22.
        esperarMensagem("É necessário, no mínimo, 15 caracteres para o recebedor!");
        digitar(cad, "txtRecebedor", "ANTONIO CARLOS PEREIRA");
        digitar(cad, "txtCodSetorD", "25003");
        sair(cad, "txtCodSetorD");
        escolher(cad, "txtConservEmprestimo", 0);
        clicarMouse(cad, "btnAdicionar");
        // `btnAdicionar` opens the search where `escolherPatrimonio` picks the first asset;
        // `lblInserir` opens it again for the second.
        escolherPatrimonio("25002");
        clicarMouse(cad, "lblInserir");
        escolherPatrimonio("25004");
        JTable grade = campo(cad, "tblItem");
        assertEquals(2, grade.getRowCount());
        // The second row shows the origin sector of 25004 in column 2.
        assertEquals("J15B ORIGEM", grade.getValueAt(1, 2));
        // This button saves every grid row as a loan; waiting for 25004, the last one added,
        // ensures both are written before counting.
        clicar(cad, "btnAdicionar1");
        esperarValor("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25004");
        assertEquals(2, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO IN (25002, 25004) "
                + "AND ID_SETOR = 25002 AND ID_SETOR_DESTINO = 25003 AND DEVOLUCAO = 'N' AND CONSERVACAO_EMPRESTIMO = '1' "
                + "AND RECEBEDOR = 'ANTONIO CARLOS PEREIRA' AND DT_EMPRESTIMO = '2026-03-12'"));

        selecionar(grade, 0);
        // Clearing old messages keeps an earlier one from satisfying the confirmation wait.
        limparMensagens();
        clicarMouse(cad, "lblRemover");
        esperarMensagem("Deseja remover o item selecionado?");
        esperarLinhas(grade, 1);
        clicar(cad, "btnCancelar");
        // Removing row 0, the first asset added (25002), deletes its stored loan too, leaving only
        // 25004's.
        esperarNulo("SELECT 1 FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO = 25002");
        assertEquals(1, contar("SELECT COUNT(*) FROM PATRIMONIO_EMPRESTIMO WHERE ID_TOMBAMENTO BETWEEN 25001 AND 25004"));
    }
}
