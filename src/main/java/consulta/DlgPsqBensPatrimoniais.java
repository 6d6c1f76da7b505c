/*
 * Searches the asset register (PATRIMONIO_TOMBAMENTO) of one organ and lists each asset with its
 * supplier, commitment, purchase order, requisition, expense and funding data in a fourteen-column
 * table inside a modal Swing dialog. The constructor builds the widgets, fixes the size, centres
 * the dialog and then defines the table columns. Each search goes through buscar, which runs when
 * Enter is pressed in the search field or when a caller uses setBusca. setBusca can run a search
 * before the dialog opens and suppress the dialog when exactly one row comes back, because the
 * setVisible override only shows the window while the exibir flag is still true. Every query uses
 * the connection given to the constructor, and the button or eventoF5 closes the dialog through
 * fechar.
 */
package consulta;

import componente.HotkeyDialog;
import componente.Util;

import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;
import eddydata.modelo.tabela.EddyTableModel.Column;
import eddydata.modelo.tabela.EddyTableModel.Row;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import javax.swing.SwingConstants;

import patrimonio.Global;

/**
 * Modal search dialog whose table model, search text, field choice and status checkboxes are read
 * together by buscar on each search.
 */
public class DlgPsqBensPatrimoniais extends HotkeyDialog {

    private boolean ignorarBusca = false;
    private boolean ok = false;
    /**
     * Table model behind tblPrincipal; iniciarTabela defines its columns once, and each buscar
     * clears and refills its rows.
     */
    private EddyTableModel dadosMaterial = new EddyTableModel();
    /**
     * Organ code matched against the supplier's organ in every query, quoted with Util.quotarStr
     * before it is concatenated into the SQL.
     */
    private String id_orgao;
    /**
     * Connection every search uses to create its statements; the dialog never closes it.
     */
    private Connection transacao;

    /**
     * Disposes the dialog, which also releases a caller blocked on setVisible(true) because the
     * dialog is modal.
     */
    private void fechar() {
        dispose();
    }

