/*
 * Coroutine scope whose child-cancellation hook ignores ChildCancelledException and lets every
 * other cause cancel the scope itself.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public final class CancellableCoroutine<T> extends kotlinx.coroutines.internal.ScopeCoroutine<T> {
    public CancellableCoroutine(@NotNull Continuation continuation, @NotNull CoroutineContext coroutineContext) {
        // The superclass takes the context first and the continuation second, the reverse order of
        // this constructor's parameters.
        super(coroutineContext, continuation);
    }

    // A CancelledException from a child counts as handled.
    @Override
    public final boolean childCancelled(@NotNull Throwable cause) {
        return cause instanceof kotlinx.coroutines.flow.internal.ChildCancelledException ? true : cancelImpl$kotlinx_coroutines_core(cause);
    }
}
