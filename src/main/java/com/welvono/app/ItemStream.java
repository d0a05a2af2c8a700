package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ItemStream {
    boolean hasNext();

    @NotNull
    Flow<Map<Long, ItemState>> observeItems();

    /**
     * Suspending operations: each takes a continuation and returns its result or a suspension
     * marker.
     */
    Object removeById(long j, @NotNull Continuation<? super Unit> continuation);

    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    Object updateById(long j, @NotNull Continuation<? super Unit> continuation);
}
