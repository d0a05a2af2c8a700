/*
 * Single-argument suspend block from the onboarding interests flow view model. It does the same as
 * OnboardingFlowFirstStep: it opens the main screen through the view model's navigator with all
 * six arguments null. create builds a fresh instance sharing the view model. invoke runs that
 * instance at once with Unit.
 */
package com.welvono.features.onboarding.ui.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import com.welvono.app.MainNavigator;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel$1$1$2", f = "OnboardingInterestsFlowViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnboardingFlowSecondStep extends SuspendLambda implements Function1<Object, Object> {
    public final OnboardingInterestsFlowViewModel viewModel;

    public OnboardingFlowSecondStep(OnboardingInterestsFlowViewModel viewModel, Continuation<? super OnboardingFlowSecondStep> completion) {
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnboardingFlowSecondStep(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((OnboardingFlowSecondStep) (Object) this.create(((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // The arguments are the same as in the first step, so both blocks lead to the same
        // navigation call.
        this.viewModel.getMainNavigator().openMain(null, null, null, null, null, null);
        return Unit.INSTANCE;
    }
}
