// Replacement for the outside library class eddydata.modelo.janela.DlgProgresso (not available): own code, written from its callers.
package eddydata.modelo.janela;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Small non-modal window with a message (getLabel()) and a progress bar. The caller shows it,
 * goes on working and disposes it at the end. Closing it disposes it; the window adds no
 * WindowListener of its own, so the caller's listeners are the only ones.
 */
public class DlgProgresso extends JDialog {

    private final JLabel label = new JLabel(" ");
    private final JProgressBar barra = new JProgressBar();

    public DlgProgresso(Window owner) {
        super(owner);
        montar();
    }

    public DlgProgresso(Dialog owner, int minimo, int maximo) {
        super(owner);
        barra.setMinimum(minimo);
        barra.setMaximum(maximo);
        montar();
    }

    private void montar() {
        setTitle("Aguarde...");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        barra.setStringPainted(true);
        JPanel corpo = new JPanel(new BorderLayout(0, 8));
        corpo.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        corpo.add(label, BorderLayout.NORTH);
        corpo.add(barra, BorderLayout.CENTER);
        getContentPane().add(corpo);
        setSize(380, 120);
        setLocationRelativeTo(getOwner());
    }

    public JLabel getLabel() {
        return label;
    }

    public void setMinProgress(int minimo) {
        barra.setMinimum(minimo);
    }

    public void setMaxProgress(int maximo) {
        barra.setMaximum(maximo);
    }

    public void setProgress(int valor) {
        barra.setValue(valor);
    }

    public void setIndeterminado(boolean indeterminado) {
        barra.setIndeterminate(indeterminado);
    }
}
