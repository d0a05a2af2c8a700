/*
 * Continuation state for a suspending load. When resumed, it stores the result, sets the sign bit
 * of state, and calls refreshChipzCount again with itself. It then returns the suspension marker
 * unchanged or boxes any other outcome.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.profile.data.paging.ProfileThreadsFeedPagingDataProcessorImpl", f = "ProfileThreadsFeedPagingDataProcessor.kt", l = {25, 34}, m = "runLoading-0E7RQCE")
public final class RunLoadingContinuation extends ContinuationImpl {

    public int label;
    public Object result;
    public Object items;
    public int state;
    public final ChipzRepositoryImpl processor;

    public RunLoadingContinuation(ChipzRepositoryImpl processor, Continuation<? super RunLoadingContinuation> continuation) {
        super((Continuation) continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit makes state negative before this continuation is handed back to
        // refreshChipzCount.
        state |= Integer.MIN_VALUE;
        Serializable outcome = processor.refreshChipzCount(0, 0, this);
        // Returning the marker unchanged makes the caller suspend as well.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        // A completed outcome is wrapped through Result2.box before it is returned.
        return Result2.box(outcome);
    }
}
