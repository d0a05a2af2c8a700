/*
 * Runnable that delivers a loaded Typeface to the font callback of a typeface request, and does
 * nothing when that request has no callback.
 */
package com.welvono.app;

import android.graphics.Typeface;

public final class FontRetrievalTask implements Runnable {
    public final FontTarget callback;
    public final Typeface typeface;

    @Override
    public final void run() {
        FontTarget target = this.callback;
        Typeface typeface = this.typeface;
        // run requires the target to be a TypefaceRequest; any other FontTarget fails here with
        // ClassCastException.
        TypefaceLoader.TypefaceRequest request = (TypefaceLoader.TypefaceRequest)target;
        FontResources.FontCallback fontCallback = request.fontCallback;
        if (fontCallback != null) {
            fontCallback.onFontRetrieved(typeface);
        }

    }

    public FontRetrievalTask(FontTarget callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }
}
