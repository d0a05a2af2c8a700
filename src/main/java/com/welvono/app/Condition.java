/*
 * Defines a single yes-or-no check that implementers answer through isMet.
 */
package com.welvono.app;

public interface Condition {
    boolean isMet();
}
