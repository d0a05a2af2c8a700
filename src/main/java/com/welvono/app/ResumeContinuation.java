package com.welvono.app;

public final class ResumeContinuation extends LambdaBase implements Function1 {
   public final PendingContinuation<Unit> continuation;

   public ResumeContinuation(CancellableContinuation cancellableContinuation) {
      super(1);
      this.continuation = cancellableContinuation;
   }

   /**
    * Always resumes normally with Unit; the cause is not passed to the continuation.
    */
   public Object invoke(Object cause) {
      Throwable error = (Throwable) cause;
      Continuation target = this.continuation;
      Unit result = Unit.INSTANCE;
      target.resumeWith(result);
      return result;
   }
}
