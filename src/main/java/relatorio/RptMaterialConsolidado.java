/*
 * Produces a consolidated material report with quantities and totals, filled from
 * /rpt/material_consolidado.jasper. The constructor keeps the caller's query and three free text
 * values, and opens a progress dialog straight away. exibirRelatorio loads the organ header, then
 * calls getRelatorio. getRelatorio runs the stored query and turns each row into a Tabela bean
 * with name, code, unit, item count and total value. exibirRelatorio passes the beans and the
 * header values, including param1 to param3, to the report engine, then shows or prints the result
 * and finally disposes the shared progress dialog.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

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

public class RptMaterialConsolidado {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * Chooses between opening a viewer (true) and printing without a dialog (false).
     */
    private Boolean ver_tela = true;
    private String sql = "";
    private String grupo = "";
    /**
     * param1 to param3 reach the report unchanged under the parameter names "param1", "param2" and
     * "param3".
     */
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    
    public RptMaterialConsolidado(Acesso a, Boolean visualizar, String sql, String grupo, 
            String param1, String param2, String param3, Component parent) {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.grupo = grupo;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        
        // A Frame or Dialog parent owns the progress dialog; anything else yields an ownerless
        // one.
        if (parent instanceof Frame)
            progress = new DlgProgresso((Frame)parent);
        else if (parent instanceof Dialog)
            progress = new DlgProgresso((Dialog)parent, 0, 0);
        else
            progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }
    
    public void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        // The header comes from the first matching organ row; a failure here is only printed,
        // leaving orgao, cidade and estado null for the report.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO " +
                "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        ResultSet qry = acesso.getQuery(sql);
        byte[] brasao_bytes = null;
        try {
            qry.next();
            orgao   = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade  = qry.getString(3);
            estado  = qry.getString(4);
            endereco = qry.getString(5);
        }
        catch (Exception e) {
            System.out.println("Falha ao obter orgao. "+e);
        }

        ImageIcon brasao = new ImageIcon();
        // Without crest bytes the "logo" parameter ends up null, because an empty ImageIcon has no
        // image.
        if (brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        
        parametros.put("orgao", orgao);
        // Built as "<cidade> - <estado>"; missing values appear as the text "null" on either side.
        parametros.put("estado", cidade + " - " + estado);
        parametros.put("logo",  brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        parametros.put("param1", param1);
        parametros.put("param2", param2);
        parametros.put("param3", param3);

        JasperPrint impressao = null;
        try {
            InputStream input = this.getClass().getResourceAsStream("/rpt/material_consolidado.jasper");
            try {
                // The engine reads each bean's getters by property name, so QTDE_ITENS and
                // VL_TOTAL reach the report as quantidade and valor.
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            }
            finally {
                if(input != null) {
                    input.close();
                }
            }
            if(ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            }
            else {
                // Printing hides the dialog first and prints to the default printer with no print
                // dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        }
        catch(Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The maximum is the row count; an empty result returns an empty list right away.
        progress.setMaxProgress(qry.getRowCount());
        if(qry.getRowCount() == 0) return lista;
        int i = 0;
        while(qry.next()) {
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();

            tab.setNome(qry.getString("NOME"));
            tab.setCodigo(Util.mascarar("###.####", qry.getString("ID_MATERIAL")));
            tab.setUnidade(qry.getString("UNIDADE"));
            // Quantity and total are stored as double, as read by getDouble.
            tab.setQuantidade(qry.getDouble("QTDE_ITENS"));
            tab.setValor(qry.getDouble("VL_TOTAL"));

            lista.add(tab);
        }
        return lista;
    }

    /**
     * Bean for one consolidated line, exposing nome, codigo, unidade, quantidade and valor as
     * report fields.
     */
    public class Tabela {
        private String nome;
        private String codigo;
        private String unidade;
        private double quantidade;
        private double valor;
        
        public double getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(double quantidade) {
            this.quantidade = quantidade;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public String getUnidade() {
            return unidade;
        }

        public void setUnidade(String unidade) {
            this.unidade = unidade;
        }

    }
}
