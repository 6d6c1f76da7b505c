/*
 * Drives two import screens end to end. Each test writes a fixed-format text file to a temp
 * folder, picks it through the screen's "Abrir" button and file chooser, presses Importar, waits
 * for the screen's result text area to show its final line, and then checks that text and the
 * database rows. fixture() must run first: it clears and re-inserts the sectors, material and
 * assets the files refer to. The real-estate test and the file-required test delete the BENS
 * IMOVEIS group and the imported asset in finally blocks, so later tests start from the same data.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.junit.Test;

import eddydata.modelo.janela.DlgLista;

/**
 * I1 Movimento > Importar Bens - Leitora (ImportarArqLeitor) and I2 Movimento > Importar Bens
 * Imóveis (ImportarBensImoveis): a file written to a temp folder, picked in the screen's file
 * chooser and read. Fixture ids and plates 30021-30029, sector 30021-30024.
 */
public class ImportacaoTest extends TesteBase {

    /**
     * Full material name. The reader's general listing cuts it to its first 35 characters, while
     * the listing of pending assets prints it whole.
     */
    private static final String MATERIAL = "J15C CADEIRA GIRATORIA COM BRACOS E RODIZIOS";

    /**
     * Sectors 30021 (primary), 30022 and 30023 (secondary); assets 30021 (sector 30022, BOM,
     * active), 30022 (sector 30022, active) and 30023 (sector 30023, INSERVÍVEL, written off);
     * assets 30025 and 30026 (sector 30023) of códigos internos 300025 and 300027 for the
     * real-estate import, and no asset 300026.
     */
    private static void fixture() throws Exception {
        // The imported real-estate asset gets its id and plate outside 30021-30029, so it is also
        // removed by its código interno 300026.
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 30021 AND 30029 OR CODIGO_INTERNO = '300026'");
        // Stock balances of the material created by an earlier import are deleted before that
        // material itself.
        sql("DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL IN (SELECT ID_MATERIAL FROM ESTOQUE_MATERIAL WHERE NOME = 'J15C ESCOLA IMPORTADA')");
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE NOME = 'J15C ESCOLA IMPORTADA'");
        // Sectors and the material are inserted only when sector 30021 is missing, so a rerun does
        // not insert them twice. The assets below are deleted and inserted again on every call.
        if (valor("SELECT 1 FROM PATRIMONIO_SETOR WHERE ID_SETOR = 30021") == null) {
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (30021, 'J15C SECRETARIA', 'P')");
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (30022, 'J15C SALA LEITURA', 'S', 30021)");
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (30023, 'J15C OUTRA SALA', 'S', 30021)");
            sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (30024, 'J15C ESCOLA IMPORTADA', 'S', 30021)");
            sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE) VALUES ('30021', ?, 'UND')", MATERIAL);
        }
        // Parameters in order: id, plate, sector, conservation code, ATIVO flag, código interno
        // (null for the reader assets). Every asset gets value 1000 and material '30021'.
        String bem = "INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_SETOR, "
                + "CONSERVACAO, ATIVO, VALOR, CODIGO_INTERNO) VALUES (?, ?, '01', 1, '30021', ?, ?, ?, 1000, ?)";
        sql(bem, 30021, 30021, 30022, "2", "A", null);
        sql(bem, 30022, 30022, 30022, "1", "A", null);
        sql(bem, 30023, 30023, 30023, "5", "B", null);
        sql(bem, 30025, 30025, 30023, "1", "A", "300025");
        sql(bem, 30026, 30026, 30023, "1", "A", "300027");
    }

    /** "Abrir arquivo": the file is chosen in the screen's file chooser. */
    private static void escolher(Object pan, File arquivo) throws Exception {
        clicar(pan, "btnAbrir");
        escolherArquivo(arquivo);
    }

    /** Waits for a dialog of the class that holds a component of the class. */
    private static JDialog esperarJanela(Class<? extends JDialog> classe, Class<?> conteudo) {
        // Polls up to 100 times, 100 ms apart (about 10 s), then fails. The content class is
        // checked as well as the dialog class, so an unrelated open dialog of the same class is
        // not taken.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (classe.isInstance(w) && w.isShowing() && procurar((JDialog) w, conteudo) != null) {
                    return (JDialog) w;
                }
            }
            dormir(100);
        }
        throw new AssertionError("janela não abriu: " + conteudo.getName());
    }

    /** Text of the screen's result area once it holds the final line. */
    private static String resultado(Object pan, String fim) throws Exception {
        // Waits up to about 10 s for the text to appear, then asserts it is there, so a missing
        // final line fails with the whole area text as the message.
        JTextArea txt = campo(pan, "txtArq");
        for (int i = 0; i < 100 && !txt.getText().contains(fim); i++) {
            dormir(100);
        }
        assertTrue(txt.getText(), txt.getText().contains(fim));
        return txt.getText();
    }

    private static File arquivo(String... linhas) throws Exception {
        // Each line is written with CRLF endings through FileWriter, which uses the platform's
        // default charset. The file is removed when the JVM exits.
        File f = File.createTempFile("j15c", ".txt");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        for (String l : linhas) {
            w.write(l + "\r\n");
        }
        w.close();
        return f;
    }

    /** Puts the text at the 1-based column of a fixed-width line. */
    private static void coluna(char[] linha, int coluna, String texto) {
        // Copies the text over the blanks starting at index coluna - 1. Text that runs past the
        // array end makes getChars throw, and a text longer than its field overwrites the start of
        // the next field.
        texto.getChars(0, texto.length(), linha, coluna - 1);
    }

    /** Type-"0" record (description) of JOBS.md §8. */
    private static String registro0(String codigo, String matricula, String endereco, String finalidade, String funcao,
            String topografia, String conservacao, String primario, String secundario) {
        // A 946-character blank line. For example, the secondary sector "30022" at column 937
        // fills indices 936-940 and leaves the tail blank. Number, neighbourhood and complement
        // are fixed at "100", "CENTRO" and "FUNDOS".
        char[] l = new char[946];
        Arrays.fill(l, ' ');
        coluna(l, 1, "0");
        coluna(l, 16, codigo);
        coluna(l, 42, matricula);
        coluna(l, 62, endereco);
        coluna(l, 162, "100");
        coluna(l, 167, "CENTRO");
        coluna(l, 227, "FUNDOS");
        coluna(l, 427, finalidade);
        coluna(l, 627, funcao);
        coluna(l, 827, topografia);
        coluna(l, 877, conservacao);
        coluna(l, 927, primario);
        coluna(l, 937, secundario);
        return new String(l);
    }

    /** Type-"1" record (values): areas as typed, dates DDMMYYYY, values with 2 implied decimals. */
    private static String registro1(String areaTerreno, String dataTerreno, String valorTerreno,
            String areaConstruida, String dataConstrucao, String valorConstrucao) {
        // Type mark "1" followed by right-aligned fields of widths 11, 8, 20, 9, 8 and 20, 77
        // characters in all. A value wider than its field widens the line and shifts every later
        // field.
        return "1" + String.format("%11s%8s%20s%9s%8s%20s", areaTerreno, dataTerreno, valorTerreno,
                areaConstruida, dataConstrucao, valorConstrucao);
    }

    private static void esperarUnicaMensagem(String texto) {
        // Waits up to about 5 s for the message. The assertion then requires the record's text
        // form to hold exactly that one entry, so any other message shown as well fails the test.
        for (int i = 0; i < 50 && !mensagens().contains(texto); i++) {
            dormir(100);
        }
        assertEquals("[" + texto + "]", mensagens());
    }

    private static BigDecimal numero(String sql) throws Exception {
        // The cast requires the column to come back as a BigDecimal, so the asserts compare scale
        // as well ("1500.00" is not equal to "1500.0").
        return (BigDecimal) valor(sql);
    }

    @Test
    public void conferenciaDaLeitora() throws Exception {
        fixture();
        // Three reads: assets 30021 (active) and 30023 (written off) and a third code that matches
        // no asset.
        File f = arquivo("1030021 17/03/2026 09:30", "1030023 17/03/2026 09:31", "1034998 17/03/2026 09:32");
        ImportarArqLeitor pan = abrir("itmArqLeitor", ImportarArqLeitor.class);
        escolher(pan, f);
        assertTrue(((JTextArea) campo(pan, "txtArq")).getText().contains("1034998 17/03/2026 09:32"));

        clicar(pan, "btnImportar");
        String geral = resultado(pan, "-> Importação efetuada");
        // The general listing shows the material truncated to 35 characters, conservation and
        // situation, followed by the not-found line and the partial-success closing line.
        String mat = MATERIAL.substring(0, 35);
        assertTrue(geral, geral.contains("TOMBO Nº.: 030021 - " + mat + " | Setor: 30022 - J15C SALA LEITURA"
                + " | Conservação: BOM | Situação: ATIVO\n"));
        assertTrue(geral, geral.contains("TOMBO Nº.: 030023 - " + mat + " | Setor: 30023 - J15C OUTRA SALA"
                + " | Conservação: INSERVÍVEL | Situação: BAIXADO\n"));
        assertTrue(geral, geral.contains("TOMBO Nº. 034998 -> NÃO LOCALIZADO\n"
                + "-> Importação efetuada com alguns bens não localizados!"));

        // Conferência Setor: the sector is picked in the list of secondary sectors
        clicar(pan, "btnImportar1");
        // The list is found inside a DlgLista that is showing. Its window is taken from the list,
        // so the OK button is looked up in the same dialog.
        final JList lista = procurar(esperarJanela(DlgLista.class, JList.class), JList.class);
        final JDialog dlg = (JDialog) javax.swing.SwingUtilities.getWindowAncestor(lista);
        // The selection and the OK click run on the event thread. Every component in the second
        // child of the content pane is cast to JButton, so another component type there would
        // throw.
        naEdt(new Callable<Object>() {
            public Object call() {
                ListModel m = lista.getModel();
                for (int i = 0; i < m.getSize(); i++) {
                    if ("J15C SALA LEITURA".equals(m.getElementAt(i))) {
                        lista.setSelectedIndex(i);
                    }
                }
                for (java.awt.Component b : ((java.awt.Container) dlg.getContentPane().getComponent(1)).getComponents()) {
                    if ("OK".equals(((JButton) b).getText())) {
                        ((JButton) b).doClick();
                    }
                }
                return null;
            }
        });
        // Sector 30022 holds assets 30021 and 30022. 30021 was read (OK) and 30022 was not, so
        // 30022 is listed as pending, printed without a leading zero and with the full material
        // name. 30023 was read but belongs to sector 30023.
        String setor = resultado(pan, "-> Alguns Bens não foram localizados para o setor selecionado!");
        assertEquals("SETOR SELECIONADO PARA CONFERÊNCIA: 30022 - J15C SALA LEITURA\n"
                + "TOMBO Nº.: 030021 - " + mat + " -> OK\n"
                + "TOMBO Nº.: 030023 - " + mat + " | Setor: 30023 - J15C OUTRA SALA | Situação: BAIXADO -> NÃO PERTENCE AO SETOR SELECIONADO\n"
                + "TOMBO Nº. 034998 -> NÃO LOCALIZADO\n"
                + "\n->  LISTAGEM DE BENS PATRIMONIAIS PENDENTES PARA O SETOR 30022 - J15C SALA LEITURA\n"
                + "TOMBO Nº.: 30022 - " + MATERIAL + "\n"
                + "\n-> Alguns Bens não foram localizados para o setor selecionado!\n", setor);
    }

    @Test
    public void importaBensImoveis() throws Exception {
        fixture();
        try {
            // Each type-0 record is followed by its type-1 record. Codes 300025 and 300027 match
            // existing assets and 300026 matches none.
            File f = arquivo(
                    registro0("300025", "MAT-J15C-25", "RUA J15C ATUALIZADA", "ADMINISTRACAO", "SEDE", "PLANO",
                            "Regular estado de conservação", "30021", "30022"),
                    registro1("500,50", "10022020", "150000", "120,00", "15032021", "250050"),
                    registro0("300026", "MAT-J15C-26", "AVENIDA J15C", "EDUCACAO", "ESCOLA", "ACLIVE",
                            "Sem depreciação", "30021", "30024"),
                    registro1("1000,00", "01062019", "8000000", "350,25", "01072019", "12000075"),
                    registro0("300027", "MAT-J15C-27", "RUA J15C ABANDONADA", "ADMINISTRACAO", "DEPOSITO", "PLANO",
                            "Estado de abandono", "30021", "30023"),
                    registro1("200,00", "10022020", "100000", "50,00", "15032021", "100000"));
            ImportarBensImoveis pan = abrir("itmImportarBensImoveis", ImportarBensImoveis.class);
            escolher(pan, f);
            clicar(pan, "btnImportar");
            String log = resultado(pan, "-> Importação efetuada");
            // The log must end with the success line, so the import reported no asset as missing.
            assertTrue(log, log.endsWith("-> Importação efetuada com sucesso!\n"));

            // 300025 existed (active): address, topography, conservation, areas, dates and values
            String t = "SELECT %s FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30025";
            assertEquals("RUA J15C ATUALIZADA", valor(String.format(t, "ENDERECO")));
            assertEquals("100", valor(String.format(t, "NUMERO")));
            assertEquals("CENTRO", valor(String.format(t, "BAIRRO")));
            assertEquals("FUNDOS", valor(String.format(t, "COMPLEMENTO")));
            assertEquals("PLANO", valor(String.format(t, "TOPOGRAFIA")));
            // For these records, "Regular estado de conservação" is stored as "3", "Estado de
            // abandono" (record 300027, asset 30026) as "4", and "Sem depreciação" as "2" on the
            // new asset.
            assertEquals("3", valor(String.format(t, "CONSERVACAO")));
            assertEquals("4", valor("SELECT CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30026"));
            // Areas are read with a comma decimal ("500,50" gives 500.5). Values carry two implied
            // decimals ("150000" gives 1500.00 and "250050" gives 2500.50). Dates are DDMMYYYY
            // ("10022020" gives 2020-02-10).
            assertEquals(500.5, (Double) valor(String.format(t, "AREA_TERRENO")), 0.001);
            assertEquals(120.0, (Double) valor(String.format(t, "AREA_CONSTRUIDA")), 0.001);
            assertEquals("2020-02-10", String.valueOf(valor(String.format(t, "DT_TERRENO"))));
            assertEquals("2021-03-15", String.valueOf(valor(String.format(t, "DT_CONSTRUCAO"))));
            assertEquals(new BigDecimal("1500.00"), numero(String.format(t, "VL_TERRENO")));
            assertEquals(new BigDecimal("2500.50"), numero(String.format(t, "VL_CONSTRUCAO")));
            // An existing asset keeps its VALOR of 1000.00. Only land and construction values are
            // set from the record.
            assertEquals(new BigDecimal("1000.00"), numero(String.format(t, "VALOR")));

            // 300026 is new: a material named after sector 30024, in group BENS IMOVEIS
            String n = "SELECT %s FROM PATRIMONIO_TOMBAMENTO WHERE CODIGO_INTERNO = '300026'";
            // The group is looked up by name and its AUDESP, subgroup and stock ids. The new
            // material must belong to it, with a description built from sector 30024, primary
            // sector 30021, address, purpose and function.
            Object grupo = valor("SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS' AND ID_GRUPOAUDESP = 8 "
                    + "AND ID_SUBGRUPO = 86 AND ID_SUB_GRUPOAUDESP = 109 AND ID_ESTOQUE = 1");
            Object material = valor(String.format(n, "ID_MATERIAL"));
            assertEquals(grupo, valor("SELECT ID_GRUPO FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = ? AND NOME = 'J15C ESCOLA IMPORTADA' "
                    + "AND DESCRICAO = 'J15C ESCOLA IMPORTADA - J15C SECRETARIA - AVENIDA J15C - EDUCACAO - ESCOLA'", material));
            assertEquals(Long.valueOf(1), valor("SELECT COUNT(*) FROM ESTOQUE_SALDO WHERE ID_ESTOQUE = 1 AND ID_MATERIAL = ?", material));
            assertEquals(Long.valueOf(1), valor("SELECT COUNT(*) FROM ESTOQUE_GRUPO_ALMOXARIFADO WHERE ID_ESTOQUE = 1 AND ID_GRUPO = ?", grupo));
            // The new plate is one more than the highest plate among all other active or
            // written-off assets.
            assertEquals(valor("SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B') AND CODIGO_INTERNO IS DISTINCT FROM '300026'"),
                    ((Integer) valor(String.format(n, "PLACA"))) - 1);
            assertEquals(Integer.valueOf(30024), valor(String.format(n, "ID_SETOR")));
            // Exercise 2019 and acquisition date 2019-06-01 both match the land date "01062019" of
            // record 300026.
            assertEquals(Integer.valueOf(2019), valor(String.format(n, "ID_EXERCICIO")));
            assertEquals(Integer.valueOf(86), valor(String.format(n, "ID_GRUPO_AUDESP")));
            assertEquals("2", valor(String.format(n, "CONSERVACAO")));
            assertEquals("A", valor(String.format(n, "ATIVO")));
            assertEquals("MAT-J15C-26", valor(String.format(n, "MATRICULA")));
            // Value = land 8000000 (80000.00) + construction 12000075 (120000.75) = 200000.75.
            // VALOR_ATUAL starts equal to it.
            assertEquals(new BigDecimal("200000.75"), numero(String.format(n, "VALOR")));
            assertEquals(new BigDecimal("200000.75"), numero(String.format(n, "VALOR_ATUAL")));
            assertEquals(new BigDecimal("80000.00"), numero(String.format(n, "VL_TERRENO")));
            assertEquals(new BigDecimal("120000.75"), numero(String.format(n, "VL_CONSTRUCAO")));
            assertEquals("2019-06-01", String.valueOf(valor(String.format(n, "DT_AQUISICAO"))));
            assertEquals("IMOVEL IMPORTADO DO CADASTRO MUNICIPAL", valor(String.format(n, "OBS")));
        } finally {
            // the new asset takes the next plate after all others, the group the next id: not left for other tests
            sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE CODIGO_INTERNO = '300026'");
            // Stock links go before the group they refer to.
            sql("DELETE FROM ESTOQUE_GRUPO_ALMOXARIFADO WHERE ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS')");
            sql("DELETE FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS'");
        }
    }

    @Test
    public void exigemArquivo() throws Exception {
        // Both screens refuse Importar when no file was chosen, and show only that message.
        ImportarArqLeitor leitora = abrir("itmArqLeitor", ImportarArqLeitor.class);
        clicar(leitora, "btnImportar");
        esperarUnicaMensagem("Selecione um arquivo!");
        fecharJanelas();
        try {
            ImportarBensImoveis imoveis = abrir("itmImportarBensImoveis", ImportarBensImoveis.class);
            clicar(imoveis, "btnImportar");
            esperarUnicaMensagem("Selecione um arquivo!");
        } finally {
            // Removes any BENS IMOVEIS group and its stock links whether or not this run left
            // them, the same cleanup as the real-estate test.
            sql("DELETE FROM ESTOQUE_GRUPO_ALMOXARIFADO WHERE ID_GRUPO IN (SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS')");
            sql("DELETE FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS'");
        }
    }
}
