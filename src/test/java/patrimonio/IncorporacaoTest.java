/*
 * Drives the patrimony incorporation screens (individual, by lot, automatic and real estate)
 * through their forms and then reads the database to check what each save, exclusion or refusal
 * wrote. Every test first calls fixture, which deletes everything in the reserved range and
 * reinserts sectors, materials, groups, a supplier, temporary items, assets and their history, so
 * tests can run in any order on the same database. Form helpers type a code and then fire its
 * focus-lost handler, so the form loads the dependent fields before Salvar is pressed. Tests that
 * need a closed January insert that row themselves and remove it in a finally block.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.Test;

/**
 * M1-M4: Incorporação Individual, por Lote, Automática and de Bens Imóveis, and the rules they
 * check (closed month, required fields, plate in use). Fixture ids and plates 20100-20499.
 */
public class IncorporacaoTest extends TesteBase {

    /**
     * Each table's rows are deleted before the rows they point at: documents and kits before
     * assets, stock balances before materials, liquidations before empenhos, items before
     * revaluations, expense entries before chart accounts.
     */
    private static void fixture() throws Exception {
        // Matching on plate as well as id also catches the assets the tests themselves create
        // (plates 20101, 20201-20210, 20301-20304, 20401), whose ids the application assigns and
        // may fall outside the range.
        String meus = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN 20100 AND 20499 OR ID_TOMBAMENTO BETWEEN 20100 AND 20499";
        sql("DELETE FROM PATRIMONIO_BENS_DOC WHERE ID_TOMBAMENTO IN (" + meus + ")");
        sql("DELETE FROM PATRIMONIO_KIT WHERE ID_TOMBAMENTO IN (" + meus + ")");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO IN (" + meus + ")");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP BETWEEN 20100 AND 20499");
        sql("DELETE FROM PATRIMONIO_TOMBAMENTO_EXCLUIDO WHERE ID_TOMBO_EXCLUIDO BETWEEN 20100 AND 20499");
        sql("DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN 20100 AND 20499");
        sql("DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL IN ('2010001', '2010002', '2010003')");
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL IN ('2010001', '2010002', '2010003')");
        sql("DELETE FROM ESTOQUE_GRUPO WHERE ID_GRUPO IN (20101, 20102)");
        sql("DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = 20101");
        sql("DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP IN (20101, 20102)");
        // A run that stopped before its finally block could leave January closed, which would make
        // the incorporation tests fail with the closed-month message.
        sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 1");
        sql("DELETE FROM PATRIMONIO_DEPRECIACAO WHERE ID_DEPRECIACAO = 20110");
        sql("DELETE FROM CONTABIL_DESPESA WHERE ID_REGDESPESA IN (20101, 20102)");
        sql("DELETE FROM CONTABIL_PLANO_CONTA WHERE ID_REGPLANO IN (20101, 20102)");
        sql("DELETE FROM CONTABIL_LIQUIDACAO WHERE ID_REGEMPENHO = 20110");
        sql("DELETE FROM CONTABIL_EMPENHO WHERE ID_REGEMPENHO = 20110");
        sql("DELETE FROM PATRIMONIO_REAVALIACAO_ITEM WHERE ID_REAVALIACAO_ITEM = 20110");
        sql("DELETE FROM PATRIMONIO_REAVALIACAO WHERE ID_REAVALIACAO = 20110");

