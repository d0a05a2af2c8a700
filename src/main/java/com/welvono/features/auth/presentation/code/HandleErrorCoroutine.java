/*
 * Suspend lambda that turns the view model's current UI model into an ErrorState. The new state
 * keeps the code and phone and attaches the code-error string resource. invoke accepts a
 * ViewState, but that argument only passes through create unused, so the result depends only on
 * getUiModel.
 */
package com.welvono.features.auth.presentation.code;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.platform.strings.R;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.features.auth.presentation.code.AuthCodeViewModel$handleError$2",
        f = "AuthCodeViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class HandleErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthCodeViewModel viewModel;

   public HandleErrorCoroutine(AuthCodeViewModel $this_handleError, Continuation<? super HandleErrorCoroutine> completion) {
      super(2, (Continuation) completion);
      this.viewModel = $this_handleError;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) (new HandleErrorCoroutine(viewModel, (Continuation) completion));
   }

   @Override
   public final Object invokeSuspend(@NotNull Object $result) {
      ResultKt.throwOnFailure($result);
      // The submit button stays enabled only while the entered code is complete
      AuthCodeViewModel.UiModel m = viewModel.getUiModel();
      // The third argument is true only for an exactly six-character code: "123456" gives true,
      // "12345" gives false.
      return new AuthCodeViewModel.ErrorState(m.copy(m.getCode(), m.getPhone(),
              m.getCode().length() == 6, R.string.confirmation_fragment_code_error));
   }

   @Override
   public final Object invoke(Object viewState, Object completion) {
      return ((HandleErrorCoroutine) (Object) create((AuthCodeViewModel.ViewState) viewState, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
