/*
 * A coroutine that also acts as a channel. Its send, receive, close and query methods all forward
 * to a wrapped channel, and it stores no elements itself. Cancelling it cancels the wrapped
 * channel first and then the coroutine, using the same exception for both. A null cause is
 * replaced by a JobCancellationException built from this coroutine's message. Calls made once the
 * coroutine is already cancelled are ignored.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public class DelegatingChannel<E> extends CoroutineBase<Unit> implements ChannelWithDefaults<E> {
    /**
     * Channel that holds the buffered elements and close state; every channel call on this object
     * is answered by it.
     */
    @NotNull
    public final ChannelWithDefaults<E> delegate;

    @Override
    @NotNull
    public final Object trySend(E element) {
        return this.delegate.trySend(element);
    }

    @Override
    public final Object receiveCatching(@NotNull Continuation<? super ChannelResult<? extends E>> continuation) {
        return this.delegate.receiveCatching(continuation);
    }

    @Override
    public final void invokeOnClose(@NotNull Function1 handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    @NotNull
    public final LoadCallback<ChannelResult<E>> getOnReceiveCatching() {
        return this.delegate.getOnReceiveCatching();
    }

    @Override
    @NotNull
    public final Object tryReceive() {
        return this.delegate.tryReceive();
    }

    @Override
    public final Object send(E element, @NotNull Continuation<? super Unit> continuation) {
        return this.delegate.send(element, continuation);
    }

    @Override
    public final boolean close(Throwable cause) {
        // Closing forwards only to the delegate and does not complete or cancel this coroutine;
        // only cancel does that.
        return this.delegate.close(cause);
    }

    @Override
    public final boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public final void cancelInternal(@NotNull CancellationException exception) {
        // Order: the channel is cancelled with the exception before the coroutine's own
        // cancellation runs.
        this.delegate.cancel(exception);
        this.cancelCoroutine(exception);
    }

    @Override
    public final void cancel(CancellationException exception) {
        // A second cancel is a no-op once isCancelled reports true, so the delegate is cancelled
        // only once through this path.
        if (!this.isCancelled()) {
            if (exception == null) {
                exception = new JobCancellationException(this.cancellationExceptionMessage(), (Throwable) null, this);
            }

            this.cancelInternal(exception);
        }
    }

    public DelegatingChannel(@NotNull CoroutineContext parentContext, @NotNull ActorInput delegate) {
        super(parentContext, true);
        this.delegate = delegate;
    }
}
