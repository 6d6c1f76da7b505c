// Replacement for the outside library class componente.Acesso (not available): own code, written from its callers.
package componente;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Access to the Firebird database named by the settings (servidor, porta, banco, usuario, senha).
 * Holds the main connection (autocommit on); novaTransacao() opens further connections for
 * transactions that the caller commits or rolls back.
 */
public class Acesso {

    private final String url;
    private final String usuario;
    private final String senha;
    private final Connection conexao;
    private String ultimaMensagem = "";

    public Acesso(Propriedades propriedades) throws SQLException {
        url = "jdbc:firebirdsql://" + propriedades.getProperty("servidor") + ":" + propriedades.getProperty("porta")
                + "/" + propriedades.getProperty("banco") + "?charSet=UTF-8";
        usuario = propriedades.getProperty("usuario");
        senha = propriedades.getProperty("senha");
        conexao = conectar();
        conexao.setAutoCommit(true);
        // result sets of the main connection stay readable while other statements run on it
        conexao.setHoldability(ResultSet.HOLD_CURSORS_OVER_COMMIT);
    }

    private Connection conectar() throws SQLException {
        return DriverManager.getConnection(url, usuario, senha);
    }

    /** The main connection (autocommit on). */
    public Connection getConexao() {
        return conexao;
    }

    /** A new connection with autocommit off; the caller commits, rolls back and closes it. */
    public Connection novaTransacao() {
        try {
            Connection c = conectar();
            c.setAutoCommit(false);
            return c;
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void desconectar() {
        try {
            conexao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public Statement createStatement() {
        try {
            return conexao.createStatement();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public PreparedStatement prepareStatement(String sql) {
        try {
            return conexao.prepareStatement(sql);
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
    }

    /** Runs a SELECT on the main connection; the rows are read at once. */
    public EddyDataSource.Query newQuery(String sql) {
        try {
            return new EddyDataSource.Query(conexao, sql);
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
    }

    /** Runs a SELECT on the main connection and hands back its open ResultSet. */
    public ResultSet getQuery(String sql) {
        try {
            return conexao.createStatement().executeQuery(sql);
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
    }

    /** Every row of a SELECT as an Object[] (one element a column). */
    public Vector getMatrizPura(String sql) {
        return getMatrizPura(sql, new Vector());
    }

    /** Adds every row of a SELECT, as an Object[], to the given Vector and returns it. */
    public Vector getMatrizPura(String sql, Vector matriz) {
        try {
            Statement st = conexao.createStatement();
            try {
                ResultSet rs = st.executeQuery(sql);
                int n = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    Object[] linha = new Object[n];
                    for (int i = 1; i <= n; i++) {
                        linha[i - 1] = rs.getObject(i);
                    }
                    matriz.add(linha);
                }
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
        return matriz;
    }

    /** Runs an INSERT/UPDATE/DELETE on the given connection; returns the number of rows affected. */
    public int executarUpdate(Connection conn, String sql) {
        try {
            Statement st = conn.createStatement();
            try {
                return st.executeUpdate(sql);
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
    }

    /** Runs a statement on the main connection; on failure the error text is kept for getUltimaMensagem(). */
    public boolean executarSQL(String sql) {
        try {
            Statement st = conexao.createStatement();
            try {
                st.execute(sql);
            } finally {
                st.close();
            }
            ultimaMensagem = "";
            return true;
        } catch (SQLException ex) {
            ultimaMensagem = ex.getMessage() + "\n" + sql;
            return false;
        }
    }

    public String getUltimaMensagem() {
        return ultimaMensagem;
    }

    /** Next key of a table: the highest idColumn (among the rows matching where, if given) plus one. */
    public int gerarChave(String tabela, String campoId, String where) {
        String sql = "SELECT MAX(" + campoId + ") FROM " + tabela;
        if (where != null && where.trim().length() > 0) {
            sql += " WHERE " + where;
        }
        return primeiroInt(conexao, sql) + 1;
    }

    /** Next value of a Firebird generator. */
    public static int generatorFirebird(Connection conn, String generator) {
        return primeiroInt(conn, "SELECT GEN_ID(" + generator + ", 1) FROM RDB$DATABASE");
    }

    /** Number of rows of a table that match where. */
    public int nItens(String tabela, String where) {
        String sql = "SELECT COUNT(*) FROM " + tabela;
        if (where != null && where.trim().length() > 0) {
            sql += " WHERE " + where;
        }
        return primeiroInt(conexao, sql);
    }

    /** First column of the first row as int (0 when there is no row or the value is null). */
    public int getPrimeiroValorInt(Connection conn, String sql) {
        return primeiroInt(conn, sql);
    }

    private static int primeiroInt(Connection conn, String sql) {
        try {
            Statement st = conn.createStatement();
            try {
                ResultSet rs = st.executeQuery(sql);
                return rs.next() ? rs.getInt(1) : 0;
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex.getMessage() + "\n" + sql, ex);
        }
    }

    /** The database server's current date and time. */
    public java.sql.Date getHorarioServidor() {
        try {
            Statement st = conexao.createStatement();
            try {
                ResultSet rs = st.executeQuery("SELECT CURRENT_TIMESTAMP FROM RDB$DATABASE");
                rs.next();
                return new java.sql.Date(rs.getTimestamp(1).getTime());
            } finally {
                st.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }
}
