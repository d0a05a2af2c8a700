package com.welvono.app;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Compatibility class for {@link java.util.concurrent.Executors}. */
public final class ExecutorCompat {

  public static final Method removeOnCancelMethod;

  /*
   * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy; stays null if it is unavailable.
   */
  static {

    Method method = null;

    try {
      // Catching Throwable means any lookup failure, checked or not, leaves the method null
      // instead of failing class initialization.
      method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
    } catch (Throwable ignored) {
    }

    removeOnCancelMethod = method;
  }
}
