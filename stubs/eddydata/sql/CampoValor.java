// Replacement for the outside library class eddydata.sql.CampoValor (not available): own code, written from its callers.
package eddydata.sql;

/**
 * Coluna de uma tabela com o seu tipo (java.sql.Types) e o valor a gravar. Criada por
 * ModeloCadastro.addCampoInterno; o formulário preenche o valor antes de gerar o SQL.
 */
public class CampoValor {

    private final String campo;
    private final int tipo;
    private Object valor;

    public CampoValor(String campo, int tipo, Object valor) {
        this.campo = campo;
        this.tipo = tipo;
        this.valor = valor;
    }

    public String getCampo() {
        return campo;
    }

    public int getTipo() {
        return tipo;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }
}
