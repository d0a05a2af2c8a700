package com.welvono.platform.stdlib;

import com.welvono.app.DispatcherHolder;
import com.welvono.app.Dispatcher;

import org.jetbrains.annotations.NotNull;

public final class ChipsDispatchers implements Dispatchers {
  /**
   * Captures DispatcherHolder.IO once per instance, so later reassignments of it aren't seen.
   */
  @NotNull
  private final Dispatcher IO = DispatcherHolder.IO;

  @NotNull
  @Override
  public Dispatcher getIO() {
    return IO;
  }
}
