/*
 * Builds and outputs the stock listing report. exibirRelatorio first reads the organ's name and
 * crest bytes from CONTABIL_ORGAO. It then calls getRelatorio, which loads every ESTOQUE row in id
 * order into Tabela beans while advancing the shared progress dialog. The beans and the header
 * parameters fill the compiled template, and the result is either opened in a viewer or sent to
 * the printer with no print dialog. A failed organ lookup is only logged, so the report still runs
 * with a null organ name and no crest image.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.awt.Window;
import java.io.InputStream;
import java.sql.PreparedStatement;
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

/**
 * Listing of the stocks (ESTOQUE) from /rpt/estoque.jasper, shown or printed. The orgão,
 * exercício, footer and user come from the caller. The progress dialog opens in the constructor
 * and is disposed at the end of exibirRelatorio, so each instance serves one run.
 */
public class RptEstoque {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    private String id_orgao;
    private int exercicio;
    private String rodape;
    private String usuario;

    public RptEstoque(Acesso acesso, boolean visualizar, String id_orgao, int exercicio, String rodape, String usuario, Object parent) {
        this.acesso = acesso;
        ver_tela = visualizar;
        this.id_orgao = id_orgao;
        this.exercicio = exercicio;
        this.rodape = rodape;
        this.usuario = usuario;
        // The parent must be a Window or null, otherwise the cast throws before the dialog exists.
        progress = new DlgProgresso((Window) parent);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog at once, because the queries that follow run on the calling thread.
        progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {
        String orgao = null;
        byte[] brasao_bytes = null;
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT NOME, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?");
            try {
                ps.setString(1, id_orgao);
                ResultSet rs = ps.executeQuery();
                // Only the first matching row is read; with no match, orgao and brasao_bytes both
                // stay null.
                if (rs.next()) {
                    orgao = rs.getString(1);
                    brasao_bytes = rs.getBytes(2);
                }
            } finally {
                ps.close();
            }
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }

        // The icon is created even without bytes, so the "brasao" parameter is always put,
        // possibly with a null image.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        // For a user "ADMIN" this gives "ADMIN - " followed by today's date as converted by
        // Util.parseSqlToBrDate.
        String usuario_data = usuario + " - " + Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", rodape);
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(exercicio));
        parametros.put("titulo", "LISTAGEM DE ESTOQUES");

        JasperPrint impressao = null;
        try {
            InputStream input = getClass().getResourceAsStream("/rpt/estoque.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                // getResourceAsStream returns null when the template is not on the classpath; the
                // check keeps close from adding a second failure.
                if (input != null) {
                    input.close();
                }
            }

            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The dialog is hidden only on the print path; in the viewer path it stays up
                // until the dispose below.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Runs after success and after any caught failure alike, so the dialog never survives this
        // call.
        progress.dispose();
    }

    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery("SELECT ID_ESTOQUE, NOME FROM ESTOQUE ORDER BY ID_ESTOQUE");
        // The maximum is set from the row count before iterating; since i is set before it is
        // incremented, the last of 10 rows shows progress 9.
        progress.setMaxProgress(qry.getRowCount());

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            // The id is stored as text formatted with the pattern "000", not as the raw column
            // value.
            tab.setId_estoque(Util.formatar("000", qry.getObject("ID_ESTOQUE")));
            tab.setNome(qry.getString("NOME"));
            lista.add(tab);
        }

        return lista;
    }

    /**
     * Row bean for JRBeanCollectionDataSource: fields id_estoque and nome.
     */
    public class Tabela {

        /**
         * JRBeanCollectionDataSource reads these through the getters, so renaming a property
         * breaks the template fields that bind to id_estoque and nome.
         */
        private String id_estoque;
        private String nome;

        public String getId_estoque() {
            return id_estoque;
        }

        public void setId_estoque(String id_estoque) {
            this.id_estoque = id_estoque;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }
    }
}
