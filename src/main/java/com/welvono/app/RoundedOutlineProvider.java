/*
 * Gives a view a rounded-rectangle outline that matches the button's current width and height and
 * uses the button's round value as the corner radius. These values are read again on every
 * getOutline call.
 */
package com.welvono.app;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final ImageFilterButton button;

    public RoundedOutlineProvider(ImageFilterButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, button.getWidth(),
                             button.getHeight(), button.getRound());
    }
}
