/*
 * State object for the suspending runLoading method of DataProcessor. It stores the resumed result
 * and a label, then calls runLoading again with itself so the method continues from its saved
 * point.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.data.paging.SearchThreadsFeedPagingDataProcessorImpl", f = "SearchThreadsFeedPagingDataProcessor.kt", l = {24, 33}, m = "runLoading-0E7RQCE")
public final class RunLoadingContinuation3 extends ContinuationImpl {

    // Fields runLoading can use to keep values across a suspension.
    public Object savedObject;

    public int savedInt;

    public Object result;

    // Saved resume point of runLoading.
    public int label;

    public final DataProcessor owner;

    public RunLoadingContinuation3(DataProcessor processor, Continuation<? super RunLoadingContinuation3> continuation) {
        super((Continuation) continuation);
        this.owner = processor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells runLoading it is being resumed with this
        // continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = owner.runLoading(0, 0, this);
        // The suspended marker is passed through unchanged; any other outcome is wrapped by
        // Result2.box before being returned.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Result2.box(outcome);
    }
}
