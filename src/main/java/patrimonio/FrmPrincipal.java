/*
 * Builds and runs the main window of the patrimonial-assets application: a menu bar, a home body
 * of clickable shortcut panels and a status bar, all created in initComponents and wired to many
 * small opener methods. Each opener builds a cadastro, search or report object from the shared
 * acesso and values held in Global. It then either hands a panel to exibirPanel, which swaps the
 * frame body and disables the Cadastro and Movimento menus, or shows a dialog that leaves the
 * menus alone. The constructor needs a fixed order: components first, then status bar and
 * menu-based permissions, then the body panels and the default body. A background thread fills the
 * Consultas Personalizadas submenu from the database after the window exists, and logoff closes
 * the connection and reopens the login screen.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyLinkLabel;
import componente.Util;

import comum.DlgImprimirCompra;
import comum.DlgImprimirFornecedor;
import comum.cadastro.Estoque;
import comum.cadastro.Seguradora;
import comum.cadastro.UsuarioAdministracaoCad;
import comum.cadastro.fornecedor.Fornecedor;
import comum.consulta.DlgConsultaRotinaUsuario;

import consulta.DlgPsqBensPatrimoniais;
import consulta.DlgPsqFornecedor;
import consulta.PsqConferencia;
import consulta.PsqDtAquisicao;
import consulta.PsqDtIncorporacao;
import consulta.PsqPlaca;
import consulta.PsqPlacaSeq;
import consulta.PsqSetor;
import consulta.PsqSubGrupo;
import consulta.PsqTombamento;
import consulta.PsqTomboDespesa;

import contabil.consultapersonalizada.ConsultaMenu;
import contabil.consultapersonalizada.FrmConsultaPersonalizada;
import contabil.consultapersonalizada.FrmExibirConsultaPersonalizada;

import eddydata.FontePermissaoPadrao;
import eddydata.UsuarioPermissao;
import eddydata.calculadora.Interface;
import eddydata.usuario.v2.DlgUsuario;
import eddydata.usuario.v2.UsuarioCad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.jdesktop.swingx.JXTitledPanel;

import relatorio.RptEstoque;
import relatorio.RptGrupo;
import relatorio.RptSeguro;
import relatorio.RptSetor;
import relatorio.RptSetorGeral;
import relatorio.RptSubGrupo;

/**
 * Main frame built on the shared comum.modelo.FrmPrincipal. It uses that class's exibirPanel,
 * exibirCorpoPadrao, setCorpo, setCorpoPadrao and centralizar, and the inherited callback field
 * that most panels receive. Almost all session state (user, organ, exercise, month, current
 * estoque, feature flags) is read from Global at the moment each opener runs, so changing a Global
 * value affects the next opened screen without rebuilding this frame.
 */
public class FrmPrincipal extends comum.modelo.FrmPrincipal {

    /**
     * Connection wrapper received from the caller and passed to every panel, dialog, report and
     * query opened here. logoff disconnects it and then disposes this frame, so nothing in this
     * class should use it after a confirmed logoff.
     */
    private final Acesso acesso;
    /**
     * Built once in the constructor from the finished menu bar. cadastroUsuario passes its
     * getPermissao() result to the user dialog, so it must exist before any menu action can run;
     * the constructor guarantees that because menus only respond after it returns.
     */
    private final UsuarioPermissao permissao;
    /**
     * Stays null until the first click on Calculadora. After that the same instance is reused and
     * only repositioned and shown again, so opening the calculator twice never creates two
     * windows.
     */
    private Interface calculadora;

    /**
     * Order in this constructor matters. initComponents creates mnuPrincipal and every label, so
     * it must run before the status bar is filled and before the permission structure is built
     * from the menu. acesso is assigned before exibirStatusPrincipal because that method runs a
     * query through it.
     */
    public FrmPrincipal(Acesso acesso) {
        // The window title joins Global.getParceiro() with the version string from Global.versao
        // and Global.entidade, so these Global values must already be loaded when this frame is
        // created.
        super(Global.getParceiro(), "Northwind Patrimônio ver. "+Global.versao.getVersao()+" - "+Global.entidade);        
        initComponents();
        // Assigned right after initComponents, which does not read it; every later step in this
        // constructor (status query, permissions, custom-query thread) does.
        this.acesso = acesso;

        // When Global.alterarSubGrupo is false the reclassification item is hidden before
        // permissions are built, so that configuration never offers cadastroReclassificacaoBens
        // from the menu.
        if (!Global.alterarSubGrupo){
            itmReclassificarBens.setVisible(false);
        }        
        
        // First fill of the status bar, which replaces the placeholder texts given in
        // initComponents with the date, month, organ and estoque.
        exibirStatusPrincipal();
        
        // The user label is also clickable: lblUsuarioMouseClicked opens the logged user's own
        // cadastro, so this text serves as both display and link.
        lblUsuario.setText(Global.Usuario.nome);

        //monta a estrutura de permissoes baseada no menu        
        permissao = new UsuarioPermissao(false, acesso);
        // The permission source is built from the connection and Global.Usuario.perfil, so the
        // rules that get applied follow the logged user's profile.
        permissao.setFontePermissao(new FontePermissaoPadrao(
                acesso,
                Global.Usuario.perfil));
        // The structure is taken from mnuPrincipal as it stands at this point. The custom-query
        // items are created later by criarMenuConsultasPersonalizadas, after this call.
        permissao.criarEstrutura(mnuPrincipal);
        // aplica as regras de permissoes criadas acima
        if (!Global.administrador) {
            // Administrators skip both calls. Every component therefore keeps the state
            // initComponents gave it, apart from the reclassification item, which may already have
            // been hidden above.
            permissao.aplicarEstruturaComponentes(this);
            permissao.aplicarPermissoes();
        }

        // The status bar is filled a second time, after the permission step. The estoque query
        // runs again and the Global values are read again.
        exibirStatusPrincipal();

        // pnlCorpo and pnlCorpoPadrao are handed to the inherited frame before the first
        // exibirCorpoPadrao call below, which works with whatever body panels were registered
        // here.
        setCorpo(pnlCorpo);
        setCorpoPadrao(pnlCorpoPadrao);
        
        // Starts the background load of custom queries. The constructor does not wait for it, so
        // the Consultas Personalizadas submenu can still be empty, or partly filled, when the
        // window first appears.
        criarMenuConsultasPersonalizadas();
        
        // Goes through the override below: the inherited default body is shown, Cadastro and
        // Movimento are enabled and the month label is refreshed.
        exibirCorpoPadrao();
        
        // The fixed 1024x768 size is set after the pack() at the end of initComponents, so it
        // replaces the packed size; centralizar is inherited and runs once the size is final.
        this.setSize(1024, 768);
        this.centralizar();
    }
    
    /**
     * Opens the user and permission dialog under the application key PATRIMONIO. The same key is
     * passed to the audit dialog, the custom-query screens, Menu Consulta and the SQL that fills
     * the custom-query submenu. The dialog receives the permission object built in the constructor
     * plus the logged profile, organ id and login.
     */
    private void cadastroUsuario() {
        DlgUsuario jan = new DlgUsuario(this,
                acesso,
                permissao.getPermissao(),
                "PATRIMONIO",
                Global.Usuario.perfil,
                Global.Orgao.id,
                Global.Usuario.login);
        // UsuarioAdministracaoCad is attached as the dialog's extra data interface and is scoped
        // to the current exercise and organ taken from Global.
        jan.setInterfaceDadosExtra(new UsuarioAdministracaoCad(acesso, Global.exercicio, Global.Orgao.id));
        // The size is fixed before setVisible, so the dialog opens at 530x680 and not at a packed
        // size.
        jan.setSize(530, 680);
        jan.setVisible(true);
    }

    /**
     * Fills the status bar from Global plus one database read. The estoque label shows the id and
     * name of the ESTOQUE row whose ID_ESTOQUE equals Global.id_estoque; a row with id 3 and name
     * Central gives "3 - Central". When no row matches, qry.next() is false and the label keeps
     * its previous text, which on the first call is the placeholder from initComponents.
     */
    private void exibirStatusPrincipal(){
        // The date comes from Util.hoje() on each call. AtualizaStatusPrincipal does not touch
        // this label, so it only changes when this method runs again.
        lblData.setText(Util.hoje());
        String exercicio = "Falha ao obter exercicio";
        // The month label is the name from Util.getNomeMes for Global.Competencia.mes, then " de
        // ", then Global.Competencia.ano.
        lblCompetencia.setText(Util.getNomeMes(Global.Competencia.mes)+" de "+Global.Competencia.ano);
        lblOrgao.setText(Global.Orgao.nome);
        
        String sql = "SELECT ID_ESTOQUE, NOME FROM ESTOQUE WHERE ID_ESTOQUE = "+Global.id_estoque;
        // The query goes through acesso, so this method needs acesso to be set; the constructor
        // assigns it before the first call. lblEstoque is written only here, and this method is
        // called only from the constructor.
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if(qry.next()){
            lblEstoque.setText(qry.getInt(1)+ " - " +qry.getString(2));
        }
    }
    
    /**
     * Lighter refresh that rewrites only the month label. itmMesActionPerformed calls it after
     * changing Global.Competencia.mes. exibirCorpoPadrao calls it each time the home body comes
     * back, so the label matches the month in use whenever the user returns home.
     */
    private void AtualizaStatusPrincipal() {       
        lblCompetencia.setText(Util.getNomeMes(Global.Competencia.mes)+" de "+Global.Competencia.ano);
    }

    /**
     * Return path to the home body. After the inherited display step, the Cadastro and Movimento
     * menus that exibirPanel disabled are enabled again and the month label is refreshed. The
     * Fornecedor panel's own Callback calls this method directly.
     */
    @Override
    public void exibirCorpoPadrao() {
        super.exibirCorpoPadrao();        
        mnuCadastro.setEnabled(true);
        mnuMovimento.setEnabled(true);
        AtualizaStatusPrincipal();
    }

    /**
     * Every panel opener in this class goes through here. After the inherited swap, Cadastro and
     * Movimento are disabled, so no second cadastro or movement panel can be started from those
     * menus until the home body returns. Consultar, Relatório and Manutenção stay enabled; their
     * panel openers (searches, Menu Consulta) also end up here.
     */
    @Override
    public void exibirPanel(JPanel p, String janela) {
        super.exibirPanel(p, janela);
        mnuCadastro.setEnabled(false);
        mnuMovimento.setEnabled(false);
    }

    /**
     * The primary and secondary setor panels are built the same way, from acesso and the inherited
     * callback. Only the secondary one also has a home-body link (labDestino).
     */
    private void cadastroSetorPrimario() {
        SetorPrimario pan = new SetorPrimario(acesso, callback);
        exibirPanel(pan, "Setor Primário");
    }
    private void cadastroSetorSecundario() {
        SetorSecundario pan = new SetorSecundario(acesso, callback);
        exibirPanel(pan, "Setor Secundário");
    }
    /**
     * The parameter dialog is built with acesso only and is shown without being placed relative to
     * this frame, unlike most report dialogs further down.
     */
    private void exibirParametro(){
        DlgParametro dlg = new DlgParametro(acesso);
        dlg.setVisible(true);
    }

    /**
     * Asks with custom Sim/Não labels. showOptionDialog returns the chosen index: Sim is 0 and Não
     * is 1, and closing the dialog returns -1, so only Sim logs off. On Sim the steps run in this
     * order: disconnect acesso, dispose this frame, reopen login with Global.propriedades, then
     * request garbage collection. Besides the Fazer logoff item, the callback set on the
     * custom-query form also calls this method.
     */
    private void logoff(){
        String[] opcoes = {"Sim", "Não"};
        if (JOptionPane.showOptionDialog(this,
                "Deseja efetuar logoff?",
                "Confirmação",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                opcoes,
                opcoes[0]) == 0) {
            // encerrar conexao
            acesso.desconectar();
            dispose();
            Main.exibirLogin(Global.propriedades); // exibir nova tela de login
            // System.gc only asks the JVM to collect; it may be ignored, and nothing after this
            // line depends on it.
            System.gc(); // coletar lixo
        }
    }

    /**
     * The Material panel receives the current estoque, the administrator flag, the login and
     * Global.exigeIncorpGrupo. Both the Itens de estoque menu item and the labEstoque home link
     * open it.
     */
    private void cadastroMaterial() {
        Material pan = new Material(acesso, callback, Global.id_estoque, Global.administrador, Global.Usuario.login, Global.exigeIncorpGrupo);
        exibirPanel(pan, "Itens do Estoque");
    }

    private void cadastroGrupo() {
        // Global.id_estoque is turned into text with +"" because this argument is a String; an id
        // of 3 becomes "3". Global.cadgrupo, the organ id and the exercise are passed along with
        // it.
        Grupo pan = new Grupo(acesso, callback, Global.id_estoque+"", Global.cadgrupo, Global.Orgao.id, Global.exercicio);
        exibirPanel(pan, "Grupos de Estoque");
    }



    /**
     * Only the labIncorpImovel home link opens this panel; no menu item calls this method.
     */
    private void cadastroIncorporaImovel(){
        IncorporaImovel pan = new IncorporaImovel(acesso, callback, Global.id_estoque);
        exibirPanel(pan, "Incorporação de Bens Imóveis");
    }


    /**
     * Opened by the Incorporação Individual menu item and by the labEntrada home link. Neither
     * caller checks Global.bloqIncorpManual, unlike the lot version below.
     */
    private void cadastroIncorporaManual(){
        IncorporaManual pan = new IncorporaManual(acesso, callback, Global.id_estoque);
        exibirPanel(pan, "Incorporação Manual");
    }
    /**
     * Both callers, the Incorporação por Lote menu item and the labEntrada1 link, check
     * Global.bloqIncorpManual first and show an alert when it is set, so this method runs only
     * when the option is allowed.
     */
    private void cadastroIncorporaLote(){
        IncorporaLote pan = new IncorporaLote(acesso,callback,Global.id_estoque);
        exibirPanel(pan, "Incorporação por Lote");
    }
    
    /**
     * Opened by the menu item and the labAutom link, neither of which has a condition. Like the
     * other incorporation panels it is tied to Global.id_estoque.
     */
    private void cadastroIncorporaAutomatico(){
        IncorporaAutomatico pan = new IncorporaAutomatico(acesso, callback, Global.id_estoque);
        exibirPanel(pan, "Incorporação Automática");
    }
    /**
     * The three loan variants (individual, sequential lot, random lot) differ only in panel class
     * and title; each takes acesso and the inherited callback, and each disables Cadastro and
     * Movimento through exibirPanel.
     */
    private void cadastroEmprestimo(){
        Emprestimo pan = new Emprestimo(acesso, callback);
        exibirPanel(pan, "Empréstimo de Bens");
    }
    
    /**
     * Transfer variants follow the same pattern as the loans: individual here, and sequential and
     * random lot in cadastroTransferenciaLote and cadastroTransferenciaLoteAleatoria.
     */
    private void cadastroTransferencia(){
        Transferencia pan = new Transferencia(acesso, callback);
        exibirPanel(pan, "Transferência de Bens");
    }
    
    /**
     * With Global.controleConserv false no panel opens. An alert sends the user to the asset
     * cadastro instead, and because exibirPanel is never reached the menus keep their current
     * state.
     */
    private void cadastroAlteraConservacao(){
        if (Global.controleConserv){
            Conservacao pan = new Conservacao(acesso, callback);
            exibirPanel(pan, "Alteração do Status de Conservação");
        } else {
            Util.mensagemAlerta("Utilize a tela de cadastro do Bem Patrimonial para alterar o "
                    + "status de conservação!");
        }        
    }
    
    /**
     * The requisition variants (individual here, then sequential and random lot) open their own
     * panels with acesso and the inherited callback, as the transfer variants do.
     */
    private void cadastroTransferenciaRequisicao(){
        TransfRequisicao pan = new TransfRequisicao(acesso, callback);
        exibirPanel(pan, "Requisição de Transferência");
    }
    
    private void cadastroTransfReqLote(){
        TransfRequisicaoLote pan = new TransfRequisicaoLote(acesso, callback);
        exibirPanel(pan, "Requisição de Transferência - Por Lote Sequêncial");
    }
    
    /**
     * Revaluation panel in Movimento; the matching report dialog is opened by
     * exibirDlgRptReavaliacao from the Relatório menu.
     */
    private void reavaliacao(){
        Reavaliacao pan = new Reavaliacao(acesso, callback);
        exibirPanel(pan, "Reavaliação de Bens Patrimoniais");
    }
    private void cadastroEmprestimoLote(){
        EmprestimoLote pan = new EmprestimoLote(acesso, callback);
        exibirPanel(pan, "Empréstimo de Bens por Lote - Sequencial");
    }
    
    private void cadastroTransferenciaLote(){
        TransferenciaLote pan = new TransferenciaLote(acesso, callback);
        exibirPanel(pan, "Transferência por Lote de Bens - Sequencial");
    }
    private void cadastroTransferenciaLoteAleatoria(){
        TransferenciaLoteAleatoria pan = new TransferenciaLoteAleatoria(acesso, callback);
        exibirPanel(pan, "Transferência por Lote de Bens - Aleatória");
    }
    
    /**
     * Reachable only through itmReclassificarBens, which the constructor hides when
     * Global.alterarSubGrupo is false; its report counterpart is
     * exibirRptClassificacaoContabilSubGrupo.
     */
    private void cadastroReclassificacaoBens(){
        ReclassificaoBensLoteSubGrupo pan = new ReclassificaoBensLoteSubGrupo(acesso, callback);
        exibirPanel(pan, "Reclassificação de Bens por Sub-Grupo");
    }

    private void cadastroTransfReqLoteAleatoria(){
        TransfReqLoteAleatoria pan = new TransfReqLoteAleatoria(acesso, callback);
        exibirPanel(pan, "Requisição de Transferência por Lote - Aleatória");
    }
    
    private void cadastroManutencaoAleatLote(){
        ManutencaoAleatLote pan = new ManutencaoAleatLote(acesso, callback);
        exibirPanel(pan, "Manutençao por Lote - Aleatória");
    }
    
    private void cadastroEmprestimoLoteAleatoria(){
        EmprestimoLoteAleatoria pan = new EmprestimoLoteAleatoria(acesso, callback);
        exibirPanel(pan, "Empréstimo de Bens por Lote - Aleatória");
    }
    
