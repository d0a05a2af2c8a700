/*
 * View binding that holds a ConstraintLayout root with a RecyclerView and a title TextView.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding2 implements BindingRoot {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleView;

    public RecyclerLayoutBinding2(@NonNull final ConstraintLayout rootView0, @NonNull final RecyclerView recyclerView0, @NonNull final TextView titleView0) {
        this.rootView = rootView0;
        this.recyclerView = recyclerView0;
        this.titleView = titleView0;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the root that was passed to the constructor, so the whole layout is reachable
        // from it.
        return rootView;
    }
}
