// Replacement for the outside library class componente.EddyListModel (not available): own code, written from its callers.
package componente;

import javax.swing.DefaultListModel;

/** List of the texts that eddydata.modelo.janela.DlgLista offers for choice. */
public class EddyListModel extends DefaultListModel<String> {
}
