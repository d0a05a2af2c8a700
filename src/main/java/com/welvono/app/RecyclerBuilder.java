package com.welvono.app;

/**
 * Holds the load state of a list builder (EmptyLoadCallback is the one that never loads).
 */
public final class RecyclerBuilder {
    public abstract static class RecyclerBuilderState<T> {
        public abstract boolean canLoad();

        public abstract void onLoad();

        public abstract void onReset();
    }
}
