/*
 * Builds and launches a filtered listing of patrimony items: a modal dialog collects a period,
 * sub-group, supplier, sector, process number, item status and sort order, and turns them into one
 * SQL SELECT over PATRIMONIO_TOMBAMENTO. ok() checks the inputs, appends one AND clause per active
 * filter to a WHERE that starts with the current stock, adds the GROUP BY and ORDER BY, and passes
 * the SQL with a title and filter text to RptTomboOpcao or RptTomboOpcao2. The code and name
 * fields for sub-group, supplier and the two sector kinds resolve each other through database
 * lookups on focus loss, using the shared Acesso. The last code and name looked up are cached so
 * the same lookup is not run twice. The Acesso constructor must be used, because it is the one
 * that calls initComponents and stores the connection.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyFormattedTextField;
import componente.EddyListModel;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.Funcao;

import eddydata.modelo.janela.DlgLista;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import relatorio.RptTomboOpcao;
import relatorio.RptTomboOpcao2;

/**
 * Report-options dialog. F5, F6 and F7 do the same as the Cancel, Print and Preview buttons:
 * close, ok(false) and ok(true).
 */
public class DlgRptTomboOpcao extends HotkeyDialog {

    /** Creates new form DlgRptTomboOpcao */
    public DlgRptTomboOpcao(java.awt.Frame parent, boolean modal) {
        // Only creates the empty dialog; no components exist until initComponents runs, so the
        // other constructor chains here first.
        super(parent, modal);
    }

    /* Construtores ------------------------------------------------------------- */
    public DlgRptTomboOpcao(Acesso acesso) {
        // No owner frame, modal, so the caller blocks until the dialog is disposed.
        this(null, true);
        // Must run before any field is touched, because every widget referenced below and in ok()
        // is created here.
        initComponents();
        // Kept for every lookup query and handed on to the report classes in ok().
        this.acesso = acesso;
        this.tipo = tipo;
        // titulo is the field declared near the end of the class, not ok()'s local; when it is
        // null, labTitulo keeps the "IMPRIMIR" text set in initComponents.
        if (titulo != null) {
            labTitulo.setText(titulo);
        }
        // Focus starts on the first acquisition date, the first field of the form.
        txtData1.requestFocus();
    }

    /* Métodos Principais */
    // Botões das teclas de atalho
    protected void eventoF5() {
        // F5 closes without producing a report.
        fechar();
    }

    /**
     * F6 prints directly; visualizar=false is passed to the report constructor.
     */
    protected void eventoF6() {
        ok(false);
    }

    /**
     * F7 previews the report, matching btnVisualizar.
     */
    protected void eventoF7() {
        ok(true);
    }
    /* Fim de Métodos Principais */

    /* Métodos Algorítmicos ----------------------------------------------------- */
    // Métodos Genéricos
    private void fechar() {
        // Disposing releases the window; it is also called right after a report is shown, so the
        // dialog never stays open after a successful ok().
        dispose();
    }

