package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Form handlers for a ModeloCadastro screen. Code fields and name fields are kept in step by
 * lookups when focus leaves them, and the purchase data is filled in from an empenho.
 */
public class IncorporaManualCad extends ModeloCadastro {
    private JTextArea jtaObservacao;
    private JPanel pnlCentro;
    private JPanel pnlMotivo;
    private JPanel pnlObs;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JTextField txtApolice;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSeguro;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtBaixa;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private EddyFormattedTextField txtGarantia;
    private JTextField txtGrupoA;
    private JTextField txtLocalizacao;
    private JTextField txtMotivo;
    private JTextField txtOF;
    private JTextField txtPlaca;
    private EddyNumericField txtPorcResidual;
    private JTextField txtSeguro;
    private JTextField txtSetorS;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyFormattedTextField txtVctSeguro;
    private EddyNumericField txtVlResidual;

    private void txtPlacaFocusLost(java.awt.event.FocusEvent evt) {
        // The plate lookup runs only on insertion and only for non-empty text.
        if (!(txtPlaca.getText().length() == 0) && (operacao == ModeloCadastro.TipoOperacao.insercao)) {
            localizaPlaca(txtPlaca.getText());
        }
    }

    private void txtEmpenhoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * When focus leaves the empenho field, this reads the liquidation date. For a COMPRA
     * acquisition whose OF is blank, it also reads the OF number and, from exercise 2012 on, the
     * accounting group.
     */
    private void txtEmpenhoFocusLost(FocusEvent evt) {
        String where = "";

        // These fields are unlocked before any check runs, so every early return below leaves them
        // editable. Only a successful lookup in the 2012+ branch locks them again.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        txtOF.setEditable(true);

        if (Util.isDate(txtDtIncorporacao.getText())) {//Verifica se a data de incorporação é valida.

            // With no exercise year, this stops silently and leaves the liquidation date
            // untouched.
            if (txtExercicioEmp.getText().trim().length() == 0) {
                return;
            }
            // An integer year whose length is not 4, such as "13", returns here; a year such as
            // "2013" goes on.
            if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
                return;
            }
            if (txtEmpenho.getText().length() > 0) {

                // The empenho must exist before any of the queries below are run.
                if (empenhoExiste(Util.extrairInteiro(txtEmpenho.getText()))) {

                    String opcao = "";

                    // The liquidation is reached through ID_REGEMPENHO and filtered by empenho
                    // number, órgão and exercise year. Only the first row's date is used.
                    String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L " + " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO "
                            + " WHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText())
                            + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                            + " AND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText());

                    EddyDataSource.Query qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        txtDtLiquidacao.setText(Util.parseSqlToBrDate(qry.getString(1)));
                    } else {
                        Util.mensagemAlerta("Data de liquidação não localizada. Verifique!");
                        txtDtLiquidacao.setEditable(true);
                        txtDtLiquidacao.setText("");
                        txtDtLiquidacao.setFocusable(true);
                        txtDtLiquidacao.requestFocus();
                    }
                    // From exercise 2012 on, a COMPRA lookup also brings the level-6 plan account
                    // and locks the group fields. Earlier exercises only fetch the OF number and
                    // keep the group fields editable.
                    if (Global.exercicio >= 2012) {
                        if (txtEmpenho.getText().length() != 0 || txtOF.getText().length() != 0) { //VERIFICA SE TEM EMPENHO OU NUM DE OF PREENCHIDOS
                            // The lookup runs only while the OF is blank, so an OF the user typed
                            // is never overwritten.
                            if (txtOF.getText().trim().length() == 0) { //verifica se o número de OF é vazio
                                System.out.println(txtAquisicao.getSelectedItem());
                                opcao = txtAquisicao.getSelectedItem().toString(); // ATRIBUI O TIPO DE AQUISIÇÃO A VARIÁVEL

                                // The selected item's text must equal "COMPRA" exactly; other
                                // acquisition types skip the lookup.
                                if (opcao.equals("COMPRA")) {
                                    getNumeroOF(Util.extrairInteiro(txtEmpenho.getText()));


                                    // This query joins the empenho to its subelement expense and
                                    // that expense's plan account, keeping both joins within the
                                    // empenho's exercise.
                                    sql = "\nSELECT PC.ID_PLANO, D.ID_DESPESA, D.NOME, E.ID_COMPRA FROM CONTABIL_EMPENHO E"
                                            + "\nINNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO"
                                            + " \nAND e.id_exercicio = d.ID_EXERCICIO"
                                            + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO"
                                            + " \nAND pc.ID_EXERCICIO = e.ID_EXERCICIO ";

                                    if (txtEmpenho.getText().trim().length() != 0) {
                                        where = where + "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
                                    } else {
                                        Util.mensagemAlerta("Informe o número do empenho!");
                                    }
                                    sql = sql + where
                                            + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
                                            + " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
                                            + "\nAND pc.nivel = 6";

                                    System.out.println(sql);

                                    String regplanos = "";
                                    try {
                                        qry = acesso.newQuery(sql);
                                        // Only the first row is used. With no row, the group
                                        // fields keep what the user typed and stay editable.
                                        if (qry.next()) {
                                            txtGrupoA.setText(qry.getString("NOME"));
                                            txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
                                            buscarContaContabil(qry.getString("ID_PLANO"));
                                            txtOF.setText(qry.getString("ID_COMPRA"));

                                            // A group derived from the empenho is locked so it
                                            // cannot diverge from the accounting data.
                                            txtCodGrupoA.setEditable(false);
                                            txtGrupoA.setEditable(false);
                                            getGrupoAudesp();

                                            txtCodGrupoAudesp.setEditable(false);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }// fim validação da opção
                            }// fim if verifica se é vazio
                        }// fim if verifica empenho e OF vazios
                        else {
                            Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
                            return;
                        }
                    } else {
                        if (txtOF.getText().trim().length() == 0) { //verifica se o número de OF é vazio

                            System.out.println(txtAquisicao.getSelectedItem());
                            opcao = txtAquisicao.getSelectedItem().toString(); // ATRIBUI O TIPO DE AQUISIÇÃO A VARIÁVEL

                            if (opcao.equals("COMPRA")) {
                                // Before 2012 only ID_COMPRA is read; no account is looked up.
                                sql = "\nSELECT E.ID_COMPRA FROM CONTABIL_EMPENHO E";

                                if (txtEmpenho.getText().trim().length() != 0) {
                                    where = where + "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
                                    sql = sql + where
                                            + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
                                            + " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

                                    System.out.println(sql);

                                    String regplanos = "";
                                    try {
                                        qry = acesso.newQuery(sql);
                                        if (qry.next()) {
                                            txtOF.setText(qry.getString("ID_COMPRA"));
                                            txtCodGrupoA.setEditable(true);
                                            txtCodGrupoA.setFocusable(true);
                                            txtGrupoA.setEditable(true);
                                            txtGrupoA.setEnabled(true);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } // fim if de verifica o empenho
                            }// fim validação da opção
                        }// fim if verifica se é vazio
                    }// fim if verifica exercicio
                }// fim if da vailidação do número de empenho.
                else {
                    // mensagem de empenho inválido.
                    Util.mensagemAlerta("Número de empenho inválido!");
                    return;
                }

            }// fim do if que verifica se o campo empenho esta vazio.
            else {
                // With no empenho there is no liquidation, so the date is cleared.
                txtDtLiquidacao.setText(""); //UMA VEZ QUE NÃO TEM EMPENHO, NÃO EXITE LIQUIDAÇÃO.

            }
        }// fim do if que verifica a data de incorporação.
        else {
            // The empenho lookups depend on a valid incorporation date, so nothing is queried
            // without one.
            Util.mensagemAlerta("Selecione uma data de incorporação válida!");
            txtDtLiquidacao.setText("");
        }
    }

    private String ult_grupoA_str = "";
    private long ult_grupoA = -1;

    private void txtMotivoFocusGained(FocusEvent evt) {
        pnlMotivo.scrollRectToVisible(txtMotivo.getBounds());
    }

    private void txtDtBaixaFocusGained(FocusEvent evt) {
        pnlMotivo.scrollRectToVisible(txtDtBaixa.getBounds());
    }

    private void txtMotivoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtBaixaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMotivoFocusLost(FocusEvent evt) {
    }

    private void txtMotivoActionPerformed(ActionEvent evt) {
    }

    private void txtConservacaoActionPerformed(ActionEvent evt) {
        txtConservacao.getSelectedIndex();
        // Only index 4 of the conservation list shows pnlMotivo; any other choice hides it.
        if (txtConservacao.getSelectedIndex() == 4) {
            pnlMotivo.setVisible(true);
        } else {
            pnlMotivo.setVisible(false);
        }
    }


    /**
     * Leaving the observation area scrolls the form back to the top and returns focus to the plate
     * field.
     */
    private void jtaObservacaoFocusLost(FocusEvent evt) {
        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlaca.requestFocus();
    }

    private void jtaObservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoFocusGained(FocusEvent evt) {
        // Both the text area and its scroll pane are brought into view, so the whole box is shown.
        pnlObs.scrollRectToVisible(jtaObservacao.getBounds());
        pnlObs.scrollRectToVisible(scpObservacao.getBounds());
    }

    private void txtConservacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtConservacao.getBounds());
    }

