/*
 * Builds a revaluation inventory report from /rpt/inventario_reavaliacao.jasper. Each row of the
 * caller's query becomes a Tabela bean. The bean combines the asset's plate, material, condition
 * label, incorporation date and current value with purchase-request quotes, warehouse entry data
 * and the revaluation amount. The constructor opens a progress dialog owned by the given Dialog.
 * exibirRelatorio reads the organ header, calls getRelatorio to build the beans while advancing
 * that dialog, fills the report and then shows or prints it. The dialog is disposed both on the
 * normal path and when getRelatorio throws.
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

public class RptReavaliacao {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the viewer, false prints directly without a print dialog.
     */
    private Boolean ver_tela = true;
    private String sql = "";
    /**
     * Sent to the report under the parameter name "setor", not "periodo".
     */
    private String periodo = "";
    
    public RptReavaliacao(Acesso a, Boolean visualizar, String sql, String periodo, Dialog dlg) {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        progress = new DlgProgresso(dlg,0,0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    /**
     * Synchronized, so two threads cannot run the header read, fill and output of the same
     * instance at once.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO " +
                "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        // Only the first organ row is read; any failure is printed and leaves the header values
        // null.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try {
            qry.next();
            orgao   = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade  = qry.getString(3);
            estado  = qry.getString(4);
            endereco = qry.getString(5);
        }
        catch (Exception e) {
            System.out.println("Falha ao obter orgao. "+e);
        }

        // With no crest the "brasao" parameter gets null, since an empty ImageIcon holds no image.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        List lista;
        // Disposing here keeps the progress dialog from staying open when getRelatorio throws,
        // because the dispose at the end of this method would be skipped; the exception is then
        // rethrown unchanged.
        try { lista = getRelatorio(); } catch (RuntimeException e) { progress.dispose(); throw e; }
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        
        // Unlike the other reports, this one sends the crest as "brasao" and sends neither
        // "estado" nor "exercicio".
        parametros.put("orgao", orgao);
        parametros.put("brasao",  brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("setor", periodo);

        JasperPrint impressao = null;
        try {
            InputStream input = this.getClass().getResourceAsStream("/rpt/inventario_reavaliacao.jasper");
            try { impressao = JasperFillManager.fillReport(input, parametros, ds); }
            finally { if (input != null) input.close(); }
            if(ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }
            else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    public List getRelatorio() {
        List lista = new ArrayList();
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The bar runs from 0 to the row count, and each row sets it to the number of rows done
        // before it; an empty result returns the empty list at once.
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount() == 0) return lista;
        int i = 0;
        while(qry.next()) {
            progress.setProgress(i);
            i++;
            
            Tabela tab = new Tabela();
            
            double vl1 = 0;
            double vl2 = 0;
            double vl3 = 0;
            int rcms = 0;
            String data_rcms = "";
            vl1 = qry.getDouble("RCMS_COTACAO1");
            vl2 = qry.getDouble("RCMS_COTACAO2");
            vl3 = qry.getDouble("RCMS_COTACAO3");
            rcms = qry.getInt("ID_RCMS");
            // An empty DATA_RCMS leaves data_rcms as ""; any other value is converted with
            // Util.parseSqlToBrDate.
            if(!qry.getString("DATA_RCMS").equals(""))
                data_rcms = Util.parseSqlToBrDate(qry.getString("DATA_RCMS"));
            
            double vl_almox = 0;
            String data_almox = "";
            int fornecedor = 0;
            // The warehouse entry date follows the same rule: empty stays "", anything else is
            // converted.
            if(!qry.getString("DATA_ALMOX").equals(""))
                data_almox = Util.parseSqlToBrDate(qry.getString("DATA_ALMOX"));
            fornecedor = qry.getInt("ID_FORNECEDOR");
            vl_almox = qry.getDouble("ALMOX_VL_ENTRADA");
            // A null PLACA gives an empty plate; otherwise the value is passed through
            // Util.formatar with "000000".
            if(qry.getObject("PLACA") == null)
                tab.setPlaca("");
            else
                tab.setPlaca( Util.formatar("000000",qry.getObject("PLACA")));
            // Material label joins id and name, e.g. id 12 and name "Mesa" give "12 - Mesa".
            tab.setMaterial(qry.getString("ID_MATERIAL") + " - " + qry.getString("NOME_BEM"));
            // Codes "1" to "5" map to EXCELENTE, BOM, REGULAR, RUIM and INSERVÍVEL; any other code
            // leaves conservacao null.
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
            // Unlike the request and warehouse dates, DT_CADASTRO is converted with no empty
            // check.
            tab.setDt_incorporacao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            tab.setVl_atual(qry.getDouble("VALOR_ATUAL"));
            tab.setSetor_p(qry.getInt("SETOR_P"));
            tab.setSetor_s(qry.getInt("SETOR_S"));
            tab.setRcms(rcms);
            tab.setDt_rcms(data_rcms);
            tab.setVl_cotacao1(vl1);
            tab.setVl_cotacao2(vl2);
            tab.setVl_cotacao3(vl3);
            tab.setFornecedor(fornecedor);
            tab.setData_almox(data_almox);
            tab.setVl_almox(vl_almox);
            // VL_REAVALIACAO is the revalued amount, stored beside the current value, the three
            // quotes and the warehouse entry value so the report can show them together.
            tab.setValor(qry.getDouble("VL_REAVALIACAO"));

            lista.add(tab);
        }
        return lista;
    }
      
    /**
     * Bean for one asset line; the report reads each field through its getter by property name, so
     * renaming a getter unbinds the matching report field.
     */
    public class Tabela {
        private String placa;
        private String dt_incorporacao;
        private String conservacao;
        private int fornecedor;
        private double valor;
        private double vl_atual;
        private int setor_p;
        private int setor_s;
        private int rcms;
        private String material;
        private double vl_cotacao1;
        private double vl_cotacao2;
        private double vl_cotacao3;
        private String data_almox;
        private String dt_rcms;
        private double vl_almox;

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getData_almox() {
            return data_almox;
        }

        public void setData_almox(String data_almox) {
            this.data_almox = data_almox;
        }

        public String getDt_incorporacao() {
            return dt_incorporacao;
        }

        public void setDt_incorporacao(String dt_incorporacao) {
            this.dt_incorporacao = dt_incorporacao;
        }

        public String getDt_rcms() {
            return dt_rcms;
        }

        public void setDt_rcms(String dt_rcms) {
            this.dt_rcms = dt_rcms;
        }

        public int getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(int fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public int getRcms() {
            return rcms;
        }

        public void setRcms(int rcms) {
            this.rcms = rcms;
        }

        public int getSetor_p() {
            return setor_p;
        }

        public void setSetor_p(int setor_p) {
            this.setor_p = setor_p;
        }

        public int getSetor_s() {
            return setor_s;
        }

        public void setSetor_s(int setor_s) {
            this.setor_s = setor_s;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public double getVl_almox() {
            return vl_almox;
        }

        public void setVl_almox(double vl_almox) {
            this.vl_almox = vl_almox;
        }

        public double getVl_atual() {
            return vl_atual;
        }

        public void setVl_atual(double vl_atual) {
            this.vl_atual = vl_atual;
        }

        public double getVl_cotacao1() {
            return vl_cotacao1;
        }

        public void setVl_cotacao1(double vl_cotacao1) {
            this.vl_cotacao1 = vl_cotacao1;
        }

        public double getVl_cotacao2() {
            return vl_cotacao2;
        }

        public void setVl_cotacao2(double vl_cotacao2) {
            this.vl_cotacao2 = vl_cotacao2;
        }

        public double getVl_cotacao3() {
            return vl_cotacao3;
        }

        public void setVl_cotacao3(double vl_cotacao3) {
            this.vl_cotacao3 = vl_cotacao3;
        }
       
    }
}
