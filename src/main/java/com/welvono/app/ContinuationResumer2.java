/*
 * Runnable that resumes a waiting coroutine with Unit through resumeUndispatched, so when the
 * continuation's dispatcher is target it resumes on the running thread without a second dispatch.
 */
package com.welvono.app;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class ContinuationResumer2 implements Runnable {
    @NotNull
    public final kotlinx.coroutines.CoroutineDispatcher target;
    @NotNull
    public final CancellableContinuation<Unit> continuation;

    public ContinuationResumer2(@NotNull kotlinx.coroutines.CoroutineDispatcher target, @NotNull CancellableContinuationImpl cancellableContinuation) {
        this.target = target;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void run() {
        continuation.resumeUndispatched(target, Unit.INSTANCE);
    }
}
