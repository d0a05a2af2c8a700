/*
 * Value holder whose equality and hash code delegate to the wrapped platform cutout, which may be
 * null. Api28Impl gathers the direct DisplayCutout calls into one nested class.
 */
package com.welvono.app;

import android.graphics.Rect;
import android.view.DisplayCutout;

import androidx.annotation.NonNull;

import java.util.List;

/** Wrapper for {@link DisplayCutout}. */
public final class DisplayCutoutCompat {

    public final DisplayCutout displayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DisplayCutoutCompat that = (DisplayCutoutCompat) o;
        // Null-safe comparison: two wrappers that both hold a null cutout compare equal.
        return androidx.core.util.ObjectsCompat.equals(displayCutout, that.displayCutout);
    }

    @Override
    public int hashCode() {
        // Null maps to 0, which keeps hashCode consistent with equals treating two null cutouts as
        // equal.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // Output has the form DisplayCutoutCompat{...}, with the cutout's own string inside the
        // braces.
        return Strings2.newBuilderWith("DisplayCutoutCompat{")
                .append(displayCutout)
                .append("}")
                .toString();
    }

    public static final class Api28Impl {
        /**
         * Each method forwards one call to DisplayCutout; this constructor takes the safe insets
         * and the list of bounding rectangles.
         */
        public static DisplayCutout create(Rect safeInsets, List<Rect> boundingRect) {
            return new DisplayCutout(safeInsets, boundingRect);
        }

        public static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        public static List<Rect> getBoundingRects(DisplayCutout displayCutout) {
            return displayCutout.getBoundingRects();
        }

        public static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        public static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }

        public static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }
    }
}
