/*
 * View-binding holder for a screen with a swipe-to-refresh RecyclerView, a loading view with a
 * circular progress indicator, and an empty state made of a Group and its message text. The
 * constructor stores all seven views once in public final fields. getRoot returns the
 * ConstraintLayout that contains them, which the owner attaches as its content view.
 */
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
 * Binding for fragment_activity, the notifications screen.
 */
public final class FragmentFeedBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so toggling
     * this one field shows or hides the whole empty state together.
     */
    @NonNull
    public final Group emptyViewGroup;
    @NonNull
    public final View loadingView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    /**
     * The pull-to-refresh spinner belongs to this layout and is separate from progressIndicator,
     * so the two loading indicators are shown and hidden on their own.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView emptyText;

    public FragmentFeedBinding(@NonNull ConstraintLayout root, @NonNull Group emptyViewGroup, @NonNull View loadingView,
                               @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator progressIndicator,
                               @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView emptyText) {
        this.root = root;
        this.emptyViewGroup = emptyViewGroup;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.progressIndicator = progressIndicator;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
