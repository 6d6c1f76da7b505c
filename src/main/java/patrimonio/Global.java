/*
 * Holds process-wide application state in public static fields: version values, configuration
 * flags, the current user, organ and competence period, and a lazily created partner object used
 * for the report footer. Nothing here is per instance, so every reader sees the last value written
 * anywhere in the program. Competencia formats its month and year either as fixed-width strings or
 * as integers.
 */
package patrimonio;

import componente.Parceiro;
import componente.Propriedades;
import componente.Util;
import componente.Versao;

import java.text.DecimalFormat;
import java.util.Date;

public class Global {

    public static Versao versao        = new Versao(21, 12, 01);
    public static Versao versaoMinima = new Versao( 11, 3, 2);
    public static final String id_aplicativo = "PATRIMONIO";

    public static String  entidade;
    public static String  descTermo;

    public static Propriedades propriedades;
    public static final String arquivoConfiguracao = "acesso.ini";

    public static boolean cadgrupo;
    public static boolean placaAutomatica;
    public static boolean grupoSecundario;
    public static int     exercicio;
    public static int     id_estoque;
    public static int     id_setorPrimario;
    public static boolean administrador;
    public static boolean depreAnual;
    public static boolean bloqIncorpManual;
    public static boolean bloqIncorpLote;
    public static boolean exigeIncorpGrupo;
    public static boolean BloqAquisCompra;
    public static boolean depreDtReavaliacao;
    private static Parceiro parceiro;
    /**
     * Pattern passed to Util.formatarDecimal by the loan grids to render the codes in columns 0
     * and 1.
     */
    public static final String maskara_codigo_geral = "00000";
    public static final String urlWiki = "http://www2.fornecedor.example/helpwiki/index.php/Patrimonio";
    public static boolean bloqEstoqueDif;
    public static boolean controleConserv;
    public static boolean incorporaIndividual;
    public static String  responsavel;
    public static String  cargo_responsavel;

    public static boolean carregarImagemBusca;
    public static boolean alterarSubGrupo;
    public static boolean incorporarSemEmpenho;
    public static boolean totalizacaoAtualizada;
    public static boolean DepreciacaoDia15;

    static public class Usuario{
        /**
         * Defaults are empty strings and -1 for the numeric fields until something assigns them.
         */
        public static String nome = "";
        public static String login = "";
        public static int id_setor = -1;
        public static int perfil   = -1;
    }

    static public class Orgao{
        public static String id = "";
        public static byte tipo = 0;
        public static String nome = "";
    }

    static public class Competencia{
        public static int  ano = 0;
        public static byte mes = 0;

        /**
         * Month padded to two digits, then year padded to four; mes 3 and ano 987 give "03" +
         * "0987" = "030987".
         */
        public static String obterCompetencia(){
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("00");
            String smes = format.format(mes);
            format.applyPattern("0000");
            String sano = format.format(ano);

            return smes + sano;
        }
         /**
          * Same month-then-year order for any date, but the year is appended without padding, so
          * only the month is fixed-width.
          */
         public static String obterCompetencia(Date data){
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("00");
            String smes = format.format(Util.getMes(data));
            format.applyPattern("0000");
            String sano = Util.getAno(data) + "";

            return smes + sano;
        }
        /**
         * Year first, then month, parsed as an int so later periods give larger numbers; ano 987
         * and mes 3 give "0987" + "03", which is 98703.
         */
        public static int getValue(){
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("00");
            String smes = format.format(mes);
            format.applyPattern("0000");
            String sano = format.format(ano);

            return Integer.parseInt(sano + smes);
        }
        /**
         * Same result as getValue() but for the given month and year instead of the stored ones.
         */
        public static int getValue(byte mes, int ano){
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("00");
            String smes = format.format(mes);
            format.applyPattern("0000");
            String sano = format.format(ano);

            return Integer.parseInt(sano + smes);
        }
    }

    /**
     * Creates the default partner on first use. setParceiro replaces it, and setting null makes
     * the next call create a default again.
     */
    public static Parceiro getParceiro() {
        if (parceiro==null) parceiro = new Parceiro(Parceiro.Parceiria.eddydata);
        return parceiro;
    }

    public static void setParceiro(Parceiro aParceiro) {
        parceiro = aParceiro;
    }

    /**
     * The footer is the partner's toString, so calling this creates the default partner if none
     * was set.
     */
    public static String getRodape(){
        return getParceiro().toString();
    }

}
