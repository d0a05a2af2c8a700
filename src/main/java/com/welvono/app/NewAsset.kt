package com.welvono.app

/**
 * Size-only asset record; the extension falls back to mp4 when not given.
 */
data class NewAsset(
    val fileSize: Int,
    // All assets are mp4 by default
    val fileExtension: String = "mp4"
)
