/*
 * Describes a video track: its size, duration, frame rate and count, rotation and color format.
 */
package com.welvono.app

import android.util.Size

class VideoTrackConfig
    constructor(
        size: Size,
        val durationNs: Long,
        val fps: Int,
        val frameCount: Int,
        val rotation: Int?,
        val colorFormat: Int,
) : PreviewSize(size) {
    // Always 60, separate from the fps argument.
    val frameRate: Int = 60
}
