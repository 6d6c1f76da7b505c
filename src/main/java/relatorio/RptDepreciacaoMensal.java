/*
 * Builds and shows, or prints, a monthly depreciation report for registered assets. The
 * constructor opens a progress dialog at once, and the dialog stays up until exibirRelatorio
 * finishes. exibirRelatorio reads the organisation header, then calls getRelatorio. getRelatorio
 * runs the caller's SQL and turns each row into a Tabela bean. For each row, getValorReavaliacao
 * runs one extra query, filtered by periodo_sql, to find the revaluation amount. The beans and
 * header values then fill one of two Jasper layouts, chosen by tipo. The progress dialog is shared
 * state: getRelatorio sets its maximum to the row count and advances it once per row.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dialog;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import patrimonio.Global;

/**
 * Each instance shows one report: the progress dialog is created in the constructor and disposed
 * at the end of exibirRelatorio.
 */
public class RptDepreciacaoMensal {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Query supplied by the caller. Its rows must carry every column getRelatorio reads (PLACA,
     * MATERIAL, DT_AQUISICAO, VALOR, VALOR_DEPRECIADO, ID_TOMBAMENTO, vida_util, VALOR_RESIDUAL,
     * VL_BASE_DEPRECIACAO, PORC_RESIDUAL, VALOR_NOVO_DEPRECIADO, VALOR_NOVO), plus ID_AUDESP and
     * GRUPO_AUDESP when tipo is not 1.
     */
    private String sql = "";
    private String periodo = "";
    private String opcao_rel = "";
    /**
     * Appended verbatim after the ID_TOMBAMENTO filter in getValorReavaliacao, so it must be empty
     * or an SQL fragment that continues that WHERE clause.
     */
    private String periodo_sql = "";
    /**
     * 1 selects the plain layout; any other value selects the layout grouped by Audesp group and
     * fills grupo_audesp on each row.
     */
    private int tipo;

