/*
 * Suspend lambda that turns a VideoEditViewModel.BaseViewState into a new ViewState. create makes
 * a fresh instance holding the given state, invoke builds one and runs it at once, and
 * invokeSuspend finishes without suspending.
 */
package com.welvono.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.features.editor.ui.viewmodel.VideoEditViewModel$handleTimelineDrawn$2",
        f = "VideoEditViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TimelineDrawnCoroutine extends SuspendLambda implements Function2 {
    public Object state;

    public TimelineDrawnCoroutine(Continuation<? super TimelineDrawnCoroutine> continuation) {
        super(2, continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(Object state, @NotNull Continuation<?> continuation) {
        TimelineDrawnCoroutine coroutine = new TimelineDrawnCoroutine((Continuation) continuation);
        // The incoming state is kept in a field because invokeSuspend takes only the result and
        // reads its input from here.
        coroutine.state = state;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object viewState, Object continuation) {
        // A first argument that is not a BaseViewState fails here with ClassCastException.
        return ((TimelineDrawnCoroutine) (Object) create((VideoEditViewModel.BaseViewState) viewState, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        ResultKt.throwOnFailure(result);
        VideoEditViewModel.BaseViewState viewState = (VideoEditViewModel.BaseViewState) state;
        // The new ViewState is built only from a copy of the current uiModel with the values
        // passed here. Nothing else from viewState carries over.
        VideoEditViewModel.UiModel uiModel = VideoEditViewModel.UiModel.copy(viewState.uiModel, false, null, null, false, 0.0F, null, true, 0.0, 0.0, 0.0, null, 1983);
        return new VideoEditViewModel.ViewState(uiModel);
    }
}
