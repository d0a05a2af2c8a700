// Stand-in for the device's buffer queue behind a Surface and its SurfaceTexture (native): a frame
// that a producer (CameraStandIn's capture session, EglStandIn's swap) queues into a Surface goes to
// the encoder that reads that Surface (CodecStandIn), or to the SurfaceTexture the Surface was made
// from, which tells its frame listener; updateTexImage latches the oldest queued frame and
// getTimestamp gives that frame's time. The frames carry no pixels.
package com.welvono.stubs.device;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(SurfaceTexture.class)
public class SurfaceTextureStandIn {
    /** A buffer queue holds a few frames; the oldest is dropped when the consumer falls behind. */
    private static final int SLOTS = 3;

    private final ArrayDeque<Long> queued = new ArrayDeque<>();
    private long latched;
    private boolean released;

    /** Queues one frame of [timestampNs] into [target]. */
    static void queueFrame(Surface target, long timestampNs) {
        if (target == null || !target.isValid()) return;
        if (CodecStandIn.takeFrame(target, timestampNs)) return;
        SurfaceTexture texture = ((ShadowSurface) Shadow.extract(target)).getSurfaceTexture();
        if (texture != null) queueFrame(texture, timestampNs);
    }

    static void queueFrame(SurfaceTexture texture, long timestampNs) {
        Object shadow = Shadow.extract(texture);
        if (!(shadow instanceof SurfaceTextureStandIn)) return;
        SurfaceTextureStandIn standIn = (SurfaceTextureStandIn) shadow;
        synchronized (standIn) {
            if (standIn.released) return;
            if (standIn.queued.size() == SLOTS) standIn.queued.poll();
            standIn.queued.add(timestampNs);
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }

    @Implementation
    protected synchronized void nativeUpdateTexImage() {
        Long next = queued.poll();
        if (next != null) latched = next;
    }

    @Implementation
    protected synchronized long nativeGetTimestamp() {
        return latched;
    }

    @Implementation
    protected synchronized void nativeRelease() {
        released = true;
        queued.clear();
    }

    @Implementation
    protected synchronized boolean nativeIsReleased() {
        return released;
    }
}
