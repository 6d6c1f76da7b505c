/*
 * Builds a report of AUDESP groups from one caller-supplied query and either shows it in a viewer
 * or prints it. The constructor saves the query, title and period text and opens a progress
 * dialog. exibirRelatorio reads the organ's name and crest, calls getRelatorio to copy each query
 * row into a Tabela bean, fills grupo_audesp_baixa.jasper and disposes the dialog. No second query
 * runs per row, so values reach the report exactly as the main query returns them.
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

public class RptGrupoAudespBaixa {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Must return QUANTIDADE, VALOR_INICIAL, VALOR, VALOR_DEPRECIADO, ID_GRUPO_AUDESP, ID_AUDESP
     * and NOME for each row.
     */
    private String sql = "";
    private String titulo = "";
    /**
     * Sent to the template under the key periodo.
     */
    private String param_rel = "";

    /**
     * One report per instance: the dialog shown here is disposed when exibirRelatorio ends.
     */
    public RptGrupoAudespBaixa(Acesso a, Boolean visualizar, String sql, String titulo, String param_rel, Dialog dlg) {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.titulo = titulo;
        this.param_rel = param_rel;
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {

        String orgao = null;

        // Only NOME and BRASAO are read from the first row; a failure while reading leaves orgao
        // null and the crest empty, and the report is still filled.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);

        byte[] brasao_bytes = null;
        try {
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }

        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = "";
        usuario_data += Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // Has to run before the dispose at the end, since it advances the bar of the open progress
        // dialog.
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();

        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        // This template gets titulo and periodo but no exercicio parameter.
        parametros.put("titulo", titulo);
        parametros.put("periodo", param_rel);

        JasperPrint impressao = null;
        try {
            // The template path is fixed, so the caller cannot pick another layout. The stream is
            // closed in finally, and any exception from filling, viewing or printing ends in an
            // error box and a console line.
            InputStream input = getClass().getResourceAsStream("/rpt/grupo_audesp_baixa.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // When printing, the dialog is hidden first; printReport with false sends the job
                // without showing a print dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        progress.dispose();
    }

    /**
     * Maps rows to beans in query order and returns an empty list when the query has no rows.
     * Progress is set to the zero-based row index before each row, so it ends one below the
     * maximum.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        int quantidade = 0;
        double vl_inicial = 0;
        double vl_atual = 0;
        double vl_anterior = 0;
        double vl_depre = 0;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0) {
            return lista;
        }

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;

            quantidade = qry.getInt("QUANTIDADE");
            vl_inicial = qry.getDouble("VALOR_INICIAL");
            vl_atual = qry.getDouble("VALOR");
            vl_depre = qry.getDouble("VALOR_DEPRECIADO");

            Tabela tab = new Tabela();
            tab.setId_grupo(qry.getInt("ID_GRUPO_AUDESP"));
            // The code here comes from ID_AUDESP, while the other group reports read ID_PLANO.
            tab.setId_audesp(Util.mascarar("#.#.#.#.#.##.##", (qry.getString("ID_AUDESP"))));
            tab.setNome(qry.getString("NOME"));
            tab.setQuantidade(quantidade);
            tab.setValor_inicial(vl_inicial);
            tab.setValor_atual(vl_atual);
            tab.setValor_depre(vl_depre);

            lista.add(tab);
        }
        return lista;
    }

    /**
     * Bean read by JRBeanCollectionDataSource through its getters, so the template's field names
     * must match these property names.
     */
    public class Tabela {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private int quantidade;
        private double valor_atual;
        private double valor_depre;
        private double valor_inicial;

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
        }

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public int getQuantidade() {
            return quantidade;
        }

        public void setQuantidade(int quantidade) {
            this.quantidade = quantidade;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public double getValor_depre() {
            return valor_depre;
        }

        public void setValor_depre(double valor_depre) {
            this.valor_depre = valor_depre;
        }

        public double getValor_inicial() {
            return valor_inicial;
        }

        public void setValor_inicial(double valor_inicial) {
            this.valor_inicial = valor_inicial;
        }

    }
}
