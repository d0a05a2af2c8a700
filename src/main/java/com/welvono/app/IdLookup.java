/*
 * Finds a paging command processor for a Long id, declared to return non-null.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface IdLookup {

    @NotNull
    PagingCommandProcessor<?> findById(Long j);

}
