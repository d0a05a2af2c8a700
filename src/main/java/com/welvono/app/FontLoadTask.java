/*
 * Loads a font when run as a Callable, passing the stored name, context, request and style to
 * TypefaceLoader.loadFont.
 */
package com.welvono.app;

import androidx.core.provider.FontRequest;
import android.content.Context;

import java.util.concurrent.Callable;

public final class FontLoadTask implements Callable {
    public final Context context;
    public final FontRequest fontRequest;
    public final String fontName;
    public final int style;

    public FontLoadTask(String str, Context context, FontRequest fontRequest, int i) {
        this.fontName = str;
        this.context = context;
        this.fontRequest = fontRequest;
        this.style = i;
    }

    @Override
    public final Object call() {
        try {
            return TypefaceLoader.loadFont(this.fontName, this.context, this.fontRequest, this.style);
        } catch (Throwable unused) {
            return new TypefaceLoader.TypefaceResult(-3);
        }
    }
}
