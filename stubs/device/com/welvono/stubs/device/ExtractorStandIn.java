// Stand-in for the device's MediaExtractor (native parsers): reads a file that MuxerStandIn wrote
// (PlainMedia's layout) and hands out its tracks' formats and the samples of the selected tracks in
// the order they were written, with their sizes; seekTo moves to a sample of the selected tracks as
// its mode says. As a device's parser reports them, a video sample is a sync sample when it is a key
// frame, and every audio sample is one. Any other file is refused, as a device refuses a format it
// can't parse.
package com.welvono.stubs.device;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class ExtractorStandIn {
    private PlainMedia.Contents contents;
    private final Set<Integer> selected = new HashSet<>();
    /** Index into contents.samples of the current sample; samples of unselected tracks are skipped. */
    private int position = -1;

    private void open(PlainMedia.Contents found) throws IOException {
        if (found == null) throw new IOException("Failed to instantiate extractor.");
        contents = found;
        selected.clear();
        position = -1;
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            open(PlainMedia.read(uri.getPath()));
        } else {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                if (pfd == null) throw new IOException("Failed to open " + uri);
                open(PlainMedia.read(pfd.getFileDescriptor()));
            }
        }
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd) throws IOException {
        open(PlainMedia.read(fd));
    }

    @Implementation
    protected int getTrackCount() {
        return contents == null ? 0 : contents.formats.size();
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        if (contents == null || index < 0 || index >= contents.formats.size()) throw new IllegalArgumentException("No track " + index);
        return contents.format(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        selected.add(index);
        position = -1;
        moveOn();
    }

    @Implementation
    protected boolean advance() {
        return moveOn();
    }

    private boolean moveOn() {
        if (contents == null) return false;
        do {
            position++;
        } while (position < contents.samples.size() && !selected.contains(contents.samples.get(position).track));
        return position < contents.samples.size();
    }

    private PlainMedia.Sample current() {
        return contents != null && position >= 0 && position < contents.samples.size() ? contents.samples.get(position) : null;
    }

    @Implementation
    protected int readSampleData(ByteBuffer byteBuf, int offset) {
        PlainMedia.Sample sample = current();
        if (sample == null) return -1;
        byteBuf.clear();
        byteBuf.position(offset);
        byteBuf.put(sample.data);
        byteBuf.limit(offset + sample.data.length);
        byteBuf.position(offset);
        return sample.data.length;
    }

    @Implementation
    protected long getSampleSize() {
        PlainMedia.Sample sample = current();
        return sample == null ? -1 : sample.data.length;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        if (contents == null) return;
        int best = -1;
        for (int i = 0; i < contents.samples.size(); i++) {
            PlainMedia.Sample sample = contents.samples.get(i);
            if (!selected.contains(sample.track) || !isSync(sample)) continue;
            if (mode == MediaExtractor.SEEK_TO_NEXT_SYNC) {
                if (best < 0 && sample.timeUs >= timeUs) best = i;
            } else if (mode == MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
                // Before the first sync sample, the first one.
                if (best < 0 || sample.timeUs <= timeUs) best = i;
            } else if (best < 0 || Math.abs(sample.timeUs - timeUs) < Math.abs(contents.samples.get(best).timeUs - timeUs)) {
                best = i;
            }
        }
        // No sample to go to: the end of the stream.
        position = best < 0 ? contents.samples.size() : best;
    }

    @Implementation
    protected void release() {
        contents = null;
        selected.clear();
        position = -1;
    }

    private boolean isSync(PlainMedia.Sample sample) {
        Object mime = contents.formats.get(sample.track).get(MediaFormat.KEY_MIME);
        return (sample.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 || !(mime instanceof String && ((String) mime).startsWith("video/"));
    }

    @Implementation
    protected long getSampleTime() {
        PlainMedia.Sample sample = current();
        return sample == null ? -1 : sample.timeUs;
    }

    @Implementation
    protected int getSampleFlags() {
        PlainMedia.Sample sample = current();
        return sample == null ? -1 : isSync(sample) ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }
}
