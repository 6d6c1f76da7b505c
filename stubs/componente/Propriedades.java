// Replacement for the outside library class componente.Propriedades (not available): own code, written from its callers.
package componente;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Settings kept in a properties file (e.g. acesso.ini in the working directory).
 */
public class Propriedades extends Properties {

    private final String arquivo;

    public Propriedades(String arquivo) {
        this.arquivo = arquivo;
    }

    public void carregar() throws IOException {
        InputStream in = new FileInputStream(arquivo);
        try {
            load(in);
        } finally {
            in.close();
        }
    }

    public void salvar() throws IOException {
        OutputStream out = new FileOutputStream(arquivo);
        try {
            store(out, null);
        } finally {
            out.close();
        }
    }
}
