package com.welvono.app

import android.util.Size

class VideoTrackConfig
    constructor(
        size: Size,
        val startTimeMs: Long,
        val bitrate: Int,
        val maxWidth: Int,
        val rotation: Int?,
        val maxHeight: Int,
) : PreviewSize(size) {
    // Fixed at 60 for every instance and not settable through the constructor.
    val frameRate: Int = 60
}
