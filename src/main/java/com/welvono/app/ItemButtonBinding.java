/*
 * View-binding holder for a layout made of one MaterialButton inside a LinearLayout; getRoot
 * returns the LinearLayout.
 */
package com.welvono.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class ItemButtonBinding implements BindingRoot {
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final LinearLayout root;

    /**
     * Both views are stored as given, with the LinearLayout as root and the button as its only
     * bound child.
     */
    public ItemButtonBinding(@NonNull LinearLayout linearLayout, @NonNull MaterialButton materialButton) {
        this.root = linearLayout;
        this.button = materialButton;
    }

    @Override // com.welvono.app.BindingRoot
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
