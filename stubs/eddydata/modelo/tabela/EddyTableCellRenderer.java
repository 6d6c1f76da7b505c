// Replacement for the outside library class eddydata.modelo.tabela.EddyTableCellRenderer (not available): own code, written from its callers.
package eddydata.modelo.tabela;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Desenha as células de um {@link EddyTableModel}: alinhamento da coluna e cores da linha.
 */
public class EddyTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        EddyTableModel modelo = (EddyTableModel) table.getModel();
        EddyTableModel.Row linha = modelo.getRow(table.convertRowIndexToModel(row));
        // cores nulas fazem o DefaultTableCellRenderer usar as cores da tabela
        setForeground(linha.getRowForeground());
        setBackground(linha.getRowBackground());
        setHorizontalAlignment(modelo.getColuna(table.convertColumnIndexToModel(column)).getAlign());
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
