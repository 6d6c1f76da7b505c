/*
 * Builds and shows, or prints, a report of assets with their setor, registration date, condition
 * and final value. Unlike the other reports, the caller chooses the layout: tipo_rel is the
 * classpath path of the compiled report. The constructor shows a progress dialog. exibirRelatorio
 * reads the organisation header, gets the bean list from getRelatorio, fills the chosen layout and
 * disposes the dialog. getRelatorio maps each row of the caller's query to a Tabela and advances
 * the dialog once per row.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import patrimonio.Global;

public class RptEncerraAnalitico {

    private final Acesso acesso;
    private final DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Caller's query. It must return PLACA, NOME_BEM, SETOR, DT_CADASTRO, CONSERVACAO and
     * VL_FINAL.
     */
    private String sql = "";
    private String periodo = "";
    /**
     * Passed to Class.getResourceAsStream. A path starting with "/" is looked up from the
     * classpath root; any other path is resolved relative to this class's package.
     */
    private String tipo_rel = "";

    public RptEncerraAnalitico(Acesso acesso, Boolean visualizar, String sql, String periodo, String tipo_rel, java.awt.Dialog dlg) {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        this.tipo_rel = tipo_rel;

        // The maximum stays 0 until getRelatorio sets it.
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    synchronized public void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;
        // This local sql shadows the field holding the report query.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try {
            // Only the first organisation row is read; on failure the header values stay null.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }
        javax.swing.ImageIcon brasao = new javax.swing.ImageIcon();
        if (brasao_bytes != null)
            brasao.setImage(java.awt.Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        // Called outside any try, so an exception from getRelatorio propagates straight to the
        // caller.
        List lista = this.getRelatorio();
        net.sf.jasperreports.engine.JRDataSource ds = new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        net.sf.jasperreports.engine.JasperPrint impressao = null;
        try {
            InputStream input;

            input = this.getClass().getResourceAsStream(tipo_rel);
            try {
                impressao = net.sf.jasperreports.engine.JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null)
                    input.close();
            }

            if (ver_tela) {
                // The false argument keeps the application running when the viewer is closed.
                net.sf.jasperreports.view.JasperViewer viewer = new net.sf.jasperreports.view.JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                net.sf.jasperreports.engine.JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * Returns one Tabela per row, in query order; an empty result returns an empty list.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);

        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0)
            return lista;

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();

            tab.setPlaca(qry.getString("PLACA"));
            tab.setPatrimonio(qry.getString("NOME_BEM"));
            tab.setSetor(qry.getString("SETOR"));
            // An empty DT_CADASTRO gives an empty date string rather than a parse. equals is
            // called on the value, so the column must not be null.
            if (!qry.getString("DT_CADASTRO").equals("")) {
                tab.setDt_cadastro(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
            } else {
                tab.setDt_cadastro("");
            }
            tab.setConservacao(qry.getString("CONSERVACAO"));
            // The report's current value is VL_FINAL as returned by the query.
            tab.setValor_atual(qry.getDouble("VL_FINAL"));
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean read by JRBeanCollectionDataSource through its getters; the property names must
     * match the fields in the chosen layout.
     */
    public class Tabela {
        private String placa;
        private String patrimonio;
        private String setor;
        private String dt_cadastro;
        private String conservacao;
        private double valor_atual;

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getDt_cadastro() {
            return dt_cadastro;
        }

        public void setDt_cadastro(String dt_cadastro) {
            this.dt_cadastro = dt_cadastro;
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

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }
    }
}
