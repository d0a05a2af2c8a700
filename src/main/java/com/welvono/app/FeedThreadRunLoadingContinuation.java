/*
 * Continuation object that re-enters FeedRequest.runLoading when the suspended call resumes. It
 * stores the resumed value and returns runLoading's outcome, either as the suspension marker or
 * boxed through Result2.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.feed.core.data.paging.FeedThreadContentPagingDataProcessor", f = "FeedThreadContentPagingDataProcessor.kt", l = {25, 33, 50}, m = "runLoading-0E7RQCE")
public final class FeedThreadRunLoadingContinuation extends ContinuationImpl {
    public int label;
    public Object pendingValue;
    public Object result;
    public final FeedRequest processor;

    public FeedThreadRunLoadingContinuation(FeedRequest feedRequest, Continuation<? super FeedThreadRunLoadingContinuation> continuation2) {
        super((Continuation) continuation2);
        this.processor = feedRequest;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this entry as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Serializable runLoading0E7RQCE = this.processor.runLoading(0, 0, this);
        // COROUTINE_SUSPENDED must pass through unchanged so the caller keeps suspending; any
        // other value is wrapped before it is returned.
        return runLoading0E7RQCE == CoroutineSingletons.COROUTINE_SUSPENDED ? runLoading0E7RQCE : Result2.box(runLoading0E7RQCE);
    }
}
