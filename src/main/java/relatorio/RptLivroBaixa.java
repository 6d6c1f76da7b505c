/*
 * Builds and shows or prints a report of assets with their DT_BAIXA date and MOTIVO text using
 * JasperReports. The constructor opens a progress dialog. exibirRelatorio reads the organ's name
 * and crest, calls getRelatorio to turn each PATRIMONIO_TOMBAMENTO row into a Tabela bean, fills
 * the livro_baixa template with those beans and header parameters, then disposes the dialog.
 * getRelatorio advances that same dialog row by row, so it relies on the constructor having
 * created it. Code labels and "code - name" texts follow the same rules as RptLivro, without
 * photos, stock or registration number.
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

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

public class RptLivroBaixa
{
    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens a viewer window; false sends the report straight to the default printer.
     */
    private Boolean ver_tela = true;
    private String titulo = "";
    /**
     * Matched against T.ATIVO in the default query.
     */
    private String tipo = "";
    /**
     * Caller-supplied query; when empty, getRelatorio builds the default one and stores it here. A
     * given query must expose every alias read in getRelatorio, including DT_BAIXA and MOTIVO.
     */
    private String sql = "";

    /**
     * Stores the settings and shows the progress dialog owned by dlg; the update call paints it at
     * once so its text is visible before the report work starts.
     */
    public RptLivroBaixa( Acesso a, Boolean visualizar, String titulo, String tipo, String sql, Dialog dlg ) {
        this.acesso = a;
        this.ver_tela = visualizar;
        this.titulo = titulo;
        this.tipo = tipo;
        this.sql = sql;

        progress = new DlgProgresso( dlg, 0, 0 );
        progress.getLabel().setText( "Preparando relatório..." );
        progress.setMinProgress( 0 );
        progress.setVisible( true );
        progress.update( progress.getGraphics() );
    }

    /**
     * Synchronized so two callers on one instance cannot fill the report and dispose the shared
     * progress dialog at the same time.
     */
    public synchronized void exibirRelatorio() {
        String orgao = null;
        //obter dados do orgao
        String sql_titulo = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO " +
            "WHERE ID_ORGAO = " + Util.quotarStr( Global.Orgao.id );
        EddyDataSource.Query qry = acesso.newQuery( sql_titulo );
        byte[] brasao_bytes = null;
        try {
            // Only the first row is read; when there is none or the read fails, orgao stays null
            // and the crest stays empty, yet the report is still produced.
            qry.next();
            orgao = qry.getString( 1 );
            brasao_bytes = qry.getBytes( 2 );
        }
        catch ( Exception e ) {
            System.out.println( "Falha ao obter orgao. " + e );
        }
        //brasao
        ImageIcon brasao = new ImageIcon();
        // Without crest bytes the icon has no image and the brasao parameter is null.
        if ( brasao_bytes != null )
            brasao.setImage( Toolkit.getDefaultToolkit().createImage( brasao_bytes ) );
        // usuario e data atual
        String usuario_data = Global.Usuario.nome + " - ";
        // Header text is the logged user's name, " - ", then the current date as formatted by
        // Util.parseSqlToBrDate.
        usuario_data += Util.parseSqlToBrDate( new Date() );
        //obter lista
        List lista = this.getRelatorio();
        // Report fields are read through the getters of Tabela, so template field names must match
        // property names such as dt_baixa and motivo.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource( lista );

        // parâmetros
        Map parametros = new HashMap();
        // Keys must match the parameter names declared in livro_baixa.jasper.
        parametros.put( "orgao", orgao );
        parametros.put( "brasao", brasao.getImage() );
        parametros.put( "empresa", Global.getRodape() );
        parametros.put( "usuario_data", usuario_data );
        parametros.put( "exercicio", String.valueOf( Global.exercicio ) );
        parametros.put( "titulo", titulo );

        JasperPrint impressao = null;
        // Declared outside the try so the finally block can close it whether filling succeeds or
        // throws; errors while closing are ignored there.
        InputStream input = null;
        try {
          //gerar relatorio
          input = this.getClass().getResourceAsStream( "/rpt/livro_baixa.jasper" );
          impressao = JasperFillManager.fillReport( input, parametros, ds );

          if( ver_tela ) {
            //Abrir tela de visualização
            JasperViewer viewer = new JasperViewer( impressao, false );
            viewer.setVisible( true );
          }
          else {
            // Hidden before printing so it does not cover the print job, which goes to the default
            // printer without a print dialog.
            progress.setVisible( false );
            JasperPrintManager.printReport( impressao, false ); //seta como true para visualizar a caixa de diálogo do Java
          }
        }
        catch( Exception e ) {
            // Any exception while loading, filling, viewing or printing shows one generic error
            // and is logged; the dialog is still disposed below.
            javax.swing.JOptionPane.showMessageDialog( null, "Falha ao gerar relatório!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE );
            System.out.println( "Falha ao gerar relatorio. " + e );
        }
        finally {
            if( input != null ) {
                try {
                    input.close();
                }
                catch( Exception e ) {
                }
            }
        }
        // Runs on every path; the viewer, if opened, stays up on its own.
        progress.dispose();
    }

    /**
     * Maps each row of the query to a Tabela bean in query order and returns an empty list when
     * the query has no rows.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        // The default query inner-joins material, sector, supplier (matched also by organ) and
        // AUDESP group, so assets missing any of those links are left out; unlike RptLivro it has
        // no stock join and takes no extra filter text.
        if( sql.equals( "" ) )
            sql = " SELECT T.PLACA, T.ID_MATERIAL, T.MARCA, T.ID_GRUPO_AUDESP, " +
                " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, T.DT_AQUISICAO, " +
                " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, T.COR, T.ID_EMPENHO, " +
                " T.VALOR_ATUAL, M.NOME AS MATERIAL, S.NOME AS SETOR, F.NOME AS FORNECEDOR, " +
                " GA.NOME AS SUBGRUPO, T.DT_BAIXA, T.MOTIVO " +
                " FROM PATRIMONIO_TOMBAMENTO T " +
                " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
                " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
                " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND " +
                " F.ID_ORGAO = T.ID_ORGAO " +
                " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP " +
                " WHERE T.ATIVO = " + Util.quotarStr( tipo ) +
                " ORDER BY T.PLACA";
        EddyDataSource.Query qry = acesso.newQuery( sql );
        // The maximum is the row count and the index is reported before incrementing, so with 4
        // rows the bar shows 0 to 3.
        progress.setMaxProgress( qry.getRowCount() );
        if( qry.getRowCount() == 0 )
            return lista;
        int i = 0;
        while( qry.next() ) {
            progress.setProgress( i );
            i++;
            Tabela tab  = this.new Tabela();
            // PLACA is read as an int and formatted with the pattern "00000".
            tab.setPlaca( Util.formatar( "00000", qry.getInt( "PLACA" ) ) );
            tab.setMaterial( qry.getString( "MATERIAL" ) );
            tab.setMarca( qry.getString( "MARCA" ) );
            // Joined as "code - name", e.g. ID_GRUPO_AUDESP 5 with SUBGRUPO VEICULOS gives "5 -
            // VEICULOS"; sector and supplier follow the same pattern.
            tab.setSubgrupo( qry.getString( "ID_GRUPO_AUDESP" ) + " - " + qry.getString( "SUBGRUPO" ) );
            tab.setSetor( qry.getString( "ID_SETOR" ) + " - " + qry.getString( "SETOR" ) );
            tab.setFornecedor( qry.getString( "ID_FORNECEDOR" ) + " - " + qry.getString( "FORNECEDOR" ) );
            tab.setDocumento( qry.getString( "DOCUMENTO" ) );
            // An empty acquisition date stays empty; otherwise it is converted by
            // Util.parseSqlToBrDate.
            if( !qry.getString( "DT_AQUISICAO" ).equals( "" ) )
                tab.setDt_aquisicao( Util.parseSqlToBrDate( qry.getString( "DT_AQUISICAO" ) ) );
            else
                tab.setDt_aquisicao( "" );
            tab.setMedida( qry.getString( "MEDIDA" ) );
            // Codes 1 to 7 give acquisition labels, e.g. "1" gives "COMPRA"; any other code leaves
            // aquisicao null.
            if( qry.getString( "AQUISICAO" ).equals( "1" ) )
                tab.setAquisicao( "COMPRA" );
            if( qry.getString( "AQUISICAO" ).equals( "2" ) )
                tab.setAquisicao( "PERMUTA" );
            if( qry.getString( "AQUISICAO" ).equals( "3" ) )
                tab.setAquisicao( "DOAÇÃO" );
            if( qry.getString( "AQUISICAO" ).equals( "4" ) )
                tab.setAquisicao( "CESSÃO" );
            if( qry.getString( "AQUISICAO" ).equals( "5" ) )
                tab.setAquisicao( "IMPLANTAÇÃO" );
            if( qry.getString( "AQUISICAO" ).equals( "6" ) )
                tab.setAquisicao( "FABRICAÇÃO PRÓPRIA" );
            if( qry.getString( "AQUISICAO" ).equals( "7" ) )
                tab.setAquisicao( "REINTEGRAÇÃO" );
            // Codes 1 to 5 give condition labels, e.g. "5" gives "INSERVÍVEL"; any other code
            // leaves conservacao null.
            if( qry.getString( "CONSERVACAO" ).equals( "1" ) )
                tab.setConservacao( "EXCELENTE" );
            if( qry.getString( "CONSERVACAO" ).equals( "2" ) )
                tab.setConservacao( "BOM" );
            if( qry.getString( "CONSERVACAO" ).equals( "3" ) )
                tab.setConservacao( "REGULAR" );
            if( qry.getString( "CONSERVACAO" ).equals( "4" ) )
                tab.setConservacao( "RUIM" );
            if( qry.getString( "CONSERVACAO" ).equals( "5" ) )
                tab.setConservacao( "INSERVÍVEL" );
            tab.setCor( qry.getString( "COR" ) );
            tab.setEmpenho( qry.getInt( "ID_EMPENHO" ) );
            tab.setValor_atual( qry.getDouble( "VALOR_ATUAL" ) );
            // DT_BAIXA follows the same rule as the acquisition date: empty stays empty, otherwise
            // it is converted.
            if( !qry.getString( "DT_BAIXA" ).equals( "" ) )
                tab.setDt_baixa( Util.parseSqlToBrDate( qry.getString( "DT_BAIXA" ) ) );
            else
                tab.setDt_baixa( "" );
            tab.setMotivo( qry.getString( "MOTIVO" ) );
            lista.add( tab );
        }
        return lista;
    }

    /**
     * Row bean read by JasperReports through its getters; as an inner class it is created through
     * an RptLivroBaixa instance.
     */
    public class Tabela
    {
        private String placa;
        private String material;
        private String marca;
        private String subgrupo;
        private String setor;
        private String fornecedor;
        private String documento;
        private String dt_aquisicao;
        private String medida;
        private String aquisicao;
        private String conservacao;
        private String cor;
        private String dt_baixa;
        private String motivo;
        private int empenho;
        private double valor_atual;

        public Tabela() {
            super();
        }

        public String getPlaca() {
            return placa;
        }

        public void setPlaca( String placa ) {
            this.placa = placa;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial( String material ) {
            this.material = material;
        }

        public String getMarca() {
            return marca;
        }

        public void setMarca( String marca ) {
            this.marca = marca;
        }

        public String getSubgrupo() {
            return subgrupo;
        }

        public void setSubgrupo( String subgrupo ) {
            this.subgrupo = subgrupo;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor( String setor ) {
            this.setor = setor;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor( String fornecedor ) {
            this.fornecedor = fornecedor;
        }

        public String getDocumento() {
            return documento;
        }

        public void setDocumento( String documento ) {
            this.documento = documento;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao( String dt_aquisicao ) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getMedida() {
            return medida;
        }

        public void setMedida( String medida ) {
            this.medida = medida;
        }

        public String getAquisicao() {
            return aquisicao;
        }

        public void setAquisicao( String aquisicao ) {
            this.aquisicao = aquisicao;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao( String conservacao ) {
            this.conservacao = conservacao;
        }

        public String getCor() {
            return cor;
        }

        public void setCor( String cor ) {
            this.cor = cor;
        }

        public String getDt_baixa() {
            return dt_baixa;
        }

        public void setDt_baixa( String dt_baixa ) {
            this.dt_baixa = dt_baixa;
        }

        public String getMotivo() {
            return motivo;
        }

        public void setMotivo( String motivo ) {
            this.motivo = motivo;
        }

        public int getEmpenho() {
            return empenho;
        }

        public void setEmpenho( int empenho ) {
            this.empenho = empenho;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual( double valor_atual ) {
            this.valor_atual = valor_atual;
        }
    }
}
