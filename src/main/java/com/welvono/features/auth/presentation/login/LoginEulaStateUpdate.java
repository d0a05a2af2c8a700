/*
 * State reducer for an EULA checkbox change on the login screen. It takes the incoming LoginState,
 * stores the checkbox value from the EulaChecked action in the UI model and recomputes whether the
 * next button is enabled. It then returns a Ready state. create stores the state argument on a
 * fresh instance that shares the action, and invoke runs that instance immediately with Unit.
 */
package com.welvono.features.auth.presentation.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.features.auth.presentation.login.LoginViewModel.LoginAction;
import com.welvono.features.auth.presentation.login.LoginViewModel.LoginState;
import com.welvono.features.auth.presentation.login.LoginViewModel.UiModel;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.auth.presentation.login.LoginViewModel$handleEulaCheckChanged$2", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoginEulaStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginAction.EulaChecked action;
    public Object state;

    public LoginEulaStateUpdate(LoginAction.EulaChecked action, Continuation<? super LoginEulaStateUpdate> completion) {
        super(2, (Continuation) completion);
        this.action = action;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        LoginEulaStateUpdate update = new LoginEulaStateUpdate(this.action, (Continuation) completion);
        update.state = value;
        return (Continuation<Unit>) (Continuation) update;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoginEulaStateUpdate) (Object) this.create(((LoginState) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        UiModel uiModel = ((LoginState) this.state).getUiModel();
        // The same action value feeds both the stored EULA flag and the button test, so the two
        // always agree.
        boolean checked = this.action.getChecked();
        // Confirmation is enabled only for an 11-character phone with the EULA accepted
        UiModel updated = uiModel.copy(uiModel.getErrorResId(), uiModel.getErrorString(), uiModel.getPhone().length() == 11 && this.action.getChecked(), uiModel.getPhone(), uiModel.getUserAgreementLink(), uiModel.getPrivacyPolicyLink(), checked);
        // Ready replaces any earlier Error state, although the error id and string stay in the
        // model. Example: a phone of 11 characters with checked true enables the button. A
        // 10-character phone, or checked false, disables it.
        return new LoginState.Ready(updated);
    }
}
