/*
 * Holds the three views of one often-searched suggestion row, so an adapter can set the icon and
 * query text without looking them up. getRoot returns the row's ConstraintLayout for the list to
 * place.
 */
package com.welvono.app;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A row of the often-searched suggestions (item_discover_often_search): an icon and the query. */
public final class FeedItemBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView text;

    public FeedItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
