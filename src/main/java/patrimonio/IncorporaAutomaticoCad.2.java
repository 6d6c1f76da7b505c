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
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Entry form whose handlers fill related data from the database as each field loses focus. The
 * empenho brings the liquidation date, the OF and the group, and the codes bring names for
 * material, setor, fornecedor and group. Most KeyPressed handlers below only forward the typed
 * character to proximoFoco.
 */
public class IncorporaAutomaticoCad extends ModeloCadastro {

    private IncorporaAutomaticoMnu menu;
    private String cod_grupo_audesp;
    private String tipo = null;

    private Acesso acesso;
	private TipoOperacao operacao;
    private Callback callback;

    private JComboBox comboTipo;

    private EddyFormattedTextField txtDtLiquidacao;

    private JTextArea jtaObservacao;
    private JScrollPane sclDados;
    private JPanel pnlCampo;
    private JComboBox txtAquisicao;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtIncorporacao;
    private JTextField txtLocalizacao;
    private JTextField txtMedida;
    private JTextField txtNSerie;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    
    private EddyNumericField txtCodMaterial;
    private JTextField txtPlaca;
    private EddyNumericField txtCodSetorS;
    private JTextField txtSetorS;
    private JTextField txtFornecedor;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private JTextField txtGrupoA;

    private JTextField txtProcesso;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtOF;
    private EddyNumericField txtCodGrupoAudesp;
    
