/*
 * Collects an exclusion date and a reason for one tombamento record and writes them to
 * PATRIMONIO_TOMBAMENTO, setting ATIVO to 'E'. The write runs inside a transaction opened from the
 * Acesso passed to the constructor. That constructor builds the form, opens the transaction and
 * keeps the record id. The OK button, eventoF6 and EventoF6 all call ok(true), while Cancel,
 * eventoF5 and EventoF5 call fechar. ok validates both fields, runs the UPDATE, commits and closes
 * the dialog; on a SQL error it rolls back, shows an alert and leaves the dialog open for another
 * try.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;
import componente.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class DlgMotivoExclusao extends HotkeyDialog {

    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.ButtonGroup GroupOrdem;
    private javax.swing.ButtonGroup GroupFornecedor;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnOk;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labTitulo;
    private javax.swing.JPanel pnlCorpo;
    private componente.EddyFormattedTextField txtData;
    private javax.swing.JTextField txtMotivo;
    /**
     * Connection returned by acesso.novaTransacao() in the Acesso constructor; ok commits it on
     * success and rolls it back on SQLException, while closing the dialog does neither.
     */
    private Connection transacao;

    /**
     * Builds a three-band form: title panel at NORTH, date and reason fields at CENTER, button bar
     * at SOUTH. Every component is created here, so this must run before any field is read or
     * focused.
     */
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        GroupOrdem = new javax.swing.ButtonGroup();
        GroupFornecedor = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnCancelar = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        btnOk = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        labTitulo = new javax.swing.JLabel();
        pnlCorpo = new javax.swing.JPanel();
        txtData = new componente.EddyFormattedTextField();
        txtMotivo = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel5 = new javax.swing.JLabel();

        // Closing from the window frame only disposes the dialog, the same path as Cancel, so
        // nothing is written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        // The F5 and F6 prefixes in the button texts match the keys that are routed to fechar and
        // ok.
        btnCancelar.setText("F5 - Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
        btnOk.setFont(new java.awt.Font("Dialog", 0, 11));
        btnOk.setMnemonic('O');
        btnOk.setText("F6 - Ok");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(242, Short.MAX_VALUE)
                .add(btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 112, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The button bar goes to SOUTH through jPanel2, which fixes its preferred height at 50
        // pixels.
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        jPanel1.setBackground(new java.awt.Color(247, 247, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 40));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("PREENCHA OS DADOS DA EXCLUSÃO DO PATRIMÔNIO");

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(labTitulo)
                .addContainerGap(63, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(labTitulo)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));
        txtData.setForeground(new java.awt.Color(0, 0, 255));
        txtData.setFont(new java.awt.Font("Dialog", 1, 11));
        // The mask allows two digits, two digits and four digits separated by slashes; that text
        // is what ok passes to Util.isDate and Util.brToJavaDate.
        txtData.setMask("##/##/####");
        txtData.setName("");
        txtMotivo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtMotivo.setForeground(new java.awt.Color(0, 0, 255));
        txtMotivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMotivoActionPerformed(evt);
            }
        });

        txtMotivo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMotivoFocusLost(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setForeground(new java.awt.Color(0, 0, 255));
        jLabel4.setText("Data da Exclusão");
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setForeground(new java.awt.Color(0, 0, 255));
        jLabel5.setText("Motivo da Exclusão");

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        // The date field and its label share one column width, while the reason field starts at
        // 321 pixels and takes any extra width when the dialog grows.
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(txtData, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(9, 9, 9)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtMotivo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                    .add(jLabel5))
                .addContainerGap())
            .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtMotivo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtData, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set above, including the 50-pixel button bar
        // and the 40-pixel title bar.
        pack();
    }

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
        ok(true);
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    private void txtMotivoFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void txtMotivoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * F5 hook taking the same path as the Cancel button, so the typed input is discarded.
     */
    protected void eventoF5() {
        fechar();
    }

    /**
     * F6 hook taking the same path as the OK button.
     */
    protected void eventoF6() {
        ok(true);
    }

    private class EventoF3 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            ok(true);
        }
    }

    private class EventoF12 extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Makes Enter act like Tab by moving focus to the next component, except when the focus owner
     * is a plain JButton, in which case this action does nothing.
     */
    private class EventoENTER extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            Component c = getFocusOwner();
            // Compares exact classes, so focus is still moved when the owner is a subclass of
            // JButton.
            if (c.getClass() != javax.swing.JButton.class) {
                c.transferFocus();
            }
        }
    }
    /**
     * One action instance per key, shared by the bindings made in configurarAtalhos.
     */
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    /**
     * ID_TOMBAMENTO of the row that ok updates; it is set once, in the Acesso constructor.
     */
    private int tombamento;

    /**
     * Binds F3, F4, F5, F6, F12 and Enter in pnlCorpo's WHEN_IN_FOCUSED_WINDOW input map, so they
     * fire whichever component in this dialog has focus. Each keystroke maps to a string key, and
     * the action map maps that key to its action instance.
     */
    private void configurarAtalhos() {
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        pnlCorpo.getActionMap().put("ENTER", evENTER);

    }
    private boolean grupo_encontrado = false;
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Only creates the underlying dialog: it builds no components and opens no transaction. The
     * Acesso constructor calls it and then does both.
     */
    public DlgMotivoExclusao(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    /**
     * Creates a modal dialog with no owner frame. initComponents must run before
     * txtData.requestFocus, since txtData is only created there.
     */
    public DlgMotivoExclusao(Acesso acesso, int idTombamento) {
        this(null, true);
        initComponents();
        // Each dialog opens its own transaction from acesso and keeps it for every OK attempt.
        transacao = acesso.novaTransacao();
        this.acesso = acesso;
        this.tombamento = idTombamento;
        txtData.requestFocus();
    }

    /**
     * Disposes the window without committing or rolling back transacao.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Both checks must pass: the date text must satisfy Util.isDate and the reason must be
     * non-empty. A reason made only of spaces still passes the length check.
     */
    private void ok(Boolean visualizar) {
        if (Util.isDate(txtData.getText()) && txtMotivo.getText().length() != 0) {
            // Marks the row as excluded instead of deleting it: ATIVO becomes 'E', and the date
            // and reason are stored in the same row.
            String update = "UPDATE PATRIMONIO_TOMBAMENTO SET "
                    + " DT_EXCLUSAO = ?"
                    + " , MOTIVO = ?"
                    + " , ATIVO = 'E'"
                    + " WHERE ID_TOMBAMENTO = ?";

            try {
                // The inner finally closes the statement whether executeUpdate succeeds or throws,
                // before either the commit or the catch runs.
                PreparedStatement ps = transacao.prepareStatement(update);
                try {
                    // The masked date text is converted by Util.brToJavaDate and bound as a
                    // string, so the column receives that method's text form.
                    ps.setString(1, Util.brToJavaDate(txtData.getText()));
                    ps.setString(2, txtMotivo.getText());
                    ps.setInt(3, tombamento);
                    // The affected-row count is not checked: if no row has this ID_TOMBAMENTO, the
                    // commit still runs and the dialog closes.
                    ps.executeUpdate();
                } finally {
                    ps.close();
                }
                // If the commit throws, control also reaches the catch, which rolls back.
                transacao.commit();
            } catch (SQLException ex) {
                ex.printStackTrace();
                try {
                    // Rolling back leaves the same transaction ready for the next OK attempt; a
                    // failure of the rollback itself is only printed.
                    transacao.rollback();
                } catch (SQLException ex2) {
                    ex2.printStackTrace();
                }
                Util.mensagemAlerta("Não foi possível excluir o patrimônio: " + ex.getMessage());
                // Returning keeps the dialog and its input, so the user can correct the fields and
                // try again.
                return;
            }
            // This is reached only after the commit; on an error the dialog stays open.
            fechar();
        } else {
            // Failed validation writes nothing and keeps the dialog open.
            Util.mensagemAlerta("Preencha corretamente a Data e/ou o Motivo da Baixa!");
        }
    }
}
