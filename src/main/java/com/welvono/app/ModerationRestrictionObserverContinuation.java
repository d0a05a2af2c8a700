package com.welvono.app;

import com.welvono.chipz.ui.MainActivityLifecycleObserver;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   f = "MainActivityLifecycleObserver.kt",
   l = {},
   m = "invokeSuspend",
   c = "com.welvono.chipz.ui.MainActivityLifecycleObserver$setModerationRestrictionObserver$1"
)
public final class ModerationRestrictionObserverContinuation extends SuspendLambda implements Function2 {
   public final MainActivityLifecycleObserver observer;

   // There is no suspension point: it opens the moderation restriction screen once, synchronously,
   // and completes.
   @Override
   public final Object invokeSuspend(@NotNull Object page) {
      ChipzMappers2.throwOnFailure(page);
      this.observer.mainNavigator.openModerationRestriction();
      return Unit.INSTANCE;
   }

   @Override
   @NotNull
   public final Continuation2<Unit> create(Object first, @NotNull Continuation2<?> second) {
      return (Continuation2)(new ModerationRestrictionObserverContinuation(this.observer, second));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Every invocation builds a fresh continuation, so running the lambda again shares no state
      // with earlier runs.
      return ((ModerationRestrictionObserverContinuation)this.create((LifecycleScope)p1, (Continuation2)p2)).invokeSuspend(Unit.INSTANCE);
   }

   public ModerationRestrictionObserverContinuation(MainActivityLifecycleObserver observer, Continuation2 completion) {
      super(2, completion);
      this.observer = observer;
   }
}
