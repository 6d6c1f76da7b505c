/*
 * Builds a depreciation report with JasperReports and either shows it in a viewer or sends it to
 * the printer. The constructor stores the caller's row query, period and option text and shows a
 * progress dialog at once. exibirRelatorio reads the CONTABIL_ORGAO header row, calls getRelatorio
 * to turn each query row into a Tabela bean, fills /rpt/depreciacao.jasper with those beans plus
 * header parameters, then views or prints. The progress dialog is state shared by both methods:
 * getRelatorio advances it and exibirRelatorio disposes it at the end.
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

public class RptDepreciacao
{
    private Acesso acesso;
    /**
     * Created and shown in the constructor, moved forward per row in getRelatorio and disposed at
     * the end of exibirRelatorio.
     */
    private DlgProgresso progress;

    /**
     * True opens the filled report in a viewer window; false sends it straight to the printer.
     */
    private Boolean ver_tela = true;

    /**
     * Row query run by getRelatorio; each row must supply PLACA, MATERIAL, INDICE, the VALOR_*
     * amounts, DATA, HORA and USUARIO_LOGIN.
     */
    private String sql = "";
    private String periodo = "";
    private String opcao_rel = "";

    public RptDepreciacao(Acesso acesso, Boolean visualizar, String sql, String periodo, String opcao_rel, Dialog dlg)
    {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        this.opcao_rel = opcao_rel;

        // The dialog is shown before any query runs, and update(getGraphics()) paints it
        // immediately so its label is visible while this thread goes on loading data.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    synchronized public void exibirRelatorio()
    {            
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        // Informações do orgao
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        // The local sql shadows the field, which only getRelatorio uses. If the header row cannot
        // be read, the exception is only logged and the header values stay null, so the report is
        // still filled without an organ name or crest.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try
        {            
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e)
        {
            System.out.println("Falha ao obter orgao. " + e);
        }

        ImageIcon brasao = new ImageIcon();        
        if (brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // JRBeanCollectionDataSource reads each Tabela through its getters, so getter names must
        // match the field names declared in the template.
        java.util.List lista = this.getRelatorio();

        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());        
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);    
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        parametros.put("periodo", periodo);
        parametros.put("opcao_rel", opcao_rel);
    
        JasperPrint impressao = null;
        try
        {
            // getResourceAsStream returns null when the template is not on the classpath, hence
            // the null check; the finally block closes the stream whether or not the fill
            // succeeds.
            InputStream input = this.getClass().getResourceAsStream("/rpt/depreciacao.jasper");
            try
            {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally
            {
                if (input != null)
                    input.close();
            }

            // The viewer is built with exit-on-close off, so closing it leaves the application
            // running. On the print path the progress dialog is hidden first and printReport is
            // called without a print dialog.
            if (ver_tela)
            {
                    JasperViewer viewer = new JasperViewer(impressao, false);
                    viewer.setVisible(true);
            } else
            {
                    progress.setVisible(false);
                    JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        progress.dispose();
    }

    /**
     * Maps each row of the stored query to a Tabela in query order. The progress maximum is the
     * row count and each row reports its zero-based index, so three rows report 0, 1, 2 against a
     * maximum of 3. An empty result returns an empty list.
     */
    public java.util.List getRelatorio()
    {
        java.util.List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0)
            return lista;

        int i = 0;
        while (qry.next())
        {
            progress.setProgress(i);
            i++;
            
            Tabela tab = new Tabela();
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("MATERIAL"));
            tab.setIndice(qry.getDouble("INDICE"));
            tab.setVl_depreciado(qry.getDouble("VALOR_DEPRECIADO") );
            tab.setVl_anterior(qry.getDouble("VALOR_ANTERIOR"));
            tab.setVl_novo(qry.getDouble("VALOR_NOVO"));
            tab.setVl_anterior_depreciado(qry.getDouble("VALOR_ANTERIOR_DEPRECIADO"));
            tab.setVl_novo_depreciado(qry.getDouble("VALOR_NOVO_DEPRECIADO"));
            // HORA is appended after a space to the date converted by Util.parseSqlToBrDate.
            tab.setData(Util.parseSqlToBrDate(qry.getString("DATA")) + " " + qry.getString("HORA"));
            tab.setUsuario_login(qry.getString("USUARIO_LOGIN"));
            lista.add(tab);
        }

        return lista;
    }

    /**
     * Non-static inner bean, so instances exist only through an enclosing RptDepreciacao.
     */
    public class Tabela
    {
        private String placa;
        private String nome;
        private double indice;
        private double vl_depreciado;
        private double vl_anterior;
        private double vl_novo;
        private double vl_anterior_depreciado;
        private double vl_novo_depreciado;
        private String data;
        private String usuario_login;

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

        public double getIndice() {
            return indice;
        }

        public void setIndice(double indice) {
            this.indice = indice;
        }

        public double getVl_depreciado() {
            return vl_depreciado;
        }

        public void setVl_depreciado(double vl_depreciado) {
            this.vl_depreciado = vl_depreciado;
        }

        public double getVl_anterior() {
            return vl_anterior;
        }

        public void setVl_anterior(double vl_anterior) {
            this.vl_anterior = vl_anterior;
        }

        public double getVl_novo() {
            return vl_novo;
        }

        public void setVl_novo(double vl_novo) {
            this.vl_novo = vl_novo;
        }

        public double getVl_anterior_depreciado() {
            return vl_anterior_depreciado;
        }

        public void setVl_anterior_depreciado(double vl_anterior_depreciado) {
            this.vl_anterior_depreciado = vl_anterior_depreciado;
        }

        public double getVl_novo_depreciado() {
            return vl_novo_depreciado;
        }

        public void setVl_novo_depreciado(double vl_novo_depreciado) {
            this.vl_novo_depreciado = vl_novo_depreciado;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getUsuario_login() {
            return usuario_login;
        }

        public void setUsuario_login(String usuario_login) {
            this.usuario_login = usuario_login;
        }
    }

}
