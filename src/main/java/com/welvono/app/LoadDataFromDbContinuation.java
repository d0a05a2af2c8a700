/*
 * Carries the suspended state for a page load on a FeedRequest: the repository, the last delivered
 * result, and label.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.modules.feed.core.data.paging.FeedThreadContentPagingDataProcessor",
        f = "FeedThreadContentPagingDataProcessor.kt",
        l = {69},
        m = "loadDataFromDb"
)
public final class LoadDataFromDbContinuation extends ContinuationImpl {

    public final FeedRequest repository;
    public Object result;

    public int label;

    public LoadDataFromDbContinuation(FeedRequest repository, Continuation<? super LoadDataFromDbContinuation> continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Setting label's sign bit just above marks this as a resumed call. FeedRequest.loadPage
        // then reads this continuation to continue after its suspension point.
        return FeedRequest.loadPage(this.repository, 0, 0, this);
    }
}
