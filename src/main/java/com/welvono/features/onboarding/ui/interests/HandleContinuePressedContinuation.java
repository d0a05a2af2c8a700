package com.welvono.features.onboarding.ui.interests;

import com.welvono.app.hw;
import com.welvono.app.iw;
import com.welvono.app.p00;

import org.jetbrains.annotations.NotNull;

/**
 * Continuation for OnboardingInterestsViewModel.handleContinuePressed
 */
@p00(c = "com.welvono.features.onboarding.ui.interests.OnboardingInterestsViewModel", f = "OnboardingInterestsViewModel.kt", l = {99, 101}, m = "handleContinuePressed")
public final class HandleContinuePressedContinuation extends iw {
    // Unused by the methods shown here; invokeSuspend uses initialViewModel instead.
    public OnboardingInterestsViewModel viewModel;
    public Object result;
    public int label;
    public final OnboardingInterestsViewModel initialViewModel;

    public HandleContinuePressedContinuation(OnboardingInterestsViewModel viewModel, hw<? super HandleContinuePressedContinuation> completion) {
        super((hw) completion);
        this.initialViewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets only the top bit and keeps the lower bits, so a label of 1 becomes 0x80000001.
        this.label |= 0x80000000;
        // Result and label are stored first so submitInterests sees them when it reads this
        // continuation.
        return this.initialViewModel.submitInterests(this);
    }
}
