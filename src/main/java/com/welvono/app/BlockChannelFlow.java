/*
 * Abstract base for channel-backed flows whose values come from a stored suspending block that
 * receives a producer scope. The coroutine context, buffer capacity and overflow policy go
 * straight to the ChannelFlow superclass. The class itself only keeps the block and describes it
 * in toString.
 */
package com.welvono.app;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.ProducerScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

public abstract class BlockChannelFlow<T> extends ChannelFlow<T> {
    @NotNull
    public final Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object> block;

    public BlockChannelFlow(@NotNull final Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2, @NotNull final CoroutineContext coroutineContext, final int n, @NotNull final BufferOverflow onBufferOverflow) {
        super(coroutineContext, n, onBufferOverflow);
        // The unchecked cast narrows the wildcard-typed function to the exact field type, and
        // nothing is checked at runtime, so a mismatched block fails only when it is called.
        this.block = (Function2<ProducerScope<? super T>, Continuation<? super Unit>, Object>) (Function2) function2;
    }

    @Override
    @NotNull
    public final String toString() {
        // Prefixes the superclass description with the block, giving text of the form block[...]
        // -> followed by whatever ChannelFlow.toString reports.
        StringBuilder sb = new StringBuilder("block[");
        sb.append(this.block);
        sb.append("] -> ");
        sb.append(super.toString());

        return sb.toString();
    }
}
