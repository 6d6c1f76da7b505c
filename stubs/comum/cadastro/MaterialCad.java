// Replacement for the outside library class comum.cadastro.MaterialCad (not available): own code, written from its callers.
package comum.cadastro;

import componente.Acesso;
import componente.Callback;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edit form of one material (ESTOQUE_MATERIAL, key ID_MATERIAL; a null key inserts). A new
 * material's code is its group's code (ID_REAL) in three digits followed by the group's next
 * four-digit sequence (shown ###.####); it gets its balance row (ESTOQUE_SALDO) in the user's
 * stock, the date and the user of the registration. The groups offered are the patrimony groups
 * (standard group 8, as the patrimony's lists show them) linked to the stock
 * (ESTOQUE_GRUPO_ALMOXARIFADO); the group of a saved material stays. With exige_incorp_grupo
 * (COMPRA_PARAMETRO.EXIGE_INCORP_GRUPO) the material requires incorporation as its group does.
 */
public class MaterialCad extends ModeloCadastro {

    private Callback callback;
    private CampoValor campoId;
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
        addContainer(pnlCentro);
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

    public void setCallback(Callback callback) {
        this.callback = callback;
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
        String[] siglas = {"S", "N"};
        String[] nomes = {"SIM", "NÃO"};
        JComboBox[] combos = {cmbInativo, cmbExigeIncorporacao};
        for (JComboBox combo : combos) {
            for (int i = 0; i < siglas.length; i++) {
                Valor v = new Valor();
                v.setAlias(nomes[i]);
                v.setValor(siglas[i]);
                combo.addItem(v);
            }
            combo.setSelectedIndex(1);
        }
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
        if (txtNome.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nome para o material!");
            return false;
        }
        if (txtUnidade.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar a unidade do material!");
            return false;
        }
        return true;
    }

    /** The code: group code + the group's next sequence. */
    @Override
    protected void antesInserir() {
        String grupo = Util.formatar("000", codigoGrupo.get(((Valor) cmbGrupo.getSelectedItem()).getValor()));
        try {
            PreparedStatement ps = getTransacao().prepareStatement(
                    "SELECT MAX(CAST(SUBSTRING(ID_MATERIAL FROM 4 FOR 4) AS INTEGER)) FROM ESTOQUE_MATERIAL "
                    + "WHERE SUBSTRING(ID_MATERIAL FROM 1 FOR 3) = ?");
            try {
                ps.setString(1, grupo);
                ResultSet rs = ps.executeQuery();
                rs.next();
                int sequencia = rs.getInt(1);
                if (sequencia == 9999) {
                    throw new RuntimeException("O limite de materiais do grupo foi atingido! É necessário criar um novo grupo.");
                }
                campoId.setValor(grupo + Util.formatar("0000", sequencia + 1));
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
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
        cmbGrupo = new JComboBox();
        jLabel3 = new JLabel();
        txtNome = new JTextField();
        jLabel4 = new JLabel();
        txtUnidade = new JTextField();
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDescricao = new JTextArea();
        jLabel6 = new JLabel();
        cmbInativo = new JComboBox();
        jLabel7 = new JLabel();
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
        lblTitulo.setText("Dados do Material");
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
        JLabel[] rotulos = {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7};
        String[] textos = {"Código:", "Grupo:", "Nome:", "Unidade:", "Descrição:", "Inativo:", "Exige incorporação:"};
        for (int i = 0; i < rotulos.length; i++) {
            rotulos[i].setFont(new Font("Dialog", 0, 10));
            rotulos[i].setText(textos[i]);
        }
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
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(cmbGrupo, 0, 391, Short.MAX_VALUE)
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                    .add(cmbInativo, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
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
                    .add(cmbGrupo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txtUnidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(cmbInativo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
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
    private JComboBox cmbExigeIncorporacao;
    private JComboBox cmbGrupo;
    private JComboBox cmbInativo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblTitulo;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JTextField txtCodigo;
    private JTextArea txtDescricao;
    private JTextField txtNome;
    private JTextField txtUnidade;
}
