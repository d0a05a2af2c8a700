/*
 * Resumes a waiting cancellable continuation from the state of the job this node is attached to.
 * When invoked, it reads that state: an exceptional completion resumes the continuation with a
 * failure built from its cause, and any other state is passed through MiscHelpers.unwrapCause
 * first.
 */
package com.welvono.app;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.JobNode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class ContinuationResumer<T> extends JobNode {
    @NotNull
    public final CancellableContinuation<T> continuation;

    public ContinuationResumer(@NotNull JobImpl.AwaitContinuation awaitContinuation) {
        this.continuation = awaitContinuation;
    }

    @Override
    public final void onCancellation(Throwable th) {
        Object state = getJob().getState();
        if (state instanceof CompletedExceptionally) {
            this.continuation.resumeWith(ResultKt.createFailure(((CompletedExceptionally) state).cause));
        } else {
            this.continuation.resumeWith(MiscHelpers.unwrapCause(state));
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Throwable only to reach onCancellation, which ignores it and
        // reads the job state instead.
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }
}
