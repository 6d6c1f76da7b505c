// Replacement for the outside library class comum.MapaTabelas (not available): own code, written from its callers.
package comum;

import java.util.HashMap;
import java.util.Map;

/**
 * Readable descriptions of the column names that the audit trail (USUARIO_ROTINA.ID) keys its rows
 * by: the primary keys of the program's forms. Any other name is described by itself.
 */
public class MapaTabelas {

    private final Map descricoes = new HashMap();

    public MapaTabelas() {
        descricoes.put("ID_TOMBAMENTO", "Tombamento");
        descricoes.put("ID_SETOR", "Setor");
        descricoes.put("ID_CONSERVA", "Conservação");
        descricoes.put("ID_TRANSFERENCIA", "Transferência");
        descricoes.put("ID_TRANSF_ESTOQUE", "Transferência de estoque");
        descricoes.put("ID_MANUTENCAO", "Manutenção");
        descricoes.put("ID_EMPRESTIMO", "Empréstimo");
        descricoes.put("ID_RECLASSIFICACAO", "Reclassificação");
        descricoes.put("ID_REAVALIACAO", "Reavaliação");
        descricoes.put("ID_GRUPO", "Grupo");
        descricoes.put("ID_MATERIAL", "Material");
    }

    public String getDescricao(Object campo) {
        Object descricao = descricoes.get(campo);
        return descricao != null ? (String) descricao : String.valueOf(campo);
    }
}
