/*
 * Builds a property listing report with JasperReports and then shows it or prints it. The
 * constructor stores the caller's row query, title, period and two extra parameter texts, and it
 * opens a progress dialog over the given Dialog. exibirRelatorio reads the organization header and
 * calls getRelatorio, which turns each row of the stored query into a Tabela bean. It then fills
 * /rpt/tombo_opcao.jasper and opens a viewer or prints. getRelatorio drives the progress bar and
 * exibirRelatorio disposes it, so an instance serves one run.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

public class RptBalanco {
    private final Acesso acesso;
    private final DlgProgresso progress;
    private Boolean ver_tela=true;
    /**
     * getRelatorio reads the columns PLACA, MATERIAL, SETOR, NUMERO_SERIE, DT_AQUISICAO,
     * DT_CADASTRO, AQUISICAO, CONSERVACAO, VALOR_ATUAL and VALOR from this query's rows by name.
     */
    private String sql="";
    private String titulo="";
    private String periodo="";
    /**
     * param_rel and ativo are passed unchanged to the template under parameters of the same names.
     */
    private String param_rel="";
    private String ativo="";    
    
    /**
     * The progress dialog is owned by the given Dialog and is shown and painted immediately,
     * before any query runs.
     */
    public RptBalanco(Acesso a, Boolean visualizar,String sql,String titulo,String periodo,String param_rel,String ativo,Dialog dlg){
        this.acesso=a;
        this.ver_tela=visualizar;
        this.sql=sql;
        this.titulo=titulo;
        this.periodo=periodo;
        this.ativo=ativo;
        this.param_rel=param_rel;
        this.progress=new DlgProgresso(dlg,0,0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    /**
     * Synchronized, so calls on one instance run one at a time over the shared progress dialog;
     * any exception from the header query, row building, filling or output is reported through
     * Util.erro.
     */
    public synchronized void exibirRelatorio(){       
        // This local sql shadows the field: it reads only the header, and only its first row is
        // used.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = "+ Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry=acesso.newQuery(sql);
        try{
            qry.next();
            String orgao = qry.getString(1);
            byte[] brasao_bytes=qry.getBytes(2);
            ImageIcon brasao = new javax.swing.ImageIcon();
            if(brasao_bytes!=null){  
                brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
            }
            
            String usuario_data = Global.Usuario.nome +" - ";
            usuario_data += Util.parseSqlToBrDate(new Date());
            
            List lista = getRelatorio();
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);                
            
            Map parametros = new HashMap();
            parametros.put("orgao",orgao);
            parametros.put("brasao",brasao.getImage());
            parametros.put("empresa",Global.getRodape());
            parametros.put("usuario_data",usuario_data);
            parametros.put("titulo",titulo);
            parametros.put("periodo",periodo);
            parametros.put("param_rel",param_rel);
            parametros.put("ativo",ativo);
            
            // The inner finally closes the template stream as soon as filling ends, before the
            // report is viewed or printed, whether filling succeeded or not.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_opcao.jasper");
            JasperPrint impressao;
            try{
                impressao =JasperFillManager.fillReport(input,parametros,ds);
            }finally{
                if(input!=null) input.close();
            }
            // The viewer is opened with exit-on-close off; when printing, the progress dialog is
            // hidden first and false skips the print dialog.
            if(ver_tela){
                JasperViewer viewer = new JasperViewer(impressao,false);
                viewer.setVisible(true);
            } else{
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }  
            
        }catch(Exception e){
            progress.dispose();
            Util.erro("Falha ao gerar relatório!",e);
        }
        progress.dispose();
        
    }
    
    /**
     * Runs the stored query and builds one Tabela per row while advancing the progress bar; with
     * no rows it returns an empty list after setting the maximum to zero.
     */
    public List getRelatorio() throws Exception{
        List lista=new ArrayList();
        EddyDataSource.Query qry=acesso.newQuery(sql);
        
        progress.setMaxProgress(qry.getRowCount());
                
        if(qry.getRowCount()==0){
            return lista;
        }
            
        int i=0;
        while(qry.next()){
            // The row index is set before it is incremented, so with 4 rows the bar shows 0 to 3
            // against a maximum of 4.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            // PLACA is formatted with the pattern "0000" through Util.formatar.
            tab.setPlaca(Util.formatar("0000",qry.getInt("PLACA")));
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setN_serie(qry.getString("NUMERO_SERIE"));
            // Empty date strings are kept empty instead of being parsed; DT_CADASTRO fills the
            // incorporation date.
            if(!qry.getString("DT_AQUISICAO").equals(""))
                tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            else
                tab.setDt_aquisicao("");
            if(!qry.getString("DT_CADASTRO").equals(""))
                tab.setDt_incorporacao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            else
                tab.setDt_incorporacao("");
            
            // AQUISICAO codes 1 to 7 map to acquisition labels; any other value leaves the field
            // null.
            if(qry.getString("AQUISICAO").equals("1"))
                tab.setAquisicao("COMPRA");
            if(qry.getString("AQUISICAO").equals("2"))
                tab.setAquisicao("PERMUTA");
            if(qry.getString("AQUISICAO").equals("3"))
                tab.setAquisicao("DOAÇÃO");
            if(qry.getString("AQUISICAO").equals("4"))
                tab.setAquisicao("CESSÃO");
            if(qry.getString("AQUISICAO").equals("5"))
                tab.setAquisicao("IMPLANTAÇÃO");
            if(qry.getString("AQUISICAO").equals("6"))
                tab.setAquisicao("FABRICAÇÃO PRÓPRIA");
            if(qry.getString("AQUISICAO").equals("7"))
                tab.setAquisicao("REINTEGRAÇÃO");
            
            // CONSERVACAO codes 1 to 5 map to condition labels; any other value leaves the field
            // null.
            if(qry.getString("CONSERVACAO").equals("1"))
                tab.setConservacao("EXCELENTE");
            if(qry.getString("CONSERVACAO").equals("2"))
                tab.setConservacao("BOM");
            if(qry.getString("CONSERVACAO").equals("3"))
                tab.setConservacao("REGULAR");
            if(qry.getString("CONSERVACAO").equals("4"))
                tab.setConservacao("RUIM");
            if(qry.getString("CONSERVACAO").equals("5"))
                tab.setConservacao("INSERVÍVEL");
            
            // VALOR_ATUAL becomes the current value and VALOR becomes the acquisition value.
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            tab.setValor_aquisicao(qry.getDouble("VALOR"));
            
            lista.add(tab);
        }
        return lista;
    }
    
    /**
     * One report line as a JavaBean; the bean data source reads it through these getters by
     * property name.
     */
    public class Tabela{
        private String placa,patrimonio,setor,dt_aquisicao,aquisicao,conservacao,n_serie,dt_incorporacao;
        private double valor_atual,valor_aquisicao;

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

        public String getAquisicao() {
            return aquisicao;
        }

        public void setAquisicao(String aquisicao) {
            this.aquisicao = aquisicao;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getN_serie() {
            return n_serie;
        }

        public void setN_serie(String n_serie) {
            this.n_serie = n_serie;
        }

        public double getValor_aquisicao() {
            return valor_aquisicao;
        }

        public void setValor_aquisicao(double valor_aquisicao) {
            this.valor_aquisicao = valor_aquisicao;
        }

        public String getDt_incorporacao() {
            return dt_incorporacao;
        }

        public void setDt_incorporacao(String dt_incorporacao) {
            this.dt_incorporacao = dt_incorporacao;
        }
        
        
        
    }
}
