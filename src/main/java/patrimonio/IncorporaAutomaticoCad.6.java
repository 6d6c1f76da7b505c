package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Cadastro form that incorporates temporary patrimonial items from PATRIMONIO_TOMBAMENTO_TEMP into
 * PATRIMONIO_TOMBAMENTO over a range of plates. It also resolves the grupo audesp and the empenho
 * used in the insert.
 */
public class IncorporaAutomaticoCad extends ModeloCadastro {
    private Acesso acesso;

    private String cod_grupo_audesp;
    /**
     * Kept between account lookups; each lookup may overwrite it or leave it as it was.
     */
    private String tipo = null;
    private EddyNumericField txtCodGrupoAudesp;

    private EddyNumericField txtCodSetorS;

    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodGrupoA;
    private JTextField txtGrupoA;


    private EddyFormattedTextField txtDtAquisicao;


    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyFormattedTextField txtDtIncorporacao;

    private JTextField txtOF;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JComboBox comboTipo;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private JTextField txtMedida;
    private JTextField txtPlaca;
    private JTextField txtPlacaFinal;
    private JTextField txtProcesso;
    private EddyNumericField txtVidaUtil;
    private JTextField txtMarca;
    private EddyNumericField txtValorResidual;
    private EddyNumericField txtPorcResidual;
    private JTextArea jtaObservacao;
    private JTextField txtLocalizacao;

    CampoValor campoId_exercicio;
    CampoValor campoId_exercicioEmp;

    /**
     * -1 means no group code has been found yet.
     */
    private long ult_grupoA = -1;
    CampoValor campoId_material;

    private EddyFormattedTextField txtDtGarantia;




