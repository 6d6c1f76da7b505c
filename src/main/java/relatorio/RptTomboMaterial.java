/*
 * Builds a Jasper report of asset plates with sector, condition, invoice document, acquisition
 * date and value, plus a grand total, from a caller-supplied row query. The constructor opens a
 * progress dialog, and exibirRelatorio must follow to fill and close it. exibirRelatorio reads the
 * agency name and crest and takes the beans from getRelatorio. It fills /rpt/tombo_material.jasper
 * and then shows a viewer or prints directly. getRelatorio both builds the rows and sums their
 * values, storing the total on the first bean only.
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

public class RptTomboMaterial {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens a viewer window; false prints without one.
     */
    private Boolean ver_tela = true;
    /**
     * Row query for getRelatorio; it must return VALOR, CONSERVACAO, PLACA, NOME, DOCUMENTO and
     * DT_AQUISICAO.
     */
    private String sql = "";
    private String titulo = "";
    private String param_rel = "";
    /**
     * Passed unchanged to the report as the "ativo" parameter.
     */
    private String ativo = "";
    
    /**
     * Makes the progress dialog visible and paints it at once; its maximum stays unset until
     * getRelatorio counts the rows.
     */
    public RptTomboMaterial(Acesso a, Boolean visualizar, String sql, String titulo, String param_rel, String ativo, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.ativo = ativo;
        this.param_rel = param_rel;
        
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    synchronized public void exibirRelatorio(){
        String orgao  = null;
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        
        
        // Local sql shadows the field, so getRelatorio still runs the caller's query; this one
        // reads the agency row for Global.Orgao.id.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO " +
                     "FROM CONTABIL_ORGAO " +
                     "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        
        // Any failure here is only logged; orgao stays null and no crest is drawn, but the report
        // is still filled.
        try {
            qry.next();
            
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
            
            
        }catch (Exception e){ System.out.println("Falha ao obter orgao. " + e); }
        
        ImageIcon brasao = new ImageIcon();
        
        if(brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        
        
        
        // The user's name, a dash and today's date, formatted by Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        // Keys must match the parameter names in tombo_material.jasper; "ativo" is the extra one
        // compared with the row bean data.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);
        
        JasperPrint impressao = null;
        
        try{
            // A missing resource gives a null stream; the fill then fails into the catch, and the
            // null check keeps close from running on it.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_material.jasper");
            try{
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            }finally{
                if(input != null) input.close();
            }
                        
            // Passing false to JasperViewer keeps the application alive when the window closes;
            // printing hides the progress dialog and shows no print dialog.
            if(ver_tela){
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }else{
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            } 
        }catch (Exception e){
            JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e.getMessage());
        }
        
        // Runs after the success path and after the error message alike.
        progress.dispose();
    }
    
    /**
     * Builds one Tabela per row in query order and keeps a running sum of VALOR. Example: rows
     * with 100.0 and 50.5 give 150.5, stored on the first bean only, so the others keep a null
     * total. Progress goes from 0 to row count minus one.
     */
    public List getRelatorio(){
        List lista = new ArrayList();
        int num_placa = 0;
        Double valorTotal = 0.0;
        System.out.println("thesql" + sql);
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        
        progress.setMaxProgress(qry.getRowCount());
        
        // This early return is what keeps lista.get(0) below from running on an empty list.
        if(qry.getRowCount() == 0) return lista;
        
        int i = 0;
        while(qry.next()){
            progress.setProgress(i);
            i++;
            //Buscando o Valor na tabela
            Double dbValor = qry.getDouble("VALOR");
            valorTotal = valorTotal + dbValor;
            Tabela tab = new Tabela();
            // Maps condition codes 1 to 5 to their labels, e.g. "2" becomes BOM; any other code
            // leaves the label empty.
            String conservacaoDB = qry.getString("CONSERVACAO");
            String conservacao = "";
            if (conservacaoDB.equals("1")) {
                conservacao = "EXCELENTE";
            } else if (conservacaoDB.equals("2")) {
                conservacao = "BOM";
            } else if (conservacaoDB.equals("3")) {
                conservacao = "REGULAR";
            }else if (conservacaoDB.equals("4")) {
                conservacao = "RUIM";
            }else if (conservacaoDB.equals("5")) {
                conservacao = "INSERVÍVEL";
            }
            // PLACA goes through Util.formatar with the mask 0000.
            tab.setPlaca(Util.formatar("0000", qry.getInt("PLACA")));
            num_placa = qry.getInt("PLACA");
            // The NOME column fills the sector property.
            tab.setSetor(qry.getString("NOME"));
            tab.setConservacao(conservacao);
            tab.setNota_fiscal(qry.getString("DOCUMENTO"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            tab.setValor(dbValor);
            lista.add(tab);
        }
      // o total geral vai no primeiro item da lista
      ((Tabela)lista.get(0)).setValorTotal(valorTotal);
        return lista;
    }
    
    /**
     * Bean read by JRBeanCollectionDataSource through its getters, so property names must match
     * the report fields. getRelatorio sets valorTotal only on the first bean and leaves foto,
     * empenho and of at their defaults.
     */
    public class Tabela{
        private String placa;
        private String setor;
        private String conservacao;
        private String nota_fiscal;
        private String dt_aquisicao;
        private Double valor;
        private Double valorTotal;
        private ImageIcon foto = null;
        private Integer empenho;
        private Integer of;
        
        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }
        
        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }
        
        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }
        
        public String getNota_fiscal() {
            return nota_fiscal;
        }

        public void setNota_fiscal(String nota_fiscal) {
            this.nota_fiscal = nota_fiscal;
        }
        
        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }
        
        public Double getValor() {
            return valor;
        }

        public void setValor(Double valor) {
            this.valor = valor;
        }
        
         public Double getValorTotal() {
            return valorTotal;
        }

        public void setValorTotal(Double valorTotal) {
            this.valorTotal = valorTotal;
        }

        public ImageIcon getFoto() {
            return foto;
        }

        public void setFoto(ImageIcon foto) {
            this.foto = foto;
        }

        public Integer getEmpenho() {
            return empenho;
        }

        public void setEmpenho(Integer empenho) {
            this.empenho = empenho;
        }

        public Integer getOf() {
            return of;
        }

        public void setOf(Integer of) {
            this.of = of;
        }
    }    
}
