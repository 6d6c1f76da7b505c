// Replacement for the outside library class componente.EddyNumericField (not available): own code, written from its callers.
package componente;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * Text field for numbers written the Brazilian way (1.234,56). Typing accepts digits only when
 * setIntegerOnly(true), else digits, ',', '.' and '-'. With a decimal pattern (default
 * "#,##0.00") the text is formatted by setValue and again when the field loses the focus; an
 * empty pattern ("") leaves the text as typed and setValue writes a whole number.
 */
public class EddyNumericField extends JTextField {

    private static final DecimalFormatSymbols SIMBOLOS = new DecimalFormatSymbols(new Locale("pt", "BR"));

    private String padrao = "#,##0.00";
    private boolean somenteInteiro = false;

    public EddyNumericField() {
        // the forms that leave the field at its preferred size expect a width for a few digits
        setColumns(8);
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (Character.isISOControl(c) || c == KeyEvent.CHAR_UNDEFINED) {
                    return;
                }
                boolean aceito = Character.isDigit(c)
                        || (!somenteInteiro && (c == ',' || c == '.' || c == '-'));
                if (!aceito) {
                    e.consume();
                }
            }
        });
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                formatarTexto();
            }
        });
    }

    public void setDecimalFormat(String padrao) {
        this.padrao = padrao;
    }

    public void setIntegerOnly(boolean somenteInteiro) {
        this.somenteInteiro = somenteInteiro;
    }

    public void setValue(double valor) {
        if (padrao.isEmpty()) {
            setText(String.valueOf(Math.round(valor)));
        } else {
            setText(new DecimalFormat(padrao, SIMBOLOS).format(valor));
        }
    }

    /** Rewrites a typed number (e.g. "1234,5") in the field's pattern ("1.234,50"). */
    private void formatarTexto() {
        String texto = getText().trim();
        if (padrao.isEmpty() || texto.isEmpty()) {
            return;
        }
        try {
            setValue(Double.parseDouble(texto.replace(".", "").replace(',', '.')));
        } catch (NumberFormatException e) {
            // not a number: the text stays as typed
        }
    }
}
