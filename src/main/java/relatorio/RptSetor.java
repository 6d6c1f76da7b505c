/*
 * Produces a JasperReports listing of the sectors of one sector type, for display or printing. The
 * constructor stores the type and opens a progress dialog. exibirRelatorio fetches the organ
 * header and gets the bean list from getRelatorio. That method filters PATRIMONIO_SETOR by the
 * stored type and updates the dialog per row. exibirRelatorio then fills /rpt/setor.jasper, shows
 * or prints the result, and disposes the dialog. The instance is meant for one exibirRelatorio
 * call, since the dialog opened by the constructor is closed there.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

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

public class RptSetor {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String titulo = "";
    /**
     * Compared verbatim in the WHERE clause, so only sectors whose TIPO_SETOR equals this value
     * appear.
     */
    private String tipo_setor = "";

    public RptSetor(Acesso conexao, Boolean visualizar, String titulo, String tipo_setor) {
        acesso = conexao;
        ver_tela = visualizar;
        this.titulo = titulo;
        this.tipo_setor = tipo_setor;
        // Shown before any query runs and painted immediately, so it is visible while the sector
        // query and the fill run.
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, so one instance cannot run two fills that update the same dialog concurrently.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null;
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // Errors reading the organ are printed and swallowed, leaving the header fields null for
        // the fill below.
        try {
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }

        // An ImageIcon built with no arguments carries no image; without crest bytes, getImage
        // returns null for the brasao parameter.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data = usuario_data + Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // The parameter names "orgao", "brasao", "empresa", "usuario_data", "exercicio" and
        // "titulo" must match those declared in setor.jasper.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        parametros.put("titulo", titulo);

        JasperPrint impressao = null;
        try {
            // The finally block closes the stream whether or not fillReport throws. Any exception
            // still reaches the outer catch.
            InputStream input = getClass().getResourceAsStream("/rpt/setor.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            // Viewing keeps the dialog visible until the final dispose. Printing hides it first
            // and prints with no print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Executed after both branches and after the catch, so the dialog is closed whether
        // generation succeeded or failed.
        progress.dispose();
    }

    /**
     * Query results come sorted by NOME, and the list keeps that order. The dialog's maximum is
     * set to the row count before iterating. With no matching rows the method returns an empty
     * list.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        String sql = " SELECT ID_SETOR, NOME, RESPONSAVEL, TELEFONE  FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = " + Util.quotarStr(tipo_setor) + " ORDER BY NOME";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0) {
            return lista;
        }

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            // The sector id is passed through Util.formatar with the "0000" pattern, giving the
            // code shown in the report.
            tab.setId_setor(Util.formatar("0000", qry.getObject("ID_SETOR")));
            tab.setNome(qry.getString("NOME"));
            tab.setResponsavel(qry.getString("RESPONSAVEL"));
            tab.setTelefone(qry.getString("TELEFONE"));

            lista.add(tab);
        }

        return lista;
    }

    /**
     * Bean read by JRBeanCollectionDataSource via its getters. Each getter name must correspond to
     * a field name in setor.jasper, for example getId_setor for id_setor.
     */
    public class Tabela {

        private String id_setor;
        private String nome;
        private String responsavel;
        private String telefone;

        public String getId_setor() {
            return id_setor;
        }

        public void setId_setor(String id_setor) {
            this.id_setor = id_setor;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getResponsavel() {
            return responsavel;
        }

        public void setResponsavel(String responsavel) {
            this.responsavel = responsavel;
        }

        public String getTelefone() {
            return telefone;
        }

        public void setTelefone(String telefone) {
            this.telefone = telefone;
        }
    }
}
