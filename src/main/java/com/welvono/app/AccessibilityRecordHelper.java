/*
 * Sets an accessibility record's source to a virtual descendant of the given view through one
 * static call.
 */
package com.welvono.app;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public final class AccessibilityRecordHelper {
    public static void setRecordSource(AccessibilityRecord record, View source, int virtualDescendantId) {
        record.setSource(source, virtualDescendantId);
    }
}
