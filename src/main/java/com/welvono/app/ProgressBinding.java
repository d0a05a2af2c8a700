/*
 * Wraps an inflated footer view as its binding: bind() looks up nothing and checks nothing, so
 * whatever view it is given becomes the root that getRoot() returns.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;

/** Binding for topical_footer_progress_item, whose whole layout is a progress bar. */
public final class ProgressBinding implements BindingRoot {
    @NonNull
    public final View rootView;

    private ProgressBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        return new ProgressBinding(rootView);
    }
}
