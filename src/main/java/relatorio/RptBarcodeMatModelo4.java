/*
 * Places query rows into numbered label slots of barcode_tags7.jasper, using posicoes to pick the
 * slot number for each row, then views or prints the filled report. Rows go into maps keyed
 * "placaN" and "textoN", several rows per map, and each map is one entry of the report data. As in
 * the other label reports, the constructor opens the progress dialog, getRelatorio advances it,
 * and exibirRelatorio disposes it.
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
public class RptBarcodeMatModelo4 {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String sql = "";
    /**
     * Slot numbers appended to the map keys; indexes up to 24 are read, so the array needs at
     * least 25 entries.
     */
    private int[] posicoes;

    public RptBarcodeMatModelo4(Acesso acesso, Boolean visualizar, String sql, Dialog dlg, int[] posicoes){
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.posicoes = posicoes;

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
        List lista = getRelatorio();

        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        Map parametros = new HashMap();
        parametros.put("orgao",Global.entidade);

        JasperPrint impressao = null;
        try {
            String caminho_rel = "/rpt/barcode_tags7.jasper";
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
        progress.dispose();
    }
    /**
     * Retorna os dados para a montagem do relatorio
     */
    public List getRelatorio(){
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0){
            return lista;
        }
        int i = 0;
        int contador = 0;
        HashMap fields = new HashMap();
        while(qry.next()){
            // N is posicoes[contador]: with posicoes[0] = 3, the first row's plate string goes
            // under "placa3" and its ten-zero formatted text under "texto3".
            fields.put("placa"+posicoes[contador], qry.getString(1));
            fields.put("texto"+posicoes[contador], Util.extrairStr(Util.formatar("0000000000",qry.getInt(1))));
            // At this count the current map is complete; it is added to the list and replaced by
            // an empty one.
            if(contador==24){
                lista.add(fields);
                contador = 0;
                fields = new HashMap();
            }
            contador++;
            progress.setProgress(i);
            i++;
        }
        // Adds the map holding the rows read after the last completed map, and that map may be
        // empty.
        lista.add(fields);
        return lista;
    }
    
}
