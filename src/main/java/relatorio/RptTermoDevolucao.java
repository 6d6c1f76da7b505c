/*
 * Builds and shows or prints a loan-return report ("termo de devolução") for one asset loan, using
 * JasperReports. The constructor stores the connection, the show-or-print choice and the loan id,
 * and opens a progress dialog right away. exibirRelatorio then reads the organisation's name, coat
 * of arms and address, calls getRelatorio to turn each asset row of the loan into a Tabela bean,
 * and fills the compiled template "/rpt/termo_devolucao.jasper" with those beans and a parameter
 * map. The progress dialog is shared by all three steps and is disposed by exibirRelatorio, so the
 * constructor is expected to be followed by one call to exibirRelatorio.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.io.InputStream;
import java.text.SimpleDateFormat;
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

public class RptTermoDevolucao {

    /**
     * Database access used for both the organisation query and the loan query.
     */
    private Acesso acesso;
    /**
     * Shared progress dialog: opened in the constructor, advanced in getRelatorio and disposed in
     * exibirRelatorio.
     */
    private DlgProgresso progress;
    /**
     * True sends the filled report to an on-screen viewer; false prints it straight away.
     */
    private Boolean ver_tela = true;
    /**
     * Loan whose assets are listed; the -1 default is always replaced by the constructor argument.
     */
    private int id_emprestimo = -1;

    public RptTermoDevolucao(Acesso a, Boolean visualizar, int id_emprestimo) {

        acesso = a;
        ver_tela = visualizar;
        this.id_emprestimo = id_emprestimo;
        // The dialog is shown and painted at once through update(getGraphics()), so it appears
        // before the queries start.
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());
    }

    /**
     * Synchronized, so overlapping calls on one instance run one after the other.
     */
    public synchronized void exibirRelatorio() {

        //Obter dados do orgao
        String cidade = null;
        String endereco = null;
        String setor = null; 
        String estado = null;
        String orgao = null;
        // Only the first row of this query is read, using the current organisation id from Global.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO" +
                " WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        //Obter o orgao
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // If the query fails, the error is only logged: the organisation fields stay null and the
        // report is still generated with blank header data.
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
        // With no stored image bytes the icon stays empty, its getImage() is null, and the
        // "brasao" parameter is passed as null.
        ImageIcon brasao = new ImageIcon();
        //Preparar brasao
        if(brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        
        //Obter usuario e data p/ rodape do relatorio
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

 
        List lista = null;
        // If getRelatorio throws, lista stays null, so the finally block closes the dialog before
        // the exception leaves this method and skips the dispose at the end.
        try {
            lista = getRelatorio();
        } finally {
            if (lista == null) {
                progress.dispose();
            }
        }

        // An empty list still fills the template, giving a report with no detail rows.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // Keys here must match the parameter names declared in the compiled template.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));


        JasperPrint impressao = null;

        try {
            // The template is loaded from the classpath and its stream is closed in the finally
            // block whether filling succeeds or fails.
            InputStream input = getClass().getResourceAsStream("/rpt/termo_devolucao.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            // JasperViewer is built with exit-on-close false, so closing the viewer does not end
            // the application.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The dialog is hidden before printing, and printReport gets false so no print
                // dialog is shown.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Reached on every path that does not throw, including after an error dialog, so the
        // progress dialog never stays open.
        progress.dispose();
    }

    /**
     * Returns one Tabela per active asset (ATIVO = 'A') of the loan, ordered by PLACA, and an
     * empty list when none match.
     */
    public List getRelatorio() {

        List lista = new ArrayList();
        // Every join is INNER, so an asset is left out if any joined row is missing. Alias A is
        // the sector from E.ID_SETOR and AP its parent; D is the sector from E.ID_SETOR_DESTINO
        // and DP its parent. The loan id is joined into the text as a number.
        String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, "
                + " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, "
                + " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, "
                + " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, "
                + " GA.NOME AS SUBGRUPO, E.DT_EMPRESTIMO, E.DT_DEVOLUCAO, E.ID_SETOR, "
                + " E.RECEBEDOR, A.NOME AS SETOR_S_ORIGEM, A.RESPONSAVEL AS RESPONSAVEL_ORIGEM, "
                + " D.NOME AS SETOR_S_DESTINO, D.RESPONSAVEL AS RESPONSAVEL_DESTINO, "
                + " DP.NOME AS SETOR_P_DESTINO, AP.NOME AS SETOR_P_ORIGEM, E.OBS, "
                + " E.CONSERVACAO_EMPRESTIMO, E.CONSERVACAO_DEVOLUCAO FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN PATRIMONIO_EMPRESTIMO E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND "
                + " F.ID_ORGAO = T.ID_ORGAO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + " INNER JOIN PATRIMONIO_SETOR A ON A.ID_SETOR = E.ID_SETOR "
                + " INNER JOIN PATRIMONIO_SETOR AP ON AP.ID_SETOR = A.ID_PARENTE "
                + " INNER JOIN PATRIMONIO_SETOR D ON D.ID_SETOR = E.ID_SETOR_DESTINO "
                + " INNER JOIN PATRIMONIO_SETOR DP ON DP.ID_SETOR = D.ID_PARENTE "
                + " WHERE E.ID_EMPRESTIMO = "+id_emprestimo+" AND T.ATIVO = 'A' "
                + " ORDER BY T.PLACA";

        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The maximum equals the row count and progress is set to the index before it is
        // incremented, so with 3 rows the bar goes 0, 1, 2.
        progress.setMaxProgress(qry.getRowCount());
        // Leaving early on zero rows skips the loop and returns the still-empty list.
        if (qry.getRowCount() == 0) {
            return lista;
        }
        int i = 0;
        while (qry.next()) {

            progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            tab.setPlaca(Util.formatar("00000", qry.getObject("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            // Joins code and name with " - ": ID_GRUPO_AUDESP 12 and SUBGRUPO "X" give "12 - X".
            // The supplier line below follows the same pattern.
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP")+" - "+qry.getString("SUBGRUPO"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR")+" - "+qry.getString("FORNECEDOR"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            tab.setMedida(qry.getString("MEDIDA"));
            // Codes "1" to "5" map to EXCELENTE, BOM, REGULAR, RUIM and INSERVÍVEL. Every check
            // runs but at most one matches, and any other code leaves the field null.
            if(qry.getString("CONSERVACAO").equals("1")) {
                tab.setConservacao("EXCELENTE");
            }
            if(qry.getString("CONSERVACAO").equals("2")) {
                tab.setConservacao("BOM");
            }
            if(qry.getString("CONSERVACAO").equals("3")) {
                tab.setConservacao("REGULAR");
            }
            if(qry.getString("CONSERVACAO").equals("4")) {
                tab.setConservacao("RUIM");
            }
            if(qry.getString("CONSERVACAO").equals("5")) {
                tab.setConservacao("INSERVÍVEL");
            }
            
            tab.setCor(qry.getString("COR"));
            // The commitment id is read as an int and placed in the bean as that number.
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            tab.setSetor_p_origem(qry.getString("SETOR_P_ORIGEM"));
            tab.setSetor_s_origem(qry.getString("SETOR_S_ORIGEM"));            
            tab.setResponsavel_origem(qry.getString("RESPONSAVEL_ORIGEM"));
            // Condition recorded when the asset was lent, mapped with the same five codes into the
            // origin-side field.
            if(qry.getString("CONSERVACAO_EMPRESTIMO").equals("1")) {
                tab.setConservacao_origem("EXCELENTE");
            }
            if(qry.getString("CONSERVACAO_EMPRESTIMO").equals("2")) {
                tab.setConservacao_origem("BOM");
            }
            if(qry.getString("CONSERVACAO_EMPRESTIMO").equals("3")) {
                tab.setConservacao_origem("REGULAR");
            }
            if(qry.getString("CONSERVACAO_EMPRESTIMO").equals("4")) {
                tab.setConservacao_origem("RUIM");
            }
            if(qry.getString("CONSERVACAO_EMPRESTIMO").equals("5")) {
                tab.setConservacao_origem("INSERVÍVEL");
            }
            // Destination fields come from alias D and its parent DP, and the receiver from the
            // loan row itself.
            tab.setSetor_p_destino(qry.getString("SETOR_P_DESTINO"));
            tab.setSetor_s_destino(qry.getString("SETOR_S_DESTINO"));            
            tab.setResponsavel_destino(qry.getString("RESPONSAVEL_DESTINO"));
            tab.setRecebedor_destino(qry.getString("RECEBEDOR"));
            
            // A non-empty return date marks the asset as returned; then the return date and return
            // condition are filled. Otherwise both are set to "" so the report prints blanks
            // instead of null.
            if(!qry.getString("DT_DEVOLUCAO").equals("")) {
                tab.setDt_devolucao(Util.parseSqlToBrDate(qry.getString("DT_DEVOLUCAO")));
                // Same five-code mapping, applied to the condition recorded at return.
                if(qry.getString("CONSERVACAO_DEVOLUCAO").equals("1")) {
                    tab.setConservacao_devolucao("EXCELENTE");
                }
                if(qry.getString("CONSERVACAO_DEVOLUCAO").equals("2")) {
                    tab.setConservacao_devolucao("BOM");
                }
                if(qry.getString("CONSERVACAO_DEVOLUCAO").equals("3")) {
                    tab.setConservacao_devolucao("REGULAR");
                }
                if(qry.getString("CONSERVACAO_DEVOLUCAO").equals("4")) {
                    tab.setConservacao_devolucao("RUIM");
                }
                if(qry.getString("CONSERVACAO_DEVOLUCAO").equals("5")) {
                    tab.setConservacao_devolucao("INSERVÍVEL");
                }
            } else {
                tab.setConservacao_devolucao("");
                tab.setDt_devolucao("");
            }
            
            
            
            tab.setDt_emprestimo(Util.parseSqlToBrDate(qry.getString("DT_EMPRESTIMO")));
            tab.setObs(qry.getString("OBS"));
            // data_hoje is built from the return date, not from the current date. Patterns "dd",
            // "MMMM" and "yyyy" give a two-digit day, the full month name in the default locale
            // and a four-digit year, joined as "<day> de <month> de <year>". A null return date
            // gives "".
            Date dt_dev = qry.getDate("DT_DEVOLUCAO");
            if (dt_dev != null) {
            SimpleDateFormat sdfdia = new SimpleDateFormat("dd");
            String dia = sdfdia.format(dt_dev);
            SimpleDateFormat sdfmes = new SimpleDateFormat("MMMM");
            String mes = sdfmes.format(dt_dev);
            SimpleDateFormat sdfano = new SimpleDateFormat("yyyy");
            String ano = sdfano.format(dt_dev);
            String data = dia + " de "+mes+" de "+ano;
            tab.setData_hoje(data);
            } else {
                tab.setData_hoje("");
            }

            // Rows are added in query order, so the report keeps the PLACA ordering.
            lista.add(tab);
        }

        return lista;
    }

    /**
     * Bean for one report row. JRBeanCollectionDataSource reads it through its getters, so getter
     * names must match the field names the template uses. As a non-static inner class it can only
     * be created through an outer instance, as getRelatorio does.
     */
    public class Tabela {

        /**
         * The PLACA value passed through Util.formatar with the "00000" mask.
         */
        private String placa;
        private String material;
        private String marca;
        /**
         * Holds "id - name" text, not a bare code.
         */
        private String subgrupo;
        private String fornecedor;
        private String documento;
        private String dt_aquisicao;
        private String medida;
        /**
         * Text label from the five-code mapping, or null for an unknown code.
         */
        private String conservacao;
        private String cor;
        private int empenho;        
        /**
         * Read with getDouble; the value is passed on unchanged, with no rounding here.
         */
        private double valor_atual;
        private String setor_p_origem;
        private String setor_s_origem;        
        private String responsavel_origem;
        /**
         * Label for the condition recorded when the asset was lent.
         */
        private String conservacao_origem;
        private String setor_p_destino;
        private String setor_s_destino;        
        private String responsavel_destino;
        /**
         * Filled from the loan's RECEBEDOR column.
         */
        private String recebedor_destino;
        /**
         * Spelled-out return date, or "" while the asset has not been returned.
         */
        private String data_hoje;
        /**
         * Empty string while not returned; null if returned with a code outside 1 to 5.
         */
        private String conservacao_devolucao;        
        private String dt_emprestimo;
        /**
         * Holds "" for assets not yet returned rather than null.
         */
        private String dt_devolucao;
        private String obs;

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

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getSetor_p_origem() {
            return setor_p_origem;
        }

        public void setSetor_p_origem(String setor_p_origem) {
            this.setor_p_origem = setor_p_origem;
        }

        public String getSetor_s_origem() {
            return setor_s_origem;
        }

        public void setSetor_s_origem(String setor_s_origem) {
            this.setor_s_origem = setor_s_origem;
        }

        public String getResponsavel_origem() {
            return responsavel_origem;
        }

        public void setResponsavel_origem(String responsavel_origem) {
            this.responsavel_origem = responsavel_origem;
        }

        public String getConservacao_origem() {
            return conservacao_origem;
        }

        public void setConservacao_origem(String conservacao_origem) {
            this.conservacao_origem = conservacao_origem;
        }
        
        public String getSetor_p_destino() {
            return setor_p_destino;
        }

        public void setSetor_p_destino(String setor_p_destino) {
            this.setor_p_destino = setor_p_destino;
        }

        public String getSetor_s_destino() {
            return setor_s_destino;
        }

        public void setSetor_s_destino(String setor_s_destino) {
            this.setor_s_destino = setor_s_destino;
        }

        public String getResponsavel_destino() {
            return responsavel_destino;
        }

        public void setResponsavel_destino(String responsavel_destino) {
            this.responsavel_destino = responsavel_destino;
        }

        public String getRecebedor_destino() {
            return recebedor_destino;
        }

        public void setRecebedor_destino(String recebedor_destino) {
            this.recebedor_destino = recebedor_destino;
        }

        /**
         * Gives the spelled-out return date for the template, despite the getter's name.
         */
        public String getData_hoje() {
            return data_hoje;
        }

        public void setData_hoje(String data_hoje) {
            this.data_hoje = data_hoje;
        }

        public String getConservacao_devolucao() {
            return conservacao_devolucao;
        }

        public void setConservacao_devolucao(String conservacao_devolucao) {
            this.conservacao_devolucao = conservacao_devolucao;
        }

        public String getDt_emprestimo() {
            return dt_emprestimo;
        }

        public void setDt_emprestimo(String dt_emprestimo) {
            this.dt_emprestimo = dt_emprestimo;
        }

        /**
         * Blank for open loans, so the template can show an empty return-date cell.
         */
        public String getDt_devolucao() {
            return dt_devolucao;
        }

        public void setDt_devolucao(String dt_devolucao) {
            this.dt_devolucao = dt_devolucao;
        }

        public String getObs() {
            return obs;
        }

        public void setObs(String obs) {
            this.obs = obs;
        }
    }
}
