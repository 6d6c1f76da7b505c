/*
 * Builds a JasperReports insurance listing of patrimony items from a caller-supplied SQL query and
 * either shows it in a viewer or prints it. The constructor stores the query and report texts and
 * shows a progress dialog at once. exibirRelatorio reads the organ header row, calls getRelatorio
 * to turn each result row into a Tabela bean, and fills the tombo_seguro template. It disposes the
 * dialog at its end, so getRelatorio, which advances that dialog, runs before the dispose.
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

public class RptTomboSeguro  {
    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Item query for getRelatorio; it must return PLACA, MATERIAL, SEGURADORA, N_APOLICE,
     * DT_TERMINO_SEGURO, CONSERVACAO and VALOR_ATUAL, which are read by column name.
     */
    private String sql = "";
    private String titulo = "";
    private String periodo = "";
    private String param_rel = "";
    private String param_rel2 = "";
    private String ativo = "";
    private boolean imagem = false;
    
    public RptTomboSeguro(Acesso acesso, Boolean visualizar, String sql, String titulo, String periodo, String param_rel, String param_rel2, String ativo, Dialog dlg, boolean imagem) {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.periodo = periodo;
        this.ativo = ativo;
        this.imagem = imagem;
        this.param_rel = param_rel;
        this.param_rel2 = param_rel2;
        // The dialog is shown and painted before any query runs, so it is visible while
        // getRelatorio advances it.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, so calls on the same instance cannot interleave their use of the shared
     * progress dialog.
     */
    public synchronized void exibirRelatorio() {
        String cidade=null, endereco=null, setor=null, estado=null,
               orgao=null;
                // This local sql shadows the field and reads only the organ header; getRelatorio
                // uses the field query.
                String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO "+
                             "WHERE ID_ORGAO = "+Util.quotarStr(Global.Orgao.id);;
                EddyDataSource.Query qry = acesso.newQuery(sql);
                byte[] brasao_bytes = null;

                // A missing row or a read failure is only logged, which leaves orgao and
                // brasao_bytes null; the report still generates, with a null brasao image.
                try {
                    qry.next();
                    orgao   = qry.getString(1);
                    brasao_bytes = qry.getBytes(2);
                    cidade  = qry.getString(3);
                    estado  = qry.getString(4);
                    endereco  = qry.getString(5);
                }
                catch (Exception e) {
                    System.out.println("Falha ao obter orgao. "+e);
                }

        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage( Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        String usuario_data=Global.Usuario.nome+" - ";
        usuario_data+=Util.parseSqlToBrDate(new Date());
        // Beans come back in the order of the item query, and each becomes one report row.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        
        // Keys must match the parameter names declared in tombo_seguro; param_rel2 is the second
        // free-text parameter passed in by the caller.
        parametros.put("orgao",orgao);
        parametros.put("brasao",brasao.getImage());
        parametros.put("empresa",Global.getRodape());
        parametros.put("usuario_data",usuario_data);
        parametros.put("titulo",titulo);
        parametros.put("periodo",periodo);
        parametros.put("param_rel",param_rel);
        parametros.put("param_rel2",param_rel2);
        parametros.put("ativo",ativo);

        JasperPrint impressao=null;
        try {
                InputStream input = this.getClass().getResourceAsStream("/rpt/tombo_seguro.jasper");
                // The stream is closed in finally whether the fill succeeds or throws; the null
                // check guards only the close.
                try {
                    impressao = JasperFillManager.fillReport(input, parametros, ds);
                }
                finally {
                    if (input != null) {
                        input.close();
                    }
                }

            // In the viewer path, false keeps the application running when the window closes; in
            // the print path, the dialog is hidden and the report goes to the default printer
            // without a print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }
            else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro",JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        progress.dispose();
        }
    
     /**
      * Runs the field query once and maps each row to a Tabela bean, with the bar maximum set to
      * the row count; zero rows return an empty list.
      */
     public List getRelatorio() {
        List lista = new ArrayList();

        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() ==0) {
            return lista;
        }

        int i=0;
        while(qry.next()) {
            // Progress is set to the number of rows already done. With 4 rows the bar shows 0, 1,
            // 2 and 3 and never reaches the maximum inside the loop.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            tab.setPlaca( Util.formatar("0000",qry.getInt("PLACA")) );
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSeguradora(qry.getString("SEGURADORA"));
            tab.setN_apolice(qry.getString("N_APOLICE"));
            // An empty DT_TERMINO_SEGURO yields an empty date string instead of being converted.
            if (!qry.getString("DT_TERMINO_SEGURO").equals("")) {
                tab.setDt_termino(Util.parseSqlToBrDate(qry.getString("DT_TERMINO_SEGURO")));
            }
            else {
              tab.setDt_termino("");
            }
            // Codes 1 through 5 map to condition labels; any other code leaves conservacao null.
            if (qry.getString("CONSERVACAO").equals("1")) {
                tab.setConservacao("EXCELENTE");
            }
            if (qry.getString("CONSERVACAO").equals("2")) {
                tab.setConservacao("BOM");
            }
            if (qry.getString("CONSERVACAO").equals("3")) {
                tab.setConservacao("REGULAR");
            }
            if (qry.getString("CONSERVACAO").equals("4")) {
                tab.setConservacao("RUIM");
            }
            if (qry.getString("CONSERVACAO").equals("5")) {
                tab.setConservacao("INSERVÍVEL");
            }
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean read by JRBeanCollectionDataSource through its public getters, so the template
     * field names must match property names such as placa, n_apolice, dt_termino and valor_atual.
     */
    public class Tabela {

        private String placa;
        private String patrimonio;
        private String seguradora;
        private String n_apolice;
        private String dt_termino;
        private String conservacao;
        private double valor_atual;

        /**
         * @return the conservacao
         */
        public String getConservacao() {
            return conservacao;
        }

        /**
         * @param conservacao the conservacao to set
         */
        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        /**
         * @return the dt_termino
         */
        public String getDt_termino() {
            return dt_termino;
        }

        /**
         * @param dt_termino the dt_termino to set
         */
        public void setDt_termino(String dt_termino) {
            this.dt_termino = dt_termino;
        }

        /**
         * @return the n_apolice
         */
        public String getN_apolice() {
            return n_apolice;
        }

        /**
         * @param n_apolice the n_apolice to set
         */
        public void setN_apolice(String n_apolice) {
            this.n_apolice = n_apolice;
        }

        /**
         * @return the patrimonio
         */
        public String getPatrimonio() {
            return patrimonio;
        }

        /**
         * @param patrimonio the patrimonio to set
         */
        public void setPatrimonio(String patrimonio) {
            this.patrimonio = patrimonio;
        }

        /**
         * @return the placa
         */
        public String getPlaca() {
            return placa;
        }

        /**
         * @param placa the placa to set
         */
        public void setPlaca(String placa) {
            this.placa = placa;
        }

        /**
         * @return the seguradora
         */
        public String getSeguradora() {
            return seguradora;
        }

        /**
         * @param seguradora the seguradora to set
         */
        public void setSeguradora(String seguradora) {
            this.seguradora = seguradora;
        }

        /**
         * @return the valor_atual
         */
        public double getValor_atual() {
            return valor_atual;
        }

        /**
         * @param valor_atual the valor_atual to set
         */
        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }
    }
}
