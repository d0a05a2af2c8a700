/*
 * Holds the suspended state of a loadDataFromDb call so that it can be resumed. invokeSuspend
 * stores the value it was resumed with in result, sets the sign bit of label, and calls
 * DataProcessor.loadDataFromDb again with this object as its continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.search.data.paging.SearchThreadsFeedPagingDataProcessorImpl", f = "SearchThreadsFeedPagingDataProcessor.kt", l = 45, m = "loadDataFromDb")
public final class LoadDataFromDbContinuation2 extends ContinuationImpl {
    public Object result;
    public final DataProcessor processor;
    public int label;

    public LoadDataFromDbContinuation2(DataProcessor processor, Continuation<? super LoadDataFromDbContinuation2> continuation) {
        super(continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps label's lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return DataProcessor.loadDataFromDb(this.processor, 0, 0, this);
    }
}
