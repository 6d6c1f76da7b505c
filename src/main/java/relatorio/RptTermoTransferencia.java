/*
 * Builds and shows or prints a term for one asset transfer as a JasperReports document. The
 * constructor opens a progress dialog at once. exibirRelatorio then reads the organization's name
 * and crest. It calls getRelatorio to turn every joined row of the transfer into a Tabela bean,
 * fills the compiled template with those beans plus header parameters, and finally disposes the
 * dialog. The dialog is shared state between the two methods: getRelatorio sets its maximum and
 * advances it per row, so each instance is meant to be built and then have exibirRelatorio called
 * once.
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

/**
 * Holds the connection, the progress dialog and the choice between on-screen preview and direct
 * printing, all fixed at construction.
 */
public class RptTermoTransferencia
{
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True sends the filled report to a viewer window; false prints it straight away with no print
     * dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Used by getRelatorio as the value matched against TR.ID_TRANSFERENCIA, so it selects
     * transfer records, not tombamento rows.
     */
    private int id_tombo = -1;
    
    /**
     * Shows the progress dialog before any query runs and repaints it immediately, so it is
     * already visible while exibirRelatorio works on the same thread; exibirRelatorio is what
     * later disposes it.
     */
    public RptTermoTransferencia(Acesso a, Boolean visualizar, int id_tombo)
    {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.id_tombo = id_tombo;
        
        this.progress = new DlgProgresso(null);
        this.progress.getLabel().setText("Preparando relatório...");
        this.progress.setMinProgress(0);
        this.progress.setVisible(true);
        this.progress.update(this.progress.getGraphics());
    }

