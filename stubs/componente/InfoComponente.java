// Replacement for the outside library class componente.InfoComponente (not available): own code, written from its callers.
package componente;

/**
 * Identity of this component library for the updater.
 */
public class InfoComponente {

    public static String getId_aplicativo() {
        return "COMPONENTE";
    }

    public static Versao getVersaoComponente() {
        return new Versao(1, 0, 0);
    }
}
