package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface FlowCollector<T> {

    /**
     * Receives each value. The continuation resumes with Unit once emitting is done.
     */
    Object emit(T value, @NotNull Continuation2<? super Unit> continuation);
}
