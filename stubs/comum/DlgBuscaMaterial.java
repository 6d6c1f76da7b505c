// Replacement for the outside library class comum.DlgBuscaMaterial (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Modal material search. It lists the materials of the stock (those with an ESTOQUE_SALDO row for
 * it) whose code or name starts with the typed text. OK, Enter or a double click hands the chosen
 * material to the callback; Cancel, Esc or closing the window hand it null.
 */
public class DlgBuscaMaterial extends DlgBusca<DlgBuscaMaterial.Material> {

    public interface Callback {
        void acao(Material material);
    }

    /** The material handed to the callback. */
    public static class Material {
        private final String id_material;
        private final String nome;
        private final String unidade;

        Material(String id_material, String nome, String unidade) {
            this.id_material = id_material;
            this.nome = nome;
            this.unidade = unidade;
        }

        /** ID_MATERIAL, unmasked (the callers mask it with ###.####). */
        public String getId_material() {
            return id_material;
        }

        public String getNome() {
            return nome;
        }

        public String getUnidade() {
            return unidade;
        }
    }

    private Callback callback;
    private int id_estoque;

    /**
     * Every caller passes the same constants for id_grupo (-1), the flags and texto (""); nothing
     * in the callers shows what other values would change, so they, with exercicio and id_orgao,
     * don't narrow the list (materials belong to a stock, not to an organ or year).
     */
    public DlgBuscaMaterial(Connection conexao, int id_estoque, int id_grupo, boolean opcao1, Callback callback,
            int exercicio, String id_orgao, boolean opcao2, boolean opcao3, String texto, boolean opcao4, boolean opcao5) {
        super(conexao, "Busca de Material", "Código ou nome:", new String[]{"Código", "Nome", "Unidade"}, new int[]{80, 450, 80}, 610);
        this.callback = callback;
        this.id_estoque = id_estoque;
        pesquisar();
        setLocationRelativeTo(null);
    }

    /** Same search on the connection of acesso (see the other constructor for the arguments). */
    public DlgBuscaMaterial(Acesso acesso, int id_estoque, int id_grupo, Callback callback, int exercicio,
            String id_orgao, String texto, boolean opcao1, boolean opcao2) {
        this(acesso.getConexao(), id_estoque, id_grupo, false, callback, exercicio, id_orgao, false, false, texto, false, false);
    }

    @Override
    protected void ler(String texto) throws SQLException {
        String sql = "SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE S.ID_ESTOQUE = ? AND (M.ID_MATERIAL LIKE ? OR UPPER(M.NOME) LIKE ?) "
                + " ORDER BY M.NOME";
        PreparedStatement ps = conexao.prepareStatement(sql);
        try {
            ps.setInt(1, id_estoque);
            ps.setString(2, texto.replace(".", "") + "%");
            ps.setString(3, texto + "%");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Material m = new Material(aparar(rs.getString(1)), aparar(rs.getString(2)), aparar(rs.getString(3)));
                adicionar(m, new Object[]{Util.mascarar("###.####", m.getId_material()), m.getNome(), m.getUnidade()});
            }
        } finally {
            ps.close();
        }
    }

    @Override
    protected void entregar(Material material) {
        callback.acao(material);
    }
}
