package com.welvono.app;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Subclass of the WorkManager AbstractFuture that makes its completion methods public. set,
 * setException and setFuture each delegate unchanged. The future can complete only once, so later
 * calls return false.
 */
public final class SettableFutureWrapper<V> extends androidx.work.impl.utils.futures.AbstractFuture<V> {
    @Override // androidx.concurrent.futures.a
    public final boolean set(V v) {
        return super.set(v);
    }

    @Override // androidx.concurrent.futures.a
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override // androidx.concurrent.futures.a
    public final boolean setFuture(ListenableFuture<? extends V> listenableFuture) {
        return super.setFuture(listenableFuture);
    }
}
