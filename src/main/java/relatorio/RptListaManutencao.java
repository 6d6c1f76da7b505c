/*
 * Builds a Jasper listing from a query supplied by the caller and either opens it in a viewer or
 * sends it to the printer. The constructor stores the connection, output mode, row query and
 * period text, then opens a progress dialog at once. exibirRelatorio reads the current organ's
 * name and crest, calls getRelatorio to turn each row into a Tabela bean, and fills
 * /rpt/listagem_manutencao.jasper with those beans and its parameters. Both methods use the
 * progress dialog: getRelatorio sets its range and advances it, and exibirRelatorio disposes of it
 * at the end, so each instance serves one run.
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

public class RptListaManutencao {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer; false prints it straight away.
     */
    private Boolean ver_tela = true;
    /**
     * Row query run by getRelatorio; it must return the columns PLACA, NOME, DESCRICAO,
     * ID_FORNECEDOR, FORNECEDOR, DATA and VALOR.
     */
    private String  sql = "";
    private String  periodo = "";
    
    /** Inicializa parametros necessários à geração do relatório.
        Cria e exibe janela de progresso. */
    public RptListaManutencao(Acesso a, Boolean visualizar, String sql, String periodo, Dialog dlg){
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        
        // preparar janela de progresso
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog right now instead of waiting for the event queue, so the message shows
        // while the calling thread keeps working.
        progress.update(progress.getGraphics()); 
    }
    
    /** Exibir relatório. */
    public synchronized void exibirRelatorio(){ 
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null,
                sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);                        
                EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // Only the first row is read; if no row comes back or a read fails, the error is logged,
        // orgao and the crest stay null, and the report is still produced.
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
        // Without crest bytes the icon holds no image, so the brasao parameter receives null.
        if(brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        // nome do usuario e data da impressao
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // obter o relatorio
        List lista = getRelatorio();
        // The bean source reads each Tabela through its getters, so the report's field names must
        // match placa, nome, descricao, fornecedor, data and valor.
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
            // A missing resource gives a null stream, which makes the fill fail and lands in the
            // catch below; the finally block closes the stream whether the fill succeeds or not.
            InputStream input = getClass().getResourceAsStream("/rpt/listagem_manutencao.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null)
                    input.close();
            }
            
            if (ver_tela) {
                // visualizar o relatório
                JasperViewer viewer = new JasperViewer(impressao, false);
                // The viewer was built with exit-on-close false, so closing it leaves the
                // application running.
                viewer.setVisible(true);
            } else {
                // imprimir diretamente
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        } catch(Exception e){
            // Any failure in loading, filling, viewing or printing is shown to the user and
            // logged; nothing is retried.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        
        // Reached on success and failure alike, closing the dialog the constructor opened.
        progress.dispose();
    }
    
    /** Obter lista com informações do relatório. */  
    public List getRelatorio(){
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The range is the row count n and the loop passes 0 to n-1 to setProgress; with 3 rows
        // the bar gets 0, 1 and 2.
        progress.setMaxProgress(qry.getRowCount());

        // se não há itens, retornar lista vazia
        if (qry.getRowCount() == 0)
            return lista;
        
        int i = 0;
        while (qry.next()) {  
            progress.setProgress(i); 
            i++;
            
            Tabela tab = new Tabela();
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("NOME"));
            tab.setDescricao(qry.getString("DESCRICAO"));
            // Supplier id and name joined by " - ", so 12 and Pecas give "12 - Pecas"; a null
            // column shows as the text null.
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            tab.setData(Util.parseSqlToBrDate(qry.getString("DATA")));
            tab.setValor(qry.getDouble("VALOR"));
            lista.add(tab);
        }
        
        return lista;
    }
    
    /** Estrutura de tabela. */    
    public class Tabela {
        /**
         * One bean per result row; as an inner class, each instance is tied to the report object
         * that created it.
         */
        private String placa, nome, fornecedor, data, descricao;
        private double valor;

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

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }
        
        
    }
    
}
