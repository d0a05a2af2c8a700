package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ValueChannel {
    boolean isClosed();

    /**
     * offerValue does not suspend, while send takes a continuation and may suspend.
     */
    void offerValue(Object obj);

    Object send(Object obj, @NotNull Continuation2<? super Unit> continuation);
}
