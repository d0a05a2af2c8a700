package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a ContentFeed for an id and a source, and must not return null.
 */
public interface ItemFactory {
    @NotNull
    ContentFeed create(long id, @NotNull String source);
}
