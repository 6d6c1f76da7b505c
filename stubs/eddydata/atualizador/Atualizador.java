// Replacement for the outside library class eddydata.atualizador.Atualizador (not available): own code, written from its callers.
// A plain stand-in for the web updater: it finds no update and downloads or replaces nothing.
package eddydata.atualizador;

import componente.Acesso;
import componente.Versao;

import java.io.IOException;
import java.sql.SQLException;

/**
 * There is no update source here: the release note and the files handed in are not used,
 * atualizar() and atualizarViaWeb() change nothing and possuiAtualizacaoWeb() is false.
 */
public class Atualizador {

    private final Acesso acesso;

    public Atualizador(Acesso acesso, Versao versao) {
        this.acesso = acesso;
    }

    public void setNotaVersao(String notaVersao) {
    }

    /**
     * The connection of the Acesso given to the constructor.
     */
    public Object getTransacao() {
        return acesso.getConexao();
    }

    public void addAtualizacao(AtualizacaoBd atualizacao) {
    }

    /**
     * No newer files are kept anywhere, so nothing is replaced.
     */
    public void atualizar() throws SQLException, IOException {
    }

    public boolean possuiAtualizacaoWeb() {
        return false;
    }

    /**
     * Never reached while possuiAtualizacaoWeb() is false; downloads nothing.
     */
    public void atualizarViaWeb() {
    }
}
