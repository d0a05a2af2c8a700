/*
 * A path shape made of a start point, a list of cubic Bezier curves and a closed flag.
 */
package com.welvono.app;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    public final ArrayList curves;
    public PointF startPoint;
    public boolean closed;

    public ShapeData() {
        this.curves = new ArrayList();
    }

    public ShapeData(PointF startPoint, boolean closed, List<CubicBezier> curves) {
        this.startPoint = startPoint;
        this.closed = closed;
        // Copies the list, so later changes to the caller's list do not affect this shape.
        this.curves = new ArrayList(curves);
    }

    public final void moveTo(float x, float y) {
        // The start point is created on first use. The empty constructor leaves it null.
        if (this.startPoint == null) {
            this.startPoint = new PointF();
        }

        // Updates the existing point in place, which also changes a PointF passed to the
        // constructor.
        this.startPoint.set(x, y);
    }

    @Override
    public final String toString() {
        // Prints no separator before "closed", so the output reads like numCurves=3closed=true.
        return Strings2.newBuilderWith("ShapeData{numCurves=").append(this.curves.size()).append("closed=").append(this.closed).append('}').toString();
    }
}
