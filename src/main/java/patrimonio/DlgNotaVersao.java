/*
 * Shows a modal dialog with the running version, the JVM's maximum heap in megabytes and the
 * release notes of the current version and earlier ones, newest first. The constructor builds the
 * layout, fills the version label from Global.versao and installs a fresh styled document.
 * preencherNotasVersao then appends each note as a bold heading followed by plain text. Notes come
 * from classpath text files named after each version's integer value. Walking backwards through
 * versions stops at the first missing file or after six notes.
 */
package patrimonio;

import componente.HotkeyDialog;
import componente.Util;
import componente.Versao;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgNotaVersao extends HotkeyDialog {

    private DefaultStyledDocument doc;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel lblMemoria;
    private JLabel lblVersao;
    private JScrollPane scrlNotas;
    private JTextPane txtNotas;

    public DlgNotaVersao(JFrame principal) {
        super(principal, true);
        initComponents();
        lblVersao.setText("versão " + Global.versao.getVersao());
        txtNotas.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
        centralizar();
        // The styled document replaces the pane's default one and must be installed before
        // preencherNotasVersao, which writes only through doc.
        doc = new DefaultStyledDocument(new StyleContext());
        txtNotas.setDocument(doc);

        preencherNotasVersao();
        // maxMemory bytes divided by 1024 squared gives a double, so 268435456 bytes is shown as
        // 256.0 Mb.
        lblMemoria.setText("Memória disponível: " + Runtime.getRuntime().maxMemory() / (Math.pow(1024, 2)) + " Mb");
    }

    /**
     * Returns null on any read failure, including a missing file; preencherNotasVersao treats that
     * null as the signal to stop.
     */
    private String lerNotaVersao(int versao) {
        // The file name is the version's integer value, under /patrimonio/notasversao/ on the
        // classpath.
        String caminho = "/patrimonio/notasversao/" + versao + ".txt";
        try {
            String saida = Util.lerTxt(caminho, getClass());
            return saida;
        } catch (Exception ex) {
            return null;
        }
    }

    private void appendText(String text, AttributeSet attr) {
        try {
            // Always inserts at the current end of the document, so successive calls appear in
            // call order; a BadLocationException is rethrown unchecked.
            doc.insertString(doc.getLength(), text, attr);
        } catch (BadLocationException ex) {
            throw new RuntimeException(ex);
        }
    }

    private void preencherNotasVersao() {
        // Works on a copy built from the current version's parts, so stepping it backwards leaves
        // Global.versao unchanged.
        Versao v = new Versao(Global.versao.getSistema(), Global.versao.getRevisao(), Global.versao.getCorrecao());
        int count = 0;
        String notaVersao;
        // The file is read before count is tested, so count 0 to 5 allows six notes, and one more
        // read happens before the loop exits.
        while ((notaVersao = lerNotaVersao(v.getIntValue())) != null && count <= 5) {
            MutableAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setBold(attr, true);
            appendText("Versão " + v.getVersao(), attr);
            appendText("\n-------------------------------------------\n", attr);
            attr = new SimpleAttributeSet();
            StyleConstants.setBold(attr, false);
            appendText(notaVersao, attr);
            appendText("\n\n", attr);

            // volta para a versão anterior (correção e revisão vão de 0 a 99)
            int correcao = v.getCorrecao() - 1;

            // Example: revision 3, correction 0 steps back to revision 2, correction 99; revision
            // 0, correction 0 lowers the system number by one and sets both to 99.
            if (correcao == -1) {
                correcao = 99;
                int revisao = v.getRevisao() - 1;
                if (revisao == -1) {
                    revisao = 99;
                    v.setSistema(v.getSistema() - 1);
                }
                v.setRevisao(revisao);
            }
            v.setCorrecao(correcao);
            count++;
        }
        // Moves the caret to the start so the pane opens on the newest note rather than at the end
        // of the appended text.
        txtNotas.setCaretPosition(0);
    }

    private void initComponents() {

        jLabel2 = new JLabel();
        lblVersao = new JLabel();
        scrlNotas = new JScrollPane();
        txtNotas = new JTextPane();
        lblMemoria = new JLabel();
        jLabel3 = new JLabel();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Notas de versão");

        jLabel2.setText("Acme Patrimônio");

        lblVersao.setText("versão 0.0.00");

        // Read-only, because the notes are only displayed here.
        txtNotas.setEditable(false);
        txtNotas.setFont(new Font("DialogInput", 0, 11));
        scrlNotas.setViewportView(txtNotas);

        lblMemoria.setText("Memória disponível: 0Mb");

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/img/grupo.png")));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, scrlNotas, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(lblVersao)
                                .addPreferredGap(LayoutStyle.RELATED, 233, Short.MAX_VALUE)
                                .add(lblMemoria))
                            .add(jLabel2))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lblVersao)
                            .add(lblMemoria)))
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scrlNotas, GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }
}
