/*
 * Resumption object for the onboarding interests view model's continue-pressed step: it keeps the
 * caller's continuation, the view model and the value it is resumed with, and on resume it
 * re-enters submitInterests, passing itself.
 */
package com.welvono.features.onboarding.ui.interests;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

/**
 * Continuation for OnboardingInterestsViewModel.handleContinuePressed
 */
@DebugMetadata(c = "com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel", f = "OnboardingInterestsViewModel.kt", l = {99, 101}, m = "handleContinuePressed")
public final class HandleContinuePressedContinuation extends ContinuationImpl {
    public OnboardingInterestsViewModel viewModel;
    public Object result;
    public int label;
    public final OnboardingInterestsViewModel initialViewModel;

    public HandleContinuePressedContinuation(OnboardingInterestsViewModel viewModel, Continuation<? super HandleContinuePressedContinuation> completion) {
        super((Continuation) completion);
        this.initialViewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // ORs in the sign bit, so label turns negative while its low bits are kept, e.g. 1 becomes
        // 0x80000001, before the view model method receives this object.
        this.label |= 0x80000000;
        return this.initialViewModel.submitInterests(this);
    }
}
