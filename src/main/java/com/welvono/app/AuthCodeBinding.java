/*
 * Holds the views of the SMS code screen as final fields that the constructor sets once. The
 * screen reads them directly: codeEditText and codeInputLayout for the code, nextBtn and backBtn
 * for moving on or back, progressBar while a request runs, and stateText for the resend timer.
 * getRoot returns the scroll view root as a plain View.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.welvono.platform.uikit.AutofillTextInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the SMS code screen (fragment_authorization_code); stateText shows the resend timer.
 */
public final class AuthCodeBinding implements BindingRoot {
    @NonNull
    public final NestedScrollView root;
    @NonNull
    public final MaterialButton backBtn;
    @NonNull
    public final AutofillTextInputEditText codeEditText;
    @NonNull
    public final TextInputLayout codeInputLayout;
    @NonNull
    public final MaterialButton nextBtn;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final TextView stateText;

    public AuthCodeBinding(@NonNull NestedScrollView root, @NonNull MaterialButton backBtn,
            @NonNull AutofillTextInputEditText codeEditText, @NonNull TextInputLayout codeInputLayout,
            @NonNull MaterialButton nextBtn, @NonNull CircularProgressIndicator progressBar,
            @NonNull TextView stateText) {
        this.root = root;
        this.backBtn = backBtn;
        this.codeEditText = codeEditText;
        this.codeInputLayout = codeInputLayout;
        this.nextBtn = nextBtn;
        this.progressBar = progressBar;
        this.stateText = stateText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
