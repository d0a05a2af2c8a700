package com.welvono.app

/**
 * What a player view plays: the media URL (several joined with ';'), whether it starts on its own,
 * how often it plays and where it starts.
 */
data class PlaybackSource(
    val url: String,
    val autoplay: Boolean,
    val count: Int = 0,
    val index: Int = 0,
    val positionMs: Long = 0L,
)
