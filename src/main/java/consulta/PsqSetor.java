/*
 * A Swing panel for picking a sector whose TIPO_SETOR is 'S', either by code or by name prefix,
 * and listing the PATRIMONIO_TOMBAMENTO rows tied to that sector in the stock given by
 * Global.id_estoque, with a total of their VALOR column. The constructor opens one read-only
 * transaction from Acesso and builds the table. Leaving the code field runs buscarSetor, while
 * leaving the name field or pressing the search button runs buscarSetor_. Both set
 * setor_encontrado and the two text fields, then call preencherTabela, which reads that flag and
 * the code field. Closing through eventoF12 closes the transaction and hands control back through
 * the Callback.
 */
package consulta;

import componente.Acesso;
import componente.Callback;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyPanel;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import patrimonio.DlgRptTomboSetorS;
import patrimonio.Global;

public class PsqSetor extends HotkeyPanel
{
	/**
	 * Supplies the transaction and the getMatrizPura queries used by the name search, and is the
	 * only value passed to the report dialog.
	 */
	private Acesso acesso;
	/**
	 * Built once in iniciarTabela; preencherTabela empties it and then refills it on every lookup
	 * and on every checkbox change.
	 */
	private EddyTableModel eddyModel;
	/**
	 * Tells preencherTabela whether the code field holds a valid sector. It is written by
	 * buscarSetor, by buscarSetor_, by its list callback and by an empty code on focus loss.
	 */
	private boolean setor_encontrado;
	/**
	 * Read-only connection opened in the constructor and shared by the code lookup, the tombamento
	 * listing and the Funcao status checks; finalizarTransacao closes it.
	 */
	private Connection transacao;
	private Callback callback;
	/**
	 * Last code looked up on focus loss of the code field; -1 means none, which forces the next
	 * lookup.
	 */
	private int ultCodigo;
	/**
	 * Set from the row that buscarSetor finds and reset to -1 on a miss; buscarSetor_ leaves it
	 * unchanged.
	 */
	private int id_setor;

	/**
	 * initComponents must run before iniciarTabela, because iniciarTabela installs its model on
	 * the table that initComponents creates.
	 */
	public PsqSetor(Callback callback, Acesso acesso)
	{
		setor_encontrado = false;
		ultCodigo = -1;
		id_setor = -1;
		this.callback = callback;
		this.acesso = acesso;
		transacao = acesso.novaTransacao();
		try
		{
			// A failure here is rethrown unchecked, so the panel is never built around a
			// connection that could not be made read-only.
			transacao.setReadOnly(true);
		}
		catch(SQLException ex)
		{
			throw new RuntimeException(ex);
		}
		initComponents();
		iniciarTabela();
	}

	/**
	 * Defines the six display columns (placa, material, conservation label, fiscal document,
	 * acquisition date, value) in the order preencherTabela fills them through cell indexes 0 to
	 * 5.
	 */
	private void iniciarTabela()
	{
		eddyModel = new EddyTableModel();
		EddyTableModel.Column coluna = new EddyTableModel.Column();
		coluna.setColumn("Placa");
		coluna.setAlign(2);
		coluna.setDataType(12);
		eddyModel.addColumn(coluna);
		coluna = new EddyTableModel.Column();
		coluna.setColumn("Material");
		coluna.setAlign(2);
		coluna.setDataType(12);
		eddyModel.addColumn(coluna);
		coluna = new EddyTableModel.Column();
		coluna.setColumn("Conservação");
		coluna.setAlign(2);
		coluna.setDataType(12);
		eddyModel.addColumn(coluna);
		coluna = new EddyTableModel.Column();
		coluna.setColumn("Nota Fiscal");
		coluna.setAlign(2);
		coluna.setDataType(12);
		eddyModel.addColumn(coluna);
		coluna = new EddyTableModel.Column();
		coluna.setColumn("Data Aquisição");
		coluna.setAlign(0);
		coluna.setDataType(91);
		eddyModel.addColumn(coluna);
		coluna = new EddyTableModel.Column();
		coluna.setColumn("Valor");
		coluna.setAlign(4);
		coluna.setDataType(2);
		eddyModel.addColumn(coluna);
		tblPrincipal.setModel(eddyModel);
		// One preferred width per column, indexed by column position; it must have at least as
		// many entries as the model has columns, which is six here.
		int tamanhoColunas[] = {
			80, 200, 100, 80, 80, 80
		};
		for(int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++)
		{
			tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
			tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
		}

	}

