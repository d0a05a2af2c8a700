/*
 * Sets a view's tooltip text through View.setTooltipText, which exists from API 26.
 */
package com.welvono.app;

import android.view.View;

public final class TooltipUtils {

    public static void setTooltip(View view, CharSequence charSequence) {
        view.setTooltipText(charSequence);
    }
}
