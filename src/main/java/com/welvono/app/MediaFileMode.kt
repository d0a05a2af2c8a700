package com.welvono.app

/**
 * Which tracks a recorded or exported file holds; trackTotal is how many tracks its muxer waits
 * for before it starts.
 */
enum class MediaFileMode(val trackTotal: Int) {
    VIDEO_AND_AUDIO(2),
    VIDEO_ONLY(1),
    AUDIO_ONLY(1),
}
