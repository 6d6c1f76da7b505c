// Replacement for the outside library class eddydata.modelo.abstrato.ModeloAbstratoBusca (not available): own code, written from its callers.
package eddydata.modelo.abstrato;

import componente.Acesso;
import componente.EddyLinkLabel;
import componente.Util;

import eddydata.modelo.ModeloCadastro;
import eddydata.modelo.tabela.EddyTableCellRenderer;
import eddydata.modelo.tabela.EddyTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Base of the list screens: a grid with the rows of getGridSql() (restricted by
 * condicoesSqlGrid() and the filter, ordered by the chosen field), the actions Incluir (F3),
 * Alterar (F4, Enter, double click), Excluir (F6) and Fechar (F12), which call the hooks inserir,
 * alterar, remover and aoFechar, and the option panels given to addSubmenu. The key of each row
 * (getChavePrimaria() columns, read from the grid query by their names) is given by
 * getChaveSelecao(). The grid is read in the screen's own transaction (getTransacao()).
 */
public abstract class ModeloAbstratoBusca extends JPanel {

    /** Runs after every fill: the model and the keys of its rows (String[] each, in row order). */
    public interface CalcularGrid {

        void calcular(EddyTableModel modelo, List chaves);
    }

    /** Rows read at a time when the items are shown partially. */
    private static final int TAMANHO_PAGINA = 100;

    private final Acesso acesso;
    private Connection transacao;
    private final EddyTableModel modelo = new EddyTableModel();
    private final List<String[]> chaves = new ArrayList<String[]>();
    private final List<EddyTableModel.ExternalFilter> filtros = new ArrayList<EddyTableModel.ExternalFilter>();
    private CalcularGrid calcularGrid;
    private boolean exibirItensParcialmente;
    private boolean iniciado;
    /** Value bound to the filter's "?" in the SQL built by getSql(); null when not filtering. */
    private Object parametroFiltro;
    /** Open query of a partial listing, read further as the grid is scrolled down. */
    private PreparedStatement consulta;
    private ResultSet linhas;
    private int[] indicesChave;

    public ModeloAbstratoBusca(Acesso acesso, String titulo) {
        this.acesso = acesso;
        initComponents();
        lblTitulo.setText(titulo);
        instalarTeclas();
    }

    // ------------------------------------------------------------------ hooks

    protected abstract String condicoesSqlGrid();

    protected abstract void inserir();

    protected abstract void alterar();

    protected abstract String getTabela();

    protected abstract String[] getGridColunas();

    protected abstract String getGridSql();

    protected abstract int[] getGridColunasTamanho();

    protected abstract String[] getFiltrarNomes();

    protected abstract String[] getFiltrarCampos();

    /** java.sql.Types of each filter field; null (or a missing entry) means text. */
    protected abstract int[] getFiltrarTipo();

    protected abstract String[] getOrdenarNomes();

    protected abstract String[] getOrdenarCampos();

    protected abstract String[] getChavePrimaria();

    /** true lets the base delete the row (after confirmation) from getTabela(). */
    protected abstract boolean remover(String[] chave);

    protected abstract void aoFechar();

    protected void cadastro(ModeloCadastro.TipoOperacao operacao, String[] chave) {
    }

    protected void antesRemover(String[] chave) {
    }

    protected void aposRemover(String[] chave) {
    }

    protected String[] getGridColunasExtras() {
        return null;
    }

    // ------------------------------------------------------------------ configuration

    public void addExternalFilter(EddyTableModel.ExternalFilter filtro) {
        filtros.add(filtro);
    }

    public void setCalcularGrid(CalcularGrid calcularGrid) {
        this.calcularGrid = calcularGrid;
    }

    /** Reads the rows a page at a time, the next page when the grid is scrolled to its end. */
    public void setExibirItensParcialmente(boolean exibirItensParcialmente) {
        this.exibirItensParcialmente = exibirItensParcialmente;
    }

    public void addSubmenu(JPanel submenu) {
        submenu.setAlignmentX(Component.LEFT_ALIGNMENT);
        pnlMenus.add(submenu);
        pnlMenus.revalidate();
    }

    public Connection getTransacao() {
        if (transacao == null) {
            transacao = acesso.novaTransacao();
        }
        return transacao;
    }

    public EddyTableModel getEddyTableModel() {
        return modelo;
    }

    public JTable getTabelaListagem() {
        return tblListagem;
    }

    // ------------------------------------------------------------------ selection

    public int getPosicaoSelecao() {
        return tblListagem.getSelectedRow();
    }

    public String[] getChaveSelecao() {
        int linha = tblListagem.getSelectedRow();
        return linha < 0 ? null : chaves.get(linha);
    }

