package com.welvono.app;

public enum WorkState {

  ENQUEUED,

  RUNNING,

  SUCCEEDED,

  FAILED,

  BLOCKED,

  CANCELLED;

  /** Returns {@code true} if this state represents a finished Work. */
  public final boolean isTerminal() {
    // ENQUEUED, RUNNING and BLOCKED are not terminal and can still change.
    return this == SUCCEEDED || this == FAILED || this == CANCELLED;
  }
}
