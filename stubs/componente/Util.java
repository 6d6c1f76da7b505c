// Replacement for the outside library class componente.Util (not available): own code, written from its callers.
package componente;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.KeyboardFocusManager;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Static helpers: messages (JOptionPane), SQL literals, dates (dd/MM/yyyy on screen, yyyy-MM-dd
 * in SQL), Brazilian numbers (1.234,56) and masks ('#' = one character of the value).
 */
public class Util {

    private static final Locale BR = new Locale("pt", "BR");
    private static final String[] MESES = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho",
        "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

    // ------------------------------------------------------------------ messages

    private static Component janelaAtiva() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    public static void mensagemAlerta(String mensagem) {
        JOptionPane.showMessageDialog(janelaAtiva(), mensagem, "Atenção", JOptionPane.WARNING_MESSAGE);
    }

    public static void mensagemInformacao(String mensagem) {
        JOptionPane.showMessageDialog(janelaAtiva(), mensagem, "Informação", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void mensagemErro(String mensagem) {
        JOptionPane.showMessageDialog(janelaAtiva(), mensagem, "Erro", JOptionPane.ERROR_MESSAGE);
    }

    /** Asks a yes/no question; true when the answer is yes. */
    public static boolean confirmado(String mensagem) {
        return JOptionPane.showConfirmDialog(janelaAtiva(), mensagem, "Confirmação", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /** Prints the error (stack trace of an exception) and shows the message with its detail. */
    public static void erro(String mensagem, Object erro) {
        String detalhe;
        if (erro instanceof Throwable) {
            ((Throwable) erro).printStackTrace();
            detalhe = ((Throwable) erro).getMessage();
        } else {
            detalhe = erro == null ? null : erro.toString();
            System.err.println(mensagem + (detalhe == null ? "" : " " + detalhe));
        }
        mensagemErro(detalhe == null || detalhe.isEmpty() ? mensagem : mensagem + "\n" + detalhe);
    }

    /** Empties the text components inside the panel (and inside the panels within it). */
    public static void limparCampos(JPanel painel) {
        limpar(painel);
    }

    private static void limpar(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JTextComponent) {
                ((JTextComponent) filho).setText("");
            } else if (filho instanceof Container && !(filho instanceof JSpinner)
                    && !(filho instanceof JComboBox) && !(filho instanceof JTable)) {
                limpar((Container) filho);
            }
        }
    }

    public static void abrirURL(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            erro("Não foi possível abrir " + url, ex);
        }
    }

    /** Text of a classpath resource (UTF-8); FileNotFoundException when it does not exist. */
    public static String lerTxt(String caminho, Class classe) throws IOException {
        InputStream in = classe.getResourceAsStream(caminho);
        if (in == null) {
            throw new FileNotFoundException(caminho);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // ------------------------------------------------------------------ SQL literals

    /** 'text' with inner quotes doubled; null gives the SQL literal null. */
    public static String quotarStr(Object valor) {
        if (valor == null) {
            return "null";
        }
        return "'" + valor.toString().replace("'", "''") + "'";
    }

    /** Quoted text, or null when blank. */
    public static String parseSqlStr(String valor) {
        return valor == null || valor.trim().isEmpty() ? "null" : quotarStr(valor);
    }

    /** Integer literal of the text, or null when it is not a whole number. */
    public static String parseSqlInt(String valor) {
        return isInteger(valor) ? String.valueOf(Integer.parseInt(valor.trim())) : "null";
    }

    /** Numeric literal (1234.56) of a Brazilian number (1.234,56), or null when blank. */
    public static String parseSqlFloat(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return "null";
        }
        return BigDecimal.valueOf(parseBrStrToDouble(valor)).toPlainString();
    }

    /** Quoted SQL date ('yyyy-MM-dd') of a dd/MM/yyyy text, or null when it is not a date. */
    public static String parseSqlDate(String data) {
        String sql = brToJavaDate(data);
        return sql == null ? "null" : "'" + sql + "'";
    }

    // ------------------------------------------------------------------ dates

    private static Date lerData(String texto) {
        if (texto == null) {
            return null;
        }
        String s = texto.trim();
        String formato;
        if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}([ T].*)?")) {
            // SQL form, possibly with the time after it
            s = s.split("[ T]")[0];
            formato = "yyyy-MM-dd";
        } else if (s.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
            formato = "dd/MM/yyyy";
        } else {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(formato);
        f.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(s, pos);
        return pos.getIndex() == s.length() ? d : null;
    }

    private static String formatarData(Date data, String formato) {
        return new SimpleDateFormat(formato).format(data);
    }

    /** True for a valid date as dd/MM/yyyy (or as the SQL text yyyy-MM-dd). */
    public static boolean isDate(String data) {
        return lerData(data) != null;
    }

    /** Today as dd/MM/yyyy. */
    public static String hoje() {
        return formatarData(new Date(), "dd/MM/yyyy");
    }

    /** yyyy-MM-dd of a dd/MM/yyyy text, or null when it is not a date. */
    public static String brToJavaDate(String data) {
        Date d = lerData(data);
        return d == null ? null : formatarData(d, "yyyy-MM-dd");
    }

    /** dd/MM/yyyy of a date or of a SQL date text; "" for null or blank. */
    public static String parseSqlToBrDate(Object data) {
        if (data == null) {
            return "";
        }
        if (data instanceof Date) {
            return formatarData((Date) data, "dd/MM/yyyy");
        }
        String s = data.toString();
        Date d = lerData(s);
        return d == null ? s.trim() : formatarData(d, "dd/MM/yyyy");
    }

    /** Date of a dd/MM/yyyy text, or null. */
    public static Date parseBrStrToDate(String data) {
        return lerData(data);
    }

    /** The date itself, or the date of a dd/MM/yyyy (or yyyy-MM-dd) text; null otherwise. */
    public static Date extrairDate(Object valor) {
        if (valor == null || valor instanceof Date) {
            return (Date) valor;
        }
        return lerData(valor.toString());
    }

    /** yyyy-MM-dd of a date (or of a date text). */
    public static String parseDateToXML(Object data) {
        Date d = extrairDate(data);
        return d == null ? null : formatarData(d, "yyyy-MM-dd");
    }

    public static Date addDay(Date data, int dias) {
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        c.add(Calendar.DAY_OF_MONTH, dias);
        return c.getTime();
    }

    private static int campo(Date data, int campo) {
        Calendar c = Calendar.getInstance();
        c.setTime(data);
        return c.get(campo);
    }

    public static int getDia(Date data) {
        return campo(data, Calendar.DAY_OF_MONTH);
    }

    /** Month 1 to 12. */
    public static int getMes(Date data) {
        return campo(data, Calendar.MONTH) + 1;
    }

    public static int getAno(Date data) {
        return campo(data, Calendar.YEAR);
    }

    /** Name of month 1 to 12, e.g. "Janeiro". */
    public static String getNomeMes(int mes) {
        return MESES[mes - 1];
    }

    // ------------------------------------------------------------------ numbers and text

    private static DecimalFormat formato(String padrao) {
        return new DecimalFormat(padrao, new DecimalFormatSymbols(BR));
    }

    /** 1234.56 as "1.234,56". */
    public static String parseSqlToBrFloat(double valor) {
        return formato("#,##0.00").format(valor);
    }

    /** 1234.56 from "1.234,56"; 0 when blank. */
    public static double parseBrStrToDouble(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(valor.trim().replace(".", "").replace(',', '.'));
    }

    /** The number of a value or of a text (Brazilian when it has a comma); 0 when there is none. */
    public static double extrairDouble(Object valor) {
        if (valor instanceof Number) {
            return ((Number) valor).doubleValue();
        }
        if (valor == null) {
            return 0;
        }
        String s = valor.toString().trim();
        try {
            return s.indexOf(',') >= 0 ? parseBrStrToDouble(s) : Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** Like extrairDouble: 0 when the text holds no number. */
    public static double tentarExtrairDouble(String valor) {
        return extrairDouble(valor);
    }

    /** The whole number of a value or of a text; 0 when there is none. */
    public static int extrairInteiro(Object valor) {
        if (valor instanceof Number) {
            return ((Number) valor).intValue();
        }
        if (valor == null) {
            return 0;
        }
        String s = valor.toString().trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException ex) {
            return (int) extrairDouble(s);
        }
    }

    public static int extrairInteiro(int valor) {
        return valor;
    }

    /** Text of a value; "" for null. */
    public static String extrairStr(Object valor) {
        return valor == null ? "" : valor.toString();
    }

    /** Text of a number without needless decimals, decimal comma as typed on the screens: 5 gives "5", 2.5 gives "2,5". */
    public static String extrairStr(double valor) {
        return BigDecimal.valueOf(valor).stripTrailingZeros().toPlainString().replace('.', ',');
    }

    public static boolean isInteger(String valor) {
        if (valor == null) {
            return false;
        }
        try {
            Integer.parseInt(valor.trim());
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Cuts (does not round) the value to the given number of decimals. */
    public static double truncarValor(double valor, int casas) {
        return BigDecimal.valueOf(valor).setScale(casas, RoundingMode.DOWN).doubleValue();
    }

    /** A number (or numeric text) in a DecimalFormat pattern, e.g. formatar("0000", 12) gives "0012". */
    public static String formatar(String padrao, Object valor) {
        if (valor == null) {
            return "";
        }
        if (valor instanceof Number) {
            return formato(padrao).format(valor);
        }
        String s = valor.toString().trim();
        try {
            return formato(padrao).format(new BigDecimal(s));
        } catch (NumberFormatException ex) {
            return s;
        }
    }

    public static String formatarDecimal(String padrao, int valor) {
        return formato(padrao).format(valor);
    }

    /** Puts the value into the mask: each '#' takes the next character, e.g. ("###.####", "0010001") gives "001.0001". */
    public static String mascarar(String mascara, String valor) {
        String v = extrairStr(valor);
        StringBuilder sb = new StringBuilder();
        int j = 0;
        for (int i = 0; i < mascara.length() && j < v.length(); i++) {
            char m = mascara.charAt(i);
            if (m == '#') {
                sb.append(v.charAt(j++));
            } else {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /** Removes the mask's literal characters from the text, e.g. ("###.####", "001.0001") gives "0010001". */
    public static String desmascarar(String mascara, String texto) {
        String t = extrairStr(texto);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c == '#' || mascara.indexOf(c) < 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static class Texto {

        /** The number with leading zeros to the given length, e.g. strZero(4, 2) gives "04". */
        public static String strZero(int valor, int tamanho) {
            return String.format("%0" + tamanho + "d", valor);
        }
    }
}
