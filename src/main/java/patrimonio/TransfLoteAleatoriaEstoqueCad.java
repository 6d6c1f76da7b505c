/*
 * Registers transfers of patrimonial assets (tombamentos) to a destination stock, one grid row per
 * asset. Each saved row becomes a PATRIMONIO_TRANSF_ESTOQUE record, and the asset's own ID_ESTOQUE
 * is then moved to the destination. preencherItem checks the header fields (destination stock by
 * code or name prefix, receiver, date, notes) before any asset search. The first search builds the
 * grid; later searches add a new row only after the previous one was saved. pesquisarPatrimonio
 * fills the row at posicaoEdicao from a search dialog and a lookup by plate, and salvarItem writes
 * it, choosing INSERT or UPDATE from statusGrid, while the fields posicaoEdicao, statusGrid,
 * itemSalvo and inicioItem carry the state shared between these steps.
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
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;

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

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class TransfLoteAleatoriaEstoqueCad extends ModeloCadastro {

  private int ult_setorA = -1;
  /**
   * True once salvarItem has written the open row. preencherItem appends a new row only in that
   * case; otherwise the next search overwrites the unsaved row at posicaoEdicao instead of leaving
   * it behind.
   */
  private boolean itemSalvo = true;
  /**
   * Stays true until the first accepted search, which uses it to build the grid exactly once;
   * after that the grid model is kept and only its rows change.
   */
  private boolean inicioItem = true;

  /**
   * Like the other KeyPressed handlers here, only Enter has an effect, moving focus to the next
   * component through proximoFoco.
   */
  private void txtEstoqueDKeyPressed(java.awt.event.KeyEvent evt) {                                      
    proximoFoco(evt.getKeyChar());
  }                                     
  /**
   * Last destination-stock name searched, so leaving the name field without changing it does not
   * open a new search.
   */
  private String ult_estoque_str = "";
  private void txtEstoqueDFocusLost(java.awt.event.FocusEvent evt) {                                      
    // An empty field is searched every time. Its pattern becomes '%', which matches every named
    // stock, so with more than one stock the choice list opens.
    if ((txtEstoqueD.getText().length() == 0) || !txtEstoqueD.getText().equals(ult_estoque_str)){
            ult_estoque_str = txtEstoqueD.getText();
            buscarEstoque(txtEstoqueD.getText());
    }
  }                                     

  private void txtCodEstoqueDKeyPressed(java.awt.event.KeyEvent evt) {                                          
    proximoFoco(evt.getKeyChar());
  }                                         
/**
 * Last destination code looked up, -1 before the first lookup. buscarEstoque(String) also sets it,
 * so a code filled in from a name search is not looked up again when its field loses focus.
 */
