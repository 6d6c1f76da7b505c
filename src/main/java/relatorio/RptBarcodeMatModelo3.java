/*
 * Builds two-per-record barcode label data from a query, fills barcode_tags6.jasper with it, and
 * then opens the result in a viewer or prints it directly. The constructor opens a progress
 * dialog, getRelatorio advances it per row read, and exibirRelatorio disposes it at the end, so
 * each instance serves one report run. The label text comes from column 1 alone, formatted with a
 * ten-zero pattern.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dialog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

/**
 * Relatório para etiquetas de código de barras do cadastro de materiais
 */
public class RptBarcodeMatModelo3 {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * When true the report opens in a JasperViewer; when false it is printed with no print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Only column 1 is read, both as the plate string and as an int for the label text.
     */
    private String sql = "";

    public RptBarcodeMatModelo3(Acesso acesso, Boolean visualizar, String sql, Dialog dlg){
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;

        // The dialog is shown at once and painted immediately; its maximum is set later from the
        // row count.
        this.progress = new DlgProgresso(dlg,0,0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true); 
        progress.update(progress.getGraphics());
    }

    /**
     * Mostra o relatorio
     */
    public synchronized void exibirRelatorio(){
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        List lista = getRelatorio();

        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        Map parametros = new HashMap();
        parametros.put("orgao",Global.entidade);

        JasperPrint impressao = null;
        try {
            String caminho_rel = "/rpt/barcode_tags6.jasper";
            InputStream input = this.getClass().getResourceAsStream(caminho_rel);

            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if(input != null){
                    input.close();
                }
            }

            if(ver_tela){
                JasperViewer viewer = new JasperViewer(impressao,false);
                viewer.setVisible(true);
            }else{
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        // Runs after success and after a caught failure alike, so the progress dialog is always
        // released at this point.
        progress.dispose();
    }
    /**
     * Retorna os dados para a montagem do relatorio
     */
    public List getRelatorio(){
        List lista = new ArrayList();
        Object vl_impressao = "";
        String vl_estoque = "";
        String vl_setor = "";
        String vl_placa = "";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0){
            return lista;
        }
        int i = 0;
        while(qry.next()){
            // The text is column 1 formatted with pattern "0000000000"; columns 2 and 3 are not
            // read here.
            vl_placa = Util.extrairStr(Util.formatar("0000000000",qry.getInt(1))); 
            vl_impressao = vl_placa;

            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
                tab.setPlaca01(qry.getString(1));
                tab.setTexto2(Util.extrairStr(vl_impressao));
            // The second next() takes the partner row in the same pass, and i counts it as well.
            if(qry.next()){
                vl_placa = Util.extrairStr(Util.formatar("0000000000",qry.getInt(1)));
                vl_impressao = vl_placa;
                tab.setPlaca(qry.getString(1));
                tab.setTexto1(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca(null);
            }
            lista.add(tab);
        }
        return lista;
    }
    
    /**
     * Bean for one record of the two-label layout, with its fields read by the template through
     * the getters.
     */
    public class Tabela{
        private String placa;
        private String placa01;
        private String texto1;
        private String texto2;

        public String getTexto1() {
            return texto1;
        }

        public void setTexto1(String texto1) {
            this.texto1 = texto1;
        }

        public String getTexto2() {
            return texto2;
        }

        public void setTexto2(String texto2) {
            this.texto2 = texto2;
        }

        public String getPlaca() {
            return placa;
        }
        
        public void setPlaca(String placa){
            this.placa = placa;
        }

        public String getPlaca01() {
            return placa01;
        }

        public void setPlaca01(String placa01) {
            this.placa01 = placa01;
        }

        

    }
}
