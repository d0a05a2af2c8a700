package com.welvono.app;

import android.app.ActivityOptions.SourceInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;

@SourceInfo(
    className = "com.welvono.modules.videoeditor.timeline.VideoTrackFrameProvider",
    fileName = "VideoTrackFrameProvider.kt",
    lines = {55},
    methodName = "getDecodedBitmaps")
public final class DecodedBitmapsContinuation extends ContinuationImpl {
    public final VideoTrackFrameProvider owner;
    public VideoTrackFrameProvider provider;
    public Object result;
    public int label;

    public DecodedBitmapsContinuation(final VideoTrackFrameProvider owner, final Continuation<? super DecodedBitmapsContinuation> $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        this.result = $result;
        // Only the sign bit of label changes; the lower bits keep the step.
        label |= Integer.MIN_VALUE;
        return VideoTrackFrameProvider.getDecodedBitmaps(owner, 0, null, null, this);
    }
}