	/**
	 * A close failure is only printed. Under JDBC, closing an already closed connection does
	 * nothing, so a later call from finalize after eventoF12 does no harm.
	 */
	private void finalizarTransacao()
	{
		try
		{
			transacao.close();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The transaction is closed before the panel is hidden and removed from its parent, and the
	 * callback runs last, so the owner is notified only once the panel is detached. No lookups can
	 * run afterwards.
	 */
	protected void eventoF12()
	{
		finalizarTransacao();
		setVisible(false);
		if(getParent() != null)
			getParent().remove(this);
		if(callback != null)
			callback.acao();
	}

	/**
	 * Exact lookup of the code typed in txtCodSetor, limited to sectors of type 'S'. On a miss it
	 * clears both fields and id_setor, so preencherTabela, seeing the flag false, never parses the
	 * empty code. An SQLException leaves the fields as typed but marks the sector as not found.
	 */
	private void buscarSetor()
	{
		if(txtCodSetor.getText().length() == 0)
			return;
		String sql = " SELECT NOME, ID_SETOR FROM PATRIMONIO_SETOR  WHERE TIPO_SETOR = 'S' AND ID_SETOR = ?";
		try
		{
			PreparedStatement ps = transacao.prepareStatement(sql);
			ps.setInt(1, Integer.parseInt(txtCodSetor.getText()));
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				setor_encontrado = true;
				txtSetor.setText(rs.getString(1));
				id_setor = rs.getInt(2);
			} else
			{
				setor_encontrado = false;
				txtCodSetor.setText("");
				txtSetor.setText("");
				id_setor = -1;
			}
			// Closes the statement through its result set once the single row has been read.
			rs.getStatement().close();
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			setor_encontrado = false;
		}
		// The table is refilled even on a miss so that rows from the previous sector disappear.
		// The total is zeroed here because preencherTabela only writes it when a sector was found.
		preencherTabela();
		if(!setor_encontrado)
			txtTotal.setValue(0L);
	}

	/**
	 * Case-insensitive prefix search: the upper-cased name plus '%' is quoted through
	 * Util.quotarStr, and the results are ordered by name. An empty name matches every type 'S'
	 * sector. Resetting ultCodigo makes the next focus loss on the code field query again even if
	 * the code is unchanged. Several matches open a list of names, one match fills the fields
	 * directly, and none clears them.
	 */
	public void buscarSetor_(String nome)
	{
		ultCodigo = -1;
		String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
		sql = sql + " ORDER BY NOME ";
		// Each element is an Object[] laid out as in the SELECT: index 0 is ID_SETOR and index 1
		// is NOME.
		final Vector matriz = acesso.getMatrizPura(sql);
		if(matriz.size() > 1)
		{
			EddyListModel mdl = new EddyListModel();
			for(int i = 0; i < matriz.size(); i++)
				mdl.addElement(((Object[])(Object[])matriz.get(i))[1].toString());

			String saida[] = new String[2];
			eddydata.modelo.janela.DlgLista.Callback callback = new eddydata.modelo.janela.DlgLista.Callback() {

				// The index refers to the list built above, which has the same order as matriz; -1
				// means nothing was chosen, and the fields and flag are cleared.
				public void acao(int indice)
				{
					if(indice == -1)
					{
						txtCodSetor.setText("");
						txtSetor.setText("");
						setor_encontrado = false;
					} else
					{
						Object lin[] = (Object[])(Object[])matriz.get(indice);
						txtCodSetor.setText(lin[0].toString());
						txtSetor.setText(lin[1].toString());
						setor_encontrado = true;
					}
				}

			};
			DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
			lista.setVisible(true);
		} else
		if(matriz.size() == 1)
		{
			setor_encontrado = true;
			Object lin[] = (Object[])(Object[])matriz.get(0);
			txtCodSetor.setText(Util.extrairStr(lin[0]));
			txtSetor.setText(Util.extrairStr(lin[1]));
		} else
		{
			setor_encontrado = false;
			txtCodSetor.setText("");
			txtSetor.setText("");
		}
		// As in buscarSetor, the listing is refreshed and the total is zeroed when no sector is
		// set.
		preencherTabela();
		if(!setor_encontrado)
			txtTotal.setValue(0L);
	}

	/**
	 * Rows are cleared first in every case, so with no sector found the table simply ends up
	 * empty. The query joins tombamento to material and to ESTOQUE_SALDO on both material and
	 * stock. The stock id is concatenated into the SQL, and the sector code is bound as the only
	 * parameter, parsed from txtCodSetor.
	 */
	private void preencherTabela()
	{
		eddyModel.clearRows(true);
		if(setor_encontrado)
		{
			String sql = " SELECT T.PLACA, M.NOME, T.CONSERVACAO, T.DOCUMENTO, T.DT_AQUISICAO, T.VALOR,  T.ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO T  INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL  INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL AND S.ID_ESTOQUE = T.ID_ESTOQUE  WHERE T.ID_ESTOQUE = " + Global.id_estoque + " AND T.ID_SETOR = ? ";
			String sql_ativo = "";
			// ATIVO filter chosen from the two checkboxes. With neither checked, only 'A' rows are
			// shown. With only baixados checked, 'E' rows are excluded. With only excluídos
			// checked, 'B' rows are excluded. With both checked, the check two steps below clears
			// the filter, overriding the first two assignments.
			if(ckExibirBaixa.isSelected())
				sql_ativo = " AND T.ATIVO <> 'E' ";
			if(ckExibirExcluido.isSelected())
				sql_ativo = " AND T.ATIVO <> 'B' ";
			if(ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected())
				sql_ativo = "";
			if(!ckExibirBaixa.isSelected() && !ckExibirExcluido.isSelected())
				sql_ativo = "AND T.ATIVO = 'A' ";
			String sql_order = "ORDER BY T.PLACA";
			System.out.println(sql + sql_ativo + sql_order);
			// Sums VALOR over every listed row, including grey or olive rows shown through the
			// checkboxes; for example, rows of 100.00 and 50.50 give 150.50.
			double total = 0.0D;
			PreparedStatement ps = null;
			try
			{
				ps = transacao.prepareStatement(sql + sql_ativo + sql_order);
				ps.setInt(1, Integer.parseInt(txtCodSetor.getText()));
				ResultSet qry = ps.executeQuery();
				while(qry.next()) 
				{
					double valor = qry.getDouble("VALOR");
					EddyTableModel.Row linha = eddyModel.addRow();
					// The placa is formatted with the "0000" pattern before display.
					linha.setCellData(0, Util.formatarDecimal("0000", qry.getInt("PLACA")));
					linha.setCellData(1, qry.getString("NOME"));
					String conservacao = qry.getString("CONSERVACAO");
					// Codes "1" to "5" map to labels and any other value, including a null
					// CONSERVACAO, shows "?".
					if(conservacao == null)
						conservacao = "?";
					else
					if(conservacao.equals("1"))
						conservacao = "EXCELENTE";
					else
					if(conservacao.equals("2"))
						conservacao = "BOM";
					else
					if(conservacao.equals("3"))
						conservacao = "REGULAR";
					else
					if(conservacao.equals("4"))
						conservacao = "RUIM";
					else
					if(conservacao.equals("5"))
						conservacao = "INSERVÍVEL";
					else
						conservacao = "?";
					linha.setCellData(2, conservacao);
					linha.setCellData(3, qry.getString("DOCUMENTO"));
					linha.setCellData(4, Util.parseSqlToBrDate(qry.getObject("DT_AQUISICAO")));
					linha.setCellData(5, Util.parseSqlToBrFloat(valor));
					total += valor;
					// Row colour comes from two extra queries per tombamento on the same
					// transaction. The excluded check runs first, so a row matching both gets the
					// olive colour. The row event is fired again after the colour change so the
					// row is repainted.
					int idx = eddyModel.getRowIndex(linha);
					if(Funcao.patrimonioExcluido(transacao, qry.getInt("ID_TOMBAMENTO")))
					{
						linha.setRowForeground(new Color(153, 153, 0));
						eddyModel.fireTableRowsInserted(idx, idx);
					} else
					if(Funcao.patrimonioBaixado(transacao, qry.getInt("ID_TOMBAMENTO")))
					{
						linha.setRowForeground(new Color(102, 102, 102));
						eddyModel.fireTableRowsInserted(idx, idx);
					}
				}
				// Closes the statement early; the finally block closes it again, which JDBC treats
				// as a no-op on a closed statement.
				qry.getStatement().close();
				// The total is written only after every row has been read, so a failure part way
				// leaves the previous total in place.
				txtTotal.setValue(total);
			}
			catch(Exception e)
			{
				// Any SQL or status-check error escapes as an unchecked exception after the
				// finally block has closed the statement.
				throw new RuntimeException(e);
			}
			finally
			{
				if(ps != null)
				{
					try
					{
						ps.close();
					}
					catch(SQLException ex)
					{
						ex.printStackTrace();
					}
				}
			}
			eddyModel.fireTableDataChanged();
		}
	}

	/**
	 * The report dialog receives only acesso, not the sector selected in this panel.
	 */
	private void imprimir()
	{
		DlgRptTomboSetorS dlg = new DlgRptTomboSetorS(acesso);
		dlg.setLocationRelativeTo(this);
		dlg.setVisible(true);
	}

	/**
	 * Closes the transaction if the panel is garbage-collected without having been closed through
	 * eventoF12.
	 */
	protected void finalize()
		throws Throwable
	{
		finalizarTransacao();
		super.finalize();
	}

	/**
	 * On Enter, moves focus from the window's current focus owner to the next component; this
	 * relies on the panel's top-level ancestor being a Window.
	 */
	private void proximoFoco(char tecla)
	{
		if(tecla == '\n')
		{
			Component c = ((Window)getTopLevelAncestor()).getFocusOwner();
			c.transferFocus();
		}
	}

	/**
	 * Creates the widgets, wires each listener to a handler method below, and lays everything out
	 * with GroupLayout.
	 */
	private void initComponents()
	{
		jScrollPane1 = new JScrollPane();
		tblPrincipal = new JTable();
		jPanel1 = new JPanel();
		jLabel25 = new JLabel();
		txtCodSetor = new EddyNumericField();
		txtSetor = new JTextField();
		jButton1 = new JButton();
		btnFechar = new JButton();
		txtTotal = new EddyNumericField();
		jLabel26 = new JLabel();
		txtTotalEmpenhado = new EddyNumericField();
		btnImprimir = new JButton();
		ckExibirBaixa = new JCheckBox();
		ckExibirExcluido = new JCheckBox();
		setBackground(new Color(255, 255, 255));
		addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent evt)
			{
				formFocusGained(evt);
			}

		});
		tblPrincipal.setFont(new Font("Dialog", 0, 11));
		// Placeholder model only; iniciarTabela replaces it with eddyModel right after
		// construction.
		tblPrincipal.setModel(new DefaultTableModel(new Object[][] {
			new Object[0], new Object[0], new Object[0], new Object[0]
		}, new String[0]));
		jScrollPane1.setViewportView(tblPrincipal);
		jPanel1.setBackground(new Color(255, 255, 255));
		jLabel25.setFont(new Font("Dialog", 1, 11));
		jLabel25.setText("Selecione o Setor");
		txtCodSetor.setDecimalFormat("");
		txtCodSetor.setFont(new Font("Dialog", 1, 11));
		txtCodSetor.setIntegerOnly(true);
		txtCodSetor.setName("ID_FORNECEDOR");
		txtCodSetor.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt)
			{
				txtCodSetorFocusLost(evt);
			}

		});
		txtCodSetor.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt)
			{
				txtCodSetorKeyPressed(evt);
			}

			public void keyReleased(KeyEvent evt)
			{
				txtCodSetorKeyReleased(evt);
			}

		});
		txtSetor.setFont(new Font("Dialog", 1, 11));
		txtSetor.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt)
			{
				txtSetorFocusLost(evt);
			}

		});
		txtSetor.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent evt)
			{
				txtSetorKeyPressed(evt);
			}

		});
		jButton1.setBackground(new Color(255, 255, 255));
		jButton1.setIcon(new ImageIcon(getClass().getResource("/img/localizar_16.png")));
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}

		});
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(1).add(2, jPanel1Layout.createSequentialGroup().add(txtCodSetor, -2, 69, -2).addPreferredGap(0).add(txtSetor, -1, 518, 32767).addPreferredGap(0).add(jButton1, -2, 22, -2)).add(jLabel25)).addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(2, jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel25).addPreferredGap(0, -1, 32767).add(jPanel1Layout.createParallelGroup(3).add(jButton1, -2, 21, -2).add(txtCodSetor, -2, 21, -2).add(txtSetor, -2, 21, -2)).add(26, 26, 26)));
		btnFechar.setBackground(new Color(204, 204, 204));
		btnFechar.setFont(new Font("Dialog", 0, 11));
		btnFechar.setMnemonic('F');
		btnFechar.setText("F12 - Fechar");
		btnFechar.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
			{
				btnFecharActionPerformed(evt);
			}

		});
		txtTotal.setEditable(false);
		txtTotal.setForeground(new Color(0, 0, 204));
		txtTotal.setFont(new Font("Dialog", 1, 11));
		txtTotal.setName("ID_FORNECEDOR");
		txtTotal.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt)
			{
				txtTotalFocusLost(evt);
			}

		});
		txtTotal.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent evt)
			{
				txtTotalKeyReleased(evt);
			}

		});
		jLabel26.setFont(new Font("Dialog", 1, 11));
		jLabel26.setForeground(new Color(0, 0, 204));
		jLabel26.setText("Valor Total");
		txtTotalEmpenhado.setEditable(false);
		txtTotalEmpenhado.setForeground(new Color(204, 0, 0));
		txtTotalEmpenhado.setFont(new Font("Dialog", 1, 11));
		txtTotalEmpenhado.setName("ID_FORNECEDOR");
		txtTotalEmpenhado.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent evt)
			{
				txtTotalEmpenhadoFocusLost(evt);
			}

		});
		txtTotalEmpenhado.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent evt)
			{
				txtTotalEmpenhadoKeyReleased(evt);
			}

		});
		btnImprimir.setBackground(new Color(204, 204, 204));
		btnImprimir.setFont(new Font("Dialog", 0, 11));
		btnImprimir.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
		btnImprimir.setMnemonic('F');
		btnImprimir.setText("Imprimir");
		btnImprimir.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
			{
				btnImprimirActionPerformed(evt);
			}

		});
		ckExibirBaixa.setFont(new Font("Dialog", 0, 11));
		ckExibirBaixa.setForeground(new Color(102, 102, 102));
		ckExibirBaixa.setText("Exibir tombos baixados");
		ckExibirBaixa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		ckExibirBaixa.setMargin(new Insets(0, 0, 0, 0));
		ckExibirBaixa.setOpaque(false);
		ckExibirBaixa.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
			{
				ckExibirBaixaActionPerformed(evt);
			}

		});
		ckExibirExcluido.setFont(new Font("Dialog", 0, 11));
		ckExibirExcluido.setForeground(new Color(153, 153, 0));
		ckExibirExcluido.setText("Exibir tombos excluídos");
		ckExibirExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		ckExibirExcluido.setMargin(new Insets(0, 0, 0, 0));
		ckExibirExcluido.setOpaque(false);
		ckExibirExcluido.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt)
			{
				ckExibirExcluidoActionPerformed(evt);
			}

		});
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(1).add(2, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(btnImprimir, -2, 107, -2).addPreferredGap(0).add(btnFechar, -2, 107, -2)).add(layout.createSequentialGroup().add(ckExibirBaixa).add(15, 15, 15).add(ckExibirExcluido))).addPreferredGap(0, 239, 32767).add(txtTotalEmpenhado, -2, 0, -2).addPreferredGap(0).add(layout.createParallelGroup(1).add(txtTotal, -2, 101, -2).add(jLabel26)).addContainerGap()).add(jPanel1, -1, -1, 32767).add(layout.createSequentialGroup().addContainerGap().add(jScrollPane1, -1, 621, 32767).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(jPanel1, -2, 56, -2).addPreferredGap(0).add(jScrollPane1, -1, 120, 32767).addPreferredGap(0).add(layout.createParallelGroup(1).add(layout.createSequentialGroup().addPreferredGap(0).add(jLabel26).addPreferredGap(0).add(layout.createParallelGroup(3).add(txtTotalEmpenhado, -2, 21, -2).add(txtTotal, -2, 21, -2))).add(layout.createSequentialGroup().add(layout.createParallelGroup(3).add(btnFechar).add(btnImprimir, -2, 24, -2)).addPreferredGap(0).add(layout.createParallelGroup(3).add(ckExibirBaixa).add(ckExibirExcluido)))).addContainerGap()));
	}

	/**
	 * Toggling either checkbox re-runs the listing for the current sector with the new ATIVO
	 * filter.
	 */
	private void ckExibirExcluidoActionPerformed(ActionEvent evt)
	{
		preencherTabela();
	}

	private void ckExibirBaixaActionPerformed(ActionEvent evt)
	{
		preencherTabela();
	}

	private void txtSetorKeyPressed(KeyEvent evt)
	{
		proximoFoco(evt.getKeyChar());
	}

	/**
	 * Focus given to the panel is passed on to the code field, so typing starts there.
	 */
	private void formFocusGained(FocusEvent evt)
	{
		txtCodSetor.requestFocus();
	}

	private void txtCodSetorKeyPressed(KeyEvent evt)
	{
		proximoFoco(evt.getKeyChar());
	}

	private void btnImprimirActionPerformed(ActionEvent evt)
	{
		imprimir();
	}

	private void txtTotalEmpenhadoKeyReleased(KeyEvent evt)
	{
	}

	private void txtTotalEmpenhadoFocusLost(FocusEvent evt)
	{
	}

	private void txtTotalKeyReleased(KeyEvent evt)
	{
	}

	private void txtTotalFocusLost(FocusEvent evt)
	{
	}

	private void btnFecharActionPerformed(ActionEvent evt)
	{
		eventoF12();
	}

	/**
	 * An empty prefix lists every type 'S' sector, or selects it directly when only one exists.
	 */
	private void jButton1ActionPerformed(ActionEvent evt)
	{
		buscarSetor_("");
	}

	/**
	 * Only a non-empty name starts a search, so tabbing through an empty name field leaves the
	 * current state alone.
	 */
	private void txtSetorFocusLost(FocusEvent evt)
	{
		if(txtSetor.getText().length() != 0)
			buscarSetor_(txtSetor.getText());
	}

	private void txtCodSetorKeyReleased(KeyEvent evt)
	{
	}

	/**
	 * Runs the code lookup when focus leaves the code field, and only when the code differs from
	 * the last one looked up.
	 */
	private void txtCodSetorFocusLost(FocusEvent evt)
	{
		if(txtCodSetor.getText().length() != 0)
		{
			int cod = Integer.parseInt(txtCodSetor.getText());
			// ultCodigo skips a repeat query when focus leaves without the code changing. It is
			// stored even when the lookup found nothing and cleared the field. A search through
			// buscarSetor_ resets it to -1.
			if(cod != ultCodigo)
			{
				buscarSetor();
				ultCodigo = cod;
			}
		} else
		{
			// An empty code clears the name and the total and forgets the sector.
			txtSetor.setText("");
			txtTotal.setValue(0L);
			setor_encontrado = false;
			ultCodigo = -1;
		}
	}

	String nome_setor = "";
	String cod_setor = "";
	private JButton btnFechar;
	private JButton btnImprimir;
	private JCheckBox ckExibirBaixa;
	private JCheckBox ckExibirExcluido;
	private JButton jButton1;
	private JLabel jLabel25;
	private JLabel jLabel26;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable tblPrincipal;
	private EddyNumericField txtCodSetor;
	private JTextField txtSetor;
	private EddyNumericField txtTotal;
	private EddyNumericField txtTotalEmpenhado;
}
