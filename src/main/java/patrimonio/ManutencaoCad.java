/*
 * Edits one record of the PATRIMONIO_MANUTENCAO table on top of ModeloCadastro, which is used here
 * for table and key registration, loading the record into the fields of pnlCentro and generating
 * the INSERT or UPDATE text. The constructor builds the Swing components, then iniciarCadastro
 * registers the table, its key and three internal fields, fills the type combo and either starts
 * an insert or loads an existing record. The field handlers fill related data: leaving the asset
 * number fills the asset name and sector, the supplier code and name fields look each other up,
 * and the purchase number field pulls a supplier and a total from COMPRA. BloqueiaCampos enables
 * and clears fields by the selected type, and permitirSalvar checks the same type before
 * salvarRegistro writes inside the inherited transaction, committing only when exactly one row
 * changed. The field fornecedor_encontrado is shared state: the supplier lookups set it and
 * txtCodFornecedorFocusLost reads it right after.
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
import java.util.Vector;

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
 * The inherited methods from ModeloCadastro used here are setTabela, getChavePrimaria, setValor,
 * addCampoInterno, addContainer, preencherCampos, gerarSqlInsercao, gerarSqlAlteracao,
 * getTransacao, novaTransacao and fechar; this class adds the field lookups and validation around
 * them.
 */
public class ManutencaoCad extends ModeloCadastro {
   /**
    * Notified from fechar after the form closes; when it is null nothing is notified. Set only
    * through setCallback.
    */
   private Callback callback;
   /**
    * The same Acesso given to the superclass constructor; every query in this class goes through
    * it, and its connection is handed to the asset search dialog.
    */
   private Acesso acesso;
   /**
    * Chosen in iniciarCadastro from whether a key was given and set back to insercao by
    * novoRegistro; salvarRegistro switches on it to pick INSERT or UPDATE.
    */
   private TipoOperacao operacao;
   
