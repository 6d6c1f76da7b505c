/*
 * Lists asset registry rows, with their DT_BAIXA date and MOTIVO, in one JasperReports report,
 * filtered by a caller-supplied clause. The constructor opens a progress dialog, and
 * exibirRelatorio loads the governing body's name and coat of arms and builds the user/date
 * footer. It then calls getRelatorio and fills termo_baixa.jasper directly over the resulting bean
 * list. The filled print is shown in a viewer or printed without a dialog, and the progress dialog
 * is disposed at the end in either case.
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

public class RptTermoBaixa {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the report in a viewer; false hides the progress dialog and prints directly.
     */
    private Boolean ver_tela = true;
    /**
     * Appended right after the last join, which already ends in a space; an empty string leaves
     * the rows unfiltered.
     */
    private String where = "";

    /**
     * Shows the progress dialog and paints it at once, before the queries in exibirRelatorio run
     * on this thread.
     */
    public RptTermoBaixa(Acesso acessoBanco, Boolean visualizar, String where, java.awt.Dialog dlg) {
        acesso = acessoBanco;
        ver_tela = visualizar;
        this.where = where;
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {
        String orgao = null;
        String setor = null;
        String cidade = null;
        String estado = null;
        String endereco = null;

        // Recuperando dados do orgaoGestor
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO"
                + " WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        // Only the first row is read; a read failure is only logged, leaving orgao and the image
        // bytes null.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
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

        // Stays empty when no image bytes were read, so getImage() passes null to the report.
        ImageIcon brasao1 = new ImageIcon();
        if (brasao_bytes != null) {
            brasao1.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        
        // The user's name, " - ", then today's date as formatted by Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());


        // recupera a lista de dados
        List lista = getRelatorio();

        // gera e preenche o relatório jasper
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // Unlike RptTermo, these parameters go straight to a single report whose data source is
        // the bean list.
        Map parametros = new HashMap();

        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao1.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", Global.exercicio);

        JasperPrint impressao = null;

        try {

            // The null check in the finally block keeps close from throwing when this resource is
            // absent.
            InputStream input = getClass().getResourceAsStream("/rpt/termo_baixa.jasper");

            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            if (ver_tela) {
                // False keeps the application running when the viewer is closed.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            // Any failure while loading, filling or printing lands here; progress is still
            // disposed afterwards.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        progress.dispose();


    }

    /**
     * Inner joins drop registry rows that lack a matching material, sector, supplier of the same
     * body, or group; returns an empty list when nothing matches.
     */
    public List getRelatorio() {
        List lista = new ArrayList();

        String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, "
                + " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, "
                + " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, "
                + " T.VALOR, T.VALOR_ATUAL, M.NOME AS MATERIAL, S.ID_SETOR||' - '||S.NOME AS SETOR, "
                + " F.NOME AS FORNECEDOR, GA.NOME AS SUBGRUPO, T.DT_BAIXA, T.MOTIVO "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND "
                + " F.ID_ORGAO = T.ID_ORGAO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + where;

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

            // Five-digit pattern "00000" here, where RptTermo uses four.
            tab.setPlaca(Util.formatar("00000", qry.getObject("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            // Id joined to the group name, e.g. "3 - " followed by SUBGRUPO.
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP") + " - " + qry.getString("SUBGRUPO"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            tab.setMedida(qry.getString("MEDIDA"));

            // The "1".equals form tolerates a null code; codes outside 1 to 5 leave conservacao
            // null.
            if ("1".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("EXCELENTE");
            }
            if ("2".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("BOM");
            }
            if ("3".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("REGULAR");
            }
            if ("4".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("RUIM");
            }
            if ("5".equals(qry.getString("CONSERVACAO"))) {
                tab.setConservacao("INSERVÍVEL");
            }

            tab.setCor(qry.getString("COR"));
            tab.setSetor(qry.getString("SETOR"));
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            // Both values are copied as stored, with no depreciation subtracted.
            tab.setValor(qry.getDouble("VALOR"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            
            tab.setDt_baixa(Util.parseSqlToBrDate(qry.getString("DT_BAIXA")));
            tab.setMotivo(qry.getString("MOTIVO"));
            
            
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean for termo_baixa.jasper, read by JRBeanCollectionDataSource through its getters,
     * whose names must match the report's fields.
     */
    public class Tabela {

        private String placa;
        private String material;
        private String marca;
        private String subgrupo;
        private String fornecedor;
        private String documento;
        private String dt_aquisicao;
        private String medida;
        private String conservacao;
        private String cor;
        private int empenho;
        private double valor;
        private double valor_atual;
        private String setor;
        private String dt_baixa;
        private String motivo;

        public String getPlaca() {
            return placa;
        }

        public void setPlaca(String placa) {
            this.placa = placa;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getMarca() {
            return marca;
        }

        public void setMarca(String marca) {
            this.marca = marca;
        }

        public String getSubgrupo() {
            return subgrupo;
        }

        public void setSubgrupo(String subgrupo) {
            this.subgrupo = subgrupo;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getMedida() {
            return medida;
        }

        public void setMedida(String medida) {
            this.medida = medida;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getCor() {
            return cor;
        }

        public void setCor(String cor) {
            this.cor = cor;
        }

        public int getEmpenho() {
            return empenho;
        }

        public void setEmpenho(int empenho) {
            this.empenho = empenho;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public String getDt_baixa() {
            return dt_baixa;
        }

        public void setDt_baixa(String dt_baixa) {
            this.dt_baixa = dt_baixa;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo(String motivo) {
            this.motivo = motivo;
        }
        

    }
}
