/*
 * Serializable, mutable int holder whose string form is just the number.
 */
package com.welvono.app;

import java.io.Serializable;

public final class CounterHolder implements Serializable {
    public int value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
