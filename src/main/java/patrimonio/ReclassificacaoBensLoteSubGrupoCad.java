/*
 * Records reclassifications of patrimony items into a target subgroup: the header picks the
 * destination in PATRIMONIO_GRUPO_AUDESP by code or name prefix, date and responsible come
 * prefilled, and a three-column grid lists items by placa. Label clicks and keys reach
 * inserirItem, alterarItem, cancelarItem, removerItem and the save methods through ModeloTeclas;
 * these share posicaoEdicao, statusGrid and chaveValorItem, the key vector kept in step with grid
 * rows. Each written row inserts or updates PATRIMONIO_RECLASSIFICACAO and repoints the
 * tombamento's group on getTransacao(), which salvarRegistro commits and cancelar rolls back.
 * Opened read-only, the form loads one stored reclassification and locks its fields.
 */
package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.Util;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.ModeloTeclas;
import eddydata.modelo.tabela.StatusTabela;
import eddydata.sql.CampoValor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Form panel built on ModeloCadastro: iniciarCadastro registers PATRIMONIO_RECLASSIFICACAO with
 * ID_RECLASSIFICACAO as key and pnlCentro as container, while the grid rows are written by this
 * class's own SQL statements rather than through the base class. The component names set in
 * initComponents (RESPONSAVEL, DATA, ID_SUBGRUPO_DEPOIS, OBSERVACAO) match columns of that table.
 */
public class ReclassificacaoBensLoteSubGrupoCad extends ModeloCadastro {

    private int ult_sub_grupoA = -1;

