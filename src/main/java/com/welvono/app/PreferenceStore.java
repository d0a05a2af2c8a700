/*
 * Int preference store keyed by string, with a presence check, removal, two read variants and two
 * write variants that take a nullable Integer.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface PreferenceStore {

    boolean contains(@NotNull String key);

    int getInt(@NotNull String key);

    void remove(@NotNull String key);

    int getIntOrZero(@NotNull String key);

    void putInt(@NotNull String key, Integer value);

    void putNullableInt(@NotNull String key, Integer value);
}
