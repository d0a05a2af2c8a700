/*
 * State reducer run when the login view model handles an error. It returns an Error state whose UI
 * model keeps every field of the view model's current UI model except the error string, which
 * becomes the exception's message. create ignores the passed state and builds a new instance with
 * the same view model and exception. invoke runs that instance at once with Unit as the result.
 */
package com.welvono.features.auth.presentation.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.features.auth.presentation.login.LoginViewModel.LoginState;
import com.welvono.features.auth.presentation.login.LoginViewModel.UiModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.auth.presentation.login.LoginViewModel$handleError$2", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoginErrorStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Throwable exception;
    public final LoginViewModel viewModel;

    public LoginErrorStateUpdate(LoginViewModel viewModel, Throwable exception, Continuation<? super LoginErrorStateUpdate> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.exception = exception;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoginErrorStateUpdate(this.viewModel, this.exception, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoginErrorStateUpdate) (Object) this.create(((LoginState) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        Throwable exception = this.exception;
        // The UI model is read from the view model's current state, not from the state value given
        // to invoke, which create discards.
        UiModel m = this.viewModel.getCurrentState().getUiModel();
        // If getMessage returns null, the error string becomes null. The error resource id, phone,
        // links, button flag and EULA flag are all carried over unchanged.
        return new LoginState.Error(m.copy(m.getErrorResId(), exception.getMessage(), m.isNextBtnEnabled(), m.getPhone(), m.getUserAgreementLink(), m.getPrivacyPolicyLink(), m.getEulaChecked()));
    }
}
