/*
 * Builds and shows, or prints, a loan report for one sector. The constructor shows a progress
 * dialog. exibirRelatorio reads the organisation header and then the chosen sector's number, name,
 * responsible person and title through a parameterised query. It passes these values, with today's
 * date and Global.descTermo, as parameters to emprestimo.jasper. getRelatorio turns each row of
 * the caller's query into a Tabela bean and advances the shared progress dialog. A finally block
 * disposes the dialog whether the report succeeds or fails.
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

public class RptEmprestimo {

    private Acesso acesso;
    private DlgProgresso progress;
    private Boolean ver_tela = true;
    /**
     * Caller's query. It must return PLACA, MATERIAL, DT_EMPRESTIMO, SETOR_ORIGEM, SETOR_DESTINO
     * and DEVOLUCAO.
     */
    private String sql = "";
    /**
     * When no sector has this id, nome_setor, responsavel and cargo keep their empty-string
     * defaults.
     */
    private int id_setor = -1;
    private String nome_setor = "";
    private String cargo = "";
    private String responsavel = "";
    

    public RptEmprestimo(Acesso acesso, Boolean visualizar, String sql, int id_setor, java.awt.Dialog dlg) {
        this.acesso = acesso;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.id_setor = id_setor;
        // The maximum stays 0 until getRelatorio sets it to the row count.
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
        // This local sql shadows the field, which holds the loan query.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        try {
            // Only the first organisation row is used; on failure the header values stay null and
            // the report still runs.
            qry.next();
            orgao = qry.getString(1);
            brasao_bytes = qry.getBytes(2);
            cidade = qry.getString(3);
            estado = qry.getString(4);
            endereco = qry.getString(5);
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        }
        // The chosen sector, as "12 - ALMOXARIFADO", with its responsible and title.
        try {
            java.sql.PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT ID_SETOR, NOME, RESPONSAVEL, CARGO FROM PATRIMONIO_SETOR WHERE ID_SETOR = ?");
            ps.setInt(1, id_setor);
            java.sql.ResultSet rs = ps.executeQuery();
            // When there is no match, the empty defaults go to the report.
            if (rs.next()) {
                nome_setor = rs.getString(1) + " - " + rs.getString(2);
                responsavel = rs.getString(3);
                cargo = rs.getString(4);
            }
            ps.close();
        } catch (Exception e) {
            System.out.println("Falha ao obter setor. " + e);
        }
        javax.swing.ImageIcon brasao = new javax.swing.ImageIcon();
        if (brasao_bytes != null)
            brasao.setImage(java.awt.Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new java.util.Date());
        try {
        // Any exception from getRelatorio skips filling and propagates to the caller, after the
        // finally below has run.
        List lista = this.getRelatorio();
        net.sf.jasperreports.engine.JRDataSource ds = new net.sf.jasperreports.engine.data.JRBeanCollectionDataSource(lista);
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("responsavel", responsavel);
        parametros.put("cargo", cargo);
        parametros.put("setor", nome_setor);
        parametros.put("data_hoje", Util.hoje());
        parametros.put("descricao",Global.descTermo);
        net.sf.jasperreports.engine.JasperPrint impressao = null;
        try {
            InputStream input;
            input = this.getClass().getResourceAsStream("/rpt/emprestimo.jasper");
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
                // The dialog is hidden, then the report prints without a print dialog.
                progress.setVisible(false);
                net.sf.jasperreports.engine.JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        } finally {
            // Disposed after success or after any failure, so each instance shows one report.
            progress.dispose();
        }
    }

    /**
     * Returns one Tabela per loan row, in query order; an empty result returns an empty list.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = acesso.newQuery(sql);

        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0)
            return lista;

        int i = 0;
        while (qry.next()) {
            // Progress goes from 0 to rowCount - 1.
            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();

            // The raw column value goes to Util.formatar with the pattern 0000.
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("MATERIAL"));
            tab.setDt_emprestimo(Util.parseSqlToBrDate(qry.getString("DT_EMPRESTIMO")));
            tab.setSetor_origem(qry.getString("SETOR_ORIGEM"));
            tab.setSetor_destino(qry.getString("SETOR_DESTINO"));
            String dev = "";
            // Only "S" maps to "SIM"; every other value maps to "NÃO". equals is called on the
            // column value, so DEVOLUCAO must not be null.
            if(qry.getString("DEVOLUCAO").equals("S")){
             dev="SIM";
            }else{
             dev="NÃO";
            }
            tab.setDevolucao(dev);
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean read by JRBeanCollectionDataSource through its getters; the report's field names
     * must match these property names.
     */
    public class Tabela {
        private String placa;

        private String nome;
        private String dt_emprestimo;
        private String setor_origem;
        private String setor_destino;
        private String devolucao;
        
        public String getDevolucao() {
            return devolucao;
        }

        public void setDevolucao(String devolucao) {
            this.devolucao = devolucao;
        }
        
        public String getDt_emprestimo() {
            return dt_emprestimo;
        }

        public void setDt_emprestimo(String dt_emprestimo) {
            this.dt_emprestimo = dt_emprestimo;
        }

        public String getSetor_destino() {
            return setor_destino;
        }

        public void setSetor_destino(String setor_destino) {
            this.setor_destino = setor_destino;
        }

        public String getSetor_origem() {
            return setor_origem;
        }

        public void setSetor_origem(String setor_origem) {
            this.setor_origem = setor_origem;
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

    }
}
