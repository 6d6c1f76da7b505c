// Replacement for the outside library class eddydata.modelo.tabela.ModeloTeclas (not available): own code, written from its callers.
package eddydata.modelo.tabela;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Teclado de um grid editável. A subclasse diz o que cada ação faz e devolve o novo estado;
 * {@link #instalar(JTable)} liga as teclas ao grid (e aos editores das suas colunas):
 * <ul>
 * <li>seta para baixo na última linha, navegando: inserir;</li>
 * <li>seta para cima/baixo inserindo ou alterando: salvar;</li>
 * <li>Esc inserindo ou alterando: cancelar;</li>
 * <li>Delete navegando: remover;</li>
 * <li>Enter, F2 ou um caractere digitado, navegando numa linha: alterar;</li>
 * <li>qualquer outra tecla: personalizado.</li>
 * </ul>
 * Os botões da tela chamam as mesmas ações com os métodos invocarXxx().
 */
public abstract class ModeloTeclas {

    private StatusTabela statusTabela = StatusTabela.NAVEGACAO;
    private JTable tabela;

    public abstract StatusTabela inserir();

    public abstract StatusTabela alterar();

    public abstract StatusTabela salvar();

    public abstract StatusTabela cancelar();

    public abstract StatusTabela remover();

    public abstract StatusTabela personalizado(KeyEvent e);

    public StatusTabela getStatusTabela() {
        return statusTabela;
    }

    public void setStatusTabela(StatusTabela statusTabela) {
        this.statusTabela = statusTabela;
    }

    public void invocarInserir() {
        setStatusTabela(inserir());
    }

    public void invocarAlterar() {
        setStatusTabela(alterar());
    }

    public void invocarSalvar() {
        setStatusTabela(salvar());
    }

    public void invocarCancelar() {
        setStatusTabela(cancelar());
    }

    public void invocarRemover() {
        setStatusTabela(remover());
    }

    public void instalar(JTable tabela) {
        this.tabela = tabela;
        KeyAdapter teclas = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                teclaPressionada(e);
            }
        };
        tabela.addKeyListener(teclas);
        // com a célula em edição as teclas chegam ao componente do editor, não à tabela
        for (int i = 0; i < tabela.getColumnModel().getColumnCount(); i++) {
            TableCellEditor editor = tabela.getColumnModel().getColumn(i).getCellEditor();
            if (editor instanceof DefaultCellEditor) {
                ((DefaultCellEditor) editor).getComponent().addKeyListener(teclas);
            }
        }
    }

    private void teclaPressionada(KeyEvent e) {
        int tecla = e.getKeyCode();
        boolean navegando = statusTabela == StatusTabela.NAVEGACAO;
        int linhas = tabela.getRowCount();
        char caractere = e.getKeyChar();
        boolean digitado = caractere != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(caractere)
                && !e.isControlDown() && !e.isAltDown();

        if (tecla == KeyEvent.VK_DOWN && navegando && tabela.getSelectedRow() == linhas - 1) {
            invocarInserir();
        } else if ((tecla == KeyEvent.VK_DOWN || tecla == KeyEvent.VK_UP) && !navegando) {
            invocarSalvar();
        } else if (tecla == KeyEvent.VK_ESCAPE && !navegando) {
            invocarCancelar();
        } else if (tecla == KeyEvent.VK_DELETE && navegando && linhas > 0) {
            invocarRemover();
        } else if ((tecla == KeyEvent.VK_ENTER || tecla == KeyEvent.VK_F2) && navegando && linhas > 0) {
            // a tabela não desce de linha nem abre a célula: a ação decide o que editar
            e.consume();
            invocarAlterar();
        } else if (digitado && navegando && linhas > 0) {
            invocarAlterar();
        } else {
            setStatusTabela(personalizado(e));
        }
    }
}
