package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Suspension frame for awaitClose. It keeps scope, channel and label alive between suspensions.
 */
@FrameMetadata(c = "androidx.paging.SimpleProducerScopeImpl", f = "SimpleChannelFlow.kt", l = {97}, m = "awaitClose")
public final class AwaitCloseContinuation extends SuspendFrame {
    public ActionInvoker scope;
    public ChannelHandle channel;
    public Object result;
    public int label;
    public final PagingProducerScope<Object> producer;

    public AwaitCloseContinuation(PagingProducerScope<Object> producer, SuspendCallback<? super AwaitCloseContinuation> continuation) {
        super((SuspendCallback) continuation);
        this.producer = producer;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume, so awaitClose reuses this frame instead of
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return this.producer.awaitClose(null, this);
    }
}
