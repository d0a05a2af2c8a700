// Stand-in for the device's media codecs (MediaCodec's native encoders and decoders), on
// Robolectric's codec shadow, which moves each queued input buffer to an output buffer, with a
// callback (asynchronous) or polled by dequeueInputBuffer/dequeueOutputBuffer (synchronous): the
// video encoder that the device lists (CodecListStandIn), the AAC encoder, and the H.264 and AAC
// decoders. A video encoder that reads an input Surface (a persistent input surface) encodes each
// frame queued into that Surface (SurfaceTextureStandIn) as a plain frame of its configured size,
// stamped with the frame's time, key frames as its i-frame interval says; signalEndOfInputStream
// ends the stream after the frames already taken. Audio is kept as the PCM it is given. A decoder
// configured with an output Surface keeps its output buffers (getOutputBuffer gives null) and
// renders a released frame into that Surface at the frame's time (or the time given). As on a
// device, a codec that is not started (or is stopped) refuses dequeueing, and a codec that reads an
// input Surface refuses dequeueInputBuffer.
package com.welvono.stubs.device;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.ClassName;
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
    private Surface outputSurface;
    private volatile boolean running;
    private boolean endRequested;
    private boolean endQueued;
    private long lastTimeUs;
    private long lastKeyFrameUs = Long.MIN_VALUE;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        CodecConfig passThrough = new CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in));
        addEncoder(VIDEO_ENCODER, passThrough);
        addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough);
        addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, passThrough);
        addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough);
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
    @Override
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
            @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
        outputSurface = surface;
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
            endRequested = false;
            endQueued = false;
        }
    }

    @Implementation
    protected synchronized void native_stop() {
        running = false;
        freeInputs.clear();
    }

    @Implementation
    protected synchronized void native_release() {
        native_stop();
        if (inputSurface != null) inputSurfaces.remove(inputSurface, this);
    }

    @Implementation
    @Override
    protected int native_dequeueInputBuffer(long timeoutUs) {
        if (!running) throw new IllegalStateException("Codec is not started");
        if (inputSurface != null) throw new IllegalStateException("dequeueInputBuffer can't be used with input surface");
        return super.native_dequeueInputBuffer(timeoutUs);
    }

    @Implementation
    @Override
    protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (!running) throw new IllegalStateException("Codec is not started");
        return super.native_dequeueOutputBuffer(info, timeoutUs);
    }

    /** The output of a decoder that renders to a Surface stays with the codec. */
    @Implementation
    @Override
    protected ByteBuffer getBuffer(boolean input, int index) {
        return !input && outputSurface != null ? null : super.getBuffer(input, index);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, boolean render) {
        long timeNs = frameTimeNs(index);
        super.releaseOutputBuffer(index, render);
        released(render ? timeNs : -1);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        long timeNs = frameTimeNs(index) < 0 ? -1 : renderTimestampNs;
        super.releaseOutputBuffer(index, renderTimestampNs);
        released(timeNs);
    }

    /** The time of the decoded frame in output buffer [index]; -1 when it holds none or nothing renders it. */
    private long frameTimeNs(int index) {
        if (outputSurface == null || index < 0) return -1;
        MediaCodec.BufferInfo info = ((MediaCodec.BufferInfo[]) ReflectionHelpers.getField(this, "outputBufferInfos"))[index];
        return info.size > 0 ? info.presentationTimeUs * 1000 : -1;
    }

    /** A released output buffer frees an input buffer: a pending end of stream may go in; a frame asked to render goes to the Surface. */
    private void released(long renderTimeNs) {
        if (inputSurface != null) {
            synchronized (this) {
                endIfRequested();
            }
        }
        if (renderTimeNs >= 0) SurfaceTextureStandIn.queueFrame(outputSurface, renderTimeNs);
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
        Integer index = running && !endRequested ? freeInput() : null;
        if (index == null) return;
        MediaFormat format = getInputFormat();
        int interval = format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL) ? format.getNumber(MediaFormat.KEY_I_FRAME_INTERVAL).intValue() : 1;
        boolean keyFrame = interval <= 0 || lastKeyFrameUs == Long.MIN_VALUE || timeUs - lastKeyFrameUs >= interval * 1_000_000L;
        if (keyFrame) lastKeyFrameUs = timeUs;
        lastTimeUs = timeUs;
        byte[] frame = PlainMedia.plainFrame(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), BLACK);
        queue(index, frame, timeUs, keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
    }

    private void endIfRequested() {
        Integer index = running && endRequested && !endQueued ? freeInput() : null;
        if (index == null) return;
        queue(index, new byte[0], lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        endQueued = true;
    }

    /** An input buffer the Surface may fill: handed over by the callback, or free in the codec when it is polled. */
    private Integer freeInput() {
        if ((boolean) ReflectionHelpers.getField(this, "isAsync")) return freeInputs.poll();
        int index = super.native_dequeueInputBuffer(0);
        return index >= 0 ? index : null;
    }

    private void queue(int index, byte[] data, long timeUs, int flags) {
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
