// Replacement for the outside library class comum.DlgImprimirFornecedor (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.Util;

import java.awt.Color;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Prints (F6) or previews (F7) the organ's suppliers (FORNECEDOR), ordered by code or by name,
 * with the template /rpt/fornecedor.jasper; F5 closes.
 */
public class DlgImprimirFornecedor extends DlgImprimir {

    private String usuario;
    private String rodape;
    private String exercicio;

    public DlgImprimirFornecedor(Acesso acesso, String id_orgao, String usuario, String rodape, String exercicio) {
        super(acesso, id_orgao);
        this.usuario = usuario;
        this.rodape = rodape;
        this.exercicio = exercicio;
        initComponents();
    }

    @Override
    protected void imprimir(boolean visualizar) {
        Map<String, Object> parametros = new HashMap<String, Object>();
        List<Map<String, ?>> linhas = new ArrayList<Map<String, ?>>();
        try {
            lerOrgao(parametros);
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT ID_FORNECEDOR, NOME FROM FORNECEDOR WHERE ID_ORGAO = ? ORDER BY "
                    + (rbNome.isSelected() ? "NOME" : "ID_FORNECEDOR"));
            try {
                ps.setString(1, id_orgao);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Map<String, Object> linha = new HashMap<String, Object>();
                    linha.put("id_fornecedor", rs.getInt(1));
                    linha.put("nome", rs.getString(2));
                    linhas.add(linha);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler os fornecedores.", ex);
            return;
        }
        parametros.put("titulo", "Relação de Fornecedores");
        parametros.put("exercicio", exercicio);
        parametros.put("empresa", rodape);
        parametros.put("usuario_data", usuario + " - " + Util.parseSqlToBrDate(new Date()));
        emitir("/rpt/fornecedor.jasper", parametros, linhas, visualizar);
    }

    private void initComponents() {
        grpOrdem = new ButtonGroup();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        lblOrdem = new JLabel();
        rbCodigo = new JRadioButton();
        rbNome = new JRadioButton();

        jSeparator1.setForeground(new Color(183, 206, 228));
        lblOrdem.setFont(new Font("Dialog", 0, 12));
        lblOrdem.setText("Ordenar por:");
        rbCodigo.setBackground(new Color(247, 247, 220));
        grpOrdem.add(rbCodigo);
        rbCodigo.setSelected(true);
        rbCodigo.setText("Código");
        rbNome.setBackground(new Color(247, 247, 220));
        grpOrdem.add(rbNome);
        rbNome.setText("Nome");

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblOrdem)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(rbCodigo)
                        .add(30, 30, 30)
                        .add(rbNome)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblOrdem)
                .add(12, 12, 12)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(rbCodigo)
                    .add(rbNome))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        montar("Imprimir Fornecedores", "Relação de fornecedores", pnlCorpo);
    }

    private ButtonGroup grpOrdem;
    private JSeparator jSeparator1;
    private JLabel lblOrdem;
    private JPanel pnlCorpo;
    private JRadioButton rbCodigo;
    private JRadioButton rbNome;
}
