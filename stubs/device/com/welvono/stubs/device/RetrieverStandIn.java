// Stand-in for the device's MediaMetadataRetriever (native parsers and decoders): reads a file that
// MuxerStandIn wrote (PlainMedia's layout), reports its video track's size and rotation, and
// decodes the plain frame the option picks at a time into a bitmap of the size asked for.
package com.welvono.stubs.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class RetrieverStandIn {
    private PlainMedia.Contents contents;

    private void open(PlainMedia.Contents found) {
        if (found == null) throw new IllegalArgumentException("setDataSource failed: status = 0x80000000");
        contents = found;
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                open(PlainMedia.read(uri.getPath()));
                return;
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                if (pfd == null) throw new IllegalArgumentException("Failed to open " + uri);
                open(PlainMedia.read(pfd.getFileDescriptor()));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (contents == null) throw new IllegalStateException("No data source");
        int video = contents.trackOf("video/");
        Map<String, Object> videoFormat = video < 0 ? null : contents.formats.get(video);
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return videoFormat == null ? null : String.valueOf(videoFormat.get(MediaFormat.KEY_WIDTH));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return videoFormat == null ? null : String.valueOf(videoFormat.get(MediaFormat.KEY_HEIGHT));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return videoFormat == null ? null : String.valueOf(videoFormat.containsKey(MediaFormat.KEY_ROTATION) ? videoFormat.get(MediaFormat.KEY_ROTATION) : 0);
            // Every other key, including duration and MIME type, gives null in this stub, unlike
            // MediaMetadataRetriever, which reports those for a video file.
            default:
                return null;
        }
    }

    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        if (contents == null) throw new IllegalStateException("No data source");
        int video = contents.trackOf("video/");
        if (video < 0) return null;
        PlainMedia.Sample picked = pick(contents.samplesOf(video), timeUs, option);
        if (picked == null) return null;
        Bitmap frame = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with the frame's one stored colour at the asked-for size, unlike a
        // device, which decodes the real picture and scales it.
        frame.eraseColor(PlainMedia.frameColor(picked.data));
        return frame;
    }

    private static PlainMedia.Sample pick(List<PlainMedia.Sample> samples, long timeUs, int option) {
        PlainMedia.Sample best = null;
        for (PlainMedia.Sample sample : samples) {
            boolean sync = (sample.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            switch (option) {
                case MediaMetadataRetriever.OPTION_PREVIOUS_SYNC:
                    if (sync && sample.timeUs <= timeUs) best = sample;
                    break;
                case MediaMetadataRetriever.OPTION_NEXT_SYNC:
                    if (sync && sample.timeUs >= timeUs && best == null) best = sample;
                    break;
                case MediaMetadataRetriever.OPTION_CLOSEST:
                    if (best == null || Math.abs(sample.timeUs - timeUs) < Math.abs(best.timeUs - timeUs)) best = sample;
                    break;
                default: // OPTION_CLOSEST_SYNC
                    if (sync && (best == null || Math.abs(sample.timeUs - timeUs) < Math.abs(best.timeUs - timeUs))) best = sample;
            }
        }
        return best;
    }
}
