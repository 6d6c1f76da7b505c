package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyFormattedTextField;
import componente.EddyImagem;
import componente.EddyLinkLabel;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.Valor;
import java.awt.Component;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class IncorporaManualCad extends ModeloCadastro {
    private int ult_setor = -1;
    private int ult_seguro = -1;

    private Callback callback;
    private Acesso acesso;
    private TipoOperacao operacao;

    private boolean msg = false;

    private boolean permitirSalvar() {
        System.out.println("\nAquisição = " + txtAquisicao.getSelectedIndex());

        int id_exercBaixa = 0;
        // Year of incorporation is read from characters 6 to 9 of the text, which assumes the
        // dd/MM/yyyy layout. This runs before the date is validated further down.
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));

        if (Util.isDate(txtDtBaixa.getText())) {
            id_exercBaixa = Util.extrairInteiro(txtDtBaixa.getText().substring(6, 10));
        }

        if (txtPlaca.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa para o patrimônio!");
            txtPlaca.requestFocus();
            return false;
        }
        // A duplicate plate always stops the save. With automatic plates, localizaUltPlaca runs so
        // the field can be refreshed before the next attempt.
        if (!isUnico()) {
            Util.mensagemAlerta("Atenção! Este número de placa já existe!");
            txtPlaca.requestFocus();
            if (Global.placaAutomatica) {
                localizaUltPlaca();
            }
            return false;
        }
        // When msg is set, the user's answer alone decides the result, and none of the checks
        // below run.
        if (msg) {
            if (Util.confirmado("Deseja alterar número da placa?")) {
                return true;
            } else {
                return false;
            }
        }

        // getSelectedIndex is -1 when no acquisition type has been chosen.
        if (txtAquisicao.getSelectedIndex() < 0) {
            Util.mensagemAlerta("Atenção o tipo de aquisição do bem não foi selecionada!");
            return false;
        }
        if (txtMaterial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um material para o patrimônio!");
            txtCodMaterial.requestFocus();
            return false;
        }
        // With no empenho typed, only a COMPRA acquisition blocks saving, and only when
        // Global.incorporarSemEmpenho is off. Every other case returns true here, so the checks
        // below this one are reached only when an empenho has been typed.
        if (txtEmpenho.getText().length() == 0) {
            String valor = txtAquisicao.getSelectedItem().toString();
            if(valor.equals("COMPRA") && !Global.incorporarSemEmpenho ) {
                Util.mensagemAlerta("É necessário digitar um empenho!");
                txtEmpenho.requestFocus();
                return false;
            }else {
              return true;
            }
        }
        if (txtCodGrupoA.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um sub-grupo do material!");
            txtCodGrupoA.requestFocus();
            return false;
        }
        if (txtSetorS.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um setor para o patrimônio!");
            txtCodSetorS.requestFocus();
            return false;
        }
        if (txtFornecedor.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um fornecedor para o patrimônio!");
            txtCodFornecedor.requestFocus();
            return false;
        }
        if (!Util.isDate(txtDtIncorporacao.getText())) {
            Util.mensagemAlerta("É necessário digitar a data de Incorporação!");
            txtDtIncorporacao.requestFocus();
            return false;
        }
        if (!Util.isDate(txtDtAquisicao.getText())) {
            Util.mensagemAlerta("É necessário digitar a data de Aquisição!");
            txtDtAquisicao.requestFocus();
            return false;
        }
        // Index 4 is the fifth item added by preencherConservacao, INSERVÍVEL. Reordering that
        // list changes which state demands a baixa date and motive.
        if (txtConservacao.getSelectedIndex() == 4 && !Util.isDate(txtDtBaixa.getText())) {
            Util.mensagemAlerta("É necessário digitar a data da Baixa!");
            txtDtBaixa.requestFocus();
            return false;
        }
        if (txtConservacao.getSelectedIndex() == 4 && txtMotivo.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar o motivo da Baixa!");
            txtMotivo.requestFocus();
            return false;
        }
        // This is an exact comparison with the empty text, so blank spaces in the field pass.
        if (txtValor.getText().equals("")) {
            Util.mensagemAlerta("É necessário inserir o valor do bem patrimonial!");
            txtValor.requestFocus();
            return false;
        }
        // Only an insertion must have its incorporation year equal to Global.exercicio. The baixa
        // year below is checked in every operation whenever a valid baixa date is present.
        if (operacao == TipoOperacao.insercao && id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            return false;
        }
        if (Util.isDate(txtDtBaixa.getText()) && id_exercBaixa != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de baixa está diferente do exercício atual!");
            return false;
        }
        // A user stock above 1 blocks saving only when Global.bloqEstoqueDif is set.
        if (Global.id_estoque > 1) {
            if (Global.bloqEstoqueDif) {
                Util.mensagemAlerta("Atenção, o estoque do usuário é diferente do estoque padrão!");
                return false;
            } else {
                return true;
            }

        }

        return true;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns the name from the first matching row, or null when the id has no sector of type 'S'.
     */
    private String buscarSetor(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Prefix search on the sector name, case-insensitive and limited to TIPO_SETOR 'S'. It returns
     * {ID_SETOR, NOME}, or null when nothing matches or the choice is cancelled. With a single
     * match no list is shown.
     */
    public String[] buscarSetor_(String nome) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i <
                    matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());

            }
            final String[] saida = new String[2];
            // The callback writes into saida, and saida is read only after setVisible returns. An
            // index of -1 leaves both slots null, which is then reported as null.
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {

                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * ult_setor and the sector fields change only on a match. Integer.parseInt expects the
     * ID_SETOR text to be numeric. No match clears both fields but keeps the previous ult_setor.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);

        if (setor != null) {
            txtCodSetorS.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorS.setText(setor[1]);

            // The principal sector is filled from the sector code just chosen, so this must follow
            // setting txtCodSetorS.
            preencheSetorP(setor[0]);

        } else {
            txtCodSetorS.setText("");
            txtSetorS.setText("");
        }
    }

    /**
     * An empty code leaves the fields as they are. A code with no matching row clears code, name
     * and unit.
     */
    private void buscarMaterial() {
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }else {
        String inativo = "";
        // Inactive materials are filtered out only on insertion, so other operations still find a
        // material that is now inactive.
        if (operacao == TipoOperacao.insercao) {
           inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }

        // The inner joins mean a material without a row in ESTOQUE_SALDO or without a group is
        // treated as not found. Several saldo rows give several rows, and only the first is used.
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE"
                + " FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = "
                + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText())) + inativo ;

        Vector v = acesso.getMatrizPura(sql);

        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2] ));
        }
    }
    }
    String nome_material =  "";
    String cod_material =  "";
    String unidade =  "";
    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JCheckBox chkNaoLocalizado;
    private JComboBox comboTipo;
    private EddyLinkLabel eddyLinkLabel1;
    private EddyLinkLabel eddyLinkLabel2;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel69;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTextArea jtaObservacao;
    private JTabbedPane jtpPrincipal;
    public EddyLinkLabel labAlterar;
    public EddyLinkLabel labBaixarDoc;
    public EddyLinkLabel labCancelar;
    public EddyLinkLabel labInserir;
    public EddyLinkLabel labInserirDoc;
    public EddyLinkLabel labRemover;
    public EddyLinkLabel labRemoverDoc;
    public EddyLinkLabel labSalvar;
    private JLabel lblAquisicao;
    private JLabel lblDocumento;
    private JLabel lblDtAquisicao;
    private JLabel lblDtIncorporacao;
    private JLabel lblDtLiquidacao;
    private JLabel lblDtLiquidacao1;
    private JLabel lblEmpenho;
    private JLabel lblFornecedor;
    private JLabel lblGrupo;
    private JLabel lblGrupoA;
    private JLabel lblMaterial;
    private JLabel lblNApolice;
    private JLabel lblNSerie;
    private JLabel lblNSerie1;
    private JLabel lblOF;
    private JLabel lblPlaca;
    private JLabel lblPlaca1;
    private JLabel lblProcesso;
    private JLabel lblSeguro;
    private JLabel lblTitulo;
    private JLabel lblTotalDepreciado;
    private JLabel lblValorAtual;
    private JLabel lblValorInicial;
    private JLabel lblVctoGarantia;
    private JLabel lblVctoSeguro;
    private JLabel lblVidaUtil;
    private JLabel lblVlResidual;
    private JLabel lblVlResidualPorc;
    private JPanel pn1;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlDepreciacao;
    private JPanel pnlDocumentos;
    private EddyImagem pnlFoto;
    private JPanel pnlKit;
    private JPanel pnlMotivo;
    private JPanel pnlObs;
    private JPanel pnlReavaliacao;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JTable tblDepreciacao;
    private JTable tblDoc;
    private JTable tblKit;
    private JTable tblReavaliacao;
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
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtBaixa;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private EddyFormattedTextField txtGarantia;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtKit;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMedida;
    private JTextField txtMotivo;
    private JTextField txtNSerie;
    private JTextField txtNSerie1;
    private JTextField txtNotaFiscal;
    private JTextField txtOF;
    private JTextField txtPlaca;
    private EddyNumericField txtPorcResidual;
    private JTextField txtProcesso;
    private JTextField txtSeguro;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorDepreciado;
    private EddyFormattedTextField txtVctSeguro;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;

    /**
     * Enter moves focus to the next component. The top-level ancestor is cast to Window, so this
     * is meant for a panel shown inside a window.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }

    /**
     * Returns an empty text instead of null when the supplier is not found for the current Orgao.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);

        if (saida != null) {
            return saida;
        }
        return "";

    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * No match or a cancelled choice clears both supplier fields.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);

        if (fornecedor != null) {
            txtCodFornecedor.setText(fornecedor[0]);
            txtFornecedor.setText(fornecedor[1]);
        } else {
            txtCodFornecedor.setText("");
            txtFornecedor.setText("");
        }
    }

    private String buscarSeguro(int id_seguro) {
        String sql = " SELECT NOME FROM SEGURADORA " + " WHERE ID_SEGURO = " + id_seguro;
        Vector v = acesso.getMatrizPura(sql);

        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * Same search rules as buscarSetor_: prefix, case-insensitive, ordered by name. It returns
     * {ID_SEGURO, NOME} or null.
     */
    public String[] buscarSeguro_(String nome) {

        String sql = " SELECT ID_SEGURO, NOME FROM SEGURADORA "
                + " WHERE UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";

        final Vector matriz = acesso.getMatrizPura(sql);
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i <
                    matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());

            }
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {
                public void acao(int indice) {

                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "Seguradoras similares");
            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {
            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * ult_seguro changes only when an insurer is chosen.
     */
    private void buscarSeguro(String nome) {
        String[] seguro = buscarSeguro_(nome);

        if (seguro != null) {
            txtCodSeguro.setText(seguro[0]);
            ult_seguro = Integer.parseInt(seguro[0]);
            txtSeguro.setText(seguro[1]);
        } else {
            txtCodSeguro.setText("");
            txtSeguro.setText("");
        }

    }

    /**
     * Codes and descriptions are paired by index, so both arrays must keep the same length and
     * order. Each Valor holds the description as alias and the code as value.
     */
    private void preencherAquisicao() {
        String[] siglaaquisicao = {"1", "2", "3", "4", "5", "6", "7"};
        String[] descricaoaquisicao = {"COMPRA", "PERMUTA", "DOAÇÃO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
        for (int i = 0; i < descricaoaquisicao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[i]);
            valor.setValor(siglaaquisicao[i]);
            txtAquisicao.addItem(valor);
        }
    }
    /**
     * On insertion COMPRA, code 1, is left out, so index 0 becomes PERMUTA. Other operations get
     * all seven entries.
     */
    private void preencherAquisicaoBloq() {
        if (operacao == TipoOperacao.insercao) {
           String[] siglaaquisicao = {"2", "3", "4", "5", "6", "7"};
            String[] descricaoaquisicao = {"PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
            for (int i = 0; i < descricaoaquisicao.length; i++) {
                Valor valor = new Valor();
                valor.setAlias(descricaoaquisicao[i]);
                valor.setValor(siglaaquisicao[i]);
                txtAquisicao.addItem(valor);
            } 
        }else {
            String[] siglaaquisicao = {"1", "2", "3", "4", "5", "6", "7"};
            String[] descricaoaquisicao = {"COMPRA", "PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
            for (int i = 0; i < descricaoaquisicao.length; i++) {
                Valor valor = new Valor();
                valor.setAlias(descricaoaquisicao[i]);
                valor.setValor(siglaaquisicao[i]);
                txtAquisicao.addItem(valor);
            } 
        }
    }

    private void preencherConservacao() {
        String[] siglaconservacao = {"1", "2", "3", "4", "5"};
        String[] descricaoconservacao = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVÍVEL"};

        for (int i = 0; i < descricaoconservacao.length; i++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[i]);
            valor.setValor(siglaconservacao[i]);
            txtConservacao.addItem(valor);
        }
    }

    /**
     * When COMPRA is blocked, the empenho field is disabled as well. Conservation items are always
     * added after the acquisition items.
     */
    private void preencherCombos() {
        if (Global.BloqAquisCompra) {
           preencherAquisicaoBloq();
           txtEmpenho.setEnabled(false);
        }else {
           preencherAquisicao();  
        }
        preencherConservacao();

    }

}
