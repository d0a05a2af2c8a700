package com.welvono.app;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public abstract class RangeLoader extends SuspendingSession {
    /**
     * Suspending load of the range from start to end; the result is delivered through
     * continuation.
     */
    public abstract Object loadRange(
        final long start,
        final long end,
        @NotNull final Continuation<? super RangeResult> continuation);
}
