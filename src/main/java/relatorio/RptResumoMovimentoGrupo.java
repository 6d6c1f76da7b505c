/*
 * Builds a monthly asset-movement summary per group, for one month and year, and previews or
 * prints it. The caller's SQL supplies one row per group: column 1 is the id used to filter,
 * column 2 is a name, and column 3 is a code that is used only in the accounting layout. For each
 * group, getRelatorio runs four aggregates: value acquired before the month, depreciation before
 * the month, acquisitions in the month and depreciation in the month. It combines them with
 * getValorBaixa and getDepreciadoBaixa, which total assets written off in that month. The flags
 * subgrupo, estoque and resumoContabil pick the grouping column, the stock filter and the
 * template.
 */
package relatorio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.Util;

import eddydata.modelo.janela.DlgProgresso;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.ArrayList;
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

public class RptResumoMovimentoGrupo {
  private Acesso acesso;

  private String titulo = "";
  private int mes=0;
  private String ano="", sql="", nomeMes="";
  private boolean  estoque = true;
  private DlgProgresso progress;
  private boolean ver_tela=true;
  private boolean subgrupo;
  private boolean resumoContabil;

  /**
   * mes is the month number (1 to 12) that goes into every month filter. ano is parsed with
   * Util.extrairInteiro where a number is needed. nomeMes and titulo are only displayed.
   */
  public RptResumoMovimentoGrupo(Acesso acesso, Boolean visualizar, int mes, String nomeMes, String ano, String titulo,String sql,
                                 boolean subgrupo, boolean estoque, boolean resumoContabil, Component parent) {

    this.acesso = acesso;
    this.ver_tela = visualizar;

    this.ano = ano;
    this.mes = mes;
    this.sql = sql;
    this.titulo = titulo;
    this.estoque = estoque;
    this.subgrupo = subgrupo;
    this.nomeMes = nomeMes;
    this.resumoContabil = resumoContabil;

    // The progress dialog is parented to the caller's Frame or Dialog when there is one, and
    // otherwise has no owner.
    if (parent instanceof Frame) {
      progress = new DlgProgresso((Frame)parent);
    } else if (parent instanceof Dialog) {
      progress = new DlgProgresso((Dialog)parent, 0, 0);
    } else {
      progress = new DlgProgresso((Frame)null);
    }

    progress.getLabel().setText("Este relatório pode levar vários minutos para abrir...");
    progress.setMinProgress(0);
    progress.setVisible(true);
    progress.update(progress.getGraphics());
  }

  public void exibirRelatorio() {

    String cidade=null, endereco=null, setor=null, estado=null, orgao=null, titulo_rel=null, nome_estoque=null;

    String sql = "SELECT NOME, "+
            "BRASAO, "+
            "CIDADE, "+
            "ESTADO, "+
            "ENDERECO "+
            "FROM CONTABIL_ORGAO "+
            "WHERE ID_ORGAO = "+Util.quotarStr(Global.Orgao.id);

    // Unlike the other queries, this one uses getQuery, which returns a plain JDBC ResultSet.
    ResultSet qry = this.acesso.getQuery(sql);
    byte[] brasao_bytes = null;

    try {
      qry.next();
      orgao = qry.getString(1);
      brasao_bytes = qry.getBytes(2);
      cidade = qry.getString(3);
      estado = qry.getString(4);
      endereco = qry.getString(5);

      // Built inside the try, so if the header read fails, the "titulo" parameter stays null.
      titulo_rel = "REFERÊNCIA: "+this.titulo+"/"+this.ano;


    } catch (Exception e) {
      System.out.println("Falha ao obter orgao. "+e);
    }

    ImageIcon brasao = new ImageIcon();
    if (brasao_bytes != null) {
      brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
    }

    // With estoque set, the label is the name of the stock Global.id_estoque. Otherwise, a fixed
    // label says that all stocks are included.
    if(this.estoque ){

      String sql_estoque = "SELECT NOME FROM ESTOQUE WHERE ID_ESTOQUE = "+Global.id_estoque;
      EddyDataSource.Query qry_estoque = this.acesso.newQuery(sql_estoque);

      qry_estoque.next();nome_estoque = qry_estoque.getString("NOME");
    }else{
      nome_estoque ="TODOS OS ESTOQUES";
    }


    List lista = getRelatorio();

    JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

    Map parametros = new HashMap();

    parametros.put("orgao", orgao);
    parametros.put("brasao", brasao.getImage());
    parametros.put("empresa", Global.getRodape());

    parametros.put("exercicio", String.valueOf(Global.exercicio));
    parametros.put("titulo", titulo_rel);

    parametros.put("estoque", nome_estoque);
    // Gives "<login> - <Util.hoje()>"; this uses the login, not the user name.
    parametros.put("usuario_data", Global.Usuario.login +" - "+ Util.hoje());

    JasperPrint impressao = null;

    try {
      InputStream input;

      // Both templates receive the same parameters and the same list of Tabela beans.
      if(resumoContabil){
       input = this.getClass().getResourceAsStream("/rpt/resumo_grupo_contabil.jasper");

      }else{
       input = this.getClass().getResourceAsStream("/rpt/resumo_grupo.jasper");
      }

      try {
        impressao = JasperFillManager.fillReport(input, parametros, ds);
      } finally {
        if (input != null) input.close();
      }



      if (ver_tela == true) {

        JasperViewer viewer = new JasperViewer(impressao, false);

        viewer.setVisible(true);

      } else {

        progress.setVisible(false);

        JasperPrintManager.printReport(impressao, false);

      }

    } catch(Exception e) {

      JOptionPane.showMessageDialog(null,"Falha ao gerar relatório!","Erro", JOptionPane.ERROR_MESSAGE);
      System.out.println("Falha ao gerar relatorio. "+e);

    }

    progress.dispose();

  }

