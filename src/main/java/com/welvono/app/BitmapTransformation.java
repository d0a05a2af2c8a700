/*
 * Base for Glide bitmap transformations. transform checks the requested size, turns original-size
 * requests into the source bitmap's own size, hands the bitmap and pool to the subclass's
 * transformBitmap, and wraps the result for Glide.
 */
package com.welvono.app;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class BitmapTransformation implements com.bumptech.glide.load.Transformation<Bitmap> {
    public abstract Bitmap transformBitmap(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2);

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resourceToTransform, int outWidth, int outHeight) {
        // Sizes that are neither positive nor Target.SIZE_ORIGINAL are rejected before the pool or
        // the bitmap is touched.
        if (!com.bumptech.glide.util.Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap toTransform = resourceToTransform.get();
        // Integer.MIN_VALUE is the original-size marker, so a 640x480 source requested at
        // MIN_VALUE by MIN_VALUE is transformed at 640 by 480.
        if (outWidth == Integer.MIN_VALUE) {
            outWidth = toTransform.getWidth();
        }
        if (outHeight == Integer.MIN_VALUE) {
            outHeight = toTransform.getHeight();
        }
        Bitmap transformed = transformBitmap(bitmapPool, toTransform, outWidth, outHeight);
        // If the subclass returns the same bitmap, the incoming resource is returned unchanged.
        // Otherwise the new bitmap gets its own resource bound to the pool.
        return !toTransform.equals(transformed) ? BitmapResource.obtain(transformed, bitmapPool) : resourceToTransform;
    }
}
