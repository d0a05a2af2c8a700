/*
 * Holds the views of the topical tab's layout as public fields: the progress indicator, the
 * section list and its pull-to-refresh wrapper. The constructor only stores the views it is given;
 * nothing here finds or inflates them.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** Binding for fragment_topical, the topical tab: its progress bar and the refreshable section list. */
public final class TopicalBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final RecyclerView topicalRecyclerView;
    @NonNull
    public final SwipeRefreshLayout topicalRefresh;

    public TopicalBinding(@NonNull ConstraintLayout root, @NonNull CircularProgressIndicator progressBar,
                          @NonNull RecyclerView topicalRecyclerView, @NonNull SwipeRefreshLayout topicalRefresh) {
        this.root = root;
        this.progressBar = progressBar;
        this.topicalRecyclerView = topicalRecyclerView;
        this.topicalRefresh = topicalRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed in as the top of the view tree, not the refresh
        // layout or the list.
        return root;
    }
}
