/*
 * Static pass-throughs that read and set an AccessibilityEvent's content change types, adding no
 * checks or conversion.
 */
package com.welvono.app;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventUtils {
    public static int getContentChangeTypes(AccessibilityEvent event) {
        return event.getContentChangeTypes();
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        event.setContentChangeTypes(changeTypes);
    }
}
