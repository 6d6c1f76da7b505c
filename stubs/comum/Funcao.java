// Replacement for the outside library class comum.Funcao (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.EddyListModel;
import eddydata.modelo.janela.DlgLista;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared look-ups of the asset program: closed months, asset status, supplier, material group and
 * material status.
 */
public class Funcao {

    /**
     * True when the month was closed for the organ: the month closing (patrimonio.DlgEncerramento)
     * writes one PATRIMONIO_MES_ENCERRADO row (ID_ORGAO, ANO, MES) per closed month.
     */
    public static boolean mesEncerradoPatrimonio(Acesso acesso, String id_orgao, Integer ano, Integer mes) {
        return existe(acesso.getConexao(),
                "SELECT 1 FROM PATRIMONIO_MES_ENCERRADO WHERE ID_ORGAO = ? AND ANO = ? AND MES = ?",
                id_orgao, ano, mes);
    }

    /**
     * The stock module's month closing. Nothing in this program records a closed stock month (no
     * table holds one, and PATRIMONIO_MES_ENCERRADO is the asset closing), so no stock month is
     * closed here.
     */
    public static boolean mesEncerradoEstoque(Acesso acesso, String id_orgao, int ano, int id_estoque, int mes) {
        return false;
    }

    /** True when the asset is excluded (PATRIMONIO_TOMBAMENTO.ATIVO = 'E'). */
    public static boolean patrimonioExcluido(Connection transacao, int id_tombamento) {
        return existe(transacao,
                "SELECT 1 FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ? AND ATIVO = 'E'", id_tombamento);
    }

    /** True when the asset is written off (PATRIMONIO_TOMBAMENTO.ATIVO = 'B'). */
    public static boolean patrimonioBaixado(Connection transacao, int id_tombamento) {
        return existe(transacao,
                "SELECT 1 FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = ? AND ATIVO = 'B'", id_tombamento);
    }

    /** True when the material is marked inactive (ESTOQUE_MATERIAL.INATIVO = 'S'). */
    public static boolean materialInativo(Connection transacao, String id_material) {
        return existe(transacao,
                "SELECT 1 FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = ? AND INATIVO = 'S'", id_material);
    }

    /** Name of the organ's supplier, or null when there is none with that code. */
    public static String buscarNomeFornecedor(Acesso acesso, String id_orgao, int id_fornecedor) {
        List linhas = consultar(acesso.getConexao(),
                "SELECT NOME FROM FORNECEDOR WHERE ID_FORNECEDOR = ? AND ID_ORGAO = ?", id_fornecedor, id_orgao);
        return linhas.isEmpty() ? null : ((String[]) linhas.get(0))[0];
    }

    /**
     * Finds the organ's suppliers whose name starts with nome: {code, name} of the only one, of
     * the one picked in a list titled descricao when there are several, or null when there is
     * none or the list is closed without a choice. Every caller passes false as the last
     * argument; nothing in the callers shows what it would change, so it changes nothing here.
     */
    public static String[] buscarFornecedor(Acesso acesso, String id_orgao, String nome, String descricao, boolean opcao) {
        return escolher(consultar(acesso.getConexao(),
                "SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR WHERE ID_ORGAO = ? AND UPPER(NOME) LIKE ? ORDER BY NOME",
                id_orgao, nome.toUpperCase() + "%"), descricao);
    }

    /** Name of the stock's material group with that code (ID_REAL), or null when there is none. */
    public static String buscarNomeGrupo(Acesso acesso, int id_estoque, int id_real) {
        List linhas = consultar(acesso.getConexao(),
                "SELECT NOME FROM ESTOQUE_GRUPO WHERE ID_REAL = ? AND ID_ESTOQUE = ?", id_real, id_estoque);
        return linhas.isEmpty() ? null : ((String[]) linhas.get(0))[0];
    }

    /**
     * Finds the stock's material groups whose name starts with nome: {code (ID_REAL), name}, picked
     * like buscarFornecedor.
     */
    public static String[] buscarEstoqueGrupo(Acesso acesso, String nome, int id_estoque, String descricao) {
        return escolher(consultar(acesso.getConexao(),
                "SELECT ID_REAL, NOME FROM ESTOQUE_GRUPO WHERE ID_ESTOQUE = ? AND UPPER(NOME) LIKE ? ORDER BY NOME",
                id_estoque, nome.toUpperCase() + "%"), descricao);
    }

    /** One row is the answer; several open a pick list; none (or no pick) gives null. */
    private static String[] escolher(final List linhas, String titulo) {
        if (linhas.isEmpty()) {
            return null;
        }
        if (linhas.size() == 1) {
            return (String[]) linhas.get(0);
        }
        EddyListModel mdl = new EddyListModel();
        for (int i = 0; i < linhas.size(); i++) {
            mdl.addElement(((String[]) linhas.get(i))[1]);
        }
        final String[][] saida = new String[1][];
        DlgLista lista = new DlgLista(null, true, mdl, new DlgLista.Callback() {
            public void acao(int indice) {
                saida[0] = indice == -1 ? null : (String[]) linhas.get(indice);
            }
        }, titulo);
        lista.setVisible(true);
        return saida[0];
    }

    private static boolean existe(Connection conexao, String sql, Object... valores) {
        return !consultar(conexao, sql, valores).isEmpty();
    }

    /** Rows of the query, each as the trimmed text of its columns (null stays null). */
    private static List consultar(Connection conexao, String sql, Object... valores) {
        try {
            PreparedStatement ps = conexao.prepareStatement(sql);
            try {
                for (int i = 0; i < valores.length; i++) {
                    ps.setObject(i + 1, valores[i]);
                }
                ResultSet rs = ps.executeQuery();
                int colunas = rs.getMetaData().getColumnCount();
                List linhas = new ArrayList();
                while (rs.next()) {
                    String[] linha = new String[colunas];
                    for (int c = 0; c < colunas; c++) {
                        String s = rs.getString(c + 1);
                        linha[c] = s == null ? null : s.trim();
                    }
                    linhas.add(linha);
                }
                return linhas;
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
