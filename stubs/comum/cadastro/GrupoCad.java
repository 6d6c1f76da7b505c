// Replacement for the outside library class comum.cadastro.GrupoCad (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.EddyNumericField;
import componente.Util;

import eddydata.sql.Valor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Edit form of one stock group (ESTOQUE_GRUPO, key ID_GRUPO; a null key inserts, the new id being
 * the highest plus one). Its code (ID_REAL: the first three digits of its materials'
 * codes), name, standard group (ESTOQUE_GRUPO_AUDESP), stock, the patrimony sub-group
 * (PATRIMONIO_GRUPO_AUDESP, in ID_SUBGRUPO), useful life and residual value, and whether its items
 * must be incorporated. Saving also links the group to its stock (ESTOQUE_GRUPO_ALMOXARIFADO).
 * Without cadgrupo (the patrimony may not register groups) code, name, standard group and stock
 * stay as they are.
 */
public class GrupoCad extends CadastroPadrao {

    /** patrimonio (opened from the patrimony module) and id_exercicio: the group rows depend on neither. */
    public GrupoCad(Acesso acesso, String[] chave, boolean cadgrupo, boolean patrimonio, int id_exercicio) {
        super(acesso);
        initComponents();
        preencherCombos(acesso);
        setTabela("ESTOQUE_GRUPO");
        getChavePrimaria().addCampo("ID_GRUPO", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_GRUPO", Types.INTEGER, null);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
        txtIdReal.setEnabled(cadgrupo);
        txtNome.setEnabled(cadgrupo);
        cmbGrupoPadrao.setEnabled(cadgrupo);
        cmbEstoque.setEnabled(cadgrupo);
    }

    private void preencherCombos(Acesso acesso) {
        preencherCombo(acesso, cmbGrupoPadrao, "SELECT ID_GRUPOAUDESP, ID_GRUPOAUDESP || ' - ' || NOME FROM ESTOQUE_GRUPO_AUDESP ORDER BY 1");
        preencherCombo(acesso, cmbEstoque, "SELECT ID_ESTOQUE, NOME FROM ESTOQUE ORDER BY 1");
        preencherCombo(acesso, cmbSubGrupo, "SELECT ID_GRUPO_AUDESP, ID_AUDESP || ' - ' || NOME FROM PATRIMONIO_GRUPO_AUDESP ORDER BY ID_AUDESP");
        preencherSimNao(cmbExigeIncorporacao);
    }

    /** Items id (Valor.getValor) / text of the query's two columns, none selected. */
    private void preencherCombo(Acesso acesso, JComboBox combo, String sql) {
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(sql);
            try {
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Valor v = new Valor();
                    v.setValor(rs.getInt(1));
                    v.setAlias(rs.getString(2));
                    combo.addItem(v);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
        combo.setSelectedIndex(-1);
    }

    @Override
    protected boolean salvar() {
        if (!preenchido(txtNome, "É necessário digitar um nome para o grupo!")) {
            return false;
        }
        if (cmbGrupoPadrao.getSelectedItem() == null || cmbEstoque.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o grupo padrão e o estoque!");
            return false;
        }
        return true;
    }

    @Override
    protected void antesInserir() {
        campoId.setValor(proximoId("SELECT COALESCE(MAX(ID_GRUPO), 0) + 1 FROM ESTOQUE_GRUPO"));
    }

    @Override
    protected void aposInserir() {
        vincularEstoque();
    }

    @Override
    protected void aposAlterar() {
        vincularEstoque();
    }

    /** The group's link to its stock, once. */
    private void vincularEstoque() {
        try {
            PreparedStatement ps = getTransacao().prepareStatement(
                    "UPDATE OR INSERT INTO ESTOQUE_GRUPO_ALMOXARIFADO (ID_GRUPO, ID_ESTOQUE) VALUES (?, ?) MATCHING (ID_GRUPO, ID_ESTOQUE)");
            try {
                ps.setInt(1, ((Number) campoId.getValor()).intValue());
                ps.setInt(2, ((Number) ((Valor) cmbEstoque.getSelectedItem()).getValor()).intValue());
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
        txtIdReal = new EddyNumericField();
        txtNome = new JTextField();
        cmbGrupoPadrao = new JComboBox();
        cmbEstoque = new JComboBox();
        cmbSubGrupo = new JComboBox();
        txtVidaUtil = new EddyNumericField();
        txtVlResidual = new EddyNumericField();
        txtPorcResidual = new EddyNumericField();
        cmbExigeIncorporacao = new JComboBox();

        txtCodigo.setEditable(false);
        txtIdReal.setName("ID_REAL");
        txtIdReal.setIntegerOnly(true);
        txtIdReal.setDecimalFormat("");
        txtNome.setName("NOME");
        cmbGrupoPadrao.setName("ID_GRUPOAUDESP");
        cmbEstoque.setName("ID_ESTOQUE");
        cmbSubGrupo.setName("ID_SUBGRUPO");
        txtVidaUtil.setName("VIDA_UTIL");
        txtVlResidual.setName("VL_RESIDUAL");
        txtPorcResidual.setName("PORC_RESIDUAL");
        cmbExigeIncorporacao.setName("EXIGE_INCORPORACAO");
        montar("Dados do Grupo de Estoque", txtNome,
                new String[]{"Id.:", "Código:", "Nome:", "Grupo padrão:", "Estoque:", "Sub-grupo patrimonial:",
                    "Vida útil:", "Valor residual:", "% residual:", "Exige incorporação:"},
                new JComponent[]{txtCodigo, txtIdReal, txtNome, cmbGrupoPadrao, cmbEstoque, cmbSubGrupo,
                    txtVidaUtil, txtVlResidual, txtPorcResidual, cmbExigeIncorporacao},
                new int[]{78, 78, 0, 0, 0, 0, 100, 100, 100, 100});
    }

    private JComboBox cmbEstoque;
    private JComboBox cmbExigeIncorporacao;
    private JComboBox cmbGrupoPadrao;
    private JComboBox cmbSubGrupo;
    private JTextField txtCodigo;
    private EddyNumericField txtIdReal;
    private JTextField txtNome;
    private EddyNumericField txtPorcResidual;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;
}