    private void txtOFFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtOF.getBounds());
    }

    private void txtCorFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtCor.getBounds());
    }

    private void txtLocalizacaoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtLocalizacao.getBounds());
    }

    private void txtPlacaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtAquisicaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMarcaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtNotaFiscalKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLocalizacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtOFKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtConservacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtUnidadeFocusLost(FocusEvent evt) {
    }

    private void txtValorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtValorActionPerformed(ActionEvent evt) {
    }

    private void txtDtAquisicaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtIncorporacaoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtFornecedorFocusLost(FocusEvent evt) {
        buscarFornecedor(txtFornecedor.getText());
    }

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtCodFornecedorFocusLost(FocusEvent evt) {
        // A supplier is fetched only for an integer code. Any other text clears both the code and
        // the name.
        if (Util.isInteger(txtCodFornecedor.getText()) && (txtCodFornecedor.getText().trim().length() > 0)) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");

        }
    }

    private void txtGrupoKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtGrupoFocusLost(FocusEvent evt) {
    }

    private void txtMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtMaterialFocusLost(FocusEvent evt) {
    }

    private void txtCodMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
        // Focus moves first, then the key is passed on for the material shortcut handling.
        teclaPrecionada(evt);

    }

    /**
     * The material is looked up first; the group is then filled only when a material code is
     * present.
     */
    private void txtCodMaterialFocusLost(FocusEvent evt) {
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
        }

    }

    private void txtSetorPKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtSetorPFocusLost(FocusEvent evt) {
    }

    private void txtSetorSKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    private String ult_setor_str = "";

    private void txtSetorSFocusLost(FocusEvent evt) {
        // The setor search is skipped when the name is unchanged since the last search; an empty
        // name is always searched.
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }
    }

    private void txtCodSetorSKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    private int ult_setor = -1;

    private void txtCodSetorSFocusLost(FocusEvent evt) {
        // The code is read as a double and truncated, e.g. "12" gives 12. The search runs only
        // when the code differs from the last one handled.
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());
        // The last code is kept even when it is not found, so leaving the field again with the
        // same unknown code does nothing.
        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);
            if (setor != null) {
                txtSetorS.setText(setor);
                // Recording the found name stops the name field's focus-lost handler from
                // searching it again.
                ult_setor_str = setor;
                preencheSetorP(txtCodSetorS.getText());
            } else {
                // An unknown setor code clears both the code and the name.
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
    }

    private void formFocusGained(FocusEvent evt) {
        txtPlaca.requestFocus();
    }


    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {
        // Save-and-new clears the photo before saving; save-and-close does not.
        limparFoto();
        salvarRegistro(true);

    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        cancelar();

    }

    private void btnSalvarFecharActionPerformed(java.awt.event.ActionEvent evt) {
        salvarRegistro(false);
    }

    private void txtDtIncorporacaoFocusLost(java.awt.event.FocusEvent evt) {
        // The closing check runs each time the incorporation date is left.
        verificaEncerramento();
    }

    private void btMaterialActionPerformed(java.awt.event.ActionEvent evt) {
        pesquisarMaterial();

    }

    private void txtValorDepreciadoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtValorDepreciadoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtValorAtualActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtValorAtualKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtValorFocusLost(FocusEvent evt) {
        // On insertion the current value follows the acquisition value; on editing it is left as
        // stored.
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            txtValorAtual.setText(txtValor.getText());
        }
    }

    private void txtNSerieFocusGained(FocusEvent evt) {
    }

    private void txtNSerieKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void eddyLinkLabel2MouseClicked(java.awt.event.MouseEvent evt) {
        limparFoto();
    }

    private void eddyLinkLabel2MouseReleased(MouseEvent evt) {


    }

    private void eddyLinkLabel1MouseReleased(java.awt.event.MouseEvent evt) {
        // Photo file errors are only logged; the user sees no message.
        try {
            trocarFoto();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(IncorporaManualCad.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void txtUnidadeActionPerformed(ActionEvent evt) {
    }

    private void txtVidaUtilActionPerformed(ActionEvent evt) {
    }

    private void txtVidaUtilKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtVlResidualActionPerformed(ActionEvent evt) {
    }

    private void txtVlResidualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtApoliceKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtVctSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    private int ult_seguro = -1;

    private void txtCodSeguroFocusLost(FocusEvent evt) {
        // The same caching rules as the setor code apply here: the code is truncated to an int,
        // the search runs only when the code changed, and an unknown code clears both fields.
        int seguro_ = (int) Util.tentarExtrairDouble(txtCodSeguro.getText());
        if (ult_seguro != seguro_) {
            ult_seguro = seguro_;
            String seguro = buscarSeguro(seguro_);
            if (seguro != null) {
                txtSeguro.setText(seguro);
                // Recording the found name stops the name field's focus-lost handler from
                // searching it again.
                ult_seguro_str = seguro;
            } else {
                txtCodSeguro.setText("");
                txtSeguro.setText("");
            }
        }
    }

    private void txtCodSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    private String ult_seguro_str = "";
    private Callback callback;
    private Acesso acesso;
    private ModeloCadastro.TipoOperacao operacao;

    private void txtSeguroFocusLost(FocusEvent evt) {
        // The insurer is searched again only when its name changed or is empty.
        if (txtSeguro.getText().length() == 0 || !txtSeguro.getText().equals(ult_seguro_str)) {
            ult_seguro_str = txtSeguro.getText();
            buscarSeguro(txtSeguro.getText());
        }
    }

    private void txtSeguroKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtLocalizacaoFocusLost(FocusEvent evt) {
    }

    private void txtCodSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtCodSeguro.getBounds());
    }

    private void txtSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtSeguro.getBounds());
    }

    private void txtApoliceFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtApolice.getBounds());
    }

    private void txtVctSeguroFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtVctSeguro.getBounds());
    }

    private void txtEmpenhoFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtEmpenho.getBounds());
    }

    private void btMaterialKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtGarantiaFocusGained(FocusEvent evt) {
        pnlCentro.scrollRectToVisible(txtGarantia.getBounds());
    }

    private void txtGarantiaKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtVlResidualKeyReleased(KeyEvent evt) {
        // The residual value and the residual percentage are exclusive. Typing a value clears the
        // percentage. This runs on key release, so the text already includes the key.
        if (!txtVlResidual.getText().equals("")) {//possibilitando a integração entre os campos:"Vr residual" e "% Residual" 
            txtPorcResidual.setText("");
        }
    }

    private void txtPorcResidualKeyReleased(KeyEvent evt) {
        // Typing a percentage clears the residual value, the reverse of the handler above.
        if (!txtPorcResidual.getText().equals("")) {//possibilitando a integração entre os campos:"Vr residual" e "% Residual" 
            txtVlResidual.setText("");
        }
    }

    private void txtPorcResidualKeyPressed(KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void txtDtLiquidacaoKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtProcessoFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void txtProcessoKeyPressed(java.awt.event.KeyEvent evt) {
    }
}
