/*
 * Suspending store that saves or removes an entry keyed by a string; from Java each call returns
 * its Unit result or the suspension marker.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface SuspendingStore {
    Object removeEntry(@NotNull final String str, @NotNull final Continuation<? super Unit> d);

    Object storeEntry(@NotNull final String str, @NotNull final Continuation<? super Unit> d);
}
