/*
 * Read access to items by index, with size, capacity and index bounds.
 */
package com.welvono.app;

public interface IndexedList<T> {
    int getSize();
    int getCapacity();
    int getFirstIndex();
    int getLastIndex();
    T get(int index);
}
