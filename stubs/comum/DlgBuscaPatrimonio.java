// Replacement for the outside library class comum.DlgBuscaPatrimonio (not available): own code, written from its callers.
package comum;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Modal asset search (F9 of the movement forms). It lists the organ's assets of the stock (active
 * or written off; only the given sector's when id_setor > 0) whose plate or material name starts
 * with the typed text. OK, Enter or a double click hands the chosen asset to the callback; Cancel,
 * Esc or closing the window hand it null.
 */
public class DlgBuscaPatrimonio extends DlgBusca<DlgBuscaPatrimonio.Patrimonio> {

    public interface Callback {
        void acao(Patrimonio patrimonio);
    }

    /** The asset handed to the callback. */
    public static class Patrimonio {
        private final String placa;
        private final String nome;
        private final Object setor;
        private final Object nomeSetor;
        private final Object nomeSubGrupo;
        private final Object conservacao;

        Patrimonio(String placa, String nome, Object setor, Object nomeSetor, Object nomeSubGrupo, Object conservacao) {
            this.placa = placa;
            this.nome = nome;
            this.setor = setor;
            this.nomeSetor = nomeSetor;
            this.nomeSubGrupo = nomeSubGrupo;
            this.conservacao = conservacao;
        }

        /** PLACA, as digits. */
        public String getPlaca() {
            return placa;
        }

        /** Name of the asset's material. */
        public String getNome() {
            return nome;
        }

        /** ID_SETOR of the asset. */
        public Object getSetor() {
            return setor;
        }

        public Object getNomeSetor() {
            return nomeSetor;
        }

        /** Name of the asset's sub-group (PATRIMONIO_GRUPO_AUDESP). */
        public Object getNomeSubGrupo() {
            return nomeSubGrupo;
        }

        /** CONSERVACAO code, '1' to '5'. */
        public Object getConservacao() {
            return conservacao;
        }
    }

    private static final String[] CONSERVACAO = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVÍVEL"};

    private final Callback callback;
    private final String id_orgao;
    private final int id_estoque;
    private final int id_setor;

    public DlgBuscaPatrimonio(Connection conexao, Callback callback, String id_orgao, int id_estoque, int id_setor) {
        super(conexao, "Busca de Patrimônio", "Placa ou material:", new String[]{"Placa", "Material", "Setor", "Conservação"},
                new int[]{60, 280, 180, 90}, 640);
        this.callback = callback;
        this.id_orgao = id_orgao;
        this.id_estoque = id_estoque;
        this.id_setor = id_setor;
        pesquisar();
        setLocationRelativeTo(null);
    }

    @Override
    protected void ler(String texto) throws SQLException {
        texto = texto + "%";
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR, S.NOME, GA.NOME, T.CONSERVACAO "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " LEFT JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + " WHERE T.ID_ORGAO = ? AND T.ID_ESTOQUE = ? AND T.ATIVO IN ('A', 'B') "
                + (id_setor > 0 ? " AND T.ID_SETOR = ? " : "")
                + " AND (CAST(T.PLACA AS VARCHAR(20)) LIKE ? OR UPPER(M.NOME) LIKE ?) "
                + " ORDER BY T.PLACA";
        PreparedStatement ps = conexao.prepareStatement(sql);
        try {
            int i = 1;
            ps.setString(i++, id_orgao);
            ps.setInt(i++, id_estoque);
            if (id_setor > 0) {
                ps.setInt(i++, id_setor);
            }
            ps.setString(i++, texto);
            ps.setString(i, texto);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String conservacao = aparar(rs.getString(6));
                Patrimonio p = new Patrimonio(rs.getString(1), aparar(rs.getString(2)), rs.getObject(3),
                        aparar(rs.getString(4)), aparar(rs.getString(5)), conservacao);
                String estado = conservacao;
                if (conservacao != null && conservacao.length() == 1 && "12345".contains(conservacao)) {
                    estado = CONSERVACAO[Integer.parseInt(conservacao) - 1];
                }
                adicionar(p, new Object[]{p.getPlaca(), p.getNome(), p.getNomeSetor(), estado});
            }
        } finally {
            ps.close();
        }
    }

    @Override
    protected void entregar(Patrimonio patrimonio) {
        callback.acao(patrimonio);
    }
}
