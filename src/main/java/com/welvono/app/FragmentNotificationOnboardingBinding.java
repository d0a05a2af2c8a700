/*
 * Holds the two views of the notification onboarding layout, its root and the continue button, in
 * final fields set once by the constructor; nothing is looked up here, and getRoot hands back the
 * root.
 */
package com.welvono.app;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the notification-permission onboarding step (fragment_notification_onboarding).
 */
public final class FragmentNotificationOnboardingBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton continueButton;

    public FragmentNotificationOnboardingBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton continueButton) {
        this.root = root;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
