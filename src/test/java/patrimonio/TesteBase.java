package patrimonio;

import componente.Acesso;
import componente.Propriedades;

import eddydata.modelo.Login2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the tests: the test database (scripts/banco.sh teste), the globals a login sets, the main
 * window, clicks on the EDT, and the message boxes, dialogs and report previews that a job opens.
 */
public abstract class TesteBase {

    protected static Acesso acesso;
    /** The value an input box (JOptionPane.showInputDialog) is answered with; null cancels it. */
    protected static volatile Object entrada;
    /** Texts of the message boxes answered so far (each is answered with its first option, "Sim"/OK). */
    protected static final List<String> mensagens = new ArrayList<String>();

    @BeforeClass
    public static void conectar() throws Exception {
        if (acesso != null) {
            return;
        }
        Propriedades p = new Propriedades("acesso.ini");
        p.carregar();
        p.setProperty("banco", System.getProperty("banco", "/var/lib/patrimonio/teste.fdb"));
        Global.propriedades = p;
        acesso = new Acesso(p);
        globais();
        Main.inicializarGlobal(acesso.getConexao());
        Thread t = new Thread("respostas") {
            @Override
            public void run() {
                while (true) {
                    responderMensagens();
                    dormir(100);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** The globals a login sets (a test that logs in through Login2 calls it again after). */
    protected static void globais() {
        Global.Orgao.id = "01";
        Global.Orgao.nome = "PREFEITURA MUNICIPAL DE EXEMPLO";
        Global.exercicio = 2026;
        Global.Competencia.ano = 2026;
        Global.Competencia.mes = 3;
        Global.id_estoque = 1;
        Global.administrador = true;
        Global.Usuario.perfil = 0;
        Global.Usuario.nome = "ADMINISTRADOR";
        Global.Usuario.login = "ADMIN";
    }

    @After
    public void fecharJanelas() throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            }
        });
        synchronized (mensagens) {
            mensagens.clear();
        }
    }

