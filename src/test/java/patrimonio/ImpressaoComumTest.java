package patrimonio;

import static org.junit.Assert.assertTrue;

import comum.DlgImprimirCompra;
import comum.DlgImprimirFornecedor;

import java.text.DecimalFormat;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * R5 Relatório > Fornecedores and R44 Relatório > Ordem de Fornecimento: the preview holds the
 * rows of the database. Fixture ids 45101-45199.
 */
public class ImpressaoComumTest extends TesteBase {

    /**
     * Suppliers 45101 and 45102 of the organ 01 (and 45103 of another organ); purchase order 45101
     * of supplier 45101 with two items.
     */
    private static void dados() throws Exception {
        sql("UPDATE OR INSERT INTO CONTABIL_ORGAO (ID_ORGAO, NOME) VALUES ('TS', 'TS OUTRO ORGAO') MATCHING (ID_ORGAO)");
        fornecedor(45101, "01", "TS PAPELARIA CENTRAL");
        fornecedor(45102, "01", "TS MOVEIS ABC");
        fornecedor(45103, "TS", "TS FORNECEDOR DE OUTRO ORGAO");
        sql("DELETE FROM COMPRA_ITEM WHERE ID_COMPRA = 45101");
        sql("DELETE FROM COMPRA WHERE ID_COMPRA = 45101");
        sql("INSERT INTO COMPRA (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, DATA, EXCLUIDA, ID_FORNECEDOR, ID_RCMS) "
                + "VALUES (45101, 2026, '01', '2026-03-05', 'N', 45101, 45101)");
        sql("INSERT INTO COMPRA_ITEM (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR, VL_UNITARIO) VALUES (45101, 2026, '01', 1250.50, 125.05)");
        sql("INSERT INTO COMPRA_ITEM (ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR, VL_UNITARIO) VALUES (45101, 2026, '01', 300, 75)");
    }

    private static void fornecedor(int id, String orgao, String nome) throws Exception {
        sql("UPDATE OR INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (?, ?, ?) MATCHING (ID_FORNECEDOR, ID_ORGAO)", id, orgao, nome);
    }

    /** Preview (F7) of the supplier list ordered by name: the organ's suppliers, in that order. */
    @Test
    public void fornecedores() throws Exception {
        dados();
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmRptFornecedor");
        DlgImprimirFornecedor dlg = esperarJanela(DlgImprimirFornecedor.class);
        clicar(dlg, "rbNome");
        clicar(dlg, "btnVisualizar");
        String texto = texto(esperarRelatorio());
        assertTrue(texto, texto.contains("TS PAPELARIA CENTRAL"));
        assertTrue(texto, texto.contains("45101"));
        assertTrue(texto, texto.indexOf("TS MOVEIS ABC") < texto.indexOf("TS PAPELARIA CENTRAL"));
        assertTrue(texto, texto.contains("PREFEITURA MUNICIPAL DE EXEMPLO"));
        assertTrue(texto, !texto.contains("TS FORNECEDOR DE OUTRO ORGAO"));
    }

    /** Preview (F7) of the order 45101: its supplier and both items. */
    @Test
    public void ordemFornecimento() throws Exception {
        dados();
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmRptOf");
        DlgImprimirCompra dlg = esperarJanela(DlgImprimirCompra.class);
        digitar(dlg, "txtNumero", "45101");
        clicar(dlg, "btnVisualizar");
        JasperPrint print = esperarRelatorio();
        String texto = texto(print);
        assertTrue(texto, texto.contains("45101 - TS PAPELARIA CENTRAL"));
        // the template's pattern #,##0.00 in the JVM's locale
        DecimalFormat f = new DecimalFormat("#,##0.00");
        assertTrue(texto, texto.contains(f.format(1250.50)));
        assertTrue(texto, texto.contains(f.format(125.05)));
        assertTrue(texto, texto.contains(f.format(300)));
        assertTrue(texto, texto.contains(f.format(1550.50)));
    }
}
