/*
 * Future that is completed from outside through set, setException or setFuture. Each method
 * compares and sets the value field from null, so only the first completion takes effect, and each
 * returns whether this call did it. A later call returns false.
 */
package com.welvono.app;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class SettableResultFuture<V> extends BaseFuture<V> {

    public final boolean set(V value) {
        // A null result is stored as NULL_VALUE because null in the field means not yet done.
        Object newValue = value == null ? BaseFuture.NULL_VALUE : value;
        boolean isSet;
        if (BaseFuture.ATOMIC_HELPER.casValue(this, null, newValue)) {
            BaseFuture.complete(this);
            isSet = true;
        } else {
            isSet = false;
        }
        return isSet;
    }

    public final boolean setException(Throwable throwable) {
        // A null throwable fails at once with NullPointerException, before any state changes.
        BaseFuture.Failure failure = new BaseFuture.Failure(Objects.requireNonNull(throwable));
        boolean isSet;
        if (BaseFuture.ATOMIC_HELPER.casValue(this, null, failure)) {
            BaseFuture.complete(this);
            isSet = true;
        } else {
            isSet = false;
        }
        return isSet;
    }

    // Completes at once if the given future is done, otherwise forwards its result when it completes.
    public final boolean setFuture(ListenableFuture<? extends V> future) {
        Objects.requireNonNull(future);
        Object localValue = value;
        boolean isSet = false;
        if (localValue == null) {
            if (future.isDone()) {
                Object futureValue = BaseFuture.getFutureValue(future);
                if (!BaseFuture.ATOMIC_HELPER.casValue(this, null, futureValue)) {
                    return isSet;
                }
                BaseFuture.complete(this);
                return true;
            }
            // The source is still pending, so the forwarder becomes the value and marks this
            // future as set while waiting.
            BaseFuture.Forwarder forwarder = new BaseFuture.Forwarder<>(this, future);
            if (BaseFuture.ATOMIC_HELPER.casValue(this, null, forwarder)) {
                try {
                    // The listener is added only after the compare-and-set succeeds, so it is tied
                    // to the forwarder actually installed.
                    future.addListener(forwarder, ImmediateExecutor.INSTANCE);
                } catch (Throwable t) {
                    BaseFuture.Failure failure;
                    try {
                        failure = new BaseFuture.Failure(t);
                    } catch (Throwable creationError) {
                        // Falls back to the shared FALLBACK failure when building a Failure itself
                        // throws.
                        failure = BaseFuture.Failure.FALLBACK;
                    }
                    // The failure replaces the forwarder only while the forwarder is still the
                    // value, so a result set in the meantime stays. The method still returns true.
                    BaseFuture.ATOMIC_HELPER.casValue(this, forwarder, failure);
                }
                return true;
            }
            // Lost the race, so the value is read again to check for cancellation.
            localValue = value;
        }
        // A cancelled future passes the cancellation on to the source with the same interrupt
        // flag, and the call returns false.
        if (localValue instanceof BaseFuture.Cancellation) {
            future.cancel(((BaseFuture.Cancellation) localValue).wasInterrupted);
        }
        return isSet;
    }
}
