/*
 * Resumes the search users processor's runLoading. It stores the value it is resumed with, sets a
 * flag bit on label and calls runLoading again with itself as the continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.data.paging.SearchUsersPagingDataProcessor", f = "SearchUsersPagingDataProcessor.kt", l = {22, 23, 33}, m = "runLoading-0E7RQCE")
public final class SearchUsersLoadingContinuation extends ContinuationImpl {
    public Object first;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final SearchUsersPagingDataProcessor processor;

    public SearchUsersLoadingContinuation(SearchUsersPagingDataProcessor processor, Continuation<? super SearchUsersLoadingContinuation> continuation) {
        super((Continuation) continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object value) {
        this.result = value;
        // Sets the top bit of label while keeping the lower bits that hold the state value already
        // stored.
        label |= 0x80000000;
        Serializable serializable = processor.runLoading(0, 0, this);
        // If runLoading suspends again, the marker goes back up unchanged. Otherwise the result is
        // wrapped by Result2.box before it is returned.
        if (serializable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serializable;
        }
        return Result2.box(serializable);
    }
}
