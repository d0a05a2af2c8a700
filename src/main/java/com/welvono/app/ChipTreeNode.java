package com.welvono.app;

/**
 * A node in a chip tree that can add, move, remove and query items.
 */
public interface ChipTreeNode {
    void addItem(ChipItem item);

    boolean isLeaf();

    boolean isSelected(ChipItem item);

    void moveItem(ChipItem item);

    boolean containsItem(ChipItem item);
    boolean removeItem(ChipItem item);
    ChipTreeNode getRoot();
}
