/*
 * Side panel for the single loan screen with three links: print the loan term, print the return
 * term, and open the loan listing dialog. It keeps a reference to its Emprestimo owner and reads
 * the owner's current selection on every click. The return-term link first reads the selected
 * loan's DEVOLUCAO flag from the database and prints only when the loan is marked as returned.
 * Both print methods take the first key value of the selection as the integer id passed to the
 * report.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyDataSource;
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

import relatorio.RptTermoDevolucao;
import relatorio.RptTermoEmprestimo;

  public class EmprestimoMnu extends JPanel {
     private Acesso acesso;
     /**
      * Owner screen whose selection supplies the loan id; it is read at click time, not stored.
      */
     private Emprestimo emprestimo;
     

     public EmprestimoMnu(Acesso acesso, Emprestimo emprestimo)
     {
        // Components are built before the fields are assigned; the handlers read those fields only
        // when a click happens.
        initComponents();
        this.acesso   = acesso;
        this.emprestimo = emprestimo;
        
    }
    
    /**
     * Precondition: a row is selected and its first key is numeric. Otherwise the array access or
     * parseInt throws, so callers check for a selection first.
     */
    public void imprimirEmprestimo()
    {
        int selecao = Integer.parseInt(emprestimo.getChaveSelecao()[0]);
        RptTermoEmprestimo rpt = new RptTermoEmprestimo(acesso, true, selecao);
        rpt.exibirRelatorio();
    }
   
    /**
     * Performs no returned-or-not check itself; the DEVOLUCAO test lives in
     * labImprimir2MouseClicked, which is its only caller here.
     */
    public void imprimirDevolucao()
    {
        int selecao = Integer.parseInt(emprestimo.getChaveSelecao()[0]);
        RptTermoDevolucao rpt = new RptTermoDevolucao(acesso, true, selecao);
        rpt.exibirRelatorio();
    }
   
    private void initComponents() {

        jPanel9 = new JPanel();
        jLabel6 = new JLabel();
        labImprimir1 = new EddyLinkLabel();
        labListagem = new EddyLinkLabel();
        labImprimir2 = new EddyLinkLabel();

        jPanel9.setBackground(new Color(230, 225, 216));

        jLabel6.setFont(new Font("Dialog", 1, 11));
        jLabel6.setText("Opções");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        // Header panel with just the "Opções" label; the stretchable trailing gap of 125 lets it
        // grow with the panel.
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jLabel6)
                .addContainerGap(125, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
        );

        labImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        labImprimir1.setText("Impr. Termo Empréstimo");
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

        // Reuses the print icon; only the text and the click handler set it apart from the
        // loan-term link.
        labImprimir2.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
        labImprimir2.setText("Impr. Termo Devolução");
        labImprimir2.setFont(new Font("Dialog", 0, 11));
        labImprimir2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                labImprimir2MouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal groups set only widths, so listing the return link first does not place it.
        // The vertical group below stacks loan term, return term, then listing.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labImprimir2, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labImprimir1, GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(94, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labImprimir2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(83, Short.MAX_VALUE))
        );
    }

    private void labImprimir2MouseClicked(MouseEvent evt) {
        // With no selection, only a warning is shown and the database is not queried.
        if(emprestimo.getChaveSelecao() == null){
                JOptionPane.showMessageDialog(null,"Selecione um empréstimo!","Atenção",JOptionPane.WARNING_MESSAGE);
        }else{
                // The key is parsed to an int before it is concatenated, so the WHERE clause
                // compares against a numeric literal; for example id 42 gives WHERE ID_EMPRESTIMO
                // = 42.
                int id_emprestimo = Integer.parseInt(emprestimo.getChaveSelecao()[0]);
                String sql = " SELECT DEVOLUCAO FROM PATRIMONIO_EMPRESTIMO "+
                             " WHERE ID_EMPRESTIMO = "+ id_emprestimo;
                // next() moves to the row for that id. Its result is not checked, so the loan row
                // has to exist for getString to read it.
                EddyDataSource.Query qry = acesso.newQuery(sql); qry.next();
                // Only the exact value "S" counts as returned; "N", lowercase "s" or any other
                // stored text shows the not-returned warning. A null column makes equals throw
                // NullPointerException.
                if (qry.getString("DEVOLUCAO").equals("S")){
                    imprimirDevolucao();
                }else{
                    JOptionPane.showMessageDialog(null,"Este bem não foi devolvido!","Atenção",JOptionPane.WARNING_MESSAGE);
                }
        }
    }

    private void labListagemMouseClicked(MouseEvent evt) {
         // Centres the listing dialog on the enclosing window, which has to be a Frame or null for
         // the cast to succeed.
         DlgRptEmprestimo dlg = new DlgRptEmprestimo(acesso);
        dlg.setLocationRelativeTo((Frame) getTopLevelAncestor());
        dlg.setVisible(true);
    }
    
    
    private void labImprimir1MouseClicked(MouseEvent evt) {
        // The selection is checked before imprimirEmprestimo, which relies on it being non-null.
        if(emprestimo.getChaveSelecao() == null){
                JOptionPane.showMessageDialog(null,"Selecione um empréstimo!","Atenção",JOptionPane.WARNING_MESSAGE);
        }else{
                imprimirEmprestimo();
        }
        
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel      jLabel6;
    private JPanel      jPanel9;
    private EddyLinkLabel labImprimir1;
    private EddyLinkLabel labImprimir2;
    private EddyLinkLabel labListagem;
    // End of variables declaration//GEN-END:variables

}
