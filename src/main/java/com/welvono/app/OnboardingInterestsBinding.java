/*
 * Holds the interests step's root layout, its button, the petal selector and the
 * continue-suggestion text, and getRoot returns the root.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvono.platform.uikit.PetalSelector;
import com.google.android.material.button.MaterialButton;

/**
 * Views of the interests onboarding step (fragment_onboarding_interests).
 */
public final class OnboardingInterestsBinding implements BindingRoot {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final PetalSelector selector;
    @NonNull
    public final TextView continueSuggest;

    /**
     * The constructor only stores the views it is given and looks nothing up. The caller must pass
     * non-null views taken from the inflated layout.
     */
    public OnboardingInterestsBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
            @NonNull PetalSelector selector, @NonNull TextView continueSuggest) {
        this.root = root;
        this.button = button;
        this.selector = selector;
        this.continueSuggest = continueSuggest;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
