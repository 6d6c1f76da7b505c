/*
 * Builds a per-group comparison and shows or prints it. For each AUDESP group, the main query's
 * VALOR, minus the sql_b total, is set against the net ledger balance of the group's plan account
 * over a range of months. The constructor stores the queries, year and month range and opens a
 * progress dialog. exibirRelatorio reads the organ's header data, calls getRelatorio, fills
 * grupo_audesp_contabil.jasper and disposes the dialog. getRelatorio runs two extra queries per
 * group row, so its cost grows with the number of groups.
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

public class RptGrupoAudespContabil {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String sql = "";
    /**
     * Must end in a WHERE clause that uses alias G and must select at least three columns, since
     * an AND filter on G.ID_GRUPO_AUDESP and GROUP BY 1,2,3 are appended to it.
     */
    private String sql_b = "";
    private String periodo = "";
    private String tipo_rel = "";
    /**
     * Year used in the ledger query; it comes from the caller and is separate from
     * Global.exercicio, which is what the template receives as exercicio.
     */
    private int ano = 0;
    /**
     * Inclusive month range for the ledger query: mes_1 = 1 and mes_2 = 6 cover months 1 to 6,
     * while mes_1 greater than mes_2 makes BETWEEN match nothing.
     */
    private int mes_1 = 0;
    private int mes_2 = 0;

    /**
     * One report per instance: the progress dialog opened here is disposed at the end of
     * exibirRelatorio.
     */
    public RptGrupoAudespContabil(Acesso a, Boolean visualizar, String sql, String periodo, String sql_b, int ano, int mes_1, int mes_2, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.sql_b = sql_b;
        this.periodo = periodo;
        this.tipo_rel = tipo_rel;
        this.ano = ano;
        this.mes_1 = mes_1;
        this.mes_2 = mes_2;
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {

        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        // Reads the first row only; a failure while reading is printed and leaves the header
        // values that were not yet read null.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);

        byte[] brasao_bytes = null;
        try {
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }

        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = "";
        usuario_data += Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();

        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        try {
            // Fixed template path. The stream is closed in finally, and any failure in filling,
            // viewing or printing shows an error box and logs to the console.
            InputStream input = getClass().getResourceAsStream("/rpt/grupo_audesp_contabil.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (ver_tela) {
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

        progress.dispose();
    }

    /**
     * Returns one bean per main-query row, in query order, or an empty list when there are no
     * rows. Progress is set to the zero-based row index before each row.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        int quantidade = 0;
        double vl_contabil = 0;
        double vl_tombo = 0;
        double vl_diferenca = 0;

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
            vl_tombo = qry.getDouble("VALOR");

            Tabela tab = new Tabela();
            // Only the first row of this grouped query is used, and only its VALOR is subtracted:
            // a main VALOR of 9500 with a row VALOR of 500 gives 9000.
            String sql_baixa = sql_b + " AND G.ID_GRUPO_AUDESP = " + qry.getInt("ID_GRUPO_AUDESP") + " GROUP BY 1,2,3 ";
            EddyDataSource.Query qry_baixa = acesso.newQuery(sql_baixa);
            if (qry_baixa.next()) {
                vl_tombo = vl_tombo - qry_baixa.getDouble("VALOR");
            }

            tab.setId_grupo(qry.getInt("ID_GRUPO_AUDESP"));
            tab.setId_audesp(Util.mascarar("#.#.#.#.#.##.##", (qry.getString("ID_PLANO"))));
            tab.setNome(qry.getString("NOME"));
            tab.setValor_tombo(vl_tombo);

            // Sums debits and credits of the ledger entries for this group's ID_PLANO and the
            // current organ, over months mes_1 to mes_2 of year ano.
            String sql_contabil = "SELECT sum(R.VL_DEBITO) AS VL_DEBITO, sum(R.VL_CREDITO) AS VL_CREDITO FROM CONTABIL_RAZAO R \n"
                    + "INNER JOIN CONTABIL_PLANO_CONTA P ON P.ID_REGPLANO = R.ID_REGPLANO \n"
                    + "WHERE R.ID_EXERCICIO = " + ano
                    + " AND R.ID_ORGAO IN (" + Util.quotarStr(Global.Orgao.id) + ")\n"
                    + "AND P.ID_PLANO = " + Util.quotarStr(qry.getString("ID_PLANO"))
                    + " AND R.MES BETWEEN " + mes_1 + " AND " + mes_2;
            EddyDataSource.Query qry_contabil = acesso.newQuery(sql_contabil);

            if (qry_contabil.next()) {
                // The net balance is debits minus credits: 12000 debit and 2000 credit give 10000.
                vl_contabil = qry_contabil.getDouble(1) - qry_contabil.getDouble(2);
            }

            tab.setValor_contabil(vl_contabil);

            // Positive when the ledger balance exceeds the reduced value: 10000 minus 9000 gives
            // 1000.
            vl_diferenca = vl_contabil - vl_tombo;

            tab.setValor_diferenca(vl_diferenca);

            lista.add(tab);
        }
        return lista;
    }

    /**
     * Bean read by JRBeanCollectionDataSource through its getters. It carries no quantity, so the
     * template works only with the identifiers, the name and the three values.
     */
    public class Tabela {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private double valor_tombo;
        private double valor_contabil;
        private double valor_diferenca;

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
        }

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public double getValor_contabil() {
            return valor_contabil;
        }

        public void setValor_contabil(double valor_contabil) {
            this.valor_contabil = valor_contabil;
        }

        public double getValor_diferenca() {
            return valor_diferenca;
        }

        public void setValor_diferenca(double valor_diferenca) {
            this.valor_diferenca = valor_diferenca;
        }

        public double getValor_tombo() {
            return valor_tombo;
        }

        public void setValor_tombo(double valor_tombo) {
            this.valor_tombo = valor_tombo;
        }

    }
}
