/*
 * Bridges a Retrofit callback to a suspended coroutine. Whichever callback Retrofit invokes
 * resumes the continuation given at construction, with the response body on success or with a
 * failure result otherwise.
 */
package com.welvono.app;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class CoroutineResultCallback implements Callback<Object> {
    public final CancellableContinuation continuation;

    public CoroutineResultCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onResponse(@NotNull Call<Object> cancellableJob, @NotNull Response<Object> response) {
        if (response.isSuccessful()) {
            // A 2xx response resumes with the body as a plain value, and a null body is passed
            // through as it is.
            this.continuation.resumeWith(response.body());
        } else {
            // A non-2xx code becomes a failure wrapping HttpException, which the awaiting code
            // sees thrown when it resumes.
            this.continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
        }
    }

    @Override
    public final void onFailure(@NotNull Call<Object> call, @NotNull Throwable th) {
        // A network or conversion error reaches the coroutine as a failure result rather than as a
        // value.
        this.continuation.resumeWith(ResultKt.createFailure(th));
    }
}
