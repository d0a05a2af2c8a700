/*
 * Static helper that returns the drawable a CompoundButton currently uses for its button, by
 * calling getButtonDrawable on it directly.
 */
package com.welvono.app;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }
}
