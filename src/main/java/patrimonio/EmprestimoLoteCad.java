package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Form panel over PATRIMONIO_EMPRESTIMO. The inherited ModeloCadastro methods supply the table and
 * key setup, the field loading, the transaction and the closing that the methods below rely on.
 */
public class EmprestimoLoteCad extends ModeloCadastro
{
    /**
     * Optional listener that fechar runs after the base close; null means nobody is notified.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * Mode chosen in iniciarCadastro and reset by novoRegistro. salvarRegistro switches on it:
     * insercao runs the batch insert and alteracao runs the return update.
     */
    private TipoOperacao operacao;
    
    /**
     * A null valorChavePrimaria opens a new batch; otherwise element 0 is the loan ID to edit.
     * initComponents has to run first, because iniciarCadastro fills the combos, registers
     * pnlCentro and loads values into the widgets that initComponents creates.
     */
    public EmprestimoLoteCad(Acesso acesso, String valorChavePrimaria[])
    {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        
        txtCodigo.setEditable(false);
        
        iniciarCadastro(valorChavePrimaria);
    }
    
    /**
     * The order of steps matters. The table and key are declared before setValor, and the combos
     * are filled before any edit-mode loading so that their items exist when values are selected.
     * The key array goes to the base class unchanged, so null there also stands for a new record.
     */
    private void iniciarCadastro(String valorChavePrimaria[])
    {
        super.setTabela("PATRIMONIO_EMPRESTIMO");
        super.getChavePrimaria().addCampo("ID_EMPRESTIMO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        // Internal fields not bound to a visible widget. The edit branch of salvarRegistro sets
        // campoId_tombo and campoId_setor from each matched asset row, and campoDevolucao from the
        // return checkbox.
        campoId_chave   = super.addCampoInterno("ID_EMPRESTIMO",  Types.INTEGER, null);
        campoId_tombo   = super.addCampoInterno("ID_TOMBAMENTO",  Types.INTEGER, null);
        campoId_setor   = super.addCampoInterno("ID_SETOR",  Types.VARCHAR, null);
        campoDevolucao  = super.addCampoInterno("DEVOLUCAO",  Types.VARCHAR, null);
        
        // Registers the central panel with the base class; novoRegistro later empties this same
        // panel through Util.limparCampos.
        super.addContainer(pnlCentro);
        preencherCombos();
        iniciarCases();
        
        // A new batch has no return data yet, so the return panel starts hidden; ticking
        // CbDevolucao shows it again.
        if(valorChavePrimaria == null)
        {  
            operacao = ModeloCadastro.TipoOperacao.insercao;
            pnlDevolucao.setVisible(false);
        }
        else
        {
            operacao = ModeloCadastro.TipoOperacao.alteracao;
            // Edit mode first loads the stored row through the base class and shows the loan ID.
            // It then sets the return panel and checkbox from the stored DEVOLUCAO flag, and
            // finally puts the plate of the loaned asset in the initial field, which also fills
            // that asset's description, sector and loan condition.
            super.preencherCampos(true);
            txtCodigo.setText(valorChavePrimaria[0]);
            mostraDevolucao(valorChavePrimaria[0]);
            buscaPlaca(valorChavePrimaria[0]);           
        }
    }
    
     // Converts the typed text of the source field to upper case
     private KeyListener maiusculo = new KeyListener () {

            public void keyPressed (KeyEvent e) {
                
            }
            
            public void keyTyped (KeyEvent e) {
                
            }
            
            // Runs on key release, so the typed character is already in the text. The whole text
            // is replaced by its upper-case form, so typing "abc" leaves "ABC". The event source
            // is cast to JTextField, so this listener can only be attached to text fields.
            public void keyReleased (KeyEvent e) {
                JTextField source = (JTextField) e.getSource ();
                String data = source.getText ();
                source.setText ( "" );
                source.validate ();
                data   = data.toUpperCase ();
                source.setText ( data );
                source.validate ();
            }
        };
    
    /**
     * Attaches the shared upper-case listener to the receiver field only, so receiver names typed
     * there are stored in capitals by the insert.
     */
    private void iniciarCases()
    {     
        
        txtRecebedor.addKeyListener(maiusculo);
    }
    
    /**
     * Closes without writing anything; fechar still runs the callback.
     */
    private void cancelar()
    {
        fechar();
    }

    /**
     * Number of active assets in the plate range, set by the count query at the start of each
     * insert-mode save thread.
     */
    private int total_bens = 0;


    /**
     * Two consecutive switches on operacao handle saving. The first acts only for insercao and
     * starts the background batch insert; the second acts only for alteracao and records the
     * return on the calling thread. Because the insert work runs on another thread, this method
     * returns in insert mode before any row is written.
     */
    public void salvarRegistro(boolean inserirNovo)
    {

       switch(operacao)
       {
           case insercao: {

               {


                    // Checks the fields on the calling thread first, so a missing value is
                    // reported before any progress dialog opens or any thread starts.
                    if(!permitirSalvar())
                        {
                            return;
                        }

                        // Guards against a second save while a batch is running. The thread field
                        // is cleared only on the range-error path, the commit-failure path and in
                        // interrupt, so presses made while a batch runs start nothing.
                        if(threadExportar == null)
                       {
                           // Lends every active item between the initial and the final asset number
                           threadExportar = new Thread()
                           {
                               // Overridden so that the progress dialog is created, shown and
                               // painted on the caller's thread before super.start launches run;
                               // run and interrupt use progress later, so this order has it set by
                               // then. The top-level ancestor is cast to Frame to own the dialog.
                               public void start()
                               {
                                   progress = new DlgProgresso((Frame)getTopLevelAncestor());
                                   progress.getLabel().setText("Emprestando bens patrimoniais...");
                                   progress.setVisible(true);
                                   progress.update(progress.getGraphics());
                                   progress.setIndeterminado(true);
                                   super.start();
                               }

                               // Runs the batch in this order: count the range, check the inputs
                               // again, reject a bad range, map the chosen condition, compute the
                               // first free ID, insert one row per asset inside the form's
                               // transaction, then commit and close.
                               public void run()
                               {


                                   // Counts rows whose PLACA falls inside the inclusive BETWEEN
                                   // range, in the current stock Global.id_estoque and with ATIVO
                                   // 'A'. The bounds are the integers that Util.extrairInteiro
                                   // reads from the two plate fields; for example 100 and 105
                                   // cover six possible plates.
                                   String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN "+Util.extrairInteiro(txtCodTombo.getText())+" AND "+Util.extrairInteiro(txtCodTomboF.getText())+" AND ID_ESTOQUE = "+Global.id_estoque+" AND ATIVO = 'A'";
                                   EddyDataSource.Query qry_count = acesso.newQuery(sql_count);
                                   if(qry_count.next())
                                   {
                                      total_bens = qry_count.getInt(1);
                                   }
                                   else
                                   {return;}

                                       // Repeats the field checks from the worker thread before
                                       // anything is written.
                                       if (!permitirSalvar()){return;}

                                       // The final plate must be strictly greater than the initial
                                       // one: 100 to 100 and 105 to 100 are rejected, while 100 to
                                       // 105 goes ahead. A rejection hides the dialog and clears
                                       // threadExportar, so the next press can start a new thread.
                                       if(Util.extrairInteiro(txtCodTomboF.getText()) <= Util.extrairInteiro(txtCodTombo.getText()))
                                       {
                                            Util.mensagemAlerta("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
                                            progress.setVisible(false);
                                            threadExportar = null;
                                       }
                                       else
                                       {
                                           // Maps the combo index to the stored code in the order
                                           // preencherConsEmp adds the items: index 0 gives 1, 1
                                           // gives 2, 2 gives 3 and 3 gives 4. With nothing
                                           // selected the index is -1 and the code stays 0.
                                           int Conservacao = 0;
                                           if (txtConservEmprestimo.getSelectedIndex() == 0) {
                                         Conservacao = 1;
                                     } else if (txtConservEmprestimo.getSelectedIndex() == 1) {
                                         Conservacao = 2;
                                     } else if (txtConservEmprestimo.getSelectedIndex() == 2) {
                                         Conservacao = 3;
                                     } else if (txtConservEmprestimo.getSelectedIndex() == 3) {
                                         Conservacao = 4;
                                     }




                // New IDs continue from the highest existing ID_EMPRESTIMO. With a maximum of 40
                // and three matching assets, the rows get 41, 42 and 43, because ultimo grows by
                // one after each insert.
                String sql_ultimo = "SELECT MAX(ID_EMPRESTIMO) FROM PATRIMONIO_EMPRESTIMO";
                        EddyDataSource.Query qry_ultimo = acesso.newQuery(sql_ultimo);
                        qry_ultimo.next();
                        int ultimo = qry_ultimo.getInt(1)+1;

                       // Applies the same filter as the count query, joined to PATRIMONIO_SETOR on
                       // the asset's sector, so an asset whose ID_SETOR has no sector row is left
                       // out of the batch.
                       String sql_bens =  "SELECT T.ID_TOMBAMENTO, T.ID_SETOR, S.ID_PARENTE, T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                                                    + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                                                    + " WHERE T.PLACA BETWEEN "+Util.extrairInteiro(txtCodTombo.getText())+" AND "+Util.extrairInteiro(txtCodTomboF.getText())+" AND T.ID_ESTOQUE = "+Global.id_estoque+" AND T.ATIVO = 'A'";
                            EddyDataSource.Query qry_bens = acesso.newQuery(sql_bens);

                            while(qry_bens.next())
                            {
                                // Each row copies the asset's ID and current sector from the
                                // query. It takes the destination sector, cargo, location type,
                                // condition code, loan date, receiver and general note from the
                                // form, and DEVOLUCAO starts as 'N'. The masked date text passes
                                // through Util.brToJavaDate before it is quoted.
                                String insert = " INSERT INTO PATRIMONIO_EMPRESTIMO "
                                               + " (ID_EMPRESTIMO, ID_TOMBAMENTO, ID_SETOR, ID_SETOR_DESTINO, CARGO, LOCAL_TIPO, CONSERVACAO_EMPRESTIMO, DT_EMPRESTIMO, "
                                               + " RECEBEDOR, OBS_GERAL, DEVOLUCAO) "
                                               + " VALUES "
                                               + " ("+ultimo+", "+qry_bens.getInt(1)+", "+qry_bens.getInt(2)+", "+Util.extrairInteiro(txtCodSetorD.getText())+", "+Util.quotarStr(txtCargo.getText())+", "
                                               + ""+Util.quotarStr(txtTipoLocal.getSelectedItem())+", "+Conservacao+", "+Util.quotarStr(Util.brToJavaDate(txtDtEmprestimo.getText()))+", "
                                               + ""+Util.quotarStr(txtRecebedor.getText())+", "+Util.quotarStr(jtaObservacao1.getText())+", 'N')";

                                               // Each insert runs through getTransacao(), so none
                                               // of the rows becomes permanent until the commit
                                               // below.
                                               acesso.executarUpdate(getTransacao(), insert);
                                               System.out.println(insert);
                                               ultimo++;
                            }

                        // Commits, closes the dialog, reports success and closes the form through
                        // fechar, which also runs the callback. On SQLException the stack trace is
                        // printed, the user is told, the dialog is closed and threadExportar is
                        // cleared so that the save can be tried again.
                        try
                        {
                        getTransacao().commit();
                        progress.dispose();
                        Util.mensagemAlerta("Empréstimo de Bens, realizado com sucesso!");
                        fechar();
                        }

                        catch (SQLException ex)
                        {
                            ex.printStackTrace();
                             Util.mensagemAlerta("Falha ao realizar processo de empréstimo!");
                            progress.dispose();
                            threadExportar = null;
                            return;
                        }
                                       }
                                       }

                               // Clears the thread field and hides the dialog together with the
                               // interrupt, which leaves the form ready for another save.
                               public void interrupt()
                               {
                                   super.interrupt();
                                   threadExportar = null;
                                   progress.setVisible(false);
                               }
                           };
                           // Calls the overridden start, which shows the progress dialog before
                           // run begins.
                           threadExportar.start();
                       }


               }

           }


           break;
       }

       // Acts only in edit mode. After an insert the first switch has already handled the save,
       // and no case here matches insercao.
       switch(operacao)
       {case alteracao:

               {boolean atualiza_conservacao = false;
                // With the return box ticked, the return date and condition must be valid, and
                // each matched loan row is updated below. With the box unticked, campoDevolucao is
                // set to 'N' and the loop writes nothing to the database.
                if(CbDevolucao.isSelected())
                {
                        if(!permitirSalvarDev())
                            {return;}

                    campoDevolucao.setValor("S");
                    atualiza_conservacao = true;
                }
                else{
                    campoDevolucao.setValor("N");
                }

                // Applies the same strict range rule as insert mode before any update is made.
                if(Util.extrairInteiro(txtCodTomboF.getText()) <= Util.extrairInteiro(txtCodTombo.getText()))
           {
                    Util.mensagemAlerta("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
                return;

           }

                // Matches every loan row of each asset whose plate is in the range and whose ATIVO
                // is 'A' or 'B'. It does so across all stocks and all loan numbers, not only the
                // loan shown in txtCodigo.
                String sql_loc = "SELECT T.ID_TOMBAMENTO, T.ID_SETOR, E.ID_EMPRESTIMO FROM PATRIMONIO_TOMBAMENTO T "
                                + " INNER JOIN PATRIMONIO_EMPRESTIMO E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                                + " WHERE T.PLACA BETWEEN "+Util.extrairInteiro(txtCodTombo.getText())+" AND "+Util.extrairInteiro(txtCodTomboF.getText())+" AND T.ATIVO IN ('A', 'B')";
                EddyDataSource.Query qry_loc = acesso.newQuery(sql_loc);
                while(qry_loc.next())
                {campoId_tombo.setValor(qry_loc.getString(1));
                            campoId_setor.setValor(qry_loc.getString(2));
                            if(atualiza_conservacao)
                            {
                                // Picks the return condition code by comparing the selected item's
                                // string with the four names that preencherConsDev adds. "BOM"
                                // gives 2 and "RUIM" gives 4; text that matches none leaves
                                // id_cons empty.
                                String nome_cons = txtConservDevolucao.getSelectedItem().toString();
                                String id_cons = "";
                                if(nome_cons.equals("EXCELENTE")){id_cons = "1";}
                                if(nome_cons.equals("BOM")){id_cons = "2";}
                                if(nome_cons.equals("REGULAR")){id_cons = "3";}
                                if(nome_cons.equals("RUIM")){id_cons = "4";}
                              
                                // Marks this loan row as returned, keyed by the E.ID_EMPRESTIMO of
                                // the current result row. It goes through executarSQL without a
                                // transaction argument, while the asset update below passes
                                // super.getTransacao().
                                String up = "UPDATE PATRIMONIO_EMPRESTIMO SET  "
                                        + "OBS = "+Util.quotarStr(jtaObservacao.getText())+", DT_DEVOLUCAO = "+Util.quotarStr(Util.brToJavaDate(txtDtDevolucao.getText()))+" ,"
                                        + "CONSERVACAO_DEVOLUCAO = "+id_cons+", DEVOLUCAO = 'S' "
                                        + "WHERE ID_EMPRESTIMO = "+qry_loc.getString("ID_EMPRESTIMO");
                                acesso.executarSQL(up);
                                System.out.println(up);
                                // Copies the return condition to the asset itself, but only while
                                // the asset is still active ('A'); an asset marked 'B' keeps its
                                // condition.
                                String update = "UPDATE PATRIMONIO_TOMBAMENTO SET CONSERVACAO = "+id_cons+" WHERE ID_TOMBAMENTO = "+qry_loc.getString(1)+" AND ATIVO = 'A'";
                                acesso.executarUpdate(super.getTransacao(), update);
                                System.out.println(update);

                            }
                 }
                // Closes the form after the loop, whether or not the return box was ticked.
                fechar();
                break;}
       }
    }

    /**
     * Puts the form back into insert mode. It clears the key, empties each field in pnlCentro,
     * opens a fresh transaction and puts the cursor in the initial plate field.
     */
    private void novoRegistro()
    {
        operacao = ModeloCadastro.TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtCodTombo.requestFocus();
    }

    /**
     * Runs the base close first and then the callback, if one was set, so the caller is told only
     * after the base close has run.
     */
    @Override
    public void fechar()
    {
        super.fechar();
        if(callback != null)
            callback.acao();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message and
     * returning false. The order is destination sector, receiver, initial plate, final plate, then
     * loan date. The text fields are only checked for emptiness, while the date must also pass
     * Util.isDate.
     */
    private boolean permitirSalvar()
    {

        
        if(txtCodSetorD.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário selecionar um Setor de Destino!");
            return false;
        }

        if(txtRecebedor.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário digitar um recebedor do empréstimo!");
            return false;
        }

        if(txtCodTombo.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário um patrimônio inicial para o empréstimo!");
            return false;
        }

        if(txtCodTomboF.getText().length() == 0)
        {
            Util.mensagemAlerta("É necessário um patrimônio final para o empréstimo!");
            return false;
        }

        if(!Util.isDate(txtDtEmprestimo.getText()))
        {
            Util.mensagemAlerta("É necessário a data de empréstimo!");
            return false;
        }
       

       return true;

    }

    /**
     * Return-specific checks, used only when the return box is ticked. The return date must pass
     * Util.isDate, and a return condition must be selected; index -1 means none is selected.
     */
    private boolean permitirSalvarDev()
    {
        if(!Util.isDate(txtDtDevolucao.getText()))
        {
            Util.mensagemAlerta("É necessário a data de devolução!");
            return false;
        }

        if(txtConservDevolucao.getSelectedIndex() == -1  )
        {
            Util.mensagemAlerta("É necessário selcionar uma conservação para a devolução!");
            return false;
        }
        return true;
    }

    public Callback getCallback()
    {
        return callback;
    }

    /**
     * Sets the hook that fechar runs; it can be set at any time before the form closes.
     */
    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    /**
     * Moves focus on Enter: when the typed key char is '\n', the window's current focus owner
     * hands focus to the next component. The top-level ancestor is cast to Window, so this works
     * only while the form sits inside a window.
     */
    private void proximoFoco(char tecla)
    {
        if(Character.valueOf(tecla).equals('\n'))
        {
            Component c = ((Window)getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

   

    /**
     * Shows the initial asset's sector as "ID - name"; sector 7 would appear as "7 - " followed by
     * its name. When no PATRIMONIO_SETOR row matches, the field keeps its previous text.
     */
    private void preencherSetor(int id_setor)
    {
        String sql
                = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "   WHERE ID_SETOR = "+id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if(qry.next())
        {
            txtSetor.setText(qry.getString(1)+ " - " +qry.getString(2));
        }

    }

    /**
     * Same as preencherSetor, but writes the final asset's sector into txtSetorF.
     */
    private void preencherSetorF(int id_setor)
    {
        String sql
                = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                + "   WHERE ID_SETOR = "+id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);

        if(qry.next())
        {
            txtSetorF.setText(qry.getString(1)+ " - " +qry.getString(2));
        }

    }

    /**
     * Reverses the mapping used in the save thread: code "1" selects index 0, up to code "4"
     * selecting index 3. Any other code leaves the current selection unchanged.
     */
    private void preencherConservEmprestimo(String id_cons)
    {
        if(id_cons.equals("1")){txtConservEmprestimo.setSelectedIndex(0);}
        if(id_cons.equals("2")){txtConservEmprestimo.setSelectedIndex(1);}
        if(id_cons.equals("3")){txtConservEmprestimo.setSelectedIndex(2);}
        if(id_cons.equals("4")){txtConservEmprestimo.setSelectedIndex(3);}
    }

    /**
     * Looks up the typed initial plate among active assets of the current stock that have a
     * material row and a stock-balance row. No match clears the plate and the description and sets
     * id_tombo to -1. A match shows the trimmed material name and stores column 0, the plate, in
     * id_tombo; when the joins return several rows only the first is used. An empty field returns
     * at once and changes nothing.
     */
    private void buscarPatrimonio()
    {
        if(txtCodTombo.getText().length() == 0)
        {
            return;
        }

        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                   + " WHERE T.ATIVO IN ('A') AND T.ID_ESTOQUE = "+Global.id_estoque+" "
                   + " AND T.PLACA = "+Util.extrairInteiro(txtCodTombo.getText());
        Vector v = acesso.getMatrizPura(sql);
        if(v.isEmpty())
        {
            txtCodTombo.setText("");
            txtTombo.setText("");
            id_tombo = -1;
        }
        else
        {
            txtTombo.setText(Util.extrairStr(((Object[])v.get(0))[1]).trim());
            id_tombo  = Util.extrairInteiro(((Object[])v.get(0))[0]);
        }
    }
    /**
     * Set by the search-dialog callbacks to the chosen asset's name and plate, and cleared to
     * empty when the dialog returns null.
     */
    String nome_tombo = "";
    String cod_tombo = "";

    /**
     * Mirrors buscarPatrimonio for the final plate, writing txtTomboF and id_tomboF instead.
     */
    private void buscarPatrimonioF()
    {
        if(txtCodTomboF.getText().length() == 0)
        {
            return;
        }

        String sql = " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                   + " WHERE T.ATIVO IN ('A') AND T.ID_ESTOQUE = "+Global.id_estoque+" "
                   + " AND T.PLACA = "+Util.extrairInteiro(txtCodTomboF.getText());
        Vector v = acesso.getMatrizPura(sql);
        if(v.isEmpty())
        {
            txtCodTomboF.setText("");
            txtTomboF.setText("");
            id_tomboF = -1;
        }
        else
        {
            txtTomboF.setText(Util.extrairStr(((Object[])v.get(0))[1]).trim());
            id_tomboF  = Util.extrairInteiro(((Object[])v.get(0))[0]);
        }
    }
    String nome_tomboF = "";
    String cod_tomboF = "";

    /**
     * Searches assets of the current stock whose material name starts with the upper-cased text,
     * so "mesa" becomes LIKE 'MESA%'; unlike the plate lookup, it does not filter on ATIVO.
     * Several matches open the asset search dialog, exactly one match fills plate, description and
     * sector directly, and no match clears the plate and the description.
     */
    private void buscarPatrimonio(String nome)
    {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = "+Global.id_estoque+" AND UPPER(NOME) " 
                + "LIKE "+Util.quotarStr(nome.toUpperCase()+"%");
          sql += " ORDER BY M.NOME";
          System.out.println(sql);

          Vector matriz = new Vector();
          acesso.getMatrizPura(sql, matriz);

        if(matriz.size() > 1)
        {
            EddyListModel mdl = new EddyListModel();

            for(int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[])matriz.get(i))[1].toString());
            }

            // The callback fills plate, description and sector from the chosen asset and keeps its
            // name and plate in nome_tombo and cod_tombo; a null choice clears all four.
            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
            {
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
                {
                    if(patrimonio != null)
                    {

                        txtCodTombo.setText(patrimonio.getPlaca());
                        txtTombo.setText(patrimonio.getNome().trim());
                        preencherSetor(Util.extrairInteiro(patrimonio.getSetor()));
                        nome_tombo = patrimonio.getNome();
                        cod_tombo = patrimonio.getPlaca();
                    }
                    else
                    {
                        txtCodTombo.setText("");
                        txtTombo.setText("");
                        nome_tombo = "";
                        cod_tombo = "";
                    }
                }
            };
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(this.acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else if(matriz.size() == 1)
        {
             Object[] lin = (Object[]) matriz.get(0);
             txtCodTombo.setText(Util.extrairStr(lin[0]));
             txtTombo.setText(Util.extrairStr(lin[1]).trim());
             preencherSetor(Util.extrairInteiro(lin[2]));
        }
        else
        {
             txtCodTombo.setText("");
             txtTombo.setText("");
        }
    }

    /**
     * Mirrors buscarPatrimonio(String) for the final asset, filling txtCodTomboF, txtTomboF,
     * txtSetorF, nome_tomboF and cod_tomboF.
     */
    private void buscarPatrimonioF(String nome)
    {
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE T.ID_ESTOQUE = "+Global.id_estoque+" AND UPPER(NOME) "
                + "LIKE "+Util.quotarStr(nome.toUpperCase()+"%");
          sql += " ORDER BY M.NOME";
          System.out.println(sql);

          Vector matriz = new Vector();
          acesso.getMatrizPura(sql, matriz);

        if(matriz.size() > 1)
        {
            EddyListModel mdl = new EddyListModel();

            for(int i = 0; i < matriz.size(); i++)
            {
                mdl.addElement(((Object[])matriz.get(i))[1].toString());
            }

            DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback()
            {
                public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio)
                {
                    if(patrimonio != null)
                    {

                        txtCodTomboF.setText(patrimonio.getPlaca());
                        txtTomboF.setText(patrimonio.getNome().trim());
                        preencherSetorF(Util.extrairInteiro(patrimonio.getSetor()));
                        nome_tomboF = patrimonio.getNome();
                        cod_tomboF = patrimonio.getPlaca();
                    }
                    else
                    {
                        txtCodTomboF.setText("");
                        txtTomboF.setText("");
                        nome_tomboF = "";
                        cod_tomboF = "";
                    }
                }
            };
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(this.acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else if(matriz.size() == 1)
        {
             Object[] lin = (Object[]) matriz.get(0);
             txtCodTomboF.setText(Util.extrairStr(lin[0]));
             txtTomboF.setText(Util.extrairStr(lin[1]).trim());
             preencherSetorF(Util.extrairInteiro(lin[2]));
        }
        else
        {
             txtCodTomboF.setText("");
             txtTomboF.setText("");
        }
    }

    /**
     * Batch insert worker. While it is non-null, salvarRegistro starts no second insert.
     */
    private Thread threadExportar;
    /**
     * Progress dialog owned by the worker, created in its start method before run begins.
     */
    private DlgProgresso progress;

    /**
     * Fills the loan condition combo with code and name pairs. The index order acts as a contract:
     * the save thread turns index i into code i+1, and preencherConservEmprestimo turns a code
     * back into an index, so reordering these arrays would change which code is stored.
     */
    private void preencherConsEmp()
    {
        String[] siglaconsemp = new String[]{"1", "2", "3", "4"};
        String[] descricaoconsemp = new String[]{"EXCELENTE", "BOM", "REGULAR", "RUIM"};
        for(int i = 0; i < descricaoconsemp.length; i++)
        {
            Valor valor = new Valor();
            valor.setAlias(descricaoconsemp[i]);
            valor.setValor(siglaconsemp[i]);
            txtConservEmprestimo.addItem(valor);
        }
    }

    /**
     * Adds the same pairs to the return condition combo; the return update matches by the item's
     * string rather than by its index.
     */
    private void preencherConsDev()
    {
        String[] siglaconsdev = new String[]{"1", "2", "3", "4"};
        String[] descricaoconsdev = new String[]{"EXCELENTE", "BOM", "REGULAR", "RUIM"};
        for(int i = 0; i < descricaoconsdev.length; i++)
        {
            Valor valor = new Valor();
            valor.setAlias(descricaoconsdev[i]);
            valor.setValor(siglaconsdev[i]);
            txtConservDevolucao.addItem(valor);
        }
    }

    /**
     * Alias and value are the same word, so the text shown and the value carried by each item
     * agree.
     */
    private void preencherLocalTipo()
    {
        String[] siglalocaltipo = new String[]{"INTERNO", "EXTERNO"};
        String[] descricaolocaltipo = new String[]{"INTERNO", "EXTERNO"};
        for(int i = 0; i < descricaolocaltipo.length; i++)
        {
            Valor valor = new Valor();
            valor.setAlias(descricaolocaltipo[i]);
            valor.setValor(siglalocaltipo[i]);
            txtTipoLocal.addItem(valor);
        }
    }

    /**
     * Called once, from iniciarCadastro. Each call appends items, so a second call would list
     * every option twice.
     */
    private void preencherCombos()
    {
        preencherConsEmp();
        preencherConsDev();
        preencherLocalTipo();
    }

    /**
     * Reads the stored DEVOLUCAO flag of the loan. 'S' shows the return panel and ticks the box,
     * any other value hides the panel and unticks the box, and no row leaves both as they were.
     * The statement is closed after a successful read, and an SQLException is only printed.
     */
    private void mostraDevolucao(String id_emprestimo)
    {
        String sql = " SELECT DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO "
                    + " WHERE ID_EMPRESTIMO = "+Util.extrairInteiro(id_emprestimo);
        try
        {
            ResultSet qry = acesso.createStatement().executeQuery(sql);

        if(qry.next())
        {
            if(qry.getString(1).equals("S"))
            {
                pnlDevolucao.setVisible(true);
                CbDevolucao.setSelected(true);
            }
            else
            {pnlDevolucao.setVisible(false);
            CbDevolucao.setSelected(false);}
        }
        qry.getStatement().close();
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The argument is matched against E.ID_EMPRESTIMO, and iniciarCadastro passes the loan key, so
     * this finds the plate of the asset on that loan; no row empties the initial plate field. It
     * then calls the focus-loss handler directly with a null event, which that handler never
     * reads, to fill description, sector and condition.
     */
    private void buscaPlaca(String id_tombamento)
    {
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                    + "  INNER JOIN PATRIMONIO_EMPRESTIMO E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                    + " WHERE E.ID_EMPRESTIMO = "+Util.extrairInteiro(id_tombamento);

        Vector v = acesso.getMatrizPura(sql);
        if(v.isEmpty())
        {txtCodTombo.setText("");}
        else
        {txtCodTombo.setText(Util.extrairStr(((Object[])v.get(0))[0]));}

        txtCodTomboFocusLost(null);

    }

    /**
     * Last destination-sector name shown. txtSetorDFocusLost compares the field against it to skip
     * a repeated name search.
     */
    private String ult_setor_strD = "";

    /**
     * Looks up a destination sector by ID, limited to rows with TIPO_SETOR 'S', and returns its
     * name, or null when no such row exists.
     */
    private String buscarSetorD(int id_setor)
    {
        String sql
                = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = "+id_setor;

        Vector v = acesso.getMatrizPura(sql);

        if(v.size() == 0)
        {
            return null;
        }
        return Util.extrairStr(((Object[])v.get(0))[0]);
    }


    /**
     * Searches sectors with TIPO_SETOR 'S' by name prefix, ordered by name. A single match returns
     * {ID, name} and no match returns null. Several matches open a list dialog whose callback
     * writes the chosen row into saida; the array is read right after setVisible returns, and a
     * cancelled choice (index -1) gives null.
     */
    public String[] buscarSetor_D(String nome)
    {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                    + "WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE "+Util.quotarStr(nome.toUpperCase()+"%");

          sql = sql + " ORDER BY NOME ";
          Vector matriz = acesso.getMatrizPura(sql);

          if(matriz.size() > 1)
          {
              EddyListModel mdl = new EddyListModel();

              for(int i = 0; i < matriz.size(); i++)
              {
                  mdl.addElement(((Object[])matriz.get(i))[1].toString());
              }

              // Declared final so that the anonymous callback can write the choice that this
              // method reads once the dialog returns.
              final String[] saida = new String[2];
              DlgLista.Callback callback = new DlgLista.Callback()
              {
                  public void acao(int indice)
                  {
                      if(indice == -1)
                      {
                          saida[0] = null;
                          saida[1] = null;
                      }
                      else
                      {
                          Object[] lin = (Object[])matriz.get(indice);

                          saida[0] = lin[0].toString();
                          saida[1] = lin[1].toString();
                      }
                  }
              };

              DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
              lista.setVisible(true);
              if(saida[0] == null && saida[1] == null)
              {
                  return null;
              }
              return saida;
          }
          else if(matriz.size() == 1)
          {
              Object[] lin = (Object[])matriz.get(0);
              return new String[] {Util.extrairStr(lin[0]),Util.extrairStr(lin[1])};
          }
          return null;
    }

    /**
     * Fills the destination sector from a name search; null or blank text does nothing. A match
     * sets the code, the name and ult_setorD, so a later focus loss on the code field with the
     * same code skips its lookup; no match clears both fields.
     */
    private void buscarSetorD(String nome)
    {
        if(nome != null && !nome.trim().isEmpty())
        {
            String[] setor = buscarSetor_D(nome);

            if(setor != null)
            {
                txtCodSetorD.setText(setor[0]);
                ult_setorD = Integer.parseInt(setor[0]);
                txtSetorD.setText(setor[1]);
            }
            else
            {
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }
    /**
     * Last destination code looked up by code. It starts at -1, so the first focus loss on
     * txtCodSetorD runs a lookup unless the field itself reads as -1.
     */
    private int ult_setorD = -1;


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        sclDados = new JScrollPane();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtTombo = new JTextField();
        jLabel6 = new JLabel();
        txtRecebedor = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel7 = new JLabel();
        txtConservEmprestimo = new JComboBox<Valor>();
        txtDtEmprestimo = new EddyFormattedTextField();
        jLabel13 = new JLabel();
        jSeparator7 = new JSeparator();
        CbDevolucao = new JCheckBox();
        pnlDevolucao = new JPanel();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        txtConservDevolucao = new JComboBox<Valor>();
        jLabel14 = new JLabel();
        txtDtDevolucao = new EddyFormattedTextField();
        jLabel12 = new JLabel();
        jLabel15 = new JLabel();
        txtSetor = new JTextField();
        txtCodTombo = new EddyNumericField();
        txtTipoLocal = new JComboBox<Valor>();
        jButton2 = new JButton();
        scpObservacao1 = new JScrollPane();
        jtaObservacao1 = new JTextArea();
        jLabel16 = new JLabel();
        jLabel9 = new JLabel();
        txtTomboF = new JTextField();
        txtCodTomboF = new EddyNumericField();
        txtSetorF = new JTextField();
        jButton3 = new JButton();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        jLabel19 = new JLabel();
        txtCargo = new JTextField();

        // Focus given to the form itself is forwarded to the initial plate field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados do Empréstimo");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(423, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));
        jSeparator5.setForeground(new Color(0, 102, 0));

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarFecharActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new Color(204, 204, 204));
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new Color(204, 204, 204));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(226, Short.MAX_VALUE))
            .add(2, jSeparator5, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarFechar)
                    .add(btnCancelar)
                    .add(btnSalvarNovo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, BorderLayout.SOUTH);

        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("Nº Empréstimo:");

        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Patrimônio Inicial:");

        txtTombo.setEditable(false);
        txtTombo.setName("");
        txtTombo.setPreferredSize(new Dimension(67, 21));
        txtTombo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTomboFocusLost(evt);
            }
        });
        txtTombo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTomboKeyPressed(evt);
            }
        });

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Tipo Local:");

        // The names set on the input widgets, such as RECEBEDOR, CARGO, LOCAL_TIPO and
        // DT_EMPRESTIMO, are column names of PATRIMONIO_EMPRESTIMO; lookup-only fields get an
        // empty name.
        txtRecebedor.setName("RECEBEDOR");
        txtRecebedor.setPreferredSize(new Dimension(67, 21));
        txtRecebedor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtRecebedorKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Recebedor:");

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data Empréstimo:");

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Setor:");

        txtConservEmprestimo.setFont(new Font("Dialog", 0, 11));
        txtConservEmprestimo.setName("CONSERVACAO_EMPRESTIMO");
        txtConservEmprestimo.setOpaque(false);
        txtConservEmprestimo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservEmprestimoActionPerformed(evt);
            }
        });
        txtConservEmprestimo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservEmprestimoFocusGained(evt);
            }
        });
        txtConservEmprestimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservEmprestimoKeyPressed(evt);
            }
        });

        // Both date fields use the ##/##/#### mask. Saving checks the text with Util.isDate and
        // converts it with Util.brToJavaDate.
        txtDtEmprestimo.setMask("##/##/####");
        txtDtEmprestimo.setName("DT_EMPRESTIMO");
        txtDtEmprestimo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtEmprestimoKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 10));
        jLabel13.setText("Conservação Empréstimo:");

        jSeparator7.setBackground(new Color(238, 238, 238));
        jSeparator7.setForeground(new Color(0, 102, 0));

        // This checkbox shows or hides the return panel, and in edit mode it decides whether the
        // return update runs.
        CbDevolucao.setText("Devolução");
        CbDevolucao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        CbDevolucao.setMargin(new Insets(0, 0, 0, 0));
        CbDevolucao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CbDevolucaoActionPerformed(evt);
            }
        });
        CbDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                CbDevolucaoKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBS");
        jtaObservacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        txtConservDevolucao.setFont(new Font("Dialog", 0, 11));
        txtConservDevolucao.setName("CONSERVACAO_DEVOLUCAO");
        txtConservDevolucao.setOpaque(false);
        txtConservDevolucao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservDevolucaoActionPerformed(evt);
            }
        });
        txtConservDevolucao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservDevolucaoFocusGained(evt);
            }
        });
        txtConservDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservDevolucaoKeyPressed(evt);
            }
        });

        jLabel14.setFont(new Font("Dialog", 0, 10));
        jLabel14.setText("Conservação Devolução:");

        txtDtDevolucao.setMask("##/##/####");
        txtDtDevolucao.setName("DT_DEVOLUCAO");
        txtDtDevolucao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDtDevolucaoKeyPressed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 10));
        jLabel12.setText("Data Devolução:");

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        // Return panel, with the return date and condition on one row and the return note below;
        // its visibility follows CbDevolucao.
        GroupLayout pnlDevolucaoLayout = new GroupLayout(pnlDevolucao);
        pnlDevolucao.setLayout(pnlDevolucaoLayout);
        pnlDevolucaoLayout.setHorizontalGroup(
            pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlDevolucaoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel12)
                    .add(jLabel15))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDevolucaoLayout.createSequentialGroup()
                        .add(txtDtDevolucao, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                        .add(16, 16, 16)
                        .add(jLabel14)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtConservDevolucao, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(scpObservacao))
                )
        );
        pnlDevolucaoLayout.setVerticalGroup(
            pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlDevolucaoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDtDevolucao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(jLabel12)
                    .add(txtConservDevolucao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucaoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDevolucaoLayout.createSequentialGroup()
                        .add(jLabel15)
                        .add(0, 40, Short.MAX_VALUE))
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        txtSetor.setBackground(new Color(250, 250, 250));
        txtSetor.setEditable(false);
        txtSetor.setFont(new Font("Dialog", 0, 11));
        txtSetor.setFocusable(false);
        txtSetor.setName("");
        txtSetor.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorFocusLost(evt);
            }
        });
        txtSetor.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorKeyPressed(evt);
            }
        });

        // Integer-only plate field. Leaving it runs the plate lookup, which fills description,
        // sector and loan condition.
        txtCodTombo.setBackground(new Color(250, 250, 250));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setFont(new Font("Dialog", 0, 11));
        txtCodTombo.setIntegerOnly(true);
        txtCodTombo.setName("");
        txtCodTombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodTomboActionPerformed(evt);
            }
        });
        txtCodTombo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodTomboFocusLost(evt);
            }
        });
        txtCodTombo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodTomboKeyPressed(evt);
            }
        });

        txtTipoLocal.setFont(new Font("Dialog", 0, 11));
        txtTipoLocal.setName("LOCAL_TIPO");
        txtTipoLocal.setOpaque(false);
        txtTipoLocal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtTipoLocalActionPerformed(evt);
            }
        });
        txtTipoLocal.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtTipoLocalFocusGained(evt);
            }
        });
        txtTipoLocal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTipoLocalKeyPressed(evt);
            }
        });

        // Opens the asset search dialog for the initial plate; jButton3 does the same for the
        // final plate.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jtaObservacao1.setColumns(20);
        jtaObservacao1.setRows(5);
        jtaObservacao1.setName("OBS_GERAL");
        jtaObservacao1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaObservacao1FocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaObservacao1FocusLost(evt);
            }
        });
        jtaObservacao1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaObservacao1KeyPressed(evt);
            }
        });
        scpObservacao1.setViewportView(jtaObservacao1);

        jLabel16.setFont(new Font("Dialog", 0, 10));
        jLabel16.setText("Observação:");

        jLabel9.setFont(new Font("Dialog", 0, 10));
        jLabel9.setText("Patrimônio Final:");

        txtTomboF.setEditable(false);
        txtTomboF.setName("");
        txtTomboF.setPreferredSize(new Dimension(67, 21));
        txtTomboF.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTomboFFocusLost(evt);
            }
        });
        txtTomboF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTomboFKeyPressed(evt);
            }
        });

        // Integer-only final plate field. Leaving it fills the description and the sector, but not
        // the condition.
        txtCodTomboF.setBackground(new Color(250, 250, 250));
        txtCodTomboF.setDecimalFormat("");
        txtCodTomboF.setFont(new Font("Dialog", 0, 11));
        txtCodTomboF.setIntegerOnly(true);
        txtCodTomboF.setName("");
        txtCodTomboF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodTomboFActionPerformed(evt);
            }
        });
        txtCodTomboF.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodTomboFFocusLost(evt);
            }
        });
        txtCodTomboF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodTomboFKeyPressed(evt);
            }
        });

        txtSetorF.setBackground(new Color(250, 250, 250));
        txtSetorF.setEditable(false);
        txtSetorF.setFont(new Font("Dialog", 0, 11));
        txtSetorF.setFocusable(false);
        txtSetorF.setName("");
        txtSetorF.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorFFocusLost(evt);
            }
        });
        txtSetorF.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorFKeyPressed(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jLabel17.setFont(new Font("Dialog", 0, 10));
        jLabel17.setText("Setor:");

        jLabel18.setFont(new Font("Dialog", 0, 10));
        jLabel18.setText("Setor Destino:");

        // Destination sector code. Its name is looked up when focus leaves the field, it supplies
        // the ID_SETOR_DESTINO written on insert, and leaving it empty blocks saving.
        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setFont(new Font("Dialog", 0, 11));
        txtCodSetorD.setIntegerOnly(true);
        txtCodSetorD.setName("ID_SETOR_DESTINO");
        txtCodSetorD.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorDFocusLost(evt);
            }
        });
        txtCodSetorD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorDKeyPressed(evt);
            }
        });

        txtSetorD.setFont(new Font("Dialog", 0, 11));
        txtSetorD.setName("");
        txtSetorD.setPreferredSize(new Dimension(67, 21));
        txtSetorD.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorDFocusLost(evt);
            }
        });
        txtSetorD.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorDKeyPressed(evt);
            }
        });

        jLabel19.setFont(new Font("Dialog", 0, 10));
        jLabel19.setText("Cargo:");

        txtCargo.setName("CARGO");
        txtCargo.setPreferredSize(new Dimension(67, 21));
        txtCargo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCargoKeyPressed(evt);
            }
        });

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(21, 21, 21)
                                .add(jLabel3))
                            .add(2, jLabel7)
                            .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtSetor)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(txtCodTombo, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
                                    .add(txtCodigo, 0, 1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jButton2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(25, 25, 25)
                                .add(jLabel16)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(scpObservacao1)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel13)
                                        .addPreferredGap(LayoutStyle.UNRELATED)
                                        .add(txtConservEmprestimo, 0, 160, Short.MAX_VALUE))))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(CbDevolucao)
                                .add(0, 0, Short.MAX_VALUE))
                            .add(jSeparator7)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(2, jLabel11)
                                    .add(2, jLabel18)
                                    .add(2, jLabel10)
                                    .add(2, jLabel9)
                                    .add(2, jLabel17))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(2, txtSetorF)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodTomboF, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtTomboF, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jButton3, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                        .add(0, 0, Short.MAX_VALUE))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(txtSetorD, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(txtRecebedor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .add(pnlDevolucao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(39, 39, 39)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel6)
                            .add(jLabel19))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txtCargo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel3)
                            .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(txtTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel5))))
                    .add(jButton2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSetor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtCodTomboF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(txtTomboF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9))
                    .add(jButton3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorF, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDtEmprestimo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel18))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCargo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel19))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel6)
                        .add(txtTipoLocal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel13))
                    .add(txtConservEmprestimo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel16))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator7, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(CbDevolucao)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlDevolucao, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole central panel scrolls inside sclDados, which fills the centre of the form.
        sclDados.setViewportView(pnlCentro);

        add(sclDados, BorderLayout.CENTER);
    }

    private void txtCodTomboActionPerformed(ActionEvent evt) {
    }

    private void CbDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtRecebedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * The panel's visibility follows the checkbox; unticking hides the panel but leaves its values
     * in place.
     */
    private void CbDevolucaoActionPerformed(ActionEvent evt) {
        if(CbDevolucao.isSelected())
        {
            pnlDevolucao.setVisible(true);
        }else
        {pnlDevolucao.setVisible(false);}

    }

    private void txtTomboFocusLost(FocusEvent evt) {
    }

    private void txtTipoLocalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTipoLocalFocusGained(FocusEvent evt) {
    }

    private void txtTipoLocalActionPerformed(ActionEvent evt) {
    }

    private void txtCodTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Runs the plate lookup, which may clear an unknown plate. While a plate remains, it reads the
     * asset's sector and stored condition to fill the sector display and preselect the loan
     * condition. buscaPlaca calls this with a null event.
     */
    private void txtCodTomboFocusLost(FocusEvent evt) {
        buscarPatrimonio();
        if(txtCodTombo.getText().length() != 0)
        {
            String sql = "SELECT ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND PLACA = "+Util.extrairInteiro(txtCodTombo.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next())
            {
                preencherSetor(qry.getInt(1));
                preencherConservEmprestimo(qry.getString(2));
            }
        }
    }

    private void txtSetorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSetorFocusLost(FocusEvent evt) {
    }

    private void txtConservDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservDevolucaoFocusGained(FocusEvent evt) {
    }

    private void txtConservDevolucaoActionPerformed(ActionEvent evt) {
    }

    private void txtDtEmprestimoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservEmprestimoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservEmprestimoFocusGained(FocusEvent evt) {
    }

    private void txtConservEmprestimoActionPerformed(ActionEvent evt) {
    }

    private void txtDtDevolucaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Leaving the return note sends the cursor back to the initial plate field, which closes the
     * Enter-driven focus cycle.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        txtCodTombo.requestFocus();
    }

    /**
     * Scrolls the central panel towards the return note when the note gains focus.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void formFocusGained(FocusEvent evt) {
        txtCodTombo.requestFocus();
    }

    /**
     * Both save buttons end in salvarRegistro: Salvar & Novo passes true and Salvar & Fechar
     * passes false.
     */
    private void btnSalvarNovoActionPerformed(ActionEvent evt) {
        salvarRegistro(true);
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {
        salvarRegistro(false);
    }

    /**
     * The callback fills only the plate and the description. Focus then returns to the plate
     * field, so its focus-loss lookup fills sector and condition once the user moves on.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {

            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if(patrimonio != null)
                {

                    txtCodTombo.setText(patrimonio.getPlaca());
                    txtTombo.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                }
                else
                {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(this.acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTombo.requestFocus();
    }

    private void jtaObservacao1FocusGained(FocusEvent evt) {
    }

    private void jtaObservacao1FocusLost(FocusEvent evt) {
    }

    private void jtaObservacao1KeyPressed(KeyEvent evt) {
    }

    private void txtTomboFFocusLost(FocusEvent evt) {
    }

    private void txtTomboFKeyPressed(KeyEvent evt) {
    }

    private void txtCodTomboFActionPerformed(ActionEvent evt) {
    }

    /**
     * Counterpart of txtCodTomboFocusLost for the final plate. It fills the sector display but
     * leaves the loan condition as the initial asset set it.
     */
    private void txtCodTomboFFocusLost(FocusEvent evt) {
        buscarPatrimonioF();
        if(txtCodTomboF.getText().length() != 0)
        {
            String sql = "SELECT ID_SETOR, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND PLACA = "+Util.extrairInteiro(txtCodTomboF.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next())
            {
                preencherSetorF(qry.getInt(1));
            }
        }
    }

    private void txtCodTomboFKeyPressed(KeyEvent evt) {
    }

    private void txtSetorFFocusLost(FocusEvent evt) {
    }

    private void txtSetorFKeyPressed(KeyEvent evt) {
    }

    /**
     * Same as jButton2ActionPerformed, but for the final plate fields and nome_tomboF and
     * cod_tomboF.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {

            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if(patrimonio != null)
                {

                    txtCodTomboF.setText(patrimonio.getPlaca());
                    txtTomboF.setText(patrimonio.getNome().trim());
                    nome_tomboF = patrimonio.getNome();
                    cod_tomboF = patrimonio.getPlaca();
                }
                else
                {
                    txtCodTomboF.setText("");
                    txtTomboF.setText("");
                    nome_tomboF = "";
                    cod_tomboF = "";
                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(this.acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodTomboF.requestFocus();
    }

    /**
     * Reads the code through Util.tentarExtrairDouble, truncated to int, and looks it up only when
     * it differs from ult_setorD. ult_setorD keeps the new code even when the lookup fails. So
     * after 15 fails and both fields are cleared, typing 15 again runs no second lookup and leaves
     * the name empty.
     */
    private void txtCodSetorDFocusLost(FocusEvent evt) {
        int setor_ = (int)Util.tentarExtrairDouble(txtCodSetorD.getText());

        if(ult_setorD != setor_)
        {
            ult_setorD = setor_;
            String setor = buscarSetorD(setor_);
            if(setor != null)
            {
                txtSetorD.setText(setor);
                ult_setor_strD = setor;
            }
            else
            {
                txtCodSetorD.setText("");
                txtSetorD.setText("");
            }
        }
    }

    private void txtCodSetorDKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Searches by name when the field is empty or differs from the last name. An empty field only
     * resets ult_setor_strD, because the name search ignores blank text.
     */
    private void txtSetorDFocusLost(FocusEvent evt) {
        if(txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_strD))
        {
            ult_setor_strD = txtSetorD.getText();
            buscarSetorD(txtSetorD.getText());
        }
    }

    private void txtSetorDKeyPressed(KeyEvent evt) {
    }

    private void txtCargoKeyPressed(KeyEvent evt) {
    }

     private String ult_setor_str = "";
     /**
      * Plate numbers from the last initial and final lookups, or -1 after a failed lookup.
      */
     private int id_tombo = -1;
     private int id_tomboF = -1;
     private int ult_setor;
     

    
    private JCheckBox CbDevolucao;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTextArea jtaObservacao;
    private JTextArea jtaObservacao1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlDevolucao;
    private JPanel pnlTopo;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JScrollPane scpObservacao1;
    private JTextField txtCargo;
    private EddyNumericField txtCodSetorD;
    private EddyNumericField txtCodTombo;
    private EddyNumericField txtCodTomboF;
    private JTextField txtCodigo;
    private JComboBox<Valor> txtConservDevolucao;
    private JComboBox<Valor> txtConservEmprestimo;
    private EddyFormattedTextField txtDtDevolucao;
    private EddyFormattedTextField txtDtEmprestimo;
    private JTextField txtRecebedor;
    private JTextField txtSetor;
    private JTextField txtSetorD;
    private JTextField txtSetorF;
    private JComboBox<Valor> txtTipoLocal;
    private JTextField txtTombo;
    private JTextField txtTomboF;

    /**
     * Internal fields registered in iniciarCadastro; the edit branch of salvarRegistro assigns the
     * values they hold.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;
    CampoValor campoId_setor;

    CampoValor campoDevolucao;
}
