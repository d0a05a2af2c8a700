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

    /** A selection's loading state: whether it can load, and its load and reset steps. */
    public abstract static class RecyclerBuilderState<K> {
        public abstract boolean canLoad();

        public abstract void onLoad();

        public abstract void onReset();
    }
}
