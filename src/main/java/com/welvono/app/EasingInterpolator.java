/*
 * Adapts a ConstraintLayout Easing curve to Android's Interpolator by evaluating the curve at each
 * input fraction and narrowing the double result to float.
 */
package com.welvono.app;

import androidx.constraintlayout.core.motion.utils.Easing;
import android.view.animation.Interpolator;

public final class EasingInterpolator implements Interpolator {
    public final Easing easing;

    public EasingInterpolator(Easing easingCurve) {
        this.easing = easingCurve;
    }

    @Override
    public final float getInterpolation(float f) {
        return (float) this.easing.get(f);
    }
}
