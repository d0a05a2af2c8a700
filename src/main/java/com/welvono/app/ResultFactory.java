package com.welvono.app;

import org.jetbrains.annotations.NotNull;

public interface ResultFactory
{
    @NotNull
    IdResult createResult(long duration, @NotNull String s);
}
