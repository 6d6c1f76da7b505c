// Replacement for the outside library class comum.modelo.FrmPrincipal (not available): own code, written from its callers.
package comum.modelo;

import componente.Callback;
import componente.Parceiro;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the main window. The subclass hands over its body panel (setCorpo, a BorderLayout panel)
 * and the default content of the body (setCorpoPadrao); exibirPanel puts a screen into the body in
 * place of the default content and exibirCorpoPadrao brings the default content back. The screens
 * get {@link #callback}, which brings the default body back when they close.
 */
public class FrmPrincipal extends JFrame {

    protected Callback callback = new Callback() {
        public void acao() {
            exibirCorpoPadrao();
        }
    };

    private final String titulo;
    private JPanel corpo;
    private JPanel corpoPadrao;

    public FrmPrincipal(Parceiro parceiro, String titulo) {
        super(titulo);
        this.titulo = titulo;
    }

    public void setCorpo(JPanel corpo) {
        this.corpo = corpo;
    }

    public void setCorpoPadrao(JPanel corpoPadrao) {
        this.corpoPadrao = corpoPadrao;
    }

    /**
     * Shows the panel in the body; the window title gets the screen's name.
     */
    public void exibirPanel(JPanel p, String janela) {
        trocarCorpo(p);
        setTitle(titulo + " - " + janela);
        p.requestFocusInWindow();
    }

    public void exibirCorpoPadrao() {
        trocarCorpo(corpoPadrao);
        setTitle(titulo);
    }

    private void trocarCorpo(JPanel p) {
        corpo.removeAll();
        corpo.add(p, BorderLayout.CENTER);
        p.setVisible(true);
        corpo.revalidate();
        corpo.repaint();
    }

    /**
     * Centres the window on the screen.
     */
    public void centralizar() {
        setLocationRelativeTo(null);
    }
}
