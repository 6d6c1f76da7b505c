package patrimonio;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * M22 Movimento > Reclassificação de Bens (ReclassificaoBensLoteSubGrupo + ...Cad): an asset moved
 * to another sub-group and the change logged in PATRIMONIO_RECLASSIFICACAO, and the fields the form
 * requires. Fixture ids and plates 30011-30019.
 */
public class ReclassificacaoTest extends TesteBase {

    /** Sub-groups 30011 (origin) and 30012 (target), and asset 30011 (plate 30011) in 30011. */
    private static void bem() throws Exception {
        sql("DELETE FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_TOMBAMENTO = 30011");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30011");
        if (valor("SELECT 1 FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = '30011'") == null) {
            sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (30011, '30011', 'J15C SUBGRUPO ORIGEM', 'M')");
            sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (30012, '30012', 'J15C SUBGRUPO DESTINO', 'M')");
            sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE) VALUES ('30011', 'J15C ARMARIO', 'UND')");
        }
        sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_ORGAO, ID_ESTOQUE, ID_MATERIAL, ID_GRUPO_AUDESP, ATIVO, VALOR) "
                + "VALUES (30011, 30011, '01', 1, '30011', 30011, 'A', 800)");
    }

    /** Opens Movimento > Reclassificação de Bens (shown when ALTERAR_SUBGRUPO is on) and its Incluir form. */
    private static ReclassificacaoBensLoteSubGrupoCad abrirCadastro() throws Exception {
        boolean alterar = Global.alterarSubGrupo;
        Global.alterarSubGrupo = true;
        FrmPrincipal frm;
        try {
            frm = abrirPrincipal();
        } finally {
            Global.alterarSubGrupo = alterar;
        }
        clicar(frm, "itmReclassificarBens");
        ReclassificaoBensLoteSubGrupo pan = esperar(frm.getContentPane(), ReclassificaoBensLoteSubGrupo.class);
        clicarMouse(pan, "lblIncluir");
        return procurar(pan, ReclassificacaoBensLoteSubGrupoCad.class);
    }

    /** Types the sub-group code and leaves the field, as the user does. */
    private static void subGrupo(final ReclassificacaoBensLoteSubGrupoCad cad, String codigo) throws Exception {
        digitar(cad, "txtCodSubGrupo", codigo);
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                java.lang.reflect.Method m = ReclassificacaoBensLoteSubGrupoCad.class
                        .getDeclaredMethod("txtCodSubGrupoFocusLost", java.awt.event.FocusEvent.class);
                m.setAccessible(true);
                return m.invoke(cad, (Object) null);
            }
        });
    }


    @Test
    public void reclassificaUmBem() throws Exception {
        bem();
        // F9 asks the responsável (the user's name) for 15 characters or more
        Global.Usuario.nome = "ADMINISTRADOR GERAL";
        final ReclassificacaoBensLoteSubGrupoCad cad;
        try {
            cad = abrirCadastro();
        } finally {
            globais();
        }
        subGrupo(cad, "30012");
        assertEquals("J15C SUBGRUPO DESTINO", ((JTextField) campo(cad, "txtSubGrupo")).getText());
        digitar(cad, "jtaObservacao", "J15C AJUSTE DE CLASSIFICACAO");
        // F9 on the new form, pick the plate in the search dialog, Salvar the line
        depois(cad, "eventoF9", 0);
        MovimentoTesteBase.escolherPatrimonio("30011");
        esperarEdt();
        JTable tbl = campo(cad, "tblItem");
        assertEquals("J15C ARMARIO", tbl.getValueAt(0, 1));
        assertEquals("J15C SUBGRUPO ORIGEM", tbl.getValueAt(0, 2));
        clicarMouse(cad, "lblSalvar");
        clicar(cad, "btnSalvar");
        dormir(500);

        assertEquals(Integer.valueOf(30012), valor("SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30011"));
        String r = "SELECT %s FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_TOMBAMENTO = 30011";
        assertEquals(Integer.valueOf(30011), valor(String.format(r, "ID_SUBGRUPO_ANTERIOR")));
        assertEquals(Integer.valueOf(30012), valor(String.format(r, "ID_SUBGRUPO_DEPOIS")));
        assertEquals("ADMINISTRADOR GERAL", valor(String.format(r, "RESPONSAVEL")));
        assertEquals("J15C AJUSTE DE CLASSIFICACAO", valor(String.format(r, "OBSERVACAO")));
        assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), String.valueOf(valor(String.format(r, "DATA"))));
        assertEquals("", mensagens().replace("[]", ""));
    }

    /** Salvar with no asset, Buscar with no sub-group or a short responsável: refused, nothing written. */
    @Test
    public void exigeSubGrupoEResponsavel() throws Exception {
        bem();
        ReclassificacaoBensLoteSubGrupoCad cad = abrirCadastro();
        clicar(cad, "btnSalvar");
        esperarMensagem("Selecione um Bem Patrimonial");
        chamar(cad, "eventoF9");
        esperarMensagem("Selecione o subgrupo para reclassificação!");
        subGrupo(cad, "30012");
        chamar(cad, "eventoF9");
        // the responsável is the user's name, ADMINISTRADOR: 13 characters
        esperarMensagem("É necessário, no mínimo, 15 caracteres para o responsável!");
        assertEquals(0, ((Number) valor("SELECT COUNT(*) FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_TOMBAMENTO = 30011")).intValue());
        assertEquals(Integer.valueOf(30011), valor("SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 30011"));
    }
}
