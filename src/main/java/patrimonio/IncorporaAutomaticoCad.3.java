package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IncorporaAutomaticoCad extends ModeloCadastro {

	private Acesso acesso;
	private JComboBox comboTipo;
	private JLabel jLabel16;
	private JLabel jLabel69;
	private JLabel lblKit;
	private JLabel lblNSerie;
	private JLabel lblPlacaFinal;
	private JPanel pnlCampo;
	private JPanel pnlCentro;
	private JComboBox txtAquisicao;
	private EddyNumericField txtCodGrupoA;
	private EddyNumericField txtCodGrupoAudesp;
	private EddyNumericField txtCodSetorS;
	private EddyFormattedTextField txtDtAquisicao;
	private EddyFormattedTextField txtDtGarantia;
	private EddyFormattedTextField txtDtIncorporacao;
	private EddyFormattedTextField txtDtLiquidacao;
	private EddyNumericField txtEmpenho;
	private EddyNumericField txtExercicioEmp;
	private JTextField txtGrupoA;
	private JTextField txtKit;
	private JTextField txtMarca;
	private JTextField txtNSerie;
	private JTextField txtNotaFiscal;
	private JTextField txtOF;
	private JTextField txtPlacaFinal;
	private EddyNumericField txtPorcResidual;
	private JTextField txtSetorS;
	private EddyNumericField txtValor;
	private EddyNumericField txtValorAtual;
	private EddyNumericField txtValorDepreciado;
	private EddyNumericField txtValorResidual;
	private EddyNumericField txtVidaUtil;

	private boolean msg = false;
	private IncorporaAutomaticoMnu menu;
	private int id_placa = 0;
	private String cod_grupo_audesp;
	private String tipo = null;

	// Valor residual e percentual residual são excludentes
	private void txtValorResidualKeyReleased(java.awt.event.KeyEvent evt) {
		// Only non-empty text clears the percentage, so erasing the value does not bring the
		// percentage back.
		if (!txtValorResidual.getText().equals("")) {
			txtPorcResidual.setText("");
		}
	}

	private void txtPorcResidualKeyReleased(java.awt.event.KeyEvent evt) {
		if (!txtPorcResidual.getText().equals("")) {
			txtValorResidual.setText("");
		}

	}

	/**
	 * Scrolls the panel so the field that just got focus is visible. Bounds are taken relative to
	 * the panel passed in.
	 */
	private void txtDtGarantiaFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtDtGarantia.getBounds());
	}

	private void txtDtLiquidacaoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtPlacaFinalFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtPlacaFinalKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtDtGarantiaFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDtAquisicaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtDtAquisicao.getBounds());
	}

	private void txtDtAquisicaoFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDestinoFocusLost(java.awt.event.FocusEvent evt) {
	}

	private void txtDestinoKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtKitFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtKit.getBounds());
	}

	private void txtKitKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtCodSetorSFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtCodSetorS.getBounds());
	}

	private void txtSetorSFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtSetorS.getBounds());
	}

	private void txtDtIncorporacaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtDtIncorporacao.getBounds());
	}

	private void txtAquisicaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtAquisicao.getBounds());
	}

	private void txtMarcaFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtMarca.getBounds());
	}

	private void txtValorFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValor.getBounds());
	}

	private void txtNotaFiscalFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtNotaFiscal.getBounds());
	}

	private void txtValorResidualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorResidual.getBounds());
	}

	private void txtPorcResidualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtPorcResidual.getBounds());
	}

	private void txtVidaUtilFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtVidaUtil.getBounds());
	}

	private void txtValorAtualFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorAtual.getBounds());
	}

	private void txtValorDepreciadoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtValorDepreciado.getBounds());
	}

	private void txtDtLiquidacaoFocusGained(java.awt.event.FocusEvent evt) {
		pnlCampo.scrollRectToVisible(txtDtLiquidacao.getBounds());
	}

	private void txtOFActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void txtOFFocusGained(java.awt.event.FocusEvent evt) {
		pnlCentro.scrollRectToVisible(txtOF.getBounds());

	}

	// Valida a OF informada e, para compras, preenche o grupo contábil a partir dela
	private void txtOFFocusLost(java.awt.event.FocusEvent evt) {

		String opcao = txtAquisicao.getSelectedItem().toString();
		String where = "";
		// Group fields are reopened on every exit from the OF field. They are locked again only
		// when an OF lookup succeeds, so a rejected OF leaves them editable.
		txtCodGrupoA.setEditable(true);
		txtCodGrupoAudesp.setEditable(true);
		txtGrupoA.setEditable(true);

		if (opcao.equals("COMPRA")) {

			// From exercise 2012 on, the OF yields the accounting group via the purchase's
			// sub-element expense and its level-6 plan account. Earlier years only check that the
			// OF exists and has an empenho.
			if (Global.exercicio >= 2012) {
				// Either the empenho or the OF must be filled. With both empty the method alerts
				// and returns before any query runs.
				if (txtEmpenho.getText().length() == 0 && txtOF.getText().length() == 0) {
					Util.mensagemAlerta("É necessário informar o número do empenho ou número da OF!");
					return;
				}

				if (txtOF.getText().trim().length() > 0) {
					String sql = "";
					if (txtOF.getText().length() > 0) {

						sql = " SELECT DISTINCT PC.ID_PLANO, D.ID_DESPESA, D.NOME FROM COMPRA C\n"
								+ "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO\n"
								+ "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO";

						// The OF filter applies only while the Audesp group field is still empty.
						if (txtOF.getText().trim().length() != 0 && txtCodGrupoAudesp.getText().trim().length() == 0) {
							where += "\nWHERE C.ID_COMPRA = " + Util.extrairInteiro(txtOF.getText());
						}

						if (txtOF.getText().trim().length() == 0 && txtCodGrupoAudesp.getText().trim().length() != 0) {
							if (where.length() > 0) {
								where += "\nAND PGA.ID_GRUPO_AUDESP = " + Util.extrairInteiro(txtCodGrupoAudesp.getText());
							}
						}

						// The OF is restricted to the session's exercise and órgão, and only
						// level-6 plan accounts are matched.
						sql += where + "\nAND C.ID_EXERCICIO = " + Global.exercicio + "\nAND C.ID_ORGAO = "
								+ Util.quotarStr(Global.Orgao.id) + "\nAND pc.nivel = 6";

						System.out.println(sql);

						try {
							EddyDataSource.Query qry = acesso.newQuery(sql);
							// DISTINCT can still return several rows, but only the first one fills
							// the fields.
							if (qry.next()) {
								txtGrupoA.setText(Util.extrairStr(qry.getString("NOME")));
								txtCodGrupoA.setText(Util.extrairStr(qry.getString("ID_PLANO")));
								// The group code and name are set first, then the account, empenho
								// and Audesp group are looked up. The fields are then locked so
								// the group stays tied to this OF.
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
					String sql = "";

					if (txtOF.getText().length() > 0) {

						// Only whether a row exists matters here; the date ordering does not
						// change the outcome.
						sql = " SELECT DISTINCT C.ID_COMPRA FROM COMPRA C\n"
								+ "INNER JOIN CONTABIL_EMPENHO E ON E.ID_COMPRA = C.ID_COMPRA\n" + "WHERE C.ID_COMPRA = "
								+ Util.extrairInteiro(txtOF.getText()) + "\nAND C.ID_EXERCICIO = " + Global.exercicio
								+ "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\nORDER BY E.DATA DESC";

						try {
							EddyDataSource.Query qry = acesso.newQuery(sql);
							boolean encontrou = false;
							// The loop only records that at least one row exists; no field is
							// filled from the result.
							while (qry.next()) {
								encontrou = true;
								txtCodGrupoA.setEditable(true);
								txtGrupoA.setEditable(true);

							}
							if (!encontrou) {

								Util.mensagemAlerta("Número de OF não é válido!");
								// An OF that is not found is cleared and focus is returned, so the
								// user has to type it again.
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

	private void txtOFKeyPressed(java.awt.event.KeyEvent evt) {
		proximoFoco(evt.getKeyChar());
	}

	private void txtAquisicaoFocusLost(java.awt.event.FocusEvent evt) {
		String opcao = "";
		// When nothing is selected, the editability of the group fields is left as it was.
		if (txtAquisicao.getSelectedIndex() > -1) {
			opcao = txtAquisicao.getSelectedItem().toString();
			// For COMPRA the group comes from the OF, so manual entry is blocked. Other
			// acquisition types enter it by hand.
			if (opcao.equals("COMPRA")) {
				txtGrupoA.setEditable(false);
				txtCodGrupoA.setEditable(false);
			} else {
				txtGrupoA.setEditable(true);
				txtCodGrupoA.setEditable(true);
			}
		}

	}

	private void txtCodGrupoAudespFocusLost(java.awt.event.FocusEvent evt) {

		// An empty Audesp code only raises an alert; no lookup is done.
		if (txtCodGrupoAudesp.getText().length() == 0) {
			Util.mensagemAlerta("É necessário informar o número do grupo Audesp!");
			return;
		}
		if (txtCodGrupoAudesp.getText().trim().length() > 0) {
			// The Audesp group is first mapped to its ID_AUDESP. That value is then matched
			// against the plan account of a purchase in the current exercise and órgão.
			String sql = "SELECT ID_AUDESP FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = "
					+ Util.extrairInteiro(txtCodGrupoAudesp.getText());

			try {
				EddyDataSource.Query qry = acesso.newQuery(sql);
				if (qry.next()) {
					String conta_contabil = qry.getString("ID_AUDESP");

					sql = " SELECT PC.ID_PLANO, PGA.ID_GRUPO_AUDESP, D.NOME FROM COMPRA C\n"
							+ "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = C.ID_SUBELEMENTO AND C.ID_EXERCICIO = D.ID_EXERCICIO"
							+ "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO AND PC.ID_EXERCICIO = C.ID_EXERCICIO"
							+ "\n" + "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
							+ "\nWHERE PGA.ID_AUDESP = " + conta_contabil + "\nAND C.ID_EXERCICIO = "
							+ Global.exercicio + "\nAND C.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id)
							+ "\nAND pc.nivel = 6";

					try {
						qry = acesso.newQuery(sql);
						if (qry.next()) {
							txtCodGrupoA.setText(qry.getString("ID_PLANO"));
							txtGrupoA.setText(qry.getString("NOME"));
							txtCodGrupoAudesp.setText(qry.getString("ID_GRUPO_AUDESP"));
							txtGrupoA.setEditable(false);
							txtCodGrupoA.setEditable(false);
							// cod_grupo_audesp changes only when the second query finds a
							// purchase.
							cod_grupo_audesp = txtCodGrupoAudesp.getText().trim();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// If the Audesp group does not exist, the account is looked up without it.
					buscarContaContabil();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	private void txtCodGrupoAudespKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void txtExercicioEmpFocusGained(java.awt.event.FocusEvent evt) {
	}

	private void txtExercicioEmpFocusLost(java.awt.event.FocusEvent evt) {
		// The exercise is validated only when an empenho number was typed.
		if (txtEmpenho.getText().trim().length() > 0) {
			if (txtExercicioEmp.getText().trim().length() == 0) {
				Util.mensagemAlerta("Informe o exercício do empenho!");
				return;
			} else if (Util.isInteger(txtExercicioEmp.getText()) && txtExercicioEmp.getText().trim().length() != 4) {
				Util.mensagemAlerta("Informe um exercício válido para o empenho!");
				return;
			} else {
				// Once the exercise is accepted, the empenho lookup is rerun with it.
				txtEmpenhoFocusLost(evt);
			}
		}
	}

	private void txtExercicioEmpKeyPressed(java.awt.event.KeyEvent evt) {

	}

	CampoValor campoId_chave;
	CampoValor campoId_orgao;
	CampoValor campoId_exercicio;
	CampoValor campoId_exercicioEmp;
	CampoValor campoId_estoque;
	CampoValor campoAtivo;
	CampoValor campoId_material;

	/**
	 * The Audesp group field and its labels are hidden and read-only from the start, so it is
	 * filled only through the lookups.
	 */
	public IncorporaAutomaticoCad(Acesso acesso, String[] valorChavePrimaria, IncorporaAutomaticoMnu menu) {
		super(acesso);
		this.acesso = acesso;
		this.menu = menu;
		initComponents();

		txtCodGrupoAudesp.setEditable(false);
		txtCodGrupoAudesp.setVisible(false);

		jLabel69.setVisible(false);
		jLabel16.setVisible(false);

		txtCodGrupoAudesp.setVisible(false);

		comboTipo.setEditable(false);

		// Runs after initComponents, because loading the record writes into the components created
		// there.
		iniciarCadastro(valorChavePrimaria);

		// Em lote informa-se a placa final; individualmente, série e kit
		if (menu.cbUsaLote.isSelected()) {
			txtNSerie.setVisible(false);
			lblNSerie.setVisible(false);
			txtKit.setVisible(false);
			lblKit.setVisible(false);
		} else {
			txtPlacaFinal.setVisible(false);
			lblPlacaFinal.setVisible(false);
		}
	}

}