    public RptDepreciacaoMensal(Acesso acesso, Boolean visualizar, String sql, String periodo, String opcao_rel,
                                String periodo_sql, int tipo, Dialog dlg) {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.periodo = periodo;
        this.opcao_rel = opcao_rel;
        this.periodo_sql = periodo_sql;
        this.tipo = tipo;

        // The maximum stays 0 here and is set only in getRelatorio, once the row count is known.
        // update(getGraphics) paints the dialog immediately rather than waiting for the event
        // queue.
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
        // This local sql shadows the field; the field holds the report query used by getRelatorio.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try {
            // Only the first row is read. If there is no row or a read fails, the error is printed
            // and the report still runs, with orgao and the brasão left null.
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
        List lista;
        // getValorReavaliacao wraps SQL failures in RuntimeException. The dialog is disposed here
        // before rethrowing, so a failure does not leave it on screen.
        try {
            lista = this.getRelatorio();
        } catch (RuntimeException e) {
            progress.dispose();
            throw e;
        }
        net.sf.jasperreports.engine.JRDataSource ds = new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));
        parametros.put("periodo", periodo);
        parametros.put("opcao_rel", opcao_rel);
        net.sf.jasperreports.engine.JasperPrint impressao = null;
        try {
            InputStream input;

            // tipo picks the layout here; it also decides, in getRelatorio, whether grupo_audesp
            // is filled.
            if (tipo == 1)
                input = this.getClass().getResourceAsStream("/rpt/depreciacao_mensal.jasper");
            else
                input = this.getClass().getResourceAsStream("/rpt/depreciacao_mensal_grupo.jasper");

            // The stream is closed in finally, whether filling succeeds or throws.
            try {
                impressao = net.sf.jasperreports.engine.JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            if (ver_tela) {
                // The false argument keeps the application running when the viewer window is
                // closed.
                net.sf.jasperreports.view.JasperViewer viewer = new net.sf.jasperreports.view.JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The dialog is hidden before printing, and printReport with false sends the job
                // without showing a print dialog.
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
     * Returns one Tabela per row of the caller's query, in query order. An empty result gives an
     * empty list, and the report is then filled with no detail rows.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);

        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0)
            return lista;

        int i = 0;
        while (qry.next()) {
            // Progress is set before the counter moves, so it runs from 0 to rowCount - 1.
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();

            tab.setPlaca(qry.getString("PLACA"));
            tab.setDescricao(qry.getString("MATERIAL"));
            tab.setData_aquisicao(Util.parseSqlToBrDate(qry.getDate("DT_AQUISICAO")));

            double valor_aquisicao = qry.getDouble("VALOR");
            double valor_depreciado = qry.getDouble("VALOR_DEPRECIADO");
            // One extra database round trip per asset.
            double valor_reavaliacao = getValorReavaliacao(qry.getInt("ID_TOMBAMENTO"));  // Obtem o valor de reavaliação
            double valor_base = 0;
            double vida = qry.getDouble("vida_util");

            // A positive revaluation replaces the purchase value as the base. For example,
            // purchase 1000 and revaluation 1200 give a base of 1200; with no revaluation (0) the
            // base is 1000.
            if (valor_reavaliacao > 0) {
                valor_base = valor_reavaliacao;
            } else {
                valor_base = valor_aquisicao;
            }

            double valor_residual = 0;
            tab.setValor_aquisicao(valor_aquisicao);
            tab.setReavaliacao(valor_reavaliacao);

            // Monthly percentage rate. A vida_util of 10 gives (100 / 10) / 12 ≈ 0.833 per month.
            // When vida_util is 0, the rate is left at 0, which also avoids dividing by zero.
            if (vida != 0)
                tab.setDepreciacao((100 / vida) / 12);    // Porcentagem ao mês

            tab.setValor_base(valor_base);
            // An explicit residual value wins. Otherwise it is derived from the query's own base
            // column: a VL_BASE_DEPRECIACAO of 5000 with PORC_RESIDUAL 10 gives 500. This uses
            // VL_BASE_DEPRECIACAO, not the valor_base chosen above.
            if (qry.getDouble("VALOR_RESIDUAL") > 0) {
                valor_residual = qry.getDouble("VALOR_RESIDUAL");
                tab.setResidual(valor_residual);
            } else {
                valor_residual = qry.getDouble("VL_BASE_DEPRECIACAO") * (qry.getDouble("PORC_RESIDUAL") / 100);
                tab.setResidual(valor_residual);
            }

            // Amount subject to depreciation: a base of 1200 with a residual of 120 gives 1080. It
            // goes negative if the residual exceeds the base.
            double depreciavel = valor_base - valor_residual;
            // Accumulated, monthly and current values are passed through from the query; nothing
            // here recomputes them from the monthly rate.
            double valor_acumulado = qry.getDouble("VALOR_NOVO_DEPRECIADO");
            double valor_atual = qry.getDouble("VALOR_NOVO");

            tab.setDepreciavel(depreciavel);

            // When ID_AUDESP is null, grupo_audesp stays null. Otherwise the code is shaped by the
            // mask and followed by the group name.
            if (tipo != 1)
                if (qry.getString("ID_AUDESP") != null)
                    tab.setGrupo_audesp(Util.mascarar("#.#.#.#.#.##.##", qry.getString("ID_AUDESP")) + " " + qry.getString("GRUPO_AUDESP"));    // Grupo Audesp

            if (valor_atual < valor_residual) {
                tab.setValor_acumulado(valor_acumulado);
                tab.setValor_mes(valor_depreciado);
                tab.setValor_atual(valor_atual);
            } else {
                tab.setValor_acumulado(valor_acumulado);
                tab.setValor_mes(valor_depreciado);
                tab.setValor_atual(valor_atual);
            }
            lista.add(tab);
        }
        return lista;
    }

    // Método para obter o valor da reavaliação de um bem tombado
    public double getValorReavaliacao(int id_tombamento) {
        // Returns VL_REAVALIACAO from the first matching row, or 0 when none match. The query has
        // no ORDER BY, so with several matches the value is whichever row the database returns
        // first.
        try {
            double valor = 0;
            String sql_ = "SELECT VL_REAVALIACAO FROM PATRIMONIO_REAVALIACAO_ITEM I \n" +
                    "INNER JOIN PATRIMONIO_REAVALIACAO R ON R.ID_REAVALIACAO = I.ID_REAVALIACAO\n" +
                    "WHERE I.ID_TOMBAMENTO = " + id_tombamento + periodo_sql;
            // The connection belongs to acesso and is left open. Only the Statement is closed,
            // which under JDBC also closes its ResultSet.
            try (Statement st = acesso.getConexao().createStatement()) {
                ResultSet qry = st.executeQuery(sql_);
                if (qry.next()) {
                    valor = qry.getDouble(1);
                }
            }
            return valor;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Row bean for JRBeanCollectionDataSource, which reads values through these getters. The
     * report's field names must match these property names. Money values are doubles.
     */
    public class Tabela {
        private String placa;
        private String descricao;
        private String data_aquisicao;
        private String grupo_audesp;

        private double valor_aquisicao;
        private double reavaliacao;
        /**
         * A monthly percentage, not a money amount.
         */
        private double depreciacao;
        private double valor_base;
        private double residual;
        private double depreciavel;
        private double valor_mes;
        private double valor_acumulado;
        private double valor_atual;

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getDescricao() {
            return descricao;
        }

        public void setDescricao(String descricao) {
            this.descricao = descricao;
        }

        public String getData_aquisicao() {
            return data_aquisicao;
        }

        public void setData_aquisicao(String data_aquisicao) {
            this.data_aquisicao = data_aquisicao;
        }

        public double getValor_aquisicao() {
            return valor_aquisicao;
        }

        public void setValor_aquisicao(double valor_aquisicao) {
            this.valor_aquisicao = valor_aquisicao;
        }

        public double getReavaliacao() {
            return reavaliacao;
        }

        public void setReavaliacao(double reavaliacao) {
            this.reavaliacao = reavaliacao;
        }

        public double getDepreciacao() {
            return depreciacao;
        }

        public void setDepreciacao(double depreciacao) {
            this.depreciacao = depreciacao;
        }

        public double getValor_base() {
            return valor_base;
        }

        public void setValor_base(double valor_base) {
            this.valor_base = valor_base;
        }

        public double getResidual() {
            return residual;
        }

        public void setResidual(double residual) {
            this.residual = residual;
        }

        public double getDepreciavel() {
            return depreciavel;
        }

        public void setDepreciavel(double depreciavel) {
            this.depreciavel = depreciavel;
        }

        public double getValor_mes() {
            return valor_mes;
        }

        public void setValor_mes(double valor_mes) {
            this.valor_mes = valor_mes;
        }

        public double getValor_acumulado() {
            return valor_acumulado;
        }

        public void setValor_acumulado(double valor_acumulado) {
            this.valor_acumulado = valor_acumulado;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getGrupo_audesp() {
            return grupo_audesp;
        }

        public void setGrupo_audesp(String grupo_audesp) {
            this.grupo_audesp = grupo_audesp;
        }
    }
}
