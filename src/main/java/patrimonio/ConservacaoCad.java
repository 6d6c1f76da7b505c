/*
 * Provides a Swing form, built on ModeloCadastro, that records a change in the conservation state
 * of a patrimony item in PATRIMONIO_CONSERVACAO. The constructor builds the widgets and registers
 * the table, key and internal fields, then opens either an empty insert form or an existing record
 * loaded by key. The user picks an item by placa, either typed or chosen in DlgBuscaPatrimonio,
 * and leaving the placa field runs buscarPatrimonio, which shows the item's name and, on insert,
 * its current conservation. salvarRegistro validates through permitirSalvar and resolves
 * ID_TOMBAMENTO. On insert it also updates the item's row in PATRIMONIO_TOMBAMENTO, and in every
 * case it commits or rolls back the shared transaction. The operacao mode and the iniciando flag
 * decide which of these steps run.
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

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
 * The form works in two modes held in operacao: insert, where the item and its new state can be
 * chosen, and alteration, where those inputs are locked and only the remaining fields of the
 * stored conservation row are rewritten.
 */
@SuppressWarnings("serial")
public class ConservacaoCad extends ModeloCadastro {
	
	
	private int ult_setorA = -1;
	private String ult_setor_str = "";
	private int ult_setor = -1;  
	
	/**
	 * Like the other KeyPressed handlers here, this only passes the typed character to
	 * proximoFoco, so pressing Enter moves focus to the next component.
	 */
	private void txtProcessoKeyPressed(java.awt.event.KeyEvent evt) {                                                     
		proximoFoco(evt.getKeyChar());
    }

	private void txtTomboKeyPressed(java.awt.event.KeyEvent evt){
		proximoFoco(evt.getKeyChar());
	}
    
    private void txtTomboFocusLost(java.awt.event.FocusEvent evt)  {
    	
    }                                    
    
    private void txtCodTomboKeyPressed(java.awt.event.KeyEvent evt)  {
    	proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Leaving the placa field triggers the database lookup; buscaPlaca also calls this with a null
     * event, which is fine because the event is never read.
     */
    private void txtCodTomboFocusLost(java.awt.event.FocusEvent evt) {
    	buscarPatrimonio();
    }
    
	private String ult_setorA_str = "";
	/**
	 * Notified by fechar after the form closes, whether it closed through save or cancel; stays
	 * null unless setCallback was called.
	 */
	private Callback callback;
	/**
	 * Database access used for every query, update, the connection passed to the search dialog and
	 * the base-class constructor.
	 */
	private Acesso acesso;
	/**
	 * Chosen in iniciarCadastro from whether a key was given, and reset to insercao by
	 * novoRegistro; salvarRegistro switches on it and buscarPatrimonio fills the previous state
	 * only in insercao.
	 */
	private ModeloCadastro.TipoOperacao operacao;
	
	private void txtDataKeyPressed(java.awt.event.KeyEvent evt){
		proximoFoco(evt.getKeyChar());
	}
	
	private void txtConservacaoAntesKeyPressed(java.awt.event.KeyEvent evt){
		proximoFoco(evt.getKeyChar());
	}
	
    private void txtConservacaoAntesFocusGained(java.awt.event.FocusEvent evt) {                                                
    }   
    
    private void txtConservacaoAntesActionPerformed(java.awt.event.ActionEvent evt) {                                                    
    }
    
    private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {                                         
    	proximoFoco(evt.getKeyChar());
    }
    
    /**
     * Sends focus back to the placa field, so moving on from the last input with Enter or Tab
     * wraps around to the first one.
     */
    private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {                                        
    	txtCodTombo.requestFocus();
    }                                       

    /**
     * Scrolls the centre panel so that both the text area and its scroll pane are brought into
     * view when the area gets focus.
     */
    private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {                                          
    	pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
    	pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }                                         

    /**
     * Whenever the form itself receives focus, it is passed straight to the placa field, which is
     * the starting input.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {                                 
    	txtCodTombo.requestFocus();
    }                                

	/**
	 * Saves and, on success, clears the form for another insert instead of closing it.
	 */
	private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {       
		salvarRegistro(true);
	}                                                
	
	private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {                                            
		cancelar();
	}                                           

	/**
	 * Saves and, on success, closes the form through fechar.
	 */
	private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {                                                
		salvarRegistro(false);
	}                                               
	    
	/**
	 * Opens the patrimony search dialog; the user's choice reaches the form only through the
	 * callback built here.
	 */
	private void btnMaterialActionPerformed(java.awt.event.ActionEvent evt) {                                            
        
  		DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
			
			// A selected item writes its placa and trimmed name into the fields and keeps the
			// untrimmed values in nome_tombo and cod_tombo; a null choice clears all four.
			public void acao(DlgBuscaPatrimonio.Patrimonio patrimonioSelecionado) {
				
				if (patrimonioSelecionado != null){
					
					txtCodTombo.setText(patrimonioSelecionado.getPlaca()); 
					txtTombo.setText(patrimonioSelecionado.getNome().trim());
					
					nome_tombo = patrimonioSelecionado.getNome();
					cod_tombo = patrimonioSelecionado.getPlaca();
				} else {
					txtCodTombo.setText("");
					txtTombo.setText("");
					
					nome_tombo = "";
					cod_tombo = "";
				}
			} 
		};
		
		// Besides the connection and callback, the dialog receives the current organ id, the stock
		// id from Global and a final 0.
		DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback,Global.Orgao.id,Global.id_estoque,0);
		dlg.requestFocus();
		dlg.setVisible(true);
		
