/*
 * Builds a Jasper listing of asset transfers between sectors from a query supplied by the caller,
 * then shows it in a viewer or prints it. The constructor stores the connection, output mode, row
 * query and period text and opens a progress dialog. exibirRelatorio reads the organ's name and
 * crest, calls getRelatorio to turn each row into a Tabela bean, and fills
 * /rpt/listagem_transferencia.jasper with those beans and parameters. getRelatorio sets and
 * advances the progress range and exibirRelatorio disposes of the dialog at the end, so each
 * instance serves one run.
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

public class RptListaTransferencia {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer; false sends it to the printer.
     */
    private Boolean ver_tela = true;
    /**
     * Row query run by getRelatorio; it must return DATA, PLACA, NOME, ID_SETOR_ANTERIOR,
     * SETOR_ANTERIOR, ID_SETOR_DEPOIS and SETOR_ATUAL.
     */
    private String sql = "";
    /**
     * Passed unchanged to the report as the periodo parameter.
     */
    private String periodo = "";
    
    /** Inicializa parametros necessários à geração do relatório.
        Cria e exibe janela de progresso. */
    public RptListaTransferencia(Acesso a, Boolean visualizar, String sql, String periodo, Dialog dlg){
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        
        // preparar janela de progresso
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog immediately instead of waiting for the event queue, so its message is
        // visible during the work.
        progress.update(progress.getGraphics()); 
    }
    
    /** Exibir relatório. */
    public synchronized void exibirRelatorio(){ 
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null,
                sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);                        
                EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // Only the first row is read; on no row or a failed read the error is logged, orgao and
        // the crest stay null, and the report is still built.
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

        // obter imagem (brasão)
        ImageIcon brasao = new ImageIcon();
        // With no crest bytes the brasao parameter receives null.
        if(brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        // nome do usuario e data da impressao
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // obter o relatorio
        List lista = getRelatorio();
        // The bean source reads each Tabela through its getters, so report fields must match
        // placa, nome, data, setor_anterior and setor_atual.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // parâmetros para o relatório
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);

        // gerar impressão
        JasperPrint impressao = null;
        try {
            // A missing resource gives a null stream and the fill fails into the catch below; the
            // finally block closes the stream either way.
            InputStream input = getClass().getResourceAsStream("/rpt/listagem_transferencia.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null)
                    input.close();
            }
            
            if (ver_tela) {
                // visualizar o relatório
                JasperViewer viewer = new JasperViewer(impressao, false);
                // Built with exit-on-close false, so closing the viewer keeps the application
                // open.
                viewer.setVisible(true);
            } else {
                // imprimir diretamente
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        } catch(Exception e){
            // Any failure in loading, filling, viewing or printing is shown and logged; nothing is
            // retried.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        
        // Runs on success and failure alike, closing the dialog opened by the constructor.
        progress.dispose();
    }
    
    /** Obter lista com informações do relatório. */  
    public List getRelatorio(){
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The range is the row count n and setProgress receives 0 to n-1; with 2 rows the bar gets
        // 0 and 1.
        progress.setMaxProgress(qry.getRowCount());

        // se não há itens, retornar lista vazia
        if (qry.getRowCount() == 0)
            return lista;
        
        int i = 0;
        while (qry.next()) {  
            progress.setProgress(i); 
            i++;
            
            Tabela tab = new Tabela();
            // A null or empty DATA is stored as an empty string and never reaches
            // parseSqlToBrDate, so a transfer without a date shows a blank date column.
            if (qry.getString("DATA")!=null && !qry.getString("DATA").equals("")){
                tab.setData(Util.parseSqlToBrDate(qry.getString("DATA")));
            }else{
                tab.setData("");
            }
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("NOME"));
            // Previous sector id and name joined by " - "; a null column appears as the text null.
            tab.setSetor_anterior(qry.getString("ID_SETOR_ANTERIOR") + " - " + qry.getString("SETOR_ANTERIOR"));
            // The current sector pairs ID_SETOR_DEPOIS with SETOR_ATUAL.
            tab.setSetor_atual(qry.getString("ID_SETOR_DEPOIS") + " - " + qry.getString("SETOR_ATUAL"));
            lista.add(tab);
        }
        
        return lista;
    }
    
    /** Estrutura de tabela. */    
    public class Tabela {
        /**
         * One bean per row; as an inner class each instance belongs to the report object that
         * created it.
         */
        private String placa, nome, data, setor_anterior, setor_atual;

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSetor_anterior() {
            return setor_anterior;
        }

        public void setSetor_anterior(String setor_anterior) {
            this.setor_anterior = setor_anterior;
        }

        public String getSetor_atual() {
            return setor_atual;
        }

        public void setSetor_atual(String setor_atual) {
            this.setor_atual = setor_atual;
        }

    }
    
}
