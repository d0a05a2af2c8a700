/*
 * RecyclerView holder that wraps a FrameLayout and adds no binding logic. It also exposes
 * VIEW_TYPE_PLACEHOLDER, a constant 0.
 */
package com.welvono.app;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_PLACEHOLDER = 0;

    public PlaceholderViewHolder(@NonNull FrameLayout layout) {
        super(layout);
    }
}
