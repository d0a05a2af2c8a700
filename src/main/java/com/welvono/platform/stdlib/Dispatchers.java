/*
 * Abstraction for obtaining the coroutine dispatcher meant for IO work.
 */
package com.welvono.platform.stdlib;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public interface Dispatchers {
  @NotNull
  public abstract CoroutineDispatcher getIO();
}
