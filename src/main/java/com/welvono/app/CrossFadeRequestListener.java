package com.welvono.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public final class CrossFadeRequestListener implements om3 {
    public final int durationMs;
    public final boolean crossFade;

    public CrossFadeRequestListener(int durationMs, boolean crossFade) {
        this.durationMs = durationMs;
        this.crossFade = crossFade;
    }

    @Override
    public final boolean a(Object resource, om3.a target) {
        Drawable current = (Drawable) resource;
        zy3 viewTarget = (n81) target;
        Drawable from = ((ImageView) viewTarget.a).getDrawable();
        // TransitionDrawable needs two layers, so an empty view fades in from transparent.
        if (from == null) {
            from = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[] {from, current});
        // When false, the first layer stays fully drawn while the second fades in over it.
        drawable.setCrossFadeEnabled(crossFade);
        drawable.startTransition(durationMs);
        ((ImageView) viewTarget.a).setImageDrawable(drawable);
        return true;
    }

}
