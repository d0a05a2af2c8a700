/*
 * Zero-argument Kotlin lambda that builds a multi-line text description of a Retrofit response.
 * The text is built only when invoke is called.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseFailedMessage extends Lambda implements Function0 {
    public final retrofit2.Response<Object> $response;

    public ResponseFailedMessage(retrofit2.Response<Object> response) {
        super(0);
        this.$response = response;
    }

    @Override // com.welvono.app.ActionInvoker
    public final Object invoke() {
        // Produces, for example, "ResponseFailed:\nsuccessful:\nfalse\ncode:\n500\nbody\nnull".
        // Retrofit's body() is null for responses that were not successful.
        return new StringBuilder("ResponseFailed:\nsuccessful:\n").append(this.$response.isSuccessful()).append("\ncode:\n").append(this.$response.raw().code()).append("\nbody\n").append(this.$response.body()).toString();
    }
}
