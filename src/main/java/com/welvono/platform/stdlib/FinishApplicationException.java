package com.welvono.platform.stdlib;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

final class FinishApplicationException extends IOException {
  public FinishApplicationException(Throwable throwable) {
    super(throwable);
  }

  public FinishApplicationException() {
    // Passes mask 1, so the bridge constructor treats the throwable as omitted and the cause stays
    // null.
    this(null, 1, null);
  }

  // Default-argument bridge: bit 0 of the mask means the throwable was omitted.
  public FinishApplicationException(Throwable throwable, int param, DefaultConstructorMarker defaultConstructorMarker) {
    this((param & 1) != 0 ? null : throwable);
  }
}
