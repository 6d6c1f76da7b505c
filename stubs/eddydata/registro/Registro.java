// Replacement for the outside library class eddydata.registro.Registro (not available): own code, written from its callers.
package eddydata.registro;

/**
 * Registration (licence) check of the system. The registration can't be verified by this
 * replacement, so the check always refuses: the constructor throws RegistroException whatever the
 * arguments, settings, date or environment are.
 */
public class Registro {

    public Registro(int id_registro, String sistema, int id_produto) throws RegistroException {
        throw new RegistroException("Não foi possível verificar o registro do sistema.");
    }

    public String getNomeEntidade() {
        throw new IllegalStateException("Registro não verificado.");
    }

    public int getIdParceiro() {
        throw new IllegalStateException("Registro não verificado.");
    }
}
