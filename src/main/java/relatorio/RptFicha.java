/*
 * Builds the asset record sheet ("ficha") report, one detail entry per asset row returned by the
 * caller's SQL, with an optional photo. The constructor shows a progress dialog. exibirRelatorio
 * reads the issuing body's name and coat of arms, calls getRelatorio for the beans, and chooses
 * between two compiled reports depending on exibir_imagem. It then shows or prints the result and
 * disposes the dialog. getRelatorio turns numeric condition and acquisition codes into labels,
 * joins ids with names, and loads each asset's image only when photos are requested.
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

public class RptFicha {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens a viewer window; false prints straight away.
     */
    private Boolean ver_tela = true;
    /**
     * Asset query run by getRelatorio. It must return every column read there, and IMAGEM only
     * when exibir_imagem is true.
     */
    private String sql = "";
    /**
     * Chooses ficha_foto.jasper over ficha.jasper, and whether getRelatorio reads the IMAGEM
     * column at all.
     */
    private Boolean exibir_imagem = false;

    public RptFicha(Acesso conexao, Boolean visualizar, String sql, Dialog dlg, Boolean exibir_imagem) {
        this.acesso = conexao;
        this.ver_tela = visualizar;
        this.sql = sql;
        this.exibir_imagem = exibir_imagem;

        // Shown and painted before the work starts, so the user sees it while the queries block
        // the thread.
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

        // Only the first row is read. A missing row or failed read is logged and leaves the name
        // and image null.
        String sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE "
                + "ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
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
        // Without image bytes the report receives an icon that has no image set.
        ImageIcon brasao = new ImageIcon();
        if (brasao_bytes != null) {
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));
        }
        // Footer text: the user's name, " - ", and today's date.
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);
        // These keys must match the parameters declared in both compiled reports. Unlike the
        // consolidated report, no period or exercise year is passed.
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        parametros.put("brasao", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);

        JasperPrint impressao = null;
        try {
            // The plain report's stream is opened first. When photos are wanted it is closed and
            // replaced, so only one stream is handed to the fill step.
            InputStream input = getClass().getResourceAsStream("/rpt/ficha.jasper");
            if(exibir_imagem){
                if (input != null) {
                    input.close();
                }
                input = getClass().getResourceAsStream("/rpt/ficha_foto.jasper");
            }
            // The inner finally closes whichever stream was used, even if filling throws. An
            // IOException from close then goes to the outer catch and shows the error dialog.
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (ver_tela) {
                JasperViewer viewer = new JasperViewer(impressao, false);
                viewer.setVisible(true);
            } else {
                // Hidden before printing so it does not sit over the print step; false means no
                // printer dialog is shown.
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao, false);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!",
                    "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        progress.dispose();
    }

    /**
     * Runs sql once and maps each row to a Tabela, stepping the progress bar from 0 to count − 1.
     * With no rows it returns an empty list without reading further.
     */
    public List getRelatorio() {
        List lista = new ArrayList();
        EddyDataSource.Query qry = this.acesso.newQuery(sql);
        progress.setMaxProgress(qry.getRowCount());
        if (qry.getRowCount() == 0) {
            return lista;
        }
        int i = 0;
        while (qry.next()) {
            this.progress.setProgress(i);
            i++;

            Tabela tab = new Tabela();
            // The plate number is formatted with the pattern "0000" before it is stored as text.
            tab.setPlaca(Util.formatar("0000", qry.getObject("PLACA")));
            tab.setMaterial(qry.getString("MATERIAL"));
            tab.setMarca(qry.getString("MARCA"));
            tab.setDocumento(qry.getString("DOCUMENTO"));
            tab.setEmpenho(qry.getInt("ID_EMPENHO"));
            tab.setMatricula(qry.getString("MATRICULA"));
            tab.setCodigo_interno(qry.getString("CODIGO_INTERNO"));
            // An empty acquisition date stays empty; any other value is converted by
            // Util.parseSqlToBrDate.
            if (qry.getString("DT_AQUISICAO").equals("")) {
                tab.setDt_aquisicao("");
            } else {
                tab.setDt_aquisicao(Util.parseSqlToBrDate(qry.getString("DT_AQUISICAO")));
            }
            // Codes 1 to 5 map to condition labels, for example "3" to REGULAR. Any other code
            // matches none of the checks and leaves conservacao null.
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
            // Codes 1 to 7 map to acquisition labels, for example "2" to PERMUTA. An unknown code
            // leaves aquisicao null.
            if (qry.getString("AQUISICAO").equals("1")) {
                tab.setAquisicao("COMPRA");
            }
            if (qry.getString("AQUISICAO").equals("2")) {
                tab.setAquisicao("PERMUTA");
            }
            if (qry.getString("AQUISICAO").equals("3")) {
                tab.setAquisicao("DOAÇÃO");
            }
            if (qry.getString("AQUISICAO").equals("4")) {
                tab.setAquisicao("CESSÃO");
            }
            if (qry.getString("AQUISICAO").equals("5")) {
                tab.setAquisicao("IMPLANTAÇÃO");
            }
            if (qry.getString("AQUISICAO").equals("6")) {
                tab.setAquisicao("FABRICAÇÃO PRÓPRIA");
            }
            if (qry.getString("AQUISICAO").equals("7")) {
                tab.setAquisicao("REINTEGRAÇÃO");
            }
            
            // Each id is joined to its name as "id - name". Example: ID_SETOR "4" and SETOR
            // "ALMOXARIFADO" give "4 - ALMOXARIFADO".
            tab.setSubgrupo(qry.getString("ID_GRUPO_AUDESP") + " - " + qry.getString("SUBGRUPO"));
            tab.setFornecedor(qry.getString("ID_FORNECEDOR") + " - " + qry.getString("FORNECEDOR"));
            tab.setSetor(qry.getString("ID_SETOR") + " - " + qry.getString("SETOR"));                       
            tab.setValor_atual(qry.getDouble("VALOR_ATUAL"));
            tab.setValor(qry.getDouble("VALOR"));            
            // The column LOCALIZACAO goes into localidade, and OBS goes into caracter.
            tab.setLocalidade(qry.getString("LOCALIZACAO"));
            tab.setCor(qry.getString("COR"));
            tab.setMedida(qry.getString("MEDIDA"));
            tab.setCaracter(qry.getString("OBS"));
            // The image column is read only when photos were requested. A null or missing image
            // leaves imagem null, and the report shows no picture for that row.
            if (exibir_imagem) {
                ImageIcon imagem = new ImageIcon();
                if (qry.getBytes("IMAGEM") != null) {
                    imagem.setImage(Toolkit.getDefaultToolkit().createImage(qry.getBytes("IMAGEM")));
                    tab.setImagem(imagem.getImage());
                }
            }
            lista.add(tab);
        }
        return lista;
    }

    /**
     * Row bean read by JRBeanCollectionDataSource through its public getters. Report field names
     * must match these property names.
     */
    public class Tabela {

        private String placa;
        private String material;
        private String marca;
        private String documento;
        private int empenho;
        private String subgrupo;
        private String dt_aquisicao;
        private String conservacao;
        private String setor;
        private String cor;
        private String medida;
        private String aquisicao;
        private String fornecedor;
        private double valor_atual;
        private double valor;
        private String localidade;
        private String caracter;
        private String matricula;
        private String codigo_interno;
        /**
         * Typed Object so it can hold the java.awt.Image that getRelatorio builds, or null when
         * there is no photo.
         */
        private Object imagem;

        public String getCodigo_interno() {
            return codigo_interno;
        }

        public void setCodigo_interno(String codigo_interno) {
            this.codigo_interno = codigo_interno;
        }
        
        public String getMatricula() {
            return matricula;
        }

        public void setMatricula(String matricula) {
            this.matricula = matricula;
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

        public String getDocumento() {
            return documento;
        }

        public void setDocumento(String documento) {
            this.documento = documento;
        }

        public int getEmpenho() {
            return empenho;
        }

        public void setEmpenho(int empenho) {
            this.empenho = empenho;
        }

        public String getSubgrupo() {
            return subgrupo;
        }

        public void setSubgrupo(String subgrupo) {
            this.subgrupo = subgrupo;
        }

        public String getDt_aquisicao() {
            return dt_aquisicao;
        }

        public void setDt_aquisicao(String dt_aquisicao) {
            this.dt_aquisicao = dt_aquisicao;
        }

        public String getConservacao() {
            return conservacao;
        }

        public void setConservacao(String conservacao) {
            this.conservacao = conservacao;
        }

        public String getAquisicao() {
            return aquisicao;
        }

        public void setAquisicao(String aquisicao) {
            this.aquisicao = aquisicao;
        }

        public String getSetor() {
            return setor;
        }

        public void setSetor(String setor) {
            this.setor = setor;
        }

        public String getCor() {
            return cor;
        }

        public void setCor(String cor) {
            this.cor = cor;
        }

        public String getMedida() {
            return medida;
        }

        public void setMedida(String medida) {
            this.medida = medida;
        }

        public String getFornecedor() {
            return fornecedor;
        }

        public void setFornecedor(String fornecedor) {
            this.fornecedor = fornecedor;
        }

        public double getValor_atual() {
            return valor_atual;
        }

        public void setValor_atual(double valor_atual) {
            this.valor_atual = valor_atual;
        }

        public double getValor() {
            return valor;
        }

        public void setValor(double valor) {
            this.valor = valor;
        }

        public String getLocalidade() {
            return localidade;
        }

        public void setLocalidade(String localidade) {
            this.localidade = localidade;
        }

        public String getCaracter() {
            return caracter;
        }

        public void setCaracter(String caracter) {
            this.caracter = caracter;
        }

        public Object getImagem() {
            return imagem;
        }

        public void setImagem(Object imagem) {
            this.imagem = imagem;
        }
    }
}