private int ult_estoque = -1;
  private void txtCodEstoqueDFocusLost(java.awt.event.FocusEvent evt) {                                         
		  // The text is read as a number and truncated, e.g. "12" gives 12. The lookup runs only
		  // when this differs from ult_estoque.
		  int estoque_ = (int) Util.tentarExtrairDouble(txtCodEstoqueD.getText());
		  if(ult_estoque != estoque_){
			  ult_estoque = estoque_;
			  String estoque = buscarEstoque(estoque_);
			  if(estoque != null){
				  txtEstoqueD.setText(estoque);
				  ult_estoque_str = estoque;
			  }else{
				  // An unknown code clears both fields, and preencherItem then refuses to search
				  // because the code is empty.
				  txtCodEstoqueD.setText("");
				  txtEstoqueD.setText("");				 
			  }
		  }
  }                                        
  private void txtRecebedorKeyPressed(java.awt.event.KeyEvent evt) {                                        
    proximoFoco(evt.getKeyChar());
  }                                       
  private String ult_setorA_str = "";
 			
  /**
   * Optional. fechar runs it after the screen has closed.
   */
  private Callback callback;
  private Acesso acesso;
  private ModeloCadastro.TipoOperacao operacao;
  
  private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {                                   
	  proximoFoco(evt.getKeyChar());
  }                                  

  private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {                                         
    proximoFoco(evt.getKeyChar());
  }                                        

  /**
   * Leaving the notes area sends focus back to the destination code, so Enter keeps cycling
   * through the header fields.
   */
  private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {                                        
    txtCodEstoqueD.requestFocus();
  }                                       

  private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {                                          
	// Both the text area and its scroll pane bounds are requested, so the notes block is brought
	// into view inside the central panel.
	pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
	pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
  }                                         

  private void formFocusGained(java.awt.event.FocusEvent evt) {                                 
    txtCodEstoqueD.requestFocus();
  }                                
  private void btnCancelarActionPerformed(ActionEvent evt) {                                            
    cancelar();
  }                                           

  private void btnAdicionarActionPerformed(ActionEvent evt) {                                             
    preencherItem();
  }                                            

  private void preencherItem(){
    // The header is validated in this order: destination code, date, receiver, receiver length.
    // Only the first failing check is reported.
    if(txtCodEstoqueD.getText().length() == 0){
      Util.mensagemAlerta("Selecione o estoque de destino para transferência!");
    }else if(!Util.isDate(txtData.getText())){
      Util.mensagemAlerta("Selecione uma data válida para transferência!");
    }else if(txtRecebedor.getText().length() == 0){
      Util.mensagemAlerta("Selecione uma recebedor para transferência!");
    }else if(txtRecebedor.getText().length() > 0 && txtRecebedor.getText().length() < 15){
      Util.mensagemAlerta("É necessário, no mínimo, 15 caracteres para o recebedor!");
    }else{
      // a grade só é montada na primeira pesquisa
      if(inicioItem){
        iniciarTabela();
      }
      // After the first search, a new row is appended only when the previous one was saved. An
      // unsaved row stays at posicaoEdicao and is overwritten by the search below.
      if(itemSalvo && !inicioItem){
        inserirItem(true);
      }
      pesquisarPatrimonio();
      // Both flags change only after a search has started, so a failed validation leaves them as
      // they were.
      inicioItem = false;
      itemSalvo = false;
    }
  }

  private void btnAdicionar1ActionPerformed(ActionEvent evt) {                                              
    salvarItem();
  }                                             
  /**
   * Set by setSomenteLeitura; while it is true, inserirItem and salvarItem return without changing
   * anything.
   */
  private boolean somenteLeitura = false;
	/**
	 * Registered in iniciarCadastro as internal INTEGER fields of the base model for the transfer
	 * key and the asset id.
	 */
	CampoValor campoId_chave;
	CampoValor campoId_tombo;
  /**
   * Shows the message with a read-only notice, then blocks row insertion and saving. Nothing in
   * this class resets the flag afterwards.
   */
  public void setSomenteLeitura(String msg){
          JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);   
          somenteLeitura = true;
  }  
  
  public TransfLoteAleatoriaEstoqueCad(Acesso acesso, String[] valorChavePrimaria) {
    super(acesso);
    this.acesso = acesso;
    // Components must exist before iniciarCadastro, which registers pnlCentro with the base model
    // and attaches the upper-case listener to txtRecebedor.
    initComponents();
    iniciarCadastro(valorChavePrimaria);
  }
  
  /**
   * Binds the screen to PATRIMONIO_TRANSF_ESTOQUE with ID_TRANSF_ESTOQUE as key. The components in
   * pnlCentro are named after its columns RECEBEDOR, DATA, ID_ESTOQUE_DEPOIS and OBS.
   */
  private void iniciarCadastro(String[] valorChavePrimaria){
    
    super.setTabela("PATRIMONIO_TRANSF_ESTOQUE");
    super.getChavePrimaria().addCampo("ID_TRANSF_ESTOQUE", Types.VARCHAR, null);
    super.setValor(valorChavePrimaria);

    campoId_chave = super.addCampoInterno("ID_TRANSF_ESTOQUE", Types.INTEGER, null);
    campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);
    super.addContainer(pnlCentro);
    iniciarCases();

    // A null key marks the screen as a new transfer.
    if (valorChavePrimaria == null) {
      operacao = ModeloCadastro.TipoOperacao.insercao;
    }
  }
  // converte o texto digitado para maiúsculas
  private KeyListener maiusculo = new KeyListener() {
    public void keyPressed(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}

    // Runs on key release, after the typed character is already in the field. It replaces the
    // whole text with its upper-case form, so any text present, not only the last character, is
    // converted.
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

  private void iniciarCases(){
    txtRecebedor.addKeyListener(maiusculo);
  }
  
  private void cancelar(){
    fechar();
  }
  
  public void salvarRegistro(boolean inserirNovo){
  }
  
  /**
   * Resets the screen for a new transfer: the key and the pnlCentro fields are cleared, and focus
   * returns to the destination code.
   */
  private void novoRegistro() {  
  	operacao = ModeloCadastro.TipoOperacao.insercao;
    super.setValor(null);   
    Util.limparCampos(pnlCentro);
    novaTransacao();
    txtCodEstoqueD.requestFocus();
  }
  
@Override
  public void fechar(){
    // The base close runs first; the callback, when set, runs afterwards so the caller reacts to a
    // screen that is already closed.
    super.fechar();
    if (callback != null)
      callback.acao();
  }

  public Callback getCallback() {
    return callback;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }


  /**
   * Only Enter ('\n') moves focus. The method asks the window containing this panel for its
   * focused component and transfers focus from there, so the panel must be inside a Window.
   */
  private void proximoFoco(char tecla){
   if (tecla == '\n'){
   Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
    c.transferFocus();
    }
  }

  
/**
 * Mutable holder for the plate chosen in the search dialog. The anonymous callback cannot assign a
 * local variable, so it writes into this object instead.
 */
private class Carregar{
	public String val;
}
  
  /**
   * Opens the asset search for Global.Orgao.id and Global.id_estoque and fills the row at
   * posicaoEdicao. The callback writes plate, name and sector name. Afterwards the plate is looked
   * up again, and columns 1 and 2 are replaced by the material name and the name of the asset's
   * current stock.
   */
  private void pesquisarPatrimonio(){

      final Carregar mat = new Carregar();

      DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
        public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
          if (patrimonio != null) {

          	dadosItem.setValueAt(patrimonio.getPlaca(), posicaoEdicao, 0);
          	mat.val = patrimonio.getPlaca();
          	dadosItem.fireTableCellUpdated(posicaoEdicao, 0);

          	dadosItem.setValueAt(patrimonio.getNome(), posicaoEdicao, 1);
          	dadosItem.fireTableCellUpdated(posicaoEdicao, 1);

          	dadosItem.setValueAt(patrimonio.getNomeSetor(), posicaoEdicao, 2);
          	dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
          	
          }
        }
      };

      DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
      dlg.requestFocus();
      dlg.setVisible(true);
     
      
      // Reading mat.val here relies on setVisible returning only after the dialog has closed. With
      // no selection mat.val is null: the query compares PLACA with NULL, matches nothing, and
      // columns 1 and 2 become empty strings.
      String[] vl = buscarPatrimonio(mat.val);
    	
    	dadosItem.setValueAt(vl[1], posicaoEdicao, 1);
    	dadosItem.fireTableCellUpdated(posicaoEdicao, 1);

    	dadosItem.setValueAt(vl[2], posicaoEdicao, 2);
    	dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
  }   

