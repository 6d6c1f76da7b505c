package patrimonio;

import comum.DlgBuscaPatrimonio;

import eddydata.modelo.abstrato.ModeloAbstratoBusca;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JTable;

import net.sf.jasperreports.view.JasperViewer;

/**
 * Helpers of the movement tests (loan, transfer, maintenance): the user's steps on a screen that
 * TesteBase has no call for (leaving a field, the asset search dialog, a row of a list screen) and
 * waits for what a job writes or shows.
 */
public abstract class MovimentoTesteBase extends TesteBase {

    /**
     * Fixture of a test class, ids and plates base..base+999: a primary sector base+1 with the
     * secondary sectors base+2 (where the assets are) and base+3, a material, supplier and
     * sub-group numbered base, and the active assets base+1..base+quantidade (plate = id), BOM.
     * The movements of those assets are deleted first.
     */
    static void criarBens(int base, int quantidade) throws Exception {
        int fim = base + 999;
        String material = String.valueOf(base);
        for (String tabela : new String[]{"PATRIMONIO_EMPRESTIMO", "PATRIMONIO_TRANSFERENCIA", "PATRIMONIO_MANUTENCAO",
            "PATRIMONIO_CONSERVACAO", "PATRIMONIO_TOMBAMENTO"}) {
            sql("DELETE FROM " + tabela + " WHERE ID_TOMBAMENTO BETWEEN ? AND ?", base, fim);
        }
        sql("DELETE FROM PATRIMONIO_SETOR WHERE ID_SETOR BETWEEN ? AND ?", base, fim);
        sql("DELETE FROM ESTOQUE_SALDO WHERE ID_MATERIAL = ?", material);
        sql("DELETE FROM ESTOQUE_MATERIAL WHERE ID_MATERIAL = ?", material);
        sql("DELETE FROM FORNECEDOR WHERE ID_FORNECEDOR = ?", base);
        sql("DELETE FROM PATRIMONIO_GRUPO_AUDESP WHERE ID_GRUPO_AUDESP = ?", base);
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, RESPONSAVEL) VALUES (?, 'J15B SECRETARIA', 'P', 'CHEFE')", base + 1);
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE, RESPONSAVEL) VALUES (?, 'J15B ORIGEM', 'S', ?, 'ANA')", base + 2, base + 1);
        sql("INSERT INTO PATRIMONIO_SETOR (ID_SETOR, NOME, TIPO_SETOR, ID_PARENTE, RESPONSAVEL) VALUES (?, 'J15B DESTINO', 'S', ?, 'BETO')", base + 3, base + 1);
        sql("INSERT INTO ESTOQUE_MATERIAL (ID_MATERIAL, NOME) VALUES (?, 'J15B CADEIRA GIRATORIA')", material);
        sql("INSERT INTO ESTOQUE_SALDO (ID_ESTOQUE, ID_MATERIAL) VALUES (1, ?)", material);
        sql("INSERT INTO FORNECEDOR (ID_FORNECEDOR, ID_ORGAO, NOME) VALUES (?, '01', 'J15B MOVEIS LTDA')", base);
        sql("INSERT INTO PATRIMONIO_GRUPO_AUDESP (ID_GRUPO_AUDESP, ID_AUDESP, NOME, TIPO) VALUES (?, ?, 'J15B MOBILIARIO', 'M')", base, material);
        for (int id = base + 1; id <= base + quantidade; id++) {
            sql("INSERT INTO PATRIMONIO_TOMBAMENTO (ID_TOMBAMENTO, PLACA, ID_MATERIAL, ID_SETOR, ID_ORGAO, ID_ESTOQUE, ATIVO, "
                    + "CONSERVACAO, VALOR, VALOR_ATUAL, DT_CADASTRO, ID_FORNECEDOR, ID_GRUPO_AUDESP) "
                    + "VALUES (?, ?, ?, ?, '01', 1, 'A', '2', 100, 100, '2026-01-10', ?, ?)",
                    id, id, material, base + 2, base, base);
        }
    }

    /** Fires the focus-lost listeners of a field, as when the user leaves it. */
    static void sair(Object dono, String nome) throws Exception {
        final JComponent c = campo(dono, nome);
        naEdt(new Callable<Object>() {
            public Object call() {
                for (FocusListener l : c.getFocusListeners()) {
                    l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
                }
                return null;
            }
        });
    }

    /** Types a plate in the asset search dialog and presses OK. */
    static void escolherPatrimonio(String placa) throws Exception {
        DlgBuscaPatrimonio dlg = esperarJanela(DlgBuscaPatrimonio.class);
        digitar(dlg, "txtBusca", placa);
        clicar(dlg, "btnOk");
    }

    /** Selects the grid row of a list screen whose key is id. */
    static void selecionar(final ModeloAbstratoBusca pan, final Object id) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                JTable t = pan.getTabelaListagem();
                for (int i = 0; i < t.getRowCount(); i++) {
                    if (pan.getChaveNaPosicao(i)[0].equals(String.valueOf(id))) {
                        t.setRowSelectionInterval(i, i);
                        return null;
                    }
                }
                throw new AssertionError("linha não está na grade: " + id);
            }
        });
    }

    static void selecionar(final JTable grade, final int linha) throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                grade.setRowSelectionInterval(linha, linha);
                return null;
            }
        });
    }

    /** Waits for an item grid to hold n rows. */
    static void esperarLinhas(JTable grade, int n) {
        for (int i = 0; i < 100 && grade.getRowCount() != n; i++) {
            dormir(100);
        }
        if (grade.getRowCount() != n) {
            throw new AssertionError("a grade tem " + grade.getRowCount() + " linhas " + mensagens());
        }
    }

    static void esperarLinha(final ModeloAbstratoBusca pan, final Object id) throws Exception {
        for (int i = 0; i < 100; i++) {
            boolean achou = naEdt(new Callable<Boolean>() {
                public Boolean call() {
                    for (int j = 0; j < pan.getTabelaListagem().getRowCount(); j++) {
                        if (pan.getChaveNaPosicao(j)[0].equals(String.valueOf(id))) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (achou) {
                return;
            }
            dormir(100);
        }
        throw new AssertionError("linha não apareceu: " + id);
    }

    static void fecharRelatorio() throws Exception {
        naEdt(new Callable<Object>() {
            public Object call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JasperViewer) {
                        w.dispose();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Waits until a form has left its list screen (the lot forms close from their worker thread,
     * and the grid is then refilled on the Swing thread) and lets the refill end.
     */
    static void esperarFechar(Container pan, Class<?> cad) {
        for (int i = 0; i < 100 && procurar(pan, cad) != null; i++) {
            dormir(100);
        }
        if (procurar(pan, cad) != null) {
            throw new AssertionError("o cadastro não fechou: " + cad.getName() + " " + mensagens());
        }
        dormir(500);
    }

    static void limparMensagens() {
        synchronized (mensagens) {
            mensagens.clear();
        }
    }

    static int contar(String sql, Object... valores) throws Exception {
        return ((Number) valor(sql, valores)).intValue();
    }

    static Object esperarValor(String sql, Object... valores) throws Exception {
        for (int i = 0; i < 100; i++) {
            Object v = valor(sql, valores);
            if (v != null) {
                return v;
            }
            dormir(100);
        }
        throw new AssertionError("nada em: " + sql + " " + mensagens());
    }

    static void esperarNulo(String sql, Object... valores) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (valor(sql, valores) == null) {
                return;
            }
            dormir(100);
        }
        throw new AssertionError("ainda há: " + sql + " " + mensagens());
    }
}
