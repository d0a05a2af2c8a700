/*
 * Declares delay operations for coroutines: resuming a continuation after a delay, and running a
 * block after a timeout, which returns a DisposableHandle for that block.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;

public interface TimedDelay {

   void scheduleResumeAfterDelay(long timeMillis, @NotNull CancellableContinuation<? super Unit> continuation);

   @NotNull
   DisposableHandle invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull CoroutineContext context);

   public static final class DelayDefaults {
      @NotNull
      public static DisposableHandle scheduleOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull CoroutineContext context) {
         // Passes the timeout, block and context unchanged to kotlinx.coroutines' default delay
         // implementation.
         return kotlinx.coroutines.DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, block, context);
      }
   }
}
