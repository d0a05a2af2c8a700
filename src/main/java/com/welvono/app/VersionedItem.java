package com.welvono.app;

/**
 * An item with a version and a dirty flag, as ItemAccessor reads it.
 */
public class VersionedItem {
    public boolean dirty;
    public int version;
}
