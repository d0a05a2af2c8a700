/*
 * Preset video encodings. At construction, each computes a portrait frame size, a bitrate and a
 * ready MediaFormat for an encoder fed from a Surface.
 */
package com.welvono.app;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Size;

import org.jetbrains.annotations.NotNull;

public enum VideoQuality {
    LOW(360, FrameRate.FPS60, 2, 1),
    MEDIUM(720, FrameRate.FPS30, 1, 1),
    CAMERA(720, FrameRate.FPS30, 1, 1, 2),
    HIGH(2160, FrameRate.FPS60, 2, 2);

    @NotNull
    public final Size size;
    public final int bitrate;
    @NotNull
    public final MediaFormat format;
    @NotNull
    public final FrameRate frameRate;
    @NotNull
    public final int codec;
    public final int factor = 2;

    VideoQuality(int h, FrameRate fps, int factor, int codec) {
        this(h, fps, factor, codec, 1);
    }

    VideoQuality(int h, FrameRate fps, int factor, int codec, int mode) {
        int w = h * TabHelperKt.tabSpan(3) / TabHelperKt.tabLimit(3);
        // The width comes from h scaled by a ratio from helpers, and min/max put the smaller side
        // first. So if w came out as 1280 for h 720, the size would be 720 by 1280.
        int hf = Math.max(w, h);
        int wf = Math.min(w, h);
        this.frameRate = fps;
        this.codec = codec;
        this.size = new Size(wf, hf);
        float amp = mode == 1 ? 1f : 30f;
        // Bitrate is quality factor × pixels × fps × factor, times 30 for any mode other than 1.
        // CAMERA matches MEDIUM except in mode, so its bitrate is about 30 times MEDIUM's.
        int bitrate = Math.round(ChipzUtilsKtKt.getQualityFactor(codec) * (float)(wf * hf * fps.fps * factor) * amp );
        this.bitrate = bitrate;
        MediaFormat mf = MediaFormat.createVideoFormat(ChipzUtilsKtKt.getMimeType(codec), this.size.getWidth(), this.size.getHeight());
        mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mf.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        mf.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        mf.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate.fps);
        // Profile and level come from codec-keyed helpers.
        mf.setInteger(MediaFormat.KEY_PROFILE, ChipzUtilsKtKt.getDecoderDepth(codec) );
        mf.setInteger(MediaFormat.KEY_LEVEL, ChipzUtilsKtKt.getMaxBufferSize(codec));
        // Mode 1 gives a key frame each second, mode 2 makes every frame a key frame.
        mf.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mode == 1 ? 1 : 0);
        this.format = mf;
    }
}
