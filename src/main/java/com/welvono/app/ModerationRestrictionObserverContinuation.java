/*
 * Suspend lambda that opens the moderation restriction screen through the observer's main
 * navigator each time it is invoked. invoke ignores the incoming value and builds a fresh instance
 * bound to the same observer. It then runs that instance's body at once and returns Unit.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.chipz.ui.MainActivityLifecycleObserver;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "MainActivityLifecycleObserver.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.welvono.chipz.ui.MainActivityLifecycleObserver$setModerationRestrictionObserver$1"
)
public final class ModerationRestrictionObserverContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivityLifecycleObserver observer;

   @Override
   public final Object invokeSuspend(@NotNull Object page) {
      // Rethrows if the result passed in carries a failure, before any navigation happens.
      ResultKt.throwOnFailure(page);
      this.observer.getMainNavigator().openModerationRestriction();
      return Unit.INSTANCE;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object first, @NotNull Continuation<?> second) {
      // The first argument is dropped; each copy needs only the observer and the new completion.
      return (Continuation)(new ModerationRestrictionObserverContinuation(this.observer, second));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The body has no suspension points, so it completes within this call.
      return ((ModerationRestrictionObserverContinuation)(Object)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public ModerationRestrictionObserverContinuation(MainActivityLifecycleObserver observer, Continuation completion) {
      // Arity 2 matches the two arguments of Function2.
      super(2, completion);
      this.observer = observer;
   }
}
