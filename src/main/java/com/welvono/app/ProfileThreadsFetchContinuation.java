/*
 * Continuation object for the suspend function fetchDataFromServer on ChipzRepositoryImpl:
 * resuming it stores the result and re-enters fetchDataFromServer with this object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.profile.data.paging.ProfileThreadsFeedPagingDataProcessorImpl", f = "ProfileThreadsFeedPagingDataProcessor.kt", l = 50, m = "fetchDataFromServer")
public final class ProfileThreadsFetchContinuation extends ContinuationImpl {
    public int label;
    public final ChipzRepositoryImpl processor;
    public Object result;

    public ProfileThreadsFetchContinuation(ChipzRepositoryImpl chipzRepositoryImpl, Continuation<? super ProfileThreadsFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.processor = chipzRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit of label tells the re-entered function this is a resumption, not a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        // Both int arguments are 0 on re-entry; the function gets this continuation, which carries
        // result and label.
        return ChipzRepositoryImpl.fetchDataFromServer(this.processor, 0, 0, this);
    }
}
