package com.welvono.app

import android.graphics.Bitmap
import android.util.Size

/**
 * A track that holds a bitmap.
 *
 * @param id The track identifier.
 * @param bitmap The bitmap of this track.
 */
open class BitmapTrack(
    id: Int,
    bitmap: Bitmap?,
    bitmapSize: Size,
    shaderEffects: ArrayList<Any?>,
    trackType: MediaQuery,
    repeat: Boolean,
    trackConfig: TrackValueProvider,
) : TimelineClip(id, bitmapSize, shaderEffects, trackType, repeat, trackConfig) {
    /**
     * This is mutable and nullable, so the bitmap can be replaced or cleared after construction.
     */
    var bitmap = bitmap
}
