// Replacement for the outside library class comum.cadastro.MaterialCad (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Util;

import eddydata.sql.Valor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edit form of one material (ESTOQUE_MATERIAL, key ID_MATERIAL; a null key inserts). A new
 * material's code is its group's code (ID_REAL) in three digits followed by the group's next
 * four-digit sequence (shown ###.####); it gets its balance row (ESTOQUE_SALDO) in the user's
 * stock, the date and the user of the registration. The groups offered are the patrimony groups
 * (standard group 8, as the patrimony's lists show them) linked to the stock
 * (ESTOQUE_GRUPO_ALMOXARIFADO); the group of a saved material stays. With exige_incorp_grupo
 * (COMPRA_PARAMETRO.EXIGE_INCORP_GRUPO) the material requires incorporation as its group does.
 */
public class MaterialCad extends CadastroPadrao {

    private int id_estoque;
    private String usuario;
    private boolean exige_incorp_grupo;
    /** ID_GRUPO -> ID_REAL / EXIGE_INCORPORACAO of the groups offered. */
    private final Map<Object, Integer> codigoGrupo = new HashMap<Object, Integer>();
    private final Map<Object, String> exigeGrupo = new HashMap<Object, String>();

    /** administrador and novo (chave == null): the form is the same for all users and both uses. */
    public MaterialCad(Acesso acesso, String[] chave, int id_estoque, boolean administrador, boolean novo,
            String usuario, boolean exige_incorp_grupo) {
        super(acesso);
        this.id_estoque = id_estoque;
        this.usuario = usuario;
        this.exige_incorp_grupo = exige_incorp_grupo;
        initComponents();
        preencherCombos(acesso, chave == null ? null : chave[0]);
        setTabela("ESTOQUE_MATERIAL");
        getChavePrimaria().addCampo("ID_MATERIAL", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_MATERIAL", Types.VARCHAR, null);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(Util.mascarar("###.####", chave[0]));
            cmbGrupo.setEnabled(false);
        }
        cmbExigeIncorporacao.setEnabled(!exige_incorp_grupo);
        cmbGrupo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seguirGrupo();
            }
        });
        seguirGrupo();
    }

    private void preencherCombos(Acesso acesso, String id_material) {
        String sql = "SELECT G.ID_GRUPO, G.ID_REAL, G.NOME, G.EXIGE_INCORPORACAO FROM ESTOQUE_GRUPO G "
                + "WHERE (G.ID_GRUPOAUDESP = 8 AND EXISTS (SELECT 1 FROM ESTOQUE_GRUPO_ALMOXARIFADO A "
                + "WHERE A.ID_GRUPO = G.ID_GRUPO AND A.ID_ESTOQUE = ?)) "
                + "OR G.ID_GRUPO = (SELECT M.ID_GRUPO FROM ESTOQUE_MATERIAL M WHERE M.ID_MATERIAL = ?) "
                + "ORDER BY G.ID_REAL";
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ps.setInt(1, id_estoque);
                ps.setString(2, id_material);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Valor v = new Valor();
                    v.setValor(rs.getInt(1));
                    v.setAlias(Util.formatar("000", rs.getInt(2)) + " - " + rs.getString(3));
                    codigoGrupo.put(v.getValor(), rs.getInt(2));
                    exigeGrupo.put(v.getValor(), rs.getString(4));
                    cmbGrupo.addItem(v);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        cmbGrupo.setSelectedIndex(-1);
        preencherSimNao(cmbInativo, cmbExigeIncorporacao);
    }

    /** With exige_incorp_grupo the incorporation requirement is the chosen group's. */
    private void seguirGrupo() {
        Valor grupo = (Valor) cmbGrupo.getSelectedItem();
        if (exige_incorp_grupo && grupo != null) {
            selecionarItemCombo(cmbExigeIncorporacao, "S".equals(exigeGrupo.get(grupo.getValor())) ? "S" : "N");
        }
    }

    @Override
    protected boolean salvar() {
        if (cmbGrupo.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o grupo do material!");
            return false;
        }
        return preenchido(txtNome, "É necessário digitar um nome para o material!")
                && preenchido(txtUnidade, "É necessário digitar a unidade do material!");
    }

    /** The code: group code + the group's next sequence. */
    @Override
    protected void antesInserir() {
        String grupo = Util.formatar("000", codigoGrupo.get(((Valor) cmbGrupo.getSelectedItem()).getValor()));
        int sequencia = proximoId("SELECT MAX(CAST(SUBSTRING(ID_MATERIAL FROM 4 FOR 4) AS INTEGER)) FROM ESTOQUE_MATERIAL "
                + "WHERE SUBSTRING(ID_MATERIAL FROM 1 FOR 3) = ?", grupo);
        if (sequencia == 9999) {
            throw new RuntimeException("O limite de materiais do grupo foi atingido! É necessário criar um novo grupo.");
        }
        campoId.setValor(grupo + Util.formatar("0000", sequencia + 1));
    }

    @Override
    protected componente.CampoValor[] camposExtrasInserir() {
        return new componente.CampoValor[]{
            new componente.CampoValor(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), "DATA_CAD"),
            new componente.CampoValor(usuario, "USUARIO_CAD")};
    }

    /** The balance row of the new material in the stock. */
    @Override
    protected void aposInserir() {
        try {
            PreparedStatement ps = getTransacao().prepareStatement("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (?, ?)");
            try {
                ps.setInt(1, id_estoque);
                ps.setString(2, (String) campoId.getValor());
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void initComponents() {
        txtCodigo = new JTextField();
        cmbGrupo = new JComboBox();
        txtNome = new JTextField();
        txtUnidade = new JTextField();
        jScrollPane1 = new JScrollPane();
        txtDescricao = new JTextArea();
        cmbInativo = new JComboBox();
        cmbExigeIncorporacao = new JComboBox();

        txtCodigo.setEditable(false);
        cmbGrupo.setName("ID_GRUPO");
        txtNome.setName("NOME");
        txtUnidade.setName("UNIDADE");
        txtDescricao.setName("DESCRICAO");
        txtDescricao.setLineWrap(true);
        txtDescricao.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtDescricao);
        cmbInativo.setName("INATIVO");
        cmbExigeIncorporacao.setName("EXIGE_INCORPORACAO");
        montar("Dados do Material", txtNome,
                new String[]{"Código:", "Grupo:", "Nome:", "Unidade:", "Descrição:", "Inativo:", "Exige incorporação:"},
                new JComponent[]{txtCodigo, cmbGrupo, txtNome, txtUnidade, jScrollPane1, cmbInativo, cmbExigeIncorporacao},
                new int[]{78, 0, 0, 78, 0, 100, 100});
    }

    private JComboBox cmbExigeIncorporacao;
    private JComboBox cmbGrupo;
    private JComboBox cmbInativo;
    private JScrollPane jScrollPane1;
    private JTextField txtCodigo;
    private JTextArea txtDescricao;
    private JTextField txtNome;
    private JTextField txtUnidade;
}
