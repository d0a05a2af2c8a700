/*
 * Sending half of a channel, offering both a suspending send and an immediate attempt, plus
 * closing and close notification.
 */
package com.welvono.app;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface ChannelSender<E> {
    boolean close(Throwable th);

    void invokeOnClose(@NotNull Function1 handler);

    boolean isClosedForSend();

    /**
     * As a suspend function seen from Java, send takes a continuation and may return the
     * suspension marker instead of a value.
     */
    Object send(E e, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Object trySend(E e);
}
