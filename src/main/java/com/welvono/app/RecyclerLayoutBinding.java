/*
 * View binding that holds a ConstraintLayout root together with an ImageView and a RecyclerView.
 * getRoot returns the ConstraintLayout, letting callers treat the whole layout as one View.
 */
package com.welvono.app;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView fanIcon;
    @NonNull
    public final RecyclerView fanIconTrack;

    /**
     * The views are annotated as non-null, but the constructor stores them without any check.
     */
    public RecyclerLayoutBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView fanIcon, @NonNull final RecyclerView fanIconTrack) {
        this.rootView = rootView;
        this.fanIcon = fanIcon;
        this.fanIconTrack = fanIconTrack;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
