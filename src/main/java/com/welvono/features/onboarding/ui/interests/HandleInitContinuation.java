/*
 * Resumption object for OnboardingInterestsViewModel.handleInit: when resumed it records the value
 * it was resumed with and calls handleInit again, passing itself as the continuation.
 */
package com.welvono.features.onboarding.ui.interests;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

/**
 * Continuation for OnboardingInterestsViewModel.handleInit
 */
@DebugMetadata(c = "com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel", f = "OnboardingInterestsViewModel.kt", l = {73, 76}, m = "handleInit")
public final class HandleInitContinuation extends ContinuationImpl {
    public OnboardingInterestsViewModel viewModel;
    public Object result;
    public int label;
    public final OnboardingInterestsViewModel initialViewModel;

    public HandleInitContinuation(OnboardingInterestsViewModel viewModel, Continuation<? super HandleInitContinuation> completion) {
        // The caller's continuation becomes the completion that receives handleInit's final
        // result.
        super((Continuation) completion);
        this.initialViewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets the sign bit while keeping the low bits, e.g. label 2 becomes 0x80000002.
        this.label |= 0x80000000;
        return this.initialViewModel.handleInit(this);
    }
}
