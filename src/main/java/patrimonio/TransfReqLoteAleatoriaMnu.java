/*
 * Side panel for the random-batch transfer request screen. It has an "Opções" header with links to
 * print a term and to open a listing dialog, and a "Legendas" header with red "Enviado" and blue
 * "Recebido/Autorizado" labels. Printing reads the owning TransfReqLoteAleatoria's table selection
 * and primary keys and passes the ids to RptTermoTransfReq. The layout is built in initComponents
 * before the fields are assigned; the click handlers read those fields only later, when a link is
 * clicked.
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

public class TransfReqLoteAleatoriaMnu extends JPanel {
  private Acesso acesso;
  /**
   * The screen this panel serves; its table selection and key lookup drive printing.
   */
  private TransfReqLoteAleatoria transferencia;

  public TransfReqLoteAleatoriaMnu(Acesso acesso_,TransfReqLoteAleatoria transferencia_) {
    initComponents();
    acesso = acesso_;
    transferencia = transferencia_;
  }

  /**
   * Prints one term report covering every selected row, not only the row that getChaveSelecao
   * reports.
   */
  public void imprimirEntradaSimples() {
    ArrayList<Integer> selecao = new ArrayList<Integer>();
    // Each selected row index is mapped to its primary key with getChaveNaPosicao, and the first
    // key column is parsed as an integer. For example, rows 0 and 2 with ids 15 and 9 give [15,
    // 9].
    for(int i : transferencia.getTabelaListagem().getSelectedRows())
      selecao.add(Integer.parseInt(transferencia.getChaveNaPosicao(i)[0]));
    RptTermoTransfReq rpt = new RptTermoTransfReq(acesso,true,selecao,this);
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

    // Same beige background as jPanel10, so the two section headers look alike.
    jPanel9.setBackground(new Color(230, 225, 216));

    jLabel6.setFont(new Font("Dialog", 1, 11));
    jLabel6.setText("Opções");

    GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
        .add(jLabel6)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jLabel6, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
    );

    labImprimir1.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_16.png")));
    labImprimir1.setText("Imprimir Termo");
    labImprimir1.setFont(new Font("Dialog", 0, 11));
    // Clicks are delegated to labImprimir1MouseClicked, which checks the selection before
    // printing.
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
    // Red (204,0,0) matches the foreground that TransfReqLoteAleatoria sets for rows with ENVIADO
    // = 'S'.
    jLabel4.setForeground(new Color(204, 0, 0));
    jLabel4.setIcon(new ImageIcon(getClass().getResource("/img/leg_1.png")));
    jLabel4.setText("Enviado");
    jLabel4.setToolTipText("RCMS não concluído");

    jLabel7.setFont(new Font("Dialog", 0, 11));
    // Blue (46,79,116) matches the grid colour for RECEBIDO = 'S', which overrides red there.
    jLabel7.setForeground(new Color(46, 79, 116));
    jLabel7.setIcon(new ImageIcon(getClass().getResource("/img/leg_4.png")));
    jLabel7.setText("Recebido/Autorizado");
    jLabel7.setToolTipText("Recibido/Autorizado");

    jPanel10.setBackground(new Color(230, 225, 216));

    jLabel8.setFont(new Font("Dialog", 1, 11));
    jLabel8.setText("Legendas");

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel10Layout.createSequentialGroup()
        .add(jLabel8)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jLabel8, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
    );

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Horizontally, both header panels stretch to full width. The print link is indented 10 pixels
    // and the listing link by the default container gap. The two legend labels have fixed widths
    // of 130 and 113.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .add(jLabel7, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
              .add(jLabel4, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
            .add(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // Vertically, the order is the Opções header, the print link, the listing link, a 13-pixel
    // gap, the Legendas header, then the red and blue legend labels, with spare height left at the
    // bottom.
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(labImprimir1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(labListagem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .add(13, 13, 13)
        .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel4)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel7)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }

  private void labListagemMouseClicked(MouseEvent evt) {
    // Opens the listing dialog positioned relative to the window containing this panel; it does
    // not need a selected row.
    DlgRptTransfRequisicao dlg = new DlgRptTransfRequisicao(acesso);
    dlg.setLocationRelativeTo((Frame)getTopLevelAncestor());
    dlg.setVisible(true);
  }

  private void labImprimir1MouseClicked(MouseEvent evt) {
    // A null key means no row is selected, so the user is warned and nothing is printed.
    if(transferencia.getChaveSelecao() == null) {
      JOptionPane.showMessageDialog(null,"Selecione uma transferência!","Atenção",JOptionPane.WARNING_MESSAGE);
      return;
    }

    imprimirEntradaSimples();  
  }


  // Variables declaration
  private JLabel jLabel4;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel10;
  private JPanel jPanel9;
  private EddyLinkLabel labImprimir1;
  private EddyLinkLabel labListagem;
  // End of variables declaration

}