        // Sector 20102 is the secondary one, child of 20101; all forms are filled with 20102.
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR) VALUES (20101, 'J15A INC PRIMARIO', 'P')");
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE) VALUES (20102, 'J15A INC SECUNDARIO', 'S', 20101)");
        // Group 20101 carries a useful life and residual percentage; group 20102 gets no residual
        // percentage.
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, ID_REAL, NOME, VIDA_UTIL, PORC_RESIDUAL, ID_SUBGRUPO, ID_GRUPOAUDESP) VALUES (20101, 1, 201, 'J15A MOBILIARIO', 10, 10, 20101, 8)");
        sql("INSERT INTO ESTOQUE_GRUPO (ID_GRUPO, ID_ESTOQUE, ID_REAL, NOME, VIDA_UTIL, ID_SUBGRUPO, ID_GRUPOAUDESP) VALUES (20102, 1, 202, 'J15A IMOVEIS', 50, 20102, 8)");
        // Material 2010003 is in group 20102; by-lot incorporation expects picking it to show the
        // J15A EDIFICIOS sub-group, and real estate is registered with it.
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('2010003', 'J15A PREDIO ESCOLAR', 'UN', 20102)");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '2010003')");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('2010001', 'J15A CADEIRA', 'UN', 20101)");
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME, UNIDADE, ID_GRUPO) VALUES ('2010002', 'J15A MESA', 'UN', 20101)");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '2010001')");
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, '2010002')");
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (20101, '01', 'J15A FORNECEDOR')");
        // Two AUDESP groups of different TIPO; saved assets are checked against ID_GRUPO_AUDESP
        // 20101 or 20102.
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (20101, '123110120101', 'J15A MOVEIS E UTENSILIOS', 'M')");
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (20102, '123210199', 'J15A EDIFICIOS', 'I')");
        // Six temporary items with the same material, supplier, value 800 and dates; the last (id
        // 20306) gets plate 20110, which an asset already uses, so incorporating it must be
        // refused.
        for (int placa = 20301; placa <= 20306; placa++) {
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO_TEMP (ID_TOMBO_TEMP, PLACA, ID_MATERIAL, ID_FORNECEDOR, ID_ORGAO, ID_ESTOQUE, ID_EXERCICIO, "
                    + "AQUISICAO, CONSERVACAO, ATIVO, DOCUMENTO, DT_CADASTRO, DT_LANCADO_ALMOX, VALOR, VALOR_ATUAL) "
                    + "VALUES (?, ?, '2010001', 20101, '01', 1, 2026, '3', '1', 'A', 'NF 9', '2026-12-05', '2026-12-05', 800, 800)",
                    placa, placa == 20306 ? 20110 : placa);
        }
        // Each chart account carries the same code as an AUDESP group above, and an expense entry
        // points at it; typing that code in txtCodGrupoA resolves to the group's name.
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_EXERCICIO, ID_PLANO, NIVEL, NOME) VALUES (20102, 2026, '123210199', 6, 'J15A EDIFICIOS')");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_EXERCICIO, ID_REGPLANO, NOME) VALUES (20102, '449051', 2026, 20102, 'J15A EDIFICIOS E TERRENOS')");
        sql("INSERT INTO CONTABIL_PLANO_CONTA (ID_REGPLANO, ID_EXERCICIO, ID_PLANO, NIVEL, NOME) VALUES (20101, 2026, '123110120101', 6, 'J15A MOVEIS')");
        sql("INSERT INTO CONTABIL_DESPESA (ID_REGDESPESA, ID_DESPESA, ID_EXERCICIO, ID_REGPLANO, NOME) VALUES (20101, '449052', 2026, 20101, 'J15A MOVEIS E UTENSILIOS')");
        // assets: 20110 (edited, kit head), 20111 (kit member), 20112 (excluded), 20113 (January), 20114 (real estate, January)
        for (int placa = 20110; placa <= 20114; placa++) {
            // Assets 20110-20114 all acquired on 2026-01-10 with value 500. Their material is
            // 2010002 for 20111, 2010003 for 20114, and 2010001 otherwise. 20114 is in AUDESP
            // group 20102, the others in 20101. 20113 and 20114 are registered on 2026-01-15,
            // inside the month the rules tests close; the others on 2026-12-01.
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_MATERIAL, ID_SETOR, ID_FORNECEDOR, ID_ORGAO, ID_ESTOQUE, "
                    + "ID_EXERCICIO, ID_GRUPO_AUDESP, AQUISICAO, CONSERVACAO, ATIVO, DT_CADASTRO, DT_AQUISICAO, VALOR, VALOR_ATUAL, "
                    + "VL_BASE_DEPRECIACAO, NAO_LOCALIZADO) VALUES (?, ?, ?, 20102, 20101, '01', 1, 2026, ?, '3', '2', 'A', ?, ?, 500, 500, 500, 'N')",
                    placa, placa, placa == 20111 ? "2010002" : placa == 20114 ? "2010003" : "2010001", placa == 20114 ? 20102 : 20101,
                    placa >= 20113 ? java.sql.Date.valueOf("2026-01-15") : java.sql.Date.valueOf("2026-12-01"),
                    java.sql.Date.valueOf("2026-01-10"));
        }
        // empenho 20155 (OF 20107) liquidated: asset 20112's and, later, real estate 20401's
        sql("INSERT INTO CONTABIL_EMPENHO (ID_REGEMPENHO, ID_EMPENHO, ID_COMPRA, ID_EXERCICIO, ID_ORGAO, VALOR) VALUES (20110, 20155, 20107, 2026, '01', 3000)");
        // With this liquidation, excluding asset 20112, or real estate 20401 once typed with
        // empenho 20155, shows the "encontra-se liquidado" warning.
        sql("INSERT INTO CONTABIL_LIQUIDACAO (ID_LIQUIDACAO, ID_REGEMPENHO, DATA, VALOR) VALUES (20110, 20110, '2026-12-01', 3000)");
        // Only 20112 is tied to the liquidated empenho; the other fixture assets have none.
        sql("UPDATE PATRIMONIO_TOMBAMENTO SET ID_EMPENHO = 20155, ID_COMPRA = 20107 WHERE ID_TOMBAMENTO = 20112");
        // The depreciation row for asset 20110 that tblDepreciacao shows as reference 11/2026 and
        // value "4,17".
        sql("INSERT INTO PATRIMONIO_DEPRECIACAO (ID_DEPRECIACAO, ID_TOMBAMENTO, QTDE_DEPRECIADA, REFERENCIA, VALOR_DEPRECIADO, "
                + "VALOR_ANTERIOR, VALOR_NOVO, DATA, USUARIO_LOGIN) VALUES (20110, 20110, 1, '11/2026', 4.17, 500, 495.83, '2026-11-30', 'ADMIN')");
        // The revaluation that tblReavaliacao shows for asset 20110: process PROC J15A and new
        // value "500,00".
        sql("INSERT INTO PATRIMONIO_REAVALIACAO (ID_REAVALIACAO, DATA, PROCESSO) VALUES (20110, '2026-10-01', 'PROC J15A')");
        sql("INSERT INTO PATRIMONIO_REAVALIACAO_ITEM (ID_REAVALIACAO_ITEM, ID_REAVALIACAO, ID_TOMBAMENTO, VL_ANTERIOR, VL_REAVALIACAO, USUARIO) "
                + "VALUES (20110, 20110, 20110, 450, 500, 'ADMIN')");
    }

    /**
     * Runs a handler that takes one event argument with null, as the form itself does (later on
     * the EDT, so a modal dialog it opens doesn't block the test), and waits for it.
     */
    private static void evento(Object dono, String nome) throws Exception {
        depois(dono, nome, 1);
    }

    /**
     * Fixed names matter, because the document dialog and PATRIMONIO_BENS_DOC use the file name.
     * Re-runs overwrite the file, and deleteOnExit removes it when the JVM ends.
     */
    private static File arquivo(String nome, byte[] conteudo) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), nome);
        java.nio.file.Files.write(f.toPath(), conteudo);
        f.deleteOnExit();
        return f;
    }

    /**
     * An 8x8 image encoded as PNG; tests compare its byte count with OCTET_LENGTH of the stored
     * IMAGEM, so any change to the bytes on saving fails the check.
     */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Casting through Number accepts whichever integer type the driver returns for COUNT or an id
     * column.
     */
    private static int inteiro(String sql, Object... valores) throws Exception {
        return ((Number) valor(sql, valores)).intValue();
    }

    /** Fills the Dados tab of a new asset (DOAÇÃO, no empenho) except the plate. */
    private static void preencherDados(Object cad) throws Exception {
        // Index 2 of txtAquisicao is saved as AQUISICAO '3', and index 1 of txtConservacao as
        // CONSERVACAO '2', as the assertion in incorporacaoIndividual expects.
        escolher(cad, "txtAquisicao", 2);
        // The material code is typed as 201.0001 and the asset is saved with material 2010001.
        digitar(cad, "txtCodMaterial", "201.0001");
        evento(cad, "txtCodMaterialFocusLost");
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtCodFornecedor", "20101");
        evento(cad, "txtCodFornecedorFocusLost");
        digitar(cad, "txtDtAquisicao", "10/12/2026");
        // txtCodGrupoAudesp gets no focus-lost event; only the account code in txtCodGrupoA has
        // its handler fired.
        digitar(cad, "txtCodGrupoAudesp", "20101");
        digitar(cad, "txtCodGrupoA", "123110120101");
        evento(cad, "txtCodGrupoAFocusLost");
        // Typed in Brazilian format: "1.250,00" is saved as 1250.00 in VALOR and in
        // VL_BASE_DEPRECIACAO.
        digitar(cad, "txtValor", "1.250,00");
        escolher(cad, "txtConservacao", 1);
    }

    @Test
    public void incorporacaoIndividual() throws Exception {
        fixture();
        IncorporaManual tela = abrir("itmIncorporaIndividual", IncorporaManual.class);

        // new asset: the Dados tab
        chamar(tela, "inserir");
        IncorporaManualCad cad = formulario(tela, IncorporaManualCad.class);
        digitar(cad, "txtPlaca", "20101");
        evento(cad, "txtPlacaFocusLost");
        preencherDados(cad);
        digitar(cad, "txtNotaFiscal", "NF 77");
        clicarEsperar(cad, "btnSalvarFechar");
        // Expected, in order: material 2010001, sector 20102, supplier 20101, AQUISICAO 3,
        // CONSERVACAO 2, ATIVO A, value and depreciation base 1250.00, AUDESP group 20101,
        // exercise 2026, stock 1, organ 01, document NF 77. DT_CADASTRO = CURRENT_DATE picks out
        // the row just saved.
        assertEquals(mensagens(), "2010001 20102 20101 3 2 A 1250.00 1250.00 20101 2026 1 01 NF 77",
                valor("SELECT ID_MATERIAL || ' ' || ID_SETOR || ' ' || ID_FORNECEDOR || ' ' || AQUISICAO || ' ' || CONSERVACAO || ' ' || ATIVO "
                        + "|| ' ' || VALOR || ' ' || VL_BASE_DEPRECIACAO || ' ' || ID_GRUPO_AUDESP || ' ' || ID_EXERCICIO || ' ' || ID_ESTOQUE "
                        + "|| ' ' || ID_ORGAO || ' ' || DOCUMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20101 AND DT_CADASTRO = CURRENT_DATE"));

        // edit asset 20110: the history tabs, kit, documents and photo
        naLinha(tela, "20110", "alterar");
        cad = formulario(tela, IncorporaManualCad.class);
        // Column 1 of the first row holds the reference and column 2 the value, formatted with a
        // decimal comma.
        JTable depreciacao = campo(cad, "tblDepreciacao");
        assertEquals("11/2026", depreciacao.getValueAt(0, 1));
        assertEquals("4,17", depreciacao.getValueAt(0, 2));
        JTable reavaliacao = campo(cad, "tblReavaliacao");
        assertEquals("PROC J15A", reavaliacao.getValueAt(0, 1));
        assertEquals("500,00", reavaliacao.getValueAt(0, 4));

        // Two rounds of Inserir and Salvar on the kit tab; the first has no plate typed, the
        // second has 20111. The queries below then find 20110 at sequence 1 and 20111 at sequence
        // 2 under the same ID_KIT.
        evento(cad, "labInserirMouseClicked");
        evento(cad, "labSalvarMouseClicked");
        evento(cad, "labInserirMouseClicked");
        digitar(cad, "edtPlaca", "20111");
        evento(cad, "labSalvarMouseClicked");
        Object kit = valor("SELECT ID_KIT FROM PATRIMONIO_KIT WHERE ID_TOMBAMENTO = 20110 AND SEQUENCIA = 1");
        assertNotNull(mensagens(), kit);
        // The ID_KIT read from sequence 1 is passed as a parameter, so both members must share it.
        assertEquals(20111, inteiro("SELECT ID_TOMBAMENTO FROM PATRIMONIO_KIT WHERE ID_KIT = ? AND SEQUENCIA = 2", kit));

        byte[] conteudo = "nota fiscal J15A".getBytes("UTF-8");
        File doc = arquivo("j15a_nota.txt", conteudo);
        evento(cad, "labInserirDocMouseClicked");
        escolherArquivo(doc);
        esperarMensagemRespondida("Documento j15a_nota.txt salvo com sucesso!");
        // The stored blob must have exactly the bytes of the uploaded file.
        assertEquals(conteudo.length, inteiro("SELECT OCTET_LENGTH(ARQUIVO) FROM PATRIMONIO_BENS_DOC WHERE ID_TOMBAMENTO = 20110 AND NOME_ARQUIVO = 'j15a_nota.txt'"));
        // Download target: a fresh temp folder, so the file written there can only come from this
        // download.
        File pasta = java.nio.file.Files.createTempDirectory("j15a").toFile();
        pasta.deleteOnExit();
        // deleteOnExit deletes in reverse order of registration, so the file goes before its
        // folder, which must be empty to be deleted.
        new File(pasta, "j15a_nota.txt").deleteOnExit();
        final JTable docs = campo(cad, "tblDoc");
        // The row is selected on the EDT, where Swing components are meant to be changed; Baixar
        // works on the selected document.
        naEdt(new Callable<Object>() {
            public Object call() {
                docs.setRowSelectionInterval(0, 0);
                return null;
            }
        });
        evento(cad, "labBaixarDocMouseClicked");
        escolherArquivo(pasta);
        // Waiting for the EDT lets the download finish writing before the bytes are compared.
        esperarEdt();
        assertTrue(java.util.Arrays.equals(conteudo, java.nio.file.Files.readAllBytes(new File(pasta, "j15a_nota.txt").toPath())));

        // The photo is picked through the link label and saved together with the new location by a
        // single Salvar.
        byte[] foto = png();
        evento(cad, "eddyLinkLabel1MouseReleased");
        escolherArquivo(arquivo("j15a_foto.png", foto));
        digitar(cad, "txtLocalizacao", "SALA 3");
        clicarEsperar(cad, "btnSalvarFechar");
        assertEquals(mensagens(), "SALA 3", valor("SELECT LOCALIZACAO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20110"));
        assertEquals(foto.length, inteiro("SELECT OCTET_LENGTH(IMAGEM) FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20110"));

        // exclusion with its reason, then the estorno
        naLinha(tela, "20112", "excluir");
        DlgMotivoExclusao dlg = esperarJanela(DlgMotivoExclusao.class);
        // The warning comes from the liquidated empenho 20155 the fixture tied to asset 20112,
        // before the reason dialog is filled.
        assertTrue(mensagens(), mensagens().contains("Empenho referente ao Bem Patrimonial selecionado, encontra-se liquidado."));
        digitar(dlg, "txtData", "15/12/2026");
        digitar(dlg, "txtMotivo", "FURTADO");
        clicarEsperar(dlg, "btnOk");
        // The dialog date 15/12/2026 is stored as 2026-12-15; ATIVO becomes E.
        assertEquals(mensagens(), "E 2026-12-15 FURTADO", valor("SELECT ATIVO || ' ' || DT_EXCLUSAO || ' ' || MOTIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20112"));
        // Excluding an already excluded asset offers the estorno instead of the reason dialog.
        naLinha(tela, "20112", "excluir");
        esperarMensagemRespondida("Deseja ESTORNAR o patrimônio");
        // After the estorno MOTIVO may be null; a null in a SQL concatenation makes the whole
        // result null, so COALESCE keeps the expected value at "A".
        assertEquals("A", valor("SELECT ATIVO || COALESCE(MOTIVO, '') FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20112 AND DT_EXCLUSAO IS NULL"));
    }

    /**
     * An empty sector is refused at Salvar; a date in the closed January is refused when it is typed,
     * which empties it, and Salvar then asks for the date.
     */
    private static void setorVazioEMesEncerrado(Object cad) throws Exception {
        // an empty required field
        digitar(cad, "txtCodSetorS", "");
        // Firing focus-lost after clearing makes the form register the empty sector before Salvar
        // checks it.
        evento(cad, "txtCodSetorSFocusLost");
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("É necessário digitar um setor para o patrimônio!");
        // a closed month
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        // January 2026 is closed by the calling test, so the date handler rejects this date.
        digitar(cad, "txtDtIncorporacao", "15/01/2026");
        evento(cad, "txtDtIncorporacaoFocusLost");
        esperarMensagemRespondida("Mês encerrado! Contate o administrador do Patrimônio.");
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("É necessário digitar a data de Incorporação!");
    }

    @Test
    public void regrasIncorporacaoIndividual() throws Exception {
        fixture();
        // Closing January makes the typed date 15/01/2026 and asset 20113 fall in a closed month;
        // finally reopens it for the other tests.
        sql("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES ('01', 2026, 1)");
        try {
            IncorporaManual tela = abrir("itmIncorporaIndividual", IncorporaManual.class);
            chamar(tela, "inserir");
            IncorporaManualCad cad = formulario(tela, IncorporaManualCad.class);
            // Plate 20102 is typed after the other fields and without its focus-lost event.
            preencherDados(cad);
            digitar(cad, "txtPlaca", "20102");
            setorVazioEMesEncerrado(cad);
            // a plate in use
            digitar(cad, "txtDtIncorporacao", "17/12/2026");
            digitar(cad, "txtPlaca", "20110");
            clicarEsperar(cad, "btnSalvarFechar");
            esperarMensagemRespondida("Atenção! Este número de placa já existe!");
            // Neither plate gained a row, so none of the refused saves above wrote anything.
            assertEquals(1, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20110"));
            assertEquals(0, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20102"));

            // no exclusion of an asset incorporated in a closed month
            digitar(cad, "txtPlaca", "");
            clicarEsperar(cad, "btnCancelar");
            // The list is cleared under its own lock; otherwise the "Mês encerrado!" left by the
            // date check would already satisfy the wait below.
            synchronized (mensagens) {
                mensagens.clear();
            }
            // Asset 20113 was registered on 2026-01-15, inside the closed month, so its exclusion
            // is refused and ATIVO stays A.
            naLinha(tela, "20113", "excluir");
            esperarMensagemRespondida("Mês encerrado! Contate o administrador do Patrimônio.");
            assertEquals("A", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20113"));
        } finally {
            sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 1");
        }
    }

    /** Fills a lot form (DOAÇÃO) for the plates. */
    private static void preencherLote(Object cad, String inicial, String fim) throws Exception {
        digitar(cad, "txtPlacaInicial", inicial);
        digitar(cad, "txtPlacaFinal", fim);
        escolher(cad, "txtAquisicao", 2);
        digitar(cad, "txtCodMaterial", "201.0001");
        evento(cad, "txtCodMaterialFocusLost");
        // Unlike the individual form, the sub-group is typed by name here and resolved by its
        // focus-lost handler.
        digitar(cad, "txtGrupoA", "J15A MOVEIS");
        evento(cad, "txtGrupoAFocusLost");
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtCodFornecedor", "20101");
        evento(cad, "txtCodFornecedorFocusLost");
        digitar(cad, "txtDtAquisicao", "10/12/2026");
        // "300,00" is saved as 300; index 0 of txtConservacao is saved as CONSERVACAO '1'.
        digitar(cad, "txtValor", "300,00");
        escolher(cad, "txtConservacao", 0);
    }

    @Test
    public void incorporacaoPorLote() throws Exception {
        fixture();
        IncorporaLote tela = abrir("itmIncorporaLote", IncorporaLote.class);
        chamar(tela, "inserir");
        IncorporaLoteCad cad = formulario(tela, IncorporaLoteCad.class);
        // Plates 20201 to 20203 inclusive give three assets; all must carry every typed field and
        // the same photo bytes.
        preencherLote(cad, "20201", "20203");
        byte[] foto = png();
        evento(cad, "eddyLinkLabel1MouseReleased");
        escolherArquivo(arquivo("j15a_lote.png", foto));
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("Incorporação realizada com sucesso!");
        assertEquals(mensagens(), 3, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN 20201 AND 20203 "
                + "AND ID_MATERIAL = '2010001' AND ID_SETOR = 20102 AND ID_FORNECEDOR = 20101 AND ID_GRUPO_AUDESP = 20101 AND VALOR = 300 "
                + "AND AQUISICAO = '3' AND CONSERVACAO = '1' AND ATIVO = 'A' AND DT_CADASTRO = CURRENT_DATE AND OCTET_LENGTH(IMAGEM) = ?", foto.length));
        // the list shows the lot
        linha(tela, "20203");

        // another material, or a typed account code: the sub-group shown is saved
        String[][] lotes = {{"20207", "txtCodMaterial", "201.0003", "2010003"}, {"20209", "txtCodGrupoA", "123210199", "2010001"}};
        for (String[] l : lotes) {
            chamar(tela, "inserir");
            cad = formulario(tela, IncorporaLoteCad.class);
            // The last plate is the first plus one, so 20207 gives 20207-20208 and 20209 gives
            // 20209-20210: two assets per lot.
            preencherLote(cad, l[0], String.valueOf(Integer.parseInt(l[0]) + 1));
            digitar(cad, l[1], l[2]);
            evento(cad, l[1] + "FocusLost");
            assertTrue(((javax.swing.JTextField) campo(cad, "txtGrupoA")).getText().startsWith("J15A EDIFICIOS"));
            // The success message of the previous lot is still recorded and would end the wait
            // below at once.
            synchronized (mensagens) {
                mensagens.clear();
            }
            clicarEsperar(cad, "btnSalvarFechar");
            esperarMensagemRespondida("Incorporação realizada com sucesso!");
            // Both lots must be saved with AUDESP group 20102, the sub-group shown after the
            // retyped field, and the material of that row.
            assertEquals(mensagens(), 2, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA IN (?, ?) AND ID_GRUPO_AUDESP = 20102 "
                    + "AND ID_MATERIAL = ?", l[0], Integer.parseInt(l[0]) + 1, l[3]));
        }
    }

    @Test
    public void regrasIncorporacaoPorLote() throws Exception {
        fixture();
        sql("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES ('01', 2026, 1)");
        try {
            IncorporaLote tela = abrir("itmIncorporaLote", IncorporaLote.class);
            chamar(tela, "inserir");
            IncorporaLoteCad cad = formulario(tela, IncorporaLoteCad.class);
            // Plates 20205-20206 are free; only later is the range moved onto used plates.
            preencherLote(cad, "20205", "20206");
            setorVazioEMesEncerrado(cad);
            // a plate in use inside the range
            digitar(cad, "txtDtIncorporacao", "17/12/2026");
            // The range 20109-20111 contains assets 20110 and 20111, though its first plate is
            // free.
            digitar(cad, "txtPlacaInicial", "20109");
            digitar(cad, "txtPlacaFinal", "20111");
            clicarEsperar(cad, "btnSalvarFechar");
            esperarMensagemRespondida("Já existe um número de placa entre o intervalo de placas selecionado!");
            // No plate of either range tried gained a row: the check refuses the whole range
            // before writing any of it.
            assertEquals(0, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA IN (20109, 20205, 20206)"));
        } finally {
            sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 1");
        }
    }

    @Test
    public void incorporacaoAutomatica() throws Exception {
        fixture();
        IncorporaAutomatico tela = abrir("itmIncorporaAutomatico", IncorporaAutomatico.class);

        // one temporary item
        naLinha(tela, "20301", "alterar");
        IncorporaAutomaticoCad cad = formulario(tela, IncorporaAutomaticoCad.class);
        // Account code 123110120101 is the one of AUDESP group 20101; its handler fills the group
        // name.
        digitar(cad, "txtCodGrupoA", "123110120101");
        evento(cad, "txtCodGrupoAFocusLost");
        assertEquals("J15A MOVEIS E UTENSILIOS", ((javax.swing.JTextField) campo(cad, "txtGrupoA")).getText());
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtDtAquisicao", "05/12/2026");
        // Index 2 of txtConservacao is saved as CONSERVACAO '3'.
        escolher(cad, "txtConservacao", 2);
        clicarEsperar(cad, "btnSalvarFechar");
        // Material, supplier and value 800 come from temporary row 20301, not from the form.
        assertEquals(mensagens(), "2010001 20102 20101 20101 800.00 2026-12-05 A 3", valor("SELECT ID_MATERIAL || ' ' || ID_SETOR || ' ' || ID_FORNECEDOR || ' ' "
                + "|| ID_GRUPO_AUDESP || ' ' || VALOR || ' ' || DT_CADASTRO || ' ' || ATIVO || ' ' || CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20301"));
        // After incorporation, reading the temporary row's plate gives null.
        assertNull(valor("SELECT PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = 20301"));

        // by lot: plates 20302 to 20304
        clicar(campo(tela, "menu"), "cbUsaLote");
        naLinha(tela, "20302", "alterar");
        cad = formulario(tela, IncorporaAutomaticoCad.class);
        digitar(cad, "txtPlacaFinal", "20304");
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtDtAquisicao", "05/12/2026");
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("Deseja incorporar por lote, os bens patrimoniais temporarios de placa nº 20302 à placa nº 20304?");
        // Plates 20302 to 20304 give three assets, each with value 800 from its temporary row.
        assertEquals(mensagens(), 3, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN 20302 AND 20304 "
                + "AND ID_SETOR = 20102 AND ID_GRUPO_AUDESP = 20101 AND VALOR = 800 AND ATIVO = 'A'"));
        // The temporary rows of the range are no longer there.
        assertEquals(0, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE PLACA BETWEEN 20302 AND 20304"));
    }

    @Test
    public void incorporacaoImovel() throws Exception {
        fixture();
        IncorporaImovel tela = abrir("labIncorpImovel", IncorporaImovel.class);

        // new real estate, with its photo
        chamar(tela, "inserir");
        IncorporaImovelCad cad = formulario(tela, IncorporaImovelCad.class);
        digitar(cad, "txtPlaca", "20401");
        escolher(cad, "txtAquisicao", 2);
        digitar(cad, "txtCodMaterial", "201.0003");
        evento(cad, "txtCodMaterialFocusLost");
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtCodFornecedor", "20101");
        evento(cad, "txtCodFornecedorFocusLost");
        digitar(cad, "txtDtAquisicao", "01/12/2026");
        // "250.000,00" is saved as VALOR 250000.00.
        digitar(cad, "txtValor", "250.000,00");
        escolher(cad, "txtConservacao", 1);
        digitar(cad, "txtCodInterno", "IMO-77");
        digitar(cad, "txtMatricula", "M 1234");
        digitar(cad, "txtLocalizacao", "RUA DAS FLORES");
        // Expected mapping, by the assertion: txtEmpenho1 to NUMERO, txtCor to BAIRRO, txtValor2
        // to AREA_TERRENO, txtValor1 to VL_TERRENO, txtValor4 to AREA_CONSTRUIDA, txtValor3 to
        // VL_CONSTRUCAO.
        digitar(cad, "txtEmpenho1", "100");
        // Empenho 20155 is the liquidated one, so excluding this real estate later shows the
        // liquidation warning.
        digitar(cad, "txtEmpenho", "20155");
        digitar(cad, "txtCor", "CENTRO");
        digitar(cad, "txtValor2", "1.000,00");
        digitar(cad, "txtValor1", "150.000,00");
        digitar(cad, "txtValor4", "400,00");
        digitar(cad, "txtValor3", "100.000,00");
        byte[] foto = png();
        evento(cad, "eddyLinkLabel1MouseReleased");
        escolherArquivo(arquivo("j15a_imovel.png", foto));
        clicarEsperar(cad, "btnSalvarFechar");
        // The areas are cast to INTEGER so the expected string doesn't depend on their decimal
        // scale. Because the query also requires the photo length, a missing or changed image
        // makes it return null.
        assertEquals(mensagens(), "2010003 20102 20102 IMO-77 M 1234 RUA DAS FLORES 100 CENTRO 1000 150000.00 400 100000.00 250000.00 A",
                valor("SELECT ID_MATERIAL || ' ' || ID_SETOR || ' ' || ID_GRUPO_AUDESP || ' ' || CODIGO_INTERNO || ' ' || MATRICULA || ' ' || ENDERECO "
                        + "|| ' ' || NUMERO || ' ' || BAIRRO || ' ' || CAST(AREA_TERRENO AS INTEGER) || ' ' || VL_TERRENO || ' ' || CAST(AREA_CONSTRUIDA AS INTEGER) "
                        + "|| ' ' || VL_CONSTRUCAO || ' ' || VALOR || ' ' || ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20401 AND OCTET_LENGTH(IMAGEM) = ?", foto.length));

        // edit it
        naLinha(tela, "20401", "alterar");
        cad = formulario(tela, IncorporaImovelCad.class);
        assertEquals("IMO-77", ((javax.swing.JTextField) campo(cad, "txtCodInterno")).getText());
        // txtMedida is saved in COMPLEMENTO.
        digitar(cad, "txtMedida", "FUNDOS");
        clicarEsperar(cad, "btnSalvarFechar");
        assertEquals(mensagens(), "FUNDOS", valor("SELECT COMPLEMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20401"));

        // exclusion with its reason, then the estorno
        naLinha(tela, "20401", "excluir");
        DlgMotivoExclusao dlg = esperarJanela(DlgMotivoExclusao.class);
        assertTrue(mensagens(), mensagens().contains("Empenho referente ao Bem Patrimonial selecionado, encontra-se liquidado."));
        digitar(dlg, "txtData", "16/12/2026");
        digitar(dlg, "txtMotivo", "DEMOLIDO");
        clicarEsperar(dlg, "btnOk");
        assertEquals(mensagens(), "E DEMOLIDO", valor("SELECT ATIVO || ' ' || MOTIVO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20401"));
        // As with movable assets, a second exclusion offers the estorno, after which ATIVO is A
        // and DT_EXCLUSAO null.
        naLinha(tela, "20401", "excluir");
        esperarMensagemRespondida("Deseja ESTORNAR o patrimônio");
        assertEquals("A", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20401 AND DT_EXCLUSAO IS NULL"));
    }

    @Test
    public void regrasAutomaticaEImovel() throws Exception {
        fixture();
        IncorporaAutomatico automatico = abrir("itmIncorporaAutomatico", IncorporaAutomatico.class);
        // an empty required field
        naLinha(automatico, "20305", "alterar");
        IncorporaAutomaticoCad cad = formulario(automatico, IncorporaAutomaticoCad.class);
        digitar(cad, "txtDtAquisicao", "05/12/2026");
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("É necessário digitar um setor para o patrimônio!");
        clicarEsperar(cad, "btnCancelar");
        // a temporary item whose plate is in use
        naLinha(automatico, "20110", "alterar");
        cad = formulario(automatico, IncorporaAutomaticoCad.class);
        digitar(cad, "txtCodSetorS", "20102");
        evento(cad, "txtCodSetorSFocusLost");
        digitar(cad, "txtDtAquisicao", "05/12/2026");
        clicarEsperar(cad, "btnSalvarFechar");
        esperarMensagemRespondida("Número de placa já existe!");
        assertEquals(1, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = 20110"));
        // Both temporary rows remain, so neither refused save removed its row.
        assertEquals(2, inteiro("SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP IN (20305, 20306)"));

        // real estate incorporated and acquired in a closed month: no edit, no exclusion
        sql("INSERT INTO PATRIMONIO_MES_ENCERRADO (ID_ORGAO, ANO, MES) VALUES ('01', 2026, 1)");
        try {
            // Windows left open by the automatic screen are closed before the real estate screen
            // is opened.
            fecharJanelas();
            IncorporaImovel imovel = abrir("labIncorpImovel", IncorporaImovel.class);
            // Real estate 20114 was registered on 2026-01-15 and acquired on 2026-01-10, both in
            // the closed month.
            naLinha(imovel, "20114", "alterar");
            esperarMensagemRespondida("Mês encerrado! Contate o administrador do Patrimônio.");
            // The refusal must come before the edit form opens, so no IncorporaImovelCad is found.
            assertNull(procurar(imovel, IncorporaImovelCad.class));
            // Both refusals show the same text; clearing stops the first one from satisfying the
            // second wait.
            synchronized (mensagens) {
                mensagens.clear();
            }
            naLinha(imovel, "20114", "excluir");
            esperarMensagemRespondida("Mês encerrado! Contate o administrador do Patrimônio.");
            assertEquals("A", valor("SELECT ATIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = 20114"));
        } finally {
            sql("DELETE FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = '01' AND ANO = 2026 AND MES = 1");
        }
    }
}
