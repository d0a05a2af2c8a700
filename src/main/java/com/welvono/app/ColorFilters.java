/*
 * Wraps a color and a BlendMode, passed as Object and cast, in an Android BlendModeColorFilter.
 */
package com.welvono.app;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

public final class ColorFilters {
    public static ColorFilter blendModeColorFilter(int color, Object blendMode) {
        return new BlendModeColorFilter(color, (BlendMode) blendMode);
    }
}
