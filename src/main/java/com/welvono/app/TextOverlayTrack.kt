/*
 * Text overlay sprite data. It passes its constructor arguments to SpriteFrameData with a fixed
 * false flag and adds a mutable start time and an optional label.
 */
package com.welvono.app

import android.graphics.Bitmap
import android.util.Size

import java.util.ArrayList

class TextOverlayTrack(
    scaleRatio: Int,
    bitmap: Bitmap?,
    text: String,
    bitmapSize: Size,
    shaderEffects: ArrayList<Any?>,
    hasUserPoster: Boolean,
    trackConfig: TrackValueProvider,
) : SpriteFrameData(
        scaleRatio,
        bitmap,
        text,
        bitmapSize,
        shaderEffects,
        false,
        hasUserPoster,
        trackConfig,
    ) {
    internal var startTime: Long = 0L

    internal var label: String? = null
}
