/*
 * Stores where a suspended bookmark change on a VideoMenuViewModel left off: the receiving view
 * model, a feed item, the last resumed value and a step label. On resume it saves that value,
 * flags the label and calls VideoMenuViewModel.bookmarkVideo again with itself as the
 * continuation.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

@SourceInfo(
    className = "com.welvono.modules.feed.core.ui.viewmodel.VideoMenuViewModel",
    fileName = "VideoMenuViewModel.kt",
    lines = {131},
    methodName = "changeBookmark")
public final class ChangeBookmarkContinuation extends ContinuationImpl {
    public final VideoMenuViewModel viewModel;
    public VideoMenuViewModel viewModelItem;
    public Object result;
    public FeedEntity bookmarkItem;
    public int label;

    public ChangeBookmarkContinuation(final VideoMenuViewModel viewModel, final Continuation<? super ChangeBookmarkContinuation> $completion) {
        super($completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        this.result = $result;
        // Sets the top bit and keeps the other bits, so label 1 becomes Integer.MIN_VALUE + 1.
        label |= Integer.MIN_VALUE;
        return VideoMenuViewModel.bookmarkVideo(viewModel, this);
    }
}
