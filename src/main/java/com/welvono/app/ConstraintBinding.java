/*
 * Holds the views of a binding whose root is a ConstraintLayout and which has one MaterialButton.
 * Both are final and set once in the constructor, and getRoot returns the root layout as a View to
 * meet BindingRoot.
 */
package com.welvono.app;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ConstraintBinding implements BindingRoot {
    @androidx.annotation.NonNull
    public final MaterialButton button;
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    public ConstraintBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
                             @androidx.annotation.NonNull MaterialButton button) {
        this.rootLayout = rootLayout;
        this.button = button;
    }

    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootLayout;
    }


}
