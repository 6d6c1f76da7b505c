package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.Util;
import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.CorTabela;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Types;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class IncorporaManualCad extends ModeloCadastro {

    // TABELA KIT
    private EddyTableModel eddyModelKit;
    private final EddyFormattedTextField edtSequencia = new EddyFormattedTextField();
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtDescricao = new JTextField();

    private Acesso acesso;

    private StatusGrid statusGrid;
    private int posicaoEdicao;
    private EddyTableModel.Row linhaAntiga;

    CampoValor campoId_chave;

    private void pesquisarPlaca() {
        DlgBuscaPatrimonio.Callback callback = new DlgBuscaPatrimonio.Callback() {
            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    // The chosen bem goes into the row under edit: its placa in column 1 and its
                    // name in column 2.
                    eddyModelKit.setValueAt(Util.parseSqlInt(patrimonio.getPlaca()), posicaoEdicao, 1);
                    eddyModelKit.setValueAt(patrimonio.getNome().trim(), posicaoEdicao, 2);
                }
            }
        };

        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback,
                Global.Orgao.id,
                Global.id_estoque,
                0);
        dlg.requestFocus();
        dlg.setVisible(true);
    }

    /**
     * INSERCAO means a new unsaved row, ALTERACAO means an existing row being edited, and
     * NAVEGACAO means no pending edit.
     */
    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    private void inserirItem() {
        inserirItem(false);
    }

    private void inserirItem(boolean forcado) {

        // A pending insert or edit is discarded before a new row is started.
        if (statusGrid != StatusGrid.NAVEGACAO) {
            cancelarItem();
        }

        // Adiciona Linha 
        EddyTableModel.Row row = eddyModelKit.addRow();
        // The new row is always appended, so its index is the last one.
        posicaoEdicao = eddyModelKit.getRowCount() - 1;

        eddyModelKit.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);
        row.setRowEditable(true);

        tblKit.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);
        tblKit.setEditingRow(posicaoEdicao);

        alterarStatusGrid(StatusGrid.ALTERACAO);
        row.setRowForeground(CorTabela.CorInsercao);

        eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        // The status passes through ALTERACAO and ends as INSERCAO. salvarItem reads this final
        // value to choose INSERT over UPDATE, and cancelarItem reads it to drop the row instead of
        // restoring it.
        alterarStatusGrid(StatusGrid.INSERCAO);

        inserirKitSequencia();

        tblKit.requestFocus();
        tblKit.editCellAt(posicaoEdicao, 1);
    }

    private void inserirKitSequencia() {

        // With a kit already loaded, the new row takes the next sequence after the highest stored
        // one. If the kit holds sequences 1, 2 and 3, the new row gets 4.
        if (txtKit.getText().length() > 0) {
            String sql = "SELECT MAX(SEQUENCIA) FROM PATRIMONIO_KIT K "
                    + "WHERE ID_KIT = " + numeroSql(txtKit.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);

            int seq = 1;
            if (qry.next()) {
                seq = qry.getInt(1) + 1;
            }
            eddyModelKit.setValueAt(seq, posicaoEdicao, 0);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 0);
            eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);

        } else {
            // With no kit yet, a new kit id is taken as the highest id plus one. If ids 1 to 7
            // exist, the kit becomes 8. Its first row is this form's own placa at sequence 1, and
            // all three cells are locked.
            String sql_kit = "SELECT MAX(ID_KIT) FROM PATRIMONIO_KIT K";
            EddyDataSource.Query qry_kit = acesso.newQuery(sql_kit);

            int id_kit = 1;
            if (qry_kit.next()) {
                id_kit = qry_kit.getInt(1) + 1;
            }

            txtKit.setText(Util.extrairStr(id_kit));

            eddyModelKit.setValueAt("1", posicaoEdicao, 0);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 0);
            eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);

            String placa = txtPlaca.getText();
            eddyModelKit.setValueAt(placa, posicaoEdicao, 1);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 1);
            eddyModelKit.getCellAt(posicaoEdicao, 1).setEditable(false);

            String sql = "SELECT M.NOME FROM ESTOQUE_MATERIAL M  "
                    + "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_MATERIAL = M.ID_MATERIAL "
                    + "WHERE ATIVO IN ('A', 'B') AND PLACA = " + numeroSql(placa);

            EddyDataSource.Query qry = acesso.newQuery(sql);

            String nome_placa = "";
            if (qry.next()) {
                nome_placa = qry.getString(1).trim();
            }
            eddyModelKit.setValueAt(nome_placa, posicaoEdicao, 2);
            eddyModelKit.fireTableCellUpdated(posicaoEdicao, 2);
            eddyModelKit.getCellAt(posicaoEdicao, 2).setEditable(false);

        }

    }

    private void alterarItem() {
        if (tblKit.getSelectedRow() != -1) {
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao = tblKit.getSelectedRow());

            // Linha Antiga
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());
            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            // Altera Linha
            row.setRowEditable(true);
            row.setRowForeground(CorTabela.CorAlteracao);
            tblKit.setEditingRow(posicaoEdicao);
            tblKit.requestFocus();

            alterarStatusGrid(StatusGrid.ALTERACAO);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        } else {
            JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void salvarItem() {

        try {
            // The active editor must be stopped first so the typed placa reaches the model before
            // it is read. When nothing is being edited, getCellEditor returns null, and the
            // resulting exception is ignored on purpose.
            tblKit.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        // A bem that is active in another kit blocks the save, and the row stays in edit mode.
        if (!isUnicoKit()) {
            return;
        }

        String sql = null;

        if (statusGrid == StatusGrid.INSERCAO) {

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            // When no active tombamento has this placa, the id stays 0 and 0 is what gets written.
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            sql = "INSERT INTO PATRIMONIO_KIT (ID_KIT, SEQUENCIA, ID_TOMBAMENTO) VALUES ("
                    + numeroSql(id_kit) + ", "
                    + numeroSql(sequencia) + ", "
                    + id_tombo + ")";
            System.out.println("SQL para inserir kit: " + sql);

        } else if (statusGrid == StatusGrid.ALTERACAO) {

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            // A kit row is identified by kit id plus sequence. Only the tombamento it points to
            // changes.
            sql = "UPDATE PATRIMONIO_KIT SET "
                    + "ID_TOMBAMENTO = " + id_tombo
                    + " WHERE ID_KIT = " + numeroSql(id_kit)
                    + " AND SEQUENCIA = " + numeroSql(sequencia);
            System.out.println("SQL para alterar kit: " + sql);
        }

        // The row returns to navigation whether or not the statement succeeded. Only an error
        // message reports a failure.
        if (!acesso.executarSQL(sql)) {
            Util.erro("Falha ao salvar kit.", acesso.getUltimaMensagem());
        }

        EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);

        row.setRowEditable(false);
        row.setRowBackground(null);
        row.setRowForeground(null);

        eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        alterarStatusGrid(StatusGrid.NAVEGACAO);

    }

    private void cancelarItem() {
        // Calling editCellAt with -1 stops any editor that is open before the row is removed or
        // restored.
        tblKit.editCellAt(-1, -1);

        // In INSERCAO or NAVEGACAO, the row at posicaoEdicao is removed. Only ALTERACAO restores
        // the saved copy.
        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelKit.removeRow(posicaoEdicao);

        } else {
            // Cancela Alteração 
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            eddyModelKit.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowForeground(null);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }

        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }

    private void removerItem() {

        // The database delete runs only while no row is being inserted or edited.
        if (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) {

            String[] opcoes = new String[]{"Sim", "Não"};
            // Mostra mensagem ao usuário 
            if (JOptionPane.showOptionDialog(
                    this, // Janela atual
                    "Deseja remover o Bem Patrimonial do kit selecionado?", // mensagem exibida
                    "Confirmação", // título da mensagem 
                    JOptionPane.YES_NO_OPTION, // Tipos de opções 
                    JOptionPane.QUESTION_MESSAGE, // tipo de mensagem 
                    null, // Ícone padrão 
                    opcoes, // opções a serem mostradas ao usuário
                    opcoes[0] // opção a ser marcada como selecionada 
            ) != 0) {
                return; // Usuário selecionou Não ou encerrou pelo [x]
            }

            String id_kit = txtKit.getText();
            String sequencia = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 0));
            String placa = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 1));

            String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                    + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
            int id_tombo = 0;
            if (qry_tombo.next()) {
                id_tombo = qry_tombo.getInt("ID_TOMBAMENTO");
            }

            // The delete must match kit, sequence and the active tombamento of the placa. If no
            // active tombamento has that placa, the id is 0.
            String sql = "DELETE FROM PATRIMONIO_KIT WHERE "
                    + "ID_KIT = " + numeroSql(id_kit)
                    + " AND SEQUENCIA = " + numeroSql(sequencia)
                    + " AND ID_TOMBAMENTO = " + id_tombo;
            System.out.println("SQL para remover kit: " + sql);

            if (!acesso.executarSQL(sql)) {
                Util.erro("Falha ao remover item do kit.", acesso.getUltimaMensagem());
            }

        }

        tblKit.editCellAt(-1, -1);

        if (statusGrid != StatusGrid.ALTERACAO) {
            eddyModelKit.removeRow(posicaoEdicao);

        } else {
            // Cancela Alteração 
            EddyTableModel.Row row = eddyModelKit.getRow(posicaoEdicao);

            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }

            eddyModelKit.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);
            eddyModelKit.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }

        alterarStatusGrid(StatusGrid.NAVEGACAO);

        // An emptied kit gets a fresh row right away.
        if (eddyModelKit.getRowCount() == 0) {
            inserirItem(true);
        }

        // The grid is reloaded from the database, so it shows what is actually stored after the
        // removal.
        preencherTabelaKit();
    }

    private void alterarStatusGrid(StatusGrid statusGrid) {

        this.statusGrid = statusGrid;

        // INSERCAO has no break and falls through into ALTERACAO, which sets the same five labels.
        // Both editing states therefore enable only Salvar and Cancelar.
        switch (statusGrid) {

            case INSERCAO:
                labInserir.setEnabled(false);
                labAlterar.setEnabled(false);
                labSalvar.setEnabled(true);
                labCancelar.setEnabled(true);
                labRemover.setEnabled(false);

            case ALTERACAO:
                labInserir.setEnabled(false);
                labAlterar.setEnabled(false);
                labSalvar.setEnabled(true);
                labCancelar.setEnabled(true);
                labRemover.setEnabled(false);
                break;

            case NAVEGACAO:
                labInserir.setEnabled(true);
                labAlterar.setEnabled(true);
                labSalvar.setEnabled(false);
                labCancelar.setEnabled(false);
                labRemover.setEnabled(true);
                break;

            default:
                break;
        }
    }

    private void iniciarTabelaKit() {
        eddyModelKit = new EddyTableModel();
        alterarStatusGrid(StatusGrid.NAVEGACAO);

        edtSequencia.setFont(new Font("Dialog", 0, 11));
        edtPlaca.setFont(new Font("Dialog", 0, 11));
        edtDescricao.setFont(new Font("Dialog", 0, 11));

        // Cria o eddyModelKit conectado à tblKit
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Sequência");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelKit.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Placa");
        c.setAlign(JLabel.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelKit.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Nome do Bem Patrimonial");
        c.setAlign(JLabel.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelKit.addColumn(c);

        tblKit.setModel(eddyModelKit);

        // Atribui CellRender às colunas
        int[] tamanhoColunas = new int[]{70, 120, 400};
        for (int i = 0; i < tblKit.getColumnModel().getColumnCount(); i++) {
            tblKit.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblKit.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        // Atribui Editores às colunas 
        tblKit.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(edtSequencia));
        tblKit.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(edtPlaca));
        tblKit.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(edtDescricao));

        instalarListenersEditores();

        preencherTabelaKit();

        // Sequence and description are filled by code, so only the placa editor takes typing.
        edtSequencia.setEnabled(false);
        edtDescricao.setEnabled(false);
    }

    private void preencherTabelaKit() {
        eddyModelKit.clearRows(true);

        // Without a placa, the grid is left empty after the clear.
        if (this.txtPlaca.getText().length() > 0) {

            // LOCALIZA KIT PARA EXIBIR NA TABELA
            String sql_loc_kit = "SELECT ID_KIT FROM PATRIMONIO_KIT "
                    + " WHERE ID_TOMBAMENTO = " + this.campoId_chave.getValor();
            EddyDataSource.Query qry_loc_kit = acesso.newQuery(sql_loc_kit);

            // Only the first kit found for the current tombamento is shown. When none is found,
            // the grid stays empty and txtKit keeps its value.
            if (qry_loc_kit.next()) {
                String sql
                        = " SELECT K.ID_KIT, K.SEQUENCIA, T.PLACA, M.NOME "
                        + " FROM PATRIMONIO_KIT K "
                        + " LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = K.ID_TOMBAMENTO "
                        + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                        + " WHERE K.ID_KIT = " + qry_loc_kit.getInt("ID_KIT");

                String sql_order = " ORDER BY K.SEQUENCIA ";
                System.out.println(sql + sql_order);

                EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);
                while (qry.next()) {

                    EddyTableModel.Row r = eddyModelKit.addRow();
                    // Every row carries the same kit id, so the field ends up holding the loaded
                    // kit.
                    this.txtKit.setText(qry.getString("ID_KIT"));

                    r.setCellData(0, qry.getInt("SEQUENCIA"));
                    r.setCellData(1, qry.getInt("PLACA"));
                    r.setCellData(2, qry.getString("NOME").trim());
                }

                eddyModelKit.fireTableDataChanged();
                // The status is set directly, so the link labels keep whatever state they already
                // had.
                this.statusGrid = StatusGrid.NAVEGACAO;
            }

        }

    }

    private void instalarListenersEditores() {

        DefaultCellEditor ed_seq = (DefaultCellEditor) tblKit.getColumnModel().getColumn(0).getCellEditor();
        ed_seq.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                EddyTableModel.Row r = eddyModelKit.getRow(posicaoEdicao);
                // After its first edit stops, the sequence cell can no longer be edited.
                eddyModelKit.getCellAt(posicaoEdicao, 0).setEditable(false);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        DefaultCellEditor ed_bem = (DefaultCellEditor) tblKit.getColumnModel().getColumn(1).getCellEditor();
        ed_bem.addCellEditorListener(new CellEditorListener() {
            // When editing of a placa stops, the name column is refilled. It is left blank when
            // the placa is empty or not found among tombamentos marked 'A' or 'B'.
            @Override
            public void editingStopped(ChangeEvent e) {
                EddyTableModel.Row r = eddyModelKit.getRow(posicaoEdicao);
                String placa = "";
                String nome_placa = "";
                placa = Util.extrairStr(eddyModelKit.getValueAt(posicaoEdicao, 1));
                if (!placa.equals("")) { // RETORNA NOME DA PLACA CASO CAMPO PLACA TENHA SIDO PREENCHIDO
                    String sql = "SELECT M.NOME FROM ESTOQUE_MATERIAL M  "
                            + "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_MATERIAL = M.ID_MATERIAL "
                            + "WHERE ATIVO IN ('A', 'B') AND PLACA = " + numeroSql(placa);

                    EddyDataSource.Query qry = acesso.newQuery(sql);
                    if (qry.next()) {
                        nome_placa = qry.getString(1).trim();
                    }
                }
                eddyModelKit.setValueAt(nome_placa, posicaoEdicao, 2);
                eddyModelKit.fireTableCellUpdated(posicaoEdicao, 2);
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
            }
        });

        edtDescricao.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });

        tblKit.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                teclaPrecionada(evt);
            }
        });

    }

    private boolean isUnicoKit() {

        // The placa is read from the selected row, which must be the row being saved.
        String placa = Util.extrairStr(eddyModelKit.getValueAt(tblKit.getSelectedRow(), 1));
        String sql_tombo = "SELECT ID_TOMBAMENTO FROM PATRIMONIO_TOMBAMENTO "
                + "WHERE PLACA = " + numeroSql(placa) + " AND ATIVO = 'A'";
        EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);
        if (qry_tombo.next()) {
            // This counts uses of the bem in any kit other than the one in txtKit, so re-saving
            // within the same kit is allowed.
            String sql = "SELECT COUNT(ID_TOMBAMENTO) FROM PATRIMONIO_KIT "
                    + " WHERE ID_TOMBAMENTO =  " + qry_tombo.getInt("ID_TOMBAMENTO") + " AND ID_KIT <> " + numeroSql(this.txtKit.getText());

            EddyDataSource.Query qry = acesso.newQuery(sql);

            if (qry.next()) {
                if (qry.getInt(1) > 0) {
                    Util.mensagemAlerta("Bem Patrimonial já cadastrado para outro Kit. Verifique!");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Every value spliced into this form's SQL passes through here, so the text is only ever
     * digits (with an optional minus sign) or the word NULL. For example, " 42 " becomes "42",
     * while "4a" or an empty field becomes NULL. In SQL, a comparison with NULL matches no rows.
     */
    private static String numeroSql(String valor) {
        if (valor == null) {
            return "NULL";
        }
        try {
            return String.valueOf(Long.parseLong(valor.trim()));
        } catch (NumberFormatException e) {
            return "NULL";
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public EddyLinkLabel labAlterar;
    public EddyLinkLabel labCancelar;
    public EddyLinkLabel labInserir;
    public EddyLinkLabel labRemover;
    public EddyLinkLabel labSalvar;
    private JTable tblKit;
    private JTextField txtKit;
    private JTextField txtPlaca;
    // End of variables declaration//GEN-END:variables
}
