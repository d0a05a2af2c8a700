/*
 * Creates a DataProcessorWrapper2 for a given string identifier.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface FetcherFactory {
     @NotNull
     DataProcessorWrapper2 createFetcher(@NotNull String identifier);
}
