/*
 * Creates a paging command processor for a from-to time range and a source name.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface TimeRangeLoader {
    @NotNull
    PagingCommandProcessor loadRange(long from, long to, @NotNull String source);
}
