package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Before;
import org.junit.Test;

/**
 * E1 and E2 Relatório > Etiquetas de Identificação, Por Sequência de Placa (RltBarcodeMat, models
 * 1-5) and Por Setor Secundário (DlgBarcodeSetor): one label per active asset, its Code128 barcode
 * (barbecue) and its caption; then the choices the dialogs require. Fixture ids and plates
 * 42001-42009.
 */
public class EtiquetaTest extends TesteBase {

    /** Assets 42001 and 42002 active in sector 42002 of stock 1, 42003 written off. */
    @Before
    public void bens() throws Exception {
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO BETWEEN 42001 AND 42009");
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '4200001'");
        sql("DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 42001 AND 42002");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (42001, 'RJB SEC SAUDE', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (42002, 'RJB POSTO CENTRAL', 'S', 42001)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE) VALUES ('4200001', 'RJB MACA', 'UND')");
        for (int placa = 42001; placa <= 42003; placa++) {
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_SETOR, ATIVO, VALOR) "
                    + "VALUES (?, ?, '01', 1, '4200001', 42002, ?, 100)", placa, placa, placa == 42003 ? "B" : "A");
        }
    }

    /** The barcode images of the labels (the renderers the barbecue component gives). */
    private static List<String> codigos(JasperPrint print) {
        List<String> r = new ArrayList<String>();
        for (JRPrintPage p : print.getPages()) {
            codigos(p.getElements(), r);
        }
        return r;
    }

    private static void codigos(List<JRPrintElement> elementos, List<String> r) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintImage) {
                r.add(((JRPrintImage) e).getRenderer().getClass().getSimpleName());
            } else if (e instanceof JRPrintFrame) {
                codigos(((JRPrintFrame) e).getElements(), r);
            }
        }
    }

    /** Two barcode labels (42001, 42002, not the written-off 42003) with the captions. */
    private static void etiquetas(JasperPrint print, String legenda1, String legenda2) {
        String t = texto(print);
        assertTrue(t, t.contains(legenda1));
        assertTrue(t, t.contains(legenda2));
        assertFalse(t, t.contains("42003"));
        List<String> codigos = codigos(print);
        assertEquals(codigos.toString(), 2, codigos.size());
        for (String c : codigos) {
            assertTrue(c, c.startsWith("Barbecue"));
        }
    }

    /** Por Sequência de Placa, plates 42001 to 42003, in the model; the preview. */
    private static JasperPrint porPlaca(String modelo, String placaFinal, int... posicoes) throws Exception {
        clicar(abrirPrincipal(), "itmEtiquetaPlaca");
        RltBarcodeMat dlg = esperarJanela(RltBarcodeMat.class);
        digitar(dlg, "txtPlacaI", "42001");
        digitar(dlg, "txtPlacaF", placaFinal);
        clicar(dlg, modelo);
        for (int p : posicoes) {
            // all 24 start ticked: a click unticks
            clicar(dlg, "chk" + p);
        }
        clicar(dlg, "btnVisualizar");
        return esperarRelatorio();
    }

    @Test
    public void porSequenciaDePlaca() throws Exception {
        // Modelos 1, 2 and 5: stock, sector and plate; Modelo 3: the plate in 10 digits
        for (String modelo : new String[]{"rbModelo1", "rbModelo2", "rbModelo5"}) {
            etiquetas(porPlaca(modelo, "42003"), "01 42002 0042001", "01 42002 0042002");
            fecharJanelas();
        }
        etiquetas(porPlaca("rbModelo3", "42003"), "0000042001", "0000042002");
    }

    /** Modelo 4: as many ticked start positions on the sheet as plates in the range. */
    @Test
    public void porSequenciaDePlacaNasPosicoes() throws Exception {
        int[] desmarcar = new int[22];
        for (int i = 0, p = 1; p <= 24; p++) {
            if (p != 5 && p != 6) {
                desmarcar[i++] = p;
            }
        }
        etiquetas(porPlaca("rbModelo4", "42002", desmarcar), "0000042001", "0000042002");
    }

    @Test
    public void porSetorSecundario() throws Exception {
        clicar(abrirPrincipal(), "itmEtiquetaSetor");
        DlgBarcodeSetor dlg = esperarJanela(DlgBarcodeSetor.class);
        digitar(dlg, "txtCodSetor", "42002");
        clicar(dlg, "btnVisualizar");
        etiquetas(esperarRelatorio(), "01 42002 0042001", "01 42002 0042002");
        fecharJanelas();

        clicar(abrirPrincipal(), "itmEtiquetaSetor");
        dlg = esperarJanela(DlgBarcodeSetor.class);
        digitar(dlg, "txtCodSetor", "42002");
        clicar(dlg, "cbModel3");
        clicar(dlg, "btnVisualizar");
        etiquetas(esperarRelatorio(), "0000042001", "0000042002");
    }


    /** Refused: no final plate; Modelo 4 with fewer positions than plates; no sector. */
    @Test
    public void recusaSemPlacasPosicoesOuSetor() throws Exception {
        clicar(abrirPrincipal(), "itmEtiquetaPlaca");
        RltBarcodeMat dlg = esperarJanela(RltBarcodeMat.class);
        digitar(dlg, "txtPlacaI", "42001");
        clicar(dlg, "btnVisualizar");
        esperarMensagem("Selecione a placa inicial e a placa final!");
        digitar(dlg, "txtPlacaF", "42002");
        clicar(dlg, "rbModelo4");
        clicar(dlg, "btnVisualizar");
        esperarMensagem("O intervalo de etiquetas não corresponde ao número de posições selecionadas!");
        fecharJanelas();

        clicar(abrirPrincipal(), "itmEtiquetaSetor");
        clicar(esperarJanela(DlgBarcodeSetor.class), "btnVisualizar");
        esperarMensagem("Selecione o setor para impressão!");
    }
}
