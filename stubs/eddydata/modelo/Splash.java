// Replacement for the outside library class eddydata.modelo.Splash (not available): own code, written from its callers.
package eddydata.modelo;

import componente.Callback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Start-up window: shows the image (a classpath resource) for the given time in milliseconds, then
 * closes itself and runs the callback on the event dispatch thread.
 */
public class Splash extends JWindow {

    private final Timer timer;

    public Splash(String caminhoImagem, int tempo, final Callback aposExibir) {
        getContentPane().add(new JLabel(new ImageIcon(getClass().getResource(caminhoImagem))));
        pack();
        setLocationRelativeTo(null);
        timer = new Timer(tempo, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
                aposExibir.acao();
            }
        });
        timer.setRepeats(false);
    }

    /**
     * The time counts from the moment the window is shown.
     */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            timer.start();
        }
    }
}
