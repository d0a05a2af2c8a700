/*
 * Suspending fetch of a SearchQuery list, whose result is delivered through the passed
 * continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemListProvider {
    Object fetchItems(@NotNull Continuation<? super List<? extends SearchQuery>> continuation);
}
