/*
 * A Glide resource decoder whose source is a GifDecoder. It takes that decoder's next frame and
 * wraps it as a pooled BitmapResource.
 */
package com.welvono.app;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import androidx.annotation.NonNull;

public final class ImageDecoderAdapter implements ResourceDecoder {

	public final BitmapPool bitmapPool;

	public ImageDecoderAdapter(BitmapPool bitmapPool) {
		this.bitmapPool = bitmapPool;
	}

    @Override
    public final boolean handles(@NonNull Object source, @NonNull com.bumptech.glide.load.Options options) {
		// Claims every source, so the cast in decode is the only type check.
		return true;
	}

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
		// Each call takes the frame from getNextFrame, so repeated decodes on one source move
		// through its frames.
		return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), this.bitmapPool);
	}
}
