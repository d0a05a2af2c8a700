/*
 * Holds a coroutine context, two arrays of the same length (given by count at construction) for
 * values and their Deferreds, and a filled counter starting at 0.
 */
package com.welvono.app;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public final class ParallelResults {
    @NotNull
    public final CoroutineContext scope;
    @NotNull
    public final Object[] values;
    @NotNull
    public final Deferred<Object>[] deferreds;

    public int filled;

    public ParallelResults(@NotNull CoroutineContext scope, int count) {
        this.scope = scope;
        this.values = new Object[count];
        this.deferreds = new Deferred[count];
    }
}
