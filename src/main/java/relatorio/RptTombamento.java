/*
 * Fills and shows or prints a list of tombamento records from a SQL statement supplied by the
 * caller. The constructor opens a progress dialog owned by the given Dialog. exibirRelatorio reads
 * the organization header data, calls getRelatorio to map each row of the caller's query into a
 * Tabela bean, and passes the beans and the title to tombamento.jasper. The progress dialog is
 * shared between the two methods and is disposed at the end of exibirRelatorio, so an instance is
 * built and then shown once. The atualizado flag selects which date column fills the acquisition
 * date.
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

/**
 * Holds the caller's query and title alongside the connection, progress dialog and view/print
 * choice.
 */
public class RptTombamento
{
    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Executed unchanged by getRelatorio, so it must return PLACA, ID_TOMBAMENTO, MATERIAL,
     * NOTA_FISCAL, SETOR, VALOR, AQUISICAO and CONSERVACAO columns. It must also return
     * DT_CADASTRO when atualizado is true, or DT_AQUISICAO when it is false.
     */
    private String sql = "";
    private String titulo = "";
    /**
     * True takes the acquisition date from DT_CADASTRO, false from DT_AQUISICAO.
     */
    private boolean atualizado = false;
    
    public RptTombamento(Acesso a, Boolean visualizar, String sql, String titulo, Dialog dlg, boolean atualizado)
    {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        
        // Dialog is created with the caller's window as owner and shown and repainted at once,
        // before any query runs.
        this.progress = new DlgProgresso(dlg,0,0);
        this.progress.getLabel().setText("Preparando relatório...");
        this.progress.setMinProgress(0);
        this.progress.setVisible(true);
        this.progress.update(this.progress.getGraphics());
        
        this.atualizado = atualizado;
    }

