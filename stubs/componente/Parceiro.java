// Replacement for the outside library class componente.Parceiro (not available): own code, written from its callers.
package componente;

/**
 * The company that supplies the system; its text is the footer of the reports.
 */
public class Parceiro {

    public enum Parceiria {
        eddydata("Northwind Sistemas");

        private final String nome;

        Parceiria(String nome) {
            this.nome = nome;
        }
    }

    private final Parceiria parceiria;

    public Parceiro(Parceiria parceiria) {
        this.parceiria = parceiria;
    }

    @Override
    public String toString() {
        return parceiria.nome;
    }
}
