package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

/**
 * Source of session events, plus loading of a page by its index.
 */
public interface SessionSource {

    @NotNull
    EventChannel getFlow();

    Object fetchPage(int index, @NotNull Continuation<? super Unit> continuation);
}
