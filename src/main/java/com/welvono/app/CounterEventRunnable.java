/*
 * A Runnable that reports a DecoderCounters object to an audio EventDispatcher. run calls one of
 * two static dispatcher methods, chosen by a mode fixed at construction.
 */
package com.welvono.app;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class CounterEventRunnable implements Runnable {
    public final int mode;
    public final DecoderCounters counters;
    public final AudioRendererEventListener.EventDispatcher dispatcher;

    public CounterEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        // Mode 0 selects the first call in run; any other value selects the second.
        mode = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b(this.dispatcher, this.counters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.j(this.dispatcher, this.counters);
                return;
        }
    }
}
