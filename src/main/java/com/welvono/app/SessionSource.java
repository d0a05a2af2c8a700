package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Source of session events, plus loading of a page by its index.
 */
public interface SessionSource {

    @NotNull
    EventChannel getFlow();

    Object fetchPage(int index, @NotNull Continuation2<? super Unit> continuation);
}
