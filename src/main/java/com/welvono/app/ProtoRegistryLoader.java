/*
 * Looks up the protobuf ExtensionRegistry class once at class load; the field stays null when the
 * class is absent.
 */
package com.welvono.app;

public final class ProtoRegistryLoader {
    public static final Class<?> extensionRegistryClass;

    static {
        Class<?> c = null;
        try {
            c = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException ignored) {
        }
        extensionRegistryClass = c;
    }
}
