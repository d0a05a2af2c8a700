/*
 * Holds the views of a layout whose root LinearLayout contains a DotsIndicator, and returns that
 * LinearLayout from BindingRoot.getRoot.
 */
package com.welvono.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welvono.platform.uikit.DotsIndicator;

public final class IndicatorBinding implements BindingRoot {
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final LinearLayout rootLayout;

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    public IndicatorBinding(@NonNull LinearLayout linearLayout, @NonNull DotsIndicator dotsIndicator) {
        this.rootLayout = linearLayout;
        this.dotsIndicator = dotsIndicator;
    }
}
