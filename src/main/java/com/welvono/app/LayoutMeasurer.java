/*
 * Drives widget measurement and layout for a widget container. measure loads one reusable
 * MeasureRequest from a widget, hands it to a ConstraintLayout measurer and copies the measured
 * size and baseline back. layoutContainer sets the container size and runs layout, and
 * collectMatchConstraints lists the children sized by constraint.
 */
package com.welvono.app;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class LayoutMeasurer {
    public final ArrayList<LayoutWidget> matchConstraintWidgets = new ArrayList<>();
    /**
     * One request object is reused by every measure call, so its fields are only valid until the
     * next call.
     */
    public MeasureRequest cache = new MeasureRequest();
    public LayoutWidgetContainer container;

    public LayoutMeasurer(LayoutWidgetContainer constraintWidgetContainer) {
        this.container = constraintWidgetContainer;
    }

    /**
     * Returns the measurer's measureSucceeded flag. cache.pass is reset to 0 afterwards, so pass
     * is only set while the measurer runs.
     */
    public final boolean measure(int pass, LayoutWidget constraintWidget, MeasureListener measureListener) {
        LayoutWidget.DimensionBehaviour dimensionBehaviour = LayoutWidget.DimensionBehaviour.FIXED;
        LayoutWidget.DimensionBehaviour[] behaviours = constraintWidget.dimensionBehaviours;
        cache.widthBehavior = behaviours[0];
        cache.heightBehavior = behaviours[1];
        cache.width = constraintWidget.getWidth();
        cache.height = constraintWidget.getHeight();
        cache.measureSucceeded = false;
        cache.pass = pass;
        boolean widthMatchConstraint = cache.widthBehavior == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean heightMatchConstraint = cache.heightBehavior == LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // Ratio handling needs both a MATCH_CONSTRAINT side and a positive dimensionRatio; a ratio
        // of 0 leaves the behaviours as read.
        boolean dimensionRatio = widthMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        boolean dimensionRatio2 = heightMatchConstraint && constraintWidget.dimensionRatio > 0.0f;
        // ratio-resolved dimensions are measured as fixed
        if (dimensionRatio && constraintWidget.resolvedMatchConstraintDefault[0] == 4) {
            cache.widthBehavior = dimensionBehaviour;
        }
        if (dimensionRatio2 && constraintWidget.resolvedMatchConstraintDefault[1] == 4) {
            cache.heightBehavior = dimensionBehaviour;
        }
        ((ConstraintLayout.Measurer) measureListener).measure(constraintWidget, cache);
        // The widget takes the measured size, replacing the width and height copied into the
        // request above.
        constraintWidget.setWidth(cache.measuredWidth);
        constraintWidget.setHeight(cache.measuredHeight);
        constraintWidget.hasBaseline = cache.measuredHasBaseline;
        constraintWidget.baselineDistance = cache.measuredBaseline;
        // This replaces the value set two lines up: hasBaseline ends up true only for a positive
        // baseline distance, whatever measuredHasBaseline said.
        constraintWidget.hasBaseline = cache.measuredBaseline > 0;
        cache.pass = 0;
        return cache.measureSucceeded;
    }

    public final void layoutContainer(LayoutWidgetContainer constraintWidgetContainer, int optimizationLevel, int width, int height) {
        int minWidth = constraintWidgetContainer.minWidth;
        int minHeight = constraintWidgetContainer.minHeight;
        // The minimums are zeroed while the size is set and restored afterwards, with negatives
        // raised to 0: a minWidth of -5 returns as 0.
        constraintWidgetContainer.minWidth = 0;
        constraintWidgetContainer.minHeight = 0;
        constraintWidgetContainer.setWidth(width);
        constraintWidgetContainer.setHeight(height);
        constraintWidgetContainer.minWidth = minWidth < 0 ? 0 : minWidth;
        constraintWidgetContainer.minHeight = minHeight < 0 ? 0 : minHeight;
        // The optimization level and the layout call go to the container given at construction,
        // held in this.container.
        LayoutWidgetContainer container = this.container;
        container.optimizationLevel = optimizationLevel;
        container.layout();
    }

    public final void collectMatchConstraints(LayoutWidgetContainer constraintWidgetContainer) {
        // Cleared first, so the list holds only this call's children.
        this.matchConstraintWidgets.clear();
        int size = constraintWidgetContainer.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget constraintWidget = constraintWidgetContainer.children.get(i);
            LayoutWidget.DimensionBehaviour[] behaviours = constraintWidget.dimensionBehaviours;
            LayoutWidget.DimensionBehaviour dimensionBehaviour = behaviours[0];
            LayoutWidget.DimensionBehaviour matchConstraint = LayoutWidget.DimensionBehaviour.MATCH_CONSTRAINT;
            // A child with both sides MATCH_CONSTRAINT is still added once.
            if (dimensionBehaviour == matchConstraint || behaviours[1] == matchConstraint) {
                this.matchConstraintWidgets.add(constraintWidget);
            }
        }
        // Flags the container's dependency graph for rebuilding after the list changes.
        constraintWidgetContainer.dependencyGraph.needsRebuild = true;
    }

    public static final class MeasureRequest {
        public LayoutWidget.DimensionBehaviour widthBehavior;
        public LayoutWidget.DimensionBehaviour heightBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean measuredHasBaseline;
        public boolean measureSucceeded;
        public int pass;
    }

    public interface MeasureListener {}
}
