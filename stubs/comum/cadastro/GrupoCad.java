// Replacement for the outside library class comum.cadastro.GrupoCad (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
import componente.EddyNumericField;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edit form of one stock group (ESTOQUE_GRUPO, key ID_GRUPO; a null key inserts, the new id being
 * the highest plus one). Its code (ID_REAL, 1 to 999: the first three digits of its materials'
 * codes), name, standard group (ESTOQUE_GRUPO_AUDESP), stock, the patrimony sub-group
 * (PATRIMONIO_GRUPO_AUDESP, in ID_SUBGRUPO), useful life and residual value, and whether its items
 * must be incorporated. Saving also links the group to its stock (ESTOQUE_GRUPO_ALMOXARIFADO).
 * Without cadgrupo (the patrimony may not register groups) code, name, standard group and stock
 * stay as they are.
 */
public class GrupoCad extends ModeloCadastro {

    private Callback callback;
    private CampoValor campoId;

    /** patrimonio (opened from the patrimony module) and id_exercicio: the group rows depend on neither. */
    public GrupoCad(Acesso acesso, String[] chave, boolean cadgrupo, boolean patrimonio, int id_exercicio) {
        super(acesso);
        initComponents();
        preencherCombos(acesso);
        setTabela("ESTOQUE_GRUPO");
        getChavePrimaria().addCampo("ID_GRUPO", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_GRUPO", Types.INTEGER, null);
        addContainer(pnlCentro);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
        txtIdReal.setEnabled(cadgrupo);
        txtNome.setEnabled(cadgrupo);
        cmbGrupoPadrao.setEnabled(cadgrupo);
        cmbEstoque.setEnabled(cadgrupo);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void preencherCombos(Acesso acesso) {
        preencherCombo(acesso, cmbGrupoPadrao, "SELECT ID_GRUPOAUDESP, ID_GRUPOAUDESP || ' - ' || NOME FROM ESTOQUE_GRUPO_AUDESP ORDER BY 1");
        preencherCombo(acesso, cmbEstoque, "SELECT ID_ESTOQUE, NOME FROM ESTOQUE ORDER BY 1");
        preencherCombo(acesso, cmbSubGrupo, "SELECT ID_GRUPO_AUDESP, ID_AUDESP || ' - ' || NOME FROM PATRIMONIO_GRUPO_AUDESP ORDER BY ID_AUDESP");
        String[] siglas = {"S", "N"};
        String[] nomes = {"SIM", "NÃO"};
        for (int i = 0; i < siglas.length; i++) {
            Valor v = new Valor();
            v.setAlias(nomes[i]);
            v.setValor(siglas[i]);
            cmbExigeIncorporacao.addItem(v);
        }
        cmbExigeIncorporacao.setSelectedIndex(1);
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
        int idReal = Util.extrairInteiro(txtIdReal.getText());
        if (idReal < 1 || idReal > 999) {
            Util.mensagemAlerta("O código do grupo deve estar entre 1 e 999!");
            return false;
        }
        if (txtNome.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nome para o grupo!");
            return false;
        }
        if (cmbGrupoPadrao.getSelectedItem() == null || cmbEstoque.getSelectedItem() == null) {
            Util.mensagemAlerta("Selecione o grupo padrão e o estoque!");
            return false;
        }
        try {
            PreparedStatement ps = getTransacao().prepareStatement(
                    "SELECT COUNT(*) FROM ESTOQUE_GRUPO WHERE ID_REAL = ? AND ID_GRUPO <> ?");
            try {
                ps.setInt(1, idReal);
                ps.setInt(2, isInsercao() ? -1 : Integer.parseInt(getValor()[0].toString()));
                ResultSet rs = ps.executeQuery();
                rs.next();
                if (rs.getInt(1) > 0) {
                    Util.mensagemAlerta("Já existe um grupo com o código " + idReal + "!");
                    return false;
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao verificar o código do grupo.", ex);
            return false;
        }
        return true;
    }

    @Override
    protected void antesInserir() {
        try {
            PreparedStatement ps = getTransacao().prepareStatement("SELECT COALESCE(MAX(ID_GRUPO), 0) + 1 FROM ESTOQUE_GRUPO");
            try {
                ResultSet rs = ps.executeQuery();
                rs.next();
                campoId.setValor(rs.getInt(1));
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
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

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    private void initComponents() {
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        jSeparator1 = new JSeparator();
        pnlCentro = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel2 = new JLabel();
        txtIdReal = new EddyNumericField();
        jLabel3 = new JLabel();
        txtNome = new JTextField();
        jLabel4 = new JLabel();
        cmbGrupoPadrao = new JComboBox();
        jLabel5 = new JLabel();
        cmbEstoque = new JComboBox();
        jLabel6 = new JLabel();
        cmbSubGrupo = new JComboBox();
        jLabel7 = new JLabel();
        txtVidaUtil = new EddyNumericField();
        jLabel8 = new JLabel();
        txtVlResidual = new EddyNumericField();
        jLabel9 = new JLabel();
        txtPorcResidual = new EddyNumericField();
        jLabel10 = new JLabel();
        cmbExigeIncorporacao = new JComboBox();
        pnlBaixo = new JPanel();
        jSeparator2 = new JSeparator();
        btnSalvarNovo = new JButton();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();

        setLayout(new BorderLayout());
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNome.requestFocus();
            }
        });

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        lblTitulo.setFont(new Font("Dialog", 1, 11));
        lblTitulo.setText("Dados do Grupo de Estoque");
        jSeparator1.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .add(lblTitulo)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(lblTitulo)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        add(pnlTopo, BorderLayout.NORTH);

        pnlCentro.setBackground(new Color(255, 255, 255));
        JLabel[] rotulos = {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jLabel8, jLabel9, jLabel10};
        String[] textos = {"Id.:", "Código:", "Nome:", "Grupo padrão:", "Estoque:", "Sub-grupo patrimonial:",
            "Vida útil:", "Valor residual:", "% residual:", "Exige incorporação:"};
        for (int i = 0; i < rotulos.length; i++) {
            rotulos[i].setFont(new Font("Dialog", 0, 10));
            rotulos[i].setText(textos[i]);
        }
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

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel5)
                    .add(jLabel6)
                    .add(jLabel7)
                    .add(jLabel8)
                    .add(jLabel9)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(txtIdReal, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                    .add(cmbGrupoPadrao, 0, 391, Short.MAX_VALUE)
                    .add(cmbEstoque, 0, 391, Short.MAX_VALUE)
                    .add(cmbSubGrupo, 0, 391, Short.MAX_VALUE)
                    .add(txtVidaUtil, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .add(txtVlResidual, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .add(txtPorcResidual, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .add(cmbExigeIncorporacao, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txtIdReal, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(cmbGrupoPadrao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(cmbEstoque, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(cmbSubGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(txtVidaUtil, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(txtVlResidual, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9)
                    .add(txtPorcResidual, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(cmbExigeIncorporacao, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        add(pnlCentro, BorderLayout.CENTER);

        pnlBaixo.setBackground(new Color(255, 255, 255));
        jSeparator2.setForeground(new Color(0, 102, 0));
        btnSalvarNovo.setFont(new Font("Dialog", 0, 11));
        btnSalvarNovo.setMnemonic('O');
        btnSalvarNovo.setText("Salvar & Novo");
        btnSalvarNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvarRegistro(true);
            }
        });
        btnSalvarFechar.setFont(new Font("Dialog", 0, 11));
        btnSalvarFechar.setMnemonic('F');
        btnSalvarFechar.setText("Salvar & Fechar");
        btnSalvarFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvarRegistro(false);
            }
        });
        btnCancelar.setFont(new Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fechar();
            }
        });

        GroupLayout pnlBaixoLayout = new GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator2, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE)
            .add(pnlBaixoLayout.createSequentialGroup()
                .addContainerGap()
                .add(btnSalvarNovo)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnSalvarFechar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlBaixoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnSalvarNovo)
                    .add(btnSalvarFechar)
                    .add(btnCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        add(pnlBaixo, BorderLayout.SOUTH);
    }

    private JButton btnCancelar;
    private JButton btnSalvarFechar;
    private JButton btnSalvarNovo;
    private JComboBox cmbEstoque;
    private JComboBox cmbExigeIncorporacao;
    private JComboBox cmbGrupoPadrao;
    private JComboBox cmbSubGrupo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblTitulo;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JTextField txtCodigo;
    private EddyNumericField txtIdReal;
    private JTextField txtNome;
    private EddyNumericField txtPorcResidual;
    private EddyNumericField txtVidaUtil;
    private EddyNumericField txtVlResidual;
}
