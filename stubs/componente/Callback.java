// Replacement for the outside library interface componente.Callback (not available): own code, written from its callers.
package componente;

/**
 * An action handed to a screen or dialog to run later.
 */
public interface Callback {

    void acao();
}
