// Replacement for the outside library class eddydata.modelo.tabela.EddyTableModel (not available): own code, written from its callers.
package eddydata.modelo.tabela;

import java.awt.Color;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabela em linhas e colunas. As colunas são declaradas com {@link Column} e
 * {@link #addColumn(Column)}; as linhas são criadas com {@link #addRow()} e preenchidas com
 * {@link Row#setCellData(int, Object)}. Cada célula guarda o texto exibido e se pode ser editada
 * (por padrão não pode).
 */
public class EddyTableModel extends AbstractTableModel {

    private final List<Column> colunas = new ArrayList<Column>();
    private final List<Row> linhas = new ArrayList<Row>();

    public void addColumn(Column coluna) {
        colunas.add(coluna);
        fireTableStructureChanged();
    }

    Column getColuna(int indice) {
        return colunas.get(indice);
    }

    /** Acrescenta uma linha vazia ao final e avisa a tabela. */
    public Row addRow() {
        return addRow(true);
    }

    /** Acrescenta uma linha vazia ao final; avisa a tabela somente se {@code notificar}. */
    public Row addRow(boolean notificar) {
        Row linha = new Row(colunas.size());
        linha.colunas = colunas;
        linhas.add(linha);
        if (notificar) {
            fireTableRowsInserted(linhas.size() - 1, linhas.size() - 1);
        }
        return linha;
    }

    public Row getRow(int indice) {
        return linhas.get(indice);
    }

    public int getRowIndex(Row linha) {
        return linhas.indexOf(linha);
    }

    public void removeRow(int indice) {
        linhas.remove(indice);
        fireTableRowsDeleted(indice, indice);
    }

    public void clearRows() {
        clearRows(true);
    }

    /** Remove todas as linhas; avisa a tabela somente se {@code notificar}. */
    public void clearRows(boolean notificar) {
        linhas.clear();
        if (notificar) {
            fireTableDataChanged();
        }
    }

    public boolean isEmpty() {
        return linhas.isEmpty();
    }

    public Cell getCellAt(int linha, int coluna) {
        return linhas.get(linha).getCell(coluna);
    }

    @Override
    public int getRowCount() {
        return linhas.size();
    }

    @Override
    public int getColumnCount() {
        return colunas.size();
    }

    @Override
    public String getColumnName(int coluna) {
        return colunas.get(coluna).getColumn();
    }

    @Override
    public Object getValueAt(int linha, int coluna) {
        return linha < linhas.size() ? getCellAt(linha, coluna).getData() : null;
    }

    @Override
    public boolean isCellEditable(int linha, int coluna) {
        return getCellAt(linha, coluna).isEditable();
    }

    @Override
    public void setValueAt(Object valor, int linha, int coluna) {
        getCellAt(linha, coluna).setData(valor == null ? null : valor.toString());
        fireTableCellUpdated(linha, coluna);
    }

    /**
     * Coluna: título, alinhamento (SwingConstants.LEFT/CENTER/RIGHT) e tipo de dado (java.sql.Types).
     */
    public static class Column {

        private String column;
        private int align;
        private int dataType;

        public void setColumn(String column) {
            this.column = column;
        }

        String getColumn() {
            return column;
        }

        public void setAlign(int align) {
            this.align = align;
        }

        int getAlign() {
            return align;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        int getDataType() {
            return dataType;
        }
    }

    /**
     * Linha: as células e as cores com que é desenhada (null = cores da tabela).
     */
    public static class Row {

        private final Cell[] celulas;
        private Color background;
        private Color foreground;
        /** Colunas do modelo dono da linha; null numa linha avulsa (cópia). */
        private List<Column> colunas;

        public Row(int quantidadeCelulas) {
            celulas = new Cell[quantidadeCelulas];
            for (int i = 0; i < quantidadeCelulas; i++) {
                celulas[i] = new Cell();
            }
        }

        public Cell getCell(int indice) {
            return celulas[indice];
        }

        public int getCellCount() {
            return celulas.length;
        }

        public void setCellData(int indice, Object valor) {
            celulas[indice].setData(valor == null ? null : valor.toString());
        }

        /**
         * Números: nas colunas de tipo FLOAT, DOUBLE, REAL ou DECIMAL com duas casas no formato
         * brasileiro (1.234,56); nas demais, inteiros sem casas decimais (placa, empenho...).
         */
        public void setCellData(int indice, double valor) {
            int tipo = colunas == null ? Types.VARCHAR : colunas.get(indice).getDataType();
            String texto;
            if (tipo == Types.FLOAT || tipo == Types.DOUBLE || tipo == Types.REAL || tipo == Types.DECIMAL) {
                texto = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(valor);
            } else if (valor == Math.rint(valor)) {
                texto = String.valueOf((long) valor);
            } else {
                texto = String.valueOf(valor);
            }
            celulas[indice].setData(texto);
        }

        public void setRowBackground(Color cor) {
            background = cor;
        }

        Color getRowBackground() {
            return background;
        }

        public void setRowForeground(Color cor) {
            foreground = cor;
        }

        Color getRowForeground() {
            return foreground;
        }

        public void setRowEditable(boolean editavel) {
            for (Cell celula : celulas) {
                celula.setEditable(editavel);
            }
        }
    }

    /**
     * Célula: o texto exibido e se pode ser editada na tabela.
     */
    public static class Cell {

        private String data;
        private boolean editable;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        boolean isEditable() {
            return editable;
        }
    }

    /**
     * Filtro de exibição: recebe o valor de cada célula e devolve o valor a exibir.
     */
    public interface ExternalFilter {

        Object filter(EddyTableModel modelo, Object valor, int linha, int coluna);
    }
}
