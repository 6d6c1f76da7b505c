/*
 * Collects patrimonial goods one plate at a time into a grid and then prints or previews a report
 * limited to those plates. Adding goes through preencherItem. The first call builds the table and
 * model in iniciarTabela, inserirItem appends and selects an empty row and stores its index in
 * posicaoEdicao, and pesquisarPatrimonio opens the search dialog, whose callback fills that row.
 * It then re-reads the plate from the database and drops the row when nothing matches.
 * posicaoEdicao and statusGrid are shared by these steps and by cancelarItem, which removes or
 * restores the selected row. ok turns the plates in the grid into an IN list, hands the query to
 * RptLivro and closes the dialog.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

import relatorio.RptLivro;

@SuppressWarnings("serial")
public class DlgRptBensSelecionados extends HotkeyDialog {

    private ButtonGroup GroupOrdem;
    private JButton btnAdicionar;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator3;
    private JLabel labTitulo;
    public EddyLinkLabel lblCancelar;
    public EddyLinkLabel lblInserir;
    private JPanel pnlCorpo;
    private JScrollPane scrlItem;

    /**
     * Editing mode of the grid. cancelarItem deletes the selected row in every mode except
     * ALTERACAO, where it restores the row's cells from linhaAntiga instead.
     */
    enum StatusGrid {
        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * Only calls the parent constructor and creates no components, so the Acesso constructor
     * chains here and then runs initComponents.
     */
    public DlgRptBensSelecionados(java.awt.Frame parent, boolean modal) {
	super(parent, modal);
    }

    /**
     * Order matters here: the table must exist before inserirItem adds a row, and the row must
     * exist and be selected before pesquisarPatrimonio writes into posicaoEdicao. Clearing
     * inicioItem afterwards keeps later calls from rebuilding the table and discarding the rows
     * already added.
     */
    private void preencherItem() {
	if (inicioItem == true)
	    iniciarTabela();
	inserirItem(true); // atribuindo o valor de true ao metodo para que ao clicar no botao ou no lbllabel seja forçado a inserção de uma nova linha
	pesquisarPatrimonio();
	inicioItem = false;
    }

    /**
     * Builds a header panel in the north, the grid area with the Inserir/Cancelar links and the
     * search button in the center, and the print, preview and cancel buttons in the south, then
     * packs the dialog. The grid itself is not created here: scrlItem stays empty until
     * iniciarTabela sets its viewport.
     */
    private void initComponents() {

	GroupOrdem = new ButtonGroup();
	jPanel1 = new JPanel();
	labTitulo = new JLabel();
	jLabel2 = new JLabel();
	jLabel6 = new JLabel();
	jPanel2 = new JPanel();
	jPanel4 = new JPanel();
	btnCancelar = new JButton();
	btnImprimir = new JButton();
	jSeparator3 = new JSeparator();
	btnVisualizar = new JButton();
	pnlCorpo = new JPanel();
	jSeparator1 = new JSeparator();
	scrlItem = new JScrollPane();
	lblInserir = new EddyLinkLabel();
	lblCancelar = new EddyLinkLabel();
	btnAdicionar = new JButton();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("Imprimir");

	jPanel1.setBackground(new Color(247, 247, 220));
	jPanel1.setPreferredSize(new Dimension(100, 65));

	// Font style 1 is Font.BOLD; the 0 used for the other fonts is Font.PLAIN.
	labTitulo.setFont(new Font("Dialog", 1, 14));
	labTitulo.setText("IMPRIMIR");

	jLabel2.setFont(new Font("Dialog", 0, 12));
	jLabel2.setText("Selecione as opções para impressão...");

	jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jPanel1Layout.createSequentialGroup().addContainerGap()
			.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(labTitulo).add(jLabel2))
			.addPreferredGap(0, 329, Short.MAX_VALUE).add(jLabel6).addContainerGap()));
	jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jPanel1Layout.createSequentialGroup().addContainerGap()
			.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jLabel6, -1, -1, Short.MAX_VALUE)
				.add(jPanel1Layout.createSequentialGroup().add(labTitulo).addPreferredGap(0).add(jLabel2)))
			.addContainerGap()));

	getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

	jPanel2.setPreferredSize(new Dimension(100, 50));
	jPanel2.setLayout(new java.awt.BorderLayout());

	jPanel4.setBackground(new Color(237, 237, 237));
	jPanel4.setOpaque(false);

	btnCancelar.setFont(new Font("Dialog", 0, 11));
	btnCancelar.setMnemonic('C');
	btnCancelar.setText("F5 - Cancelar");
	btnCancelar.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnCancelarActionPerformed(evt);
	    }
	});

	btnImprimir.setFont(new Font("Dialog", 0, 11));
	btnImprimir.setMnemonic('O');
	btnImprimir.setText("F6 - Imprimir");
	btnImprimir.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnImprimirActionPerformed(evt);
	    }
	});

	jSeparator3.setBackground(new Color(238, 238, 238));
	jSeparator3.setForeground(new Color(183, 206, 228));

	btnVisualizar.setFont(new Font("Dialog", 0, 11));
	btnVisualizar.setMnemonic('O');
	btnVisualizar.setText("F7 - Visualizar");
	btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnVisualizarActionPerformed(evt);
	    }
	});

	GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
	jPanel4.setLayout(jPanel4Layout);
	jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
		jPanel4Layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).add(btnImprimir)
			.addPreferredGap(0).add(btnVisualizar).addPreferredGap(0).add(btnCancelar).addContainerGap())
		.add(jSeparator3));
	jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(
		GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().add(jSeparator3, -2, 10, -2)
			.addPreferredGap(0)
			.add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
				.add(btnVisualizar, -2, 25, -2).add(btnCancelar, -2, 25, -2)
				.add(btnImprimir, -1, -1, Short.MAX_VALUE))
			.addContainerGap()));

	jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

	getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

	pnlCorpo.setBackground(new Color(247, 247, 220));

	jSeparator1.setBackground(new Color(239, 243, 231));
	jSeparator1.setForeground(new Color(183, 206, 228));

	scrlItem.setBackground(new Color(250, 250, 250));
	scrlItem.addKeyListener(new java.awt.event.KeyAdapter() {
	    @Override
	    public void keyPressed(java.awt.event.KeyEvent evt) {
		scrlItemKeyPressed(evt);
	    }
	});

	lblInserir.setBackground(new Color(255, 255, 255));
	lblInserir.setIcon(new ImageIcon(getClass().getResource("/img/incluir_16.png")));
	lblInserir.setText("Inserir");
	lblInserir.setFont(new Font("Dialog", 0, 11));
	lblInserir.setName("");
	lblInserir.setOpaque(false);
	lblInserir.addMouseListener(new java.awt.event.MouseAdapter() {
	    @Override
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		lblInserirMouseClicked(evt);
	    }
	});

	lblCancelar.setBackground(new Color(255, 255, 255));
	lblCancelar.setIcon(new ImageIcon(getClass().getResource("/img/cancelar_16.png")));
	lblCancelar.setText("Cancelar");
	lblCancelar.setFont(new Font("Dialog", 0, 11));
	lblCancelar.setName("");
	lblCancelar.setOpaque(false);
	lblCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
	    @Override
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		lblCancelarMouseClicked(evt);
	    }
	});

	btnAdicionar.setBackground(new Color(255, 255, 255));
	btnAdicionar.setFont(new Font("Dialog", 0, 11));
	btnAdicionar.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
	btnAdicionar.setMnemonic('A');
	btnAdicionar.setText("Pesquisar Patrimônio - F9");
	// A mouse click on this button reaches both this mouse handler and the action handler below,
	// while a keyboard press or the A mnemonic reaches only the action handler.
	btnAdicionar.addMouseListener(new MouseAdapter() {
	    @Override
	    public void mouseClicked(MouseEvent evt) {
		btnAdicionarMouseClicked(evt);
	    }
	});

	btnAdicionar.addActionListener(new java.awt.event.ActionListener() {
	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		btnAdicionarActionPerformed(evt);
	    }
	});

	GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
	pnlCorpo.setLayout(pnlCorpoLayout);
	pnlCorpoLayout
		.setHorizontalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING).add(jSeparator1)
			.add(pnlCorpoLayout.createSequentialGroup().addContainerGap()
				.add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING).add(scrlItem)
					.add(pnlCorpoLayout.createSequentialGroup().add(lblInserir, -2, -1, -2)
						.addPreferredGap(0).add(lblCancelar, -2, -1, -2)
						.addPreferredGap(0, 299, Short.MAX_VALUE).add(btnAdicionar)))
				.addContainerGap()));
	pnlCorpoLayout.setVerticalGroup(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
		.add(pnlCorpoLayout.createSequentialGroup().add(jSeparator1, -2, 4, -2).addPreferredGap(0)
			.add(scrlItem, -2, 121, -2).addPreferredGap(0)
			.add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE).add(lblInserir, -2, -1, -2)
				.add(btnAdicionar, -2, 24, -2).add(lblCancelar, -2, -1, -2))
			.addContainerGap()));

	getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

	pack();
    }

    /**
     * The Visualizar and Imprimir buttons differ only in the flag they pass to ok: true here,
     * false for printing.
     */
    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {
	ok(true);
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
	fechar();
    }

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
	ok(false);
    }

    private void scrlItemKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void lblInserirMouseClicked(java.awt.event.MouseEvent evt) {

	preencherItem(); // chamada ao metodo preencheritem()

    }

    /**
     * Método para cancelar a alteração em uma linha ou remover a linha caso ela
     * esteja sendo inserida atraves do grid
     * 
     * @param item_vazio
     */
    private void cancelarItem(boolean item_vazio) {

	// The row to cancel is taken from the table selection. inserirItem selects the row it appends,
	// so after an insertion the selection and the previous posicaoEdicao agree.
	posicaoEdicao = tblItem.getSelectedRow();
	// editCellAt(-1, -1) first stops any cell edit in progress and then refuses the invalid cell,
	// so no editor stays open on the row that is about to be removed or restored.
	tblItem.editCellAt(-1, -1);

	// In INSERCAO or NAVEGACAO the row is treated as new and is deleted outright.
	if (statusGrid != StatusGrid.ALTERACAO) {
	    dadosItem.removeRow(posicaoEdicao);
	} else {
	    // linhaAntiga must be set before this branch runs; its cells are copied back into the row
	    // position by position.
	    EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);

	    /* Retorna aos valores antigos */
	    for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
		row.setCellData(i, linhaAntiga.getCell(i).getData());
	    }
	    dadosItem.fireTableDataChanged();

	    // After restoring, the row goes back to read-only with default colours, and only that row
	    // is repainted.
	    row.setRowEditable(false);
	    row.setRowBackground(null);
	    row.setRowForeground(null);
	    dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
	}
    }

    private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt) {
	// a tabela so existe depois da primeira insercao
	if (tblItem == null)
	    return;

	posicaoEdicao = tblItem.getSelectedRow();

	// cancelarItem reads the selection again and uses it as a row index, so it runs only when a
	// row is selected.
	if (posicaoEdicao != -1)
	    cancelarItem(true);

    }

    /**
     * Metodo para alterar o modo do grid
     * 
     * @param statusGrid
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {

	this.statusGrid = statusGrid;

	switch (this.statusGrid) {
	case INSERCAO:

	    break;
	case NAVEGACAO:

	    break;
	}
    }

    /**
     * Unlike preencherItem, this appends no row. The search callback and the lookup write into
     * whatever row posicaoEdicao points at, and a failed lookup cancels the selected row.
     */
    private void btnAdicionarMouseClicked(java.awt.event.MouseEvent evt) {

	if (inicioItem == true)
	    iniciarTabela();

	pesquisarPatrimonio(); // chamada do metodo pesquisar patrimonio

	inicioItem = false;

    }

    private void btnAdicionarActionPerformed(java.awt.event.ActionEvent evt) { // evento ao clicar no botao

	preencherItem(); // chama o metodo preencher item

    }

    /**
     * Método para iniciar a tabela de itens
     * Obs.: Sempre deverá ser chamado antes de começar a inserir novas linhas
     */
    private void iniciarTabela() { // metodo para tratar as tabelas

	// statusGrid is null before this first call, so the mode is set here to NAVEGACAO.
	alterarStatusGrid(StatusGrid.NAVEGACAO);
	// Each call replaces both the table and its model, so any rows already in the grid are
	// discarded; inicioItem limits this to the first add.
	tblItem = new JTable();
	tblItem.setFont(new Font("Dialog", 0, 11));
	scrlItem.setViewportView(tblItem);

	dadosItem = new EddyTableModel();

	// The three editor fields are single instance fields, so each column reuses the same editor
	// component for all of its rows.
	edtPlaca.setFont(new Font("Dialog", 0, 11));
	edtNome.setFont(new Font("Dialog", 0, 11));
	edtSetorO.setFont(new Font("Dialog", 0, 11));

	/* ============ Populando as colunas da tabela ============== */

	// coluna placa
	EddyTableModel.Column c = new EddyTableModel.Column();
	c.setColumn("Placa");
	c.setAlign(4);
	c.setDataType(Types.NUMERIC);
	dadosItem.addColumn(c);

	// coluna nome material
	c = new EddyTableModel.Column();
	c.setColumn("Bem Patrimonial");
	c.setAlign(2);
	c.setDataType(Types.VARCHAR);
	dadosItem.addColumn(c);

	// coluna setor origem
	c = new EddyTableModel.Column();
	c.setColumn("Setor Origem");
	c.setAlign(2);
	c.setDataType(Types.VARCHAR);
	dadosItem.addColumn(c);

	tblItem.setModel(dadosItem);

	tblItem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());

	// Widths are matched to columns by index, so the array needs one entry per column added above:
	// 80 for Placa, 250 for the name and 200 for the sector.
	int[] tamanhoColunas = { 80, 250, 200 };
	for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
	    tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
	}

	tblItem.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtPlaca));
	tblItem.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtNome));
	tblItem.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtSetorO));

    }

    /**
     * Mutable holder. The anonymous callback can only capture final locals, so it stores the
     * chosen plate in val, and pesquisarPatrimonio reads it after the search dialog returns.
     */
    private class Carregar {
	public String val;
    }

    /**
     * Método para abrir o formulário de pesquisa patrimonio
     */
    private void pesquisarPatrimonio() {

	final Carregar mat = new Carregar();
	DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
	    @Override
	    public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
		if (patrimonio != null) {

		    // Writes go to posicaoEdicao, the row inserirItem just appended, and each cell change
		    // is announced separately so the table repaints it.
		    dadosItem.setValueAt(patrimonio.getPlaca(), posicaoEdicao, 0);
		    // The plate is also kept in mat.val for the database lookup that follows the dialog.
		    mat.val = patrimonio.getPlaca();
		    dadosItem.fireTableCellUpdated(posicaoEdicao, 0);

		    dadosItem.setValueAt(patrimonio.getNome(), posicaoEdicao, 1);
		    dadosItem.fireTableCellUpdated(posicaoEdicao, 1);

		    dadosItem.setValueAt(patrimonio.getNomeSetor(), posicaoEdicao, 2);
		    dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
		}
	    }
	};

	DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque, 0);
	dlg.requestFocus();
	// The lookup below reads mat.val right after setVisible returns, so it sees the chosen plate
	// only if the callback ran before then. Otherwise mat.val is null, literalSql turns it into
	// NULL, and the comparison T.PLACA = NULL matches no row.
	dlg.setVisible(true);

	// The name and sector read from the database overwrite the values the search dialog supplied,
	// so the grid shows what the joins in buscarPatrimonio return for that plate.
	String[] vl = buscarPatrimonio(mat.val);
	/* Verificar se realmente o patrimonio foi encontrado */
	if (vl[1] != "") {

	    dadosItem.setValueAt(vl[1], posicaoEdicao, 1);
	    dadosItem.fireTableCellUpdated(posicaoEdicao, 1);

	    dadosItem.setValueAt(vl[2], posicaoEdicao, 2);
	    dadosItem.fireTableCellUpdated(posicaoEdicao, 2);

	} else {

	    // With no match the pending row is removed. After inserirItem statusGrid is INSERCAO, so
	    // cancelarItem takes its delete branch.
	    cancelarItem(true);
	}

    }

    /**
     * Método para buscar o patrimonio pela placa retornada a partir do formulario
     * de pesquisa
     * 
     * @param id (placa)
     * @return
     */
    private String[] buscarPatrimonio(String id) {

	String sql, out[];
	out = new String[3];

	// A plate counts as found only when it is active (ATIVO = 'A') and has a sector and a
	// stock-balance row for its material in the same stock; if any join fails there is no row.
	sql = "SELECT T.PLACA, M.NOME, S.NOME/*, T.CONSERVACAO*/ FROM PATRIMONIO_TOMBAMENTO T " +

		" INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL " +
		" INNER JOIN ESTOQUE_SALDO SA ON SA.ID_MATERIAL = M.ID_MATERIAL " +
		" AND SA.ID_ESTOQUE = T.ID_ESTOQUE " +
		" INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR " +

		" WHERE T.PLACA = " + literalSql(id) + " AND T.ATIVO = 'A'";

	Vector tb = acesso.getMatrizPura(sql);

	// The result always has three entries, so callers can index 1 and 2 without a size check. Only
	// the first row is read when the balance join yields several, and no match fills all three
	// entries with empty strings.
	if (tb.size() > 0) {
	    out[0] = Util.extrairStr(((Object[]) tb.get(0))[0]);
	    out[1] = Util.extrairStr(((Object[]) tb.get(0))[1]);
	    out[2] = Util.extrairStr(((Object[]) tb.get(0))[2]);
	} else {
	    out[0] = "";
	    out[1] = "";
	    out[2] = "";
	}

	return out;
    }

    /**
     * Renders a value as an SQL literal. null becomes NULL, numbers are written bare, and anything
     * else is quoted with embedded quotes doubled: 12 gives 12, and d'agua gives 'd''agua'.
     */
    private static String literalSql(Object valor) {
	if (valor == null)
	    return "NULL";
	if (valor instanceof Number)
	    return valor.toString();
	return "'" + valor.toString().replace("'", "''") + "'";
    }

    /**
     * 
     * Método para inserir item no grid
     * 
     * @param forcado (Teste para saber se o item deve ser inserido ou não
     *                Obs.: Pode ser chamado para que forçe uma inserção. Mas
     *                sempre na hora de tratar este caso, deve-se chamar o
     *                lblInserir e btnAdicionar*/
    private void inserirItem(boolean forcado) {

	if (!forcado) // se for falso sai do metodo
	    return;

	EddyTableModel.Row row = dadosItem.addRow(); // adiciona nova linha

	// montando a linha para cadastrar
	posicaoEdicao = dadosItem.getRowCount() - 1;
	// The new row is appended last, so its index is rowCount - 1; with two rows already present
	// posicaoEdicao becomes 2, and that is the row the search callback later fills.
	dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);

	row.setRowForeground(Color.BLACK);

	// ancorando a edicao
	tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
	// The selection set just above is what cancelarItem later reads to find this row, so it must
	// stay on the new row until the search finishes.
	tblItem.setEditingRow(posicaoEdicao);

	// Entering INSERCAO makes a later cancel delete this row instead of restoring it.
	alterarStatusGrid(StatusGrid.INSERCAO);
	tblItem.setColumnSelectionInterval(0, 0);

	// habilitar botao remover
	lblCancelar.setEnabled(true);
    }

    /**
     * Builds one IN list from column 0 of every grid row. The plates come from the search as
     * strings, so 10 and 20 give where t.placa in ('10','20'). The list is combined with joins on
     * material, sector, supplier, AUDESP group and stock and handed to RptLivro. The dialog is
     * disposed only after the report call returns.
     */
    private void ok(Boolean visualizar) {

	String sql, campos, campos_ini, tabelas, tabelas_ini, where_placa = "where t.placa in (";

	// tblItem is null until the first add, so this check also covers a dialog where nothing was
	// ever added; in both cases the user only gets a warning.
	if (tblItem != null && tblItem.getRowCount() != 0) {

	    for (int i = 0; i < tblItem.getRowCount(); i++) {

		EddyTableModel.Row row = dadosItem.getRow(i);

		if (i == 0)
		    where_placa += literalSql(row.getCell(0).getData());
		else
		    where_placa += "," + literalSql(row.getCell(0).getData());

	    }

	    // fechando o parenteses do array de placas
	    where_placa += ")";

	    campos = "T.PLACA, T.ID_MATERIAL, T.MARCA, " + "T.ID_GRUPO_AUDESP, "
		    + " T.ID_SETOR, T.ID_FORNECEDOR, T.DOCUMENTO, " + "T.DT_AQUISICAO, "
		    + " T.MEDIDA, T.CONSERVACAO, T.AQUISICAO, " + "T.COR, T.ID_EMPENHO, "
		    + " T.VALOR_ATUAL, M.NOME AS MATERIAL, " + "S.NOME AS SETOR, " + "F.NOME AS FORNECEDOR, "
		    + " GA.NOME AS SUBGRUPO, " + "E.NOME AS ESTOQUE, " + "T.ID_ESTOQUE, " + "T.MATRICULA ";

	    campos_ini = " SELECT ";

	    // These are inner joins, so a selected plate with no supplier in the same ID_ORGAO, no
	    // AUDESP group or no stock row is left out of the report.
	    tabelas = "PATRIMONIO_TOMBAMENTO T " + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
		    + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
		    + " INNER JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND "
		    + " F.ID_ORGAO = T.ID_ORGAO "
		    + " INNER JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
		    + " INNER JOIN ESTOQUE E ON E.ID_ESTOQUE = T.ID_ESTOQUE ";

	    tabelas_ini = " FROM ";

	    /* Montando SQL para ser executada no rpt livro */

	    sql = campos_ini + campos + tabelas_ini + tabelas + where_placa;

	    System.out.println(sql);

	    String titulo = "LISTAGEM DE BENS PATRIMONIAIS POR PLACAS SELECIONADAS";

	    RptLivro rpt = new RptLivro(acesso, visualizar, titulo, null, sql, "", this, false);

	    rpt.exibirRelatorio();

	    fechar();

	} else {
	    // imprimir mensagem de alerta
	    Util.mensagemAlerta("Selecione itens para impressão!");
	}
    }

    private class EventoF3 extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	}
    }
    private class EventoF4 extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	}
    }
    private class EventoF5 extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	    fechar();
	}
    }

    private class EventoF6 extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	    ok(false);
	}
    }
    private class EventoF12 extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	}
    }
    /**
     * Makes Enter act like Tab: focus moves on from any component whose class is not exactly
     * JButton, while a plain JButton keeps the focus.
     */
    private class EventoENTER extends AbstractAction {
	@Override
	public void actionPerformed(ActionEvent e) {
	    Component c = getFocusOwner();
	    if (c.getClass() != JButton.class) {
		c.transferFocus();
	    }
	}
    }

    /**
     * F-key hooks that mirror the buttons: F5 closes the dialog and F6 prints.
     */
    protected void eventoF5() {
	fechar();
    }

    protected void eventoF6() {
	ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
	ok(true);
    }

    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();

    /**
     * Binds F3 to F6, F12 and Enter on pnlCorpo with WHEN_IN_FOCUSED_WINDOW, so they fire wherever
     * focus is inside the dialog. F3, F4 and F12 map to actions with empty bodies, and F7 has no
     * binding here.
     */
    private void configurarAtalhos() {
	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
	pnlCorpo.getActionMap().put("F3", evF3);
	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
	pnlCorpo.getActionMap().put("F4", evF4);
	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
	pnlCorpo.getActionMap().put("F5", evF5);
	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
	pnlCorpo.getActionMap().put("F6", evF6);
	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
	pnlCorpo.getActionMap().put("F12", evF12);

	pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
	pnlCorpo.getActionMap().put("ENTER", evENTER);
    }

    private boolean grupo_encontrado = false;

    /**
     * Every close path, including the one after a report, ends here in dispose.
     */
    private void fechar() {
	dispose();
    }

    /**
     * Checks that some row is selected but removes at posicaoEdicao, so it relies on the two
     * matching. The same index is also removed from chaveValorItem, which must hold one entry per
     * grid row.
     */
    private void removerItem() {
	if (tblItem.getSelectedRow() == -1) {
	    Util.mensagemAlerta("Selecione um item!");
	    return;
	}
	chaveValorItem.remove(posicaoEdicao);
	dadosItem.removeRow(posicaoEdicao);
	dadosItem.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);
    }

    private Acesso acesso;
    private int n_tent = 0;
    private boolean inicioItem = true; // pois o inicio para itens deverá ocorrer somente nesta instancia, outros métodos verifica esta propriedade

    private boolean itemSalvo = true; // verificar se os itens foram salvo... true -> salvo false -> não salvo

    private JTable tblItem;
    private EddyTableModel dadosItem;
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtNome = new JTextField();
    private final JTextField edtSetorO = new JTextField();

    /**
     * Index of the row being edited; it stays -1 until inserirItem or cancelarItem sets it.
     */
    private int posicaoEdicao = -1;
    private EddyTableModel.Row linhaAntiga;
    /**
     * Kept parallel to the grid rows by index; removerItem deletes from both at the same position.
     */
    private Vector chaveValorItem = new Vector();

    private StatusGrid statusGrid;

    /**
     * Builds the UI: chains to the parentless modal constructor, creates the components and keeps
     * the Acesso used by the plate lookup and the report.
     */
    public DlgRptBensSelecionados(Acesso acesso) {
	this(null, true);
	initComponents();
	this.acesso = acesso;
	this.tipo = tipo;
    }

    private String tipo;
    private String anula;
}