    /**
     * The maintenance variants (individual here, sequential lot, random lot) follow the same panel
     * pattern as loans and transfers.
     */
    private void cadastroManutencao(){
        Manutencao pan = new Manutencao(acesso, callback);
        exibirPanel(pan, "Manutenção dos Bens - Individual");
    }
    
    private void cadastroManutencaoLote(){
        ManutencaoSeqLote pan = new ManutencaoSeqLote(acesso, callback);
        exibirPanel(pan, "Manutenção dos Bens - Por Lote Sequêncial");
    }
    /**
     * Unlike the panel searches, this dialog takes the plain JDBC Connection from
     * acesso.getConexao() and the organ id. It does not replace the frame body, so no menu is
     * disabled while it is open.
     */
    private void exibirPsqFornecedor(){
        DlgPsqFornecedor dlg = new DlgPsqFornecedor(acesso.getConexao(), Global.Orgao.id);
        dlg.setVisible(true);
    }
    /**
     * The search panels share one pattern: build with the inherited callback and acesso, show
     * through exibirPanel, then requestFocus. Focus is requested after the swap because a
     * component that is not yet displayable cannot take focus.
     */
    private void exibirPsqTombamento(){
        PsqTombamento pan = new PsqTombamento(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Material");
        pan.requestFocus();
    }
    
    /**
     * Search by setor; same build, show and focus steps as the material search above.
     */
    private void exibirPsqSetor() {
        PsqSetor pan = new PsqSetor(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Setor");
        pan.requestFocus();        
    }
    
    private void exibirPsqSubGrupo() {
        PsqSubGrupo pan = new PsqSubGrupo(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Sub-Grupo");
        pan.requestFocus();        
    }
    
    /**
     * Search over a sequence of plate numbers; the single-plate search is exibirPsqPlaca just
     * below.
     */
    private void exibirPsqTomboPlacaSeq() {
        PsqPlacaSeq pan = new PsqPlacaSeq(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Seqüência de Placa");
        pan.requestFocus();        
    }
    
    private void exibirPsqPlaca() {
        PsqPlaca pan = new PsqPlaca(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Placa");
        pan.requestFocus();        
    }


    /**
     * The date searches (incorporation here, acquisition below) use the same pattern and differ
     * only in panel class and title.
     */
    private void exibirPsqDtIncorpora() {
        PsqDtIncorporacao pan = new PsqDtIncorporacao(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Data de Incorporação");
        pan.requestFocus();        
    }
    
    
    private void exibirPsqDtAquisicao() {
        PsqDtAquisicao pan = new PsqDtAquisicao(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Data de Aquisição");
        pan.requestFocus();        
    }
    
    
    /**
     * Search by expense, opened from the Tombos - Despesa item in Consultar.
     */
    private void exibirPsqTomboDespesa() {
        PsqTomboDespesa pan = new PsqTomboDespesa(callback, acesso);
        exibirPanel(pan, "Pesquisar Tombamentos por Despesa");
        pan.requestFocus();        
    }
    
    /**
     * Opened from Conferência in Consultar; like the other searches it is focused after being
     * placed in the body.
     */
    private void exibirPsqConferencia(){
        PsqConferencia pan = new PsqConferencia(callback, acesso);
        exibirPanel(pan, "Conferência entre valor incorporados e valores pagos");
        pan.requestFocus();
    }

    /**
     * The group report is built with organ, exercise, estoque, the footer from Global.getRodape()
     * and the user's name. It calls exibirRelatorio directly, so no parameter dialog comes first.
     */
    private void exibirRptGrupo() {
        RptGrupo rpt = new RptGrupo(acesso, true, Global.Orgao.id, Global.exercicio, Global.id_estoque,
                Global.getRodape(), Global.Usuario.nome, true, null);
        rpt.exibirRelatorio();
    }

    /**
     * Report dialogs are placed relative to this frame and then shown; most dialog openers below
     * repeat this build, position and show sequence with acesso as the main argument.
     */
    private void exibirRptMaterial(){ 
        DlgRptMaterialGrupo dlg = new DlgRptMaterialGrupo(acesso, "Impressão de Materiais");
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * Consolidated assets dialog, opened by the Bens Consolidado item in the Bens Patrimoniais
     * report submenu.
     */
    private void exibirRptMaterialConsolidado(){ 
        DlgRptMaterialConsolidado dlg = new DlgRptMaterialConsolidado(acesso, "Impressão de Bens Consolidado");
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * The import screen receives this frame as well as acesso and is shown as a body panel, so
     * Cadastro and Movimento are disabled while it is open.
     */
    private void exibirImportarBensImoveis(){
        ImportarBensImoveis pan = new ImportarBensImoveis(this, acesso);
        exibirPanel(pan, "Importar Bens Imovéis");
    }


    /**
     * The estoque report is shown straight away with organ, exercise, footer and user name and has
     * no parameter dialog.
     */
    private void exibirRptEstoque(){ 
        RptEstoque rpt = new RptEstoque(acesso, true, Global.Orgao.id, Global.exercicio, Global.getRodape(), Global.Usuario.nome, null);
        rpt.exibirRelatorio();
    }

    private void exibirRptFornecedor(){ 
        // The exercise is passed as text, made with +"", together with organ id, user name and
        // footer.
        DlgImprimirFornecedor dlg = new DlgImprimirFornecedor(acesso, Global.Orgao.id, Global.Usuario.nome, Global.getRodape(), Global.exercicio+"");
        dlg.setLocationRelativeTo(this);        
        dlg.setVisible(true);
    }

    private void exibirRptSubGrupo(){
        // The sub-group report goes straight to exibirRelatorio with only acesso and a flag.
        RptSubGrupo rpt = new RptSubGrupo(acesso, true);
        rpt.exibirRelatorio();
    }

    private void exibirRptClassificacaoContabilSubGrupo(){
        // Dialog for the reclassification report; the movement screen itself is opened by
        // cadastroReclassificacaoBens.
        DlgRptReclassificacaoContabil dlg = new DlgRptReclassificacaoContabil(acesso, "Impressão de Reclassificação Contábil");
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * The primary and secondary setor reports use the same RptSetor class; only the last argument
     * differs, "P" here and "S" below. Their handlers pass "RELATÓRIO DE SETORES PRIMÁRIOS" or
     * "RELATÓRIO DE SETORES SECUNDÁRIOS" as the title.
     */
    private void exibirRptSetorPrimario(String titulo){
        RptSetor rpt = new RptSetor(acesso, true, titulo, "P");
        rpt.exibirRelatorio();
    }
    private void exibirRptSetorSecundario(String titulo){
        RptSetor rpt = new RptSetor(acesso, true, titulo, "S");
        rpt.exibirRelatorio();
    }
    
    /**
     * The insurer report takes its title from the caller, which passes "RELATÓRIO DE SEGURADORAS".
     */
    private void exibirRptSeguradora(String titulo){
        RptSeguro rpt = new RptSeguro(acesso, true, titulo);
        rpt.exibirRelatorio();
    }

    /**
     * The general setor report takes no title argument and opens directly.
     */
    private void exibirRptSetorGeral(){
        RptSetorGeral rpt = new RptSetorGeral(acesso, true);
        rpt.exibirRelatorio();
    }

    /**
     * Both the Listagem Geral menu item and the labRelEntrada home link open this dialog.
     */
    private void exibirDlgRptTombamento(){
        DlgRptTombamento dlg = new DlgRptTombamento(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboOpcao(){
        DlgRptTomboOpcao dlg = new DlgRptTomboOpcao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    private void exibirDlgRptTomboSeguro(){
        DlgRptTomboSeguro dlg = new DlgRptTomboSeguro(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    private void exibirDlgRptBalanco(){
        DlgRptBalanco dlg = new DlgRptBalanco(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * Reached only through itmRptAuditoriaActionPerformed, which checks Global.administrador
     * first.
     */
    private void exibirDlgAuditoria(){
        DlgAuditoria dlg = new DlgAuditoria(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Opened by the Por Exercício item and by the labRelSaida home link.
     */
    private void exibirDlgRptTomboExercicio(){
        DlgRptTomboExercicio dlg = new DlgRptTomboExercicio(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Opened by the KIT item in the Relatório menu.
     */
    private void exibirDlgRptKit(){
        DlgKit dlg = new DlgKit(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptTomboSetorP(){
        DlgRptTomboSetorP dlg = new DlgRptTomboSetorP(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptTomboSetorS(){
        DlgRptTomboSetorS dlg = new DlgRptTomboSetorS(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptTomboSubGrupo(){
        DlgRptTomboSubGrupo dlg = new DlgRptTomboSubGrupo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptTomboFornecedor(){
        DlgRptTomboFornecedor dlg = new DlgRptTomboFornecedor(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboGrupoMaterial(){
        DlgRptTomboGrupoMaterial dlg = new DlgRptTomboGrupoMaterial(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * The three Livro items pass type A, B or E with a matching title for active, written-off or
     * excluded assets. This method serves A; the two methods below build the same DlgRptLivro for
     * B and E.
     */
    private void exibirRptLivro(String titulo, String tipo){
        DlgRptLivro dlg = new DlgRptLivro(acesso, titulo, tipo);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirRptLivroBaixa(String titulo, String tipo){
        DlgRptLivro dlg = new DlgRptLivro(acesso, titulo, tipo);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirRptLivroExclusao(String titulo, String tipo){
        DlgRptLivro dlg = new DlgRptLivro(acesso, titulo, tipo);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * The loan reports are split into by period (here) and by setor (relEmprestimoSetor), the two
     * items of the Empréstimo de Bens report submenu.
     */
    private void exibirDlgRptEmprestimo(){
        DlgRptEmprestimo dlg = new DlgRptEmprestimo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void relEmprestimoSetor(){
        DlgEmprestimoRpt dlg = new DlgEmprestimoRpt(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTransferencia(){
        DlgRptTransferencia dlg = new DlgRptTransferencia(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptManutencao(){
        DlgRptManutencao dlg = new DlgRptManutencao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    private void exibirDlgRptReavaliacao() {
        DlgRptReavaliacao dlg = new DlgRptReavaliacao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Opened by the Termo de Responsabilidade menu item and by the labRelPosicao home link.
     */
    private void exibirDlgRptTermo(){
        DlgRptTermo dlg = new DlgRptTermo(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptFicha(){
        DlgRptFicha dlg = new DlgRptFicha(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * The write-off term has two forms, by tombo here and by secondary setor below, from the Termo
     * de Baixa submenu.
     */
    private void exibirDlgRptTermoBaixa(){
        DlgRptTermoBaixa dlg = new DlgRptTermoBaixa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    private void exibirDlgRptTermoBaixaSetor(){
        DlgRptTermoBaixaSetor dlg = new DlgRptTermoBaixaSetor(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboPlaca(){
        DlgRptTomboPlaca dlg = new DlgRptTomboPlaca(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * The Por Empenho / OF. item opens this dialog; the separate Ordem de Fornecimento item opens
     * emissaoOrdemConferencia instead.
     */
    private void exibirDlgRptTomboOF()
    {
        DlgRptTomboOF dlg = new DlgRptTomboOF(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Seguradora comes from comum.cadastro. Like the searches, it is focused after exibirPanel has
     * placed it in the body.
     */
    private void cadastroSeguradora(){
        Seguradora des = new Seguradora(acesso, callback);
        exibirPanel(des, "Despesas");
        des.requestFocus();
    }
    
    
    /**
     * Depreciation runs from a dialog, not a body panel, so exibirPanel is not called and the
     * menus keep their state while it is open.
     */
    private void exibirDlgDepreciacao(){
        DlgDepreciacaoCRC dlg = new DlgDepreciacaoCRC(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptDepreciacao(){
        DlgRptDepreciacao dlg = new DlgRptDepreciacao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * The Cancelamento de Depreciação item opens DlgDepreciacaoCRCEstorno through this method.
     */
    private void exibirDlgRptDepreciacaoEstorno(){
        DlgDepreciacaoCRCEstorno dlg = new DlgDepreciacaoCRCEstorno(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboBaixa(){
        DlgRptTomboBaixa dlg = new DlgRptTomboBaixa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /**
     * Opened by the Totalização Sub-Grupo item and by the labRelBalanco home link.
     */
    private void exibirDlgRptGrupoAudesp() {
        DlgRptGrupoAudesp dlg = new DlgRptGrupoAudesp(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    /**
     * Opened from Baixados > Por Sub-Grupo in the Bens Patrimoniais report submenu.
     */
    private void exibirDlgRptGrupoAudespBaixa() {
        DlgRptGrupoAudespBaixa dlg = new DlgRptGrupoAudespBaixa(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    private void exibirDlgRptEncerramento() {
        DlgRptEncerramento dlg = new DlgRptEncerramento(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    private void exibirDlgSomaItensPorMaterial() {
        DlgRptSomaItensPorMaterial dlg = new DlgRptSomaItensPorMaterial(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    
    private void exibirDlgBensSelecionados() {
        DlgRptBensSelecionados dlg = new DlgRptBensSelecionados(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }   
    
    /**
     * The closing dialog gets organ id and exercise from Global. It is opened by the Encerramento
     * do mês item and by the labEncerra home link.
     */
    private void exibirEncerramento(){
        DlgEncerramento dlg = new DlgEncerramento(acesso, Global.Orgao.id, Global.exercicio);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    /**
     * Estoque comes from comum.cadastro and takes the organ id. The status bar's estoque label is
     * not updated from here; it is set only by exibirStatusPrincipal.
     */
    private void cadastroEstoque(){
        Estoque pan = new Estoque(acesso, callback, Global.Orgao.id);
        exibirPanel(pan, "Estoque");
    }
    
    /**
     * The title comes from the caller. The wired Resumo de Movimento item passes "RESUMO DO
     * MOVIMENTO".
     */
    private void imprimirResumoMovimento(String titulo){
        DlgResumoMovimentoGrupo dlg = new DlgResumoMovimentoGrupo(acesso, titulo);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void emissaoOrdemConferencia(){
        // DlgImprimirCompra is built with organ, exercise and login, three empty strings and six
        // false flags, and is shown without being placed relative to this frame.
        DlgImprimirCompra dlg = new DlgImprimirCompra(acesso, Global.Orgao.id, Global.exercicio, Global.Usuario.login, "", "", "", false, false, false, false, false, false);
        dlg.setVisible(true);
    }
    
    private void emissaoEtiquetaPlaca(){
        // The plate labels use RltBarcodeMat and the setor labels use DlgBarcodeSetor below; both
        // are shown without a relative location.
        RltBarcodeMat dlg = new RltBarcodeMat(acesso);
        dlg.setVisible(true);
    }
    
    private void emissaoEtiquetaSetor(){
        DlgBarcodeSetor dlg = new DlgBarcodeSetor(acesso);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboTipoAquisicao() {
        DlgRptTomboTipoAquisicao dlg = new DlgRptTomboTipoAquisicao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }
    
    private void exibirDlgRptTomboLocalizacao() {
        DlgRptTomboLocalizacao dlg = new DlgRptTomboLocalizacao(acesso);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);        
    }
    
    /**
     * The reader import screen receives this frame and acesso and is shown as a body panel, like
     * the real-estate import.
     */
    private void exibirImportarArquivoLeitora(){
        ImportarArqLeitor pan = new ImportarArqLeitor(this, acesso);
        exibirPanel(pan, "Importar bens patrimoniais - Leitora");
    }
    
    /**
     * Fornecedor, from comum, gets its own Callback in place of the inherited one. When the panel
     * calls acao, exibirCorpoPadrao brings back the home body and re-enables Cadastro and
     * Movimento. The panel also receives the organ id and Global.Competencia.getValue().
     */
    private void cadastroFornecedor() {
        Fornecedor pan = new Fornecedor(new Callback() {
            @Override
            public void acao() {
                exibirCorpoPadrao();
            }
        }, acesso,
                Global.Orgao.id, Global.Competencia.getValue());
        exibirPanel(pan, "Fornecedor");
    }
    
    /**
     * Called once from the constructor before anything else touches the components. It creates
     * every field, builds the four shortcut panels of the home body, the status bar and the five
     * menus, connects each item or link to a handler below, installs the menu bar and packs the
     * frame. A new menu item needs its field, its listener, an add to its parent menu and its
     * handler kept in step.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // pnlCorpo is the outer body with BorderLayout; pnlCorpoPadrao, the home content, goes
        // into its center further down, and both are later registered with the inherited frame by
        // the constructor.
        pnlCorpo = new JPanel();
        pnlCorpoPadrao = new JPanel();
        jPanel2 = new JPanel();
        jXTitledPanel2 = new JXTitledPanel();
        jPanel3 = new JPanel();
        labEntrada = new EddyLinkLabel();
        jTextPane3 = new JTextPane();
        labAutom = new EddyLinkLabel();
        txtAutom = new JTextPane();
        lbAutom = new JLabel();
        jLabel6 = new JLabel();
        jTextPane12 = new JTextPane();
        jLabel13 = new JLabel();
        labEntrada1 = new EddyLinkLabel();
        jLabel7 = new JLabel();
        labIncorpImovel = new EddyLinkLabel();
        jTextPane5 = new JTextPane();
        jXTitledPanel1 = new JXTitledPanel();
        jPanel1 = new JPanel();
        labEstoque = new EddyLinkLabel();
        jTextPane2 = new JTextPane();
        labGrupo = new EddyLinkLabel();
        jTextPane4 = new JTextPane();
        labDestino = new EddyLinkLabel();
        jTextPane6 = new JTextPane();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jXTitledPanel4 = new JXTitledPanel();
        jPanel5 = new JPanel();
        labRelEntrada = new EddyLinkLabel();
        jTextPane8 = new JTextPane();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        labRelSaida = new EddyLinkLabel();
        jTextPane9 = new JTextPane();
        jLabel10 = new JLabel();
        labRelPosicao = new EddyLinkLabel();
        jTextPane10 = new JTextPane();
        jLabel11 = new JLabel();
        labRelBalanco = new EddyLinkLabel();
        jTextPane11 = new JTextPane();
        jXTitledPanel3 = new JXTitledPanel();
        jPanel4 = new JPanel();
        labEncerra = new EddyLinkLabel();
        labEncerramento = new JTextPane();
        jLabel12 = new JLabel();
        pnlStatusBar = new JPanel();
        jPanel9 = new JPanel();
        lblData = new JLabel();
        lblCompetencia = new JLabel();
        lblOrgao = new JLabel();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jSeparator9 = new JSeparator();
        lblUsuario = new JLabel();
        jSeparator21 = new JSeparator();
        lblEstoque = new JLabel();
        mnuPrincipal = new JMenuBar();
        mnuCadastro = new JMenu();
        mnuEstoque = new JMenuItem();
        jSeparator16 = new JSeparator();
        mnuSetor = new JMenu();
        itmSetorPrimario = new JMenuItem();
        itmSetorSecundario = new JMenuItem();
        jSeparator14 = new JSeparator();
        itemGrupo = new JMenuItem();
        itemMaterial = new JMenuItem();
        jSeparator27 = new JPopupMenu.Separator();
        itmSeguradora = new JMenuItem();
        itmFornecedor = new JMenuItem();
        mnuMovimento = new JMenu();
        itmIncorporaIndividual = new JMenuItem();
        itmIncorporaLote = new JMenuItem();
        itmIncorporaAutomatico = new JMenuItem();
        jSeparator34 = new JPopupMenu.Separator();
        mnuEmpresLote = new JMenu();
        itmEmprestimo = new JMenuItem();
        itmEmpresLoteSequencial = new JMenuItem();
        itmEmpresLoteAleatoria = new JMenuItem();
        jSeparator13 = new JPopupMenu.Separator();
        mnuTransfLote = new JMenu();
        itmTransferencia = new JMenuItem();
        itmTransfLoteSequencial = new JMenuItem();
        itmTransfLoteAleatoria = new JMenuItem();
        mnuTransRequisicao = new JMenu();
        itmTransRequisicao = new JMenuItem();
        itmTransfReqLote = new JMenuItem();
        itmTransfReqLoteAleatoria = new JMenuItem();
        jSeparator31 = new JPopupMenu.Separator();
        mnuManutencao = new JMenu();
        itmManutencao = new JMenuItem();
        itmManutencaoLote = new JMenuItem();
        itmManutencaoLoteAleatoria = new JMenuItem();
        jSeparator37 = new JPopupMenu.Separator();
        itmConservacao = new JMenuItem();
        jSeparator32 = new JPopupMenu.Separator();
        itmReavaliacao = new JMenuItem();
        jSeparator33 = new JPopupMenu.Separator();
        itmDepreciacao = new JMenuItem();
        itmCancelarDepreciacao = new JMenuItem();
        jSeparator28 = new JPopupMenu.Separator();
        itmEncerramento = new JMenuItem();
        jSeparator36 = new JPopupMenu.Separator();
        itmArqLeitor = new JMenuItem();
        itmImportarBensImoveis = new JMenuItem();
        itmReclassificarBens = new JMenuItem();
        mnuConsulta = new JMenu();
        mnuPsqTombo = new JMenu();
        itmPsqTomboMaterial = new JMenuItem();
        itmPsqTomboSetor = new JMenuItem();
        itmPsqTomboSubGrupo = new JMenuItem();
        itmPsqTomboPlaca = new JMenuItem();
        itmPsqTomboPlacaSeq = new JMenuItem();
        itmPsqTomboDtIncorpora = new JMenuItem();
        itmPsqTomboDtAquisicao = new JMenuItem();
        jSeparator2 = new JSeparator();
        itmPsqFornecedor = new JMenuItem();
        jSeparator25 = new JPopupMenu.Separator();
        itmPsqDespesa = new JMenuItem();
        jSeparator26 = new JPopupMenu.Separator();
        itmPsqConferencia = new JMenuItem();
        mnuConsultaPersonalizada = new JMenu();
        itmPsqBensPatrimoniais = new JMenuItem();
        mnuRelatorio = new JMenu();
        itmRptEstoque = new JMenuItem();
        itmRptGrupo = new JMenuItem();
        itmRptMaterial = new JMenuItem();
        jSeparator1 = new JSeparator();
        itmRptSubGrupo = new JMenuItem();
        jSeparator4 = new JSeparator();
        itmRptFornecedor = new JMenuItem();
        itmRptSeguro = new JMenuItem();
        jSeparator29 = new JPopupMenu.Separator();
        mnuRptSetor = new JMenu();
        itmRptSetorPrimario = new JMenuItem();
        itmRptSetorSecundario = new JMenuItem();
        jSeparator3 = new JSeparator();
        itmRptSetorGeral = new JMenuItem();
        jSeparator7 = new JSeparator();
        mnuRptBensPatrimoniais = new JMenu();
        itmRptTomboExercicio = new JMenuItem();
        itmRptTomboPlaca = new JMenuItem();
        itmRptOF = new JMenuItem();
        itmRptTomboSetorP = new JMenuItem();
        itmRptTomboSetorS = new JMenuItem();
        itmRptTomboLocalizacao = new JMenuItem();
        itmRptTomboSubGrupo = new JMenuItem();
        itmRptTomboFornecedor = new JMenuItem();
        itmRptTomboGrupoMaterial = new JMenuItem();
        itmRptTomboSeguro = new JMenuItem();
        itmRptTomboTipoAquisicao = new JMenuItem();
        jSeparator8 = new JSeparator();
        itmRptTomboConsolidado = new JMenuItem();
        itmRptTomboOpcao = new JMenuItem();
        jSeparator24 = new JPopupMenu.Separator();
        mnuRptBaixa = new JMenu();
        itmRptTomboBaixa = new JMenuItem();
        itmRptGrupoAudespBaixa = new JMenuItem();
        jSeparator30 = new JPopupMenu.Separator();
        itmRptListagemGeral = new JMenuItem();
        itmSomaItens = new JMenuItem();
        itmBensSelecionados = new JMenuItem();
        jSeparator11 = new JSeparator();
        mnuRptLivro = new JMenu();
        itmRptListagemTomboA = new JMenuItem();
        itmRptListagemTomboB = new JMenuItem();
        itmRptListagemTomboE = new JMenuItem();
        itmRptKit = new JMenuItem();
        jSeparator35 = new JPopupMenu.Separator();
        mnuEmprestimo = new JMenu();
        itmRptEmprestimo = new JMenuItem();
        itmEmprestimoSetor = new JMenuItem();
        itmRptTransferencia = new JMenuItem();
        itmRptManutencao = new JMenuItem();
        jSeparator12 = new JSeparator();
        itmRptTermo = new JMenuItem();
        mnuRptTermoBaixa = new JMenu();
        itmRptTermoBaixa = new JMenuItem();
        itmRptTermoBaixaSetor = new JMenuItem();
        itmRptFicha = new JMenuItem();
        jSeparator15 = new JSeparator();
        itmRptGrupoAudesp = new JMenuItem();
        itmRptBalanco = new JMenuItem();
        itmRptEncerramento = new JMenuItem();
        jSeparator22 = new JPopupMenu.Separator();
        itmRptResumoMovimento = new JMenuItem();
        jSeparator23 = new JPopupMenu.Separator();
        itmRptOf = new JMenuItem();
        mnuEtiqueta = new JMenu();
        itmEtiquetaPlaca = new JMenuItem();
        itmEtiquetaSetor = new JMenuItem();
        jSeparator18 = new JSeparator();
        itmRptDepreciacao = new JMenuItem();
        itmRptReavaliacao = new JMenuItem();
        jSeparator17 = new JPopupMenu.Separator();
        itmRptAuditoria = new JMenuItem();
        itmRptReclassificacaoContabilSubGrupo = new JMenuItem();
        mnuConfigurar = new JMenu();
        itmCalculadora = new JMenuItem();
        jSeparator62 = new JSeparator();
        itemParametros = new JMenuItem();
        itemUsuario = new JMenuItem();
        jSeparator10 = new JSeparator();
        itmMes = new JMenuItem();
        jSeparator19 = new JSeparator();
        itmAuditoria = new JMenuItem();
        jSeparator39 = new JPopupMenu.Separator();
        itmMenuConsulta = new JMenuItem();
        itemConsultaPersonalizada = new JMenuItem();
        jSeparator20 = new JSeparator();
        itmNotaVersao = new JMenuItem();
        itemLogoff = new JMenuItem();

        // Closing the window ends the JVM through EXIT_ON_CLOSE, while logoff disposes only this
        // frame and opens the login screen again.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setBackground(new Color(255, 255, 255));

        pnlCorpo.setBackground(new Color(255, 255, 255));
        pnlCorpo.setLayout(new BorderLayout());

        pnlCorpoPadrao.setBackground(new Color(255, 255, 255));
        pnlCorpoPadrao.setLayout(new BorderLayout());

        jPanel2.setOpaque(false);

        // The Movimento box: a titled panel with a gray border whose title is painted as a
        // gradient; its content container holds jPanel3 in the center.
        jXTitledPanel2.setBackground(new Color(255, 255, 255));
        jXTitledPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel2.setForeground(new Color(255, 255, 255));
        jXTitledPanel2.setTitle("Movimento");
        jXTitledPanel2.setTitlePainter(new org.jdesktop.swingx.painter.MattePainter(new java.awt.GradientPaint(0, 0, new Color(255, 153, 0), 0, 1, new Color(255, 255, 204)), true));
        jXTitledPanel2.setTitleFont(new Font("Tahoma", 1, 12));
        jXTitledPanel2.getContentContainer().setLayout(new BorderLayout());

        // Null layout: every child is placed with setBounds, so moving or adding a row means
        // editing coordinates by hand. Each row has a 50x50 icon at x=10, a bold link at x=60 and
        // a description pane 10 px below the link. In this panel the rows start at y=10, 60, 110
        // and 160.
        jPanel3.setBackground(new Color(245, 245, 245));
        jPanel3.setLayout(null);

        labEntrada.setBackground(new Color(255, 255, 255));
        labEntrada.setText("Incorporação Individual / Bens Incorporados");
        labEntrada.setFont(new Font("Dialog", 1, 11));
        labEntrada.setName("ITMINCORPORAINDIVIDUAL");
        labEntrada.setOpaque(false);
        // The links react to mouseClicked, which Swing fires only when press and release happen at
        // the same spot, so a press that is dragged off the link does not open anything.
        labEntrada.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labEntradaMouseClicked(evt);
            }
        });
        jPanel3.add(labEntrada);
        labEntrada.setBounds(60, 10, 260, 15);

        // Description panes are not editable and not opaque, so the panel's light gray background
        // shows through and the text reads like a caption.
        jTextPane3.setEditable(false);
        jTextPane3.setText("Módulo para cadastros de bens patrimoniais manual");
        jTextPane3.setOpaque(false);
        jPanel3.add(jTextPane3);
        jTextPane3.setBounds(60, 20, 250, 40);

        labAutom.setBackground(new Color(255, 255, 255));
        labAutom.setText("Incorporação Automática / Bens Temporários");
        labAutom.setFont(new Font("Dialog", 1, 11));
        labAutom.setName("ITMINCORPORAAUTOMATICO");
        labAutom.setOpaque(false);
        labAutom.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labAutomMouseClicked(evt);
            }
        });
        jPanel3.add(labAutom);
        labAutom.setBounds(60, 60, 260, 15);

        txtAutom.setEditable(false);
        txtAutom.setText("Importação de bens patrimoniáveis movimentado pelo Northwind-Almoxarifado");
        txtAutom.setOpaque(false);
        jPanel3.add(txtAutom);
        txtAutom.setBounds(60, 70, 250, 40);

        // The icon is loaded from the classpath under /img. If the file is missing, getResource
        // returns null and the ImageIcon constructor fails, so the images must ship with the
        // classes.
        lbAutom.setIcon(new ImageIcon(getClass().getResource("/img/automatico.png"))); // NOI18N
        lbAutom.setText("jLabel2");
        jPanel3.add(lbAutom);
        lbAutom.setBounds(10, 60, 50, 50);

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/individual.png"))); // NOI18N
        jLabel6.setText("jLabel2");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(10, 10, 50, 50);

        jTextPane12.setEditable(false);
        jTextPane12.setText("Módulo para cadastros de bens patrimoniais por lote");
        jTextPane12.setOpaque(false);
        jPanel3.add(jTextPane12);
        jTextPane12.setBounds(60, 120, 280, 40);

        jLabel13.setIcon(new ImageIcon(getClass().getResource("/img/lote.png"))); // NOI18N
        jLabel13.setText("jLabel2");
        jPanel3.add(jLabel13);
        jLabel13.setBounds(10, 110, 50, 50);

        labEntrada1.setBackground(new Color(255, 255, 255));
        labEntrada1.setText("Incorporação de Bens por Lote");
        labEntrada1.setFont(new Font("Dialog", 1, 11));
        labEntrada1.setName("ITMINCORPORALOTE");
        labEntrada1.setOpaque(false);
        // The lot link goes through labEntrada1MouseClicked, which applies the same
        // Global.bloqIncorpManual check as the menu item.
        labEntrada1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labEntrada1MouseClicked(evt);
            }
        });
        jPanel3.add(labEntrada1);
        labEntrada1.setBounds(60, 110, 240, 15);

        jLabel7.setIcon(new ImageIcon(getClass().getResource("/img/inc_imovel.png"))); // NOI18N
        jLabel7.setText("jLabel2");
        jPanel3.add(jLabel7);
        jLabel7.setBounds(10, 160, 50, 50);

        labIncorpImovel.setBackground(new Color(255, 255, 255));
        labIncorpImovel.setText("Incorporação Individual de Bens Imóveis");
        labIncorpImovel.setFont(new Font("Dialog", 1, 11));
        labIncorpImovel.setName("ITMINCORPORAINDIVIDUAL");
        labIncorpImovel.setOpaque(false);
        labIncorpImovel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labIncorpImovelMouseClicked(evt);
            }
        });
        jPanel3.add(labIncorpImovel);
        labIncorpImovel.setBounds(60, 160, 260, 15);

        jTextPane5.setEditable(false);
        jTextPane5.setText("Módulo para cadastros de bens patrimoniais manual");
        jTextPane5.setOpaque(false);
        jPanel3.add(jTextPane5);
        jTextPane5.setBounds(60, 170, 250, 40);

        jXTitledPanel2.getContentContainer().add(jPanel3, BorderLayout.CENTER);

        // The Cadastros box sets no title painter, unlike the other three boxes, which each set a
        // two-color gradient.
        jXTitledPanel1.setBackground(new Color(255, 255, 255));
        jXTitledPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel1.setForeground(new Color(255, 255, 255));
        jXTitledPanel1.setTitle("Cadastros");
        jXTitledPanel1.setTitleFont(new Font("Tahoma", 1, 12));
        jXTitledPanel1.getContentContainer().setLayout(new BorderLayout());

        jPanel1.setBackground(new Color(245, 245, 245));
        // Null layout again. The rows start at y=10, 70 and 130, a step of 60 px, with secondary
        // setor first, then groups, then estoque items.
        jPanel1.setLayout(null);

        labEstoque.setBackground(new Color(255, 255, 255));
        labEstoque.setText("Itens de Estoque");
        labEstoque.setFont(new Font("Dialog", 1, 11));
        labEstoque.setName("MATERIAL");
        labEstoque.setOpaque(false);
        labEstoque.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labEstoqueMouseClicked(evt);
            }
        });
        jPanel1.add(labEstoque);
        labEstoque.setBounds(60, 130, 100, 15);

        jTextPane2.setEditable(false);
        jTextPane2.setText("Clique aqui para cadastro e manutenção dos itens do estoque da entidade");
        jTextPane2.setOpaque(false);
        jPanel1.add(jTextPane2);
        jTextPane2.setBounds(60, 140, 250, 40);

        labGrupo.setBackground(new Color(255, 255, 255));
        labGrupo.setText("Grupos de Estoque");
        labGrupo.setFont(new Font("Dialog", 1, 11));
        labGrupo.setName("GRUPO_ESTOQUE");
        labGrupo.setOpaque(false);
        labGrupo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labGrupoMouseClicked(evt);
            }
        });
        jPanel1.add(labGrupo);
        labGrupo.setBounds(60, 70, 110, 15);

        jTextPane4.setEditable(false);
        jTextPane4.setText("Clique aqui para cadastro e manutenção dos itens do grupo de estoque da entidade");
        jTextPane4.setOpaque(false);
        jPanel1.add(jTextPane4);
        jTextPane4.setBounds(60, 80, 250, 40);

        labDestino.setBackground(new Color(255, 255, 255));
        labDestino.setText("Setor Secundário");
        labDestino.setFont(new Font("Dialog", 1, 11));
        labDestino.setName("DESTINO");
        labDestino.setOpaque(false);
        labDestino.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labDestinoMouseClicked(evt);
            }
        });
        jPanel1.add(labDestino);
        labDestino.setBounds(60, 10, 110, 15);

        jTextPane6.setEditable(false);
        jTextPane6.setText("Clique aqui para cadastro e manutenção dos setores secundários");
        jTextPane6.setOpaque(false);
        jPanel1.add(jTextPane6);
        jTextPane6.setBounds(60, 20, 250, 40);

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/img/item.png"))); // NOI18N
        jLabel2.setText("jLabel2");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 130, 50, 50);

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/img/grupo.png"))); // NOI18N
        jLabel3.setText("jLabel2");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(10, 70, 50, 50);

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/destino.png"))); // NOI18N
        jLabel4.setText("jLabel2");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(10, 10, 50, 50);

        jXTitledPanel1.getContentContainer().add(jPanel1, BorderLayout.CENTER);

        // The Relatórios box with a green gradient title; its four rows sit at y=10, 70, 130 and
        // 190.
        jXTitledPanel4.setBackground(new Color(255, 255, 255));
        jXTitledPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel4.setForeground(new Color(255, 255, 255));
        jXTitledPanel4.setTitle("Relatórios");
        jXTitledPanel4.setTitlePainter(new org.jdesktop.swingx.painter.MattePainter(new java.awt.GradientPaint(0, 0, new Color(0, 153, 0), 0, 1, new Color(204, 255, 204)), true));
        jXTitledPanel4.setTitleFont(new Font("Tahoma", 1, 12));
        jXTitledPanel4.getContentContainer().setLayout(new BorderLayout());

        jPanel5.setBackground(new Color(245, 245, 245));
        jPanel5.setLayout(null);

        // The general listing link opens DlgRptTombamento, the same dialog as the Listagem Geral
        // report item.
        labRelEntrada.setBackground(new Color(255, 255, 255));
        labRelEntrada.setText("Listagem Geral de Bens");
        labRelEntrada.setFont(new Font("Dialog", 1, 11));
        labRelEntrada.setName("RPTEntraListagem");
        labRelEntrada.setOpaque(false);
        labRelEntrada.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRelEntradaMouseClicked(evt);
            }
        });
        jPanel5.add(labRelEntrada);
        labRelEntrada.setBounds(60, 10, 140, 15);

        jTextPane8.setEditable(false);
        jTextPane8.setText("Clique aqui para impressão do relatório de listagem geral dos bens patrimoniais");
        jTextPane8.setOpaque(false);
        jPanel5.add(jTextPane8);
        jTextPane8.setBounds(60, 20, 280, 40);

        jLabel8.setIcon(new ImageIcon(getClass().getResource("/img/listaGeral.png"))); // NOI18N
        jLabel8.setText("jLabel2");
        jPanel5.add(jLabel8);
        jLabel8.setBounds(10, 10, 50, 50);

        jLabel9.setIcon(new ImageIcon(getClass().getResource("/img/relExercicio.png"))); // NOI18N
        jLabel9.setText("jLabel2");
        jPanel5.add(jLabel9);
        jLabel9.setBounds(10, 70, 50, 50);

        labRelSaida.setBackground(new Color(255, 255, 255));
        labRelSaida.setText("Listagem de Bens por Exercício");
        labRelSaida.setFont(new Font("Dialog", 1, 11));
        labRelSaida.setName("RPTSaidaListagem");
        labRelSaida.setOpaque(false);
        labRelSaida.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRelSaidaMouseClicked(evt);
            }
        });
        jPanel5.add(labRelSaida);
        labRelSaida.setBounds(60, 70, 270, 15);

        jTextPane9.setEditable(false);
        jTextPane9.setText("Clique aqui para impressão do relatório de bens patrimoniais por exercício");
        jTextPane9.setOpaque(false);
        jPanel5.add(jTextPane9);
        jTextPane9.setBounds(60, 80, 280, 40);

        jLabel10.setIcon(new ImageIcon(getClass().getResource("/img/termo.png"))); // NOI18N
        jLabel10.setText("jLabel2");
        jPanel5.add(jLabel10);
        jLabel10.setBounds(10, 130, 50, 50);

        labRelPosicao.setBackground(new Color(255, 255, 255));
        labRelPosicao.setText("Termo de Responsabilidade");
        labRelPosicao.setFont(new Font("Dialog", 1, 11));
        labRelPosicao.setName("RPTPosicao");
        labRelPosicao.setOpaque(false);
        labRelPosicao.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRelPosicaoMouseClicked(evt);
            }
        });
        jPanel5.add(labRelPosicao);
        labRelPosicao.setBounds(60, 130, 310, 15);

        jTextPane10.setEditable(false);
        jTextPane10.setText("Clique aqui  emitir o termo de responsabilidade ");
        jTextPane10.setOpaque(false);
        jPanel5.add(jTextPane10);
        jTextPane10.setBounds(60, 140, 280, 40);

        jLabel11.setIcon(new ImageIcon(getClass().getResource("/img/dinheiro_48.png"))); // NOI18N
        jLabel11.setText("jLabel2");
        jPanel5.add(jLabel11);
        jLabel11.setBounds(10, 190, 50, 50);

        labRelBalanco.setBackground(new Color(255, 255, 255));
        labRelBalanco.setText("Totalização por Sub-Grupo");
        labRelBalanco.setFont(new Font("Dialog", 1, 11));
        labRelBalanco.setName("RPTBalancoAnalitico");
        labRelBalanco.setOpaque(false);
        labRelBalanco.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labRelBalancoMouseClicked(evt);
            }

            // labRelBalanco also listens for mouseEntered, which goes to an empty handler.
            public void mouseEntered(MouseEvent evt) {
                labRelBalancoMouseEntered(evt);
            }
        });
        jPanel5.add(labRelBalanco);
        labRelBalanco.setBounds(60, 190, 170, 15);

        jTextPane11.setEditable(false);
        jTextPane11.setText("Clique aqui  para imprimir a totalização de bens patrimonias por sub-grupo");
        jTextPane11.setOpaque(false);
        jPanel5.add(jTextPane11);
        jTextPane11.setBounds(60, 200, 280, 40);

        jXTitledPanel4.getContentContainer().add(jPanel5, BorderLayout.CENTER);

        // The Encerramento box with a red gradient title holds a single row whose link opens
        // exibirEncerramento.
        jXTitledPanel3.setBackground(new Color(255, 255, 255));
        jXTitledPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jXTitledPanel3.setForeground(new Color(255, 255, 255));
        jXTitledPanel3.setTitle("Encerramento");
        jXTitledPanel3.setTitlePainter(new org.jdesktop.swingx.painter.MattePainter(new java.awt.GradientPaint(0, 0, new Color(204, 0, 0), 0, 1, new Color(255, 204, 204)), true));
        jXTitledPanel3.setTitleFont(new Font("Tahoma", 1, 12));
        jXTitledPanel3.getContentContainer().setLayout(new BorderLayout());

        jPanel4.setBackground(new Color(245, 245, 245));
        jPanel4.setLayout(null);

        labEncerra.setBackground(new Color(255, 255, 255));
        labEncerra.setText("Encerramento Mensal");
        labEncerra.setFont(new Font("Dialog", 1, 11));
        labEncerra.setName("ENCERRAMENTO");
        labEncerra.setOpaque(false);
        labEncerra.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labEncerraMouseClicked(evt);
            }
        });
        jPanel4.add(labEncerra);
        labEncerra.setBounds(60, 10, 140, 15);

        labEncerramento.setEditable(false);
        labEncerramento.setFont(new Font("SansSerif", 0, 11));
        labEncerramento.setText("Clique aqui para fazer o encerramento mensal e anual...");
        labEncerramento.setOpaque(false);
        jPanel4.add(labEncerramento);
        labEncerramento.setBounds(60, 20, 230, 40);

        jLabel12.setIcon(new ImageIcon(getClass().getResource("/img/pagto_48.png"))); // NOI18N
        jLabel12.setText("jLabel2");
        jPanel4.add(jLabel12);
        jLabel12.setBounds(10, 10, 50, 50);

        jXTitledPanel3.getContentContainer().add(jPanel4, BorderLayout.CENTER);

        // Two columns. The left one stacks Cadastros over Movimento and the right one Relatórios
        // over Encerramento. Horizontally each box starts at 395 or 424 px and can grow up to
        // Short.MAX_VALUE. Vertically Cadastros is fixed at 212 px and Relatórios at 281 px, so
        // any extra height goes to Movimento and Encerramento.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jXTitledPanel2, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                    .add(jXTitledPanel1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jXTitledPanel4, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
                    .add(jXTitledPanel3, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jXTitledPanel1, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jXTitledPanel2, GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jXTitledPanel4, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jXTitledPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Nesting: jPanel2 sits in pnlCorpoPadrao, which sits in pnlCorpo, which fills the center
        // of the content pane; the status bar goes to the south edge.
        pnlCorpoPadrao.add(jPanel2, BorderLayout.CENTER);

        pnlCorpo.add(pnlCorpoPadrao, BorderLayout.CENTER);

        getContentPane().add(pnlCorpo, BorderLayout.CENTER);

        // The status bar has an etched border and a preferred height of 20 px; BorderLayout.SOUTH
        // keeps that height and stretches the width.
        pnlStatusBar.setBorder(BorderFactory.createEtchedBorder(0, new Color(99, 130, 191), new Color(255, 255, 255)));
        pnlStatusBar.setPreferredSize(new Dimension(100, 20));

        jPanel9.setOpaque(false);

        lblData.setFont(new Font("Arial", 0, 11));
        lblData.setHorizontalAlignment(SwingConstants.LEFT);
        // The placeholder texts here are visible only until exibirStatusPrincipal runs in the
        // constructor; lblEstoque keeps its placeholder if no estoque row is found.
        lblData.setText("00/00/0000");

        lblCompetencia.setFont(new Font("Arial", 0, 11));
        lblCompetencia.setHorizontalAlignment(SwingConstants.CENTER);
        lblCompetencia.setText("xxxx de 0000");

        lblOrgao.setFont(new Font("Arial", 0, 11));
        lblOrgao.setHorizontalAlignment(SwingConstants.CENTER);
        lblOrgao.setText("xxxxxx");

        jSeparator5.setOrientation(SwingConstants.VERTICAL);

        jSeparator6.setOrientation(SwingConstants.VERTICAL);

        jSeparator9.setOrientation(SwingConstants.VERTICAL);

        lblUsuario.setFont(new Font("Arial", 0, 11));
        lblUsuario.setHorizontalAlignment(SwingConstants.LEFT);
        lblUsuario.setText("USUARIO");
        // A click on the user name opens the logged user's own cadastro through
        // lblUsuarioMouseClicked.
        lblUsuario.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblUsuarioMouseClicked(evt);
            }
        });

        jSeparator21.setOrientation(SwingConstants.VERTICAL);

        lblEstoque.setFont(new Font("Arial", 0, 11));
        lblEstoque.setHorizontalAlignment(SwingConstants.CENTER);
        lblEstoque.setText("xxxxxx");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // From left to right: user, organ, estoque, month, date, with vertical separators between
        // them. Every label has a fixed width except lblEstoque (217 px up to Short.MAX_VALUE), so
        // it takes any extra width when the frame is widened.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblUsuario, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblOrgao, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator21, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblEstoque, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblCompetencia, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblData, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // All labels and separators share one row that stretches to the panel's height, with a
        // container gap at the bottom.
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, lblCompetencia, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, lblUsuario, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jSeparator5)
                    .add(GroupLayout.LEADING, jSeparator6)
                    .add(GroupLayout.LEADING, lblEstoque)
                    .add(GroupLayout.LEADING, jSeparator21)
                    .add(GroupLayout.LEADING, lblOrgao)
                    .add(GroupLayout.LEADING, lblData)
                    .add(GroupLayout.LEADING, jSeparator9))
                .addContainerGap())
        );

        GroupLayout pnlStatusBarLayout = new GroupLayout(pnlStatusBar);
        pnlStatusBar.setLayout(pnlStatusBarLayout);
        pnlStatusBarLayout.setHorizontalGroup(
            pnlStatusBarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlStatusBarLayout.setVerticalGroup(
            pnlStatusBarLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlStatusBarLayout.createSequentialGroup()
                .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        getContentPane().add(pnlStatusBar, BorderLayout.SOUTH);

        // The Cadastro menu holds estoque, setores, groups, items, insurers and suppliers.
        // exibirPanel disables it while any body panel is shown.
        mnuCadastro.setText("Cadastro");
        mnuCadastro.setFont(new Font("SansSerif", 0, 11));
        mnuCadastro.setName("NMUCADASTRO");

        mnuEstoque.setFont(new Font("SansSerif", 0, 11));
        mnuEstoque.setText("Estoque");
        mnuEstoque.setName("MNUESTOQUE");
        mnuEstoque.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuEstoqueActionPerformed(evt);
            }
        });
        mnuCadastro.add(mnuEstoque);
        mnuCadastro.add(jSeparator16);

        mnuSetor.setText("Setores");
        mnuSetor.setFont(new Font("SansSerif", 0, 11));
        mnuSetor.setName("MNUSETOR");

        itmSetorPrimario.setFont(new Font("SansSerif", 0, 11));
        itmSetorPrimario.setText("Setor Primário");
        itmSetorPrimario.setName("ITMSETORPRIMARIO");
        itmSetorPrimario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmSetorPrimarioActionPerformed(evt);
            }
        });
        mnuSetor.add(itmSetorPrimario);

        itmSetorSecundario.setFont(new Font("SansSerif", 0, 11));
        itmSetorSecundario.setText("Setor Secundário");
        itmSetorSecundario.setName("ITMSETORSECUNDARIO");
        itmSetorSecundario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmSetorSecundarioActionPerformed(evt);
            }
        });
        mnuSetor.add(itmSetorSecundario);

        mnuCadastro.add(mnuSetor);
        mnuCadastro.add(jSeparator14);

        itemGrupo.setFont(new Font("SansSerif", 0, 11));
        itemGrupo.setText("Grupos de estoque");
        itemGrupo.setName("GRUPO_ESTOQUE");
        itemGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemGrupoActionPerformed(evt);
            }
        });
        mnuCadastro.add(itemGrupo);

        itemMaterial.setFont(new Font("SansSerif", 0, 11));
        itemMaterial.setText("Itens de estoque");
        itemMaterial.setName("MATERIAL");
        itemMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemMaterialActionPerformed(evt);
            }
        });
        mnuCadastro.add(itemMaterial);

        mnuCadastro.add(jSeparator27);

        itmSeguradora.setFont(new Font("SansSerif", 0, 11));
        itmSeguradora.setText("Seguradora");
        itmSeguradora.setName("ITMSEGURADORA");
        itmSeguradora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmSeguradoraActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmSeguradora);

        itmFornecedor.setFont(new Font("SansSerif", 0, 11));
        itmFornecedor.setText("Fornecedores");
        // The supplier item opens cadastroFornecedor, the one panel here that returns through its
        // own Callback.
        itmFornecedor.setName("ITMSEGURADORA");
        itmFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmFornecedorActionPerformed(evt);
            }
        });
        mnuCadastro.add(itmFornecedor);

        mnuPrincipal.add(mnuCadastro);

        // Movimento holds incorporation, loans, transfers, requisitions, maintenance,
        // conservation, revaluation, depreciation, closing and imports; exibirPanel disables the
        // whole menu while a panel is open.
        mnuMovimento.setText("Movimento");
        mnuMovimento.setFont(new Font("SansSerif", 0, 11));
        mnuMovimento.setName("MNUMOVIMENTO");

        itmIncorporaIndividual.setFont(new Font("SansSerif", 0, 11));
        itmIncorporaIndividual.setText("Incorporação Individual / Bens Incorporados");
        itmIncorporaIndividual.setName("ITMINCORPORAINDIVIDUAL");
        itmIncorporaIndividual.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmIncorporaIndividualActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmIncorporaIndividual);

        itmIncorporaLote.setFont(new Font("SansSerif", 0, 11));
        itmIncorporaLote.setText("Incorporação por Lote");
        itmIncorporaLote.setName("ITMINCORPORALOTE");
        itmIncorporaLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmIncorporaLoteActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmIncorporaLote);

        itmIncorporaAutomatico.setFont(new Font("SansSerif", 0, 11));
        itmIncorporaAutomatico.setText("Incorporação Automática / Bens Temporários");
        itmIncorporaAutomatico.setName("ITMINCORPORAAUTOMATICO");
        itmIncorporaAutomatico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmIncorporaAutomaticoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmIncorporaAutomatico);

        mnuMovimento.add(jSeparator34);

        mnuEmpresLote.setText("Empréstimo de Bens");
        mnuEmpresLote.setFont(new Font("SansSerif", 0, 11));
        mnuEmpresLote.setName("MNUEMPRLOTE");

        itmEmprestimo.setFont(new Font("SansSerif", 0, 11));
        itmEmprestimo.setText("Individual");
        itmEmprestimo.setName("ITMEMPRESTIMO");
        itmEmprestimo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEmprestimoActionPerformed(evt);
            }
        });
        mnuEmpresLote.add(itmEmprestimo);

        itmEmpresLoteSequencial.setFont(new Font("SansSerif", 0, 11));
        itmEmpresLoteSequencial.setText("Por Lote - Sequencial");
        itmEmpresLoteSequencial.setName("ITMEMPRSEQ");
        itmEmpresLoteSequencial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEmpresLoteSequencialActionPerformed(evt);
            }
        });
        mnuEmpresLote.add(itmEmpresLoteSequencial);

        itmEmpresLoteAleatoria.setFont(new Font("SansSerif", 0, 11));
        itmEmpresLoteAleatoria.setText("Por Lote - Aleatória");
        itmEmpresLoteAleatoria.setName("ITMEMPRALEA");
        itmEmpresLoteAleatoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEmpresLoteAleatoriaActionPerformed(evt);
            }
        });
        mnuEmpresLote.add(itmEmpresLoteAleatoria);

        mnuMovimento.add(mnuEmpresLote);
        mnuMovimento.add(jSeparator13);

        mnuTransfLote.setText("Transferência de Bens");
        mnuTransfLote.setFont(new Font("SansSerif", 0, 11));
        mnuTransfLote.setName("MNUTRANSFLOTE");

        itmTransferencia.setFont(new Font("SansSerif", 0, 11));
        itmTransferencia.setText("Individual");
        itmTransferencia.setName("ITMTRANSFERENCIA");
        itmTransferencia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransferenciaActionPerformed(evt);
            }
        });
        mnuTransfLote.add(itmTransferencia);

        itmTransfLoteSequencial.setFont(new Font("SansSerif", 0, 11));
        itmTransfLoteSequencial.setText("Por Lote - Sequencial");
        // The action command differs from the visible text, but the handler ignores the event, so
        // it has no effect on what opens.
        itmTransfLoteSequencial.setActionCommand("Transferência de Bens por Lote");
        itmTransfLoteSequencial.setName("ITMTRANFSEQ");
        itmTransfLoteSequencial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransfLoteSequencialActionPerformed(evt);
            }
        });
        mnuTransfLote.add(itmTransfLoteSequencial);
        // The accessible name is set separately from the component name given by setName above.
        itmTransfLoteSequencial.getAccessibleContext().setAccessibleName("ITMTRANSFSEQ");

        itmTransfLoteAleatoria.setFont(new Font("SansSerif", 0, 11));
        itmTransfLoteAleatoria.setText("Por Lote - Aleatória");
        itmTransfLoteAleatoria.setName("ITMTRANFALEA");
        itmTransfLoteAleatoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransfLoteAleatoriaActionPerformed(evt);
            }
        });
        mnuTransfLote.add(itmTransfLoteAleatoria);

        mnuMovimento.add(mnuTransfLote);

        // The requisition submenu and two of its items get no setName, unlike most items in this
        // menu.
        mnuTransRequisicao.setText("Requisição de Tranferência");
        mnuTransRequisicao.setFont(new Font("SansSerif", 0, 11));

        itmTransRequisicao.setFont(new Font("SansSerif", 0, 11));
        itmTransRequisicao.setText("Individual");
        itmTransRequisicao.setName("ITMTRANSREQUISICAO");
        itmTransRequisicao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransRequisicaoActionPerformed(evt);
            }
        });
        mnuTransRequisicao.add(itmTransRequisicao);

        itmTransfReqLote.setFont(new Font("SansSerif", 0, 11));
        itmTransfReqLote.setText("Por Lote - Sequêncial");
        itmTransfReqLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransfReqLoteActionPerformed(evt);
            }
        });
        mnuTransRequisicao.add(itmTransfReqLote);

        itmTransfReqLoteAleatoria.setFont(new Font("SansSerif", 0, 11));
        itmTransfReqLoteAleatoria.setText("Por Lote - Aleatória");
        itmTransfReqLoteAleatoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmTransfReqLoteAleatoriaActionPerformed(evt);
            }
        });
        mnuTransRequisicao.add(itmTransfReqLoteAleatoria);

        mnuMovimento.add(mnuTransRequisicao);
        mnuMovimento.add(jSeparator31);

        mnuManutencao.setText("Manutenção");
        mnuManutencao.setFont(new Font("SansSerif", 0, 11));

        itmManutencao.setFont(new Font("SansSerif", 0, 11));
        itmManutencao.setText("Individual");
        itmManutencao.setName("ITMMANUTENCAO");
        itmManutencao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmManutencaoActionPerformed(evt);
            }
        });
        mnuManutencao.add(itmManutencao);

        itmManutencaoLote.setFont(new Font("SansSerif", 0, 11));
        itmManutencaoLote.setText("Por Lote - Sequêncial");
        itmManutencaoLote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmManutencaoLoteActionPerformed(evt);
            }
        });
        mnuManutencao.add(itmManutencaoLote);

        itmManutencaoLoteAleatoria.setFont(new Font("SansSerif", 0, 11));
        itmManutencaoLoteAleatoria.setText("Por Lote - Aleatória");
        itmManutencaoLoteAleatoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmManutencaoLoteAleatoriaActionPerformed(evt);
            }
        });
        mnuManutencao.add(itmManutencaoLoteAleatoria);

        mnuMovimento.add(mnuManutencao);
        mnuMovimento.add(jSeparator37);

        itmConservacao.setFont(new Font("SansSerif", 0, 11));
        itmConservacao.setText("Alteração do Status de Conservação");
        itmConservacao.setActionCommand("");
        itmConservacao.setName("ITMCONSERVACAO");
        itmConservacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmConservacaoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmConservacao);
        jSeparator32.setRequestFocusEnabled(false);
        mnuMovimento.add(jSeparator32);

        itmReavaliacao.setFont(new Font("SansSerif", 0, 11));
        itmReavaliacao.setText("Reavaliação de Bens");
        itmReavaliacao.setName("ITMREAVALIACAO");
        itmReavaliacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmReavaliacaoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmReavaliacao);
        mnuMovimento.add(jSeparator33);

        itmDepreciacao.setFont(new Font("SansSerif", 0, 11));
        itmDepreciacao.setText("Depreciação");
        itmDepreciacao.setName("ITMDEPRECIACAO");
        itmDepreciacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmDepreciacaoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmDepreciacao);

        itmCancelarDepreciacao.setFont(new Font("SansSerif", 0, 11));
        itmCancelarDepreciacao.setText("Cancelamento de Depreciação");
        itmCancelarDepreciacao.setName("ITMCANCELARDEPRECIACAO");
        itmCancelarDepreciacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmCancelarDepreciacaoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmCancelarDepreciacao);
        mnuMovimento.add(jSeparator28);

        itmEncerramento.setFont(new Font("SansSerif", 0, 11));
        itmEncerramento.setText("Encerramento do mês");
        itmEncerramento.setName("ENCERRAMENTO");
        itmEncerramento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEncerramentoActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmEncerramento);
        mnuMovimento.add(jSeparator36);

        itmArqLeitor.setFont(new Font("SansSerif", 0, 11));
        itmArqLeitor.setText("Importar Bens - Leitora");
        itmArqLeitor.setName("ITMARQLEITOR");
        itmArqLeitor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmArqLeitorActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmArqLeitor);

        itmImportarBensImoveis.setFont(new Font("SansSerif", 0, 11));
        itmImportarBensImoveis.setText("Importar Bens Imóveis");
        itmImportarBensImoveis.setName("ITMIMPORTARBENSIMOVEIS");
        itmImportarBensImoveis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmImportarBensImoveisActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmImportarBensImoveis);

        // This item is hidden by the constructor when Global.alterarSubGrupo is false.
        itmReclassificarBens.setFont(new Font("SansSerif", 0, 11));
        itmReclassificarBens.setText("Reclassificação de Bens");
        itmReclassificarBens.setName("ITMIMPORTARBENSIMOVEIS");
        itmReclassificarBens.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmReclassificarBensActionPerformed(evt);
            }
        });
        mnuMovimento.add(itmReclassificarBens);

        mnuPrincipal.add(mnuMovimento);

        // The Consultar menu holds the panel searches by tombo, the supplier and assets dialogs,
        // and the custom-query submenu.
        mnuConsulta.setText("Consultar");
        mnuConsulta.setFont(new Font("SansSerif", 0, 11));
        mnuConsulta.setName("MNUCONSULTA");

        mnuPsqTombo.setText("Tombamentos");
        mnuPsqTombo.setFont(new Font("SansSerif", 0, 11));

        itmPsqTomboMaterial.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboMaterial.setText("Por Material");
        itmPsqTomboMaterial.setName("ITMTOMBOMATERIAL");
        itmPsqTomboMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboMaterialActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboMaterial);

        itmPsqTomboSetor.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboSetor.setText("Por Setor");
        itmPsqTomboSetor.setName("ITMTOMBOSETOR");
        itmPsqTomboSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboSetorActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboSetor);

        itmPsqTomboSubGrupo.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboSubGrupo.setText("Por Sub-Grupo");
        itmPsqTomboSubGrupo.setName("ITMTOMBOSUBGRUPO");
        itmPsqTomboSubGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboSubGrupoActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboSubGrupo);

        itmPsqTomboPlaca.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboPlaca.setText("Por Placa - Individual");
        itmPsqTomboPlaca.setName("ITMTOMBOPLACA");
        itmPsqTomboPlaca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboPlacaActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboPlaca);

        itmPsqTomboPlacaSeq.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboPlacaSeq.setText("Por Placa - Seqüência");
        itmPsqTomboPlacaSeq.setName("ITMPSQTOMBOPLACASEQ");
        itmPsqTomboPlacaSeq.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboPlacaSeqActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboPlacaSeq);

        itmPsqTomboDtIncorpora.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboDtIncorpora.setText("Por Data de Incorporação");
        itmPsqTomboDtIncorpora.setName("ITMTOMBODTINCORPORA");
        itmPsqTomboDtIncorpora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboDtIncorporaActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboDtIncorpora);

        itmPsqTomboDtAquisicao.setFont(new Font("SansSerif", 0, 11));
        itmPsqTomboDtAquisicao.setText("Por Data de Aquisição");
        itmPsqTomboDtAquisicao.setName("ITMTOMBODTAQUISICAO");
        itmPsqTomboDtAquisicao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqTomboDtAquisicaoActionPerformed(evt);
            }
        });
        mnuPsqTombo.add(itmPsqTomboDtAquisicao);

        mnuConsulta.add(mnuPsqTombo);
        mnuConsulta.add(jSeparator2);

        itmPsqFornecedor.setFont(new Font("SansSerif", 0, 11));
        // setLabel sets the same visible text that setText would.
        itmPsqFornecedor.setLabel("Fornecedor");
        itmPsqFornecedor.setName("MNUPSQFORNECEDOR");
        itmPsqFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqFornecedorActionPerformed(evt);
            }
        });
        mnuConsulta.add(itmPsqFornecedor);
        mnuConsulta.add(jSeparator25);

        itmPsqDespesa.setFont(new Font("SansSerif", 0, 11));
        itmPsqDespesa.setText("Tombos - Despesa");
        itmPsqDespesa.setName("ITMPSQDESPESA");
        itmPsqDespesa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqDespesaActionPerformed(evt);
            }
        });
        mnuConsulta.add(itmPsqDespesa);
        mnuConsulta.add(jSeparator26);

        itmPsqConferencia.setFont(new Font("SansSerif", 0, 11));
        itmPsqConferencia.setText("Conferência");
        itmPsqConferencia.setName("ITMPSQCONFERENCIA");
        itmPsqConferencia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqConferenciaActionPerformed(evt);
            }
        });
        mnuConsulta.add(itmPsqConferencia);

        // Left empty here; criarMenuConsultasPersonalizadas fills it from a background thread
        // after the constructor has started that thread.
        mnuConsultaPersonalizada.setText("Consultas Personalizadas");
        mnuConsultaPersonalizada.setFont(new Font("SansSerif", 0, 11));
        mnuConsulta.add(mnuConsultaPersonalizada);

        itmPsqBensPatrimoniais.setFont(new Font("SansSerif", 0, 11));
        itmPsqBensPatrimoniais.setText("Bens Patrimoniais");
        itmPsqBensPatrimoniais.setName("MNUPSQFORNECEDOR");
        itmPsqBensPatrimoniais.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmPsqBensPatrimoniaisActionPerformed(evt);
            }
        });
        mnuConsulta.add(itmPsqBensPatrimoniais);

        mnuPrincipal.add(mnuConsulta);

        // The Relatório menu opens report dialogs and direct reports, none of which goes through
        // exibirPanel, so it stays enabled while a panel is shown.
        mnuRelatorio.setText("Relatório");
        mnuRelatorio.setFont(new Font("SansSerif", 0, 11));
        mnuRelatorio.setName("MNURELATORIO");

        itmRptEstoque.setFont(new Font("SansSerif", 0, 11));
        itmRptEstoque.setText("Estoques");
        itmRptEstoque.setName("ITMRPTESTOQUE");
        itmRptEstoque.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptEstoqueActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptEstoque);

        itmRptGrupo.setFont(new Font("SansSerif", 0, 11));
        itmRptGrupo.setText("Grupos");
        itmRptGrupo.setName("ITMRPTGRUPO");
        itmRptGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptGrupoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptGrupo);

        itmRptMaterial.setFont(new Font("SansSerif", 0, 11));
        itmRptMaterial.setText("Materiais");
        itmRptMaterial.setName("ITMRPTMATERIAL");
        itmRptMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptMaterialActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptMaterial);
        mnuRelatorio.add(jSeparator1);

        itmRptSubGrupo.setFont(new Font("SansSerif", 0, 11));
        itmRptSubGrupo.setText("Sub-Grupos");
        itmRptSubGrupo.setName("ITMRPTSUBGRUPO");
        itmRptSubGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptSubGrupoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptSubGrupo);
        mnuRelatorio.add(jSeparator4);

        itmRptFornecedor.setFont(new Font("SansSerif", 0, 11));
        itmRptFornecedor.setText("Fornecedores");
        itmRptFornecedor.setName("ITMRPTFORNECEDOR");
        itmRptFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptFornecedorActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptFornecedor);

        itmRptSeguro.setFont(new Font("SansSerif", 0, 11));
        itmRptSeguro.setText("Seguradoras");
        itmRptSeguro.setName("ITMRPTSEGURO");
        itmRptSeguro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptSeguroActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptSeguro);
        mnuRelatorio.add(jSeparator29);

        mnuRptSetor.setText("Setores");
        mnuRptSetor.setFont(new Font("SansSerif", 0, 11));
        mnuRptSetor.setName("MNURPTSETOR");

        itmRptSetorPrimario.setFont(new Font("SansSerif", 0, 11));
        itmRptSetorPrimario.setText("Primário");
        itmRptSetorPrimario.setName("RPTSETORPRIMARIO");
        itmRptSetorPrimario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptSetorPrimarioActionPerformed(evt);
            }
        });
        mnuRptSetor.add(itmRptSetorPrimario);

        itmRptSetorSecundario.setFont(new Font("SansSerif", 0, 11));
        itmRptSetorSecundario.setText("Secundário");
        itmRptSetorSecundario.setName("RPTSETORSECUNDARIO");
        itmRptSetorSecundario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptSetorSecundarioActionPerformed(evt);
            }
        });
        mnuRptSetor.add(itmRptSetorSecundario);
        mnuRptSetor.add(jSeparator3);

        itmRptSetorGeral.setFont(new Font("SansSerif", 0, 11));
        itmRptSetorGeral.setText("Geral");
        itmRptSetorGeral.setName("RPTSETORGERAL");
        itmRptSetorGeral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptSetorGeralActionPerformed(evt);
            }
        });
        mnuRptSetor.add(itmRptSetorGeral);

        mnuRelatorio.add(mnuRptSetor);
        mnuRelatorio.add(jSeparator7);

        mnuRptBensPatrimoniais.setText("Bens Patrimoniais");
        mnuRptBensPatrimoniais.setFont(new Font("SansSerif", 0, 11));

        itmRptTomboExercicio.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboExercicio.setText("Por Exercício");
        itmRptTomboExercicio.setName("ITMRPTTOMBOEXERCICIO");
        itmRptTomboExercicio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboExercicioActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboExercicio);

        itmRptTomboPlaca.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboPlaca.setText("Por Placa");
        itmRptTomboPlaca.setName("ITMRPTTOMBOPLACA");
        itmRptTomboPlaca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboPlacaActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboPlaca);

        itmRptOF.setFont(new Font("SansSerif", 0, 11));
        itmRptOF.setText("Por Empenho / OF.");
        itmRptOF.setName("ITMRPTOF");
        itmRptOF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptOFActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptOF);

        itmRptTomboSetorP.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboSetorP.setText("Por Setor Primário");
        itmRptTomboSetorP.setName("ITMRPTTOMBOSETORP");
        itmRptTomboSetorP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboSetorPActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboSetorP);

        itmRptTomboSetorS.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboSetorS.setText("Por Setor Secundário");
        itmRptTomboSetorS.setName("ITMRPTTOMBOSETORS");
        itmRptTomboSetorS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboSetorSActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboSetorS);

        itmRptTomboLocalizacao.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboLocalizacao.setText("Por Localização");
        itmRptTomboLocalizacao.setName("ITMRPTTOMBOLOCALIZACAO");
        itmRptTomboLocalizacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboLocalizacaoActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboLocalizacao);

        itmRptTomboSubGrupo.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboSubGrupo.setText("Por Sub-Grupo");
        itmRptTomboSubGrupo.setName("ITMRPTTOMBOSUBGRUPO");
        itmRptTomboSubGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboSubGrupoActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboSubGrupo);

        itmRptTomboFornecedor.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboFornecedor.setText("Por Fornecedor");
        itmRptTomboFornecedor.setName("ITMRPTTOMBOFORNECEDOR");
        itmRptTomboFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboFornecedorActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboFornecedor);

        itmRptTomboGrupoMaterial.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboGrupoMaterial.setText("Por Grupo de Material");
        itmRptTomboGrupoMaterial.setName("ITMRPTTOMBOGRUPOMATERIAL");
        itmRptTomboGrupoMaterial.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboGrupoMaterialActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboGrupoMaterial);

        itmRptTomboSeguro.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboSeguro.setText("Por Seguro");
        itmRptTomboSeguro.setName("ITMRPTTOMBOSEGURO");
        itmRptTomboSeguro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboSeguroActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboSeguro);

        itmRptTomboTipoAquisicao.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboTipoAquisicao.setText("Aquisição / Conservação");
        itmRptTomboTipoAquisicao.setName("ITMRPTTOMBOTIPOAQUISICAO");
        itmRptTomboTipoAquisicao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboTipoAquisicaoActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboTipoAquisicao);
        mnuRptBensPatrimoniais.add(jSeparator8);

        itmRptTomboConsolidado.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboConsolidado.setText("Bens Consolidado");
        itmRptTomboConsolidado.setName("ITMRPTTOMBOCONSOLIDADO");
        itmRptTomboConsolidado.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboConsolidadoActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboConsolidado);

        itmRptTomboOpcao.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboOpcao.setText("Por Data de Aquisição / Outros");
        itmRptTomboOpcao.setName("ITMRPTTOMBOOPCAO");
        itmRptTomboOpcao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboOpcaoActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptTomboOpcao);
        mnuRptBensPatrimoniais.add(jSeparator24);

        // The Baixados submenu nests inside Bens Patrimoniais and offers the write-off date report
        // and the sub-group write-off dialog.
        mnuRptBaixa.setText("Baixados");
        mnuRptBaixa.setFont(new Font("SansSerif", 0, 11));
        mnuRptBaixa.setName("MNURPTBAIXA");

        itmRptTomboBaixa.setFont(new Font("SansSerif", 0, 11));
        itmRptTomboBaixa.setText("Por Data de Baixa");
        itmRptTomboBaixa.setName("ITMRPTTOMBOBAIXA");
        itmRptTomboBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTomboBaixaActionPerformed(evt);
            }
        });
        mnuRptBaixa.add(itmRptTomboBaixa);

        itmRptGrupoAudespBaixa.setFont(new Font("SansSerif", 0, 11));
        itmRptGrupoAudespBaixa.setText("Por Sub-Grupo");
        itmRptGrupoAudespBaixa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        itmRptGrupoAudespBaixa.setName("ITMRPTGRUPOAUDESPBAIXA");
        itmRptGrupoAudespBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptGrupoAudespBaixaActionPerformed(evt);
            }
        });
        mnuRptBaixa.add(itmRptGrupoAudespBaixa);

        mnuRptBensPatrimoniais.add(mnuRptBaixa);
        mnuRptBensPatrimoniais.add(jSeparator30);

        itmRptListagemGeral.setFont(new Font("SansSerif", 0, 11));
        itmRptListagemGeral.setText("Listagem Geral");
        itmRptListagemGeral.setName("ITMRPTLISTAGEMGERAL");
        itmRptListagemGeral.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptListagemGeralActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmRptListagemGeral);

        itmSomaItens.setFont(new Font("SansSerif", 0, 11));
        itmSomaItens.setText("Soma de Itens Por Material");
        itmSomaItens.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmSomaItensActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmSomaItens);

        itmBensSelecionados.setFont(new Font("SansSerif", 0, 11));
        itmBensSelecionados.setText("Bens Selecionados");
        itmBensSelecionados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmBensSelecionadosActionPerformed(evt);
            }
        });
        mnuRptBensPatrimoniais.add(itmBensSelecionados);

        mnuRelatorio.add(mnuRptBensPatrimoniais);
        mnuRelatorio.add(jSeparator11);

        // The Livro submenu's three items pass types A, B and E to DlgRptLivro through their
        // handlers.
        mnuRptLivro.setText("Livro");
        mnuRptLivro.setFont(new Font("SansSerif", 0, 11));

        itmRptListagemTomboA.setFont(new Font("SansSerif", 0, 11));
        itmRptListagemTomboA.setText("Bens Ativos");
        itmRptListagemTomboA.setName("ITMRPTLISTAGEMTOMBOA");
        itmRptListagemTomboA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptListagemTomboAActionPerformed(evt);
            }
        });
        mnuRptLivro.add(itmRptListagemTomboA);

        itmRptListagemTomboB.setFont(new Font("SansSerif", 0, 11));
        itmRptListagemTomboB.setText("Bens Baixados");
        itmRptListagemTomboB.setName("ITMRPTLISTAGEMTOMBOB");
        itmRptListagemTomboB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptListagemTomboBActionPerformed(evt);
            }
        });
        mnuRptLivro.add(itmRptListagemTomboB);

        itmRptListagemTomboE.setFont(new Font("SansSerif", 0, 11));
        itmRptListagemTomboE.setText("Bens Excluídos");
        itmRptListagemTomboE.setName("ITMRPTLISTAGEMTOMBOE");
        itmRptListagemTomboE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptListagemTomboEActionPerformed(evt);
            }
        });
        mnuRptLivro.add(itmRptListagemTomboE);

        mnuRelatorio.add(mnuRptLivro);

        itmRptKit.setFont(new Font("SansSerif", 0, 11));
        itmRptKit.setText("KIT");
        itmRptKit.setName("ITMRPTKIT");
        itmRptKit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptKitActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptKit);
        mnuRelatorio.add(jSeparator35);

        mnuEmprestimo.setText("Empréstimo de Bens");
        mnuEmprestimo.setFont(new Font("SansSerif", 0, 11));

        itmRptEmprestimo.setFont(new Font("SansSerif", 0, 11));
        itmRptEmprestimo.setText("Por Período");
        itmRptEmprestimo.setName("ITMPRTEMPRESTIMO");
        itmRptEmprestimo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptEmprestimoActionPerformed(evt);
            }
        });
        mnuEmprestimo.add(itmRptEmprestimo);

        itmEmprestimoSetor.setFont(new Font("SansSerif", 0, 11));
        itmEmprestimoSetor.setText("Por Setor");
        itmEmprestimoSetor.setName("ITMEMPRESTIMOSETOR");
        itmEmprestimoSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEmprestimoSetorActionPerformed(evt);
            }
        });
        mnuEmprestimo.add(itmEmprestimoSetor);

        mnuRelatorio.add(mnuEmprestimo);
        // The accessible name is set after the submenu is added to Relatório; the submenu has no
        // setName.
        mnuEmprestimo.getAccessibleContext().setAccessibleName("MNUEMPRESTIMO");

        itmRptTransferencia.setFont(new Font("SansSerif", 0, 11));
        itmRptTransferencia.setText("Transfêrencia de Bens");
        itmRptTransferencia.setName("ITMRPTTRANSFERENCIA");
        itmRptTransferencia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTransferenciaActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptTransferencia);

        itmRptManutencao.setFont(new Font("SansSerif", 0, 11));
        itmRptManutencao.setText("Manutenção de Bens");
        itmRptManutencao.setName("ITMPRTMANUTENCAO");
        itmRptManutencao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptManutencaoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptManutencao);
        mnuRelatorio.add(jSeparator12);

        itmRptTermo.setFont(new Font("SansSerif", 0, 11));
        itmRptTermo.setText("Termo de Responsabilidade");
        itmRptTermo.setName("ITMRPTTERMO");
        itmRptTermo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTermoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptTermo);

        mnuRptTermoBaixa.setText("Termo de Baixa");
        mnuRptTermoBaixa.setFont(new Font("SansSerif", 0, 11));
        mnuRptTermoBaixa.setName("MNURPTTERMOBAIXA");

        itmRptTermoBaixa.setFont(new Font("SansSerif", 0, 11));
        itmRptTermoBaixa.setText("Por Tombo");
        itmRptTermoBaixa.setName("ITMRPTTERMOBAIXA");
        itmRptTermoBaixa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTermoBaixaActionPerformed(evt);
            }
        });
        mnuRptTermoBaixa.add(itmRptTermoBaixa);

        itmRptTermoBaixaSetor.setFont(new Font("SansSerif", 0, 11));
        itmRptTermoBaixaSetor.setText("Por Setor Secundário");
        itmRptTermoBaixaSetor.setName("ITMRPTTERMOBAIXASETOR");
        itmRptTermoBaixaSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptTermoBaixaSetorActionPerformed(evt);
            }
        });
        mnuRptTermoBaixa.add(itmRptTermoBaixaSetor);

        mnuRelatorio.add(mnuRptTermoBaixa);

        itmRptFicha.setFont(new Font("SansSerif", 0, 11));
        itmRptFicha.setText("Ficha de Bens Patrimoniais");
        itmRptFicha.setName("ITMRPTFICHA");
        itmRptFicha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptFichaActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptFicha);
        mnuRelatorio.add(jSeparator15);

        itmRptGrupoAudesp.setFont(new Font("SansSerif", 0, 11));
        itmRptGrupoAudesp.setText("Totalização Sub-Grupo");
        itmRptGrupoAudesp.setName("ITMRPTGRUPOAUDESP");
        itmRptGrupoAudesp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptGrupoAudespActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptGrupoAudesp);

        itmRptBalanco.setFont(new Font("SansSerif", 0, 11));
        itmRptBalanco.setText("Balanço do Patrimônio");
        itmRptBalanco.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptBalancoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptBalanco);

        itmRptEncerramento.setFont(new Font("SansSerif", 0, 11));
        itmRptEncerramento.setText("Relatório de Encerramento");
        itmRptEncerramento.setName("ITMRPTENCERRAMENTO");
        itmRptEncerramento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptEncerramentoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptEncerramento);
        mnuRelatorio.add(jSeparator22);

        itmRptResumoMovimento.setFont(new Font("SansSerif", 0, 11));
        itmRptResumoMovimento.setText("Resumo de Movimento");
        itmRptResumoMovimento.setName("ITMRPTRESUMOMOVIMENTO");
        itmRptResumoMovimento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // This item is bound to the handler with the suffix 1, whose title is "RESUMO DO
                // MOVIMENTO".
                itmRptResumoMovimentoActionPerformed1(evt);
            }
        });
        mnuRelatorio.add(itmRptResumoMovimento);
        mnuRelatorio.add(jSeparator23);

        itmRptOf.setFont(new Font("SansSerif", 0, 11));
        itmRptOf.setText("Ordem de Fornecimento");
        itmRptOf.setName("ITMRPTOF");
        itmRptOf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptOfActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptOf);

        mnuEtiqueta.setText("Etiquetas de Identificação");
        mnuEtiqueta.setFont(new Font("SansSerif", 0, 11));
        mnuEtiqueta.setName("MNUETIQUETA");

        itmEtiquetaPlaca.setFont(new Font("SansSerif", 0, 11));
        itmEtiquetaPlaca.setText("Por Sequência de Placa");
        itmEtiquetaPlaca.setName("ITMETIQUETAPLACA");
        itmEtiquetaPlaca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEtiquetaPlacaActionPerformed(evt);
            }
        });
        // Besides its action listener, the plate-label item has a key listener whose handler has
        // an empty body.
        itmEtiquetaPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                itmEtiquetaPlacaKeyPressed(evt);
            }
        });
        mnuEtiqueta.add(itmEtiquetaPlaca);

        itmEtiquetaSetor.setFont(new Font("SansSerif", 0, 11));
        itmEtiquetaSetor.setText("Por Setor Secundário");
        itmEtiquetaSetor.setName("ITMETIQUETASETOR");
        itmEtiquetaSetor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmEtiquetaSetorActionPerformed(evt);
            }
        });
        mnuEtiqueta.add(itmEtiquetaSetor);

        mnuRelatorio.add(mnuEtiqueta);
        mnuRelatorio.add(jSeparator18);

        itmRptDepreciacao.setFont(new Font("SansSerif", 0, 11));
        itmRptDepreciacao.setText("Bens Depreciados");
        itmRptDepreciacao.setName("ITMRPTDEPRECIACAO");
        itmRptDepreciacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptDepreciacaoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptDepreciacao);

        itmRptReavaliacao.setFont(new Font("SansSerif", 0, 11));
        itmRptReavaliacao.setText("Inventário para Reavaliação");
        itmRptReavaliacao.setName("ITMRPTREAVALIACAO");
        itmRptReavaliacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptReavaliacaoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptReavaliacao);
        mnuRelatorio.add(jSeparator17);

        itmRptAuditoria.setFont(new Font("SansSerif", 0, 11));
        itmRptAuditoria.setText("Auditoria");
        itmRptAuditoria.setName("ITMRPTAUDITORIA");
        itmRptAuditoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptAuditoriaActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptAuditoria);

        itmRptReclassificacaoContabilSubGrupo.setFont(new Font("SansSerif", 0, 11));
        itmRptReclassificacaoContabilSubGrupo.setText("Reclassificação Contábil por Sub-Grupo");
        itmRptReclassificacaoContabilSubGrupo.setName("ITMRPTSUBGRUPO");
        itmRptReclassificacaoContabilSubGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmRptReclassificacaoContabilSubGrupoActionPerformed(evt);
            }
        });
        mnuRelatorio.add(itmRptReclassificacaoContabilSubGrupo);

        mnuPrincipal.add(mnuRelatorio);

        // The letter o is the mnemonic of the menu labelled Manutenção, which holds calculator,
        // parameters, users, month change, audit, custom-query setup, release notes and logoff.
        mnuConfigurar.setMnemonic('o');
        mnuConfigurar.setText("Manutenção");
        mnuConfigurar.setFont(new Font("SansSerif", 0, 11));
        mnuConfigurar.setName("MNUCONFIGURAR");

        itmCalculadora.setFont(new Font("SansSerif", 0, 11));
        itmCalculadora.setText("Calculadora");
        itmCalculadora.setName("CALCULADORA");
        itmCalculadora.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmCalculadoraActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itmCalculadora);
        mnuConfigurar.add(jSeparator62);

        itemParametros.setFont(new Font("SansSerif", 0, 11));
        itemParametros.setText("Parâmetros do sistema");
        itemParametros.setName("PARAMETRO");
        itemParametros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemParametrosActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itemParametros);

        itemUsuario.setFont(new Font("SansSerif", 0, 11));
        itemUsuario.setText("Usuários e permissões");
        itemUsuario.setName("USUARIOS");
        itemUsuario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemUsuarioActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itemUsuario);
        mnuConfigurar.add(jSeparator10);

        itmMes.setFont(new Font("SansSerif", 0, 11));
        // Alterar Mês changes Global.Competencia.mes in memory through itmMesActionPerformed and
        // refreshes the month label.
        itmMes.setText("Alterar Mês");
        itmMes.setName("ALTERARMES");
        itmMes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmMesActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itmMes);
        mnuConfigurar.add(jSeparator19);

        itmAuditoria.setFont(new Font("SansSerif", 0, 11));
        itmAuditoria.setText("Auditoria");
        itmAuditoria.setName("ITMAUDITORIA");
        itmAuditoria.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmAuditoriaActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itmAuditoria);
        mnuConfigurar.add(jSeparator39);

        itmMenuConsulta.setFont(new Font("SansSerif", 0, 11));
        itmMenuConsulta.setText("Menu Consulta");
        itmMenuConsulta.setName("CONSULTA_PERSON");
        itmMenuConsulta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmMenuConsultaActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itmMenuConsulta);

        itemConsultaPersonalizada.setFont(new Font("SansSerif", 0, 11));
        itemConsultaPersonalizada.setText("Consulta Personalizada");
        itemConsultaPersonalizada.setName("CONSULTA_PERSON");
        itemConsultaPersonalizada.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemConsultaPersonalizadaActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itemConsultaPersonalizada);
        mnuConfigurar.add(jSeparator20);

        itmNotaVersao.setFont(new Font("SansSerif", 0, 11));
        itmNotaVersao.setText("Notas da Versão");
        itmNotaVersao.setName("ITMNOTAVERSAO");
        itmNotaVersao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itmNotaVersaoActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itmNotaVersao);

        itemLogoff.setFont(new Font("SansSerif", 0, 11));
        itemLogoff.setText("Fazer logoff");
        itemLogoff.setName("LOGOFF");
        itemLogoff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemLogoffActionPerformed(evt);
            }
        });
        mnuConfigurar.add(itemLogoff);

        mnuPrincipal.add(mnuConfigurar);

        // The menu bar is installed before pack(), so the packed size includes it; the
        // constructor's setSize replaces that size afterwards.
        setJMenuBar(mnuPrincipal);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The handlers from here on are relays from menu items and home links to the opener methods
     * above, and none of them reads the event object. Some add a guard first:
     * Global.bloqIncorpManual for lot incorporation, Global.administrador for the audit report.
     */
    private void mnuEstoqueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mnuEstoqueActionPerformed
        cadastroEstoque();
    }//GEN-LAST:event_mnuEstoqueActionPerformed

    private void itmRptGrupoAudespActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptGrupoAudespActionPerformed
        exibirDlgRptGrupoAudesp();
    }//GEN-LAST:event_itmRptGrupoAudespActionPerformed

    private void itmRptFichaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptFichaActionPerformed
        exibirDlgRptFicha();
    }//GEN-LAST:event_itmRptFichaActionPerformed

    private void itmRptTermoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTermoActionPerformed
        exibirDlgRptTermo();
    }//GEN-LAST:event_itmRptTermoActionPerformed

    private void itmRptManutencaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptManutencaoActionPerformed
        exibirDlgRptManutencao();
    }//GEN-LAST:event_itmRptManutencaoActionPerformed

    private void itmRptTransferenciaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTransferenciaActionPerformed
         exibirDlgRptTransferencia();
    }//GEN-LAST:event_itmRptTransferenciaActionPerformed

    private void itmRptEmprestimoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptEmprestimoActionPerformed
        exibirDlgRptEmprestimo();
    }//GEN-LAST:event_itmRptEmprestimoActionPerformed

    /**
     * Type E and the excluded-assets title; the matching opener builds the same dialog as the
     * other Livro entries.
     */
    private void itmRptListagemTomboEActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptListagemTomboEActionPerformed
        exibirRptLivroExclusao("LISTAGEM DE BENS PATRIMONIAIS EXCLUÍDOS", "E");
    }//GEN-LAST:event_itmRptListagemTomboEActionPerformed

    /**
     * Type B and the written-off assets title.
     */
    private void itmRptListagemTomboBActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptListagemTomboBActionPerformed
        exibirRptLivroBaixa("LISTAGEM DE BENS PATRIMONIAIS BAIXADOS", "B");
    }//GEN-LAST:event_itmRptListagemTomboBActionPerformed

    /**
     * Type A and the plain asset listing title.
     */
    private void itmRptListagemTomboAActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptListagemTomboAActionPerformed
        exibirRptLivro("LISTAGEM DE BENS PATRIMONIAIS", "A");
    }//GEN-LAST:event_itmRptListagemTomboAActionPerformed

    private void itmRptTomboGrupoMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboGrupoMaterialActionPerformed
        exibirDlgRptTomboGrupoMaterial();
    }//GEN-LAST:event_itmRptTomboGrupoMaterialActionPerformed

    private void itmRptTomboConsolidadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboConsolidadoActionPerformed
         exibirRptMaterialConsolidado();
    }//GEN-LAST:event_itmRptTomboConsolidadoActionPerformed

    private void itmRptTomboFornecedorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboFornecedorActionPerformed
        exibirDlgRptTomboFornecedor();
    }//GEN-LAST:event_itmRptTomboFornecedorActionPerformed

    private void itmRptTomboSubGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboSubGrupoActionPerformed
        exibirDlgRptTomboSubGrupo();
    }//GEN-LAST:event_itmRptTomboSubGrupoActionPerformed

    private void itmRptTomboSetorSActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboSetorSActionPerformed
        exibirDlgRptTomboSetorS();
    }//GEN-LAST:event_itmRptTomboSetorSActionPerformed

    private void itmRptTomboSetorPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboSetorPActionPerformed
         exibirDlgRptTomboSetorP();
    }//GEN-LAST:event_itmRptTomboSetorPActionPerformed

    private void itmRptTomboExercicioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboExercicioActionPerformed
         exibirDlgRptTomboExercicio();
    }//GEN-LAST:event_itmRptTomboExercicioActionPerformed

    private void itmRptTomboOpcaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboOpcaoActionPerformed
        exibirDlgRptTomboOpcao();
    }//GEN-LAST:event_itmRptTomboOpcaoActionPerformed

    private void itmRptListagemGeralActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptListagemGeralActionPerformed
         exibirDlgRptTombamento();
    }//GEN-LAST:event_itmRptListagemGeralActionPerformed

    private void itmRptSetorGeralActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptSetorGeralActionPerformed
         exibirRptSetorGeral();
    }//GEN-LAST:event_itmRptSetorGeralActionPerformed

    /**
     * Passes the secondary title; the opener adds the "S" flag for RptSetor.
     */
    private void itmRptSetorSecundarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptSetorSecundarioActionPerformed
        exibirRptSetorSecundario("RELATÓRIO DE SETORES SECUNDÁRIOS");
    }//GEN-LAST:event_itmRptSetorSecundarioActionPerformed

    /**
     * Passes the primary title; the opener adds the "P" flag.
     */
    private void itmRptSetorPrimarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptSetorPrimarioActionPerformed
         exibirRptSetorPrimario("RELATÓRIO DE SETORES PRIMÁRIOS");
    }//GEN-LAST:event_itmRptSetorPrimarioActionPerformed

    private void itmRptSubGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptSubGrupoActionPerformed
         exibirRptSubGrupo();
    }//GEN-LAST:event_itmRptSubGrupoActionPerformed

    private void itmPsqTomboSubGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboSubGrupoActionPerformed
        exibirPsqSubGrupo();
    }//GEN-LAST:event_itmPsqTomboSubGrupoActionPerformed

    private void itmPsqTomboSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboSetorActionPerformed
         exibirPsqSetor();
    }//GEN-LAST:event_itmPsqTomboSetorActionPerformed

    private void itmManutencaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmManutencaoActionPerformed
        cadastroManutencao();
    }//GEN-LAST:event_itmManutencaoActionPerformed

    private void itmTransferenciaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransferenciaActionPerformed
        cadastroTransferencia();
    }//GEN-LAST:event_itmTransferenciaActionPerformed

    /**
     * Home-link twin of itmIncorporaLoteActionPerformed with the same guard: when
     * Global.bloqIncorpManual is set, only an alert is shown and no panel opens.
     */
    private void labEntrada1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_labEntrada1MouseClicked
        if (!Global.bloqIncorpManual){
            cadastroIncorporaLote();
        } else {
            Util.mensagemAlerta("Opção não disponível. Consulte o Administrador do sistema!");
        }
    }//GEN-LAST:event_labEntrada1MouseClicked

    /**
     * Lazy single instance: the calculator is created on the first click and reused, then placed
     * relative to this frame and shown on every click.
     */
    private void itmCalculadoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCalculadoraActionPerformed
        if (calculadora == null)
            calculadora = new Interface();
        calculadora.setLocationRelativeTo(this);
        calculadora.setVisible(true);
    }//GEN-LAST:event_itmCalculadoraActionPerformed

    private void itmNotaVersaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmNotaVersaoActionPerformed
        // The release-notes dialog gets this frame as its owner.
        DlgNotaVersao nv = new DlgNotaVersao(this);
        nv.setVisible(true);
    }//GEN-LAST:event_itmNotaVersaoActionPerformed

    private void itmPsqFornecedorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqFornecedorActionPerformed
        exibirPsqFornecedor();
    }//GEN-LAST:event_itmPsqFornecedorActionPerformed

    private void itmPsqTomboMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboMaterialActionPerformed
        exibirPsqTombamento();
    }//GEN-LAST:event_itmPsqTomboMaterialActionPerformed

    /**
     * Lets the user pick the working month by name. With Global.Competencia.mes at 3, the list
     * opens on the third name. Picking the fifth name gives indexOf 4, plus 1, so mes becomes 5.
     * Cancelling returns null and leaves the month as it was. The default index mes - 1 requires
     * mes to be between 1 and 12.
     */
    private void itmMesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmMesActionPerformed
        String[] meses = new String[12];
        // Builds the twelve names in order 1 to 12, so a name's array position plus one is its
        // month number.
        for (int i = 1; i <= 12; i++) meses[i - 1] = Util.getNomeMes(i);
        Object mes = JOptionPane.showInputDialog(this, "Mês de trabalho:", "Alterar Mês", JOptionPane.QUESTION_MESSAGE, null, meses, meses[Global.Competencia.mes - 1]);
        if (mes != null) {
            // The name is mapped back through the same array, and the cast to byte fits because
            // the result is between 1 and 12. Only Global changes; open panels keep the values
            // they were built with.
            Global.Competencia.mes = (byte) (java.util.Arrays.asList(meses).indexOf(mes) + 1);
            // Only the label is refreshed; the date and estoque labels are left alone.
            AtualizaStatusPrincipal();
        }
    }//GEN-LAST:event_itmMesActionPerformed

    private void itmEmprestimoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEmprestimoActionPerformed
        cadastroEmprestimo();
    }//GEN-LAST:event_itmEmprestimoActionPerformed

    /**
     * The home link opens the same dialog as the Totalização Sub-Grupo item,
     * exibirDlgRptGrupoAudesp.
     */
    private void labRelBalancoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labRelBalancoMouseClicked
        exibirDlgRptGrupoAudesp();
    }//GEN-LAST:event_labRelBalancoMouseClicked

    private void labRelPosicaoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labRelPosicaoMouseClicked
         exibirDlgRptTermo();
    }//GEN-LAST:event_labRelPosicaoMouseClicked

    private void labRelSaidaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labRelSaidaMouseClicked
        exibirDlgRptTomboExercicio();
    }//GEN-LAST:event_labRelSaidaMouseClicked

    private void labRelEntradaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labRelEntradaMouseClicked
        exibirDlgRptTombamento();
    }//GEN-LAST:event_labRelEntradaMouseClicked

    private void itmIncorporaAutomaticoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmIncorporaAutomaticoActionPerformed
         cadastroIncorporaAutomatico();
    }//GEN-LAST:event_itmIncorporaAutomaticoActionPerformed

    private void itmRptFornecedorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptFornecedorActionPerformed
        exibirRptFornecedor();
    }//GEN-LAST:event_itmRptFornecedorActionPerformed

    private void itmRptMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptMaterialActionPerformed
        exibirRptMaterial();
    }//GEN-LAST:event_itmRptMaterialActionPerformed

    private void itmRptEstoqueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptEstoqueActionPerformed
        exibirRptEstoque();
    }//GEN-LAST:event_itmRptEstoqueActionPerformed

    private void itmRptGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptGrupoActionPerformed
        exibirRptGrupo();
    }//GEN-LAST:event_itmRptGrupoActionPerformed

    /**
     * The setor home link opens the secondary setor cadastro; there is no home link for the
     * primary one.
     */
    private void labDestinoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labDestinoMouseClicked
       cadastroSetorSecundario();
    }//GEN-LAST:event_labDestinoMouseClicked

    private void labGrupoMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labGrupoMouseClicked
        cadastroGrupo();
    }//GEN-LAST:event_labGrupoMouseClicked

    private void labEstoqueMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labEstoqueMouseClicked
        cadastroMaterial();
    }//GEN-LAST:event_labEstoqueMouseClicked

    private void labAutomMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labAutomMouseClicked
      cadastroIncorporaAutomatico();
    }//GEN-LAST:event_labAutomMouseClicked

    /**
     * The individual incorporation link opens the manual panel without any flag check.
     */
    private void labEntradaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labEntradaMouseClicked
        cadastroIncorporaManual();
    }//GEN-LAST:event_labEntradaMouseClicked

    /**
     * When Global.bloqIncorpManual is set, the lot panel is replaced by an alert telling the user
     * to consult the administrator.
     */
    private void itmIncorporaLoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmIncorporaLoteActionPerformed
        if (!Global.bloqIncorpManual){
            cadastroIncorporaLote();
        } else {
            Util.mensagemAlerta("Opção não disponível. Consulte o Administrador do sistema!");
        }
    }//GEN-LAST:event_itmIncorporaLoteActionPerformed

    private void itmIncorporaIndividualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmIncorporaIndividualActionPerformed
       cadastroIncorporaManual();
    }//GEN-LAST:event_itmIncorporaIndividualActionPerformed

    private void itmSetorSecundarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmSetorSecundarioActionPerformed
        cadastroSetorSecundario();
    }//GEN-LAST:event_itmSetorSecundarioActionPerformed

    private void itemMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemMaterialActionPerformed
        cadastroMaterial();
    }//GEN-LAST:event_itemMaterialActionPerformed

    private void itemGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemGrupoActionPerformed
        cadastroGrupo();
    }//GEN-LAST:event_itemGrupoActionPerformed

    private void itmSetorPrimarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmSetorPrimarioActionPerformed
        cadastroSetorPrimario();
    }//GEN-LAST:event_itmSetorPrimarioActionPerformed

    private void itemParametrosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemParametrosActionPerformed
        exibirParametro();
    }//GEN-LAST:event_itemParametrosActionPerformed

    private void itemLogoffActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemLogoffActionPerformed
        logoff();
    }//GEN-LAST:event_itemLogoffActionPerformed

    private void itemUsuarioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemUsuarioActionPerformed
      cadastroUsuario();
    }//GEN-LAST:event_itemUsuarioActionPerformed

    /**
     * Ordem de Fornecimento opens the purchase print dialog through emissaoOrdemConferencia.
     */
    private void itmRptOfActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptOfActionPerformed
     emissaoOrdemConferencia();
    }//GEN-LAST:event_itmRptOfActionPerformed

    /**
     * Empty key handler for the plate-label item; key presses add nothing beyond the menu item's
     * default handling.
     */
    private void itmEtiquetaPlacaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_itmEtiquetaPlacaKeyPressed
        
    }//GEN-LAST:event_itmEtiquetaPlacaKeyPressed

    private void itmEtiquetaPlacaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEtiquetaPlacaActionPerformed
       emissaoEtiquetaPlaca();
    }//GEN-LAST:event_itmEtiquetaPlacaActionPerformed

    private void itmEtiquetaSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEtiquetaSetorActionPerformed
        emissaoEtiquetaSetor();
    }//GEN-LAST:event_itmEtiquetaSetorActionPerformed

    private void itmRptTermoBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTermoBaixaActionPerformed
        exibirDlgRptTermoBaixa();
    }//GEN-LAST:event_itmRptTermoBaixaActionPerformed

    private void itmRptTermoBaixaSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTermoBaixaSetorActionPerformed
        exibirDlgRptTermoBaixaSetor();
    }//GEN-LAST:event_itmRptTermoBaixaSetorActionPerformed

    private void itmRptTomboPlacaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboPlacaActionPerformed
        exibirDlgRptTomboPlaca();
    }//GEN-LAST:event_itmRptTomboPlacaActionPerformed

    private void itmDepreciacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmDepreciacaoActionPerformed
        exibirDlgDepreciacao();
    }//GEN-LAST:event_itmDepreciacaoActionPerformed

    private void itmRptTomboTipoAquisicaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboTipoAquisicaoActionPerformed
        exibirDlgRptTomboTipoAquisicao();
    }//GEN-LAST:event_itmRptTomboTipoAquisicaoActionPerformed

    private void itmRptTomboLocalizacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboLocalizacaoActionPerformed
        exibirDlgRptTomboLocalizacao();
    }//GEN-LAST:event_itmRptTomboLocalizacaoActionPerformed

    /**
     * The audit item in Manutenção opens the user-routine query for PATRIMONIO and the current
     * exercise, and has no administrator check, unlike the audit report in Relatório.
     */
    private void itmAuditoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmAuditoriaActionPerformed
        DlgConsultaRotinaUsuario dlg = new DlgConsultaRotinaUsuario(this, acesso, "PATRIMONIO", Global.exercicio);
        dlg.setVisible(true);
    }//GEN-LAST:event_itmAuditoriaActionPerformed

    private void itmTransfLoteSequencialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransfLoteSequencialActionPerformed
        cadastroTransferenciaLote();
    }//GEN-LAST:event_itmTransfLoteSequencialActionPerformed

    private void itmTransfLoteAleatoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransfLoteAleatoriaActionPerformed
          cadastroTransferenciaLoteAleatoria();
    }//GEN-LAST:event_itmTransfLoteAleatoriaActionPerformed

