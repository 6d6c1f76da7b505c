// Replacement for the outside library class componente.HotkeyPanel (not available): own code, written from its callers.
package componente;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base of the search and import panels. While the focus is inside the panel, the keys F3, F4,
 * F5, F7, F8 and F12 call the hooks of the same name, which do nothing unless a subclass
 * overrides them.
 */
public class HotkeyPanel extends JPanel {

    public HotkeyPanel() {
        InputMap teclas = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        for (int n : new int[] {3, 4, 5, 7, 8, 12}) {
            teclas.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1 + n - 1, 0), "eventoF" + n);
            getActionMap().put("eventoF" + n, new EventoTecla(n));
        }
    }

    protected void eventoF3() {}
    protected void eventoF4() {}
    protected void eventoF5() {}
    protected void eventoF7() {}
    protected void eventoF8() {}
    protected void eventoF12() {}

    private class EventoTecla extends AbstractAction {

        private final int tecla;

        EventoTecla(int tecla) {
            this.tecla = tecla;
        }

        public void actionPerformed(ActionEvent e) {
            switch (tecla) {
                case 3: eventoF3(); break;
                case 4: eventoF4(); break;
                case 5: eventoF5(); break;
                case 7: eventoF7(); break;
                case 8: eventoF8(); break;
                default: eventoF12(); break;
            }
        }
    }
}
