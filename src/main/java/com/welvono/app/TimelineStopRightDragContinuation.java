/*
 * Coroutine lambda that maps a base view state to a new ViewState whose UI model carries the view
 * model's current timeline start and end. create makes a fresh instance and stores its first
 * argument in L$0. invoke calls create and then invokeSuspend, which rethrows a failed result
 * before building the state. There are no suspension points, so each run returns the new state
 * directly. The bounds are read from the view model when it runs, not when it is created.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.welvono.features.editor.ui.viewmodel.VideoEditViewModel$handleTimelineStopRightDragging$2", f = "VideoEditViewModel.kt", l = {}, m = "invokeSuspend")
public final class TimelineStopRightDragContinuation extends SuspendLambda implements Function2 {
    public Object L$0;
    public final VideoEditViewModel this$0;

    public TimelineStopRightDragContinuation(VideoEditViewModel videoEditViewModel, Continuation<? super TimelineStopRightDragContinuation> continuation) {
        // Arity 2 matches Function2: the base state plus the continuation.
        super(2, (Continuation) continuation);
        this.this$0 = videoEditViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object obj, @NotNull Continuation<?> continuation) {
        TimelineStopRightDragContinuation timelineStopRightDragContinuation = new TimelineStopRightDragContinuation(this.this$0, (Continuation) continuation);
        timelineStopRightDragContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) timelineStopRightDragContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TimelineStopRightDragContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        VideoEditViewModel.BaseViewState baseViewState = (VideoEditViewModel.BaseViewState) this.L$0;
        // Copies the UI model with the current timeline bounds; the mask keeps every other field as it was.
        return new VideoEditViewModel.ViewState(VideoEditViewModel.UiModel.copy$default(baseViewState.uiModel, false, null, null, false, 0.0f, null, false, this.this$0.timelineStart, this.this$0.timelineEnd, 0.0d, null, 1663));
    }
}
