/*
 * Glide decoding of animated WebP through the platform ImageDecoder. Two ResourceDecoders, one for
 * ByteBuffers and one for InputStreams, share an owner holding header parsers and an array pool.
 * Each checks the header type in handles, then sends the data to decodeAnimated. That method
 * builds an AnimatedImageDrawable and wraps it as a resource.
 */
package com.welvono.app;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class WebpDecoder {
	public final ArrayPool arrayPool;
	public final List<ImageHeaderParser> parsers;

	/**
	 * The parsers are tried on the header to detect the image type, and the pool lends buffers for
	 * stream reads.
	 */
	public WebpDecoder(ArrayList parsers, ArrayPool arrayPool) {
		this.parsers = parsers;
		this.arrayPool = arrayPool;
	}

	/**
	 * The header listener applies the requested width, height and options before decoding. A
	 * result that is not animated, such as a still image, throws IOException.
	 */
	public static AnimatedWebpDrawable decodeAnimated(@NonNull ImageDecoder.Source source, int width, int height, @NonNull Options options) throws IOException {
		Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener(width, height, options));
		if (decodeDrawable instanceof AnimatedImageDrawable) {
			return new AnimatedWebpDrawable((AnimatedImageDrawable) decodeDrawable);
		}
		throw new IOException("Received unexpected drawable type for animated webp, failing: " + decodeDrawable);
	}

    /**
     * Resource wrapper that hands the drawable to Glide and stops it on recycle.
     */
    public static final class AnimatedWebpDrawable implements Resource {
		public final AnimatedImageDrawable drawable;

		public AnimatedWebpDrawable(AnimatedImageDrawable animatedImageDrawable) {
			this.drawable = animatedImageDrawable;
		}

        @Override
        public final void recycle() {
			// Stops playback and drops callbacks so a recycled drawable no longer animates or
			// calls back.
			this.drawable.stop();
			this.drawable.clearAnimationCallbacks();
		}

        @Override
        @NonNull
        public final Class<Drawable> getResourceClass() {
			return Drawable.class;
		}

        @Override
        @NonNull
        public final Object get() {
			return this.drawable;
		}

        @Override
        public final int getSize() {
			// Estimated size: 4 bytes per pixel for ARGB_8888, times width times height, doubled.
			// A 100 by 100 image counts as 80,000 bytes.
			return com.bumptech.glide.util.Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * (this.drawable.getIntrinsicHeight() * this.drawable.getIntrinsicWidth()) * 2;
		}
	}

	/**
	 * Decoder for ByteBuffer sources. It accepts only buffers whose header parses as animated
	 * WebP.
	 */
	public static final class ByteBufferWebpDecoder implements ResourceDecoder {
		public final WebpDecoder owner;

		public ByteBufferWebpDecoder(WebpDecoder webpDecoder) {
			this.owner = webpDecoder;
		}

        @Override
        public final boolean handles(@NonNull Object obj, @NonNull Options options2) throws IOException {
			// Uses the buffer's current contents to find the type.
			return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.owner.parsers, (ByteBuffer) obj) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
		}

        @Override
        public final Resource decode(@NonNull Object obj, int width, int height, @NonNull Options options2) throws IOException {
			return WebpDecoder.decodeAnimated(ImageDecoder.createSource((ByteBuffer) obj), width, height, options2);
		}
	}

	/**
	 * Decoder for InputStream sources. It accepts only streams whose header parses as animated
	 * WebP.
	 */
	public static final class StreamWebpDecoder implements ResourceDecoder {
		public final WebpDecoder owner;

		public StreamWebpDecoder(WebpDecoder webpDecoder) {
			this.owner = webpDecoder;
		}

        @Override
        public final boolean handles(@NonNull Object obj, @NonNull Options options2) throws IOException {
			WebpDecoder webpDecoder = this.owner;
			List list = webpDecoder.parsers;
			// The array pool supplies a buffer for reading the stream header.
			return com.bumptech.glide.load.ImageHeaderParserUtils.getType(list, (InputStream) obj, webpDecoder.arrayPool) == ImageHeaderParser.ImageType.ANIMATED_WEBP;
		}

        @Override
        public final Resource decode(@NonNull Object obj, int width, int height, @NonNull Options options2) throws IOException {
			InputStream inputStream = (InputStream) obj;
			// Reads the whole stream into a ByteBuffer first, a form ImageDecoder.createSource
			// accepts.
			return WebpDecoder.decodeAnimated(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), width, height, options2);
		}
	}
}
