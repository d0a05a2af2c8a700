/*
 * Cancellation signal for stopping a flow's collection early, carrying the collector it belongs
 * to.
 */
package com.welvono.app;

import kotlinx.coroutines.flow.FlowCollector;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public final class FlowAbortException extends CancellationException {
  @NotNull
  public final transient FlowCollector<?> flowCollector;

  public FlowAbortException(@NotNull FlowCollector<?> flowCollector) {
    super("Flow was aborted, no more elements needed");
    this.flowCollector = flowCollector;
  }

  /**
   * The stack trace is emptied instead of captured, which keeps each throw cheap.
   */
  @Override
  public final @NotNull Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }
}
