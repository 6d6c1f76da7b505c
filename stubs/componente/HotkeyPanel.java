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
 * Base of the search and import panels. While the focus is inside the panel, the keys F1 to F12
 * call the hooks eventoF1() to eventoF12(), which do nothing unless a subclass overrides them.
 */
public class HotkeyPanel extends JPanel {

    public HotkeyPanel() {
        InputMap teclas = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        for (int n = 1; n <= 12; n++) {
            teclas.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1 + n - 1, 0), "eventoF" + n);
            getActionMap().put("eventoF" + n, new EventoTecla(n));
        }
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
