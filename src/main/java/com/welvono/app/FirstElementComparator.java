package com.welvono.app;

import java.util.Comparator;

/** Compares two integer arrays by their first element. */
public final class FirstElementComparator implements Comparator<int[]> {
    @Override
    public int compare(int[] o1, int[] o2) {
        // Each array needs at least one element. The result sorts arrays by that element, smallest
        // first.
        return Integer.compare(o1[0], o2[0]);
    }
}
