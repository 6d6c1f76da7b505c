package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;
import comum.Funcao;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.sql.Valor;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class IncorporaAutomaticoCad extends ModeloCadastro {

    /**
     * Stays -1 until a sector search succeeds; it is never reset when a later search fails.
     */
    private int ult_setor = -1;
    private Callback callback;
    private Acesso acesso;
    /**
     * When this is insercao, material lookups hide inactive materials. Other operations can still
     * show them.
     */
    private ModeloCadastro.TipoOperacao operacao;

    private boolean msg = false;

    private boolean permitirSalvar() {
        // The year is read from characters 6 to 9 of a dd/MM/yyyy text before the date is
        // validated further down. The field must already hold at least ten characters, or
        // substring throws before any message is shown.
        int id_exerc = Util.extrairInteiro(txtDtIncorporacao.getText().substring(6, 10));
        if (txtPlaca.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nº de placa para o patrimônio!");
            txtPlaca.requestFocus();
            return false;
        }
        // When msg is true, the answer to this question decides the result alone. Every later
        // check (material, sub-group, sector, supplier, dates, exercise, stock) is skipped, so a
        // confirmed plate change saves even with those fields empty.
        if (msg) {
            if (Util.confirmado("Deseja alterar número da placa?")) {
                return true;
            } else {
                return false;
            }
        }
        if (txtMaterial.getText().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um material para o patrimônio!");
            txtCodMaterial.requestFocus();
            return false;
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
        // This runs only after both dates passed Util.isDate, so id_exerc comes from a well-formed
        // incorporation date. A year other than Global.exercicio blocks saving, without moving
        // focus.
        if (id_exerc != Global.exercicio) {
            Util.mensagemAlerta("Atenção o exercício da data de incorporação está diferente do exercício atual!");
            return false;
        }
        // A user stock other than the default blocks saving only when bloqEstoqueDif is set.
        // Otherwise the result is the same as falling through to the final return.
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
     * Prefix search on sector names, ignoring case: the text typed plus '%'. One match returns
     * {id, name} with no dialog, no match returns null, and several matches open a list to choose
     * from.
     */
    public String[] buscarSetor_(String nome) {
        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR WHERE TIPO_SETOR = 'S' AND UPPER(NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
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
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            // The choice is read right after setVisible, so this relies on the dialog blocking
            // until it closes. If it closes without a choice (index -1, or the callback never
            // runs), both slots stay null and null is returned.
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
     * On success the code, name, ult_setor and the parent sector are all refreshed. When nothing
     * is found only the code and name are cleared, and ult_setor and txtSetorP keep their previous
     * values.
     */
    private void buscarSetor(String nome) {
        String[] setor = buscarSetor_(nome);
        if (setor != null) {
            txtCodSetorS.setText(setor[0]);
            ult_setor = Integer.parseInt(setor[0]);
            txtSetorS.setText(setor[1]);
            preencheSetorP(setor[0]);
        } else {
            txtCodSetorS.setText("");
            txtSetorS.setText("");
        }
    }

    /**
     * Only materials with a balance row in Global.id_estoque and a group whose ID_GRUPOAUDESP is 8
     * are found. When inserting, inactive materials are excluded too. A miss clears the code, name
     * and unit, so the user has to type the code again.
     */
    private void buscarMaterial() {
        if (txtCodMaterial.getText().length() == 0) {
            return;
        }
        String inativo = "";
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT M.NOME, M.ID_MATERIAL, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", txtCodMaterial.getText()))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque
                + " AND G.ID_GRUPOAUDESP IN (8) ";
        Vector v = acesso.getMatrizPura(sql);
        if (v.isEmpty()) {
            txtCodMaterial.setText("");
            txtMaterial.setText("");
            txtUnidade.setText("");
        } else {
            txtMaterial.setText(Util.extrairStr(((Object[]) v.get(0))[0]).trim());
            txtUnidade.setText(Util.extrairStr(((Object[]) v.get(0))[2]));
        }
    }
    String nome_material = "",
            cod_material = "",
            unidade = "";

    private void teclaPrecionada(KeyEvent evt) {
        // F9 opens the material search
        if (evt.getKeyCode() == 120) {
            pesquisarMaterial();
        }
    }

    /**
     * Never returns null; an unknown supplier gives an empty string.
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
     * A null result (nothing found or the choice cancelled) clears both supplier fields.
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

    /**
     * The two arrays are parallel: index j pairs stored value "j+1" with its shown label. The loop
     * runs over the labels, so the codes array must be at least as long.
     */
    private void preencherAquisicao() {
        String siglaaquisicao[] = {"1", "2", "3", "4", "5", "6", "7"};
        String descricaoaquisicao[] = {"COMPRA", "PERMUTA", "DOACAO", "CESSÃO", "IMPLANTAÇÃO", "FABRICAÇÃO PRÓPRIA", "REINTEGRAÇÃO"};
        for (int j = 0; j < descricaoaquisicao.length; j++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoaquisicao[j]);
            valor.setValor(siglaaquisicao[j]);
            txtAquisicao.addItem(valor);
        }
    }

    /**
     * Same parallel-array rule as preencherAquisicao: code "1" pairs with the first label, and so
     * on.
     */
    private void preencherConservacao() {
        String siglaconservacao[] = {"1", "2", "3", "4"};
        String descricaoconservacao[] = {"EXCELENTE", "BOM", "REGULAR", "RUIM"};
        for (int j = 0; j < descricaoconservacao.length; j++) {
            Valor valor = new Valor();
            valor.setAlias(descricaoconservacao[j]);
            valor.setValor(siglaconservacao[j]);
            txtConservacao.addItem(valor);
        }
    }

    private void preencherCombos() {
        preencherAquisicao();
        preencherConservacao();
    }

    /**
     * Shows the parent (ID_PARENTE) of the given sector as "id - name". If the sector has no
     * parent, txtSetorP keeps whatever it showed before.
     */
    private void preencheSetorP(String id_setor) {
        String sql = " SELECT P.ID_SETOR, P.NOME FROM PATRIMONIO_SETOR P "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_PARENTE = P.ID_SETOR "
                + " WHERE S.ID_SETOR = " + id_setor;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorP.setText(qry.getString(1) + " - " + qry.getString(2));
        }

    }

    /**
     * With no matching row (no balance in this stock, no AUDESP group, or an inactive material
     * when inserting), both sub-group fields keep their old text. They are cleared only when a row
     * exists with an empty ID_SUBGRUPO.
     */
    private void preencherSubGrupo(String id_material) {
        String inativo = "";
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT G.ID_REAL, G.NOME, G.ID_SUBGRUPO, PGA.NOME AS SUBGRUPO FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            if (!qry.getString(3).equals("")) {
                txtCodGrupoA.setText(qry.getString(3));
                txtGrupoA.setText(qry.getString(4));
            } else {
                txtCodGrupoA.setText("");
                txtGrupoA.setText("");
            }
        }
    }

    /**
     * Each of useful life, residual value and residual percentage is overwritten only when the
     * group has a value for it. An empty column leaves the previous material's value in the field.
     */
    private void preencherGrupo(String id_material) {
        String inativo = "";
        if (operacao == ModeloCadastro.TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }
        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material))
                + inativo + " AND S.ID_ESTOQUE = " + Global.id_estoque;
        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            // The group code is shown masked to three digits, followed by the group name.
            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));
            if (!qry.getString(3).equals("")) {
                double vida_util = qry.getDouble(3);
                txtVidaUtil.setText(Util.parseSqlToBrFloat(vida_util));
            }
            if (!qry.getString(4).equals("")) {
                double vl_residual = qry.getDouble(4);
                txtValorResidual.setText(Util.parseSqlToBrFloat(vl_residual));
            }
            if (!qry.getString(5).equals("")) {
                double porc_residual = qry.getDouble(5);
                txtPorcResidual.setText(Util.parseSqlToBrFloat(porc_residual));
            }
        }
    }

    /**
     * The plate is locked only for non-administrators when plates are numbered automatically, and
     * focus then starts at the sector. The other disabled fields are never editable on this form.
     */
    private void desabilitaCampos() {
        if (Global.placaAutomatica) {
            if (!Global.administrador) {
                txtPlaca.setEnabled(false);
                txtPlaca.setFocusable(false);
            }
            txtCodSetorS.requestFocus();
        } else {
            txtPlaca.requestFocus();
        }
        txtCodMaterial.setEnabled(false);
        txtMaterial.setEnabled(false);
        txtGrupo.setEnabled(false);
        txtUnidade.setEnabled(false);
        txtSetorP.setEnabled(false);
        txtCodFornecedor.setEnabled(false);
        txtFornecedor.setEnabled(false);
        txtEmpenho.setEnabled(false);
        txtNotaFiscal.setEnabled(false);
        txtValor.setEnabled(false);
        txtValorAtual.setEnabled(false);
        txtCodGrupoA.setEnabled(false);
        txtGrupoA.setEnabled(false);
        txtDtIncorporacao.setEnabled(false);
        txtAquisicao.setEnabled(false);
    }

    /**
     * From exercise 2012 on, the name comes from CONTABIL_DESPESA filtered by the current
     * exercise. Before that, it comes from the chart of accounts by the code in txtCodGrupoA. Both
     * return the first row's name, or null when there are no rows.
     */
    private String buscarGrupoA(int id_grupoaudesp) {
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT D.NOME FROM CONTABIL_DESPESA D "
                    + "\n\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO"
                    + "\n\nAND PC.ID_EXERCICIO = D.ID_EXERCICIO"
                    + "\n\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\n\nWHERE PC.ID_EXERCICIO = " + Global.exercicio + " AND pc.nivel = 6";
        } else {
            sql = "SELECT PC.NOME FROM CONTABIL_PLANO_CONTA PC "
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE PC.ID_PLANO = " + txtCodGrupoA.getText()
                    + "\nAND PC.NIVEL = 6 ";
        }
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        } else {
            return Util.extrairStr(((Object[]) v.get(0))[0]);
        }
    }

    /**
     * The commitment is looked up in the exercise of the incorporation date and in the current
     * organ. txtOF changes only when a row is found. Query errors are printed and otherwise
     * ignored.
     */
    private void getNumeroOF(int idEmpenho) {
        String sql = "SELECT ID_COMPRA FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho
                + "\nAND ID_EXERCICIO = " + Util.getAno(Util.extrairDate(txtDtIncorporacao.getText()))
                + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        ResultSet rs;
        try {
            rs = acesso.createStatement().executeQuery(sql);

            if (rs.next()) {
                txtOF.setText(Util.extrairStr(rs.getInt("ID_COMPRA")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns false both when no row matches and when the query fails, so the caller cannot tell
     * the two apart.
     */
    private boolean empenhoExiste(int idEmpenho) {
        boolean result = false;
        String sql = "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho
                + "\nAND ID_EXERCICIO = " + Util.getAno(Util.extrairDate(txtDtIncorporacao.getText()))
                + "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);

        ResultSet rs;
        try {
            rs = acesso.createStatement().executeQuery(sql);

            if (rs.next()) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;

    }

    /**
     * Same selection rules as buscarSetor_, returning {ID_PLANO, name}. Which table supplies the
     * name depends on whether Global.exercicio is before 2012.
     */
    public String[] buscarGrupoA_(String nome) {
        String sql = "";
        if (Global.exercicio >= 2012) {
            sql = "SELECT PC.ID_PLANO, D.NOME FROM CONTABIL_DESPESA D "
                    + "\nINNER JOIN CONTABIL_PLANO_CONTA PC ON PC.ID_REGPLANO = D.ID_REGPLANO"
                    + "\nAND PC.ID_EXERCICIO = D.ID_EXERCICIO"
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE PC.ID_EXERCICIO = " + Global.exercicio
                    + " AND UPPER(D.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%')
                    + " AND pc.nivel = 6";
            sql = sql + " ORDER BY D.NOME ";
        } else {
            sql = "SELECT DISTINCT PC.ID_PLANO, PC.NOME FROM CONTABIL_PLANO_CONTA PC "
                    + "\nINNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO"
                    + "\nWHERE UPPER(PC.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
            sql = sql + "ORDER BY PC.NOME";
        }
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
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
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

    private JButton btMaterial;
    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JComboBox comboTipo;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JLabel jLabel54;
    private javax.swing.JLabel jLabel55;
    private javax.swing.JLabel jLabel56;
    private javax.swing.JLabel jLabel57;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel65;
    private javax.swing.JLabel jLabel66;
    private javax.swing.JLabel jLabel67;
    private javax.swing.JLabel jLabel68;
    private javax.swing.JLabel jLabel69;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private JTextArea jtaObservacao;
    private javax.swing.JLabel lblDtLiquidacao1;
    private JLabel lblKit;
    private JLabel lblNSerie;
    private JLabel lblOF;
    private javax.swing.JLabel lblPlacaFinal;
    private JPanel pnlBaixo;
    private javax.swing.JPanel pnlCampo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlTopo;
    private JScrollPane sclDados;
    private JScrollPane scpObservacao;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private JTextField txtCor;
    private JTextField txtDestino;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtGarantia;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtKit;
    private JTextField txtLocalizacao;
    private JTextField txtMarca;
    private JTextField txtMaterial;
    private JTextField txtMedida;
    private JTextField txtNSerie;
    private JTextField txtNotaFiscal;
    private JTextField txtOF;
    private JTextField txtPlaca;
    private javax.swing.JTextField txtPlacaFinal;
    private EddyNumericField txtPorcResidual;
    private JTextField txtProcesso;
    private javax.swing.JTextField txtSetorP;
    private javax.swing.JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorDepreciado;
    private EddyNumericField txtValorResidual;
    private EddyNumericField txtVidaUtil;

    /**
     * Enter moves focus to the next component. The top-level ancestor must be a Window.
     */
    private void proximoFoco(char tecla) {
        if (tecla == '\n') {
            Component c = ((Window) this.getTopLevelAncestor()).getFocusOwner();
            c.transferFocus();
        }
    }
}
