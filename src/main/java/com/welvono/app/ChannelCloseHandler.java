/*
 * Runs when an actor finishes with a cause. It reports the cause to the completion callback,
 * closes the actor's channel with the same cause, then drains what is left and passes each
 * leftover message, with that cause, to the undelivered-element callback.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ChannelCloseHandler extends Lambda implements Function1 {
    public final Function1<Throwable, Unit> onComplete;
    public final MessageActor<Object> actor;
    public final Function2<Object, Throwable, Unit> onUndeliveredElement;

    public ChannelCloseHandler(CompletionCallback onComplete, MessageActor actor, OnUndeliveredCallback onUndeliveredElement) {
        super(1);
        this.onComplete = onComplete;
        this.actor = actor;
        this.onUndeliveredElement = onUndeliveredElement;
    }

    @Override
    public final Object invoke(Object obj) {
        Object message;
        Throwable th = (Throwable) obj;
        this.onComplete.invoke(th);
        this.actor.channel.close(th);
        // Hands every message still queued to the undelivered callback.
        while (true) {
            message = this.actor.channel.tryReceive();
            // A Failed result from tryReceive counts as empty and ends the loop. A null message
            // also ends it, so a queued null would not reach the callback.
            if (message instanceof ChannelResult.Failed) {
                message = null;
            }
            if (message == null) {
                return Unit.INSTANCE;
            }
            this.onUndeliveredElement.invoke(message, th);
        }
    }
}
