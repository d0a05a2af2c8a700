/*
 * Runnable that passes an EventDispatcher with a stored int and long to one of two static
 * EventDispatcher methods when run. The constructor used decides which: the (int, long) form sets
 * mode 1 and the (long, int) form mode 0, so swapping argument types at the call site changes the
 * call made.
 */
package com.welvono.app;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventTask implements Runnable {
    public final VideoRendererEventListener.EventDispatcher eventDispatcher;
    public final int outputSize;
    public final long bufferSize;
    public final int mode;

    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, int size,
                          long buffer) {
        mode = 1;
        this.eventDispatcher = dispatcher;
        this.outputSize = size;
        this.bufferSize = buffer;
    }

    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, long buffer,
                          int size) {
        mode = 0;
        this.eventDispatcher = dispatcher;
        this.bufferSize = buffer;
        this.outputSize = size;
    }


    @Override
    public final void run() {
        // Mode 0 calls j; any other mode calls f.
        switch (mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher.j(this.eventDispatcher, this.outputSize, this.bufferSize);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.f(this.eventDispatcher, this.outputSize, this.bufferSize);
                return;
        }
    }
}
