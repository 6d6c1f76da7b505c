// Replacement for the outside library class componente.Versao (not available): own code, written from its callers.
package componente;

/**
 * Version sistema.revisao.correcao; revisao and correcao run from 0 to 99.
 */
public class Versao {

    private int sistema;
    private int revisao;
    private int correcao;

    public Versao(int sistema, int revisao, int correcao) {
        this.sistema = sistema;
        this.revisao = revisao;
        this.correcao = correcao;
    }

    /** Comparable number, e.g. 21.12.01 gives 211201. */
    public int getIntValue() {
        return sistema * 10000 + revisao * 100 + correcao;
    }

    /** Text such as "21.12.01". */
    public String getVersao() {
        return String.format("%d.%02d.%02d", sistema, revisao, correcao);
    }

    public int getSistema() {
        return sistema;
    }

    public void setSistema(int sistema) {
        this.sistema = sistema;
    }

    public int getRevisao() {
        return revisao;
    }

    public void setRevisao(int revisao) {
        this.revisao = revisao;
    }

    public int getCorrecao() {
        return correcao;
    }

    public void setCorrecao(int correcao) {
        this.correcao = correcao;
    }
}
