// Replacement for the outside library class eddydata.atualizador.AtualizacaoBd (not available): own code, written from its callers.
// A plain stand-in: eddydata.atualizador.Atualizador downloads and replaces nothing, so the entry is not kept.
package eddydata.atualizador;

/**
 * One file that the updater would keep up to date (application id, path of the jar, version in
 * use); the stand-in keeps nothing of it.
 */
public class AtualizacaoBd {

    public AtualizacaoBd(Object transacao, Object id_aplicativo, String arquivo, int versao) {
    }
}
