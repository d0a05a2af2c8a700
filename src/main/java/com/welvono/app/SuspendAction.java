/*
 * Suspending action run against a MigrationRunner and resumed through the given continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface SuspendAction<T> {
    Object execute(@NotNull MigrationRunner migrationRunner2, @NotNull Continuation continuation);
}
