/*
 * Produces a report of patrimony tombamento records with their exclusion date and reason. It reads
 * the organ name and crest, loads the rows from a caller-supplied query or a default one filtered
 * by ATIVO equal to tipo, fills the classpath template livro_exclusao.jasper, and then either
 * shows the result in a viewer or prints it. The constructor opens a progress dialog at once,
 * getRelatorio moves it row by row, and exibirRelatorio disposes it at the end, so exibirRelatorio
 * must come after construction. Rows reach the report as Tabela beans, which the template reads by
 * property name.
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

public class RptLivroExclusao {
    private Acesso acesso;
    /**
     * Created and shown by the constructor; getRelatorio sets its range and position, and
     * exibirRelatorio disposes it.
     */
    private DlgProgresso progress;
    /**
     * True shows the report in a viewer and false prints it directly; it is unboxed in
     * exibirRelatorio, so a null passed to the constructor throws NullPointerException there.
     */
    private Boolean ver_tela=true;
    /**
     * Passed unchanged to the report as the titulo parameter.
     */
    private String titulo="";
    /**
     * Read only by the default query, where it is compared against T.ATIVO.
     */
    private String tipo="";
    /**
     * Row query for the report; an empty string makes getRelatorio build the default query and
     * store it here, so later calls reuse that text.
     */
    private String sql="";

    public RptLivroExclusao(Acesso acesso, Boolean visualizar, String titulo, String tipo, String sql, Dialog dlg){
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.titulo = titulo;
        this.tipo = tipo;
        this.sql = sql;
        // The dialog is shown before any query runs, and calling update with its own Graphics
        // paints it right away, so the message appears while the calling thread is busy.
        progress = new DlgProgresso(dlg,0,0);            
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Runs the whole report: organ header, row list, template fill, then view or print. Because it
     * is synchronized, concurrent calls on one instance run one after another over the shared
     * dialog and sql field.
     */
    public synchronized void exibirRelatorio(){
        //obtendo dados do orgao      
        String orgao = null;        
        String sql_titulo = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql_titulo);
        byte[] brasao_bytes = null;
        try{
            // Only the first row is read; any exception is printed and leaves orgao and
            // brasao_bytes null, and the report is still generated with those values.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
        }catch(Exception e){System.out.println("Falha ao obter orgao. " + e);}

        // An empty ImageIcon keeps brasao.getImage() null when no crest bytes were read, so the
        // template receives a null image rather than this method failing.
        ImageIcon brasao = new ImageIcon();
        if(brasao_bytes != null){
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        // Footer text: the user name, a dash and today's date as formatted by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data = usuario_data + Util.parseSqlToBrDate(new Date());
        
        List lista = getRelatorio();
        // JRBeanCollectionDataSource reads each Tabela through its getters, so property names must
        // match the field names declared in the template.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // Keys must match the parameter names in livro_exclusao.jasper; exercicio is passed as
        // text, not as a number.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio",String.valueOf(Global.exercicio));
        parametros.put("titulo",titulo);
        JasperPrint impressao = null;

        try {
            // The template comes from the classpath, and the stream is closed in finally whether
            // filling succeeds or throws.
            InputStream input = getClass().getResourceAsStream("/rpt/livro_exclusao.jasper");            
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) input.close();
            }
            if (ver_tela){
                // A false second argument means closing the viewer does not exit the application;
                // the progress dialog stays open behind it until the dispose below.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }
            else {
                // Hidden before printing; printReport with false sends the job to the default
                // printer without showing a print dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } 
        catch (Exception e) {
           // Any failure in loading, filling, viewing or printing ends here with an error dialog
           // and a console message.
           JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro",JOptionPane.ERROR_MESSAGE);
           System.out.println("Falha ao gerar relatorio. " + e);
        }
        // Placed after the try/catch, so the dialog is closed both after success and after a
        // failure caught above.
        progress.dispose();
    }

    /**
     * Runs sql, or the default query when sql is empty, and turns each row into a Tabela while
     * moving the progress bar once per row. It returns an empty list when the query has no rows.
     */
    public List getRelatorio(){
        List lista = new ArrayList();
        // The default query inner-joins material, sector, supplier and AUDESP group, so a
        // tombamento row lacking any of those matches is left out; it keeps only rows whose ATIVO
        // equals tipo, ordered by PLACA.
        if(sql.equals("")){
           sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, "+
                        " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, "+
                        " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, "+
                        " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, "+
                        " GA.NOME AS SUBGRUPO, T.DT_EXCLUSAO, T.MOTIVO "+
                        " FROM PATRIMONIO_TOMBAMENTO T "+
                        " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+
                        " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "+
                        " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND "+
                        " F.ID_ORGAO = T.ID_ORGAO "+
                        " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "+
                        " WHERE T.ATIVO = " + Util.quotarStr(tipo) +
                        " ORDER BY T.PLACA";
        }

        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The range is the row count. With 4 rows the bar is set to 0, 1, 2 and 3 before each row,
        // so it does not reach the maximum inside the loop.
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0){ return lista;}
        int i = 0;

        while (qry.next()){
            //controle do progresso
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            // PLACA is read as an int and formatted with the pattern 00000.
            tab.setPlaca(Util.formatar("00000",qry.getInt("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            // This line and the next two join a code and its name with a dash: ID_SETOR 3 and
            // SETOR ALMOXARIFADO give "3 - ALMOXARIFADO".
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP")+" - "+qry.getString("SUBGRUPO"));
            tab.setSetor(qry.getString("ID_SETOR")+" - "+qry.getString("SETOR"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR")+" - "+qry.getString("FORNECEDOR"));
            tab.setDocumento(qry.getString("DOCUMENTO"));                        
            // An empty date string gives an empty field; any other value is converted with
            // Util.parseSqlToBrDate.
            if(!qry.getString("DT_AQUISICAO").equals("")){
               tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            }
            else{
               tab.setDt_aquisicao("");
            }
            tab.setMedida(qry.getString("MEDIDA"));
            // AQUISICAO codes 1 to 7 map to labels through independent ifs, and at most one can
            // match because the codes differ; any other value leaves aquisicao null.
            if(qry.getString("AQUISICAO").equals("1")){tab.setAquisicao("COMPRA");}
            if(qry.getString("AQUISICAO").equals("2")){tab.setAquisicao("PERMUTA");}
            if(qry.getString("AQUISICAO").equals("3")){tab.setAquisicao("DOAÇÃO");}
            if(qry.getString("AQUISICAO").equals("4")){tab.setAquisicao("CESSÃO");}
            if(qry.getString("AQUISICAO").equals("5")){tab.setAquisicao("IMPLANTAÇÃO");}
            if(qry.getString("AQUISICAO").equals("6")){tab.setAquisicao("FABRICAÇÃO PRÓPRIA");}
            if(qry.getString("AQUISICAO").equals("7")){tab.setAquisicao("REINTEGRAÇÃO");}
            // CONSERVACAO codes 1 to 5 map the same way; any other value leaves conservacao null.
            if(qry.getString("CONSERVACAO").equals("1")){tab.setConservacao("EXCELENTE");}
            if(qry.getString("CONSERVACAO").equals("2")){tab.setConservacao("BOM");}
            if(qry.getString("CONSERVACAO").equals("3")){tab.setConservacao("REGULAR");}
            if(qry.getString("CONSERVACAO").equals("4")){tab.setConservacao("RUIM");}
            if(qry.getString("CONSERVACAO").equals("5")){tab.setConservacao("INSERVÍVEL");}
            tab.setCor(qry.getString("COR"));
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            // Same empty check as DT_AQUISICAO: blank stays blank, and anything else is converted.
            if(!qry.getString("DT_EXCLUSAO").equals(""))  {tab.setDt_exclusao(Util.parseSqlToBrDate(qry.getString("DT_EXCLUSAO")));}
            else{tab.setDt_exclusao("");}
            tab.setMotivo(qry.getString("MOTIVO"));
            lista.add(tab);
        }
        return lista;
    }


    /**
     * Row bean for the report. Every value is pre-formatted text except empenho and valor_atual,
     * which the template receives as numbers. As a non-static inner class, it is created inside
     * getRelatorio with this report as its enclosing instance.
     */
    public class Tabela{
        private String placa;
        private String material;
        private String marca;
        private String subgrupo;
        private String setor;
        private String fornecedor;
        private String documento;
        private String dt_aquisicao;
        private String medida;
        private String aquisicao;
        private String conservacao;
        private String cor;
        private String motivo;
        private String dt_exclusao;
        private int empenho;
        private double valor_atual;
        
        public String getPlaca() {return placa;}
        public void setPlaca(String placa) {this.placa = placa;}
        public String getMaterial() {return material;}
        public void setMaterial(String material) {this.material = material;}
        public String getMarca() {return marca;}
        public void setMarca(String marca) {this.marca = marca;}
        public String getSubgrupo() {return subgrupo;}
        public void setSubgrupo(String subgrupo) {this.subgrupo = subgrupo;}
        public String getSetor() {return setor;}
        public void setSetor(String setor) {this.setor = setor;}
        public String getFornecedor() {return fornecedor;}
        public void setFornecedor(String fornecedor) {this.fornecedor = fornecedor;}
        public String getDocumento() {return documento;}
        public void setDocumento(String documento) {this.documento = documento;}
        public String getDt_aquisicao() {return dt_aquisicao;}
        public void setDt_aquisicao(String dt_aquisicao) {this.dt_aquisicao = dt_aquisicao;}
        public String getMedida() {return medida;}
        public void setMedida(String medida) {this.medida = medida;}
        public String getAquisicao() {return aquisicao;}
        public void setAquisicao(String aquisicao) {this.aquisicao = aquisicao;}
        public String getConservacao() {return conservacao;}
        public void setConservacao(String conservacao) {this.conservacao = conservacao;}
        public String getCor() {return cor;}
        public void setCor(String cor) {this.cor = cor;}
        public int getEmpenho() {return empenho;}
        public void setEmpenho(int empenho) {this.empenho = empenho;}
        public double getValor_atual() {return valor_atual;}
        public void setValor_atual(double valor_atual) {this.valor_atual = valor_atual;}
        public String getDt_exclusao() {return dt_exclusao;}
        public void setDt_exclusao(String dt_exclusao) {this.dt_exclusao = dt_exclusao;}
        public String getMotivo() {return motivo;}
        public void setMotivo(String motivo) {this.motivo = motivo;}
    }
}
