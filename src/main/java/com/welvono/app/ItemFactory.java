package com.welvono.app;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the paging processor of a feed for an id and a source, and must not return null.
 */
public interface ItemFactory {
    @NotNull
    PagingCommandProcessor<ChipzSnapshotDto> create(long id, @NotNull String source);
}