		// Returning focus to the placa field means that leaving it later runs buscarPatrimonio on
		// the chosen placa and fills the previous state.
		txtCodTombo.requestFocus();
    }       
	
	
	/**
	 * Index 4 is the fifth item added by preencherConservacaoDepois, INSERVÍVEL; only that choice
	 * shows the panel for the write-off date and reason.
	 */
	private void txtConservacaoDepoisActionPerformed(java.awt.event.ActionEvent evt) {                                                     
          txtConservacaoDepois.getSelectedIndex();
          
          if (txtConservacaoDepois.getSelectedIndex() == 4){
        	  pnlMotivo.setVisible(true);
          }
          else {
        	  pnlMotivo.setVisible(false);
          }
    }                                            

    private void txtConservacaoDepoisFocusGained(java.awt.event.FocusEvent evt) {                                                
    	
    }                                               

    private void txtConservacaoDepoisKeyPressed(java.awt.event.KeyEvent evt) {                                                
    	
    }                                               

    /**
     * Scrolls the write-off panel so the date field is visible when it receives focus.
     */
    private void txtDataBaixaFocusGained(java.awt.event.FocusEvent evt) {                                         
        pnlMotivo.scrollRectToVisible(txtDataBaixa.getBounds());    
    }                                        

    private void txtDataBaixaKeyPressed(java.awt.event.KeyEvent evt) {                                        
       proximoFoco(evt.getKeyChar());
    }                                       

    private void txtMotivoActionPerformed(java.awt.event.ActionEvent evt) {                                          
        
    }                                         

    /**
     * Scrolls the write-off panel so the reason field is visible when it receives focus.
     */
    private void txtMotivoFocusGained(java.awt.event.FocusEvent evt) {                                      
        pnlMotivo.scrollRectToVisible(txtMotivo.getBounds());
    }                                     

    private void txtMotivoFocusLost(java.awt.event.FocusEvent evt) {                                   
        
    }                                  

    private void txtMotivoKeyPressed(java.awt.event.KeyEvent evt) {                                     
        proximoFoco(evt.getKeyChar());
    }                                    

    /**
     * Only warns when the write-off year differs from Global.exercicio; permitirSalvar repeats the
     * same test and blocks the save.
     */
    private void txtDataBaixaFocusLost(java.awt.event.FocusEvent evt) {                                       
       if (!Util.isDate(txtDataBaixa.getText())) return;
       // With the "##/##/####" mask the text is day/month/year, so characters 6 to 9 are the
       // four-digit year.
       int id_exerc = Util.extrairInteiro(txtDataBaixa.getText().substring(6,10));
       if ( id_exerc != Global.exercicio) {
    	   Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
       }
    } 
    
    //Vars
    private int id_tombo = -1;
    /**
     * True while the constructor runs, so the buscarPatrimonio called through buscaPlaca does not
     * overwrite the previous state and write-off fields of a record being loaded.
     */
    private boolean iniciando = true;
    /**
     * Set to true after a placa lookup finds nothing and to false after one succeeds.
     */
    private boolean cancela_busca = false;
    /**
     * Filled by localizaSetorPrimarioOrigem with a parent sector id, or "0" when no matching
     * sector row exists.
     */
    private String setor_primario_origem = "";
    /**
     * Internal key field; salvarRegistro puts the next ID_CONSERVA here before generating the
     * insert SQL.
     */
    CampoValor campoId_chave;
    /**
     * Internal field that receives the ID_TOMBAMENTO found for the typed placa before the insert
     * or update SQL is generated.
     */
    CampoValor campoId_tombo;
    
    
    /**
     * valorChavePrimaria is null for a new record, or holds the ID_CONSERVA of an existing one in
     * its first element.
     */
    public ConservacaoCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        // The widgets must exist before iniciarCadastro, which registers pnlCentro and writes into
        // the fields.
        initComponents();
        txtCodigo.setEditable(false);
        
        
        iniciarCadastro(valorChavePrimaria);
        // Clearing the flag only after loading lets later placa lookups fill the previous
        // conservation state again.
        iniciando = false;
    }   
    
    /**
     * Registers the table, its primary key and the internal fields with ModeloCadastro, fills the
     * combos, and then sets up either insert or edit mode.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
    	super.setTabela("PATRIMONIO_CONSERVACAO");
        super.getChavePrimaria().addCampo("ID_CONSERVA", 12, null);
        // A null array leaves the form without a key, which is the insert case tested below.
        super.setValor(valorChavePrimaria);

        // These two fields are kept by the base class and set in code rather than by a visible
        // input.
        campoId_chave = super.addCampoInterno("ID_CONSERVA", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
        
        // Hands the centre panel to the base class, which is then used with preencherCampos and
        // the SQL generation calls.
        super.addContainer(pnlCentro);
        

        preencherCombos();
        iniciarCases();
        // The previous state cannot be edited by hand; it is filled from the stored item by the
        // placa lookup.
        txtConservacaoAntes.setEditable(false);
        txtConservacaoAntes.setEnabled(false);
        // A new record starts with the logged-in user's name and today's date shown in the
        // read-only inclusion fields.
        if (valorChavePrimaria == null){
  			txtUsuario.setText(Global.Usuario.nome);
			txtUsuarioDT.setText(Util.hoje());
        	operacao = TipoOperacao.insercao;
       } else {

			operacao = TipoOperacao.alteracao;
			// Loads the stored record into the registered fields before the placa and panel
			// visibility are worked out from them.
			super.preencherCampos(true);
			
			// Shows the record key in the read-only number field.
			txtCodigo.setText(valorChavePrimaria[0]);
			
			// Fills the placa from the item linked to this conservation row; iniciando is still
			// true, so the loaded previous state is kept.
			buscaPlaca(valorChavePrimaria[0]);
			
			
			// Same rule as the new-state action handler: the write-off panel is shown only when
			// the loaded new state is INSERVÍVEL.
			if (txtConservacaoDepois.getSelectedIndex() == 4){
	      	  pnlMotivo.setVisible(true);
	        }
	        else {
	      	  pnlMotivo.setVisible(false);
	        }
			
			// In edit mode the item and its new state are fixed, since alteration does not update
			// PATRIMONIO_TOMBAMENTO again.
			txtConservacaoDepois.setEditable(false);
			txtConservacaoDepois.setEnabled(false);
			txtCodTombo.setEditable(false);
			txtCodTombo.setEnabled(false);
			btnMaterial.setEnabled(false);
		}
        
    }
    
    /**
     * Key listener that turns a text field's contents to upper case each time a key is released.
     */
    private KeyListener maiusculo = new KeyListener(){
    	public void keyPressed(KeyEvent e) {
    	}

    	public void keyTyped(KeyEvent e) {        
    	}
    	public void keyReleased(KeyEvent e) {
    		// The cast assumes the source is a JTextField; iniciarCases attaches this listener to
    		// txtProcesso.
    		JTextField source = (JTextField)e.getSource();
    		String data = source.getText();
    		source.setText("");
    		source.validate();
    		
    		data = data.toUpperCase();
    		source.setText(data);
    		source.validate();
    	}
    };
    
    /**
     * Adds the upper-case listener to the process number field.
     */
    private void iniciarCases(){
   		txtProcesso.addKeyListener(maiusculo);
    }
   
	
    /**
     * Closes without saving; fechar still notifies the callback.
     */
    private void cancelar(){
    	fechar();
   }
	
	/**
	 * Validates the form, resolves the item's ID_TOMBAMENTO from the placa, then runs the insert
	 * or alteration inside the current transaction and commits only when exactly one row of the
	 * form's table was written.
	 */
	public void salvarRegistro(boolean inserirNovo) 
    {
    	//Verificar se pode salvar
    	
    	if (!permitirSalvar()){
    		return;
    	}
    	
    	String id_tombo = "";
    	
        //Buscar o ID_TOMBAMENTO da Placa.
    	String placa = placaInformada();
    	if (placa != null) {
	    	// Because the placa holds only digits it is placed unquoted as a number; only items
	    	// whose ATIVO is 'A' or 'B' are matched.
	    	String sql_loc = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " +  placa + " AND ATIVO IN ('A', 'B')"; 
	    	EddyDataSource.Query qry_loc = acesso.newQuery(sql_loc);
	    	if (qry_loc.next()){
	    		id_tombo = qry_loc.getString(1);
	    		// The found id goes both into the local string, tested on insert, and into the
	    		// internal field used by the generated SQL.
	    		campoId_tombo.setValor(qry_loc.getString(1));
	    	}
    	}
    	
    	// Only the count from the insert or alteration of the conservation row is kept here; the
    	// item update does not add to it.
    	int registrosAfetados = 0;
    	try{
	    	switch (operacao)
	    	{
	    		case insercao:
	    			// The new key is the current maximum plus one; for example, a maximum of 41
	    			// gives 42.
	    			String sql_ultimo = "SELECT MAX(ID_CONSERVA) AS ULTIMO FROM PATRIMONIO_CONSERVACAO ";
	    			EddyDataSource.Query qry = acesso.newQuery(sql_ultimo);
	    			qry.next();
	    			int ultimo =  qry.getInt("ULTIMO") + 1; 
	    			campoId_chave.setValor(ultimo);
	    			
	    			// The item's own row is changed only when the placa matched an active or
	    			// written-off item.
	    			if (!id_tombo.equals("")){
	    				// The selected item's text is compared with the descriptions added by
	    				// preencherConservacaoDepois to get codes 1 to 5 in the same order.
	    				String nome_cons = txtConservacaoDepois.getSelectedItem().toString();
	    				String id_cons = "";
	    				String baixa = "A";
	    				
	    				if (nome_cons.equals("EXCELENTE"))
	    					id_cons = "1";
	    				if (nome_cons.equals("BOM"))
		    				id_cons = "2";
	    				if (nome_cons.equals("REGULAR"))
		    				id_cons = "3";
	    				if (nome_cons.equals("RUIM"))
		    				id_cons = "4";
	    				// INSERVÍVEL is the one state that also marks the item as written off,
	    				// with ATIVO set to 'B'.
	    				if (nome_cons.equals("INSERVÍVEL")){
		    				id_cons = "5";
		    				baixa = "B";
	    				}
	    				if (baixa.equals("B")){
	    					// A written-off item also gets the reason and the write-off date,
	    					// converted with Util.parseSqlDate, in the same statement.
	    					String update = " UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = " + Util.quotarStr(baixa) + ", CONSERVACAO = " + id_cons + ", MOTIVO = " + Util.quotarStr(txtMotivo.getText()) + ", DT_BAIXA = " + Util.parseSqlDate(txtDataBaixa.getText()) + " WHERE ID_TOMBAMENTO = " + id_tombo;
	    					acesso.executarUpdate(getTransacao(), update);
	    				} else {
	    					// Any other state sets ATIVO to 'A' and stores only the new
	    					// conservation code.
	    					String update = " UPDATE PATRIMONIO_TOMBAMENTO SET ATIVO = " + Util.quotarStr(baixa) + ", CONSERVACAO = " + id_cons + " WHERE ID_TOMBAMENTO = " + id_tombo;
	    					acesso.executarUpdate(getTransacao(), update);
	    				}
	    			}
	    			
	    			// The internal key and item fields were set above, so the generated insert
	    			// includes them; this statement is issued on the same getTransacao() as the
	    			// item update.
	    			String sql = super.gerarSqlInsercao();
	    			
	    			registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
	    			break;
	    		case alteracao:
	    			// Alteration rewrites only the conservation row through the base class; the
	    			// item row in PATRIMONIO_TOMBAMENTO is left as it is.
	    			sql = super.gerarSqlAlteracao();
	    			registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
	    			break;
	    		
	    	}
	    	
	    	// Zero rows is treated as a failure and goes to the catch block; exactly one row
	    	// commits; more than one rolls back before throwing.
	    	if (registrosAfetados == 0) {
	    		throw new Exception("O registro não foi salvo.");
	    	} else if (registrosAfetados == 1){
	        	getTransacao().commit();
	    	} else if (registrosAfetados > 1){
	    		getTransacao().rollback();
	    		throw new Exception("Múltiplos registros afetados.");
	    	}
	    	
    	} catch(Exception e){
    		// On any failure the transaction is rolled back and the error is shown; a fresh
    		// transaction is then opened so the form can be saved again without reopening.
    		try {
				getTransacao().rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
    		Util.erro("Falha ao salvar registro.", e);
    		novaTransacao();
    		return;
    	}
    	// Reached only after a commit; the flag chosen by the button decides between a blank form
    	// and closing.
    	if (inserirNovo) {
    		novoRegistro();
    	} else {
    		fechar();
    	}
    }
	
	/**
	 * Resets the form to insert mode after a successful save and keeps the window open.
	 */
	private void novoRegistro(){
        operacao = ModeloCadastro.TipoOperacao.insercao;
        // Clearing the key is what makes the next save an insert instead of an alteration of the
        // record just saved.
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        txtUsuario.setText(Global.Usuario.nome);
        txtUsuarioDT.setText(Util.hoje());
        // Re-enables the inputs that edit mode locks, since the form may have been opened on an
        // existing record.
        txtConservacaoDepois.setEditable(true);
        txtConservacaoDepois.setEnabled(true);
        txtCodTombo.setEditable(true);
        txtCodTombo.setEnabled(true);
        btnMaterial.setEnabled(true);
        // The previous transaction was committed, so a new one is opened for the next save.
        novaTransacao();
        txtCodTombo.requestFocus();
    }
	
	/**
	 * Closes through the base class first, then tells the caller, if it registered a callback,
	 * that the form has gone.
	 */
	@Override
	public void fechar() {
        super.fechar();
        
        if (callback != null){
        	callback.acao();
        }
    }
	
	 /**
	  * Checks the inputs in a fixed order and stops at the first problem, showing a message and,
	  * for some checks, moving focus to the field concerned.
	  */
	 private boolean permitirSalvar(){
		 int id_exercBaixa = 0;
		// The write-off year stays 0 unless the date field holds a valid date; the later check
		// runs only when it does.
		if (Util.isDate(txtDataBaixa.getText())){
			id_exercBaixa = Util.extrairInteiro(txtDataBaixa.getText().substring(6, 10));
	    }
	     //Verificar se alguma conservação foi selecionada
	     txtConservacaoDepois.getSelectedIndex();
	     
	     // Nothing is selected after the combos are filled, so a new state must be picked before
	     // saving.
	     if (txtConservacaoDepois.getSelectedIndex() == -1) {
			      Util.mensagemAlerta("É necessário selecionar o status de conservação posterior!");
			      txtConservacaoDepois.requestFocus();
				  return false;
	     }
	     // For INSERVÍVEL, at index 4, a valid write-off date and a non-empty reason are both
	     // required.
	     if (txtConservacaoDepois.getSelectedIndex() == 4 && !Util.isDate(txtDataBaixa.getText())
	    		 )
		      {
				 Util.mensagemAlerta("É necessário digitar a data da Baixa!");
				 txtDataBaixa.requestFocus();
		         return false;
		      }
	     if (txtConservacaoDepois.getSelectedIndex() == 4 && txtMotivo.getText().length() == 0
	    		 )
		      {
				 Util.mensagemAlerta("É necessário digitar o motivo da Baixa!");
				 txtMotivo.requestFocus();
		         return false;
		      }
	     // An empty placa field blocks the save; the text is not looked up again here.
	     if (txtCodTombo.getText().length() == 0 
	          )
	      {
			 Util.mensagemAlerta("Selecione o Bem Patrimonial!");
	         return false;
	      }
	     // Unlike the focus-lost warning, a write-off year different from Global.exercicio blocks
	     // the save.
	     if (Util.isDate(txtDataBaixa.getText()) && (id_exercBaixa != Global.exercicio)){
	    	 Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
	    	 return false;
	     }
	     // The date of the conservation change is required and must be a valid date.
	     if (!Util.isDate(txtData.getText())){
	    	 Util.mensagemAlerta("É necessário o preenchimento da data!");
	    	 return false;
	     }
	      
	      
		return true;
	}

 
	/**
	 * Returns the callback that fechar will notify, or null if none was set.
	 */
	public Callback getCallback() {
		return callback;
	}
	
	/**
	 * Registers the object whose acao method fechar calls after the form closes.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	
	/**
	 * Moves focus to the next component when the typed character is Enter; VK_ENTER equals the
	 * '\n' character that Enter produces, and other keys do nothing.
	 */
	private void proximoFoco(char tecla){
		if (tecla == KeyEvent.VK_ENTER) {
			// The focus owner is taken from the window holding this form, so the form must already
			// be inside a Window when a key is typed.
			java.awt.Component c = ((java.awt.Window) getTopLevelAncestor()).getFocusOwner();
			c.transferFocus();
		}
	}
	
	/**
	 * Returns the trimmed placa when it is made only of the digits 0 to 9, or null otherwise; for
	 * example " 0123 " gives "0123", while "12A" or blank text gives null.
	 */
	private String placaInformada() {
		String placa = txtCodTombo.getText().trim();
		if (placa.length() == 0) return null;
		for (int i = 0; i < placa.length(); i++) {
			char c = placa.charAt(i);
			if (c < '0' || c > '9') return null;
		}
		return placa;
	}
	
	/**
	 * Looks up the typed placa and shows the item's name; when inserting after construction it
	 * also selects the item's current conservation and, for a written-off item, loads its
	 * write-off date and reason.
	 */
	private void buscarPatrimonio (){
		// An empty field returns at once, so fields filled by an earlier lookup are kept.
		if (txtCodTombo.getText().length() == 0) return;
		
		String placa = placaInformada();
		EddyDataSource.Query qry = null;
		// Text that is not all digits leaves the query null, which falls into the branch that
		// clears the fields.
		if (placa != null) {
			// The joins with the material and stock balance tables can yield several rows for one
			// placa; only the first row is read below.
			String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO T "+
							" INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+
							" INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "+
							" WHERE T.ATIVO IN ('A', 'B') " + 
							" AND T.PLACA = " + placa;
			
			qry = acesso.newQuery(sql);
		}
		
		if (qry != null && qry.next()) {
			// The material name, column 2, is shown trimmed.
			txtTombo.setText(qry.getString(2).trim());
			id_tombo = Util.extrairInteiro(qry.getInt(1));
			// Skipped during construction and in edit mode, so the previous state loaded from an
			// existing record is not replaced.
			if (!iniciando && operacao == ModeloCadastro.TipoOperacao.insercao ){
			    //pesquisar  conservação antes
	    		if (qry.getString(3).equals("1"))
	    			txtConservacaoAntes.setSelectedIndex(0);
	    		else if (qry.getString(3).equals("2"))
	    			txtConservacaoAntes.setSelectedIndex(1);
	    		else if (qry.getString(3).equals("3"))
	    			txtConservacaoAntes.setSelectedIndex(2);
	    		else if (qry.getString(3).equals("4"))
	    			txtConservacaoAntes.setSelectedIndex(3);
	    		else if (qry.getString(3).equals("5")){
	    			
	    			txtConservacaoAntes.setSelectedIndex(4);
	    			// For a written-off item the date and reason are read again by ID_TOMBAMENTO,
	    			// column 4, and shown in the write-off panel.
	    			String sql_baixa = "SELECT DT_BAIXA, MOTIVO FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + qry.getString(4);
	    			EddyDataSource.Query qry_baixa = acesso.newQuery(sql_baixa);
	    			if (qry_baixa.next()){
	    				txtMotivo.setText(qry_baixa.getString(2));
	    				// The stored date is converted with Util.parseSqlToBrDate before being
	    				// shown in the masked field.
	    				txtDataBaixa.setText(Util.parseSqlToBrDate(qry_baixa.getString(1)));
	    			}
    				// The panel is shown even if no write-off row was found, so the user can fill
    				// it in.
    				pnlMotivo.setVisible(true);
	    		}
	    			
			}
			cancela_busca = false;
		} else {
			// No matching active or written-off item: the placa, name and previous state are
			// cleared so a stale item cannot stay on screen.
			txtCodTombo.setText("");
			txtTombo.setText("");
			txtConservacaoAntes.setSelectedIndex(-1);
			id_tombo = -1;
    		cancela_busca = true;
		}
	}
	
	
    /**
     * The untrimmed name and placa last chosen in the search dialog, or empty strings after an
     * empty choice.
     */
    String nome_tombo = "";
	String cod_tombo = "";
	

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every widget first; listeners, fonts and layouts are set on them afterwards.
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
        txtProcesso = new JTextField();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        txtConservacaoAntes = new JComboBox<Object>();
        txtData = new EddyFormattedTextField();
        jLabel13 = new JLabel();
        txtCodTombo = new EddyNumericField();
        scpObservacao = new JScrollPane();
        jtaObservacao = new JTextArea();
        jLabel15 = new JLabel();
        btnMaterial = new JButton();
        jLabel14 = new JLabel();
        txtConservacaoDepois = new JComboBox<Object>();
        pnlMotivo = new JPanel();
        txtDataBaixa = new EddyFormattedTextField();
        jLabel16 = new JLabel();
        txtMotivo = new JTextField();
        jLabel4 = new JLabel();
        txtUsuarioDT = new JTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtUsuario = new JTextField();

        // Focus given to the form itself is redirected to the placa field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        // The form is split into three regions: a header on top, the buttons at the bottom and the
        // data panel in the centre.
        setLayout(new BorderLayout());

        // The header shows a bold title over a green separator.
        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Dados para alteração da conservação");

        jSeparator6.setBackground(new Color(238, 238, 238));
        jSeparator6.setForeground(new Color(0, 102, 0));

        // The header layout stretches the separator across the full width and leaves the title at
        // its natural size.
        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .add(2, 301, Short.MAX_VALUE))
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
        // Each button forwards to a handler above, which calls salvarRegistro or cancelar.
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

        // The buttons are laid out in a row, with the separator across the top of the panel.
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
                .addContainerGap(185, Short.MAX_VALUE))
            .add(2, jSeparator5, GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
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

        // The centre panel holds every data input and is the container handed to the base class.
        pnlCentro.setBackground(new Color(255, 255, 255));

        jLabel3.setFont(new Font("Dialog", 0, 10));
        jLabel3.setText("Nº Transferencia:");

        // The record number is shown but never typed in.
        txtCodigo.setEditable(false);
        txtCodigo.setName("");
        txtCodigo.setPreferredSize(new Dimension(128, 21));

        jLabel5.setFont(new Font("Dialog", 0, 10));
        jLabel5.setText("Patrimônio:");

        // The item name is read-only; it is filled by the placa lookup or by the search dialog.
        txtTombo.setEditable(false);
        txtTombo.setFont(new Font("Dialog", 0, 11));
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

        txtProcesso.setFont(new Font("Dialog", 0, 11));
        // Inputs given a column-style name, such as this one, differ from display-only fields,
        // whose name is set to an empty string.
        txtProcesso.setName("PROCESSO");
        txtProcesso.setPreferredSize(new Dimension(67, 21));
        txtProcesso.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtProcessoKeyPressed(evt);
            }
        });

        jLabel10.setFont(new Font("Dialog", 0, 10));
        jLabel10.setText("Processo:");

        jLabel11.setFont(new Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        // The previous-state combo is wired to handlers, though iniciarCadastro disables it.
        txtConservacaoAntes.setFont(new Font("Dialog", 0, 11));
        txtConservacaoAntes.setName("CONSERVACAO_ANTES");
        txtConservacaoAntes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservacaoAntesActionPerformed(evt);
            }
        });
        txtConservacaoAntes.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservacaoAntesFocusGained(evt);
            }
        });
        txtConservacaoAntes.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservacaoAntesKeyPressed(evt);
            }
        });

        // The mask fixes the day/month/year layout that the year extraction in this form relies
        // on.
        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        txtData.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel13.setFont(new Font("Dialog", 0, 10));
        jLabel13.setText("Conservação Antes:");

        // The placa field accepts whole numbers only, and losing focus runs the lookup.
        txtCodTombo.setBackground(new Color(250, 250, 250));
        txtCodTombo.setDecimalFormat("");
        txtCodTombo.setFont(new Font("Dialog", 0, 11));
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

        // Observations go in a five-row text area inside a scroll pane; leaving it sends focus
        // back to the placa field.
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

        jLabel15.setFont(new Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        // The search button's icon is loaded from the classpath.
        btnMaterial.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
        btnMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMaterialActionPerformed(evt);
            }
        });

        jLabel14.setFont(new Font("Dialog", 0, 10));
        jLabel14.setText("Conservação Depois:");

        // The new-state combo shows or hides the write-off panel when its selection changes.
        txtConservacaoDepois.setFont(new Font("Dialog", 0, 11));
        txtConservacaoDepois.setName("CONSERVACAO_DEPOIS");
        txtConservacaoDepois.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtConservacaoDepoisActionPerformed(evt);
            }
        });
        txtConservacaoDepois.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtConservacaoDepoisFocusGained(evt);
            }
        });
        txtConservacaoDepois.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtConservacaoDepoisKeyPressed(evt);
            }
        });

        // The bordered panel holds the write-off date and reason; visibility is toggled elsewhere
        // according to the new state.
        pnlMotivo.setBackground(new Color(255, 255, 255));
        pnlMotivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // The write-off date uses the same mask as the main date; its focus-lost handler checks
        // the year.
        txtDataBaixa.setForeground(new Color(0, 0, 255));
        txtDataBaixa.setFont(new Font("Dialog", 1, 11));
        txtDataBaixa.setMask("##/##/####");
        txtDataBaixa.setName("DATA_BAIXA");
        txtDataBaixa.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtDataBaixaFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtDataBaixaFocusLost(evt);
            }
        });
        txtDataBaixa.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataBaixaKeyPressed(evt);
            }
        });

        jLabel16.setFont(new Font("Dialog", 0, 12));
        jLabel16.setForeground(new Color(0, 0, 255));
        jLabel16.setText("Motivo da Baixa:");

        // The reason field shares the blue bold style of the write-off panel.
        txtMotivo.setFont(new Font("Dialog", 1, 11));
        txtMotivo.setForeground(new Color(0, 0, 255));
        txtMotivo.setName("MOTIVO");
        txtMotivo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMotivoActionPerformed(evt);
            }
        });
        txtMotivo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtMotivoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtMotivoFocusLost(evt);
            }
        });
        txtMotivo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMotivoKeyPressed(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 12));
        jLabel4.setForeground(new Color(0, 0, 255));
        jLabel4.setText("Data da Baixa:");

        // The write-off panel lays out the date label, date, reason label and a stretching reason
        // field in one row.
        GroupLayout pnlMotivoLayout = new GroupLayout(pnlMotivo);
        pnlMotivo.setLayout(pnlMotivoLayout);
        pnlMotivoLayout.setHorizontalGroup(
            pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlMotivoLayout.createSequentialGroup()
                .add(13, 13, 13)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtDataBaixa, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel16)
                .add(3, 3, 3)
                .add(txtMotivo, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlMotivoLayout.setVerticalGroup(
            pnlMotivoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlMotivoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlMotivoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtDataBaixa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(jLabel16)
                    .add(txtMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The inclusion date and user fields are read-only and filled in code for new records.
        txtUsuarioDT.setEditable(false);
        txtUsuarioDT.setName("USUARIO_DT");
        txtUsuarioDT.setPreferredSize(new Dimension(128, 21));

        jLabel6.setFont(new Font("Dialog", 0, 10));
        jLabel6.setText("Data Inc.:");

        jLabel7.setFont(new Font("Dialog", 0, 10));
        jLabel7.setText("Usuário Inc.:");

        txtUsuario.setEditable(false);
        txtUsuario.setName("USUARIO");
        txtUsuario.setPreferredSize(new Dimension(128, 21));

        // The centre layout has a right-aligned label column beside rows for number and item,
        // previous and new state, date and process, the write-off panel, observations, and
        // inclusion user and date.
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, pnlMotivo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel3)
                            .add(jLabel15)
                            .add(jLabel5)
                            .add(jLabel13)
                            .add(jLabel11)
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtUsuario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(18, 18, 18)
                                .add(jLabel6)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtUsuarioDT, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel10)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(txtConservacaoAntes, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel14)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtConservacaoDepois, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(scpObservacao)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(1, txtCodigo, 0, 1, Short.MAX_VALUE)
                                    .add(1, txtCodTombo, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtTombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnMaterial, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Vertically the write-off panel sits between the date row and the observations, so hiding
        // it pulls the rows below upward.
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
                    .add(btnMaterial))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtConservacaoAntes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtConservacaoDepois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(jLabel13))
                .add(4, 4, 4)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(txtProcesso, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlMotivo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel6)
                        .add(txtUsuarioDT, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(txtUsuario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel7)))
                .addContainerGap(47, Short.MAX_VALUE))
        );

        // The centre panel is added last, filling the space between the header and the buttons.
        add(pnlCentro, BorderLayout.CENTER);
    }
    
    private JButton btnCancelar;
    private JButton btnMaterial;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    /**
     * Shown only while the new state is INSERVÍVEL.
     */
    private JPanel pnlMotivo;
    private JPanel pnlTopo;
    private JScrollPane scpObservacao;
    /**
     * Holds the placa typed or chosen; its text drives the lookups and the save.
     */
    private EddyNumericField txtCodTombo;
    private JTextField txtCodigo;
    /**
     * Both combos hold Valor items built by the preencher methods, in the order of codes 1 to 5.
     */
    private JComboBox txtConservacaoAntes;
    private JComboBox txtConservacaoDepois;
    private EddyFormattedTextField txtData;
    private EddyFormattedTextField txtDataBaixa;
    private JTextField txtMotivo;
    private JTextField txtProcesso;
    private JTextField txtTombo;
    private JTextField txtUsuario;
    private JTextField txtUsuarioDT;
   
	/**
	 * Searches items whose material name starts with the given text: no match opens the search
	 * dialog, and exactly one match fills the placa and name.
	 */
	private void buscarPatrimonio(String nome) {
       
		// The name is upper-cased and given a trailing % to make a prefix match, then quoted with
		// Util.quotarStr.
		String sql = "SELECT T.PLACA, M.NOME, T.CONSERVACAO FROM PATRIMONIO_TOMBAMENTO T "+
						" INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+
						" INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "+
						" WHERE UPPER(NOME) LIKE "+ Util.quotarStr(nome.toUpperCase()+'%');
				

        sql = sql + " ORDER BY M.NOME";       
        // The finished SQL is printed to standard output before it runs.
        System.out.println(sql);
        Vector matriz = new Vector();
        acesso.getMatrizPura(sql, matriz);
        // With no rows, the user is sent to the full search dialog instead.
        if (matriz.size() == 0){
        	EddyListModel mdl = new EddyListModel();
        	for (int i=0; i<matriz.size(); i++){
 		
        		mdl.addElement(((Object[])matriz.get(i))[1].toString());
        	}
        	

   			// Same callback as the search button's, except that a null choice also clears the
   			// previous-state combo.
   			DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
   				
   				public void acao(DlgBuscaPatrimonio.Patrimonio patrimonioSelecionado) {
   					
   					if (patrimonioSelecionado != null){
   						txtCodTombo.setText(patrimonioSelecionado.getPlaca()); 
						txtTombo.setText(patrimonioSelecionado.getNome().trim());
						
						nome_tombo = patrimonioSelecionado.getNome();
						cod_tombo = patrimonioSelecionado.getPlaca();
   					} else {
   						txtCodTombo.setText("");
   						txtTombo.setText("");
						txtConservacaoAntes.setSelectedIndex(-1);
   						
						nome_tombo = "";
						cod_tombo = "";
   					}
   				} 
   			};
   			
			DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback,Global.Orgao.id,Global.id_estoque,0);
			dlg.requestFocus();
			dlg.setVisible(true);
			

       	} else
       	if (matriz.size()==1){
        	// A single match fills the placa from column 1 and the trimmed name from column 2;
        	// with more than one match nothing changes.
        	Object[] lin = (Object[])matriz.get(0);

        	txtCodTombo.setText(Util.extrairStr(lin[0]));
        	txtTombo.setText(Util.extrairStr(lin[1]).trim());
       	}
	}

    /**
     * Adds the five states as Valor items, each with its description as alias and codes "1" to "5"
     * as value, so index i holds code i + 1.
     */
    private void preencherConservacaoDepois(){
    	String   siglacons[]= new String[]{"1","2","3","4","5"};
    	String descricaocons[]= new String[]{"EXCELENTE","BOM","REGULAR", "RUIM","INSERVÍVEL"};
    	for (int i=0; i<descricaocons.length;i++){
			Valor valor = new Valor();
    		valor.setAlias(descricaocons[i]);   		
    		valor.setValor(siglacons[i]);  
    		txtConservacaoDepois.addItem(valor);
    	    // Adding the first item to an empty combo selects it, so the selection is reset on
    	    // each pass and the combo ends with nothing selected.
    	    txtConservacaoDepois.setSelectedIndex(-1);
    	}  		
    	
    }
   
    /**
     * Builds the same five items for the previous-state combo, so buscarPatrimonio can select them
     * by index.
     */
    private void preencherConservacaoAntes(){
    	String   siglacons[]= new String[]{"1","2","3","4","5"};
    	String descricaocons[]= new String[]{"EXCELENTE","BOM","REGULAR", "RUIM","INSERVÍVEL"};
    	for (int i=0; i<descricaocons.length;i++){
			Valor valor = new Valor();
    		valor.setAlias(descricaocons[i]);   		
    		valor.setValor(siglacons[i]);  
    		txtConservacaoAntes.addItem(valor); 
    	    txtConservacaoAntes.setSelectedIndex(-1); 	
    	}
    	
    }
    
	/**
	 * Fills both state combos.
	 */
	private void preencherCombos(){	
		preencherConservacaoAntes();
		preencherConservacaoDepois();	
		
	}
	
	/**
	 * Finds the placa of the item linked to the given conservation id and shows it, or clears the
	 * field when there is no link.
	 */
	private void buscaPlaca(String id){
		String sql = " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T "+
				" INNER JOIN PATRIMONIO_CONSERVACAO C ON C.ID_TOMBAMENTO = T.ID_TOMBAMENTO " +
				" WHERE C.ID_CONSERVA = " + id; 
		// Only the first column of the first row is used.
		Vector v = acesso.getMatrizPura(sql);
		if (v.isEmpty()){
			txtCodTombo.setText("");
		} else {
			txtCodTombo.setText(Util.extrairStr(((Object[])v.get(0))[0]));
		}
		// Runs the same lookup as leaving the placa field, which shows the item's name for the
		// loaded record.
		txtCodTomboFocusLost(null);
	}
	
	/**
	 * Stores the ID_PARENTE of the given sector when it is of type 'S', for use as
	 * setor_primario_origem.
	 */
	private void localizaSetorPrimarioOrigem(String id_setorO){
        String sql_setorS = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setorO;
        EddyDataSource.Query qry_setorS = acesso.newQuery(sql_setorS);
        if (qry_setorS.next()){
        	setor_primario_origem = qry_setorS.getString(1);
        } else {
        	// A sector that is missing or not of type 'S' results in "0".
        	setor_primario_origem = "0";
        }
    }
}
