package com.welvono.app;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class CoroutineResultCallback implements ResponseCallback<Object> {
    public final CancellableContinuation continuation;

    public CoroutineResultCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(@NotNull CancellableJob<Object> cancellableJob, @NotNull ApiResponse<Object> response) {
        // Only a successful response resumes with its body. Any other status resumes with an
        // HttpException failure.
        if (response.isSuccessful()) {
            this.continuation.resumeWith(response.body);
        } else {
            this.continuation.resumeWith(ResultKt.toFailure(new HttpException(response)));
        }
    }

    /**
     * Transport errors resume with the throwable itself, unwrapped.
     */
    @Override
    public final void onFailure(@NotNull Throwable th) {
        this.continuation.resumeWith(ResultKt.toFailure(th));
    }
}
