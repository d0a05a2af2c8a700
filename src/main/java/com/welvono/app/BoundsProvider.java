/*
 * Declares one method that returns a non-null bounds rectangle.
 */
package com.welvono.app;

import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;

public interface BoundsProvider {
    @NotNull
    Rect getBounds();
}
