/*
 * Back-press handler for the login screen that sends the Cancel action to the fragment's view
 * model.
 */
package com.welvono.features.auth.presentation.login;

import androidx.activity.OnBackPressedCallback;
import com.welvono.features.auth.presentation.login.LoginViewModel.LoginAction;

public final class LoginBackCallback extends OnBackPressedCallback {
    public final LoginFragment fragment;

    public LoginBackCallback(LoginFragment fragment) {
        // Created enabled, so it handles back presses from the start.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.getViewModel().doAction(LoginAction.Cancel.INSTANCE);
    }
}
