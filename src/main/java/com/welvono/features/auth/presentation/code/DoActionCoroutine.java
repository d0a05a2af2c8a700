/*
 * Suspend lambda that sends AuthorizeAction to the fragment's view model whenever it is invoked.
 * invoke goes through create to build a fresh instance tied to the same fragment, then runs its
 * body once and returns Unit.
 */
package com.welvono.features.auth.presentation.code;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   c = "com.welvono.features.auth.presentation.code.AuthCodeFragment$setListeners$1$3",
   f = "AuthCodeFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class DoActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthCodeFragment fragment;

   public DoActionCoroutine(AuthCodeFragment fragment, Continuation<? super DoActionCoroutine> completion) {
      super(2, (Continuation) completion);
      this.fragment = fragment;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new DoActionCoroutine(this.fragment, (Continuation) completion));
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      // If the coroutine was resumed with a failure, that failure is rethrown here and the action
      // is not sent.
      ResultKt.throwOnFailure($result);
      fragment.getViewModel().doAction(AuthCodeViewModel.AuthorizeAction.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The first argument is cast to Unit, so the caller must supply Unit or null.
      return ((DoActionCoroutine) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
