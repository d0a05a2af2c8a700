package com.welvono.app;

public final class CancelJobOnError extends LambdaBase implements Function1 {
    public final CancellableJob job;

    public CancelJobOnError(CancellableJob job) {
        super(1);
        this.job = job;
    }

    @Override
    public final Object invoke(Object p0) {
        Throwable it = (Throwable) p0;
        this.job.cancel();
        return Unit.INSTANCE;
    }
}
