/*
 * Pairs a frame count with the size of each frame, and instances compare by value.
 */
package com.welvono.app

import android.util.Size

data class MeasureData(
    val framesCount: Int,
    val frameSize: Size
)
