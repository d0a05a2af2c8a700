/*
 * Turns the float keyframes kept by the base class into a Lottie FloatKeyframeAnimation, building
 * a new animation over the same list on every createKeyframes call.
 */
package com.welvono.app;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import java.util.ArrayList;
import java.util.List;

public final class FloatKeyframeProvider extends KeyframeProviderBase {
    public FloatKeyframeProvider(ArrayList keyframes) {
        super(keyframes);
    }

    @Override
    public final BaseKeyframeAnimation<Float, Float> createKeyframes() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
