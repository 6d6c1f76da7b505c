// Replacement for the outside library class comum.DlgBuscaPatrimonio (not available): own code, written from its callers.
package comum;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal asset search (F9 of the movement forms). It lists the organ's assets of the stock (active
 * or written off; only the given sector's when id_setor > 0) whose plate or material name starts
 * with the typed text. OK, Enter or a double click hands the chosen asset to the callback; Cancel,
 * Esc or closing the window hand it null.
 */
public class DlgBuscaPatrimonio extends JDialog {

    public interface Callback {
        void acao(Patrimonio patrimonio);
    }

    /** The asset handed to the callback. */
    public static class Patrimonio {
        private final String placa;
        private final String nome;
        private final Object setor;
        private final Object nomeSetor;
        private final Object nomeSubGrupo;
        private final Object conservacao;

        Patrimonio(String placa, String nome, Object setor, Object nomeSetor, Object nomeSubGrupo, Object conservacao) {
            this.placa = placa;
            this.nome = nome;
            this.setor = setor;
            this.nomeSetor = nomeSetor;
            this.nomeSubGrupo = nomeSubGrupo;
            this.conservacao = conservacao;
        }

        /** PLACA, as digits. */
        public String getPlaca() {
            return placa;
        }

        /** Name of the asset's material. */
        public String getNome() {
            return nome;
        }

        /** ID_SETOR of the asset. */
        public Object getSetor() {
            return setor;
        }

        public Object getNomeSetor() {
            return nomeSetor;
        }

        /** Name of the asset's sub-group (PATRIMONIO_GRUPO_AUDESP). */
        public Object getNomeSubGrupo() {
            return nomeSubGrupo;
        }

        /** CONSERVACAO code, '1' to '5'. */
        public Object getConservacao() {
            return conservacao;
        }
    }

    private static final String[] CONSERVACAO = {"EXCELENTE", "BOM", "REGULAR", "RUIM", "INSERVÍVEL"};

    private final Connection conexao;
    private final Callback callback;
    private final String id_orgao;
    private final int id_estoque;
    private final int id_setor;
    private final List patrimonios = new ArrayList();
    private boolean encerrado = false;

    public DlgBuscaPatrimonio(Connection conexao, Callback callback, String id_orgao, int id_estoque, int id_setor) {
        super((Frame) null, true);
        this.conexao = conexao;
        this.callback = callback;
        this.id_orgao = id_orgao;
        this.id_estoque = id_estoque;
        this.id_setor = id_setor;
        initComponents();
        configurarAtalhos();
        pesquisar();
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        labBusca = new javax.swing.JLabel();
        txtBusca = new javax.swing.JTextField();
        scpResultado = new javax.swing.JScrollPane();
        tblResultado = new javax.swing.JTable();
        btnOk = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Busca de Patrimônio");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                encerrar(null);
            }
        });

        labBusca.setFont(new java.awt.Font("Dialog", 0, 11));
        labBusca.setText("Placa ou material:");

        txtBusca.setFont(new java.awt.Font("Dialog", 1, 11));
        txtBusca.setName("txtBusca");
        txtBusca.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                pesquisar();
            }

            public void removeUpdate(DocumentEvent evt) {
                pesquisar();
            }

            public void changedUpdate(DocumentEvent evt) {
                pesquisar();
            }
        });
        txtBusca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                escolher();
            }
        });

        tblResultado.setFont(new java.awt.Font("Dialog", 0, 11));
        tblResultado.setName("tblResultado");
        tblResultado.setModel(new DefaultTableModel(new Object[0][], new String[]{"Placa", "Material", "Setor", "Conservação"}) {
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblResultado.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblResultado.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblResultado.getColumnModel().getColumn(1).setPreferredWidth(280);
        tblResultado.getColumnModel().getColumn(2).setPreferredWidth(180);
        tblResultado.getColumnModel().getColumn(3).setPreferredWidth(90);
        tblResultado.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    escolher();
                }
            }
        });
        scpResultado.setViewportView(tblResultado);

        btnOk.setFont(new java.awt.Font("Dialog", 0, 11));
        btnOk.setText("OK");
        btnOk.setName("btnOk");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                escolher();
            }
        });

        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setText("Cancelar");
        btnCancelar.setName("btnCancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encerrar(null);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scpResultado, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(labBusca)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtBusca, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnOk, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labBusca)
                    .add(txtBusca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scpResultado, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnOk)
                    .add(btnCancelar))
                .addContainerGap())
        );
        pack();
    }

    /** Enter in the table picks the selected row, Esc cancels. */
    private void configurarAtalhos() {
        tblResultado.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "escolher");
        tblResultado.getActionMap().put("escolher", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                escolher();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelar");
        getRootPane().getActionMap().put("cancelar", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                encerrar(null);
            }
        });
    }

    private void pesquisar() {
        String texto = txtBusca.getText().trim().toUpperCase() + "%";
        String sql = "SELECT T.PLACA, M.NOME, T.ID_SETOR, S.NOME, GA.NOME, T.CONSERVACAO "
                + " FROM PATRIMONIO_TOMBAMENTO T "
                + " INNER JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " LEFT JOIN PATRIMONIO_GRUPO_AUDESP GA ON GA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP "
                + " WHERE T.ID_ORGAO = ? AND T.ID_ESTOQUE = ? AND T.ATIVO IN ('A', 'B') "
                + (id_setor > 0 ? " AND T.ID_SETOR = ? " : "")
                + " AND (CAST(T.PLACA AS VARCHAR(20)) LIKE ? OR UPPER(M.NOME) LIKE ?) "
                + " ORDER BY T.PLACA";
        DefaultTableModel modelo = (DefaultTableModel) tblResultado.getModel();
        modelo.setRowCount(0);
        patrimonios.clear();
        try {
            PreparedStatement ps = conexao.prepareStatement(sql);
            try {
                int i = 1;
                ps.setString(i++, id_orgao);
                ps.setInt(i++, id_estoque);
                if (id_setor > 0) {
                    ps.setInt(i++, id_setor);
                }
                ps.setString(i++, texto);
                ps.setString(i, texto);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String conservacao = aparar(rs.getString(6));
                    Patrimonio p = new Patrimonio(rs.getString(1), aparar(rs.getString(2)), rs.getObject(3),
                            aparar(rs.getString(4)), aparar(rs.getString(5)), conservacao);
                    patrimonios.add(p);
                    String estado = conservacao;
                    if (conservacao != null && conservacao.length() == 1 && "12345".contains(conservacao)) {
                        estado = CONSERVACAO[Integer.parseInt(conservacao) - 1];
                    }
                    modelo.addRow(new Object[]{p.getPlaca(), p.getNome(), p.getNomeSetor(), estado});
                }
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        if (modelo.getRowCount() > 0) {
            tblResultado.setRowSelectionInterval(0, 0);
        }
    }

    private static String aparar(String s) {
        return s == null ? null : s.trim();
    }

    private void escolher() {
        int linha = tblResultado.getSelectedRow();
        if (linha >= 0) {
            encerrar((Patrimonio) patrimonios.get(linha));
        }
    }

    /** Closes the dialog and hands the choice (null for none) to the callback, once. */
    private void encerrar(Patrimonio patrimonio) {
        if (encerrado) {
            return;
        }
        encerrado = true;
        dispose();
        callback.acao(patrimonio);
    }

    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel labBusca;
    private javax.swing.JScrollPane scpResultado;
    private javax.swing.JTable tblResultado;
    private javax.swing.JTextField txtBusca;
}
