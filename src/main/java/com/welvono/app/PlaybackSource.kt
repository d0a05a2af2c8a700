package com.welvono.app

/**
 * What a player view plays: the media URL (several joined with ';'), whether it starts on its own,
 * how often it plays, where it starts, and whether its skip is still enabled (the onboarding video
 * turns it off once skipped).
 */
data class PlaybackSource(
    val url: String,
    val autoplay: Boolean,
    val count: Int = 0,
    val index: Int = 0,
    val positionMs: Long = 0L,
    val isSkipEnabled: Boolean = true,
)
