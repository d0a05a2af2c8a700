/*
 * Generic supplier interface whose get returns a value of type T.
 */
package com.welvono.app;

public interface Provider3<T> {
    T get();
}
