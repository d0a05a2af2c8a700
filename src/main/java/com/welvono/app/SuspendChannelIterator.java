/*
 * Channel iterator contract seen from Java: the suspending methods take a continuation and may
 * return the suspension marker instead of a value.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface SuspendChannelIterator {
    Object hasNext(@NotNull Continuation<? super Boolean> continuation);

    @NotNull
    kotlinx.coroutines.channels.ChannelIterator getIterator();

    Object hasNextSuspend(@NotNull Continuation<? super Unit> continuation);

    Object receiveSuspend(@NotNull Continuation<? super Unit> continuation);
}
