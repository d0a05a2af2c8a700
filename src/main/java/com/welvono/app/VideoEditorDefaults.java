/*
 * Static defaults for the video editor: the MEDIUM media profile, video-with-audio recording, a
 * default scale of 50 with a minimum of 1, and a default size taken from the default profile's
 * video size.
 */
package com.welvono.app;

import android.util.Size;

import java.util.concurrent.Semaphore;

import org.jetbrains.annotations.NotNull;

public final class VideoEditorDefaults {
    
    public static final @NotNull MediaProfile DEFAULT_QUALITY;
    public static final @NotNull MediaFileMode DEFAULT_RECORD_TYPE;
    public static final @NotNull Size defaultSize;
    public static float defaultScale;
    public static float minScale;
    public static @NotNull Semaphore sizeSemaphore;
    
    static {
        DEFAULT_QUALITY = MediaProfile.MEDIUM;
        DEFAULT_RECORD_TYPE = MediaFileMode.VIDEO_AND_AUDIO;
        defaultScale = 50.0F;
        minScale = 1.0F;
        new Semaphore(0);
        // The semaphore starts with zero permits, so any acquire blocks until some release is
        // made.
        sizeSemaphore = new Semaphore(0);
        DEFAULT_QUALITY.video.size.getWidth();
        // defaultSize reads DEFAULT_QUALITY, so this assignment must stay after DEFAULT_QUALITY is
        // set in this block.
        defaultSize = DEFAULT_QUALITY.video.size;
    }
}
