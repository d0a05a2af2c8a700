package com.welvono.features.auth.presentation.code;

import com.welvono.app.Continuation2;
import com.welvono.app.DebugMetadata;
import com.welvono.app.Function2;
import com.welvono.app.ResultKt;
import com.welvono.app.SuspendLambda;
import com.welvono.app.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the authorize action to the view model. The body never suspends, so one invokeSuspend call
 * completes it.
 */
@DebugMetadata(
   c = "com.welvono.features.auth.presentation.code.AuthCodeFragment$setListeners$1$3",
   f = "AuthCodeFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DoActionCoroutine extends SuspendLambda implements Function2 {
   public final AuthCodeFragment fragment;

   public DoActionCoroutine(AuthCodeFragment fragment, Continuation2<? super DoActionCoroutine> completion) {
      super(2, (Continuation2) completion);
      this.fragment = fragment;
   }

   @Override
   @NotNull
   public final Continuation2<Unit> create(Object value, @NotNull Continuation2<?> completion) {
      return (Continuation2<Unit>) (Continuation2) (new DoActionCoroutine(this.fragment, (Continuation2) completion));
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      // A failed resume rethrows here, so the action is not sent.
      ResultKt.throwOnFailure($result);
      fragment.getViewModel().doAction(AuthCodeViewModel.AuthorizeAction.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Each invocation builds a fresh instance. The incoming value is not used.
      return ((DoActionCoroutine) (Object) create((Unit) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
