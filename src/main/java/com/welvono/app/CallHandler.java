/*
 * Defines a coroutine-style handler that receives a method name, its argument list and a
 * continuation.
 */
package com.welvono.app;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface CallHandler {

    Object handle(@NotNull String method, @NotNull List arguments, @NotNull Continuation<? super kotlin.Unit> continuation);
}
