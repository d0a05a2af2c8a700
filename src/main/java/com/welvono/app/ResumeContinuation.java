/*
 * Kotlin one-argument function object that resumes its stored cancellable continuation with Unit
 * each time it is invoked.
 */
package com.welvono.app;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeContinuation extends Lambda implements Function1 {
   public final CancellableContinuation<Unit> continuation;

   public ResumeContinuation(CancellableContinuation cancellableContinuation) {
      super(1);
      this.continuation = cancellableContinuation;
   }

   /**
    * Resumes with Unit whatever cause is passed, null included; a non-null argument that is not a
    * Throwable fails the cast first.
    */
   public Object invoke(Object cause) {
      Throwable error = (Throwable) cause;
      Continuation target = this.continuation;
      Unit result = Unit.INSTANCE;
      target.resumeWith(result);
      return result;
   }
}
