package patrimonio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eddydata.modelo.Login2;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * The start: the login window (Main.exibirLogin) into the main window, S4 Alterar Mês, S8 Notas
 * da Versão and S9 logoff. No fixture rows: the seed user ADMIN/admin, órgão 01 and exercício 2026.
 */
public class StartTest extends TesteBase {

    /** Logs in as ADMIN/admin with the month chosen in the login window and gives the main window. */
    private static FrmPrincipal logar(final int mes) throws Exception {
        Login2 login = abrirLogin();
        CorpoLogin corpo = procurar(login.getContentPane(), CorpoLogin.class);
        final JComboBox meses = campo(corpo, "txtMes");
        naEdt(new Callable<Object>() {
            public Object call() {
                meses.setSelectedIndex(mes - 1);
                return null;
            }
        });
        entrar(login, "ADMIN", "admin");
        return esperarJanela(FrmPrincipal.class);
    }

    /** The text of a status bar label, read on the EDT once the events before it are done. */
    private static String texto(FrmPrincipal frm, String rotulo) throws Exception {
        final JLabel l = campo(frm, rotulo);
        return naEdt(new Callable<String>() {
            public String call() {
                return l.getText();
            }
        });
    }

    /** ADMIN/admin, May: the status bar shows órgão, competence month and exercício, user and stock. */
    @Test
    public void loginAbreJanelaPrincipal() throws Exception {
        try {
            FrmPrincipal frm = logar(5);
            assertEquals("PREFEITURA MUNICIPAL DE EXEMPLO", texto(frm, "lblOrgao"));
            assertEquals("Maio de 2026", texto(frm, "lblCompetencia"));
            assertEquals("ADMINISTRADOR", texto(frm, "lblUsuario"));
            assertEquals("1 - ALMOXARIFADO CENTRAL", texto(frm, "lblEstoque"));
            assertTrue(Global.administrador);
            // the login window is gone
            assertNull(frame("Sistema Patrimonio"));
        } finally {
            globais();
        }
    }

    /** S4: the month chosen in Manutenção > Alterar Mês becomes the competence of the status bar. */
    @Test
    public void alterarMes() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        entrada = "Agosto";
        try {
            clicar(frm, "itmMes");
            for (int i = 0; i < 50 && Global.Competencia.mes != 8; i++) {
                dormir(100);
            }
            assertEquals(mensagens(), 8, Global.Competencia.mes);
            assertEquals("Agosto de 2026", texto(frm, "lblCompetencia"));
        } finally {
            entrada = null;
            globais();
        }
    }

    /** S9: the logoff closes the main window and its connection and shows the login again. */
    @Test
    public void logoff() throws Exception {
        try {
            FrmPrincipal frm = logar(3);
            componente.Acesso daSessao = campo(frm, "acesso");
            clicar(frm, "itemLogoff");
            Login2 login = esperarJanela(Login2.class);
            assertTrue(mensagens(), mensagens().contains("Deseja efetuar logoff?"));
            assertFalse(frm.isDisplayable());
            assertTrue(daSessao.getConexao().isClosed());
            assertEquals("Sistema Patrimonio", login.getTitle());
        } finally {
            globais();
        }
    }

    /** S8: the note shipped for the running version is shown under its number. */
    @Test
    public void notasDaVersao() throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        clicar(frm, "itmNotaVersao");
        DlgNotaVersao dlg = esperarJanela(DlgNotaVersao.class);
        String notas = ((JTextPane) campo(dlg, "txtNotas")).getText();
        String nota = componente.Util.lerTxt("/patrimonio/notasversao/" + Global.versao.getIntValue() + ".txt", getClass());
        assertTrue(notas, notas.startsWith("Versão " + Global.versao.getVersao()));
        assertTrue(notas, notas.contains(nota));
        assertEquals("versão " + Global.versao.getVersao(), ((JLabel) campo(dlg, "lblVersao")).getText());
    }
}