    /**
     * Builds the report SQL from the form and shows the report; visualizar=true previews, false
     * prints. Each failed check shows an alert and returns before any report is created, leaving
     * the dialog open. The result is sql + where + group + ord, and the helper strings titulo
     * (heading), param_rel (filter summary), ativo (status label) and periodo (date range, used
     * only by model 2).
     */
    private void ok(Boolean visualizar) {
        String titulo, param_rel, ativo, periodo;
        String sql, join, where, group, ord;
        where = " WHERE T.ID_ESTOQUE = " + Global.id_estoque;
        join = "";
        periodo = "";

        // rbDataAquisicao and rbVctoGarantia share GroupPeriodo and the first starts selected, so
        // usually exactly one of these two blocks runs.
        if (rbDataAquisicao.isSelected()) {
            // Both ends must be valid dd/MM/yyyy dates before brToJavaDate converts them for the
            // quoted BETWEEN bounds.
            if (!Util.isDate(txtData1.getText()) || !Util.isDate(txtData2.getText())) {
                Util.mensagemAlerta("Selecione correntamente a data inicial e final da incorporação!");
                return;
            }
            where += " AND T.DT_AQUISICAO BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtData1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtData2.getText()));
            periodo = "Período: " + txtData1.getText() + " à " + txtData2.getText();
        }

        // Same pattern as the acquisition period, but on the warranty date and the txtDataG
        // fields; periodo then shows the warranty range.
        if (rbVctoGarantia.isSelected()) {
            if (!Util.isDate(txtDataG1.getText()) || !Util.isDate(txtDataG2.getText())) {
                Util.mensagemAlerta("Selecione correntamente a data inicial e final para data de garantia!");
                return;
            }
            where += " AND T.DT_GARANTIA BETWEEN " + Util.quotarStr(Util.brToJavaDate(txtDataG1.getText())) + " AND " + Util.quotarStr(Util.brToJavaDate(txtDataG2.getText()));
            periodo = "Período: " + txtDataG1.getText() + " à " + txtDataG2.getText();
        }
        
        titulo = "";
        param_rel = "";
        ativo = "";
        // rbGrupo is not in any ButtonGroup, so it toggles on its own and can be combined with
        // supplier and sector filters.
        if (rbGrupo.isSelected()) {
            if (txtCodGrupo.getText().length() == 0) {
                Util.mensagemAlerta("Selecione um Sub-Grupo para a impressão!");
                return;
            }
            where += " AND PGA.ID_AUDESP = " + txtCodGrupo.getText();
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR SUB-GRUPO";
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText();
        } else if (txtCodGrupo.getText().length() > 0 && txtGrupo.getText().length() > 0) {
            rbGrupo.setSelected(true);
            where += " AND PGA.ID_AUDESP = " + txtCodGrupo.getText();
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR SUB-GRUPO";
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText();
        }

        // titulo is overwritten by each later filter that applies. With sub-group and supplier
        // both set, for example, the heading reads "POR FORNECEDOR", and a process filter
        // overrides all of them.
        if (rbFornecedor.isSelected()) {
            if (txtCodFornecedor.getText().length() == 0) {
                Util.mensagemAlerta("Selecione um Fornecedor para a impressão!");
                return;
            }
            where += " AND T.ID_FORNECEDOR = " + txtCodFornecedor.getText();
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR FORNECEDOR";
        }

        if (rbSetorP.isSelected()) {
            if (txtCodSetorP.getText().length() == 0) {
                Util.mensagemAlerta("Selecione um setor primário para a impressão!");
                return;
            }
            where += " AND P.ID_SETOR = " + txtCodSetorP.getText();
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR SETOR PRIMÁRIO";
        }

        // rbSetorS and rbSetorP share GroupTipo, so at most one of the two sector filters is
        // applied.
        if (rbSetorS.isSelected()) {
            if (txtCodSetorS.getText().length() == 0) {
                Util.mensagemAlerta("Selecione um setor secundário para a impressão!");
                return;
            }
            where += " AND T.ID_SETOR = " + txtCodSetorS.getText() ;
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR SETOR SECUNDÁRIO";
        }

        // The four status toggles are independent. Their clauses are ANDed, so several checked at
        // once narrow the result to the intersection of their status sets, and ativo keeps the
        // label of the last branch that ran.
        if (rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " ";
            // Excluded plus written-off removes any status restriction; the appended space leaves
            // the WHERE unchanged.
            ativo = "TODOS OS BENS";
        }
        if (!rbExcluido.isSelected() && rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'B' ";
            ativo = "BENS BAIXADOS";
        }
        if (rbExcluido.isSelected() && !rbBaixado.isSelected()) {
            where += " AND T.ATIVO = 'E' ";
            ativo = "BENS EXCLUIDOS";
        }
        // Default when no status toggle is on: active or written-off items, which the date test
        // below narrows to those still held at the end date.
        if (!rbExcluido.isSelected() && !rbBaixado.isSelected()
                && !rbAtivoExcluido.isSelected()
                && !rbAtivoBaixado.isSelected()) {
            where += " AND T.ATIVO IN ('A', 'B') ";
            // txtData2 is tested even when the warranty period is selected. Example: with an end
            // date in txtData2, an item written off on or before that date is left out, while one
            // with no DT_BAIXA stays in.
            if (txtData2.getText() != null && Util.isDate(txtData2.getText())) {
                where += " AND (T.DT_BAIXA >  " + Util.quotarStr(Util.brToJavaDate(txtData2.getText())) + " OR T.DT_BAIXA IS NULL )";
            }
            ativo = "BENS ATIVOS";
        }
        // Ativos/Excluídos uses its own IN list and does not depend on the Excluídos/Baixados
        // toggles above.
        if (rbAtivoExcluido.isSelected()) {
            where += " AND T.ATIVO IN ('A', 'E') ";
            ativo = "BENS ATIVOS E EXCLUÍDOS";
        }
        if (rbAtivoBaixado.isSelected()) {
            where += " AND T.ATIVO IN ('A', 'B') ";
            ativo = "BENS ATIVOS E BAIXADOS";
        }

        // These seven branches cover every mix of sub-group, supplier and sector where at least
        // one is on; exactly one can match, and with none of them on param_rel keeps its earlier
        // value.
        if (rbGrupo.isSelected() && rbFornecedor.isSelected() && (rbSetorS.isSelected() || rbSetorP.isSelected())) {
            // Both sector code and name fields are concatenated. With only the secondary sector
            // filled (code 12, name X) this gives "SETOR: 12 - X", because the empty primary
            // fields add nothing.
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText()
                    + "     |     FORNECEDOR: " + txtCodFornecedor.getText() + " - " + txtFornecedor.getText()
                    + "     |     SETOR: " + txtCodSetorS.getText() + txtCodSetorP.getText() + " - " + txtSetorS.getText() + txtSetorP.getText();
        }
        if (!rbGrupo.isSelected() && rbFornecedor.isSelected() && (rbSetorS.isSelected() || rbSetorP.isSelected())) {
            param_rel = "FORNECEDOR: " + txtCodFornecedor.getText() + " - " + txtFornecedor.getText()
                    + "     |     SETOR: " + txtCodSetorS.getText() + txtCodSetorP.getText() + " - " + txtSetorS.getText() + txtSetorP.getText();
        }
        if (rbGrupo.isSelected() && !rbFornecedor.isSelected() && (rbSetorS.isSelected() || rbSetorP.isSelected())) {
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText()
                    + "     |     SETOR: " + txtCodSetorS.getText() + txtCodSetorP.getText() + " - " + txtSetorS.getText() + txtSetorP.getText();
        }
        if (rbGrupo.isSelected() && rbFornecedor.isSelected() && !rbSetorS.isSelected() && !rbSetorP.isSelected()) {
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText()
                    + "     |     FORNECEDOR: " + txtCodFornecedor.getText() + " - " + txtFornecedor.getText();
        }
        if (!rbGrupo.isSelected() && !rbFornecedor.isSelected() && (rbSetorS.isSelected() || rbSetorP.isSelected())) {
            param_rel = "SETOR: " + txtCodSetorS.getText() + txtCodSetorP.getText() + " - " + txtSetorS.getText() + txtSetorP.getText();
        }
        if (rbGrupo.isSelected() && !rbFornecedor.isSelected() && !rbSetorS.isSelected() && !rbSetorP.isSelected()) {
            param_rel = "SUB-GRUPO: " + txtCodGrupo.getText() + " - " + txtGrupo.getText();
        }
        if (!rbGrupo.isSelected() && rbFornecedor.isSelected() && !rbSetorS.isSelected() && !rbSetorP.isSelected()) {
            param_rel = "FORNECEDOR: " + txtCodFornecedor.getText() + " - " + txtFornecedor.getText();
        }
        // rbProcesso is also an independent toggle; its clause is added on top of any other
        // filters.
        if (rbProcesso.isSelected()) {
            if (txtProcesso.getText().length() == 0) {
                Util.mensagemAlerta("Digite um número de processo para a impressão!");
                return;
            }
            where += " AND T.PROCESSO = " + Util.quotarStr(txtProcesso.getText());
            titulo = "LISTAGEM DE BENS PATRIMONIAIS POR PROCESSO";
            // Appended with " | ", so with no other filter the summary starts with the separator.
            param_rel += " | PROCESSO: " + txtProcesso.getText();
        }

        // S is the item's sector, P its parent sector, M the material and PGA the sub-group link.
        // The WHERE and ORDER BY clauses reference these aliases, so renaming one means updating
        // both.
        join = " LEFT JOIN PATRIMONIO_SETOR S ON S.ID_SETOR = T.ID_SETOR "
                + " LEFT JOIN PATRIMONIO_SETOR P ON P.ID_SETOR = S.ID_PARENTE "
                + " LEFT JOIN ESTOQUE_MATERIAL M ON M.ID_MATERIAL = T.ID_MATERIAL "
                + " LEFT JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_GRUPO_AUDESP = T.ID_GRUPO_AUDESP";

        // VALOR_ATUAL subtracts the written-off sum from the active-or-written-off sum, which
        // leaves only 'A' rows. For one grouped row holding a single item of value 100: status 'A'
        // gives 100 - 0 = 100, 'B' gives 100 - 100 = 0, and 'E' gives 0 - 0 = 0.
        sql = " SELECT T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO AS NOTA_FISCAL, T.CONSERVACAO, T.NUMERO_SERIE, "
                + " S.NOME AS SETOR, M.NOME AS MATERIAL, T.DT_AQUISICAO, S.RESPONSAVEL, T.DOCUMENTO, "
                + " T.ID_TOMBAMENTO, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO, "
                + "sum(case when T.ATIVO in ('A', 'B') then t.valor_atual else 0.0 end) - "
                + "sum(case when T.ATIVO = 'B' then t.valor_atual else 0.0 end) as VALOR_ATUAL "
                + " FROM PATRIMONIO_TOMBAMENTO T " + join;

        // Ordenação
        ord = "";
        // The five order radios share GroupOrdem and rbPlaca starts selected, so exactly one ORDER
        // BY is chosen.
        if (rbPlaca.isSelected()) {
            ord = " ORDER BY T.PLACA";
        }
        if (rbNome.isSelected()) {
            ord = " ORDER BY M.NOME";
        }
        if (rbSetor.isSelected()) {
            ord = " ORDER BY S.NOME";
        }
        if (rbDtAquisicao.isSelected()) {
            ord = " ORDER BY T.DT_AQUISICAO";
        }
        if (rbNSerie.isSelected()) {
            ord = " ORDER BY T.NUMERO_SERIE";
        }

        // Lists every non-aggregated column of the SELECT, as the SUM requires, including the
        // repeated DT_AQUISICAO and DOCUMENTO. A column added to the SELECT must also be added
        // here.
        group = "\nGROUP BY T.PLACA, T.DT_CADASTRO, T.AQUISICAO, T.DT_AQUISICAO, T.DOCUMENTO, "
            + "T.CONSERVACAO, T.NUMERO_SERIE, S.NOME, M.NOME, T.DT_AQUISICAO, S.RESPONSAVEL, "
            + "T.DOCUMENTO, T.ID_TOMBAMENTO, T.VALOR, T.ID_COMPRA, T.ID_EMPENHO";
        
        // The pieces are concatenated as WHERE, GROUP BY, ORDER BY, the order SQL requires. Model
        // 1 is used unless the "Modelo 02" box is checked.
        if (!cbModelo2.isSelected()) {
            // Chama Relatorio
            RptTomboOpcao rpt = new RptTomboOpcao(acesso, visualizar, sql + where + group + ord, titulo, param_rel, ativo, this);
            rpt.exibirRelatorio();
            fechar();
        } else {
            // Model 2 also gets the period text and txtData2 parsed as a date, regardless of which
            // period radio is selected.
            RptTomboOpcao2 rpt = new RptTomboOpcao2(acesso, visualizar, sql + where + group + ord, titulo, periodo, param_rel, ativo, Util.parseBrStrToDate(txtData2.getText()), this);
            rpt.exibirRelatorio();
            fechar();
        }


    }

