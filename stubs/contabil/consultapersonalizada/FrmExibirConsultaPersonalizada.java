// Replacement for the outside library class contabil.consultapersonalizada.FrmExibirConsultaPersonalizada (not available): own code, written from its callers.
package contabil.consultapersonalizada;

import componente.Acesso;
import componente.Util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Runs a saved custom query (CONSULTA_PERSONALIZADA.SQL_CONSULTA) and shows its rows. The query may
 * use the parameters :EXERCICIO, :MES, :ORGAO and :LOGIN, which take the values of the session.
 * It runs in a transaction of its own that is rolled back, so a query changes nothing.
 */
public class FrmExibirConsultaPersonalizada extends JFrame {

    /**
     * The application and the report footer are taken and not used: the query is found by its id
     * and the rows are shown, not printed.
     */
    public FrmExibirConsultaPersonalizada(comum.modelo.FrmPrincipal frame, Acesso acesso, int id_consulta, int exercicio,
            String id_aplicativo, String login, byte mes, String rodape, String id_orgao) {
        initComponents();
        Map<String, Object> parametros = parametros(exercicio, mes, id_orgao, login);
        DefaultTableModel m = (DefaultTableModel) tblResultado.getModel();
        Connection c = acesso.novaTransacao();
        try {
            PreparedStatement ps = c.prepareStatement("SELECT NOME, SQL_CONSULTA FROM CONSULTA_PERSONALIZADA WHERE ID_CONSULTA = ?");
            ps.setInt(1, id_consulta);
            ResultSet rs = ps.executeQuery();
            rs.next();
            setTitle(rs.getString(1));
            String sql = rs.getString(2);
            ps.close();

            ps = preparar(c, sql, parametros);
            rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                m.addColumn(md.getColumnLabel(i));
            }
            SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            while (rs.next()) {
                Object[] linha = new Object[md.getColumnCount()];
                for (int i = 1; i <= linha.length; i++) {
                    Object v = rs.getObject(i);
                    if (v instanceof java.sql.Timestamp) {
                        v = dataHora.format(v);
                    } else if (v instanceof java.sql.Date) {
                        v = data.format(v);
                    } else if (v instanceof BigDecimal) {
                        v = ((BigDecimal) v).toPlainString();
                    }
                    linha[i - 1] = v;
                }
                m.addRow(linha);
            }
            ps.close();
        } catch (SQLException ex) {
            Util.erro("Falha ao executar a consulta.", ex);
        } finally {
            try {
                c.rollback();
                c.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
        lblTotal.setText(m.getRowCount() + " registro(s)");
        setLocationRelativeTo(frame);
    }

    /** The session values that a query may name. */
    static Map<String, Object> parametros(int exercicio, int mes, String id_orgao, String login) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("EXERCICIO", exercicio);
        p.put("MES", mes);
        p.put("ORGAO", id_orgao);
        p.put("LOGIN", login);
        return p;
    }

    /**
     * Prepares the query with each known :NAME outside quotes turned into a ? parameter with its
     * value; anything else stays as written.
     */
    static PreparedStatement preparar(Connection c, String sql, Map<String, Object> parametros) throws SQLException {
        StringBuilder texto = new StringBuilder();
        List<Object> valores = new ArrayList<Object>();
        char aspa = 0;
        int i = 0;
        while (i < sql.length()) {
            char ch = sql.charAt(i);
            if (aspa != 0) {
                if (ch == aspa) {
                    aspa = 0;
                }
            } else if (ch == '\'' || ch == '"') {
                aspa = ch;
            } else if (ch == ':') {
                int fim = i + 1;
                while (fim < sql.length() && (Character.isLetterOrDigit(sql.charAt(fim)) || sql.charAt(fim) == '_')) {
                    fim++;
                }
                String nome = sql.substring(i + 1, fim).toUpperCase();
                if (parametros.containsKey(nome)) {
                    texto.append('?');
                    valores.add(parametros.get(nome));
                    i = fim;
                    continue;
                }
            }
            texto.append(ch);
            i++;
        }
        PreparedStatement ps = c.prepareStatement(texto.toString());
        for (int n = 0; n < valores.size(); n++) {
            ps.setObject(n + 1, valores.get(n));
        }
        return ps;
    }

    private void initComponents() {
        tblResultado = new JTable();
        lblTotal = new JLabel();
        btnFechar = new JButton();
        Font fonte = new Font("Dialog", 0, 11);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        tblResultado.setModel(new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tblResultado.setFont(fonte);
        lblTotal.setFont(fonte);
        btnFechar.setFont(fonte);
        btnFechar.setText("Fechar");
        btnFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        JPanel pnlRodape = new JPanel(new BorderLayout());
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.add(btnFechar);
        pnlRodape.add(lblTotal, BorderLayout.WEST);
        pnlRodape.add(pnlBotoes, BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(tblResultado), BorderLayout.CENTER);
        getContentPane().add(pnlRodape, BorderLayout.SOUTH);
        setSize(800, 500);
    }

    private JButton btnFechar;
    private JLabel lblTotal;
    private JTable tblResultado;
}
