/*
 * Tells whether the default locale reads right to left, judged by the bidirectional class of the
 * first character of the locale's display name.
 */
package com.welvono.platform.uikit.tooltip;

import com.welvono.app.StringExtensions;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class UiUtils {

    @NotNull
    public static final UiUtils INSTANCE = new UiUtils();

    private UiUtils() {

    }

    private static boolean isRtl(Locale locale) {
        int directionality = Character.getDirectionality(StringExtensions.first(locale.getDisplayName()));
        // Both strong right-to-left classes count: plain R, used by scripts such as Hebrew, and
        // AL, used by Arabic letters.
        return (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT) || (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC);
    }

    public static boolean isRtl() {
        return isRtl(Locale.getDefault());
    }
}
