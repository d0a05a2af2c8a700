/*
 * Lets one Runnable class carry many different deferred calls. The constructor stores a case
 * number and three untyped arguments, and run casts them to the types that case expects before
 * forwarding them to a static helper or a callback. The arguments must suit the case, because a
 * mismatch fails at the cast only when run executes. Numbers without their own case, including 1,
 * take the default path.
 */
package com.welvono.app;

import android.content.Context;
import android.content.Intent;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.emoji2.text.e;

import com.appsflyer.internal.AFa1eSDK;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

// Runs one of several deferred tasks, chosen by caseId, with up to three captured arguments.
public final class TaskRunnable implements Runnable {

    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The argument order differs from the field order: the first object comes before the case
     * number.
     */
    public TaskRunnable(Object first, int caseId, Object second, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                EmojiCompatInitializer.b loader = (EmojiCompatInitializer.b) this.first;
                androidx.emoji2.text.d.h loaderCallback = (androidx.emoji2.text.d.h) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                // getClass only null-checks the loader before it is used.
                loader.getClass();
                try {
                    androidx.emoji2.text.d.c config = androidx.emoji2.text.a.a(loader.a);
                    if (config != null) {
                        androidx.emoji2.text.g.b metadataLoader = (androidx.emoji2.text.g.b) config.a;
                        // The pool is stored on the metadata loader under synchronization before
                        // the load is started below.
                        synchronized (metadataLoader.d) {
                            metadataLoader.f = threadPoolExecutor;
                        }
                        config.a.a(new e(loaderCallback, threadPoolExecutor));
                        return;
                    }
                    // Reached only when no config was found, and the catch below reports it to
                    // loaderCallback.
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loaderCallback.a(th);
                    // On any failure, including a missing config, the callback receives the
                    // throwable and the pool is shut down.
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 2:
                // Passes the instance, context and intent to that class's static helper.
                AFa1eSDK.d((AFa1eSDK) this.first, (Context) this.second, (Intent) this.third);
                return;

            case 3:
                // Cases 3 to 6 pass a captured dispatcher and its two event arguments to a static
                // helper of that dispatcher class.
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;

            case 4:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.first, (DrmSessionEventListener) this.second, (Exception) this.third);

                return;
            case 5:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) this.first, (MediaSourceEventListener) this.second, (MediaLoadData) this.third);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 7:
                // Cases 7 to 10 pass a session or metric, together with a context or an app
                // process state, to a Firebase Performance static helper.
                SessionManager.b((SessionManager) this.first, (Context) this.second, (PerfSession) this.third);
                return;
            case 8:
                TransportManager.f((TransportManager) this.first, (TraceMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 9:
                TransportManager.e((TransportManager) this.first, (NetworkRequestMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 10:
                TransportManager.a((TransportManager) this.first, (GaugeMetric) this.second, (ApplicationProcessState) this.third);
                return;
            case 11:
                // Passes the listener, parameter key and container to a static helper of the
                // remote config handler.
                ConfigGetParameterHandler.a((BiConsumer) this.first, (String) this.second, (ConfigContainer) this.third);
                return;
            case 12:
                ExecutorCallAdapter.ExecutorCall.ForwardingCallback forwardingCallback = (ExecutorCallAdapter.ExecutorCall.ForwardingCallback) this.first;
                ResponseCallback callback = (ResponseCallback) this.second;
                ApiResponse response = (ApiResponse) this.third;
                // Cancellation is checked at delivery time, so a call canceled after its response
                // arrived reports an IOException "Canceled" failure instead of the response.
                if (forwardingCallback.outer.delegate.isCanceled()) {
                    callback.onFailure(new IOException("Canceled"));
                } else {
                    // The callback receives the outer wrapping call rather than the delegate.
                    callback.onResponse(forwardingCallback.outer, response);
                }
                return;
            default:
                // Any other case number, including 1, forwards a captured throwable to the target
                // callback without a cancellation check.
                ExecutorCallAdapter.ExecutorCall.ForwardingCallback failedCallback = (ExecutorCallAdapter.ExecutorCall.ForwardingCallback) this.first;
                ResponseCallback targetCallback = (ResponseCallback) this.second;
                Throwable error = (Throwable) this.third;
                ExecutorCallAdapter.ExecutorCall call = failedCallback.outer;
                targetCallback.onFailure(error);
        }
    }
}
