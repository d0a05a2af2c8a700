/*
 * Value holder for one sticker's scale, rotation and placement points on a media track.
 */
package com.welvono.app

import android.graphics.PointF

data class StickerTransformState(
    val mediaTrackId: Int,
    val scale: Float,
    val rotation: Float,
    val coordinate: PointF,
    val pivot: PointF,
    val translation: PointF
)
