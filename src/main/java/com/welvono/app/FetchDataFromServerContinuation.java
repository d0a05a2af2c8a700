/*
 * Coroutine continuation for a suspended fetchChildren call on a FeedPreviewPagingSource. It keeps
 * the resumed value and a state label between suspensions, so the suspended call can pick up its
 * saved state.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.modules.feed.core.data.paging.FeedThreadPreviewsPagingDataProcessor", f = "FeedThreadPreviewsPagingDataProcessor.kt", l = {72}, m = "fetchDataFromServer")
public final class FetchDataFromServerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FeedPreviewPagingSource owner;

    public FetchDataFromServerContinuation(FeedPreviewPagingSource feedPreviewPagingSource, Continuation<? super FetchDataFromServerContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = feedPreviewPagingSource;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption. Kotlin suspend functions
        // check this bit before reading the saved label and the result stored on the line above.
        this.label |= Integer.MIN_VALUE;
        // Re-enters fetchChildren with the same owner and this continuation, so execution goes on
        // where it stopped.
        return FeedPreviewPagingSource.fetchChildren(this.owner, 0L, 0, 0, this);
    }
}