    /**
     * Same flow as the transfer term: header data, bean list, fill, then view or print, with
     * failures shown in a message box and the progress dialog disposed in every case. Only the
     * template and the extra "titulo" parameter differ.
     */
    public synchronized void exibirRelatorio()
    {
        /* INICIO - RECUPERAR INFORMAÇÕES DO ORGÃO */
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO "
            + "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        
        // A missing organization row or a read error is only printed; orgao and the crest then
        // stay null and the report still fills.
        EddyDataSource.Query qry = acesso.newQuery(sql);
                
        byte[] brasao_bytes = null;
        
        try
        {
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
        if (brasao_bytes != null)
        {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        /* FIM */
        
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        
        List lista = getRelatorio();
        
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        // The caller's title becomes the report heading parameter; it must be declared as "titulo"
        // in tombamento.jasper.
        parametros.put("titulo", this.titulo);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        
        try
        {
            // Stream is closed in the finally block whether filling succeeds or throws.
            InputStream  input =  getClass().getResourceAsStream( "/rpt/tombamento.jasper" );
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            
            // Viewer path leaves the progress dialog up until dispose below; print path hides it
            // first and prints with no printer dialog.
            if (this.ver_tela)
            {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else
            {                
                this.progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE );            
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        this.progress.dispose();
    }
    
    /**
     * Maps every row of the caller's query to a Tabela in query order, advancing the progress bar
     * once per row; returns an empty list when the query has no rows.
     */
    public List getRelatorio()
    {        
        List lista = new ArrayList();
        
        String periodo = "";
        
        int num_placa = 0;
        int id_tombamento = 0;
        
        byte[] foto_bytes = null;
        
        EddyDataSource.Query qry = acesso.newQuery(this.sql);
        
        // Maximum is the row count while progress goes from 0 to count-1, as the post-increment
        // below shows.
        this.progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0)
        {
            return lista;
        }
        
        int i = 0;
        int j = 0;
        while (qry.next())
        {
            Tabela tab = new Tabela();

            this.progress.setProgress(i++);
            
            num_placa = qry.getInt("PLACA");
            
            id_tombamento = qry.getInt("ID_TOMBAMENTO");
            
            // PLACA is read as int and formatted with the pattern "0000" through Util.formatar.
            tab.setPlaca( Util.formatar("0000", qry.getInt("PLACA") ) );
            tab.setPatrimonio(qry.getString("MATERIAL"));
            tab.setNota_fiscal(qry.getString("NOTA_FISCAL"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setId_tombamento(qry.getInt("ID_TOMBAMENTO"));
            tab.setValor_atual(qry.getDouble("VALOR"));
            
            
            if(atualizado)
            {
                // A null or empty date column gives an empty string; anything else is converted by
                // Util.parseSqlToBrDate.
                if (qry.getString("DT_CADASTRO") != null && !qry.getString("DT_CADASTRO").equals(""))
                {
                    tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
                }
                else
                {
                    tab.setDt_aquisicao("");
                }
            }
            else
            {
                if (qry.getString("DT_AQUISICAO") != null && !qry.getString("DT_AQUISICAO").equals(""))
                {
                    tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
                }
                else
                {
                    tab.setDt_aquisicao("");
                }
            }
            
            // Preset to empty so codes outside "1" to "7", and a null column, leave blank text
            // instead of null.
            tab.setAquisicao("");
            if (qry.getString("AQUISICAO") != null)
            {
                if(qry.getString("AQUISICAO").equals("1"))
                {
                    tab.setAquisicao("COMPRA");
                }
                else if(qry.getString("AQUISICAO").equals("2"))
                {
                    tab.setAquisicao("PERMUTA");
                }
                else if(qry.getString("AQUISICAO").equals("3"))
                {
                    tab.setAquisicao("DOAÇÃO");
                }
                else if(qry.getString("AQUISICAO").equals("4"))
                {
                    tab.setAquisicao("CESSÃO");
                }
                else if(qry.getString("AQUISICAO").equals("5"))
                {
                    tab.setAquisicao("IMPLANTAÇÃO");
                }
                else if(qry.getString("AQUISICAO").equals("6"))
                {
                    tab.setAquisicao("FABRICAÇÃO PRÓPRIA");
                }
                else if(qry.getString("AQUISICAO").equals("7"))
                {
                    tab.setAquisicao("REINTEGRAÇÃO");
                }
            }
            
            // Preset to empty like aquisicao; only codes "1" to "5" replace it, so the template
            // never receives null for this field.
            tab.setConservacao("");
            
            if (qry.getString("CONSERVACAO") != null)
            {
                if(qry.getString("CONSERVACAO").equals("1"))
                {
                    tab.setConservacao("EXCELENTE");
                }
                else if(qry.getString("CONSERVACAO").equals("2"))
                {
                    tab.setConservacao("BOM");
                }
                else if(qry.getString("CONSERVACAO").equals("3"))
                {
                    tab.setConservacao("REGULAR");
                }
                else if(qry.getString("CONSERVACAO").equals("4"))
                {
                    tab.setConservacao("RUIM");
                }
                else if(qry.getString("CONSERVACAO").equals("5"))
                {
                    tab.setConservacao("INSERVÍVEL");
                }
            }
            
            lista.add(tab);
        }
                
        return lista;
    }
    
    //*** Classe interna para configuração da tabela
    public class Tabela
    {
        /**
         * Bean read by JRBeanCollectionDataSource: each getter pair defines a field of
         * tombamento.jasper, so property names must match the template's field names.
         */
        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_aquisicao;
        private String aquisicao;
        private String conservacao;
        private double valor_atual;
        /**
         * Exposed through getFoto/setFoto; getRelatorio never sets it, so each bean reaches the
         * template with null here.
         */
        private ImageIcon foto = null;
        private Map pfoto = new HashMap();
        private String nota_fiscal = null;
        private int id_tombamento;

        public String getNota_fiscal()
        {
            return nota_fiscal;
        }

        public void setNota_fiscal(String nota_fiscal)
        {
            this.nota_fiscal = nota_fiscal;
        }

        
        
        public ImageIcon getFoto()
        {
            return foto;
        }

        public void setFoto(ImageIcon foto)
        {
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

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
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
        
        public int getId_tombamento()
        {
            return id_tombamento;
        }

        public void setId_tombamento(int id_tombamento)
        {
            this.id_tombamento = id_tombamento;
        }
    }
}
