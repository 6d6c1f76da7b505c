/*
 * Builds an asset-reclassification report and either shows it in a preview window or sends it
 * straight to the printer. The constructor stores the data access object, the caller's SQL and the
 * preview flag, and opens a progress dialog right away. exibirRelatorio reads the organization
 * header, then calls getRelatorio, which turns each row of the caller's query into a Tabela bean,
 * running one extra lookup per row for the previous group's code. It then fills the compiled
 * template. The progress dialog is shared state: the constructor opens it, getRelatorio advances
 * it, and exibirRelatorio disposes it on every path.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Component;
import java.awt.Frame;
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

public class RptReclassificacaoContabil {
  private Acesso acesso;
  private DlgProgresso progress;
  private String sql;
  /**
   * When true, the report opens in a JasperViewer window; when false, it goes to the default
   * printer without showing a print dialog.
   */
  private Boolean ver_tela = true;

  public RptReclassificacaoContabil(Acesso acesso, Boolean visualizar, String sql, Component parent) {
    this.acesso = acesso;
    this.ver_tela = visualizar;
    this.sql = sql;

    progress = new DlgProgresso((Frame)null);
    progress.getLabel().setText("Preparando relatório...");
    progress.setMinProgress(0);
    progress.setVisible(true);
    // Forces an immediate paint, so the label shows even while the calling thread keeps working
    // before exibirRelatorio is called.
    progress.update(progress.getGraphics());
  }

  /**
   * Synchronized, so two calls on the same instance cannot fill the report and drive the shared
   * progress dialog at the same time.
   */
  synchronized public void exibirRelatorio() {
    String cidade=null, endereco=null, setor=null, estado=null, orgao=null;

    String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = "+
                Util.quotarStr(Global.Orgao.id);

    EddyDataSource.Query qry = this.acesso.newQuery(sql);

    byte[] brasao_bytes = null;
    // If the header query fails, the error is only logged and the report still runs, with a null
    // organization name and no logo.
    try {
      qry.next();
      orgao = qry.getString(1);
      brasao_bytes = qry.getBytes(2);
      cidade = qry.getString(3);
      estado = qry.getString(4);
      endereco = qry.getString(5);
    } catch (Exception e) {
      System.out.println("Falha ao obter orgao. "+e);
    }

    // With no image bytes, the icon stays empty, so the "logo" parameter carries a null image.
    ImageIcon brasao = new ImageIcon();
    if (brasao_bytes != null) {
      brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
    }

    // Produces "<user name> - <today>", with today's date formatted by Util.parseSqlToBrDate.
    String usuario_data = Global.Usuario.nome+" - ";
    usuario_data += Util.parseSqlToBrDate(new Date());


    List lista;
    try {
      lista = this.getRelatorio();
    } catch (RuntimeException e) {
      // Disposes the dialog before rethrowing, so a failing detail query does not leave the
      // progress window open.
      progress.dispose();
      throw e;
    }

    JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
// These keys must match the parameter names declared in the compiled template.
Map parametros = new HashMap();
parametros.put("orgao", orgao);
parametros.put("logo", brasao.getImage());
parametros.put("empresa", Global.getRodape());
parametros.put("usuario_data",usuario_data);
parametros.put("exercicio", String.valueOf(Global.exercicio));
JasperPrint impressao = null;

    try {
      InputStream input = getClass().getResourceAsStream("/rpt/classificacao_contabil_sub_grupo.jasper");

      try {
        impressao = JasperFillManager.fillReport(input, parametros, ds);
      } finally {
        if (input != null) {
          input.close();
        }
      }


      if (ver_tela == true) {
        JasperViewer viewer = new JasperViewer(impressao, false);
        viewer.setVisible(true);
      } else {
        // Only the print path hides the dialog here; the preview path keeps it open until the
        // dispose call below.
        progress.setVisible(false);
        JasperPrintManager.printReport(impressao, false);
      }


    } catch(Exception e) {
      // Any failure while filling, viewing or printing is reported to the user and logged, and it
      // is not rethrown.
      JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro", JOptionPane.ERROR_MESSAGE);
      System.out.println("Falha ao gerar relatorio. "+e);
    }

    progress.dispose();
  }

  /**
   * The caller's SQL must return ID_SUBGRUPO_ANTERIOR, ID_AUDESP, PLACA, NOME, DATA, OBSERVACAO,
   * ID_RECLASSIFICACAO and RESPONSAVEL. With zero rows, an empty list is returned and the report
   * is filled with no detail.
   */
  public List getRelatorio() {
    List lista = new ArrayList();
    EddyDataSource.Query qry = this.acesso.newQuery(this.sql);

    progress.setMaxProgress(qry.getRowCount());

    if (qry.getRowCount() == 0) {
      return lista;
    }
    int i=0;

    while(qry.next()) {
      // The counter starts at 0, so for 5 rows the progress steps are 0 through 4.
      progress.setProgress(i); i++;
      Tabela tab = new Tabela();

      String id_anterior = qry.getString("ID_SUBGRUPO_ANTERIOR");

      tab.setId_grupo_dep(qry.getInt("ID_AUDESP"));
      tab.setPlaca(qry.getString("PLACA"));
      tab.setMaterial(qry.getString("NOME"));
      tab.setData(Util.parseSqlToBrDate(qry.getDate("DATA")));
      tab.setObservacao(qry.getString("OBSERVACAO"));
      tab.setId_reclassificacao(qry.getInt("ID_RECLASSIFICACAO"));
      tab.setResponsavel(qry.getString("RESPONSAVEL"));

      // Maps the previous subgroup id to its ID_AUDESP code, with id_anterior concatenated
      // unquoted. If the join yields several rows, only the first is read. If it yields none,
      // id_grupo_ant keeps its default of 0.
      String sql =
        "SELECT ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA \n"+
        "INNER JOIN PATRIMONIO_RECLASSIFICACAO PR\n"+
        "ON PR.ID_SUBGRUPO_ANTERIOR = PGA.ID_GRUPO_AUDESP\n"+
        "WHERE ID_GRUPO_AUDESP = "+id_anterior;

      try{
        EddyDataSource.Query query = acesso.newQuery(sql);
        if(query.next()){
          tab.setId_grupo_ant(query.getInt("ID_AUDESP"));
        }
      }catch (Exception ex){
        ex.printStackTrace();
      }

      lista.add(tab);
    }
    return lista;
  }


