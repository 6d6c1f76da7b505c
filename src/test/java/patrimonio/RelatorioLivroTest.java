/*
 * Checks the Relatório > Livro dialog against a fixed set of assets by driving it through the main
 * window's menu the way a user would. A once-per-class fixture deletes and reinserts the same
 * rows, so repeated runs start from identical data. Each test opens the book for one status and
 * one type filter, keeps the rendered print in a shared static field, and inspects its text. The
 * count and sum expected in the footer are queried from the database rather than hardcoded,
 * because other assets of the same status may already exist there.
 */
package patrimonio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * R28-R30 Relatório > Livro > Bens Ativos / Baixados / Excluídos (DlgRptLivro): the book lists every
 * asset of that status of the database (Geral), or only the móveis / imóveis, with the count and
 * the sum of the current values. Fixture ids and plates 38001-38009.
 */
public class RelatorioLivroTest extends TesteBase {

    /** The last preview. */
    private static JasperPrint impressao;

    /** 38001 active móvel 700,25 with a photo; 38002 active imóvel 9000,00; 38003 written off 120,00; 38004 excluded 60,00. */
    @BeforeClass
    public static void livro() throws Exception {
        // Dependent rows are deleted before the rows they reference: tombamentos first, then
        // balance, material, group, AUDESP groups, sector and supplier. A failed earlier run can
        // leave any of these behind, and the inserts below would collide with them.
        String[] apagar = {"DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 38001 AND 38009",
            "DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL = '3801001'", "DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '3801001'",
            "DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 38001", "DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP IN (38001, 38002)",
            "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR = 38001", "DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 38001"};
        for (String s : apagar) {
            sql(s);
        }
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (38001, 'RJC BIBLIOTECA', 'S')");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (38001, '01', 'RJC LIVRARIA')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (38001, '123113801', 'RJC MOVEIS', 'M')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (38002, '123113802', 'RJC EDIFICIOS', 'I')");
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (38001, 38001, 1, 'RJC ACERVO', 8)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE) VALUES ('3801001', 38001, 'RJC ESTANTE DE ACO', 'UND')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '3801001')");
        // Arguments are plate, ATIVO status, AUDESP group and value. The móvel/imóvel split
        // depends only on the AUDESP group's TIPO ('M' for 38001, 'I' for 38002). The statuses
        // give one asset for each of the three books: 38001 and 38002 active, 38003 written off,
        // 38004 excluded.
        bem(38001, "A", 38001, "700.25");
        bem(38002, "A", 38002, "9000.00");
        bem(38003, "B", 38001, "120.00");
        bem(38004, "E", 38001, "60.00");
        // ImageIO writes a 4 x 4 black PNG into memory. Only 38001 receives these bytes, so foto()
        // must find an image on 38001's row and none on 38002's.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = 38001", png.toByteArray());
    }

    /**
     * The plate is used as both ID_TOMBAMENTO and PLACA. VALOR and VALOR_ATUAL get the same
     * BigDecimal, built from the string so the cents stay exact (for example "700.25"). The
     * document column is "NF" followed by the plate.
     */
    private static void bem(int placa, String ativo, int subGrupo, String valor) throws Exception {
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_SETOR, ID_GRUPO_AUDESP, "
                + "ID_FORNECEDOR, ATIVO, AQUISICAO, CONSERVACAO, DT_AQUISICAO, DOCUMENTO, VALOR, VALOR_ATUAL) "
                + "VALUES (?, ?, '01', 1, '3801001', 38001, ?, 38001, ?, '3', '2', '2026-01-05', ?, ?, ?)",
                placa, placa, subGrupo, ativo, "NF" + placa, new java.math.BigDecimal(valor), new java.math.BigDecimal(valor));
    }

    /** Opens the book from its menu item, picks the type (rbGeral, rbMovel, rbImovel) and previews with the given button. */
    private static String livro(String item, String tipo, boolean foto, String botao) throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, item);
        DlgRptLivro dlg = esperarJanela(DlgRptLivro.class);
        clicar(dlg, tipo);
        // The checkbox is clicked only when the photo layout is not wanted, so this relies on
        // chkFoto opening checked.
        if (!foto) {
            clicar(dlg, "chkFoto");
        }
        clicar(dlg, botao);
        // The print is kept in the static field so that foto() can walk its pages after this
        // returns.
        impressao = esperarRelatorio();
        return texto(impressao);
    }

    /** Whether the last preview prints a photo (the Foto column's image) in the row of the plate. */
    private static boolean foto(int placa) {
        // First finds a text element whose full text is exactly the plate. It then looks on the
        // same page for an image element 48 high whose top sits one unit below that text's top,
        // meaning the image belongs to that row. An image on a different page or at another offset
        // does not count.
        for (JRPrintPage p : impressao.getPages()) {
            for (JRPrintElement e : p.getElements()) {
                if (e instanceof JRPrintText && ((JRPrintText) e).getFullText().equals(String.valueOf(placa))) {
                    for (JRPrintElement i : p.getElements()) {
                        if (i instanceof JRPrintImage && i.getHeight() == 48 && i.getY() == e.getY() + 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The count and the sum the book must show: the assets of the status that have every joined row. */
    private static void totais(String t, String ativo, String tipo) throws Exception {
        // The joins mirror the rows the book can print, so an asset missing its material, sector,
        // supplier (with the same organ), AUDESP group or stock is counted by neither side. The
        // type filter is passed to LIKE: "%" means Geral, and 'M' or 'I' keeps one AUDESP type
        // only.
        String filtro = " FROM PATRIMONIO_TOMBAMENTO T JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + "JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + "JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND F.ID_ORGAO = T.ID_ORGAO "
                + "JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + "JOIN ESTOQUE E ON E.ID_ESTOQUE = T.ID_ESTOQUE WHERE T.ATIVO = ? AND GA.TIPO LIKE ?";
        assertTrue(t, t.contains("Total de bens: " + valor("SELECT COUNT(*)" + filtro, ativo, tipo)));
        double soma = ((Number) valor("SELECT SUM(T.VALOR_ATUAL)" + filtro, ativo, tipo)).doubleValue();
        // The expected sum is formatted with the default locale's symbols and two decimals. For
        // the fixture alone, the active Geral book would sum 700.25 + 9000.00 = 9700.25, grouped
        // as 9,700.25 in an English locale.
        assertTrue(t, t.contains(new DecimalFormat("#,##0.00").format(soma)));
    }

    private static boolean listada(String t, int placa) {
        // The newlines around the plate and the material name that follows stop false hits. For
        // example, "38001 - RJC MOVEIS" contains 38001 but is not followed by "\nRJC ESTANTE DE
        // ACO".
        return t.contains("\n" + placa + "\nRJC ESTANTE DE ACO\n");
    }

    @Test
    public void bensAtivos() throws Exception {
        String t = livro("itmRptListagemTomboA", "rbGeral", true, "btnVisualizar");
        assertTrue(t, listada(t, 38001) && listada(t, 38002) && !listada(t, 38003) && !listada(t, 38004));
        // Expects the row's AUDESP group, its sector and its current value to appear consecutively
        // after 38001, in that order.
        assertTrue(t, t.contains("38001 - RJC MOVEIS\n38001 - RJC BIBLIOTECA\n" + new DecimalFormat("#,##0.00").format(700.25)));
        assertTrue(t, t.contains("\n1 - ALMOXARIFADO CENTRAL\n"));
        // 38002 has no IMAGEM, so even with the photo layout on, its row must carry no image.
        assertTrue(foto(38001) && !foto(38002));
        totais(t, "A", "%");
    }

    @Test
    public void bensBaixados() throws Exception {
        String t = livro("itmRptListagemTomboB", "rbGeral", true, "btnVisualizar");
        assertTrue(t, listada(t, 38003) && !listada(t, 38001) && !listada(t, 38004));
        totais(t, "B", "%");
    }

    /** Excluídos. */
    @Test
    public void bensExcluidos() throws Exception {
        String t = livro("itmRptListagemTomboE", "rbGeral", true, "btnVisualizar");
        assertTrue(t, listada(t, 38004) && !listada(t, 38001) && !listada(t, 38003));
        totais(t, "E", "%");
    }

    /** Móveis leaves the imóvel out and Imóveis the móvel, with or without the photo layout. */
    @Test
    public void moveisOuImoveis() throws Exception {
        String t = livro("itmRptListagemTomboA", "rbMovel", false, "btnVisualizar");
        assertTrue(t, listada(t, 38001) && !listada(t, 38002));
        totais(t, "A", "M");
        fecharJanelas();

        t = livro("itmRptListagemTomboA", "rbImovel", true, "btnVisualizar");
        assertTrue(t, listada(t, 38002) && !listada(t, 38001));
        // The imóveis book must not name the móvel AUDESP group anywhere, including in headers or
        // group lines.
        assertFalse(t, t.contains("RJC MOVEIS"));
        totais(t, "A", "I");
    }
}
