/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.welvono.app;

public class ReservedPlaceholder {
    public ReservedPlaceholder() {
    }
}
