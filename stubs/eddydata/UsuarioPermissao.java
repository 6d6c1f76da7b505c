// Replacement for the outside library class eddydata.UsuarioPermissao (not available): own code, written from its callers.
package eddydata;

import componente.Acesso;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Permission structure of a window, built from the component names (setName) of its menu:
 * every named menu item is a permission item. Components of the window body that carry the same
 * name as a menu item (the link labels) belong to that item too. For a user whose profile lacks an
 * item, aplicarPermissoes disables the item's menu items and body components; menus themselves
 * stay enabled, their items carry the permissions.
 */
public class UsuarioPermissao {

    /** One permission item: its name, the menu text and the components it enables. */
    public static class Item {

        private final String nome;
        private final String descricao;
        private final List<Component> componentes = new ArrayList<Component>();

        Item(String nome, String descricao) {
            this.nome = nome;
            this.descricao = descricao;
        }

        public String getNome() {
            return nome;
        }

        public String getDescricao() {
            return descricao;
        }

        @Override
        public String toString() {
            return descricao;
        }
    }

    private final Map<String, Item> itens = new LinkedHashMap<String, Item>();
    private final DefaultMutableTreeNode raiz = new DefaultMutableTreeNode("Menu");
    private FontePermissaoPadrao fontePermissao;

    /**
     * The caller passes false as the first argument; nothing here depends on it.
     */
    public UsuarioPermissao(boolean opcao, Acesso acesso) {
    }

    public void setFontePermissao(FontePermissaoPadrao fontePermissao) {
        this.fontePermissao = fontePermissao;
    }

    /**
     * Reads the menu tree: one node per named menu or menu item, in menu order.
     */
    public void criarEstrutura(JMenuBar menu) {
        for (int i = 0; i < menu.getMenuCount(); i++) {
            adicionar(raiz, menu.getMenu(i));
        }
    }

    private void adicionar(DefaultMutableTreeNode pai, JMenuItem menuItem) {
        DefaultMutableTreeNode no = pai;
        String nome = menuItem.getName();
        if (nome != null) {
            Item item = itens.get(nome);
            if (item == null) {
                item = new Item(nome, menuItem.getText());
                itens.put(nome, item);
                no = new DefaultMutableTreeNode(item);
                pai.add(no);
            }
            item.componentes.add(menuItem);
        }
        if (menuItem instanceof JMenu) {
            for (Component c : ((JMenu) menuItem).getMenuComponents()) {
                if (c instanceof JMenuItem) {
                    adicionar(no, (JMenuItem) c);
                }
            }
        }
    }

    /**
     * Adds the components of the window body whose name is an item of the structure.
     */
    public void aplicarEstruturaComponentes(comum.modelo.FrmPrincipal frame) {
        adicionarComponentes(frame.getContentPane());
    }

    private void adicionarComponentes(Container container) {
        for (Component c : container.getComponents()) {
            Item item = c.getName() == null ? null : itens.get(c.getName());
            if (item != null) {
                item.componentes.add(c);
            }
            if (c instanceof Container) {
                adicionarComponentes((Container) c);
            }
        }
    }

    /**
     * Disables the components of every item that the profile lacks. A body component that is not a
     * button also loses its mouse listeners, because a disabled label still gets mouse clicks.
     */
    public void aplicarPermissoes() {
        for (Item item : itens.values()) {
            if (fontePermissao.isPermitido(item.nome)) {
                continue;
            }
            for (Component c : item.componentes) {
                if (c instanceof JMenu) {
                    continue;
                }
                c.setEnabled(false);
                if (!(c instanceof AbstractButton)) {
                    for (MouseListener l : c.getMouseListeners()) {
                        c.removeMouseListener(l);
                    }
                }
            }
        }
    }

    /**
     * The permission tree (a DefaultMutableTreeNode): the user object of each node below the root
     * is an {@link Item}, whose getNome() is the name kept in USUARIO_PERFIL_PERMISSAO.ITEM.
     */
    public Object getPermissao() {
        return raiz;
    }
}
