package patrimonio;

import componente.Acesso;
import componente.Propriedades;

import eddydata.modelo.Login2;
import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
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

    /** Waits for a message box with the text, and until it has been answered and its click has run. */
    protected static void esperarMensagemRespondida(String texto) throws Exception {
        esperarMensagem(texto);
        for (int i = 0; i < 100 && mensagemAberta(); i++) {
            dormir(100);
        }
        esperarEdt();
    }

    private static boolean mensagemAberta() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && procurar((JDialog) w, JOptionPane.class) != null) {
                return true;
            }
        }
        return false;
    }

    /** Waits until what was queued on the EDT has run (or a modal dialog is waiting). */
    protected static void esperarEdt() throws Exception {
        dormir(300);
        naEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    /** Clicks and waits until the click has run on the EDT. */
    protected static void clicarEsperar(Object dono, String nome) throws Exception {
        clicar(dono, nome);
        esperarEdt();
    }

    /** A click of the mouse on a component held in a field (a link label), later on the EDT. */
    protected static void clicarMouse(Object dono, String nome) throws Exception {
        final Component c = campo(dono, nome);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
        dormir(300);
    }

    /** Runs a method (private too) with no argument or a null one later on the EDT, and waits for it. */
    protected static void depois(final Object dono, final String nome, final int argumentos) throws Exception {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    for (Class<?> c = dono.getClass(); c != null; c = c.getSuperclass()) {
                        for (Method m : c.getDeclaredMethods()) {
                            if (m.getName().equals(nome) && m.getParameterTypes().length == argumentos) {
                                m.setAccessible(true);
                                m.invoke(dono, new Object[argumentos]);
                                return;
                            }
                        }
                    }
                    throw new NoSuchMethodException(nome);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        esperarEdt();
    }

    /** Selects the combo item whose text is the given one. */
    protected static void escolher(final JComboBox combo, final String texto) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (texto.equals(String.valueOf(combo.getItemAt(i)))) {
                        combo.setSelectedIndex(i);
                        return null;
                    }
                }
                throw new AssertionError(texto + " não está no combo");
            }
        });
    }

    /** Selects the item of the index in a combo held in a field of a screen. */
    protected static void escolher(Object dono, String nome, final int indice) throws Exception {
        final JComboBox combo = campo(dono, nome);
        naEdt(new Callable<Object>() {
            public Object call() {
                combo.setSelectedIndex(indice);
                return null;
            }
        });
    }

    /** Selects the row of the table that shows the text, looked for column by column; fails when none does. */
    protected static void selecionar(final JTable tabela, final String texto) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                for (int c = 0; c < tabela.getColumnCount(); c++) {
                    for (int l = 0; l < tabela.getRowCount(); l++) {
                        if (texto.equals(String.valueOf(tabela.getValueAt(l, c)))) {
                            tabela.setRowSelectionInterval(l, l);
                            return null;
                        }
                    }
                }
                throw new AssertionError(texto + " não está na lista");
            }
        });
    }

    /** Filters a list screen by the code as a user types it and selects the row whose first cell is the code. */
    protected static void linha(final ModeloAbstratoBusca tela, final String codigo) throws Exception {
        final JTextField busca = campo(tela, "txtBusca");
        naEdt(new Callable<Object>() {
            public Object call() {
                busca.setText(codigo);
                tela.preencherGrid();
                JTable t = tela.getTabelaListagem();
                for (int i = 0; i < t.getRowCount(); i++) {
                    if (codigo.equals(String.valueOf(t.getValueAt(i, 0)))) {
                        t.setRowSelectionInterval(i, i);
                        return null;
                    }
                }
                throw new AssertionError("linha " + codigo + " não está na listagem");
            }
        });
    }

    /** Selects the row of the code, then runs the screen's method later on the EDT and waits for it. */
    protected static void naLinha(ModeloAbstratoBusca tela, String codigo, String metodo) throws Exception {
        linha(tela, codigo);
        depois(tela, metodo, 0);
    }

    /** The edit form that a list screen shows in place of its grid. */
    protected static <T extends JPanel> T formulario(ModeloAbstratoBusca tela, Class<T> classe) {
        T cad = procurar(tela, classe);
        if (cad == null) {
            throw new AssertionError("formulário não abriu " + mensagens());
        }
        return cad;
    }

    /** Waits up to 10 s for a component of the class inside a container. */
    protected static <T> T esperar(Container c, Class<T> classe) {
        for (int i = 0; i < 100; i++) {
            T t = procurar(c, classe);
            if (t != null) {
                return t;
            }
            dormir(100);
        }
        throw new AssertionError("não abriu: " + classe.getName() + " " + mensagens());
    }

    /** Answers the next file chooser with the file. */
    protected static void escolherArquivo(final File arquivo) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    final JFileChooser fc = procurar((JDialog) w, JFileChooser.class);
                    if (fc != null) {
                        naEdt(new Callable<Object>() {
                            public Object call() {
                                fc.setSelectedFile(arquivo);
                                fc.approveSelection();
                                return null;
                            }
                        });
                        dormir(300);
                        return;
                    }
                }
            }
            dormir(100);
        }
        throw new AssertionError("seletor de arquivo não abriu " + mensagens());
    }

    /** Opens a screen from its menu item (or link label) of a new main window and waits for it in the body. */
    protected static <T extends Container> T abrir(String item, Class<T> classe) throws Exception {
        FrmPrincipal frm = abrirPrincipal();
        if (campo(frm, item) instanceof AbstractButton) {
            clicar(frm, item);
        } else {
            clicarMouse(frm, item);
        }
        return esperar(frm.getContentPane(), classe);
    }

    /** Opens a report dialog from its menu item of a new main window. */
    protected static <T extends Window> T dialogo(String item, Class<T> classe) throws Exception {
        clicar(abrirPrincipal(), item);
        return esperarJanela(classe);
    }

    /** F7 Visualizar: the text of the preview. */
    protected static String visualizar(Object dlg) throws Exception {
        clicar(dlg, "btnVisualizar");
        return texto(esperarRelatorio());
    }

    /** A value as the templates print it (pattern #,##0.00 in the default locale). */
    protected static String dinheiro(double valor) {
        return new DecimalFormat("#,##0.00").format(valor);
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
