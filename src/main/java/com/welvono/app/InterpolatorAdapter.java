/*
 * Lets an Easing serve as an Android Interpolator. The float input is widened to double, eased by
 * easing.get, and narrowed back to float.
 */
package com.welvono.app;

import androidx.constraintlayout.core.motion.utils.Easing;
import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {

    public final Easing easing;

    public InterpolatorAdapter(Easing easing) {
        this.easing = easing;
    }

    @Override
    public final float getInterpolation(float input) {
        return (float) easing.get(input);
    }
}
