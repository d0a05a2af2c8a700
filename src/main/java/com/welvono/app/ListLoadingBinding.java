/*
 * Holds the views of a ConstraintLayout screen as fields: an overlay View, an image, a title, a
 * RecyclerView list and a circular progress indicator. getRoot returns the root.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListLoadingBinding implements BindingRoot {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final CircularProgressIndicator progressView;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    /**
     * The root is the fourth argument, not the first, and the argument order differs from the
     * field order, so callers must follow this parameter list exactly.
     */
    public ListLoadingBinding(@NonNull View overlayView, @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull ConstraintLayout root, @NonNull RecyclerView listView, @NonNull CircularProgressIndicator progressView) {
        this.root = root;
        this.overlayView = overlayView;
        this.progressView = progressView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.listView = listView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
