/*
 * Groups a root frame layout with a recycler view, a nested placeholder binding, a title text view
 * and a circular progress indicator. All of them are fixed once by the constructor. getRoot
 * returns only the frame layout, which is the view callers attach for the whole binding.
 */
package com.welvono.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListLoadingBinding2 implements BindingRoot {
    @NonNull
    public final FrameLayout rootLayout;

    public final @NonNull RecyclerView recyclerView;

    /**
     * The placeholder is a nested binding rather than a view, so its own root is separate from the
     * root that getRoot returns.
     */
    public final @NonNull InputLayoutBinding placeholder;

    public final @NonNull TextView titleView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    public ListLoadingBinding2(@NonNull FrameLayout rootLayout2,
                                @NonNull RecyclerView _recyclerView, @NonNull InputLayoutBinding _placeholder,
                                @NonNull TextView _titleView,
                                @NonNull CircularProgressIndicator _progressIndicator) {
        this.rootLayout = rootLayout2;
        this.recyclerView = _recyclerView;
        this.placeholder = _placeholder;
        this.titleView = _titleView;
        this.progressIndicator = _progressIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
