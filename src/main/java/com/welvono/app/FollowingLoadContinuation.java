/*
 * Stores where a suspended page load for a following list left off: the pager it belongs to, a
 * cursor, a response item, the resumed value and a step label. On resume it calls
 * dataSource.fetchPage with zero and null arguments and with itself as the continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.welvono.platform.services.models.ResponseDtoUserShortOffsetDto;

import org.jetbrains.annotations.NotNull;

@SourceInfo(
    className = "com.welvono.subscriptions.data.paging.FollowingPagingDataSource",
    fileName = "FollowingPagingDataSource.kt",
    lines = {26, 33, 35, 37},
    methodName = "load")
public final class FollowingLoadContinuation extends ContinuationImpl {
    public final FavouritesPager dataSource;
    public Object continuationResult;
    public int label;
    public Object result;
    public String cursor;
    public ResponseDtoUserShortOffsetDto responseItem;

    public FollowingLoadContinuation(final FavouritesPager dataSource, final Continuation<? super FollowingLoadContinuation> $completion) {
        super($completion);
        this.dataSource = dataSource;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        // The resumed value is stored in continuationResult, while the separate result field is
        // left unchanged.
        this.continuationResult = $result;
        // Sets the top bit and keeps the other bits, so label 3 becomes Integer.MIN_VALUE + 3.
        label |= Integer.MIN_VALUE;
        return this.dataSource.fetchPage(0L, 0, 0, null, null, this);
    }
}
