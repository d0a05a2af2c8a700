/*
 * Single-method factory that builds a DataProcessorWrapper2 from a long duration and a string.
 */
package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ResultFactory
{
    @NotNull
    DataProcessorWrapper2 createResult(long duration, @NotNull String s);
}