    /**
     * Enter in the name field moves focus on; leaving the field is what triggers the name search
     * in txtSubGrupoFocusLost.
     */
    private void txtSubGrupoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }
    /**
     * Last subgroup name text that was searched or filled in; txtSubGrupoFocusLost compares
     * against it so tabbing through an unchanged name does not query or pop up the picker again,
     * and txtCodSubGrupoFocusLost updates it after a successful code lookup.
     */
    private String ult_setor_str = "";
    /**
     * Searches when the text changed or is empty. Example: typing MOV and leaving searches once;
     * leaving again with MOV does nothing. An empty field always searches, and since
     * buscarSubGrupo_ builds the pattern as the name plus %, the empty pattern matches every
     * subgroup, so with more than one row the picker lists them all.
     */
    private void txtSubGrupoFocusLost(java.awt.event.FocusEvent evt) {
        if (txtSubGrupo.getText().length() == 0 || !txtSubGrupo.getText().equals(ult_setor_str)) {
            ult_setor_str = txtSubGrupo.getText();
            buscarSubGrupo(txtSubGrupo.getText());
        }
    }

    /**
     * Enter on the code field moves to the next component, and the focus loss that follows fires
     * the code lookup in txtCodSubGrupoFocusLost.
     */
    private void txtCodSubGrupoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Last subgroup code looked up; it starts at -1 so the first focus loss runs a query, and
     * buscarSubGrupo(String) also sets it so a code filled in from the name picker is not looked
     * up a second time.
     */
    private int ult_subgrupo = -1;
    /**
     * Looks up only when the parsed code differs from ult_subgrupo. A hit fills the name and
     * copies it into ult_setor_str so leaving the name field afterwards does not search again; a
     * miss clears both fields. Example: code 15 typed after a previous 12 queries once; leaving
     * the field again with 15 skips the query.
     */
    private void txtCodSubGrupoFocusLost(java.awt.event.FocusEvent evt) {
        int subgrupo_ = (int)Util.tentarExtrairDouble(txtCodSubGrupo.getText());
        if (ult_subgrupo != subgrupo_) {
            ult_subgrupo = subgrupo_;
            String subgrupo = buscarSubGrupo(subgrupo_);
            if(subgrupo!=null){
                txtSubGrupo.setText(subgrupo);
                ult_setor_str = subgrupo;
            }else{
                txtCodSubGrupo.setText("");
                txtSubGrupo.setText("");
            }
        }
    }

    /**
     * Enter moves focus on, like the other header fields, through proximoFoco.
     */
    private void txtResponsavelKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
}
    private String ult_setorA_str = "";
    
    /**
     * Set to insercao by iniciarCadastro when no key is given and by novoRegistro; otherwise it
     * stays null.
     */
    private ModeloCadastro.TipoOperacao operacao;
    /**
     * Invoked by fechar after the base class closes the form, letting the opener react once the
     * form is gone; null means nothing is notified.
     */
    private Callback callback;
    private Acesso acesso;
    /**
     * ID_SUBGRUPO_ANTERIOR of the loaded reclassification, read in carregarInformacoes and used
     * there to fetch that group's name.
     */
    private String subgrupoAntigo;
    /**
     * Holds the NOME of the previous group fetched in carregarInformacoes; it is written into grid
     * column 2 of the single loaded row.
     */
    private String idSubGrupo;

    private void txtDataKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    private void jtaObservacaoKeyPressed(java.awt.event.KeyEvent evt) {
        proximoFoco(evt.getKeyChar());
    }

    /**
     * Whenever the observation area loses focus, focus is requested back on the subgroup code
     * field, so tabbing out of the area ends on the first header field.
     */
    private void jtaObservacaoFocusLost(java.awt.event.FocusEvent evt) {
        txtCodSubGrupo.requestFocus();
    }

    /**
     * The area's bounds are relative to its viewport, so only the second call, with the scroll
     * pane's bounds, uses pnlCentro coordinates and brings the whole observation box into view.
     */
    private void jtaObservacaoFocusGained(java.awt.event.FocusEvent evt) {
        pnlCentro.scrollRectToVisible(jtaObservacao.getBounds());
        pnlCentro.scrollRectToVisible(scpObservacao.getBounds());
    }

    /**
     * Focus arriving on the panel itself is passed to the subgroup code field, the first input of
     * the form.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        txtCodSubGrupo.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Rolls back everything written since the last commit and closes; see cancelar.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        cancelar();
}//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Label clicks go through modeloTeclas so mouse and keyboard share the same overrides set in
     * iniciarTabela, including the label enabling done in its setStatusTabela.
     */
    private void lblRemoverMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblRemoverMouseClicked
        modeloTeclas.invocarRemover();
}//GEN-LAST:event_lblRemoverMouseClicked

    private void lblCancelarMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblCancelarMouseClicked
            modeloTeclas.invocarCancelar();
}//GEN-LAST:event_lblCancelarMouseClicked

    /**
     * qtdeItens counts grid saves and is the loop bound of salvarItens and salvarItem. The key
     * model's save action is the salvar override, which calls salvarItens(false) and so writes
     * nothing; rows reach the database when salvarRegistro calls salvarItens(true). Example:
     * saving two rows from the label gives qtdeItens 2, so rows 0 and 1 are written.
     */
    private void lblSalvarMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblSalvarMouseClicked
        qtdeItens++;
        modeloTeclas.invocarSalvar();
    }//GEN-LAST:event_lblSalvarMouseClicked

    private void lblAlterarMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAlterarMouseClicked
        modeloTeclas.invocarAlterar();
}//GEN-LAST:event_lblAlterarMouseClicked

    private void lblInserirMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblInserirMouseClicked
        modeloTeclas.invocarInserir();
}//GEN-LAST:event_lblInserirMouseClicked

    /**
     * Save and New: commits and then resets the form for another reclassification instead of
     * closing.
     */
    private void btnSalvarNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarNovoActionPerformed
        salvarRegistro(true);
    }//GEN-LAST:event_btnSalvarNovoActionPerformed

    /**
     * Save and Close: commits and closes, which also fires the callback.
     */
    private void btnSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalvarActionPerformed
        salvarRegistro(false);
    }//GEN-LAST:event_btnSalvarActionPerformed

    /**
     * Runs from eventoF9. Header checks run in order and stop at the first failure: subgroup code,
     * valid date, responsible present, responsible at least 15 characters; a 12-character name
     * fails only the last check. Since txtResponsavel is filled from the user name and locked,
     * that last check depends on the user name's length.
     */
    private void preencherItem() {
        if (txtCodSubGrupo.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o subgrupo para reclassificação!");
        } else if (!Util.isDate(txtData.getText())) {
            Util.mensagemAlerta("Selecione uma data válida para reclassificação!");
        } else if (txtResponsavel.getText().length() == 0) {
            Util.mensagemAlerta("Selecione um responsável para reclassificação!");
        } else if (txtResponsavel.getText().length() > 0 && txtResponsavel.getText().length() < 15) {
            Util.mensagemAlerta("É necessário, no mínimo, 15 caracteres para o responsável!");
        } else {            
            // On the first successful call the grid is rebuilt by iniciarTabela, which replaces
            // the model and drops any rows shown before.
            if (inicioItem) {
                iniciarTabela();
            }
            // itemSalvo starts true and is set again after each database write, so a new row is
            // added only after the previous one was saved; a second F9 without saving reuses the
            // row at posicaoEdicao and the search overwrites it.
            if (itemSalvo) {
                inserirItem(true); 
            }     
            // Opens the search dialog that fills the row at posicaoEdicao; the flags are cleared
            // only after it returns.
            pesquisarPatrimonio();
            
            inicioItem = false;
            itemSalvo = false;
        } 
    }
    
    /**
     * Checked by inserirItem, alterarItem, removerItem and the save methods, which then return the
     * current table status without changing anything.
     */
    private boolean somenteLeitura = false;
    /**
     * Handles returned by addCampoInterno in iniciarCadastro for the ID_RECLASSIFICACAO and
     * ID_TOMBAMENTO columns.
     */
    CampoValor campoId_chave;
    CampoValor campoId_tombo;

    /**
     * Shows the message with a read-only suffix and sets the flag. Unlike the constructor path, it
     * does not lock the header fields; only the grid and save methods consult the flag.
     */
    public void setSomenteLeitura(String msg) {
        JOptionPane.showMessageDialog(this, msg + " Modo somente-leitura.", "Informação", JOptionPane.INFORMATION_MESSAGE);
        somenteLeitura = true;
    }
 
    /**
     * initComponents must run first because every later step uses its components, and
     * iniciarTabela creates dadosItem before carregarInformacoes writes the loaded row into it. A
     * null key array means a new record; in read-only mode carregarInformacoes reads
     * valorChavePrimaria[0], so a key is required there.
     */
    public ReclassificacaoBensLoteSubGrupoCad(Acesso acesso, String[] valorChavePrimaria, boolean apenas_visualizar) {
        super(acesso);
        this.acesso = acesso;
        somenteLeitura = apenas_visualizar;
        initComponents();
        
        // The message label in the title strip starts hidden.
        lblMsg.setVisible(false);
        this.txtData.setText(getDataAtual());
        // Responsible and date come from the logged user, upper-cased, and from the current day,
        // and both fields are made non-editable.
        txtResponsavel.setText(Global.Usuario.nome.toUpperCase());
        txtResponsavel.setEditable(false);
        txtData.setEditable(false);
        iniciarTabela();
        iniciarCadastro(valorChavePrimaria);
        
        if (somenteLeitura) {
            carregarInformacoes(valorChavePrimaria);
            txtCodSubGrupo.setEditable(false);
            txtData.setEditable(false);
            txtResponsavel.setEditable(false);
            txtSubGrupo.setEditable(false);
            jtaObservacao.setEditable(false);
        }
        
    }

    /**
     * Formats the current day as dd/MM/yyyy, the same layout as the ##/##/#### mask set on
     * txtData.
     */
    private String getDataAtual() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");        
        Date date = new Date();       
        return dateFormat.format(date);
    }
    
    /**
     * Loads one reclassification for viewing. The join reaches PATRIMONIO_GRUPO_AUDESP through the
     * tombamento's current ID_GRUPO_AUDESP, so the header shows the item's present group code and
     * name; a second query resolves ID_SUBGRUPO_ANTERIOR to the previous group's name. Only the
     * first result row is used, and any exception is printed and swallowed, leaving whatever
     * fields were already set.
     */
    private void carregarInformacoes(String[] valorChavePrimaria) { 
        String sql = "SELECT PR.ID_SUBGRUPO_DEPOIS, PR.RESPONSAVEL, PR.DATA, PR.OBSERVACAO, \n" +
        "PGA.NOME, PGA.ID_AUDESP, PR.ID_SUBGRUPO_ANTERIOR, T.PLACA, M.NOME AS MATERIAL\n" +
        "FROM PATRIMONIO_RECLASSIFICACAO PR \n" +
        "INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = PR.ID_TOMBAMENTO\n" +
        "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP\n" +
        "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL\n" +
                "WHERE PR.ID_RECLASSIFICACAO = " + valorChavePrimaria[0];
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                txtCodSubGrupo.setText(Util.extrairStr(rs.getInt("ID_AUDESP")));
                txtSubGrupo.setText(rs.getString("NOME"));
                txtData.setText(Util.parseSqlToBrDate(rs.getDate("DATA")));
                txtResponsavel.setText(rs.getString("RESPONSAVEL"));
                jtaObservacao.setText(rs.getString("OBSERVACAO"));
                subgrupoAntigo = rs.getString("ID_SUBGRUPO_ANTERIOR");
                String placa = rs.getString("PLACA");
                String material = rs.getString("MATERIAL");
                
                sql = "SELECT ID_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = " + subgrupoAntigo;
                rs = acesso.createStatement().executeQuery(sql);
                if (rs.next()) {
                    idSubGrupo = rs.getString("NOME");
                }
                                
                // Column 0 must be written first: the model's setValueAt override looks up the
                // placa and overwrites columns 1 and 2 with the current material and group names,
                // so the writes below replace those with the stored material and the previous
                // group name. If the placa has no tombamento with ATIVO 'A' or 'B', the override
                // stores null in column 0.
                dadosItem.addRow();
                dadosItem.setValueAt(placa, 0, 0);
                dadosItem.fireTableCellUpdated(0, 0);
                
                dadosItem.setValueAt(material, 0, 1);
                dadosItem.fireTableCellUpdated(0, 1);
                
                dadosItem.setValueAt(idSubGrupo, 0, 2);
                dadosItem.fireTableCellUpdated(0, 2);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers the target table, its key column and the current key value with the base class,
     * then adds pnlCentro as the container of the form fields. Only when the key array is null is
     * operacao set, marking an insertion.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        super.setTabela("PATRIMONIO_RECLASSIFICACAO");

        super.getChavePrimaria().addCampo("ID_RECLASSIFICACAO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);

        campoId_chave = super.addCampoInterno("ID_RECLASSIFICACAO", Types.INTEGER, null);
        campoId_tombo = super.addCampoInterno("ID_TOMBAMENTO", Types.INTEGER, null);

        super.addContainer(pnlCentro);

        iniciarCases();

        if (valorChavePrimaria == null) {
            operacao = ModeloCadastro.TipoOperacao.insercao;
        }
    }

    /**
     * Upper-cases the whole field text after each key release. The source is cast to JTextField,
     * so the listener must only be attached to text fields; iniciarCases installs it on
     * txtResponsavel.
     */
    private KeyListener maiusculo = new KeyListener() {
        public void keyPressed(final KeyEvent e) {
        }

        public void keyTyped(final KeyEvent e) {
        }

        public void keyReleased(final KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    /**
     * Attaches the upper-case listener; the responsible text is also upper-cased when filled in by
     * the constructor.
     */
    private void iniciarCases() {

        // ------------TEXTFIELDS---------------//
        txtResponsavel.addKeyListener(maiusculo);

    }

    /**
     * Rolls back the form's transaction, discarding the reclassification rows inserted, updated or
     * deleted since the last commit along with the tombamento group changes, then closes. A
     * rollback failure is rethrown unchecked and the form stays open.
     */
    private void cancelar() {
        try {
            getTransacao().rollback();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        fechar();
    }

    /**
     * Entry point of both save buttons. It refuses to continue while row 0 has no placa; items are
     * written only when the grid is in navigation, so a row still being inserted or edited is not
     * written here, although the commit still runs. A failed commit is rethrown unchecked and the
     * form neither resets nor closes.
     */
    protected void salvarRegistro(boolean inserirNovo) {
        if (!podeSalvarItem()) {
            return;
        }
        if (modeloTeclas.getStatusTabela()==StatusTabela.NAVEGACAO) {
            salvarItens(true);                        
        }
        
        try {
            getTransacao().commit();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        
        if (inserirNovo) {
            salvarItens(true);
            novoRegistro();
        } else {
            fechar();
        }
    }

    /**
     * Prepares for another record after a commit: marks insertion, clears the key held by the base
     * class and the fields in pnlCentro, and calls novaTransacao before focusing the code field.
     */
    private void novoRegistro() {
        operacao = ModeloCadastro.TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        novaTransacao();
        txtCodSubGrupo.requestFocus();
    }

    /**
     * Calls the base close first and then the callback, so the callback runs only after the form
     * has been closed; a null callback is skipped.
     */
    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    
    /**
     * Only the Enter character moves focus; it transfers from whichever component owns focus in
     * the top-level ancestor, which must be a Window for the cast to succeed. Other keys are
     * ignored.
     */
    private void proximoFoco(final char tecla) {
        if (tecla == '\n') {
            Component c =
                    ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }
    
      /**
       * Mutable holder: the anonymous search callback can only capture final locals, so it stores
       * the chosen placa in val for pesquisarPatrimonio to read after the dialog.
       */
      private class Carregar {

        public String val;
    }
      
    /**
     * Opens the patrimony search dialog for the row at posicaoEdicao. The callback writes the
     * placa into column 0, which through the model override also refills columns 1 and 2, then
     * writes the dialog's name and subgroup name. The code after setVisible reads mat.val, so it
     * depends on setVisible returning only once the dialog has closed.
     */
    private void pesquisarPatrimonio() {
        final ReclassificacaoBensLoteSubGrupoCad.Carregar mat = new ReclassificacaoBensLoteSubGrupoCad.Carregar();
        DlgBuscaPatrimonio.Callback callback;

        callback = new DlgBuscaPatrimonio.Callback() {

            @Override
            public void acao(DlgBuscaPatrimonio.Patrimonio patrimonio) {
                if (patrimonio != null) {
                    dadosItem.setValueAt(patrimonio.getPlaca(), posicaoEdicao, 0);
                    mat.val = patrimonio.getPlaca();

                    dadosItem.fireTableCellUpdated(posicaoEdicao, 0);

                    dadosItem.setValueAt(patrimonio.getNome(), posicaoEdicao, 1);
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
                    
                    dadosItem.setValueAt(patrimonio.getNomeSubGrupo(), posicaoEdicao, 2);                   
                    dadosItem.fireTableCellUpdated(posicaoEdicao, 2);
                  

                }
            }
        };
        DlgBuscaPatrimonio dlg = new DlgBuscaPatrimonio(acesso.getConexao(), callback, Global.Orgao.id, Global.id_estoque,0);
        dlg.requestFocus();
        dlg.setVisible(true);

        // Queries the chosen placa again; when that returns null the row keeps what the callback
        // wrote, otherwise columns 1 and 2 get the material name and the current group name from
        // the database.
        String[] vl = buscarPatrimonio(mat.val);
        if (vl == null) {
            return;
        }
        
        dadosItem.setValueAt(vl[0], posicaoEdicao, 1);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 1);
        
        
        dadosItem.setValueAt(vl[1], posicaoEdicao, 2);
        dadosItem.fireTableCellUpdated(posicaoEdicao, 2);

    }

    /**
     * Empties the grid before the base class fills the form fields, then records navigation status
     * so the key handlers treat the grid as browsing.
     */
    @Override
    public void inserirValoresCampos() {
        dadosItem.clearRows(false);
        super.inserirValoresCampos();
        alterarStatusGrid(StatusGrid.NAVEGACAO);
    }
    private String grid_sql
            = " SELECT T.PLACA, T.NOME, PGA.NOME, T.ID_TOMBAMENTO "
            + " FROM PATRIMONIO_TOMBAMENTO T "
            + " INNER JOIN PATRIMONIO_GRUPO_AUDESP ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP ";
    /**
     * One key column, so each key array stored in chaveValorItem has length 1.
     */
    private String[] chaveItem = {"ID_RECLASSIFICACAO"};
    /**
     * Grid model whose setValueAt resolves a placa written into column 0; recreated by every
     * iniciarTabela call.
     */
    private EddyTableModel dadosItem;
    private JTable tblItem;
    /**
     * String arrays holding the keys of saved reclassifications, indexed like the grid rows;
     * removerItem and the ALTERACAO branch of the save methods read the key at the row index, and
     * removerItem removes it together with the row.
     */
    private Vector chaveValorItem = new Vector();
    /**
     * Editors for the three columns; alterarItem loads the selected row's values into them.
     */
    private final EddyFormattedTextField edtPlaca = new EddyFormattedTextField();
    private final JTextField edtNome = new JTextField();            
    private final JTextField edtSubGrupoO = new JTextField();
    /**
     * Index of the row being inserted or edited; set by inserirItem and alterarItem and read by
     * the search callback, salvarItem, editarLinha and cancelarItem. It starts at -1, so those
     * methods need an insert or edit first.
     */
    private int posicaoEdicao = -1;
    private StatusGrid statusGrid;
    /**
     * Copy of the row's cell data taken by alterarItem and written back by cancelarItem.
     */
    private EddyTableModel.Row linhaAntiga;
    private int ultimaLinha;
    private ModeloTeclas modeloTeclas;
    /**
     * Bumped by each Salvar label click; it bounds the row loop in salvarItens and salvarItem.
     */
    private int qtdeItens = 0;
  

    /**
     * Form-side mirror of the StatusTabela kept by modeloTeclas; the save methods pick INSERT or
     * UPDATE by it, and cancelarItem decides between removing and restoring the row.
     */
    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }

    /**
     * Builds a fresh JTable and model on each call and places the table in scrlItem, so a second
     * call discards the rows shown before; preencherItem relies on this for its first run. A new
     * ModeloTeclas is also created and installed on the new table, replacing the reference used by
     * the label handlers.
     */
    private void iniciarTabela() {
        alterarStatusGrid(StatusGrid.NAVEGACAO);
        tblItem = new javax.swing.JTable();
        tblItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        scrlItem.setViewportView(tblItem);
        
        iniciarEddyModel();

        edtPlaca.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        edtNome.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));        
        edtSubGrupoO.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));        

        //contexto temporário
        {
            EddyTableModel.Column c = new EddyTableModel.Column();
            c.setColumn("Placa");
            c.setAlign(JLabel.LEFT);
            // Placa is typed NUMERIC; the other two columns hold text.
            c.setDataType(Types.NUMERIC);
            dadosItem.addColumn(c);

            c = new EddyTableModel.Column();
            c.setColumn("Bem Patrimonial");
            c.setAlign(JLabel.LEFT);
            c.setDataType(Types.VARCHAR);
            dadosItem.addColumn(c);

            c = new EddyTableModel.Column();
            c.setColumn("Sub-Grupo de Origem");
            c.setAlign(JLabel.LEFT);
            c.setDataType(Types.VARCHAR);
            dadosItem.addColumn(c);
        }

        tblItem.setModel(dadosItem);

        tblItem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());

        // One width per column; the array must have at least as many entries as the three columns
        // added above.
        int[] tamanhoColunas = {80, 250, 200};
        for (int i = 0; i < tblItem.getColumnModel().getColumnCount(); i++) {
            tblItem.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }

        //Criadores de células de edição;
        tblItem.getColumnModel().getColumn(0).setCellEditor(new javax.swing.DefaultCellEditor(edtPlaca));
        tblItem.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(edtNome));        
        tblItem.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(edtSubGrupoO));        
  
        //Evento, look AND feel para grid!
        modeloTeclas = new ModeloTeclas() {

            // The key model's actions delegate to the form's grid methods and return the
            // StatusTabela those methods compute.
            @Override
            public StatusTabela inserir() {                                
                return inserirItem();                               
            }

            @Override
            public StatusTabela salvar() {
                // Passing false makes salvarItens return NAVEGACAO without writing; database
                // writes happen through salvarRegistro.
                return salvarItens(false);
            }

            @Override
            public StatusTabela cancelar() {
                return cancelarItem();
            }
            
            @Override
            public StatusTabela remover() {
                return removerItem();
            }

            @Override
            public StatusTabela alterar() {
                return alterarItem();
            }
             
            @Override
            public StatusTabela personalizado(KeyEvent e) {       
                // Key code 120 is KeyEvent.VK_F9; the search runs only while a row is being
                // inserted or edited, so posicaoEdicao points at that row.
                if (e.getKeyCode() == 120&& modeloTeclas.getStatusTabela() != StatusTabela.NAVEGACAO) { // Se o botão PESQUISAR for acionado
                    pesquisarPatrimonio();
                }
                return getStatusTabela();
            }

            // Changes label state only when the status actually changes: insertion and edit enable
            // just Cancelar and Salvar, navigation enables Inserir, Alterar and Remover. The new
            // status is recorded through super after the labels are updated.
            @Override
            public void setStatusTabela(StatusTabela statusTabela) {
                if (statusTabela != getStatusTabela()) {
                    switch (statusTabela) {
                        case INSERCAO:
                        case ALTERACAO:
                            lblInserir.setEnabled(false);
                            lblAlterar.setEnabled(false);
                            lblRemover.setEnabled(false);
                            lblCancelar.setEnabled(true);
                            lblSalvar.setEnabled(true);
                            break;
                        case NAVEGACAO:
                            lblInserir.setEnabled(true);
                            lblAlterar.setEnabled(true);
                            lblRemover.setEnabled(true);
                            lblCancelar.setEnabled(false);
                            lblSalvar.setEnabled(false);
                            break;
                    }
                    super.setStatusTabela(statusTabela);
                }
            }
        };
        modeloTeclas.instalar(tblItem);
    }

    /**
     * The override resolves column 0 writes: a non-empty placa with a tombamento whose ATIVO is
     * 'A' or 'B' fills columns 1 and 2 with material and group names; an unknown placa is replaced
     * by null and both columns are cleared; an empty placa clears them too. Columns 1 and 2 are
     * set on the cells directly, so this override is not re-entered. Example: 1234 found fills
     * three cells; 9999 not found leaves the row empty.
     */
    private void iniciarEddyModel() {
        dadosItem = new EddyTableModel() {

            @Override
            public void setValueAt(Object object, int linha, int coluna) {
                if (coluna == 0) {
                    String id_patrimonio = Util.extrairStr(object).trim();
                    if (id_patrimonio.length() != 0) {
                        String[] dados = buscarPatrimonio(id_patrimonio);
                        if (dados != null) {
                            getCellAt(linha, 1).setData(dados[0]);
                            getCellAt(linha, 2).setData(dados[1]);                            
                        } else {
                            object = null;                
                            getCellAt(linha, 1).setData(null);
                            getCellAt(linha, 2).setData(null);    
                            dadosItem.fireTableCellUpdated(linha, 2);
                        }
                    } else {
                        getCellAt(linha, 1).setData(null);
                        getCellAt(linha, 2).setData(null);
                    }
                    dadosItem.fireTableCellUpdated(linha, 1);
                    dadosItem.fireTableCellUpdated(linha, 2); 
                }
                super.setValueAt(object, linha, coluna);
            }
        };
    }

    /**
     * Returns material name and group name for the placa among tombamentos with ATIVO 'A' or 'B',
     * or null when none match; only the first row is read. It runs on getTransacao(), where the
     * save methods also write, so a group changed earlier in the uncommitted transaction is the
     * one returned. The statement is closed in finally and SQL errors are rethrown unchecked.
     */
    private String[] buscarPatrimonio(String id) {
        try {
            String[] out = new String[2];

            String sql
                    = "SELECT M.NOME, PGA.NOME FROM PATRIMONIO_TOMBAMENTO T "+
                    " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "+
                    " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "+
                    " WHERE T.PLACA = " + Util.extrairInteiro(id) + " AND T.ATIVO IN ('A', 'B')";
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            try {
                if (!rs.next()) {
                    return null;
                }
                out[0] = Util.extrairStr(rs.getString(1));
                out[1] = Util.extrairStr(rs.getString(2));

                return out;
            } finally {
                rs.getStatement().close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Protected hook that saves through salvarItem, bounded like it by qtdeItens.
     */
    protected void eventoF6() {
        salvarItem();
    }

    /**
     * Protected hook that runs the header checks and the patrimony search of preencherItem.
     */
    protected void eventoF9() {
        preencherItem();
    }

    /**
     * Key dispatch where the first matching branch wins, using KeyEvent codes: 40 and 38 are Down
     * and Up, 27 Escape, 127 Delete, 9 Tab, 37 and 39 Left and Right, 120 F9, 116 F5. Down on the
     * last row while browsing adds a row; Up or Down on the edited row saves it; Escape while
     * editing cancels. The alteration branch excludes only Tab, arrows and Escape, so F9 and F5
     * while browsing a non-empty grid start an edit instead.
     */
    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == 40 && dadosItem.getRowCount() == tblItem.getSelectedRow() + 1 && statusGrid == statusGrid.NAVEGACAO) {
            inserirItem();
        } else if ((evt.getKeyCode() == 40 || evt.getKeyCode() == 38) && (statusGrid == statusGrid.INSERCAO || statusGrid == statusGrid.ALTERACAO) && posicaoEdicao == tblItem.getSelectedRow()) {
            //Tratar Seta p/ baixo ou cima;
            salvarItem();
        } else if (evt.getKeyCode() == 27 && statusGrid != statusGrid.NAVEGACAO) {
            cancelarItem();
        } else if (statusGrid == statusGrid.NAVEGACAO && evt.getKeyCode() == 127 && dadosItem.getRowCount() > 0) {
            // a tecla Delete não executa nenhuma ação aqui
        } else if (statusGrid == statusGrid.NAVEGACAO && dadosItem.getRowCount() > 0 && evt.getKeyCode() != 9 && evt.getKeyCode() != 38 && evt.getKeyCode() != 40 && evt.getKeyCode() != 27 && evt.getKeyCode() != 37 && evt.getKeyCode() != 39) {
            alterarItem();
        } else if (evt.getKeyCode() == 120) {
            preencherItem();
        } else if (evt.getKeyCode() == 116) {
            salvarItem();
        }
    }

    /**
     * Deletes the selected reclassification by the key at the same index in chaveValorItem, inside
     * the form transaction, so cancelar can still undo it. Exactly one affected row is accepted;
     * zero or several shows an error and leaves grid and keys untouched. The confirmation returns
     * the index of the clicked option, so choosing Sim, index 0, equals YES_OPTION.
     */
    private StatusTabela removerItem() {
        if (somenteLeitura) {
            return modeloTeclas.getStatusTabela();
        }
        if (tblItem.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um item!");
            return modeloTeclas.getStatusTabela();
        }
        String[] opcoes = {"Sim", "Não"};
        if (JOptionPane.showOptionDialog(this, "Deseja remover o item selecionado?", "Confirmação", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == JOptionPane.YES_OPTION) {

            // This local shadows the field, so the row index used by the edit and save methods is
            // not changed by a removal.
            int posicaoEdicao;
            String[] chave = (String[]) chaveValorItem.get(posicaoEdicao = tblItem.getSelectedRow());

            String sql = "DELETE FROM PATRIMONIO_RECLASSIFICACAO WHERE ID_RECLASSIFICACAO = " + chave[0];

            int itensAfetados = acesso.executarUpdate(getTransacao(), sql);
            if (itensAfetados == 0) {
                Util.mensagemErro("Nenhum item removido!");
                return modeloTeclas.getStatusTabela();
            }
            if (itensAfetados > 1) {
                Util.mensagemErro("Múltiplos itens afetados!");
                return modeloTeclas.getStatusTabela();
            }
            // Key and row are removed at the same index to keep chaveValorItem aligned with the
            // grid.
            chaveValorItem.remove(posicaoEdicao);

            dadosItem.removeRow(posicaoEdicao);

            dadosItem.fireTableRowsDeleted(posicaoEdicao, posicaoEdicao);

            // An emptied grid gets a fresh insertion row so there is always a row to fill.
            if (dadosItem.isEmpty()) {
                modeloTeclas.setStatusTabela(inserirItem(true));
            }

        }
        return modeloTeclas.getStatusTabela();
    }
    
    /**
     * itemSalvo tells preencherItem whether to add a new row; inicioItem makes its first run
     * rebuild the grid. The save methods set itemSalvo after each write.
     */
    private boolean itemSalvo = true;
    private boolean inicioItem = true;
  
    /**
     * Starts editing the selected row: posicaoEdicao takes the selection, every cell is copied
     * into linhaAntiga for cancelarItem, and the editors receive the current values. After
     * editarLinha(true) the three cells are set non-editable again, so the row ends up read-only
     * in the table while status is ALTERACAO. Without a selection it warns and keeps the current
     * status.
     */
    private StatusTabela alterarItem() {
        if (somenteLeitura) {
            return modeloTeclas.getStatusTabela();
        }
        if (tblItem.getSelectedRow() != -1) {

            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao = tblItem.getSelectedRow());
            linhaAntiga = new EddyTableModel.Row(row.getCellCount());

            for (int i = 0; i < row.getCellCount(); i++) {
                linhaAntiga.setCellData(i, row.getCell(i).getData());
            }

            edtPlaca.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
            edtNome.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 1)));
            edtSubGrupoO.setText(Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 2)));

            row.setRowForeground(Color.BLACK);
            editarLinha(true);
            
            dadosItem.getCellAt(posicaoEdicao, 0).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 1).setEditable(false);
            dadosItem.getCellAt(posicaoEdicao, 2).setEditable(false);

            alterarStatusGrid(statusGrid.ALTERACAO);
            tblItem.requestFocus();
            return StatusTabela.ALTERACAO;
        }
        JOptionPane.showMessageDialog(this, "Selecione um item!", "Atenção", JOptionPane.WARNING_MESSAGE);
        return modeloTeclas.getStatusTabela();
    }

    /**
     * Stores the grid status read by the save methods, cancelarItem and teclaPrecionada; the
     * switch returns for every value.
     */
    private void alterarStatusGrid(StatusGrid statusGrid) {
        this.statusGrid = statusGrid;
        switch (statusGrid) {
            default:
                return;
        }
    }

    /**
     * Undoes the current row: outside ALTERACAO the row at posicaoEdicao is removed; in ALTERACAO
     * each cell is restored from linhaAntiga and the row's editable flag and colours are reset.
     * The grid then returns to navigation, and an emptied grid gets a new insertion row.
     */
    private StatusTabela cancelarItem() {
        // editCellAt first stops any active cell editor and then rejects the out-of-range cell, so
        // this only ends the current edit.
        tblItem.editCellAt(-1, -1);

        if (statusGrid != statusGrid.ALTERACAO) {
            dadosItem.removeRow(posicaoEdicao);
        } else {
            EddyTableModel.Row row = dadosItem.getRow(posicaoEdicao);
            for (int i = 0; i < linhaAntiga.getCellCount(); i++) {
                row.setCellData(i, linhaAntiga.getCell(i).getData());
            }
            dadosItem.fireTableDataChanged();
            row.setRowEditable(false);
            row.setRowBackground(null);
            row.setRowForeground(null);

            dadosItem.fireTableRowsUpdated(posicaoEdicao, posicaoEdicao);
        }

        alterarStatusGrid(statusGrid.NAVEGACAO);

        //Se não possuir itens, então insira um item para mostrar os campos
        if (dadosItem.getRowCount() == 0) {
            inserirItem(true);
        }

        return StatusTabela.NAVEGACAO;
    }

    /**
     * Only row 0, column 0 is checked: a null or blank placa there blocks every save path, while
     * other rows are not inspected here.
     */
    private boolean podeSalvarItem() {
        //Se os atributos necessários não tiverem sido preenchidos.
        if (dadosItem.getValueAt(0, 0) == null || dadosItem.getValueAt(0, 0).toString().trim().length() == 0) {
            Util.mensagemAlerta("Selecione um Bem Patrimonial");
            return false;
        }

        return true;
    }
    
    /**
     * Date check used by permitirCadastroItem; warns and returns false when txtData does not hold
     * a valid date.
     */
    public boolean salvar(){        
        if(!Util.isDate(txtData.getText())){
            Util.mensagemAlerta("Data inválida!");            
            return false;
        }else{
            return true;
        }
    }

    /**
     * For insertions, requires a valid date and then has the base class clear its invisible
     * fields; other operations pass without checks.
     */
    public boolean permitirCadastroItem() {                
        if (isInsercao()) {
            if(salvar()) {
                super.limparCamposInvisiveis();
                return true;
            }
            else
                return false;
        } else {
            return true;
        }
    }

    /**
     * Non-forced form used by the key model's insert action.
     */
    private StatusTabela inserirItem() {
        return inserirItem(false);
    }

    /**
     * Appends an empty row at the end and makes it the edit row: with two rows, the new one is
     * index 2 and posicaoEdicao becomes 2. The row is selected, its cells made editable, and
     * column 0 selected so entry starts at the placa. In read-only mode nothing is added and the
     * current status is returned.
     */
    private StatusTabela inserirItem(boolean forcado) {
        
        if (!somenteLeitura) {
            EddyTableModel.Row row = dadosItem.addRow();
            posicaoEdicao = dadosItem.getRowCount() - 1;
            dadosItem.fireTableRowsInserted(posicaoEdicao, posicaoEdicao);

            row.setRowForeground(Color.BLACK);
            tblItem.setRowSelectionInterval(posicaoEdicao, posicaoEdicao);

            editarLinha(true);
            tblItem.setEditingRow(posicaoEdicao);

            alterarStatusGrid(statusGrid.INSERCAO);
            tblItem.setColumnSelectionInterval(0, 0);
            
            return StatusTabela.INSERCAO;
        }
        return modeloTeclas.getStatusTabela();
    }

    /**
     * Sets the edit flag of all three cells of the row at posicaoEdicao; the bound 3 matches the
     * columns added in iniciarTabela.
     */
    private void editarLinha(boolean editar) {
        for (int i = 0; i < 3; i++) {
            dadosItem.getCellAt(posicaoEdicao, i).setEditable(editar);
        }
    }

    /**
     * Writes grid rows to the database only when salvar is true; with false it returns NAVEGACAO
     * at once. Rows 0 to qtdeItens-1 are processed in order, and a failed check (read-only, no
     * placa in row 0, invalid date, or no tombamento with ATIVO 'A' or 'B' for the placa) returns
     * the current status and leaves later rows unwritten, while rows already written stay in the
     * transaction.
     */
    private StatusTabela salvarItens(boolean salvar) {
        
        if (salvar){
            for (int i=0; i < qtdeItens;i++) {
                try {
                    // Commits any pending cell edit so the value is in the model before it is
                    // read; when no editor is active getCellEditor returns null and the resulting
                    // exception is ignored.
                    tblItem.getCellEditor().stopCellEditing();
                } catch (Exception e) {
                }

                try {
                    if (somenteLeitura) {
                        return modeloTeclas.getStatusTabela();
                    }
                    if (!podeSalvarItem()) {
                        return modeloTeclas.getStatusTabela();
                    }
                    // The placa text of row i goes through Util.desmascarar with "." and then
                    // Util.extrairInteiro before being placed in the queries.
                    String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(i, 0)));
                    String subgrupo_destino = "0";
                    String subgrupo_origem = "0";

                    String sql_subgrupo = " SELECT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA "
                        + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_GRUPO_AUDESP = PGA.ID_GRUPO_AUDESP "
                        + " WHERE T.ATIVO in ('A', 'B') AND T.PLACA = " + Util.extrairInteiro(placa);

                    EddyDataSource.Query qry_subgrupo = acesso.newQuery(sql_subgrupo);
                    if (qry_subgrupo.next()){
                        subgrupo_origem = qry_subgrupo.getString(1);
                    }
                    String sql;
                    // Resolves the typed subgroup code, an ID_AUDESP, to its ID_GRUPO_AUDESP; when
                    // no row matches or the query fails, subgrupo_destino stays "0".
                    sql = "SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP \n"+
                    "WHERE ID_AUDESP = " + txtCodSubGrupo.getText();
                    try {
                        ResultSet rs = acesso.createStatement().executeQuery(sql);
                        if (rs.next()) {
                            subgrupo_destino = Util.extrairStr(rs.getInt("ID_GRUPO_AUDESP"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    
                    // Next id is the current maximum plus one, read on the transaction: if the
                    // table's maximum is 41 the row gets 42, and because the insert runs on the
                    // same transaction before the next pass, the following row reads 42 and gets
                    // 43.
                    sql = "select coalesce(max(ID_RECLASSIFICACAO), 0) + 1 from PATRIMONIO_RECLASSIFICACAO";
                    ResultSet rs = getTransacao().createStatement().executeQuery(sql);
                    rs.next();
                    int id_item = rs.getInt(1);
                    rs.getStatement().close();
                    String subGrupoO = "";
                    String id_tombamento = "";

                    String data = txtData.getText();                
                    if(!Util.isDate(data)){
                        Util.mensagemAlerta("Selecione uma Data Válida!");
                        return modeloTeclas.getStatusTabela();
                    }
                    // Finds the tombamento and its current group; that group is stored as
                    // ID_SUBGRUPO_ANTERIOR.
                    String sql_tombo = "SELECT ID_TOMBAMENTO, ID_GRUPO_AUDESP FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.extrairInteiro(placa) + " AND ATIVO in ('A', 'B')";
                    EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);

                    if (qry_tombo.next()) {

                        id_tombamento = qry_tombo.getString(1);
                        subGrupoO = qry_tombo.getString(2);

                        // statusGrid holds a single value during the whole loop, so every row in
                        // one call is either inserted or updated.
                        if (statusGrid == statusGrid.INSERCAO) {
                            sql
                                = "INSERT INTO PATRIMONIO_RECLASSIFICACAO (ID_RECLASSIFICACAO, ID_TOMBAMENTO, ID_SUBGRUPO_ANTERIOR, ID_SUBGRUPO_DEPOIS, DATA, RESPONSAVEL, OBSERVACAO) VALUES ("
                                + id_item + ", "
                                + id_tombamento + ", "
                                + subGrupoO + ", "
                                + Util.extrairInteiro(subgrupo_destino) + ", "
                                + Util.parseSqlDate(data) + ", "
                                + Util.quotarStr(txtResponsavel.getText()) + ", "                            
                                + Util.quotarStr(jtaObservacao.getText()) + ")";
                            System.out.println("SQL para inserir item: " + sql);

                            String[] chave = new String[chaveItem.length];
                            chave[0] = id_item + "";

                            // add at index i shifts later keys, so the key of row i sits at index
                            // i.
                            chaveValorItem.add(i, chave);

                            Statement s = getTransacao().createStatement();
                            s.executeUpdate(sql);
                            s.close();
                        } else if (statusGrid == statusGrid.ALTERACAO) {
                            String[] chave = (String[]) chaveValorItem.get(i);

                            sql = "UPDATE PATRIMONIO_RECLASSIFICACAO SET "
                                + "ID_TOMBAMENTO = " + id_tombamento + ", "
                                + " ID_SUBGRUPO_ANTERIOR = " + subGrupoO + ", "
                                + " ID_SUBGRUPO_DEPOIS = " + txtCodSubGrupo.getText()+ ", "                                
                                + " DATA = " + Util.parseSqlDate(data) + ", "
                                + " RESPONSAVEL = " + Util.quotarStr(txtResponsavel.getText()) + ", "                                
                                + " OBSERVACAO = " + Util.quotarStr(jtaObservacao.getText())
                                + " WHERE ID_RECLASSIFICACAO = " + chave[0];

                            chave[0] = id_item + "";
                            chaveValorItem.set(i, chave);

                            System.out.println("SQL para alterar item: " + sql);
                            Statement s = getTransacao().createStatement();
                            s.executeUpdate(sql);
                            s.close();                        
                        }
                        // After the history row, the tombamento itself is moved to the destination
                        // group inside the same transaction, so the rollback in cancelar undoes
                        // both writes together.
                        String atualiza_tombo = "UPDATE PATRIMONIO_TOMBAMENTO "+
                        " SET ID_GRUPO_AUDESP = " + Util.extrairInteiro(subgrupo_destino) +
                        " WHERE ID_TOMBAMENTO = " + id_tombamento + " AND ATIVO in ('A', 'B')";
                        Statement s = getTransacao().createStatement();
                        s.executeUpdate(atualiza_tombo);
                        s.close();
                        // Lets the next F9 in preencherItem open a new row.
                        itemSalvo = true;
                    } else {
                        return modeloTeclas.getStatusTabela();
                    }
                } catch (SQLException ex) {
                    throw new RuntimeException(ex);
                }
            }            
        }
        
        return StatusTabela.NAVEGACAO;
    }

    /**
     * Same steps as the row body of salvarItens(true), but each pass uses the row at
     * posicaoEdicao, and the key is added or read at that index. The loop runs qtdeItens times;
     * with qtdeItens 0, as before any Salvar label click, nothing is written and NAVEGACAO is
     * returned.
     */
    private StatusTabela salvarItem() {
        for (int i=0; i < qtdeItens;i++) {
        
        try {
            tblItem.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }

        try {
            if (somenteLeitura) {
                return modeloTeclas.getStatusTabela();
            }
            if (!podeSalvarItem()) {
                return modeloTeclas.getStatusTabela();
            }
            String placa = Util.desmascarar(".", Util.extrairStr(dadosItem.getValueAt(posicaoEdicao, 0)));
            String subgrupo_destino = "0";
            String subgrupo_origem = "0";

            String sql_subgrupo = " SELECT PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA "
                + " INNER JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_GRUPO_AUDESP = PGA.ID_GRUPO_AUDESP "
                + " WHERE T.ATIVO in ('A', 'B') AND T.PLACA = " + Util.extrairInteiro(placa);

            EddyDataSource.Query qry_subgrupo = acesso.newQuery(sql_subgrupo);
            if (qry_subgrupo.next()){
                subgrupo_origem = qry_subgrupo.getString(1);
            }
            String sql;
            sql = "SELECT ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP \n"+
            "WHERE ID_AUDESP = " + txtCodSubGrupo.getText();
            try {
                ResultSet rs = acesso.createStatement().executeQuery(sql);
                if (rs.next()) {
                    subgrupo_destino = Util.extrairStr(rs.getInt("ID_GRUPO_AUDESP"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
            sql = "select coalesce(max(ID_RECLASSIFICACAO), 0) + 1 from PATRIMONIO_RECLASSIFICACAO";
            ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            rs.next();
            int id_item = rs.getInt(1);
            rs.getStatement().close();
            String subGrupoO = "";
            String id_tombamento = "";

            String data = txtData.getText();                
            if(!Util.isDate(data)){
                Util.mensagemAlerta("Selecione uma Data Válida!");
                return modeloTeclas.getStatusTabela();
            }
            String sql_tombo = "SELECT ID_TOMBAMENTO, ID_GRUPO_AUDESP FROM PATRIMONIO_TOMBAMENTO WHERE PLACA = " + Util.extrairInteiro(placa) + " AND ATIVO in ('A', 'B')";
            EddyDataSource.Query qry_tombo = acesso.newQuery(sql_tombo);

            if (qry_tombo.next()) {

                id_tombamento = qry_tombo.getString(1);
                subGrupoO = qry_tombo.getString(2);

                if (statusGrid == statusGrid.INSERCAO) {
                    sql
                        = "INSERT INTO PATRIMONIO_RECLASSIFICACAO (ID_RECLASSIFICACAO, ID_TOMBAMENTO, ID_SUBGRUPO_ANTERIOR, ID_SUBGRUPO_DEPOIS, DATA, RESPONSAVEL, OBSERVACAO) VALUES ("
                        + id_item + ", "
                        + id_tombamento + ", "
                        + subGrupoO + ", "
                        + Util.extrairInteiro(subgrupo_destino) + ", "
                        + Util.parseSqlDate(data) + ", "
                        + Util.quotarStr(txtResponsavel.getText()) + ", "                            
                        + Util.quotarStr(jtaObservacao.getText()) + ")";
                    System.out.println("SQL para inserir item: " + sql);

                    String[] chave = new String[chaveItem.length];
                    chave[0] = id_item + "";

                    // Stores the key at the edited row's index, the position removerItem reads for
                    // that row.
                    chaveValorItem.add(posicaoEdicao, chave);

                    Statement s = getTransacao().createStatement();
                    s.executeUpdate(sql);
                    s.close();
                } else if (statusGrid == statusGrid.ALTERACAO) {
                    String[] chave = (String[]) chaveValorItem.get(posicaoEdicao);

                    sql = "UPDATE PATRIMONIO_RECLASSIFICACAO SET "
                        + "ID_TOMBAMENTO = " + id_tombamento + ", "
                        + " ID_SUBGRUPO_ANTERIOR = " + subGrupoO + ", "
                        + " ID_SUBGRUPO_DEPOIS = " + txtCodSubGrupo.getText()+ ", "                                
                        + " DATA = " + Util.parseSqlDate(data) + ", "
                        + " RESPONSAVEL = " + Util.quotarStr(txtResponsavel.getText()) + ", "                                
                        + " OBSERVACAO = " + Util.quotarStr(jtaObservacao.getText())
                        + " WHERE ID_RECLASSIFICACAO = " + chave[0];

                    chave[0] = id_item + "";
                    chaveValorItem.set(posicaoEdicao, chave);

                    System.out.println("SQL para alterar item: " + sql);
                    Statement s = getTransacao().createStatement();
                    s.executeUpdate(sql);
                    s.close();                        
                }
                String atualiza_tombo = "UPDATE PATRIMONIO_TOMBAMENTO "+
                " SET ID_GRUPO_AUDESP = " + Util.extrairInteiro(subgrupo_destino) +
                " WHERE ID_TOMBAMENTO = " + id_tombamento + " AND ATIVO in ('A', 'B')";
                Statement s = getTransacao().createStatement();
                s.executeUpdate(atualiza_tombo);
                s.close();
                itemSalvo = true;
            } else {
                return modeloTeclas.getStatusTabela();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        }
        return StatusTabela.NAVEGACAO;
    }
    
    /**
     * Returns the name of the subgroup whose ID_AUDESP equals the code, taking the first row, or
     * null when none matches; txtCodSubGrupoFocusLost clears both fields on null.
     */
    private String buscarSubGrupo(int id_subgrupo){                
        String sql = " SELECT NOME FROM PATRIMONIO_GRUPO_AUDESP "+
        " WHERE ID_AUDESP = "+ id_subgrupo;        
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
       } else{
            return Util.extrairStr(((Object[]) v.get(0))[0]);
       }        
    }
    
    /**
     * Prefix search, case-insensitive through upper-casing both sides, ordered by name. Several
     * matches open a DlgLista of names and return the chosen row's ID_AUDESP and NOME, or null
     * when the callback reports index -1 or never runs; one match is returned directly; none
     * returns null. Example: MA matching two names shows the list, while MAQ matching one fills
     * the fields at once.
     */
    public String[] buscarSubGrupo_(String nome) {                
        String sql = " SELECT ID_AUDESP, NOME FROM PATRIMONIO_GRUPO_AUDESP WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');        

        sql += " ORDER BY NOME ";               
        

        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object lin[] = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            // The result array is read right after setVisible, so this depends on the list dialog
            // blocking until a choice is made.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos similares");

            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin =  (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }
    
    /**
     * Fills code and name from the search, or clears both on null. Storing the code in
     * ult_subgrupo keeps the code field's focus handler from looking it up again.
     */
    private void buscarSubGrupo(String nome){ 
        
        String[] subgrupo = buscarSubGrupo_(nome);
            if (subgrupo != null) {
              txtCodSubGrupo.setText(subgrupo[0]);
              ult_subgrupo = Integer.parseInt(subgrupo[0]);
              txtSubGrupo.setText(subgrupo[1]);
            } else {
              txtCodSubGrupo.setText("");
              txtSubGrupo.setText("");
            }        
    }  
  
    /**
     * Public route to change the table status, which also updates the action labels through the
     * ModeloTeclas override.
     */
    public void setStatusTabela(StatusTabela statusTabela) {
        modeloTeclas.setStatusTabela(statusTabela);
    }

    /**
     * Builds the form: a title strip with a message label on top, the three save buttons at the
     * bottom, and in the centre the subgroup code and name, responsible, date, observation and the
     * item grid with its action labels, laid out with org.jdesktop GroupLayout. It also wires each
     * component's key, focus, click and action listeners to the handler methods above.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jToggleButton1 = new javax.swing.JToggleButton();
        pnlTopo = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jSeparator6 = new javax.swing.JSeparator();
        lblMsg = new javax.swing.JLabel();
        pnlBaixo = new javax.swing.JPanel();
        jSeparator5 = new javax.swing.JSeparator();
        btnCancelar = new javax.swing.JButton();
        btnSalvarNovo = new javax.swing.JButton();
        btnSalvar = new javax.swing.JButton();
        pnlCentro = new javax.swing.JPanel();
        txtResponsavel = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtData = new componente.EddyFormattedTextField();
        jLabel6 = new javax.swing.JLabel();
        txtCodSubGrupo = new componente.EddyNumericField();
        txtSubGrupo = new javax.swing.JTextField();
        scpObservacao = new javax.swing.JScrollPane();
        jtaObservacao = new javax.swing.JTextArea();
        jLabel15 = new javax.swing.JLabel();
        scrlItem = new javax.swing.JScrollPane();
        jLabel9 = new javax.swing.JLabel();
        lblRemover = new componente.EddyLinkLabel();
        lblCancelar = new componente.EddyLinkLabel();
        lblSalvar = new componente.EddyLinkLabel();
        lblAlterar = new componente.EddyLinkLabel();
        lblInserir = new componente.EddyLinkLabel();

        jToggleButton1.setText("jToggleButton1");

        // Focus on the panel itself is redirected to the code field.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        pnlTopo.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopo.setPreferredSize(new java.awt.Dimension(100, 23));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel8.setText("Dados da Reclassificação por Sub-Grupo");

        jSeparator6.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator6.setForeground(new java.awt.Color(0, 102, 0));

        lblMsg.setFont(new java.awt.Font("Dialog", 1, 11));
        lblMsg.setForeground(new java.awt.Color(204, 0, 0));
        lblMsg.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblMsg.setText("Msg");

        org.jdesktop.layout.GroupLayout pnlTopoLayout = new org.jdesktop.layout.GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSeparator6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(jLabel8)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lblMsg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(pnlTopoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(lblMsg))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        add(pnlTopo, java.awt.BorderLayout.NORTH);

        pnlBaixo.setBackground(new java.awt.Color(255, 255, 255));

        jSeparator5.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator5.setForeground(new java.awt.Color(0, 102, 0));

        btnCancelar.setBackground(new java.awt.Color(204, 204, 204));
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        // Keyboard mnemonics C, O and F are given to Cancelar, Salvar & Novo and Salvar & Fechar.
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnSalvarNovo.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvarNovo.setFont(new java.awt.Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarNovoActionPerformed(evt);
            }
        });

        btnSalvar.setBackground(new java.awt.Color(204, 204, 204));
        btnSalvar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnSalvar.setMnemonic('F');
        btnSalvar.setText("Salvar & Fechar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnSalvar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(btnSalvar)
                        .add(btnSalvarNovo))
                    .add(btnCancelar))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(pnlBaixo, java.awt.BorderLayout.SOUTH);

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));

        txtResponsavel.setFont(new java.awt.Font("Dialog", 0, 11));
        // Component names match columns of PATRIMONIO_RECLASSIFICACAO; txtSubGrupo's name is set
        // empty.
        txtResponsavel.setName("RESPONSAVEL");
        txtResponsavel.setPreferredSize(new java.awt.Dimension(67, 21));
        txtResponsavel.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtResponsavelKeyPressed(evt);
            }
        });

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel10.setText("Responsável:");

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel11.setText("Data:");

        // Date mask in the same dd/MM/yyyy layout produced by getDataAtual.
        txtData.setMask("##/##/####");
        txtData.setName("DATA");
        txtData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDataKeyPressed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel6.setText("Sub-Grupo:");

        txtCodSubGrupo.setBackground(new java.awt.Color(250, 250, 250));
        txtCodSubGrupo.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        txtCodSubGrupo.setDecimalFormat("");
        txtCodSubGrupo.setFont(new java.awt.Font("Dialog", 0, 11));
        // Integer-only input, which txtCodSubGrupoFocusLost parses and truncates to int before
        // comparing with ult_subgrupo.
        txtCodSubGrupo.setIntegerOnly(true);
        txtCodSubGrupo.setName("ID_SUBGRUPO_DEPOIS");
        txtCodSubGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSubGrupoFocusLost(evt);
            }
        });
        txtCodSubGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodSubGrupoKeyPressed(evt);
            }
        });

        txtSubGrupo.setFont(new java.awt.Font("Dialog", 0, 11));
        txtSubGrupo.setName("");
        txtSubGrupo.setPreferredSize(new java.awt.Dimension(67, 21));
        txtSubGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSubGrupoFocusLost(evt);
            }
        });
        txtSubGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSubGrupoKeyPressed(evt);
            }
        });

        jtaObservacao.setColumns(20);
        jtaObservacao.setRows(5);
        jtaObservacao.setName("OBSERVACAO");
        // Focus gain scrolls the area into view; focus loss sends focus back to the code field.
        jtaObservacao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jtaObservacaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jtaObservacaoFocusLost(evt);
            }
        });
        jtaObservacao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jtaObservacaoKeyPressed(evt);
            }
        });
        scpObservacao.setViewportView(jtaObservacao);

        jLabel15.setFont(new java.awt.Font("Dialog", 0, 10));
        jLabel15.setText("Observações:");

        scrlItem.setBackground(new java.awt.Color(250, 250, 250));

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 11));
        jLabel9.setForeground(new java.awt.Color(51, 0, 0));
        jLabel9.setText("Bens a serem transferidos");

        lblRemover.setBackground(new java.awt.Color(255, 255, 255));
        // Icons load from the classpath under /img.
        lblRemover.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/excluir_16.png")));
        lblRemover.setText("Remover");
        lblRemover.setFont(new java.awt.Font("Dialog", 0, 11));
        lblRemover.setName("");
        lblRemover.setOpaque(false);
        lblRemover.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblRemoverMouseClicked(evt);
            }
        });

        lblCancelar.setBackground(new java.awt.Color(255, 255, 255));
        lblCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/cancelar_16.png")));
        lblCancelar.setText("Cancelar");
        lblCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        lblCancelar.setName("");
        lblCancelar.setOpaque(false);
        lblCancelar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblCancelarMouseClicked(evt);
            }
        });

        lblSalvar.setBackground(new java.awt.Color(255, 255, 255));
        lblSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/salvar_16.png")));
        lblSalvar.setText("Salvar");
        lblSalvar.setFont(new java.awt.Font("Dialog", 0, 11));
        lblSalvar.setName("");
        lblSalvar.setOpaque(false);
        lblSalvar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblSalvarMouseClicked(evt);
            }
        });

        lblAlterar.setBackground(new java.awt.Color(255, 255, 255));
        lblAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/alterar_16.png")));
        lblAlterar.setText("Alterar");
        lblAlterar.setFont(new java.awt.Font("Dialog", 0, 11));
        lblAlterar.setName("");
        lblAlterar.setOpaque(false);
        lblAlterar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAlterarMouseClicked(evt);
            }
        });

        lblInserir.setBackground(new java.awt.Color(255, 255, 255));
        lblInserir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/incluir_16.png")));
        lblInserir.setText("Inserir");
        lblInserir.setFont(new java.awt.Font("Dialog", 0, 11));
        lblInserir.setName("");
        lblInserir.setOpaque(false);
        lblInserir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblInserirMouseClicked(evt);
            }
        });

        // Centre layout stacks code and name, responsible, date and observation, then the grid
        // title, the grid in scrlItem at preferred height 121, and the five action labels below
        // it.
        org.jdesktop.layout.GroupLayout pnlCentroLayout = new org.jdesktop.layout.GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, scrlItem)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel9)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(lblInserir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(lblAlterar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(lblSalvar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(lblCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(lblRemover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .add(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .add(pnlCentroLayout.createSequentialGroup()
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel15)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(scpObservacao, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                            .add(pnlCentroLayout.createSequentialGroup()
                                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(0, 0, Short.MAX_VALUE))
                                    .add(pnlCentroLayout.createSequentialGroup()
                                        .add(txtCodSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 77, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(txtSubGrupo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(txtResponsavel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())))))
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtCodSubGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(txtResponsavel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel15)
                    .add(scpObservacao, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(5, 5, 5)
                .add(jLabel9)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scrlItem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 121, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lblRemover, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblInserir, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblAlterar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblSalvar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(lblCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );

        add(pnlCentro, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnSalvar;
    private javax.swing.JButton btnSalvarNovo;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JToggleButton jToggleButton1;
    private javax.swing.JTextArea jtaObservacao;
    /**
     * Action labels are public; the setStatusTabela override in iniciarTabela enables and disables
     * them according to grid status.
     */
    public componente.EddyLinkLabel lblAlterar;
    public componente.EddyLinkLabel lblCancelar;
    public componente.EddyLinkLabel lblInserir;
    private javax.swing.JLabel lblMsg;
    public componente.EddyLinkLabel lblRemover;
    public componente.EddyLinkLabel lblSalvar;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private javax.swing.JScrollPane scpObservacao;
    private javax.swing.JScrollPane scrlItem;
    /**
     * Numeric field holding the destination ID_AUDESP typed or filled from the name picker.
     */
    private componente.EddyNumericField txtCodSubGrupo;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtResponsavel;
    private javax.swing.JTextField txtSubGrupo;
    // End of variables declaration//GEN-END:variables
}
