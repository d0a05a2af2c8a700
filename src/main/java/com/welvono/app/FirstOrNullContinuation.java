/*
 * Holds the suspended state of a flow firstOrNull call: the value it resumes with, a state label,
 * and the flow reference and collector it keeps across suspension.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = {183}, m = "firstOrNull")
public final class FirstOrNullContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public MutableStateRef flow;
    public kotlinx.coroutines.flow.FlowCollector iterator;

    public FirstOrNullContinuation(Continuation<? super FirstOrNullContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells firstOrNull that it is being resumed with this
        // continuation rather than called afresh.
        this.label |= Integer.MIN_VALUE;
        return kotlinx.coroutines.flow.FlowKt.firstOrNull(null, this);
    }
}
