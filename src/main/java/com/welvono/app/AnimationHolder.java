/*
 * Holds an Animator or a view Animation; each constructor leaves the other field null, so at most
 * one of the two is non-null.
 */
package com.welvono.app;

import android.animation.Animator;
import android.view.animation.Animation;

public final class AnimationHolder {
    public final Animator animator;
    public final Animation animation;

    public AnimationHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    public AnimationHolder(Animation animation) {
        this.animator = null;
        this.animation = animation;
    }


}
