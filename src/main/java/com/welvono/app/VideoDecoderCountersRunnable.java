/*
 * Runnable that passes one DecoderCounters object to a static helper of ExoPlayer's
 * VideoRendererEventListener.EventDispatcher. eventType 0 calls helper a; any other value calls d.
 * The dispatcher and counters are captured at construction, so the call can run later on whichever
 * thread runs this runnable.
 */
package com.welvono.app;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoDecoderCountersRunnable implements Runnable {
    public final int eventType;
    public final VideoRendererEventListener.EventDispatcher eventDispatcher;
    public final DecoderCounters decoderCounters;

    /**
     * The event type comes last in the parameters but decides which helper run calls.
     */
    public VideoDecoderCountersRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.eventType = i;
        this.eventDispatcher = eventDispatcher;
        this.decoderCounters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.eventType) {
            case 0:
                VideoRendererEventListener.EventDispatcher.a(this.eventDispatcher, this.decoderCounters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.d(this.eventDispatcher, this.decoderCounters);
                return;
        }
    }
}
