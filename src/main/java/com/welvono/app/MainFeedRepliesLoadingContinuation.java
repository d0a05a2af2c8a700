/*
 * Holds the saved state of a suspended feed-loading call. When resumed, it re-enters the
 * repository's item-count fetch, passing itself as the continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.feed.data.paging.MainFeedWithRepliesPagingDataProcessorImpl", f = "MainFeedWithRepliesPagingDataProcessorImpl.kt", l = {24, 35}, m = "runLoading-0E7RQCE")
public final class MainFeedRepliesLoadingContinuation extends ContinuationImpl {
    // These fields are kept across suspension; label records the point from which execution
    // resumes.
    public Object savedObject;
    public int savedInt;
    public int label;
    public Object result;

    public final ChipzFeedRepository repository;

    public MainFeedRepliesLoadingContinuation(ChipzFeedRepository chipzFeedRepository, Continuation<? super MainFeedRepliesLoadingContinuation> continuation2) {
        super((Continuation) continuation2);
        this.repository = chipzFeedRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as resuming through this continuation rather than
        // starting fresh.
        this.label |= Integer.MIN_VALUE;
        Serializable result2 = this.repository.fetchItemCount(0, 0, this);
        // A suspension marker is returned as is; any other value is passed to Result2.box before
        // it is returned.
        return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Result2.box(result2);
    }
}
