// Replacement for the outside library class componente.HotkeyDialog (not available): own code, written from its callers.
package componente;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Base of the option and report dialogs. The keys F1 to F12 call the hooks eventoF1() to
 * eventoF12(), which do nothing unless a subclass overrides them. The bindings sit on the root
 * pane under WHEN_IN_FOCUSED_WINDOW, the lowest priority, so a binding of the focused component
 * or one that the subclass puts on its own panels is tried first.
 */
public class HotkeyDialog extends JDialog {

    public HotkeyDialog(Frame parent, boolean modal) {
        super(parent, modal);
        InputMap teclas = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        for (int n = 1; n <= 12; n++) {
            teclas.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1 + n - 1, 0), "eventoF" + n);
            getRootPane().getActionMap().put("eventoF" + n, new EventoTecla(n));
        }
    }

    /** Centres the window on the screen with its current size. */
    public void centralizar() {
        setLocationRelativeTo(null);
    }

    protected void eventoF1() {}
    protected void eventoF2() {}
    protected void eventoF3() {}
    protected void eventoF4() {}
    protected void eventoF5() {}
    protected void eventoF6() {}
    protected void eventoF7() {}
    protected void eventoF8() {}
    protected void eventoF9() {}
    protected void eventoF10() {}
    protected void eventoF11() {}
    protected void eventoF12() {}

    private class EventoTecla extends AbstractAction {

        private final int tecla;

        EventoTecla(int tecla) {
            this.tecla = tecla;
        }

        public void actionPerformed(ActionEvent e) {
            switch (tecla) {
                case 1: eventoF1(); break;
                case 2: eventoF2(); break;
                case 3: eventoF3(); break;
                case 4: eventoF4(); break;
                case 5: eventoF5(); break;
                case 6: eventoF6(); break;
                case 7: eventoF7(); break;
                case 8: eventoF8(); break;
                case 9: eventoF9(); break;
                case 10: eventoF10(); break;
                case 11: eventoF11(); break;
                default: eventoF12(); break;
            }
        }
    }
}
