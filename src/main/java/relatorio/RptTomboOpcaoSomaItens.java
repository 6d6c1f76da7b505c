/*
 * Builds a JasperReports listing of patrimony items from a caller-supplied SQL query, optionally
 * with one photo per item, and either shows it in a viewer or prints it. The constructor stores
 * the query, report texts and SQL fragments, and shows a progress dialog at once. exibirRelatorio
 * reads the organ header row and calls getRelatorio to turn each result row into a Tabela bean. It
 * then fills a compiled template with those beans and the header parameters. It disposes the
 * progress dialog at its end, and getRelatorio advances that same dialog, so getRelatorio has to
 * run before the dispose.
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

public class RptTomboOpcaoSomaItens  {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * When true, the filled report opens in a viewer window; when false, it is sent straight to
     * the printer.
     */
    private Boolean ver_tela = true;
    /**
     * Item query run by getRelatorio; it must return the columns PLACA, MATERIAL, SETOR,
     * NUMERO_SERIE, ID_TOMBAMENTO, DT_CADASTRO, AQUISICAO, CONSERVACAO, VALOR and VALOR_ATUAL,
     * which the loop reads by name.
     */
    private String sql = "";
    private String titulo = "";
    private String periodo = "";
    private String param_rel = "";
    private String ativo = "";
    /**
     * With 0, exibirRelatorio picks the template without photos; any other value picks the photo
     * template, but getRelatorio fetches photos only when the value is exactly 1.
     */
    private int opcao_foto = 0;
    /**
     * sql_join, where and order are raw SQL fragments appended in that sequence to the photo
     * query, so where must already hold a WHERE clause for the appended AND condition to attach
     * to.
     */
    private String sql_join = "";
    private String where = "";
    private String order = "";
    
    public RptTomboOpcaoSomaItens(Acesso acesso, Boolean visualizar, String sql, String titulo, String periodo, String param_rel, String ativo, Dialog dlg, int opcao_foto, String where, String order, String join) {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.periodo = periodo;
        this.ativo = ativo;
        this.where = where;
        this.sql_join = join;
        this.order = order;
        this.opcao_foto = opcao_foto;
        this.param_rel = param_rel;
        // The dialog is created and painted here, before any query runs, so it is already on
        // screen while getRelatorio advances it; calling update with its own Graphics paints it
        // immediately.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, so two calls on the same instance cannot interleave their use of the shared
     * progress dialog.
     */
    public synchronized void exibirRelatorio() {
        String cidade=null, endereco=null, setor=null, estado=null,
               orgao=null;
                // This local sql shadows the field and reads only the organ header for
                // Global.Orgao.id; getRelatorio still uses the field query.
                String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO "+
                             "WHERE ID_ORGAO = "+Util.quotarStr(Global.Orgao.id);;
                EddyDataSource.Query qry = acesso.newQuery(sql);
                byte[] brasao_bytes = null;

                // A missing row or a read failure is only logged, which leaves orgao and
                // brasao_bytes null; the report is still generated with those header values empty.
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

        // With no bytes the icon holds no image, so the brasao parameter handed to the template is
        // null.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage( Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        String usuario_data=Global.Usuario.nome+" - ";
        usuario_data+=Util.parseSqlToBrDate(new Date());
        // getRelatorio runs the item query and drives the progress bar; its beans become the
        // report rows through the data source built next.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // Keys must match the parameter names declared in the compiled templates.
        Map parametros = new HashMap();
        
        parametros.put("orgao",orgao);
        parametros.put("brasao",brasao.getImage());
        parametros.put("empresa",Global.getRodape());
        parametros.put("usuario_data",usuario_data);
        parametros.put("titulo",titulo);
        parametros.put("periodo",periodo);
        parametros.put("param_rel",param_rel);
        parametros.put("ativo",ativo);
        
        JasperPrint impressao=null;
        try {
            InputStream input;
            if (opcao_foto == 0){
                input = this.getClass().getResourceAsStream("/rpt/tombo_soma_itens_material.jasper");
            } else {
                input = this.getClass().getResourceAsStream("rpt/tombo_soma_itens_material_foto.jasper");
            }
            
            // The stream is closed in finally whether the fill succeeds or throws; the null check
            // guards only the close.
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
            }
            else {
                // The dialog is hidden before printing; false prints to the default printer
                // without showing a print dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        }
        catch (Exception e) {
            // Any failure in loading, filling, viewing or printing lands here, shows one error
            // box, and still reaches the dispose below.
            JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro",JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        }
        // Reached on every path, including after the viewer opens, so the viewer stays open after
        // the dialog is gone.
        progress.dispose();
        }
    
     /**
      * Runs the field query once and converts each row into a Tabela bean, keeping row order; the
      * bar maximum is set to the row count, and zero rows return an empty list. When opcao_foto is
      * 1, one extra photo query is issued per row.
      */
     public List getRelatorio() {
        List lista = new ArrayList();
        
        int num_placa = 0;

        byte[] foto_bytes = null;

        String condicao_extra_foto = "";

        String sql_foto = " SELECT T.IMAGEM FROM PATRIMONIO_TOMBAMENTO T " + sql_join;
        String sql2 = "";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() ==0) {
            return lista;
        }

        int i=0;
        while(qry.next()) {
            // Progress is set to the number of rows already done. With 3 rows the bar shows 0, 1
            // and 2 and never reaches the maximum inside the loop.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            // The displayed plate is formatted with the four-zero pattern, while num_placa keeps
            // the raw integer for the photo lookup.
            tab.setPlaca( Util.formatar("0000",qry.getInt("PLACA")) );
            num_placa = qry.getInt("PLACA");
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setN_serie(qry.getString("NUMERO_SERIE"));
            tab.setCodigo(qry.getInt("ID_TOMBAMENTO"));
            // An empty DT_CADASTRO yields an empty date string instead of being converted.
            if (!qry.getString("DT_CADASTRO").equals("")) {
                tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            }
            else {
              tab.setDt_aquisicao("");
            }
            // Codes 1 through 7 map to the acquisition labels below, and at most one test can
            // match a value; any other code leaves aquisicao null.
            if (qry.getString("AQUISICAO").equals("1")) {
              tab.setAquisicao("COMPRA");
            }
            if (qry.getString("AQUISICAO").equals("2")) {
              tab.setAquisicao("PERMUTA");
            }
            if (qry.getString("AQUISICAO").equals("3")) {
                tab.setAquisicao("DOAÇÃO");
            }
            if (qry.getString("AQUISICAO").equals("4")) {
                tab.setAquisicao("CESSÃO");
            }
            if (qry.getString("AQUISICAO").equals("5")) {
                tab.setAquisicao("IMPLANTAÇÃO");
            }
            if (qry.getString("AQUISICAO").equals("6")) {
                tab.setAquisicao("FABRICAÇÃO PRÓPRIA");
            }
            if (qry.getString("AQUISICAO").equals("7")) {
                tab.setAquisicao("REINTEGRAÇÃO");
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
            tab.setValor_aquisicao(qry.getDouble("VALOR"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            
            if (opcao_foto == 1){
                try{
                    // busca a foto do bem pela placa
                    condicao_extra_foto = "\nAND T.PLACA IS NOT NULL AND T.PLACA = " + num_placa;
                        
                    // Reset for each row, so a photo left over from the previous item is never
                    // attached to this one.
                    foto_bytes = null;

                    sql2 = sql_foto+where+condicao_extra_foto+order;
                    System.out.println("SQL FOTO = " + sql2);
                    EddyDataSource.Query qry_foto = acesso.newQuery(sql2);
                    
                    if (qry_foto.next()){
                        
                        foto_bytes = qry_foto.getBytes(1);
                            
                        
                        if (foto_bytes != null) {
                            ImageIcon foto = new ImageIcon();
                            foto.setImage(Toolkit.getDefaultToolkit().createImage(foto_bytes));
                            tab.setFoto(foto);
                        }
                    }
                }catch(Exception ex){
                    System.out.println("Erro ao buscar imagem do bem patrimonial" + ex);
                }
            }
            
            lista.add(tab);
        }
        
        return lista;
    }

    /**
     * Row bean read by JRBeanCollectionDataSource through its public getters, so the template
     * field names must match property names such as placa, valor_atual and foto; foto holds an
     * ImageIcon, or stays null when no photo was found.
     */
    public class Tabela {

        private int codigo;
        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_aquisicao;
        private String aquisicao;
        private String conservacao;
        private String n_serie;
        private double valor_atual;
        private double valor_aquisicao;
        private Object foto = null;

        public int getCodigo() {
            return codigo;
        }

        public void setCodigo(int codigo) {
            this.codigo = codigo;
        }

        public Object getFoto() {
            return foto;
        }

        public void setFoto(Object foto) {
            this.foto = foto;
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
         * @return the setor
         */
        public String getSetor() {
            return setor;
        }

        /**
         * @param setor the setor to set
         */
        public void setSetor(String setor) {
            this.setor = setor;
        }

        /**
         * @return the dt_aquisicao
         */
        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        /**
         * @param dt_aquisicao the dt_aquisicao to set
         */
        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        /**
         * @return the aquisicao
         */
        public String getAquisicao() {
            return aquisicao;
        }

        /**
         * @param aquisicao the aquisicao to set
         */
        public void setAquisicao(String aquisicao) {
            this.aquisicao = aquisicao;
        }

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

        /**
         * @return the n_serie
         */
        public String getN_serie() {
            return n_serie;
        }

        /**
         * @param n_serie the n_serie to set
         */
        public void setN_serie(String n_serie) {
            this.n_serie = n_serie;
        }

        /**
         * @return the valor_aquisicao
         */
        public double getValor_aquisicao() {
            return valor_aquisicao;
        }

        /**
         * @param valor_aquisicao the valor_aquisicao to set
         */
        public void setValor_aquisicao(double valor_aquisicao) {
            this.valor_aquisicao = valor_aquisicao;
        }
    }
}
