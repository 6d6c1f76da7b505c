// Replacement for the outside library class componente.CampoValor (not available): own code, written from its callers.
package componente;

/**
 * A value and the column (or key) it belongs to: new CampoValor(valor, campo).
 */
public class CampoValor {

    private final String valor;
    private final String campo;

    public CampoValor(String valor, String campo) {
        this.valor = valor;
        this.campo = campo;
    }

    public String getValor() {
        return valor;
    }

    public String getCampo() {
        return campo;
    }

    @Override
    public String toString() {
        return valor;
    }
}
