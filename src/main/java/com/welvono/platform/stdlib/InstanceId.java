/*
 * Suspending contract for fetching an instance identifier as a String and for deleting it.
 */
package com.welvono.platform.stdlib;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;

public interface InstanceId {
  public abstract Object getId(@NotNull Continuation<? super String> continuation);

  public abstract Object deleteId(@NotNull Continuation<? super Unit> continuation);
}
