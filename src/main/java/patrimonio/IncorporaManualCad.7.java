package patrimonio;

import componente.Acesso;
import componente.Callback;
import componente.EddyDataSource;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.janela.DlgLista;
import eddydata.modelo.tabela.EddyTableModel;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class IncorporaManualCad extends ModeloCadastro {

    private EddyTableModel eddyModelKit;
    private long ult_grupoA = -1;
    private Callback callback;
    private Acesso acesso;
    private ModeloCadastro.TipoOperacao operacao;
    private StatusGrid statusGrid;
    private int posicaoEdicao;

    enum StatusGrid {
        INSERCAO,
        ALTERACAO,
        NAVEGACAO
    }

    private JButton btMaterial;
    private JComboBox comboTipo;
    private JLabel lblAquisicao;
    private JLabel lblDocumento;
    private JLabel lblDtAquisicao;
    private JLabel lblDtIncorporacao;
    private JLabel lblDtLiquidacao;
    private JLabel lblEmpenho;
    private JLabel lblFornecedor;
    private JLabel lblGrupo;
    private JLabel lblGrupoA;
    private JLabel lblMaterial;
    private JLabel lblPlaca;
    private JLabel lblValorAtual;
    private JLabel lblValorInicial;
    private JTable tblKit;
    private JComboBox txtAquisicao;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupoA;
    private EddyNumericField txtCodGrupoAudesp;
    private EddyNumericField txtCodMaterial;
    private EddyNumericField txtCodSeguro;
    private EddyNumericField txtCodSetorS;
    private JComboBox txtConservacao;
    private EddyFormattedTextField txtDtAquisicao;
    private EddyFormattedTextField txtDtIncorporacao;
    private EddyFormattedTextField txtDtLiquidacao;
    private EddyNumericField txtEmpenho;
    private EddyNumericField txtExercicioEmp;
    private JTextField txtFornecedor;
    private JTextField txtGrupo;
    private JTextField txtGrupoA;
    private JTextField txtMaterial;
    private JTextField txtNSerie;
    private JTextField txtNotaFiscal;
    private JTextField txtOF;
    private JTextField txtPlaca;
    private EddyNumericField txtPorcResidual;
    private JTextField txtSeguro;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    private JTextField txtUnidade;
    private EddyNumericField txtValor;
    private EddyNumericField txtValorAtual;
    private EddyNumericField txtValorDepreciado;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;

    private void preencherSubGrupo() {
        String s_sql = "SELECT ID_AUDESP, NOME, TIPO FROM PATRIMONIO_GRUPO_AUDESP PGA "
                + "\nWHERE PGA.ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText();
        try {
            EddyDataSource.Query qry = acesso.newQuery(s_sql);

            if (qry.next()) {
                txtCodGrupoA.setText(qry.getString("ID_AUDESP"));
                txtGrupoA.setText(qry.getString("NOME"));
                if (qry.getString("TIPO").equals("M")) {
                    comboTipo.setSelectedIndex(0);
                } else if (qry.getString("TIPO").equals("I")) {
                    comboTipo.setSelectedIndex(1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void preencheSetorP(String id_setor) {
        String sql = " SELECT P.ID_SETOR, P.NOME "
                + "FROM PATRIMONIO_SETOR P "
                + " INNER JOIN PATRIMONIO_SETOR S ON S.ID_PARENTE = P.ID_SETOR "
                + " WHERE S.ID_SETOR = " + id_setor;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {
            txtSetorP.setText(qry.getString(1) + " - " + qry.getString(2));
        }
    }

    private void preencherGrupo(String id_material) {
        String inativo = "";
        if (operacao == TipoOperacao.insercao) {
            inativo = " AND (M.INATIVO <> 'S' or M.INATIVO is null) ";
        }

        String sql = " SELECT G.ID_REAL, G.NOME, G.VIDA_UTIL, G.VL_RESIDUAL, G.PORC_RESIDUAL FROM ESTOQUE_GRUPO G "
                + "\n LEFT JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = G.ID_SUBGRUPO "
                + "INNER JOIN ESTOQUE_MATERIAL M ON M.ID_GRUPO = G.ID_GRUPO "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE M.ID_MATERIAL = " + Util.quotarStr(Util.desmascarar("###.####", id_material)) + inativo
                + " AND S.ID_ESTOQUE = " + Global.id_estoque;

        EddyDataSource.Query qry = acesso.newQuery(sql);
        if (qry.next()) {

            txtGrupo.setText(Util.mascarar("###", qry.getString(1)) + " - " + qry.getString(2));

            if (operacao == TipoOperacao.insercao) {
                if (!qry.getString(3).equals("")) {
                    double vida_util = qry.getDouble(3);
                    txtVidaUtil.setText(Util.parseSqlToBrFloat(vida_util));
                }
                if (!qry.getString(4).equals("")) {
                    double vl_residual = qry.getDouble(4);
                    txtVlResidual.setText(Util.parseSqlToBrFloat(vl_residual));
                }
                if (!qry.getString(5).equals("")) {
                    double porc_residual = qry.getDouble(5);
                    txtPorcResidual.setText(Util.parseSqlToBrFloat(porc_residual));
                }
            }
        }
    }

    private void getNumeroOF(int idEmpenho) {
        String sql = "SELECT ID_COMPRA FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho +
                     "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) +
                     "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) txtOF.setText(Util.extrairStr(rs.getInt("ID_COMPRA")));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean empenhoExiste(int idEmpenho) {
        boolean result = false;

        String sql = "SELECT ID_EMPENHO FROM CONTABIL_EMPENHO WHERE ID_EMPENHO = " + idEmpenho +
                     "\nAND ID_EXERCICIO = " + Util.extrairInteiro(txtExercicioEmp.getText()) +
                     "\nAND ID_ORGAO = " + Util.quotarStr(Global.Orgao.id);
        try {
            ResultSet rs = acesso.createStatement().executeQuery(sql);
            if (rs.next()) result = true;
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    private void desabilitaCampos() {
        txtPlaca.setEnabled(false);
        txtCodMaterial.setEnabled(false);
        btMaterial.setEnabled(false);
        txtMaterial.setEnabled(false);

        // Incorporação individual
        if (Global.incorporaIndividual) {
            txtGrupo.setEnabled(false);
            txtUnidade.setEnabled(false);
            txtSetorP.setEnabled(false);
            txtMaterial.setEnabled(false);
            txtUnidade.setEnabled(false);
            txtGrupo.setEnabled(false);
            if (Global.alterarSubGrupo) {
                txtCodGrupoA.setEnabled(true);
                txtGrupoA.setEnabled(true);
            } else {
                txtCodGrupoA.setEnabled(false);
                txtGrupoA.setEnabled(false);
            }
            txtCodFornecedor.setEnabled(false);
            txtFornecedor.setEnabled(false);
            txtDtIncorporacao.setEnabled(false);
            txtAquisicao.setEnabled(false);
            txtValor.setEnabled(false);
            txtValorAtual.setEnabled(false);
            txtDtAquisicao.setEnabled(false);
            txtNotaFiscal.setEnabled(false);
            txtValorDepreciado.setEnabled(false);
            txtCodSeguro.setEnabled(false);
            txtSeguro.setEnabled(false);
            txtEmpenho.setEnabled(false);
            txtExercicioEmp.setEnabled(false);
            txtDtLiquidacao.setEnabled(false);

            txtConservacao.setEnabled(false);
            txtOF.setEnabled(false);
            comboTipo.setEnabled(false);
        }

        // Grupo Secundário caso não esteja marcado
        if (!Global.grupoSecundario) {
            txtCodSetorS.setEnabled(false);
            txtSetorS.setEnabled(false);
        }

        // Lógica do campo dt.incorporação
        int mes = Global.Competencia.mes;
        int ano = Global.Competencia.ano;
        String data = txtDtIncorporacao.getText();
        String mes_aq = data.substring(6, 10);
        String ano_aq = data.substring(3, 5);

        if (!Global.administrador) {
            // Se a competência for diferente da data de incorporação
            if (!mes_aq.equals(mes) && !ano_aq.equals(ano)) {
                txtDtIncorporacao.setEnabled(false);
            }

            txtVidaUtil.setEnabled(false);
        }
    }

    private String buscarGrupoA(int id_grupoaudesp) {
        String value = "";
        String sql = "";

        if (txtCodGrupoA.getText().trim().length() > 0) {
            sql = "SELECT PGA.NOME FROM PATRIMONIO_GRUPO_AUDESP PGA "
                    + "\nWHERE PGA.ID_GRUPO_AUDESP = " + txtCodGrupoAudesp.getText() + ""
                    + "\nAND PGA.ID_AUDESP = " + txtCodGrupoA.getText();

            Vector<Object[]> v = acesso.getMatrizPura(sql);

            if (v.size() == 0) {
                value = null;
            } else {
                value = Util.extrairStr(v.get(0)[0]);
            }
        }

        return value;
    }

    public String[] buscarGrupoA_(String nome) {
        String sql = "";
        String[] obj = new String[3];

        if (txtGrupoA.getText().trim().length() > 0) {
            if (Global.exercicio >= 2012) {
                sql = "SELECT PGA.ID_AUDESP, PGA.NOME,PGA.ID_GRUPO_AUDESP FROM PATRIMONIO_GRUPO_AUDESP PGA "
                        + "\nWHERE UPPER(PGA.NOME) LIKE " + Util.quotarStr(nome.toUpperCase() + '%');
                sql += " ORDER BY PGA.NOME ";
            }

            final Vector<Object[]> matriz = acesso.getMatrizPura(sql);

            if (matriz.size() > 1) {
                EddyListModel mdl = new EddyListModel();
                for (int i = 0; i < matriz.size(); i++) {
                    mdl.addElement((matriz.get(i)[1]).toString());
                }
                final String[] saida = new String[3];

                DlgLista.Callback callback = new DlgLista.Callback() {
                    @Override
                    public void acao(int indice) {
                        if (indice == -1) {
                            saida[0] = null;
                            saida[1] = null;
                        } else {
                            Object[] lin = matriz.get(indice);
                            saida[0] = lin[0].toString();
                            saida[1] = lin[1].toString();
                            saida[2] = lin[2].toString();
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
                Object[] lin = matriz.get(0);
                obj[0] = Util.extrairStr(lin[0]);
                obj[1] = Util.extrairStr(lin[1]);
                obj[2] = Util.extrairStr(lin[2]);
            } else {
                return null;
            }
        }

        return obj;
    }

    private void buscarGrupoA(String nome) {
        String[] grupoA = buscarGrupoA_(nome);
        String cod_grupo = "";

        if (grupoA != null) {
            txtCodGrupoA.setText(grupoA[0]);
            txtGrupoA.setText(grupoA[1]);
            cod_grupo = grupoA[0];
            ult_grupoA = Long.parseLong(cod_grupo);
            txtCodGrupoAudesp.setText(grupoA[2]);
        } else {
            Util.mensagemErro("Sub-grupo não encontrado");
            txtCodGrupoA.setText("");
            txtGrupoA.setText("");
        }
    }

    private void localizaPlaca(String placa) {
        String sql = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO "
                + " WHERE ATIVO <> 'E' and PLACA = ?";
        try {
            java.sql.PreparedStatement ps = getTransacao().prepareStatement(sql);
            ps.setString(1, placa);
            ResultSet qry = ps.executeQuery();
            if (qry.next()) {
                Util.mensagemAlerta("Número de placa já existe!");
                txtPlaca.setText("");
                txtPlaca.requestFocus();
            }
            qry.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        String sql_aut = " SELECT PLACA FROM PATRIMONIO_TOMBAMENTO_TEMP "
                + " WHERE PLACA = ?";
        try {
            java.sql.PreparedStatement ps_aut = getTransacao().prepareStatement(sql_aut);
            ps_aut.setString(1, placa);
            ResultSet qry_aut = ps_aut.executeQuery();
            if (qry_aut.next()) {
                Util.mensagemAlerta("Número de placa já existe em bens temporários!");
                txtPlaca.setText("");
                txtPlaca.requestFocus();
            }
            qry_aut.getStatement().close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    private void alteraCor() {
        // Caso empenho esteja preenchido entra no if
        if (txtEmpenho.getText().length() > 0) {

            if (!Global.administrador) {
                lblPlaca.setEnabled(false);
                txtPlaca.setEnabled(false);
                lblMaterial.setEnabled(false);
                txtCodMaterial.setEnabled(false);
                btMaterial.setEnabled(false);
                txtMaterial.setEnabled(false);
                txtUnidade.setEnabled(false);
                lblGrupo.setEnabled(false);
                txtGrupo.setEnabled(false);
                lblGrupoA.setEnabled(false);
                if (Global.alterarSubGrupo) {
                    txtCodGrupoA.setEnabled(true);
                    txtGrupoA.setEnabled(true);
                } else {
                    txtCodGrupoA.setEnabled(false);
                    txtGrupoA.setEnabled(false);
                }
                lblFornecedor.setEnabled(false);
                txtCodFornecedor.setEnabled(false);
                txtFornecedor.setEnabled(false);
                lblDtAquisicao.setEnabled(false);
                txtDtAquisicao.setEnabled(false);
                lblDtIncorporacao.setEnabled(false);
                txtDtIncorporacao.setEnabled(false);
                lblAquisicao.setEnabled(false);
                txtAquisicao.setEnabled(false);
                lblValorInicial.setEnabled(false);
                txtValor.setEnabled(false);
                lblValorAtual.setEnabled(false);
                txtValorAtual.setEnabled(false);
                lblDocumento.setEnabled(false);
                txtNotaFiscal.setEnabled(false);
                lblEmpenho.setEnabled(false);
                txtEmpenho.setEnabled(false);
                txtExercicioEmp.setEnabled(false);
                lblDtLiquidacao.setEnabled(false);
                txtDtLiquidacao.setEnabled(false);

                lblPlaca.setFocusable(false);
                txtPlaca.setFocusable(false);
                lblMaterial.setFocusable(false);
                txtCodMaterial.setFocusable(false);
                txtMaterial.setFocusable(false);
                txtUnidade.setFocusable(false);
                lblGrupo.setFocusable(false);
                txtGrupo.setFocusable(false);
                lblGrupoA.setFocusable(false);
                if (Global.alterarSubGrupo) {
                    txtCodGrupoA.setFocusable(true);
                    txtGrupoA.setFocusable(true);
                } else {
                    txtCodGrupoA.setFocusable(false);
                    txtGrupoA.setFocusable(false);
                }
                lblFornecedor.setFocusable(false);
                txtCodFornecedor.setFocusable(false);
                txtFornecedor.setFocusable(false);
                lblDtAquisicao.setFocusable(false);
                txtDtAquisicao.setFocusable(false);
                lblDtIncorporacao.setFocusable(false);
                txtDtIncorporacao.setFocusable(false);
                lblAquisicao.setFocusable(false);
                txtAquisicao.setFocusable(false);
                lblValorInicial.setFocusable(false);
                txtValor.setFocusable(false);
                lblValorAtual.setFocusable(false);
                txtValorAtual.setFocusable(false);
                lblDocumento.setFocusable(false);
                txtNotaFiscal.setFocusable(false);
                lblEmpenho.setFocusable(false);
                txtEmpenho.setFocusable(false);
                txtExercicioEmp.setFocusable(false);
                lblDtLiquidacao.setFocusable(false);
                txtDtLiquidacao.setFocusable(false);

                btMaterial.setFocusable(false);

            } else {
                lblGrupoA.setForeground(Color.GRAY);
                if (!Global.alterarSubGrupo) {
                    txtCodGrupoA.setForeground(Color.GRAY);
                    txtGrupoA.setForeground(Color.GRAY);
                }
                lblFornecedor.setForeground(Color.GRAY);
                txtCodFornecedor.setForeground(Color.GRAY);
                txtFornecedor.setForeground(Color.GRAY);
                lblDtAquisicao.setForeground(Color.GRAY);
                txtDtAquisicao.setForeground(Color.GRAY);
                lblDtIncorporacao.setForeground(Color.GRAY);
                txtDtIncorporacao.setForeground(Color.GRAY);
                lblAquisicao.setForeground(Color.GRAY);
                txtAquisicao.setForeground(Color.GRAY);
                lblValorInicial.setForeground(Color.GRAY);
                txtValor.setForeground(Color.GRAY);
                lblValorAtual.setForeground(Color.GRAY);
                txtValorAtual.setForeground(Color.GRAY);
                lblDocumento.setForeground(Color.GRAY);
                txtNotaFiscal.setForeground(Color.GRAY);
                lblEmpenho.setForeground(Color.GRAY);
                txtEmpenho.setForeground(Color.GRAY);
                txtExercicioEmp.setForeground(Color.GRAY);
                lblDtLiquidacao.setForeground(Color.GRAY);
                txtDtLiquidacao.setForeground(Color.GRAY);
                btMaterial.setForeground(Color.GRAY);

            }
            txtNSerie.requestFocus();
        }
    }

    private void teclaPrecionada(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN && ((eddyModelKit.getRowCount() == tblKit.getSelectedRow() + 1) && statusGrid == StatusGrid.NAVEGACAO)) {
            inserirItem();
        } else if ((evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_UP) || (statusGrid != StatusGrid.INSERCAO && statusGrid != StatusGrid.ALTERACAO) || posicaoEdicao != tblKit.getSelectedRow()) {
            if (evt.getKeyCode() == KeyEvent.VK_ESCAPE && statusGrid != StatusGrid.NAVEGACAO) {
                cancelarItem();
            } else if (statusGrid == StatusGrid.NAVEGACAO && evt.getKeyCode() == KeyEvent.VK_DELETE && eddyModelKit.getRowCount() > 0) {
                removerItem();
            } else if (statusGrid == StatusGrid.NAVEGACAO && eddyModelKit.getRowCount() > 0 && evt.getKeyCode() != KeyEvent.VK_TAB && evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN && evt.getKeyCode() != KeyEvent.VK_ESCAPE && evt.getKeyCode() != KeyEvent.VK_LEFT && evt.getKeyCode() != KeyEvent.VK_RIGHT) {
                alterarItem();
            } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
                if (operacao == TipoOperacao.insercao) {
                    pesquisarMaterial();
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_F10 && (statusGrid == StatusGrid.INSERCAO || statusGrid == StatusGrid.ALTERACAO)) {
                pesquisarPlaca();
            }
        } else {
            salvarItem();
        }
    }

}
