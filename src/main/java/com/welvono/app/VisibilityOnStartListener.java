/*
 * Animation listener that makes its container VISIBLE when the animation starts. End and repeat
 * events do nothing.
 */
package com.welvono.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class VisibilityOnStartListener implements Animation.AnimationListener {
    public final ViewGroup container;

    public VisibilityOnStartListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // Showing the container at start rather than end keeps it on screen for the whole
        // animation. Ending or repeating leaves its visibility as it is.
        this.container.setVisibility(View.VISIBLE);
    }
}
