/*
 * Builds a Jasper report of asset plates with their acquisition date, DT_BAIXA date, reason and
 * current value, from a row query the caller supplies. The constructor opens a progress dialog at
 * once, so exibirRelatorio should follow right after. exibirRelatorio reads the agency name and
 * crest and calls getRelatorio to turn each row into a Tabela bean. It then fills
 * /rpt/tombo_baixa.jasper with the beans and header parameters, and either opens a viewer or
 * prints. The progress dialog is shared: getRelatorio sets its range and position, and
 * exibirRelatorio hides it and disposes of it.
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

public class RptTomboBaixa {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer window; false sends it to the printer without a
     * viewer.
     */
    private Boolean ver_tela = true;
    /**
     * Row query run by getRelatorio; it must return PLACA, MATERIAL, SETOR, DT_AQUISICAO,
     * DT_BAIXA, MOTIVO and VALOR_ATUAL.
     */
    private String sql = "";
    private String titulo = "";
    private String param_rel = "";
    
    /**
     * Shows the progress dialog before returning, with an empty range that getRelatorio sets
     * later; the update call paints it now instead of waiting for the event queue.
     */
    public RptTomboBaixa(Acesso a, Boolean visualizar, String sql, String titulo, String param_rel, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.param_rel = param_rel;
        
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    synchronized public void exibirRelatorio(){
        String orgao = null;
        
        // This local sql shadows the field, so getRelatorio below still runs the caller's query;
        // only the agency row for Global.Orgao.id is read.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO " +
                     "FROM CONTABIL_ORGAO " +
                     "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        
        // If the agency row is missing or unreadable the exception is only logged, orgao and
        // brasao_bytes stay null, and the report still fills with no name and no crest.
        try {
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
        }catch (Exception e){ System.out.println("Falha ao obter orgao. " + e); }
        
        // With no crest bytes the icon holds no image, so the "brasao" parameter gets null.
        ImageIcon brasao = new ImageIcon();
        
        if(brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        
        // Footer text: the user's name, a dash, then today's date as formatted by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        // Keys must match the parameter names declared in tombo_baixa.jasper for these values to
        // reach the layout.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("param_rel", param_rel);
        
        JasperPrint impressao = null;
        
        try{
            // A missing resource yields a null stream, so the fill fails into the catch below; the
            // null check keeps the finally from throwing a second time.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_baixa.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) input.close();
            }
                        
            // Passing false to JasperViewer keeps the application running when the viewer is
            // closed; in the print branch the progress dialog is hidden first and no print dialog
            // is shown.
            if(ver_tela){
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }else{
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            } 
        }catch (Exception e){
            JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        
        // Reached after both success and the error message, so the dialog closes either way.
        progress.dispose();
    }
    
    /**
     * Maps each row of the field query to a Tabela in query order; an empty result gives an empty
     * list and a report with no detail rows. The progress maximum is the row count and each row
     * sets the zero-based index first, so three rows show 0, 1, 2.
     */
    public List getRelatorio(){
        List lista = new ArrayList();
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        
        progress.setMaxProgress(qry.getRowCount());
        
        if(qry.getRowCount() == 0) return lista;
        
        int i = 0;
        while(qry.next()){
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            // PLACA is read as an int and passed through Util.formatar with the mask 0000.
            tab.setPlaca(Util.formatar("0000", qry.getInt("PLACA")));
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
            // A blank date stays blank; any other value goes through Util.parseSqlToBrDate.
            if(!qry.getString("DT_AQUISICAO").equals("")){
                    tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            }else{
                    tab.setDt_aquisicao("");
                    }
            
            if(!qry.getString("DT_BAIXA").equals("")){
                    tab.setDt_baixa(Util.parseSqlToBrDate(qry.getString("DT_BAIXA")));
            }else{
                    tab.setDt_baixa("");
            }
            
            tab.setMotivo(qry.getString("MOTIVO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            lista.add(tab);
        }
        
        return lista;
    }
    
    /**
     * Bean read by JRBeanCollectionDataSource through its getters, so placa, patrimonio, setor,
     * dt_aquisicao, dt_baixa, motivo and valor_atual must match the field names in the report.
     */
    public class Tabela{
        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_aquisicao;
        private String dt_baixa;
        private String motivo;
        private double valor_atual;

        public String getDt_baixa() {
            return dt_baixa;
        }

        public void setDt_baixa(String dt_baixa) {
            this.dt_baixa = dt_baixa;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }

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

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }
    }    
}
