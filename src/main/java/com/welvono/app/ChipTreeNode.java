/*
 * Contract for a tree node that holds TopicalWidgetEntity items, with add, move and remove
 * operations, membership and selection checks, a leaf test and access to the root node.
 */
package com.welvono.app;

public interface ChipTreeNode {
    void addItem(TopicalWidgetEntity item);

    boolean isLeaf();

    boolean isSelected(TopicalWidgetEntity item);

    void moveItem(TopicalWidgetEntity item);

    boolean containsItem(TopicalWidgetEntity item);
    boolean removeItem(TopicalWidgetEntity item);
    ChipTreeNode getRoot();
}
