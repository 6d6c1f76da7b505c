// Replacement for the outside library class eddydata.modelo.tabela.CorTabela (not available): own code, written from its callers.
package eddydata.modelo.tabela;

import java.awt.Color;

/**
 * Cores de texto das linhas de um grid em inserção e em alteração.
 */
public class CorTabela {

    public static final Color CorInsercao = new Color(0, 0, 153);
    public static final Color CorAlteracao = new Color(153, 0, 0);
}
