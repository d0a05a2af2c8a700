/*
 * Kotlin function reference bound to a RecyclerView: invoke takes a boxed position and returns
 * findViewHolderForAdapterPosition for it, which is null when no holder is laid out there.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderLookup extends FunctionReference
        implements Function1 {
    public ViewHolderLookup(RecyclerView recyclerView) {
        super(1, recyclerView, RecyclerView.class, "findViewHolderForAdapterPosition",
                "findViewHolderForAdapterPosition(I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", 0);
    }

    @Override
    public final Object invoke(Object o) {
        // Any Number is accepted; intValue truncates a fractional value.
        int i = ((Number) o).intValue();
        return ((RecyclerView) this.receiver).findViewHolderForAdapterPosition(i);
    }
}
