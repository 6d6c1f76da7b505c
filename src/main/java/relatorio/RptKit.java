/*
 * Lists the items of kits in a Jasper report, shown on screen or sent to the printer. The
 * constructor keeps the caller's query and opens the progress dialog. exibirRelatorio reads the
 * organ's header data, calls getRelatorio to map each query row to a Tabela bean, fills
 * /rpt/kit.jasper, and disposes the dialog at the end. Because both methods use the dialog the
 * constructor creates, the constructor must run first.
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

public class RptKit {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String sql = "";
    private String titulo = "";
    private String periodo = "";
    private String param_rel = "";
    private String ativo = "";
          

    /**
     * Only the session, display mode and query come from the caller. The dialog is shown and
     * painted right away so its label appears before the queries run.
     */
    public RptKit(Acesso a, Boolean visualizar, String sql, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.periodo = periodo;
        this.ativo = ativo;
        this.param_rel = param_rel;
        
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    /**
     * Calls on one instance run one at a time because they share the progress dialog. If the organ
     * row fails to load, the error is only logged and the header values not yet read stay null.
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

        // Footer value: the user name, " - ", then today's date as converted by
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
        parametros.put("titulo", titulo);
        parametros.put("periodo", periodo);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);
        
        JasperPrint impressao = null;
        try {
            // The report is a fixed classpath resource. The finally block closes its stream once
            // the fill ends, whether or not the fill succeeded.
            InputStream input = getClass().getResourceAsStream("/rpt/kit.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            // The preview viewer does not close the application when it is closed. Printing hides
            // the dialog and sends the job to the default printer without a print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            // One error message covers loading, filling, viewing and printing. The dialog is
            // disposed after this block either way.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * Maps each row, in query order, to one bean. The query must return ID_KIT, SEQUENCIA, PLACA,
     * MATERIAL, SETOR and VALOR_ATUAL. With zero rows it sets the progress maximum to 0 and
     * returns an empty list.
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
            tab.setId_kit(qry.getInt("ID_KIT"));
            tab.setSequencia(qry.getInt("SEQUENCIA"));
            tab.setPlaca(qry.getInt("PLACA"));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            
            lista.add(tab);
        }
        return lista;
    }    
      

    /**
     * Report line read by JRBeanCollectionDataSource through its getters, so the property names
     * must match the report's field names.
     */
    public class Tabela {

        private int placa;
        private int id_kit;
        private int sequencia;
        private String material;
        private String setor;
        private double valor_atual; 
        

        public int getId_kit() {
            return id_kit;
        }

        public void setId_kit(int id_kit) {
            this.id_kit = id_kit;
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

        public int getSequencia() {
            return sequencia;
        }

        public void setSequencia(int sequencia) {
            this.sequencia = sequencia;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }        
    }
    
}
