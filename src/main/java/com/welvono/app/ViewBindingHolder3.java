/*
 * A BindingRoot that holds only a root view, returned by getRoot, and no references to child
 * views.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewBindingHolder3 implements BindingRoot {
    @NonNull
    public final View rootView;

    public ViewBindingHolder3(@NonNull View rootView) {
        this.rootView = rootView;
    }    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
