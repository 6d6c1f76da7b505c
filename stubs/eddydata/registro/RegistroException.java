// Replacement for the outside library class eddydata.registro.RegistroException (not available): own code, written from its callers.
package eddydata.registro;

/**
 * Thrown when the registration (licence) of the system can't be verified.
 */
public class RegistroException extends Exception {

    public RegistroException(String mensagem) {
        super(mensagem);
    }
}
