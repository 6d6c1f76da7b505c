/*
 * Builds and shows or prints a consolidated report of grouped asset totals. The constructor opens
 * a progress dialog at once. exibirRelatorio reads the issuing body's name and coat-of-arms image,
 * fills the compiled report named by tipo_rel from the beans that getRelatorio builds, then
 * disposes the dialog. getRelatorio runs the caller's SQL and turns each row into a Tabela with a
 * masked code, a name, a quantity and a final value. The progress dialog is shared state:
 * getRelatorio sets its maximum and steps it, and exibirRelatorio hides or disposes it.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Dialog;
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

public class RptEncerraConsolidado {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer window; false sends it straight to the printer.
     */
    private Boolean ver_tela = true;
    /**
     * Run as given by getRelatorio; it must return the columns QUANTIDADE, VL_FINAL, ID_AUDESP and
     * NOME_AUDESP.
     */
    private String sql = "";
    private String periodo = "";
    /**
     * Classpath path of the compiled report that exibirRelatorio fills.
     */
    private String tipo_rel = "";
    /**
     * Exercise year; up to 2012 the code gets the eight-level mask, later years the seven-level
     * one.
     */
    private int ano = 0;

    /**
     * The dialog is shown and repainted here, before any query runs, so it is on screen while the
     * blocking work that follows runs on the same thread.
     */
    public RptEncerraConsolidado(Acesso conexao, Boolean visualizar, String sql, String periodo, String tipo_rel, int ano, Dialog dlg) {
        this.acesso = conexao;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.ano = ano;
        this.periodo = periodo;
        this.tipo_rel = tipo_rel;

        this.progress = new DlgProgresso(dlg, 0, 0);
        this.progress.getLabel().setText("Preparando relatório...");
        this.progress.setMinProgress(0);
        this.progress.setVisible(true);
        this.progress.update(progress.getGraphics());
    }

    public synchronized void exibirRelatorio() {
        String cidade = null;
        String endereco = null;
        String setor = null;
        String estado = null;
        String orgao = null;

        // The body id goes in through Util.quotarStr; only the first row of the result is read.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE "
                + "ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // Any failure, including an empty result, is only logged, and the name and image stay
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
        // With no image bytes the report gets an icon that has no image set.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        // Footer text: the user's name, " - ", then today's date as Util.parseSqlToBrDate returns
        // it.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // These keys must match the parameter names declared in the compiled report.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("periodo", periodo);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        InputStream input = null;
        try {
            // The stream is closed in the finally block whether or not filling succeeds.
            input = getClass().getResourceAsStream(this.tipo_rel);
            impressao = JasperFillManager.fillReport(input, parametros, ds);
            if (ver_tela) {
                // The false argument keeps the application running when the viewer window is
                // closed.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // Hidden first, so the dialog does not stay over the print step; printReport with
                // false prints without a printer dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            // Any failure while loading, filling, showing or printing ends here. The dialog is
            // still disposed after it.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!",
                    "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                }
            }
        }
        // The dialog from the constructor is closed here on every path that returns normally.
        progress.dispose();
    }

    /**
     * Runs sql once and turns each row into a Tabela, stepping the progress bar as it goes. An
     * empty result gives an empty list, so the report still fills with no detail rows.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        int quantidade = 0;
        double vl_inicial = 0;
        double vl_atual = 0;
        double vl_anterior = 0;
        double vl_depre = 0;
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
        // The bar's maximum is the row count. It moves from 0 up to count − 1, one step per row.
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() == 0) {
            return lista;
        }
        int i = 0;
        while (qry.next()) {
            this.progress.setProgress(i);
            i++;
            quantidade = qry.getInt("QUANTIDADE");
            vl_atual = qry.getDouble("VL_FINAL");
            String id_audesp = "";
            // Example: with ano 2012 the code is masked with "#.#.#.#.#.##.##.##", and with ano
            // 2013 with "#.#.#.#.#.##.##".
            if (ano <= 2012) {
                id_audesp = Util.mascarar("#.#.#.#.#.##.##.##", qry.getString("ID_AUDESP"));
            } else {
                id_audesp = Util.mascarar("#.#.#.#.#.##.##", qry.getString("ID_AUDESP"));
            }

            // Only these four fields are set. id_grupo keeps its default of 0.
            Tabela tab = new Tabela();
            tab.setId_audesp(id_audesp);
            tab.setNome(qry.getString("NOME_AUDESP"));
            tab.setQuantidade(quantidade);
            tab.setValor_atual(vl_atual);
            lista.add(tab);
        }
        return lista;
    }

    public class Tabela_Depre {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private int quantidade;
        private double valor_atual;
        private double valor_depre;
        private double valor_inicial;
        private double valor_anterior;

        public double getValor_anterior() {
            return valor_anterior;
        }

        public void setValor_anterior(double valor_anterior) {
            this.valor_anterior = valor_anterior;
        }

        public double getValor_inicial() {
            return valor_inicial;
        }

        public void setValor_inicial(double valor_inicial) {
            this.valor_inicial = valor_inicial;
        }

        public double getValor_depre() {
            return valor_depre;
        }

        public void setValor_depre(double valor_depre) {
            this.valor_depre = valor_depre;
        }

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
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
    }

    /**
     * Row bean for the report. JRBeanCollectionDataSource reads its fields through these public
     * getters, so a report field name must match a property name here.
     */
    public class Tabela {

        private int id_grupo;
        private String id_audesp;
        private String nome;
        private int quantidade;
        private double valor_atual;

        public int getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(int id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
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
    }
}
