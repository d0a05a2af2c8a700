/*
 * Holds one cubic Bézier segment as three PointF values, two control points and a vertex, and
 * formats them as text.
 */
package com.welvono.app;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;

public final class CubicBezier {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    /**
     * Starts all three points at the origin.
     */
    public CubicBezier() {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    /**
     * Keeps the given PointF objects themselves, so later changes to them show up here.
     */
    public CubicBezier(final PointF controlPoint1, final PointF controlPoint2, final PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    @NonNull
    public final String toString() {
        // Prints the vertex first and rounds each coordinate to two decimals, for example
        // "v=1.00,2.50 cp1=…".
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", vertex.x, vertex.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
    }
}
