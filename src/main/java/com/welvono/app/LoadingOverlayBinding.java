/*
 * Holds the views of a ConstraintLayout layout as fields: title and subtitle text, two
 * LottieAnimationView animations and a divider View. getRoot returns the root.
 */
package com.welvono.app;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingOverlayBinding implements BindingRoot {

    @NonNull
    public final View divider;

    @NonNull
    public final LottieAnimationView endAnimation;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView startAnimation;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * The parameter order is root, title, start animation, end animation, divider, subtitle. Both
     * animations share one type, so swapping them still compiles.
     */
    public LoadingOverlayBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView, @NonNull LottieAnimationView startAnimation, @NonNull LottieAnimationView endAnimation, @NonNull View divider, @NonNull TextView subtitleView) {
        this.root = root;
        this.titleView = titleView;
        this.startAnimation = startAnimation;
        this.endAnimation = endAnimation;
        this.divider = divider;
        this.subtitleView = subtitleView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
