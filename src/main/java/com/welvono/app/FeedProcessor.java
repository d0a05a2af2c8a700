package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface FeedProcessor {
    /**
     * Handles a profile state and may return the suspension marker.
     */
    Object handle(@NotNull ProfileState state, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    EventChannel getDataSource();
}
