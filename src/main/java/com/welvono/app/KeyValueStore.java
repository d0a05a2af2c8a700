/*
 * Resolves a string key to a non-null string and reports whether a key is present.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {

    @NotNull
    String resolve(@NotNull String str);

    boolean contains(@NotNull String str);

}
