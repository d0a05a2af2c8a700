package com.welvono.app;

/**
 * Holds the Accessor that ItemAccessor implements: it reads an item's dirty flag and version.
 */
public final class ItemStore {
    public interface Accessor {
        boolean isDirty(Object item);

        int getVersion(Object item);
    }
}
