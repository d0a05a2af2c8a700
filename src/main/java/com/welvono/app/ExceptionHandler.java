/*
 * Coroutine context element that receives uncaught exceptions, together with their coroutine
 * context, through handleException.
 */
package com.welvono.app;

import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;

public interface ExceptionHandler  extends CoroutineContext.Element {
   void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception);
   
   
   /**
    * The singleton KEY is how this element is found in a CoroutineContext.
    */
   public static final class Key implements CoroutineContext.Key<ExceptionHandler> {
      public static final ExceptionHandler.Key KEY = new ExceptionHandler.Key();
   }
}
