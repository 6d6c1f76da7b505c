/*
 * Starts the asset-management desktop application and fills the shared Global state that the rest
 * of the program reads. main checks the system registration, copies error output into a log file
 * and the console, loads acesso.ini and shows a splash whose callback calls exibirLogin. The login
 * window subclass runs the jar and library updates after connecting and fills its combos. On login
 * it stores the user, exercise, organ and sectors in Global and then calls inicializarGlobal,
 * which needs Global.Orgao.id and Global.exercicio already set, before opening FrmPrincipal.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.InfoComponente;
import componente.Parceiro;
import componente.Propriedades;
import componente.Util;

import comum.basedados.Atualizacoes2;

import eddydata.atualizador.AtualizacaoBd;
import eddydata.atualizador.Atualizador;
import eddydata.errorlog.ErrorLog;
import eddydata.modelo.Login2;
import eddydata.modelo.Splash;
import eddydata.modelo.abstrato.ModeloAtualizarEstruturaBdAbstrato;
import eddydata.registro.Registro;
import eddydata.registro.RegistroException;

import ireport_lib.Info;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Main {

    /**
     * Command-line arguments saved by main before the splash appears, so they are already set when
     * exibirLogin hands them to Login2.
     */
    private static String[]param;

    /**
     * Reads the single PATRIMONIO_PARAMETRO row for the current organ and exercise and turns each
     * flag column into a Global boolean. When no row exists, the flags from that table keep
     * whatever values they already had; only exigeIncorpGrupo is reset to false when its row is
     * missing.
     */
    public static void inicializarGlobal(Connection transacao) throws SQLException {

        // Columns 1 to 12 are read by position below: DESCRICAO_TERMO is 9, CONTROLE_CONSERVACAO
        // 10, RESPONSAVEL 11 and CARGO_RESPONSAVEL 12. Reordering this list shifts those reads.
        // The organ id is quoted with Util.quotarStr and the exercise is appended as a number.
        String sql = "SELECT CAD_GRUPO, PLACA_AUTOMATICA, DEPRECIACAO_ANUAL, BLOQUEIO_INCORP_MANUAL, BLOQUEIO_INCORP_LOTE, BLOQUEIO_AQUISICAO_COMPRA, BLOQUEIO_ESTOQUE_DIFERENTE, DEPRECIACAO_DT_REAVALIACAO, DESCRICAO_TERMO, "
                + " CONTROLE_CONSERVACAO, RESPONSAVEL, CARGO_RESPONSAVEL, CARREGAR_IMAGEM_BUSCA, ALTERAR_SUBGRUPO, "
                + " INCORPORACAO_SEM_EMPENHO, TOTALIZACAO_ATUALIZADA,DEPRECIACAO_DIA15"
                + " FROM PATRIMONIO_PARAMETRO"
                + " WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND ID_EXERCICIO = " + Global.exercicio;

        ResultSet rs = transacao.createStatement().executeQuery(sql);

        
        // Only the first matching row is used.
        if (rs.next()) {
        	// Each flag follows the same rule: an empty value gives false, otherwise only a
        	// leading uppercase 'S' gives true. So "Sim" gives true, while "s" or "N" gives false.
        	String tmp = Util.extrairStr(rs.getString(1));
        	if (tmp.length() == 0){
        		Global.cadgrupo = false;
        	}else{
        		Global.cadgrupo = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(2));
        	if (tmp.length() == 0){
        		Global.placaAutomatica = false;
        	}else{
        		Global.placaAutomatica = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(3));
        	if (tmp.length() == 0){
        		Global.depreAnual = false;
        	}else{
        		Global.depreAnual = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(4));
        	if (tmp.length() == 0){
        		Global.bloqIncorpManual = false;
        	}else{
        		Global.bloqIncorpManual = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(5));
        	if (tmp.length() == 0){
        		Global.bloqIncorpLote = false;
        	}else{
        		Global.bloqIncorpLote = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(6));
        	if (tmp.length() == 0){
        		Global.BloqAquisCompra = false;
        	}else{
        		Global.BloqAquisCompra = tmp.charAt(0) == 'S';
        	}        	 
        	

        	tmp = Util.extrairStr(rs.getString(7));
        	if (tmp.length() == 0){
        		Global.bloqEstoqueDif = false;
        	}else{
        		Global.bloqEstoqueDif = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString(8));
        	if (tmp.length() == 0){
        		Global.depreDtReavaliacao = false;
        	}else{
        		Global.depreDtReavaliacao = tmp.charAt(0) == 'S';
        	}
        	
        	// From here on, the flag columns are read by name, so their position in the SELECT
        	// does not matter.
        	tmp = Util.extrairStr(rs.getString("CARREGAR_IMAGEM_BUSCA"));
        	if (tmp.length() == 0) {
        		Global.carregarImagemBusca = false;
        	} else {
        		Global.carregarImagemBusca = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString("ALTERAR_SUBGRUPO"));
        	if (tmp.length() == 0) {
        		Global.alterarSubGrupo = false;
        	} else {
        		Global.alterarSubGrupo = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString("INCORPORACAO_SEM_EMPENHO"));
        	if (tmp.length() == 0) {
        		Global.incorporarSemEmpenho = false;
        	} else {
        		Global.incorporarSemEmpenho = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString("TOTALIZACAO_ATUALIZADA"));
        	if (tmp.length() == 0) {
        		Global.totalizacaoAtualizada = false;
        	} else {
        		Global.totalizacaoAtualizada = tmp.charAt(0) == 'S';
        	}
        	
        	tmp = Util.extrairStr(rs.getString("DEPRECIACAO_DIA15"));
        	if (tmp.isEmpty()) {
        		Global.DepreciacaoDia15 = false;
        	} else {
        		Global.DepreciacaoDia15 = tmp.charAt(0) == 'S';
        	}
        	
            // The term description is taken as returned, without the flag conversion, so a NULL
            // column leaves null in Global.descTermo.
            Global.descTermo = rs.getString(9);
                        
            tmp = Util.extrairStr(rs.getString(10));
                        if(tmp.length() == 0){
                            Global.controleConserv = false;
                }else{
                Global.controleConserv = tmp.charAt(0) == 'S';
                }
            // The responsible person and their job title are also copied without conversion and
            // can be null.
            Global.responsavel = rs.getString(11);
            Global.cargo_responsavel = rs.getString(12);
        }
        // Closing the statement also closes its result set before the variable is reused for the
        // next query.
        rs.getStatement().close();
        
        
        // This flag comes from the purchasing parameters of the same organ and exercise.
        sql = " SELECT EXIGE_INCORP_GRUPO  FROM COMPRA_PARAMETRO WHERE ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND ID_EXERCICIO = " + Global.exercicio;
       
        rs = transacao.createStatement().executeQuery(sql);
        if(rs.next()){
        	String tmp = Util.extrairStr(rs.getString(1));
        	if (tmp.length() == 0) {
        		Global.exigeIncorpGrupo = false;
        	} else {
        		Global.exigeIncorpGrupo = tmp.charAt(0) == 'S';
        	}
        } else {
        	Global.exigeIncorpGrupo = false;
        }
                
        
        rs.getStatement().close();
    }

    /**
     * Builds and shows the login window; the structure-update hook runs Atualizacoes2 and shows
     * any exception as an error message instead of rethrowing it.
     */
    public static void exibirLogin(final Propriedades propriedades) {
        ModeloAtualizarEstruturaBdAbstrato atualizarEstruturaBd = new ModeloAtualizarEstruturaBdAbstrato() {
            @Override
            public void atualizar(Acesso acesso) {
                try {
                	new Atualizacoes2(acesso);
                } catch (Exception e) {
                    Util.mensagemErro(e.getMessage());
                }
            }
        };

        // corpoLogin is assigned only in aposInstanciar, and atualizador only inside atualizar,
        // which is called from aposConectar. The other hooks therefore depend on those two having
        // run first.
        new Login2("Sistema Patrimonio", propriedades, "PATRIMONIO", Global.versao, Global.versaoMinima, atualizarEstruturaBd, param) {

            private CorpoLogin corpoLogin;
            private Atualizador atualizador;

            // Registers every jar to be checked, each with an id and an integer version, then runs
            // all of them in one atualizador.atualizar call.
            private void atualizar(Acesso acesso) {
                atualizador = new Atualizador(acesso, Global.versao);
                try {
                    // The release note is chosen by the integer version: for example, a value of
                    // 250 reads /patrimonio/notasversao/250.txt. A missing note is only printed
                    // and does not stop the update.
                    atualizador.setNotaVersao(Util.lerTxt("/patrimonio/notasversao/" + Global.versao.getIntValue() + ".txt", getClass()));
                } catch (Exception ex) {
                    System.out.println("Versão não possui nota de versão.");
                }
                // The application jar and comum_administracao are both registered under PATRIMONIO
                // with the application version, while the component jar uses the component's own
                // id and version.
                AtualizacaoBd upt = new AtualizacaoBd(atualizador.getTransacao(), "PATRIMONIO", "./patrimonio.jar", Global.versao.getIntValue());
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), InfoComponente.getId_aplicativo(), "./lib/componente.jar", InfoComponente.getVersaoComponente().getIntValue());
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), "PATRIMONIO", "./lib/comum_administracao.jar", Global.versao.getIntValue());
                atualizador.addAtualizacao(upt);
                
                //este código baixa a biblioteca java-json
                try {
                    File arquivoJson = new File("./lib/java-json.jar");
                    // baixa para um arquivo temporário e só substitui a biblioteca ao concluir
                    File arquivoTemp = new File("./lib/java-json.jar.tmp");
                    // The library is fetched from a fixed remote address on every call, regardless
                    // of the version already present.
                    URL url = new URL("https://www2.atualizacao.example/atualizacao_javase/contabil_dev/sqlserver/java-json.jar");
                    InputStream is = url.openStream();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(arquivoTemp);
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[4096];
                        int readCount;
                        while ((readCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, readCount);
                        }
                    } finally {
                        is.close();
                        if (fos != null) {
                            fos.close();
                        }
                    }
                    // Reached only after the whole download finishes, so an interrupted transfer
                    // leaves the existing jar untouched; any IOException is just printed.
                    Files.move(arquivoTemp.toPath(), arquivoJson.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException io) {
                    System.out.println("Erro -> " + io);
                }
                
                Integer versao_ireport = null;
                String idIREPORT = "IREPORT";
                try {

                	// Checks whether the report library is on the class path; when it is not, the
                	// version becomes -1 for all report-related entries.
                	ClassLoader.getSystemClassLoader().loadClass("ireport_lib.Info");
                	versao_ireport = Info.getVersaoIReport().getIntValue();

                } catch (ClassNotFoundException ex) {
                	versao_ireport = -1;
                }

                // Every report dependency below uses the same IREPORT id and the same version
                // number as ireport_lib.jar.
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/ireport_lib.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/barbecue-1.5-beta1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-beanutils-1.8.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-collections-3.2.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-digester-1.7.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-javaflow-20060411.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/commons-logging-1.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/iText-2.1.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jasperreports-3.6.0.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jcommon-1.0.15.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jdt-compiler-3.1.1.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/jfreechart-1.0.12.jar", versao_ireport);
                atualizador.addAtualizacao(upt);
                upt = new AtualizacaoBd(atualizador.getTransacao(), idIREPORT, "./lib/poi-3.2-FINAL-20081019.jar", versao_ireport);
                atualizador.addAtualizacao(upt);


                // SQL or I/O failures during the update are shown to the user, and the login
                // continues.
                try {
                    atualizador.atualizar();
                } catch (SQLException | IOException e) {
                    Util.mensagemErro(e.getMessage());
                }
            }
            
            @Override
            public void aposConectar(Acesso acesso, Connection transacao) {
                atualizar(acesso);
                corpoLogin.preencherCombos(transacao);
                super.iniciarAnimacao();
            }

            @Override
            public boolean permitirLogar() {
                if (corpoLogin.getOrgao() == null) {
                    Util.mensagemAlerta("Selecione um órgão!");
                    return false;
                }
                if (corpoLogin.getExercicio() == null) {
                    Util.mensagemAlerta("Selecione um exercício!");
                    return false;
                }
                if (corpoLogin.getMes() == 0) {
                    Util.mensagemAlerta("Selecione um mês de trabalho!");
                    return false;
                }
                return true;
            }

            @Override
            protected void aposInstanciar() {
                corpoLogin = new CorpoLogin(this);
                setExtra(corpoLogin);
                corpoLogin.setVisible(true);
                setSize(getWidth(), getHeight() + corpoLogin.getHeight());
                pack();
                super.aposInstanciar();
            }

            @Override
            public void aposLogar(final Acesso acesso, Connection c, int id_usuario, int id_perfil) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (atualizador.possuiAtualizacaoWeb() && Util.confirmado("Existe uma nova versão do sistema disponível na Web! Deseja atualizar agora?")) {
                                atualizador.atualizarViaWeb();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();
                corpoLogin.salvarPropriedades();
                // Any profile id of zero or less counts as administrator: 0 gives true, 3 gives
                // false.
                Global.administrador = id_perfil <= 0;
                Global.Usuario.perfil = id_perfil;
                String sql = "select NOME, LOGIN from USUARIO where ID_USUARIO = " + id_usuario;
                try {
                    ResultSet rs = c.createStatement().executeQuery(sql);
                    // The result of next is not checked; the user row is expected to exist.
                    rs.next();
                    Global.Usuario.nome = rs.getString(1);
                    Global.Usuario.login = rs.getString(2);
                    rs.getStatement().close();
                } catch (SQLException ex) {
                    // SQL failures here are rethrown unchecked, so the main frame is not opened.
                    throw new RuntimeException(ex);
                }
                // The exercise must be set here, because the user-settings query below and
                // inicializarGlobal both filter by it.
                Global.exercicio = (Integer) corpoLogin.getExercicio();
                try {
                    sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = " + id_usuario + " and ID_EXERCICIO = " + Global.exercicio;
                    ResultSet rs = c.createStatement().executeQuery(sql);
                    // Without an ADMINISTRACAO_USUARIO row for this exercise, the stock and sector
                    // values in Global keep their previous values.
                    if (rs.next()) {
                        Global.id_estoque = rs.getInt("ID_ESTOQUE");

                       	// The primary sector is the parent of the user's secondary sector, looked
                       	// up only among rows with TIPO_SETOR 'S'. If none matches,
                       	// Global.id_setorPrimario is left unchanged.
                       	String sql_setor = "SELECT ID_PARENTE FROM PATRIMONIO_SETOR WHERE ID_SETOR = " + rs.getString("ID_SETOR_SECUNDARIO") + " AND TIPO_SETOR = 'S'";
                    	EddyDataSource.Query qry_setor = acesso.newQuery(sql_setor);
                    	if(qry_setor.next()){
                    		Global.id_setorPrimario = qry_setor.getInt("ID_PARENTE");
                    	}  
                    	
                        Global.Usuario.id_setor = rs.getInt("ID_SETOR_SECUNDARIO");
                        
                    }
                    rs.getStatement().close();
                    // The organ id is set before the name lookup and before inicializarGlobal,
                    // which both filter by it.
                    Global.Orgao.id = corpoLogin.getOrgao().toString();
                    sql = "select NOME from CONTABIL_ORGAO where ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
                    rs = c.createStatement().executeQuery(sql);
                    if (rs.next()) {
                        Global.Orgao.nome = rs.getString(1);
                    }
                    rs.getStatement().close();
                    
                    // Runs last, because it needs both Global.Orgao.id and Global.exercicio.
                    Main.inicializarGlobal(c);
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
                // The working month is stored as a byte, and the competence year is always the
                // login exercise.
                Global.Competencia.mes = (byte) corpoLogin.getMes();
                Global.Competencia.ano = Global.exercicio;
                // The main frame opens only after every Global field above has been filled.
                FrmPrincipal principal = new FrmPrincipal(acesso);
                principal.setVisible(true);
            }
        };
    }

    public static void main(String[] args) {

        // Stored before anything else so that exibirLogin can pass the arguments to the login
        // window.
        param = args;

        try {
            Registro reg = new Registro(452343, "patrimonio", 102);
            Global.entidade = reg.getNomeEntidade();
            // The partner is the Parceiria constant at the ordinal returned by the registration.
            Global.setParceiro(new Parceiro(Parceiro.Parceiria.values()[reg.getIdParceiro()]));
        } catch (RegistroException ex) {
            Util.mensagemErro("Falha no registro do sistema.\n\nCausa: '" + ex.getMessage() + "'");
            System.exit(0); //Se não houver registro, o aplicativo é fechado imediatamente.
        }
        
        try {
            FileOutputStream fos = ErrorLog.iniciarErrorlog("PATRIMONIO", Global.versao, Global.entidade, null);
            // Every byte written to System.err goes to the log file and is repeated on standard
            // output. If the log cannot be started, System.err is left as it was.
            System.setErr(new PrintStream(fos) {
                @Override
                public void write(byte[] buf, int off, int len) {
                    super.write(buf, off, len);
                    System.out.write(buf, off, len);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final Propriedades propriedades = new Propriedades("acesso.ini");
        try {
            // A failure to read the file is only printed; startup continues with the Propriedades
            // object as it stands.
            propriedades.carregar();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Stored globally before the splash, so later screens can read the same properties.
        Global.propriedades = propriedades;
        Callback aposExibirSplash = new Callback() {
            @Override
            public void acao() {
                Main.exibirLogin(propriedades);
            }
        };
        String caminhoSplash = "/img/splash.png";
        // The splash receives the image path, the value 3000 and the callback that calls
        // exibirLogin.
        Splash splash = new Splash(caminhoSplash, 3000, aposExibirSplash);
        splash.setVisible(true);
    }

}
