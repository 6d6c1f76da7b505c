// Replacement for the outside library class eddydata.atualizador.AtualizacaoBd (not available): own code, written from its callers.
// A plain stand-in: it only holds the entry; eddydata.atualizador.Atualizador downloads and replaces nothing.
package eddydata.atualizador;

/**
 * One file that the updater would keep up to date: application id, path of the jar and the version
 * in use.
 */
public class AtualizacaoBd {

    private final Object transacao;
    private final Object id_aplicativo;
    private final String arquivo;
    private final int versao;

    public AtualizacaoBd(Object transacao, Object id_aplicativo, String arquivo, int versao) {
        this.transacao = transacao;
        this.id_aplicativo = id_aplicativo;
        this.arquivo = arquivo;
        this.versao = versao;
    }
}
