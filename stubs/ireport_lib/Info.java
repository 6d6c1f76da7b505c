// Replacement for the outside library class ireport_lib.Info (not available): own code, written from its callers.
package ireport_lib;

import componente.Versao;

/**
 * Version of the report library in use (JasperReports 6.21.4).
 */
public class Info {

    public static Versao getVersaoIReport() {
        return new Versao(6, 21, 4);
    }
}
