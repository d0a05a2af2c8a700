/*
 * A Glide decoder that passes either a ByteBuffer or a ParcelFileDescriptor to a Downsampler, with
 * the input kind fixed by the type given at construction. handles accepts every buffer and every
 * descriptor that the manufacturer size check lets through. decode casts the source and calls the
 * matching Downsampler overload.
 */
package com.welvono.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.engine.Resource;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderDecoder implements ResourceDecoder {
    public final Downsampler decoder;

    /**
     * Type 0 selects ByteBuffer input and any other value selects ParcelFileDescriptor. A source
     * of the other kind fails the cast with ClassCastException.
     */
    public ImageHeaderDecoder(Downsampler downsampler, int type) {
        this.type = type;
        this.decoder = downsampler;
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        boolean canHandle = true;
        switch (this.type) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // getClass only forces a null check on decoder, and buffers are always accepted.
                this.decoder.getClass();
                return true;
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                String str = Build.MANUFACTURER;
                // Files over 512 MB are rejected on Huawei and Honor devices.
                if ("HUAWEI".equalsIgnoreCase(str) || "HONOR".equalsIgnoreCase(str)) {
                    // 536870912 is 512 × 1024 × 1024, so a 600 MB file exceeds it and handles
                    // returns false. A stat size of -1, which is reported when the size is
                    // unknown, passes the check.
                    if (!(parcelFileDescriptor.getStatSize() > 536870912)) {
                        final Downsampler vendorDecoder = this.decoder;
                        vendorDecoder.getClass();
                    } else {
                        canHandle = false;
                    }
                } else {
                    final Downsampler defaultDecoder = this.decoder;
                    defaultDecoder.getClass();
                }
                return canHandle;
        }
    }

    @Override
    public final Resource decode(Object obj, int i, int j, Options options) throws IOException {
        switch (this.type) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                // i and j are the requested width and height, passed straight to the Downsampler.
                return this.decoder.decode(byteBuffer, i, j, options);
            default:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                return this.decoder.decode(parcelFileDescriptor, i, j, options);
        }
    }

    /**
     * Read by both handles and decode, so the two always agree on the input kind.
     */
    public final int type;
}
