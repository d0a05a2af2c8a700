package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface FeedProcessor {
    /**
     * Handles a profile state and may return the suspension marker.
     */
    Object handle(@NotNull ProfileState state, @NotNull Continuation2<? super Unit> continuation);

    @NotNull
    EventChannel getDataSource();
}