    public String[] getChaveNaPosicao(int linha) {
        return chaves.get(linha);
    }

    /** Shows (true) or takes away (false) the grid, so that a form added to this panel fills it. */
    public void exibirGrid(boolean exibir) {
        if (exibir) {
            if (pnlGrid.getParent() != this) {
                add(pnlGrid, BorderLayout.CENTER);
            }
            tblListagem.requestFocusInWindow();
        } else {
            remove(pnlGrid);
        }
        revalidate();
        repaint();
    }

    // ------------------------------------------------------------------ filling

    /**
     * The grid's SQL: getGridSql() WHERE condicoesSqlGrid() AND the filter (a "?" for the typed
     * value) ORDER BY the chosen field.
     */
    protected String getSql() {
        List<String> condicoes = new ArrayList<String>();
        String condicao = condicoesSqlGrid();
        if (condicao != null && condicao.trim().length() > 0) {
            condicoes.add("(" + condicao + ")");
        }
        parametroFiltro = null;
        String texto = txtBusca.getText().trim();
        String[] campos = getFiltrarCampos();
        int f = txtFiltrar.getSelectedIndex();
        if (texto.length() > 0 && campos != null && f >= 0 && f < campos.length) {
            int[] tiposFiltro = getFiltrarTipo();
            int tipo = tiposFiltro != null && f < tiposFiltro.length ? tiposFiltro[f] : Types.VARCHAR;
            condicoes.add(condicaoFiltro(campos[f], tipo, texto));
        }
        StringBuilder sql = new StringBuilder(getGridSql());
        for (int i = 0; i < condicoes.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ").append(condicoes.get(i));
        }
        String[] ordem = getOrdenarCampos();
        int o = cmbOrdenar.getSelectedIndex();
        if (ordem != null && o >= 0 && o < ordem.length) {
            sql.append(" ORDER BY ").append(ordem[o]);
        }
        return sql.toString();
    }

    /**
     * Numbers and dates must be equal to the typed value, a text contains it (upper/lower case
     * alike; a typed dd/MM/yyyy matches a date read as text). A value that is not of the field's
     * type matches nothing.
     */
    private String condicaoFiltro(String campo, int tipo, String texto) {
        switch (tipo) {
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.BIGINT:
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                try {
                    String n = texto.indexOf(',') >= 0 ? texto.replace(".", "").replace(',', '.') : texto;
                    parametroFiltro = new BigDecimal(n);
                    return campo + " = ?";
                } catch (NumberFormatException ex) {
                    return "1 = 0";
                }
            case Types.DATE:
            case Types.TIMESTAMP:
                java.util.Date d = dataBr(texto);
                if (d == null) {
                    return "1 = 0";
                }
                parametroFiltro = new java.sql.Date(d.getTime());
                return "CAST(" + campo + " AS DATE) = ?";
            default:
                java.util.Date data = dataBr(texto);
                String valor = data == null ? texto : new SimpleDateFormat("yyyy-MM-dd").format(data);
                parametroFiltro = "%" + valor.toUpperCase() + "%";
                return "UPPER(CAST(" + campo + " AS VARCHAR(1000))) LIKE ?";
        }
    }

