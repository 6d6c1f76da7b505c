// Part of the replacements of the outside library's search dialogs (not available): own code, shared by them.
package comum;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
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
 * What the modal search dialogs share: the rows that match the typed text, read again at each
 * change (the first one selected); OK, Enter or a double click hands the chosen row's item to the
 * caller; Cancel, Esc or closing the window hand it null.
 */
abstract class DlgBusca<T> extends JDialog {

    protected Connection conexao;
    private final List<T> itens = new ArrayList<T>();
    private boolean encerrado = false;

    /** colunas and their widths; largura: the grid's width. */
    DlgBusca(Connection conexao, String titulo, String rotulo, String[] colunas, int[] larguras, int largura) {
        super((Frame) null, true);
        this.conexao = conexao;
        initComponents(titulo, rotulo, colunas, larguras, largura);
        configurarAtalhos();
    }

    /** Reads the rows that match the text (trimmed, upper case) and adiciona each one. */
    protected abstract void ler(String texto) throws SQLException;

    /** Hands the choice (null for none) to the caller. */
    protected abstract void entregar(T item);

    protected void adicionar(T item, Object[] linha) {
        itens.add(item);
        ((DefaultTableModel) tblResultado.getModel()).addRow(linha);
    }

    protected static String aparar(String s) {
        return s == null ? null : s.trim();
    }

    private void initComponents(String titulo, String rotulo, String[] colunas, int[] larguras, int largura) {
        labBusca = new javax.swing.JLabel();
        txtBusca = new javax.swing.JTextField();
        scpResultado = new javax.swing.JScrollPane();
        tblResultado = new javax.swing.JTable();
        btnOk = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(titulo);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                encerrar(null);
            }
        });

        labBusca.setFont(new java.awt.Font("Dialog", 0, 11));
        labBusca.setText(rotulo);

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
        tblResultado.setModel(new DefaultTableModel(new Object[0][], colunas) {
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblResultado.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < larguras.length; i++) {
            tblResultado.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
        }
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
                    .add(scpResultado, GroupLayout.DEFAULT_SIZE, largura, Short.MAX_VALUE)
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

    protected void pesquisar() {
        ((DefaultTableModel) tblResultado.getModel()).setRowCount(0);
        itens.clear();
        try {
            ler(txtBusca.getText().trim().toUpperCase());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        if (tblResultado.getRowCount() > 0) {
            tblResultado.setRowSelectionInterval(0, 0);
        }
    }

    private void escolher() {
        int linha = tblResultado.getSelectedRow();
        if (linha >= 0) {
            encerrar(itens.get(linha));
        }
    }

    /** Closes the dialog and hands the choice (null for none) on, once. */
    private void encerrar(T item) {
        if (encerrado) {
            return;
        }
        encerrado = true;
        dispose();
        entregar(item);
    }

    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel labBusca;
    private javax.swing.JScrollPane scpResultado;
    private javax.swing.JTable tblResultado;
    private javax.swing.JTextField txtBusca;
}
