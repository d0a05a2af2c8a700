// Stand-in for the device's media codecs (MediaCodec's native encoders), on Robolectric's codec
// shadow, which moves each queued input buffer to an output buffer: the video encoder that the
// device lists (CodecListStandIn) and the AAC encoder. A video encoder that reads an input Surface
// (a persistent input surface) encodes each frame queued into that Surface (SurfaceTextureStandIn)
// as a plain frame of its configured size, stamped with the frame's time, key frames as its
// i-frame interval says; signalEndOfInputStream ends the stream after the frames already taken.
// Audio is kept as the PCM it is given.
package com.welvono.stubs.device;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(MediaCodec.class)
public class CodecStandIn extends ShadowMediaCodec {
    static final String VIDEO_ENCODER = "c2.standin.avc.encoder";
    private static final int EVENT_CALLBACK = 1;
    private static final int CB_INPUT_AVAILABLE = 1;
    private static final int BLACK = 0xFF000000;
    private static final Map<Surface, CodecStandIn> inputSurfaces = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject private MediaCodec realCodec;
    private final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
    private Surface inputSurface;
    private boolean running;
    private boolean endRequested;
    private long lastTimeUs;
    private long lastKeyFrameUs = Long.MIN_VALUE;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        CodecConfig passThrough = new CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in));
        addEncoder(VIDEO_ENCODER, passThrough);
        addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough);
        super.__constructor__(name, nameIsType, encoder);
    }

    /** A callback set before start makes the codec asynchronous, as on a device. */
    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        if (callback != null) ReflectionHelpers.setField(this, "isAsync", true);
    }

    @Implementation
    protected static Surface native_createPersistentInputSurface() throws ClassNotFoundException {
        return ReflectionHelpers.callConstructor(
                Class.forName("android.media.MediaCodec$PersistentSurface", true, MediaCodec.class.getClassLoader()).asSubclass(Surface.class));
    }

    @Implementation
    protected void native_setInputSurface(Surface surface) {
        inputSurface = surface;
        inputSurfaces.put(surface, this);
    }

    @Implementation
    @Override
    protected void native_start() {
        super.native_start();
        synchronized (this) {
            running = true;
        }
    }

    @Implementation
    protected synchronized void native_stop() {
        running = false;
        freeInputs.clear();
    }

    /** Input buffers of a codec that reads a Surface stay with the Surface, not with the app. */
    @Implementation
    protected void postEventFromNative(int what, int arg1, int arg2, Object obj) {
        if (inputSurface != null && what == EVENT_CALLBACK && arg1 == CB_INPUT_AVAILABLE) {
            synchronized (this) {
                freeInputs.add(arg2);
                endIfRequested();
            }
            return;
        }
        reflector(MediaCodecReflector.class, realCodec).postEventFromNative(what, arg1, arg2, obj);
    }

    @Implementation
    protected synchronized void signalEndOfInputStream() {
        endRequested = true;
        endIfRequested();
    }

    /** Hands a frame queued into [surface] to the encoder that reads it; false when none does. */
    static boolean takeFrame(Surface surface, long timestampNs) {
        CodecStandIn codec = inputSurfaces.get(surface);
        if (codec == null) return false;
        codec.encodeFrame(timestampNs / 1000);
        return true;
    }

    private synchronized void encodeFrame(long timeUs) {
        // A frame that comes while every buffer is in use is dropped, as a busy encoder drops it.
        if (!running || endRequested || freeInputs.isEmpty()) return;
        MediaFormat format = getInputFormat();
        int interval = format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL) ? format.getNumber(MediaFormat.KEY_I_FRAME_INTERVAL).intValue() : 1;
        boolean keyFrame = interval <= 0 || lastKeyFrameUs == Long.MIN_VALUE || timeUs - lastKeyFrameUs >= interval * 1_000_000L;
        if (keyFrame) lastKeyFrameUs = timeUs;
        lastTimeUs = timeUs;
        byte[] frame = PlainMedia.plainFrame(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), BLACK);
        queue(frame, timeUs, keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
    }

    private void endIfRequested() {
        if (!running || !endRequested || freeInputs.isEmpty()) return;
        queue(new byte[0], lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        running = false;
    }

    private void queue(byte[] data, long timeUs, int flags) {
        int index = freeInputs.poll();
        ByteBuffer input = getBuffers(true)[index];
        input.clear();
        input.put(data);
        native_queueInputBuffer(index, 0, data.length, timeUs, flags);
    }

    @ForType(MediaCodec.class)
    interface MediaCodecReflector {
        @Direct
        void postEventFromNative(int what, int arg1, int arg2, Object obj);
    }
}
