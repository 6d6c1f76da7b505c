package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyImagem;
import componente.EddyNumericField;
import componente.Util;

import comum.DlgBuscaMaterial;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class IncorporaManualCad extends ModeloCadastro {
    private EddyTableModel eddyModelDoc;

    private String ult_grupoA_str = "";
    private long ult_grupoA = -1L;

    private String ult_setor_str = "";

    private int ult_setor = -1;
    private Callback callback;                                                  // Interface com método de retorno ( public void acao() )
    private Acesso acesso;
    private ModeloCadastro.TipoOperacao operacao;

    private boolean msg = false;
    private String cod_grupo_audesp;                                            // Campos Controle
    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;
    CampoValor campoVlBaseDepreciacao;
    CampoValor campoNaoLocalizado;
    private JCheckBox chkNaoLocalizado;
    private JPanel pnlCentro;
    private EddyImagem pnlFoto;
    private JPanel pnlMotivo;
    private javax.swing.JTable tblDoc;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private JComboBox txtConservacao;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtIncorporacao;
    private JTextField txtMaterial;
    private JTextField txtPlaca;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    
    private void pesquisarMaterial() {
        DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {

            public void acao(DlgBuscaMaterial.Material m) {
                // A null selection leaves the material fields as they were.
                if (m != null) {
                    // Same mask that salvarRegistro removes before storing the material ID.
                    txtCodMaterial.setText(Util.mascarar("###.####", m.getId_material()));
                    txtMaterial.setText(m.getNome().trim());
                    txtUnidade.setText(m.getUnidade());
                }
            }
        };
        DlgBuscaMaterial dlg
                = new DlgBuscaMaterial(getTransacao(), Global.id_estoque,
                -1, false, callback,
                Global.exercicio, Global.Orgao.id, false, true, "", false,false);
        dlg.requestFocus();
        dlg.setVisible(true);
        txtCodMaterial.requestFocus();
    }

    private void cancelar() {
        this.fechar();
    }

    private void localizaUltPlaca() { //Localiza a última Placa cadastrada e soma + 1
        String sql = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO WHERE ATIVO IN ('A', 'B')";
        EddyDataSource.Query qry = acesso.newQuery(sql);
        int ultPlaca = 0;
        if (qry.next()) {
            ultPlaca = qry.getInt(1);
        }
        String sql_temp = "SELECT MAX(PLACA) FROM PATRIMONIO_TOMBAMENTO_TEMP";
        EddyDataSource.Query qry_temp = acesso.newQuery(sql_temp);
        int ultPlaca_temp = 0;
        if (qry_temp.next()) {
            ultPlaca_temp = qry_temp.getInt(1);
        }
        // The next placa is one above the larger maximum of the main table (ATIVO 'A' or 'B') and
        // the temporary table; with 120 and 125 the field gets "126".
        if (ultPlaca >= ultPlaca_temp) {
            String placa = Util.extrairStr(ultPlaca + 1);
            txtPlaca.setText(placa);
        } else {
            String placa = Util.extrairStr(ultPlaca_temp + 1);
            txtPlaca.setText(placa);
        }
    }
    
    //Função que permite trocar a imagem
    
    private void trocarFoto() throws FileNotFoundException, IOException{
        JFileChooser arquivo = new JFileChooser();
        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();

            try {
                File f = new File(cam);
                FileInputStream arq = new FileInputStream(f);
                byte[] buffer = new byte[4096];
                // The array is sized from the file length, cast to int, and the chunks are copied
                // in order at lastindex.
                byte[] bs = new byte[(int) f.length()];

                try {
                    int lastindex = 0;
                    int bread;
                    while ((bread = arq.read(buffer)) != -1) {
                        System.arraycopy(buffer, 0, bs, lastindex,
                                bread);
                        lastindex += bread;
                    }
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, "Falha ao ler arquivo.", "Erro", JOptionPane.ERROR_MESSAGE);
                }

                if (bs != null) {
                    pnlFoto.setImageBytes(bs);
                    pnlFoto.repaint();
                } else {
                    JOptionPane.showMessageDialog(this, "Falha ao carregar imagem.", "Erro", JOptionPane.ERROR_MESSAGE);
                }

                try {
                    arq.close();
                } catch (IOException ex) {
                    System.out.println("Falha ao fechar arquivo. " + ex);
                }

            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, "Arquivo não encontrado!", "Erro", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    //Botão adicionar
    
    private void inserirDocumento() throws FileNotFoundException, IOException, SQLException {
        String so = System.getProperty("os.name");
        // Starts at "/home/" only when os.name is exactly "Linux"; any other system starts at
        // "c:\".
        String diretorioInicial = so.equals("Linux") ? "/home/" : "c:\\";
        JFileChooser arquivo = new JFileChooser(diretorioInicial);
        
        if (arquivo.showOpenDialog(arquivo) == JFileChooser.APPROVE_OPTION) {
            String cam = arquivo.getSelectedFile().getAbsoluteFile().toString();
            Integer idTomb = (Integer) campoId_chave.getValor();   

            try {
                File f = new File(cam);
                FileInputStream arq = new FileInputStream(f);
                byte[] bs = new byte[(int) f.length()];
                int numRead = 0;
                int offset = 0;

                // Reads until the array is full or the stream ends, since one read call may return
                // fewer bytes than asked.
                while (offset < bs.length && (numRead = arq.read(bs, offset, bs.length - offset)) >= 0) {
                    offset += numRead;
                }

                //nome Doc

                String nomeDoc = f.getName();
                String sqlId = "SELECT MAX(ID) FROM PATRIMONIO_BENS_DOC;";

                //Executar Inserção

                String sqlInsert = "INSERT INTO PATRIMONIO_BENS_DOC (ID_TOMBAMENTO, NOME_ARQUIVO, ARQUIVO, DT_INCLUSAO) VALUES (?,?,?,?);";
                Date horarioServidor = acesso.getHorarioServidor();
                try {
                    PreparedStatement pstm = getTransacao().prepareStatement(sqlInsert);
                    // A record without a key yet makes this unboxing throw; the catch below rolls
                    // back and shows the failure.
                    pstm.setInt(1, idTomb);
                    pstm.setString(2, nomeDoc);
                    pstm.setBytes(3, bs);
                    pstm.setDate(4, horarioServidor);
                    pstm.execute();
                    pstm.close();
                    // The document is committed immediately, not with the rest of the record.
                    getTransacao().commit();
                    Util.mensagemInformacao("Documento " + nomeDoc + " salvo com sucesso!");
                    ResultSet qryID = acesso.getQuery(sqlId);
                    
                    try {
                        // The table is reloaded after the commit so the new document shows with
                        // its generated ID.
                        if (qryID.next()) {
                            preencherTabDoc(idTomb);
                        }
                    } catch (Exception e) {
                        Util.mensagemInformacao("Falha ao salvar o documento " + nomeDoc + ": " + e);
                    }
                    
                } catch (Exception e) {
                    getTransacao().rollback();
                    Util.mensagemInformacao("Falha ao salvar o documento " + nomeDoc + ": " + e);
                }

                try {
                    arq.close();
                } catch (IOException ex) {
                    System.out.println("Falha ao fechar arquivo. " + ex);
                }

            } catch (FileNotFoundException ex) {
                JOptionPane.showMessageDialog(this, "Arquivo não encontrado!", "Erro", JOptionPane.ERROR_MESSAGE);
            }

        }

    }

    //Iniciar tabela

    private void iniciarTabelaDoc(Integer idTomb) {
        
        eddyModelDoc = new EddyTableModel();
        
        EddyTableModel.Column c = new EddyTableModel.Column();
        c.setColumn("Item");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.INTEGER);
        eddyModelDoc.addColumn(c);
        
        c = new EddyTableModel.Column();
        // Column order matters: removerDoc and baixarDoc read the document ID from index 1.
        c.setColumn("Num. Documento");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.INTEGER);
        eddyModelDoc.addColumn(c);
        
        c = new EddyTableModel.Column();
        c.setColumn("Nome Documento");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelDoc.addColumn(c);
      
        c = new EddyTableModel.Column();
        c.setColumn("Data Inclusão");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelDoc.addColumn(c);
        
        tblDoc.setModel(eddyModelDoc);
        
        EddyTableCellRenderer cr = new EddyTableCellRenderer();
        // One width per column; adding a column to the model requires a matching entry here.
        int[] t = {10,10, 100, 50};
        for(int i = 0; i < tblDoc.getColumnModel().getColumnCount(); i++){
            tblDoc.getColumnModel().getColumn(i).setCellRenderer(cr);
            tblDoc.getColumn(tblDoc.getColumnName(i)).setPreferredWidth(t[i]);
        }
        
        preencherTabDoc(idTomb);
    }

    //preencher tabela
    
    private void preencherTabDoc(Integer idTomb) {
        
        try {
            eddyModelDoc.clearRows();

            String sql
                    = "select pd.ID, pd.ID_TOMBAMENTO, pd.NOME_ARQUIVO, \n"
                    + "pd.DT_INCLUSAO\n"
                    + "from PATRIMONIO_BENS_DOC pd\n"
                    + "where pd.ID_TOMBAMENTO = " + idTomb;

            java.sql.ResultSet rs = getTransacao().createStatement().executeQuery(sql);
            // Item numbers start at 1 and follow the order the query returns the rows.
            int cont = 1;
            while (rs.next()) {
                EddyTableModel.Row r = eddyModelDoc.addRow();
                r.setCellData(0, cont++);
                r.setCellData(1, rs.getString("ID"));
                r.setCellData(2, rs.getString("NOME_ARQUIVO"));
                r.setCellData(3, Util.parseSqlToBrDate(rs.getDate("DT_INCLUSAO")));
                eddyModelDoc.fireTableDataChanged();
            }

        } catch (SQLException ex) {
            System.out.println("Erro no preebchimento da tabela de documentos: " + ex);
        }
        
    }

    
    //Botão Excluir
    
    private void removerDoc() throws SQLException{
        if (tblDoc.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um documento!");
            return;
        }
        
        // Matching both ID and ID_TOMBAMENTO keeps a selected row from deleting a document of
        // another asset. The delete is committed at once, apart from the record's own save.
        String  sqlDelete = "DELETE FROM PATRIMONIO_BENS_DOC WHERE ID=? AND ID_TOMBAMENTO=?;";
        
        // Column 1 holds the document ID as text; it is parsed back to an integer. The selected
        // view row index is used directly as the model row.
        String stId = String.valueOf(eddyModelDoc.getValueAt(tblDoc.getSelectedRow(), 1));
        Integer id  = Integer.valueOf(stId);
        Integer idTomb = (Integer) campoId_chave.getValor();
        
        PreparedStatement ps = getTransacao().prepareStatement(sqlDelete);
        ps.setInt(1, id);
        ps.setInt(2, idTomb);
        ps.execute();
        ps.close();
        getTransacao().commit();

        eddyModelDoc.removeRow(tblDoc.getSelectedRow());                                    //Remove a Linha 
        eddyModelDoc.fireTableDataChanged();                                                //Atualiza o Model
        Util.mensagemInformacao("Documento excluído com sucesso!");
    }
    
    //DOWNLOAD
    private void baixarDoc() {
        if (tblDoc.getSelectedRow() == -1) {
            Util.mensagemAlerta("Selecione um documento!");
            return;
        }

        // Chamada do JFile para escolher o caminho onde será salvo
        JFileChooser diretorio = new JFileChooser();
        diretorio.setCurrentDirectory(new File("."));
        diretorio.setDialogTitle("Escolha um Local Para Salvar o Arquivo");
        diretorio.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        diretorio.setAcceptAllFileFilterUsed(false);

        if (diretorio.showOpenDialog(diretorio) == JFileChooser.APPROVE_OPTION) {
            String cam = diretorio.getSelectedFile().toString();
            File f = null;

            String sqlBaixar = "SELECT * FROM PATRIMONIO_BENS_DOC WHERE ID=? AND ID_TOMBAMENTO=?;";
            String stId = String.valueOf(eddyModelDoc.getValueAt(tblDoc.getSelectedRow(), 1));
            Integer id = Integer.valueOf(stId);
            Integer idTomb = (Integer) campoId_chave.getValor();

            try {
                PreparedStatement ps = getTransacao().prepareStatement(sqlBaixar);
                ps.setInt(1, id);
                ps.setInt(2, idTomb);
                ResultSet rs = ps.executeQuery();

                if (rs.next()) {
                    byte[] bytes = rs.getBytes("ARQUIVO");
                    String nome = rs.getString("NOME_ARQUIVO");
                    
                    File pasta = new File(cam);
                    f = new File(pasta, new File(nome).getName());
                    // Only the last path component of the stored name is used, and the canonical
                    // parent must equal the chosen folder, so a stored name carrying directory
                    // parts cannot write outside that folder; such a name raises an IOException
                    // that is printed and nothing is written.
                    if (!f.getCanonicalFile().getParentFile().equals(pasta.getCanonicalFile())) {
                        throw new IOException("Nome de arquivo inválido: " + nome);
                    }
                    
                    FileOutputStream fos = new FileOutputStream(f);
                    fos.write(bytes);
                    fos.close();
                }

                rs.close();
                ps.close();

            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    //CHECKBOX

    private void selecionarCheck(String id_tombamento) {
        String sql = "SELECT NAO_LOCALIZADO FROM PATRIMONIO_TOMBAMENTO\n"
                + "WHERE ID_TOMBAMENTO = " + id_tombamento;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        qry.next();
        // Assumes the record exists; only "S" checks the box, any other value leaves it unchecked.
        boolean naoLocalizado = qry.getString(1).equals("S");
        chkNaoLocalizado.setSelected(naoLocalizado);
    }

    private void limparFoto() {
        pnlFoto.setImageBytes(null);
        pnlFoto.repaint();
    }

    private void exibirFoto() {
        String sql
                = "SELECT IMAGEM FROM PATRIMONIO_TOMBAMENTO WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        java.sql.ResultSet qry = acesso.getQuery(sql);
        try {
            // With no row the panel keeps its current image.
            if (qry.next()) {
                byte[] bytes = qry.getBytes(1);
                pnlFoto.setImageBytes(bytes);
                pnlFoto.invalidate();
            }
            // Closes the statement behind the result set, which the result set itself does not do.
            qry.getStatement().close();
        } catch (Exception e) {
            System.out.println("Falha ao obter Imagem. " + e);
        }
    }

    @Override
    protected void aposInserir() {
        // The photo is written by a separate UPDATE in the same transaction, before salvarRegistro
        // commits, so it is kept or discarded together with the record. A failure here is only
        // printed and does not change registrosAfetados.
        atualizarFoto();
    }

    @Override
    protected void aposAlterar() {
        atualizarFoto();
    }

    private void atualizarFoto() {
        String sql
                = "UPDATE PATRIMONIO_TOMBAMENTO SET IMAGEM = ? WHERE ID_TOMBAMENTO = " + campoId_chave.getValor();
        byte[] bytes = pnlFoto.getImageBytes();
        try {
            PreparedStatement pstm = getTransacao().prepareStatement(sql);
            pstm.setBytes(1, bytes);
            pstm.execute();
            pstm.close();
        } catch (SQLException ex) {
            System.out.println("Falha ao atualizar imagem. " + ex);
        }
    }

    @Override
    public void salvarRegistro(boolean inserirNovo) {
        if (!permitirSalvar()) {
            return;
        }
        // Conservation option at index 4 stores ATIVO 'B', any other stores 'A'; the placa lookup
        // and the uniqueness check filter on these codes.
        if (txtConservacao.getSelectedIndex() == 4) {
            campoAtivo.setValor("B");
        } else {
            campoAtivo.setValor("A");
        }
        if (chkNaoLocalizado.isSelected()) { //NÃO LOCALIZADO
            campoNaoLocalizado.setValor("S");
        } else {
            campoNaoLocalizado.setValor("N");
        }
        
        // Must use the same "###.####" mask that pesquisarMaterial applies to the code.
        campoId_material.setValor(Util.desmascarar("###.####", txtCodMaterial.getText()));
        
        campoVlBaseDepreciacao.setValor(txtValor.getText()); //VALOR BASE DE DEPRECIAÇÃO
        
        // Characters 6 to 9 of a dd/MM/yyyy text are the four-digit year. Text shorter than 10
        // characters throws here, before the try block, so nothing is saved.
        String exercicio = this.txtDtIncorporacao.getText().substring(6, 10);
        campoId_exercicio.setValor(exercicio);

        exercicio = this.txtDtAquisicao.getText().substring(6, 10);
        //Pega Conta Cóntabeis de acordo com Grupo
        
        cod_grupo_audesp = txtCodGrupoAudesp.getText().trim();
        // The contábil account is looked up by grupo only when no grupo Audesp code was filled in.
        if (cod_grupo_audesp.equals("")) 
            buscarContaContabil(txtCodGrupoA.getText());
        

        int registrosAfetados = 0;
        try {
            String sql;
            switch (operacao) {
                case insercao:
                    // The generator value is drawn before the estoque check; if the method returns
                    // below, that value is not reused, since Firebird generators are not rolled
                    // back.
                    int ultimo = Acesso.generatorFirebird(acesso.getConexao(), "GEN_PATRIMONIO_TOMBAMENTO");
                    campoId_chave.setValor(ultimo);

                    if (Global.id_estoque == 0) {
                        Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                                + "Para prosseguir deve ser selecionado um estoque para o usuário!\n"
                                + "O registro não será salvo.");
                        // Returns without saving, closing or resetting, so the form keeps its
                        // data.
                        return;
                    }

                    campoId_estoque.setValor(Global.id_estoque);                        //id_estoque
                    campoId_orgao.setValor(Global.Orgao.id);

                    // Without a grupo Audesp the insert SQL is not run on this path.
                    if (txtCodGrupoAudesp.getText().trim().equals("")) {
                        Util.mensagemAlerta("Selecione um grupo válido");
                        txtCodGrupoA.requestFocusInWindow();
                        sql = super.gerarSqlAlteracao();
                        registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                        aposAlterar();
                        break;
                    }

                    sql = super.gerarSqlInsercao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposInserir();
                    break;
                case alteracao:
                    sql = super.gerarSqlAlteracao();
                    registrosAfetados = acesso.executarUpdate(getTransacao(), sql);
                    aposAlterar();
                    break;
            }
            // The transaction is committed only when exactly one row was affected; zero or several
            // rows throw, and the catch below rolls back. The form is still reset or closed
            // afterwards, even when saving failed.
            if (registrosAfetados == 0) {
                throw new Exception("O registro não foi salvo.");
            } else if (registrosAfetados == 1) {
                getTransacao().commit();
            } else if (registrosAfetados > 1) {
                getTransacao().rollback();
                throw new Exception("Múltiplos registros afetados.");
            }
        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
        }
        if (inserirNovo) {
            novoRegistro();
        } else {
            fechar();
        }
    }

    private void novoRegistro() {
        this.getGrupoAudesp(); //Pega o código do grupo do Audesp para gravar  
        operacao = TipoOperacao.insercao;
        super.setValor(null);
        Util.limparCampos(pnlCentro);
        // A fresh transaction is needed because the previous one was already committed or rolled
        // back by the save.
        novaTransacao();
        // Resets the last grupo and setor caches to their empty sentinels ("" and -1).
        ult_grupoA_str = "";
        ult_setor_str = "";
        ult_grupoA = -1l;
        ult_setor = -1;
        pnlMotivo.setVisible(false);
        txtPlaca.requestFocus();
    }

    @Override
    public void fechar() {
        // The callback runs after the form has closed, so the caller sees the final state.
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }
    private boolean verificaDesdobramento() {
        boolean validacao = false;
        // Requires at least 12 characters in the group code, otherwise this throws before the try
        // block.
        String subelemento = txtCodGrupoA.getText().substring(0, 12);
        String sql
                = "SELECT D.ID_DESPESA FROM CONTABIL_EMPENHO E \n"
                + "INNER JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = e.ID_SUBELEMENTO AND e.id_exercicio = d.ID_EXERCICIO\n"
                + "INNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = d.ID_REGPLANO AND pc.ID_EXERCICIO = e.ID_EXERCICIO \n"
                + "WHERE D.ID_DESPESA = " + Util.quotarStr(txtCodGrupoA.getText()) + " AND pc.nivel = 6";
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            // A match replaces the field text with the stored ID_DESPESA. An exception is only
            // printed and the method returns false with no message.
            if (qry.next()) {
                this.txtCodGrupoA.setText(qry.getString("ID_DESPESA"));
                validacao = true;
            } else {
                Util.mensagemAlerta("O Cód. do subelemento não é válido " + subelemento);
                validacao = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return validacao;
    }

    private boolean isUnico() {
        boolean verificar = false;
        msg = false;
        int chave = Util.extrairInteiro(campoId_chave.getValor());
        if (operacao == TipoOperacao.insercao) {
            verificar = true;
        } else {
            String sql_placa = "select PLACA from PATRIMONIO_TOMBAMENTO where ID_TOMBAMENTO = " + chave;
            EddyDataSource.Query qry_placa = acesso.newQuery(sql_placa);
            qry_placa.next();
            // On edit, an unchanged placa passes without counting, since the record would
            // otherwise count itself.
            if (qry_placa.getInt(1) == Util.extrairInteiro(txtPlaca.getText())) { //Passa porque o Núemro d Placa é o mesmo
                return true;
            } else {
                verificar = true;
                // Set only when an edit changes the placa.
                msg = true;
            }

        }
        if (verificar) {
            // Placa convertida para inteiro para não concatenar texto livre no SQL
            String sql = "select count(*) from PATRIMONIO_TOMBAMENTO WHERE ATIVO <> 'E' AND  PLACA = " + Util.extrairInteiro(txtPlaca.getText());
            EddyDataSource.Query qry = acesso.newQuery(sql);
            qry.next();
            int count = qry.getInt(1);
            return count == 0;
        } else {
            return true;
        }
    }

}
