package com.welvono.app;

import org.jetbrains.annotations.NotNull;

@p00(c = "kotlinx.coroutines.flow.SubscribedFlowCollector", f = "Share.kt", l = {419, 423}, m = "onSubscription")
public final class OnSubscriptionContinuation extends iw {
    public int label;
    public Object result;
    public tt2 subscriber;
    public ha3 collector;

    public final ha3<Object> flowCollector;

    public OnSubscriptionContinuation(ha3<Object> flowCollector, hw<? super OnSubscriptionContinuation> completion) {
        super((hw) completion);
        this.flowCollector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets bit 31 of label (1 << 31, Integer.MIN_VALUE) before passing this object back to
        // flowCollector.a, together with the stored result.
        this.label |= 1 << 31;
        return this.flowCollector.a(this);
    }
}
