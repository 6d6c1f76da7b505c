package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyLinkLabel;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.sql.CampoValor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.sql.Types;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class IncorporaManualCad extends ModeloCadastro {

    private EddyTableModel eddyModelD;
    private EddyTableModel eddyModelR;
    private Acesso acesso;
    private TipoOperacao operacao;
    private StatusGrid statusGrid;

    CampoValor campoId_chave;
    CampoValor campoId_orgao;
    CampoValor campoId_exercicio;
    CampoValor campoId_estoque;
    CampoValor campoAtivo;
    CampoValor campoId_material;
    CampoValor campoVlBaseDepreciacao;
    CampoValor campoNaoLocalizado;

    enum StatusGrid {

        INSERCAO, ALTERACAO, NAVEGACAO
    }
    private JComboBox comboTipo;
    public EddyLinkLabel labInserirDoc;
    public EddyLinkLabel labRemoverDoc;
    private JPanel pnlCentro;
    private JPanel pnlMotivo;
    private JTable tblDepreciacao;
    private JTable tblReavaliacao;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyNumericField txtEmpenho;
    private JTextField txtGrupoA;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtOF;
    private JTextField txtPlaca;


    /**
     * Each step can override an earlier one: the fields are set up and loaded first, then the
     * document links, then the subgroup fields. verificacaoEmpenhoParametro runs last, so its
     * enable or disable decision is the one that sticks.
     */
    public IncorporaManualCad(Acesso acesso, String[] valorChavePrimaria) {
        super(acesso);
        this.acesso = acesso;
        initComponents();
        txtCodGrupoA.setEditable(true);
        txtCodGrupoA.setEnabled(true);
        txtCodGrupoAudesp.setEditable(true);
        txtCodGrupoAudesp.setVisible(true);

        comboTipo.setEditable(false);

        iniciarCadastro(valorChavePrimaria);
        if (statusGrid == StatusGrid.ALTERACAO
                || statusGrid == StatusGrid.NAVEGACAO) {
            labInserirDoc.setEnabled(true);
            labRemoverDoc.setEnabled(true);
        }
        // A missing selection becomes an empty string, so the equals check below never sees null
        // and a null selection never counts as COMPRA.
        String opcao = txtAquisicao.getSelectedItem() != null ? txtAquisicao.getSelectedItem().toString() : "";

        // The document links stay enabled only in insertion mode with acquisition COMPRA. Any
        // other mode or acquisition disables them, which overrides the enable just above.
        if (statusGrid == StatusGrid.INSERCAO && opcao.equals("COMPRA")) {


            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);

            } else {
                txtCodGrupoA.setEnabled(false);
                txtGrupoA.setEnabled(false);

            }


        } else {
            labInserirDoc.setEnabled(false);
            labRemoverDoc.setEnabled(false);

        }
        // Runs after every other enable or disable of txtCodGrupoA and txtGrupoA, so its result
        // replaces what iniciarCadastro and the COMPRA branch above set.
        verificacaoEmpenhoParametro();
    }

    /**
     * The key is registered as VARCHAR, but ID_TOMBAMENTO is also read back as an INTEGER internal
     * field. The cast to Integer before iniciarTabelaDoc depends on that INTEGER mapping.
     */
    private void iniciarCadastro(String[] valorChavePrimaria) {
        String sql = "";
        int idUsuario = 0;
        super.setTabela("PATRIMONIO_TOMBAMENTO");
        super.getChavePrimaria().addCampo("ID_TOMBAMENTO", Types.VARCHAR, null);
        super.setValor(valorChavePrimaria);
        campoId_chave = super.addCampoInterno("ID_TOMBAMENTO",
                Types.INTEGER, null);

        campoId_estoque = super.addCampoInterno("ID_ESTOQUE", Types.INTEGER,
                null);
        try {
            sql = "SELECT ID_USUARIO FROM USUARIO WHERE LOGIN = "
                    + Util.quotarStr(Global.Usuario.login) + " AND NOME = "
                    + Util.quotarStr(Global.Usuario.nome);
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) {
                idUsuario = rs.getInt("ID_USUARIO");

            }
            // getInt returns 0 both when no row matches and when the id is 0. This return skips
            // the remaining fields, the container, the uppercase filters and the form load.
            if (idUsuario == 0) {
                Util.mensagemAlerta("Erro ao  realizar busca de usuário!");
                return;
            }
            sql = "select ID_ESTOQUE, ID_UNIDADE, ID_SETOR_SECUNDARIO from ADMINISTRACAO_USUARIO where ID_USUARIO = "
                    + idUsuario + " and ID_EXERCICIO = " + Global.exercicio;
            rs = acesso.createStatement().executeQuery(sql);
            // A user with no stock row, or with ID_ESTOQUE 0, only gets a warning. Setup goes on
            // either way.
            if (rs.next()) {
                rs.getInt("ID_ESTOQUE");

                if (rs.getInt("ID_ESTOQUE") == 0) {
                    Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                            + "Para prosseguir deve ser selecionado um estoque para o usuário!");

                }
            } else {

                Util.mensagemAlerta("Usuário não está vinculado em nenhum estoque. \n"
                        + "Para prosseguir deve ser selecionado um estoque para o usuário!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        campoId_exercicio = super.addCampoInterno("ID_EXERCICIO",
                Types.INTEGER, null);
        campoId_orgao = super.addCampoInterno("ID_ORGAO", Types.VARCHAR, null);
        campoId_material = super.addCampoInterno("ID_MATERIAL", Types.VARCHAR,
                null);
        campoAtivo = super.addCampoInterno("ATIVO", Types.VARCHAR, null);
        campoVlBaseDepreciacao = super.addCampoInterno("VL_BASE_DEPRECIACAO",
                Types.DOUBLE, null);
        campoNaoLocalizado = super.addCampoInterno("NAO_LOCALIZADO",
                Types.VARCHAR, null);

        // Registered after all internal fields and before preencherCampos, which fills the
        // container's components.
        super.addContainer(pnlCentro);

        iniciarCases();

        // A null key means a new record. Otherwise element 0 is the tombamento id used for the
        // check list.
        if (valorChavePrimaria == null) {
            operacao = TipoOperacao.insercao;
            preencherCombos();
            txtDtIncorporacao.setText(Util.hoje());
            // Checks today's date right away, so a closed current month is reported before the
            // user types anything.
            verificaEncerramento();

            pnlMotivo.setVisible(false);

            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
            txtCodGrupoA.setEditable(true);
            txtCodGrupoA.setEnabled(true);



        } else {
            operacao = ModeloCadastro.TipoOperacao.alteracao;
            preencherCombos();
            super.preencherCampos(true);

            // Shows ID_MATERIAL through the ###.#### mask, so preencherCampos must already have
            // loaded it.
            txtCodMaterial.setText(Util.mascarar("###.####", (String) campoId_material.getValor()));

            // Called with null to look up the descriptions for the codes just loaded. These calls
            // must follow preencherCampos.
            txtCodSetorSFocusLost(null);
            txtCodMaterialFocusLost(null);

            txtCodFornecedorFocusLost(null);
            txtCodGrupoAFocusLost(null);
            txtCodSeguroFocusLost(null);
            exibirFoto();
            // Only the option at index 4 shows the motive panel.
            if (txtConservacao.getSelectedIndex() == 4) {

                pnlMotivo.setVisible(true);
            } else {
                pnlMotivo.setVisible(false);
            }


            // With this flag set, the loaded conservation state cannot be changed in edit mode.
            if (Global.controleConserv) {
                txtConservacao.setEnabled(false);
                txtConservacao.setEditable(false);
            }

            // With this flag set, the loaded acquisition type cannot be changed in edit mode.
            if (Global.BloqAquisCompra) {
                txtAquisicao.setEnabled(false);
                txtAquisicao.setEditable(false);
            }
            desabilitaCampos();
            alteraCor();
            // The tables read txtPlaca and campoId_chave, so they are built only after the record
            // is loaded.
            iniciarTabelaR();
            iniciarTabelaD();
            iniciarTabelaKit();
            iniciarTabelaDoc((Integer) campoId_chave.getValor());
            selecionarCheck(valorChavePrimaria[0]);
            preencherSubGrupo();
            preencherEmpenho(Util.extrairStr(campoId_chave.getValor()));
            preencherOF(Util.extrairStr(campoId_chave.getValor()));
            // In edit mode the subgroup is read-only unless Global.alterarSubGrupo allows changing
            // it.
            txtCodGrupoA.setEditable(false);
            txtGrupoA.setEditable(false);
            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEditable(true);
                txtGrupoA.setEditable(true);
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);
                txtCodGrupoA.setOpaque(false);
                txtGrupoA.setOpaque(false);


            }

        }
    }

    private void verificacaoEmpenhoParametro() {
        String valor = txtAquisicao.getSelectedItem() != null ? txtAquisicao.getSelectedItem().toString() : "";
        // Blocks the subgroup fields only for COMPRA while incorporating without an empenho is not
        // allowed. In every other case it re-enables them, whatever was set before.
        if (Global.incorporarSemEmpenho == false && valor.equals("COMPRA")) {

            txtCodGrupoA.setEnabled(false);
            txtGrupoA.setEnabled(false);
        } else {

            txtCodGrupoA.setEnabled(true);
            txtGrupoA.setEnabled(true);
        }
    }

    /**
     * Filters by tombamento, the current órgão and the exercise. If no row is found, the field
     * keeps its text.
     */
    private void preencherEmpenho(String id_chave) {
        String sql = "SELECT T.ID_EMPENHO FROM PATRIMONIO_TOMBAMENTO T WHERE T.ID_TOMBAMENTO = " + id_chave + "\n"
                + "AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                + "AND T.ID_EXERCICIO = " + Global.exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                txtEmpenho.setText(qry.getString("ID_EMPENHO"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same filter as preencherEmpenho. The OF field shows ID_COMPRA.
     */
    private void preencherOF(String id_chave) {

        String sql = "SELECT T.ID_COMPRA FROM PATRIMONIO_TOMBAMENTO T WHERE T.ID_TOMBAMENTO = " + id_chave + "\n"
                + "AND T.ID_ORGAO = " + Util.quotarStr(Global.Orgao.id) + "\n"
                + "AND T.ID_EXERCICIO = " + Global.exercicio;
        try {
            EddyDataSource.Query qry = acesso.newQuery(sql);
            if (qry.next()) {
                txtOF.setText(qry.getString("ID_COMPRA"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects dd/MM/yyyy: characters 4–5 give the month and 7–10 the year. If the date does not
     * parse, both checks are skipped. A closed month clears the field and returns focus to it. A
     * different year only warns.
     */
    private void verificaEncerramento() {

        Integer mes_inc = 0;
        Integer ano_inc = 0;

        if (Util.isDate(txtDtIncorporacao.getText())) {
            mes_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(3, 5));
            ano_inc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));

            if (mesEncerrado(mes_inc, ano_inc)) {
                Util.mensagemAlerta("Mês encerrado! Contate o administrador do Patrimônio.");
                txtDtIncorporacao.setText("");
                txtDtIncorporacao.requestFocus();

            } else if (ano_inc != Global.exercicio) {
                Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            }
        }
    }

    private boolean mesEncerrado(Integer mes_inc, Integer ano_inc) {

        if (Funcao.mesEncerradoPatrimonio(acesso, Global.Orgao.id, ano_inc, mes_inc)) {

            return true;
        }
        return false;

    }
    /**
     * Rewrites the whole field in upper case after each key release, so an edit in the middle is
     * also converted.
     */
    private KeyListener maiusculo = new KeyListener() {
        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            JTextField source = (JTextField) e.getSource();
            String data = source.getText();
            source.setText("");
            source.validate();
            data = data.toUpperCase();
            source.setText(data);
            source.validate();
        }
    };

    private void iniciarTabelaR() {
        eddyModelR = new EddyTableModel();
        EddyTableModel.Column c;
        c = new EddyTableModel.Column();
        c.setColumn("Data");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelR.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Processo");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Usuário");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelR.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Reavaliado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelR.addColumn(c);

        tblReavaliacao.setModel(eddyModelR);

        // Needs one width per column, five here. A shorter array fails inside the loop.
        int[] tamanhoColunas = {100, 80, 200, 80, 80};

        for (int i = 0; i < tblReavaliacao.getColumnModel().getColumnCount();
                i++) {
            tblReavaliacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblReavaliacao.getColumnModel().getColumn(i).
                    setPreferredWidth(tamanhoColunas[i]);
        }

        // Fills the table only after the model is attached and the renderers are set.
        preencherTabelaR();

    }

    /**
     * Always clears the table first, so an empty plate leaves it empty. Rows are sorted by date,
     * and by reavaliação id on equal dates.
     */
    private void preencherTabelaR() {

        eddyModelR.clearRows(true);

        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());

            String sql = " select pr.processo, pr.data, pi.vl_anterior, pi.vl_reavaliacao, pi.usuario from "
                    + "patrimonio_tombamento t "
                    + " left join patrimonio_reavaliacao_item pi on pi.id_tombamento = t.id_tombamento "
                    + " left join patrimonio_reavaliacao pr on pr.id_reavaliacao = pi.id_reavaliacao "
                    + " where T.ID_TOMBAMENTO = " + campoId_chave.getValor();

            String sql_order = " ORDER BY pr.data, pr.id_reavaliacao";

            System.out.println(sql + sql_order);

            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);

            while (qry.next()) {

                double valor_a = qry.getDouble("VL_ANTERIOR");
                double valor_r = qry.getDouble("VL_REAVALIACAO");

                EddyTableModel.Row r = eddyModelR.addRow();

                // Cell indexes follow the column order defined in iniciarTabelaR.
                r.setCellData(0, Util.parseSqlToBrDate(qry.getObject("DATA")));
                r.setCellData(1, qry.getString("PROCESSO"));
                r.setCellData(2, qry.getString("USUARIO"));
                r.setCellData(3, Util.parseSqlToBrFloat(valor_a));
                r.setCellData(4, Util.parseSqlToBrFloat(valor_r));

            }

            eddyModelR.fireTableDataChanged();
        }

    }

    private void iniciarTabelaD() {
        eddyModelD = new EddyTableModel();
        EddyTableModel.Column c;
        c = new EddyTableModel.Column();
        c.setColumn("Sequência");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Referência - Mês/Ano");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Contabil - Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Contabil - Posterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);
        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado - Anterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Valor Depreciado - Posterior");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.NUMERIC);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Data Execução");
        c.setAlign(SwingConstants.CENTER);
        c.setDataType(Types.DATE);
        eddyModelD.addColumn(c);

        c = new EddyTableModel.Column();
        c.setColumn("Usuário");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        eddyModelD.addColumn(c);

        tblDepreciacao.setModel(eddyModelD);

        // Nine widths, one per column defined above.
        int[] tamanhoColunas = {60, 80, 80, 80, 80, 80, 80, 60, 60};

        for (int i = 0; i < tblDepreciacao.getColumnModel().getColumnCount();
                i++) {
            tblDepreciacao.getColumnModel().getColumn(i).
                    setCellRenderer(new EddyTableCellRenderer());
            tblDepreciacao.getColumnModel().getColumn(i).
                    setPreferredWidth(tamanhoColunas[i]);
        }

        preencherTabelaD();

    }

    private void preencherTabelaD() {

        eddyModelD.clearRows(true);

        if (txtPlaca.getText().length() > 0) {
            Util.extrairInteiro(txtPlaca.getText());

            String sql = " SELECT D.VALOR_DEPRECIADO, D.VALOR_ANTERIOR, "
                    + " D.VALOR_NOVO, "
                    + " D.VALOR_ANTERIOR_DEPRECIADO, D.VALOR_NOVO_DEPRECIADO, D.DATA, D.HORA, "
                    + " D.USUARIO_LOGIN, "
                    + " D.QTDE_DEPRECIADA, D.TIPO, D.REFERENCIA "
                    + " FROM PATRIMONIO_DEPRECIACAO D "
                    + " LEFT JOIN PATRIMONIO_TOMBAMENTO T ON T.ID_TOMBAMENTO = D.ID_TOMBAMENTO "
                    + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                    + " WHERE T.ID_TOMBAMENTO = " + campoId_chave.getValor();

            // Every row belongs to one tombamento, so PLACA is constant and the rows end up
            // ordered by QTDE_DEPRECIADA.
            String sql_order = " ORDER BY T.PLACA, D.QTDE_DEPRECIADA";

            System.out.println(sql + sql_order);

            EddyDataSource.Query qry = acesso.newQuery(sql + sql_order);

            while (qry.next()) {

                double valor_depreciado = qry.getDouble("VALOR_DEPRECIADO");
                double valor_c_anterior = qry.getDouble("VALOR_ANTERIOR");
                double valor_c_posterior = qry.getDouble("VALOR_NOVO");
                double valor_d_anterior = qry.getDouble("VALOR_ANTERIOR_DEPRECIADO");
                double valor_d_posterior = qry.getDouble("VALOR_NOVO_DEPRECIADO");

                EddyTableModel.Row r = eddyModelD.addRow();

                // Cell indexes follow the column order defined in iniciarTabelaD.
                r.setCellData(0, qry.getString("QTDE_DEPRECIADA"));
                r.setCellData(1, qry.getString("REFERENCIA"));
                r.setCellData(2, Util.parseSqlToBrFloat(valor_depreciado));
                r.setCellData(3, Util.parseSqlToBrFloat(valor_c_anterior));
                r.setCellData(4, Util.parseSqlToBrFloat(valor_c_posterior));
                r.setCellData(5, Util.parseSqlToBrFloat(valor_d_anterior));
                r.setCellData(6, Util.parseSqlToBrFloat(valor_d_posterior));
                r.setCellData(7, Util.parseSqlToBrDate(qry.getObject("DATA")));
                r.setCellData(8, qry.getString("USUARIO_LOGIN"));

            }

            eddyModelD.fireTableDataChanged();
        }

    }

    // Converte para maiúsculas todo texto digitado ou colado nesses campos
    private void iniciarCases() {
        for (JTextField tf : new JTextField[]{txtMarca, txtLocalizacao, txtCor,}) {
            DocumentFilter doc = new DocumentFilter() {
                @Override
                public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
                    // Covers typed text, so nothing reaches the document in lower case.
                    super.insertString(fb, offset, string.toUpperCase(), attr);
                }

                @Override
                public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                    // Covers paste and selection replacement, which go through replace instead of
                    // insertString.
                    super.replace(fb, offset, length, text.toUpperCase(), attrs);
                }
            };
            ((AbstractDocument) tf.getDocument()).setDocumentFilter(doc);
        }
    }

}
