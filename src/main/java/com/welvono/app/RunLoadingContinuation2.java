/*
 * Continuation object for a suspending loading function. Its fields carry local state across
 * suspensions. Each resumption goes through invokeSuspend, which calls loadPage on the stored
 * LikeUsersPagingSource with this object as the continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.likes.data.LikesPagingDataProcessor", f = "LikesPagingDataProcessor.kt", l = {17, 18, 19}, m = "runLoading-0E7RQCE")
public final class RunLoadingContinuation2 extends ContinuationImpl {
    public int count;
    public Object list;
    public int position;
    public int index;
    // Value or failure delivered on the latest resumption. It is stored before loadPage is
    // re-entered.
    public Object result;
    public final LikeUsersPagingSource processor;

    public RunLoadingContinuation2(final LikeUsersPagingSource likeUsersPagingSource, final Continuation<? super RunLoadingContinuation2> continuation2) {
        super(continuation2);
        this.processor = likeUsersPagingSource;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended state machine.
        this.index |= Integer.MIN_VALUE;
        final Serializable loadPage = this.processor.loadPage(0, 0, this);
        // If loadPage suspends again, the COROUTINE_SUSPENDED marker is returned unchanged so the
        // caller suspends too. Otherwise the value is wrapped in a ResultValue.
        if (loadPage == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadPage;
        }
        return new ResultValue<>(loadPage);
    }
}