@Override
public void inserirValoresCampos(){
    // Loading a stored record clears the grid rows first and leaves the grid in navigation state.
    dadosItem.clearRows(false);
    super.inserirValoresCampos();
    alterarStatusGrid(StatusGrid.NAVEGACAO);
  }  
  private String grid_sql = " SELECT T.PLACA, M.NOME, ES.NOME, T.CONSERVACAO, T.ID_TOMBAMENTO "
  		+ " FROM PATRIMONIO_TOMBAMENTO T "
  		+ " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
  		+ " INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL " 
  		+ " AND SA.ID_ESTOQUE = T.ID_ESTOQUE "
  		+ " INNER JOIN ESTOQUE ES ON ES.ID_ESTOQUE = T.ID_SETOR ";

  /**
   * One key column, so each saved row's key is a one-element array.
   */
  private String[] chaveItem = {"ID_TRANSF_ESTOQUE"};
  private EddyTableModel dadosItem;
  private JTable tblItem;
  /**
   * Keys of saved rows, indexed like the grid rows. salvarItem adds an entry at posicaoEdicao on
   * insert and reads the same index on update.
   */
  private Vector chaveValorItem = new java.util.Vector();
 
  private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
  private final JTextField edtNome = new JTextField();
  private final JTextField edtSetorO = new JTextField();
  /**
   * Row currently being inserted or altered; -1 until the first row exists.
   */
  private int posicaoEdicao = -1;
  /**
   * INSERCAO while a new row is open, ALTERACAO while an existing row is open, NAVEGACAO
   * otherwise. salvarItem chooses INSERT or UPDATE from it, and teclaPrecionada routes keys by it.
   */
  private StatusGrid statusGrid;
  enum StatusGrid {INSERCAO,ALTERACAO,NAVEGACAO}
  /**
   * Copy of the row taken by alterarItem, which cancelarItem restores.
   */
  private EddyTableModel.Row linhaAntiga;  
 
  private void iniciarTabela(){

	  alterarStatusGrid(StatusGrid.NAVEGACAO);


    tblItem = new JTable();
    tblItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    scrlItem.setViewportView(tblItem);
    dadosItem = new EddyTableModel();
    
    edtPlaca.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    edtNome.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    edtSetorO.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    EddyTableModel.Column c;
    
    c = new EddyTableModel.Column();
    c.setColumn("Placa");
    c.setAlign(SwingConstants.RIGHT);
    c.setDataType(Types.NUMERIC);
    dadosItem.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Bem Patrimonial");
    c.setAlign(SwingConstants.LEFT);
    c.setDataType(Types.VARCHAR);
    dadosItem.addColumn(c);
    c = new EddyTableModel.Column();
    c.setColumn("Estoque Origem");
    c.setAlign(SwingConstants.LEFT);
    c.setDataType(Types.VARCHAR);
    dadosItem.addColumn(c);
    tblItem.setModel(dadosItem);
    tblItem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());

    // Widths are applied by column index, so the array needs one entry per column, three here.
    int[] tamanhoColunas = {80, 250, 200};

    for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
      tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
    }

    preencherCombosItem();
    // In insertion mode the first empty row is opened now, before the editors are installed.
    if (isInsercao())
      inserirItem(true);
    // Editors must be set before instalarListenersEditores, which casts each column's editor to
    // DefaultCellEditor. A column without an editor of its own returns null there.
    tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
    tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
    tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));
    
    instalarListenersEditores();  
  }
  
  /**
   * Same action as the save button.
   */
  protected void eventoF6(){
    salvarItem();
  }
  /**
   * Same action as the search button.
   */
  protected void eventoF9(){
    preencherItem();
  }

  /**
   * Key routing for the grid and the name editor; the first matching branch wins. Down on the last
   * row while navigating goes to inserirItem(). Up or Down on the open row saves it, Escape
   * cancels it, and Delete does nothing. Any other non-navigation key while navigating a non-empty
   * grid opens the selected row, so F9 and F5 reach their branches only when the grid is empty or
   * a row is open.
   */
  private void teclaPrecionada(KeyEvent evt) {

	    if((evt.getKeyCode() == KeyEvent.VK_DOWN
	        && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1)
	        && (statusGrid == StatusGrid.NAVEGACAO)){ //NOVO ITEM      
	      inserirItem();
	    }else if((
	        ((evt.getKeyCode() == KeyEvent.VK_DOWN) || (evt.getKeyCode() == KeyEvent.VK_UP)))
	        && ((statusGrid == StatusGrid.INSERCAO)||(statusGrid == StatusGrid.ALTERACAO))
	        && (posicaoEdicao == tblItem.getSelectedRow())){
	      salvarItem();
	    }else if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE)
	        && (statusGrid != StatusGrid.NAVEGACAO)){ //CANCELA MANUTENCAO DO ITEM
	      cancelarItem();
	    }else if ((statusGrid == StatusGrid.NAVEGACAO)
	        && (evt.getKeyCode() == KeyEvent.VK_DELETE)
	        && ( dadosItem.getRowCount() > 0)){
	      // Delete não remove itens
	    }else if ((statusGrid == StatusGrid.NAVEGACAO)
	        && (dadosItem.getRowCount() > 0)
	        && evt.getKeyCode() != KeyEvent.VK_TAB
	        && evt.getKeyCode() != KeyEvent.VK_UP
	        && evt.getKeyCode() != KeyEvent.VK_DOWN
	        && evt.getKeyCode() != KeyEvent.VK_ESCAPE
	        && evt.getKeyCode() != KeyEvent.VK_LEFT
	        && evt.getKeyCode() != KeyEvent.VK_RIGHT){ //EDITA O ITEM
	      alterarItem();
	    }else if (evt.getKeyCode() == KeyEvent.VK_F9) { //PESQUISAR PATRIMÔNIO
	      preencherItem();
	    }else if (evt.getKeyCode() == KeyEvent.VK_F5) { //SALVAR ITEM
	    	salvarItem();
	    }
	  }
  private void calcularTotal(){
  }
  
  
  /**
   * Looks up an active ('A') asset by plate and returns plate, material name and the name of the
   * stock in T.ID_ESTOQUE, taking only the first row. With no match all three entries are empty
   * strings rather than null, so callers write them into the grid directly.
   */
  private String[] buscarPatrimonio(String id){
    String[] out = new String[3];
    String sql = "SELECT T.PLACA, M.NOME, ES.NOME, T.CONSERVACAO "
    		+ "FROM PATRIMONIO_TOMBAMENTO T  "
    		+ "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  " 
    		+ "INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL " 
    		+ " AND SA.ID_ESTOQUE = T.ID_ESTOQUE  "
    		+ "INNER JOIN ESTOQUE ES ON ES.ID_ESTOQUE = T.ID_ESTOQUE  "   
    		+ "WHERE T.PLACA = " + (id == null ? "NULL" : Util.quotarStr(id)) + " AND T.ATIVO = 'A'";
 
    Vector tb = acesso.getMatrizPura(sql);

    if(tb.size()> 0){
    	out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
    	out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
    	out[2] = Util.extrairStr(((Object[]) tb.get(0))[2]);
    }else{
    
    	out[0]="";
    	out[1]="";
    	out[2]="";
    }
    return out;
    
  }
  
  private void instalarListenersEditores(){
 
  	// Stopping an edit in column 0 only calls calcularTotal, which is empty.
  	DefaultCellEditor ed0 = (DefaultCellEditor)tblItem.getColumnModel().getColumn(0).getCellEditor();
    ed0.addCellEditorListener(new CellEditorListener() {
      public void editingStopped(ChangeEvent e) {
      	calcularTotal();
      }
      public void editingCanceled(ChangeEvent e) {
        
      }
    });
    
    DefaultCellEditor ed1 = (DefaultCellEditor)tblItem.getColumnModel().getColumn(1).getCellEditor();
    ed1.addCellEditorListener(new CellEditorListener() {
    	
        // When editing of column 1 stops, the plate in column 0 is looked up, and the three cells
        // are replaced and locked. An empty plate skips the lookup, but the cells are still
        // repainted.
        public void editingStopped(ChangeEvent e){
        	String placa = Util.extrairStr(dadosItem.getRow(posicaoEdicao).getCell(0).getData()).trim();
        	if(placa.length() != 0){
        	String[] dados = buscarPatrimonio(placa); 
        	dadosItem.getRow(posicaoEdicao).getCell(0).setData(dados[0]);
        	dadosItem.getRow(posicaoEdicao).getCell(1).setData(dados[1]);
        	dadosItem.getRow(posicaoEdicao).getCell(2).setData(dados[2]);
        	dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
        	dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
        	dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);
        	}
            dadosItem.getRow(posicaoEdicao);
        	dadosItem.fireTableCellUpdated(posicaoEdicao, 0);
        	dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
        	dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
       }

      public void editingCanceled(ChangeEvent e) {
        
      }
    });

    // Both the name editor and the table send keys to teclaPrecionada, so row keys keep working
    // while that editor has focus.
    edtNome.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt){
        teclaPrecionada(evt);
      }     
    });
    tblItem.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent evt){
          teclaPrecionada(evt); 
        }
      });
    
  }
  
  private void preencherCombosItem(){
  }
  /**
   * Opens the selected row for alteration, and linhaAntiga keeps a snapshot for cancelarItem.
   * After editarLinha(true) the three cells are set back to non-editable, so the row is
   * highlighted and in ALTERACAO without editable cells; Up or Down then saves it through
   * teclaPrecionada.
   */
  private void alterarItem(){
  	 
    if(tblItem.getSelectedRow() != -1){
    	   
      posicaoEdicao = tblItem.getSelectedRow(); 
      
      EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
      linhaAntiga = new EddyTableModel.Row(row.getCellCount());
      for(int i = 0; i < row.getCellCount(); i++)
        linhaAntiga.setCellData(i, row.getCell(i).getData());

      edtNome.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 1)));
      edtPlaca.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
      edtSetorO.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 2)));
      
      row.setRowBackground(Color.BLUE);
      row.setRowForeground(Color.BLACK);
      editarLinha(true);
      dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
      dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
      dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);
      alterarStatusGrid(StatusGrid.ALTERACAO);
      tblItem.requestFocus();
    }else{
    	JOptionPane.showMessageDialog(this, "Selecione um item!",
                "Atenção", JOptionPane.WARNING_MESSAGE);
    }
  }
  
  private void alterarStatusGrid(StatusGrid statusGrid){
    this.statusGrid = statusGrid;
     
    switch(statusGrid){
    }
  }
  
  private void cancelarItem(){
    // editCellAt(-1, -1) first ends any active cell edit and then fails on the invalid row, so no
    // editor stays open on a row that is about to be removed or restored.
    tblItem.editCellAt(-1, -1);
    // An inserted row is removed. An altered row gets its snapshot back and loses its highlight.
    if (statusGrid != StatusGrid.ALTERACAO){
      dadosItem.removeRow(posicaoEdicao);
    }else{
      EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
      for(int i = 0; i < linhaAntiga.getCellCount(); i++)
        row.setCellData(i, linhaAntiga.getCell(i).getData());
      dadosItem.fireTableDataChanged();
      row.setRowEditable(false);
      row.setRowBackground(null);
      row.setRowForeground(null);
      dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
    }
    // The state must become NAVEGACAO before inserirItem(true); otherwise that call would run
    // cancelarItem again. An empty grid gets a fresh row, so there is always one to fill.
    alterarStatusGrid(StatusGrid.NAVEGACAO);
    if(dadosItem.getRowCount() == 0){
      inserirItem(true);
    }  
  }
  
  private boolean podeSalvarItem(){
    // Only the plate column is checked; a null or blank value blocks the save.
    if((dadosItem.getValueAt(posicaoEdicao, 0) == null) || dadosItem.getValueAt(posicaoEdicao, 0).toString().trim().length() == 0){
      Util.mensagemAlerta("Selecione um Bem Patrimonial");
      return false;
    }
	    return true;
  }
   
   public boolean salvar(){
      // Only the header date is checked.
      String data = txtData.getText();

      if (!Util.isDate(data)) {
          Util.mensagemAlerta("Data inválida!");
          return false;
      } 
    return true;

    }

      
      /**
       * In insertion mode the date must be valid before an item is accepted, and the base model's
       * hidden fields are then cleared. Outside insertion every item is allowed.
       */
      public boolean permitirCadastroItem(){
        if(isInsercao()){
        	if(salvar()) {
        		
            super.limparCamposInvisiveis();
            return true;
          }else{
            return false;
          }
        }else{
          return true;
        }
      }
   
  
  /**
   * Passes forcado false, which the method below ignores, so this path adds no row.
   */
  private void inserirItem(){
    inserirItem(false);
  }
  
  /**
   * When forcado is true, appends an empty row and opens it for insertion, first cancelling any
   * row still open; read-only mode stops here. Example: with 2 rows, the new row gets index 2,
   * which becomes posicaoEdicao, the selection and the editing row.
   */
  private void inserirItem(boolean forcado){
    if(somenteLeitura)return;
    if(forcado){
    
    	if(statusGrid != StatusGrid.NAVEGACAO){
    		cancelarItem();
    	}
    	
    	EddyTableModel.Row row = dadosItem.addRow();
    
    	posicaoEdicao = dadosItem.getRowCount() - 1;
      dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);

      row.setRowBackground(Color.BLUE);
      row.setRowForeground(Color.BLACK);

      tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);

      editarLinha(true);

      tblItem.setEditingRow(posicaoEdicao);
      
      alterarStatusGrid(StatusGrid.INSERCAO);

      tblItem.setColumnSelectionInterval(0, 0);
    
    }
  }
  
  /**
   * Fixed at three columns to match the grid from iniciarTabela; posicaoEdicao must point at an
   * existing row.
   */
  private void editarLinha(boolean editar){
    for(int i = 0; i < 3; i++){
      dadosItem.getCellAt(posicaoEdicao, i).setEditable(editar);
    }
  }
 
  /**
   * Writes the open row. Steps: finish the active cell edit, check the plate, generate a key,
   * check the date, find the active asset by plate, INSERT or UPDATE by statusGrid, then move the
   * asset to the destination stock.
   */
  private void salvarItem(){
    // The empty catch also absorbs the case where no cell is being edited and getCellEditor
    // returns null.
    try {
      /* FORÇA TERMINAR DE EDITAR A CELULA ATIVA NO GRID ANTES DE SALVAR */      
      tblItem.getCellEditor().stopCellEditing();
    } catch (Exception e) { }
    
    if (!somenteLeitura) {

    	if (podeSalvarItem()) {
    		
    		String sql = null;
     	
			// The key is drawn before any of the later checks can return.
			int id_item = acesso.gerarChave("PATRIMONIO_TRANSF_ESTOQUE", "ID_TRANSF_ESTOQUE", "");
			
			String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));

    		String estoqueO = "";
    		String conservacao = "";
    		String id_tombamento = "";
    		
   			String data = txtData.getText();

   			if (!Util.isDate(data)) {
   				Util.mensagemAlerta("Selecione uma Data Válida!");
   				return;
   			}
			
    		// Only active assets are found. With no match nothing is written and the row stays
    		// open, since tiraEditor sits inside this branch.
    		String sql_tombo = "SELECT ID_TOMBAMENTO, ID_ESTOQUE, CONSERVACAO FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.quotarStr(placa) + " AND ATIVO = 'A'";
   			EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
    		
    		if(qry_tombo.next()){
    			
    			// The source stock and the condition come from the asset record, not from the grid
    			// cells.
    			id_tombamento = qry_tombo.getString(1);
    			estoqueO = qry_tombo.getString(2);
    			conservacao = qry_tombo.getString(3);
	    		
	      	if (statusGrid == StatusGrid.INSERCAO) {
	      		    sql = "INSERT INTO PATRIMONIO_TRANSF_ESTOQUE (" +
	      		    							"ID_TRANSF_ESTOQUE, ID_TOMBAMENTO, ID_ESTOQUE_ANTES, " + 
	      							    		"ID_ESTOQUE_DEPOIS, " +
	      							    		"DATA, " +
	      							    		"RECEBEDOR, " +
	      							    		"CONSERVACAO, " +
	      							    		"OBS" +
	      							    		") VALUES (" +
	        										id_item + ", " +
	        										id_tombamento + ", " +
	        										estoqueO + ", " +
	        										Util.quotarStr(txtCodEstoqueD.getText()) + ", " +
	        										Util.parseSqlDate(data) + ", " +
			    									Util.quotarStr(txtRecebedor.getText()) + ", " +
	        										conservacao + ", " +
													Util.quotarStr(jtaObservacao.getText()) +
	        										")";
	
	      		    System.out.println("SQL para inserir item: " + sql);	

	        // The new key is stored at the row's index, so a later alteration of this row finds it
	        // through chaveValorItem.
	        String[] chave = new String[chaveItem.length];
	        chave[0] = id_item + "";

	        chaveValorItem.add(posicaoEdicao, chave);
	      		    
	        } else if (statusGrid == StatusGrid.ALTERACAO) {
	        	// The UPDATE targets the key stored for this row index.
	        	String[] chave = (String[]) chaveValorItem.get(posicaoEdicao);
	        	sql = "UPDATE PATRIMONIO_TRANSF_ESTOQUE SET " +
	        			"ID_TOMBAMENTO = " +
	        			id_tombamento + ", " +
	        			" ID_ESTOQUE_ANTES = " +
	        			estoqueO + ", " +
	        			" ID_ESTOQUE_DEPOIS = " +
	        			Util.quotarStr(txtCodEstoqueD.getText()) + ", " +
	        			" DATA = " +
	        			Util.parseSqlDate(data) + ", " +
	        			" RECEBEDOR = " +
	        			Util.quotarStr(txtRecebedor.getText()) + ", " +
	        			" CONSERVACAO = " +
	        			conservacao + ", " +
	        			" OBS = " +
	        			Util.quotarStr(jtaObservacao.getText()) + 
	        			" WHERE ID_TRANSF_ESTOQUE = " + chave[0];
	        
	        	chave[0] = id_item + "";
		        chaveValorItem.set(posicaoEdicao, chave);
	
	        	System.out.println("SQL para alterar item: " + sql);
	        }
	
	        // On failure the error and the access layer's last message are shown, and itemSalvo
	        // stays false; the row is still closed by tiraEditor below.
	        if (!acesso.executarSQL(sql)) {
	        	Util.erro("Falha ao salvar item.", acesso.getUltimaMensagem());
	        }else{
	        	
	        	// Once the transfer row is written, the asset's ID_ESTOQUE is set to the
	        	// destination code. If this second statement fails only an error is shown: the
	        	// transfer row stays written and itemSalvo is still set.
	        	String atualiza_tombo = "UPDATE PATRIMONIO_TOMBAMENTO SET ID_ESTOQUE = " +
	        			Util.quotarStr(txtCodEstoqueD.getText()) + 
	        			" WHERE ID_TOMBAMENTO = " +
	        			id_tombamento;
	            if(!acesso.executarSQL(atualiza_tombo)){
	            
	            		Util.erro("Falha ao atualizar novo estoque do Bem Patrimonial. Verifique!", acesso.getUltimaMensagem()); 
	            }

	        	
	        	itemSalvo = true;
	        }
    		
	        tiraEditor();
	          
		}
	}
 }    
 }
  
  /**
   * Closes the row at posicaoEdicao: it is no longer editable, gets default colours, and the grid
   * returns to navigation.
   */
  private void tiraEditor(){
    EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
    row.setRowEditable(false);
    row.setRowBackground(null);
    row.setRowForeground(null);
    dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
    alterarStatusGrid(StatusGrid.NAVEGACAO);
  }
  
    /**
     * Name of the stock with this id, or null when none exists.
     */
    private String buscarEstoque(int id_estoque) {
        String sql = " SELECT NOME FROM ESTOQUE "
                + " WHERE ID_ESTOQUE = " + id_estoque;
        Vector v = acesso.getMatrizPura(sql);
        if(v.size() == 0) return null;
        else return Util.extrairStr(((Object[])v.get(0))[0]);    
    }
  
  
  
  /**
   * Finds stocks whose upper-cased name starts with the upper-cased text, ordered by name. One
   * match returns {id, name} directly. Several matches open a list dialog and return the chosen
   * pair, or null when the callback gets -1. No match returns null.
   */
  public String[] buscarEstoque_(String nome) {
        String sql = " SELECT ID_ESTOQUE, NOME FROM ESTOQUE"
                + " WHERE UPPER(NOME) LIKE " + Util.quotarStr(((nome.toUpperCase()) + '%'));
        
        
        sql += " ORDER BY NOME ";
        
        final java.util.Vector matriz = acesso.getMatrizPura(sql);

      if(matriz.size()>1){
            EddyListModel mdl = new EddyListModel();
              for(int i=0; i<matriz.size(); i++){
                  mdl.addElement(((Object[])matriz.get(i))[1].toString());
              }
              final String[] saida = new String[2];
              DlgLista.Callback callback = new DlgLista.Callback() {
                        public void acao(int indice) {
	                        if (indice ==  -1) {
	                             saida[0] = null;
	                             saida[1] = null;
	                        } else {
	                          Object[] lin = (Object[])matriz.get(indice);
	                            saida[0] = lin[0].toString();
	                            saida[1] = lin[1].toString();
	                          }
                        }
              };
	                java.awt.Frame frame = null;
	                // saida is read right after setVisible, so the result depends on the list
	                // dialog having run the callback before setVisible returns.
	                DlgLista lista = new DlgLista(frame, true, mdl, callback, "estoques similares");
	                lista.setVisible(true);
                  
	                if (saida[0] ==  null && saida[1] == null) {
	                    return null;
	                }else {
	                    return saida;
	                }
            }else if(matriz.size()==1){
              {
                  Object[] lin = (Object[])matriz.get(0);
                  return new String[]{Util.extrairStr(lin[0]),Util.extrairStr(lin[1])};
              }
          }else{
              return null;
          }
  }
  
  /**
   * Fills code and name from the name search, or clears both when nothing was chosen. Setting
   * ult_estoque to the found id keeps the code field's focus handler from looking the same stock
   * up again.
   */
  private void buscarEstoque(String nome) {

      String[] estoque = buscarEstoque_(nome);
      if (estoque != null) {
          txtCodEstoqueD.setText(estoque[0]);
          ult_estoque = Integer.parseInt(estoque[0]);
          txtEstoqueD.setText(estoque[1]);
      } else {
          txtCodEstoqueD.setText("");
          txtEstoqueD.setText("");
      }
  }
  
  
	 /**
	  * Builds three panels: the title at the top, the Fechar button at the bottom, and the form
	  * with its grid and action buttons in the centre.
	  */
	 private void initComponents() {

		pnlTopo = new JPanel();
		jLabel8 = new JLabel();
		jSeparator6 = new JSeparator();
		pnlBaixo = new JPanel();
		jSeparator5 = new JSeparator();
		btnCancelar = new JButton();
		pnlCentro = new JPanel();
		txtRecebedor = new JTextField();
		jLabel10 = new JLabel();
		jLabel11 = new JLabel();
		txtData = new EddyFormattedTextField();
		jLabel6 = new JLabel();
		txtCodEstoqueD = new EddyNumericField();
		txtEstoqueD = new JTextField();
		scpObservacao = new JScrollPane();
		jtaObservacao = new JTextArea();
		jLabel15 = new JLabel();
		scrlItem = new JScrollPane();
		btnAdicionar = new JButton();
		jLabel9 = new JLabel();
		btnAdicionar1 = new JButton();

		// Focus on the screen itself is handed to the destination code field.
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		setLayout(new BorderLayout());

		pnlTopo.setBackground(new Color(255, 255, 255));
		pnlTopo.setPreferredSize(new Dimension(100, 23));

		jLabel8.setFont(new Font("Dialog", 1, 11));
		jLabel8.setText("Dados da Transferência por Lote - Aleatória");

		jSeparator6.setBackground(new Color(238, 238, 238));
		jSeparator6.setForeground(new Color(0, 102, 0));

		GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
		pnlTopo.setLayout(pnlTopoLayout);
		pnlTopoLayout.setHorizontalGroup(
			pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
				.add(jSeparator6, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
				.add(pnlTopoLayout.createSequentialGroup()
					.add(jLabel8)
					.addContainerGap(326, Short.MAX_VALUE))
		);
		pnlTopoLayout.setVerticalGroup(
			pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
					.add(jLabel8)
					.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		add(pnlTopo, BorderLayout.NORTH);

		pnlBaixo.setBackground(new Color(255, 255, 255));

		jSeparator5.setBackground(new Color(238, 238, 238));
		jSeparator5.setForeground(new Color(0, 102, 0));

		btnCancelar.setBackground(new Color(204, 204, 204));
		btnCancelar.setFont(new Font("Dialog", 0, 11));
		btnCancelar.setMnemonic('C');
		btnCancelar.setLabel("Fechar");
		btnCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
		pnlBaixo.setLayout(pnlBaixoLayout);
		pnlBaixoLayout.setHorizontalGroup(
			pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING, jSeparator5, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
				.add(pnlBaixoLayout.createSequentialGroup()
					.addContainerGap()
					.add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(460, Short.MAX_VALUE))
		);
		pnlBaixoLayout.setVerticalGroup(
			pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlBaixoLayout.createSequentialGroup()
					.add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(btnCancelar)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		add(pnlBaixo, BorderLayout.SOUTH);

		pnlCentro.setBackground(new Color(255, 255, 255));

		txtRecebedor.setFont(new Font("Dialog", 0, 11));
		// Named after a column of PATRIMONIO_TRANSF_ESTOQUE, like the other named fields in
		// pnlCentro.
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

		// The mask only fixes the ##/##/#### layout; preencherItem and salvarItem still check the
		// text with Util.isDate.
		txtData.setMask("##/##/####");
		txtData.setName("DATA");
		txtData.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtDataKeyPressed(evt);
			}
		});

		jLabel6.setFont(new Font("Dialog", 0, 10));
		jLabel6.setText("Estoque Destino:");

		txtCodEstoqueD.setBackground(new Color(250, 250, 250));
		txtCodEstoqueD.setDecimalFormat("");
		txtCodEstoqueD.setFont(new Font("Dialog", 0, 11));
		// Integer-only, matching txtCodEstoqueDFocusLost, which truncates the value to an int.
		txtCodEstoqueD.setIntegerOnly(true);
		txtCodEstoqueD.setName("ID_ESTOQUE_DEPOIS");
		txtCodEstoqueD.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtCodEstoqueDFocusLost(evt);
			}
		});
		txtCodEstoqueD.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtCodEstoqueDKeyPressed(evt);
			}
		});

		txtEstoqueD.setFont(new Font("Dialog", 0, 11));
		// An empty name, so this display field matches no table column.
		txtEstoqueD.setName("");
		txtEstoqueD.setPreferredSize(new Dimension(67, 21));
		txtEstoqueD.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				txtEstoqueDFocusLost(evt);
			}
		});
		txtEstoqueD.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				txtEstoqueDKeyPressed(evt);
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

		jLabel15.setFont(new Font("Dialog", 0, 10));
		jLabel15.setText("Observações:");

		scrlItem.setBackground(new Color(250, 250, 250));

		btnAdicionar.setBackground(new Color(255, 255, 255));
		btnAdicionar.setFont(new Font("Dialog", 0, 11));
		btnAdicionar.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
		btnAdicionar.setMnemonic('A');
		// Runs preencherItem; F9 reaches the same method through teclaPrecionada and eventoF9.
		btnAdicionar.setText("Pesquisar Patrimônio - F9");
		btnAdicionar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAdicionarActionPerformed(evt);
			}
		});

		jLabel9.setFont(new Font("Dialog", 1, 11));
		jLabel9.setForeground(new Color(51, 0, 0));
		jLabel9.setText("Bens a serem transferidos");

		btnAdicionar1.setBackground(new Color(255, 255, 255));
		btnAdicionar1.setFont(new Font("Dialog", 0, 11));
		btnAdicionar1.setIcon(new ImageIcon(getClass().getResource("/img/salvar_16.png")));
		btnAdicionar1.setMnemonic('A');
		// Saves the open grid row through salvarItem, as eventoF6 does.
		btnAdicionar1.setText("Salvar Transferência - F6");
		btnAdicionar1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnAdicionar1ActionPerformed(evt);
			}
		});

		// Labels sit in a trailing-aligned column to the left of the fields, while the buttons,
		// the grid and its title span the full width below.
		GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
		pnlCentro.setLayout(pnlCentroLayout);
		pnlCentroLayout.setHorizontalGroup(
			pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup()
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
						.add(pnlCentroLayout.createSequentialGroup()
							.addContainerGap()
							.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING, jLabel15)
								.add(GroupLayout.TRAILING, jLabel11)
								.add(GroupLayout.TRAILING, jLabel10)
								.add(GroupLayout.TRAILING, jLabel6))
							.addPreferredGap(LayoutStyle.RELATED)
							.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
								.add(pnlCentroLayout.createSequentialGroup()
									.add(txtCodEstoqueD, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.RELATED)
									.add(txtEstoqueD, GroupLayout.DEFAULT_SIZE, 403, Short.MAX_VALUE))
								.add(txtData, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
								.add(txtRecebedor, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)
								.add(scpObservacao, GroupLayout.DEFAULT_SIZE, 462, Short.MAX_VALUE)))
						.add(pnlCentroLayout.createSequentialGroup()
							.add(btnAdicionar)
							.add(14, 14, 14)
							.add(btnAdicionar1))
						.add(GroupLayout.TRAILING, pnlCentroLayout.createSequentialGroup()
							.addContainerGap()
							.add(scrlItem, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE))
						.add(pnlCentroLayout.createSequentialGroup()
							.addContainerGap()
							.add(jLabel9)))
					.addContainerGap())
		);

		pnlCentroLayout.setVerticalGroup(
			pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
				.add(pnlCentroLayout.createSequentialGroup()
					.addContainerGap()
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtEstoqueD, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(txtCodEstoqueD, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
						.add(jLabel6))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(jLabel10)
						.add(txtRecebedor, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(txtData, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.add(jLabel11))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
						.add(jLabel15)
						.add(scpObservacao, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
					.add(5, 5, 5)
					.add(jLabel9)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(scrlItem, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(btnAdicionar, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.add(btnAdicionar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(17, Short.MAX_VALUE))
		);

		add(pnlCentro, BorderLayout.CENTER);
	}

	 private JButton btnAdicionar;
	 private JButton btnAdicionar1;
	 private JButton btnCancelar;
	 private JLabel jLabel10;
	 private JLabel jLabel11;
	 private JLabel jLabel15;
	 private JLabel jLabel6;
	 private JLabel jLabel8;
	 private JLabel jLabel9;
	 private JSeparator jSeparator5;
	 private JSeparator jSeparator6;
	 private JTextArea jtaObservacao;
	 private JPanel pnlBaixo;
	 private JPanel pnlCentro;
	 private JPanel pnlTopo;
	 private JScrollPane scpObservacao;
	 private JScrollPane scrlItem;
	 private EddyNumericField txtCodEstoqueD;
	 private EddyFormattedTextField txtData;
	 private JTextField txtEstoqueD;
	 private JTextField txtRecebedor;
  
}