    private static void responderMensagens() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                final JOptionPane op = procurar((JDialog) w, JOptionPane.class);
                if (op != null) {
                    synchronized (mensagens) {
                        mensagens.add(String.valueOf(op.getMessage()));
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (op.getWantsInput() && entrada != null) {
                                op.setInputValue(entrada);
                            }
                            Object[] opcoes = op.getOptions();
                            op.setValue(opcoes != null ? opcoes[0] : Integer.valueOf(JOptionPane.YES_OPTION));
                        }
                    });
                    dormir(300);
                }
            }
        }
    }

    /** The message boxes shown so far, joined. */
    protected static String mensagens() {
        synchronized (mensagens) {
            return mensagens.toString();
        }
    }

    /** Waits up to 10 s for a message box with the text, and fails if none came. */
    protected static void esperarMensagem(String texto) {
        for (int i = 0; i < 100 && !mensagens().contains(texto); i++) {
            dormir(100);
        }
        if (!mensagens().contains(texto)) {
            throw new AssertionError("mensagem não apareceu: " + texto + " " + mensagens());
        }
    }

    protected static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    protected static <T> T naEdt(final Callable<T> c) throws Exception {
        final AtomicReference<T> r = new AtomicReference<T>();
        final AtomicReference<Exception> e = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    r.set(c.call());
                } catch (Exception ex) {
                    e.set(ex);
                }
            }
        });
        if (e.get() != null) {
            throw e.get();
        }
        return r.get();
    }

    /** Opens the main window as the login does. */
    protected static FrmPrincipal abrirPrincipal() throws Exception {
        return naEdt(new Callable<FrmPrincipal>() {
            public FrmPrincipal call() {
                FrmPrincipal f = new FrmPrincipal(acesso);
                f.setVisible(true);
                return f;
            }
        });
    }

    /**
     * Opens the login window as the program does (Main.exibirLogin), on the test database with a
     * settings file of its own (which the login rewrites), and waits until it takes a user. A
     * login sets the globals: call globais() after it.
     */
    protected static Login2 abrirLogin() throws Exception {
        File arquivo = File.createTempFile("acesso", ".ini");
        arquivo.deleteOnExit();
        final Propriedades p = new Propriedades(arquivo.getPath());
        p.putAll(Global.propriedades);
        // the choices the login keeps from the last one: órgão 01, exercício 2026, March
        p.setProperty("ultimo_orgao", "01");
        p.setProperty("ultimo_exercicio", "2026");
        p.setProperty("ultimo_mes", "3");
        p.salvar();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Main.exibirLogin(p);
            }
        });
        Login2 login = esperarJanela(Login2.class);
        AbstractButton entrar = campo(login, "btnEntrar");
        for (int i = 0; i < 100 && !entrar.isEnabled(); i++) {
            dormir(100);
        }
        return login;
    }

    /** Types the user and password into the login window and presses Entrar. */
    protected static void entrar(Login2 login, String usuario, String senha) throws Exception {
        digitar(login, "txtUsuario", usuario);
        digitar(login, "txtSenha", senha);
        clicar(login, "btnEntrar");
    }

    /** Reads a field (private too) of a screen. */
    @SuppressWarnings("unchecked")
    protected static <T> T campo(Object dono, String nome) throws Exception {
        for (Class<?> c = dono.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(nome);
                f.setAccessible(true);
                return (T) f.get(dono);
            } catch (NoSuchFieldException ex) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException(nome);
    }

    /** Clicks a button or menu item held in a field of a screen, later on the EDT (modal dialogs don't block the test). */
    protected static void clicar(Object dono, String nome) throws Exception {
        final AbstractButton b = campo(dono, nome);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
        dormir(300);
    }

    /** Runs a method (private too) of a screen on the EDT and waits for it. */
    protected static Object chamar(final Object dono, final String nome) throws Exception {
        return naEdt(new Callable<Object>() {
            public Object call() throws Exception {
                for (Class<?> c = dono.getClass(); c != null; c = c.getSuperclass()) {
                    for (Method m : c.getDeclaredMethods()) {
                        if (m.getName().equals(nome) && m.getParameterTypes().length == 0) {
                            m.setAccessible(true);
                            return m.invoke(dono);
                        }
                    }
                }
                throw new NoSuchMethodException(nome);
            }
        });
    }

    /** Sets the text of a text field held in a field of a screen. */
    protected static void digitar(final Object dono, final String nome, final String texto) throws Exception {
        final javax.swing.text.JTextComponent t = campo(dono, nome);
        naEdt(new Callable<Object>() {
            public Object call() {
                t.setText(texto);
                return null;
            }
        });
    }

    /** Waits for a window of the class to be showing. */
    @SuppressWarnings("unchecked")
    protected static <T extends Window> T esperarJanela(Class<T> classe) {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (classe.isInstance(w) && w.isShowing()) {
                    return (T) w;
                }
            }
            dormir(100);
        }
        throw new AssertionError("janela não abriu: " + classe.getName() + " " + mensagens());
    }

    /** Finds the first component of the class inside a container. */
    protected static <T> T procurar(Container c, Class<T> classe) {
        for (Component filho : c.getComponents()) {
            if (classe.isInstance(filho)) {
                return classe.cast(filho);
            }
            if (filho instanceof Container) {
                T t = procurar((Container) filho, classe);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Waits for a report preview and gives its pages. */
    protected static JasperPrint esperarRelatorio() throws Exception {
        JasperViewer v = esperarJanela(JasperViewer.class);
        Object viewer = campo(v, "viewer");
        Object contexto = campo(viewer, "viewerContext");
        return (JasperPrint) contexto.getClass().getMethod("getJasperPrint").invoke(contexto);
    }

    /** All the texts of the report's pages. */
    protected static String texto(JasperPrint print) {
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage p : print.getPages()) {
            juntar(p.getElements(), sb);
        }
        return sb.toString();
    }

    private static void juntar(List<JRPrintElement> elementos, StringBuilder sb) {
        for (JRPrintElement e : elementos) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                juntar(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    /** Runs an SQL with parameters on the test database (fixtures). */
    protected static int sql(String sql, Object... valores) throws Exception {
        Connection c = acesso.getConexao();
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            ps.setObject(i + 1, valores[i]);
        }
        int n = ps.executeUpdate();
        ps.close();
        return n;
    }

    /** First column of the first row of a query with parameters, or null. */
    protected static Object valor(String sql, Object... valores) throws Exception {
        PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            ps.setObject(i + 1, valores[i]);
        }
        ResultSet rs = ps.executeQuery();
        Object v = rs.next() ? rs.getObject(1) : null;
        ps.close();
        return v;
    }

    /**
     * Runs the query (as valor) until it gives the expected value (compared as text; null for no
     * row), for up to 10 s, and gives its last value: for what a screen writes after a click.
     */
    protected static Object esperarResultado(Object esperado, String sql, Object... valores) throws Exception {
        Object v = valor(sql, valores);
        for (int i = 0; i < 100 && !String.valueOf(v).equals(String.valueOf(esperado)); i++) {
            dormir(100);
            v = valor(sql, valores);
        }
        return v;
    }

    /** The frames that are showing, for a test that looks for a window by title. */
    protected static Frame frame(String titulo) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && titulo.equals(f.getTitle())) {
                return f;
            }
        }
        return null;
    }
}
