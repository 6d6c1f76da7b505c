/*
 * Produces a material listing as a JasperReports document. The constructor stores the caller's
 * query and group label and opens a progress dialog at once, so the dialog is already on screen
 * while exibirRelatorio runs. exibirRelatorio reads the organ's header data and calls getRelatorio
 * to turn each row of the caller's query into a Tabela bean. It fills /rpt/material.jasper with
 * those beans and the header parameters, then either opens a viewer or prints directly. Both
 * methods share the progress dialog, which is disposed at the end of exibirRelatorio.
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

public class RptMaterial {
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer; false sends it straight to the printer.
     */
    private Boolean ver_tela = true;
    private String sql = "";
    private String grupo = "";
    
    /**
     * The sql must return ID_REAL, GRUPO, NOME, ID_MATERIAL and UNIDADE, the columns getRelatorio
     * reads by name.
     */
    public RptMaterial(Acesso a, Boolean visualizar, String sql, String grupo, Component parent) {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.grupo = grupo;
        // The dialog is owned by the caller's window when that is a Frame or a Dialog; any other
        // component, or null, gives a dialog with no owner.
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

        // Only the first row is read. If the query or the reads fail, the catch prints the error
        // and the header values stay null, and the report is still filled, with "estado" becoming
        // "null - null".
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

        // With no stored crest the icon stays empty and getImage() returns null, so the "logo"
        // parameter is null.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        
        parametros.put("orgao", orgao);
        // Joins city and state, e.g. "Santos" and "SP" give "Santos - SP".
        parametros.put("estado", cidade + " - " + estado);
        parametros.put("logo",  brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        parametros.put("grupo", grupo);

        JasperPrint impressao = null;
        try {
            InputStream input = this.getClass().getResourceAsStream("/rpt/material.jasper");
            try {
                // JRBeanCollectionDataSource reads each Tabela through its getters, so the
                // report's field names must match the bean properties.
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
                // The dialog is hidden before printing; printReport with false prints to the
                // default printer without a print dialog.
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
        progress.setMaxProgress(qry.getRowCount());
        // With no rows the empty list is returned and the report is filled with no detail lines.
        if(qry.getRowCount() == 0) return lista;
        int i = 0;
        while(qry.next()) {
            // The bar shows the rows already finished: with 3 rows it is set to 0, 1 and 2 as each
            // row starts.
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();

            // The label is "ID_REAL - GRUPO". A null column shows up as "null" inside it.
            tab.setGrupo(qry.getString("ID_REAL") + " - " + qry.getString("GRUPO"));
            tab.setNome(qry.getString("NOME"));
            tab.setCodigo(Util.mascarar("###.####", qry.getString("ID_MATERIAL")));
            tab.setUnidade(qry.getString("UNIDADE"));
            
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Bean for one report line; the report's fields grupo, nome, codigo and unidade bind to its
     * getters.
     */
    public class Tabela {
        private String grupo;
        private String nome;
        private String codigo;
        private String unidade;

        public String getGrupo() {
            return grupo;
        }

        public void setGrupo(String grupo) {
            this.grupo = grupo;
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
