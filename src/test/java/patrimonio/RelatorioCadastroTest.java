/*
 * Seeds one stock, one group, two materials, a plan account with its sub-group, an insurer and
 * three sectors once for the whole class, deleting the same ids first so a rerun starts from the
 * same rows. Each test opens a listing from the main window's menu and reads the preview's text,
 * where fields are joined by line breaks. The fixture rows must appear in that text. Each printed
 * total must equal a COUNT taken from the database when the assertion runs, so other rows in the
 * shared tables do not break the check. The material listing goes through DlgRptMaterialGrupo and
 * its group range filter. Windows are closed between two listings of one test.
 */
package patrimonio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * R1-R4, R6-R9 Relatório > Estoques, Grupos, Materiais, Sub-Grupos, Seguradoras, Setores (Primário,
 * Secundário, Geral): each menu item previews its listing, which shows the fixture rows and the
 * count of the rows the table holds. Fixture ids 35001-35009.
 */
public class RelatorioCadastroTest extends TesteBase {

    /** Stock, group, two materials (one inactive), sub-group, insurer and sectors of the listings. */
    @BeforeClass
    public static void cadastros() throws Exception {
        // Balances and materials are deleted before the group they point to, and the sub-group
        // before its plan account, so dependent rows never outlive their parent between runs.
        String[] apagar = {"DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL IN ('3501001', '3501002')",
            "DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL IN ('3501001', '3501002')",
            "DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO = 35001", "DELETE FROM ESTOQUE WHERE ID_ESTOQUE = 35001",
            "DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = 35001",
            "DELETE FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO = 35001",
            "DELETE FROM SEGURADORA WHERE ID_SEGURO = 35001",
            "DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 35001 AND 35003"};
        for (String s : apagar) {
            sql(s);
        }
        sql("INSERT INTO ESTOQUE (ID_ESTOQUE, NOME) VALUES (35001, 'RJA ESTOQUE NORTE')");
        // ID_REAL 35101 differs from ID_GRUPO 35001, and the listings print and filter by 35101.
        // The group sits in stock 1 and ID_GRUPOAUDESP 8, the two values the group total at the
        // grupo listing counts on.
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_REAL, ID_ESTOQUE, NOME, ID_GRUPOAUDESP) VALUES (35001, 35101, 1, 'RJA GRUPO MOVEIS', 8)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE, INATIVO) VALUES ('3501001', 35001, 'RJA CADEIRA', 'UND', 'N')");
        // INATIVO 'S' marks the material that materiais(true) must leave out.
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, ID_GRUPO, NOME, UNIDADE, INATIVO) VALUES ('3501002', 35001, 'RJA BANCO VELHO', 'PC', 'S')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '3501001')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '3501002')");
        // ID_PLANO equals the sub-group's ID_AUDESP below, the join the sub-group total counts on.
        // The listing prints '123113501' split as 1.2.3.1.1.35.01.
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_EXERCICIO, ID_PLANO, NIVEL, NOME) VALUES (35001, 2026, '123113501', 7, 'RJA VEICULOS')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (35001, '123113501', 'RJA VEICULOS', 'M')");
        sql("INSERT INTO SEGURADORA (ID_SEGURO, NOME, CONTATO, TELEFONE) VALUES (35001, 'RJA SEGUROS', 'RJA CONTATO', '1135001')");
        // One primary sector ('P') and two secondary ones ('S') whose ID_PARENTE is 35001, so the
        // general listing groups both under it.
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, RESPONSAVEL, TELEFONE, TIPO_SETOR) VALUES (35001, 'RJA SECRETARIA', 'RJA CHEFE', '1135002', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, RESPONSAVEL, TELEFONE, TIPO_SETOR, ID_PARENTE) VALUES (35002, 'RJA ARQUIVO', 'RJA ARQUIVISTA', '1135003', 'S', 35001)");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, RESPONSAVEL, TELEFONE, TIPO_SETOR, ID_PARENTE) VALUES (35003, 'RJA PROTOCOLO', 'RJA PORTEIRO', '1135004', 'S', 35001)");
    }

    /** Clicks the menu item and gives the text of the preview it opens. */
    private static String relatorio(String item) throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, item);
        return texto(esperarRelatorio());
    }

    /**
     * The argument is appended after FROM, so it may carry a WHERE or JOIN. For example,
     * contar("SEGURADORA") counts every insurer.
     */
    private static Object contar(String sql) throws Exception {
        return valor("SELECT COUNT(*) FROM " + sql);
    }

    @Test
    public void estoquesEGrupos() throws Exception {
        String t = relatorio("itmRptEstoque");
        assertTrue(t, t.contains("35001\nRJA ESTOQUE NORTE"));
        assertTrue(t, t.contains("Total de estoques: " + contar("ESTOQUE")));
        fecharJanelas();

        t = relatorio("itmRptGrupo");
        assertTrue(t, t.contains("35101\nRJA GRUPO MOVEIS\n8 - BENS PATRIMONIAIS"));
        // The expected total counts only groups of stock 1 with ID_GRUPOAUDESP 8.
        assertTrue(t, t.contains("Total de grupos: " + contar("ESTOQUE_GRUPO WHERE ID_ESTOQUE = 1 AND ID_GRUPOAUDESP = 8")));
    }

    @Test
    public void subGruposESeguradoras() throws Exception {
        String t = relatorio("itmRptSubGrupo");
        assertTrue(t, t.contains("1.2.3.1.1.35.01") && t.contains("RJA VEICULOS"));
        // The expected count is of distinct 2026 plan accounts that have a sub-group with the same
        // code.
        assertTrue(t, t.contains("Total de sub-grupos: " + valor("SELECT COUNT(DISTINCT PC.ID_REGPLANO) FROM CONTABIL_PLANO_CONTA PC "
                + "JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO WHERE PC.ID_EXERCICIO = 2026")));
        fecharJanelas();

        t = relatorio("itmRptSeguro");
        assertTrue(t, t.contains("35001\nRJA SEGUROS\nRJA CONTATO\n1135001"));
        assertTrue(t, t.contains("Total de seguradoras: " + contar("SEGURADORA")));
    }

    @Test
    public void setores() throws Exception {
        String t = relatorio("itmRptSetorPrimario");
        assertTrue(t, t.contains("RELATÓRIO DE SETORES PRIMÁRIOS"));
        assertTrue(t, t.contains("35001\nRJA SECRETARIA\nRJA CHEFE\n1135002"));
        // A secondary sector must not leak into the primary listing.
        assertFalse(t, t.contains("RJA ARQUIVO"));
        assertTrue(t, t.contains("Total de setores: " + contar("PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P'")));
        fecharJanelas();

        t = relatorio("itmRptSetorSecundario");
        assertTrue(t, t.contains("35002\nRJA ARQUIVO\nRJA ARQUIVISTA\n1135003"));
        assertFalse(t, t.contains("RJA SECRETARIA"));
        assertTrue(t, t.contains("Total de setores: " + contar("PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S'")));
        fecharJanelas();

        t = relatorio("itmRptSetorGeral");
        // Block layout: the primary sector's header, each of its secondary sectors in id order,
        // then the block's own count.
        assertTrue(t, t.contains("SETOR PRIMÁRIO: 35001 - RJA SECRETARIA\n35002\nRJA ARQUIVO\nRJA ARQUIVISTA\n1135003\n"
                + "35003\nRJA PROTOCOLO\nRJA PORTEIRO\n1135004\nSetores: 2"));
        // The self-join counts only sectors whose parent row exists.
        assertTrue(t, t.contains("Total de setores: " + contar("PATRIMONIO_SETOR S JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE")));
    }

    /** R3 Materiais por sequência de grupo (the code the user types, ID_REAL): the inactive material is left out when "Somente Ativos" is ticked. */
    @Test
    public void materiaisDoGrupo() throws Exception {
        String t = materiais(false);
        // The expected text puts BANCO VELHO (350.1002) before CADEIRA (350.1001), so it fixes the
        // row order. Material ids print masked, so '3501002' appears as 350.1002.
        assertTrue(t, t.contains("GRUPO: 35101 - RJA GRUPO MOVEIS\n350.1002\nRJA BANCO VELHO\nPC\n350.1001\nRJA CADEIRA\nUND\nMateriais do grupo: 2"));
        assertTrue(t, t.contains("Total de materiais: 2"));
        fecharJanelas();

        t = materiais(true);
        assertTrue(t, t.contains("RJA CADEIRA") && !t.contains("RJA BANCO VELHO"));
        assertTrue(t, t.contains("Total de materiais: 1"));
    }

    /**
     * Both ends of the range are the typed code 35101, so only the fixture group is listed.
     * cbAtivo is ticked only when ativos is true.
     */
    private static String materiais(boolean ativos) throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmRptMaterial");
        DlgRptMaterialGrupo dlg = esperarJanela(DlgRptMaterialGrupo.class);
        // The group checkbox comes first, since the range fields are only filled after it.
        clicar(dlg, "cbGrupo");
        digitar(dlg, "txtCodGrupo1", "35101");
        digitar(dlg, "txtCodGrupo2", "35101");
        if (ativos) {
            clicar(dlg, "cbAtivo");
        }
        clicar(dlg, "btnVisualizar");
        return texto(esperarRelatorio());
    }

    @Test
    public void materiaisRecusaGrupoVazio() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmRptMaterial");
        DlgRptMaterialGrupo dlg = esperarJanela(DlgRptMaterialGrupo.class);
        clicar(dlg, "cbGrupo");
        // Only the start of the range is given, and that value is ID_GRUPO rather than the typed
        // code.
        digitar(dlg, "txtCodGrupo1", "35001");
        clicar(dlg, "btnVisualizar");
        for (int i = 0; i < 50 && !mensagens().contains("Selecione o grupo final!"); i++) {
            dormir(100);
        }
        assertTrue(mensagens(), mensagens().contains("Selecione o grupo final!"));
        assertTrue(dlg.isShowing());
    }
}
