/*
 * Builds a depreciation report from /rpt/depreciacaoCRC.jasper and either shows it in a viewer or
 * prints it. The constructor stores the caller's row query, period and option text and shows a
 * progress dialog straight away. exibirRelatorio reads the CONTABIL_ORGAO header row, calls
 * getRelatorio to turn each query row into a Tabela bean, fills the template with those beans and
 * header parameters, then views or prints. Besides copying columns, getRelatorio derives the
 * residual value when the row has none and guards the date conversion against empty dates. The
 * progress dialog is shared by both methods and disposed at the end of exibirRelatorio.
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

public class RptDepreciacaoCRC
{
    private final Acesso acesso;
    /**
     * Final, so every call on this instance uses the same dialog: shown in the constructor,
     * advanced in getRelatorio, disposed in exibirRelatorio.
     */
    private final DlgProgresso progress;

    /**
     * True opens the filled report in a viewer window; false prints it directly.
     */
    private Boolean ver_tela = true;

    /**
     * Row query run by getRelatorio; its rows must carry every column read there, including
     * VALOR_RESIDUAL, PORC_RESIDUAL, QTDE_DEPRECIADA, VIDA_UTIL, TIPO and REFERENCIA.
     */
    private String sql = "";
    private String periodo = "";
    private String opcao_rel = "";

    public RptDepreciacaoCRC(Acesso acesso, Boolean visualizar, String sql, String periodo, String opcao_rel, Dialog dlg)
    {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        this.opcao_rel = opcao_rel;

        // Shown before any data is read; update(getGraphics()) forces an immediate paint so the
        // label appears while this thread is busy.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Any failure while filling, viewing or printing ends in an error dialog and a console
     * message; the progress dialog is disposed on both the success and the failure path.
     */
    synchronized public void exibirRelatorio()
    {            
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        // Informações do orgao
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        // The local sql shadows the field of the same name, which only getRelatorio uses. A header
        // row that cannot be read is only logged, leaving the organ name null and the crest empty
        // while the report still gets filled.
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

        // With no crest bytes the icon holds no image, so the brasao parameter carries no picture.
        ImageIcon brasao = new ImageIcon();        
        if (brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // Rows are loaded after the header query and before the fill. JRBeanCollectionDataSource
        // reads Tabela through its getters, so their names must match the template's field names.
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
    
        InputStream input;
        try
        {
            // getResourceAsStream gives null if the template is missing, which is why close is
            // guarded; the inner finally closes the stream even when the fill throws.
            input = this.getClass().getResourceAsStream("/rpt/depreciacaoCRC.jasper");
            
            try
            {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally
            {
                if (input != null)
                    input.close();
            }

            // The viewer's second argument turns exit-on-close off, so closing it keeps the
            // application alive; the print path hides the progress dialog first and prints with no
            // print dialog.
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
     * Maps each row of the stored query to a Tabela in query order and reports the zero-based row
     * index to the progress dialog, whose maximum is the row count. An empty result returns an
     * empty list at once.
     */
    public java.util.List getRelatorio()
    {
        java.util.List lista = new ArrayList<>();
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
            // QTDE_DEPRECIADA is read as an int into the ano property.
            tab.setAno(qry.getInt("QTDE_DEPRECIADA"));
            tab.setVida_util(qry.getDouble("VIDA_UTIL"));
            
            // A stored residual is used only when it is above zero; zero or negative falls back to
            // a percentage of VALOR_ANTERIOR.
            if (qry.getDouble("VALOR_RESIDUAL") > 0)
            {
                tab.setVl_residual(qry.getDouble("VALOR_RESIDUAL"));
            }
            else
            {
                // Example: VALOR_ANTERIOR 1000 and PORC_RESIDUAL 10 give 1000 * 10 / 100 = 100.
                double vl_residual = qry.getDouble("VALOR_ANTERIOR") 
                        * qry.getDouble("PORC_RESIDUAL") / 100;
                
                tab.setVl_residual(vl_residual);
            }
            
            tab.setVl_depreciado(qry.getDouble("VALOR_DEPRECIADO"));
            tab.setVl_anterior(qry.getDouble("VALOR_ANTERIOR"));
            tab.setVl_novo(qry.getDouble("VALOR_NOVO"));
            tab.setVl_anterior_depreciado(qry.getDouble("VALOR_ANTERIOR_DEPRECIADO"));
            tab.setVl_novo_depreciado(qry.getDouble("VALOR_NOVO_DEPRECIADO"));
            
            // The date goes through Util.parseSqlToBrDate only when it is non-null and not blank;
            // otherwise the raw value is concatenated, so a null DATA produces text starting with
            // "null" followed by the HORA value.
            if (qry.getString("DATA") != null && !qry.getString("DATA").trim().isEmpty())
                tab.setData(Util.parseSqlToBrDate(qry.getString("DATA")) + " " + qry.getString("HORA"));
            else
                tab.setData(qry.getString("DATA") + " " + qry.getString("HORA"));

            tab.setUsuario_login(qry.getString("USUARIO_LOGIN"));            
            tab.setTipo(qry.getString("TIPO"));
            tab.setReferencia(qry.getString("REFERENCIA"));
            
            lista.add(tab);
        }

        return lista;
    }

    /**
     * Non-static inner bean, so instances can be created only through an enclosing
     * RptDepreciacaoCRC; each getter exposes one report field.
     */
    public class Tabela
    {
        private String placa;
        private String nome;
        private int ano;
        private double vl_depreciado;
        private double vl_residual;
        private double vida_util;
        private double vl_anterior;
        private double vl_novo;
        private double vl_anterior_depreciado;
        private double vl_novo_depreciado;
        private String data;
        private String usuario_login;
        private String tipo;
        private String referencia;

        public String getReferencia() {
            return referencia;
        }

        public void setReferencia(String referencia) {
            this.referencia = referencia;
        }
        
        public String getTipo() {
            return tipo;
        }

        public void setTipo(String tipo) {
            this.tipo = tipo;
        }

        public int getAno() {
            return ano;
        }

        public void setAno(int ano) {
            this.ano = ano;
        }
        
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

        public double getVl_depreciado() {
            return vl_depreciado;
        }

        public void setVl_depreciado(double vl_depreciado) {
            this.vl_depreciado = vl_depreciado;
        }
        
        public double getVida_util() {
            return vida_util;
        }

        public void setVida_util(double vida_util) {
            this.vida_util = vida_util;
        }

        public double getVl_residual() {
            return vl_residual;
        }

        public void setVl_residual(double vl_residual) {
            this.vl_residual = vl_residual;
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
