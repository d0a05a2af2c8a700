package com.welvono.app;

import androidx.annotation.NonNull;

/**
 * Gives the adapter position of a selection key; a negative value means the key has none.
 */
public abstract class LayoutManagerHolder<K> {
    public abstract int getPosition(@NonNull K key);
}
