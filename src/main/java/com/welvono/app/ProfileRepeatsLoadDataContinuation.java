/*
 * Continuation object for the suspend function loadDataFromDb. When resumed it stores the result,
 * flags label and calls loadDataFromDb again with itself, so the function can continue from the
 * label and result kept here.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.profile.data.paging.ProfileRepeatsFeedPagingDataProcessorImpl", f = "ProfileRepeatsFeedPagingDataProcessor.kt", l = 47, m = "loadDataFromDb")
public final class ProfileRepeatsLoadDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChipzPagingDataProcessor processor;

    public ProfileRepeatsLoadDataContinuation(ChipzPagingDataProcessor chipzPagingDataProcessor, Continuation<? super ProfileRepeatsLoadDataContinuation> continuation) {
        super((Continuation) continuation);
        this.processor = chipzPagingDataProcessor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, following the Kotlin coroutine
        // convention that the called function checks and clears.
        this.label |= Integer.MIN_VALUE;
        // 0 is passed for both int arguments on re-entry.
        return ChipzPagingDataProcessor.loadDataFromDb(this.processor, 0, 0, this);
    }
}
