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
 * Base of the option and report dialogs. The keys F5, F6 and F7 call the hooks eventoF5() to
 * eventoF7(), which do nothing unless a subclass overrides them. The bindings sit on the root
 * pane under WHEN_IN_FOCUSED_WINDOW, the lowest priority, so a binding of the focused component
 * or one that the subclass puts on its own panels is tried first.
 */
public class HotkeyDialog extends JDialog {

    public HotkeyDialog(Frame parent, boolean modal) {
        super(parent, modal);
        InputMap teclas = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        for (int n : new int[] {5, 6, 7}) {
            teclas.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1 + n - 1, 0), "eventoF" + n);
            getRootPane().getActionMap().put("eventoF" + n, new EventoTecla(n));
        }
    }

    /** Centres the window on the screen with its current size. */
    public void centralizar() {
        setLocationRelativeTo(null);
    }

    protected void eventoF5() {}
    protected void eventoF6() {}
    protected void eventoF7() {}

    private class EventoTecla extends AbstractAction {

        private final int tecla;

        EventoTecla(int tecla) {
            this.tecla = tecla;
        }

        public void actionPerformed(ActionEvent e) {
            switch (tecla) {
                case 5: eventoF5(); break;
                case 6: eventoF6(); break;
                default: eventoF7(); break;
            }
        }
    }
}
