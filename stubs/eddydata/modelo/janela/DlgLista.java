// Replacement for the outside library class eddydata.modelo.janela.DlgLista (not available): own code, written from its callers.
package eddydata.modelo.janela;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import componente.EddyListModel;

/**
 * Pick list: shows the texts of the model; the chosen row's index goes to the callback, -1 when
 * the user cancels (Cancelar, Esc or closing the window). Double click, Enter or OK choose.
 * The callback is called once, after the window is closed.
 */
public class DlgLista extends JDialog {

    public interface Callback {
        void acao(int indice);
    }

    private final Callback callback;
    private final JList<String> lista;
    private boolean respondido = false;

    public DlgLista(Frame parent, boolean modal, EddyListModel modelo, Callback callback, String titulo) {
        super(parent, modal);
        this.callback = callback;
        setTitle(titulo);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        lista = new JList<String>(modelo);
        lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (modelo.getSize() > 0) {
            lista.setSelectedIndex(0);
        }
        lista.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && lista.locationToIndex(e.getPoint()) >= 0) {
                    responder(lista.getSelectedIndex());
                }
            }
        });

        JButton btnOk = new JButton("OK");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                responder(lista.getSelectedIndex());
            }
        });
        JButton btnCancelar = new JButton("Cancelar");
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                responder(-1);
            }
        });
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.add(btnOk);
        pnlBotoes.add(btnCancelar);

        getContentPane().add(new JScrollPane(lista), BorderLayout.CENTER);
        getContentPane().add(pnlBotoes, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOk);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelar");
        getRootPane().getActionMap().put("cancelar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                responder(-1);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                responder(-1);
            }
        });

        setSize(420, 300);
        setLocationRelativeTo(parent);
    }

    private void responder(int indice) {
        if (respondido) {
            return;
        }
        respondido = true;
        dispose();
        callback.acao(indice);
    }
}
