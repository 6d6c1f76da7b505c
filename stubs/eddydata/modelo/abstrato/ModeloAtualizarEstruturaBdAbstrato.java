// Replacement for the outside library class eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato (not available): own code, written from its callers.
package eddydata.modelo.abstrato;

import componente.Acesso;

/**
 * Brings the database structure up to date; handed to the login, which runs it after connecting.
 */
public abstract class ModeloAtualizarEstruturaBdAbstrato {

    public abstract void atualizar(Acesso acesso);
}
