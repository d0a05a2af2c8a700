/*
 * Two-value enum naming either a top-down or a bottom-up direction.
 */
package com.welvono.app;

public enum FlowDirection {
    TOP_DOWN,
    BOTTOM_UP;

    private FlowDirection() {
    }
}
