/*
 * Builds a kit term report for one sector with JasperReports, then shows it in a window or prints
 * it. The constructor stores the caller's row query, the sector id and name, and opens a progress
 * dialog owned by the given Dialog. exibirRelatorio reads the organ header and looks up the
 * sector's responsible person, name and cargo. It then calls getRelatorio, which runs the caller's
 * query and fills one Tabela bean per row, and fills /rpt/termo_kit.jasper before disposing the
 * dialog. The caller's query must return every column getRelatorio reads by name.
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

public class RptTermoKit {
    
    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true; 
    /**
     * Row query supplied by the caller and run as is by getRelatorio; the local sql in
     * exibirRelatorio is a different query.
     */
    private String sql = "";
    /**
     * titulo, periodo, param_rel and ativo are passed unchanged to the template under parameters
     * of the same names.
     */
    private String titulo = "";
    private String periodo = "";
    private String param_rel = "";
    private String ativo = "";
    /**
     * cargo, responsavel and nome_setor are overwritten in exibirRelatorio by the sector lookup,
     * but only when the looked-up column is non-empty.
     */
    private String cargo = "";
    private String responsavel = "";
    private String nome_setor = "";
    private int id_setor = 0;
    
    /**
     * The progress dialog is owned by the caller's Dialog and painted at once, before any query
     * runs.
     */
    public RptTermoKit(Acesso acesso, Boolean visualizar, String sql, int id_setor, String nome_setor, Dialog dlg){ 
        
         this.acesso = acesso; 
         ver_tela = visualizar; 
         this.sql = sql;
         titulo = titulo;
         periodo = periodo;
         ativo = ativo;
         this.nome_setor = nome_setor;
         this.id_setor = id_setor;
         param_rel = param_rel;
         progress = new DlgProgresso(dlg,0,0);
         progress.getLabel().setText("Preparando relatório...");
         progress.setMinProgress(0);
         progress.setVisible(true);
         progress.update(progress.getGraphics());
        
    }
    
    /**
     * Synchronized so two calls on one instance do not drive the shared progress dialog at the
     * same time.
     */
    public synchronized void exibirRelatorio(){
        String cidade=null, endereco=null, setor=null, estado=null, orgao=null;
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO " +
                     "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id); 
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try{
            // Exceptions while reading the organ row are only logged, so the report can continue
            // with orgao still null.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        }catch(Exception e){
            System.out.println("Falha ao obter orgao. " + e);
        }
        ImageIcon brasao = new ImageIcon();
        if(brasao_bytes!=null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        
        // When no sector row matches, responsavel and cargo keep their defaults and nome_setor
        // keeps the constructor value. Otherwise the name becomes id and name, for example 12 and
        // "ALMOX" give "12 - ALMOX".
        String sql_setor = "SELECT ID_SETOR, NOME, RESPONSAVEL, CARGO FROM PATRIMONIO_SETOR "
                + " WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
        if(qry_setor.next()){
            if(!qry_setor.getString("RESPONSAVEL").equals(""))
                responsavel = qry_setor.getString("RESPONSAVEL");
            if(!qry_setor.getString("NOME").equals(""))
                nome_setor = qry_setor.getString("ID_SETOR") + " - " + qry_setor.getString("NOME");
            if(!qry_setor.getString("CARGO").equals(""))
                cargo = qry_setor.getString("CARGO");
            
        }

        // Called outside any try block, so an exception here leaves this method before the
        // parameters are built.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("periodo", periodo);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);
        parametros.put("setor", nome_setor);
        parametros.put("responsavel", responsavel);
        parametros.put("cargo", cargo);
        // data_hoje here is today's date from Util.hoje(); descricao is the term text kept in
        // Global.descTermo.
        parametros.put("data_hoje", Util.hoje());
        parametros.put("descricao", Global.descTermo);
        
        JasperPrint impressao = null;
        try{
            // The finally block closes the template stream whether or not the fill succeeds; it is
            // null when the resource is absent.
            InputStream input = getClass().getResourceAsStream("/rpt/termo_kit.jasper");
            try{
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally{
                if(input != null) input.close();
            }
           
            // The viewer does not exit the application on close. Printing hides the progress
            // dialog first and uses no print dialog.
            if(ver_tela){
               JasperViewer viewer = new JasperViewer(impressao, false);
               viewer.setVisible(true);
            } else{
               progress.setVisible(false);
               JasperPrintManager.printReport(impressao, false);
            }
       } catch(Exception e){
           JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
           System.out.println("Falha ao gerar relatorio. " + e);
       }
        progress.dispose();
    }
    
    /**
     * Runs the caller's query; zero rows return an empty list without creating any bean.
     */
    public List getRelatorio(){
        List lista = new ArrayList(); 
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0) return lista;
        int i = 0;
        while(qry.next()){
            // Progress is set before the counter is incremented, so with n rows the bar shows 0 to
            // n-1.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            
            if(!qry.getString("ID_KIT").equals(""))
                tab.setId_kit(qry.getString("ID_KIT"));
            else
                tab.setId_kit("");
            
            if(!qry.getString("SEQUENCIA").equals(""))
                tab.setSequencia(qry.getString("SEQUENCIA"));
            else
                tab.setSequencia("");
            
            // Placa is kept as an int, so no zero padding is applied here.
            tab.setPlaca(qry.getInt("PLACA"));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            
            // The date is converted by Util.parseSqlToBrDate only when the column is non-empty;
            // otherwise it is stored as "".
            if(!qry.getString("DT_AQUISICAO").equals(""))
                tab.setAquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            else
                tab.setAquisicao("");
            
            tab.setDocumento(qry.getString("DOCUMENTO"));
            // Codes 1 to 5 map to condition labels; any other value leaves conservacao null.
            if(qry.getString("CONSERVACAO").equals("1")){
                 tab.setConservacao("EXCELENTE");
             }
             if(qry.getString("CONSERVACAO").equals("2")){
                 tab.setConservacao("BOM");
             }
             if(qry.getString("CONSERVACAO").equals("3")){
                 tab.setConservacao("REGULAR");
             }
             if(qry.getString("CONSERVACAO").equals("4")){
                 tab.setConservacao("RUIM");
             }
             if(qry.getString("CONSERVACAO").equals("5")){
                 tab.setConservacao("INSERVÍVEL");
             }
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
                  
            lista.add(tab);
        }
        return lista;
    
    }
    
    /**
     * Non-static inner bean whose getters the template reads by property name, one per kit item
     * row.
     */
    public class Tabela{
        private int placa;
        private String id_kit;
        private String sequencia;
        private String material;
        private String fornecedor;
        private String aquisicao;
        private String documento;
        private String conservacao;
        private double valor_atual;

        public String getId_kit() {
            return id_kit;
        }

        public void setId_kit(String id_kit) {
            this.id_kit = id_kit;
        }

        public String getSequencia() {
            return sequencia;
        }

        public void setSequencia(String sequencia) {
            this.sequencia = sequencia;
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

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public int getPlaca() {
            return placa;
        }

        public void setPlaca(int placa) {
            this.placa = placa;
        }
        
        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }
        
    }
    
}
