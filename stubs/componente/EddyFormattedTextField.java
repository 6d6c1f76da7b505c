// Replacement for the outside library class componente.EddyFormattedTextField (not available): own code, written from its callers.
package componente;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

/**
 * Text field with an input mask such as "##/##/####" ('#' = digit). Empty positions hold a
 * space, so an empty date reads "  /  /    ". A partly typed text is kept when the field loses
 * the focus (it is not reverted).
 */
public class EddyFormattedTextField extends JFormattedTextField {

    private String mascara;

    public EddyFormattedTextField() {
        setFocusLostBehavior(JFormattedTextField.COMMIT);
    }

    public void setMask(String mascara) {
        try {
            setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(mascara)));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Máscara inválida: " + mascara, e);
        }
        this.mascara = mascara;
    }

    public String getMask() {
        return mascara;
    }
}
