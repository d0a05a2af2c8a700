/*
 * Continuation for the suspending onSubscription call of SubscribedFlowCollector. When resumed, it
 * records the value it resumes with, flags label and passes itself back into onSubscription on the
 * held collector.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.flow.FlowCollector;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {419, 423}, m = "onSubscription")
public final class OnSubscriptionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public kotlinx.coroutines.flow.internal.SafeCollector subscriber;
    public FlowCollector collector;

    public final FlowCollector<Object> flowCollector;

    public OnSubscriptionContinuation(FlowCollector<Object> flowCollector, Continuation<? super OnSubscriptionContinuation> completion) {
        super((Continuation) completion);
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets the sign bit (Integer.MIN_VALUE) of label while keeping its lower bits before
        // handing this continuation back.
        this.label |= 1 << 31;
        // The cast requires flowCollector to be a SubscribedFlowCollector.
        return ((kotlinx.coroutines.flow.SubscribedFlowCollector) this.flowCollector).onSubscription(this);
    }
}
