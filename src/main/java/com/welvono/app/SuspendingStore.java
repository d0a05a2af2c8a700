package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Both methods take a key string and complete the given continuation with Unit.
 */
public interface SuspendingStore {
    Object removeEntry(@NotNull final String str, @NotNull final Continuation2<? super Unit> d);

    Object storeEntry(@NotNull final String str, @NotNull final Continuation2<? super Unit> d);
}
