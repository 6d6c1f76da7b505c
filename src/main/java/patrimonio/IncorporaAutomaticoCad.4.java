package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;

import comum.DlgBuscaMaterial;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Types;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class IncorporaAutomaticoCad extends ModeloCadastro {

    private String ult_grupoA_str = "";
    private long ult_grupoA = -1;
    private String ult_setor_str = "";
    private int ult_setor = -1;

    private Callback callback;
    private Acesso acesso;

    private ModeloCadastro.TipoOperacao operacao;

    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_exercicioEmp;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;

    private JTextArea jtaObservacao;
    private JPanel pnlCentro;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private JTextField txtDestino;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtGarantia;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private JTextField txtKit;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMedida;
    private JTextField txtNSerie;
    private JTextField txtNotaFiscal;
    private JTextField txtPlaca;
    private EddyNumericField txtPorcResidual;
    private JTextField txtProcesso;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorResidual;
    private EddyNumericField txtVidaUtil;

    private void iniciarCadastro(String[] valorChavePrimaria) {
        int idUsuario = 0;
        String sql = " SELECT ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO,  AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, PLACA, DESTINO_ALMOXARIFADO  FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE ID_TOMBO_TEMP = " + valorChavePrimaria[0];
        System.out.println(sql);
        componente.EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();

        super.setTabela("PATRIMONIO_TOMBAMENTO");
        super.getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        campoId_chave = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);

        try {
            sql = "SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = " + componente.Util.quotarStr(Global.Usuario.login) + " AND NOME = " + componente.Util.quotarStr(Global.Usuario.nome);
            java.sql.ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                idUsuario = rs.getInt("ID_USUARIO");
            }
            if (idUsuario == 0) {
                componente.Util.mensagemAlerta("Erro ao  realizar busca de usuário!");
                return;
            }
            sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = " + idUsuario + " and ID_EXERCICIO = " + Global.exercicio;
            rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                rs.getInt("ID_ESTOQUE");
                if (rs.getInt("ID_ESTOQUE") == 0) {
                    componente.Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                            + "Para prosseguir deve ser selecionado um estoque para o usuário!");
                }
            } else {
                componente.Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                        + "Para prosseguir deve ser selecionado um estoque para o usuário!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        campoId_estoque = super.addCampoInterno("ID_ESTOQUE", Types.INTEGER, null);
        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO", Types.INTEGER, null);
        campoId_exercicioEmp = super.addCampoInterno("ID_EXERCICIOEMP", Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = super.addCampoInterno("ID_MATERIAL", Types.VARCHAR, null);
        campoAtivo = super.addCampoInterno("ATIVO", Types.VARCHAR, null);

        super.addContainer(pnlCentro);

        preencherCombos();
        iniciarCases();
        operacao = ModeloCadastro.TipoOperacao.alteracao;
        if (qry.getInt("PLACA") == 0) {
            if (Global.placaAutomatica) {
                String sql_placa = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
                componente.EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
                String ultPlaca = "";
                if (qry_placa.next()) {
                    ultPlaca = componente.Util.extrairStr(qry_placa.getInt(1) + 1);
                    txtPlaca.setText(ultPlaca);
                }
            }
        } else {
            txtPlaca.setText(qry.getString("PLACA"));
        }
        txtCodFornecedor.setText(qry.getString("ID_FORNECEDOR"));
        txtCodMaterial.setText(componente.Util.mascarar("###.####", qry.getString("ID_MATERIAL")));
        txtEmpenho.setText(qry.getString("ID_EMPENHO"));
        
        if(qry.getString("AQUISICAO").equals("1")){
            txtAquisicao.setSelectedIndex(0);
        }
        else if(qry.getString("AQUISICAO").equals("3")){
            txtAquisicao.setSelectedIndex(2);
        }
        
        if(qry.getString("CONSERVACAO").equals("1")) {
            txtConservacao.setSelectedIndex(0);
        } else {
            txtConservacao.setSelectedIndex(-1);
        }
        txtNotaFiscal.setText(qry.getString("DOCUMENTO"));
        txtValor.setText(componente.Util.parseSqlToBrFloat(qry.getDouble("VALOR")));
        txtValorAtual.setText(componente.Util.parseSqlToBrFloat(qry.getDouble("VALOR_ATUAL")));
        String dt_incorpora = componente.Util.parseSqlToBrDate(qry.getString("DT_CADASTRO"));
        txtDtIncorporacao.setText(dt_incorpora);
        txtDtLiquidacao.setText(dt_incorpora);
        txtDestino.setText(qry.getString("DESTINO_ALMOXARIFADO"));
        
        campoId_orgao.setValor(qry.getString("ID_ORGAO"));
        campoId_exercicio.setValor(qry.getString("ID_EXERCICIO"));
        campoAtivo.setValor(qry.getString("ATIVO"));
        campoId_chave.setValor(valorChavePrimaria[0]);

        String sql_grupo = " SELECT G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL, G.ID_SUBGRUPO FROM ESTOQUE_GRUPO G " + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO " + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL " + " WHERE M.ID_MATERIAL = " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", qry.getString("ID_MATERIAL"))) + " AND (M.INATIVO <> 'S' or M.INATIVO is null) " + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        componente.EddyDataSource.Query qry_grupo = acesso.newQuery(sql_grupo);
        if (qry_grupo.next()) {
            int id_subgrupo = qry_grupo.getInt(4);
            if (!qry_grupo.getString(1).equals("")) {
                double vida_util = qry_grupo.getDouble(1);
                txtVidaUtil.setText(componente.Util.parseSqlToBrFloat(vida_util));
            }
            if (!qry_grupo.getString(2).equals("")) {
                double vl_residual = qry_grupo.getDouble(2);
                txtValorResidual.setText(componente.Util.parseSqlToBrFloat(vl_residual));
            }
            if (!qry_grupo.getString(3).equals("")) {
                double porc_residual = qry_grupo.getDouble(3);
                txtPorcResidual.setText(componente.Util.parseSqlToBrFloat(porc_residual));
            }
            txtCodGrupoA.setText(componente.Util.extrairStr(id_subgrupo));
        }
        txtCodSetorSFocusLost(null);
        txtCodMaterialFocusLost(null);
        txtCodFornecedorFocusLost(null);
        txtCodGrupoAFocusLost(null);
        
        desabilitaCampos();
    }

    // Converte para maiúsculas o texto digitado no campo
    private KeyListener maiusculo = new KeyListener() {

        @Override
        public void keyPressed(KeyEvent ke) {
        }

        @Override
        public void keyTyped(KeyEvent ke) {
        }

        @Override
        public void keyReleased(KeyEvent ke) {

            JTextField source = (JTextField) ke.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();

        }
    };

    private void iniciarCases() {
        txtMarca.addKeyListener(maiusculo);
        txtLocalizacao.addKeyListener(maiusculo);
        txtCor.addKeyListener(maiusculo);
    }

    private void localizaUltPlaca() {
        String sql = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
        componente.EddyDataSource.Query qry = acesso.newQuery(sql);
        String ultPlaca = "";
        if (qry.next()) {
            ultPlaca = componente.Util.extrairStr(qry.getInt(1) + 1);
            txtPlaca.setText(ultPlaca);
        }
    }

    private void pesquisarMaterial() {
        comum.DlgBuscaMaterial.Callback callback = new comum.DlgBuscaMaterial.Callback() {
            @Override
            public void acao(comum.DlgBuscaMaterial.Material material) {
                if (material != null) {
                    txtCodMaterial.setText(componente.Util.mascarar("###.####", material.getId_material()));
                    txtMaterial.setText(material.getNome());
                    txtUnidade.setText(material.getUnidade());
                }
            }
        };
        DlgBuscaMaterial dlg = new DlgBuscaMaterial(getTransacao(), Global.id_estoque, -1, false, callback, Global.exercicio, Global.Orgao.id, false, true, "", false, false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    private void cancelar() {
        this.fechar();
    }

    protected void aposInserir() {
    }

    protected void aposAlterar() {
    }

    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        localizaPlaca(txtPlaca.getText());
        if (txtConservacao.getSelectedIndex() == 4) {
            campoAtivo.setValor("B");
        } else {
            campoAtivo.setValor("A");
        }
        campoId_material.setValor(componente.Util.desmascarar("###.####", txtCodMaterial.getText()));
        String exercicio = txtDtIncorporacao.getText().substring(6, 10);
        campoId_exercicio.setValor(exercicio);

        String exercicioemp = txtDtAquisicao.getText().substring(6, 10);
        campoId_exercicioEmp.setValor(exercicioemp);

        String id_grupo_audesp = "";
        txtCodGrupoAudesp.setText(getGrupoAudesp());

        int registrosAfetados = 0;
        try {
            int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
            String aquisicao = "1";
            String conservacao = "1";
            double vl = componente.Util.parseBrStrToDouble(txtValor.getText());
            double vl_atual = componente.Util.parseBrStrToDouble(txtValorAtual.getText());
            double vida_util = componente.Util.parseBrStrToDouble(txtVidaUtil.getText());
            double vl_residual = componente.Util.parseBrStrToDouble(txtValorResidual.getText());
            double porc_residual = componente.Util.parseBrStrToDouble(txtPorcResidual.getText());
            String id_empenho = txtEmpenho.getText();
            if (id_empenho.length() == 0) {
                id_empenho = null;
            }
            long placa = Long.parseLong(txtPlaca.getText().trim());

            String insert = "";
            //Se existir data de garantia, inclui DT_GARANTIA no insert
            if (componente.Util.isDate(txtDtGarantia.getText())) {
                insert = " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, DT_CADASTRO, ATIVO, OBS, "
                        + " COR, DT_AQUISICAO, LOCALIZACAO, MEDIDA, NUMERO_SERIE, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, "
                        + " PROCESSO, DT_GARANTIA, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                        + " ) VALUES "
                        + "(" + ultimo + ", " + Global.id_estoque + ", " + exercicio + ", " + componente.Util.quotarStr(Global.Orgao.id) + ", " + "" + txtCodGrupoAudesp.getText() + ", " + txtCodSetorS.getText() + ", " + txtCodFornecedor.getText() + ", " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", txtCodMaterial.getText())) + ", " + id_empenho + ", " + placa + ", " + componente.Util.quotarStr(aquisicao) + ", " + componente.Util.quotarStr(txtMarca.getText()) + ", " + componente.Util.quotarStr(conservacao) + ", " + componente.Util.quotarStr(txtNotaFiscal.getText()) + ", " + vl + ", " + vl_atual + ", " + vl + ", " + componente.Util.parseSqlDate(txtDtIncorporacao.getText()) + ", " + componente.Util.quotarStr(campoAtivo.getValor()) + ", " + componente.Util.quotarStr(jtaObservacao.getText()) + ", " + componente.Util.quotarStr(txtCor.getText()) + ", " + componente.Util.parseSqlDate(txtDtAquisicao.getText()) + ", " + componente.Util.quotarStr(txtLocalizacao.getText()) + ", " + componente.Util.quotarStr(txtMedida.getText()) + ", " + componente.Util.quotarStr(txtNSerie.getText()) + ", " + vida_util + ", " + vl_residual + ", " + porc_residual + ", " + componente.Util.quotarStr(txtProcesso.getText()) + ", " + componente.Util.parseSqlDate(txtDtGarantia.getText()) + ", " + componente.Util.parseSqlDate(txtDtLiquidacao.getText()) + ", " + exercicioemp + ") ";
            } else {
                insert = " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, VL_BASE_DEPRECIACAO, DT_CADASTRO, ATIVO, OBS, COR, "
                        + " DT_AQUISICAO, LOCALIZACAO, MEDIDA, NUMERO_SERIE, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, "
                        + " PROCESSO, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                        + " ) VALUES "
                        + "(" + ultimo + ", " + Global.id_estoque + ", " + exercicio + ", " + componente.Util.quotarStr(Global.Orgao.id) + ", " + "" + txtCodGrupoAudesp.getText() + ", " + txtCodSetorS.getText() + ", " + txtCodFornecedor.getText() + ", " + componente.Util.quotarStr(componente.Util.desmascarar("###.####", txtCodMaterial.getText())) + ", " + id_empenho + ", " + placa + ", " + componente.Util.quotarStr(aquisicao) + ", " + componente.Util.quotarStr(txtMarca.getText()) + ", " + componente.Util.quotarStr(conservacao) + ", " + componente.Util.quotarStr(txtNotaFiscal.getText()) + ", " + vl + ", " + vl_atual + ", " + vl + ", " + componente.Util.parseSqlDate(txtDtIncorporacao.getText()) + ", " + componente.Util.quotarStr(campoAtivo.getValor()) + ", " + componente.Util.quotarStr(jtaObservacao.getText()) + ", " + componente.Util.quotarStr(txtCor.getText()) + ", " + componente.Util.parseSqlDate(txtDtAquisicao.getText()) + ", " + componente.Util.quotarStr(txtLocalizacao.getText()) + ", " + componente.Util.quotarStr(txtMedida.getText()) + ", " + componente.Util.quotarStr(txtNSerie.getText()) + ", " + vida_util + ", " + vl_residual + ", " + porc_residual + ", " + componente.Util.quotarStr(txtProcesso.getText()) + ", " + componente.Util.parseSqlDate(txtDtLiquidacao.getText()) + ", " + exercicioemp + ") ";
            }
            System.out.println("Insert: " + insert);
            if (!acesso.executarSQL(insert)) {
                componente.Util.erro("Falha ao incorporar item!", acesso.getUltimaMensagem());
            } else {
                if (txtKit.getText().length() > 0) {
                    long id_kit = -1;
                    try {
                        id_kit = Long.parseLong(txtKit.getText().trim());
                    } catch (NumberFormatException nfe) {
                        id_kit = -1;
                    }
                    String sql_kit = "SELECT MAX(SEQUENCIA) AS SEQUENCIA FROM PATRIMONIO_KIT WHERE ID_KIT = " + id_kit;
                    componente.EddyDataSource.Query qry_kit = acesso.newQuery(sql_kit);
                    qry_kit.next();
                    if (qry_kit.getInt(1) > 0) {
                        int seq = qry_kit.getInt(1) + 1;
                        String insert_kit = "INSERT INTO PATRIMONIO_KIT(ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES ( " + id_kit + ", " + seq + ", " + ultimo + ")";
                        if (!acesso.executarSQL(insert_kit)) {
                            componente.Util.erro("Falha ao inserir o item para o KIT Nº. " + txtKit.getText() + "!", acesso.getUltimaMensagem());
                        }
                    } else {
                        componente.Util.mensagemAlerta("O KIT não foi localizado. Faça a inserção manual!");
                    }
                }
                String delete = "DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = " + campoId_chave.getValor();
                if (!acesso.executarSQL(delete)) {
                    componente.Util.erro("Falha ao excluir bem temporário!", acesso.getUltimaMensagem());
                } else {
                    this.fechar();
                }
            }

        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            componente.Util.erro("Falha ao salvar registro.", e);
        }
    }

    private void novoRegistro() {
        operacao = ModeloCadastro.TipoOperacao.insercao;

        super.setValor(null);
        componente.Util.limparCampos(pnlCentro);
        this.novaTransacao();
        ult_grupoA_str = "";
        ult_setor_str = "";
        ult_grupoA = -1;
        ult_setor = -1;
        txtCodSetorS.requestFocus();
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }
}
