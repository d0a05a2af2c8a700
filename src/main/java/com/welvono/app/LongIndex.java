/*
 * Stores long values at int positions and finds the position holding a value.
 */
package com.welvono.app;

public interface LongIndex {
    void set(int i, long j);

    int indexOf(long j);
}