    // Métodos de Campos de cadastros
    // :: Fornecedorer
    private boolean grupo_encontrado = false;
    /**
     * Set by both buscarFornecedor overloads to record whether their last lookup found a supplier.
     */
    private boolean fornecedor_encontrado = false;
    /**
     * Shared database access for every lookup in this class and for the report.
     */
    private Acesso acesso;
    private int n_tent = 0;

    /**
     * Resolves a sub-group code to its name in the current exercise. It returns null for code 0 or
     * when no row matches. The plan-of-accounts id must equal PATRIMONIO_GRUPO_AUDESP.ID_AUDESP
     * for the row to qualify.
     */
    private String buscarGrupo(int id_grupoaudesp) {
        String grupo = null;
        if (id_grupoaudesp != 0) {
            String sql = "SELECT DISTINCT PGA.ID_AUDESP, PC.NOME FROM CONTABIL_PLANO_CONTA PC\n"
                    + "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO where PC.ID_EXERCICIO = " + Global.exercicio + "\n"
                    + "AND PC.ID_PLANO = " + id_grupoaudesp;
            Vector v = acesso.getMatrizPura(sql);
            if (v.size() != 0) {
                // Column 1 is PC.NOME; only the first row is read.
                grupo = Util.extrairStr(((Object[]) v.get(0))[1]);
            }
        }
        return grupo;
    }

