/*
 * Side panel for the lot loan screen with two links: one prints the loan term for the selected
 * record and one opens the loan listing dialog. It holds the EmprestimoLote that created it and
 * reads that screen's selection only when a link is clicked, so no rows need to be loaded when the
 * panel is built. The print path checks that a selection exists and then parses the first key
 * value as the integer id given to the report.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyLinkLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptTermoEmprestimo;

public class EmprestimoLoteMnu extends javax.swing.JPanel  {

    private Acesso acesso;
    /**
     * Source of the selected key; read again on every click and never cached.
     */
    private EmprestimoLote emprestimoLote;
    
    public EmprestimoLoteMnu(Acesso acesso, EmprestimoLote emprestimoLote)
    {
        // initComponents runs before the fields are set. This order works because the listeners
        // touch acesso and emprestimoLote only when clicked.
        initComponents();
        this.acesso   = acesso;
        this.emprestimoLote = emprestimoLote;
    }
    
 /**
  * Precondition: a row is selected and its first key is numeric. A null selection throws
  * NullPointerException and a non-numeric key throws NumberFormatException. The click handler
  * checks only the first of these.
  */
 public void imprimirEntradaSimples()
    {
        int selecao = Integer.parseInt(emprestimoLote.getChaveSelecao()[0]);
        RptTermoEmprestimo rpt = new RptTermoEmprestimo(acesso, true, selecao);
        rpt.exibirRelatorio();
    }   


    private void initComponents() {

        jPanel9 = new JPanel();
        jLabel6 = new JLabel();
        labImprimir1 = new EddyLinkLabel();
        labListagem = new EddyLinkLabel();

        jPanel9.setBackground(new Color(230, 225, 216));

        jLabel6.setFont(new Font("Dialog", 1, 11));
        jLabel6.setText("Opções");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // The header panel holds only the "Opções" label; its trailing gap of 118 can stretch, so
        // the header widens with its container.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel6)
                .addContainerGap(118, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        // Icons load from the classpath. If the image is missing, getResource returns null and the
        // ImageIcon constructor throws.
        labImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        labImprimir1.setText("Imprimir Termo");
        labImprimir1.setFont(new Font("Dialog", 0, 11));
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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The header spans the full width and each link sits in its own horizontal sequence; the
        // vertical group below stacks header, print link and listing link in that order.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(labImprimir1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(87, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(105, Short.MAX_VALUE))
        );
    }

    private void labListagemMouseClicked(MouseEvent evt) {
         // Centres the dialog on the enclosing window; the cast needs that window to be a Frame,
         // or the panel to be detached so the ancestor is null.
         DlgRptEmprestimo dlg = new DlgRptEmprestimo(acesso);
        dlg.setLocationRelativeTo((Frame) getTopLevelAncestor());
        dlg.setVisible(true);
    }
    
    
    private void labImprimir1MouseClicked(MouseEvent evt) {
        // This guard ensures imprimirEntradaSimples never runs without a selection; the warning
        // dialog has no parent component.
        if(emprestimoLote.getChaveSelecao() == null){
                JOptionPane.showMessageDialog(null,"Selecione um empréstimo!","Atenção",JOptionPane.WARNING_MESSAGE);
        }else{
                imprimirEntradaSimples();
        }
        
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel      jLabel6;
    private JPanel      jPanel9;
    private EddyLinkLabel labImprimir1;
    private EddyLinkLabel labListagem;
    // End of variables declaration//GEN-END:variables

}