    private void buscarGrupoA(String nome) {
        String grupoA[] = buscarGrupoA_(nome);

        if(grupoA == null){
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        } else {
            txtCodGrupoA.setText(grupoA[0]);
            // Remembers the last group code found. parseLong throws NumberFormatException if the
            // code is not numeric.
            ult_grupoA = Long.parseLong(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
        }
    }


    /**verifica se já existe o mesmo nº de placa, cadastrado.*/
    private void localizaPlaca(String placa) {
        // Rows with ATIVO 'E' are ignored, so their plates do not count as duplicates. On a
        // duplicate the plate field is cleared and refocused.
        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO <> 'E' and PLACA = "+Util.quotarStr(placa);

        try {
            ResultSet qry = getTransacao().createStatement().executeQuery(sql);
            if(qry.next()) {
                Util.mensagemAlerta("Número de placa já existe!");
                this.txtPlaca.setText("");
                this.txtPlaca.requestFocus();
            }
            qry.getStatement().close();
        } catch(SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void salvarRegistroLote() {
        String dt_aquisicao = "";
        String marca = "";
        String localizacao = "";
        String cor = "";
        String medida = "";
        String status = "";
        String processo = "";
        String dt_garantia = "";
        String observacao = "";

        // Refreshes the grupo audesp code from the current subgroup before any SQL is built,
        // because the INSERT reads it from this field. It becomes empty when getGrupoAudesp()
        // finds no match.
        txtCodGrupoAudesp.setText(getGrupoAudesp());

        //VERIFICAR SE A PLACA EXISTE
        String sql_placa_i = " SELECT * FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA = "+Util.quotarStr(txtPlaca.getText());

        EddyDataSource.Query qry_placa_i = acesso.newQuery(sql_placa_i);

        // The initial plate must exist in the temporary table before permitirSalvar() or any date
        // check runs.
        if(!qry_placa_i.next()) {
            Util.mensagemAlerta("Não foi localizado o bem temporário de placa nº. "+this.txtPlaca.getText()+"! Verifique.");
            return;
        }

        if(!permitirSalvar()) {
            return;
        }

        if(!Util.isDate(txtDtAquisicao.getText())) {
            Util.mensagemAlerta("Selecione uma data de aquisição válida!");
            txtDtAquisicao.requestFocus();
            return;
        }
        if(txtPlacaFinal.getText().length() > 0) {

            String sql_placa_f = " SELECT * FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA = "+Util.quotarStr(this.txtPlacaFinal.getText());
            EddyDataSource.Query qry_placa_f = acesso.newQuery(sql_placa_f);

            if(!qry_placa_f.next()) {
                Util.mensagemAlerta("Não foi localizado o bem temporário de placa nº. "+this.txtPlacaFinal.getText()+"! Verifique.");
                return;
            }

            int placa_inicial = Util.extrairInteiro(txtPlaca.getText());
            int placa_final = Util.extrairInteiro(txtPlacaFinal.getText());

            // Equal initial and final plates also fall to the else branch and get the "greater
            // than" message. A batch needs at least two plates.
            if(placa_inicial < placa_final) {
                if(Util.confirmado("Deseja incorporar por lote, os bens patrimoniais temporarios de placa nº "+txtPlaca.getText()+" à placa nº "+txtPlacaFinal.getText()+"?")) {
                    campoId_material.setValor(Util.desmascarar("###.####", txtCodMaterial.getText()));
                    // Conservation index 4 stores status "B" in ATIVO; every other choice stores
                    // "A". The CONSERVACAO column itself is copied from the temporary row, not
                    // from this combo.
                    if (txtConservacao.getSelectedIndex() == 4) {
                        status = "B";
                    } else {
                        status = "A";
                    }

                    // This assumes the dd/MM/yyyy mask, so characters 6 to 10 are the year, e.g.
                    // "15/03/2024" gives "2024". A text shorter than 10 characters throws
                    // StringIndexOutOfBoundsException.
                    String exercicio = this.txtDtIncorporacao.getText().substring(6, 10);
                    campoId_exercicio.setValor(exercicio);

                    String exercicioemp = this.txtDtAquisicao.getText().substring(6, 10);
                    campoId_exercicioEmp.setValor(exercicioemp);

                    //verifica se já existe o intervalo de placa
                    String sql_verifica = " SELECT * FROM PATRIMONIO_TOMBAMENTO  WHERE ATIVO <> 'E' AND PLACA BETWEEN "+Util.quotarStr(txtPlaca.getText())+" AND "+Util.quotarStr(txtPlacaFinal.getText());
                    EddyDataSource.Query qry_verifica = acesso.newQuery(sql_verifica);

                    if(!qry_verifica.next()) {

                        // This range is built from the numeric part of both plates, unquoted. The
                        // duplicate check above compares the quoted plate text instead.
                        String sql = " SELECT ID_TOMBO_TEMP, ID_EXERCICIO, ID_ORGAO, ID_FORNECEDOR, "
                                   + " ID_EMPENHO, AQUISICAO, CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, "
                                   + " DT_CADASTRO, ATIVO, DT_LANCADO_ALMOX, PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP  WHERE PLACA BETWEEN "
                                   + Util.extrairInteiro(txtPlaca.getText()) +" AND " + Util.extrairInteiro(txtPlacaFinal.getText())+" ORDER BY PLACA";
                        EddyDataSource.Query qry = acesso.newQuery(sql);
                        boolean erro = false;

                        while (qry.next()) {
                            // The generator is called once per temporary row, so each incorporated
                            // item gets its own ID_TOMBAMENTO. A value is used up even when the
                            // insert that follows fails.
                            int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");

                            int setor_s = Util.extrairInteiro(txtCodSetorS.getText());



                            dt_aquisicao = txtDtAquisicao.getText();
                            marca = txtMarca.getText();
                            localizacao = txtLocalizacao.getText();
                            cor = txtCor.getText();
                            medida = txtMedida.getText();
                            processo = txtProcesso.getText();

                            dt_garantia = txtDtGarantia.getText();
                            observacao = jtaObservacao.getText();

                            String aquisicao = "1";
                            String conservacao = "1";

                            double vl = Util.parseBrStrToDouble(txtValor.getText());
                            double vl_atual = Util.parseBrStrToDouble(txtValorAtual.getText());
                            double vida_util = Util.parseBrStrToDouble(txtVidaUtil.getText());
                            double vl_residual = Util.parseBrStrToDouble(txtValorResidual.getText());
                            double porc_residual = Util.parseBrStrToDouble(txtPorcResidual.getText());

                            String id_empenho = txtEmpenho.getText();

                            if(id_empenho.length() == 0)
                                id_empenho = null;

                            String insert = "";

                            // The two INSERT statements differ only in DT_GARANTIA. The column is
                            // written only when the guarantee field holds a valid date.
                            // DT_LIQUIDACAO takes the temporary row's DT_CADASTRO in both.
                            if(Util.isDate(txtDtGarantia.getText())) {
                                insert =  " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, OBS, COR, DT_AQUISICAO, LOCALIZACAO, "
                                        + " MEDIDA, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, PROCESSO, DT_GARANTIA, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                                        + " ) VALUES ("+
                                        ultimo+", "+
                                        Global.id_estoque +", "+
                                        Global.exercicio + ", "+
                                        Util.quotarStr(Global.Orgao.id) +", "+
                                        txtCodGrupoAudesp.getText()+", "+
                                        txtCodSetorS.getText()+", "+
                                        qry.getInt("ID_FORNECEDOR") +", "+
                                        Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) +", "+
                                        qry.getInt("ID_EMPENHO")+", "+
                                        qry.getInt("PLACA")+", "+
                                        Util.quotarStr(qry.getString("AQUISICAO")) +", "+
                                        Util.quotarStr(txtMarca.getText())+", "+
                                        Util.quotarStr(qry.getString("CONSERVACAO")) +", "+
                                        Util.quotarStr(qry.getString("DOCUMENTO"))+", "+
                                        vl+", "+vl_atual+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO"))+", "+
                                        Util.quotarStr(status)+", "+
                                        Util.quotarStr(jtaObservacao.getText())+", "+
                                        Util.quotarStr(txtCor.getText())+", "+
                                        Util.parseSqlDate(txtDtAquisicao.getText())+", "+
                                        Util.quotarStr(txtLocalizacao.getText())+", "+
                                        Util.quotarStr(txtMedida.getText())+", "+
                                        vida_util+", "+
                                        vl_residual+", "+
                                        porc_residual+", "+
                                        Util.quotarStr(txtProcesso.getText())+", "+
                                        Util.parseSqlDate(txtDtGarantia.getText())+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO")) +", " +
                                        exercicioemp +
                                        ") ";
                            } else {
                                insert =  " INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, ID_ESTOQUE, ID_EXERCICIO, ID_ORGAO, "
                                        + " ID_GRUPO_AUDESP, ID_SETOR, ID_FORNECEDOR, ID_MATERIAL, ID_EMPENHO, PLACA, AQUISICAO, MARCA, "
                                        + " CONSERVACAO, DOCUMENTO, VALOR, VALOR_ATUAL, DT_CADASTRO, ATIVO, OBS, COR, DT_AQUISICAO, LOCALIZACAO, "
                                        + " MEDIDA, VIDA_UTIL, VALOR_RESIDUAL, PORC_RESIDUAL, PROCESSO, DT_LIQUIDACAO, ID_EXERCICIOEMP "
                                        + " ) VALUES ("+
                                        ultimo+", "+
                                        Global.id_estoque +", "+
                                        Global.exercicio + ", "+
                                        Util.quotarStr(Global.Orgao.id) +", "+
                                        txtCodGrupoAudesp.getText()+", "+
                                        txtCodSetorS.getText()+", "+
                                        qry.getInt("ID_FORNECEDOR") +", "+
                                        Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) +", "+
                                        qry.getInt("ID_EMPENHO")+", "+
                                        qry.getInt("PLACA")+", "+
                                        Util.quotarStr(qry.getString("AQUISICAO")) +", "+
                                        Util.quotarStr(txtMarca.getText())+", "+
                                        Util.quotarStr(qry.getString("CONSERVACAO")) +", "+
                                        Util.quotarStr(qry.getString("DOCUMENTO"))+", "+
                                        vl+", "+vl_atual+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO"))+", "+
                                        Util.quotarStr(status)+", "+
                                        Util.quotarStr(jtaObservacao.getText())+", "+
                                        Util.quotarStr(txtCor.getText())+", "+
                                        Util.parseSqlDate(txtDtAquisicao.getText())+", "+
                                        Util.quotarStr(txtLocalizacao.getText())+", "+
                                        Util.quotarStr(txtMedida.getText())+", "+
                                        vida_util+", "+
                                        vl_residual+", "+
                                        porc_residual+", "+
                                        Util.quotarStr(txtProcesso.getText())+", "+
                                        Util.quotarStr(qry.getString("DT_CADASTRO")) +", " +
                                        exercicioemp +") ";
                            }

                            // Each item is inserted and then its temporary row is deleted, one row
                            // at a time. A failure is reported and flagged, but the loop goes on
                            // with the next plates. Rows already moved stay moved.
                            if(!acesso.executarSQL(insert)) {
                                Util.erro("Falha ao incorporar bem de placa nº "+qry.getString("PLACA")+"!", acesso.getUltimaMensagem());
                                erro = true;
                            } else { //EXCLUIR O BEM INCORPORADO.
                                // Column 1 is ID_TOMBO_TEMP, the first column in the SELECT above.
                                // Reordering that column list changes which row gets deleted.
                                String delete = "DELETE FROM PATRIMONIO_TOMBAMENTO_TEMP WHERE ID_TOMBO_TEMP = "+qry.getInt(1);
                                if(!acesso.executarSQL(delete)) {
                                    Util.erro("Falha ao excluir bem temporário de placa nº "+qry.getString("PLACA")+"!", acesso.getUltimaMensagem());
                                    erro = true;
                                }
                            }
                        } // FIM WHILE
                        // The window closes only when every insert and every delete in the batch
                        // succeeded. Otherwise it stays open after the error messages.
                        if(erro == false) {
                            fechar();
                        }

                    } else {
                            Util.mensagemAlerta("Já existe um número de placa entre o intervalo de placas selecionado!");
                            txtPlacaFinal.requestFocus();
                    }
                }
            } else {
            Util.mensagemAlerta("Placa inicial não pode ser maior que placa final!");
            }
        } else {
            Util.mensagemAlerta("Selecione a Placa Final para continuar!");
        }
    }

    /**
     * The empenho field is made editable first, so the user can still type a number when the OF
     * finds nothing. With no match the previous value stays. The lookup is limited to the current
     * organ and the exercise typed in txtExercicioEmp.
     */
    private void buscarEmpenhoPorOF() {
        //Permitir editar número do Empenho
        txtEmpenho.setEditable(true);

        String where = "\nWHERE E.ID_COMPRA = "+Util.quotarStr(this.txtOF.getText()); //CONDIÇÃO PARA BUSCAR PELA O.F.
        String sql = "\nSELECT E.ID_EMPENHO FROM CONTABIL_EMPENHO E ";

        sql += where + " AND E.ID_ORGAO = "+ Global.Orgao.id
               +" AND E.ID_EXERCICIO = "+Util.extrairInteiro(txtExercicioEmp.getText()) ;
        System.out.println(sql);
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                this.txtEmpenho.setText(qry.getString("ID_EMPENHO"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only accounts whose first four characters are 1231 or 1232 are accepted. substring(0, 4)
     * throws on an account shorter than four characters. An existing group fills the code and
     * type. When no group exists, a new PATRIMONIO_GRUPO_AUDESP row is created from the chart of
     * accounts.
     */
    private void buscarContaContabil(String conta) {
        String regplanos2 = "";

        if(txtCodGrupoA.getText().trim().length() > 0) {
            String conta_contabil = conta;

            if (conta_contabil.substring(0, 4).equals("1231")
                    || conta_contabil.substring(0, 4).equals("1232")) {
                String sql = "SELECT ID_GRUPO_AUDESP, TIPO, ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = "
                        + Util.quotarStr(txtCodGrupoA.getText().trim());

                try {
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        int id_grupo = 0;
                        id_grupo = qry.getInt("ID_GRUPO_AUDESP");

                        if (id_grupo != 0) {
                            // An ID of 0 is treated as no group. In that case the tipo field keeps
                            // whatever value an earlier lookup left in it.
                            this.txtCodGrupoAudesp.setText(Util.extrairStr(id_grupo));
                            this.tipo = qry.getString("TIPO");
                        }

                        if (this.tipo != null) {
                            // Type "M" selects combo index 0 and "I" selects index 1. Any other
                            // value leaves the combo unchanged.
                            if (tipo.equals("M")) {
                                this.comboTipo.setSelectedIndex(0);
                            } else if (tipo.equals("I")) {
                                this.comboTipo.setSelectedIndex(1);
                            }
                        } else {
                            tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                            if (tipo == null) {
                                return;
                            }
                        }
                    } else {
                        sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_PLANO = "
                                + Util.quotarStr(txtCodGrupoA.getText().trim());
                        qry = acesso.newQuery(sql);
                        // verifica regplano
                        int i = 1;

                        // Builds an IN list from every ID_REGPLANO of the subgroup. getRowCount()
                        // keeps a comma off the last item, e.g. 10 and 12 give "(10, 12 )".
                        while (qry.next()) {
                            if (regplanos2.trim().length() == 0)
                                regplanos2 = "(";

                            regplanos2 += Util
                                    .extrairStr(Integer.valueOf(qry.getInt("ID_REGPLANO")));

                            if (i != qry.getRowCount()) {
                                regplanos2 += ", ";
                            }
                            i++;
                        }

                        regplanos2 += " )";

                        sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_EXERCICIO = "
                                + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN \n" + regplanos2;

                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            cod_grupo_audesp = qry.getString("ID_PLANO");
                        }

                        // The new group ID is the current MAX plus one, e.g. 57 gives 58.
                        sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";


                        int id_grupo_audesp = 0;
                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            id_grupo_audesp = qry.getInt("MAX");
                        }

                        String id_audesp_antigo = "";
                        sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                                + "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                                + "\nWHERE PC.ID_EXERCICIO = "
                                + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN " + regplanos2;

                        qry = acesso.newQuery(sql);

                        if (qry.next()) {
                            id_audesp_antigo = qry.getString("ID_PLANO");
                        } else {
                            // When the account has no entry in the previous plan, ID_AUDESP_ANTIGO
                            // is stored as null.
                            id_audesp_antigo = null;
                        }

                        tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());

                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES("
                                + (id_grupo_audesp + 1)
                                + ", "
                                + Util.quotarStr(txtCodGrupoA.getText().trim())
                                + ", "
                                + Util.quotarStr(txtGrupoA.getText())
                                + ", "
                                + Util.quotarStr(id_audesp_antigo)
                                + ", "
                                + Util.quotarStr(tipo) + ")";

                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.",
                                    acesso.getUltimaMensagem());
                        } else {
                            // The group row now exists, but the user still has to choose the item
                            // type before saving.
                            Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        }
                    }

                    tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    if(tipo != null)
                        return;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Clears the subgroup, OF and empenho together and returns focus to OF, so a new
                // lookup starts from the order.
                Util.mensagemAlerta("Conta contábil é inválida para bem patrimoniais!");
                this.txtCodGrupoA.setText("");
                this.txtGrupoA.setText("");
                this.txtOF.setText("");
                this.txtEmpenho.setText("");
                this.txtOF.requestFocusInWindow();
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    /**
     * Returns "" when there is no match or the query fails. The join also requires a
     * CONTABIL_DESPESA row for the same plan and exercise.
     */
    private String getGrupoAudesp() {
        String id_grupo_audesp = "";
        String sql = "SELECT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA"
                   + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_PLANO = PGA.ID_AUDESP"
                   + "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGPLANO = PC.ID_REGPLANO"
                   + "\nAND D.ID_EXERCICIO = PC.ID_EXERCICIO"
                   + "\nWHERE PC.ID_PLANO = "+Util.quotarStr(txtCodGrupoA.getText().trim());

        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if(qry.next()) {
                id_grupo_audesp = qry.getString("ID_GRUPO_AUDESP");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id_grupo_audesp;
    }
}
