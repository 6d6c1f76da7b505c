/*
 * Builds a Jasper report listing asset plates with purchase id, commitment id, material, primary
 * and secondary sector, document and current value, from a caller-supplied row query. Creating the
 * object opens a progress dialog; exibirRelatorio then reads the agency name and crest. It gets
 * the beans from getRelatorio, fills /rpt/tombo_of.jasper with them and the header parameters
 * (including a period text), and shows a viewer or prints. getRelatorio drives the shared progress
 * dialog, which exibirRelatorio disposes of at the end.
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

public class RptTomboOF {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the viewer; false prints directly.
     */
    private Boolean ver_tela = true;
    /**
     * Row query for getRelatorio; it must return PLACA, ID_COMPRA, ID_EMPENHO, MATERIAL,
     * ID_SETOR_SECUNDARIO, SETOR_SECUNDARIO, ID_SETOR_PRIMARIO, SETOR_PRIMARIO, DOCUMENTO and
     * VALOR_ATUAL.
     */
    private String sql = "";
    private String titulo = "";
    /**
     * Free text passed to the report as the "periodo" parameter.
     */
    private String periodo = "";
    private String param_rel = "";
    private String ativo = "";

    /**
     * Shows and paints the progress dialog before returning; its range is set later from the row
     * count in getRelatorio.
     */
    public RptTomboOF(Acesso a, Boolean visualizar, String sql, String titulo, String periodo, String param_rel, String ativo, Dialog dlg) {
        acesso = a;
        ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.periodo = periodo;
        this.ativo = ativo;
        this.param_rel = param_rel;

        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    synchronized public void exibirRelatorio() {
        String orgao = null;
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;

        // Local sql shadows the field, so getRelatorio still uses the caller's query; this reads
        // only the agency row for Global.Orgao.id.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO "
                + "FROM CONTABIL_ORGAO "
                + "WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;

        // Failure is only logged; orgao stays null and the crest stays empty, but the report is
        // still built.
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

        // Without bytes the icon has no image, so "brasao" is passed as null.
        ImageIcon brasao = new ImageIcon();

        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        // The user's name, a dash and today's date as formatted by Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // Keys must match the parameter names declared in tombo_of.jasper.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("titulo", titulo);
        parametros.put("periodo", periodo);
        parametros.put("param_rel", param_rel);
        parametros.put("ativo", ativo);

        JasperPrint impressao = null;

        try {
            // A null stream from a missing resource makes the fill fail into the catch; the null
            // check guards close.
            InputStream input = getClass().getResourceAsStream("/rpt/tombo_of.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            // Passing false to JasperViewer keeps the application running when the viewer closes;
            // printing hides the progress dialog first and skips the print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Reached after success and after the error message alike.
        progress.dispose();
    }

    /**
     * Maps each row to a Tabela in query order; zero rows return an empty list. Progress is set to
     * the zero-based index before each row, so four rows show 0 to 3.
     */
    public List getRelatorio() {
        List lista = new ArrayList();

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
            // Util.formatar uses mask 000000 for PLACA and 00000 for both ID_COMPRA and
            // ID_EMPENHO.
            tab.setPlaca(Util.formatar("000000", qry.getInt("PLACA")));
            tab.setOf(Util.formatar("00000", qry.getInt("ID_COMPRA")));
            tab.setEmpenho(Util.formatar("00000", qry.getInt("ID_EMPENHO")));
            tab.setPatrimonio(qry.getString("MATERIAL"));
            // Each sector text joins its id and name with " - ", e.g. id 3 and name ALMOX give "3
            // - ALMOX".
            tab.setSetor_secundario(qry.getString("ID_SETOR_SECUNDARIO") + " - " + qry.getString("SETOR_SECUNDARIO"));
            tab.setSetor_primario(qry.getString("ID_SETOR_PRIMARIO") + " - " + qry.getString("SETOR_PRIMARIO"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            lista.add(tab);
        }

        return lista;
    }

    /**
     * Bean read by JRBeanCollectionDataSource through its getters, so property names must match
     * the report fields. getRelatorio leaves imagem at null.
     */
    public class Tabela {

        private String placa;
        private String patrimonio;
        private String setor_secundario;
        private String setor_primario;
        private String empenho;
        private String of;
        private String documento;
        private double valor_atual;
        private double valor_novo;
        private ImageIcon imagem = null;

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public String getEmpenho() {
            return empenho;
        }

        public void setEmpenho(String empenho) {
            this.empenho = empenho;
        }

        public String getOf() {
            return of;
        }

        public void setOf(String of) {
            this.of = of;
        }

        public String getPatrimonio() {
            return patrimonio;
        }

        public void setPatrimonio(String patrimonio) {
            this.patrimonio = patrimonio;
        }

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getSetor_primario() {
            return setor_primario;
        }

        public void setSetor_primario(String setor_primario) {
            this.setor_primario = setor_primario;
        }

        public String getSetor_secundario() {
            return setor_secundario;
        }

        public void setSetor_secundario(String setor_secundario) {
            this.setor_secundario = setor_secundario;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public ImageIcon getImagem() {
            return imagem;
        }

        public void setImagem(ImageIcon imagem) {
            this.imagem = imagem;
        }

    }
}
