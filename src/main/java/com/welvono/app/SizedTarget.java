/*
 * Base for Glide targets that always ask for the image at its original size and ignore lifecycle
 * and failure callbacks. It stores the Request that Glide attaches. Subclasses supply the Target
 * methods not defined here, such as onResourceReady.
 */
package com.welvono.app;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public abstract class SizedTarget<T> implements Target<T> {

    public Request request;
    public final int width;

    public final int height;

    public SizedTarget() {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which isValidDimensions accepts, so
        // this constructor does not reach the throw.
        int sizeOriginal = Integer.MIN_VALUE;
        if (com.bumptech.glide.util.Util.isValidDimensions(sizeOriginal, sizeOriginal)) {
            width = sizeOriginal;
            height = sizeOriginal;
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + sizeOriginal + " and height: " + sizeOriginal);
        }
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback callback) {
        // Reports the size at once, with SIZE_ORIGINAL for both sides, so loading starts without
        // waiting for a layout.
        callback.onSizeReady(width, height);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback callback) {
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
