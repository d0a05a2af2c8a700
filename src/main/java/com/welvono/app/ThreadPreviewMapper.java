/*
 * Turns a MediaLoadRequest into a track item, with the output type picked by a mode fixed at
 * construction: mode 0 builds a TextOverlayTrack, any other mode a SpriteFrameData. Both paths
 * copy the id, bitmap and enabled flag and work out a Size from the bitmap. Both also start with
 * an empty mutable list and attach a TrackValueProvider over a MediaTrackConfig built from the
 * same arguments. The result is returned directly, without suspending.
 */
package com.welvono.app;

import kotlin.coroutines.Continuation;
import android.graphics.Bitmap;
import android.util.Size;

import java.util.ArrayList;

public final class ThreadPreviewMapper implements TrackMapper<SpriteFrameData> {
    public final int mode;

    public ThreadPreviewMapper(int i) {
        this.mode = i;
    }

    @Override // com.welvono.app.TrackMapper
    public final Object map(MediaLoadRequest mediaLoadRequest, Continuation continuation) {
        Size size;
        Bitmap bitmap;
        Bitmap bitmap2;
        Object spriteFrameData;
        Bitmap bitmap3;
        switch (this.mode) {
            case 0:
                int i = mediaLoadRequest.id;
                Bitmap bitmap4 = mediaLoadRequest.bitmap;
                bitmap = mediaLoadRequest.bitmap;
                // A missing bitmap gives a 0 x 0 size instead of an error: null gives Size(0, 0),
                // while a 640x480 bitmap gives Size(640, 480).
                int width = bitmap != null ? bitmap.getWidth() : 0;
                bitmap2 = mediaLoadRequest.bitmap;
                size = new Size(width, bitmap2 != null ? bitmap2.getHeight() : 0);
                ArrayList arrayList = new ArrayList();
                String str = mediaLoadRequest.text;
                if (str == null) {
                    // Null text becomes an empty string, so the track always holds non-null text.
                    str = "";
                }
                spriteFrameData = new TextOverlayTrack(i, bitmap4, str, size, arrayList, mediaLoadRequest.enabled, new TrackValueProvider(new MediaTrackConfig(0, 0.0f, 0.0f, 0.0f, 0.0f, 510)));
                return spriteFrameData;
            default:
                int i2 = mediaLoadRequest.id;
                Bitmap bitmap5 = mediaLoadRequest.bitmap;
                bitmap3 = mediaLoadRequest.bitmap;
                // Same size rule as mode 0: each dimension falls back to 0 when the bitmap is
                // null.
                int width2 = bitmap3 != null ? bitmap3.getWidth() : 0;
                bitmap = mediaLoadRequest.bitmap;
                size = new Size(width2, bitmap != null ? bitmap.getHeight() : 0);
                ArrayList arrayList2 = new ArrayList();
                String str2 = mediaLoadRequest.text;
                if (str2 == null) {
                    str2 = "";
                }
                // The sprite variant takes one extra boolean, always false here, placed before the
                // enabled flag; a fresh list and config are made on each call, so no two results
                // share them.
                spriteFrameData = new SpriteFrameData(i2, bitmap5, str2, size, arrayList2, false, mediaLoadRequest.enabled, new TrackValueProvider(new MediaTrackConfig(0, 0.0f, 0.0f, 0.0f, 0.0f, 510)));
                return spriteFrameData;
        }
    }
}
