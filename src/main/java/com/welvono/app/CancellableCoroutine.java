package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public final class CancellableCoroutine<T> extends CancellableContinuationBase<T> {
    public CancellableCoroutine(@NotNull Continuation continuation, @NotNull CoroutineContext coroutineContext) {
        super(continuation, coroutineContext);
    }

    // A CancelledException from a child counts as handled.
    @Override
    public final boolean cancelWithCause(@NotNull Throwable cause) {
        // A CancelledException never reaches cancelInternal, so this continuation's state is left
        // uncancelled by it.
        return cause instanceof CancelledException ? true : cancelInternal(cause);
    }
}
