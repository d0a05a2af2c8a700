/*
 * Turns a Retrofit callback into a coroutine resumption: a response resumes the suspended caller
 * with the Response object, and a failure resumes it with the thrown error.
 */
package com.welvono.app;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public final class CallbackContinuation implements Callback<Object> {
    public final CancellableContinuation continuation;

    public CallbackContinuation(final CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(@NotNull final Call<Object> cancellableJob, @NotNull final Response<Object> response) {
        // Retrofit also delivers HTTP error statuses here, so the caller receives every Response,
        // successful or not, as a normal value.
        this.continuation.resumeWith(response);
    }

    @Override
    public final void onFailure(@NotNull final Call<Object> call, @NotNull final Throwable t) {
        // createFailure wraps the throwable so that resumeWith makes the suspended call throw it,
        // instead of returning it as a value.
        this.continuation.resumeWith(ResultKt.createFailure(t));
    }
}
