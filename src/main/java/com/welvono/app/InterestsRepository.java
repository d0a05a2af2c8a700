package com.welvono.app;

import kotlin.coroutines.Continuation;
import com.welvono.features.onboarding.ui.interests.HandleContinuePressedContinuation;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Store of interest entities. The methods that return Object take a continuation and deliver their
 * results through it.
 */
public interface InterestsRepository {
    void saveInterest(@NotNull InterestEntity interestEntity);

    Object updateInterests(@NotNull HandleContinuePressedContinuation continuation);

    Object fetchInterests(@NotNull Continuation<? super List<InterestEntity>> continuation);

    @NotNull
    List<InterestEntity> getSelectedInterests();

    @NotNull
    List<InterestEntity> getAllInterests();

    @NotNull
    EventChannel getStateFlow();

    Object removeInterests(@NotNull HandleContinuePressedContinuation continuation);
}