  /**
   * Returns one Tabela per group row, in query order, advancing the shared progress dialog once
   * per row. With zero rows, it returns an empty list right away.
   */
  public List getRelatorio() {
    List lista = new ArrayList();
    EddyDataSource.Query qry = this.acesso.newQuery(this.sql);

    progress.setMaxProgress(qry.getRowCount());

    if (qry.getRowCount() == 0) {
      return lista;
    }
    int i=0;
    int ano_depois =0;

    String data_ant ="",data_atual ="";

    while(qry.next()) {

      data_ant ="";data_atual ="";ano_depois =0;

      // The date strings are built in M/D/YYYY form. data_atual is the first day of the following
      // month, so mes 5 gives "6/1/"+ano, and mes 12 rolls over to "1/1/"+(ano+1).
      ano_depois = Util.extrairInteiro(this.ano)+1;

      if(this.mes == 12){
        data_atual = "1/1/"+ano_depois;

      }else{
        data_atual = (this.mes+1)+"/"+1+"/"+this.ano;
      }

      // primeiro dia do mês de referência (formato M/D/AAAA)
      if(this.mes == 1){
        data_ant = this.mes+"/"+1+"/"+this.ano;

      }else{
        data_ant = this.mes+"/"+1+"/"+this.ano;
      }

      progress.setProgress(i); i++;

      Tabela tab = new Tabela();

      tab.setMes(this.nomeMes);

      // The name of the previous month wraps around: mes 1 gives 0, which is shown as DEZEMBRO.
      // Any other month takes its name from Util.getNomeMes, upper-cased.
      int mes_anterior = this.mes-1;

      if(mes_anterior == 0){

        tab.setMes_anterior("DEZEMBRO");
      }else{
        tab.setMes_anterior(Util.getNomeMes((byte)mes_anterior).toUpperCase());
      }
      // The label is "column 3 - column 2" in the accounting layout and "column 1 - column 2"
      // otherwise, while the filter below always uses column 1.
      if(resumoContabil){
         tab.setGrupo(qry.getString(3)+" - "+qry.getString(2));
      }else{
          tab.setGrupo(qry.getString(1)+" - "+qry.getString(2));
      }

      // Filters on the audit subgroup of the asset or on the group of its material, by column 1
      // inserted unquoted. Only active ('A') assets are counted, optionally within the current
      // stock.
      String where_grupo = " WHERE "+(this.subgrupo?"T.ID_GRUPO_AUDESP":"M.ID_GRUPO")+" = "+qry.getString(1)+
                          " AND T.ATIVO = 'A' "+
                          (this.estoque?" AND T.ID_ESTOQUE = "+Global.id_estoque:"");

      String sql_ant_bem = "",sql_ant_dep = "",sql_entrada = "",sql_dep ="";

      // This is the opening gross value: everything acquired before the first day of the reference
      // month.
      sql_ant_bem = " SELECT SUM(T.VALOR) FROM PATRIMONIO_TOMBAMENTO T "+
                    " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+
                    " AND T.DT_AQUISICAO < "+Util.quotarStr(data_ant);


      // Depreciation of active assets booked before the first day of the reference month.
      sql_ant_dep =   " SELECT SUM(D.VALOR_DEPRECIADO) FROM PATRIMONIO_DEPRECIACAO D "+
                      " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "+
                      " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+
                      " AND D.DATA < "+Util.quotarStr(data_ant);

      // Acquisitions whose acquisition date falls in the reference month and year.
      sql_entrada =    " SELECT SUM(T.VALOR) FROM PATRIMONIO_TOMBAMENTO T "+
                      " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+
                    " AND EXTRACT(MONTH FROM T.DT_AQUISICAO) =  "+this.mes+" AND EXTRACT(YEAR FROM T.DT_AQUISICAO) =  "+Util.extrairInteiro(this.ano);


      // Depreciation booked within the reference month and year.
      sql_dep       =  " SELECT SUM(D.VALOR_DEPRECIADO) FROM PATRIMONIO_TOMBAMENTO T "+
                            " INNER JOIN PATRIMONIO_DEPRECIACAO D ON D.ID_TOMBAMENTO = T.ID_TOMBAMENTO "+
                            " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+
                            " AND EXTRACT(MONTH FROM D.DATA) =  "+this.mes+" AND EXTRACT(YEAR FROM D.DATA) =  "+Util.extrairInteiro(this.ano);

      EddyDataSource.Query qry_ant_bem = this.acesso.newQuery(sql_ant_bem);
      EddyDataSource.Query qry_ant_dep = this.acesso.newQuery(sql_ant_dep);

      EddyDataSource.Query qry_entrada = this.acesso.newQuery(sql_entrada);
      EddyDataSource.Query qry_dep = this.acesso.newQuery(sql_dep);

      // getValorBaixa returns a positive sum, so multiplying it by -1 subtracts the written-off
      // value. For example, 10000 acquired before the month and 1500 written off in it gives 8500.
      if(qry_ant_bem.next())
                tab.setSaldo_anterior_i(qry_ant_bem.getDouble(1) + getValorBaixa(qry.getString(1))*-1);
      else
                tab.setSaldo_anterior_i(0.00d);

      // getDepreciadoBaixa already returns a negative number, so multiplying by -1 adds it back.
      // For example, 3000 prior depreciation and -400 returned gives 3400, which is stored in
      // saldo_atual_d.
      if(qry_ant_dep.next())
                tab.setSaldo_atual_d(qry_ant_dep.getDouble(1) + getDepreciadoBaixa(qry.getString(1))*-1);

      else
                tab.setSaldo_atual_d(0.00d);

      if(qry_entrada.next())
                tab.setValor_compra_i(qry_entrada.getDouble(1));
      else
                tab.setValor_compra_i(0.00d);


      if(qry_dep.next())
                tab.setValor_compra_d(qry_dep.getDouble(1));
      else
                tab.setValor_compra_d(0.00d);

      // Incorporations, fair value and revaluation are always reported as zero.
      tab.setValor_incorporados(0.00d);
      tab.setValor_justo(0.00d);
      tab.setValor_reavaliacao(0.00d);

      // Both helpers run their query again here, so each group costs two extra queries per helper.
      tab.setValor_baixa_i(getValorBaixa(qry.getString(1)));

      tab.setSaldo_deprec_acumulada(getDepreciadoBaixa(qry.getString(1)));

      lista.add(tab);

    }
    return lista;
  }
   /**
    * Sums the current value of assets written off ('B') in the reference month and year for the
    * current organization, using the same group and stock filter as the main queries. Errors are
    * swallowed, and the result is then 0.
    */
   private double getValorBaixa(String grupo){
         double result=0;

         String where_grupo = "\nWHERE "+(this.subgrupo?"T.ID_GRUPO_AUDESP":"M.ID_GRUPO")+" = "+grupo+
                               (this.estoque?"\nAND T.ID_ESTOQUE = "+Global.id_estoque:"");

          String sql_valor =  "select sum(t.valor_atual) \n"+
                              "from patrimonio_tombamento t\n"+
                              "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+"\n"+
                              "and t.ativo = 'B'\n"+
                              "and extract(month from t.dt_baixa) = "+this.mes+"\n"+
                              "and extract(year from t.dt_baixa) = "+ Util.extrairInteiro(this.ano)+"\n"+
                              "and t.id_orgao = "+Util.quotarStr(Global.Orgao.id);

          ResultSet qry = this.acesso.getQuery(sql_valor);
              try{
                   if(qry.next()){
                     result = qry.getDouble(1);
                   }
              }catch (Exception ignore){}

        return  result;
  }

