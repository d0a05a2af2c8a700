/*
 * Adapts an array pool to one of two element kinds chosen by poolType: 0 means byte arrays of
 * 1-byte elements, and any other value means int arrays of 4-byte elements.
 */
package com.welvono.app;

public final class ArrayPoolAdapter implements PooledArrayAdapter {
    public final int poolType;

    public ArrayPoolAdapter(int poolType) {
        this.poolType = poolType;
    }

    @Override
    public final String getTag() {
        int i = this.poolType;
        if (i == 0) {
            return "ByteArrayPool";
        }
        return "IntegerArrayPool";
    }

    @Override
    public final Object newArray(int length) {
        int i = this.poolType;
        if (i == 0) {
            return new byte[length];
        }
        return new int[length];
    }

    @Override
    public final int getLength(Object array) {
        // The cast follows poolType, so passing the other kind of array throws ClassCastException.
        int i = this.poolType;
        if (i == 0) {
            return ((byte[]) array).length;
        }
        return ((int[]) array).length;
    }

    @Override
    public final int getElementSizeBytes() {
        int i = this.poolType;
        if (i == 0) {
            return 1;
        }
        return 4;
    }
}
