/*
 * Single-argument suspend block from the onboarding interests flow view model. When run, it opens
 * the main screen through the view model's main navigator, passing null for all six arguments.
 * create builds a fresh instance sharing the view model. invoke runs that instance immediately
 * with Unit, so nothing is awaited before navigation.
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

@DebugMetadata(c = "com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel$1$1$1", f = "OnboardingInterestsFlowViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnboardingFlowFirstStep extends SuspendLambda implements Function1<Object, Object> {
    public final OnboardingInterestsFlowViewModel viewModel;

    public OnboardingFlowFirstStep(OnboardingInterestsFlowViewModel viewModel, Continuation<? super OnboardingFlowFirstStep> completion) {
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnboardingFlowFirstStep(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((OnboardingFlowFirstStep) (Object) this.create(((Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        // Each run passes null in all six positions, so the navigation call is identical every
        // time.
        this.viewModel.getMainNavigator().openMain(null, null, null, null, null, null);
        return Unit.INSTANCE;
    }
}
