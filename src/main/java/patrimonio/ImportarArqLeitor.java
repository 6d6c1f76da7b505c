/*
 * Reads a text file of plate readings and checks each plate against the patrimony register in the
 * database, writing one report line per plate into the text area. abrirArquivo must run first: it
 * sets arquivo and previews the file, and both checks reread that file from the start. The general
 * check reports each plate's material, sector, conservation and status. The sector check asks for
 * a sector, sorts each plate into in-sector, registered elsewhere or unknown, and then lists that
 * sector's active items whose plates were not read. Both checks run on a worker thread held in
 * threadExportar, and while that field is non-null a click on either check button does nothing.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyListModel;
import componente.HotkeyPanel;
import componente.Util;

import eddydata.modelo.janela.DlgLista;
import eddydata.sql.Conjunto;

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

/**
 * A panel meant to be placed inside the main window's body. acesso supplies every query, and
 * principal is called back when the panel closes.
 */
public class ImportarArqLeitor extends HotkeyPanel {

    /**
     * Database access used for every lookup in both checks and in the sector search. It is set
     * once by the constructor.
     */
    private Acesso acesso;
    /**
     * Main window that hosts the panel. It may be null, and fechar calls it only when it is set.
     */
    private comum.modelo.FrmPrincipal principal;
    private boolean mudando_valor = false;
    /**
     * File picked in abrirArquivo. It stays null until then, and both checks stop with a message
     * while it is null. Picking again replaces it.
     */
    private File arquivo;
    /**
     * Worker running the current check. It is non-null from a check button click until that
     * worker's finally block (or interrupt) clears it, and both click handlers start a worker only
     * when it is null.
     */
    private Thread threadExportar;
    /**
     * Plate taken from the line being processed. Both checks overwrite it on every line.
     */
    private String placa;
    
    /**
     * These hotkeys do nothing on this panel.
     */
    protected void eventoF3() {}
    protected void eventoF4() {}
    protected void eventoF5() {}
    protected void eventoF7() {}
    protected void eventoF8() {}
    /**
     * F12 follows the close button's enabled state, so the hotkey closes the panel only when the
     * button itself could be clicked.
     */
    protected void eventoF12() { if (btnFechar.isEnabled()) { fechar(); } }

    /**
     * The widgets are built first because the progress bar has to exist before it can be hidden.
     * It stays hidden until a check starts.
     */
    public ImportarArqLeitor(comum.modelo.FrmPrincipal principal, Acesso acesso) {
        this.acesso = acesso;
        this.principal = principal;
        initComponents();
        pbProgresso.setVisible(false);
    }
    
