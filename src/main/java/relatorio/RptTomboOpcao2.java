/*
 * Produces the tombo_opcao2 Jasper report. As in RptTomboOpcao, the constructor opens a progress
 * dialog, and exibirRelatorio loads the organ header, turns each row of the supplied SQL into a
 * Tabela bean, and shows or prints the filled report. The difference is that each asset's values
 * come from its depreciation records. getDepreciado finds the latest entry in the year of
 * dt_depreciacao, up to that date's month. getRelatorio derives the current value, depreciation
 * and acquisition value from that entry, running one extra query per asset row.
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

public class RptTomboOpcao2 {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String sql = "";
    private String titulo = "";
    /**
     * Sent to the report as its own periodo parameter, separate from param_rel.
     */
    private String periodo = "";
    private String param_rel = "";
    private String ativo = "";
    /**
     * Reference date for getDepreciado: its year selects depreciation rows and its month caps
     * them.
     */
    private Date dt_depreciacao;

     public RptTomboOpcao2(Acesso conexao, Boolean visualizar, String sql, String titulo, String periodo, String param_rel,  String ativo,  Date dt_depreciacao, Dialog dlg ) {
        this.acesso = conexao;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.periodo = periodo;
        this.ativo = ativo;
        this.param_rel = param_rel;
        this.dt_depreciacao = dt_depreciacao;
        
        // Same progress setup as RptTomboOpcao. The range stays zero until getRelatorio knows the
        // row count, and update paints the label at once.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, so one call at a time fills the report and drives the shared dialog. A failure
     * while reading the organ is only logged, a report failure shows an error dialog, and the
     * progress dialog is disposed at the end.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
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
        // formata brasao da prefeitura

        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        // Here periodo and param_rel carry different values, whereas RptTomboOpcao sends param_rel
        // for both.
        parametros.put("periodo", periodo);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);
        

        JasperPrint impressao = null;
        try {
            // The compiled layout is read from the classpath and closed in finally.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_opcao2.jasper");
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
     * Requires sql to return PLACA, MATERIAL, SETOR, DT_AQUISICAO, DT_CADASTRO, DOCUMENTO,
     * RESPONSAVEL, ID_TOMBAMENTO and VALOR. An empty result returns an empty list. Otherwise one
     * Tabela is built per row, with the progress bar set before each.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() == 0) {
            return lista;
        }
        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            tab.setPlaca(Util.formatar("0000", qry.getInt("PLACA")));
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
                 
            

            // An empty date string stays empty; any other value is converted from SQL form to
            // display form.
            if ((!qry.getString("DT_AQUISICAO").equals(""))) {
                tab.setDt_aquisicao( Util.parseSqlToBrDate( qry.getString("DT_AQUISICAO")) );
            } else {
                tab.setDt_aquisicao("");
            }

            if ((!qry.getString("DT_CADASTRO").equals(""))) {
                tab.setDt_cadastro( Util.parseSqlToBrDate( qry.getString("DT_CADASTRO")) );
            } else {
                tab.setDt_cadastro("");
            }

            // The DOCUMENTO column fills the nf field.
            tab.setNf(qry.getString("DOCUMENTO"));            
            tab.setResponsavel(qry.getString("RESPONSAVEL"));

            // Index 0 holds the depreciated amount and index 1 the new value. Both are 0.00 when
            // the asset has no depreciation entry for the period.
            Double[] valores = getDepreciado(qry.getInt("ID_TOMBAMENTO"));

            // A nonzero new value replaces VALOR as the current value; a new value of exactly zero
            // falls back to VALOR. Example: VALOR 1000 with an entry of 800 new and 200
            // depreciated gives current 800, depreciation 200 and acquisition 1000. With no entry
            // the result is 1000, 0 and 1000.
            double valor_atual = qry.getDouble("VALOR");
            if (valores[1] != 0.00) {
                valor_atual = valores[1];
            }

            tab.setValor_depreciacao(valores[0]);                        
            
            tab.setValor_atual(valor_atual);
            // The acquisition value is rebuilt as current plus depreciated, not read from a
            // column.
            tab.setValor_aquisicao(valor_atual + valores[0]);
            lista.add(tab);            
        }
        return lista;
    }

    /**
     * Finds the asset's latest depreciation entry. Rows are limited to the year of dt_depreciacao
     * with a month up to its month, sorted newest month first, and only the first row is used.
     * Example: with entries for months 1, 2 and 5 and reference month 3, the month 2 entry is
     * chosen. The id and date parts are concatenated into the SQL text.
     */
    private Double[] getDepreciado(int id_tombamento) {
        Double[] valor_depreciado = new Double[2];
        String sql_depre =  " SELECT D.VALOR_NOVO_DEPRECIADO, D.VALOR_NOVO \n" +
                            "FROM PATRIMONIO_DEPRECIACAO D \n" +
                            "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO \n" +
                            "WHERE T.ID_TOMBAMENTO = " + id_tombamento + "\n" +
                            "AND D.ANO = " + Util.getAno( dt_depreciacao ) + "\n" +
                            "AND D.MES <= " + Util.getMes( dt_depreciacao ) + "\n" +
                            "ORDER BY D.MES DESC ";
        EddyDataSource.Query qry = acesso.newQuery( sql_depre );
        // No matching row gives zeros, which getRelatorio treats as no depreciation.
        if ( qry.next() ){
            valor_depreciado[0] = qry.getDouble("VALOR_NOVO_DEPRECIADO");
            valor_depreciado[1] = qry.getDouble("VALOR_NOVO");
        } else {
            valor_depreciado[0] = 0.00;
            valor_depreciado[1] = 0.00;
        }
        
        return valor_depreciado;
    }

    /**
     * Bean row read by JRBeanCollectionDataSource through its getters, so the property names must
     * match the fields in tombo_opcao2.jasper.
     */
    public class Tabela {

        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_aquisicao;
        private String dt_cadastro;
        private String responsavel;
        private String nf;
        private double valor_atual;
        private double valor_aquisicao;
        private double valor_depreciacao;
      
        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getPatrimonio() {
            return patrimonio;
        }

        public void setPatrimonio(String patrimonio) {
            this.patrimonio = patrimonio;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getDt_cadastro() {
            return dt_cadastro;
        }

        public void setDt_cadastro(String dt_cadastro) {
            this.dt_cadastro = dt_cadastro;
        }

        public String getResponsavel() {
            return responsavel;
        }

        public void setResponsavel(String responsavel) {
            this.responsavel = responsavel;
        }

        public String getNf() {
            return nf;
        }

        public void setNf(String nf) {
            this.nf = nf;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public double getValor_aquisicao() {
            return valor_aquisicao;
        }

        public void setValor_aquisicao(double valor_aquisicao) {
            this.valor_aquisicao = valor_aquisicao;
        }
        
        public double getValor_depreciacao() {
            return valor_depreciacao;
        }

        public void setValor_depreciacao(double valor_depreciacao) {
            this.valor_depreciacao = valor_depreciacao;
        }
             
        
    }
    
  
}