    private static java.util.Date dataBr(String texto) {
        SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy");
        fmt.setLenient(false);
        try {
            return texto.length() == 10 ? fmt.parse(texto) : null;
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Reads the grid again from the database (all rows, or the first page when partial); called
     * from another thread (a lot form closing from its worker), it is done on the Swing thread.
     */
    public void preencherGrid() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    preencherGrid();
                }
            });
            return;
        }
        if (!iniciado) {
            iniciarGrid();
        }
        fecharConsulta();
        modelo.clearRows(true);
        chaves.clear();
        try {
            consulta = getTransacao().prepareStatement(getSql());
            if (parametroFiltro != null) {
                consulta.setObject(1, parametroFiltro);
            }
            linhas = consulta.executeQuery();
            ResultSetMetaData md = linhas.getMetaData();
            String[] colunasChave = getChavePrimaria();
            indicesChave = new int[colunasChave.length];
            for (int k = 0; k < colunasChave.length; k++) {
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    if (md.getColumnLabel(i).equalsIgnoreCase(colunasChave[k])) {
                        indicesChave[k] = i;
                        break;
                    }
                }
            }
            lerLinhas(exibirItensParcialmente ? TAMANHO_PAGINA : Integer.MAX_VALUE);
        } catch (SQLException ex) {
            fecharConsulta();
            Util.erro("Falha ao preencher a listagem.", ex);
        }
    }

    /** preencherGrid() keeping the selected position. */
    public void atualizarGrid() {
        int linha = tblListagem.getSelectedRow();
        preencherGrid();
        linha = Math.min(linha, modelo.getRowCount() - 1);
        if (linha >= 0) {
            tblListagem.setRowSelectionInterval(linha, linha);
            tblListagem.scrollRectToVisible(tblListagem.getCellRect(linha, 0, true));
        }
    }

    /** Adds up to quantidade rows of the open query to the grid; closes it at its end. */
    private void lerLinhas(int quantidade) throws SQLException {
        ResultSetMetaData md = linhas.getMetaData();
        int colunas = modelo.getColumnCount();
        int primeira = modelo.getRowCount();
        int lidas = 0;
        while (lidas < quantidade && linhas.next()) {
            lidas++;
            int n = modelo.getRowCount();
            EddyTableModel.Row row = modelo.addRow(false);
            for (int c = 0; c < colunas && c < md.getColumnCount(); c++) {
                Object valor = texto(linhas.getObject(c + 1));
                for (EddyTableModel.ExternalFilter f : filtros) {
                    valor = f.filter(modelo, valor, n, c);
                }
                row.setCellData(c, valor);
            }
            String[] chave = new String[indicesChave.length];
            for (int k = 0; k < indicesChave.length; k++) {
                String v = indicesChave[k] == 0 ? null : linhas.getString(indicesChave[k]);
                chave[k] = v == null ? null : v.replaceAll("\\s+$", "");
            }
            chaves.add(chave);
        }
        boolean fim = lidas < quantidade;
        if (fim) {
            fecharConsulta();
        }
        if (modelo.getRowCount() > primeira) {
            modelo.fireTableRowsInserted(primeira, modelo.getRowCount() - 1);
        }
        if (calcularGrid != null) {
            calcularGrid.calcular(modelo, chaves);
        }
        lblStatus.setText(modelo.getRowCount() + " registro(s)" + (fim ? "" : " - role a lista para ver mais"));
    }

    /** Cell text: dates dd/MM/yyyy, decimals 1.234,56, CHAR without trailing blanks. */
    private static Object texto(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof java.sql.Timestamp) {
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format((java.util.Date) v);
        }
        if (v instanceof java.util.Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((java.util.Date) v);
        }
        if (v instanceof BigDecimal && ((BigDecimal) v).scale() > 0 || v instanceof Double || v instanceof Float) {
            return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(((Number) v).doubleValue());
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString().replaceAll("\\s+$", "");
    }

    private void fecharConsulta() {
        try {
            if (consulta != null) {
                consulta.close();
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        consulta = null;
        linhas = null;
    }

    /** Columns, widths, filter and order choices from the hooks (once, at the first fill). */
    private void iniciarGrid() {
        iniciado = true;
        String[] nomes = getGridColunas();
        int[] tamanhos = getGridColunasTamanho();
        for (String nome : nomes) {
            EddyTableModel.Column c = new EddyTableModel.Column();
            c.setColumn(nome);
            c.setAlign(SwingConstants.LEFT);
            c.setDataType(Types.VARCHAR);
            modelo.addColumn(c);
        }
        for (int i = 0; i < nomes.length && tamanhos != null && i < tamanhos.length; i++) {
            tblListagem.getColumnModel().getColumn(i).setPreferredWidth(tamanhos[i]);
        }
        if (getFiltrarNomes() != null) {
            for (String nome : getFiltrarNomes()) {
                txtFiltrar.addItem(nome);
            }
        }
        if (getOrdenarNomes() != null) {
            for (String nome : getOrdenarNomes()) {
                cmbOrdenar.addItem(nome);
            }
        }
        cmbOrdenar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                preencherGrid();
            }
        });
    }

    // ------------------------------------------------------------------ actions

    private void excluir() {
        String[] chave = getChaveSelecao();
        if (chave == null) {
            Util.mensagemInformacao("Selecione um item!");
            return;
        }
        if (!remover(chave) || !Util.confirmado("Deseja remover o registro selecionado?")) {
            return;
        }
        antesRemover(chave);
        String[] colunas = getChavePrimaria();
        StringBuilder sql = new StringBuilder("DELETE FROM " + getTabela() + " WHERE ");
        for (int k = 0; k < colunas.length; k++) {
            sql.append(k == 0 ? "" : " AND ").append(colunas[k]).append(" = ?");
        }
        try {
            PreparedStatement ps = getTransacao().prepareStatement(sql.toString());
            try {
                for (int k = 0; k < chave.length; k++) {
                    ps.setString(k + 1, chave[k]);
                }
                ps.executeUpdate();
            } finally {
                ps.close();
            }
            getTransacao().commit();
        } catch (SQLException ex) {
            try {
                getTransacao().rollback();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            Util.erro("Falha ao remover o registro.", ex);
            return;
        }
        aposRemover(chave);
        atualizarGrid();
    }

    /** aoFechar(); once the screen has been taken off its window, its transaction ends. */
    private void fechar() {
        aoFechar();
        if (getParent() == null && transacao != null) {
            fecharConsulta();
            try {
                transacao.rollback();
                transacao.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            transacao = null;
        }
    }

    private void executar(EddyLinkLabel link) {
        if (!link.isVisible() || !link.isEnabled()) {
            return;
        }
        if (link == lblIncluir) {
            inserir();
        } else if (link == lblAlterar) {
            alterar();
        } else if (link == lblExcluir) {
            excluir();
        } else {
            fechar();
        }
    }

    /** F3, F4, F6 and F12 while the grid is shown; Enter on the grid is Alterar. */
    private void instalarTeclas() {
        EddyLinkLabel[] links = {lblIncluir, lblAlterar, lblExcluir, lblFechar};
        int[] teclas = {KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F6, KeyEvent.VK_F12};
        for (int i = 0; i < links.length; i++) {
            final EddyLinkLabel link = links[i];
            String nome = "acao" + i;
            pnlGrid.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(teclas[i], 0), nome);
            pnlGrid.getActionMap().put(nome, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    executar(link);
                }
            });
            link.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    executar(link);
                }
            });
        }
        tblListagem.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "alterar");
        tblListagem.getActionMap().put("alterar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                executar(lblAlterar);
            }
        });
        tblListagem.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    executar(lblAlterar);
                }
            }
        });
        txtBusca.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                preencherGrid();
            }
        });
        btnBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                preencherGrid();
            }
        });
        scrListagem.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                JScrollPane s = scrListagem;
                if (linhas != null && !e.getValueIsAdjusting()
                        && s.getVerticalScrollBar().getValue() + s.getVerticalScrollBar().getVisibleAmount() >= s.getVerticalScrollBar().getMaximum()) {
                    try {
                        lerLinhas(TAMANHO_PAGINA);
                    } catch (SQLException ex) {
                        fecharConsulta();
                        Util.erro("Falha ao preencher a listagem.", ex);
                    }
                }
            }
        });
    }

    private void initComponents() {
        pnlTopo = new JPanel();
        lblTitulo = new JLabel();
        jSeparator1 = new JSeparator();
        pnlGrid = new JPanel();
        pnlLateral = new JPanel();
        pnlMenus = new JPanel();
        pnlAcoes = new JPanel();
        lblAcoes = new JLabel();
        lblIncluir = new EddyLinkLabel();
        lblAlterar = new EddyLinkLabel();
        lblExcluir = new EddyLinkLabel();
        lblFechar = new EddyLinkLabel();
        pnlListagem = new JPanel();
        pnlFiltro = new JPanel();
        lblFiltrar = new JLabel();
        txtFiltrar = new JComboBox();
        txtBusca = new JTextField();
        btnBuscar = new JButton();
        lblOrdenar = new JLabel();
        cmbOrdenar = new JComboBox();
        scrListagem = new JScrollPane();
        tblListagem = new JTable();
        lblStatus = new JLabel();

        setLayout(new BorderLayout());

        pnlTopo.setBackground(new Color(255, 255, 255));
        pnlTopo.setPreferredSize(new Dimension(100, 23));
        lblTitulo.setFont(new Font("Dialog", 1, 11));
        jSeparator1.setForeground(new Color(0, 102, 0));

        GroupLayout pnlTopoLayout = new GroupLayout(pnlTopo);
        pnlTopo.setLayout(pnlTopoLayout);
        pnlTopoLayout.setHorizontalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .add(pnlTopoLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitulo)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlTopoLayout.setVerticalGroup(
            pnlTopoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, pnlTopoLayout.createSequentialGroup()
                .add(lblTitulo)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        add(pnlTopo, BorderLayout.NORTH);

        pnlGrid.setLayout(new BorderLayout());

        pnlLateral.setBackground(new Color(230, 225, 216));
        pnlLateral.setLayout(new BorderLayout());
        pnlMenus.setOpaque(false);
        pnlMenus.setLayout(new BoxLayout(pnlMenus, BoxLayout.Y_AXIS));

        pnlAcoes.setOpaque(false);
        pnlAcoes.setAlignmentX(Component.LEFT_ALIGNMENT);
        lblAcoes.setFont(new Font("Dialog", 1, 11));
        lblAcoes.setText("Ações");
        lblIncluir.setFont(new Font("Dialog", 0, 11));
        lblIncluir.setText("F3 - Incluir");
        lblAlterar.setFont(new Font("Dialog", 0, 11));
        lblAlterar.setText("F4 - Alterar");
        lblExcluir.setFont(new Font("Dialog", 0, 11));
        lblExcluir.setText("F6 - Excluir");
        lblFechar.setFont(new Font("Dialog", 0, 11));
        lblFechar.setText("F12 - Fechar");

        GroupLayout pnlAcoesLayout = new GroupLayout(pnlAcoes);
        pnlAcoes.setLayout(pnlAcoesLayout);
        pnlAcoesLayout.setHorizontalGroup(
            pnlAcoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlAcoesLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlAcoesLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblAcoes)
                    .add(pnlAcoesLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlAcoesLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(lblIncluir)
                            .add(lblAlterar)
                            .add(lblExcluir)
                            .add(lblFechar))))
                .addContainerGap(60, Short.MAX_VALUE))
        );
        pnlAcoesLayout.setVerticalGroup(
            pnlAcoesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlAcoesLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblAcoes)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblIncluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblAlterar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblExcluir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lblFechar)
                .addContainerGap())
        );
        pnlMenus.add(pnlAcoes);
        pnlLateral.add(pnlMenus, BorderLayout.NORTH);
        pnlGrid.add(pnlLateral, BorderLayout.WEST);

        pnlListagem.setLayout(new BorderLayout());
        lblFiltrar.setFont(new Font("Dialog", 0, 11));
        lblFiltrar.setText("Filtrar por:");
        txtFiltrar.setFont(new Font("Dialog", 0, 11));
        txtBusca.setFont(new Font("Dialog", 0, 11));
        btnBuscar.setFont(new Font("Dialog", 0, 11));
        btnBuscar.setText("Buscar");
        lblOrdenar.setFont(new Font("Dialog", 0, 11));
        lblOrdenar.setText("Ordenar por:");
        cmbOrdenar.setFont(new Font("Dialog", 0, 11));

        GroupLayout pnlFiltroLayout = new GroupLayout(pnlFiltro);
        pnlFiltro.setLayout(pnlFiltroLayout);
        pnlFiltroLayout.setHorizontalGroup(
            pnlFiltroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlFiltroLayout.createSequentialGroup()
                .addContainerGap()
                .add(lblFiltrar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtFiltrar, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtBusca, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnBuscar)
                .add(18, 18, 18)
                .add(lblOrdenar)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cmbOrdenar, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlFiltroLayout.setVerticalGroup(
            pnlFiltroLayout.createParallelGroup(GroupLayout.LEADING)
            .add(pnlFiltroLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlFiltroLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblFiltrar)
                    .add(txtFiltrar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtBusca, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnBuscar)
                    .add(lblOrdenar)
                    .add(cmbOrdenar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlListagem.add(pnlFiltro, BorderLayout.NORTH);

        tblListagem.setModel(modelo);
        tblListagem.setDefaultRenderer(Object.class, new EddyTableCellRenderer());
        tblListagem.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tblListagem.getTableHeader().setReorderingAllowed(false);
        scrListagem.setViewportView(tblListagem);
        pnlListagem.add(scrListagem, BorderLayout.CENTER);

        lblStatus.setFont(new Font("Dialog", 0, 11));
        lblStatus.setText(" ");
        pnlListagem.add(lblStatus, BorderLayout.SOUTH);

        pnlGrid.add(pnlListagem, BorderLayout.CENTER);
        add(pnlGrid, BorderLayout.CENTER);
    }

    private JButton btnBuscar;
    private JComboBox cmbOrdenar;
    private JSeparator jSeparator1;
    private JLabel lblAcoes;
    protected EddyLinkLabel lblAlterar;
    protected EddyLinkLabel lblExcluir;
    protected EddyLinkLabel lblFechar;
    private JLabel lblFiltrar;
    protected EddyLinkLabel lblIncluir;
    private JLabel lblOrdenar;
    private JLabel lblStatus;
    private JLabel lblTitulo;
    private JPanel pnlAcoes;
    private JPanel pnlFiltro;
    private JPanel pnlGrid;
    private JPanel pnlLateral;
    private JPanel pnlListagem;
    private JPanel pnlMenus;
    private JPanel pnlTopo;
    private JScrollPane scrListagem;
    private JTable tblListagem;
    private JTextField txtBusca;
    /** Field the filter text is compared with (getFiltrarNomes()). */
    protected JComboBox txtFiltrar;
}
