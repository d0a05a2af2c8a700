/*
 * State reducer for a phone number change on the login screen. It copies the incoming state's UI
 * model with the new phone string and a recomputed button flag, keeps the stored EULA value, and
 * returns a Ready state. create saves the state on a new instance that carries the same phone, and
 * invoke runs it at once.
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

@DebugMetadata(c = "com.welvono.features.auth.presentation.login.LoginViewModel$updatePhone$2", f = "LoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoginPhoneStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String phone;
    public Object state;

    public LoginPhoneStateUpdate(String phone, Continuation<? super LoginPhoneStateUpdate> completion) {
        super(2, (Continuation) completion);
        this.phone = phone;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        LoginPhoneStateUpdate update = new LoginPhoneStateUpdate(this.phone, (Continuation) completion);
        update.state = value;
        return (Continuation<Unit>) (Continuation) update;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoginPhoneStateUpdate) (Object) this.create(((LoginState) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        LoginState currentState = (LoginState) this.state;
        // Confirmation is enabled only for an 11-character phone with the EULA accepted
        UiModel m = currentState.getUiModel();
        // The length test counts every character of the phone string as given, including any
        // formatting characters. With EULA checked, 11 characters give true and 12 characters give
        // false.
        UiModel uiModel = m.copy(m.getErrorResId(), m.getErrorString(), this.phone.length() == 11 && m.getEulaChecked(), this.phone, m.getUserAgreementLink(), m.getPrivacyPolicyLink(), m.getEulaChecked());
        // Returning Ready leaves an Error state behind, but errorResId and errorString are carried
        // over in the model.
        return new LoginState.Ready(uiModel);
    }
}
