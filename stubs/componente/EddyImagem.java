// Replacement for the outside library class componente.EddyImagem (not available): own code, written from its callers.
package componente;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Panel that shows an image given as file bytes (JPEG, PNG, GIF, BMP), scaled to fit inside the
 * border with its proportions kept, and gives the same bytes back for saving.
 */
public class EddyImagem extends JPanel {

    private byte[] bytes;
    private BufferedImage imagem;

    /** Takes the bytes of an image file; null (or bytes that are no image) shows nothing. */
    public void setImageBytes(byte[] bytes) {
        this.bytes = bytes;
        imagem = null;
        if (bytes != null) {
            try {
                imagem = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                System.out.println("Falha ao ler imagem. " + e);
            }
        }
        repaint();
    }

    public byte[] getImageBytes() {
        return bytes;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (imagem == null) {
            return;
        }
        Insets b = getInsets();
        int largura = getWidth() - b.left - b.right;
        int altura = getHeight() - b.top - b.bottom;
        double escala = Math.min((double) largura / imagem.getWidth(), (double) altura / imagem.getHeight());
        int w = (int) (imagem.getWidth() * escala);
        int h = (int) (imagem.getHeight() * escala);
        g.drawImage(imagem, b.left + (largura - w) / 2, b.top + (altura - h) / 2, w, h, this);
    }
}
