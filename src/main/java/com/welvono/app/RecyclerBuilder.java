package com.welvono.app;

import androidx.annotation.NonNull;

/**
 * The types a RecyclerView selection hands its listeners (SelectionChangeListener).
 */
public final class RecyclerBuilder {
    private RecyclerBuilder() {
    }

    /** Hears that an item's selected state changed. */
    public abstract static class SelectionObserver<K> {
        public abstract void onItemStateChanged(@NonNull K key);
    }
}
