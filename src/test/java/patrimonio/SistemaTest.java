/*
 * Exercises the Manutenção and Consultar features of the main window through their menu items and
 * checks both the screens and the database rows they write. dados() upserts users, suppliers in
 * two organs, a query menu and a query, so tests that call it can run again without deleting.
 * Tests that act as another user change global session state and put it back in finally blocks, so
 * later tests see the original user. Tables are read as pipe-joined lines through linhas(), and
 * waits on windows, messages and query results come from the shared base class.
 */
package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import comum.cadastro.Seguradora;
import comum.cadastro.SeguradoraCad;
import comum.consulta.DlgConsultaRotinaUsuario;

import componente.Acesso;

import consulta.DlgPsqFornecedor;

import contabil.consultapersonalizada.ConsultaMenu;
import contabil.consultapersonalizada.FrmConsultaPersonalizada;
import contabil.consultapersonalizada.FrmExibirConsultaPersonalizada;

import eddydata.calculadora.Interface;
import eddydata.modelo.Login2;
import eddydata.modelo.ModeloCadastro;
import eddydata.usuario.v2.DlgUsuario;
import eddydata.usuario.v2.UsuarioCad;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * S1, S3, S5-S7, S10, Q8 and Q12: the Manutenção menu (calculator, users and permissions, audit,
 * custom query menus and queries), the click on the user name, Consultar > Fornecedor and the
 * custom queries of the Consultar menu, each as FrmPrincipal opens it. Fixture ids 45201-45299.
 */
public class SistemaTest extends TesteBase {

    /**
     * Users 45202 (TS45202, password antiga) and 45203 (TS45203); suppliers 45209-45211 of the organ
     * 01 and 45212 of the organ 45; query menu 45206 with the query 45206 on those suppliers.
     */
    private static void dados() throws Exception {
        // Firebird's UPDATE OR INSERT ... MATCHING updates the row when the key exists and inserts
        // it otherwise. User 45202 always ends up with the password "antiga", even after
        // alteraPropriaSenha has changed it.
        sql("UPDATE OR INSERT INTO USUARIO (ID_USUARIO, LOGIN, NOME, SENHA, ID_PERFIL) VALUES (45202, 'TS45202', 'TS USUARIO 45202', 'antiga', 0) MATCHING (ID_USUARIO)");
        sql("UPDATE OR INSERT INTO ADMINISTRACAO_USUARIO (ID_USUARIO, ID_EXERCICIO, ID_ESTOQUE) VALUES (45202, 2026, 1) MATCHING (ID_USUARIO, ID_EXERCICIO)");
        sql("UPDATE OR INSERT INTO USUARIO (ID_USUARIO, LOGIN, NOME, SENHA, ID_PERFIL) VALUES (45203, 'TS45203', 'TS AUDITOR 45203', 'x', 0) MATCHING (ID_USUARIO)");
        sql("UPDATE OR INSERT INTO CONTABIL_ORGAO (ID_ORGAO, NOME) VALUES ('45', 'TS ORGAO 45') MATCHING (ID_ORGAO)");
        String fornecedor = "UPDATE OR INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (?, ?, ?) MATCHING (ID_FORNECEDOR, ID_ORGAO)";
        sql(fornecedor, 45209, "01", "TS DISTRIBUIDORA NORTE");
        sql(fornecedor, 45210, "01", "TS DISTRIBUIDORA SUL");
        sql(fornecedor, 45211, "01", "TS GRAFICA");
        // 45212 belongs to organ 45. The query and the supplier search must leave it out when the
        // session's organ is 01.
        sql(fornecedor, 45212, "45", "TS DISTRIBUIDORA OESTE");
        sql("UPDATE OR INSERT INTO CONSULTA_MENU (ID_CONSULTA_MENU, NOME) VALUES (45206, 'TS MENU FORNECEDORES') MATCHING (ID_CONSULTA_MENU)");
        // The saved SQL uses the :ORGAO parameter and the id range 45209-45212. The three rows
        // consultaNoMenu expects are exactly the organ-01 suppliers in that range.
        sql("UPDATE OR INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_APLICATIVO, ID_CONSULTA_MENU, NOME, SQL_CONSULTA) "
                + "VALUES (45206, 'PATRIMONIO', 45206, 'TS FORNECEDORES DO ORGAO', "
                + "'SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR WHERE ID_ORGAO = :ORGAO AND ID_FORNECEDOR BETWEEN 45209 AND 45212 ORDER BY 1') "
                + "MATCHING (ID_CONSULTA)");
    }

