/*
 * Suspending lookup of a ContentRepliesEntity by a long id, written with an explicit Continuation
 * parameter.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface AsyncIdFetcher {
    Object fetchById(long id, @NotNull Continuation<? super ContentRepliesEntity> continuation);
}