    private void itmTransRequisicaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransRequisicaoActionPerformed
        cadastroTransferenciaRequisicao();
    }//GEN-LAST:event_itmTransRequisicaoActionPerformed

    private void itmPsqTomboPlacaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboPlacaActionPerformed
         exibirPsqPlaca();
    }//GEN-LAST:event_itmPsqTomboPlacaActionPerformed

    private void itmPsqTomboDtIncorporaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboDtIncorporaActionPerformed
         exibirPsqDtIncorpora();
    }//GEN-LAST:event_itmPsqTomboDtIncorporaActionPerformed

    private void itmPsqTomboDtAquisicaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboDtAquisicaoActionPerformed
        exibirPsqDtAquisicao();
    }//GEN-LAST:event_itmPsqTomboDtAquisicaoActionPerformed

    private void itmPsqTomboPlacaSeqActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqTomboPlacaSeqActionPerformed
        exibirPsqTomboPlacaSeq();
    }//GEN-LAST:event_itmPsqTomboPlacaSeqActionPerformed

    private void itmRptResumoMovimentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptResumoMovimentoActionPerformed
        imprimirResumoMovimento("RESUMO DE MOVIMENTO - POR GRUPO");
    }//GEN-LAST:event_itmRptResumoMovimentoActionPerformed

    private void itmRptBalancoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptBalancoActionPerformed
        exibirDlgRptBalanco();
    }//GEN-LAST:event_itmRptBalancoActionPerformed

    private void itmPsqDespesaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqDespesaActionPerformed
        exibirPsqTomboDespesa();
    }//GEN-LAST:event_itmPsqDespesaActionPerformed

    private void itmPsqConferenciaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqConferenciaActionPerformed
        exibirPsqConferencia();
    }//GEN-LAST:event_itmPsqConferenciaActionPerformed

    private void itmSeguradoraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmSeguradoraActionPerformed
       cadastroSeguradora();
    }//GEN-LAST:event_itmSeguradoraActionPerformed

    private void lblUsuarioMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblUsuarioMouseClicked
        UsuarioCad.alterarCadastroUsuario(
                this,
                acesso,
                "PATRIMONIO",
                Global.Orgao.id,
                acesso.getPrimeiroValorInt(
                    acesso.getConexao(),
                    "select ID_USUARIO from USUARIO where LOGIN = "+Util.quotarStr(Global.Usuario.login)),
                Global.Usuario.perfil);
    }//GEN-LAST:event_lblUsuarioMouseClicked

    private void itmArqLeitorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmArqLeitorActionPerformed
        exibirImportarArquivoLeitora();
    }//GEN-LAST:event_itmArqLeitorActionPerformed

    private void itmRptSeguroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptSeguroActionPerformed
        exibirRptSeguradora("RELATÓRIO DE SEGURADORAS");
    }//GEN-LAST:event_itmRptSeguroActionPerformed

    private void itmRptTomboSeguroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboSeguroActionPerformed
        exibirDlgRptTomboSeguro();
    }//GEN-LAST:event_itmRptTomboSeguroActionPerformed

    /**
     * Bound to itmRptResumoMovimento in initComponents and passes "RESUMO DO MOVIMENTO" to the
     * summary dialog.
     */
    private void itmRptResumoMovimentoActionPerformed1(ActionEvent evt) {//GEN-FIRST:event_itmRptResumoMovimentoActionPerformed1
        imprimirResumoMovimento("RESUMO DO MOVIMENTO");
    }//GEN-LAST:event_itmRptResumoMovimentoActionPerformed1

    private void itmRptDepreciacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptDepreciacaoActionPerformed
        exibirDlgRptDepreciacao();
    }//GEN-LAST:event_itmRptDepreciacaoActionPerformed

    private void itmRptTomboBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptTomboBaixaActionPerformed
        exibirDlgRptTomboBaixa();
    }//GEN-LAST:event_itmRptTomboBaixaActionPerformed

    private void itmCancelarDepreciacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmCancelarDepreciacaoActionPerformed
        exibirDlgRptDepreciacaoEstorno();
    }//GEN-LAST:event_itmCancelarDepreciacaoActionPerformed

    private void itmRptOFActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptOFActionPerformed
        exibirDlgRptTomboOF();
    }//GEN-LAST:event_itmRptOFActionPerformed

    private void itmReavaliacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmReavaliacaoActionPerformed
        reavaliacao();
    }//GEN-LAST:event_itmReavaliacaoActionPerformed

    private void itmRptReavaliacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptReavaliacaoActionPerformed
        exibirDlgRptReavaliacao();
    }//GEN-LAST:event_itmRptReavaliacaoActionPerformed

    /**
     * Only users with Global.administrador set get the audit report dialog; all others get an
     * alert and nothing opens.
     */
    private void itmRptAuditoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptAuditoriaActionPerformed
        if (Global.administrador){
            exibirDlgAuditoria();
        } else {
            Util.mensagemAlerta("Somente usuários administradores possuem permissão para emissão do relatório!");
        }

    }//GEN-LAST:event_itmRptAuditoriaActionPerformed

    private void itmRptKitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptKitActionPerformed
        exibirDlgRptKit();
    }//GEN-LAST:event_itmRptKitActionPerformed

    private void itmEmpresLoteSequencialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEmpresLoteSequencialActionPerformed
        cadastroEmprestimoLote();
    }//GEN-LAST:event_itmEmpresLoteSequencialActionPerformed

    private void itmEmpresLoteAleatoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEmpresLoteAleatoriaActionPerformed
        cadastroEmprestimoLoteAleatoria();
    }//GEN-LAST:event_itmEmpresLoteAleatoriaActionPerformed

    private void itmEmprestimoSetorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEmprestimoSetorActionPerformed
        relEmprestimoSetor();
    }//GEN-LAST:event_itmEmprestimoSetorActionPerformed

    /**
     * Both the labEncerra link and the Encerramento do mês item lead to exibirEncerramento.
     */
    private void labEncerraMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labEncerraMouseClicked
       exibirEncerramento();
    }//GEN-LAST:event_labEncerraMouseClicked

    private void itmEncerramentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmEncerramentoActionPerformed
        exibirEncerramento();
    }//GEN-LAST:event_itmEncerramentoActionPerformed

    /**
     * The only caller of cadastroIncorporaImovel.
     */
    private void labIncorpImovelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_labIncorpImovelMouseClicked
         cadastroIncorporaImovel();
    }//GEN-LAST:event_labIncorpImovelMouseClicked

    private void itmConservacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmConservacaoActionPerformed
        cadastroAlteraConservacao();
    }//GEN-LAST:event_itmConservacaoActionPerformed

    private void itmRptEncerramentoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptEncerramentoActionPerformed
        exibirDlgRptEncerramento();
    }//GEN-LAST:event_itmRptEncerramentoActionPerformed

    private void itmRptGrupoAudespBaixaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptGrupoAudespBaixaActionPerformed
        exibirDlgRptGrupoAudespBaixa();
    }//GEN-LAST:event_itmRptGrupoAudespBaixaActionPerformed

    private void itmTransfReqLoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransfReqLoteActionPerformed
       cadastroTransfReqLote();
    }//GEN-LAST:event_itmTransfReqLoteActionPerformed

    private void itmTransfReqLoteAleatoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmTransfReqLoteAleatoriaActionPerformed
      cadastroTransfReqLoteAleatoria();
    }//GEN-LAST:event_itmTransfReqLoteAleatoriaActionPerformed

    private void itmManutencaoLoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmManutencaoLoteActionPerformed
        cadastroManutencaoLote();
    }//GEN-LAST:event_itmManutencaoLoteActionPerformed

    private void itmManutencaoLoteAleatoriaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmManutencaoLoteAleatoriaActionPerformed
        cadastroManutencaoAleatLote();
    }//GEN-LAST:event_itmManutencaoLoteAleatoriaActionPerformed

    private void itmImportarBensImoveisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmImportarBensImoveisActionPerformed
         exibirImportarBensImoveis();
    }//GEN-LAST:event_itmImportarBensImoveisActionPerformed

    /**
     * The custom-query editor is opened for PATRIMONIO with the exercise, login and organ id, plus
     * -1 and an empty string. Its callback calls logoff, so whenever the form runs that callback
     * the user is asked whether to log off.
     */
    private void itemConsultaPersonalizadaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemConsultaPersonalizadaActionPerformed
        
        FrmConsultaPersonalizada frmConsultaPersonalizada = new FrmConsultaPersonalizada(this, acesso, Global.exercicio, "PATRIMONIO",
                                               Global.Usuario.login, -1, "", Global.Orgao.id);

        frmConsultaPersonalizada.setCallback(new Callback() {
            public void acao() {
                logoff();
            }
        });
        
        frmConsultaPersonalizada.setVisible(true);
    }//GEN-LAST:event_itemConsultaPersonalizadaActionPerformed

    /**
     * The Menu Consulta panel takes the inherited callback and the PATRIMONIO key and goes through
     * exibirPanel, so Cadastro and Movimento are disabled while it is shown.
     */
    private void itmMenuConsultaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmMenuConsultaActionPerformed
       ConsultaMenu pan = new ConsultaMenu(acesso, callback,"PATRIMONIO");
       exibirPanel(pan, "Menu Consulta");
    }//GEN-LAST:event_itmMenuConsultaActionPerformed

    /**
     * Like the supplier search, this dialog uses the plain connection and the organ id and leaves
     * the frame body alone.
     */
    private void itmPsqBensPatrimoniaisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmPsqBensPatrimoniaisActionPerformed
        DlgPsqBensPatrimoniais dlg = new DlgPsqBensPatrimoniais(acesso.getConexao(), Global.Orgao.id);
        dlg.setVisible(true);
    }//GEN-LAST:event_itmPsqBensPatrimoniaisActionPerformed

    private void itmSomaItensActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmSomaItensActionPerformed
        exibirDlgSomaItensPorMaterial();
    }//GEN-LAST:event_itmSomaItensActionPerformed

    private void itmReclassificarBensActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmReclassificarBensActionPerformed
         cadastroReclassificacaoBens();
    }//GEN-LAST:event_itmReclassificarBensActionPerformed

    private void itmRptReclassificacaoContabilSubGrupoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmRptReclassificacaoContabilSubGrupoActionPerformed
        exibirRptClassificacaoContabilSubGrupo();
    }//GEN-LAST:event_itmRptReclassificacaoContabilSubGrupoActionPerformed

    /**
     * Empty handler reached when the pointer enters labRelBalanco.
     */
    private void labRelBalancoMouseEntered(MouseEvent evt) {//GEN-FIRST:event_labRelBalancoMouseEntered
        
    }//GEN-LAST:event_labRelBalancoMouseEntered

    /**
     * Opens the supplier cadastro, whose own Callback brings back the home body.
     */
    private void itmFornecedorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmFornecedorActionPerformed
        cadastroFornecedor();
    }//GEN-LAST:event_itmFornecedorActionPerformed

    private void itmBensSelecionadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itmBensSelecionadosActionPerformed
        
        exibirDlgBensSelecionados();
        
    }//GEN-LAST:event_itmBensSelecionadosActionPerformed

    /**
     * Reads every custom query stored for PATRIMONIO on a new thread and adds one menu item per
     * query under Consultas Personalizadas, grouped into submenus by menu name. The constructor
     * returns before this finishes. Items appear as rows are read, and a query saved later shows
     * up only after the next login builds the frame again.
     */
    private void criarMenuConsultasPersonalizadas(){
        new Thread() {
            @Override
            public void run() {
                try {
                    // A separate transaction connection is taken from acesso for this read; the
                    // finally block below closes it.
                    Connection c = acesso.novaTransacao();
                    try {
                        // The LEFT JOIN keeps queries that have no menu. The ordering by menu
                        // name, then query name, puts rows of the same menu next to each other,
                        // and the grouping loop below depends on that to build one submenu per
                        // name.
                        String sql = "select CP.NOME, CP.ID_CONSULTA, CN.NOME AS NOME_MENU "
                                   + "\nfrom CONSULTA_PERSONALIZADA CP"
                                   + "\nleft join CONSULTA_MENU  CN ON CP.ID_CONSULTA_MENU = CN.ID_CONSULTA_MENU"
                                   + "\nwhere CP.ID_APLICATIVO = " + Util.quotarStr("PATRIMONIO")
                                   + "\norder by CN.NOME, CP.nome";
                        ResultSet rs = c.createStatement().executeQuery(sql);

                        // Tracks the submenu of the current group; it stays null only until the
                        // first row is read.
                        JMenu subMenu = null;
                        
                        while ( rs.next() ){
                           
                            // A new submenu starts when none exists yet or the menu name changes.
                            // For rows (Q1, Geral), (Q2, Geral), (Q3, Inventário), row one creates
                            // and attaches Geral, row two reuses it, and row three creates
                            // Inventário. If rows with one name were not contiguous, a second
                            // submenu with the same name would be created.
                            if ( ( subMenu == null ) || !subMenu.getText().equals(rs.getString("NOME_MENU"))){
                                subMenu = new JMenu(rs.getString("NOME_MENU"));
                                // The submenu copies the font of Consultas Personalizadas, so
                                // dynamic entries match the 11 pt SansSerif used across the menus.
                                subMenu.setFont(mnuConsultaPersonalizada.getFont());
                                // A submenu with an empty name is created but not attached. It
                                // still becomes the current submenu, so following rows with an
                                // empty name share it and their items are placed directly under
                                // Consultas Personalizadas instead.
                                if (!subMenu.getText().isEmpty()){
                                    mnuConsultaPersonalizada.add(subMenu);
                                }
                            }
                            
                            // The item text is the query name from the first column.
                            JMenuItem mnu = new JMenuItem(rs.getString(1));
                            mnu.setFont(mnuConsultaPersonalizada.getFont());
                            // An item goes into its named submenu; when the menu name is empty it
                            // is added directly to Consultas Personalizadas.
                            if ( !subMenu.getText().isEmpty() ){
                                subMenu.add(mnu);
                            } else {
                                mnuConsultaPersonalizada.add(mnu);
                            }
                            // The id is copied into a final local on each row so every listener
                            // keeps its own query id. The listener runs later, after the loop has
                            // moved on and the connection has been closed, so it must not read the
                            // result set.
                            final int id_consulta = rs.getInt(2);
                            mnu.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // FrmPrincipal.this is needed because plain this here is the
                                    // listener. Global.Competencia.mes and the other Global values
                                    // are read when the item is clicked, so a month changed
                                    // through Alterar Mês is the one passed.
                                    FrmExibirConsultaPersonalizada dlg = new FrmExibirConsultaPersonalizada(
                                                                                                FrmPrincipal.this,
                                                                                                acesso,
                                                                                                id_consulta,
                                                                                                Global.exercicio,
                                                                                                "PATRIMONIO",                                                    
                                                                                                Global.Usuario.login,
                                                                                                Global.Competencia.mes,
                                                                                                Global.getRodape(),
                                                                                                Global.Orgao.id);
                                dlg.setVisible(true);
                                }
                            });
                        }
                        
                    } finally {
                        // Closes the connection whether the loop finishes or throws.
                        c.close();
                    }
                } catch (Exception ex) {
                    // Any failure, such as a SQL error, is reported through Util.erro. Menu items
                    // added before the failure remain in the menu.
                    Util.erro("Falha ao criar menu de consultas personalizadas.", ex);
                }
                
               
            }
        }
                .start();

       
    }

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">//GEN-BEGIN:variables
    private JMenuItem itemConsultaPersonalizada;
    /**
     * The component fields below are created in initComponents. Those declared public (logoff,
     * users, month, the top-level menus and the home links) can be reached by any code that holds
     * this frame; the rest are private.
     */
    private JMenuItem itemGrupo;
    /**
     * Public so code holding this frame can reach the logoff item directly.
     */
    public JMenuItem itemLogoff;
    private JMenuItem itemMaterial;
    private JMenuItem itemParametros;
    public JMenuItem itemUsuario;
    private JMenuItem itmArqLeitor;
    private JMenuItem itmAuditoria;
    private JMenuItem itmBensSelecionados;
    private JMenuItem itmCalculadora;
    private JMenuItem itmCancelarDepreciacao;
    private JMenuItem itmConservacao;
    private JMenuItem itmDepreciacao;
    private JMenuItem itmEmpresLoteAleatoria;
    private JMenuItem itmEmpresLoteSequencial;
    private JMenuItem itmEmprestimo;
    private JMenuItem itmEmprestimoSetor;
    private JMenuItem itmEncerramento;
    private JMenuItem itmEtiquetaPlaca;
    private JMenuItem itmEtiquetaSetor;
    private JMenuItem itmFornecedor;
    private JMenuItem itmImportarBensImoveis;
    private JMenuItem itmIncorporaAutomatico;
    private JMenuItem itmIncorporaIndividual;
    private JMenuItem itmIncorporaLote;
    private JMenuItem itmManutencao;
    private JMenuItem itmManutencaoLote;
    private JMenuItem itmManutencaoLoteAleatoria;
    private JMenuItem itmMenuConsulta;
    /**
     * Public item for Alterar Mês, whose handler rewrites Global.Competencia.mes.
     */
    public JMenuItem itmMes;
    private JMenuItem itmNotaVersao;
    private JMenuItem itmPsqBensPatrimoniais;
    private JMenuItem itmPsqConferencia;
    private JMenuItem itmPsqDespesa;
    private JMenuItem itmPsqFornecedor;
    private JMenuItem itmPsqTomboDtAquisicao;
    private JMenuItem itmPsqTomboDtIncorpora;
    private JMenuItem itmPsqTomboMaterial;
    private JMenuItem itmPsqTomboPlaca;
    private JMenuItem itmPsqTomboPlacaSeq;
    private JMenuItem itmPsqTomboSetor;
    private JMenuItem itmPsqTomboSubGrupo;
    private JMenuItem itmReavaliacao;
    private JMenuItem itmReclassificarBens;
    private JMenuItem itmRptAuditoria;
    private JMenuItem itmRptBalanco;
    private JMenuItem itmRptDepreciacao;
    private JMenuItem itmRptEmprestimo;
    private JMenuItem itmRptEncerramento;
    private JMenuItem itmRptEstoque;
    private JMenuItem itmRptFicha;
    private JMenuItem itmRptFornecedor;
    private JMenuItem itmRptGrupo;
    private JMenuItem itmRptGrupoAudesp;
    private JMenuItem itmRptGrupoAudespBaixa;
    private JMenuItem itmRptKit;
    private JMenuItem itmRptListagemGeral;
    private JMenuItem itmRptListagemTomboA;
    private JMenuItem itmRptListagemTomboB;
    private JMenuItem itmRptListagemTomboE;
    private JMenuItem itmRptManutencao;
    private JMenuItem itmRptMaterial;
    /**
     * Differs from itmRptOf below only in letter case. This one is Por Empenho / OF. in the Bens
     * Patrimoniais submenu; the other is Ordem de Fornecimento directly in Relatório, and each has
     * its own handler.
     */
    private JMenuItem itmRptOF;
    /**
     * The Ordem de Fornecimento item, which opens emissaoOrdemConferencia.
     */
    private JMenuItem itmRptOf;
    private JMenuItem itmRptReavaliacao;
    private JMenuItem itmRptReclassificacaoContabilSubGrupo;
    private JMenuItem itmRptResumoMovimento;
    private JMenuItem itmRptSeguro;
    private JMenuItem itmRptSetorGeral;
    private JMenuItem itmRptSetorPrimario;
    private JMenuItem itmRptSetorSecundario;
    private JMenuItem itmRptSubGrupo;
    private JMenuItem itmRptTermo;
    private JMenuItem itmRptTermoBaixa;
    private JMenuItem itmRptTermoBaixaSetor;
    private JMenuItem itmRptTomboBaixa;
    private JMenuItem itmRptTomboConsolidado;
    private JMenuItem itmRptTomboExercicio;
    private JMenuItem itmRptTomboFornecedor;
    private JMenuItem itmRptTomboGrupoMaterial;
    private JMenuItem itmRptTomboLocalizacao;
    private JMenuItem itmRptTomboOpcao;
    private JMenuItem itmRptTomboPlaca;
    private JMenuItem itmRptTomboSeguro;
    private JMenuItem itmRptTomboSetorP;
    private JMenuItem itmRptTomboSetorS;
    private JMenuItem itmRptTomboSubGrupo;
    private JMenuItem itmRptTomboTipoAquisicao;
    private JMenuItem itmRptTransferencia;
    private JMenuItem itmSeguradora;
    private JMenuItem itmSetorPrimario;
    private JMenuItem itmSetorSecundario;
    private JMenuItem itmSomaItens;
    private JMenuItem itmTransRequisicao;
    private JMenuItem itmTransfLoteAleatoria;
    private JMenuItem itmTransfLoteSequencial;
    private JMenuItem itmTransfReqLote;
    private JMenuItem itmTransfReqLoteAleatoria;
    private JMenuItem itmTransferencia;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator12;
    private JPopupMenu.Separator jSeparator13;
    private JSeparator jSeparator14;
    private JSeparator jSeparator15;
    private JSeparator jSeparator16;
    private JPopupMenu.Separator jSeparator17;
    private JSeparator jSeparator18;
    private JSeparator jSeparator19;
    private JSeparator jSeparator2;
    private JSeparator jSeparator20;
    private JSeparator jSeparator21;
    private JPopupMenu.Separator jSeparator22;
    private JPopupMenu.Separator jSeparator23;
    private JPopupMenu.Separator jSeparator24;
    private JPopupMenu.Separator jSeparator25;
    private JPopupMenu.Separator jSeparator26;
    private JPopupMenu.Separator jSeparator27;
    private JPopupMenu.Separator jSeparator28;
    private JPopupMenu.Separator jSeparator29;
    private JSeparator jSeparator3;
    private JPopupMenu.Separator jSeparator30;
    private JPopupMenu.Separator jSeparator31;
    private JPopupMenu.Separator jSeparator32;
    private JPopupMenu.Separator jSeparator33;
    private JPopupMenu.Separator jSeparator34;
    private JPopupMenu.Separator jSeparator35;
    private JPopupMenu.Separator jSeparator36;
    private JPopupMenu.Separator jSeparator37;
    private JPopupMenu.Separator jSeparator39;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator62;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JTextPane jTextPane10;
    private JTextPane jTextPane11;
    private JTextPane jTextPane12;
    private JTextPane jTextPane2;
    private JTextPane jTextPane3;
    private JTextPane jTextPane4;
    private JTextPane jTextPane5;
    private JTextPane jTextPane6;
    private JTextPane jTextPane8;
    private JTextPane jTextPane9;
    private JXTitledPanel jXTitledPanel1;
    private JXTitledPanel jXTitledPanel2;
    private JXTitledPanel jXTitledPanel3;
    private JXTitledPanel jXTitledPanel4;
    /**
     * The home links are public EddyLinkLabel fields; each opens its target through a mouseClicked
     * handler.
     */
    public EddyLinkLabel labAutom;
    public EddyLinkLabel labDestino;
    public EddyLinkLabel labEncerra;
    private JTextPane labEncerramento;
    public EddyLinkLabel labEntrada;
    public EddyLinkLabel labEntrada1;
    public EddyLinkLabel labEstoque;
    public EddyLinkLabel labGrupo;
    public EddyLinkLabel labIncorpImovel;
    public EddyLinkLabel labRelBalanco;
    public EddyLinkLabel labRelEntrada;
    public EddyLinkLabel labRelPosicao;
    public EddyLinkLabel labRelSaida;
    private JLabel lbAutom;
    private JLabel lblCompetencia;
    private JLabel lblData;
    /**
     * Set only by exibirStatusPrincipal from the ESTOQUE row of Global.id_estoque.
     */
    private JLabel lblEstoque;
    private JLabel lblOrgao;
    private JLabel lblUsuario;
    /**
     * Disabled by exibirPanel and enabled again by exibirCorpoPadrao, together with mnuMovimento.
     */
    public JMenu mnuCadastro;
    public JMenu mnuConfigurar;
    public JMenu mnuConsulta;
    /**
     * Empty after initComponents; the background thread in criarMenuConsultasPersonalizadas adds
     * its submenus and items.
     */
    private JMenu mnuConsultaPersonalizada;
    private JMenu mnuEmpresLote;
    private JMenu mnuEmprestimo;
    private JMenuItem mnuEstoque;
    private JMenu mnuEtiqueta;
    private JMenu mnuManutencao;
    public JMenu mnuMovimento;
    /**
     * The menu bar the constructor passes to permissao.criarEstrutura, so it has to be complete
     * before that call.
     */
    private JMenuBar mnuPrincipal;
    private JMenu mnuPsqTombo;
    public JMenu mnuRelatorio;
    private JMenu mnuRptBaixa;
    private JMenu mnuRptBensPatrimoniais;
    private JMenu mnuRptLivro;
    private JMenu mnuRptSetor;
    private JMenu mnuRptTermoBaixa;
    private JMenu mnuSetor;
    private JMenu mnuTransRequisicao;
    private JMenu mnuTransfLote;
    /**
     * The outer body registered with setCorpo in the constructor; pnlCorpoPadrao sits in its
     * center.
     */
    private JPanel pnlCorpo;
    /**
     * The home content registered with setCorpoPadrao; it holds jPanel2 with the four shortcut
     * boxes.
     */
    private JPanel pnlCorpoPadrao;
    private JPanel pnlStatusBar;
    private JTextPane txtAutom;
    // End of variables declaration//GEN-END:variables
}
