package com.welvono.app;

import android.view.animation.Interpolator;

public final class EasingInterpolator implements Interpolator {
    public final EasingCurve easing;

    public EasingInterpolator(EasingCurve easingCurve) {
        this.easing = easingCurve;
    }

    @Override
    public final float getInterpolation(float f) {
        // Narrows the curve's double result to float.
        return (float) this.easing.get(f);
    }
}