    /**
     * Gathers the header data, builds the data source from getRelatorio, fills the template and
     * then views or prints it. Failures while loading or filling are caught, reported in a message
     * box and on the console, and the progress dialog is still disposed afterwards.
     */
    public synchronized void exibirRelatorio()
    {
        /* INICIO - RECUPERAR INFORMAÇÕES DO ORGÃO */
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        
        // Organization id is quoted by Util.quotarStr and concatenated into the SQL; the columns
        // are read back by position 1 to 5, so their order here must match the getters below.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO "
            + "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
                
        byte[] brasao_bytes = null;
        
        try
        {
            // The return value of next() is not checked; if no row exists or a read fails, the
            // exception is only printed and orgao and the crest bytes stay null, so the report
            // still fills with an empty organization name.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2); // brasão
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e)
        {
            System.out.println("Falha ao obter orgao. " + e);
        }
        /* FIM - RECUPERAR INFORMAÇÕES DO ORGÃO */
        
         /* Brasão do orgão */
        ImageIcon brasao = new ImageIcon();
        // With no stored crest the icon keeps no image, and the "brasao" parameter is passed as
        // whatever getImage returns for an empty icon.
        if (brasao_bytes != null)
        {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        /* FIM */
                
        String usuario_data = Global.Usuario.nome + " - ";
        // Header text is the user name, a dash and today's date converted by
        // Util.parseSqlToBrDate.
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        
        // Runs before the template is loaded, so the progress bar advances through the rows while
        // the dialog is still up.
        List lista = getRelatorio();
        
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        // Keys must match the parameter names declared in termo_transferencia.jasper; "exercicio"
        // is sent as a String, not a number.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        
        try
        {
            // The compiled template is loaded from the classpath; the finally block closes the
            // stream whether filling succeeds or throws.
            InputStream  input =  getClass().getResourceAsStream( "/rpt/termo_transferencia.jasper" );
            try
            {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally
            {
                if (input != null)
                {
                    input.close();
                }
            }
            
            // In the viewer branch the progress dialog stays visible until dispose below; the
            // false argument keeps closing the viewer from ending the application.
            if (this.ver_tela)
            {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else
            {                
                // Hides the progress dialog first so it does not sit over the printing run;
                // printReport with false sends the job without asking for a printer.
                this.progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE );            
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Runs on both success and caught failure, so the dialog opened in the constructor never
        // outlives this call.
        this.progress.dispose();
    }
    
    /**
     * Returns one Tabela per row of the transfer query, ordered by PLACA, or an empty list when
     * the query finds nothing. It also drives the progress dialog opened by the constructor.
     */
    public List getRelatorio()
    {        
        List lista = new ArrayList();
        
        // Every join is INNER, so a row appears only if the item has a material, current sector,
        // supplier for the same organization and AUDESP group. Both the previous and the new
        // sector must have a parent sector through ID_PARENTE, or the row is dropped. Aliases A/AP
        // are origin sector and its parent, D/DP destination sector and its parent.
        String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, " +
                     " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_CADASTRO, " +
                     " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, " +
                     " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, " +
                     " GA.NOME AS SUBGRUPO, TR.DATA AS DATA_TRANSF, TR.ID_SETOR_ANTERIOR, TR.ID_SETOR_DEPOIS, " +
                     " TR.RECEBEDOR, A.NOME AS SETOR_S_ORIGEM, A.RESPONSAVEL AS RESPONSAVEL_ORIGEM, " +
                     " D.NOME AS SETOR_S_DESTINO, D.RESPONSAVEL AS RESPONSAVEL_DESTINO, " +
                     " DP.NOME AS SETOR_P_DESTINO, AP.NOME AS SETOR_P_ORIGEM, " +
                     " TR.CONSERVACAO AS CONSERVACAO_ORIGEM " +
                     " FROM PATRIMONIO_TOMBAMENTO T " +
                     " INNER JOIN PATRIMONIO_TRANSFERENCIA TR ON TR.ID_TOMBAMENTO = T.ID_TOMBAMENTO " +
                     " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                     " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
                     " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND " +
                     " F.ID_ORGAO = T.ID_ORGAO " +
                     " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP " +
                     " INNER JOIN PATRIMONIO_SETOR A ON A.ID_SETOR = TR.ID_SETOR_ANTERIOR " +
                     " INNER JOIN PATRIMONIO_SETOR AP ON AP.ID_SETOR = A.ID_PARENTE " +
                     " INNER JOIN PATRIMONIO_SETOR D ON D.ID_SETOR = TR.ID_SETOR_DEPOIS " +
                     " INNER JOIN PATRIMONIO_SETOR DP ON DP.ID_SETOR = D.ID_PARENTE " +
                     " WHERE TR.ID_TRANSFERENCIA = " + this.id_tombo + " ORDER BY T.PLACA" ;
        
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
        
        // Maximum equals the row count, and setProgress below is called with 0 up to count-1, so
        // the bar reaches one step short of full on the last row.
        this.progress.setMaxProgress(qry.getRowCount());

        // With zero rows the empty list still reaches the template, which then fills with no
        // detail lines.
        if (qry.getRowCount() == 0)
        {
            return lista;
        }
        
        int i = 0;
        
        while (qry.next())
        {
            // Post-increment: the first row reports 0, the second 1, and so on.
            this.progress.setProgress(i++);

            Tabela tab = new Tabela();
            
            //Planilha Patrimonio
            tab.setPlaca(Util.formatar("00000", qry.getObject("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            // Subgroup and supplier are shown as "id - name"; a null name yields the text "null"
            // through string concatenation.
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP") + " - " + qry.getString("SUBGRUPO"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            tab.setMedida(qry.getString("MEDIDA"));
            
            //CONSERVACAO
            if ("1".equals(qry.getString("CONSERVACAO")))
            {
                // Codes "1" to "5" map to the five condition labels; the checks are independent
                // ifs with no else, so any other code or a null column leaves conservacao null
                // rather than empty.
                tab.setConservacao("EXCELENTE");
            }
            if ("2".equals(qry.getString("CONSERVACAO")))
            {
                tab.setConservacao("BOM");
            }
            if ("3".equals(qry.getString("CONSERVACAO")))
            {
                tab.setConservacao("REGULAR");
            }
            if ("4".equals(qry.getString("CONSERVACAO")))
            {
                tab.setConservacao("RUIM");
            }
            if ("5".equals(qry.getString("CONSERVACAO")))
            {
                tab.setConservacao("INSERVÍVEL");
            }
            tab.setCor(qry.getString("COR"));
            // Read as int into the bean; the template receives a number, not text.
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
           
            //Planilha Transferência - ORIGEM
            tab.setSetor_p_origem(qry.getString("SETOR_P_ORIGEM"));
            tab.setSetor_s_origem(qry.getString("SETOR_S_ORIGEM"));
            tab.setResponsavel_origem(qry.getString("RESPONSAVEL_ORIGEM"));
            
            //CONSERVACAO
            if ("1".equals(qry.getString("CONSERVACAO_ORIGEM")))
            {
                // Same 1 to 5 mapping as above, applied to the condition recorded on the transfer
                // row instead of the current condition of the item.
                tab.setConservacao_origem("EXCELENTE");
            }
            if ("2".equals(qry.getString("CONSERVACAO_ORIGEM")))
            {
                tab.setConservacao_origem("BOM");
            }
            if ("3".equals(qry.getString("CONSERVACAO_ORIGEM")))
            {
                tab.setConservacao_origem("REGULAR");
            }
            if ("4".equals(qry.getString("CONSERVACAO_ORIGEM")))
            {
                tab.setConservacao_origem("RUIM");
            }
            if ("5".equals(qry.getString("CONSERVACAO_ORIGEM")))
            {
                tab.setConservacao_origem("INSERVÍVEL");
            }
            
            //Planilha Transferência - DESTINO
            tab.setSetor_p_destino(qry.getString("SETOR_P_DESTINO"));
            tab.setSetor_s_destino(qry.getString("SETOR_S_DESTINO"));
            tab.setResponsavel_destino(qry.getString("RESPONSAVEL_DESTINO"));
            tab.setRecebedor_destino(qry.getString("RECEBEDOR"));
            
            //Data da transferência no formato dd de mês de ano
            SimpleDateFormat sdfdia = new SimpleDateFormat("dd");
            // Builds "dd de MMMM de yyyy" from three separate formatters; for a day of 7 this
            // gives "07 de " followed by the full month name and the four-digit year. The month
            // name follows the JVM default locale, so it is Portuguese only when that locale is.
            String dia = sdfdia.format(qry.getDate("DATA_TRANSF"));
            SimpleDateFormat sdfmes = new SimpleDateFormat("MMMM");
            String mes = sdfmes.format(qry.getDate("DATA_TRANSF"));
            SimpleDateFormat sdfano = new SimpleDateFormat("yyyy");
            String ano = sdfano.format(qry.getDate("DATA_TRANSF"));
            String data = dia + " de " + mes + " de " + ano;
            // The formatted transfer date goes into the data_hoje property, which is where the
            // template reads it from.
            tab.setData_hoje(data);
            
            lista.add(tab);
        }        
        return lista;
    }
    
    //*** Classe interna para configuração da tabela
    public class Tabela
    {
        // TOMBAMENTO
        private String placa;
        /**
         * Bean passed to JRBeanCollectionDataSource; each getter name defines the report field the
         * template reads, so renaming a property requires renaming the matching field in
         * termo_transferencia.jasper.
         */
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
        
        // TRANSFERENCIA - ORIGEM
        private String setor_p_origem;
        private String setor_s_origem;
        private String responsavel_origem;
        private String conservacao_origem;
        
        // TRANSFERENCIA - DESTINO
        private String setor_p_destino;
        private String setor_s_destino;
        private String responsavel_destino;
        private String recebedor_destino;
        /**
         * Holds the transfer date text built in getRelatorio, not the current date.
         */
        private String data_hoje;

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
        
    }
}