/**
 * Bean read by JRBeanCollectionDataSource through its getters, so property names must match the
 * field names in the template.
 */
public class Tabela  {
// Parte do detalhe
    private int  id_grupo_ant;
    private int  id_grupo_dep;
    private String  data;
    private String placa;
    private String  material;
    private String  responsavel;
    private int  id_reclassificacao;
    private String  observacao;

    public String getPlaca() {
       return  placa;
    }
    public void setPlaca(String placa) {
            this.placa=placa;
    }

    public String getMaterial() {
       return  material;
    }
    public void setMaterial(String material) {
            this.material=material;
    }

    public int getId_grupo_ant() {
           return id_grupo_ant;
     }
     public void setId_grupo_ant(int id_grupo_ant) {
               this.id_grupo_ant = id_grupo_ant;
     }

     public int getId_grupo_dep() {
        return id_grupo_dep;
      }
      public void setId_grupo_dep(int id_grupo_dep) {
                this.id_grupo_dep = id_grupo_dep;
      }

     public String getData() {
        return data;
      }
      public void setData(String data) {
                this.data = data;
      }

      public String getResponsavel() {
       return responsavel;
      }
      public void setResponsavel(String responsavel) {
                this.responsavel = responsavel;
      }

      public int getId_reclassificacao() {
       return id_reclassificacao;
      }
      public void setId_reclassificacao(int id_reclassificacao) {
                this.id_reclassificacao=id_reclassificacao;
      }

      public String getObservacao() {
       return observacao;
      }
      public void setObservacao(String observacao) {
                this.observacao=observacao;
      }

  }

}
