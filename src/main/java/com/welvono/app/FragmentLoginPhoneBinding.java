/*
 * Holds the phone login screen's views: two buttons, a consent checkbox, a title, the input field
 * with its layout, a progress indicator and a scroll view. Only a public constructor is given, so
 * the caller finds the views and passes them in.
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

/**
 * Views of the phone login screen (fragment_login_phone); getRoot returns the scroll view.
 */
public final class FragmentLoginPhoneBinding implements BindingRoot {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialCheckBox agreeCheckBox;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final TextInputEditText inputEditText;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    /**
     * Typed like root but passed as a separate argument; the constructor stores both as given.
     */
    @NonNull
    public final NestedScrollView rootScrollView;

    /**
     * Stores each view unchanged; the NonNull marks are lint hints and do not reject null at
     * runtime.
     */
    public FragmentLoginPhoneBinding(@NonNull NestedScrollView root, @NonNull MaterialButton primaryButton,
            @NonNull MaterialCheckBox agreeCheckBox, @NonNull TextView titleText,
            @NonNull MaterialButton secondaryButton, @NonNull TextInputEditText inputEditText,
            @NonNull TextInputLayout inputLayout, @NonNull CircularProgressIndicator progressIndicator,
            @NonNull NestedScrollView rootScrollView) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.agreeCheckBox = agreeCheckBox;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.inputEditText = inputEditText;
        this.inputLayout = inputLayout;
        this.progressIndicator = progressIndicator;
        this.rootScrollView = rootScrollView;
    }

    /**
     * Returns root, not rootScrollView.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
