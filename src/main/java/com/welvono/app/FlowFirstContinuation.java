/*
 * Keeps the state of FlowKt.first across a suspension: the collector, a MutableStateRef, the last
 * result, and label. On resumption, invokeSuspend records the result, sets label's sign bit to
 * mark a resumed call, and re-enters first with this object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "kotlinx.coroutines.flow.FlowKt__ReduceKt",
        f = "Reduce.kt",
        l = {183},
        m = "first"
)
public final class FlowFirstContinuation<T> extends ContinuationImpl {

    public kotlinx.coroutines.flow.FlowCollector collector;
    public MutableStateRef flow;
    public Object result;
    public int label;

    public FlowFirstContinuation(Continuation<? super FlowFirstContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return kotlinx.coroutines.flow.FlowKt.first(null, this);
    }
}
