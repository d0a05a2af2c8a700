package com.welvono.app;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import java.util.List;

/**
 * Keyframes parsed for one animatable property, and the animation built over them (Lottie's
 * BaseAnimatableValue, which is package-private in com.airbnb.lottie.model.animatable).
 */
public abstract class KeyframeProviderBase {
    public final List keyframes;

    public KeyframeProviderBase(List keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseKeyframeAnimation createKeyframes();
}
