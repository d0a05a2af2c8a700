/*
 * Exposes a receive channel as a Flow. When capacity is -3, collect marks the flow consumed and
 * emits straight from the channel. Otherwise the ChannelFlow machinery produces through
 * produceImpl, which also marks consumption, and collectTo, which forwards channel elements into
 * the producer scope. With consumeOnce set, the consumed flag lets only the first collection
 * through.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.SendingCollector;

import org.jetbrains.annotations.NotNull;

public final class ChannelBackedFlow<T> extends ChannelFlow<T> {
    /**
     * Gives atomic access to the volatile consumed field by name; renaming or removing that field
     * makes class initialisation fail.
     */
    public static final AtomicIntegerFieldUpdater consumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ChannelBackedFlow.class, "consumed");
    @NotNull
    public final ReceiveChannel<T> channel;
    public final boolean consumeOnce;
    @NotNull
    private volatile int consumed;

    public ChannelBackedFlow(@NotNull ReceiveChannel<? extends T> receiveChannel, boolean consumeOnce, @NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.channel = (ReceiveChannel<T>) receiveChannel;
        this.consumeOnce = consumeOnce;
        this.consumed = 0;
    }

    @Override
    @NotNull
    public final ChannelFlow<T> create(@NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        // The new instance shares the channel and consumeOnce but starts with its own consumed
        // flag at 0.
        return new ChannelBackedFlow<>(this.channel, this.consumeOnce, context, capacity, onBufferOverflow);
    }

    @Override
    @NotNull
    public final ReceiveChannel<T> produceImpl(@NotNull CoroutineScope scope) {
        markConsumed();
        // capacity -3 hands out the source channel itself
        return this.capacity == -3 ? this.channel : super.produceImpl(scope);
    }

    @Override
    public final Object collectTo(@NotNull ProducerScope<? super T> scope, @NotNull Continuation<? super Unit> continuation) {
        // A suspended result is passed up unchanged; any other result is reported as Unit.
        Object collectToResult = ChannelEmitter.emitAll(new SendingCollector<>(scope), this.channel, this.consumeOnce, continuation);
        if (collectToResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collectToResult;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object collect(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // With -3 the collector reads the channel directly in this coroutine, skipping the
        // buffered path of super.collect.
        if (this.capacity == -3) {
            markConsumed();
            Object emitResult = ChannelEmitter.emitAll(collector, this.channel, this.consumeOnce, continuation);
            if (emitResult == suspended) {
                return emitResult;
            }
            return Unit.INSTANCE;
        }
        Object superResult = super.collect(collector, continuation);
        if (superResult == suspended) {
            return superResult;
        }
        return Unit.INSTANCE;
    }

    public final void markConsumed() {
        // getAndSet turns the flag to 1 atomically, so among repeated or concurrent collections
        // exactly the first sees 0 and every later one throws. Without consumeOnce the flag is
        // never touched and collection can repeat.
        if (this.consumeOnce && consumedUpdater.getAndSet(this, 1) != 0) {
            throw new IllegalStateException("ReceiveChannel.consumeAsFlow can be collected just once".toString());
        }
    }

    @Override
    @NotNull
    public final String additionalToStringProps() {
        return StringBuilderUtil.create("channel=").append(this.channel).toString();
    }
}
