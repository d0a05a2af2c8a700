/*
 * Coroutine body that runs a Callable and hands its outcome to a waiting CancellableContinuation.
 * create copies the callable and continuation into a fresh instance, invoke builds one and runs it
 * at once, and invokeSuspend does the work without ever suspending.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1",
        f = "CoroutinesRoom.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExecuteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Callable<Object> callable;
    public final kotlinx.coroutines.CancellableContinuation<Object> continuation;

    public ExecuteCoroutine(Callable<Object> callable, kotlinx.coroutines.CancellableContinuation<Object> continuation, Continuation<? super ExecuteCoroutine> completion) {
        super(2, (Continuation) completion);
        this.callable = callable;
        this.continuation = continuation;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ExecuteCoroutine(callable, continuation, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExecuteCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if this coroutine was started with a failed result, so the callable does not
        // run.
        ResultKt.throwOnFailure(result);

        try {
            // The callable runs on whatever thread runs this coroutine. A plain value passed to
            // resumeWith counts as a successful Result.
            Object value = callable.call();
            continuation.resumeWith(value);
        } catch (Throwable error) {
            kotlinx.coroutines.CancellableContinuation<Object> target = continuation;
            // Any throwable, checked or not, is wrapped as a failed Result, so the waiter resumes
            // with that exception instead of this coroutine failing.
            Object failure = ResultKt.createFailure(error);
            target.resumeWith(failure);
        }

        return Unit.INSTANCE;
    }
}
