/*
 * Builds a printable term for one sector with JasperReports. The constructor shows a progress
 * dialog, and exibirRelatorio then reads the governing body's name and coat of arms and the
 * sector's responsible person and role. It then runs the two caller-supplied queries into bean
 * lists and fills a master report that receives both lists, two compiled subreports and their
 * parameter maps as parameters. The filled print is shown in a viewer or sent straight to the
 * printer, and the dialog is disposed at the end. getRelatorio and getRelatorioSub share that
 * dialog, and each one resets its maximum to its own row count.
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
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

public class RptTermo {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer; false hides the progress dialog and prints with no
     * print dialog.
     */
    private Boolean ver_tela = true;
    /**
     * Run verbatim by getRelatorio, which reads PLACA, MATERIAL, DT_AQUISICAO, DOCUMENTO,
     * VALOR_ATUAL, VALOR_DEPRECIADO, NUMERO_SERIE, ID_FORNECEDOR, FORNECEDOR, ID_EMPENHO and
     * CONSERVACAO from it.
     */
    private String sql = "";
    /**
     * Run verbatim by getRelatorioSub, which reads PLACA, MATERIAL, DT_EMPRESTIMO, SETOR_ORIGEM,
     * SETOR_DESTINO and DEVOLUCAO from it.
     */
    private String sqlSub = "";
    private int id_setor = -1;
    /**
     * This and the next two fields are filled from the sector row in exibirRelatorio and stay
     * empty when the row is absent or the column is blank.
     */
    private String nome_setor = "";
    private String cargo = "";
    private String responsavel = "";
    private boolean retrato = false;

    /**
     * The progress dialog opens right away, and update(getGraphics()) paints it at once, before
     * the queries that follow run on the same thread.
     */
    public RptTermo(Acesso acessoBanco, Boolean visualizar, String sql, String sqlSub, int id_setor, java.awt.Dialog dlg, boolean retrato) {
        acesso = acessoBanco;
        ver_tela = visualizar;
        this.sql = sql;
        this.sqlSub = sqlSub;
        this.id_setor = id_setor;
        this.retrato = retrato;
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
        // Only the first row is read and the result of next() is ignored; any read failure is only
        // logged, so orgao and the image bytes stay null.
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

        // Starts empty so that getImage() yields null when the body has no stored image.
        ImageIcon brasao1 = new ImageIcon();
        if (brasao_bytes != null) {
            brasao1.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        
        // Footer text: the user's name, " - ", then the current date as formatted by
        // Util.parseSqlToBrDate.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());


        String sql_setor = "SELECT ID_SETOR, NOME, RESPONSAVEL, CARGO FROM PATRIMONIO_SETOR "
                + " WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
        // nome_setor joins id and name, e.g. id 12 with name ALMOXARIFADO gives "12 -
        // ALMOXARIFADO"; with no matching row the three fields keep their current values.
        if (qry_setor.next()) {
            if (!qry_setor.getString("RESPONSAVEL").equals("")) {
                responsavel = qry_setor.getString("RESPONSAVEL");
            }
            if (!qry_setor.getString("NOME").equals("")) {
                nome_setor = qry_setor.getString("ID_SETOR") + " - " + qry_setor.getString("NOME");
            }
            if (!qry_setor.getString("CARGO").equals("")) {
                cargo = qry_setor.getString("CARGO");
            }


        }

        
        // recupera a lista de dados
        List lista1 = getRelatorio();
        // Runs after getRelatorio, so the progress bar restarts with this query's row count.
        List lista2 = getRelatorioSub();


        // gera e preenche os relatórios jasper
        JRBeanCollectionDataSource ds1 = new JRBeanCollectionDataSource(lista1);
        JRBeanCollectionDataSource ds2 = new JRBeanCollectionDataSource(lista2);

        // Handed whole to the master report as "param1", for the first subreport; params2 goes
        // empty as "param2".
        Map params1 = new HashMap();

        params1.put("orgao", orgao);
        params1.put("brasao", brasao1.getImage());
        params1.put("empresa", Global.getRodape());
        params1.put("setor", nome_setor);

        Map params2 = new HashMap();


        JasperPrint impressao = null;

        try {

            // Parameters of the master report itself; the data lists and subreports travel inside
            // it rather than as the fill's data source.
            Map params = new HashMap();
            // parametros do relatorio 1
            params.put("orgao", orgao);
            params.put("brasao", brasao1.getImage());
            params.put("setor", nome_setor);

            InputStream input;
            if (retrato) {
                input = getClass().getResourceAsStream("/rpt/emprestimo_termo_retrato.jasper");
                // Subreports are passed as open streams, which stay open until the fill ends and
                // are closed in the finally block below.
                params.put("jasper1", getClass().getResourceAsStream("/rpt/termo_retrato.jasper"));
                params.put("jasper2", getClass().getResourceAsStream("/rpt/emprestimo_modelo2_retrato.jasper"));
            } else {
                input = getClass().getResourceAsStream("/rpt/emprestimo_termo.jasper");
                params.put("jasper1", getClass().getResourceAsStream("/rpt/termo.jasper"));
                params.put("jasper2", getClass().getResourceAsStream("/rpt/emprestimo_modelo2.jasper"));
            }

            params.put("ds1", ds1);
            params.put("ds2", ds2);
            params.put("param1", params1);
            params.put("param2", params2);
            params.put("data_hoje", Util.hoje());
            params.put("descricao", Global.descTermo);
            params.put("responsavel", responsavel);
            params.put("cargo", cargo);
            
            params.put("responsavel2", Global.responsavel);
            params.put("cargo2", Global.cargo_responsavel);
            params.put("usuario_data", usuario_data);

            // One empty map as data source gives the master report exactly one record, so its
            // content prints once.
            ArrayList lista = new ArrayList();

            lista.add(new java.util.HashMap());

            try {
                impressao = JasperFillManager.fillReport(input, params, new JRMapCollectionDataSource(lista));
            } finally {
                // Runs whether or not the fill succeeds; fechar skips null entries, so a missing
                // resource does not throw here.
                fechar(input);
                fechar(params.get("jasper1"));
                fechar(params.get("jasper2"));
            }

            if (ver_tela) {
                // Passing false means closing the viewer does not end the application.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            // Any failure while loading, filling or printing ends up here; the progress dialog is
            // still disposed below.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        progress.dispose();


    }

    /**
     * Closes the argument only when it is an InputStream, so null or other values are ignored;
     * errors on close are swallowed.
     */
    private static void fechar(Object stream) {
        if (stream instanceof InputStream) {
            try {
                ((InputStream) stream).close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns one TabelaSub per row of sqlSub, or an empty list when it has none; progress moves
     * from 0 to rowCount-1.
     */
    public List getRelatorioSub() {
        List lista = new ArrayList();

        EddyDataSource.Query qry = acesso.newQuery(sqlSub);
        progress.setMaxProgress(qry.getRowCount());

        if (qry.getRowCount() == 0) {
            return lista;
        }

        int i = 0;
        while (qry.next()) {
            progress.setProgress(i);
            i++;
            TabelaSub tab = new TabelaSub();

            // Plate formatted with the pattern "0000".
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setNome(qry.getString("MATERIAL"));
            tab.setDt_emprestimo(Util.parseSqlToBrDate(qry.getString("DT_EMPRESTIMO")));
            tab.setSetor_origem(qry.getString("SETOR_ORIGEM"));
            tab.setSetor_destino(qry.getString("SETOR_DESTINO"));
            
            String dev ="";
            // Only the code "S" maps to "SIM"; any other code gives "NÃO".
            if(qry.getString("DEVOLUCAO").equals("S")){
                dev = "SIM";
            } else {
                dev = "NÃO";
            }
            tab.setDevolucao(dev);

            lista.add(tab);
        }

        return lista;
    }

    /**
     * Returns one Tabela per row of sql, or an empty list when it has none, updating the shared
     * progress dialog as it goes.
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

            // A null plate leaves placa null rather than formatting it.
            if (qry.getObject("PLACA") != null) {
                tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            }
            tab.setNome(qry.getString("MATERIAL"));
            tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            // Net value: current minus depreciated, e.g. 1500.00 - 300.00 = 1200.00, while
            // valor_atual keeps the gross 1500.00.
            tab.setValor(qry.getDouble("VALOR_ATUAL") - qry.getDouble("VALOR_DEPRECIADO"));
            tab.setN_serie(qry.getString("NUMERO_SERIE"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            tab.setIdEmpenho(qry.getInt("ID_EMPENHO"));

            // Codes 1 to 5 map to labels; any other code leaves conservacao null.
            if (qry.getString("CONSERVACAO").equals("1")) {
                tab.setConservacao("EXCELENTE");
            }
            if (qry.getString("CONSERVACAO").equals("2")) {
                tab.setConservacao("BOM");
            }
            if (qry.getString("CONSERVACAO").equals("3")) {
                tab.setConservacao("REGULAR");
            }
            if (qry.getString("CONSERVACAO").equals("4")) {
                tab.setConservacao("RUIM");
            }
            if (qry.getString("CONSERVACAO").equals("5")) {
                tab.setConservacao("INSERVÍVEL");
            }

            lista.add(tab);
        }

        return lista;
    }

    /**
     * Row bean for the second subreport; JRBeanCollectionDataSource reads it through its getters,
     * so getter names must match the report's fields.
     */
    public class TabelaSub {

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

    /**
     * Row bean for the first subreport, read through its getters; valor holds the value net of
     * depreciation and valor_atual the gross value.
     */
    public class Tabela {

        private String placa;
        private String nome;
        private String dt_aquisicao;
        private String documento;
        private double valor_atual;
        private double valor;
        private String conservacao;
        private String fornecedor;
        private String n_serie;
        private int idEmpenho;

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

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public String getN_serie() {
            return n_serie;
        }

        public void setN_serie(String n_serie) {
            this.n_serie = n_serie;
        }

        public int getIdEmpenho() {
            return idEmpenho;
        }

        public void setIdEmpenho(int idEmpenho) {
            this.idEmpenho = idEmpenho;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }
    }
}
