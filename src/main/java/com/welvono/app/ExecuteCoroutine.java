package com.welvono.app;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1",
        f = "CoroutinesRoom.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ExecuteCoroutine extends SuspendLambda implements Function2 {

    public final Callable<Object> callable;
    public final ResultContinuation<Object> continuation;

    public ExecuteCoroutine(Callable<Object> callable, ResultContinuation<Object> continuation, Continuation2<? super ExecuteCoroutine> completion) {
        super(2, completion);
        this.callable = callable;
        this.continuation = continuation;
    }

    @Override
    @NotNull
    public final Continuation2<Unit> create(Object value, @NotNull Continuation2<?> completion) {
        // Each call returns a new coroutine sharing the same callable and continuation. The value
        // argument is ignored.
        return (Continuation2<Unit>) (Continuation2) new ExecuteCoroutine(callable, continuation, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExecuteCoroutine) (Object) create((CoroutineScope2) scope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ChipzMappers2.throwOnFailure(result);

        // Any Throwable from the callable, checked or not, is sent to continuation as a failure
        // instead of escaping. This coroutine always ends with Unit.
        try {
            Object value = callable.call();
            continuation.resumeWith(value);
        } catch (Throwable error) {
            ResultContinuation<Object> target = continuation;
            Object failure = ChipzMappers2.toFailure(error);
            target.resumeWith(failure);
        }

        return Unit.INSTANCE;
    }
}
