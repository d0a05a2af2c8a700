/*
 * Walks a ViewGroup's children by index and can remove the child it last returned.
 */
package com.welvono.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class ViewGroupIterator implements Iterator<View>, kotlin.jvm.internal.markers.KMutableIterator {

    public int index;
    public final ViewGroup group;

    public ViewGroupIterator(ViewGroup viewGroup) {
        this.group = viewGroup;
    }

    @Override
    public final boolean hasNext() {
        // The child count is read on each call, so children added or removed in the meantime are
        // seen.
        return this.index < this.group.getChildCount();
    }

    @Override
    public final View next() {
        ViewGroup viewGroup = this.group;
        int i = this.index;
        this.index = i + 1;
        View childAt = viewGroup.getChildAt(i);
        if (childAt != null) {
            return childAt;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final void remove() {
        ViewGroup viewGroup = this.group;
        // Stepping the index back first means the child last returned is the one removed. For
        // example, after next returns child 2 the index is 3; remove then drops child 2, and the
        // next call returns what was child 3.
        int i = this.index - 1;
        this.index = i;
        viewGroup.removeViewAt(i);
    }
}
