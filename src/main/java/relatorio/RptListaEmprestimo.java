/*
 * Produces a loan listing: one line per lent asset, with its borrower, its loan and return dates,
 * and its condition at each of those moments. The constructor takes the query and period text and
 * opens the progress dialog. exibirRelatorio gathers the organ's header, calls getRelatorio to
 * build Tabela beans from the query rows, fills /rpt/listagem_emprestimo.jasper, and then previews
 * or prints it. Numeric condition codes are turned into words, and an empty return date blanks
 * both return fields.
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

public class RptListaEmprestimo {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String sql = "";
    private String periodo = "";

    /**
     * periodo goes to the report header unchanged. The dialog is shown and painted at once, and
     * exibirRelatorio disposes it.
     */
    public RptListaEmprestimo(Acesso a, Boolean visualizar, String sql, String periodo, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Calls on one instance run one at a time because they share the dialog. A failed organ lookup
     * is only logged, and the values not yet read stay null.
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

        // Footer value: the user name, " - ", then today's date from Util.parseSqlToBrDate.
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
        parametros.put("periodo", periodo);
        
        JasperPrint impressao = null;
        try {
            // try-with-resources closes the report stream after the fill, even when the fill
            // throws.
            try (InputStream input = getClass().getResourceAsStream("/rpt/listagem_emprestimo.jasper")) {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            }
            // The preview does not close the application when it is closed. Printing hides the
            // dialog and goes to the default printer with no print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            // Every failure in this block gets the same message, and the dialog is disposed
            // afterwards.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * The query must return PLACA, NOME, RECEBEDOR, DT_EMPRESTIMO, DT_DEVOLUCAO,
     * CONSERVACAO_EMPRESTIMO and CONSERVACAO_DEVOLUCAO. The method makes one bean per row in query
     * order and returns an empty list when there are no rows.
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
            // The plate number is formatted by Util.formatar with the pattern 0000, and both dates
            // go through Util.parseSqlToBrDate.
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("NOME"));
            tab.setRecebedor(qry.getString("RECEBEDOR"));
            tab.setData_emp(Util.parseSqlToBrDate(qry.getString("DT_EMPRESTIMO")));
            
            // Codes 1 to 5 map to EXCELENTE, BOM, REGULAR, RUIM and INSERVÍVEL. Each check is
            // separate, and any other code leaves the field null.
            if (qry.getString("CONSERVACAO_EMPRESTIMO").equals("1")) {
                tab.setConservacao_emp("EXCELENTE");
            }
            if (qry.getString("CONSERVACAO_EMPRESTIMO").equals("2")) {
                tab.setConservacao_emp("BOM");
            }
            if (qry.getString("CONSERVACAO_EMPRESTIMO").equals("3")) {
                tab.setConservacao_emp("REGULAR");
            }            
            if (qry.getString("CONSERVACAO_EMPRESTIMO").equals("4")) {
                tab.setConservacao_emp("RUIM");
            }
            if (qry.getString("CONSERVACAO_EMPRESTIMO").equals("5")) {
                tab.setConservacao_emp("INSERVÍVEL");
            }
            
            // Same mapping for the condition at return. The date check below can still overwrite
            // the result.
            if (qry.getString("CONSERVACAO_DEVOLUCAO").equals("1")) {
                tab.setConservacao_dev("EXCELENTE");
            }
            if (qry.getString("CONSERVACAO_DEVOLUCAO").equals("2")) {
                tab.setConservacao_dev("BOM");
            }
            if (qry.getString("CONSERVACAO_DEVOLUCAO").equals("3")) {
                tab.setConservacao_dev("REGULAR");
            }            
            if (qry.getString("CONSERVACAO_DEVOLUCAO").equals("4")) {
                tab.setConservacao_dev("RUIM");
            }
            if (qry.getString("CONSERVACAO_DEVOLUCAO").equals("5")) {
                tab.setConservacao_dev("INSERVÍVEL");
            }            
            
            // An empty return date means the asset is still out, so the return date and return
            // condition are both set to empty. A row with return code 2 and no return date
            // therefore shows blank, not BOM.
            if(!qry.getString("DT_DEVOLUCAO").equals("")){
                tab.setData_dev(Util.parseSqlToBrDate(qry.getString("DT_DEVOLUCAO")));
            }else{
                tab.setData_dev("");
                tab.setConservacao_dev("");
            }            
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Report line read by JRBeanCollectionDataSource through its getters. Every field is text that
     * the report prints as it stands.
     */
    public class Tabela {

        private String placa;
        private String nome;
        private String recebedor;
        private String data_emp;
        private String data_dev;
        private String conservacao_emp;
        private String conservacao_dev;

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

        public String getRecebedor() {
            return recebedor;
        }

        public void setRecebedor(String recebedor) {
            this.recebedor = recebedor;
        }

        public String getData_emp() {
            return data_emp;
        }

        public void setData_emp(String data_emp) {
            this.data_emp = data_emp;
        }

        public String getData_dev() {
            return data_dev;
        }

        public void setData_dev(String data_dev) {
            this.data_dev = data_dev;
        }

        public String getConservacao_emp() {
            return conservacao_emp;
        }

        public void setConservacao_emp(String conservacao_emp) {
            this.conservacao_emp = conservacao_emp;
        }

        public String getConservacao_dev() {
            return conservacao_dev;
        }

        public void setConservacao_dev(String conservacao_dev) {
            this.conservacao_dev = conservacao_dev;
        }

    }

}
