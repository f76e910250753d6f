/*
 * Mutable holder that pairs a tree item with selected and visible flags. The no-argument
 * constructor leaves both flags false and the item null, while the other constructor sets all
 * three at once. Each setter changes one field independently of the others.
 */
package com.fenridor.imap.overlay;

import com.fenridor.imap.geodata.TreeItem;

/**
 * 选择状态
 */
public class SelectionState {
    private boolean selected = false;
    private boolean visible = false;
    private TreeItem item;

    public SelectionState() {

    }

    public SelectionState(boolean selected, boolean visible, TreeItem item) {
        this.selected = selected;
        this.visible = visible;
        this.item = item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public TreeItem getItem() {
        return item;
    }

    public void setItem(TreeItem item) {
        this.item = item;
    }
}
