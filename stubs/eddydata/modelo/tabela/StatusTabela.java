// Replacement for the outside library class eddydata.modelo.tabela.StatusTabela (not available): own code, written from its callers.
package eddydata.modelo.tabela;

/**
 * Estado de um grid editável controlado por {@link ModeloTeclas}.
 */
public enum StatusTabela {

    NAVEGACAO, INSERCAO, ALTERACAO
}
