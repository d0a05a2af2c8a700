/*
 * Generic suspending conversion from From to To, with the result delivered through the
 * Continuation.
 */
package com.welvono.platform.stdlib;


import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface MapperSuspend<From, To> {
  public abstract Object mapFrom(From from, @NotNull Continuation<? super To> continuation);
}
