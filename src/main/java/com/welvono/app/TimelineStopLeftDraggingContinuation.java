/*
 * Maps a view-model base state to a new ViewState whose UI model copies the old one but takes the
 * view model's current timelineStart and timelineEnd. As a two-argument lambda, invoke builds a
 * fresh instance through create, storing the incoming state in value, then runs invokeSuspend
 * straight away; the body never suspends.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.editor.ui.viewmodel.VideoEditViewModel$handleTimelineStopLeftDragging$2", f = "VideoEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class TimelineStopLeftDraggingContinuation extends SuspendLambda implements Function2 {
    public final VideoEditViewModel viewModel;
    public Object value;

    public TimelineStopLeftDraggingContinuation(VideoEditViewModel videoEditViewModel, Continuation<? super TimelineStopLeftDraggingContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = videoEditViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        TimelineStopLeftDraggingContinuation timelineStopLeftDraggingContinuation = new TimelineStopLeftDraggingContinuation(this.viewModel, (Continuation) continuation);
        // Each call gets its own instance, so the state held in value is never shared between
        // calls.
        timelineStopLeftDraggingContinuation.value = obj;
        return (Continuation<Unit>) (Continuation) timelineStopLeftDraggingContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimelineStopLeftDraggingContinuation) (Object) create((VideoEditViewModel.BaseViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        VideoEditViewModel.BaseViewState baseViewState = (VideoEditViewModel.BaseViewState) this.value;
        VideoEditViewModel viewModel = this.viewModel;
        // The mask 1663 is binary 11001111111: each set bit keeps the old field, and bits 7 and 8
        // are clear, so only the eighth and ninth arguments, timelineStart and timelineEnd,
        // replace values.
        return new VideoEditViewModel.ViewState(VideoEditViewModel.UiModel.copy$default(baseViewState.uiModel, false, null, null, false, 0.0f, null, false, viewModel.timelineStart, viewModel.timelineEnd, 0.0d, null, 1663));
    }
}
