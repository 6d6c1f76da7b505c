// Replacement for the outside library class comum.Contabilizacao (not available): own code, written from its callers.
package comum;

import componente.Acesso;

/**
 * The accounting module's postings. Its only caller (ImportarBensImoveis.recalcularCaixa, itself
 * never called) asks for the cash balances of a date to be recomputed for the REO and REE kinds.
 * This program's database keeps no cash balances (no table holds them), so there is nothing to
 * recompute.
 */
public class Contabilizacao {

    public static void atualizarCaixa(Acesso acesso, String data, String tipo, String id_orgao, int exercicio) {
    }
}
