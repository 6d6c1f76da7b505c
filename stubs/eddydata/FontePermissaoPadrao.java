// Replacement for the outside library class eddydata.FontePermissaoPadrao (not available): own code, written from its callers.
package eddydata;

import componente.Acesso;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * The permissions of one user profile: the items (permission names of the menu items) listed for
 * the profile in USUARIO_PERFIL_PERMISSAO. An administrator (profile &lt;= 0) may use every item.
 */
public class FontePermissaoPadrao {

    /** The callers pass no system id; this program is the only system that uses the table here. */
    private static final String ID_SISTEMA = "PATRIMONIO";

    private final int id_perfil;
    private final Set<String> itens = new HashSet<String>();

    public FontePermissaoPadrao(Acesso acesso, int id_perfil) {
        this.id_perfil = id_perfil;
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "select ITEM from USUARIO_PERFIL_PERMISSAO where ID_PERFIL = ? and ID_SISTEMA = ?");
            ps.setInt(1, id_perfil);
            ps.setString(2, ID_SISTEMA);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                itens.add(rs.getString(1).trim());
            }
            ps.close();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    public boolean isPermitido(String item) {
        return id_perfil <= 0 || itens.contains(item);
    }
}
