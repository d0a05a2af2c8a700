/*
 * View binding whose root is a single Space; bind casts the given view to Space, and getRoot
 * returns it.
 */
package com.welvono.app;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;

public final class SpaceViewBinding implements BindingRoot {
    @NonNull
    public final Space rootView;

    public SpaceViewBinding(@NonNull Space rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SpaceViewBinding bind(@NonNull View rootView) {
        // A view that is not a Space throws ClassCastException.
        return new SpaceViewBinding((Space) rootView);
    }
}
