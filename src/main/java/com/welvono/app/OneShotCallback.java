/*
 * An event callback that runs its action and schedules its cleanup only on the first call. Every
 * later call is ignored.
 */
package com.welvono.app;

public final class OneShotCallback implements EventBus.Callback {
   /**
    * One-element arrays shared by reference with the creator, so the flag and slots are seen by
    * whoever else holds them.
    */
   public final boolean[] called;
   public final Runnable[] actions;
   public final CleanupTask[] cleanups;

   public OneShotCallback(boolean[] called, Runnable[] actions, CleanupTask[] cleanups) {
      this.called = called;
      this.actions = actions;
      this.cleanups = cleanups;
   }

   @Override
   public final void call(Object... args) {
      if (!this.called[0]) {
         this.called[0] = true;
         // Runs the action synchronously before cleanup is queued on the event thread.
         this.actions[0].run();
         CleanupTask cleanup = this.cleanups[0];
         EventThread.runOnEventThread(new CleanupRunner(cleanup));
         // Clears the slot after scheduling, so the cleanup object is not kept by this callback.
         this.cleanups[0] = null;
      }
   }
}
