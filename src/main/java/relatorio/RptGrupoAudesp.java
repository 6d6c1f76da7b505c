/*
 * Builds a report of asset groups, one row per AUDESP group, and either shows it in a viewer or
 * sends it straight to the printer. The constructor stores the caller's SQL and report choice and
 * opens a progress dialog at once. exibirRelatorio then reads the organ's name and crest, calls
 * getRelatorio to turn each row of the main query into a bean, fills the compiled Jasper template
 * named by tipo_rel and closes the dialog. For the plain group template, each row is reduced by
 * the matching totals from sql_b. For any other template, the row is copied as is, with a
 * previous-value column added.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

public class RptGrupoAudesp {

    private final Acesso acesso;
    private final DlgProgresso progress;
    /**
     * True shows the filled report in a viewer window; false hides the progress dialog and prints
     * without a print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Main query; every row must supply QUANTIDADE, VALOR_INICIAL, VALOR, VALOR_DEPRECIADO,
     * ID_GRUPO_AUDESP, ID_PLANO and NOME, plus VALOR_ANTERIOR when tipo_rel is not the plain group
     * template.
     */
    private String sql = "";
    /**
     * Must already end in a WHERE clause that uses alias G, because getRelatorio appends an AND
     * filter on G.ID_GRUPO_AUDESP and then GROUP BY 1,2,3, which also needs at least three
     * selected columns.
     */
    private String sql_b = "";
    private String periodo = "";
    /**
     * Classpath path of the compiled template; it picks both the file to fill and which bean type
     * getRelatorio builds.
     */
    private String tipo_rel = "";

    /**
     * One report per instance: the progress dialog shown here is disposed at the end of
     * exibirRelatorio, so another run needs a new object.
     */
    public RptGrupoAudesp(Acesso a, Boolean visualizar, String sql, String periodo, String sql_b, String tipo_rel, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.sql_b = sql_b;
        this.periodo = periodo;
        this.tipo_rel = tipo_rel;
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog immediately so it is drawn before control returns to the caller and
        // the queries start.
        progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {

        String orgao = null;
        // Only the first row is read; if reading it throws, the exception is printed, orgao stays
        // null and the crest is left empty, but the report is still filled.
        String sql = "SELECT NOME, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);

        byte[] brasao_bytes = null;
        try {
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }

        // An ImageIcon with no image returns null from getImage, so the brasao parameter is null
        // when the row has no crest bytes.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = "";
        usuario_data += Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // The bean list also drives the progress bar, so it has to be built while the dialog is
        // still open, before the dispose at the end.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();

        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        try {
            // The stream is closed in finally whether or not filling succeeds; any exception from
            // filling, viewing or printing ends in an error box and a console line.
            InputStream input = getClass().getResourceAsStream(tipo_rel);
            JasperPrint impressao;
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (ver_tela) {

                // The false flag keeps the viewer's close button from exiting the application.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Reached on both the success path and the caught-failure path, so the dialog is closed
        // either way.
        progress.dispose();
    }

    /**
     * Runs the main query and maps each row to a Tabela or Tabela_Depre bean in query order,
     * returning an empty list when there are no rows. The progress maximum is the row count, and
     * each row sets the progress to its zero-based index before being processed.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        int quantidade = 0;
        double vl_inicial = 0;
        double vl_atual = 0;
        double vl_depre = 0;

        System.out.println("SQL GERAL: " + sql);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0) {
            return lista;
        }

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;

            quantidade = qry.getInt("QUANTIDADE");
            vl_inicial = qry.getDouble("VALOR_INICIAL");
            vl_atual = qry.getDouble("VALOR");
            vl_depre = qry.getDouble("VALOR_DEPRECIADO");

            // Only this exact path takes the subtraction branch; any other tipo_rel string builds
            // Tabela_Depre from the main row alone.
            if (tipo_rel.equals("/rpt/grupo_audesp.jasper")) {
                Tabela tab = new Tabela();
                // One extra query per group. Only its first row is used, and each of its four
                // totals is subtracted from the main row: QUANTIDADE 10 and VALOR 5000 with a row
                // of 2 and 800 give 8 and 4200. With no row, the main values pass through
                // unchanged.
                String sql_baixa = sql_b + " AND G.ID_GRUPO_AUDESP = " + qry.getInt("ID_GRUPO_AUDESP") + " GROUP BY 1,2,3 ";
                System.out.println("SQL BAIXA: " + sql_baixa);
                EddyDataSource.Query qry_baixa = acesso.newQuery(sql_baixa);
                if (qry_baixa.next()) {
                    quantidade = quantidade - qry_baixa.getInt("QUANTIDADE");
                    vl_inicial = vl_inicial - qry_baixa.getDouble("VALOR_INICIAL");
                    vl_atual = vl_atual - qry_baixa.getDouble("VALOR");
                    vl_depre = vl_depre - qry_baixa.getDouble("VALOR_DEPRECIADO");
                }

                tab.setId_grupo(qry.getInt("ID_GRUPO_AUDESP"));
                // ID_PLANO goes through the same mask pattern in both branches before it reaches
                // the report.
                tab.setId_audesp(Util.mascarar("#.#.#.#.#.##.##", (qry.getString("ID_PLANO"))));
                tab.setNome(qry.getString("NOME"));
                tab.setQuantidade(quantidade);
                tab.setValor_inicial(vl_inicial);
                tab.setValor_atual(vl_atual);
                tab.setValor_depre(vl_depre);

                lista.add(tab);

            } else {
                // VALOR_ANTERIOR is read only in this branch, so the main query needs that column
                // only for the non-plain templates.
                double vl_anterior = qry.getDouble("VALOR_ANTERIOR");
                Tabela_Depre tab = new Tabela_Depre();

                tab.setId_grupo(qry.getInt("ID_GRUPO_AUDESP"));
                tab.setId_audesp(Util.mascarar("#.#.#.#.#.##.##", (qry.getString("ID_PLANO"))));
                tab.setNome(qry.getString("NOME"));
                tab.setQuantidade(quantidade);
                tab.setValor_inicial(vl_inicial);
                tab.setValor_atual(vl_atual);
                tab.setValor_anterior(vl_anterior);
                tab.setValor_depre(vl_depre);

                lista.add(tab);
            }
        }

        return lista;
    }

    /**
     * Bean for the non-plain templates. JRBeanCollectionDataSource reads it through its public
     * getters, so the template's field names must match property names such as valor_anterior and
     * id_audesp.
     */
    public class Tabela_Depre {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private int quantidade;
        private double valor_atual;
        private double valor_depre;
        private double valor_inicial;
        private double valor_anterior;

        public double getValor_anterior() {
            return valor_anterior;
        }

        public void setValor_anterior(double valor_anterior) {
            this.valor_anterior = valor_anterior;
        }

        public double getValor_inicial() {
            return valor_inicial;
        }

        public void setValor_inicial(double valor_inicial) {
            this.valor_inicial = valor_inicial;
        }

        public double getValor_depre() {
            return valor_depre;
        }

        public void setValor_depre(double valor_depre) {
            this.valor_depre = valor_depre;
        }

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public int getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(int quantidade) {
            this.quantidade = quantidade;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

    }

    /**
     * Bean for the plain group template, holding a group's totals after the sql_b subtraction; the
     * same getter-to-field-name rule as Tabela_Depre applies.
     */
    public class Tabela {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private int quantidade;
        private double valor_atual;
        private double valor_depre;
        private double valor_inicial;

        public double getValor_inicial() {
            return valor_inicial;
        }

        public void setValor_inicial(double valor_inicial) {
            this.valor_inicial = valor_inicial;
        }

        public double getValor_depre() {
            return valor_depre;
        }

        public void setValor_depre(double valor_depre) {
            this.valor_depre = valor_depre;
        }

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public int getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(int quantidade) {
            this.quantidade = quantidade;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

    }
}
