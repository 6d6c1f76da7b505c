// Replacement for the outside library class comum.basedados.Atualizacoes2 (not available): own code, written from its callers.
package comum.basedados;

import componente.Acesso;

/**
 * Database structure update run at each login. The database is created at the current schema by
 * src/main/resources/banco/patrimonio.sql, so there is nothing to migrate and the database is left
 * as it is.
 */
public class Atualizacoes2 {

    public Atualizacoes2(Acesso acesso) {
    }
}
