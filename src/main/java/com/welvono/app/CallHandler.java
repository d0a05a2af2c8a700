package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CallHandler {

    /**
     * Handles a named call with its arguments and reports through the continuation.
     */
    Object handle(@NotNull String method, @NotNull List arguments, @NotNull CallContinuation continuation);
}
