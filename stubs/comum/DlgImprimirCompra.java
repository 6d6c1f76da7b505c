// Replacement for the outside library class comum.DlgImprimirCompra (not available): own code, written from its callers.
package comum;

import componente.Acesso;
import componente.EddyNumericField;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Prints (F6) or previews (F7) the purchase order (OF: COMPRA) of the organ and
 * exercise whose number is typed, with its supplier (FORNECEDOR) and items (COMPRA_ITEM), with the
 * template /rpt/compra.jasper; F5 closes.
 */
public class DlgImprimirCompra extends DlgImprimir {

    private int exercicio;
    private String login;

    /**
     * The three texts and six flags are options of the purchase order print that the patrimony
     * never sets (it passes "" and false): this print has none of them.
     */
    public DlgImprimirCompra(Acesso acesso, String id_orgao, int exercicio, String login, String texto1, String texto2,
            String texto3, boolean opcao1, boolean opcao2, boolean opcao3, boolean opcao4, boolean opcao5, boolean opcao6) {
        super(acesso, id_orgao);
        this.exercicio = exercicio;
        this.login = login;
        initComponents();
        setLocationRelativeTo(null);
    }

    @Override
    protected void imprimir(boolean visualizar) {
        int id_compra = Util.extrairInteiro(txtNumero.getText());
        Map<String, Object> parametros = new HashMap<String, Object>();
        List<Map<String, ?>> linhas = new ArrayList<Map<String, ?>>();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement(
                    "SELECT C.DATA, C.ID_FORNECEDOR, F.NOME, C.ID_RCMS FROM COMPRA C "
                    + "LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = C.ID_FORNECEDOR AND F.ID_ORGAO = C.ID_ORGAO "
                    + "WHERE C.ID_COMPRA = ? AND C.ID_EXERCICIO = ? AND C.ID_ORGAO = ?");
            try {
                ps.setInt(1, id_compra);
                ps.setInt(2, exercicio);
                ps.setString(3, id_orgao);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    Util.mensagemAlerta("Ordem de fornecimento não encontrada!");
                    return;
                }
                parametros.put("data", rs.getDate(1));
                parametros.put("fornecedor", rs.getObject(2) == null ? null : rs.getInt(2) + " - " + Util.extrairStr(rs.getString(3)));
                parametros.put("rcms", rs.getObject(4) == null ? null : rs.getInt(4));
            } finally {
                ps.close();
            }
            lerOrgao(parametros);
            ps = acesso.getConexao().prepareStatement(
                    "SELECT VL_UNITARIO, VALOR FROM COMPRA_ITEM WHERE ID_COMPRA = ? AND ID_EXERCICIO = ? AND ID_ORGAO = ?");
            try {
                ps.setInt(1, id_compra);
                ps.setInt(2, exercicio);
                ps.setString(3, id_orgao);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    Map<String, Object> linha = new HashMap<String, Object>();
                    linha.put("item", linhas.size() + 1);
                    linha.put("vl_unitario", rs.getDouble(1));
                    linha.put("valor", rs.getDouble(2));
                    linhas.add(linha);
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            Util.erro("Falha ao ler a ordem de fornecimento.", ex);
            return;
        }
        parametros.put("titulo", "Ordem de Fornecimento");
        parametros.put("exercicio", String.valueOf(exercicio));
        parametros.put("id_compra", id_compra);
        parametros.put("usuario_data", login + " - " + Util.parseSqlToBrDate(new Date()));
        emitir("/rpt/compra.jasper", parametros, linhas, visualizar);
    }

    private void initComponents() {
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        lblNumero = new JLabel();
        txtNumero = new EddyNumericField();
        lblExercicio = new JLabel();

        jSeparator1.setForeground(new Color(183, 206, 228));
        lblNumero.setFont(new Font("Dialog", 0, 12));
        lblNumero.setText("Número da OF:");
        txtNumero.setIntegerOnly(true);
        txtNumero.setDecimalFormat("");
        lblExercicio.setFont(new Font("Dialog", 0, 12));
        lblExercicio.setText("/ " + exercicio);

        GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblNumero)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtNumero, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblExercicio)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(2, 2, 2)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblNumero)
                    .add(txtNumero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblExercicio))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        montar("Ordem de Fornecimento", "Ordem de fornecimento (OF)", pnlCorpo);
    }

    private JSeparator jSeparator1;
    private JLabel lblExercicio;
    private JLabel lblNumero;
    private JPanel pnlCorpo;
    private EddyNumericField txtNumero;
}
