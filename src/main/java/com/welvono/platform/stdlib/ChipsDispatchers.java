/*
 * Supplies the Dispatchers contract with the shared IO coroutine dispatcher taken from
 * DispatcherHolder.
 */
package com.welvono.platform.stdlib;

import com.welvono.app.DispatcherHolder;
import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public final class ChipsDispatchers implements Dispatchers {
  /**
   * Read once when the instance is built; every getIO call returns this same reference.
   */
  @NotNull
  private final CoroutineDispatcher IO = DispatcherHolder.IO;

  @NotNull
  @Override
  public CoroutineDispatcher getIO() {
    return IO;
  }
}
