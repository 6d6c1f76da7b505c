// Replacement for the outside library class eddydata.calculadora.Interface (not available): own code, written from its callers.
package eddydata.calculadora;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A small calculator window: digits, decimal comma, + - * /, = and C (clear). Each operator first
 * works out the operation pending before it, as a pocket calculator does. The numbers are decimal
 * (BigDecimal), so 0,1 + 0,2 gives 0,3.
 */
public class Interface extends JDialog {

    private BigDecimal acumulado = BigDecimal.ZERO;
    private String operador = "";
    private boolean novaEntrada = true;

    public Interface() {
        initComponents();
    }

    private void initComponents() {
        txtVisor = new JTextField("0");
        JPanel pnlTeclas = new JPanel(new GridLayout(5, 4, 4, 4));

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle("Calculadora");
        setResizable(false);

        txtVisor.setEditable(false);
        txtVisor.setHorizontalAlignment(SwingConstants.RIGHT);
        txtVisor.setFont(new Font("Monospaced", Font.BOLD, 18));

        String[] teclas = {"7", "8", "9", "/",
                           "4", "5", "6", "*",
                           "1", "2", "3", "-",
                           "0", ",", "=", "+",
                           "C"};
        ActionListener acao = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tecla(evt.getActionCommand());
            }
        };
        for (String t : teclas) {
            JButton btn = new JButton(t);
            btn.setFont(new Font("SansSerif", Font.BOLD, 14));
            btn.setName("btn" + t);
            btn.addActionListener(acao);
            pnlTeclas.add(btn);
        }

        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(txtVisor, BorderLayout.NORTH);
        getContentPane().add(pnlTeclas, BorderLayout.CENTER);
        setSize(240, 260);
    }

    private void tecla(String t) {
        if (t.equals("C")) {
            acumulado = BigDecimal.ZERO;
            operador = "";
            novaEntrada = true;
            txtVisor.setText("0");
        } else if (Character.isDigit(t.charAt(0)) || t.equals(",")) {
            String texto = novaEntrada ? "0" : txtVisor.getText();
            if (t.equals(",")) {
                if (texto.indexOf(',') < 0) {
                    texto += ",";
                }
            } else {
                texto = texto.equals("0") ? t : texto + t;
            }
            txtVisor.setText(texto);
            novaEntrada = false;
        } else if (!txtVisor.getText().equals("Erro")) {
            // an operator or "=": the pending operation is worked out with the number on display
            BigDecimal valor = new BigDecimal(txtVisor.getText().replace(',', '.'));
            if (!novaEntrada || operador.isEmpty()) {
                if (operador.equals("+")) {
                    valor = acumulado.add(valor);
                } else if (operador.equals("-")) {
                    valor = acumulado.subtract(valor);
                } else if (operador.equals("*")) {
                    valor = acumulado.multiply(valor);
                } else if (operador.equals("/")) {
                    if (valor.signum() == 0) {
                        txtVisor.setText("Erro");
                        acumulado = BigDecimal.ZERO;
                        operador = "";
                        novaEntrada = true;
                        return;
                    }
                    valor = acumulado.divide(valor, MathContext.DECIMAL64);
                }
                acumulado = valor;
                txtVisor.setText(exibir(valor));
            }
            operador = t.equals("=") ? "" : t;
            novaEntrada = true;
        }
    }

    private static String exibir(BigDecimal valor) {
        if (valor.signum() == 0) {
            return "0";
        }
        return valor.stripTrailingZeros().toPlainString().replace('.', ',');
    }

    private JTextField txtVisor;
}
