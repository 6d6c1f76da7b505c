/*
 * Drives the primary and secondary sector screens through add, edit and delete, and checks each
 * step against PATRIMONIO_SETOR. Each test first resets its fixture rows, then opens the screen
 * from its menu item. It opens the form with inserir or a grid row, and reads the table after each
 * Salvar & Fechar. Every add first triggers a validation refusal before the valid save.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * C2 and C3: Cadastro > Setores > Setor Primário / Secundário (list, add, edit, delete). Fixture
 * rows: sectors 20001 (primary) and 20002 (secondary), names beginning with "J15A".
 */
public class CadastroSetorTest extends TesteBase {

    private static void fixture() throws Exception {
        // Removes the whole 20000-20099 range and the two names the tests add. A run that stopped
        // before its delete step then leaves no row that would make the name lookups find two
        // matches.
        sql("DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 20000 AND 20099 OR NOME IN ('J15A NOVO PRIMARIO', 'J15A NOVO SECUNDARIO')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TELEFONE, TIPO_SETOR) VALUES (20001, 'J15A PRIMARIO', '1111', 'P')");
        // Sector 20002 is secondary with parent 20001; its edit form must show that parent's name.
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (20002, 'J15A SECUNDARIO', 'S', 20001)");
    }

    @Test
    public void setorPrimario() throws Exception {
        fixture();
        SetorPrimario tela = abrir("itmSetorPrimario", SetorPrimario.class);

        // add; an empty name is refused first
        chamar(tela, "inserir");
        SetorPrimarioCad cad = formulario(tela, SetorPrimarioCad.class);
        // Saving with no name must be refused with this message before the valid save below is
        // tried.
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("É necessário digitar um nome para o setor!");
        digitar(cad, "txtNome", "J15A NOVO PRIMARIO");
        digitar(cad, "txtNome1", "JNP");
        clicarEsperar(cad, "btnSalvarFechar");
        Object id = valor("SELECT ID_SETOR FROM PATRIMONIO_SETOR WHERE NOME = 'J15A NOVO PRIMARIO' AND TIPO_SETOR = 'P' AND SIGLA = 'JNP'");
        assertNotNull(mensagens(), id);
        // The new sector must hold the largest id in the table, above the fixture ids 20001 and
        // 20002.
        assertEquals(((Number) valor("SELECT MAX(ID_SETOR) FROM PATRIMONIO_SETOR")).intValue(), ((Number) id).intValue());

        // edit: the form shows the row, the change is written
        naLinha(tela, "20001", "alterar");
        cad = formulario(tela, SetorPrimarioCad.class);
        assertEquals("J15A PRIMARIO", ((javax.swing.JTextField) campo(cad, "txtNome")).getText());
        digitar(cad, "txtNome2", "2222");
        clicarEsperar(cad, "btnSalvarFechar");
        assertEquals("2222", valor("SELECT TELEFONE FROM PATRIMONIO_SETOR WHERE ID_SETOR = 20001"));

        // the secondary sector is not listed; delete the new one
        naLinha(tela, String.format("%05d", ((Number) id).intValue()), "excluir");
        assertNull(esperarResultado(null, "SELECT ID_SETOR FROM PATRIMONIO_SETOR WHERE ID_SETOR = ?", id));
        // No row with the added name may remain, not even one under another id.
        assertEquals(0, ((Number) valor("SELECT COUNT(*) FROM PATRIMONIO_SETOR WHERE NOME = 'J15A NOVO PRIMARIO'")).intValue());
    }

    @Test
    public void setorSecundario() throws Exception {
        fixture();
        SetorSecundario tela = abrir("itmSetorSecundario", SetorSecundario.class);

        // add; a missing primary sector is refused first
        chamar(tela, "inserir");
        SetorSecundarioCad cad = formulario(tela, SetorSecundarioCad.class);
        digitar(cad, "txtNome", "J15A NOVO SECUNDARIO");
        clicarEsperar(cad, "btnSalvarFechar");
        // A name alone is refused because no primary sector has been chosen.
        esperarMensagemRespondida("É necessário selecionar um setor primário!");
        // Typing code 20001 links the new sector to the fixture primary sector; ID_PARENTE = 20001
        // is checked below.
        digitar(cad, "txtCodSetor", "20001");
        digitar(cad, "txtNome8", "novo@exemplo.gov");
        clicarEsperar(cad, "btnSalvarFechar");
        Object id = valor("SELECT ID_SETOR FROM PATRIMONIO_SETOR WHERE NOME = 'J15A NOVO SECUNDARIO' AND TIPO_SETOR = 'S' AND ID_PARENTE = 20001 AND EMAIL = 'novo@exemplo.gov'");
        assertNotNull(mensagens(), id);

        // edit: the parent's name is shown, the change is written
        naLinha(tela, "20002", "alterar");
        cad = formulario(tela, SetorSecundarioCad.class);
        // txtSetor shows the parent sector's name, not its code.
        assertEquals("J15A PRIMARIO", ((javax.swing.JTextField) campo(cad, "txtSetor")).getText());
        digitar(cad, "txtNome6", "MARIA");
        clicarEsperar(cad, "btnSalvarFechar");
        assertEquals("MARIA", valor("SELECT RESPONSAVEL FROM PATRIMONIO_SETOR WHERE ID_SETOR = 20002"));

        // delete the new one
        naLinha(tela, String.format("%05d", ((Number) id).intValue()), "excluir");
        assertNull(esperarResultado(null, "SELECT ID_SETOR FROM PATRIMONIO_SETOR WHERE ID_SETOR = ?", id));
    }
}
