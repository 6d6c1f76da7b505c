/*
 * Swing form that records batch transfers of patrimony items between sectors and later confirms
 * their receipt, built on ModeloCadastro over the PATRIMONIO_TRANSFERENCIA table. Opened without a
 * key, saving inserts one sent, not-yet-received transfer row for each active item of the current
 * stock whose plate lies between the start and final plates. Opened with a transfer key, saving
 * moves each pending item in that plate range to the destination sector and marks its transfer row
 * received. Focus-lost handlers turn typed codes into names, caching the last value to skip
 * repeated queries. Saving runs on a background thread that commits the form's transaction and
 * closes the form.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaPatrimonio;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.janela.DlgProgresso;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Fields below are shared between the focus handlers, the lookup helpers and the save thread, so a
 * lookup run by one field can change flags that another field's handler reads next.
 */
public class TransfRequisicaoLoteCad extends ModeloCadastro {

    /**
     * Notified by fechar after the base class closes the form; stays null unless setCallback is
     * called, in which case closing does nothing extra.
     */
    private Callback callback;
    /**
     * Kept locally because every query and update in this form goes through it, including those
     * run from the background save thread.
     */
    private Acesso acesso;
    /**
     * Set to insercao when no key is given or by novoRegistro, and to alteracao when a key is
     * given. It picks the save branch, the user-sector filter in buscarPatrimonio and where
     * formFocusGained puts the cursor.
     */
    private ModeloCadastro.TipoOperacao operacao;
    /**
     * Set from the first column of the last plate lookup, which is T.PLACA, or -1 when a lookup
     * fails; both the start and final plate lookups write it.
     */
    private int id_tombo = -1;
    /**
     * True only while the constructor runs; txtCodTomboFocusLost and txtCodTomboFinalFocusLost
     * skip their sector queries while it is set, so loading an existing record does not overwrite
     * the origin sector it already has.
     */
    private boolean iniciando = true;
    /**
     * Set to true by a failed or rejected plate lookup and to false by a successful one; the plate
     * focus handlers fetch the item's sector only when it is false.
     */
    private boolean cancela_busca = false;
    /**
     * Parent sector id of the current origin sector, filled by localizaSetorPrimarioOrigem, or "0"
     * when the origin is not a sector of type 'S'.
     */
    private String setor_primario_origem = "";
    /**
     * Plate name and plate code chosen in the final-plate search dialog; both are reset to empty
     * strings when the dialog returns no item.
     */
    private String nome_tomboF = "";
    private String cod_tomboF = "";
    
    
    /**
     * Built inside the save thread's start override and disposed when the commit succeeds or
     * fails.
     */
    private DlgProgresso progress;          // Representa a janela de progresso
    /**
     * Also acts as a guard: salvarRegistro starts a new save only while this is null, and the
     * thread's finally block sets it back to null.
     */
    private Thread threadExportar;          // Representa a thread para exportar o arquivo
    