    private void txtPlacaFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPlacaFocusLost
        if (txtPlaca.getText().length() != 0) {
            localizaPlaca(txtPlaca.getText());
        }
    }//GEN-LAST:event_txtPlacaFocusLost


    private void txtEmpenhoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtEmpenhoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtEmpenhoKeyPressed

    private void txtEmpenhoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusLost
    	
        String where = "";
        
        // Unlock the group, AUDESP and OF fields first. An earlier empenho on the COMPRA path may
        // have locked them, and a new empenho has to start from editable fields.
        txtCodGrupoA.setEditable(true);
        txtCodGrupoAudesp.setEditable(true);
        txtGrupoA.setEditable(true);
        txtOF.setEditable(true);
        
        // Nothing here runs without a valid incorporation date. Without one, the liquidation date
        // is cleared and the user is alerted.
        if (Util.isDate(txtDtIncorporacao.getText())){
			// An empty exercise, or a whole number that is not four digits long, ends the handler
			// without any message. For example, "12" stops here but "2013" goes on.
			if (txtExercicioEmp.getText().trim().length() == 0){
				return;
			}else if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
				return;
			} else {
				// With an empty empenho no lookup runs, and the liquidation date is cleared at the
				// else branch below.
				if (txtEmpenho.getText().length() > 0) {
					// The typed number has to pass empenhoExiste before any query. Otherwise the
					// user is alerted and nothing else is filled.
					if (!empenhoExiste(Util.extrairInteiro(txtEmpenho.getText()))) {
						Util.mensagemAlerta("Número de empenho inválido!");
						return;
					}
					
					String opcao = "";
					@SuppressWarnings("unused")
					String regplanos = "";
					// The liquidation date is looked up by empenho number, restricted to the
					// current orgao and the typed exercise.
					String sql = "SELECT L.DATA FROM CONTABIL_LIQUIDACAO L " + " INNER JOIN CONTABIL_EMPENHO E ON E.ID_REGEMPENHO = L.ID_REGEMPENHO " + " WHERE E.ID_EMPENHO = "
							+ Util.extrairInteiro(txtEmpenho.getText()) + " AND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + " AND E.ID_EXERCICIO = "
							+ Util.extrairInteiro(txtExercicioEmp.getText());

					EddyDataSource.Query qry = acesso.newQuery(sql);
					
					// The date found is shown in Brazilian format. When none is found, the field
					// is opened for manual entry and receives focus, so the user types it in.
					if (qry.next()) {
						txtDtLiquidacao.setText(Util.parseSqlToBrDate(qry.getString(1)));
					} else {
						Util.mensagemAlerta("Data de liquidação não localizada. Verifique!");
						txtDtLiquidacao.setEditable(true);
						txtDtLiquidacao.setText("");
						txtDtLiquidacao.setFocusable(true);
						txtDtLiquidacao.requestFocus();
					}
					
					// From exercise 2012 on, the empenho also brings the group account (chart of
					// accounts level 6) and the OF. Before that, only the OF is filled.
					if (Global.exercicio >= 2012) {
						if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
							Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
							return;
						} else if (txtOF.getText().trim().length() == 0) {
							System.out.println(txtAquisicao.getSelectedItem());
							opcao = txtAquisicao.getSelectedItem().toString();
							if (opcao.equals("COMPRA")) {
								sql = "\nSELECT PC.ID_PLANO, D.ID_DESPESA, D.NOME, E.ID_COMPRA FROM CONTABIL_EMPENHO E\n" + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO \n"
										+ "AND e.id_exercicio = d.ID_EXERCICIO\n" + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO \n"
										+ "AND pc.ID_EXERCICIO = e.ID_EXERCICIO ";
								
								if (txtEmpenho.getText().trim().length() != 0) {
									where += "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
								} else {
									Util.mensagemAlerta("Informe o número do empenho!");
								}
								sql += where + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
										+ " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nAND pc.nivel = 6" ;
								System.out.println(sql);
								regplanos = "";

								qry = null;
								try {
									qry = acesso.newQuery(sql);
									if (qry.next()) {
										// The first row wins. It fills the group name and code,
										// the OF from ID_COMPRA, and the AUDESP group.
										txtGrupoA.setText(qry.getString("NOME"));
										txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));										
										buscarContaContabil(qry.getString("ID_PLANO"));
										txtOF.setText(qry.getString("ID_COMPRA"));
										// Once filled from the empenho, the group and AUDESP
										// fields are locked, so they stay consistent with the
										// empenho.
										txtCodGrupoA.setEditable(false);
										txtGrupoA.setEditable(false);
										getGrupoAudesp();
										txtCodGrupoAudesp.setEditable(false);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							}
						}
					} else {
						// Before 2012 only the OF comes from the empenho, and the group fields
						// stay editable for manual entry.
						if (txtOF.getText().trim().length() == 0) {
							System.out.println(txtAquisicao.getSelectedItem());
							opcao = txtAquisicao.getSelectedItem().toString();
							if (opcao.equals("COMPRA")) {
								sql = "\nSELECT E.ID_COMPRA FROM CONTABIL_EMPENHO E";
								if (txtEmpenho.getText().trim().length() != 0) {
									where += "\nWHERE E.ID_EMPENHO = " + Util.extrairInteiro(txtEmpenho.getText());
									sql += where + "\nAND E.ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText())
											+ " \nAND E.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

									System.out.println(sql);
									regplanos = "";

									qry = null;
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
								}
							}
						}
					}
				} else {
					txtDtLiquidacao.setText("");
				}

			}
        }else{
        	Util.mensagemAlerta("Selecione uma data de incorporação válida!");
        	txtDtLiquidacao.setText("");
        }
    }//GEN-LAST:event_txtEmpenhoFocusLost

    private void txtGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtGrupoAKeyPressed

    private String ult_grupoA_str = "";

    private void txtGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtGrupoAFocusLost
        // Reads the code field, not the name field, so both group handlers act on the same code.
        // The cast drops any fraction, so 12.7 becomes 12.
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());
        // The lookup repeats only when the code differs from the last one seen. The initial -1
        // forces the first lookup.
        if (ult_grupoA != grupoA_) {
            ult_grupoA = grupoA_;
            String grupoA = buscarGrupoA(grupoA_);
            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }

       
    }//GEN-LAST:event_txtGrupoAFocusLost

    private void txtCodGrupoAKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoAKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodGrupoAKeyPressed
    /**
     * -1 means no code looked up yet. It is shared by both group focus handlers.
     */
    private long ult_grupoA = -1;

    private void txtCodGrupoAFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoAFocusLost
        // Same cached lookup as txtGrupoAFocusLost: it repeats only when the code changes, and an
        // unknown code clears both fields.
        int grupoA_ = (int) Util.tentarExtrairDouble(txtCodGrupoA.getText());

        if (ult_grupoA != grupoA_) {
            ult_grupoA = grupoA_;
            String grupoA = buscarGrupoA(grupoA_);

            if (grupoA != null) {
                txtGrupoA.setText(grupoA);
                ult_grupoA_str = grupoA;
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }

        }
    }//GEN-LAST:event_txtCodGrupoAFocusLost

    private void txtConservacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtConservacaoActionPerformed
    }//GEN-LAST:event_txtConservacaoActionPerformed

    private void jtaObservacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusLost
        // The observation field is reached last. Scrolling back to the top before focusing the
        // plate keeps the plate visible.
        sclDados.getViewport().setViewPosition(new Point(0, 0));
        txtPlaca.requestFocus();
    }//GEN-LAST:event_jtaObservacaoFocusLost

    private void jtaObservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jtaObservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_jtaObservacaoKeyPressed

    private void jtaObservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_jtaObservacaoFocusGained
        // The FocusGained handlers scroll the panel so the focused field stays in view.
        pnlCampo.scrollRectToVisible(jtaObservacao.getBounds());
    }//GEN-LAST:event_jtaObservacaoFocusGained

    private void txtConservacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtConservacaoFocusGained
        pnlCampo.scrollRectToVisible(txtConservacao.getBounds());
    }//GEN-LAST:event_txtConservacaoFocusGained

    private void txtMedidaFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtMedidaFocusGained
        pnlCampo.scrollRectToVisible(txtMedida.getBounds());
    }//GEN-LAST:event_txtMedidaFocusGained

    private void txtCorFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtCorFocusGained
        pnlCampo.scrollRectToVisible(txtCor.getBounds());
    }//GEN-LAST:event_txtCorFocusGained

    private void txtLocalizacaoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtLocalizacaoFocusGained
        pnlCampo.scrollRectToVisible(txtLocalizacao.getBounds());
    }//GEN-LAST:event_txtLocalizacaoFocusGained

    private void txtPlacaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPlacaKeyPressed

    private void txtAquisicaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtAquisicaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtAquisicaoKeyPressed

    
    private void txtMarcaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMarcaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMarcaKeyPressed

    private void txtNotaFiscalKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNotaFiscalKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtNotaFiscalKeyPressed

    private void txtLocalizacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtLocalizacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtLocalizacaoKeyPressed

    private void txtMedidaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMedidaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMedidaKeyPressed

    private void txtConservacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtConservacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtConservacaoKeyPressed

    private void txtCorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCorKeyPressed

    private void txtUnidadeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtUnidadeKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtUnidadeKeyPressed

    private void txtUnidadeFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtUnidadeFocusLost
    }//GEN-LAST:event_txtUnidadeFocusLost

    private void txtValorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorKeyPressed

    private void txtValorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorActionPerformed
    }//GEN-LAST:event_txtValorActionPerformed

    private void txtDtAquisicaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtAquisicaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtAquisicaoKeyPressed

    private void txtDtIncorporacaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtIncorporacaoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtIncorporacaoKeyPressed

    private void txtFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFornecedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtFornecedorKeyPressed

    private void txtFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
        buscarFornecedor(txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost

    private void txtCodFornecedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodFornecedorKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodFornecedorKeyPressed

    private void txtCodFornecedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
        // Only a whole-number code triggers the lookup. Anything else clears both the code and the
        // name.
        if (Util.isInteger(txtCodFornecedor.getText())) {
            txtFornecedor.setText(buscarFornecedor(Integer.parseInt(txtCodFornecedor.getText())));
        } else {
            txtFornecedor.setText("");
            txtCodFornecedor.setText("");
        }
    }//GEN-LAST:event_txtCodFornecedorFocusLost
    
    
    private void txtGrupoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtGrupoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtGrupoKeyPressed

    private void txtGrupoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtGrupoFocusLost
    }//GEN-LAST:event_txtGrupoFocusLost

    
    private void txtMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtMaterialKeyPressed

    private void txtMaterialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtMaterialFocusLost
    }//GEN-LAST:event_txtMaterialFocusLost

    private void txtCodMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
        // Besides moving focus, the material code also passes the full key event to
        // teclaPrecionada.
        teclaPrecionada(evt);
    }//GEN-LAST:event_txtCodMaterialKeyPressed

    private void txtCodMaterialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodMaterialFocusLost
        // buscarMaterial runs first. Group and subgroup are filled from the code only when it is
        // not empty.
        buscarMaterial();
        if (txtCodMaterial.getText().length() != 0) {
            preencherGrupo(txtCodMaterial.getText());
            preencherSubGrupo(txtCodMaterial.getText());
        }
    }//GEN-LAST:event_txtCodMaterialFocusLost

    private void txtSetorPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorPKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorPKeyPressed

    private void txtSetorPFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorPFocusLost
    }//GEN-LAST:event_txtSetorPFocusLost

    private void txtSetorSKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtSetorSKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtSetorSKeyPressed
    private String ult_setor_str = "";

    private void txtSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtSetorSFocusLost
        // An empty name always searches again. Otherwise the search runs only when the name
        // changed since the last lookup.
        if (txtSetorS.getText().length() == 0 || !txtSetorS.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSetorS.getText();
            buscarSetor(txtSetorS.getText());
        }
    }//GEN-LAST:event_txtSetorSFocusLost

    private void txtCodSetorSKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodSetorSKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtCodSetorSKeyPressed
    /**
     * -1 means no setor code looked up yet, so the first focus loss always searches.
     */
    private int ult_setor = -1;

    private void txtCodSetorSFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtCodSetorSFocusLost
        int setor_ = (int) Util.tentarExtrairDouble(txtCodSetorS.getText());

        if (ult_setor != setor_) {
            ult_setor = setor_;
            String setor = buscarSetor(setor_);

            if (setor != null) {
                txtSetorS.setText(setor);
                // Storing the found name means leaving the name field next will not search the
                // same name again.
                ult_setor_str = setor;
                // The setor P is filled only when the S code resolves to a name.
                preencheSetorP(txtCodSetorS.getText());
            } else {
                txtCodSetorS.setText("");
                txtSetorS.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorSFocusLost

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // With automatic plates, non-administrators cannot edit or focus the plate, and entry
        // starts at the setor code.
        if (Global.placaAutomatica) {
            if (Global.administrador == false) {
                txtPlaca.setEnabled(false);
                txtPlaca.setFocusable(false);
            }
            txtCodSetorS.requestFocus();
        } else {
            txtPlaca.requestFocus();
        }
    }//GEN-LAST:event_formFocusGained
    private String getTipoBemPatrimonial(String conta_contabil){
    	String tipo = null;

    	if (conta_contabil.substring(0,4) == "1231"){
    		tipo =  "M";
    	}
    	if (conta_contabil.substring(0,4) == "1232"){
    		tipo =  "I";
    	}
    	return tipo;
    }
    
    /**
     * Looks up the AUDESP group for the code in txtCodGrupoA. When there is none, it builds a new
     * PATRIMONIO_GRUPO_AUDESP row from the chart of accounts and inserts it. An empty code only
     * alerts.
     */
    private void buscarContaContabil() {

        String regplanos = "";

        if (txtCodGrupoA.getText().trim().length() > 0) {

            String sql = "SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP " + "WHERE ID_AUDESP = " + Util.quotarStr(txtCodGrupoA.getText().trim());

            EddyDataSource.Query qry = null;
            try {
                qry = acesso.newQuery(sql);

                if (qry.next()) {
                    this.txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
                } else {//se NÃO HOUVER CADATRO
                    sql = "SELECT DISTINCT id_plano, PC.ID_REGPLANO FROM CONTABIL_PLANO_CONTA PC \n" + "WHERE PC.ID_PLANO = " + Util.quotarStr(txtCodGrupoA.getText().trim());
                    qry = acesso.newQuery(sql);
                    // Builds an SQL IN list from every ID_REGPLANO of the account. For example,
                    // rows 10 and 12 give "(10, 12 )". The comma is skipped after the row whose
                    // position equals getRowCount.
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

                    sql = "SELECT pc.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC \n" + "WHERE PC.ID_EXERCICIO = " + Global.exercicio
                            + "\nAND PC.NIVEL = 6" + "\nAND PC.ID_REGPLANO IN " + "\n" + regplanos;
                    if (qry.next()) {
                        cod_grupo_audesp = qry.getString("ID_PLANO");
                    }

                    // The new key is the current maximum plus one. For example, a maximum of 41
                    // gives 42 at the insert.
                    sql = "SELECT MAX(ID_GRUPO_AUDESP) FROM PATRIMONIO_GRUPO_AUDESP";
                    int id_grupo_audesp = 0;
                    qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        id_grupo_audesp = qry.getInt("MAX");
                    }

                    String id_audesp_antigo = "";

                    // The first matching account of the previous chart becomes ID_AUDESP_ANTIGO.
                    // When there is no match it becomes null, which string concatenation writes as
                    // null, so SQL stores NULL.
                    sql = "SELECT PCA.ID_PLANO, pc.ID_REGPLANO FROM  CONTABIL_PLANO_CONTA PC"
                    	+ "\nINNER JOIN CONTABIL_PLANO_CONTA_ANTERIOR PCA ON PCA.ID_REGPLANO = PC.ID_REGPLANO AND PC.ID_EXERCICIO = PCA.ID_EXERCICIO"
                        + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                        + "\nAND PC.NIVEL = 6" + "\nAND PC.ID_REGPLANO IN "
                        + regplanos;
                    qry = acesso.newQuery(sql);

                    if (qry.next()) {
                        id_audesp_antigo = qry.getString("ID_PLANO");
                    } else {
                        id_audesp_antigo = null;
                    }

                    //INFORMAR EM QUAL ENTIDADE (IMOVEIS OU MOVEIS) DESEJA SALVAR O BEM
                    if (comboTipo.getSelectedIndex() > -1) {                    	
                        
                    	String tipo = null;
                    	tipo = getTipoBemPatrimonial(txtCodGrupoA.getText());
                    	
                    	// Type "M" selects index 0 and "I" selects index 1. Any other value clears
                    	// the selection.
                    	if (tipo == "M") { //bem tipo móvel
                    		this.comboTipo.setSelectedIndex(0);
                        } else if (tipo == "I") { //bem tipo imóvel
                        	this.comboTipo.setSelectedIndex(1);
                        } else {
                        	this.comboTipo.setSelectedIndex(-1);
                        }

                        sql = "INSERT INTO PATRIMONIO_GRUPO_AUDESP(ID_GRUPO_AUDESP, ID_AUDESP, NOME, ID_AUDESP_ANTIGO, TIPO) "
                                + "\nVALUES(" + (id_grupo_audesp + 1) + ", " + Util.quotarStr(txtCodGrupoA.getText().trim()) + ", "
                                + Util.quotarStr(txtGrupoA.getText()) + ", "
                                + id_audesp_antigo + ", "
                                + tipo + ")";

                        // A failed insert only shows the error with the last message from acesso.
                        // Nothing is retried.
                        if (!acesso.executarSQL(sql)) {
                            Util.erro("Falha ao salvar conta contábil no patrimônio.", acesso.getUltimaMensagem());
                            
                        }
                    } else {
                        Util.mensagemAlerta("Informe o tipo do bem patrimonial antes de salvar!");
                        

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Util.mensagemAlerta("Informe um subgrupo!");
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnSalvarFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalvarFecharActionPerformed
    	// The batch checkbox on the menu decides between the batch save and the single save.
    	if (menu.cbUsaLote.isSelected()){
    		salvarRegistroLote();
    	}else{
    		salvarRegistro(false);
    	}
    }//GEN-LAST:event_btnSalvarFecharActionPerformed

   
    private void txtDtIncorporacaoFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDtIncorporacaoFocusLost
    }//GEN-LAST:event_txtDtIncorporacaoFocusLost

    
    private void btMaterialActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btMaterialActionPerformed
        pesquisarMaterial();
    }//GEN-LAST:event_btMaterialActionPerformed

    private void txtValorDepreciadoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorDepreciadoActionPerformed
    }//GEN-LAST:event_txtValorDepreciadoActionPerformed

    private void txtValorDepreciadoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorDepreciadoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorDepreciadoKeyPressed

    private void txtValorAtualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorAtualActionPerformed
    }//GEN-LAST:event_txtValorAtualActionPerformed

    private void txtValorAtualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorAtualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorAtualKeyPressed

    private void txtValorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtValorFocusLost
        // Only while inserting does the current value follow the acquisition value. In other
        // operations, editing the value leaves the current value as it was.
        if (operacao == TipoOperacao.insercao) {
            txtValorAtual.setText(txtValor.getText());
        }
    }//GEN-LAST:event_txtValorFocusLost

    private void txtNSerieFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtNSerieFocusGained
        pnlCampo.scrollRectToVisible(txtNSerie.getBounds());
    }//GEN-LAST:event_txtNSerieFocusGained

    private void txtNSerieKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNSerieKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtNSerieKeyPressed

    private void txtUnidadeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtUnidadeActionPerformed
    }//GEN-LAST:event_txtUnidadeActionPerformed

    private void txtVidaUtilActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtVidaUtilActionPerformed
    }//GEN-LAST:event_txtVidaUtilActionPerformed

    private void txtVidaUtilKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtVidaUtilKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtVidaUtilKeyPressed

    private void txtValorResidualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtValorResidualActionPerformed
    }//GEN-LAST:event_txtValorResidualActionPerformed

    private void txtValorResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtValorResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtValorResidualKeyPressed

    private void txtProcessoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtProcessoFocusGained
        pnlCampo.scrollRectToVisible(txtProcesso.getBounds());
    }//GEN-LAST:event_txtProcessoFocusGained

    private void txtProcessoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtProcessoKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtProcessoKeyPressed

    private void btMaterialKeyPressed(KeyEvent evt) {//GEN-FIRST:event_btMaterialKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_btMaterialKeyPressed

    private void txtEmpenhoFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtEmpenhoFocusGained
        pnlCampo.scrollRectToVisible(txtEmpenho.getBounds());
    }//GEN-LAST:event_txtEmpenhoFocusGained

    private void txtDtGarantiaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDtGarantiaKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtDtGarantiaKeyPressed

    private void txtPorcResidualActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPorcResidualActionPerformed
    }//GEN-LAST:event_txtPorcResidualActionPerformed

    private void txtPorcResidualKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtPorcResidualKeyPressed
        proximoFoco(evt.getKeyChar());
    }//GEN-LAST:event_txtPorcResidualKeyPressed

}
