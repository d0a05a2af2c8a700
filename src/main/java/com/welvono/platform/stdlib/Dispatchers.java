package com.welvono.platform.stdlib;

import com.welvono.app.Dispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Implementations supply the IO dispatcher; getIO is annotated to never return null.
 */
public interface Dispatchers {
  @NotNull
  public abstract Dispatcher getIO();
}
