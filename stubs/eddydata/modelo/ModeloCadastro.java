// Replacement for the outside library class eddydata.modelo.ModeloCadastro (not available): own code, written from its callers.
package eddydata.modelo;

import componente.Acesso;
import componente.Util;

import eddydata.sql.CampoValor;
import eddydata.sql.Valor;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Base of the edit forms: binds the components named (setName) after the columns of the table
 * given to setTabela that lie inside the containers given to addContainer (or setRoot), plus the
 * internal fields of addCampoInterno. preencherCampos loads the row of the key given to setValor;
 * gerarSqlInsercao / gerarSqlAlteracao give the INSERT / UPDATE text (values written as literals
 * of the column types read from the table's JDBC metadata) and record the audit trail
 * (USUARIO_ROTINA) in the form's transaction (getTransacao), which the subclass then commits.
 * A null key (setValor(null)) means an insertion.
 */
public class ModeloCadastro extends JPanel {

    public enum TipoOperacao {
        insercao, alteracao
    }

    /** Key columns of the table (getChavePrimaria().addCampo). */
    public class ChavePrimaria {

        private final List<String> campos = new ArrayList<String>();

        public void addCampo(String campo, int tipo, Object valor) {
            campos.add(campo.toUpperCase());
        }
    }

    private static final String ID_SISTEMA = "PATRIMONIO";
    private static final int OPERACAO_INSERCAO = 0;
    private static final int OPERACAO_ALTERACAO = 1;
    private static final int TAMANHO_AUDITORIA = 1000;

    /** User written in the audit trail; set by the login. */
    private static int id_usuario;

    private final Acesso acesso;
    private Connection transacao;
    private String tabela;
    private final ChavePrimaria chavePrimaria = new ChavePrimaria();
    private String[] valorChave;
    /** Second mode: the key values are already SQL text (e.g. "2026", "'01'"). */
    private boolean chaveSql;
    private final List<CampoValor> camposInternos = new ArrayList<CampoValor>();
    private final List<Container> containers = new ArrayList<Container>();
    private Container root;
    /** Column name -> java.sql.Types / scale, in table order. */
    private final Map<String, Integer> tipos = new LinkedHashMap<String, Integer>();
    private final Map<String, Integer> escalas = new LinkedHashMap<String, Integer>();

    public ModeloCadastro(Acesso acesso) {
        this.acesso = acesso;
        instalarTeclas();
    }

    /** Bound to one existing row: keyColumns with their values written as SQL text. */
    public ModeloCadastro(Acesso acesso, String tabela, String[] chave, String[] chaveValor) {
        this(acesso);
        setTabela(tabela);
        for (String c : chave) {
            chavePrimaria.addCampo(c, Types.VARCHAR, null);
        }
        valorChave = chaveValor;
        chaveSql = true;
    }

    public static void setId_usuario(int id) {
        id_usuario = id;
    }

    /**
     * Selects the item whose stored value (Valor.getValor(), else the item's text) equals valor;
     * leaves the selection alone when none does.
     */
    public static void selecionarItemCombo(JComboBox combo, String valor) {
        if (valor == null) {
            return;
        }
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            Object v = item instanceof Valor ? ((Valor) item).getValor() : item;
            if (v != null && v.toString().trim().equals(valor.trim())) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    // ------------------------------------------------------------------ configuration

    public void setTabela(String tabela) {
        this.tabela = tabela;
        tipos.clear();
        escalas.clear();
        try {
            PreparedStatement ps = acesso.getConexao().prepareStatement("SELECT * FROM " + tabela);
            try {
                ResultSetMetaData md = ps.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    String coluna = md.getColumnName(i).toUpperCase();
                    tipos.put(coluna, md.getColumnType(i));
                    escalas.put(coluna, md.getScale(i));
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException("Falha ao ler a estrutura da tabela " + tabela, ex);
        }
    }

    public ChavePrimaria getChavePrimaria() {
        return chavePrimaria;
    }

    /** Values of the key columns, in getChavePrimaria() order; null = insertion. */
    public void setValor(String[] valor) {
        valorChave = valor;
    }

    public Object[] getValor() {
        return valorChave;
    }

    public boolean isInsercao() {
        return valorChave == null;
    }

    /** A column set by code instead of a component; its value is written when not null. */
    public CampoValor addCampoInterno(String campo, int tipo, Object valor) {
        CampoValor c = new CampoValor(campo.toUpperCase(), tipo, valor);
        camposInternos.add(c);
        return c;
    }

    public void addContainer(JPanel container) {
        containers.add(container);
    }

    public void setRoot(Container root) {
        this.root = root;
    }

    public Container getRoot() {
        return root;
    }

    public void limparCamposInvisiveis() {
        for (CampoValor c : camposInternos) {
            c.setValor((String) null);
        }
    }

    // ------------------------------------------------------------------ transaction

    public Connection getTransacao() {
        if (transacao == null) {
            transacao = acesso.novaTransacao();
        }
        return transacao;
    }

    /** Starts a new transaction; the previous one (already committed or rolled back) is closed. */
    public void novaTransacao() {
        fecharTransacao(false);
        transacao = acesso.novaTransacao();
    }

    /**
     * Closes the form. What is pending in its transaction is committed (the lot forms write their
     * items through it and leave only through here); forms that discard roll back before.
     */
    public void fechar() {
        setVisible(false);
        fecharTransacao(true);
    }

    private void fecharTransacao(boolean confirmar) {
        if (transacao == null) {
            return;
        }
        try {
            if (confirmar) {
                transacao.commit();
            }
            transacao.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        transacao = null;
    }

    // ------------------------------------------------------------------ loading

    /** Loads the row of the key: internal fields always, the components when inserirValores. */
    public void preencherCampos(boolean inserirValores) {
        Map<String, Object> registro = lerRegistro();
        if (registro == null) {
            return;
        }
        for (CampoValor c : camposInternos) {
            Object v = registro.get(c.getCampo());
            if (v == null) {
                c.setValor((String) null);
            } else if (c.getTipo() == Types.INTEGER && v instanceof Number) {
                c.setValor(((Number) v).intValue());
            } else {
                c.setValor(textoExibicao(c.getCampo(), v));
            }
        }
        if (inserirValores) {
            inserirValoresCampos();
        }
    }

    /** Puts the values of the key's row into the named components. */
    public void inserirValoresCampos() {
        Map<String, Object> registro = lerRegistro();
        if (registro == null) {
            return;
        }
        for (Map.Entry<String, Component> e : componentes().entrySet()) {
            Object v = registro.get(e.getKey());
            Component c = e.getValue();
            if (c instanceof JComboBox) {
                selecionarItemCombo((JComboBox) c, v == null ? null : textoSimples(e.getKey(), v));
            } else if (c instanceof componente.EddyNumericField && v instanceof Number) {
                ((componente.EddyNumericField) c).setValue(((Number) v).doubleValue());
            } else if (c instanceof JTextComponent) {
                ((JTextComponent) c).setText(textoExibicao(e.getKey(), v));
            }
        }
    }

    /**
     * The current row of the key, read in the form's transaction (in the second mode, bound to a
     * row by SQL text, on the main connection); null without a key or row.
     */
    private Map<String, Object> lerRegistro() {
        if (valorChave == null) {
            return null;
        }
        try {
            Connection conexao = chaveSql ? acesso.getConexao() : getTransacao();
            PreparedStatement ps = conexao.prepareStatement("SELECT * FROM " + tabela + " WHERE " + condicaoChave(!chaveSql));
            try {
                for (int i = 0; !chaveSql && i < valorChave.length; i++) {
                    ps.setString(i + 1, valorChave[i]);
                }
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }
                ResultSetMetaData md = rs.getMetaData();
                Map<String, Object> registro = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    int tipo = md.getColumnType(i);
                    Object v;
                    if (tipo == Types.LONGVARCHAR || tipo == Types.CLOB) {
                        v = rs.getString(i);
                    } else if (tipo == Types.LONGVARBINARY || tipo == Types.BLOB) {
                        v = rs.getBytes(i);
                    } else {
                        v = rs.getObject(i);
                    }
                    registro.put(md.getColumnName(i).toUpperCase(), v);
                }
                return registro;
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException("Falha ao ler o registro de " + tabela, ex);
        }
    }

    // ------------------------------------------------------------------ SQL

    public String gerarSqlInsercao() {
        Map<String, Object> valores = valoresInsercao();
        StringBuilder colunas = new StringBuilder();
        StringBuilder literais = new StringBuilder();
        for (Map.Entry<String, Object> e : valores.entrySet()) {
            if (colunas.length() > 0) {
                colunas.append(", ");
                literais.append(", ");
            }
            colunas.append(e.getKey());
            literais.append(literal(e.getKey(), e.getValue()));
        }
        String sql = "INSERT INTO " + tabela + " (" + colunas + ") VALUES (" + literais + ")";
        List<String[]> mudancas = new ArrayList<String[]>();
        for (Map.Entry<String, Object> e : valores.entrySet()) {
            String depois = textoAuditoria(e.getKey(), e.getValue());
            if (depois.length() > 0) {
                mudancas.add(new String[]{e.getKey(), "", depois});
            }
        }
        StringBuilder id = new StringBuilder();
        for (String c : chavePrimaria.campos) {
            id.append('<').append(c).append('>').append(textoAuditoria(c, valores.get(c))).append("</").append(c).append('>');
        }
        auditar(OPERACAO_INSERCAO, "<pk>" + id + "</pk>", mudancas);
        return sql;
    }

    public String gerarSqlAlteracao() {
        Map<String, Object> antes = lerRegistro();
        Map<String, Object> valores = valoresAlteracao();
        String sql = montarUpdate(valores);
        List<String[]> mudancas = new ArrayList<String[]>();
        for (Map.Entry<String, Object> e : valores.entrySet()) {
            String a = antes == null ? "" : textoAuditoria(e.getKey(), antes.get(e.getKey()));
            String d = textoAuditoria(e.getKey(), e.getValue());
            if (!a.equals(d)) {
                mudancas.add(new String[]{e.getKey(), a, d});
            }
        }
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < chavePrimaria.campos.size(); i++) {
            String c = chavePrimaria.campos.get(i);
            id.append('<').append(c).append('>').append(textoAuditoria(c, valorChave[i])).append("</").append(c).append('>');
        }
        auditar(OPERACAO_ALTERACAO, "<pk>" + id + "</pk>", mudancas);
        return sql;
    }

    /** The UPDATE of the key's row with the components' and camposExtrasSalvar() values. */
    public String getSqlAlteracao() {
        return montarUpdate(valoresAlteracao());
    }

    private String montarUpdate(Map<String, Object> valores) {
        StringBuilder set = new StringBuilder();
        for (Map.Entry<String, Object> e : valores.entrySet()) {
            if (set.length() > 0) {
                set.append(", ");
            }
            set.append(e.getKey()).append(" = ").append(literal(e.getKey(), e.getValue()));
        }
        return "UPDATE " + tabela + " SET " + set + " WHERE " + condicaoChave(false);
    }

    /** The key columns equal to their values: as ? parameters, or written in the SQL text. */
    private String condicaoChave(boolean parametros) {
        StringBuilder w = new StringBuilder();
        for (int i = 0; i < chavePrimaria.campos.size(); i++) {
            String c = chavePrimaria.campos.get(i);
            if (w.length() > 0) {
                w.append(" AND ");
            }
            w.append(c).append(" = ").append(parametros ? "?" : chaveSql ? valorChave[i] : literal(c, valorChave[i]));
        }
        return w.toString();
    }

    /** Components, internal fields set, camposExtrasInserir and camposExtrasSalvar; nulls left out. */
    private Map<String, Object> valoresInsercao() {
        Map<String, Object> valores = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Component> e : componentes().entrySet()) {
            Object v = valorComponente(e.getValue());
            if (v != null) {
                valores.put(e.getKey(), v);
            }
        }
        adicionarInternos(valores);
        adicionarExtras(valores, camposExtrasInserir());
        adicionarExtras(valores, camposExtrasSalvar());
        return valores;
    }

    /** Components (a cleared one writes NULL), internal fields set and camposExtrasSalvar. */
    private Map<String, Object> valoresAlteracao() {
        Map<String, Object> valores = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Component> e : componentes().entrySet()) {
            valores.put(e.getKey(), valorComponente(e.getValue()));
        }
        adicionarInternos(valores);
        adicionarExtras(valores, camposExtrasSalvar());
        return valores;
    }

    private void adicionarInternos(Map<String, Object> valores) {
        for (CampoValor c : camposInternos) {
            if (c.getValor() != null) {
                valores.put(c.getCampo(), c.getValor());
            }
        }
    }

    private void adicionarExtras(Map<String, Object> valores, componente.CampoValor[] extras) {
        if (extras == null) {
            return;
        }
        for (componente.CampoValor c : extras) {
            if (c != null) {
                valores.put(c.getCampo().toUpperCase(), c.getValor());
            }
        }
    }

    /**
     * Named components of the table's columns inside the containers (and the root), by column;
     * searched level by level, so of two components with one name the outer one is bound.
     */
    private Map<String, Component> componentes() {
        Map<String, Component> mapa = new LinkedHashMap<String, Component>();
        List<Container> nivel = new ArrayList<Container>(containers);
        if (root != null) {
            nivel.add(root);
        }
        while (!nivel.isEmpty()) {
            List<Container> proximo = new ArrayList<Container>();
            for (Container container : nivel) {
                for (Component c : container.getComponents()) {
                    String nome = c.getName() == null ? null : c.getName().toUpperCase();
                    if (nome != null && tipos.containsKey(nome) && (c instanceof JTextComponent || c instanceof JComboBox)) {
                        if (!mapa.containsKey(nome)) {
                            mapa.put(nome, c);
                        }
                    } else if (c instanceof Container) {
                        proximo.add((Container) c);
                    }
                }
            }
            nivel = proximo;
        }
        return mapa;
    }

    private static Object valorComponente(Component c) {
        if (c instanceof JComboBox) {
            Object item = ((JComboBox) c).getSelectedItem();
            return item instanceof Valor ? ((Valor) item).getValor() : item;
        }
        return ((JTextComponent) c).getText();
    }

    // ------------------------------------------------------------------ values

    private boolean numerico(String coluna) {
        Integer t = tipos.get(coluna);
        return t != null && (t == Types.INTEGER || t == Types.SMALLINT || t == Types.BIGINT || t == Types.TINYINT
                || t == Types.NUMERIC || t == Types.DECIMAL || t == Types.DOUBLE || t == Types.FLOAT || t == Types.REAL);
    }

    private boolean inteiro(String coluna) {
        Integer t = tipos.get(coluna);
        return t != null && (t == Types.INTEGER || t == Types.SMALLINT || t == Types.BIGINT || t == Types.TINYINT);
    }

    private boolean data(String coluna) {
        Integer t = tipos.get(coluna);
        return t != null && (t == Types.DATE || t == Types.TIMESTAMP);
    }

    /**
     * The value in the column's canonical text: numbers with '.' and the column's decimals, dates
     * yyyy-MM-dd (timestamps yyyy-MM-dd HH:mm:ss), CHAR without the trailing blanks; null for no
     * value (an empty number or date). Numbers typed the Brazilian way (1.234,56) are accepted,
     * as dates typed dd/MM/yyyy (an empty mask "  /  /    " is no date).
     */
    private String normalizar(String coluna, Object valor) {
        if (valor == null) {
            return null;
        }
        Integer tipo = tipos.get(coluna);
        if (numerico(coluna)) {
            BigDecimal n;
            if (valor instanceof Number) {
                n = new BigDecimal(valor.toString());
            } else {
                String s = valor.toString().trim();
                if (s.length() == 0) {
                    return null;
                }
                if (s.indexOf(',') >= 0 || inteiro(coluna)) {
                    // Brazilian writing: '.' groups thousands, ',' separates the decimals
                    s = s.replace(".", "").replace(',', '.');
                }
                try {
                    n = new BigDecimal(s);
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException("Valor inválido para " + coluna + ": " + valor);
                }
            }
            int escala = escalas.get(coluna);
            if (inteiro(coluna) || escala > 0) {
                n = n.setScale(escala, RoundingMode.HALF_UP);
            }
            return n.toPlainString();
        }
        if (data(coluna)) {
            boolean horario = tipo == Types.TIMESTAMP;
            if (valor instanceof java.util.Date) {
                return new SimpleDateFormat(horario ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format((java.util.Date) valor);
            }
            String s = valor.toString().trim();
            if (s.replaceAll("[^0-9]", "").length() == 0) {
                return null;
            }
            String[] formatos = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
            for (String f : formatos) {
                SimpleDateFormat fmt = new SimpleDateFormat(f);
                fmt.setLenient(false);
                try {
                    if (s.length() == f.length()) {
                        java.util.Date d = fmt.parse(s);
                        return new SimpleDateFormat(horario ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").format(d);
                    }
                } catch (ParseException ex) {
                    // next format
                }
            }
            throw new IllegalArgumentException("Data inválida para " + coluna + ": " + valor);
        }
        String s = valor.toString();
        if (tipo != null && tipo == Types.CHAR) {
            s = s.replaceAll("\\s+$", "");
        }
        return s;
    }

    private String literal(String coluna, Object valor) {
        String n = normalizar(coluna, valor);
        if (n == null) {
            return "NULL";
        }
        if (numerico(coluna)) {
            return n;
        }
        return "'" + n.replace("'", "''") + "'";
    }

    /** Text kept in USUARIO_ROTINA: the canonical text, dates as dd/MM/yyyy, "" for no value. */
    private String textoAuditoria(String coluna, Object valor) {
        String n = valor instanceof byte[] ? null : normalizar(coluna, valor);
        if (n == null) {
            return "";
        }
        if (data(coluna)) {
            n = n.substring(8, 10) + "/" + n.substring(5, 7) + "/" + n.substring(0, 4) + n.substring(10);
        }
        return n.length() > TAMANHO_AUDITORIA ? n.substring(0, TAMANHO_AUDITORIA) : n;
    }

    /** A value from the database as a form shows it: dd/MM/yyyy, 1.234,56, CHAR trimmed. */
    private String textoExibicao(String coluna, Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof java.util.Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((java.util.Date) v);
        }
        if (v instanceof BigDecimal && ((BigDecimal) v).scale() > 0 || v instanceof Double || v instanceof Float) {
            int escala = escalas.containsKey(coluna) && escalas.get(coluna) > 0 ? escalas.get(coluna) : 2;
            StringBuilder padrao = new StringBuilder("#,##0.");
            for (int i = 0; i < escala; i++) {
                padrao.append('0');
            }
            return new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(new Locale("pt", "BR"))).format(((Number) v).doubleValue());
        }
        return textoSimples(coluna, v);
    }

    private String textoSimples(String coluna, Object v) {
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString().replaceAll("\\s+$", "");
    }

    /** One USUARIO_ROTINA row per changed column, in the form's transaction. */
    private void auditar(int operacao, String id, List<String[]> mudancas) {
        if (mudancas.isEmpty()) {
            return;
        }
        try {
            PreparedStatement ps = getTransacao().prepareStatement(
                    "INSERT INTO USUARIO_ROTINA (ID_SISTEMA, ALVO, CAMPO, ANTES, DEPOIS, HORARIO, ID, ID_USUARIO, OPERACAO) "
                    + "VALUES (?, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?)");
            try {
                for (String[] m : mudancas) {
                    ps.setString(1, ID_SISTEMA);
                    ps.setString(2, tabela.toUpperCase());
                    ps.setString(3, m[0]);
                    ps.setString(4, m[1]);
                    ps.setString(5, m[2]);
                    ps.setString(6, id);
                    ps.setInt(7, id_usuario);
                    ps.setInt(8, operacao);
                    ps.executeUpdate();
                }
            } finally {
                ps.close();
            }
        } catch (SQLException ex) {
            throw new RuntimeException("Falha ao registrar a auditoria de " + tabela, ex);
        }
    }

    // ------------------------------------------------------------------ own save path and hooks

    /**
     * Saves with the hooks: salvar() decides, antes/aposInserir or antes/aposAlterar wrap the
     * INSERT / UPDATE, then the transaction is committed; the subclasses override it.
     */
    protected void salvarRegistro(boolean inserirNovo) {
        if (!salvar()) {
            return;
        }
        boolean insercao = isInsercao();
        try {
            if (insercao) {
                antesInserir();
            } else {
                antesAlterar();
            }
            String sql = insercao ? gerarSqlInsercao() : gerarSqlAlteracao();
            if (acesso.executarUpdate(getTransacao(), sql) != 1) {
                throw new SQLException("O registro não foi salvo.");
            }
            if (insercao) {
                aposInserir();
            } else {
                aposAlterar();
            }
            getTransacao().commit();
        } catch (Exception e) {
            try {
                getTransacao().rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            Util.erro("Falha ao salvar registro.", e);
            return;
        }
        if (inserirNovo) {
            setValor(null);
            for (Container c : containers) {
                Util.limparCampos((JPanel) c);
            }
            novaTransacao();
        } else {
            fechar();
        }
    }

    protected boolean salvar() {
        return true;
    }

    protected void antesInserir() {
    }

    protected void aposInserir() {
    }

    protected void antesAlterar() {
    }

    protected void aposAlterar() {
    }

    protected componente.CampoValor[] camposExtrasInserir() {
        return null;
    }

    protected componente.CampoValor[] camposExtrasSalvar() {
        return null;
    }

    protected void eventoF6() {
    }

    protected void eventoF9() {
    }

    /**
     * F6 and F9 call eventoF6() / eventoF9() while the focus is inside the form, except inside an
     * item grid (JTable): those grids handle their keys with their own listeners.
     */
    private void instalarTeclas() {
        final int[] teclas = {KeyEvent.VK_F6, KeyEvent.VK_F9};
        for (final int tecla : teclas) {
            String nome = tecla == KeyEvent.VK_F6 ? "eventoF6" : "eventoF9";
            getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(tecla, 0), nome);
            getActionMap().put(nome, new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    Component foco = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                    if (foco instanceof JTable || SwingUtilities.getAncestorOfClass(JTable.class, foco) != null) {
                        return;
                    }
                    if (tecla == KeyEvent.VK_F6) {
                        eventoF6();
                    } else {
                        eventoF9();
                    }
                }
            });
        }
    }
}
