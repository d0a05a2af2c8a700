/*
 * Pins a child widget's edges to fixed solver values on each axis where the child matches its
 * parent and the parent does not wrap its content, and records the resulting position and size on
 * the widget. applyMatchParentConstraints chooses the axes and passes the edge values to
 * widgetBounds, which adds one equality per edge to the SolverSystem. hasFlag is a separate
 * bit-mask test.
 */
package com.welvono.app;

import androidx.constraintlayout.core.widgets.WidgetContainer;

public final class ConstraintSolverUtils {

    public static void applyMatchParentConstraints(WidgetContainer layout, SolverSystem definedSystem, LayoutWidget child) {
        final var matchParent = LayoutWidget.SizeBehavior.MATCH_PARENT;

        // Both states start unresolved at -1 and stay that way for any axis skipped below;
        // widgetBounds sets each handled axis to 2.
        child.horizontalSolvedState = -1;
        child.verticalSolvedState = -1;

        if (layout.sizeBehaviors[0] != LayoutWidget.SizeBehavior.WRAP_CONTENT && child.sizeBehaviors[0] == matchParent) {
            // The right edge is the parent width minus the right margin. With width 400 and
            // margins 16 and 24 the edges are 16 and 376, so the width is 360.
            int width = layout.getWidth() - child.rightAnchor.margin;
            widgetBounds(child, definedSystem, child.leftAnchor.margin, width, 0);
        }

        if (layout.sizeBehaviors[1] != LayoutWidget.SizeBehavior.WRAP_CONTENT && child.sizeBehaviors[1] == matchParent) {
            int height = layout.getHeight() - child.bottomAnchor.margin;
            widgetBounds(child, definedSystem, child.topAnchor.margin, height, 1);

            // The baseline is pinned only on the vertical path, at its distance plus the top
            // margin; distance 20 with margin 8 gives 28.
            if (child.baselineDistance > 0 || child.visibility == 8) {
                WidgetAnchor baseline = child.baselineAnchor;
                baseline.solverVariable = definedSystem.createVariable(baseline);
                definedSystem.addEquality(child.baselineAnchor.solverVariable, child.baselineDistance + child.topAnchor.margin);
            }
        }
    }

    /**
     * Axis 0 handles left and right and any other value handles top and bottom; end is an absolute
     * edge, not a length.
     */
    private static void widgetBounds(LayoutWidget widget, SolverSystem system, int start, int end, int axis) {
        int size;
        int offset;

        if (axis == 0) {
            WidgetAnchor startAnchor = widget.leftAnchor;
            startAnchor.solverVariable = system.createVariable(startAnchor);
            WidgetAnchor endAnchor = widget.rightAnchor;
            endAnchor.solverVariable = system.createVariable(endAnchor);
            system.addEquality(widget.leftAnchor.solverVariable, start);
            system.addEquality(widget.rightAnchor.solverVariable, end);
            widget.horizontalSolvedState = 2;
            widget.x = start;
            // The stored size is raised to the minimum when the span is smaller, but the end-edge
            // equality above keeps the unclamped end.
            size = end - start;
            widget.width = size;
            offset = widget.minWidth;
            if (size < offset) {
                widget.width = offset;
            }
        } else {
            WidgetAnchor startAnchor = widget.topAnchor;
            startAnchor.solverVariable = system.createVariable(startAnchor);
            WidgetAnchor endAnchor = widget.bottomAnchor;
            endAnchor.solverVariable = system.createVariable(endAnchor);
            system.addEquality(widget.topAnchor.solverVariable, start);
            system.addEquality(widget.bottomAnchor.solverVariable, end);
            widget.verticalSolvedState = 2;
            widget.y = start;
            size = end - start;
            widget.height = size;
            offset = widget.minHeight;
            if (size < offset) {
                widget.height = offset;
            }
        }
    }

    public static boolean[] flagsSet = new boolean[3];

    /**
     * True when every bit of i2 is set in i: i=6 with i2=2 gives true, i2=3 gives false, and i2=0
     * always gives true.
     */
    public static boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }
}
