/*
 * Fits the accessibility-heading flag of a View into the generic ViewProperty scheme of
 * ViewCompatHelper. Reads and writes go through its accessibilityHeading accessor, and changes are
 * detected by comparing Booleans.
 */
package com.welvono.app;

import android.view.View;

public final class AccessibilityHeadingProperty extends ViewCompatHelper.ViewProperty {
    public AccessibilityHeadingProperty() {
        // Every method here casts values to Boolean, which matches the Boolean.class given to the
        // base class.
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public final Object readValue(View view) {
        return ViewCompatHelper.accessibilityHeading.get(view);
    }

    @Override
    public final void writeValue(View view, Object value) {
        ViewCompatHelper.accessibilityHeading.set(view, (Boolean) value);
    }

    @Override
    public final boolean isValueChanged(Object oldValue, Object newValue) {
        // A property counts as changed only when the base class's equality check on the two
        // Booleans fails.
        return !ViewCompatHelper.ViewProperty.areValuesEqual((Boolean) oldValue, (Boolean) newValue);
    }
}
