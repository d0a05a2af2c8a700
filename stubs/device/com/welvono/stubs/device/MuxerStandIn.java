// Stand-in for the device's MediaMuxer (native): writes the tracks and samples it is given into
// the file its descriptor is open on, in PlainMedia's layout. Like the native writer it opens the
// file again, so the caller may close its descriptor while the muxer still writes.
package com.welvono.stubs.device;

import android.media.MediaMuxer;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMuxer.class)
public class MuxerStandIn {
    private static final AtomicLong ids = new AtomicLong(1);
    private static final Map<Long, PlainMedia.Writer> writers = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> trackCounts = new ConcurrentHashMap<>();

    @Implementation
    protected static long nativeSetup(FileDescriptor fd, int format) throws IOException {
        // The format argument is ignored, so every muxer writes PlainMedia's layout, whereas
        // MediaMuxer writes the container that the format names, such as MPEG-4 or WebM.
        long id = ids.getAndIncrement();
        writers.put(id, new PlainMedia.Writer(fd));
        trackCounts.put(id, 0);
        return id;
    }

    @Implementation
    protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
        int index = trackCounts.merge(nativeObject, 1, Integer::sum) - 1;
        try {
            writers.get(nativeObject).track(index, keys, values);
        } catch (IOException e) {
            return -1;
        }
        return index;
    }

    @Implementation
    protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
            int offset, int size, long presentationTimeUs, int flags) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = byteBuf.get(offset + i);
        try {
            writers.get(nativeObject).sample(trackIndex, presentationTimeUs, flags, data);
        } catch (IOException e) {
            throw new IllegalStateException("writeSampleData failed", e);
        }
    }

    @Implementation
    protected static void nativeStop(long nativeObject) {
        PlainMedia.Writer writer = writers.remove(nativeObject);
        if (writer == null) return;
        try {
            writer.close();
        } catch (IOException e) {
            throw new IllegalStateException("Failed to stop the muxer", e);
        }
    }

    @Implementation
    protected static void nativeRelease(long nativeObject) {
        nativeStop(nativeObject);
        trackCounts.remove(nativeObject);
    }
}
