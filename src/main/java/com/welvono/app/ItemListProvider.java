package com.welvono.app;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemListProvider {
    /**
     * The item list is delivered through the continuation.
     */
    Object fetchItems(@NotNull Continuation2<? super List<? extends SearchQuery>> continuation);
}
