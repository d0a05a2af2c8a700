/*
 * Turns a decoded Glide Bitmap resource into a byte array resource by compressing it as JPEG at
 * the highest quality setting, 100.
 */
package com.welvono.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

public final class BitmapByteArrayTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapByteArrayTranscoder() {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.format = compressFormat;
        this.quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Compression writes the whole encoded image into an in-memory stream, so the result's
        // size grows with the image and is not limited.
        resource.get().compress(this.format, this.quality, byteArrayOutputStream);
        // The Bitmap resource is recycled as soon as its bytes are copied out, so callers should
        // not read it after transcode returns.
        resource.recycle();
        return new com.bumptech.glide.load.resource.bytes.BytesResource(byteArrayOutputStream.toByteArray());
    }
}
