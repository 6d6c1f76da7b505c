// Part of the replacements of the outside library's register forms (not available): own code, shared by them.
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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * What the edit forms of the registers share: the title bar, the rows of label and field bound to
 * the table, the buttons Salvar & Novo, Salvar & Fechar and Cancelar, the callback run after the
 * form has closed, and the id of an insertion (campoId).
 */
public abstract class CadastroPadrao extends ModeloCadastro {

    private Callback callback;
    protected CampoValor campoId;

    protected CadastroPadrao(Acesso acesso) {
        super(acesso);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void fechar() {
        super.fechar();
        if (callback != null) {
            callback.acao();
        }
    }

    /** The whole number the query gives (for an insertion's id), read in the form's transaction. */
    protected int proximoId(String sql, String... parametros) {
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql);
            try {
                for (int i = 0; i < parametros.length; i++) {
                    ps.setString(i + 1, parametros[i]);
                }
                ResultSet rs = ps.executeQuery();
                rs.next();
                return rs.getInt(1);
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** false, with the message, when the field is blank. */
    protected static boolean preenchido(JTextField campo, String mensagem) {
        if (campo.getText().trim().length() == 0) {
            Util.mensagemAlerta(mensagem);
            return false;
        }
        return true;
    }

    /** Items SIM (S) and NÃO (N), NÃO selected. */
    protected static void preencherSimNao(JComboBox... combos) {
        String[] siglas = {"S", "N"};
        String[] nomes = {"SIM", "NÃO"};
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

    /**
     * Lays the form out: the title, one row a field under its label (larguras: the field's width,
     * 0 stretches it; a scroll pane is 80 high), the buttons. foco gets the focus the form gets.
     */
    protected void montar(String titulo, final JComponent foco, String[] rotulos, JComponent[] campos, int[] larguras) {
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        jSeparator1 = new JSeparator();
        pnlCentro = new JPanel();
        pnlBaixo = new JPanel();
        jSeparator2 = new JSeparator();
        btnSalvarNovo = new JButton();
        btnSalvarFechar = new JButton();
        btnCancelar = new JButton();

        setLayout(new BorderLayout());
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                foco.requestFocus();
            }
        });

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        lblTitulo.setFont(new Font("Dialog", 1, 11));
        lblTitulo.setText(titulo);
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
        GroupLayout pnlCentroLayout = new GroupLayout(pnlCentro);
        pnlCentro.setLayout(pnlCentroLayout);
        GroupLayout.ParallelGroup colunaRotulos = pnlCentroLayout.createParallelGroup(GroupLayout.TRAILING);
        GroupLayout.ParallelGroup colunaCampos = pnlCentroLayout.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup linhas = pnlCentroLayout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < campos.length; i++) {
            JLabel rotulo = new JLabel();
            rotulo.setFont(new Font("Dialog", 0, 10));
            rotulo.setText(rotulos[i]);
            colunaRotulos.add(rotulo);
            if (larguras[i] == 0) {
                colunaCampos.add(campos[i], campos[i] instanceof JComboBox ? 0 : GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE);
            } else {
                colunaCampos.add(campos[i], GroupLayout.PREFERRED_SIZE, larguras[i], GroupLayout.PREFERRED_SIZE);
            }
            if (i > 0) {
                linhas.addPreferredGap(LayoutStyle.RELATED);
            }
            boolean alto = campos[i] instanceof JScrollPane;
            linhas.add(pnlCentroLayout.createParallelGroup(alto ? GroupLayout.LEADING : GroupLayout.BASELINE)
                    .add(rotulo)
                    .add(campos[i], GroupLayout.PREFERRED_SIZE, alto ? 80 : 21, GroupLayout.PREFERRED_SIZE));
        }
        pnlCentroLayout.setHorizontalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCentroLayout.createSequentialGroup()
                .addContainerGap()
                .add(colunaRotulos)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(colunaCampos)
                .addContainerGap())
        );
        pnlCentroLayout.setVerticalGroup(
            pnlCentroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(linhas.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        add(pnlCentro, BorderLayout.CENTER);
        addContainer(pnlCentro);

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
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblTitulo;
    private JPanel pnlBaixo;
    private JPanel pnlCentro;
    private JPanel pnlTopo;
}
