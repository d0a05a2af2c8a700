/*
 * Stores the suspended state of FeedViewModel.handleStartTrackingVideoProgress: the view model it
 * runs on, a mutable view model slot kept across suspensions, the last delivered result, and
 * label. On resumption, invokeSuspend records the result, sets label's sign bit so the method
 * knows it is resuming, and calls it again with this object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.modules.feed.core.ui.viewmodel.FeedViewModel",
        f = "FeedViewModel.kt",
        l = {1077, 1078},
        m = "handleStartTrackingVideoProgress"
)
public final class HandleStartTrackingVideoProgressContinuation extends ContinuationImpl {

    public FeedViewModel cachedViewModel;
    public Object result;

    public final FeedViewModel viewModel;

    public int label;

    public HandleStartTrackingVideoProgressContinuation(FeedViewModel viewModel, Continuation<? super HandleStartTrackingVideoProgressContinuation> continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return viewModel.handleStartTrackingVideoProgress(this);
    }
}
