/*
 * Gives a Transition a fixed epicenter. The same Rect object is returned every time, so later
 * changes to that Rect are seen.
 */
package com.welvono.app;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final Rect epicenterRect;

    public EpicenterRectCallback(Rect rect) {
        super();
        this.epicenterRect = rect;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        return this.epicenterRect;
    }
}
