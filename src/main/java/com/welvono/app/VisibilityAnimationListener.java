/*
 * Shows a container while an animation runs and hides it when the animation ends.
 */
package com.welvono.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final ViewGroup container;

    public VisibilityAnimationListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the container but keeps its layout space, unlike GONE.
        this.container.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
