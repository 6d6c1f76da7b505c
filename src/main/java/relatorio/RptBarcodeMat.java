/*
 * Builds barcode label data for materials from a query and fills one of three compiled
 * JasperReports templates with it, chosen by modelo_rel, then either opens the result in a viewer
 * or sends it straight to the printer. The constructor opens a progress dialog, the data builder
 * advances it once per row read, and exibirRelatorio disposes it at the end, so each instance
 * serves a single report run. getRelatorio packs two rows into each Tabela bean, while
 * getRelatorio5 packs six rows into each TabelaRel5 bean. The template reads each bean's getters
 * by property name.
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
public class RptBarcodeMat {

    /**
     * Source of the query that both data builders run through newQuery(sql).
     */
    private Acesso acesso;
    /**
     * Created and shown in the constructor and disposed at the end of exibirRelatorio; each data
     * builder sets its maximum to the query's row count.
     */
    private DlgProgresso progress;
    /**
     * When true the filled report opens in a JasperViewer; when false it goes directly to the
     * printer with no print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Query whose column 1 is read both as the plate string and as an int, and whose columns 2 and
     * 3 are read as ints for the label text.
     */
    private String sql = "";
    /**
     * Layout code: "5" selects getRelatorio5 with tombo_placa.jasper, "1" selects getRelatorio
     * with barcode_tags4.jasper, and any other value selects getRelatorio with
     * barcode_tags5.jasper.
     */
    private String modelo_rel = "";

    /**
     * Stores the settings and opens the progress dialog over dlg right away, so it is on screen
     * before exibirRelatorio starts reading rows; the maximum stays unset until the row count is
     * known.
     */
    public RptBarcodeMat(Acesso acesso, Boolean visualizar, String sql, String modelo_rel, Dialog dlg){
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.modelo_rel = modelo_rel;

        this.progress = new DlgProgresso(dlg,0,0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true); 
        // Paints the dialog immediately instead of waiting for a later repaint, so the message
        // shows before the work begins.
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

        List lista;
        // The data builder must match the template chosen below: the six-slot beans go only with
        // model "5", and the two-slot beans go with every other model.
        if(modelo_rel.equals("5")){
            lista = getRelatorio5();
        }else{
            lista = getRelatorio();
        }

        // Each bean in lista becomes one record of the report, and its getters supply the fields.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        Map parametros = new HashMap();
        parametros.put("orgao",Global.entidade);

        JasperPrint impressao = null;
        try {
            String caminho_rel = "";
            if(modelo_rel.equals("1")){
                caminho_rel = "/rpt/barcode_tags4.jasper";
            }else if(modelo_rel.equals("5")){
                caminho_rel = "/rpt/tombo_placa.jasper";
            }else{
                caminho_rel = "/rpt/barcode_tags5.jasper";
            }
            // The path starts with a slash, so the template is looked up from the classpath root
            // and not relative to this class's package.
            InputStream input = this.getClass().getResourceAsStream(caminho_rel);

            // The finally block closes the stream whether filling succeeds or throws.
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if(input != null){
                    input.close();
                }
            }

            if(ver_tela){
                // The false argument keeps the application running when the viewer window is
                // closed.
                JasperViewer viewer = new JasperViewer(impressao,false);
                viewer.setVisible(true);
            }else{
                // The dialog is hidden before printing so that it does not stay on screen while
                // the job is sent.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        // Runs after success and after a caught failure alike, so the dialog from the constructor
        // is released in both cases.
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
        // The maximum is the row count, and i counts every row consumed, including the second row
        // of each pair.
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0){
            return lista;
        }
        int i = 0;
        while(qry.next()){
            vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
            vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
            vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
            // The label text joins stock, sector and plate with single spaces: column 3 formatted
            // with pattern "00", column 2 with "0000" and column 1 with "0000000".
            vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;

            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
                tab.setPlaca01(qry.getString(1));
                tab.setTexto2(Util.extrairStr(vl_impressao));
            // This second next() takes the partner row in the same pass, so the while loop moves
            // two rows per bean.
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca(qry.getString(1));
                tab.setTexto1(Util.extrairStr(vl_impressao));
                i++;
            }else{
                // With an odd row count, the last row leaves the second label of its bean without
                // a plate.
                tab.setPlaca(null);
            }
            lista.add(tab);
        }
        return lista;
    }
    /**
     * Retorna os dados para a montagem do relatorio modelo 5
     */
    public List getRelatorio5(){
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
            vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
            vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
            vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
            vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;

            progress.setProgress(i);
            i++;
            TabelaRel5 tab = new TabelaRel5();
                tab.setPlaca01(qry.getString(1));
                tab.setTexto1(Util.extrairStr(vl_impressao));
            // Each of the five blocks below takes one more row for the next slot, and i keeps
            // counting every row consumed.
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca02(qry.getString(1));
                tab.setTexto2(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca02(null);
                tab.setTexto2("");
            }
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca03(qry.getString(1));
                tab.setTexto3(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca03(null);
                tab.setTexto3("");
            }
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca04(qry.getString(1));
                tab.setTexto4(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca04(null);
                tab.setTexto4("");
            }
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca05(qry.getString(1));
                tab.setTexto5(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca05(null);
                tab.setTexto5("");
            }
            if(qry.next()){
                vl_estoque = Util.extrairStr(Util.formatar("00",qry.getInt(3)));
                vl_setor = Util.extrairStr(Util.formatar("0000",qry.getInt(2)));
                vl_placa = Util.extrairStr(Util.formatar("0000000",qry.getInt(1)));
                vl_impressao = vl_estoque+" "+vl_setor+" "+vl_placa;
                tab.setPlaca06(qry.getString(1));
                tab.setTexto6(Util.extrairStr(vl_impressao));
                i++;
            }else{
                tab.setPlaca06(null);
                tab.setTexto6("");
            }
            lista.add(tab);
        }
        return lista;
    }
    /**
     * Bean for one record of the six-label layout; getRelatorio5 sets placa01 to placa06 and
     * texto1 to texto6, and the template reads them through the getters.
     */
    public class TabelaRel5{
        private String placa1;
        private String placa2;
        private String placa3;
        private String placa4;
        private String placa5;
        private String placa6;
        private String placa01;
        private String placa02;
        private String placa03;
        private String placa04;
        private String placa05;
        private String placa06;
        private String texto1;
        private String texto2;
        private String texto3;
        private String texto4;
        private String texto5;
        private String texto6;

        public String getPlaca1() {
            return placa1;
        }

        public void setPlaca1(String placa1) {
            this.placa1 = placa1;
        }

        public String getPlaca2() {
            return placa2;
        }

        public void setPlaca2(String placa2) {
            this.placa2 = placa2;
        }

        public String getPlaca3() {
            return placa3;
        }

        public void setPlaca3(String placa3) {
            this.placa3 = placa3;
        }

        public String getPlaca4() {
            return placa4;
        }

        public void setPlaca4(String placa4) {
            this.placa4 = placa4;
        }

        public String getPlaca5() {
            return placa5;
        }

        public void setPlaca5(String placa5) {
            this.placa5 = placa5;
        }

        public String getPlaca6() {
            return placa6;
        }

        public void setPlaca6(String placa6) {
            this.placa6 = placa6;
        }

        public String getPlaca01() {
            return placa01;
        }

        public void setPlaca01(String placa01) {
            this.placa01 = placa01;
        }

        public String getPlaca02() {
            return placa02;
        }

        public void setPlaca02(String placa02) {
            this.placa02 = placa02;
        }

        public String getPlaca03() {
            return placa03;
        }

        public void setPlaca03(String placa03) {
            this.placa03 = placa03;
        }

        public String getPlaca04() {
            return placa04;
        }

        public void setPlaca04(String placa04) {
            this.placa04 = placa04;
        }

        public String getPlaca05() {
            return placa05;
        }

        public void setPlaca05(String placa05) {
            this.placa05 = placa05;
        }

        public String getPlaca06() {
            return placa06;
        }

        public void setPlaca06(String placa06) {
            this.placa06 = placa06;
        }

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

        public String getTexto3() {
            return texto3;
        }

        public void setTexto3(String texto3) {
            this.texto3 = texto3;
        }

        public String getTexto4() {
            return texto4;
        }

        public void setTexto4(String texto4) {
            this.texto4 = texto4;
        }

        public String getTexto5() {
            return texto5;
        }

        public void setTexto5(String texto5) {
            this.texto5 = texto5;
        }

        public String getTexto6() {
            return texto6;
        }

        public void setTexto6(String texto6) {
            this.texto6 = texto6;
        }

        

    }
    /**
     * Bean for one record of the two-label layouts: placa01 and texto2 come from the first row of
     * a pair, and placa and texto1 come from the second.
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
