package com.welvono.app;

/**
 * The array-type adapter that ArrayPoolAdapter implements (Glide's ArrayAdapterInterface, which is
 * package-private in com.bumptech.glide.load.engine.bitmap_recycle): the pool's tag, new arrays of
 * a length, an array's length and the bytes one element takes.
 */
public interface PooledArrayAdapter {
    String getTag();

    Object newArray(int length);

    int getLength(Object array);

    int getElementSizeBytes();
}
