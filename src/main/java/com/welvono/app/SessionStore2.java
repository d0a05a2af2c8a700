package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Check, log-out and refresh complete through their continuations; observeToken returns a stream
 * of token strings.
 */
public interface SessionStore2 {
    Object checkAuthorized(@NotNull SuspendContinuation<? super Boolean> continuation);

    Object logOut(@NotNull SuspendContinuation<? super UnitValue> continuation);

    Object refreshSession(@NotNull SuspendContinuation<? super UnitValue> continuation);

    @NotNull
    DataStream<String> observeToken();
}
