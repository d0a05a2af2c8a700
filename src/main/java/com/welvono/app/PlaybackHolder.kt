/*
 * Pairs a nullable Player with the PlaybackController driving it.
 */
package com.welvono.app

import com.google.android.exoplayer2.Player

class PlaybackHolder(
    val player: Player?,
    val playbackHandler: PlaybackController
)
