/*
 * Builds a JasperReports listing of chart-of-accounts entries tied to asset groups for the current
 * fiscal year, then shows or prints it. The constructor opens a progress dialog. exibirRelatorio
 * loads the organ header and calls getRelatorio. That method joins CONTABIL_PLANO_CONTA to
 * PATRIMONIO_GRUPO_AUDESP and fills one bean per row. exibirRelatorio then fills
 * /rpt/subgrupo.jasper and closes the dialog. The year filter comes from Global.exercicio at the
 * time of the call.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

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

public class RptSubGrupo {

    /**
     * Final: fixed at construction, with exactly one dialog per instance.
     */
    private final Acesso acesso;
    private final DlgProgresso progress;
    private Boolean ver_tela = true;

    public RptSubGrupo(Acesso conexao, Boolean visualizar) {
        acesso = conexao;
        ver_tela = visualizar;
        // Opened and painted immediately; exibirRelatorio is where it is disposed.
        progress = new DlgProgresso(null);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        progress.update(progress.getGraphics());

    }

    /**
     * Synchronized so calls on the same instance run one after the other, each using the one
     * dialog.
     */
    public synchronized void exibirRelatorio() {
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null;
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // A failed organ lookup is printed and ignored, and the fill proceeds with null header
        // values.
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

        // Without crest bytes the icon stays empty and the "logo" parameter is null.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }

        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data = usuario_data + Util.parseSqlToBrDate(new Date());

        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // Parameter names must match those declared in subgrupo.jasper; like the general sector
        // report, this one uses "logo" and no title.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        JasperPrint impressao = null;
        try {
            // The stream is closed by try-with-resources once filling returns or throws.
            try (InputStream input = getClass().getResourceAsStream("/rpt/subgrupo.jasper")) {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            }

            // Viewing leaves the dialog up until dispose; printing hides it and prints without a
            // print dialog.
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }

        // Also reached after a caught generation error, so the dialog always closes once this
        // method gets here.
        progress.dispose();
    }

    /**
     * Selects distinct combinations of plan id, plan name and asset group for the current
     * exercise, ordered by plan name. A plan linked to several groups therefore yields one row per
     * group. An empty result returns an empty list.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        String sql = "SELECT DISTINCT PC.ID_PLANO, PC.NOME, PGA.ID_GRUPO_AUDESP FROM CONTABIL_PLANO_CONTA PC\n" +
                "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO " +
                "where PC.ID_EXERCICIO = " + Global.exercicio +
                " ORDER BY PC.NOME";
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
            // The raw ID_PLANO string is shaped by Util.mascarar with a pattern of nine digit
            // positions split by dots.
            tab.setId_audesp(Util.mascarar("#.#.#.#.#.##.##", qry.getString("ID_PLANO")));
            tab.setNome(qry.getString("NOME"));
            // Read as an int, matching the int field and getter the template reads.
            tab.setId_grupo(qry.getInt("ID_GRUPO_AUDESP"));

            lista.add(tab);
        }

        return lista;
    }

    /**
     * JRBeanCollectionDataSource reads id_grupo, nome and id_audesp through these getters, so
     * their names must match the fields in subgrupo.jasper.
     */
    public class Tabela {

        private int id_grupo;
        private String nome;
        private String id_audesp;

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

        public String getId_audesp() {
            return id_audesp;
        }

        public void setId_audesp(String id_audesp) {
            this.id_audesp = id_audesp;
        }
    }
}