    /**
     * Prefix search on sub-group names, case-insensitive through UPPER and an uppercased pattern.
     * With several hits a modal pick list is shown; a single hit is returned without asking, and
     * no hit returns null. An empty name builds the pattern '%', which matches every sub-group of
     * the exercise. The result is {code, name}.
     */
    public String[] buscarGrupo_(String nome) {
        String sql = "SELECT DISTINCT PGA.ID_AUDESP, PC.NOME FROM CONTABIL_PLANO_CONTA PC\n"
                + "INNER JOIN PATRIMONIO_GRUPO_AUDESP PGA ON PGA.ID_AUDESP = PC.ID_PLANO where PC.ID_EXERCICIO = " + Global.exercicio + " AND UPPER(PC.NOME) "
                + "LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY PC.NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);

        // More than one match: the user must pick from the list.
        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            // Final array so the anonymous callback can write the choice that the method returns
            // after the dialog closes.
            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    // Index -1 means the list was closed without a choice; leaving both slots null
                    // makes the method return null.
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            // The true argument makes the dialog modal, so setVisible blocks until the callback
            // has run and saida can then be read.
            DlgLista lista = new DlgLista(null, true, mdl, callback, "Sub-Grupos Similares");
            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {

            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Copies the search result into the code and name fields and records the code in ult_grupo, so
     * the code field's focus handler does not query it again. With no result, both fields are
     * cleared and ult_grupo goes back to -1.
     */
    private void buscarGrupo(String nome) {
        String[] grupo = buscarGrupo_(nome);
        if (grupo != null) {
            this.txtCodGrupo.setText(grupo[0]);
            // Integer.parseInt assumes the ID_AUDESP text is a plain integer.
            ult_grupo = Integer.parseInt(grupo[0]);
            this.txtGrupo.setText(grupo[1]);
        } else {
            ult_grupo = -1;
            this.txtCodGrupo.setText("");
            this.txtGrupo.setText("");
        }
    }

    /**
     * Looks up the supplier name for the current organ. It returns "" instead of null on a miss,
     * so the caller can put the result straight into the name field.
     */
    private String buscarFornecedor(int id_fornecedor) {
        String saida = Funcao.buscarNomeFornecedor(acesso, Global.Orgao.id, id_fornecedor);
        if (saida != null) {
            fornecedor_encontrado = true;
            return saida;
        } else {
            fornecedor_encontrado = false;
            return "";
        }
    }

    private void buscarFornecedor(String nome) {
        buscarFornecedor(nome, "Fornecedores similares");
    }

    /**
     * Delegates the name search to Funcao, with descricao as the list title. It fills both fields
     * on success and clears both on failure, updating fornecedor_encontrado either way.
     */
    private void buscarFornecedor(String nome, String descricao) {
        String[] fornecedor = Funcao.buscarFornecedor(acesso, Global.Orgao.id, nome, descricao, false);
        if (fornecedor != null) {
            this.txtCodFornecedor.setText(fornecedor[0]);
            this.txtFornecedor.setText(fornecedor[1]);
            fornecedor_encontrado = true;
        } else {
            this.txtCodFornecedor.setText("");
            this.txtFornecedor.setText("");
            fornecedor_encontrado = false;
        }
    }

    // :: Setor Secundário
    // :: Setor
    private String buscarSetorS(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'S' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Same prefix search and pick-list flow as buscarGrupo_, restricted to secondary sectors
     * (TIPO_SETOR 'S'). It returns {ID_SETOR, NOME}, or null for no match or a cancelled list.
     */
    public String[] buscarSetorS_(String nome) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'S' AND UPPER(NOME) "
                + "LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {

            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Fills both sector fields from the search. Unlike the sub-group version, ult_setorS is only
     * updated on a match.
     */
    private void buscarSetorS(String nome) {
        String[] setorS = buscarSetorS_(nome);
        if (setorS != null) {
            this.txtCodSetorS.setText(setorS[0]);
            ult_setorS = Integer.parseInt(setorS[0]);
            this.txtSetorS.setText(setorS[1]);
        } else {
            this.txtCodSetorS.setText("");
            this.txtSetorS.setText("");
        }
    }

    // :: Setor Pimário
    // :: Setor
    private String buscarSetorP(int id_setor) {
        String sql = " SELECT NOME FROM PATRIMONIO_SETOR "
                + " WHERE TIPO_SETOR = 'P' AND ID_SETOR = " + id_setor;
        Vector v = acesso.getMatrizPura(sql);
        if (v.size() == 0) {
            return null;
        }
        return Util.extrairStr(((Object[]) v.get(0))[0]);
    }

    /**
     * Prefix search over primary sectors, with the same one-hit, many-hit and no-hit rules as
     * buscarSetorS_.
     */
    public String[] buscarSetorP_(String nome) {

        String sql = " SELECT ID_SETOR, NOME FROM PATRIMONIO_SETOR"
                + " WHERE TIPO_SETOR = 'P' AND UPPER(NOME) "
                + "LIKE " + Util.quotarStr(nome.toUpperCase() + '%');

        sql += " ORDER BY NOME ";
        final Vector matriz = acesso.getMatrizPura(sql);

        if (matriz.size() > 1) {
            EddyListModel mdl = new EddyListModel();
            for (int i = 0; i < matriz.size(); i++) {
                mdl.addElement(((Object[]) matriz.get(i))[1].toString());
            }

            final String[] saida = new String[2];
            DlgLista.Callback callback = new DlgLista.Callback() {

                @Override
                public void acao(int indice) {
                    if (indice == -1) {
                        saida[0] = null;
                        saida[1] = null;
                    } else {
                        Object[] lin = (Object[]) matriz.get(indice);
                        saida[0] = lin[0].toString();
                        saida[1] = lin[1].toString();
                    }
                }
            };

            DlgLista lista = new DlgLista(null, true, mdl, callback, "setores similares");
            lista.setVisible(true);

            if (saida[0] == null && saida[1] == null) {
                return null;
            } else {
                return saida;
            }
        } else if (matriz.size() == 1) {

            Object[] lin = (Object[]) matriz.get(0);
            return new String[]{Util.extrairStr(lin[0]), Util.extrairStr(lin[1])};
        } else {
            return null;
        }
    }

    /**
     * Fills the primary-sector fields and ult_setorP on a match and clears both fields otherwise.
     */
    private void buscarSetorP(String nome) {
        String[] setorP = buscarSetorP_(nome);
        if (setorP != null) {
            this.txtCodSetorP.setText(setorP[0]);
            ult_setorP = Integer.parseInt(setorP[0]);
            this.txtSetorP.setText(setorP[1]);
        } else {
            this.txtCodSetorP.setText("");
            this.txtSetorP.setText("");
        }
    }
    /* Fim de Métodos Algorítmicos ---------------------------------------------- */

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // GroupOrdem makes the sort radios exclusive, GroupTipo the two sector radios and
        // GroupPeriodo the two period radios. Every other radio (sub-group, supplier, process and
        // the four status options) toggles independently.
        GroupOrdem = new ButtonGroup();
        GroupTipo = new ButtonGroup();
        GroupPeriodo = new ButtonGroup();
        jPanel1 = new JPanel();
        labTitulo = new JLabel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        btnCancelar = new JButton();
        btnImprimir = new JButton();
        jSeparator3 = new JSeparator();
        btnVisualizar = new JButton();
        pnlCorpo = new JPanel();
        jSeparator1 = new JSeparator();
        txtData1 = new EddyFormattedTextField();
        jLabel3 = new JLabel();
        txtData2 = new EddyFormattedTextField();
        jSeparator5 = new JSeparator();
        txtCodGrupo = new EddyNumericField();
        txtGrupo = new JTextField();
        jSeparator6 = new JSeparator();
        rbPlaca = new JRadioButton();
        rbNome = new JRadioButton();
        rbSetor = new JRadioButton();
        rbDtAquisicao = new JRadioButton();
        jLabel7 = new JLabel();
        jSeparator7 = new JSeparator();
        txtCodFornecedor = new EddyNumericField();
        txtFornecedor = new JTextField();
        jSeparator9 = new JSeparator();
        txtCodSetorS = new EddyNumericField();
        txtSetorS = new JTextField();
        rbGrupo = new JRadioButton();
        rbFornecedor = new JRadioButton();
        rbSetorS = new JRadioButton();
        jLabel4 = new JLabel();
        jSeparator8 = new JSeparator();
        txtCodSetorP = new EddyNumericField();
        txtSetorP = new JTextField();
        rbSetorP = new JRadioButton();
        jSeparator10 = new JSeparator();
        jLabel5 = new JLabel();
        rbExcluido = new JRadioButton();
        rbBaixado = new JRadioButton();
        rbAtivoBaixado = new JRadioButton();
        rbAtivoExcluido = new JRadioButton();
        jSeparator11 = new JSeparator();
        rbProcesso = new JRadioButton();
        txtProcesso = new JTextField();
        jSeparator2 = new JSeparator();
        rbVctoGarantia = new JRadioButton();
        txtDataG1 = new EddyFormattedTextField();
        jLabel8 = new JLabel();
        txtDataG2 = new EddyFormattedTextField();
        rbDataAquisicao = new JRadioButton();
        jSeparator12 = new JSeparator();
        cbModelo2 = new JCheckBox();
        rbNSerie = new JRadioButton();

        // Closing through the window frame disposes the dialog just as F5 and Cancel do.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Imprimir");
        jPanel1.setBackground(new java.awt.Color(216, 216, 216));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));
        labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
        labTitulo.setText("IMPRIMIR");

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Selecione as opções para a impressão");

        // The header icon is loaded from the classpath, so the image must be packaged under /img.
        jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));

        // Header panel: title and subtitle on the left, icon pushed right by a stretchable gap.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labTitulo)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 209, Short.MAX_VALUE)
                .add(jLabel6)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(labTitulo)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, Short.MAX_VALUE))
                .addContainerGap())
        );
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);
        jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanel4.setBackground(new java.awt.Color(237, 237, 237));
        jPanel4.setOpaque(false);
        btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnCancelar.setMnemonic('C');
        btnCancelar.setText("F5 - Cancelar");
        // Each button forwards to a handler that calls fechar() or ok(), so the buttons and the
        // F-key methods share one path.
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
        btnImprimir.setMnemonic('O');
        btnImprimir.setText("F6 - Imprimir");
        btnImprimir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImprimirActionPerformed(evt);
            }
        });

        jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
        jSeparator3.setForeground(new java.awt.Color(183, 206, 228));
        btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
        btnVisualizar.setMnemonic('O');
        btnVisualizar.setText("F7 - Visualizar");
        btnVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVisualizarActionPerformed(evt);
            }
        });

        // Button bar: separator on top, buttons aligned right in the order Print, Preview, Cancel.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(238, Short.MAX_VALUE)
                .add(btnImprimir)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnVisualizar)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnCancelar)
                .addContainerGap())
            .add(jSeparator3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pnlCorpo.setBackground(new java.awt.Color(254, 254, 254));
        jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
        jSeparator1.setForeground(new java.awt.Color(183, 206, 228));
        txtData1.setForeground(new java.awt.Color(0, 0, 255));
        txtData1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Fixed-width dd/MM/yyyy mask; ok() still checks the text with Util.isDate, because the
        // mask alone does not guarantee a valid date.
        txtData1.setMask("##/##/####");
        txtData1.setName("");
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel3.setText("à");

        txtData2.setForeground(new java.awt.Color(0, 0, 255));
        txtData2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtData2.setMask("##/##/####");
        txtData2.setName("");
        // An empty decimal format plus integer-only input keeps the code as a plain integer
        // string, which ok() pastes unquoted into the SQL.
        txtCodGrupo.setDecimalFormat("");
        txtCodGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodGrupo.setIntegerOnly(true);
        txtCodGrupo.setName("ID_FORNECEDOR");
        txtCodGrupo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodGrupoActionPerformed(evt);
            }
        });
        // Losing focus on the code field resolves it to a name; see txtCodGrupoFocusLost.
        txtCodGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodGrupoFocusLost(evt);
            }
        });
        txtCodGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodGrupoKeyReleased(evt);
            }
        });
        txtGrupo.setFont(new java.awt.Font("Dialog", 1, 11));
        // Losing focus on the name field runs the prefix search, which may open a pick list.
        txtGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtGrupoFocusLost(evt);
            }
        });
        rbPlaca.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbPlaca);
        // Default sort is by tag number.
        rbPlaca.setSelected(true);
        rbPlaca.setText("Placa");
        rbPlaca.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbNome.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNome);
        rbNome.setText("Nome");
        rbNome.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetor.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbSetor);
        rbSetor.setText("Setor");
        rbSetor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbDtAquisicao.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbDtAquisicao);
        rbDtAquisicao.setText("Data Incorporação");
        rbDtAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("Ordem de Impressão");
        txtCodFornecedor.setDecimalFormat("");
        txtCodFornecedor.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodFornecedor.setIntegerOnly(true);
        txtCodFornecedor.setName("ID_FORNECEDOR");
        txtCodFornecedor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodFornecedorActionPerformed(evt);
            }
        });
        txtCodFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodFornecedorFocusLost(evt);
            }
        });
        txtCodFornecedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodFornecedorKeyReleased(evt);
            }
        });
        txtFornecedor.setFont(new java.awt.Font("Dialog", 1, 11));
        txtFornecedor.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtFornecedorFocusLost(evt);
            }
        });
        txtCodSetorS.setDecimalFormat("");
        txtCodSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodSetorS.setIntegerOnly(true);
        txtCodSetorS.setName("ID_FORNECEDOR");
        txtCodSetorS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorSActionPerformed(evt);
            }
        });
        txtCodSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorSFocusLost(evt);
            }
        });
        txtCodSetorS.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorSKeyReleased(evt);
            }
        });
        txtSetorS.setFont(new java.awt.Font("Dialog", 1, 11));
        txtSetorS.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorSFocusLost(evt);
            }
        });
        // Not added to a ButtonGroup, so it works as an on/off switch.
        rbGrupo.setBackground(new java.awt.Color(247, 247, 220));
        rbGrupo.setText("Por Sub-Grupo");
        rbGrupo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbFornecedor.setBackground(new java.awt.Color(247, 247, 220));
        rbFornecedor.setText("Por Fornecedor");
        rbFornecedor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorS.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbSetorS);
        rbSetorS.setText("Por Setor Secundário");
        rbSetorS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSetorSActionPerformed(evt);
            }
        });
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Período de Aquisição:");
        txtCodSetorP.setDecimalFormat("");
        txtCodSetorP.setFont(new java.awt.Font("Dialog", 1, 11));
        txtCodSetorP.setIntegerOnly(true);
        txtCodSetorP.setName("ID_FORNECEDOR");
        txtCodSetorP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCodSetorPActionPerformed(evt);
            }
        });
        txtCodSetorP.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCodSetorPFocusLost(evt);
            }
        });
        txtCodSetorP.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtCodSetorPKeyReleased(evt);
            }
        });
        txtSetorP.setFont(new java.awt.Font("Dialog", 1, 11));
        txtSetorP.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSetorPFocusLost(evt);
            }
        });
        rbSetorP.setBackground(new java.awt.Color(247, 247, 220));
        GroupTipo.add(rbSetorP);
        rbSetorP.setText("Por Setor Primário");
        rbSetorP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbSetorP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbSetorPActionPerformed(evt);
            }
        });
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Imprimir Bens...");
        // The four status radios are independent switches whose combinations ok() turns into the
        // ATIVO filter.
        rbExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbExcluido.setText("Excluídos");
        rbExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbBaixado.setText("Baixados");
        rbBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbAtivoBaixado.setBackground(new java.awt.Color(247, 247, 220));
        rbAtivoBaixado.setText("Ativos\\Baixados");
        rbAtivoBaixado.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbAtivoExcluido.setBackground(new java.awt.Color(247, 247, 220));
        rbAtivoExcluido.setText("Ativos\\Excluídos");
        rbAtivoExcluido.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbProcesso.setBackground(new java.awt.Color(247, 247, 220));
        rbProcesso.setText("Por Processo");
        rbProcesso.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbProcesso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbProcessoActionPerformed(evt);
            }
        });
        jSeparator2.setOrientation(SwingConstants.VERTICAL);
        rbVctoGarantia.setBackground(new java.awt.Color(247, 247, 220));
        GroupPeriodo.add(rbVctoGarantia);
        rbVctoGarantia.setText("Por Vencimento da Garantia");
        rbVctoGarantia.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rbVctoGarantia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbVctoGarantiaActionPerformed(evt);
            }
        });
        txtDataG1.setForeground(new java.awt.Color(0, 0, 255));
        txtDataG1.setFont(new java.awt.Font("Dialog", 1, 11));
        txtDataG1.setMask("##/##/####");
        txtDataG1.setName("");
        jLabel8.setFont(new java.awt.Font("Dialog", 0, 11));
        jLabel8.setText("à");

        txtDataG2.setForeground(new java.awt.Color(0, 0, 255));
        txtDataG2.setFont(new java.awt.Font("Dialog", 1, 11));
        txtDataG2.setMask("##/##/####");
        txtDataG2.setName("");
        rbDataAquisicao.setBackground(new java.awt.Color(247, 247, 220));
        GroupPeriodo.add(rbDataAquisicao);
        // Acquisition date is the default period, so ok() requires both txtData1 and txtData2
        // unless the warranty radio is chosen.
        rbDataAquisicao.setSelected(true);
        rbDataAquisicao.setText("Por Data de Aquisição");
        rbDataAquisicao.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbModelo2.setBackground(new java.awt.Color(247, 247, 220));
        cbModelo2.setText("Modelo 02");
        cbModelo2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbModelo2ActionPerformed(evt);
            }
        });
        rbNSerie.setBackground(new java.awt.Color(247, 247, 220));
        GroupOrdem.add(rbNSerie);
        rbNSerie.setText("Nº Série");
        rbNSerie.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Main form: period fields, then the sub-group, supplier, primary-sector and
        // secondary-sector blocks, then process and warranty side by side, then status, model and
        // sort options.
        org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
        pnlCorpo.setLayout(pnlCorpoLayout);
        pnlCorpoLayout.setHorizontalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator8)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator9)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator7)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator5)
            .add(jSeparator1)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator11)
            .add(jSeparator6)
            .add(jSeparator12)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(35, 35, 35)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtCodSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(txtFornecedor)
                            .add(txtSetorP)
                            .add(txtSetorS)))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(rbProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(37, 37, 37)
                                .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(18, 18, 18)
                        .add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(rbVctoGarantia, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(34, 34, 34)
                                .add(txtDataG1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtDataG2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(rbExcluido)
                                        .add(18, 18, 18)
                                        .add(rbAtivoExcluido)
                                        .add(18, 18, 18)
                                        .add(rbBaixado)
                                        .add(18, 18, 18)
                                        .add(rbAtivoBaixado))
                                    .add(jLabel5)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(rbGrupo)
                                    .add(rbFornecedor)
                                    .add(rbSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 157, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(rbSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 213, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .add(18, 18, 18)
                                .add(jLabel4)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(3, 3, 3)
                                .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(rbDataAquisicao))
                            .add(pnlCorpoLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(cbModelo2)
                                    .add(pnlCorpoLayout.createSequentialGroup()
                                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                            .add(jLabel7)
                                            .add(pnlCorpoLayout.createSequentialGroup()
                                                .add(rbPlaca)
                                                .add(18, 18, 18)
                                                .add(rbNome)
                                                .add(18, 18, 18)
                                                .add(rbSetor)))
                                        .add(26, 26, 26)
                                        .add(rbDtAquisicao)
                                        .add(18, 18, 18)
                                        .add(rbNSerie)))))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlCorpoLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 404, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .add(jSeparator10)
        );
        // Gives the three code fields the same width so their name fields line up.
        pnlCorpoLayout.linkSize(new java.awt.Component[] {txtCodFornecedor, txtCodSetorP, txtCodSetorS}, org.jdesktop.layout.GroupLayout.HORIZONTAL);
        pnlCorpoLayout.setVerticalGroup(
            pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlCorpoLayout.createSequentialGroup()
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(rbDataAquisicao)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtData1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtData2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbGrupo)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtGrupo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbFornecedor)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtFornecedor, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbSetorP)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorP, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(rbSetorS)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txtCodSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txtSetorS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jSeparator11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbProcesso)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtProcesso, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlCorpoLayout.createSequentialGroup()
                        .add(rbVctoGarantia)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(txtDataG2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(jLabel8))
                            .add(txtDataG1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))).add(jSeparator2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(rbExcluido)
                    .add(rbAtivoBaixado)
                    .add(rbAtivoExcluido)
                    .add(rbBaixado))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(cbModelo2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jSeparator10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel7)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, rbSetor)
                    .add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(rbPlaca)
                        .add(rbNome)
                        .add(rbDtAquisicao)
                        .add(rbNSerie)))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set in the layouts above.
        pack();
    }//GEN-END:initComponents

    /**
     * Last sector name searched or resolved. It lets the name field skip a repeat search when
     * focus leaves without a change.
     */
    private String ult_setorS_str = "";

    private void txtSetorSFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorSFocusLost
        // An empty name always triggers a search; its '%' pattern lists every secondary sector. A
        // changed name is searched again, and an unchanged one is skipped.
        if (this.txtSetorS.getText().length() == 0 || !this.txtSetorS.getText().equals(ult_setorS_str)) {
            ult_setorS_str = this.txtSetorS.getText();
            buscarSetorS(this.txtSetorS.getText());
        }
    }//GEN-LAST:event_txtSetorSFocusLost

    private void txtCodSetorSKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorSKeyReleased
    }//GEN-LAST:event_txtCodSetorSKeyReleased
    private int ult_setorS = -1;

    private void txtCodSetorSFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorSFocusLost
        // The text is parsed as a number and truncated to int; if it equals the last code handled,
        // no query runs.
        int setorS_ = (int) Util.tentarExtrairDouble(this.txtCodSetorS.getText());
        if (ult_setorS != setorS_) {
            ult_setorS = setorS_;
            // On a miss both fields are cleared; on a hit the resolved name is cached, so the
            // following name-field focus loss does not search again.
            String setorS = buscarSetorS(setorS_);
            if (setorS != null) {
                this.txtSetorS.setText(setorS);
                ult_setorS_str = setorS;
            } else {
                this.txtCodSetorS.setText("");
                this.txtSetorS.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorSFocusLost

    private void txtCodSetorSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodSetorSActionPerformed
    }

    /**
     * Runs the supplier search every time, with no cache, so each focus loss can reopen the pick
     * list.
     */
    private void txtFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtFornecedorFocusLost
        buscarFornecedor(this.txtFornecedor.getText());
    }//GEN-LAST:event_txtFornecedorFocusLost

    private void txtCodFornecedorKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodFornecedorKeyReleased
    }//GEN-LAST:event_txtCodFornecedorKeyReleased

    private void txtCodFornecedorFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodFornecedorFocusLost
        // Only an integer code is looked up. Anything else, including an empty field, clears both
        // supplier fields.
        if (Util.isInteger(this.txtCodFornecedor.getText())) {
            this.txtFornecedor.setText(buscarFornecedor(Integer.parseInt(this.txtCodFornecedor.getText())));
        } else {
            this.txtFornecedor.setText("");
            this.txtCodFornecedor.setText("");
        }
    }//GEN-LAST:event_txtCodFornecedorFocusLost

    private void txtCodFornecedorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodFornecedorActionPerformed
    }

    private void txtCodGrupoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodGrupoActionPerformed
    }//GEN-LAST:event_txtCodGrupoActionPerformed

    /**
     * Last sub-group name searched or resolved, compared in txtGrupoFocusLost to skip repeat
     * searches.
     */
    private String ult_grupo_str = "";

    private void txtGrupoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtGrupoFocusLost
        // An empty name always searches, which with the '%' pattern lists every sub-group of the
        // exercise.
        if (this.txtGrupo.getText().length() == 0 || !this.txtGrupo.getText().equals(ult_grupo_str)) {
            ult_grupo_str = this.txtGrupo.getText();
            buscarGrupo(this.txtGrupo.getText());
        }
    }//GEN-LAST:event_txtGrupoFocusLost

    private void txtCodGrupoKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodGrupoKeyReleased
    }//GEN-LAST:event_txtCodGrupoKeyReleased
    private int ult_grupo = -1;

    private void txtCodGrupoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodGrupoFocusLost
        // Skips the query when the code equals ult_grupo, which buscarGrupo(String) also keeps up
        // to date after a name search.
        int grupo_ = (int) Util.tentarExtrairDouble(this.txtCodGrupo.getText());
        if (ult_grupo != grupo_) {
            ult_grupo = grupo_;
            // A miss, including code 0, clears both fields so ok() does not apply a half-filled
            // sub-group.
            String grupo = buscarGrupo(grupo_);
            if (grupo != null) {
                this.txtGrupo.setText(grupo);
                ult_grupo_str = grupo;
            } else {
                this.txtCodGrupo.setText("");
                this.txtGrupo.setText("");
            }
        }
    }//GEN-LAST:event_txtCodGrupoFocusLost

    private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVisualizarActionPerformed
        // Preview path, the same as F7.
        ok(true);
    }//GEN-LAST:event_btnVisualizarActionPerformed

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        // Cancel path, the same as F5.
        fechar();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImprimirActionPerformed
        // Print path, the same as F6.
        ok(false);
    }//GEN-LAST:event_btnImprimirActionPerformed

    private void rbSetorSActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbSetorSActionPerformed
    }//GEN-LAST:event_rbSetorSActionPerformed

    private void txtCodSetorPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCodSetorPActionPerformed
    }//GEN-LAST:event_txtCodSetorPActionPerformed
    /**
     * Last primary-sector code handled by its focus handler; -1 forces the first lookup.
     */
    private int ult_setorP = -1;

    private void txtCodSetorPFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCodSetorPFocusLost
        // Same skip-if-unchanged rule as the secondary-sector code field.
        int setorP_ = (int) Util.tentarExtrairDouble(this.txtCodSetorP.getText());
        if (ult_setorP != setorP_) {
            ult_setorP = setorP_;
            String setorP = buscarSetorP(setorP_);
            if (setorP != null) {
                this.txtSetorP.setText(setorP);
                // Caching the resolved name stops txtSetorPFocusLost from searching it again.
                ult_setorP_str = setorP;
            } else {
                this.txtCodSetorP.setText("");
                this.txtSetorP.setText("");
            }
        }
    }//GEN-LAST:event_txtCodSetorPFocusLost

    private void txtCodSetorPKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCodSetorPKeyReleased
    }//GEN-LAST:event_txtCodSetorPKeyReleased
    /**
     * Last primary-sector name searched or resolved.
     */
    private String ult_setorP_str = "";
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup GroupOrdem;
    private ButtonGroup GroupPeriodo;
    private ButtonGroup GroupTipo;
    private JButton btnCancelar;
    private JButton btnImprimir;
    private JButton btnVisualizar;
    private JCheckBox cbModelo2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator10;
    private JSeparator jSeparator11;
    private JSeparator jSeparator12;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;
    private JLabel labTitulo;
    private JPanel pnlCorpo;
    private JRadioButton rbAtivoBaixado;
    private JRadioButton rbAtivoExcluido;
    private JRadioButton rbBaixado;
    private JRadioButton rbDataAquisicao;
    private JRadioButton rbDtAquisicao;
    private JRadioButton rbExcluido;
    private JRadioButton rbFornecedor;
    private JRadioButton rbGrupo;
    private JRadioButton rbNSerie;
    private JRadioButton rbNome;
    private JRadioButton rbPlaca;
    private JRadioButton rbProcesso;
    private JRadioButton rbSetor;
    private JRadioButton rbSetorP;
    private JRadioButton rbSetorS;
    private JRadioButton rbVctoGarantia;
    private EddyNumericField txtCodFornecedor;
    private EddyNumericField txtCodGrupo;
    private EddyNumericField txtCodSetorP;
    private EddyNumericField txtCodSetorS;
    private EddyFormattedTextField txtData1;
    private EddyFormattedTextField txtData2;
    private EddyFormattedTextField txtDataG1;
    private EddyFormattedTextField txtDataG2;
    private JTextField txtFornecedor;
    private JTextField txtGrupo;
    private JTextField txtProcesso;
    private JTextField txtSetorP;
    private JTextField txtSetorS;
    // End of variables declaration//GEN-END:variables

    private void txtSetorPFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSetorPFocusLost
        // Searches when the name is empty or differs from the cached one; an empty name lists
        // every primary sector.
        if (this.txtSetorP.getText().length() == 0 || !this.txtSetorP.getText().equals(ult_setorP_str)) {
            ult_setorP_str = this.txtSetorP.getText();
            buscarSetorP(this.txtSetorP.getText());
        }
    }//GEN-LAST:event_txtSetorPFocusLost

    private void rbSetorPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbSetorPActionPerformed
    }//GEN-LAST:event_rbSetorPActionPerformed

    private void rbProcessoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbProcessoActionPerformed
    }//GEN-LAST:event_rbProcessoActionPerformed

    private void rbVctoGarantiaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbVctoGarantiaActionPerformed
    }//GEN-LAST:event_rbVctoGarantiaActionPerformed

    private void cbModelo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbModelo2ActionPerformed
    }//GEN-LAST:event_cbModelo2ActionPerformed

    /* Eventos */
    // Classes Internas
    private class EventoF3 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF4 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    private class EventoF5 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // F5 action: same as the Cancel button.
            fechar();
        }
    }

    private class EventoF6 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // F6 action: prints without preview.
            ok(false);
        }
    }

    private class EventoF12 extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
        }
    }

    /**
     * Enter moves to the next focusable component, so forms can be filled field by field.
     */
    private class EventoENTER extends AbstractAction {

        public void actionPerformed(ActionEvent e) {
            // The check compares the exact class, so a JButton keeps focus on Enter while any
            // subclass of JButton moves on.
            Component c = getFocusOwner();
            if (c.getClass() != JButton.class) {
                c.transferFocus();
            }
        }
    }
    // Variáveis
    private EventoF3 evF3 = new EventoF3();
    private EventoF4 evF4 = new EventoF4();
    private EventoF5 evF5 = new EventoF5();
    private EventoF6 evF6 = new EventoF6();
    private EventoF12 evF12 = new EventoF12();
    private EventoENTER evENTER = new EventoENTER();
    private String tipo;
    private String anula;
    /**
     * Read by the constructor only, to override labTitulo when non-null; ok() declares a local
     * titulo that shadows this field.
     */
    private String titulo;

    /* Atalhos ----------------------------------------------------------------- */
    private void configurarAtalhos() {
        // WHEN_IN_FOCUSED_WINDOW makes the keys fire whichever child of the window has focus. Each
        // key name links an InputMap entry to the ActionMap action registered under the same
        // string.
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
        pnlCorpo.getActionMap().put("F3", evF3);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
        pnlCorpo.getActionMap().put("F4", evF4);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        pnlCorpo.getActionMap().put("F5", evF5);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
        pnlCorpo.getActionMap().put("F6", evF6);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
        pnlCorpo.getActionMap().put("F12", evF12);
        pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
        // Binding ENTER window-wide routes it to EventoENTER, so it moves focus instead of
        // reaching the focused component.
        pnlCorpo.getActionMap().put("ENTER", evENTER);
    }
}
