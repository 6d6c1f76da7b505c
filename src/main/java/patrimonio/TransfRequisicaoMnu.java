/*
 * Side panel for the TransfRequisicao screen. It has an "Opções" header, a link that prints a
 * transfer term for the selected rows, a link that opens a listing dialog, and a "Legendas" header
 * over two coloured labels. Its legend uses the same colours, (204,0,0) for sent and (46,79,116)
 * for received, that TransfRequisicaoLote applies to its grid rows. The panel keeps the screen and
 * the Acesso it was built with. It reads the screen's selection and keys only when a link is
 * clicked, so printing follows the current selection.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyLinkLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTermoTransfReq;

public class TransfRequisicaoMnu extends JPanel {
    private Acesso acesso;
    /**
     * The screen whose table selection and keys are turned into the report's list of ids.
     */
    private TransfRequisicao transferencia;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel10;
    private JPanel jPanel9;
    private EddyLinkLabel labImprimir1;
    private EddyLinkLabel labListagem;

    /**
     * The components are built first and the fields assigned afterwards; nothing in initComponents
     * reads the fields, and the click handlers run only later.
     */
    public TransfRequisicaoMnu(Acesso acesso, TransfRequisicao transferencia) {
        initComponents();
        this.acesso = acesso;
        this.transferencia = transferencia;
    }

    /**
     * Builds the id list from the first key component of each selected row, in the order
     * getSelectedRows returns them, then hands it and this panel to RptTermoTransfReq. Example:
     * keys "3" and "8" yield [3, 8]. A key that is not a number throws NumberFormatException.
     */
    public void imprimirEntradaSimples() {
        ArrayList<Integer> selecao = new ArrayList<Integer>();
        for(int i: transferencia.getTabelaListagem().getSelectedRows()) {
            selecao.add( Integer.parseInt( transferencia.getChaveNaPosicao(i)[0] ) );
        }
        RptTermoTransfReq rpt = new RptTermoTransfReq(acesso, true, selecao, this);
        rpt.exibirRelatorio();
    }

    private void initComponents() {
        jPanel9 = new JPanel();
        jLabel6 = new JLabel();
        labImprimir1 = new EddyLinkLabel();
        labListagem = new EddyLinkLabel();
        jLabel4 = new JLabel();
        jLabel7 = new JLabel();
        jPanel10 = new JPanel();
        jLabel8 = new JLabel();

        // The two section header strips use this same background.
        jPanel9.setBackground(new Color(230, 225, 216));

        // Style 1 means Font.BOLD; the other labels below use 0, Font.PLAIN.
        jLabel6.setFont(new Font("Dialog", 1, 11));
        jLabel6.setText("Opções");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // The label is pinned left, and the container gap after it can stretch, letting the strip
        // fill the panel's width.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel6)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The strip's height starts at the label's default, prefers 25 pixels and can grow.
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        // Each icon is looked up under /img on the classpath. If the image is absent, getResource
        // yields null and building the ImageIcon fails.
        labImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        labImprimir1.setText("Imprimir Termo");
        labImprimir1.setFont(new Font("Dialog", 0, 11));
        // Reacts only to mouseClicked, so a press and release on the label triggers the print
        // check.
        labImprimir1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labImprimir1MouseClicked(evt);
            }
        });

        labListagem.setIcon(new ImageIcon(getClass().getResource("/img/listagem_16.png")));
        labListagem.setText("Listagem");
        labListagem.setFont(new Font("Dialog", 0, 11));
        labListagem.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labListagemMouseClicked(evt);
            }
        });

        jLabel4.setFont(new Font("Dialog", 0, 11));
        // The red and blue text of the two legend entries gives the meaning of the row colours.
        jLabel4.setForeground(new Color(204, 0, 0));
        jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/leg_1.png")));
        jLabel4.setText("Enviado");
        jLabel4.setToolTipText("RCMS não concluído");
        jLabel7.setFont(new Font("Dialog", 0, 11));
        jLabel7.setForeground(new Color(46, 79, 116));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/img/leg_4.png")));
        jLabel7.setText("Recebido/Autorizado");
        jLabel7.setToolTipText("Recibido/Autorizado");

        jPanel10.setBackground(new Color(230, 225, 216));

        jLabel8.setFont(new Font("Dialog", 1, 11));
        jLabel8.setText("Legendas");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jLabel8)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel8, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Across the width, the two header strips stretch fully. The print link is offset 10
        // pixels and may widen, the listing link is placed after a container gap, and the legend
        // labels are held at 130 and 113 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(labImprimir1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(labListagem, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Down the height, in this order: options strip, print link, listing link, a fixed
        // 13-pixel space, legends strip, "Enviado", then "Recebido/Autorizado". Remaining space
        // collects at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labListagem, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13)
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel7)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
    }

    /**
     * Shows the listing dialog placed relative to the top-level window. The cast requires that
     * window to be a Frame, or absent, at click time.
     */
    private void labListagemMouseClicked(MouseEvent evt) {
        DlgRptTransfRequisicao dlg = new DlgRptTransfRequisicao(acesso);
        dlg.setLocationRelativeTo((Frame)getTopLevelAncestor());
        dlg.setVisible(true);
    }

    /**
     * The selection key serves only as a presence check; the report then takes all selected rows.
     */
    private void labImprimir1MouseClicked(MouseEvent evt) {
        if (transferencia.getChaveSelecao() == null) {
            JOptionPane.showMessageDialog(null, "Selecione uma transferência!", "Atenção", JOptionPane.WARNING_MESSAGE);
        } else {
            imprimirEntradaSimples();
        }

    }
}
