/*
 * Per-scope store of PreviewEngine instances keyed by class, with lookup, removal of one class,
 * and clearing of all.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ScopedViewModels {
    @NotNull
    <T extends PreviewEngine> T get(@NotNull Class<T> cls);

    <T extends PreviewEngine> void remove(@NotNull Class<T> cls);

    void clear();
}
