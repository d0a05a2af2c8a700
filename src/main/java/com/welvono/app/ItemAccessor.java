/*
 * ItemStore accessor that reads the dirty flag and version straight from VersionedItem fields; any
 * other object type throws ClassCastException.
 */
package com.welvono.app;

public final class ItemAccessor implements ItemStore.Accessor {
    @Override
    public final boolean isDirty(Object obj) {
        return ((VersionedItem) obj).dirty;
    }
    @Override
    public final int getVersion(Object obj) {
        return ((VersionedItem) obj).version;
    }
}
