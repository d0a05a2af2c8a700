/*
 * Future for a ParcelFileDataSource whose cancel also cancels the given CancellationSignal, so
 * work that watches the signal can stop.
 */
package com.welvono.app;

import android.os.CancellationSignal;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture extends CompletableFuture<ParcelFileDataSource> {
    public final CancellationSignal signal;

    public CancellableFuture(CancellationSignal signal) {
        this.signal = signal;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The signal is cancelled first, even when super.cancel returns false because the future
        // already completed.
        signal.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