   // devolve o valor depreciado dos bens baixados no mês com sinal negativo
   private double getDepreciadoBaixa(String grupo){
         double result=0;

         String where_grupo = "\nWHERE "+(this.subgrupo?"T.ID_GRUPO_AUDESP":"M.ID_GRUPO")+" = "+grupo+
                               (this.estoque?"\nAND T.ID_ESTOQUE = "+Global.id_estoque:"");
          String sql_valor =  "select sum(t.valor_depreciado)\n"+
                              "from patrimonio_tombamento t\n"+
                              "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+where_grupo+"\n"+
                              "and t.ativo = 'B'\n"+
                              "and extract(month from t.dt_baixa) = "+this.mes+"\n"+
                              "and extract(year from t.dt_baixa) = "+Util.extrairInteiro(this.ano)+"\n"+
                              "and t.id_orgao = "+Util.quotarStr(Global.Orgao.id);

          ResultSet qry = this.acesso.getQuery(sql_valor);
              try{
                   if(qry.next()){
                     // Zero is returned as 0.00 instead of being negated, so it does not become
                     // -0.0. For example, 400 becomes -400.0.
                     result = qry.getDouble(1) != 0?qry.getDouble(1)*-1:0.00;
                   }
              }catch (Exception ignore){}

        return  result;
  }

/**
 * Row bean for JRBeanCollectionDataSource. saldo_anterior_d, saldo_atual_i, valor_baixa_d and
 * valor_deprec_periodo are never set by getRelatorio, so they reach the template as 0.0.
 */
public class Tabela  {
// Parte do detalhe

