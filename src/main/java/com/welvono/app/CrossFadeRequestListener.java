/*
 * Glide transition that fades from whatever the target ImageView currently shows to the newly
 * loaded drawable, using a two-layer TransitionDrawable started for durationMs milliseconds.
 */
package com.welvono.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CrossFadeRequestListener implements Transition<Object> {
    public final int durationMs;
    public final boolean crossFade;

    public CrossFadeRequestListener(int durationMs, boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public final boolean transition(Object resource, Transition.ViewAdapter target) {
        Drawable current = (Drawable) resource;
        // The casts require an ImageViewTarget wrapping an ImageView and a Drawable resource; any
        // other type throws ClassCastException.
        ViewTarget<?, ?> viewTarget = (ImageViewTarget<?>) target;
        Drawable from = ((ImageView) viewTarget.getView()).getDrawable();
        // With no current image, the fade starts from a transparent layer instead.
        if (from == null) {
            from = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {from, current});
        // When false, the old layer stays fully drawn beneath the new one while the new one fades
        // in.
        drawable.setCrossFadeEnabled(crossFade);
        drawable.startTransition(durationMs);
        ((ImageView) viewTarget.getView()).setImageDrawable(drawable);
        // Returning true tells Glide that the transition has already set the drawable, so Glide
        // does not set the resource again.
        return true;
    }

}
