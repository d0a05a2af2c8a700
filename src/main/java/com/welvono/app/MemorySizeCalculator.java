/*
 * Works out byte budgets for an in-memory cache and a bitmap pool from the device memory class and
 * the screen size. The Builder gathers the system service, display metrics and screen multipliers.
 * The constructor reserves a fixed amount, sizes both budgets in screenfuls at 4 bytes per pixel,
 * and scales them down together when they exceed what is left.
 */
package com.welvono.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public static final String TAG = "MemorySizeCalculator";
    public final int reservedMemory;
    public final int bitmapPoolSize;
    public final int memoryCacheSize;

    public MemorySizeCalculator(Builder builder) {
        Context context = builder.context;
        // The reserve is 2 MiB on low-RAM devices and 4 MiB otherwise.
        reservedMemory = builder.activityManager.isLowRamDevice() ? 2097152 : 4194304;
        int maxSize = getMaxSize(builder.activityManager, builder.memoryHighMultiplier, builder.memoryLowMultiplier);
        // One screen at 4 bytes per pixel, computed as an int before widening to float. Example:
        // 1080 x 1920 gives 8,294,400 bytes.
        float value = builder.displayMetricsHolder.displayMetrics.widthPixels * builder.displayMetricsHolder.displayMetrics.heightPixels * 4;

        int memoryCacheSizeHint = round(value * builder.memoryCacheScreens);
        int bitmapPoolSizeHint = round(value * builder.bitmapPoolScreens);
        // Room left for both budgets after the reserve. Example: a memory class of 256 MB gives
        // 268,435,456 x 0.4, rounded to 107,374,182, minus 4,194,304, leaving 103,179,878.
        int targetMemoryCacheAndBitmapPoolSize = maxSize - reservedMemory;

        int targetMemoryCacheAndBitmapPoolSizeHint = memoryCacheSizeHint + bitmapPoolSizeHint;

        // With the hints from the examples above, 8,294,400 + 16,588,800 fits in that room, so
        // both hints are used as they are.
        if (targetMemoryCacheAndBitmapPoolSizeHint <= targetMemoryCacheAndBitmapPoolSize) {
            memoryCacheSize = memoryCacheSizeHint;
            bitmapPoolSize = bitmapPoolSizeHint;
        } else {
            // Memory cache and bitmap pool sizes should use the same ratios relative to each other after truncation
            // from floats to ints and when exceeding the maximum size allowed.
            final float part =
                    targetMemoryCacheAndBitmapPoolSize / (builder.memoryCacheScreens + builder.bitmapPoolScreens);
            // Example: a target of 20,000,000 over 1 + 2 screens gives a part of about
            // 6,666,666.7, so 6,666,667 for the cache and 13,333,333 for the pool.
            memoryCacheSize = round(part * builder.memoryCacheScreens);
            bitmapPoolSize = round(part * builder.bitmapPoolScreens);
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Formatter.formatFileSize(context, bitmapPoolSize);
            Formatter.formatFileSize(context, memoryCacheSize);
            Formatter.formatFileSize(context, reservedMemory);
            Formatter.formatFileSize(context, maxSize);
            builder.activityManager.getMemoryClass();
            builder.activityManager.isLowRamDevice();
        }
    }

    private static int round(final float value) {
        return Math.round(value);
    }

    private static int getMaxSize(
            ActivityManager activityManager,
            float maxSizeMultiplier,
            float lowMemoryMaxSizeMultiplier) {
        // The memory class is in megabytes; low-RAM devices use the lower multiplier.
        final int memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024;
        final boolean isLowMemoryDevice = activityManager.isLowRamDevice();
        return round(memoryClassBytes * (isLowMemoryDevice ? lowMemoryMaxSizeMultiplier : maxSizeMultiplier));
    }

    public static final class DisplayMetricsHolder {
        public final DisplayMetrics displayMetrics;

        public DisplayMetricsHolder(DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }
    }

    public static final class Builder {
        public final Context context;
        public ActivityManager activityManager;
        public DisplayMetricsHolder displayMetricsHolder;
        public float memoryCacheScreens;
        public float bitmapPoolScreens;
        /**
         * Share of the memory class allowed on normal devices; the low multiplier applies on
         * low-RAM devices.
         */
        public float memoryHighMultiplier = 0.4f;
        public float memoryLowMultiplier = 0.33f;

        public Builder(Context context) {
            this.context = context;
            this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.memoryCacheScreens = 1;
            this.bitmapPoolScreens = 2;
            this.displayMetricsHolder = new DisplayMetricsHolder(context.getResources().getDisplayMetrics());
            // Low-RAM devices get zero cache screens, so the memory cache size comes out 0 in
            // either branch of the constructor.
            if (activityManager.isLowRamDevice()) {
                memoryCacheScreens = 0;
            }
        }
    }
}
