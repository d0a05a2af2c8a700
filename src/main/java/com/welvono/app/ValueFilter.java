/*
 * Extends PendingValue with a check for recoverable errors and an accept test for values.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ValueFilter<T> extends PendingValue<T> {
    boolean isRecoverable(@NotNull Throwable throwable);

    boolean accept(T value);
}
