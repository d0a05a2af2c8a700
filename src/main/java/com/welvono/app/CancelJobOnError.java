/*
 * An error callback that cancels the held Retrofit Call each time it is invoked.
 */
package com.welvono.app;

import retrofit2.Call;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelJobOnError extends Lambda implements Function1 {
    public final Call job;

    public CancelJobOnError(Call job) {
        super(1);
        this.job = job;
    }

    @Override
    public final Object invoke(Object p0) {
        // The call is cancelled whatever Throwable is passed in.
        Throwable it = (Throwable) p0;
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
