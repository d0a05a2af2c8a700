/*
 * Single-argument suspend block from the onboarding interests flow that performs no action. invoke
 * builds an instance without running it, checks Unit with throwOnFailure and returns Unit.
 * invokeSuspend only checks its input and returns Unit. create returns a fresh instance holding
 * nothing but its completion.
 */
package com.welvono.features.onboarding.ui.flow;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.onboarding.ui.flow.OnboardingInterestsFlowViewModel$1$1$3", f = "OnboardingInterestsFlowViewModel.kt", l = {}, m = "invokeSuspend")
public final class OnboardingFlowThirdStep extends SuspendLambda implements Function1<Object, Object> {
    public OnboardingFlowThirdStep(Continuation<? super OnboardingFlowThirdStep> completion) {
        super(1, (Continuation) completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new OnboardingFlowThirdStep((Continuation) completion);
    }

    @Override
    public final Object invoke(Object value) {
        Continuation completion = (Continuation) value;
        new OnboardingFlowThirdStep(completion);
        Unit unit = Unit.INSTANCE;
        // Unit is never a failure result, so this check passes and invoke returns Unit.
        ResultKt.throwOnFailure(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        // This throws only when the resumed result is a failure; otherwise Unit is returned.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
