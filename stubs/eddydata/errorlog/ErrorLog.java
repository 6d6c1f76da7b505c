// Replacement for the outside library class eddydata.errorlog.ErrorLog (not available): own code, written from its callers.
package eddydata.errorlog;

import componente.Versao;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Error log of the system: a text file in the working directory that the caller writes System.err
 * into.
 */
public class ErrorLog {

    public static final String ARQUIVO = "errorlog.txt";

    /**
     * Opens ./errorlog.txt for appending and writes a header line for this run (date, system,
     * version and entity).
     */
    public static FileOutputStream iniciarErrorlog(String sistema, Versao versao, String entidade, Object extra) throws IOException {
        FileOutputStream fos = new FileOutputStream(ARQUIVO, true);
        String cabecalho = "\n==== " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())
                + " - " + sistema + " " + versao.getVersao() + " - " + entidade + " ====\n";
        fos.write(cabecalho.getBytes("UTF-8"));
        fos.flush();
        return fos;
    }
}
