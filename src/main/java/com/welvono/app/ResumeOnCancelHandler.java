/*
 * Job node that resumes a waiting continuation with Unit when it is invoked, whatever cause it
 * receives.
 */
package com.welvono.app;

import kotlinx.coroutines.JobNode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class ResumeOnCancelHandler extends JobNode {

    @NotNull
    public final Continuation<Unit> resultHolder;

    /**
     * A CancellableContinuation is accepted but stored as a plain Continuation of Unit.
     */
    public ResumeOnCancelHandler(@NotNull CancellableContinuation resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onCancel(Throwable throwable) {
        // The throwable is never read, so a failure still resumes the waiter normally with Unit.
        resultHolder.resumeWith(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object o) {
        // Forwards the cause to onCancel and returns Unit as the Function1 result.
        onCancel((Throwable) o);
        return Unit.INSTANCE;
    }
}
