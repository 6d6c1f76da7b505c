// Replacement for the outside library class componente.EddyDataSource (not available): own code, written from its callers.
package componente;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder of {@link Query}, the read-only cursor that Acesso.newQuery returns.
 */
public class EddyDataSource {

    /**
     * The rows of one SELECT, read at once (so other statements on the same connection don't
     * close it), walked with next() and read by 1-based position or by column label.
     * A null reads as "" (getString), 0 (getInt, getDouble) or null (getObject, getDate, getBytes).
     */
    public static class Query {

        private final List<Object[]> linhas = new ArrayList<Object[]>();
        private final Map<String, Integer> colunas = new HashMap<String, Integer>();
        private int posicao = -1;

        Query(Connection conexao, String sql) throws SQLException {
            Statement statement = conexao.createStatement();
            try {
                ResultSet rs = statement.executeQuery(sql);
                ResultSetMetaData md = rs.getMetaData();
                int n = md.getColumnCount();
                for (int i = n; i >= 1; i--) {
                    // the first column of a repeated label wins
                    colunas.put(md.getColumnLabel(i).toUpperCase(), i);
                }
                while (rs.next()) {
                    Object[] linha = new Object[n];
                    for (int i = 1; i <= n; i++) {
                        linha[i - 1] = rs.getObject(i);
                    }
                    linhas.add(linha);
                }
                rs.close();
            } finally {
                statement.close();
            }
        }

        public boolean next() {
            if (posicao < linhas.size()) {
                posicao++;
            }
            return posicao < linhas.size();
        }

        public int getRowCount() {
            return linhas.size();
        }

        private Object valor(int coluna) {
            if (posicao < 0 || posicao >= linhas.size()) {
                throw new IllegalStateException("Nenhuma linha corrente na consulta.");
            }
            Object[] linha = linhas.get(posicao);
            if (coluna < 1 || coluna > linha.length) {
                throw new IllegalArgumentException("Coluna inexistente: " + coluna);
            }
            return linha[coluna - 1];
        }

        public Object getObject(String coluna) {
            Integer i = colunas.get(coluna.toUpperCase());
            if (i == null) {
                throw new IllegalArgumentException("Coluna inexistente: " + coluna);
            }
            return valor(i);
        }

        public String getString(int coluna) {
            return texto(valor(coluna));
        }

        public String getString(String coluna) {
            return texto(getObject(coluna));
        }

        public int getInt(int coluna) {
            return (int) numero(valor(coluna));
        }

        public int getInt(String coluna) {
            return (int) numero(getObject(coluna));
        }

        public double getDouble(int coluna) {
            return numero(valor(coluna));
        }

        public double getDouble(String coluna) {
            return numero(getObject(coluna));
        }

        public java.util.Date getDate(String coluna) {
            return data(getObject(coluna));
        }

        public byte[] getBytes(int coluna) {
            return bytes(valor(coluna));
        }

        public byte[] getBytes(String coluna) {
            return bytes(getObject(coluna));
        }

        private static String texto(Object o) {
            if (o == null) {
                return "";
            }
            if (o instanceof byte[]) {
                return new String((byte[]) o, StandardCharsets.UTF_8);
            }
            return o.toString();
        }

        private static double numero(Object o) {
            if (o == null) {
                return 0;
            }
            if (o instanceof Number) {
                return ((Number) o).doubleValue();
            }
            if (o instanceof Boolean) {
                return ((Boolean) o) ? 1 : 0;
            }
            String s = texto(o).trim();
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        }

        private static java.util.Date data(Object o) {
            if (o == null || o instanceof java.util.Date) {
                return (java.util.Date) o;
            }
            return java.sql.Date.valueOf(texto(o).trim().substring(0, 10));
        }

        private static byte[] bytes(Object o) {
            if (o == null || o instanceof byte[]) {
                return (byte[]) o;
            }
            return texto(o).getBytes(StandardCharsets.UTF_8);
        }
    }
}
