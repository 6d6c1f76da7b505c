/*
 * Builds an audit report of recorded changes with JasperReports and then shows it or prints it.
 * The constructor stores the caller's row query, period and two option texts, and it opens a
 * progress dialog right away. exibirRelatorio reads the organization header data and calls
 * getRelatorio, which turns each row of the stored query into a Tabela bean. It then fills
 * /rpt/auditoria1.jasper and either opens a viewer or sends the report to the printer.
 * getRelatorio sets the progress dialog's range and steps, and exibirRelatorio disposes the dialog
 * at the end, so an instance serves a single run.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import comum.MapaTabelas;

import eddydata.modelo.janela.DlgProgresso;
import eddydata.xml.Campo;
import eddydata.xml.ParserBasico;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.InputStream;
import java.sql.ResultSet;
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

public class RptAuditoria1{
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * When true, the filled report opens in a viewer window; when false, it goes straight to the
     * printer.
     */
    private Boolean ver_tela=true;
    /**
     * Query whose rows become the report lines; getRelatorio reads the columns HORARIO, USUARIO,
     * OPERACAO, ALVO, CAMPO, ID, ANTES and DEPOIS from it by name.
     */
    private String sql="";
    private String periodo="";
    private String opcao_rel1="";
    private String opcao_rel2="";
    /**
     * Supplies the label placed before each value decoded from the ID, ANTES and DEPOIS XML
     * columns.
     */
    private MapaTabelas mapaTabelas;
    
    /**
     * The progress dialog gets the parent as its owner when the parent is a Frame or a Dialog, and
     * has no owner otherwise; it is shown and painted at once so it appears before the query work
     * begins.
     */
    public RptAuditoria1(Acesso a, Boolean visualizar,String sql,String periodo,Component parent,String opcao_rel1,String opcao_rel2){
        this.acesso=a;
        this.ver_tela=visualizar;
        this.sql=sql;
        this.periodo=periodo;
        this.opcao_rel1 = opcao_rel1;
        this.opcao_rel2 = opcao_rel2;
        if(parent instanceof Frame){
            this.progress=new DlgProgresso((Frame)parent);
        }else if(parent instanceof Dialog){
            this.progress=new DlgProgresso((Dialog)parent,0,0);
        }else{
            this.progress=new DlgProgresso(null);
        }
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // update with the dialog's own Graphics paints it immediately instead of waiting for a
        // later repaint.
        progress.update(progress.getGraphics());
        mapaTabelas=new MapaTabelas();
    }
    
    /**
     * Gathers the header parameters, builds the bean data source, fills the template and outputs
     * it; failures while filling or outputting are shown in an error dialog and printed, and the
     * progress dialog is disposed after the attempt either way.
     */
    public void exibirRelatorio(){
        
        String cidade=null;
        String endereco=null;
        String setor=null;
        String estado=null;
        String orgao=null;
        
        
        //Pegando dados do Orgao
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = "+ Util.quotarStr(Global.Orgao.id);

        // This local sql shadows the field: this query reads only the organization header, while
        // getRelatorio runs the field. Only the first row is read; if reading fails, the error is
        // printed, the header values stay null and the report is still generated.
        ResultSet qry=acesso.getQuery(sql);
        byte[] brasao_bytes=null;
        try{
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes=qry.getBytes(2);
            cidade=qry.getString(3);
            estado= qry.getString(4);
            endereco= qry.getString(5);
        }catch(Exception e){
            System.out.println("Falha ao obter orgao. "+e);
        }
            
        // An empty icon is built even when there are no crest bytes, so the brasao parameter is
        // set in both cases.
        ImageIcon brasao = new javax.swing.ImageIcon();
        if(brasao_bytes!=null){  
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
            
            // Footer text of the form "user name - date", where the date comes from
            // Util.parseSqlToBrDate applied to the current time.
            String usuario_data = Global.Usuario.nome +" - ";
            usuario_data += Util.parseSqlToBrDate(new Date());
            
            List lista = getRelatorio();
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);                
            
            // These keys are the parameter names handed to the template; "estado" joins city and
            // state with " - ", so a city X in state Y gives "X - Y".
            Map parametros = new HashMap();
            parametros.put("orgao",orgao);
            parametros.put("estado",cidade+" - "+estado);
            parametros.put("brasao",brasao.getImage());
            parametros.put("empresa",Global.getRodape());
            parametros.put("usuario_data",usuario_data);
            parametros.put("exercicio",String.valueOf(Global.exercicio));
            parametros.put("periodo",periodo);
            parametros.put("opcao_rel1",opcao_rel1);
            parametros.put("opcao_rel2",opcao_rel2);

            JasperPrint impressao;
            InputStream input = null;
        try{
            // The template is read from the classpath, and the finally block closes the stream
            // whether filling succeeds or fails.
            input = getClass().getResourceAsStream("/rpt/auditoria1.jasper");
            impressao = JasperFillManager.fillReport(input,parametros,ds);
            if(ver_tela){
                // false for exit-on-close, so closing the viewer window does not end the
                // application.
                JasperViewer viewer = new JasperViewer(impressao,false);
                viewer.setVisible(true);
            } else{
                // The progress dialog is hidden before printing; false prints without showing a
                // print dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        } catch(Exception e){
            JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro",JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. "+e);
        } finally{
            if(input!=null){
                try{
                    input.close();
                } catch(Exception e){
                    System.out.println("Falha ao fechar modelo. "+e);
                }
            }
        }
        progress.dispose();
    }
    
    /**
     * Runs the stored query and converts each row into a Tabela, advancing the progress bar as it
     * goes; with no rows it returns an empty list right after setting the progress maximum to
     * zero.
     */
    public List getRelatorio(){
        List lista=new ArrayList();
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        
        progress.setMaxProgress(qry.getRowCount());
        
        if(qry.getRowCount()==0){
            return lista;
        }
            
        int i=0;
        while(qry.next()){
            // Progress is set to the row index before the increment, so with 3 rows the bar takes
            // the values 0, 1 and 2 against a maximum of 3.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            // The same HORARIO column supplies both the formatted date text and the raw Date
            // value.
            tab.setData(Util.parseSqlToBrDate(qry.getString("HORARIO")));
            tab.setHora(qry.getDate("HORARIO"));
            tab.setUsuario(qry.getString("USUARIO"));
            String operacao = "";
            // Codes 0, 1 and 2 map to the insertion, alteration and deletion labels; any other
            // code leaves the operation text empty.
            if(qry.getInt("OPERACAO")==0) operacao="INSERÇÃO";
            if(qry.getInt("OPERACAO")==1) operacao="ALTERAÇÃO";
            if(qry.getInt("OPERACAO")==2) operacao="EXCLUSÃO";
            tab.setOperacao(operacao);
            tab.setAlvo(qry.getString("ALVO"));
            tab.setCampo(qry.getString("CAMPO"));
            
            // ID, ANTES and DEPOIS are decoded the same way. If lerXml returns no elements, the
            // raw text is kept. Otherwise the children of the first element are joined as "label:
            // content" pairs separated by "; ", so two children give "L1: 10; L2: abc".
            String xml_id = qry.getString("ID");
            Campo[] campos_id = ParserBasico.lerXml(xml_id);
            StringBuffer x_id = new StringBuffer();
            if(campos_id.length==0){
                x_id.append(xml_id);
            } else{
                for(Campo c__:campos_id[0].getFilhos() ){
                    if(x_id.length()==0){
                        x_id.append(mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }else{
                        x_id.append("; "+mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }
                }
            }
            tab.setIdentificacao(x_id.toString());
            
            String xml_antes = qry.getString("ANTES");
            Campo[] campos_antes = ParserBasico.lerXml(xml_antes);
            StringBuffer x_antes = new StringBuffer();
            if(campos_antes.length==0){
                x_antes.append(xml_antes);
            } else{
                for(Campo c__:campos_antes[0].getFilhos() ){
                    if(x_antes.length()==0){
                        x_antes.append(mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }else{
                        x_antes.append("; "+mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }
                }
            }
            // Decoded text either contains ": " or is empty, so these letters match only when the
            // raw text was kept; for the ATIVO field, A, E and B are shown as ATIVO, EXCLUIDO and
            // BAIXADO, and anything else is shown as is.
            if(qry.getString("CAMPO").equals("ATIVO")&&x_antes.toString().equals("A")){
               tab.setAntes("ATIVO");
            }else if(qry.getString("CAMPO").equals("ATIVO")&&x_antes.toString().equals("E")){
                tab.setAntes("EXCLUIDO");
            }else if(qry.getString("CAMPO").equals("ATIVO")&&x_antes.toString().equals("B")){
                tab.setAntes("BAIXADO");
            }else{
                tab.setAntes(x_antes.toString());
            }
            
            String xml_depois = qry.getString("DEPOIS");
            Campo[] campos_depois = ParserBasico.lerXml(xml_depois);
            StringBuffer x_depois = new StringBuffer();
            if(campos_depois.length==0){
                x_depois.append(xml_depois);
            } else{
                for(Campo c__:campos_depois[0].getFilhos() ){
                    if(x_depois.length()==0){
                        x_depois.append(mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }else{
                        x_depois.append("; "+mapaTabelas.getDescricao(c__.getNomeCampo())+": "+c__.getConteudo());
                    }
                }
            }
            // Same status-letter mapping as for ANTES, applied to the DEPOIS text.
            if(qry.getString("CAMPO").equals("ATIVO")&&x_depois.toString().equals("A")){
               tab.setDepois("ATIVO");
            }else if(qry.getString("CAMPO").equals("ATIVO")&&x_depois.toString().equals("E")){
                tab.setDepois("EXCLUIDO");
            }else if(qry.getString("CAMPO").equals("ATIVO")&&x_depois.toString().equals("B")){
                tab.setDepois("BAIXADO");
            }else{
                tab.setDepois(x_depois.toString());
            }
            
            lista.add(tab);
        }
        return lista;
    }
    
    /**
     * One report line as a JavaBean; JRBeanCollectionDataSource reads its values through these
     * getters by property name, so renaming a getter changes the field name the template sees.
     */
    public class Tabela{
        private String data,usuario,operacao,campo,identificacao,alvo,antes,depois;
        private java.util.Date hora;

        public java.util.Date getHora() {
            return hora;
        }

        public void setHora(java.util.Date hora) {
            this.hora = hora;
        }

        public String getOperacao() {
            return operacao;
        }

        public void setOperacao(String operacao) {
            this.operacao = operacao;
        }

        public String getAlvo() {
            return alvo;
        }

        public void setAlvo(String alvo) {
            this.alvo = alvo;
        }

        public String getAntes() {
            return antes;
        }

        public void setAntes(String antes) {
            this.antes = antes;
        }

        public String getCampo() {
            return campo;
        }

        public void setCampo(String campo) {
            this.campo = campo;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getDepois() {
            return depois;
        }

        public void setDepois(String depois) {
            this.depois = depois;
        }

        public String getIdentificacao() {
            return identificacao;
        }

        public void setIdentificacao(String identificacao) {
            this.identificacao = identificacao;
        }

        public String getUsuario() {
            return usuario;
        }

        public void setUsuario(String usuario) {
            this.usuario = usuario;
        }
    }
}
