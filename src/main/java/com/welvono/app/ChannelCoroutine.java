/*
 * A coroutine that feeds a delegate channel and closes it when the coroutine ends. On a result it
 * closes with no cause; on cancellation it closes with the cancellation cause.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;

public final class ChannelCoroutine<E> extends DelegatingChannel implements SendChannel<E> {
    @Override
    public final void onCancelled(boolean handled, @NotNull Throwable cause) {
        // close returns false when the channel was already closed. If the cause was not handled
        // elsewhere either, it goes to the context's exception handler instead of being dropped.
        if (!this.delegate.close(cause) && !handled) {
            CoroutineLauncher.handleCoroutineException(this.context, cause);
        }
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }        @Override
    public final void onResult(Object value) {
        Unit result = (Unit) value;
        // A null cause closes the channel normally, so receivers see the end of the stream rather
        // than an error.
        this.delegate.close(null);
    }

    public ChannelCoroutine(@NotNull CoroutineContext parentContext, @NotNull ActorInput channel) {
        super(parentContext, channel);
    }
}