   /**
    * Builds a white title panel (north), a button panel (south) and the field panel pnlCentro
    * (center), and routes each listener to a private handler below. It must run before
    * iniciarCadastro, since that method passes pnlCentro to addContainer and BloqueiaCampos reads
    * and changes these components.
    */
   private void initComponents()
   {

      pnlTopo=new JPanel();
      jLabel8=new JLabel();
      jSeparator6=new JSeparator();
      pnlBaixo=new JPanel();
      jSeparator5=new JSeparator();
      btnSalvarFechar=new JButton();
      btnCancelar=new JButton();
      btnSalvarNovo=new JButton();
      pnlCentro=new JPanel();
      jLabel3=new JLabel();
      txtCodigo=new JTextField();
      jLabel5=new JLabel();
      txtTombo=new JTextField();
      txtDocumento=new JTextField();
      jLabel10=new JLabel();
      jLabel11=new JLabel();
      jLabel7=new JLabel();
      txtData=new EddyFormattedTextField();
      txtSetor=new JTextField();
      txtCodTombo=new EddyNumericField();
      jLabel6=new JLabel();
      txtCodFornecedor=new EddyNumericField();
      txtFornecedor=new JTextField();
      txtValor=new EddyNumericField();
      jLabel9=new JLabel();
      scpObservacao=new JScrollPane();
      jtaObservacao=new JTextArea();
      jLabel15=new JLabel();
      jButton2=new JButton();
      txtTipo=new JComboBox<>();
      lblAquisicao=new JLabel();
      jLabel12=new JLabel();
      txtResponsavel=new JTextField();
      jLabel13=new JLabel();
      txtBO=new JTextField();
      jLabel14=new JLabel();
      jLabel16=new JLabel();
      txtOF=new EddyNumericField();
      txtDataBO=new EddyFormattedTextField();

      // Whenever the form itself gets focus, focus is passed on to the date field, the first field
      // to be filled.
      addFocusListener(new FocusAdapter(){
         public void focusGained(FocusEvent evt){
            formFocusGained(evt);
         }
      }
      );
      setLayout(new BorderLayout());

      pnlTopo.setBackground(new Color(255,255,255));
      pnlTopo.setPreferredSize(new Dimension(100,23));

      jLabel8.setFont(new Font("Dialog",1,11));
      jLabel8.setText("Dados da Manutenção");

      jSeparator6.setBackground(new Color(238,238,238));
      jSeparator6.setForeground(new Color(0,102,0));

      GroupLayout pnlTopoLayout=new GroupLayout(pnlTopo);
      pnlTopo.setLayout(pnlTopoLayout);
      pnlTopoLayout.setHorizontalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
      .add(jSeparator6,GroupLayout.DEFAULT_SIZE,440,Short.MAX_VALUE)
      .add(pnlTopoLayout.createSequentialGroup()
      .add(jLabel8)
      .addContainerGap(320,Short.MAX_VALUE))
      );
      pnlTopoLayout.setVerticalGroup(pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
      .add(2,pnlTopoLayout.createSequentialGroup()
      .add(jLabel8)
      .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .add(jSeparator6,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
      );

      add(pnlTopo,BorderLayout.NORTH);

      pnlBaixo.setBackground(new Color(255,255,255));

      jSeparator5.setBackground(new Color(238,238,238));
      jSeparator5.setForeground(new Color(0,102,0));

      btnSalvarFechar.setBackground(new Color(204,204,204));
      btnSalvarFechar.setFont(new Font("Dialog",0,11));
      btnSalvarFechar.setMnemonic('F');
      btnSalvarFechar.setText("Salvar & Fechar");
      btnSalvarFechar.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            btnSalvarFecharActionPerformed(evt);
         }
      }
      );

      btnCancelar.setBackground(new Color(204,204,204));
      btnCancelar.setFont(new Font("Dialog",0,11));
      btnCancelar.setMnemonic('C');
      btnCancelar.setText("Cancelar");
      btnCancelar.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            btnCancelarActionPerformed(evt);
         }
      }
      );

      btnSalvarNovo.setBackground(new Color(204,204,204));
      btnSalvarNovo.setFont(new Font("Dialog",0,11));
      btnSalvarNovo.setMnemonic('O');
      btnSalvarNovo.setText("Salvar & Novo");
      btnSalvarNovo.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            btnSalvarNovoActionPerformed(evt);
         }
      }
      );

      GroupLayout pnlBaixoLayout=new GroupLayout(pnlBaixo);
      pnlBaixo.setLayout(pnlBaixoLayout);
      pnlBaixoLayout.setHorizontalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlBaixoLayout.createSequentialGroup()
      .add(btnSalvarNovo)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(btnSalvarFechar)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(btnCancelar,GroupLayout.PREFERRED_SIZE,95,GroupLayout.PREFERRED_SIZE)
      .addContainerGap(121,Short.MAX_VALUE))
      .add(2,jSeparator5,GroupLayout.DEFAULT_SIZE,440,Short.MAX_VALUE)
      );
      pnlBaixoLayout.setVerticalGroup(pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlBaixoLayout.createSequentialGroup()
      .add(jSeparator5,GroupLayout.PREFERRED_SIZE,2,GroupLayout.PREFERRED_SIZE)
      .add(9,9,9)
      .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(btnSalvarFechar)
      .add(btnCancelar)
      .add(btnSalvarNovo))
      .addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
      );

      add(pnlBaixo,BorderLayout.SOUTH);

      pnlCentro.setBackground(new Color(255,255,255));

      jLabel3.setFont(new Font("Dialog",0,10));
      jLabel3.setText("Nº Manutencão:");

      // Read-only: the key is shown here, and on insert it is written through campoId_chave
      // instead.
      txtCodigo.setEditable(false);
      // An empty name, unlike the DATA, VALOR or ID_FORNECEDOR names given to other fields, which
      // use the same form as the column names in this class.
      txtCodigo.setName("");
      txtCodigo.setPreferredSize(new Dimension(128,21));

      jLabel5.setFont(new Font("Dialog",0,10));
      jLabel5.setText("Patrimônio:");

      // Neither editable nor focusable; it only shows the asset name written by buscarPatrimonio
      // and by the search dialog callbacks.
      txtTombo.setEditable(false);
      txtTombo.setFocusable(false);
      txtTombo.setName("");
      txtTombo.setPreferredSize(new Dimension(67,21));
      txtTombo.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtTomboFocusLost(evt);
         }
      }
      );
      txtTombo.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtTomboKeyPressed(evt);
         }
      }
      );

      txtDocumento.setName("DOCUMENTO");
      txtDocumento.setPreferredSize(new Dimension(67,21));
      txtDocumento.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtDocumentoKeyPressed(evt);
         }
      }
      );

      jLabel10.setFont(new Font("Dialog",0,10));
      jLabel10.setText("Documento");

      jLabel11.setFont(new Font("Dialog",0,10));
      jLabel11.setText("Data:");

      jLabel7.setFont(new Font("Dialog",0,10));
      jLabel7.setText("Setor:");

      // The mask fixes the layout ##/##/####, so the last four characters of a complete date sit
      // at positions 6 to 9, which ImportaOF cuts out as the year.
      txtData.setMask("##/##/####");
      txtData.setName("DATA");
      txtData.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtDataKeyPressed(evt);
         }
      }
      );

      // Display only, with an empty name; preencherSetor writes it as "id - name".
      txtSetor.setBackground(new Color(250,250,250));
      txtSetor.setEditable(false);
      txtSetor.setFont(new Font("Dialog",0,11));
      txtSetor.setFocusable(false);
      txtSetor.setName("");
      txtSetor.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtSetorFocusLost(evt);
         }
      }
      );
      txtSetor.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtSetorKeyPressed(evt);
         }
      }
      );

      // Holds the asset number typed by the user; leaving it runs buscarPatrimonio and the sector
      // lookup, and salvarRegistro uses it to find ID_TOMBAMENTO. Integer-only, so the number goes
      // into the SQL text without quotes.
      txtCodTombo.setBackground(new Color(250,250,250));
      txtCodTombo.setDecimalFormat("");
      txtCodTombo.setFont(new Font("Dialog",0,11));
      txtCodTombo.setIntegerOnly(true);
      txtCodTombo.setName("");
      txtCodTombo.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtCodTomboFocusLost(evt);
         }
      }
      );
      txtCodTombo.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtCodTomboKeyPressed(evt);
         }
      }
      );

      jLabel6.setFont(new Font("Dialog",0,10));
      jLabel6.setText("Fornecedor:");

      // Supplier code, named ID_FORNECEDOR; leaving it looks up the supplier name, and an unknown
      // or non-numeric code is cleared.
      txtCodFornecedor.setBackground(new Color(250,250,250));
      txtCodFornecedor.setDecimalFormat("");
      txtCodFornecedor.setFont(new Font("Dialog",0,11));
      txtCodFornecedor.setIntegerOnly(true);
      txtCodFornecedor.setName("ID_FORNECEDOR");
      txtCodFornecedor.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtCodFornecedorFocusLost(evt);
         }
      }
      );
      txtCodFornecedor.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtCodFornecedorKeyPressed(evt);
         }
      }
      );

      // Supplier name; leaving it runs the name search, whose result or blank overwrites both
      // supplier fields.
      txtFornecedor.setName("");
      txtFornecedor.setPreferredSize(new Dimension(67,21));
      txtFornecedor.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtFornecedorFocusLost(evt);
         }
      }
      );
      txtFornecedor.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtFornecedorKeyPressed(evt);
         }
      }
      );

      // Two-decimal number; besides typing, ImportaOF writes the purchase total here.
      txtValor.setDecimalFormat("0.00");
      txtValor.setFont(new Font("Dialog",0,11));
      txtValor.setName("VALOR");
      txtValor.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            txtValorActionPerformed(evt);
         }
      }
      );
      txtValor.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtValorKeyPressed(evt);
         }
      }
      );

      jLabel9.setFont(new Font("Dialog",0,11));
      jLabel9.setText("Valor:");

      jtaObservacao.setColumns(20);
      jtaObservacao.setRows(5);
      // Named DESCRICAO; leaving it sends focus back to txtData, so tabbing out of the last field
      // starts again at the top.
      jtaObservacao.setName("DESCRICAO");
      jtaObservacao.addFocusListener(new FocusAdapter(){
         public void focusGained(FocusEvent evt){
            jtaObservacaoFocusGained(evt);
         }
         public void focusLost(FocusEvent evt){
            jtaObservacaoFocusLost(evt);
         }
      }
      );
      jtaObservacao.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            jtaObservacaoKeyPressed(evt);
         }
      }
      );
      scpObservacao.setViewportView(jtaObservacao);

      jLabel15.setFont(new Font("Dialog",0,10));
      jLabel15.setText("Descrição:");

      // The icon is loaded from the classpath; the button is not focusable so tabbing skips it,
      // and clicking opens the asset search dialog.
      jButton2.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
      jButton2.setFocusable(false);
      jButton2.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            jButton2ActionPerformed(evt);
         }
      }
      );

      // Filled by preencherTipo with three items whose indexes 0, 1 and 2 drive BloqueiaCampos and
      // permitirSalvar; each selection change re-runs BloqueiaCampos.
      txtTipo.setFont(new Font("Dialog",0,11));
      txtTipo.setName("TIPO");
      txtTipo.setOpaque(false);
      txtTipo.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){
            txtTipoActionPerformed(evt);
         }
      }
      );
      txtTipo.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtTipoKeyPressed(evt);
         }
      }
      );

      lblAquisicao.setFont(new Font("Dialog",0,11));
      lblAquisicao.setText("Tipo:");

      jLabel12.setFont(new Font("Dialog",0,10));
      jLabel12.setText("Responsável:");

      txtResponsavel.setName("RESPONSAVEL");
      txtResponsavel.setPreferredSize(new Dimension(67,21));
      txtResponsavel.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtResponsavelKeyPressed(evt);
         }
      }
      );

      jLabel13.setFont(new Font("Dialog",0,10));
      jLabel13.setText("BO:");

      txtBO.setName("BO_NUM");
      txtBO.setPreferredSize(new Dimension(67,21));
      txtBO.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtBOKeyPressed(evt);
         }
      }
      );

      jLabel14.setFont(new Font("Dialog",0,10));
      jLabel14.setText("Data BO:");

      jLabel16.setFont(new Font("Dialog",0,10));
      jLabel16.setText("O.F.:");

      // Named ID_COMPRA; leaving it runs ImportaOF, which checks the number against COMPRA for the
      // year of txtData.
      txtOF.setBackground(new Color(250,250,250));
      txtOF.setDecimalFormat("");
      txtOF.setFont(new Font("Dialog",0,11));
      txtOF.setIntegerOnly(true);
      txtOF.setName("ID_COMPRA");
      txtOF.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent evt){
            txtOFFocusLost(evt);
         }
      }
      );
      txtOF.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtOFKeyPressed(evt);
         }
      }
      );

      // Same ##/##/#### mask as txtData; permitirSalvar requires a valid date here only when type
      // index 1 is selected.
      txtDataBO.setMask("##/##/####");
      txtDataBO.setName("BO_DATA");
      txtDataBO.addKeyListener(new KeyAdapter(){
         public void keyPressed(KeyEvent evt){
            txtDataBOKeyPressed(evt);
         }
      }
      );

      // Labels sit in a right-aligned column at the left; the fields to their right stretch with
      // the panel, while txtCodTombo, txtData, txtTipo and txtOF keep fixed widths.
      GroupLayout pnlCentroLayout=new GroupLayout(pnlCentro);
      pnlCentro.setLayout(pnlCentroLayout);
      pnlCentroLayout.setHorizontalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createSequentialGroup()
      .addContainerGap()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
      .add(jLabel5)
      .add(jLabel3)
      .add(jLabel7)
      .add(jLabel6)
      .add(jLabel12)
      .add(jLabel9))
      .add(2,jLabel13))
      .add(jLabel15)
      .add(lblAquisicao))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(2,pnlCentroLayout.createSequentialGroup()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
      .add(txtSetor)
      .add(pnlCentroLayout.createSequentialGroup()
      .add(txtCodTombo,GroupLayout.PREFERRED_SIZE,103,GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(txtTombo,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(jButton2,GroupLayout.PREFERRED_SIZE,30,GroupLayout.PREFERRED_SIZE))
      .add(GroupLayout.LEADING,pnlCentroLayout.createSequentialGroup()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING,false)
      .add(txtCodFornecedor,GroupLayout.DEFAULT_SIZE,72,Short.MAX_VALUE)
      .add(txtCodigo,0,1,Short.MAX_VALUE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(txtFornecedor,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .add(2,pnlCentroLayout.createSequentialGroup()
      .add(0,0,Short.MAX_VALUE)
      .add(jLabel11)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(txtData,GroupLayout.PREFERRED_SIZE,83,GroupLayout.PREFERRED_SIZE)))))
      .add(10,10,10))
      .add(2,pnlCentroLayout.createSequentialGroup()
      .add(txtResponsavel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .addContainerGap())
      .add(2,pnlCentroLayout.createSequentialGroup()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING,false)
      .add(txtValor,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .add(txtBO,GroupLayout.DEFAULT_SIZE,98,Short.MAX_VALUE))
      .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(2,jLabel14)
      .add(2,jLabel10))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING,false)
      .add(txtDocumento,GroupLayout.DEFAULT_SIZE,104,Short.MAX_VALUE)
      .add(txtDataBO,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
      .addContainerGap())
      .add(pnlCentroLayout.createSequentialGroup()
      .add(scpObservacao)
      .addContainerGap())
      .add(pnlCentroLayout.createSequentialGroup()
      .add(txtTipo,GroupLayout.PREFERRED_SIZE,235,GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
      .add(jLabel16)
      .addPreferredGap(LayoutStyle.RELATED)
      .add(txtOF,GroupLayout.PREFERRED_SIZE,73,GroupLayout.PREFERRED_SIZE)
      .addContainerGap())))
      );
      pnlCentroLayout.setVerticalGroup(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createSequentialGroup()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createSequentialGroup()
      .add(39,39,39)
      .add(jLabel5,GroupLayout.PREFERRED_SIZE,22,GroupLayout.PREFERRED_SIZE))
      .add(pnlCentroLayout.createSequentialGroup()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createSequentialGroup()
      .addContainerGap()
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtCodigo,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(jLabel3,GroupLayout.PREFERRED_SIZE,22,GroupLayout.PREFERRED_SIZE)
      .add(txtData,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(jLabel11))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtTombo,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(txtCodTombo,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtSetor,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(jLabel7))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtOF,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
      .add(jLabel16))
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtTipo,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(lblAquisicao)))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(2,txtCodFornecedor,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
      .add(2,txtFornecedor,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)))
      .add(pnlCentroLayout.createSequentialGroup()
      .add(36,36,36)
      .add(jButton2))
      .add(pnlCentroLayout.createSequentialGroup()
      .add(124,124,124)
      .add(jLabel6)))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
      .add(jLabel12,GroupLayout.PREFERRED_SIZE,17,GroupLayout.PREFERRED_SIZE)
      .add(txtResponsavel,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE))))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(jLabel10,GroupLayout.PREFERRED_SIZE,17,GroupLayout.PREFERRED_SIZE)
      .add(txtDocumento,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE))
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtValor,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(jLabel9)))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(jLabel14,GroupLayout.PREFERRED_SIZE,17,GroupLayout.PREFERRED_SIZE)
      .add(txtDataBO,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE))
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
      .add(txtBO,GroupLayout.PREFERRED_SIZE,21,GroupLayout.PREFERRED_SIZE)
      .add(jLabel13,GroupLayout.PREFERRED_SIZE,17,GroupLayout.PREFERRED_SIZE)))
      .addPreferredGap(LayoutStyle.RELATED)
      .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
      .add(pnlCentroLayout.createSequentialGroup()
      .add(jLabel15)
      .add(0,0,Short.MAX_VALUE))
      .add(scpObservacao,GroupLayout.DEFAULT_SIZE,101,Short.MAX_VALUE))
      .addContainerGap())
      );
      // Gives the five top-row fields one shared height.
      pnlCentroLayout.linkSize(new Component[]{txtCodTombo,txtCodigo,txtData,txtSetor,txtTombo},
      GroupLayout.VERTICAL);
      add(pnlCentro,BorderLayout.CENTER);
   }

   /**
    * Enter in the description moves focus to the next component; every other key is left to the
    * text area.
    */
   private void jtaObservacaoKeyPressed(KeyEvent evt) {
    proximoFoco(evt.getKeyChar());
   }

   private void jtaObservacaoFocusLost(FocusEvent evt) {
     // Focus goes back to the date field whenever the description loses focus, including when
     // another field is clicked.
     txtData.requestFocus();
   }

   private void jtaObservacaoFocusGained(FocusEvent evt) {
    // Both the text area bounds and its scroll pane bounds are passed, so the scroll pane ends up
    // visible inside the panel.
    pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
    pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
   }

   private void txtValorKeyPressed(KeyEvent evt) {
      proximoFoco(evt.getKeyChar());
   }

   private void txtValorActionPerformed(ActionEvent evt) {
     
   }

   private void txtFornecedorKeyPressed(KeyEvent evt) {
    
   }

   private void txtFornecedorFocusLost(FocusEvent evt) {
     // Runs on every leave, even with unchanged text, and its outcome replaces whatever code was
     // in txtCodFornecedor.
     buscarFornecedor(txtFornecedor.getText());
   }

   private void txtCodFornecedorKeyPressed(KeyEvent evt) {
   
   }

   /**
    * Called by the focus listener and also with a null event by iniciarCadastro and ImportaOF, so
    * it must not use evt.
    */
   private void txtCodFornecedorFocusLost(FocusEvent evt) {
     // A numeric code is looked up; buscarFornecedor(int) returns the name or "" and sets
     // fornecedor_encontrado, so an unknown code such as 999 leaves both fields blank. Non-numeric
     // text, empty included, clears both fields.
     if(Util.isInteger(txtCodFornecedor.getText())) {
        txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        if (!fornecedor_encontrado) txtCodFornecedor.setText("");
     }
     else {
        txtFornecedor.setText("");
        txtCodFornecedor.setText("");
     }
   }

   private void txtDocumentoKeyPressed(KeyEvent evt) {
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
    * buscarPatrimonio runs first and clears txtCodTombo when the asset is not found, so the length
    * test below sees the cleared value and skips the sector query.
    */
   private void txtCodTomboFocusLost(FocusEvent evt) {
      buscarPatrimonio();

      if (txtCodTombo.getText().length() != 0) {

         // Only active assets (ATIVO = 'A') with this number are read; when none match, txtSetor
         // keeps its previous text.
         String sql = " SELECT ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO = 'A' AND PLACA = " + txtCodTombo.getText() ;
         EddyDataSource.Query qry= acesso.newQuery(sql);
         if (qry.next()) {
            preencherSetor(qry.getInt(1));
         }
      }
   }

   private void txtSetorKeyPressed(KeyEvent evt) {
    proximoFoco(evt.getKeyChar());
   }

   private void txtSetorFocusLost(FocusEvent evt) {

   }

   private void txtDataKeyPressed(KeyEvent evt) {
      proximoFoco(evt.getKeyChar());
   }

   private void formFocusGained(FocusEvent evt) {
      txtData.requestFocus();
   }

   private void btnSalvarNovoActionPerformed(ActionEvent evt) {
       // Saves and, on success, clears the form for another record.
       salvarRegistro(true);
    }

   private void btnCancelarActionPerformed(ActionEvent evt) {
      // Closes without saving; fechar also runs the callback.
      cancelar();
    }

   private void btnSalvarFecharActionPerformed(ActionEvent evt) {
      // Saves and, on success, closes the form.
      salvarRegistro(false);
    }

   /**
    * Opens the asset search dialog for the current organ and stock; the chosen asset fills the
    * number and name fields, and no choice clears them. Unlike the name-search path, this callback
    * does not fill the sector.
    */
   private void jButton2ActionPerformed(ActionEvent evt) {

    // This local variable shadows the field callback, so the form's close callback is not touched.
    DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback(){
         public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio){
            if(patrimonio!=null){
               txtCodTombo.setText(patrimonio.getPlaca());
               txtTombo.setText(patrimonio.getNome().trim());
               nome_tombo=patrimonio.getNome();
               cod_tombo=patrimonio.getPlaca();
            } else{
               txtCodTombo.setText("");
               txtTombo.setText("");
               nome_tombo="";
               cod_tombo="";
            }
         }
      };

      DlgBuscaPatrimonio dlg=new DlgBuscaPatrimonio(acesso.getConexao(),callback,Global.Orgao.id,Global.id_estoque,0);
      dlg.requestFocus();
      dlg.setVisible(true);
      // Focus returns to the date field after setVisible.
      txtData.requestFocus();
   }

   private void txtTipoKeyPressed(KeyEvent evt) {
    proximoFoco(evt.getKeyChar());
   }

   private void txtResponsavelKeyPressed(KeyEvent evt) {

   }

   private void txtBOKeyPressed(KeyEvent evt) {

   }

   private void txtTipoActionPerformed(ActionEvent evt) {
      // Each selection change re-applies the locks, which also clears the fields of the other
      // types.
      BloqueiaCampos();
   }

   private void txtOFFocusLost(FocusEvent evt) {
     // Runs on every leave; ImportaOF does nothing while the field is empty.
     this.ImportaOF();
   }

   private void txtOFKeyPressed(KeyEvent evt) {

   }

   private void txtDataBOKeyPressed(KeyEvent evt) {

   }

   private String ult_setor_str="";
   /**
    * Set by buscarPatrimonio to the first column of the match, -1 when the number is not found.
    */
   private int id_tombo=-1;
   private int ult_setor;
   /**
    * Set by both buscarFornecedor overloads and read by txtCodFornecedorFocusLost right after
    * calling the int overload.
    */
   private boolean fornecedor_encontrado=false;

   /**
    * Internal fields registered in iniciarCadastro: the key on insert, the asset id resolved from
    * the number, and the organ id. salvarRegistro fills them before the SQL is generated.
    */
   CampoValor campoId_chave;
   CampoValor campoId_tombo;
   CampoValor campoId_orgao;

   /**
    * A null valorChavePrimaria opens an empty form for insertion; otherwise its first element is
    * the ID_MANUTENCAO of the record to edit.
    */
   public ManutencaoCad(Acesso acesso, String[] valorChavePrimaria)
   {
      super(acesso);
      this.acesso= acesso;
      initComponents();
      txtCodigo.setEditable(false);
      iniciarCadastro(valorChavePrimaria);
   }

   private void iniciarCadastro(String[] valorChavePrimaria)
   {
      super.setTabela("PATRIMONIO_MANUTENCAO");
      // The primary key is declared as ID_MANUTENCAO, and setValor then takes the given key
      // values, or null on insert.
      super.getChavePrimaria().addCampo("ID_MANUTENCAO", java.sql.Types.VARCHAR, null);
      super.setValor(valorChavePrimaria);
      // ID_MANUTENCAO is added again as an internal INTEGER field so salvarRegistro can set the
      // value computed from MAX on insert.
      campoId_chave= super.addCampoInterno("ID_MANUTENCAO", java.sql.Types.INTEGER, null);
      campoId_tombo= super.addCampoInterno("ID_TOMBAMENTO", java.sql.Types.INTEGER, null);      
      campoId_orgao= super.addCampoInterno("ID_ORGAO", java.sql.Types.VARCHAR, null);
      // Registers pnlCentro with the superclass, which is used here to load and write the record's
      // fields.
      super.addContainer(pnlCentro);

     // The combo must have its items before BloqueiaCampos reads the selected index; an empty
     // combo would give index -1 and no branch would run.
     preencherCombos();
     iniciarCases();

      if ( valorChavePrimaria== null) // é inserção?
      {
         operacao= TipoOperacao.insercao;
      }
      else // ou é alteração
      {
         operacao= TipoOperacao.alteracao;
         // Order matters: preencherCampos loads the stored values first, then the number lookup
         // fills the asset name and sector, and the code lookup fills the supplier name from the
         // loaded ID_FORNECEDOR.
         super.preencherCampos(true);
         txtCodigo.setText(valorChavePrimaria[0]);
         buscaPlaca(valorChavePrimaria[0]);
         txtCodFornecedorFocusLost(null);
      }
      // Runs in both modes; on insert the combo has its first item selected, so the index-0 layout
      // applies.
      BloqueiaCampos();
   }

   /**
    * Upper-cases the whole text on each key release by clearing the field and setting it again. It
    * casts the event source to JTextField, so it fits only text fields.
    */
   private KeyListener maiusculo = new KeyListener () {
      public void keyPressed(KeyEvent e)
      {
      }
      public void keyTyped(KeyEvent e)
      {
      }

      public void keyReleased(KeyEvent e)
      {
         JTextField source = (JTextField) e.getSource();
         String data = source.getText();
         source.setText("");
         source.validate();
         data= data.toUpperCase ();
         source.setText(data);
         source.validate();
      }
   };

   private void iniciarCases()
   {
   }
   
   private void cancelar()
   {
      fechar();
   }

   /**
    * Order: validate, resolve the asset id and organ, write the row, then commit or roll back by
    * the row count. On failure the form stays open with its data; on success it either resets or
    * closes.
    */
   public void salvarRegistro(boolean inserirNovo)
   {
      if ( !permitirSalvar()) return;

      // Active or inactive assets (ATIVO 'A' or 'B') are matched here, wider than the 'A'-only
      // lookups in the field handlers. When no row matches, campoId_tombo is not set by this
      // method.
      String sql_loc="SELECT ID_TOMBAMENTO, ID_SETOR FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + txtCodTombo.getText() +
            " AND ATIVO IN ('A', 'B')";

      EddyDataSource.Query qry_loc= acesso.newQuery(sql_loc);
      if (qry_loc.next()){
         campoId_tombo.setValor(qry_loc.getString(1));         
      }

      campoId_orgao.setValor(Global.Orgao.id);

      int registrosAfetados= 0;

      try
      {
         switch (operacao)
         {
            case insercao:
               // The new key is the table maximum plus one: with MAX(ID_MANUTENCAO) = 41 the
               // record gets 42.
               String sql_ultimo= "SELECT MAX(ID_MANUTENCAO) AS ULTIMO FROM PATRIMONIO_MANUTENCAO";
               EddyDataSource.Query qry= acesso.newQuery(sql_ultimo);
               qry.next();
               int ultimo= qry.getInt("ULTIMO") +1;
               campoId_chave.setValor(ultimo);
               String sql= super.gerarSqlInsercao();
               registrosAfetados= acesso.executarUpdate(getTransacao(), sql);
               break;
            case alteracao:
               sql= super.gerarSqlAlteracao();
               registrosAfetados= acesso.executarUpdate(getTransacao(), sql);
               break;
         }
         // Exactly one changed row commits. Zero rows throws, and more than one rolls back and
         // throws, so every outcome other than a single row lands in the catch below.
         if ( registrosAfetados== 0) throw new Exception("O registro não foi salvo.", null);
         if ( registrosAfetados== 1) getTransacao().commit();
         else if ( registrosAfetados> 1) {
            getTransacao().rollback();
            throw new Exception("Múltiplos registros afetados.");
         }
      }
      catch (Exception e)
      {
         try
         {
            // Rolls back again, covering a failure thrown before any rollback; an error in that
            // rollback is only printed so the user still gets the message.
            getTransacao().rollback();
         }
         catch(Exception ex)
         {
            ex.printStackTrace();
         }
         Util.erro("Falha ao salvar registro.", e);
         return;
      }

      // Reached only after a commit.
      if (inserirNovo) novoRegistro();
      else fechar();
   }

   /**
    * Adds three items whose values are "1", "2" and "3" in that order, so combo index i carries
    * value i+1, shown by its description text.
    */
   private void preencherTipo(){
      String[] siglaaquisicao = { "1", "2","3"};
                      String[] descricaoaquisicao = { "ENVIADO PARA MANUTENÇÃO","SUBTRAÇÃO (FURTO OU ROUBO)", "ENVIADO PARA PROCESSO DE BAIXA"};
                      for ( int i= 0; i< descricaoaquisicao.length; i++ )
                      {
                         Valor valor= new Valor();
                         valor.setAlias(descricaoaquisicao[i]);
                         valor.setValor(siglaaquisicao[i]);
                         txtTipo.addItem(valor);
                      }
   }
   private void novoRegistro()
   {
      operacao= TipoOperacao.insercao;
      // Clears the key values left from the last saved record, so the next save builds a new key
      // instead of reusing the old one.
      super.setValor(null); // sobre valores anteriores - do último registro editado
      Util.limparCampos(pnlCentro);
      // A fresh transaction replaces the one just committed before the next save.
      novaTransacao();

      txtData.requestFocus();
   }

   @Override
   public void fechar()
   {
      // The superclass closes first, then any callback is notified.
      super.fechar();
      if ( callback!= null) callback.acao();
   }

   /**
    * Checks in a fixed order and stops at the first failure with a warning. Every type needs a
    * valid date and an asset number; index 0 also needs supplier code, responsible, value and
    * document; index 1 needs responsible, the BO_NUM field and a valid BO date; index 2 needs
    * nothing more.
    */
   private boolean permitirSalvar()
   {
      if ( !Util.isDate(txtData.getText()))
      {
         Util.mensagemAlerta("É necessário a data da manutenção!");
         return false;
      }

if (txtCodTombo.getText().length() == 0)
      {
          Util.mensagemAlerta("É necessário um patrimônio para a manutenção!");
         return false;
      }
      if (txtTipo.getSelectedIndex() == 0 && txtCodFornecedor.getText().length() == 0) {
         Util.mensagemAlerta("É necessário um fornecedor para a manutenção!");
         return false;
      }

      if (txtTipo.getSelectedIndex() == 0 && txtResponsavel.getText().length() == 0) {
         Util.mensagemAlerta("É necessário preencher o responsável!");
         return false;
      }

      if (txtTipo.getSelectedIndex() == 0 && txtValor.getText().length() == 0) {
         Util.mensagemAlerta("É necessário digitar o valor da manutenção!");
         return false;
      }

      if (txtTipo.getSelectedIndex() == 0 && txtDocumento.getText().length() == 0) {
         Util.mensagemAlerta("É necessário preencher o Documento!");
         return false;
      }

      if (txtTipo.getSelectedIndex() == 1 && txtResponsavel.getText().length() == 0) {
         Util.mensagemAlerta("É necessário preencher o Responsável!");
         return false;
      }

      if (txtTipo.getSelectedIndex() == 1 && txtBO.getText().length() == 0) {
         Util.mensagemAlerta("É necessário preencher o Boletim de Ocorrência!");
         return false;
      }
      if (txtTipo.getSelectedIndex() == 1 && !Util.isDate(txtDataBO.getText())) {
         Util.mensagemAlerta("É necessário preencher a data do Boletim de Ocorrência!");
         return false;
      }
    
      return true;
   }

   public Callback getCallback()
   {
      return callback;
   }

   public void setCallback(Callback callback)
   {
      this.callback= callback;
   }

   /**
    * The Enter key's char equals KeyEvent.VK_ENTER, so only Enter moves focus on from the
    * component that holds it; other keys do nothing. The form must sit inside a Window for the
    * cast to work.
    */
   private void proximoFoco(char tecla)
   {
   	if (tecla == KeyEvent.VK_ENTER)
   	{
   		Component c= ((Window)getTopLevelAncestor()).getFocusOwner();
   		c.transferFocus();
   	}
   }

   /**
    * Writes "id - name" for the given sector, such as "7 - Almoxarifado" for id 7; an unknown id
    * leaves txtSetor as it was.
    */
   private void preencherSetor(int id_setor)
   {
    String sql=
          " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR " +
          "  WHERE ID_SETOR = " + id_setor;

    EddyDataSource.Query qry= acesso.newQuery(sql);

    if (qry.next()) {
      txtSetor.setText(qry.getString(1) + " - " + qry.getString(2));
    }
    
  }

 /**
  * Matches only active assets ('A') of the current stock that also have a row in ESTOQUE_SALDO. No
  * match clears the number and name and sets id_tombo to -1; otherwise the first row fills the
  * name and id_tombo.
  */
 private void buscarPatrimonio(){
      if ( txtCodTombo.getText().length()== 0) return;

      String sql=
               " SELECT T.PLACA, M.NOME FROM PATRIMONIO_TOMBAMENTO T " +
               " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
               " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
               " WHERE T.ATIVO IN('A') AND T.ID_ESTOQUE = " + Global.id_estoque +
               " AND T.PLACA = " + txtCodTombo.getText();

      Vector v= acesso.getMatrizPura(sql);
      if ( v.isEmpty())
      {
         txtCodTombo.setText("");
         txtTombo.setText("");
         id_tombo=-1;
      }
      else
      {
         txtTombo.setText(Util.extrairStr(((Object[])v.get(0))[1]).trim());  //NOME
         id_tombo= Util.extrairInteiro(((Object[])v.get(0))[0]);  //PLACA
         
      }
 }

   /**
    * Hold the name and number last chosen in a search dialog, or "" when the dialog returned
    * nothing.
    */
   String nome_tombo="";
   String cod_tombo="";

    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JButton jButton2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private JLabel lblAquisicao;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JScrollPane scpObservacao;
    private JTextField txtBO;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodTombo;
    private JTextField txtCodigo;
    private EddyFormattedTextField txtData;
    private EddyFormattedTextField txtDataBO;
    private JTextField txtDocumento;
    private JTextField txtFornecedor;
    private EddyNumericField txtOF;
    private JTextField txtResponsavel;
    private JTextField txtSetor;
    private JComboBox txtTipo;
    private JTextField txtTombo;
    private EddyNumericField txtValor;

   /**
    * Prefix search on material name in the current stock: "mesa" becomes LIKE 'MESA%'. With
    * several matches the search dialog decides, with one the row fills number, name and sector
    * directly, and with none both fields are cleared. The SQL is printed to standard output.
    */
   private void buscarPatrimonio(String nome) {
      String sql=
          "SELECT T.PLACA, M.NOME, T.ID_SETOR FROM PATRIMONIO_TOMBAMENTO T " +
          " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
          " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " +
          " WHERE T.ID_ESTOQUE = " + Global.id_estoque +
          " AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase()+'%');

      sql+= " ORDER BY M.NOME";

      System.out.println(sql);
      Vector matriz= new Vector();
      acesso.getMatrizPura(sql, matriz);

      if ( matriz.size() > 1 ){ // se mais de 1 elemento, abre o diálogo de busca
         EddyListModel mdl= new EddyListModel();
         for ( int i= 0; i< matriz.size(); i++ )
         mdl.addElement( ((Object[])matriz.get(i))[1].toString() );
         

            // Unlike the button's callback, this one also fills the sector from the chosen asset.
            DlgBuscaPatrimonio.Callback callback= new DlgBuscaPatrimonio.Callback() {
               public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio){
                 if(patrimonio!=null){
                     txtCodTombo.setText(patrimonio.getPlaca());
                     txtTombo.setText(patrimonio.getNome().trim());
                     preencherSetor(Util.extrairInteiro(patrimonio.getSetor()));
                     nome_tombo=patrimonio.getNome();
                     cod_tombo=patrimonio.getPlaca();
                  } else{
                     txtCodTombo.setText("");
                     txtTombo.setText("");
                     nome_tombo="";
                     cod_tombo="";
                  }
               }
            };      
          
         DlgBuscaPatrimonio dlg= new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id,Global.id_estoque, 0);
         dlg.requestFocus();
         dlg.setVisible(true);
      }
      else if ( matriz.size() == 1 ){
         Object[] lin= (Object[])matriz.get(0);
         txtCodTombo.setText(Util.extrairStr(lin[0]));
         txtTombo.setText(Util.extrairStr(lin[1]).trim());
         preencherSetor(Util.extrairInteiro(lin[2]));

      }
      else{
         txtCodTombo.setText("");
         txtTombo.setText("");
      }
   }

   private void preencherCombos()
   {
    preencherTipo();
   }

   /**
    * Finds the asset number linked to this maintenance record, writes it (or blank) into
    * txtCodTombo, then runs the same handler as leaving that field to fill name and sector.
    */
   private void buscaPlaca(String id_manutencao) {
    String sql=
            " SELECT T.PLACA FROM PATRIMONIO_TOMBAMENTO T " +
            " INNER JOIN PATRIMONIO_MANUTENCAO M ON M.ID_TOMBAMENTO = T.ID_TOMBAMENTO " +
            " WHERE M.ID_MANUTENCAO = " + id_manutencao;
      Vector  v = acesso.getMatrizPura(sql);
      if ( v.isEmpty()){
         txtCodTombo.setText("");
      } else{
         txtCodTombo.setText(Util.extrairStr(((Object[])v.get(0))[0]));
      }
      txtCodTomboFocusLost(null);
   }

   /**
    * Returns the supplier's name for this organ, or "" when the lookup gives null, and records
    * which case happened in fornecedor_encontrado.
    */
   private String buscarFornecedor(int id_fornecedor)
   {
      String saida= Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);

      if ( saida!= null)
      {
         fornecedor_encontrado= true;
         return saida;
      }
      else
      {
         fornecedor_encontrado= false;
         return "";
      }
   }

    private void buscarFornecedor(String nome)
    {
        // Uses the default title for the similar-supplier search.
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Fills code and name from the chosen supplier, or clears both when the search returns null;
     * either way fornecedor_encontrado reflects the result.
     */
    private void buscarFornecedor(String nome, String descricao)
    {
        String[] fornecedor= Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);

        if ( fornecedor!= null )
        {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado= true;
        }
        else
        {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
            fornecedor_encontrado= false;
        }
    }

    /**
     * Index 0 enables supplier, purchase number, responsible, value and document, and clears and
     * locks the two BO fields. Index 1 enables the BO fields and responsible, and clears and locks
     * the supplier, purchase, value and document fields. Index 2 clears and locks all of these.
     * Any other index changes nothing.
     */
    private void BloqueiaCampos(){     
       if (txtTipo.getSelectedIndex() == 0) {
          txtFornecedor.setEnabled(true);
          txtFornecedor.setEditable(true);
          txtOF.setEditable(true);
          txtOF.setEnabled(true);
          txtCodFornecedor.setEnabled(true);
          txtCodFornecedor.setEditable(true);
          txtResponsavel.setEnabled(true);
          txtResponsavel.setEditable(true);
          txtValor.setEnabled(true);
          txtValor.setEditable(true);
          txtDocumento.setEnabled(true);
          txtDocumento.setEditable(true);
          txtBO.setEnabled(false);
          txtBO.setEditable(false);
          txtBO.setText("");
          txtDataBO.setEnabled(false);
          txtDataBO.setEditable(false);
          txtDataBO.setText("");
       } else if(txtTipo.getSelectedIndex() == 1) {
          txtBO.setEnabled(true);
          txtBO.setEditable(true);
          txtDataBO.setEnabled(true);
          txtDataBO.setEditable(true);
          txtResponsavel.setEnabled(true);
          txtResponsavel.setEditable(true);
          txtFornecedor.setEnabled(false);
          txtFornecedor.setEditable(false);
          txtFornecedor.setText("");
          txtOF.setEditable(false);
          txtOF.setEnabled(false);
          txtOF.setText("");
          txtCodFornecedor.setEnabled(false);
          txtCodFornecedor.setEditable(false);
          txtCodFornecedor.setText("");
          txtValor.setEnabled(false);
          txtValor.setEditable(false);
          txtValor.setText("");
          txtDocumento.setEnabled(false);
          txtDocumento.setEditable(false);
          txtDocumento.setText("");
       }
       else if(txtTipo.getSelectedIndex() == 2) {
          txtBO.setEnabled(false);
          txtBO.setEditable(false);
          txtBO.setText("");
          txtDataBO.setEnabled(false);
          txtDataBO.setEditable(false);
          txtDataBO.setText("");
          txtFornecedor.setEnabled(false);
          txtFornecedor.setEditable(false);
          txtFornecedor.setText("");
          txtOF.setEditable(false);
          txtOF.setEnabled(false);
          txtOF.setText("");
          txtCodFornecedor.setEnabled(false);
          txtCodFornecedor.setEditable(false);
          txtCodFornecedor.setText("");
          txtValor.setEnabled(false);
          txtValor.setEditable(false);
          txtValor.setText("");
          txtDocumento.setEnabled(false);
          txtDocumento.setEditable(false);
          txtDocumento.setText("");
          txtResponsavel.setEnabled(false);
          txtResponsavel.setEditable(false);
          txtResponsavel.setText("");
       }

    }

    /**
     * Runs only when a purchase number was typed, and stops at the first failed check with a
     * warning that clears txtOF. Checks in order: the date must be valid, the purchase must exist
     * for that year and organ, and it must not be marked EXCLUIDA = 'S'.
     */
    private void ImportaOF() {
       if (txtOF.getText().length() > 0){
         double vl_of_anulado = 0;
         double vl_anulado = 0;

          if ( !Util.isDate(txtData.getText()))
          {
             Util.mensagemAlerta("É necessário a data da manutenção!");
             txtOF.setText("");
             txtData.requestFocus();
             return;
          }
          // The year is the last four characters of the masked date, which ties the purchase
          // lookup to the year of the maintenance date.
          String exercicio= txtData.getText().substring(6,10);
          String sql="SELECT COUNT(ID_COMPRA) FROM COMPRA WHERE ID_COMPRA = " +  txtOF.getText() +
                 " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
          EddyDataSource.Query qry= acesso.newQuery(sql);
          qry.next();
          if ( qry.getInt(1)== 0 )
          {
             Util.mensagemAlerta("A OF digitada não existe!");
             txtOF.setText("");
             txtOF.requestFocus();
             return;
          }
          sql="SELECT EXCLUIDA FROM COMPRA WHERE ID_COMPRA = " +  txtOF.getText() +
                 " AND ID_EXERCICIO = " + exercicio + " AND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
          qry= acesso.newQuery(sql);
         if ( qry.next()) // pode não existir a OF
         {
            if ( qry.getString(1).equals("S") )
            {
             Util.mensagemAlerta("A OF não pode ser importada, pois foi excluida!");
             txtOF.setText("");
             txtOF.requestFocus();
             return;
            }
         }

          // Items with a negative unit price mark an annulment; only then is the purchase total
          // checked.
          sql= " SELECT I.* FROM COMPRA_ITEM I " +
                " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA " +
                "  AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO " +
                " WHERE C.ID_EXERCICIO = " + exercicio + " AND C.ID_ORGAO = " +
                Util.quotarStr(Global.Orgao.id) + " AND C.ID_COMPRA = " + txtOF.getText()+              
                " AND I.VL_UNITARIO < 0 ";
          
          qry= acesso.newQuery(sql);
         if ( qry.next()) // pode não existir o item
         {
            String sql_vl=
            " SELECT SUM(I.VALOR) FROM COMPRA_ITEM I " +
            " INNER JOIN COMPRA C ON C.ID_COMPRA = I.ID_COMPRA " +
            "  AND C.ID_EXERCICIO = I.ID_EXERCICIO AND C.ID_ORGAO = I.ID_ORGAO " +
            " WHERE C.ID_EXERCICIO = " + exercicio + " AND C.ID_ORGAO = " +
            Util.quotarStr(Global.Orgao.id) + " AND C.ID_COMPRA = " + txtOF.getText();

            EddyDataSource.Query qry_vl = acesso.newQuery(sql_vl);
            if (qry_vl.next())
            {
               vl_anulado = qry_vl.getDouble(1);
            }

            // A total of zero means the negative items cancel the positive ones, for example items
            // of 500 and -500, and the purchase is rejected. With 500 and -200 the total is 300,
            // the user is warned of a partial annulment and the import continues.
            if (vl_anulado == 0){
               Util.mensagemAlerta("A OF não pode ser importada, pois foi anulada totalmente!");
               txtOF.setText("");
               txtOF.requestFocus();
               return;
            }
            Util.mensagemAlerta("Ocorreu uma anulação parcial nesta OF!");
         }
         // Reads the supplier and the sum of all item values, negative ones included, for the
         // non-excluded purchase.
         sql = " SELECT C.ID_FORNECEDOR, SUM(IC.VALOR) FROM COMPRA C " +
               " INNER JOIN COMPRA_ITEM IC ON IC.ID_EXERCICIO = C.ID_EXERCICIO AND IC.ID_ORGAO = C.ID_ORGAO AND " +
               " IC.ID_COMPRA = C.ID_COMPRA " +
               " WHERE EXCLUIDA = 'N' AND C.ID_COMPRA = " + txtOF.getText()
               + " AND C.ID_EXERCICIO = " + exercicio + " AND C.ID_ORGAO = " +
               Util.quotarStr(Global.Orgao.id) + " GROUP BY 1";
                    
         qry= acesso.newQuery(sql);
         if ( qry.next()) // pode não existir o item
         {
            txtCodFornecedor.setText(qry.getString(1));
            // Runs the supplier code handler so the name is filled and an unknown code is cleared.
            txtCodFornecedorFocusLost(null);
            double valor = qry.getDouble(2) - vl_of_anulado;
            // The value written follows the example above: items of 500 and -200 write 300.
            txtValor.setText(Util.extrairStr(valor));
         }
      }
   }
}