    private String grupo;
    private String mes_anterior;
    private String mes;
    private double  saldo_anterior_i;
    private double  saldo_atual_i; 
    private double  valor_compra_i;
    private double  valor_baixa_i;
    private double  valor_baixa_d;
    private double  saldo_anterior_d;
    private double  saldo_atual_d;
    private double valor_compra_d;

    private double valor_incorporados;
    private double  valor_justo;
    private double  saldo_deprec_acumulada;
    private double  valor_deprec_periodo;
    private double valor_reavaliacao;


    public String getGrupo() {
       return grupo;
    }

    public void setGrupo(String grupo) {
       this.grupo = grupo;
    }

    public double getSaldo_anterior_d() {
           return  saldo_anterior_d;
      }
    public void  setSaldo_anterior_d(double  saldo_anterior_d) {
                this. saldo_anterior_d = saldo_anterior_d;
    }

    public double getSaldo_anterior_i() {
              return  saldo_anterior_i;
    }
    public void  setSaldo_anterior_i(double  saldo_anterior_i) {
                    this. saldo_anterior_i = saldo_anterior_i;
    }

    public double getSaldo_atual_d() {
              return  saldo_atual_d;
    }
    public void  setSaldo_atual_d(double  saldo_atual_d) {
                    this. saldo_atual_d = saldo_atual_d;
    }

    public double getSaldo_atual_i() {
              return  saldo_atual_i;
    }
    public void  setSaldo_atual_i(double  saldo_atual_i) {
                    this. saldo_atual_i = saldo_atual_i;
    }

    public double getValor_baixa_d() {
              return  valor_baixa_d;
    }
    public void  setValor_baixa_d(double  valor_baixa_d) {
                    this. valor_baixa_d = valor_baixa_d;
    }

    public double getValor_baixa_i() {
              return  valor_baixa_i;
    }
    public void  setValor_baixa_i(double  valor_baixa_i) {
                    this. valor_baixa_i = valor_baixa_i;
    }

    public double getValor_compra_d() {
          return  valor_compra_d;
    }
    public void  setValor_compra_d(double  valor_compra_d) {
                 this. valor_compra_d = valor_compra_d;
    }

    public double getValor_compra_i() {
          return  valor_compra_i;
    }
    public void  setValor_compra_i(double  valor_compra_i) {
                 this. valor_compra_i = valor_compra_i;
    }

    public double getValor_incorporados() {
          return  valor_incorporados;
    }
    public void  setValor_incorporados(double  valor_incorporados) {
                 this.valor_incorporados = valor_incorporados;
    }

    public double getValor_justo() {
              return  valor_justo;
    }

    public void  setValor_justo(double  valor_justo) {
                    this. valor_justo = valor_justo;
    }

    public double getSaldo_deprec_acumulada() {
                  return  saldo_deprec_acumulada;
    }
    public void  setSaldo_deprec_acumulada(double  saldo_deprec_acumulada) {
                    this. saldo_deprec_acumulada = saldo_deprec_acumulada;
    }

    public double getValor_deprec_periodo() {
                  return  valor_deprec_periodo;
    }
    public void  setValor_deprec_periodo(double  valor_deprec_periodo) {
                    this. valor_deprec_periodo = valor_deprec_periodo;
    }

    public String getMes() {
           return mes;
     }

    public void setMes(String mes) {
           this.mes = mes;
    }

    public double getValor_reavaliacao() {
       return valor_reavaliacao;
    }

    public void setValor_reavaliacao(double valor_reavaliacao) {
       this.valor_reavaliacao = valor_reavaliacao;
    }

    


    public String getMes_anterior() {
       return mes_anterior;
    }

    public void setMes_anterior(String mes_anterior) {
       this.mes_anterior = mes_anterior;
    }
  }

}
