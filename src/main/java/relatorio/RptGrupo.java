/*
 * Builds the group listing of one stock with JasperReports and either shows it in a viewer or
 * sends it straight to the printer. The constructor stores what the caller passes and opens the
 * progress dialog. exibirRelatorio then reads the organ's name and crest and the stock's name, and
 * calls getRelatorio for the rows. It fills /rpt/grupo.jasper with those values as parameters and
 * the rows as a bean data source. getRelatorio turns each group row into a Tabela bean, whose
 * getters feed the report's fields.
 */
package relatorio;

import componente.Acesso;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Toolkit;
import java.awt.Window;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/**
 * Listing of the material groups (ESTOQUE_GRUPO) of one stock from /rpt/grupo.jasper, shown or
 * printed. It lists the groups the Grupo screen lists (standard group 8, joined to
 * ESTOQUE_GRUPO_AUDESP), limited to the given stock. The orgão, exercício, footer and user come
 * from the caller. The progress dialog opens in the constructor and is disposed at the end of
 * exibirRelatorio, so each instance serves one run.
 */
public class RptGrupo {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * Picks the viewer (true) or direct printing (false); the constructor always overwrites this
     * default with its visualizar argument.
     */
    private Boolean ver_tela = true;
    private String id_orgao;
    private int exercicio;
    private int id_estoque;
    private String rodape;
    private String usuario;

    /**
     * The 8th argument (true at the only caller) has no known meaning and is not used.
     */
    public RptGrupo(Acesso acesso, boolean visualizar, String id_orgao, int exercicio, int id_estoque,
            String rodape, String usuario, boolean naoUsado, Object parent) {
        this.acesso = acesso;
        ver_tela = visualizar;
        this.id_orgao = id_orgao;
        this.exercicio = exercicio;
        this.id_estoque = id_estoque;
        this.rodape = rodape;
        this.usuario = usuario;
        // The parent is cast to Window, so a caller must pass a Window or null; any other object
        // throws ClassCastException here, before any report work starts.
        progress = new DlgProgresso((Window) parent);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Painting at once makes the label appear without waiting for the event queue to repaint
        // the dialog.
        progress.update(progress.getGraphics());
    }

    /**
     * Header data is read first and its failure is only logged, so the report is still filled,
     * with null organ, stock or crest. Only failures while building rows, filling or showing reach
     * the error dialog, and the progress dialog is disposed on every path.
     */
    public synchronized void exibirRelatorio() {
        String orgao = null;
        String estoque = null;
        byte[] brasao_bytes = null;
        PreparedStatement ps = null;
        try {
            // If no organ row matches, orgao and brasao_bytes stay null, which gives an empty
            // organ name and no crest in the report.
            ps = acesso.getConexao().prepareStatement("SELECT NOME, BRASAO FROM CONTABIL_ORGAO WHERE ID_ORGAO = ?");
            ps.setString(1, id_orgao);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                orgao = rs.getString(1);
                brasao_bytes = rs.getBytes(2);
            }
            ps.close();

            ps = acesso.getConexao().prepareStatement("SELECT NOME FROM ESTOQUE WHERE ID_ESTOQUE = ?");
            ps.setInt(1, id_estoque);
            rs = ps.executeQuery();
            if (rs.next()) {
                // The stock label is the id formatted with the "000" pattern, then " - " and the
                // stock name; it stays null when the stock id is not found.
                estoque = Util.formatar("000", id_estoque) + " - " + rs.getString(1);
            }
            ps.close();
        } catch (Exception e) {
            System.out.println("Falha ao obter orgao. " + e);
        } finally {
            // Closes a statement that an exception left open; on the normal path it is already
            // closed, and JDBC lets a closed statement be closed again with no effect.
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
        }

        // The icon is created even without bytes, so brasao.getImage() below gives null instead of
        // failing when no crest exists.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = usuario + " - " + Util.parseSqlToBrDate(new Date());

        JasperPrint impressao = null;
        try {
            List lista = getRelatorio();
            JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

            Map parametros = new HashMap();
            parametros.put("orgao", orgao);
            parametros.put("brasao", brasao.getImage());
            parametros.put("empresa", rodape);
            parametros.put("usuario_data", usuario_data);
            parametros.put("exercicio", String.valueOf(exercicio));
            parametros.put("titulo", "LISTAGEM DE GRUPOS");
            parametros.put("estoque", estoque);

            // The template is read from the classpath; the null check guards only the close, and
            // the stream is closed whether filling succeeds or throws.
            InputStream input = getClass().getResourceAsStream("/rpt/grupo.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }

            if (ver_tela) {
                // The false argument keeps the application running when the viewer window is
                // closed.
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // The progress dialog is hidden before printing, and printReport with false prints
                // without showing a print dialog.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Reached after the viewer opens, after printing, or after the error dialog, so each
        // instance closes its dialog once.
        progress.dispose();
    }

    /**
     * Returns one Tabela per group of this stock whose standard group is 8, ordered by ID_REAL, or
     * an empty list when none match. The AUDESP column is built in SQL as the standard group's id,
     * " - " and its name. Errors propagate to exibirRelatorio, and the statement is closed in
     * finally either way.
     */
    public List getRelatorio() throws Exception {
        List lista = new ArrayList();
        String sql = "SELECT G.ID_REAL, G.NOME, GP.ID_GRUPOAUDESP||' - '||GP.NOME AS AUDESP FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_GRUPO_AUDESP GP ON GP.ID_GRUPOAUDESP = G.ID_GRUPOAUDESP "
                + " WHERE G.ID_GRUPOAUDESP IN (8) AND G.ID_ESTOQUE = ? "
                + " ORDER BY G.ID_REAL";
        PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
        try {
            ps.setInt(1, id_estoque);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Tabela tab = new Tabela();
                // ID_REAL is read as an Object and formatted with the "000" pattern, so the report
                // receives the code as text.
                tab.setId_grupo(Util.formatar("000", rs.getObject(1)));
                tab.setNome(rs.getString(2));
                tab.setAudesp(rs.getString(3));
                lista.add(tab);
            }
        } finally {
            ps.close();
        }
        return lista;
    }

    /**
     * Row bean for JRBeanCollectionDataSource: fields id_grupo, nome and audesp.
     */
    public class Tabela {

        private String id_grupo;
        private String nome;
        private String audesp;

        public String getId_grupo() {
            return id_grupo;
        }

        public void setId_grupo(String id_grupo) {
            this.id_grupo = id_grupo;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getAudesp() {
            return audesp;
        }

        public void setAudesp(String audesp) {
            this.audesp = audesp;
        }
    }
}
