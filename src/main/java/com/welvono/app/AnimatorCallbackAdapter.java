/*
 * Forwards platform Animator start, cancel and end events to a ViewAnimationListener. Only cancel
 * passes along the stored target view; start and end reach the listener without arguments. Repeat
 * events fall to AnimatorListenerAdapter's empty default.
 */
package com.welvono.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter
{
    public final ViewAnimationListener listener;
    public final View target;
    public AnimatorCallbackAdapter(ViewAnimationListener listener, View target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.onAnimationStart();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel(this.target);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd();
    }
}
