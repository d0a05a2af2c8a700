/*
 * Loads a typeface for a font request through FontsContractCompat, caches successes by key, and
 * reports the outcome as a TypefaceResult. loadFont checks the cache, fetches the font info, folds
 * the status codes into one result code, and builds the typeface only when that code is 0. The
 * static executor, lock and pending-request map are set up when the class loads.
 */
package com.welvono.app;

import androidx.core.util.Consumer;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.graphics.TypefaceCompat;
import androidx.collection.ArrayMap;
import androidx.collection.LruCache;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TypefaceLoader {

    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock;
    public static final ArrayMap<String, ArrayList<Consumer<TypefaceResult>>> pendingRequests;

    static {
        // No core threads, at most one thread and an unbounded queue, so tasks run one at a time;
        // the idle thread ends after 10 seconds.
        fontExecutor = new ThreadPoolExecutor(
                0,
                1,
                10000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(),
                new TypefaceThreadFactory());
        TypefaceLoader.fontExecutor.allowCoreThreadTimeOut(true);

        lock = new Object();
        pendingRequests = new ArrayMap<>();
    }

    /**
     * Result code 0 with a typeface on success; otherwise a code and a null typeface.
     */
    public static final class TypefaceResult {

        public final Typeface typeface;
        public final int resultCode;

        @SuppressLint("WrongConstant")
        public TypefaceResult(@NonNull Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public TypefaceResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }
    }

    /**
     * Keeps up to 16 typefaces and evicts the least recently used.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    @NonNull
    public static TypefaceResult loadFont(@NonNull String str, @NonNull Context context, @NonNull FontRequest proto, int fontWeight) {
        // A cache hit skips the fetch and reports success.
        Typeface typeface = typefaceCache.get(str);
        if (typeface != null) {
            return new TypefaceResult(typeface);
        }
        FontFamilyResult fontFamilyResult;
        try {
            fontFamilyResult = FontsContractCompat.fetchFonts(context, null, proto);
        } catch (PackageManager.NameNotFoundException ex) {
            // A missing provider package gives -1.
            return new TypefaceResult(-1);
        }
        int statusCode = fontFamilyResult.getStatusCode();
        // Stays 1 when the fetch succeeds but returns no fonts.
        int resultCode = 1;
        if (statusCode == 0) {
            FontInfo[] fontFiles = fontFamilyResult.getFonts();
            if (fontFiles != null && fontFiles.length != 0) {
                resultCode = 0;
                // The first font with a nonzero code decides the result: negative codes become -3
                // and positive ones pass through.
                for (FontInfo fontInfo : fontFiles) {
                    int resultCodeFile = fontInfo.getResultCode();
                    if (resultCodeFile != 0) {
                        if (resultCodeFile < 0) {
                            resultCode = -3;
                        } else {
                            resultCode = resultCodeFile;
                        }
                        break;
                    }
                }
            }
        } else if (statusCode == 1) {
            resultCode = -2;
        } else {
            resultCode = -3;
        }
        if (resultCode != 0) {
            return new TypefaceResult(resultCode);
        }

        FontInfo[] fonts = fontFamilyResult.getFonts();

        Typeface typefaceFontsResult = TypefaceCompat.createFromFontInfo(context, null, fonts, fontWeight);
        // If no typeface can be built from the font info, the result is -3 and nothing is cached.
        if (typefaceFontsResult == null) {
            return new TypefaceResult(-3);
        }
        typefaceCache.put(str, typefaceFontsResult);
        return new TypefaceResult(typefaceFontsResult);
    }

}
