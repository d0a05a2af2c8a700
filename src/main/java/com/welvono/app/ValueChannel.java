/*
 * Declares a channel-like sink that reports whether it is closed and accepts values either
 * directly or through a suspending send.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface ValueChannel {
    boolean isClosed();

    void offerValue(Object obj);

    Object send(Object obj, @NotNull Continuation<? super Unit> continuation);
}
