/*
 * Stores where a suspended VideoTrackFrameProvider.getDecodedBitmaps call left off: the owning
 * provider, a provider slot, the last resumed value and a step label. On resume it saves that
 * value, flags the label and calls getDecodedBitmaps again with zero, two nulls and itself.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;

@DebugMetadata(
    c = "com.welvono.modules.videoeditor.timeline.VideoTrackFrameProvider",
    f = "VideoTrackFrameProvider.kt",
    l = {55},
    m = "getDecodedBitmaps")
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
        // Sets the top bit and keeps the other bits, so label 2 becomes Integer.MIN_VALUE + 2.
        label |= Integer.MIN_VALUE;
        return VideoTrackFrameProvider.getDecodedBitmaps(owner, 0, null, null, this);
    }
}
