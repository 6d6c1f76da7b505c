/*
 * Swing panel that imports real estate assets from a fixed-width text file into the patrimony
 * tables. The user picks a file, which is shown in the text area, and then starts the import,
 * which runs on a worker thread. The import makes sure a 'BENS IMOVEIS' stock group exists. It
 * then reads the file line by line: a type "0" line fills the descriptive fields and the following
 * type "1" line fills areas, dates and values and triggers the database write. That write either
 * updates an existing PATRIMONIO_TOMBAMENTO row with the same internal code or inserts a new one,
 * creating a stock material first when needed. Because the parsed values live in instance fields
 * shared across loop iterations, each type "1" line must come after the type "0" line it belongs
 * to, and every step is logged into the same text area.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.HotkeyPanel;
import componente.Util;

import comum.Contabilizacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ImportarBensImoveis extends HotkeyPanel{
    /**
     * Database access object used by every query and statement in this panel; it is also passed to
     * Contabilizacao.atualizarCaixa.
     */
    private Acesso acesso;
    /**
     * Main frame, asked to show its default body when this panel closes; it may be null, which
     * fechar checks.
     */
    private comum.modelo.FrmPrincipal principal;
    private boolean mudando_valor=false;
    /**
     * File chosen in abrirArquivo; importar reads it again from disk and stops with a message
     * while it is still null.
     */
    private File arquivo;
    /**
     * Worker thread of the running import; while it is non-null, further clicks on Importar are
     * ignored, and the thread resets it to null when it ends.
     */
    private Thread threadExportar;

    /**
     * The F3 to F8 hotkeys have no action on this panel.
     */
    protected void eventoF3() { }

    protected void eventoF4() { }

    protected void eventoF5() {  }

    protected void eventoF7() { }

    protected void eventoF8() { }

    /**
     * F12 follows the Fechar button's enabled state, so the hotkey and the button close the panel
     * under the same condition.
     */
    protected void eventoF12() { if (btnFechar.isEnabled()) fechar(); }


    /** Cria o painel de importação de bens imóveis */
    public ImportarBensImoveis(comum.modelo.FrmPrincipal principal, Acesso acesso) {
        this.acesso = acesso;
        this.principal=principal;
        // initComponents must run before the next line, because it is what creates pbProgresso;
        // the bar stays hidden until an import starts.
        initComponents();
        pbProgresso.setVisible(false);
    }

    /**
     * Lets the user choose a file, stores it in arquivo and appends each of its lines to txtArq as
     * a preview. Text from earlier loads stays in the area; importar clears it before parsing.
     * Read and open errors are reported in a dialog, and arquivo keeps the chosen file in either
     * case.
     */
    private void abrirArquivo() {
        Object[] linha = new Object[4];


        JFileChooser fcArquivo = new JFileChooser();
        fcArquivo.setDialogType(JFileChooser.OPEN_DIALOG);
        fcArquivo.setDialogTitle("Abrir arquivo...");
        fcArquivo.setApproveButtonText("Abrir");
        if (fcArquivo.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
            arquivo = fcArquivo.getSelectedFile();
            labArquivo.setText("Arquivo: "+fcArquivo.getSelectedFile().getName());
            try {
                BufferedReader entrada = new BufferedReader(new FileReader(arquivo));
                String conteudo = "";
                while((conteudo = entrada.readLine())!=null){
                    // readLine strips the line terminator, so '\n' is added back to keep one file
                    // line per text-area line.
                    txtArq.setText(txtArq.getText() + conteudo + '\n');
                }
                entrada.close();        
            } catch (FileNotFoundException ex) {
                // A null parent centres the dialog on the screen rather than on this panel.
                JOptionPane.showMessageDialog(null, "Erro na abertura do arquivo!",
                                            "Praça", JOptionPane.ERROR_MESSAGE);
            } catch(IOException ex){
                JOptionPane.showMessageDialog(null, "Erro na leitura dos dados!",
                                        "Praça", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The fields from here on hold the current record as it is parsed. They persist across lines
     * of the file, so a type "1" line always combines with the most recent type "0" line before
     * it.
     */
    private String tipo = "";
    private String codigo_interno = "";
    private String matricula = "";
    private String endereco = "";
    private String num_proprio = "";
    private String bairro ="";
    private String complemento = "";
    private String topografia = "";
    private String estado_conservacao = "";
    /**
     * Conservation code written to the database, from "1" to "4". It starts at "1", and when the
     * state text matches none of the four known phrases it keeps whatever code the previous record
     * set.
     */
    private String conservacao = "1";
    private String area_terreno = "";
    private String dia_terreno ="";
    private String mes_terreno = "";
    private String ano_terreno = "" ;
    private String dt_aquisicao_terreno = "";
    private String vl_aquisicao_terreno ="";
    private String valor_real_terreno = "";
    private String area_construida = "";
    private String dt_aquisicao_construcao = "";
    private String dia_construcao = "";
    private String mes_construcao = "";
    private String ano_construcao = "";
    private String vl_aquisicao_construcao = "";
    private String valor_real_construcao = "";
    private String finalidade = "";
    private String funcao = "";
    private String setor_primario = "";
    private String setor_secundario = "";
    private String id_material = "";
    private String nome_primario = "";
    private String nome_bem = "";
    private int digito_terreno;
    private int digito_construcao;
    private String centavos = "";
    private int id_passagem;
    private int digito_total = 0;
    /**
     * Id of the 'BENS IMOVEIS' stock group, set at the start of importar; it prefixes new material
     * ids and filters the material sequence query.
     */
    private int id_grupo;
    /**
     * Plate number given to the asset being inserted, also shown in the log line for that record.
     */
    private int id_placa;
     
    /**
     * Runs on the worker thread started by btnImportarActionPerformed. The order is: ensure the
     * stock group, check that a file was chosen, clear the log, then parse the file. Runtime
     * exceptions, such as a line shorter than the substring positions expect or the material limit
     * being reached, are not caught here; they end the thread, and the finally block in run
     * restores the buttons.
     */
    private void importar() { 
        // Becomes false after any failed statement, and never returns to true; it selects the
        // final success or "com problemas" message.
        boolean out =  true;
        String conteudo = "";
        String sql = "";
        
        // define grupo de estoque
        String sql_grupo = "SELECT ID_GRUPO FROM ESTOQUE_GRUPO WHERE NOME = 'BENS IMOVEIS'";
        // The group is looked up by its exact name, so an existing 'BENS IMOVEIS' group is reused
        // on every run instead of being created again.
        EddyDataSource.Query qry_grupo  = acesso.newQuery(sql_grupo);
        if(qry_grupo.next()){
            id_grupo = qry_grupo.getInt(1);
            txtArq.setText( txtArq.getText()+ "- Grupo de estoque localizado!" + '\n');
        }else{
            // A new group gets the highest current id plus one; for example, with a maximum of 12
            // the group becomes 13, and the same number is stored as ID_REAL.
            String sql_ult_grupo = "SELECT MAX(ID_GRUPO) FROM ESTOQUE_GRUPO";
            EddyDataSource.Query qry_ult_grupo = acesso.newQuery(sql_ult_grupo);
            qry_ult_grupo.next();
            id_grupo = qry_ult_grupo.getInt(1) + 1;
            
            // insere grupo de estoque
            String sql_insert_grupo = "INSERT INTO ESTOQUE_GRUPO " +
                " (ID_GRUPO, ID_ESTOQUE, NOME, ID_REAL, " +
                " ID_GRUPOAUDESP, ID_SUBGRUPO, EXIGE_INCORPORACAO, ID_SUB_GRUPOAUDESP) VALUES (" +
                id_grupo + ", 1 ,'BENS IMOVEIS'," + id_grupo +", 8, 86, 'N', 109)";
            // A failed insert is logged and marks out as false, but execution continues to the
            // almoxarifado insert and to the file import.
            if(!acesso.executarSQL(sql_insert_grupo)){
                out = false;
                System.out.println("Erro ao inserir Grupo de Estoque!");
                txtArq.setText(txtArq.getText()+ "- Erro ao inserir Grupo de Estoque!" + '\n');
            }else{
                txtArq.setText(txtArq.getText()+ "- Grupo de Estoque inserido com sucesso!" + '\n');
            }
            
            // insere grupo de estoque para os almoxarifados
            String sql_insert_grupo_almox = "INSERT INTO ESTOQUE_GRUPO_ALMOXARIFADO " +
                " (ID_GRUPO, ID_ESTOQUE) VALUES (" +
                id_grupo + ", 1)";
            // Registers the new group for stock 1 in ESTOQUE_GRUPO_ALMOXARIFADO, the same stock id
            // used in the group row above.
            if(!acesso.executarSQL(sql_insert_grupo_almox)){
                out = false;
                System.out.println("Erro ao inserir Grupo de Estoque na ESTOQUE_GRUPO_ALMOXARIFADO!");
                txtArq.setText(txtArq.getText()+ "- Erro ao inserir Grupo de Estoque para os Almoxarifados!" + '\n');
            }else{
                txtArq.setText(txtArq.getText()+ "- Grupo de Estoque inserido com sucesso para os Almoxarifado!" + '\n');
            }
        }
        
        // verifica para ver se selecionou um arquivo
        if(arquivo == null){
            JOptionPane.showMessageDialog(null, "Selecione um arquivo!",
                "Passagem por Praças", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        // Removes the preview loaded by abrirArquivo, so that the area then holds only the import
        // log.
        txtArq.setText(""); // apaga o texto anterior
        // Kept null until the reader opens, so the finally block can tell whether there is
        // anything to close.
        BufferedReader entrada = null;
        try {
            entrada = new BufferedReader(new FileReader(arquivo));
            // Type "0" positions are zero-based with exclusive ends: for example, the internal
            // code takes characters 16 to 21 and the secondary sector takes 937 to 946, so such
            // lines must be at least 946 characters long. Type "1" lines need at least 77
            // characters, and any other first character, including an empty line, skips the line.
            while((conteudo = entrada.readLine())!=null){
                
                // retorna o tipo do Registro
                tipo = conteudo.length() > 0 ? conteudo.substring(0, 1) : "";
                
                // registros de outros tipos são ignorados
                if(tipo.equals("0")){
                    // Código Interno
                    codigo_interno = conteudo.substring(15, 21);

                    // Matrícula
                    matricula = conteudo.substring(41, 61);

                    // endereço
                    endereco = conteudo.substring(61, 161);

                    //Núm Próprio
                    num_proprio = conteudo.substring(161, 166);

                    // bairro
                    bairro = conteudo.substring(166, 226);

                    // complemento
                    complemento = conteudo.substring(226, 426);
                    
                    // Finalidade de Uso
                    finalidade = conteudo.substring(426, 626);

                    // Função do Prédio
                    funcao = conteudo.substring(626, 826);

                    // topografia
                    topografia = conteudo.substring(826, 876);

                    // Estado de conservação
                    estado_conservacao = conteudo.substring(876, 926);

                    // Setor Primário (nomenclatura)
                    setor_primario = conteudo.substring(926, 936);

                    // Setor secundário (nomenclatura do bem)
                    setor_secundario = conteudo.substring(936, 946);
                }else if(tipo.equals("1")){

                                    // area do terreno
                area_terreno = conteudo.substring(1, 12);

                // Dia da Data Aquisição do terreno
                dia_terreno = conteudo.substring(12, 14);
                
                // Mês da Data Aquisição do terreno
                mes_terreno = conteudo.substring(14, 16);
                
                // Ano da Data Aquisição do terreno
                ano_terreno = conteudo.substring(16, 20);
                
                // Data Aquisição do terreno
                dt_aquisicao_terreno = dia_terreno+"/"+mes_terreno+"/"+ano_terreno;
                
                // Valor de Aquisição do terreno
                vl_aquisicao_terreno = conteudo.substring(20, 40);
                // The 20-character value has no decimal separator; its last two digits are cents,
                // so "12345" becomes "123,45". After trimming it needs at least two characters, or
                // the substring calls throw. The land acquisition date was assembled just before
                // as dd/MM/yyyy from characters 13 to 20.
                valor_real_terreno =  vl_aquisicao_terreno.trim();
                valor_real_terreno = valor_real_terreno.substring(0, valor_real_terreno.length()-2)+","+
                        valor_real_terreno.substring(valor_real_terreno.length()-2, valor_real_terreno.length());
                Util.parseBrStrToDouble(valor_real_terreno);
                
                // area contruida
                area_construida = conteudo.substring(40, 49);

                // Dia Data Aquisição da contrução
                dia_construcao = conteudo.substring(49, 51);

                // Mês Data Aquisição da contrução
                mes_construcao = conteudo.substring(51, 53);
                
                // Ano Data Aquisição da contrução
                ano_construcao = conteudo.substring(53, 57);

                // Data Aquisição da contrução
                dt_aquisicao_construcao = dia_construcao+"/"+mes_construcao+"/"+ano_construcao;

                // Valor Aquisição da contrução
                vl_aquisicao_construcao = conteudo.substring(57, 77);
                // Same cents split for the construction value taken from characters 58 to 77, with
                // the construction date built the same way from characters 50 to 57.
                valor_real_construcao = vl_aquisicao_construcao.trim();
                valor_real_construcao = valor_real_construcao.substring(0, valor_real_construcao.length()-2)+","+
                        valor_real_construcao.substring(valor_real_construcao.length()-2, valor_real_construcao.length());
                Util.parseBrStrToDouble(valor_real_construcao);
                
                //Valida conservação
                if(estado_conservacao.trim().equals("Nova ou em bom estado de conservação"))
                    conservacao = "1";
                else if(estado_conservacao.trim().equals("Sem depreciação"))
                    conservacao = "2";
                else if(estado_conservacao.trim().equals("Regular estado de conservação"))
                    conservacao = "3";             
                else if(estado_conservacao.trim().equals("Estado de abandono"))
                    conservacao = "4";  
                
                // verifica se o registro ja existe
                String sql_pesq = "SELECT ID_TOMBAMENTO, ATIVO FROM PATRIMONIO_TOMBAMENTO " +
                    " WHERE CODIGO_INTERNO = " + Util.quotarStr(codigo_interno.trim()); 
                // Once the conservation text has been mapped to a code, the internal code from the
                // type "0" line decides the path: a match updates the existing asset, and no match
                // inserts a new one.
                EddyDataSource.Query qry_pesq = acesso.newQuery(sql_pesq);
                // Only the first matching row is considered.
                if(qry_pesq.next()){
                    // Only rows with ATIVO 'A' are updated, and rows with other statuses are
                    // passed over without a log line. The update changes address, conservation,
                    // areas, dates and values, but leaves plate, material, sector, registration
                    // number and VALOR as they were.
                    if (qry_pesq.getString("ATIVO").equals("A")){ //Registros cancelados não serão atualizados
                        // monta o Update
                        String update =  "UPDATE PATRIMONIO_TOMBAMENTO SET " + 
                            "ENDERECO = " +  Util.quotarStr(endereco.trim()) +
                            ", NUMERO = " +  Util.quotarStr(num_proprio.trim()) +
                            ", BAIRRO = " +  Util.quotarStr(bairro.trim()) +
                            ", COMPLEMENTO = " +  Util.quotarStr(complemento.trim()) +
                            ", TOPOGRAFIA = " +  Util.quotarStr(topografia.trim()) +
                            ", CONSERVACAO = " + Util.quotarStr(conservacao) +
                            ", AREA_TERRENO = " +  Util.parseSqlFloat(area_terreno) +
                            ", DT_TERRENO = " +  Util.parseSqlDate(dt_aquisicao_terreno) +
                            ", VL_TERRENO = " +  Util.parseSqlFloat(valor_real_terreno) +
                            ", AREA_CONSTRUIDA = " +  Util.parseSqlFloat(area_construida) +
                            ", DT_CONSTRUCAO = " +  Util.parseSqlDate(dt_aquisicao_construcao) +
                            ", VL_CONSTRUCAO = " +  Util.parseSqlFloat(valor_real_construcao) +                        
                            " WHERE ID_TOMBAMENTO = " +  qry_pesq.getString("ID_TOMBAMENTO");  
                        // On failure the internal code goes to the log, and the database message
                        // from acesso.getUltimaMensagem goes to the console.
                        if(!acesso.executarSQL(update)){
                            txtArq.setText(txtArq.getText() +  "-> Registro NÃO efetuado: Código Interno(Próprio) = "+ codigo_interno + '\n' );
                            out = false;
                            System.out.println(acesso.getUltimaMensagem());
                        }                    
                    }
                }else{
                    
                    // ID_SETOR = SETOR PRIMÁRIO (nomenclatura)
                    if(setor_primario.trim().equals("")){
                        // A blank primary sector gets a fixed label, which ends up only in the
                        // material description.
                        nome_primario = "SEM NOMENCLATURA";
                    }else{ // Se preenchido, localiza o SETOR para ter acesso a denominalçao
                        // The sector code is compared as quoted text against ID_SETOR, and the
                        // name found describes the material.
                        String sql_nome = "SELECT NOME FROM PATRIMONIO_SETOR " + 
                            "WHERE ID_SETOR = " + Util.quotarStr(setor_primario.trim());
                        EddyDataSource.Query qry_nome = acesso.newQuery(sql_nome);
                        if(qry_nome.next()){
                           nome_primario = qry_nome.getString("NOME");
                        }else{
                            nome_primario = "NOMEMCLATURA NÃO LOCALIZADA";
                        }
                    }
                    
                    // ID_SETOR = SETOR SECUNDÁRIO (Nomenclatura do bem)
                    if(setor_secundario.trim().equals("")){
                        nome_bem = "SEM NOMENCLATURA";
                    }else{
                        String sql_nome = "SELECT NOME FROM PATRIMONIO_SETOR " + 
                            "WHERE ID_SETOR = " + Util.quotarStr(setor_secundario.trim());
                        EddyDataSource.Query qry_nome = acesso.newQuery(sql_nome);
                        if(qry_nome.next()){
                           nome_bem = qry_nome.getString("NOME");
                        }else{
                            nome_bem = "NOMEMCLATURA NÃO LOCALIZADA";
                        }
                    }
                    
                    // Procura material no sistema através do nome do bem
                    String sql_loc_material = "SELECT ID_MATERIAL FROM ESTOQUE_MATERIAL WHERE NOME = " +
                        Util.quotarStr(nome_bem);
                    // The material is matched by exact name, and only the first row's id is used.
                    EddyDataSource.Query qry_loc_material = acesso.newQuery(sql_loc_material);
                    
                    // se existir, atribui o id a id_material
                    if(qry_loc_material.next()){ 
                        id_material = qry_loc_material.getString(1);
                    } 
                    else{ // senão localizar, cria material e atribui ID
                    
                        // Material ids are read as three characters of group followed by four
                        // characters of sequence. This query takes the highest sequence among the
                        // ids whose first three characters equal id_grupo, so with a maximum of 41
                        // the next sequence is 42.
                        String sql_ult_material = " SELECT MAX(CAST(SUBSTRING(ID_MATERIAL FROM 4 FOR 4) AS INTEGER)) " +
                            " FROM ESTOQUE_MATERIAL WHERE CAST(SUBSTRING(ID_MATERIAL FROM 1 FOR 3) AS INTEGER) = " + id_grupo;
                        Vector tb = acesso.getMatrizPura(sql_ult_material);
                        // 9999 is the largest sequence that fits in four characters, so the import
                        // stops with an exception instead of building a longer id.
                        if (Util.extrairInteiro(((Object[])tb.get(0))[0]) == 9999) {
                            throw new RuntimeException("O limite de materiais do grupo foi atingido! É necessário criar um novo grupo.");
                        }
                        int codigo = Util.extrairInteiro(((Object[])tb.get(0))[0]) + 1;
                        // The id is the group formatted with the mask "000" followed by the
                        // sequence formatted with "0000", which matches the SUBSTRING positions of
                        // the query above.
                        id_material = Util.formatar("000", id_grupo) + Util.formatar("0000", codigo);

                        // insere material
                        String insert_material="INSERT INTO ESTOQUE_MATERIAL " +
                            "(ID_MATERIAL, ID_GRUPO, NOME, UNIDADE, INATIVO, DESCRICAO, USUARIO_CAD, " +
                            "DATA_CAD, EXIGE_INCORPORACAO) " +
                            "VALUES ("+
                            Util.quotarStr(id_material)+", "+
                            id_grupo+", "+
                            Util.quotarStr(nome_bem)+", "+
                            "'UND', "+
                            "'N', "+
                            Util.quotarStr(nome_bem+" - "+nome_primario+" - "+endereco.trim()+" - " +finalidade.trim()+" - "+funcao.trim())+", "+
                            Util.quotarStr(Global.Usuario.login)+", "+
                            Util.parseSqlDate(Util.hoje())+", 'N')";
                        if(!acesso.executarSQL(insert_material)){
                            System.out.println("Erro ao inserir material!");
                            out = false;
                            txtArq.setText(txtArq.getText()+ "- Erro ao inserir Material!" + '\n');
                        }else{
                            txtArq.setText(txtArq.getText()+ "- Material inserido com sucesso!" + '\n');
                        } 
                        
                        // INSERE SALDOS DO MATERIAL
                        String sql_insert_saldo = "INSERT INTO ESTOQUE_SALDO " +
                            "(ID_ESTOQUE, ID_MATERIAL)  VALUES (" +
                            "1, "+ (Util.quotarStr(id_material))+")";
                        if(!acesso.executarSQL(sql_insert_saldo)){
                            System.out.println("Erro ao inserir material na ESTOQUE_SALDO!");
                            out = false;
                            txtArq.setText(txtArq.getText()+ "- Erro ao inserir saldo para o Material !" + '\n');
                        }else{
                            txtArq.setText(txtArq.getText()+ "- Material inserido com sucesso!" + '\n');
                        }
                        
                        
                    } 
                    
                    // Pegando a ultima placa
                    String sql_placa = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
                    EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
                    qry_placa.next();
                    // The next plate follows the current maximum; with no plates yet it starts at 1.
                    if(qry_placa.getInt(1) >= 0){
                        id_placa= qry_placa.getInt(1) + 1;
                    }
                    
                    // The total is the sum of the construction and land values, and it is written
                    // to both VALOR and VALOR_ATUAL of the new asset.
                    double valorTotal = Util.parseBrStrToDouble(valor_real_construcao) + Util.parseBrStrToDouble(valor_real_terreno);

                    // Insere bem patrimonial
                    int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
                    // The key comes from the Firebird generator GEN_PATRIMONIO_TOMBAMENTO before
                    // the insert. The exercise is the land acquisition year, and the land date
                    // fills DT_CADASTRO, DT_AQUISICAO and DT_TERRENO. The fixed values are stock
                    // 1, AUDESP group 86, supplier 3, acquisition '1' and document 'CADASTRO', and
                    // ID_SETOR is the secondary sector.
                    String insert =
                        "INSERT INTO PATRIMONIO_TOMBAMENTO " +
                        "(ID_TOMBAMENTO, ID_EXERCICIO, ID_ORGAO, "+
                        "ID_ESTOQUE, ID_GRUPO_AUDESP, "+
                        " ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, "+
                        "PLACA, AQUISICAO, DOCUMENTO, CONSERVACAO, "+
                        "VALOR, OBS, DT_CADASTRO, "+
                        " DT_AQUISICAO, ATIVO, VALOR_ATUAL, "+
                        "CODIGO_INTERNO, MATRICULA, ENDERECO, NUMERO, "+
                        "BAIRRO, COMPLEMENTO, TOPOGRAFIA, "+
                        "AREA_TERRENO, DT_TERRENO, "+
                        "VL_TERRENO, AREA_CONSTRUIDA, "+
                        " DT_CONSTRUCAO, VL_CONSTRUCAO "+
                        ") VALUES ( "+
                        ultimo+", "+
                        Util.quotarStr(ano_terreno.trim())+", "+
                        Util.quotarStr(Global.Orgao.id)+", "+
                        "1, 86, "+
                        Util.quotarStr(setor_secundario.trim())+", "+
                        "3, "+Util.quotarStr(id_material)+", "+
                        id_placa+" , '1', 'CADASTRO', "+ 
                        Util.quotarStr(conservacao) +", "+
                        valorTotal +", "+
                        "'IMOVEL IMPORTADO DO CADASTRO MUNICIPAL', "+
                        Util.parseSqlDate(dt_aquisicao_terreno) +", "+
                        Util.parseSqlDate(dt_aquisicao_terreno) +", "+
                        "'A', "+
                        valorTotal +", "+
                        Util.quotarStr(codigo_interno.trim()) +", "+
                        Util.quotarStr(matricula.trim()) +", "+
                        Util.quotarStr(endereco.trim()) +", "+
                        Util.quotarStr(num_proprio.trim()) +", "+
                        Util.quotarStr(bairro.trim()) +", "+
                        Util.quotarStr(complemento.trim()) +", "+
                        Util.quotarStr(topografia.trim()) +", "+
                        Util.parseSqlFloat(area_terreno) +", "+
                        Util.parseSqlDate(dt_aquisicao_terreno) +", "+
                        Util.parseSqlFloat(valor_real_terreno) +", "+
                        Util.parseSqlFloat(area_construida) +", "+
                        Util.parseSqlDate(dt_aquisicao_construcao) +", "+
                        Util.parseSqlFloat(valor_real_construcao) +
                        ")";
                    // A blank secondary sector is reported specifically, because it is the value
                    // written to ID_SETOR; any other failure gets the generic message.
                    if(!acesso.executarSQL(insert)){// mostra se houve erro na importação 
                        out = false;
                        String texto = "Erro ao inserir Bem Patrimonial!";
                        if(setor_secundario.trim().equals("")){
                            texto = "Setor Secundário não preenchido!";
                        }
                        System.out.println(texto);
                        txtArq.setText(txtArq.getText() + "- Placa: " + id_placa + " | Cód. Interno: " +
                            codigo_interno.trim()+ "-> "+ texto + '\n');
                    }else{
                        txtArq.setText(txtArq.getText()+ "- Placa: " + id_placa + " | Cód. Interno: " +
                            codigo_interno.trim()+ " -> Inserido com sucesso!" + '\n');
                    }
                }// fim else verificaçao tombamento
               }// fim else verificaçao 'tipo'    
            }// fim do while     
            // Summarises the whole run from out, so a single failed statement anywhere yields the
            // "com problemas" message.
            if(out){
                txtArq.setText(txtArq.getText()+ "-> Importação efetuada com sucesso!" + '\n');
            }else{
                txtArq.setText(txtArq.getText()+ "-> Importação efetuada com problemas!" + '\n');
            }
            // The finally block repeats this close for the error paths; closing an already closed
            // reader has no effect.
            entrada.close();
            
        }catch (FileNotFoundException ex) {
                // Open and read errors only show a dialog, and lines already processed stay in the
                // database and in the log.
                JOptionPane.showMessageDialog(null, "Erro na abertura do arquivo!.",
                                            "Praça", JOptionPane.ERROR_MESSAGE);
            } catch(IOException ex){
                JOptionPane.showMessageDialog(null, "Erro na leitura dos dados!.",
                                        "Praça",JOptionPane.ERROR_MESSAGE);
            } finally {
                // entrada stays null when the FileReader constructor threw, and then there is
                // nothing to close.
                if (entrada != null) {
                    try { entrada.close(); } catch (IOException ex) { }
                }
            }
    }
 
    /**
     * Finds the plan account of a revenue ficha in the current órgão and exercise. The account is
     * the plan whose ID_PLANO is '4' followed by the first eight characters of ID_RECEITA. It
     * returns -1 when no row matches, and id_ficha is placed into the SQL unquoted.
     */
    private int getIdPlano(String id_ficha) {
        String sql=
            "SELECT P.ID_REGPLANO FROM CONTABIL_FICHA_RECEITA FR\n"+
            "INNER JOIN CONTABIL_RECEITA R ON R.ID_REGRECEITA = FR.ID_REGRECEITA\n"+
            "INNER JOIN CONTABIL_PLANO_CONTA P ON P.ID_PLANO = '4' || SUBSTRING(R.ID_RECEITA FROM 1 FOR 8)\n"+
            "WHERE FR.ID_FICHA = "+id_ficha+" AND FR.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)+" AND FR.ID_EXERCICIO = "+Global.exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1);
        } else {
            return -1;
        }
    }
  
    /**
     * Returns the plan account of an extra-budget ficha of type 'E' for the current órgão and
     * exercise, or -1 when none exists.
     */
    private int getIdPlanoExtra(String id_ficha) {
        String sql=
            "SELECT FE.ID_REGPLANO FROM CONTABIL_FICHA_EXTRA FE\n"+
            "WHERE FE.TIPO_FICHA = 'E' AND FE.ID_EXTRA = "+id_ficha+" AND FE.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)+" AND FE.ID_EXERCICIO = "+Global.exercicio;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            return qry.getInt(1);
        } else {
            return -1;
        }
    }
    
    /**
     * Counts the suppliers with the given id in the current órgão, so 0 means none. The id is
     * inserted without quotes, so it must be valid numeric SQL text.
     */
    private int getFornecedor(String id){
        String sql=
            "select count(ID_FORNECEDOR) from FORNECEDOR F\n"+
            "where F.ID_FORNECEDOR = "+id+" AND F.ID_ORGAO = "+Util.quotarStr(Global.Orgao.id);
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        return qry.getInt(1);
    }

    /**
     * Has no action.
     */
    private void aposInserir() { }

    /**
     * Calls Contabilizacao.atualizarCaixa for the date with type "REO" and then "REE"; an
     * exception in the first is printed and the second still runs.
     */
    private void recalcularCaixa(String data) {
        String[] tipos = new String[] {
            "REO", "REE"
        };
        for (int j = 0; j < tipos.length; j++) {
            String tipo = tipos[j];
            try {
                Contabilizacao.atualizarCaixa(acesso, data, tipo, Global.Orgao.id, Global.exercicio);
            } catch(Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * The panel is removed from its container before the main frame restores its default body.
     */
    private void fechar() {
        getParent().remove(this);
        if (principal != null) principal.exibirCorpoPadrao();
    }

    private void exibirPrevisao() {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds three stacked panels in a BorderLayout: a title bar at the top, the file label
        // and scrolling text area in the centre, and the buttons with the progress bar at the
        // bottom, each arranged with the jdesktop GroupLayout.
        pnlTopo1 = new JPanel();
        jLabel9 = new JLabel();
        jSeparator7 = new JSeparator();
        pnlCentro = new JPanel();
        labArquivo = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtArq = new JTextArea();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnFechar = new JButton();
        btnImportar = new JButton();
        btnAbrir = new JButton();
        pbProgresso = new JProgressBar();

        setLayout(new BorderLayout());

        pnlTopo1.setBackground(new Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new Dimension(100, 23));

        // Font style 1 is bold in java.awt.Font.
        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setForeground(new Color(0, 102, 153));
        jLabel9.setText("Importar Bens Imóveis");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopo1Layout = new GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        pnlTopo1Layout.setHorizontalGroup(
            pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator7, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
            .add(pnlTopo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .addContainerGap(503, Short.MAX_VALUE))
        );
        pnlTopo1Layout.setVerticalGroup(
            pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopo1Layout.createSequentialGroup()
                .add(jLabel9)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo1, BorderLayout.NORTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        // This label's text is replaced with the chosen file's name by abrirArquivo.
        labArquivo.setFont(new Font("Dialog", 1, 11));
        labArquivo.setForeground(new Color(0, 0, 255));
        labArquivo.setText("Arquivo:");

        txtArq.setColumns(20);
        txtArq.setRows(5);
        jScrollPane1.setViewportView(txtArq);

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
                    .add(labArquivo))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(labArquivo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(pnlCentro, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnFechar.setBackground(new Color(204, 204, 204));
        // Font style 0 is plain in java.awt.Font.
        btnFechar.setFont(new Font("Dialog", 0, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.setMaximumSize(new Dimension(90, 25));
        btnFechar.setMinimumSize(new Dimension(90, 25));
        btnFechar.setPreferredSize(new Dimension(110, 25));
        // Each button listener only forwards the event to its handler method below.
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnImportar.setBackground(new Color(204, 204, 204));
        btnImportar.setFont(new Font("Dialog", 0, 11));
        btnImportar.setMnemonic('I');
        btnImportar.setText("Importar");
        btnImportar.setMaximumSize(new Dimension(90, 25));
        btnImportar.setMinimumSize(new Dimension(90, 25));
        btnImportar.setPreferredSize(new Dimension(110, 25));
        btnImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportarActionPerformed(evt);
            }
        });

        btnAbrir.setBackground(new Color(204, 204, 204));
        btnAbrir.setFont(new Font("Dialog", 0, 11));
        btnAbrir.setText("Abrir arquivo");
        btnAbrir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAbrirActionPerformed(evt);
            }
        });

        // The bar runs in indeterminate mode because the import does not report how many lines it
        // has processed.
        pbProgresso.setIndeterminate(true);

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        // Left to right the bottom row holds Abrir, Importar and the progress bar; the flexible
        // gap before Fechar keeps that button on the right edge.
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 639, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnAbrir, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnImportar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pbProgresso, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 27, Short.MAX_VALUE)
                .add(btnFechar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(btnImportar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnAbrir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .add(pbProgresso, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);
    }

    private void btnAbrirActionPerformed(ActionEvent evt) {
       abrirArquivo();
    }

    /**
     * Starts an import only when none is running. The overridden start disables the buttons and
     * shows the progress bar on the calling thread before the worker begins. run calls importar,
     * and its finally block restores the buttons and clears threadExportar whether importar ends
     * normally or by an exception.
     */
    private void btnImportarActionPerformed(ActionEvent evt) {
        if (threadExportar == null) {
            threadExportar = new Thread() {
                public void start() {
                    btnImportar.setEnabled(false);
                    btnAbrir.setEnabled(false);
                    pbProgresso.setVisible(true);
                    super.start();
                }
                public void run() {
                    try {
                        importar();
                    } finally {
                        pbProgresso.setVisible(false);
                        btnImportar.setEnabled(true);
                        btnAbrir.setEnabled(true);
                        // Thread has no setVisible, so this call resolves to the enclosing panel.
                        setVisible(true);
                        // Clearing the field re-enables the guard above, so a later click can
                        // start a new import.
                        threadExportar = null;
                    }
                }
                // Interrupting resets the same state as the end of run: the field is cleared, the
                // buttons are enabled and the bar is hidden.
                public void interrupt() {
                    super.interrupt();
                    threadExportar = null;
                    btnImportar.setEnabled(true);
                    btnAbrir.setEnabled(true);
                    pbProgresso.setVisible(false);
                }
            };
            threadExportar.start();
        }
    }

    private void btnFecharActionPerformed(ActionEvent evt) {
       fechar();
    }

    /**
     * Swing components created in initComponents; the constructor and the handlers refer to them
     * only after that call.
     */
    private JButton btnAbrir;
    private JButton btnFechar;
    private JButton btnImportar;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator5;
    private JSeparator jSeparator7;
    private JLabel labArquivo;
    private JProgressBar pbProgresso;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    /**
     * Shows first the preview of the chosen file and then, during an import, the progress log that
     * importar keeps appending to.
     */
    private JTextArea txtArq;
    
}
