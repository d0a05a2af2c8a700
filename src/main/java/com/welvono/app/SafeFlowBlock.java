/*
 * Abstract flow base that keeps the suspending block which writes values to a FlowCollector.
 */
package com.welvono.app;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

public abstract class SafeFlowBlock<T> extends AbstractFlow<T> {
    @NotNull
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SafeFlowBlock(@NotNull final Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> function2) {
        // Unchecked cast that narrows the wildcard types so the block can be called with a
        // collector and a continuation. It is not checked at runtime.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) function2;
    }
}
