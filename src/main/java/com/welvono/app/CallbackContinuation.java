package com.welvono.app;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class CallbackContinuation implements ResponseCallback<Object> {
    public final CancellableContinuation continuation;

    public CallbackContinuation(final CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(@NotNull final CancellableJob<Object> cancellableJob, @NotNull final HttpResponse<Object> response) {
        this.continuation.resumeWith(response);
    }

    @Override
    public final void onFailure(@NotNull final Throwable t) {
        this.continuation.resumeWith(ResultKt.createFailure(t));
    }
}
