/*
 * A coroutine dispatcher base whose timeout hook hands scheduling to a shared default. Subclasses
 * supply only the dispatching.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DisposableHandle;
import org.jetbrains.annotations.NotNull;

public abstract class TimeoutAwareDispatcher extends kotlinx.coroutines.CoroutineDispatcher implements TimedDelay {
   @Override
   @NotNull
   public DisposableHandle invokeOnTimeout(long timeMillis, @NotNull Runnable block, @NotNull CoroutineContext context) {
      // Returns a handle that can cancel the scheduled block.
      return TimedDelay.DelayDefaults.scheduleOnTimeout(timeMillis, block, context);
   }
}