    /** The cells of a table, a row a line, columns separated by " | ". */
    private static String linhas(final JTable t) throws Exception {
        // Builds one line per row, with cells appended through StringBuilder.append(Object) and
        // joined by " | ". A table of rows (45209, TS GRAFICA) and (45210, X) yields "45209 | TS
        // GRAFICA\n45210 | X\n", and an empty table yields "".
        return naEdt(new Callable<String>() {
            public String call() {
                StringBuilder sb = new StringBuilder();
                for (int l = 0; l < t.getRowCount(); l++) {
                    for (int c = 0; c < t.getColumnCount(); c++) {
                        sb.append(c == 0 ? "" : " | ").append(t.getValueAt(l, c));
                    }
                    sb.append('\n');
                }
                return sb.toString();
            }
        });
    }

    /** 12,5 x 4 - 8 / 7 = 6: each operator works out the one before it. */
    @Test
    public void calculadora() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmCalculadora");
        final Interface calc = esperarJanela(Interface.class);
        // Clicks, in order, every button whose text equals the character, "=" included. Each
        // operator applies to the running result: 12.5 × 4 = 50, 50 − 8 = 42, 42 / 7 = 6, so the
        // display must read "6".
        for (final char t : "12,5*4-8/7=".toCharArray()) {
            naEdt(new Callable<Object>() {
                public Object call() {
                    for (JButton b : botoes(calc.getContentPane())) {
                        if (b.getText().equals(String.valueOf(t))) {
                            b.doClick();
                        }
                    }
                    return null;
                }
            });
        }
        assertEquals("6", ((JTextField) campo(calc, "txtVisor")).getText());
    }

    /**
     * Collects the buttons recursively through nested containers, because the calculator's buttons
     * may sit inside panels rather than directly in the content pane.
     */
    private static List<JButton> botoes(Container c) {
        List<JButton> lista = new java.util.ArrayList<JButton>();
        for (Component filho : c.getComponents()) {
            if (filho instanceof JButton) {
                lista.add((JButton) filho);
            } else if (filho instanceof Container) {
                lista.addAll(botoes((Container) filho));
            }
        }
        return lista;
    }

    /**
     * A profile without Cadastro > Seguradora and a user of it; the main window of that user (as
     * the login builds it) has the item disabled and the others enabled.
     */
    @Test
    public void usuarioComPerfilSemItem() throws Exception {
        // Removes the profile and user from a previous run by name, permissions before the profile
        // and administration rows before the user, since their ids change on each save.
        sql("DELETE FROM USUARIO_PERFIL_PERMISSAO WHERE ID_PERFIL IN (SELECT ID_PERFIL FROM USUARIO_PERFIL WHERE NOME = 'TS PERFIL 45201')");
        sql("DELETE FROM USUARIO_PERFIL WHERE NOME = 'TS PERFIL 45201'");
        sql("DELETE FROM ADMINISTRACAO_USUARIO WHERE ID_USUARIO IN (SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = 'TS45201')");
        sql("DELETE FROM USUARIO WHERE LOGIN = 'TS45201'");
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itemUsuario");
        final DlgUsuario dlg = esperarJanela(DlgUsuario.class);

        digitar(dlg, "txtNomePerfil", "TS PERFIL 45201");
        naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                List<String> itens = campo(dlg, "itens");
                JTable tbl = campo(dlg, "tblPermissoes");
                // Row i of the permission table stands for itens.get(i). Column 0 is set true for
                // every item except ITMSEGURADORA, so the saved profile lacks only that one.
                for (int i = 0; i < itens.size(); i++) {
                    tbl.setValueAt(!itens.get(i).equals("ITMSEGURADORA"), i, 0);
                }
                return null;
            }
        });
        clicar(dlg, "btnSalvarPerfil");
        esperarMensagem("Perfil salvo.");
        Object perfil = valor("SELECT ID_PERFIL FROM USUARIO_PERFIL WHERE NOME = 'TS PERFIL 45201'");
        assertNotNull(perfil);

        digitar(dlg, "txtLogin", "TS45201");
        digitar(dlg, "txtNome", "TS USUARIO 45201");
        digitar(dlg, "txtSenha", "ts45201");
        escolher((JComboBox) campo(dlg, "cmbPerfil"), "TS PERFIL 45201");
        // The stock combo lives in an embedded UsuarioAdministracaoCad panel, so that panel is
        // located first and the combo read from it.
        escolher((JComboBox) campo(procurar(dlg.getContentPane(), comum.cadastro.UsuarioAdministracaoCad.class), "cmbEstoque"),
                "1 - ALMOXARIFADO CENTRAL");
        clicar(dlg, "btnSalvarUsuario");
        esperarMensagem("Usuário salvo.");

        Object usuario = valor("SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = 'TS45201' AND SENHA = 'ts45201'");
        assertEquals(perfil, valor("SELECT ID_PERFIL FROM USUARIO WHERE ID_USUARIO = ?", usuario));
        assertEquals(Integer.valueOf(1), valor("SELECT ID_ESTOQUE FROM ADMINISTRACAO_USUARIO WHERE ID_USUARIO = ? AND ID_EXERCICIO = 2026", usuario));
        // Permissions are stored under the item name in upper case for the PATRIMONIO system:
        // ITMSEGURADORA must be absent, and ITMSETORPRIMARIO present once.
        String permissao = "SELECT COUNT(*) FROM USUARIO_PERFIL_PERMISSAO WHERE ID_PERFIL = ? AND ID_SISTEMA = 'PATRIMONIO' AND ITEM = ?";
        assertEquals(0, ((Number) valor(permissao, perfil, "ITMSEGURADORA")).intValue());
        assertEquals(1, ((Number) valor(permissao, perfil, "ITMSETORPRIMARIO")).intValue());

        // A main window built while the session is non-administrator with the new profile enables
        // items from the profile's permissions. The previous values are restored in finally, so a
        // failed assertion does not leave later tests running as this user.
        boolean administrador = Global.administrador;
        int perfilGlobal = Global.Usuario.perfil;
        Global.administrador = false;
        Global.Usuario.perfil = ((Number) perfil).intValue();
        try {
            FrmPrincipal doUsuario = abrirPrincipal();
            assertFalse(((JMenuItem) campo(doUsuario, "itmSeguradora")).isEnabled());
            assertTrue(((JMenuItem) campo(doUsuario, "itmSetorPrimario")).isEnabled());
            assertTrue(((JMenuItem) campo(doUsuario, "itemUsuario")).isEnabled());
        } finally {
            Global.administrador = administrador;
            Global.Usuario.perfil = perfilGlobal;
        }
    }

    /** The user TS45202 clicks his name, changes his password, and the login takes the new one only. */
    @Test
    public void alteraPropriaSenha() throws Exception {
        dados();
        // The main window opens as TS45202 only while Global.Usuario.login holds that login; the
        // original is restored in finally.
        String login = Global.Usuario.login;
        Global.Usuario.login = "TS45202";
        FrmPrincipal frm;
        try {
            frm = abrirPrincipal();
            clicarMouse(frm, "lblUsuario");
            UsuarioCad cad = esperarJanela(UsuarioCad.class);
            assertEquals("TS USUARIO 45202", ((JTextField) campo(cad, "txtNome")).getText());
            digitar(cad, "txtSenhaAtual", "errada");
            digitar(cad, "txtNovaSenha", "nova45202");
            digitar(cad, "txtConfirmacao", "nova45202");
            clicar(cad, "btnSalvar");
            // A wrong current password must leave the stored password untouched, which the next
            // line checks in the database.
            esperarMensagem("Senha atual incorreta!");
            assertEquals("antiga", valor("SELECT SENHA FROM USUARIO WHERE ID_USUARIO = 45202"));
            digitar(cad, "txtSenhaAtual", "antiga");
            digitar(cad, "txtNovaSenha", "nova45202");
            digitar(cad, "txtConfirmacao", "nova45202");
            clicar(cad, "btnSalvar");
            esperarMensagem("Cadastro alterado.");
        } finally {
            Global.Usuario.login = login;
        }
        assertEquals("nova45202", valor("SELECT SENHA FROM USUARIO WHERE ID_USUARIO = 45202"));

        // the login window: the old password is refused, the new one opens the main window
        final FrmPrincipal antes = frm;
        // The first main window is disposed before the login window opens, so the window found
        // after signing in must be a new one.
        naEdt(new Callable<Object>() {
            public Object call() {
                antes.dispose();
                return null;
            }
        });
        try {
            Login2 tela = abrirLogin();
            entrar(tela, "TS45202", "antiga");
            // The old password is refused and the login window stays open for a second try.
            esperarMensagem("Usuário ou senha inválidos!");
            assertTrue(tela.isShowing());
            entrar(tela, "TS45202", "nova45202");
            FrmPrincipal doUsuario = esperarJanela(FrmPrincipal.class);
            assertEquals("TS USUARIO 45202", ((javax.swing.JLabel) campo(doUsuario, "lblUsuario")).getText());
        } finally {
            // globais() runs whether the login succeeds or an assertion fails.
            globais();
        }
    }

    /** An insurer saved by TS45203 is listed by the audit of that user: table, field, key, value after. */
    @Test
    public void auditoria() throws Exception {
        dados();
        // Clearing this user's audit rows first makes the table's line count equal the rows the
        // single save produces.
        sql("DELETE FROM USUARIO_ROTINA WHERE ID_USUARIO = 45203");
        sql("DELETE FROM SEGURADORA WHERE NOME = 'TS SEGURADORA AUDITADA'");
        // Saves made while this id is set are recorded for user 45203; it is reset to 0 afterwards
        // whatever happens.
        ModeloCadastro.setId_usuario(45203);
        try {
            FrmPrincipal frm = abrirPrincipal();
            clicar(frm, "itmSeguradora");
            Seguradora pan = esperar(frm.getContentPane(), Seguradora.class);
            clicarMouse(pan, "lblIncluir");
            SeguradoraCad cad = esperar(pan, SeguradoraCad.class);
            digitar(cad, "txtNome", "TS SEGURADORA AUDITADA");
            clicar(cad, "btnSalvarFechar");
            assertEquals(mensagens(), "1", String.valueOf(esperarResultado(1, "SELECT COUNT(*) FROM SEGURADORA WHERE NOME = 'TS SEGURADORA AUDITADA'")));
            Object id = valor("SELECT ID_SEGURO FROM SEGURADORA WHERE NOME = 'TS SEGURADORA AUDITADA'");

            clicar(frm, "itmAuditoria");
            DlgConsultaRotinaUsuario dlg = esperarJanela(DlgConsultaRotinaUsuario.class);
            escolher((JComboBox) campo(dlg, "cmbUsuario"), "TS AUDITOR 45203");
            clicar(dlg, "btnConsultar");
            String linhas = linhas((JTable) campo(dlg, "tblRotinas"));
            int n = ((Number) valor("SELECT COUNT(*) FROM USUARIO_ROTINA WHERE ID_USUARIO = 45203")).intValue();
            assertTrue(n > 0);
            // Each audit row is one line, so the number of lines must equal the count of
            // USUARIO_ROTINA rows for this user.
            assertEquals(linhas, n, linhas.split("\n").length);
            // The (?s) flag lets ".*" span lines. The expected line has user, operation, table,
            // field and a key cell that contains the new id, then an empty value-before cell and
            // the name as value-after. With id 7 the line could read "TS AUDITOR 45203 | INSERÇÃO
            // | SEGURADORA | NOME | 7 |  | TS SEGURADORA AUDITADA".
            assertTrue(linhas, linhas.matches("(?s).*TS AUDITOR 45203 \\| INSERÇÃO \\| SEGURADORA \\| NOME \\| [^|\n]*" + id
                    + "[^|\n]* \\|  \\| TS SEGURADORA AUDITADA\n.*"));
        } finally {
            ModeloCadastro.setId_usuario(0);
        }
    }

    /** A submenu added and renamed; one that holds a query is not deleted, an empty one is. */
    @Test
    public void menuConsulta() throws Exception {
        dados();
        // Leftover submenus are removed by their "TS SUBMENU" prefix, and extra queries filed
        // under 45206 are deleted. Menu 45206 then holds only query 45206, and its query-count
        // column reads 1.
        sql("DELETE FROM CONSULTA_MENU WHERE NOME STARTING WITH 'TS SUBMENU'");
        sql("DELETE FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA_MENU = 45206 AND ID_CONSULTA <> 45206");
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmMenuConsulta");
        ConsultaMenu pan = esperar(frm.getContentPane(), ConsultaMenu.class);
        final JTable tbl = campo(pan, "tblMenus");
        digitar(pan, "txtNome", "TS SUBMENU BENS");
        clicar(pan, "btnSalvar");
        assertEquals(mensagens(), "1", String.valueOf(esperarResultado(1, "SELECT COUNT(*) FROM CONSULTA_MENU WHERE NOME = 'TS SUBMENU BENS'")));
        Object id = valor("SELECT ID_CONSULTA_MENU FROM CONSULTA_MENU WHERE NOME = 'TS SUBMENU BENS'");
        // The third column is the number of queries in the menu: 0 for the new submenu, 1 for
        // 45206.
        assertTrue(linhas(tbl).contains(id + " | TS SUBMENU BENS | 0"));
        assertTrue(linhas(tbl).contains("45206 | TS MENU FORNECEDORES | 1"));

        // Selecting the row by its id turns the next save into a rename of that menu instead of a
        // new one.
        selecionar(tbl, String.valueOf(id));
        digitar(pan, "txtNome", "TS SUBMENU BENS MOVEIS");
        clicar(pan, "btnSalvar");
        assertEquals("TS SUBMENU BENS MOVEIS", esperarResultado("TS SUBMENU BENS MOVEIS", "SELECT NOME FROM CONSULTA_MENU WHERE ID_CONSULTA_MENU = ?", id));

        selecionar(tbl, String.valueOf(id));
        clicar(pan, "btnExcluir");
        // The confirmation names the menu under its new name. Once it is answered, the row must
        // disappear, which the null result confirms.
        esperarMensagem("Excluir o menu TS SUBMENU BENS MOVEIS?");
        assertNull(esperarResultado(null, "SELECT NOME FROM CONSULTA_MENU WHERE ID_CONSULTA_MENU = ?", id));
    }

    /**
     * A query saved in the submenu 45206; closing the window after
     * the change offers the logoff, which brings the login back.
     */
    @Test
    public void consultaPersonalizada() throws Exception {
        dados();
        sql("DELETE FROM CONSULTA_PERSONALIZADA WHERE NOME = 'TS SETORES PRIMARIOS'");
        // a main window with its own connection, which the logoff closes
        final Acesso proprio = new Acesso(Global.propriedades);
        FrmPrincipal frm = naEdt(new Callable<FrmPrincipal>() {
            public FrmPrincipal call() {
                // The window is created with the test's own connection, so the close-and-logoff
                // path can be checked on it without closing the connection the other tests share.
                FrmPrincipal f = new FrmPrincipal(proprio);
                f.setVisible(true);
                return f;
            }
        });
        clicar(frm, "itemConsultaPersonalizada");
        FrmConsultaPersonalizada tela = esperarJanela(FrmConsultaPersonalizada.class);
        digitar(tela, "txtNome", "TS SETORES PRIMARIOS");
        escolher((JComboBox) campo(tela, "cmbMenu"), "TS MENU FORNECEDORES");
        // The :EXERCICIO parameter is stored as typed; the saved SQL_CONSULTA must equal this
        // string exactly.
        String sql = "SELECT NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'P' AND :EXERCICIO > 0";
        digitar(tela, "txtSql", sql);
        clicar(tela, "btnSalvar");
        esperarMensagem("Consulta salva.");
        Object id = valor("SELECT ID_CONSULTA FROM CONSULTA_PERSONALIZADA WHERE NOME = 'TS SETORES PRIMARIOS'");
        assertNotNull(id);
        assertEquals("PATRIMONIO", valor("SELECT ID_APLICATIVO FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?", id));
        assertEquals(Integer.valueOf(45206), valor("SELECT ID_CONSULTA_MENU FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?", id));
        assertEquals(sql, valor("SELECT SQL_CONSULTA FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?", id));

        // Closing after a save asks about logging off. Once that is answered, the login window
        // appears, this window's connection is closed and the frame is disposed.
        clicar(tela, "btnFechar");
        esperarMensagem("Deseja efetuar logoff?");
        esperarJanela(Login2.class);
        assertTrue(proprio.getConexao().isClosed());
        assertFalse(frm.isDisplayable());
    }

    /**
     * The saved query 45206 is an item of its submenu in a new main window and shows its rows of
     * the session's organ; a query without submenu (45207) sits right in Consultas Personalizadas.
     */
    @Test
    public void consultaNoMenu() throws Exception {
        dados();
        // Query 45207 has no menu id, so it must appear directly in the Consultas Personalizadas
        // menu rather than under a submenu.
        sql("UPDATE OR INSERT INTO CONSULTA_PERSONALIZADA (ID_CONSULTA, ID_APLICATIVO, ID_CONSULTA_MENU, NOME, SQL_CONSULTA) "
                + "VALUES (45207, 'PATRIMONIO', NULL, 'TS CONSULTA SEM MENU', 'SELECT 1 FROM RDB$DATABASE') MATCHING (ID_CONSULTA)");
        FrmPrincipal frm = abrirPrincipal();
        JMenu menu = campo(frm, "mnuConsultaPersonalizada");
        JMenuItem item = null;
        JMenuItem semMenu = null;
        // Scans the menu up to 100 times, 100 ms apart, until both the submenu item and the
        // top-level item are found. Submenus are searched by their text for the query item, and
        // plain items are checked for the menu-less query.
        for (int i = 0; i < 100 && (item == null || semMenu == null); i++) {
            dormir(100);
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenu && ((JMenu) c).getText().equals("TS MENU FORNECEDORES")) {
                    for (Component d : ((JMenu) c).getMenuComponents()) {
                        if (((JMenuItem) d).getText().equals("TS FORNECEDORES DO ORGAO")) {
                            item = (JMenuItem) d;
                        }
                    }
                } else if (!(c instanceof JMenu) && ((JMenuItem) c).getText().equals("TS CONSULTA SEM MENU")) {
                    semMenu = (JMenuItem) c;
                }
            }
        }
        assertNotNull(mensagens(), item);
        assertNotNull(mensagens(), semMenu);
        final AbstractButton b = item;
        // The click is queued with invokeLater and not awaited, so the test thread goes straight
        // on to waiting for the result window.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        FrmExibirConsultaPersonalizada tela = esperarJanela(FrmExibirConsultaPersonalizada.class);
        assertEquals("TS FORNECEDORES DO ORGAO", tela.getTitle());
        // Only the three organ-01 suppliers, ordered by id; 45212 of organ 45 is filtered out
        // through :ORGAO.
        assertEquals("45209 | TS DISTRIBUIDORA NORTE\n45210 | TS DISTRIBUIDORA SUL\n45211 | TS GRAFICA\n",
                linhas((JTable) campo(tela, "tblResultado")));
    }

    /** Consultar > Fornecedor: by the start of the name (any case) and by code, in the organ only. */
    @Test
    public void pesquisaFornecedor() throws Exception {
        dados();
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmPsqFornecedor");
        DlgPsqFornecedor dlg = esperarJanela(DlgPsqFornecedor.class);
        JTable tbl = campo(dlg, "tblPrincipal");
        // A lower-case start of the name matches the upper-case names NORTE and SUL. GRAFICA does
        // not start with it, and OESTE belongs to organ 45, so neither is listed.
        digitar(dlg, "txtBusca", "ts distribuidora");
        enter(dlg);
        assertEquals("45209 | TS DISTRIBUIDORA NORTE\n45210 | TS DISTRIBUIDORA SUL\n", linhas(tbl));
        // Index 1 of the "buscar por" combo makes the next search use the code instead of the
        // name.
        final JComboBox por = campo(dlg, "txtBuscarPor");
        naEdt(new Callable<Object>() {
            public Object call() {
                por.setSelectedIndex(1);
                return null;
            }
        });
        digitar(dlg, "txtBusca", "45211");
        enter(dlg);
        assertEquals("45211 | TS GRAFICA\n", linhas(tbl));
    }

    /** Enter in the search field of the supplier search. */
    private static void enter(DlgPsqFornecedor dlg) throws Exception {
        final JTextField txt = campo(dlg, "txtBusca");
        naEdt(new Callable<Object>() {
            public Object call() {
                // Sends a KEY_PRESSED event for VK_ENTER straight to the field, which starts the
                // search just as pressing Enter there would.
                txt.dispatchEvent(new KeyEvent(txt, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
                return null;
            }
        });
    }
}
