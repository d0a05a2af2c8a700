/*
 * Holds typed, non-null references to the views of one form screen, so callers reach each view
 * without lookups. The object only stores what its constructor receives. getRoot exposes the outer
 * scroll view as the BindingRoot view.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ContentFormBinding implements BindingRoot {
    @NonNull
    public final MaterialCheckBox agreeCheckBox;
    @NonNull
    public final NestedScrollView contentScrollView;
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final NestedScrollView rootScrollView;
    @NonNull
    public final TextView titleText;

    /**
     * Arguments come in a different order from the field declarations. The two NestedScrollView
     * parameters share a type, and so do the two MaterialButton parameters, so swapped arguments
     * still compile and only show up as the wrong view at runtime.
     */
    public ContentFormBinding(@NonNull NestedScrollView rootScrollView, @NonNull MaterialButton primaryButton, @NonNull MaterialCheckBox agreeCheckBox,
                              @NonNull TextView titleText, @NonNull MaterialButton secondaryButton, @NonNull TextInputEditText inputEditText,
                              @NonNull TextInputLayout inputLayout, @NonNull CircularProgressIndicator progressIndicator,
                              @NonNull NestedScrollView contentScrollView) {
        this.rootScrollView = rootScrollView;
        this.primaryButton = primaryButton;
        this.agreeCheckBox = agreeCheckBox;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.progressIndicator = progressIndicator;
        this.contentScrollView = contentScrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns rootScrollView, not contentScrollView. Because both have the same type,
        // whichever view the caller passed first is the one treated as the root.
        return rootScrollView;
    }
}
