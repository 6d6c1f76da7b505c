/*
 * Generates a JasperReports list of every sector that has a parent sector, grouped under that
 * parent, and shows or prints it. The constructor opens a progress dialog. exibirRelatorio reads
 * the organ header row and gets the beans from getRelatorio. That method self-joins
 * PATRIMONIO_SETOR and labels each row with its parent. exibirRelatorio then fills
 * /rpt/setor_geral.jasper and disposes the dialog at the end. Unlike the other sector listing,
 * this report takes no title or type filter, and it passes the crest under the parameter name
 * "logo".
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.io.IOException;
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

public class RptSetorGeral {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True shows the result in a viewer; false prints it directly.
     */
    private Boolean ver_tela = true;

    public RptSetorGeral(Acesso conexao, Boolean visualizar) {
        acesso = conexao;
        ver_tela = visualizar;
        // The dialog is made visible during construction and closed only by exibirRelatorio, so
        // each instance should reach that call.
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, keeping concurrent calls on one instance from sharing the progress dialog.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null;
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // If reading the organ fails, the exception is only printed and the header values stay
        // null.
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

        // No crest bytes leaves the icon without an image, so "logo" receives null.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data = usuario_data + Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // Keys must match the parameters of setor_geral.jasper, which expects the crest as "logo"
        // and takes no "titulo".
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        // Declared outside the try so the finally block below can close it after the viewer or
        // printer has been started.
        InputStream input = null;
        try {
            input = getClass().getResourceAsStream("/rpt/setor_geral.jasper");
            impressao = JasperFillManager.fillReport(input, parametros, ds);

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
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }

        progress.dispose();
    }

    /**
     * Joins each sector S to the row P whose ID_SETOR equals S.ID_PARENTE. Being an inner join, it
     * leaves out sectors whose parent row is not found, including those with no parent. Rows are
     * ordered by parent id, then parent name, so children of one parent are adjacent.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        String sql = " SELECT S.ID_SETOR, S.NOME, S.TELEFONE, S.RESPONSAVEL,  P.ID_SETOR AS ID_PRIMARIO, P.NOME AS PRIMARIO  FROM PATRIMONIO_SETOR S  INNER JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE  ORDER BY P.ID_SETOR, P.NOME ";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The dialog's maximum becomes the joined row count; an empty result returns the empty
        // list at once.
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0) {
            return lista;
        }

        int i = 0;
        while (qry.next()) {
            // Progress goes 0, 1, 2 and so on, one step per row, ahead of building the bean.
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            tab.setCodigo(Util.formatar("0000", qry.getObject("ID_SETOR")));
            tab.setNome(qry.getString("NOME"));
            tab.setResponsavel(qry.getString("RESPONSAVEL"));
            tab.setTelefone(qry.getString("TELEFONE"));
            // Parent label = parent id formatted with "0000", then " - ", then the parent name.
            // The template can group rows on this single string.
            tab.setPrimario(Util.formatar("0000", qry.getObject("ID_PRIMARIO")) + " - " + qry.getString("PRIMARIO"));

            lista.add(tab);
        }

        return lista;
    }

    /**
     * Bean consumed by JRBeanCollectionDataSource through its getters. Renaming a getter such as
     * getPrimario breaks the matching field in setor_geral.jasper.
     */
    public class Tabela {

        private String codigo;
        private String nome;
        private String responsavel;
        private String telefone;
        private String primario;

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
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

        public String getPrimario() {
            return primario;
        }

        public void setPrimario(String primario) {
            this.primario = primario;
        }
    }
}
