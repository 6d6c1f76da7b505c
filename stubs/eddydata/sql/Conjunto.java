// Replacement for the outside library class eddydata.sql.Conjunto (not available): own code, written from its callers.
package eddydata.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de valores SQL já formatados; toString() dá a lista entre parênteses para um IN,
 * por exemplo ('000012', '000013').
 */
public class Conjunto {

    private final List<String> elementos = new ArrayList<String>();

    public void addElemento(String elemento) {
        elementos.add(elemento);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < elementos.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(elementos.get(i));
        }
        return sb.append(")").toString();
    }
}
