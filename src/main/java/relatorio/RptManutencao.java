/*
 * Produces a report of the maintenance records chosen in selecao. It reads the organ header, loads
 * those records through an IN query, fills the classpath template manutencao.jasper, and then
 * shows the result in a viewer or prints it. The constructor chooses the progress dialog's owner
 * from the parent component and shows the dialog, getRelatorio moves it once per row, and
 * exibirRelatorio disposes it in a finally block. Each record becomes a Tabela bean that the
 * template reads through its getters.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.Conjunto;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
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

public class RptManutencao {
    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela=true;
    /**
     * Ids of the maintenance records to include, read only when getRelatorio builds the IN list;
     * it must be non-null, because the for-each there throws NullPointerException otherwise.
     */
    List<Integer> selecao;
    
    public RptManutencao(Acesso acesso, Boolean visualizar, List<Integer> selecao, Component parent){
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.selecao = selecao;
        // The parent's type decides which DlgProgresso constructor is used; any other component,
        // or null, gives a dialog with no owner.
        if(parent instanceof Frame){
            progress = new DlgProgresso((Frame)parent);
        }
        else if(parent instanceof Dialog){
            progress = new DlgProgresso((Dialog)parent,0,0);            
        }
        else {progress = new DlgProgresso(null);}
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * The outer try/finally disposes the progress dialog even when getRelatorio throws or an error
     * escapes the inner catch. Because the method is synchronized, calls on one instance run one
     * at a time.
     */
    public synchronized void exibirRelatorio(){
        //obtendo dados do orgao          
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try{
            // Reads the first row only; any exception is printed, the fields not yet read stay
            // null, and the report continues.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        }catch(Exception e){System.out.println("Falha ao obter orgao. " + e);}

        // When no crest bytes were read, the icon stays empty and the template receives a null
        // image.
        ImageIcon brasao = new ImageIcon();
        if(brasao_bytes != null){
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        // Footer text: the user name, a dash and today's date as formatted by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data = usuario_data + Util.parseSqlToBrDate(new Date());

        try {
        List lista = getRelatorio();
        // Bean properties are matched to template fields by getter name, so renaming a Tabela
        // getter breaks the mapping.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // Only these four parameters are supplied; their keys must match those declared in
        // manutencao.jasper.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        JasperPrint impressao = null;

        try {
            // The template comes from the classpath, and the stream is closed in finally whether
            // filling succeeds or throws.
            InputStream input = getClass().getResourceAsStream("/rpt/manutencao.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) input.close();
            }
            if (ver_tela){
                // A false second argument means closing the viewer does not exit the application;
                // the progress dialog stays open until the finally below.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }
            else {
                // Hidden before printing; printReport with false prints to the default printer
                // without a dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        }
        catch (Exception e) {
           // Failures in loading, filling, viewing or printing show an error dialog and a console
           // message, and then the outer finally still runs.
           JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro",JOptionPane.ERROR_MESSAGE);
           System.out.println("Falha ao gerar relatorio. " + e);
        }
        } finally {
            progress.dispose();
        }
    }

    /**
     * Builds an IN query from selecao, runs it, and turns each row into a Tabela while advancing
     * the progress bar per row; it returns an empty list when nothing matches.
     */
    public List getRelatorio(){
        List lista = new ArrayList();

        // Each selected id is added as text to a Conjunto, whose string form is appended directly
        // after IN in the query.
        Conjunto conjunto = new Conjunto();
        for(int id : selecao){
            conjunto.addElemento(String.valueOf(id));
        }
        // Inner joins drop maintenance rows whose tombamento, sector or material has no match,
        // while the supplier is a left join, so records without a matching supplier are still
        // listed.
        String sql = " SELECT MT.ID_MANUTENCAO, T.PLACA, MT.DATA, MT.TIPO, M.NOME, S.NOME AS SETOR, "+
                     " MT.ID_COMPRA, MT.DOCUMENTO, MT.ID_FORNECEDOR||' - '||F.NOME AS FORNECEDOR, "+
                     " MT.VALOR, MT.RESPONSAVEL, MT.BO_NUM, MT.BO_DATA, MT.DESCRICAO "+
                     " FROM PATRIMONIO_MANUTENCAO MT "+
                     " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = MT.ID_TOMBAMENTO "+
                     " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "+
                     " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+
                     " LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = MT.ID_FORNECEDOR "+
                     " AND F.ID_ORGAO = MT.ID_ORGAO "+
                     " WHERE MT.ID_MANUTENCAO in " + conjunto;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The range is the row count. With 3 rows the bar is set to 0, 1 and 2 before each row.
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0){ return lista;}
        int i = 0;
        while (qry.next()){
            //controle do progresso
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            tab.setNum_manutencao(qry.getString("ID_MANUTENCAO"));
            tab.setPlaca(qry.getString("PLACA"));
            tab.setNome_bem(qry.getString("NOME"));
            tab.setSetor_bem(qry.getString("SETOR"));
            // DATA is always passed through Util.parseSqlToBrDate, with no empty check.
            tab.setData_manutencao(Util.parseSqlToBrDate(qry.getString("DATA")));
            // TIPO 1, 2 and 3 map to labels; any other value leaves tipo_manutencao null.
            if(qry.getString("TIPO").equals("1")){
                tab.setTipo_manutencao("ENVIADO PARA MANUTENÇÃO");
            }
            else if(qry.getString("TIPO").equals("2")){
                tab.setTipo_manutencao("SUBTRAÇÃO (FURTO OU ROUBO)");
            }
            else if(qry.getString("TIPO").equals("3")){
                tab.setTipo_manutencao("ENVIADO PARA PROCESSO DE BAIXA");
            }
            tab.setOf(qry.getString("ID_COMPRA"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setFornecedor(qry.getString("FORNECEDOR"));
            tab.setValor(qry.getDouble("VALOR"));
            tab.setResponsavel(qry.getString("RESPONSAVEL"));
            tab.setNum_bo(qry.getString("BO_NUM"));
            // An empty BO_DATA stays empty; any other value is converted with
            // Util.parseSqlToBrDate.
            String data_bo = qry.getString("BO_DATA");
            if(data_bo.equals("")){
                tab.setData_bo("");
            }
            else{tab.setData_bo(Util.parseSqlToBrDate(qry.getString("BO_DATA")));}
            tab.setObservacao(qry.getString("DESCRICAO"));
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean for the report. All fields are text except valor, which the template receives as a
     * number. It is created inside getRelatorio with this report as its enclosing instance.
     */
    public class Tabela{
        private String placa;
        private String num_manutencao;
        private String fornecedor;
        private String data_manutencao;
        private double valor;
        private String tipo_manutencao;
        private String nome_bem;
        private String setor_bem;
        private String of;
        private String documento;
        private String responsavel;
        private String data_bo;
        private String num_bo;
        private String observacao;
        
        public String getData_bo() {return data_bo;}
        public void setData_bo(String data_bo) {this.data_bo = data_bo;}
        public String getData_manutencao() {return data_manutencao;}
        public void setData_manutencao(String data_manutencao) {this.data_manutencao = data_manutencao;}
        public String getDocumento() {return documento;}
        public void setDocumento(String documento) {this.documento = documento;}
        public String getFornecedor() {return fornecedor;}
        public void setFornecedor(String fornecedor) {this.fornecedor = fornecedor;}
        public String getNome_bem() {return nome_bem;}
        public void setNome_bem(String nome_bem) {this.nome_bem = nome_bem;}
        public String getNum_bo() {return num_bo;}
        public void setNum_bo(String num_bo) {this.num_bo = num_bo;}
        public String getNum_manutencao() {return num_manutencao;}
        public void setNum_manutencao(String num_manutencao) {this.num_manutencao = num_manutencao;}
        public String getObservacao() {return observacao;}
        public void setObservacao(String observacao) {this.observacao = observacao;}
        public String getOf() {return of;}
        public void setOf(String of) {this.of = of;}
        public String getPlaca() {return placa;}
        public void setPlaca(String placa) {this.placa = placa;}
        public String getResponsavel() {return responsavel;}
        public void setResponsavel(String responsavel) {this.responsavel = responsavel;}
        public String getSetor_bem() {return setor_bem;}
        public void setSetor_bem(String setor_bem) {this.setor_bem = setor_bem;}
        public String getTipo_manutencao() {return tipo_manutencao;}
        public void setTipo_manutencao(String tipo_manutencao) {this.tipo_manutencao = tipo_manutencao;}
        public double getValor() {return valor;}
        public void setValor(double valor) {this.valor = valor;}
    }
}
