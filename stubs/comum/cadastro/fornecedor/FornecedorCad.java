// Replacement for the edit form of the outside library's suppliers (comum.cadastro.fornecedor.Fornecedor, not available): own code, written from its callers.
package comum.cadastro.fornecedor;

import componente.Acesso;
import componente.Callback;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.sql.CampoValor;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edit form of one FORNECEDOR row of the organ (key ID_FORNECEDOR, ID_ORGAO; a null key inserts,
 * the new id being the organ's highest plus one).
 */
public class FornecedorCad extends ModeloCadastro {

    private Callback callback;
    private CampoValor campoId;
    private String id_orgao;

    public FornecedorCad(Acesso acesso, String id_orgao, String[] chave) {
        super(acesso);
        this.id_orgao = id_orgao;
        initComponents();
        setTabela("FORNECEDOR");
        getChavePrimaria().addCampo("ID_FORNECEDOR", Types.VARCHAR, null);
        getChavePrimaria().addCampo("ID_ORGAO", Types.VARCHAR, null);
        setValor(chave);
        campoId = addCampoInterno("ID_FORNECEDOR", Types.INTEGER, null);
        addCampoInterno("ID_ORGAO", Types.VARCHAR, id_orgao);
        addContainer(pnlCentro);
        if (chave != null) {
            preencherCampos(true);
            txtCodigo.setText(chave[0]);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean salvar() {
        if (txtNome.getText().trim().length() == 0) {
            Util.mensagemAlerta("É necessário digitar um nome para o fornecedor!");
            return false;
        }
        return true;
    }

    @Override
    protected void antesInserir() {
        try {
            PreparedStatement ps = getTransacao().prepareStatement("SELECT COALESCE(MAX(ID_FORNECEDOR), 0) + 1 FROM FORNECEDOR WHERE ID_ORGAO = ?");
            try {
                ps.setString(1, id_orgao);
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
        txtNome = new JTextField();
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
        lblTitulo.setText("Dados do Fornecedor");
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
        jLabel1.setFont(new Font("Dialog", 0, 10));
        jLabel1.setText("Código:");
        txtCodigo.setEditable(false);
        jLabel2.setFont(new Font("Dialog", 0, 10));
        jLabel2.setText("Nome:");
        txtNome.setName("NOME");

        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtCodigo, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                    .add(txtNome, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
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
                    .add(txtNome, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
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
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblTitulo;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
    private JTextField txtCodigo;
    private JTextField txtNome;
}
