/*
 * Lists the materials of the current stock whose group has ID_GRUPOAUDESP 8 and either views or
 * prints them through /rpt/material.jasper. The constructor stores the connection and output mode
 * and opens a progress dialog. exibirRelatorio reads the organ's name and crest, calls
 * getRelatorio, which runs its own query and turns each row into a Tabela bean, then fills the
 * report with those beans plus the logo and exercicio parameters. getRelatorio sets and advances
 * the progress range, and exibirRelatorio disposes of the dialog at the end, so each instance
 * serves one run.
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
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import patrimonio.Global;

public class RptListaMaterial {

    private Acesso acesso;
    private DlgProgresso progress;
    /**
     * True opens the filled report in a viewer; false prints it directly.
     */
    private Boolean  ver_tela = true;
    
    /** Inicializa parametros necessários à geração do relatório.
        Cria e exibe janela de progresso. */
    public RptListaMaterial(Acesso a, Boolean visualizar, Dialog dlg){
        acesso = a;
        ver_tela = visualizar;
        
        // preparar janela de progresso
        progress = new DlgProgresso(dlg, 0, 0);
        progress.getLabel().setText("Preparando relatório...");
        progress.setMinProgress(0);
        progress.setVisible(true);
        // Paints the dialog immediately so its message is visible while this thread goes on
        // working.
        progress.update(progress.getGraphics()); 
    }
    
    /** Exibir relatório. */
    public synchronized void exibirRelatorio(){ 
        String cidade = null, endereco = null, setor = null, estado = null, orgao = null,
                sql = "SELECT NOME, BRASAO, CIDADE, ESTADO, ENDERECO FROM CONTABIL_ORGAO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);                        
                EddyDataSource.Query qry = acesso.newQuery(sql);
        byte[] brasao_bytes = null;
        // Only the first row is read; on no row or a failed read the error is logged, orgao and
        // the crest stay null, and the report is still built.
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

        // obter imagem (brasão)
        ImageIcon brasao = new ImageIcon();
        // With no crest bytes the icon has no image and the logo parameter receives null.
        if(brasao_bytes != null)
            brasao.setImage(Toolkit.getDefaultToolkit().createImage(brasao_bytes));

        // nome do usuario e data da impressao
        String usuario_data = Global.Usuario.nome + " - ";
        usuario_data += Util.parseSqlToBrDate(new Date());

        // obter o relatorio
        List lista = getRelatorio();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(lista);

        // parâmetros para o relatório
        Map parametros = new HashMap();
        parametros.put("orgao", orgao);
        // Keys must match the parameters declared in material.jasper; this report takes the crest
        // under logo, while the other listings use brasao.
        parametros.put("logo", brasao.getImage());
        parametros.put("empresa", Global.getRodape());
        parametros.put("usuario_data", usuario_data);
        // Global.exercicio is turned into text before being passed.
        parametros.put("exercicio", String.valueOf(Global.exercicio));

        // gerar impressão
        JasperPrint impressao = null;
        try {
            // A missing resource yields a null stream, so the fill fails and the catch below
            // handles it; the finally block closes the stream either way.
            InputStream input = getClass().getResourceAsStream("/rpt/material.jasper");
            try {
                impressao = JasperFillManager.fillReport(input, parametros, ds);
            } finally {
                if (input != null)
                    input.close();
            }
            
            if (ver_tela) {
                // visualizar o relatório
                JasperViewer viewer = new JasperViewer(impressao, false);
                // Built with exit-on-close false, so closing the viewer keeps the application
                // open.
                viewer.setVisible(true);
            } else {
                // imprimir diretamente
                progress.setVisible(false);
                JasperPrintManager.printReport(impressao,false);
            }
        } catch(Exception e){
            // Any failure in loading, filling, viewing or printing is shown and logged, with no
            // retry.
            JOptionPane.showMessageDialog(null, "Falha ao gerar relatório!", "Erro", JOptionPane.ERROR_MESSAGE);
            System.out.println("Falha ao gerar relatorio. " + e);
        }
        
        // Runs on both the success and failure paths, closing the dialog opened by the
        // constructor.
        progress.dispose();
    }
    
    /** Obter lista com informações do relatório. */  
    public List getRelatorio(){
        List lista = new ArrayList();
        // Inner joins keep only materials that have a balance row in stock Global.id_estoque and a
        // group; a material appears once per matching balance row, ordered by group and then
        // material.
        String sql = "SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE, G.ID_REAL, G.NOME\n" +
                     "FROM ESTOQUE_MATERIAL M\n" +
                     " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "+
                     "INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO\n" +
                     " WHERE S.ID_ESTOQUE = " + Global.id_estoque + " AND G.ID_GRUPOAUDESP IN (8) "+
                     "ORDER BY M.ID_GRUPO, M.ID_MATERIAL";
        Vector matriz = acesso.getMatrizPura(sql);
        // The range ends at size - 1 and the loop sends 0 to size - 1; with 5 rows both run from 0
        // to 4.
        progress.setMaxProgress(matriz.size()-1);

        // se não há itens, retornar lista vazia
        if (matriz.size() == 0)
            return lista;
        
        for (int i=0; i<matriz.size(); i++) {
            progress.setProgress(i); 
                
            // Indexes follow the select order: 0 material id, 1 material name, 2 unit, 3 group
            // ID_REAL, 4 group name.
            Object itm[] = (Object[]) matriz.get(i);
            Tabela tab = new Tabela();
            // The material id is read as text and passed through the mask ###.####.
            tab.setCodigo(Util.mascarar("###.####", (Util.extrairStr(itm[0]))));
            tab.setNome(Util.extrairStr(itm[1]));
            tab.setUnidade(Util.extrairStr(itm[2]));
            // Group ID_REAL through pattern 000 and the group name, joined by a single space.
            tab.setGrupo(Util.formatar("000", Util.extrairInteiro(itm[3])) + " " + Util.extrairStr(itm[4]));
            lista.add(tab);
        }
        
        return lista;
    }
    
    /** Estrutura de tabela. */    
    public class Tabela {
        /**
         * One bean per row, read by the report through its getters, so field names must match
         * codigo, nome, unidade and grupo.
         */
        private String codigo, nome, unidade, grupo;

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getUnidade() {
            return unidade;
        }

        public void setUnidade(String unidade) {
            this.unidade = unidade;
        }

        public String getGrupo() {
            return grupo;
        }

        public void setGrupo(String grupo) {
            this.grupo = grupo;
        }

        
    }
    
}
