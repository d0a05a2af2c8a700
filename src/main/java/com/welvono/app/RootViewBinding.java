/*
 * Wraps an already inflated view as a BindingRoot with no child view references; getRoot returns
 * the same view that was passed in.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

public final class RootViewBinding implements BindingRoot {
    @NonNull
    public final View rootView;

    public RootViewBinding(@NonNull View view) {
        this.rootView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
