/*
 * Suspend block attached during the login fragment's listener setup. Each time it is invoked with
 * a Unit event, it dispatches the SendConfirmation action to the fragment's view model. create
 * ignores the Unit value and returns a fresh instance bound to the same fragment. invoke runs that
 * instance right away, so no state carries over between events.
 */
package com.welvono.features.auth.presentation.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.welvono.features.auth.presentation.login.LoginViewModel.LoginAction;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.auth.presentation.login.LoginFragment$setListeners$1$3", f = "LoginFragment.kt", l = {}, m = "invokeSuspend")
public final class LoginSetListenersAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginFragment fragment;

    public LoginSetListenersAction(LoginFragment fragment, Continuation<? super LoginSetListenersAction> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object value, @NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoginSetListenersAction(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((LoginSetListenersAction) (Object) this.create(((Unit) value), ((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // Every invocation dispatches the same singleton action, and the block then completes with
        // Unit without suspending.
        this.fragment.getViewModel().doAction(LoginAction.SendConfirmation.INSTANCE);
        return Unit.INSTANCE;
    }
}