    /**
     * Defines the fourteen columns in the order that buscar writes cell indexes 0 to 13, so
     * adding, removing or reordering a column here needs the same change to the setCellData
     * indexes in buscar.
     */
    private void iniciarTabela() {
        Column c = new Column();
        c.setColumn("Placa");
        c.setAlign(SwingConstants.RIGHT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Dt.Incorporação");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Valor do Bem");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.FLOAT);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Nº Empenho");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.INTEGER);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Dt.Empenho");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Valor Empenhado");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.FLOAT);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Ordem de Compra");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.INTEGER);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Dt. Ordem");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Requisição");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.INTEGER);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Dt.Requisição");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Fornecedor");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Despesa");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Recurso");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        c = new Column();
        c.setColumn("Cód.Aplicação");
        c.setAlign(SwingConstants.LEFT);
        c.setDataType(Types.VARCHAR);
        dadosMaterial.addColumn(c);

        // Replaces the empty placeholder model that initComponents installed, so this method must
        // run after initComponents.
        tblPrincipal.setModel(dadosMaterial);

        // One preferred width per column in column order; the loop reads this array with the
        // column index, so a fifteenth column without a fifteenth width would throw
        // ArrayIndexOutOfBoundsException.
        int[] tamanhoColunas = new int[]{90, 130, 125, 120, 120, 145, 150, 120, 120, 130, 120, 120, 120, 130};
        for (int i = 0; i < tblPrincipal.getColumnModel().getColumnCount(); i++) {
            tblPrincipal.getColumnModel().getColumn(i).setCellRenderer(new EddyTableCellRenderer());
            tblPrincipal.getColumnModel().getColumn(i).setPreferredWidth(tamanhoColunas[i]);
        }
    }
    /**
     * Starts true and is cleared only by setBusca; once cleared it stays false for this instance,
     * so every later setVisible(true) does nothing.
     */
    private boolean exibir = true;

    /**
     * Runs a search before the dialog is shown, using whatever field is selected in the combo
     * (Exercício by default) and the current checkbox states (unchecked by default, so only active
     * assets). For example, a caller passing "2013" with the defaults gets the active assets of
     * exercise 2013, and when that returns one row the dialog never appears.
     */
    public void setBusca(String busca) {
        txtBusca.setText(busca);
        buscar();

        // com um único resultado o diálogo não é exibido
        if (dadosMaterial.getRowCount() == 1) {
            exibir = false;
        }
    }

    /**
     * Shows the dialog only when b is true and exibir was not cleared; a false argument is
     * ignored, so this override never hides the window and closing goes through dispose in fechar.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && exibir) {
            super.setVisible(true);
        }
    }

    /**
     * Passing null as owner and true as modal makes setVisible(true) block the caller until the
     * dialog is disposed.
     */
    public DlgPsqBensPatrimoniais(Connection transacao, String id_orgao) {
        super(null, true);
        this.id_orgao = id_orgao;
        this.transacao = transacao;
        initComponents();
        // Overrides the size that pack chose in initComponents; centralizar is called after it so
        // it works with the final 1300 by 650 size.
        setSize(1300, 650);
        super.centralizar();
        // Must run last because it installs the model on tblPrincipal, which initComponents
        // creates.
        iniciarTabela();
    }

    /**
     * Maps the combo index to the qualified column used in the WHERE clause; the cases follow the
     * order of the combo items in initComponents (Exercício, Nº Empenho, Nº Ordem de Compra, Nº
     * Requisição, Fornecedor), and any other index, such as -1 with nothing selected, yields null.
     */
    private String getCampo() {
        switch (txtBuscarPor.getSelectedIndex()) {
            case 0:
                return "T.ID_EXERCICIO";
            case 1:
                return "T.ID_EMPENHO";
            case 2:
                return "C.ID_COMPRA";
            case 3:
                return "R.ID_RCMS";
            case 4:
                return "F.NOME";
            default:
                return null;
        }
    }

    /**
     * Builds the right-hand side of the LIKE. For the supplier name (index 4) the text is
     * upper-cased and given a trailing % for a prefix match, so "acme" becomes ACME% before
     * Util.quotarStr quotes it; for the numeric fields the text goes through Util.parseSqlInt and
     * is concatenated unquoted.
     */
    private String getBusca() {
        if (txtBuscarPor.getSelectedIndex() == 4) {
            return Util.quotarStr(txtBusca.getText().toUpperCase() + '%');
        }
        return Util.parseSqlInt(txtBusca.getText()) + "";
    }

    /**
     * Rebuilds the table from a fresh query: clears the rows, picks the status filter from the
     * checkboxes, runs the SQL and copies each row into the model, then notifies the table once at
     * the end.
     */
    private void buscar() {
        // Rows are cleared with false and the table is notified only by fireTableDataChanged after
        // the loop, so listeners see one change per search.
        dadosMaterial.clearRows(false);

        // situação do bem: ativos por padrão, ou baixados e/ou excluídos conforme as opções marcadas
        String condExtra = "\nAND T.ATIVO = 'A'";
        if(ckExibirBaixa.isSelected()) condExtra = "\nAND T.ATIVO = 'B'";
        else if(ckExibirExcluido.isSelected()) condExtra = "\nAND T.ATIVO = 'E'";
        // Traced outcomes: neither box checked gives ATIVO = 'A'; only Exibir baixados gives 'B';
        // only Exibir excluídos gives 'E'; both checked replace either single value with ATIVO <>
        // 'A', which shows both baixados and excluídos.
        if(ckExibirBaixa.isSelected() && ckExibirExcluido.isSelected()) condExtra="\nAND T.ATIVO <> 'A'";

        // The fourteen selected columns feed table cells 0 to 13 in the same order. Although the
        // supplier is joined with LEFT JOIN, the WHERE test on F.ID_ORGAO is false when no
        // supplier row matches, so assets without a supplier of this organ are left out. Results
        // are ordered by plate.
        String sql = "SELECT T.PLACA, T.DT_CADASTRO, T.VALOR_ATUAL, E.ID_EMPENHO, E.DATA, E.VALOR, C.ID_COMPRA, C.DATA, R.ID_RCMS, R.DATA, F.NOME, D.ID_DESPESA, FD.ID_RECURSO, FD.ID_APLICACAO \n"
                + "FROM PATRIMONIO_TOMBAMENTO T \n"
                + "LEFT JOIN FORNECEDOR F ON F.ID_FORNECEDOR = T.ID_FORNECEDOR AND F.ID_ORGAO = T.ID_ORGAO \n"
                + "LEFT JOIN CONTABIL_EMPENHO E ON E.ID_EMPENHO = T.ID_EMPENHO AND E.ID_EXERCICIO = T.ID_EXERCICIO AND E.ID_ORGAO = T.ID_ORGAO\n"
                + "LEFT JOIN CONTABIL_FICHA_DESPESA FD ON FD.ID_FICHA = E.ID_FICHA AND FD.ID_EXERCICIO = E.ID_EXERCICIO AND FD.ID_ORGAO = E.ID_ORGAO\n"
                + "LEFT JOIN CONTABIL_DESPESA D ON D.ID_REGDESPESA = E.ID_SUBELEMENTO \n"
                + "LEFT JOIN COMPRA C ON C.ID_COMPRA = E.ID_COMPRA AND C.ID_EXERCICIO = E.ID_EXERCICIO AND C.ID_ORGAO = E.ID_ORGAO\n"
                + "LEFT JOIN RCMS R ON R.ID_RCMS = C.ID_RCMS AND R.ID_EXERCICIO = C.ID_EXERCICIO AND R.ID_ORGAO = C.ID_ORGAO\n"
                + "WHERE UPPER(" + getCampo() + ") LIKE " + getBusca() + "\n AND TIPO_DESPESA = 'EMO'\n"
                + "AND F.ID_ORGAO = " + Util.quotarStr(id_orgao) + condExtra + "\n"
                + "ORDER BY T.PLACA";
        // Writes each generated query to standard output.
        System.out.println("SQL da busca => " + sql);
        // try-with-resources closes the statement when the block ends, also when reading a row
        // fails.
        try (Statement st = transacao.createStatement()) {
            ResultSet qry = st.executeQuery(sql);
            while (qry.next()) {
                Row r = dadosMaterial.addRow(false);
                // The plate is read as an int and always stored, so a NULL plate shows as 0.
                r.setCellData(0, qry.getInt(1));
                // Dates are set only when not NULL and are converted with Util.parseSqlToBrDate,
                // leaving the cell empty otherwise.
                if(qry.getDate(2)!=null) r.setCellData(1, Util.parseSqlToBrDate(qry.getDate(2)));
                // getDouble and getInt return 0 for SQL NULL, so these tests leave the cell empty
                // both for NULL and for a stored zero; an asset with no linked commitment, for
                // example, shows blank commitment number, date and value.
                if(qry.getDouble(3)!=0) r.setCellData(2, qry.getDouble(3));
                if(qry.getInt(4)!=0) r.setCellData(3, qry.getInt(4));
                if(qry.getDate(5)!=null) r.setCellData(4, Util.parseSqlToBrDate(qry.getDate(5)));
                if(qry.getDouble(6)!=0) r.setCellData(5, qry.getDouble(6));
                if(qry.getInt(7)!=0) r.setCellData(6, qry.getInt(7));
                if(qry.getDate(8)!=null) r.setCellData(7, Util.parseSqlToBrDate(qry.getDate(8)));
                if(qry.getInt(9)!=0) r.setCellData(8, qry.getInt(9));
                if(qry.getDate(10)!=null) r.setCellData(9, Util.parseSqlToBrDate(qry.getDate(10)));
                // The supplier name is stored as read, including null.
                r.setCellData(10, qry.getString(11));
                // The expense code is masked only when it is neither NULL nor empty. With
                // Global.exercicio below 2013 the mask has groups 1.1.2.2.2, eight digits; from
                // 2013 on it adds a three-digit group, eleven digits.
                if(qry.getString(12)!=null && !qry.getString(12).equals("")){
                    if(Global.exercicio < 2013){
                        r.setCellData(11, Util.mascarar("#.#.##.##.##", qry.getString(12)));
                    }else
                        r.setCellData(11, Util.mascarar("#.#.##.##.##.###", qry.getString(12)));
                }
                // Resource and application codes are copied unformatted, null included.
                r.setCellData(12, qry.getString(13));
                r.setCellData(13, qry.getString(14));
            }
            // Closes the statement that produced this result set, which is st; the second close at
            // the end of the try block has no further effect.
            qry.getStatement().close();
        }   catch (Exception e) {
           // Any failure, in SQL or in reading a row, is rethrown unchecked; rows already added
           // stay in the model, and fireTableDataChanged is skipped, so the table may not be
           // repainted with them.
           throw new RuntimeException(e);
        }
        dadosMaterial.fireTableDataChanged();
    }

    /**
     * Routes eventoF5 to the same close action as the button.
     */
    protected void eventoF5() {
        btnOkActionPerformed(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        pnlCentro = new javax.swing.JPanel();
        pnlCorpo = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        txtBusca = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtBuscarPor = new javax.swing.JComboBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblPrincipal = new javax.swing.JTable();
        ckExibirBaixa = new javax.swing.JCheckBox();
        ckExibirExcluido = new javax.swing.JCheckBox();
        pnlBaixo = new javax.swing.JPanel();
        btnOk = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        jPanel2 = new javax.swing.JPanel();
        lblTexto = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        // Closing with the window button disposes the dialog, the same end state as fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Busca");
        // On show the focus goes to the search field, so the user can type and press Enter at
        // once.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                jPanel1ComponentShown(evt);
            }
        });
        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlCentro.setBackground(new java.awt.Color(255, 255, 255));
        pnlCentro.setLayout(new java.awt.BorderLayout());

        pnlCorpo.setBackground(new java.awt.Color(250, 250, 250));

        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

        jLabel1.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel1.setText("Busca:");

        txtBusca.setFont(new java.awt.Font("Dialog", 0, 11));
        // Key presses in the search field drive both searching (Enter) and row navigation (Up and
        // Down).
        txtBusca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtBuscaKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtBuscaKeyReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel2.setText("Buscar por:");

        txtBuscarPor.setFont(new java.awt.Font("Dialog", 0, 11));
        // The item order here is the index order getCampo and getBusca rely on; inserting or
        // reordering items shifts which column is searched.
        txtBuscarPor.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Exercício", "Nº Empenho", "Nº Ordem de Compra", "Nº Requisição", "Fornecedor"}));

        tblPrincipal.setFont(new java.awt.Font("Dialog", 0, 11));
        // Empty placeholder model that iniciarTabela replaces with dadosMaterial once
        // initComponents returns.
        tblPrincipal.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblPrincipal);

        ckExibirBaixa.setFont(new java.awt.Font("Dialog", 0, 11));
        ckExibirBaixa.setForeground(new java.awt.Color(102, 102, 102));
        ckExibirBaixa.setText("Exibir baixados");
        ckExibirBaixa.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirBaixa.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ckExibirBaixa.setOpaque(false);

        ckExibirExcluido.setFont(new java.awt.Font("Dialog", 0, 11));
        ckExibirExcluido.setForeground(new java.awt.Color(153, 153, 0));
        ckExibirExcluido.setText("Exibir excluídos");
        ckExibirExcluido.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ckExibirExcluido.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ckExibirExcluido.setOpaque(false);

        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
            .add(pnlCorpoLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(txtBuscarPor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 106, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtBusca, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
                            .add(jLabel1)))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(ckExibirBaixa)
                        .add(15, 15, 15)
                        .add(ckExibirExcluido)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txtBuscarPor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtBusca, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ckExibirBaixa)
                    .add(ckExibirExcluido))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlCentro.add(pnlCorpo, java.awt.BorderLayout.CENTER);

        jPanel1.add(pnlCentro, java.awt.BorderLayout.CENTER);

        pnlBaixo.setBackground(new java.awt.Color(237, 237, 237));

        btnOk.setFont(new java.awt.Font("Dialog", 0, 11));
        btnOk.setMnemonic('O');
        // Despite the mnemonic O, this button only closes the dialog, and its label shows the F5
        // shortcut that eventoF5 maps to the same action.
        btnOk.setText("F5 - Sair");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

        org.jdesktop.layout.GroupLayout pnlBaixoLayout = new org.jdesktop.layout.GroupLayout(pnlBaixo);
        pnlBaixo.setLayout(pnlBaixoLayout);
        pnlBaixoLayout.setHorizontalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, pnlBaixoLayout.createSequentialGroup()
                .addContainerGap(426, Short.MAX_VALUE)
                .add(btnOk, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 531, Short.MAX_VALUE)
        );
        pnlBaixoLayout.setVerticalGroup(
            pnlBaixoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, pnlBaixoLayout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(btnOk)
                .addContainerGap())
        );

        jPanel1.add(pnlBaixo, java.awt.BorderLayout.PAGE_END);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 65));

        lblTexto.setFont(new java.awt.Font("Dialog", 1, 14));
        lblTexto.setText("Busca de Bens Patrimoniais");

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/eddydata/img/lupa_47.png"))); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(2, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTexto)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 267, Short.MAX_VALUE)
                .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 59, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
            .add(jPanel2Layout.createSequentialGroup()
                .add(23, 23, 23)
                .add(lblTexto)
                .addContainerGap(23, Short.MAX_VALUE))
        );

        jPanel1.add(jPanel2, java.awt.BorderLayout.NORTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // Packs to the preferred layout size, which the constructor then overrides with setSize.
        pack();
    }//GEN-END:initComponents

    /**
     * Puts the caret in the search field each time the dialog becomes visible.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        txtBusca.requestFocus();
    }//GEN-LAST:event_formComponentShown

    private void jPanel1ComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jPanel1ComponentShown
}//GEN-LAST:event_jPanel1ComponentShown

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
    }//GEN-LAST:event_formFocusGained

    /**
     * Enter runs buscar; Up and Down move the table selection by one row while focus stays in the
     * search field. For example, with five rows and row 2 selected, Down selects row 3 and scrolls
     * it into view; Up on row 0 computes -1 and changes nothing.
     */
    private void txtBuscaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBuscaKeyPressed
        int i=-1;
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                    ignorarBusca = true;
                    buscar();
                    break;
            case KeyEvent.VK_UP:
                    // The row count is checked first so the arrows do nothing on an empty table.
                    if(tblPrincipal.getModel().getRowCount()!=0){
                        i = tblPrincipal.getSelectedRow() - 1;
                        if(i>=0){
                            tblPrincipal.setRowSelectionInterval(i, i);
                        }
                    }
                    ignorarBusca = true;
                    break;
            case KeyEvent.VK_DOWN:
                    if(tblPrincipal.getModel().getRowCount()!=0){
                        i = tblPrincipal.getSelectedRow() + 1;
                        // Stops at the last row: with five rows, Down on row 4 computes 5, which
                        // is not selected.
                        if(i<tblPrincipal.getModel().getRowCount()){
                            tblPrincipal.setRowSelectionInterval(i, i);
                        }
                    }
                    ignorarBusca = true;
                    break;
        }
        // i stays -1 for Enter and for Up from the first row, so only an arrow move reaches this
        // scroll step.
        if(i!=-1){
            Rectangle r = tblPrincipal.getCellRect(i, 0, true);
            tblPrincipal.scrollRectToVisible(r);
        }
}//GEN-LAST:event_txtBuscaKeyPressed

    private void txtBuscaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtBuscaKeyReleased
}//GEN-LAST:event_txtBuscaKeyReleased

    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed

}//GEN-LAST:event_formWindowClosed

    private void formWindowActivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowActivated

}//GEN-LAST:event_formWindowActivated

    /**
     * Closes the dialog; no selection is passed back by this handler.
     */
    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        fechar();
    }//GEN-LAST:event_btnOkActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnOk;
    private javax.swing.JCheckBox ckExibirBaixa;
    private javax.swing.JCheckBox ckExibirExcluido;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblTexto;
    private javax.swing.JPanel pnlBaixo;
    private javax.swing.JPanel pnlCentro;
    private javax.swing.JPanel pnlCorpo;
    /**
     * Shows dadosMaterial after construction; its selected row is what the arrow keys move.
     */
    private javax.swing.JTable tblPrincipal;
    private javax.swing.JTextField txtBusca;
    /**
     * Combo whose selected index chooses the searched column in getCampo and the value format in
     * getBusca.
     */
    private javax.swing.JComboBox txtBuscarPor;
    // End of variables declaration//GEN-END:variables
}
