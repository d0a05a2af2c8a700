/*
 * Animation that, on every frame, calls g on its SwipeRefreshLayout with one minus the
 * interpolated progress.
 */
package com.welvono.app;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshAnimation(final SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void applyTransformation(final float n, final Transformation transformation) {
        // Progress n runs from 0 to 1, so the argument runs from 1 down to 0. For example, n =
        // 0.25 passes 0.75.
        this.refreshLayout.g(1.0f - n);
    }
}
