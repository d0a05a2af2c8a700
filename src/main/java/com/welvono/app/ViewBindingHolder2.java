/*
 * View binding that holds a root view and a StrokedTextView title, both supplied by the caller,
 * and exposes the root through getRoot.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

import uikit.StrokedTextView;

final public class ViewBindingHolder2 implements BindingRoot {
    @NonNull
    public final StrokedTextView titleView;
    @NonNull
    public final View rootView;

    public ViewBindingHolder2(@NonNull final View rootView, @NonNull final StrokedTextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
