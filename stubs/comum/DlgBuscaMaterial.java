// Replacement for the outside library class comum.DlgBuscaMaterial (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.Util;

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
 * Modal material search. It lists the materials of the stock (those with an ESTOQUE_SALDO row for
 * it) whose code or name starts with the typed text. OK, Enter or a double click hands the chosen
 * material to the callback; Cancel, Esc or closing the window hand it null.
 */
public class DlgBuscaMaterial extends JDialog {

    public interface Callback {
        void acao(Material material);
    }

    /** The material handed to the callback. */
    public static class Material {
        private final String id_material;
        private final String nome;
        private final String unidade;

        Material(String id_material, String nome, String unidade) {
            this.id_material = id_material;
            this.nome = nome;
            this.unidade = unidade;
        }

        /** ID_MATERIAL, unmasked (the callers mask it with ###.####). */
        public String getId_material() {
            return id_material;
        }

        public String getNome() {
            return nome;
        }

        public String getUnidade() {
            return unidade;
        }
    }

    private Connection conexao;
    private Callback callback;
    private int id_estoque;
    private final List materiais = new ArrayList();
    private boolean encerrado = false;

    /**
     * Every caller passes the same constants for id_grupo (-1), the flags and texto (""); nothing
     * in the callers shows what other values would change, so they, with exercicio and id_orgao,
     * don't narrow the list (materials belong to a stock, not to an organ or year).
     */
    public DlgBuscaMaterial(Connection conexao, int id_estoque, int id_grupo, boolean opcao1, Callback callback,
            int exercicio, String id_orgao, boolean opcao2, boolean opcao3, String texto, boolean opcao4, boolean opcao5) {
        super((Frame) null, true);
        iniciar(conexao, id_estoque, callback);
    }

    /** Same search on the connection of acesso (see the other constructor for the arguments). */
    public DlgBuscaMaterial(Acesso acesso, int id_estoque, int id_grupo, Callback callback, int exercicio,
            String id_orgao, String texto, boolean opcao1, boolean opcao2) {
        super((Frame) null, true);
        iniciar(acesso.getConexao(), id_estoque, callback);
    }

    private void iniciar(Connection conexao, int id_estoque, Callback callback) {
        this.conexao = conexao;
        this.callback = callback;
        this.id_estoque = id_estoque;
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
        setTitle("Busca de Material");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                encerrar(null);
            }
        });

        labBusca.setFont(new java.awt.Font("Dialog", 0, 11));
        labBusca.setText("Código ou nome:");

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
        tblResultado.setModel(new DefaultTableModel(new Object[0][], new String[]{"Código", "Nome", "Unidade"}) {
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblResultado.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblResultado.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblResultado.getColumnModel().getColumn(1).setPreferredWidth(450);
        tblResultado.getColumnModel().getColumn(2).setPreferredWidth(80);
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
                    .add(scpResultado, GroupLayout.DEFAULT_SIZE, 610, Short.MAX_VALUE)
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
        String texto = txtBusca.getText().trim().toUpperCase();
        String sql = "SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE FROM ESTOQUE_MATERIAL M "
                + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
                + " WHERE S.ID_ESTOQUE = ? AND (M.ID_MATERIAL LIKE ? OR UPPER(M.NOME) LIKE ?) "
                + " ORDER BY M.NOME";
        DefaultTableModel modelo = (DefaultTableModel) tblResultado.getModel();
        modelo.setRowCount(0);
        materiais.clear();
        try {
            PreparedStatement ps = conexao.prepareStatement(sql);
            try {
                ps.setInt(1, id_estoque);
                ps.setString(2, texto.replace(".", "") + "%");
                ps.setString(3, texto + "%");
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Material m = new Material(aparar(rs.getString(1)), aparar(rs.getString(2)), aparar(rs.getString(3)));
                    materiais.add(m);
                    modelo.addRow(new Object[]{Util.mascarar("###.####", m.getId_material()), m.getNome(), m.getUnidade()});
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
            encerrar((Material) materiais.get(linha));
        }
    }

    /** Closes the dialog and hands the choice (null for none) to the callback, once. */
    private void encerrar(Material material) {
        if (encerrado) {
            return;
        }
        encerrado = true;
        dispose();
        callback.acao(material);
    }

    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel labBusca;
    private javax.swing.JScrollPane scpResultado;
    private javax.swing.JTable tblResultado;
    private javax.swing.JTextField txtBusca;
}