    /**
     * Shows an open dialog, remembers the chosen file and appends each of its lines to txtArq as a
     * preview. If the dialog is cancelled, arquivo and the text are left as they were. The text
     * area is not cleared first, so a second file's lines follow what is already shown.
     */
    private void abrirArquivo() {
        
        Object[] linha = new Object[4];        
        JFileChooser fcArquivo = new JFileChooser();            
        fcArquivo.setDialogType(JFileChooser.OPEN_DIALOG);
        fcArquivo.setDialogTitle("Abrir arquivo...");
        fcArquivo.setApproveButtonText("Abrir");
       
        if(fcArquivo.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {         
           
            // arquivo is assigned before the file is read, so it is set even when reading then
            // fails.
            arquivo = fcArquivo.getSelectedFile();
            labArquivo.setText("Arquivo: " + fcArquivo.getSelectedFile().getName());
           
            BufferedReader entrada = null;
            try {
                entrada = new BufferedReader(new FileReader(arquivo));
                String conteudo = "";

                // Each line is appended with its own newline. Because the whole text is rebuilt
                // for every line, the work grows with the file's length.
                while ((conteudo = entrada.readLine()) != null) {
                    // conteudo recebe o conteúdo da linha lida
                    txtArq.setText(txtArq.getText() + conteudo + '\n');
                }
            } 
            catch(FileNotFoundException ex) {
                // Errors are shown in a dialog, and the preview keeps any lines appended before
                // the failure.
                JOptionPane.showMessageDialog(null, "Erro na abertura do arquivo!", "Bens Patrimoniais", JOptionPane.ERROR_MESSAGE);
            } 
            catch(IOException ex) {
                JOptionPane.showMessageDialog(null, "Erro na leitura dos dados!", "Bens Patrimoniais", JOptionPane.ERROR_MESSAGE);
            } 
            finally {
                if (entrada != null) {
                    // A failure while closing is swallowed, so it cannot escape the method after
                    // the content or the error dialog was already handled.
                    try { entrada.close(); } catch (IOException ex) { }
                }
            }
        }        
    }    
    
    /**
     * Sector picked for the sector check. importarSetor empties it and buscarSetor fills it, so an
     * empty value after the lookup means no sector was chosen.
     */
    private String id_setor = "";
    /**
     * Name of the picked sector, printed in the sector check's headers.
     */
    private String nome_setor = "";
    private String data_leitura = "";
    private String hora_leitura = "";
    private String tipo = "";
    /**
     * Length of the last line read. Both checks set it for every line.
     */
    private int digito_total = 0;
    
    /**
     * General check. It clears the text area, then for each line looks up the plate among items
     * whose ATIVO is A or B and appends a report line. It ends with a summary chosen by out.
     */
    private void importar() {
        String conteudo = "";
        String sql = "";
        // Stays true only if every plate taken from a long enough line was found. Short lines that
        // are skipped do not affect it, so an empty file ends with the success message.
        boolean out = true;        
        
        if (arquivo == null) {
            JOptionPane.showMessageDialog(null, "Selecione um arquivo!", "Bens Patrimoniais", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // This replaces the preview from abrirArquivo with the report.
        txtArq.setText("");
        
        BufferedReader entrada = null;
        try{
            entrada = new BufferedReader(new FileReader(arquivo));
            
            while ((conteudo = entrada.readLine()) != null) {
                
                // conteudo recebe o conteúdo da linha lida
                digito_total = conteudo.length();
                
                // The plate is characters 1 to 6 of the line, so the first character is skipped.
                // For example, "A123456B" gives "123456". Any line shorter than 7 characters
                // carries no plate and is skipped.
                if (conteudo.length() < 7) { continue; }
                placa = conteudo.substring(1, 7);
                // The inner joins to sector and material mean that an item whose sector or
                // material row is missing is reported as not found, the same as an unknown plate.
                sql = " SELECT PT.PLACA, PT.ID_TOMBAMENTO, PT.ID_ESTOQUE, PT.ID_SETOR, S.NOME AS SETOR, PT.ID_MATERIAL, " +
                      " M.NOME AS MATERIAL, PT.DT_AQUISICAO, PT.LOCALIZACAO, PT.CONSERVACAO, PT.ATIVO " +
                      " FROM PATRIMONIO_TOMBAMENTO PT " +                          
                      " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = PT.ID_SETOR " +
                      " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PT.ID_MATERIAL " +
                      " WHERE ATIVO IN ('A','B') AND PT.PLACA = " + Util.quotarStr(placa);
                
                // A separate query runs for each line, so a file of n plates costs n queries.
                EddyDataSource.Query qry = acesso.newQuery(sql);
                
                String situacao = "";
                String conservacao = "";
                String material = "";
                
                // Only the first matching row is read. If several items share the plate, the rest
                // are not reported.
                if(qry.next()) {              
                    // CONSERVACAO codes 1 to 5 map to labels, so code 3 prints REGULAR. Any other
                    // code leaves the label empty in the report.
                    if (qry.getString("CONSERVACAO").equals("1"))      { conservacao = "EXCELENTE"; }
                    else if (qry.getString("CONSERVACAO").equals("2")) { conservacao = "BOM"; }
                    else if (qry.getString("CONSERVACAO").equals("3")) { conservacao = "REGULAR"; } 
                    else if (qry.getString("CONSERVACAO").equals("4")) { conservacao = "RUIM"; }
                    else if (qry.getString("CONSERVACAO").equals("5")) { conservacao = "INSERVÍVEL"; }
                    
                    // The query only returns rows whose ATIVO is A or B, so situacao here becomes
                    // ATIVO or BAIXADO.
                    if (qry.getString("ATIVO").equals("A"))      { situacao = "ATIVO"; }
                    else if (qry.getString("ATIVO").equals("B")) { situacao = "BAIXADO"; }                    
                    
                    material = qry.getString("MATERIAL");
                    // Names longer than 35 characters keep only their first 35, so a 50-character
                    // name keeps indexes 0 to 34. Shorter names stay whole.
                    material = material.substring(0, Math.min(35, material.length()));
                    
                    // One line per found plate, in the form plate, material, sector id and name,
                    // conservation, and status.
                    txtArq.setText(txtArq.getText() + "TOMBO Nº.: " + placa + " - " + material + " | Setor: " +
                        qry.getString("ID_SETOR") + " - " + qry.getString("SETOR") + 
                        " | Conservação: " + conservacao + " | Situação: " + situacao + "\n");
                }
                else {
                    // An unknown plate gets its own line and switches the summary to the partial
                    // message.
                    txtArq.setText(txtArq.getText() + "TOMBO Nº. " + placa + " -> NÃO LOCALIZADO\n");
                    out = false;
                }
                
            }
            
            // The summary depends only on out, so it appears after every plate has been processed.
            if (out) { txtArq.setText(txtArq.getText() + "-> Importação efetuada com sucesso!" + '\n'); }            
            else     { txtArq.setText(txtArq.getText() + "-> Importação efetuada com alguns bens não localizados!" + '\n'); }
            
            // The reader is closed here and again in finally. Closing a reader that is already
            // closed has no effect.
            entrada.close();
        }
        catch(FileNotFoundException ex) {
            // Opening or reading errors end the check with a dialog. Lines already appended stay
            // in the text area, and no summary is written.
            JOptionPane.showMessageDialog(null, "Erro na abertura do arquivo!.", "Arquivo de Tombos", JOptionPane.ERROR_MESSAGE);
        }
        catch(IOException ex) {
            JOptionPane.showMessageDialog(null, "Erro na leitura dos dados!.", "Arquivo de Tombos", JOptionPane.ERROR_MESSAGE);
        }
        finally {
            if (entrada != null) {
                try { entrada.close(); } catch (IOException ex) { }
            }
        }
    }
    
    /**
     * Sector check. A sector is picked first, and each plate is then classed as OK, belonging to
     * another sector, or not found. After that, the active items of the picked sector that were
     * not read are listed, followed by a summary.
     */
    private void importarSetor() {
        String conteudo = "";
        String sql = "";
        String sql_setor = "";
        String situacao = "";
        String material = "";
        boolean out = true;        
        
        if (arquivo == null) {
            JOptionPane.showMessageDialog(null, "Selecione um arquivo!", "Bens Patrimoniais", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        BufferedReader entrada = null;
        try{
            // The text area and id_setor are reset before the prompt. A cancelled or failed lookup
            // therefore leaves id_setor empty, and the method returns before opening the file.
            txtArq.setText("");
            id_setor = "";
            // With an empty name the LIKE pattern is only the wildcard, so every sector of type S
            // is offered. The list is shown unless exactly one such sector exists.
            buscarSetor("");
            if (id_setor.equals("")) { return; }
            else { txtArq.setText(txtArq.getText() + "SETOR SELECIONADO PARA CONFERÊNCIA: " + id_setor + " - " + nome_setor + "\n"); }
            
            entrada = new BufferedReader(new FileReader(arquivo));            
            // Gathers every plate read, in file order and including repeats. It feeds the NOT IN
            // filter of the pending-items query.
            Conjunto conj = new Conjunto();

            while ((conteudo = entrada.readLine()) != null) {
                // conteudo recebe o conteúdo da linha lida
                digito_total = conteudo.length();
                
                // The plate is characters 1 to 6, so the first character is skipped. For example,
                // "A123456B" gives "123456". Any line shorter than 7 characters carries no plate
                // and is skipped.
                if (conteudo.length() < 7) { continue; }
                placa = conteudo.substring(1, 7);
                // The plate is added before its lookup, so it is left out of the pending list
                // whether or not it is found.
                conj.addElemento(Util.quotarStr(placa));
                // The first lookup is limited to the picked sector. A hit means the item is
                // registered where it was read.
                sql_setor = " SELECT PT.PLACA, PT.ID_TOMBAMENTO, PT.ID_ESTOQUE, PT.ID_SETOR, S.NOME AS SETOR, PT.ID_MATERIAL, " +
                      " M.NOME AS MATERIAL, PT.DT_AQUISICAO, PT.LOCALIZACAO, PT.CONSERVACAO, PT.ATIVO " +
                      " FROM PATRIMONIO_TOMBAMENTO PT " +                          
                      " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = PT.ID_SETOR " +
                      " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PT.ID_MATERIAL " +
                      " WHERE ATIVO IN ('A', 'B') AND PT.ID_SETOR = " + id_setor + " and PT.PLACA = " + Util.quotarStr(placa);                    
                
                EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);                
                
                // Material names are cut to 35 characters here, the same as in the general check.
                if(qry_setor.next()) {                                      
                    material = qry_setor.getString("MATERIAL");
                    material = material.substring(0, Math.min(35, material.length()));
                    txtArq.setText(txtArq.getText() + "TOMBO Nº.: " + placa + " - " + material + " -> OK\n");
                }
                else {
                    // On a miss, the plate is looked up again without the sector filter. This
                    // tells an item registered in another sector apart from an unknown plate.
                    sql = " SELECT PT.PLACA, PT.ID_TOMBAMENTO, PT.ID_ESTOQUE, PT.ID_SETOR, S.NOME AS SETOR, PT.ID_MATERIAL, " +
                          " M.NOME AS MATERIAL, PT.DT_AQUISICAO, PT.LOCALIZACAO, PT.CONSERVACAO, PT.ATIVO " +
                          " FROM PATRIMONIO_TOMBAMENTO PT " +                          
                          " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = PT.ID_SETOR " +
                          " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PT.ID_MATERIAL " +
                          " WHERE ATIVO IN ('A','B') AND PT.PLACA = " + Util.quotarStr(placa);
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                
                    if(qry.next()) {
                        // The query filter keeps ATIVO at A or B, so situacao is set on every hit
                        // and never carries over a value from an earlier line.
                        if (qry.getString("ATIVO").equals("A"))      { situacao = "ATIVO"; }
                        else if (qry.getString("ATIVO").equals("B")) { situacao = "BAIXADO"; } 

                        material = qry.getString("MATERIAL");
                        material = material.substring(0, Math.min(35, material.length()));

                        txtArq.setText(txtArq.getText() + "TOMBO Nº.: " + placa + " - " + material + " | Setor: " +
                            qry.getString("ID_SETOR") + " - " + qry.getString("SETOR") + " | Situação: " + situacao + 
                                    " -> NÃO PERTENCE AO SETOR SELECIONADO\n");
                        // Both kinds of miss clear out, so the closing summary reports that some
                        // items were not localized.
                        out = false;
                    }
                    else {
                        txtArq.setText(txtArq.getText() + "TOMBO Nº. " + placa + " -> NÃO LOCALIZADO\n");
                        out = false;
                    }
                }
            }
            
            //PATRIMÔNIO CADASTRADOS E NÃO RECOLHIDOS (EM FALTA)                
            String sql_falta = " SELECT PT.PLACA, PT.ID_TOMBAMENTO, PT.ID_ESTOQUE, PT.ID_SETOR, S.NOME AS SETOR, PT.ID_MATERIAL, " +
                               " M.NOME AS MATERIAL, PT.DT_AQUISICAO, PT.LOCALIZACAO, PT.CONSERVACAO, PT.ATIVO " +
                               " FROM PATRIMONIO_TOMBAMENTO PT " +                          
                               " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = PT.ID_SETOR " +
                               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = PT.ID_MATERIAL " +
                               " WHERE ATIVO IN ('A') AND PT.PLACA NOT IN " + conj + " AND PT.ID_SETOR = " + id_setor + " ORDER BY PLACA";
            // Pending items are those whose ATIVO is A, in the picked sector and with a plate not
            // in conj, sorted by plate. Items whose ATIVO is B are never listed as missing.
            EddyDataSource.Query qry_falta = acesso.newQuery(sql_falta);
            // The header is written even when no pending items follow.
            txtArq.setText(txtArq.getText() + "\n->  LISTAGEM DE BENS PATRIMONIAIS PENDENTES PARA O SETOR " + id_setor + " - " + nome_setor + '\n');
            // Material names in this list are printed in full, without the 35-character cut used
            // for the read plates.
            while (qry_falta.next()) {
                material = qry_falta.getString("MATERIAL");
                String placa_falta = qry_falta.getString("PLACA");
                txtArq.setText(txtArq.getText() + "TOMBO Nº.: " + placa_falta + " - " + material + "\n");
            }
            
            // out reflects only the plates that were read. Pending items listed above do not
            // change this summary.
            if (out) { txtArq.setText(txtArq.getText() + "\n-> Todos os Bens verificados, pertencem ao setor selecionado!" + '\n'); }            
            else     { txtArq.setText(txtArq.getText() + "\n-> Alguns Bens não foram localizados para o setor selecionado!" + '\n'); }
            
            entrada.close();
        }
        catch(FileNotFoundException ex) {
            JOptionPane.showMessageDialog(null, "Erro na abertura do arquivo!.", "Arquivo de Tombos", JOptionPane.ERROR_MESSAGE);
        }
        catch(IOException ex) {
            JOptionPane.showMessageDialog(null, "Erro na leitura dos dados!.", "Arquivo de Tombos", JOptionPane.ERROR_MESSAGE);
        }
        finally {
            if (entrada != null) {
                try { entrada.close(); } catch (IOException ex) { }
            }
        }
    }


    /**
     * Searches sectors of type S whose upper-cased name starts with the given text, ordered by
     * name. With several matches a DlgLista shows the names, and its callback copies the chosen
     * row into saida. A single match is returned without a dialog, and no match returns null. The
     * result holds the id at index 0 and the name at index 1.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        // Each row is an Object array in the select's column order: index 0 holds ID_SETOR and
        // index 1 holds NOME.
        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for(int i=0; i<matriz.size(); i++){
                // List entries follow matriz's order, so the index the callback receives also
                // indexes matriz directly.
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // Declared final so the anonymous callback can write into it. Both slots start as
            // null.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback(){
                public void acao(int indice){
                    // An index of -1 leaves both slots null, which the check after the dialog
                    // turns into a null result.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    }
                    else{
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            // saida is read as soon as setVisible returns. A choice counts only if the callback
            // has already filled it by then. Otherwise both slots are still null and null is
            // returned.
            if(saida[0] == null && saida[1] == null) { return null; }

            return saida;
        }
        else if(matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            // A single match skips the dialog and is returned at once.
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        }
        else { return null; }
    }

    /**
     * Copies the chosen id and name into the fields. On null it keeps the old values and shows an
     * alert. importarSetor empties id_setor beforehand, so it then finds it empty and stops.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            id_setor = setor[0];
            nome_setor  = setor[1];
        }
        else { Util.mensagemAlerta("Setor não localizado. Verifique!"); }
    }
    
    /**
     * Removes this panel from its container and, when a main window was given, asks that window to
     * show its default body.
     */
    private void fechar() {
        getParent().remove(this);
        if (principal != null) { principal.exibirCorpoPadrao(); }
    }

    /**
     * Builds the screen: a title bar at the top, the file label and scrolling text area in the
     * centre, and a bottom bar with the open, check and close buttons plus the progress bar. Each
     * bar is a GroupLayout panel placed in this panel's BorderLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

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
        btnImportar1 = new JButton();

        setLayout(new BorderLayout());

        pnlTopo1.setBackground(new Color(255, 255, 255));
        pnlTopo1.setPreferredSize(new Dimension(100, 23));

        jLabel9.setFont(new Font("Dialog", 1, 11));
        jLabel9.setForeground(new Color(0, 102, 153));
        jLabel9.setText("Importar Bens Patrimoniais - Leitor");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopo1Layout = new GroupLayout(pnlTopo1);
        pnlTopo1.setLayout(pnlTopo1Layout);
        // A fixed gap of 555 follows the title, growing to fill the width so the label stays on
        // the left.
        pnlTopo1Layout.setHorizontalGroup(
            pnlTopo1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator7, GroupLayout.DEFAULT_SIZE, 759, Short.MAX_VALUE)
            .add(pnlTopo1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel9)
                .addContainerGap(555, Short.MAX_VALUE))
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
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 739, Short.MAX_VALUE)
                    .add(labArquivo))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(labArquivo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(pnlCentro, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnFechar.setBackground(new Color(204, 204, 204));
        btnFechar.setFont(new Font("Dialog", 0, 11));
        btnFechar.setMnemonic('F');
        btnFechar.setText("F12 - Fechar");
        btnFechar.setMaximumSize(new Dimension(90, 25));
        btnFechar.setMinimumSize(new Dimension(90, 25));
        btnFechar.setPreferredSize(new Dimension(110, 25));
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        btnImportar.setBackground(new Color(204, 204, 204));
        btnImportar.setFont(new Font("Dialog", 0, 11));
        btnImportar.setMnemonic('I');
        // btnImportar runs the general check and btnImportar1 runs the sector check. Each click
        // goes through the handler methods below.
        btnImportar.setText("Conferência Geral");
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

        // Indeterminate, so the bar animates without a value. It only signals that a check is
        // running.
        pbProgresso.setIndeterminate(true);

        btnImportar1.setBackground(new Color(204, 204, 204));
        btnImportar1.setFont(new Font("Dialog", 0, 11));
        btnImportar1.setMnemonic('I');
        btnImportar1.setText("Conferência Setor");
        btnImportar1.setMaximumSize(new Dimension(90, 25));
        btnImportar1.setMinimumSize(new Dimension(90, 25));
        btnImportar1.setPreferredSize(new Dimension(110, 25));
        btnImportar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportar1ActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 759, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnAbrir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnImportar, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnImportar1, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pbProgresso, GroupLayout.PREFERRED_SIZE, 244, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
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
                        .add(btnFechar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnAbrir, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnImportar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .add(btnImportar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                    .add(pbProgresso, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);
    }// </editor-fold>//GEN-END:initComponents

    private void btnAbrirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAbrirActionPerformed
        abrirArquivo();
    }//GEN-LAST:event_btnAbrirActionPerformed

    /**
     * Starts importar on a new worker only when no check is running. start is overridden so the
     * buttons are disabled and the bar shown before the thread begins. run restores them in
     * finally, whether importar returns or throws.
     */
    private void btnImportarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImportarActionPerformed
        if (threadExportar == null) {
            threadExportar = new Thread() {
                public void start() {
                    btnImportar.setEnabled(false);
                    btnAbrir.setEnabled(false);
                    pbProgresso.setVisible(true);
                    super.start();
                }

                public void run() {
                    try {importar();}
                    finally {
                        pbProgresso.setVisible(false);
                        btnImportar.setEnabled(true);
                        btnAbrir.setEnabled(true);
                        // setVisible resolves to the panel, because Thread has no such method.
                        setVisible(true);
                        // Clearing the field last lets the next click start a new check.
                        threadExportar = null;
                    }
                }

                // Interrupting resets the same buttons, bar and field that the finally block
                // resets, so the panel is ready for a new check right away.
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
    }//GEN-LAST:event_btnImportarActionPerformed

    private void btnFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFecharActionPerformed
        fechar();
    }//GEN-LAST:event_btnFecharActionPerformed

    /**
     * Same worker pattern as the general check, but it runs importarSetor. Its sector prompt is
     * therefore opened from the worker thread.
     */
    private void btnImportar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImportar1ActionPerformed
        if (threadExportar == null) {
            threadExportar = new Thread() {
                public void start() {
                    btnImportar.setEnabled(false);
                    btnAbrir.setEnabled(false);
                    pbProgresso.setVisible(true);
                    super.start();
                }

                public void run() {
                    try {importarSetor();}
                    finally {
                        pbProgresso.setVisible(false);
                        btnImportar.setEnabled(true);
                        btnAbrir.setEnabled(true);
                        setVisible(true);
                        threadExportar = null;
                    }
                }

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
    }//GEN-LAST:event_btnImportar1ActionPerformed

    private void exibirPrevisao() {
    }

    /**
     * Widgets created in initComponents. txtArq receives both the file preview and every report,
     * and the buttons and pbProgresso are toggled by the worker threads.
     */
    private JButton btnAbrir;
    private JButton btnFechar;
    private JButton btnImportar;
    private JButton btnImportar1;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator5;
    private JSeparator jSeparator7;
    private JLabel labArquivo;
    private JProgressBar pbProgresso;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo1;
    private JTextArea txtArq;
}
