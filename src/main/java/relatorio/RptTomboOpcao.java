/*
 * Produces the tombo_opcao Jasper report from a caller-supplied SQL query. The constructor stores
 * the query, the title and filter texts, and opens a progress dialog. exibirRelatorio then loads
 * the organ's name and coat-of-arms image and calls getRelatorio, which turns each query row into
 * a Tabela bean. It fills the compiled report with those beans and the parameters, then either
 * opens a viewer or prints directly. The progress dialog is shared state: it is shown from
 * construction, getRelatorio advances it row by row, and exibirRelatorio disposes it at the end.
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

public class RptTomboOpcao {

    private Acesso acesso;
    /**
     * Progress dialog opened by the constructor. getRelatorio sets its range from the row count,
     * and exibirRelatorio hides or disposes it.
     */
    private DlgProgresso progress;
    /**
     * When true, the filled report opens in a viewer window. When false, it goes straight to the
     * printer without a print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Query run by getRelatorio. It must return every column that method reads by name: PLACA,
     * MATERIAL, SETOR, NUMERO_SERIE, NOTA_FISCAL, DT_CADASTRO, DT_AQUISICAO, AQUISICAO,
     * CONSERVACAO, VALOR, VALOR_ATUAL, ID_EMPENHO and ID_COMPRA.
     */
    private String sql = "";
    private String titulo = "";
    /**
     * Sent to the report under both the periodo and the param_rel parameters.
     */
    private String param_rel = "";
    private String ativo = "";

    public RptTomboOpcao(Acesso conexao, Boolean visualizar, String sql, String titulo, String param_rel, String ativo, Dialog dlg) {
        this.acesso = conexao;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.ativo = ativo;
        this.param_rel = param_rel;
        // The dialog starts with a zero range, and getRelatorio sets the maximum later from the
        // query's row count. Calling update with the dialog's own graphics paints the label at
        // once, before the query work begins.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized on the instance, so two calls cannot fill the report and drive the shared
     * progress dialog at the same time. A failure while reading the organ is only logged. A
     * failure while filling, viewing or printing shows an error dialog instead.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        // Looks up the current organ for the report header, using Global.Orgao.id quoted through
        // Util.quotarStr. Only the first row is read.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;

        try {
            // The result of next is not checked. If reading the row throws, the catch logs it and
            // orgao and brasao_bytes stay null, so the report gets no name and no image.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }
        // formata brasao da prefeitura

        ImageIcon brasao = new ImageIcon();
        // With no stored image the icon stays empty, so the brasao parameter passed below is null.
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        // Footer text: the user name, a dash, then today's date through Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());

        // Runs the row query and drives the progress bar before the report is built. An empty
        // result gives an empty data source, not an error.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("periodo", param_rel);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);

        JasperPrint impressao = null;
        try {
            // The compiled layout is read from the classpath. The stream is closed in finally
            // whether or not filling succeeds.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_opcao.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (ver_tela) {
                // The false argument keeps the application running when the viewer window is
                // closed.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The progress dialog is hidden before printing. Passing false skips the print
                // dialog, so the job goes to the default printer.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e.getMessage());
        }
        // Reached after both the success path and the catch block.
        progress.dispose();
    }

    /**
     * Builds one Tabela per row of sql, translating codes into labels and converting dates for
     * display. The progress bar is set before each row is built, so its last value is the row
     * count minus one. When the query has no rows, an empty list is returned without iterating.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        int num_placa = 0;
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
            // The plate number is stored as text formatted with the "0000" pattern through
            // Util.formatar.
            tab.setPlaca(Util.formatar("0000", qry.getInt("PLACA")));
            num_placa = qry.getInt("PLACA");
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setN_serie(qry.getString("NUMERO_SERIE"));
            tab.setNf(qry.getString("NOTA_FISCAL"));

            // A null or empty DT_CADASTRO leaves the incorporation date null; any other value is
            // converted from the SQL form to display form. The registration date fills
            // dt_incorporacao, so dt_cadastro stays null for rows built here.
            if ((qry.getString("DT_CADASTRO") != null) && (!qry.getString("DT_CADASTRO").equals(""))) {
                tab.setDt_incorporacao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            } else {
                tab.setDt_incorporacao(null);
            }
            
            // The acquisition date follows the same rule: both null and empty give null.
            if (qry.getString("DT_AQUISICAO") != null) {
                if ((!qry.getString("DT_AQUISICAO").equals(""))) {
                    tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
                } else {
                    tab.setDt_aquisicao(null);
                }
            } else {
                tab.setDt_aquisicao(null);
            }

            // Acquisition codes "1" to "7" map to their labels; for example, "3" gives DOAÇÃO. Any
            // other value, including null, leaves aquisicao null.
            if ("1".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("COMPRA");
            } else if ("2".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("PERMUTA");
            } else if ("3".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("DOAÇÃO");
            } else if ("4".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("CESSÃO");
            } else if ("5".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("IMPLANTAÇÃO");
            } else if ("6".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("FABRICAÇÃO PRÓPRIA");
            } else if ("7".equals(qry.getString("AQUISICAO"))) {
                tab.setAquisicao("REINTEGRAÇÃO");
            }
            
            // Conservation codes "1" to "5" map to EXCELENTE through INSERVÍVEL. Other values
            // leave conservacao null.
            if ("1".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("EXCELENTE");
            } else if ("2".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("BOM");
            } else if ("3".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("REGULAR");
            } else if ("4".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("RUIM");
            } else if ("5".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("INSERVÍVEL");
            }

            tab.setValor_aquisicao(qry.getDouble("VALOR"));

            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            // No depreciation is computed for this report, so the field is always zero here.
            tab.setValor_depreciacao(0.00);

            // The commitment and purchase ids are read through getInt and boxed into the Integer
            // fields.
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            tab.setOf(qry.getInt("ID_COMPRA"));
      
            lista.add(tab);
        }
        return lista;
    }

    /**
     * JavaBean row for JRBeanCollectionDataSource, which reads each report field through the
     * getter of the same name. Renaming a getter therefore breaks the matching field in
     * tombo_opcao.jasper. getRelatorio never sets foto or responsavel, so they stay null.
     */
    public class Tabela {

        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_aquisicao;
        private String dt_incorporacao;
        private String dt_cadastro;
        private String responsavel;
        private String nf;
        private String aquisicao;
        private String conservacao;
        private String n_serie;
        private double valor_atual;
        private double valor_aquisicao;
        private double valor_depreciacao;
        private ImageIcon foto = null;
        private Integer empenho;
        private Integer of;

        public ImageIcon getFoto() {
            return foto;
        }

        public void setFoto(ImageIcon foto) {
            this.foto = foto;
        }

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getPatrimonio() {
            return patrimonio;
        }

        public void setPatrimonio(String patrimonio) {
            this.patrimonio = patrimonio;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public String getDt_cadastro() {
            return dt_cadastro;
        }

        public void setDt_cadastro(String dt_cadastro) {
            this.dt_cadastro = dt_cadastro;
        }

        public String getNf() {
            return nf;
        }

        public void setNf(String nf) {
            this.nf = nf;
        }

        public String getResponsavel() {
            return responsavel;
        }

        public void setResponsavel(String responsavel) {
            this.responsavel = responsavel;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getDt_incorporacao() {
            return dt_incorporacao;
        }

        public void setDt_incorporacao(String dt_incorporacao) {
            this.dt_incorporacao = dt_incorporacao;
        }

        public String getAquisicao() {
            return aquisicao;
        }

        public void setAquisicao(String aquisicao) {
            this.aquisicao = aquisicao;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getN_serie() {
            return n_serie;
        }

        public void setN_serie(String n_serie) {
            this.n_serie = n_serie;
        }

        public double getValor_aquisicao() {
            return valor_aquisicao;
        }

        public void setValor_aquisicao(double valor_aquisicao) {
            this.valor_aquisicao = valor_aquisicao;
        }

        public double getValor_depreciacao() {
            return valor_depreciacao;
        }

        public void setValor_depreciacao(double valor_depreciacao) {
            this.valor_depreciacao = valor_depreciacao;
        }

        public Integer getEmpenho() {
            return empenho;
        }

        public void setEmpenho(Integer empenho) {
            this.empenho = empenho;
        }

        public Integer getOf() {
            return of;
        }

        public void setOf(Integer of) {
            this.of = of;
        }
    }

}
