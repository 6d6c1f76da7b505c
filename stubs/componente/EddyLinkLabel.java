// Replacement for the outside library class componente.EddyLinkLabel (not available): own code, written from its callers.
package componente;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.JLabel;

/**
 * Label that looks like a link: blue text, hand cursor, underlined while the mouse is over it.
 * The mouse listeners that the caller adds do the work on click.
 */
public class EddyLinkLabel extends JLabel {

    public EddyLinkLabel() {
        setForeground(new Color(0, 51, 153));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                sublinhar(TextAttribute.UNDERLINE_ON);
            }

            public void mouseExited(MouseEvent e) {
                sublinhar(-1);
            }
        });
    }

    private void sublinhar(int sublinhado) {
        setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, sublinhado)));
    }
}
