/*
 * Describes one feed player's audio focus, progress, play flag and role, where progress and
 * isPlaying alone are mutable.
 */
package com.welvono.app

public data class FeedPlayerInfoEntity(
    val audioFocus: AudioFocusHelper? = null,
    var progress: Long = 0L,
    var isPlaying: Boolean = false,
    val isSeekVideoProgress: Boolean = false,
    val playerState: PlayerState = PlayerState.NONE
) {

    public enum class PlayerState {
        ACTIVE_CURRENT,
        ACTIVE_PREFETCH,
        NONE
    }
}
