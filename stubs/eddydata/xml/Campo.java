// Replacement for the outside library class eddydata.xml.Campo (not available): own code, written from its callers.
package eddydata.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * Elemento de um XML lido por {@link ParserBasico}: o nome da tag, o texto e os elementos filhos.
 */
public class Campo {

    private final String nomeCampo;
    private final String conteudo;
    private final List<Campo> filhos = new ArrayList<Campo>();

    Campo(String nomeCampo, String conteudo) {
        this.nomeCampo = nomeCampo;
        this.conteudo = conteudo;
    }

    public Object getNomeCampo() {
        return nomeCampo;
    }

    public String getConteudo() {
        return conteudo;
    }

    public List<Campo> getFilhos() {
        return filhos;
    }
}
