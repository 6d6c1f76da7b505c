/*
 * Builds and shows or prints a transfer term report for patrimony items, one row per selected
 * transfer. The constructor stores the connection, the view-or-print flag and the transfer IDs,
 * and opens a progress dialog at once. exibirRelatorio reads the current organ's header data and
 * builds the report parameters. It then calls getRelatorio, which runs one joined query over the
 * selected transfers and turns each row into a Tabela bean. The beans fill the compiled
 * "termo_req_transf" template, and the dialog is disposed at the end whether filling succeeded or
 * not.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.Conjunto;

import java.awt.Component;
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

public class RptTermoTransfReq {

  private Acesso acesso;
  private DlgProgresso progress;
  /**
   * Unboxed at the view-or-print branch, so a null here raises an exception inside the try block
   * and ends in the error dialog rather than a crash.
   */
  private Boolean ver_tela = true;
  /**
   * IDs of PATRIMONIO_TRANSFERENCIA rows to report; getRelatorio turns them into the IN list of
   * its query.
   */
  List<Integer> selecao;

  public RptTermoTransfReq(Acesso a, Boolean visualizar, List<Integer> selecao, Component cmp) {
    acesso = a;
    ver_tela = visualizar;
    this.selecao = selecao;
    // The dialog is opened in the constructor and stays visible until exibirRelatorio disposes it,
    // so each instance is meant to be followed by one call to exibirRelatorio.
    progress = new DlgProgresso(null);
    progress.getLabel().setText("Preparando relatório...");
    progress.setMinProgress(0);
    progress.setVisible(true);
    // Paints the dialog immediately, so its label is visible before the query work starts.
    progress.update(progress.getGraphics());
  }

  /**
   * Synchronized so that two calls on the same instance do not share the progress dialog at the
   * same time.
   */
  public synchronized void exibirRelatorio() {
    String cidade = null, endereco = null, setor = null, estado = null;
    String orgao = null;
    String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO "
        + "FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
    EddyDataSource.Query qry = acesso.newQuery(sql);
    byte brasao_bytes[] = null;
    // If the organ query fails, the exception is only logged and every header value stays null, so
    // the report is still produced with an empty organ name and no coat of arms.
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

    ImageIcon brasao = new ImageIcon();
    // The coat of arms image is set only when the BRASAO column returned bytes; otherwise the icon
    // stays without an image.
    if (brasao_bytes != null) {
      brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
    }

    // Footer text such as "<user name> - <today's date>", with the date converted by Util from the
    // current time.
    String usuario_data = Global.Usuario.nome + " - ";
    usuario_data += Util.parseSqlToBrDate(new Date());

    Map parametros = new HashMap();
    parametros.put("orgao", orgao);
    parametros.put("brasao", brasao.getImage());
    parametros.put("empresa", Global.getRodape());
    parametros.put("usuario_data", usuario_data);
    parametros.put("exercicio", String.valueOf(Global.exercicio));

    JasperPrint impressao = null;
    InputStream input = null;
    // Exceptions from getRelatorio, including a failing transfer query, also land in the catch
    // below and show the error dialog.
    try {
      List lista = getRelatorio();
      JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
      input = this.getClass().getResourceAsStream("/rpt/termo_req_transf.jasper");
      impressao = JasperFillManager.fillReport(input, parametros, ds);
      // When viewing, the progress dialog stays up until the dispose call below. The viewer is
      // built with exit-on-close false, so closing it does not end the application.
      if (ver_tela) {
        JasperViewer viewer = new JasperViewer(impressao, false);
        viewer.setVisible(true);
      } else {
        // The dialog is hidden before printing because printReport is called without a print
        // dialog and sends the report straight to the default printer.
        progress.setVisible(false);
        JasperPrintManager.printReport(impressao, false);
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
      System.out.println("Falha ao gerar relatorio. " + e);
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (Exception e) {
        }
      }
    }
    // Runs after both the success and the failure path, so the progress dialog is always closed.
    progress.dispose();
  }

  /**
   * Returns a raw list of Tabela beans ordered by plate. Each selected transfer yields at most one
   * bean, because every join is INNER. A transfer is left out when its item, material, sector,
   * supplier (which must share the item's organ), AUDESP group, origin or destination sector, or
   * either sector's parent is missing.
   */
  public List getRelatorio() {
    List lista = new ArrayList();
    Conjunto conjunto = new Conjunto();
    for(int id : selecao){
      conjunto.addElemento(String.valueOf(id));
    }

    String sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP,  "
    + " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_CADASTRO,  "
    + " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO,  "
    + " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.ID_SETOR||' - '||S.NOME AS SETOR, F.NOME AS FORNECEDOR,  "
    + " GA.NOME AS SUBGRUPO, TR.DATA AS DATA_TRANSF, TR.ID_SETOR_ANTERIOR, TR.ID_SETOR_DEPOIS,  "
    + " TR.RECEBEDOR, A.ID_SETOR||' - '||A.NOME AS SETOR_S_ORIGEM, A.RESPONSAVEL AS RESPONSAVEL_ORIGEM,  "
    + " D.ID_SETOR||' - '||D.NOME AS SETOR_S_DESTINO, D.RESPONSAVEL AS RESPONSAVEL_DESTINO,  "
    + " DP.ID_SETOR||' - '||DP.NOME AS SETOR_P_DESTINO, AP.ID_SETOR||' - '||AP.NOME AS SETOR_P_ORIGEM,  "
    + " TR.CONSERVACAO AS CONSERVACAO_ORIGEM, TR.USUARIO_CEDENTE, TR.USUARIO_RECEBEDOR, TR.USUARIO_AUTORIZA  "
    + " FROM PATRIMONIO_TOMBAMENTO T  "
    + " INNER JOIN PATRIMONIO_TRANSFERENCIA TR ON TR.ID_TOMBAMENTO = T.ID_TOMBAMENTO  "
    + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  "
    + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR  "
    + " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND  F.ID_ORGAO = T.ID_ORGAO  "
    + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP  "
    + " INNER JOIN PATRIMONIO_SETOR A ON A.ID_SETOR = TR.ID_SETOR_ANTERIOR  "
    + " INNER JOIN PATRIMONIO_SETOR AP ON AP.ID_SETOR = A.ID_PARENTE  "
    + " INNER JOIN PATRIMONIO_SETOR D ON D.ID_SETOR = TR.ID_SETOR_DEPOIS  "
    + " INNER JOIN PATRIMONIO_SETOR DP ON DP.ID_SETOR = D.ID_PARENTE  "
    + " WHERE TR.ID_TRANSFERENCIA in "+conjunto+" ORDER BY T.PLACA";
    EddyDataSource.Query qry = acesso.newQuery(sql);
    // The progress maximum is the row count. setProgress receives the index before it is
    // incremented, so three rows report 0, 1 and 2.
    progress.setMaxProgress(qry.getRowCount());
    // With no matching transfers an empty list is returned, and the template is still filled with
    // no detail rows.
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
      // Joins the group ID and name, e.g. ID 12 and name "X" give "12 - X"; the same pattern is
      // used for the supplier below.
      tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP")+" - "+qry.getString("SUBGRUPO"));
      tab.setFornecedor(qry.getString("ID_FORNECEDOR")+" - "+qry.getString("FORNECEDOR"));
      tab.setDocumento(qry.getString("DOCUMENTO"));
      // The acquisition date shown comes from the item's registration date column DT_CADASTRO.
      tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_CADASTRO")));
      tab.setMedida(qry.getString("MEDIDA"));
      // conservation code (1..5) to its description
      if("1".equals(qry.getString("CONSERVACAO"))){
         tab.setConservacao("EXCELENTE");
      }
      if("2".equals(qry.getString("CONSERVACAO"))){
         tab.setConservacao("BOM");
      }
      if("3".equals(qry.getString("CONSERVACAO"))){
         tab.setConservacao("REGULAR");
      }
      if("4".equals(qry.getString("CONSERVACAO"))){
         tab.setConservacao("RUIM");
      }
      if("5".equals(qry.getString("CONSERVACAO"))){
         // A code outside 1 to 5, or a null code, matches no branch and leaves conservacao null.
         tab.setConservacao("INSERVÍVEL");
      }
      tab.setCor(qry.getString("COR"));
      tab.setEmpenho(qry.getInt("ID_EMPENHO"));
      tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
      tab.setSetor_p_origem(qry.getString("SETOR_P_ORIGEM"));
      tab.setSetor_s_origem(qry.getString("SETOR_S_ORIGEM"));
      tab.setResponsavel_origem(qry.getString("RESPONSAVEL_ORIGEM"));
      // Same mapping for the condition recorded on the transfer itself, which the report shows as
      // the origin condition; codes outside 1 to 5 leave it null.
      if("1".equals(qry.getString("CONSERVACAO_ORIGEM"))){
         tab.setConservacao_origem("EXCELENTE");
      }
      if("2".equals(qry.getString("CONSERVACAO_ORIGEM"))){
         tab.setConservacao_origem("BOM");
      }
      if("3".equals(qry.getString("CONSERVACAO_ORIGEM"))){
         tab.setConservacao_origem("REGULAR");
      }
      if("4".equals(qry.getString("CONSERVACAO_ORIGEM"))){
         tab.setConservacao_origem("RUIM");
      }
      if("5".equals(qry.getString("CONSERVACAO_ORIGEM"))){
         tab.setConservacao_origem("INSERVÍVEL");
      }
      tab.setSetor_p_destino(qry.getString("SETOR_P_DESTINO"));
      tab.setSetor_s_destino(qry.getString("SETOR_S_DESTINO"));
      tab.setResponsavel_destino(qry.getString("RESPONSAVEL_DESTINO"));
      tab.setRecebedor_destino(qry.getString("RECEBEDOR"));
      // The three USUARIO_* columns of the transfer fill the destination, origin and patrimony
      // sign-off names.
      tab.setResp_destino(qry.getString("USUARIO_RECEBEDOR"));
      tab.setResp_origem(qry.getString("USUARIO_CEDENTE"));
      tab.setResp_patrimonio(qry.getString("USUARIO_AUTORIZA"));

      // Formatters are created per row. "dd" pads the day, so day 5 becomes "05". "MMMM" writes
      // the full month name in the JVM's default locale.
      SimpleDateFormat sdfdia = new SimpleDateFormat("dd");
      String dia = sdfdia.format(qry.getDate("DATA_TRANSF"));
      SimpleDateFormat sdfmes = new SimpleDateFormat("MMMM");
      String mes = sdfmes.format(qry.getDate("DATA_TRANSF"));
      SimpleDateFormat sdfano = new SimpleDateFormat("yyyy");
      String ano = sdfano.format(qry.getDate("DATA_TRANSF"));

      // Produces text such as "05 de <month name> de <four-digit year>", in the same format as the
      // sign-off date line of the term.
      String data = (dia+" de "+mes+" de "+ano);

      // Despite the field name, this holds the transfer date, not the current date.
      tab.setData_hoje(data);

      lista.add(tab);
    }
    return lista;
  }

  /**
   * Row bean for JRBeanCollectionDataSource. The template reads each value through its getter, so
   * a getter renamed here must also be renamed in the template's field list.
   */
  public class Tabela {

    /**
     * Plate number, formatted by Util with the pattern "00000".
     */
    private String placa;
    private String material;
    private String marca;
    /**
     * "<AUDESP group ID> - <group name>".
     */
    private String subgrupo;
    /**
     * "<supplier ID> - <supplier name>".
     */
    private String fornecedor;
    private String documento;
    private String dt_aquisicao;
    private String medida;
    private String conservacao;
    private String cor;
    /**
     * Commitment ID read with getInt from ID_EMPENHO.
     */
    private int empenho;
    private double valor_atual;
    /**
     * Parent of the origin sector, as "<ID> - <name>"; the s_ fields below hold the sector itself,
     * and the destino pair follows the same pattern.
     */
    private String setor_p_origem;
    private String setor_s_origem;
    private String responsavel_origem;
    private String conservacao_origem;
    private String setor_p_destino;
    private String setor_s_destino;
    private String responsavel_destino;
    /**
     * Taken from the transfer's RECEBEDOR column.
     */
    private String recebedor_destino;
    private String data_hoje;
    private String resp_destino;
    private String resp_origem;
    private String resp_patrimonio;

    public String getResp_destino() {
      return resp_destino;
    }

    public void setResp_destino(String resp_destino) {
      this.resp_destino = resp_destino;
    }

    public String getResp_origem() {
      return resp_origem;
    }

    public void setResp_origem(String resp_origem) {
      this.resp_origem = resp_origem;
    }

    public String getResp_patrimonio() {
      return resp_patrimonio;
    }

    public void setResp_patrimonio(String resp_patrimonio) {
      this.resp_patrimonio = resp_patrimonio;
    }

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

    public String getData_hoje() {
      return data_hoje;
    }

    public void setData_hoje(String data_hoje) {
      this.data_hoje = data_hoje;
    }
  }

}
