/*
 * Builds a Jasper report that lists assets by accounting group and sets each asset's value beside
 * the balance of its ledger account, then shows it on screen or prints it. The constructor stores
 * the filters and opens a progress dialog right away. exibirRelatorio reads the organ's header
 * data, calls getRelatorio to turn each row of the caller's query into a Tabela bean, and fills
 * the compiled report named by tipo_rel. getRelatorio calls getVlTombo for every row and runs a
 * ledger query whenever the account code changes. Both methods share the progress dialog, which
 * exibirRelatorio disposes at the end, so the constructor must run first.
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

public class RptGrupoEstoque {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Main query run by getRelatorio. It must return ID_TOMBAMENTO, VALOR_INICIAL, COD_GRUPO,
     * ID_AUDESP, NOME and NOME_GRUPO.
     */
    private String sql = "";
    private String sql_b = "";
    private String periodo = "";
    /**
     * Classpath path of the compiled report, which exibirRelatorio opens with getResourceAsStream.
     */
    private String tipo_rel = "";
    /**
     * Inclusive exercise range for the ledger sums. ano_f on its own also sets the depreciation
     * year in getVlTombo.
     */
    private int ano_i = 0;
    private int ano_f = 0;
    private int mes_1 = 0;
    /**
     * Last month counted, both in the ledger sums and in the depreciation lookup.
     */
    private int mes_2 = 0;
    private String where_depre = "";
    private String referencia = "";
          

    public RptGrupoEstoque(Acesso a, Boolean visualizar, String sql, String periodo, String sql_b, String tipo_rel, int ano_i, int ano_f, int mes_1, int mes_2, String where_depre, String referencia, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.sql_b = sql_b;
        this.periodo = periodo;
        this.tipo_rel = tipo_rel;
        this.ano_i = ano_i;
        this.ano_f = ano_f;
        this.mes_1 = mes_1;
        this.mes_2 = mes_2;
        this.where_depre = where_depre;
        this.referencia = referencia;
        
        // The dialog appears before any query runs and stays up until exibirRelatorio disposes it.
        // Calling update with the dialog's own graphics paints the label at once.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.setAlwaysOnTop(false);
        progress.update(progress.getGraphics());
    }
    
    /**
     * Calls on one instance run one at a time because they share the progress dialog. A failure
     * while reading the organ row is only logged, so the report still fills with the values read
     * before it and null for the rest.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;       

        //recebendo parâmetros do orgão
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

        // Footer text in the form "user name - date", where the date is today as converted by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());

        //Gerando relatório
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);
        parametros.put("referencia", referencia);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        JasperPrint impressao = null;
        try {
            InputStream input = getClass().getResourceAsStream(tipo_rel);
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            // The preview viewer does not close the application when it is closed. The print path
            // hides the dialog first and sends the report to the default printer with no print
            // dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            // One message covers loading, filling, viewing and printing. The progress dialog is
            // disposed afterwards either way.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * Returns one Tabela per row in query order, or an empty list when there are no rows. Progress
     * moves up by one per row, up to the row count.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        double vl_contabil = 0.00;
        double vl_tombo = 0.00;
        double vl_diferenca = 0.00;
        String id_audesp = "";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() == 0) {
            return lista;
        }
        int i = 0;
        String controle = "";
        while (qry.next()) {
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            
            // A nonzero depreciated value replaces the initial value. VALOR_INICIAL 1000 with a
            // latest depreciation of 850 gives vl_bem 850; with no depreciation row, getVlTombo
            // returns 0 and 1000 is kept.
            double valor_total = getVlTombo(qry.getInt("ID_TOMBAMENTO"));
            double valor_atual = qry.getDouble("VALOR_INICIAL");
            if (valor_total != 0) {
                valor_atual = valor_total;
            }
            
            tab.setVl_bem(valor_atual);
            tab.setId_grupo(qry.getInt("COD_GRUPO"));
            tab.setGrupo(Util.mascarar("#.#.#.#.#.##.##", qry.getString("ID_AUDESP")) + " - "+qry.getString("NOME"));
            tab.setNome(qry.getString("NOME_GRUPO"));
            // The ledger is queried only when the account code differs from the previous row's.
            // Rows sorted by ID_AUDESP therefore cost one query per account. A repeated code skips
            // the query, and that bean keeps its default vl_contabil of 0.
            if (!controle.equals(qry.getString("ID_AUDESP"))) {
                String sql_contabil = "SELECT sum(R.VL_DEBITO) AS VL_DEBITO, sum(R.VL_CREDITO) AS VL_CREDITO FROM CONTABIL_RAZAO R \n"
                                        +"INNER JOIN CONTABIL_PLANO_CONTA P ON P.ID_REGPLANO = R.ID_REGPLANO \n"
                                        +"WHERE R.ID_ORGAO IN ("+Util.quotarStr(Global.Orgao.id)+")\n"
                                        +"AND P.ID_PLANO IN ("+Util.quotarStr(qry.getString("ID_AUDESP"))+") "
                                        +"AND (R.ID_EXERCICIO >= "+this.ano_i+" AND R.ID_EXERCICIO <= "+this.ano_f+") "
                                        +"and r.mes <= "+this.mes_2;

                EddyDataSource.Query qry_contabil = acesso.newQuery(sql_contabil);
                if (qry_contabil.next()) {
                    // Balance is debits minus credits: 5000 debited and 1200 credited give 3800.
                    // If no row comes back, the value from the previous account is kept.
                    vl_contabil = qry_contabil.getDouble(1) - qry_contabil.getDouble(2);
                }
                controle = qry.getString("ID_AUDESP");

                tab.setVl_contabil(vl_contabil);
            }
            // The difference uses the method-level vl_contabil, so rows that skip the ledger query
            // are compared with the last balance computed.
            vl_diferenca = vl_contabil - vl_tombo;
            tab.setDiferenca(vl_diferenca);

            lista.add(tab);
            id_audesp = qry.getString("ID_AUDESP");
        }
        return lista;
    }
    
    
    
    //METODOS PRIVADOS
    private double getVlTombo(int id_tombamento){
        // Reads depreciation rows (VALOR_NOVO_DEPRECIADO plus VALOR_NOVO) for the asset in year
        // ano_f up to month mes_2, newest month first, and keeps only the first row. With rows for
        // months 3 and 7 and mes_2 = 9, month 7's value is returned. With no row it returns 0.
        double valor = 0.00;
        String sql_depre =  " SELECT (D.VALOR_NOVO_DEPRECIADO + D.VALOR_NOVO) AS VALOR\n"+
                            "FROM PATRIMONIO_DEPRECIACAO D \n"+
                            "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO \n"+
                            "WHERE T.ID_TOMBAMENTO = "+id_tombamento+"\n"+
                            "AND D.ANO = "+this.ano_f+"\n"+
                            "AND D.MES <= "+this.mes_2+"\n"+
                            "ORDER BY D.MES DESC ";
        EddyDataSource.Query qry = acesso.newQuery(sql_depre);
        if(qry.next()){
            valor = qry.getDouble("VALOR");
        }
        return valor;
    }

    /**
     * Bean for one report line. JRBeanCollectionDataSource reads it through the getters, so the
     * report's field names must match these property names.
     */
    public class Tabela {

        private int id_grupo;
        private String grupo;
        private String nome;
        private double vl_bem;
        private double vl_contabil;
        private double diferenca;

        public double getDiferenca() {
            return diferenca;
        }

        public void setDiferenca(double diferenca) {
            this.diferenca = diferenca;
        }

        public String getGrupo() {
            return grupo;
        }

        public void setGrupo(String grupo) {
            this.grupo = grupo;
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

        public double getVl_bem() {
            return vl_bem;
        }

        public void setVl_bem(double vl_bem) {
            this.vl_bem = vl_bem;
        }

        public double getVl_contabil() {
            return vl_contabil;
        }

        public void setVl_contabil(double vl_contabil) {
            this.vl_contabil = vl_contabil;
        }
    }
    
}
