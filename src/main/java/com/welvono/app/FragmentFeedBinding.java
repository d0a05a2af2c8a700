package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for the feed screen's views. getRoot returns the ConstraintLayout passed first to the
 * constructor.
 */
public final class FragmentFeedBinding implements BindingRoot {
    @NonNull
    public final Group header;
    @NonNull
    public final View divider;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView emptyText;

    /**
     * Arguments follow a different order from the fields. divider is a plain View, so passing a
     * wrong view there still compiles.
     */
    public FragmentFeedBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView) {
        this.root = constraintLayout;
        this.header = group;
        this.divider = view;
        this.recyclerView = recyclerView;
        this.progressIndicator = circularProgressIndicator;
        this.refreshLayout = swipeRefreshLayout;
        this.emptyText = textView;
    }

    @Override // com.welvono.app.BindingRoot
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
