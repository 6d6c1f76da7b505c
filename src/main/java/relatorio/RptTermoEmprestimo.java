/*
 * Builds the loan-term report for one loan id with JasperReports, then either shows it in a window
 * or sends it to the printer. The constructor stores the connection, the display flag and the loan
 * id, and opens a progress dialog right away. exibirRelatorio reads the organ's name and crest
 * image for the header. It calls getRelatorio to turn each row of the loan query into a Tabela
 * bean, and fills the compiled template /rpt/termo_emprestimo.jasper with those beans and a
 * parameter map. getRelatorio drives the same progress dialog that exibirRelatorio disposes at the
 * end, so the constructor must run first and each instance serves one report.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.io.InputStream;
import java.text.SimpleDateFormat;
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

public class RptTermoEmprestimo{
    
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens a JasperViewer window; false prints with JasperPrintManager, with no print
     * dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Placed unquoted into the WHERE clause of getRelatorio's query; an id with no matching active
     * items gives an empty list.
     */
    private int id_emprestimo = -1;
    
    /**
     * The progress dialog is shown and painted here, before any query runs, so it is already on
     * screen while the caller's thread does the work in exibirRelatorio and getRelatorio.
     */
    public RptTermoEmprestimo(Acesso acesso, Boolean visualizar, int id_emprestimo){ 
        
         this.acesso = acesso; 
         ver_tela = visualizar; 
         this.id_emprestimo = id_emprestimo; 
         progress = new DlgProgresso(null);
         progress.getLabel().setText("Preparando relatório...");
         progress.setMinProgress(0);
         progress.setVisible(true);
         // Forces an immediate repaint so the label is drawn before the calling thread moves on to
         // blocking database work.
         progress.update(progress.getGraphics());
        
    }
    
    /**
     * Synchronized on the instance so two calls on the same object do not drive the shared
     * progress dialog at the same time.
     */
    public synchronized void exibirRelatorio(){
        String cidade=null, endereco=null, setor=null, estado=null, orgao=null;
        // Header data comes from the organ in Global.Orgao.id, quoted through Util.quotarStr; only
        // the first row is read.
        String sql = 
            "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO " +
            "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id); 
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try{
            // Any exception while reading the organ row is only logged, so the report still runs
            // with whatever was read before the failure, for example orgao still null and no
            // crest.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        }catch(Exception e){
            System.out.println("Falha ao obter orgao. " + e);
        }
        // Starts as an image-less icon, so the "brasao" parameter is null when the organ has no
        // crest bytes.
        ImageIcon brasao = new ImageIcon();
        if(brasao_bytes!=null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        // The footer text is the user name, a dash, then today's date as returned by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        List lista;
        // getRelatorio runs outside the later try. Closing the progress dialog here before
        // rethrowing keeps it from staying open, because the dispose at the end of this method
        // would be skipped.
        try{
            lista = getRelatorio();
        }catch(RuntimeException e){
            progress.dispose();
            throw e;
        }
        // The template reads each field through the matching JavaBean getter of Tabela, so
        // renaming a getter breaks that field in the report.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // Keys must match the parameter names declared in the compiled template.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);

        parametros.put("exercicio", String.valueOf(Global.exercicio));
        
        JasperPrint impressao = null;
        try{
            // getResourceAsStream returns null when the resource is absent, which is why the close
            // below is guarded. The finally block closes the stream whether or not the fill
            // succeeds.
            InputStream input = getClass().getResourceAsStream("/rpt/termo_emprestimo.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
           
            // The viewer is created with exitOnClose false, so closing the report window does not
            // end the application. The progress dialog stays up behind it until the dispose below.
            if(ver_tela){
               JasperViewer viewer = new JasperViewer(impressao, false);
               viewer.setVisible(true);
            } else{
               progress.setVisible(false);
               JasperPrintManager.printReport(impressao, false);
            }
       } catch(Exception e){
           JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
           System.out.println("Falha ao gerar relatorio. " + e);
       }
        progress.dispose();
    }
    
        
    /**
     * Returns one bean per active item (ATIVO = 'A') of the loan, ordered by placa. Items missing
     * a material, item sector, supplier of the same organ, AUDESP group, loan sector or that
     * sector's parent are dropped by the inner joins. The destination sector and its parent are
     * left joins, so they may be absent.
     */
    public List getRelatorio(){
        List lista = new ArrayList(); 
        String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, " +
        " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, " +
        
        " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, " +
        " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, " +
        " GA.NOME AS SUBGRUPO, E.DT_EMPRESTIMO, E.DT_DEVOLUCAO, E.ID_SETOR, " +
        " E.RECEBEDOR, A.NOME AS SETOR_S_ORIGEM, A.RESPONSAVEL AS RESPONSAVEL_ORIGEM, " +
        " D.NOME AS SETOR_S_DESTINO, D.RESPONSAVEL AS RESPONSAVEL_DESTINO, " +
        " DP.NOME AS SETOR_P_DESTINO, AP.NOME AS SETOR_P_ORIGEM, E.OBS, " +
        " E.CONSERVACAO_EMPRESTIMO, E.CONSERVACAO_DEVOLUCAO, E.OBS_GERAL " +

        " FROM PATRIMONIO_TOMBAMENTO T " +
        " INNER JOIN PATRIMONIO_EMPRESTIMO E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO " +
        " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
        " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
        " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND " +
        " F.ID_ORGAO = T.ID_ORGAO " +                                             
        " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP " +                                          
        " INNER JOIN PATRIMONIO_SETOR A ON A.ID_SETOR = E.ID_SETOR " +
        " INNER JOIN PATRIMONIO_SETOR AP ON AP.ID_SETOR = A.ID_PARENTE " +
        " LEFT JOIN PATRIMONIO_SETOR D ON D.ID_SETOR = E.ID_SETOR_DESTINO " +
        " LEFT JOIN PATRIMONIO_SETOR DP ON DP.ID_SETOR = D.ID_PARENTE " +
        " WHERE E.ID_EMPRESTIMO = " + id_emprestimo + " AND T.ATIVO = 'A' " +
        " ORDER BY T.PLACA"; 
        
        // The bar's maximum is the row count. Zero rows return the empty list at once, leaving the
        // report with no detail lines.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount()==0) return lista;
        int i = 0;
        while(qry.next()){
            // Progress is set before the counter is incremented, so with 3 rows the bar shows 0,
            // 1, 2.
            progress.setProgress(i);
            i++;
            Tabela tab = new Tabela();
            // Placa is formatted through Util.formatar with the pattern "00000" rather than kept
            // as a number.
            tab.setPlaca(Util.formatar("00000", qry.getObject("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            // Combined as code, " - ", name; the supplier is built the same way on the next line.
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP")+" - "+qry.getString("SUBGRUPO"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " +qry.getString("FORNECEDOR"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            tab.setMedida(qry.getString("MEDIDA"));
            // Codes 1 to 5 map to condition labels. Any other value, including null, leaves
            // conservacao null. The constant-first equals keeps a null column from throwing.
            if("1".equals(qry.getString("CONSERVACAO"))){
                 tab.setConservacao("EXCELENTE");
             }
             if("2".equals(qry.getString("CONSERVACAO"))){
                 tab.setConservacao("BOM");
             }
             if("3".equals(qry.getString("CONSERVACAO"))){
                 tab.setConservacao("REGULAR");
             }
             if("4".equals(qry.getString("CONSERVACAO"))){
                 tab.setConservacao("RUIM");
             }
             if("5".equals(qry.getString("CONSERVACAO"))){
                 tab.setConservacao("INSERVÍVEL");
             }
            tab.setCor(qry.getString("COR"));
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            tab.setSetor_p_origem(qry.getString("SETOR_P_ORIGEM"));
            tab.setSetor_s_origem(qry.getString("SETOR_S_ORIGEM"));
            tab.setResponsavel_origem(qry.getString("RESPONSAVEL_ORIGEM"));
            
            // The same 1-to-5 mapping is applied to the condition recorded at lending time, stored
            // as conservacao_origem.
            if("1".equals(qry.getString("CONSERVACAO_EMPRESTIMO"))){
                 tab.setConservacao_origem("EXCELENTE");
             }
             if("2".equals(qry.getString("CONSERVACAO_EMPRESTIMO"))){
                 tab.setConservacao_origem("BOM");
             }
             if("3".equals(qry.getString("CONSERVACAO_EMPRESTIMO"))){
                 tab.setConservacao_origem("REGULAR");
             }
             if("4".equals(qry.getString("CONSERVACAO_EMPRESTIMO"))){
                 tab.setConservacao_origem("RUIM");
             }
             if("5".equals(qry.getString("CONSERVACAO_EMPRESTIMO"))){
                 tab.setConservacao_origem("INSERVÍVEL");
             }
            tab.setObs_geral(qry.getString("OBS_GERAL"));
            tab.setSetor_p_destino(qry.getString("SETOR_P_DESTINO"));
            tab.setSetor_s_destino(qry.getString("SETOR_S_DESTINO"));
            tab.setResponsavel_destino(qry.getString("RESPONSAVEL_DESTINO"));
            // The RECEBEDOR column of the loan fills the destination recipient.
            tab.setRecebedor_destino(qry.getString("RECEBEDOR"));
            tab.setDt_emprestimo(Util.parseSqlToBrDate(qry.getString("DT_EMPRESTIMO")));
            
            // Builds the loan date in words, as day " de " month name " de " year. The month name
            // follows the JVM's default locale. It is stored in data_hoje, so that field holds the
            // loan date, not the current date.
            SimpleDateFormat sdfdia = new SimpleDateFormat("dd");
            String dia = sdfdia.format(qry.getDate("DT_EMPRESTIMO"));
            SimpleDateFormat sdfmes = new SimpleDateFormat("MMMM");
            String mes = sdfmes.format(qry.getDate("DT_EMPRESTIMO"));
            SimpleDateFormat sdfano = new SimpleDateFormat("yyyy");
            String ano = sdfano.format(qry.getDate("DT_EMPRESTIMO"));
            String data = dia + " de " + mes +" de " + ano;
            
            tab.setData_hoje(data);
              
            lista.add(tab);
        }
        return lista;
    }
    
    /**
     * Non-static inner bean, one per report line. Every value is pre-formatted as text except
     * empenho, read with getInt, and valor_atual, read with getDouble.
     */
    public class Tabela{
        private String placa;
        private String material;
        private String marca;
        private String subgrupo;
        private String fornecedor;
        private String documento;
        private String dt_aquisicao;
        private String medida;
        private String conservacao;
        private String cor;
        private int empenho;
        private double valor_atual;
        private String setor_p_origem;
        private String setor_s_origem;
        private String responsavel_origem;
        /**
         * Label of the item's condition at lending time, from CONSERVACAO_EMPRESTIMO.
         */
        private String conservacao_origem;
        private String setor_p_destino;
        private String setor_s_destino;
        private String responsavel_destino;
        private String recebedor_destino;
        /**
         * Despite the name, receives the loan date written out in words by getRelatorio.
         */
        private String data_hoje;
        /**
         * Loan date as returned by Util.parseSqlToBrDate, next to the written-out form in
         * data_hoje.
         */
        private String dt_emprestimo;
        private String obs_geral;

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getMarca() {
            return marca;
        }

        public void setMarca(String marca) {
            this.marca = marca;
        }

        public String getSubgrupo() {
            return subgrupo;
        }

        public void setSubgrupo(String subgrupo) {
            this.subgrupo = subgrupo;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getMedida() {
            return medida;
        }

        public void setMedida(String medida) {
            this.medida = medida;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getCor() {
            return cor;
        }

        public void setCor(String cor) {
            this.cor = cor;
        }

        public int getEmpenho() {
            return empenho;
        }

        public void setEmpenho(int empenho) {
            this.empenho = empenho;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getSetor_p_origem() {
            return setor_p_origem;
        }

        public void setSetor_p_origem(String setor_p_origem) {
            this.setor_p_origem = setor_p_origem;
        }

        public String getSetor_s_origem() {
            return setor_s_origem;
        }

        public void setSetor_s_origem(String setor_s_origem) {
            this.setor_s_origem = setor_s_origem;
        }

        public String getResponsavel_origem() {
            return responsavel_origem;
        }

        public void setResponsavel_origem(String responsavel_origem) {
            this.responsavel_origem = responsavel_origem;
        }

        public String getConservacao_origem() {
            return conservacao_origem;
        }

        public void setConservacao_origem(String conservacao_origem) {
            this.conservacao_origem = conservacao_origem;
        }

        public String getSetor_p_destino() {
            return setor_p_destino;
        }

        public void setSetor_p_destino(String setor_p_destino) {
            this.setor_p_destino = setor_p_destino;
        }

        public String getSetor_s_destino() {
            return setor_s_destino;
        }

        public void setSetor_s_destino(String setor_s_destino) {
            this.setor_s_destino = setor_s_destino;
        }

        public String getResponsavel_destino() {
            return responsavel_destino;
        }

        public void setResponsavel_destino(String responsavel_destino) {
            this.responsavel_destino = responsavel_destino;
        }

        public String getRecebedor_destino() {
            return recebedor_destino;
        }

        public void setRecebedor_destino(String recebedor_destino) {
            this.recebedor_destino = recebedor_destino;
        }

        public String getData_hoje() {
            return data_hoje;
        }

        public void setData_hoje(String data_hoje) {
            this.data_hoje = data_hoje;
        }

        public String getDt_emprestimo() {
            return dt_emprestimo;
        }

        public void setDt_emprestimo(String dt_emprestimo) {
            this.dt_emprestimo = dt_emprestimo;
        }

        public String getObs_geral() {
            return obs_geral;
        }

        public void setObs_geral(String obs_geral) {
            this.obs_geral = obs_geral;
        }

       
       
    }
    
    
}
