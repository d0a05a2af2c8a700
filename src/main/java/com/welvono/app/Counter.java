/*
 * Mutable box holding a single int count, which starts at zero.
 */
package com.welvono.app;

public final class Counter {
    public int count;
}