    /**
     * Filled by the save thread with the number of active items in the plate range of the current
     * stock; the result is stored but the save branches do not depend on its value.
     */
    private int total_bens = 0;
    /**
     * Conservation code written into every inserted row; salvarRegistro sets it to the combo index
     * plus one, so index 0 gives 1 and index 4 gives 5.
     */
    private int Conservacao = 0;
    /**
     * Handles returned by the base class when iniciarCadastro registers internal columns; the form
     * code reads none of them after registration.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;
    CampoValor campoDevolucao;
    CampoValor campoEnviado;
    CampoValor campoRecebido;
    CampoValor campoUserEnviado;
    CampoValor campoUserRecebido;
    
    /**
     * Creates new form TransfRequisicaoLoteCad
     */
    public TransfRequisicaoLoteCad(Acesso acesso, String[] valorChavePrimaria) {
        // The base class receives the same Acesso before any widget exists.
        super(acesso);
        this.acesso = acesso;
        
        // Must run before iniciarCadastro, which reads and changes the widgets created here.
        initComponents();
        
        // The transfer number is shown for reference only; it comes from the key passed in, never
        // from user input.
        txtCodigo.setEditable(false);
        
        // A null key array starts a new batch; a non-null one loads an existing transfer for
        // receipt.
        iniciarCadastro(valorChavePrimaria);
        
        // From here on, the plate focus handlers also run their sector lookups.
        iniciando = false;
    }
    
    
    /**
     * Registers the table, key and internal columns with the base class, fills the conservation
     * combo, then sets the widgets for the chosen mode. The order matters: the alteration branch
     * relies on preencherCampos and on combo items that exist only after the earlier steps.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        super.setTabela("PATRIMONIO_TRANSFERENCIA");

        // The key column is declared as VARCHAR here but registered again below as an INTEGER
        // internal field under the same name.
        super.getChavePrimaria().addCampo("ID_TRANSFERENCIA", Types.VARCHAR, null);

        // Passing null leaves the base class without a key, which is the insertion case tested
        // further down.
        super.setValor(valorChavePrimaria);
        
        campoId_chave = super.addCampoInterno("ID_TRANSFERENCIA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        campoEnviado = super.addCampoInterno("ENVIADO", Types.VARCHAR, null);
        campoRecebido = super.addCampoInterno("RECEBIDO", Types.VARCHAR, null);
        campoUserEnviado = super.addCampoInterno("USUARIO_CEDENTE", Types.VARCHAR, null);
        campoUserRecebido = super.addCampoInterno("USUARIO_RECEBEDOR", Types.VARCHAR, null);

        // Hands the central panel to the base class; its input widgets carry column names such as
        // DATA, RECEBEDOR, CONSERVACAO, OBS, ID_SETOR_ANTERIOR and ID_SETOR_DEPOIS through
        // setName.
        super.addContainer(pnlCentro);
        // Combo items must exist before the alteration branch loads stored values and before any
        // lookup selects a conservation index.
        preencherCombos();
        iniciarCases();
        
        // In insertion mode the row is saved as already sent, and receipt cannot be ticked until
        // the record is reopened with its key.
        if (valorChavePrimaria == null) {
            operacao = ModeloCadastro.TipoOperacao.insercao;
            cbEnviado.setSelected(true);
            cbRecebido.setEnabled(false);
        } else {
            // Alteration mode: the stored transfer is loaded, the start-side fields are locked,
            // and only the final plate, receiver, notes and receipt box stay open for input.
            operacao = ModeloCadastro.TipoOperacao.alteracao;
            // Fills the named widgets from the stored row, including both sector codes used by the
            // two focus-lost calls below.
            super.preencherCampos(true);
            txtCodTomboFinal.requestFocus();
            txtCodigo.setText(valorChavePrimaria[0]);
            // buscaPlaca is given the transfer id; it finds the plate of that transfer's item and
            // runs the start-plate lookup, which skips its sector query because iniciando is still
            // true.
            buscaPlaca(valorChavePrimaria[0]);
            // Called with a null event to turn the loaded sector codes into names; both caches
            // start at -1, so the first call always queries.
            txtCodSetorAFocusLost(null);
            txtCodSetorDFocusLost(null);
            // Locks everything that defines the batch start, origin and destination, so saving
            // cannot change them.
            txtData.setEnabled(false);
            txtCodTombo.setEnabled(false);
            txtCodTombo.setEditable(false);
            spTombo.setEnabled(false);
            txtConservacao.setEnabled(false);
            txtCodSetorD.setEnabled(false);
            txtSetorD.setEnabled(false);
            txtCodSetorA.setEnabled(false);
            txtSetorA.setEnabled(false);          
            // Runs last so that status flags from the database override the enabled state set
            // above.
            verificaStatus(valorChavePrimaria[0]);
            // Clears the final origin code; this widget has the same component name,
            // ID_SETOR_DEPOIS, as txtCodSetorD, and the final-plate lookup fills it again.
            txtCodSetorFinal.setText("");
            // Preselects receipt, which salvarRegistro requires in alteration mode.
            cbRecebido.setSelected(true);
        }
    }
       
    
    
    /**
     * Reads the ENVIADO and RECEBIDO flags of one transfer row, where "S" means set. A sent row
     * only locks the sent box; a received row also locks the receipt box, receiver, notes and
     * final plate controls, so nothing that drives the save stays editable. No row found leaves
     * the widgets as they are.
     */
    private void verificaStatus(String id_transf){
        String sql = "SELECT ENVIADO, RECEBIDO FROM PATRIMONIO_TRANSFERENCIA WHERE ID_TRANSFERENCIA = "+id_transf;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()){
            if (qry.getString("ENVIADO").equals("S")){
                cbEnviado.setEnabled(false);
                cbEnviado.setSelected(true);
            }
            if (qry.getString("RECEBIDO").equals("S")){
                cbRecebido.setEnabled(false);               
                cbEnviado.setEnabled(false);
                cbRecebido.setSelected(true);
                cbEnviado.setSelected(true);
                txtRecebedor.setEnabled(false);
                jtaObservacao.setEnabled(false);
                txtCodTomboFinal.setEnabled(false);
                spTomboFinal.setEnabled(false);
            }
        }
    }
    
    
    /**
     * Key listener that upper-cases the whole text of the field after each key release, for
     * example "ana" becomes "ANA". The event source is cast to JTextField, so it can only be
     * attached to text fields.
     */
    private KeyListener maiusculo = new KeyListener() {

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        // The text is cleared and set again with the upper-case copy; validate is called after
        // each change.
        @Override
        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };
    
    /**
     * Only the receiver field gets the upper-case listener; other text fields keep what the user
     * types.
     */
    private void iniciarCases() {
        txtRecebedor.addKeyListener(maiusculo);
    }
    
    /**
     * Closes without saving; any statements already run in the form's transaction are not
     * committed here.
     */
    private void cancelar() {
        fechar();
    }
    

    /**
     * Validates the batch and runs the save on a background thread. Checks run in order: final
     * plate above start plate, conservation mapping, permitirSalvar, then a confirmation whose
     * text depends on the mode. Both buttons call it; on success the thread closes the form in
     * either case.
     */
    public void salvarRegistro(boolean inserirNovo) {
        // Compares plate numbers as integers; with start 100, final 100 is rejected and final 150
        // is accepted.
        if (Util.extrairInteiro(txtCodTomboFinal.getText()) <= Util.extrairInteiro(txtCodTombo.getText())) {
            Util.mensagemAlerta("Número do tombamento final não pode ser menor ou igual ao tombamento inicial!");
            return;
        }
        // Maps combo index 0..4 to codes 1..5; with no selection (index -1) the field keeps its
        // previous value, which starts at 0.
        if (txtConservacao.getSelectedIndex() == 0) {
            Conservacao = 1;
        } else if (txtConservacao.getSelectedIndex() == 1) {
            Conservacao = 2;
        } else if (txtConservacao.getSelectedIndex() == 2) {
            Conservacao = 3;
        } else if (txtConservacao.getSelectedIndex() == 3) {
            Conservacao = 4;
        } else if (txtConservacao.getSelectedIndex() == 4) {
            Conservacao = 5;
        }

        // Runs after the conservation mapping, so a failed check still leaves Conservacao updated.
        if (!permitirSalvar()) {
            return;
        }
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            if (!Util.confirmado("Confirma solicitação de transferência, para sequência acima selecionada?")) {
                return;
            }
            
        } else {
            // Receipt must be ticked before saving an opened transfer; without it nothing is
            // written.
            if (!cbRecebido.isSelected()) {
                Util.mensagemErro("Confirmação de recebimento não selecionada!");
                return;
            }
            if (!Util.confirmado("Confirma transferência para sequência acima selecionada?")) {
                return;
            }
        }
        
         // A second click while a save is running does nothing, because the field is cleared only
         // in the thread's finally block or in interrupt.
         if (threadExportar == null) {
            threadExportar = new Thread() {
                // start runs on the calling thread, so the progress dialog is created and shown
                // before the worker begins; the top-level ancestor must be a Frame for the cast to
                // work.
                @Override
                public void start() {
                    progress = new DlgProgresso((Frame) TransfRequisicaoLoteCad.this.getTopLevelAncestor());
                    progress.getLabel().setText("Transferindo bens patrimoniais...");
                    progress.setVisible(true);
                    // Forces an immediate repaint so the label shows before the long-running work
                    // starts.
                    progress.update(progress.getGraphics());
                    progress.setIndeterminado(true);
                    super.start();
                }

                // Counts the range, computes the next transfer id, runs the mode's inserts or
                // updates within the form's transaction, then commits and closes. Every statement
                // uses getTransacao(), so nothing is visible until the commit.
                @Override
                public void run() {
                    try {
                    // The plate range is inclusive at both ends and limited to active items of the
                    // current stock.
                    String sql_count = "SELECT COUNT(*) FROM PATRIMONIO_TOMBAMENTO WHERE PLACA BETWEEN "+txtCodTombo.getText()+" AND "+txtCodTomboFinal.getText()+" AND ID_ESTOQUE = "+Global.id_estoque+" AND ATIVO = 'A'";
                    EddyDataSource.Query qry_count = acesso.newQuery(sql_count);
                    // Everything below, including the commit, runs only when the count query
                    // returns a row.
                    if (qry_count.next()) {
                        total_bens = qry_count.getInt(1);
                        // The next transfer id is the current maximum plus one; with a maximum of
                        // 41, the first inserted row gets 42.
                        String sql_ultimo = "SELECT MAX(ID_TRANSFERENCIA) FROM PATRIMONIO_TRANSFERENCIA";
                        EddyDataSource.Query qry_ultimo = acesso.newQuery(sql_ultimo);
                        qry_ultimo.next();
                        int ultimo = qry_ultimo.getInt(1)+1;                    
                        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
                            // Selects the active items of the current stock within the plate
                            // range, with their current sector, which becomes ID_SETOR_ANTERIOR of
                            // each new row.
                            String sql_bens = "SELECT T.ID_TOMBAMENTO, T.ID_SETOR, S.ID_PARENTE, T.PLACA FROM PATRIMONIO_TOMBAMENTO T " +
                                              " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
                                              " WHERE T.PLACA BETWEEN "+txtCodTombo.getText()+" AND "+txtCodTomboFinal.getText()+" AND T.ID_ESTOQUE = "+Global.id_estoque+" AND T.ATIVO = 'A'";
                            EddyDataSource.Query qry_bens = acesso.newQuery(sql_bens);

                            // Each item gets its own row and its own transfer id; with four active
                            // plates from 100 to 103 and a starting id of 42, the rows get ids 42
                            // to 45. All rows share the destination, date, receiver, conservation,
                            // user and notes taken from the form.
                            while (qry_bens.next()) {
                                String insert = " INSERT INTO PATRIMONIO_TRANSFERENCIA " +
                                                " (ID_TRANSFERENCIA, ID_TOMBAMENTO, ID_SETOR_ANTERIOR, ID_SETOR_DEPOIS, DATA, " +
                                                " RECEBEDOR, CONSERVACAO, ENVIADO, RECEBIDO, USUARIO_CEDENTE, OBS) VALUES (" +
                                                ultimo + ", " + qry_bens.getInt(1) + ", " + qry_bens.getInt(2) + ", " +
                                                txtCodSetorD.getText() + ", "                                              
                                                + Util.quotarStr(Util.brToJavaDate(txtData.getText())) + ", "
                                                + Util.quotarStr(txtRecebedor.getText()) + ", " 
                                                + Conservacao + ", 'S', 'N', " 
                                                + Util.quotarStr(Global.Usuario.nome)  + ", "
                                                + Util.quotarStr(jtaObservacao.getText()) + ")";
                                // Runs inside the form's transaction; the insert is kept pending
                                // until the commit below.
                                acesso.executarUpdate(getTransacao(), insert);
                                System.out.println(insert);
                                // Incremented after each insert, so ids stay consecutive within
                                // this batch.
                                ultimo++;
                            }

                        } else {
                            // Receipt matches items by plate range, active status and RECEBIDO =
                            // 'N' on any of their transfer rows, not by the transfer id that was
                            // opened.
                            String sql_bens = "SELECT T.ID_TOMBAMENTO, T.ID_SETOR, S.ID_PARENTE, T.PLACA, TR.ID_TRANSFERENCIA FROM PATRIMONIO_TOMBAMENTO T " +
                                              " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +
                                              " INNER JOIN PATRIMONIO_TRANSFERENCIA TR ON TR.ID_TOMBAMENTO = T.ID_TOMBAMENTO " +
                                              " WHERE T.PLACA BETWEEN "+txtCodTombo.getText()+" AND "+txtCodTomboFinal.getText()+" AND TR.RECEBIDO = 'N' AND T.ATIVO = 'A'";
                            System.out.println(sql_bens);
                            EddyDataSource.Query qry_bens = acesso.newQuery(sql_bens);

                            // Repeats the receipt check that salvarRegistro already made; if the
                            // box is not ticked, no row is changed and only the commit runs.
                            if (cbRecebido.isSelected()) {
                                while(qry_bens.next()){
                                    // Moves the item to the destination code shown in
                                    // txtCodSetorD, which in alteration mode holds the stored
                                    // destination loaded by preencherCampos.
                                    String update = " UPDATE PATRIMONIO_TOMBAMENTO SET ID_SETOR = " + txtCodSetorD.getText()
                                                    + " WHERE ID_TOMBAMENTO = "
                                                    + qry_bens.getString("ID_TOMBAMENTO") + " AND ATIVO = 'A'";
                                    acesso.executarUpdate(getTransacao(), update);
                                    // Marks the matching transfer row received and records the
                                    // receiver, notes and the current user as USUARIO_RECEBEDOR.
                                    String update1 = " UPDATE PATRIMONIO_TRANSFERENCIA SET RECEBEDOR = " + Util.quotarStr(txtRecebedor.getText())
                                                     + ", OBS = "+Util.quotarStr(jtaObservacao.getText())+", RECEBIDO = 'S',  "
                                                     + "USUARIO_RECEBEDOR = " + Util.quotarStr(Global.Usuario.nome)
                                                     + " WHERE ID_TRANSFERENCIA = " + qry_bens.getString("ID_TRANSFERENCIA");
                                    acesso.executarUpdate(getTransacao(), update1);
                                    System.out.println(update);
                                    System.out.println(update1);
                                }
                            }
                        }                        
                                                                 
                        // On success the dialog is closed before the alert, and fechar then fires
                        // the callback; on a commit failure the form stays open with an alert, and
                        // no rollback is issued here.
                        try {
                            getTransacao().commit();
                            progress.dispose();
                            Util.mensagemAlerta("Transferência realizada com sucesso!");
                            fechar();                      
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                            Util.mensagemAlerta("Falha ao incorporar!");
                            progress.dispose();
                        }                       
                    }                
                    } finally {
                        // Clears the guard whether the work succeeded or threw, so a later click
                        // can start a new save.
                        threadExportar = null;
                    }
                }

                // Hides the progress dialog and clears the guard so the form can save again.
                @Override
                public void interrupt() {
                    super.interrupt();
                    threadExportar = null;
                    progress.setVisible(false);
                }
            };
            threadExportar.start();
        }        
    }

    /**
     * Switches back to insertion mode, drops the key, clears the central panel and opens a new
     * transaction in the base class before focusing the start plate.
     */
    private void novoRegistro() {
        operacao = ModeloCadastro.TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtCodTombo.requestFocus();
    }
    
    /**
     * Closes through the base class first, then notifies the callback if one was set.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /**
     * Returns false on the first failed check after showing its message. The receiver is required
     * only in alteration mode. Empty-field and date checks come before the sector comparison, so
     * empty codes never reach it; with origin 12 and destination 12 the save is rejected.
     */
    private boolean permitirSalvar() {
        int setorA = Util.extrairInteiro(txtCodSetorA.getText());
        int setorB = Util.extrairInteiro(txtCodSetorD.getText());
        if (operacao == ModeloCadastro.TipoOperacao.alteracao) {
            if (txtRecebedor.getText().length() == 0) {
                Util.mensagemAlerta("É necessário digitar o recebedor da tranferência!");
                return false;
            }

        }
        if (txtCodTombo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário o patrimônio para a transferência!");
            return false;
        }
        if (txtCodSetorA.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor atual do patrimônio!");
            return false;
        }
        if (txtCodSetorD.getText().length() == 0) {
            Util.mensagemAlerta("É necessário selecionar o setor de destino do patrimônio!");
            return false;
        }
        if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("É necessário a data da transferência!");
            return false;
        }      
        if (setorA == setorB) {
            Util.mensagemAlerta("Setor de destino igual ao setor atual. Verifique!");
            return false;
        }
        
        return true;

    }

    
    /**
     * @return the callback
     */
    public Callback getCallback() {
        return callback;
    }

    /**
     * @param callback the callback to set
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    /**
     * Moves focus to the next component when Enter is pressed; KeyEvent.VK_ENTER is 10, the same
     * value as the newline character that getKeyChar returns for Enter. The form must sit inside a
     * Window for the cast.
     */
    private void proximoFoco(char tecla) {
        if (tecla == KeyEvent.VK_ENTER) {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }
    
    /**
     * Looks up a sector by id with no type filter, then writes its code into the origin field and
     * runs that field's focus handler, which filters by type 'S' and fills the name or clears the
     * code.
     */
    private void preencherSetor(int id_setor) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                   + "  WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtCodSetorA.setText(qry.getString(1));
            txtCodSetorAFocusLost(null);
        }
    }
    
    /**
     * Reads month and year from the masked text dd/MM/yyyy: characters 3 to 4 are the month and 6
     * to 9 the year. A closed month is rejected first, then a year different from the server's
     * year; either case clears the date and returns focus to it. Text that is not a valid date is
     * left untouched.
     */
    private void verificaEncerramento(){
        Integer mes_inc = 0, ano_inc = 0;
        if (Util.isDate(txtData.getText())){
            mes_inc = Util.extrairInteiro(txtData.getText().substring(3, 5));
            ano_inc = Util.extrairInteiro(txtData.getText().substring(6, 10));
            if (mesEncerrado(mes_inc, ano_inc)){
                Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                txtData.setText("");
                txtData.requestFocus();
            }
            else if (ano_inc != Util.getAno(this.acesso.getHorarioServidor())){
                Util.mensagemAlerta("Atenção o exercício da data de transferência está diferente do exercício atual!");
                txtData.setText("");
                txtData.requestFocus();
            }          
        }             
    }
    
    /**
     * True when Funcao reports that month of the given year closed for the current organ in
     * Global.Orgao.
     */
    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc){
        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {            
            return true;
        }
        return false;
    }
    
    /**
     * Looks up the start plate among active items. A non-admin user in insertion mode may only
     * pick items of their own sector. Failure clears the plate, its name and the origin sector and
     * sets cancela_busca; success fills the name, id_tombo and conservation and moves focus to the
     * destination code.
     */
    private void buscarPatrimonio() {
        if (txtCodTombo.getText().length() == 0) {
            return;
        }

        // DISTINCT removes repeated rows that the joins on material can produce for one plate.
        String sql = " SELECT DISTINCT T.PLACA, M.NOME, T.ID_ESTOQUE, T.CONSERVACAO FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                   + " WHERE T.ATIVO IN ('A')  "
                   + " AND T.PLACA = " + txtCodTombo.getText();
        
        if (!Global.administrador &&  operacao == ModeloCadastro.TipoOperacao.insercao) {            
            sql += " AND T.ID_SETOR = " + Global.Usuario.id_setor;
        }

        EddyDataSource.Query qry = acesso.newQuery(sql);
        // The same message is shown whether the plate does not exist, is inactive or belongs to
        // another sector.
        if (!qry.next()) {             
            txtCodTombo.setText("");
            txtTombo.setText("");
            txtCodSetorA.setText("");
            txtSetorA.setText("");
            id_tombo = -1;
            cancela_busca = true;
            Util.mensagemAlerta("O Bem não pertence ao setor do usuário ou está inativo!");
        } else {            
            txtTombo.setText(qry.getString(2).trim());
            id_tombo = Util.extrairInteiro(qry.getInt(1));
            txtCodSetorD.requestFocus();
            cancela_busca = false;
            // Stored codes 1..5 select combo indexes 0..4; for example code 4 selects index 3,
            // RUIM. Any other code leaves the current selection.
            if (qry.getInt("CONSERVACAO") == 1){
                txtConservacao.setSelectedIndex(0);
            }
            else if (qry.getInt("CONSERVACAO") == 2){
                txtConservacao.setSelectedIndex(1);
            }
            else if (qry.getInt("CONSERVACAO") == 3){
                txtConservacao.setSelectedIndex(2);
            }
            else if (qry.getInt("CONSERVACAO") == 4){
                txtConservacao.setSelectedIndex(3);
            }
            else if (qry.getInt("CONSERVACAO") == 5){
                txtConservacao.setSelectedIndex(4);
            }
        }
    }
    /**
     * Plate name and code set by the start-plate search dialog callbacks; both are cleared when a
     * dialog returns no item.
     */
    String nome_tombo = "";
    String cod_tombo = "";
        
        
    /**
     * Name-prefix search for an item; the typed text is upper-cased and gets a trailing % for
     * LIKE. With no match it opens the patrimony search dialog, which non-admin users see limited
     * to their sector; exactly one match fills plate and name directly; several matches change
     * nothing.
     */
    private void buscarPatrimonio(String nome) {

        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                   + " WHERE  UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        // Non-admin users see only items of their own sector; admins see all.
        if (!Global.administrador){            
            sql += " AND T.ID_SETOR = "+Global.Usuario.id_setor;
        }
        sql += " ORDER BY M.NOME";
        System.out.println(sql);
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);

        if (matriz.size() == 0) {

            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
           
        // Dialog callback: a chosen item fills the start plate and name; a null result clears the
        // start plate and the origin sector.
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTombo.setText(patrimonio.getPlaca());
                    txtTombo.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                }
                else {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    txtCodSetorA.setText("");
                    txtSetorA.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        // Sector argument 0 is passed for admins, while other users pass their own sector id.
        if (Global.administrador){
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else{
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, Global.Usuario.id_setor);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            txtCodTombo.setText(Util.extrairStr(lin[0]));
            txtTombo.setText(Util.extrairStr(lin[1]).trim());
        }
    }

      /**
       * Adds one Valor per conservation level, with the description as alias and the code "1".."5"
       * as value. The list order must stay in step with code minus one, because salvarRegistro,
       * buscarPatrimonio and the search callback all convert between codes and indexes that way.
       */
      private void preencherConservacao() {
        String[] siglacons = new String[]{"1", "2", "3", "4", "5"};
        String[] descricaocons = new String[]{"EXCELENTE", "BOM", "REGULAR",
            "RUIM", "INSERVIVEL"};
        for (int i = 0; i < descricaocons.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaocons[i]);
            valor.setValor(siglacons[i]);
            txtConservacao.addItem(valor);
        }
    }

    /**
     * Conservation is currently the only combo this form fills.
     */
    private void preencherCombos() {
        preencherConservacao();
    }
    
    /**
     * The parameter is a transfer id: the query finds the plate of the item on that transfer. No
     * row clears the start plate. In either case the start-plate focus handler then runs to fill
     * the name and conservation.
     */
    private void buscaPlaca(String id_tombamento){
        String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN PATRIMONIO_TRANSFERENCIA E ON E.ID_TOMBAMENTO = T.ID_TOMBAMENTO "
                   + " WHERE E.ID_TRANSFERENCIA = "+id_tombamento;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodTombo.setText("");
        } else {
            txtCodTombo.setText(Util.extrairStr(((Object[]) v.get(0))[0]));
        }
        txtCodTomboFocusLost(null);
    }
    
    /**
     * Caches for the destination sector: the last code queried and the last name shown; the focus
     * handlers skip lookups when the text has not changed.
     */
    private int ult_setor = -1;
    private String ult_setor_str = "";
    
    /**
     * Returns the name of a type 'S' sector, or null when the id has no such sector.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }
    
    /**
     * Prefix search over type 'S' sectors by name, returning {id, name}. Several matches open a
     * list dialog, and its choice is read as soon as setVisible returns; a cancel (index -1) gives
     * null. One match is returned directly; no match gives null. An empty name becomes the pattern
     * '%', which matches every 'S' sector.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                   + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
        sql += " ORDER BY NOME ";
        java.util.Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            final EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }
            // One-slot holder that the dialog callback fills with the chosen row, since the
            // anonymous class cannot assign local variables.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
           
            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);
            if (saida[0] == null && saida[1] == null) {
                return null;
            }
        return saida;
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            String[] saida = new String[2];
            saida[0] = Util.extrairStr(lin[0]);
            saida[1] = Util.extrairStr(lin[1]);
            return saida;
        }
        return null; 
    }
    
    
    /**
     * Blank text is ignored. A found sector fills the destination code and name and updates
     * ult_setor so the code handler will not query it again; no match clears both fields.
     */
    private void buscarSetor(String nome) {

        if (nome == null || nome.trim().isEmpty()) {
            return;
        }
        
        String[] setor = buscarSetor_(nome);
        if (setor != null) {           
            txtCodSetorD.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorD.setText(setor[1]);
        } else {
            txtCodSetorD.setText("");
            txtSetorD.setText("");
        }
    }
    
    /**
     * Same query as buscarSetor(int), used for the origin sector.
     */
    private String buscarSetorA(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }
    
    /**
     * Origin sector by name: a match fills code and name and sets the ult_setorA cache; no match
     * clears both fields. Unlike the destination variant there is no blank-text check.
     */
    private void buscarSetorA(String nome) {
        String[] setorA = buscarSetor_(nome);
        if (setorA != null) {
            txtCodSetorA.setText(setorA[0]);
            ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorA.setText(setorA[1]);
        } else {
            txtCodSetorA.setText("");
            txtSetorA.setText("");
        }
    }

    /**
     * Looks up the final plate among items with ATIVO 'A' or 'B', with no user-sector filter, then
     * requires it to belong to the current stock. A missing plate clears the final fields
     * silently, while another stock's plate shows an alert and refocuses the field. Both outcomes
     * update the id_tombo and cancela_busca shared with the start lookup.
     */
    private void buscarPatrimonioFinal() {
        if (txtCodTomboFinal.getText().length() == 0) {
            return;
        }

        String sql = " SELECT T.PLACA, M.NOME, T.ID_ESTOQUE FROM PATRIMONIO_TOMBAMENTO T "
                   + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                   + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                   + " WHERE T.ATIVO IN ('A', 'B') AND T.PLACA = " + txtCodTomboFinal.getText();
        
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (!qry.next()) {             
            txtCodTomboFinal.setText("");
            txtTomboFinal.setText("");
            txtCodSetorFinal.setText("");
            txtSetorFinal.setText("");
            id_tombo = -1;
            cancela_busca = true;
            
        } else {
            if (Global.id_estoque == qry.getInt(3)){
                txtTomboFinal.setText(qry.getString(2).trim());
                id_tombo = Util.extrairInteiro(qry.getInt(1));
                txtCodSetorD.requestFocus();
                cancela_busca = false;
            }
            else{
                Util.mensagemAlerta("Bem Patrimonial não pertence ao seu estoque. Verifique!");
                cancela_busca = true;
                txtCodTomboFinal.setText("");
                txtCodTomboFinal.requestFocus();
            }
        }
    }
    
    /**
     * Same as preencherSetor but for the final origin fields; its focus handler fills the name or
     * clears the code.
     */
    private void preencherSetorFinal(int id_setor) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR "
                   + "  WHERE ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtCodSetorFinal.setText(qry.getString(1));
            txtCodSetorFinalFocusLost(null);            
        }
    }
    
    /**
     * Same query as buscarSetor(int), used for the final origin sector.
     */
    private String buscarSetorFinal(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }
    
    /**
     * Final origin sector by name; a match fills the final code and name.
     */
    private void buscarSetorFinalNome(String nome) {
        String[] setorA = buscarSetor_(nome);
        if (setorA != null) {
            txtCodSetorFinal.setText(setorA[0]);
            // Writes ult_setorA, the cache that txtCodSetorAFocusLost compares against, not
            // ult_setorF.
            ult_setorA = Integer.parseInt(setorA[0]);
            txtSetorFinal.setText(setorA[1]);
        } else {
            txtCodSetorFinal.setText("");
            txtSetorFinal.setText("");
        }
    }
    
    
    /**
     * Stores the parent sector id of the given origin when it is a type 'S' sector, or "0"
     * otherwise.
     */
    private void localizaSetorPrimarioOrigem(String id_setorO){
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = "+id_setorO;
        EddyDataSource.Query qry_setorS = acesso.newQuery(sql_setorS);
        if (qry_setorS.next()){
            setor_primario_origem = qry_setorS.getString(1);
        }
        else{
            setor_primario_origem = "0";
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify
     * this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Widgets are created first and configured afterwards, so the listeners added below can
        // refer to any of them.
        pnlTopo = new JPanel();
        jLabel8 = new JLabel();
        jSeparator6 = new JSeparator();
        pnlBaixo = new JPanel();
        jSeparator5 = new JSeparator();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();
        btnSalvarNovo = new JButton();
        pnlCentro = new JPanel();
        jLabel3 = new JLabel();
        txtCodigo = new JTextField();
        jLabel5 = new JLabel();
        txtTombo = new JTextField();
        txtRecebedor = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel7 = new JLabel();
        txtConservacao = new JComboBox<>();
        txtData = new EddyFormattedTextField();
        jLabel13 = new JLabel();
        txtSetorA = new JTextField();
        txtCodTombo = new EddyNumericField();
        jLabel6 = new JLabel();
        txtCodSetorD = new EddyNumericField();
        txtSetorD = new JTextField();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel15 = new JLabel();
        txtCodSetorA = new EddyNumericField();
        spTombo = new JButton();
        cbEnviado = new JCheckBox();
        cbRecebido = new JCheckBox();
        jLabel9 = new JLabel();
        txtCodTomboFinal = new EddyNumericField();
        txtTomboFinal = new JTextField();
        spTomboFinal = new JButton();
        jLabel12 = new JLabel();
        txtCodSetorFinal = new EddyNumericField();
        txtSetorFinal = new JTextField();

        // Routes focus that reaches the form to the plate field that fits the current mode.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // Top, bottom and central panels go to NORTH, SOUTH and CENTER, so only the central panel
        // grows with the window.
        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel8.setText("Dados da Requisição de Transferência - Por Lote");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        // The separator stretches to the full width; the title keeps its preferred size at the
        // left.
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(2, 279, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, pnlTopoLayout.createSequentialGroup()
                .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, BorderLayout.NORTH);

        pnlBaixo.setBackground(new Color(255, 255, 255));

        jSeparator5.setBackground(new Color(238, 238, 238));

        btnSalvarFechar.setBackground(new Color(204, 204, 204));
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        // Each button only forwards to its handler; the mnemonics give Alt+F, Alt+C and Alt+O
        // shortcuts.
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
        // Buttons are laid out left to right as Salvar & Novo, Salvar & Fechar, Cancelar, with the
        // separator spanning the panel above them.
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(227, Short.MAX_VALUE))
            .add(2, jSeparator5, GroupLayout.DEFAULT_SIZE, 546, Short.MAX_VALUE)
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
        jLabel3.setText("Nº Transferencia:");

        // Read-only even before the constructor sets it again.
        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio Início:");

        txtTombo.setEditable(false);
        txtTombo.setFont(new Font("Dialog",0,11));
        txtTombo.setName("");
        txtTombo.setPreferredSize(new Dimension(67, 21));
        // Name display for the start plate; it is not editable, and its handlers only forward
        // Enter.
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

        txtRecebedor.setFont(new Font("Dialog",0,11));
        txtRecebedor.setDisabledTextColor(new Color(51, 51, 51));
        // The component name links this field to the RECEBEDOR column registered with the base
        // class.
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
        jLabel11.setText("Data:");

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Setor Origem:");

        txtConservacao.setBackground(new Color(240, 240, 240));
        txtConservacao.setFont(new Font("Dialog",0,11));
        // Disabled and not focusable, so conservation changes only through the plate lookups and
        // search callbacks.
        txtConservacao.setEnabled(false);
        txtConservacao.setFocusable(false);
        txtConservacao.setName("CONSERVACAO");
        txtConservacao.setOpaque(false);
        txtConservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservacaoActionPerformed(evt);
            }
        });
        txtConservacao.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservacaoFocusGained(evt);
            }
        });
        txtConservacao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservacaoKeyPressed(evt);
            }
        });

        txtData.setDisabledTextColor(new Color(51, 51, 51));
        // The mask fixes the dd/MM/yyyy positions that verificaEncerramento reads with substring.
        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        // Leaving the date runs the closed-month and year checks, which may clear it again.
        txtData.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDataFocusLost(evt);
            }
        });
        txtData.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 10));
        jLabel13.setText("Conservação:");

        // Origin name is display-only; it is filled from the code lookup.
        txtSetorA.setEditable(false);
        txtSetorA.setFont(new Font("Dialog",0,11));
        txtSetorA.setDisabledTextColor(new Color(51, 51, 51));
        txtSetorA.setFocusable(false);
        txtSetorA.setName("");
        txtSetorA.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorAFocusLost(evt);
            }
        });
        txtSetorA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorAKeyPressed(evt);
            }
        });

        // Plate input accepts integers only; leaving it triggers the start-plate lookup.
        txtCodTombo.setBackground(new Color(240, 240, 240));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setDisabledTextColor(new Color(51, 51, 51));
        txtCodTombo.setFont(new Font("Dialog",0,11));
        txtCodTombo.setIntegerOnly(true);
        txtCodTombo.setName("");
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

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Setor Destino:");

        txtCodSetorD.setBackground(new Color(250, 250, 250));
        txtCodSetorD.setDecimalFormat("");
        txtCodSetorD.setDisabledTextColor(new Color(51, 51, 51));
        txtCodSetorD.setFont(new Font("Dialog",0,11));
        txtCodSetorD.setIntegerOnly(true);
        // The destination code maps to ID_SETOR_DEPOIS; leaving it resolves the sector name.
        txtCodSetorD.setName("ID_SETOR_DEPOIS");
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

        txtSetorD.setFont(new Font("Dialog",0,11));
        txtSetorD.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        txtSetorD.setDisabledTextColor(new Color(51, 51, 51));
        txtSetorD.setName("");
        txtSetorD.setPreferredSize(new Dimension(67, 21));
        // Leaving the destination name runs a name search, which may open a list of similar
        // sectors.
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

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setDisabledTextColor(new Color(51, 51, 51));
        // Mapped to the OBS column; the focus handlers scroll it into view and send focus back to
        // the start plate when it is left.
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

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        // Origin code is neither editable nor focusable, so only the lookups that run after the
        // start plate fill it.
        txtCodSetorA.setEditable(false);
        txtCodSetorA.setDecimalFormat("");
        txtCodSetorA.setDisabledTextColor(new Color(51, 51, 51));
        txtCodSetorA.setFocusable(false);
        txtCodSetorA.setFont(new Font("Dialog",0,11));
        txtCodSetorA.setIntegerOnly(true);
        txtCodSetorA.setName("ID_SETOR_ANTERIOR");
        txtCodSetorA.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorAFocusLost(evt);
            }
        });
        txtCodSetorA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorAKeyPressed(evt);
            }
        });

        // getResource returns null if the icon is missing from the classpath, so the image must
        // ship under /img.
        spTombo.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        spTombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                spTomboActionPerformed(evt);
            }
        });

        // Sent and received boxes only reflect or confirm status; the save reads only the received
        // box.
        cbEnviado.setBackground(new Color(255, 255, 255));
        cbEnviado.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        cbEnviado.setText("Enviado");

        cbRecebido.setBackground(new Color(255, 255, 255));
        cbRecebido.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        cbRecebido.setText("Recebido/Autorizado");

        jLabel9.setFont(new Font("Dialog", 0, 10));
        jLabel9.setText("Patrimônio Final:");

        // Final plate input; leaving it looks up the item, fills the final origin sector and
        // checks that it is above the start plate.
        txtCodTomboFinal.setBackground(new Color(240, 240, 240));
        txtCodTomboFinal.setDecimalFormat("");
        txtCodTomboFinal.setDisabledTextColor(new Color(51, 51, 51));
        txtCodTomboFinal.setFont(new Font("Dialog",0,11));
        txtCodTomboFinal.setIntegerOnly(true);
        txtCodTomboFinal.setName("");
        txtCodTomboFinal.setSelectedTextColor(new Color(51, 0, 0));
        txtCodTomboFinal.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodTomboFinalFocusLost(evt);
            }
        });
        txtCodTomboFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodTomboFinalKeyPressed(evt);
            }
        });

        txtTomboFinal.setEditable(false);
        txtTomboFinal.setFont(new Font("Dialog",0,11));
        txtTomboFinal.setName("");
        txtTomboFinal.setPreferredSize(new Dimension(67, 21));
        txtTomboFinal.setSelectedTextColor(new Color(51, 0, 0));
        txtTomboFinal.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtTomboFinalFocusLost(evt);
            }
        });
        txtTomboFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtTomboFinalKeyPressed(evt);
            }
        });

        spTomboFinal.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png"))); // NOI18N
        spTomboFinal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                spTomboFinalActionPerformed(evt);
            }
        });
        spTomboFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                spTomboFinalKeyPressed(evt);
            }
        });

        jLabel12.setFont(new Font("Dialog", 0, 10));
        jLabel12.setText("Setor Origem:");

        // Final origin code is display-only and shares the component name ID_SETOR_DEPOIS with the
        // destination code field.
        txtCodSetorFinal.setEditable(false);
        txtCodSetorFinal.setForeground(new Color(51, 0, 0));
        txtCodSetorFinal.setDecimalFormat("");
        txtCodSetorFinal.setDisabledTextColor(new Color(51, 51, 51));
        txtCodSetorFinal.setFont(new Font("Dialog",0,11));
        txtCodSetorFinal.setIntegerOnly(true);
        txtCodSetorFinal.setName("ID_SETOR_DEPOIS");
        txtCodSetorFinal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCodSetorFinalActionPerformed(evt);
            }
        });
        txtCodSetorFinal.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtCodSetorFinalFocusLost(evt);
            }
        });
        txtCodSetorFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodSetorFinalKeyPressed(evt);
            }
        });

        // Final origin name is display-only and cannot take focus.
        txtSetorFinal.setEditable(false);
        txtSetorFinal.setFont(new Font("Dialog",0,11));
        txtSetorFinal.setForeground(new Color(51, 0, 0));
        txtSetorFinal.setFocusable(false);
        txtSetorFinal.setName("");
        txtSetorFinal.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtSetorFinalFocusLost(evt);
            }
        });
        txtSetorFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtSetorFinalKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtSetorFinalKeyReleased(evt);
            }
        });

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        // Horizontally, a right-aligned label column sits beside a column of input rows; the
        // receipt box is offset 71 pixels so it lines up with the fields.
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel7)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel12)
                    .add(jLabel9)
                    .add(jLabel6)
                    .add(jLabel11)
                    .add(jLabel10)
                    .add(jLabel15)
                    .add(cbEnviado, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, txtRecebedor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtCodTomboFinal, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTomboFinal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(spTomboFinal, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(GroupLayout.LEADING, txtCodigo, 0, 1, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, txtCodSetorA, 0, 59, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtSetorA))
                            .add(2, pnlCentroLayout.createSequentialGroup()
                                .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(spTombo, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                                    .add(txtCodSetorFinal, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtSetorFinal)
                                    .add(txtSetorD, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel13)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtConservacao, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE))
                            .add(2, scpObservacao)))
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(71, 71, 71)
                        .add(cbRecebido)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run top to bottom: number, start plate, origin, final plate, final origin,
        // destination, date with conservation, receiver, notes, then the two status boxes.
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
                            .add(jLabel5)
                            .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(txtCodTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .add(txtTombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                    .add(spTombo))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtSetorA, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorA, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(spTomboFinal)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtTomboFinal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(txtCodTomboFinal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel9, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtSetorFinal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSetorFinal, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtCodSetorD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)
                    .add(txtConservacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .add(22, 22, 22)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cbEnviado)
                    .add(cbRecebido))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // The central panel added here is the same one handed to the base class in
        // iniciarCadastro.
        add(pnlCentro, BorderLayout.CENTER);
    }

    /**
     * Enter moves to the next field, as in every key handler of this form.
     */
    private void txtCodSetorAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
       
    /**
     * Last origin code queried; -1 means the next focus loss always queries.
     */
    private int ult_setorA = -1;
    
    /**
     * Queries only when the code differs from the cached one; typing 12 and leaving twice queries
     * once. A found sector fills the name and parent sector; an unknown code clears both fields
     * and resets the cache to -1 so the next attempt queries again.
     */
    private void txtCodSetorAFocusLost(FocusEvent evt) {        
        int setorA_ = (int) Util.tentarExtrairDouble(txtCodSetorA.getText());
        if (ult_setorA != setorA_) {
            ult_setorA = setorA_;
            String setorA = buscarSetorA(setorA_);
            if (setorA != null) {
                txtSetorA.setText(setorA);
                ult_setorA_str = setorA;
                localizaSetorPrimarioOrigem(txtCodSetorA.getText());
            } else {
                txtCodSetorA.setText("");
                txtSetorA.setText("");
                ult_setorA = -1;
            }
        }
    }
    
    private void txtSetorDKeyPressed(KeyEvent evt) {
    }
    
    /**
     * Runs the name search when the name is empty or differs from the last name shown; an empty
     * name then does nothing, because buscarSetor(String) returns on blank text.
     */
    private void txtSetorDFocusLost(FocusEvent evt) {        
        if (txtSetorD.getText().length() == 0 || !txtSetorD.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorD.getText();
            buscarSetor(txtSetorD.getText());
        }
    }
    
    private void txtCodSetorDKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Same cache pattern as the origin code, with ult_setor and ult_setor_str; an unknown or
     * non-'S' code clears the destination fields.
     */
    private void txtCodSetorDFocusLost(FocusEvent evt) {        
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorD.getText());
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetorD.setText(setor);
                ult_setor_str = setor;
            } else {
                txtCodSetorD.setText("");
                txtSetorD.setText("");
                ult_setor = -1;
            }
        }
    }
    
    private void txtRecebedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    private void txtTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    private void txtTomboFocusLost(FocusEvent evt) {
    }
    
    private void txtCodTomboKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Always validates the start plate. Only after construction and in insertion mode, and only
     * when the lookup succeeded, it also reads the item's current sector and makes it the origin,
     * which also resolves the origin name and parent.
     */
    private void txtCodTomboFocusLost(FocusEvent evt) {                
        buscarPatrimonio();
        if(!iniciando && operacao == ModeloCadastro.TipoOperacao.insercao) {
            if (txtCodTombo.getText().length() != 0 && !cancela_busca) {
                String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE  ATIVO = 'A' AND PLACA = " + txtCodTombo.getText();
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (qry.next()) {
                    preencherSetor(qry.getInt(1));
                }
            }
        }
     }
    private void txtSetorAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Last origin name shown, compared by txtSetorAFocusLost before it runs a name search.
     */
    private String ult_setorA_str = "";
    
    /**
     * An empty or changed name triggers a name search; an empty name searches with '%' and can
     * open the list of all 'S' sectors.
     */
    private void txtSetorAFocusLost(FocusEvent evt) {        
        if (txtSetorA.getText().length() == 0 || !txtSetorA.getText().equals(ult_setorA_str)) {
            ult_setorA_str = txtSetorA.getText();
            buscarSetorA(txtSetorA.getText());
        }
    }
    
    private void txtDataKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }    
    
    private void txtConservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    private void txtConservacaoFocusGained(FocusEvent evt) {
        
    }
    
    private void txtConservacaoActionPerformed(ActionEvent evt) {
        
    }
    
    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Whenever the notes area loses focus, focus moves back to the start plate.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        txtCodTombo.requestFocus();
    }
    
    /**
     * Scrolls the central panel so the notes area and its scroll pane are visible.
     */
    private void jtaObservacaoFocusGained(FocusEvent evt) {
	pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
	pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    /**
     * Insertion starts at the start plate; alteration starts at the final plate, since the start
     * side is locked.
     */
    private void formFocusGained(FocusEvent evt) {
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            txtCodTombo.requestFocus();
        } else {
            txtCodTomboFinal.requestFocus();
        }
    }

    /**
     * Both save buttons run the same save; the boolean passed does not change which branch runs.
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
     * Opens the patrimony search for the start plate, limited to the user's sector unless admin. A
     * chosen item fills plate, name and conservation ("1".."5" to indexes 0..4); no choice clears
     * the plate and origin. Focus returns to the plate so that leaving it runs the usual lookup
     * and origin fill.
     */
    private void spTomboActionPerformed(ActionEvent evt) {
        comum.DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTombo.setText(patrimonio.getPlaca());
                    txtTombo.setText(patrimonio.getNome().trim());
                    nome_tombo = patrimonio.getNome();
                    cod_tombo = patrimonio.getPlaca();
                    if (patrimonio.getConservacao().equals("1")){
                        txtConservacao.setSelectedIndex(0);
                    }
                    else if (patrimonio.getConservacao().equals("2")){
                        txtConservacao.setSelectedIndex(1);
                    }
                    else if (patrimonio.getConservacao().equals("3")){
                        txtConservacao.setSelectedIndex(2);
                    }
                    else if (patrimonio.getConservacao().equals("4")){
                        txtConservacao.setSelectedIndex(3);
                    }
                    else if (patrimonio.getConservacao().equals("5")){
                        txtConservacao.setSelectedIndex(4);
                    }
                       
                }
                else {
                    txtCodTombo.setText("");
                    txtTombo.setText("");
                    txtCodSetorA.setText("");
                    txtSetorA.setText("");
                    nome_tombo = "";
                    cod_tombo = "";
                }
            }
        };
        if (Global.administrador){
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        else{
            DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, Global.Usuario.id_setor);
            dlg.requestFocus();
            dlg.setVisible(true);
        }
        txtCodTombo.requestFocus(); 
    }

    /**
     * Every focus loss on the date repeats the closed-month and year checks.
     */
    private void txtDataFocusLost(FocusEvent evt) {
        verificaEncerramento();
    }

    /**
     * Runs the final lookup, then (after construction, in either mode, when the lookup succeeded)
     * fills the final origin sector from the item. Last it clears all final fields when start is
     * not below final; start 200 with final 150 clears them, and salvarRegistro checks the same
     * rule again.
     */
    private void txtCodTomboFinalFocusLost(FocusEvent evt) {
        buscarPatrimonioFinal();
        
        if(!iniciando ) {
            if (txtCodTomboFinal.getText().length() != 0 && !cancela_busca) {
                String sql = "SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE  ATIVO = 'A' AND PLACA = " + txtCodTomboFinal.getText();
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (qry.next()) {
                    preencherSetorFinal(qry.getInt(1));
                }
            }
        }
        
        if (txtCodTombo.getText().length() != 0 && txtCodTomboFinal.getText().length() != 0){
            int placaInicial = Util.extrairInteiro(txtCodTombo.getText());
            int placaFinal = Util.extrairInteiro(txtCodTomboFinal.getText());
            if (placaInicial >= placaFinal){
                Util.mensagemAlerta("Tombo Final não pode ser menor ou igual ao tombo Inicial!");
                txtCodTomboFinal.setText("");
                txtCodSetorFinal.setText("");
                txtTomboFinal.setText("");
                txtSetorFinal.setText("");
            }             
        }
    }

    private void txtCodTomboFinalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtTomboFinalFocusLost(FocusEvent evt) {
        
    }

    private void txtTomboFinalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Final-plate search always passes sector 0, so it is not limited to the user's sector even
     * for non-admins; a null result clears the final plate and final origin fields.
     */
    private void spTomboFinalActionPerformed(ActionEvent evt) {
        comum.DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {            
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    txtCodTomboFinal.setText(patrimonio.getPlaca());
                    txtTomboFinal.setText(patrimonio.getNome().trim());
                    nome_tomboF = patrimonio.getNome();
                    cod_tomboF = patrimonio.getPlaca();
                }
                else {
                    txtCodTomboFinal.setText("");
                    txtTomboFinal.setText("");
                    txtCodSetorFinal.setText("");
                    txtSetorFinal.setText("");
                    nome_tomboF = "";
                    cod_tomboF = "";
                }
            }
        };
        
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
        dlg.requestFocus();
        dlg.setVisible(true);       
        txtCodTomboFinal.requestFocus(); 
    }

    private void spTomboFinalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());   
    }

    private void txtCodSetorFinalActionPerformed(ActionEvent evt) {
        
    }        
    /**
     * Last final origin code queried; -1 forces the next lookup.
     */
    private int ult_setorF = -1;
    
    /**
     * Same cache pattern as the other code handlers; an unknown code clears the final origin
     * fields and resets the cache.
     */
    private void txtCodSetorFinalFocusLost(FocusEvent evt) {        
        int setorF_ = (int) Util.tentarExtrairDouble(txtCodSetorFinal.getText());
        if (ult_setorF != setorF_) {
            ult_setorF = setorF_;
            String setorF = buscarSetorFinal(setorF_);
            if (setorF != null) {
                txtSetorFinal.setText(setorF);
                ult_setorFinal_str = setorF;
            } else {
                txtCodSetorFinal.setText("");
                txtSetorFinal.setText("");
                ult_setorF = -1;
            }
        }
    }

    private void txtCodSetorFinalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Last final origin name, set by the final code handler and by the final name handler.
     */
    private String ult_setorFinal_str = "";
    
    /**
     * The condition reads txtSetorA, while the cache update and the search use txtSetorFinal.
     */
    private void txtSetorFinalFocusLost(FocusEvent evt) {
        if (txtSetorA.getText().length() == 0 || !txtSetorA.getText().equals(ult_setorFinal_str)) {
            ult_setorFinal_str = txtSetorFinal.getText();
            buscarSetorFinalNome(txtSetorFinal.getText());
        }
    }
    
    private void txtSetorFinalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    
    private void txtSetorFinalKeyReleased(KeyEvent evt) {
    }
    
    // Variables declaration - do not modify
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    /**
     * Status boxes: the sent box is checked for new batches and the received box gates the receipt
     * save.
     */
    private JCheckBox cbEnviado;
    private JCheckBox cbRecebido;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JScrollPane scpObservacao;
    private JButton spTombo;
    private JButton spTomboFinal;
    /**
     * Origin, destination and final origin codes are integer-only fields.
     */
    private EddyNumericField txtCodSetorA;
    private EddyNumericField txtCodSetorD;
    private EddyNumericField txtCodSetorFinal;
    /**
     * Start and final plate inputs; salvarRegistro compares them as integers and uses them as the
     * inclusive BETWEEN range.
     */
    private EddyNumericField txtCodTombo;
    private EddyNumericField txtCodTomboFinal;
    private JTextField txtCodigo;
    /**
     * Holds Valor items whose index order must match conservation codes 1..5.
     */
    private JComboBox txtConservacao;
    /**
     * Masked date field; salvarRegistro converts its text with Util.brToJavaDate before quoting it
     * into each insert.
     */
    private EddyFormattedTextField txtData;
    private JTextField txtRecebedor;
    private JTextField txtSetorA;
    private JTextField txtSetorD;
    private JTextField txtSetorFinal;
    private JTextField txtTombo;
    private JTextField txtTomboFinal;
    // End of variables declaration
}
