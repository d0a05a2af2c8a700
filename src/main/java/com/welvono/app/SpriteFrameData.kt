package com.welvono.app

import android.graphics.Bitmap
import android.util.Size

/**
 * A text sticker on the timeline: its text and the bitmap that its view rendered for the scene.
 * dirty tells that the text changed and the bitmap waits to be rendered again.
 */
open class SpriteFrameData(
    id: Int,
    bitmap: Bitmap?,
    var text: String,
    bitmapSize: Size,
    shaderEffects: ArrayList<Any?>,
    repeatable: Boolean,
    var isVisible: Boolean,
    trackConfig: TrackValueProvider,
) : BitmapTrack(id, bitmap, bitmapSize, shaderEffects, MediaQuery.STICKER, repeatable, trackConfig) {
    var isFlipped = false
    var dirty = false

    val isHidden: Boolean get() = !isVisible
}
