/*
 * Continuation for the suspend function ChipzPagingDataProcessor.fetchRepeats. Its fields keep
 * that function's locals, such as the collected items, the chipz iterator and the current DTO,
 * across suspensions. When a suspended call completes, invokeSuspend re-enters the function with
 * this object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.welvono.platform.services.models.ChipzWithParentDto;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.profile.data.paging.ProfileRepeatsFeedPagingDataProcessorImpl", f = "ProfileRepeatsFeedPagingDataProcessor.kt", l = {54, 67}, m = "fetchDataFromServer")
public final class FetchRepeatsContinuation extends ContinuationImpl {
    // Holds the outcome of the last suspended call, which fetchRepeats reads when it resumes.
    public Object result;
    public final ChipzPagingDataProcessor owner;
    public Collection items;
    public Iterator chipz;
    public Long longValue;
    public int flags;
    public ChipzPagingDataProcessor processor;
    public ChipzWithParentDto chipzDto;

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks a resumption, so fetchRepeats continues with this existing
        // object instead of allocating a new continuation.
        this.flags |= 0x80000000;
        return ChipzPagingDataProcessor.fetchRepeats(this.owner, 0, 0, this);
    }

    public FetchRepeatsContinuation(ChipzPagingDataProcessor processorImpl, Continuation<? super FetchRepeatsContinuation> $completion) {
        super((Continuation) $completion);
        this.owner = processorImpl;
    }

}
