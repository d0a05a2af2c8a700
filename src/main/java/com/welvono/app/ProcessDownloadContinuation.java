/*
 * Keeps the suspended state for VideoMenuViewModel's download step: the view model, a mutable view
 * model slot, the last result, and label. On resumption, invokeSuspend stores the result, sets
 * label's sign bit to flag a resumed call, and re-enters VideoMenuViewModel.downloadWithPermission
 * with this object.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.welvono.modules.feed.core.ui.viewmodel.VideoMenuViewModel",
        f = "VideoMenuViewModel.kt",
        l = {172},
        m = "processDownload"
)
public final class ProcessDownloadContinuation extends ContinuationImpl {

    public VideoMenuViewModel cachedViewModel;
    public Object result;

    public final VideoMenuViewModel viewModel;

    public int label;

    public ProcessDownloadContinuation(VideoMenuViewModel viewModel, Continuation<? super ProcessDownloadContinuation> continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return VideoMenuViewModel.downloadWithPermission(viewModel, this);
    }
}
