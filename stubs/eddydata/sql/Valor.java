// Replacement for the outside library class eddydata.sql.Valor (not available): own code, written from its callers.
package eddydata.sql;

/**
 * Item de combo: o apelido é o texto exibido (toString) e o valor é o que se guarda.
 */
public class Valor {

    private String alias;
    private Object valor;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    @Override
    public String toString() {
        return alias;
    }
}
