/*
 * Acts as a Glide decoder that passes a drawable straight through as a resource, with no resizing.
 */
package com.welvono.app;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableResourceHandler implements ResourceDecoder {

    @Override
    public final boolean handles(@NonNull Object source, @NonNull Options options) {
        Drawable drawable = (Drawable) source;
        // Every source is accepted; the cast above throws ClassCastException for a non-Drawable
        // source.
        return true;
    }

    @Override
    public final Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
        Drawable drawable = (Drawable) source;
        // The requested width and height are ignored, and a null drawable yields null.
        if (drawable != null) {
            return new DrawableSizedTarget(drawable);
        }
        return null;
    }
}
