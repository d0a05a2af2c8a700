/*
 * Glide drawable resource whose recycle does nothing and whose size is estimated from the
 * intrinsic dimensions.
 */
package com.welvono.app;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableSizedTarget extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {
    public DrawableSizedTarget(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void recycle() {
        // Do nothing.
    }

    @Override
    public final int getSize() {
        // Estimates four bytes per pixel of intrinsic size; for example, 100 by 50 gives 20000.
        int byteCount = 4
                * drawable.getIntrinsicWidth()
                * drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size reports -1 per side, so -1 by 10 gives -40; the
        // floor keeps the size at least 1.
        return Math.max(1, byteCount);
    }

    @NonNull
    @Override
    public final Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }
}
