package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JTextField;

public class IncorporaManualCad extends ModeloCadastro {

    private String ult_grupoA_str = "";
    private long ult_grupoA = -1;
    private Acesso acesso;
    private JComboBox comboTipo;
    public EddyLinkLabel labInserirDoc;
    public EddyLinkLabel labRemoverDoc;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyFormattedTextField txtDtBaixa;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtGrupoA;
    private JTextField txtOF;

    private void labInserirMouseClicked(MouseEvent evt) {
        inserirItem();
    }

    private void labAlterarMouseClicked(MouseEvent evt) {
        alterarItem();
    }

    private void labSalvarMouseClicked(MouseEvent evt) {
        salvarItem();
    }

    private void labCancelarMouseClicked(MouseEvent evt) {
        cancelarItem();
    }

    private void labRemoverMouseClicked(MouseEvent evt) {
        removerItem();
    }

    private void txtKitFocusLost(FocusEvent evt) {
    }

    private void txtKitKeyPressed(KeyEvent evt) {
    }

    private void txtDtBaixaFocusLost(FocusEvent evt) {
        int id_exerc = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
        }
    }

    private void txtNSerie1FocusGained(FocusEvent evt) {
    }

    private void txtNSerie1KeyPressed(KeyEvent evt) {
    }

    private void labInserirDocMouseClicked(MouseEvent evt) {
        if (labInserirDoc.isEnabled()) {
            try {
                inserirDocumento();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void labRemoverDocMouseClicked(MouseEvent evt) {
        if (labRemoverDoc.isEnabled()) {
            try {
                removerDoc();
            } catch (SQLException ex) {
                Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void labBaixarDocMouseClicked(MouseEvent evt) {
        if (labRemoverDoc.isEnabled()) {
            baixarDoc();
        }
    }

    private void txtMedidaFocusGained(FocusEvent evt) {
    }

    private void txtMedidaKeyPressed(KeyEvent evt) {
    }

    private void txtOFFocusLost(FocusEvent evt) {
        String opcao = txtAquisicao.getSelectedItem().toString();
        String sql = "";
        String where = "";
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);

        if (opcao.equals("COMPRA")) {

            if (Global.exercicio >= 2012) {
                if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }

                if (txtOF.getText().trim().length() > 0) {
                    sql = "";
                    if (txtOF.getText().length() > 0) {
                        sql = " SELECT DISTINCT PC.ID_PLANO, D.ID_DESPESA, D.NOME FROM COMPRA C" +
                                "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO" +
                                "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO";

                        if (txtOF.getText().trim().length() != 0 && txtCodGrupoAudesp.getText().trim().length() == 0) {
                            where += "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
                        }
                        if (txtOF.getText().trim().length() == 0 && txtCodGrupoAudesp.getText().trim().length() != 0 && where.length() > 0) {
                            where += "\nAND PGA.ID_GRUPO_AUDESP = " + literalNumerico(txtCodGrupoAudesp.getText());
                        }

                        sql += where + "\nAND C.ID_EXERCICIO = " + Global.exercicio + "" +
                                "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) +
                                "\nAND pc.nivel = 6";

                        System.out.println(sql);
                        try {
                            EddyDataSource.Query qry = acesso.newQuery(sql);
                            if (qry.next()) {
                                txtGrupoA.setText(Util.extrairStr(qry.getString("NOME")));
                                txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));

                                buscarContaContabil(qry.getString("ID_PLANO"));
                                buscarEmpenhoPorOF();
                                txtCodGrupoA.setEditable(false);
                                txtGrupoA.setEditable(false);
                                getGrupoAudesp();
                                txtCodGrupoAudesp.setEditable(false);
                            } else {
                                Util.mensagemAlerta("Número de OF inválida!");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } else {
                txtCodGrupoA.setEditable(true);
                txtCodGrupoA.setEnabled(true);
                if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                    Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                    return;
                }

                if (txtOF.getText().trim().length() > 0) {
                    sql = "";
                    if (txtOF.getText().length() > 0) {
                        sql = " SELECT DISTINCT C.ID_COMPRA, E.ID_EMPENHO FROM COMPRA C" +
                                "\nINNER JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA" +
                                "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText()) +
                                "\nAND C.ID_EXERCICIO = " + Global.exercicio +
                                "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) +
                                "\nORDER BY E.DATA DESC";

                        try {
                            EddyDataSource.Query qry = acesso.newQuery(sql);
                            boolean encontrou = false;
                            while (qry.next()) {
                                txtEmpenho.setText(qry.getString("ID_EMPENHO"));
                                txtCodGrupoA.setEditable(true);
                                txtGrupoA.setEditable(true);
                                encontrou = true;
                            }
                            if (!encontrou) {
                                Util.mensagemAlerta("Número de OF não é válido!");
                                txtOF.setText("");
                                txtOF.requestFocus(true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                txtCodGrupoA.setEditable(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setFocusable(true);
            }
        } else {
            if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
                Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                return;
            }
        }
    }

    private void txtOFActionPerformed(ActionEvent evt) {
        if (txtEmpenho.getText().trim().length() != 0) {
            return;
        }
    }

    private void txtAquisicaoFocusLost(FocusEvent evt) {
        String opcao = "";
        if (txtAquisicao.getSelectedIndex() > -1) {
            opcao = txtAquisicao.getSelectedItem().toString();
            if (opcao.equals("COMPRA")) {
                txtGrupoA.setEditable(false);
                txtCodGrupoA.setEditable(false);
            } else {
                txtGrupoA.setEnabled(true);
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setEditable(true);
            }
        }
    }

    private void txtAquisicaoItemStateChanged(ItemEvent evt) {
        if (txtAquisicao.getSelectedItem() != null) {
            verificacaoEmpenhoParametro();
        }
    }

    private void txtGrupoAActionPerformed(ActionEvent evt) {
    }

    private void txtGrupoAFocusLost(FocusEvent evt) {
        if (txtGrupoA.getText().length() > 0) {
            ult_grupoA_str = txtGrupoA.getText();
            buscarGrupoA(txtGrupoA.getText());
        }
    }

    private void txtCodGrupoAudespFocusLost(FocusEvent evt) {
    }

    private void buscarEmpenhoPorOF() {
        txtEmpenho.setEditable(true);
        if (txtOF.getText().trim().length() > 0) {
            String where = "";
            where = "\nWHERE E.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
            String sql = "";
            sql = "\nSELECT E.ID_EMPENHO FROM CONTABIL_EMPENHO E " +
                    "";
            sql += where + " AND E.ID_ORGAO = " + Global.Orgao.id + " AND E.ID_EXERCICIO = " + Global.exercicio;
            System.out.println(sql);
            try {
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (qry.next()) {
                    txtEmpenho.setText(qry.getString("ID_EMPENHO"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void buscarContaContabil(String conta) {
        String sql = "";
        String regplanos = "";
        if (txtCodGrupoA.getText().trim().length() > 0) {
            String conta_contabil = conta;
            if (conta_contabil.length() >= 4 && (conta_contabil.substring(0, 4).equals("1231") || conta_contabil.substring(0, 4).equals("1232"))) {
                sql = "SELECT ID_GRUPO_AUDESP, TIPO, ID_AUDESP " +
                        "\nFROM PATRIMONIO_GRUPO_AUDESP WHERE ID_AUDESP = " + literalNumerico(txtCodGrupoA.getText());
                try {
                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        int id_grupo = 0;
                        id_grupo = qry.getInt("ID_GRUPO_AUDESP");
                        if (id_grupo != 0) {
                            txtCodGrupoAudesp.setText(Util.extrairStr(id_grupo));
                            tipo = qry.getString("TIPO");
                        }

                        if (tipo != null) {
                            if (tipo.equals("M")) {
                                comboTipo.setSelectedIndex(0);
                            } else if (tipo.equals("I")) {
                                comboTipo.setSelectedIndex(1);
                            }

                        } else {
                            tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                            if (tipo == null) {
                                return;
                            }
                        }
                    } else {
                        // conta ainda não cadastrada no patrimônio: registra o grupo audesp
                        sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC " +
                                "\nWHERE PC.ID_PLANO = " + literalNumerico(txtCodGrupoA.getText());
                        qry = acesso.newQuery(sql);
                        int i = 1;
                        while (qry.next()) {
                            if (regplanos.trim().length() == 0) {
                                regplanos = "(";
                            }
                            regplanos += Util.extrairStr(qry.getInt("ID_REGPLANO"));
                            if (i != qry.getRowCount()) {
                                regplanos += ", ";
                            }
                            i++;
                        }
                        regplanos += " )";

                        sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC "
                                + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN \n" + regplanos;
                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            cod_grupo_audesp = qry.getString("ID_PLANO");
                        }
                        sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                        int id_grupo_audesp = 0;
                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            id_grupo_audesp = qry.getInt("MAX");
                        }

                        String id_audesp_antigo = "";
                        sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                                + "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                                + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                                + "\nAND PC.NIVEL = 6"
                                + "\nAND PC.ID_REGPLANO IN " + regplanos;

                        qry = acesso.newQuery(sql);
                        if (qry.next()) {
                            id_audesp_antigo = qry.getString("ID_PLANO");
                        } else {
                            id_audesp_antigo = null;
                        }
                        tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());

                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES(" + (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", " + Util.quotarStr(txtGrupoA.getText()) + ", " + Util.quotarStr(id_audesp_antigo) + ", " + Util.quotarStr(tipo) + ")";

                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", acesso.getUltimaMensagem());
                        } else {
                            Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        }
                    }
                    tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    if (tipo == null) {
                        return;
                    }

                    return;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

            } else {
                Util.mensagemAlerta("Conta contábil é inválida para bem patrimoniais!");
                return;
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
            return;

        }

    }

    private static String literalNumerico(String texto) {
        String valor = texto.trim();
        try {
            return String.valueOf(Long.parseLong(valor));
        } catch (NumberFormatException ex) {
            return Util.quotarStr(valor);
        }
    }

    private String getTipoBemPatrimonial(String conta_contabil) {
        String tipo = null;
        if (conta_contabil.substring(0, 4).equals("1231")) {
            tipo = "M";
        } else if (conta_contabil.substring(0, 4).equals("1232")) {
            tipo = "I";
        } else {
            Util.mensagemAlerta("Conta Contábil é inválida!");

        }
        return tipo;
    }

    private void atualizarIdGrupoAudesp(int id_audesp) {
        if (statusGrid != StatusGrid.INSERCAO) {

            String sql = "SELECT distinct PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA" +
                    "\nWHERE PGA.id_AUDESP = " + id_audesp;
            try {
                ResultSet rs = acesso.createStatement().executeQuery(sql);
                if (rs.next()) {
                    txtCodGrupoAudesp.setText(Util.extrairStr(rs.getInt("ID_GRUPO_AUDESP")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void txtCodGrupoAudespKeyPressed(KeyEvent evt) {
    }

    private void txtCodGrupoAFocusLost(FocusEvent evt) {
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());
        if (ult_grupoA != grupoA_ && grupoA_ != 0) {
            ult_grupoA = grupoA_;
            atualizarIdGrupoAudesp(grupoA_);
            String grupoA = buscarGrupoA(grupoA_);
            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                Util.mensagemErro("Sub-grupo não encontrado");
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
                txtCodGrupoAudesp.setText("");
            }
        }
    }

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtLiquidacaoActionPerformed(ActionEvent evt) {
    }

    private void txtExercicioEmpFocusGained(FocusEvent evt) {
    }

    private void txtExercicioEmpFocusLost(FocusEvent evt) {
        if (txtEmpenho.getText().trim().length() > 0) {
            if (txtExercicioEmp.getText().trim().length() == 0) {
                Util.mensagemAlerta("Informe o exercício do empenho!");
                return;
            } else if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
                Util.mensagemAlerta("Informe um exercício válido para o empenho!");
                return;
            } else {
                txtEmpenhoFocusLost(evt);
            }
        }
    }

    private void txtExercicioEmpKeyPressed(KeyEvent evt) {
    }

    private void txtSetorPActionPerformed(ActionEvent evt) {
    }

    private void txtGrupoAHierarchyChanged(HierarchyEvent evt) {
    }

    private boolean msg = false;
    private StatusGrid statusGrid;
    private int posicaoEdicao;
    private EddyTableModel.Row linhaAntiga;
    private Vector chaveValorItem = new Vector<>();
    private String[] chaveItem = {"ID_KIT", "SEQUENCIA", "ID_TOMBAMENTO"};
    private String cod_grupo_audesp;
    private String tipo = null;
    private String id_audesp;
    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;
    CampoValor campoVlBaseDepreciacao;
    CampoValor campoNaoLocalizado;

    private void getGrupoAudesp() {
        if (txtCodGrupoA.getText().trim().length() > 0) {
            txtCodGrupoAudesp.setEditable(true);
            txtCodGrupoAudesp.setText("");
            String sql = "SELECT DISTINCT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA" +
                    "\nWHERE PGA.ID_AUDESP = " + literalNumerico(txtCodGrupoA.getText());
            try {
                EddyDataSource.Query qry = acesso.newQuery(sql);
                if (!qry.next()) {
                    return;
                }
                txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            txtCodGrupoAudesp.setEditable(false);
        }
    }

    enum StatusGrid {

        INSERCAO,
        ALTERACAO,
        NAVEGACAO
    }
}
