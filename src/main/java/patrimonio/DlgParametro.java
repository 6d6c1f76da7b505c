/*
 * Edits one row of PATRIMONIO_PARAMETRO, keyed by Global.exercicio and Global.Orgao.id, through a
 * dialog of check boxes, two text fields and a description text area. On opening it makes sure
 * that row exists, fills the controls from static flags in Global, and gives the body panel to an
 * inner ModeloCadastro subclass. On Ok or F6 it asks that subclass for an update statement, whose
 * extra columns are the controls turned into 'S'/'N' flags or plain text. It runs the statement
 * and, only if that succeeds, copies the controls back into Global so the rest of the program sees
 * the new values. Two maintenance actions sit beside the form: one opens another dialog, the other
 * recalculates the depreciation base of every active asset in one transaction while moving a
 * progress bar.
 */
package patrimonio;

import componente.Acesso;
import componente.CampoValor;
import componente.EddyDataSource;
import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.ModeloCadastro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Built for a single Acesso. Every read and write is keyed by Global.exercicio and Global.Orgao.id
 * as they stand when the constructor runs.
 */
public class DlgParametro extends HotkeyDialog{

    /**
     * Created once in the constructor, with the key values fixed as strings at that moment. salvar
     * depends on it for the update SQL.
     */
    private Cadastro cadastro;
    /**
     * Database access object supplied by the caller. It is used for the row check and insert, to
     * run the update, for the recalculation queries and their transaction, and it is passed on to
     * the vida-útil dialog.
     */
    private Acesso acesso;
    
    
    /**
     * Reached from the Continuar button. It passes the same Acesso to the new dialog, places that
     * dialog over this one and shows it, and reads nothing back from it.
     */
    private void atualizaDadosDepre(){
        DlgParamConservaVidaUtil dlg = new DlgParamConservaVidaUtil(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * Ties the parameter table to this dialog. The constructor supplies the table name, the two
     * key column names and their values, and camposExtrasSalvar supplies the column values written
     * on save.
     */
    private class Cadastro extends ModeloCadastro {

        /**
         * Passes everything straight to ModeloCadastro. chave and chave_valor pair up by index, so
         * ID_EXERCICIO takes the exercise number and ID_ORGAO takes the already quoted organ id.
         */
        public Cadastro(Acesso acesso, String tabela, String chave[], String chave_valor[])
        {
            super(acesso, tabela, chave, chave_valor );
        }

        /**
         * This override and the next two only call the superclass, so behaviour matches
         * ModeloCadastro exactly.
         */
        @Override
        public void setRoot(Container root) {
            super.setRoot(root);
        }

        @Override
        public Container getRoot() {
            return super.getRoot();
        }

        /**
         * The dialog's own salvar calls this directly to get the UPDATE text for the keyed row.
         */
        @Override
        public String getSqlAlteracao() {
            return super.getSqlAlteracao();
        }
        
        

        /**
         * The insert and update hooks have empty bodies. The constructor creates the row itself
         * with a raw INSERT instead of going through this class.
         */
        @Override
        protected void antesInserir() {
            
        }



        @Override
        protected void aposInserir() {
            
        }



        @Override
        protected void antesAlterar() {
            
        }


        @Override
        protected void aposAlterar() {
            
        }



        /**
         * Returns null, not an empty array. Insertion of the parameter row happens in the
         * constructor's own SQL.
         */
        @Override
        protected CampoValor[] camposExtrasInserir() {
            return null;
        }



        /**
         * Builds one CampoValor per column written on update, giving the value first and the
         * column name second. A selected check box becomes "S" and an unselected one "N", while
         * the two text fields go in exactly as typed. The array has exactly 16 slots filled from 0
         * to 15, so adding a column means raising the size and using the next index.
         */
        @Override
        protected CampoValor[] camposExtrasSalvar() {
            CampoValor cv[] = new CampoValor[16];
            
            // Example: with "Permitir cadastro de Grupos" ticked this gives CAD_GRUPO = "S", and
            // unticked it gives "N".
            String usarCadGrupo = chkCadGrupo.isSelected()?"S":"N" ;
            cv[0] = new CampoValor( usarCadGrupo , "CAD_GRUPO");
            
            String placaAutomatica = chkPlacaAutomatica.isSelected()?"S":"N" ;
            cv[1] = new CampoValor( placaAutomatica , "PLACA_AUTOMATICA");
            
            String depreAnual = chkDepreAnual.isSelected()?"S":"N" ;
            cv[2] = new CampoValor( depreAnual , "DEPRECIACAO_ANUAL");
            
            String bloqManual = chkBloqManual.isSelected()?"S":"N" ;
            cv[3] = new CampoValor( bloqManual , "BLOQUEIO_INCORP_MANUAL");
            
            String bloqLote = chkBloqLote.isSelected()?"S":"N" ;
            cv[4] = new CampoValor( bloqLote , "BLOQUEIO_INCORP_LOTE");
            
            String bloqAquisCompra = chkBloqAquisCompra.isSelected()?"S":"N" ;
            cv[5] = new CampoValor( bloqAquisCompra , "BLOQUEIO_AQUISICAO_COMPRA");
            
            // Included even though the constructor hides this box. The value it received from
            // Global in selecionarChecks is therefore written back as it is.
            String bloqEstoqueDif = chkBloqEstoqueDif.isSelected()?"S":"N" ;
            cv[6] = new CampoValor( bloqEstoqueDif , "BLOQUEIO_ESTOQUE_DIFERENTE");
            
            String depreDtReavaliacao = chkDepreDtReavaliacao.isSelected()?"S":"N" ;
            cv[7] = new CampoValor( depreDtReavaliacao , "DEPRECIACAO_DT_REAVALIACAO");
            
            String controleConserv = chkControleConserv.isSelected()?"S":"N" ;
            cv[8] = new CampoValor( controleConserv , "CONTROLE_CONSERVACAO");
            
            // Plain text that may be empty. An empty field is passed on as the empty string, with
            // no conversion to "N" or null here.
            String responsavel = txtResponsavel.getText();
            cv[9] = new CampoValor( responsavel , "RESPONSAVEL");
            
            // Stored under CARGO_RESPONSAVEL, while the responsible person's name above goes to
            // RESPONSAVEL.
            String cargo = txtCargo.getText();
            cv[10] = new CampoValor(cargo, "CARGO_RESPONSAVEL");
            
            String carregarImagemBusca = chkCarregarFotoBusca.isSelected()?"S":"N" ;
            cv[11] = new CampoValor( carregarImagemBusca , "CARREGAR_IMAGEM_BUSCA");
            
            String alterarSubGrupo = chkAlterarSubGrupo.isSelected()?"S":"N" ;
            cv[12] = new CampoValor( alterarSubGrupo , "ALTERAR_SUBGRUPO");
            
            String incorporarSemEmpenho = chkIncoporarSemEmpenho.isSelected()?"S":"N" ;
            cv[13] = new CampoValor( incorporarSemEmpenho , "INCORPORACAO_SEM_EMPENHO");
            
            String totalizacaoAtualizada = chkTotalizacaoAtualizada.isSelected()?"S":"N" ;
            cv[14] = new CampoValor( totalizacaoAtualizada , "TOTALIZACAO_ATUALIZADA");
            
            String DepreciacaoDia15 = chkDepreciacaoDia15.isSelected()?"S":"N" ;
            cv[15] = new CampoValor( DepreciacaoDia15 , "DEPRECIACAO_DIA15");
            
            
            // Every slot from 0 to 15 has been filled by this point, so the array holds no null
            // entries.
            return cv;
        }

        /**
         * Reports success without doing any work. The dialog's salvar runs the SQL from
         * getSqlAlteracao and never calls this method.
         */
        @Override
        protected boolean salvar() {
            return true;
        }
        
        
        
        
    }
    
    
    /**
     * F5 hotkey, matching the Cancelar button: it closes the dialog, and neither the table nor
     * Global changes.
     */
    protected void eventoF5()
    {        
        dispose();
    }
    

    
    /**
     * Builds the update for the row keyed by exercise and organ and runs it. The controls are
     * copied into Global only when executarSQL returns true; after a failed statement Global keeps
     * the values it held when the dialog opened.
     */
    private void salvar()
    {        
        String sql = cadastro.getSqlAlteracao();
        
        if(acesso.executarSQL(sql))
            atualizarGlobal();
    }
    
    /**
     * Sets the bar's value and paints it at once with update(getGraphics()). The recalculation
     * loop runs inside a button handler on the event thread, so an ordinary repaint request would
     * not appear until the loop had finished.
     */
    private void mudarProgresso(int progresso)
    {
        pbProgresso.setValue(progresso);
        pbProgresso.update(pbProgresso.getGraphics());
    }
    
    /**
     * Copies each control into the static Global fields that the rest of the program reads. It
     * uses the same pairings as selecionarChecks, plus the description text, which
     * selecionarChecks does not load.
     */
    private void atualizarGlobal()
    {
        // A checked box gives true and an unchecked one false; the text fields copy their text
        // unchanged.
        Global.cadgrupo = chkCadGrupo.isSelected();
        Global.placaAutomatica = chkPlacaAutomatica.isSelected();
        Global.depreAnual = chkDepreAnual.isSelected();
        Global.bloqIncorpManual = chkBloqManual.isSelected();
        Global.bloqIncorpLote = chkBloqLote.isSelected();
        Global.BloqAquisCompra = chkBloqAquisCompra.isSelected();
        Global.bloqEstoqueDif = chkBloqEstoqueDif.isSelected();
        Global.depreDtReavaliacao = chkDepreDtReavaliacao.isSelected();
        Global.carregarImagemBusca = chkCarregarFotoBusca.isSelected();
        Global.controleConserv = chkControleConserv.isSelected();
        Global.grupoSecundario = chkSecundario.isSelected();
        Global.incorporaIndividual = chkincorporaIndividual.isSelected();
        Global.alterarSubGrupo = chkAlterarSubGrupo.isSelected();
        Global.responsavel = txtResponsavel.getText();
        Global.cargo_responsavel = txtCargo.getText();
        Global.incorporarSemEmpenho = chkIncoporarSemEmpenho.isSelected();
        Global.totalizacaoAtualizada =chkTotalizacaoAtualizada.isSelected();
        Global.DepreciacaoDia15 = chkDepreciacaoDia15.isSelected();
        // The description text reaches Global only here, after a successful update.
        Global.descTermo = jtaDescTermo.getText();
    }
    
    /**
     * F6 hotkey, following the Ok button's path: save, then close. The dialog closes even when
     * executarSQL reports failure.
     */
    protected void eventoF6() {
        salvar();
        dispose();
    }

    public DlgParametro(Acesso acesso)
    {
        super(null, true);
        // The controls have to exist before any line below touches them. initComponents also calls
        // pack, which sets the size used for centering further down.
        initComponents();
        
        // Replaces the title set inside initComponents, because this call runs after it.
        setTitle("Parâmetros do Patrimônio");
        // The box keeps its place in the layout and still takes part in loading and saving; it is
        // only hidden from view.
        chkBloqEstoqueDif.setVisible(false);
        // Stored after initComponents. The dialog is not yet visible, so no listener wired there
        // can run before this assignment.
        this.acesso = acesso;
        
        // Key values are read from Global now, so later changes to Global.exercicio or
        // Global.Orgao do not move this dialog to another row.
        cadastro = new Cadastro( acesso, "PATRIMONIO_PARAMETRO", new String[] { "ID_EXERCICIO", "ID_ORGAO" },
                new String[] { Global.exercicio+"", Util.quotarStr(Global.Orgao.id) } );
        
        // verificando se a tabela de parametro possui registro
        if(acesso.nItens("PATRIMONIO_PARAMETRO", "ID_EXERCICIO = "+Global.exercicio+" AND ID_ORGAO = "+Util.quotarStr(Global.Orgao.id)) == 0)
        {
            // Creates a bare row holding only the key columns. This gives the UPDATE built later
            // by cadastro a row to change the first time a new exercise or organ is used.
            String sql = "INSERT INTO PATRIMONIO_PARAMETRO (ID_EXERCICIO, ID_ORGAO) VALUES ("+Global.exercicio+", "+Util.quotarStr(Global.Orgao.id)+")";
            acesso.executarSQL(sql);
        }
        
        // Order of these calls: the body panel is handed to the model first, then the controls
        // receive Global's values, and the model's inserirValoresCampos is called last.
        cadastro.setRoot(pnlCorpo);
        selecionarChecks();
        cadastro.inserirValoresCampos();
        
        
        // Centers the dialog on the screen using the packed size. The cast applies before the
        // integer division, so x = (screen width − dialog width) / 2; for example 1366 − 601 = 765
        // gives x = 382, and y is worked out the same way from the heights.
        Dimension dimension = getToolkit().getScreenSize();
        int x = (int) ( dimension.getWidth() - getSize().getWidth() )/2;
        int y = (int) ( dimension.getHeight() - getSize().getHeight() )/2;
        setLocation(x, y);
    }
    
    /**
     * Loads the controls from Global, not from the table, so they show the values the program last
     * cached. jtaDescTermo is not filled here.
     */
    private void selecionarChecks()
    {
        chkCadGrupo.setSelected(Global.cadgrupo);
        chkPlacaAutomatica.setSelected(Global.placaAutomatica);
        chkDepreAnual.setSelected(Global.depreAnual);
        chkBloqManual.setSelected(Global.bloqIncorpManual);
        chkBloqLote.setSelected(Global.bloqIncorpLote);
        chkBloqAquisCompra.setSelected(Global.BloqAquisCompra);
        chkBloqEstoqueDif.setSelected(Global.bloqEstoqueDif);
        chkDepreDtReavaliacao.setSelected(Global.depreDtReavaliacao);
        chkCarregarFotoBusca.setSelected(Global.carregarImagemBusca);
        chkControleConserv.setSelected(Global.controleConserv);
        chkSecundario.setSelected(Global.grupoSecundario);
        chkincorporaIndividual.setSelected(Global.incorporaIndividual);
        chkAlterarSubGrupo.setSelected(Global.alterarSubGrupo);
        txtResponsavel.setText(Global.responsavel);
        txtCargo.setText(Global.cargo_responsavel);
        chkIncoporarSemEmpenho.setSelected(Global.incorporarSemEmpenho);
        chkTotalizacaoAtualizada.setSelected(Global.totalizacaoAtualizada);
        chkDepreciacaoDia15.setSelected(Global.DepreciacaoDia15);
    }
    
    /**
     * Creates every control first so the layout groups can refer to them. It then builds the white
     * header at the top, the Cancelar/Ok strip at the bottom and the body panel in the center, and
     * finally packs the dialog.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jButton3 = new JButton();
        jButton2 = new JButton();
        jSeparator3 = new JSeparator();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        chkCadGrupo = new JCheckBox();
        chkPlacaAutomatica = new JCheckBox();
        chkDepreAnual = new JCheckBox();
        jButton1 = new JButton();
        jLabel3 = new JLabel();
        chkBloqManual = new JCheckBox();
        chkBloqLote = new JCheckBox();
        chkBloqAquisCompra = new JCheckBox();
        chkBloqEstoqueDif = new JCheckBox();
        chkDepreDtReavaliacao = new JCheckBox();
        jSeparator4 = new JSeparator();
        jLabel5 = new JLabel();
        scpObservacao = new JScrollPane();
        jtaDescTermo = new JTextArea();
        chkControleConserv = new JCheckBox();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jButton4 = new JButton();
        jLabel4 = new JLabel();
        pbProgresso = new JProgressBar();
        chkSecundario = new JCheckBox();
        chkincorporaIndividual = new JCheckBox();
        txtResponsavel = new JTextField();
        jLabel7 = new JLabel();
        txtCargo = new JTextField();
        jLabel8 = new JLabel();
        chkCarregarFotoBusca = new JCheckBox();
        chkAlterarSubGrupo = new JCheckBox();
        chkIncoporarSemEmpenho = new JCheckBox();
        chkTotalizacaoAtualizada = new JCheckBox();
        chkDepreciacaoDia15 = new JCheckBox();

        // Closing the window disposes the dialog without saving, the same as Cancelar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Parâmetros do RCMS");

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(100, 65));

        // Font style 1 is Font.BOLD; the style value 0 used for the other fonts is Font.PLAIN.
        jLabel1.setFont(new Font("Dialog", 1, 14));
        jLabel1.setText("PARÂMETROS");

        jLabel2.setFont(new Font("Dialog", 0, 11));
        jLabel2.setText("Informe os parâmetros do sistema");

        // The icon must be on the classpath at this path. Otherwise getResource returns null and
        // the ImageIcon constructor fails while the dialog is being built.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/checkbox_48.png")));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The preferred gap of 352 pixels, which can grow up to Short.MAX_VALUE, pushes the icon
        // to the right edge as the dialog widens.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED, 352, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel6)))
                .addContainerGap())
        );

        // The header sits north, the button strip at PAGE_END and pnlCorpo in the center of the
        // content pane.
        getContentPane().add(jPanel1, BorderLayout.NORTH);

        jPanel2.setPreferredSize(new Dimension(100, 50));
        jPanel2.setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(237, 237, 237));
        jPanel4.setOpaque(false);

        jButton3.setFont(new Font("Dialog", 0, 12));
        // Alt+C and Alt+O mnemonics sit alongside the F5 and F6 hotkeys named in the button text.
        jButton3.setMnemonic('C');
        jButton3.setText("F5 - Cancelar");
        // Cancelar only closes the dialog, like eventoF5.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Dialog", 0, 12));
        jButton2.setMnemonic('O');
        jButton2.setText("F6 - Ok");
        // Ok saves and then closes, the same sequence as eventoF6.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new Color(238, 238, 238));
        jSeparator3.setForeground(new Color(183, 206, 228));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(389, Short.MAX_VALUE)
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton2)
                .addContainerGap())
            .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 588, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .add(3, 3, 3)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jButton3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel2.add(jPanel4, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_END);

        // This is the container passed to cadastro.setRoot in the constructor.
        pnlCorpo.setBackground(new Color(250, 250, 250));

        jSeparator1.setBackground(new Color(239, 243, 231));
        jSeparator1.setForeground(new Color(183, 206, 228));

        // The check boxes below follow one pattern: 11-point plain font, no border, and listeners
        // that forward to handlers with empty bodies. Their state is read only by
        // camposExtrasSalvar and atualizarGlobal when saving.
        chkCadGrupo.setFont(new Font("Dialog", 0, 11));
        chkCadGrupo.setText("Permitir cadastro de Grupos");
        chkCadGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCadGrupo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkCadGrupoMouseClicked(evt);
            }
        });

        chkPlacaAutomatica.setFont(new Font("Dialog", 0, 11));
        chkPlacaAutomatica.setText("Inserir número da placa automaticamente");
        chkPlacaAutomatica.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkPlacaAutomatica.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkPlacaAutomaticaMouseClicked(evt);
            }
        });
        chkPlacaAutomatica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkPlacaAutomaticaActionPerformed(evt);
            }
        });

        chkDepreAnual.setFont(new Font("Dialog", 0, 11));
        chkDepreAnual.setText("Realizar a Depreciação Anualmente");
        chkDepreAnual.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDepreAnual.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkDepreAnualMouseClicked(evt);
            }
        });
        chkDepreAnual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkDepreAnualActionPerformed(evt);
            }
        });

        // Continuar opens the vida-útil dialog through atualizaDadosDepre.
        jButton1.setText("Continuar");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", 1, 11));
        jLabel3.setText("Atualizar Vida Útil e Valor Residual dos Bens a partir da data de incorporação");

        chkBloqManual.setFont(new Font("Dialog", 0, 11));
        chkBloqManual.setText("Bloquear Incorporação Manual");
        chkBloqManual.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBloqManual.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkBloqManualMouseClicked(evt);
            }
        });
        chkBloqManual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBloqManualActionPerformed(evt);
            }
        });

        chkBloqLote.setFont(new Font("Dialog", 0, 11));
        chkBloqLote.setText("Bloquear Incorporação por Lote");
        chkBloqLote.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBloqLote.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkBloqLoteMouseClicked(evt);
            }
        });
        chkBloqLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBloqLoteActionPerformed(evt);
            }
        });

        chkBloqAquisCompra.setFont(new Font("Dialog", 0, 11));
        chkBloqAquisCompra.setText("Bloquear tipo de aquisição por compra");
        chkBloqAquisCompra.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBloqAquisCompra.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkBloqAquisCompraMouseClicked(evt);
            }
        });
        chkBloqAquisCompra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBloqAquisCompraActionPerformed(evt);
            }
        });

        // Built and laid out like the other boxes even though the constructor hides it.
        chkBloqEstoqueDif.setFont(new Font("Dialog", 0, 11));
        chkBloqEstoqueDif.setText("Bloquear inclusões de Bens Patrimoniais com estoque diferente do padrão(1)");
        chkBloqEstoqueDif.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkBloqEstoqueDif.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkBloqEstoqueDifMouseClicked(evt);
            }
        });
        chkBloqEstoqueDif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkBloqEstoqueDifActionPerformed(evt);
            }
        });

        chkDepreDtReavaliacao.setFont(new Font("Dialog", 0, 11));
        chkDepreDtReavaliacao.setText("Realizar a Depreciação pela data de Reavaliação/Liquidação do Bem Patrimonial");
        chkDepreDtReavaliacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDepreDtReavaliacao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkDepreDtReavaliacaoMouseClicked(evt);
            }
        });
        chkDepreDtReavaliacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkDepreDtReavaliacaoActionPerformed(evt);
            }
        });

        jSeparator4.setBackground(new Color(239, 243, 231));
        jSeparator4.setForeground(new Color(183, 206, 228));

        jLabel5.setFont(new Font("Tahoma", 1, 11));
        jLabel5.setText("Descrição do Termo de Responsabilidade");

        // Twenty columns by five rows is only a preferred size; the enclosing scroll pane is laid
        // out 169 pixels tall.
        jtaDescTermo.setColumns(20);
        jtaDescTermo.setRows(5);
        // The component name is set here. camposExtrasSalvar has no entry for the term
        // description, while atualizarGlobal copies this text into Global.descTermo.
        jtaDescTermo.setName("DESCRICAO_TERMO");
        // Of the three listener methods, only the focus-lost one does any work; it caps the text
        // at 2500 characters.
        jtaDescTermo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jtaDescTermoFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jtaDescTermoFocusLost(evt);
            }
        });
        jtaDescTermo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jtaDescTermoKeyPressed(evt);
            }
        });
        // Long description text scrolls inside scpObservacao instead of growing the dialog.
        scpObservacao.setViewportView(jtaDescTermo);

        chkControleConserv.setFont(new Font("Dialog", 0, 11));
        chkControleConserv.setText("Realizar alterações na conservação do Bem, pelo módulo de controle avançado");
        chkControleConserv.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkControleConserv.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkControleConservMouseClicked(evt);
            }
        });
        chkControleConserv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkControleConservActionPerformed(evt);
            }
        });

        jSeparator5.setBackground(new Color(239, 243, 231));
        jSeparator5.setForeground(new Color(183, 206, 228));

        jSeparator6.setBackground(new Color(239, 243, 231));
        jSeparator6.setForeground(new Color(183, 206, 228));

        // Executar starts the recalculation of the depreciation base in jButton4ActionPerformed.
        jButton4.setText("Executar");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Tahoma", 1, 11));
        jLabel4.setText("Atualizar Valor Base do calculo para Depreciação");

        chkSecundario.setFont(new Font("Dialog", 0, 11));
        chkSecundario.setText("Permitir alterar setor secundário");
        chkSecundario.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSecundario.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkSecundarioMouseClicked(evt);
            }
        });
        chkSecundario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkSecundarioActionPerformed(evt);
            }
        });

        chkincorporaIndividual.setFont(new Font("Dialog", 0, 11));
        chkincorporaIndividual.setText("Bloquear Incorporação Individual");
        chkincorporaIndividual.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkincorporaIndividual.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkincorporaIndividualMouseClicked(evt);
            }
        });
        chkincorporaIndividual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkincorporaIndividualActionPerformed(evt);
            }
        });

        // Filled from Global.responsavel and saved as RESPONSAVEL.
        txtResponsavel.setFont(new Font("Dialog", 0, 11));

        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setText("Responsável");

        txtCargo.setFont(new Font("Dialog", 0, 11));

        jLabel8.setFont(new Font("Dialog", 0, 11));
        jLabel8.setText("Cargo");

        chkCarregarFotoBusca.setFont(new Font("Dialog", 0, 11));
        chkCarregarFotoBusca.setText("Carregar foto de itens na busca");
        chkCarregarFotoBusca.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCarregarFotoBusca.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkCarregarFotoBuscaMouseClicked(evt);
            }
        });
        chkCarregarFotoBusca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkCarregarFotoBuscaActionPerformed(evt);
            }
        });

        chkAlterarSubGrupo.setFont(new Font("Dialog", 0, 11));
        chkAlterarSubGrupo.setText("Permitir alterar Sub-Grupo");
        chkAlterarSubGrupo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAlterarSubGrupo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkAlterarSubGrupoMouseClicked(evt);
            }
        });
        chkAlterarSubGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAlterarSubGrupoActionPerformed(evt);
            }
        });

        chkIncoporarSemEmpenho.setFont(new Font("Dialog", 0, 11));
        chkIncoporarSemEmpenho.setText("Permitir incorporar bens sem informação de empenho");
        chkIncoporarSemEmpenho.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIncoporarSemEmpenho.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkIncoporarSemEmpenhoMouseClicked(evt);
            }
        });
        chkIncoporarSemEmpenho.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkIncoporarSemEmpenhoActionPerformed(evt);
            }
        });

        chkTotalizacaoAtualizada.setFont(new Font("Dialog", 0, 11));
        chkTotalizacaoAtualizada.setText("Relatórios de totalização e listagem geral considerando posição atualizada dos bens");
        chkTotalizacaoAtualizada.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTotalizacaoAtualizada.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkTotalizacaoAtualizadaMouseClicked(evt);
            }
        });
        chkTotalizacaoAtualizada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkTotalizacaoAtualizadaActionPerformed(evt);
            }
        });

        chkDepreciacaoDia15.setFont(new Font("Dialog", 0, 11));
        chkDepreciacaoDia15.setText("Depreciar bens incorporados após o dia 15");
        chkDepreciacaoDia15.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDepreciacaoDia15.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chkDepreciacaoDia15MouseClicked(evt);
            }
        });
        chkDepreciacaoDia15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkDepreciacaoDia15ActionPerformed(evt);
            }
        });

        // Across the width, the body stacks the check boxes in one column, with the responsible
        // and cargo fields, the two maintenance actions and the description area below. Trailing
        // gaps that can grow take up any extra width.
        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(jSeparator4)
            .add(jSeparator6)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jButton4)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(pbProgresso, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(jLabel5)
                                .add(pnlCorpoLayout.createSequentialGroup()
                                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel7)
                                        .add(txtResponsavel, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE))
                                    .add(55, 55, 55)
                                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel8)
                                        .add(txtCargo, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)))
                                .add(jLabel3)
                                .add(jButton1)
                                .add(jLabel4)
                                .add(chkDepreciacaoDia15, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
                                .add(chkTotalizacaoAtualizada))
                            .add(0, 70, Short.MAX_VALUE)))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE))
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(scpObservacao)
                        .add(pnlCorpoLayout.createSequentialGroup()
                            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                                .add(chkCadGrupo)
                                .add(chkPlacaAutomatica)
                                .add(chkDepreAnual)
                                .add(chkDepreDtReavaliacao)
                                .add(chkBloqAquisCompra)
                                .add(chkBloqManual)
                                .add(chkBloqLote)
                                .add(chkControleConserv)
                                .add(chkSecundario)
                                .add(chkincorporaIndividual)
                                .add(chkBloqEstoqueDif))
                            .add(0, 162, Short.MAX_VALUE)))
                    .addContainerGap())
                .add(pnlCorpoLayout.createSequentialGroup()
                    .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                        .add(chkCarregarFotoBusca)
                        .add(chkAlterarSubGrupo, GroupLayout.PREFERRED_SIZE, 187, GroupLayout.PREFERRED_SIZE)
                        .add(chkIncoporarSemEmpenho, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE))
                    .add(0, 0, Short.MAX_VALUE))))
        );

        // Makes these eight boxes share one width, the largest preferred width among them.
        pnlCorpoLayout.linkSize(new Component[] {chkBloqAquisCompra, chkBloqEstoqueDif, chkBloqLote, chkBloqManual, chkCadGrupo, chkDepreAnual, chkDepreDtReavaliacao, chkPlacaAutomatica}, GroupLayout.HORIZONTAL);

        // Down the page the order is the check boxes, then the responsible and cargo fields, the
        // Continuar and Executar rows, and last the 169-pixel description area with a flexible
        // bottom gap.
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCadGrupo)
                .add(5, 5, 5)
                .add(chkPlacaAutomatica)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkDepreAnual)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkDepreDtReavaliacao, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBloqAquisCompra)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkControleConserv)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBloqManual)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBloqLote)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkBloqEstoqueDif)
                .add(7, 7, 7)
                .add(chkSecundario)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkincorporaIndividual)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkCarregarFotoBusca)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(65, 65, 65)
                        .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                        .add(62, 62, 62)
                        .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                        .add(82, 82, 82))
                    .add(GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkAlterarSubGrupo)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(chkIncoporarSemEmpenho)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkTotalizacaoAtualizada)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkDepreciacaoDia15)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel7)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtResponsavel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(jLabel8)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtCargo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(5, 5, 5)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jButton1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jButton4)
                            .add(pbProgresso, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(scpObservacao, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(97, Short.MAX_VALUE))
        );

        // The same eight boxes now share one height as well.
        pnlCorpoLayout.linkSize(new Component[] {chkBloqAquisCompra, chkBloqEstoqueDif, chkBloqLote, chkBloqManual, chkCadGrupo, chkDepreAnual, chkDepreDtReavaliacao, chkPlacaAutomatica}, GroupLayout.VERTICAL);

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        pnlCorpo.getAccessibleContext().setAccessibleParent(pnlCorpo);

        // Sizes the dialog from the layout's preferred sizes; the constructor's centering reads
        // this size.
        pack();
    }

    /**
     * Ok button: save, then close, whatever the save returned.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        salvar();
        dispose();
    }

    /**
     * Cancelar button: close without saving.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void chkCadGrupoMouseClicked(MouseEvent evt) {

    }

    private void chkPlacaAutomaticaMouseClicked(MouseEvent evt) {

    }

    private void chkPlacaAutomaticaActionPerformed(ActionEvent evt) {

    }

    private void chkDepreAnualMouseClicked(MouseEvent evt) {

    }

    private void chkDepreAnualActionPerformed(ActionEvent evt) {

    }

    /**
     * Continuar button: opens the vida-útil dialog.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        atualizaDadosDepre();
    }

    private void chkBloqManualMouseClicked(MouseEvent evt) {

    }

    private void chkBloqManualActionPerformed(ActionEvent evt) {

    }

    private void chkBloqLoteMouseClicked(MouseEvent evt) {

    }

    private void chkBloqLoteActionPerformed(ActionEvent evt) {

    }

    private void chkBloqAquisCompraMouseClicked(MouseEvent evt) {

    }

    private void chkBloqAquisCompraActionPerformed(ActionEvent evt) {

    }

    private void chkBloqEstoqueDifMouseClicked(MouseEvent evt) {

    }

    private void chkBloqEstoqueDifActionPerformed(ActionEvent evt) {

    }

    private void chkDepreDtReavaliacaoMouseClicked(MouseEvent evt) {

    }

    private void chkDepreDtReavaliacaoActionPerformed(ActionEvent evt) {

    }

    private void jtaDescTermoFocusGained(FocusEvent evt) {

    }

    /**
     * Runs when the area loses focus. Above 2500 characters the user is warned and only the first
     * 2500 are kept; for example 2600 characters keep indices 0 to 2499 and the last 100 are
     * dropped. Text of exactly 2500 characters is left as it is.
     */
    private void jtaDescTermoFocusLost(FocusEvent evt) {
        if( jtaDescTermo.getText().length()>2500 ){
            Util.mensagemAlerta("O tamanho do campo não pode exceder 2500 caracteres.");
            jtaDescTermo.setText( jtaDescTermo.getText().substring(0, 2500) );
        }

    }

    private void jtaDescTermoKeyPressed(KeyEvent evt) {

    }

    private void chkControleConservMouseClicked(MouseEvent evt) {

    }

    private void chkControleConservActionPerformed(ActionEvent evt) {

    }

    /**
     * Recomputes VL_BASE_DEPRECIACAO for every tombamento whose ATIVO is 'A' or 'B'. A count sets
     * the bar's maximum, then each row gets its own lookup and update on connection c. Everything
     * is committed together at the end, so an SQLException partway through rolls back every update
     * already made through c.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        // Transaction connection used for the row scan, every update, the commit and the rollback.
        // The finally block closes it in every case.
        Connection c = acesso.novaTransacao();
        Statement stmt1 = null;
        pbProgresso.setValue(0);
        String sql1 ="";
        String sql2 ="";
        String sql3 ="";
        int id_patrimonio =0;
        double vl =0;        
        try {
            // COUNT always returns one row, even when nothing matches, so the next() below lands
            // on a value. With zero active rows the maximum is 0, and the scan, which uses the
            // same filter, finds nothing.
            String count ="SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO IN ('A', 'B')  order by 1 ";
            EddyDataSource.Query qry_count = acesso.newQuery(count);
            qry_count.next();
            int total = qry_count.getInt(1);
            pbProgresso.setMaximum( total );
            
            // Uses the same filter as the count, so each fetched row moves the bar by one; for
            // example 250 rows take the bar from 0 to 250.
            sql1 ="SELECT ID_TOMBAMENTO, VALOR FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO IN ('A', 'B')  order by 1 ";
            stmt1 = c.createStatement();
            ResultSet qry1 = stmt1.executeQuery(sql1);
            while(qry1.next()){
                id_patrimonio = qry1.getInt(1);
                vl = qry1.getDouble(2);
                // Groups the asset's reavaliação items by value and sorts them by each value's
                // latest date, newest first. Only the first row is read, which is the value whose
                // most recent reavaliação is the latest.
                sql2="SELECT RI.VL_REAVALIACAO, max(R.DATA) FROM patrimonio_reavaliacao_item  ri  LEFT JOIN patrimonio_reavaliacao R ON R.id_reavaliacao = RI.id_reavaliacao  WHERE RI.id_tombamento = "+id_patrimonio+" group by 1  order by 2 desc";
                EddyDataSource.Query qry2 = acesso.newQuery(sql2);
                // Choice of base: a positive latest reavaliação value wins, otherwise VALOR is
                // used. Example: VALOR 1000 with reavaliações of 1200 and then 900, the 900 dated
                // later, gives a base of 900. If that latest value were 0, or the asset had no
                // items, the base would be 1000.
                if(qry2.next()){
                    if(qry2.getDouble(1)>0){
                        sql3 = "UPDATE PATRIMONIO_TOMBAMENTO SET VL_BASE_DEPRECIACAO = "+qry2.getDouble(1)+" WHERE ID_TOMBAMENTO = " + id_patrimonio;
                    }else{
                        sql3 = "UPDATE PATRIMONIO_TOMBAMENTO SET VL_BASE_DEPRECIACAO = "+vl+" WHERE ID_TOMBAMENTO = " + id_patrimonio;
                    }
                }else{
                    sql3 = "UPDATE PATRIMONIO_TOMBAMENTO SET VL_BASE_DEPRECIACAO = "+vl+" WHERE ID_TOMBAMENTO = " + id_patrimonio;
                }
                // A new statement for each update, closed in finally even when executeUpdate
                // throws, so statements do not pile up over a long loop while stmt1's result set
                // stays open.
                Statement statement = c.createStatement();
                try {
                    statement.executeUpdate(sql3);
                } finally {
                    statement.close();
                }
                // Each executed update is printed to standard output.
                System.out.println(sql3);
                // Moves the bar by exactly one for each processed asset and paints it at once.
                mudarProgresso(pbProgresso.getValue()+1);
            }
            // A single commit after the last row: either all base values change together or, if an
            // SQLException occurs, none of the updates made through c remain.
            c.commit();
            // Closes stmt1 through its result set. The finally block closes stmt1 again, which
            // JDBC treats as having no effect on an already closed statement.
            qry1.getStatement().close();
            // Reached only after the commit; the success message appears once, not for each row.
            Util.mensagemAlerta("Finalizado com sucesso!");
        } catch (SQLException ex) {
            // The failure is logged, the transaction is rolled back, the user is told, and the bar
            // stops where the exception happened.
            Logger.getLogger(DlgParametro.class.getName()).log(Level.SEVERE, null, ex);
            try {
                // The rollback has its own try, so a failure there is logged and the user still
                // sees the error message below.
                c.rollback();
            } catch (SQLException ex2) {
                Logger.getLogger(DlgParametro.class.getName()).log(Level.SEVERE, null, ex2);
            }
            // Shown after any SQLException in the count, scan, lookup, update or commit.
            Util.mensagemAlerta("Erro ao atualizar o valor base da depreciação.");
        } finally {
            try {
                // stmt1 is still null if createStatement was never reached, for example when the
                // count step threw.
                if (stmt1 != null)
                    stmt1.close();
            } catch (SQLException ex) {
                Logger.getLogger(DlgParametro.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                // Closed last, after the statements opened on it.
                c.close();
            } catch (SQLException ex) {
                Logger.getLogger(DlgParametro.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        
    }

    private void chkSecundarioMouseClicked(MouseEvent evt) {

    }

    private void chkSecundarioActionPerformed(ActionEvent evt) {

    }

    private void chkincorporaIndividualMouseClicked(MouseEvent evt) {

    }

    private void chkincorporaIndividualActionPerformed(ActionEvent evt) {

    }

    private void chkCarregarFotoBuscaMouseClicked(MouseEvent evt) {

    }

    private void chkCarregarFotoBuscaActionPerformed(ActionEvent evt) {

    }

    private void chkAlterarSubGrupoMouseClicked(MouseEvent evt) {

    }

    private void chkAlterarSubGrupoActionPerformed(ActionEvent evt) {

    }

    private void chkIncoporarSemEmpenhoMouseClicked(MouseEvent evt) {

    }

    private void chkIncoporarSemEmpenhoActionPerformed(ActionEvent evt) {

    }

    private void chkTotalizacaoAtualizadaMouseClicked(MouseEvent evt) {

    }

    private void chkTotalizacaoAtualizadaActionPerformed(ActionEvent evt) {

    }

    private void chkDepreciacaoDia15MouseClicked(MouseEvent evt) {

    }

    private void chkDepreciacaoDia15ActionPerformed(ActionEvent evt) {

    }

    private JCheckBox chkAlterarSubGrupo;
    private JCheckBox chkBloqAquisCompra;
    /**
     * Hidden by the constructor but still loaded from Global and saved under
     * BLOQUEIO_ESTOQUE_DIFERENTE.
     */
    private JCheckBox chkBloqEstoqueDif;
    private JCheckBox chkBloqLote;
    private JCheckBox chkBloqManual;
    private JCheckBox chkCadGrupo;
    private JCheckBox chkCarregarFotoBusca;
    private JCheckBox chkControleConserv;
    private JCheckBox chkDepreAnual;
    private JCheckBox chkDepreDtReavaliacao;
    private JCheckBox chkDepreciacaoDia15;
    private JCheckBox chkIncoporarSemEmpenho;
    private JCheckBox chkPlacaAutomatica;
    private JCheckBox chkSecundario;
    private JCheckBox chkTotalizacaoAtualizada;
    private JCheckBox chkincorporaIndividual;
    /**
     * The Continuar button, which opens the vida-útil dialog.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * The Executar button, which starts the depreciation-base recalculation.
     */
    private JButton jButton4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    /**
     * Its text is limited to 2500 characters when focus leaves it and is copied to
     * Global.descTermo after a successful save.
     */
    private JTextArea jtaDescTermo;
    /**
     * Changed only by the recalculation, through setValue(0), setMaximum and mudarProgresso.
     */
    private JProgressBar pbProgresso;
    /**
     * The body container that the constructor hands to cadastro.setRoot.
     */
    private JPanel pnlCorpo;
    private JScrollPane scpObservacao;
    /**
     * Filled from Global.cargo_responsavel and saved as CARGO_RESPONSAVEL.
     */
    private JTextField txtCargo;
    private JTextField txtResponsavel;
}
